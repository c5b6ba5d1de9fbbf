/*
 * A floating label with an optional icon: it flies on spawn, homes onto a parent sprite or a HUD
 * point, and then expires. The first constructor scatters it with random velocity and gravity
 * (mode3 0), and the second sends it in a straight line to a destination (mode3 1). Each tick,
 * update spends pendingSteps on that first flight, then re-aims and flies for stepLimit ticks
 * before setting active2. draw resolves the image by mode2 through getTarget, lazily splitting
 * tall images into frame strips in initTarget, and adds caption text. activate either opens a
 * reward menu or sends a packet.
 */
package unnamed;

public final class FloatingLabel extends Sprite3 {
    /**
     * Tick time at construction; update ends the label once maxRetries seconds have passed since
     * then.
     */
    private long spawnTime;
    private int stepCount;
    /**
     * Ticks left in the spawn flight; zero or below means that flight is over and update may
     * re-aim the label.
     */
    private int pendingSteps;
    private int stepLimit;
    /**
     * Counts ticks while focused is set; focus is cleared once it passes 40.
     */
    private int flashTicks;
    /**
     * 0 means the spawn flight gains 2 of downward velocity per step; 1 means straight-line
     * motion.
     */
    private byte mode3;
    public byte variant;
    public int weight;
    /**
     * Set once update has re-aimed the label at a parent or controller point; it then moves until
     * stepCount reaches stepLimit.
     */
    private boolean moving;
    /**
     * Set when flying to a controller point, where posX has been converted to screen space; draw
     * then adds the scroll offset back.
     */
    private boolean hiding = false;
    public static ScaleTracker placeholderIcon;
    /**
     * Non-null when initTarget found a vertical frame strip.
     */
    private TileGrid animation = null;
    private boolean initialized2 = false;

    /**
     * Positions are clamped 48 pixels inside the camera bounds, so posX 10 becomes 48.
     */
    public FloatingLabel(short kind, byte mode2, String label2, int posX, int posY, short screenHeight,
            byte highlight) {
        this.kind = kind;
        this.mode2 = mode2;
        this.label2 = label2;
        if (posX < 48)
            posX = 48;
        if (posX > GameBootstrap.cameraRig.pixelWidth - 48)
            posX = GameBootstrap.cameraRig.pixelWidth - 48;
        if (posY < 48)
            posY = 48;
        if (posY > GameBootstrap.cameraRig.pixelHeight - 48)
            posY = GameBootstrap.cameraRig.pixelHeight - 48;
        this.posX = posX;
        this.posY = posY;
        this.screenHeight = screenHeight;
        this.highlight = highlight;
        this.halfHeight = -1;
        this.halfWidth = -1;
        this.velocityX = FixedTrig.randomBetween(1, 5);
        this.velocityY = -FixedTrig.randomBetween(3, 10);
        this.pendingSteps = FixedTrig.randomBetween(5, 12);
        this.comboCount = 16;
        this.frameLimit = 4;
        this.cursor = 0;
        // This cursor offset lowers the marker drawn above the icon, and draw skips the caption
        // for this same case.
        if (this.mode2 == 4 && (screenHeight == 10 || screenHeight == 286))
            cursor = 20;
        this.spawnTime = GameBootstrap.lastTickTime;
        this.maxRetries = 60;
        this.focused = false;
        this.mode3 = 0;
    }

    public FloatingLabel(short kind, byte mode2, String label2, int posX, int posY, short screenHeight,
            byte highlight, int destX, int destY) {
        this.kind = kind;
        this.mode2 = mode2;
        this.label2 = label2;
        if (posX < 48)
            posX = 48;
        if (posX > GameBootstrap.cameraRig.pixelWidth - 48)
            posX = GameBootstrap.cameraRig.pixelWidth - 48;
        if (posY < 48)
            posY = 48;
        if (posY > GameBootstrap.cameraRig.pixelHeight - 48)
            posY = GameBootstrap.cameraRig.pixelHeight - 48;
        this.posX = posX;
        this.posY = posY;
        this.screenHeight = screenHeight;
        this.highlight = highlight;
        this.halfHeight = -1;
        this.halfWidth = -1;
        this.comboCount = 8;
        this.spawnTime = GameBootstrap.lastTickTime;
        this.maxRetries = 60;
        this.focused = false;
        // No gravity is applied in this mode, so the constant per-step velocity below reaches the
        // destination.
        this.mode3 = 1;
        // Per-step velocity towards the destination point
        {
            int dy = destY - posY;
            int dx = destX - posX;
            if (dy == 0)
                dy = 1;
            if (dx == 0)
                dx = 1;
            // Dividing by comboCount (8) gives about 8 pixels per step: if distance returns 100
            // for dx 80, dy 60, then steps is 12 and the velocity is (6, 5).
            int steps = Sprite3.distance(dx, dy) / comboCount;
            // A distance shorter than comboCount would give zero steps and a division by zero.
            if (steps == 0)
                steps = 1;
            int stepX = dx / steps;
            int stepY = dy / steps;
            if (FixedTrig.abs(stepX) > FixedTrig.abs(dx))
                stepX = dx;
            if (FixedTrig.abs(stepY) > FixedTrig.abs(dy))
                stepY = dy;
            this.pendingSteps = steps;
            this.velocityX = stepX;
            this.velocityY = stepY;
        }
    }

    public final void draw(GraphicsPainter painter) {
        // While hiding, posX is screen-relative, so the current scroll is added back.
        if (hiding) {
            drawAt(painter, Link.sharedTimer.scrollX + posX, posY);
            return;
        }
        ScaleTracker tracker = getTarget();
        if (!initialized2)
            initTarget(tracker);
        if (tracker != null && tracker.target != null) {
            // -1 marks sizes not yet known; they are filled from the image the first time it is
            // available.
            if (halfWidth < 0) {
                halfWidth = tracker.target.width;
            }
            if (halfHeight < 0) {
                halfHeight = tracker.target.height;
            }
            int posY = this.posY;
            // Once the spawn flight ends, a marker is drawn above the icon, raised by the shake
            // offset attackRange/10.
            if (pendingSteps <= 0) {
                painter.drawSprite(PanelRenderer.styleThirteen, posX, posY - attackRange / 10 - 4 + cursor, 33);
            }
            if (animation != null) {
                // Frames advance once every 3 counts of columnCount and wrap at slotCount.
                int frame = (GameBootstrap.columnCount / 3) % animation.slotCount;
                TileGrid tiles = animation;
                tiles.drawTile(frame > tiles.slotCount - 1 ? 0 : frame, posX, posY, 0, 3, painter);
            } else if (attackRange / 10 != 0) {
                painter.drawSprite(tracker.target, 0, 0, halfWidth, halfHeight + attackRange / 10, 0, posX, posY,
                        33);
            } else {
                painter.drawSprite(tracker.target, posX, posY, 33);
            }
        }
        // In control mode 1 the name is drawn; mode2 3 uses the highlight as its style.
        if (HudRenderer.controlMode == 1) {
            Sprite3 sprite = this;
            if (!(mode2 == 4 && (sprite.screenHeight == 10 || sprite.screenHeight == 286))) {
                byte style = 0;
                if (mode2 == 3)
                    style = highlight;
                drawCaption(painter, style, 0);
            }
        } else if (brightnessLevel > 0) {
            PanelRenderer.drawText(painter, ("( " + brightnessLevel + " )"), posX,
                    posY - baseY - halfHeight - 18, 2, 6, 7);
        }
    }

    public final void drawAt(GraphicsPainter painter, int x, int y) {
        ScaleTracker tracker = getTarget();
        // Without a resolvable image nothing is drawn, not even text.
        if (tracker == null)
            return;
        if (tracker.target != null) {
            if (!initialized2)
                initTarget(tracker);
            if (animation != null) {
                int frame = (GameBootstrap.columnCount / 3) % animation.slotCount;
                TileGrid tiles = animation;
                tiles.drawTile(frame > tiles.slotCount - 1 ? 0 : frame, x, y, 0, 3, painter);
            } else {
                if (halfHeight == 0)
                    halfHeight = tracker.target.height;
                painter.drawSprite(tracker.target, x, y, 3);
            }
        }
    }

    // Images at least twice as tall as wide are treated as vertical frame strips
    private void initTarget(ScaleTracker tracker) {
        // initialized2 stays false here, so the next draw tries again.
        if (tracker == null || tracker.target == null)
            return;
        int width = tracker.target.width;
        // A 32x96 image gives 48 >= 32, so it becomes 32x32 tiles; a 32x40 image stays a single
        // sprite.
        if (tracker.target.height / 2 >= width)
            animation = new TileGrid(tracker.target, width, width);
        initialized2 = true;
        halfHeight = animation != null ? width : tracker.target.height;
    }

    public final void drawCaption(GraphicsPainter painter, byte style, int pass) {
        if (BattleScene.isLocked((byte) 0))
            return;
        // Pass 0 draws the name; the countdown and prefix lines stack at 10-pixel steps above it.
        if (pass == 0)
            PanelRenderer.selectFontStyle(highlight).drawText(painter, label2, posX,
                    posY - baseY - halfHeight - 18, 2);
        if (brightnessLevel > 0) {
            PanelRenderer.drawText(painter, ("( " + brightnessLevel + " )"), posX,
                    posY - baseY - halfHeight - 28, 2, 6, 7);
            PanelRenderer.drawText(painter, prefix, posX, posY - baseY - halfHeight - 38, 2, 5, 7);
        }
    }

    private ScaleTracker getTarget() {
        // A negative id means no image, and draw then shows only text.
        if (screenHeight < 0)
            return null;
        // Each mode2 picks an Archive group with its own short argument; any other mode yields
        // null.
        if (mode2 == 99)
            return placeholderIcon;
        if (mode2 == 3)
            return Archive.load(screenHeight, Archive.group3, (short) 3000);
        if (mode2 == 4)
            return Archive.load(screenHeight, Archive.group4, (short) 2000);
        if (mode2 == 5)
            return Archive.load(screenHeight, Archive.group5, (short) 6000);
        if (mode2 == 7)
            return Archive.load(screenHeight, Archive.group7, (short) 6500);
        if (mode2 == 109)
            return Archive.load(screenHeight, Archive.group109, (short) 23000);
        if (mode2 == 105)
            return Archive.load(screenHeight, Archive.group105, (short) 20000);
        return null;
    }

    public final void drawCaptionAt(GraphicsPainter painter, int x, int y) {
        PanelRenderer.drawText(painter, label2, x + 48, y, 1, highlight);
    }

    public final void update() {
        if (active2)
            return;
        // The spawn flight moves by the current velocity and, in scatter mode, adds gravity each
        // step.
        if (pendingSteps > 0) {
            posX += velocityX;
            posY += velocityY;
            if (mode3 == 0)
                velocityY += 2;
            pendingSteps--;
        }
        // While pendingSteps is zero in screen state 8, the default slot is released from busy on
        // every tick.
        if (pendingSteps == 0 && BattleScene.screenState == 8)
            BattleScene.defaultSlot.setBusy(false);
        // A label already re-aimed only moves; it finishes one tick after its computed step count.
        if (moving) {
            stepCount++;
            posX += velocityX;
            posY += velocityY;
            if (stepCount >= stepLimit)
                active2 = true;
        } else if (pendingSteps <= 0) {
            // comboCount drops to 8 only when the count is exactly zero, which sets the homing
            // speed to about 8 pixels per step.
            if (pendingSteps == 0)
                comboCount = 8;
            if (parentState != null) {
                FloatingLabel self = this;
                self.targetX = parentState.posX;
                // Aims at the parent's x and a point half its height above its y.
                self.anchorY = parentState.posY - parentState.halfHeight / 2;
                int dx = self.targetX - self.posX;
                int dy = self.anchorY - self.posY;
                if (dy == 0)
                    dy = 1;
                if (dx == 0)
                    dx = 1;
                int steps = Sprite3.distance(dx, dy) / self.comboCount;
                if (steps == 0)
                    steps = 1;
                self.velocityX = dx / steps;
                self.velocityY = dy / steps;
                if (FixedTrig.abs(self.velocityX) > FixedTrig.abs(dx))
                    self.velocityX = dx;
                if (FixedTrig.abs(self.velocityY) > FixedTrig.abs(dy))
                    self.velocityY = dy;
                self.stepCount = 0;
                self.stepLimit = steps + 1;
                self.pendingSteps = 0;
                self.moving = true;
            }
            // This runs after the parent block, so if both are set the controller target overrides
            // it; side 0 aims left of centre, otherwise right, at y 60.
            if (controller != null) {
                FloatingLabel self = this;
                if (self.controller.side == 0)
                    self.targetX = RenderCanvas.halfWidth - 40;
                else
                    self.targetX = RenderCanvas.halfWidth + 100;
                self.anchorY = 60;
                // Converts to screen space so the label stays fixed while the map scrolls.
                self.posX -= Link.sharedTimer.scrollX;
                int dx = self.targetX - self.posX;
                int dy = self.anchorY - self.posY;
                if (dy == 0)
                    dy = 1;
                if (dx == 0)
                    dx = 1;
                int steps = Sprite3.distance(dx, dy) / self.comboCount;
                if (steps == 0)
                    steps = 1;
                self.velocityX = dx / steps;
                self.velocityY = dy / steps;
                if (FixedTrig.abs(self.velocityX) > FixedTrig.abs(dx))
                    self.velocityX = dx;
                if (FixedTrig.abs(self.velocityY) > FixedTrig.abs(dy))
                    self.velocityY = dy;
                self.stepCount = 0;
                // The extra step lets the final move land before active2 is set.
                self.stepLimit = steps + 1;
                self.pendingSteps = 0;
                self.moving = true;
                self.hiding = true;
            }
        }
        if (focused) {
            // Focus set by activate lasts 41 ticks.
            flashTicks++;
            if (flashTicks > 40) {
                focused = false;
                flashTicks = 0;
            }
        }
        // With maxRetries 60, the label ends 60 seconds after spawn whatever its motion.
        if ((GameBootstrap.lastTickTime - spawnTime) / 1000L >= maxRetries)
            active2 = true;
        if (RegionMap.pathMode == 4)
            shake();
        // sentBytes advances by exactly 1000 per decrement, so the countdown keeps one-second
        // steps without drifting.
        if (brightnessLevel > 0 && GameBootstrap.lastTickTime - sentBytes > 1000L) {
            brightnessLevel--;
            sentBytes = sentBytes + 1000L;
        }
    }

    /**
     * Bobs attackRange between about -52 and 4 in steps of 4. From 0 with frameLimit 4 it reaches
     * 4, then reverses to 0, -4, and so on, and sometimes flips direction at random.
     */
    public final void shake() {
        if (FixedTrig.randomInt(40) == 0)
            if (FixedTrig.randomInt(2) == 0)
                frameLimit = 4;
            else
                frameLimit = -4;
        if (attackRange > 0 && frameLimit > 0)
            frameLimit = -4;
        else if (attackRange < -50 && frameLimit < 0)
            frameLimit = 4;
        attackRange += frameLimit;
    }

    public final void activate() {
        activate(2);
    }

    public final void activate(int value) {
        if (active2)
            return;
        // In the reward case a menu listing slotEntries is shown and the label ends without
        // sending anything.
        if (prefix == "" && slotEntries != null) {
            Sprite3 sprite = this;
            MenuPanel2 menu;
            (menu = new MenuPanel2()).init((byte) 1, sprite.label2, GameStrings.rewardLabel, sprite.slotEntries,
                    (short) -1);
            GameBootstrap.setBackupWidget(menu);
            sprite.active2 = true;
            return;
        }
        // Otherwise the label's kind and mode2 are sent, and focus starts the 40-tick flash
        // counted in update.
        PacketWriter.getInstance().writeShortByte(kind, mode2);
        focused = true;
    }
}
