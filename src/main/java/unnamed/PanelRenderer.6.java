package unnamed;

public class PanelRenderer {
    public static Sprite[] borderImages;
    private static int[][] colorPairs = {{-479136, -2586584}, {-2582464, -4167672}, {-6058120, -8690870},
            {-5271191, -9811158}, {-7967666, -9811158}, {-805042, -1933560}, {-10794443, -12045539}};
    private static int[][] colorQuintets = {{-10598349, -12306904, -7900837, -9346480, -330796},
            {-7312567, -10203849, -3887989, -5466503, -330796}, {-6458293, -9744329, -3032423, -4545404, -330796}};

    public static void drawPanel(GraphicsPainter painter, int x, int y, int w, int h, int id) {
        // Width and height are rounded up to even values.
        int width = w + w % 2;
        int height = h + h % 2;
        // Ids past the last colour pair are clamped to the last index.
        if (id >= PanelRenderer.colorPairs.length) {
            id = (byte)(PanelRenderer.colorPairs.length - 1);
        }

        // The body fill is drawn first so the corners, lower half, highlights and outline paint
        // over it.
        painter.setColor(PanelRenderer.colorQuintets[id][2]);
        painter.fillRect(x + 2, y + 2, width - 4, height - 4);

        // Panel corners
        painter.drawImage(borderImages[0], 0, id * 20, 5, 5, 0, x, y, 0);				// Upper left corner
        // Each id uses 20 rows of the first border image, four 5x5 corners stacked at offsets 0,
        // 5, 10 and 15, so id 2 uses rows 40 to 59.
        painter.drawImage(borderImages[0], 0, id * 20 + 5, 5, 5, 0, x + width, y, 24);	// Upper right corner
        painter.drawImage(borderImages[0], 0, id * 20 + 10, 5, 5, 0, x, y + height, 36);	// Lower left corner
        painter.drawImage(borderImages[0], 0, id * 20 + 15, 5, 5, 0, x + width, y + height, 40);	// Lower right corner

        painter.setColor(PanelRenderer.colorQuintets[id][3]);
        painter.fillRect(x + 3, y + height / 2, width - 6, height / 2 - 4);
        painter.fillRect(x + 4, y + height - 4, width - 8, 1);

        // Highlights at the upper left and lower right corners
        painter.drawImage(borderImages[1], 0, id * 12, 15, 6, 0, x + 3, y + 3, 0);
        // Each id uses 12 rows of the second image, one 15x6 strip per corner, so id 2 starts at
        // row 24.
        painter.drawImage(borderImages[1], 0, id * 12 + 6, 15, 6, 0, x + width - 3, y + height - 3, 40);		
		
        // Outline: upper, lower, left, right
        painter.setColor(PanelRenderer.colorQuintets[id][4]);
        painter.fillRect(x + 3, y, width - 6, 1);
        painter.fillRect(x + 3, y + height - 1, width - 6, 1);
        painter.fillRect(x, y + 3, 1, height - 6);
        painter.fillRect(x + width - 1, y + 3, 1, height - 6);
        // Inner lines sit one pixel inside the outline.
        painter.setColor(PanelRenderer.colorQuintets[id][0]);
        painter.fillRect(x + 3, y + 1, width - 6, 1);
        painter.fillRect(x + 1, y + 3, 1, height - 6);
        painter.setColor(PanelRenderer.colorQuintets[id][1]);
        painter.fillRect(x + 3, y + height - 2, width - 6, 1);
        painter.fillRect(x + width - 2, y + 3, 1, height - 6);
    }
}
