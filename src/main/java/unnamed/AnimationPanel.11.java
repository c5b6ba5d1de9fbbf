package unnamed;

public final class AnimationPanel extends SteeredMover {
    private byte variant = 0;
    private ItemList bullets = new ItemList();
    private Sprite3 anchor;
    private boolean visible2 = true;

    private void updateState() {
        if (this.visible2) {
            // Every even tick adds three particles around the current position.
            if (this.ticks % 2 == 0) {
                for (int i = 0; i < 3; i++) {
                    Sprite4 c;
                    (c = new Sprite4(this.x + MathUtil.randomOffset(4), this.y + MathUtil.randomOffset(4))).tick = MathUtil.scaled(3);
                    this.bullets.add(c);
                }
            }

            // The velocity is applied through tick 5 inclusive and cleared at tick 5, so the
            // object holds still until steering starts at tick 10.
            if (this.ticks <= 5) {
                this.x += this.vx;
                this.y += this.vy;
            }

            if (this.ticks == 5) {
                this.vx = 0;
                this.vy = 0;
            }

            // Switch to steered movement along the facing direction
            if (this.ticks == 10) {
                this.maxSteps = 60;
                this.scale = 10000;
                this.layer = 2;
                SteeredMover c = this;

                // Any facing other than 0 or 2 keeps heading 0. Facing 0 gives heading 180 and
                // facing 2 gives heading 0.
                this.heading = 0;
                switch (c.facing) {
                    case 0:
                        c.heading = 180;
                        break;
                    case 2:
                        c.heading = 0;
                        break;
                    default:
                        break;
                }

                c.speedAccum = 4096;
                c.vx = 0;
                c.vy = 0;
                c.stepCount = 0;
                // Shifting right by 10 divides by 1024, rounding toward negative infinity. If the
                // cosine returned 512, stepX would be 4096 * 512 >> 10 = 2048.
                c.stepX = c.speedAccum * MathUtil.cosine(c.heading) >> 10;
                c.stepY = c.speedAccum * MathUtil.sine(c.heading) >> 10;
            }

            if (this.ticks >= 10) {
                this.trackAnchor(this.anchor);
            }
        } else if (this.bullets.size() == 0) {
            this.restart();
            Spawner.spawn((short) 91, 0, this.x, this.y, this.facing, this.previous);
        }

        for (int i = 0; i < this.bullets.size(); i++) {
            Sprite4 c = (Sprite4) this.bullets.get(i);

            Sprite4 c1 = c;

            c.posY += 2;
            c1.tick++;
            if (c1.tick >= 6) {
                // Removing shifts later entries down one slot, so the index steps back to avoid
                // skipping the next particle.
                this.bullets.remove(c1);
                i--;
            }
        }
    }

    public final void update() {
        if (this.frames == 22) {
            this.visible2 = false;
        } else {
            this.restart();
        }
    }

    public final void restart() {
        this.visible = true;
        this.ticks = -1;
    }

    private void followAnchor() {
        this.x = this.anchor.posX;
        if (this.variant == 0) {
            this.nodeA = new TileGrid(55, 32, 30);
            this.maxSteps = 6;
            this.layer = 1;
            // Variant 0 sits halfHeight/2 above the anchor. Variant 1 sits halfHeight + 8 above
            // it, for example 10 versus 28 when halfHeight is 20.
            this.y = this.anchor.posY - this.anchor.halfHeight / 2;
        } else if (this.variant == 1) {
            this.nodeA = new TileGrid(56, 28, 15);
            this.maxSteps = 8;
            this.layer = 2;
            this.y = this.anchor.posY - this.anchor.halfHeight - 8;
        }
    }

    private void initDeco() {
        this.nodeC = new TileGrid(50, 48, 48, 32, 32);
        this.layer = 2;
        this.nodeA = new TileGrid(0, 14, 14);
        this.nodeB = new TileGrid(52, 5, 5);
        this.drag = this.x;
        this.friction = this.y;
    }

    private void setSpeeds() {
        switch (this.variant) {
            case 0:
                this.nodeA = new TileGrid(51, 9, 9);
                this.nodeB = new TileGrid(52, 5, 5);
                break;
            case 1:
                this.nodeA = new TileGrid(53, 9, 9);
                this.nodeB = new TileGrid(54, 5, 5);
                break;
            default:
                break;
        }

        this.vx = MathUtil.randomRange(2, 7);
        if (this.facing == 0) {
            this.vx = -this.vx;
        }

        this.vy = -MathUtil.randomRange(6, 10);
        this.maxSteps = 30;
    }

    private void spawnParticles() {
        if (Tween.finished()) {
            this.restart();
        } else {
            this.layer = 2;
            this.nodeA = new TileGrid(48, 12, 11);
            this.nodeB = new TileGrid(30, 38, 38);
            this.maxSteps = MathUtil.randomRange(12, 16);
            int i = MathUtil.randomRange(3, 7);

            for (int i1 = 0; i1 < i; i1++) {
                Sprite4 c = new Sprite4();
                c.posX = this.x + MathUtil.randomOffset(5);
                c.posY = this.y + MathUtil.randomOffset(7);
                c.scaleY = MathUtil.scaled(this.nodeA.slotCount);
                c.offsetY = MathUtil.scaled(2);
                c.velocityY = -MathUtil.randomRange(6, 9);
                c.velocityX = MathUtil.randomRange(1, 4);
                // Even-numbered particles get a negated x velocity, so the burst spreads both
                // ways.
                if (i1 % 2 == 0) {
                    c.velocityX = -c.velocityX;
                }

                this.bullets.add(c);
            }
        }
    }

    private void resetVelocity() {
        int i = 0;
        if (this.variant == 1) {
            i = 50;
        }

        // The bonus is doubled for the upper bound. Variant 1 gives vx in 200..500 and vy in
        // -1100..-750.
        this.vx = MathUtil.speedRange(150 + i, 400 + (i << 1));
        this.vy = -MathUtil.randomRange(700 + i, 1000 + (i << 1));
    }
}
