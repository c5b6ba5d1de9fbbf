package unnamed;

public final class AnimationPanel extends SteeredMover {
    private byte variant = 0;

    private ItemList bullets = new ItemList();

    private int cooldown = 0;

    private int groupIndex = 0;

    private int columnCount;

    private Sprite3 anchor;

    private int[][] frameGroups;

    private int[] colors;

    private void initAnchorState() {
        BattleScene.reset();

        Cell c = new Cell((short) 9999, (short) 265);

        anchor.mode = 2;

        anchor.controller2 = new Actor(c, anchor, null);

        if (anchor == BattleScene.defaultSlot) {
            AlertDispatcher.flagA = false;
        }

        nodeA = new TileGrid(396, 20, 20);
        nodeB = new TileGrid(393, 110, 110);
        nodeC = new TileGrid(394, 126, 41);
        nodeD = new TileGrid(395, 69, 32);
        startTime = GameBootstrap.lastTickTime;
        maxSteps = 190;

        // drag and friction keep the position from before the shift below, so they must be read
        // before x and y change.
        drag = x;

        friction = y + 24;

        x -= 30;
        y -= 60;
        vy = -2;
        vx = 0;
        // The spawn uses the anchor's position, not this object's shifted x and y.
        BattleScene.spawn((short) 163,
                0, anchor.posX, anchor.posY, anchor.kind, anchor.mode2, (byte) 0, anchor);
    }

    private void initFrameGroups() {
        nodeA = new TileGrid(388, 8, 7, 4);
        nodeB = new TileGrid(389, 11, 11, 2);

        lastTick = MathUtil.randomInt(2);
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
        x = anchor.posX
                + MathUtil.randomOffset(10);
        y = anchor.posY - anchor.halfHeight / 2
                - MathUtil.randomInt(10);

        vy = -2;
        vx = MathUtil.randomOffset(3);
        cooldown = -3
                + MathUtil.randomInt(6);
        groupIndex = MathUtil.randomInt(frameGroups.length);
        // This is 16, 8, 13 or 25, depending on the chosen group.
        columnCount = frameGroups[groupIndex].length;
        // The lifetime grows with the pattern length: group3 has 25 entries and gives 50 steps,
        // while group1 has 8 and gives 33.
        maxSteps = 25 + frameGroups[groupIndex].length;

        if (MathUtil.randomInt(5) == 0) {
            mode = -1;
        }
    }

    private void spawnSprites() {
        nodeA = new TileGrid(388, 8, 7, 4);

        Sprite4 c;

        for (int i = 0; i < 4; i++) {
            c = new Sprite4();
            c.posX = anchor.posX
                    + MathUtil.randomOffset(5);
            // The rows are 10 apart. The modulo term adds 0 to 12 in steps of 3 when columnCount
            // is non-negative.
            c.posY = anchor.posY - anchor.halfHeight + 3 + i * 10
                    + MathUtil.randomOffset(3)
                    + GameBootstrap.columnCount % 5 * 3;
            c.velocityX = -(2
                    + MathUtil.randomInt(2));
            c.offsetY = 0;
            if (anchor.facing == 0) {
                c.velocityX = 2
                        + MathUtil.randomInt(2);
                c.offsetY = 2;
            }

            // Shifting left by 2 moves the start four steps along the velocity, so a velocity of
            // -3 puts the sprite 12 to the left of the anchor.
            c.posX += c.velocityX << 2;

            if (MathUtil.randomInt(4) == 0) {
                c.scaleY = MathUtil.randomInt(4);
            } else {
                c.scaleY = 2
                        + MathUtil.randomInt(2);
            }

            c.velocityY = -1;
            bullets.add(c);
        }

        maxSteps = 17;

        if (MathUtil.randomInt(5) != 0) {
            mode = -1;
        }
    }

    private void initBullets() {
        colors = new int[]{-1436848, -2322885, -462555, -12913881, -14176781, -15437743, -3595841};

        scale = 40;
        maxSteps = 20;
        mode = -1;

        // Angle of the first bullet; each following one is 72 further around the circle.
        int i = 270;

        Sprite4 c;
        // Five bullets 72 apart cover exactly 360. The angles run 270, 342, 414, 486 and 558, and
        // they are passed to toAngle without wrapping.
        for (int i1 = 0; i1 < 5; i1++) {
            c = new Sprite4();

            c.offsetY = i;
            // The projection is multiplied by scale before dividing by 1000. Scale must already be
            // 40 at this point, and the integer division truncates toward zero.
            c.posX = MathUtil.projectX(MathUtil.toAngle(c.offsetY))
                    * scale / 1000 + x;
            c.posY = MathUtil.projectY(MathUtil.toAngle(c.offsetY))
                    * scale / 1000 + y;

            bullets.add(c);
            i += 72;
        }

        if (frames == 155) {
            nodeA = new TileGrid(220, 9, 9, 4);
        }
    }

    private void initHistory() {
        turnRate = 1;
        if (facing == 2) {
            turnRate = -1;
        }

        nodeA = new TileGrid(274, 23, 74, 3);

        lastTick = 0;

        vx = turnRate * 12;

        // drag keeps the unshifted x. With facing 2, turnRate is -1, so x becomes drag + 24 and vx
        // is -12.
        drag = x;

        x = drag - turnRate * 24;

        maxSteps = 20;

        if (variant == 1) {
            nodeB = new TileGrid(273, 24, 24, 4);

            lastTick = 1;
        }

        // lastTick is 0 from above unless variant is 1, so this picks the path by variant.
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
}
