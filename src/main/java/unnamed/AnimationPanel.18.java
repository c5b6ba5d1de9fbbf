package unnamed;

public final class AnimationPanel extends SteeredMover {

    private byte layer = 0;

    private ItemList bullets = new ItemList();
    private Sprite3 anchor;
    private int[] frameTable;
    private int[] offsets;
    private int burstCount = 0;

    private void initBullets() {
        nodeA = new TileGrid(307, 4, 5, 6);
        int count = 20;
        if (Settings.shouldReduceCount()) {
            count = 10;
        }
        // burstCount records how many bullets were actually created, 10 or 20.
        burstCount = count;
        for (int i = 0; i < count; i++) {
            Sprite4 c = new Sprite4();
            c.posX = MathUtil.randomOffset(15);
            c.posY = 10 - MathUtil.rand(40);
            c.offsetY = 1 + MathUtil.rand(3);
            c.velocityY = -4;
            c.scaleY = MathUtil.rand(12);
            bullets.add(c);
        }
    }

    private void configureLaunch() {
        nodeA = new TileGrid(302, 16);
        nodeB = new TileGrid(192, 25, 25);
        nodeC = new TileGrid(303, 49, 25);
        maxSteps = 40;
        // Position is multiplied in place, so running this twice on the same object multiplies it
        // again.
        x *= 100;
        y *= 100;
        vx = MathUtil.randRange(100, 300);
        vy = -MathUtil.randBetween(600, 700);
        scale = 50;
        lastTick = layer % 10;
    }

    private void configureLaunchAlt() {
        nodeA = new TileGrid(302, 16);
        maxSteps = MathUtil.randBetween(10, 16);
        x *= 100;
        y *= 100;
        vx = MathUtil.randRange(200, 500);
        vy = -MathUtil.randBetween(400, 600);
        scale = 50;
        lastTick = layer % 10;
    }

    private void aimAtAnchor() {
        nodeA = new TileGrid(302, 16);
        maxSteps = 40;
        scale = 8;
        y = previous.posY - previous.halfHeight / 2 + 6;
        lastTick = layer % 10;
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
        steerTowards(anchor.posX - x, anchor.posY - 10 - y, null);
        // steerTowards may leave maxSteps at zero or below, and offsets[0] would then throw on an
        // empty array, so at least one step is kept.
        if (maxSteps <= 0) {
            maxSteps = 1;
        }
        // offsets climb by 3 up to the midpoint, then fall back by 3 (never below 0)
        offsets = new int[maxSteps];
        offsets[0] = 3;
        // With maxSteps 5, half is 2 and offsets become 3, 6, 9, 6, 3.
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

    private void setupFrameTable() {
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
        if (layer == 1) {
            frameTable = new int[] { 3, 4, 4, 4, 3 };
            maxSteps = 5;
        } else if (layer == 2) {
            frameTable = new int[] { 3, 4, 4, 3 };
            maxSteps = 4;
        } else if (layer == 3) {
            frameTable = new int[] { 0, 4, 2, 6, 2, 4, 0 };
            if (facing == 0) {
                c.velocityX = -8;
            } else {
                c.velocityX = 8;
            }
        } else if (layer == 4) {
            frameTable = new int[] { 3, 10, 5, 11, 5, 10, 3 };
            if (facing == 0) {
                c.velocityX = -4;
            } else {
                c.velocityX = 4;
            }
        } else {
            frameTable = new int[] { 0, 1, 2, 2, 2, 1, 0 };
        }
        // scaleX stores the table length, and maxSteps always equals that length: 5 or 4 for
        // layers 1 and 2, otherwise the default 7 matching the seven-entry tables.
        c.scaleX = frameTable.length;
        bullets.add(c);
    }

    private void spawnBurst() {
        maxSteps = 25;
        scale = 5;
        for (int i = 0; i < 16; i++) {
            Sprite4 c = new Sprite4();
            c.posX = x * 1000;
            c.posY = y * 1000;
            // Integer division truncates the angle argument, so i=1 gives 22 and i=3 gives 67. The
            // 16 steps of about 22.5 cover a full turn, and horizontal speed is twice the
            // vertical.
            c.velocityX = 2 * MathUtil.cosTable(i * 225 / 10) * scale;
            c.velocityY = 1 * MathUtil.sinTable(i * 225 / 10) * scale;
            c.tick = 0;
            bullets.add(c);
        }
    }

}
