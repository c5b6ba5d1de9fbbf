/*
 * Maps a slot number to a rectangle of one sprite image and draws that rectangle through
 * GraphicsPainter.drawRegion. Each constructor fixes the cell size and slot layout, either from a
 * Sprite it is given or from one it loads through Archive by index; GameBootstrap.enabled can
 * switch to reduced cell sizes and the alternate bank. There are two layouts. A vertical strip has
 * x always 0 and y equal to slot times cell height. A grid is read column by column, with columns
 * counting the cells stacked in each image column. When source is null, a draw call loads it,
 * recomputes slotCount or the cell sizes from the image, and returns without drawing.
 */
package unnamed;

// wraps a sprite as a grid of same-size cells and provides helpers to draw them
public final class TileGrid
{

    /**
     * Cell size in pixels; with sizeFromSource set, it is derived from the image instead of taken
     * from arguments.
     */
    public int cellWidth;
    public int cellHeight;
    /**
     * Number of drawable slots; draw calls ignore any slot outside 0 to slotCount - 1.
     */
    public int slotCount;
    /**
     * In grid layouts, the cells stacked down one image column, so slot / columns picks the image
     * column and slot % columns the row; several strip constructors set it equal to slotCount.
     */
    public int columns;
    /**
     * Number of whole image columns drawWithOffset skips before counting slots.
     */
    private int offset;
    public Sprite source;
    /**
     * Sprite index handed to Archive.loadSprite; stays -1 in constructors that take only a Sprite
     * and no index.
     */
    private int type;
    /**
     * Set when reduced cell sizes were chosen; loading then reads Archive.altBank with 25000
     * instead of mainBank with 24000.
     */
    private boolean useAltSize;
    /**
     * Set only by the (index, rows) constructor; a lazy load then derives cell width and height
     * from the image and keeps slotCount as the row count.
     */
    private boolean sizeFromSource;

    public TileGrid(Sprite sprite, int spriteWidth, int spriteHeight)
    {
        // Every constructor first writes these same defaults, so fields a layout does not set keep
        // columns 1, offset 0 and type -1.
        slotCount = 1;
        columns = 1;
        offset = 0;
        type = -1;
        useAltSize = false;
        sizeFromSource = false;
        source = sprite;
        cellWidth = spriteWidth;
        cellHeight = spriteHeight;
        // Vertical strip: a 64-pixel-high image with spriteHeight 16 gives 4 slots; integer
        // division drops any partial cell.
        slotCount = Sprite.getImageHeight(source.image) / spriteHeight;
    }

    public TileGrid(Sprite sprite, int spriteWidth, int spriteHeight, byte test)
    {
        slotCount = 1;
        columns = 1;
        offset = 0;
        type = -1;
        useAltSize = false;
        sizeFromSource = false;
        source = sprite;
        cellWidth = spriteWidth;
        cellHeight = spriteHeight;
        // Fixed five cells per image column: a 48-pixel-wide image with spriteWidth 16 gives 48 /
        // 16 * 5 = 15 slots.
        columns = 5;
        slotCount = Sprite.getImageWidth(source.image) / spriteWidth * 5;
    }

    public TileGrid(int spriteIndex, int spriteWidth, int spriteHeight)
    {
        slotCount = 1;
        columns = 1;
        offset = 0;
        type = -1;
        useAltSize = false;
        sizeFromSource = false;
        type = spriteIndex;
        cellWidth = spriteWidth;
        cellHeight = spriteHeight;
        // If the sprite or its image is missing, slotCount and columns keep their default of 1.
        source = loadSource();
        if(source == null || source.image == null)
            return;
        slotCount = Sprite.getImageHeight(source.image) / cellHeight;
        columns = slotCount;
    }

    public TileGrid(Sprite sprite, int rows)
    {
        slotCount = 1;
        columns = 1;
        offset = 0;
        type = -1;
        useAltSize = false;
        sizeFromSource = false;
        source = sprite;
        slotCount = rows;
        columns = slotCount;
        // The whole image width is one cell and the height is split into rows cells, so rows must
        // be nonzero.
        cellWidth = Sprite.getImageWidth(source.image);
        cellHeight = Sprite.getImageHeight(source.image) / rows;
    }

    public TileGrid(int spriteIndex, int rows)
    {
        slotCount = 1;
        columns = 1;
        offset = 0;
        type = -1;
        useAltSize = false;
        sizeFromSource = false;
        type = spriteIndex;
        slotCount = rows;
        columns = slotCount;
        source = loadSource();
        // If the load below returns no sprite, a later draw call uses this flag to derive the cell
        // sizes and keep rows as slotCount.
        sizeFromSource = true;
        if(source == null || source.image == null)
        {
            return;
        } else
        {
            cellWidth = Sprite.getImageWidth(source.image);
            cellHeight = Sprite.getImageHeight(source.image) / rows;
            return;
        }
    }

    public TileGrid(int spriteIndex, int spriteWidth, int spriteHeight, int reducedWidth, int reducedHeight)
    {
        slotCount = 1;
        columns = 1;
        offset = 0;
        type = -1;
        useAltSize = false;
        sizeFromSource = false;
        type = spriteIndex;
        // useAltSize also decides which bank loadSource reads, so it must be set before the load
        // below.
        if(GameBootstrap.enabled)
        {
            cellWidth = reducedWidth;
            cellHeight = reducedHeight;
            useAltSize = true;
        } else
        {
            cellWidth = spriteWidth;
            cellHeight = spriteHeight;
        }
        source = loadSource();
        if(source == null || source.image == null)
        {
            return;
        } else
        {
            slotCount = Sprite.getImageHeight(source.image) / cellHeight;
            columns = slotCount;
            return;
        }
    }

    public TileGrid(int spriteIndex, int spriteWidth, int spriteHeight, int cols)
    {
        slotCount = 1;
        columns = 1;
        offset = 0;
        type = -1;
        useAltSize = false;
        sizeFromSource = false;
        this.init(spriteIndex, spriteWidth, spriteHeight, cols);
    }

    public TileGrid(Sprite sprite, int spriteIndex, int spriteWidth, int spriteHeight)
    {
        slotCount = 1;
        columns = 1;
        offset = 0;
        type = -1;
        useAltSize = false;
        sizeFromSource = false;
        type = spriteIndex;
        cellWidth = spriteWidth;
        cellHeight = spriteHeight;
        // With columns 1, drawGrid reads a horizontal strip: slot s sits at x = s * cellWidth, y =
        // 0.
        columns = 1;
        source = sprite;
        if(source == null || source.image == null)
        {
            return;
        } else
        {
            // A 96-pixel-wide image with spriteWidth 24 gives 4 slots.
            slotCount = Sprite.getImageWidth(source.image) / spriteWidth;
            return;
        }
    }

    public TileGrid(int spriteIndex, int spriteWidth, int spriteHeight, byte cols, byte startOffset)
    {
        slotCount = 1;
        columns = 1;
        offset = 0;
        type = -1;
        useAltSize = false;
        sizeFromSource = false;
        // init leaves offset untouched, so drawTile later shifts every slot by startOffset whole
        // image columns.
        offset = startOffset;
        this.init(spriteIndex, spriteWidth, spriteHeight, cols);
    }

    /**
     * Shared grid setup: records index and sizes, loads the sprite and, if it has an image, sets
     * slotCount to image columns times cols.
     */
    private void init(int spriteIndex, int spriteWidth, int spriteHeight, int cols)
    {
        type = spriteIndex;
        cellWidth = spriteWidth;
        cellHeight = spriteHeight;
        columns = cols;
        source = loadSource();
        if(source == null || source.image == null)
        {
            return;
        } else
        {
            // Image width 80, spriteWidth 16, cols 4: 80 / 16 = 5 image columns, times 4 = 20
            // slots.
            slotCount = (Sprite.getImageWidth(source.image) / spriteWidth) * cols;
            return;
        }
    }

    public TileGrid(int spriteIndex, int spriteWidth, int spriteHeight, int reducedWidth, int reducedHeight, int cols)
    {
        slotCount = 1;
        columns = 1;
        offset = 0;
        type = -1;
        useAltSize = false;
        sizeFromSource = false;
        type = spriteIndex;
        if(GameBootstrap.enabled)
        {
            cellWidth = reducedWidth;
            cellHeight = reducedHeight;
            useAltSize = true;
        } else
        {
            cellWidth = spriteWidth;
            cellHeight = spriteHeight;
        }
        columns = cols;
        source = loadSource();
        if(source == null || source.image == null)
        {
            return;
        } else
        {
            // Same count as init, but divided by the chosen cellWidth, which is reducedWidth when
            // GameBootstrap.enabled is set.
            slotCount = (Sprite.getImageWidth(source.image) / cellWidth) * cols;
            return;
        }
    }

    /**
     * Slot s is the region at x 0, y = s * cellHeight; slot 3 with cellHeight 16 starts at y 48.
     */
    public final void drawVertical(int slot, int x, int y, int anchor, int halign, GraphicsPainter g)
    {
        if(source == null)
        {
            // The call that performs the lazy load only fixes the sizes and draws nothing; drawing
            // starts on a later call once source is non-null.
            source = loadSource();
            // If no sprite came back, source stays null and the next call loads again.
            if(source == null || source.image == null)
                return;
            else
            if(sizeFromSource)
            {
                // Row-count layout: slotCount stays as given and each cell becomes the full image
                // width by height / slotCount.
                cellWidth = Sprite.getImageWidth(source.image);
                cellHeight = Sprite.getImageHeight(source.image) / slotCount;
            } else
            {
                // The constructor's cellHeight stays and the slot count follows the image height.
                slotCount = Sprite.getImageHeight(source.image) / cellHeight;
                columns = slotCount;
            }
        } else
        if(slot >= 0 && slot < slotCount)
            g.drawRegion(source, 0, slot * cellHeight, cellWidth, cellHeight, anchor, x, y, halign);
    }

    /**
     * Loads and stores the sprite on first use; unlike the draw methods, it does not recompute
     * slotCount or cell sizes.
     */
    public final Sprite getSource()
    {
        if(source != null)
            return source;
        if(useAltSize)
            source = Archive.loadSprite((short)type, Archive.altBank, (short)25000).target;
        else
            source = Archive.loadSprite((short)type, Archive.mainBank, (short)24000).target;
        return source;
    }

    /**
     * Loads without storing; each caller assigns the result to source itself.
     */
    private Sprite loadSource()
    {
        if(useAltSize)
            return Archive.loadSprite((short)type, Archive.altBank, (short)25000).target;
        else
            return Archive.loadSprite((short)type, Archive.mainBank, (short)24000).target;
    }

    public final void drawWithOffset(int slot, int x, int y, int anchor, int halign, GraphicsPainter g)
    {
        // With columns 5 and offset 2, slot 1 becomes idx 11, drawn from image column 11 / 5 = 2,
        // row 11 % 5 = 1; the bounds check is on idx, not slot.
        int idx = slot + offset * columns;
        if(source == null)
        {
            source = loadSource();
            if(source == null || source.image == null)
                return;
            else
            if(sizeFromSource)
            {
                cellWidth = Sprite.getImageWidth(source.image);
                cellHeight = Sprite.getImageHeight(source.image) / slotCount;
            } else
            {
                // Image columns times cells per column; cell sizes keep their constructor values.
                slotCount = (Sprite.getImageWidth(source.image) / cellWidth) * columns;
            }
        } else
        if(idx >= 0 && idx < slotCount)
            g.drawRegion(source, (idx / columns) * cellWidth, (idx % columns) * cellHeight, cellWidth, cellHeight, anchor, x, y, halign);
    }

    /**
     * Same column-first lookup as drawWithOffset with no offset applied.
     */
    public final void drawGrid(int slot, int x, int y, int anchor, int halign, GraphicsPainter g)
    {
        if(source == null)
        {
            source = loadSource();
            if(source == null || source.image == null)
                return;
            else
            if(sizeFromSource)
            {
                cellWidth = Sprite.getImageWidth(source.image);
                cellHeight = Sprite.getImageHeight(source.image) / slotCount;
            } else
            {
                slotCount = (Sprite.getImageWidth(source.image) / cellWidth) * columns;
            }
        } else
        if(slot >= 0 && slot < slotCount)
            g.drawRegion(source, (slot / columns) * cellWidth, (slot % columns) * cellHeight, cellWidth, cellHeight, anchor, x, y, halign);
    }

    // Names the drawing callers use: draw and drawCell read a vertical strip, drawTile a grid (with
    // its start offset), drawFrame and drawIcon a grid.
    public final void draw(int slot, int x, int y, int transform, int anchor, GraphicsPainter g)
    {
        // The argument order is kept, so transform arrives as drawVertical's anchor and anchor as
        // its halign; the other wrappers do the same.
        drawVertical(slot, x, y, transform, anchor, g);
    }

    public final void drawTile(int slot, int x, int y, int transform, int anchor, GraphicsPainter g)
    {
        drawWithOffset(slot, x, y, transform, anchor, g);
    }

    public final void drawFrame(int slot, int x, int y, int transform, int anchor, GraphicsPainter g)
    {
        drawGrid(slot, x, y, transform, anchor, g);
    }

    public final void drawCell(int slot, int x, int y, int transform, int anchor, GraphicsPainter g)
    {
        drawVertical(slot, x, y, transform, anchor, g);
    }

    public final void drawIcon(int slot, int x, int y, int transform, int anchor, GraphicsPainter g)
    {
        drawGrid(slot, x, y, transform, anchor, g);
    }

    /**
     * Same as getSource, including the load and caching on first use.
     */
    public final Sprite getImage()
    {
        return getSource();
    }
}
