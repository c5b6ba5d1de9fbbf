package unnamed;

import static unnamed.WorldSetup.pump;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import gameserver.StandInServer;
import java.lang.reflect.Field;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

// The mini-game panels (tai xiu, lucky wheels, badge wheel) driven through their own buttons
// against the stand-in server, with the client's connection, writer and handler.
public class MiniGameJobsTest {

    private StandInServer server;

    // The panels load their images: a MicroEmulator device without a window, as its Headless app
    // builds.
    @BeforeClass
    public static void device() throws Exception {
        WorldSetup.headlessDevice();
        GameStrings.initStrings();
        FixedTrig.initTables();
        // the game canvas, which the text input repaints; never shown here
        GameBootstrap.instance = WorldSetup.allocate(GameBootstrap.class);
    }

    @Before
    public void connect() throws Exception {
        if (GameBootstrap.cameraRig == null) {
            GameBootstrap.cameraRig = new RegionMap();
            GameBootstrap.inputManager = new GameScreen();
            Link.sharedTimer = new ScrollState();
        }
        if (GameBootstrap.animator == null) {
            GameBootstrap.animator = new BattleScene();
        }
        server = WorldSetup.startServer();
    }

    @After
    public void disconnect() throws Exception {
        WorldSetup.stopServer(server);
    }

    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private TaiXiuPanel openTaiXiu() throws Exception {
        TaiXiuPanel.instance3 = null;
        PacketWriter.getInstance().writeSlotPosition(StandInServer.TAIXIU_NPC);
        assertTrue(pump(() -> TaiXiuPanel.instance3 != null));
        assertSame(TaiXiuPanel.instance3, GameBootstrap.currentMode);
        return TaiXiuPanel.instance3;
    }

    // Job 43: a round whose time ran out while nobody watched does not open at 0 (the panel asks
    // for the dice only when its countdown reaches 0): a new round opens with its time.
    @Test
    public void taiXiuRoundRunOutOpensANewOne() throws Exception {
        Field ends = StandInServer.class.getDeclaredField("txEnds");
        ends.setAccessible(true);
        ends.set(server, System.currentTimeMillis() - 1);
        TaiXiuPanel panel = openTaiXiu();
        assertTrue((Short) field(panel, "countdown") > 0);
    }

    // Job 43: a fixed bet comes back as the bet summary, the countdown's end brings dice that
    // match the winning side, and the panel rolls them.
    @Test
    public void taiXiuBetThenDice() throws Exception {
        TaiXiuPanel panel = openTaiXiu();
        panel.onAction(31, 0); // 1M on side 1
        assertTrue(pump(() -> {
            try {
                return (Integer) field(panel, "betAmount") == 1000000;
            } catch (Exception e) {
                return false;
            }
        }));
        assertEquals((byte) 1, field(panel, "selectedSide"));
        assertEquals(1000000, field(panel, "moneyLimitHigh"));
        PacketWriter.getInstance().sendCancel((byte) 2);
        assertTrue(pump(() -> panel.state == 1));
        int sum = (Byte) field(panel, "dice1Face") + (Byte) field(panel, "dice2Face") + (Byte) field(panel, "dice3Face");
        assertEquals(sum >= 11 ? 0 : 1, (byte) field(panel, "resultSide"));
    }

    // Job 43's rule: a typed bet must be a multiple of 1000 up to 500,000; others send nothing.
    // The writer thread holds the queue while XOR is off, so the queue shows what was sent.
    @Test
    public void taiXiuTypedAmountRule() throws Exception {
        TaiXiuPanel panel = openTaiXiu();
        ServerConnection connection = ServerConnection.getInstance();
        java.util.Vector queue = ((PacketQueueWorker) field(connection, "queue")).pending;
        connection.xorEnabled = false;
        try {
            for (String text : new String[] {"1500", "0", "501000", "abc", "-2000"}) {
                panel.onAction(11, 0);
                ((PopupMenu) field(panel, "resultText")).window.setText(text);
                panel.onAction(111, 0);
                assertEquals(text, 0, queue.size());
            }
            panel.onAction(11, 0);
            ((PopupMenu) field(panel, "resultText")).window.setText("500000");
            panel.onAction(111, 0);
            assertEquals(1, queue.size());
        } finally {
            connection.xorEnabled = true;
        }
        assertTrue(pump(() -> {
            try {
                return (Integer) field(panel, "betAmount") == 500000;
            } catch (Exception e) {
                return false;
            }
        }));
        assertEquals((byte) 1, field(panel, "selectedSide"));
    }

    // Job 44: the wheel keeper opens the first wheel, whose buttons spin it with the stand-in's
    // prizes; the big button opens the slot wheel, whose spin lands on a free slot.
    @Test
    public void luckyWheelsSpin() throws Exception {
        LuckyWheelPanel.instance = null;
        PacketWriter.getInstance().writeSlotPosition(StandInServer.WHEEL_NPC);
        assertTrue(pump(() -> LuckyWheelPanel.instance != null));
        LuckyWheelPanel wheel = LuckyWheelPanel.instance;
        assertSame(wheel, GameBootstrap.currentMode);
        assertEquals(14, LuckyWheelPanel.wheelItems.size());
        wheel.onAction(2, 2);
        assertTrue(pump(() -> wheel.state == 1));
        assertEquals(1, wheel.variant);
        assertNotNull(wheel.luckyItems);
        assertTrue(wheel.luckyItems.length >= 1);

        LuckyWheelPanel2.instance7 = null;
        wheel.onAction(1, 0);
        assertTrue(pump(() -> LuckyWheelPanel2.instance7 != null));
        LuckyWheelPanel2 slots = LuckyWheelPanel2.instance7;
        assertSame(slots, GameBootstrap.currentMode);
        assertEquals(0, slots.state);
        slots.onAction(1, 3);
        assertTrue(pump(() -> slots.state == 1));
        byte slot = (Byte) field(slots, "selectedSlot");
        assertTrue(slot >= 0 && slot < 16);
        assertEquals(15, field(slots, "unusedSlots"));
    }

    // Job 45: the badge wheel NPC opens it with the badges held; its button spends one and the
    // wheel spins.
    @Test
    public void badgeWheelSpins() throws Exception {
        PotionPanel.instance6 = null;
        PacketWriter.getInstance().writeSlotPosition(StandInServer.BADGE_NPC);
        assertTrue(pump(() -> PotionPanel.instance6 != null));
        PotionPanel panel = PotionPanel.instance6;
        assertSame(panel, GameBootstrap.currentMode);
        assertEquals(10, panel.selectedItem.quantity);
        panel.onAction(1, 0);
        assertTrue(pump(() -> panel.state == 1));
        assertEquals(9, panel.selectedItem.quantity);
        assertNotNull(panel.selectedPotion);
        assertEquals(0, panel.variant);
    }

    // Job 53: the rankings keeper opens the first page; the next-page button asks for page 2,
    // whose rows rank on from 11; past the last page the server keeps the last one.
    @Test
    public void rankingsPageOn() throws Exception {
        NavigationPanel.current = null;
        PacketWriter.getInstance().writeSlotPosition(StandInServer.RANK_NPC);
        assertTrue(pump(() -> NavigationPanel.current != null));
        NavigationPanel first = NavigationPanel.current;
        assertSame(first, GameBootstrap.currentMode);
        assertEquals(10, first.items.size());
        assertEquals(0, ((ChatEntry) first.items.get(0)).stock);
        first.onAction(12, 0);
        assertTrue(pump(() -> NavigationPanel.current != first));
        NavigationPanel second = NavigationPanel.current;
        assertEquals((byte) 1, field(second, "index"));
        assertEquals(10, ((ChatEntry) second.items.get(0)).stock);
        PacketWriter.getInstance().sendUpdate((byte) 3, (short) 4, (byte) 9);
        assertTrue(pump(() -> NavigationPanel.current != second));
        assertEquals((byte) 2, field(NavigationPanel.current, "index"));
        assertEquals(5, NavigationPanel.current.items.size());
    }

    // Job 52: the master opens the mastery list; choosing a row spends a point on it, and the
    // list comes back raised.
    @Test
    public void masteryRaise() throws Exception {
        BattleScene.defaultSlot = new AlertDispatcher();
        PacketWriter.getInstance().writeSlotPosition(StandInServer.MASTERY_NPC);
        EntryListPanel list = EntryListPanel.getInstance();
        assertTrue(pump(() -> GameBootstrap.currentMode == list));
        assertEquals(4, AlertDispatcher.timerD.getCount());
        assertEquals(5, AlertDispatcher.counterB);
        GameBootstrap.flags[5] = true;
        list.handleKeys();
        assertTrue(pump(() -> AlertDispatcher.counterB == 4));
        assertEquals(1, ((MapPoint) AlertDispatcher.timerD.get(0)).mapX);
        assertEquals(0, ((MapPoint) AlertDispatcher.timerD.get(1)).mapX);
    }

    // Talks to the cake tosser: the catch-cake game starts (the pick-up button shows).
    private BattleScene startCatchCake() throws Exception {
        BattleScene.defaultSlot = new AlertDispatcher();
        BattleScene scene = GameBootstrap.animator;
        scene.rightButton = null;
        PacketWriter.getInstance().writeSlotPosition(StandInServer.CAKE_NPC);
        assertTrue(pump(() -> scene.rightButton != null));
        return scene;
    }

    // Job 47: the cake tosser starts the catch-cake game (the pick-up button shows); a press in
    // the perfect window sends status 1 and the stand-in pays for it.
    @Test
    public void catchCakePerfect() throws Exception {
        BattleScene scene = startCatchCake();
        assertEquals(62, scene.rightButton.code);
        // the world draws its soft keys (the pick-up button among them) while no menu is up,
        // as after a menu has been opened and closed
        GameBootstrap.leftQueue.open(new ItemList(), 2, "");
        assertTrue(GameBootstrap.leftQueue.empty);
        GameBootstrap.leftQueue.clearPending();
        assertTrue(!GameBootstrap.leftQueue.empty);
        BattleScene.defaultSlot.idleCount2 = 64;
        scene.onAction(62, 0);
        assertEquals(null, scene.rightButton);
        assertTrue(pump(() -> BattleScene.defaultSlot.sessionStart == 50500000L));
    }

    // Job 47: past the catch window the game sends -108 3 each frame until the tap
    // (AlertDispatcher.update); the stand-in takes it as the end of the catch, a miss, once.
    @Test
    public void catchCakeWindowPasses() throws Exception {
        startCatchCake();
        for (int i = 0; i < 3; i++) {
            PacketWriter.getInstance().sendCommandType((byte) 3); // as AlertDispatcher.update past 87
        }
        GameBootstrap.activeWidget = null;
        assertTrue(pump(() -> GameBootstrap.activeWidget instanceof ActionScreen
                && String.join("", ((ActionScreen) GameBootstrap.activeWidget).labels).contains("Missed")));
    }

    // Jobs 48 and 50: the stage keepers send the hero to a stage map, whose path mode (8 climb,
    // 12 road) turns the region off; the road run's end takes the hero back to the world.
    @Test
    public void stagesEnterAndEnd() throws Exception {
        PacketWriter.getInstance().writeLogin("stager", "secret", (byte) 0);
        PacketWriter.getInstance().putStringByteShorts("Climber", (byte) 2, (short) 0, (short) 24);
        assertTrue(pump(() -> Menu.objects.size() == 1));
        GameBootstrap.pendingCount = 0;
        PacketWriter.getInstance().putShortByteShort(((RemotePlayer) Menu.objects.get(0)).kind, (byte) 0, (short) 0);
        assertTrue(pump(() -> GameScreen.loaded && BattleScene.defaultSlot != null));
        assertEquals(0, RegionMap.pathMode);
        assertTrue(RegionMap.enabled);
        PacketWriter.getInstance().writeSlotPosition(StandInServer.STAGE_NPC);
        assertTrue(pump(() -> RegionMap.pathMode == 8));
        assertTrue(!RegionMap.enabled);
        PacketWriter.getInstance().writeSlotPosition((short) (StandInServer.STAGE_NPC + 1));
        assertTrue(pump(() -> RegionMap.pathMode == 12));
        RoadGame.finishRun();
        assertTrue(pump(() -> RegionMap.pathMode == 0));
        assertTrue(RegionMap.enabled);
        Menu.objects.clear();
        BattleScene.downBuffer.clear();
        GameScreen.loaded = false;
    }

    // Logs in a new hero and waits for the world (path mode 0).
    private void enterWorld(String user) throws Exception {
        GameBootstrap.primaryTimer = new Painter(); // as the login screen sets it
        PacketWriter.getInstance().writeLogin(user, "secret", (byte) 0);
        PacketWriter.getInstance().putStringByteShorts(user + "X", (byte) 2, (short) 0, (short) 24);
        assertTrue(pump(() -> Menu.objects.size() == 1));
        GameBootstrap.pendingCount = 0;
        PacketWriter.getInstance().putShortByteShort(((RemotePlayer) Menu.objects.get(0)).kind, (byte) 0, (short) 0);
        assertTrue(pump(() -> GameScreen.loaded && BattleScene.defaultSlot != null && RegionMap.pathMode == 0));
    }

    private void leaveWorld() {
        Menu.objects.clear();
        BattleScene.downBuffer.clear();
        GameScreen.loaded = false;
    }

    // The keys the stand-in asks for: its client's key row.
    private byte[] stageKeys() throws Exception {
        Field clients = StandInServer.class.getDeclaredField("clients");
        clients.setAccessible(true);
        return (byte[]) field(((java.util.List) clients.get(server)).get(0), "stageKeys");
    }

    // The direction key group 0..3 (left, up, right, down) held down.
    private static void press(int key) {
        GameBootstrap.flags[new int[] {4, 2, 6, 8}[key]] = true;
    }

    // Job 48: the climb shows the key row; entering it right (one key a tick, at the top of the
    // route) sends the hero up the other route (state 3), and the climb ends in the world.
    @Test
    public void climbKeysEnd() throws Exception {
        int pause = StandInServer.stageEndMillis, start = StandInServer.stageStartMillis;
        StandInServer.stageEndMillis = 50;
        StandInServer.stageStartMillis = 0;
        try {
            enterWorld("climber");
            PacketWriter.getInstance().writeSlotPosition(StandInServer.STAGE_NPC);
            assertTrue(pump(() -> RegionMap.pathMode == 8 && PacketHandler.entries != null));
            assertEquals(4, PacketHandler.entries.length);
            assertEquals(-1, AlertDispatcher.selectedB);
            byte[] keys = stageKeys();
            BattleScene.defaultSlot.focusIndex2 = 1;
            for (byte key : keys) {
                press(key);
                StageLoader.tick();
            }
            assertEquals(3, AlertDispatcher.selectedB);
            assertTrue(pump(() -> BattleScene.defaultSlot.focusIndex2 == 3));
            assertTrue(pump(() -> RegionMap.pathMode == 0));
            assertEquals(null, PacketHandler.entries);
        } finally {
            StandInServer.stageEndMillis = pause;
            StandInServer.stageStartMillis = start;
            leaveWorld();
        }
    }

    // Job 48: a wrong key makes the hero fall (state 2) with the camera held still.
    @Test
    public void climbWrongKeyFalls() throws Exception {
        int start = StandInServer.stageStartMillis;
        StandInServer.stageStartMillis = 0;
        try {
            enterWorld("faller");
            PacketHandler.entries = null;
            PacketWriter.getInstance().writeSlotPosition(StandInServer.STAGE_NPC);
            assertTrue(pump(() -> RegionMap.pathMode == 8 && PacketHandler.entries != null));
            StageLoader.initStage();
            BattleScene.defaultSlot.focusIndex2 = 1;
            press((stageKeys()[0] + 1) % 4);
            StageLoader.tick();
            assertTrue(pump(() -> BattleScene.defaultSlot.focusIndex2 == 2));
            assertTrue(StageLoader.scrollClamped);
        } finally {
            StandInServer.stageStartMillis = start;
            leaveWorld();
        }
    }

    // Job 49: the dodge game starts swaying; a wrong key gets the hero hit (state 2), and the game
    // ends in the world.
    @Test
    public void dodgeWrongKeyEnds() throws Exception {
        int pause = StandInServer.stageEndMillis, start = StandInServer.stageStartMillis;
        StandInServer.stageEndMillis = 50;
        StandInServer.stageStartMillis = 0;
        try {
            enterWorld("dodger");
            PacketHandler.entries = null;
            PacketWriter.getInstance().writeSlotPosition((short) (StandInServer.STAGE_NPC + 2));
            assertTrue(pump(() -> RegionMap.pathMode == 5));
            GameScene.reset();
            assertTrue(pump(() -> PacketHandler.entries != null));
            GameScene.update();
            assertEquals(1, BattleScene.defaultSlot.focusIndex2);
            press((stageKeys()[0] + 1) % 4);
            GameScene.update();
            assertTrue(pump(() -> BattleScene.defaultSlot.focusIndex2 == 2));
            assertTrue(pump(() -> RegionMap.pathMode == 0));
        } finally {
            StandInServer.stageEndMillis = pause;
            StandInServer.stageStartMillis = start;
            leaveWorld();
        }
    }

    // Job 49: on a slow map load the key row waits for the game's own set-up (which clears the
    // time bar; it asks for the game's tile sheet), and the row's time is kept.
    @Test
    public void dodgeRowAfterTheSetUp() throws Exception {
        try {
            enterWorld("slowdodger");
            PacketHandler.entries = null;
            PacketWriter.getInstance().writeSlotPosition((short) (StandInServer.STAGE_NPC + 2));
            assertTrue(pump(() -> RegionMap.pathMode == 5));
            Thread.sleep(StandInServer.stageStartMillis + 500);
            MessageHandler.getInstance().process();
            assertEquals(null, PacketHandler.entries);
            GameScene.reset();
            assertTrue(pump(() -> PacketHandler.entries != null));
            assertEquals(StandInServer.stageMillis, RoadGame.timeLimit);
        } finally {
            leaveWorld();
        }
    }

    // Job 51: "Trang trí" places the next decoration; with every one placed, "Đổi quà" exchanges
    // them for the event's reward and the rows start again.
    @Test
    public void decorationPlacedThenExchanged() throws Exception {
        GameBootstrap.mapView = null;
        PacketWriter.getInstance().writeSlotPosition(StandInServer.DECOR_NPC);
        assertTrue(pump(() -> GameBootstrap.mapView != null));
        int[] rows = (int[]) field(GameBootstrap.mapView, "rowValues");
        for (int placed = java.util.Arrays.stream(rows).sum(); placed < 12; placed++) {
            int next = placed + 1;
            GameBootstrap.mapView.onAction(0, 0);
            assertTrue(pump(() -> java.util.Arrays.stream(rows).sum() == next));
        }
        assertEquals(true, field(GameBootstrap.mapView, "dataValid"));
        GameBootstrap.mapView.onAction(1, 0);
        assertTrue(pump(() -> java.util.Arrays.stream(rows).sum() == 0));
        GameBootstrap.backupWidget = null;
    }

    // Job 51: the decoration keeper opens the event decoration with the rows placed so far.
    @Test
    public void decorationShown() throws Exception {
        GameBootstrap.mapView = null;
        PacketWriter.getInstance().writeSlotPosition(StandInServer.DECOR_NPC);
        assertTrue(pump(() -> GameBootstrap.mapView != null));
        assertSame(GameBootstrap.mapView, GameBootstrap.backupWidget);
        Field clients = StandInServer.class.getDeclaredField("clients");
        clients.setAccessible(true);
        byte[] placed = (byte[]) field(((java.util.List) clients.get(server)).get(0), "decorations");
        int[] rows = (int[]) field(GameBootstrap.mapView, "rowValues");
        boolean all = true;
        for (int i = 0; i < placed.length; i++) {
            assertEquals(placed[i], rows[i + 1]);
            all &= placed[i] != 0;
        }
        assertEquals(all, field(GameBootstrap.mapView, "dataValid"));
        // it draws as the canvas paints it (its base panel's draw, which reads text rows the
        // decoration never has, threw on every frame)
        GraphicsPainter painter = new GraphicsPainter();
        painter.graphics = javax.microedition.lcdui.Image.createImage(320, 480).getGraphics();
        GameBootstrap.mapView.draw(painter);
        GameBootstrap.backupWidget = null;
    }

    // Job 50: the road keeper's run shows the key row; entering it right (a key an update)
    // scrolls the run on to its end (state 2), and its end takes the hero back to the world.
    @Test
    public void roadKeysEnd() throws Exception {
        int pause = StandInServer.stageEndMillis, start = StandInServer.stageStartMillis;
        StandInServer.stageEndMillis = 5000;
        StandInServer.stageStartMillis = 0;
        try {
            enterWorld("roader");
            PacketHandler.entries = null;
            PacketWriter.getInstance().writeSlotPosition((short) (StandInServer.STAGE_NPC + 1));
            assertTrue(pump(() -> RegionMap.pathMode == 12 && PacketHandler.entries != null));
            for (byte key : stageKeys()) {
                press(key);
                RoadGame.update();
            }
            assertEquals(3, AlertDispatcher.selectedB);
            assertTrue(pump(() -> BattleScene.defaultSlot.cursorY == 2));
            RoadGame.finishRun();
            assertTrue(pump(() -> RegionMap.pathMode == 0));
        } finally {
            StandInServer.stageEndMillis = pause;
            StandInServer.stageStartMillis = start;
            leaveWorld();
        }
    }

    // Job 50: two runs as the map load starts them: the right keys drive the hero off the right
    // edge, a wrong key brings a car that hits it; each time the client sends the run's end itself.
    @Test
    public void roadRunsWonThenLostEndThemselves() throws Exception {
        int start = StandInServer.stageStartMillis;
        StandInServer.stageStartMillis = 0;
        RenderCanvas.screenWidth = 320; // the phone's screen, on which the lanes lie
        RenderCanvas.screenHeight = 480;
        RoadGame.spawnBaseY = 480 / 5 * 4;
        RoadGame.spawnSpread = 320 / 3;
        try {
            enterWorld("roadrunner");
            for (boolean win : new boolean[] {true, false}) {
                PacketWriter.getInstance().writeSlotPosition((short) (StandInServer.STAGE_NPC + 1));
                assertTrue(pump(() -> RegionMap.pathMode == 12 && PacketHandler.entries != null));
                WorldSetup.loadMap();
                for (byte key : win ? stageKeys() : new byte[] {(byte) ((stageKeys()[0] + 1) % 4)}) {
                    press(key);
                    RoadGame.update();
                }
                assertTrue(pump(() -> BattleScene.defaultSlot.cursorY == (win ? 2 : 1)));
                assertTrue(pump(() -> {
                    GameBootstrap.animator.handleKeys(); // the game's tick: the hero's step, the road's
                    GameBootstrap.animator.update();
                    return RegionMap.pathMode == 0;
                }));
                assertEquals(win ? 22 : 11, AlertDispatcher.busyCount);
            }
        } finally {
            StandInServer.stageStartMillis = start;
            leaveWorld();
        }
    }

    // Job 50: the road run starts the hero on the road's lanes (the road is drawn on the screen's
    // own grid).
    @Test
    public void roadAndCarsSeen() throws Exception {
        try {
            enterWorld("roadview");
            PacketWriter.getInstance().writeSlotPosition((short) (StandInServer.STAGE_NPC + 1));
            assertTrue(pump(() -> RegionMap.pathMode == 12));
            assertEquals(StandInServer.ROAD_X, BattleScene.defaultSlot.posX);
            assertEquals(StandInServer.ROAD_Y, BattleScene.defaultSlot.posY);
        } finally {
            leaveWorld();
        }
    }

    // Job 46: the journey keeper opens the journey map over the current screen, the first stop
    // reached; closing it goes back.
    @Test
    public void journeyMapOpensAndCloses() throws Exception {
        Link before = GameBootstrap.currentMode = GameBootstrap.animator;
        PacketWriter.getInstance().writeSlotPosition(StandInServer.JOURNEY_NPC);
        assertTrue(pump(() -> GameBootstrap.currentMode instanceof JourneyMap));
        JourneyMap map = JourneyMap.instance;
        assertEquals(12, map.labels.length);
        assertEquals(0, map.states[0]);
        assertEquals(-1, map.states[11]);
        map.onAction(-1, 0);
        assertSame(before, GameBootstrap.currentMode);
    }
}
