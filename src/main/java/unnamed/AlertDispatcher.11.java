package unnamed;

public final class AlertDispatcher extends CacheWalker {

	public static byte musicState = 0;
	public static byte currentSlot = 0;
	public static byte activeWalkState = 1;
	public static CellSlot[][] cellGrid;
	public static int destX;
	public static int destY;
	private static boolean hiddenFlag;
	private static int baseRouteDistance;
	private long lastRouteTime = 0;
	public static int scanCursor;
	public Sprite3 cachedTarget = null;
	private int blockedCount = 0;
	private static int pendingIndex;

	public final void advanceRoute(boolean isHeavy) {
		if (TargetTracker.active) return;
		long now = GameBootstrap.lastTickTime;
		// Route steps are throttled: nothing happens until more than 500 ms of tick time has
		// passed since the last slot move.
		if (now - lastRouteTime <= 500L) return;
		if (inputHandler != null) return;

		AlertDispatcher self = this;
		if (hiddenFlag) {
			int d = Sprite3.distance(self.posX, self.posY, destX, destY);
			// Getting within two tiles of the destination ends the hidden state; the path request
			// below still runs this call.
			if (d <= RegionMap.TILE_SIZE << 1) {
				hiddenFlag = false;
			}
			if (self.extraFrames == null && self.mode == 0) {
				Sprite3 def = BattleScene.defaultSlot;
				def.targetX = def.posX;
				Sprite3 def2 = BattleScene.defaultSlot;
				def2.anchorY = def2.posY;
				// Pixel positions are divided into tile coordinates, with the destination first
				// and the current tile second.
				self.extraFrames = GameBootstrap.pathfinder.findPath(
						destX / RegionMap.TILE_SIZE,
						destY / RegionMap.TILE_SIZE,
						self.posX / RegionMap.TILE_SIZE,
						self.posY / RegionMap.TILE_SIZE, 80, self);
				// Paths longer than the search limit of 80 are discarded, and a new search is made
				// on a later call.
				if (self.extraFrames != null && self.extraFrames.length > 80) {
					self.extraFrames = null;
				}
			}
		} else if (self.cachedTarget != null && BattleScene.activePlayer != null && self.cachedTarget == BattleScene.activePlayer) {
			// skip
		} else {
			pendingIndex = Sprite3.distance(self.posX, self.posY, destX, destY);
			// Hiding depends on how far beyond baseRouteDistance the player is. More than 250
			// beyond always hides. From 150 to 250 beyond, it hides when energy is above a tenth
			// of hp. Up to 150 beyond, it hides when energy is above hp minus hp/20. With hp 200,
			// those limits are 20 and 190.
			if (pendingIndex <= baseRouteDistance + 250) {
				if (pendingIndex > baseRouteDistance + 150
						&& (BattleScene.activePlayer == null
								|| BattleScene.activePlayer.baseEnergy > BattleScene.activePlayer.currentHp / 10
								|| BattleScene.activePlayer.objectType == 0)) {
					hiddenFlag = true;
				} else if (pendingIndex > baseRouteDistance
						&& (BattleScene.activePlayer == null
								|| BattleScene.activePlayer.baseEnergy > BattleScene.activePlayer.currentHp
										- BattleScene.activePlayer.currentHp / 20
								|| BattleScene.activePlayer.objectType == 0)) {
					hiddenFlag = true;
				}
			} else {
				hiddenFlag = true;
			}
		}

		// Give up waiting after too many blocked ticks
		if (hiddenFlag) {
			blockedCount++;
			// After 200 blocked calls the flag is cleared so the route resumes, but this call
			// still returns. The counter resets only on a call that is not hidden.
			if (blockedCount > 200) {
				hiddenFlag = false;
			}
			return;
		}
		blockedCount = 0;

		Sprite3 ap = BattleScene.activePlayer;
		if (ap != null && ap.mode2 == 0 && (cachedTarget == null || cachedTarget.mode2 == 0)) {
			if (!tryIssue(ap)) {
				currentSlot = 0;
				return;
			}
		} else {
			if (ap == null || ap.isBusy() || ap.mode2 != 1 || ap.animDone || ap.baseEnergy <= 0) {
				resetAction();
				if (BattleScene.activePlayer == null || BattleScene.activePlayer.mode2 != 1) return;
				BattleScene.queueAction((short) 24, 0, BattleScene.activePlayer.posX,
						BattleScene.activePlayer.posY, BattleScene.activePlayer.kind,
						BattleScene.activePlayer.mode2, (byte) 0, null);
				HudRenderer.redrawRequested = true;
			}
			Sprite3 ap2 = BattleScene.activePlayer;
			if (ap2 == null || ap2.mode2 != 1) return;
		}

		// Scan the current slot row for a usable item, starting at the cursor
		int len = cellGrid[0].length;
		for (int i = 0; i < len; i++) {
			// The scan starts at the cursor and wraps around. With len 8 and cursor 6, it visits
			// slots 6, 7, 0 and so on.
			int idx = (i + scanCursor) % len;
			// Heavy mode tests one slot per call at the cursor, then takes a new cursor from
			// CursorSource.
			if (isHeavy) {
				idx = scanCursor % len;
				scanCursor = CursorSource.nextCursor();
			}
			CellSlot c = cellGrid[currentSlot][idx];
			if (c.item != null && CategoryTable.lookup(c.item.itemId).isEnabled()) {
				ItemDef d = ItemDef.lookup(c.item.defId);
				if (d != null && d.kind2 != 2
						&& computeLimit((int) d.threshold) <= marginLeft) {
					BattleScene.activePlayer.moveSlotTo(idx);
					lastRouteTime = GameBootstrap.lastTickTime;
					// The next normal scan starts just after the slot that was used.
					if (!isHeavy) scanCursor = idx + 1;
					return;
				}
			}
			if (isHeavy) return;
		}
	}

	public static void syncWalkState(boolean needFollow) {
		if (needFollow) {
			// The destination is copied only when the walk state changes, so it stays fixed while
			// following continues.
			if (musicState != activeWalkState) {
				musicState = activeWalkState;
				destX = BattleScene.defaultSlot.posX;
				destY = BattleScene.defaultSlot.posY;
			}
		} else if (musicState > 0) {
			musicState = 0;
		}
	}

	private boolean hasActiveSlot(short slotId) {
		for (int i = 0; i < activeSlots.size(); i++) {
			if (((ActiveSlot) activeSlots.get(i)).frames == slotId) return true;
		}
		return false;
	}

	public final boolean hasBlocker() {
		for (int i = 0; i < activeSlots.size(); i++) {
			SteeredMover a = (ActiveSlot) activeSlots.get(i);
			if (a.frames == 1 || a.frames == 8) return true;
		}
		for (int i = 0; i < cacheEntries.size(); i++) {
			CacheEntry e = (CacheEntry) cacheEntries.get(i);
			if (e != null && e.state == 1) return true;
		}
		return false;
	}

	public final void planPath() {
		targetX = posX;
		anchorY = posY;
		if (facingDirection == 1) {
			int targetPx = bottomBound - 24;
			int spawnPy = gravityValue + 24;
			this.extraFrames = GameBootstrap.pathfinder.findPath(
					targetPx / RegionMap.TILE_SIZE,
					spawnPy / RegionMap.TILE_SIZE,
					posX / RegionMap.TILE_SIZE,
					posY / RegionMap.TILE_SIZE, 20, this);
			// If no path of 20 steps or fewer is found, the other side of bottomBound is tried. If
			// that fails too, the mover is placed at the first spot directly.
			if (this.extraFrames == null || this.extraFrames.length > 20) {
				targetPx = bottomBound + 24;
				spawnPy = gravityValue + 24;
				this.extraFrames = GameBootstrap.pathfinder.findPath(
						targetPx / RegionMap.TILE_SIZE,
						spawnPy / RegionMap.TILE_SIZE,
						posX / RegionMap.TILE_SIZE,
						posY / RegionMap.TILE_SIZE, 20, this);
			}
			if (this.extraFrames == null || this.extraFrames.length > 20) {
				this.extraFrames = null;
				posX = bottomBound - 24;
				posY = gravityValue + 24;
			}
		} else if (facingDirection == 3) {
			int targetPx = bottomBound - 24;
			int spawnPy = gravityValue - 48;
			this.extraFrames = GameBootstrap.pathfinder.findPath(
					targetPx / RegionMap.TILE_SIZE,
					spawnPy / RegionMap.TILE_SIZE,
					posX / RegionMap.TILE_SIZE,
					posY / RegionMap.TILE_SIZE, 20, this);
			if (this.extraFrames == null || this.extraFrames.length > 20) {
				targetPx = bottomBound + 24;
				spawnPy = gravityValue - 48;
				this.extraFrames = GameBootstrap.pathfinder.findPath(
						targetPx / RegionMap.TILE_SIZE,
						spawnPy / RegionMap.TILE_SIZE,
						posX / RegionMap.TILE_SIZE,
						posY / RegionMap.TILE_SIZE, 20, this);
			}
			if (this.extraFrames == null || this.extraFrames.length > 20) {
				this.extraFrames = null;
				posX = bottomBound - 24;
				posY = gravityValue - 48;
			}
		}
	}

	public final void planDirect() {
		targetX = posX;
		anchorY = posY;
		int targetPx = bottomBound;
		int targetPy = gravityValue;
		this.extraFrames = GameBootstrap.pathfinder.findPath(
				targetPx / RegionMap.TILE_SIZE,
				targetPy / RegionMap.TILE_SIZE,
				posX / RegionMap.TILE_SIZE,
				posY / RegionMap.TILE_SIZE, 20, this);
		// pendingMoves is set even when the search fails and the position is snapped.
		BattleScene.defaultSlot.pendingMoves = 1;
		if (this.extraFrames == null || this.extraFrames.length > 20) {
			this.extraFrames = null;
			posX = bottomBound;
			posY = gravityValue;
		}
	}

	public final void refreshPending() {
		if (PacketHandler.ready) {
			PacketHandler.flushReady(GameBootstrap.settings.pending, GameBootstrap.settings.counter);
		} else {
			PacketHandler.sendPending(GameBootstrap.settings.pending, GameBootstrap.settings.counter);
		}
		lastUpdateTick = 0;
	}

	public final void planTo(int targetPx, int targetPy) {
		targetX = posX;
		anchorY = posY;
		this.extraFrames = GameBootstrap.pathfinder.findPath(
				targetPx / RegionMap.TILE_SIZE,
				targetPy / RegionMap.TILE_SIZE,
				posX / RegionMap.TILE_SIZE,
				posY / RegionMap.TILE_SIZE, 30, this);
		BattleScene.defaultSlot.pendingMoves = 1;
	}
}
