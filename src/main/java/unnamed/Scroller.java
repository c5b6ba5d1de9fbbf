/*
 * Holds a rectangle that set() places with a per-step velocity; step() shifts all four edges by it
 * and counts calls in frames.
 */
package unnamed;

public final class Scroller {

    public int left;
    public int top;
    public int right;
    public int bottom;
    private int dx;
    private int dy;

    public int frames;
    public int spare;
    public boolean visible;

    public Scroller() {
        this.visible = false;
    }

    public final void set(int left, int top, int right, int bottom, int dx, int dy, boolean visible) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.dx = dx;
        this.dy = dy;
        this.visible = visible;
    }

    public final void step() {
        left += dx;
        right += dx;
        top += dy;
        bottom += dy;
        // set() never resets frames, so it keeps counting across repositionings.
        frames++;
    }
}
