/*
 * Shows a bordered popup centred above a point, holding wrapped text, an animated item sprite or a
 * monster. One of the three setters picks the content, sets its size and starts the slide-in
 * offset and lifetime. `setCenter` places the popup. `draw` runs each frame to paint it. `tick`
 * counts the lifetime down and reports when it has run out.
 */
package unnamed;

public final class ChunkBuffer extends PanelRenderer{
	
	private int centerX;
	
	private int centerY;
	
	private int bobOffset;
	
	private int height;
	
	public int width;
	
	private int lifetime;
	
	private int spare;
	
	private short itemId;
	
	private String[] lines;
	
	public static Sprite[] sprites5 = new Sprite[2];
	
	private boolean active = true;
	
	private byte kind = 0;
	
	private Monster badge;
	
	private int[] colors = { 
		/*cor da borda*/ 0xFF331C34 , 
		/*background*/   0xFFFFBE6C , };
	
	public ChunkBuffer(){
		centerX = RenderCanvas.halfWidth;
		centerY = RenderCanvas.halfHeight;
	}
	
	public final void setText(String text, boolean fromServer) {
		active 		= true;
		kind 	= 0;
		text 	= text.trim();
		width   = Fonts.defaultFont.measure(text);
		// Caps the box width between 20 and 100 pixels, so a string measuring 150 is wrapped to
		// 100-pixel lines and a single short word still gets a 20-pixel box.
		if (width > 100) {
			width = 100;
		} else if (width < 20) {
			width = 20;
		} 
		bobOffset = 8;
		lines = Fonts.defaultFont.wrap(text, width);
		height = lines.length * GameBootstrap.lineHeight;
		// Text of one or two lines stays for 100 ticks, and longer text for 160.
		if (lines.length <= 2) {
			lifetime = 100;
		} else {
			lifetime = 160;
		}
	}
	
	public final void setItem(short id) {
		active = true;
		kind = 1;
		width = 22;
		height = 22;
		bobOffset = 8;
		this.itemId = id;
		lifetime = 200;
	}
	
	public final void setMonster(short id, byte type, short quantity) {
		active = true;
		kind = 2;
		width = 22;
		height = 22;
		bobOffset = 8;
		badge = new Monster(type, id, id);
		badge.quantity = quantity;
		lifetime = 100;
	}
	
	public final void draw(GraphicsPainter gfx) {
		// The offset starts at 8 and drops by 2 each draw (8, 6, 4, 2, 0), so the box slides up
		// into place over four frames.
		if (bobOffset > 0) {
			bobOffset -= 2;
		}
		try {
			// The box sits above the centre point, with its bottom edge at centerY plus the
			// current slide offset.
			int baseY = centerY - this.height + bobOffset;
			int baseX = centerX - width / 2;
			gfx.setColor(colors[0]);
			// The two overlapping rectangles make a plus shape that leaves each 3-pixel corner
			// empty for the rounded corner pieces drawn below.
			gfx.fillRect(baseX - 3, baseY, width + 6, height);
			gfx.fillRect(baseX, baseY - 3, width, height + 6);
			gfx.setColor(colors[1]);
			gfx.fillRect(baseX, baseY - 2, width, height + 4);
			gfx.fillRect(baseX - 2, baseY, width + 4, height);
			// The corner pieces are 3x3 cuts from `sprites5[0]` at y 0, 3, 9 and 6, for top-left,
			// top-right, bottom-left and bottom-right.
			gfx.drawRegion(sprites5[0], 0, 0, 3, 3, 0, baseX - 3, baseY - 3, 0);
			gfx.drawRegion(sprites5[0], 0, 3, 3, 3, 0, baseX + width, baseY - 3, 0);
			gfx.drawRegion(sprites5[0], 0, 9, 3, 3, 0, baseX - 3, baseY + height, 0);
			gfx.drawRegion(sprites5[0], 0, 6, 3, 3, 0, baseX + width, baseY + height, 0);
			gfx.drawSprite(sprites5[1], baseX + width / 2 - 3, baseY + height + 2, 0);
			
			if (kind == 0) {
				if (this.lines != null) {
					for (int i = 0; i < lines.length; i++) {
						Fonts.defaultFont.drawString(gfx, lines[i], baseX + width / 2, baseY + 1 + (i * GameBootstrap.lineHeight), 2);
					}
				}
			} else if (kind == 1) {
				ScaleTracker tracker;
				if ((tracker = Archive.getScaleTracker(this.itemId, Archive.itemGroup, (short) 9000)).target != null && tracker.scale == -1) {
					// frames are stacked vertically, 24 px each
					if (tracker.target != null) {
						tracker.height = (short) Sprite.getImageHeight(tracker.target.image);
						tracker.width = (short) Sprite.getImageWidth(tracker.target.image);
						tracker.scale = (short) (tracker.height / 24);
					}
				}
				int tmpScale;
				// A scale of -1 means the image has not been measured, giving 0 here, which is
				// replaced by 1 so the modulo below never divides by zero.
				if ((tmpScale = (tracker.scale + 1)) == 0) {
					tmpScale = 1;
				}
				// The frame advances once every 8 counts of `columnCount`: with scale 3, count 40
				// gives 5 % 4 = 1, and a result of 3 is clamped to frame 2.
				int frameIndex = (GameBootstrap.columnCount / 8) % tmpScale;
				if (frameIndex >= tracker.scale) {
					frameIndex = tracker.scale - 1;
				}
				gfx.drawRegion(tracker.target, 0, frameIndex * 24, 24, 24, 0, baseX + width / 2, baseY
						+ height / 2, 3);
			} else if (kind == 2) {
				if (this.badge != null) {
					this.badge.drawItem(gfx, baseX + width / 2, baseY + height / 2,
							22, (byte) 0);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	 
	public final void setCenter(int x, int y) {
		this.centerX = x;
		this.centerY = y;
	}
	
	public final boolean tick() {
		--this.lifetime;
		// Returns true on every tick once the lifetime reaches zero, and the counter keeps going
		// negative after that.
		if (this.lifetime <= 0 && active) {
			return true;
		}
		return false;
	}
}
