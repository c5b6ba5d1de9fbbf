/*
 * Describes a monster drawn from the scale table at key 5000. When that image or its target is
 * missing, a cycling icon from iconTen is drawn instead.
 */
package unnamed;

public final class TextSprite
extends Monster
{

	public final void drawAt(GraphicsPainter g, int x, int y, int depth) {
		draw(g, x, y, depth);
		ScaleTracker scale;
		if((scale = getImage()) != null && scale.target != null) {
			drawAnimated(g, scale, x, y);
		} else {
			// The fallback icon slot advances with the column counter and wraps at the icon's slot
			// count.
			PanelRenderer.iconTen.drawIcon(GameBootstrap.columnCount % PanelRenderer.iconTen.slotCount, x,
					y, 0, 3, g);
		}
	}

	public final ItemList createItems(byte mode) {
		ItemList c;
		(c = new ItemList()).add(tileRow == 1? GameBootstrap.secondButtons.useButton: GameBootstrap.secondButtons.useAltButton);
		return c;
	}

	public TextSprite(short dexNumber, short tileId, String baseName, String imageKey) {
		this.dexNumber = dexNumber;
		this.tileId = tileId;
		kind = 107;
		this.baseName = baseName;
		this.imageKey = imageKey;
		displayName = baseName;
	}

	public final ScaleTracker getImage() {
		return Archive.lookupScale(tileId, Archive.scaleTable, (short) 5000);
	}
}
