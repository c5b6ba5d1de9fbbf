package unnamed;

public class PanelRenderer {

    // Outlines the text by drawing it shifted one pixel in each direction, then draws it on top in the given style.
    public static void drawOutlined(GraphicsPainter painter, String text, int x, int y, int color, int style) {
        Fonts.shadowFont.drawString(painter, text, x - 1, y, color);
        Fonts.shadowFont.drawString(painter, text, x + 1, y, color);
        Fonts.shadowFont.drawString(painter, text, x, y - 1, color);
        Fonts.shadowFont.drawString(painter, text, x, y + 1, color);
        fontForStyle(style).drawString(painter, text, x, y, color);
    }

    public static void drawTargetLabel(GraphicsPainter g, short targetId, String text, int x, int y) {
        int offset = 0;
        ScaleTracker gr;
        if ((gr = TargetLookup.findTarget(targetId)) != null && gr.target != null) {
            int size = Sprite.span(gr.target.extent);
            int width = Fonts.labelFont.measure(text);
            // Moves the caption right to make room for the icon. A size of 16 gives an offset of
            // 9. Without a target, the offset stays 0.
            offset = size / 2 + 1;
            g.drawWithScale(gr.target, x - width / 2 - 2, y + 5, 3);
        }
        drawCaption(g, text, x + offset, y, 2, 3, 5);
    }

    public static Button3 placeButton(Button3 card, int i) {
        if (i == 1) {
            if (GameBootstrap.debugMode) {
                card.draw(GameBootstrap.coinCount - 3 + 5, RenderCanvas.screenHeight - Button3.DEFAULT_HEIGHT / 2 + 2, (TileGrid) null, card.label);
            } else {
                card.draw(GameBootstrap.coinCount - 3, RenderCanvas.screenHeight - Button3.DEFAULT_HEIGHT / 2 + 2, (TileGrid) null, card.label);
            }
        } else if (i == 2) {
            if (GameBootstrap.debugMode) {
                card.draw(RenderCanvas.screenWidth - GameBootstrap.coinCount + 3 - 5, RenderCanvas.screenHeight - Button3.DEFAULT_HEIGHT / 2 + 2, (TileGrid) null, card.label);
            } else {
                card.draw(RenderCanvas.screenWidth - GameBootstrap.coinCount + 3, RenderCanvas.screenHeight - Button3.DEFAULT_HEIGHT / 2 + 2, (TileGrid) null, card.label);
            }
        } else if (i == 0) {
            card.draw(RenderCanvas.halfWidth, RenderCanvas.screenHeight - Button3.DEFAULT_HEIGHT / 2 + 2, (TileGrid) null, card.label);
        }
        return card;
    }

    // Draws a tiled room: floor, top and bottom edges, left and right edges, then the four corners.
    public static void drawRoom(GraphicsPainter g, int scrollX, int scrollY, int w, int h) {
        g.translate(scrollX, scrollY);
        int width = w - 30;
        int height = h - 30;
        int j = 30;
        int index = 0;
        // The floor index carries over between rows, so each row's pattern continues from where
        // the last row stopped. With w = 150, the floor is drawn at x = 30, 60, 90.
        while (j < height) {
            int i = 30;
            while (i < width) {
                g.drawWithScale(floorTiles[index], i, j, 0);
                index++;
                if (index >= floorTiles.length) {
                    index = 0;
                }
                i += 30;
            }
            j += 30;
        }
        int i = 30;
        index = 0;
        while (i < width) {
            // The index wraps at rowStyleSetSix.length, so bottomEdgeTiles needs at least that
            // many entries. The step is the top tile's span, not a fixed 30, and must be positive
            // or the loop never ends.
            g.drawWithScale(bottomEdgeTiles[index], i, height, 0);
            g.drawWithScale(rowStyleSetSix[index], i, 0, 0);
            i += Sprite.span(rowStyleSetSix[index].extent);
            index++;
            if (index >= rowStyleSetSix.length) {
                index = 0;
            }
        }
        j = 30;
        index = 0;
        while (j < height) {
            g.drawWithScale(leftEdgeTiles[index], 0, j, 0);
            // rightEdgeTiles is read with an index that wraps at leftEdgeTiles.length, and rows
            // advance by the left tile's gap.
            g.drawWithScale(rightEdgeTiles[index], width, j, 0);
            j += Sprite.gap(leftEdgeTiles[index].extent);
            index++;
            if (index >= leftEdgeTiles.length) {
                index = 0;
            }
        }
        // Corners are drawn last so they cover the ends of the edge rows.
        g.drawWithScale(cornerTiles[3], width, height, 0);
        g.drawWithScale(cornerTiles[2], 0, height, 0);
        g.drawWithScale(cornerTiles[1], width, 0, 0);
        g.drawWithScale(cornerTiles[0], 0, 0, 0);
        // Undoes the translation from the start of the method, so the caller's origin is restored.
        // Any early return added in between would leave the painter shifted.
        g.translate(-scrollX, -scrollY);
    }

    public static Sprite[] bottomEdgeTiles;
    public static Sprite[] cornerTiles;
    public static Sprite[] floorTiles;
    public static Sprite[] rightEdgeTiles;
    public static Sprite[] leftEdgeTiles;
    public static Sprite[] rowStyleSetSix;
}
