/*
 * An actor that appears near a home point, is placed on or walks toward a target point, and is
 * kept on the map each tick. The constructor seeds position, target and a buffered point from the
 * spawn coordinates, sizes the body by RegionMap.pathMode, and copies stats from the Definition if
 * it is loaded. On each tick, update() moves a launched (visible) actor by its velocity until it
 * stops. Otherwise it serves an input handler, defers to a controller, or jumps to its target, and
 * then runs frame counting, the base update, gravity, collision undo and the bounds clamp.
 * launch() makes the actor visible 30 pixels past a screen edge with a random walkable target near
 * home.
 */
package unnamed;

public final class PursuingActor extends Entity {

    public PursuingActor(short baseR, int x, int y, Definition def) {
        super(baseR, x, y);
        startMillis = GameBootstrap.lastTickTime;
        mode2 = 1;
        bodyType2 = 6;
        pageNumber = def.key;
        this.baseR = baseR;
        this.homeX = x;
        this.homeY = y;
        posX = x;
        posY = y;
        // The target and the buffered point both start at the spawn point; launch and moveTo
        // replace the target later.
        targetX = x;
        anchorY = y;
        bufferEnd = x;
        bufferStart = y;
        tickCounter = 0;
        behaviorFlags = 0;
        // lineWidth and halfHeight form the area passed to Sprite3.isAreaBlocked. Path mode 4
        // gives a 4x3 body and width 100, mode 6 gives 3x3, and any other mode gives 5x5.
        if (RegionMap.pathMode == 4) {
            setSize(4, 3);
            lineWidth = 100;
        } else if (RegionMap.pathMode == 6) {
            setSize(3, 3);
            lineWidth = 26;
        } else {
            setSize(5, 5);
            lineWidth = 26;
        }
        attackRange2 = 60;
        stateTimeout = FixedTrig.randomBetween(100, 150);
        sightRange = 80;
        alertDelay = 3000;
        reachDistance = 30;
        savedConfig = 0;
        // With an unloaded definition the stat fields keep their inherited values, and hovered is
        // never set here.
        if (def.loaded) {
            applyDefinition(def);
        }
        // Runs last, so mode, frame and facing are reset after the definition is applied.
        initState();
    }

    public final void draw(GraphicsPainter graphics) {
        // Until applyDefinition sets hovered, only a single fixed sprite is drawn.
        if (!hovered) {
            graphics.drawSprite(PanelRenderer.styleThirtyNine, posX, posY, 33);
            return;
        }
        if (mode == 4) {
            if (!animDone) {
                drawOverlay(graphics, columns2 - 1, columnWidth, nextAnimationState);
                drawGround(graphics, columns2, columnWidth - rowHeight);
            }
        } else if (!animDone) {
            drawBase(graphics, 0);
            // Subtracting baseY raises the overlay by the lift that applyGravity is bringing back
            // down.
            drawOverlay(graphics, posX, posY - baseY, nextAnimationState);
            drawShadow(graphics);
        }
    }

    public final void update() {
        advanceAnimation();
        // A launched actor walks by its velocity; once both velocity parts are zero it shrinks to
        // 5x5 and leaves the visible state.
        if (visible) {
            updateMovement();
            posX += velocityX;
            posY += velocityY;
            if (velocityX == 0 && velocityY == 0) {
                setSize(5, 5);
                visible = false;
            }
        } else if (comboCount > 5) {
            setSize(5, 5);
        }
        // While still visible the rest is skipped, including frame counting and the bounds clamp.
        if (visible) {
            return;
        }
        // maxBufferSize works as a freeze countdown; for example, 3 keeps the actor still for
        // three ticks.
        if (maxBufferSize > 0) {
            maxBufferSize--;
            velocityX = 0;
            velocityY = 0;
        } else if (mode != 4) {
            if (inputHandler != null) {
                if (mode != 2) {
                    updateMovement();
                }
                if (!inputHandler.done) {
                    int dx = posX - targetX;
                    int dy = posY - anchorY;
                    // The handler runs only within comboCount pixels of the target on both axes,
                    // strictly. With comboCount 10, a dx of 12 waits.
                    if (FixedTrig.abs(dx) < comboCount && FixedTrig.abs(dy) < comboCount) {
                        inputHandler.process();
                    }
                } else {
                    // A finished handler is dropped here, so the next tick falls through to the
                    // other branches.
                    inputHandler = null;
                }
            } else if (mode == 2 || mode == 3 || controller2 != null) {
                // While a controller exists, mode is forced back to 2 even after endFrame resets
                // it.
                if (controller2 != null && mode != 2) {
                    mode = 2;
                }
            } else if (!Sprite3.isVisible(this) && !Sprite3.isAreaBlocked(targetX, anchorY, lineWidth, halfHeight) && RegionMap.pathMode != 6) {
                posX = targetX;
                posY = anchorY;
                targetX = bufferEnd;
                anchorY = bufferStart;
                velocityX = 0;
                velocityY = 0;
                if (mode != 4) {
                    mode = 0;
                }
            } else {
                updateMovement();
            }

            if (mode != 2 && mode != 3) {
                centerOn(GameBootstrap.cameraRig.getFlag(posX + velocityX, posY + velocityY));
            }
        }

        // The frame is counted before the limit check, so an action lasts frameLimit2 + 1 counted
        // frames.
        beginFrame();
        endFrame();
        super.update();
        applyGravity();
        resolveCollisions();
        if (RegionMap.pathMode != 6) {
            updateEffects();
        }

        // The clamp runs last, so no earlier step leaves the actor outside 0..pixelWidth or
        // 0..pixelHeight.
        checkBounds();
    }

    // Starts idle on its first frame, facing a random side.
    private void initState() {
        mode = 0;
        frameIndex = 0;
        direction = FixedTrig.randomInt(2) == 0 ? 0 : 2;
    }

    private void moveTo(int x, int y) {
        targetX = x;
        anchorY = y;
    }

    // Counts the frames of the current state.
    private void beginFrame() {
        ++stateFrame;
    }

    // An action (mode 2) ends after frameLimit2 frames.
    private void endFrame() {
        if (mode == 2 && stateFrame > frameLimit2) {
            mode = 0;
            stateFrame = 0;
        }
    }

    // A lift (baseY, e.g. from a hop) settles back to the ground.
    private void applyGravity() {
        if (baseY > 0) {
            // Drops 3 per tick without going below zero; for example, 7 becomes 4, then 1, then 0.
            baseY = baseY > 3 ? baseY - 3 : 0;
        }
    }

    // A step that ended on a blocked tile is taken back.
    private void resolveCollisions() {
        if (RegionMap.isUnit(GameBootstrap.cameraRig.getFlag(posX, posY))) {
            posX -= velocityX;
            posY -= velocityY;
            velocityX = 0;
            velocityY = 0;
        }
    }

    // Keeps the actor on the map.
    private void checkBounds() {
        if (posX < 0) {
            posX = 0;
        } else if (posX > GameBootstrap.cameraRig.pixelWidth) {
            posX = GameBootstrap.cameraRig.pixelWidth;
        }
        if (posY < 0) {
            posY = 0;
        } else if (posY > GameBootstrap.cameraRig.pixelHeight) {
            posY = GameBootstrap.cameraRig.pixelHeight;
        }
    }

    public final void attachController(Cell cell, ItemList drops) {
        controller2 = new UnitMover(this, drops, cell);
        initController();
        mode = 2;
    }

    public final void nextFrame() {
        // frameIndex is not advanced here. Once it passes the last index of distanceLengths, the
        // actor goes idle on the first frame of activeFrames.
        if (frameIndex > distanceLengths.length - 1) {
            mode = 0;
            frameIndex = 0;
            currentFrame = activeFrames[frameIndex];
        } else {
            currentFrame = distanceLengths[frameIndex];
        }
    }

    public final void releaseInput() {
        if (inputHandler != null) {
            // The actor is retargeted to the handler's destination; update drops the handler on a
            // later tick.
            moveTo(inputHandler.destination.posX, inputHandler.destination.posY);
            inputHandler.done = true;
        }

    }

    public final void launch() {
        visible = true;
        // The launch position is buffered and becomes the target after the first jump in update.
        bufferEnd = posX;
        bufferStart = posY;
        velocityX = 0;
        velocityY = 0;
        setSize(10, 10);
        int tries = 0;

        boolean validPoint;
        int hit;
        do {
            // pick a walkable target near the spawn point, falling back to the spawn point itself
            targetX = homeX + FixedTrig.randomNonZero(48);
            anchorY = homeY + FixedTrig.randomNonZero(48);
            hit = GameBootstrap.cameraRig.getFlag(targetX, anchorY);
            // Flag values 1 and -1 reject a point.
            validPoint = hit != 1 && hit != -1;

            tries++;
            // After 16 failed picks the home point is used.
            if (tries > 15) {
                validPoint = true;
                targetX = homeX;
                anchorY = homeY;
            }
        } while (!validPoint);

        if (FixedTrig.randomInt(2) == 0) {
            posX = Link.sharedTimer.scrollX - 30;
        } else {
            posX = Link.sharedTimer.scrollX + RenderCanvas.screenWidth + 30;
        }

        if (posX < 0) {
            posX = 0;
        }

        if (posX > GameBootstrap.cameraRig.pixelWidth) {
            posX = GameBootstrap.cameraRig.pixelWidth;
        }

        posY = anchorY;
        // If the target area is free, the walk-in is skipped and the actor is placed on the target
        // at once. It only enters from the edge when the area is blocked.
        if (!Sprite3.isAreaBlocked(targetX, anchorY, lineWidth, halfHeight)) {
            visible = false;
            setSize(5, 5);
            posX = targetX;
            posY = anchorY;
        }

    }

    public final void applyDefinition(Definition def) {
        modeFlags = def.category;
        label2 = def.label;
        // A positive count is appended after a suffix; for example, count 2 gives the label, then
        // the suffix, then "2".
        if (count > 0) {
            label2 = (new StringBuffer(String.valueOf(def.label))).append(GameStrings.bacSuffix).append(count).toString();
        }

        currentHp = def.value;
        objectType = def.hasFrames;
        altStyle = def.flags;
        baseEnergy = def.value;
        energy2 = def.width;
        halfHeight = def.rotation;
        setOffsetX(def.offsetX);
        setOffsetY(def.offsetY);
        setFrameIndexes(def.frames);
        // These six body types start in animation state 4.
        if (bodyType == 778 || bodyType == 781 || bodyType == 784 || bodyType == 788 || bodyType == 791 || bodyType == 794) {
            nextAnimationState = 4;
        } else {
            nextAnimationState = 0;
        }
        hovered = true;
    }
}
