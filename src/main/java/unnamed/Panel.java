package unnamed;

/**
 * A countdown in seconds: the event box of the HUD, the chat tab timers, a market listing's time
 * left, a button's wait label. count is recomputed from the clock by update().
 */
public final class Panel {

    // Seconds left; 0 when the countdown is over or was never started.
    public int count;
    private long endTime;
    // What the HUD event box shows with the countdown.
    public String label = "";
    public int kind;
    public int mode;
    public int primary;
    public int secondary;
    public int leftCount;
    public int rightCount;

    public final void setCount(int seconds) {
        count = seconds > 0 ? seconds : 0;
        endTime = System.currentTimeMillis() + count * 1000L;
    }

    public final void update() {
        if (count > 0) {
            long left = endTime - System.currentTimeMillis();
            // Rounded up, so the last second shows as 1 until it is over.
            count = left > 0L ? (int) ((left + 999L) / 1000L) : 0;
        }
    }

    public final void drawContent(GraphicsPainter g, Fonts font, int x, int y) {
        font.drawString(g, formatCount(count), x, y, 2);
    }

    // "m:ss", or "h:mm:ss" from one hour up, e.g. 75 gives "1:15" and 3725 gives "1:02:05".
    public static String formatCount(int seconds) {
        int h = seconds / 3600;
        int m = seconds / 60 % 60;
        int s = seconds % 60;
        StringBuffer sb = new StringBuffer();
        if (h > 0) {
            sb.append(h).append(':');
            if (m < 10) {
                sb.append('0');
            }
        }
        sb.append(m).append(':');
        if (s < 10) {
            sb.append('0');
        }
        return sb.append(s).toString();
    }
}
