/*
 * Runs a side-scrolling road scene as static state shared by update() and render(), which both
 * branch on running. In the running branch the player moves right on its own and its animator
 * fires shots, while the other branch spawns cars and obstacles, sends direction keys through
 * PacketWriter and sends a time-out message. render() draws road tiles, coins, bonuses and
 * figures, then the player, and outside running mode it also draws cars, obstacles, the HUD and
 * the touch pointer. Sprites are loaded lazily on first draw, and onCrash makes render skip five
 * frames. handleInput turns a drag near the HUD anchor into one direction key flag.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class RoadGame {

	// ── sprites ───────────────────────────────────────────────────────────

	public static Sprite[] sprites;

	// ── state ─────────────────────────────────────────────────────────────

	public static ItemList coins     = new ItemList((byte) 0);
	public static ItemList bonuses   = new ItemList((byte) 0);
	public static ItemList cars      = new ItemList((byte) 0);
	public static ItemList obstacles = new ItemList((byte) 0);
	public static ItemList pedestrians = new ItemList((byte) 0);

	public static int roadX;
	public static int roadY;
	/**
	 * Lowered by scrollSpeed on each update; render takes it modulo 48 for the horizontal tile
	 * shift, which Java keeps in -47..0 once the value is negative, e.g. -60 % 48 = -12.
	 */
	private static int scrollTicks;
	/**
	 * 5/24 of scrollTicks, with its sign set by the branch, so the road drops 5 px for every 24 px
	 * it scrolls; e.g. scrollTicks -60 gives 12 in idle mode and -12 when running, and render uses
	 * it modulo 10.
	 */
	private static int scrollRemainder;
	public static int timeLimit;
	/**
	 * While positive, render draws nothing and counts it down; onCrash sets it to 5.
	 */
	private static int freezeTicks = 0;
	/**
	 * Updates to wait after each time-out message before another may be sent.
	 */
	public static int bonusCooldown = 0;
	public static long startTimestamp;
	/**
	 * The integer division comes first, so a 320 px screen gives 64 * 4 = 256.
	 */
	public static int spawnBaseY = (RenderCanvas.screenHeight / 5) * 4;
	public static int spawnSpread = RenderCanvas.screenWidth / 3;
	public static int scrollSpeed = 6;
	/**
	 * Maps a figure's minY step to a 48 px row of sprites[6], e.g. minY 1 gives row 0. Figures are
	 * removed or disabled once minY reaches the length, 5.
	 */
	private static int[] laneFrames = new int[] {2, 0, 1, 2, 3};
	public static boolean running = false;
	public static int hudY = RenderCanvas.screenHeight - 20;
	/**
	 * Set to 70 after each car spawn, which blocks further spawns until it counts back to zero.
	 */
	private static int spawnCooldown = 0;

	/**
	 * Stores the state in defaultSlot.cursorY, where render clamps the timer at 1 and update sends
	 * the time-out message at 0. State 1 spawns one car placed as in update, and state 2 sets
	 * busyCount to 2.
	 */
	public static void setState(byte state) {

		BattleScene.defaultSlot.cursorY = state;

		if (state == 1) {

			Sprite4 tv = new Sprite4();
			tv.offsetY = BattleScene.defaultSlot.columnsA;
			tv.posX = RenderCanvas.screenWidth + 48;
			// With width 240, spawnSpread 80, spawnBaseY 256 and columnsA 1: 256 - 48 + 24 - (160
			// / 48) * 10 = 202.
			tv.posY = spawnBaseY - 48 + tv.offsetY * 24 - (((RenderCanvas.screenWidth - spawnSpread) / 48) * 10);
			// drawCar draws sprites[3 + scaleY] as the body.
			tv.scaleY = FixedTrig.randomInt(2);
			cars.add(tv);

		} else if (state == 2) {

			AlertDispatcher.busyCount = 2;
			BattleScene.defaultSlot.cursorX = 0;

		}
	}

	// ── render ────────────────────────────────────────────────────────────

	public static void render(GraphicsPainter g) {
		if (freezeTicks > 0) { freezeTicks--; return; }

		if (running) {

			if (GameBootstrap.primaryTimer != null) {
				GameBootstrap.primaryTimer.draw(g);
			}

			if (sprites == null) { loadSprites(); }

			// The two extra tiles cover the part-tiles left at both edges as baseX shifts; e.g.
			// width 240 gives 7.
			int tilesX = RenderCanvas.screenWidth / 48 + 2;
			int baseX  = 0    + (scrollTicks % 48);
			int baseY = roadY + (scrollRemainder % 10);

			for (int i = 0; i < tilesX; i++) {
				// In this branch each column sits 10 px lower than the one to its left, matching
				// the positive scrollRemainder that the running update uses.
				g.drawFrame(sprites[2], 0, 0, 48, 128, 2, baseX + i * 48, baseY - 128 + i * 10, 0);
			}

			// Counts tiles drawn so far; 24 * (l % 3) cycles the source x through 0, 24 and 48 so
			// neighbouring tiles vary.
			int l = 0;

			for (int i = 0; i < tilesX; i++) {

				g.drawFrame(sprites[5], 24 * (l % 3), 0, 48, 24, 0, baseX + i * 48, baseY + i * 10 - 6, 0);

				// Number of extra 24 px rows this column needs to reach the bottom; e.g. height
				// 320, baseY 100, i 0 gives 226 / 24 = 9, so 10 rows are drawn below the top tile.
				int limit = (RenderCanvas.screenHeight - baseY + i * 10 + 6) / 24;

				for (int o = 0; o <= limit; o++) {
					l++;
					g.drawFrame(sprites[5], 24 * (l % 3), 0, 48, 24, 0, baseX + i * 48, baseY + i * 10 - 6 + (o+1) * 24, 0);
				}
				l++;
			}

			for (int i = 0; i < coins.size(); i++) {
				Sprite4 coin = (Sprite4) coins.get(i);
				// scaleY picks the 24 px animation row, 0 to 6, because animateCoins wraps it at
				// 7.
				g.drawFrame(sprites[7], 0, 24 * coin.scaleY, 24, 24, 0, baseX + coin.posX, baseY + coin.posY - 24, 0);
			}

			for (int i = 0; i < bonuses.size(); i++) {
				Sprite4 bonus = (Sprite4) bonuses.get(i);
				if (bonus.enabled) {
					g.drawFrame(
						sprites[7],
						0,
						24 * bonus.scaleY,
						24,
						24,
						0,
						bonus.height + bonus.posX + bonus.originX,
						bonus.originY + bonus.posY + bonus.offsetX,
						0);
				}
			}

			for (int i = 0; i < pedestrians.size(); i++) {
				Sprite4 person = (Sprite4) pedestrians.get(i);
				// Anchored bottom-centre, with height holding the scrolled distance and originY
				// the matching drop along the road.
				g.drawFrame(
						sprites[6],
						0,
						48 * laneFrames[person.minY],
						48,
						48,
						0,
						person.posX + person.height,
						person.posY + person.originY - 3,
						Graphics.HCENTER | Graphics.BOTTOM);
			}

			// The running branch ends with the player, so cars, obstacles, HUD and pointer are
			// drawn only in the other branch.
			BattleScene.defaultSlot.draw(g);

			return;

		}

		if (sprites == null) { loadSprites(); }

		if (GameBootstrap.primaryTimer != null) {
			GameBootstrap.primaryTimer.draw(g);
		}

		int tilesX = RenderCanvas.screenWidth / 48 + 2;
		int baseX  = 0        + (scrollTicks     % 48);
		int baseY  = roadY    + (scrollRemainder % 10);

		for (int i = 0; i < tilesX; i++) {
			g.drawSprite(sprites[2], baseX + i * 48, baseY - 128 - i * 10, 0);
		}

		int l = 0;

		for (int i = 0; i < tilesX; i++) {
			g.drawFrame(sprites[5], 24 * (l % 3), 0, 48, 24, 0, baseX + i * 48, baseY - i * 10 - 6, 0);

			int limit = (RenderCanvas.screenHeight - baseY + i * 10 + 6) / 24;
			for (int o = 0; o <= limit; o++) {
				l++;
				g.drawFrame(sprites[5], 24 * (l % 3), 0, 48, 24, 0, baseX + i * 48, baseY - i * 10 - 6 + (o+1) * 24, 0);
			}
			l++;
		}

		// draw coins
		for (int i = 0; i < coins.size(); i++) {
			Sprite4 coin = (Sprite4) coins.get(i);
			g.drawFrame(sprites[0], 0, 24 * coin.scaleY, 24, 24, 0, baseX + coin.posX, baseY + coin.posY - 24, 0);
		}
		// draw bonuses
		for (int i = 0; i < bonuses.size(); i++) {
			Sprite4 bonus = (Sprite4) bonuses.get(i);
			if (bonus.enabled) {
				g.drawFrame(
						sprites[1],
						0,
						24 * bonus.scaleY,
						24,
						24,
						0,
						bonus.height + bonus.posX + bonus.originX,
						bonus.originY + bonus.posY + bonus.offsetX,
						0);
			}
		}
		// draw cars (behind player)
		for (int i = 0; i < cars.size(); i++) {
			Sprite4 c = (Sprite4) cars.get(i);
			// Cars whose offsetY is below the player's columnsB are drawn before the player, and
			// the rest after it, so they cover it.
			if (c.offsetY < BattleScene.defaultSlot.columnsB) { drawCar(g, c); }
		}

		// draw people
		for (int i = 0; i < pedestrians.size(); i++) {
			Sprite4 person = (Sprite4) pedestrians.get(i);
			g.drawFrame(
					sprites[6],
					0,
					48 * laneFrames[person.minY],
					48,
					48,
					0,
					person.posX + person.height,
					person.posY + person.originY - 3,
					Graphics.HCENTER | Graphics.BOTTOM);
		}

		// player
		BattleScene.defaultSlot.draw(g);

		// cars in front
		for (int i = 0; i < cars.size(); i++) {
			Sprite4 c = (Sprite4) cars.get(i);
			if (c.offsetY >= BattleScene.defaultSlot.columnsB) { drawCar(g, c); }
		}

		// draw obstacles
		for (int i = 0; i < obstacles.size(); i++) {
			Sprite4 person = (Sprite4) obstacles.get(i);
			g.drawFrame(
					sprites[6],
					0,
					48 * laneFrames[person.minY],
					48,
					48,
					0,
					person.posX,
					person.posY,
					Graphics.HCENTER | Graphics.BOTTOM);
		}

		// The HUD is drawn only while PacketHandler.entries is set; its black rectangle is one
		// pixel larger on each side than the 80 x 4 bar placed on it.
		if (PacketHandler.entries != null) { // draw HUD

			g.setColor(0x000000);
			g.fillRect(RenderCanvas.halfWidth - 40 - 1, hudY - 20 - 1, 81, 8);

			// Time left can go negative and is clamped to zero only while cursorY is 1.
			int remaining = (int) (timeLimit - (GameBootstrap.lastTickTime - startTimestamp));
			if (remaining <= 0 && BattleScene.defaultSlot.cursorY == 1) {
				remaining = 0;
			}
			HudRenderer.drawBar(g, (byte) 1, remaining, timeLimit, RenderCanvas.halfWidth - 40, hudY - 20, 0, 7, 80, 4, false, 0, false, 0);

			int total = PacketHandler.entries.length;
			// Centres the row of entries; e.g. 5 entries with terrainCount 16 start 32 px left of
			// the middle.
			int startX = RenderCanvas.halfWidth - (total / 2) * HudRenderer.terrainCount;

			for (int i = 0; i < total; i++) {

				// Source column in styleFifteen: the first entry uses column 0, the last column 2
				// and every middle entry column 1.
				int rectX = i*HudRenderer.terrainCount;
				if (i != 0) {
					if (i == total-1) {
						rectX = HudRenderer.terrainCount*2;
					} else {
						rectX = HudRenderer.terrainCount;
					}
				}

				g.drawFrame(PanelRenderer.styleFifteen, rectX, 0, HudRenderer.terrainCount, HudRenderer.terrainCount, 0, startX + i * HudRenderer.terrainCount - (HudRenderer.terrainCount / 2), hudY - (HudRenderer.terrainCount / 2), 0);
				g.drawSprite(PacketHandler.entries[i], startX + i * HudRenderer.terrainCount, hudY, Graphics.HCENTER | Graphics.VCENTER);

				// Entries up to selectedB, which update raises once per key sent, get the
				// styleFour overlay.
				if (i <= AlertDispatcher.selectedB) {
					g.drawFrame(PanelRenderer.styleFour, 0, 0, HudRenderer.terrainCount, HudRenderer.terrainCount, 0, startX + i * HudRenderer.terrainCount - (HudRenderer.terrainCount / 2), hudY - (HudRenderer.terrainCount / 2), 0);
				}
			}

		}

		// While actionCooldown is positive, the marker is drawn for the direction slot whose key
		// matches heldKey, which handleInput set.
		if (GameBootstrap.pointerEnabled) {
			g.drawSprite(HudRenderer.sprites[0], HudRenderer.anchorX, HudRenderer.anchorY, Graphics.HCENTER | Graphics.VCENTER);
			for (int i = 0; i < 4; i++) {
				if (HudRenderer.actionCooldown > 0 && BattleScene.hud.directionOrder[i] == HudRenderer.heldKey) {
					HudRenderer.drawMoveMarker(g, i);
				}
			}
		}
	}

	/**
	 * Draws the body, a fixed figure whose row switches between 2 and 3 every three columnCount
	 * steps, and, while enabled, an animated figure that shifts 3 px right for each minY step.
	 */
	private static void drawCar(GraphicsPainter g, Sprite4 car) {

		if (sprites == null) {
			loadSprites();
		}
		g.drawSprite(sprites[3+car.scaleY], car.posX + car.height, car.posY + car.originY + 10,
				Graphics.HCENTER | Graphics.BOTTOM);

		g.drawFrame(
				sprites[6],
				0,
				48 * (2 + (((GameBootstrap.columnCount / 3) % 2))),
				48,
				48,
				0,
				car.posX + car.height - 24 + 6,
				car.posY + car.originY + 14,
				Graphics.HCENTER | Graphics.BOTTOM);

		if (car.enabled) {
			g.drawFrame(
					sprites[6],
					0,
					48 * laneFrames[car.minY],
					48,
					48,
					0,
					car.posX + car.height - 24 + car.minY * 3,
					car.posY + car.originY + 14,
					Graphics.HCENTER | Graphics.BOTTOM);
		}
	}

	/**
	 * Replaces the whole array, so it runs only when sprites is null.
	 */
	private static void loadSprites() {
		sprites = new Sprite[8];
		for (int i = 0; i < sprites.length; i++) {
			if (i == 5) {
				sprites[i] = Sprite.load("/bg/b03.png");
			} else {
				sprites[i] = Sprite.load("/bg/redline" + i + ".png");
			}
		}
	}

	// ── update ────────────────────────────────────────────────────────────

	public static void update() {
		if (running) {

			if (GameBootstrap.primaryTimer != null) {
				GameBootstrap.primaryTimer.tick();
			}

			// The positive sign matches the running render, which moves each column down by 10 px.
			scrollRemainder = 5 * (scrollTicks -= scrollSpeed) / 24;

			animateCoins();
			animateBonuses();

			if (FixedTrig.randomInt(10) == 0) {

				Sprite4 rock = new Sprite4();
				rock.posX = 0 + FixedTrig.randomInt(RenderCanvas.screenWidth);
				// Follows the road slope of 5 px per 24 px, e.g. posX 100 gives 100 / 24 * 5 = 20
				// below roadY.
				rock.posY = roadY + rock.posX / 24 * 5;
				pedestrians.add(rock);

			}

			for (int i = 0; i < pedestrians.size(); i++) {
				Sprite4 person = (Sprite4) pedestrians.get(i);
				person.height -= scrollSpeed;
				person.originY = 5 * person.height / 24;
				// minY advances on even columnCount values, so the five frames last about ten
				// updates. After a removal, i is stepped back so the same index is read again.
				if (GameBootstrap.columnCount % 2 == 0) {
					person.minY++;
				}
				if (person.minY >= laneFrames.length) {
					pedestrians.remove(person);
					i--;
				}
			}

			Sprite3 player = BattleScene.defaultSlot;

			// The player moves 3 px right each update, and on updates where columnCount % 10 is 0,
			// one time in four its vertical speed switches between 0 and 1.
			player.velocityX = 3;
			if (((GameBootstrap.columnCount % 10) == 0) && (FixedTrig.randomInt(4) == 0)) {
				if (player.velocityY == 0) {
					player.velocityY = 1;
				} else {
					player.velocityY = 0;
				}
			}

			player.posY += player.velocityY;
			player.posX += player.velocityX;

			// The animator takes the new position before any shots are spawned from it this
			// update.
			if (player.animator != null) {
				player.animator.reset(player.posX, player.posY, 0, (byte) player.facing);
			}

			if (player.animator != null && player.velocityY != 0) {
				player.animator.sway();
			}

			if (player.animator != null && GameBootstrap.columnCount % 8 == 0) {
				player.animator.spawnShot(player.posX, player.posY, -1, (byte) player.facing, -3);
			}

			if (player.animator != null && FixedTrig.randomInt(4) == 0) {
				player.animator.spawnShot(player.posX, player.posY, 0, (byte) (player.facing == 0 ? 2 : 0), -3);
			}

			if (player.animator != null && GameBootstrap.columnCount % 6 == 0) {
				player.animator.spawnShot(player.posX, player.posY, 2, (byte) player.facing, -3);
			}

			if (player.animator != null) {
				player.animator.update();
			}

			BattleScene.defaultSlot.updateMovement();
			BattleScene.defaultSlot.tickIdle(BattleScene.defaultSlot.idleTimeout);

			// The same message and state change as finishRun, made from inside the update.
			if (AlertDispatcher.busyCount == 12 && player.posX > RenderCanvas.screenWidth - 50) {
				PacketWriter.getInstance().writeBytePair((byte) 2, (byte) 0);
				AlertDispatcher.busyCount = 22;
			}

			return;
		}

		if (GameBootstrap.primaryTimer != null) {
			GameBootstrap.primaryTimer.tick();
		}

		// Counts down the 3 that handleInput sets, which ends the pointer marker.
		if (HudRenderer.actionCooldown > 0) {
			HudRenderer.actionCooldown--;
		}

		scrollRemainder = -(5 * (scrollTicks -= scrollSpeed)) / 24;

		animateCoins();
		animateBonuses();

		// Obstacles move themselves, then age and are removed the same way pedestrians are.
		for (int i = 0; i < obstacles.size(); i++) {

			Sprite4 person = (Sprite4) obstacles.get(i);
			person.advance();
			if (GameBootstrap.columnCount % 2 == 0) {
				person.minY++;
			}
			if (person.minY >= laneFrames.length) {
				obstacles.remove(person);
				i--;
			}

		}

		for (int i = 0; i < pedestrians.size(); i++) {
			Sprite4 person = (Sprite4) pedestrians.get(i);
			person.height -= scrollSpeed;
			person.originY = -(5 * person.height / 24);
			if (GameBootstrap.columnCount % 2 == 0) {
				person.minY++;
			}
			if (person.minY >= laneFrames.length) {
				pedestrians.remove(person);
				i--;
			}

		}

		if (spawnCooldown > 0) {
			spawnCooldown--;
		} else if ((FixedTrig.randomInt(80) == 0) && (AlertDispatcher.busyCount == 0)) {

			// A car can spawn only when no cooldown is left, randomInt(80) returns 0 and busyCount
			// is 0.
			spawnCooldown = 70;
			Sprite4 car = new Sprite4();
			car.offsetY = BattleScene.defaultSlot.columnsA;
			car.posX = RenderCanvas.screenWidth + 48;
			car.posY = spawnBaseY - 48 + car.offsetY * 24 - (((RenderCanvas.screenWidth - spawnSpread) / 48) * 10);
			car.scaleY = FixedTrig.randomInt(2);
			cars.add(car);

		}

		for (int i = 0; i < cars.size(); i++) {

			Sprite4 car = (Sprite4) cars.get(i);

			car.height -= scrollSpeed;
			car.originY = -(5 * car.height / 24);

			// An enabled car's figure steps minY every third columnCount value until its frames
			// run out. A disabled figure restarts at 0 when randomInt(4) returns 0.
			if (car.enabled) {
				if (GameBootstrap.columnCount % 3 == 0) {
					car.minY++;
					if (car.minY >= laneFrames.length) {
						car.enabled = false;
					}
				}
			} else {
				if (FixedTrig.randomInt(4) == 0) {
					car.minY = 0;
					car.enabled = true;
				}
			}

			// Removed once it has scrolled more than screenWidth + 72 left, e.g. below -312 on a
			// 240 px screen.
			if (car.height < -(RenderCanvas.screenWidth + 72)) {
				cars.remove(car);
				i--;
			}

		}

		BattleScene.defaultSlot.animate();

		// The else-if chain sends at most one key per update, checking keys 1, 2, 3 and 0 in that
		// order. Each key goes out as the pair (0, key), is consumed and advances selectedB.
		if (GameBootstrap.isKeyDown(1)) {

			PacketWriter.getInstance().writeBytePair((byte) 0, (byte) 1);
			GameBootstrap.consumeKey(1);
			AlertDispatcher.selectedB++;

		} else if (GameBootstrap.isKeyDown(2)) {

			PacketWriter.getInstance().writeBytePair((byte) 0, (byte) 2);
			GameBootstrap.consumeKey(2);
			AlertDispatcher.selectedB++;

		} else if (GameBootstrap.isKeyDown(3)) {

			PacketWriter.getInstance().writeBytePair((byte) 0, (byte) 3);
			GameBootstrap.consumeKey(3);
			AlertDispatcher.selectedB++;

		} else if (GameBootstrap.isKeyDown(0)) {

			PacketWriter.getInstance().writeBytePair((byte) 0, (byte) 0);
			GameBootstrap.consumeKey(0);
			AlertDispatcher.selectedB++;

		}

		// While busyCount is 1 or 11, particles may be added to obstacles just below the player,
		// copying the player's velocity.
		if ((AlertDispatcher.busyCount == 1 || AlertDispatcher.busyCount == 11)
		&& (FixedTrig.randomInt(3) == 0)) {
				Sprite4 particle = new Sprite4();
				particle.posX = BattleScene.defaultSlot.posX + 10 + FixedTrig.randomInt(30);
				particle.posY = BattleScene.defaultSlot.posY + 18 + FixedTrig.randomInt(4);
				particle.velocityX = BattleScene.defaultSlot.velocityX;
				particle.velocityY = BattleScene.defaultSlot.velocityY;
				obstacles.add(particle);
		}

		if (FixedTrig.randomInt(10) == 0) {

				Sprite4 rock = new Sprite4();
				rock.posX = 0 + FixedTrig.randomInt(RenderCanvas.screenWidth);
				rock.posY = roadY - rock.posX / 24 * 5;
				pedestrians.add(rock);

		}

		// Once time runs out while cursorY is 0, the pair (0, 10) is sent every 41 updates: the
		// cooldown of 40, then the update that sends.
		if (BattleScene.defaultSlot.cursorY == 0) {

			if (bonusCooldown > 0) {
				bonusCooldown--;
			} else {

				if (((timeLimit - (GameBootstrap.lastTickTime - startTimestamp)) <= 0)) {
					PacketWriter.getInstance().writeBytePair((byte) 0, (byte) 10);
					bonusCooldown = 40;
				}

			}

		}

	}

	/**
	 * Enabled bonuses step a 7-frame animation every third tick and drift 3 px left, dropping
	 * along the road slope. At the last frame each restarts with a 1-in-100 chance, otherwise it
	 * is disabled. A disabled bonus comes back at roadY when randomInt(100) returns 0.
	 */
	private static void animateBonuses() {

		for (int i = 0; i < bonuses.size(); i++) {

			Sprite4 bonus = (Sprite4) bonuses.get(i);

			bonus.tick++;

			// Moves a bonus that has not scrolled onto the current roadY if roadY has changed.
			if (bonus.height == 0 && bonus.originY != roadY) {
				bonus.height = 0;
				bonus.originY = roadY;
				bonus.originX = 0;
				bonus.offsetX = 0;
			}

			if (bonus.enabled) {

				if ((bonus.tick % 3) == 0) {
					bonus.scaleY++;
				}
				bonus.originX -= 3;
				// E.g. originX -24 gives offsetX 5, the same 5-per-24 slope as the road.
				bonus.offsetX = -(5 * bonus.originX / 24);

			} else {
				if (FixedTrig.randomInt(100) == 0) {
					bonus.enabled = true;
					bonus.height = 0;
					bonus.originY = roadY;
					bonus.originX = 0;
					bonus.offsetX = 0;

				}
			}

			if (bonus.scaleY >= 7) {
				bonus.scaleY = 0;
				if (FixedTrig.randomInt(100) == 0) {
					bonus.enabled = true;
					bonus.height = 0;
					bonus.originY = roadY;
					bonus.originX = 0;
					bonus.offsetX = 0;
				} else {
					bonus.enabled = false;
				}
			}

		}

	}

	/**
	 * Enabled coins play 7 frames of 3 ticks each, 21 ticks in all. When randomInt(3) returns 0 at
	 * the end the coin plays again, otherwise it is disabled. A disabled coin is re-enabled when
	 * randomInt(5) returns 0.
	 */
	private static void animateCoins() {
		for (int i = 0; i < coins.size(); i++) {

			Sprite4 coin = (Sprite4) coins.get(i);
			coin.tick++;

			if (coin.enabled) {
				if ((coin.tick % 3) == 0) {
					coin.scaleY++;
				}
			} else {
				if (FixedTrig.randomInt(5) == 0) {
					coin.enabled = true;
				}
			}

			if (coin.scaleY >= 7) {
				coin.scaleY = 0;
				if (FixedTrig.randomInt(3) == 0) {
					coin.enabled = true;
				} else {
					coin.enabled = false;
				}
			}
		}
	}

	public static void handleInput() {

		// Reacts only while dragIdle is set and the touch falls inside a square 4 * dragRadius
		// wide centred on the anchor.
		if (GameBootstrap.dragIdle && GameBootstrap.hitTest(HudRenderer.anchorX - 2 * HudRenderer.dragRadius, HudRenderer.anchorY - 2 * HudRenderer.dragRadius, HudRenderer.dragRadius << 2, HudRenderer.dragRadius << 2)) {

			// The drag angle falls into one of four 90° sectors, e.g. 90 gives slot 3 and 350 or 0
			// give slot 1.
			int deg = FixedTrig.arcTan2(GameBootstrap.cursorX - HudRenderer.anchorX, GameBootstrap.cursorY - HudRenderer.anchorY);
			// index into the HUD's direction order, chosen by drag angle
			int dir;
			if (deg > 45 && deg <= 135) {
				dir = 3;
			} else if (deg > 135 && deg <= 225) {
				dir = 0;
			} else if (deg > 225 && deg <= 315) {
				dir = 2;
			} else {
				dir = 1;
			}

			// Clears every key flag before setting the chosen one. Clearing dragIdle stops the
			// same drag from firing again.
			GameBootstrap.clearFlags();
			GameBootstrap.pendingClear = true;
			GameBootstrap.dragIdle = false;
			HudRenderer.heldKey    = BattleScene.hud.directionOrder[dir];
			HudRenderer.actionCooldown = 3;
			GameBootstrap.flags[HudRenderer.heldKey] = true;
		}
	}

	/**
	 * Turns PacketHandler on and blanks render for five frames.
	 */
	public static void onCrash() {
		PacketHandler.setActive(true);
		freezeTicks = 5;
	}

    // The run has reached the right edge: the server is told once (busyCount moves on to 22).
    public static void finishRun() {
        PacketWriter.getInstance().writeBytePair((byte) 2, (byte) 0);
        AlertDispatcher.busyCount = 22;
    }
}
