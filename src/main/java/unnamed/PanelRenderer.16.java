package unnamed;

public class PanelRenderer {
    public static Sprite[] rowStyleSetEight;
    public static Sprite accentStyleFive;

    // Draws a tiled frame with a patterned background, then an inner frame on top of it
    public static void drawPanel(GraphicsPainter painter, int x, int y, int width, int height)
    {
        painter.translate(x, y);
        // i and j place the right and bottom 25-pixel corner tiles, so width 100 puts top edge
        // tiles at 25 and 50 and the corner at 75.
        int i = width - 25;
        int j = height - 25;
        for(int j1 = 25; j1 < i; j1 += 25)
        {
            painter.drawSprite(rowStyleSetEight[6], j1, j, 0);
            painter.drawSprite(rowStyleSetEight[1], j1, 0, 0);
        }

        for(int k1 = 25; k1 < j; k1 += 25)
        {
            painter.drawSprite(rowStyleSetEight[3], 0, k1, 0);
            painter.drawSprite(rowStyleSetEight[4], i, k1, 0);
        }

        painter.drawSprite(rowStyleSetEight[7], i, j, 0);
        painter.drawSprite(rowStyleSetEight[5], 0, j, 0);
        painter.drawSprite(rowStyleSetEight[2], i, 0, 0);
        painter.drawSprite(rowStyleSetEight[0], 0, 0, 0);
        int i2 = width - 20;
        int j2 = height - 20;
        // Fill is inset 20 on each side, so width 100 gives 60 pixels.
        painter.fillRect(20, 20, i2 - 20, j2 - 20);
        for(int k2 = 20; k2 < j2; k2 += 36)
        {
            for(int i3 = 20; i3 < i2; i3 += 36)
                painter.drawSprite(rowStyleSetEight[8], i3, k2, 0);

        }

        PainterSupport.flush(painter);
        painter.translate(x, y);
        // The inner frame is inset 25 and uses 40-pixel tiles, so width 200 puts edge tiles at 65
        // and 105 and the right corner at 135.
        int l3 = (width - 25) - 40;
        int i3 = (height - 25) - 40;
        for(int j3 = 65; j3 < l3; j3 += 40)
        {
            painter.drawSprite(rowStyleSetEight[15], j3, i3, 0);
            painter.drawSprite(rowStyleSetEight[10], j3, 25, 0);
        }

        for(int k3 = 65; k3 < i3; k3 += 40)
        {
            painter.drawSprite(rowStyleSetEight[12], 25, k3, 0);
            painter.drawSprite(rowStyleSetEight[13], l3, k3, 0);
        }

        painter.drawSprite(rowStyleSetEight[16], l3, i3, 0);
        painter.drawSprite(rowStyleSetEight[14], 25, i3, 0);
        painter.drawSprite(rowStyleSetEight[11], l3, 25, 0);
        painter.drawSprite(rowStyleSetEight[9], 25, 25, 0);
        painter.translate(-x, -y);
    }

    // Draws a box with rounded corners: four corner sprites plus two overlapping filled bands
    public static void drawWindow(GraphicsPainter painter, int x, int y, int width, int height) {
        painter.drawSpriteFrame(accentStyleFive, 0, 0, 10, 10, 0, x, y, 0);
        painter.drawSpriteFrame(accentStyleFive, 0, 0, 10, 10, 2, (x + width) - 10, y, 0);
        painter.drawSpriteFrame(accentStyleFive, 0, 0, 10, 10, 1, x, (y + height) - 10, 0);
        painter.drawSpriteFrame(accentStyleFive, 0, 0, 10, 10, 7, (x + width) - 10, (y + height) - 10, 0);
        painter.setColor(-2573687);
        // The two bands cross and leave each 10-by-10 corner to its sprite; a width or height
        // below 20 gives negative band sizes.
        painter.fillBand(x + 10, y, width - 20, height);
        painter.fillBand(x, y + 10, width, height - 20);
    }
}
