/*
 * A Monster with a fixed kind that draws its image, or a cycling placeholder tile until that image
 * is loaded, adds a "+level" tag, and builds an item list holding at most one icon chosen from
 * friendship, xPos and tileRow.
 */
package unnamed;

public final class Badge
        extends Monster
{
    public Badge(short dex_number, short tile_id, String base_name,
                 String image_key, short[] codes)
    {
        dexNumber = dex_number;
        tileId = tile_id;
        kind = 105;
        baseName = base_name;
        imageKey = image_key;
        displayName = base_name;
        extraCodes = codes;
    }

    public final void drawAt(GraphicsPainter g, int x, int y, int palette)
    {
        ScaleTracker texture = getImage();
        draw(g, x, y, palette);
        // While the texture or its target is missing, the placeholder frame advances with
        // GameBootstrap.columnCount wrapped to the tile set's slot count.
        if (texture != null && texture.target != null) {
            drawAnimated(g, texture, x, y);
        } else {
            PanelRenderer.iconTen.drawTile(GameBootstrap.columnCount % PanelRenderer.iconTen.slotCount, x, y, 0, 3, g);
        }
        if (level > 0) {
            PanelRenderer.drawText(g,
                    new StringBuffer("+").append(level).toString(), x + ChatPanel2.rowHeight / 2 - 2, y + ChatPanel2.rowHeight / 2 - 9 - 2, 1, 6, 0);
        }
    }

    public final ItemList createItems(byte style)
    {
        ItemList items = new ItemList();

        // Style 114 with friendship and xPos both zero leaves the list empty; the else binds to
        // the inner if, so any nonzero friendship or xPos gives levelDigits.
        if ((style != 114) || (friendship != 0) || (xPos != 0))
            if ((friendship == 0) && (xPos == 0))
            {
                if (tileRow == 4) {
                    items.add(Tower.rangeIcon);
                } else {
                    items.add(Tower.speedIcon);
                }
            }
            else
            {
                items.add(Tower.levelDigits);
            }
        return items;
    }
}
