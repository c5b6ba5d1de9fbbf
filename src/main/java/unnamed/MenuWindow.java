/*
 * Builds a centred window of four tab panels, three filled from the given config's stat lists and
 * the config itself and one built from the default slot's building, plus a close button whose
 * action 5 calls the animator's enter. Drawing paints whatever lies behind via next, then the
 * frame, one tab per panel across the top, the selected panel and, unless a widget is open, the
 * buttons list. Key and pointer input change selectedIndex, and setSelectedIndex swaps
 * selectedItem, rebuilds buttons and calls onSelect on the new panel. Static helpers search or
 * edit the building's primaryStats by id or name.
 */
package unnamed;

public final class MenuWindow extends ScrollableMenu {
	public ListPanel sidebar;
	public ListMenu scrollBar;
	public SidebarPanel listView;
	public ChatBox footer;
	/**
	 * Static, so each new window replaces the one close button shared by every instance, which
	 * buttons and rightSide point to.
	 */
	private static Button3 closeButton;
	private ItemDefinition config;
	/**
	 * Raised by markNotified; nothing in this class lowers it.
	 */
	public static boolean pendingRefresh = false;
	private ItemList buttons = new ItemList();;

	public MenuWindow(ItemDefinition config) {
		this.config = config;
		width = 240;
		height = 220;
		selectedIndex = 0;
		if (width > RenderCanvas.screenWidth)
			width = RenderCanvas.screenWidth;
		// Leaves room for the footer plus 10 pixels below the window.
		if (height > RenderCanvas.screenHeight - GameBootstrap.footerHeight - 10)
			height = RenderCanvas.screenHeight - GameBootstrap.footerHeight - 10;

		x = RenderCanvas.halfWidth - width / 2;
		if (GameBootstrap.pointerEnabled) {
			y = RenderCanvas.halfHeight - height / 2;
		} else {
			// Without a pointer, shifted up by half the footer to centre it above the footer.
			y = RenderCanvas.halfHeight - height / 2 - GameBootstrap.footerHeight / 2;
		}

		border = 24;
		innerX = x + border + padding;
		innerY = y + border + padding;
		innerHeight = height - border - padding - (padding << 1);
		innerWidth = width - (border << 1) - (padding << 1);
		// Splits the tab strip into four equal tabs, then shrinks innerWidth so four tabs span it
		// exactly; for padding 2, innerWidth 188 gives itemWidth (188 + 4) / 4 = 48 and innerWidth
		// 48 * 4 - 4 = 188, while any remainder of the division is dropped.
		itemWidth = (innerWidth + (padding << 1)) / 4;
		innerWidth = (itemWidth << 2) - (padding << 1);
		// Rows that fully fit, plus two.
		visibleRows = innerHeight / GameBootstrap.lineHeight + 2;
		sidebar = new ListPanel(GameStrings.chatLabel);
		sidebar.layout(innerX, innerY, innerWidth, innerHeight, padding, this.visibleRows);
		items.clear();
		items.add(sidebar);
		this.scrollBar = new ListMenu(GameStrings.brotherhoodLabel);
		this.scrollBar.layout(innerX, innerY, innerWidth, innerHeight, padding, this.visibleRows);
		items.add(this.scrollBar);

		listView = new SidebarPanel(GameStrings.infoLabel, BattleScene.defaultSlot.building);
		listView.layout(innerX, innerY, innerWidth, innerHeight, padding, this.visibleRows);
		items.add(listView);

		footer = new ChatBox(GameStrings.infoLabel);
		footer.layout(innerX, innerY, innerWidth, innerHeight, padding, this.visibleRows);
		items.add(footer);

		items.size();
		this.items.size();
		this.selectedIndex = 0;

		closeButton = new Button3(GameStrings.closeLabel, 5, this);
		if (GameBootstrap.pointerEnabled) {
			closeButton.setTile(x + width - 13, y + 13, ChatPanel2.smallFont, "");
		} else {
			// Without a pointer the button is placed by PanelRenderer rather than at the top-right
			// corner.
			closeButton = PanelRenderer.placeButton(closeButton, 2);
			this.centerSprite = closeButton;
		}
		// Must follow the closeButton assignment, since initButtons adds that button.
		this.initButtons();
		MenuWindow window = this;
		window.scrollBar.entries = window.config.primaryStats;
		window.listView.data = window.config;
		window.sidebar.entries = window.config.secondaryStats;
		window.footer.entries = window.config.bonusStats;
		this.rightSide = closeButton;
	}

	public final void onAction(int actionId, int arg) {
		switch (actionId) {
			case 5:
				GameBootstrap.animator.enter();
		}
	}

	public final void draw(GraphicsPainter g) {
		int i;
		if (this.next != null)
			this.next.draw(g);
		GameBootstrap.drawOverlay(g);
		ChatPanel2.drawListFrame(g, this.x, this.y, this.width, this.height);
		PanelRenderer.drawPanel(g, this.innerX - this.padding, this.innerY - this.padding, this.innerWidth + (this.padding << 1) - 1, this.innerHeight + (this.padding << 1), (byte) 0, 4);
		g.fillRect(this.x + this.border / 2, this.y, this.width - this.border, this.border + (this.padding << 1));
		for (i = 0; i < this.items.size(); i++) {
			ChatPanel panel = (ChatPanel) this.items.get(i);
			int j = 0;
			if (i == this.selectedIndex) {
				j = 1;
			}

			// j picks the normal or selected row (y 0 or 19) of the tab sprite; the second call
			// draws the same piece with transform 2 at the tab's right edge.
			g.drawRegion(PanelRenderer.styleTwentySix, 0, j * 19, 25, 19, 0, this.innerX - this.padding + i * this.itemWidth, this.y + this.border - 18, 0);
			g.drawRegion(PanelRenderer.styleTwentySix, 0, j * 19, 25, 19, 2, this.innerX - this.padding + i * this.itemWidth + this.itemWidth - 25, this.y + this.border - 18, 0);
			// Two frames per tab, the second for selected; tab 2 selected gives frame 5.
			int frame = (i << 1) + j;
			ScrollableMenu.tabIcons.drawVertical(frame, this.innerX - this.padding + i * this.itemWidth + this.itemWidth / 2, this.y + this.border / 2 + 3, 0, 3, g);

			// A badge marks panels that got news while another tab was shown.
			if (panel.notified) {
				g.drawSprite(PageListPanel.iconImage, this.innerX - this.padding + i * this.itemWidth + 5, this.y + 7, 0);
			}
		}
		GameBootstrap.drawOverlay(g);
		if (this.selectedItem != null) {

			GameBootstrap.drawOverlay(g);
			this.selectedItem.draw(g);
		}
		// Buttons are not drawn while a widget is open.
		if (GameBootstrap.hasWidget()) {
			return;
		}
		for (i = 0; i < this.buttons.size(); i++) {
			Button3 button = (Button3) this.buttons.get(i);
			button.drawAt(g, button.x, button.y);
		}

	}

	public final void update() {
		if (this.next != null) {
			this.next.update();
		}
		if (this.selectedItem != null) {
			this.selectedItem.tick();
			// The selected panel is on screen, so its notice is dropped.
			if (this.selectedItem.notified) {
				this.selectedItem.notified = false;
			}
		}
		ChatPanel2.updateTabs();
	}

	public final void handleKeys() {
		int i = this.selectedIndex;
		// Each flag is cleared once read so a single press moves one tab, and the index stays
		// within 0 to items.size() - 1.
		if (GameBootstrap.flags[4]) {
			GameBootstrap.clearFlag(4);
			if (this.selectedIndex > 0)
				this.selectedIndex--;
		} else if (GameBootstrap.flags[6]) {
			GameBootstrap.clearFlag(6);
			if (this.selectedIndex < this.items.size() - 1)
				this.selectedIndex++;
		}
		// Only a real change reruns setSelectedIndex, so onSelect does not fire every frame.
		if (i != this.selectedIndex)
			setSelectedIndex(this.selectedIndex);
		if (this.selectedItem != null) {

			this.selectedItem.handleKeys();
		}
		resetLayout();
		pressFirstAvailable();
	}

	public final void handlePointer() {
		if (this.selectedItem != null) {
			this.selectedItem.handlePointer();
		}
		if (GameBootstrap.dragIdle && GameBootstrap.isCursorIn(this.innerX - this.padding, this.y + this.border - 24, this.innerWidth + (this.padding << 1), 28)) {
			// tab under the cursor
			int index = (GameBootstrap.cursorX - (this.innerX - this.padding)) / this.itemWidth;
			if (index >= 0 && index < this.items.size()) {
				this.selectedIndex = index;
				setSelectedIndex(this.selectedIndex);
			}

			// Cleared so one click selects only once (and the close button, whose hit box reaches
			// over the fourth tab, does not take it too).
			GameBootstrap.dragIdle = false;
		}

		if (this.buttons != null) {
			for (int i = 0; i < this.buttons.size(); i++) {
				((Button3) this.buttons.get(i)).handleKeyboard();
			}
		}
	}

	public final void setSelectedIndex(int index) {
		this.selectedIndex = index;
		// An index out of range is still stored, but selectedItem and buttons stay as they were.
		if (index >= 0 && index < this.items.size()) {
			this.selectedItem = (ChatPanel) this.items.get(index);
			this.initButtons();
			this.selectedItem.onSelect();
		}

	}

	private void initButtons() {
		this.buttons.clear();
		this.buttons.add(closeButton);
	}

	/**
	 * Returns the first entry with this id, skipping entries whose id is -1, so a search for -1
	 * finds nothing; null when there is no building or no match.
	 */
	public static ChatEntry findById(short id) {
		if (BattleScene.defaultSlot.building == null) {
			return null;
		}
		for (int i = 0; i < BattleScene.defaultSlot.building.primaryStats.size(); i++) {
			ChatEntry buddy;
			if ((buddy = (ChatEntry) BattleScene.defaultSlot.building.primaryStats.get(i)).id != -1) {
				if (buddy.id == id) {
					return buddy;
				}
			}
		}
		return null;
	}

	public static ChatEntry findByName(String name) {
		if (BattleScene.defaultSlot.building == null) {
			return null;
		}
		for (int i = 0; i < BattleScene.defaultSlot.building.primaryStats.size(); i++) {
			ChatEntry buddy;
			// Needs an exact, case-sensitive match, as compareTo returns 0 only for equal strings.
			if (name.compareTo((buddy = (ChatEntry) BattleScene.defaultSlot.building.primaryStats.get(i)).name) == 0) {
				return buddy;
			}
		}
		return null;
	}

	public static void removeByName(String name) {
		if (BattleScene.defaultSlot.building == null) {
			return;
		}

		for (int i = 0; i < BattleScene.defaultSlot.building.primaryStats.size(); i++) {
			if (((ChatEntry) BattleScene.defaultSlot.building.primaryStats.get(i)).name.compareTo(name) == 0) {
				// Removes only the first match and returns at once, so the index shift after
				// remove never matters.
				BattleScene.defaultSlot.building.primaryStats.remove(i);
				return;
			}
		}
	}

	public final void markNotified(ChatPanel panel) {
		// The panel is flagged only when some other panel is selected; pendingRefresh is raised in
		// every case.
		if (this.selectedItem != null) {
			if (this.selectedItem != panel) {
				panel.notified = true;
			}
		}

		MenuWindow.pendingRefresh = true;
	}

}
