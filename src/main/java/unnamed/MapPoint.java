/*
 * Holds a mutable map position: a z layer plus x and y coordinates.
 */
package unnamed;

public final class MapPoint {
    public int mapZ;
    public int mapX;
    public int mapY;

    public MapPoint(int z, int x, int y) {
        this.mapZ = z;
        this.mapX = x;
        this.mapY = y;
    }
}
