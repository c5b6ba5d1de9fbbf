package unnamed;

/**
 * Nearly all state here is static, so it is shared by every instance; only inputBuffer and
 * initialized belong to one object.
 */
public final class GameBootstrap extends RenderCanvas {
    public static byte mode = 0;
    public static byte configFlag = 0;
    public static boolean enabled = false;
    private static boolean dirty;
    public static GameBootstrap instance;
    /**
     * The three flag arrays are all sized 55. Keep their lengths equal so one index from 0 to 54
     * reaches the matching entry in enabledFlags, cachedFlags and flags.
     */
    public static boolean[] enabledFlags = new boolean[55];
    private static boolean[] cachedFlags = new boolean[55];
    public static boolean[] flags = new boolean[55];
    private static boolean ready;
    public static boolean pendingClear = false;
    public static boolean musicOn = false;
    public static boolean dragIdle = false;
    public static boolean dragging = false;
    public static boolean active = false;
    public static boolean loading = false;
    public static boolean compactLayout = false;
    public static boolean gameOver = false;
    public static boolean extraHeight = false;
    public static boolean debugMode = false;
    public static boolean keyboardEnabled;
    public static int cursorX;
    public static int cursorY;
    public static int anchorX;
    public static int anchorY;
    public static long lastTickTime = 0L;
    public static long elapsedTime = 0L;
    /**
     * These are not final, so the starting heights of 25 and 15 can be changed at run time.
     */
    public static int footerHeight = 25;
    public static int lineHeight = 15;
    public static int coinCount;
    public static int cooldown = 0;
    public static int columnCount;
    public static int frameSlot;
    public static int spawnCount;
    public static int pendingCount = 0;
    private static int frameTick;
    private static ItemList currentScreen;
    private static byte currentStage;
    /**
     * Unlike mode and configFlag, which start at 0, difficulty starts at 1.
     */
    public static byte difficulty = 1;
    private GraphicsPainter inputBuffer = new GraphicsPainter();
    public static Link currentMode;
    public static MenuWidget activeWidget;
    public static MenuWidget backupWidget;
    public static MenuWidget bottomPanel;
    public static Toolbar mapView;
    public static ShortStore soundBank;
    public static BattleScene animator;
    public static RegionMap cameraRig;
    public static PacketHandler settings = new PacketHandler();
    public static Background modeA;
    public static LoginScreen menuManager;
    public static Painter primaryTimer;
    public static Painter secondaryTimer;
    public static Network random = new Network();
    public static GameScreen inputManager;
    public static ScrollMenu2 leftQueue = new ScrollMenu2();
    public static ScrollMenu2 rightQueue = new ScrollMenu2();
    public static Menu textureCache;
    public static Dialog screenLayout;
    public static Dialog midSprite;
    public static Dialog lowSprite;
    public static ScrollableMenu gameState;
    public static PageListPanel inventory;
    public static Logger itemCatalog;
    public static Button firstButtons;
    public static Button secondButtons;
    public static Button thirdButtons;
    public static LoadScreen achievements;
    public static MenuWindow saveData;
    public static ChatTabBar profile;
    private static ItemList defaultScreen = new ItemList((byte) 0);
    private boolean initialized = false;
    /**
     * Starts as an empty string rather than null.
     */
    public static String pendingBuffer = "";
    /**
     * This table is ragged: row 0 has five entries and row 1 has one. Bound the inner index by
     * that row's own length.
     */
    public static String[][] nameTable = {{"Luna", "Luna", "Luna", "Luna", "Luna"}, {"Luna"}};
    public static int serverIndex = 0;
    public static int repeatTimer = 0;
    private static boolean muted;
    private static boolean alive = false;
    public static String lastMessage = "";
    public static int messageCount = 0;
    private static boolean busy;
    public static byte lastKey = 0;
    public static byte lastButton = 0;
}
