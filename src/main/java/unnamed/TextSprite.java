package unnamed;

public final class TextSprite
extends Monster
{

	public final void draw(GraphicsPainter g, int x, int y, int depth) {
		drawBase(g, x, y, depth);
		ScaleTracker scale;
		// With no scale or no image, an animated icon is drawn instead.
		if((scale = ScaleIndex.lookupScale(tileId)) != null && scale.target != null) {
			drawScaled(g, scale, x, y);
		} else {
			// The modulo keeps the frame within 0 to frameCount minus 1.
			PanelRenderer.iconTen.drawIcon(GameBootstrap.columnCount % PanelRenderer.iconTen.frameCount, x,
					y, 0, 3, g);
		}
	}

	public final ItemList getStateItems(byte mode) {
		ItemList c;
		(c = new ItemList()).add(tileRow == 1? GameBootstrap.secondButtons.activeButton: GameBootstrap.secondButtons.inactiveButton);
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
}
