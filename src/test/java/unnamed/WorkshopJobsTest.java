package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import gameserver.StandInServer;
import org.junit.Test;

// Item workshop, upgrade panels and gifts (JOBS.md 36-38) through the client's own panels against
// the stand-in server, started in-process on a free port, with a character in the world.
public class WorkshopJobsTest extends WorldSetup {

    // The workshop NPC's menu row opens the workshop panel of that row's kind.
    private ActionPanel openWorkshop(int row) throws Exception {
        ActionPanel.current = null;
        phoneScreen();
        PacketWriter.getInstance().writeSlotPosition(StandInServer.WORKSHOP_NPC);
        assertTrue(pump(() -> GameBootstrap.rightQueue.active && GameBootstrap.rightQueue.queueX == StandInServer.WORKSHOP_NPC));
        ((Button3) GameBootstrap.rightQueue.items.get(row)).press();
        assertTrue(pump(() -> ActionPanel.current != null));
        assertTrue(GameBootstrap.currentMode == ActionPanel.current);
        return ActionPanel.current;
    }

    private static Monster gear(int dexNumber) {
        return Monster.findByKind((byte) 3, (short) dexNumber, AlertDispatcher.entityList);
    }

    private void putIn(ActionPanel panel, Monster item, int slot) throws Exception {
        panel.selectedIndex = 0;
        while (AlertDispatcher.entityList.get(panel.selectedIndex) != item) {
            panel.selectedIndex++;
        }
        panel.updateSelection();
        panel.listener.press();
        assertTrue(pump(() -> ActionPanel2.units[slot] != null));
        assertEquals(item.dexNumber, ActionPanel2.units[slot].dexNumber);
    }

    // Job 36: the workshop's split takes the gear put in out of the bag for half its price in beri.
    @Test
    public void workshopSplitsGearForBeri() throws Exception {
        ActionPanel panel = openWorkshop(0);
        assertEquals(0, panel.kind);
        putIn(panel, gear(7), 0);
        long beri = BattleScene.defaultSlot.sessionStart;
        panel.secondaryButton.press();
        assertTrue(pump(() -> gear(7) == null));
        assertEquals(beri + 350, BattleScene.defaultSlot.sessionStart);
    }

    // Job 36, split: its Menu lists the other kinds once each (one drill entry, no split entry);
    // a split shows the stand-in's result once its effect has played.
    @Test
    public void splitMenuAndResult() throws Exception {
        ActionPanel panel = openWorkshop(0);
        GameBootstrap.activeWidget = null;
        panel.cancelButton.press();
        ItemList entries = ((ActionScreen) GameBootstrap.activeWidget).items;
        String labels = "";
        for (int i = 0; i < entries.size(); i++) {
            Button3 b = (Button3) entries.get(i);
            labels += b.code == 11 ? b.label + "|" : ""; // the kinds (not the close entry)
        }
        assertEquals(String.join("|", GameStrings.inspectItemLabel, GameStrings.combineInspectStoneLabel,
                GameStrings.holeItemLabel, GameStrings.takeStoneLabel) + "|", labels);
        GameBootstrap.activeWidget = null;
        putIn(panel, gear(7), 0);
        panel.secondaryButton.press();
        assertTrue(pump(() -> {
            panel.tick();
            return GameBootstrap.activeWidget != null;
        }));
        assertEquals("Splitfor350beri.", said());
    }

    // Socketing needs a stone put in (the panel says so and sends nothing) and a hole drilled
    // (the stand-in says so).
    @Test
    public void socketNeedsAStoneAndAHole() throws Exception {
        ActionPanel panel = openWorkshop(1);
        assertEquals(1, panel.kind);
        putIn(panel, gear(8), 0);
        GameBootstrap.activeWidget = null;
        panel.secondaryButton.press();
        assertEquals(GameStrings.noStoneMessage.replace(" ", ""), said());
        Monster chest = Monster.findByKind((byte) 4, (short) StandInServer.CHEST_DEX, AlertDispatcher.entityList);
        putIn(panel, chest, 1);
        GameBootstrap.activeWidget = null;
        panel.secondaryButton.press();
        assertTrue(pump(() -> GameBootstrap.activeWidget != null));
        assertEquals("Drillaholefirst.", said());
    }

    // The workshop's Menu switches kinds: its socket entry closes the menu and opens the socket
    // panel; the workshop's own drill button is the only button where it is drawn (the enhance
    // panel's, registered before it, would take its taps).
    @Test
    public void workshopMenuOpensAnotherKind() throws Exception {
        boolean touch = GameBootstrap.pointerEnabled;
        GameBootstrap.pointerEnabled = true; // the phone's pointer: the panel draws its buttons
        ActionPanel panel;
        try {
            panel = openWorkshop(2);
        } finally {
            GameBootstrap.pointerEnabled = touch;
        }
        assertEquals(2, panel.kind);
        for (int i = 0; i < panel.canvas.size(); i++) {
            Button3 b = (Button3) panel.canvas.get(i);
            assertTrue(b.label, b == panel.secondaryButton || Math.abs(b.x - panel.secondaryButton.x) > 40 || Math.abs(b.y - panel.secondaryButton.y) > 20);
        }
        GameBootstrap.activeWidget = null;
        panel.cancelButton.press();
        ItemList entries = ((ActionScreen) GameBootstrap.activeWidget).items;
        Button3 socket = null;
        for (int i = 0; i < entries.size(); i++) {
            Button3 b = (Button3) entries.get(i);
            socket = b.code == 11 && b.subCode == 9 ? b : socket;
        }
        socket.press();
        assertNull(GameBootstrap.activeWidget);
        assertTrue(pump(() -> ActionPanel.current != panel && ActionPanel.current != null));
        assertEquals(1, ActionPanel.current.kind);
    }

    // Job 36, combining (kind 4): the opening brings the rates the panel shows for what is put in;
    // the amount asked goes in, and none (0) is refused.
    @Test
    public void combineShowsItsRatesAndTakesTheAmount() throws Exception {
        PacketWriter.getInstance().writeFrame((byte) 1, (short) 1, (short) 5, (byte) 4); // 5 HP potions (shop code 1)
        assertTrue(pump(() -> Monster.findByKind((byte) 4, (short) 1, AlertDispatcher.entityList) != null));
        ActionPanel panel = openWorkshop(4);
        panel.target = Monster.findByKind((byte) 4, (short) 1, AlertDispatcher.entityList);
        for (String amount : new String[] {"0", "4"}) {
            GameBootstrap.activeWidget = null;
            panel.onAction(9, 0);
            ((PopupMenu) GameBootstrap.backupWidget).window.setText(amount);
            panel.onAction(6, 0);
            assertTrue(pump(() -> GameBootstrap.activeWidget != null || ActionPanel2.units[0] != null));
            assertEquals(amount.equals("0"), GameBootstrap.activeWidget != null
                    && said().equals("Putinatleastone,andnomorethanyouhave."));
        }
        assertEquals(4, ActionPanel2.units[0].quantity);
        assertEquals(75, ActionPanel2.downOffsets[(1 - 44) % 6 + 1]); // the rate drawProgressBar shows for it
    }

    private static String said() {
        // the message box's wrapped lines, spaces dropped
        return String.join("", ((ActionScreen) GameBootstrap.activeWidget).labels).replace(" ", "");
    }

    // Job 38: the record keeper's achievement list gives a reached row's gift once; a row not
    // reached gives nothing.
    @Test
    public void achievementGiftGoesIntoTheBag() throws Exception {
        GameBootstrap.activeWidget = null;
        PacketWriter.getInstance().writeSlotPosition(StandInServer.RECORD_NPC);
        assertTrue(pump(() -> GameBootstrap.activeWidget instanceof InventoryWindow));
        InventoryWindow records = (InventoryWindow) GameBootstrap.activeWidget;
        assertEquals(ItemSlot.STATE_GIFT, ((ItemSlot) InventoryWindow.items.get(0)).state);
        records.offsetY = 0;
        records.onAction(13, 0);
        assertTrue(pump(() -> GameBootstrap.activeWidget != records && GameBootstrap.activeWidget instanceof InventoryWindow));
        assertEquals(ItemSlot.STATE_RECEIVED, ((ItemSlot) InventoryWindow.items.get(0)).state);
        assertEquals(3, Monster.findByKind((byte) 4, (short) 1, AlertDispatcher.defaultMode).quantity);
        ((InventoryWindow) GameBootstrap.activeWidget).offsetY = 2;
        ((InventoryWindow) GameBootstrap.activeWidget).onAction(13, 0);
        assertTrue(pump(() -> GameBootstrap.activeWidget instanceof ActionScreen && !(GameBootstrap.activeWidget instanceof InventoryWindow)));
        assertEquals("Nogifttoreceivehere.", said());
    }

    // Job 38: the chest record's gift is picked: a chest opened, receiving it opens the pick-one
    // grid, which asks for a pick first; the potion picked goes into the bag.
    @Test
    public void chestGiftIsPickedFromTheGrid() throws Exception {
        short chestDex = (short) StandInServer.CHEST_DEX;
        assertTrue(pump(() -> Monster.findByKind((byte) 4, chestDex, AlertDispatcher.defaultMode) != null));
        // the bag's use of the chest (op 4)
        PacketWriter.getInstance().writeShortCode(chestDex);
        assertTrue(pump(() -> Monster.findByKind((byte) 4, chestDex, AlertDispatcher.defaultMode).quantity == 1));
        GameBootstrap.activeWidget = null;
        PacketWriter.getInstance().writeSlotPosition(StandInServer.RECORD_NPC);
        assertTrue(pump(() -> GameBootstrap.activeWidget instanceof InventoryWindow));
        assertEquals(ItemSlot.STATE_GIFT, ((ItemSlot) InventoryWindow.items.get(1)).state);
        ((InventoryWindow) GameBootstrap.activeWidget).offsetY = 1;
        ((InventoryWindow) GameBootstrap.activeWidget).onAction(13, 0);
        assertTrue(pump(() -> GameBootstrap.activeWidget instanceof GridSelectScreen));
        GridSelectScreen pick = (GridSelectScreen) GameBootstrap.activeWidget;
        pick.onAction(14, 0);
        assertEquals(GameStrings.noGiftItemMessage.replace(" ", ""), said());
        Monster had = Monster.findByKind((byte) 4, (short) 3, AlertDispatcher.defaultMode);
        int before = had == null ? 0 : had.quantity;
        pick.offsetY = 1;
        pick.onAction(16, 0);
        assertTrue(pump(() -> GameBootstrap.activeWidget instanceof InventoryWindow
                && ((ItemSlot) InventoryWindow.items.get(1)).state == ItemSlot.STATE_RECEIVED));
        assertEquals(before + 3, Monster.findByKind((byte) 4, (short) 3, AlertDispatcher.defaultMode).quantity);
    }

    // Job 38: a pick-one gift of 16 potions scrolls; scrolled to its end (as a drag leaves it), a tap
    // on the first cell drawn whole picks the potion drawn there (row 1), as its prompt names.
    @Test
    public void scrolledGiftGridPicksTheCellTapped() throws Exception {
        phoneScreen();
        StreamBuffer gift = new StreamBuffer(MessageHandler.GIFT_PICK);
        java.io.DataOutputStream w = gift.getOutput();
        w.writeByte(4);
        w.writeShort(StandInServer.CHEST_DEX);
        w.writeShort(1);
        w.writeUTF("Pick a gift");
        w.writeByte(16);
        for (int i = 0; i < 16; i++) {
            w.writeByte(4);
            w.writeShort(1 + i % 4);
            w.writeUTF("Gift" + (char) ('A' + i));
            w.writeInt(3);
        }
        handler.enqueue(new StreamBuffer(MessageHandler.GIFT_PICK, gift.toByteArray()));
        handler.process();
        GridSelectScreen pick = (GridSelectScreen) GameBootstrap.activeWidget;
        pick.border.position = pick.border.displayPosition = pick.border.maxPosition;
        GameBootstrap.cursorX = pick.right + 14 + 2 + 23;
        GameBootstrap.cursorY = pick.bottom + 22 + 10 + 46 + 5 + 23 - pick.border.displayPosition; // row 1, as drawn
        pick.handlePointer();
        pick.onAction(14, 0);
        assertTrue(said(), said().contains("GiftE"));
    }

    // Job 38: on a small phone (128x160) the record keeper's window is cut to the screen, less its
    // title (26), and lies on it.
    @Test
    public void recordsWindowFitsASmallScreen() throws Exception {
        int width = RenderCanvas.screenWidth, height = RenderCanvas.screenHeight;
        RenderCanvas.screenWidth = 128;
        RenderCanvas.screenHeight = 160;
        try {
            GameBootstrap.activeWidget = null;
            PacketWriter.getInstance().writeSlotPosition(StandInServer.RECORD_NPC);
            assertTrue(pump(() -> GameBootstrap.activeWidget instanceof InventoryWindow));
            InventoryWindow records = (InventoryWindow) GameBootstrap.activeWidget;
            assertEquals(160 - 26, records.top);
            assertEquals(26, records.bottom);
        } finally {
            RenderCanvas.screenWidth = width;
            RenderCanvas.screenHeight = height;
        }
    }

    // Jobs 32 and 34 on a touch phone: a tab opened or listed with no row picked (a press leaves
    // none) stays open when its dialog hides its pick (Dialog.dirty): the market's offers tab and
    // the shop's goods tab.
    @Test
    public void tabsWithNoRowPickedHide() throws Exception {
        boolean touch = GameBootstrap.pointerEnabled, keys = BattleScene.musicEnabled, typed = Environment.quantityMode;
        GameBootstrap.pointerEnabled = true;
        BattleScene.musicEnabled = Environment.quantityMode = false; // no key pressed yet: the tabs pick no row
        try {
            phoneScreen();
            PacketWriter.getInstance().writeSlotPosition(StandInServer.MARKET_NPC);
            assertTrue(pump(() -> InventoryPanel2.find((byte) 0) != null));
            InventoryPanel2 offers = (InventoryPanel2) GameBootstrap.lowSprite.current;
            offers.onAction(2, 0);
            assertTrue(pump(() -> offers.cornerSprite.label == GameStrings.buyLabel)); // listed
            assertEquals(-1, offers.selection);
            Dialog.dirty = true;
            GameBootstrap.lowSprite.update();
            PacketWriter.getInstance().writeSlotPosition(StandInServer.SHOP_NPC);
            assertTrue(pump(() -> GameBootstrap.midSprite != null && GameBootstrap.midSprite.current instanceof Tower));
            assertEquals(-1, GameBootstrap.midSprite.current.selection);
            Dialog.dirty = true;
            GameBootstrap.midSprite.update();
        } finally {
            GameBootstrap.pointerEnabled = touch;
            BattleScene.musicEnabled = keys;
            Environment.quantityMode = typed;
        }
    }

    // Job 38: the accumulation keeper's rewards: a row's items are viewed in the paged list; a row
    // reached gives its potions once, one not reached gives nothing.
    @Test
    public void accumulationRowGivesItsItems() throws Exception {
        ContainerPanel.instance = null;
        PacketWriter.getInstance().writeSlotPosition(StandInServer.ACCUMULATE_NPC);
        assertTrue(pump(() -> ContainerPanel.instance != null && GameBootstrap.currentMode == ContainerPanel.instance));
        ContainerPanel panel = ContainerPanel.instance;
        panel.onAction(7, 1);
        assertTrue(GameBootstrap.currentMode instanceof PagedListPanel);
        GameBootstrap.activeWidget = null;
        panel.onAction(8, 1);
        assertTrue(pump(() -> GameBootstrap.activeWidget instanceof ActionScreen));
        assertEquals("Notaccumulatedenoughforthisyet.", said());
        panel.onAction(8, 0);
        assertTrue(pump(() -> ContainerPanel.instance != panel));
        assertEquals(2, ((ChatEntry) ContainerPanel.instance.items.get(0)).iconSet.type);
        assertEquals(2, Monster.findByKind((byte) 4, (short) 1, AlertDispatcher.defaultMode).quantity);
    }

    // Job 37: the enhance master's skill row opens the skill enhance list (PlayerMenu) of the
    // hero's strike skills; the skill put in stays selected and is enhanced for beri.
    @Test
    public void skillEnhanceListsTheStrikeSkills() throws Exception {
        PlayerMenu skills = openSkillEnhance();
        skills.selectedIndex = 1;
        skills.onAction(0, 0);
        assertTrue(pump(() -> ActionPanel2.units[0] != null));
        assertEquals(2, ActionPanel2.units[0].dexNumber);
        assertEquals(1, skills.selectedIndex); // the list's own ensureVisible kept the row (no grid)
        long beri = BattleScene.defaultSlot.sessionStart;
        skills.onAction(1, 0);
        assertTrue(pump(() -> skills.phase6 != 0));
        assertEquals(beri - StandInServer.UPGRADE_COST, BattleScene.defaultSlot.sessionStart);
    }

    // Job 37: a first tap on a skill row selects it and sends nothing while the pointer rests
    // there; a second tap puts the skill in.
    @Test
    public void skillRowPutsInOnTheSecondTapOnly() throws Exception {
        PlayerMenu skills = openSkillEnhance();
        GameBootstrap.cursorX = skills.posX;
        GameBootstrap.cursorY = skills.posY + 34 * 3 / 2 - skills.owner.displayPosition; // row 1
        for (int tap = 1; tap <= 2; tap++) {
            GameBootstrap.dragIdle = true;
            for (int tick = 0; tick < 5; tick++) {
                skills.handlePointer();
            }
            assertEquals(1, skills.selectedIndex);
            assertEquals(tap == 2, pump(() -> ActionPanel2.units[0] != null));
        }
    }

    // The enhance master's menu row, its panel laid out on the phone screen.
    private void enhanceMaster(int row) throws Exception {
        ActionPanel2.instance = null;
        phoneScreen();
        PacketWriter.getInstance().writeSlotPosition(StandInServer.ENHANCE_NPC);
        assertTrue(pump(() -> GameBootstrap.rightQueue.active && GameBootstrap.rightQueue.queueX == StandInServer.ENHANCE_NPC));
        ((Button3) GameBootstrap.rightQueue.items.get(row)).press();
    }

    private PlayerMenu openSkillEnhance() throws Exception {
        enhanceMaster(3);
        assertTrue(pump(() -> ActionPanel2.instance instanceof PlayerMenu && GameBootstrap.currentMode == ActionPanel2.instance));
        return (PlayerMenu) ActionPanel2.instance;
    }

    // Job 37: a skill enhanced shows its enhance level and bonus in its row of the list (put in
    // again after the result, as the panel does).
    @Test
    public void skillEnhanceShowsInTheSkillsRow() throws Exception {
        PlayerMenu skills = openSkillEnhance();
        ItemDef row = ItemDef.forId((short) 1);
        skills.selectedIndex = 0;
        for (int i = 0; i < 10; i++) {
            ActionPanel2.units[0] = null;
            skills.onAction(0, 0);
            assertTrue(pump(() -> ActionPanel2.units[0] != null));
            if (row.bonus > 0) {
                break;
            }
            skills.phase6 = 0;
            skills.onAction(1, 0);
            assertTrue(pump(() -> skills.phase6 != 0));
        }
        assertTrue(row.bonus > 0 && row.bonus == ActionPanel2.units[0].level);
        assertEquals(StandInServer.SKILL_BONUS * row.bonus, row.bonusRate);
    }

    // Job 37: the enhance master's fashion row opens the fashion panel (kind 22): the piece put in
    // goes to the centre, a second piece round it, and the upgrade uses that one up for beri.
    @Test
    public void fashionUpgradeUsesTheMaterialPutIn() throws Exception {
        ActionPanel2.instance = null;
        phoneScreen();
        PacketWriter.getInstance().writeSlotPosition(StandInServer.ENHANCE_NPC);
        assertTrue(pump(() -> GameBootstrap.rightQueue.active && GameBootstrap.rightQueue.queueX == StandInServer.ENHANCE_NPC));
        ((Button3) GameBootstrap.rightQueue.items.get(4)).press();
        assertTrue(pump(() -> ActionPanel2.instance != null && ActionPanel2.instance.kind == 22));
        ActionPanel2 panel = ActionPanel2.instance;
        for (int i = 0; i < 2; i++) {
            final int slot = i;
            panel.target = gear(9 + i);
            panel.onAction(13, 0);
            assertTrue(pump(() -> ActionPanel2.units[slot] != null));
        }
        assertEquals(5, ActionPanel2.levelValues[ActionPanel2.units[0].level] / ActionPanel2.defaultLevel); // "rate% + 5%"
        long beri = BattleScene.defaultSlot.sessionStart;
        panel.onAction(14, 0);
        assertTrue(pump(() -> panel.phase6 != 0 && gear(10) == null));
        assertEquals(beri - StandInServer.UPGRADE_COST, BattleScene.defaultSlot.sessionStart);
    }

    // Job 37: the dial panel (kind 18) shows the chance that a failure drops the gear put in a
    // level, as the stand-in sends it for the gear's level (Iron sword +2).
    @Test
    public void dialShowsTheDropOfTheGearPutIn() throws Exception {
        enhanceMaster(1);
        assertTrue(pump(() -> ActionPanel2.instance != null && ActionPanel2.instance.kind == 18));
        ActionPanel2.instance.target = gear(8);
        ActionPanel2.instance.onAction(11, 0);
        assertTrue(pump(() -> ActionPanel2.units[0] != null));
        java.lang.reflect.Field drop = ActionPanel2.class.getDeclaredField("rawPercent");
        drop.setAccessible(true);
        assertEquals(2 * StandInServer.DIAL_DROP, drop.get(null));
    }

    // Job 37: the enhance master's combine row opens the combine panel (kind 20) in its own layout
    // (a column of its two ingredients, the product apart) with the counts in the bag and the
    // values of its bar; Ghép uses the ingredients and the beri.
    @Test
    public void combinePanelUsesItsIngredients() throws Exception {
        for (short dex = 1; dex <= 2; dex++) {
            PacketWriter.getInstance().writeFrame((byte) 1, dex, (short) 3, (byte) 4); // 3 of each (shop code 1)
        }
        assertTrue(pump(() -> Monster.findByKind((byte) 4, (short) 2, AlertDispatcher.entityList) != null));
        enhanceMaster(5);
        assertTrue(pump(() -> ActionPanel2.instance != null && ActionPanel2.units[2] != null));
        ActionPanel2 panel = ActionPanel2.instance;
        assertEquals(20, panel.kind);
        assertEquals(3, panel.anchorPoints.length);
        assertEquals(panel.anchorPoints[0][0], panel.anchorPoints[1][0]);
        assertEquals(3, ActionPanel2.units[1].quantity);
        assertEquals(Monster.findByKind((byte) 4, (short) 2, AlertDispatcher.entityList).tileId, ActionPanel2.units[1].tileId);
        assertEquals(StandInServer.COMBINE_COST, ActionPanel2.bonusA);
        long beri = BattleScene.defaultSlot.sessionStart;
        panel.secondaryButton.press();
        assertTrue(pump(() -> panel.phase6 != 0));
        assertEquals(beri - StandInServer.COMBINE_COST, BattleScene.defaultSlot.sessionStart);
        assertEquals(3 - StandInServer.COMBINE_NEED, Monster.findByKind((byte) 4, (short) 1, AlertDispatcher.entityList).quantity);
    }

    // Job 37: the enhance master's menu opens the devil fruit's smash panel; a smash costs beri
    // and plays done (16) or failed (17).
    @Test
    public void devilFruitSmashCostsBeri() throws Exception {
        HudPanel.instance2 = null;
        PacketWriter.getInstance().writeSlotPosition(StandInServer.ENHANCE_NPC);
        assertTrue(pump(() -> GameBootstrap.rightQueue.active && GameBootstrap.rightQueue.queueX == StandInServer.ENHANCE_NPC));
        ((Button3) GameBootstrap.rightQueue.items.get(2)).press();
        assertTrue(pump(() -> HudPanel.instance2 != null && GameBootstrap.currentMode == HudPanel.instance2));
        long beri = BattleScene.defaultSlot.sessionStart;
        HudPanel.instance2.onAction(1, 0);
        assertTrue(pump(() -> HudPanel.instance2.phase6 == 16 || HudPanel.instance2.phase6 == 17));
        assertEquals(beri - StandInServer.UPGRADE_COST, BattleScene.defaultSlot.sessionStart);
    }
}
