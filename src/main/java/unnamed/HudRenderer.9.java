package unnamed;

public final class HudRenderer {
    /**
     * baseOffsets and slotIds share indices. barPositions and barSizes are parallel and share
     * indices as well.
     */
    public static int[][] baseOffsets;
    private static int[][] extraSlotPositions;
    public static int[][] barPositions;
    private static int[][] barSizes;
    /**
     * Key values emitted by the drag pad, indexed by the angle bucket in update.
     */
    public int[] directionOrder = new int[] { 4, 6, 2, 8 };
    private static int[] slotIds;
    public static int anchorX;
    public static int anchorY;
    public static int heldKey;
    public static int dragRadius;
    /**
     * Set to 3 whenever a key is held, then counted down once per update and never below 0.
     */
    public static int actionCooldown;
    private static int labelWidth;
    private int cursorX2;
    private int dragState;
    private short[] cursorFrames;
    private int pathDirection;
    private boolean highlighted;
    private int flashTimer;
    public static boolean redrawRequested;
    public static byte controlMode;
    private static boolean initialized;
    private static int barX;
    private static int barY;
    private static int pulseTicks;
    public static int cooldown;
    private int moveDelay;
    private int pathTargetX;
    private int pathTargetY;
    private boolean dragging;
    public static ItemList candidateList;
    public static int baseX2;
    public static int baseY2;
    public static int cancelX;
    public static int bottomEdge;
    public static int activeTab;
    public static ItemList activeLabel;
    private byte energy;
    private byte fontSize;
    private boolean shouldRedraw;

    /**
     * Per-frame input pass. The order is candidate list, side panel, bar and base buttons, then
     * either tap-to-move (controlMode 1) or the drag pad (controlMode 0).
     */
    public final void update() {
        if (actionCooldown > 0) {
            actionCooldown--;
        }
        if (activeTab > 0 && GameBootstrap.dragIdle) {
            int rowSpacing = GameBootstrap.lineHeight + 8;
            // Rows are stacked in the rightmost 70 px starting at y=60. With lineHeight 12 the
            // spacing is 20, so row 2 spans y 100 to 120. The first row hit ends the scan, even
            // when its candidate is disabled.
            for (int row = 0; row < candidateList.size(); row++) {
                if (GameBootstrap.hitTest(RenderCanvas.screenWidth - 70, 60 + rowSpacing * row, 70, rowSpacing)) {
                    GameBootstrap.dragIdle = false;
                    Sprite3 candidate;
                    if ((candidate = (Sprite3) candidateList.get(row)) != null && !candidate.isDisabled()) {
                        BattleScene.activePlayer = candidate;
                        candidate.onSelect();
                        redrawRequested = true;
                        activeTab = 0;
                    }
                    break;
                }
            }
        }
        if (RegionMap.pathMode != 3) {
            HudRenderer self = this;
            // Reset to true every frame. Any button that calls activateSlot clears it, which skips
            // all world taps, entity moves and both control modes for that frame.
            initialized = true;
            HudRenderer hud = self;
            if (activeLabel != null && activeLabel.size() != 0) {
                if (GameBootstrap.hitTest(RenderCanvas.screenWidth - 14, RenderCanvas.screenHeight / 2 - 35, 16, 40)) {
                    if (GameBootstrap.dragIdle) {
                        GameBootstrap.dragIdle = false;
                        hud.highlighted = false;
                        hud.shouldRedraw = true;
                    } else if (GameBootstrap.pendingClear || GameBootstrap.dragging) {
                        hud.highlighted = true;
                        hud.flashTimer = 3;
                    }
                }
                // The panel auto-opens on press only while it is fully closed (energy 0).
                if ((GameBootstrap.active || GameBootstrap.pendingClear) && hud.energy == 0) {
                    hud.shouldRedraw = true;
                }
                if (hud.flashTimer > 0) {
                    hud.flashTimer--;
                }
                // Slides the panel between 0 and 75 in steps of 5
                if (hud.shouldRedraw) {
                    // Direction flips only at the endpoints. Setting shouldRedraw mid-slide keeps
                    // the current direction, and the clamps keep energy inside 0..75. A full open
                    // or close takes 15 frames.
                    if (hud.energy == 0) {
                        hud.fontSize = 5;
                    }
                    if (hud.energy == 75) {
                        hud.fontSize = -5;
                    }
                    hud.energy += hud.fontSize;
                    if (hud.energy == 0 || hud.energy == 75) {
                        hud.shouldRedraw = false;
                    }
                    if (hud.fontSize > 0 && hud.energy >= 75) {
                        hud.energy = 75;
                    } else if (hud.fontSize < 0 && hud.energy <= 0) {
                        hud.energy = 0;
                    }
                }
            }
            for (int i = 0; i < barPositions.length; i++) {
                // Bar 2 is ignored while the camera animates unless cooldown > 0, and bar 5 needs
                // a building. The hit box is padded 2 px on each side.
                if ((i != 2 || !GameBootstrap.cameraRig.isAnimating() || cooldown > 0) && (i != 5 || BattleScene.defaultSlot.building != null) && GameBootstrap.hitTest(barPositions[i][0] - 2, barPositions[i][1] - 2, barSizes[i][0] + 4, barSizes[i][1] + 4)) {
                    if (GameBootstrap.dragIdle) {
                        GameBootstrap.dragIdle = false;
                        self.activateSlot(i);
                        initialized = false;
                        break;
                    }
                    if (GameBootstrap.pendingClear || GameBootstrap.dragging) {
                        // heldKey uses separate ranges so sources stay distinct: 100+i for bars,
                        // 106 for the base button, slotIds[i] for grid cells, 200+i for extra
                        // slots, and the directionOrder values for the pad.
                        heldKey = i + 100;
                        actionCooldown = 3;
                        break;
                    }
                }
            }
            if (GameBootstrap.hitTest(baseX2, baseY2 - 3, 22, 22)) {
                if (GameBootstrap.dragIdle) {
                    GameBootstrap.dragIdle = false;
                    self.activateSlot(7);
                    initialized = false;
                } else if (GameBootstrap.pendingClear || GameBootstrap.dragging) {
                    heldKey = 106;
                    actionCooldown = 3;
                }
            }
            if (GameBootstrap.hitTest(cancelX, bottomEdge - 3, 22, 22) && GameBootstrap.dragIdle) {
                GameBootstrap.dragIdle = false;
                self.activateSlot(6);
                initialized = false;
            }
            HudLayout.refreshLayout();
            // The top-right 74x40 area reselects the active player only when its mode2 is 0 or 2.
            if (GameBootstrap.hitTestArea(RenderCanvas.screenWidth - 74, 0, 74, 40) && BattleScene.activePlayer != null && (BattleScene.activePlayer.mode2 == 0 || BattleScene.activePlayer.mode2 == 2)) {
                GameBootstrap.dragIdle = false;
                BattleScene.activePlayer.onSelect();
            }
            if (initialized) {
                if (self.dragState == 0) {
                    for (int i = 0; i < baseOffsets.length; i++) {
                        int x = baseOffsets[i][0] - labelWidth / 2;
                        int y = baseOffsets[i][1] - labelWidth / 2;
                        int size = labelWidth;
                        if (GameBootstrap.hitTest(x, y, size, size)) {
                            if (GameBootstrap.dragIdle) {
                                CellSlot cell;
                                // Busy is set only with no active player and an unlocked item in
                                // the tapped cell.
                                if (BattleScene.activePlayer == null && (cell = AlertDispatcher.cellGrid[AlertDispatcher.currentSlot][i]).item != null && !cell.item.locked) {
                                    BattleScene.defaultSlot.setBusy(true);
                                }
                                AlertDispatcher.scanCursor = i;
                                BattleScene.defaultSlot.selectSlot(i);
                                break;
                            } else if (GameBootstrap.pendingClear || GameBootstrap.dragging) {
                                heldKey = slotIds[i];
                                actionCooldown = 3;
                            }
                        }
                    }
                    if (!GameBootstrap.cameraRig.isAnimating() && GameBootstrap.keyboardEnabled && BattleScene.fullscreen) {
                        for (int i = 0; i < extraSlotPositions.length; i++) {
                            int x = extraSlotPositions[i][0] - labelWidth / 2;
                            int y = extraSlotPositions[i][1] - labelWidth / 2;
                            int size = labelWidth;
                            if (GameBootstrap.hitTest(x, y, size, size)) {
                                if (GameBootstrap.dragIdle) {
                                    BattleScene.defaultSlot.dropOn(i);
                                    heldKey = i + 200;
                                    actionCooldown = 3;
                                    break;
                                }
                            }
                        }
                    }
                }
                HudRenderer hudRef = self;
                // Moves are throttled to one burst per 20 frames. An entity qualifies when it is
                // within grid distance 28 of the cursor in world coordinates (screen cursor plus
                // camera offset) and within 48 px horizontally and 72 px vertically of the player.
                if (self.moveDelay <= 0) {
                    int cursorX = GameBootstrap.cursorX + Link.sharedTimer.offsetX;
                    int cursorY = GameBootstrap.cursorY + Link.sharedTimer.offsetY;
                    for (int j = 0; j < RegionMap.entities.size(); j++) {
                        Sprite4 entity;
                        if (Sprite3.gridDistance((entity = (Sprite4) RegionMap.entities.get(j)).posX, entity.posY, cursorX, cursorY) < 28 && MathUtil.abs(BattleScene.defaultSlot.posX - entity.posX) < 48 && MathUtil.abs(BattleScene.defaultSlot.posY - entity.posY) < 72) {
                            if (BattleScene.defaultSlot.baseEnergy > 0 && BattleScene.defaultSlot.active == 0 && BattleScene.defaultSlot.mode == 0) {
                                hudRef.moveDelay = 20;
                                Network.beginAction();
                                Network.sendMove((short) entity.posX, (short) entity.posY);
                            }
                        }
                    }
                } else {
                    hudRef.moveDelay--;
                }
                if (controlMode == 1) {
                    HudRenderer hudSelf = self;
                    if (!AlertDispatcher.paused) {
                        int cursorX = GameBootstrap.cursorX + Link.sharedTimer.offsetX;
                        int cursorY = GameBootstrap.cursorY + Link.sharedTimer.offsetY;
                        Sprite3 target = null;
                        if (GameBootstrap.dragIdle && hudSelf.cursorX2 == 0) {
                            hudSelf.dragging = false;
                            // Sprites are picked only within costThreshold - 15 of the player,
                            // unless mode is 4. Activation below uses the full costThreshold, so
                            // any picked sprite also passes that distance test.
                            if (Sprite3.gridDistance(cursorX, cursorY, BattleScene.defaultSlot.posX, BattleScene.defaultSlot.posY) <= AlertDispatcher.costThreshold - 15 || BattleScene.defaultSlot.mode == 4) {
                                target = hudSelf.spriteAt(cursorX, cursorY);
                            }
                            if (target != null && target.mode2 != 1) {
                                AlertDispatcher.setPaused(false);
                            }
                            if (target != null) {
                                BattleScene.activePlayer = target;
                                if (Sprite3.gridDistance(target.posX, target.posY, BattleScene.defaultSlot.posX, BattleScene.defaultSlot.posY) <= AlertDispatcher.costThreshold && BattleScene.defaultSlot.mode != 4) {
                                    GameBootstrap.dragIdle = false;
                                    BattleScene.activePlayer.activate();
                                    redrawRequested = true;
                                    if (BattleScene.defaultSlot.isValidTarget(BattleScene.activePlayer)) {
                                        BattleScene.spawnEffect((short) 24, 0, BattleScene.activePlayer.posX, BattleScene.activePlayer.posY, BattleScene.activePlayer.kind, BattleScene.activePlayer.mode2, (byte) 0, null);
                                        hudSelf.dragging = true;
                                    }
                                    hudSelf.cursorFrames = null;
                                }
                            }
                            int probe;
                            // Blocked tile: try three neighbouring cells one row below (or above near the bottom)
                            if ((probe = GameBootstrap.cameraRig.probeTile(cursorX, cursorY)) == -1 || probe == 1) {
                                int candX = cursorX - 24;
                                int candY = cursorY + 24;
                                if (cursorY + Link.sharedTimer.offsetY > GameBootstrap.cameraRig.pixelHeight - 140) {
                                    candY = cursorY - 24;
                                }
                                for (int k = 0; k < 3; k++) {
                                    int step;
                                    if ((step = GameBootstrap.cameraRig.probeTile(candX + k * 24, candY)) != -1 && step != 1) {
                                        cursorX = candX + k * 24;
                                        cursorY = candY;
                                        probe = GameBootstrap.cameraRig.probeTile(cursorX, cursorY);
                                        break;
                                    }
                                }
                            }
                            if (probe == -1 || probe == 1 || BattleScene.defaultSlot.mode == 4) {
                                hudSelf.cursorFrames = null;
                                if (candidateList.size() > 0) {
                                    GameBootstrap.dragIdle = false;
                                }
                            } else {
                                if (cursorX > BattleScene.defaultSlot.posX) {
                                    hudSelf.pathDirection = 2;
                                } else {
                                    hudSelf.pathDirection = 0;
                                }
                                // Pathfinding runs from the tapped tile to the player's tile with
                                // a limit of 100. Any result longer than 100 entries is discarded
                                // below, so a far target produces no move.
                                hudSelf.cursorFrames = GameBootstrap.cameraRig.findPath(cursorX / RegionMap.TILE_SIZE, cursorY / RegionMap.TILE_SIZE, BattleScene.defaultSlot.posX / RegionMap.TILE_SIZE, BattleScene.defaultSlot.posY / RegionMap.TILE_SIZE, 100, BattleScene.defaultSlot);
                                hudSelf.pathTargetX = cursorX;
                                hudSelf.pathTargetY = cursorY;
                                if (hudSelf.cursorFrames != null && hudSelf.cursorFrames.length > 100) {
                                    hudSelf.cursorFrames = null;
                                }
                                hudSelf.cursorX2 = 2;
                            }
                        }
                        // cursorX2 is a two-frame countdown. The tap frame sets it to 2 and it
                        // drops to 1 below, so the path is committed on the following frame, when
                        // it falls to 0. No new tap is read until then, because the tap branch
                        // requires cursorX2 == 0.
                        if (hudSelf.cursorX2 > 0) {
                            if (hudSelf.cursorX2 == 1 && hudSelf.cursorFrames != null && BattleScene.defaultSlot.mode != 4 && BattleScene.defaultSlot.mode != 2) {
                                AlertDispatcher slot = BattleScene.defaultSlot;
                                AlertDispatcher slot2 = BattleScene.defaultSlot;
                                Sprite3 slot3 = BattleScene.defaultSlot;
                                // Restart the player's movement from its current position before
                                // handing it the new path. pendingMoves is set to 2 only when an
                                // earlier path was still attached.
                                slot3.targetX = slot3.posX;
                                Sprite3 slot4 = BattleScene.defaultSlot;
                                slot4.anchorY = slot4.posY;
                                if (BattleScene.defaultSlot.extraFrames != null) {
                                    BattleScene.defaultSlot.pendingMoves = 2;
                                }
                                BattleScene.defaultSlot.extraFrames = hudSelf.cursorFrames;
                                BattleScene.defaultSlot.dirState = hudSelf.pathDirection;
                                int pathX = hudSelf.pathTargetX;
                                int pathY = hudSelf.pathTargetY;
                                // The committed destination is kept in barX/barY, and pulseTicks
                                // restarts from 0.
                                barX = pathX;
                                barY = pathY;
                                pulseTicks = 0;
                                hudSelf.cursorFrames = null;
                                if (!hudSelf.dragging) {
                                    AlertDispatcher.setPaused(false);
                                    if (redrawRequested) {
                                        redrawRequested = false;
                                    }
                                    if (BattleScene.defaultSlot.inputHandler != null) {
                                        BattleScene.defaultSlot.inputHandler = null;
                                    }
                                }
                                GameBootstrap.dragIdle = false;
                            }
                            hudSelf.cursorX2--;
                        }
                        refreshCursor();
                    }
                    // Returning here means control mode 0 never runs in the same frame as mode 1.
                    return;
                }
                if (controlMode == 0) {
                    HudRenderer hudState = self;
                    // The pad zone is a square 4*dragRadius wide centred on the anchor. For
                    // example, dragRadius 20 gives an 80x80 box starting at anchor-40.
                    if ((GameBootstrap.pendingClear || GameBootstrap.dragging) && GameBootstrap.hitTestRect(anchorX - 2 * dragRadius, anchorY - 2 * dragRadius, dragRadius << 2, dragRadius << 2)) {
                        int dir;
                        int dirIndex;
                        // Angle from the anchor picks one of the four entries of directionOrder
                        if ((dir = MathUtil.angle(GameBootstrap.cursorX - anchorX, GameBootstrap.cursorY - anchorY)) > 45 && dir <= 135) {
                            dirIndex = 3;
                        } else if (dir > 135 && dir <= 225) {
                            dirIndex = 0;
                        } else if (dir > 225 && dir <= 315) {
                            dirIndex = 2;
                        } else {
                            dirIndex = 1;
                        }
                        GameBootstrap.clearSelection();
                        GameBootstrap.pendingClear = true;
                        GameBootstrap.dragIdle = false;
                        heldKey = hudState.directionOrder[dirIndex];
                        // heldKey must be a valid index into flags.
                        GameBootstrap.flags[heldKey] = true;
                        actionCooldown = 3;
                        AlertDispatcher.setPaused(false);
                        if (BattleScene.defaultSlot.inputHandler != null) {
                            BattleScene.defaultSlot.inputHandler = null;
                        }
                    }
                    Sprite3 hit;
                    // Taps inside the 100x100 box around the anchor are left to the pad. Only taps
                    // outside it select a sprite.
                    if (GameBootstrap.dragIdle && !GameBootstrap.hitTestBox(anchorX - 50, anchorY - 50, 100, 100) && (hit = hudState.spriteAt(GameBootstrap.cursorX + Link.sharedTimer.offsetX, GameBootstrap.cursorY + Link.sharedTimer.offsetY)) != null) {
                        BattleScene.activePlayer = hit;
                        hit.activate();
                    }
                    return;
                }
            }
        }
    }
}
