/*
 * Drives the player's own sprite and holds the static state that the slot bar, target, bag and
 * route code share. The main per-tick entry is update(). It syncs the position to the server and
 * stops the hero while a blocker runs. It then reads keys through handleInput, slides around
 * blocked tiles, handles running out of energy and walks any packed tile path in extraFrames. Next
 * it runs the auto actions: item use, route fighting and pickup requests. It then steps the
 * auto-login walk and ends with super.update(). Casting goes selectSlot or advanceRoute, then
 * resetCell, then canAlert, which builds a UnitMover and stores it in inputHandler so that later
 * updates call tryMove on it until it is done. animate, advance, updateWithCompanion and
 * update(byte) are separate per-tick movers for the mini-game modes and do not go through
 * update().
 */
package unnamed;

import java.util.Enumeration;

public final class AlertDispatcher extends CacheWalker {

    /**
     * When false and no path is being walked, update sets it back to true and copies the current
     * position into xVelocity and yVelocity.
     */
    public static boolean flagA = true;
    /** when set, slot input is queued instead of handled */
    public static boolean paused = false;
    /**
     * Auto-walk state: syncWalkState sets it to activeWalkState or to 0. update calls advanceRoute
     * while it is above 0, in heavy mode when it equals 2.
     */
    public static byte musicState = 0;
    /** index of the active row in {@link #cellGrid} */
    public static byte currentSlot = 0;
    /**
     * When 1 and the route is running, update looks through OptionsPanel.itemStates every five
     * ticks for an entry to cast.
     */
    public static byte stateC = 0;
    /**
     * The value that syncWalkState(true) gives musicState. The login walk compares musicState with
     * it to see whether auto-walking is still on.
     */
    public static byte activeWalkState = 1;
    /**
     * While nonzero and the hero has no energy, update counts lastY down and then sends revive
     * choice 0.
     */
    public static byte runEnabled = 0;
    public static byte stateF = -1;
    /** number of target searches in a row that found nothing */
    private int idleCount = 0;

    /**
     * Search radius: units farther than this are not picked by updateTarget, selectNextTarget or
     * the pickup requests. An existing target is dropped only beyond this plus 29999.
     */
    public static int costThreshold = 29999;
    /**
     * Every 200 ticks the pickup code compares its size with heightLimit. Reaching the limit sets
     * closingFlag.
     */
    public static ItemList defaultMode = new ItemList((byte) 0);
    public static int counterA = 0;
    public static int speedA = 10;
    public static int counterB = 0;
    //实体列表
    public static ItemList entityList = new ItemList((byte) 0);
    public static ItemList secondaryList = new ItemList((byte) 0);
    public static ItemList timerC = new ItemList((byte) 0);
    public static ItemList timerD = new ItemList((byte) 0);
    /**
     * Unit kinds that shouldAlert accepts when this sprite's flag is 1. update replaces it with a
     * copy of pendingShorts.
     */
    public static short[] backupShorts = new short[5];
    /**
     * Set from outside. The next update copies it element by element into a new backupShorts array
     * and clears it, so each new list is taken over once.
     */
    public static short[] pendingShorts;
    public static byte[] slotFlags = new byte[4];
    public static byte[] slotLevels = new byte[4];
    /** slot grid, indexed by row and position */
    public static CellSlot[][] cellGrid;
    /** second row of slots */
    public static CellSlot[] slotRow;
    /**
     * Cooldown table: each value is a FloatingNumber that update decrements by the milliseconds
     * elapsed since its time stamp.
     */
    public static Store properties = new Store();
    public static Loader[] itemSlots = new Loader[5];
    public static short[] itemIds;
    public static ItemList effectList = new ItemList((byte) 0);
    public static ItemList skillList = new ItemList((byte) 0);
    /** slot events queued while paused */
    public static ItemList eventQueue = new ItemList((byte) 0);
    public static ItemList timerH = new ItemList((byte) 0);
    public static byte modeA = 0;
    public static byte modeB = 10;
    public static byte modeC = 0;
    public static byte modeD = (byte) 0;
    public static String titleText = "";
    /**
     * Grows with one line, ending in the game time, each time the auto-login walk reaches its
     * destination. The whole text is added to the game state as a system entry.
     */
    public static String logText = "";
    public static boolean visibleA = false;
    public static short indexA = 0;
    public static short indexB = -1;
    public static DialogBox activePlayer = null;
    public static Lesson[] widgets = new Lesson[2];
    public static int countA = 0;
    /**
     * Bag size at which the pickup code sets closingFlag and stops asking for mode2 3 pickups.
     */
    public static int heightLimit = 40;
    public static int padding = 10;
    public static int selectedA = -1;
    public static int selectedB = -1;
    public static short valueA = 0;
    public static short valueB = 0;
    public static short valueC = 0;
    public static short valueD = 0;
    public static short valueE = 0;
    public static short valueF = 0;
    public static ItemList registry = new ItemList((byte) 0);
    // The bag (Monster items, at most heightLimit) and the pets.
    public static ItemList entries = new ItemList((byte) 0);
    public static ItemList pets = new ItemList((byte) 0);
    public static ItemList timerJ = new ItemList((byte) 0);
    public static ItemList timerK = new ItemList((byte) 0);
    private static boolean idleFlag = false;
    private static int idleTicks4 = 0;
    public static int[][] layoutTable = new int[][]{new int[]{0, 2, 3, 4, 10, 11, 14}, new int[7]};
    public static String[] labels = new String[]{"", "", "", "", "", ""};
    public static boolean enabledA = true;
    public static boolean enabledB = true;
    /**
     * Route anchor: syncWalkState records the default slot's position here when auto-walking
     * starts. advanceRoute and the login walk path back to it.
     */
    public static int destX;
    public static int destY;
    private static boolean hiddenFlag = false;
    /**
     * Leash distance for advanceRoute. The checks in advanceRoute are at this value, at this plus
     * 150 and at this plus 250 (250, 400 and 500 pixels).
     */
    private static int baseRouteDistance = 250;
    /**
     * updateDrag adds dragX and dragY into lastX. dragY is forced to 0 while registry is empty.
     */
    public static short dragX = 0;
    public static short dragY = 0;
    /**
     * Per-mille cooldown reduction used by spawnFloatingNumber: 100 takes ten percent off a
     * cooldown.
     */
    private static short lastX = 0;
    /**
     * Countdown for the automatic revive request. It restarts at 100 after each request, so one is
     * sent every 101 updates.
     */
    private static short lastY = 100;
    /**
     * Per-mille cost increase used by scaleByRatio, for example 50 makes every skill cost five
     * percent more.
     */
    public static short anchorX = 0;
    public boolean locked = false;
    // Shows the level bar over map object -993.
    public boolean enabled = false;

    /**
     * Companion turret, created by updateWithCompanion or update(byte) for the sprite whose kind
     * matches the first registry entry. While it exists, drawDetails draws it around the hero.
     */
    public static Turret scrollBar = null;
    // target lane and the lane currently occupied
    public int columnsA = 2;
    /**
     * Lanes run 0 to 3. animate puts a settled hero at spawnBaseY - 48 + lane * 24, so lane 2 sits
     * exactly at spawnBaseY.
     */
    public int columnsB = 2;
    /**
     * Ticks left in a lane change. Six ticks at 4 pixels per tick cover the 24-pixel lane spacing
     * before posY is snapped to the lane.
     */
    private int bounceTimer = 0;
    /**
     * Set to 50 on each lane change. Random lane changes wait until it has counted down to 0.
     */
    private int cooldown4 = 0;
    /**
     * Counts animate calls while busyCount is 2. After 100 of them the run is wound up even if
     * cars remain.
     */
    public int cursorX = 0;
    /**
     * Road variant: 0 and 2 dodge cars in front, 1 ends the run when a car reaches the hero's
     * lane. Random lane drift happens only in variant 0.
     */
    public int cursorY = 0;
    /**
     * Set when a car is about to hit the hero's lane. The next animate call forces a lane change
     * and clears it.
     */
    public static boolean busyFlag = false;
    /**
     * Road run phase as set in animate and advance: 1 after a crash, 11 once the crash is
     * reported, 12 while driving off the right edge, 22 once the finish is reported. Phase 2,
     * which starts the exit, is set outside the shown methods.
     */
    public static int busyCount = 0;
    public int focusIndex2 = 0; // movement mode (0-3)
    /**
     * Cached item that auto-use casts when the threshold-1 check passes. It is searched again when
     * empty, used up, or 500 updates old (gapA).
     */
    public Monster okButton = null;
    /**
     * Same as okButton for the threshold-2 check, aged by gapB.
     */
    public Monster cancelButton = null;
    private int gapA = 0;
    private int gapB = 0;
    public static boolean closingFlag = false;
    public boolean dirty2 = false;
    // Order in which the direction keys were pressed
    private int scrollPos = 0;
    /**
     * Press order of the four direction keys, or -1 for a key not held. handleInput moves toward
     * the highest entry, and reset() clears it.
     */
    private int[] hitBox = new int[]{-1, -1, -1, -1};
    /**
     * Offset at which updateTarget starts its circular scan of BattleScene.units, so that equal
     * candidates are taken in turn.
     */
    private int hitIndex = 0;
    /**
     * Time of the last cast started by advanceRoute. Further casts wait until more than 500
     * milliseconds have passed.
     */
    private long lastRouteTime = 0;
    /**
     * Slot position where advanceRoute starts its next scan. In heavy mode it is a random slot
     * instead.
     */
    public static int scanCursor = 0;
    /**
     * advanceRoute skips its leash check while this is the current target. It also lets a mode2 0
     * target stand while this is null or has mode2 0.
     */
    public Sprite3 cachedTarget = null;
    /**
     * Calls spent walking back to destX and destY. After 201 advanceRoute gives up returning.
     */
    private int blockedCount = 0;
    /**
     * Last measured distance from the hero to destX and destY.
     */
    private static int pendingIndex = 0;
    /**
     * Displayed clock that update eases down to the hero's sessionStart rather than jumping.
     */
    public static long clock = 0;
    /**
     * Step that is subtracted from clock on each update: a tenth of the gap, but at least 100.
     */
    private static long clockStep = 0;
    /**
     * Auto-login walk state: 0 decide, 1 plan the path, 2 walk, 5 keep auto-walking, 4 finished.
     */
    public static byte loginState = 0;
    /**
     * Updates spent in login state 5. A check runs on each multiple of 200.
     */
    private static int loginTicks = 0;
    /**
     * Counts updates while expanded is set. This method never resets it.
     */
    public int idleCount2 = 0;
    public boolean expanded = false;
    //刷怪后重置为 0
    public static byte roundState = 0;
    //上一次选中的怪物等级组索引
    public static int floorWaveIndex = 0;
    //是否已经刷过怪
    public boolean isSpawning2 = false;
    // Movement
    public static boolean movementEnabled = true;
    public Sprite3 me = null;
    public static ItemList slots = new ItemList((byte) 0);
    public static int secondaryChannelIndex;
    public int primaryChannelState;
    public int secondaryChannelState;
    // the master and disciple window's lists, kept from one opening to the next
    public MenuGroups audioMixer = new MenuGroups();

    static {
        // built but never stored
        int[] stepTable = new int[10];
        stepTable[2] = 1;
        stepTable[3] = 1;
        stepTable[4] = 2;
        stepTable[5] = 2;
        stepTable[6] = 2;
        stepTable[7] = 2;
        stepTable[8] = 1;
        stepTable[9] = 1;
    }

    /**
     * Sets the sprite's size and full health and stamina, and centres it on the screen. It also
     * allocates two rows of six empty CellSlots plus an empty six-slot slotRow. Because cellGrid
     * and slotRow are static, each new instance replaces the rows that every static slot method
     * uses.
     */
    public AlertDispatcher() {
        frameHeight = 52;
        frameWidth = 26;
        setSize(7, 7);
        posX = RenderCanvas.screenWidth / 2;
        posY = RenderCanvas.screenHeight / 2;
        health = 100;
        maxHealth = 100;
        stamina = 100;
        maxStamina = 100;
        actionState = 0;
        animTimer = 0;
        mode = 0;
        cellGrid = new CellSlot[2][];
        slotRow = new CellSlot[6];
        for (int i = 0; i < cellGrid.length; i++) {
            cellGrid[i] = new CellSlot[6];
            for (int j = 0; j < cellGrid[i].length; j++) {
                cellGrid[i][j] = new CellSlot();
            }
        }
        frameSequence = new short[]{4, 5, 6, 7};
        // The idle frames are not in the tree: one frame.
        baseFrames = new short[]{0};
        offsets = new int[2];
        hitTimer = 0;
    }

    /**
     * Draws nothing while BattleScene.mode is 1. In mode 4, before animDone, it draws the global
     * store image and the ground. After that it draws frames of iconTwenty whose column advances
     * once per five frameIndex steps: frameIndex 12 with 4 columns gives column 2. The label is
     * drawn only while unpaused and BattleScene.animating is not 1.
     */
    public final void draw(GraphicsPainter c) {
        if (BattleScene.mode == 1) {
            return;
        }

        if (this.mode == 4) {
            if (!this.animDone) {
                c.drawImage(Sprite3.globalStore, this.lineHeight + 1, this.columnWidth, 3);
                this.drawGround(c, this.lineHeight, this.columnWidth - this.rowHeight);
            } else {
                if ((RegionMap.pathMode != 4)) this.drawShadow(c, this.posX);

                c.drawRegion(PanelRenderer.iconTwenty.getSource(), 0, (PanelRenderer.iconTwenty.cellWidth * ((frameIndex / 5) % PanelRenderer.iconTwenty.columns)), PanelRenderer.iconTwenty.cellHeight,
                        (PanelRenderer.iconTwenty.cellWidth - 2) + (attackRange / 10), 0, (this.posX - 4), (this.posY - this.baseY), 36);
            }
        } else {
            this.drawBase(c, 0);
        }

        if (( !paused) && (BattleScene.animating != 1)) {
            this.drawLabel(c, (byte) 0, 0);
        }

        // Prints the hero's coordinates under it while BattleScene.autoRetaliate is set.
        if (BattleScene.autoRetaliate) Fonts.defaultFont.drawText(c, (this.posX + " - " + this.posY), (this.posX), ((this.posY + 5)), 0x2);
    }

    public final void drawDetails(GraphicsPainter c) {
        this.prepare(c);
        // i is the body's screen y. With a companion turret and baseY 0, the raise comes from
        // attackRange/10 instead.
        int i = this.posY - this.baseY, i2 = 0;
        if (scrollBar != null) {
            scrollBar.drawShots(c);
            if (this.baseY == 0)
                i = this.posY - (this.attackRange / 10);
            scrollBar.drawBarrels(c);
        } else if (( !this.closed)) {
            this.drawShadow(c, (this.posX - this.cooldownTicks));
        }
        if (( !this.closed)) {
            // Party members are drawn in an offset stack 7 pixels apart. It starts at units*7 and
            // works back from the last unit, so with three units the others land at +21 and +14.
            i2 = BattleScene.units.size() * 7;
            this.drawBody(c, (this.posX - this.cooldownTicks), i);
            this.drawHealth(c);

            for (int i3 = BattleScene.units.size() - 1; i3 >= 0; i3--) {
                Sprite3 character = ((Sprite3) BattleScene.units.get(i3));
                if (character != this) {
                    character.facing = this.facing;
                    character.drawSlot(c, (this.posX - this.cooldownTicks + i2), (i));
                    i2 -= 7;
                }
            }
            this.drawGround(c, (this.posX - this.cooldownTicks), (i));
        }

        if (scrollBar != null) {
            scrollBar.drawAll(c);
        }
        if (( !this.closed)) {
            this.drawOverlay(c, (this.posX - this.cooldownTicks), (i));
            this.drawEffects(c);
        }
    }


    public final void update() {
        TargetTracker.update();
        // While the position changes, it is kept and sent (refreshPending) every 10 updates.
        if (++lastUpdateTick >= 10 && (posX != GameBootstrap.settings.pending || posY != GameBootstrap.settings.counter)) {
            PacketWriter.storeShortPair((short) posX, (short) posY);
            refreshPending();
        }
        // updateStates runs only for an active sprite. Everything else in update runs regardless.
        if (active != 0) {
            updateStates();
        }
        updateStatus();
        // While a blocking slot (frames 1 or 8) or a cache entry in state 1 is active, the hero
        // stops. A walk drops back to mode 0, the walked path is dropped and any running cast is
        // cancelled.
        if (hasBlocker()) {
            velocityX = 0;
            velocityY = 0;
            if (mode == 1) {
                mode = 0;
            }
            if (inputHandler != null) {
                if (inputHandler.done) {
                    inputHandler = null;
                } else {
                    inputHandler.cancel();
                    // effectTimer restarts only when historyLimit has already run out.
                    // historyLimit then goes back to 150, so repeated cancellations inside that
                    // window leave effectTimer alone.
                    if (historyLimit <= 0) {
                        effectTimer = 20;
                    }
                    historyLimit = 150;
                }
            }
            if (extraFrames != null) {
                extraFrames = null;
            }
            // With slot 8 active, dirState is restored from selectionStart.
            if (hasActiveSlot((short) 1)) {
                dirState = selectionStart;
            }
        }
        handleInput();
        // Collision handling runs only when not in mode 2, not focused and not active. A blocked
        // step is turned into a slide and an embedded hero is pushed free.
        if (mode != 2 && !focused) {
            AlertDispatcher self = this;
            if (active == 0) {
                if (GameBootstrap.cameraRig.getFlag(self.posX + self.velocityX, self.posY + self.velocityY) == 1) {
                    // Blocked ahead: try to slide sideways around the blocking tile
                    Sprite3 sprite = self;
                    RegionMap map = GameBootstrap.cameraRig;
                    int nextX = sprite.posX + sprite.velocityX;
                    // tileIndex is row * blocksX + column, so tileIndex % blocksX is the column.
                    // Column 0 can't slide left and column blocksX - 1 can't slide right.
                    int tileIndex = (sprite.posY + sprite.velocityY) / RegionMap.TILE_SIZE * map.blocksX + nextX / RegionMap.TILE_SIZE;
                    // Moving vertically into a wall: a free tile (flag 0 or 2) one tile to the
                    // left, both at the target row and the current row, turns the move into a left
                    // step at comboCount. Otherwise the same is tried to the right, and otherwise
                    // vertical motion just stops.
                    if (sprite.velocityY != 0) {
                        if (tileIndex % GameBootstrap.cameraRig.blocksX > 0 && (GameBootstrap.cameraRig.getFlag(sprite.posX + sprite.velocityX - RegionMap.TILE_SIZE, sprite.posY + sprite.velocityY) == 0 || GameBootstrap.cameraRig.getFlag(sprite.posX + sprite.velocityX - RegionMap.TILE_SIZE, sprite.posY + sprite.velocityY) == 2) && (GameBootstrap.cameraRig.getFlag(sprite.posX + sprite.velocityX - RegionMap.TILE_SIZE, sprite.posY) == 0 || GameBootstrap.cameraRig.getFlag(sprite.posX + sprite.velocityX - RegionMap.TILE_SIZE, sprite.posY) == 2)) {
                            sprite.velocityX = -sprite.comboCount;
                            sprite.dirState = 0;
                            sprite.velocityY = 0;
                        } else if (tileIndex % GameBootstrap.cameraRig.blocksX < GameBootstrap.cameraRig.blocksX - 1 && (GameBootstrap.cameraRig.getFlag(sprite.posX + sprite.velocityX + RegionMap.TILE_SIZE, sprite.posY + sprite.velocityY) == 0 || GameBootstrap.cameraRig.getFlag(sprite.posX + sprite.velocityX + RegionMap.TILE_SIZE, sprite.posY + sprite.velocityY) == 2) && (GameBootstrap.cameraRig.getFlag(sprite.posX + sprite.velocityX + RegionMap.TILE_SIZE, sprite.posY) == 0 || GameBootstrap.cameraRig.getFlag(sprite.posX + sprite.velocityX + RegionMap.TILE_SIZE, sprite.posY) == 2)) {
                            sprite.velocityX = sprite.comboCount;
                            sprite.dirState = 2;
                            sprite.velocityY = 0;
                        } else {
                            sprite.velocityY = 0;
                        }
                    } else if (sprite.velocityX != 0) {
                        if (GameBootstrap.cameraRig.getFlag(sprite.posX + sprite.velocityX, sprite.posY + sprite.velocityY - RegionMap.TILE_SIZE) != 0 && GameBootstrap.cameraRig.getFlag(sprite.posX + sprite.velocityX, sprite.posY + sprite.velocityY - RegionMap.TILE_SIZE) != 2 || GameBootstrap.cameraRig.getFlag(sprite.posX, sprite.posY + sprite.velocityY - RegionMap.TILE_SIZE) != 0 && GameBootstrap.cameraRig.getFlag(sprite.posX, sprite.posY + sprite.velocityY - RegionMap.TILE_SIZE) != 2) {
                            if ((GameBootstrap.cameraRig.getFlag(sprite.posX + sprite.velocityX, sprite.posY + sprite.velocityY + RegionMap.TILE_SIZE) == 0 || GameBootstrap.cameraRig.getFlag(sprite.posX + sprite.velocityX, sprite.posY + sprite.velocityY + RegionMap.TILE_SIZE) == 2) && (GameBootstrap.cameraRig.getFlag(sprite.posX, sprite.posY + sprite.velocityY + RegionMap.TILE_SIZE) == 0 || GameBootstrap.cameraRig.getFlag(sprite.posX, sprite.posY + sprite.velocityY + RegionMap.TILE_SIZE) == 2)) {
                                sprite.velocityY = sprite.comboCount;
                                sprite.dirState = 3;
                            }
                        } else {
                            sprite.velocityY = -sprite.comboCount;
                            sprite.dirState = 1;
                        }
                        sprite.velocityX = 0;
                    }
                    // A hero that ends with no motion leaves walk mode, unless it is dead (mode
                    // 4).
                    if (sprite.velocityX == 0 && sprite.velocityY == 0 && sprite.mode != 4) {
                        sprite.mode = 0;
                    }
                } else if (RegionMap.pathMode == 4) {
                    Sprite3 sprite = self;
                    Sprite3 mover = self;
                    if (sprite.animator != null && sprite.kind == sprite.animator.kind) {
                        sprite.animator.setVelocity(sprite.velocityX, sprite.velocityY);
                        for (int i = 0; i < BattleScene.units.size(); i++) {
                            Sprite3 other;
                            if ((other = (Sprite3) BattleScene.units.get(i)) != sprite && other.animator != null && other.kind == other.animator.kind && Sprite3.isAreaVisible(other.posX, other.posY, 50, 50)) {
                                other.animator.setVelocity(0, 0);
                                if (FixedTrig.turretsOverlap(sprite.animator, other.animator) && (sprite.velocityX > 0 && sprite.posX < other.posX || sprite.velocityX < 0 && sprite.posX > other.posX || sprite.velocityY > 0 && sprite.posY <= other.posY || sprite.velocityY < 0 && sprite.posY > other.posY)) {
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
                if (self.velocityX == 0 && self.velocityY == 0 && RegionMap.isUnit(GameBootstrap.cameraRig.getFlag(self.posX, self.posY))) {
                    // Stuck on a blocked tile: search outward in widening circles for a free one
                    int radius = 24;
                    // The search works in coordinates multiplied by 1000 and divides back to
                    // pixels both to test a tile and to place the hero.
                    int baseX = self.posX * 1000;
                    int baseY = self.posY * 1000;
                    int angle = 0;
                    int found;
                    do {
                        found = 0;
                        int tryX = baseX + FixedTrig.cos(angle) * radius;
                        int tryY = baseY + FixedTrig.sin(angle) * radius;
                        int tile;
                        if (tryX >= 0 && tryY >= 0 && ((tile = GameBootstrap.cameraRig.getFlag(tryX / 1000, tryY / 1000)) == 0 || tile == 2)) {
                            self.posX = tryX / 1000;
                            self.posY = tryY / 1000;
                            self.resetTarget();
                            found = 1;
                        }
                        // Angles 0, 44 and so on up to 352 give nine probes per ring. The radius
                        // then grows by 24. The loop only ends on a free tile (flag 0 or 2), and
                        // probes with a negative coordinate are never used.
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
        // In pathMode 3, updateFollow plans the walks to the monster groups.
        if (RegionMap.pathMode == 3) {
            self.updateFollow();
        }
        // Out of energy: the hero is stopped and auto-walk is turned off. Unless it is already
        // lying dead, tickCounter counts these updates, and the 40th clears the target and calls
        // die.
        if (self.baseEnergy <= 0) {
            self.baseEnergy = 0;
            self.marginLeft = 0;
            if (self.mode != 4) {
                if (self.controller2 != null) {
                    self.controller2 = null;
                }
                if (self.inputHandler != null) {
                    self.inputHandler.done = true;
                }
                if (self.extraFrames != null) {
                    self.extraFrames = null;
                }
                syncWalkState(false);
                HudRenderer.candidateList.clear();
                self.refreshButtons();
                self.tickCounter += 1L;
                // After 40 such updates without energy, the target is cleared and the hero lies
                // dead (mode 4: the revive button, BattleScene case 1).
                if (self.tickCounter >= 40L) {
                    self.setTarget((Sprite3) null);
                    self.die((Sprite3) null);
                }
            }
            // With runEnabled, lastY counts down 100 updates. At 0 the revive request is sent and
            // the count starts again.
            if (runEnabled != 0) {
                if (lastY <= 0) {
                    // back to the village (the revive choice 0)
                    PacketWriter.getInstance().writeByteValue((byte) 0);
                    lastY = 100;
                } else {
                    lastY--;
                }
            }
        } else if (self.tickCounter > 0) {
            // revived (the server gave HP again), lying dead (mode 4) or before it lay down (in a
            // cast's mode): back on its feet
            self.mode = 0;
            self.tickCounter = 0;
        }
        // Path following: once within comboCount of the current waypoint on both axes, the next
        // packed entry becomes the target. Past the last entry the path is dropped. updateMovement
        // then steps toward targetX and anchorY.
        if (self.extraFrames != null) {
            AlertDispatcher walker = self;
            if (FixedTrig.abs(self.posX - walker.targetX) <= walker.comboCount && FixedTrig.abs(walker.posY - walker.anchorY) <= walker.comboCount) {
                if (walker.pendingMoves > walker.extraFrames.length - 1) {
                    walker.pendingMoves = 0;
                    walker.extraFrames = null;
                } else {
                    // Each path entry packs the tile x in the high byte and the tile y in the low byte
                    byte tileX = (byte) (walker.extraFrames[walker.pendingMoves] >> 8);
                    byte tileY = (byte) walker.extraFrames[walker.pendingMoves];
                    // Each coordinate is cast to a signed byte, so tile values must stay within 0
                    // to 127. Tile x 3 becomes 3 * TILE_SIZE + TILE_SIZE/2, the centre of that
                    // tile.
                    walker.targetX = tileX * RegionMap.TILE_SIZE + RegionMap.TILE_SIZE / 2;
                    walker.anchorY = tileY * RegionMap.TILE_SIZE + RegionMap.TILE_SIZE / 2;
                    walker.pendingMoves++;
                }
            }
            self.updateMovement();
        } else if (!flagA) {
            flagA = true;
            self.xVelocity = self.posX;
            self.yVelocity = self.posY;
        }
        TargetTracker.onTick();
        if (pendingShorts != null) {
            backupShorts = new short[pendingShorts.length];
            for (int i = 0; i < pendingShorts.length; i++) {
                backupShorts[i] = pendingShorts[i];
            }
            pendingShorts = null;
        }
        // Every 20 ticks in pathMode 4, units standing still whose animator overlaps the hero's
        // are moved out of the way.
        if (RegionMap.pathMode == 4 && self.animator != null && self.animator.kind == self.kind && GameBootstrap.columnCount % 20 == 0) {
            Sprite3 sprite = self;
            self.animator.setVelocity(0, 0);
            for (int i = 0; i < BattleScene.units.size(); i++) {
                Sprite3 other;
                if ((other = (Sprite3) BattleScene.units.get(i)) != sprite && other.animator != null && other.animator.kind == other.kind && other.velocityX == 0 && other.velocityY == 0) {
                    other.animator.setVelocity(0, 0);
                    if (FixedTrig.turretsOverlap(sprite.animator, other.animator)) {
                        // A unit 48 or more pixels from its stored spot gets a random point 24 to
                        // 48 pixels right and down. Up to four tries look for a tile that is not a
                        // unit tile, and the last try is kept even if it is one. A closer unit is
                        // sent back to its stored spot. Either way the stored spot becomes its
                        // current position.
                        if (FixedTrig.abs(other.xTarget - other.posX) >= 48 || FixedTrig.abs(other.yTarget - other.posY) >= 48) {
                            int newX = 0;
                            int newY = 0;
                            for (int attempt = 0; attempt < 4; attempt++) {
                                newX = other.posX + FixedTrig.randomBetween(24, 48);
                                newY = other.posY + FixedTrig.randomBetween(24, 48);
                                if (!RegionMap.isUnit(GameBootstrap.cameraRig.getFlag(newX, newY))) {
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
        updateTarget(false);
        refreshButtons();
        AlertDispatcher owner = this;
        // Updates since the last item search. The cached okButton and cancelButton are searched
        // again after 500.
        gapA++;
        owner.gapB++;
        // Labelled so that the bag-full check can skip the rest of the auto actions for this tick.
        autoActions: {
            // Auto actions run only for a living, energised, unpaused hero. Otherwise auto-walking
            // is switched off.
            if (owner.mode != 4 && owner.baseEnergy > 0 && !paused) {
                if (enabledA) {
                    // Low energy (check 1) casts a rank-1 item and low margin (check 2) a rank-2
                    // item, each reusing the cached Monster while it still has quantity.
                    if (owner.passesThreshold((byte) 1)) {
                        if (owner.okButton == null || owner.okButton.quantity <= 0 || owner.gapA >= 500) {
                            owner.okButton = findTarget((byte) 1);
                            owner.gapA = 0;
                        }
                        if (owner.okButton != null && owner.okButton.quantity > 0) {
                            owner.okButton.activate();
                        }
                    }
                    if (owner.passesThreshold((byte) 2)) {
                        if (owner.cancelButton == null || owner.cancelButton.quantity <= 0 || owner.gapB >= 500) {
                            owner.cancelButton = findTarget((byte) 2);
                            owner.gapB = 0;
                        }
                        if (owner.cancelButton != null && owner.cancelButton.quantity > 0) {
                            owner.cancelButton.activate();
                        }
                    }
                }
                // While auto-walking and not in mode 2 with HudRenderer.blinkEnabled, advanceRoute
                // fights along the route; musicState 2 selects heavy mode.
                if (musicState > 0 && owner.mode != 2 && HudRenderer.blinkEnabled) {
                    owner.advanceRoute(musicState == 2);
                    // The loop body is empty: the condition does the work. It skips entries whose
                    // state is not 1, unknown items, unaffordable costs and cooldowns still
                    // running. canAlert is evaluated last, so the first entry that passes
                    // everything else has its cast started, and a true result ends the loop.
                    if (stateC == 1 && OptionsPanel.itemStates != null && GameBootstrap.columnCount % 5 == 1) {
                        AlertDispatcher caster = owner;
                        ItemDef item;
                        // Stops at the first quick-slot entry that is usable right now
                        for (int i = 0; i < OptionsPanel.itemStates.length && (OptionsPanel.itemStates[i][1] != 1
                                || (item = ItemDef.forId(OptionsPanel.itemStates[i][0])) == null
                                || scaleByRatio((int) item.threshold) > caster.marginLeft
                                || !FloatingNumber.forKey(item.maxQuantity).isDone()
                                || !caster.canAlert(item)); i++) {}
                    }
                }
                if (enabledB) {
                    Sprite3 origin = owner;
                    // Every 200 ticks, once closingFlag is set, the bag-full message is shown and
                    // the pickup scan is skipped for that tick. Otherwise the flag is set when
                    // defaultMode has reached heightLimit.
                    if (GameBootstrap.columnCount % 200 == 0) {
                        if (closingFlag) {
                            HudRenderer.showMessage(GameStrings.bagFullMessage, Fonts.defaultFont);
                            break autoActions;
                        }
                        if (defaultMode.size() >= heightLimit) {
                            closingFlag = true;
                        }
                    }
                    for (int i = 0; i < BattleScene.units.size(); i++) {
                        Sprite3 other;
                        // Only units not yet requested and without slotEntries are considered.
                        // Units with mode2 5 or 7 always qualify. Mode2 4 and 3 follow the
                        // SelectorPanel choices below.
                        if ((other = (Sprite3) BattleScene.units.get(i)) != null && !other.notified && other.slotEntries == null) {
                            int eligible = 0;
                            if (other.prefix != "") {
                                eligible = 0;
                            } else if (other.mode2 == 5 || other.mode2 == 7) {
                                eligible = 1;
                            } else if (other.mode2 == 4 || other.mode2 == 3) {
                                Sprite3 candidate = other;
                                int allowed;
                                // For mode2 4, highlight 5 obeys selectedIndex2[2] (0 means take).
                                // For other highlights selectedIndex2[1] decides: 3 none, 0 all, 2
                                // only highlight 4, 1 only highlight 6.
                                if (other.mode2 == 4) {
                                    if (candidate.highlight == 5) {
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
                            // Each qualifying unit in range is requested once. notified keeps
                            // later ticks from sending it again.
                            if (eligible != 0 && Sprite3.distance(origin.posX, origin.posY, other.posX, other.posY) < costThreshold) {
                                PacketWriter.getInstance().writeShortByte(other.kind, other.mode2);
                                other.notified = true;
                            }
                        }
                    }
                }
            } else {
                syncWalkState(false);
            }
        }
        // A focused hero moves straight at its target with no path and loses focus once within
        // comboCount on both axes.
        if (focused) {
            updateMovement();
            if (extraFrames != null) {
                extraFrames = null;
            }
            if (FixedTrig.abs(posX - targetX) < comboCount && FixedTrig.abs(posY - anchorY) < comboCount) {
                focused = false;
            }
        } else if (extraFrames == null && inputHandler != null) {
            if (inputHandler.done) {
                inputHandler = null;
            } else {
                inputHandler.tryMove();
            }
        }
        // Cooldowns count down by the time elapsed since they were last updated
        Enumeration enumeration = properties.keys();
        while (enumeration.hasMoreElements()) {
            String key = (String) enumeration.nextElement();
            FloatingNumber cooldown;
            // Entries at or below -150 are left alone. For example, value 800 stamped at 1000 with
            // lastTickTime 1300 becomes 500 and is restamped at 1300.
            if ((cooldown = (FloatingNumber) properties.get(key)).value > -150) {
                cooldown.value = (int) (cooldown.value - (GameBootstrap.lastTickTime - cooldown.time));
                cooldown.time = GameBootstrap.lastTickTime;
            }
        }
        // idleFlag becomes true on the 61st update and stays set from then on.
        if (!idleFlag) {
            if (++idleTicks4 > 60) {
                idleFlag = true;
                idleTicks4 = 0;
            }
        }
        if (BattleScene.hasLoggedIn && mode != 2) {
            BattleScene.hasLoggedIn = false;
        }
        Sprite3 player = this;
        // When clock is ahead of sessionStart, the first pass only computes the step: a tenth of
        // the gap, raised to 100. Later passes subtract it, clamping at sessionStart. A gap of
        // 2000 takes ten steps of 200, and a gap of 500 takes five steps of 100.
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
        // Auto-login walk. State 0 goes to 1 only if the map is not valid and both destX and destY
        // are nonzero; otherwise it goes to 4. State 1 plans a path of at most 200 steps. State 2
        // waits for the path to end, then picks a target, starts auto-walking and logs the
        // arrival.
        if (loginState != 4) {
            AlertDispatcher autoWalker = this;
            if (loginState == 0) {
                loginTicks = 0;
                if (!GameBootstrap.cameraRig.isValid()) {
                    if (destX != 0 && destY != 0) {
                        loginState = 1;
                    } else {
                        loginState = 4;
                    }
                } else {
                    loginState = 4;
                }
            } else if (loginState == 1) {
                TargetTracker.onReset();
                Sprite3 slotX = BattleScene.defaultSlot;
                slotX.targetX = slotX.posX;
                Sprite3 slotY = BattleScene.defaultSlot;
                slotY.anchorY = slotY.posY;
                autoWalker.extraFrames = GameBootstrap.cameraRig.findPath(destX / RegionMap.TILE_SIZE, destY / RegionMap.TILE_SIZE, autoWalker.posX / RegionMap.TILE_SIZE, autoWalker.posY / RegionMap.TILE_SIZE, 200, autoWalker);
                loginState = 2;
            } else if (loginState == 2) {
                if (autoWalker.extraFrames == null) {
                    autoWalker.selectNextTarget();
                    syncWalkState(true);
                    loginState = 5;
                    String previousLog = logText;
                    logText = new StringBuffer(String.valueOf(previousLog)).append(GameStrings.disconnectAutoLoginMessage).append(GameBootstrap.formattedGameTime()).append("\n").toString();
                    GameBootstrap.gameState.addEntry(GameStrings.systemLabel, "", logText, (byte) 1, false);
                }
            } else if (loginState == 5) {
                // Every 200 updates: if auto-walking has stopped, up to ten picks look for a
                // target with mode2 1, then walking restarts. If it is still running, the login
                // walk is finished.
                loginTicks++;
                if (loginTicks % 200 == 0) {
                    if (musicState != activeWalkState) {
                        int attempts = 0;
                        do {
                            attempts++;
                            autoWalker.selectNextTarget();
                        } while (attempts != 10 && (BattleScene.activePlayer == null || BattleScene.activePlayer.mode2 != 1));
                        syncWalkState(true);
                        loginTicks = 0;
                    } else {
                        loginState = 4;
                    }
                }
            }
        }
        // From the 88th update after expanded is set, each update deactivates PacketHandler and
        // sends command type 3.
        if (expanded) {
            idleCount2++;
            if (idleCount2 > 87) {
                PacketHandler.setActive(false);
                PacketWriter.getInstance().sendCommandType((byte) 3);
            }
        }
        // The base update runs last, after all movement and targeting. TargetTracker.savedY is
        // then held at 500 or more.
        super.update();
        if (TargetTracker.savedY < 500) {
            TargetTracker.savedY = 500;
        }
    }



  public final void animate() {
    // The lane logic needs an animator. updateMovement and tickIdle run either way.
    if (this.animator != null) {
      this.posY += this.velocityY;
      this.posX += this.velocityX;
      if (cooldown4 > 0) {
        cooldown4--;
      }
      // A new target lane starts a six-tick move of 4 pixels per tick toward it and blocks random
      // changes for 50 ticks.
      if (this.columnsA != this.columnsB) {
        bounceTimer = 6;
        if (this.columnsA > this.columnsB) {
          this.velocityY = 4;
        } else {
          this.velocityY = -4;
        }
        this.columnsB = this.columnsA;
        this.anchorY = RoadGame.spawnBaseY - 48 + this.columnsB * 24;
        cooldown4 = 50;
      }
      // A pending dodge snaps the hero onto its lane unless it is mid-move. It then changes the
      // target lane: 0 goes to 1, 3 goes to 2, and other lanes go up or down at random.
      if (busyFlag) {
        if (bounceTimer == 0) this.posY = RoadGame.spawnBaseY - 48 + this.columnsB * 24;
        if (this.columnsA == 0) this.columnsA = 1;
        else if (this.columnsA == 3) this.columnsA = 2;
        else if (FixedTrig.randomInt(2) == 0) this.columnsA++;
        else this.columnsA--;
        busyFlag = false;
      }
      if (this.animator != null) {
        this.animator.reset(this.posX, this.posY, 0, (byte) this.facing);
      }
      if (this.animator != null && this.velocityY != 0) {
        this.animator.sway();
      }
      if (bounceTimer > 0) {
        bounceTimer--;
        if (bounceTimer == 0) {
          this.velocityY = 0;
          this.posY = RoadGame.spawnBaseY - 48 + this.columnsB * 24;
        }
      }
      // Exhaust shots: kind -1 every 8 ticks, kind 0 facing backwards on a random quarter of
      // ticks, and kind 2 every 6 ticks.
      if (this.animator != null && GameBootstrap.columnCount % 8 == 0) {
        this.animator.spawnShot(this.posX, this.posY, -1, (byte) this.facing, -3);
      }
      if (this.animator != null && FixedTrig.randomInt(4) == 0) {
        this.animator.spawnShot(this.posX, this.posY, 0, (byte) (this.facing == 0 ? 2 : 0), -3);
      }
      if (this.animator != null && GameBootstrap.columnCount % 6 == 0) {
        this.animator.spawnShot(this.posX, this.posY, 2, (byte) this.facing, -3);
      }
      if (this.animator != null) {
        this.animator.update();
      }
      // In variant 0, a settled hero changes lane at random on about one tick in 120 once the
      // cooldown is over.
      if (cooldown4 <= 0 && FixedTrig.randomInt(120) == 0 && this.columnsB == this.columnsA && cursorY == 0) {
        if (this.columnsA == 0) {
          this.columnsA = 1;
        } else if (this.columnsA == 3) {
          this.columnsA = 2;
        } else {
          if (FixedTrig.randomInt(2) == 0) {
            this.columnsA++;
          } else {
            this.columnsA--;
          }
        }
      }
      // A car in the hero's target lane whose front (posX + height) is 80 to 120 pixels past
      // spawnSpread triggers a dodge and ends this call. With spawnSpread 100, a front at 190
      // triggers it.
      if (cursorY == 0 || cursorY == 2) {
        Sprite4 c;
        int i;
        for (i = 0; i < RoadGame.cars.size(); i++) {
          if ((c = (Sprite4) RoadGame.cars.get(i)).offsetY == columnsA && c.posX + c.height > RoadGame.spawnSpread + 80 && c.posX + c.height < RoadGame.spawnSpread + 120) {
            AlertDispatcher.busyFlag = true;
            return;
          }
        }
        // In phase 2 the run ends when no cars are left or after 100 ticks. Scrolling stops and
        // the default slot drives off to the right at 5 pixels per tick.
        if (busyCount == 2) {
          cursorX++;
          if (RoadGame.cars.size() == 0 || cursorX > 100) {
            AlertDispatcher.busyCount = 12;
            RoadGame.scrollSpeed = 0;
            BattleScene.defaultSlot.velocityX = 5;
            BattleScene.defaultSlot.targetX = RenderCanvas.screenWidth + 48;
          }
        }
        if (AlertDispatcher.busyCount == 12 && this.posX > RenderCanvas.screenWidth - 50) {
          RoadGame.finishRun();
        }
      } else if (cursorY == 1) {
        if (busyCount == 0) {
          Sprite4 c;
          int i;
          for (i = 0; i < RoadGame.cars.size(); i++) {
            if ((c = (Sprite4) RoadGame.cars.get(i)).offsetY == columnsA && c.posX + c.height > RoadGame.spawnSpread + 50 && c.posX + c.height < RoadGame.spawnSpread + 65) {
              busyCount = 1;
              RoadGame.scrollSpeed = 0;
              BattleScene.defaultSlot.velocityX = -3;
              BattleScene.defaultSlot.targetX = -48;
              if (this.columnsB < 2) BattleScene.defaultSlot.velocityY = 1;
              else BattleScene.defaultSlot.velocityY = -1;
              return;
            }
          }
        } else if (busyCount == 1) {
          // updateWithCompanion keeps the hero on the map (updateSprites), so the left edge is 0.
          if (this.posX <= 0) {
            // The crash result is sent once. Phase 11 stops this branch from sending again.
            PacketWriter.getInstance().writeBytePair((byte) 1, (byte) 0);
            busyCount = 11;
          }
        }
      }
    }
    updateMovement();
    tickIdle(idleTimeout);
  }

  // moves right at a fixed speed with random vertical drift
  public final void advance() {
    this.velocityX = 3;
    // Every tenth tick, with a one-in-four chance, vertical drift toggles between 0 and 1.
    if (GameBootstrap.columnCount % 10 == 0) {
      if (FixedTrig.randomInt(4) == 0) {
        if (this.velocityY == 0) {
          this.velocityY = 1;
        } else {
          this.velocityY = 0;
        }
      }
    }
    this.posY += this.velocityY;
    this.posX += this.velocityX;
    if (this.animator != null) {
      this.animator.reset(this.posX, this.posY, 0, (byte) this.facing);
    }
    if (this.velocityY != 0) {
      this.animator.sway();
    }
    if (GameBootstrap.columnCount % 8 == 0) {
      this.animator.spawnShot(this.posX, this.posY, -1, (byte) this.facing, -3);
    }
    if (FixedTrig.randomInt(4) == 0) {
      this.animator.spawnShot(this.posX, this.posY, 0, (byte) (this.facing == 0 ? 2 : 0), -3);
    }
    if (GameBootstrap.columnCount % 6 == 0) {
      this.animator.spawnShot(this.posX, this.posY, 2, (byte) this.facing, -3);
    }
    if (this.animator != null) {
      this.animator.update();
    }
    updateMovement();
    tickIdle(idleTimeout);
    // Once past screenWidth - 50 in phase 12, the finish is sent and the phase moves to 22, so it
    // is sent only once.
    if (AlertDispatcher.busyCount == 12) {
      if (this.posX > RenderCanvas.screenWidth - 50) {
        PacketWriter.getInstance().writeBytePair((byte) 2, (byte) 0);
        busyCount = 22;
      }
    }
  }


    public final void updateWithCompanion() {
        // Attach the companion to the first matching sprite until it is fully set up
        if (scrollBar == null || !scrollBar.visible) {
            for (int i = BattleScene.sprites.size() - 1; i >= 0; i--) {
                Sprite3 c = (Sprite3) BattleScene.sprites.get(i);
                if (registry.size() > 0
                        && ((ChatEntry) registry.get(0)).id
                                == c.kind) {
                    boolean z = true;
                    if (scrollBar == null) {
                        scrollBar = new Turret(
                                c.kind, c.posX, c.posY, (byte) c.facing);
                    } else {
                        z = false;
                    }
                    if (c.frameIndexes != null) {
                        scrollBar.setFrames(
                                c.frameIndexes, c.lastPhaseCode);
                    } else {
                        z = false;
                    }
                    if (c.building != null) {
                        scrollBar.lockedTarget = c.building.linkedId;
                    } else {
                        z = false;
                    }
                    scrollBar.visible = z;
                }
            }
        }
        // The turret follows the hero's position and focusIndex1 facing, and fires no exhaust
        // shots in mode 2.
        if (scrollBar != null) {
            if (scrollBar != null) {
                scrollBar.reset(
                        posX, posY, 0, (byte) focusIndex1);
            }
            if (velocityY != 0) {
                scrollBar.sway();
            }
            if (focusIndex2 != 2) {
                if (GameBootstrap.columnCount % 8 == 0) {
                    scrollBar.spawnShot(
                            posX, posY, -1, (byte) focusIndex1, -3);
                }
                if (FixedTrig.randomInt(4)
                        == 0) {
                    scrollBar.spawnShot(
                            posX, posY, 0,
                            (byte) (focusIndex1 == 0 ? 2 : 0), -3);
                }
                if (GameBootstrap.columnCount % 6 == 0) {
                    scrollBar.spawnShot(
                            posX, posY, 2, (byte) focusIndex1, -3);
                }
            }
            scrollBar.update();
        }
        // Modes 0, 1 and 3 step toward the target through stepIdle before moving. Mode 2 falls
        // instead, gaining 1 of velocityY per tick up to 10.
        if (focusIndex2 == 0) {
            stepIdle();
            posY += velocityY;
            posX += velocityX;
        } else if (focusIndex2 == 1) {
            stepIdle();
            posY += velocityY;
            posX += velocityX;
        } else if (focusIndex2 == 2) {
            posY += velocityY;
            posX += velocityX;
            if (velocityY < 10) {
                velocityY++;
            }
        } else if (focusIndex2 == 3) {
            stepIdle();
            posY += velocityY;
            posX += velocityX;
        }
        // Unless StageLoader.scrollClamped is set, the camera aims half a screen left of the
        // default slot and two thirds of a screen above it. A 320-pixel screen gives (320/3) << 1
        // = 212.
        if (!StageLoader.scrollClamped) {
            Link.sharedTimer.setTarget(
                    BattleScene.defaultSlot.posX - RenderCanvas.screenWidth / 2,
                    BattleScene.defaultSlot.posY
                    - (RenderCanvas.screenHeight / 3 << 1));
        }
        // The order matters: clamp the position to the map, re-centre on the tile ahead, then set
        // facing from the final velocity.
        updateSprites();
        refreshLayout();
        flushQueue();
    }

    /**
     * Same companion and shot handling as updateWithCompanion, without moving the camera. In mode
     * 2, b equal to 0 walks with stepIdle while other values fall. Mode 3 accelerates rightwards
     * by 1 per tick up to 4 instead of stepping.
     */
    public final void update(byte b) {
        if (scrollBar == null || !scrollBar.visible) {
            for (int i = BattleScene.sprites.size() - 1; i >= 0; i--) {
                Sprite3 c = (Sprite3) BattleScene.sprites.get(i);
                if (registry.size() > 0
                        && ((ChatEntry) registry.get(0)).id
                                == c.kind) {
                    boolean z = true;
                    if (scrollBar == null) {
                        scrollBar = new Turret(
                                c.kind, c.posX, c.posY, (byte) c.facing);
                    } else {
                        z = false;
                    }
                    if (c.frameIndexes != null) {
                        scrollBar.setFrames(
                                c.frameIndexes, c.lastPhaseCode);
                    } else {
                        z = false;
                    }
                    if (c.building != null) {
                        scrollBar.lockedTarget = c.building.linkedId;
                    } else {
                        z = false;
                    }
                    scrollBar.visible = z;
                }
            }
        }
        if (scrollBar != null) {
            if (scrollBar != null) {
                scrollBar.reset(
                        posX, posY, 0, (byte) focusIndex1);
            }
            if (velocityY != 0) {
                scrollBar.sway();
            }
            if (focusIndex2 != 2) {
                if (GameBootstrap.columnCount % 8 == 0) {
                    scrollBar.spawnShot(
                            posX, posY, -1, (byte) focusIndex1, -3);
                }
                if (FixedTrig.randomInt(4)
                        == 0) {
                    scrollBar.spawnShot(
                            posX, posY, 0,
                            (byte) (focusIndex1 == 0 ? 2 : 0), -3);
                }
                if (GameBootstrap.columnCount % 6 == 0) {
                    scrollBar.spawnShot(
                            posX, posY, 2, (byte) focusIndex1, -3);
                }
            }
            scrollBar.update();
        }
        if (focusIndex2 == 0) {
            stepIdle();
            posY += velocityY;
            posX += velocityX;
        } else if (focusIndex2 == 1) {
            stepIdle();
            posY += velocityY;
            posX += velocityX;
        } else if (focusIndex2 == 2) {
            if (b == 0) {
                stepIdle();
                posY += velocityY;
                posX += velocityX;
            } else {
                posY += velocityY;
                posX += velocityX;
                if (velocityY < 10) {
                    velocityY++;
                }
            }
        } else if (focusIndex2 == 3) {
            posY += velocityY;
            posX += velocityX;
            if (velocityX < 4) {
                velocityX++;
            }
        }
        updateSprites();
        refreshLayout();
        flushQueue();
    }

    /**
     * Percentage checks for auto-use. Type 1 fails on the two excluded maps and passes when
     * baseEnergy * 100 / currentHp is at most brightnessLevel: 30 of 200 gives 15, which passes at
     * level 20. Type 2 compares marginLeft against currentMaxHp with volumeLevel. Both divisors
     * must be nonzero.
     */
    private boolean passesThreshold(byte b) {
        if (b == 1) {
            if (GameBootstrap.cameraRig.currentId == 986 || GameBootstrap.cameraRig.currentId == 985) {
                return false;
            }
            if (baseEnergy * 100 / currentHp <= SettingsPanel.brightnessLevel) {
                return true;
            }
        } else if (b == 2 && marginLeft * 100 / currentMaxHp <= SettingsPanel.volumeLevel) {
            return true;
        }
        return false;
    }


	//负责在玩家位置周期性刷怪，并查找符合条件的怪物
	public void updateFollow() {
		//坐标不一致时同步为当前值
		if (GameBootstrap.animator.leftButton != GameBootstrap.animator.menuItemSettings || GameBootstrap.animator.centerSprite != GameBootstrap.animator.menuItemHelp) {
			GameBootstrap.animator.leftButton = GameBootstrap.animator.menuItemSettings;
			GameBootstrap.animator.centerSprite = GameBootstrap.animator.menuItemHelp;
			GameBootstrap.animator.rightButton = null;
		}

		//每 125 帧触发一次
		if (GameBootstrap.columnCount % 125 == 0) {HudRenderer.setIconType((byte) 0);}
		//定期在玩家周围生成怪物
		if ((GameBootstrap.columnCount % 75 == 0 || !isSpawning2) && ((FixedTrig.randomInt(3) == 0) && (this.mode != 2))) {
			//将目标坐标同步为当前位置
			BattleScene.defaultSlot.targetX = BattleScene.defaultSlot.posX;
			BattleScene.defaultSlot.anchorY = BattleScene.defaultSlot.posY;
			if (BattleScene.defaultSlot.extraFrames != null) {
				BattleScene.defaultSlot.pendingMoves = 1;
			}
			// Up to ten random draws look for a group index different from the last one. If all
			// ten repeat it, as with a single group, the old index stays.
			for (int i = 0; i < 10; i++) {
				//随机选取一个与上次不同的怪物等级组，最多尝试 10 次
				int monsterRankIndex;
				if ((monsterRankIndex = FixedTrig.randomInt(Sprite3.levelSizes.length)) != floorWaveIndex) {
					floorWaveIndex = monsterRankIndex; 
					break;
				}
			}
			//在玩家位置生成怪物
			this.extraFrames = GameBootstrap.cameraRig.findPath(Sprite3.levelSizes[floorWaveIndex][0], Sprite3.levelSizes[floorWaveIndex][1], BattleScene.defaultSlot.posX / RegionMap.TILE_SIZE, BattleScene.defaultSlot.posY / RegionMap.TILE_SIZE, 200, this);
			//重置层状态
			roundState = 0;
			//标记为已刷过怪
			this.isSpawning2 = true;
		}

		// With no path to walk, auto-walking is switched back on.
		if (this.extraFrames == null) {
			syncWalkState(true);
		}
	}
	//查找 kind 为 4、等级匹配且数量大于 0 的怪物，按排序模式取 offsetY 最小或最大者
	private static Monster findTarget(byte rank) {
		Monster best = null;
		for (int i = 0; i < entityList.size(); i++) {
			Monster mob;
			if ((mob = (Monster)entityList.get(i)).kind == 4 && rank == mob.rankIndex && mob.quantity > 0) {
				// Earlier entries win ties. A modeIndex other than 0 or 1 keeps the first match
				// found.
				if (best == null || 
					SettingsPanel.modeIndex == 0 && mob.offsetY < best.offsetY ||
			   		SettingsPanel.modeIndex == 1 && mob.offsetY > best.offsetY) {
					best = mob;
				}
			}
		}
		return best;
	}


    // Per-frame update: moves by the most recently held direction key, then handles the flag-driven actions.
    public final void handleInput() {
        // Key handling is skipped in pathMode 3 and while the sprite is active. Movement keys are
        // also ignored while paused.
        if(RegionMap.pathMode != 3 && this.active == 0) {
            boolean resetRefresh = false;

            if(!AlertDispatcher.paused) {
                // Move if not moving
                if(this.mode != 4 && this.mode != 2 && mode != 3
                        && movementEnabled && this.extraFrames == null
                        && baseEnergy > 0
                ) {
                    this.velocityX = 0;
                    this.velocityY = 0;

                    AlertDispatcher instance = this;

                    // Find last key
                    final var heightFields = instance.hitBox;
                    // A newly held key takes the next order number and a released key goes back to
                    // -1. Pressing left and then up gives {0, 1, -1, -1}, so up wins; releasing up
                    // makes left win again.
                    for(int index = 0; index < 4; index++) {
                        if(GameBootstrap.isKeyHeld(index)) {
                            if(heightFields[index] == -1) {
                                heightFields[index] = instance.scrollPos;
                                instance.scrollPos++;
                            }
                        } else {
                            heightFields[index] = -1;
                        }
                    }

                    int highest = -1;
                    int pos = -1;

                    for(int indice = 0; indice < heightFields.length; indice++) {
                        int value = heightFields[indice];
                        if(value > highest) {
                            highest = value;
                            pos = indice;
                        }
                    }

                    // Head in the direction of the most recently pressed key
                    if(pos >= 0) {
                        // Keys 0 and 2 move left and right and set dirState to 0 or 2. Keys 1 and
                        // 3 move up and down without changing dirState and use fastSpeed in
                        // pathMode 4.
                        int idx = pos;
                        switch(idx) {
                            case 0: {
                                instance.mode = 1;
                                instance.dirState = 0;
                                instance.velocityX = -instance.comboCount;
                                instance.velocityY = 0;
                                break;
                            }

                            case 1: {
                                instance.mode = 1;
                                if(RegionMap.pathMode == 4) {
                                    instance.velocityY = -instance.fastSpeed;
                                } else {
                                    instance.velocityY = -instance.comboCount;
                                }
                                instance.velocityX = 0;
                                break;
                            }

                            case 2: {
                                instance.mode = 1;
                                instance.dirState = 2;
                                instance.velocityX = instance.comboCount;
                                instance.velocityY = 0;
                                break;
                            }

                            case 3: {
                                instance.mode = 1;
                                if(RegionMap.pathMode == 4) {
                                    instance.velocityY = instance.fastSpeed;
                                } else {
                                    instance.velocityY = instance.comboCount;
                                }
                                instance.velocityX = 0;
                                break;
                            }
                        }
                    } else {
                        // With no key held, the order counter restarts at 0, so it never grows
                        // without bound.
                        instance.scrollPos = 0;
                    }

                    // tickCount counts idle frames unless it holds the sentinel -1. Any key
                    // movement resets it, drops the walked path but keeps inputHandler, and clears
                    // currentHandler.
                    if(this.velocityX == 0 && this.velocityY == 0) {
                        if(this.tickCount != -1) {
                            this.tickCount++;
                        }
                    } else {
                        resetRefresh = true;
                        this.tickCount = 0;
                        this.resetPath(false);
                    }
                }

                if(resetRefresh) {
                    currentHandler = null;
                }

                // Flag 6 opens HUD action 2 only when there is a target and no widget is open. The
                // flag is consumed either way while there is a target.
                if(GameBootstrap.isFlagSet(6) && BattleScene.activePlayer != null) {
                    GameBootstrap.clearFlag(6);
                    if(!GameBootstrap.hasWidget()) {
                        BattleScene.hud.onAction(2);
                    }
                }

                if(GameBootstrap.isFlagSet(8)) {
                    GameBootstrap.clearFlag(8);
                    BattleScene.hud.onAction(1);
                }
            }

            // At most one slot key applies per frame: the digits 1, 3, 5, 7, 9 (and the keys
            // isComboReady pairs with them) pick slots 0 to 4, in that order.
            if(GameBootstrap.isComboReady(1)) {
                selectSlot(0);
            } else if(GameBootstrap.isComboReady(3)) {
                selectSlot(1);
            } else if(GameBootstrap.isComboReady(5)) {
                selectSlot(2);
            } else if(GameBootstrap.isComboReady(7)) {
                selectSlot(3);
            } else if(GameBootstrap.isComboReady(9)) {
                selectSlot(4);
            }

            if(GameBootstrap.isFlagSet(10)) {
                GameBootstrap.clearFlag(10);
                BattleScene.hud.onAction(6);
            }

            // Flags 12 and 13 stand in for 40 and 41 only while pointerEnabled.
            if(GameBootstrap.flags[40] || GameBootstrap.pointerEnabled && GameBootstrap.flags[12]) {
                GameBootstrap.clearFlag(40);
                GameBootstrap.clearFlag(12);
                BattleScene.hud.onAction(4);
            }
            if(GameBootstrap.flags[41] || GameBootstrap.pointerEnabled && GameBootstrap.flags[13]) {
                GameBootstrap.clearFlag(41);
                GameBootstrap.clearFlag(13);
                BattleScene.hud.onAction(7);
            }

            if(GameBootstrap.isFlagSet(4)) {
                GameBootstrap.clearFlag(4);
                // With pointerEnabled, flag 4 resets the session instead of performing action 4.
                if(GameBootstrap.pointerEnabled) {
                    GameBootstrap.resetAll();
                } else {
                    this.onKeyEvent((byte) 4);
                }
            }

            // Only the first set flag in the order 11, 12, 13, 14, 16, 15 is handled this frame.
            if(GameBootstrap.canAcceptInput()) {
                if(GameBootstrap.isFlagSet(11)) {
                    GameBootstrap.clearFlag(11);
                    this.onKeyEvent((byte) 11);
                } else if(GameBootstrap.isFlagSet(12)) {
                    GameBootstrap.clearFlag(12);
                    this.onKeyEvent((byte) 12);
                } else if(GameBootstrap.isFlagSet(13)) {
                    GameBootstrap.clearFlag(13);
                    this.onKeyEvent((byte) 13);
                } else if(GameBootstrap.isFlagSet(14)) {
                    GameBootstrap.clearFlag(14);
                    this.onKeyEvent((byte) 14);
                } else if(GameBootstrap.isFlagSet(16)) {
                    GameBootstrap.clearFlag(16);
                    this.onKeyEvent((byte) 16);
                } else if(GameBootstrap.isFlagSet(15)) {
                    GameBootstrap.clearFlag(15);
                    BattleScene.hud.onAction(3);
                }
            }
        }

    }


    /**
     * Clears the input flags and resets the screen and this sprite (including the key order)
     * before opening the layout screen. The code picks the tab: 11 gives 0, 12 gives 4, 13 gives
     * 2, 14 gives 3 and 16 gives 1. Code 4 gives tab 5 only in screen state 6, and any other code
     * keeps the previous tab.
     */
    private void onKeyEvent(byte code) {
        GameBootstrap.clearFlags();

        Link.setScreenValue((byte) 0);
        GameBootstrap.screenLayout.attach(GameBootstrap.animator);
        reset();
        GameBootstrap.resetAll();

        if (GameBootstrap.currentMode == GameBootstrap.screenLayout) {
            if (code == 11)
                GameBootstrap.screenLayout.index = 0;
            else if (code == 12)
                GameBootstrap.screenLayout.index = 4;
            else if (code == 13)
                GameBootstrap.screenLayout.index = 2;
            else if (code == 14)
                GameBootstrap.screenLayout.index = 3;
            else if (code == 16)
                GameBootstrap.screenLayout.index = 1;
            else if (code == 4 && BattleScene.screenState == 6)
                GameBootstrap.screenLayout.index = 5;

            GameBootstrap.screenLayout.loadDialog();
            GameBootstrap.screenLayout.current.layoutPanel();
        }
    }

    public final void updateTarget(boolean skipMode2) {
        if (TargetTracker.active)
            return;

        // The current target is dropped when it is a mode2 1 unit lying dead or finished, or when
        // it is farther than costThreshold + 29999.
        if (BattleScene.activePlayer != null &&
            (BattleScene.activePlayer.mode2 == 1 &&
             (BattleScene.activePlayer.mode == 4 || BattleScene.activePlayer.animDone) ||
             Sprite3.distanceBetween(BattleScene.activePlayer.posX, BattleScene.activePlayer.posY, posX, posY) > costThreshold + 29999)) {
            BattleScene.activePlayer = null;
            GameBootstrap.animator.rightButton = null;
            if (HudRenderer.redrawRequested)
                HudRenderer.redrawRequested = false;
        }

        if (mode == 2 || mode == 4)
            return;

        // With no target, the units are scanned circularly from hitIndex, and the best is kept. An
        // empty list skips the loop, so the modulo never divides by zero.
        if (BattleScene.activePlayer == null) {
            int count = BattleScene.units.size();
            if (hitIndex > count - 1)
                hitIndex = Math.max(0, count - 1);

            int bestDist = 1000;
            int bestRank = -1;
            Sprite3 best = null;

            for (int k = 0; k < count; k++) {
                Sprite3 candidate = (Sprite3) BattleScene.units.get((k + hitIndex) % count);
                int dist;
                if ((dist = Sprite3.distanceBetween(candidate.posX, candidate.posY, posX, posY)) <= costThreshold) {
                    // rank the candidate by its mode2 type
                    int prevRank;
                    // Rank order from best to worst: mode2 2, then 3 or 4, then 1, then 0. Higher
                    // rank wins at any distance, so a mode2 2 unit at 900 beats a mode2 0 unit at
                    // 300. Equal ranks go to the strictly closer one, starting from a distance
                    // limit of 1000.
                    switch (candidate.mode2) {
                        case 0 -> prevRank = 0;
                        case 1 -> prevRank = 1;
                        case 2 -> prevRank = 3;
                        case 3, 4 -> prevRank = 2;
                        default -> prevRank = -1;
                    }
                    if (prevRank < bestRank || isSelectable(candidate) ||
                        skipMode2 && candidate.mode2 == 2 || (dist >= bestDist && prevRank <= bestRank))
                        continue;
                    best = candidate;
                    bestDist = dist;
                    hitIndex = k;
                    bestRank = prevRank;
                }
            }

            if (best != null) {
                BattleScene.activePlayer = best;
                if (!GameBootstrap.pointerEnabled)
                    GameBootstrap.animator.rightButton = BattleScene.activePlayer.getIcon();
            }
        }
    }

    /**
     * True marks a unit that target picking must skip: the hero itself, a fallen non-mode2-0 unit,
     * an active2 unit, the current target, or a mode2 10 unit.
     */
    public static boolean isSelectable(Sprite3 c) {
        return c == BattleScene.defaultSlot ||
               (c.mode == 4 || c.animDone) && c.mode2 != 0 ||
               c.active2 ||
               BattleScene.activePlayer != null && c == BattleScene.activePlayer ||
               c.mode2 == 10;
    }

    /**
     * Turns off auto-walking and cycles the target forward from the current target's index,
     * wrapping to the start. With iconMode 0 and a current target, mode2 0 units after it are
     * tried first. Otherwise only units with mode2 other than 0 qualify, so with iconMode 0 and no
     * target a mode2 0 unit is never picked.
     */
    public final void selectNextTarget() {
        syncWalkState(false);
        if (mode == 2)
            return;

        int index = -1;
        Sprite3 p;

        if (BattleScene.activePlayer != null) {
            for (int j = 0; j < BattleScene.units.size(); j++) {
                if ((Sprite3) BattleScene.units.get(j) == BattleScene.activePlayer) {
                    index = j;
                    break;
                }
            }
        }

        if (iconMode == 0) {
            if (index >= 0) {
                for (int j = index; j < BattleScene.units.size(); j++) {
                    p = (Sprite3) BattleScene.units.get(j);
                    if (p.mode2 == 0 && !isSelectable(p) &&
                        Sprite3.distanceBetween(p.posX, p.posY, posX, posY) < costThreshold) {
                        BattleScene.activePlayer = p;
                        if (!GameBootstrap.pointerEnabled)
                            GameBootstrap.animator.rightButton = BattleScene.activePlayer.getIcon();
                        return;
                    }
                }
            } else {
                index = BattleScene.units.size();
            }
        }

        if (index >= 0) {
            for (int j = index; j < BattleScene.units.size(); j++) {
                p = (Sprite3) BattleScene.units.get(j);
                if (!isSelectable(p) && (iconMode != 0 || p.mode2 != 0) &&
                    Sprite3.distanceBetween(p.posX, p.posY, posX, posY) < costThreshold) {
                    BattleScene.activePlayer = p;
                    if (!GameBootstrap.pointerEnabled)
                        GameBootstrap.animator.rightButton = BattleScene.activePlayer.getIcon();
                    return;
                }
            }
        } else {
            index = BattleScene.units.size();
        }

        for (int j = 0; j < index; j++) {
            p = (Sprite3) BattleScene.units.get(j);
            if (!isSelectable(p) && (iconMode != 0 || p.mode2 != 0) &&
                Sprite3.distanceBetween(p.posX, p.posY, posX, posY) < costThreshold) {
                BattleScene.activePlayer = p;
                if (!GameBootstrap.pointerEnabled)
                    GameBootstrap.animator.rightButton = BattleScene.activePlayer.getIcon();
                return;
            }
        }
    }


    // ==================== Target Selection ====================

    /** Selects the nearest active sprite as the target. */
    private void selectNearestPlayer() {
        // 29999 * 3 / 2 gives a limit of 44998. Only living, unfocused units with mode2 1 count.
        int bestDistance = costThreshold * 3 / 2; // initial search limit
        Sprite3 nearest = null;

        for (int i = 0; i < BattleScene.sprites.size(); i++) {
            Sprite3 entry;
            if ((entry = (Sprite3) BattleScene.sprites
                    .get(i)) != null
                    && entry.mode != 4 && !entry.focused
                    && entry.mode2 != 10) {
                if (entry.mode2 == 1) {
                    int dist;
                    if ((dist = Sprite3.distance(
                            posX, posY, entry.posX, entry.posY)) < bestDistance) {
                        bestDistance = dist;
                        nearest = entry;
                    }
                }
            }
        }

        if (nearest != null) {
            BattleScene.activePlayer = nearest;
            this.idleCount = 0;
        } else {
            // Counts consecutive searches that found nothing. A success resets it.
            this.idleCount++;
        }
    }

    // ==================== Slot Input ====================

    /**
     * Handles a click on a slot of the active row.
     */
    public final void selectSlot(int slotIndex) {
        InputState.onInput();
        // ---- paused: queue the event ----
        if (paused) {
            // A Particle carries the slot index in width. Beyond four queued events the oldest is
            // dropped, and the slot byte is still sent to the server.
            Particle particle = new Particle();
            particle.width = slotIndex;
            eventQueue.add(particle);

            // keep at most 4 queued events
            if (eventQueue.size() > 4)
                eventQueue.remove(0);

            PacketWriter.getInstance().sendByte((byte) slotIndex);
            return;
        }

        // mode 2 and mode 4: no slots accessible
        if (this.mode == 2 || this.mode == 4) {
            // no-op
        } else {
            // energy depleted: no slots accessible
            if (this.baseEnergy <= 0) {
                // do nothing
            } else {
                // The click reads the row chosen by currentSlot. A slot holding a cell has it
                // activated. A ready usable item starts its cast through resetCell. Any other
                // click goes to the target's tab handler.
                CellSlot slot = cellGrid[currentSlot][slotIndex];

                // slot holds a cell: activate it
                if (slot.cell != null) {
                    slot.cell.activate();
                    return;
                }

                // usable item in this slot: apply the slot
                if (slot.item != null && slot.item.ready
                        && !InputState.overlay
                                .isVisible()
                        && this.canUseItem(slot)) {
                    resetCell(slot);
                    return;
                }
                // otherwise hand the slot to the current target
                if (BattleScene.activePlayer != null) {
                    BattleScene.activePlayer
                            .handleTabChange(
                                    slotIndex);
                }
            }
        }
    }

    /**
     * Handles a click on a slot of the second row.
     * Parallel to {@link #selectSlot(int)} but uses {@link #slotRow}.
     */
    public final void dropOn(int slotIndex) {
        InputState.onInput();
        // ---- mode 2, mode 4 or energy depleted: no slots accessible ----
        if (this.mode != 2 && this.mode != 4) {
            if (this.baseEnergy > 0) {
                CellSlot slot;
                // slotRow entries stay null until rebuildSlotRow fills them, so empty positions
                // are ignored.
                if ((slot = slotRow[slotIndex]) == null) {
                    // slot doesn't exist: do nothing
                } else if (slot.item != null
                        && !InputState.overlay
                                .isVisible()
                        && this.canUseItem(slot)) {
                    // usable item: apply the slot
                    resetCell(slot);
                }
            }
        }
    }

    /**
     * Whether the item in the slot can be used now.
     */
    private boolean canUseItem(CellSlot slot) {
        ItemDef def;
        // ItemDef.forId must find the item. Only kind2 2 items are usable here: subKinds 1 and 2
        // at once, and subKind 3 only with a target that shouldAlert accepts.
        if ((def = ItemDef.forId(slot.item.itemId))
                .kind2 == 2) {
            if (def.subKind == 1 || def.subKind == 2) {
                return true;
            }
            if (def.subKind == 3) {
                // needs a usable target
                return shouldAlert(BattleScene.activePlayer);
            }
        }
        return false;
    }

    /**
     * Applies the first slot of the active row whose item is available
     * and whose cost is covered by the current points.
     */
    public final void refreshSlots() {
        if (this.mode != 4 && this.baseEnergy > 0) {
            // Only the first affordable item with its cooldown done is used. The visit order 2, 0,
            // 1, 3, 4, 5 comes from the remapping below, and the count is taken from row 0 while
            // row currentSlot is read.
            for (int i = 0; i < cellGrid[0].length; i++) {
                // position 2 is checked first, then positions 0 and 1, then the rest
                int actualSlot = i;
                if (i == 0) {
                    actualSlot = 2;
                } else if (i <= 2) {
                    actualSlot = i - 1;
                }

                CellSlot slot;
                ItemDef def;
                if ((slot = cellGrid[currentSlot][actualSlot]).item != null
                        && FloatingNumber.forKey((def = ItemDef
                                .forId(slot.item.itemId)).key)
                                .isDone()) {
                    // enough points to pay for the item
                    if (this.marginLeft >= scaleByRatio((int) def.threshold)) {
                        resetCell(slot);
                        return;
                    }
                }
            }
        }
    }


	/**
	 * Returns true only when a cast was started. HudRenderer.hoverIndex and the busy lock are set
	 * even when the cast is refused.
	 */
	private boolean canAlert(ItemDef def)
	{
		if (def == null)
			return false;

		// the slot of the skill blinks on the bar
		HudRenderer.hoverIndex = def.slotIndex;
		setBusy(true);

		if (!FloatingNumber.forKey(def.maxQuantity).isDone())
		{
			return false;
		}

		// Kind2 1 skills are refused in pathMode 4, and kind2 4 skills everywhere else. Both
		// refusals show the same message.
		if ((def.kind2 == 1 && RegionMap.pathMode == 4)
				|| (def.kind2 == 4 && RegionMap.pathMode != 4))
		{
			HudRenderer.showMessage(GameStrings.skillSeaOnlyMessage,
					Fonts.defaultFont);
			return false;
		}

		if (marginLeft < scaleByRatio((int) def.threshold))
		{
			HudRenderer.showMessage(GameStrings.notEnoughEnergyMessage,
					Fonts.defaultFont);

			return false;
		}

		// refuse while an entry or effect is still running
		boolean engaged = false;
		// No new cast starts while any cache entry is in state 1 or 5, or any effect is in state
		// 1.
		for (int i = 0; i < cacheEntries.size(); i++)
		{
			BaseEntry entry = (CacheEntry) cacheEntries.get(i);
			if (entry.state == 1 || entry.state == 5)
			{
				engaged = true;
				break;
			}
		}
		if (!engaged)
		{
			for (int i = 0; i < effects.size(); i++)
			{
				EffectEntry effect = (EffectEntry) effects.get(i);
				if (effect != null && effect.state == 1)
				{
					engaged = true;
					break;
				}
			}
		}
		if (engaged)
		{
			return false;
		}

		new ItemList();
		ItemList list = new ItemList();
		// Targeted skills list the target first, then other sprites with the same mode2 within 500
		// of it that TargetTracker and shouldAlert allow. The list grows until it holds def.count2
		// entries: count2 3 gives the target plus two others, and count2 1 gives the target alone.
		if (def.kind2 != 2)
		{
			if (BattleScene.activePlayer == null)
			{
				return false;
			}
			list.add(new SpriteInfo(BattleScene.activePlayer.kind,
					BattleScene.activePlayer.mode2));

			byte myTeam = BattleScene.activePlayer.mode2;
			for (int i = 0; i < BattleScene.sprites.size()
					&& list.size() < def.count2; i++)
			{
				Sprite3 actor = (Sprite3) BattleScene.sprites.get(i);
				if (actor.mode2 == myTeam && actor != BattleScene.activePlayer
						&& TargetTracker.canTarget(actor) && shouldAlert(actor)
						&& Sprite3.distance(BattleScene.activePlayer.posX,
						BattleScene.activePlayer.posY, actor.posX,
						actor.posY) <= 500)
				{
					list.add(new SpriteInfo(actor.kind,
							myTeam));
				}
			}
		}
		else
		{
			// Kind2 2 skills list the caster for subKinds 1 and 2. They add the target for subKind
			// 3, or for subKind 2 when the target's mode2 is 0.
			if (def.subKind == 1 || def.subKind == 2 || def.subKind == 2)
			{
				list.add(new SpriteInfo(this.kind,
						this.mode2));
			}

			if (BattleScene.activePlayer != null
					&& ((def.subKind == 2 && BattleScene.activePlayer.mode2 == 0)
					|| def.subKind == 3))
			{
				list.add(new SpriteInfo(BattleScene.activePlayer.kind,
						BattleScene.activePlayer.mode2));
			}
		}

		// In pathMode 3 each listed unit gets dimensions of currentHp/10 and baseEnergy minus
		// that.
		if (RegionMap.pathMode == 3)
		{
			for (int i = 0; i < list.size(); i++)
			{
				SpriteInfo unit = (SpriteInfo) list.get(i);
				Sprite3 spr = Sprite3.find((int) unit.id, unit.kind);
				if (spr != null)
				{
					unit.setDimensions(spr.currentHp / 10,
							spr.baseEnergy - (spr.currentHp / 10), 0);
				}
			}
		}

		Cell man;
		if (def == null)
		{
			man = null;
		}
		else
		{
			Cell built = new Cell(def.dexNumber, def.level);
			if (def.kind2 == 2)
			{
				built.setAttribute((byte) 1, (short) 46, (short) 0);
			}
			// The cell outlives the skill's duration by 100.
			built.timer = def.duration + 100;
			built.effectValue = def.effectValue;
			built.maxQuantity = def.maxQuantity;
			built.areaRange = def.areaRange;
			built.iconId = def.iconId;
			man = built;
		}

		// An empty list starts nothing. Kind2 1 and 4 casts remember their target in me, and an
		// active slot 8 marks the cast as enhanced.
		if (man != null && list.size() != 0)
		{
			if (def.kind2 == 1 || def.kind2 == 4)
			{
				me = BattleScene.activePlayer;
			}
			activeCast = new UnitMover(this, list, man);
			// the update loop runs it (tryMove) until it is done
			inputHandler = activeCast;
			if (hasActiveSlot((short) 8))
			{
				activeCast.enhanced = true;
			}
			return true;
		}

		return false;
	}

	/**
	 * Cost scaled by anchorX per mille: 200 with anchorX 50 gives 200 + 10000/1000 = 210. val *
	 * anchorX must fit in an int.
	 */
	public static int scaleByRatio(int val)
	{
		return val + (val * anchorX) / 1000;
	}

	public final void resetSlot(int slot)
	{
		resetCell(cellGrid[currentSlot][slot]);
	}

	private void resetCell(CellSlot cell)
	{
		// An empty slot does nothing. canAlert's result is not used, so a refused cast is silent
		// here apart from its messages.
		if (cell.item == null)
		{
			return;
		}
		canAlert(ItemDef.forId(cell.item.itemId));
	}


    /**
     * Keeps the soft-key buttons in step with the screen. Each branch returns after its first
     * change, so a later mismatch is fixed on a later call.
     */
    private void refreshButtons() {
        if (BattleScene.mode == 0) {
            if (GameBootstrap.currentMode == GameBootstrap.animator) {
                if (RegionMap.pathMode == 3) {
                    if (GameBootstrap.animator.leftButton != GameBootstrap.animator.menuItemSettings || GameBootstrap.animator.centerSprite != GameBootstrap.animator.menuItemHelp) {
                        final BattleScene animator = GameBootstrap.animator;
                        animator.leftButton = animator.menuItemSettings;
                        final BattleScene animator2 = GameBootstrap.animator;
                        animator2.centerSprite = animator2.menuItemHelp;
                        GameBootstrap.animator.rightButton = null;
                        return;
                    }
                } else if (this.mode == 4) {
                    // The dead hero's back button is offered except in pathModes 1, 2, 10 and 11.
                    // With a pointer it goes on the right and is repositioned by placeButton.
                    final boolean b = RegionMap.pathMode != 1 && RegionMap.pathMode != 2 && RegionMap.pathMode != 10 && RegionMap.pathMode != 11;
                    if (b) {
                        if (!GameBootstrap.pointerEnabled) {
                            if (GameBootstrap.animator.leftButton != GameBootstrap.animator.menuItemBack) {
                                final BattleScene animator2 = GameBootstrap.animator;
                                animator2.leftButton = animator2.menuItemBack;
                                return;
                            }
                        } else if (GameBootstrap.animator.rightButton != GameBootstrap.animator.menuItemBack) {
                            final BattleScene animator3 = GameBootstrap.animator;
                            animator3.rightButton = animator3.menuItemBack;
                            final BattleScene animator4 = GameBootstrap.animator;
                            animator4.menuItemBack = PanelRenderer.placeButton(animator4.menuItemBack, 0);
                            return;
                        }
                    }
                } else if (!GameBootstrap.pointerEnabled) {
                    if (GameBootstrap.animator.leftButton != GameBootstrap.animator.menuItemFriends) {
                        final BattleScene animator5 = GameBootstrap.animator;
                        animator5.leftButton = animator5.menuItemFriends;
                    }
                    if (GameBootstrap.animator.centerSprite != GameBootstrap.animator.menuItemHome) {
                        final BattleScene animator6 = GameBootstrap.animator;
                        animator6.centerSprite = animator6.menuItemHome;
                        return;
                    }
                } else if (GameBootstrap.animator.rightButton == GameBootstrap.animator.menuItemBack || GameBootstrap.animator.rightButton == GameBootstrap.animator.menuItemLogo) {
                    GameBootstrap.animator.rightButton = null;
                    return;
                }
            }
        } else if (BattleScene.mode == 1) {
            if (GameBootstrap.animator.leftButton != GameBootstrap.animator.menuItemLogin) {
                GameBootstrap.animator.leftButton = GameBootstrap.animator.menuItemLogin;
            }
            if (GameBootstrap.animator.centerSprite != GameBootstrap.animator.menuItemRegister) {
                GameBootstrap.animator.centerSprite = GameBootstrap.animator.menuItemRegister;
            }
            if (GameBootstrap.animator.rightButton != null) {
                GameBootstrap.animator.rightButton = null;
            }
        }
    }

    /**
     * Decides whether a unit is a valid target for a cast. The rules are checked in order and the
     * first that matches decides. Null, finished or dead units are refused, and so is everything
     * while the map is valid. Mode2 1 units are accepted unless both are busy with the same flag,
     * and mode2 2 units are refused.
     */
    public final boolean shouldAlert(final Sprite3 retain) {
        if (retain == null || retain.isDone() || retain.mode == 4) {
            return false;
        }
        if (GameBootstrap.cameraRig.isValid()) {
            return false;
        }
        if (retain.mode2 == 1) {
            if (retain.isBusy() && this.flag == retain.flag) {
                return false;
            }
            return true;
        }
        if (retain.mode2 == 2) {
            return false;
        }
        // Phase codes: the same phase as the caster with altCode equal to the caster's kind is
        // refused. Phases 0 and 1 accept phase 2, and phase 2 accepts any set phase.
        if (this.lastPhaseCode != -1) {
            if (retain.lastPhaseCode == this.lastPhaseCode && retain.altCode == this.kind) {
                return false;
            }
            if ((this.lastPhaseCode == 0 || this.lastPhaseCode == 1) && retain.lastPhaseCode == 2) {
                return true;
            }
            if (this.lastPhaseCode == 2 && retain.lastPhaseCode != -1) {
                return true;
            }
        }
        if (retain.energy2 < 0) {
            return false;
        }
        // Flag rules: a caster flag of 0 or a unit flag of 0 or 1 accepts. Flag 2 accepts any unit
        // flag of 0 or more. Flag 3 also needs a different building item. Flags of 4 and up need a
        // different flag and activeState not 2 or 3. Flag 1 accepts only kinds listed in
        // backupShorts.
        if (this.flag == 0) {
            return true;
        }
        if (retain.flag == 0) {
            return true;
        }
        if (retain.flag == 1) {
            return true;
        }
        if (this.flag == 2 && retain.flag >= 0) {
            return true;
        }
        if (this.flag == 3) {
            final boolean sameBuilding = this.building != null && retain.building != null
                    && this.building.itemId == retain.building.itemId;
            if (!sameBuilding && retain.flag >= 0) {
                return true;
            }
        }
        if (this.flag >= 4 && retain.flag >= 0 && retain.flag != this.flag && retain.activeState != 2 && retain.activeState != 3) {
            return true;
        }
        if (this.flag == 1) {
            int i = 0;
            while (i < AlertDispatcher.backupShorts.length) {
                if (retain.kind == AlertDispatcher.backupShorts[i]) {
                    return true;
                }
                ++i;
            }
            return false;
        }
        return false;
    }

    /**
     * The leading SpriteInfo entries of kind 1 are handled, and the loop stops at the first entry
     * of another kind. For each one whose height is not above 0, the first unfinished type-1
     * channel owned by its entity advances by one.
     */
    public final void updateSlots(final Cell cell, final ItemList list) {
        this.alertTimer = 70;
        if (BattleScene.screenState == 2) {
            InputState.overlay.setVisible(false);
        }
        int i = 0;
        while (i < list.size()) {
            final SpriteInfo spriteInfo = (SpriteInfo) list.get(i);
            if (spriteInfo.kind != 1) {
                break;
            }
            if (spriteInfo.height <= 0) {
                try {
                    final Entity entity = (Entity) Sprite3.find(spriteInfo.id, (byte) 1);
                    if (entity != null) {
                        // Find a dialog with an unfinished channel owned by this entity; a type 1 dialog ends the search
                        DialogBox dialogBox = null;
                        boolean stopSearch = false;
                        // A later matching dialog replaces an earlier one, but a match in a type 1
                        // dialog ends the search, so it wins.
                        for (int j = 0; j < AlertDispatcher.skillList.size() && !stopSearch; ++j) {
                            final DialogBox dialogBox2 = (DialogBox) AlertDispatcher.skillList.get(j);
                            if (dialogBox2.state == 1) {
                                int k = 0;
                                while (k < dialogBox2.items.size()) {
                                    final ChannelState channelState = (ChannelState) dialogBox2.items.get(k);
                                    if (channelState.type == 1 && channelState.ownerId == entity.pageNumber && channelState.current < channelState.capacity) {
                                        dialogBox = dialogBox2;
                                        if (dialogBox2.type == 1) {
                                            stopSearch = true;
                                        }
                                        break;
                                    }
                                    ++k;
                                }
                            }
                        }
                        if (dialogBox != null) {
                            for (int l = 0; l < dialogBox.items.size(); ++l) {
                                final ChannelState channelState = (ChannelState) dialogBox.items.get(l);
                                if (channelState.type == 1 && channelState.ownerId == entity.pageNumber && channelState.current < channelState.capacity) {
                                    ++channelState.current;
                                    break;
                                }
                            }
                        }
                    }
                }
                catch (final Exception ex) {}
            }
            ++i;
        }
        // An idle mover in leftBuffer that is clean, hidden, has weight -1, matches the cell's
        // frameCount and targets the default slot is reused for the list. Otherwise a new spawner
        // is added.
        boolean unmatched = true;
        int k = 0;
        while (k < BattleScene.leftBuffer.size()) {
            final SteeredMover mover = (SteeredMover) BattleScene.leftBuffer.get(k);
            if (mover.elapsed != 0 || mover.dirty || mover.visible || mover.frames != cell.frameCount || mover.weight != -1 || mover.target == null || mover.target != BattleScene.defaultSlot) {
                k++;
                continue;
            }
            mover.start(list);
            mover.done = false;
            mover.dirty = true;
            unmatched = false;
            break;
        }
        if (unmatched) {
            BattleScene.addSpawner(cell, this, list);
        }
    }

    public final void reduceOffset(final int n) {
        this.offsetX -= scaleByRatio(n);
    }

    /**
     * A cell takes priority over a monster. The sound plays even when both are null, except in
     * pathMode 4.
     */
    public static void setSlotCell(final int n, final Cell cell, final Monster monster) {
        if (cell != null) {
            AlertDispatcher.cellGrid[AlertDispatcher.currentSlot][n].setItem(cell, cell.slot);
        } else if (monster != null) {
            AlertDispatcher.cellGrid[AlertDispatcher.currentSlot][n].setCell(monster);
        }
        if (RegionMap.pathMode != 4) {
            Sounds.player.play();
        }
    }

    /**
     * Only with a pointer. The second row is rebuilt from effectList, in list order, using entries
     * that have a slot index and kind2 2, and it stops at six. Unused positions stay null.
     */
    public static void rebuildSlotRow() {
        if (!GameBootstrap.pointerEnabled) {
            return;
        }
        if (AlertDispatcher.effectList == null) {
            return;
        }
        if (AlertDispatcher.slotRow == null) {
            AlertDispatcher.slotRow = new CellSlot[6];
        }
        for (int i = 0; i < AlertDispatcher.slotRow.length; ++i) {
            AlertDispatcher.slotRow[i] = null;
        }
        int n = 0;
        int j = 0;
        while (j < AlertDispatcher.effectList.size()) {
            final ItemDef itemDef = (ItemDef) AlertDispatcher.effectList.get(j);
            if (itemDef.slotIndex >= 0 && itemDef.kind2 == 2) {
                final Cell cell = new Cell(itemDef.dexNumber, itemDef.level);
                AlertDispatcher.slotRow[n] = new CellSlot();
                cell.maxQuantity = itemDef.maxQuantity;
                AlertDispatcher.slotRow[n].setItem(cell, itemDef.tileId);
                ++n;
            }
            if (n != 6) {
                ++j;
            }
            else {
                return;
            }
        }
    }

    /**
     * Starts cooldown n. For casts (b false), an active slot 8 adds half, then lastX per mille is
     * taken off: 2000 becomes 3000 and, with lastX 100, 2700. The result is raised to at least 500
     * and stored plus 10 as both value and duration.
     */
    public static void spawnFloatingNumber(final int n, int n2, final boolean b, final byte b2) {
        final FloatingNumber value = FloatingNumber.forKey(n);
        if (!b) {
            int n3 = n2;
            if (BattleScene.defaultSlot.hasActiveSlot((short) 8)) {
                n3 += n3 / 2;
            }
            n2 = n3 - n3 * AlertDispatcher.lastX / 1000;
        }
        int max;
        if ((max = n2) < 500) {
            max = 500;
        }
        value.time = GameBootstrap.lastTickTime;
        value.value = max + 10;
        value.duration = max + 10;
        value.type = b2;
    }


	/**
	 * Route fighting runs at most one cast per 500 milliseconds and never while another handler is
	 * running.
	 */
	public final void advanceRoute(boolean isHeavy) {
		if (TargetTracker.active) return;
		long now = GameBootstrap.lastTickTime;
		if (now - lastRouteTime <= 500L) return;
		if (inputHandler != null) return;

		AlertDispatcher self = this;
		// While returning to destX and destY, the hero walks back. Coming within two tiles ends
		// the return. Paths longer than 80 steps are discarded.
		if (hiddenFlag) {
			int d = Sprite3.distance(self.posX, self.posY, destX, destY);
			if (d <= RegionMap.TILE_SIZE << 1) {
				hiddenFlag = false;
			}
			if (self.extraFrames == null && self.mode == 0) {
				Sprite3 def = BattleScene.defaultSlot;
				def.targetX = def.posX;
				Sprite3 def2 = BattleScene.defaultSlot;
				def2.anchorY = def2.posY;
				self.extraFrames = GameBootstrap.cameraRig.findPath(
						destX / RegionMap.TILE_SIZE,
						destY / RegionMap.TILE_SIZE,
						self.posX / RegionMap.TILE_SIZE,
						self.posY / RegionMap.TILE_SIZE, 80, self);
				if (self.extraFrames != null && self.extraFrames.length > 80) {
					self.extraFrames = null;
				}
			}
		} else if (self.cachedTarget != null && BattleScene.activePlayer != null && self.cachedTarget == BattleScene.activePlayer) {
			// skip
		} else {
			// Leash: beyond 500 pixels the hero always returns. Between 400 and 500 it keeps
			// fighting only a target whose baseEnergy is at most a tenth of its currentHp, and
			// between 250 and 400 only at most 95 percent. A target with objectType 0 always makes
			// it return. With currentHp 1000 those limits are 100 and 950.
			pendingIndex = Sprite3.distance(self.posX, self.posY, destX, destY);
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
			if (blockedCount > 200) {
				hiddenFlag = false;
			}
			return;
		}
		blockedCount = 0;

		// A mode2 0 target is kept only if shouldAlert accepts it. Otherwise the nearest mode2 1
		// unit is chosen, marked with effect 24 and the HUD is redrawn.
		Sprite3 ap = BattleScene.activePlayer;
		if (ap != null && ap.mode2 == 0 && (cachedTarget == null || cachedTarget.mode2 == 0)) {
			if (!shouldAlert(ap)) {
				currentSlot = 0;
				return;
			}
		} else {
			if (ap == null || ap.isBusy() || ap.mode2 != 1 || ap.animDone || ap.baseEnergy <= 0) {
				selectNearestPlayer();
				if (BattleScene.activePlayer == null || BattleScene.activePlayer.mode2 != 1) return;
				BattleScene.addEffect((short) 24, 0, BattleScene.activePlayer.posX,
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
			int idx = (i + scanCursor) % len;
			if (isHeavy) {
				idx = scanCursor % len;
				scanCursor = FixedTrig.randomInt(len);
			}
			CellSlot c = cellGrid[currentSlot][idx];
			if (c.item != null && FloatingNumber.forKey(c.item.itemId).isDone()) {
				ItemDef d = ItemDef.forId(c.item.itemId);
				if (d != null && d.kind2 != 2
						&& scaleByRatio((int) d.threshold) <= marginLeft) {
					resetSlot(idx);
					lastRouteTime = GameBootstrap.lastTickTime;
					if (!isHeavy) scanCursor = idx + 1;
					return;
				}
			}
			if (isHeavy) return;
		}
	}

	/**
	 * Turning on records the default slot's position as the route anchor, but only on the change.
	 * Turning off just sets musicState to 0.
	 */
	public static void syncWalkState(boolean needFollow) {
		if (needFollow) {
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
			if (((SteeredMover) activeSlots.get(i)).frames == slotId) return true;
		}
		return false;
	}

	/**
	 * True while an active slot has frames 1 or 8, or a cache entry is in state 1. update then
	 * freezes the hero.
	 */
	public final boolean hasBlocker() {
		for (int i = 0; i < activeSlots.size(); i++) {
			SteeredMover a = (SteeredMover) activeSlots.get(i);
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
		// Direction 1 aims 24 pixels left of bottomBound and 24 below gravityValue, then 24 right
		// of bottomBound. If neither path exists within 20 steps, the hero is placed on the first
		// spot. Direction 3 does the same 48 pixels above. Other directions only reset the target.
		if (facingDirection == 1) {
			int targetPx = bottomBound - 24;
			int spawnPy = gravityValue + 24;
			this.extraFrames = GameBootstrap.cameraRig.findPath(
					targetPx / RegionMap.TILE_SIZE,
					spawnPy / RegionMap.TILE_SIZE,
					posX / RegionMap.TILE_SIZE,
					posY / RegionMap.TILE_SIZE, 20, this);
			if (this.extraFrames == null || this.extraFrames.length > 20) {
				targetPx = bottomBound + 24;
				spawnPy = gravityValue + 24;
				this.extraFrames = GameBootstrap.cameraRig.findPath(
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
			this.extraFrames = GameBootstrap.cameraRig.findPath(
					targetPx / RegionMap.TILE_SIZE,
					spawnPy / RegionMap.TILE_SIZE,
					posX / RegionMap.TILE_SIZE,
					posY / RegionMap.TILE_SIZE, 20, this);
			if (this.extraFrames == null || this.extraFrames.length > 20) {
				targetPx = bottomBound + 24;
				spawnPy = gravityValue - 48;
				this.extraFrames = GameBootstrap.cameraRig.findPath(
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
		this.extraFrames = GameBootstrap.cameraRig.findPath(
				targetPx / RegionMap.TILE_SIZE,
				targetPy / RegionMap.TILE_SIZE,
				posX / RegionMap.TILE_SIZE,
				posY / RegionMap.TILE_SIZE, 20, this);
		// The default slot's pendingMoves is set to 1 even when the path fails. A failed or
		// over-long path places the hero on the spot directly.
		BattleScene.defaultSlot.pendingMoves = 1;
		if (this.extraFrames == null || this.extraFrames.length > 20) {
			this.extraFrames = null;
			posX = bottomBound;
			posY = gravityValue;
		}
	}

	public final void refreshPending() {
		// Sends the last stored position through flushReady once PacketHandler is ready, or
		// through sendPending otherwise. The ten-update send timer then restarts.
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
		// Plans a path of up to 30 steps. Unlike planDirect, a failed path leaves the hero where
		// it is.
		this.extraFrames = GameBootstrap.cameraRig.findPath(
				targetPx / RegionMap.TILE_SIZE,
				targetPy / RegionMap.TILE_SIZE,
				posX / RegionMap.TILE_SIZE,
				posY / RegionMap.TILE_SIZE, 30, this);
		BattleScene.defaultSlot.pendingMoves = 1;
	}


    public static void dispatchSevenFromEntities() {
        for (int i = 0; i < entityList.size(); i++) {
            Monster m = (Monster) entityList.get(i);
            if (m.kind == 7) {
                // The first byte tells which list the entry came from: 1 for entityList, 2 for
                // secondaryList.
                PacketWriter.getInstance().writeBytesAndShorts((byte) 1, m.dexNumber, m.kind, m.quantity);
            }
        }
    }

    public static void dispatchSevenFromSecondary() {
        for (int i = 0; i < secondaryList.size(); i++) {
            Monster m = (Monster) secondaryList.get(i);
            if (m.kind == 7) {
                PacketWriter.getInstance().writeBytesAndShorts((byte) 2, m.dexNumber, m.kind, m.quantity);
            }
        }
    }

    public static void dispatchFourFromEntities() {
        for (int i = 0; i < entityList.size(); i++) {
            Monster m = (Monster) entityList.get(i);
            // Only kind 4 entries whose dexNumber falls in the two listed ranges are sent.
            if (m.kind == 4 && (m.dexNumber >= 44 && m.dexNumber <= 79 || m.dexNumber >= 362 && m.dexNumber <= 367)) {
                PacketWriter.getInstance().writeBytesAndShorts((byte) 1, m.dexNumber, m.kind, m.quantity);
            }
        }
    }

    public static void dispatchFourFromSecondary() {
        for (int i = 0; i < secondaryList.size(); i++) {
            Monster m = (Monster) secondaryList.get(i);
            if (m.kind == 4 && (m.dexNumber >= 44 && m.dexNumber <= 79 || m.dexNumber >= 362 && m.dexNumber <= 367)) {
                PacketWriter.getInstance().writeBytesAndShorts((byte) 2, m.dexNumber, m.kind, m.quantity);
            }
        }
    }

    // Held while a slot action is being started; a finished reward label releases it.
    public final void setBusy(boolean busy) {
        this.locked = busy;
    }

    public final void reset() {
        // The key press order is cleared before the base reset, so no held direction survives it.
        hitBox = new int[]{-1, -1, -1, -1};
        super.reset();
    }

    public final void tickAnimation() {
        if (delayTicks > 0) {
            delayTicks--;
        }
        // frameIndex wraps to 0 past the last base frame and stays at 0 while paused.
        if (frameIndex > baseFrames.length - 1) {
            frameIndex = 0;
        }
        if (paused) {
            frameIndex = 0;
        }
        currentFrame = baseFrames[frameIndex];
    }

    public static void updateDrag() {
        if (registry.size() == 0) dragY = 0;
        lastX = (short) (dragY + dragX);
    }

    public final void rechargeCharges() {
        if (chargeCount > 0) {
            // At most one charge is restored per call. Adding 1000 to lastChargeTime instead of
            // restamping it keeps the one-second rhythm when calls arrive late.
            if ((int) (GameBootstrap.lastTickTime - lastChargeTime) > 1000) {
                chargeCount--;
                lastChargeTime += 1000L;
            }
        }
    }

    public final void addCell(byte type, short x, short y) {
        // Any running handler is cancelled first. The hero's own info, with baseEnergy as its
        // second dimension, is then passed with a new cell to updateSlots.
        if (inputHandler != null) {
            inputHandler.cancel();
        }
        ItemList items = new ItemList();
        SpriteInfo spriteInfo;
        (spriteInfo = new SpriteInfo(kind, mode2)).setDimensions(0, baseEnergy, 0);
        items.add(spriteInfo);
        Cell cell;
        (cell = new Cell((short) -1, x)).setup(type, x, y);
        updateSlots(cell, items);
    }

    public final void handleEffect(Effect effect) {
        // Removes every effect of the same type. Stepping i back revisits the entry that shifts
        // into the freed index. Kind 9 monsters with that dex number are made visible again.
        for (int i = 0; i < effectList.size(); i++) {
            Effect e = (Effect) effectList.get(i);
            if (e.type == effect.type) {
                effectList.removeAt(i);
                short type = effect.type;
                for (int i1 = 0; i1 < entityList.size(); i1++) {
                    Monster monster = (Monster) entityList.get(i1);
                    if (monster.kind == 9 && monster.dexNumber == type) {
                        monster.visible = true;
                    }
                }
                i--;
            }
        }

        effect.setYOffset(this);
        effectList.add(effect);
        // The new effect gets an entityList entry and a cooldown of its lifetime. Because b is
        // true, no slot-8 or lastX adjustment applies, only the 500 minimum.
        Monster item = new MenuItem(effect.extraX, effect.type, 1000);
        entityList.add(item);
        spawnFloatingNumber(item.maxQuantity, effect.lifetime, true, (byte) 0);
    }

    // A cast of this skill starts: its cooldown group (maxQuantity) counts down from duration.
    public static void play(short skillId, int duration, short level, byte kind) {
        ItemDef def = ItemDef.forId(skillId);
        // With no ItemDef, the skill id itself serves as the cooldown key.
        spawnFloatingNumber(def != null ? def.maxQuantity : skillId, duration, false, kind);
    }

    // The unit the player aims at (the HUD's target).
    public final void setTarget(Sprite3 unit) {
        BattleScene.activePlayer = unit;
    }

    // Stands on a map's entry spot; side 2 faces right.
    public final void place(byte side, int x, int y) {
        posX = x;
        posY = y;
        targetX = x;
        anchorY = y;
        dirState = side == 2 ? 2 : 0;
    }

    // Key movement drops the walked path; with all, the running order too.
    private void resetPath(boolean all) {
        extraFrames = null;
        pendingMoves = 0;
        if (all) {
            inputHandler = null;
        }
    }

    // Steps of the mini-game walker (updateWithCompanion, GameScene, StageLoader): the
    // animation frame, the map's bounds, a blocked tile ahead, and the facing.
    public final void stepIdle() {
        ++frameIndex;
        tickAnimation();
        // heads for targetX, anchorY at most stepX, stepY a tick
        if (active3) {
            // The step is clamped to plus or minus stepX: with stepX 2, a gap of -7 gives -2, and
            // a gap of 1 gives 1.
            velocityX = Math.max(-stepX, Math.min(stepX, targetX - posX));
            velocityY = Math.max(-stepY, Math.min(stepY, anchorY - posY));
        }
    }

    // The mini-game walker's speed on each axis (StageLoader, GameScene).
    public int stepX = 2, stepY = 2;

    public final void setSteps(int x, int y) {
        stepX = x;
        stepY = y;
    }

    public final void updateSprites() {
        // x is clamped to the map width on both sides. y is clamped only at the map's pixelHeight.
        if (posX < 0) {
            posX = 0;
        } else if (posX > GameBootstrap.cameraRig.pixelWidth) {
            posX = GameBootstrap.cameraRig.pixelWidth;
        }
        if (posY > GameBootstrap.cameraRig.pixelHeight) {
            posY = GameBootstrap.cameraRig.pixelHeight;
        }
    }

    public final void refreshLayout() {
        centerOn(GameBootstrap.cameraRig.getFlag(posX + velocityX, posY));
    }

    /**
     * Facing 2 for rightward and 0 for leftward motion. With no horizontal motion the facing stays
     * as it was.
     */
    public final void flushQueue() {
        if (velocityX != 0) {
            facing = velocityX > 0 ? 2 : 0;
        }
    }

    public static void setPaused(boolean value) {
        paused = value;
    }

    // The player's attribute lines (Attribute), base and secondary, shown on the stats tab.
    public ItemList attributes = new ItemList((byte) 0);
    public ItemList secondaryAttributes = new ItemList((byte) 0);

    // The player's money counters shown on the currency panels (set by the server handler).
    public long menuDepth, menuLimit, sessionLimit, sessionCount;

    // PvP arena record shown in the 1v1 lobby (DialogPanel): points, wins and losses.
    public int pvpPoints;
    public int[] winLoss = new int[2];

    // The number on the fifth row (icon 5) of the equipment screen's info box (set by the server handler).
    public int borderWidth;

    // The player has a follower (a unit of its own kind) out; GameScreen puts it back beside the
    // player after a map change. Set by the server's messages.
    public boolean finished;
}
