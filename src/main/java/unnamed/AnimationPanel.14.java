package unnamed;

public final class AnimationPanel extends SteeredMover
{
	private byte          variant                = 0;
	private ItemList      bullets                = new ItemList();

	private void setupVariant()
	{
		// Defaults come first so that variant 0 and any unlisted value keep grid 27 and 10 steps.
		nodeA = new TileGrid(27, 24, 32);
		maxSteps = 10;
		// When Config is ready, variants 4 and above reset to 0 before branching, so they get the
		// default grid and step count.
		if (Config.isReady() && variant >= 4)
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
			// Maps variants 4 to 7 onto tick 0 to 3; variant 6 gives tick 2.
			tick = variant - 4;
			nodeA = new TileGrid(273, 24, 24, 4);
		}
		else if (variant == 8)
		{
			nodeA = new TileGrid(273, 24, 24, 4);
		}
		else if (variant == 9)
		{
			tick = 2;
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
			Sprite4 c = new Sprite4(this.x + Constants.spread(15), this.y + Constants.spread(15));
			bullets.add(c);
		}
	}

	private void spawnRing()
	{
		nodeA = new TileGrid(113, 25, 25);
		nodeB = new TileGrid(52, 5, 5);
		maxSteps = 16;
		layer = 2;
		for (int i = 0; i < 10; i++)
		{
			Sprite4 c = new Sprite4(this.x + Constants.spread(3), this.y + Constants.spread(3));
			c.velocityX = Constants.spread(5);
			c.velocityY = -5 + Constants.spread(5);
			c.tick = Constants.count(4);
			bullets.add(c);
		}
	}

	private void updateTarget()
	{
		nodeA = new TileGrid(112, 20, 14);
		scale = 12;
		int targetDx = boundsX - x;
		int targetDy = boundsY - y;
		steer(targetDx, targetDy, null);
		// The tick follows the steering direction computed from the same offsets.
		this.tick = lane(Constants.indexOf(targetDx, targetDy));
	}

	private void spawnSwarm()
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
			Sprite4 c = new Sprite4(this.x + Constants.spread(3), this.y + Constants.spread(3));
			c.velocityX = Constants.spread(5);
			c.velocityY = -5 + Constants.spread(5);
			c.tick = Constants.count(4);
			if (this.tick == 1)
			{
				// This relies on nodeB being assigned above, before the loop.
				c.scaleY = Constants.count(nodeB.slotCount);
			}
			else
			{
				c.scaleY = Constants.count(2 + variant);
			}
			bullets.add(c);
		}
	}

	private void spawnWave()
	{
		if (variant == 1)
		{
			this.tick = 1;
		}
		else if (variant == 2)
		{
			this.tick = 0;
		}
		else
		{
			this.tick = Constants.count(2);
		}
		// The tick must be settled first, because both the grids here and each sprite's minY
		// depend on it.
		if (this.tick == 0)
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
			Sprite4 c = new Sprite4(this.x + Constants.spread(3), this.y + Constants.spread(3));
			c.velocityX = Constants.spread(6);
			c.velocityY = -7 + Constants.spread(5);
			c.tick = Constants.count(4);
			if (this.tick == 1)
			{
				c.minY = Constants.count(9);
			}
			c.scaleY = Constants.count(3);
			bullets.add(c);
		}
	}

}
