package unnamed;

public class PanelRenderer {
	public static Sprite[] panelSprites;

	public static void drawPanel(GraphicsPainter c, int x, int y, int width, int height) {
		// Without loaded sprites, fall back to a plain frame
		if (panelSprites == null) {
			drawPanelFrame(c, x + 16, y + 16, width - 32, height - 32, 2);
			return;
		}
		c.setColor(-1926578);
		c.fillRect(x + 36, y + 36, width - 72, height - 72);
		c.drawSprite(panelSprites[19], x, y, 0);
		c.drawSprite(panelSprites[21], x + width - 36, y, 0);
		// The top edge draws topCount + 1 tiles, the last pinned so it ends flush at the right.
		// For width 200: 127 / 32 + 1 = 4, then a fifth tile at x + 132.
		final int topCount = (width - 73) / 32 + 1;
		for (int col = 0; col <= topCount; col++) {
			if (col == topCount) {
				c.drawSprite(panelSprites[20], x + width - 68, y, 0);
			} else {
				c.drawSprite(panelSprites[20], x + 32 + (col << 5), y, 0);
			}
		}
		final int bottomCount = (width - 73) / 36 + 1;
		// The last bottom tile is pinned at width - 72 rather than continuing the 36 step, so it
		// may overlap its neighbour.
		for (int bottom = 0; bottom < bottomCount; bottom++) {
			if (bottom == bottomCount - 1) {
				c.drawSprite(panelSprites[7], x + width - 72, y + height - 38, 0);
			} else {
				c.drawSprite(panelSprites[7], x + 36 + bottom * 36, y + height - 38, 0);
			}
		}
		final int sideCount = (height - 36 - 39) / 38 + 1;
		// The last side row is pinned at height - 76.
		for (int row = 0; row < sideCount; row++) {
			if (row == sideCount - 1) {
				c.drawSprite(panelSprites[3], x + 4, y + height - 76, 0);
				c.drawSprite(panelSprites[5], x + width - 4 - 36, y + height - 76, 0);
				c.drawSprite(panelSprites[25], x + width - 72 - 4 - 36, y + height - 76, 0);
				c.drawSprite(panelSprites[25], x + width - 36 - 4 - 36, y + height - 76, 0);
			} else {
				c.drawSprite(panelSprites[3], x + 4, y + 36 + row * 38, 0);
				c.drawSprite(panelSprites[5], x + width - 4 - 36, y + 36 + row * 38, 0);
				c.drawSprite(panelSprites[25], x + width - 72 - 4 - 36, y + 36 + row * 38, 0);
				c.drawSprite(panelSprites[25], x + width - 36 - 4 - 36, y + 36 + row * 38, 0);
			}
		}
		// These are drawn after the bottom and side loops, so they paint over any tiles they
		// overlap.
		c.drawSprite(panelSprites[4], x + 4, y + height - 38, 0);
		c.drawSprite(panelSprites[6], x + width - 36 - 4, y + height - 38, 0);
	}

	private static void drawPanelFrame(GraphicsPainter c, int x, int y, int width, int height, int style) {
		if (style == 0) {
			// Style 0 adds a 168-wide box centred above the frame, then shrinks the frame inside
			// it.
			drawBox(c, x + width / 2 - 84, y - 5 - 16, 168, 22, 1);
			x += 10;
			width -= 20;
			y += 14;
			height -= 18;
		}
		drawBox(c, x, y, width, height, style);
	}
}
