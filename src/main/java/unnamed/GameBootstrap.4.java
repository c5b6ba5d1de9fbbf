package unnamed;

public final class GameBootstrap extends RenderCanvas {
	public static byte configFlag = 0;
	public static boolean dragIdle = false;
	public static boolean active = false;
	public static long lastTickTime = 0L;
	public static int cooldown = 0;
	public static int columnCount;
	public static int frameSlot;
	public static int pendingCount = 0;
	public static Screen currentMode;
	public static Widget activeWidget;
	public static Widget backupWidget;
	public static ActionQueue leftQueue = new ActionQueue();
	public static String pendingBuffer = "";
	public static int serverIndex = 0;
	public static int repeatTimer = 0;
	private static boolean alive = false;
	public static int messageCount = 0;

	public final void update() {
		try {
			GameBootstrap.columnCount++;
			if (GameBootstrap.columnCount > 12000) {
				GameBootstrap.columnCount = 0;
			}
			// columnCount wraps to 0 once it passes 12000, so frameSlot stays within 0..3000
			// (12000 / 4 = 3000).
			GameBootstrap.frameSlot = GameBootstrap.columnCount / 4;
			if (GameBootstrap.repeatTimer > 0) {
				GameBootstrap.repeatTimer--;
			}
			if (GameBootstrap.columnCount % 5 == 0) {
				// The timestamp only refreshes on every fifth tick.
				GameBootstrap.lastTickTime = System.currentTimeMillis();
			}
			if (GameBootstrap.cooldown > 0) {
				// The per-tick decrease scales with screen height; a height of 320 takes 32 off
				// each tick.
				GameBootstrap.cooldown -= RenderCanvas.screenHeight / 10;
			}
			InputManager.pollKeys();
			InputManager.pollPointer();
			if (ChatFlag.chatEnabled) {
				InputManager.pollKeys();
				InputManager.pollPointer();
			}
			// The topmost widget, queue or screen gets the input
			if (activeWidget != null) {
				activeWidget.tick();
			} else {
				InputManager.dispatchEvents();
				if (leftQueue.active) {
					leftQueue.processKeys();
					leftQueue.processPointer();
				} else if (backupWidget != null) {
					backupWidget.tick();
				} else if (GameScreen2.paused) {
					GameScreen2.getInstance().handleKeys();
					GameScreen2.getInstance().handlePointer();
				} else {
					currentMode.handleKeys();
					currentMode.handlePointer();
				}
			}
			// The current mode updates every tick, even while a widget or queue has the input.
			currentMode.update();
			active = false;
			// chatShown clears only on the tick the counter reaches zero; a counter already at 0
			// is left alone.
			if (ChatFlag.lastUpdateTick > 0 && --ChatFlag.lastUpdateTick == 0) {
				ChatFlag.chatShown = false;
			}
			dragIdle = false;
			if (pendingCount > 0) {
				pendingCount--;
			}
		} catch (final Exception e) {
			// An exception ends the tick early, so the flag and counter resets after it are
			// skipped for that tick.
			e.printStackTrace();
		}
	}

	public static void connect() {
		alive = false;
		Session.setHandler(MessageHandler.getInstance());
		String s;
		int i;
		// configFlag 1 takes precedence over serverIndex; an unlisted index falls to the last
		// branch.
		if (GameBootstrap.configFlag == 1) {
			s = "203.0.113.1";
			i = 2228;
		} else if (GameBootstrap.serverIndex == 0) {
			s = "203.0.113.2";
			i = 2228;
		} else if (GameBootstrap.serverIndex == 1) {
			s = "203.0.113.3";
			i = 2228;
		} else if (GameBootstrap.serverIndex == 2) {
			s = "203.0.113.3";
			i = 2239;
		} else if (GameBootstrap.serverIndex == 3) {
			s = "203.0.113.4";
			i = 2228;
		} else if (GameBootstrap.serverIndex == 4) {
			s = "203.0.113.5";
			i = 2239;
		} else {
			s = "203.0.113.2";
			i = 2220;
		}
		// A configured server overrides the built-in choice
		if (ServerConfig.getInstance()
				.useCustom) {
			s = ServerConfig.getInstance().customHost;
			i = ServerConfig.getInstance().customPort;
		}
		Session.getInstance()
			.connect(s, i);
		GameBootstrap.pendingBuffer = "";
	}

	public static void reconnect() {
		alive = true;
		Session.setHandler(MessageHandler.getInstance());
		final String s;
		// Reconnect alternates hosts by the parity of messageCount, always on port 2229, and never
		// applies the custom server setting.
		if (GameBootstrap.configFlag == 1) {
			s = "203.0.113.1";
		} else if (GameBootstrap.messageCount % 2 == 0) {
			s = "203.0.113.2";
		} else {
			s = "203.0.113.3";
		}
		Session.getInstance()
				.connect(s, 2229);
	}

	// Resets translation and clip to the whole screen
	public static void paint(final GraphicsPainter c) {
		c.translate(-c
				.getTranslateX(),
				-c.getTranslateY());

		c.setClip(0, 0, RenderCanvas.screenWidth, RenderCanvas.screenHeight);
	}
}
