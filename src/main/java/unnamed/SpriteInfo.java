/*
 * Describes a sprite by id, kind and three dimensions set together through setDimensions; the
 * three coordinate arrays start empty rather than null.
 */
package unnamed;

public final class SpriteInfo {
   public short id;
   public byte kind;
   public int width;
   public int height;
   public int depth;
   public int[] offsets = new int[0];
   public int[] xs = new int[0];
   public int[] ys = new int[0];

   public SpriteInfo(short id, byte kind) {
      this.id = id;
      this.kind = kind;
   }

   public final void setDimensions(int width, int height, int depth) {
      this.width = width;
      this.height = height;
      this.depth = depth;
   }
}
