package unnamed;

/**
 * The buttons item lists offer for the item-table entries (Monster.noneA and its overrides).
 */
public final class ItemTable {

    public static Button3 defaultEntry;
    public static Button3 smallEntry;
    public static Button3 bigEntry;
    public static Button3 fallbackEntry;
    public static Button3 baseItems;
    public static Button3 bonusItems;
}
