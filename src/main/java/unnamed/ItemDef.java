package unnamed;

/**
 * A skill of the local player (AlertDispatcher.effectList). dexNumber is the skill id, tileId its
 * icon; position is its level, -1 for the "new skill" row.
 */
public final class ItemDef extends Monster {

    // Highest skill level.
    public static int defaultValue = 10;

    // 1 active, 2 support, 3 internal damage, 4 sea, 6 professional
    public byte kind2;
    // Who it can target: 1 and 2 always, 3 depending on the target
    public byte subKind;
    public int position;
    public int level2;
    // Slot in the skill-point table, and in the quick bar (-1 for none).
    public int slot;
    public int slotIndex = -1;
    // Energy cost of a cast, before AlertDispatcher scales it.
    public short threshold;
    // Progress to the next level, in percent.
    public int delay;
    public int key;
    // Most targets one cast hits.
    public int count2;
    public int duration;
    public short effectValue;
    public short areaRange;
    public short imageId;
    public int bonus;
    public int bonusRate;
    public short anchorX;
    public short anchorY;
    // The levels of the skill, shown in the detail list.
    public ItemList entries = new ItemList();

    public static ItemDef forId(short id) {
        for (int i = 0; i < AlertDispatcher.effectList.size(); i++) {
            ItemDef def = (ItemDef) AlertDispatcher.effectList.get(i);
            if (def.dexNumber == id) {
                return def;
            }
        }
        return null;
    }

    public final ItemList getSubItems() {
        return entries;
    }

    public final void updateHeight(short height) {
        this.drawHeight = height;
    }

    public final void draw(GraphicsPainter g, int x, int y) {
        drawIcon(g, x, y, this.tileId, this.nature);
    }

    // The icon of tileId centred on (x, y); while it is not loaded, a square in the colour of
    // the nature.
    public static void drawIcon(GraphicsPainter g, int x, int y, short tileId, byte nature) {
        ScaleTracker icon = ItemDef2.frameFor(tileId);
        if (icon != null && icon.target != null) {
            g.drawSprite(icon.target, x, y, 3);
        } else {
            g.fillRect(x - 10, y - 10, 20, 20, NATURE_COLORS[(nature & 0xFF) % NATURE_COLORS.length]);
        }
    }

    private static final int[] NATURE_COLORS = {0x8A6A4A, 0xC83C3C, 0x3C78C8, 0x3CA050, 0xC8B43C};

    // Width the detail box gives the description lines (addDescription wraps at maxHeight).
    public final void setWidth(int width) {
        this.maxHeight = width;
    }
}
