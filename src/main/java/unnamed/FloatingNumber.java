/*
 * Draws a countdown cell for one keyed entry: while value is positive it picks a sprite frame from
 * the share of duration left and prints the remaining value, then fills a plain square for a short
 * negative tail. Entries are cached per key by forKey.
 */
package unnamed;

public final class FloatingNumber {
	public int value = 0;
	public int duration;
	public long time;
	public byte type;

	public final void draw(
		final GraphicsPainter graphics, int screenX, int screenY, int height) {
		TileGrid sprite = PanelRenderer.iconEighteen;
		if (height > 32) {
			height = 32;
		}
		if (height <= 24) {
			sprite = PanelRenderer.iconNineteen;
		}
		if (duration <= 0) {
			return;
		}
		int scale;
		// Example with duration 5000: the step is 1000, so value 4500 gives frame 0 and label "4",
		// while value 800 gives frame 4 and label "0.8".
		if (value > 0) {
			// countdown frame: advances as the remaining value shrinks
			final int frameStepValue = duration / 5;
			scale = 4 - value / frameStepValue;
			if (scale >= 0 && scale <= 5) {
				graphics.drawRegion(
					sprite.source,
					sprite.cellWidth / 2 - height / 2,
					(sprite.cellWidth / 2 - height / 2) + scale * sprite.cellHeight,
					height,
					height,
					0,
					screenX,
					screenY,
					0);
			}

			String label;
			if ((scale = value / 1000) == 0) {
				label = "0." + (value % 1000) / 100;
			} else {
				label = String.valueOf(scale);
			}

			Fonts.labelFont.drawString(
				graphics,
				label,
				screenX + height / 2,
				screenY + height / 2 - 5,
				2);
		} else if (value > -150) {
			graphics.setColor(-1118516);
			graphics.fillRect(
				screenX + 1, screenY + 1, height - 2, height - 2);
		}

	}

	public final boolean isDone() {
		return value <= -50;
	}

	public static FloatingNumber forKey(final int value) {
		FloatingNumber b;
		if ((b =
				(FloatingNumber) AlertDispatcher.properties.get(
					String.valueOf(value)))
			== null) {
			(b = new FloatingNumber()).value = -150;
			b.duration = 0;
			b.time = GameBootstrap.lastTickTime;
			AlertDispatcher.properties.put(
					String.valueOf(value),
					b);
		}

		return b;
	}
}
