package unnamed;

/**
 * Shows items as a grid in `columns` columns, laid out row by row with square cells of
 * ChatPanel2.rowHeight; the empty hook methods below let a subclass add drawing and supply its
 * buttons.
 */
public class ListView extends ChatPanel2 {
	public ItemList items = new ItemList((byte) 0);
	public ItemList overlayItems = new ItemList((byte) 0);
	/**
	 * Buttons shown for the current selection; setEntries clears and refills this list, and in
	 * pointer mode replaces it with the caller's list.
	 */
	private ItemList entries = new ItemList();
	
	public Monster selected;
	/**
	 * When searchPending is set, the next update looks for an item whose kind and dexNumber match
	 * target and moves the selection there.
	 */
	public static Monster target; public static boolean searchPending = false;

	public byte keyCode = 0;

	public Button3 actionHandler; public Button3 hoverHandler;
	public PopupMenu sound;
	
	/**
	 * Static, so every panel shares it; all row and column math below divides or takes remainders
	 * by it.
	 */
	public static int columns = 5;
	public static int scrollMax;

	public ScrollDynamics scroller;
	public ScrollBar tooltip = new ScrollBar();

	/**
	 * beginPress reads this static flag, re-sorts items through Monster.sortItems and clears it.
	 */
	public static boolean itemsChanged = false;
	public int repeatTimer = 0;

	public static ListView instance;

	public ListView(String label, ItemList items, int scrollOffset, int centerX) {
		instance = this;

		this.label = label;
		this.items = items;

		innerWidth = ChatPanel2.rowHeight * columns;
		contentX = centerX + ChatPanel2.panelWidth/2 - innerWidth/2 + 10;
		contentY = ChatPanel2.panelY + 32;

		this.scrollOffset = scrollOffset;
		
		// Maximum scroll is the full grid height minus the visible height plus padding;
		// scrollOffset is used as the item count. Example: scrollOffset 12 with 5 columns gives
		// 11/5+1 = 3 rows.
		int maxRow = ((scrollOffset - 1)/columns + 1) * ChatPanel2.rowHeight - innerHeight + padding;
		scroller = new ScrollDynamics(contentX, contentY, innerWidth, innerHeight, maxRow, true);
			
		// The scrollbar sits just right of the grid, and its length is innerHeight minus twice
		// padding.
		tooltip.setBounds(contentX + innerWidth + padding, contentY + padding/2, innerHeight-(padding<<1));
	}

	/**
	 * Resets idle state, then selects the first cell if input is accepted or keyCode is 101;
	 * otherwise it clears the selection, the buttons and the popup.
	 */
	public final void beginPress() {
		isIdle = false;
		idleTicks = 0;

		if (GameBootstrap.canAcceptInput()) {
			selection = 0;

			if (items.size() > 0)
				setEntries(defaultItems());
		}
		else {
			selection = -1;
			setEntries(null);
			selected = null;

			if (keyCode == 101) {
				selection = 0;

				if (items.size() > 0)
					setEntries(defaultItems());
			}
		}
		if (itemsChanged) {
			items = Monster.sortItems(items);
			itemsChanged = false;
		}
	}

	public final void draw(GraphicsPainter c) {
		GameBootstrap.drawOverlay(c);

		PanelRenderer.drawPanel(c, contentX, contentY, innerWidth, innerHeight - padding, (byte) 0, 3);

		c.setClip(contentX - 1, contentY + 1, innerWidth + 2, innerHeight - 1 - padding);

		c.translate(contentX, contentY);
		// After both translates, cells are drawn in grid-local coordinates and scrolled by
		// displayPosition.
		c.translate(0, -scroller.displayPosition);

		for (int i = 0; i < items.size(); i++) {
			// Draws a row only if it reaches more than 2 pixels into the visible window, checked
			// at both the top and the bottom edge.
			if (i/columns*ChatPanel2.rowHeight+ChatPanel2.rowHeight/2 + ChatPanel2.rowHeight/2 - 2 >= scroller.displayPosition
					&&
				i/columns*ChatPanel2.rowHeight+ChatPanel2.rowHeight/2 - ChatPanel2.rowHeight/2 + 2 <= scroller.displayPosition + (innerHeight - 1 - padding)) {

				Monster c1 = (Monster) items.get(i);

				// Kinds 3, 102 and 103 get an extra draw before the badged draw.
				if (c1.kind == 3 || c1.kind == 102 || c1.kind == 103)
					c1.draw(c, i % columns*ChatPanel2.rowHeight+ChatPanel2.rowHeight/2, i/columns*ChatPanel2.rowHeight+ChatPanel2.rowHeight/2, ChatPanel2.rowHeight);

				c1.drawWithBadge(c, i % columns*ChatPanel2.rowHeight+ChatPanel2.rowHeight/2, i/columns*ChatPanel2.rowHeight+ChatPanel2.rowHeight/2, ChatPanel2.rowHeight);
				
				if (c1.kind == 4 && c1.displayMode == 0)
					ItemDef2.getOrRequest(c1.maxQuantity).draw(c, i % columns*ChatPanel2.rowHeight+1, i/columns*ChatPanel2.rowHeight+1, ChatPanel2.rowHeight-1);
				
				drawItem(c, c1, i % columns*ChatPanel2.rowHeight+ChatPanel2.rowHeight-1, i/columns*ChatPanel2.rowHeight+ChatPanel2.rowHeight-1);

				// In compact layout `continue` skips the inner rectangle, so the highlight there
				// is one pixel thick rather than two.
				if (selection == i && Link.isLevelOne()) {
					c.setColor(0xFFFFFFFF);
					c.drawRect(i % columns*ChatPanel2.rowHeight+1, i/columns*ChatPanel2.rowHeight+1, ChatPanel2.rowHeight-2, ChatPanel2.rowHeight-2);
					if (GameBootstrap.compactLayout)
						continue;
					c.drawRect(i % columns*ChatPanel2.rowHeight+2, i/columns*ChatPanel2.rowHeight+2, ChatPanel2.rowHeight-4, ChatPanel2.rowHeight-4);
				}
			}
		}
		
		// empty slot
		if (scrollOffset % columns != 0) {
			// Fills the rest of the last partial row. Example: scrollOffset 12 and 5 columns gives
			// 12%5 = 2, so k runs from 12 to 14, which is three fillers in row 2.
			for (int k = scrollOffset; k < scrollOffset + (columns - scrollOffset % columns); k++)
				c.drawRegion(PanelRenderer.styleFour,
					0, 0, ChatPanel2.rowHeight - 1, ChatPanel2.rowHeight - 1,
					0, k % columns*ChatPanel2.rowHeight+1, k/columns*ChatPanel2.rowHeight+1,
					0);
		}

		c.setColor(0xFFD6C7B8);
		// Draws columns-1 vertical dividers across all rows, then one horizontal line per row plus
		// one more.
		for (int i = 0; i < columns - 1; i++)
			c.fillRect(ChatPanel2.rowHeight + i*ChatPanel2.rowHeight, 1, 1, ChatPanel2.rowHeight*((scrollOffset - 1)/columns + 1));
		for (int i = 0; i <= (scrollOffset - 1)/columns + 1; i++)
			c.fillRect(1, i*ChatPanel2.rowHeight, innerWidth - 1, 1);

		GameBootstrap.drawOverlay(c);

		c.setColor(0xFF6A4B2A);
		c.drawRect(contentX, contentY + 2, 0, innerHeight - padding - 4);

		drawOverlay(c, ChatPanel2.panelX + 22, ChatPanel2.panelY + ChatPanel2.panelHeight - 22);

		// The scrollbar, popup and drag buttons are drawn only when Link.isLevelOne() holds.
		if (Link.isLevelOne()) {
			
			if (scroller.maxPosition > 0)
				tooltip.render(c);
			
			if (isIdle && selected != null) {
				drawMonster(c, selected, overlayItems, popupX, popupY, false, null, Button.selectedLevel);
				if (hoverHandler != null)
					hoverHandler.drawAt(c, hoverHandler.x, hoverHandler.y);
			}
			
			// dragging button
			if (entries != null && GameBootstrap.dragging)
				for (int i = 0; i < entries.size(); i++) {
					Button3 c1 = (Button3) entries.get(i);
					c1.drawAt(c, c1.x, c1.y);
				}
			
			super.draw(c);
		}
	}

	public void drawItem(GraphicsPainter c, Monster c1, int i, int i1) {}
	public void drawOverlay(GraphicsPainter c, int i, int i1) {}

	public final void update() {
		int displayPosition = scroller.displayPosition;
		scroller.step();
		tooltip.update(scroller.displayPosition, scroller.maxPosition);

		// Any scroll movement cancels the idle popup; hover is refreshed only while the list is
		// still.
		if (scroller.displayPosition != displayPosition || scroller.active)
			isIdle = false;
		else if (selected != null)
			refreshHover();

		if (selected != null && selected.visible) {
			selected = null;
			refreshSelection();
		}
		
		if (searchPending) {
			searchPending = false;
			
			// The search runs only while a popup is open, the flag is cleared either way, and the
			// first match wins.
			if (selected != null && target != null)
				for (int i = 0; i < items.size(); i++) {
					Monster c = (Monster) items.get(i);
					if (c.kind == target.kind && c.dexNumber == target.dexNumber) {
						selection = i;
						onHide();
						break;
					}
				}
		}

		onScrollIdle();
		
		// Counts down by one per update and stops at zero.
		if (repeatTimer > 0)
			repeatTimer--;
	}

	public void onScrollIdle() {}

	// Button overrides it to place its level button beside the popup.
	public void refreshHover() {}

	public final void handleKeys() {
		boolean pressed = false;
		if (GameBootstrap.isKeyPressed(0)) {
			// Left in the first column hands control off via setScreenValue(0) instead of moving.
			if (selection % columns == 0)
				Link.setScreenValue((byte) 0);
			else
				selection--;
			GameBootstrap.consumeKey(0);
			pressed = true;
		}
		else if (GameBootstrap.isKeyPressed(2)) {
			// Right has no upper bound here; refreshSelection clamps it afterwards.
			selection++;
			GameBootstrap.consumeKey(2);
			pressed = true;
		}
		else if (GameBootstrap.isKeyPressed(1)) {
			if (selection >= columns) {
				selection -= columns;
			}
			GameBootstrap.consumeKey(1);
			pressed = true;
		}
		else if (GameBootstrap.isKeyPressed(3)) {
			// Moves down only if the cell below exists, that is when selection+columns < size.
			if (selection < items.size() - columns) 
				selection += columns;
			GameBootstrap.consumeKey(3);
			pressed = true;
		}
		
		if (pressed)
			refreshSelection();

		super.handleKeys();
		pressFirstAvailable();
	}

	public final void handlePointer() {
		scroller.updateY();

		if (GameBootstrap.isCursorIn(contentX, contentY, innerWidth, innerHeight)) {
			// Finds the cell under the cursor: column from x, row from y plus scroll. Example:
			// rowHeight 40, cursor 90 right and 50 below the grid origin, displayPosition 30:
			// column 2, row 80/40 = 2, so id is 2+2*5 = 12.
			int id = (GameBootstrap.cursorX - contentX)/ChatPanel2.rowHeight + (GameBootstrap.cursorY - contentY + scroller.displayPosition)/ChatPanel2.rowHeight*columns;
			int count = items.size();

			if (id >= 0 && id < count) {
				GameBootstrap.dragIdle = false;

				// Tapping the cell that is already selected presses actionHandler; tapping another
				// cell selects it and rebuilds the buttons.
				if (id == selection) {
					new StringBuffer("menu perform id ").append(selection);
					actionHandler.press();
				}
				else {
					isIdle = false;
					selection = id;
					setEntries(defaultItems());
				}

				if (!Link.isLevelOne())
					Link.setScreenValue((byte) 1);
			}
			else {
				// A tap inside the grid but past the last item clears the selection and the
				// buttons.
				selected = null;

				isIdle = false;
				selection = -1;
				setEntries(null);
			}
		}

		if (entries != null)
			for (int i = 0; i < entries.size(); i++)
				((Button3) entries.get(i)).update();

		if (isIdle && hoverHandler != null)
			hoverHandler.update();
		super.handlePointer();
	}

	public ItemList defaultItems() { return null; }

	public final void setEntries(ItemList entries) {
		// The corner buttons are reset first, so a null list leaves no buttons at all.
		leftButton = rightButton = null;
		this.entries.clear();

		if (entries == null)
			return;
		
		Button3 c = createExtraButton();
		// The extra button is appended to the caller's list, so it counts toward the size test
		// below.
		if (c != null) entries.add(c);

		// With more than two entries only actionHandler is exposed: it is placed in slot 0 in
		// pointer mode, or becomes the right button otherwise.
		if (entries.size() > 2) {
			if (GameBootstrap.pointerEnabled) {
				actionHandler = PanelRenderer.placeButton(actionHandler, 0);
				this.entries.add(actionHandler);
				cornerSprite = actionHandler;
				return;
			}
			else {
				rightButton = actionHandler;
				return;
			}
		}

		if (GameBootstrap.pointerEnabled) {
			// Touch mode adopts the caller's list as this.entries, so later calls clear that
			// same list object.
			this.entries = entries;
			// In touch mode the first two placed buttons become the corner and bottom sprites.
			for (int i = 0; i < this.entries.size(); i++) {
				Button3 c1 = PanelRenderer.placeButton((Button3) this.entries.get(i), i);
				if (i == 0) cornerSprite = c1;
				if (i == 1) bottomSprite = c1;
			}
		}
		else
			for (int i = 0; i < entries.size(); i++) {
				Button3 c1 = (Button3) entries.get(i);
				if (i == 0) rightButton = c1;
				if (i == 1) leftButton = c1;
			}
	}

	public Button3 createExtraButton() { return null; }

	public final void onIdle() {
		// Anchors the popup to the right of the panel, just below the selected cell's row on
		// screen.
		placePopup(selected, contentX + ChatPanel2.panelWidth, contentY + (selection/columns + 1) * ChatPanel2.rowHeight - scroller.displayPosition + 4);

		if (GameBootstrap.pointerEnabled)
			onKeyboardIdle();
	}

	public void onKeyboardIdle() {}

	public final void onHide() {
		// An out-of-range selection, including -1, does nothing; the selected monster changes only
		// while a popup shows a different one.
		if (selection < 0 || selection >= items.size())
			return;
		Monster c = (Monster) items.get(selection);
		if (c != null && selected != null && c != selected) {
			selected = c;
			isIdle = false;
		}
	}

	public final void refreshSelection() {
		isIdle = false;

		selection = PanelRenderer.clamp(selection, items.size() - 1, false);

		// Scrolls so the bottom of the selected row sits half a visible height from the top.
		scroller.setPosition((selection/columns + 1) * ChatPanel2.rowHeight - innerHeight/2);

		// A negative selection leaves the current buttons unchanged.
		if (selection >= 0)
			setEntries(defaultItems());
	}
}
