package unnamed;

/**
 * The reward package of an inbox entry (ChatEntry.iconSet): its kind, values and the items it
 * holds, drawn as a gift box.
 */
public final class PageNode {

    // 0 to view, 1 to receive, other values to send
    public int type;
    public int typeId;
    public int name;
    public int id;
    public int amount;
    // Number of entries in items.
    public int count;
    public ItemList items = new ItemList();
    public boolean highlighted;
    private int frame;

    public final void update() {
        frame++;
    }

    // A gift box centred on x with its bottom at y; the highlighted box bobs.
    public final void draw(GraphicsPainter g, int x, int y) {
        int top = y - 14;
        if (highlighted) {
            top -= frame / 4 % 2;
        }
        g.fillRect(x - 7, top + 4, 14, 10, highlighted ? 0xE23C3C : 0xB02828);
        g.fillRect(x - 8, top + 1, 16, 4, highlighted ? 0xFF6A5A : 0xD84A3A);
        g.fillRect(x - 1, top + 1, 2, 13, 0xFFD84A);
    }
}
