package unnamed;

/**
 * One condition of a quest (DialogBox.items): type 1 defeat a monster (ownerId, name from
 * index), type 2 collect an item (label); current out of capacity.
 */
public final class ChannelState {

    // Quest item names, loaded by DialogBox.load.
    public static String[] names = new String[0];

    public byte type;
    public String label = "";
    public short index;
    public int ownerId;
    public int current;
    public int capacity;
}
