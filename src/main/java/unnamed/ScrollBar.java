/*
 * Draws a vertical scroll bar as a thin outline with a 3-pixel-wide thumb. The thumb is placed by
 * update from a position and a total, and setBounds must run first to fix the track length. Past
 * either end, the thumb is clamped to that end and shortened by an overflow amount.
 */
package unnamed;

/**
 * Scroll bar widget.
 * Shows a colored thumb proportional to the current scroll position.
 */
public final class ScrollBar
{
    private int x;
    private int y;
    private int height;
    private int color;
    private int thumbOffset;
    private int trackLength;
    /**
     * Static, so every setBounds call resets the thumb length shared by all bars.
     */
    public static int thumbLength;
    public static int defaultThumbLength;
    private int overflow = 0;
    
    public final void setBounds(final int x, final int y, final int height) {
        this.x = x;
        this.y = y;
        this.height = height;
        color = -7967666;
        thumbLength = ScrollBar.defaultThumbLength;
        // The thumb travels over the height minus its own length: height 124 gives a track of 100.
        trackLength = height - ScrollBar.defaultThumbLength;
    }
    
    public final void render(final GraphicsPainter g) {
        g.setColor(color);
        g.fillRect(x - 2, y - 1, 3, 1);
        g.fillRect(x - 3, y, 1, height - 1);
        g.fillRect(x + 1, y, 1, height - 1);
        g.fillRect(x - 2, y + height - 1, 3, 1);
        if (overflow > 0) {
            // Positive overflow moves the thumb's top down while its bottom stays at the track
            // end; negative overflow keeps the top at the start and trims the length.
            g.fillRect(x - 2, y + thumbOffset + FixedTrig.abs(overflow), 3, thumbLength - FixedTrig.abs(overflow));
            return;
        }
        g.fillRect(x - 2, y + thumbOffset, 3, thumbLength - FixedTrig.abs(overflow));
    }
    
    public final void update(final int position, final int total) {
        if (total <= 0) {
            return;
        }
        thumbOffset = position * trackLength / total;
        if (thumbOffset >= 0 && thumbOffset <= trackLength) {
            overflow = 0;
            return;
        }
        if (thumbOffset > trackLength) {
            // Example: with track 100, position 150 of total 100 gives offset 150, overflow 50/18
            // = 2 and offset 100, so the thumb is 22 long.
            overflow = (thumbOffset - trackLength) / 18;
            thumbOffset = trackLength;
        }
        if (thumbOffset < 0) {
            overflow = thumbOffset / 18;
            thumbOffset = 0;
        }
        // The ±12 cap leaves at least 12 pixels of the default 24-pixel thumb.
        if (overflow > 12) {
            overflow = 12;
            return;
        }
        if (overflow < -12) {
            overflow = -12;
        }
    }
    
    static {
        ScrollBar.thumbLength = 24;
        ScrollBar.defaultThumbLength = 24;
    }
}
