package unnamed;

public class PanelRenderer {

    public static Sprite[] borderParts;

    private static int[] palette = {
            -2701394, -6517641, -9411756, -7832985,
            -11844807, -3625596
    };

    /**
     * The panel is always 154 pixels tall; height only picks the normal or mirrored layout, and is
     * not used as a size.
     */
    private static void drawPanel(GraphicsPainter c, int x, int y, int width, int height) {
        if (GameBootstrap.enabled) {
            drawPanelParts(c, x, y, width, height, 154, 5);
            return;
        }
        if (borderParts == null) {
            return;
        }
        int x1 = x;
        // A non-zero height draws the border mirrored to the left of x
        if (height == 0) {
            c.drawSprite(borderParts[0], x, y, 0);
            c.drawSprite(borderParts[4], x, (y + 154) - 15, 0);
            c.drawSprite(borderParts[2], (x + width) - 15, y, 0);
        } else {
            x1 = x - 15;
            c.drawSprite(borderParts[2], x1, y, 0);
            c.drawSprite(borderParts[6], x1, (y + 154) - 15, 0);
            c.drawSprite(borderParts[4], x1 - width + 15, (y + 154) - 15, 0);
        }
        // Edge tiles are 38 wide between two 15-pixel corners; width 200 gives count 4, tiles at
        // x+15, 53, 91 and 129.
        int count = (width - 30) / 38;
        for (int i = 0; i <= count; i++) {
            if (height == 0) {
                // The last tile sits flush against the right corner (width 200 puts it at x+147),
                // so it may overlap the tile before it.
                if (i == count) {
                    c.drawSprite(borderParts[1], ((x1 + width) - 15) - 38, y, 0);
                } else {
                    c.drawSprite(borderParts[1], x1 + 15 + (i * 38), y, 0);
                }
            } else if (i == count) {
                c.drawSprite(borderParts[7], (x1 - width) + 15 + 15, (y + 154) - 15, 0);
            } else {
                c.drawSprite(borderParts[7], (x1 - 38) - (i * 38), (y + 154) - 15, 0);
            }
        }

        // Side pieces step 40 down from y+15; the fourth sits at y+99 so the run ends at the
        // bottom corner.
        for (int i = 0; i <= 3; i++) {
            if (i == 3) {
                if (height == 0) {
                    c.drawSprite(borderParts[3], x1, (y + 154) - 55, 0);
                } else {
                    c.drawSprite(borderParts[5], x1, (y + 154) - 55, 0);
                }
            } else if (height == 0) {
                c.drawSprite(borderParts[3], x1, y + 15 + (i * 40), 0);
            } else {
                c.drawSprite(borderParts[5], x1, y + 15 + (i * 40), 0);
            }
        }
    }

    /**
     * colorIndex must be 0 to 5; the outer colour shows as a 1-pixel frame around the inset fill.
     */
    private static void drawBorderPiece(GraphicsPainter c, int x, int y, int width, int height, int colorIndex) {
        c.setColor(-330796);
        c.fillRect(x, y, width, height);
        c.setColor(palette[colorIndex]);
        c.fillRect(x + 1, y + 1, width - 2, height - 2);
    }

    public static void drawText(GraphicsPainter c, String s, int x, int y, int flags) {
        // The shadow is drawn first, one pixel down-right, so the main text paints over it.
        TextStyle.shadowStyle.drawString(c, s, x + 1, y + 1, flags);
        TextStyle.textStyle.drawString(c, s, x, y, flags);
    }

    public static void drawShadowText(GraphicsPainter c, String s, int x, int y, int flags, byte arg) {
        TextStyle.shadowStyle.drawString(c, s, x + 1, y + 1, flags);
        styleFor(arg).drawString(c, s, x, y, flags);
    }

    public static void drawPlainText(GraphicsPainter c, String s, int x, int y, byte arg) {
        TextStyle.plainStyle.drawString(c, s, x + 1, y + 1, 2);
        plainStyleFor(arg).drawString(c, s, x, y, 2);
    }

    public static void drawLabel(GraphicsPainter c, String s, int x, int y) {
        styleFor(0).drawString(c, s, x + 1, y + 1, 0);
        styleFor(7).drawString(c, s, x, y, 0);
    }
}
