package unnamed;

public final class AnimationPanel extends SteeredMover {
    private byte variant = 0;

    private ItemList bullets = new ItemList();
    private Sprite3 anchor;

    private void stepBullets() {
        x += vx;
        y += vy;
        if (ticks == 2 || ticks == 4 || ticks == 6) {
            x = drag - turnRate * 24;
        }
        if (ticks >= 7 && vx <= 20) {
            // Doubles turnRate each tick. Because the check runs before the add, vx can end up one
            // increment above 20.
            vx += turnRate << 1;
        }
        int i;
        Sprite4 c;

        for (i = 0; i < bullets.size(); i++) {
            c = (Sprite4) bullets.get(i);
            c.update();

            if (lastTick == 0 && c.tick == 2) {
                c.scaleY = 0;
            }
            // Here scaleX acts as each sprite's lifetime in ticks, so the centre sprites of a
            // burst outlast the outer ones.
            if (c.tick >= c.scaleX) {
                bullets.remove(c);
                // Step back after removal so the element that shifted into slot i is still
                // visited.
                i--;
            }
        }
        if (ticks < maxSteps) {
            if (lastTick == 1) {

                // Spawns history[ticks] + 1 sprites centred on y, 20 apart. For example, a value
                // of 2 gives offsets -20, 0 and +20.
                for (i = 0; i <= history[ticks]; i++) {
                    c = new Sprite4();
                    c.posX = x;
                    c.posY = y - history[ticks]
                            * 10 + i * 20;
                    if (history[ticks] >= 2) {
                        if (history[ticks] == 2) {
                            if (i == 1) {
                                c.scaleX = 4;
                            } else {
                                c.scaleX = 2;
                            }
                        } else if (history[ticks] == 3) {
                            if (i == 1 || i == 2) {
                                c.scaleX = 4;
                            } else {
                                c.scaleX = 2;
                            }
                        } else {
                            if (i == 2) {
                                c.scaleX = 6;
                            } else if (i == 1 || i == 3) {
                                c.scaleX = 4;
                            } else {
                                c.scaleX = 2;
                            }
                        }
                    } else {
                        c.scaleX = 2;
                    }
                    bullets.add(c);
                }
            } else if (history[ticks] == 2) {
                c = new Sprite4();
                c.posX = x;
                c.posY = y;
                c.scaleY = 1;
                c.scaleX = 4;
                bullets.add(c);
            }
        }
        // Finishes only once all steps are done and every spawned sprite has expired.
        if (ticks >= maxSteps && bullets.size() == 0) {
            finish();
        }
    }

    private void ageBullets() {
        for (int i = 0; i < bullets.size(); i++) {
            Sprite4 c = (Sprite4)
                    bullets.get(i);
            c.tick++;
            if (c.tick >= 3) {
                bullets.remove(c);
                // Step back so the element that shifted into slot i is not skipped.
                i--;
            }
        }
        if (ticks >= maxSteps) {
            if (bullets.size() == 0) finish();
        } else if ((variant == 2 || variant == 3) && (ticks % 2 == 0)) {
            Sprite4 c = new Sprite4(x + Rng.randomOffset(15), y + Rng.randomOffset(20));
            bullets.add(c);
        }
    }

    private void updateAnchor() {
        if (ticks == maxSteps) {
            steer(1, anchor);
            if (variant == 1) {
                Effects.emit((short) 25, 0, boundsX, boundsY, facing, previous);
            } else {
                Effects.emit((short) 8, 0, boundsX, boundsY, facing, previous);
            }
            Effects.emit((short) 93, 2, boundsX, boundsY, facing, previous);
        }
        if (ticks >= maxSteps) {
            if (bullets.size() == 0) finish();
        } else if (ticks > 0) {
            if (variant == 1) {
                Sprite4 c = new Sprite4(x, y);
                bullets.add(c);
            }
            x += vx;
            y += vy;
        }
        if (ticks == 1) {
            // Re-aim at the anchor's current position and extend the flight
            if (anchor != null) {
                // Without an anchor, the earlier boundsY target is kept.
                boundsY = anchor.posY - anchor.halfHeight / 2;
            }
            // Uses x and y after this tick's advance, since the move above runs first.
            int i = boundsX - x;
            int i1 = boundsY - y;
            scale = 14;
            move(i, i1, null);
            // Extends the run by two steps after re-aiming, which also pushes back the ticks ==
            // maxSteps branch above.
            maxSteps += 2;
        }
        for (int i = 0; i < bullets.size(); i++) {
            Sprite4 c = (Sprite4)
                    bullets.get(i);
            c.tick++;
            if (c.tick >= 4) {
                bullets.remove(c);
                i--;
            }
        }
    }

    private void emitParticles() {
        Sprite4 c;
        if (ticks < maxSteps && ticks % 2 == 0) {
            c = new Sprite4();
            c.posX = x + Rng.randomOffset(20);
            c.posY = y + Rng.randomOffset(20);
            if (frames == 138) {
                c.scaleY = Rng.pick(2);
            }
            bullets.add(c);
        }
        if (ticks > maxSteps && bullets.size() == 0) {
            finish();
        }
        for (int i = 0; i < bullets.size(); i++) {
            c = (Sprite4) bullets.get(i);
            c.tick++;
            if (c.tick >= 6) {
                bullets.remove(c);
                i--;
            }
        }
    }

}
