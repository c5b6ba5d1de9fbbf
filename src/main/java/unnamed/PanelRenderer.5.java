package unnamed;

public class PanelRenderer {

    private static int[][] colorPairs =
            {
                    {-479136, -2586584},
                    {-2582464, -4167672},
                    {-6058120, -8690870},
                    {-5271191, -9811158},
                    {-7967666, -9811158},
                    {-805042, -1933560},
                    {-10794443, -12045539},
            };
    private static int[][] colorQuintets =
            {
                    {-10598349, -12306904, -7900837, -9346480, -330796},
                    {-7312567, -10203849, -3887989, -5466503, -330796},
                    {-6458293, -9744329, -3032423, -4545404, -330796},
            };


    public static void drawPanelFrame(GraphicsPainter c, int x, int y, int w, int h) {

        c.setColor(-330796);

        // Ring sits just outside the rectangle; inner corner pixels below round it.
        c.fillRect(x + 1, y - 1, w - 2, 1);
        c.fillRect(x + 1, y + h, w - 2, 1);

        c.fillRect(x - 1, y + 1, 1, h - 2);
        c.fillRect(x + w, y + 1, 1, h - 2);

        c.fillRect(x, y, 1, 1);
        c.fillRect(x + w - 1, y, 1, 1);
        c.fillRect(x, y + h - 1, 1, 1);
        c.fillRect(x + w - 1, y + h - 1, 1, 1);


    }

    public static void drawPanelFrameLevel(GraphicsPainter c, int x, int y, int w, int h, int lvl) {

        // clamp the level to the last available colour set
        if (lvl >= colorQuintets.length)
            lvl = (byte) (colorQuintets.length - 1);

        // The four corner pixels keep this colour, since later edges stop one pixel short.
        c.setColor(colorQuintets[lvl][4]);

        c.fillRect(x, y, w, h);

        c.fillRect(x - 1, y + 1, 1, h - 2);
        c.fillRect(x + 1, y - 1, w - 2, 1);

        c.fillRect(x + w - 1 + 1, y + 1, 1, h - 2);
        c.fillRect(x + 1, y + h, w - 2, 1);


        c.setColor(colorQuintets[lvl][2]);
        c.fillRect(x + 1, y + 1, w - 2, h / 2 - 1);

        c.setColor(colorQuintets[lvl][3]);
        // Starts at y + h/2, right under the first band; for h = 10 the bands cover rows 1-4 and
        // 5-8, leaving row 9 for the bottom edge.
        c.fillRect(x + 1, y + 1 + h / 2 - 1, w - 2, h - h / 2 - 1);

        c.setColor(colorQuintets[lvl][0]);
        c.fillRect(x, y + 1, 1, h - 2);
        c.fillRect(x + 1, y, w - 2, 1);


        c.setColor(colorQuintets[lvl][1]);
        c.fillRect(x + w - 1, y + 1, 1, h - 2);
        c.fillRect(x + 1, y + h - 1, w - 2, 1);
    }
}
