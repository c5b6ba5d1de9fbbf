package unnamed;

/**
 * One row of the achievement list (InventoryWindow): an item with its progress and gift state.
 */
public final class ItemSlot {

    public static final byte STATE_GIFT = 1;
    public static final byte STATE_RECEIVED = 2;
    public static final byte STATE_LOCKED = 3;

    public short itemId;
    public String name = "";
    public int count;
    public int maxCount;
    // Text under the name; with a positive stack it scrolls over that many pixels.
    public String status = "";
    public int stack;
    // 0 in progress, or one of the STATE_ values
    public byte state;
}
