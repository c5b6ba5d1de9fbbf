/*
 * Plain record of a position as two shorts plus a kind byte.
 */
package unnamed;

public final class Location {
   public short posX;
   public short posY;
   public byte kind;
}
