package unnamed;

import static unnamed.WorldSetup.pump;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import gameserver.StandInServer;
import java.io.DataInputStream;
import java.lang.reflect.Method;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// The quest list, offline training, the spectator camera and the flags, through the client's own
// buttons, writer and handler against the stand-in server.
public class WorldModesTest {

    private StandInServer server;
    private final MessageHandler handler = MessageHandler.getInstance();
    private SocialJobsTest.Bot bot;
    // the connection's reader, which must be gone before the next test connects (a logout drops it)
    private Thread reader;
    // what the training test's logout changes, put back after each test
    private final Link mode = GameBootstrap.currentMode;
    private final Background start = GameBootstrap.modeA;
    private final LoginScreen menus = GameBootstrap.menuManager;
    private final GameBootstrap canvas = GameBootstrap.instance;

    @Before
    public void enterWorld() throws Exception {
        GameStrings.initStrings();
        if (GameBootstrap.animator == null) {
            RenderCanvas.screenWidth = 240;
            RenderCanvas.screenHeight = 320;
            RenderCanvas.halfWidth = 120;
            RenderCanvas.halfHeight = 160;
            GameBootstrap.cameraRig = new RegionMap();
            GameBootstrap.inputManager = new GameScreen();
            Link.sharedTimer = new ScrollState();
            GameBootstrap.animator = new BattleScene();
        }
        WorldSetup.measuringDevice();
        server = WorldSetup.startServer();
        Menu.objects.clear();
        PacketWriter.getInstance().writeLogin("modes" + System.nanoTime(), "secret", (byte) 0);
        PacketWriter.getInstance().putStringByteShorts("Hero", (byte) 2, (short) 0, (short) 24);
        assertTrue(pump(() -> Menu.objects.size() == 1));
        GameScreen.loaded = false;
        GameBootstrap.pendingCount = 0;
        PacketWriter.getInstance().putShortByteShort(((RemotePlayer) Menu.objects.get(0)).kind, (byte) 0, (short) 0);
        assertTrue(pump(() -> GameScreen.loaded));
        AlertDispatcher.skillList.clear();
        reader = ServerConnection.getInstance().readThread;
    }

    @After
    public void disconnect() throws Exception {
        if (bot != null) {
            bot.socket.close();
        }
        ServerConnection.getInstance().disconnect();
        if (reader != null) {
            reader.join(2000);
        }
        server.close();
        ServerConnection.setSink(null);
        handler.process();
        BattleScene.networkPackets.clear();
        GameBootstrap.activeWidget = null;
        GameBootstrap.flags[8] = false;
        GameBootstrap.currentMode = mode;
        GameBootstrap.modeA = start;
        GameBootstrap.menuManager = menus;
        GameBootstrap.instance = canvas;
        RegionMap.pathMode = 0;
        Sprite3.levelSizes = null;
        BattleScene.usePath = 0;
        BattleScene.mode = 0;
    }

    // The world screen's update turns the objects the server sent into units.
    private void spawnObjects() throws Exception {
        Method spawn = BattleScene.class.getDeclaredMethod("process", PendingEntry.class);
        spawn.setAccessible(true);
        while (BattleScene.downBuffer.size() > 0) {
            spawn.invoke(null, BattleScene.downBuffer.get(0));
            BattleScene.downBuffer.remove(0);
        }
    }

    @Test
    public void theQuestListShowsTheTakenQuestsDetailAndCancelsIt() throws Exception {
        PacketWriter.getInstance().writeSlotPosition((short) 1);
        assertTrue(pump(() -> DialogBox.findById((short) 1) != null));
        DialogBox.findById((short) 1).onAction(2, 0);
        assertTrue(pump(() -> DialogBox.findById((short) 1).state == 1));
        // the quests tab of the bag window: "Display" opens the selected quest's detail
        PageBrowser tab = new PageBrowser(GameStrings.questsLabel);
        tab.beginPress();
        tab.onAction(0, 0);
        ActionScreen detail = (ActionScreen) GameBootstrap.activeWidget;
        assertTrue(String.join(" ", detail.labels).contains("Sea bandit: 0/1"));
        // a taken side quest offers cancel (action 1) ahead of close
        assertEquals(1, ((Button3) detail.items.get(0)).code);
        detail.onAction(1, 0);
        assertTrue(pump(() -> AlertDispatcher.skillList.size() == 0));
        // the emptied list takes the arrow keys without a page
        GameBootstrap.flags[8] = true;
        tab.handleKeys();
    }

    @Test
    public void trainingMasterStartsOfflineTrainingAndReceiveXpPaysTheTrainedXp() throws Exception {
        PacketWriter.getInstance().writeSlotPosition(StandInServer.TRAIN_NPC);
        assertTrue(pump(() -> RegionMap.pathMode == 3 && AlertDispatcher.titleText.equals("Training: 0 XP") && Sprite3.levelSizes.length == 3));
        Thread.sleep(300);
        // the training screen's left button "Receive XP" (case 3)
        GameBootstrap.animator.menuItemSettings.click();
        assertTrue(pump(() -> AlertDispatcher.titleText.startsWith("Training: ") && !AlertDispatcher.titleText.equals("Training: 0 XP")));
        // "Exit" (27) asks; its logout (13) leaves for the start screen with the question closed
        GameBootstrap.instance = WorldSetup.allocate(GameBootstrap.class);
        GameBootstrap.modeA = new Background();
        GameBootstrap.menuManager = new LoginScreen();
        GameBootstrap.currentMode = GameBootstrap.animator;
        GameBootstrap.animator.menuItemHelp.click();
        assertNotNull(GameBootstrap.activeWidget);
        GameBootstrap.animator.footerItem.click();
        assertSame(GameBootstrap.menuManager, GameBootstrap.currentMode);
        assertNull(GameBootstrap.activeWidget);
    }

    // Job 16: the training screen's gauge (RegionMap.reservedB of reservedC) fills with the XP
    // trained while the hero trains.
    @Test
    public void theTrainingGaugeFillsAsTheHeroTrains() throws Exception {
        PacketWriter.getInstance().writeSlotPosition(StandInServer.TRAIN_NPC);
        assertTrue(pump(() -> RegionMap.pathMode == 3 && RegionMap.reservedC == StandInServer.TRAINING_XP_MAX && RegionMap.reservedB > 0));
    }

    // Job 27: the party panel takes the other member's level from its figure in the world, which
    // the message that shows that player brought.
    @Test
    public void thePartyPanelShowsTheOtherMembersLevel() throws Exception {
        bot = new SocialJobsTest.Bot(server.getPort(), "Bot");
        assertTrue(pump(() -> BattleScene.downBuffer.size() > 0 && ((PendingEntry) BattleScene.downBuffer.get(BattleScene.downBuffer.size() - 1)).id == bot.id));
        spawnObjects();
        BattleScene.localPlayer = Sprite3.find(bot.id, (byte) 0);
        GameBootstrap.animator.menuItemShop.press();
        bot.await(MessageHandler.INVITE);
        bot.send(-25, w -> {
            w.writeByte(4);
            w.writeShort(BattleScene.defaultSlot.kind);
        });
        assertTrue(pump(() -> AlertDispatcher.registry.size() == 2));
        GameBootstrap.columnCount = 0;
        ShopPanel.getInstance().update();
        assertEquals(1, ((ChatEntry) AlertDispatcher.registry.get(1)).targetId);
    }

    @Test
    public void spectatorCameraWatchesTheOtherHeroAndLeaves() throws Exception {
        bot = new SocialJobsTest.Bot(server.getPort(), "Bot");
        assertTrue(pump(() -> BattleScene.downBuffer.size() > 0 && ((PendingEntry) BattleScene.downBuffer.get(BattleScene.downBuffer.size() - 1)).id == bot.id));
        spawnObjects();
        PacketWriter.getInstance().writeSlotPosition(StandInServer.WATCH_NPC);
        assertTrue(pump(() -> BattleScene.mode == 1));
        assertEquals(1, Sprite3.find(bot.id, (byte) 0).tileFlags);
        // case 29 lists the fighters, 31 follows one
        GameBootstrap.animator.onAction(31, bot.id);
        assertEquals(bot.id, BattleScene.activeTarget.kind);
        // the exit button (case 30)
        GameBootstrap.animator.menuItemRegister.click();
        assertTrue(pump(() -> BattleScene.mode == 0 && BattleScene.usePath == 0));
        assertEquals(0, Sprite3.find(bot.id, (byte) 0).tileFlags);
    }

    @Test
    public void aWarFlagAndTheSwordStateReachTheHeroAndTheOthers() throws Exception {
        bot = new SocialJobsTest.Bot(server.getPort(), "Bot");
        short me = BattleScene.defaultSlot.kind;
        // case 39 → case 7 lists the colours; each sends case 5 with its flag
        GameBootstrap.animator.onAction(5, 4);
        assertTrue(pump(() -> BattleScene.defaultSlot.flag == 4));
        DataInputStream seen = bot.await(MessageHandler.FLAG);
        assertEquals(me, seen.readShort());
        assertEquals(4, seen.readByte());
        // the sword (case 8) turns the PK state on from a flag, and off again
        BattleScene.defaultSlot.baseEnergy = 100;
        GameBootstrap.animator.onAction(8, 0);
        assertTrue(pump(() -> BattleScene.defaultSlot.flagIcon == 0));
        GameBootstrap.animator.onAction(8, 0);
        assertTrue(pump(() -> BattleScene.defaultSlot.flagIcon == -1));
    }

    // Job 19: another player's name tapped at the right edge opens the player menu
    // (RemotePlayer.handleAction); its party entry (case 11) invites that player.
    @Test
    public void tappingAPlayersNameOpensThePlayerMenuAndInvitesToTheParty() throws Exception {
        bot = new SocialJobsTest.Bot(server.getPort(), "Bot");
        assertTrue(pump(() -> BattleScene.downBuffer.size() > 0 && ((PendingEntry) BattleScene.downBuffer.get(BattleScene.downBuffer.size() - 1)).id == bot.id));
        spawnObjects();
        HudRenderer.candidateList.clear();
        HudRenderer.candidateList.add(Sprite3.find(bot.id, (byte) 0));
        HudRenderer.activeTab = 80;
        GameBootstrap.cursorX = RenderCanvas.screenWidth - 70 + 2;
        GameBootstrap.cursorY = 60 + 2;
        GameBootstrap.dragIdle = true;
        GameBootstrap.activeWidget = null;
        BattleScene.hud.update();
        // the menu is the scroll menu, which closes when a row is chosen
        ScrollMenu2 menu = GameBootstrap.leftQueue;
        assertTrue(menu.active);
        int party = menu.items.size() - 1;
        while (party >= 0 && menu.items.get(party) != GameBootstrap.animator.menuItemShop) {
            party--;
        }
        assertTrue(party >= 0);
        GameBootstrap.cursorX = menu.x + menu.width / 2;
        GameBootstrap.cursorY = menu.displayY + party * menu.rowHeight + 2;
        GameBootstrap.dragIdle = true;
        menu.processPointer();
        assertFalse(menu.active);
        assertEquals(1, bot.await(MessageHandler.INVITE).readByte());
    }

    // Job 59: the play-time banner (its height in BattleScene.errorCode) moves the HP panel down
    // with the rest of the HUD; the low-graphics panel is a plain fill.
    @Test
    public void theBannerMovesTheHpPanelDown() throws Exception {
        WorldSetup.headlessDevice();
        GameAssets.initAssets();
        GameAssets.loadAssets();
        BattleScene.errorCode = 15;
        GameBootstrap.enabled = true;
        GameBootstrap.currentMode = GameBootstrap.animator;
        javax.microedition.lcdui.Image screen = javax.microedition.lcdui.Image.createImage(RenderCanvas.screenWidth, RenderCanvas.screenHeight);
        GraphicsPainter painter = new GraphicsPainter();
        painter.graphics = screen.getGraphics();
        try {
            GameBootstrap.animator.render(painter);
        } finally {
            BattleScene.errorCode = 0;
            GameBootstrap.enabled = false;
        }
        int[] pixel = new int[1];
        screen.getRGB(pixel, 0, 1, 6, 3 + 15 + 44, 1, 1);
        assertEquals(-530490, pixel[0]);
    }

    // Job 55: "Tự động đánh" (BattleScene case 19) shows the stored attack choice (read from the
    // records at boot), and "Xong" keeps it.
    @Test
    public void theAutoAttackPanelShowsAndKeepsTheStoredChoice() throws Exception {
        AlertDispatcher.activeWalkState = 2;
        GameBootstrap.animator.onAction(19, 0);
        ((OptionsPanel) GameBootstrap.backupWidget).onAction(9, 0);
        GameBootstrap.backupWidget = null;
        assertEquals(2, AlertDispatcher.activeWalkState);
        AlertDispatcher.activeWalkState = 1;
    }

    // Job 30: a crew joined (the herald's invitation, accepted in the inbox) stays with the hero
    // through the crew battle, a map change: the game menu still has "Băng" (BattleScene.buildMenu).
    @Test
    public void theCrewStaysWithTheHeroInTheCrewBattle() throws Exception {
        AlertDispatcher.timerK.clear();
        PacketWriter.getInstance().writeSlotPosition(StandInServer.CREW_WAR_NPC);
        assertTrue(pump(() -> AlertDispatcher.timerK.size() > 0));
        PageListPanel inbox = new PageListPanel(AlertDispatcher.timerK);
        inbox.selectedItem = (ChatEntry) AlertDispatcher.timerK.get(0);
        inbox.onAction(24, 0);
        assertTrue(pump(() -> BattleScene.defaultSlot.building != null));
        GameScreen.loaded = false;
        PacketWriter.getInstance().writeSlotPosition(StandInServer.CREW_WAR_NPC);
        assertTrue(pump(() -> GameScreen.loaded && RegionMap.pathMode == 10));
        assertNotNull(BattleScene.defaultSlot.building);
        GameBootstrap.saveData = null;
    }

    // Job 24: with a pointer, a tap on the chat window's close button at the top right closes it.
    @Test
    public void aTapOnTheChatWindowsCloseButtonClosesIt() throws Exception {
        boolean touch = GameBootstrap.pointerEnabled;
        ScrollableMenu before = GameBootstrap.gameState;
        int width = RenderCanvas.screenWidth, height = RenderCanvas.screenHeight;
        GameBootstrap.pointerEnabled = true;
        RenderCanvas.halfWidth = (RenderCanvas.screenWidth = 240) / 2;
        RenderCanvas.halfHeight = (RenderCanvas.screenHeight = 320) / 2;
        try {
            ScrollableMenu chat = GameBootstrap.gameState = new ScrollableMenu();
            chat.addEntry(GameStrings.systemLabel, "", "", (byte) 1, false);
            chat.setSelectedIndex(0);
            chat.attach(GameBootstrap.animator);
            GameBootstrap.cursorX = chat.x + chat.width - chat.border / 2;
            GameBootstrap.cursorY = chat.y + chat.border / 10 + chat.padding / 2 + (chat.border / 5 << 1);
            GameBootstrap.dragIdle = true;
            chat.handlePointer();
            assertSame(GameBootstrap.animator, GameBootstrap.currentMode);
        } finally {
            GameBootstrap.pointerEnabled = touch;
            GameBootstrap.gameState = before;
            RenderCanvas.halfWidth = (RenderCanvas.screenWidth = width) / 2;
            RenderCanvas.halfHeight = (RenderCanvas.screenHeight = height) / 2;
        }
    }
}
