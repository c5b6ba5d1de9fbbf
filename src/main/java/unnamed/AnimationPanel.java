/*
 * Runs short battle effects, each chosen by the type number held in frames. A constructor stores
 * the position, facing, the sprite that caused the effect (previous) and sometimes a target point
 * or an anchor sprite, then initialize() picks grids, step counts and starting motion for that
 * type. Each game tick update() moves the effect, spawns or ages sub-sprites in bullets, may start
 * follow-up effects through BattleScene, and calls finish() once the type's end condition holds.
 * draw(GraphicsPainter) renders the state update() left, and draw(GraphicsPainter, int, int)
 * renders a few types with an extra offset. The fields mean different things for different types
 * (drag and friction, lastTick, scale, cooldown), and initialize() must run before update or draw
 * because most draw branches read the grids it assigns.
 */
package unnamed;

/**
 * A short-lived battle effect. Each call to {@link #update()} advances the effect
 * selected by {@code frames} by one tick.
 */
public final class AnimationPanel extends SteeredMover {
    /**
     * Sub-kind of the effect, read by most types to choose grids, counts, rows or follow-up
     * effects. initialize() overwrites it for some types: type 11 replaces it with 14 or 16, type
     * 123 clamps it to at most 3, and type 54 resets values of 4 and above to 0 when
     * GameBootstrap.isEnabled() is true.
     */
    private byte variant = 0;
    /**
     * Sub-sprites of the effect. The element class depends on the type. Types 7, 96 and 126 cast
     * entries to Particle, types 30 and 85 to Scroller, and every other type that reads the list
     * casts to Sprite4. Adding the wrong class for a type throws ClassCastException inside
     * draw.
     */
    private ItemList bullets = new ItemList();
    /**
     * Second sub-sprite list, used only by type 54. Ring sprites that land on ground tile 0 or 2
     * are added here as well as to bullets; here they age to 8 and are then removed, with an
     * effect 63 spawned for every second removal in one update. draw shows them with nodeB when
     * that grid exists.
     */
    private ItemList finished = new ItemList();
    private int stepIndex;
    private int tickIndex;
    /**
     * Used as a frame offset by types 13 and 23, as the facing value by type 20, and as a shift of
     * the phase boundaries by type 161: there it is subtracted from both the jitter cut-off and the
     * burst tick, so a larger value makes the whole sequence happen earlier.
     */
    private int cooldown = 0;
    /**
     * Row of frameGroups picked at random by type 161; draw reads the 0/1 pattern of this row
     * during the nodeB stage and initType161 takes columnCount and maxSteps from its length.
     */
    private int groupIndex = 0;
    /**
     * Number of ticks type 161 spends stepping through its frameGroups row, which are also the
     * extra ticks between the end of the jitter and the burst.
     */
    private int columnCount;
    /**
     * Sprite the effect follows or acts on; may be null. Types 49, 56, 70 and 162 read it without
     * a null check and need it set. Position source for types 69, 70, 83, 101, 130 and 131.
     */
    private Sprite3 anchor;
    /**
     * Read only by type 22. finish() clears it instead of disposing the panel, so runState22 stops
     * moving and spawning, lets the trail in bullets run out, and only then calls restart() and
     * spawns effect 91. draw leaves out nodeA while it is false.
     */
    private boolean visible2 = true;
    /**
     * Per-tick tile indices for most types that read it, and per-tick colors for type 121. Type 88
     * indexes it by ticks, so it needs more than maxSteps entries. Type 119 uses only its length.
     */
    private int[] frameTable;
    /**
     * Per-tick tile lists for type 136: row n lists the tiles drawn together on tick n, an empty
     * row draws nothing, and maxSteps equals the row count. Type 161 instead stores four 0/1
     * patterns of different lengths here and uses the row picked by groupIndex.
     */
    private int[][] frameGroups;
    /**
     * Type 127 only: the upward lift for each tick, subtracted from y in draw while ticks is
     * inside the array. initType127 sizes it to maxSteps and fills it as a rising then falling
     * arc.
     */
    private int[] offsets;
    /**
     * Colors for the scatter types 30, 85, 144 and 145, one per line pair, which is why draw reads
     * colors[i / 2]; setupScatter rebuilds it on each burst. Types 154 and 155 use it instead as a
     * color cycle indexed by ticks % length.
     */
    private int[] colors;
    /**
     * Clock reading from GameBootstrap.lastTickTime. Types 130, 131, 150 and 152 divide the
     * elapsed time by 1000 before comparing it with duration, type 156 divides by 100, types 30,
     * 96, 144 and 145 compare it undivided, and types 69 and 83 compare it with flags.
     */
    private long startTime;
    /**
     * Separate start clock for type 85, set in initialize(); runState85 compares it with duration
     * instead of startTime.
     */
    private long startTime2;
    /**
     * Lifetime taken from the constructor's duration or extra argument. It stays 0 when neither is
     * given, and then the clock-timed types end at their first clock check.
     */
    private int duration;
    private int[] frameSequence;
    private int sequenceIndex;
    /**
     * Number of line pairs a scatter burst creates, kept so runState30 and runState85 rebuild
     * bursts of the same size; type 130 stores its particle count here.
     */
    private int burstCount = 0;
    private int[] levelTable;
    private int lineCount;
    /**
     * Three rows of three colors for scatter lines. paletteIndex, copied from variant, selects the
     * row, so it has to be 0, 1 or 2. setupScatter uses a random entry of the row when
     * randomInt(2) is 0 and the row's third entry otherwise.
     */
    private static int[][] PALETTE = {{-466912, -479160, -1}, {-9732096, -4133256, -1}, {-14369793, -4790017, -1}};
    private int paletteIndex;
    /**
     * baseX and baseY are not positions: setupScatter receives them as size1 and size2, the lower
     * and upper bound of each line's random extra length, and the restart of a burst passes the
     * same pair again.
     */
    private int baseX;
    private int baseY;
    private int key;
    private int groupId;
    /**
     * Saved value whose meaning depends on the type: the start point of a shot (23, 29, 37), the
     * draw point of a second part (25, 158, 162, 163), the scatter origin times 1000 (30, 85, 144,
     * 145), the anchor x for type 147's snap-back, or previous's x for type 126's grab shot.
     */
    private int drag;
    /**
     * Vertical partner of drag for the same types. Type 156 uses it instead as an accumulated lift
     * that draw adds to y.
     */
    private int friction;
    /**
     * Row of nodeA for types 6 and 16, copied from previous.animType when previous is set; draw
     * multiplies it by nodeA.columns to reach the row start.
     */
    private int stamp;
    /**
     * Lifetime for types 69 (3000) and 83 (1000) in lastTickTime units; update ends them once that
     * much time has passed since startTime.
     */
    private int flags;
    /**
     * Type 141's copy of variant, passed to the TileGrid it builds.
     */
    private byte sideFlag;
    /**
     * Direction sign for types 147 and 158: 1, or -1 when facing is 2. Offsets and accelerations
     * are multiplied by it so one code path serves both facings.
     */
    private int turnRate;
    /**
     * Stage of type 126: 0 rising arc, 1 hovering count, 2 grab shot in flight, 3 final rising
     * shot. update advances it only forward.
     */
    private int phase;
    /**
     * Looping frame counter: type 164 steps it 0, 1, 2 every update, type 165 steps it 0 to 3 on
     * updates where GameBootstrap.columnCount is even.
     */
    private int frameIndex;
    /**
     * Grid loaded from /interface/levelup.png the first time a type 79 effect is built; being
     * static, it is then shared by every later type 79 effect.
     */
    private static TileGrid levelUpGrid;

    /**
     * Main constructor for clock-limited effects: duration is measured from startTime, read from
     * GameBootstrap.lastTickTime here. The field initial values are repeated in all five
     * constructors, so a change to one of them has to be copied to the others.
     */
    public AnimationPanel(short frames, byte variant, int x, int y, int duration, byte facing, Sprite3 previous) {
        this.bullets = new ItemList();
        this.finished = new ItemList();
        this.stepIndex = 0;
        this.tickIndex = 0;
        this.visible2 = true;
        this.burstCount = 0;
        this.levelTable = new int[] {0, 0, 0, 1, 1, 1, 2, 2, 2, 3, 3, 3, 4, 4, 4};
        this.paletteIndex = 0;
        this.key = 0;
        // frames is the effect type that initialize(), update() and both draw methods switch on.
        this.frames = frames;
        this.variant = variant;
        this.x = x;
        this.y = y;
        this.facing = facing;
        this.duration = duration;
        this.startTime = GameBootstrap.lastTickTime;
        this.previous = previous;
        this.groupId = 1;
        // initialize() runs last because the type setups read the position, facing, previous and
        // duration stored above.
        this.initialize();

    }

    /**
     * No duration is given here, so duration and startTime stay 0.
     */
    public AnimationPanel(short frames, byte variant, int x, int y, byte facing, Sprite3 previous) {
        this.bullets = new ItemList();
        this.finished = new ItemList();
        this.stepIndex = 0;
        this.tickIndex = 0;
        this.visible2 = true;
        this.burstCount = 0;
        this.levelTable = new int[] {0, 0, 0, 1, 1, 1, 2, 2, 2, 3, 3, 3, 4, 4, 4};
        this.paletteIndex = 0;
        this.key = 0;
        this.frames = frames;
        this.variant = variant;
        this.x = x;
        this.y = y;
        this.facing = facing;
        this.previous = previous;
        this.groupId = 1;
        this.initialize();
    }

    /**
     * Fixed defaults are used and previous is not assigned here.
     */
    public AnimationPanel(int x, int y) {
        this.bullets = new ItemList();
        this.finished = new ItemList();
        this.stepIndex = 0;
        this.tickIndex = 0;
        this.visible2 = true;
        this.burstCount = 0;
        this.levelTable = new int[] {0, 0, 0, 1, 1, 1, 2, 2, 2, 3, 3, 3, 4, 4, 4};
        this.paletteIndex = 0;
        this.key = 0;
        // Type 169 picks one of three grids at random and lasts ten ticks; its draw shows the
        // first five frames, two ticks each.
        this.frames = 169;
        this.variant = 0;
        this.x = x;
        this.y = y;
        this.facing = 0;
        this.groupId = 1;
        this.initialize();
    }

    /**
     * boundsX and boundsY are the target point: initialize() takes dx and dy from them, and types
     * such as 13, 23, 49, 62, 73, 74, 75 and 78 aim at or measure distance to it.
     */
    public AnimationPanel(short frames, byte variant, int x, int y, int boundsX, int boundsY, byte facing, Sprite3 previous) {
        this.bullets = new ItemList();
        this.finished = new ItemList();
        this.stepIndex = 0;
        this.tickIndex = 0;
        this.visible2 = true;
        this.burstCount = 0;
        this.levelTable = new int[] {0, 0, 0, 1, 1, 1, 2, 2, 2, 3, 3, 3, 4, 4, 4};
        this.paletteIndex = 0;
        this.key = 0;
        this.frames = frames;
        this.variant = variant;
        this.x = x;
        this.y = y;
        this.boundsX = boundsX;
        this.boundsY = boundsY;
        this.facing = facing;
        this.previous = previous;
        this.groupId = 1;
        this.initialize();
    }

    public AnimationPanel(short frames, byte variant, int x, int y, short spriteType, byte spawnBehavior, byte facing, Sprite3 previous, int extra) {
        this.bullets = new ItemList();
        this.finished = new ItemList();
        this.stepIndex = 0;
        this.tickIndex = 0;
        this.visible2 = true;
        this.burstCount = 0;
        this.levelTable = new int[] {0, 0, 0, 1, 1, 1, 2, 2, 2, 3, 3, 3, 4, 4, 4};
        this.paletteIndex = 0;
        this.key = 0;
        this.frames = frames;
        this.variant = variant;
        this.x = x;
        this.y = y;
        this.facing = facing;
        this.previous = previous;
        // The sprite returned by Sprite3.find for these two values becomes the anchor that many
        // types follow or act on.
        this.anchor = Sprite3.find(spriteType, spawnBehavior);
        // Without a matching sprite the panel is disposed at once and initialize() never runs, so
        // startTime, duration, boundsX, boundsY and groupId are not set here.
        if(this.anchor == null) {
            // no matching sprite to attach to
            this.restart();
        } else {
            this.duration = extra;
            this.startTime = GameBootstrap.lastTickTime;
            // The bounds are copied from the anchor's position before updateFacing() is called.
            this.boundsX = this.anchor.x;
            this.boundsY = this.anchor.y;
            this.updateFacing();
            this.groupId = 1;
            this.initialize();
        }
    }

    // Sets up textures, timing and motion for the current effect type.
    private void initialize() {
        // Displacement to the target point, computed before the switch. Types 13 and 27 first move
        // the bounds onto the anchor and recompute it; the others use it or the bounds directly.
        int dx = boundsX - x;
        int dy = boundsY - y;

        switch (frames) {
            case 0: {
                // layer is the number of ticks each frame stays on screen in the shared draw
                // branch, which shows frame ticks / layer % slotCount.
                layer = 2;
                maxSteps = 6;
                nodeA = new TileGrid(3, 30, 50);
                break;
            }
            case 1: {
                layer = 1;
                maxSteps = 4;
                nodeA = new TileGrid(6, 38, 38);
                break;
            }
            case 2: {
                nodeA = new TileGrid(195, 40, 27, 40, 27);
                nodeB = new TileGrid(32, 45, 45, 34, 34);
                maxSteps = 5;
                break;
            }
            case 3: {
                nodeA = new TileGrid(18, 20, 21);
                layer = 1;
                maxSteps = 4;
                break;
            }
            case 4: {
                nodeA = new TileGrid(19, 50, 54, 35, 38);
                if (variant > 0) {
                    // With a variant above 0 a second grid is used and an effect 47 with variant -
                    // 1 is spawned at the same point.
                    nodeA = new TileGrid(107, 50, 54, 38, 41);
                    BattleScene.addEffect(
                        (short) 47, (byte) (variant - 1), x, y, facing, previous
                    );
                }
                layer = 1;
                maxSteps = 5;
                break;
            }
            case 5: {
                nodeA = new TileGrid(21, 20, 21);
                layer = 1;
                maxSteps = 4;
                break;
            }
            case 6: {
                // Type 6 works in hundredths: x and y are multiplied by 100 below and draw divides
                // them back, and scale 100 is the gravity update adds to vy each tick, one pixel
                // per tick per tick.
                scale = 100;
                nodeA = new TileGrid(298, 24, 24, 6);
                if (variant == 1 || variant == 2
                        || variant == 3) {
                    if (variant == 2 || variant == 3) {
                        nodeA = new TileGrid(299, 26, 26, 2);
                    }
                    nodeB = new TileGrid(27, 24, 24);
                    if (variant == 3) {
                        nodeC = new TileGrid(326, 26, 26, 3);
                    }
                }
                if (previous != null) {
                    // The row drawn from nodeA follows previous's animType.
                    stamp = previous.animType;
                }
                layer = 1;
                maxSteps = FixedTrig.randomBetween(12, 20);
                x *= 100;
                y *= 100;
                // vx and vy come from setupScaledMotion, in the same hundredths as x and y.
                setupScaledMotion();
                break;
            }
            case 7: {
                // Type 7 reads target, set to previous here, without a null check, so previous
                // must be set for this type.
                target = previous;
                nodeA = new TileGrid(12, 15, 15);
                scale = 24;
                maxSteps = 20;
                y = y - 6;
                if (facing == 0) {
                    x = x - 20;
                } else {
                    x = x + 20;
                }
                y = target.posY - target.halfHeight / 2;
                break;
            }
            case 8: {
                nodeA = new TileGrid(30, 38, 38);
                layer = 2;
                maxSteps = 6;
                break;
            }
            case 9: {
                nodeA = new TileGrid(34, 62, 64, 45, 46);
                layer = 2;
                maxSteps = 6;
                break;
            }
            case 10: {
                nodeA = new TileGrid(15 + FixedTrig.randomInt(3), 55, 55, 40, 40);
                layer = 2;
                maxSteps = 6;
                break;
            }
            case 11: {
                // variant becomes 14 or 16 and doubles as the grid id of the first sub-sprite;
                // runState11 adds a second one at tick 2 with grid variant + 1, that is 15 or 17.
                variant = (byte) (14
                        + (FixedTrig.randomInt(2) << 1));
                Sprite4 smallDragon = new Sprite4();
                smallDragon.posX = x;
                smallDragon.posY = y;
                // scaleX is the sub-sprite's lifetime; runState11 removes it once its own tick
                // reaches 6.
                smallDragon.scaleX = 6;
                if (variant == 14) {
                    smallDragon.texture = new TileGrid(
                        variant, 55, 55
                    );
                } else {
                    smallDragon.texture = new TileGrid(
                        variant, 55, 55, 40, 40
                    );
                }
                bullets.add(smallDragon);
                layer = 2;
                maxSteps = 6;
                // An effect 93 with variant 0 is spawned at the same point.
                BattleScene.addEffect(
                    (short) 93, 0, x, y, facing, previous
                );
                break;
            }
            case 12: {
                nodeA = new TileGrid(36, 28, 28);
                if (variant == 1) {
                    nodeA = new TileGrid(106, 28, 28);
                    BattleScene.addEffect(
                            (short) 36, 0, x, y, facing, previous
                    );
                }
                layer = 2;
                maxSteps = 6;
                break;
            }
            case 13: {
                // Aims at the anchor's mid-height, posY minus half of halfHeight, instead of the
                // constructor's bounds.
                if (anchor != null) {
                    boundsX = anchor.posX;
                    boundsY = anchor.posY - anchor.halfHeight / 2;
                }
                dx = boundsX - x;
                dy = boundsY - y;
                // Variants 3 to 5 use another body grid plus trail and flash grids, variant 5 with
                // its own trail grid; variants 1 and 2 add the trail grid, and 2 the flash grid
                // too. runState13 adds trail sprites only when variant is above 0.
                if (variant == 3 || variant == 4 || variant == 5) {
                    nodeB = new TileGrid(69, 14, 48);
                    nodeC = new TileGrid(27, 24, 32);
                    nodeA = new TileGrid(275, 35, 25);
                    if (variant == 4 || variant == 5) {
                        nodeA = new TileGrid(318, 35, 25);
                    }
                    if (variant == 5) {
                        nodeB = new TileGrid(410, 3);
                    }
                } else {
                    if (variant == 1 || variant == 2) {
                        nodeB = new TileGrid(69, 14, 48);
                        if (variant == 2) {
                            nodeC = new TileGrid(27, 24, 32);
                        }
                    }
                    nodeA = new TileGrid(44, 25, 15);
                }
                layer = 1;
                scale = 12;
                moveTowards(
                    dx, dy, null
                );
                // Random start frame that draw adds to ticks / layer before wrapping by slotCount.
                cooldown = FixedTrig.randomInt(nodeA.slotCount);
                break;
            }
            case 14: {
                nodeA = new TileGrid(42, 53, 48);
                // Type 14 drifts down 4 per tick; its draw shows frames only in the first four
                // ticks.
                vy = 4;
                maxSteps = 4;
                layer = 2;
                break;
            }
            case 15: {
                target = previous;
                maxSteps = 15;
                break;
            }
            case 16: {
                maxSteps = 3;
                if (variant < 0) {
                    nodeA = new TileGrid(301, 80, 32, 3);
                } else {
                    nodeA = new TileGrid(300, 80, 25, 3);
                }
                if (previous != null) {
                    stamp = previous.animType;
                }
                layer = 2;
                vx = -4;
                if (facing == 2) {
                    vx = 4;
                }
                break;
            }
            case 17: {
                nodeA = new TileGrid(39, 53, 28);
                // Type 17 uses variant as its hold length: update ends it at maxSteps + 6, and
                // draw climbs to frame 2, holds it, then steps back one frame every 3 ticks after
                // maxSteps. With variant 20 it shows frame 2 from tick 2 and frame 1 from tick 23
                // until it ends at 26.
                maxSteps = variant;
                mode = -1;
                break;
            }
            case 18: {
                nodeA = new TileGrid(33, 62, 42, 40, 27);
                maxSteps = 10;
                layer = 2;
                vy = -2;
                break;
            }
            case 19: {
                if (variant == 0) {
                    nodeA = new TileGrid(14, 55, 55);
                    nodeB = new TileGrid(15, 55, 55, 40, 40);
                } else if (variant == 1) {
                    nodeA = new TileGrid(16, 55, 55, 40, 40);
                    nodeB = new TileGrid(17, 55, 55, 40, 40);
                }
                maxSteps = 8;
                layer = 2;
                break;
            }
            case 20: {
                nodeA = new TileGrid(49, 70, 70, 50, 50);
                layer = 2;
                maxSteps = 6;
                // Random value that draw passes as the facing argument instead of this.facing.
                cooldown = FixedTrig.randomInt(8);
                break;
            }
            case 21: {
                initType21();
                break;
            }
            case 22: {
                initType22();
                break;
            }
            case 23: {
                scale = 14;
                prepareShot();
                moveTowards(dx, dy, null);
                break;
            }
            case 24: {
                initType24();
                break;
            }
            case 25: {
                if (variant == 4) {
                    nodeA = new TileGrid(281, 29, 50);
                } else {
                    nodeA = new TileGrid(68, 28, 44);
                    if (variant == 1 || variant == 2
                            || variant == 3) {
                        nodeB = new TileGrid(69, 14, 48);
                        if (variant == 2 || variant == 3) {
                            nodeC = new TileGrid(27, 24, 32);
                        }
                    }
                }
                // drag is the x of the nodeB flash beside the body: x + 5 when facing is 0, x - 5
                // otherwise; draw uses it only for variants 1 to 3.
                drag = x - 5;
                if (facing == 0) {
                    drag = x + 5;
                }
                layer = 2;
                maxSteps = 6;
                if (variant == 3) {
                    maxSteps = 4;
                }
                break;
            }
            case 26: {
                if (variant == 2) {
                    nodeA = new TileGrid(278, 70 ,70);
                } else if (variant == 3) {
                    nodeA = new TileGrid(279, 70 ,70);
                } else if (variant == 4) {
                    nodeA = new TileGrid(420, 70 ,70);
                } else {
                    nodeA = new TileGrid(70, 52, 60, 36, 41);
                }
                layer = 1;
                maxSteps = 6;
                // draw shows this sequence directly and, one tick later, mirrored, so the picture
                // lasts one tick longer than the table.
                frameTable = new int[] {
                    0, 1, 2, 0, 3
                };
                if (variant == 1) {
                    // Variant 1 shortens both the life and the table to three frames.
                    maxSteps = 4;
                    frameTable = new int[] {
                        0, 2, 0
                    };
                }
                break;
            }
            case 27: {
                if (anchor != null) {
                    // Type 27 aims at the anchor's posY itself, not its mid-height as type 13
                    // does.
                    boundsX = anchor.posX;
                    boundsY = anchor.posY;
                }
                dx = boundsX - x;
                dy = boundsY - y;
                nodeA = new TileGrid(72, 32, 60);
                nodeB = new TileGrid(27, 24, 32);
                layer = 2;
                scale = 12;
                moveTowards(
                        dx, dy, null
                );
                break;
            }
            case 28: {
                layer = 1;
                nodeA = new TileGrid(9, 63, 21);
                // 3 << 3 is 24 ticks; update raises the effect 3 per tick and spawns effect 50 at
                // ticks 3, 9 and 15.
                maxSteps = 3 << 3;
                vy = -3;
                if (target != null) {
                    x = target.posX;
                    y = target.posY - target.halfHeight / 2;
                }
                BattleScene.addEffect(
                    (short) 50, 0, x, y, facing, previous
                );
                break;
            }
            case 29: {
                // The start point is kept in drag and friction for the muzzle frames nodeA shows
                // there during the first 4 ticks while x and y move on.
                drag = x;
                friction = y;
                maxSteps = 20;
                nodeA = new TileGrid(74, 60, 74);
                nodeB = new TileGrid(75, 82, 25);
                nodeC = new TileGrid(18, 20, 21);
                break;
            }
            case 30: {
                // Scatter types keep their origin in drag and friction multiplied by 1000, the
                // same thousandths as the Scroller ends, which draw divides by 1000.
                paletteIndex = variant;
                drag = x * 1000;
                friction = y * 1000;
                maxSteps = FixedTrig.randomBetween(4, 6);
                scale = 5;
                baseX = 10;
                baseY = 20;
                // burstCount 4 gives 8 lines per burst, since setupScatter adds every line
                // together with a partner in the opposite direction.
                burstCount = 4;
                setupScatter(
                        scale, baseX, baseY, 0, burstCount
                );
                break;
            }
            case 31: {
                initType31();
                break;
            }
            case 32: {
                initType32();
                break;
            }
            case 33: {
                maxSteps = 8;
                target = previous;
                break;
            }
            case 34: {
                nodeA = new TileGrid(104, 30, 30);
                layer = 2;
                maxSteps = 6;
                break;
            }
            case 35: {
                nodeA = new TileGrid(89, 28, 44);
                layer = 2;
                maxSteps = 6;
                break;
            }
            case 36: {
                if (variant == 1) {
                    nodeA = new TileGrid(283, 22, 28);
                } else {
                    nodeA = new TileGrid(78, 22, 28);
                }
                // Type 36 moves by this velocity for maxSteps ticks and ends on the tick after.
                vx = FixedTrig.randomNonZero(2);
                vy = -3;
                maxSteps = FixedTrig.randomBetween(7, 12);
                break;
            }
            case 37: {
                drag = x;
                friction = y;
                maxSteps = 20;
                nodeA = new TileGrid(69, 14, 48);
                if (variant == 1) {
                    nodeB = new TileGrid(103, 35, 19, 35, 19);
                    nodeC = new TileGrid(18, 20, 21);
                } else {
                    nodeB = new TileGrid(102, 35, 19);
                }
                break;
            }
            case 38: {
                maxSteps = 5;
                if (variant == 1) {
                    nodeA = new TileGrid(104, 30, 30);
                } else if (variant == 2) {
                    nodeA = new TileGrid(243, 36, 36);
                } else if (variant == 3) {
                    nodeA = new TileGrid(82, 30, 30);
                } else {
                    nodeA = new TileGrid(82, 30, 30);
                }
                break;
            }
            case 39: {
                maxSteps = 8;
                if (anchor != null) {
                    // Placed 20 above the top of the anchor, posY - halfHeight - 20; update keeps
                    // it there on every tick.
                    x = anchor.posX;
                    y = anchor.posY - anchor.halfHeight - 20;
                }
                if (variant == 3) {
                    nodeA = new TileGrid(25, 80, 40);
                } else if (variant == 2) {
                    nodeA = new TileGrid(328, 38, 27);
                } else {
                    nodeA = new TileGrid(95, 32, 27);
                }
                break;
            }
            case 40: {
                maxSteps = 6;
                if (anchor != null) {
                    x = anchor.posX;
                    y = anchor.posY - anchor.halfHeight - 20;
                }
                if (variant == 2) {
                    nodeA = new TileGrid(328, 38, 27);
                    nodeB = new TileGrid(329, 56, 31);
                } else {
                    nodeA = new TileGrid(95, 32, 27);
                    nodeB = new TileGrid(97, 56, 31);
                }
                // nodeC is the drop that draw shows on even ticks, 14 lower per tick below the
                // body.
                nodeC = new TileGrid(96, 28, 79, 1);
                break;
            }
            case 41: {
                maxSteps = 4;
                nodeA = new TileGrid(93, 64, 48, 41, 31);
                break;
            }
            case 42: {
                maxSteps = 4;
                nodeA = new TileGrid(98, 78, 70, 56, 50);
                break;
            }
            case 44: {
                maxSteps = 9;
                target = previous;
                break;
            }
            case 45: {
                mode = -1;
                nodeA = new TileGrid(168, 112, 69, 89, 55);
                maxSteps = 8;
                layer = 2;
                break;
            }
            case 46:
            case 159: {
                initType46();
                break;
            }
            case 47: {
                initType47();
                break;
            }
            case 48: {
                initType48();
                break;
            }
            case 49: {
                initType49();
                break;
            }
            case 50: {
                initType50();
                break;
            }
            case 51: {
                // target is read without a null check two lines down, so previous must be set for
                // type 51.
                target = previous;
                maxSteps = 16;
                if (facing == 0) {
                    x = x - 20;
                } else {
                    x = x + 20;
                }
                y = target.posY - target.halfHeight / 2;
                nodeB = new TileGrid(23, 24, 24);
                nodeA = new TileGrid(27, 24, 24);
                break;
            }
            case 52: {
                nodeA = new TileGrid(118, 62, 64, 47, 48);
                maxSteps = 8;
                layer = 2;
                BattleScene.addEffect(
                    (short) 63, 0, x, y, facing, previous
                );
                break;
            }
            case 53: {
                nodeA = new TileGrid(121, 32, 32);
                maxSteps = 12;
                layer = 2;
                break;
            }
            case 54: {
                initType54();
                break;
            }
            case 55: {
                nodeA = new TileGrid(100, 15, 20);
                maxSteps = 10;
                layer = 2;
                if (anchor != null) {
                    x = anchor.posX;
                    y = anchor.posY;
                }
                break;
            }
            case 56: {
                nodeA = new TileGrid(8, 40, 47, 40, 47);
                maxSteps = 4;
                // closed is set on the anchor unless its mode is 4; update moves the anchor at
                // tick 3 and clears closed when the effect ends.
                if (anchor != null && anchor.mode != 4) {
                    anchor.closed = true;
                }
                break;
            }
            case 57: {
                nodeA = new TileGrid(107, 50, 54, 38, 41);
                maxSteps = 10;
                layer = 2;
                break;
            }
            case 58: {
                nodeA = new TileGrid(138, 62, 64, 47, 48);
                maxSteps = 8;
                layer = 2;
                BattleScene.addEffect(
                    (short) 63, 0, x, y, facing, previous
                );
                break;
            }
            case 59: {
                initType59();
                break;
            }
            case 60: {
                initType60();
                break;
            }
            case 61: {
                layer = 1;
                maxSteps = 4;
                nodeA = new TileGrid(143, 38, 38);
                break;
            }
            case 62:
                mode = -1;
                if (RegionMap.currentLevel == 2) {
                    nodeA = new TileGrid(154, 20, 15);
                } else {
                    nodeA = new TileGrid(151, 20, 15);
                }
                // Length is one tick per 10 pixels of horizontal gap plus 20, forced odd so that
                // maxSteps - 20, the last tick that leaves a particle, is odd and is met by the
                // odd-tick spawner in update. Example: a 100-pixel gap gives 30, raised to 31, so
                // particles appear at ticks 1, 3, ..., 11.
                maxSteps = FixedTrig.abs(boundsX - x) / 10 + 20;
                if((maxSteps%2)==0)
                {
                    maxSteps++;
                }
                // Travels 10 per tick towards the side of the target point.
                vx = 10;
                if (boundsX < x) {
                    vx = -10;
                }
                break;
            case 63:
                mode = -1;
                // lastTick picks the row of three tiles drawSpecialEffect uses: randomInt(3) when
                // variant is 2 or less, otherwise variant itself.
                if(variant<=2){
                    lastTick = FixedTrig.randomInt(3);
                }else{
                    lastTick=variant;
                }
                nodeA=new TileGrid(245,25,21,3);
                maxSteps=FixedTrig.randomBetween(30,50);
                break;
            case 64: {
                if (variant == 1) {
                    nodeA = new TileGrid(279, 70 ,70);
                } else if (variant == 2) {
                    nodeA = new TileGrid(420, 70 ,70);
                } else {
                    nodeA = new TileGrid(169, 52, 60, 40, 46);
                }
                layer = 1;
                maxSteps = 4;
                break;
            }
            case 65: {
                nodeA = new TileGrid(171, 153, 84, 100, 54);
                layer = 2;
                maxSteps = 8;
                mode = -1;
                break;
            }
            case 66:{
                mode = -1;
                nodeA = new TileGrid(226, 13, 11, 3);
                maxSteps = FixedTrig.randomBetween(15, 20);
                break;
            }
            case 68: {
                nodeA = new TileGrid(177, 48, 56, 40, 47);
                maxSteps = 8;
                layer = 2;
                BattleScene.addEffect(
                    (short) 59, 0, x, y - 10, facing, previous
                );
                break;
            }
            case 69:{
                // Type 69 is timed by clock: update ends it once flags units of lastTickTime have
                // passed since startTime.
                startTime = GameBootstrap.lastTickTime;
                initWithCount(2);
                flags = 3000;
                break;
            }
            case 70:{
                // Type 70 ends by ticks instead, and at tick 30 update moves the anchor to the
                // bounds, which initWithCount sets to this effect's constructor position.
                maxSteps = 40;
                initWithCount(5);
                break;
            }
            case 71: {
                nodeA = new TileGrid(190, 30, 30);
                maxSteps = 6;
                layer = 2;
                break;
            }
            case 72: {
                maxSteps = 3;
                nodeA = new TileGrid(191, 60, 17);
                layer = 2;
                vx = -3;
                if (facing == 2) {
                     vx = 3;
                }
                break;
            }
            case 73: {
                scale = 2;
                // One tick per 2 pixels of horizontal gap, plus one: a 40-pixel gap gives 21
                // ticks. update then moves one end of the line by scale on one axis and the other
                // end on the other axis.
                maxSteps = FixedTrig.abs(boundsX - x) / scale + 1;
                break;
            }
            case 74: {
                scale = 2;
                maxSteps = FixedTrig.abs(boundsX - x) / scale + 1;
                mode = -1;
                break;
            }
            case 75: {
                scale = 5;
                nodeA = new TileGrid(192, 25, 25);
                nodeB = new TileGrid(51, 9, 9);
                nodeC = new TileGrid(52, 5, 5);
                moveTowards(
                    boundsX - x, boundsY - y, null
                );
                break;
            }
            case 76: {
                initType76();
                break;
            }
            case 77: {
                layer = 2;
                nodeA = new TileGrid(85, 34, 34, 28, 28);
                maxSteps = 12;
                break;
            }
            case 78: {
                scale = 8;
                nodeA = new TileGrid(192, 25, 25);
                nodeB = new TileGrid(51, 9, 9);
                nodeC = new TileGrid(52, 5, 5);
                moveTowards(
                    boundsX - x, boundsY - y, null
                );
                break;
            }
            case 79: {
                if (levelUpGrid == null) {
                    levelUpGrid = new TileGrid(Sprite.load("/interface/levelup.png"), 115, 35);
                }
                nodeA = levelUpGrid;
                vy = -3;
                // Odd variants rise 2 per tick instead of 3. For negative odd variants variant % 2
                // is -1 in Java, so they keep -3.
                if (variant % 2 == 1) {
                    vy = -2;
                }
                maxSteps = 18;
                // lastTick is the frame of the levelup grid draw shows, taken from variant.
                lastTick = variant;
                break;
            }
            case 80: {
                nodeA = new TileGrid(11, 40, 50);
                maxSteps = 4;
                layer = 2;
                break;
            }
            case 81: {
                nodeA = new TileGrid(106, 28, 28);
                maxSteps = 6;
                layer = 2;
                break;
            }
            case 82: {
                nodeA = new TileGrid(198, 40, 40);
                nodeB = new TileGrid(85, 34, 34, 28, 28);
                maxSteps = 6;
                layer = 2;
                break;
            }
            case 83: {
                initType83();
                break;
            }
            case 84: {
                initType84();
                break;
            }
            case 85: {
                startTime2 = GameBootstrap.lastTickTime;
                paletteIndex = variant;
                drag = x * 1000;
                friction = y * 1000;
                maxSteps = FixedTrig.randomBetween(4, 6);
                scale = 5;
                baseX = 10;
                baseY = 20;
                burstCount = 4;
                setupScatter(
                        scale, baseX, baseY, 10, burstCount
                );
                nodeA = new TileGrid(51, 9, 9);
                nodeB = new TileGrid(52, 5, 5);
                break;
            }
            case 86: {
                layer = 2;
                maxSteps = 6;
                nodeA = new TileGrid(84, 64, 40);
                break;
            }
            case 87: {
                scale = 100;
                nodeA = new TileGrid(80, 30, 15);
                layer = 2;
                maxSteps = FixedTrig.randomBetween(6, 12);
                x *= 100;
                y *= 100;
                setupScaledMotion();
                break;
            }
            case 88: {
                nodeA = new TileGrid(46, 70, 100, 49, 70);
                frameTable = new int[] {
                    0, 0, 0, 1, 1, 1, 2, 2, 2, 2, 2, 2, 2, 3, 3, 3, 4, 4, 4, 4, 4,
                };
                // maxSteps equals the table length, 21. The first 4 is at index 16, so update
                // starts the fall there and does not read the table on later ticks.
                maxSteps = frameTable.length;
                BattleScene.addEffect(
                        (short) 17, FixedTrig.randomBetween(20, 30), x, y, facing, previous
                );
                break;
            }
            case 89: {
                nodeA = new TileGrid(34, 62, 64, 45, 46);
                maxSteps =6;
                layer = 2;
                break;
            }
            case 90: {
                if (variant == 1) {
                    nodeA = new TileGrid(195, 40, 27, 40, 27);
                } else {
                    nodeA = new TileGrid(26, 40, 20);
                }
                layer = 2;
                maxSteps = 4;
                break;
            }
            case 91: {
                maxSteps = 4;
                frameTable = new int[] {
                    4, 3, 2, 0
                };
                nodeA = new TileGrid(121, 32, 32);
                break;
            }
            case 92: {
                maxSteps = 4;
                frameTable = new int[] {
                    4, 4, 5, 5
                };
                nodeA = new TileGrid(85, 34, 34, 28, 28);
                break;
            }
            case 93: {
                initType93();
                break;
            }
            case 95: {
                // Type 95 bubbles are placed relative to the offset given to draw(GraphicsPainter,
                // int, int); update has no end condition for this type and keeps looping them
                // upward.
                int numSprites = FixedTrig.randomBetween(5, 8);
                for (int i = 0; i < numSprites; i++) {
                    Sprite4 goodFish = new Sprite4(
                        FixedTrig.randomNonZero(20),
                        FixedTrig.randomInt(10)
                    );
                    // startY is the reset height; update snaps a bubble back there once it has
                    // risen 60 above it.
                    goodFish.startY = goodFish.posY;
                    goodFish.velocityY = -FixedTrig.randomBetween(2, 4);
                    bullets.add(goodFish);
                }
                break;
            }
            case 96: {
                initType96();
                break;
            }
            case 97: {
                initType97();
                break;
            }
            case 98: {
                nodeA = new TileGrid(92, 64, 126, 45, 89, 1);
                nodeB = new TileGrid(99, 32, 32);
                maxSteps = 16;
                break;
            }
            case 99: {
                nodeA = new TileGrid(201, 64, 50, 45, 35);
                nodeB = new TileGrid(202, 40, 92, 30, 69, 1);
                nodeC = new TileGrid(99, 32, 32);
                maxSteps = 12;
                break;
            }
            case 100: {
                nodeA = new TileGrid(144, 37, 55);
                layer = 3;
                maxSteps = 6;
                break;
            }
            case 101: {
                initType101();
                break;
            }
            case 102:
                initType102();
                break;
            case 103: {
                initType103();
                break;
            }
            case 104:
                initType104();
                break;
            case 105:
                initType105();
                break;
            case 106:
                maxSteps = 10;
                nodeA = new TileGrid(101, 40, 47);
                break;
            case 107:{
                initType59();
                break;
            }
            case 108:
                // With GameBootstrap.isEnabled() this sets visible, the same flag restart() sets,
                // yet the particles below are still built.
                if (GameBootstrap.isEnabled()) {
                    this.visible = true;
                }
                initType108();
                break;
            case 109: {
                if (GameBootstrap.isEnabled()) {
                    visible = true;
                }
                nodeA = new TileGrid(223, 19, 15);
                layer = 2;
                // One pass over the grid: slotCount frames of layer ticks each, so 5 slots give 10
                // ticks.
                maxSteps = nodeA.slotCount * layer;
                // Shifted up by one cell height, and left by one cell width when facing is 2.
                y -= nodeA.cellHeight;
                if (facing == 2) {
                    x -= nodeA.cellWidth;
                }
                break;
            }
            case 110:
            case 115: {
                if (GameBootstrap.isEnabled()) {
                    visible = true;
                }
                initType59();
                break;
            }
            case 111: {
                maxSteps = 60;
                nodeA = new TileGrid(238, 30, 73);
                nodeB = new TileGrid(67, 3, 25, 1);
                nodeC = new TileGrid(239, 38, 22, 38, 22);
                for (int i = 0; i < 3; i++) {
                    Sprite4 spark = new Sprite4(
                        FixedTrig.randomNonZero(20),
                        -5 + FixedTrig.randomInt(10)
                    );
                    spark.velocityY = -FixedTrig.randomBetween(12, 20);
                    // Each spark keeps a random nodeB frame in scaleY; spark positions are
                    // relative to x and y, which update keeps on the anchor.
                    spark.scaleY = FixedTrig.randomInt(nodeB.slotCount);
                    bullets.add(spark);
                }
                break;
            }
            case 112: {
                mode = -1;
                nodeA = new TileGrid(246, 49, 21, 35, 15, 4);
                maxSteps = 40;
                break;
            }
            case 113: {
                nodeA = new TileGrid(252, 62, 64, 40, 41);
                nodeB = new TileGrid(174, 40, 40, 4);
                scale = 12;
                // scale is the ring's growth factor per tick in update; variant 2 spreads wider
                // with 14.
                if (variant == 2) {
                    scale = 14;
                }
                maxSteps = 10;
                heading = FixedTrig.randomInt(90);
                break;
            }
            case 114: {
                vx = 3;
                if (facing == 0) {
                    vx = -3;
                }
                nodeA=new TileGrid(259,30,14);
                maxSteps = 4;
                layer = 2;
                break;
            }
            case 116: {
                if (variant == 1){
                    mode = -1;
                }
                nodeA = new TileGrid(268,24,32);
                maxSteps = 20;
                break;
            }
            case 117:
                mode=-1;
                nodeA=new TileGrid(269,24,10);
                if(FixedTrig.randomInt(3)==0)
                {
                    lastTick=1;
                }
                maxSteps =FixedTrig.randomBetween(16,30);
                break;
            case 118:
                nodeA = new TileGrid(144,37,55);
                layer = 3;
                maxSteps = 6;
                break;
            case 119: {
                initType119();
                break;
            }
            case 120: {
                initType120();
                break;
            }
            case 121: {
                // For type 121 the table holds colors, not tiles: draw fills the view with entry
                // ticks / 2, held at the last entry, every tick up to 9 and on even ticks
                // afterwards.
                frameTable = new int[] {
                    -1448732,
                    -659216,
                    -198408,
                    -1,
                    -1
                };
                maxSteps = 16;
                break;
            }
            case 122: {
                maxSteps = 10;
                layer = 2;
                nodeA = new TileGrid(289,  60,60,3);
                break;
            }
            case 123: {
                maxSteps = 8;
                layer = 2;
                nodeA = new TileGrid(290,  60,60,4);
                // variant is the row draw uses, so it is clamped to 3.
                if (variant > 3) {
                    variant = 3;
                }
                break;
            }
            case 124: {
                nodeA = new TileGrid(246,  49, 21, 4);
                // Entry 5 is not a tile: draw splits the source into two regions placed 15 to
                // either side instead. Other entries are tile indices.
                frameTable = new int[] {
                    3, 1, 0, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 0, 1, 2, 3
                };
                maxSteps = frameTable.length;
                mode = -1;
                break;
            }
            case 125:{
                frameTable = new int[] {
                        0, 1, 2, 3, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 3, 2, 1, 0,
                };
                maxSteps = frameTable.length;

                nodeA=new TileGrid(294,57,57,3);
                break;
            }
            case 126: {
                initType126();
                break;
            }
            case 127: {
                initType127();
                break;
            }
            case 128:
                initType128();
                break;
            case 129:
                break;
            case 130: {
                initType130();
                break;
            }
            case 131:
                nodeA = new TileGrid(306, 38, 22, 3);
                break;
            case 132:
                nodeA = new TileGrid(309, 78, 70, 4);
                if (variant == 0) {
                    maxSteps = 4;
                    layer = 1;
                    vx = -6;
                    if (facing == 2) {
                        vx = 6;
                    }
                } else {
                    maxSteps = 16;
                    layer = 1;
                    vx = -16;
                    if (facing == 2) {
                        vx = 16;
                    }
                }
                break;
            case 133: {
                if (variant == 1) {
                    nodeA = new TileGrid(314,96,39);
                } else {
                    nodeA = new TileGrid(312,121,77);
                }
                maxSteps = 30;
                mode = -1;
                break;
            }
            case 134:
                nodeA = new TileGrid(314, 96, 39);
                nodeB = new TileGrid(315, 77, 54, 3);
                maxSteps = 30;
                mode = -1;
                break;
            case 135:
                nodeA = new TileGrid(320,62,44);
                maxSteps = 4;
                layer = 2;
                vx = -20;
                if (facing == 2) {
                    vx = 20;
                }
                break;
            case 136:
                nodeA = new TileGrid(321, 52, 70, 3);
                layer = 1;
                // Rows 13 to 15 and 17 to 19 draw three tiles at once; the empty rows leave gaps
                // in the sequence.
                frameGroups = new int[][] {
                    {0}, {3}, {}, {}, {}, {1}, {4}, {}, {}, {},
                    {2}, {5}, {}, {3, 2, 1}, {0, 2, 4}, {3, 5, 4}, {}, {3, 2, 1}, {0, 2, 4}, {3, 5, 4}
                };
                maxSteps = frameGroups.length;
                break;
            case 137: {
                initType137();
                break;
            }
            case 138:
                maxSteps = 5;
                nodeA=new TileGrid(243,36,36,4);
                break;
            case 139:
                if(variant==1){
                    nodeA=new TileGrid(407,52,199,1);
                }else{
                    nodeA=new TileGrid(327,38,198,1);
                }

                if(variant==1){
                    // -1 entries are ticks on which draw shows nothing, which gives a blink
                    // between frames.
                    frameTable=new int[]{
                            0, 0, -1, 1, -1, 0, 0, -1, 1,1
                    };
                }else{
                    frameTable=new int[]{
                            0,0,-1,1,-1,2,2,-1,3
                    };
                }

                maxSteps = frameTable.length;
                break;
            case 140:
            case 167: {
                initType140();
                break;
            }
            case 141: {
                sideFlag = variant;
                nodeA = new TileGrid(335,80, 80, (byte) 2, sideFlag);
                maxSteps = 8;
                layer=2;
                break;
            }
            case 142: {
                nodeA = new TileGrid(46, 70, 100, 49, 70);
                if (variant == 1) {
                    frameTable = new int[] {
                        0, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 4, 4
                    };
                } else {
                    frameTable = new int[] {
                        0, 0, 0, 0, 0, 0, 0, 0, 0, 4, 4
                    };
                }
                maxSteps = frameTable.length;
                BattleScene.addEffect(
                        (short) 17, FixedTrig.randomBetween(20, 30), x, y, facing, previous
                );
                break;
            }
            case 143:
                // Only variants 0 to 11 have a grid; any other value marks the effect done at once
                // and returns before maxSteps and vy are set.
                if (variant >=0 && variant <=11 ) {
                    nodeA = new TileGrid(338+variant,1);
                }else{
                    this.visible=true;
                    return;
                }
                maxSteps=30;
                // Starts upward with a small random change; update slows it by 1 per tick until it
                // stops.
                vy = -9 +FixedTrig.randomNonZero(3);
                break;
            case 144:
                paletteIndex = variant;
                mode = -1;
                drag = x * 1000;
                friction = y * 1000;
                maxSteps = FixedTrig.randomBetween(4, 6);
                // Type 144 builds 8 pairs per burst, and with count 8 setupScatter gives each line
                // an extra length of 50 to 70 instead of 13 to 23.
                scale = 7;
                baseX = 15;
                baseY = 20;
                burstCount = 8;
                setupScatter(
                        scale, baseX, baseY, 0, burstCount
                );
                break;
            case 145:
                paletteIndex = variant;
                mode = -1;
                drag = x * 1000;
                friction = y * 1000;
                maxSteps = FixedTrig.randomBetween(4, 6);
                scale = 5;
                baseX = 10;
                baseY = 15;
                burstCount = 4;
                setupScatter(
                        scale, baseX, baseY, 0, burstCount
                );
                break;
            case 146: {
                nodeA = new TileGrid(85, 34, 34, 28, 28);
                // inner ring: four shards at uneven angles
                int angle = 30;
                for (int i = 0; i < 4; i++) {
                    // Positions are in thousandths, x * 1000, matching the / 1000 in draw.
                    Sprite4 shard = new Sprite4(x * 1000, y * 1000);
                    shard.velocityX = FixedTrig.cos(angle) * 7;
                    shard.velocityY = FixedTrig.sin(angle) * 7;
                    bullets.add(shard);
                    // The angles come out as 30, 150, 210 and 330: the step is 120 after the first
                    // and third shard and 60 after the second.
                    if (i != 0 && i != 2) {
                        angle += 60;
                    } else {
                        angle += 120;
                    }
                }
                // outer ring: four faster shards at right angles
                int outerAngle = 0;
                for (int i = 0; i < 4; i++) {
                    Sprite4 shard = new Sprite4(x * 1000, y * 1000);
                    // Outer shards at 0, 90, 180 and 270, with speed factor 12 instead of 7.
                    shard.velocityX = FixedTrig.cos(outerAngle) * 12;
                    shard.velocityY = FixedTrig.sin(outerAngle) * 12;
                    bullets.add(shard);
                    outerAngle += 90;
                }
                maxSteps = 10;
                break;
            }
            case 147:
                initType147();
                break;
            case 148: {
                nodeA = new TileGrid(312,  121, 77);
                maxSteps = 20;
                mode = -1;
                break;
            }
            case 149:
                nodeA = new TileGrid(327,38,198,1);
                maxSteps = 4;
                layer = 1;
                // Types 149 to 153 read anchor without a null check, so they need the constructor
                // that finds one.
                y = anchor.posY ;
                break;
            case 150: {
                nodeA = new TileGrid(367, 35, 14);
                maxSteps = 1000;
                layer = 2;
                y = anchor.posY - anchor.halfHeight;
                break;
            }
            case 151:
                nodeA = new TileGrid(87, 35, 35, 5);
                maxSteps = 5;
                layer = 1;
                y = anchor.posY - anchor.halfHeight / 2;
                break;
            case 152: {
                nodeA=new TileGrid(368,56,92);
                maxSteps=1000;
                frameTable = new int[] {
                    -1, -1, 0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 1, 1,
                };
                y=anchor.posY+4;
                break;
            }
            case 153:{
                nodeA=new TileGrid(369,37,59);
                nodeB= new TileGrid(370,14,16);
                nodeC=new TileGrid(221,5,5,4);

                maxSteps=250;
                // Type 153 takes over the anchor: its mode becomes 2 and it gets a new UnitMover
                // as controller2.
                anchor.mode=2;

                Cell cell=new Cell((short)9999,(short)256);
                anchor.controller2=new UnitMover(anchor, null, cell);

                // Placed 3 to the side of the anchor, the other side when the anchor's facing is
                // 0.
                x=anchor.posX+3;
                if(anchor.facing==0)
                {
                    x=anchor.posX-3;
                }
                break;
            }
            case 154:
            case 155:
                initType154();
                break;
            case 156:{
                nodeA=new TileGrid(381,64,35);
                vy=-6;
                y=anchor.posY - anchor.halfHeight;

                // friction is the lift update accumulates and draw adds to y; with vy -6 it climbs
                // to -21 and stays there.
                friction=0;
                maxSteps=1000;
                break;
            }
            case 157:{
                nodeA=new TileGrid(382,58,80,3);
                vx = FixedTrig.randomInt(3);
                if(facing==0)
                {
                    vx=-vx;
                }

                // Staggers the start height by (columnCount % 10) * 2, 0 to 18, so effects made on
                // different counts sit at different heights.
                y-=(GameBootstrap.columnCount%10)<<1;

                maxSteps=15;
                // A random starting ticks shortens this effect's fixed life of 15 by that many
                // ticks.
                ticks=FixedTrig.randomInt(4);

                mode=-1;
                break;
            }
            case 158: {
                // The anchor's facing is copied first because the layout below depends on it.
                facing=(byte)anchor.facing;
                nodeA=new TileGrid(385,15,27);
                nodeB=new TileGrid(386,12,22);
                nodeC=new TileGrid(221,5,5,4);
                nodeD=new TileGrid(18,20,21);

                maxSteps=130;
                anchor.mode=2;
                Cell cell=new Cell((short)9999,(short)257);
                y-=15;
                anchor.controller2=new UnitMover(anchor, null, cell);

                x=anchor.posX+25;
                // x sits 25 to the anchor's side and drag, where nodeB and nodeD are drawn, 14
                // back from x; both sides swap when facing is 0.
                drag = x - 14;
                if(facing==0)
                {
                    x=anchor.posX-25;
                    drag = x + 14;
                }
                friction=y;
                turnRate=1;
                if (facing == 2) {
                    turnRate = -1;
                }
                break;
            }
            case 160: {
                initType160();
                break;
            }
            case 161: {
                initType161();
                break;
            }
            case 162:
                initType162();
                break;
            case 163:
                nodeA = new TileGrid(392, 101,44);
                mode = -1;
                maxSteps = 190;
                // Type 163 keeps its draw point in drag and friction, 24 below y, while x and y
                // stay where they were given.
                drag = x;
                friction = y + 24;
                startTime = GameBootstrap.lastTickTime;
                break;
            case 164: {
                initType164();
                mode = -1;
                break;
            }
            case 166:
                // Type 166 draws nothing and has no frames of its own: its sequence is empty, so it
                // ends at its first update.
                frameSequence = new int[0];
                break;
            case 168: {
                initType168();
                break;
            }
            case 169:
                initType169();
                break;
            case 170:
                nodeA = new TileGrid(414, 8);
                maxSteps = 16;
                mode = -1;
                break;
            case 171: {
                nodeA = new TileGrid(408, 4);
                maxSteps = 8;
                layer = 2;
                break;
            }
            case 172: {
                nodeA = new TileGrid(402, 4);
                maxSteps = 12;
                break;
            }
            case 173: {
                nodeA = new TileGrid(403, 2);
                maxSteps = 4;
                break;
            }
            case 174: {
                nodeA = new TileGrid(411, 3);
                maxSteps = 12;
                break;
            }
            case 175: {
                maxSteps = 15;
                if (anchor != null) {
                    x = anchor.posX;
                    y = anchor.posY - anchor.halfHeight - 20;
                }
                nodeA = new TileGrid(25, 80, 40);
                nodeB = new TileGrid(329, 56, 31);
                nodeC = new TileGrid(238, 30, 73);
                nodeD = new TileGrid(195, 2);
                break;
            }
            case 176:
                nodeA = new TileGrid(71, 5);
                maxSteps = 5;
                break;
            case 177:
                if (variant == 0) {
                    nodeA = new TileGrid(Sprite.load("/interface/pvp3_e.png"), 1);
                } else if (variant == 1) {
                    nodeA = new TileGrid(Sprite.load("/interface/pvp4_e.png"), 1);
                }
                vy = -3;
                if (variant % 2 == 1) {
                    vy = -2;
                }
                maxSteps = 18;
                lastTick = 0;
                break;
            case 178: {
                nodeA = new TileGrid(Sprite.load("/eff/goal.png"),4);
                maxSteps=30;
                nodeC = new TileGrid(Sprite.load("/eff/khungthanh.png"),1);
                nodeB = new TileGrid(Sprite.load("/eff/ball.png"),4);

                x=anchor.posX;
                y=anchor.posY;
                // The goal sits 200 to the right of and 30 above the anchor; nodeA and nodeC are
                // drawn there and nodeB at x and y.
                boundsX=x+200;
                boundsY=y-30;

                vx=5;
                vy=-1;

                scale=10;
                // The aim point is raised by a random amount below 20 for this call only; the
                // bounds stay on the goal.
                moveTowards(boundsX-x, boundsY-y-FixedTrig.randomInt(20), null);
                maxSteps=40;
                // The anchor is taken over as in type 153, with mode 2 and a new UnitMover.
                anchor.dirState=2;
                anchor.mode=2;

                Cell cell=new Cell((short)9999,(short)280);
                anchor.controller2=new UnitMover(anchor, null, cell);
                break;
            }
            default:
                break;
        }
    }

    /**
     * ticks is raised first, so after restart() sets it to -1 the next update runs with 0. Each
     * branch either calls finish() and returns, breaks, or returns from a runStateNN helper;
     * branches that call finish() without returning still run the rest of their tick.
     */
    public final void update() {
        ticks++;
        switch (frames) {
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
                // Shared branch for plain frame effects: move by the velocity and end at maxSteps;
                // draw shows their frames from ticks.
                x += vx;
                y += vy;
                // Stop at the bounds and sink slightly once they are reached.
                if (x > boundsX && boundsX != 0 && boundsY != 0) {
                    x = boundsX;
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
                if (variant == 3) {
                    // Trail particles left behind the projectile.
                    for (int i = 0; i < bullets.size(); i++) {
                        Sprite4 particle = (Sprite4) bullets.get(i);
                        particle.tick++;
                        // Trail particles expire against nodeC.columns, not their own
                        // lifetime.
                        if (particle.tick >= nodeC.columns) {
                            bullets.removeAt(i);
                            i--;
                        }
                    }
                    // A new trail particle every third tick while still in flight, but not when
                    // GameBootstrap.enabled is set; its position stays in hundredths.
                    if (ticks < maxSteps && ticks % 3 == 0 && !GameBootstrap.enabled) {
                        Sprite4 particle = new Sprite4(x, y);
                        bullets.add(particle);
                    }
                }
                x += vx;
                y += vy;
                // scale is the gravity here: vy grows by it on every tick.
                vy += scale;
                // Variant 3 waits until its trail is gone before ending.
                if (ticks >= maxSteps && (variant != 3
                        || bullets.size()
                        == 0)) {
                    if (frames == 128) {
                        BattleScene.addEffect((short) 92,
                                0, x / 100, y / 100, facing, previous);
                    }
                    finish();
                    return;
                }
                break;
            case 7:
                // Each Particle advances itself; once its tickCount reaches height it has arrived,
                // so it is removed and an effect 1 is spawned at its hitLeft, hitTop point.
                for (int i = 0; i < bullets.size(); i++) {
                    Particle shot;
                    (shot = (Particle) bullets.get(i)).tick();
                    if (shot.tickCount >= shot.height) {
                        bullets.remove(shot);
                        BattleScene.addEffect((short) 1,
                                0, shot.hitLeft, shot.hitTop, facing, previous);
                        i--;
                    }
                }
                // Four shots, at ticks 10, 13, 16 and 19, each aimed 140 pixels ahead in the
                // direction the target faces, to the left when target.direction is 0.
                if (ticks == 10 || ticks == 13 || ticks == 16 || ticks == 19) {
                    boundsX = x + (target.direction == 0 ? -140 : 140);
                    boundsY = y;
                    updateFacing();
                    int dx = boundsX - x;
                    int dy = boundsY - y;
                    int angle = FixedTrig.arcTan2(dx, dy);
                    Particle shot;
                    (shot = moveTowards(dx, dy, new Particle())).frameDelay = directionForAngle(angle);
                    bullets.add(shot);
                    BattleScene.addEffect((short) 3,
                            0, x, y, facing, previous);
                }
                // Ends only after maxSteps and once every shot has landed.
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
                // Three type 16 effects at ticks 5, 10 and 15 with variants 1, 2 and 1; offsets
                // are mirrored when facing is 0. target is previous here, as initialize() set it.
                if (ticks == 5) {
                    int offset = 20;
                    if (facing == 0) {
                        offset = -20;
                    }
                    BattleScene.addEffect((short) 16,
                            1, x + offset, previous.posY - target.halfHeight / 2 - 10 + 5, facing, previous);
                }
                if (ticks == 10) {
                    int offset = 30;
                    if (facing == 0) {
                        offset = -30;
                    }
                    BattleScene.addEffect((short) 16,
                            2, x + offset, target.posY - target.halfHeight / 2 + 5, facing, previous);
                }
                if (ticks == 15) {
                    int offset = 20;
                    if (facing == 0) {
                        offset = -20;
                    }
                    BattleScene.addEffect((short) 16,
                            1, x + offset, target.posY - target.halfHeight / 2 - 10 + 5, facing, previous);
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
                // Ends 6 ticks after maxSteps so that draw can step the frames back down.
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
                // finish() does not return here, so a particle may still spawn this tick and the
                // anchor is still followed.
                y += vy;
                if (ticks >= maxSteps) {
                    finish();
                }
                // Effect 50 at ticks 3, 9 and 15, shifted sideways by a random amount.
                if (ticks % 6 == 3 && ticks < 16) {
                    BattleScene.addEffect((short) 50,
                            0,
                            x
                            + FixedTrig.randomInt(20),
                            y, facing, previous);
                }
                // While the anchor exists and its mode is not 4 the effect stays at the anchor's
                // mid-height.
                if (anchor != null && anchor.mode != 4) {
                    x = anchor.posX;
                    y = anchor.posY - anchor.halfHeight / 2;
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
                // Type 31: at tick 6 one offsetY-1 particle is added to ride with the effect, and at
                // tick 8 the effect starts rising at 25 per tick.
                if (ticks == 6) {
                    Sprite4 particle;
                    (particle = new Sprite4(x, y)).velocityY = 0;
                    particle.offsetY = 1;
                    particle.scaleY = 0;
                    particle.scaleX = 10;
                    bullets.add(particle);
                }
                if (ticks == 8) {
                    vy = -25;
                }
                for (int i = 0; i < bullets.size(); i++) {
                    Sprite4 particle;
                    (particle = (Sprite4) bullets.get(i)).advance();
                    // Particles with offsetY 1 follow the effect's own vertical speed.
                    if (particle.offsetY == 1) {
                        particle.velocityY = vy;
                    }
                    if (particle.tick >= particle.scaleX) {
                        bullets.remove(particle);
                        i--;
                    }
                }
                // Four ambient particles at ticks 2, 5 and 8 (ticks % 3 == 2 below 10), each with
                // its own life in scaleX.
                if (ticks < 10 && ticks % 3 == 2) {
                    for (int i = 0; i < 4; i++) {
                        Sprite4 particle;
                        (particle = new Sprite4(x
                                + FixedTrig.randomInt(20),
                                y
                                - FixedTrig.randomInt(30)
                                + 10)).velocityY = -2
                                - FixedTrig.randomInt(4);
                        particle.offsetY = 0;
                        particle.scaleY = FixedTrig.randomInt(nodeB.slotCount);
                        particle.scaleX = FixedTrig.randomBetween(12,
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
                // Follows the anchor only after tick 5, so the first ticks keep the spawn
                // position.
                if (anchor != null && ticks > 5) {
                    x = anchor.posX;
                    y = anchor.posY;
                }
                // Particles on ticks below 3 and then every third tick (2, 5, 8, 11, 14) while
                // below maxSteps 15; they start up to 72 above and fall at 2 plus a random amount
                // per tick.
                if (ticks < maxSteps && (ticks % 3 == 2 || ticks < 3)) {
                    for (int i = 0; i < 4; i++) {
                        Sprite4 particle;
                        (particle = new Sprite4(x
                                + FixedTrig.randomInt(20),
                                y
                                + FixedTrig.randomInt(30)
                                - 72)).velocityY = 2
                                + FixedTrig.randomInt(4);
                        particle.offsetY = 0;
                        particle.scaleY = FixedTrig.randomInt(nodeB.slotCount);
                        particle.scaleX = FixedTrig.randomBetween(12,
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
                    (particle = (Sprite4) bullets.get(i)).advance();
                    if (particle.offsetY == 1) {
                        particle.velocityY = vy;
                    }
                    if (particle.tick >= particle.scaleX) {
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
                // Every fifth tick an effect 25 variant 2 beside previous, at posY - elevation - 2
                // * (halfHeight / 3) + 10; with halfHeight 30 and elevation 0 that is posY - 10.
                if (ticks % 5 == 0) {
                    int offset = 28;
                    if (facing == 0) {
                        offset = -28;
                    }
                    BattleScene.addEffect((short) 25,
                            2, previous.posX + offset,
                            previous.posY - previous.elevation - (previous.halfHeight / 3 << 1) + 10, facing,
                            previous);
                }
                if (ticks >= maxSteps) {
                    finish();
                    return;
                }
                break;
            case 35:
                if (ticks >= maxSteps
                        && bullets.size()
                        == 0) {
                    finish();
                    return;
                }
                break;
            case 36:
                // Moves for maxSteps ticks, then ends on the next tick.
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
                if (anchor != null) {
                    x = anchor.posX;
                    y = anchor.posY - anchor.halfHeight - 20;
                }
                // At the end it chains the next stage: with an anchor, effect 40 (175 for variant
                // 3) above its head plus an effect 108 variant 8 at its mid-height; without one,
                // the next stage is spawned at the last position and no 108 effect is added.
                if (ticks > maxSteps) {
                    finish();
                    if (anchor != null) {
                        if (variant != 3) {
                            BattleScene.addEffect((short) 40,
                                    variant, anchor.posX, anchor.posY - anchor.halfHeight - 20,
                                    anchor.kind, anchor.mode2, variant, previous);
                        } else {
                            BattleScene.addEffect((short) 175,
                                    0, anchor.posX, anchor.posY - anchor.halfHeight - 20,
                                    anchor.kind, anchor.mode2, variant, previous);
                        }
                        BattleScene.addEffect((short) 108,
                                8, anchor.posX, anchor.posY - anchor.halfHeight / 2, (byte) 0, previous);
                        return;
                    }
                    if (variant != 3) {
                        BattleScene.addEffect((short) 40,
                                variant, x, y, facing, previous);
                        return;
                    }
                    BattleScene.addEffect((short) 175,
                            0, x, y, facing, previous);
                    return;
                }
                break;
            case 40:
                {
                    if (anchor != null) {
                        x = anchor.posX;
                        y = anchor.posY - anchor.halfHeight - 20;
                        // At tick 4 an effect 38 appears at the anchor's mid-height.
                        if (ticks == 4) {
                            BattleScene.addEffect((short) 38,
                                    0, anchor.posX, anchor.posY - anchor.halfHeight / 2, facing,
                                    previous);
                        }
                    }
                    int tile;
                    // Splash only when the ground below is tile type 0 or 2.
                    if (ticks == 4 && !GameBootstrap.enabled
                            && ((tile = GameBootstrap.cameraRig.getFlag(x,
                            y + 85)) == 0 || tile == 2)) {
                        // Three splashes 10 apart 75 below the body, plus one effect 110.
                        BattleScene.addEffect((short) 63,
                                0, x - 10, y + 75, facing, previous);
                        BattleScene.addEffect((short) 110,
                                0, x, y + 75, facing, previous);
                        BattleScene.addEffect((short) 63,
                                0, x + 10, y + 75, facing, previous);
                    }
                    if (ticks > maxSteps) {
                        finish();
                        return;
                    }
                    break;
                }
            case 41:
                // Variant 1 starts the chain at tick 1 by spawning effect 39 over the anchor.
                if (variant == 1 && ticks == 1 && anchor != null) {
                    x = anchor.posX;
                    y = anchor.posY - anchor.halfHeight - 20;
                    BattleScene.addEffect((short) 39,
                            0, anchor.posX, anchor.posY - anchor.halfHeight - 20, anchor.kind,
                            anchor.mode2, (byte) 0, previous);
                }
                if (ticks > maxSteps) {
                    finish();
                    return;
                }
                break;
            case 44:
                // Every fourth tick an effect 35 beside target, with the same height rule as type
                // 33.
                if (ticks % 4 == 0) {
                    int offset = 25;
                    if (facing == 0) {
                        offset = -25;
                    }
                    BattleScene.addEffect((short) 35,
                            0, target.posX + offset,
                            target.posY - target.elevation - (target.halfHeight / 3 << 1) + 10, facing,
                            previous);
                }
                if (ticks >= maxSteps) {
                    finish();
                    return;
                }
                break;
            case 47:
                // Ends once every particle has outlived its scaleX, whatever maxSteps is.
                for (int i = 0; i < bullets.size(); i++) {
                    Sprite4 particle;
                    (particle = (Sprite4) bullets.get(i)).advance();
                    if (particle.tick >= particle.scaleX) {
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
                // Gravity of 1 per tick on each particle, applied after it moves.
                for (int i = 0; i < bullets.size(); i++) {
                    Sprite4 particle;
                    (particle = (Sprite4) bullets.get(i)).advance();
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
                if (ticks >= maxSteps) {
                    // On arrival: an effect 50 at the anchor's mid-height and applyState(2,
                    // anchor). anchor is read without a null check, so type 49 needs it set.
                    BattleScene.addEffect((short) 50,
                            0, anchor.posX, anchor.posY - anchor.halfHeight / 2, facing, previous);
                    applyState(2,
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
                // At tick 3 the anchor is moved onto the effect, including targetX and targetY,
                // unless its mode is 4.
                if (ticks == 3 && anchor != null && anchor.mode != 4) {
                    anchor.posX = x;
                    anchor.posY = y;
                    anchor.targetX = x;
                    anchor.targetY = y;
                }
                if (ticks >= maxSteps) {
                    // Clears the closed flag initialize() set; anchor is read here without a null
                    // check.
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
                            .advance();
                }
                if (ticks >= maxSteps) {
                    finish();
                    return;
                }
                break;
            case 62:
                // Odd ticks up to maxSteps - 20 leave a particle whose scaleY marks the first (0),
                // the last (2) or one between (1); draw adds 3 to that tile in the final ticks.
                if (ticks <= maxSteps - 20 && ticks % 2 == 1) {
                    Sprite4 particle = new Sprite4(x, y);
                    if (ticks == 1) {
                        particle.scaleY = 0;
                    } else if (ticks == maxSteps - 20) {
                        particle.scaleY = 2;
                    } else {
                        particle.scaleY = 1;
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
                // Types 69 and 83 are timed by clock against flags, not by ticks. finish() does
                // not return, so the particles still move this tick.
                if (GameBootstrap.lastTickTime - startTime >= flags) {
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
                for (int i = 0; i < bullets.size(); i++) {
                    Sprite4 particle;
                    if ((particle = (Sprite4) bullets.get(i)).velocityY
                            > 0 && particle.posY >= 0 || particle.velocityY < 0 && particle.posY <= -30) {
                        particle.velocityY = -particle.velocityY;
                    }
                    particle.posY += particle.velocityY;
                }
                // At tick 30 the anchor is moved to the bounds, which initWithCount set to this
                // effect's constructor position.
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
                // Each variant moves one end of the line by scale on one axis and the other end on
                // the other axis; with scale 2 over 21 ticks an end travels 42 pixels.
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
                // The head waits 10 ticks before moving. Sparks are added while ticks is below
                // maxSteps + 10 unless variant is 1: one per tick for variant 0, otherwise a count
                // between 1 and 4.
                if (ticks > 10) {
                    x += vx;
                    y += vy;
                }
                if (variant != 1 && ticks < maxSteps + 10) {
                    int count = FixedTrig.randomBetween(1,
                            4);
                    if (variant == 0) {
                        count = 1;
                    }
                    for (int n = 0; n < count; n++) {
                        Sprite4 particle;
                        (particle = new Sprite4(x
                                + FixedTrig.randomInt(4),
                                y
                                + FixedTrig.randomInt(4))).scaleY = FixedTrig.randomInt(3);
                        particle.velocityY = -1
                                + FixedTrig.randomInt(3);
                        particle.velocityX = FixedTrig.randomInt(2);
                        particle.scaleX = 8
                                + FixedTrig.randomInt(4);
                        bullets.add(particle);
                    }
                }
                for (int i = 0; i < bullets.size(); i++) {
                    Sprite4 particle;
                    (particle = (Sprite4) bullets.get(i))
                            .advance();
                    particle.velocityY++;
                    if (particle.tick >= particle.scaleX) {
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
                // Ends once every particle has outlived its scaleX.
                for (int i = 0; i < bullets.size(); i++) {
                    Sprite4 particle;
                    (particle = (Sprite4) bullets.get(i))
                            .advance();
                    if (particle.tick >= particle.scaleX) {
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
                            .advance();
                    // After its lifetime the particle fades through two frames, then goes.
                    if (particle.tick > particle.scaleX) {
                        if (particle.tick - particle.scaleX == 2) {
                            particle.scaleY = 2;
                        }
                        if (particle.tick - particle.scaleX == 4) {
                            particle.scaleY = 3;
                        }
                        if (particle.tick - particle.scaleX == 6) {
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
                // Ballistic fall in hundredths: vy grows by scale on every tick, 100 for type 87
                // and 50 for type 128.
                x += vx;
                y += vy;
                vy += scale;
                if (ticks >= maxSteps) {
                    new StringBuffer("vo day 1 typesub = ").append(variant);
                    // Type 128 leaves an effect at its landing point, converted back from
                    // hundredths: type 4 when variant is above 20, otherwise type 92.
                    if (frames == 128) {
                        new StringBuffer("vo day 2 typesub = ").append(variant);
                        if (variant > 20) {
                            BattleScene.addEffect((short) 4,
                                    0, x / 100, y / 100, facing, previous);
                        } else {
                            BattleScene.addEffect((short) 92,
                                    0, x / 100, y / 100, facing, previous);
                        }
                    }
                    finish();
                    return;
                }
                break;
            case 88:
                y += vy;
                // Starts falling at 3 per tick on the first tick whose frameTable entry is 4. Once
                // vy is non-zero the array is no longer read.
                if (vy == 0 && frameTable[ticks] == 4) {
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
                            .advance();
                    particle.velocityY++;
                    if (particle.tick >= particle.scaleX) {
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
                            .advance();
                    // Bubbles loop: once 60 above their start they return to startY.
                    if (particle.posY < particle.startY - 60) {
                        particle.posY = particle.startY;
                    }
                }
                return;
            case 96:
                for (int i = 0; i < bullets.size(); i++) {
                    Particle shot = (Particle) bullets.get(i);
                    shot.tickCount++;
                    // A shot flies for height ticks, then sticks to the anchor's mid-height.
                    if (shot.tickCount < shot.height) {
                        shot.posX += shot.velocityX;
                        shot.posY += shot.velocityY;
                    } else {
                        // Once in flight time is over, the shot sticks to the anchor.
                        if (anchor != null) {
                            shot.velocityX = 0;
                            shot.velocityY = 0;
                            shot.posX = anchor.posX;
                            shot.posY = anchor.posY - anchor.halfHeight / 2;
                        }
                        // A stuck shot ends the effect when the anchor is gone, its mode is 4 or
                        // isIdle() is true. finish() is called inside the loop, so the clock check
                        // below still runs this tick.
                        if (anchor == null || anchor.mode == 4
                                || anchor.isIdle()) {
                            bullets.clear();
                            finish();
                        }
                    }
                }
                // When duration has passed since startTime, each remaining shot bursts into three
                // effects 4 at offsets (-20, -20), (0, 0) and (20, -20) from it, and then the
                // effect ends.
                if (GameBootstrap.lastTickTime - startTime >= duration) {
                    for (int i = 0; i < bullets.size(); i++) {
                        Particle shot = (Particle) bullets.get(i);
                        for (int n = 0; n < 3; n++) {
                            BattleScene.addEffect((short) 4,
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
                // Arrival tick: an effect 35 at the anchor's mid-height; the body stays 5 more
                // ticks.
                if (ticks == maxSteps && anchor != null) {
                    BattleScene.addEffect((short) 35,
                            0, anchor.posX, anchor.posY - anchor.halfHeight / 2, facing, previous);
                }
                if (ticks >= maxSteps + 5) {
                    finish();
                    return;
                }
                break;
            case 98:
            case 99:
                // A sparkle every third tick up to 5 ticks before maxSteps; each lives 5 ticks.
                // finish() does not return, so the sparkles still age on the ending tick.
                if (ticks % 3 == 0 && ticks <= maxSteps - 5) {
                    Sprite4 particle = new Sprite4(x
                            + FixedTrig.randomInt(30),
                            y
                            + FixedTrig.randomInt(10));
                    bullets.add(particle);
                }
                if (ticks >= maxSteps
                        && bullets.size()
                        == 0) {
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
                // Two bursts, at ticks 3 and 6, of 4 to 7 blades each rising 5 to 7 per tick.
                if (ticks == 3 || ticks == 6) {
                    int count = FixedTrig.randomBetween(4,
                            7);
                    for (int n = 0; n < count; n++) {
                        Sprite4 particle;
                        (particle = new Sprite4(x
                                + FixedTrig.randomInt(20),
                                y
                                + FixedTrig.randomInt(10))).scaleX = FixedTrig.randomBetween(8,
                                11);
                        particle.velocityY = -FixedTrig.randomBetween(5,
                                7);
                        bullets.add(particle);
                    }
                }
                for (int i = 0; i < bullets.size(); i++) {
                    Sprite4 particle;
                    (particle = (Sprite4) bullets.get(i))
                            .advance();
                    if (particle.tick > particle.scaleX) {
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
                // Stays 6 to the right of the anchor for variant 0 and 6 to the left otherwise, 14
                // below its mid-height.
                if (anchor != null) {
                    if (variant == 0) {
                        x = anchor.posX + 6;
                    } else {
                        x = anchor.posX - 6;
                    }
                    y = anchor.posY - anchor.halfHeight / 2 + 14;
                }
                if (ticks >= maxSteps) {
                    finish();
                    return;
                }
                break;
            case 103:
                // mode becomes -1 at tick 15.
                if (ticks == 15) {
                    mode = -1;
                }
                if (ticks >= maxSteps) {
                    finish();
                    return;
                }
                break;
            case 106:
                // While running, an anchor whose mode is 4 is put back to mode 2 with currentFrame
                // 10.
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
                // Gravity of 1 only on a particle's even ticks, half the pull of types 48 and 50.
                for (int i = 0; i < bullets.size(); i++) {
                    Sprite4 particle;
                    if ((particle = (Sprite4) bullets.get(i)).tick
                            % 2 == 0) {
                        particle.velocityY++;
                    }
                    particle.advance();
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
                // Particles are relative to the effect, which follows the anchor; they are removed
                // once above -210.
                if (anchor != null) {
                    x = anchor.posX;
                    y = anchor.posY;
                }
                for (int i = 0; i < bullets.size(); i++) {
                    Sprite4 particle;
                    (particle = (Sprite4) bullets.get(i))
                            .advance();
                    if (particle.posY < -210) {
                        bullets.removeAt(i);
                        i--;
                    }
                }
                // Three new sparks on every odd tick, rising 12 to 20 per tick.
                if (ticks % 2 == 1) {
                    for (int i = 0; i < 3; i++) {
                        Sprite4 particle;
                        (particle = new Sprite4(FixedTrig.randomInt(20),
                                -5
                                + FixedTrig.randomInt(10))).velocityY = -FixedTrig.randomBetween(12,
                                20);
                        particle.scaleY = FixedTrig.randomInt(nodeB.slotCount);
                        bullets.add(particle);
                    }
                }
                if (ticks >= maxSteps) {
                    finish();
                    return;
                }
                break;
            case 112:
                // The last 6 ticks count up the frame: with maxSteps 40, ticks 34 to 40 give 0, 1,
                // 1, 2, 2, 3, 3.
                if (ticks >= maxSteps - 6) {
                    lastTick = 3 - (maxSteps - ticks) / 2;
                } else {
                    lastTick = 0;
                }
                if (ticks >= maxSteps) {
                    finish();
                    return;
                }
                break;
            case 113:
                if (ticks == 1) {
                    // An effect 63 variant 3 at the centre on the first tick.
                    BattleScene.addEffect((short) 63,
                            3, x, y, facing, previous);
                }
                if (ticks < 8) {
                    // A ring of particles spreading outwards, positions kept in 1/1000 units.
                    int count = 4;
                    int markedIndex = -1;
                    if (variant == 1) {
                        count = 5;
                        markedIndex = 0;
                    } else if (variant == 2) {
                        count = 8;
                    }
                    // count particles evenly spaced by 360 / count from a random start angle,
                    // turned 5 further each tick. Horizontal radius is ticks * scale and vertical
                    // ticks * (scale - 4), so the ring is an ellipse: with scale 12 at tick 3, 36
                    // by 24 after the / 1000 in draw, taking cos and sin as thousandths.
                    int angleStep;
                    int startAngle = FixedTrig.randomInt(angleStep = 360
                            / count);
                    for (int n = 0; n < count; n++) {
                        Sprite4 particle;
                        (particle = new Sprite4()).posX = x * 1000
                                + FixedTrig.cos(FixedTrig.normalizeAngle(startAngle
                                + angleStep * n) + ticks * 5) * ticks * scale;
                        particle.posY = y * 1000
                                + FixedTrig.sin(FixedTrig.normalizeAngle(startAngle
                                + angleStep * n) + ticks * 5) * ticks * (scale - 4);
                        particle.offsetY = 0;
                        particle.drawMode = 1;
                        // Variant 2 marks every second particle with scaleY 1 and variant 1 marks
                        // the first; the mark selects variant 0 of the splash effects spawned
                        // below.
                        if (variant == 2) {
                            if (n % 2 == 0) {
                                particle.scaleY = 1;
                            }
                        } else if (markedIndex == n) {
                            particle.scaleY = 1;
                        }
                        bullets.add(particle);
                    }
                }
                for (int i = 0; i < bullets.size(); i++) {
                    Sprite4 particle = (Sprite4) bullets.get(i);
                    particle.tick++;
                    // On its first tick a particle checks the ground tile: on a tile other than 0
                    // or 2 it is flagged visible and removed below, otherwise it spawns an effect
                    // 66; in both cases there is a one in six chance of an effect 110.
                    if (particle.tick == 1) {
                        if (particle.offsetY == 0) {
                            int tile;
                            if ((tile = GameBootstrap.cameraRig.getFlag(particle.posX
                                    / 1000, particle.posY / 1000)) != 0 && tile != 2) {
                                particle.visible = true;
                            } else {
                                BattleScene.addEffect((short) 66,
                                        particle.scaleY == 1 ? 0 : 1, particle.posX / 1000, particle.posY / 1000, facing,
                                        previous);
                            }
                        }
                        if (FixedTrig.randomInt(6)
                                == 0) {
                            BattleScene.addEffect((short) 110,
                                    particle.scaleY == 1 ? 0 : 1, particle.posX / 1000, particle.posY / 1000, facing,
                                    previous);
                        }
                    }
                    // Each animation frame lasts 3 ticks. With columns 4, a particle is removed
                    // at tick 12.
                    if (particle.tick / 3 >= nodeB.columns || particle.visible) {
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
                            .advance();
                    if (particle.tick >= particle.scaleX) {
                        bullets.remove(particle);
                        i--;
                    }
                }
                // Two particle kinds: every fifth tick, on a one in two chance, a long-lived one
                // of 12 to 18 ticks, and every fourth tick a short one of 4 to 7.
                if (ticks % 5 == 1 && ticks < maxSteps
                        && FixedTrig.randomInt(2)
                        == 0) {
                    Sprite4 particle;
                    (particle = new Sprite4()).posX = x
                            + FixedTrig.randomInt(10);
                    particle.posY = y
                            + FixedTrig.randomInt(20);
                    particle.velocityX = FixedTrig.randomInt(3);
                    particle.velocityY = -FixedTrig.randomBetween(3,
                            7);
                    particle.scaleX = FixedTrig.randomBetween(12,
                            18);
                    bullets.add(particle);
                }
                if (ticks % 4 == 1 && ticks < maxSteps) {
                    Sprite4 particle;
                    (particle = new Sprite4()).posX = x
                            + FixedTrig.randomInt(15);
                    particle.posY = y
                            + FixedTrig.randomInt(20);
                    particle.velocityX = FixedTrig.randomInt(3);
                    particle.velocityY = -FixedTrig.randomBetween(3,
                            7);
                    particle.scaleX = FixedTrig.randomBetween(4,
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
                            .advance();
                    if (particle.tick >= particle.scaleX) {
                        bullets.removeAt(i);
                        i--;
                    }
                }
                // Every third tick a particle moves away at 6 per tick, to the left when facing is
                // 0. Its lifetime is the length of frameTable, so it plays the whole sequence once.
                if (ticks % 3 == 0 && ticks < maxSteps) {
                    Sprite4 particle;
                    (particle = new Sprite4()).posX = x;
                    particle.posY = y;
                    if (facing == 0) {
                        particle.velocityX = -6;
                    } else {
                        particle.velocityX = 6;
                    }
                    particle.scaleX = frameTable.length;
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
                    Particle shot;
                    (shot = (Particle) bullets.get(i))
                            .tick();
                    if (shot.tickCount >= shot.height) {
                        bullets.removeAt(i);
                        i--;
                    }
                }
                // Stage 2 to 3: once the grab shot has landed, a rising shot of 8 ticks leaves the
                // body and two effects 108 variant 7 appear beside it.
                if (phase == 2
                        && bullets.size()
                        == 0) {
                    phase = 3;
                    Particle shot;
                    (shot = new Particle()).frameDelay = 1;
                    shot.height = 8;
                    shot.posX = x / 100;
                    shot.posY = y / 100;
                    shot.velocityY = -4;
                    bullets.add(shot);
                    BattleScene.addEffect((short) 108,
                            7, x / 100 - 4, y / 100, facing, previous);
                    BattleScene.addEffect((short) 108,
                            7, x / 100 + 4, y / 100, facing, previous);
                }
                // Stage 1 counts lastTick up to 8; then stage 2 aims a shot from the body at
                // previous, 15 above its posY, and sets previous.grabbed.
                if (phase == 1) {
                    lastTick++;
                    if (lastTick == 8) {
                        phase = 2;
                        drag = previous.posX;
                        friction = previous.posY - 15;
                        Particle shot = new Particle();
                        int dx = x / 100 - drag;
                        int dy = y / 100 - friction;
                        shot.frameDelay = 0;
                        applyVelocity(dx,
                                dy, shot, drag, friction, x / 100, y / 100);
                        bullets.add(shot);
                        previous.grabbed = true;
                    }
                }
                // Stage 0 flies a ballistic arc in hundredths with gravity scale until the top is
                // reached.
                if (phase == 0) {
                    x += vx;
                    y += vy;
                    vy += scale;
                    // Rising phase ends at the top of the arc.
                    if (vy >= 0) {
                        vx = 0;
                        vy = 0;
                        scale = 6;
                        phase = 1;
                        // At the top the body stops, scale becomes 6 and an effect 85 with
                        // duration 500 is spawned there; lastTick is reset to serve as the stage 1
                        // counter.
                        BattleScene.spawnEffect((short) 85,
                                0, x / 100, y / 100, 500, facing, previous);
                        lastTick = 0;
                    }
                }
                if (ticks >= maxSteps) {
                    finish();
                    return;
                }
                break;
            case 127:
                // For the first 3 ticks previous is held on frame 33 and turned to this effect's
                // facing.
                if (ticks < 4) {
                    previous.currentFrame = 33;
                    previous.facing = facing;
                }
                x += vx;
                y += vy;
                if (ticks >= maxSteps) {
                    // On arrival variant picks the follow-up: 20 and up spawns type 128; a last
                    // digit from 4 to 9 other than 7 sets the anchor's statusText (gruuLabel from
                    // 10 up, gauLabel below); anything else spawns 128 from 10 up and 126 below.
                    // Examples: 15 sets gruuLabel, 12 spawns 128, 7 spawns 126.
                    if (variant >= 20) {
                        new StringBuffer("vo day 02 typesub = ").append(variant);
                        BattleScene.addEffect((short) 128,
                                variant, x, y, (byte) 0, anchor);
                    } else if (variant % 10 > 3 && variant % 10 != 7) {
                        if (anchor != null) {
                            if (variant >= 10) {
                                anchor.statusText = GameStrings.gruuLabel;
                            } else {
                                anchor.statusText = GameStrings.gauLabel;
                            }
                        }
                    } else {
                        new StringBuffer("vo day 00 typesub = ").append(variant);
                        if (variant >= 10) {
                            new StringBuffer("vo day 01 typesub = ").append(variant);
                            BattleScene.addEffect((short) 128,
                                    variant, x, y, (byte) 0, anchor);
                        } else {
                            new StringBuffer("vo day 02 typesub = ").append(variant);
                            BattleScene.addEffect((short) 126,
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
                // Five particles every 10 ticks, relative to the anchor, rising 4 per tick and
                // removed at -60.
                if (ticks % 10 == 0) {
                    for (int i = 0; i < 5; i++) {
                        Sprite4 particle;
                        (particle = new Sprite4()).posX = FixedTrig.randomInt(15);
                        particle.posY = 10
                                - FixedTrig.randomInt(40);
                        particle.offsetY = 1
                                + FixedTrig.randomInt(3);
                        particle.velocityY = -4;
                        particle.scaleY = FixedTrig.randomInt(12);
                        bullets.add(particle);
                    }
                }
                // Lasts while the elapsed clock divided by 1000 is below duration and the anchor
                // exists.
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
                // Variant 1 changes vx by -2 per tick, but facing 2 adds the 2 back, so only the
                // other facing speeds up.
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
                // Halves the speed every tick: -20 moves 20, then 10, 5 and 2 (Java truncates -5 /
                // 2 to -2), 37 pixels over the 4 ticks.
                vx /= 2;
                if (ticks >= maxSteps) {
                    finish();
                    return;
                }
                break;
            case 137:
                for (int i = 0; i < bullets.size(); i++) {
                    Sprite4 particle = (Sprite4) bullets.get(i);
                    // Shots move with the effect's vx, not their own velocity, and die once their
                    // tick reaches scaleX.
                    particle.posX += vx;
                    particle.tick++;
                    if (particle.tick >= particle.scaleX) {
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
                    // Each sprite has a one in three chance per tick to jump to a new point near x
                    // and y.
                    if (FixedTrig.randomInt(3)
                            == 0) {
                        particle.posX = x
                                + FixedTrig.randomInt(3);
                        particle.posY = y
                                + FixedTrig.randomInt(3);
                    }
                }
                if (ticks >= maxSteps) {
                    finish();
                    return;
                }
                break;
            case 143:
                y += vy;
                // Rises while vy is negative, slowing by 1 per tick.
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
                            .advance();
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
                    y = anchor.posY - anchor.halfHeight;
                }
                if ((GameBootstrap.lastTickTime - startTime) / 1000L < duration && anchor != null) {
                    break;
                }
                finish();
                return;
            case 153:
                // A scripted sequence: lastTick 1 at tick 20 and 2 at tick 40, then a rise starting
                // at 1 per tick at 50 and 2 per tick at 60.
                if (ticks == 20) {
                    lastTick = 1;
                } else if (ticks == 40) {
                    lastTick = 2;
                } else if (ticks == 50) {
                    vy = -1;
                } else if (ticks == 60) {
                    vy = -2;
                }
                // Sideways drift: after tick 50 a one in six chance per tick of moving 1 or 2,
                // before that one in ten; otherwise it holds still.
                if (ticks >= 50) {
                    if (FixedTrig.randomInt(6)
                            == 0) {
                        vx = FixedTrig.randomBetween(1,
                                2);
                    } else {
                        vx = 0;
                    }
                } else if (FixedTrig.randomInt(10)
                        == 0) {
                    vx = FixedTrig.randomBetween(1,
                            2);
                } else {
                    vx = 0;
                }
                for (int i = 0; i < bullets.size(); i++) {
                    Sprite4 particle;
                    (particle = (Sprite4) bullets.get(i))
                            .advance();
                    // Wrap particles horizontally around the visible screen.
                    if (particle.posX < Link.sharedTimer.scrollX) {
                        particle.posX += RenderCanvas.screenWidth;
                    } else if (particle.posX > Link.sharedTimer.scrollX + RenderCanvas.screenWidth) {
                        particle.posX -= RenderCanvas.screenWidth;
                    }
                    if (particle.tick >= particle.scaleX) {
                        bullets.removeAt(i);
                        i--;
                    }
                }
                // Rain from tick 140 to 180: one slot every 10 pixels across the view, each with a
                // one in four chance per tick of a drop falling 5 per tick for about a fifth of
                // the view height in ticks.
                if (ticks >= 140 && ticks <= 180) {
                    for (int i = 0; i < RenderCanvas.screenWidth / 10 - 1; i++) {
                        if (FixedTrig.randomInt(4)
                                == 0) {
                            Sprite4 particle;
                            (particle = new Sprite4(Link.sharedTimer.scrollX + 5 + i * 10
                                    + FixedTrig.randomInt(3),
                                    y)).velocityY = 5;
                            particle.velocityX = FixedTrig.randomInt(2);
                            particle.scaleX = RenderCanvas.screenHeight / 5
                                    + FixedTrig.randomInt(10);
                            particle.scaleY = FixedTrig.randomInt(9);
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
                    // offsetY is each particle's angle and advances 30 per tick. scale is the radius
                    // and shrinks by 2 per tick; if it goes below zero, the particles cross to the
                    // opposite side.
                    particle.posX = FixedTrig.cos(FixedTrig.normalizeAngle(particle.offsetY))
                            * scale / 1000 + x;
                    particle.posY = FixedTrig.sin(FixedTrig.normalizeAngle(particle.offsetY))
                            * scale / 1000 + y;
                    particle.offsetY += 30;
                }
                // Starting from 40 with maxSteps 20, the radius reaches 0 as the effect ends.
                scale -= 2;
                if (ticks >= maxSteps) {
                    finish();
                    return;
                }
                break;
            case 156:
                // The clock is divided by 100 here, and a missing anchor ends the effect. finish()
                // does not return, so following and the friction drift still run this tick.
                if ((GameBootstrap.lastTickTime - startTime) / 100L >= duration || anchor == null) {
                    finish();
                }
                if (anchor != null) {
                    x = anchor.posX;
                    y = anchor.posY - anchor.halfHeight;
                }
                // friction accumulates vy, which climbs from -6 back to 0: -6, -11, -15, -18, -20,
                // -21, then it stays at -21. draw adds friction to y.
                friction += vy;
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
                // Sparks (effect 108) every third tick, and on every tick from tick 30, when a
                // second stream starts on the other side.
                if (ticks % 3 == 0 || ticks >= 30) {
                    BattleScene.addEffect((short) 108,
                            (byte) FixedTrig.randomBetween(7,
                            9), x - turnRate * 5, y + 5, (byte) 0, previous);
                }
                if (ticks >= 30) {
                    BattleScene.addEffect((short) 108,
                            (byte) FixedTrig.randomBetween(7,
                            9), x + turnRate * 5, y - 5, (byte) 0, previous);
                }
                // Ticks 30 to 36 accelerate: seven steps of -3 on vy and -turnRate on vx.
                if (ticks >= 30 && ticks <= 36) {
                    vy -= 3;
                    vx -= turnRate;
                }
                for (int i = 0; i < bullets.size(); i++) {
                    Sprite4 particle;
                    (particle = (Sprite4) bullets.get(i))
                            .advance();
                    if (particle.posX < Link.sharedTimer.scrollX) {
                        particle.posX += RenderCanvas.screenWidth;
                    } else if (particle.posX > Link.sharedTimer.scrollX + RenderCanvas.screenWidth) {
                        particle.posX -= RenderCanvas.screenWidth;
                    }
                    if (particle.tick >= particle.scaleX) {
                        bullets.removeAt(i);
                        i--;
                    }
                }
                // mode becomes 0 at tick 50.
                if (ticks == 50) {
                    mode = 0;
                }
                // Five effects 120 at ticks 40 to 48, every second tick, stepped a fifth of the
                // view width from the left edge, or from the right when facing is 2. With a
                // 240-wide view: scrollX + 20, 68, 116, 164 and 212.
                if (ticks >= 40 && ticks <= 48 && ticks % 2 == 0 && !GameBootstrap.enabled) {
                    int spawnX = Link.sharedTimer.scrollX + 20 + (ticks - 40) / 2 * (RenderCanvas.screenWidth / 5);
                    if (facing == 2) {
                        spawnX = Link.sharedTimer.scrollX + RenderCanvas.screenWidth - 20
                                - (ticks - 40) / 2 * (RenderCanvas.screenWidth / 5);
                    }
                    BattleScene.addEffect((short) 120,
                            0, spawnX, Link.sharedTimer.scrollY + 50, facing, previous);
                }
                // Three more at ticks 50, 52 and 54, a third of the width apart, starting 40 in.
                if (ticks >= 50 && ticks <= 54 && ticks % 2 == 0) {
                    int spawnX = Link.sharedTimer.scrollX + 40 + (ticks - 50) / 2 * (RenderCanvas.screenWidth / 3);
                    if (facing == 2) {
                        spawnX = Link.sharedTimer.scrollX + RenderCanvas.screenWidth - 20
                                - (ticks - 50) / 2 * (RenderCanvas.screenWidth / 3);
                    }
                    BattleScene.addEffect((short) 120,
                            0, spawnX, Link.sharedTimer.scrollY + 30, facing, previous);
                }
                // Rain from just above the view from tick 40 to 90, built as in type 153.
                if (ticks >= 40 && ticks <= 90) {
                    for (int i = 0; i < RenderCanvas.screenWidth / 10 - 1; i++) {
                        if (FixedTrig.randomInt(4)
                                == 0) {
                            Sprite4 particle;
                            (particle = new Sprite4(Link.sharedTimer.scrollX + 5 + i * 10
                                    + FixedTrig.randomInt(3),
                                    Link.sharedTimer.scrollY - 10)).velocityY = 5;
                            particle.velocityX = FixedTrig.randomInt(2);
                            particle.scaleX = RenderCanvas.screenHeight / 5
                                    + FixedTrig.randomInt(10);
                            particle.scaleY = FixedTrig.randomInt(9);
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
                    // Particles rise 1 per tick except during ticks 6 to 12, when they sink 1.
                    if (ticks >= 6 && ticks <= 12) {
                        particle.velocityY = 1;
                    } else {
                        particle.velocityY = -1;
                    }
                    // After tick 10 inner particles flicker between frames 2 and 3, and the first
                    // and last are hidden by setting visible, which draw skips.
                    if (ticks > 10) {
                        if (i != 0 && i
                                != bullets.size()
                                - 1) {
                            particle.scaleY = 2
                                    + FixedTrig.randomInt(2);
                        } else {
                            particle.visible = true;
                        }
                    } else if (ticks > 14 && i == 1) {
                        particle.visible = true;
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
                            .advance();
                    if (particle.tick >= particle.scaleX) {
                        bullets.removeAt(i);
                        i--;
                    }
                }
                // With cooldown 5 and columnCount 3, random horizontal flips stop at tick 15 and
                // the burst comes at tick 18.
                if (ticks < 20 - cooldown) {
                    if (FixedTrig.randomInt(4)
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
                if (ticks == 20 + columnCount - cooldown) {
                    // Burst of 7 plus randomInt(3) particles in hundredths, within 2 pixels of the
                    // body, each with a velocity under 2 pixels per tick and a life of 6 plus
                    // randomInt(3) ticks.
                    int count = 7
                            + FixedTrig.randomInt(3);
                    for (int n = 0; n < count; n++) {
                        Sprite4 particle;
                        (particle = new Sprite4()).posX = x * 100
                                + FixedTrig.randomInt(200);
                        particle.posY = y * 100
                                + FixedTrig.randomInt(200);
                        particle.velocityX = FixedTrig.randomInt(200);
                        particle.velocityY = FixedTrig.randomInt(200);
                        particle.scaleY = 2
                                + FixedTrig.randomInt(2);
                        particle.scaleX = 6
                                + FixedTrig.randomInt(3);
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
                // Type 162 script: vy stops at tick 20; effects 10 on the anchor at ticks 100, 105
                // and 110; at tick 114 the body jumps onto the anchor in hundredths and is thrown
                // 50 per tick sideways and 15 up.
                if (ticks == 20) {
                    vy = 0;
                }
                if (ticks == 100 || ticks == 105 || ticks == 110) {
                    BattleScene.addEffect((short) 10,
                            0, anchor.posX, anchor.posY - anchor.elevation - anchor.halfHeight / 2,
                            facing, anchor);
                }
                // The anchor's elevation rises as (ticks - 20) / 10, from 1 at tick 31 to 9 at
                // tick 119.
                if (ticks > 30 && ticks < 120) {
                    anchor.elevation = (ticks - 20) / 10;
                }
                y += vy;
                x += vx;
                if (ticks == 114) {
                    x = anchor.posX * 100;
                    y = (anchor.posY - anchor.elevation - anchor.halfHeight / 2) * 100;
                    vx = 50;
                    if (anchor.facing == 0) {
                        vx = -50;
                    }
                    vy = -15;
                }
                if (ticks >= maxSteps) {
                    // When the anchor is BattleScene.defaultSlot, ending also resets the screen
                    // layout and game state; BattleScene.resetState() runs for any anchor.
                    if (anchor == BattleScene.defaultSlot) {
                        Dialog.dirty = true;
                        GameBootstrap.screenLayout.mode = 1;
                        GameBootstrap.screenLayout.attach(GameBootstrap.animator);
                        GameBootstrap.screenLayout.index = 0;
                        BattleScene.defaultSlot.reset();
                        GameBootstrap.resetAll();
                    }
                    BattleScene.resetState();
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
                    frameIndex++;
                    if (frameIndex > 2) {
                        frameIndex = 0;
                    }
                    // allDone stays 1 only when no particle is moving or playing its end, so an
                    // empty list also ends the effect.
                    int allDone = 1;
                    for (int i = 0; i
                            < bullets.size(); i++) {
                        Sprite4 particle;
                        // tick 0: moving; tick > 0: playing its end animation.
                        if ((particle = (Sprite4) bullets.get(i)).tick
                                == 0) {
                            allDone = 0;
                            if (ticks >= maxSteps) {
                                // At maxSteps moving particles switch to their end animation,
                                // which lasts until (tick - 1) / 2 reaches 5, at tick 11.
                                particle.tick = 1;
                            } else {
                                particle.posX += particle.velocityX;
                                particle.posY += particle.velocityY;
                            }
                        } else if (particle.tick > 0) {
                            particle.tick++;
                            if ((particle.tick - 1) / 2 >= 5) {
                                particle.tick = -1;
                                bullets.remove(particle);
                            }
                            allDone = 0;
                        }
                    }
                    if (allDone != 0) {
                        finish();
                        return;
                    }
                    break;
                }
            case 165:
                // frameIndex advances on even GameBootstrap.columnCount and wraps after 3; the
                // effect ends once previous.anim is no longer 5.
                if (GameBootstrap.columnCount % 2 == 0) {
                    frameIndex++;
                }
                if (frameIndex > 3) {
                    frameIndex = 0;
                }
                if (previous.anim != 5) {
                    finish();
                    return;
                }
                break;
            case 166:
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
                            .advance();
                    particle.velocityY++;
                }
                if (ticks >= maxSteps) {
                    finish();
                    return;
                }
                break;
            case 175:
                {
                    // Same as type 40 but with a single splash under the body.
                    if (anchor != null) {
                        x = anchor.posX;
                        y = anchor.posY - anchor.halfHeight - 20;
                        if (ticks == 4) {
                            BattleScene.addEffect((short) 38,
                                    0, anchor.posX, anchor.posY - anchor.halfHeight / 2, facing,
                                    previous);
                        }
                    }
                    int tile;
                    if (ticks == 4 && !GameBootstrap.enabled
                            && ((tile = GameBootstrap.cameraRig.getFlag(x,
                            y + 85)) == 0 || tile == 2)) {
                        BattleScene.addEffect((short) 63,
                                0, x, y + 75, facing, previous);
                        BattleScene.addEffect((short) 110,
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
                // Types without their own branch end at maxSteps.
                if (ticks >= maxSteps) {
                    finish();
                }
                break;
        }
    }

    // Draws the effect according to its type
    public final void draw(GraphicsPainter painter){
        // Any exception from a branch is caught below and its stack trace printed, so one broken
        // effect does not end the caller's drawing.
        try{
            switch(this.frames){
                case 0:
                case 1:
                case 3:
                case 4:
                case 5:
                case 8:
                case 10:
                case 12:
                case 18:
                case 24:
                case 28:
                case 34:
                case 36:
                case 41:
                case 42:
                case 53:
                case 55:
                case 57:
                case 61:
                case 71:
                case 77:
                case 80:
                case 81:
                case 86:
                case 89:
                case 90:
                case 114:
                case 118:
                case 135:
                case 143:
                case 150:
                case 171:
                    // Example with layer 2, slotCount 3 and ticks 7: 7 / 2 = 3 and 3 % 3 = 0, so
                    // the animation has wrapped to its first frame.
                    this.nodeA.drawVertical(this.ticks / this.layer % this.nodeA.slotCount, this.x, this.y, this.facing, 3, painter);
                    return;
                case 2:
                    if(this.ticks < 4){
                        // nodeA shows frames 0 and 1, two ticks each, during ticks 0 to 3; nodeB
                        // advances one frame per tick.
                        this.nodeA.drawVertical(this.ticks / 2, this.x, this.y - 5, 0, 3, painter);
                    }
                    this.nodeB.drawVertical(this.ticks, this.x, this.y, 0, 33, painter);
                    return;
                case 6:
                    if(this.variant == 3){
                        for(int i = 0;i < this.bullets.size();++i){
                            final Sprite4 sprite = (Sprite4)this.bullets.get(i);
                            this.nodeC.drawGrid(this.stamp * this.nodeA.columns + sprite.tick % this.nodeA.columns, sprite.posX / 100, sprite.posY / 100, 0, 3, painter);
                        }
                    }
                    // The tile index is row stamp plus a column that advances every layer ticks
                    // and wraps at columns. Example with columns 4, stamp 2, ticks 9 and layer 2: 8
                    // + (4 % 4) = 8. x and y are divided by 100 for drawing in this type, so x =
                    // 12345 draws at 123.
                    this.nodeA.drawGrid(this.stamp * this.nodeA.columns + this.ticks / this.layer % this.nodeA.columns, this.x / 100, this.y / 100, this.facing, 3, painter);
                    if(this.nodeB != null){
                        this.nodeB.drawVertical(FixedTrig.randomInt(this.nodeB.slotCount), this.x / 100, this.y / 100, this.facing, 3, painter);
                    }
                    return;
                case 7:
                    for(int i = 0;i < this.bullets.size();++i){
                        final Particle particle = (Particle)this.bullets.get(i);
                        // Each shot is drawn with the direction tile stored in its frameDelay.
                        this.drawTile(painter, this.nodeA, particle.frameDelay, particle.posX, particle.posY);
                    }
                    return;
                case 9:
                case 45:
                case 52:
                case 58:
                case 65:
                case 68:
                case 170:
                    this.nodeA.drawVertical(this.ticks / this.layer % this.nodeA.slotCount, this.x, this.y, this.facing, 33, painter);
                    return;
                case 11:
                    for(int i = 0;i < this.bullets.size();++i){
                        final Sprite4 sprite = (Sprite4)this.bullets.get(i);
                        // Sub-sprites carry their own grid in texture, so the two sub-sprites of
                        // type 11 can use different grids.
                        sprite.texture.drawVertical(sprite.tick / this.layer % sprite.texture.slotCount, sprite.posX, sprite.posY, 0, 3, painter);
                    }
                    return;
                case 13:
                    if(this.nodeB != null){
                        for(int i = 0;i < this.bullets.size();++i){
                            final Sprite4 sprite = (Sprite4)this.bullets.get(i);
                            // Trail sprites cycle nodeB by their own tick.
                            this.nodeB.drawVertical(sprite.tick % this.nodeB.slotCount, sprite.posX, sprite.posY, this.facing, 3, painter);
                        }
                    }
                    if(this.ticks <= this.maxSteps){
                        this.nodeA.drawVertical((this.ticks / this.layer + this.cooldown) % this.nodeA.slotCount, this.x, this.y, this.facing, 3, painter);
                        if(this.nodeC != null){
                            this.nodeC.drawVertical(this.ticks % this.nodeC.slotCount, this.x, this.y, this.facing, 3, painter);
                        }
                    }
                    return;
                case 14:
                    if(this.ticks < 4){
                        // Only the first 4 ticks are drawn; with layer 2 the frames are 0, 0, 1,
                        // 1.
                        this.nodeA.drawVertical(this.ticks / this.layer, this.x, this.y, 0, 33, painter);
                        return;
                    }
                    return;
                case 16:
                    // The column is the absolute value of variant, so the negative variant that
                    // chose the other grid in initialize() still gives a valid column.
                    this.nodeA.drawGrid(this.stamp * this.nodeA.columns + FixedTrig.abs(this.variant), this.x, this.y, this.facing, 3, painter);
                    return;
                case 17:{
                    int adjustedTicks = this.ticks;
                    if(this.ticks >= this.maxSteps){
                        adjustedTicks = 2 - (this.ticks - this.maxSteps) / 3;
                    }
                    else if(adjustedTicks > 2){
                        adjustedTicks = 2;
                    }
                    this.nodeA.drawVertical(adjustedTicks, this.x, this.y, 0, 3, painter);
                    return;
                }
                case 19:
                    if(this.ticks < 6){
                        this.nodeA.drawVertical(this.ticks / this.layer % this.nodeA.slotCount, this.x, this.y, this.facing, 3, painter);
                    }
                    if(this.ticks > 1){
                        // 2 / layer is evaluated before the subtraction; with layer 2 the index is
                        // ticks - 1.
                        this.nodeB.drawVertical((this.ticks - 2 / this.layer) % this.nodeB.slotCount, this.x, this.y, this.facing, 3, painter);
                        return;
                    }
                    return;
                case 20:
                    this.nodeA.drawVertical(this.ticks / this.layer % this.nodeA.slotCount, this.x, this.y, this.cooldown, 3, painter);
                    return;
                case 21:
                    for(int i = 0;i < this.bullets.size();++i){
                        final Sprite4 sprite = (Sprite4)this.bullets.get(i);
                        // Particles keep the random frame chosen at creation in scaleY.
                        this.nodeA.drawVertical(sprite.scaleY, sprite.posX, sprite.posY, 0, 3, painter);
                    }
                    if(this.ticks < 6){
                        this.nodeB.drawVertical(this.ticks / this.layer % this.nodeB.slotCount, this.x, this.y, this.facing, 3, painter);
                        return;
                    }
                    return;
                case 22:
                    for(int i = 0;i < this.bullets.size();++i){
                        final Sprite4 sprite = (Sprite4)this.bullets.get(i);
                        this.nodeB.drawVertical(sprite.tick / this.layer % this.nodeB.slotCount, sprite.posX, sprite.posY, this.facing, 3, painter);
                    }
                    // When visible2 is false only the sub-sprites are drawn.
                    if(this.visible2){
                        this.nodeA.drawVertical(this.ticks / this.layer % this.nodeA.slotCount, this.x, this.y, this.facing, 3, painter);
                        return;
                    }
                    return;
                case 23:
                    if(this.ticks < 6){
                        // The flash stays at the start point prepareShot saved for the first 6
                        // ticks while the shot moves away.
                        this.nodeC.drawVertical((this.ticks / this.layer + this.cooldown) % this.nodeC.slotCount, this.drag, this.friction, this.facing, 3, painter);
                    }
                    if(this.ticks <= this.maxSteps){
                        this.nodeA.drawVertical((this.ticks / this.layer + this.cooldown) % this.nodeA.slotCount, this.x, this.y, this.facing, 3, painter);
                    }
                    for(int i = 0;i < this.bullets.size();++i){
                        final Sprite4 sprite = (Sprite4)this.bullets.get(i);
                        this.nodeB.drawVertical(sprite.tick / this.layer % this.nodeB.slotCount, sprite.posX, sprite.posY, this.facing, 3, painter);
                    }
                    return;
                case 25:
                    this.nodeA.drawVertical(this.ticks / this.layer % this.nodeA.slotCount, this.x, this.y, this.facing, 3, painter);
                    if(this.variant != 1 && this.variant != 2 && this.variant != 3){
                        return;
                    }
                    if(this.ticks < 4){
                        // Variants 1 to 3 add the flash at drag for the first 4 ticks; only
                        // variant 2 also draws trail sprites with nodeC.
                        this.nodeB.drawVertical(this.ticks % this.nodeB.slotCount, this.drag, this.y, this.facing, 3, painter);
                    }
                    if(this.variant != 2){
                        return;
                    }
                    for(int i = 0;i < this.bullets.size();++i){
                        final Sprite4 sprite = (Sprite4)this.bullets.get(i);
                        this.nodeC.drawVertical(sprite.tick % this.nodeC.slotCount, sprite.posX, sprite.posY, this.facing, 3, painter);
                    }
                    return;
                case 26:
                    // With the table 0, 1, 2, 0, 3 at tick 2: tile 2 drawn normally and tile 1
                    // mirrored, the mirror lagging one tick; facing 0 mirrors with 2, other
                    // facings with 0.
                    if(this.ticks < this.frameTable.length){
                        this.nodeA.drawVertical(this.frameTable[this.ticks], this.x, this.y, this.facing, 33, painter);
                    }
                    if(this.ticks > 0 && this.ticks < this.frameTable.length + 1){
                        this.nodeA.drawVertical(this.frameTable[this.ticks - 1], this.x, this.y, (this.facing == 0) ? 2 : 0, 33, painter);
                        return;
                    }
                    return;
                case 27:
                    if(this.ticks <= this.maxSteps){
                        // Frame ticks / 2 capped at variant: for variant 2, frame 0 at ticks 0 and
                        // 1, frame 1 at ticks 2 and 3, then 2.
                        int i = this.ticks / 2;
                        if(i > this.variant){
                            i = this.variant;
                        }
                        this.nodeA.drawVertical(i, this.x, this.y, this.facing, 3, painter);
                    }
                    if(this.variant != 2){
                        return;
                    }
                    for(int i = 0;i < this.bullets.size();++i){
                        final Sprite4 sprite = (Sprite4)this.bullets.get(i);
                        this.nodeB.drawVertical(sprite.tick % this.nodeB.slotCount, sprite.posX, sprite.posY, this.facing, 3, painter);
                    }
                    return;
                case 29:
                    if(this.ticks >= 0 && this.ticks < 4){
                        // Muzzle frames at the saved start point for ticks 0 to 3, the body from
                        // tick 2 until maxSteps.
                        this.nodeA.drawVertical(this.ticks / 2, this.drag, this.friction, this.facing, 3, painter);
                    }
                    if(this.ticks < this.maxSteps && this.ticks > 1){
                        this.nodeB.drawVertical(0, this.x, this.y, this.facing, 3, painter);
                    }
                    for(int i = 0;i < this.bullets.size();++i){
                        final Sprite4 sprite = (Sprite4)this.bullets.get(i);
                        this.nodeC.drawVertical(sprite.tick % this.nodeC.slotCount, sprite.posX, sprite.posY, this.facing, 3, painter);
                    }
                    return;
                case 30:
                    for(int i = 0;i < this.bullets.size();++i){
                        final Scroller scroller = (Scroller)this.bullets.get(i);
                        if(scroller != null){
                            int i2 = 0;
                            if(i / 2 < this.colors.length){
                                i2 = this.colors[i / 2];
                            }
                            painter.setColor(i2);
                            painter.drawLine(scroller.left / 1000, scroller.top / 1000, scroller.right / 1000, scroller.bottom / 1000);
                            if(scroller.visible){
                                painter.drawLine(scroller.left / 1000 + 1, scroller.top / 1000, scroller.right / 1000 + 1, scroller.bottom / 1000);
                            }
                        }
                    }
                    return;
                case 31:
                    for(int i = 0;i < this.bullets.size();++i){
                        final Sprite4 sprite = (Sprite4)this.bullets.get(i);
                        // offsetY 1 marks the column that rides with the effect (nodeA); offsetY 0
                        // marks a spark whose frame starts from its random scaleY.
                        if(sprite.offsetY == 1){
                            this.nodeA.drawGrid(sprite.tick / 2 % this.nodeA.slotCount, sprite.posX, sprite.posY, 0, 33, painter);
                        }
                        else if(sprite.offsetY == 0){
                            this.nodeB.drawGrid((sprite.scaleY + sprite.tick / 2) % this.nodeB.slotCount, sprite.posX, sprite.posY, 0, 3, painter);
                        }
                    }
                    return;
                case 32:
                    for(int i = 0;i < this.bullets.size();++i){
                        final Sprite4 sprite = (Sprite4)this.bullets.get(i);
                        if(this.nodeA.slotCount != 0){
                            if(sprite.offsetY == 1){
                                // The column plays its frames counting down from slotCount.
                                this.nodeA.drawGrid(this.nodeA.slotCount - sprite.tick / 2 % this.nodeA.slotCount, sprite.posX, sprite.posY, 0, 33, painter);
                            }
                            else if(sprite.offsetY == 0){
                                this.nodeB.drawGrid((sprite.scaleY + sprite.tick / 2) % this.nodeB.slotCount, sprite.posX, sprite.posY, 0, 3, painter);
                            }
                        }
                    }
                    return;
                case 35:
                    this.nodeA.drawVertical(this.ticks / this.layer % this.nodeA.slotCount, this.x, this.y, this.facing, 3, painter);
                    return;
                case 37:
                    for(int i = 0;i < this.bullets.size();++i){
                        final Sprite4 sprite = (Sprite4)this.bullets.get(i);
                        this.nodeC.drawVertical(sprite.tick % this.nodeC.slotCount, sprite.posX, sprite.posY, this.facing, 3, painter);
                    }
                    if(this.ticks >= 0 && this.ticks < 6){
                        // Muzzle frames at the start point for ticks 0 to 5, then the body frame
                        // ticks / 2 capped at 2.
                        this.nodeA.drawVertical(this.ticks / 2, this.drag, this.friction, this.facing, 3, painter);
                    }
                    if(this.ticks < this.maxSteps && this.ticks > 1){
                        int i = this.ticks / 2;
                        if(i > 2){
                            i = 2;
                        }
                        this.nodeB.drawVertical(i, this.x, this.y, this.facing, 3, painter);
                        return;
                    }
                    return;
                case 38:
                    for(int i = 0;i < this.bullets.size();++i){
                        final Sprite4 sprite = (Sprite4)this.bullets.get(i);
                        this.nodeA.drawVertical(sprite.tick % this.nodeA.slotCount, sprite.posX, sprite.posY, this.facing, 3, painter);
                    }
                    return;
                case 39:{
                    int frameTick;
                    // After frame 2 it flickers between frames 2 and 3 at random.
                    if((frameTick = this.ticks) > 2){
                        frameTick = 2 + FixedTrig.randomInt(2);
                    }
                    this.nodeA.drawVertical(frameTick, this.x, this.y, this.facing, 3, painter);
                    return;
                }
                case 40:
                    // The drop falls 14 per tick below the body and is drawn on even ticks only;
                    // variants 1 and 2 draw two drops 12 to either side, variant 2 with tile 1 on
                    // the right.
                    if(this.ticks % 2 == 0){
                        this.nodeB.drawVertical(0, this.x, this.y + 12, this.facing, 3, painter);
                    }
                    this.nodeA.drawVertical(3, this.x, this.y, this.facing, 3, painter);
                    if(this.ticks % 2 == 0){
                        if(this.variant == 1 || this.variant == 2){
                            this.nodeC.drawGrid(0, this.x - 12, this.y + 12 + this.ticks * 14, this.facing, 33, painter);
                            if(this.variant == 2){
                                this.nodeC.drawGrid(1, this.x + 12, this.y + 12 + this.ticks * 14, this.facing, 33, painter);
                            }
                            else{
                                this.nodeC.drawGrid(0, this.x + 12, this.y + 12 + this.ticks * 14, this.facing, 33, painter);
                            }
                        }
                        else{
                            this.nodeC.drawGrid(0, this.x, this.y + 12 + this.ticks * 14, this.facing, 33, painter);
                        }
                    }
                    return;
                case 46:
                case 159:
                    // The base blinks off on ticks 2 and 5 (ticks % 3 == 2 below 6); nodeB plays
                    // frame 0 for ticks 2 to 4 and frame 1 for ticks 5 to 7.
                    if(this.ticks % 3 <= 1 || this.ticks >= 6){
                        this.nodeA.drawVertical(0, this.x, this.y, this.facing, 33, painter);
                    }
                    if(this.ticks >= 2 && this.ticks <= 7){
                        this.nodeB.drawVertical((this.ticks - 2) / 3, this.x, this.y + 5, this.facing, 33, painter);
                        return;
                    }
                    return;
                case 47:
                    for(int i = 0;i < this.bullets.size();++i){
                        final Sprite4 sprite = (Sprite4)this.bullets.get(i);
                        this.nodeA.drawVertical(sprite.tick / this.layer % this.nodeA.slotCount, sprite.posX, sprite.posY, 0, 3, painter);
                    }
                    return;
                case 48:
                case 50:
                    if(this.ticks < 10){
                        this.nodeA.drawVertical(this.ticks / 2, this.x, this.y, this.facing, 3, painter);
                    }
                    for(int i = 0;i < this.bullets.size();++i){
                        final Sprite4 sprite = (Sprite4)this.bullets.get(i);
                        // scaleY below 2 picks the small grid nodeB, 2 and above nodeC.
                        if(sprite.scaleY < 2){
                            this.nodeB.drawVertical(sprite.tick / 2 % this.nodeB.slotCount, sprite.posX, sprite.posY, 0, 3, painter);
                        }
                        else{
                            this.nodeC.drawVertical(sprite.tick / 2 % this.nodeC.slotCount, sprite.posX, sprite.posY, 0, 3, painter);
                        }
                    }
                    return;
                case 49:
                    // lastTick holds the direction frame initType49 chose from the launch angle.
                    this.drawTile(painter, this.nodeA, this.lastTick, this.x, this.y);
                    return;
                case 51:
                    if(this.ticks < this.maxSteps){
                        this.nodeB.drawVertical(this.ticks % this.nodeB.slotCount, this.x, this.y, this.facing, 3, painter);
                        if(this.nodeA != null){
                            this.nodeA.drawVertical(FixedTrig.randomInt(this.nodeA.slotCount), this.x, this.y, this.facing, 3, painter);
                            return;
                        }
                        return;
                    }
                    return;
                case 54:
                    for(int i = 0;i < this.bullets.size();++i){
                        final Sprite4 sprite = (Sprite4)this.bullets.get(i);
                        // variant decides the tile: a fixed tile 3, row lastTick cycling by tick,
                        // rows 2 and 3 alternating by index, rows lastTick and lastTick + 1
                        // alternating, or plain cycling by tick.
                        if(this.variant == 1 || this.variant == 3 || this.variant == 10 || this.variant == 11 || this.variant == 12){
                            this.nodeA.drawVertical(3, sprite.posX, sprite.posY, this.facing, 3, painter);
                        }
                        else if(this.variant >= 4 && this.variant <= 7){
                            this.nodeA.drawGrid(this.lastTick * this.nodeA.columns + sprite.tick % this.nodeA.columns, sprite.posX, sprite.posY, this.facing, 3, painter);
                        }
                        else if(this.variant == 8){
                            this.nodeA.drawGrid((2 + i % 2) * this.nodeA.columns + sprite.tick % this.nodeA.columns, sprite.posX, sprite.posY, this.facing, 3, painter);
                        }
                        else if(this.variant == 9){
                            this.nodeA.drawGrid((this.lastTick + i % 2) * this.nodeA.columns + sprite.tick % this.nodeA.columns, sprite.posX, sprite.posY, this.facing, 3, painter);
                        }
                        else{
                            this.nodeA.drawVertical(sprite.tick % this.nodeA.slotCount, sprite.posX, sprite.posY, this.facing, 3, painter);
                        }
                    }
                    if(this.nodeB != null){
                        for(int i = 0;i < this.finished.size();++i){
                            final Sprite4 sprite = (Sprite4)this.finished.get(i);
                            this.nodeB.drawVertical(sprite.tick / 2 % this.nodeB.slotCount, sprite.posX, sprite.posY, this.facing, 33, painter);
                        }
                        return;
                    }
                    return;
                case 56:
                    if(this.ticks < 3){
                        // The first 3 ticks play at the bounds, which the anchor-finding
                        // constructor copies from the anchor; from tick 3 the frames run back down
                        // as 5 - ticks at x and y, where update moved the anchor.
                        this.nodeA.drawVertical(this.ticks, this.boundsX, this.boundsY, this.facing, 33, painter);
                        return;
                    }
                    this.nodeA.drawVertical(5 - this.ticks, this.x, this.y, this.facing, 33, painter);
                    return;
                case 59:
                case 107:
                    for(int i = 0;i < this.bullets.size();++i){
                        final Sprite4 sprite = (Sprite4)this.bullets.get(i);
                        this.nodeA.drawVertical(sprite.scaleY, sprite.posX, sprite.posY, 0, 3, painter);
                    }
                    return;
                case 60:
                    for(int i = 0;i < this.bullets.size();++i){
                        final Sprite4 sprite = (Sprite4)this.bullets.get(i);
                        this.nodeA.drawVertical(sprite.scaleY, sprite.posX, sprite.posY, 0, 3, painter);
                    }
                    if(this.variant == 2){
                        // Variant 2 shows its flash for nodeB.slotCount ticks instead of 6.
                        if(this.ticks < this.nodeB.slotCount){
                            this.nodeB.drawVertical(this.ticks / this.layer % this.nodeB.slotCount, this.x, this.y, this.facing, 3, painter);
                            return;
                        }
                        return;
                    }
                    if(this.ticks < 6){
                        this.nodeB.drawVertical(this.ticks / this.layer % this.nodeB.slotCount, this.x, this.y, this.facing, 3, painter);
                    }
                    return;
                case 62:
                    for(int i = 0;i < this.bullets.size();++i){
                        final Sprite4 sprite = (Sprite4)this.bullets.get(i);
                        // scaleY picks the first, middle or last tile; 3 is added in the final
                        // ticks.
                        int scale = sprite.scaleY;
                        if(this.ticks > this.maxSteps - 4){
                            scale += 3;
                        }
                        this.nodeA.drawVertical(scale, sprite.posX, sprite.posY, this.facing, 3, painter);
                    }
                    return;
                case 63:
                    this.drawSpecialEffect(painter);
                    return;
                case 64:
                    this.nodeA.drawVertical(this.ticks / this.layer, this.x, this.y, 0, 3, painter);
                    this.nodeA.drawVertical(this.ticks / this.layer, this.x, this.y, 2, 3, painter);
                    return;
                case 66:{
                    int i = 0;
                    // Tile 1 for the first 2 ticks, 0 in the middle, then 1 and 2 at the end: with
                    // maxSteps 18, ticks 15 and 16 give 1 and ticks 17 and 18 give 2. The row is
                    // variant * 3.
                    if(this.ticks < 2){
                        i = 1;
                    }
                    else if(this.ticks > this.maxSteps - 4){
                        i = 2 - (this.maxSteps - this.ticks) / 2;
                    }
                    this.nodeA.drawGrid(this.variant * 3 + i, this.x, this.y, this.facing, 3, painter);
                    return;
                }
                case 69:
                case 70:
                    for(int i = 0;i < this.bullets.size();++i){
                        final Sprite4 sprite = (Sprite4)this.bullets.get(i);
                        // Drawn at the anchor, lowered by each child's bob offset posY, which
                        // update keeps between -30 and 0.
                        this.nodeA.drawVertical(sprite.scaleY, this.anchor.posX, this.anchor.posY + sprite.posY, this.facing, 33, painter);
                    }
                    return;
                case 72:
                    this.nodeA.drawVertical(FixedTrig.abs(this.variant), this.x, this.y, this.facing, 3, painter);
                    return;
                case 73:
                    painter.setColor(0);
                    // The line joins the effect's position to the bounds; update moves both ends.
                    painter.drawLine(this.x, this.y, this.boundsX, this.boundsY);
                    return;
                case 74:
                    painter.setColor(-1);
                    painter.drawLine(this.x, this.y, this.boundsX, this.boundsY);
                    return;
                case 75:
                case 78:
                    for(int i = 0;i < this.bullets.size();++i){
                        final Sprite4 sprite = (Sprite4)this.bullets.get(i);
                        if(sprite.scaleY == 0){
                            this.nodeB.drawVertical(sprite.tick % this.nodeB.slotCount, sprite.posX, sprite.posY, 0, 3, painter);
                        }
                        else{
                            this.nodeC.drawVertical(sprite.tick % this.nodeC.slotCount, sprite.posX, sprite.posY, 0, 3, painter);
                        }
                    }
                    if(this.ticks < this.maxSteps + 10){
                        // Two head frames alternating every 2 ticks while the head is shown.
                        this.nodeA.drawVertical(this.ticks / 2 % 2, this.x, this.y, 0, 3, painter);
                        return;
                    }
                    return;
                case 76:
                    for(int i = 0;i < this.bullets.size();++i){
                        final Sprite4 sprite = (Sprite4)this.bullets.get(i);
                        if(sprite.scaleY == 0){
                            this.nodeA.drawVertical(sprite.tick % this.nodeA.slotCount, sprite.posX, sprite.posY, 0, 3, painter);
                        }
                        else{
                            this.nodeB.drawVertical(sprite.tick % this.nodeB.slotCount, sprite.posX, sprite.posY, 0, 3, painter);
                        }
                    }
                    return;
                case 79:
                    // Hidden on odd ticks up to 6 so it blinks in, then drawn steadily.
                    if(this.ticks > 6 || this.ticks % 2 == 0){
                        this.nodeA.drawVertical(this.lastTick, this.x, this.y, 0, 3, painter);
                        return;
                    }
                    return;
                case 82:
                    // nodeB starts 3 frames in; nodeA overlays it during the first 4 ticks.
                    this.nodeB.drawVertical((this.ticks / this.layer + 3) % this.nodeB.slotCount, this.x, this.y, this.facing, 33, painter);
                    if(this.ticks < 4){
                        this.nodeA.drawVertical(this.ticks / this.layer % this.nodeA.slotCount, this.x, this.y, this.facing, 33, painter);
                        return;
                    }
                    return;
                case 83:
                    if(this.ticks < 6){
                        // The flash nodeB plays at the anchor's mid-height for 6 ticks.
                        this.nodeB.drawVertical(this.ticks, this.anchor.posX, this.anchor.posY - this.anchor.halfHeight / 2, this.facing, 3, painter);
                    }
                    for(int i = 0;i < this.bullets.size();++i){
                        final Sprite4 sprite = (Sprite4)this.bullets.get(i);
                        this.nodeA.drawVertical(sprite.scaleY, this.anchor.posX, this.anchor.posY + sprite.posY, this.facing, 33, painter);
                    }
                    return;
                case 84:
                    for(int i = 0;i < this.bullets.size();++i){
                        final Sprite4 sprite = (Sprite4)this.bullets.get(i);
                        this.nodeA.drawVertical(sprite.scaleY, sprite.posX, sprite.posY, sprite.offsetY, 3, painter);
                    }
                    return;
                case 85:
                    for(int i = 0;i < this.bullets.size();++i){
                        final Scroller scroller = (Scroller)this.bullets.get(i);
                        if(scroller != null){
                            // spare, set by setupScatter from 10 layers, chooses the look: below 4
                            // a nodeA sprite, 4 to 7 a nodeB sprite, anything higher a line.
                            if(scroller.spare < 4){
                                this.nodeA.drawVertical(scroller.frames % this.nodeA.slotCount, scroller.left / 1000, scroller.top / 1000, 0, 3, painter);
                            }
                            else if(scroller.spare < 8){
                                this.nodeB.drawVertical(scroller.frames % this.nodeB.slotCount, scroller.left / 1000, scroller.top / 1000, 0, 3, painter);
                            }
                            else{
                                int i2 = 0;
                                if(i / 2 < this.colors.length){
                                    i2 = this.colors[i / 2];
                                }
                                painter.setColor(i2);
                                painter.drawLine(scroller.left / 1000, scroller.top / 1000, scroller.right / 1000, scroller.bottom / 1000);
                                if(scroller.visible){
                                    painter.drawLine(scroller.left / 1000 + 1, scroller.top / 1000, scroller.right / 1000 + 1, scroller.bottom / 1000);
                                }
                            }
                        }
                    }
                    return;
                case 87:
                    // Tile variant * 3 + 2, placed back from hundredths.
                    this.nodeA.drawVertical(this.variant * 3 + 2, this.x / 100, this.y / 100, this.facing, 3, painter);
                    return;
                case 88:
                    if(this.ticks < this.frameTable.length && this.nodeA.getSource() != null){
                        // Draws the frameTable cell straight from the source strip, one cell width
                        // per frame.
                        painter.drawRegion(this.nodeA.getSource(), this.frameTable[this.ticks] * this.nodeA.cellWidth, 0, this.nodeA.cellWidth, this.nodeA.cellHeight, 0, this.x, this.y, 33);
                        return;
                    }
                    return;
                case 91:
                case 92:
                    if(this.ticks < this.frameTable.length){
                        this.nodeA.drawVertical(this.frameTable[this.ticks], this.x, this.y, this.facing, 3, painter);
                        return;
                    }
                    return;
                case 93:
                    for(int i = 0;i < this.bullets.size();++i){
                        final Sprite4 sprite = (Sprite4)this.bullets.get(i);
                        this.nodeA.drawVertical(sprite.scaleY, sprite.posX, sprite.posY, 0, 3, painter);
                    }
                    return;
                case 96:
                    for(int i = 0;i < this.bullets.size();++i){
                        final Particle particle = (Particle)this.bullets.get(i);
                        // All shots share one three-frame cycle, 3 ticks per frame, taken from the
                        // effect's ticks.
                        this.nodeA.drawVertical(this.ticks / 3 % 3, particle.posX, particle.posY, 0, 3, painter);
                    }
                    return;
                case 97:
                    if(this.ticks % 2 == 1){
                        // Alternates the two grids every tick.
                        this.nodeB.drawVertical(0, this.x, this.y, this.facing, 33, painter);
                    }
                    else{
                        this.nodeA.drawVertical(0, this.x, this.y, this.facing, 33, painter);
                    }
                    return;
                case 98:
                    if(this.ticks < 12){
                        // Frames 0 to 3 over the first 12 ticks.
                        this.nodeA.drawGrid(this.ticks / 3, this.x, this.y, 0, 33, painter);
                    }
                    for(int i = 0;i < this.bullets.size();++i){
                        final Sprite4 sprite = (Sprite4)this.bullets.get(i);
                        this.nodeB.drawVertical(sprite.tick % 5, sprite.posX, sprite.posY, 0, 3, painter);
                    }
                    return;
                case 99:
                    if(this.ticks < 8){
                        this.nodeB.drawGrid(this.ticks / 2, this.x, this.y, 0, 33, painter);
                        this.nodeA.drawVertical(this.ticks / 2, this.x, this.y, 0, 33, painter);
                    }
                    for(int i = 0;i < this.bullets.size();++i){
                        final Sprite4 sprite = (Sprite4)this.bullets.get(i);
                        this.nodeC.drawVertical(sprite.tick % 5, sprite.posX, sprite.posY, 0, 3, painter);
                    }
                    return;
                case 101:
                    for(int i = 0;i < this.bullets.size();++i){
                        final Sprite4 sprite = (Sprite4)this.bullets.get(i);
                        if(this.anchor != null){
                            this.nodeA.drawVertical(sprite.tick, this.anchor.posX + sprite.posX, this.anchor.posY + sprite.posY, 0, 3, painter);
                        }
                    }
                    return;
                case 102:
                    if(this.ticks < 10){
                        this.nodeA.drawVertical(this.ticks / 2 % this.nodeA.slotCount, this.x, this.y, 0, 3, painter);
                        return;
                    }
                    if(this.ticks < 26){
                        this.nodeB.drawVertical(this.ticks / 2 % 3, this.x, this.y, 0, 3, painter);
                        return;
                    }
                    this.nodeB.drawVertical(3 + this.ticks / 2 % 2, this.x, this.y, 0, 3, painter);
                    return;
                case 103:
                    if(this.ticks < this.frameTable.length && this.ticks >= 0){
                        this.nodeA.drawVertical(this.frameTable[this.ticks], this.x, this.y, this.facing, 33, painter);
                        return;
                    }
                    return;
                case 104:
                    for(int i = 0;i < this.bullets.size();++i){
                        final Sprite4 sprite = (Sprite4)this.bullets.get(i);
                        // Sprite positions are screen-relative; scrollX is added to place them in
                        // the view.
                        this.nodeA.drawVertical(sprite.tick, Link.sharedTimer.scrollX + sprite.posX, sprite.posY, 0, 3, painter);
                    }
                    return;
                case 105:
                    for(int i = 0;i < this.bullets.size();++i){
                        final Sprite4 sprite = (Sprite4)this.bullets.get(i);
                        this.nodeA.drawVertical(sprite.scaleY, Link.sharedTimer.scrollX + sprite.posX, sprite.posY, 0, 3, painter);
                    }
                    return;
                case 106:
                    this.nodeA.drawVertical(this.ticks / 2 % this.nodeA.slotCount, this.x, this.y, 0, 33, painter);
                    return;
                case 108:
                    for(int i = 0;i < this.bullets.size();++i){
                        final Sprite4 sprite = (Sprite4)this.bullets.get(i);
                        if(sprite.offsetY != 0){
                            // variant << 2 is the row start with four tiles per row; offsetY picks
                            // which grid.
                            this.nodeB.drawGrid(sprite.scaleY + (this.variant << 2), sprite.posX, sprite.posY, 0, 3, painter);
                        }
                        else{
                            this.nodeA.drawGrid(sprite.scaleY + (this.variant << 2), sprite.posX, sprite.posY, 0, 3, painter);
                        }
                    }
                    return;
                case 109:
                    this.nodeA.drawVertical(this.ticks / this.layer % this.nodeA.slotCount, this.x, this.y, this.facing, 0, painter);
                    return;
                case 110:
                    for(int i = 0;i < this.bullets.size();++i){
                        final Sprite4 sprite = (Sprite4)this.bullets.get(i);
                        // maxY 1 marks particles runState110 switched to the nodeB splash row,
                        // variant * 3; the others use the nodeA row variant * 4.
                        if(sprite.maxY == 1){
                            this.nodeB.drawGrid(this.variant * 3 + sprite.scaleY, sprite.posX, sprite.posY, 0, 3, painter);
                        }
                        else{
                            this.nodeA.drawGrid((this.variant << 2) + sprite.scaleY, sprite.posX, sprite.posY, 0, 3, painter);
                        }
                    }
                    return;
                case 111:
                    for(int i = 0;i < 5;++i){
                        // Five copies stacked one cell apart, each randomly mirrored.
                        this.nodeA.drawVertical(0, this.x, this.y - i * this.nodeA.cellHeight + 5, FixedTrig.randomInt(2) << 1, 33, painter);
                    }
                    this.nodeC.drawVertical(this.ticks / 2 % this.nodeC.slotCount, this.x, this.y + 9, 0, 33, painter);
                    for(int i = 0;i < this.bullets.size();++i){
                        final Sprite4 sprite = (Sprite4)this.bullets.get(i);
                        this.nodeB.drawGrid(sprite.scaleY, this.x + sprite.posX, this.y + sprite.posY, this.facing, 33, painter);
                    }
                    return;
                case 112:
                    // Row variant, four tiles wide, column lastTick from update.
                    this.nodeA.drawGrid((this.variant << 2) + this.lastTick, this.x, this.y, this.facing, 3, painter);
                    return;
                case 113:
                    // Drawn from last to first.
                    for(int i = this.bullets.size() - 1;i >= 0;--i){
                        final Sprite4 sprite = (Sprite4)this.bullets.get(i);
                        // The row comes from scaleY and the column cycles every 3 ticks within the
                        // row. Example with columns 4, scaleY 2 and tick 7: 8 + (2 % 4) = 10.
                        this.nodeB.drawGrid(sprite.scaleY * this.nodeB.columns + sprite.tick / 3 % this.nodeB.columns, sprite.posX / 1000, sprite.posY / 1000, 0, 33, painter);
                    }
                    // The centre plays one frame per 3 ticks until its slots run out.
                    if(this.ticks / 3 < this.nodeA.slotCount){
                        this.nodeA.drawVertical(this.ticks / 3, this.x, this.y, this.facing, 33, painter);
                        return;
                    }
                    return;
                case 115:
                    this.nodeB.drawVertical(0, this.x, this.y, 0, 33, painter);
                    for(int i = 0;i < this.bullets.size();++i){
                        final Sprite4 sprite = (Sprite4)this.bullets.get(i);
                        this.nodeA.drawVertical(sprite.scaleY, sprite.posX, sprite.posY, 0, 3, painter);
                    }
                    return;
                case 116:
                    for(int i = 0;i < this.bullets.size();++i){
                        final Sprite4 sprite = (Sprite4)this.bullets.get(i);
                        this.nodeA.drawVertical(sprite.tick % this.nodeA.slotCount, sprite.posX, sprite.posY, 0, 3, painter);
                    }
                    return;
                case 117:
                    // Only tick maxSteps - 1 uses tile 1; every other tick shows tile 0.
                    if(this.ticks > this.maxSteps - 2 && this.ticks <= this.maxSteps){
                        this.nodeA.drawVertical(this.maxSteps - this.ticks, this.x, this.y, 0, 3, painter);
                        return;
                    }
                    this.nodeA.drawVertical(0, this.x, this.y, 0, 3, painter);
                    return;
                case 119:
                    for(int i = 0;i < this.bullets.size();++i){
                        final Sprite4 sprite = (Sprite4)this.bullets.get(i);
                        // Sprites older than the table length are not drawn.
                        if(sprite.tick < this.frameTable.length){
                            this.nodeA.drawGrid(this.frameTable[sprite.tick], sprite.posX, sprite.posY, 0, 3, painter);
                        }
                    }
                    return;
                case 120:
                    if(this.ticks < 10){
                        this.nodeA.drawVertical(this.ticks / 2, this.x, this.y, this.facing, 3, painter);
                    }
                    for(int i = 0;i < this.bullets.size();++i){
                        final Sprite4 sprite = (Sprite4)this.bullets.get(i);
                        if(sprite.scaleY < 2){
                            // minY is the row and scaleY picks the grid.
                            this.nodeB.drawGrid(sprite.minY * this.nodeB.columns + sprite.tick / 2 % this.nodeB.columns, sprite.posX, sprite.posY, 0, 3, painter);
                        }
                        else{
                            this.nodeC.drawGrid(sprite.minY * this.nodeC.columns + sprite.tick / 2 % this.nodeC.columns, sprite.posX, sprite.posY, 0, 3, painter);
                        }
                    }
                    return;
                case 121:
                    // lastTick is reused as the color index, ticks / 2 held at the last entry; the
                    // fill is drawn on every tick up to 9 and on even ticks after.
                    this.lastTick = this.ticks / 2;
                    if(this.lastTick >= this.frameTable.length){
                        this.lastTick = this.frameTable.length - 1;
                    }
                    if(this.ticks < 10 || this.ticks % 2 == 0){
                        painter.setColor(this.frameTable[this.lastTick]);
                        painter.fillRect(Link.sharedTimer.scrollX, Link.sharedTimer.scrollY, RenderCanvas.screenWidth, RenderCanvas.screenHeight);
                    }
                    return;
                case 122:
                    this.nodeA.drawGrid(this.ticks / this.layer, this.x, this.y, this.facing, 3, painter);
                    return;
                case 123:
                    this.nodeA.drawGrid(this.variant * this.nodeA.columns + this.ticks / this.layer, this.x, this.y, this.facing, 3, painter);
                    return;
                case 124:
                    // Entry 5 draws two 30 by 21 regions of the source, taken from 0 and from 19,
                    // 15 to either side of x.
                    if(this.frameTable[this.ticks] == 5){
                        if(this.nodeA.getSource() != null){
                            painter.drawRegion(this.nodeA.getSource(), 0, 0, 30, 21, 0, this.x - 15, this.y, 3);
                            painter.drawRegion(this.nodeA.getSource(), 19, 0, 30, 21, 0, this.x + 15, this.y, 3);
                            return;
                        }
                        return;
                    }
                    this.nodeA.drawGrid(this.frameTable[this.ticks], this.x, this.y, 0, 3, painter);
                    return;
                case 125:{
                    int xPos = this.x;
                    // Shakes sideways by a random non-zero amount in ticks 0 to 2 and 11 to 13.
                    if(this.ticks < 3 || (this.ticks > 10 && this.ticks < 14)){
                        xPos += FixedTrig.randomNonZero(3);
                    }
                    this.nodeA.drawGrid(this.frameTable[this.ticks], xPos, this.y, 0, 33, painter);
                    return;
                }
                case 126:
                    // phase 0 or 3 selects the even tile of the pair lastTick * 2, and any other
                    // value selects the odd tile. Example with lastTick 2: tile 4 or tile 5.
                    if(this.phase == 0 || this.phase == 3){
                        this.nodeA.drawVertical(this.lastTick << 1, this.x / 100, this.y / 100, this.facing, 3, painter);
                    }
                    else{
                        this.nodeA.drawVertical((this.lastTick << 1) + 1, this.x / 100, this.y / 100, this.facing, 3, painter);
                    }
                    if(this.lastTick == 1){
                        // lastTick 1 adds nodeB at drag and friction; lastTick / 2 is then 0.
                        this.nodeB.drawVertical(this.lastTick / 2 % this.nodeB.slotCount, this.drag, this.friction, this.facing, 3, painter);
                    }
                    for(int i = 0;i < this.bullets.size();++i){
                        final Particle particle = (Particle)this.bullets.get(i);
                        if(particle.frameDelay == 0){
                            this.nodeB.drawVertical(particle.tickCount / 2 % this.nodeB.slotCount, particle.posX, particle.posY, this.facing, 3, painter);
                        }
                        if(particle.frameDelay == 1){
                            this.nodeC.drawVertical(0, particle.posX, particle.posY, this.facing, 3, painter);
                        }
                    }
                    return;
                case 127:{
                    int yPos = this.y;
                    // y is lifted by the arc in offsets; variants with a last digit from 4 to 9
                    // other than 7 alternate the two tiles of their pair every 3 ticks.
                    if(this.ticks < this.offsets.length){
                        yPos -= this.offsets[this.ticks];
                    }
                    if(this.variant % 10 > 3 && this.variant % 10 != 7){
                        this.nodeA.drawGrid((this.lastTick << 1) + this.ticks / 3 % 2, this.x, yPos, 0, 3, painter);
                        return;
                    }
                    this.nodeA.drawGrid(this.lastTick << 1, this.x, yPos, 0, 3, painter);
                    return;
                }
                case 128:
                    this.nodeA.drawVertical(this.lastTick << 1, this.x / 100, this.y / 100, this.facing, 3, painter);
                    return;
                case 130:
                    if(this.anchor != null){
                        for(int i = 0;i < this.bullets.size();++i){
                            final Sprite4 sprite = (Sprite4)this.bullets.get(i);
                            // Particles are relative to the anchor and drawn only while it exists.
                            this.nodeA.drawGrid(sprite.scaleY, this.anchor.posX + sprite.posX, this.anchor.posY + sprite.posY, 0, 33, painter);
                        }
                        return;
                    }
                    return;
                case 131:
                    if(this.anchor != null){
                        this.nodeA.drawGrid(3 + this.ticks / 2 % this.nodeA.columns, this.anchor.posX, this.anchor.posY + 4, 0, 33, painter);
                        return;
                    }
                    return;
                case 132:
                    if(this.variant == 1){
                        // Variant 1 shows a random column of its row; otherwise the columns run 3,
                        // 2, 1, 0 over ticks 0 to 3.
                        this.nodeA.drawGrid(this.variant * this.nodeA.columns + FixedTrig.randomInt(3), this.x, this.y, 0, 3, painter);
                    }
                    else{
                        this.nodeA.drawGrid(this.variant * this.nodeA.columns + (3 - this.ticks), this.x, this.y, 0, 3, painter);
                    }
                    return;
                case 133:{
                    int i = 1;
                    // Edge tile 0 for the first 2 and the last ticks, tile 1 between.
                    if(this.ticks < 2 || this.ticks > this.maxSteps - 3){
                        i = 0;
                    }
                    this.nodeA.drawVertical(i, this.x, this.y, 0, 3, painter);
                    return;
                }
                case 134:
                    // Tile 1 plus a random overlay column in the middle ticks, tile 0 at the
                    // edges.
                    if(this.ticks >= 2 && this.ticks <= this.maxSteps - 3){
                        this.nodeA.drawVertical(1, this.x, this.y, 0, 3, painter);
                        this.nodeB.drawGrid(this.variant * this.nodeB.columns + FixedTrig.randomInt(3), this.x - 38, this.y - 40, 0, 0, painter);
                        return;
                    }
                    this.nodeA.drawVertical(0, this.x, this.y, 0, 3, painter);
                    return;
                case 136:
                    if(this.ticks < this.frameGroups.length){
                        // Every tile listed for this tick is drawn at the same point.
                        for(int i = 0;i < this.frameGroups[this.ticks].length;++i){
                            this.nodeA.drawGrid(this.frameGroups[this.ticks][i], this.x, this.y, 0, 3, painter);
                        }
                        return;
                    }
                    return;
                case 137:
                    for(int i = 0;i < this.bullets.size();++i){
                        final Sprite4 sprite = (Sprite4)this.bullets.get(i);
                        this.nodeA.drawVertical(sprite.tick / 4 % this.nodeA.slotCount, sprite.posX, sprite.posY, this.facing, 33, painter);
                    }
                    return;
                case 138:
                    for(int i = 0;i < this.bullets.size();++i){
                        final Sprite4 sprite = (Sprite4)this.bullets.get(i);
                        // Row scaleY, four tiles wide.
                        this.nodeA.drawGrid((sprite.scaleY << 2) + sprite.tick % this.nodeA.slotCount, sprite.posX, sprite.posY, this.facing, 3, painter);
                    }
                    return;
                case 139:
                    // Negative entries draw nothing.
                    if(this.frameTable[this.ticks] >= 0){
                        this.nodeA.drawGrid(this.frameTable[this.ticks], this.x, this.y, 0, 33, painter);
                        return;
                    }
                    return;
                case 140:
                case 167:{
                    // phase picks the first sprite drawn: with two sprites and phase 1 the order
                    // is 1 then 0, as index 2 wraps. The last two ticks use tile 3, otherwise a
                    // random tile of the first three.
                    final int phase = FixedTrig.randomInt(2);

                    for(int j = 0;j < this.bullets.size();++j) {
                        int index = j + phase;
                        if(index >= this.bullets.size()) {
                            index = 0;
                        }
                        final Sprite4 sprite = (Sprite4)this.bullets.get(index);
                        if (sprite.scaleY == 1) {
                            if(this.ticks > this.maxSteps - 2){
                                this.lastTick = 3;
                            }
                            else{
                                this.lastTick = FixedTrig.randomInt(3);
                            }
                            // Type 167 does not draw the scaleY 1 sprite, and shifts the other 10
                            // down and 10 sideways, +10 for facing 0 and -10 for facing 2.
                            if(this.frames == 140){
                                this.nodeA.drawGrid(this.lastTick, sprite.posX, sprite.posY, 0, 33, painter);
                            }
                        } else {
                            int offsetX = 0;
                            int offsetY = 0;
                            if(this.ticks > this.maxSteps - 2){
                                this.lastTick = 3;
                            }
                            else{
                                this.lastTick = FixedTrig.randomInt(3);
                            }

                            if (this.frames == 167) {
                                int t = this.facing;
                                if (t == 0) offsetX = 10;
                                else if (t == 2) offsetX = -10;
                                offsetY = 10;
                            }
                            this.nodeB.drawGrid(this.lastTick, sprite.posX + offsetX, sprite.posY + offsetY, 0, 33, painter);
                        }
                    }

                    return;
                }
                case 141:
                    // Frames 2 and 3 draw normally, frames 0 and 1 through drawWithOffset.
                    if(this.ticks / this.layer % 4 > 1){
                        this.nodeA.drawGrid(this.ticks / this.layer % 4, this.x, this.y, this.facing, 33, painter);
                        return;
                    }
                    this.nodeA.drawWithOffset(this.ticks / this.layer % 4, this.x, this.y, this.facing, 33, painter);
                    return;
                case 142:
                    if(this.ticks < this.frameTable.length && this.nodeA.getSource() != null){
                        if(this.frameTable[this.ticks] == 4){
                            // Frame 4 shows only the lower half of the cell.
                            painter.drawRegion(this.nodeA.getSource(), this.frameTable[this.ticks] * this.nodeA.cellWidth, this.nodeA.cellHeight - this.nodeA.cellHeight / 2, this.nodeA.cellWidth, this.nodeA.cellHeight / 2, 0, this.x, this.y, 33);
                            return;
                        }
                        painter.drawRegion(this.nodeA.getSource(), this.frameTable[this.ticks] * this.nodeA.cellWidth, 0, this.nodeA.cellWidth, this.nodeA.cellHeight, 0, this.x, this.y, 33);
                        return;
                    }
                    return;
                case 146:
                    for(int i = 0;i < this.bullets.size();++i){
                        final Sprite4 sprite = (Sprite4)this.bullets.get(i);
                        // Tiles 3 to 5, cycling by each shard's tick, placed back from
                        // thousandths.
                        this.nodeA.drawVertical(3 + sprite.tick % 3, sprite.posX / 1000, sprite.posY / 1000, this.facing, 3, painter);
                    }
                    return;
                case 147:
                    this.drawSpecialEffectAlt(painter);
                    return;
                case 148:
                    this.nodeA.drawGrid(0, this.x, this.y, 0, 3, painter);
                    return;
                case 149:
                    this.nodeA.drawGrid(this.ticks / this.layer % this.nodeA.slotCount, this.x, this.y, this.facing, 33, painter);
                    return;
                case 151:
                    this.nodeA.drawGrid(this.variant * this.nodeA.columns + this.ticks / this.layer % this.nodeA.columns, this.x, this.y, this.facing, 3, painter);
                    return;
                case 152:
                    // The table repeats every 14 ticks; its two -1 entries hide the effect at the
                    // start of each cycle.
                    if(this.frameTable[this.ticks % this.frameTable.length] >= 0){
                        this.nodeA.drawVertical(this.frameTable[this.ticks % this.frameTable.length], this.x, this.y, this.facing, 33, painter);
                        return;
                    }
                    return;
                case 153:
                    this.nodeA.drawVertical(this.lastTick, this.x, this.y, 0, 33, painter);
                    // nodeB flickers with a random frame; each particle is drawn on a random half
                    // of the frames.
                    this.nodeB.drawVertical(FixedTrig.randomInt(4), this.x, this.y - 4, 0, 33, painter);
                    for(int i = 0;i < this.bullets.size();++i){
                        final Sprite4 sprite = (Sprite4)this.bullets.get(i);
                        if(FixedTrig.randomInt(2) == 0){
                            this.nodeC.drawGrid(FixedTrig.randomInt(4) + (sprite.scaleY << 2), sprite.posX, sprite.posY, this.facing, 3, painter);
                        }
                    }
                    return;
                case 154:
                    // Connects each particle to the next and the last to the first, a closed
                    // five-sided outline whose color cycles with ticks.
                    painter.setColor(this.colors[this.ticks % this.colors.length]);
                    for(int i = 0;i < this.bullets.size();++i){
                        final Sprite4 sprite2;
                        final Sprite4 sprite = (Sprite4)this.bullets.get(i);
                        if(i < this.bullets.size() - 1) {
                            sprite2 = (Sprite4)this.bullets.get(i + 1);
                        }
                        else {
                            sprite2 = (Sprite4)this.bullets.get(0);
                        }
                        painter.drawLine(sprite.posX, sprite.posY, sprite2.posX, sprite2.posY);
                    }
                    return;
                case 155:
                    painter.setColor(this.colors[this.ticks % this.colors.length]);
                    for(int i = 0;i < this.bullets.size();++i){
                        final Sprite4 sprite = (Sprite4)this.bullets.get(i);
                        this.nodeA.drawGrid((sprite.tick % 9) + (this.ticks % this.nodeA.slotCount), sprite.posX, sprite.posY, 0, 3, painter);
                    }
                    return;
                case 156:
                    // friction is the lift built up in update.
                    this.nodeA.draw(GameBootstrap.configFlag, this.x, this.y + this.friction, this.facing, 33, painter);
                    return;
                case 157:
                    if(this.ticks >= 10){
                        // From tick 10 the tiles run from 3 onward, one per 2 ticks; before that
                        // the first three loop.
                        this.nodeA.drawGrid(3 + ((this.ticks - 10) / 2), this.x, this.y, this.facing, 33, painter);
                        return;
                    }
                    this.nodeA.drawGrid(this.ticks / 2 % 3, this.x, this.y, this.facing, 33, painter);
                    return;
                case 158:
                    if(this.ticks < 35){
                        // nodeB at the drag point until tick 35 and nodeD until tick 30, both
                        // offset against turnRate.
                        this.nodeB.drawVertical(0, this.drag - this.turnRate * 3, this.friction + 12, this.facing, 33, painter);
                    }
                    this.nodeA.drawVertical(this.ticks / 3 % this.nodeA.slotCount, this.x, this.y + 5, this.facing, 33, painter);
                    if(this.ticks < 30){
                        this.nodeD.drawVertical(FixedTrig.randomInt(4), this.drag - this.turnRate * 13, this.friction + 6 - this.ticks / 8, this.facing, 3, painter);
                    }
                    for(int i = 0;i < this.bullets.size();++i){
                        final Sprite4 sprite = (Sprite4)this.bullets.get(i);
                        if(FixedTrig.randomInt(2) == 0){
                            this.nodeC.drawGrid(FixedTrig.randomInt(4) + (sprite.scaleY << 2), sprite.posX, sprite.posY, this.facing, 3, painter);
                        }
                    }
                    return;
                case 160:
                    for(int i = 0;i < this.bullets.size();++i){
                        final Sprite4 sprite = (Sprite4)this.bullets.get(i);
                        if(!sprite.visible){
                            // Particles flagged visible in update are skipped.
                            this.nodeA.drawGrid(this.variant * this.nodeA.columns + sprite.scaleY, sprite.posX, sprite.posY, sprite.offsetY, 3, painter);
                        }
                    }
                    return;
                case 161:
                    if(this.ticks < 20 - this.cooldown){
                        // Before the jitter ends nodeA shows tile lastTick; for the next
                        // columnCount ticks nodeB shows the group's pattern entry for the tick,
                        // counted from 0; burst particles are placed from hundredths.
                        this.nodeA.drawGrid(this.variant * this.nodeA.columns + this.lastTick, this.x, this.y, 0, 3, painter);
                    }
                    else if(this.ticks < 20 + this.columnCount - this.cooldown){
                        this.nodeB.drawGrid(this.variant * this.nodeB.columns + this.frameGroups[this.groupIndex][this.ticks - (20 - this.cooldown)], this.x, this.y, 0, 3, painter);
                    }
                    for(int i = 0;i < this.bullets.size();++i){
                        final Sprite4 sprite = (Sprite4)this.bullets.get(i);
                        this.nodeA.drawGrid(this.variant * this.nodeA.columns + sprite.scaleY, sprite.posX / 100, sprite.posY / 100, 0, 3, painter);
                    }
                    return;
                case 162:
                    if(this.ticks > 115 && this.ticks < 165){
                        // From tick 116 to 164 the thrown body is drawn from hundredths.
                        this.nodeA.drawVertical(this.ticks / 3 % this.nodeA.columns, this.x / 100, this.y / 100, this.facing, 3, painter);
                    }
                    if(this.ticks >= 20 && this.ticks < 25){
                        if(this.nodeB.getSource() != null){
                            // The nodeB region grows 15 taller per tick, from 30 at tick 20 to 90
                            // at tick 24, and stays 90 from tick 25.
                            painter.drawRegion(this.nodeB.getSource(), 0, 0, this.nodeB.cellWidth, 30 + (this.ticks - 20) * 15, 0, this.drag, this.friction, 33);
                        }
                    }
                    else if(this.ticks >= 25){
                        painter.drawRegion(this.nodeB.getSource(), 0, 0, this.nodeB.cellWidth, 90, 0, this.drag, this.friction, 33);
                    }
                    this.nodeC.drawVertical(this.ticks / 3 % this.nodeC.columns, this.drag, this.friction + 5, this.facing, 33, painter);
                    if(this.ticks < 60){
                        // nodeD shakes sideways until tick 60.
                        this.nodeD.drawVertical(0, this.x + FixedTrig.randomNonZero(2), this.y, this.facing, 3, painter);
                        return;
                    }
                    return;
                case 163:
                    this.nodeA.drawVertical(this.ticks / 3 % this.nodeA.columns, this.drag, this.friction - 6, this.facing, 33, painter);
                    return;
                case 164:
                    return;
                case 165:
                    // Follows previous at its mid-height.
                    this.nodeA.drawVertical(this.frameIndex, this.previous.posX, this.previous.posY - this.previous.halfHeight / 2, 0, 3, painter);
                    return;
                case 166:
                    return;
                case 168:
                    if(this.ticks < 10){
                        this.nodeA.drawVertical(this.ticks / 2, this.x, this.y, this.facing, 3, painter);
                    }
                    for(int i = 0;i < this.bullets.size();++i){
                        final Sprite4 sprite = (Sprite4)this.bullets.get(i);
                        if(sprite.scaleY < 2){
                            this.nodeB.drawGrid(sprite.minY * this.nodeB.columns + sprite.tick / 2 % this.nodeB.columns, sprite.posX, sprite.posY, 0, 3, painter);
                        }
                        else{
                            this.nodeC.drawGrid(sprite.minY * this.nodeC.columns + sprite.tick / 2 % this.nodeC.columns, sprite.posX, sprite.posY, 0, 3, painter);
                        }
                    }
                    return;
                case 169:
                    if(this.ticks < 10){
                        this.nodeA.drawVertical(this.ticks / 2, this.x, this.y, this.facing, 3, painter);
                        return;
                    }
                    return;
                case 172:
                    this.nodeA.drawGrid(this.ticks / 3, this.x, this.y, 0, 33, painter);
                    return;
                case 173:
                    this.nodeA.drawVertical(this.ticks / 2, this.x, this.y, this.facing, 3, painter);
                    return;
                case 174:
                    this.nodeA.drawVertical((this.ticks / 2) % this.nodeA.slotCount, this.previous.posX, this.previous.posY, 0, 33, painter);
                    return;
                case 175:
                    this.nodeD.drawVertical(this.ticks / 2 % this.nodeD.slotCount, this.x, this.y + 73 + 10, FixedTrig.randomInt(2) << 1, 33, painter);
                    this.nodeC.drawVertical(0, this.x, this.y, FixedTrig.randomInt(2) << 1, 17, painter);
                    if(this.ticks % 2 == 0){
                        this.nodeB.drawVertical(0, this.x, this.y + 12, this.facing, 3, painter);
                    }
                    this.nodeA.drawVertical(3, this.x, this.y, this.facing, 3, painter);
                    return;
                case 176:
                    this.nodeA.drawVertical(this.ticks, this.x, this.y, this.facing, 3, painter);
                    return;
                case 177:
                    // Hidden on odd ticks up to 6, as in type 79.
                    if(this.ticks <= 6 && this.ticks % 2 != 0){
                        return;
                    }
                    this.nodeA.drawVertical(this.lastTick, this.x, this.y, 0, 3, painter);
                    return;
                case 178:
                    if(this.ticks > 15){
                        // The goal frames appear after tick 15, 50 above the bounds.
                        this.nodeA.drawVertical(this.ticks % this.nodeA.slotCount, this.boundsX, this.boundsY - 50, 0, 3, painter);
                    }
                    this.nodeC.drawVertical(0, this.boundsX, this.boundsY, 0, 3, painter);
                    this.nodeB.drawVertical(this.ticks % this.nodeB.slotCount, this.x, this.y, 0, 3, painter);
                    return;
                default:
                    return;
            }
        }
        catch(Exception exception){
            new StringBuffer("loi End typeeff=").append(this.frames);
            exception.printStackTrace();
        }
    }

    /**
     * Draws type 147 with nodeA tiles from 6 on: 6 + scaleY for each sprite and 6 + history[ticks]
     * for the head; variant 1 (lastTick 1) also draws nodeB under each sprite when its source
     * exists.
     */
    private void drawSpecialEffectAlt(GraphicsPainter c) {
        if (lastTick == 1) {
            for (int i = 0; i < bullets.size(); i++) {
                Sprite4 c1 = (Sprite4) bullets.get(i);

                if (nodeB != null && nodeB.source != null) {
                    nodeB.drawGrid(
                            c1.tick % nodeB.slotCount,
                            c1.posX, c1.posY, 0, 3, c);
                }

                nodeA.drawGrid(
                        (6+c1.scaleY), c1.posX, c1.posY, 0, 3, c);
            }
        } else {
            for (int i = 0; i < bullets.size(); i++) {
                Sprite4 c1 = (Sprite4) bullets.get(i);

                nodeA.drawGrid(
                        (6+c1.scaleY), c1.posX, c1.posY, 0, 3, c);
            }
        }

        // The history arrays are at least 20 long, covering every tick below maxSteps 20.
        if (ticks < maxSteps) {
            nodeA.drawGrid(
                    (6+history[ticks]),
                    x,
                    y, facing, 3, c);
        }
    }

    /**
     * Draws type 63 with the same tile rule as type 66: row lastTick * 3, tile 1 for the first 2
     * ticks, rising to 2 in the last ticks, 0 between.
     */
    private void drawSpecialEffect(GraphicsPainter c) {
        int i = 0;
        if (ticks < 2) {
            i = 1;
        } else if (ticks > maxSteps-4) {
            i = 2-(maxSteps-ticks)/2;
        }

        nodeA.drawGrid(3*lastTick+i,
                x, y, facing, 3, c);
    }

    /**
     * Draws the types that are placed with an offset (i, i1) supplied by the caller: 95, 100, 144
     * and 145. Other types draw nothing here.
     */
    public final void draw(GraphicsPainter c,
            int i, int i1) {
        switch (frames) {
            case 95:
                for (int i2 = 0; i2 < bullets.size(); i2++) {
                    Sprite4 c1 = (Sprite4) bullets.get(i2);

                    c.setColor(-1767416);

                    // Each bubble is a bar 1 pixel wide and offsetY tall.
                    c.fillRect(
                            c1.posX+i, c1.posY+i1, 1, c1.offsetY);
                }
                break;
            case 100:
                // layer and slotCount must be nonzero or this throws.
                nodeA.drawGrid(ticks/layer % (nodeA.slotCount), x+i, y+i1, facing, 3, c);

                break;
            case 144:
            case 145:
                for (int i2 = 0; i2 < bullets.size(); i2++) {
                    Scroller c1 = (Scroller) bullets.get(i2);
                    if (c1 != null) {
                        int i3 = 0;
                        // Pairs share a color as in draw(GraphicsPainter).
                        if (i2 / 2 < colors.length) {
                            i3 = colors[i2 / 2];
                        }

                        c.setColor(i3);
                        // bounds are fixed-point, scaled by 1000
                        c.drawLine(
                                i+((c1).left/1000),
                                i1+((c1).top/1000),
                                i+((c1).right/1000),
                                i1+((c1).bottom/1000));
                        if (c1.visible) {
                            c.drawLine(
                                    i+((c1).left/1000+1),
                                    i1+((c1).top/1000),
                                    i+((c1).right/1000+1),
                                    i1+((c1).bottom/1000));
                        }
                    }
                }

                break;
        }
    }

    /**
     * Type 162 setup. It needs anchor set: calls BattleScene.resetAnimatedBuildings(), takes over
     * the anchor with mode 2 and a new UnitMover, and spawns an effect 163 on it.
     */
    private void initType162() {
        BattleScene.resetAnimatedBuildings();

        Cell c = new Cell((short) 9999, (short) 265);

        anchor.mode = 2;

        anchor.controller2 = new UnitMover(anchor, null, c);

        // For the default slot it also clears AlertDispatcher.flagA.
        if (anchor == BattleScene.defaultSlot) {
            AlertDispatcher.flagA = false;
        }

        nodeA = new TileGrid(396, 20, 20);
        nodeB = new TileGrid(393, 110, 110);
        nodeC = new TileGrid(394, 126, 41);
        nodeD = new TileGrid(395, 69, 32);
        startTime = GameBootstrap.lastTickTime;
        maxSteps = 190;

        // drag and friction, 24 below y, keep the nodeB and nodeC draw point while x and y move.
        drag = x;

        friction = y + 24;

        // The body starts 30 left and 60 up and rises 2 per tick until update stops it at tick 20.
        x -= 30;
        y -= 60;
        vy = -2;
        vx = 0;
        BattleScene.addEffect((short) 163,
                0, anchor.posX, anchor.posY, anchor.kind, anchor.mode2, (byte) 0, anchor);
    }

    private void initType161() {
        nodeA = new TileGrid(388, 8, 7, 4);
        nodeB = new TileGrid(389, 11, 11, 2);

        lastTick = FixedTrig.randomInt(2);
        // Each group is a 0/1 frame pattern; one group is picked at random below.
        int[][] groups = new int[4][];
        int[] group0 = new int[16];
        group0[0] = 1;
        group0[1] = 1;
        group0[2] = 1;
        group0[3] = 1;
        group0[5] = 1;
        group0[7] = 1;
        group0[8] = 1;
        group0[9] = 1;
        group0[10] = 1;
        group0[11] = 1;
        group0[13] = 1;
        group0[15] = 1;
        groups[0] = group0;

        int[] group1 = new int[8];
        group1[0] = 1;
        group1[1] = 1;
        group1[2] = 1;
        group1[3] = 1;
        group1[5] = 1;
        group1[7] = 1;
        groups[1] = group1;

        int[] group2 = new int[13];
        group2[0] = 1;
        group2[1] = 1;
        group2[2] = 1;
        group2[4] = 1;
        group2[6] = 1;
        group2[7] = 1;
        group2[8] = 1;
        group2[10] = 1;
        group2[12] = 1;
        groups[2] = group2;

        int[] group3 = new int[25];
        group3[0] = 1;
        group3[1] = 1;
        group3[2] = 1;
        group3[4] = 1;
        group3[6] = 1;
        group3[7] = 1;
        group3[8] = 1;
        group3[10] = 1;
        group3[12] = 1;
        group3[13] = 1;
        group3[14] = 1;
        group3[16] = 1;
        group3[18] = 1;
        group3[19] = 1;
        group3[20] = 1;
        group3[22] = 1;
        group3[24] = 1;
        groups[3] = group3;

        frameGroups = groups;
        // Starts near the anchor's mid-height with a random sideways speed, rising 2 per tick.
        x = anchor.posX
                + FixedTrig.randomNonZero(10);
        y = anchor.posY - anchor.halfHeight / 2
                - FixedTrig.randomInt(10);

        vy = -2;
        vx = FixedTrig.randomNonZero(3);
        // cooldown shifts the script. Example: group 1 (8 long) gives columnCount 8 and maxSteps
        // 33; with cooldown 2 the jitter ends at tick 18, nodeB plays pattern entries 0 to 7
        // during ticks 18 to 25 and the burst comes at tick 26.
        cooldown = -3
                + FixedTrig.randomInt(6);
        groupIndex = FixedTrig.randomInt(frameGroups.length);
        columnCount = frameGroups[groupIndex].length;
        maxSteps = 25 + frameGroups[groupIndex].length;

        // One in five sets mode -1.
        if (FixedTrig.randomInt(5) == 0) {
            mode = -1;
        }
    }

    private void initType160() {
        nodeA = new TileGrid(388, 8, 7, 4);

        Sprite4 c;

        for (int i = 0; i < 4; i++) {
            c = new Sprite4();
            c.posX = anchor.posX
                    + FixedTrig.randomNonZero(5);
            // Four particles 10 apart from just below the anchor's top; GameBootstrap.columnCount
            // % 5 * 3 adds up to 12 so consecutive spawns sit at different heights.
            c.posY = anchor.posY - anchor.halfHeight + 3 + i * 10
                    + FixedTrig.randomNonZero(3)
                    + GameBootstrap.columnCount % 5 * 3;
            c.velocityX = -(2
                    + FixedTrig.randomInt(2));
            c.offsetY = 0;
            if (anchor.facing == 0) {
                c.velocityX = 2
                        + FixedTrig.randomInt(2);
                // Particles move left, or right when the anchor faces 0; offsetY 2 is then the
                // facing draw passes for them.
                c.offsetY = 2;
            }

            // Moves the particle 4 ticks along its velocity before the first draw.
            c.posX += c.velocityX << 2;

            // One in four gets randomInt(4) as its tile; the rest get 2 plus randomInt(2).
            if (FixedTrig.randomInt(4) == 0) {
                c.scaleY = FixedTrig.randomInt(4);
            } else {
                c.scaleY = 2
                        + FixedTrig.randomInt(2);
            }

            c.velocityY = -1;
            bullets.add(c);
        }

        maxSteps = 17;

        // Four in five set mode -1.
        if (FixedTrig.randomInt(5) != 0) {
            mode = -1;
        }
    }

    private void initType154() {
        colors = new int[]{-1436848, -2322885, -462555, -12913881, -14176781, -15437743, -3595841};

        // Radius 40 around x and y, shrinking by 2 per tick in update; the five particles start at
        // 270 and lie 72 apart.
        scale = 40;
        maxSteps = 20;
        mode = -1;

        // Angle of the first bullet; each following one is 72 further around the circle.
        int i = 270;

        Sprite4 c;
        for (int i1 = 0; i1 < 5; i1++) {
            c = new Sprite4();

            c.offsetY = i;
            c.posX = FixedTrig.cos(FixedTrig.normalizeAngle(c.offsetY))
                    * scale / 1000 + x;
            c.posY = FixedTrig.sin(FixedTrig.normalizeAngle(c.offsetY))
                    * scale / 1000 + y;

            bullets.add(c);
            i += 72;
        }

        // Only type 155 needs a tile grid; type 154 draws lines between the particles.
        if (frames == 155) {
            nodeA = new TileGrid(220, 9, 9, 4);
        }
    }

    private void initType147() {
        // Type 147: a beam that snaps back three times, then speeds up, leaving sprites along its
        // path as history dictates.
        turnRate = 1;
        if (facing == 2) {
            turnRate = -1;
        }

        nodeA = new TileGrid(274, 23, 74, 3);

        lastTick = 0;

        vx = turnRate * 12;

        drag = x;

        // Starts 24 behind drag against turnRate; runState147 snaps back there at ticks 2, 4 and
        // 6.
        x = drag - turnRate * 24;

        maxSteps = 20;

        if (variant == 1) {
            nodeB = new TileGrid(273, 24, 24, 4);

            lastTick = 1;
        }

        // history holds, per tick, what runState147 adds: for variant 0 a value of 2 adds one
        // sprite; for variant 1 the value plus one sprites are stacked. draw also offsets the head
        // tile by it.
        if (lastTick == 0) {
            int[] path = new int[23];

            path[0] = 1;
            path[2] = 1;
            path[4] = 1;
            path[7] = 1;
            path[8] = 1;
            path[9] = 2;
            path[10] = 2;
            path[11] = 2;
            path[12] = 2;
            path[13] = 2;
            path[14] = 2;
            path[15] = 2;
            path[16] = 2;
            path[17] = 2;
            path[18] = 2;
            path[19] = 2;
            path[20] = 2;
            path[21] = 2;
            path[22] = 2;
            history = path;
        } else {
            int[] path = new int[20];

            path[0] = 1;
            path[2] = 1;
            path[4] = 1;
            path[7] = 1;
            path[8] = 2;
            path[9] = 2;
            path[10] = 3;
            path[11] = 3;
            path[12] = 4;
            path[13] = 4;
            path[14] = 4;
            path[15] = 4;
            path[16] = 4;
            path[17] = 4;
            path[18] = 4;
            path[19] = 4;
            history = path;
        }
    }

    private void runState147() {
        x += vx;
        y += vy;
        if (ticks == 2 || ticks == 4 || ticks == 6) {
            x = drag - turnRate * 24;
        }
        // From tick 7 vx grows by 2 * turnRate while its size is at most 20: 12, 14, 16, 18, 20,
        // 22, then it stops growing.
        if (ticks >= 7 && FixedTrig.abs(vx) <= 20) {
            vx += turnRate << 1;
        }
        int i;
        Sprite4 c;

        for (i = 0; i < bullets.size(); i++) {
            c = (Sprite4) bullets.get(i);
            c.advance();

            // Variant 0 sprites switch from tile 7 to tile 6 (scaleY 0) at their second tick.
            if (lastTick == 0 && c.tick == 2) {
                c.scaleY = 0;
            }
            if (c.tick >= c.scaleX) {
                bullets.remove(c);
                i--;
            }
        }
        if (ticks < maxSteps) {
            if (lastTick == 1) {

                // history[ticks] + 1 sprites, 20 apart and centred on y: for 2 they sit at y - 20,
                // y and y + 20. Middle ones live longer: for 4 the lives are 2, 4, 6, 4, 2.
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
        if (ticks >= maxSteps && bullets.size() == 0) {
            finish();
        }
    }

    /**
     * Type 25: trail sprites live 3 ticks; variants 2 and 3 add one near the body on every even
     * tick; the effect ends after maxSteps once the trail is gone.
     */
    private void runState25() {
        for (int i = 0; i < bullets.size(); i++) {
            Sprite4 c = (Sprite4)
                    bullets.get(i);
            c.tick++;
            if (c.tick >= 3) {
                bullets.remove(c);
                i--;
            }
        }
        if (ticks >= maxSteps) {
            if (bullets.size() == 0) finish();
        } else if ((variant == 2 || variant == 3) && (ticks % 2 == 0)) {
            Sprite4 c = new Sprite4(x + FixedTrig.randomNonZero(15), y + FixedTrig.randomNonZero(20));
            bullets.add(c);
        }
    }

    /**
     * Type 37: a projectile re-aimed at tick 1 that hits at maxSteps.
     */
    private void runState37() {
        if (ticks == maxSteps) {
            // Impact: applyState(1, anchor), an effect 25 for variant 1 or 8 otherwise at the
            // bounds, and an effect 93 variant 2.
            applyState(1, anchor);
            if (variant == 1) {
                BattleScene.addEffect((short) 25, 0, boundsX, boundsY, facing, previous);
            } else {
                BattleScene.addEffect((short) 8, 0, boundsX, boundsY, facing, previous);
            }
            BattleScene.addEffect((short) 93, 2, boundsX, boundsY, facing, previous);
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
        // At tick 1 it aims at the anchor's mid-height and adds 2 ticks of flight; the maxSteps
        // test above ran first, so the longer flight applies from the next tick.
        if (ticks == 1) {
            // Re-aim at the anchor's current position and extend the flight
            if (anchor != null) {
                boundsY = anchor.posY - anchor.halfHeight / 2;
            }
            int i = boundsX - x;
            int i1 = boundsY - y;
            scale = 14;
            moveTowards(i, i1, null);
            maxSteps += 2;
        }
        // Trail sprites, added only for variant 1, live 4 ticks.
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

    /**
     * Types 38 and 138: a sparkle on every even tick within 20 of the body, each living 6 ticks;
     * ending needs ticks past maxSteps and no sparkles left.
     */
    private void runState38() {
        Sprite4 c;
        if (ticks < maxSteps && ticks % 2 == 0) {
            c = new Sprite4();
            c.posX = x + FixedTrig.randomNonZero(20);
            c.posY = y + FixedTrig.randomNonZero(20);
            if (frames == 138) {
                c.scaleY = FixedTrig.randomInt(2);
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

    
    // --- Implementation methods ---

    /**
     * Emit ring effects around the current position and age out the emitted ones.
     */
    private void runState54() {
        // finish() does not return, so the ring code below still runs on the ending tick.
        if (this.ticks >= this.maxSteps) {
            this.finish();
        } // end if

        // ticks is 0 here only when this update started from -1.
        if (this.ticks == 0)
        {
            int i;
            int dir = 0;
            int count = (int)(8);

            // First ring: 8 sprites every 45 degrees on a 45 by 35 ellipse.
            for (i = 0; i < count; i++)
            {
                Sprite4 c = new Sprite4(
                    this.x + ((int)(45) * FixedTrig.cos(dir)) / 1000,
                    this.y + ((int)(35) * FixedTrig.sin(dir)) / 1000
                );
                this.bullets.add(c);
                dir += 45;
            } // end for
        } // end if

        int i = 0;

        // Second ring at tick 3: 12 sprites every 30 degrees on a 75 by 45 ellipse; variants 11
        // and 12 test each one against the ground tile.
        if (this.ticks == 3)
        {
            int dir = 0;
            int count = (int)(12);
            int k;

            for (i = 0; i < count; i++)
            {
                Sprite4 c = new Sprite4(
                    this.x + ((int)(75) * FixedTrig.cos(dir)) / 1000,
                    this.y + ((int)(45) * FixedTrig.sin(dir)) / 1000
                );
                this.bullets.add(c);
                dir += 30;

                if ((this.variant == 11) || (this.variant == 12))
                {
                    if (
                        ((k = GameBootstrap.cameraRig.getFlag(c.posX, c.posY)) == 0) ||
                        (k == 2)
                    ) {
                        // The same Sprite4 object goes into both lists, so while it is in both its
                        // tick rises by 2 per update.
                        this.finished.add(c);
                        BattleScene.addEffect((short)(110), 0, c.posX, c.posY, this.facing, this.previous);
                    }
                } // end if
            } // end for
        } // end if

        // Third ring at tick 6, left out for variant 12: 24 sprites every 15 degrees on an 85 by
        // 55 ellipse.
        if ((this.ticks == 6) && (this.variant != 12))
        {
            int dir = 0;
            int count = (int)(24);
            int k;

            for (int n = 0; n < count; n++)
            {
                i++;
                Sprite4 c = new Sprite4(
                    this.x + ((int)(85) * FixedTrig.cos(dir)) / 1000,
                    this.y + ((int)(55) * FixedTrig.sin(dir)) / 1000
                );
                this.bullets.add(c);

                if (this.variant == 1)
                {
                    if (
                        ((k = GameBootstrap.cameraRig.getFlag(c.posX, c.posY)) == 0) ||
                        (k == 2)
                    ) {
                        this.finished.add(c);

                        // i counts this ring's sprites from 1, so a splash is added for every
                        // second one on the ground.
                        if (i % 2 == 0)
                        {
                            BattleScene.addEffect((short)(110), 0, c.posX, c.posY, this.facing, this.previous);
                        } // end if
                    } // end if
                } // end if

                dir += 15;
            } // end for
        } // end if

        // Fourth ring at tick 10 for variant 11: 32 sprites every 11 degrees on a 115 by 80
        // ellipse.
        if ((this.ticks == 10) && (this.variant == 11))
        {
            int dir = 0;
            int count = (int)(32);
            int k;

            for (int n = 0; n < count; n++)
            {
                i++;
                Sprite4 c = new Sprite4(
                    this.x + ((int)(115) * FixedTrig.cos(dir)) / 1000,
                    this.y + ((int)(80) * FixedTrig.sin(dir)) / 1000
                );
                this.bullets.add(c);

                if (this.variant == 11)
                {
                    if (
                        ((k = GameBootstrap.cameraRig.getFlag(c.posX, c.posY)) == 0) ||
                        (k == 2)
                    ) {
                        this.finished.add(c);

                        if (i % 2 == 0)
                        {
                            BattleScene.addEffect((short)(110), 0, c.posX, c.posY, this.facing, this.previous);
                        } // end if
                    } // end if
                } // end if

                dir += 11;
            } // end for
        } // end if

        // Ring sprites leave bullets once their tick reaches 3.
        for (i = 0; i < this.bullets.size(); i++)
        {
            Sprite4 c = (Sprite4)(this.bullets.elementAt(i));
            Sprite4 c2 = c;
            c2.tick = c2.tick + 1;

            if (c2.tick >= 3)
            {
                this.bullets.removeElement(c2);
                i--;
            } // end if
        } // end for

        int j = 0;

        // Ground copies leave finished at tick 8; j alternates so every second removal in one
        // update spawns an effect 63.
        for (i = 0; i < this.finished.size(); i++)
        {
            Sprite4 c = (Sprite4)(this.finished.elementAt(i));
            Sprite4 c2 = c;
            c2.tick = c2.tick + 1;

            if (c2.tick >= 8)
            {
                if (j % 2 == 0)
                {
                    BattleScene.addEffect((short)(63), 0, c2.posX, c2.posY, this.facing, this.previous);
                } // end if

                j++;
                this.finished.removeElement(c2);
                i--;
            } // end if
        } // end for
    }

    /**
     * Update the animated frames; once all steps are done, either finish or restart the sequence.
     */
    private void runState30() {
        int i;

        // Each Scroller steps every tick; once maxSteps is reached all are removed.
        for (i = 0; i < this.bullets.size(); i++)
        {
            Scroller c;
            c = (Scroller)(this.bullets.elementAt(i));
            c.step();

            if (this.ticks >= this.maxSteps)
            {
                this.bullets.removeElement(c);
                i--;
            } // end if
        } // end for

        if (this.ticks >= this.maxSteps)
        {
            // With duration 0, as from the constructors that do not take one, the first burst is
            // also the last.
            if (GameBootstrap.lastTickTime - this.startTime >= this.duration)
            {
                this.bullets.removeAllElements();
                this.finish();
            }
            else
            {
                // A new burst of 4 to 6 ticks with ticks reset to 0; ticks is not -1 here, so
                // setupScatter does not clear bullets, which were emptied above.
                this.maxSteps = FixedTrig.randomBetween(4, 6);
                this.ticks = 0;
                // The restart is centred on baseX and baseY, not on the current position.
                this.setupScatter(this.scale, this.baseX, this.baseY, 0, this.burstCount);
            } // end if
        } // end if
    }

    /**
     * Type 85: like runState30 but timed from startTime2, and its bursts use 10 layers so some
     * lines are drawn as sprites.
     */
    private void runState85() {
        for (int i = 0; i < bullets.size(); i++) {
            Scroller bullet = (Scroller) bullets.get(i);
            bullet.step();
            if (ticks >= maxSteps) {
                bullets.remove(bullet);
                i--;
            }
        }
        if (ticks >= maxSteps) {
            // The effect ends only once duration has passed since startTime2; until then
            // each burst restarts from baseX, baseY.
            if (GameBootstrap.lastTickTime - startTime2 >= duration) {
                bullets.clear();
                finish();
                return;
            }
            // Start the next burst after a short random delay
            maxSteps = FixedTrig.randomBetween(4, 6);
            ticks = 0;
            setupScatter(scale, baseX, baseY, 10, burstCount);
        }
    }

    /**
     * Type 29: a projectile that leaves a trail sprite at each point it passes, re-aimed at tick
     * 1, hitting at maxSteps with applyState(1, anchor) and an effect 25 at the bounds.
     */
    private void runState29() {
        if (ticks == maxSteps) {
            applyState(1, anchor);
            BattleScene.addEffect((short) 25, 0, boundsX, boundsY, facing, previous);
        }
        if (ticks >= maxSteps) {
            if (bullets.size() == 0) {
                finish();
            }
        } else if (ticks > 0) {
            Sprite4 trail = new Sprite4(x, y);
            bullets.add(trail);
            x += vx;
            y += vy;
        }
        // Same re-aim as type 37: target the anchor's mid-height and add 2 ticks of flight.
        if (ticks == 1) {
            if (anchor != null) {
                boundsY = anchor.posY - anchor.halfHeight / 2;
            }
            int dx = boundsX - x;
            int dy = boundsY - y;
            scale = 14;
            moveTowards(dx, dy, null);
            maxSteps += 2;
        }
        // Age the trail segments and drop expired ones
        for (int i = 0; i < bullets.size(); i++) {
            Sprite4 segment = (Sprite4) bullets.get(i);
            Sprite4 current = segment;
            segment.tick++;
            if (current.tick >= 4) {
                bullets.remove(current);
                i--;
            }
        }
    }

    /**
     * Type 13 flight and impact. The impact effects need an anchor; without one the projectile
     * just stops at maxSteps and ends once its trail is gone.
     */
    private void runState13() {
        if (ticks == maxSteps && anchor != null) {
            applyState(1, anchor);
            if (variant == 5) {
                // Variant 5 uses variant 4 of effect 25 and frame 3 of effect 93.
                BattleScene.addEffect((short) 25, 4, boundsX, boundsY, facing, previous);
            } else {
                BattleScene.addEffect((short) 25, 0, boundsX, boundsY, facing, previous);
            }
        }
        if (ticks >= maxSteps) {
            if (ticks == maxSteps && anchor != null) {
                int frame = 0;
                if (variant == 5) {
                    frame = 3;
                }
                BattleScene.addEffect((short) 93, frame, x, y, facing, previous);
            }
            if (bullets.size() == 0) {
                finish();
            }
        } else {
            // Trail sprites only for variants above 0; they live 3 ticks.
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

    /**
     * Type 27 flight: at maxSteps applyState(1, anchor) and, with an anchor, effects 19 and 93 at
     * its mid-height, plus a 108 variant 6 for variant 2.
     */
    private void runState27() {
        if (ticks == maxSteps) {
            applyState(1, anchor);
            if (anchor != null) {
                BattleScene.addEffect((short) 19, ticks / 3 == 0 ? 0 : 1, anchor.posX, anchor.posY - anchor.halfHeight / 2, facing, previous);
                BattleScene.addEffect((short) 93, 0, anchor.posX, anchor.posY - anchor.halfHeight / 2, facing, previous);
                if (variant == 2) {
                    BattleScene.addEffect((short) 108, 6, anchor.posX, anchor.posY - anchor.halfHeight / 2, facing, previous);
                }
            }
        }
        if (ticks >= maxSteps) {
            if (bullets.size() == 0) {
                finish();
            }
        } else {
            // Variant 2 leaves two trail sprites 16 above and below the path, each living 3 ticks.
            if (variant == 2) {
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

    /**
     * Type 24 rides on the anchor: centred at mid-height for variant 0, 8 above its head for
     * variant 1.
     */
    private void runState24() {
        if (anchor != null) {
            this.x = anchor.posX;
            if (this.variant == 0)
                this.y = anchor.posY - (anchor.halfHeight / 2);
            else if (this.variant == 1)
                this.y = anchor.posY - anchor.halfHeight - 8;
        }
        if (this.ticks >= this.maxSteps) this.finish();
    }

    /**
     * Types 21 and 105: particles under gravity of 1 per tick, ending at maxSteps.
     */
    private void runState21() {
        for (int i = 0; i < bullets.size(); i++) {
            Sprite4 b = (Sprite4) bullets.get(i);
            b.advance();
            b.velocityY++;
        }
        if (this.ticks >= this.maxSteps) this.finish();
    }

    /**
     * Types 59 and 107: particles fall under gravity until their tick reaches minY and stop there;
     * mode becomes -1 at tick 10.
     */
    private void runState59() {
        if (ticks == 10) mode = -1;
        for (int i = 0; i < bullets.size(); i++) {
            Sprite4 b = (Sprite4) bullets.get(i);
            b.advance();
            if (b.tick < b.minY)
                b.velocityY++;
            else if (b.tick == b.minY) {
                b.velocityX = 0;
                b.velocityY = 0;
                int i1;
                // A particle that stops on a tile other than 0 or 2 is removed at once through
                // tick 100; the others rest until scaleX.
                if ((i1 = GameBootstrap.cameraRig.getFlag(b.posX, b.posY)) != 0 && i1 != 2)
                    b.tick = 100;
            }
            if (b.tick >= 100 || b.tick >= b.scaleX) {
                bullets.remove(b);
                i--;
            }
        }
        if (this.ticks >= this.maxSteps) this.finish();
    }

    /**
     * Types 110 and 115: like runState59, but some resting particles turn into a splash drawn from
     * nodeB.
     */
    private void runState110() {
        if (ticks == 10) mode = -1;
        for (int i = 0; i < bullets.size(); i++) {
            Sprite4 b = (Sprite4) bullets.get(i);
            b.advance();
            if (b.maxY == 1) {
                // In a splash's last tick scaleY becomes 1; values outside 0 to 2 are reset to 2.
                if (b.tick > b.scaleX - 2) b.scaleY = 2 - (b.scaleX - b.tick);
                if (b.scaleY > 2 || b.scaleY < 0) b.scaleY = 2;
            }
            if (b.tick < b.minY)
                b.velocityY++;
            else if (b.tick == b.minY) {
                b.velocityX = 0;
                b.velocityY = 0;
                int i1;
                if ((i1 = GameBootstrap.cameraRig.getFlag(b.posX, b.posY)) != 0 && i1 != 2)
                    b.tick = 100;
                else if (frames != 115 && FixedTrig.randomInt(2) == 0 && (b.scaleY == 2 || b.scaleY == 3)) {
                    b.maxY = 1;
                    b.scaleY = 0;
                }
            }
            if (b.tick >= 100 || b.tick >= b.scaleX) {
                bullets.remove(b);
                i--;
            }
        }
        // Also ends at tick 80 regardless, so type 115, whose maxSteps is at least 104, ends at
        // tick 80.
        if ((this.ticks >= this.maxSteps && this.bullets.size() == 0) || this.ticks >= 80) this.finish();
    }

    /**
     * Type 23: three smoke puffs per tick while flying, each sinking 2 per tick from a random
     * start tick and gone at 4; the hit at maxSteps spawns an effect 1 at the bounds.
     */
    private void runState23() {
        if (ticks <= maxSteps) {
            for (int i = 0; i < 3; i++) {
                Sprite4 b = new Sprite4(x + FixedTrig.randomNonZero(4), y + FixedTrig.randomNonZero(4));
                b.tick = FixedTrig.randomInt(3);
                bullets.add(b);
            }
            x += vx;
            y += vy;
        }
        if (ticks == maxSteps) BattleScene.addEffect((short)1, 0, this.boundsX, this.boundsY, this.facing, this.previous);
        if (ticks >= maxSteps && bullets.size() == 0) this.finish();
        for (int i = 0; i < bullets.size(); i++) {
            Sprite4 b = (Sprite4) bullets.get(i);
            b.posY += 2;
            b.tick++;
            if (b.tick >= 4) {
                bullets.remove(b);
                i--;
            }
        }
    }

    /**
     * Type 11: sub-sprites live scaleX ticks; a second one with grid variant + 1 appears at tick
     * 2, and the effect ends after maxSteps once both are gone.
     */
    private void runState11() {
        for (int i = 0; i < bullets.size(); i++) {
            Sprite4 b = (Sprite4) bullets.get(i);
            b.tick++;
            if (b.tick >= b.scaleX) {
                bullets.remove(b);
                i--;
            }
        }
        if (ticks == 2) {
            Sprite4 b = new Sprite4();
            b.posX = x;
            b.posY = y;
            b.scaleX = 6;
            b.texture = new TileGrid(variant + 1, 55, 55);
            bullets.add(b);
        }
        if (ticks >= maxSteps && bullets.size() == 0) this.finish();
    }

    /**
     * Type 22: flies for 5 ticks, hovers, then from tick 10 steers towards the anchor until
     * maxSteps, reset to 60 there, calls finish().
     */
    private void runState22() {
        if (this.visible2) {
            if (this.ticks % 2 == 0) {
                // Three trail puffs on every even tick, each with a random start tick.
                for (int i = 0; i < 3; i++) {
                    Sprite4 c;
                    (c = new Sprite4(this.x + FixedTrig.randomNonZero(4), this.y + FixedTrig.randomNonZero(4))).tick = FixedTrig.randomInt(3);
                    this.bullets.add(c);
                }
            }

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

                this.heading = 0;
                // facing 0 heads 180 and facing 2 heads 0; other values keep 0.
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
                // Each step is 4096 * cos >> 10, four times the cos value.
                c.stepX = c.speedAccum * FixedTrig.cos(c.heading) >> 10;
                c.stepY = c.speedAccum * FixedTrig.sin(c.heading) >> 10;
            }

            if (this.ticks >= 10) {
                this.steerTowards(this.anchor);
            }
        } else if (this.bullets.size() == 0) {
            this.restart();
            BattleScene.addEffect((short) 91, 0, this.x, this.y, this.facing, this.previous);
        }

        // Puffs sink 2 per tick and go at tick 6; disposal above waits for all of them.
        for (int i = 0; i < this.bullets.size(); i++) {
            Sprite4 c = (Sprite4) this.bullets.get(i);

            Sprite4 c1 = c;

            c.posY += 2;
            c1.tick++;
            if (c1.tick >= 6) {
                this.bullets.remove(c1);
                i--;
            }
        }
    }

    /**
     * Ends the effect. Type 22 only hides its body so that runState22 can let its trail finish;
     * every other type goes through restart().
     */
    public final void finish() {
        if (this.frames == 22) {
            this.visible2 = false;
        } else {
            this.restart();
        }
    }

    /**
     * Marks the effect done by setting visible, and sets ticks to -1 so an update that still runs
     * starts from 0; setupScatter clears bullets when it sees -1.
     */
    public final void restart() {
        this.visible = true;
        this.ticks = -1;
    }

    /**
     * Needs anchor, so type 24 can only come from the constructor that finds one.
     */
    private void initType24() {
        this.x = this.anchor.posX;
        if (this.variant == 0) {
            this.nodeA = new TileGrid(55, 32, 30);
            this.maxSteps = 6;
            this.layer = 1;
            this.y = this.anchor.posY - this.anchor.halfHeight / 2;
        } else if (this.variant == 1) {
            this.nodeA = new TileGrid(56, 28, 15);
            this.maxSteps = 8;
            this.layer = 2;
            this.y = this.anchor.posY - this.anchor.halfHeight - 8;
        }
    }

    /**
     * Type 23 grids; drag and friction keep the start point where draw shows the flash.
     */
    private void prepareShot() {
        this.nodeC = new TileGrid(50, 48, 48, 32, 32);
        this.layer = 2;
        this.nodeA = new TileGrid(0, 14, 14);
        this.nodeB = new TileGrid(52, 5, 5);
        this.drag = this.x;
        this.friction = this.y;
    }

    /**
     * Type 22 grids for variant 0 or 1, and a launch upward, leftward when facing is 0 and
     * rightward otherwise.
     */
    private void initType22() {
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

        this.vx = FixedTrig.randomBetween(2, 7);
        if (this.facing == 0) {
            this.vx = -this.vx;
        }

        this.vy = -FixedTrig.randomBetween(6, 10);
        this.maxSteps = 30;
    }

    /**
     * Type 21: ended at once when GameBootstrap.isEnabled(); otherwise 3 to 7 particles thrown up
     * with random tiles, alternating left and right.
     */
    private void initType21() {
        if (GameBootstrap.isEnabled()) {
            this.restart();
        } else {
            this.layer = 2;
            this.nodeA = new TileGrid(48, 12, 11);
            this.nodeB = new TileGrid(30, 38, 38);
            this.maxSteps = FixedTrig.randomBetween(12, 16);
            int i = FixedTrig.randomBetween(3, 7);

            for (int i1 = 0; i1 < i; i1++) {
                Sprite4 c = new Sprite4();
                c.posX = this.x + FixedTrig.randomNonZero(5);
                c.posY = this.y + FixedTrig.randomNonZero(7);
                c.scaleY = FixedTrig.randomInt(this.nodeA.slotCount);
                c.offsetY = FixedTrig.randomInt(2);
                c.velocityY = -FixedTrig.randomBetween(6, 9);
                c.velocityX = FixedTrig.randomBetween(1, 4);
                if (i1 % 2 == 0) {
                    c.velocityX = -c.velocityX;
                }

                this.bullets.add(c);
            }
        }
    }

    /**
     * Launch speed in hundredths: vx 150 to 400 and vy -700 to -1000, or for variant 1 (i = 50,
     * raising the low end by 50 and the high end by 100) 200 to 500 and -750 to -1100.
     */
    private void setupScaledMotion() {
        int i = 0;
        if (this.variant == 1) {
            i = 50;
        }

        this.vx = FixedTrig.randomBetween(150 + i, 400 + (i << 1));
        this.vy = -FixedTrig.randomBetween(700 + i, 1000 + (i << 1));
    }

    /**
     * Builds count line pairs around the origin in drag and friction, in thousandths. index and
     * index + 3 bound the speed factor on cos and sin, size1 and size2 bound the extra length, and
     * layers above 1 give each line a random spare value.
     */
    private void setupScatter(int index, int size1, int size2, int layers, int count) {

        if (this.ticks == -1) {
            this.bullets.clear();
        }

        this.colors = new int[count];

        // Keeps the length range non-empty.
        if (size2 <= size1)
            size2 = size1+1;

        for (int i = 0; i < count; ++i) {
            if (FixedTrig.randomInt(2) == 0) {
                this.colors[i] = PALETTE[this.paletteIndex][FixedTrig.randomInt(3)];
            } else {
                this.colors[i] = PALETTE[this.paletteIndex][2];
            }
        }

        // Each step places one item in the current direction and a second one roughly opposite to it
        for (int i = 0; i < count; ++i) {
            Scroller c = new Scroller();
            // Each pair has its own sector of 180 / count degrees, 5 in from each side: with count
            // 4 the sectors are 5 to 40, 50 to 85, 95 to 130 and 140 to 175; the partner lies 182
            // to 185 degrees further round.
            int min = 5+(180/count*i);
            int max = -5+180/count+(180/count*i);
            if (max <= min)
                max = min+1;
            int speed = FixedTrig.randomBetween(size1, size2);
            int angle = FixedTrig.randomBetween(index, index+3);
            int radius = FixedTrig.randomBetween(min, max);
            int size = FixedTrig.randomBetween(13, 23);
            // Type 144's count 8 gets long lines of 50 to 70.
            if (count == 8)
                size = FixedTrig.randomBetween(50, 70);

            // A pair with tail set is drawn with a second line one pixel over; randomInt(4) == 0
            // decides it.
            boolean tail = FixedTrig.randomInt(4) == 0;
            int direction = FixedTrig.normalizeAngle(radius % 360);
            // Both ends lie on the side opposite the direction, at speed + size and at size from
            // the origin, and the velocity points along the direction, scaled by angle.
            c.set(drag-FixedTrig.cos(direction)*(speed+size), friction-FixedTrig.sin(direction)*(speed+size), drag-FixedTrig.cos(direction)*size, friction-FixedTrig.sin(direction)*size, FixedTrig.cos(direction)*angle, FixedTrig.sin(direction)*angle, tail);

            if (layers > 1)
                c.spare = FixedTrig.randomInt(layers);
            this.bullets.add(c);
            c = new Scroller();
            int opposite = FixedTrig.normalizeAngle((direction+(180+FixedTrig.randomBetween(2, 5)))%360);

            c.set(drag-FixedTrig.cos(opposite)*(speed+size), friction-FixedTrig.sin(opposite)*(speed+size), drag-FixedTrig.cos(opposite)*size, friction-FixedTrig.sin(opposite)*size, FixedTrig.cos(opposite)*angle, FixedTrig.sin(opposite)*angle, tail);
            if (layers > 1)
                c.spare = FixedTrig.randomInt(layers);
            this.bullets.add(c);

        }
    }

    /**
     * Types 69 and 70: bobbing children whose vertical offset is posY; the constructor position is
     * saved in the bounds and the effect moves onto the anchor, which must be set.
     */
    private void initWithCount(int childrenAmount) {
        this.nodeA = new TileGrid(179, 54, 25);
        for (int i = 0; i < childrenAmount; ++i) {
            Sprite4 c = new Sprite4();
            c.posY = -FixedTrig.randomInt(30);
            c.velocityY = FixedTrig.randomBetween(3, 8);
            c.scaleY = 3+FixedTrig.randomInt(3);
            this.bullets.add(c);
        }
        this.boundsX = this.x;
        this.boundsY = this.y;
        this.x = this.anchor.posX;
        this.y = this.anchor.posY;
    }

    /**
     * Types 59, 107, 110 and 115: falling particles whose life scaleX is maxSteps, except for type
     * 115.
     */
    private void initType59() {

        maxSteps = FixedTrig.randomBetween(24, 40);
        nodeA = new TileGrid(139, 10, 10);
        int bulletcount = FixedTrig.randomBetween(4, 8);

        maxSteps = FixedTrig.randomBetween(34, 60);
        if (frames == 107) {
            nodeA = new TileGrid(162, 10, 20);
            bulletcount = FixedTrig.randomBetween(3, 5);
            maxSteps = FixedTrig.randomBetween(10, 16);
        } else if (frames == 110) {
            nodeA = new TileGrid(227, 10, 10, 4);
            nodeB = new TileGrid(226, 13, 11, 3);
            maxSteps = FixedTrig.randomBetween(34, 60);
        } else if (frames == 115) {
            bulletcount = FixedTrig.randomBetween(10, 14);
            nodeA = new TileGrid(262, 20, 15);
            nodeB = new TileGrid(261, 61, 33);
            maxSteps = FixedTrig.randomBetween(104, 130);
        }

        for (int i = 0; i < bulletcount; i++) {
            Sprite4 bullet = new Sprite4();
            bullet.posX = x + FixedTrig.randomNonZero(5);
            bullet.posY = y + FixedTrig.randomNonZero(7);
            // Reads nodeA.slotCount, so nodeA must be assigned before the loop.
            bullet.scaleY = FixedTrig.randomInt(nodeA.slotCount);
            bullet.minY = FixedTrig.randomBetween(12, 16);
            bullet.offsetY = FixedTrig.randomInt(2);
            bullet.velocityY = FixedTrig.randomBetween(2, 5) - 6;
            bullet.velocityX = FixedTrig.randomInt(5);
            bullet.scaleX = maxSteps;
            if (frames == 110) {
                bullet.scaleY = FixedTrig.randomInt(4);
                bullet.scaleX = maxSteps;
            } else if (frames == 115) {
                // Type 115 starts 15 higher, rests after 8 to 12 ticks and lives 70 to 100 ticks
                // more; its first particle uses tile 3.
                bullet.posY -= 15;
                if (i == 0) {
                    bullet.scaleY = 3;
                } else {
                    bullet.scaleY = FixedTrig.randomInt(3);
                }
                bullet.minY = FixedTrig.randomBetween(8, 12);
                bullet.scaleX = bullet.minY + FixedTrig.randomBetween(70, 100);
                bullet.velocityX = 1 + FixedTrig.randomInt(5);
                mode = -1;
            } else if (frames == 107) {
                bullet.offsetY = FixedTrig.randomInt(2);
                bullet.velocityY = FixedTrig.randomBetween(2, 5);
                bullet.velocityX = FixedTrig.randomBetween(2, 5);

            }
            // alternate the horizontal direction
            if (i % 2 == 0) {
                bullet.velocityX = -bullet.velocityX;

            }
            bullets.add(bullet);
        }
    }

    /**
     * Type 60: particles drifting outward and down with a flash; variant 1 is shorter with fewer
     * particles and variant 2 uses its own grids.
     */
    private void initType60() {
        maxSteps = FixedTrig.randomBetween(10, 14);
        int bulletcount = FixedTrig.randomBetween(5, 9);

        if (variant == 1) {
            bulletcount = FixedTrig.randomBetween(3, 7);
            maxSteps = FixedTrig.randomBetween(6, 10);
            nodeB = new TileGrid(79, 25, 25);
            nodeA = new TileGrid(142, 10, 10);

        } else if (variant == 2) {
            nodeB = new TileGrid(87, 35, 35, 28, 28);
            nodeA = new TileGrid(214, 8, 8);
        } else {
            nodeB = new TileGrid(141, 50, 54, 36, 39);
            nodeA = new TileGrid(142, 10, 10);

        }

        for (int i = 0; i < bulletcount; i++) {
            Sprite4 bullet = new Sprite4();
            bullet.posX = x + FixedTrig.randomNonZero(20);
            bullet.posY = y + FixedTrig.randomNonZero(20);
            // Reads nodeA.slotCount, so every branch above must assign nodeA.
            bullet.scaleY = FixedTrig.randomInt(nodeA.slotCount);
            bullet.offsetY = FixedTrig.randomInt(2);
            bullet.velocityY = FixedTrig.randomBetween(1, 4);
            bullet.velocityX = FixedTrig.randomBetween(1, 4);
            if (i % 2 == 0) {
                bullet.velocityX = -bullet.velocityX;
            }
            bullets.add(bullet);
        }
    }

    /**
     * Type 54: grid and life by variant; lastTick holds the row for variants 4 to 7 and 9; three
     * seed sprites are placed within 15 of the centre.
     */
    private void initType54()
    {
        nodeA = new TileGrid(27, 24, 32);
        maxSteps = 10;
        // Variants 4 and above fall back to 0 when GameBootstrap.isEnabled().
        if (GameBootstrap.isEnabled() && variant >= 4)
        {
            variant = 0;
        }
        if (variant == 1 || variant == 11 || variant == 12)
        {
            nodeA = new TileGrid(99, 32, 32);
            nodeB = new TileGrid(138, 62, 64, 47, 48);
            maxSteps = 14;
        }
        else if (variant == 2)
        {
            nodeA = new TileGrid(225, 24, 32);
        }
        else if (variant == 3)
        {
            nodeA = new TileGrid(85, 34, 34, 28, 28);
        }
        else if (variant >= 4 && variant <= 7)
        {
            lastTick = variant - 4;
            nodeA = new TileGrid(273, 24, 24, 4);
        }
        else if (variant == 8)
        {
            nodeA = new TileGrid(273, 24, 24, 4);
        }
        else if (variant == 9)
        {
            lastTick = 2;
            nodeA = new TileGrid(273, 24, 24, 4);
        }
        else if (variant == 10)
        {
            nodeA = new TileGrid(99, 32, 32);
        }
        else if (variant == 13)
        {
            nodeA = new TileGrid(104, 3);
        }
        for (int i = 0; i < 3; i++)
        {
            Sprite4 c = new Sprite4(this.x + FixedTrig.randomNonZero(15), this.y + FixedTrig.randomNonZero(15));
            bullets.add(c);
        }
    }

    /**
     * Ten sparks thrown up and out with random start ticks; update adds gravity.
     */
    private void initType50()
    {
        nodeA = new TileGrid(113, 25, 25);
        nodeB = new TileGrid(52, 5, 5);
        maxSteps = 16;
        layer = 2;
        for (int i = 0; i < 10; i++)
        {
            Sprite4 c = new Sprite4(this.x + FixedTrig.randomNonZero(3), this.y + FixedTrig.randomNonZero(3));
            c.velocityX = FixedTrig.randomNonZero(5);
            c.velocityY = -5 + FixedTrig.randomNonZero(5);
            c.tick = FixedTrig.randomInt(4);
            bullets.add(c);
        }
    }

    /**
     * Type 49 aims at the bounds with scale 12 and stores the matching direction frame in lastTick
     * for draw.
     */
    private void initType49()
    {
        nodeA = new TileGrid(112, 20, 14);
        scale = 12;
        int targetDx = boundsX - x;
        int targetDy = boundsY - y;
        moveTowards(targetDx, targetDy, null);
        this.lastTick = directionForAngle(FixedTrig.arcTan2(targetDx, targetDy));
    }

    /**
     * Thirty sparks thrown up and out; scaleY decides nodeB or nodeC in draw, with a wider spread
     * of values for higher variants.
     */
    private void initType48()
    {
        if (variant == 1)
        {
            nodeA = new TileGrid(107, 50, 54, 38, 41);
        }
        else
        {
            nodeA = new TileGrid(108, 38, 38, 32, 32);
        }
        nodeB = new TileGrid(110, 5, 5);
        nodeC = new TileGrid(109, 9, 9);
        maxSteps = 30;
        layer = 2;
        for (int i = 0; i < 30; i++)
        {
            Sprite4 c = new Sprite4(this.x + FixedTrig.randomNonZero(3), this.y + FixedTrig.randomNonZero(3));
            c.velocityX = FixedTrig.randomNonZero(5);
            c.velocityY = -5 + FixedTrig.randomNonZero(5);
            c.tick = FixedTrig.randomInt(4);
            if (this.lastTick == 1)
            {
                c.scaleY = FixedTrig.randomInt(nodeB.slotCount);
            }
            else
            {
                c.scaleY = FixedTrig.randomInt(2 + variant);
            }
            bullets.add(c);
        }
    }

    /**
     * Variants 1 and 2 fix lastTick, others pick it at random; it selects the grid set, and for
     * set 1 each spark gets a random row in minY.
     */
    private void initType120()
    {
        if (variant == 1)
        {
            this.lastTick = 1;
        }
        else if (variant == 2)
        {
            this.lastTick = 0;
        }
        else
        {
            this.lastTick = FixedTrig.randomInt(2);
        }
        if (this.lastTick == 0)
        {
            nodeA = new TileGrid(108, 38, 38, 32, 32);
            nodeB = new TileGrid(110, 5, 5);
            nodeC = new TileGrid(109, 9, 9);
        }
        else
        {
            nodeA = new TileGrid(113, 25, 25);
            nodeB = new TileGrid(221, 5, 5, 4);
            nodeC = new TileGrid(220, 9, 9, 4);
        }
        maxSteps = 30;
        layer = 2;
        for (int i = 0; i < 30; i++)
        {
            Sprite4 c = new Sprite4(this.x + FixedTrig.randomNonZero(3), this.y + FixedTrig.randomNonZero(3));
            c.velocityX = FixedTrig.randomNonZero(6);
            c.velocityY = -7 + FixedTrig.randomNonZero(5);
            c.tick = FixedTrig.randomInt(4);
            if (this.lastTick == 1)
            {
                c.minY = FixedTrig.randomInt(9);
            }
            c.scaleY = FixedTrig.randomInt(3);
            bullets.add(c);
        }
    }

    /**
     * Like type 120 but with three grid sets, chosen by variant or at random when variant is 0.
     */
    private void initType168() {
        if (variant != 0) {
            lastTick = variant;
        } else {
            lastTick = FixedTrig.randomInt(3);
        }
        if (lastTick == 1) {
            nodeA = new TileGrid( 19, 5 );
            nodeB = new TileGrid( 110, 5, 5 );
            nodeC = new TileGrid( 109, 9, 9);
        } else if (lastTick == 2) {
            nodeA = new TileGrid( 50, 3 );
            nodeB = new TileGrid( 109, 9, 9 );
            nodeC = new TileGrid( 220, 9, 9, 4 );
        } else {
            nodeA = new TileGrid( 113, 25, 25 );
            nodeB = new TileGrid( 221, 5, 5, 4 );
            nodeC = new TileGrid( 51, 9, 9 );
        }
        maxSteps = 30;
        layer = 2;
        for (int j = 0; j < 30; j++) {
            Sprite4 ev = new Sprite4(x + FixedTrig.randomNonZero(3), y + FixedTrig.randomNonZero(3));
            ev.velocityX = FixedTrig.randomNonZero(6);
            ev.velocityY = -7 + FixedTrig.randomNonZero(5);
            ev.tick = FixedTrig.randomInt(4);
            if (lastTick == 1) {
                ev.minY = FixedTrig.randomInt(9);
            }
            ev.scaleY = FixedTrig.randomInt(3);
            bullets.add(ev);
        }
    }

    /**
     * Type 169 picks one of three grids at random.
     */
    private void initType169() {
        lastTick = FixedTrig.randomInt(3);
        if (lastTick == 0) {
            nodeA = new TileGrid( 108, 5);
        } else if (lastTick == 1) {
            nodeA = new TileGrid( 50, 3);
        } else {
            nodeA = new TileGrid( 113, 5);
        }
        maxSteps = 10;
    }

    /**
     * Two sparks moving along opposite diagonals, and for variant 1 two more along the other
     * diagonal with longer lives.
     */
    private void initType84() {
        nodeA = new TileGrid(78, 22, 28);
        int m = FixedTrig.randomBetween(1, 4);
        Sprite4 ev = new Sprite4(x, y);
        ev.velocityX = m;
        ev.velocityY = -3;
        ev.scaleX = FixedTrig.randomBetween(7, 12);
        bullets.add(ev);

        Sprite4 ev2 = new Sprite4(x, y);
        ev2.velocityX = -m;
        ev2.velocityY = 3;
        ev2.scaleX = FixedTrig.randomBetween(7, 12);
        bullets.add(ev2);
        if (variant == 1) {
            Sprite4 ev3 = new Sprite4(x, y);
            ev3.velocityX = -m;
            ev3.velocityY = -3;
            ev3.scaleX = FixedTrig.randomBetween(10, 14);
            bullets.add(ev3);

            Sprite4 ev4 = new Sprite4(x, y);
            ev4.velocityX = m;
            ev4.velocityY = 3;
            ev4.scaleX = FixedTrig.randomBetween(10, 14);
            bullets.add(ev4);
        }
    }

    /**
     * Ended at once when GameBootstrap.isEnabled(); otherwise 4 to 7 sparks with random tiles
     * thrown up, falling back under gravity in update.
     */
    private void initType93() {
        if (GameBootstrap.isEnabled()) {
            restart();
            return;
        }
        if (variant == 3) {
            nodeA = new TileGrid( 109, 4 );
        }else if (variant == 2) {
            nodeA = new TileGrid( 110, 5, 5 );
        } else if (variant == 1) {
            nodeA = new TileGrid( 52, 5, 5 );
        } else {
            nodeA = new TileGrid( 54, 5, 5 );
        }
        int max = FixedTrig.randomBetween(4, 7);
        for (int i = 0; i < max; i++) {
            Sprite4 ev = new Sprite4(x + FixedTrig.randomNonZero(5), y + FixedTrig.randomNonZero(5));
            ev.velocityX = FixedTrig.randomBetween(1, 5);
            ev.velocityY = -7 + FixedTrig.randomBetween(1, 4);
            ev.scaleX = FixedTrig.randomBetween(10, 14);
            // Picks from nodeA.slotCount, so the variant's grid must be assigned above
            // before this loop runs.
            ev.scaleY = FixedTrig.randomInt(nodeA.slotCount);
            bullets.add(ev);
        }
    }

    /**
     * The column starts 150 above and drops 30 per tick, so it is back at the spawn height after 5
     * ticks; the rider sprite moves with it.
     */
    private void initType31() {
        nodeA = new TileGrid(66, 15, 55, 1);
        nodeB = new TileGrid(67, 3, 25, 1);
        maxSteps = 15;
        y -= 150;
        vy = 30;
        Sprite4 ev = new Sprite4(x, y);
        ev.velocityY = vy;
        ev.offsetY = 1;
        ev.scaleY = 0;
        ev.scaleX = 10;
        bullets.add(ev);
    }

    /**
     * Type 32: ten sparks start near the body, rising 2 to 5 per tick with random tiles and lives
     * of 12 to 20.
     */
    private void initType32() {
        nodeA = new TileGrid(66, 15, 55, 1);
        nodeB = new TileGrid(67, 3, 25, 1);
        maxSteps = 15;
        for (int i = 0; i < 10; i++) {
            Sprite4 ev = new Sprite4(x + FixedTrig.randomNonZero(20), y - FixedTrig.randomInt(30) + 10);
            ev.velocityY = -2 - FixedTrig.randomInt(4);
            ev.offsetY = 0;
            // Depends on nodeB being assigned above; moving the grid setup after this loop
            // would read the previous grid's slotCount.
            ev.scaleY = FixedTrig.randomInt(nodeB.slotCount);
            ev.scaleX = FixedTrig.randomBetween(12, 20);
            bullets.add(ev);
        }
    }

    /**
     * Four bits: even ones head left and odd ones right through the (i % 2) << 2 term, each with a
     * random tile and a life of 6 to 10.
     */
    private void initType47() {
        nodeA = new TileGrid(199, 30, 16);
        maxSteps = 10;
        for (int i = 0; i < 4; i++) {
            final Sprite4 c = new Sprite4();
            c.posX = this.x + FixedTrig.randomInt(10);
            c.posY = this.y + FixedTrig.randomInt(5);
            c.velocityX = -2 + ((i % 2) << 2) + FixedTrig.randomInt(2);
            c.velocityY = -1 + FixedTrig.randomInt(3);
            c.scaleY = FixedTrig.randomInt(2);
            c.scaleX = FixedTrig.randomBetween(6, 10);
            this.bullets.add(c);
        }
    }

    /**
     * Type 83: three bobbing children timed for 1000 clock units, plus a flash nodeB at the
     * anchor.
     */
    private void initType83() {
        startTime = GameBootstrap.lastTickTime;
        nodeA = new TileGrid(179, 54, 25);
        nodeB = new TileGrid(121, 32, 32);
        flags = 1000;
        for (int i = 0; i < 3; i++) {
            final Sprite4 c = new Sprite4();
            c.posY = -FixedTrig.randomInt(30);
            c.velocityY = FixedTrig.randomBetween(3, 8);
            c.scaleY = 3 + FixedTrig.randomInt(3);
            this.bullets.add(c);
        }
    }

    /**
     * 25 to 40 sparks moving down and right with lives of 20 to 30; draw picks the grid by whether
     * scaleY is 0.
     */
    private void initType76() {
        nodeA = new TileGrid(51, 9, 9);
        nodeB = new TileGrid(52, 5, 5);
        final int i = FixedTrig.randomBetween(25, 40);
        for (int j = 0; j < i; j++) {
            final Sprite4 c = new Sprite4(this.x + FixedTrig.randomInt(6),
                    this.y + FixedTrig.randomInt(6));
            c.scaleX = FixedTrig.randomBetween(20, 30);
            c.velocityX = FixedTrig.randomBetween(1, 6);
            c.velocityY = FixedTrig.randomBetween(1, 6);
            c.scaleY = FixedTrig.randomInt(3);
            this.bullets.add(c);
        }
    }

    /**
     * Sparks in two grids chosen by offsetY, rows of four tiles per variant, alternating left and
     * right.
     */
    private void initType108() {
        maxSteps = FixedTrig.randomBetween(12, 18);
        nodeB = new TileGrid(220, 9, 9, 4);
        nodeA = new TileGrid(221, 5, 5, 4);
        final int i = FixedTrig.randomBetween(8, 12);
        for (int j = 0; j < i; j++) {
            final Sprite4 c = new Sprite4();
            c.posX = this.x + FixedTrig.randomInt(3);
            c.posY = this.y + FixedTrig.randomInt(5);
            c.scaleY = FixedTrig.randomInt(4);
            c.offsetY = FixedTrig.randomInt(3);
            c.velocityY = FixedTrig.randomBetween(1, 4) - 5;
            c.velocityX = FixedTrig.randomInt(6);
            if ((j % 2) == 0)
                c.velocityX = -c.velocityX;
            this.bullets.add(c);
        }
    }

    /**
     * A fixed point near the top of the view, left or right of centre by variant; draw adds
     * scrollX to place the particles.
     */
    private void initType105() {
        if (variant == 0)
            x = RenderCanvas.screenWidth / 2 - 60;
        else
            x = RenderCanvas.screenWidth / 2 + 100;
        y = 40;
        maxSteps = FixedTrig.randomBetween(16, 22);
        nodeA = new TileGrid(139, 10, 10);
        final int i = FixedTrig.randomBetween(5, 9);
        for (int j = 0; j < i; j++) {
            final Sprite4 c = new Sprite4();
            c.posX = this.x + FixedTrig.randomInt(5);
            c.posY = this.y + FixedTrig.randomInt(7);
            c.scaleY = FixedTrig.randomInt(nodeA.slotCount);
            c.offsetY = FixedTrig.randomInt(2);
            c.velocityY = -FixedTrig.randomBetween(6, 9);
            c.velocityX = FixedTrig.randomBetween(1, 4);
            if ((j % 2) == 0)
                c.velocityX = -c.velocityX;
            this.bullets.add(c);
        }
    }

    // six blades spread around a fixed point near the top of the screen
    private void initType104() {
        if (variant == 0) {
            x = RenderCanvas.screenWidth / 2 - 60;
        } else {
            x = RenderCanvas.screenWidth / 2 + 100;
        }
        y = 40;
        // Six blades rising 5 to 7 per tick from a spread 30 wide; draw adds scrollX.
        nodeA = new TileGrid(204, 7, 7);
        maxSteps = 12;

        for (int i = 0; i < 6; i++) {
            int xOff = FixedTrig.randomInt(30);
            int yOff = FixedTrig.randomInt(10);
            Sprite4 b = new Sprite4(x + xOff, y + yOff);
            b.scaleX = FixedTrig.randomBetween(8, 11);
            b.velocityY = -FixedTrig.randomBetween(5, 7);
            bullets.add(b);
        }
    }

    /**
     * Frame script: 0 for 2 ticks, 1 for 3, 2 for 10, 1 for 2 and 0 for 3, 20 ticks in all.
     */
    private void initType103() {
        nodeA = new TileGrid(210, 63, 75, 44, 52);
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
        maxSteps = frameTable.length;
    }

    // places this entity beside the anchor, if there is one
    private void initType102() {
        // Type 102 lasts 30 ticks, beside the anchor's mid-height when it exists.
        nodeA = new TileGrid(207, 14, 14);
        nodeB = new TileGrid(78, 22, 28);
        maxSteps = 30;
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
    private void initType101() {
        // Four blades rising 5 to 7 per tick from a spread 20 wide.
        nodeA = new TileGrid(204, 7, 7);
        maxSteps = 12;

        for (int i = 0; i < 4; i++) {
            int xOff = FixedTrig.randomInt(20);
            int yOff = FixedTrig.randomInt(10);
            Sprite4 b = new Sprite4(x + xOff, y + yOff);
            b.scaleX = FixedTrig.randomBetween(8, 11);
            b.velocityY = -FixedTrig.randomBetween(5, 7);
            bullets.add(b);
        }
    }

    /**
     * Needs anchor; moves towards it with scale 18.
     */
    private void initType97() {
        scale = 18;
        moveTowards(anchor.posX - x, anchor.posY - y, null);
        nodeA = new TileGrid(10, 40, 47);
        nodeB = new TileGrid(183, 20, 54);
    }

    // launches a particle towards the anchor; without an anchor the entity is paused
    private void initType96() {
        if (anchor != null) {
            // Launch point 25 higher; the shot is aimed at the anchor's mid-height.
            y -= 25;
            scale = 16;
            nodeA = new TileGrid(188, 9, 16);
            Particle spawn = new Particle();
            Particle part = applyVelocity(
                    anchor.posX - x, anchor.posY - anchor.halfHeight / 2 - (y - anchor.baseY),
                    spawn, x, y, anchor.posX, anchor.posY - anchor.halfHeight / 2);
            bullets.add(part);
        } else {
            paused = true;
        }
    }

    /**
     * Types 46 and 159 also spawn an effect 59 at the same point.
     */
    private void initType46() {
        maxSteps = 8;
        if (frames == 159) {
            nodeA = new TileGrid(387, 24, 240);
            nodeB = new TileGrid(26, 40, 20);
        } else {
            nodeA = new TileGrid(24, 15, 240);
            nodeB = new TileGrid(26, 40, 20);
        }
        BattleScene.addEffect((short) 59, 0, x, y, facing, previous);
    }

    // two sprites near a slightly shifted position, then a random pause
    private void initType140() {
        // Type 167 uses a nodeB grid built with an extra argument; type 140 the plain one.
        nodeA = new TileGrid(283, 22, 28);
        if (frames == 140) {
            nodeB = new TileGrid(78, 22, 28);
        } else {
            nodeB = new TileGrid(78, 22, 28, 5);
        }
        x += FixedTrig.randomInt(5);
        y += FixedTrig.randomInt(5);
        Sprite4 left = new Sprite4(x + FixedTrig.randomInt(3), y + FixedTrig.randomInt(3));
        left.scaleY = 0;
        bullets.add(left);
        Sprite4 right = new Sprite4(x + FixedTrig.randomInt(3), y + FixedTrig.randomInt(3));
        right.scaleY = 1;
        bullets.add(right);
        maxSteps = FixedTrig.randomBetween(8, 20);
    }

    // a column of shots in the facing direction, each with a trail effect
    private void initType137() {
        // Shots move 10 per tick in the facing direction, to the left unless facing is 2.
        vx = -10;
        if (facing == 2) {
            vx = 10;
        }
        if (variant == 1) {
            nodeA = new TileGrid(423, 32, 60);
        } else {
            nodeA = new TileGrid(322, 32, 60);
        }
        mode = 1;
        maxSteps = 12;
        if (variant == 0) {
            // variant 0: three shots stacked 15 apart
            for (int i = 0; i < 3; i++) {
                Sprite4 b = new Sprite4(x, y - 15 + i * 15);
                if (facing == 2) {
                    b.posX -= i * 6;
                } else {
                    b.posX += i * 6;
                }
                b.scaleX = 12;
                bullets.add(b);
                int muzzleX = b.posX;
                if (facing == 2) {
                    muzzleX += 10;
                } else {
                    muzzleX -= 10;
                }
                // Each shot gets a type 62 trail from 10 behind it to 12 * vx, 120 pixels, ahead.
                BattleScene.addEffect(
                        (short) 62, 0, muzzleX, b.posY - 17, muzzleX + 12 * vx, b.posY - 17, facing, previous);
            }
        } else if (variant == 1) {
            // variant 1: four shots stacked 14 apart
            for (int i = 0; i < 4; i++) {
                Sprite4 b = new Sprite4(x, y - 21 + i * 14);
                if (facing == 2) {
                    b.posX -= i * 6;
                } else {
                    b.posX += i * 6;
                }
                b.scaleX = 12;
                bullets.add(b);
                int muzzleX = b.posX;
                if (facing == 2) {
                    muzzleX += 10;
                } else {
                    muzzleX -= 10;
                }
                BattleScene.addEffect(
                        (short) 62, 0, muzzleX, b.posY - 17, muzzleX + 12 * vx, b.posY - 17, facing, previous);
            }
        }
    }

    /**
     * Twenty particles, ten when GameBootstrap.isEnabled(), placed relative to the anchor.
     */
    private void initType130() {
        nodeA = new TileGrid(307, 4, 5, 6);
        int count = 20;
        if (GameBootstrap.isEnabled()) {
            count = 10;
        }
        burstCount = count;
        for (int i = 0; i < count; i++) {
            Sprite4 c = new Sprite4();
            c.posX = FixedTrig.randomNonZero(15);
            c.posY = 10 - FixedTrig.randomInt(40);
            c.offsetY = 1 + FixedTrig.randomInt(3);
            c.velocityY = -4;
            c.scaleY = FixedTrig.randomInt(12);
            bullets.add(c);
        }
    }

    /**
     * Works in hundredths with gravity 50; lastTick is the last digit of variant, the tile pair
     * drawn.
     */
    private void initType126() {
        nodeA = new TileGrid(302, 16);
        nodeB = new TileGrid(192, 25, 25);
        nodeC = new TileGrid(303, 49, 25);
        maxSteps = 40;
        x *= 100;
        y *= 100;
        vx = FixedTrig.randomBetween(100, 300);
        vy = -FixedTrig.randomBetween(600, 700);
        scale = 50;
        lastTick = variant % 10;
    }

    /**
     * Type 128: a shorter, flatter throw than type 126 in hundredths with gravity 50; lastTick is
     * the last digit of variant.
     */
    private void initType128() {
        nodeA = new TileGrid(302, 16);
        maxSteps = FixedTrig.randomBetween(10, 16);
        x *= 100;
        y *= 100;
        vx = FixedTrig.randomBetween(200, 500);
        vy = -FixedTrig.randomBetween(400, 600);
        scale = 50;
        lastTick = variant % 10;
    }

    /**
     * Needs previous and anchor: faces towards the anchor, turns previous the same way and holds
     * it on frame 33.
     */
    private void initType127() {
        nodeA = new TileGrid(302, 16);
        maxSteps = 40;
        scale = 8;
        y = previous.posY - previous.halfHeight / 2 + 6;
        lastTick = variant % 10;
        previous.currentFrame = 33;
        if (anchor.posX < previous.posX) {
            facing = 0;
            previous.dirState = 0;
            x -= 10;
        } else {
            facing = 2;
            previous.dirState = 2;
            x += 10;
        }
        moveTowards(anchor.posX - x, anchor.posY - 10 - y, null);
        // The clamp keeps offsets non-empty, since offsets[0] is written unconditionally.
        if (maxSteps <= 0) {
            maxSteps = 1;
        }
        // offsets climb by 3 up to the midpoint, then fall back by 3 (never below 0)
        offsets = new int[maxSteps];
        // Example with maxSteps 6: 3, 6, 9, 12, 9, 6.
        offsets[0] = 3;
        int half = maxSteps / 2;
        for (int i = 1; i < offsets.length; i++) {
            if (i <= half) {
                offsets[i] = offsets[i - 1] + 3;
            } else {
                int v = offsets[i - 1] - 3;
                if (v < 0) {
                    v = 0;
                }
                offsets[i] = v;
            }
        }
    }

    /**
     * One shot moving 6 per tick (8 for variant 3, 4 for variant 4); its life is the table length,
     * so it plays the table once.
     */
    private void initType119() {
        nodeA = new TileGrid(274, 22, 74, 3);
        mode = 1;
        maxSteps = 7;
        Sprite4 c = new Sprite4();
        c.posX = x;
        c.posY = y;
        if (facing == 0) {
            c.velocityX = -6;
        } else {
            c.velocityX = 6;
        }
        if (variant == 1) {
            frameTable = new int[] { 3, 4, 4, 4, 3 };
            maxSteps = 5;
        } else if (variant == 2) {
            frameTable = new int[] { 3, 4, 4, 3 };
            maxSteps = 4;
        } else if (variant == 3) {
            frameTable = new int[] { 0, 4, 2, 6, 2, 4, 0 };
            if (facing == 0) {
                c.velocityX = -8;
            } else {
                c.velocityX = 8;
            }
        } else if (variant == 4) {
            frameTable = new int[] { 3, 10, 5, 11, 5, 10, 3 };
            if (facing == 0) {
                c.velocityX = -4;
            } else {
                c.velocityX = 4;
            }
        } else {
            frameTable = new int[] { 0, 1, 2, 2, 2, 1, 0 };
        }
        c.scaleX = frameTable.length;
        bullets.add(c);
    }

    /**
     * Sixteen particles at i * 225 / 10 degrees (0, 22, 45, 67, ...), horizontal speed twice the
     * vertical, in thousandths; draw shows nothing for this type.
     */
    private void initType164() {
        maxSteps = 25;
        scale = 5;
        for (int i = 0; i < 16; i++) {
            Sprite4 c = new Sprite4();
            c.posX = x * 1000;
            c.posY = y * 1000;
            c.velocityX = 2 * FixedTrig.cos(i * 225 / 10) * scale;
            c.velocityY = 1 * FixedTrig.sin(i * 225 / 10) * scale;
            c.tick = 0;
            bullets.add(c);
        }
    }
}
