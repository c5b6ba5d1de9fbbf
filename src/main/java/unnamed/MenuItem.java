/*
 * Kind 9 entry whose maxQuantity is dexNumber plus a bonus. It draws its icon from a loaded image
 * when there is one, and otherwise from an animated shared frame.
 */
package unnamed;

public final class MenuItem extends Monster {

    // Text style of the count the HUD draws beside the icon.
    public byte subValue;

    public MenuItem(short tileId, short dexNumber, int bonus) {
        super();
        // For example, dexNumber 20 and bonus 1500 give 1520; a sum above 32767 wraps in the short
        // cast.
        this.maxQuantity = (short) (dexNumber + bonus);
        this.tileId = tileId;
        this.dexNumber = dexNumber;
        this.kind = (byte) 9;
        if (bonus == 1500) {
            this.tileRow = (byte) 6;
        } else {
            this.tileRow = (byte) 0;
        }
    }

    public final void drawIcon(GraphicsPainter g, int columnOffset, int rowOffset, int itemIndex, int deviceWidth) {
        ScaleTracker tracker = this.getTracker();
        // The frame index is columnCount modulo slotCount, so the fallback cycles through slots as
        // columnCount advances.
        if (tracker == null || tracker.target == null) {
            // No loaded image: draw an animated frame of the shared icon
            PanelRenderer.iconTen.drawVertical(GameBootstrap.columnCount
                            % PanelRenderer.iconTen.slotCount, columnOffset, rowOffset, 0,
                    3, g);
        } else {
            g.drawSprite(tracker.target, columnOffset, rowOffset, 3);
        }
    }

    public final ScaleTracker getTracker() {
        // Looked up again on every drawIcon call, with no caching here.
        return Archive.loadTracker(this.tileId
                , Archive.trackerTable
                , (short) 4500);
    }
}
