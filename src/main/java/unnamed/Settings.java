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

    // Stores the auto-keep mode (AlertDispatcher.modeD, Button case 20) and the auto-play options
    // (OptionsPanel) in record "SUB_KEEP"; GameBootstrap reads them back at boot.
    public static void save() {
        FixedTrig.saveBytes("SUB_KEEP", new byte[]{AlertDispatcher.modeD, AlertDispatcher.activeWalkState,
                AlertDispatcher.runEnabled, AlertDispatcher.stateC});
    }
}
