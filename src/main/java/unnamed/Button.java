/*
 * Drives an item tab: a list of entries, the action buttons for them, and the handling of every
 * button press through onAction. initButtons builds a different set of Button3 buttons depending
 * on tabType. Each button carries an action code, sometimes an option value, and this view as its
 * owner, and onAction switches on those codes. defaultItems must run first: it copies the entry at
 * selection into selected, which most codes read. Quantity popups are kept in sound so a later
 * code can parse their text. quantityValue carries the count from the sell/discard confirmation
 * (code 8) to the send (code 9), and pending carries the bulk-sell batch from the collect methods
 * to applyToAll.
 */
package unnamed;

import com.silvershield.onepiece.GameMidlet;

/**
 * Extends ListView, so selection, selected, items, sound, actionHandler, hoverHandler and the
 * layout fields used below come from the parent.
 */
public final class Button extends ListView
{
    /**
     * Tabs 4, 5, 6 and 7 each get their own button set; any other value gets the full set, and the
     * value is also passed to createItems.
     */
    private byte tabType;
    public Button3 useButton;
    public Button3 shortcutButton;
    public Button3 useAltButton;
    public Button3 discardButton;
    public Button3 sellButton;
    public Button3 sellManyButton;
    public Button3 cutIntoButton;
    public Button3 cutIntoAltButton;
    private Button3 autoCutButton;
    private Button3 cutAllMaterialsButton;
    public Button3 functionButton;
    public Button3 selectButton2;
    public Button3 selectButton3;
    public Button3 sellButton5;
    private Button3 cutAllStonesButton;
    private Button3 sellBeryButton;
    public Button3 unequipButton;
    /**
     * These three buttons are static so that static code and case 17 can reach them, and each
     * initButtons call that takes the general path replaces them.
     */
    public static Button3 whiteButton;
    public static Button3 whiteGreenButton;
    private static Button3 sellButton16;
    /**
     * priceFactor, priceCap and unitPrice are only read here, in the sell price of case 8, and are
     * assigned outside this class.
     */
    public static short priceFactor;
    public static short priceCap;
    public static short unitPrice;
    /**
     * Written by case 8 and read by case 9 when the confirmation is pressed, so those two codes
     * must run in that order for the same item.
     */
    private static short quantityValue = 1;
    /**
     * Static batch shared by collectOwned, collectUsable and applyToAll; it is emptied only when a
     * collect method starts.
     */
    private static ItemList pending = new ItemList((byte) 0);
    /**
     * Set to the slotted monster's level by option 0 of case 31, and reset to 0 by option 1 and by
     * every refreshHover call.
     */
    public static int selectedLevel = 0;

    /**
     * No buttons exist after construction; initButtons must be called before any menu is opened.
     */
    public Button(String title, ItemList items, byte tabType, int style)
    {
        super(title, items, AlertDispatcher.heightLimit, style);
        this.tabType = tabType;
        category = 0;
    }

    /**
     * Only the field changes; buttons built for the old value stay until initButtons runs again.
     */
    public final void setTabType(byte tabType)
    {
        this.tabType = tabType;
    }

    /**
     * In every branch actionHandler becomes a select button with code 10, which opens the per-item
     * menu from defaultItems.
     */
    public final void initButtons()
    {
        (new StringBuffer()).append("init tab type ").append(tabType);
        // Tabs 7 and 6 use separate codes: 34/35 send by dexNumber with writePair, while 32/33
        // send by tileId with applyToSlot.
        if (tabType == 7)
        {
            useButton = new Button3(GameStrings.useLabel, 34, this);
            unequipButton = new Button3(GameStrings.unequipLabel, 35, this);
            actionHandler = new Button3(GameStrings.selectLabel, 10, this);
            return;
        }
        if (tabType == 6)
        {
            useButton = new Button3(GameStrings.useLabel, 32, this);
            unequipButton = new Button3(GameStrings.unequipLabel, 33, this);
            actionHandler = new Button3(GameStrings.selectLabel, 10, this);
            return;
        }
        if (tabType == 4)
        {
            useButton = new Button3(GameStrings.useLabel, 0, this);
            actionHandler = new Button3(GameStrings.selectLabel, 10, this);
            return;
        }
        // The sell-bery button is kept in a field rather than a list because defaultItems appends
        // it to every tab 5 menu.
        if (tabType == 5)
        {
            sellButton5 = new Button3(GameStrings.sellLabel, 27, this);
            actionHandler = new Button3(GameStrings.selectLabel, 10, this);
            sellBeryButton = new Button3(GameStrings.sellBeryLabel, 29, this);
            return;
        }
        useButton = new Button3(GameStrings.useLabel, 0, this);
        shortcutButton = new Button3(GameStrings.shortcutKeyLabel, 1, this);
        useAltButton = new Button3(GameStrings.useLabel, 7, this);
        // Sell and discard share code 26 and differ only in the option, 0 for sell and 1 for
        // discard, which is carried on to codes 8 and 9.
        sellButton = new Button3(GameStrings.sellLabel, 26, 0, this);
        discardButton = new Button3(GameStrings.discardLabel, 26, 1, this);
        sellManyButton = new Button3(GameStrings.sellManyLabel, 17, this);
        cutIntoButton = new Button3(GameStrings.cutIntoLabel, 11, 0, this);
        cutIntoAltButton = new Button3(GameStrings.cutIntoLabel, 21, 0, this);
        actionHandler = new Button3(GameStrings.selectLabel, 10, this);
        new Button3(GameStrings.upgradeLabel, 18, this);
        autoCutButton = new Button3(GameStrings.autoCutLabel, 19, this);
        // Code 28 with option 0 triggers the seven dispatch and with option 1 the four dispatch.
        cutAllMaterialsButton = new Button3(GameStrings.cutAllMaterialsLabel, 28, 0, this);
        cutAllStonesButton = new Button3(GameStrings.cutAllStonesLabel, 28, 1, this);
        functionButton = new Button3(GameStrings.functionLabel, 23, this);
        selectButton2 = new Button3(GameStrings.selectLabel, 24, this);
        selectButton3 = new Button3(GameStrings.selectLabel, 25, this);
        whiteButton = new Button3(GameStrings.whiteLabel, 14, this);
        whiteGreenButton = new Button3(GameStrings.whiteGreenLabel, 15, this);
        sellButton16 = new Button3(GameStrings.sellLabel, 16, this);
        // refreshHover replaces this handler with a code 31 button that carries option 0.
        hoverHandler = new Button3(GameStrings.plusPrefix, 31, this);
    }

    /**
     * The loop repeats only when case 26 rewrites action to 8; every other matched case returns,
     * and an unmatched code leaves through the final break.
     */
    public final void onAction(int action, int option)
    {
        while (true)
        {
            ItemList list;

            switch (action)
            {
                case 0:
                    // Only kinds 4 and 8 are activated; any other kind, or no selection, does
                    // nothing.
                    if (selected != null && (selected.kind == 4 || selected.kind == 8))
                    {
                        selected.activate();
                    }
                    return;
                case 12:
                    GameBootstrap.resetWidgets();
                    if (selected == null)
                    {
                        return;
                    }
                    // A single unit is sent at once; otherwise a quantity popup opens, and its
                    // button carries code 13, which reads the typed text back from sound.
                    if (selected.quantity == 1)
                    {
                        PacketWriter.getInstance().writeBytesAndShorts((byte) 1, selected.dexNumber, selected.kind, (short) 1);
                    }
                    else
                    {
                        sound = GameBootstrap.openPopupMenu(GameStrings.enterQuantityMessage, new Button3(GameStrings.cutIntoLabel, 13, 0, this), selected.displayName);
                    }
                    GameBootstrap.backupWidget = sound;
                    return;

                case 13:
                    if (selected == null)
                    {
                        return;
                    }
                    int count;
                    try
                    {
                        // Negative or non-numeric text becomes 1, while 0 passes through
                        // unchanged: "-3" gives 1, "abc" gives 1, "0" gives 0.
                        if ((count = Integer.parseInt(sound.window.getText())) < 0)
                        {
                            count = 1;
                        }
                    }
                    catch (Exception e)
                    {
                        count = 1;
                    }

                    Monster owned;
                    // The count is capped by the matching entity in AlertDispatcher.entityList, so
                    // typing 50 with 12 owned sends 12. If no entity matches, nothing is sent and
                    // the widgets stay open.
                    if ((owned = Monster.findByKind(selected.kind, selected.dexNumber, AlertDispatcher.entityList)) != null)
                    {
                        if (count > owned.quantity)
                        {
                            count = owned.quantity;
                        }
                        GameBootstrap.resetWidgets();
                        PacketWriter.getInstance().writeBytesAndShorts((byte) 1, selected.dexNumber, selected.kind, (short) count);
                    }

                    return;

                case 7:
                    if (selected == null)
                    {
                        return;
                    }
                    PacketWriter.getInstance().putShortByte(selected.dexNumber, selected.kind);
                    return;

                case 8:
                    if (selected == null)
                    {
                        return;
                    }
                    // The quantity field closes, so the confirmation opened below is on top.
                    GameBootstrap.resetWidgets();
                    // Kind 3 items, and the case with no popup open, keep this default, so they
                    // always confirm a single unit.
                    quantityValue = 1;
                    if (selected.kind != 3 && sound != null)
                    {
                        try
                        {
                            // The int is narrowed to short before the sign test, so 40000 becomes
                            // -25536 and then 1.
                            if ((quantityValue = (short) Integer.parseInt(sound.window.getText())) < 0)
                            {
                                quantityValue = 1;
                            }
                        }
                        catch (Exception e)
                        {
                            quantityValue = 1;
                        }
                        // Typing 9 with 5 in stock confirms 5.
                        if (quantityValue > selected.quantity)
                        {
                            quantityValue = selected.quantity;
                        }
                    }
                    if (option == 0)
                    {
                        int price;
                        if (selected.kind == 3)
                        {
                            // For example, with tileRow 1, yPos 25 and priceFactor 100, the price
                            // is 30 + (2 + 2 + 1) * 100 = 530, unless priceCap is lower. Other
                            // kinds pay per unit, so 4 units at 15 give 60.
                            price = 30 + ((selected.tileRow << 1) + selected.yPos / 10 + 1) * priceFactor;
                            if (price > priceCap)
                            {
                                price = priceCap;
                            }
                        }
                        else
                        {
                            price = quantityValue * unitPrice;
                        }
                        // The format receives quantity, name, price and currency label in that
                        // order. The confirm button uses code 9 with option 0, so the send happens
                        // only after the player accepts.
                        GameBootstrap.openActionScreen(GameMidlet.format(GameStrings.sellConfirmFormat, new String[]{(new StringBuffer()).append(quantityValue).toString(), selected.baseName, (new StringBuffer()).append(price).toString(), GameStrings.beriLabel}), new Button3(GameStrings.sellLabel, 9, 0, this), true);
                    }
                    else
                    {
                        GameBootstrap.openActionScreen(GameMidlet.format(GameStrings.discardConfirmFormat, new String[]{(new StringBuffer()).append(quantityValue).toString(), selected.baseName}), new Button3(GameStrings.discardLabel, 9, 1, this), true);
                    }
                    return;

                case 9:
                    if (selected == null)
                    {
                        return;
                    }
                    // The option becomes the first byte, 0 for sell and 1 for discard, and the
                    // count is the quantityValue stored by case 8.
                    PacketWriter.getInstance().writeBytesAndShorts((byte) option, selected.dexNumber, selected.kind, (short) quantityValue);
                    GameBootstrap.resetWidgets();
                    return;

                case 10:
                    // defaultItems returns null when the selected slot is empty, and then no menu
                    // opens.
                    if ((list = defaultItems()) != null)
                    {
                        GameBootstrap.leftQueue.open(list, 2, GameStrings.menuLabel);
                    }
                    return;

                case 11:
                    if (selected == null)
                    {
                        return;
                    }

                    // Code 11 always sends exactly one unit, whatever the stack size.
                    PacketWriter.getInstance().writeBytesAndShorts((byte) 1, selected.dexNumber, selected.kind, (short) 1);

                    return;
                case 1:
                    list = new ItemList();
                    // Only slots 3 and 4 can be assigned. The label shows slot + 1 (4, 5) with a
                    // pointer, the key name in quantity mode, and 2 * slot + 1 (7, 9) otherwise.
                    for (int slot = 3; slot < 5; ++slot)
                    {
                        Button3 keyButton;
                        if (GameBootstrap.pointerEnabled)
                        {
                            keyButton = new Button3((new StringBuffer()).append(GameStrings.keyPrefix).append(" ").append(slot + 1).toString(), 2, slot, this);
                        }
                        else if (Environment.quantityMode)
                        {
                            keyButton = new Button3((new StringBuffer()).append(GameStrings.keyPrefix).append(" ").append(GameStrings.keyNames[slot]).toString(), 2, slot, this);
                        }
                        else
                        {
                            keyButton = new Button3((new StringBuffer()).append(GameStrings.keyPrefix).append(" ").append((slot << 1) + 1).toString(), 2, slot, this);
                        }
                        list.add(keyButton);
                    }
                    GameBootstrap.leftQueue.open(list, 2, GameStrings.shortcutKeyLabel);
                    return;

                case 2:
                    // Only kind 4 items can be bound. The option is the slot number (3 or 4)
                    // carried by the key buttons from case 1.
                    if (selected == null || selected.kind != 4)
                    {
                        return;
                    }
                    AlertDispatcher.setSlotCell(option, null, selected);
                    HudRenderer.cooldown = 100;
                    return;

                case 14:
                    // Codes 14 and 15 belong to whiteButton and whiteGreenButton; they only gather
                    // the batch and ask for confirmation.
                    collectOwned(items);
                    return;

                case 15:
                    collectUsable(items);
                    return;

                case 16:
                    // Code 16 belongs to the confirmation built by the collect methods.
                    applyToAll();
                    return;

                case 17:
                    list = new ItemList();
                    list.add(whiteButton);
                    list.add(whiteGreenButton);
                    GameBootstrap.leftQueue.open(list, 2, GameStrings.sellManyLabel);
                    return;

                case 18:
                    if (selected == null)
                    {
                        return;
                    }
                    // Sends the selected dexNumber with fixed bytes 1 and 0.
                    PacketWriter.getInstance().sendAction((byte) 1, selected.dexNumber, (byte) 0);
                    return;

                case 19:
                    list = new ItemList();
                    // Options 1 to 4 become the code 20 option; 4 maps to stored mode 0.
                    list.add(new Button3(GameStrings.materialsLabel, 20, 1, this));
                    list.add(new Button3(GameStrings.stoneLabel, 20, 2, this));
                    list.add(new Button3(GameStrings.bothLabel, 20, 3, this));
                    list.add(new Button3(GameStrings.offPrefix, 20, 4, this));
                    GameBootstrap.openActionScreen(GameStrings.autoKeepMaterialsPrompt, list, false);
                    return;

                case 20:
                    if (option == 4)
                    {
                        // Option 4 stores mode 0 and saves it without dispatching anything.
                        AlertDispatcher.modeD = 0;
                        Settings.save();
                        GameBootstrap.resetWidgets();
                        return;
                    }
                    AlertDispatcher.modeD = (byte) option;
                    // The mode is saved before dispatching. Mode 1 runs the seven dispatch, 2 runs
                    // the four dispatch, and 3 runs both.
                    Settings.save();
                    if (AlertDispatcher.modeD == 1 || AlertDispatcher.modeD == 3)
                    {
                        AlertDispatcher.dispatchSevenFromEntities();
                    }
                    if (AlertDispatcher.modeD == 2 || AlertDispatcher.modeD == 3)
                    {
                        AlertDispatcher.dispatchFourFromEntities();
                    }
                    GameBootstrap.resetWidgets();
                    return;

                case 21:
                    if (selected == null)
                    {
                        return;
                    }
                    // With more than one unit, the player chooses between all (code 22) and a
                    // typed quantity (code 12, which opens the quantity popup).
                    if (selected.quantity == 1)
                    {
                        PacketWriter.getInstance().writeBytesAndShorts((byte) 1, selected.dexNumber, selected.kind, (short) 1);
                    }
                    else
                    {
                        list = new ItemList();
                        list.add(new Button3(GameStrings.allLabel, 22, 0, this));
                        list.add(new Button3(GameStrings.quantityLabel, 12, 0, this));
                        GameBootstrap.openActionScreen((new StringBuffer()).append(GameStrings.cutHowManyPrompt).append(selected.displayName).toString(), list, selected.baseName);
                    }
                    return;

                case 22:
                    if (selected == null)
                    {
                        return;
                    }
                    // Option 0 sends the whole stack in one packet; any other option only closes
                    // the widgets.
                    if (option == 0)
                    {
                        PacketWriter.getInstance().writeBytesAndShorts((byte) 1, selected.dexNumber, selected.kind, selected.quantity);
                    }
                    GameBootstrap.resetWidgets();
                    return;

                case 23:
                    list = new ItemList();
                    // These submenus reuse the button objects built in initButtons instead of
                    // creating new ones.
                    list.add(cutAllMaterialsButton);
                    list.add(cutAllStonesButton);
                    list.add(autoCutButton);
                    GameBootstrap.leftQueue.open(list, 2, GameStrings.menuLabel);
                    return;

                case 24:
                    list = new ItemList();
                    list.add(discardButton);
                    GameBootstrap.leftQueue.open(list, 2, GameStrings.menuLabel);
                    return;

                case 25:
                    list = new ItemList();
                    list.add(sellButton);
                    GameBootstrap.leftQueue.open(list, 2, GameStrings.menuLabel);
                    return;

                case 31:
                    // The message and the one-byte record under "SUB_SSITEM" happen only while
                    // lastKey is 0. lastKey becomes 1 even if saving throws, so the message shows
                    // once per run at most.
                    if (GameBootstrap.lastKey == 0)
                    {
                        GameBootstrap.showMessage(GameStrings.compareFeatureMessage);
                        try
                        {
                            FixedTrig.saveBytes("SUB_SSITEM", new byte[]{1});
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        GameBootstrap.lastKey = 1;
                    }
                    if (selected != null)
                    {
                        Monster current;
                        // The slotted monster is looked up by the item's ownerKey turned into a
                        // string; the lookup result is then read for its level.
                        current = (Monster) BattleScene.defaultSlot.monsters.get((new StringBuffer()).append(selected.ownerKey).toString());
                        // Option 0 lists evolutions at the slotted level and labels the handler
                        // with the item's own level. Option 1 lists them without a level and
                        // labels with the slotted level. Each branch sets subCode to the other
                        // branch's value.
                        if (option == 0)
                        {
                            selectedLevel = current.level;
                            overlayItems = Monster.buildEvolutionList(selected, selectedLevel);
                            hoverHandler.label = (new StringBuffer()).append("  +").append(selected.level).toString();
                            hoverHandler.subCode = 1;
                            return;
                        }
                        if (option == 1)
                        {
                            selectedLevel = 0;
                            overlayItems = Monster.buildEvolutionList(selected);
                            hoverHandler.label = (new StringBuffer()).append("  +").append(current.level).toString();
                            hoverHandler.subCode = 0;
                            return;
                        }
                    }

                    return;

                case 26:
                    // kind 3 items skip the quantity input
                    if (selected.kind == 3)
                    {
                        action = 8;
                        continue;
                    }
                    // Both popups confirm through code 8; only the option differs, carrying sell
                    // or discard forward.
                    if (option == 0)
                    {
                        sound = GameBootstrap.openPopupMenu(GameStrings.enterQuantityMessage, new Button3(GameStrings.sellLabel, 8, 0, this), selected.displayName);
                    }
                    else
                    {
                        sound = GameBootstrap.openPopupMenu(GameStrings.enterQuantityMessage, new Button3(GameStrings.discardLabel, 8, 1, this), selected.displayName);
                    }
                    GameBootstrap.backupWidget = sound;
                    return;

                case 27:
                    if (selected == null)
                    {
                        return;
                    }
                    // In tab 5, kind 3 items are sent at once as one unit under byte 10 and the
                    // current hoverIndex. Other kinds go through the quantity popup to code 30
                    // with option 1.
                    if (selected.kind == 3)
                    {
                        PacketWriter.getInstance().writeMixed((byte) 10, hoverIndex, selected.dexNumber, selected.kind, (short) 1);
                        return;
                    }
                    sound = GameBootstrap.openPopupMenu(GameStrings.enterQuantityMessage, new Button3(GameStrings.sellLabel, 30, 1, this), selected.displayName);
                    GameBootstrap.backupWidget = sound;
                    return;

                case 34:
                {
                    // These four codes read the entry at selection directly rather than selected.
                    Monster item = (Monster) items.get(selection);
                    // The first byte is 1 for use and 0 for unequip.
                    PacketWriter.getInstance().writePair((byte) 1, item.dexNumber);
                    return;
                }
                case 35:
                {
                    Monster item = (Monster) items.get(selection);
                    PacketWriter.getInstance().writePair((byte) 0, item.dexNumber);
                    return;
                }
                case 32:
                {
                    Monster item = (Monster) items.get(selection);
                    // The second byte is 1 for use and 0 for unequip, and the item is identified
                    // by tileId.
                    PacketWriter.getInstance().applyToSlot((byte) 2, (byte) 1, item.tileId);
                    return;
                }
                case 33:
                {
                    Monster item = (Monster) items.get(selection);
                    PacketWriter.getInstance().applyToSlot((byte) 2, (byte) 0, item.tileId);
                    return;
                }
                case 28:
                    // Any option other than 0 or 1 does nothing.
                    if (option == 0)
                    {
                        AlertDispatcher.dispatchSevenFromEntities();
                    }
                    if (option != 1)
                    {
                        return;
                    }
                    AlertDispatcher.dispatchFourFromEntities();
                    return;

                case 29:
                    // Confirms through code 30 with option 0, which sends an amount without any
                    // selected item.
                    sound = GameBootstrap.openPopupMenu(GameStrings.sellBeryPrompt, new Button3(GameStrings.sellLabel, 30, 0, this), GameStrings.beriLabel);

                    GameBootstrap.backupWidget = sound;
                    return;
                case 30:
                    // Widgets close before parsing. The parsed amount follows the same rule as
                    // code 13: negative or unreadable text gives 1.
                    GameBootstrap.resetWidgets();
                    int amount;
                    try
                    {
                        if ((amount = Integer.parseInt(sound.window.getText())) < 0)
                        {
                            amount = 1;
                        }
                    }
                    catch (Exception e)
                    {
                        amount = 1;
                    }
                    if (option == 0)
                    {
                        // Option 0 sends fixed values, dexNumber 0 and kind 4, while option 1
                        // sends the selected item with the typed amount.
                        PacketWriter.getInstance().writeMixed((byte) 10, hoverIndex, (short) 0, (byte) 4, (short) amount);
                    }
                    else
                    {
                        if (selected == null)
                        {
                            return;
                        }
                        PacketWriter.getInstance().writeMixed((byte) 10, hoverIndex, selected.dexNumber, selected.kind, (short) amount);
                    }
                    return;
            }
            break;
        }
    }

    /**
     * Sends one packet per batched item, each with first byte 0 and quantity 1, then closes the
     * widgets.
     */
    private static void applyToAll()
    {
        for (int i = 0; i < pending.size(); ++i)
        {
            Monster item = (Monster) pending.get(i);
            PacketWriter.getInstance().writeBytesAndShorts((byte) 0, item.dexNumber, item.kind, (short) 1);
        }
        GameBootstrap.resetWidgets();
    }

    /**
     * Collects kind 3 items with tileRow 0 and ownerKey from 0 to 5. With three matches the prompt
     * reads the prefix, "3", the item word and the white label, and confirming runs code 16.
     */
    private static void collectOwned(ItemList items)
    {
        Monster item;
        pending.clear();
        for (int i = 0; i < items.size(); ++i)
        {
            if ((item = (Monster) items.get(i)).kind == 3 && item.tileRow == 0 && item.ownerKey >= 0 && item.ownerKey <= 5)
            {
                pending.add(item);
            }
        }
        if (pending.size() > 0)
        {
            GameBootstrap.openActionScreen((new StringBuffer()).append(GameStrings.sellPrefix).append(pending.size()).append(" ").append(GameStrings.itemWord).append(" ").append(GameStrings.whiteLabel).append("?").toString(), sellButton16, true);
        }
        else
        {
            GameBootstrap.showMessage(GameStrings.noWhiteItemMessage);
        }
    }

    /**
     * Same filter as collectOwned, except that tileRow may be 0 or 1, so it picks up a superset of
     * that batch.
     */
    private static void collectUsable(ItemList items)
    {
        Monster item;
        pending.clear();
        for (int i = 0; i < items.size(); ++i)
        {
            if ((item = (Monster) items.get(i)).kind == 3 && (item.tileRow == 0 || item.tileRow == 1) && item.ownerKey >= 0 && item.ownerKey <= 5)
            {
                pending.add(item);
            }
        }
        if (pending.size() > 0)
        {
            GameBootstrap.openActionScreen((new StringBuffer()).append(GameStrings.sellPrefix).append(pending.size()).append(" ").append(GameStrings.itemWord).append(" ").append(GameStrings.whiteGreenLabel).append("?").toString(), sellButton16, true);
        }
        else
        {
            GameBootstrap.showMessage(GameStrings.noWhiteGreenMessage);
        }
    }

    /**
     * Makes the entry at selection the current item and asks it for the menu of this tab. Tab 0
     * also refreshes the evolution overlay, and tab 5 always appends the sell-bery button,
     * creating a list if createItems gave none. It returns null, leaving selected unchanged, when
     * the slot is empty.
     */
    public final ItemList defaultItems()
    {
        ItemList items = null;
        Monster item;
        if ((item = (Monster) this.items.get(selection)) != null)
        {
            selected = item;
            items = selected.createItems(tabType);
            if (tabType == 0)
            {
                overlayItems = Monster.buildEvolutionList(selected);
            }
            if (tabType == 5)
            {
                if (items == null)
                {
                    items = new ItemList();
                }
                items.add(sellBeryButton);
            }
        }
        return items;
    }

    /**
     * Shows the compare handler only for a kind 3 item whose evolution stage equals the slot's
     * bodyType2 or is at most 0, and whose level differs from the slotted monster with the same
     * ownerKey. In every other case the handler is parked at (-50, -50) with an empty label.
     */
    public final void refreshHover()
    {
        Monster slotted;
        int offsetY;
        selectedLevel = 0;
        if (selected != null && selected.kind == 3 && (selected.evolutionStage == BattleScene.defaultSlot.bodyType2 || selected.evolutionStage <= 0))
        {
            slotted = (Monster) BattleScene.defaultSlot.monsters.get((new StringBuffer()).append(selected.ownerKey).toString());

            if (selected != null && slotted != null && selected.level != slotted.level)
            {
                hoverHandler = new Button3(GameStrings.plusPrefix, 31, 0, this);
                // The icon sits 10 pixels inside the entry's top-right corner: x is popupX +
                // maxHeight - 10, and y is popupY + drawHeight - scrollOffset - 10.
                offsetY = selected.drawHeight - selected.scrollOffset;
                hoverHandler.setTile(popupX + selected.maxHeight - 10, popupY + offsetY - 10, PanelRenderer.iconFiftyOne, (new StringBuffer()).append("  +").append(slotted.level).toString());
                return;
            }
            if (hoverHandler != null)
            {
                hoverHandler.setTile(-50, -50, PanelRenderer.iconFiftyOne, "");
            }
        }
        else
        {
            if (hoverHandler != null)
            {
                hoverHandler.setTile(-50, -50, PanelRenderer.iconFiftyOne, "");
            }
        }
    }

    /**
     * The value is used as an entry count to size the scroll range. With 10 entries, 4 columns,
     * rowHeight 20, innerHeight 50 and padding 4, there are (9 / 4 + 1) = 3 rows, so the range is
     * 60 - 50 + 4 = 14. A value of 0 still counts one row, because -1 / 4 truncates to 0.
     */
    public final void setScrollOffset(int value)
    {
        scrollOffset = value;
        int range = ((scrollOffset - 1) / ListView.columns + 1) * ChatPanel2.rowHeight - innerHeight + padding;
        scroller = new ScrollDynamics(contentX, contentY, innerWidth, innerHeight, range, true);
        // The tooltip sits just right of the content area and is inset by padding at the top and
        // bottom.
        tooltip.setBounds(contentX + innerWidth + padding, contentY + padding / 2, innerHeight - (padding << 1));
    }

    /**
     * Marks the matching entry with tileRow 1 and all others with tileRow 0, matching on dexNumber
     * for tab 7 and on tileId otherwise. The last match becomes the selection, and with no match
     * the selection is kept. This rewrites the tileRow that the collect filters and the kind 3
     * price depend on.
     */
    public final void selectBySize(short size)
    {
        (new StringBuffer()).append("Use ").append(size).append(" size Shop ").append(items.size());
        for (int i = 0; i < items.size(); ++i)
        {
            Monster item = (Monster) items.get(i);
            if (tabType == 7)
            {
                if (item.dexNumber == size)
                {
                    selection = i;
                    item.tileRow = 1;
                }
                else
                {
                    item.tileRow = 0;
                }
            }
            else if (item.tileId == size)
            {
                selection = i;
                item.tileRow = 1;
            }
            else
            {
                item.tileRow = 0;
            }
        }
        GameBootstrap.dragging = false;
        // The menu is rebuilt for the new selection, which also refreshes selected through
        // defaultItems.
        setEntries(defaultItems());
    }
}
