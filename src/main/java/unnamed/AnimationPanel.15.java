package unnamed;

public final class AnimationPanel extends SteeredMover {
    private byte variant = 0;
    private ItemList bullets = new ItemList();
    private void setupStage() {
        // A nonzero variant fixes the stage; only variant 0 leaves it to chance.
        if (variant != 0) {
            lastTick = variant;
        } else {
            lastTick = RandomUtil.randomBelow(3);
        }
        // Only 1 and 2 have their own grids; 0 or any other variant falls to the last branch.
        if (lastTick == 1) {
            backgroundGrid = new TileGrid( 19, 5 );
            primaryGrid = new TileGrid( 110, 5, 5 );
            projectileGrid = new TileGrid( 109, 9, 9);
        } else if (lastTick == 2) {
            backgroundGrid = new TileGrid( 50, 3 );
            primaryGrid = new TileGrid( 109, 9, 9 );
            projectileGrid = new TileGrid( 220, 9, 9, 4 );
        } else {
            backgroundGrid = new TileGrid( 113, 25, 25 );
            primaryGrid = new TileGrid( 221, 5, 5, 4 );
            projectileGrid = new TileGrid( 51, 9, 9 );
        }
        maxSteps = 30;
        layer = 2;
        for (int j = 0; j < 30; j++) {
            Sprite4 ev = new Sprite4(x + RandomUtil.randomOffset(3), y + RandomUtil.randomOffset(3));
            ev.velocityX = RandomUtil.randomOffset(6);
            ev.velocityY = -7 + RandomUtil.randomOffset(5);
            ev.tick = RandomUtil.randomBelow(4);
            // Only stage 1 gives its particles a minY.
            if (lastTick == 1) {
                ev.minY = RandomUtil.randomBelow(9);
            }
            ev.scaleY = RandomUtil.randomBelow(3);
            bullets.add(ev);
        }
    }
    private void resetShortStage() {
        lastTick = RandomUtil.randomBelow(3);
        if (lastTick == 0) {
            backgroundGrid = new TileGrid( 108, 5);
        } else if (lastTick == 1) {
            backgroundGrid = new TileGrid( 50, 3);
        } else {
            backgroundGrid = new TileGrid( 113, 5);
        }
        maxSteps = 10;
    }
    private void fireVolley() {
        backgroundGrid = new TileGrid(78, 22, 28);
        int m = RandomUtil.randomBounded(1, 4);
        Sprite4 ev = new Sprite4(x, y);
        ev.velocityX = m;
        ev.velocityY = -3;
        ev.scaleX = RandomUtil.randomBetween(7, 12);
        bullets.add(ev);

        Sprite4 ev2 = new Sprite4(x, y);
        // Mirrors the first sprite on both axes; with m = 2 this gives (2, -3) and (-2, 3).
        ev2.velocityX = -m;
        ev2.velocityY = 3;
        ev2.scaleX = RandomUtil.randomBetween(7, 12);
        bullets.add(ev2);
        // Variant 1 adds the other two diagonals, making four directions.
        if (variant == 1) {
            Sprite4 ev3 = new Sprite4(x, y);
            ev3.velocityX = -m;
            ev3.velocityY = -3;
            ev3.scaleX = RandomUtil.randomBetween(10, 14);
            bullets.add(ev3);

            Sprite4 ev4 = new Sprite4(x, y);
            ev4.velocityX = m;
            ev4.velocityY = 3;
            ev4.scaleX = RandomUtil.randomBetween(10, 14);
            bullets.add(ev4);
        }
    }
    private void spawnBurst() {
        // The alternate setup replaces this whole path, so no grid or sprites are set here.
        if (Flags.useAlternate()) {
            setupAlternate();
            return;
        }
        if (variant == 3) {
            backgroundGrid = new TileGrid( 109, 4 );
        }else if (variant == 2) {
            backgroundGrid = new TileGrid( 110, 5, 5 );
        } else if (variant == 1) {
            backgroundGrid = new TileGrid( 52, 5, 5 );
        } else {
            backgroundGrid = new TileGrid( 54, 5, 5 );
        }
        int max = RandomUtil.randomBetween(4, 7);
        for (int i = 0; i < max; i++) {
            Sprite4 ev = new Sprite4(x + RandomUtil.randomOffset(5), y + RandomUtil.randomOffset(5));
            ev.velocityX = RandomUtil.randomBounded(1, 5);
            ev.velocityY = -7 + RandomUtil.randomBetween(1, 4);
            ev.scaleX = RandomUtil.randomBetween(10, 14);
            // Picks from backgroundGrid.slotCount, so the variant's grid must be assigned above
            // before this loop runs.
            ev.scaleY = RandomUtil.randomBelow(backgroundGrid.slotCount);
            bullets.add(ev);
        }
    }
    private void setupDrop() {
        backgroundGrid = new TileGrid(66, 15, 55, 1);
        primaryGrid = new TileGrid(67, 3, 25, 1);
        maxSteps = 15;
        // Shifts y before the sprite is built, so the sprite starts 150 above the original
        // position.
        y -= 150;
        vy = 30;
        Sprite4 ev = new Sprite4(x, y);
        // Reads vy, so it must come after vy is set to 30.
        ev.velocityY = vy;
        ev.offsetY = 1;
        ev.scaleY = 0;
        ev.scaleX = 10;
        bullets.add(ev);
    }
    private void spawnRisingParticles() {
        backgroundGrid = new TileGrid(66, 15, 55, 1);
        primaryGrid = new TileGrid(67, 3, 25, 1);
        maxSteps = 15;
        for (int i = 0; i < 10; i++) {
            Sprite4 ev = new Sprite4(x + RandomUtil.randomOffset(20), y - RandomUtil.randomBelow(30) + 10);
            ev.velocityY = -2 - RandomUtil.randomBelow(4);
            ev.offsetY = 0;
            // Depends on primaryGrid being assigned above; moving the grid setup after this loop
            // would read the previous grid's slotCount.
            ev.scaleY = RandomUtil.randomBelow(primaryGrid.slotCount);
            ev.scaleX = RandomUtil.randomBetween(12, 20);
            bullets.add(ev);
        }
    }
}
