/*
 * Caches a sprite's width and height as shorts, and refreshScale also stores their integer ratio.
 */
package unnamed;

public final class ScaleTracker {

    public ScaleTracker() {
        scale = -1;
        lastTime = -1L;
        counter = 0;
    }

    public ScaleTracker(Sprite sprite) {
        scale = -1;
        lastTime = -1L;
        counter = 0;
        target = sprite;
        // The sprite constructor resets lastTime to 0 instead of -1.
        lastTime = 0L;
        width = (short)target.width;
        height = (short)target.height;
    }

    public final void refresh() {
        if(target != null) {
            width = (short)target.width;
            height = (short)target.height;
        }
    }

    public final void refreshScale() {
        if(target != null) {
            height = (short)target.height;
            width = (short)target.width;
            // This uses integer division, so height 64 and width 32 give 2, and height 20 and
            // width 32 give 0. A width of zero or less gives 1.
            scale = width <= 0 ? 1 : (short)(height / width);
        }
    }

    public Sprite target;
    public short width;
    public short height;
    public short scale;
    public long lastTime;
    public int counter;
}
