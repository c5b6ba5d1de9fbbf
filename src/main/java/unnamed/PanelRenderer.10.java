package unnamed;

public class PanelRenderer {

	public static Sprite footerSprite;
	public static Sprite[] borderParts;

	public static void drawPanel(GraphicsPainter painter, int x, int y, int width, int height, int tabMode) {
		// Without border sprites, drawWidth is 0, so right-side tabs sit just right of x rather
		// than past the panel's right edge.
		int drawWidth = width;
		if (borderParts == null) {
			drawWidth = 0;
		}

		// Mode 0 draws two tabs on the left, 1 two on the right, 2 one on each side; any other
		// value draws no tabs.
		if (tabMode == 0) {
			drawTab(painter, x - 14, y - 6, width, 0);
			drawTab(painter, x - 8, y - 3, width, 0);
		} else if (tabMode == 1) {
			drawTab(painter, x + drawWidth + 14, y + 6, width, 1);
			drawTab(painter, x + drawWidth + 8, y + 3, width, 1);
		} else if (tabMode == 2) {
			drawTab(painter, x - 8, y - 3, width, 0);
			drawTab(painter, x + drawWidth + 8, y + 3, width, 1);
		}

		// Without the border sprites, fall back to a plain frame and filled rectangles.
		if (borderParts == null) {
			drawFrame(painter, x, y, width, height, 5);
			drawLabel(painter, GameStrings.wantedLabel, x + width / 2, y + GameBootstrap.footerHeight / 4, 2, 0, 7);
			painter.setColor(-7246254);
			painter.fillRect(x + 16, y + 24, width - 32, 62);
			painter.fillRect(x + 16, y + 98, width - 32, 20);
			painter.drawSprite(footerSprite, x + 20, y + 130, 3);

		} else {
			painter.setColor(-2374497);
			// The fill is drawn first so the border sprites cover its edges.
			painter.fillRect(x + 10, y + 10, width - 20, height - 20);

			painter.drawSprite(borderParts[0], x, y, 0);
			painter.drawSprite(borderParts[2], (x + width) - 15, y, 0);
			// Edge tiles repeat every 38 px; the last one is pinned at width-53 so it meets the
			// right corner. Width 200 gives j=4 and a last tile at x+147.
			int j = (width - 30) / 38;
			for (int k = 0; k <= j; k++)
				if (k == j) {
					painter.drawSprite(borderParts[1], (x + width) - 53, y, 0);
					painter.drawSprite(borderParts[7], (x + width) - 53, (y + height) - 15, 0);
				} else {
					painter.drawSprite(borderParts[1], x + 15 + k * 38, y, 0);
					painter.drawSprite(borderParts[7], x + 15 + k * 38, (y + height) - 15, 0);
				}

			// Side tiles repeat every 40 px; the last is pinned 55 px above the bottom.
			j = (height - 30) / 40;
			for (int l = 0; l <= j; l++)
				if (l == j) {
					painter.drawSprite(borderParts[3], x, (y + height) - 55, 0);
					painter.drawSprite(borderParts[5], (x + width) - 15, (y + height) - 55, 0);
				} else {
					painter.drawSprite(borderParts[3], x, y + 15 + l * 40, 0);
					painter.drawSprite(borderParts[5], (x + width) - 15, y + 15 + l * 40, 0);
				}

			painter.drawSprite(borderParts[4], x, (y + height) - 15, 0);
			painter.drawSprite(borderParts[6], (x + width) - 15, (y + height) - 15, 0);
			painter.drawSprite(borderParts[12], x + width / 2, y + 12, 3);
			painter.setColor(-3757444);
			painter.fillRect(x + 15, y + 22, width - 30, 66);
			painter.fillRect(x + 15, y + 100, width - 32, 16);
			painter.setColor(-5995930);
			painter.fillRect(x + 16, y + 23, width - 30, 64);
			painter.fillRect(x + 16, y + 101, width - 32, 14);
			painter.drawSprite(borderParts[13], x + width / 2, y + 94, 3);
			painter.drawSprite(borderParts[14], x + 23, y + 130, 3);
			painter.drawSprite(borderParts[16], x + 7, y + 93, 0);
			painter.drawSpriteRegion(borderParts[16], 0, 0, 6, 46, 2, x + width - 13, y + 93, 0);
			painter.drawSprite(borderParts[15], x + 102, y + 145, 3);
			painter.drawSprite(borderParts[17], x + 48, y + 144, 3);
		}
	}

}
