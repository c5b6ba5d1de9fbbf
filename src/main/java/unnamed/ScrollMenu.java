/*
 * A singleton slide-out column of icon buttons that enters from the left edge, lets the player
 * pick a row by tap or keys, and then slides out again. initialize builds the rows from
 * layoutTable, makes itself GameBootstrap's left queue and remembers the queue it displaced;
 * update moves scrollOffset each frame and handles pointer input only while not paused. Picking a
 * row or tapping outside either closes it at once or sets paused, and once the panel has slid past
 * its own width close hands the left queue back. onAction switches on the ids given to the
 * buttons.
 */
package unnamed;

public final class ScrollMenu

		extends
			ScrollMenu2

{

	private static ScrollMenu instance;

	/**
	 * Once true, update slides the panel out and stops handling pointer input instead of sliding
	 * it in.
	 */
	private boolean paused = false;

	/**
	 * Pixels scrollOffset moves per update: from -40 it reaches 0 in 4 updates, and sliding out
	 * from 0 takes 7 updates to reach -70, the first value below -60.
	 */
	private int scrollStep = 10;

	public static Sprite tileImage;
	public static Sprite cursorImage;
	public static TileGrid[] sprites3;

	private ScrollDynamics scroller;

	/**
	 * Horizontal shift of the panel from x: negative while hidden or sliding, 0 when fully in.
	 */
	private int scrollOffset;

	// the queue menus the slide-out stands in for; handed back when it closes, so a button's
	// action and later menus open there
	private ScrollMenu2 menus;

	/**
	 * May run more than once in one frame, as after a row is activated and active is found false;
	 * it just sets the same queue again.
	 */
	private void close()
	{
		active = false;
		GameBootstrap.setLeftQueue(menus);
	}

	// pairs of menu id and icon index
	public static int[][] layoutTable =

	{{0, 0}, {12, 12}, {7, 7}, {2, 2}, {14, 14}, {15, 15}, {13, 13}, {3, 3},
			{5, 5}, {6, 6}, {9, 8}, {11, 11}, {8, 9}};

	// two line colours for each arrow state
	private int[] colors =
	{-7387904, -1, -1, -5360};

	public static ScrollMenu getInstance()

	{

		if (instance == null)

		{

			instance = new ScrollMenu();

			return instance;

		}

		else

		{

			return instance;

		}

	}

	public final void initialize()

	{

		clear();

		paused = false;

		// The template gets id -1 and is added first, so it is row 0 and choosing it reaches the
		// -1 case of onAction, which starts the slide-out.
		template = new Button3("", -1, this);

		// With key input a row is highlighted from the start; otherwise -1 highlights none.
		if (GameBootstrap.canAcceptInput())

		{

			selectedIndex = 0;

		}

		else

		{

			selectedIndex = -1;

		}

		items = new ItemList();

		items.add(template);

		for (int i = 0; i < layoutTable.length; i++)

		{

			// Every id in layoutTable passes except 6, which needs a registered alert; id 10 is
			// not in the table.
			if ((layoutTable[i][0] <= 5)

			|| ((layoutTable[i][0] == 6)

			&& (AlertDispatcher.registry.size() > 0))

					|| (layoutTable[i][0] == 7) || (layoutTable[i][0] == 8)

					|| (layoutTable[i][0] == 9) || (layoutTable[i][0] == 12)

					|| (layoutTable[i][0] == 11)

					|| ((layoutTable[i][0] == 10) && (BattleScene.defaultSlot.building != null))

					|| (layoutTable[i][0] == 13) || (layoutTable[i][0] == 14)

					|| (layoutTable[i][0] == 15))

			{

				Button3 button =

				new Button3((layoutTable[i][0] >= 0

						&& layoutTable[i][0] < GameStrings.menuNames.length)

								? GameStrings.menuNames[layoutTable[i][0]]

								: GameStrings.selectLabel,

						layoutTable[i][0], this);

				// The second column picks the icon grid, so entry {9, 8} shows sprites3[8].
				button.setGrid(sprites3[layoutTable[i][1]]);

				items.add(button);

			}

		}

		width = 60;

		scrollOffset = -40;

		rowHeight = 50;

		x = 0;

		if (GameBootstrap.debugMode)

		{

			x += 30;

		}

		y = 0;

		// Scroll range is content height minus screen height, so 14 rows of 50 on a 320-pixel
		// screen give 380.
		scroller =

				new ScrollDynamics(x, y, width, RenderCanvas.screenHeight,

						items.size() * rowHeight

								- RenderCanvas.screenHeight,

						true);

		layout();

		active = true;

		// Skipping itself keeps close from handing the queue back to this menu when initialize
		// runs while it is already open.
		if (GameBootstrap.leftQueue != this)

		{

			menus = GameBootstrap.leftQueue;

		}

		GameBootstrap.setLeftQueue(getInstance());

		readyLink = template;

	}

	public final void onAction(int command, int value)

	{

		switch (command)

		{

		case -1 :

			paused = true;

			break;

		case 0 :

			ItemList approach0 = new ItemList();

			approach0.add(GameBootstrap.animator.headerItem);

			approach0.add(GameBootstrap.animator.menuItemMusic);

			GameBootstrap.rightQueue.open(approach0, 2, GameStrings.listLabel);

			break;

		case 1 :

			GameBootstrap.animator.menuItemMusic.activate();

			break;

		case 2 :

			GameBootstrap.animator.helpItem.activate();

			break;

		case 3 :

			ItemList approach2 = new ItemList();

			approach2.add(GameBootstrap.animator.menuItemClan);

			approach2.add(GameBootstrap.animator.menuItemTrade);

			GameBootstrap.rightQueue.open(approach2, 2, GameStrings.chooseFlagLabel);

			break;

		case 4 :

			GameBootstrap.animator.menuItemTrade.activate();

			break;

		case 5 :

			GameBootstrap.animator.menuItemOptions.activate();

			break;

		case 6 :

			GameBootstrap.animator.menuItemBank.activate();

			break;

		case 7 :

			GameBootstrap.animator.menuItemJoin.activate();

			break;

		case 8 :

			GameBootstrap.animator.footerItem.activate();

			break;

		case 9 :

			GameBootstrap.animator.menuItemNews.activate();

			break;

		case 10 :

			GameBootstrap.animator.bonusItem.activate();

			break;

		case 11 :

			GameBootstrap.resetWidgets();

			// top-up: the card form (36), whose own button sends it (menuItemSupport, 37)
			GameBootstrap.animator.menuItemVersion.activate();

			break;

		case 12 :

			GameBootstrap.animator.buyItem.activate();

			break;

		case 13 :

			GameBootstrap.animator.menuItemPublic.activate();

			break;

		case 14 :

			GameBootstrap.animator.exitItem.activate();

			break;

		case 15 :

			GameBootstrap.animator.menuItemMinimap.activate();

			break;

		}

	}

	public final void paint(GraphicsPainter g)

	{

		GameBootstrap.drawOverlay(g);

		int left

		= x + scrollOffset;

		// Tiles step down by width; the extra pass covers the remainder, so 320 / 60 gives 6 tiles
		// reaching 360.
		for (int i = 0; i <= (RenderCanvas.screenHeight / width); i++)

		{

			g.drawImage(tileImage, left, i * width, 0);

		}

		if (GameBootstrap.debugMode)

		{

			for (int i = 0; i <= (RenderCanvas.screenHeight / width); i++)

			{

				g.drawImage(tileImage, left - 60, i * width, 0);

			}

		}

		// Frame 1 and its colour pair are used while the panel is still sliding.
		int arrowFrame = 0;

		if (scrollOffset != 0)

		{

			arrowFrame += 1;

		}

		g.drawRegion(cursorImage,

				0, arrowFrame * 24, 13, 24, 0, left + width, (RenderCanvas.screenHeight / 2) - 12,

				0);

		// Each frame owns two colours at arrowFrame * 2 and arrowFrame * 2 + 1.
		g.setColor((colors[arrowFrame << 1]));

		// Edge lines stop 12 pixels short of the middle so the 24-pixel arrow sits in the gap.
		g.fillRect(left + width + 1, 0, 1, (RenderCanvas.screenHeight / 2) - 12);

		g.fillRect(left + width + 1, (RenderCanvas.screenHeight / 2) + 12, 1,

				(RenderCanvas.screenHeight / 2) - 12);

		g.setColor((colors[(arrowFrame << 1) + 1]));

		g.fillRect(left + width, 0, 1, (RenderCanvas.screenHeight / 2) - 11);

		g.fillRect(left + width, (RenderCanvas.screenHeight / 2) + 11, 1,

				(RenderCanvas.screenHeight / 2) - 11);

		// Rows are laid out at i * rowHeight and shifted up by the scroll position.
		g.translate(0, -scroller.displayPosition);

		// row 0 is the empty template (no icon grid), left blank
		for (int i = 1; i < items.size(); i++)

		{

			Button3 button = (Button3) items.get(i);

			int highlight = 0;

			if (selectedIndex == i)

			{

				highlight += 1;

			}

			button.drawSlot(g,

					left + (width / 2),

					y + (rowHeight / 2) + (i * rowHeight) - 5, (byte) highlight);

			Fonts.defaultFont.drawString(g, button.label, left + (width / 2),

					y + (rowHeight / 2) + 7 + (i * rowHeight), 2);

		}

	}

	public final void update()

	{

		if (!paused)

		{

			if (scrollOffset < 0)

			{

				scrollOffset += scrollStep;

			}

			scroller.step();

			processPointer();

		}

		else

		{

			scrollOffset -= scrollStep;

			if (scrollOffset < -width)

			{

				close();

			}

		}

	}

	public final void processPointer()

	{

		if (GameBootstrap.dragIdle)

		{

			if ((!GameBootstrap.isCursorIn(x, y, width, RenderCanvas.screenHeight)))

			{

				paused = true;

			}

			else

			{

				int selIndex;

				// Row under the cursor, e.g. scroll 100 and cursorY 30 give row 2.
				if (((selIndex =

						(scroller.displayPosition + GameBootstrap.cursorY) / rowHeight) >= 0)

						&& (selIndex < items.size()))

				{

					// Closing first restores the old queue, so whatever the button opens goes
					// there.
					close();

					((Button3) items.get(selIndex)).activate();

				}

			}

		}

		scroller.updateY();

		super.processPointer();

		// The base class may clear active, e.g. on a back action; the queue is then restored here.
		if (!active)

		{

			close();

		}

	}

	public final void processKeys()

	{

		int previousState = selectedIndex;

		// Keys 0 or 1 move up and win over 2 or 3, which move down.
		if (!GameBootstrap.isKeyDown(0)

				&& !GameBootstrap.isKeyDown(1))

		{

			if (GameBootstrap.isKeyDown(2)

					|| GameBootstrap.isKeyDown(3))

			{

				selectedIndex += 1;

				GameBootstrap.consumeKey(2);

				GameBootstrap.consumeKey(3);

			}

		}

		else

		{

			selectedIndex -= 1;

			GameBootstrap.consumeKey(0);

			GameBootstrap.consumeKey(1);

		}

		selectedIndex =

				PanelRenderer.clamp(

						selectedIndex,

				items.size()

						- 1, false);

		// Flag 5 confirms the highlighted row and is cleared so it fires only once.
		if (GameBootstrap.flags[5])

		{

			GameBootstrap.clearFlag(5);

			if ((selectedIndex < items.size())

					&& (selectedIndex >= 0))

			{

				close();

				((Button3) items.get(selectedIndex)).activate();

			}

		}

		if ((previousState != selectedIndex)

				&& GameBootstrap.canAcceptInput())

		{

			// Centres the new row: row 3 on a 320-pixel screen scrolls to 200 - 160 = 40.
			scroller.scrollTo(

							(selectedIndex + 1) * rowHeight

									- (RenderCanvas.screenHeight / 2));

		}

		handleCommonKeys();

		if (!active)

		{

			close();

		}

	}

}
