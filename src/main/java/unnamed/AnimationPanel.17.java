package unnamed;

/**
 * Entity whose setup routines spawn shots, blades and effects around itself
 * or around the sprite it is anchored to.
 */
public final class AnimationPanel extends SteeredMover {

    private byte variant = 0;

    private ItemList bullets = new ItemList();
    private Sprite3 anchor;
    private int[] frameTable;

    // six blades spread around a fixed point near the top of the screen
    private void initSixBullets() {
        if (variant == 0) {
            x = RenderCanvas.screenWidth / 2 - 60;
        } else {
            x = RenderCanvas.screenWidth / 2 + 100;
        }
        y = 40;
        animation = new Animation(204, 7, 7);
        pauseFrames = 12;

        for (int i = 0; i < 6; i++) {
            int xOff = Rng.randomInt(30);
            int yOff = Rng.randomInt(10);
            Sprite4 b = new Sprite4(x + xOff, y + yOff);
            b.scaleX = Rng.randomBetween(8, 11);
            b.velocityY = -Rng.randomBetween(5, 7);
            bullets.add(b);
        }
    }

    private void initFrameTable() {
        animation = new Animation(210, 63, 75, 44, 52);
        int[] table = new int[20];
        table[2] = 1;
        table[3] = 1;
        table[4] = 1;
        table[5] = 2;
        table[6] = 2;
        table[7] = 2;
        table[8] = 2;
        table[9] = 2;
        table[10] = 2;
        table[11] = 2;
        table[12] = 2;
        table[13] = 2;
        table[14] = 2;
        table[15] = 1;
        table[16] = 1;
        frameTable = table;
        // The pause lasts as long as the table has entries (20 frames), so resizing the table
        // changes the pause. Entries 0–1 and 17–19 stay 0, 2–4 and 15–16 are 1, and 5–14 are 2.
        pauseFrames = frameTable.length;
    }

    // places this entity beside the anchor, if there is one
    private void attachToAnchor() {
        animation = new Animation(207, 14, 14);
        overlayAnimation = new Animation(78, 22, 28);
        pauseFrames = 30;
        // Without an anchor, the animations are still replaced but the position stays as it was.
        if (anchor != null) {
            if (variant == 0) {
                x = anchor.posX + 6;
            } else {
                x = anchor.posX - 6;
            }
            y = anchor.posY - anchor.halfHeight / 2 + 14;
        }
    }

    // four blades spread around the current position
    private void initFourBullets() {
        animation = new Animation(204, 7, 7);
        pauseFrames = 12;

        for (int i = 0; i < 4; i++) {
            int xOff = Rng.randomInt(20);
            int yOff = Rng.randomInt(10);
            Sprite4 b = new Sprite4(x + xOff, y + yOff);
            b.scaleX = Rng.randomBetween(8, 11);
            b.velocityY = -Rng.randomBetween(5, 7);
            bullets.add(b);
        }
    }

    private void aimAtAnchor() {
        actionCode = 18;
        // This reads the anchor with no null check, so an anchor must be set before this runs.
        setVelocityTowards(anchor.posX - x, anchor.posY - y, null);
        animation = new Animation(10, 40, 47);
        overlayAnimation = new Animation(183, 20, 54);
    }

    // launches a particle towards the anchor; without an anchor the entity is held
    private void fireAtAnchor() {
        if (anchor != null) {
            // y is raised before aiming, so both the particle's start and its vertical delta use
            // the raised position.
            y -= 25;
            actionCode = 16;
            animation = new Animation(188, 9, 16);
            Particle spawn = new Particle();
            Particle part = aimParticle(
                    anchor.posX - x, anchor.posY - anchor.halfHeight / 2 - (y - anchor.baseY),
                    spawn, x, y, anchor.posX, anchor.posY - anchor.halfHeight / 2);
            bullets.add(part);
        } else {
            held = true;
        }
    }

    private void setupPlaybackNodes() {
        pauseFrames = 8;
        if (typeId == 159) {
            animation = new Animation(387, 24, 240);
            overlayAnimation = new Animation(26, 40, 20);
        } else {
            animation = new Animation(24, 15, 240);
            overlayAnimation = new Animation(26, 40, 20);
        }
        EffectSpawner.spawnAt((short) 59, 0, x, y, direction, spawnHandoff);
    }

    // two sprites near a slightly shifted position, then a random pause
    private void setupWings() {
        animation = new Animation(283, 22, 28);
        if (typeId == 140) {
            overlayAnimation = new Animation(78, 22, 28);
        } else {
            overlayAnimation = new Animation(78, 22, 28, 5);
        }
        // The jitter comes first, so each sprite's random offset is added on top of the shifted
        // position.
        x += Rng.randomInt(5);
        y += Rng.randomInt(5);
        Sprite4 left = new Sprite4(x + Rng.randomInt(3), y + Rng.randomInt(3));
        // scaleY 0 and 1 are what tell the two sprites apart.
        left.scaleY = 0;
        bullets.add(left);
        Sprite4 right = new Sprite4(x + Rng.randomInt(3), y + Rng.randomInt(3));
        right.scaleY = 1;
        bullets.add(right);
        pauseFrames = Rng.randomBetween(8, 20);
    }

    // a column of shots in the facing direction, each with a trail effect
    private void setupRowShots() {
        // Facing direction 2 moves right (+10). Every other direction moves left.
        vx = -10;
        if (direction == 2) {
            vx = 10;
        }
        if (variant == 1) {
            animation = new Animation(423, 32, 60);
        } else {
            animation = new Animation(322, 32, 60);
        }
        renderMode = 1;
        pauseFrames = 12;
        // Variants other than 0 and 1 get an animation but no shots.
        if (variant == 0) {
            // variant 0: three shots stacked 15 apart
            for (int i = 0; i < 3; i++) {
                // The offsets are −15, 0 and +15, centred on y.
                Sprite4 b = new Sprite4(x, y - 15 + i * 15);
                if (direction == 2) {
                    // Each later shot is set back 6 px against the facing direction, so shot 2
                    // sits 12 px behind shot 0.
                    b.posX -= i * 6;
                } else {
                    b.posX += i * 6;
                }
                b.scaleX = 12;
                bullets.add(b);
                int muzzleX = b.posX;
                if (direction == 2) {
                    muzzleX += 10;
                } else {
                    muzzleX -= 10;
                }
                // The trail runs from 10 px ahead of the shot to 12 × vx further on, so it spans
                // 120 px in the facing direction.
                EffectSpawner.spawnBetween(
                        (short) 62, 0, muzzleX, b.posY - 17, muzzleX + 12 * vx, b.posY - 17, direction, spawnHandoff);
            }
        } else if (variant == 1) {
            // variant 1: four shots stacked 14 apart
            for (int i = 0; i < 4; i++) {
                // The offsets are −21, −7, +7 and +21, centred on y.
                Sprite4 b = new Sprite4(x, y - 21 + i * 14);
                if (direction == 2) {
                    b.posX -= i * 6;
                } else {
                    b.posX += i * 6;
                }
                b.scaleX = 12;
                bullets.add(b);
                int muzzleX = b.posX;
                if (direction == 2) {
                    muzzleX += 10;
                } else {
                    muzzleX -= 10;
                }
                EffectSpawner.spawnBetween(
                        (short) 62, 0, muzzleX, b.posY - 17, muzzleX + 12 * vx, b.posY - 17, direction, spawnHandoff);
            }
        }
    }

}
