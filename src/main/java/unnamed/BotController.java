package unnamed;

/**
 * Settings of the bot menu (BotMenuHandler), read by the frame loop and the auto-play code.
 */
public final class BotController {

    // Frame time in ms the canvas loop sleeps to; the "Speed" menu keeps it in 1..99.
    public static long tickLimit = 50L;

    // Receives the bot menu's button actions.
    public static BotMenuHandler menuRoot = new BotMenuHandler();

    // "Skill key 1 only": the item scan tries just the slot the cursor names.
    public static boolean altMode;
    // Revive with beri.
    public static boolean autoSkipEnabled;
    // Gather monsters at (targetX, targetY), the player's place when it was switched on.
    public static boolean hideMonsters;
    // Freeze monsters.
    public static boolean showMonsters;
    public static int targetX;
    public static int targetY;

    // Copy skin: the chosen skin, whether copying is on, and the palette loaded by Tower.
    public static short[] selectedSkin;
    public static boolean bufferReady;
    public static short[] pixelBuffer;

    // The menu's title, kept hidden; nothing here decodes it.
    public static char[] titleChars = new char[0];

    public static String getTitle(char[] chars) {
        return new String(chars);
    }

    // In alt mode the scan stays on the first slot (skill key 1).
    public static int nextScanCursor() {
        return 0;
    }
}
