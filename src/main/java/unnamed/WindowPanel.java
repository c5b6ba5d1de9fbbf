/*
 * Shows a centered window listing ChatEntry rows in a scrollable area under a title strip, with
 * buttons drawn over it. The constructor sizes the window from the screen and builds the buttons,
 * and attach then resizes the scroll bar and checks the selection. update, handleKeys and
 * handlePointer move the scroll bar, the highlighted row and the button cursor. onAction handles
 * the buttons' codes, either calling the empty hooks onShow, onSelect and onItemSelected or
 * sending the selected item's id or name through PacketWriter.
 */
package unnamed;

public class WindowPanel extends ButtonPanel
{

	public String title;
	/**
	 * Height of the scrollable list area: the window height less the title band, a 10 px margin
	 * and one button height.
	 */
	public int listHeight;
	public ItemList buttons;
	public ScrollDynamics scrollBar;
	public ChatEntry selectedItem;
	/**
	 * Set to 5 by a pointer pick and counted down in update; while positive the highlight is drawn
	 * even when input is not accepted.
	 */
	private int repeatTimer;
	public int padding;
	/**
	 * Highlighted row in items; -1 marks an empty list when there is no pointer.
	 */
	public int selectedIndex;
	/**
	 * Index into buttons of the button the keyboard cursor is on; flag 5 presses it.
	 */
	public int cursorIndex;
	public ItemList items;
	public String text;
	public Button3 okButton;
	public Button3 confirmButton;
	public Button3 upButton;
	public Button3 downButton;
	public Button3 cancelButton;
	public Button3 closeButton;
	public Button3 helpButton;
	public int rowOffset;
	public boolean centered;
	public boolean dragging;

	public WindowPanel(byte kind, ItemList entries, String s, int i, int j)
	{
		super(kind);
		title = "";
		listHeight = 0;
		buttons = new ItemList();
		repeatTimer = 0;
		padding = 5;
		selectedIndex = 0;
		text = "";
		centered = false;
		dragging = false;
		items = entries;
		title = GameStrings.emptyListMessage;
		text = s;
		// Width is the screen width less 30, capped at i, and height is j, capped at the screen
		// height less the footer; both are then centered. extra is the row height used by every
		// list computation.
		width = RenderCanvas.screenWidth - 30;
		extra = 34;
		if(width > i)
			width = i;
		height = j;
		if(height > RenderCanvas.screenHeight - GameBootstrap.footerHeight)
			height = RenderCanvas.screenHeight - GameBootstrap.footerHeight;
		left = RenderCanvas.halfWidth - width / 2;
		top = RenderCanvas.halfHeight - height / 2;
		// Example: height 300, footer 40 and button height 30 give a 220 px list area.
		listHeight = (height - GameBootstrap.footerHeight - 10 - Button3.DEFAULT_HEIGHT);
		// The second argument of each button (0, 2, -1, 100, and later 4, 5, 6) matches a case of
		// onAction.
		okButton = new Button3(GameStrings.functionLabel, 0, 0, this);
		confirmButton = new Button3(GameStrings.closeLabel, 2, 0, this);
		cancelButton = new Button3(GameStrings.transferLabel, -1, 0, this);
		helpButton = new Button3(GameStrings.menuLabel, 100, 0, this);
		buttons.clear();
		buttons.add(okButton);
		// With a pointer, the confirm button is placed in the title bar and drawn as the center
		// sprite, so cursor navigation cycles only over the list buttons.
		if(GameBootstrap.pointerEnabled)
		{
			confirmButton.setTile(left + 20 + width - 40, top + GameBootstrap.footerHeight / 2 - 2 + 8, ChatPanel2.smallFont, "");
			centerSprite = confirmButton;
		} else
		{
			buttons.add(confirmButton);
		}
		cursorIndex = 0;
		scrollBar = new ScrollDynamics();
		layout(0, buttons);
		upButton = new Button3(GameStrings.infoLabel, 4, 0, this);
		downButton = new Button3(GameStrings.chatLabel, 5, 0, this);
		closeButton = new Button3(GameStrings.friendLabel, 6, 0, this);
		rightSide = confirmButton;
		cornerSprite = helpButton;
		bottomSprite = okButton;
	}

	/**
	 * Codes -1, 4, 5 and 6 act only when an item is selected and otherwise do nothing.
	 */
	public void onAction(int i, int j)
	{
		switch(i)
		{
		case 0:
			onShow();
			return;

		case -1: 
			if(selectedItem != null)
			{
				PacketWriter.getInstance().writeShortValue((short)selectedItem.id);
				return;
			}
			break;

		case 1:
			onSelect();
			return;

		case 2:
			// With a panel behind this one, that panel is attached to its own next link; otherwise
			// the animator is entered.
			if(next != null)
			{
				next.attach(next.next);
				return;
			}
			GameBootstrap.animator.enter();
			return;

		case 100: 
			onSelect();
			return;

		case 4:
			if(selectedItem != null)
			{
				PacketWriter.getInstance().writeString(selectedItem.name);
				return;
			}
			break;

		case 6:
			if(selectedItem != null)
			{
				PacketWriter.getInstance().writeByteShort((byte)0, (short)selectedItem.id);
				return;
			}
			break;

		case 5:
			if(selectedItem != null)
			{
				GameBootstrap.gameState.addEntry(selectedItem.name, "", "", (byte)0, true);
				GameBootstrap.gameState.attach(GameBootstrap.animator);
				return;
			}
			break;
		}
	}

	public void layoutScrollBar()
	{
		// Scroll range is the content height past the visible area plus padding at both ends, e.g.
		// 10 rows of 34 in a 200 px area with padding 5 gives 340 - 200 + 10 = 150.
		int i = (items.size() * extra - listHeight) + (padding << 1);
		scrollBar = new ScrollDynamics(left, top + GameBootstrap.footerHeight, width, listHeight, i, true);
	}

	public final void attach(Link c)
	{
		// onAttached runs before syncSelection so that items an override loads are counted in the
		// new scroll range.
		super.attach(c);
		onAttached();
		syncSelection();
	}

	public void onAttached()
	{
	}

	public void draw(GraphicsPainter c)
	{
		// The panel behind is painted first so this window lies over it; nothing of this window is
		// drawn while the game state is the current mode.
		if(next != null)
			next.draw(c);
		if(GameBootstrap.currentMode == GameBootstrap.gameState)
			return;
		GameBootstrap.drawOverlay(c);
		drawFrame(c);
		c.setClip(left, top + GameBootstrap.footerHeight + padding, width, listHeight - padding);
		c.translate(0, -scrollBar.displayPosition);
		int i = left + 30;
		int j = top + GameBootstrap.footerHeight + 10;
		if(centered)
		{
			// Centered mode shows only an animated icon whose frame changes once every 6 steps of
			// columnCount.
			ActionScreen.iconSprite.drawVertical(GameBootstrap.columnCount / 6 % ActionScreen.iconSprite.slotCount, left + width / 2, j + extra, 0, 3, c);
		} else
		if(items.size() == 0)
		{
			Fonts.titleFont.drawCentered(c, title, left + width / 2, top + height / 2, 2);
		} else
		{
			// The highlight shows while input is accepted, or for a short time after a pointer
			// pick.
			if(selectedIndex >= 0 && (GameBootstrap.canAcceptInput() || repeatTimer > 0))
				drawHighlight(c, i, j - 2, width - 40);
			for(int k = 0; k < items.size(); k++)
			{
				ChatEntry entry = (ChatEntry)items.get(k);
				drawItem(c, entry, i, j, k, width - 60);
				j += extra;
			}

		}
		GameBootstrap.drawOverlay(c);
		if(buttons != null)
		{
			for(int l = 0; l < buttons.size(); l++)
			{
				Button3 button;
				(button = (Button3)buttons.get(l)).drawAt(c, button.x, button.y);
			}

		}
		if(centerSprite != null)
			centerSprite.drawAt(c, centerSprite.x, centerSprite.y);
	}

	public void drawFrame(GraphicsPainter c)
	{
		drawPanel(c, left, top, width, height);
		c.setColor(-805042);
		c.fillRect(left + 20, top + GameBootstrap.footerHeight / 2 - 2, width - 40, 16);
		Fonts.defaultFont.drawCentered(c, text, left + width / 2, top + GameBootstrap.footerHeight / 2, 2);
	}

	public void drawHighlight(GraphicsPainter c, int i, int j, int k)
	{
		c.setColor(-4147789);
		// The highlight sits selectedIndex rows down, e.g. row 2 with extra 34 is 68 px below j.
		c.fillRect((i - 10) + padding / 2, j + selectedIndex * extra, k - padding / 2, extra);
	}

	public void drawItem(GraphicsPainter c, ChatEntry entry, int i, int j, int k, int l)
	{
	}

	public void update()
	{
		scrollBar.step();
		if(next != null)
			next.update();
		// The timer only runs down while the left queue holds something and no widget is active.
		if(!GameBootstrap.leftQueue.empty && GameBootstrap.activeWidget == null && repeatTimer > 0)
			repeatTimer--;
	}

	public void handleKeys()
	{
		if(buttons != null)
		{
			int i = buttons.size();
			if(GameBootstrap.canAcceptInput() && i > 0)
			{
				int j = cursorIndex;
				if(GameBootstrap.isKeyDown(0))
				{
					cursorIndex--;
					GameBootstrap.consumeKey(0);
				} else
				if(GameBootstrap.isKeyDown(2))
				{
					cursorIndex++;
					GameBootstrap.consumeKey(2);
				}
				// Keys 0 and 2 move the button cursor; hover flags are rewritten only when the
				// index actually changed.
				cursorIndex = PanelRenderer.clamp(cursorIndex, i - 1, false);
				if(j != cursorIndex && GameBootstrap.canAcceptInput())
				{
					for(int k = 0; k < i; k++)
					{
						Button3 button = (Button3)buttons.get(k);
						if(k == cursorIndex)
							button.hovered = true;
						else
							button.hovered = false;
					}

				}
			}
		}
		boolean flag = false;
		if(GameBootstrap.isKeyDown(1))
		{
			selectedIndex--;
			GameBootstrap.consumeKey(1);
			flag = true;
		} else
		if(GameBootstrap.isKeyDown(3))
		{
			selectedIndex++;
			GameBootstrap.consumeKey(3);
			flag = true;
		}
		if(flag)
		{
			selectedIndex = PanelRenderer.clamp(selectedIndex, items.size() - 1, false);
			// Scrolls so the row sits near the middle, e.g. row 4, extra 34, list 200 gives (5 *
			// 34) - 100 = 70.
			scrollBar.setPosition((selectedIndex + 1) * extra - listHeight / 2);
		}
		// Flag 5 is cleared first, so one press fires the cursor button once; the bounds check
		// covers a cursor left past a shrunken list.
		if(GameBootstrap.flags[5])
		{
			GameBootstrap.clearFlag(5);
			if(buttons != null && cursorIndex < buttons.size())
				((Button3)buttons.get(cursorIndex)).press();
		}
		super.handleKeys();
	}

	public void onSelect()
	{
	}

	public void onShow()
	{
	}

	public void onItemSelected(ChatEntry entry)
	{
	}

	public final void syncSelection()
	{
		layoutScrollBar();
		if(!GameBootstrap.pointerEnabled)
		{
			// Without a pointer, -1 marks "no selection" for an empty list; it survives the next
			// check because -1 is below any size.
			if(items.size() == 0)
				selectedIndex = -1;
			if(selectedIndex >= items.size())
				selectedIndex = 0;
		}
	}

	public final void drawClipped(GraphicsPainter c)
	{
		GameBootstrap.drawOverlay(c);
		c.setClip(left, top + rowOffset - 1, width, listHeight - padding);
		c.translate(0, -scrollBar.displayPosition);
	}

	public void handlePointer()
	{
		scrollBar.updateY();
		super.handlePointer();
		if(buttons != null)
		{
			for(int i = 0; i < buttons.size(); i++)
				((Button3)buttons.get(i)).handleKeyboard();

		}
		// Picks only when a pointer press is pending, the list has rows and the cursor is inside
		// the list area; clearing dragIdle consumes the press.
		if(!GameBootstrap.dragIdle || items.size() <= 0 || !GameBootstrap.isInside(left, top + GameBootstrap.footerHeight, width, listHeight))
			return;
		GameBootstrap.dragIdle = false;
		// row under the cursor, taking the scroll position into account
		int j;
		// Example: cursorY 150, list top 100, scroll 40 gives (50 + 40) / 34 = row 2.
		if((j = (GameBootstrap.cursorY - (top + GameBootstrap.footerHeight) + scrollBar.displayPosition) / extra) < 0 || j >= items.size())
			return;
		if(dragging)
		{
			// In dragging mode, a click within 15 px of the x = left + width - 30 column on any
			// row but the first goes to onItemSelected instead of selecting.
			if(GameBootstrap.cursorX < (left + 30 + (width - 60)) + 15 && GameBootstrap.cursorX > (left + 30 + (width - 60)) - 15 && j > 0)
			{
				onItemSelected((ChatEntry)items.get(j));
				return;
			}
			selectedIndex = j;
			onSelect();
			repeatTimer = 5;
		} else
		{
			selectedIndex = j;
			onSelect();
			repeatTimer = 5;
		}
	}
}
