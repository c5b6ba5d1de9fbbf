/*
 * Runs one world actor: tick() counts down timers, moves the actor by its velocity, asks the
 * server for its state and definition at intervals, and then updateLogic() picks one behaviour for
 * the tick: the death fall and respawn wait, walking to a queued order, stepping along a path, or
 * wandering near home. Definitions are shared through the static pageCache, filled on demand by
 * loadDefinition() and applied once loaded. Orders wait in orders as UnitMover entries;
 * advanceAnimation() moves the first into inputHandler, followOrder() steers to its destination,
 * and performScript()/executeOrder() hand it to BattleScene.addSpawner. Mode 4 marks a dead actor,
 * set by die() or by the energy check in tick().
 */
package unnamed;

public class Entity extends Sprite3 {

    public Entity() {
    }

    /**
     * The spawn point becomes home, the current target and both buffer bounds, so the actor starts
     * standing still at home.
     */
    public Entity(final short kind, final int x, final int y) {
        super();
        this.kind = kind;
        this.targetX = x;
        this.anchorY = y;
        this.bufferEnd = this.targetX;
        this.bufferStart = this.anchorY;
        this.mode2 = 1;
        this.posX = this.homeX = x;
        this.posY = this.homeY = y;
        // with its definition's HP at once (tick counts an entity without HP as dead)
        final Definition definition;
        // pageNumber looks up the definition, which is requested from the server on first use;
        // only one that has already loaded is applied here.
        if ((definition = loadDefinition(this.pageNumber)).loaded) {
            applyDefinition(definition);
        }
    }

    /**
     * Returns null while the definition has not loaded yet, though that first call still queues
     * its request. A definition with hasFrames 1 gives a PursuingActor and any other loaded one
     * gives a WanderingActor.
     */
    public static Entity createEntity(final short kind, final int x, final int y, final short definitionId) {
        final Definition definition;
        if ((definition = loadDefinition(definitionId)) != null && definition.loaded) {
            if (definition.hasFrames == 1) {
                return new PursuingActor(kind, x, y, definition);
            }
            return new WanderingActor(kind, x, y, definition);
        } else {
            return null;
        }
    }

    /**
     * Ticks spent with no energy while not yet dead; tick() forces death once this passes 20.
     */
    private int idleTicks3 = 0;
    /**
     * Draws the aura only for altStyle 1 or 2, picking one of three frames per style: with
     * altStyle 2 and columnCount 12 the index is 3 + (4 % 3) = 4, so the frame changes every three
     * columnCount steps.
     */
    public final void drawAnimated(final GraphicsPainter painter, final int offsetY) {
        if (this.closed || GameBootstrap.enabled) {
            return;
        }
        if (this.altStyle == 1 || this.altStyle == 2) {
            int offsetX = 0;
            // Actors with objectType 1 shift the aura 2 px to the right, or 2 px to the left when
            // facing 2.
            if (this.objectType == 1) {
                offsetX = 2;
                if (this.facing == 2) {
                    offsetX = -2;
                }
            }
            PanelRenderer.renderer.drawFrame((this.altStyle - 1) * 3 + GameBootstrap.columnCount / 3 % 3, this.posX + offsetX, this.posY + offsetY, 0, 3, painter);
        }
    }

    /**
     * Set by queueOrder() and cleared by revive(); while true, advanceAnimation() does not start
     * the default script when it takes an order.
     */
    public boolean pathQueued = false;
    /**
     * Tick budget of a wander or roam state; moving and idle states end at a fraction or a
     * multiple of it.
     */
    public int stateTimeout;
    public int frameCounter;
    public int pageNumber;
    public int frameLimit2;
    /**
     * Used as the bound of the random draws in updateWander() that stop or start a wander step
     * away from the hero.
     */
    public int sightRange = 24;
    public int attackRange2;
    /**
     * followOrder() acts on the order once the next position comes this close to its destination.
     */
    public int reachDistance;
    /**
     * Countdown of the current recoil step in updateDeath(); die() clears it.
     */
    public int recoilTimer;
    public void tick() {
        // The cooldown stops at -1: a value of 0 drops to -1 and then is left alone.
        if (this.cooldown >= 0) {
            this.cooldown--;
        }
        // A finished death animation keeps the actor in mode 4 and restamps the time that
        // checkRespawn() measures from.
        if (this.animDone && this.mode != 4) {
            this.mode = 4;
            this.lastStateTime = GameBootstrap.lastTickTime;
        }
        // A new order is taken only when none is active.
        if (this.inputHandler == null) {
            this.advanceAnimation();
        }
        // An actor with no energy is counted dead after 21 ticks in other modes; the counter then
        // restarts from zero.
        if (this.baseEnergy <= 0) {
            if (this.mode != 4) {
                ++this.idleTicks3;
            }
            if (this.idleTicks3 > 20) {
                this.mode = 4;
                this.lastStateTime = GameBootstrap.lastTickTime;
                this.idleTicks3 = 0;
            }
        }
        this.posX += this.velocityX;
        this.posY += this.velocityY;
        // Only the horizontal bound is checked: an actor that leaves the map width is put back at
        // its middle.
        if (this.posX < 0 || this.posX > GameBootstrap.cameraRig.pixelWidth) {
            this.posX = GameBootstrap.cameraRig.pixelWidth / 2;
        }
        final Entity self = this;
        // Integer division means more than 5 whole seconds, so at least 6000 ms, must pass between
        // sync requests, and only on every 20th columnCount value.
        if (!this.synced && GameBootstrap.columnCount % 20 == 0 && (GameBootstrap.lastTickTime - self.startMillis) / 1000L > 5L) {
            self.startMillis = GameBootstrap.lastTickTime;
            PacketWriter.getInstance().requestData((byte) 3, self.kind);
        }
        Definition definition;
        // Keeps reapplying the definition every 20th columnCount value until applyDefinition()
        // sets hovered.
        if (!self.hovered && GameBootstrap.columnCount % 20 == 0 && (definition = loadDefinition(self.pageNumber)).loaded) {
            self.applyDefinition(definition);
        }
        // Behaviour runs after the move, so the velocity it picks takes effect on the next tick.
        this.updateLogic();
        this.updateCombatTimers();
        this.tickIdle(this.idleTimeout);
    }

    /**
     * Only idle (0) or moving (1) actors react. Within three tiles of the hero they turn towards
     * it; within 24 px while idle, targetX is set 24 px further from the hero.
     */
    public final void facePlayer() {
        if (this.mode == 1 || this.mode == 0) {
            int dist;
            if ((dist = Sprite3.distance(this.posX, this.posY, BattleScene.defaultSlot.posX, BattleScene.defaultSlot.posY)) < RegionMap.TILE_SIZE * 3) {
                if (this.posX < BattleScene.defaultSlot.posX) {
                    this.facing = 2;
                } else {
                    this.facing = 0;
                }
            }
            if (dist < 24 && this.mode == 0) {
                if (this.posX < BattleScene.defaultSlot.posX) {
                    this.targetX = this.posX - 24;
                    return;
                }
                this.targetX = this.posX + 24;
            }
        }
    }

    public final void updateTrail() {
        // Each particle ages by one per call and is dropped once tickCount / 2 exceeds 2, i.e. at
        // tickCount 6. The i-- keeps the loop from skipping the entry that slides into the removed
        // slot.
        for (int i = 0; i < this.markers.size(); i++) {
            Particle particle = (Particle) this.markers.get(i);
            particle.tickCount++;
            if (particle.tickCount / 2 > 2) {
                this.markers.remove(particle);
                i--;
            }
        }
        // New particles appear only on level 4, while moving, and on every third stateFrame.
        if (RegionMap.currentLevel == 4 && !GameBootstrap.enabled && this.mode == 1 && this.stateFrame % 3 == 0) {
            Particle particle;
            (particle = new Particle(this.posX + this.velocityX, this.posY + this.velocityY)).facing = this.direction == 2 ? 2 : 0;
            this.markers.add(particle);
        }
    }

    public final void advanceAnimation() {
        // Takes the oldest queued order: its destination becomes the target, any path is dropped,
        // and orderStartTime starts the alertDelay timeout that followOrder() checks.
        if (this.orders.size() > 0) {
            this.inputHandler = (UnitMover) this.orders.get(0);
            this.target = this.inputHandler.destination;
            this.path = null;
            this.orders.removeAt(0);
            this.orderStartTime = GameBootstrap.lastTickTime;
            // Without a queued path the default script runs at once through performScript().
            if (!this.pathQueued) {
                this.inputHandler.order = this.defaultScript;
                this.performScript(this.inputHandler.order, this.inputHandler.map);
            }
        }
    }

    public final void drawShadow(GraphicsPainter painter) {
        drawShadow(painter, this.posX);
    }

    /**
     * Misses create a placeholder stamped now, cache it and request it, so callers always get an
     * object back and must check loaded before using it.
     */
    public static Definition loadDefinition(int id) {
        Definition definition;
        if ((definition = (Definition) pageCache.get(String.valueOf(id))) == null) {
            (definition = new Definition(id)).stamp = GameBootstrap.lastTickTime;
            pageCache.put(String.valueOf(id), definition);
            PacketWriter.getInstance().requestData((byte) 1, (short) id);
        }
        // ask again while the definition is older than 20 seconds
        if ((GameBootstrap.lastTickTime - definition.stamp) / 1000L > 20L) {
            PacketWriter.getInstance().requestData((byte) 1, (short) id);
        }
        return definition;
    }

    /**
     * The leash is 1.5 times attackRange2, e.g. 60 px for 40. Beyond it the actor walks home, or
     * jumps home when neither it nor its home area is on screen.
     */
    public final void updateWander() {
        if (Sprite3.distance(this.posX, this.posY, this.homeX, this.homeY) > this.attackRange2 + this.attackRange2 / 2) {
            if (!Sprite3.isVisible(this) && !Sprite3.isAreaVisible(this.homeX, this.homeY, this.width, this.height)) {
                this.posX = this.homeX;
                this.posY = this.homeY;
                this.targetX = this.homeX;
                this.anchorY = this.homeY;
                return;
            }
            this.targetX = this.homeX;
            this.anchorY = this.homeY;
            this.moveTowardTarget();
            return;
        }
        // Inside the leash an off-screen actor with an off-screen home is also snapped home, so
        // wandering only runs where it can be seen.
        if (!Sprite3.isVisible(this) && !Sprite3.isAreaVisible(this.homeX, this.homeY, this.width, this.height)) {
            this.posX = this.homeX;
            this.posY = this.homeY;
            this.targetX = this.homeX;
            this.anchorY = this.homeY;
            return;
        }
        // stateTicks counts ticks in the current idle or moving state; each branch that changes
        // state sets it back to 0.
        this.stateTicks += 1L;
        if (this.mode != 4) {
            // Each stun charge holds the actor idle for one tick and is used up.
            if (this.stunCharges > 0L) {
                this.stateTicks = 0L;
                this.mode = 0;
                this.velocityX = 0;
                this.velocityY = 0;
                this.stunCharges -= 1L;
            } else if (Sprite3.distance(this.posX + this.velocityX, this.posY + this.velocityY, BattleScene.defaultSlot.posX, BattleScene.defaultSlot.posY) < 50) {
                if (this.mode == 1) {
                    // A move near the hero ends after a third of stateTimeout with a 1-in-20 draw,
                    // or as soon as the next step would reach the edge of attackRange2 less one
                    // step.
                    if (this.stateTicks > this.stateTimeout / 3 && FixedTrig.randomInt(20) == 0
                            || Sprite3.distance(this.posX + this.velocityX, this.posY + this.velocityY, this.homeX, this.homeY) >= this.attackRange2 - this.speed) {
                        this.stateTicks = 0L;
                        this.mode = 0;
                        this.velocityX = 0;
                        this.velocityY = 0;
                        if (this.posX > BattleScene.defaultSlot.posX) {
                            this.direction = 0;
                        } else {
                            this.direction = 2;
                        }
                    }
                } else if (this.mode == 0 || FixedTrig.randomInt(30) == 0) {
                    this.velocityX = 0;
                    this.velocityY = 0;
                    if (this.stateTicks > this.stateTimeout) {
                        this.stateTicks = 0L;
                        this.mode = 1;
                        this.direction = FixedTrig.randomInt(4);
                        this.startMoving(this.speed - 2);
                    }
                    if (this.posX > BattleScene.defaultSlot.posX) {
                        this.direction = 0;
                    } else {
                        this.direction = 2;
                    }
                }
            } else if (this.mode == 1) {
                // Away from the hero a move ends after half of stateTimeout with a sightRange
                // draw, or at the range edge.
                if (this.stateTicks > this.stateTimeout / 2 && FixedTrig.randomInt(this.sightRange) == 0
                        || Sprite3.distance(this.posX + this.velocityX, this.posY + this.velocityY, this.homeX, this.homeY) >= this.attackRange2 - this.speed) {
                    this.stateTicks = 0L;
                    this.mode = 0;
                    this.velocityX = 0;
                    this.velocityY = 0;
                }
            } else if (this.mode == 0) {
                this.velocityX = 0;
                this.velocityY = 0;
                // An idle actor away from the hero starts moving after half of stateTimeout, or
                // earlier on a lucky draw.
                if (this.stateTicks > this.stateTimeout / 2 || FixedTrig.randomInt(this.sightRange) == 0) {
                    this.stateTicks = 0L;
                    this.mode = 1;
                    this.direction = FixedTrig.randomInt(4);
                    this.startMoving(this.speed);
                }
            }
            // head back towards home when wandered too far
            if (Sprite3.distance(this.posX, this.posY, this.homeX, this.homeY) > this.attackRange2) {
                // Moves along the axis with the larger offset from home: 0 heads left, 2 right, 1
                // up and 3 down, matching the velocities that startMoving() sets.
                if (FixedTrig.abs(this.posX - this.homeX) > FixedTrig.abs(this.posY - this.homeY)) {
                    if (this.posX > this.homeX) {
                        this.direction = 0;
                    } else {
                        this.direction = 2;
                    }
                } else if (this.posY > this.homeY) {
                    this.direction = 1;
                } else {
                    this.direction = 3;
                }
                this.startMoving(this.speed);
            }
        }
    }

    /**
     * Sets a velocity for direction with step along the main axis and a random sideways drift on
     * the other; a drift bigger than 1 in size costs one unit of step, e.g. step 4 becomes 3.
     */
    private void startMoving(int step) {
        int drift;
        if (FixedTrig.abs(drift = FixedTrig.randomNonZero(3)) > 1) {
            step--;
        }
        switch (this.direction) {
            case 0:
                this.velocityY = drift;
                this.velocityX = -step;
                break;
            case 1:
                this.velocityY = -step;
                this.velocityX = drift;
                break;
            case 2:
                this.velocityY = drift;
                this.velocityX = step;
                break;
            case 3:
                this.velocityY = step;
                this.velocityX = drift;
                break;
            default:
                break;
        }
        // When the horizontal speed comes out zero, one draw in three cancels the move and goes
        // idle.
        if (this.velocityX == 0 && FixedTrig.randomInt(3) == 0) {
            this.stateTicks = 0L;
            this.mode = 0;
            this.velocityX = 0;
            this.velocityY = 0;
        }
        // Direction is finally reduced to facing: 2 for rightward velocity, 0 otherwise, so
        // vertical moves also end facing left or right.
        if (this.velocityX > 0) {
            this.direction = 2;
            return;
        }
        this.direction = 0;
    }

    /**
     * A simpler wander with no leash or drift: moves are straight along one axis at full speed.
     */
    public final void updateRoam() {
        this.stateTicks += 1L;
        if (this.mode != 4) {
            if (this.mode == 1) {
                // A move ends after stateTimeout or on a 1-in-16 draw, then turns to face the
                // target when there is one.
                if (this.stateTicks > this.stateTimeout || FixedTrig.randomInt(16) == 0) {
                    this.stateTicks = 0L;
                    this.mode = 0;
                    this.velocityX = 0;
                    this.velocityY = 0;
                    if (this.target != null) {
                        if (this.posX > this.target.posX) {
                            this.direction = 0;
                            return;
                        }
                        this.direction = 2;
                        return;
                    }
                }
            } else if (this.mode == 0) {
                this.velocityX = 0;
                this.velocityY = 0;
                // Idle ends after half of stateTimeout or on a 1-in-12 draw, with a random
                // axis-aligned move.
                if (this.stateTicks > this.stateTimeout / 2 || FixedTrig.randomInt(12) == 0) {
                    this.stateTicks = 0L;
                    this.mode = 1;
                    this.direction = FixedTrig.randomInt(4);
                    int step = this.speed;
                    switch (this.direction) {
                        case 0:
                            this.velocityY = 0;
                            this.velocityX = -step;
                            break;
                        case 1:
                            this.velocityY = -step;
                            this.velocityX = 0;
                            break;
                        case 2:
                            this.velocityY = 0;
                            this.velocityX = step;
                            break;
                        case 3:
                            this.velocityY = step;
                            this.velocityX = 0;
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    public final void followOrder() {
        if (this.inputHandler != null) {
            // An order older than alertDelay ms falls back to the default script instead of its
            // own.
            if (GameBootstrap.lastTickTime - this.orderStartTime > this.alertDelay) {
                this.inputHandler.order = this.defaultScript;
                this.performScript(this.inputHandler.order, this.inputHandler.map);
                return;
            }
            // An order with no destination is dropped.
            if (this.inputHandler.destination == null) {
                this.inputHandler = null;
                return;
            }
            this.targetX = this.inputHandler.destination.posX;
            this.anchorY = this.inputHandler.destination.posY;
            // Reaching is measured from the next position, so the order fires one tick before the
            // actor would arrive.
            if (Sprite3.distance(this.posX + this.velocityX, this.posY + this.velocityY, this.inputHandler.destination.posX, this.inputHandler.destination.posY)
                    <= this.reachDistance) {
                this.performScript(this.inputHandler.order, this.inputHandler.map);
                return;
            }
            // Within 3 px on both axes the actor does not move again.
            if (FixedTrig.abs(this.posX - this.targetX) >= 4 || FixedTrig.abs(this.posY - this.anchorY) >= 4) {
                this.moveTowardTarget();
            }
        }
    }

    public final void followPath() {
        if (this.path != null) {
            int step;
            // One step is taken per tick into pathStep; nextStep() returns -1 once the list is
            // empty, so a stored -1 would also end the path.
            if ((step = this.nextStep()) != -1) {
                this.pathStep = step;
                return;
            }
            // An exhausted path moves on to the next queued order; with none, and also when there
            // was no path at all, the actor goes idle and resets.
            this.path = null;
            if (this.inputHandler == null) {
                this.advanceAnimation();
            }
            if (this.inputHandler != null) {
                return;
            }
        }
        this.mode = 0;
        this.reset();
    }

    public final void revive() {
        // Type 19 actors revive where they stand; all others get a new place near home.
        if (this.type != 19) {
            this.respawn();
        }
        this.pathQueued = false;
        this.target = null;
        this.engaged = false;
        this.orders.clear();
        this.pendingEvents.clear();
        this.pendingEffects.clear();
        this.resetStats();
        // Effects are released only for objectType 0.
        if (this.objectType == 0) {
            this.releaseEffects();
        }
        this.frameCounter = 0;
        this.cooldown = -1;
        this.attackFrame = 0;
        this.frameLimit2 = 10;
        this.idleTicks3 = 0;
        this.stateFrame = 0;
        this.mode = 0;
        this.stateTicks = 0L;
        this.animDone = false;
        this.knockbackX = 0;
        this.knockbackY = 0;
        // Energy is refilled to maxEnergy so the no-energy check in tick() does not kill the actor
        // again.
        this.baseEnergy = this.maxEnergy;
        this.recoilCount = 0;
        this.recoilTimer = 0;
    }

    public void respawn() {
        int attempts = 0;
        boolean placed;
        do {
            // Tries a random spot around home and accepts it when the map flag there is neither 1
            // nor -1.
            this.posX = this.homeX + FixedTrig.randomNonZero(48);
            this.posY = this.homeY + FixedTrig.randomNonZero(48);
            int tile;
            placed = (tile = GameBootstrap.cameraRig.getFlag(this.posX, this.posY)) != 1 && tile != -1;
            // give up after a few tries and stand on the home spot
            if (++attempts > 15) {
                placed = true;
                this.posX = this.homeX;
                this.posY = this.homeY;
            }
        } while (!placed);
    }

    public final void updateDeath() {
        // Runs only while dead: counts frames, applies knockback until animDone, and ends the fall
        // after frameLimit2 frames.
        if (this.mode == 4) {
            this.frameCounter++;
            if (!this.animDone) {
                this.posX += this.knockbackX;
                this.posY += this.knockbackY;
                // While a recoil timer runs it drops by 3 per tick; when it runs out with
                // recoilCount above 2, the count drops by 2, the timer restarts from it, and each
                // knockback axis moves 1 toward zero (x / |x| is its sign).
                if (this.recoilTimer > 0) {
                    this.recoilTimer -= 3;
                    if (this.recoilTimer <= 0 && this.recoilCount > 2) {
                        this.recoilCount -= 2;
                        this.recoilTimer = this.recoilCount;
                        if (FixedTrig.abs(this.knockbackX) > 1) {
                            this.knockbackX -= this.knockbackX / FixedTrig.abs(this.knockbackX);
                        }
                        if (FixedTrig.abs(this.knockbackY) > 1) {
                            this.knockbackY -= this.knockbackY / FixedTrig.abs(this.knockbackY);
                        }
                    }
                } else {
                    // Without a recoil timer the knockback halves each tick, e.g. 16, 8, 4, 2, 1.
                    this.knockbackX >>= 1;
                    this.knockbackY >>= 1;
                }
                // With frameLimit2 10 the fall lasts ten dead ticks before effect 92 is placed at
                // mid-height.
                if (this.frameCounter >= this.frameLimit2) {
                    BattleScene.addEffect((short) 92, 0, this.posX, this.posY - this.height / 2, (byte) this.direction, this);
                    this.animDone = true;
                }
            }
        }
    }

    public final void checkRespawn() {
        if (this.mode == 4) {
            // Checked on every 10th columnCount value. respawnDelay -2 never revives; a positive
            // delay revives once the fall has finished and more than that many whole seconds have
            // passed since lastStateTime; other values set active2 instead.
            if (GameBootstrap.columnCount % 10 == 0 && this.respawnDelay != -2) {
                if (this.respawnDelay > 0) {
                    if (this.animDone && (GameBootstrap.lastTickTime - this.lastStateTime) / 1000L > this.respawnDelay) {
                        this.revive();
                    }
                } else {
                    this.active2 = true;
                }
            }
            // A dead actor shows no tooltip.
            if (this.tooltip != null) {
                this.tooltip = null;
            }
        }
    }

    /**
     * Needs both the order and its map; the order goes to BattleScene.addSpawner, the actor enters
     * mode 2 from frame 0, and the handler is dropped.
     */
    public void executeOrder() {
        if (this.inputHandler != null && this.inputHandler.order != null && this.inputHandler.map != null) {
            BattleScene.addSpawner(this.inputHandler.order, this, this.inputHandler.map);
            this.mode = 2;
            this.stateFrame = 0;
            this.inputHandler = null;
        }
    }

    public final void die(Sprite3 attacker) {
        this.frameLimit2 = 10;
        this.baseEnergy = 0;
        this.mode = 4;
        this.lastStateTime = GameBootstrap.lastTickTime;
        this.releaseEffects();
        // The current order and each queued one still with a map get the default script spawned
        // before the queue is emptied.
        if (this.inputHandler != null && this.inputHandler.map != null && this.defaultScript != null) {
            BattleScene.addSpawner(this.defaultScript, this, this.inputHandler.map);
        }
        while (0 < this.orders.size()) {
            this.inputHandler = (UnitMover) this.orders.get(0);
            if (this.inputHandler != null && this.inputHandler.map != null && this.defaultScript != null) {
                BattleScene.addSpawner(this.defaultScript, this, this.inputHandler.map);
            }
            this.orders.remove(this.inputHandler);
        }
        this.inputHandler = null;
        // Type 19 ends with two stacked 110 effects and finishes at once, with no fall or
        // knockback.
        if (this.type == 19) {
            BattleScene.addEffect((short) 110, 0, this.posX, this.posY - 30, (byte) this.direction, this);
            BattleScene.addEffect((short) 110, 0, this.posX, this.posY - 45, (byte) this.direction, this);
            this.animDone = true;
            this.deathTime = 0L;
            return;
        }
        // With no attacker the actor dies in place, and an attacker whose kind has no match gives
        // no push.
        if (attacker != null) {
            // Actors whose objectType is not 0 fall back to the Sprite3 death.
            if (this.objectType != 0) {
                super.die(attacker);
                return;
            }
            Sprite3 source;
            if ((source = Sprite3.find(attacker.kind, (byte) 0)) != null) {
                // knock away from the attacker, scaled down to a bounded push
                int pushX = this.posX - source.posX << 1;
                int pushY = this.posY - source.posY << 1;
                while (Sprite3.distance(pushX, pushY) > 20) {
                    pushX = (pushX << 1) / 3;
                    pushY = (pushY << 1) / 3;
                }
                this.lastStateTime = GameBootstrap.lastTickTime;
                this.mode = 4;
                this.velocityX = 0;
                this.velocityY = 0;
                this.knockbackX = pushX;
                this.knockbackY = pushY;
                // Clearing the recoil timer makes updateDeath() halve the push each tick.
                this.recoilTimer = 0;
                this.recoilCount = 0;
                this.frameLimit2 = 10;
                this.animDone = false;
            }
        }
    }

    /**
     * Ignores its arguments and carries out the current order.
     */
    public void performScript(Cell script, ItemList args) {
        this.executeOrder();
    }

    /**
     * The current order is cancelled but stays in inputHandler; the new one waits in the queue,
     * and pathQueued stops its default script from starting when it is taken.
     */
    public final void queueOrder(Cell script, ItemList args) {
        if (this.inputHandler != null) {
            this.inputHandler.cancel();
        }
        this.orders.add(new UnitMover(this, args, script));
        this.pathQueued = true;
    }

    public final void touchPlayer() {
        // Dead actors never touch or hurt the hero.
        if (this.mode == 4) {
            return;
        }
        // Contact respawns the hero only while cameraRig is not valid, and a flagged actor spares
        // a hero on its own team.
        if (!GameBootstrap.cameraRig.isValid() && (!this.flagged || BattleScene.defaultSlot.team != this.team)) {
            BattleScene.defaultSlot.respawn();
        }
    }

    public final void hitPlayer(int damage) {
        if (this.mode == 4) {
            return;
        }
        // Damage uses the same gate as touchPlayer().
        if (!GameBootstrap.cameraRig.isValid() && (!this.flagged || BattleScene.defaultSlot.team != this.team)) {
            BattleScene.defaultSlot.takeDamage(damage);
        }
    }

    public final void updateEffects() {
        // Aura type 1 places effect 111 on every 300th columnCount value.
        if (this.auraType == 1 && GameBootstrap.columnCount % 300 == 0) {
            BattleScene.addEffect((short) 111, 0, this.posX, this.posY, this.kind, this.mode2, (byte) this.direction, this, 0);
        }
        for (int i = 0; i < this.effects.size(); i++) {
            ((Effect) this.effects.get(i)).update();
        }
    }


    /**
     * Marks an actor that spares a hero of the same team in touchPlayer() and hitPlayer().
     */
    public boolean flagged = false;
    /**
     * Milliseconds an order may run before followOrder() switches to the default script.
     */
    public int alertDelay;
    /**
     * Length of the next recoil step in updateDeath(); each step is 2 shorter.
     */
    private int recoilCount;
    /**
     * Trail particles added and aged by updateTrail().
     */
    public ItemList markers = new ItemList((byte) 0);
    /**
     * Time of the last death, from which checkRespawn() counts respawnDelay seconds.
     */
    private long lastStateTime;
    private long stateTicks;
    /**
     * Ticks of forced idling still to spend in updateWander().
     */
    private long stunCharges;
    /**
     * When the current order was taken, measured against alertDelay.
     */
    private long orderStartTime;
    static {
        new ItemList((byte) 0);
        // The assignment holds because the declaration below has no initializer; one added there
        // would replace this store.
        pageCache = new Store();
    }

    /**
     * One definition cache shared by every actor, keyed by the id's decimal string.
     */
    public static Store pageCache;

    // Steps of the path still to walk (Integer), taken from the front; null when there is none.
    public ItemList path;

    private int nextStep() {
        // An empty path gives -1, which followPath() reads as the end.
        if (this.path.size() == 0) {
            return -1;
        }
        int step = ((Integer) this.path.get(0)).intValue();
        this.path.removeAt(0);
        return step;
    }

    /**
     * Looks from a loaded definition (PursuingActor takes more of it).
     */
    public void applyDefinition(Definition def) {
        // The definition's value sets both current HP and energy, so tick() no longer counts the
        // actor as dead.
        this.label2 = def.label;
        this.currentHp = def.value;
        this.baseEnergy = def.value;
        this.objectType = def.hasFrames;
        this.altStyle = def.flags;
        this.halfHeight = def.rotation;
        this.frameIndexes = def.frames;
        // hovered stops the periodic reapplying in tick().
        this.hovered = true;
    }

    // A monster: its figure from the definition's part frames over its shadow, then its aura.
    public void draw(GraphicsPainter painter) {
        // drawAnimated() returns at once when closed or GameBootstrap.enabled is set.
        drawShadow(painter);
        drawBase(painter, 0);
        drawAnimated(painter, 0);
    }

    // One tick of behaviour: the dead only wait, the others follow their order, then their path,
    // else wander near home.
    private void updateLogic() {
        // The dead branch returns early, so dead actors neither face the hero nor age their trail
        // or effects.
        if (this.mode == 4) {
            this.updateDeath();
            this.checkRespawn();
            return;
        }
        if (this.inputHandler != null) {
            this.followOrder();
        } else if (this.path != null) {
            this.followPath();
        } else {
            this.updateWander();
        }
        this.facePlayer();
        this.updateTrail();
        this.updateEffects();
    }

    private void updateCombatTimers() {
        // Both timers count down and stop at zero.
        if (this.hitTimer > 0) {
            --this.hitTimer;
        }
        if (this.alertTimer > 0) {
            --this.alertTimer;
        }
    }

    // Heads for (targetX, anchorY) at speed, facing the way it goes.
    private void moveTowardTarget() {
        // step is the smaller of speed and distance, so the last move does not overshoot; dx 30,
        // dy 40, dist 50 and speed 5 give velocity (3, 4), with integer division rounding toward
        // zero.
        int dx = this.targetX - this.posX;
        int dy = this.anchorY - this.posY;
        int dist = Sprite3.distance(dx, dy);
        // Already on target, the actor resets instead of dividing by zero.
        if (dist == 0) {
            this.reset();
            return;
        }
        int step = this.speed < dist ? this.speed : dist;
        this.velocityX = dx * step / dist;
        this.velocityY = dy * step / dist;
        this.mode = 1;
        this.direction = dx > 0 ? 2 : 0;
    }

    /**
     * Clears the hit, alert and effect timers when the actor revives.
     */
    private void resetStats() {
        this.hitTimer = 0;
        this.alertTimer = 0;
        this.effectTimer = 0;
    }

    private void releaseEffects() {
        // Used by die() and by revive() for objectType 0.
        this.effects.clear();
    }

    // A skill slot handed to the monster aimed at (AlertDispatcher.selectSlot): the hero casts it at it.
    public void handleTabChange(int choice) {
        // The choice goes straight to the hero's resetSlot.
        BattleScene.defaultSlot.resetSlot(choice);
    }
}
