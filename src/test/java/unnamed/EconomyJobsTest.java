package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import gameserver.StandInServer;
import org.junit.Test;

// Economy jobs (JOBS.md D) through the client's own panels against the stand-in server, started
// in-process on a free port, with a character in the world.
public class EconomyJobsTest extends WorldSetup {

    private static Monster inBag(short dexNumber) {
        return Monster.findByKind((byte) 4, dexNumber, AlertDispatcher.defaultMode);
    }

    // The market tab's list and its row pick, private to the panel.
    private static ItemList listed(InventoryPanel2 tab) throws Exception {
        java.lang.reflect.Field f = InventoryPanel2.class.getDeclaredField("items");
        f.setAccessible(true);
        return (ItemList) f.get(tab);
    }

    private static void select(InventoryPanel2 tab, int row) throws Exception {
        tab.selection = row;
        java.lang.reflect.Method m = InventoryPanel2.class.getDeclaredMethod("resetSelection");
        m.setAccessible(true);
        m.invoke(tab);
    }

    private static int count(InventoryPanel2 tab) {
        try {
            ItemList items = listed(tab);
            return items == null ? -1 : items.size();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private Tower openShop() throws Exception {
        PacketWriter.getInstance().writeSlotPosition(StandInServer.SHOP_NPC);
        assertTrue(pump(() -> GameBootstrap.midSprite != null && GameBootstrap.midSprite.current instanceof Tower));
        return (Tower) GameBootstrap.midSprite.current;
    }

    // Five of the shop's first goods (potions, id 1) bought into the bag.
    private void buyFivePotions() throws Exception {
        Tower shop = openShop();
        shop.selection = 0;
        shop.defaultItems();
        shop.onAction(14, 5);
        assertTrue(pump(() -> inBag((short) 1) != null));
    }

    // Job 32: a shopkeeper's goods open in the shop; buying 5 puts them in the bag and takes the beri.
    @Test
    public void shopSellsIntoTheBag() throws Exception {
        Tower shop = openShop();
        shop.selection = 1;
        shop.defaultItems();
        assertEquals("Energy potion", shop.selected.baseName);
        long beri = BattleScene.defaultSlot.sessionStart;
        shop.onAction(14, 5);
        assertTrue(pump(() -> inBag((short) 2) != null));
        assertEquals(5, inBag((short) 2).quantity);
        assertEquals(beri - 5 * shop.selected.friendship, BattleScene.defaultSlot.sessionStart);
    }

    // Job 33: the shop's sell tab (bag tab type 5) sells back (with no quantity entered: one).
    @Test
    public void sellTabSellsFromTheBag() throws Exception {
        buyFivePotions();
        Button sell = GameBootstrap.thirdButtons;
        while (sell.selection < sell.items.size() && sell.items.get(sell.selection) != inBag((short) 1)) {
            sell.selection++; // the bag's row with the potions
        }
        assertTrue(sell.defaultItems().size() > 0);
        sell.onAction(27, 0); // Sell: the quantity form
        assertTrue(GameBootstrap.backupWidget == sell.sound);
        long beri = BattleScene.defaultSlot.sessionStart;
        sell.onAction(30, 1);
        assertTrue(GameBootstrap.backupWidget == null); // closed, so the answer is not drawn under it
        assertTrue(pump(() -> inBag((short) 1).quantity == 4));
        assertEquals(beri + 50, BattleScene.defaultSlot.sessionStart);
    }

    // Job 33: gear in the sell tab offers Sell, which sells the piece at once at the gear price.
    @Test
    public void sellTabSellsGear() throws Exception {
        openShop();
        Button sell = GameBootstrap.thirdButtons;
        sell.selection = gearAt("Iron sword");
        assertTrue(sell.defaultItems().get(0) == sell.sellButton5);
        long beri = BattleScene.defaultSlot.sessionStart;
        sell.onAction(27, 0);
        assertTrue(pump(() -> gearAt("Iron sword") < 0 && BattleScene.defaultSlot.sessionStart == beri + 50));
    }

    // Job 20: the bag's Discard and Sell ask a quantity; the field's button closes the field and
    // asks to confirm (so the question is on top), and the confirm sends op 45. Zero takes nothing.
    @Test
    public void bagDiscardsAndSellsAQuantity() throws Exception {
        buyFivePotions();
        Button bag = GameBootstrap.firstButtons = new Button(GameStrings.inventoryLabel, AlertDispatcher.defaultMode, (byte) 0, ChatPanel2.panelX);
        bag.initButtons();
        long beri = BattleScene.defaultSlot.sessionStart;
        while (bag.items.get(bag.selection) != inBag((short) 1)) {
            bag.selection++;
        }
        bag.defaultItems();
        int[][] steps = {{1, 2, 3}, {1, 0, 3}, {0, 2, 1}}; // option, typed amount, potions left
        for (int[] step : steps) {
            bag.onAction(26, step[0]);
            assertTrue(GameBootstrap.backupWidget == bag.sound);
            bag.sound.window.setText(String.valueOf(step[1]));
            bag.onAction(8, step[0]);
            assertTrue(GameBootstrap.backupWidget == null && GameBootstrap.activeWidget instanceof ActionScreen);
            bag.onAction(9, step[0]);
            assertTrue("left " + step[2], pump(() -> inBag((short) 1) != null && inBag((short) 1).quantity == step[2]));
        }
        assertTrue(pump(() -> BattleScene.defaultSlot.sessionStart == beri + 100)); // two sold at 50
    }

    private static int gearAt(String name) {
        for (int i = 0; i < AlertDispatcher.defaultMode.size(); i++) {
            Monster item = (Monster) AlertDispatcher.defaultMode.get(i);
            if (item instanceof Lesson && name.equals(item.baseName)) {
                return i;
            }
        }
        return -1;
    }

    // Job 20: gear comes into the bag with its sheet (Lesson) and offers Use (wear) and Sell; a
    // piece of another level than the one worn in its slot shows the compare button and the stat
    // difference; selling it asks at the price the stand-in pays, with no quantity box.
    @Test
    public void bagGearIsWornComparedAndSold() throws Exception {
        Button bag = GameBootstrap.firstButtons = new Button(GameStrings.inventoryLabel, AlertDispatcher.defaultMode, (byte) 0, ChatPanel2.panelX);
        bag.initButtons();
        bag.selection = gearAt("Wooden sword");
        ItemList buttons = bag.defaultItems();
        assertTrue(buttons.get(0) == bag.useAltButton && buttons.get(1) == bag.sellButton);
        bag.onAction(7, 0);
        assertTrue(pump(() -> gearAt("Wooden sword") < 0 && BattleScene.defaultSlot.monsters.get("0") instanceof Lesson));

        bag.selection = gearAt("Iron sword");
        bag.defaultItems();
        bag.refreshHover();
        assertEquals("  +0", bag.hoverHandler.label);
        assertEquals("+16", ((LabelEntry) bag.overlayItems.get(bag.overlayItems.size() - 1)).text);

        long beri = BattleScene.defaultSlot.sessionStart;
        bag.onAction(26, 0);
        String asked = String.join("", ((ActionScreen) GameBootstrap.activeWidget).labels).replace(" ", "");
        assertTrue(asked, asked.contains("1Ironsword") && asked.contains("50" + GameStrings.beriLabel));
        bag.onAction(9, 0);
        assertTrue(pump(() -> gearAt("Iron sword") < 0 && BattleScene.defaultSlot.sessionStart == beri + 50));
    }

    // Job 20: the equipment tab's stat box prints the values the stats bring (attack 10, defense 5).
    @Test
    public void equipmentTabStatBoxShowsTheStats() throws Exception {
        assertTrue(pump(() -> AlertDispatcher.labels.length == 6 && "10".equals(AlertDispatcher.labels[0])));
        assertEquals("5", AlertDispatcher.labels[2]);
    }

    // Job 20: on a keypad phone the equipment tab's picked slot is outlined in white, and what
    // lies in the slot still shows inside the outline.
    @Test
    public void equipmentTabOutlinesThePickedSlot() throws Exception {
        WorldSetup.headlessDevice();
        GameAssets.initAssets();
        GameAssets.loadAssets();
        boolean pointer = GameBootstrap.pointerEnabled;
        Dialog layout = GameBootstrap.screenLayout;
        Link mode = GameBootstrap.currentMode;
        GameBootstrap.pointerEnabled = false; // the keypad phone's tab starts on slot 0
        phoneScreen();
        new ChatPanel2().layoutPanel(); // the panels' size on this screen, as the canvas sets it
        KeypadScreen equipment = new KeypadScreen(GameStrings.equipmentLabel);
        GameBootstrap.screenLayout = new Dialog(ChatPanel2.panelX);
        GameBootstrap.screenLayout.level = 1; // the keys move in the tab
        GameBootstrap.currentMode = GameBootstrap.screenLayout;
        javax.microedition.lcdui.Image screen = javax.microedition.lcdui.Image.createImage(RenderCanvas.screenWidth, RenderCanvas.screenHeight);
        GraphicsPainter painter = new GraphicsPainter();
        painter.graphics = screen.getGraphics();
        try {
            equipment.draw(painter);
        } finally {
            GameBootstrap.pointerEnabled = pointer;
            GameBootstrap.screenLayout = layout;
            GameBootstrap.currentMode = mode;
        }
        int[] edge = new int[1];
        int[] inside = new int[1];
        screen.getRGB(edge, 0, 1, KeypadScreen.gridPositions[0][0], KeypadScreen.gridPositions[0][1] + 5, 1, 1);
        screen.getRGB(inside, 0, 1, KeypadScreen.gridPositions[0][0] + 5, KeypadScreen.gridPositions[0][1] + 5, 1, 1);
        assertEquals(-1, edge[0]);
        assertTrue(Integer.toHexString(inside[0]), inside[0] != -1);
    }

    // Job 20: an HP potion used from the bag while hurt (a bandit struck back) heals the hero and
    // takes one from the bag.
    @Test
    public void hpPotionHealsTheHurtHero() throws Exception {
        FixedTrig.initTables(); // the world's figures move
        buyFivePotions();
        ItemList bandit = new ItemList();
        bandit.add(new SpriteInfo((short) 1, (byte) 1));
        PacketWriter.getInstance().writeEntityList((short) 1, (byte) 1, bandit);
        assertTrue(pump(() -> {
            GameBootstrap.animator.update(); // the world applies the HP it hears
            return BattleScene.defaultSlot.baseEnergy < 100;
        }));
        int hurt = BattleScene.defaultSlot.baseEnergy;
        ((ItemDef2) inBag((short) 1)).activate();
        assertTrue(pump(() -> {
            GameBootstrap.animator.update();
            return BattleScene.defaultSlot.baseEnergy > hurt && inBag((short) 1).quantity == 4;
        }));
    }

    // Job 34: the market opens with its tabs; refresh lists the offers, buying one puts it in the
    // own stall as bought, and taking it back puts it in the bag; the emptied stall, updated, offers
    // its update button alone.
    @Test
    public void marketBuyAndTakeBack() throws Exception {
        PacketWriter.getInstance().writeSlotPosition(StandInServer.MARKET_NPC);
        assertTrue(pump(() -> InventoryPanel2.find((byte) 3) != null));
        InventoryPanel2 offers = (InventoryPanel2) GameBootstrap.lowSprite.current;
        offers.onAction(2, 0);
        assertTrue(pump(() -> count(offers) == StandInServer.MARKET_PAGE));
        select(offers, 0);
        Monster offer = (Monster) listed(offers).get(0);
        offers.onAction(0, 0);
        InventoryPanel2 stall = InventoryPanel2.find((byte) 3);
        GameBootstrap.lowSprite.index = 1;
        GameBootstrap.lowSprite.loadDialog();
        stall.onAction(2, 0);
        assertTrue(pump(() -> count(stall) == 1));
        assertEquals(4, ((Monster) listed(stall).get(0)).sortIndex);
        select(stall, 0);
        stall.onAction(3, 0);
        assertTrue(pump(() -> inBag(offer.dexNumber) != null));
        assertEquals(offer.quantity, inBag(offer.dexNumber).quantity);
        assertNotNull(offer.baseName);
        stall.onAction(2, 0);
        assertTrue(pump(() -> count(stall) == -1));
        java.lang.reflect.Field f = InventoryPanel2.class.getDeclaredField("widgets");
        f.setAccessible(true);
        ItemList buttons = (ItemList) f.get(stall);
        assertEquals(1, buttons.size());
        assertEquals(GameStrings.updateLabel, ((Button3) buttons.get(0)).label);
    }

    // Job 34, pages: the Page button lists the tab's pages (BoardView mode 1); picking the last
    // lists the offers past the first pages.
    @Test
    public void marketPagePicksTheNextOffers() throws Exception {
        PacketWriter.getInstance().writeSlotPosition(StandInServer.MARKET_NPC);
        assertTrue(pump(() -> InventoryPanel2.find((byte) 0) != null));
        InventoryPanel2 offers = (InventoryPanel2) GameBootstrap.lowSprite.current;
        offers.onAction(2, 0);
        assertTrue(pump(() -> count(offers) == StandInServer.MARKET_PAGE));
        Monster first = (Monster) listed(offers).get(0);
        GameBootstrap.activeWidget = null;
        offers.onAction(1, 0);
        assertTrue(pump(() -> GameBootstrap.activeWidget instanceof BoardView));
        BoardView pages = (BoardView) GameBootstrap.activeWidget;
        assertEquals(GameStrings.pageLabelPrefix, pages.text);
        pages.offsetY = 2;
        pages.onAction(0, 0);
        assertTrue(pump(() -> count(offers) == 2));
        assertTrue(((Monster) listed(offers).get(0)).height != first.height);
    }

    // Job 34, gear: the picked page closes the picker; a gear lot (no piece worn to compare it
    // with) bought waits in the own stall, is put up for sale (Bán), stopped (Dừng bán) and taken
    // back; the emptied stall is shown as no list, with its update button.
    @Test
    public void marketGearLotInTheOwnStall() throws Exception {
        PacketWriter.getInstance().writeSlotPosition(StandInServer.MARKET_NPC);
        assertTrue(pump(() -> InventoryPanel2.find((byte) 3) != null));
        InventoryPanel2 offers = (InventoryPanel2) GameBootstrap.lowSprite.current, stall = InventoryPanel2.find((byte) 3);
        offers.onAction(1, 0);
        assertTrue(pump(() -> GameBootstrap.activeWidget instanceof BoardView));
        ((BoardView) GameBootstrap.activeWidget).offsetY = 1;
        ((BoardView) GameBootstrap.activeWidget).onAction(0, 0);
        assertTrue(GameBootstrap.activeWidget == null);
        assertTrue(pump(() -> count(offers) == StandInServer.MARKET_PAGE));
        select(offers, 1);
        GameBootstrap.pointerEnabled = true; // the touch popup compares the gear with the piece worn (none)
        for (int i = 0; i < 5; i++) {
            offers.tickIdle();
        }
        GameBootstrap.pointerEnabled = false;
        offers.onAction(0, 0);
        GameBootstrap.lowSprite.index = 1;
        GameBootstrap.lowSprite.loadDialog();
        int[] steps = {6, 1, 5, 0}; // Bán lists it again (status 1), Dừng bán stops it (0)
        for (int i = 0; i < steps.length; i += 2) {
            int status = steps[i + 1];
            assertTrue(pump(() -> count(stall) == 1));
            select(stall, 0);
            assertEquals(3, ((Monster) listed(stall).get(0)).kind);
            stall.onAction(steps[i], 0);
            assertTrue(pump(() -> {
                try {
                    return ((Monster) listed(stall).get(0)).sortIndex == status;
                } catch (Exception e) {
                    return false;
                }
            }));
        }
        select(stall, 0);
        stall.onAction(3, 0);
        assertTrue(pump(() -> count(stall) == -1));
    }

    // The message box the server's MESSAGE opened holds the text (wrapped; spaces dropped).
    private static boolean shown(String part) {
        if (!(GameBootstrap.activeWidget instanceof ActionScreen)) {
            return false;
        }
        String[] lines = ((ActionScreen) GameBootstrap.activeWidget).labels;
        return lines != null && String.join("", lines).replace(" ", "").contains(part.replace(" ", ""));
    }

    // Job 39: the side menu's top-up entry (11) opens the form (case 36), which sends serial and
    // PIN (case 37, op 18) and closes; the stand-in answers it as a card (even without a PIN),
    // bills nothing and says so.
    @Test
    public void topUpAnswersNotPaid() throws Exception {
        BattleScene scene = GameBootstrap.animator;
        ScrollMenu.getInstance().onAction(11, 0);
        PopupMenu form = (PopupMenu) GameBootstrap.backupWidget;
        assertEquals(GameStrings.serialNames.length, form.items.length);
        form.items[0].setText("123456789012");
        form.items[1].setText("");
        scene.onAction(37, 0);
        assertTrue(GameBootstrap.backupWidget == null);
        assertTrue(pump(() -> shown("not paid")));
    }

    private static short worn(int slot) {
        Monster m = (Monster) BattleScene.defaultSlot.monsters.get(String.valueOf(slot));
        return m == null ? -1 : m.dexNumber;
    }

    // Job 41: a gear set keeps what is worn; after other gear is put on, case 48 wears the set again.
    @Test
    public void gearSetIsWornAgain() throws Exception {
        short sword = 7, other = 8; // the stand-in's two weapons, after its six potions
        PacketWriter.getInstance().putShortByte(sword, (byte) 3);
        assertTrue(pump(() -> worn(0) == sword));
        AlertDispatcher.slots.clear();
        SlotState set = new SlotState();
        set.setOwner((byte) 0);
        AlertDispatcher.slots.add(set);
        PacketWriter.getInstance().putShortByte(other, (byte) 3);
        assertTrue(pump(() -> worn(0) == other));
        GameBootstrap.animator.onAction(48, 0);
        assertTrue(pump(() -> worn(0) == sword));
        assertNotNull(Monster.findByKind((byte) 3, other, AlertDispatcher.defaultMode));
    }

    // Job 35: the auction opens from the menu (case 59); a bid takes the beri and marks the lot as
    // held; a buyout sells it, and the buyer then receives the goods into the bag.
    @Test
    public void auctionBidBuyAndReceive() throws Exception {
        AuctionScreen.instance = null;
        GameBootstrap.animator.onAction(59, 0);
        assertTrue(pump(() -> AuctionScreen.instance != null));
        AuctionScreen auction = AuctionScreen.instance;
        ChatEntry first = (ChatEntry) auction.items.get(0), second = (ChatEntry) auction.items.get(1);
        long beri = BattleScene.defaultSlot.sessionStart;
        int bid = first.sprite.bidValue;
        auction.onAction(7, 0);
        assertTrue(pump(() -> first.extra == 1));
        assertTrue(first.sprite.bidValue > bid);
        assertTrue(pump(() -> BattleScene.defaultSlot.sessionStart == beri - first.sprite.bidValue));
        auction.onAction(8, 1);
        assertTrue(pump(() -> second.sprite.timeLeft == -1 && second.extra == 1));
        auction.onAction(9, 1);
        assertTrue(pump(() -> inBag(second.sprite.dexNumber) != null && second.extra == 0));
    }

    // Job 35: an auction the server opens with no lots closes with its Close button (code 2),
    // which sends the close request and hands the screen back to the scene.
    @Test
    public void emptyAuctionCloses() throws Exception {
        handler.enqueue(new StreamBuffer(MessageHandler.AUCTION, new byte[] { MessageHandler.AUCTION_LOTS, 0 }));
        handler.process();
        AuctionScreen auction = AuctionScreen.instance;
        assertTrue(GameBootstrap.currentMode == auction && auction.items.size() == 0);
        auction.confirmButton.press();
        assertTrue(GameBootstrap.currentMode == GameBootstrap.animator);
    }

    // Bag and shop grids: the open window ticks its tab, so after a pick the tab goes idle and
    // shows the item's detail and quantities (ListView draws them only when idle).
    @Test
    public void openTabGoesIdleAfterAPick() throws Exception {
        Tower shop = openShop();
        FixedTrig.initTables(); // the world behind the window moves its walkers
        shop.isIdle = false;
        for (int i = 0; i < 60 && !shop.isIdle; i++) {
            GameBootstrap.midSprite.update();
        }
        assertTrue("idle " + shop.idleTicks + " of " + ChatPanel2.idleLimit, shop.isIdle);
    }

    // Job 40: the wanted board opens the most-wanted list; a poster's Receive takes the hunt; when
    // the bandit falls its poster comes back and Reward pays the bounty into the bag.
    @Test
    public void wantedHuntPaysTheBounty() throws Exception {
        GameWindow.instance = null;
        if (HudRenderer.hudImages == null) {
            HudRenderer.hudImages = new Sprite[4]; // the window reads them only to draw
        }
        PacketWriter.getInstance().writeSlotPosition(StandInServer.WANTED_NPC);
        assertTrue(pump(() -> GameWindow.instance != null && GameBootstrap.currentMode == GameWindow.instance));
        GameWindow board = GameWindow.instance;
        assertEquals(3, board.items.size());
        board.selectedIndex = 1;
        board.onSelect();
        ButtonBar.instance = null;
        board.onAction(20, 0);
        assertTrue(pump(() -> ButtonBar.instance != null));
        assertEquals("Sea bandit 2", board.selectedItem.owner.label2);
        ButtonBar.instance.onAction(0, 0);
        ItemList targets = new ItemList();
        targets.add(new SpriteInfo((short) 2, (byte) 1));
        ButtonBar receive = ButtonBar.instance;
        for (int i = 0; i < 12 && ButtonBar.instance == receive; i++) {
            BattleScene.networkPackets.clear();
            PacketWriter.getInstance().writeEntityList((short) 1, (byte) 1, targets);
            pump(() -> BattleScene.networkPackets.size() > 0);
            pump(() -> ButtonBar.instance != receive || BattleScene.networkPackets.size() > 1);
        }
        assertTrue(ButtonBar.instance != receive && ButtonBar.instance.kind == 4);
        long beri = BattleScene.defaultSlot.sessionStart;
        ButtonBar.instance.onAction(2, 0);
        assertTrue(pump(() -> BattleScene.defaultSlot.sessionStart == beri + board.selectedItem.owner.iconId));
    }

    // Job 40: an entry of the wanted window's menu (Chức Năng → Đã Nhận) closes the menu over the
    // list it asks for, whose close leads back to the world.
    @Test
    public void wantedMenuEntryClosesTheMenu() throws Exception {
        GameWindow.instance = null;
        if (HudRenderer.hudImages == null) {
            HudRenderer.hudImages = new Sprite[4];
        }
        PacketWriter.getInstance().writeSlotPosition(StandInServer.WANTED_NPC);
        assertTrue(pump(() -> GameWindow.instance != null && GameBootstrap.currentMode == GameWindow.instance));
        GameWindow board = GameWindow.instance;
        board.onShow();
        ItemList entries = ((ActionScreen) GameBootstrap.activeWidget).items;
        ((Button3) entries.get(entries.size() - 1)).press();
        assertTrue(pump(() -> GameWindow.instance != board));
        assertEquals(null, GameBootstrap.activeWidget);
        GameWindow.instance.onAction(2, 0);
        assertTrue(GameBootstrap.currentMode == GameBootstrap.animator);
    }

    // The reward lists' banner icons, which a list only counts (an empty strip).
    private static void bannerIcons() throws Exception {
        if (PanelRenderer.iconForty == null) {
            PanelRenderer.iconForty = WorldSetup.allocate(TileGrid.class);
        }
    }

    // Job 42: the menu's Pet entry (case 65) asks for the collection, which opens listing the pets.
    @Test
    public void petMenuShowsTheCollection() throws Exception {
        bannerIcons();
        GameBootstrap.backupWidget = null;
        GameBootstrap.animator.onAction(65, 0);
        assertTrue(pump(() -> GameBootstrap.backupWidget instanceof MenuPanel2));
        assertEquals(GameStrings.strPetCollection, ((MenuPanel2) GameBootstrap.backupWidget).text);
        // Close (code 10) takes the collection off the screen and gives the input back.
        ((MenuPanel2) GameBootstrap.backupWidget).closeWidget.press();
        assertTrue(GameBootstrap.backupWidget == null && GameBootstrap.activeWidget == null);
    }

    private static int potions() {
        int n = 0;
        for (short dex = 1; dex < StandInServer.CHEST_DEX - 4; dex++) { // the six potions
            n += inBag(dex) == null ? 0 : inBag(dex).quantity;
        }
        return n;
    }

    // Job 38: using a treasure chest from the bag lists what it held (a MenuPanel2 reward list)
    // and puts it in the bag; "open next" (code 11) opens the last chest, after which none is left
    // to offer.
    @Test
    public void chestRewardsGoIntoTheBag() throws Exception {
        short chestDex = (short) StandInServer.CHEST_DEX;
        assertTrue(pump(() -> inBag(chestDex) != null && inBag(chestDex).rankIndex == 3));
        bannerIcons();
        GameBootstrap.backupWidget = null;
        ((ItemDef2) inBag(chestDex)).activate();
        assertTrue(pump(() -> GameBootstrap.backupWidget instanceof MenuPanel2 && potions() > 0));
        MenuPanel2 first = (MenuPanel2) GameBootstrap.backupWidget;
        assertEquals(2, first.items.size()); // open next, close
        int had = potions();
        first.onAction(11, 0);
        assertTrue(pump(() -> GameBootstrap.backupWidget instanceof MenuPanel2 && inBag(chestDex) == null));
        assertTrue(potions() > had);
        assertEquals(1, ((MenuPanel2) GameBootstrap.backupWidget).items.size());
    }


    private ActionPanel2 openSmith() throws Exception {
        ActionPanel2.instance = null;
        phoneScreen();
        PacketWriter.getInstance().writeSlotPosition(StandInServer.SMITH_NPC);
        assertTrue(pump(() -> ActionPanel2.instance != null));
        return ActionPanel2.instance;
    }

    // Job 37: the smith opens the enhance panel; the gear put in fills slot 0, enhancing costs beri
    // and plays the result, after which the gear comes back in slot 0 at the level the text told.
    @Test
    public void enhanceRaisesTheGearByChance() throws Exception {
        ActionPanel2 panel = openSmith();
        assertTrue(GameBootstrap.currentMode == panel);
        Monster gear = Monster.findByKind((byte) 3, (short) 7, AlertDispatcher.entityList);
        while (AlertDispatcher.entityList.get(panel.selectedIndex) != gear) {
            panel.selectedIndex++;
        }
        panel.ensureVisible();
        panel.listener.press();
        assertTrue(pump(() -> ActionPanel2.units[0] != null));
        assertEquals(7, ActionPanel2.units[0].dexNumber);
        assertEquals(0, ActionPanel2.units[0].level);
        long beri = BattleScene.defaultSlot.sessionStart;
        panel.secondaryButton.press();
        assertTrue(pump(() -> panel.phase6 != 0));
        assertEquals(beri - StandInServer.UPGRADE_COST, BattleScene.defaultSlot.sessionStart);
        boolean ok = panel.phase6 == 1;
        // past the linking animation (its images need the phone's display): the held result
        panel.phase6 = 3;
        for (int i = 0; i < 30 && panel.phase6 != 0; i++) {
            panel.tick();
        }
        assertEquals(ok ? "Enhanced to +1." : "The enhance failed.", panel.label2);
        assertTrue(pump(() -> ActionPanel2.units[0] != null));
        assertEquals(ok ? 1 : 0, ActionPanel2.units[0].level);
    }
}
