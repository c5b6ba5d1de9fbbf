package unnamed;

/**
 * Fonts and shared interface images, set up once at boot before the screens are built.
 */
public final class GameAssets {

    public static void initAssets() {
        // The text styles are created with the Fonts class; touching it here builds them now.
        PanelRenderer.selectFontStyle(0);
        PanelRenderer.selectFontSize(0);
    }

    public static void loadAssets() {
        PanelRenderer.loadImages();
    }
}
