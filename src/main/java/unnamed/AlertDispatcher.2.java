package unnamed;

import java.util.Enumeration;

public final class AlertDispatcher extends CacheWalker {

    public static boolean flagA = true;
    public static boolean paused = false;
    public static byte musicState = 0;
    public static byte stateC = 0;
    public static byte activeWalkState = 1;
    public static byte runEnabled = 0;
    public static int costThreshold = 29999;
    public static ItemList defaultMode = new ItemList((byte) 0);
    public static short[] backupShorts = new short[5];
    public static short[] pendingShorts;
    public static Store properties = new Store();
    public static String logText = "";
    public static int heightLimit = 40;
    private static boolean idleFlag;
    private static int idleTicks4;
    public static boolean enabledA;
    public static boolean enabledB;
    public static int destX, destY;
    private static short lastY;
    public int idleCount2 = 0;
    public boolean expanded = false;
    public Monster okButton;
    public Monster cancelButton;
    private int gapA = 0;
    private int gapB = 0;
    public static boolean closingFlag;
    public static long clock;
    private static long clockStep;
    public static byte loginState;
    private static int loginTicks;

    public final void update() {
        TickHooks.beforeUpdate();
        if (active != 0) {
            updateSpecialState();
        }
        updateStatus();
        if (isStunned()) {
            velocityX = 0;
            velocityY = 0;
            if (mode == 1) {
                mode = 0;
            }
            if (inputHandler != null) {
                if (inputHandler.closed) {
                    inputHandler = null;
                } else {
                    inputHandler.interrupt();
                    // effectTimer is set only when historyLimit had run out. The limit is then
                    // refilled to 150 on every stunned update.
                    if (historyLimit <= 0) {
                        effectTimer = 20;
                    }
                    historyLimit = 150;
                }
            }
            if (extraFrames != null) {
                extraFrames = null;
            }
            if (hasFlag((short) 1)) {
                dirState = selectionStart;
            }
        }
        handleInput();
        if (mode != 2 && !focused) {
            AlertDispatcher self = this;
            if (active == 0) {
                if (GameBootstrap.cameraRig.tileAt(self.posX + self.velocityX, self.posY + self.velocityY) == 1) {
                    // Blocked ahead: try to slide sideways around the blocking tile
                    Sprite3 sprite = self;
                    RegionMap map = GameBootstrap.cameraRig;
                    int nextX = sprite.posX + sprite.velocityX;
                    // The tile index is row-major, so index % blocksX is the column. It stops a
                    // left slide from column 0 and a right slide from the last column.
                    int tileIndex = (sprite.posY + sprite.velocityY) / RegionMap.TILE_SIZE * map.blocksX + nextX / RegionMap.TILE_SIZE;
                    if (sprite.velocityY != 0) {
                        // A sideways slide needs both the cell beside the target and the cell
                        // beside the current position to be passable (type 0 or 2), so the sprite
                        // cannot cut a corner.
                        if (tileIndex % GameBootstrap.cameraRig.blocksX > 0 && (GameBootstrap.cameraRig.tileAt(sprite.posX + sprite.velocityX - RegionMap.TILE_SIZE, sprite.posY + sprite.velocityY) == 0 || GameBootstrap.cameraRig.tileAt(sprite.posX + sprite.velocityX - RegionMap.TILE_SIZE, sprite.posY + sprite.velocityY) == 2) && (GameBootstrap.cameraRig.tileAt(sprite.posX + sprite.velocityX - RegionMap.TILE_SIZE, sprite.posY) == 0 || GameBootstrap.cameraRig.tileAt(sprite.posX + sprite.velocityX - RegionMap.TILE_SIZE, sprite.posY) == 2)) {
                            sprite.velocityX = -sprite.comboCount;
                            sprite.dirState = 0;
                            sprite.velocityY = 0;
                        } else if (tileIndex % GameBootstrap.cameraRig.blocksX < GameBootstrap.cameraRig.blocksX - 1 && (GameBootstrap.cameraRig.tileAt(sprite.posX + sprite.velocityX + RegionMap.TILE_SIZE, sprite.posY + sprite.velocityY) == 0 || GameBootstrap.cameraRig.tileAt(sprite.posX + sprite.velocityX + RegionMap.TILE_SIZE, sprite.posY + sprite.velocityY) == 2) && (GameBootstrap.cameraRig.tileAt(sprite.posX + sprite.velocityX + RegionMap.TILE_SIZE, sprite.posY) == 0 || GameBootstrap.cameraRig.tileAt(sprite.posX + sprite.velocityX + RegionMap.TILE_SIZE, sprite.posY) == 2)) {
                            sprite.velocityX = sprite.comboCount;
                            sprite.dirState = 2;
                            sprite.velocityY = 0;
                        } else {
                            sprite.velocityY = 0;
                        }
                    } else if (sprite.velocityX != 0) {
                        // For horizontal motion, sliding up is preferred. Down is tried only when
                        // either upper cell is blocked. If neither works, only the horizontal
                        // velocity is dropped.
                        if (GameBootstrap.cameraRig.tileAt(sprite.posX + sprite.velocityX, sprite.posY + sprite.velocityY - RegionMap.TILE_SIZE) != 0 && GameBootstrap.cameraRig.tileAt(sprite.posX + sprite.velocityX, sprite.posY + sprite.velocityY - RegionMap.TILE_SIZE) != 2 || GameBootstrap.cameraRig.tileAt(sprite.posX, sprite.posY + sprite.velocityY - RegionMap.TILE_SIZE) != 0 && GameBootstrap.cameraRig.tileAt(sprite.posX, sprite.posY + sprite.velocityY - RegionMap.TILE_SIZE) != 2) {
                            if ((GameBootstrap.cameraRig.tileAt(sprite.posX + sprite.velocityX, sprite.posY + sprite.velocityY + RegionMap.TILE_SIZE) == 0 || GameBootstrap.cameraRig.tileAt(sprite.posX + sprite.velocityX, sprite.posY + sprite.velocityY + RegionMap.TILE_SIZE) == 2) && (GameBootstrap.cameraRig.tileAt(sprite.posX, sprite.posY + sprite.velocityY + RegionMap.TILE_SIZE) == 0 || GameBootstrap.cameraRig.tileAt(sprite.posX, sprite.posY + sprite.velocityY + RegionMap.TILE_SIZE) == 2)) {
                                sprite.velocityY = sprite.comboCount;
                                sprite.dirState = 3;
                            }
                        } else {
                            sprite.velocityY = -sprite.comboCount;
                            sprite.dirState = 1;
                        }
                        sprite.velocityX = 0;
                    }
                    // Mode 4 is left untouched even when all motion stops.
                    if (sprite.velocityX == 0 && sprite.velocityY == 0 && sprite.mode != 4) {
                        sprite.mode = 0;
                    }
                } else if (RegionMap.pathMode == 4) {
                    Sprite3 sprite = self;
                    Sprite3 mover = self;
                    if (sprite.animator != null && sprite.kind == sprite.animator.kind) {
                        sprite.animator.setMotion(sprite.velocityX, sprite.velocityY);
                        for (int i = 0; i < World.entries.size(); i++) {
                            Sprite3 other;
                            if ((other = (Sprite3) World.entries.get(i)) != sprite && other.animator != null && other.kind == other.animator.kind && Sprite3.isOnScreen(other.posX, other.posY, 50, 50)) {
                                other.animator.setMotion(0, 0);
                                // A move stops when a same-group member lies ahead in the
                                // direction of travel. Downward motion also stops for a member on
                                // the same row (posY <=).
                                if (MathUtil.sameGroup(sprite.animator, other.animator) && (sprite.velocityX > 0 && sprite.posX < other.posX || sprite.velocityX < 0 && sprite.posX > other.posX || sprite.velocityY > 0 && sprite.posY <= other.posY || sprite.velocityY < 0 && sprite.posY > other.posY)) {
                                    if (mover.mode != 4) {
                                        mover.mode = 0;
                                    }
                                    mover.velocityX = 0;
                                    mover.velocityY = 0;
                                    break;
                                }
                            }
                        }
                    }
                }
                if (self.velocityX == 0 && self.velocityY == 0 && RegionMap.isBlocked(GameBootstrap.cameraRig.tileAt(self.posX, self.posY))) {
                    // Stuck on a blocked tile: search outward in widening circles for a free one
                    int radius = 24;
                    // Positions are scaled by 1000 so the trig offset can be added in integer
                    // arithmetic and divided back to pixels. The loop has no other exit than
                    // accepting a tile of type 0 or 2. Each ring samples nine angles (0, 44, …,
                    // 352), then the radius grows by 24.
                    int baseX = self.posX * 1000;
                    int baseY = self.posY * 1000;
                    int angle = 0;
                    int found;
                    do {
                        found = 0;
                        int tryX = baseX + MathUtil.cos(angle) * radius;
                        int tryY = baseY + MathUtil.sin(angle) * radius;
                        int tile;
                        // Negative candidates are skipped because integer division truncates
                        // toward zero, so -500 / 1000 would land on coordinate 0 instead of off
                        // the map.
                        if (tryX >= 0 && tryY >= 0 && ((tile = GameBootstrap.cameraRig.tileAt(tryX / 1000, tryY / 1000)) == 0 || tile == 2)) {
                            self.posX = tryX / 1000;
                            self.posY = tryY / 1000;
                            self.onPositionChanged();
                            found = 1;
                        }
                        angle += 44;
                        if (angle >= 360) {
                            angle = 0;
                            radius += 24;
                        }
                    } while (found == 0);
                }
            }
        }
        AlertDispatcher self = this;
        if (RegionMap.pathMode == 3) {
            self.updateFollow();
        }
        if (self.baseEnergy <= 0) {
            self.baseEnergy = 0;
            self.marginLeft = 0;
            if (self.mode != 4) {
                if (self.controller2 != null) {
                    self.controller2 = null;
                }
                if (self.inputHandler != null) {
                    self.inputHandler.closed = true;
                }
                if (self.extraFrames != null) {
                    self.extraFrames = null;
                }
                setAutoMode(false);
                HudRenderer.hud.clear();
                self.refreshState();
                self.tickCounter += 1L;
                // After 40 such updates without energy, the target is cleared.
                if (self.tickCounter >= 40L) {
                    self.setTarget((Sprite3) null);
                }
            }
            if (runEnabled != 0) {
                // While energy is zero, a tick is sent on the first update and then every 101
                // updates as lastY counts down from 100.
                if (lastY <= 0) {
                    ClientSession.getInstance().sendTick();
                    lastY = 100;
                } else {
                    lastY--;
                }
            }
        }
        if (self.extraFrames != null) {
            AlertDispatcher walker = self;
            if (MathUtil.abs(self.posX - walker.targetX) <= walker.comboCount && MathUtil.abs(walker.posY - walker.anchorY) <= walker.comboCount) {
                // The next waypoint is taken only once within comboCount of the current one on
                // both axes. Running past the last entry ends the path by clearing extraFrames.
                if (walker.pendingMoves > walker.extraFrames.length - 1) {
                    walker.pendingMoves = 0;
                    walker.extraFrames = null;
                } else {
                    // Each path entry packs the tile x in the high byte and the tile y in the low byte
                    byte tileX = (byte) (walker.extraFrames[walker.pendingMoves] >> 8);
                    byte tileY = (byte) walker.extraFrames[walker.pendingMoves];
                    // The tile coordinates are signed bytes, so values above 127 come out
                    // negative. The target is the tile's centre; with TILE_SIZE 16, entry 0x0305
                    // gives tileX 3 and targetX 3*16+8 = 56.
                    walker.targetX = tileX * RegionMap.TILE_SIZE + RegionMap.TILE_SIZE / 2;
                    walker.anchorY = tileY * RegionMap.TILE_SIZE + RegionMap.TILE_SIZE / 2;
                    walker.pendingMoves++;
                }
            }
            self.walkPath();
        } else if (!flagA) {
            flagA = true;
            self.xPosition = self.posX;
            self.yPosition = self.posY;
        }
        TickHooks.afterMove(this);
        // Copies the pending values once, then clears them so the copy happens only when a new
        // array arrives. backupShorts takes the pending length.
        if (pendingShorts != null) {
            backupShorts = new short[pendingShorts.length];
            for (int i = 0; i < pendingShorts.length; i++) {
                backupShorts[i] = pendingShorts[i];
            }
            pendingShorts = null;
        }
        // Runs on every 20th columnCount. Idle members that are 48 or more pixels from their
        // remembered spot get a random nearby target. Otherwise they head back to the remembered
        // spot, and their current position becomes the new one.
        if (RegionMap.pathMode == 4 && self.animator != null && self.animator.kind == self.kind && GameBootstrap.columnCount % 20 == 0) {
            Sprite3 sprite = self;
            self.animator.setMotion(0, 0);
            for (int i = 0; i < World.entries.size(); i++) {
                Sprite3 other;
                if ((other = (Sprite3) World.entries.get(i)) != sprite && other.animator != null && other.animator.kind == other.kind && other.velocityX == 0 && other.velocityY == 0) {
                    other.animator.setMotion(0, 0);
                    if (MathUtil.sameGroup(sprite.animator, other.animator)) {
                        if (MathUtil.abs(other.xTarget - other.posX) >= 48 || MathUtil.abs(other.yTarget - other.posY) >= 48) {
                            int newX = 0;
                            int newY = 0;
                            // If all four tries hit blocked tiles, the last candidate is used
                            // anyway.
                            for (int attempt = 0; attempt < 4; attempt++) {
                                newX = other.posX + MathUtil.random(24, 48);
                                newY = other.posY + MathUtil.random(24, 48);
                                if (!RegionMap.isBlocked(GameBootstrap.cameraRig.tileAt(newX, newY))) {
                                    break;
                                }
                            }
                            other.targetX = newX;
                            other.anchorY = newY;
                            other.xTarget = other.posX;
                            other.yTarget = other.posY;
                            continue;
                        }
                        other.targetX = other.xTarget;
                        other.anchorY = other.yTarget;
                        other.xTarget = other.posX;
                        other.yTarget = other.posY;
                    }
                }
            }
        }
        syncState(false);
        refreshState();
        AlertDispatcher owner = this;
        gapA++;
        owner.gapB++;
        autoActions: {
            if (owner.mode != 4 && owner.baseEnergy > 0 && !paused) {
                if (enabledA) {
                    if (owner.hasSkill((byte) 1)) {
                        // The target is searched again when missing, exhausted, or 500 updates
                        // after the last search; gapA and gapB grow every update.
                        if (owner.okButton == null || owner.okButton.quantity <= 0 || owner.gapA >= 500) {
                            owner.okButton = findNearest((byte) 1);
                            owner.gapA = 0;
                        }
                        if (owner.okButton != null && owner.okButton.quantity > 0) {
                            owner.okButton.activate();
                        }
                    }
                    if (owner.hasSkill((byte) 2)) {
                        if (owner.cancelButton == null || owner.cancelButton.quantity <= 0 || owner.gapB >= 500) {
                            owner.cancelButton = findNearest((byte) 2);
                            owner.gapB = 0;
                        }
                        if (owner.cancelButton != null && owner.cancelButton.quantity > 0) {
                            owner.cancelButton.activate();
                        }
                    }
                }
                if (musicState > 0 && owner.mode != 2 && HudRenderer.blinkEnabled) {
                    owner.useSkill(musicState == 2);
                    // Runs only on updates where columnCount % 5 == 1. The loop exits at the first
                    // entry that passes every check, including canUse.
                    if (stateC == 1 && QuickSlots.itemStates != null && GameBootstrap.columnCount % 5 == 1) {
                        AlertDispatcher caster = owner;
                        ItemDef item;
                        // Stops at the first quick-slot entry that is usable right now
                        for (int i = 0; i < QuickSlots.itemStates.length && (QuickSlots.itemStates[i][1] != 1
                                || (item = ItemDef.lookup(QuickSlots.itemStates[i][0])) == null
                                || requiredLevel((int) item.threshold) > caster.marginLeft
                                || !FloatingNumber.forId(item.maxQuantity).isReady()
                                || !caster.canUse(item)); i++) {}
                    }
                }
                if (enabledB) {
                    Sprite3 origin = owner;
                    // Checked only on every 200th columnCount. Once closingFlag is set, the next
                    // check shows the message and skips the rest of the auto actions, including
                    // the entity scan.
                    if (GameBootstrap.columnCount % 200 == 0) {
                        if (closingFlag) {
                            HudRenderer.showMessage(GameStrings.bagFullMessage, Fonts.font);
                            break autoActions;
                        }
                        // The flag is set when defaultMode reaches heightLimit entries but is
                        // reported only at the next 200-update check.
                        if (defaultMode.size() >= heightLimit) {
                            closingFlag = true;
                        }
                    }
                    for (int i = 0; i < World.entries.size(); i++) {
                        Sprite3 other;
                        // notified ensures each entity is sent at most once, and only when it is
                        // within costThreshold.
                        if ((other = (Sprite3) World.entries.get(i)) != null && !other.notified && other.slotEntries == null) {
                            int eligible = 0;
                            if (other.prefix != "") {
                                eligible = 0;
                            } else if (other.mode2 == 5 || other.mode2 == 7) {
                                eligible = 1;
                            } else if (other.mode2 == 4 || other.mode2 == 3) {
                                Sprite3 candidate = other;
                                int allowed;
                                if (other.mode2 == 4) {
                                    if (candidate.highlight == 5) {
                                        // Highlight 5 is judged by selectedIndex2[2], other mode2
                                        // 4 entities by [1], and mode2 3 by [0]. A value of 0
                                        // allows all, and 3 in [0] or [1] allows none.
                                        if (SelectorPanel.selectedIndex2[2] == 0) {
                                            allowed = 1;
                                        } else {
                                            allowed = 0;
                                        }
                                    } else if (SelectorPanel.selectedIndex2[1] == 3) {
                                        allowed = 0;
                                    } else if (SelectorPanel.selectedIndex2[1] == 0) {
                                        allowed = 1;
                                    } else if (candidate.highlight == 4 && SelectorPanel.selectedIndex2[1] == 2) {
                                        allowed = 1;
                                    } else if (candidate.highlight == 6 && SelectorPanel.selectedIndex2[1] == 1) {
                                        allowed = 1;
                                    } else {
                                        allowed = 0;
                                    }
                                } else if (candidate.mode2 == 3 && !closingFlag && SelectorPanel.selectedIndex2[0] != 3) {
                                    if (SelectorPanel.selectedIndex2[0] == 0) {
                                        allowed = 1;
                                    } else if (candidate.highlight > SelectorPanel.selectedIndex2[0]) {
                                        allowed = 1;
                                    } else {
                                        allowed = 0;
                                    }
                                } else {
                                    allowed = 0;
                                }
                                if (allowed != 0) {
                                    eligible = 1;
                                }
                            }
                            if (eligible != 0 && Sprite3.distance(origin.posX, origin.posY, other.posX, other.posY) < costThreshold) {
                                ClientSession.getInstance().sendTarget(other.kind, other.mode2);
                                other.notified = true;
                            }
                        }
                    }
                }
            } else {
                setAutoMode(false);
            }
        }
        if (focused) {
            moveToFocus();
            if (extraFrames != null) {
                extraFrames = null;
            }
            // Focus ends only when strictly within comboCount on both axes.
            if (MathUtil.abs(posX - targetX) < comboCount && MathUtil.abs(posY - anchorY) < comboCount) {
                focused = false;
            }
        } else if (extraFrames == null && inputHandler != null) {
            if (inputHandler.closed) {
                inputHandler = null;
            } else {
                inputHandler.advance();
            }
        }
        // Cooldowns count down by the time elapsed since they were last updated
        Enumeration enumeration = properties.keys();
        while (enumeration.hasMoreElements()) {
            String key = (String) enumeration.nextElement();
            FloatingNumber cooldown;
            if ((cooldown = (FloatingNumber) properties.get(key)).value > -150) {
                // Elapsed time is subtracted and the timestamp advanced. For example, value 1000,
                // time 5000 and lastTickTime 5300 give value 700 and time 5300. Entries at or
                // below -150 are no longer updated.
                cooldown.value = (int) (cooldown.value - (GameBootstrap.lastTickTime - cooldown.time));
                cooldown.time = GameBootstrap.lastTickTime;
            }
        }
        if (!idleFlag) {
            if (++idleTicks4 > 60) {
                idleFlag = true;
                idleTicks4 = 0;
            }
        }
        if (World.hasLoggedIn && mode != 2) {
            World.hasLoggedIn = false;
        }
        Sprite3 player = this;
        // The clock eases down to sessionStart. The step is a tenth of the gap, at least 100, and
        // stays fixed until the clock arrives. A gap of 5000 gives step 500 and arrival after 10
        // updates. A gap of 600 gives 60, raised to 100.
        if (clock > player.sessionStart) {
            HudRenderer.scrollOffset = 60;
            HudRenderer.scrollRow = 0;
            if (clockStep != 0L) {
                if ((clock -= clockStep) <= player.sessionStart) {
                    clock = player.sessionStart;
                    clockStep = 0L;
                }
            } else if ((clockStep = (clock - player.sessionStart) / 10L) < 100L) {
                clockStep = 100L;
            }
        } else {
            clock = player.sessionStart;
            clockStep = 0L;
        }
        // Login walk states: 0 decides, 1 plans a path, 2 waits for it to finish, 5 retargets
        // every 200 updates, and 4 is finished.
        if (loginState != 4) {
            AlertDispatcher autoWalker = this;
            if (loginState == 0) {
                loginTicks = 0;
                if (!GameBootstrap.cameraRig.isRestricted()) {
                    // Both destination coordinates must be non-zero, otherwise the walk is
                    // skipped.
                    if (destX != 0 && destY != 0) {
                        loginState = 1;
                    } else {
                        loginState = 4;
                    }
                } else {
                    loginState = 4;
                }
            } else if (loginState == 1) {
                ViewState.reset();
                Sprite3 slotX = World.defaultSlot;
                slotX.targetX = slotX.posX;
                Sprite3 slotY = World.defaultSlot;
                slotY.anchorY = slotY.posY;
                // Destination and current position are passed in tile units, destination first.
                autoWalker.extraFrames = GameBootstrap.cameraRig.findPath(destX / RegionMap.TILE_SIZE, destY / RegionMap.TILE_SIZE, autoWalker.posX / RegionMap.TILE_SIZE, autoWalker.posY / RegionMap.TILE_SIZE, 200, autoWalker);
                loginState = 2;
            } else if (loginState == 2) {
                // The path counts as done once extraFrames is cleared, either by running out of
                // waypoints or by focus handling.
                if (autoWalker.extraFrames == null) {
                    autoWalker.selectNextTarget();
                    setAutoMode(true);
                    loginState = 5;
                    String previousLog = logText;
                    logText = new StringBuffer(String.valueOf(previousLog)).append(GameStrings.disconnectAutoLoginMessage).append(GameBootstrap.currentTimeText()).append("\n").toString();
                    GameBootstrap.chatOutput.addMessage(GameStrings.systemLabel, "", logText, (byte) 1, false);
                }
            } else if (loginState == 5) {
                loginTicks++;
                if (loginTicks % 200 == 0) {
                    if (musicState != activeWalkState) {
                        int attempts = 0;
                        // Retargets at most 10 times until the active player has mode2 1.
                        do {
                            attempts++;
                            autoWalker.selectNextTarget();
                        } while (attempts != 10 && (World.activePlayer == null || World.activePlayer.mode2 != 1));
                        setAutoMode(true);
                        loginTicks = 0;
                    } else {
                        loginState = 4;
                    }
                }
            }
        }
        if (expanded) {
            idleCount2++;
            // Once past 87, this fires on every later update, since idleCount2 is not reset here.
            if (idleCount2 > 87) {
                GameBootstrap.frameSync.setEnabled(false);
                ClientSession.getInstance().sendCommand((byte) 3);
            }
        }
        // The base update runs after all movement here. savedY is clamped to at least 500
        // afterwards.
        super.update();
        if (ViewState.savedY < 500) {
            ViewState.savedY = 500;
        }
    }

}
