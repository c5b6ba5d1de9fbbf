package unnamed;

public final class ListMenu extends ChatPanel {

	private Button3 viewButton;
	private Button3 updateButton;
	private int spareValue;
	private int totalItems;
	// frames left while the loading icon is shown instead of the list
	public static int updateInterval = 0;

    	public ListMenu(String titleText) {
		super(titleText, (byte)4);
	}

        public final void setup(int x, int y, int width, int height, int spacing, int itemHeight) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
                this.margin = spacing;
		this.anchor = itemHeight;
		this.scrollSpeed = 30;
		this.scroll = new ScrollDynamics(x, y, width, height, this.items.size() * this.scrollSpeed - height, true);
		this.viewButton = new Button3(GameStrings.viewLabel, 0, this);
		this.updateButton = new Button3(GameStrings.updateLabel, 1, this);
		// Without a keyboard, the two soft keys map to view and update.
		if (!GameBootstrap.keyboardEnabled) {
			this.zoomInButton = this.viewButton;
			this.zoomOutButton = this.updateButton;
		}

		this.scrollButton = this.viewButton;
	}

	public final void reset() {
		updateInterval = 0;
	}

    public final void handleAction(int actionId, int value) {
        switch (actionId) {
        case 0:
            if (this.selectedIndex >= 0 && this.selectedIndex <= this.items.size()) {
                ChatEntry entry = (ChatEntry)this.items.get(this.selectedIndex);
                GameBootstrap.openMenu(new MenuPanel3(entry));
            }
            return;
        case 1:
            MessageQueue.instance().post((byte)17, "", 0, (byte)0);
            // The list is replaced by the loading icon for 40 ticks after an update request.
            updateInterval = 40;
            break;
        default:
            break;
        }
    	}
      
        public final void draw(GraphicsPainter painter) {
    		painter.setClip(this.x - this.margin, this.y - 2, this.width + (this.margin << 1), this.height + 2);
    		painter.translate(0, -this.scroll.displayPosition);
    		this.totalItems = 0;
    		if (this.items != null) {
    			this.totalItems = this.items.size();
    		}

    		if (updateInterval > 0) {
    			// The icon frame advances once every 6 counts and wraps at the sprite's frame
    			// count.
    			ActionScreen.iconSprite.draw(GameBootstrap.columnCount / 6 % ActionScreen.iconSprite.frameCount, this.x + this.width / 2, this.y + this.height / 2, 0, 3, painter);
    			// While loading, the list and the base panel are not drawn.
    			return;
    		}

    			for(int row = 0; row <= this.totalItems; ++row) {
    				if (row < this.items.size() && row >= 0) {
    					ChatEntry entry = (ChatEntry)this.items.get(row);
    					int rowY = this.y + row * this.scrollSpeed;
    					// The entry whose name matches the default slot is drawn with style 5, and
    					// its price box gets the second color.
    					int d = entry.name.compareTo(BattleScene.defaultSlot.name) == 0 ? 5 : 4;
    					this.drawRow(painter, (byte)d, (byte)-1, 0, this.scrollSpeed - 2, rowY, row == this.selectedIndex);
    				
    					int x0 = this.x - 2;
    					int x1 = x0 + (this.width + 4);
    					painter.drawSprite(PanelRenderer.styleTwentyEight, x1 - 47, rowY - 1 + 2, 0);
    					int color;
    					switch(d) {
    					case 4:
    						color = -6790581;
    						break;
    					default:
    						color = -12537804;
    						break;
    					}

    					painter.setColor(color);
    					painter.fillRect(x1 - 51, rowY - 1 + 17, 22, 9);
    					painter.drawSprite(PanelRenderer.styleTwentyNine, x1 - 28, rowY - 1 + 1, 0);
    				
    					PanelRenderer.drawLabel(painter, entry.name, this.x + (this.margin << 1) + 16, rowY + this.margin / 2, 0, 0, 7);
    					Fonts.flagIcons.draw(painter, ChatEntry.flagName(entry.flag), this.x + (this.margin << 1) + 16 + 6, rowY + GameBootstrap.lineHeight - 1, 0);
    					Fonts.costFont.draw(painter, String.valueOf(entry.cost), x1 - 40, rowY + 15, 2);
    					Fonts.idFont.draw(painter, String.valueOf(entry.targetId), x1 - 15, rowY + 7, 2);
    					ColorSwatch.draw(painter, entry.red, entry.green, entry.blue, this.x + (this.margin << 1) + 2, rowY + this.margin + 45, 2);
    					PanelRenderer.phaseIcons.draw(entry.phase, this.x + (this.margin << 1) + 16 + 1, rowY + this.margin + GameBootstrap.lineHeight, 0, 3, painter);
                                    }
                            
                        }

    		super.draw(painter);
    	}

	public final void tick() {
		this.scroll.step();
		if (updateInterval > 0) {
			--updateInterval;
		}

	}
	
            public final void handleInput() {
    		int previousIndex = this.selectedIndex;
    		if (GameBootstrap.flags[2]) {
    			GameBootstrap.consumeFlag(2);
    			// Selection is clamped to the range from 0 to one less than the item count.
    			if (this.selectedIndex > 0) {
    				--this.selectedIndex;
    			}
    		} else if (GameBootstrap.flags[8]) {
    			GameBootstrap.consumeFlag(8);
    			if (this.selectedIndex < this.items.size() - 1) {
    				++this.selectedIndex;
    			}
    		}

    		if (previousIndex != this.selectedIndex) {
    			// This keeps the new selection a quarter of the view below the top: index 5 with
    			// height 200 scrolls to 150 - 50 = 100.
    			int target = this.selectedIndex * this.scrollSpeed - this.height / 4;
    			this.scroll.setPosition(target);
    		}

    		super.handleInput();
    		this.updateScrollMetrics();
    	}

        public final void handleDrag() {
            this.scroll.update();
    		if (GameBootstrap.dragIdle && this.items.size() > 0 && GameBootstrap.inBounds(this.x, this.y, this.width, this.height)) {
    			GameBootstrap.dragIdle = false;
    			int index;
    			// Rows are 30 pixels apart, so a cursor 65 pixels below the top with no scroll
    			// lands on row 2.
    			if ((index = (GameBootstrap.cursorY - this.y + this.scroll.displayPosition) / this.scrollSpeed) >= 0 && index < this.items.size()) {
    				this.selectedIndex = index;
    				this.viewButton.activate();
    			}
    		}

    		// Pulling the list more than one row past its top triggers an update, but only when no
    		// loading countdown is running.
    		if (GameBootstrap.musicOn && this.scroll.displayPosition < -this.scrollSpeed && updateInterval <= 0) {
    			this.updateButton.activate();
    			GameBootstrap.musicOn = false;
    		}

    	}

    public final void updateMaxPosition() {
        int maxPosition;
        // The limit is only set when the rows are taller than the view; otherwise the previous
        // limit stays.
        if ((maxPosition = this.items.size() * this.scrollSpeed - this.height) > 0) {
            this.scroll.maxPosition = maxPosition;
        }

    }
}
