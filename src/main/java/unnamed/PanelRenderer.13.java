package unnamed;

public class PanelRenderer {

	public static Sprite[] sprites;

	public final void drawPanel(GraphicsPainter g,
	int x, int y, int w, int h) {

		if (sprites == null) {
			drawPanelBackground(g,
							    x, y - 4, w,
							    h + 4, 0);
			return;
		}
		// Width is forced odd before any edge position is computed.
		if (w % 2 == 0) w++;
		int count;

		for (int i = 0; i < w - 38; i += 10)
			g.drawSprite(sprites[1],
						 0, 0, 10, 14,
						 0,
						 x - 2 + 19 + i, y + 9,
						 36);
		g.drawSprite(sprites[2],
					 0, 0, 19, 14,
					 0,
					 x - 1, y + 9,
					 36);

		g.drawSprite(sprites[2],
					 0, 0, 19, 14,
					 2,
					 x - 2 + w - 19, y + 9,
					 36);

		g.setColor(0xFFF8E8C0);
		g.fillRect(x
				   + 5, y,
				   w - 10, h);
		count = 15;

		// Clamped so the centre piece is still drawn when h is under 30.
		int div = h / 2 - 15;
		if (div < 0) div = 0;

		// Side pieces grow outward from the vertical centre; i=0 is drawn once, later steps go
		// both up and down.
		for (int i = 0; i <= div; i += 30) {

			// Holds the offset just past the last full side piece; the remainder step starts
			// there.
			count = i + 15;
			g.drawSprite(sprites[6],
						 0, 0, 8, 30,
						 0,
						 x + 3, y + h / 2 + i - 15,
						 0);
			g.drawSprite(sprites[6],
						 0, 0, 8, 30,
						 2,
						 x + w - 1 - 8,
						 y + h / 2 + i - 15,
						 0);
			if (i != 0) {

				g.drawSprite(sprites[6],
							 0, 0, 8, 30,
							 0,
							 x + 3, y + h / 2 - i - 15,
							 0);
				g.drawSprite(sprites[6],
							 0, 0, 8, 30,
							 2,
							 x + w - 1 - 8,
							 y + h / 2 - i - 15,
							 0);
			}
		}

		// remaining side segment shorter than a full 30px piece
		int i;
		// Fills the leftover strip shorter than one 30px piece at both ends of each side. Example:
		// h=100 gives (50-15)%30=5, count=45, so 5px pieces go at y+95 and y+50-45-5=y+0.
		if ((i = (h / 2 - 15) % 30) != 0 && i > 0) {

			g.drawSprite(sprites[6],
						 0, 0, 8, i,
						 0,
						 x + 3, y + h / 2 + count,
						 0);

			g.drawSprite(sprites[6],
						 0, 0, 8, i,
						 2,
						 x + w - 1 - 8,
						 y + h / 2 + count,
						 0);

			g.drawSprite(sprites[6],
						 0, 0, 8, i,
						 0,
						 x + 3,
						 y + h / 2 - count -
						 i, 0);

			g.drawSprite(sprites[6],
						 0, 0, 8, i,
						 2,
						 x + w - 1 - 8,
						 y + h / 2 - count - i,
						 0);
		}

		// Top edge pieces are drawn only for panels at least 20 high.
		if (h >= 20) {

			for (i = 0; i < w - 38; i += 10)
				g.drawSprite(sprites[7],
							 0, 0,
							 10, 8, 0, x +
							 19 + i,
							 y, 0);

			g.drawSprite(sprites[4],
						 0, 0, 17, 8,
						 0, x + 3, y, 0);

			g.drawSprite(sprites[4],
						 0, 0, 17, 8,
						 2, x + w - 2
						 - 16, y, 0);
		}

		if (h >= 20) {

			for (i = 0; i < w - 38; i += 10)
				g.drawSprite(sprites[7],
							 0, 0,
							 10, 8, 1,
							 x + 19 +
							 i, y + h,
							 36);

			g.drawSprite(sprites[4],
						 0, 0, 17, 8,
						 1, x + 3,
						 y + h,
						 36);

			g.drawSprite(sprites[4],
						 0, 0, 17, 8,
						 3,
						 x + w - 2 -
						 16, y + h,
						 36);
		}

		for (i = 0; i < w - 38; i += 10)
			g.drawSprite(sprites[1],
						 0, 0, 10, 14,
						 1, x + 2 +
						 19 + i,
						 y + h, 0);

		g.drawSprite(sprites[2],
					 0, 0, 19, 14,
					 1, x + 2,
					 y + h, 0);

		g.drawSprite(sprites[2],
					 0, 0, 19, 14,
					 3,
					 x + 2 + w - 19,
					 y + h, 0);
	}

	// Formats a number with '.' between groups of three digits.
	public static String formatMilli(long l) {
		String s1 = "";
		boolean flag;
		if (flag = l < 0L) l = -l;
		long biglong = l / 1000L + 1L;
		// At most l/1000+1 passes, enough for every group. Example: 1005 gives ".005", then
		// "1.005".
		for (int i = 0; i < biglong; i++) {
			if (l < 1000L) {
				s1 = (new StringBuffer()).append(l).append(s1).toString();
				break;
			}
			long l1 = l % 1000L;
			if (l1 == 0L)
				s1 = (new StringBuffer()).append(".000").append(s1).toString();
			else if (l1 < 10L) {
				s1 = (new StringBuffer()).append(".00").append(l1).append(s1).toString();
			} else
			if (l1 < 100L) {
				s1 = (new StringBuffer()).append(".0").append(l1).append(s1).toString();
			} else {
				s1 = (new StringBuffer()).append(".").append(l1).append(s1).toString();
			}
			l /= 1000L;
		}

		if (flag)
			s1 = (new StringBuffer()).append("-").append(s1).toString();
		return s1;
	}

	// Shortens values above one million to "M" or "B" with one decimal.
	public static String formatCompact(long l) {
		if (l >= 0x3b9aca00L)
			return (new StringBuffer()).append(l / 0x3b9aca00L).append(",").append(l % 0x3b9aca00L / 0x5f5e100L).append("B").toString();
		// Exactly 1,000,000 is not shortened. Example: 2,500,000 gives "2,5M", with ',' not '.'.
		if (l > 0xf4240L) {
			return (new StringBuffer()).append(l / 0xf4240L).append(",").append(l % 0xf4240L / 0x186a0L).append("M").toString();
		} else {
			return formatMilli(l);
		}
	}
}
