/*
 * Holds a source rectangle in shorts, a static table parsed from a binary blob, and a helper that
 * draws a whole image looked up by id.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

public final class RegionTable {

    public short srcX;
    public short srcY;
    public short srcWidth;
    public short srcHeight;

   public RegionTable(int x, int y, int width, int height) {
      // Each value is cast to short, so inputs beyond the short range wrap.
      this.srcX = (short)x;
      this.srcY = (short)y;
      this.srcWidth = (short)width;
      this.srcHeight = (short)height;
   }
   public RegionTable() {
   }

   private static int[][] table;
   /**
    * Reads a short count capped at 600, then per row one unsigned byte and four shorts; a read
    * failure is printed, keeping rows already read and leaving later rows null.
    */
   public static void loadTable(byte[] data) {
      try {
         DataInputStream stream;
         short count;
         if((
           count = (stream = new DataInputStream(new ByteArrayInputStream(data))).readShort()
         ) > 600) {
            count = 600;
         }

         table = new int[count][];

         for(int i = 0; i < count; ++i) {
            table[i] = new int[5];
            (
               table[i] = table[i]
            )[0] = stream.readUnsignedByte();
            table[i][1] = stream.readShort();
            table[i][2] = stream.readShort();
            table[i][3] = stream.readShort();
            table[i][4] = stream.readShort();
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public static void draw(GraphicsPainter painter, int id, int x, int y, int transform, int anchor) {
      ScaleTracker tracker;
      if((
         tracker = Archive.findScale((short)id, Archive.scaleTable, (short)10000)
      ).target != null) {
         // Draws the full tracked image from its top-left corner, and nothing when the lookup
         // found no image.
         painter.drawRegion(tracker.target, 0, 0, tracker.width, tracker.height, transform, x, y, anchor);
      }

   }
}
