/*
 * Describes a monster part whose image comes from the scale table and draws its pieces relative to
 * a shared turret gap. drawPart either hands animated parts to the turret's part renderer or clips
 * regions from the looked-up scale image. Animation alternates frames every six column-counter
 * steps.
 */
package unnamed;

public final class PartSprite
extends Monster
{

	public final ScaleTracker getImage() {
		return Archive.lookupScale(tileId, Archive.scaleTable, (short) 8000);
	}

	public final ItemList createItems(byte mode) {
		ItemList c;
		(c = new ItemList()).add((friendship == 0 && xPos == 0) ? Tower.speedIcon : Tower.scoreBar);
		return c;
	}

	public PartSprite(short dexNumber, short tileOffset, short price, String baseName, byte expBonus) {
		this.dexNumber = dexNumber;
		// Part tiles are stored 500 above their offset. For example, offset 12 gives tileId 512.
		tileId = (short) (tileOffset + 500);
		this.price = price;
		kind = 102;
		this.baseName = baseName;
		displayName = baseName;
		this.expBonus = expBonus;
	}

	public static void drawPart(GraphicsPainter g,
	                             short partId, int part, int x, int y, int rise,
	                             int spriteLayer) {
		ScaleTracker scale;
		if(part >= 100) {
			// Parts from 100 up are renderer strips with two frames each. For part 103 at
			// columnCount 7, the frame is (7/6)%2 = 1, so strip index 6+1 = 7 is drawn.
			int frame = ((GameBootstrap.columnCount/ 6) % 2);
			int offset = spriteLayer == 2?4:-4;
			Turret.partRenderer.draw(((part - 100) << 1) + frame, x + offset, y + Turret.gap - 57 - rise,
					spriteLayer, 33, g);
		} else {
			if((scale = Archive.lookupScale(partId, Archive.scaleTable, (short) 8000)) != null) {
				if(scale.target == null) {
					return;
				}
				int i;
				// Layer 2 shifts the upper pieces 11 pixels right and any other layer shifts them
				// 11 left.
				if(spriteLayer == 2) {
					i = 11;
				} else {
					i = -11;
				}

				if(part == 0) {
					g.drawRegion(scale.target, 0, 0, scale.width, scale.height + rise, spriteLayer, x, y + Turret.gap,
							33);
				}

				if(part == 1) {
					g.drawRegion(scale.target, 0, 0, scale.width, scale.height, spriteLayer, x + i,
							y + Turret.gap - 15 - rise, 33);
				}

				int frame;
				if(part == 2) {
					// Part 2 draws one half of the image height per frame, the top half for frame
					// 0 and the bottom half for frame 1.
					frame = (GameBootstrap.columnCount/ 6) % 2;
					g.drawRegion(scale.target, 0, (scale.height / 2) * frame, scale.width, scale.height / 2, spriteLayer,
							x + i, y + Turret.gap - 23 - rise, 33);
				}

				if(part == 3) {
					g.drawRegion(scale.target, 0, 0, scale.width, scale.height + rise, spriteLayer, x, y + Turret.gap,
							33);
				}

			}
		}
	}

}
