/*
 * Plain record of a weight and four margin bytes, each stored by the constructor exactly as
 * passed.
 */
package unnamed;

public final class Margins {

   public byte weight;
   public byte left;
   public byte right;
   public byte top;
   public byte bottom;

   public Margins(byte weight, byte left, byte right, byte top, byte bottom) {
      this.weight = weight;
      this.left = left;
      this.right = right;
      this.top = top;
      this.bottom = bottom;
   }
}
