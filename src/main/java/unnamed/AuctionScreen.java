/*
 * Shows a scrollable window of auction rows and sends bid, buyout and receive requests through
 * PacketWriter. Each row shows the item sprite, its wrapped description, the current bid, the
 * buyout price and the remaining time. The constructor builds three button lists that run parallel
 * to items (bid sends action 7, buy 8, receive 9), and onAction turns those codes into packets
 * before passing every action to the superclass. In touch mode handlePointer feeds taps to the row
 * buttons and selects rows; in key mode onShow puts the selected row's buttons into a menu. update
 * counts each row's timeLeft down once per second and advances the static mover list that draw
 * paints last, which addItem fills.
 */
package unnamed;

public final class AuctionScreen extends WindowPanel {

	public static AuctionScreen instance;
	/**
	 * Holds one bid Button3 per entry, at the same index as the entry in items; secondaryButtons
	 * and tertiaryButtons follow the same indexing for buy and receive.
	 */
	private ItemList primaryButtons;
	private ItemList secondaryButtons;
	private ItemList tertiaryButtons;
	/**
	 * A static list, so every AuctionScreen shares it; null entries are skipped when drawing and
	 * updating.
	 */
	private static ItemList auctionItems;
	/**
	 * Column left edges, measured from the row origin: column 1 starts at 3/9 of the width, and
	 * columns 2 and 3 each start 2/9 further on.
	 */
	private int[] columnX;
	/**
	 * Extra vertical shift of the bid and buyout price lines, set to 10 in key mode.
	 */
	private int rowOffset2;
	/**
	 * Side length of the square item sprite; it is also taken off the description wrap width.
	 */
	private int cellSize;
	/**
	 * Time base for the countdown; update moves it forward in steps of exactly 1000 ms rather than
	 * resetting it to the current time.
	 */
	private long lastTickTime;
	private String[][] itemDetails;
	private int rowGap;

	/**
	 * Every entry must be a ChatEntry with a non-null sprite, because the loop below reads
	 * sprite.description for each row.
	 */
	public AuctionScreen(ItemList entries) {

		super((byte)0, entries, "", 320, 200);
		this.primaryButtons = new ItemList();
		this.secondaryButtons = new ItemList();
		this.tertiaryButtons = new ItemList();
		this.columnX = new int[4];
		this.rowOffset2 = 0;
		this.cellSize = 29;
		this.rowGap = 2;
		// With a pointer the panel is at least 250 wide. Example: width 200 gives offset 25, and
		// left becomes halfWidth - 150. The right edge stays where a 200-wide panel would end and
		// the extra 50 px grow leftwards.
		this.width = RenderCanvas.screenWidth - 148 - 40;
		int offset = 0;
		if (GameBootstrap.pointerEnabled && this.width < 250) {
			offset = (250 - this.width) / 2;
			this.width = 250;
		}
		// Key mode fills nearly the whole screen, pushes the price lines down 10 px and moves the
		// panel down by 10 px.
		if (!GameBootstrap.pointerEnabled) {
			this.width = RenderCanvas.screenWidth - 20;
			this.rowOffset2 = 10;
			this.top += 10;
		}
		// Example: width 250 gives width/9 = 27, so the columns start at 0, 81, 135 and 189, and
		// the time column runs from 189 to the row width.
		this.columnX[0] = 0;
		this.columnX[1] = this.width / 9 * 3;
		this.columnX[2] = this.columnX[1] + (this.width / 9 << 1);
		this.columnX[3] = this.columnX[2] + (this.width / 9 << 1);
		this.left = RenderCanvas.halfWidth - this.width / 2 - offset;
		this.rowOffset = 35;
		this.extra = 38;
		// The list area starts below the 35 px header offset and leaves a 10 px margin at the
		// bottom.
		this.listHeight = this.height - this.rowOffset - 10;
		this.title = GameStrings.auctionLabel;
		this.lastTickTime = System.currentTimeMillis();
		// Code 10 matches the case in onAction that opens ListPanel2 for the selected row.
		this.upButton.code = 10;
		// The inherited buttons are dropped; only key mode puts the ok and confirm buttons back
		// into the bar.
		this.buttons.clear();
		if (!GameBootstrap.pointerEnabled) {
			this.buttons.add(this.okButton);
		}
		if (GameBootstrap.pointerEnabled) {
			// In touch mode the confirm button sits at the header's right edge instead of in
			// the button bar.
			this.confirmButton.setTile(this.left + this.width, this.top + 11 + 8, ChatPanel2.smallFont, "");
		}
		else {
			this.buttons.add(this.confirmButton);
		}
		this.layout(0, this.buttons);
		this.itemDetails = new String[this.items.size()][];
		// Row i's buttons sit 26 px below the row top; with extra 38 and rowGap 2, row 2 gets y =
		// top + 35 + 80 + 26. Bid and receive share the same spot in column 1, and receive starts
		// out not clickable.
		for (int i = 0; i < this.items.size(); ++i) {
			final ChatEntry entry = (ChatEntry)this.items.get(i);
			Button3 bidButton;
			(bidButton = new Button3(GameStrings.auctionLabel, 7, i, this)).setTile(this.left + this.columnX[1] + 26 + 10, this.top + this.rowOffset + (this.extra + this.rowGap) * i + 26, PanelRenderer.iconFiftyTwo, bidButton.label);
			if (entry.extra == 1) {
				bidButton.state = 1;
			}
			this.primaryButtons.add(bidButton);
			Button3 buyButton;
			(buyButton = new Button3(GameStrings.buyLabel, 8, i, this)).setTile(this.left + this.columnX[2] + 26 + 10, this.top + this.rowOffset + (this.extra + this.rowGap) * i + 26, PanelRenderer.iconFiftyTwo, buyButton.label);
			this.secondaryButtons.add(buyButton);
			Button3 receiveButton;
			(receiveButton = new Button3(GameStrings.receiveLabel, 9, i, this)).setTile(this.left + this.columnX[1] + 26 + 10, this.top + this.rowOffset + (this.extra + this.rowGap) * i + 26, PanelRenderer.iconFiftyTwo, receiveButton.label);
			receiveButton.clickable = false;
			this.tertiaryButtons.add(receiveButton);
			// The wrap width is columnX[1] - 5 - cellSize; a 250-wide panel gives 81 - 5 - 29 = 47
			// px.
			this.itemDetails[i] = Fonts.plainFont.wrap(entry.sprite.description, this.columnX[1] - 5 - this.cellSize);
		}
	}

	/**
	 * Codes 7, 8 and 9 send pairs 1, 3 and 2 with the entry id cast to a byte, code 2 sends a
	 * command packet, and code 10 opens the detail panel. Any other code goes only to the
	 * superclass, which every code reaches in the end.
	 */
	public final void onAction(final int action, final int selectedIndex) {

		// Fetched before the switch only for the row actions 7, 8 and 9, which need a valid
		// selectedIndex.
		final ChatEntry entry = (action >= 7 && action <= 9) ? (ChatEntry)this.items.get(selectedIndex) : null;
		switch (action) {
			case 10: {
				// the info menu that offered it closes (it kept the input from the detail panel)
				GameBootstrap.clearActiveWidget();
				// Uses the field selectedIndex, not the selectedIndex parameter.
				new ListPanel2(this.kind, (ChatEntry)this.items.get(this.selectedIndex)).attach(this);
				break;
			}
			case 2: {
				PacketWriter.getInstance().sendCmdType((byte)(-91), (byte)4);
				break;
			}
			case 7: {
				PacketWriter.getInstance().sendPair((byte)1, (byte)entry.id);
				break;
			}
			case 8: {
				PacketWriter.getInstance().sendPair((byte)3, (byte)entry.id);
				break;
			}
			case 9: {
				PacketWriter.getInstance().sendPair((byte)2, (byte)entry.id);
				break;
			}
		}
		super.onAction(action, selectedIndex);
	}

	/**
	 * Opens an info action screen whose only button is upButton; an empty list opens nothing.
	 */
	@Override
	public final void onSelect() {

		if (this.items.size() == 0) {
			return;
		}
		this.selectedItem = (ChatEntry)this.items.get(this.selectedIndex);
		if (this.selectedItem != null) {
			final ItemList vector;
			(vector = new ItemList()).add(this.upButton);
			GameBootstrap.openActionScreen(GameStrings.infoLabel, vector, false);
		}
	}

	/**
	 * In key mode the menu lists upButton first, then receive when extra is 1, then bid and buy.
	 * The menu still opens, empty, when there are no rows or in touch mode.
	 */
	@Override
	public final void onShow() {

		final ItemList vector = new ItemList();
		final String menuTitle = GameStrings.menuLabel;
		if (this.items.size() > 0) {
			this.selectedItem = (ChatEntry)this.items.get(this.selectedIndex);
			// In touch mode the row buttons are drawn inline, so the menu shows no entry
			// buttons there.
			if (this.selectedItem != null && !GameBootstrap.pointerEnabled) {
				vector.add(this.upButton);
				if (this.selectedItem.extra == 1) {
					vector.add((Button3)this.tertiaryButtons.get(this.selectedIndex));
				}
				final Button3 bidButton = (Button3)this.primaryButtons.get(this.selectedIndex);
				final Button3 buyButton = (Button3)this.secondaryButtons.get(this.selectedIndex);
				vector.add(bidButton);
				vector.add(buyButton);
			}
		}
		GameBootstrap.openActionScreen(menuTitle, vector, false);
	}

	/**
	 * Paint order: the panel underneath, then the overlay, frame, confirm button, rows, a second
	 * overlay, the bar buttons, the counter panel and, last, the movers, so the movers appear
	 * above everything else.
	 */
	@Override
	public final void draw(final GraphicsPainter g) {

		if (this.next != null) {
			this.next.draw(g);
		}
		GameBootstrap.drawOverlay(g);
		this.drawFrame(g);
		this.confirmButton.drawAt(g, this.confirmButton.x, this.confirmButton.y);
		final int x = this.left + 10;
		int y = this.top + this.rowOffset;
		this.drawClipped(g);
		if (this.items.size() == 0) {
			Fonts.defaultFont.drawText(g, this.title, this.left + this.width / 2, this.top + (this.height - 20) / 2, 2);
		}
		else {
			if (this.selectedIndex >= 0) {
				this.drawHighlight(g, x, y - 1, this.width - 20);
			}
			for (int i = 0; i < this.items.size(); ++i) {
				// only rows that overlap the visible list area are drawn
				if (y - this.scrollBar.displayPosition + this.extra >= this.rowOffset + this.top && y - this.scrollBar.displayPosition - this.extra <= this.rowOffset + this.listHeight + this.top) {
					this.drawItem(g, (ChatEntry)this.items.get(i), x, y, i, this.width - 20);
				}
				y += this.extra + this.rowGap;
			}
		}
		GameBootstrap.drawOverlay(g);
		if (this.buttons != null) {
			for (int j = 0; j < this.buttons.size(); ++j) {
				final Button3 button;
				(button = (Button3)this.buttons.get(j)).drawAt(g, button.x, button.y);
			}
		}
		if (this.centerSprite != null) {
			this.centerSprite.drawAt(g, this.centerSprite.x, this.centerSprite.y);
		}
		ChatPanel2.drawCounterPanel(g, RenderCanvas.screenWidth - 78, 4 + BattleScene.errorCode);
		for (int k = 0; k < AuctionScreen.auctionItems.size(); ++k) {
			final SteeredMover mover;
			// A mover is drawn only when it is non-null, not paused and its visible flag is false.
			if ((mover = (SteeredMover)AuctionScreen.auctionItems.get(k)) != null && !mover.paused && !mover.visible) {
				mover.draw(g);
			}
		}
	}

	/**
	 * Draws one row; a null entry draws nothing.
	 */
	public final void drawItem(final GraphicsPainter g, final ChatEntry entry, final int x, final int y, final int index, final int rowWidth) {

		if (entry == null) {
			return;
		}
		g.setColor(-2573687);
		PanelRenderer.drawFrame(g, x, y, rowWidth, this.extra);
		entry.sprite.drawAt(g, 4 + x + this.cellSize / 2, 4 + y + this.cellSize / 2, this.cellSize);
		// rowOffset2 is 0 only in touch mode, so the description text appears only there.
		if (this.rowOffset2 == 0 && this.itemDetails[index] != null) {
			int textY = y + 5;
			for (int i = 0; i < this.itemDetails[index].length; ++i) {
				Fonts.plainFont.drawText(g, this.itemDetails[index][i], x + 2 + 33, textY, 0);
				textY += 12;
			}
		}
		// In touch mode the columns are offset from the row's x (left + 10); in key mode from the
		// panel's left, which puts them 10 px further left.
		final int columnLeft = GameBootstrap.pointerEnabled ? x : this.left;
		PanelRenderer.icons.draw(8, columnLeft + this.columnX[1] + 2, y + 2 + this.rowOffset2, 0, 0, g);
		PanelRenderer.drawText(g, new StringBuffer().append(entry.sprite.bidValue).toString(), columnLeft + this.columnX[1] + 15, y + 3 + this.rowOffset2, 0, (byte)5);
		Fonts timeFont = Fonts.defaultFont;
		if (GameBootstrap.compactLayout) {
			timeFont = Fonts.defaultFont;
		}
		// A timeLeft of -1 shows the sold label; any other value, including 0, shows the formatted
		// duration.
		if (entry.sprite.timeLeft == -1) {
			Fonts.labelFont.drawText(g, GameStrings.soldLabel, columnLeft + this.columnX[3] + (rowWidth - this.columnX[3]) / 2, y + 13, 2);
		}
		else {
			timeFont.drawText(g, HudRenderer.formatDuration(entry.sprite.timeLeft), columnLeft + this.columnX[3] + (rowWidth - this.columnX[3]) / 2, y + 13, 2);
		}
		// A buyout of 0 or less shows "---" centred where the price would start.
		if (entry.sprite.buyoutPrice > 0) {
			PanelRenderer.icons.draw(8, columnLeft + this.columnX[2] + 2, y + 2 + this.rowOffset2, 0, 0, g);
			PanelRenderer.drawText(g, new StringBuffer().append(entry.sprite.buyoutPrice).toString(), columnLeft + this.columnX[2] + 15, y + 3 + this.rowOffset2, 0, (byte)5);
		}
		else {
			Fonts.defaultFont.drawText(g, "---", columnLeft + this.columnX[2] + 26, y + 13, 2);
		}
		if (GameBootstrap.pointerEnabled) {
			// The bid button is shown while timeLeft is above 0, and also for an ended row whose
			// extra is 0. An ended row with extra 1 shows receive instead. The buy button appears
			// whenever there is a buyout price.
			if (entry.sprite.timeLeft <= 0 && entry.extra != 0) {
				if (entry.extra == 1) {
					((Button3)this.tertiaryButtons.get(index)).draw(g);
				}
			}
			else {
				((Button3)this.primaryButtons.get(index)).draw(g);
			}
			if (entry.sprite.buyoutPrice > 0) {
				((Button3)this.secondaryButtons.get(index)).draw(g);
			}
		}
		// The marker is drawn for rows that have ended but are not marked sold (-1).
		if (entry.sprite.timeLeft <= 0 && entry.sprite.timeLeft != -1) {
			g.drawSprite(PanelRenderer.accentStyleThree, x + this.cellSize + 8, y + 1, 0);
		}
	}

	/**
	 * Highlights a full row slot: with extra 38 and rowGap 2, index 2 fills 39 px starting 80 px
	 * below y.
	 */
	public final void drawHighlight(final GraphicsPainter g, final int x, final int y, final int rowWidth) {

		g.setColor(-4840926);
		g.fillRect(x - 1, y + this.selectedIndex * (this.extra + this.rowGap), rowWidth + 1, this.extra + 1);
	}

	/**
	 * Draws a 16 px header band with each column label centred in its column; the time label is
	 * pulled 5 px to the left.
	 */
	public final void drawFrame(final GraphicsPainter g) {

		PanelRenderer.drawPanel(g, this.left, this.top, this.width, this.height, 0);
		g.setColor(-805042);
		g.fillRect(this.left + 5, this.top + 12, this.width - 10, 16);
		PanelRenderer.drawText(g, GameBootstrap.pointerEnabled ? GameStrings.itemLabel : GameStrings.itemUpper, this.left + this.columnX[0] + (this.columnX[1] - this.columnX[0]) / 2, this.top + 14, 2, 6, 5);
		PanelRenderer.drawText(g, GameBootstrap.pointerEnabled ? GameStrings.auctionTitleLabel : GameStrings.auctionLabel, this.left + this.columnX[1] + (this.columnX[2] - this.columnX[1]) / 2, this.top + 14, 2, 6, 5);
		PanelRenderer.drawText(g, GameBootstrap.pointerEnabled ? GameStrings.highestBidTitleLabel : GameStrings.highestBidLabel, this.left + this.columnX[2] + (this.columnX[3] - this.columnX[2]) / 2, this.top + 14, 2, 6, 5);
		PanelRenderer.drawText(g, GameBootstrap.pointerEnabled ? GameStrings.timeLabel : GameStrings.timeRemainsLabel, this.left + this.columnX[3] + (this.width - this.columnX[3]) / 2 - 5, this.top + 14, 2, 6, 5);
	}

	public final void handlePointer() {

		// The scroll position is refreshed first, so every hit test below uses the current
		// displayPosition.
		this.scrollBar.updateY();
		if (GameBootstrap.pointerEnabled) {
			if (this.leftButton != null) {
				if (this.leftButton.hasPosition()) {
					this.leftButton.handleKeyboard();
				}
				else if (GameBootstrap.hitTest(0, RenderCanvas.screenHeight - GameBootstrap.footerHeight - 5, GameBootstrap.coinCount << 1, GameBootstrap.footerHeight + 10)) {
					this.leftButton.press();
				}
			}
			if (this.centerSprite != null) {
				if (this.centerSprite.hasPosition()) {
					this.centerSprite.handleKeyboard();
				}
				else if (GameBootstrap.hitTest(RenderCanvas.screenWidth - (GameBootstrap.coinCount << 1), RenderCanvas.screenHeight - GameBootstrap.footerHeight - 5, GameBootstrap.coinCount << 1, GameBootstrap.footerHeight + 10)) {
					this.centerSprite.press();
				}
			}
			if (this.rightButton != null) {
				if (this.rightButton.hasPosition()) {
					this.rightButton.handleKeyboard();
				}
				else if (GameBootstrap.hitTest(RenderCanvas.halfWidth - GameBootstrap.coinCount, RenderCanvas.screenHeight - GameBootstrap.footerHeight - 5, GameBootstrap.coinCount << 1, GameBootstrap.footerHeight + 10)) {
					this.rightButton.press();
				}
			}
		}
		if (this.buttons != null) {
			for (int i = 0; i < this.buttons.size(); ++i) {
				((Button3)this.buttons.get(i)).update();
			}
		}
		// Only buttons valid for the row state take input: bid, plus buy when there is a buyout,
		// while timeLeft is above 0; afterwards only receive, and only when extra is 1. Each hit
		// test is shifted by the scroll offset.
		for (int j = 0; j < this.items.size(); ++j) {
			final ChatEntry entry;
			if ((entry = (ChatEntry)this.items.get(j)).sprite.timeLeft > 0) {
				((Button3)this.primaryButtons.get(j)).handleKeyboardOffset(this.scrollBar.displayPosition);
				if (entry.sprite.buyoutPrice > 0) {
					((Button3)this.secondaryButtons.get(j)).handleKeyboardOffset(this.scrollBar.displayPosition);
				}
			}
			else if (entry.extra == 1) {
				((Button3)this.tertiaryButtons.get(j)).handleKeyboardOffset(this.scrollBar.displayPosition);
			}
		}
		if (GameBootstrap.dragIdle && this.items.size() > 0 && GameBootstrap.isCursorIn(this.left, this.top + this.rowOffset, this.width, this.listHeight)) {
			// Clearing dragIdle consumes the tap, so it is handled only once.
			GameBootstrap.dragIdle = false;
			int row;
			// a tap selects the row under the cursor; a tap on the already selected row opens it
			if ((row = (GameBootstrap.cursorY - (this.top + this.rowOffset) + this.scrollBar.displayPosition) / (this.extra + this.rowGap)) >= 0 && row < this.items.size()) {
				if (this.selectedIndex != row) {
					this.selectedIndex = row;
					return;
				}
				this.onSelect();
			}
		}
	}

	@Override
	public final void layoutScrollBar() {

		// Scroll range is the total row height minus the visible height plus padding; 5 rows with
		// listHeight 155 give 200 - 155 + padding.
		final int contentHeight = this.items.size() * (this.extra + this.rowGap) - this.listHeight + this.padding;
		this.scrollBar = new ScrollDynamics(this.left + 10, this.top + this.rowOffset, this.width - 20, this.listHeight, contentHeight, true);
		// The start position aims to centre the selected row; index 0 with listHeight 155 gives 40
		// - 77 = -37.
		this.scrollBar.setPosition((this.selectedIndex + 1) * (this.extra + this.rowGap) - this.listHeight / 2);
	}

	@Override
	public final void update() {

		super.update();
		// count the auction timers down once per second
		if (GameBootstrap.lastTickTime - this.lastTickTime >= 1000L) {
			this.lastTickTime += 1000L;
			for (int i = 0; i < this.items.size(); ++i) {
				final ChatEntry entry;
				if ((entry = (ChatEntry)this.items.get(i)).sprite.timeLeft > 0) {
					--entry.sprite.timeLeft;
				}
			}
		}
		for (int j = 0; j < AuctionScreen.auctionItems.size(); ++j) {
			final SteeredMover mover;
			if ((mover = (SteeredMover)AuctionScreen.auctionItems.get(j)) != null && !mover.paused && !mover.visible) {
				mover.update();
			}
		}
	}

	/**
	 * Changes the first row whose id matches; an unknown id changes nothing. Matching
	 * defaultSlot.kind sets extra and the bid button state to 1, and anything else resets both to
	 * 0. The description lines and the receive button are left as they are.
	 */
	public final void updateEntry(final byte id, final short slot, final int bidValue, final int timeLeft) {

		new StringBuffer().append("id = ").append(id).append(" Set new value dau gia = ").append(bidValue).append(" time = ").append(timeLeft);
		for (int i = 0; i < this.items.size(); ++i) {
			final ChatEntry entry;
			if ((entry = (ChatEntry)this.items.get(i)).id == id) {
				if (slot == BattleScene.defaultSlot.kind) {
					entry.extra = 1;
					((Button3)this.primaryButtons.get(i)).state = 1;
				}
				else {
					entry.extra = 0;
					((Button3)this.primaryButtons.get(i)).state = 0;
				}
				entry.sprite.bidValue = bidValue;
				entry.sprite.timeLeft = timeLeft;
				return;
			}
		}
	}

	public static void addItem(final String text, final int x, final int y, final TileGrid grid) {

		// The new sprite goes into the shared static list, so it is drawn and updated by whichever
		// AuctionScreen is showing.
		final Sprite2 sprite = new Sprite2(text, x, y, 10, grid, 8);
		int nextSlot;
		// reuse a free slot if there is one, otherwise append
		if ((nextSlot = BattleScene.findFirstVisible(AuctionScreen.auctionItems)) == AuctionScreen.auctionItems.size()) {
			AuctionScreen.auctionItems.add(sprite);
			return;
		}
		AuctionScreen.auctionItems.set(sprite, nextSlot);
	}

	static {
		// Created once when the class loads, so the list outlives any single screen.
		AuctionScreen.auctionItems = new ItemList();
	}
}
