/*
 * Holds two ItemList references; allocate returns a fresh polySize-by-2 int table of zeros.
 */
package unnamed;

public final class PointPair {

    public ItemList first;
    public ItemList second;

    public PointPair(ItemList firstx, ItemList secondx) {
        first = new ItemList();
        second = new ItemList();
        first = firstx;
        second = secondx;
    }

    public PointPair() {
    }

    public static int[][] allocate(int polySize) {
        return new int[polySize][2];
    }
}
