package unnamed;

/**
 * The map name shown when a map is entered: its lines, wrapped to a width, and the height they
 * take (the camera starts below it).
 */
public final class LayoutData {

    public static LayoutData layout = new LayoutData();
    public static LayoutData names = layout;

    public final String[] load(int key, int width) {
        return Fonts.defaultFont.wrap(RegionMap.getName(key), width);
    }

    public final int computeY(int key) {
        return load(key, 70).length * GameBootstrap.lineHeight;
    }
}
