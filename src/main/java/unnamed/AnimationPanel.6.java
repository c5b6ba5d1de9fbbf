package unnamed;

/**
 * A short-lived battle effect. Each call to {@link #update()} advances the effect
 * selected by {@code effectType} by one tick.
 */
public final class AnimationPanel extends SteeredMover {
    /**
     * Sub-kind of the effect. What each value means depends on effectType; values outside those a
     * branch tests leave that branch's extras off.
     */
    private byte variant = 0;
    /**
     * Particles or shots owned by this effect. Most types store Sprite4 here, but types 7, 96 and
     * 126 store ScreenTimer, so a type must only read back the class it adds.
     */
    private ItemList bullets = new ItemList();
    /**
     * Used only by type 161: subtracted from both the jitter cut-off and the burst tick, so a
     * larger value makes the whole sequence happen earlier.
     */
    private int burstOffset = 0;
    /**
     * Used only by type 161: extra ticks between the end of the jitter and the burst.
     */
    private int burstDelay;
    /**
     * Sprite the effect follows or acts on; may be null. Types 49, 56, 70 and 162 read it without
     * a null check and need it set.
     */
    private Sprite3 anchor;
    /**
     * Type 88 indexes it by ticks, so it needs more than maxSteps entries. Type 119 uses only its
     * length.
     */
    private int[] frameData;
    /**
     * Start of the clock-timed types. It is compared with GameBootstrap.lastTickTime, and the
     * scale differs by type: raw for 96, divided by 100 for 156, and divided by 1000 for 130, 131,
     * 150 and 152.
     */
    private long startTime;
    /**
     * Clock-based length for the types that use startTime, in that type's units. For example,
     * duration 3 ends type 130 after 3000 clock units and type 156 after 300.
     */
    private int duration;
    /**
     * Frame indices played in order by type 166.
     */
    private int[] frameSequence;
    /**
     * Position in frameSequence. Type 166 advances it before reading.
     */
    private int sequenceIndex;

    /**
     * Advances the effect by one tick. Most types end with finish() once ticks reaches maxSteps.
     * Types that own particles in bullets also wait until the list is empty, so live particles are
     * not cut off mid-flight.
     */
    public final void update() {
        // Incremented before dispatch, so the first call runs with ticks == 1 and a check like
        // "ticks == 5" fires on the fifth call.
        ticks++;
        switch (effectType) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 8:
            case 9:
            case 10:
            case 12:
            case 19:
            case 20:
            case 26:
            case 34:
            case 42:
            case 45:
            case 46:
            case 52:
            case 53:
            case 57:
            case 58:
            case 61:
            case 63:
            case 64:
            case 65:
            case 66:
            case 68:
            case 71:
            case 77:
            case 80:
            case 81:
            case 82:
            case 86:
            case 89:
            case 90:
            case 91:
            case 92:
            case 100:
            case 109:
            case 118:
            case 121:
            case 122:
            case 123:
            case 124:
            case 125:
            case 133:
            case 134:
            case 136:
            case 139:
            case 141:
            case 148:
            case 149:
            case 151:
            case 159:
            case 170:
            case 171:
            case 178:
                // Straight-line movers: velocity is added every tick and the effect ends after
                // maxSteps ticks.
                x += vx;
                y += vy;
                // Stop at the bounds and sink slightly once they are reached.
                if (x > boundsX && boundsX != 0 && boundsY != 0) {
                    // This clamp runs only when both bounds are non-zero; a zero in either one
                    // turns it off.
                    x = boundsX;
                    // Sinks 5 per tick until y passes boundsY + 20. With boundsY 100 and y 100, it
                    // stops at 120 after four ticks.
                    if (y < boundsY + 20) {
                        y += 5;
                    }
                }
                if (ticks >= maxSteps) {
                    finish();
                    return;
                }
                break;
            case 6:
                // Variant 3 leaves a trail of particles; other variants fly a bare arc.
                if (variant == 3) {
                    // Trail particles left behind the projectile.
                    for (int i = 0; i < bullets.size(); i++) {
                        Sprite4 particle = (Sprite4) bullets.get(i);
                        particle.tick++;
                        // Trail particles expire against trailInfo.frameLimit, not their own
                        // lifetime.
                        if (particle.tick >= trailInfo.frameLimit) {
                            bullets.removeAt(i);
                        }
                    }
                    // A trail particle is added every third tick while flying. No more are added
                    // after maxSteps so the trail can drain, and none while GameBootstrap.enabled
                    // is set.
                    if (ticks < maxSteps && ticks % 3 == 0 && !GameBootstrap.enabled) {
                        Sprite4 particle = new Sprite4(x, y);
                        bullets.add(particle);
                    }
                }
                x += vx;
                y += vy;
                // scale works as gravity: adding it to vy each tick bends the path into a
                // parabola.
                vy += scale;
                // Variant 3 keeps the effect alive past maxSteps until its trail is empty.
                if (ticks >= maxSteps && (variant != 3
                        || bullets.size()
                        == 0)) {
                    if (effectType == 128) {
                        BattleScene.spawnEffect((short) 92,
                                0, x / 100, y / 100, facing, previous);
                    }
                    finish();
                    return;
                }
                break;
            case 7:
                // Type 7 fires shots at ticks 10, 13, 16 and 19. Each shot is removed when its
                // flight time is used up, spawning an impact alert at its end point.
                for (int i = 0; i < bullets.size(); i++) {
                    ScreenTimer shot;
                    (shot = (ScreenTimer) bullets.get(i)).step();
                    if (shot.tick >= shot.duration) {
                        bullets.remove(shot);
                        AlertDispatcher.spawnAlert((short) 1,
                                0, shot.endX, shot.endY, facing, previous);
                        // The removal shifts the next shot into slot i, so the index steps back to
                        // avoid skipping it.
                        i--;
                    }
                }
                if (ticks == 10 || ticks == 13 || ticks == 16 || ticks == 19) {
                    // Aims 140 units to the left when target.direction is 0, otherwise 140 to the
                    // right. dx and dy are read after recalculateBounds() so they use whatever
                    // bounds it leaves.
                    boundsX = x + (target.direction == 0 ? -140 : 140);
                    boundsY = y;
                    recalculateBounds();
                    int dx = boundsX - x;
                    int dy = boundsY - y;
                    int angle = MathUtil.angle(dx, dy);
                    ScreenTimer shot;
                    (shot = aimProjectile(dx, dy, new ScreenTimer())).frame = frameForAngle(angle);
                    bullets.add(shot);
                    AlertDispatcher.spawnAlert((short) 3,
                            0, x, y, facing, previous);
                }
                // The effect outlives maxSteps until every shot in flight has landed.
                if (ticks >= maxSteps
                        && bullets.size()
                        == 0) {
                    finish();
                    return;
                }
                break;
            case 11:
                runState11();
                return;
            case 13:
                runState13();
                return;
            case 14:
            case 18:
                y += vy;
                if (ticks >= maxSteps) {
                    finish();
                    return;
                }
                break;
            case 15:
                // Type 15 spawns three alerts at ticks 5, 10 and 15, offset 20, 30 and 20 units
                // sideways and mirrored to the left when facing is 0.
                if (ticks == 5) {
                    int offset = 20;
                    if (facing == 0) {
                        offset = -20;
                    }
                    AlertDispatcher.spawnAlert((short) 16,
                            1, x + offset, previous.posY - target.height / 2 - 10 + 5, facing, previous);
                }
                if (ticks == 10) {
                    int offset = 30;
                    if (facing == 0) {
                        offset = -30;
                    }
                    AlertDispatcher.spawnAlert((short) 16,
                            2, x + offset, target.posY - target.height / 2 + 5, facing, previous);
                }
                if (ticks == 15) {
                    int offset = 20;
                    if (facing == 0) {
                        offset = -20;
                    }
                    AlertDispatcher.spawnAlert((short) 16,
                            1, x + offset, target.posY - target.height / 2 - 10 + 5, facing, previous);
                }
                if (ticks >= maxSteps) {
                    finish();
                    return;
                }
                break;
            case 16:
            case 72:
                x += vx;
                if (ticks >= maxSteps) {
                    finish();
                    return;
                }
                break;
            case 17:
                // Type 17 lingers 6 ticks past maxSteps.
                if (ticks >= maxSteps + 6) {
                    finish();
                    return;
                }
                break;
            case 21:
            case 105:
                runState21();
                return;
            case 22:
                runState22();
                return;
            case 23:
                runState23();
                return;
            case 24:
                runState24();
                return;
            case 25:
                runState25();
                return;
            case 27:
                runState27();
                return;
            case 28:
                y += vy;
                if (ticks >= maxSteps) {
                    // No return follows, so this tick's puff and anchor following still run after
                    // finish().
                    finish();
                }
                // Puffs at ticks 3, 9 and 15.
                if (ticks % 6 == 3 && ticks < 16) {
                    BattleScene.spawnEffect((short) 50,
                            0,
                            x
                            + MathUtil.random(20),
                            y, facing, previous);
                }
                // The effect follows the anchor's mid-height only while the anchor's mode is not
                // 4; in mode 4 it keeps its own path.
                if (anchor != null && anchor.mode != 4) {
                    x = anchor.posX;
                    y = anchor.posY - anchor.height / 2;
                    return;
                }
                break;
            case 29:
                runState29();
                return;
            case 30:
            case 144:
            case 145:
                runState30();
                return;
            case 31:
                y += vy;
                // Type 31: at tick 6 one param-1 particle is added to ride with the effect, and at
                // tick 8 the effect starts rising at 25 per tick.
                if (ticks == 6) {
                    Sprite4 particle;
                    (particle = new Sprite4(x, y)).velocityY = 0;
                    particle.param = 1;
                    particle.frame = 0;
                    particle.lifetime = 10;
                    bullets.add(particle);
                }
                if (ticks == 8) {
                    vy = -25;
                }
                // velocityY is copied after step(), so a change in vy moves the riding particle
                // from the next tick on.
                for (int i = 0; i < bullets.size(); i++) {
                    Sprite4 particle;
                    (particle = (Sprite4) bullets.get(i)).step();
                    // Particles with param 1 follow the effect's own vertical speed.
                    if (particle.param == 1) {
                        particle.velocityY = vy;
                    }
                    if (particle.tick >= particle.lifetime) {
                        bullets.remove(particle);
                        i--;
                    }
                }
                // Four loose particles at each of ticks 2, 5 and 8, each rising and living 12 to
                // 20 ticks.
                if (ticks < 10 && ticks % 3 == 2) {
                    for (int i = 0; i < 4; i++) {
                        Sprite4 particle;
                        (particle = new Sprite4(x
                                + MathUtil.random(20),
                                y
                                - MathUtil.chance(30)
                                + 10)).velocityY = -2
                                - MathUtil.chance(4);
                        particle.param = 0;
                        particle.frame = MathUtil.chance(spriteInfo.frameCount);
                        particle.lifetime = MathUtil.roll(12,
                                20);
                        bullets.add(particle);
                    }
                }
                if (ticks >= maxSteps
                        && bullets.size()
                        == 0) {
                    finish();
                    return;
                }
                break;
            case 32:
                // Type 32 follows the anchor only after tick 5; until then it moves by its own vy,
                // which is zeroed at tick 5.
                if (anchor != null && ticks > 5) {
                    x = anchor.posX;
                    y = anchor.posY;
                }
                // Bursts of four falling particles at ticks 1, 2, 5, 8, 11 and so on, stopping at
                // maxSteps. They start about 72 units above the effect.
                if (ticks < maxSteps && (ticks % 3 == 2 || ticks < 3)) {
                    for (int i = 0; i < 4; i++) {
                        Sprite4 particle;
                        (particle = new Sprite4(x
                                + MathUtil.random(20),
                                y
                                + MathUtil.chance(30)
                                - 72)).velocityY = 2
                                + MathUtil.chance(4);
                        particle.param = 0;
                        particle.frame = MathUtil.chance(spriteInfo.frameCount);
                        particle.lifetime = MathUtil.roll(12,
                                20);
                        bullets.add(particle);
                    }
                }
                if (ticks == 5) {
                    vy = 0;
                }
                y += vy;
                for (int i = 0; i < bullets.size(); i++) {
                    Sprite4 particle;
                    (particle = (Sprite4) bullets.get(i)).step();
                    if (particle.param == 1) {
                        particle.velocityY = vy;
                    }
                    if (particle.tick >= particle.lifetime) {
                        bullets.remove(particle);
                        i--;
                    }
                }
                if (ticks >= maxSteps
                        && bullets.size()
                        == 0) {
                    finish();
                    return;
                }
                break;
            case 33:
                // An alert every 5 ticks at two thirds of previous's height above its feet, less
                // elevation. With height 60 and elevation 0 it lands at posY - 30.
                if (ticks % 5 == 0) {
                    int offset = 28;
                    if (facing == 0) {
                        offset = -28;
                    }
                    AlertDispatcher.spawnAlert((short) 25,
                            2, previous.posX + offset,
                            previous.posY - previous.elevation - (previous.height / 3 << 1) + 10, facing,
                            previous);
                }
                if (ticks >= maxSteps) {
                    finish();
                    return;
                }
                break;
            case 35:
                // Nothing in this branch adds to bullets; the effect waits for the list to be
                // empty as well as for maxSteps.
                if (ticks >= maxSteps
                        && bullets.size()
                        == 0) {
                    finish();
                    return;
                }
                break;
            case 36:
                // Moves for maxSteps ticks. The ">" test then holds the last position for one more
                // tick before finishing.
                if (ticks <= maxSteps) {
                    x += vx;
                    y += vy;
                }
                if (ticks > maxSteps) {
                    finish();
                    return;
                }
                break;
            case 37:
                runState37();
                return;
            case 38:
            case 138:
                runState38();
                return;
            case 39:
                // Type 39 hovers 20 units above the anchor's head.
                if (anchor != null) {
                    x = anchor.posX;
                    y = anchor.posY - anchor.height - 20;
                }
                // At the end it chains into a follow-up: type 40 with the same variant, or type
                // 175 for variant 3. With an anchor, the follow-up is attached to it and effect
                // 108 also fires at the anchor's middle. Without one, the follow-up stands free at
                // the last position.
                if (ticks > maxSteps) {
                    finish();
                    if (anchor != null) {
                        if (variant != 3) {
                            BattleScene.spawnAttachedEffect((short) 40,
                                    variant, anchor.posX, anchor.posY - anchor.height - 20,
                                    anchor.kind, anchor.subKind, variant, previous);
                        } else {
                            BattleScene.spawnAttachedEffect((short) 175,
                                    0, anchor.posX, anchor.posY - anchor.height - 20,
                                    anchor.kind, anchor.subKind, variant, previous);
                        }
                        BattleScene.spawnEffect((short) 108,
                                8, anchor.posX, anchor.posY - anchor.height / 2, (byte) 0, previous);
                        return;
                    }
                    if (variant != 3) {
                        BattleScene.spawnEffect((short) 40,
                                variant, x, y, facing, previous);
                        return;
                    }
                    BattleScene.spawnEffect((short) 175,
                            0, x, y, facing, previous);
                    return;
                }
                break;
            case 40:
                {
                    // Type 40 follows the anchor like type 39 and fires effect 38 at the anchor's
                    // middle on tick 4.
                    if (anchor != null) {
                        x = anchor.posX;
                        y = anchor.posY - anchor.height - 20;
                        if (ticks == 4) {
                            BattleScene.spawnEffect((short) 38,
                                    0, anchor.posX, anchor.posY - anchor.height / 2, facing,
                                    previous);
                        }
                    }
                    int tile;
                    // Splash only when the ground below is tile type 0 or 2.
                    if (ticks == 4 && !GameBootstrap.enabled
                            && ((tile = GameBootstrap.tileMap.tileAt(x,
                            y + 85)) == 0 || tile == 2)) {
                        // The ground is probed 85 units below the effect, and three splashes
                        // spaced 10 apart are placed 75 below.
                        BattleScene.spawnEffect((short) 63,
                                0, x - 10, y + 75, facing, previous);
                        BattleScene.spawnEffect((short) 110,
                                0, x, y + 75, facing, previous);
                        BattleScene.spawnEffect((short) 63,
                                0, x + 10, y + 75, facing, previous);
                    }
                    if (ticks > maxSteps) {
                        finish();
                        return;
                    }
                    break;
                }
            case 41:
                // Variant 1 hands over on its first tick to an attached type 39, which later
                // chains into 40 or 175.
                if (variant == 1 && ticks == 1 && anchor != null) {
                    x = anchor.posX;
                    y = anchor.posY - anchor.height - 20;
                    BattleScene.spawnAttachedEffect((short) 39,
                            0, anchor.posX, anchor.posY - anchor.height - 20, anchor.kind,
                            anchor.subKind, (byte) 0, previous);
                }
                if (ticks > maxSteps) {
                    finish();
                    return;
                }
                break;
            case 44:
                // Like type 33, but every 4 ticks, around target, with a 25-unit offset.
                if (ticks % 4 == 0) {
                    int offset = 25;
                    if (facing == 0) {
                        offset = -25;
                    }
                    AlertDispatcher.spawnAlert((short) 35,
                            0, target.posX + offset,
                            target.posY - target.elevation - (target.height / 3 << 1) + 10, facing,
                            previous);
                }
                if (ticks >= maxSteps) {
                    finish();
                    return;
                }
                break;
            case 47:
                // Ends only when the particle list is empty; maxSteps plays no part. An empty list
                // finishes the effect on its first tick.
                for (int i = 0; i < bullets.size(); i++) {
                    Sprite4 particle;
                    (particle = (Sprite4) bullets.get(i)).step();
                    if (particle.tick >= particle.lifetime) {
                        bullets.remove(particle);
                        i--;
                    }
                }
                if (bullets.size()
                        == 0) {
                    finish();
                    return;
                }
                break;
            case 48:
            case 50:
            case 120:
                // Particles gain 1 of downward speed per tick. The effect ends at maxSteps even if
                // particles remain.
                for (int i = 0; i < bullets.size(); i++) {
                    Sprite4 particle;
                    (particle = (Sprite4) bullets.get(i)).step();
                    particle.velocityY++;
                }
                if (ticks >= maxSteps) {
                    finish();
                    return;
                }
                break;
            case 49:
                x += vx;
                y += vy;
                // The end impact needs a non-null anchor.
                if (ticks >= maxSteps) {
                    BattleScene.spawnEffect((short) 50,
                            0, anchor.posX, anchor.posY - anchor.height / 2, facing, previous);
                    applyImpact(2,
                            anchor);
                    finish();
                    return;
                }
                break;
            case 51:
                if (ticks >= maxSteps) {
                    finish();
                    return;
                }
                break;
            case 54:
                runState54();
                return;
            case 55:
                if (anchor != null) {
                    x = anchor.posX;
                    y = anchor.posY;
                }
                if (ticks >= maxSteps) {
                    finish();
                    return;
                }
                break;
            case 56:
                // On tick 3 the anchor is moved onto the effect, with its target set to the same
                // point so position and target agree. An anchor in mode 4 is left alone.
                if (ticks == 3 && anchor != null && anchor.mode != 4) {
                    anchor.posX = x;
                    anchor.posY = y;
                    anchor.targetX = x;
                    anchor.targetY = y;
                }
                if (ticks >= maxSteps) {
                    // Reads anchor without a check, so this type needs one.
                    anchor.closed = false;
                    finish();
                    return;
                }
                break;
            case 59:
                runState59();
                return;
            case 60:
            case 107:
                for (int i = 0; i < bullets.size(); i++) {
                    ((Sprite4) bullets.get(i))
                            .step();
                }
                if (ticks >= maxSteps) {
                    finish();
                    return;
                }
                break;
            case 62:
                // A segment is dropped every odd tick up to maxSteps - 20 and stays where it was
                // dropped. Frame 2 appears only when maxSteps - 20 is odd: with maxSteps 41 it is
                // placed at tick 21.
                if (ticks <= maxSteps - 20 && ticks % 2 == 1) {
                    Sprite4 particle = new Sprite4(x, y);
                    if (ticks == 1) {
                        particle.frame = 0;
                    } else if (ticks == maxSteps - 20) {
                        particle.frame = 2;
                    } else {
                        particle.frame = 1;
                    }
                    bullets.add(particle);
                }
                x += vx;
                if (ticks >= maxSteps) {
                    finish();
                    return;
                }
                break;
            case 69:
            case 83:
                // Types 69 and 83 are timed by clock against lifetime, not by ticks. finish() does
                // not return, so the particles still move this tick.
                if (GameBootstrap.lastTickTime - spawnTime >= lifetime) {
                    finish();
                }
                for (int i = 0; i < bullets.size(); i++) {
                    Sprite4 particle;
                    // Bob between y = -30 and y = 0.
                    if ((particle = (Sprite4) bullets.get(i)).velocityY
                            > 0 && particle.posY >= 0 || particle.velocityY < 0 && particle.posY <= -30) {
                        particle.velocityY = -particle.velocityY;
                    }
                    particle.posY += particle.velocityY;
                }
                return;
            case 70:
                // Same bobbing as types 69 and 83. On tick 30 the anchor, which must be set, jumps
                // to the bounds point.
                for (int i = 0; i < bullets.size(); i++) {
                    Sprite4 particle;
                    if ((particle = (Sprite4) bullets.get(i)).velocityY
                            > 0 && particle.posY >= 0 || particle.velocityY < 0 && particle.posY <= -30) {
                        particle.velocityY = -particle.velocityY;
                    }
                    particle.posY += particle.velocityY;
                }
                if (ticks == 30) {
                    anchor.posX = boundsX;
                    anchor.posY = boundsY;
                }
                if (ticks >= maxSteps) {
                    finish();
                    return;
                }
                break;
            case 73:
            case 74:
                // Each variant moves one coordinate of the effect and one coordinate of the bounds
                // point by scale per tick, on opposite axes. Variants outside 0 to 4 stay still.
                if (variant == 3) {
                    x += scale;
                    boundsY += scale;
                } else if (variant == 0) {
                    boundsX -= scale;
                    y += scale;
                } else if (variant == 1) {
                    x -= scale;
                    boundsY -= scale;
                } else if (variant == 2) {
                    boundsX += scale;
                    y -= scale;
                } else if (variant == 4) {
                    boundsX += scale;
                    y += scale;
                }
                if (ticks >= maxSteps) {
                    finish();
                    return;
                }
                break;
            case 75:
            case 78:
                // Holds still for the first 10 ticks. Unless variant is 1, sparks are emitted
                // until maxSteps + 10: one per tick for variant 0, otherwise 1 to 4.
                if (ticks > 10) {
                    x += vx;
                    y += vy;
                }
                if (variant != 1 && ticks < maxSteps + 10) {
                    int count = MathUtil.roll(1,
                            4);
                    if (variant == 0) {
                        count = 1;
                    }
                    for (int n = 0; n < count; n++) {
                        Sprite4 particle;
                        (particle = new Sprite4(x
                                + MathUtil.random(4),
                                y
                                + MathUtil.random(4))).frame = MathUtil.chance(3);
                        particle.velocityY = -1
                                + MathUtil.chance(3);
                        particle.velocityX = MathUtil.random(2);
                        particle.lifetime = 8
                                + MathUtil.chance(4);
                        bullets.add(particle);
                    }
                }
                for (int i = 0; i < bullets.size(); i++) {
                    Sprite4 particle;
                    (particle = (Sprite4) bullets.get(i))
                            .step();
                    // Sparks fall under a gravity of 1 per tick.
                    particle.velocityY++;
                    if (particle.tick >= particle.lifetime) {
                        bullets.remove(particle);
                        i--;
                    }
                }
                if (ticks >= maxSteps + 10
                        && bullets.size()
                        == 0) {
                    finish();
                    return;
                }
                break;
            case 76:
                for (int i = 0; i < bullets.size(); i++) {
                    Sprite4 particle;
                    (particle = (Sprite4) bullets.get(i))
                            .step();
                    if (particle.tick >= particle.lifetime) {
                        bullets.remove(particle);
                        i--;
                    }
                }
                if (bullets.size()
                        == 0) {
                    finish();
                    return;
                }
                break;
            case 79:
                y += vy;
                if (ticks >= maxSteps) {
                    finish();
                    return;
                }
                break;
            case 84:
                for (int i = 0; i < bullets.size(); i++) {
                    Sprite4 particle;
                    (particle = (Sprite4) bullets.get(i))
                            .step();
                    // After its lifetime the particle fades through two frames, then goes.
                    if (particle.tick > particle.lifetime) {
                        // With lifetime 10: frame 2 at tick 12, frame 3 at tick 14, removed at
                        // tick 16.
                        if (particle.tick - particle.lifetime == 2) {
                            particle.frame = 2;
                        }
                        if (particle.tick - particle.lifetime == 4) {
                            particle.frame = 3;
                        }
                        if (particle.tick - particle.lifetime == 6) {
                            bullets.remove(particle);
                            i--;
                        }
                    }
                }
                if (bullets.size()
                        == 0 && ticks >= maxSteps) {
                    finish();
                    return;
                }
                break;
            case 85:
                runState85();
                return;
            case 87:
            case 128:
                // Coordinates for this arc are in hundredths; the follow-up spawn divides by 100,
                // so x 12345 lands at 123.
                x += vx;
                y += vy;
                vy += scale;
                if (ticks >= maxSteps) {
                    new StringBuffer("vo day 1 typesub = ").append(variant);
                    if (effectType == 128) {
                        new StringBuffer("vo day 2 typesub = ").append(variant);
                        // Variants above 20 end in effect 4, the rest in effect 92.
                        if (variant > 20) {
                            BattleScene.spawnEffect((short) 4,
                                    0, x / 100, y / 100, facing, previous);
                        } else {
                            BattleScene.spawnEffect((short) 92,
                                    0, x / 100, y / 100, facing, previous);
                        }
                    }
                    finish();
                    return;
                }
                break;
            case 88:
                y += vy;
                // Starts falling at 3 per tick on the first tick whose frameData entry is 4. Once
                // vy is non-zero the array is no longer read.
                if (vy == 0 && frameData[ticks] == 4) {
                    vy = 3;
                }
                if (ticks >= maxSteps) {
                    finish();
                    return;
                }
                break;
            case 93:
                for (int i = 0; i < bullets.size(); i++) {
                    Sprite4 particle;
                    (particle = (Sprite4) bullets.get(i))
                            .step();
                    particle.velocityY++;
                    if (particle.tick >= particle.lifetime) {
                        bullets.remove(particle);
                        i--;
                    }
                }
                if (ticks > 0
                        && bullets.size()
                        == 0) {
                    finish();
                    return;
                }
                break;
            case 95:
                for (int i = 0; i < bullets.size(); i++) {
                    Sprite4 particle;
                    (particle = (Sprite4) bullets.get(i))
                            .step();
                    // Rising particles loop back to startY after climbing 60. This type never
                    // calls finish() itself.
                    if (particle.posY < particle.startY - 60) {
                        particle.posY = particle.startY;
                    }
                }
                return;
            case 96:
                // Each shot flies for its duration, then sticks to the anchor's middle. A missing,
                // mode-4 or idle anchor clears the shots and ends the effect.
                for (int i = 0; i < bullets.size(); i++) {
                    ScreenTimer shot = (ScreenTimer) bullets.get(i);
                    shot.tick++;
                    if (shot.tick < shot.duration) {
                        shot.posX += shot.velocityX;
                        shot.posY += shot.velocityY;
                    } else {
                        // Once in flight time is over, the shot sticks to the anchor.
                        if (anchor != null) {
                            shot.velocityX = 0;
                            shot.velocityY = 0;
                            shot.posX = anchor.posX;
                            shot.posY = anchor.posY - anchor.height / 2;
                        }
                        if (anchor == null || anchor.mode == 4
                                || anchor.isIdle()) {
                            bullets.clear();
                            finish();
                        }
                    }
                }
                // When clock time runs out, each shot bursts into three effect-4 puffs. A shot at
                // (100, 200) gives (80, 180), (100, 200) and (120, 180).
                if (GameBootstrap.lastTickTime - startTime >= duration) {
                    for (int i = 0; i < bullets.size(); i++) {
                        ScreenTimer shot = (ScreenTimer) bullets.get(i);
                        for (int n = 0; n < 3; n++) {
                            BattleScene.spawnEffect((short) 4,
                                    0, shot.posX - 20 + n * 20, shot.posY - 20 + n % 2 * 20, facing, previous);
                        }
                    }
                    bullets.clear();
                    finish();
                    return;
                }
                break;
            case 97:
                x += vx;
                y += vy;
                // Impact fires exactly at maxSteps; the effect then lingers 5 more ticks.
                if (ticks == maxSteps && anchor != null) {
                    BattleScene.spawnEffect((short) 35,
                            0, anchor.posX, anchor.posY - anchor.height / 2, facing, previous);
                }
                if (ticks >= maxSteps + 5) {
                    finish();
                    return;
                }
                break;
            case 98:
            case 99:
                // A particle every third tick up to maxSteps - 5. Each lives 5 ticks, so the list
                // is empty by maxSteps.
                if (ticks % 3 == 0 && ticks <= maxSteps - 5) {
                    Sprite4 particle = new Sprite4(x
                            + MathUtil.random(30),
                            y
                            + MathUtil.random(10));
                    bullets.add(particle);
                }
                if (ticks >= maxSteps
                        && bullets.size()
                        == 0) {
                    // No return follows, so the particles still age this tick.
                    finish();
                }
                for (int i = 0; i < bullets.size(); i++) {
                    Sprite4 particle = (Sprite4) bullets.get(i);
                    particle.tick++;
                    if (particle.tick >= 5) {
                        bullets.remove(particle);
                        i--;
                    }
                }
                return;
            case 101:
            case 104:
                // Two bursts of 4 to 7 rising particles, at ticks 3 and 6.
                if (ticks == 3 || ticks == 6) {
                    int count = MathUtil.roll(4,
                            7);
                    for (int n = 0; n < count; n++) {
                        Sprite4 particle;
                        (particle = new Sprite4(x
                                + MathUtil.random(20),
                                y
                                + MathUtil.random(10))).lifetime = MathUtil.roll(8,
                                11);
                        particle.velocityY = -MathUtil.roll(5,
                                7);
                        bullets.add(particle);
                    }
                }
                for (int i = 0; i < bullets.size(); i++) {
                    Sprite4 particle;
                    (particle = (Sprite4) bullets.get(i))
                            .step();
                    // ">" keeps each particle one tick past its lifetime.
                    if (particle.tick > particle.lifetime) {
                        bullets.remove(particle);
                        i--;
                    }
                }
                if (bullets.size()
                        == 0 && ticks >= maxSteps) {
                    finish();
                    return;
                }
                break;
            case 102:
                // Sits 6 units to the right of the anchor for variant 0 and 6 to the left
                // otherwise, offset 14 from its mid-height.
                if (anchor != null) {
                    if (variant == 0) {
                        x = anchor.posX + 6;
                    } else {
                        x = anchor.posX - 6;
                    }
                    y = anchor.posY - anchor.height / 2 + 14;
                }
                if (ticks >= maxSteps) {
                    finish();
                    return;
                }
                break;
            case 103:
                // From tick 15 the effect's mode is -1.
                if (ticks == 15) {
                    mode = -1;
                }
                if (ticks >= maxSteps) {
                    finish();
                    return;
                }
                break;
            case 106:
                // Every tick while this effect lives, an anchor in mode 4 is put back into mode 2
                // at frame 10.
                if (anchor != null && anchor.mode == 4) {
                    anchor.mode = 2;
                    anchor.currentFrame = 10;
                }
                if (ticks >= maxSteps) {
                    finish();
                    return;
                }
                break;
            case 108:
                for (int i = 0; i < bullets.size(); i++) {
                    Sprite4 particle;
                    // Gravity is applied only on even particle ticks, before step(), so these
                    // particles fall at half the usual rate.
                    if ((particle = (Sprite4) bullets.get(i)).tick
                            % 2 == 0) {
                        particle.velocityY++;
                    }
                    particle.step();
                }
                if (ticks >= maxSteps) {
                    finish();
                    return;
                }
                break;
            case 110:
            case 115:
                runState110();
                return;
            case 111:
                if (anchor != null) {
                    x = anchor.posX;
                    y = anchor.posY;
                }
                for (int i = 0; i < bullets.size(); i++) {
                    Sprite4 particle;
                    (particle = (Sprite4) bullets.get(i))
                            .step();
                    // Particles are placed relative to the effect, not at x, and are dropped once
                    // 210 above it.
                    if (particle.posY < -210) {
                        bullets.removeAt(i);
                        i--;
                    }
                }
                // Three particles on every odd tick, rising 12 to 20 per tick.
                if (ticks % 2 == 1) {
                    for (int i = 0; i < 3; i++) {
                        Sprite4 particle;
                        (particle = new Sprite4(MathUtil.random(20),
                                -5
                                + MathUtil.chance(10))).velocityY = -MathUtil.roll(12,
                                20);
                        particle.frame = MathUtil.chance(spriteInfo.frameCount);
                        bullets.add(particle);
                    }
                }
                if (ticks >= maxSteps) {
                    finish();
                    return;
                }
                break;
            case 112:
                if (ticks >= maxSteps - 6) {
                    // Counts up over the last ticks. With maxSteps 20: tick 14 gives 0, 15–16 give
                    // 1, 17–18 give 2 and 19–20 give 3.
                    status = 3 - (maxSteps - ticks) / 2;
                } else {
                    status = 0;
                }
                if (ticks >= maxSteps) {
                    finish();
                    return;
                }
                break;
            case 113:
                if (ticks == 1) {
                    BattleScene.spawnEffect((short) 63,
                            3, x, y, facing, previous);
                }
                if (ticks < 8) {
                    // A ring of particles spreading outwards, positions kept in 1/1000 units.
                    int count = 4;
                    // Variant 1 gives 5 particles with the first marked, variant 2 gives 8 with
                    // every other one marked, and the default is 4 unmarked.
                    int markedIndex = -1;
                    if (variant == 1) {
                        count = 5;
                        markedIndex = 0;
                    } else if (variant == 2) {
                        count = 8;
                    }
                    int angleStep;
                    // The start angle is random within one step (90, 72 or 45), so each ring
                    // starts at a different rotation.
                    int startAngle = MathUtil.chance(angleStep = 360
                            / count);
                    for (int n = 0; n < count; n++) {
                        Sprite4 particle;
                        (particle = new Sprite4()).posX = x * 1000
                                + MathUtil.cos(MathUtil.wrapAngle(startAngle
                                + angleStep * n) + ticks * 5) * ticks * scale;
                        // The vertical radius uses scale - 4, flattening the ring. With scale 10
                        // it is 6/10 as tall as it is wide. "+ ticks * 5" turns the ring a little
                        // each tick.
                        particle.posY = y * 1000
                                + MathUtil.sin(MathUtil.wrapAngle(startAngle
                                + angleStep * n) + ticks * 5) * ticks * (scale - 4);
                        particle.param = 0;
                        particle.drawMode = 1;
                        if (variant == 2) {
                            if (n % 2 == 0) {
                                particle.frame = 1;
                            }
                        } else if (markedIndex == n) {
                            particle.frame = 1;
                        }
                        bullets.add(particle);
                    }
                }
                for (int i = 0; i < bullets.size(); i++) {
                    Sprite4 particle = (Sprite4) bullets.get(i);
                    particle.tick++;
                    // On a particle's first tick: ground other than tile 0 or 2 expires it;
                    // otherwise effect 66 is spawned there. Effect 110 is added when chance(6)
                    // returns 0.
                    if (particle.tick == 1) {
                        if (particle.param == 0) {
                            int tile;
                            if ((tile = GameBootstrap.tileMap.tileAt(particle.posX
                                    / 1000, particle.posY / 1000)) != 0 && tile != 2) {
                                particle.expired = true;
                            } else {
                                BattleScene.spawnEffect((short) 66,
                                        particle.frame == 1 ? 0 : 1, particle.posX / 1000, particle.posY / 1000, facing,
                                        previous);
                            }
                        }
                        if (MathUtil.chance(6)
                                == 0) {
                            BattleScene.spawnEffect((short) 110,
                                    particle.frame == 1 ? 0 : 1, particle.posX / 1000, particle.posY / 1000, facing,
                                    previous);
                        }
                    }
                    // Each animation frame lasts 3 ticks. With frameLimit 4, a particle is removed
                    // at tick 12.
                    if (particle.tick / 3 >= spriteInfo.frameLimit || particle.expired) {
                        bullets.remove(particle);
                        i--;
                    }
                }
                if (ticks >= maxSteps
                        && bullets.size()
                        == 0) {
                    finish();
                    return;
                }
                break;
            case 114:
                x += vx;
                if (ticks >= maxSteps) {
                    finish();
                    return;
                }
                break;
            case 116:
                for (int i = 0; i < bullets.size(); i++) {
                    Sprite4 particle;
                    (particle = (Sprite4) bullets.get(i))
                            .step();
                    if (particle.tick >= particle.lifetime) {
                        bullets.remove(particle);
                        i--;
                    }
                }
                // Two streams: long-lived particles (12 to 18 ticks) may start on ticks 1, 6, 11
                // and so on when chance(2) is 0, and short ones (4 to 7 ticks) start on ticks 1,
                // 5, 9 and so on.
                if (ticks % 5 == 1 && ticks < maxSteps
                        && MathUtil.chance(2)
                        == 0) {
                    Sprite4 particle;
                    (particle = new Sprite4()).posX = x
                            + MathUtil.random(10);
                    particle.posY = y
                            + MathUtil.chance(20);
                    particle.velocityX = MathUtil.random(3);
                    particle.velocityY = -MathUtil.roll(3,
                            7);
                    particle.lifetime = MathUtil.roll(12,
                            18);
                    bullets.add(particle);
                }
                if (ticks % 4 == 1 && ticks < maxSteps) {
                    Sprite4 particle;
                    (particle = new Sprite4()).posX = x
                            + MathUtil.random(15);
                    particle.posY = y
                            + MathUtil.chance(20);
                    particle.velocityX = MathUtil.random(3);
                    particle.velocityY = -MathUtil.roll(3,
                            7);
                    particle.lifetime = MathUtil.roll(4,
                            7);
                    bullets.add(particle);
                }
                if (ticks >= maxSteps
                        && bullets.size()
                        == 0) {
                    finish();
                    return;
                }
                break;
            case 117:
                if (ticks >= maxSteps) {
                    finish();
                    return;
                }
                break;
            case 119:
                for (int i = 0; i < bullets.size(); i++) {
                    Sprite4 particle;
                    (particle = (Sprite4) bullets.get(i))
                            .step();
                    if (particle.tick >= particle.lifetime) {
                        bullets.removeAt(i);
                        i--;
                    }
                }
                // Every third tick a particle moves away at 6 per tick, to the left when facing is
                // 0. Its lifetime is the length of frameData, so it plays the whole sequence once.
                if (ticks % 3 == 0 && ticks < maxSteps) {
                    Sprite4 particle;
                    (particle = new Sprite4()).posX = x;
                    particle.posY = y;
                    if (facing == 0) {
                        particle.velocityX = -6;
                    } else {
                        particle.velocityX = 6;
                    }
                    particle.lifetime = frameData.length;
                    bullets.add(particle);
                }
                if (ticks >= maxSteps
                        && bullets.size()
                        == 0) {
                    finish();
                    return;
                }
                break;
            case 126:
                for (int i = 0; i < bullets.size(); i++) {
                    ScreenTimer shot;
                    (shot = (ScreenTimer) bullets.get(i))
                            .step();
                    if (shot.tick >= shot.duration) {
                        bullets.removeAt(i);
                        i--;
                    }
                }
                // Type 126 runs in hundredths through phases 0 to 3. The phases are tested from
                // last to first, so a phase entered this tick first acts on the next tick.
                if (phase == 2
                        && bullets.size()
                        == 0) {
                    // Phase 3: once the thrown shot has landed, a return shot rises 4 per tick for
                    // 8 ticks, with puffs 4 units to each side.
                    phase = 3;
                    ScreenTimer shot;
                    (shot = new ScreenTimer()).frame = 1;
                    shot.duration = 8;
                    shot.posX = x / 100;
                    shot.posY = y / 100;
                    shot.velocityY = -4;
                    bullets.add(shot);
                    BattleScene.spawnEffect((short) 108,
                            7, x / 100 - 4, y / 100, facing, previous);
                    BattleScene.spawnEffect((short) 108,
                            7, x / 100 + 4, y / 100, facing, previous);
                }
                if (phase == 1) {
                    status++;
                    // Phase 1 waits 8 ticks, then launches a shot at 15 above previous's feet and
                    // marks previous as grabbed.
                    if (status == 8) {
                        phase = 2;
                        aimX = previous.posX;
                        aimY = previous.posY - 15;
                        ScreenTimer shot = new ScreenTimer();
                        int dx = x / 100 - aimX;
                        int dy = y / 100 - aimY;
                        shot.frame = 0;
                        launchProjectile(dx,
                                dy, shot, aimX, aimY, x / 100, y / 100);
                        bullets.add(shot);
                        previous.grabbed = true;
                    }
                }
                if (phase == 0) {
                    x += vx;
                    y += vy;
                    vy += scale;
                    // Rising phase ends at the top of the arc.
                    if (vy >= 0) {
                        vx = 0;
                        vy = 0;
                        // scale is reset to 6 here for the phases that follow.
                        scale = 6;
                        phase = 1;
                        BattleScene.spawnTimedEffect((short) 85,
                                0, x / 100, y / 100, 500, facing, previous);
                        status = 0;
                    }
                }
                if (ticks >= maxSteps) {
                    finish();
                    return;
                }
                break;
            case 127:
                // For the first 3 ticks, previous is held on frame 33 and turned to this effect's
                // facing.
                if (ticks < 4) {
                    previous.currentFrame = 33;
                    previous.facing = facing;
                }
                x += vx;
                y += vy;
                if (ticks >= maxSteps) {
                    // Variant 20 or more spawns type 128. Otherwise the last digit decides: 4, 5,
                    // 6, 8 and 9 only set the anchor's label, upgraded for variants of 10 or more;
                    // 0 to 3 and 7 spawn 128 for variants of 10 or more and 126 below 10. Variant
                    // 14 sets the upgraded label, 17 spawns 128 and 3 spawns 126.
                    if (variant >= 20) {
                        new StringBuffer("vo day 02 typesub = ").append(variant);
                        BattleScene.spawnEffect((short) 128,
                                variant, x, y, (byte) 0, anchor);
                    } else if (variant % 10 > 3 && variant % 10 != 7) {
                        if (anchor != null) {
                            if (variant >= 10) {
                                anchor.statusText = GameStrings.upgradedLabel;
                            } else {
                                anchor.statusText = GameStrings.baseLabel;
                            }
                        }
                    } else {
                        new StringBuffer("vo day 00 typesub = ").append(variant);
                        if (variant >= 10) {
                            new StringBuffer("vo day 01 typesub = ").append(variant);
                            BattleScene.spawnEffect((short) 128,
                                    variant, x, y, (byte) 0, anchor);
                        } else {
                            new StringBuffer("vo day 02 typesub = ").append(variant);
                            BattleScene.spawnEffect((short) 126,
                                    variant, x, y, (byte) 0, anchor);
                        }
                    }
                    finish();
                    return;
                }
                break;
            case 130:
                for (int i = 0; i < bullets.size(); i++) {
                    Sprite4 particle = (Sprite4) bullets.get(i);
                    particle.posX += particle.velocityX;
                    particle.posY += particle.velocityY;
                    if (particle.posY <= -60) {
                        bullets.removeAt(i);
                        i--;
                    }
                }
                // Every 10 ticks, five particles are added relative to the effect, rising 4 per
                // tick. They are dropped once 60 above it.
                if (ticks % 10 == 0) {
                    for (int i = 0; i < 5; i++) {
                        Sprite4 particle;
                        (particle = new Sprite4()).posX = MathUtil.random(15);
                        particle.posY = 10
                                - MathUtil.chance(40);
                        particle.param = 1
                                + MathUtil.chance(3);
                        particle.velocityY = -4;
                        particle.frame = MathUtil.chance(12);
                        bullets.add(particle);
                    }
                }
                // Ends when clock time runs out or as soon as the anchor is gone.
                if ((GameBootstrap.lastTickTime - startTime) / 1000L < duration && anchor != null) {
                    break;
                }
                finish();
                return;
            case 131:
            case 152:
                if ((GameBootstrap.lastTickTime - startTime) / 1000L < duration && anchor != null) {
                    break;
                }
                finish();
                return;
            case 132:
                x += vx;
                // Variant 1 loses 2 of vx per tick while vx is at most 20. With facing 2 the two
                // adjustments cancel.
                if (variant == 1 && vx <= 20) {
                    vx -= 2;
                    if (facing == 2) {
                        vx += 2;
                    }
                }
                if (ticks >= maxSteps) {
                    finish();
                    return;
                }
                break;
            case 135:
                x += vx;
                // Integer halving ends the slide: vx 40 moves 40, 20, 10, 5, 2, 1 and then stops,
                // 78 in all.
                vx /= 2;
                if (ticks >= maxSteps) {
                    finish();
                    return;
                }
                break;
            case 137:
                for (int i = 0; i < bullets.size(); i++) {
                    Sprite4 particle = (Sprite4) bullets.get(i);
                    // Particles drift with the effect's vx, not their own velocity.
                    particle.posX += vx;
                    particle.tick++;
                    if (particle.tick >= particle.lifetime) {
                        bullets.removeAt(i);
                        i--;
                    }
                }
                if (ticks >= maxSteps) {
                    finish();
                    return;
                }
                break;
            case 140:
            case 167:
                for (int i = 0; i < bullets.size(); i++) {
                    Sprite4 particle = (Sprite4) bullets.get(i);
                    // When chance(3) returns 0, a particle is re-placed near the effect, which
                    // makes the group flicker around it.
                    if (MathUtil.chance(3)
                            == 0) {
                        particle.posX = x
                                + MathUtil.random(3);
                        particle.posY = y
                                + MathUtil.random(3);
                    }
                }
                if (ticks >= maxSteps) {
                    finish();
                    return;
                }
                break;
            case 143:
                y += vy;
                // An upward vy decays by 1 per tick. vy -5 rises 5, 4, 3, 2, 1, 15 in all.
                if (vy < 0) {
                    vy++;
                }
                if (ticks >= maxSteps) {
                    finish();
                    return;
                }
                break;
            case 146:
                for (int i = 0; i < bullets.size(); i++) {
                    ((Sprite4) bullets.get(i))
                            .step();
                }
                if (ticks >= maxSteps) {
                    finish();
                    return;
                }
                break;
            case 147:
                runState147();
                return;
            case 150:
                if (anchor != null) {
                    x = anchor.posX;
                    y = anchor.posY - anchor.height;
                }
                if ((GameBootstrap.lastTickTime - startTime) / 1000L < duration && anchor != null) {
                    break;
                }
                finish();
                return;
            case 153:
                // A scripted sequence: status 1 at tick 20 and 2 at tick 40, then a rise starting
                // at 1 per tick at 50 and 2 per tick at 60.
                if (ticks == 20) {
                    status = 1;
                } else if (ticks == 40) {
                    status = 2;
                } else if (ticks == 50) {
                    vy = -1;
                } else if (ticks == 60) {
                    vy = -2;
                }
                // Sideways twitches of 1 or 2 are more frequent from tick 50, using chance(6)
                // instead of chance(10).
                if (ticks >= 50) {
                    if (MathUtil.chance(6)
                            == 0) {
                        vx = MathUtil.randomBetween(1,
                                2);
                    } else {
                        vx = 0;
                    }
                } else if (MathUtil.chance(10)
                        == 0) {
                    vx = MathUtil.randomBetween(1,
                            2);
                } else {
                    vx = 0;
                }
                for (int i = 0; i < bullets.size(); i++) {
                    Sprite4 particle;
                    (particle = (Sprite4) bullets.get(i))
                            .step();
                    // Wrap particles horizontally around the visible screen.
                    if (particle.posX < Link.sharedTimer.originX) {
                        particle.posX += Screen.screenWidth;
                    } else if (particle.posX > Link.sharedTimer.originX + Screen.screenWidth) {
                        particle.posX -= Screen.screenWidth;
                    }
                    if (particle.tick >= particle.lifetime) {
                        bullets.removeAt(i);
                        i--;
                    }
                }
                // From tick 140 to 180, rain falls in columns 10 units apart across the screen. A
                // screen 240 wide gives 23 columns. Falling 5 per tick for about screenHeight/5
                // ticks covers roughly one screen height.
                if (ticks >= 140 && ticks <= 180) {
                    for (int i = 0; i < Screen.screenWidth / 10 - 1; i++) {
                        if (MathUtil.chance(4)
                                == 0) {
                            Sprite4 particle;
                            (particle = new Sprite4(Link.sharedTimer.originX + 5 + i * 10
                                    + MathUtil.chance(3),
                                    y)).velocityY = 5;
                            particle.velocityX = MathUtil.random(2);
                            particle.lifetime = Screen.screenHeight / 5
                                    + MathUtil.random(10);
                            particle.frame = MathUtil.chance(9);
                            bullets.add(particle);
                        }
                    }
                }
                x += vx;
                y += vy;
                if (ticks >= maxSteps
                        && bullets.size()
                        == 0) {
                    finish();
                    return;
                }
                break;
            case 154:
            case 155:
                // Particles orbit the effect's centre on a shrinking radius.
                for (int i = 0; i < bullets.size(); i++) {
                    Sprite4 particle = (Sprite4) bullets.get(i);
                    // param is each particle's angle and advances 30 per tick. scale is the radius
                    // and shrinks by 2 per tick; if it goes below zero, the particles cross to the
                    // opposite side.
                    particle.posX = MathUtil.cos(MathUtil.wrapAngle(particle.param))
                            * scale / 1000 + x;
                    particle.posY = MathUtil.sin(MathUtil.wrapAngle(particle.param))
                            * scale / 1000 + y;
                    particle.param += 30;
                }
                scale -= 2;
                if (ticks >= maxSteps) {
                    finish();
                    return;
                }
                break;
            case 156:
                // The clock is divided by 100 here, and a missing anchor ends the effect. finish()
                // does not return, so following and the aimY drift still run this tick.
                if ((GameBootstrap.lastTickTime - startTime) / 100L >= duration || anchor == null) {
                    finish();
                }
                if (anchor != null) {
                    x = anchor.posX;
                    y = anchor.posY - anchor.height;
                }
                aimY += vy;
                if (vy < 0) {
                    vy++;
                    return;
                }
                break;
            case 157:
                x += vx;
                if (ticks >= maxSteps) {
                    finish();
                    return;
                }
                break;
            case 158:
                // Smoke trails behind the effect every third tick; from tick 30 it trails on both
                // sides every tick.
                if (ticks % 3 == 0 || ticks >= 30) {
                    BattleScene.spawnEffect((short) 108,
                            (byte) MathUtil.roll(7,
                            9), x - turnRate * 5, y + 5, (byte) 0, previous);
                }
                if (ticks >= 30) {
                    BattleScene.spawnEffect((short) 108,
                            (byte) MathUtil.roll(7,
                            9), x + turnRate * 5, y - 5, (byte) 0, previous);
                }
                // Ticks 30 to 36 climb: vy drops 3 per tick, reaching -21, and vx changes by
                // turnRate per tick.
                if (ticks >= 30 && ticks <= 36) {
                    vy -= 3;
                    vx -= turnRate;
                }
                for (int i = 0; i < bullets.size(); i++) {
                    Sprite4 particle;
                    (particle = (Sprite4) bullets.get(i))
                            .step();
                    if (particle.posX < Link.sharedTimer.originX) {
                        particle.posX += Screen.screenWidth;
                    } else if (particle.posX > Link.sharedTimer.originX + Screen.screenWidth) {
                        particle.posX -= Screen.screenWidth;
                    }
                    if (particle.tick >= particle.lifetime) {
                        bullets.removeAt(i);
                        i--;
                    }
                }
                if (ticks == 50) {
                    mode = 0;
                }
                if (ticks >= 40 && ticks <= 48 && ticks % 2 == 0 && !GameBootstrap.enabled) {
                    // Five effect-120 spawns at ticks 40 to 48, one fifth of the screen apart. On
                    // a screen 240 wide they land at originX + 20, 68, 116, 164 and 212, mirrored
                    // from the right edge when facing is 2.
                    int spawnX = Link.sharedTimer.originX + 20 + (ticks - 40) / 2 * (Screen.screenWidth / 5);
                    if (facing == 2) {
                        spawnX = Link.sharedTimer.originX + Screen.screenWidth - 20
                                - (ticks - 40) / 2 * (Screen.screenWidth / 5);
                    }
                    BattleScene.spawnEffect((short) 120,
                            0, spawnX, Link.sharedTimer.originY + 50, facing, previous);
                }
                if (ticks >= 50 && ticks <= 54 && ticks % 2 == 0) {
                    // Three more at ticks 50, 52 and 54, one third of the screen apart: originX +
                    // 40, 120 and 200 on a screen 240 wide.
                    int spawnX = Link.sharedTimer.originX + 40 + (ticks - 50) / 2 * (Screen.screenWidth / 3);
                    if (facing == 2) {
                        spawnX = Link.sharedTimer.originX + Screen.screenWidth - 20
                                - (ticks - 50) / 2 * (Screen.screenWidth / 3);
                    }
                    BattleScene.spawnEffect((short) 120,
                            0, spawnX, Link.sharedTimer.originY + 30, facing, previous);
                }
                // Rain across the screen from tick 40 to 90, entering 10 above originY.
                if (ticks >= 40 && ticks <= 90) {
                    for (int i = 0; i < Screen.screenWidth / 10 - 1; i++) {
                        if (MathUtil.chance(4)
                                == 0) {
                            Sprite4 particle;
                            (particle = new Sprite4(Link.sharedTimer.originX + 5 + i * 10
                                    + MathUtil.chance(3),
                                    Link.sharedTimer.originY - 10)).velocityY = 5;
                            particle.velocityX = MathUtil.random(2);
                            particle.lifetime = Screen.screenHeight / 5
                                    + MathUtil.random(10);
                            particle.frame = MathUtil.chance(9);
                            bullets.add(particle);
                        }
                    }
                }
                x += vx;
                y += vy;
                if (ticks >= maxSteps
                        && bullets.size()
                        == 0) {
                    finish();
                    return;
                }
                break;
            case 160:
                for (int i = 0; i < bullets.size(); i++) {
                    Sprite4 particle = (Sprite4) bullets.get(i);
                    particle.posX += particle.velocityX;
                    particle.posY += particle.velocityY;
                    // velocityY is set after the move, so each change shows on the next tick.
                    if (ticks >= 6 && ticks <= 12) {
                        particle.velocityY = 1;
                    } else {
                        particle.velocityY = -1;
                    }
                    // After tick 10 the first and last particles expire, and the inner ones
                    // flicker between frames 2 and 3.
                    if (ticks > 10) {
                        if (i != 0 && i
                                != bullets.size()
                                - 1) {
                            particle.frame = 2
                                    + MathUtil.chance(2);
                        } else {
                            particle.expired = true;
                        }
                    } else if (ticks > 14 && i == 1) {
                        particle.expired = true;
                    }
                }
                if (ticks >= maxSteps) {
                    finish();
                    return;
                }
                break;
            case 161:
                for (int i = 0; i < bullets.size(); i++) {
                    Sprite4 particle;
                    (particle = (Sprite4) bullets.get(i))
                            .step();
                    if (particle.tick >= particle.lifetime) {
                        bullets.removeAt(i);
                        i--;
                    }
                }
                // With burstOffset 5 and burstDelay 3, random horizontal flips stop at tick 15 and
                // the burst comes at tick 18.
                if (ticks < 20 - burstOffset) {
                    if (MathUtil.chance(4)
                            == 0) {
                        vx = -vx;
                    }
                } else {
                    // Slow down towards a standstill before bursting.
                    if (vx > 0) {
                        vx--;
                    }
                    if (vx < 0) {
                        vx++;
                    }
                    if (vy < 0) {
                        vy++;
                    }
                }
                if (ticks == 20 + burstDelay - burstOffset) {
                    int count = 7
                            + MathUtil.chance(3);
                    for (int n = 0; n < count; n++) {
                        Sprite4 particle;
                        (particle = new Sprite4()).posX = x * 100
                                + MathUtil.random(200);
                        particle.posY = y * 100
                                + MathUtil.random(200);
                        particle.velocityX = MathUtil.random(200);
                        particle.velocityY = MathUtil.random(200);
                        particle.frame = 2
                                + MathUtil.chance(2);
                        particle.lifetime = 6
                                + MathUtil.chance(3);
                        bullets.add(particle);
                    }
                }
                x += vx;
                y += vy;
                if (ticks >= maxSteps
                        && bullets.size()
                        == 0) {
                    finish();
                    return;
                }
                break;
            case 162:
                if (ticks == 20) {
                    vy = 0;
                }
                // Needs a non-null anchor for the whole sequence.
                if (ticks == 100 || ticks == 105 || ticks == 110) {
                    BattleScene.spawnEffect((short) 10,
                            0, anchor.posX, anchor.posY - anchor.elevation - anchor.height / 2,
                            facing, anchor);
                }
                if (ticks > 30 && ticks < 120) {
                    // Elevation rises from 1 at tick 31 to 9 at tick 119.
                    anchor.elevation = (ticks - 20) / 10;
                }
                y += vy;
                x += vx;
                if (ticks == 114) {
                    // From tick 114, x and y hold 100 times the anchor's middle. The launch is 50
                    // per tick sideways, to the left when the anchor's facing is 0, and 15 upward.
                    x = anchor.posX * 100;
                    y = (anchor.posY - anchor.elevation - anchor.height / 2) * 100;
                    vx = 50;
                    if (anchor.facing == 0) {
                        vx = -50;
                    }
                    vy = -15;
                }
                if (ticks >= maxSteps) {
                    // Only when the anchor is BattleScene.defaultSlot does the end trigger the
                    // screen transition and full reset. The scene is cleared in either case.
                    if (anchor == BattleScene.defaultSlot) {
                        GameFlags.transitionPending = true;
                        GameBootstrap.screenLayout.stage = 1;
                        GameBootstrap.screenLayout.attach(GameBootstrap.animator);
                        GameBootstrap.screenLayout.phase = 0;
                        BattleScene.defaultSlot.reset();
                        GameBootstrap.resetAll();
                    }
                    BattleScene.clearScene();
                    finish();
                    return;
                }
                break;
            case 163:
                if (ticks >= maxSteps) {
                    finish();
                    return;
                }
                break;
            case 164:
                {
                    // frameIndex cycles 0, 1, 2.
                    frameIndex++;
                    if (frameIndex > 2) {
                        frameIndex = 0;
                    }
                    int allDone = 1;
                    for (int i = 0; i
                            < bullets.size(); i++) {
                        Sprite4 particle;
                        // tick 0: moving; tick > 0: playing its end animation.
                        if ((particle = (Sprite4) bullets.get(i)).tick
                                == 0) {
                            allDone = 0;
                            if (ticks >= maxSteps) {
                                particle.tick = 1;
                            } else {
                                particle.posX += particle.velocityX;
                                particle.posY += particle.velocityY;
                            }
                        } else if (particle.tick > 0) {
                            particle.tick++;
                            // The end animation shows frames 0 to 4 for 2 ticks each: ticks 1 to
                            // 10, with removal at tick 11.
                            if ((particle.tick - 1) / 2 >= 5) {
                                particle.tick = -1;
                                bullets.remove(particle);
                            }
                            allDone = 0;
                        }
                    }
                    // allDone stays 1 only when no particle is moving or ending, which includes an
                    // empty list.
                    if (allDone != 0) {
                        finish();
                        return;
                    }
                    break;
                }
            case 165:
                // Advances on every second frame counter, so frames 0 to 3 play at half rate.
                if (GameBootstrap.frameCounter % 2 == 0) {
                    frameIndex++;
                }
                if (frameIndex > 3) {
                    frameIndex = 0;
                }
                // Lives only while previous.anim is 5.
                if (previous.anim != 5) {
                    finish();
                    return;
                }
                break;
            case 166:
                // Plays frameSequence one entry per tick. Once the index passes the array length
                // it resets to 0 and the effect finishes.
                sequenceIndex++;
                if (sequenceIndex > frameSequence.length) {
                    sequenceIndex = 0;
                    finish();
                }
                if (sequenceIndex < frameSequence.length - 1) {
                    frameIndex = frameSequence[sequenceIndex];
                    return;
                }
                break;
            case 168:
                for (int i = 0; i < bullets.size(); i++) {
                    Sprite4 particle;
                    (particle = (Sprite4) bullets.get(i))
                            .step();
                    particle.velocityY++;
                }
                if (ticks >= maxSteps) {
                    finish();
                    return;
                }
                break;
            case 175:
                {
                    // Same as type 40, but with two splashes at x instead of three.
                    if (anchor != null) {
                        x = anchor.posX;
                        y = anchor.posY - anchor.height - 20;
                        if (ticks == 4) {
                            BattleScene.spawnEffect((short) 38,
                                    0, anchor.posX, anchor.posY - anchor.height / 2, facing,
                                    previous);
                        }
                    }
                    int tile;
                    if (ticks == 4 && !GameBootstrap.enabled
                            && ((tile = GameBootstrap.tileMap.tileAt(x,
                            y + 85)) == 0 || tile == 2)) {
                        BattleScene.spawnEffect((short) 63,
                                0, x, y + 75, facing, previous);
                        BattleScene.spawnEffect((short) 110,
                                0, x, y + 75, facing, previous);
                    }
                    if (ticks > maxSteps) {
                        finish();
                        return;
                    }
                    break;
                }
            case 177:
                y += vy;
                if (ticks >= maxSteps) {
                    finish();
                    return;
                }
                break;
            default:
                // Types not listed above do nothing but end at maxSteps.
                if (ticks >= maxSteps) {
                    finish();
                }
                break;
        }
    }
}
