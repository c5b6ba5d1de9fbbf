package unnamed;

/**
 * A use of a skill: in a quick-bar slot (CellSlot.item) and as the order a unit carries out
 * (UnitMover.order). itemId is the skill id (-1 for a plain move, 9999 for a scripted one) and
 * level its level. state is the order's phase: 0 approach the target, 1 act now, 2 aim at
 * (targetX, targetY) and then act, 3 act at once.
 */
public final class Cell {

    public short itemId;
    public short level;
    public int state;
    // Distance within which the unit can act, in pixels.
    public int range = 40;
    public int targetX;
    public int targetY;
    public int flag;
    public short slot;
    public byte nature;
    public short iconId;
    public short imageId;
    public short quantity = 1;
    public short maxQuantity;
    public boolean ready = true;
    public boolean locked;
    public boolean ranged;
    public int timer;
    public short effectValue;
    public short areaRange;
    public int frameCount;
    // Where a placed skill (kind2 4) goes on the map.
    public short anchorX;
    public short anchorY;
    public boolean placed;
    // Wave set-up when the order spawns units.
    public int stage;
    public int col;
    public int row;
    public int count;
    // Attribute changes the skill applies: value and extra by attribute index.
    private short[] attributeValues = new short[0];
    private short[] attributeExtras = new short[0];

    public Cell(short itemId, short level) {
        this.itemId = itemId;
        this.level = level;
    }

    // An order of the given phase aimed at (x, y).
    public final void setup(byte type, short x, short y) {
        state = type;
        targetX = x;
        targetY = y;
    }

    // Skips the approach: the order acts on the next step.
    public final void setPhase() {
        state = 1;
    }

    public final void setAttribute(byte index, short value, short extra) {
        if (index >= attributeValues.length) {
            short[] values = new short[index + 1];
            short[] extras = new short[index + 1];
            System.arraycopy(attributeValues, 0, values, 0, attributeValues.length);
            System.arraycopy(attributeExtras, 0, extras, 0, attributeExtras.length);
            attributeValues = values;
            attributeExtras = extras;
        }
        attributeValues[index] = value;
        attributeExtras[index] = extra;
    }

    // The skill icon centred on (x, y), with the count when more than one is left.
    public final void draw(GraphicsPainter g, int x, int y, short quantity) {
        ItemDef def = ItemDef.forId(itemId);
        ItemDef.drawIcon(g, x, y, def != null ? def.tileId : iconId, nature);
        if (quantity > 1) {
            Fonts.shadowFont.drawString(g, String.valueOf(quantity), x + 11, y + 2, 1);
            Fonts.defaultFont.drawString(g, String.valueOf(quantity), x + 10, y + 1, 1);
        }
    }
}
