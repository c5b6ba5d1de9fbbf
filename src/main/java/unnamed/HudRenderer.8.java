package unnamed;

public final class HudRenderer {

	/**
	 * Abbreviates a number with a k, M or B suffix, using a comma before the fractional digits.
	 * @param val the value to format
	 * @return formatted string
	 */
	public static String formatNumber(int val) {
		String s = String.valueOf(val);
		if (val >= 1000000000) {
			// Billions keep one truncated fractional digit: 1234567890 gives "1,2B".
			s = new StringBuffer(String.valueOf(val / 1000000000)).append(",").append(val % 1000000000 / 100000000).append("B").toString();
		} else if (val >= 1000000) {
			// Millions keep two truncated fractional digits, with no rounding: 1239999 gives
			// "1,23M".
			s = new StringBuffer(String.valueOf(val / 1000000)).append(",").append(val % 1000000 / 100000).append(val % 100000 / 10000).append("M").toString();
		} else if (val >= 1000) {
			// Thousands drop the fraction: 1999 gives "1k". Negative values match no branch and
			// print as plain digits.
			s = new StringBuffer(String.valueOf(val / 1000)).append("k").toString();
		}
		return s;
	}

	/**
	 * Formats seconds into HH:MM:SS duration; negative input gives "00:00:00".
	 * @param sec seconds
	 * @return formatted duration string
	 */
	public static String formatDuration(int sec) {
		if (sec < 0) {
			return "00:00:00";
		}
		String s = "";
		// Hours do not wrap at 24 and may use more than two digits. For example, 3725 gives
		// "01:02:05".
		if (sec / 60 / 60 < 10) {
			s = new StringBuffer(String.valueOf(s)).append("0").append(sec / 60 / 60).toString();
		} else {
			s = new StringBuffer(String.valueOf(s)).append(sec / 60 / 60).toString();
		}
		s = new StringBuffer(String.valueOf(s)).append(":").toString();
		if (sec / 60 % 60 < 10) {
			s = new StringBuffer(String.valueOf(s)).append("0").append(sec / 60 % 60).toString();
		} else {
			s = new StringBuffer(String.valueOf(s)).append(sec / 60 % 60).toString();
		}
		s = new StringBuffer(String.valueOf(s)).append(":").toString();
		if (sec % 60 < 10) {
			s = new StringBuffer(String.valueOf(s)).append("0").append(sec % 60).toString();
		} else {
			s = new StringBuffer(String.valueOf(s)).append(sec % 60).toString();
		}
		return s;
	}

	/**
	 * Draws a tiled stat bar filled in proportion to val/max, with a "val/max" label.
	 * @param g graphics context
	 * @param x x position
	 * @param y y position
	 * @param w total width
	 * @param val current value
	 * @param max max value
	 * @param isMax selects the alternate background color and tile rows
	 */
	public static void drawStatBar(GraphicsPainter g, int x, int y, int w, int val, int max, boolean isMax) {
		int bgColor;
		int tileSet;
		if (isMax) {
			bgColor = -1319;
			tileSet = 2;
		} else {
			bgColor = -5204871;
			tileSet = 0;
		}
		if (PanelRenderer.iconThirtyEight == null) {
			PanelRenderer.iconThirtyEight = SpriteSheet.loadSheet("/interface/thong_thao_2.png", 10, 12);
		}
		g.setColor(bgColor);
		g.fillRect(x - 1, y, w + 2, 12);
		// Tiles are 10 px wide. With w = 25 this draws two full tiles and a last tile cropped to
		// (24 % 10) + 1 = 5 px.
		for (int i = 0; i <= (w - 1) / 10; i++) {
			if (i < (w - 1) / 10) {
				PanelRenderer.iconThirtyEight.drawTile(tileSet, x + i * 10, y, 0, 0, g);
			} else {
				// last segment is cropped to the remaining width
				g.drawImage(PanelRenderer.iconThirtyEight.image, 0, tileSet * 12, (w - 1) % 10 + 1, 12, 0, x + i * 10, y, 0);
			}
		}
		// max must not be zero, or this division throws. The result is clamped to 0..w.
		int fill = val * w / max;
		if (fill < 0) {
			fill = 0;
		} else if (fill > w) {
			fill = w;
		}
		// With fill 0 the loop would still run once and draw a zero-width crop.
		if (fill > 0) {
			for (int i = 0; i <= (fill - 1) / 10; i++) {
				if (i < (fill - 1) / 10) {
					// Filled tiles come from the row just below the background row that tileSet
					// selects.
					PanelRenderer.iconThirtyEight.drawTile(tileSet + 1, x + i * 10, y, 0, 0, g);
				} else {
					g.drawImage(PanelRenderer.iconThirtyEight.image, 0, 12 + tileSet * 12, (fill - 1) % 10 + 1, 12, 0, x + i * 10, y, 0);
				}
			}
		}
		Fonts.smallFont.drawText(g, new StringBuffer(String.valueOf(val)).append("/").append(max).toString(), x + w / 2, y, 2);
	}

	/**
	 * Draws a 100 pixel wide progress bar for cur/max with a "cur/max" label.
	 * @param g graphics context
	 * @param cur current value
	 * @param max max value
	 * @param x x position
	 * @param y y position
	 */
	public static void drawPanel(GraphicsPainter g, int cur, int max, int x, int y) {
		g.setColor(-11775147);
		g.fillRect(x - 5, y + 1 + 15, 104, 10);
		g.fillRect(x - 2, y - 2 + 15, 98, 16);
		g.setColor(-14078674);
		g.fillRect(x - 4, y + 15, 102, 12);
		g.fillRect(x - 4 + 1, y + 14, 100, 1);
		g.fillRect(x - 4 + 1, y + 15 + 12, 100, 1);
		g.setColor(-13749709);
		g.fillRect(x - 4 + 1, y + 15, 100, 12);
		if (max > 0 && cur > 0) {
			int fillw = cur * 100 / max;
			// A small positive cur still shows 1 px. For example, 1 of 500 rounds down to 0.
			if (fillw <= 0) {
				fillw = 1;
			} else if (fillw > 100) {
				fillw = 100;
			}
			g.setColor(-6437568);
			g.fillRect(x - 4 + 1, y + 15, fillw, 12);
		}
		g.setColor(-14078674);
		// These corner pixels overwrite the fill's corners, so they must be drawn after it.
		g.fillRect(x - 3, y + 12 + 3, 1, 1);
		g.fillRect(x - 3, y + 14 + 12, 1, 1);
		g.fillRect(x + 100 - 4, y + 12 + 3, 1, 1);
		g.fillRect(x + 100 - 4, y + 14 + 12, 1, 1);
		Fonts.largeFont.drawText(g, new StringBuffer(String.valueOf(cur)).append("/").append(max).toString(), x + 50 - 3, y + 15, 2);
	}

}
