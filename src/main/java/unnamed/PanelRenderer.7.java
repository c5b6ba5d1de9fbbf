package unnamed;

public class PanelRenderer {
    public static Sprite[] panelSprites;

    public static void drawPanel(GraphicsPainter painter,
            int x, int y, int width, int height, int style) {
        if (panelSprites == null) {
            // Without sprites, the fallback draws inset 16 px on every side.
            drawPanelFallback(painter, x + 16, y + 16, width - 32, height - 32, style);
            return;
        }
        int spriteOffset = 0;
        int tileW = 36;
        int splitRight = 72;
        // Styles 1 and 2 only swap the three top-edge sprites and narrow their tiles to 32. Any
        // other style value draws like style 0.
        if (style == 1) {
            spriteOffset = 22;
            tileW = 32;
            splitRight = 68;
        } else if (style == 2) {
            spriteOffset = 19;
            tileW = 32;
            splitRight = 68;
        }
        painter.drawSprite(panelSprites[0 + spriteOffset], x, y, 0);
        painter.drawSprite(panelSprites[2 + spriteOffset], x + width - 36, y, 0);
        int countTop = (width - 73) / tileW + 1;
        // The loop runs countTop+1 times. The final tile is pinned flush against the right corner,
        // so any leftover gap is covered by overlapping the tile before it. For width 200, style
        // 0: countTop is 4, giving tiles at 36, 72, 108 and 144, then one more at 128.
        for (int i = 0; i <= countTop; i++)
            if (i == countTop) {
                painter.drawSprite(panelSprites[1 + spriteOffset], x + width - splitRight, y,  0);
            } else {
                painter.drawSprite(panelSprites[1 + spriteOffset], x + tileW + i * tileW, y, 0);
            }
        int countBottom = (width - 73) / 36 + 1;
        // The bottom edge ignores style and always uses 36-px sprite 7. Its last tile sits at
        // width-72, just left of the corner.
        for (int i = 0; i < countBottom; i++)
            if (i == countBottom - 1) {
                painter.drawSprite(panelSprites[7], x + width - 72, y + height - 38, 0);
            } else {
                painter.drawSprite(panelSprites[7], x + 36 + i * 36, y + height - 38, 0);
            }

        int countLeft = (height - 36 - 39) / 38 + 1;
        // Side columns step 38 px, and the final pair is pinned at height-76 so it meets the
        // bottom corners.
        for (int i = 0; i < countLeft; i++)
            if (i == countLeft - 1) {
                painter.drawSprite(panelSprites[3], x + 4, y + height - 76, 0);
                painter.drawSprite(panelSprites[5], x + width - 4 - 36, y + height - 76, 0);
            } else {
                painter.drawSprite(panelSprites[3], x + 4, y + 36 + i * 38, 0);
                painter.drawSprite(panelSprites[5], x + width - 4 - 36, y + 36 + i * 38, 0);
            }
        painter.drawSprite(panelSprites[4], x + 4, y + height - 38, 0);
        painter.drawSprite(panelSprites[6], x + width - 36 - 4, y + height - 38, 0);
        int topY = y + 22;
        int x2 = x + 12;
        if (style == 2)
            topY = y + 26;
        int height2 = height - 26 - 4;
        int width2 = width - 12 - 12;
        painter.drawSprite(panelSprites[8], x2, topY, 0);
        painter.drawSprite(panelSprites[10], x2 + width2 - 36, topY, 0);
        int countTop2 = (width2 - 36 - 37) / 36 + 1;
        for (int i = 0; i < countTop2; i++)
            if (i == countTop2 - 1) {
                painter.drawSprite(panelSprites[9], x2 + width2 - 72, topY, 0);
                painter.drawSprite(panelSprites[15], x2 + width2 - 72, topY + height2 - 36, 0);
            } else {
                painter.drawSprite(panelSprites[9], x2 + 36 + i * 36, topY, 0);
                painter.drawSprite(panelSprites[15], x2 + 36 + i * 36, topY + height2 - 36, 0);
            }

        int countLeft2 = (height2 - 36 - 37) / 36 + 1;
        for (int i = 0; i < countLeft2; i++)
            if (i == countLeft2 - 1) {
                painter.drawSprite(panelSprites[11], x2, topY + height2 - 72, 0);
                painter.drawSprite(panelSprites[13], x2 + width2 - 36, topY + height2 - 72, 0);
            } else {
                painter.drawSprite(panelSprites[11], x2, topY + 36 + i * 36, 0);
                painter.drawSprite(panelSprites[13], x2 + width2 - 36, topY + 36 + i * 36, 0);
            }

        painter.drawSprite(panelSprites[12], x2, topY + height2 - 36, 0);
        painter.drawSprite(panelSprites[14], x2 + width2 - 36, topY + height2 - 36, 0);
        painter.setTint(-530490);
        // The fill is inset 35 px, so only the area inside the inner frame's sprites is painted.
        painter.fillRect(x2 + 35, topY + 35, width2 - 70, height2 - 70);
        if (style == 0) {
            // Style 0 adds a 168-px header strip centred on the panel and raised 24 px above y.
            // Caps sit at ±84, with five 24-px tiles between them.
            painter.drawSprite(panelSprites[16], x + width / 2 - 84, y - 24,  0);
            painter.drawSprite(panelSprites[18], x + width / 2 + 84 - 24, y - 24, 0);
            for (int j = 0; j < 5; j++)
                painter.drawSprite(panelSprites[17], x + width / 2 - 84 + 24 + j * 24, y - 24, 0);
        }
    }

}
