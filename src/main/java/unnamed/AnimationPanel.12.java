package unnamed;

public final class AnimationPanel extends SteeredMover {

	private ItemList bullets = new ItemList();
	private Sprite3 anchor;
	private static int[][] PALETTE = {{-466912, -479160, -1}, {-9732096, -4133256, -1}, {-14369793, -4790017, -1}};
	private int[] colors;
	private int paletteIndex;

	private void spawnRing(int index, int size1, int size2, int layers, int count) {

		// Old items are cleared only when ticks is -1; otherwise new ones are appended.
		if (this.ticks == -1) {
			this.bullets.clear();
		}

		this.colors = new int[count];

		// Keeps randomRange(size1, size2) non-empty.
		if (size2 <= size1)
			size2 = size1+1;

		for (int i = 0; i < count; ++i) {
			if (MathUtil.randomInt(2) == 0) {
				this.colors[i] = PALETTE[this.paletteIndex][MathUtil.randomInt(3)];
	        } else {
				this.colors[i] = PALETTE[this.paletteIndex][2];
			}
		}

		// Each step places one item in the current direction and a second one roughly opposite to it
		for (int i = 0; i < count; ++i) {
			Scroller c = new Scroller();
			// Integer division splits 180 degrees into count slices with a 5-degree margin at each
			// end; for count 4, i 1 gives 50 to 85.
			int min = 5+(180/count*i);
			int max = -5+180/count+(180/count*i);
			// Once 180/count drops to 9 or less, max falls to or below min, so it is forced one
			// above to keep randomRange a non-empty range.
			if (max <= min)
				max = min+1;
			int speed = MathUtil.randomRange(size1, size2);
			int angle = MathUtil.randomRange(index, index+3);
			int radius = MathUtil.randomRange(min, max);
			int size = MathUtil.randomRange(13, 23);
			if (count == 8)
				size = MathUtil.randomRange(50, 70);

			boolean tail = MathUtil.randomInt(4) == 0;
			int direction = MathUtil.wrapAngle(radius % 360);
			c.setup(drag-MathUtil.cos(direction)*(speed+size), friction-MathUtil.sin(direction)*(speed+size), drag-MathUtil.cos(direction)*size, friction-MathUtil.sin(direction)*size, MathUtil.cos(direction)*angle, MathUtil.sin(direction)*angle, tail);

			if (layers > 1)
				c.spare = MathUtil.randomInt(layers);
			this.bullets.add(c);
			c = new Scroller();
			int opposite = MathUtil.wrapAngle((direction+(180+MathUtil.randomFloat(2, 5)))%360);

			c.setup(drag-MathUtil.cos(opposite)*(speed+size), friction-MathUtil.sin(opposite)*(speed+size), drag-MathUtil.cos(opposite)*size, friction-MathUtil.sin(opposite)*size, MathUtil.cos(opposite)*angle, MathUtil.sin(opposite)*angle, tail);
			if (layers > 1)
				c.spare = MathUtil.randomInt(layers);
			this.bullets.add(c);

		}
	}


	private void initNodes(int childrenAmount) {
		this.nodeA = new TileGrid(179, 54, 25);
		for (int i = 0; i < childrenAmount; ++i) {
			Sprite4 c = new Sprite4();
			c.posY = -MathUtil.randomInt(30);
			c.velocityY = MathUtil.randomFloat(3, 8);
			c.scaleY = 3+MathUtil.randomInt(3);
			this.bullets.add(c);
		}
		// The position is saved before it is overwritten; anchor must already be set.
		this.boundsX = this.x;
		this.boundsY = this.y;
		this.x = this.anchor.posX;
		this.y = this.anchor.posY;
	}

}
