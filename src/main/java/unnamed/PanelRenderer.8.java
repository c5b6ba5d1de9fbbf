package unnamed;

public class PanelRenderer
{
    // Frame pieces (corners and edges) for the two panel styles, loaded on first use.
    public static Sprite[] frameImagesB;
    private static Sprite[] frameImagesC;
    /**
     * Draws a framed panel from 36-pixel frame pieces around the box x, y, w, h, then fills the
     * interior with a solid colour.
     */
    public static void drawPanelB(GraphicsPainter g, int x, int y, int w, int h) {
        // When enabled, the alternate panel is drawn instead and the frame sprites are never
        // loaded.
        if (GameBootstrap.enabled) {
            drawAlternatePanel(g, x, y, w, h, 1);
            return;
        }
        if (PanelRenderer.frameImagesB == null && !GameBootstrap.enabled) {
            // Piece order used below: 0 top-left, 1 top edge, 2 top-right, 3 left edge, 5 right
            // edge, 4 bottom-left, 7 bottom edge, 6 bottom-right.
            PanelRenderer.frameImagesB = new Sprite[9];
            for (int i = 0; i < PanelRenderer.frameImagesB.length; ++i) {
                PanelRenderer.frameImagesB[i] = Sprite.loadSprite(new StringBuffer().append("/interface/bgb").append(i).append(".png").toString());
            }
        }
        g.drawSprite(PanelRenderer.frameImagesB[0], x, y, 0);
        g.drawSprite(PanelRenderer.frameImagesB[2], x + w - 36, y, 0);
        // Edge tiles needed between the corners; e.g. w=200 gives 127/36+1 = 4. Division truncates
        // toward zero, so any w from 38 to 108 gives one tile.
        for (int wr = (w - 73) / 36 + 1, j = 0; j < wr; ++j) {
            // The last tile sits flush against the right corner, overlapping the one before it
            // when the span is not a multiple of 36.
            if (j == wr - 1) {
                g.drawSprite(PanelRenderer.frameImagesB[1], x + w - 72, y, 0);
                g.drawSprite(PanelRenderer.frameImagesB[7], x + w - 72, y + h - 36, 0);
            }
            else {
                g.drawSprite(PanelRenderer.frameImagesB[1], x + 36 + j * 36, y, 0);
                g.drawSprite(PanelRenderer.frameImagesB[7], x + 36 + j * 36, y + h - 36, 0);
            }
        }
        for (int hr = (h - 36 - 37) / 36 + 1, k = 0; k < hr; ++k) {
            if (k == hr - 1) {
                g.drawSprite(PanelRenderer.frameImagesB[3], x, y + h - 72, 0);
                g.drawSprite(PanelRenderer.frameImagesB[5], x + w - 36, y + h - 72, 0);
            }
            else {
                g.drawSprite(PanelRenderer.frameImagesB[3], x, y + 36 + k * 36, 0);
                g.drawSprite(PanelRenderer.frameImagesB[5], x + w - 36, y + 36 + k * 36, 0);
            }
        }
        g.drawSprite(PanelRenderer.frameImagesB[4], x, y + h - 36, 0);
        g.drawSprite(PanelRenderer.frameImagesB[6], x + w - 36, y + h - 36, 0);
        g.setColor(-1384243);
        g.fillRect(x + 35, y + 35, w - 70, h - 70);
    }
    
    /**
     * Same layout as drawPanelB, using 46-pixel pieces.
     */
    public static void drawPanelC(GraphicsPainter g, int x, int y, int w, int h) {
        if (GameBootstrap.enabled) {
            drawAlternatePanel(g, x, y, w, h, 1);
            return;
        }
        if (PanelRenderer.frameImagesC == null && !GameBootstrap.enabled) {
            PanelRenderer.frameImagesC = new Sprite[9];
            for (int i = 0; i < PanelRenderer.frameImagesC.length; ++i) {
                PanelRenderer.frameImagesC[i] = Sprite.loadSprite(new StringBuffer().append("/interface/bgc").append(i).append(".png").toString());
            }
        }
        g.drawSprite(PanelRenderer.frameImagesC[0], x, y, 0);
        g.drawSprite(PanelRenderer.frameImagesC[2], x + w - 46, y, 0);
        for (int wr = (w - 93) / 46 + 1, j = 0; j < wr; ++j) {
            if (j == wr - 1) {
                g.drawSprite(PanelRenderer.frameImagesC[1], x + w - 92, y, 0);
                g.drawSprite(PanelRenderer.frameImagesC[7], x + w - 92, y + h - 46, 0);
            }
            else {
                g.drawSprite(PanelRenderer.frameImagesC[1], x + 46 + j * 46, y, 0);
                g.drawSprite(PanelRenderer.frameImagesC[7], x + 46 + j * 46, y + h - 46, 0);
            }
        }
        for (int hr = (h - 46 - 47) / 46 + 1, k = 0; k < hr; ++k) {
            if (k == hr - 1) {
                g.drawSprite(PanelRenderer.frameImagesC[3], x, y + h - 92, 0);
                g.drawSprite(PanelRenderer.frameImagesC[5], x + w - 46, y + h - 92, 0);
            }
            else {
                g.drawSprite(PanelRenderer.frameImagesC[3], x, y + 46 + k * 46, 0);
                g.drawSprite(PanelRenderer.frameImagesC[5], x + w - 46, y + 46 + k * 46, 0);
            }
        }
        g.drawSprite(PanelRenderer.frameImagesC[4], x, y + h - 46, 0);
        g.drawSprite(PanelRenderer.frameImagesC[6], x + w - 46, y + h - 46, 0);
        g.setColor(-67617);
        g.fillRect(x + 45, y + 45, w - 90, h - 90);
    }
}
