/*
 * Shows a scrolling list of chat entries, one 30-pixel row each, where a row can be opened or the
 * whole list refreshed. layout must run first, since it creates the scroll bar and both buttons
 * that the other methods use. Keys or a tap pick a row and press the view button, and onAction
 * then opens that entry. An update sends a request and sets the static updateInterval to 40, so
 * draw shows a spinning icon in place of the rows until tick counts it down.
 */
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

        public final void layout(int x, int y, int width, int height, int spacing, int itemHeight) {
		this.posX = x;
		this.posY = y;
		this.barWidth = width;
		this.barHeight = height;
                this.spacing = spacing;
		this.pageSize = itemHeight;
		this.lineCount = 30;
		// Scroll range is total row height minus the visible height, e.g. 10 entries × 30 − 200 =
		// 100; a short list gives a negative value.
		this.scrollBar = new ScrollDynamics(x, y, width, height, this.entries.size() * this.lineCount - height, true);
		this.viewButton = new Button3(GameStrings.viewLabel, 0, this);
		this.updateButton = new Button3(GameStrings.updateLabel, 1, this);
		// Without a pointer, the two soft keys map to view and update.
		if (!GameBootstrap.pointerEnabled) {
			this.leftButton = this.viewButton;
			this.centerSprite = this.updateButton;
		}

		// The corner sprite is the view button whether or not a pointer exists.
		this.cornerSprite = this.viewButton;
	}

	public final void onSelect() {
		// Clearing the counter lets the list show at once instead of the loading icon.
		updateInterval = 0;
	}

    public final void onAction(int actionId, int value) {
        switch (actionId) {
        case 0:
            // lastIndex can be negative or past the end after the list shrinks, so it is
            // range-checked before use.
            if (this.lastIndex >= 0 && this.lastIndex < this.entries.size()) {
                ChatEntry entry = (ChatEntry)this.entries.get(this.lastIndex);
                GameBootstrap.setBackupWidget(new MenuPanel3(entry));
            }
            return;
        case 1:
            PacketWriter.getInstance().sendVariant((byte)17, "", 0, (byte)0);
            // Shows the loading icon for 40 tick calls, since tick takes one off per call.
            updateInterval = 40;
            break;
        default:
            break;
        }
    	}
      
        public final void draw(GraphicsPainter painter) {
    		// Clip reaches spacing pixels past each side and 2 above; the translate lets rows be
    		// drawn at unscrolled y.
    		painter.setClip(this.posX - this.spacing, this.posY - 2, this.barWidth + (this.spacing << 1), this.barHeight + 2);
    		painter.translate(0, -this.scrollBar.displayPosition);
    		this.totalItems = 0;
    		if (this.entries != null) {
    			this.totalItems = this.entries.size();
    		}

    		if (updateInterval > 0) {
    			// The icon frame moves on once every six columnCount steps and wraps at slotCount.
    			ActionScreen.iconSprite.draw(GameBootstrap.columnCount / 6 % ActionScreen.iconSprite.slotCount, this.posX + this.barWidth / 2, this.posY + this.barHeight / 2, 0, 3, painter);
    			return;
    		}

    			// The loop runs one past the last index; the bounds check below skips that extra
    			// pass.
    			for(int row = 0; row <= this.totalItems; ++row) {
    				if (row < this.entries.size() && row >= 0) {
    					ChatEntry entry = (ChatEntry)this.entries.get(row);
    					int rowY = this.posY + row * this.lineCount;
    					// An entry whose name equals defaultSlot.label2 uses frame style 5 and the
    					// second fill colour; all others use style 4.
    					int d = entry.name.compareTo(BattleScene.defaultSlot.label2) == 0 ? 5 : 4;
    					this.drawFrame(painter, (byte)d, (byte)-1, 0, this.lineCount - 2, rowY, row == this.lastIndex);
    				
    					int x0 = this.posX - 2;
    					int x1 = x0 + (this.barWidth + 4);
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
    				
    					PanelRenderer.drawText(painter, entry.name, this.posX + (this.spacing << 1) + 16, rowY + this.spacing / 2, 0, 0, 7);
    					Fonts.labelFont.draw(painter, ChatEntry.roleLabel(entry.kind), this.posX + (this.spacing << 1) + 16 + 6, rowY + GameBootstrap.lineHeight - 1, 0);
    					Fonts.labelFont.draw(painter, String.valueOf(entry.cost), x1 - 40, rowY + 15, 2);
    					Fonts.defaultFont.draw(painter, String.valueOf(entry.targetId), x1 - 15, rowY + 7, 2);
    					Sprite3.drawSwatch(painter, entry.red, entry.green, entry.blue, this.posX + (this.spacing << 1) + 2, rowY + this.spacing + 45, 2);
    					PanelRenderer.phaseIcons.draw(entry.phase, this.posX + (this.spacing << 1) + 16 + 1, rowY + this.spacing + GameBootstrap.lineHeight, 0, 3, painter);
                                    }
                            
                        }

    		super.draw(painter);
    	}

	public final void tick() {
		this.scrollBar.step();
		if (updateInterval > 0) {
			--updateInterval;
		}

	}
	
            public final void handleKeys() {
    		int previousIndex = this.lastIndex;
    		if (GameBootstrap.flags[2]) {
    			GameBootstrap.clearFlag(2);
    			if (this.lastIndex > 0) {
    				--this.lastIndex;
    			}
    		} else if (GameBootstrap.flags[8]) {
    			GameBootstrap.clearFlag(8);
    			if (this.lastIndex < this.entries.size() - 1) {
    				++this.lastIndex;
    			}
    		}

    		if (previousIndex != this.lastIndex) {
    			// Scrolls so the chosen row sits a quarter of the view below the top, e.g. index
    			// 5, height 200: 150 − 50 = 100.
    			int target = this.lastIndex * this.lineCount - this.barHeight / 4;
    			this.scrollBar.setPosition(target);
    		}

    		super.handleKeys();
    		// Runs after the base key handling, once the selection has been moved.
    		this.pressFirstAvailable();
    	}

        public final void handlePointer() {
            this.scrollBar.updateY();
    		if (GameBootstrap.dragIdle && this.entries.size() > 0 && GameBootstrap.isCursorIn(this.posX, this.posY, this.barWidth, this.barHeight)) {
    			GameBootstrap.dragIdle = false;
    			int index;
    			// Row under the cursor, e.g. cursorY 95, posY 20, scroll 40: (95 − 20 + 40) / 30 =
    			// 3.
    			if ((index = (GameBootstrap.cursorY - this.posY + this.scrollBar.displayPosition) / this.lineCount) >= 0 && index < this.entries.size()) {
    				this.lastIndex = index;
    				this.viewButton.press();
    			}
    		}

    		// Pulling the list more than one row above the top asks for an update; clearing
    		// musicOn stops a repeat on the next call.
    		if (GameBootstrap.musicOn && this.scrollBar.displayPosition < -this.lineCount && updateInterval <= 0) {
    			this.updateButton.press();
    			GameBootstrap.musicOn = false;
    		}

    	}

    public final void updateMaxPosition() {
        int maxPosition;
        // The maximum is only replaced when the list is taller than the view, so a short list
        // keeps the old value.
        if ((maxPosition = this.entries.size() * this.lineCount - this.barHeight) > 0) {
            this.scrollBar.maxPosition = maxPosition;
        }

    }
}
