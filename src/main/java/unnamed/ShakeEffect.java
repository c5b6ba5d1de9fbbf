/*
 * Produces a horizontal offset that sweeps back and forth for text wider than threshold and stays
 * at 0 otherwise. start measures the string and resets; update is called once per tick to advance.
 */
package unnamed;

public final class ShakeEffect {
    public int maxOffset;
    public int threshold;
    public int step;
    public int offset;
    public int elapsed;
    public boolean active;
    private boolean reversed;

    public ShakeEffect(int threshold) {
        this.maxOffset = 0;
        this.step = 2;
        this.active = false;
        this.reversed = false;
        this.threshold = threshold;
    }

    public final void start(String s, Fonts fonts) {
        int length = fonts.stringWidth(s);
        this.offset = 0;
        this.elapsed = 0;
        this.reversed = false;
        if (length > this.threshold) {
            // For example, width 150 with threshold 100 gives maxOffset 70.
            this.maxOffset = length - this.threshold + 20;
            this.active = true;
        } else {
            this.active = false;
        }
    }

    public final void update() {
        if (this.active) {
            ++this.elapsed;
            // The first 10 updates leave offset at 0, which holds the text still before it moves.
            if (this.elapsed > 10) {
                if (!this.reversed) {
                    this.offset += this.step;
                } else {
                    this.offset -= this.step;
                }
            }

            // Tested after the step, so offset can pass maxOffset, or go below -10, by up to one
            // step before it turns around.
            if (this.offset > this.maxOffset || this.offset < -10) {
                this.reversed = !this.reversed;
            }
        } else {
            this.offset = 0;
            this.elapsed = 0;
        }

    }
}
