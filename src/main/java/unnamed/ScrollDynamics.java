/*
 * Scrolls one axis. updateY or updateX follows the cursor once a grab starts inside the region,
 * and when GameBootstrap.active arrives it chooses between a tap snap, settling or a fling. step
 * runs afterwards each tick and does nothing while active. When idle, it applies the fling stored
 * in pendingDelta and eases displayPosition toward position.
 */
package unnamed;

/**
Drives drag-based scrolling over a rectangular region and eases the
shown position toward the dragged target, with fling on release.
 */
public final class ScrollDynamics {

	private int rangeX;
	public int rangeY;
	private int baseX;
	private int baseY;
	private int lastDirection;
	public  int position;
	public  int displayPosition;
	public  int maxPosition;
	private int idleTicks;
	private int lastTick;
	/**
	 * The last three cursor samples, newest first; the release code uses them to measure recent
	 * speed.
	 */
	private int[] history = new int[3];
	public boolean active;
	private boolean wasMoving;
	private int pendingDelta;
	private int speed;
	private int speedFraction;


	public ScrollDynamics() {
	}

	public ScrollDynamics(int baseX, int baseY, int rangeX, int rangeY, int maxPosition, boolean clamp) {
		this.baseX = baseX;
		this.baseY = baseY;
		this.rangeX = rangeX;
		this.rangeY = rangeY;
		this.maxPosition = maxPosition;
		if (clamp && this.maxPosition < 0) {
			this.maxPosition = 0;
		}
	}

	public final void updateY() {

		if (GameBootstrap.pendingClear) {
			// A grab starts only while the cursor is inside the region. wasMoving records whether
			// a fling was still running, and that fling is stopped.
			if (!active && GameBootstrap.isCursorIn(baseX, baseY, rangeX, rangeY)) {
				for (int i = 0; i < history.length; i++)
					history[i] = GameBootstrap.cursorY;
				lastTick = GameBootstrap.cursorY;
				active = true;
				wasMoving = pendingDelta != 0;
				pendingDelta = 0;
			} else if (active) {

				idleTicks++;
				// After more than five held ticks with the cursor back on lastTick, lastTick
				// becomes -1000, so the later under-20 distance test fails for any cursor above
				// -980.
				if (idleTicks > 5 && lastTick == GameBootstrap.cursorY && !wasMoving) {
					lastTick = -1000;
				}
				int delta;
				// lastDirection becomes -1 once any nonzero move happens; the release branches use
				// it to tell a moved grab from a still one.
				if ((delta = GameBootstrap.cursorY - history[0]) != 0 && lastDirection != -1) {
					lastDirection = -1;
				}
				for (int i1 = history.length - 1; i1 > 0; i1--)
					history[i1] = history[i1 - 1];
				history[0] = GameBootstrap.cursorY;
				position -= delta;
				if (position < 0) {
					position = 0;
				}
				if (position > maxPosition) {
					position = maxPosition;
				}
				// Outside 0..maxPosition the shown position moves at half the cursor speed, which
				// gives resistance while position itself stays clamped.
				if (displayPosition < 0 || displayPosition > maxPosition) {
					delta /= 2;
				}
				displayPosition -= delta;
			}
		}
		if (GameBootstrap.active && active) {
			int i = GameBootstrap.cursorY - history[0];
			GameBootstrap.active = false;
			// A release with little movement, no prior fling and dragIdle set counts as a tap:
			// position adopts displayPosition and no fling starts.
			if (FixedTrig.abs(i) < 20 && FixedTrig.abs(GameBootstrap.cursorY - lastTick) < 20 && !wasMoving && GameBootstrap.dragIdle) {
				pendingDelta = 0;
				position = displayPosition;
				lastTick = -1000;
				idleTicks = 0;
			} else if (lastDirection != -1 && idleTicks > 5) {
				idleTicks = 0;
			} else if (lastDirection == -1 && !wasMoving) {
				if (displayPosition < 0) {
					position = 0;
				} else if (displayPosition > maxPosition) {
					position = maxPosition;
				} else {
					int scrollDelta;
					// The three differences telescope to cursorY minus history[2]. Anything over
					// 10 or under -10 becomes a fixed fling of 10 in that direction, and smaller
					// moves give none; for example, a 15-pixel downward move gives pendingDelta
					// -1000.
					if ((scrollDelta = GameBootstrap.cursorY - history[0] + (history[0] - history[1]) + (history[1] - history[2])) > 10) {
						scrollDelta = 10;
					} else if (scrollDelta < -10) {
						scrollDelta = -10;
					} else {
						scrollDelta = 0;
					}
					pendingDelta = -scrollDelta * 100;
				}
			}
			active = false;
			idleTicks = 0;
			GameBootstrap.active = false;
		}
	}

	/**
	 * Same logic as updateY, applied to cursorX.
	 */
	public final void updateX() {
		if (GameBootstrap.pendingClear) {
			if (!active && GameBootstrap.isCursorIn(baseX, baseY, rangeX, rangeY)) {
				for (int i = 0; i < history.length; i++)
					history[i] = GameBootstrap.cursorX;
				lastTick = GameBootstrap.cursorX;
				active = true;
				wasMoving = pendingDelta != 0;
				pendingDelta = 0;
			} else if (active) {
				idleTicks++;
				if (idleTicks > 5 && lastTick == GameBootstrap.cursorX && !wasMoving) {
					lastTick = -1000;
				}
				int delta;
				if ((delta = GameBootstrap.cursorX - history[0]) != 0 && lastDirection != -1) {
					lastDirection = -1;
				}
				for (int i1 = history.length - 1; i1 > 0; i1--)
					history[i1] = history[i1 - 1];
				history[0] = GameBootstrap.cursorX;
				position -= delta;
				if (position < 0) {
					position = 0;
				}
				if (position > maxPosition) {
					position = maxPosition;
				}
				if (displayPosition < 0 || displayPosition > maxPosition) {
					delta /= 2;
				}
				displayPosition -= delta;
			}
		}
		if (GameBootstrap.active && active) {
			int i = GameBootstrap.cursorX - history[0];
			GameBootstrap.active = false;
			if (FixedTrig.abs(i) < 20 && FixedTrig.abs(GameBootstrap.cursorX - lastTick) < 20 && !wasMoving && GameBootstrap.dragIdle) {
				pendingDelta = 0;
				position = displayPosition;
				lastTick = -1000;
				idleTicks = 0;
			} else if (lastDirection != -1 && idleTicks > 5) {
				idleTicks = 0;
			} else if (lastDirection == -1 && !wasMoving) {
				if (displayPosition < 0) {
					position = 0;
				} else if (displayPosition > maxPosition) {
					position = maxPosition;
				} else {
					int scrollDelta;
					if ((scrollDelta = GameBootstrap.cursorX - history[0] + (history[0] - history[1]) + (history[1] - history[2])) > 10) {
						scrollDelta = 10;
					} else if (scrollDelta < -10) {
						scrollDelta = -10;
					} else {
						scrollDelta = 0;
					}
					pendingDelta = -scrollDelta * 100;
				}
			}
			active = false;
			idleTicks = 0;
			GameBootstrap.active = false;
		}
	}

	public final void step() {

		if (pendingDelta != 0 && !active) {
			position += pendingDelta / 100;
			if (position < 0) {
				position = 0;
			} else if (position > maxPosition) {
				position = maxPosition;
			} else {
				displayPosition = position;
			}
			// pendingDelta holds the speed times 100 and loses a tenth each tick. For example,
			// -1000 moves -10, then -900 moves -9, then -810 moves -8, and the fling stops once
			// its size drops below 100.
			pendingDelta = pendingDelta * 9 / 10;
			if (pendingDelta < 100 && pendingDelta > -100) {
				pendingDelta = 0;
			}
		}
		if (displayPosition != position && !active) {
			// Each tick closes a quarter of the gap and keeps the remainder in the low four bits
			// of speedFraction; a gap of 40 gives speed 160 and a step of 10.
			speed = position - displayPosition << 2;
			speedFraction += speed;
			displayPosition += speedFraction >> 4;
			speedFraction &= 0xf;
		}
	}

	public final void setPosition(int position) {
		if (position < 0) {
			position = 0;
		}
		if (position > maxPosition) {
			position = maxPosition;
		}
		this.position = position;
	}

	// One tick for a vertical list: follow the drag, then ease and fling.
	public final void update() {
		updateY();
		step();
	}

	public final void scrollTo(int position) {
		setPosition(position);
	}

	// Back to the top at once, with no fling left.
	public final void reset() {
		position = 0;
		displayPosition = 0;
		pendingDelta = 0;
		active = false;
	}
}
