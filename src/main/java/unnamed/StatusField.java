/*
 * Entry drawn through RegionTable at its tileId. Kind 103 uses mode 5 and every other kind uses
 * mode 0.
 */
package unnamed;

/**
 * Status entry drawn by RegionTable (archive tiles from 10000), with a transform fixed by its kind.
 */
public final class StatusField extends Monster {
    private byte mode;

    public StatusField(short dexNumber, short tileId, String baseName, byte kind) {
        super();
        this.mode = 0;
        this.dexNumber = dexNumber;
        this.tileId = tileId;
        this.kind = kind;
        this.baseName = baseName;
        this.displayName = baseName;
        if (kind == 103) {
            this.mode = (byte) 5;
        } else {
            this.mode = (byte) 0;
        }
    }

    public final void drawAt(GraphicsPainter g, int columnOffset, int rowOffset, int tileIndex) {
        // A tileId of -1 is drawn as index 0.
        this.offsetY = this.tileId;
        if (this.tileId == -1) {
            this.offsetY = 0;
        }

        RegionTable.draw(g, this.offsetY, columnOffset, rowOffset, this.mode, 3);
    }

    public final ItemList createItems(byte state) {
        ItemList itemList = new ItemList();
        // speedIcon is used only when both friendship and xPos are zero; otherwise levelDigits is
        // used, and the list always holds one entry.
        if (this.friendship == 0 && this.xPos == 0) {
            itemList.add(Tower.speedIcon);
        } else {
            itemList.add(Tower.levelDigits);
        }

        return itemList;
    }
}
