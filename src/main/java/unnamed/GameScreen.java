/*
 * Prepares shared game state when a level screen starts, paints a plain frame with an animated
 * icon, and on each update waits for loading before running level setup. reset() clears caches,
 * panel singletons, timers and flags, sets warmup again and records startTime. update() always
 * scrolls the background, then runs setup only while loaded and active are set and either at most
 * 20 loads are pending or more than 15 seconds have passed since reset(). Ten qualifying updates
 * are spent in warm-up before setup starts. Nearly all state lives in static fields of other
 * classes.
 */
package unnamed;

public final class GameScreen extends Link {

    /**
     * Set from GameBootstrap.lastTickTime in reset(), so update() can measure how long loading has
     * taken.
     */
    private long startTime;
    /**
     * slotX and slotY together give the position passed to primaryTimer.setPosition during setup.
     */
    public static byte slotX;
    public static short slotY;
    /**
     * Chooses the setup step for the player: 2 handles the map edges, 1 adds effect 32, and any
     * other value adds nothing.
     */
    public static byte mode = (byte) 0;
    /**
     * Static, so it is shared by every instance, and reset() sets it back to true.
     */
    private static boolean warmup = true;
    public static boolean active = false;
    public static boolean dirty = false;
    public static boolean loaded = false;
    /**
     * frameCount counts every update() call and warmupCount counts only qualifying ones, and
     * reset() sets both to zero.
     */
    private int frameCount = 0, warmupCount = 0;
    public static byte defaultMode = (byte) -1;
    /**
     * Incremented on each reset(). As a byte, it goes from 127 to -128.
     */
    private static byte resetCount = 0;
    /**
     * Copied into RegionMap.levelOffset during setup, and -1 is kept until it is assigned.
     */
    public byte pendingState = (byte) -1;
    /**
     * When not null, passed to cameraRig.loadLevel at the start of every setup pass.
     */
    public byte[] savedData;

    public final void resetSpawnCount() {
        GameBootstrap.spawnCount = 2;
    }

    /**
     * The two applyAction calls come in a fixed order: applyAction(1) runs before super.reset()
     * and applyAction(2) runs after the layout mode is chosen.
     */
    public final void reset() {
        RegionMap.actorCache.clear();
        resetCount++;
        loaded = false;
        GameBootstrap.leftQueue.ready = false;
        warmup = true;
        BattleScene.reportEnabled = true;
        BattleScene.friendsOnly = false;
        BattleScene.duelAllowed = false;
        BattleScene.applyAction(1);
        super.reset();
        if (GameBootstrap.enabled) {
            PanelRenderer.styleFive = null;
        }
        // Taken after super.reset(), so the 15-second limit in update() is measured from this
        // reset.
        startTime = GameBootstrap.lastTickTime;
        if (HudRenderer.redrawRequested) {
            HudRenderer.redrawRequested = false;
        }
        if (GameBootstrap.primaryTimer != null) {
            // The old timer gets reset() before the reference is set to null below. update() later
            // makes a new Painter.
            GameBootstrap.primaryTimer.reset();
        }
        BattleScene.bottomBar.reset();
        BattleScene.bottomPanel.reset();
        BattleScene.mainBuffer.clear();
        BattleScene.idleTracking = false;
        BattleScene.fallbackTarget = null;
        InputState.overlay.setVisible(false);
        frameCount = 0;
        warmupCount = 0;
        GameBootstrap.primaryTimer = null;
        BattleScene.inputMap = null;
        BattleScene.chatList.clear();
        if (GameBootstrap.cameraRig.isValid()) {
            HudRenderer.iconSprites2 = null;
            RoadGame.sprites = null;
            PanelRenderer.styleThirtyThree = null;
            PanelRenderer.styleThirtyTwo = null;
        }
        // Ids 988 to 995, both included, pick layout 1, and ids 997, 999, 1000 and 1001 pick
        // layout 0. Any other id, 996 and 998 among them, leaves layoutMode unchanged.
        if (GameBootstrap.cameraRig.currentId >= 988 && GameBootstrap.cameraRig.currentId <= 995) {
            HudRenderer.layoutMode = 1;
        }
        else if (GameBootstrap.cameraRig.currentId == 999 || GameBootstrap.cameraRig.currentId == 997 || GameBootstrap.cameraRig.currentId == 1000 || GameBootstrap.cameraRig.currentId == 1001) {
            HudRenderer.layoutMode = 0;
        }
        BattleScene.applyAction(2);
        // Clearing these singletons makes each panel be built again the next time it is used.
        ItemListPanel2.instance = null;
        InventoryPanel.instance = null;
        ShopPanel.instance = null;
        NavigationPanel.current = null;
        DialogPanel.instance = null;
        ActionPanel2.instance = null;
        ActionPanel.current = null;
        TradeInterface.instance4 = null;
        EntryView.instance = null;
        StageLoader.warningShown = false;
        dirty = false;
    }

    /**
     * Any exception is printed and swallowed, so a failure only cuts this frame short.
     */
    public final void paint(GraphicsPainter c) {
        try {
            GameBootstrap.drawOverlay(c);
            c.setColor(0);
            // Fills the whole screen with colour 0 before anything else is drawn.
            c.fillRect(0, 0, RenderCanvas.screenWidth, RenderCanvas.screenHeight);
            if (!GameBootstrap.enabled) {
                Background.draw(c, RenderCanvas.halfWidth);
            }

            if (!GameBootstrap.enabled) {
                // When not enabled, the icon frame follows Background.offsetX and is placed 30
                // pixels in from the right and bottom edges. The return skips the enabled branch.
                ActionScreen.iconSprite.drawVertical(Background.offsetX, RenderCanvas.screenWidth - 30, RenderCanvas.screenHeight - 30, 0, 3, c);
                return;
            }

            // The frame cycles with columnCount modulo slotCount, so with 8 slots a columnCount of
            // 19 shows frame 3. Offsetting by the cell size puts the icon flush in the
            // bottom-right corner.
            ActionScreen.iconSprite.drawVertical(GameBootstrap.columnCount % ActionScreen.iconSprite.slotCount, RenderCanvas.screenWidth - ActionScreen.iconSprite.cellWidth, RenderCanvas.screenHeight - ActionScreen.iconSprite.cellHeight, 0, 3, c);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void update() {
        try {
            // The background scrolls on every call, whether or not loading has finished.
            Background.setOffset(Background.baseX);
            Background.advance();

            ++frameCount;
            // The division is integer division, so the timeout needs at least 16000 ms: 15999 ms
            // gives 15, which is not greater than 15. Nothing in this branch clears loaded or
            // active.
            if (loaded && active && (LoadTracker.tracker.count() <= 20 || (GameBootstrap.lastTickTime - startTime) / 1000L > 15)) {
                BattleScene.applyAction(3);
                if (warmup) {
                    // warmupCount passes 10 on the 11th qualifying update, so setup first runs on
                    // the 12th.
                    ++warmupCount;
                    if (warmupCount > 10) {
                        warmup = false;
                        warmupCount = 0;
                    }
                } else {
                    // Entries that are null or have active2 set are dropped. Decrementing i makes
                    // the loop look again at the element that moved into the freed index.
                    for (int i = 0; i < BattleScene.sprites.size(); ++i) {
                        Sprite3 sprite;
                        if ((sprite = (Sprite3) BattleScene.sprites.get(i)) == null || sprite.active2) {
                            BattleScene.sprites.remove(sprite);
                            --i;
                        }
                    }
                    if (savedData != null) {
                        GameBootstrap.cameraRig.loadLevel(savedData);
                    }
                    // Clears the player's path, handlers and mode. Copying posX and posY into
                    // targetX and anchorY makes the player start standing still.
                    BattleScene.defaultSlot.extraFrames = null;
                    BattleScene.defaultSlot.inputHandler = null;
                    BattleScene.defaultSlot.controller2 = null;
                    BattleScene.defaultSlot.mode = 0;
                    BattleScene.defaultSlot.reset();
                    BattleScene.defaultSlot.active = 0;
					BattleScene.defaultSlot.targetX = BattleScene.defaultSlot.posX;
					BattleScene.defaultSlot.anchorY = BattleScene.defaultSlot.posY;
                    BattleScene.applyAction(4);
                    Sprite3 follower;
                    // When the player's animation is done and a sprite of the same kind exists,
                    // that sprite is put on the player's position with its target, mode and frame
                    // zeroed.
                    if (BattleScene.defaultSlot.animDone && (follower = Sprite3.findByKind(BattleScene.defaultSlot.kind)) != null) {
						int x = BattleScene.defaultSlot.posX, y = BattleScene.defaultSlot.posY;
						int startX = x;
						Sprite3 target = follower;
						follower.posX = startX;
						target.posY = y;
						target.targetX = startX;
						target.anchorY = y;
						target.baseY = 0;
						target.mode = 0;
						target.frameIndex = 0;
                    }
					HudRenderer.gaugeWidth = -1;
                    HudRenderer.gaugeY = -1;
                    HudRenderer.leftPanel.leftCount = 0;
                    HudRenderer.leftPanel.rightCount = 0;
                    HudRenderer.leftPanel.count = 0;
                    HudRenderer.rightPanel.count = 0;
                    AlertDispatcher.flagA = false;
                    if (RegionMap.pathMode == 3) {
						// Picks an entry of levelSizes and asks for a path between that tile pair
						// and the player's current tile, found by dividing pixels by TILE_SIZE,
						// with 200 as the limit argument.
						AlertDispatcher.countA = FixedTrig.randomInt(Sprite3.levelSizes.length);
                        BattleScene.defaultSlot.extraFrames = GameBootstrap.cameraRig.findPath(Sprite3.levelSizes[AlertDispatcher.countA][0], Sprite3.levelSizes[AlertDispatcher.countA][1], BattleScene.defaultSlot.posX / RegionMap.TILE_SIZE, BattleScene.defaultSlot.posY / RegionMap.TILE_SIZE, 200, BattleScene.defaultSlot);
                    }
                    if (RegionMap.pathMode == 4) {
						ItemDef found = null;
                        for (int i = 0; i < AlertDispatcher.effectList.size(); ++i) {
							ItemDef item;
							// Only the first effect whose kind2 is 4 is used.
							if ((item = (ItemDef) AlertDispatcher.effectList.get(i)).kind2 == 4) {
                                found = item;
                                break;
                            }
                        }

                        if (found != null) {
							Cell cell;
							(cell = new Cell(found.width, (short) found.position)).anchorX = found.anchorX;
							cell.anchorY = found.anchorY;
							cell.placed = false;

                            // In each row, the first slot whose item has quantity 0 gets the new
                            // cell, and every later zero-quantity slot in that row is emptied. In
                            // a four-column row the visit order is 2, 1, 0, 3, so column 2 wins
                            // over column 0.
                            for (int row = 0; row < AlertDispatcher.cellGrid.length; ++row) {
                                boolean first = true;

								for(int col = 0; col < AlertDispatcher.cellGrid[row].length; ++col) {
									// columns 0 and 2 are visited in swapped order
									int index = col;
                                    if (col == 0) {
                                        index = 2;
                                    } else if (index == 2) {
                                        index = 0;
                                    }
									CellSlot slot;
									if ((slot = AlertDispatcher.cellGrid[row][index]).item != null && slot.item.quantity == 0) {
										if (first) {
											AlertDispatcher.cellGrid[row][index].setItem(cell, cell.anchorY);
											first = false;
                                        } else {
                                            AlertDispatcher.cellGrid[row][index].item = null;
                                        }
                                    }
                                }
                            }
                        } else {
                            // With no matching effect, every slot in the grid is emptied.
                            for (int row = 0; row < AlertDispatcher.cellGrid.length; ++row) {
                                for (int col = 0; col < AlertDispatcher.cellGrid[row].length; ++col) {
                                    if (AlertDispatcher.cellGrid[row][col].item != null) {
                                        AlertDispatcher.cellGrid[row][col].item = null;
                                    }
                                }
                            }
                        }
                    } else if (BattleScene.mode == 0 && RegionMap.enabled && (GameBootstrap.cameraRig.currentId != 157 && GameBootstrap.cameraRig.currentId != 159 && GameBootstrap.cameraRig.currentId != 161)) {
                        if (mode == 2) {
                            // Acts only when the player is within 100 pixels of the left or right
                            // edge.
                            if (BattleScene.defaultSlot.posX < 100 || BattleScene.defaultSlot.posX > GameBootstrap.cameraRig.pixelWidth - 100) {
								// Floors to a multiple of 24, so a posX of 70 becomes 48. This
								// position is kept as the fallback.
								int snappedX = BattleScene.defaultSlot.posX / 24 * 24;
                                if (BattleScene.defaultSlot.posX < 100) {
                                    BattleScene.defaultSlot.posX = 0;
                                } else {
                                    BattleScene.defaultSlot.posX = GameBootstrap.cameraRig.pixelWidth - RegionMap.TILE_SIZE;
                                }
								BattleScene.defaultSlot.targetX = BattleScene.defaultSlot.posX;
								BattleScene.defaultSlot.anchorY = BattleScene.defaultSlot.posY;
                                // The player is first moved to the edge column, and then a path is
                                // asked for between the snapped column and that edge column, with
                                // a limit of 20.
                                BattleScene.defaultSlot.extraFrames = GameBootstrap.cameraRig.findPath(snappedX / RegionMap.TILE_SIZE, BattleScene.defaultSlot.posY / RegionMap.TILE_SIZE, BattleScene.defaultSlot.posX / RegionMap.TILE_SIZE, BattleScene.defaultSlot.posY / RegionMap.TILE_SIZE, 20, BattleScene.defaultSlot);
									BattleScene.defaultSlot.pendingMoves = 1;
                                AlertDispatcher.flagA = false;
                                // If there is no path, or it has more than 20 steps, the player
                                // goes back to the snapped position.
                                if (BattleScene.defaultSlot.extraFrames == null || BattleScene.defaultSlot.extraFrames.length > 20) {
                                    BattleScene.defaultSlot.posX = snappedX;
                                    BattleScene.defaultSlot.targetX = snappedX;
                                    AlertDispatcher.flagA = true;
                                }
                            }
                        } else if (mode == 1) {
                            BattleScene.addEffect((short) 32, 0, BattleScene.defaultSlot.posX, BattleScene.defaultSlot.posY, BattleScene.defaultSlot.kind, BattleScene.defaultSlot.mode2, (byte) BattleScene.defaultSlot.facing, BattleScene.defaultSlot);
                        }
                    }

                    AlertDispatcher.flagA = false;
                    // reset() sets primaryTimer to null, so the first setup pass after a reset
                    // creates a new one here.
                    if (GameBootstrap.primaryTimer == null) {
                        GameBootstrap.primaryTimer = new Painter();
                    }

                    GameBootstrap.primaryTimer.setPosition(slotX, slotY);
                    if (BattleScene.bottomBar != null && BattleScene.bottomBar.state == 1 && GameBootstrap.primaryTimer != null) {
                        GameBootstrap.primaryTimer.refresh();
                    }
					// Path modes 8, 5 and 12 each set their own state to 0 and clear
					// AlertDispatcher.scrollBar.
					if (RegionMap.pathMode == 8) {
                        StageLoader.setState((byte) 0);
						StageLoader.initStage();
						AlertDispatcher.scrollBar = null;
                    }
                    if (RegionMap.pathMode == 5) {
                        GameScene.setFocusIndex((byte) 0);
                        GameScene.reset();
                        AlertDispatcher.scrollBar = null;
                    }
                    if (RegionMap.pathMode == 12) {
                        RoadGame.setState((byte) 0);
                        AlertDispatcher.busyCount = 0;
                        RoadGame.scrollSpeed = 6;
                        // Puts the road 48 pixels above spawnBaseY.
                        RoadGame.roadY = RoadGame.spawnBaseY - 48;
                        // The new Turret animator copies the player's kind, position and facing,
                        // and then takes its frame indexes and last phase code.
                        BattleScene.defaultSlot.animator = new Turret(BattleScene.defaultSlot.kind, BattleScene.defaultSlot.posX, BattleScene.defaultSlot.posY, (byte) BattleScene.defaultSlot.facing);
                        BattleScene.defaultSlot.animator.setFrames(BattleScene.defaultSlot.frameIndexes, BattleScene.defaultSlot.lastPhaseCode);
						AlertDispatcher.scrollBar = null;
                    }
                    RegionMap.levelOffset = pendingState;

                    GameBootstrap.primaryTimer.tick();
                    HudRenderer.cameraX = 0;
                    // The division comes first, so a height of 322 gives 80 * 3 = 240, the same as
                    // a height of 320.
                    GameBootstrap.cooldown = RenderCanvas.screenHeight / 4 * 3;
                    // The layout's Y for the current map plus 20, but never less than 100.
                    if ((HudRenderer.cameraY = LayoutData.layout.computeY(GameBootstrap.cameraRig.currentId) + 20) < 100) {
                        HudRenderer.cameraY = 100;
                    }

                    if (RegionMap.idTable != null && BattleScene.mode == 0) {
                        // The first row whose columns 0 and 1 match the current id and reserved
                        // value places the player, using columns 2 to 4. Nothing is placed when no
                        // row matches.
                        for (int i = 0; i < RegionMap.idTable.length; ++i) {
                            if (RegionMap.idTable[i][0] == GameBootstrap.cameraRig.currentId && RegionMap.idTable[i][1] == GameBootstrap.cameraRig.reserved) {
                                BattleScene.defaultSlot.place((byte) RegionMap.idTable[i][2], (int) RegionMap.idTable[i][3], (int) RegionMap.idTable[i][4]);
                                break;
                            }
                        }
                    }
					// The animator is reset here and entered only after the names cache is loaded
					// below.
					GameBootstrap.animator.reset();
					// A queue is created only when none exists. Only then, and only when
					// screenState is not negative, is PacketHandler switched off.
					if (BattleScene.eventQueue == null) {
                        BattleScene.eventQueue = new ItemList();
						if (BattleScene.screenState >= 0) {
                            PacketHandler.setActive(false);
                        }
                    }

					if (GameBootstrap.cameraRig.currentId == 1 && BattleScene.screenState == 14) {
						BattleScene.queueMenuItem(14, 0);
                    }

                    RegionMap.namesCache = LayoutData.names.load(GameBootstrap.cameraRig.currentId,
                            70);
					GameBootstrap.animator.enter();
					// Maps 130 and 129 give the player a fixed direction, 0 and 2 respectively.
					if (GameBootstrap.cameraRig.currentId == 130) {
                        BattleScene.defaultSlot.dirState = 0;
                        BattleScene.defaultSlot.facing = 0;
					} else if (GameBootstrap.cameraRig.currentId == 129) {
                        BattleScene.defaultSlot.dirState = 2;
                        BattleScene.defaultSlot.facing = 2;
                    }

                    if (AlertDispatcher.loginState == 3) {
                        AlertDispatcher.loginState = 0;
                    }

                    if (GameBootstrap.cameraRig.isValid()) {
                        AlertDispatcher.destX = 0;
                        AlertDispatcher.destY = 0;
                    }

                    // Each map id moves loginState to a fixed step, but only when the state has
                    // not already passed the step before it, so steps can be skipped. For example,
                    // state 0 on map 33 jumps to 4. On map 17 with state 1 and energy2 at 25, the
                    // state becomes 2 and hint index 1 is shown.
                    if (BattleScene.defaultSlot.energy2 < 50 && BattleScene.loginState < GameStrings.newbieHints.length) {
                        boolean showHint = false;
                        if (GameBootstrap.cameraRig.currentId == 9 && BattleScene.defaultSlot.energy2 < 20 && BattleScene.loginState <= 0) {
                            showHint = true;
                            BattleScene.loginState = 1;
                        } else if (GameBootstrap.cameraRig.currentId == 17 && BattleScene.loginState <= 1 && BattleScene.defaultSlot.energy2 < 30) {
                            showHint = true;
                            BattleScene.loginState = 2;
                        } else if (GameBootstrap.cameraRig.currentId == 25 && BattleScene.loginState <= 2 && BattleScene.defaultSlot.energy2 < 40) {
                            showHint = true;
                            BattleScene.loginState = 3;
                        } else if (GameBootstrap.cameraRig.currentId == 33 && BattleScene.loginState <= 3) {
                            showHint = true;
                            BattleScene.loginState = 4;
                        } else if (GameBootstrap.cameraRig.currentId == 41 && BattleScene.loginState <= 4) {
                            showHint = true;
                            BattleScene.loginState = 5;
                        } else if (GameBootstrap.cameraRig.currentId == 49 && BattleScene.loginState <= 5) {
                            showHint = true;
                            BattleScene.loginState = 6;
                        }

                        // State N shows hint N - 1, the last one included. The server is sent
                        // the new state as a single byte.
                        if (showHint && BattleScene.loginState <= GameStrings.newbieHints.length) {
							GameBootstrap.showMessage(GameStrings.newbieHints[BattleScene.loginState - 1]);
							PacketWriter.getInstance().writeBytesArray((byte) 1, (byte) 8, new byte[]{(byte) BattleScene.loginState});
                        }
                    }
                }
            }
        } catch (Exception e) {
            // An exception here is printed and swallowed, so the setup steps after the failing one
            // are skipped for this call.
            e.printStackTrace();
        }
    }

}
