package unnamed;

public class ActionPanel2 extends Link {
	public int x;
	public int y;
	public int w;
	public int h;
	public int cellSize;
	/**
	 * This is static, so every panel shares one array. It is indexed by anchor position, so it
	 * must be at least as long as anchorPoints.
	 */
	public static Monster units[] = null;
	public int anchorPoints[][];
	public int originX;
	public int originY;
	public int frameWidth;
	public int frameHeight;
	public ItemList commandQueue = new ItemList((byte) 0);
	public String label = "";
	public byte kind;
	public Sprite imageA;
	public Sprite imageB;

	public void paint(GraphicsPainter c) {
		// The panel is drawn 17 pixels taller, reaching above y to hold the centred 120-pixel
		// title box.
		PanelRenderer.drawPanel(c, this.x, this.y - 17, this.w,
				this.h + 17, 0);
		PanelRenderer.drawFrame(c, this.originX, this.originY, this.frameWidth, this.frameHeight, (byte) 0, 3);
		c.setColor(-2573687);
		c.fillRect(this.x + this.w / 2 - 60, this.y - 15 + 10, 120, 16);
		PanelRenderer.drawText(c, this.label, this.x + this.w / 2, this.y - 15 + 12,
				2, 6, 5);
		if (this.kind == 15 || this.kind == 18 || this.kind == 22) {
			// corner ornaments are loaded lazily on first paint
			if (this.imageA == null) {
				this.imageA = Sprite.load("/interface/u_hoavan.png");
				this.imageB = Sprite.load("/interface/u_tron.png");
			}
			// Each of the four corner ornaments uses its own transform (0 to 3) and is inset 10
			// pixels.
			c.drawSpriteRegion(this.imageA, 0, 0, 35, 35, 0,
					this.x + this.w - 35 - 10, this.y + this.h - 35 - 10, 0);
			c.drawSpriteRegion(this.imageA, 0, 0, 35, 35, 1,
					this.x + this.w - 35 - 10, this.y - 5, 0);
			c.drawSpriteRegion(this.imageA, 0, 0, 35, 35, 2, this.x + 10,
					this.y + this.h - 35 - 10, 0);
			c.drawSpriteRegion(this.imageA, 0, 0, 35, 35, 3, this.x + 10,
					this.y - 5, 0);
			c.drawSprite(this.imageB,
					this.anchorPoints[0][0] + this.cellSize / 2,
					this.anchorPoints[0][1] + this.cellSize / 2, 3);
		}
		if (this.kind == 21) {
			ScaleTracker c1;
			if ((c1 = TrackerRegistry.find(ActionPanel.current.savedId,
					(short) 0)) != null && c1.target != null) {
				c.drawSprite(c1.target, this.anchorPoints[0][0]
						+ this.cellSize / 2, this.anchorPoints[0][1]
						- this.cellSize / 6, 33);
			}
			if (ActionPanel.current.queue.size() > 0) {
				Painters.activeLabels.drawText(c,
						ActionPanel.current.label3, this.anchorPoints[0][0]
								+ this.cellSize / 2, this.originY, 2);
			} else {
				Painters.idleLabels.drawText(c, ActionPanel.current.label3,
						this.anchorPoints[0][0] + this.cellSize / 2,
						this.originY, 2);
			}
			if (units[0] != null && units[0].imageKey != null) {
				String[] ss;
				// The name is wrapped at 120 pixels. One line sits 5/4 of a cell below the first
				// anchor. Two lines sit 5 pixels above and below that point, and any further lines
				// are not drawn.
				if ((ss = Painters.textFonts.split(units[0].imageKey, 120)).length == 1) {
					Painters.textFonts.drawText(c, units[0].imageKey,
							this.anchorPoints[0][0] + this.cellSize / 2,
							this.anchorPoints[0][1] + this.cellSize * 5 / 4,
							2);
					return;
				}
				if (ss.length > 1) {
					Painters.textFonts.drawText(c, ss[0],
							this.anchorPoints[0][0] + this.cellSize / 2,
							this.anchorPoints[0][1] + this.cellSize * 5 / 4
									- 5, 2);
					Painters.textFonts.drawText(c, ss[1],
							this.anchorPoints[0][0] + this.cellSize / 2,
							this.anchorPoints[0][1] + this.cellSize * 5 / 4
									+ 5, 2);
				}
			}
		}
	}

	public void paintMonsters(GraphicsPainter c) {
		for (int i = 0; i < this.anchorPoints.length; ++i) {
			PanelRenderer.drawFrame(c, this.anchorPoints[i][0],
					this.anchorPoints[i][1], this.cellSize, this.cellSize,
					(byte) 1, 3);
			// Icons are drawn only for units whose visible flag is false.
			if (units[i] != null && !units[i].visible) {
				units[i].drawIcon(c, this.anchorPoints[i][0]
						+ this.cellSize / 2, this.anchorPoints[i][1]
						+ this.cellSize / 2, this.cellSize - 1);
				if (this.kind == 20) {
					if (units[i].enabled) {
						units[i]
								.drawIcon(c, this.anchorPoints[i][0]
										+ this.cellSize / 2,
										this.anchorPoints[i][1]
												+ this.cellSize / 2,
										this.cellSize, units[i].tileRow,
										units[i].quantity);
					}
				} else {
					units[i].drawIcon(c, this.anchorPoints[i][0]
							+ this.cellSize / 2, this.anchorPoints[i][1]
							+ this.cellSize / 2, this.cellSize,
							units[i].tileRow);
				}
			}
		}
		// This is an empty hook that subclasses override to draw over the cells.
		this.paintOverlay(c);
	}

	public void paintOverlay(GraphicsPainter c) {
	}

	public final void paintItems(GraphicsPainter c, int i) {
		for (int i1 = 0; i1 < this.commandQueue.size(); ++i1) {
			SteeredMover c1 = (SteeredMover) this.commandQueue
					.get(i1);
			// With i == 0, movers with mode >= 0 and mode -1 both render, and modes below -1 are
			// skipped. Any other i renders only mode -1.
			if (i == 0 && c1.mode >= 0) {
				c1.render(c);
			} else {
				if (c1.mode != -1)
					continue;
				c1.render(c);
			}
		}
	}

	public void highlightMatching(GraphicsPainter c, int i,
			int i1, Monster c1) {
		// The last two slots of units are never compared. Every match redraws the same marker at
		// (i, i1).
		for (int i2 = 0; i2 < units.length - 2; ++i2) {
			if (units[i2] == null
					|| units[i2].dexNumber != c1.dexNumber
					|| units[i2].kind != c1.kind)
				continue;
			c.drawSprite(PanelRenderer.styleEleven, i, i1,
					36);
		}
	}
}
