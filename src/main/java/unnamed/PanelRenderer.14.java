package unnamed;

public class PanelRenderer {
    private static int[] lookupTable;

    /**
     * Draws the text eight times at one-pixel offsets around (x, y) using panel index, then once
     * at (x, y) using panel mode.
     */
    public static void drawRegion(GraphicsPainter painter,
            String text, int x, int y, int variant, int mode, int index) {
        panelAt(index)
                .draw(painter,
                text, x - 1, y - 1, variant);
        panelAt(index)
                .draw(painter,
                text, x - 1, y + 1, variant);
        panelAt(index)
                .draw(painter,
                text, x + 1, y - 1, variant);
        panelAt(index)
                .draw(painter,
                text, x + 1, y + 1, variant);
        panelAt(index)
                .draw(painter,
                text, x - 1, y, variant);
        panelAt(index)
                .draw(painter,
                text, x + 1, y, variant);
        panelAt(index)
                .draw(painter,
                text, x, y - 1, variant);
        panelAt(index)
                .draw(painter,
                text, x, y + 1, variant);
        // The centre pass must come last so it is drawn over the eight offset copies.
        panelAt(mode)
                .draw(painter,
                text, x, y, variant);
    }

    public static void drawTile(GraphicsPainter painter,
            String text, int x, int y, int variant) {
        // -1 gives a single shadow copy at (+1, +1); other negative values draw no backdrop.
        if (variant == -1) {
            PanelDefaults.panel.draw(painter,
                    text, x + 1, y + 1, 2);
        } else if (variant >= 0) {
            panelAt(variant)
                    .draw(painter,
                    text, x - 1, y - 1, 2);
            panelAt(variant)
                    .draw(painter,
                    text, x - 1, y + 1, 2);
            panelAt(variant)
                    .draw(painter,
                    text, x + 1, y - 1, 2);
            panelAt(variant)
                    .draw(painter,
                    text, x + 1, y + 1, 2);
            panelAt(variant)
                    .draw(painter,
                    text, x - 1, y, 2);
            panelAt(variant)
                    .draw(painter,
                    text, x + 1, y, 2);
            panelAt(variant)
                    .draw(painter,
                    text, x, y - 1, 2);
            panelAt(variant)
                    .draw(painter,
                    text, x, y + 1, 2);
        }
        // lookupTable must be non-empty, or the modulo throws. The entry advances once every 7
        // columnCount, e.g. 20 / 7 = 2, 2 % 3 = 2.
        panelAt(lookupTable[GameBootstrap.columnCount
                / 7 % lookupTable.length])
                .draw(painter,
                text, x, y, 2);
    }
}
