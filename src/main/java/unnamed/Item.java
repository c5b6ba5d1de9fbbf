/*
 * Builds a Monster with fixed leading and trailing byte arguments, the id passed for both ids, a
 * sort order of 2 and a direction of 1. Labels go into the inherited effects list, and load
 * fetches scale data from the archive by tileId.
 */
package unnamed;

public final class Item extends Monster {

    public Item(short id, String displayName) {
        super((byte) 0x05, id, id, displayName, (byte) 0x00);

        this.sortOrder = 2;
        this.direction = 1;
        this.displayName = displayName;
    }

    // Add a text label
    public final void addLabel(String text, byte type, byte offset) {
        effects.add(new LabelEntry(0, text, type, offset));
    }

    public final void draw(GraphicsPainter painter, int x, int y, int state) {
        // The parent draws first, so anything drawExtra paints lands on top of it.
        super.draw(painter, x, y, state);
        drawExtra(painter, x, y);
    }

    // Reads this item's data from the archive; null on failure
    public final ScaleTracker load() {
        ScaleTracker metadata = null;

        try {
            metadata = Archive.read(tileId, Archive.SCALE_TABLE, (short) 6000);
        } catch (final Exception e) {
            e.printStackTrace();
        }

        return metadata;
    }
}
