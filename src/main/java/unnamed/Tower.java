/*
 * Tower is a list view of Monster entries whose behaviour depends on the byte keyCode it is built
 * with. The constructor creates shared Button3 actions in static fields and fills the shared
 * static Sprite3 preview from BattleScene.defaultSlot. onAction dispatches action codes: some open
 * confirmation or quantity screens whose buttons route back into onAction with another code, and
 * others send requests through PacketWriter. defaultItems records the current selection and
 * updates the preview, onResize relabels owned entries as equipped or owned before refreshing, and
 * tick animates the preview.
 */
package unnamed;

public final class Tower extends ListView
{
	/**
	 * These static buttons are shared by every Tower; each constructor call replaces them, so they
	 * belong to the most recently built instance.
	 */
	private static Button3 weaponSprite;
	private static Button3 shieldSprite;
	public static Button3 scoreBar;
	public static Button3 healthBar;
	public static Button3 attackIcon;
	public static Button3 defenseIcon;
	public static Button3 speedIcon;
	public static Button3 rangeIcon;
	public static Button3 levelDigits;
	public static Button3 timerDigits;
	/**
	 * When false, defaultItems still records the selection but returns null, so case 10 opens no
	 * menu.
	 */
	public boolean visible;
	/**
	 * One preview shared by all instances: applyTransform and loadTransform write into it, while
	 * drawOverlay and tick read it.
	 */
	private static Sprite3 transform = new Sprite3();
	/**
	 * Quantities offered by the case 4 picker: buttons x1, x5 and x20, each sending code 14 with
	 * its quantity as n2.
	 */
	private int[] costLevels;

	/**
	 * Holds the alt item id last set by applyTransform mode 7 (-1 before that); tick compares it
	 * with 772, and tickCounter steps that cycle.
	 */
	private short cooldown;
	private short tickCounter;

	public Tower(String name, ItemList items, byte keyCode, int index)
	{
		super(name, items, items.size(), index);
		this.visible = true;
		this.costLevels = new int[] { 1, 5, 20 };
		this.cooldown = -1;
		this.tickCounter = 0;

		this.keyCode = keyCode;
		this.category = 1;
		// Category is 1 for every keyCode except 6, which gets 8.
		if (keyCode == (byte)6)
		{
			this.category = 8;
		}

		// The preview starts from the default slot: keyCodes 103 and 112 copy it through
		// applyTransform(-1, …); 105, 113 and 114 use loadTransform(-1, null), which also sets
		// BotController.pixelBuffer to null.
		if (this.keyCode == (byte)103)
			this.applyTransform(-1, 0);
		else if (this.keyCode == (byte)112)
			this.applyTransform(-1, 0);
		else if (this.keyCode == (byte)105 || this.keyCode == (byte)113 || this.keyCode == (byte)114)
			Tower.loadTransform(-1, null);

		// The numbers passed to Button3 match onAction's case labels, for example 11 and 12 for
		// the two sendMode calls; speedIcon and rangeIcon both use 13.
		Tower.attackIcon = new Button3(GameStrings.transportLabel, 11, this);
		Tower.defenseIcon = new Button3(GameStrings.swapLabel, 12, this);
		Tower.speedIcon = new Button3(GameStrings.equipmentLabel, 13, this);
		Tower.rangeIcon = new Button3(GameStrings.unequipLabel, 13, this);
		final ListView owner = this;
		// Code 10 leads to case 10, which opens the menu that defaultItems builds for the selected
		// entry.
		this.actionHandler = new Button3(GameStrings.selectLabel, 10, owner);
		new StringBuffer(String.valueOf(owner.keyCode)).append(" pppppppppp");
		Tower.levelDigits = new Button3(GameStrings.selectLabel, 3, 1, owner);
		Tower.healthBar = new Button3(GameStrings.buyLabel, 4, owner);
		Tower.scoreBar = new Button3(GameStrings.buyLabel, 3, 0, owner);
		Tower.timerDigits = new Button3(GameStrings.selectLabel, 3, 2, owner);
		Tower.weaponSprite = new Button3(GameStrings.upgradeLabel, 15, owner);
		Tower.shieldSprite = new Button3(GameStrings.menuLabel, 16, owner);
		// For keyCodes 113 and 114, levelDigits is rebuilt with 3 in place of 1 as its third
		// argument.
		if (owner.keyCode == (byte)113 || owner.keyCode == (byte)114)
		{
			Tower.levelDigits = new Button3(GameStrings.selectLabel, 3, 3, owner);
		}
		// Called last, once the buttons and the preview are in place.
		this.beginPress();
	}

	/**
	 * Opens what a shopkeeper offers (MessageHandler.SHOP): this shop's goods, and the bag as the
	 * sell tab (Button tab 5) for the items the shopkeeper buys.
	 */
	public static void open(final String title, final byte code, final ItemList goods)
	{
		// Existing panels are closed first, then midSprite is replaced by the new dialog.
		GameBootstrap.closeAll();
		final Dialog dialog = GameBootstrap.midSprite = new Dialog(ChatPanel2.panelX);
		dialog.enabled = true;
		final ItemList tabs = new ItemList();
		// The Tower is the first tab, so index 0 below selects the goods list.
		tabs.add(new Tower(title, goods, code, ChatPanel2.panelX));
		(GameBootstrap.thirdButtons = new Button(GameStrings.sellLabel, AlertDispatcher.defaultMode, (byte)5, ChatPanel2.panelX)).initButtons();
		tabs.add(GameBootstrap.thirdButtons);
		dialog.setItems(tabs);
		dialog.index = 0;
		dialog.mode = 1;
		dialog.attach(GameBootstrap.animator);
	}

	/**
	 * n is the action code carried by the pressed Button3; n2 is its extra value, such as a
	 * quantity or a prompt variant.
	 */
	public final void onAction(final int n, final int n2)
	{
		switch (n)
		{
		case 10:
		{
			// Null means nothing is selected or visible is false; in either case no screen opens.
			final ItemList selected = this.defaultItems();
			if (selected != null)
			{
				GameBootstrap.openActionScreen(GameStrings.menuLabel, selected, false);
				break;
			}
			break;
		}
		case 14:
		{
			// This throttles sends: after one send repeatTimer is set to 5, and presses are
			// dropped while it stays positive. n2 is the quantity chosen in case 4, so the x5
			// button sends 5.
			if (super.repeatTimer <= 0)
			{
				PacketWriter.getInstance().writeFrame(super.keyCode, this.selected.dexNumber, (short)n2, this.selected.kind);
				super.repeatTimer = 5;
				break;
			}
			break;
		}
		case 3:
		{
			if (this.selected == null)
			{
				return;
			}
			// For keyCodes 116 and 118 the prompt asks for an exchange confirmation instead and
			// uses displayName; its button leads to case 5.
			if (super.keyCode == (byte)116 || super.keyCode == (byte)118)
			{
				GameBootstrap.openActionScreen(new StringBuffer(String.valueOf(GameStrings.chooseLabelPrefix)).append(this.selected.displayName).append(".").toString(), new Button3(GameStrings.exchangeLabel, 5, 1, this), true);
				return;
			}
			// n2 picks the prompt. With n2 == 1 the price is friendship in beri. If friendship is
			// 0 it uses xPos in ruby, so friendship 0 and xPos 30 shows 30 ruby. If both are ≤ 0
			// the price line is left out.
			if (n2 == 1)
			{
				String priceText = new StringBuffer(String.valueOf(GameStrings.priceLabel)).append(" ").append(this.selected.friendship).append(" ").append(GameStrings.beriLabel).append(".").toString();
				if (this.selected.friendship == 0)
				{
					priceText = new StringBuffer(String.valueOf(GameStrings.priceLabel)).append(" ").append(this.selected.xPos).append(" ").append(GameStrings.rubyLabel).append(".").toString();
				}
				if (this.selected.friendship <= 0 && this.selected.xPos <= 0)
				{
					priceText = "";
				}
				GameBootstrap.openActionScreen(new StringBuffer(String.valueOf(GameStrings.buyPrefix)).append(this.selected.baseName).append("?\n").append(priceText).toString(), new Button3(GameStrings.buyLabel, 5, 1, this), true);
				break;
			}
			if (n2 == 2)
			{
				// With xPos 0 the choice prompt carries no price; otherwise the price is shown in
				// ruby.
				if (this.selected.xPos == 0)
				{
					GameBootstrap.openActionScreen(new StringBuffer(String.valueOf(GameStrings.chooseLabelPrefix)).append(this.selected.baseName).append(GameStrings.chooseFlagSuffix).toString(), new Button3(GameStrings.selectLabel, 5, 1, this), true);
					break;
				}
				GameBootstrap.openActionScreen(new StringBuffer(String.valueOf(GameStrings.chooseLabelPrefix)).append(this.selected.baseName).append(GameStrings.chooseFlagSuffix).append(" ").append(GameStrings.priceLabel).append(" ").append(this.selected.xPos).append(" ").append(GameStrings.rubyLabel).append(".").toString(), new Button3(GameStrings.selectLabel, 5, 1, this), true);
				break;
			}
			else if (n2 == 3)
			{
				GameBootstrap.openActionScreen(new StringBuffer(String.valueOf(GameStrings.chooseLabelPrefix)).append(this.selected.baseName).append("?").toString(), new Button3(GameStrings.selectLabel, 5, 1, this), true);
				break;
			}
			else
			{
				// Any other n2 asks to buy one unit. Every confirm button in this case carries
				// code 5 with 1, which case 5 sends with a quantity of 1.
				GameBootstrap.openActionScreen(new StringBuffer(String.valueOf(GameStrings.buyPrefix)).append("1 ").append(this.selected.baseName).append("?").toString(), new Button3(GameStrings.buyLabel, 5, 1, this), true);
				break;
			}
		}
		case 4:
		{
			if (this.selected == null)
			{
				return;
			}
			if (super.keyCode == (byte)116 || super.keyCode == (byte)118)
			{
				GameBootstrap.openActionScreen(new StringBuffer(String.valueOf(GameStrings.chooseLabelPrefix)).append(this.selected.displayName).append(".").toString(), new Button3(GameStrings.exchangeLabel, 5, 1, this), true);
				return;
			}
			final ItemList list = new ItemList();
			String priceText;
			// The per-unit price uses beri when friendship is positive and otherwise ruby, even
			// when xPos is 0.
			if (this.selected.friendship > 0)
			{
				priceText = new StringBuffer("(").append(this.selected.friendship).append(" ").append(GameStrings.beriLabel).append(" / 1 ").append(GameStrings.dishWord).append(")").toString();
			}
			else
			{
				priceText = new StringBuffer("(").append(this.selected.xPos).append(" ").append(GameStrings.rubyLabel).append(" / 1 ").append(GameStrings.dishWord).append(")").toString();
			}
			for (int i = 0; i < this.costLevels.length; ++i)
			{
				final Button3 button3 = new Button3(new StringBuffer("x").append(this.costLevels[i]).toString(), 14, this.costLevels[i], this);
				if (GameBootstrap.pointerEnabled)
				{
					button3.level = 3;
				}
				list.add(button3);
			}
			GameBootstrap.openActionScreen(new StringBuffer(String.valueOf(GameStrings.buyQuantityPrompt)).append("\n").append(priceText).toString(), list, this.selected.baseName);
			break;
		}
		case 13:
		{
			if (this.selected == null)
			{
				return;
			}
			// Sends only the entry's dexNumber and kind, then shows the waiting message.
			PacketWriter.getInstance().putShortByte(this.selected.dexNumber, this.selected.kind);
			GameBootstrap.showMessage(GameStrings.pleaseWaitMessage);
			break;
		}
		case 11:
		{
			PacketWriter.getInstance().sendMode((byte)1);
			break;
		}
		case 12:
		{
			PacketWriter.getInstance().sendMode((byte)0);
			break;
		}
		case 15:
		{
			// The request depends on ActionPanel2.currentStyle; all three branches send 7 with
			// zero arguments.
			if (ActionPanel2.currentStyle == 18)
			{
				PacketWriter.getInstance().sendUpgradeDial((byte)7, (short)0, (byte)0, (byte)0);
				break;
			}
			if (ActionPanel2.currentStyle == 15)
			{
				PacketWriter.getInstance().sendItemPlacement((byte)7, (short)0, (byte)0, (byte)0);
				break;
			}
			PacketWriter.getInstance().sendAction((byte)7, (short)0, (byte)0);
			break;
		}
		case 16:
		{
			// Each option carries code 17; its n2 value (9, 12, 10 or 13) becomes the action byte
			// sent in case 17.
			final ItemList list2 = new ItemList();
			list2.add(new Button3(GameStrings.inspectItemLabel, 17, 9, this));
			list2.add(new Button3(GameStrings.combineInspectStoneLabel, 17, 12, this));
			list2.add(new Button3(GameStrings.holeItemLabel, 17, 10, this));
			list2.add(new Button3(GameStrings.takeStoneLabel, 17, 13, this));
			GameBootstrap.openActionScreen(GameStrings.menuLabel, list2, false);
			break;
		}
		case 17:
		{
			PacketWriter.getInstance().sendAction((byte)n2, (short)0, (byte)0);
			break;
		}
		case 5:
		{
			if (this.selected == null)
			{
				return;
			}
			// The quantity is fixed at 1 here, and a waiting list screen opens after the send.
			PacketWriter.getInstance().writeFrame((byte)super.keyCode, this.selected.dexNumber, (short)1, this.selected.kind);
			GameBootstrap.openListScreen(GameStrings.pleaseWaitMessage, true);
			break;
		}
		case 6:
		{
			if (this.selected == null)
			{
				return;
			}
			int quantity;
			try
			{
				// Text that fails to parse, or a negative number, becomes 1: "abc" and "-3" both
				// give 1. Zero is kept and sent as 0.
				quantity = Integer.parseInt(this.sound.window.getText());
				if (quantity < 0)
				{
					quantity = 1;
				}
			}
			catch (Exception ex)
			{
				quantity = 1;
			}
			GameBootstrap.resetWidgets();
			GameBootstrap.showMessage(GameStrings.pleaseWaitMessage);
			PacketWriter.getInstance().writeFrame((byte)super.keyCode, this.selected.dexNumber, (short)quantity, this.selected.kind);
			break;
		}
		}
	}

	/**
	 * Reads the entry at the current selection and stores it in selected, even when visible is
	 * false. It builds the menu through createHealthBar(keyCode) and moves the preview to that
	 * entry. 103 sets the alt item from tileId and 112 sets the item. 105, 113 and 114 load the
	 * entry's extraCodes frames. With no entry, the preview returns to the default slot's own ids;
	 * for 105 this is a full reset.
	 */
	public final ItemList defaultItems()
	{
		ItemList buildMenu = null;
		final Monster selected;
		if ((selected = (Monster)super.items.get(super.selection)) != null)
		{
			this.selected = selected;
			if (!this.visible)
			{
				return null;
			}
			buildMenu = this.selected.createHealthBar((byte)super.keyCode);
			if (super.keyCode == (byte)103)
				this.applyTransform(7, this.selected.tileId);
			else if (super.keyCode == (byte)112)
				this.applyTransform(6, this.selected.tileId);
			else if (super.keyCode == (byte)105 || super.keyCode == (byte)113 || super.keyCode == (byte)114)
				Tower.loadTransform(7, this.selected.extraCodes);
		}
		else if (super.keyCode == (byte)103)
			this.applyTransform(7, BattleScene.defaultSlot.altItemId);
		else if (super.keyCode == (byte)112)
			this.applyTransform(6, BattleScene.defaultSlot.itemId);
		else if (super.keyCode == (byte)105)
			Tower.loadTransform(-1, null);
		return buildMenu;
	}

	@Override
	public final void drawItem(final GraphicsPainter graphicsPainter, final Monster monster, final int n, final int n2)
	{
		// The highlight appears only for keyCode 101, on the entry that matches ListView.target by
		// both kind and dexNumber.
		if (ListView.target != null && monster.kind == ListView.target.kind && monster.dexNumber == ListView.target.dexNumber && super.keyCode == (byte)101)
		{
			graphicsPainter.drawSprite(PanelRenderer.styleEleven, n, n2, 40);
		}
	}

	@Override
	public final void drawOverlay(final GraphicsPainter graphicsPainter, final int n, final int n2)
	{
		// For keyCode 102, each slot of the default frame set is drawn at its index. The slot
		// equal to selected.expBonus uses selected.price instead, so the selection is previewed in
		// place. Part 0 is then drawn at slot 100.
		if (super.keyCode == (byte)102)
		{
			if (BattleScene.defaultSlot.frameIndexes != null)
			{
				for (int i = 0; i < BattleScene.defaultSlot.frameIndexes.length; ++i)
				{
					if (this.selected != null && i == this.selected.expBonus)
					{
						PartSprite.drawPart(graphicsPainter, this.selected.price, this.selected.expBonus, n, n2, 0, 0);
					}
					else
					{
						PartSprite.drawPart(graphicsPainter, BattleScene.defaultSlot.frameIndexes[i], i, n, n2, 0, 0);
					}
				}
				PartSprite.drawPart(graphicsPainter, (short)0, 100, n, n2, 0, 0);
			}
		}
		else if (super.keyCode == (byte)103 || super.keyCode == (byte)105 || super.keyCode == (byte)112 || super.keyCode == (byte)113 || super.keyCode == (byte)114)
		{
			// Other preview keyCodes draw the caption twice, first with false and then with true.
			Tower.transform.drawCaption(graphicsPainter, n, n2 + 4, false);
			Tower.transform.drawCaption(graphicsPainter, n, n2 + 4, true);
		}
	}

	/**
	 * Only the first entry matching both kind and dexNumber is changed. Zeroing both prices makes
	 * onResize treat it as owned. If nothing matches, nothing changes.
	 */
	public final void markOwned(final short dexNumber, final byte kind)
	{
		for (int i = 0; i < super.items.size(); ++i)
		{
			final Monster monster;
			if ((monster = (Monster)super.items.get(i)).kind == kind && monster.dexNumber == dexNumber)
			{
				monster.friendship = 0;
				monster.xPos = 0;
				monster.effects.clear();
				monster.addLine(GameStrings.ownedLabel, (byte)1);
				monster.finished = true;
				// A null or empty imageKey adds no description.
				if (monster.imageKey != null && monster.imageKey.length() > 0)
				{
					monster.addDescription(monster.imageKey);
				}
				monster.tileRow = 1;
				return;
			}
		}
	}

	public final void onResize()
	{
		// Only owned entries (friendship and xPos both 0) are relabelled. For 103 tileId is
		// compared with altItemId, and for 112 with itemId; a match is marked equipped with
		// tileRow 4, otherwise owned with tileRow 1.
		if (super.keyCode == (byte)103 || super.keyCode == (byte)112)
		{
			short equippedId = BattleScene.defaultSlot.altItemId;
			if (super.keyCode == (byte)112)
			{
				equippedId = BattleScene.defaultSlot.itemId;
			}
			for (int i = 0; i < super.items.size(); ++i)
			{
				final Monster monster;
				if ((monster = (Monster)super.items.get(i)).friendship == 0 && monster.xPos == 0)
				{
					monster.effects.clear();
					if (monster.tileId == equippedId)
					{
						monster.addLine(GameStrings.equippedLabel, (byte)4);
						monster.tileRow = 4;
					}
					else
					{
						monster.addLine(GameStrings.ownedLabel, (byte)1);
						monster.tileRow = 1;
					}
				}
			}
		}
		else if (super.keyCode == (byte)102)
		{
			for (int j = 0; j < super.items.size(); ++j)
			{
				final Monster monster2;
				if ((monster2 = (Monster)super.items.get(j)).friendship == 0 && monster2.xPos == 0)
				{
					// An entry is checked only against the slot equal to its expBonus. For
					// example, expBonus 2 with price equal to frameIndexes[2] makes it equipped.
					// No slots means no relabel.
					for (int k = 0; BattleScene.defaultSlot.frameIndexes != null && k < BattleScene.defaultSlot.frameIndexes.length; ++k)
					{
						if (monster2.expBonus == k)
						{
							monster2.effects.clear();
							if (monster2.price == BattleScene.defaultSlot.frameIndexes[k])
							{
								monster2.tileRow = 4;
								monster2.addLine(GameStrings.equippedLabel, (byte)4);
							}
							else
							{
								monster2.tileRow = 1;
								monster2.addLine(GameStrings.ownedLabel, (byte)1);
							}
						}
					}
				}
			}
		}
		else if (super.keyCode == (byte)105 || super.keyCode == (byte)113)
		{
			for (int l = 0; l < super.items.size(); ++l)
			{
				final Monster monster3;
				if ((monster3 = (Monster)super.items.get(l)).friendship == 0 && monster3.xPos == 0)
				{
					monster3.effects.clear();
					// For 105 and 113 the equipped entry is the one whose dexNumber equals the
					// slot's anchorIndex.
					if (monster3.dexNumber == BattleScene.defaultSlot.anchorIndex)
					{
						monster3.addLine(GameStrings.equippedLabel, (byte)4);
						monster3.tileRow = 4;
						monster3.finished = true;
						if (monster3.imageKey.length() > 0)
						{
							monster3.addDescription(monster3.imageKey);
						}
					}
					else
					{
						monster3.addLine(GameStrings.ownedLabel, (byte)1);
						monster3.tileRow = 1;
						monster3.finished = true;
						if (monster3.imageKey.length() > 0)
						{
							monster3.addDescription(monster3.imageKey);
						}
					}
				}
			}
		}
		// Refreshes the shown entries, which also moves the preview to the current selection; the
		// argument is null when nothing is selected or visible is false.
		super.setEntries(this.defaultItems());
	}

	/**
	 * Mode -1 copies the default slot into the preview and remeasures it, and does nothing if
	 * there is no slot. Mode 7 sets the alt item, records it in cooldown for tick and resets both
	 * delays. Mode 6 sets only the item id. Any other mode changes nothing.
	 */
	private void applyTransform(final int n, final int n2)
	{
		if (n == -1)
		{
			if (BattleScene.defaultSlot != null)
			{
				Tower.transform.setItemId(BattleScene.defaultSlot.itemId);
				Tower.transform.setAltItemId(BattleScene.defaultSlot.altItemId);
				Tower.transform.bodyType = BattleScene.defaultSlot.bodyType;
				Tower.transform.alternateId = BattleScene.defaultSlot.alternateId;
				Tower.transform.focusIndex = BattleScene.defaultSlot.focusIndex;
				Tower.transform.bodyType2 = BattleScene.defaultSlot.bodyType2;
				Tower.transform.altDelay = 0;
				Tower.transform.cooldown22 = 0;
				Tower.transform.measureCaption();
			}
		}
		else
		{
			if (n == 7)
			{
				Tower.transform.setAltItemId((short)n2);
				this.cooldown = (short)n2;
				Tower.transform.altDelay = 0;
				Tower.transform.cooldown22 = 0;
				return;
			}
			if (n == 6)
			{
				Tower.transform.setItemId((short)n2);
			}
		}
	}

	private static void loadTransform(final int mode, final short[] pixelBuffer)
	{
		// The buffer is stored globally before anything else, so a reset call with null also
		// clears BotController.pixelBuffer.
		BotController.pixelBuffer = pixelBuffer;
		if (BattleScene.defaultSlot != null)
		{
			Tower.transform.setItemId(BattleScene.defaultSlot.itemId);
			Tower.transform.setAltItemId(BattleScene.defaultSlot.altItemId);
			Tower.transform.bodyType = BattleScene.defaultSlot.bodyType;
			Tower.transform.alternateId = BattleScene.defaultSlot.alternateId;
			Tower.transform.focusIndex = BattleScene.defaultSlot.focusIndex;
			Tower.transform.anchorIndex = BattleScene.defaultSlot.anchorIndex;
			Tower.transform.altDelay = 0;
			Tower.transform.cooldown22 = 0;
			Tower.transform.bodyType2 = BattleScene.defaultSlot.bodyType2;
			Tower.transform.measureCaption();
		}
		// Frames are applied after the slot copy. bodyType2 is then copied again, so the slot's
		// value is what remains whatever setFrameIndexes does.
		if (mode != -1)
		{
			Tower.transform.setFrameIndexes(pixelBuffer);
			if (BattleScene.defaultSlot != null)
			{
				Tower.transform.bodyType2 = BattleScene.defaultSlot.bodyType2;
			}
			Tower.transform.measureCaption();
		}
	}

	public final Button3 createExtraButton()
	{
		// Extra buttons exist only for keyCodes 6 and 111; every other code returns null.
		if (super.keyCode == (byte)6)
		{
			return Tower.weaponSprite;
		}
		if (super.keyCode == (byte)111)
		{
			return Tower.shieldSprite;
		}
		return null;
	}

	public final void tick()
	{
		super.tick();
		// The base tick runs first; the preview animates only for keyCodes that draw it.
		if (super.keyCode == (byte)103 || super.keyCode == (byte)105 || super.keyCode == (byte)112 || super.keyCode == (byte)113 || super.keyCode == (byte)114)
		{
			if (Tower.transform != null)
			{
				// On every 100th count the itemType flips: 1 becomes 0, and any other value
				// becomes 1.
				if (GameBootstrap.columnCount % 100 == 0)
				{
					if (Tower.transform.itemType == 1)
					{
						Tower.transform.itemType = 0;
					}
					else
					{
						Tower.transform.itemType = 1;
					}
				}
				// cycles through three frames starting at id 772
				if (super.keyCode == (byte)103 && this.cooldown == 772 && GameBootstrap.columnCount % 60 == 0)
				{
					// tickCounter % 3 adds 0, 1 or 2, so a tickCounter of 4 gives 773. This runs
					// only on every 60th count, and only while cooldown still holds 772.
					Tower.transform.setAltItemId((short)(this.cooldown + this.tickCounter % 3));
					Tower.transform.altDelay = 0;
					++this.tickCounter;
				}
			}
		}
	}
}
