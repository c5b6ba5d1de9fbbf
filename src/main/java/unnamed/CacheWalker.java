/*
 * A map unit's per-tick logic. stepMovement turns the unit along walls when its next tile is
 * blocked, stops it against overlapping units while RegionMap.pathMode is 4, and moves a stopped
 * unit off a unit tile. updateSpawn sets wander targets and queues UnitMover tasks. setState,
 * updateStates and checkAnimator drive four scripted sequences that pick up, carry or hand back a
 * Turret from BattleScene.sprites4. All of these share targetX/anchorY, the velocity fields and
 * mode, and setState must run before updateStates, which reads bottomBound and gravityValue.
 */
package unnamed;

public class CacheWalker extends Sprite3 {
	public static short[][][] stepPattern = {
			{ { 4, 11 }, { 16, 10 }, { 24, 10 } }, { { 9, 9 }, { 16, 7 }, { 23, 8 } }, { { 11, 9 }, { 20, 8 }, { 16, 7 } },
			{ { 7, 9 }, { 15, 13 }, { 24, 10 } }, { { 11, 11 }, { 16, 9 }, { 21, 12 } },
			{ { 10, 11 }, { 17, 10 }, { 23, 12 } } };
	public int tickCount;
	/**
	 * Counts updateSpawn calls that did not pick a random target. It is reset to 0 once it passes
	 * 80.
	 */
	private int idleTicks2;
	/**
	 * Position in defaultFrames for the next queued task. It advances by one per task and wraps to
	 * 0.
	 */
	private int spawnIndex;
	public int pendingMoves;
	public ItemList routeFirst;
	public ItemList routeSecond;
	/**
	 * Counts updateStates calls since setState, or since checkAnimator dropped the animator.
	 * checkAnimator gives up once this passes 120.
	 */
	private int stateTicks;

	public CacheWalker() {
		this.tickCount = 0;
		this.pendingMoves = 0;
		this.routeFirst = new ItemList((byte) 0);
		this.routeSecond = new ItemList((byte) 0);
	}

	/**
	 * Does nothing while a scripted state is active (active != 0). Otherwise it tests the tile at
	 * position plus velocity: flag 1 means blocked, and flags 0 and 2 count as passable
	 * throughout.
	 */
	public final void stepMovement() {
		if (this.active != 0)
			return;

		if (GameBootstrap.cameraRig.getFlag(this.posX + this.velocityX, this.posY + this.velocityY) == 1) {
			Sprite3 flusher = this;
			int cell = GameBootstrap.cameraRig.tileIndex(flusher.posX + flusher.velocityX, flusher.posY + flusher.velocityY);

			if (flusher.velocityY != 0) {
				// The unit is moving vertically and is blocked. It turns left only if its column
				// (cell % blocksX) is above 0 and the tile one TILE_SIZE to the left is passable
				// both in the blocked row and in its current row. Failing that, it tries the right
				// side, guarded against the last column in the same way.
				if (cell % GameBootstrap.cameraRig.blocksX > 0 && (GameBootstrap.cameraRig.getFlag(flusher.posX + flusher.velocityX - RegionMap.TILE_SIZE,
						flusher.posY + flusher.velocityY) == 0 || GameBootstrap.cameraRig.getFlag(flusher.posX + flusher.velocityX
						- RegionMap.TILE_SIZE, flusher.posY + flusher.velocityY) == 2)
						&& (GameBootstrap.cameraRig.getFlag(flusher.posX + flusher.velocityX - RegionMap.TILE_SIZE, flusher.posY) == 0 || GameBootstrap.cameraRig
						.getFlag(flusher.posX + flusher.velocityX - RegionMap.TILE_SIZE, flusher.posY) == 2)) {
					// comboCount serves as the speed once the unit has turned.
					flusher.velocityX = -flusher.comboCount;
					(flusher).dirState = 0;
					flusher.velocityY = 0;
				} else if (cell % GameBootstrap.cameraRig.blocksX < GameBootstrap.cameraRig.blocksX - 1 && (GameBootstrap.cameraRig.getFlag(flusher.posX
						+ flusher.velocityX + RegionMap.TILE_SIZE, flusher.posY + flusher.velocityY) == 0 || GameBootstrap.cameraRig.getFlag(flusher.posX
						+ flusher.velocityX + RegionMap.TILE_SIZE, flusher.posY + flusher.velocityY) == 2)
						&& (GameBootstrap.cameraRig.getFlag(flusher.posX + flusher.velocityX + RegionMap.TILE_SIZE, flusher.posY) == 0 || GameBootstrap.cameraRig
						.getFlag(flusher.posX + flusher.velocityX + RegionMap.TILE_SIZE, flusher.posY) == 2)) {
					flusher.velocityX = flusher.comboCount;
					(flusher).dirState = 2;
					flusher.velocityY = 0;
				} else {
					// Neither side is open, so vertical motion stops. Any horizontal velocity is
					// left as it was.
					flusher.velocityY = 0;
				}
			} else if (flusher.velocityX != 0) {
				// velocityY is 0 on this branch, so the up and down tests amount to posY minus or
				// plus one TILE_SIZE.
				if ((GameBootstrap.cameraRig.getFlag(flusher.posX + flusher.velocityX, flusher.posY + flusher.velocityY - RegionMap.TILE_SIZE) == 0
						|| GameBootstrap.cameraRig.getFlag(flusher.posX + flusher.velocityX, flusher.posY + flusher.velocityY - RegionMap.TILE_SIZE) == 2)
						&& (GameBootstrap.cameraRig.getFlag(flusher.posX, flusher.posY + flusher.velocityY - RegionMap.TILE_SIZE) == 0 || GameBootstrap.cameraRig
								.getFlag(flusher.posX, flusher.posY + flusher.velocityY - RegionMap.TILE_SIZE) == 2)) {
					flusher.velocityY = -flusher.comboCount;
					(flusher).dirState = 1;
				} else if ((GameBootstrap.cameraRig.getFlag(flusher.posX + flusher.velocityX, flusher.posY + flusher.velocityY + RegionMap.TILE_SIZE) == 0 || GameBootstrap.cameraRig
						.getFlag(flusher.posX + flusher.velocityX, flusher.posY + flusher.velocityY + RegionMap.TILE_SIZE) == 2)
						&& (GameBootstrap.cameraRig.getFlag(flusher.posX, flusher.posY + flusher.velocityY + RegionMap.TILE_SIZE) == 0 || GameBootstrap.cameraRig
								.getFlag(flusher.posX, flusher.posY + flusher.velocityY + RegionMap.TILE_SIZE) == 2)) {
					flusher.velocityY = flusher.comboCount;
					(flusher).dirState = 3;
				}

				// Horizontal motion is cleared whether or not a vertical turn was found.
				flusher.velocityX = 0;
			}

			// A unit left with no velocity returns to mode 0, unless it is in mode 4, which is
			// kept.
			if ((flusher).velocityX == 0 && flusher.velocityY == 0 && flusher.mode != 4)
				flusher.mode = 0;
		} else if (RegionMap.pathMode == 4) {
			Sprite3 flusher = this;
			Sprite3 flusher2 = this;

			// The unit's own velocity is passed to its animator only when the animator has the
			// same kind. Each other visible unit of that kind has its animator stopped.
			if (flusher.animator != null && flusher.kind == flusher.animator.kind) {
				flusher.animator.setVelocity(flusher.velocityX, flusher.velocityY);

				Sprite3 mole;
				for (int k = 0; k < BattleScene.sprites.size(); ++k) {
					if ((mole = (Sprite3) BattleScene.sprites.get(k)) != flusher && mole.animator != null && mole.kind == mole.animator.kind
							&& Sprite3.isAreaVisible(mole.posX, mole.posY, 50, 50)) {
						mole.animator.setVelocity(0, 0);

						// The unit stops only when the two turrets overlap and it is heading
						// toward the other unit. For example, with velocityX > 0 it stops only if
						// the other unit lies to its right, so a unit can always move away from an
						// overlap.
						if (FixedTrig.turretsOverlap(flusher.animator, mole.animator)
								&& ((flusher.velocityX > 0 && flusher.posX < mole.posX) || (flusher.velocityX < 0 && flusher.posX > mole.posX)
										|| (flusher.velocityY > 0 && flusher.posY <= mole.posY) || (flusher.velocityY < 0 && flusher.posY > mole.posY))) {
							if (flusher2.mode != 4)
								flusher2.mode = 0;

							flusher2.velocityX = 0;
							flusher2.velocityY = 0;
							break;
						}
					}
				}
			}
		}

		// A stopped unit on a unit tile is moved to the first passable point found on rings around
		// it.
		if (this.velocityX == 0 && this.velocityY == 0 && RegionMap.isUnit(GameBootstrap.cameraRig.getFlag(this.posX, this.posY))) {
			int radius = 24;
			int angle = 0;

			// Coordinates are held in thousandths, so the FixedTrig cos/sin products add onto
			// them. Dividing by 1000 converts back to tile-map pixels.
			int centerX = this.posX * 1000;
			int centerY = this.posY * 1000;

			boolean blocked;

			// spiral outwards until a free tile is found
			do {
				int x;
				int y;
				blocked = false;

				// Probe points with a negative coordinate are skipped, not clamped.
				if ((x = centerX + radius * FixedTrig.cos(angle)) >= 0 && (y = centerY + radius * FixedTrig.sin(angle)) >= 0) {
					int state;

					if ((state = GameBootstrap.cameraRig.getFlag(x / 1000, y / 1000)) == 0 || state == 2) {
						this.posX = x / 1000;
						this.posY = y / 1000;
						this.resetTarget();
						// Despite its name, blocked == true means a free spot was found, and that
						// ends the loop.
						blocked = true;
					}
				}

				// The angles run 0, 44, …, 352, giving nine probes per ring. The next step, 396,
				// wraps the angle to 0 and grows the radius by 24.
				angle += 44;

				if (angle >= 360) {
					angle = 0;
					radius += 24;
				}

			} while (!blocked);
		}
	}

	/**
	 * Clears the velocity and makes the current position the target. Modes 2 and 4 are kept, so a
	 * running controller cast or mode 4 is not cancelled.
	 */
	public void resetTarget() {
			this.velocityY = 0;
			this.velocityX = 0;

			this.targetX = this.posX;
			this.anchorY = this.posY;

			if (this.mode != 2 && this.mode != 4)
				this.mode = 0;
		}

	/**
	 * Runs the task at once as controller2, instead of queueing it as assignTask does.
	 * updateStatus clears it on its seventh call, when castFrames first exceeds 6.
	 */
	public final void attachController(Cell task, ItemList params) {
		this.controller2 = new UnitMover(this, params, task);
		this.initController();
		this.mode = 2;
		this.castFrames = 0;
	}

	/**
	 * Cancels any current input handler before appending the new mover, so queued tasks run after
	 * whatever handler is present now is stopped.
	 */
	public void assignTask(Cell task, ItemList params) {
		if (this.inputHandler != null)
			this.inputHandler.cancel();

		this.moverQueue.add(new UnitMover(this, params, task));
	}

	public void updateSpawn() {
		// The random target is tried only on ticks where columnCount plus this unit's frameDelay
		// is a multiple of 75, and then only on one randomInt(3) outcome. frameDelay staggers
		// units across different ticks.
		if ((GameBootstrap.columnCount + this.frameDelay) % 75 == 0 && FixedTrig.randomInt(3) == 0 && this.mode != 2 && this.inputHandler != null) {
			int index = FixedTrig.randomInt(Sprite3.levelSizes.length);

			this.targetX = Sprite3.levelSizes[index][0];
			this.anchorY = Sprite3.levelSizes[index][1];
		} else {
			// Any tick that fails the random pick, including a 75th tick that loses the roll,
			// counts toward the idle action.
			this.idleTicks2++;

			// On the 81st such tick the unit stops where it stands. It then looks for a task
			// partner, but only if it has defaultFrames.
			if (this.idleTicks2 > 80 && this.defaultFrames != null) {
				this.idleTicks2 = 0;

				this.targetX = this.posX;
				this.anchorY = this.posY;

				ItemList params = new ItemList();
				SpriteInfo partner;
				Sprite3 mole;

				for (int j = 0; j < BattleScene.sprites.size(); ++j) {
					// Only the first sprite in list order that lies within costThreshold and has
					// mode2 == 1 is used, and the method returns after queueing one task.
					if (Sprite3.distance(this.posX, this.posY, (mole = (Sprite3) BattleScene.sprites.get(j)).posX, mole.posY) < AlertDispatcher.costThreshold
							&& mole.mode2 == 1) {
						partner = new SpriteInfo(mole.kind, mole.mode2);

						// For example, currentHp 250 and baseEnergy 40 give dimensions 25, 15 and
						// 0.
						partner.setDimensions(mole.currentHp / 10, mole.baseEnergy - mole.currentHp / 10, 0);

						params.add(partner);

						this.assignTask(new Cell((short) -1, this.defaultFrames[this.spawnIndex]), params);
						++this.spawnIndex;

						if (this.spawnIndex >= this.defaultFrames.length)
							this.spawnIndex = 0;

						return;
					}
				}
			}
		}
	}

	/**
	 * Advances the sequence chosen by active. channelCount 0 is the approach and hop, and 1 is the
	 * phase after it. mode 5 marks the hop: its baseY offset follows frameIndex, giving 5, 10, 12,
	 * 12, 7, 2 for frames 0 to 5.
	 */
	public final void updateStates() {
		CacheWalker lostShip;

		if (this.active == 1) {
			lostShip = this;

			if (lostShip.channelCount == 0) {
				if (lostShip.mode == 5) {
					if (lostShip.frameIndex < 2)
						lostShip.baseY = (lostShip.frameIndex + 1) * 5;
					else if (lostShip.frameIndex == 2 || lostShip.frameIndex == 3)
						lostShip.baseY = 12;
					else if (lostShip.frameIndex > 3)
						lostShip.baseY = 12 - (lostShip.frameIndex - 3) * 5;

					// On frame 6 of the hop (sequence 1), the unit lands exactly on the
					// destination. It then takes the first turret of its kind as its animator and
					// sets that turret's active5 to false. If there is none, it flags itself with
					// setActive2.
					if (lostShip.frameIndex == 6) {
						lostShip.posX = lostShip.bottomBound;
						lostShip.posY = lostShip.gravityValue;

						lostShip.targetX = lostShip.posX;
						lostShip.anchorY = lostShip.posY;

						lostShip.baseY = 0;
						lostShip.mode = 0;

						lostShip.velocityX = 0;
						lostShip.velocityY = 0;

						lostShip.channelCount = 1;
						lostShip.setSize(3, 3);

						Turret carrier;

						for (int j = 0; j < BattleScene.sprites4.size(); ++j) {
							if ((carrier = (Turret) BattleScene.sprites4.get(j)).kind == lostShip.kind) {
								carrier.active5 = false;

								lostShip.animator = carrier;

								break;
							}
						}

						if (lostShip.animator == null)
							lostShip.setActive2();
					}

					lostShip.facing = 2;
					lostShip.dirState = 2;
				} else {
					// bitDepth is reused here as a tick counter for the approach phase.
					lostShip.bitDepth++;

					if (lostShip.extraFrames == null
							&& (Sprite3.distance(lostShip.posX, lostShip.posY, lostShip.bottomBound, lostShip.gravityValue) <= 48 || lostShip.bitDepth > 40)) {
						// The remaining distance is divided by 6, so that amount is covered per
						// tick. For example, destination 150 and posX 90 give velocityX 10.
						lostShip.velocityX = (lostShip.bottomBound - lostShip.posX) / 6;
						lostShip.velocityY = (lostShip.gravityValue - lostShip.posY) / 6;

						lostShip.frameIndex = 0;
						lostShip.mode = 5;

						lostShip.facing = 2;
						lostShip.dirState = 2;

						lostShip.bitDepth = 0;
					}
				}
			} else if (lostShip.channelCount == 1) {
				// After landing, the unit waits 20 ticks, then walks 120 px to the right, and at
				// tick 50 it flags itself with setActive2.
				lostShip.bitDepth++;

				if (lostShip.bitDepth == 20)
					lostShip.setTarget(lostShip.posX + 120, lostShip.posY);

				if (lostShip.bitDepth == 50)
					lostShip.setActive2();
			}
		} else if (this.active == 2) {
			lostShip = this;

			if (lostShip.channelCount == 0) {
				if (lostShip.mode == 5) {
					// In sequence 2, frame 5 ends the hop. The unit regains size 7×7 and heads
					// back to the start position that setState saved in xVelocity/yVelocity. The
					// sequence ends (active 0) once it is within 48 of that point.
					if (lostShip.frameIndex == 5) {
						lostShip.baseY = 0;
						lostShip.mode = 0;

						lostShip.velocityX = 0;
						lostShip.velocityY = 0;

						lostShip.channelCount = 1;
						lostShip.setSize(7, 7);

						lostShip.setTarget(lostShip.xVelocity, lostShip.yVelocity);
					} else if (lostShip.frameIndex < 2)
						lostShip.baseY = (lostShip.frameIndex + 1) * 5;
					else if (lostShip.frameIndex == 2 || lostShip.frameIndex == 3)
						lostShip.baseY = 12;
					else if (lostShip.frameIndex > 3)
						lostShip.baseY = 12 - (lostShip.frameIndex - 3) * 5;
				} else if (lostShip.extraFrames == null) {
					lostShip.bitDepth++;

					// The hop starts within 72 px of the destination, or after 10 ticks, whichever
					// comes first. It always drops at 6 per tick.
					if (Sprite3.distance(lostShip.posX, lostShip.posY, lostShip.bottomBound, lostShip.gravityValue) <= 72 || lostShip.bitDepth >= 10) {
						lostShip.velocityX = 0;
						lostShip.velocityY = 6;

						lostShip.frameIndex = 0;
						lostShip.mode = 5;

						lostShip.facing = 2;
						lostShip.dirState = 2;

						// The carried turret is handed to BattleScene.addTurret, and the unit no
						// longer holds it.
						if (lostShip.animator != null) {
							BattleScene.addTurret(lostShip.animator, true);
							lostShip.animator = null;
						}
					}
				}
			} else if (lostShip.channelCount == 1 && lostShip.extraFrames == null
					&& Sprite3.distance(lostShip.posX, lostShip.posY, lostShip.xVelocity, lostShip.yVelocity) <= 48)
				lostShip.active = 0;
		} else if (this.active == 3) {
			// Sequence 3 runs like sequence 1, except that it starts the hop within 72 px instead
			// of 48.
			lostShip = this;

			if (lostShip.channelCount == 0) {
				if (lostShip.mode == 5) {
					if (lostShip.frameIndex < 2)
						lostShip.baseY = (lostShip.frameIndex + 1) * 5;
					else if (lostShip.frameIndex == 2 || lostShip.frameIndex == 3)
						lostShip.baseY = 12;
					else if (lostShip.baseY > 3)
						lostShip.baseY = 12 - (lostShip.frameIndex - 3) * 5;

					if (lostShip.frameIndex == 6) {
						lostShip.posX = lostShip.bottomBound;
						lostShip.posY = lostShip.gravityValue;

						lostShip.baseY = 0;
						lostShip.mode = 0;

						lostShip.velocityX = 0;
						lostShip.velocityY = 0;

						lostShip.channelCount = 1;
						lostShip.setSize(3, 3);

						Turret carrier;

						for (int j = 0; j < BattleScene.sprites4.size(); ++j) {
							if ((carrier = (Turret) BattleScene.sprites4.get(j)).kind == lostShip.kind) {
								carrier.active5 = false;

								lostShip.animator = carrier;

								break;
							}
						}

						if (lostShip.animator == null)
							lostShip.setActive2();
					}

					lostShip.facing = 2;
					lostShip.dirState = 2;
				} else {
					lostShip.bitDepth++;

					if (lostShip.extraFrames == null
							&& (Sprite3.distance(lostShip.posX, lostShip.posY, lostShip.bottomBound, lostShip.gravityValue) <= 72 || lostShip.bitDepth > 40)) {
						lostShip.velocityX = (lostShip.bottomBound - lostShip.posX) / 6;
						lostShip.velocityY = (lostShip.gravityValue - lostShip.posY) / 6;

						lostShip.frameIndex = 0;
						lostShip.mode = 5;

						lostShip.facing = 2;
						lostShip.dirState = 2;

						lostShip.bitDepth = 0;
					}
				}
			} else if (lostShip.channelCount == 1) {
				lostShip.bitDepth++;

				if (lostShip.bitDepth == 20)
					lostShip.setTarget(lostShip.posX + 120, lostShip.posY);

				if (lostShip.bitDepth == 50)
					lostShip.setActive2();
			}
		} else if (this.active == 4) {
			// Sequence 4 runs like sequence 2, except that it rises at 12 per tick and has no tick
			// limit on the approach, so it starts only within 48 px.
			lostShip = this;

			if (lostShip.channelCount == 0) {
				if (lostShip.mode == 5) {
					if (lostShip.frameIndex < 2)
						lostShip.baseY = (lostShip.frameIndex + 1) * 5;
					else if (lostShip.frameIndex == 2 || lostShip.frameIndex == 3)
						lostShip.baseY = 12;
					else if (lostShip.baseY > 3)
						lostShip.baseY = 12 - (lostShip.frameIndex - 3) * 5;

					if (lostShip.frameIndex == 5) {
						lostShip.baseY = 0;
						lostShip.mode = 0;

						lostShip.velocityX = 0;
						lostShip.velocityY = 0;

						lostShip.channelCount = 1;
						lostShip.setSize(7, 7);

						lostShip.setTarget(lostShip.xVelocity, lostShip.yVelocity);
					}
				} else if (lostShip.extraFrames == null
						&& Sprite3.distance(lostShip.posX, lostShip.posY, lostShip.bottomBound, lostShip.gravityValue) <= 48) {
					lostShip.velocityX = 0;
					lostShip.velocityY = -12;

					lostShip.frameIndex = 0;
					lostShip.mode = 5;

					lostShip.facing = 2;
					lostShip.dirState = 2;

					if (lostShip.animator != null) {
						BattleScene.addTurret(lostShip.animator, true);
						lostShip.animator = null;
					}
				}
			} else if (lostShip.channelCount == 1 && lostShip.extraFrames == null
					&& Sprite3.distance(lostShip.posX, lostShip.posY, lostShip.xVelocity, lostShip.yVelocity) <= 48)
				lostShip.active = 0;
		}

		// Counted on every call, whichever sequence runs, for checkAnimator's timeout.
		++this.stateTicks;
	}

	/**
	 * Starts sequence state and resets its counters. In sequences 1 and 3 targetX and targetY are
	 * ignored, and the destination comes from the first turret of the same kind.
	 */
	public final void setState(byte state, int targetX, int targetY) {
		this.active = state;

		this.bitDepth = 0;
		this.extraFrames = null;

		this.channelCount = 0;

		this.bottomBound = 0;
		this.gravityValue = 0;

		this.stateTicks = 0;

		Turret turret;

		if (this.active == 1) {
			int i;

			for (i = 0; i < BattleScene.sprites4.size(); ++i) {
				if ((turret = (Turret) BattleScene.sprites4.get(i)).kind == this.kind) {
					// The destination sits spread px from the turret, on the side given by its
					// dirState. For example, posX 200, spread 16 and dirState 2 give 184, and
					// aimTarget then sets targetX to 160.
					this.bottomBound = turret.posX - (turret.dirState == 2 ? turret.spread : -turret.spread);
					this.gravityValue = turret.posY;

					break;
				}
			}

			// A coordinate of 0 is treated as no turret found. The unit is flagged with setActive2
			// and the state is cancelled.
			if (this.bottomBound == 0 || this.gravityValue == 0) {
				this.setActive2();

				this.active = 0;
			} else
				this.aimTarget();
		} else if (this.active == 2) {
			this.bottomBound = targetX;
			this.gravityValue = targetY;

			// remember where the walker started
			this.xVelocity = this.posX;
			this.yVelocity = this.posY;

			// The unit is placed 80 px left of the destination. A new Turret is created there as
			// its animator, and the first matching turret is removed from sprites4. The unit
			// thereby carries it in.
			this.posX = this.bottomBound - 80;
			this.posY = this.gravityValue;

			this.animator = new Turret(this.kind, this.posX, this.posY, (byte) this.facing);

			this.animator.setFrames(this.frameIndexes, this.lastPhaseCode);
			this.snapTarget();

			for (int i = 0; i < BattleScene.sprites4.size(); ++i) {
				if ((turret = (Turret) BattleScene.sprites4.get(i)).kind == this.kind) {
					BattleScene.sprites4.remove(turret);

					break;
				}
			}

			this.setSize(3, 3);
			this.frameLimit = 4;
		} else if (this.active == 3) {
			int i;

			for (i = 0; i < BattleScene.sprites4.size(); ++i) {
				if ((turret = (Turret) BattleScene.sprites4.get(i)).kind == this.kind) {
					this.bottomBound = turret.posX - (turret.dirState == 2 ? turret.spread : -turret.spread);
					this.gravityValue = turret.posY;

					break;
				}
			}

			if (this.bottomBound == 0 || this.gravityValue == 0) {
				this.setActive2();

				this.active = 0;
			} else
				this.aimTarget();
		} else if (this.active == 4) {
			this.bottomBound = targetX;
			this.gravityValue = targetY;

			// remember where the walker started
			this.xVelocity = this.posX;
			this.yVelocity = this.posY;

			this.posX = this.bottomBound - 80;
			this.posY = this.gravityValue;

			this.snapTarget();

			this.animator = new Turret(this.kind, this.posX, this.posY, (byte) this.facing);

			this.animator.setFrames(this.frameIndexes, this.lastPhaseCode);
			for (int i = 0; i < BattleScene.sprites4.size(); ++i) {
				if ((turret = (Turret) BattleScene.sprites4.get(i)).kind == this.kind) {
					BattleScene.sprites4.remove(turret);

					break;
				}
			}
			this.setSize(3, 3);
			this.frameLimit = 4;
		}
	}

	/**
	 * Timeout for a sequence that still holds an animator after 120 ticks, except while pathMode
	 * is 4. In every case the state goes back to 0.
	 */
	public final void checkAnimator() {
		if (this.animator != null && RegionMap.pathMode != 4 && this.stateTicks > 120) {
			if (this.active == 1 || this.active == 3)
				this.setActive2();
			else if (this.active == 2 || this.active == 4) {
				this.setSize(7, 7);
				this.animator = null;
				this.stateTicks = 0;
			}

			this.active = 0;
		}
	}

	public void snapTarget() {
		this.targetX = this.bottomBound;
		this.anchorY = this.gravityValue;
	}

	public void setActive2() {
		this.active2 = true;
	}

	/**
	 * The approach point is 24 px left of the destination, and 12 px above it for sequence 1 or 12
	 * px below for sequence 3.
	 */
	public void aimTarget() {
		if (this.active == 1) {
			this.targetX = this.bottomBound - 24;
			this.anchorY = this.gravityValue - 12;
		} else if (this.active == 3) {
			this.targetX = this.bottomBound - 24;
			this.anchorY = this.gravityValue + 12;
		}
	}

	public void setTarget(int targetX, int targetY) {
		this.targetX = targetX;
		this.anchorY = targetY;
	}

	/**
	 * Returns the shared special menu item only while cameraRig reports valid.
	 */
	public final Button3 findMenuItem() {
		if (GameBootstrap.cameraRig.isValid())
			return BattleScene.menuItemSpecialStatic;
		else
			return null;
	}

    // Runs the walker's timed states (cacheEntries) and drops the finished ones.
    private int castFrames;

    /**
     * The index is decremented after a removal so the entry that moves into the removed slot is
     * not skipped.
     */
    public final void updateStatus() {
        for (int i = 0; i < this.cacheEntries.size(); i++) {
            CacheEntry entry = (CacheEntry) this.cacheEntries.get(i);
            entry.update();
            if (entry.expired) {
                this.cacheEntries.removeAt(i);
                i--;
            }
        }
        // a cast (attachController) ends after its action frames, as a monster's does (PursuingActor.endFrame)
        if (this.mode == 2 && this.controller2 != null && ++this.castFrames > 6) {
            this.controller2 = null;
            this.mode = 0;
        }
    }
}
