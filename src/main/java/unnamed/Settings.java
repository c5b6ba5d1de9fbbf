package unnamed;

public final class Settings
{
    private static float scaleX;
    private static float scaleY;
    /**
     * Sound and music both start enabled.
     */
    public static boolean soundOn = true;
    public static boolean musicOn = true;
}
