package unnamed;

// Draws a framed panel with its corner and edge tiles, chosen by a style code and a colour index.
public class PanelRenderer {
    public static TileGrid iconFive;
    public static TileGrid iconSix;
    // Fill colour and edge colour for each colour index
    private static int[][] colorPairs = {{-479136, -2586584}, {-2582464, -4167672}, {-6058120, -8690870},
            {-5271191, -9811158}, {-7967666, -9811158}, {-805042, -1933560}, {-10794443, -12045539}};

public static void drawPanel(GraphicsPainter g, int x, int y, int width, int height, byte style, int colorIndex) {
   // Indices past the table fall back to the last pair.
   if (colorIndex >= colorPairs.length) {
      colorIndex = (byte)(colorPairs.length - 1);
   }

   // Each colour index owns four corner tiles in iconFive
   int cornerTileBase = colorIndex << 2;
   // Styles 1 and 3 draw an outer border with their own corner tiles in iconSix
   if (style == 1) {
      // The three rectangles form a border one pixel beyond the panel on every side, with stepped
      // corners covered by the iconSix tiles.
      g.setColor(-330796);
      g.fillRect(x + 1, y - 1, width - 1, height + 3);
      g.fillRect(x, y, width + 1, height + 1);
      g.fillRect(x - 1, y + 1, width + 3, height - 1);
      iconSix.drawTile(0, x - 2, y - 2, 0, 0, g);
      iconSix.drawTile(1, x - 2, y + height - 3, 0, 0, g);
      iconSix.drawTile(2, x + width - 3, y - 2, 0, 0, g);
      iconSix.drawTile(3, x + width - 3, y + height - 3, 0, 0, g);
   } else if (style == 3) {
      g.setColor(-727269);
      g.fillRect(x + 1, y - 1, width - 1, height + 3);
      g.fillRect(x, y, width + 1, height + 1);
      g.fillRect(x - 1, y + 1, width + 3, height - 1);
      iconSix.drawTile(4, x - 2, y - 2, 0, 0, g);
      iconSix.drawTile(5, x - 2, y + height - 3, 0, 0, g);
      iconSix.drawTile(6, x + width - 3, y - 2, 0, 0, g);
      iconSix.drawTile(7, x + width - 3, y + height - 3, 0, 0, g);
   }

   g.setColor(colorPairs[colorIndex][0]);
   // The fill is a cross of two rectangles leaving the corners for tiles; with width 20 the top
   // bar spans x+4 to x+16 and the right tiles start at x+17.
   g.fillRect(x + 4, y, width - 7, height + 1);
   g.fillRect(x, y + 4, width + 1, height - 7);
   g.setColor(colorPairs[colorIndex][1]);
   // Only the top and left edges get the edge colour; style 2 adds the bottom and right ones.
   g.fillRect(x + 4, y, width - 7, 1);
   g.fillRect(x, y + 4, 1, height - 7);
   if (style == 2) {
      iconFive.drawTile(cornerTileBase + 2, x + width - 3, y - 2, 0, 0, g);
      iconFive.drawTile(cornerTileBase + 3, x + width - 3, y + height - 3, 0, 0, g);
      iconFive.drawTile(cornerTileBase, x - 2, y - 2, 0, 0, g);
      iconFive.drawTile(cornerTileBase + 1, x - 2, y + height - 3, 0, 0, g);
      g.setColor(colorPairs[colorIndex][1]);
      g.fillRect(x + 1, y + height, width - 1, 1);
      g.fillRect(x + width, y + 1, 1, height - 1);
   } else {
      iconFive.drawTile(cornerTileBase + 2, x + width - 3, y - 2, 0, 0, g);
      iconFive.drawTile(cornerTileBase + 3, x + width - 3, y + height - 3, 0, 0, g);
      iconFive.drawTile(cornerTileBase, x - 2, y - 2, 0, 0, g);
      iconFive.drawTile(cornerTileBase + 1, x - 2, y + height - 3, 0, 0, g);
   }

}
}
