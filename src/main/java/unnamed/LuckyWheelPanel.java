/*
 * Runs a lucky-wheel screen drawn over the widget held in next. A spin button, two reward buttons
 * and a close button are stacked to the right of the wheel. Button actions only send a level value
 * through PacketWriter. The animation follows the public state field, which updateState moves once
 * per update call through fly-in (1), items vanishing (2), reel spin (3) and reward menu (4), then
 * back to idle (0). drawWheel reads the same state, stateTimer and frameIndex to pick its sprites,
 * so the two must stay in step, and flying effects in the effects list are updated, pruned and
 * drawn on top.
 */
package unnamed;

public class LuckyWheelPanel extends Link {
    // wheel frame column per animation frame
    protected int[] frameColumns = {
        0, 0, 0, 1, 1, 1, 0, 0, 1, 1,
        0, 0, 1, 1, 0, 0, 1, 1, 0, 0,
        1, 1, 0, 0, 1, 1, 0, 0, 0, 1,
        0, 1, 0, 1, 0, 1, 0, 1, 0, 1,
        0, 1, 0, 1, 0, 1, 0, 1, 0, 1,
        0, 1, 0, 1, 0, 1, 0, 1, 0, 1,
        0, 1, 0, 1, 0, 1, 0, 1, 0, 1,
        0, 1, 0, 1, 0, 1, 0, 1, 0, 1,
        0, 1, 0, 1, 0, 1, 0, 1, 0, 1,
        0, 1, 0, 1, 0, 1, 0, 1, 0, 1,
        0, 1, 0, 1, 0, 1, 0, 1, 0, 1,
        0, 1, 0, 1, 0, 1, 0, 1, 0, 1,
        0, 1, 0, 1, 0, 1, 0, 1, 0, 1,
        0, 1, 0, 1, 0, 1, 0, 1, 0
    };
    // inner wheel row per animation frame
    protected int[] frameRows = {
        0, 0, 0, 1, 1, 1, 0, 0, 1, 1, 0, 0,
        1, 1, 0, 0, 1, 1, 0, 0, 1, 1, 0, 0,
        1, 1, 0, 0, 1, 1, 0, 0, 1, 1, 0, 0,
        1, 1, 0, 0, 1, 1, 0, 0, 1, 1, 0, 0,
        1, 1, 0, 0, 1, 1, 0, 0, 1, 1, 0, 0,
        1, 1, 0, 0, 1, 1, 0, 0, 1, 1, 0, 0,
        1, 1, 0, 0, 1, 1, 0, 0, 1, 1, 0, 0,
        1, 1, 0, 0, 1, 1, 0, 0, 1, 1, 0, 0,
        1, 1, 0, 0, 1, 1, 0, 0, 1, 1, 0, 0,
        1, 1, 0, 0, 1, 1, 0, 0, 1, 1, 0, 0,
        1, 1, 0, 0, 1, 1, 0, 0, 1, 1, 0, 0,
        1, 1, 0, 0, 1, 1, 0, 0, 1, 1, 0, 0,
        1, 1, 0, 0, 1, 1, 0, 0, 1, 1, 0, 0,
        1, 1, 0, 0, 1, 1, 0, 0, 1, 1, 0, 0,
        1, 1, 0, 0, 1, 1, 0, 0, 1, 1, 0, 0,
        1, 1, 0, 0, 1, 1
    };
    public static LuckyWheelPanel instance;
    public ItemList buttons = new ItemList();
    /**
     * Active flying and text effects; update removes each one whose visible flag has turned true.
     */
    public ItemList effects = new ItemList((byte) 0);
    protected int panelX;
    protected int panelY;
    protected int panelWidth;
    protected int panelHeight;
    /**
     * -1 means no keyboard selection; the constructor sets 1 when there is no pointer.
     */
    protected int selectedIndex = -1;
    /**
     * Shared animation cursor: state 2 reads pulseFrames with it, state 3 reads frameColumns and
     * frameRows, and each entry into those states resets it to 0.
     */
    protected int frameIndex;
    protected int centerX;
    protected int centerY;
    protected int buttonX;
    protected int buttonY;
    protected int buttonSpacing;
    /**
     * Index of the reel item drawn at the centre in state 3; the items at reelOffset - 1 and + 1,
     * wrapped, are drawn 14 pixels below and above it.
     */
    protected int reelOffset = 0;
    /**
     * Ticks since the current state began; a negative start gives a delay before frames advance.
     */
    public int stateTimer;
    /**
     * In state 1, 0 makes the effect start at reward button A and any other value at reward button
     * B.
     */
    public int variant;
    /**
     * 0 idle, 1 fly-in, 2 items vanish, 3 reel spin, 4 reward menu; pointer input is only accepted
     * in 0.
     */
    public int state;
    protected Button3 closeButton;
    protected Button3 rewardButtonA;
    protected Button3 rewardButtonB;
    private Button3 spinButton;
    protected TileGrid largeImage;
    protected TileGrid mediumImage;
    protected TileGrid smallImage;
    // sprite cache
    public static Sprite[] luckyImages = null;
    // pulse animation sequence
    protected int[] pulseFrames = {
        0, 0, 0, 0, 0, 1, 1, 0, 0, 0,
        0, 0, 1, 1, 0, 0, 0, 1, 1, 1,
        0, 0, 1, 1, 0, 0, 0, 0, 0, 0,
        0, 0, 0, 0, 0, 0, 0, 0
    };
    // monsters shown on the wheel
    public static ItemList wheelItems = null;
    /**
     * Count of wheel items, from index 0 upward, that drawWheel hides.
     */
    public int visibleCount;
    // cached lucky item monster
    private Monster cachedItem;

    /**
     * Set to true to make getLuckyQuantity search the entity list again.
     */
    public static boolean cacheDirty = false;

    public FloatingLabel[] luckyItems;

    /**
     * Layout comes from a 260x215 panel centred on the canvas: buttonSpacing is (215-25)/5+5 = 43,
     * so buttonY is 58 below panelY, and the spin, A and B buttons sit 48, 86 and 129 below
     * buttonY; the wheel centre is 100 right of panelX and 119 below panelY.
     */
    public LuckyWheelPanel() {
        visibleCount = 0;
        state = 0;
        panelWidth = 260;
        panelHeight = 215;
        panelX = RenderCanvas.halfWidth - panelWidth / 2;
        panelY = RenderCanvas.halfHeight - panelHeight / 2;
        centerX = panelX + 100;
        centerY = panelY + panelHeight / 2 + 12;
        buttonSpacing = (panelHeight - 25) / 5 + 5;
        buttonX = panelX + panelWidth - 40;
        buttonY = panelY + 15 + buttonSpacing;
        // Clearing the static cache makes each new panel load the six sprites again;
        // loadWheelImages must run before the setTile calls, which use the tile grids it creates.
        luckyImages = null;
        loadWheelImages();
        closeButton = new Button3(GameStrings.closeLabel, BUTTON_CLOSE, this);
        spinButton = new Button3("", BUTTON_SPIN, this);
        rewardButtonA = new Button3("", BUTTON_REWARD, 1, this);
        rewardButtonB = new Button3("", BUTTON_REWARD, 2, this);
        spinButton.setTile(
                buttonX,
                buttonY + buttonSpacing + 5,
                largeImage,
                ""
        );
        rewardButtonA.setTile(buttonX, buttonY + (buttonSpacing << 1), mediumImage, "");
        rewardButtonB.setTile(buttonX, buttonY + buttonSpacing * 3, smallImage, "");
        // List order fixes the key-navigation indices: 0 spin, 1 reward A, 2 reward B, 3 close.
        buttons = new ItemList();
        buttons.add(spinButton);
        buttons.add(rewardButtonA);
        buttons.add(rewardButtonB);
        buttons.add(closeButton);
        if (GameBootstrap.pointerEnabled) {
            int xc;
            // The close button sits 13 pixels in from the panel's right edge but is kept at least
            // 9 pixels inside the screen, so an xc of 237 on a 240-wide screen becomes 231.
            if ((xc = panelX + panelWidth - 13) > RenderCanvas.screenWidth - 9) {
                xc = RenderCanvas.screenWidth - 9;
            }
            closeButton.setTile(xc, panelY + 13, ChatPanel2.smallFont, "");
        } else {
            // Without a pointer, index 1 (reward A) starts selected and highlighted, matching the
            // autoState flags that handleKeys manages later.
            PanelRenderer.placeButton(closeButton, 2);
            centerSprite = closeButton;
            selectedIndex = 1;
            rewardButtonA.autoState = true;
        }
        checkMonsters();
        luckyItems = null;
    }

    @Override
    public void onAction(int id, int param2) {
        switch (id) {
            case BUTTON_CLOSE: {
                // Closing hands control back to the widget beneath by reattaching it with its own
                // successor; with nothing beneath, the animator is entered instead.
                if (next != null) {
                    next.attach(next.next);
                } else {
                    GameBootstrap.animator.enter();
                }
                break;
            }
            case BUTTON_SPIN: {
                // Spin and reward only send a request; the panel's state is not changed here.
                PacketWriter.getInstance().sendLevel(SCREEN_ITEM_DETAIL);
                break;
            }
            case BUTTON_REWARD: {
                // param2 is the 1 or 2 given to rewardButtonA or rewardButtonB at construction.
                PacketWriter.getInstance().sendLevel((byte) param2);
                break;
            }
        }
    }


    public static void checkMonsters() {
        for (int i = 0; i < AlertDispatcher.entityList.size(); i++) {
            Monster c;
            if ((c = (Monster) AlertDispatcher.entityList.get(i)).kind == 4 && c.dexNumber == 0) {
                return;
            }
        }
    }

    public void layoutWheel() {
        for (int i = 0; i < wheelItems.size(); i++) {
            Monster c = (Monster) wheelItems.get(i);
            // The first eight items ring the centre at 45-degree steps with a 66 pixel offset when
            // the trig value is 1000, so if cos of 0 is 1000, item 0 lands at (centerX + 66,
            // centerY).
            if (i < 8) {
                c.attackBonus = centerX + FixedTrig.cos(FixedTrig.normalizeAngle(i * 360 / 8)) * 66 / 1000;
                c.defenseBonus = centerY + FixedTrig.sin(FixedTrig.normalizeAngle(i * 360 / 8)) * 66 / 1000;
            } else {
                // Items from index 8 on form an inner ring of radius 32 (the << 5) at 60-degree
                // steps shifted by 30 degrees and one pixel right of centre; item 8 asks for angle
                // 510, which goes through normalizeAngle.
                c.attackBonus = centerX + 1 + (FixedTrig.cos(FixedTrig.normalizeAngle(30 + i * 360 / 6)) << 5) / 1000;
                c.defenseBonus = centerY + (FixedTrig.sin(FixedTrig.normalizeAngle(30 + i * 360 / 6)) << 5) / 1000;
            }
        }
    }

    @Override
    public void draw(GraphicsPainter c) {
        // The covered widget is painted first so the overlay and this panel land on top of it.
        if (next != null) {
            next.draw(c);
        }
        GameBootstrap.drawOverlay(c);
        if (!GameBootstrap.compactLayout) {
            PanelRenderer.drawPanel(c, panelX, panelY, panelWidth, panelHeight);
        }
        drawWheel(c);
        for (int i = 0; i < buttons.size(); i++) {
            Button3 c2;
            (c2 = (Button3) buttons.get(i)).drawAt(c, c2.x, c2.y);
        }
        drawEffects(c);
    }


    public void drawWheel(GraphicsPainter c) {
        // Missing sprites are loaded and the wheel is skipped for this frame only.
        if (luckyImages == null) {
            loadWheelImages();
            return;
        }
        c.drawSprite(luckyImages[TEX_LUCKY_CHARM], buttonX, buttonY, 3);
        PanelRenderer.drawText(
                c, new StringBuffer().append(getLuckyQuantity()).toString(),
                buttonX, buttonY + 12, 2, 5
        );
        if (state == 3 && wheelItems != null) {
            // With reelOffset 0 and 8 items, i = -1, 0, 1 picks items 7, 0 and 1, drawn at centerY
            // + 14, centerY and centerY - 14.
            for (int i = -1; i < 2; i++) {
                int reelIndex = reelOffset + i;
                int count = wheelItems.size();
                // One wrap step is enough because updateState keeps reelOffset in [0, size) and i
                // is at most one away from it.
                if (reelIndex < 0) {
                    reelIndex = count + reelIndex;
                } else if (reelIndex >= count) {
                    reelIndex -= count;
                }
                ((Monster) wheelItems.get(reelIndex)).drawItem(c, centerX, this.centerY - i * 14, 24, (byte) 0);
            }
        }
        int wheelFrame = 0, wheelSpin = 0;
        if (state == 3) {
            wheelFrame = frameColumns[frameIndex];
            wheelSpin = frameRows[frameIndex];
        }
        // Both halves of the frame come from the same 95-pixel strip chosen by wheelFrame: the
        // left half ends at the centre, and the right half starts there drawn with transform 2.
        c.drawRegion(luckyImages[TEX_WHEEL_FRAME], wheelFrame * 95, 0, 95, 190, DRAW_NORMAL, centerX - 94, this.centerY - 94, 0);
        c.drawRegion(luckyImages[TEX_WHEEL_FRAME], wheelFrame * 95, 0, 95, 190, 2, centerX, this.centerY - 94, 0);
        c.drawRegion(luckyImages[TEX_WHEEL_INNER], 0, wheelSpin * 99, 99, 99, DRAW_NORMAL, centerX, this.centerY, 3);
        if (state == 1 || state == 0) {
            c.drawRegion(luckyImages[TEX_WHEEL_CENTER], 0, 0, 33, 33, DRAW_NORMAL, centerX, this.centerY, 3);
        } else {
            if (state == 2) {
                int pulseY = this.centerY;
                // frameIndex counts from timer 0, so up to timer 23 the pulse reads pulseFrames
                // indices 1 to 24; after that the ball is drawn twice, with the copy from the
                // sheet's second row one pixel lower.
                if (stateTimer <= 23) {
                    c.drawRegion(luckyImages[TEX_PULSE_EFFECT], 0, pulseFrames[frameIndex] * 33, 33, 33, DRAW_NORMAL, centerX, pulseY, 3);
                } else {
                    c.drawRegion(luckyImages[TEX_LUCKY_BALL], 0, 33, 33, 33, DRAW_NORMAL, centerX, this.centerY + 1, 3);
                    c.drawRegion(luckyImages[TEX_LUCKY_BALL], 0, 0, 33, 33, DRAW_NORMAL, centerX, this.centerY, 3);
                }
            } else {
                c.drawRegion(luckyImages[TEX_LUCKY_BALL], 0, 0, 33, 33, DRAW_NORMAL, centerX, this.centerY, 3);
            }
        }
        // Items with an index below visibleCount are skipped, so raising visibleCount in state 2
        // hides them from index 0 upward; positions come from the attackBonus and defenseBonus set
        // by layoutWheel.
        if (state == 2 || state == 0 || state == 1) {
            for (int i = 0; i < wheelItems.size(); i++) {
                Monster c2 = (Monster) wheelItems.get(i);
                if (i >= visibleCount) {
                    c2.drawItem(c, c2.attackBonus, c2.defenseBonus, 24, (byte) 0);
                }
            }
        }
    }

    public final void drawEffects(GraphicsPainter c) {
        for (int i = 0; i < effects.size(); i++) {
            SteeredMover c1;
            // Only effects with mode -1 or above are drawn; lower modes stay in the list
            // unpainted.
            if ((c1 = (SteeredMover) effects.get(i)).mode >= 0) {
                c1.draw(c);
            } else if (c1.mode == -1) {
                c1.draw(c);
            }
        }
    }


    public void loadWheelImages() {
        // The six sprites lucky0 to lucky5 are static, shared by all panels and indexed by the
        // TEX_ constants; the three tile grids belong to this instance and load once.
        if (luckyImages == null) {
            luckyImages = new Sprite[6];
            for (int i = 0; i < luckyImages.length; i++) {
                luckyImages[i] = Sprite.load(new StringBuffer("/interface/lucky").append(i).append(".png").toString());
            }
        }
        if (largeImage == null) {
            largeImage = new TileGrid(Sprite.load("/interface/lucky8.png"), 37, 27);
            mediumImage = new TileGrid(Sprite.load("/interface/lucky6.png"), 40, 42);
            smallImage = new TileGrid(Sprite.load("/interface/lucky7.png"), 40, 42);
        }
    }

    @Override
    public void update() {
        if (next != null) {
            next.update();
        }
        // i-- keeps the loop from skipping the entry that moves into the removed one's place.
        for (int i = 0; i < effects.size(); i++) {
            SteeredMover c;
            (c = (SteeredMover) effects.get(i)).update();
            if (c.visible) {
                effects.remove(c);
                i--;
            }
        }
        updateState();
    }

    public void updateState() {
        stateTimer++;
        if (state == 1) { // effect flies to the wheel
            // At tick 5 an effect with id 78 flies from the chosen reward button to five pixels up
            // and left of the centre.
            if (stateTimer == 5) {
                if (variant == 0) {
                    effects.add(createEffect((short) 78, 1, rewardButtonA.x, rewardButtonA.y, centerX - 5, centerY - 5));
                } else {
                    effects.add(createEffect((short) 78, 2, rewardButtonB.x, rewardButtonB.y, centerX - 5, centerY - 5));
                }
            }
            // At tick 33 the panel enters state 2 with the timer at -10, which gives ten idle
            // ticks before items vanish, and spawns effect 53 at the centre.
            if (stateTimer == 33) {
                state = 2;
                stateTimer = -10;
                frameIndex = 0;
                effects.add(createEffect((short) 53, 0, centerX, centerY, centerX, centerY));
                visibleCount = 0;
            }
            // This repeats the tick-33 change for a timer that is already past 33 when state 1
            // starts, so the state still ends, at tick 100.
            if (stateTimer >= 100) {
                state = 2;
                stateTimer = -10;
                frameIndex = 0;
                effects.add(createEffect((short) 53, 0, centerX, centerY, centerX, centerY));
                visibleCount = 0;
            }
        } else if (state == 2) { // items vanish one by one
            if (stateTimer >= 0) {
                frameIndex++;
            }
            // pulseFrames has 38 entries, so frameIndex stops at 37.
            if (frameIndex >= pulseFrames.length) {
                frameIndex = pulseFrames.length - 1;
            }
            // This check runs before the hiding steps below, so the timer reset to -5 skips them
            // on the same tick.
            if (stateTimer >= 30) {
                state = 3;
                stateTimer = -5;
                frameIndex = 0;
            }
            if (stateTimer >= 0) {
                int v;
                v = visibleCount;
                // Hiding speeds up: ticks 0 and 5 hide one item each, ticks 6 to 15 hide one every
                // third tick (four), and ticks 16 to 28 one every second tick (seven), 13 in all
                // before tick 30.
                if (stateTimer < 6) {
                    if (stateTimer % 5 == 0) {
                        visibleCount++;
                    }
                } else if (stateTimer < 16) {
                    if (stateTimer % 3 == 0) {
                        visibleCount++;
                    }
                } else {
                    if (stateTimer % 2 == 0) {
                        visibleCount++;
                    }
                }
                if (visibleCount != v) {
                    return;
                }
            }
        } else if (state == 3) { // reel spinning
            // The reel steps on even values of GameBootstrap.columnCount and wraps to 0 at the
            // list size.
            if (GameBootstrap.columnCount % 2 == 0) {
                reelOffset++;
            }
            if (wheelItems != null && reelOffset >= wheelItems.size()) {
                reelOffset = 0;
            }
            if (stateTimer >= 0) {
                frameIndex++;
            }
            // Clamping to the shorter frameColumns table (139 entries) also keeps frameRows (186
            // entries) in range; within the 100-tick spin frameIndex only reaches 101.
            if (frameIndex >= frameColumns.length) {
                frameIndex = frameColumns.length - 1;
            }
            if (stateTimer >= 100) {
                state = 4;
                stateTimer = 0;

            }
        } else if (state == 4) { // show reward menu
            // Resetting visibleCount shows every item again for the next round; the menu below
            // uses luckyItems and is set as the backup widget on each tick in this state,
            // including the tick at 5 that returns to state 0.
            visibleCount = 0;
            if (stateTimer >= 5) {
                state = 0;
                stateTimer = 0;
            }
            MenuPanel2 c;
            (c = new MenuPanel2()).init((byte) 20, GameStrings.treasureLabel, "", luckyItems, (short) -1);
            GameBootstrap.setBackupWidget(c);
        }
    }

    @Override
    public final void handleKeys() {
        boolean isNavigate = false;

        // Up and Down keep the selection within 0 to 2, so keys reach spin and both reward buttons
        // but not close at index 3.
        if (GameBootstrap.isKeyDown(INPUT_UP)) {
            if (selectedIndex > 0) {
                selectedIndex--;
            }
            GameBootstrap.consumeKey(INPUT_UP);
            isNavigate = true;
        } else if (GameBootstrap.isKeyDown(INPUT_DOWN)) {
            if (selectedIndex < 2) {
                selectedIndex++;
            }
            GameBootstrap.consumeKey(INPUT_DOWN);
            isNavigate = true;
        }
        // Flag 5 activates the selected button. selectedIndex stays -1 in touch mode, so
        // nothing fires there.
        if (GameBootstrap.flags[5] && selectedIndex != -1) {
            GameBootstrap.clearFlag(5);
            ((Button3) buttons.get(selectedIndex)).press();
        }
        // After a move only the selected button keeps autoState set, which clears the highlight on
        // the others.
        if (isNavigate) {
            for (int i = 0; i < buttons.size(); i++) {
                Button3 b = (Button3) buttons.get(i);
                if (i == selectedIndex) {
                    b.autoState = true;
                } else {
                    b.autoState = false;
                }
            }
        }
        super.handleKeys();
    }


    @Override
    public void handlePointer() {
        // Input is ignored while any animation state runs, so buttons cannot fire mid-spin.
        if (state != 0) {
            return;
        }
        if (buttons != null) {
            for (int i = 0; i < buttons.size(); i++) {
                ((Button3) buttons.get(i)).handleKeyboard();
            }
        }
        super.handlePointer();
    }


    public int getLuckyQuantity() {
        // The lucky item is the first entity of kind 4 with dexNumber 232 and stays cached until
        // cacheDirty is set; with no match, cachedItem stays null and the scan repeats on each
        // call, which drawWheel makes each frame.
        if (cachedItem == null || cacheDirty) {
            cachedItem = null;
            cacheDirty = false;
            for (int i = 0; i < AlertDispatcher.entityList.size(); i++) {
                Monster c;
                if ((c = (Monster) AlertDispatcher.entityList.get(i)).kind == 4 && c.dexNumber == 232) {
                    cachedItem = c;
                    cacheDirty = false;
                    break;
                }
            }
        }
        if (cachedItem != null) {
            return cachedItem.quantity;
        }
        return 0;
    }



    public final void setItems(FloatingLabel[] xs) {
        new StringBuffer("itemLucky ").append(xs.length);

        luckyItems = null;

        // The array is kept as given and read when state 4 builds the reward menu.
        luckyItems = xs;
    }

    // puts the text effect into the first free slot, or appends it
    public final void addTextEffect(String text, int x, int y, byte style, TileGrid grid, int flags) {
        Sprite2 effect = new Sprite2(text, x, y, style, grid, flags);
        int slot;
        // findFreeSlot gives the list size when no effect has finished, which is the append case;
        // otherwise the new effect goes in at the finished one's index.
        if ((slot = findFreeSlot(effects)) == effects.size()) {
            effects.add(effect);
            return;
        }
        effects.insert(effect, slot);
    }
    // A wheel effect flying from (x, y) to (tx, ty).
    public static AnimationPanel createEffect(short id, int option, int x, int y, int tx, int ty) {
        // Effects made here go into the effects list and are cast to SteeredMover in update and
        // drawEffects, so AnimationPanel must be one.
        return new AnimationPanel(id, (byte) option, x, y, tx, ty, (byte) 0, null);
    }

    // Index of the first finished effect, or the list size when none is finished.
    private static int findFreeSlot(ItemList list) {
        for (int i = 0; i < list.size(); i++) {
            if (((SteeredMover) list.get(i)).visible) {
                return i;
            }
        }
        return list.size();
    }
    /**
     * Key codes passed to isKeyDown and consumeKey.
     */
    private static final int INPUT_UP = 1;
    private static final int INPUT_DOWN = 3;
    /**
     * Indices into luckyImages, so each picks the sprite loaded from lucky plus that number, such
     * as lucky5.png for the charm.
     */
    private static final int TEX_LUCKY_CHARM = 5;
    private static final int TEX_WHEEL_FRAME = 0;
    private static final int TEX_WHEEL_INNER = 1;
    private static final int TEX_PULSE_EFFECT = 2;
    private static final int TEX_LUCKY_BALL = 4;

    private static final int TEX_WHEEL_CENTER = 3;

    /**
     * Level value sent by the spin button.
     */
    private static final byte SCREEN_ITEM_DETAIL = 4;

    private static final int DRAW_NORMAL = 0;

    /**
     * Action ids for onAction; both reward buttons share one id and differ by the 1 or 2 passed as
     * param2.
     */
    private static final int BUTTON_CLOSE = -1;
    private static final int BUTTON_SPIN = 1;
    private static final int BUTTON_REWARD = 2;

}
