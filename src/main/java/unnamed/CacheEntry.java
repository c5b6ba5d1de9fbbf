package unnamed;

/**
 * A timed animation at a place in the world (BattleScene.mainBuffer): it plays its frames until
 * its lifetime is over, then reports expired.
 */
public final class CacheEntry extends BaseEntry {

    // Archive group of the images these animations use.
    public static int entryKind;

    public int x;
    public int y;
    public boolean expired;
    private TileGrid grid;
    private int lifetime;
    private int frame;

    public CacheEntry(int x, int y, TileGrid grid, int lifetime) {
        this.x = x;
        this.y = y;
        this.grid = grid;
        this.lifetime = lifetime;
        state = 1;
    }

    public final void update() {
        frame++;
        if (frame >= lifetime) {
            expired = true;
            state = 0;
        }
    }

    public final void draw(GraphicsPainter g) {
        if (grid != null && grid.slotCount > 0) {
            grid.drawVertical(frame / 2 % grid.slotCount, x, y, 0, 3, g);
        }
    }

    // The last frames are drawn again over the scene so the animation ends on top.
    public final void drawTop(GraphicsPainter g) {
        if (lifetime - frame < 4) {
            draw(g);
        }
    }
}
