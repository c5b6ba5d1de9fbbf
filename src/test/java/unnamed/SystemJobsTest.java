package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.silvershield.onepiece.GameMidlet;
import gameserver.StandInServer;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Proxy;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;
import org.microemu.device.Device;
import org.microemu.device.DeviceFactory;
import org.microemu.device.FontManager;
import org.microemu.util.MemoryRecordStoreManager;

// System jobs (JOBS.md F and G): menus, saved options, logout, tutorial and the mod menu, through
// the client's own handlers; records go to an in-memory record store as under MicroEmulator.
public class SystemJobsTest {

    private static final MemoryRecordStoreManager STORES = new MemoryRecordStoreManager();

    private BattleScene scene;

    @BeforeClass
    public static void recordStore() {
        MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(MicroEmulator.class.getClassLoader(),
                new Class<?>[] { MicroEmulator.class },
                (p, m, a) -> m.getName().equals("getRecordStoreManager") ? STORES : null));
        // text is measured as 6 pixels a character
        FontManager fonts = (FontManager) Proxy.newProxyInstance(FontManager.class.getClassLoader(),
                new Class<?>[] { FontManager.class }, (p, m, a) -> m.getName().equals("init") ? null
                        : m.getName().equals("stringWidth") ? 6 * ((String) a[1]).length() : 6);
        DeviceFactory.setDevice((Device) Proxy.newProxyInstance(Device.class.getClassLoader(),
                new Class<?>[] { Device.class }, (p, m, a) -> m.getName().equals("getFontManager") ? fonts : null));
        GameStrings.initStrings();
    }

    @Before
    public void world() {
        if (GameBootstrap.cameraRig == null) {
            GameBootstrap.cameraRig = new RegionMap();
            Link.sharedTimer = new ScrollState();
        }
        scene = new BattleScene();
        BattleScene.defaultSlot = new AlertDispatcher();
        GameBootstrap.animator = scene;
        GameBootstrap.resetWidgets();
        GameBootstrap.leftQueue = new ScrollMenu2();
        TaskBot.actionPending = false;
    }

    private static Button3 entry(ItemList items, int code) {
        for (int i = 0; i < items.size(); i++) {
            Button3 b = (Button3) items.get(i);
            if (b.code == code) {
                return b;
            }
        }
        return null;
    }

    // 54: the menu key (action 4) opens the game menu in the left slide-out, logout at the end.
    @Test
    public void menuKeyOpensTheGameMenu() {
        scene.onAction(4, 0);
        assertTrue(GameBootstrap.leftQueue.active);
        ItemList items = GameBootstrap.leftQueue.items;
        assertSame(scene.footerItem, items.get(items.size() - 1));
        assertEquals(GameStrings.menuLabel, GameBootstrap.leftQueue.title);
    }

    // 55: the touch/keys toggle (24) flips the control mode and stores it in SUB_TYPETOUCH; the
    // sound panel's Done stores MAIN_SOUND; "Xóa nền" of the mod menu stores SUB_OFFBG.
    @Test
    public void settingsAreStoredInTheRecordsTheBootReads() {
        byte before = HudRenderer.controlMode;
        scene.onAction(24, 0);
        assertEquals(before == 0 ? 1 : 0, HudRenderer.controlMode);
        assertEquals(HudRenderer.controlMode, FixedTrig.loadBytes("SUB_TYPETOUCH")[0]);

        Settings.soundOn = false;
        Settings.musicOn = true;
        new OptionsScreen().onAction(12, 0);
        byte[] sound = FixedTrig.loadBytes("MAIN_SOUND");
        assertEquals(0, sound[0]);
        assertEquals(1, sound[1]);

        boolean bg = AutoLogin.showHint;
        BotController.menuRoot.onAction(35, 0);
        assertEquals(bg ? 0 : 1, FixedTrig.loadBytes("SUB_OFFBG")[0]);
    }

    // 56: Exit asks first (27); its confirm button (13) closes the connection and shows the start
    // screen.
    @Test
    public void logoutGoesBackToTheStartScreen() throws Exception {
        // the canvas as the boot leaves it before it is shown (the fields repaint it)
        GameBootstrap.instance = WorldSetup.allocate(GameBootstrap.class);
        GameBootstrap.modeA = new Background();
        GameBootstrap.menuManager = new LoginScreen();
        GameBootstrap.currentMode = scene;
        scene.onAction(27, 0);
        assertNotNull(GameBootstrap.activeWidget);
        assertEquals(13, scene.footerItem.code);
        scene.onAction(13, 0);
        assertSame(GameBootstrap.menuManager, GameBootstrap.currentMode);
        assertFalse(ServerConnection.getInstance().connected);
    }

    // 57: the first tutorial prompt asks Guide or Skip; Guide starts the hints, Skip ends them.
    @Test
    public void tutorialGuideQueuesTheFirstHintAndSkipEndsIt() {
        BattleScene.eventQueue = new ItemList();
        MenuItem2 prompt = new MenuItem2(18, 0);
        assertNotNull(GameBootstrap.activeWidget);
        prompt.onAction(1, 1);
        assertEquals(1, BattleScene.eventQueue.size());
        assertEquals(1, BattleScene.screenState);
        prompt.onAction(1, 0);
        assertEquals(-1, BattleScene.screenState);
        assertNull(GameBootstrap.activeWidget);
    }

    // 60: the game menu's "PTK MOD" entry opens the mod menu, which offers the IP form; the speed
    // menu keeps the frame time in 1..99 and the range menu the radius in 150..9999.
    @Test
    public void modMenuOpensFromTheGameMenuAndClampsItsValues() {
        ItemList menu = scene.buildMenu();
        Button3 mod = null;
        for (int i = 0; i < menu.size(); i++) {
            if (((Button3) menu.get(i)).renderer == BotController.menuRoot) {
                mod = (Button3) menu.get(i);
            }
        }
        assertNotNull(mod);
        mod.press();
        assertEquals("PTK MOD", GameBootstrap.leftQueue.title);
        assertNotNull(entry(GameBootstrap.leftQueue.items, 27));

        BotController.menuRoot.onAction(26, 500);
        assertEquals(1L, BotController.tickLimit);
        BotController.menuRoot.onAction(26, -500);
        assertEquals(99L, BotController.tickLimit);
        BotController.menuRoot.onAction(24, -10000);
        assertEquals(150, TargetTracker.radius);
        BotController.menuRoot.onAction(24, 20000);
        assertEquals(9999, TargetTracker.radius);
        BotController.tickLimit = 50L;
    }

    // 60: auto-kill ("Bật Tàn sát") reaches the monsters within its radius of the spot it was turned
    // on at, on a map 30 tiles (720 pixels) wide: two of the three in a row, not the far one.
    @Test
    public void autoKillReachesTheMonstersWithinItsRadius() {
        GameBootstrap.cameraRig.pixelWidth = 720;
        BattleScene.defaultSlot.posX = 312;
        BattleScene.defaultSlot.posY = 120;
        TargetTracker.active = false;
        BotController.menuRoot.onAction(6, 0);
        TargetTracker.radius = 150;
        boolean[] reached = new boolean[3];
        for (int i = 0; i < 3; i++) {
            Sprite3 monster = new Sprite3();
            monster.mode2 = 1;
            monster.baseEnergy = 50;
            monster.posX = 240 + 144 * i;
            monster.posY = 120;
            reached[i] = TargetTracker.canTarget(monster);
        }
        TargetTracker.active = false;
        TargetTracker.radius = 9999;
        assertTrue(reached[0]);
        assertTrue(reached[1]);
        assertFalse(reached[2]);
    }

    // 61: with auto repeat-quest on, the server's repeat-quest offer is accepted at once (its first
    // button is pressed) and no dialog opens; with it off, the dialog opens.
    @Test
    public void autoRepeatQuestAcceptsTheOffer() {
        int[] pressed = new int[1];
        Link taker = new Link() {
            public void onAction(int code, int value) {
                pressed[0]++;
            }
        };
        ItemList buttons = new ItemList();
        buttons.add(new Button3("OK", 1, taker));
        String offer = "Nh\u1eadn nhi\u1ec7m v\u1ee5 l\u1eb7p m\u1ea5t 3 b\u00e1nh m\u00ec, b\u1ea1n c\u00f3 mu\u1ed1n nh\u1eadn kh\u00f4ng?";
        TaskBot.taskEnabled = true;
        GameBootstrap.openActionScreen(offer, buttons, true);
        TaskBot.taskEnabled = false;
        assertEquals(1, pressed[0]);
        assertNull(GameBootstrap.activeWidget);
        GameBootstrap.openActionScreen(offer, buttons, true);
        assertEquals(1, pressed[0]);
        assertNotNull(GameBootstrap.activeWidget);
    }

    // 61: the stats message's count pairs set AlertDispatcher.valueA..F; with 3 or more of the first,
    // auto repeat-quest takes the offered repeat quest at its giver (the quest action -23, 1).
    @Test
    public void autoRepeatQuestTakesTheOfferWhileTheStatsCountAllowsIt() throws Exception {
        byte[] stats = { 0, 0, 0, 0, 6, 0, 9, 0, 4, 0, 5, 0, 2, 0, 5, 0 };
        MessageHandler.getInstance().enqueue(new StreamBuffer(MessageHandler.STATS, stats));
        MessageHandler.getInstance().process();
        assertEquals(6, AlertDispatcher.valueA);
        assertEquals(5, AlertDispatcher.valueF);
        StreamBuffer packet = taskBotTick((byte) 0, "Nhi\u1ec7m v\u1ee5");
        assertEquals(MessageHandler.QUEST, packet.type);
        assertEquals(1, packet.toByteArray()[0]);
    }

    // 61: while TaskBot takes or returns the repeat quest at its giver (actionPending), auto-kill
    // leaves the hero there: it neither pulls it back into its ring nor picks a bandit.
    @Test
    public void autoKillWaitsWhileTheRepeatQuestIsTakenAtItsGiver() throws Exception {
        GameBootstrap.cameraRig.pixelWidth = 720;
        AlertDispatcher.valueA = 3;
        BattleScene.defaultSlot.posX = 600;
        BattleScene.defaultSlot.posY = 120;
        TargetTracker.active = true;
        TargetTracker.centerX = 300;
        TargetTracker.centerY = 120;
        TargetTracker.radius = 150;
        Sprite3 bandit = new Sprite3();
        bandit.mode2 = 1;
        bandit.baseEnergy = 50;
        bandit.posX = 320;
        bandit.posY = 120;
        BattleScene.sprites.add(bandit);
        BattleScene.activePlayer = null;
        try {
            taskBotTick((byte) 0, "Nhi\u1ec7m v\u1ee5");
            TargetTracker.update();
            assertEquals(600, BattleScene.defaultSlot.posX);
            assertNull(BattleScene.activePlayer);
        } finally {
            TargetTracker.active = false;
            TargetTracker.radius = 9999;
            BattleScene.sprites.remove(bandit);
        }
    }

    // One tick of TaskBot with auto repeat-quest on, a repeat quest (id 7) in the given state and
    // its giver by the hero (the hold-back after an earlier offer cleared): the last packet sent.
    private static StreamBuffer taskBotTick(byte state, String giverName) throws Exception {
        java.lang.reflect.Field delay = TaskBot.class.getDeclaredField("delayUntil");
        delay.setAccessible(true);
        delay.setLong(null, 0L);
        BattleScene.defaultSlot.baseEnergy = 100;
        DialogBox quest = new DialogBox((short) 7);
        quest.type = 2;
        quest.state = state;
        quest.slot = 5;
        AlertDispatcher.skillList.add(quest);
        Sprite3 giver = new Sprite3();
        giver.kind = 5;
        giver.label2 = giverName;
        giver.posX = BattleScene.defaultSlot.posX;
        giver.posY = BattleScene.defaultSlot.posY;
        BattleScene.sprites.add(giver);
        java.util.Vector sent = ServerConnection.getQueue(ServerConnection.getInstance()).pending;
        sent.removeAllElements();
        GameBootstrap.columnCount = 0;
        TaskBot.taskEnabled = true;
        try {
            TaskBot.tick();
            return sent.isEmpty() ? null : (StreamBuffer) sent.lastElement();
        } finally {
            TaskBot.taskEnabled = false;
            AlertDispatcher.skillList.remove(quest);
            BattleScene.sprites.remove(giver);
            sent.removeAllElements();
        }
    }

    // 62: the go-back and food options (record "Setting": five booleans, then the quantity) are
    // read back as the next start does.
    @Test
    public void goBackSettingsAreReadBack() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeBoolean(true);
        out.writeBoolean(true);
        out.writeBoolean(false);
        out.writeBoolean(true);
        out.writeBoolean(false);
        out.writeInt(700);
        FixedTrig.saveBytes("Setting", bytes.toByteArray());
        SettingScreen.loadSettings();
        assertTrue(AutoItemController.enabled);
        assertTrue(AutoItemController.scanEnabled);
        assertFalse(AutoItemController.gaNuongWanted);
        assertTrue(AutoItemController.supBaratieWanted);
        assertFalse(AutoItemController.colaWanted);
        assertEquals(700, AutoItemController.minItemValue);
        AutoItemController.enabled = false;
    }

    // 59: keypad text entry (multi-tap, as on phones without the native text box): a second
    // press of 2 within its window turns 'a' into 'b', 3 starts a new letter, and delete (-8)
    // removes the letter before the cursor.
    @Test
    public void keypadEntryCyclesLettersAndDeletes() throws Exception {
        if (GameBootstrap.instance == null) {
            GameBootstrap.instance = WorldSetup.allocate(GameBootstrap.class);
        }
        Environment.quantityMode = false;
        Environment field = new Environment(0, 0, 100);
        field.setActive(true);
        field.handleKey('2');
        field.handleKey('2');
        assertEquals("b", field.getText());
        field.handleKey('3');
        assertEquals("bd", field.getText());
        field.handleKey(-8);
        assertEquals("b", field.getText());
    }

    // 59: keypad text entry: in direct entry (letter keys on) '-', 'x', '-' types all three, as
    // only a quick second '-' turns the one before into '_'; with the key tables set up, '*'
    // picks the accented vowel before the cursor and the next '*' steps its marks ("\u1ef5" to
    // plain 'y').
    @Test
    public void keypadEntryTypesDashesAndCyclesAccents() throws Exception {
        if (GameBootstrap.instance == null) {
            GameBootstrap.instance = WorldSetup.allocate(GameBootstrap.class);
        }
        Environment.quantityMode = true;
        Environment field = new Environment(0, 0, 100);
        field.setActive(true);
        field.handleKey('-');
        field.handleKey('x');
        field.handleKey('-');
        Environment.quantityMode = false;
        assertEquals("-x-", field.getText());
        Environment.initKeyTables();
        Environment accents = new Environment(0, 0, 100);
        accents.setActive(true);
        accents.setText("\u1ef5");
        accents.handleKey('*');
        accents.handleKey('*');
        assertEquals("y", accents.getText());
    }

    // 59: the play-time message sets the warning banner's height, and the HUD's top bars move down
    // by it.
    @Test
    public void playTimeMessageShowsTheBannerAndMovesTheHudDown() {
        MessageHandler.getInstance().enqueue(new StreamBuffer(MessageHandler.PLAY_TIME, new byte[] { 15 }));
        MessageHandler.getInstance().process();
        int banner = BattleScene.errorCode;
        int bagBar = HudRenderer.barPositions[0][1];
        BattleScene.errorCode = 0;
        HudRenderer.updateBottomOffsets();
        assertEquals(15, banner);
        assertEquals(3 + 15, bagBar);
    }

    // 62: the cook's menu (server-opened on rightQueue) sends the picked row back (-20); the
    // answer is the "Qu\u00e1n \u0103n" food list, opened as a shop with code 0, the list
    // AutoItemController.tryOrder orders from.
    @Test
    public void cookMenuRowOpensTheFoodList() throws Exception {
        GameStrings.initStrings();
        if (GameBootstrap.inputManager == null) {
            GameBootstrap.inputManager = new GameScreen();
        }
        StandInServer server = WorldSetup.startServer();
        try {
            GameBootstrap.midSprite = null;
            BattleScene.defaultSlot = null;
            PacketWriter.getInstance().writeSlotPosition(StandInServer.FOOD_NPC);
            BattleScene.defaultSlot = new AlertDispatcher();
            WorldSetup.pump(() -> GameBootstrap.rightQueue.active);
            assertTrue(GameBootstrap.rightQueue.active);
            assertEquals(StandInServer.FOOD_NPC, GameBootstrap.rightQueue.queueX);
            Button3 row = (Button3) GameBootstrap.rightQueue.items.get(0);
            assertEquals("Qu\u00e1n \u0103n", row.label);
            // fire presses the selected (first) row
            GameBootstrap.flags[5] = true;
            GameBootstrap.rightQueue.processKeys();
            assertFalse(GameBootstrap.rightQueue.active);
            WorldSetup.pump(() -> GameBootstrap.midSprite != null);
            Tower shop = (Tower) GameBootstrap.midSprite.current;
            assertEquals(0, shop.keyCode);
        } finally {
            WorldSetup.stopServer(server);
        }
    }

    // 62: food buying: the cook's looks carry its kind (Sprite3.frameKind 1, by which the go-back
    // finds it); talked to, its "Qu\u00e1n \u0103n" row is picked and the wanted soup is ordered
    // from the food list (5 x 20) and comes into the bag.
    @Test
    public void cookIsFoundByItsKindAndTheWantedSoupIsBought() throws Exception {
        StandInServer server = WorldSetup.startServer();
        RemotePlayer cook = new RemotePlayer(StandInServer.FOOD_NPC, (byte) 2, "", 0, 0);
        BattleScene.units.add(cook);
        String[] wanted = { "pendingSupBaratie", "restaurantUsePending", "lastUseTime" };
        java.lang.reflect.Field[] fields = new java.lang.reflect.Field[3];
        for (int i = 0; i < 3; i++) {
            (fields[i] = AutoItemController.class.getDeclaredField(wanted[i])).setAccessible(true);
        }
        try {
            Monster.loadAttributes(null, true);
            ItemDef2.load(null, true, (byte) 4);
            PacketWriter.getInstance().requestCharData(StandInServer.FOOD_NPC);
            WorldSetup.pump(() -> cook.canSpawn);
            assertEquals(1, cook.frameKind);
            // as the go-back's scan leaves them on finding the cook (its 500 ms window kept open)
            fields[0].setBoolean(null, true);
            fields[1].setBoolean(null, true);
            fields[2].setLong(null, Long.MAX_VALUE / 2);
            AutoItemController.enabled = AutoItemController.scanEnabled = true;
            PacketWriter.getInstance().writeSlotPosition(StandInServer.FOOD_NPC);
            int soup = 0;
            for (int i = 0; i < 250 && soup < 100; i++) {
                MessageHandler.getInstance().process();
                Thread.sleep(20);
                for (int k = 0; k < AlertDispatcher.entityList.size(); k++) {
                    Monster item = (Monster) AlertDispatcher.entityList.get(k);
                    soup = "S\u00fap baratie".equals(item.baseName) ? item.quantity : soup;
                }
            }
            assertEquals(100, soup);
        } finally {
            AutoItemController.enabled = AutoItemController.scanEnabled = false;
            fields[2].setLong(null, 0L);
            BattleScene.units.remove(cook);
            WorldSetup.stopServer(server);
        }
    }

    // 60: chest opening with a full bag sells the plain (white/blue) gear first and goes on; with
    // none to sell it stops. The settings menu names its toggles as the buttons the scene builds.
    @Test
    public void fullBagSellsPlainGearBeforeOpeningMore() {
        ItemList bag = AlertDispatcher.defaultMode;
        bag.clear();
        ItemDef2 chest = new ItemDef2((byte) 4, (short) 7, (short) 3, true);
        chest.baseName = "R\u01b0\u01a1ng g\u1ed7";
        bag.add(chest);
        ItemDef2 gear = new ItemDef2((byte) 3, (short) 9, (short) 1, true);
        gear.baseName = "Ki\u1ebfm";
        while (bag.size() < AlertDispatcher.heightLimit) {
            bag.add(gear);
        }
        BotController.menuRoot.onAction(0, 7);
        BotMenuHandler.tickChests();
        assertTrue(BotMenuHandler.autoOpening);
        gear.tileRow = 3;
        BotMenuHandler.tickChests();
        BotMenuHandler.tickChests();
        assertFalse(BotMenuHandler.autoOpening);
        bag.clear();

        ItemList settings = scene.buildSettingsMenu();
        assertTrue(entry(settings, 61).label.endsWith(GameStrings.duelingLabel));
        assertTrue(entry(settings, 60).label.endsWith(GameStrings.hintLabel));
    }

    // 55: the settings' "show the hat" (44) and "fashion weapon" (45) entries go to the server, and
    // each label flips at the next opening, both ways.
    @Test
    public void showHatAndFashionWeaponFlipAtTheNextOpening() throws Exception {
        WorldSetup world = inWorld();
        try {
            for (int code = 44; code <= 45; code++) {
                int c = code;
                String first = entry(scene.buildSettingsMenu(), c).label;
                entry(scene.buildSettingsMenu(), c).press();
                assertTrue(play(() -> !entry(scene.buildSettingsMenu(), c).label.equals(first)));
                entry(scene.buildSettingsMenu(), c).press();
                assertTrue(play(() -> entry(scene.buildSettingsMenu(), c).label.equals(first)));
            }
        } finally {
            leave(world);
        }
    }

    // 54: the HUD's left-edge tab (bar 4) slides out the touch menu over the queue menus; a tap on
    // its "Settings" row hands the queue back and the settings list opens there.
    @Test
    public void touchSlideOutOpensSettingsOnTheQueueMenus() throws Exception {
        ScrollMenu.sprites3 = new TileGrid[16];
        for (int i = 0; i < 16; i++) {
            ScrollMenu.sprites3[i] = WorldSetup.allocate(TileGrid.class);
        }
        RenderCanvas.screenWidth = 320;
        RenderCanvas.screenHeight = 480;
        ScrollMenu2 menus = GameBootstrap.leftQueue;
        BattleScene.hud.onAction(4);
        ScrollMenu slide = (ScrollMenu) GameBootstrap.leftQueue;
        assertTrue(slide.active);
        int row = -1;
        for (int i = 0; i < slide.items.size(); i++) {
            if (((Button3) slide.items.get(i)).code == 2) {
                row = i;
            }
        }
        GameBootstrap.cursorX = 30;
        GameBootstrap.cursorY = row * 50 + 25;
        GameBootstrap.dragIdle = true;
        slide.processPointer();
        assertFalse(slide.active);
        assertSame(menus, GameBootstrap.leftQueue);
        assertTrue(menus.active);
        assertEquals(GameStrings.settingsLabel, menus.title);
    }

    // 61: with auto repeat-quest on, a repeat quest (type 2) ready to return next to its "Nhi\u1ec7m
    // v\u1ee5" giver is handed in with the quest action (-23, action 4, quest id), as the quest
    // dialog itself sends it.
    @Test
    public void autoRepeatQuestReturnsTheQuestWithTheQuestAction() throws Exception {
        // an accepted offer (test above) holds the bot back 2.5 s; taskBotTick clears that
        StreamBuffer packet = taskBotTick((byte) 2, "Nhi\u1ec7m v\u1ee5 l\u1eb7p");
        assertEquals(MessageHandler.QUEST, packet.type);
        byte[] body = packet.toByteArray();
        assertEquals(4, body[0]);
        assertEquals(7, (body[1] << 8) | body[2]);
    }

    // 62: with go-back on, a zone other than the kept one is left through the zone post: the kept
    // zone goes out (PacketWriter.putByte, 6), though an NPC (no label text) comes before the post.
    @Test
    public void goBackAsksForTheKeptZoneThroughTheZonePost() throws Exception {
        java.lang.reflect.Field checked = AutoItemController.class.getDeclaredField("lastCheckTime");
        checked.setAccessible(true);
        checked.setLong(null, 0L);
        BattleScene.defaultSlot.baseEnergy = 100;
        Sprite3 npc = new Sprite3();
        npc.mode2 = 2;
        Sprite3 post = new Sprite3();
        post.mode2 = 2;
        post.labelText = "Chuy\u1ec3n khu";
        BattleScene.sprites.add(npc);
        BattleScene.sprites.add(post);
        java.util.Vector sent = ServerConnection.getQueue(ServerConnection.getInstance()).pending;
        sent.removeAllElements();
        AutoItemController.enabled = true;
        AutoItemController.lastStage = GameBootstrap.cameraRig.currentId;
        AutoItemController.lastSlotValue = 0;
        RegionMap.levelOffset = 2;
        try {
            AutoItemController.update();
        } finally {
            AutoItemController.enabled = false;
            RegionMap.levelOffset = 0;
            BattleScene.sprites.remove(npc);
            BattleScene.sprites.remove(post);
        }
        StreamBuffer packet = (StreamBuffer) sent.lastElement();
        assertEquals(6, packet.type);
        assertEquals(0, packet.toByteArray()[0]);
        sent.removeAllElements();
    }

    // 55: the auto options (settings "auto attack", 19) step with the keys: down twice to the
    // revive row, right toggles it, down to Done and fire stores it in SUB_KEEP.
    @Test
    public void autoOptionsStepWithKeysAndStoreOnDone() {
        byte revive = AlertDispatcher.runEnabled;
        scene.onAction(19, 0);
        MenuWidget panel = GameBootstrap.backupWidget;
        int[] keys = { 8, 8, 6, 8, 5 };
        for (int k = 0; k < keys.length; k++) {
            GameBootstrap.flags[keys[k]] = true;
            panel.tick();
        }
        assertEquals(revive == 0 ? 1 : 0, FixedTrig.loadBytes("SUB_KEEP")[2]);
        GameBootstrap.resetWidgets();
    }

    // 55: the auto options, grown open, close after Done, and the settings list's sound row opens the
    // sound screen (OptionsScreen), where a tap toggles a row once.
    @Test
    public void autoOptionsCloseOnDoneAndTheSettingsOpenTheSoundScreen() {
        RenderCanvas.screenWidth = 320;
        scene.onAction(19, 0);
        OptionsPanel panel = (OptionsPanel) GameBootstrap.backupWidget;
        for (int i = 0; i < 60; i++) {
            if (i == 20) {
                panel.onAction(9, 0);
            }
            panel.tick();
        }
        assertNull(GameBootstrap.backupWidget);
        entry(scene.buildSettingsMenu(), 66).press();
        OptionsScreen sound = (OptionsScreen) GameBootstrap.backupWidget;
        // a tap on the sound row toggles it once, though the cursor stays on it
        boolean on = Settings.soundOn;
        GameBootstrap.cursorX = sound.right + 20;
        GameBootstrap.cursorY = sound.bottom + 40;
        GameBootstrap.dragIdle = true;
        sound.tick();
        sound.tick();
        assertEquals(!on, Settings.soundOn);
        Settings.soundOn = on;
        GameBootstrap.resetWidgets();
    }

    // 57: the server's tutorial message (TUTORIAL, type 0) opens the welcome; its close sends -65
    // and sets state 18, and closing the next quest dialog then asks Guide or Skip.
    @Test
    public void tutorialMessageOpensTheWelcomeAndAQuestDialogsCloseAsksGuideOrSkip() {
        BattleScene.eventQueue = new ItemList();
        MessageHandler.getInstance().enqueue(new StreamBuffer(MessageHandler.TUTORIAL, new byte[] { 0, 0 }));
        MessageHandler.getInstance().process();
        ActionScreen welcome = (ActionScreen) GameBootstrap.activeWidget;
        assertNotNull(welcome);
        ((Button3) welcome.items.get(0)).press();
        assertEquals(18, BattleScene.screenState);
        ActionScreen quest = new ActionScreen();
        quest.update(new DialogBox((short) 1), true);
        quest.onAction(2, 0);
        assertEquals(18, BattleScene.screenState);
        assertEquals(2, BattleScene.eventQueue.size());
        BattleScene.screenState = -1;
        GameBootstrap.resetWidgets();
    }

    // 55: the attack row of the auto options steps through its three modes (all, only the first
    // skill, off) and names the first skill on "only"; a fourth step stays on "off".
    @Test
    public void autoAttackRowStepsThroughItsThreeModes() {
        AlertDispatcher.effectList.clear();
        ItemDef skill = new ItemDef();
        skill.baseName = "Slash";
        AlertDispatcher.effectList.add(skill);
        scene.onAction(19, 0);
        OptionsPanel panel = (OptionsPanel) GameBootstrap.backupWidget;
        for (int k = 0; k < 3; k++) {
            GameBootstrap.flags[6] = true;
            panel.tick();
            if (k == 0) {
                assertEquals(GameStrings.autoSkillOptions[1] + "Slash", panel.text);
            }
        }
        assertEquals(GameStrings.autoSkillOptions[2], panel.text);
        AlertDispatcher.effectList.clear();
        GameBootstrap.resetWidgets();
    }
    // 60/61: auto-kill attacks the monster nearest the hero first, as its help says ("\u01afu ti\u00ean
    // qu\u00e1i g\u1ea7n nh\u00e2n v\u1eadt"), though a far one comes first in the list.
    @Test
    public void autoKillTargetsTheNearestMonsterFirst() {
        GameBootstrap.cameraRig.pixelWidth = 720;
        BattleScene.defaultSlot.posX = 312;
        BattleScene.defaultSlot.posY = 120;
        BattleScene.defaultSlot.baseEnergy = 100;
        BattleScene.activePlayer = null;
        TargetTracker.active = false;
        BotController.menuRoot.onAction(6, 0);
        Sprite3[] monsters = { new Sprite3(), new Sprite3() };
        for (int i = 0; i < 2; i++) {
            monsters[i].mode2 = 1;
            monsters[i].baseEnergy = 50;
            monsters[i].posX = i == 0 ? 600 : 340;
            monsters[i].posY = 120;
            BattleScene.sprites.add(monsters[i]);
        }
        try {
            TargetTracker.update();
        } finally {
            TargetTracker.active = false;
            BattleScene.sprites.remove(monsters[0]);
            BattleScene.sprites.remove(monsters[1]);
        }
        assertSame(monsters[1], BattleScene.activePlayer);
    }

    // 62: go-back turned on from the settings form (PTK MOD \u2192 "C\u00e0i \u0111\u1eb7t", Save) keeps the map
    // and zone it was turned on in, as the mod menu's "B\u1eadt Goback" does.
    @Test
    public void goBackFromTheSettingsFormKeepsTheMapAndZone() throws Exception {
        GameBootstrap.cameraRig.currentId = 1;
        RegionMap.levelOffset = 2;
        AutoItemController.enabled = false;
        saveSettingsForm(true, "300");
        AutoItemController.enabled = false;
        RegionMap.levelOffset = 0;
        assertEquals(1, AutoItemController.lastStage);
        assertEquals(2, AutoItemController.lastSlotValue);
    }

    // 62: an empty quantity in the settings form asks for the quantity.
    @Test
    public void settingsFormWithNoQuantityAsksForIt() throws Exception {
        RenderCanvas.screenWidth = 320;
        saveSettingsForm(false, "");
        assertEquals(GameStrings.enterQuantityMessage, ((MenuWidget) GameBootstrap.activeWidget).labels[0]);
        GameBootstrap.resetWidgets();
    }

    // 12, 15, 40, 61: a killed monster comes back: the world drops its body once it has died, and the
    // server sends it anew after a while, alive.
    @Test
    public void aKilledMonsterComesBackAfterAWhile() throws Exception {
        WorldSetup world = inWorld();
        StandInServer.respawnMs = 2000;
        try {
            Sprite3[] killed = new Sprite3[1];
            fight(1, () -> (killed[0] = Sprite3.find(1, (byte) 1)).baseEnergy == 0);
            assertTrue(play(() -> Sprite3.find(1, (byte) 1) != null && Sprite3.find(1, (byte) 1) != killed[0]));
            assertTrue(Sprite3.find(1, (byte) 1).baseEnergy > 0);
            // one whose body still lies there when it is sent anew (-2 keeps a body) comes back too
            fight(2, () -> (killed[0] = Sprite3.find(2, (byte) 1)).baseEnergy == 0);
            killed[0].respawnDelay = -2;
            assertTrue(play(() -> Sprite3.find(2, (byte) 1) != killed[0] && Sprite3.find(2, (byte) 1).baseEnergy > 0));
        } finally {
            StandInServer.respawnMs = 10000;
            leave(world);
        }
    }

    // 10: the NPCs that a map change makes anew show at once (the looks of their ids are asked for
    // again, not after the ten seconds a new unit waits).
    @Test
    public void npcsShowRightAfterAMapChange() throws Exception {
        WorldSetup world = inWorld();
        try {
            assertTrue(play(() -> Sprite3.find(StandInServer.SHOP_NPC, (byte) 2) != null && Sprite3.find(StandInServer.SHOP_NPC, (byte) 2).canSpawn));
            Sprite3 before = Sprite3.find(StandInServer.SHOP_NPC, (byte) 2);
            PacketWriter.getInstance().writeByteValue((byte) 0);
            int[] frames = {0};
            assertTrue(play(() -> ++frames[0] > 0 && Sprite3.find(StandInServer.SHOP_NPC, (byte) 2) != before
                    && Sprite3.find(StandInServer.SHOP_NPC, (byte) 2) != null && Sprite3.find(StandInServer.SHOP_NPC, (byte) 2).canSpawn));
            assertTrue(frames[0] < 60);
        } finally {
            leave(world);
        }
    }

    // 60: "Auto M\u1edf R\u01b0\u01a1ng" lists the server's chest by its name and opens it by itself
    // (the bag then holds one chest less).
    @Test
    public void autoOpenChestFindsTheChestAndOpensIt() throws Exception {
        WorldSetup world = inWorld();
        try {
            ItemDef2.load(null, true, (byte) 4);
            assertTrue(play(() -> chests() == 2));
            BotController.menuRoot.onAction(3, 0);
            entry(GameBootstrap.leftQueue.items, 0).press();
            assertTrue(play(() -> chests() == 1));
        } finally {
            BotMenuHandler.autoOpening = false;
            leave(world);
        }
    }

    // The chests in the bag, by their name as the mod's chest menu looks for it.
    private static int chests() {
        for (int i = 0; i < AlertDispatcher.defaultMode.size(); i++) {
            Monster m = (Monster) AlertDispatcher.defaultMode.get(i);
            if (m != null && m.kind == 4 && m.baseName.toLowerCase().startsWith("r\u01b0\u01a1ng")) {
                return m.quantity;
            }
        }
        return 0;
    }

    // 15, 60: at the hero's death the server offers to revive there for beri; with "H\u1ed3i sinh beri"
    // on, the mod takes the offer and the hero is back with full HP, the beri paid, on its feet
    // though it fell in a cast.
    @Test
    public void reviveWithBeriTakesTheServersOfferAtDeath() throws Exception {
        WorldSetup world = inWorld();
        BotController.autoSkipEnabled = false;
        BotController.menuRoot.onAction(28, 0);
        try {
            AlertDispatcher hero = BattleScene.defaultSlot;
            long beri = hero.sessionStart;
            fight(1, () -> {
                if (hero.baseEnergy == 0 && hero.mode != 4) {
                    hero.mode = 2; // killed in a cast
                }
                return hero.sessionStart == beri - StandInServer.REVIVE_BERI;
            });
            assertTrue(play(() -> hero.baseEnergy == 100 && hero.mode == 0));
        } finally {
            BotController.autoSkipEnabled = false;
            leave(world);
        }
    }

    // 60: "Auto Ghim Boss" pins the server's boss (a monster of its boss kind, in phase 1) as the
    // target.
    @Test
    public void autoPinBossTargetsTheBoss() throws Exception {
        WorldSetup world = inWorld();
        BossFinder.enabled = false;
        BotController.menuRoot.onAction(4, 0);
        try {
            assertTrue(play(() -> BattleScene.activePlayer == Sprite3.find(StandInServer.BOSS_ID, (byte) 1)
                    && BattleScene.activePlayer != null));
        } finally {
            BossFinder.enabled = false;
            leave(world);
        }
    }

    // 60: "Auto Gom Qu\u00e1i" gathers the living monsters at the place it was turned on at.
    @Test
    public void gatherMonstersHoldsThemWhereItWasTurnedOn() throws Exception {
        WorldSetup world = inWorld();
        BotController.hideMonsters = false;
        try {
            assertTrue(play(() -> Sprite3.find(StandInServer.BOSS_ID, (byte) 1) != null));
            BotController.menuRoot.onAction(10, 0);
            int x = BattleScene.defaultSlot.posX;
            int y = BattleScene.defaultSlot.posY;
            assertTrue(play(() -> {
                for (int id = 1; id <= StandInServer.BOSS_ID; id++) {
                    if (Sprite3.find(id, (byte) 1).posX != x || Sprite3.find(id, (byte) 1).posY != y) {
                        return false;
                    }
                }
                return true;
            }));
        } finally {
            BotController.hideMonsters = false;
            leave(world);
        }
    }

    // A new hero in the stand-in's world (WorldSetup), with what the world's update reads.
    private static WorldSetup inWorld() throws Exception {
        GameBootstrap.inputManager = new GameScreen();
        GameBootstrap.gameState = new ScrollableMenu();
        FixedTrig.initTables();
        WorldSetup world = new WorldSetup() {
        };
        world.enterWorld();
        return world;
    }

    // Out of the world: the connection closed, and the world's units (NPCs, monsters) gone.
    private static void leave(WorldSetup world) throws Exception {
        world.disconnect();
        BattleScene.units.clear();
    }

    // The world runs until the condition holds (600 frames at most).
    private static boolean play(java.util.function.BooleanSupplier done) throws Exception {
        return WorldSetup.play(600, done);
    }

    // Skill hits on the living monsters from the given one on, one every 20 frames, until the
    // condition holds.
    private static void fight(int first, java.util.function.BooleanSupplier done) throws Exception {
        int[] frame = { 0 };
        assertTrue(play(() -> {
            Sprite3 monster = null;
            for (int id = first; id <= StandInServer.BOSS_ID && (monster == null || monster.baseEnergy <= 0); id++) {
                monster = Sprite3.find(id, (byte) 1);
            }
            if (monster != null && monster.baseEnergy > 0 && frame[0]++ % 20 == 0) {
                ItemList targets = new ItemList();
                targets.add(new SpriteInfo((short) monster.kind, (byte) 1));
                PacketWriter.getInstance().writeEntityList((short) 1, (byte) 1, targets);
            }
            return monster != null && done.getAsBoolean();
        }));
    }

    // The settings form (built once, on a device without a screen) saved with go-back on or off and
    // the quantity typed.
    private static void saveSettingsForm(boolean goback, String quantity) throws Exception {
        Device plain = DeviceFactory.getDevice();
        WorldSetup.headlessDevice();
        MIDletBridge.registerMIDletAccess(new org.microemu.MIDletAccess(GameMidlet.instance) {
            public void startApp() {
            }

            public void pauseApp() {
            }

            public void destroyApp(boolean unconditional) {
            }
        });
        SettingScreen form = SettingScreen.getInstance();
        DeviceFactory.setDevice(plain);
        String[] names = { "autoGobackGroup", "quantityField", "saveCommand" };
        Object[] parts = new Object[3];
        for (int i = 0; i < 3; i++) {
            java.lang.reflect.Field field = SettingScreen.class.getDeclaredField(names[i]);
            field.setAccessible(true);
            parts[i] = field.get(form);
        }
        ((javax.microedition.lcdui.ChoiceGroup) parts[0]).setSelectedIndex(0, goback);
        ((javax.microedition.lcdui.TextField) parts[1]).setString(quantity);
        form.commandAction((javax.microedition.lcdui.Command) parts[2], null);
    }
}
