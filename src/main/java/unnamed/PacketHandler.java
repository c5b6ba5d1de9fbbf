package unnamed;

/**
 * State the server's messages set and the screens read (HUD icon row, marker, level, label,
 * limit, lastValue), and the pair kept in GameBootstrap.settings until it is sent.
 */
public final class PacketHandler {

    public short pending;
    public short counter;
    public static Sprite[] entries;
    public static byte marker = -1;
    public static byte level;
    public static boolean ready;
    public static short limit;
    public static String label = "";
    public static int lastValue;

    // Kept for AlertDispatcher.refreshPending, which sends it.
    public static void set(short a, short b) {
        GameBootstrap.settings.pending = a;
        GameBootstrap.settings.counter = b;
    }

    // Sent when ready: command -17 (two shorts).
    public static void flushReady(short a, short b) {
        PacketWriter.getInstance().writeShortPair(a, b);
    }

    // Sent otherwise: command -87 (two shorts).
    public static void sendPending(short a, short b) {
        PacketWriter.getInstance().writeTwoShorts(a, b);
    }

    public static void setActive(boolean active) {
        ready = active;
    }
}
