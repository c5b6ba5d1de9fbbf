package unnamed;

public final class AnimationPanel extends SteeredMover {

    private byte variant = 0;

    private ItemList bullets = new ItemList();

    private void spawnBurst() {
        nodeA = new TileGrid(199, 30, 16);
        maxSteps = 10;
        for (int i = 0; i < 4; i++) {
            final Sprite4 c = new Sprite4();
            c.posX = this.x + MathUtils.nextInt(10);
            c.posY = this.y + MathUtils.nextInt(5);
            // The shift gives a base of -2 for even i and +2 for odd i, so the four sprites
            // alternate direction.
            c.velocityX = -2 + ((i % 2) << 2) + MathUtils.nextInt(2);
            c.velocityY = -1 + MathUtils.nextInt(3);
            c.scaleY = MathUtils.nextScale(2);
            c.scaleX = MathUtils.nextIntInRange(6, 10);
            // Spawn methods only append, so repeated calls add to the existing bullets.
            this.bullets.add(c);
        }
    }

    private void spawnSpread() {
        startTime = GameBootstrap.lastTickTime;
        nodeA = new TileGrid(179, 54, 25);
        nodeB = new TileGrid(121, 32, 32);
        flags = 1000;
        for (int i = 0; i < 3; i++) {
            final Sprite4 c = new Sprite4();
            c.posY = -MathUtils.nextScale(30);
            c.velocityY = MathUtils.nextFloatInRange(3, 8);
            c.scaleY = 3 + MathUtils.nextScale(3);
            this.bullets.add(c);
        }
    }

    private void spawnRing() {
        nodeA = new TileGrid(51, 9, 9);
        nodeB = new TileGrid(52, 5, 5);
        // The count is drawn once, before the loop, so the bound does not change on each
        // iteration.
        final int i = MathUtils.nextIntInRange(25, 40);
        for (int j = 0; j < i; j++) {
            final Sprite4 c = new Sprite4(this.x + MathUtils.nextInt(6),
                    this.y + MathUtils.nextInt(6));
            c.scaleX = MathUtils.nextIntInRange(20, 30);
            c.velocityX = MathUtils.nextFloatInRange(1, 6);
            c.velocityY = MathUtils.nextFloatInRange(1, 6);
            c.scaleY = MathUtils.nextScale(3);
            this.bullets.add(c);
        }
    }

    private void spawnWave() {
        maxSteps = MathUtils.nextIntInRange(12, 18);
        nodeB = new TileGrid(220, 9, 9, 4);
        nodeA = new TileGrid(221, 5, 5, 4);
        final int i = MathUtils.nextIntInRange(8, 12);
        for (int j = 0; j < i; j++) {
            final Sprite4 c = new Sprite4();
            c.posX = this.x + MathUtils.nextInt(3);
            c.posY = this.y + MathUtils.nextInt(5);
            c.scaleY = MathUtils.nextScale(4);
            c.offsetY = MathUtils.nextScale(3);
            // Subtracting 5 shifts the range down, so values from 1 to 4 become -4 to -1.
            c.velocityY = MathUtils.nextFloatInRange(1, 4) - 5;
            c.velocityX = MathUtils.nextScale(6);
            // Negating every even index sends about half the sprites each way.
            if ((j % 2) == 0)
                c.velocityX = -c.velocityX;
            this.bullets.add(c);
        }
    }

    private void spawnVolley() {
        // Variant 0 spawns 60 left of centre, and any other value spawns 100 right of it.
        if (variant == 0)
            x = RenderCanvas.screenWidth / 2 - 60;
        else
            x = RenderCanvas.screenWidth / 2 + 100;
        y = 40;
        maxSteps = MathUtils.nextIntInRange(16, 22);
        nodeA = new TileGrid(139, 10, 10);
        final int i = MathUtils.nextIntInRange(5, 9);
        for (int j = 0; j < i; j++) {
            final Sprite4 c = new Sprite4();
            c.posX = this.x + MathUtils.nextInt(5);
            c.posY = this.y + MathUtils.nextInt(7);
            // nodeA must be assigned above before this line, since the scale is drawn from its
            // slotCount.
            c.scaleY = MathUtils.nextScale(nodeA.slotCount);
            c.offsetY = MathUtils.nextScale(2);
            c.velocityY = -MathUtils.nextIntInRange(6, 9);
            c.velocityX = MathUtils.nextIntInRange(1, 4);
            if ((j % 2) == 0)
                c.velocityX = -c.velocityX;
            this.bullets.add(c);
        }
    }
}
