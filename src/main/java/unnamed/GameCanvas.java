package unnamed;

/**
 * Game canvas holding the shared screens, panels and stored display options.
 */
public final class GameCanvas {
    public static byte configFlag = 0;

    public static boolean enabled = false;

    public static boolean compactLayout = false;

    public static boolean gameOver = false;

    public static boolean extraHeight = false;

    public static boolean debugMode = false;

    public static boolean pointerEnabled;

    /** Height reserved at the bottom of the screen when sizing and centring the panels. */
    public static int footerHeight = 25;

    public static BattleScene animator;

    public static RegionMap cameraRig;

    public static Background modeA;

    public static LoginScreen menuManager;

    public static GameScreen inputManager;

    public static Dialog screenLayout;

    public static ScrollableMenu gameState;

    public static PageListPanel inventory;

    public static Logger itemCatalog;

    public static Button firstButtons;

    public static byte lastKey = 0;

    public static byte lastButton = 0;
}
