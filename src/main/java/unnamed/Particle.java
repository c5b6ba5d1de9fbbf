package unnamed;

/**
 * A moving particle with position and velocity.
 */
public final class Particle {

    /* particle state */
    public boolean active     = false;
    public byte    state;
    public int     posX, posY, width, height;
    public int     tickCount, frameDelay;
    public int     velocityX, velocityY;
    public int     hitLeft, hitTop, hitRight, hitBottom;
    public int     spriteWidth, spriteHeight, color;

    /* attached sprite */
    public Sprite3 owner      = null;

    public Particle(int x, int y) {
        posX = x;
        posY = y;
    }

    public Particle() {
    }

    /** Advance particle by one tick — accumulate tick count, apply velocity to position. */
    public final void tick() {
        // Velocity is added once per tick with no clamping, so velocity (3, -2) moves a particle
        // at (10, 10) to (13, 8).
        tickCount++;
        posX += velocityX;
        posY += velocityY;
    }

    public int facing;
}
