package unnamed;

public final class AnimationPanel extends SteeredMover {

    private byte variant = 0;
    private ItemList bullets = new ItemList();

    private void spawnBullets() {

        maxSteps = RandomUtil.randomBetween(24, 40);
        nodeA = new TileGrid(139, 10, 10);
        int bulletcount = RandomUtil.randomBetween(4, 8);

        maxSteps = RandomUtil.randomBetween(34, 60);
        // Any other frames value keeps the nodeA, bullet count and maxSteps set above, and nodeB
        // stays as it was.
        if (frames == 107) {
            nodeA = new TileGrid(162, 10, 20);
            bulletcount = RandomUtil.randomBetween(3, 5);
            maxSteps = RandomUtil.randomBetween(10, 16);
        } else if (frames == 110) {
            nodeA = new TileGrid(227, 10, 10, 4);
            nodeB = new TileGrid(226, 13, 11, 3);
            maxSteps = RandomUtil.randomBetween(34, 60);
        } else if (frames == 115) {
            bulletcount = RandomUtil.randomBetween(10, 14);
            nodeA = new TileGrid(262, 20, 15);
            nodeB = new TileGrid(261, 61, 33);
            maxSteps = RandomUtil.randomBetween(104, 130);
        }

        for (int i = 0; i < bulletcount; i++) {
            Sprite4 bullet = new Sprite4();
            bullet.posX = x + RandomUtil.randomOffset(5);
            bullet.posY = y + RandomUtil.randomOffset(7);
            // Reads nodeA.frameCount, so nodeA must be assigned before the loop.
            bullet.scaleY = RandomUtil.randomInt(nodeA.frameCount);
            bullet.minY = RandomUtil.randomBetween(12, 16);
            bullet.offsetY = RandomUtil.randomInt(2);
            bullet.velocityY = RandomUtil.randomRange(2, 5) - 6;
            bullet.velocityX = RandomUtil.randomInt(5);
            // Copies maxSteps, so it depends on the branch above having already set maxSteps.
            bullet.scaleX = maxSteps;
            if (frames == 110) {
                bullet.scaleY = RandomUtil.randomInt(4);
                bullet.scaleX = maxSteps;
            } else if (frames == 115) {
                bullet.posY -= 15;
                if (i == 0) {
                    // The first bullet always gets 3; the others draw from randomInt(3).
                    bullet.scaleY = 3;
                } else {
                    bullet.scaleY = RandomUtil.randomInt(3);
                }
                bullet.minY = RandomUtil.randomBetween(8, 12);
                // The lifetime is offset by minY, for example a minY of 10 plus 85 gives 95.
                bullet.scaleX = bullet.minY + RandomUtil.randomBetween(70, 100);
                bullet.velocityX = 1 + RandomUtil.randomInt(5);
                // Set once per bullet with the same value, so it only matters that it runs when
                // frames is 115.
                mode = -1;
            } else if (frames == 107) {
                bullet.offsetY = RandomUtil.randomInt(2);
                bullet.velocityY = RandomUtil.randomRange(2, 5);
                bullet.velocityX = RandomUtil.randomBetween(2, 5);

            }
            // alternate the horizontal direction
            if (i % 2 == 0) {
                bullet.velocityX = -bullet.velocityX;

            }
            bullets.add(bullet);
        }
    }

    private void spawnVariantBullets() {
        maxSteps = RandomUtil.randomBetween(10, 14);
        int bulletcount = RandomUtil.randomBetween(5, 9);

        // A variant of 0, or any value other than 1 and 2, uses the else branch.
        if (variant == 1) {
            bulletcount = RandomUtil.randomBetween(3, 7);
            maxSteps = RandomUtil.randomBetween(6, 10);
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
            bullet.posX = x + RandomUtil.randomOffset(20);
            bullet.posY = y + RandomUtil.randomOffset(20);
            // Reads nodeA.frameCount, so every branch above must assign nodeA.
            bullet.scaleY = RandomUtil.randomInt(nodeA.frameCount);
            bullet.offsetY = RandomUtil.randomInt(2);
            bullet.velocityY = RandomUtil.randomRange(1, 4);
            bullet.velocityX = RandomUtil.randomBetween(1, 4);
            if (i % 2 == 0) {
                bullet.velocityX = -bullet.velocityX;
            }
            bullets.add(bullet);
        }
    }
}
