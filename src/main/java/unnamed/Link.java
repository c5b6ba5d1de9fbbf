package unnamed;

public class Link extends PanelRenderer {

	public Link next;

	public static ScrollState sharedTimer;

	public void enter() {
		GameBootstrap.clearFlags();
		GameBootstrap.leftQueue.active = false;
		GameBootstrap.clearEnabledFlags();
		GameBootstrap.currentMode = this;
		resetButtons();
		initSpawnCount();
	}

	/**
	 * A null parent keeps the existing next link. Unlike enter, this leaves leftQueue active.
	 */
	public void attach(Link parent) {
		if (parent != null) {
			this.next = parent;
		}
		GameBootstrap.clearFlags();
		GameBootstrap.currentMode = this;
		GameBootstrap.clearEnabledFlags();
		resetButtons();
		initSpawnCount();
	}

	/**
	 * Runs on every enter and attach, so the spawn count restarts at 2 each time this mode becomes
	 * current.
	 */
	public void initSpawnCount() {
		GameBootstrap.spawnCount = 2;
	}

	public final void resetButtons() {
		if (leftButton != null) {
			leftButton.state = 0;
		}
		if (centerSprite != null) {
			centerSprite.state = 0;
		}
		if (rightButton != null) {
			rightButton.state = 0;
		}
	}

	public void update() {
	}

	// Called by the canvas each frame; screens override draw, paint or render.
	public void draw(GraphicsPainter g) {
		paint(g);
	}

	public void paint(GraphicsPainter g) {
		render(g);
	}

	public void tick() {
	}

	// Key press forwarded by the canvas (text entry); the soft keys are polled in handleKeys.
	public void handleKey(int key) {
	}

	// Runs after a widget closes, so the screen can rebuild its buttons.
	public void refresh() {
	}

	// Stores the value on whichever of the three known modes is currently active
	public static void setScreenValue(byte val) {
		// If the current mode is none of these three, the value is discarded.
		if (GameBootstrap.currentMode == GameBootstrap.screenLayout) {
			GameBootstrap.screenLayout.level = val;
		}
		if (GameBootstrap.currentMode == GameBootstrap.midSprite) {
			GameBootstrap.midSprite.level = val;
		}
		if (GameBootstrap.currentMode == GameBootstrap.lowSprite) {
			GameBootstrap.lowSprite.level = val;
		}
	}

	/**
	 * Returns false whenever another mode is current, whatever the stored levels.
	 */
	public static boolean isLevelOne() {
		if (GameBootstrap.currentMode == GameBootstrap.screenLayout
				&& GameBootstrap.screenLayout.level == 1)
			return true;
		if (GameBootstrap.currentMode == GameBootstrap.midSprite
				&& GameBootstrap.midSprite.level == 1)
			return true;
		if (GameBootstrap.currentMode == GameBootstrap.lowSprite
				&& GameBootstrap.lowSprite.level == 1)
			return true;
		return false;
	}
}
