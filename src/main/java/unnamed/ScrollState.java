/*
 * Two-axis scroll offset with limits. setBounds and setPositionClamped jump at once and align the
 * targets, setTarget moves only the targets, and update eases scrollX and scrollY toward them each
 * tick.
 */
package unnamed;

public final class ScrollState {
    public int scrollX;
    public int scrollY;
    public int targetScrollX;
    public int targetScrollY;
    public int maxScrollX;
    public int maxScrollY;
    private int speedX;
    private int accumX;
    private int speedY;
    private int accumY;

    /**
     * Negative maxima become 0, but x and y are clamped against the raw arguments, so a negative
     * max still yields 0.
     */
    public final void setBounds(int maxX, int maxY, int x, int y) {
        maxScrollX = maxX;
        maxScrollY = maxY;
        if (maxScrollY < 0) {
            maxScrollY = 0;
        }
        if (maxScrollX < 0) {
            maxScrollX = 0;
        }
        if (x > maxX) {
            x = maxX;
        }
        if (x < 0) {
            x = 0;
        }
        if (y > maxY) {
            y = maxY;
        }
        if (y < 0) {
            y = 0;
        }
        scrollX = x;
        scrollY = y;
        targetScrollX = x;
        targetScrollY = y;
    }

    public final void setPositionClamped(int x, int y, boolean clampTop) {
        if (x < 0) {
            x = 0;
        }
        if (x > maxScrollX) {
            x = maxScrollX;
        }
        // Without clampTop, the vertical offset may go down to -50.
        if (clampTop) {
            if (y < 0) {
                y = 0;
            }
        } else if (y < -50) {
            y = -50;
        }
        if (y > maxScrollY) {
            y = maxScrollY;
        }
        scrollX = x;
        scrollY = y;
        targetScrollX = x;
        targetScrollY = y;
    }

    public final void setTarget(int targetX, int targetY) {
        targetScrollX = targetX;
        targetScrollY = targetY;
    }

    public final void update() {
        if (scrollX != targetScrollX) {
            // Each tick closes an eighth of the gap and keeps the remainder in the low four bits
            // of accumX; a gap of 80 gives speed 160 and a step of 10, and X is then clamped to
            // 0..maxScrollX.
            speedX = targetScrollX - scrollX << 1;
            accumX += speedX;
            scrollX += accumX >> 4;
            accumX &= 0xf;
            if (scrollX < 0) {
                scrollX = 0;
            }
            if (scrollX > maxScrollX) {
                scrollX = maxScrollX;
            }
        }
        if (scrollY != targetScrollY) {
            speedY = targetScrollY - scrollY << 1;
            accumY += speedY;
            scrollY += accumY >> 4;
            accumY &= 0xf;
            // Vertically only maxScrollY is enforced here, which leaves room below 0 as
            // setPositionClamped allows.
            if (scrollY > maxScrollY) {
                scrollY = maxScrollY;
            }
        }
    }
}
