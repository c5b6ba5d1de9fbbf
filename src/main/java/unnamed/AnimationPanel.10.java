package unnamed;

public final class AnimationPanel extends SteeredMover {

	private byte variant = 0;
	private ItemList bullets = new ItemList();
	private Sprite3 anchor;

	private void updateAnchor() {
		if (anchor != null) {
			this.x = anchor.posX;
			// Variants other than 0 and 1 leave y unchanged.
			if (this.variant == 0)
				this.y = anchor.posY - (anchor.halfHeight / 2);
			else if (this.variant == 1)
				this.y = anchor.posY - anchor.halfHeight - 8;
		}
		if (this.ticks >= this.maxSteps) this.onFinished();
	}

	private void tickBullets() {
		for (int i = 0; i < bullets.size(); i++) {
			Sprite4 b = (Sprite4) bullets.get(i);
			b.refresh();
			b.velocityY++;
		}
		if (this.ticks >= this.maxSteps) this.onFinished();
	}

	private void advanceBullets() {
		if (ticks == 10) mode = -1;
		for (int i = 0; i < bullets.size(); i++) {
			Sprite4 b = (Sprite4) bullets.get(i);
			b.refresh();
			if (b.tick < b.minY)
				b.velocityY++;
			else if (b.tick == b.minY) {
				b.velocityX = 0;
				b.velocityY = 0;
				int i1;
				// A tile code other than 0 or 2 sets tick to 100, which the check below treats as
				// a removal mark.
				if ((i1 = GameWorld.tileMap.locate(b.posX, b.posY)) != 0 && i1 != 2)
					b.tick = 100;
			}
			if (b.tick >= 100 || b.tick >= b.scaleX) {
				// Removing shifts later items down one slot, so i-- keeps the item now at slot i
				// from being skipped.
				bullets.remove(b);
				i--;
			}
		}
		if (this.ticks >= this.maxSteps) this.onFinished();
	}

	private void advanceScaledBullets() {
		if (ticks == 10) mode = -1;
		for (int i = 0; i < bullets.size(); i++) {
			Sprite4 b = (Sprite4) bullets.get(i);
			b.refresh();
			if (b.maxY == 1) {
				// Over the last two ticks scaleY follows tick; with scaleX 10, tick 9 gives 1.
				// Values outside 0..2 fall back to 2.
				if (b.tick > b.scaleX - 2) b.scaleY = 2 - (b.scaleX - b.tick);
				if (b.scaleY > 2 || b.scaleY < 0) b.scaleY = 2;
			}
			if (b.tick < b.minY)
				b.velocityY++;
			else if (b.tick == b.minY) {
				b.velocityX = 0;
				b.velocityY = 0;
				int i1;
				if ((i1 = GameWorld.tileMap.locate(b.posX, b.posY)) != 0 && i1 != 2)
					b.tick = 100;
				else if (frames != 115 && RandomSource.randomTick(2) == 0 && (b.scaleY == 2 || b.scaleY == 3)) {
					b.maxY = 1;
					b.scaleY = 0;
				}
			}
			if (b.tick >= 100 || b.tick >= b.scaleX) {
				bullets.remove(b);
				i--;
			}
		}
		// At 80 ticks this ends even while bullets remain.
		if ((this.ticks >= this.maxSteps && this.bullets.size() == 0) || this.ticks >= 80) this.onFinished();
	}

	private void spawnBullets() {
		if (ticks <= maxSteps) {
			for (int i = 0; i < 3; i++) {
				Sprite4 b = new Sprite4(x + RandomSource.randomOffset(4), y + RandomSource.randomOffset(4));
				b.tick = RandomSource.randomTick(3);
				bullets.add(b);
			}
			x += vx;
			y += vy;
		}
		// Runs once, on the last spawning tick; finishing then waits until every bullet is gone.
		if (ticks == maxSteps) EffectSpawner.spawn((short)1, 0, this.boundsX, this.boundsY, this.facing, this.previous);
		if (ticks >= maxSteps && bullets.size() == 0) this.onFinished();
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

	private void animateBullets() {
		for (int i = 0; i < bullets.size(); i++) {
			Sprite4 b = (Sprite4) bullets.get(i);
			b.tick++;
			if (b.tick >= b.scaleX) {
				bullets.remove(b);
				i--;
			}
		}
		// One sprite is added at tick 2 and removed once its tick reaches scaleX, 6.
		if (ticks == 2) {
			Sprite4 b = new Sprite4();
			b.posX = x;
			b.posY = y;
			b.scaleX = 6;
			b.texture = new TileGrid(variant + 1, 55, 55);
			bullets.add(b);
		}
		if (ticks >= maxSteps && bullets.size() == 0) this.onFinished();
	}
}
