package unnamed;

import static unnamed.WorldSetup.pump;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import gameserver.StandInServer;
import java.io.DataInputStream;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// World jobs through the client's own writer and handler against the stand-in server.
public class WorldJobsTest {

    private StandInServer server;
    private final MessageHandler handler = MessageHandler.getInstance();

    @Before
    public void enterWorld() throws Exception {
        if (GameBootstrap.cameraRig == null) {
            GameBootstrap.cameraRig = new RegionMap();
            GameBootstrap.inputManager = new GameScreen();
            Link.sharedTimer = new ScrollState();
        }
        GameStrings.initStrings();
        if (TrackView.toolbarButton == null) {
            // the bag's skills tab, built with the screens before the world is entered
            new TrackView(GameStrings.skillLabel);
        }
        WorldSetup.measuringDevice();
        server = WorldSetup.startServer();
        Menu.objects.clear();
        PacketWriter.getInstance().writeLogin("world", "secret", (byte) 0);
        PacketWriter.getInstance().putStringByteShorts("Hero", (byte) 2, (short) 0, (short) 24);
        assertTrue(pump(() -> Menu.objects.size() == 1));
        GameScreen.loaded = false;
        GameBootstrap.pendingCount = 0;
        PacketWriter.getInstance().putShortByteShort(((RemotePlayer) Menu.objects.get(0)).kind, (byte) 0, (short) 0);
        assertTrue(pump(() -> GameScreen.loaded));
        BattleScene.networkPackets.clear();
    }

    @After
    public void disconnect() throws Exception {
        WorldSetup.stopServer(server);
        BattleScene.networkPackets.clear();
    }

    // The next HP change for the object, as the world screen reads it: s id, b type, i hp.
    private int nextHp(int id, int type) throws Exception {
        while (true) {
            assertTrue(pump(() -> BattleScene.networkPackets.size() > 0));
            DataInputStream in = ((StreamBuffer) BattleScene.networkPackets.get(0)).getInput();
            BattleScene.networkPackets.remove(0);
            if (in.readShort() == id && in.readByte() == type) {
                return in.readInt();
            }
        }
    }

    @Test
    public void skillHitTakesHpFromTheMonsterAndItStrikesBack() throws Exception {
        ItemList targets = new ItemList();
        targets.add(new SpriteInfo((short) 2, (byte) 1));
        PacketWriter.getInstance().writeEntityList((short) 1, (byte) 1, targets);
        int hp = nextHp(2, 1);
        assertTrue(hp >= 70 && hp <= 90);
        assertTrue(nextHp(BattleScene.defaultSlot.kind, 0) < 100);
    }

    @Test
    public void aMonsterDiesAtZeroAndTakesNoMoreHits() throws Exception {
        ItemList targets = new ItemList();
        targets.add(new SpriteInfo((short) 3, (byte) 1));
        int hp = 100;
        for (int i = 0; i < 10 && hp > 0; i++) {
            PacketWriter.getInstance().writeEntityList((short) 1, (byte) 1, targets);
            hp = nextHp(3, 1);
        }
        assertEquals(0, hp);
        PacketWriter.getInstance().writeEntityList((short) 1, (byte) 1, targets);
        Thread.sleep(200);
        handler.process();
        assertEquals(0, BattleScene.networkPackets.size());
    }

    // Jobs 40, 12: a bandit killed while a window keeps the world from running (its wanted poster)
    // is sent anew before the world takes its fall: the world takes the return for a move, then
    // lays it down; the server's next send of the monsters alive brings it back to be fought.
    @Test
    public void aBanditWhoseReturnCameBeforeItsFallComesBack() throws Exception {
        StandInServer.respawnMs = 0;
        try {
            assertTrue(world(() -> Sprite3.find(3, (byte) 1) != null));
            Sprite3 bandit = Sprite3.find(3, (byte) 1);
            ItemList targets = new ItemList();
            targets.add(new SpriteInfo((short) 3, (byte) 1));
            for (int i = 0; i < 10; i++) {
                PacketWriter.getInstance().writeEntityList((short) 1, (byte) 1, targets);
            }
            // the fall is queued (networkPackets), the return waits in downBuffer
            assertTrue(pump(() -> BattleScene.downBuffer.size() > 0));
            assertTrue(world(() -> Sprite3.find(3, (byte) 1) != bandit && Sprite3.find(3, (byte) 1) != null));
            assertTrue(bandit.baseEnergy == 0 && Sprite3.find(3, (byte) 1).baseEnergy > 0);
        } finally {
            StandInServer.respawnMs = 10000;
        }
    }

    // The world runs until the condition holds (3000 frames, 30 s at least, so the server's
    // 20-second send of the monsters alive comes in).
    private boolean world(java.util.function.BooleanSupplier done) throws Exception {
        if (GameBootstrap.animator == null) {
            GameBootstrap.animator = new BattleScene();
        }
        FixedTrig.initTables();
        return WorldSetup.play(3000, done);
    }

    // Job 12: with low graphics (GameBootstrap.enabled) a hit on a monster 240 px or more from the
    // hero waits in the queue; once the hero comes near, the world gives the monster the HP the
    // server sent.
    @Test
    public void aHitOnAFarMonsterIsAppliedWhenTheHeroComesNear() throws Exception {
        assertTrue(world(() -> Sprite3.find(2, (byte) 1) != null));
        Sprite3 monster = Sprite3.find(2, (byte) 1);
        AlertDispatcher hero = BattleScene.defaultSlot;
        ItemList targets = new ItemList();
        targets.add(new SpriteInfo((short) 2, (byte) 1));
        PacketWriter.getInstance().writeEntityList((short) 1, (byte) 1, targets);
        assertTrue(pump(() -> BattleScene.networkPackets.size() > 0));
        // the HP the queued hit carries (s id, b type, i hp), read without taking it
        DataInputStream in = ((StreamBuffer) BattleScene.networkPackets.get(0)).getInput();
        in.mark(7);
        in.skipBytes(3);
        int hp = in.readInt();
        in.reset();
        GameBootstrap.enabled = true;
        try {
            hero.posX = hero.targetX = monster.posX - 300;
            hero.posY = hero.anchorY = monster.posY;
            GameBootstrap.animator.update();
            hero.posX = hero.targetX = monster.posX - 30;
            GameBootstrap.animator.update();
        } finally {
            GameBootstrap.enabled = false;
        }
        assertEquals(hp, monster.baseEnergy);
    }

    // Jobs 15, 10: "Về làng" (revive 0) from the running world enters the map-load screen again,
    // though the weather (GameBootstrap.primaryTimer) was dropped with the first map's entry.
    @Test
    public void theReturnToTheVillageEntersTheMapScreenAgain() throws Exception {
        if (GameBootstrap.animator == null) {
            GameBootstrap.animator = new BattleScene();
        }
        GameBootstrap game = GameBootstrap.instance;
        ScrollableMenu chat = GameBootstrap.gameState;
        if (chat == null) {
            // the chat window and the game canvas it repaints, as the game's start makes them
            GameBootstrap.instance = WorldSetup.allocate(GameBootstrap.class);
            GameBootstrap.gameState = new ScrollableMenu();
        }
        GameBootstrap.currentMode = GameBootstrap.animator;
        // the map's entry dropped the weather the character list had made
        GameBootstrap.primaryTimer = null;
        GameScreen.loaded = false;
        try {
            PacketWriter.getInstance().writeByteValue((byte) 0);
            assertTrue(pump(() -> GameScreen.loaded));
        } finally {
            GameBootstrap.instance = game;
            GameBootstrap.gameState = chat;
        }
        assertEquals(GameBootstrap.inputManager, GameBootstrap.currentMode);
    }

    // Job 57: map 49, the last of the newbie hint maps, shows the last hint and raises the state.
    @Test
    public void theLastHintMapShowsTheLastHint() throws Exception {
        if (GameBootstrap.animator == null) {
            GameBootstrap.animator = new BattleScene();
        }
        GameBootstrap game = GameBootstrap.instance;
        if (game == null) {
            GameBootstrap.instance = WorldSetup.allocate(GameBootstrap.class); // the canvas it repaints
        }
        BattleScene.loginState = 5;
        BattleScene.defaultSlot.energy2 = 10;
        GameBootstrap.cameraRig.currentId = 49;
        GameScreen.active = true;
        GameBootstrap.activeWidget = null;
        try {
            WorldSetup.loadMap();
            assertEquals(6, BattleScene.loginState);
            String shown = String.join("", ((ActionScreen) GameBootstrap.activeWidget).labels);
            assertEquals(GameStrings.newbieHints[5].replaceAll("\\s", ""), shown.replaceAll("\\s", ""));
        } finally {
            BattleScene.loginState = 0;
            GameBootstrap.instance = game;
        }
    }

    // Job 10: an effect of type 166, which has no frames of its own, ends at its first update.
    @Test
    public void anEffectOfType166EndsAtItsFirstUpdate() {
        AnimationPanel effect = new AnimationPanel((short) 166, (byte) 0, 0, 0, (byte) 0, BattleScene.defaultSlot);
        effect.update();
        assertTrue(effect.visible);
    }

    // Jobs 10, 11: the walk search takes a blocked bottom-right cell as blocked (a 3 x 3 map, free but
    // for that cell): no way there, the failure (one longer than the limit).
    @Test
    public void noWalkLeadsIntoABlockedBottomRightCell() throws Exception {
        RegionMap map = GameBootstrap.cameraRig;
        // 3 x 3 tiles of this map's level 0: grass (1), the last one wall (30)
        map.loadLevel(new byte[] {3, 3, 0, 1, 1, 1, 1, 1, 1, 1, 1, 30});
        assertEquals(21, map.findPath(0, 0, 2, 2, 20, BattleScene.defaultSlot).length);
    }

    @Test
    public void reviveRestoresFullHp() throws Exception {
        ItemList targets = new ItemList();
        targets.add(new SpriteInfo((short) 1, (byte) 1));
        PacketWriter.getInstance().writeEntityList((short) 1, (byte) 1, targets);
        assertTrue(nextHp(BattleScene.defaultSlot.kind, 0) < 100);
        // the revive button (BattleScene case 2, choice 1)
        PacketWriter.getInstance().writeByteValue((byte) 1);
        assertEquals(100, nextHp(BattleScene.defaultSlot.kind, 0));
    }

    // The quest giver's quest as the client holds it, once its state is the given one.
    private DialogBox quest(int state) throws Exception {
        assertTrue(pump(() -> DialogBox.findById((short) 1) != null && DialogBox.findById((short) 1).state == state));
        return DialogBox.findById((short) 1);
    }

    // Job 14: the giver offers the repeat quest again once it is returned, until the count that
    // each round takes (3 of 9) runs out.
    @Test
    public void talkingToTheQuestGiverOffersTheQuestAndBeatingAMonsterCompletesIt() throws Exception {
        AlertDispatcher.skillList.clear();
        StandInServer.respawnMs = 0;
        try {
            // "Talk" on the NPC (MapObject/RemotePlayer.handleAction) sends the own position and -19
            PacketWriter.getInstance().writeSlotPosition((short) 1);
            for (int round = 0; round < 3; round++) {
                DialogBox offered = quest(0);
                assertEquals(1, offered.slot);
                // the last page's "Continue" accepts (action 2)
                offered.onAction(2, 0);
                quest(1);
                ItemList targets = new ItemList();
                targets.add(new SpriteInfo((short) 2, (byte) 1));
                for (int i = 0; i < 20 && DialogBox.findById((short) 1).state == 1; i++) {
                    PacketWriter.getInstance().writeEntityList((short) 1, (byte) 1, targets);
                    Thread.sleep(30);
                    handler.process();
                }
                // the return button (action 4)
                quest(2).onAction(4, 0);
            }
            assertTrue(pump(() -> DialogBox.findById((short) 1) == null));
        } finally {
            StandInServer.respawnMs = 10000;
        }
    }

    // Retry on the lost dialog and the load screen's retry close the connection and connect at
    // once: the old reader must not report the new connection lost nor close it.
    @Test
    public void reconnectingKeepsTheNewConnection() throws Exception {
        ServerConnection c = ServerConnection.getInstance();
        handler.lost = false;
        for (int i = 0; i < 40; i++) {
            c.disconnect();
            c.connect("127.0.0.1", server.getPort());
            assertTrue(pump(() -> c.xorEnabled));
            assertTrue(c.connected);
            assertFalse(handler.lost);
        }
    }

    // The 20 s connect watchdog of an earlier connect() fires while a later one is connecting
    // (an interrupt ends its wait at once): it must leave that connection alone.
    @Test
    public void anEarlierConnectsWatchdogLeavesALaterConnectionAlone() throws Exception {
        ServerConnection c = ServerConnection.getInstance();
        Thread watchdog = new Thread(new DelayedResetTask(new ConnectTask(c, "127.0.0.1", server.getPort())));
        handler.lost = false;
        c.connecting = true;
        watchdog.start();
        watchdog.interrupt();
        watchdog.join();
        c.connecting = false;
        assertTrue(c.connected);
        assertFalse(handler.lost);
    }

    // Job 21: a tap released on the HUD's menu button (bar 3) opens the side menu.
    @Test
    public void tappingTheHudMenuButtonOpensTheMenu() throws Exception {
        if (GameBootstrap.animator == null) {
            GameBootstrap.animator = new BattleScene();
        }
        GameBootstrap.currentMode = GameBootstrap.animator;
        GameBootstrap.leftQueue.active = false;
        BattleScene.hud.initLayout();
        GameBootstrap.cursorX = HudRenderer.barPositions[3][0] + 2;
        GameBootstrap.cursorY = HudRenderer.barPositions[3][1] + 2;
        GameBootstrap.dragIdle = true;
        BattleScene.hud.update();
        assertTrue(GameBootstrap.leftQueue.active);
        assertEquals(GameStrings.menuLabel, GameBootstrap.leftQueue.title);
        GameBootstrap.leftQueue.active = false;
    }

    // Job 11: the HUD's map button (bar 1) opens the zone list the server sent with the map; a
    // chosen zone is entered (the map comes again, the HUD's "Khu N" shows it).
    @Test
    public void theZoneListFromTheHudChangesTheZone() throws Exception {
        // this world's zone list, not one an earlier test left (it sets the new hero's count)
        assertTrue(pump(() -> BattleScene.defaultSlot.count == StandInServer.ZONE_COUNT));
        assertEquals(0, RegionMap.levelOffset);
        GameBootstrap.activeWidget = null;
        BattleScene.hud.onAction(1);
        BoardView board = (BoardView) GameBootstrap.activeWidget;
        assertTrue(board != null);
        // zone 1, next to the own zone 0, which the stand-in never fills (others may be full)
        board.offsetY = 1;
        board.onAction(0, 0);
        assertTrue(pump(() -> RegionMap.levelOffset == 1));
        assertEquals(StandInServer.ZONE_COUNT, BattleScene.defaultSlot.count);
        GameBootstrap.activeWidget = null;
    }

    // Jobs 10, 50: a map change waits while more than 20 images asked for have not arrived
    // (GameScreen.update); the server answers each, one it has no picture for with a blank one as
    // large as its callers cut: an item's icon, a skill effect's five 70-px frames side by side.
    @Test
    public void everyImageAskedArrivesABlankOneLargeEnoughToCut() throws Exception {
        org.microemu.device.Device plain = org.microemu.device.DeviceFactory.getDevice();
        WorldSetup.headlessDevice();
        Archive.clearTables();
        Archive.load((short) 3, Archive.keyB, (short) 2000);
        TileGrid effect = new TileGrid(46, 70, 100, 49, 70);
        assertTrue(pump(() -> Archive.pendingCount() == 0));
        assertTrue(effect.getSource().width >= 5 * effect.cellWidth);
        org.microemu.device.DeviceFactory.setDevice(plain);
    }

    // Job 13: a tapped NPC's name slides in at the right edge; tapping the name talks to it (-19)
    // and the shop keeper (NPC 2) answers with his shop.
    @Test
    public void tappingAnNpcsNameAtTheRightEdgeOpensItsShop() throws Exception {
        GameBootstrap.midSprite = null;
        HudRenderer.candidateList.clear();
        HudRenderer.candidateList.add(new RemotePlayer(StandInServer.SHOP_NPC, (byte) 2, "NPC 2", 6 * 24, 3 * 24));
        HudRenderer.activeTab = 80;
        GameBootstrap.cursorX = RenderCanvas.screenWidth - 70 + 2;
        GameBootstrap.cursorY = 60 + 2;
        GameBootstrap.dragIdle = true;
        BattleScene.hud.update();
        assertEquals(0, HudRenderer.activeTab);
        assertTrue(pump(() -> GameBootstrap.midSprite != null));
        assertTrue(GameBootstrap.midSprite.model.get(0) instanceof Tower);
        GameBootstrap.midSprite = null;
        GameBootstrap.closeAll();
    }

    // Jobs 20 and 12: the skills the server sent show in the bag's skills tab, which idles (the
    // bag window ticks it) before a skill is picked; "Shortcut key" puts the first on the second
    // slot, and its digit key 3 on a monster next to the hero casts it: the skill hit (op 2)
    // takes HP from the monster.
    @Test
    public void aSkillPutOnAHotkeyFromTheBagHitsTheMonsterAimedAt() throws Exception {
        assertTrue(pump(() -> AlertDispatcher.effectList.size() == 3));
        java.lang.reflect.Method spawn = BattleScene.class.getDeclaredMethod("process", PendingEntry.class);
        spawn.setAccessible(true);
        while (BattleScene.downBuffer.size() > 0) {
            spawn.invoke(null, BattleScene.downBuffer.get(0));
            BattleScene.downBuffer.remove(0);
        }
        FixedTrig.initTables();
        TrackView skills = new TrackView(GameStrings.skillLabel);
        skills.beginPress();
        for (int i = 0; i <= ChatPanel2.idleLimit; i++) {
            skills.tick();
        }
        skills.selection = 0;
        java.lang.reflect.Method pick = TrackView.class.getDeclaredMethod("updateCurrentItem");
        pick.setAccessible(true);
        pick.invoke(skills);
        // the skill's "Shortcut key" opens the key list; each key is action 4 with its slot
        assertEquals(GameStrings.shortcutKeyLabel, ((Button3) ItemDef.forId((short) 1).getSubItems().get(0)).label);
        skills.onAction(4, 1);
        Sprite3 monster = Sprite3.find(2, (byte) 1);
        AlertDispatcher hero = BattleScene.defaultSlot;
        hero.posX = monster.posX - 30;
        hero.posY = monster.posY;
        hero.baseEnergy = 100;
        hero.marginLeft = 50;
        BattleScene.activePlayer = monster;
        BattleScene.networkPackets.clear();
        GameBootstrap game = WorldSetup.allocate(GameBootstrap.class);
        GameBootstrap.activeWidget = null;
        if (GameBootstrap.animator == null) {
            GameBootstrap.animator = new BattleScene();
        }
        GameBootstrap.currentMode = GameBootstrap.animator;
        game.keyPressed('3');
        hero.handleInput();
        game.keyReleased('3');
        // the world update walks the cast (the hero is in reach at once)
        hero.inputHandler.tryMove();
        assertTrue(nextHp(2, 1) < 100);
    }

    // Jobs 12/20: picking a second skill leaves the first its "Shortcut key" button.
    @Test
    public void aSkillKeepsItsShortcutButtonAfterAnotherIsPicked() throws Exception {
        assertTrue(pump(() -> AlertDispatcher.effectList.size() == 3));
        GameBootstrap.pointerEnabled = true;
        TrackView skills = new TrackView(GameStrings.skillLabel);
        skills.beginPress();
        for (int i = 0; i < 2; i++) {
            GameBootstrap.flags[8] = true;
            skills.handleKeys();
        }
        assertEquals(1, skills.selection);
        assertEquals(1, ((ItemDef) AlertDispatcher.effectList.get(0)).getSubItems().size());
    }

    // Job 61: "Về làng" (revive 0) is a map change, the world entry again: the hero keeps the
    // skill put on a key (auto-kill and the key fire it).
    @Test
    public void aSkillOnAKeyStaysThereAfterTheReturnToTheVillage() throws Exception {
        assertTrue(pump(() -> AlertDispatcher.effectList.size() == 3));
        TrackView skills = new TrackView(GameStrings.skillLabel);
        skills.beginPress();
        GameBootstrap.flags[8] = true;
        skills.handleKeys();
        skills.onAction(4, 1);
        GameScreen.loaded = false;
        PacketWriter.getInstance().writeByteValue((byte) 0);
        assertTrue(pump(() -> GameScreen.loaded));
        assertEquals(1, AlertDispatcher.cellGrid[AlertDispatcher.currentSlot][1].item.itemId);
    }

    // Job 10: a second login of the run: the hero of the first is no longer one of the world's units
    // (it went on sending its position), nor are the other units of the first.
    @Test
    public void theHeroOfAnEarlierLoginLeavesTheWorld() throws Exception {
        AlertDispatcher before = BattleScene.defaultSlot;
        RemotePlayer earlier = new RemotePlayer((short) 900, (byte) 0, "", 10, 10);
        BattleScene.units.add(earlier);
        PacketWriter.getInstance().writeLogin("world", "secret", (byte) 0);
        assertTrue(pump(() -> BattleScene.defaultSlot == null));
        GameScreen.loaded = false;
        GameBootstrap.pendingCount = 0;
        PacketWriter.getInstance().putShortByteShort(before.kind, (byte) 0, (short) 0);
        assertTrue(pump(() -> GameScreen.loaded));
        for (int i = 0; i < BattleScene.units.size(); i++) {
            assertTrue(BattleScene.units.get(i) != before);
        }
        // so do the other units of the earlier session (another player)
        assertTrue(earlier.active2 && Sprite3.find(900, (byte) 0) == null);
    }

    // Jobs 13/19: the NPC chosen before (its tag slid out, or not slid in again for it) talks on a
    // tap at the tag's place.
    @Test
    public void tappingTheTagsPlaceTalksToTheChosenNpc() throws Exception {
        GameBootstrap.midSprite = null;
        HudRenderer.activeTab = -5;
        BattleScene.activePlayer = new RemotePlayer(StandInServer.SHOP_NPC, (byte) 2, "NPC 2", 6 * 24, 3 * 24);
        GameBootstrap.cursorX = RenderCanvas.screenWidth - 70 + 2;
        GameBootstrap.cursorY = 60 + 2;
        GameBootstrap.dragIdle = true;
        BattleScene.hud.update();
        assertTrue(pump(() -> GameBootstrap.midSprite != null));
        GameBootstrap.midSprite = null;
        GameBootstrap.closeAll();
    }
}
