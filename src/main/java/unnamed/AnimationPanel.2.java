package unnamed;

public final class AnimationPanel extends SteeredMover {

    private byte variant = 0;
    private ItemList bullets = new ItemList();
    private int cooldown = 0;
    private Sprite3 anchor;
    private int[] frameTable;
    private int[][] frameGroups;
    private int burstCount = 0;
    private int paletteIndex;
    private int baseX;
    private int baseY;

    // Sets up textures, timing and motion for the current effect type.
    private void stepAnimation() {
        // dx and dy are measured before any case moves x, y or the bounds. Cases that change those
        // first (13, 27) must recompute them, or the motion aims at the old target.
        int dx = boundsX - x;
        int dy = boundsY - y;

        switch (frames) {
            case 0: {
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
                // Any positive variant swaps in grid 107 and spawns effect 47 with variant minus
                // one, so variant 1 passes 0.
                if (variant > 0) {
                    nodeA = new TileGrid(107, 50, 54, 38, 41);
                    ParticleEffect.spawn(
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
                    stamp = previous.animType;
                }
                layer = 1;
                maxSteps = TopDownMover.randomRange(12, 20);
                // Position is scaled by 100 to match scale = 100, so motion runs in hundredths.
                // setupScaledMotion must come after this, or it starts from unscaled coordinates.
                x *= 100;
                y *= 100;
                setupScaledMotion();
                break;
            }
            case 7: {
                target = previous;
                nodeA = new TileGrid(12, 15, 15);
                scale = 24;
                maxSteps = 20;
                y = y - 6;
                // A facing of 0 places the effect 20 pixels to the left, and any other facing 20
                // to the right.
                if (facing == 0) {
                    x = x - 20;
                } else {
                    x = x + 20;
                }
                // target comes from previous and is read without a null check, so callers must
                // supply previous. This line sets y from the target, replacing the y set above.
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
                nodeA = new TileGrid(15 + TopDownMover.randomInt(3), 55, 55, 40, 40);
                layer = 2;
                maxSteps = 6;
                break;
            }
            case 11: {
                // variant is overwritten here and then used as a grid id. If randomInt(2) yields 0
                // or 1, the shift makes it 14 or 16, and only 14 takes the three-argument grid
                // form.
                variant = (byte) (14
                        + (TopDownMover.randomInt(2) << 1));
                Sprite4 smallDragon = new Sprite4();
                smallDragon.posX = x;
                smallDragon.posY = y;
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
                ParticleEffect.spawn(
                    (short) 93, 0, x, y, facing, previous
                );
                break;
            }
            case 12: {
                nodeA = new TileGrid(36, 28, 28);
                if (variant == 1) {
                    nodeA = new TileGrid(106, 28, 28);
                    ParticleEffect.spawn(
                            (short) 36, 0, x, y, facing, previous
                    );
                }
                layer = 2;
                maxSteps = 6;
                break;
            }
            case 13: {
                // Without an anchor the existing bounds are kept, and the effect aims at them.
                if (anchor != null) {
                    boundsX = anchor.posX;
                    boundsY = anchor.posY - anchor.halfHeight / 2;
                }
                // The recompute is needed because the bounds were just moved onto the anchor.
                // Without it, moveTowards would use the distance to the old bounds.
                dx = boundsX - x;
                dy = boundsY - y;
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
                // This reads nodeA.slotCount, so every branch above must assign nodeA before this
                // line. The random start keeps several type-13 effects from showing the same frame
                // at once.
                cooldown = TopDownMover.randomInt(nodeA.slotCount);
                break;
            }
            case 14: {
                nodeA = new TileGrid(42, 53, 48);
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
                // The step count comes straight from variant, so a variant of 0 or below gives no
                // positive step count.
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
                // Variants other than 0 and 1 assign neither grid here.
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
                cooldown = TopDownMover.randomInt(8);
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
                // drag sits 5 pixels behind the facing side. With x = 100, facing 0 gives drag =
                // 105 and other facings give 95.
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
                frameTable = new int[] {
                    0, 1, 2, 0, 3
                };
                // Variant 1 shortens both the step count and the frame sequence together.
                if (variant == 1) {
                    maxSteps = 4;
                    frameTable = new int[] {
                        0, 2, 0
                    };
                }
                break;
            }
            case 27: {
                // The anchor's own position is used here with no half-height offset, unlike type
                // 13.
                if (anchor != null) {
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
                maxSteps = 3 << 3;
                vy = -3;
                // With no target, x and y stay as passed in.
                if (target != null) {
                    x = target.posX;
                    y = target.posY - target.halfHeight / 2;
                }
                ParticleEffect.spawn(
                    (short) 50, 0, x, y, facing, previous
                );
                break;
            }
            case 29: {
                drag = x;
                friction = y;
                maxSteps = 20;
                nodeA = new TileGrid(74, 60, 74);
                nodeB = new TileGrid(75, 82, 25);
                nodeC = new TileGrid(18, 20, 21);
                break;
            }
            case 30: {
                paletteIndex = variant;
                // drag and friction keep the start point at 1000 times the pixel position, so x =
                // 12 is stored as 12000. The scatter set up below works in the same fixed-point
                // units.
                drag = x * 1000;
                friction = y * 1000;
                maxSteps = TopDownMover.randomRange(4, 6);
                scale = 5;
                baseX = 10;
                baseY = 20;
                burstCount = 4;
                // burstCount and the base offsets are stored in fields before being passed, so
                // they stay available after setup.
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
                vx = TopDownMover.randomSigned(2);
                vy = -3;
                maxSteps = TopDownMover.randomRange(7, 12);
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
                // Placed 20 pixels above the top of the anchor. With posY = 200 and halfHeight =
                // 30, y = 150. Without an anchor, x and y stay as given.
                if (anchor != null) {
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
                target = previous;
                maxSteps = 16;
                if (facing == 0) {
                    x = x - 20;
                } else {
                    x = x + 20;
                }
                // previous must be non-null, because target is read without a check.
                y = target.posY - target.halfHeight / 2;
                nodeB = new TileGrid(23, 24, 24);
                nodeA = new TileGrid(27, 24, 24);
                break;
            }
            case 52: {
                nodeA = new TileGrid(118, 62, 64, 47, 48);
                maxSteps = 8;
                layer = 2;
                ParticleEffect.spawn(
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
                // The anchor is closed only when its mode is not 4, and mode 4 anchors stay open.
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
                ParticleEffect.spawn(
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
                // The grid depends on the current level, with level 2 using its own art.
                if (RegionMap.currentLevel == 2) {
                    nodeA = new TileGrid(154, 20, 15);
                } else {
                    nodeA = new TileGrid(151, 20, 15);
                }
                // Step count grows by one per 10 pixels of horizontal distance, plus 20. A
                // distance of 55 gives 25 steps, and a distance of 60 gives 26, which the next
                // check raises to 27.
                maxSteps = TopDownMover.abs(boundsX - x) / 10 + 20;
                // Even counts are bumped by one, so this effect always has an odd number of steps.
                if((maxSteps%2)==0)
                {
                    maxSteps++;
                }
                vx = 10;
                if (boundsX < x) {
                    vx = -10;
                }
                break;
            case 63:
                mode = -1;
                // Variants 0 to 2 and negative values get a random lastTick, and larger variants
                // are used directly.
                if(variant<=2){
                    lastTick = TopDownMover.randomInt(3);
                }else{
                    lastTick=variant;
                }
                nodeA=new TileGrid(245,25,21,3);
                maxSteps=TopDownMover.randomRange(30,50);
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
                maxSteps = TopDownMover.randomRange(15, 20);
                break;
            }
            case 68: {
                nodeA = new TileGrid(177, 48, 56, 40, 47);
                maxSteps = 8;
                layer = 2;
                ParticleEffect.spawn(
                    (short) 59, 0, x, y - 10, facing, previous
                );
                break;
            }
            case 69:{
                // The start time is captured from the last game tick, so timing is measured from
                // when this effect is set up.
                startTime = GameBootstrap.lastTickTime;
                initWithCount(2);
                flags = 3000;
                break;
            }
            case 70:{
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
                // One step per 2 pixels, plus one, so a distance of 9 gives 5 steps. When x
                // already equals boundsX the count is 1, never 0.
                maxSteps = TopDownMover.abs(boundsX - x) / scale + 1;
                break;
            }
            case 74: {
                scale = 2;
                maxSteps = TopDownMover.abs(boundsX - x) / scale + 1;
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
                // The level-up grid is loaded once and stored in a shared slot. Every type-79
                // effect then uses the same TileGrid instance.
                if (SharedSprites.levelUpGrid == null) {
                    SharedSprites.levelUpGrid = new TileGrid(ImageLoader.load("/interface/levelup.png"), 115, 35);
                }
                nodeA = SharedSprites.levelUpGrid;
                vy = -3;
                // Odd variants rise more slowly. A negative odd variant gives -1 here, not 1, so
                // it keeps vy = -3.
                if (variant % 2 == 1) {
                    vy = -2;
                }
                maxSteps = 18;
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
                paletteIndex = variant;
                drag = x * 1000;
                friction = y * 1000;
                maxSteps = TopDownMover.randomRange(4, 6);
                scale = 5;
                baseX = 10;
                baseY = 20;
                burstCount = 4;
                // Unlike type 30, this passes 10 as the fourth scatter argument and adds two small
                // grids.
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
                maxSteps = TopDownMover.randomRange(6, 12);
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
                // maxSteps follows the table length, here 21 entries, so each step reads one
                // entry. Any edit to the table changes the duration with it.
                maxSteps = frameTable.length;
                ParticleEffect.spawn(
                        (short) 17, TopDownMover.randomRange(20, 30), x, y, facing, previous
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
                // The four table entries match maxSteps = 4.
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
                int numSprites = TopDownMover.randomRange(5, 8);
                for (int i = 0; i < numSprites; i++) {
                    Sprite4 goodFish = new Sprite4(
                        TopDownMover.randomSigned(20),
                        TopDownMover.randomInt(10)
                    );
                    goodFish.originX = goodFish.posY;
                    goodFish.velocityY = -TopDownMover.randomRange(2, 4);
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
                // Types 107, 110 and 115 share type 59's setup, and 110 and 115 also apply the
                // low-detail visibility rule first.
                initType59();
                break;
            }
            case 108:
                // In low-detail mode visible is set before the type's own setup runs, so that
                // setup can still change it.
                if (GameBootstrap.isLowDetail()) {
                    this.visible = true;
                }
                initType108();
                break;
            case 109: {
                if (GameBootstrap.isLowDetail()) {
                    visible = true;
                }
                nodeA = new TileGrid(223, 19, 15);
                layer = 2;
                // With layer = 2, the effect runs for twice the grid's slot count. layer must be
                // assigned before this line.
                maxSteps = nodeA.slotCount * layer;
                // The effect is lifted by one cell height. When facing is 2 it also shifts left by
                // one cell width, so the sprite sits on the other side of the origin.
                y -= nodeA.cellHeight;
                if (facing == 2) {
                    x -= nodeA.cellWidth;
                }
                break;
            }
            case 110:
            case 115: {
                if (GameBootstrap.isLowDetail()) {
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
                        TopDownMover.randomSigned(20),
                        -5 + TopDownMover.randomInt(10)
                    );
                    // nodeB must be assigned before this loop, because each spark picks a random
                    // starting frame from its slots.
                    spark.velocityY = -TopDownMover.randomRange(12, 20);
                    spark.frame = TopDownMover.randomInt(nodeB.slotCount);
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
                if (variant == 2) {
                    scale = 14;
                }
                maxSteps = 10;
                // Each instance starts at a random heading, so repeated effects do not all point
                // the same way.
                heading = TopDownMover.randomInt(90);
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
                if(TopDownMover.randomInt(3)==0)
                {
                    lastTick=1;
                }
                maxSteps =TopDownMover.randomRange(16,30);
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
                // variant is capped at 3. Later code that reads it never sees a larger value for
                // this type.
                if (variant > 3) {
                    variant = 3;
                }
                break;
            }
            case 124: {
                nodeA = new TileGrid(246,  49, 21, 4);
                frameTable = new int[] {
                    3, 1, 0, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 0, 1, 2, 3
                };
                // The duration is tied to the table length, one step per entry, including the long
                // hold in the middle.
                maxSteps = frameTable.length;
                mode = -1;
                break;
            }
            case 125:{
                frameTable = new int[] {
                        0, 1, 2, 3, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 3, 2, 1, 0,
                };
                // The table rises 0 to 4, holds on 4, then falls back to 0. It has 18 entries, so
                // this effect lasts 18 steps.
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
                // Type 129 configures nothing, and the effect keeps the field values it already
                // had.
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
                frameGroups = new int[][] {
                    {0}, {3}, {}, {}, {}, {1}, {4}, {}, {}, {},
                    {2}, {5}, {}, {3, 2, 1}, {0, 2, 4}, {3, 5, 4}, {}, {3, 2, 1}, {0, 2, 4}, {3, 5, 4}
                };
                // Each step uses one group, and empty groups still count as steps. maxSteps stays
                // at 20 only while the array keeps 20 rows.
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
                    frameTable=new int[]{
                            0, 0, -1, 1, -1, 0, 0, -1, 1,1
                    };
                }else{
                    frameTable=new int[]{
                            0,0,-1,1,-1,2,2,-1,3
                    };
                }

                // The step count follows the chosen table: 10 entries for variant 1 and 9
                // otherwise.
                maxSteps = frameTable.length;
                break;
            case 140:
            case 167: {
                initType140();
                break;
            }
            case 141: {
                sideFlag = variant;
                // sideFlag is passed into the grid constructor, so it must be assigned from
                // variant before the grid is built.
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
                // Variant 1 runs 15 steps and other variants 11, one per table entry.
                maxSteps = frameTable.length;
                ParticleEffect.spawn(
                        (short) 17, TopDownMover.randomRange(20, 30), x, y, facing, previous
                );
                break;
            }
            case 143:
                // Only variants 0 to 11 map to grids 338 to 349. Any other value sets visible and
                // returns early, so maxSteps and vy stay as they were.
                if (variant >=0 && variant <=11 ) {
                    nodeA = new TileGrid(338+variant,1);
                }else{
                    this.visible=true;
                    return;
                }
                maxSteps=30;
                // Upward speed is -9 adjusted by a random signed amount of up to 3.
                vy = -9 +TopDownMover.randomSigned(3);
                break;
            case 144:
                paletteIndex = variant;
                mode = -1;
                drag = x * 1000;
                friction = y * 1000;
                maxSteps = TopDownMover.randomRange(4, 6);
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
                maxSteps = TopDownMover.randomRange(4, 6);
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
                    // Shards start at 1000 times the effect position, the same fixed-point scale
                    // the scatter cases use for drag and friction.
                    Sprite4 shard = new Sprite4(x * 1000, y * 1000);
                    shard.velocityX = TopDownMover.cos(angle) * 7;
                    shard.velocityY = TopDownMover.sin(angle) * 7;
                    bullets.add(shard);
                    // The inner ring steps by 120, 60, 120 degrees, so shards leave at 30, 150,
                    // 210 and 330 degrees, two on each side.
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
                    shard.velocityX = TopDownMover.cos(outerAngle) * 12;
                    shard.velocityY = TopDownMover.sin(outerAngle) * 12;
                    bullets.add(shard);
                    // The outer ring covers 0, 90, 180 and 270 degrees at a speed of 12 instead of
                    // 7.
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
                // anchor is read without a null check, so this type needs one.
                y = anchor.posY ;
                break;
            case 150: {
                nodeA = new TileGrid(367, 35, 14);
                // A step limit of 1000 is used so that, in practice, the step count does not end
                // this effect first.
                maxSteps = 1000;
                layer = 2;
                // anchor is read without a null check, so this type needs one. The effect starts
                // at the top of the anchor, half its height above posY.
                y = anchor.posY - anchor.halfHeight;
                break;
            }
            case 151:
                nodeA = new TileGrid(87, 35, 35, 5);
                maxSteps = 5;
                layer = 1;
                // anchor is read without a null check. The effect starts a quarter of the anchor's
                // height above posY.
                y = anchor.posY - anchor.halfHeight / 2;
                break;
            case 152: {
                nodeA=new TileGrid(368,56,92);
                maxSteps=1000;
                frameTable = new int[] {
                    -1, -1, 0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 1, 1,
                };
                // anchor is read without a null check. The effect sits 4 pixels below the anchor's
                // posY.
                y=anchor.posY+4;
                break;
            }
            case 153:{
                nodeA=new TileGrid(369,37,59);
                nodeB= new TileGrid(370,14,16);
                nodeC=new TileGrid(221,5,5,4);

                maxSteps=250;
                // anchor is dereferenced without a null check, so this type needs an anchor. Its
                // mode becomes 2 and its controller2 is replaced with a new Actor.
                anchor.mode=2;

                Cell cell=new Cell((short)9999,(short)256);
                anchor.controller2=new Actor(cell,anchor,null);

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
                // anchor is read without a null check. friction is zeroed explicitly, so a value
                // left from earlier use does not carry over.
                y=anchor.posY - anchor.halfHeight;

                friction=0;
                maxSteps=1000;
                break;
            }
            case 157:{
                nodeA=new TileGrid(382,58,80,3);
                // Horizontal speed is a random magnitude, negated when facing is 0, so facing 0
                // drifts left.
                vx = TopDownMover.randomInt(3);
                if(facing==0)
                {
                    vx=-vx;
                }

                // For a non-negative columnCount this lifts the effect by 0 to 18 pixels in steps
                // of 2. The value comes from a global counter, not from this effect.
                y-=(GameBootstrap.columnCount%10)<<1;

                maxSteps=15;
                ticks=TopDownMover.randomInt(4);

                mode=-1;
                break;
            }
            case 158: {
                // facing is copied from the anchor first, because the x, drag and turnRate choices
                // below all read it.
                facing=(byte)anchor.facing;
                nodeA=new TileGrid(385,15,27);
                nodeB=new TileGrid(386,12,22);
                nodeC=new TileGrid(221,5,5,4);
                nodeD=new TileGrid(18,20,21);

                maxSteps=130;
                // anchor must be non-null here. Its mode is set to 2 and its controller2 is
                // replaced, and anything it held before is dropped.
                anchor.mode=2;
                Cell cell=new Cell((short)9999,(short)257);
                y-=15;
                anchor.controller2=new Actor(cell,anchor,null);

                // The effect sits 25 pixels beside the anchor, with drag 14 pixels back toward it.
                // With anchor.posX = 100 and facing 2, x = 125 and drag = 111; with facing 0, x =
                // 75 and drag = 89.
                x=anchor.posX+25;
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
                drag = x;
                friction = y + 24;
                // The start time is captured from the last game tick. drag and friction hold the
                // start point, with friction 24 pixels below y.
                startTime = GameBootstrap.lastTickTime;
                break;
            case 164: {
                initType164();
                // mode is set after initType164 returns, so -1 wins over any mode that method
                // assigns.
                mode = -1;
                break;
            }
            case 166:
                // Type 166 configures nothing, and the effect keeps the field values it already
                // had.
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
                // Variants other than 0 and 1 leave nodeA untouched, so the effect keeps whatever
                // grid it already had.
                if (variant == 0) {
                    nodeA = new TileGrid(ImageLoader.load("/interface/pvp3_e.png"), 1);
                } else if (variant == 1) {
                    nodeA = new TileGrid(ImageLoader.load("/interface/pvp4_e.png"), 1);
                }
                vy = -3;
                // As in type 79, only positive odd variants take the slower rise, because a
                // negative odd variant gives -1.
                if (variant % 2 == 1) {
                    vy = -2;
                }
                maxSteps = 18;
                lastTick = 0;
                break;
            case 178: {
                nodeA = new TileGrid(ImageLoader.load("/eff/goal.png"),4);
                maxSteps=30;
                nodeC = new TileGrid(ImageLoader.load("/eff/khungthanh.png"),1);
                nodeB = new TileGrid(ImageLoader.load("/eff/ball.png"),4);

                x=anchor.posX;
                y=anchor.posY;
                // The goal point is 200 pixels to the right of the anchor and 30 above it.
                boundsX=x+200;
                boundsY=y-30;

                vx=5;
                vy=-1;

                scale=10;
                // Up to 20 pixels of random lift is added to the aim only. boundsY keeps the fixed
                // goal point.
                moveTowards(boundsX-x, boundsY-y-TopDownMover.randomInt(20), null);
                maxSteps=40;
                // anchor must be non-null. It is read for position and then given dirState 2, mode
                // 2 and a new controller2.
                anchor.dirState=2;
                anchor.mode=2;

                Cell cell=new Cell((short)9999,(short)280);
                anchor.controller2=new Actor(cell,anchor,null);
                break;
            }
            // Types with no case, such as 43, 67, 94 and 165, leave every field unchanged.
            default:
                break;
        }
    }

}
