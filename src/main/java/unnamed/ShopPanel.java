package unnamed;

/**
 * Group member list panel.
 *
 * <p>Each member shows name, level, rank and a stat bar. Selecting a
 * member or the panel itself opens a menu of group actions.
 */
public final class ShopPanel extends WindowPanel
{
	// Menu action constants
	private static final int ACTION_SELL_ALT = 7;  // leave group

	// Additional buttons
	private Button3 cancelButton2 = new Button3(GameStrings.kickFromGroupLabel, 
			3, 0, this);
	private Button3 buyButton = new Button3(
			GameStrings.leaveLabel + " " + GameStrings.groupLabel, 
			ACTION_SELL_ALT, 0, this);
	private Button3 sellButton = new Button3(
			GameStrings.destroyLabel + " " + GameStrings.groupLabel, 
			8, 0, this);
	private Button3 examineButton = new Button3(
			GameStrings.chatTabLabel + " " + GameStrings.groupLabel, 
			9, 0, this);
	private Button3 dropButton = new Button3(
			GameStrings.groupInternalPointsLabel, 
			10, 0, this);

	public static ShopPanel instance;

	public static ShopPanel getInstance()
	{
		// Built once from the shared registry; later calls return the same panel.
		if (instance == null)
		{
			instance = new ShopPanel(AlertDispatcher.registry);
			return instance;
		}
		else
		{
			return instance;
		}
	}

	private ShopPanel(ItemList items)
	{
		super((byte) -1, items, GameStrings.groupInfoLabel, 180, 180);

		rightSide = confirmButton;
		cornerSprite = helpButton;
		bottomSprite = okButton;
	}

	@Override
	public final void onAttached()
	{
		// While a dialog is open the cursor is reset to the first entry before the action reaches
		// the base class.
		if (GameBootstrap.canAcceptInput())
			cursorIndex = 0;
		layout(0, buttons);
	}

	@Override
	public final void onAction(int action, int value)
	{
		switch (action)
		{
		case ACTION_SELL_ALT: // leave group
			// Leave and kick send the same action code 2; only the id differs: the own slot kind
			// here, the selected entry's id for kick.
			PacketWriter.getInstance().writeByteShortIf((byte) 2,
					BattleScene.defaultSlot.kind);
			return;
		
		case 3: // kick from group
			// With no selected entry, kick sends nothing.
			if (selectedItem != null)
				PacketWriter.getInstance().writeByteShortIf((byte) 2,
					(short) selectedItem.id);
			return;
			
		case 8: // destroy group
			PacketWriter.getInstance().writeByteShortIf((byte) 3,
					BattleScene.defaultSlot.kind);
			return;

		case 9: // chat tab
			GameBootstrap.gameState.addEntry(GameStrings.groupLabel, "", "",
					(byte) 0, true);
			GameBootstrap.gameState.attach(getInstance());
			return;
		 
		case 10: // group stats
			ActionScreen actionScreen = new ActionScreen();
			actionScreen.setTarget(BattleScene.defaultSlot.routeSecond);
			GameBootstrap.setActiveWidget(actionScreen);
			return;

		default:
			super.onAction(action, value);
		}
	}

	@Override
	public final void onSelect()
	{
		// An empty list returns early and leaves selectedItem unchanged.
		if (items.size() == 0)
			return;

		selectedItem = (ChatEntry) this.items
				.get(selectedIndex);
		if (selectedItem != null) // is a valid item
		{
			// skip the entry that is the own slot
			if (selectedItem.id != BattleScene.defaultSlot.kind)
			{
				// Reached only for entries other than the own slot; selecting yourself opens no
				// menu.
				ItemList itemLists = new ItemList();
				ChatEntry item2 = ChatEntry
						.findById(
								BattleScene.defaultSlot.kind,
								AlertDispatcher.registry);
				byte kind = (byte) 1;
				if (item2 != null)
					kind = item2.kind;
				
				itemLists.add(upButton);
				itemLists.add(downButton);
				itemLists.add(cancelButton);

				if (kind == 1)
					itemLists.add(cancelButton2); // kick from group

				GameBootstrap.leftQueue.open(itemLists, 2, selectedItem.name);
			}
		}
	}

	@Override
	public final void onShow()
	{
		if (items.size() == 0)
			return;

		selectedItem = (ChatEntry) items
				.get(selectedIndex);
		if (selectedItem != null) // is a valid item
		{
			ItemList itemLists = new ItemList();

			itemLists.add(buyButton); // leave group
			itemLists.add(examineButton); // chat tab
			itemLists.add(dropButton); // group statistics
			
			ChatEntry item2 = ChatEntry.findById(BattleScene.defaultSlot.kind, AlertDispatcher.registry);
			// If the own entry is missing from the registry, kind stays 1, so the leader-only
			// actions (destroy, and kick when the pointer is disabled) are still offered.
			byte kind = (byte) 1;
			if (item2 != null)
				kind = item2.kind;
			
			if(kind == 1){
				itemLists.add(sellButton); // destroy group
				if (!GameBootstrap.pointerEnabled){
					itemLists.add(cancelButton2); // kick player
				}
			}
			if (!GameBootstrap.pointerEnabled){
				itemLists.add(upButton);
				itemLists.add(downButton);
				itemLists.add(cancelButton);				
			}
			GameBootstrap.leftQueue.open(itemLists, 2, selectedItem.name);
		}
	}

	@Override
	public final void drawItem(GraphicsPainter g, ChatEntry item,
			int x, int y, int selected, int highlight)
	{
		String name = item.name;

		// A non-negative targetId is appended, e.g. "Ann" with 3 shows "Ann - 3".
		if (item.targetId >= 0)
			name += " - " + item.targetId;

		if (selected == 0)
			PanelRenderer.drawLabel(g, name, x, y);
		else
			Fonts.defaultFont.drawText(g, name, x, y, 0);
		HudRenderer.drawBar(g, (byte) 1, item.minValue,
				item.maxValue, x, y + 12, 0, 6,
				66, -1, false, 0, false, 0);
		Fonts.boldFont.drawText(g, RegionMap.getName(item.level)
				+ " " + GameStrings.regionLabel + " "
				+ item.rank, x
				+ this.padding, y + 19, 0);
	}

	@Override
	public final void update()
	{
		super.update();

		// Member stats refresh only on frames where columnCount is a multiple of 100, and only for
		// slots whose mode2 is 0; each slot is matched against every registry entry by id.
		if (GameBootstrap.columnCount % 100 == 0)
		{
			// refresh member status from the matching slots
			int i, j;
			Sprite3 mutant = null;
			ChatEntry item3 = null;

			for (i = 0; i < BattleScene.sprites.size(); i++)
			{
				mutant = (Sprite3) BattleScene.sprites.get(i);

				for (j = 0; j < AlertDispatcher.registry.size(); j++)
				{
					item3 = (ChatEntry) AlertDispatcher.registry
							.get(j);
					if (item3.id == mutant.kind)
					{
						if (mutant.mode2 == 0)
							item3.setRange(mutant.baseEnergy,
									mutant.currentHp, mutant.energy2);
					}
				}
			}
		}
	}
}
