package unnamed;

/**
 * Static HUD layout shared by all instances: positions and sizes are worked out by initLayout from
 * the screen size and GameBootstrap flags, so a change in screen size needs initLayout to run
 * again.
 */
public final class HudRenderer {
    public int[] directionOrder = {4, 6, 2, 8};
    public static Sprite[] sprites;
    private static Sprite[] buttonSprites;
    public static Sprite[] iconSprites;
    public static Sprite[] iconSprites2;
    public static Sprite[] hudImages;
    public static Sprite backgroundSprite;
    public static Sprite frameSprite;
    public static Sprite altSprite;
    public static Sprite downArrowSprite;
    public static Sprite infoIcon;
    public static Sprite angleBarSprite;
    private static Sprite overlaySprite;
    public static Sprite fireButtonSprite;
    private static Sprite pauseSprite;
    private static Sprite borderImage;
    public static Sprite backgroundSprite2;
    public static Sprite frameSprite2;
    public static TileGrid leftButton;
    public static TileGrid rightButton;
    public static int[][] baseOffsets;
    private static int[][] extraSlotPositions;
    private static int[][] mirrorPositions;
    private static int[][] movePoints;
    public static int[][] barPositions;
    private static int[][] barSizes;
    private static int[][] endCoords;
    private static int[][] explosionPoints;
    private static int[] slotIds;
    public static short[][] slotData;
    public static int firstCount;
    public static int gaugeMin;
    public static int gaugeStep;
    public static int fourthCount;
    public static int anchorX;
    public static int anchorY;
    public static int heldKey;
    public static int dragRadius;
    public static int actionCooldown;
    private static int cursorX;
    private static int panelHeight;
    private static int bottomY;
    private static int bottomLimit;
    private static int leftLimit;
    private static int labelWidth;
    private static int baseY;
    private static int panelY;
    private static int rowHeight;
    public static int panelWidth;
    private static int centerX;
    private static int centerY;
    private static int iconOffsetX;
    private static int iconOffsetY;
    private static int bottomRowY;
    private static int bottomRowX;
    private static int footerY;
    private int cursorX2;
    private int cursorY;
    private int animFrames;
    private short[] frameOrder;
    private int pathDirection;
    private boolean highlighted;
    private int flashTimer;
    public static boolean redrawRequested;
    public static byte controlMode;
    private static byte iconType;
    private static byte pendingSoundMode;
    public static byte currentMode;
    private static boolean initialized;
    public static ItemList dropList;
    public static ItemList infoLabelB;
    public static ItemList infoLabelC;
    public static ItemList activeItems;
    private static int barX;
    private static int barY;
    private static int pulseTicks;
    private int extraMargin;
    public static Panel leftPanel;
    public static Panel rightPanel;
    private static boolean footerCentered;
    public static boolean dirty;
    private static TileGrid[] buttons;
    public static MenuItem[] items;
    public static int cooldown;
    public static int terrainCount;
    public static int fadeFrames;
    public static int hoverIndex;
    public static int blinkCount;
    private static int frameCounter;
    public static boolean drawTerrain;
    private static boolean hasTypeOneMarker;
    private static boolean hasTypeTwoMarker;
    private static int[] palettePrimary;
    private static int[] paletteSecondary;
    public static byte roundCount;
    public static int minHeight;
    public static int baseX;
    public static int scrollOffset;
    private static int padding;
    public static int scrollRow;
    private static int pendingIndex;
    private static boolean canSelect;
    private static int[][] colorTable;
    private static int scrollMin;
    private static int scrollMax;
    private int moveDelay;
    private int pathTargetX;
    private int dragState;
    private boolean dragging;
    public static ItemList candidateList;
    private int bestDistance;
    private static int bubbleX;
    private static int bubbleY;
    private static int maxRounds;
    private static int maxEnergy;
    public static ChatEntry activeItem;
    public static SpeechBubble hoverSlot;
    public static SpeechBubble rightIcon;
    public static SpeechBubble centerIcon;
    private static SpeechBubble blankLabel;
    private static int footerWidth;
    private static int lastValue;
    private static int cycleIndex;
    private static int cooldown2;
    public static int baseX2;
    public static int baseY2;
    private static int badgeX;
    private static int badgeY;
    public static int cancelX;
    public static int bottomEdge;
    public static boolean blinkEnabled;
    private static Flicker counterSprite;
    private static Flicker alertSprite;
    private static int menuScrollA;
    private static int menuScrollB;
    public static int cameraX;
    public static int cameraY;
    public static int gaugeWidth;
    public static int gaugeY;
    private static int bannerHeight;
    private static int bannerPadding;
    public static String messageText;
    public static int layoutMode;
    private static int clickX;
    private static int clickY;
    public static int activeTab;
    public static ItemList activeLabel;
    private byte energy;
    private byte fontSize;
    private boolean shouldRedraw;
    private int lastTick;
    private int frameIndex;
    private static int lastTick2;

    static {
        baseOffsets = new int[6][2];
        extraSlotPositions = new int[6][2];
        mirrorPositions = new int[6][2];
        movePoints = new int[4][2];
        barPositions = new int[6][2];
        barSizes = new int[6][2];
        endCoords = new int[6][2];
        explosionPoints = new int[12][2];
        slotIds = new int[]{1, 3, 5, 7, 9, 0};
        slotData = new short[][]{{1, 1}, {3, 1}, {1, 1}, {5, 1}, {0, 1}, {5, 1}, {2, 1}, {4, 1}, {2, 1}};
        dragRadius = 30;
        actionCooldown = 0;
        cursorX = 285;
        panelHeight = 50;
        labelWidth = 28;
        baseY = 50;
        controlMode = 1;
        iconType = -1;
        initialized = true;
        dropList = new ItemList((byte) 0);
        infoLabelB = new ItemList((byte) 0);
        infoLabelC = new ItemList((byte) 0);
        activeItems = new ItemList((byte) 0);
        leftPanel = new Panel();
        rightPanel = new Panel();
        footerCentered = false;
        dirty = true;
        short[][] elementIconIds = {{227}, {228, 229}, {230, 231}, {232, 234}, {235, 236}, {237, 238}, {239, 240},
                {241}, {242}, {243, 244}};
        String[] elementNames = {"Cau su", "L\u1eeda", "B\u0103ng", "Kh\u00f3i", "C\u00e1t", "S\u00e9t",
                "Nham th\u1ea1ch", "Chim \u01b0ng", "B\u00e1o \u0111\u00f3m", "Ch\u1ea5n thi\u00ean"};
        cooldown = 0;
        terrainCount = 17;
        hoverIndex = -1;
        drawTerrain = true;
        hasTypeOneMarker = false;
        hasTypeTwoMarker = false;
        // The first and last entries of each palette are equal, so a four-step cycle starts and
        // ends on the same color.
        palettePrimary = new int[]{-1365437, -1161637, -104071, -1365437};
        paletteSecondary = new int[]{-13983020, -13649947, -9712641, -13983020};
        roundCount = -1;
        minHeight = 145;
        baseX = 5;
        scrollOffset = 0;
        pendingIndex = 0;
        canSelect = true;
        colorTable = new int[][]{{-3145696, -11523546, -3107426}, {-9591036, -14338047, -4269175},
                {-4979594, -11468235, -3172933}, {-2131196, -11194622, -2307921}, {-9466447, -16636335, -5192226},
                {-16559697, -16627423, -6175055}, {-2051582, -11187943, -2305104}, {-16469814, -16626343, -5386284},
                {-4258801, -11730426, -3166287}, {-13105720, -15465912, -5595443}};
        scrollMin = 0;
        scrollMax = 0;
        candidateList = new ItemList((byte) 0);
        bubbleX = 0;
        bubbleY = 0;
        maxRounds = 6;
        maxEnergy = 100;
        activeItem = null;
        hoverSlot = null;
        rightIcon = null;
        centerIcon = null;
        blankLabel = new SpeechBubble("", (byte) 10);
        footerWidth = 0;
        lastValue = 0;
        cycleIndex = 0;
        cooldown2 = 0;
        blinkEnabled = true;
        counterSprite = new Flicker();
        alertSprite = new Flicker();
        menuScrollA = 0;
        menuScrollB = 0;
        gaugeWidth = -1;
        gaugeY = -1;
        bannerHeight = 60;
        bannerPadding = 20;
        messageText = "";
        layoutMode = 0;
        activeTab = 0;
        activeLabel = new ItemList((byte) 0);
        lastTick2 = 0;
    }
    
    public HudRenderer() {
        int[] directionIndex = {2, 0, 3, 1};
        this.pathDirection = 0;
        this.extraMargin = 0;
        this.moveDelay = 0;
        this.dragging = false;
        short[] skillIconIds = {-1, 687, 688, 689, 690};
        String[] skillNames = {"causu 1", "l\u1eeda 1", "l\u1eeda 2", "b\u0103ng 1", "b\u0103ng 2", "kh\u00f3i 1",
                "kh\u00f3i 2", "c\u00e1t 1", "c\u00e1t 2", "s\u00e9t 1", "s\u00e9t 2", "nham 1", "nham 2", "chim 1",
                "b\u00e1o 1", "ch\u1ea5n thi\u00ean 1", "ch\u1ea5n thi\u00ean 2", "dao 1", "dao 2", "s\u00e1p 2",
                "s\u00e1p 1", "kilo 1"};
        this.bestDistance = 40;
        this.energy = 75;
        this.lastTick = 0;
        this.frameIndex = 0;
    }
    
    /**
     * Order matters: updateBottomOffsets runs last and rewrites baseY2 and the y values of bar
     * entries 0, 1 and 5, so any earlier value for them is replaced.
     */
    public final void initLayout() {
        // Without a keyboard, controlMode is forced to 0 here; nothing in this method sets it back
        // to 1.
        if (!GameBootstrap.keyboardEnabled) {
            controlMode = 0;
        }
        animFrames = 5;
        bottomY = RenderCanvas.screenWidth - 56;
        rowHeight = 20;
        baseX2 = 38;
        cancelX = RenderCanvas.screenWidth - 29;
        bottomEdge = RenderCanvas.screenHeight - 170;
        if (!GameBootstrap.keyboardEnabled) {
            baseX2 = 35;
        }
        baseY2 = 50;
        panelWidth = 120;
        if (RenderCanvas.screenWidth > 330) {
            panelWidth = 140;
        }
        // The space for the panel is the screen width minus both baseX2 margins and 40 more. With
        // baseX2 at 38 on a 240-wide screen, that is 240 - (76 + 40) = 124, so 120 is kept.
        if (panelWidth > RenderCanvas.screenWidth - ((baseX2 << 1) + 40)) {
            panelWidth = RenderCanvas.screenWidth - ((baseX2 << 1) + 40);
        }
        // The lower bound is checked after the upper one, so on very narrow screens it wins. A
        // 176-wide screen allows 60, which is then raised to 100.
        if (panelWidth < 100) {
            panelWidth = 100;
        }
        if (!GameBootstrap.keyboardEnabled) {
            badgeX = 5;
            badgeY = 50;
        }
        if (RenderCanvas.screenWidth >= 320) {
            baseY = 3;
            panelY = RenderCanvas.halfWidth - panelWidth / 2;
        } else {
            panelY = RenderCanvas.halfWidth - panelWidth / 2;
            baseY = 3;
            // If the centered panel would start left of 92, it is moved to the right edge instead,
            // for example 240 - 120 - 3 = 117, and the footer is flagged as centered.
            if (panelY < 92) {
                baseY = 48;
                panelY = RenderCanvas.screenWidth - panelWidth - 3;
                footerCentered = true;
            }
        }
        if (GameBootstrap.compactLayout) {
            extraMargin = 10;
        }
        // baseY2 and baseY are set again earlier in each call, so running initLayout twice does
        // not subtract the margin twice.
        baseY2 -= extraMargin;
        baseY -= extraMargin;
        footerY = RenderCanvas.screenHeight - 50;
        if (GameBootstrap.keyboardEnabled) {
            labelWidth = 32;
            anchorX = 55;
            anchorY = RenderCanvas.screenHeight - 55;
            sprites = new Sprite[2];
            for (int i = 0; i < sprites.length; i++) {
                sprites[i] = Sprite.load(new StringBuffer().append("/point/move_").append(i).append(".png").toString());
            }
            // Four points around the pad anchor: left and right first, then up and down.
            for (int i = 0; i < movePoints.length; i++) {
                // With anchorX 55 and dragRadius 30, points 0 and 1 sit at x 25 and 85. Points 2
                // and 3 sit at anchorY - 30 and anchorY + 30.
                movePoints[i][0] = anchorX + ((i < 2) ? (-dragRadius + (
                                                                        dragRadius << 1) * (i % 2)) : 0);
                movePoints[i][1] = anchorY + ((i > 1) ? (-dragRadius + (
                                                                        dragRadius << 1) * (i % 2)) : 0);
            }
            buttonSprites = new Sprite[3];
            for (int i = 0; i < buttonSprites.length; i++) {
                buttonSprites[i] = Sprite.load(new StringBuffer().append("/point/fire_").append(i).append(".png").toString());
            }
            // barPositions is filled only when a keyboard is present. Otherwise it stays zero,
            // apart from the y values that updateBottomOffsets writes.
            barPositions[0][0] = 3;
            barPositions[0][1] = 3;
            barPositions[1][0] = 4;
            barPositions[1][1] = 46;
            barPositions[2][0] = RenderCanvas.screenWidth - 30;
            barPositions[2][1] = RenderCanvas.screenHeight - 30;
            barPositions[3][0] = RenderCanvas.screenWidth - 30;
            barPositions[3][1] = RenderCanvas.screenHeight - 145;
            barPositions[4][0] = -2;
            // Entry 4 is placed 20 above the vertical middle of the screen.
            barPositions[4][1] = RenderCanvas.screenHeight / 2 - 20;
            barPositions[5][0] = 66;
            barPositions[5][1] = 45;
            // panelWidth was already computed from baseX2 before applyDebugOffsets may change it,
            // and it is not computed again.
            initSlots();
            applyDebugOffsets();
            iconSprites = new Sprite[6];
            for (int i = 0; i < iconSprites.length; i++) {
                iconSprites[i] = Sprite.load(new StringBuffer().append("/point/other_").append(i).append(".png").toString());
                // Slot 0 has a fixed 92x45 area. The other slots take their width from the sprite
                // and half of its height.
                if (i == 0) {
                    barSizes[i][0] = 92;
                    barSizes[i][1] = 45;
                } else {
                    barSizes[i][0] = Sprite.getWidth(iconSprites[i].size);
                    barSizes[i][1] = Sprite.getHeight(iconSprites[i].size)
                                     / 2;
                }
            }
            // Sixteen quick-menu tiles, each loaded into a grid of 30x30 cells.
            ScrollMenu.sprites3 = new TileGrid[16];
            for (int i = 0; i < ScrollMenu.sprites3.length; i++) {
                ScrollMenu.sprites3[i] = new TileGrid(Sprite.load(new StringBuffer().append("/point/quick_").append(i).append(".png").toString()),
                                                      30, 30);
            }
            ScrollMenu.tileImage = Sprite.load("/point/nenmenu.png");
            ScrollMenu.cursorImage = Sprite.load("/point/tamgiac.png");
        }
        updateFooterPosition();
        initHudRows();
        updateBottomOffsets();
    }
    
    /**
     * The base x values are restored before the debug values are applied, so repeated calls give
     * the same result whatever the last mode was. Debug moves entry 4 by 32 and entries 0 and 5
     * and baseX2 by 5.
     */
    public static void applyDebugOffsets() {
        barPositions[4][0] = -2;
        barPositions[0][0] = 3;
        barPositions[5][0] = 66;
        baseX2 = 38;
        if (GameBootstrap.debugMode) {
            barPositions[4][0] = 30;
            barPositions[0][0] = 8;
            barPositions[5][0] = 71;
            baseX2 = 43;
        }
    }
    
    /**
     * BattleScene.errorCode is read only when this runs, so a change to it needs another call.
     */
    public static void updateFooterPosition() {
        bottomRowY = RenderCanvas.halfWidth;
        bottomRowX = 34 + BattleScene.errorCode;
        // Screens narrower than 280 move the row toward the right edge and lower it by 38.
        if (RenderCanvas.screenWidth < 280) {
            bottomRowY = RenderCanvas.screenWidth - 52;
            bottomRowX = 72 + BattleScene.errorCode;
        }
    }
    
    /**
     * The base values 3, 46 and 45 must match the ones set in initLayout. Otherwise the layout
     * changes after this runs.
     */
    public static void updateBottomOffsets() {
        barPositions[0][1] = 3 + BattleScene.errorCode;
        barPositions[1][1] = 46 + BattleScene.errorCode;
        barPositions[5][1] = 45 + BattleScene.errorCode;
        // baseY2 is rebuilt from scratch here, so the compact layout takes off its own 10 again,
        // in place of the extraMargin subtraction in initLayout.
        baseY2 = 50 + BattleScene.errorCode;
        if (GameBootstrap.compactLayout) {
            baseY2 -= 10;
        }
    }
    
}
