package unnamed;

public final class AnimationPanel extends SteeredMover {

    private byte variant = 0;
    /**
     * Each update method casts these entries to its own type (Scroller or Sprite4), so the list
     * must only hold what the active method expects.
     */
    private ItemList bullets = new ItemList();
    private Sprite3 anchor;
    private long startTime2;
    private int durationSeconds;
    private int burstCount = 0;
    private int baseX;
    private int baseY;

    private void updateBullets() {
        for (int i = 0; i < bullets.size(); i++) {
            Scroller bullet = (Scroller) bullets.get(i);
            bullet.update();
            // Once the burst's steps run out, every bullet is dropped; stepping i back keeps the
            // next entry from being skipped if removal shifts the list.
            if (ticks >= maxSteps) {
                bullets.remove(bullet);
                i--;
            }
        }
        if (ticks >= maxSteps) {
            // The effect ends only once durationSeconds have passed since startTime2; until then
            // each burst restarts from baseX, baseY.
            if (GameBootstrap.lastTickTime - startTime2 >= durationSeconds) {
                bullets.clear();
                finish();
                return;
            }
            // Start the next burst after a short random delay
            maxSteps = Rng.range(4, 6);
            ticks = 0;
            spawn(scale, baseX, baseY, 10, burstCount);
        }
    }

    private void updateMotion() {
        // The impact effect fires only on the exact tick the path ends, not on later ticks.
        if (ticks == maxSteps) {
            spawn(1, anchor);
            Effects.spawn((short) 25, 0, boundsX, boundsY, facing, previous);
        }
        if (ticks >= maxSteps) {
            // Finishing waits until the trail has emptied, so the last segments still fade out.
            if (bullets.size() == 0) {
                finish();
            }
        } else if (ticks > 0) {
            // The segment is placed before moving, so it marks the previous position.
            Sprite4 trail = new Sprite4(x, y);
            bullets.add(trail);
            x += vx;
            y += vy;
        }
        if (ticks == 1) {
            if (anchor != null) {
                boundsY = anchor.posY - anchor.halfHeight / 2;
            }
            int dx = boundsX - x;
            int dy = boundsY - y;
            scale = 14;
            spawn(dx, dy, null);
            // Retargeting on the first tick extends the run by two steps.
            maxSteps += 2;
        }
        // Age the trail segments and drop expired ones
        for (int i = 0; i < bullets.size(); i++) {
            Sprite4 segment = (Sprite4) bullets.get(i);
            Sprite4 current = segment;
            segment.tick++;
            // A segment lives four ticks here; the beam and spray trails last three.
            if (current.tick >= 4) {
                bullets.remove(current);
                i--;
            }
        }
    }

    private void updateBeam() {
        if (ticks == maxSteps && anchor != null) {
            spawn(1, anchor);
            if (variant == 5) {
                Effects.spawn((short) 25, 4, boundsX, boundsY, facing, previous);
            } else {
                Effects.spawn((short) 25, 0, boundsX, boundsY, facing, previous);
            }
        }
        if (ticks >= maxSteps) {
            if (ticks == maxSteps && anchor != null) {
                int frame = 0;
                if (variant == 5) {
                    frame = 3;
                }
                Effects.spawn((short) 93, frame, x, y, facing, previous);
            }
            if (bullets.size() == 0) {
                finish();
            }
        } else {
            // Variant 0 moves without leaving a trail.
            if (variant > 0) {
                Sprite4 trail = new Sprite4(x, y);
                bullets.add(trail);
            }
            x += vx;
            y += vy;
        }
        for (int i = 0; i < bullets.size(); i++) {
            Sprite4 segment = (Sprite4) bullets.get(i);
            Sprite4 current = segment;
            segment.tick++;
            if (current.tick >= 3) {
                bullets.remove(current);
                i--;
            }
        }
    }

    private void updateSpray() {
        if (ticks == maxSteps) {
            spawn(1, anchor);
            if (anchor != null) {
                // The frame is 0 only when the path ends before tick 3: maxSteps 2 gives 0,
                // maxSteps 3 gives 1.
                Effects.spawn((short) 19, ticks / 3 == 0 ? 0 : 1, anchor.posX, anchor.posY - anchor.halfHeight / 2, facing, previous);
                Effects.spawn((short) 93, 0, anchor.posX, anchor.posY - anchor.halfHeight / 2, facing, previous);
                if (variant == 2) {
                    Effects.spawn((short) 108, 6, anchor.posX, anchor.posY - anchor.halfHeight / 2, facing, previous);
                }
            }
        }
        if (ticks >= maxSteps) {
            if (bullets.size() == 0) {
                finish();
            }
        } else {
            if (variant == 2) {
                // Variant 2 lays two segments each step, 16 units above and below the path.
                Sprite4 upper = new Sprite4(x, y - 16);
                bullets.add(upper);
                Sprite4 lower = new Sprite4(x, y + 16);
                bullets.add(lower);
            }
            x += vx;
            y += vy;
        }
        for (int i = 0; i < bullets.size(); i++) {
            Sprite4 segment = (Sprite4) bullets.get(i);
            Sprite4 current = segment;
            segment.tick++;
            if (current.tick >= 3) {
                bullets.remove(current);
                i--;
            }
        }
    }

}
