package unnamed;

public final class AnimationPanel extends SteeredMover {
	private byte typeSpecifier = 0;
	private ItemList animFrames = new ItemList();
	private ItemList worldItems = new ItemList();
	private long startTime;
	private int duration;
	private int chainRemaining = 0;
	private int rootX;
	private int rootY;
	
	// --- Implementation methods ---

	/**
	 * Emit ring effects around the current position and age out the emitted ones.
	 */
	private void emitBursts() {
		if (this.step >= this.totalSteps) {
			this.onStepsDone();
		} // end if

		if (this.step == 0)
		{
			int i;
			int dir = 0;
			int count = (int)(8);

			for (i = 0; i < count; i++)
			{
				// The offset is multiplied before dividing by 1000 so integer division keeps its
				// precision; the 45 by 35 radii make an ellipse.
				Sprite4 c = new Sprite4(
					this.posX + ((int)(45) * Trig.cos(dir)) / 1000,
					this.posY + ((int)(35) * Trig.sin(dir)) / 1000
				);
				this.animFrames.add(c);
				dir += 45;
			} // end for
		} // end if

		// i carries on as a running count through the step 6 and step 10 rings, so i % 2 spawns
		// effect 110 on every second ring point.
		int i = 0;

		if (this.step == 3)
		{
			int dir = 0;
			int count = (int)(12);
			int k;

			for (i = 0; i < count; i++)
			{
				Sprite4 c = new Sprite4(
					this.posX + ((int)(75) * Trig.cos(dir)) / 1000,
					this.posY + ((int)(45) * Trig.sin(dir)) / 1000
				);
				this.animFrames.add(c);
				dir += 30;

				if ((this.typeSpecifier == 11) || (this.typeSpecifier == 12))
				{
					// Only points whose map type is 0 or 2 become world items and spawn an effect.
					if (
						((k = GameBootstrap.map.typeAt(c.posX, c.posY)) == 0) ||
						(k == 2)
					) {
						this.worldItems.add(c);
						Effects.spawn((short)(110), 0, c.posX, c.posY, this.activeBodyGID, this.scale);
					}
				} // end if
			} // end for
		} // end if

		// Type 12 gets no step 6 ring, and only type 11 gets the step 10 ring.
		if ((this.step == 6) && (this.typeSpecifier != 12))
		{
			int dir = 0;
			int count = (int)(24);
			int k;

			for (int n = 0; n < count; n++)
			{
				i++;
				Sprite4 c = new Sprite4(
					this.posX + ((int)(85) * Trig.cos(dir)) / 1000,
					this.posY + ((int)(55) * Trig.sin(dir)) / 1000
				);
				this.animFrames.add(c);

				if (this.typeSpecifier == 1)
				{
					if (
						((k = GameBootstrap.map.typeAt(c.posX, c.posY)) == 0) ||
						(k == 2)
					) {
						this.worldItems.add(c);

						if (i % 2 == 0)
						{
							Effects.spawn((short)(110), 0, c.posX, c.posY, this.activeBodyGID, this.scale);
						} // end if
					} // end if
				} // end if

				dir += 15;
			} // end for
		} // end if

		if ((this.step == 10) && (this.typeSpecifier == 11))
		{
			int dir = 0;
			int count = (int)(32);
			int k;

			for (int n = 0; n < count; n++)
			{
				i++;
				Sprite4 c = new Sprite4(
					this.posX + ((int)(115) * Trig.cos(dir)) / 1000,
					this.posY + ((int)(80) * Trig.sin(dir)) / 1000
				);
				this.animFrames.add(c);

				if (this.typeSpecifier == 11)
				{
					if (
						((k = GameBootstrap.map.typeAt(c.posX, c.posY)) == 0) ||
						(k == 2)
					) {
						this.worldItems.add(c);

						if (i % 2 == 0)
						{
							Effects.spawn((short)(110), 0, c.posX, c.posY, this.activeBodyGID, this.scale);
						} // end if
					} // end if
				} // end if

				dir += 11;
			} // end for
		} // end if

		for (i = 0; i < this.animFrames.size(); i++)
		{
			Sprite4 c = (Sprite4)(this.animFrames.elementAt(i));
			Sprite4 c2 = c;
			c2.tick = c2.tick + 1;

			// Ring frames last 3 ticks; world items last 8.
			if (c2.tick >= 3)
			{
				this.animFrames.removeElement(c2);
				// Step back after removing, because the next element shifts into this slot and
				// would otherwise be skipped.
				i--;
			} // end if
		} // end for

		int j = 0;

		for (i = 0; i < this.worldItems.size(); i++)
		{
			Sprite4 c = (Sprite4)(this.worldItems.elementAt(i));
			Sprite4 c2 = c;
			c2.tick = c2.tick + 1;

			if (c2.tick >= 8)
			{
				// j counts expired world items, so effect 63 spawns only for every second one
				// removed in this pass.
				if (j % 2 == 0)
				{
					Effects.spawn((short)(63), 0, c2.posX, c2.posY, this.activeBodyGID, this.scale);
				} // end if

				j++;
				this.worldItems.removeElement(c2);
				i--;
			} // end if
		} // end for
	}

	/**
	 * Update the animated frames; once all steps are done, either finish or restart the sequence.
	 */
	private void updateBullets() {
		int i;

		for (i = 0; i < this.animFrames.size(); i++)
		{
			AnimatedSprite c;
			c = (AnimatedSprite)(this.animFrames.elementAt(i));
			c.update();

			if (this.step >= this.totalSteps)
			{
				this.animFrames.removeElement(c);
				i--;
			} // end if
		} // end for

		if (this.step >= this.totalSteps)
		{
			if (GameBootstrap.lastTickTime - this.startTime >= this.duration)
			{
				this.animFrames.removeAllElements();
				this.onStepsDone();
			}
			else
			{
				this.totalSteps = Trig.randomBetween(4, 6);
				this.step = 0;
				// The restart is centred on rootX and rootY, not on the current position.
				this.start(this.ownerId, this.rootX, this.rootY, 0, this.chainRemaining);
			} // end if
		} // end if
	}
}
