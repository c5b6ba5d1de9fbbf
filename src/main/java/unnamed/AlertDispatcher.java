package unnamed;

public final class AlertDispatcher extends CacheWalker {

    public static boolean flagA = true;
    public static boolean paused = false;
    public static byte musicState = 0;
    public static byte currentSlot = 0;
    public static byte stateC = 0;
    public static byte activeWalkState = 1;
    public static byte runEnabled = 0;
    public static byte stateF = -1;
    private int idleCount = 0;

    public static int costThreshold = 29999;
    public static int counterA = 0;
    public static int speedA = 10;
    public static int counterB = 0;
    public static ItemList entityList = new ItemList((byte) 0);
    public static ItemList secondaryList = new ItemList((byte) 0);
    public static ItemList timerC = new ItemList((byte) 0);
    public static ItemList timerD = new ItemList((byte) 0);
    public static short[] backupShorts = new short[5];
    public static short[] pendingShorts;
    public static byte[] slotFlags = new byte[4];
    public static byte[] slotLevels = new byte[4];
    public static CellSlot[][] cellGrid;
    public static CellSlot[] slotRow;
    public static Store properties = new Store();
    public static Loader[] itemSlots = new Loader[5];
    public static short[] itemIds;
    public static ItemList effectList = new ItemList((byte) 0);
    public static ItemList skillList = new ItemList((byte) 0);
    public static ItemList eventQueue = new ItemList((byte) 0);
    public static ItemList timerH = new ItemList((byte) 0);
    public static byte modeA = 0;
    public static byte modeB = 10;
    public static byte modeC = 0;
    public static byte modeD = (byte) 0;
    public static String titleText = "";
    public static String logText = "";
    public static boolean visibleA = false;
    public static short indexA = 0;
    public static short indexB = -1;
    public static DialogBox activePlayer = null;
    public static Lesson[] widgets = new Lesson[2];
    public static int countA = 0;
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
    public static ItemList timerJ = new ItemList((byte) 0);
    public static ItemList timerK = new ItemList((byte) 0);
    private static boolean idleFlag = false;
    private static int idleTicks4 = 0;
    /**
     * Both rows hold seven entries; the second row starts all zero.
     */
    public static int[][] layoutTable = new int[][]{new int[]{0, 2, 3, 4, 10, 11, 14}, new int[7]};
    public static String[] labels = new String[]{"", "", "", "", "", ""};
    public static boolean enabledA = true;
    public static boolean enabledB = true;
    public static int destX;
    public static int destY;
    private static boolean hiddenFlag = false;
    private static int baseRouteDistance = 250;
    public static short dragX = 0;
    public static short dragY = 0;
    private static short lastX = 0;
    private static short lastY = 100;
    public static short anchorX = 0;
    public int frameCount = 0;
    public boolean locked = false;

    public static Turret scrollBar = null;
    public int columnsA = 2;
    public int columnsB = 2;
    private int bounceTimer = 0;
    private int cooldown4 = 0;
    public int cursorX = 0;
    public int cursorY = 0;
    public static boolean busyFlag = false;
    public static int busyCount = 0;
    public int focusIndex2 = 0;
    public Monster okButton = null;
    public Monster cancelButton = null;
    private int gapA = 0;
    private int gapB = 0;
    public static boolean closingFlag = false;
    public boolean dirty2 = false;
    private int scrollPos = 0;
    private int[] hitBox = new int[]{-1, -1, -1, -1};
    private int hitIndex = 0;
    private long lastRouteTime = 0;
    public static int scanCursor = 0;
    public Sprite3 cachedTarget = null;
    private int blockedCount = 0;
    private static int pendingIndex = 0;
    public static long clock = 0;
    private static long clockStep = 0;
    public static byte loginState = 0;
    private static int loginTicks = 0;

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

    public AlertDispatcher() {
        frameHeight = 52;
        frameWidth = 26;
        setSize(7, 7);
        // The start position is the screen centre as it is when the constructor runs.
        posX = Screen.width / 2;
        posY = Screen.height / 2;
        health = 100;
        maxHealth = 100;
        stamina = 100;
        maxStamina = 100;
        actionState = 0;
        animTimer = 0;
        mode = 0;
        // cellGrid and slotRow are static, so every new instance replaces the shared grid with two
        // fresh rows of six empty CellSlots.
        cellGrid = new CellSlot[2][];
        slotRow = new CellSlot[6];
        for (int i = 0; i < cellGrid.length; i++) {
            cellGrid[i] = new CellSlot[6];
            for (int j = 0; j < cellGrid[i].length; j++) {
                cellGrid[i][j] = new CellSlot();
            }
        }
        frameSequence = new short[]{4, 5, 6, 7};
        offsets = new int[2];
        hitTimer = 0;
    }

    public final void draw(GraphicsPainter c) {
        // Mode 1 suppresses all drawing, including the coordinate text below.
        if (GameState.mode == 1) {
            return;
        }

        if (this.mode == 4) {
            if (!this.animDone) {
                c.drawImage(Sprite3.globalStore, this.lineHeight + 1, this.columnWidth, 3);
                this.drawGround(c, this.lineHeight, this.columnWidth - this.rowHeight);
            } else {
                // No shadow is drawn while pathMode is 4.
                if ((RegionMap.pathMode != 4)) this.drawShadow(c, this.posX);

                // The source column advances once every five frameIndex ticks and wraps at the
                // sheet width: frameIndex 23 with 4 columns gives 23 / 5 = 4, then 4 % 4 = 0. The
                // drawn width is cellWidth - 2 + attackRange / 10, so cellWidth 20 and attackRange
                // 35 give 21.
                c.drawTile(PanelRenderer.iconTwenty.sourceImage, 0, (PanelRenderer.iconTwenty.cellWidth * ((frameIndex / 5) % PanelRenderer.iconTwenty.columns)), PanelRenderer.iconTwenty.cellHeight,
                        (PanelRenderer.iconTwenty.cellWidth - 2) + (attackRange / 10), 0, (this.posX - 4), (this.posY - this.baseY), 36);
            }
        } else {
            this.drawBase(c, 0);
        }

        // The frame is skipped while paused or while animating equals 1.
        if (( !paused) && (GameState.animating != 1)) {
            this.drawFrame(c, (byte)0, (0));
        }

        // The position text is drawn five pixels below posY.
        if (GameState.autoRetaliate) TextRenderer.instance.drawText(c, (this.posX + " - " + this.posY), (this.posX), ((this.posY + 5)), 0x2);
    }

    public final void drawDetails(GraphicsPainter c) {
        this.prepare(c);
        int i = this.posY - this.baseY, i2 = 0;
        if (scrollBar != null) {
            scrollBar.drawDetails(c);
            // With a scrollBar and no baseY, the vertical position falls back to attackRange / 10
            // above posY.
            if (this.baseY == 0)
                i = this.posY - (this.attackRange / 10);
            scrollBar.drawBarrel(c);
        } else if (( !this.closed)) {
            // The shadow is drawn only when there is no scrollBar and the view is not closed. Like
            // every body layer below, it is shifted left by cooldownTicks.
            this.drawShadow(c, (this.posX - this.cooldownTicks));
        }
        if (( !this.closed)) {
            // i2 starts at seven pixels per entity and drops by seven for each other entity drawn,
            // so with three entities the two others land at x offsets 21 and 14.
            i2 = GameState.entities.size() * 7;
            this.drawBody(c, (this.posX - this.cooldownTicks), i);
            this.drawHealth(c);

            // The loop walks from the last entity to the first and skips this one, so the last
            // entry gets the largest offset.
            for (int i3 = GameState.entities.size() - 1; i3 >= 0; i3--) {
                Sprite3 character = ((Sprite3) GameState.entities.get(i3));
                if (character != this) {
                    // Each other entity takes this one's facing before it is drawn.
                    character.facing = this.facing;
                    character.drawSlot(c, (this.posX - this.cooldownTicks + i2), (i));
                    i2 -= 7;
                }
            }
            this.drawGround(c, (this.posX - this.cooldownTicks), (i));
        }

        if (scrollBar != null) {
            scrollBar.drawRange(c);
        }
        if (( !this.closed)) {
            this.drawOverlay(c, (this.posX - this.cooldownTicks), (i));
            this.drawEffects(c);
        }
    }
}
