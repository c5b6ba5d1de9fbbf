package unnamed;

public final class Flicker {

    private boolean active;
    public int offset;
    private int velocity;

    public Flicker() {
        this.active = false;
    }

    // At rest, occasionally starts a small upward jump that falls back and stops at zero.
    public final void update() {
        if (offset == 0) {
            active = false;
            // At rest there is a 1 in 50 chance per update of a jump. Negative offsets are upward,
            // and velocity++ pulls back down.
            if (FixedTrig.randomInt(50) == 0) {
                velocity = -FixedTrig.randomBetween(2, 4);
                active = true;
            }
        } else if (offset > 0) {
            active = false;
            velocity = 0;
            offset = 0;
        }
        if (active || offset != 0) {
            offset += velocity;
        }
        velocity++;
    }
}
