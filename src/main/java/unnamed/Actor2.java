/*
 * Holds an object's code, target, index and hit boxes, and decides whether it is visible by
 * overlapping its box with the scrolled screen. Before that test, isOnScreen fills any missing
 * half extents from the Archive lookup for targetId.
 */
package unnamed;

/**
 World object that can tell whether its bounds lie inside the visible area.
 */
public class Actor2 extends Sprite3 {

	public boolean active4;
	public byte index;
	public byte kind3;
	public short code;
	public short targetId;
	public int[][] hitBoxes;

	public Actor2() {
		active4 = true;
	}

	public Actor2(short code, short targetid, int cooldownTicks, int baseY, int[][] hitBoxes, byte index) {
		active4 = true;
		active4 = true;
		this.code = code;
		targetId = targetid;
		this.cooldownTicks = cooldownTicks;
		this.baseY = baseY;
		this.hitBoxes = hitBoxes;
		this.index = index;
	}

	public Actor2(short code) {
		active4 = false;
		this.code = code;
		hitBoxes = new int[0][2];
		targetId = -1;
		index = -1;
		cooldownTicks = 0;
		baseY = 0;
		active4 = false;
	}

	public void paint(GraphicsPainter graphics) {
	}

	public void reset() {
	}

	public boolean isOnScreen() {

		// Extents load lazily, only when either one is zero. The load is skipped when kind3 is 1
		// or when the lookup has no target.
		if (halfHeight == 0 || halfWidth == 0) {
			if (kind3 != 1) {
				ScaleTracker scaleTracker = Archive.lookup(targetId, Archive.defaultGroup, (short) 0);
				if (scaleTracker.target != null) {
					halfWidth = scaleTracker.target.width / 2;
					halfHeight = scaleTracker.target.height / 2;
				}
			}
		}
		// The overlap test is inclusive on both axes: with posX+cooldownTicks at 100, halfWidth 10
		// and scrollX 0, the box spans 90..110 and counts as visible for any screenWidth of 90 or
		// more.
		return posX + cooldownTicks + halfWidth >= Link.sharedTimer.scrollX && posX + cooldownTicks - halfWidth <= Link.sharedTimer.scrollX + RenderCanvas.screenWidth && posY + baseY + halfHeight >= Link.sharedTimer.scrollY && posY + baseY - halfHeight <= Link.sharedTimer.scrollY + RenderCanvas.screenHeight;
	}


}
