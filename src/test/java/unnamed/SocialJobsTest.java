package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import gameserver.StandInServer;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

// Social jobs (chat, inbox, friends, party, duel): the client's own screens, writer and handler
// against the stand-in server, with a second player ("Bot") speaking the wire protocol directly.
public class SocialJobsTest {

    private StandInServer server;
    private Bot bot;
    private final MessageHandler handler = MessageHandler.getInstance();
    private short me;

    // The text fields measure with the device's fonts: a MicroEmulator device without a window.
    @BeforeClass
    public static void device() throws Exception {
        WorldSetup.headlessDevice();
    }

    @Before
    public void enter() throws Exception {
        if (GameBootstrap.instance == null) {
            GameStrings.initStrings();
            // the game canvas, which the text fields repaint; never shown here
            GameBootstrap.instance = WorldSetup.allocate(GameBootstrap.class);
        }
        if (GameBootstrap.gameState == null) {
            RenderCanvas.screenWidth = 240;
            RenderCanvas.screenHeight = 320;
            RenderCanvas.halfWidth = 120;
            RenderCanvas.halfHeight = 160;
            GameBootstrap.cameraRig = new RegionMap();
            GameBootstrap.inputManager = new GameScreen();
            Link.sharedTimer = new ScrollState();
            GameBootstrap.gameState = new ScrollableMenu();
            GameBootstrap.animator = new BattleScene();
            GameBootstrap.inventory = new PageListPanel(AlertDispatcher.timerK);
        }
        AlertDispatcher.timerK.removeAllElements();
        AlertDispatcher.timerJ.removeAllElements();
        AlertDispatcher.registry.removeAllElements();
        Menu.objects.clear();
        GameScreen.loaded = false;
        BattleScene.defaultSlot = null;
        GameBootstrap.pendingCount = 0;
        server = new StandInServer(0);
        server.start();
        ServerConnection.setSink(handler);
        ServerConnection.getInstance().connect("127.0.0.1", server.getPort());
        PacketWriter.getInstance().writeLogin("me" + System.nanoTime(), "secret", (byte) 0);
        PacketWriter.getInstance().putStringByteShorts("Hero", (byte) 2, (short) 0, (short) 24);
        assertTrue(pump(() -> Menu.objects.size() == 1));
        me = ((RemotePlayer) Menu.objects.get(0)).kind;
        PacketWriter.getInstance().putShortByteShort(me, (byte) 0, (short) 0);
        assertTrue(pump(() -> GameScreen.loaded && BattleScene.defaultSlot != null && BattleScene.defaultSlot.kind == me));
        bot = new Bot(server.getPort(), "Bot");
    }

    @After
    public void leave() throws Exception {
        bot.socket.close();
        Thread reader = ServerConnection.getInstance().readThread;
        ServerConnection.getInstance().disconnect();
        // the server's close ends the reader, which must be gone before the next connection
        server.close();
        if (reader != null) {
            reader.join(2000);
        }
        ServerConnection.setSink(null);
        handler.process();
    }

    private boolean pump(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            handler.process();
            Thread.sleep(20);
        }
        return done.getAsBoolean();
    }

    private static ChatPanel tab(String name) {
        for (int i = 0; i < GameBootstrap.gameState.items.size(); i++) {
            ChatPanel p = (ChatPanel) GameBootstrap.gameState.items.get(i);
            if (p.text.equals(name)) {
                return p;
            }
        }
        return null;
    }

    private static String lastLine(String tab) {
        ChatPanel p = tab(tab);
        return p == null || p.entries.size() == 0 ? null : ((ChatLine) p.entries.get(p.entries.size() - 1)).text;
    }

    private static ChatEntry inboxEntry(byte category) {
        for (int i = 0; i < AlertDispatcher.timerK.size(); i++) {
            ChatEntry e = (ChatEntry) AlertDispatcher.timerK.get(i);
            if (e.category == category) {
                return e;
            }
        }
        return null;
    }

    // The inbox's accept button for the entry (PageListPanel's own selection).
    private static void accept(ChatEntry entry, int button) {
        PageListPanel inbox = GameBootstrap.inventory;
        inbox.selectedItem = entry;
        inbox.onAction(button, 0);
    }

    // The main menu's Chat entry opens the chat line; an empty line sends nothing.
    @Test
    public void publicChatReachesTheOtherPlayerBothWays() throws Exception {
        GameBootstrap.currentMode = GameBootstrap.animator;
        GameScreen2.paused = false;
        ItemList menu = GameBootstrap.animator.buildMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (((Button3) menu.get(i)).code == 17) {
                ((Button3) menu.get(i)).press();
            }
        }
        assertTrue(GameScreen2.paused);
        GameScreen2 screen = GameScreen2.getInstance();
        screen.view.setText("");
        screen.onAction(1, 0);
        screen.view.setText("hello all");
        screen.onAction(1, 0);
        DataInputStream got = bot.await(MessageHandler.CHAT);
        assertEquals(me, got.readShort());
        assertEquals("Hero", got.readUTF());
        assertEquals("hello all", got.readUTF());
        bot.send(17, w -> w.writeUTF("hi Hero"));
        assertTrue(pump(() -> "Bot: hi Hero".equals(lastLine(GameStrings.messageToLabel))));
    }

    @Test
    public void worldChannelGoesToEveryone() throws Exception {
        GameBootstrap.animator.onAction(33, 0);
        ((PopupMenu) GameBootstrap.backupWidget).window.setText("sale at the harbour");
        GameBootstrap.animator.onAction(34, 0);
        assertTrue(pump(() -> "Hero: sale at the harbour".equals(lastLine(GameStrings.worldChannelLabel))));
        DataInputStream got = bot.await(MessageHandler.WORLD_CHAT);
        assertEquals(0, got.readByte());
        assertEquals("Hero", got.readUTF());
    }

    @Test
    public void privateMessagesOpenATabAndAnInboxEntry() throws Exception {
        bot.send(18, w -> {
            w.writeUTF("Hero");
            w.writeUTF("psst");
        });
        assertTrue(pump(() -> "Bot: psst".equals(lastLine("Bot"))));
        assertNotNull(inboxEntry((byte) 2));
        ChatPanel tab = tab("Bot");
        tab.panel.setText("what?");
        tab.submit("Bot");
        DataInputStream got = bot.await(MessageHandler.TAB_CHAT);
        assertEquals("Hero", got.readUTF());
        assertEquals("Hero", got.readUTF());
        assertEquals("what?", got.readUTF());
    }

    @Test
    public void acceptedFriendRequestShowsInTheFriendsList() throws Exception {
        bot.send(-16, w -> {
            w.writeByte(0);
            w.writeShort(me);
        });
        assertTrue(pump(() -> inboxEntry((byte) 0) != null));
        assertEquals("Bot", inboxEntry((byte) 0).name);
        accept(inboxEntry((byte) 0), 16);
        assertEquals(0, AlertDispatcher.timerK.size());
        bot.await(MessageHandler.MESSAGE);
        GameBootstrap.animator.onAction(21, 0);
        assertTrue(pump(() -> AlertDispatcher.timerJ.size() == 1));
        ChatEntry friend = (ChatEntry) AlertDispatcher.timerJ.get(0);
        assertEquals("Bot", friend.name);
        assertEquals(bot.id, friend.id);
        assertTrue(GameBootstrap.currentMode == ItemListPanel.getInstance());
    }

    @Test
    public void acceptedPartyInviteFillsThePartyPanelAndLeavingEmptiesIt() throws Exception {
        joinBotsParty();
        ChatEntry leader = (ChatEntry) AlertDispatcher.registry.get(0);
        assertEquals("Bot", leader.name);
        assertEquals(1, leader.kind);
        ShopPanel.getInstance().onAction(7, 0);
        assertTrue(pump(() -> AlertDispatcher.registry.size() == 0));
        // the leader sees the party gone too
        DataInputStream got = bot.await(MessageHandler.PARTY);
        assertEquals(2, got.readByte());
        assertEquals(0, bot.await(MessageHandler.PARTY).readByte());
    }

    // The player menu's party entry invites; the leader's panel then chats to the party, kicks a
    // member from that member's row and disbands.
    @Test
    public void leaderInvitesChatsKicksAndDisbands() throws Exception {
        Bot amy = new Bot(server.getPort(), "Amy");
        try {
            for (Bot b : new Bot[] {bot, amy}) {
                BattleScene.localPlayer = new RemotePlayer(b.id, (byte) 0, b == bot ? "Bot" : "Amy", 0, 0);
                GameBootstrap.animator.menuItemShop.press();
                DataInputStream got = b.await(MessageHandler.INVITE);
                assertEquals(1, got.readByte());
                assertEquals(me, got.readShort());
                b.send(-25, w -> {
                    w.writeByte(4);
                    w.writeShort(me);
                });
            }
            assertTrue(pump(() -> AlertDispatcher.registry.size() == 3));
            ShopPanel panel = ShopPanel.getInstance();
            panel.onAction(9, 0);
            assertTrue(GameBootstrap.currentMode == GameBootstrap.gameState);
            tab(GameStrings.groupLabel).panel.setText("hello crew");
            tab(GameStrings.groupLabel).submit(GameStrings.groupLabel);
            DataInputStream said = amy.await(MessageHandler.TAB_CHAT);
            assertEquals(GameStrings.groupLabel, said.readUTF());
            assertEquals("Hero", said.readUTF());
            assertEquals("hello crew", said.readUTF());
            // the leader's row menu for Amy carries the kick entry (the two accepts reach the
            // server in either order, so Amy's row is the second or the third)
            panel.selectedIndex = ((ChatEntry) panel.items.get(2)).id == amy.id ? 2 : 1;
            panel.onSelect();
            assertTrue(hasCode(GameBootstrap.leftQueue.items, 3));
            panel.onAction(3, 0);
            assertTrue(pump(() -> AlertDispatcher.registry.size() == 2));
            awaitNoParty(amy);
            panel.onAction(8, 0);
            assertTrue(pump(() -> AlertDispatcher.registry.size() == 0));
            awaitNoParty(bot);
        } finally {
            amy.socket.close();
        }
    }

    // A member's panel offers neither disband nor kick, and the own row opens no menu.
    @Test
    public void onlyTheLeaderMayKickOrDisband() throws Exception {
        joinBotsParty();
        ShopPanel panel = ShopPanel.getInstance();
        GameBootstrap.leftQueue.items = new ItemList();
        panel.selectedIndex = 1;
        panel.onSelect();
        assertTrue(GameBootstrap.leftQueue.items.size() == 0);
        panel.selectedIndex = 0;
        panel.onSelect();
        assertFalse(hasCode(GameBootstrap.leftQueue.items, 3));
        panel.onShow();
        assertTrue(hasCode(GameBootstrap.leftQueue.items, 7));
        assertFalse(hasCode(GameBootstrap.leftQueue.items, 8));
        assertFalse(hasCode(GameBootstrap.leftQueue.items, 3));
    }

    // The bot invites the hero to a party (-25 0); the invitation accepted from the inbox, the
    // party panel lists both.
    private void joinBotsParty() throws Exception {
        bot.send(-25, w -> {
            w.writeByte(0);
            w.writeShort(me);
        });
        assertTrue(pump(() -> inboxEntry((byte) 1) != null));
        accept(inboxEntry((byte) 1), 17);
        assertTrue(pump(() -> AlertDispatcher.registry.size() == 2));
    }

    private static boolean hasCode(ItemList items, int code) {
        for (int i = 0; i < items.size(); i++) {
            if (((Button3) items.get(i)).code == code) {
                return true;
            }
        }
        return false;
    }

    // Waits for the party frame that leaves the player without a party.
    private static void awaitNoParty(Bot b) throws Exception {
        while (b.await(MessageHandler.PARTY).readByte() != 0) {
        }
    }

    // The bot asks to trade and the hero accepts from the inbox.
    private TradeInterface openTrade() throws Exception {
        bot.send(-49, w -> {
            w.writeByte(6);
            w.writeShort(me);
            w.writeByte(0);
            w.writeInt(0);
        });
        assertTrue(pump(() -> inboxEntry((byte) 4) != null));
        accept(inboxEntry((byte) 4), 20);
        assertTrue(pump(() -> TradeInterface.instance4 != null));
        return TradeInterface.instance4;
    }

    // The hero's beri offer; its answer comes after those of the hero's earlier requests.
    private void offerBeri(TradeInterface trade, int beri) throws Exception {
        trade.onAction(2, 0);
        ((PopupMenu) GameBootstrap.activeWidget).window.setText(String.valueOf(beri));
        trade.onAction(3, 0);
        assertTrue(pump(() -> trade.leftPanel.sessionStart == beri));
    }

    // A tap at (x, y) and a tick with the pointer left there.
    private static void tap(TradeInterface trade, int x, int y) {
        GameBootstrap.cursorX = x;
        GameBootstrap.cursorY = y;
        GameBootstrap.dragIdle = true;
        trade.handlePointer();
        GameBootstrap.dragIdle = false;
        trade.handlePointer();
    }

    @Test
    public void tradeRunsThroughOfferLockAndConfirm() throws Exception {
        TradeInterface trade = openTrade();
        assertEquals("Bot", trade.rightPanel.label2);
        offerBeri(trade, 1000);
        trade.target = Monster.findByKind((byte) 3, (short) 7, AlertDispatcher.entityList);
        trade.onAction(0, 0);
        assertTrue(pump(() -> trade.leftPanel.entries.size() == 1));
        trade.onAction(1, 0);
        assertTrue(pump(() -> trade.leftPanel.pendingAction == 1));
        bot.send(-49, w -> w.writeByte(3));
        assertTrue(pump(() -> trade.rightPanel.pendingAction == 1));
        trade.onAction(4, 0);
        assertTrue(pump(() -> trade.leftPanel.pendingAction == 2));
        bot.send(-49, w -> w.writeByte(4));
        assertTrue(pump(() -> TradeInterface.instance4 == null));
        // the hero's piece of gear (dex 7) joins the bot's own one
        int count = 0;
        while (count != 2) {
            DataInputStream bag = bot.await(MessageHandler.BAG);
            bag.readLong();
            bag.readLong();
            for (int n = bag.readByte(); n > 0; n--) {
                int key = bag.readByte() << 16 | bag.readShort();
                int c = bag.readShort();
                count = key == (3 << 16 | 7) ? c : count;
            }
        }
    }

    // Job 28: a tap on the bag's first cell (gear) picks it and a second tap puts it in, once,
    // the pointer left there; the button then takes it out. A tap on an offer slot picks it once,
    // so the arrow keys move on from it, and a tap back on the bag picks a cell.
    @Test
    public void tradeWindowTakesEachTapOnce() throws Exception {
        TradeInterface trade = openTrade();
        assertEquals(3, ((Monster) trade.background.get(0)).kind);
        int half = trade.cellSize / 2;
        tap(trade, trade.posX + half, trade.posY + half);
        assertTrue(trade.target == trade.background.get(0));
        offerBeri(trade, 1000);
        assertEquals(0, trade.leftPanel.entries.size());
        tap(trade, trade.posX + half, trade.posY + half);
        offerBeri(trade, 2000);
        assertEquals(1, trade.leftPanel.entries.size());
        assertEquals(GameStrings.takeOutLabel, trade.listener.label);
        tap(trade, trade.anchorPoints[0][0] + half, trade.anchorPoints[0][1] + half);
        GameBootstrap.flags[6] = true;
        trade.handleKeys();
        trade.handlePointer();
        assertEquals(1, trade.selectedIndex);
        // from the offered sword's slot, a tap on the bag's first cell picks it and leaves the offer
        tap(trade, trade.anchorPoints[0][0] + half, trade.anchorPoints[0][1] + half);
        tap(trade, trade.posX + half, trade.posY + half);
        offerBeri(trade, 3000);
        assertEquals(1, trade.leftPanel.entries.size());
        assertEquals(0, trade.hoverIndex);
    }

    // Job 28: the partner's offered gear and stack come built as the bag's items, with their names.
    @Test
    public void partnersOfferNamesEachItem() throws Exception {
        TradeInterface trade = openTrade();
        for (int dex = 7; dex <= 11; dex += 4) {
            short d = (short) dex;
            bot.send(-49, w -> {
                w.writeByte(1);
                w.writeShort(d);
                w.writeByte(d == 7 ? 3 : 4);
                w.writeInt(1);
            });
        }
        assertTrue(pump(() -> trade.rightPanel.entries.size() == 2));
        assertEquals("Wooden sword", ((Monster) trade.rightPanel.entries.get(0)).displayName);
        assertTrue(pump(() -> "R\u01b0\u01a1ng b\u00e1u".equals(((Monster) trade.rightPanel.entries.get(1)).displayName)));
    }

    @Test
    public void joinedCrewShowsInTheCrewWindow() throws Exception {
        bot.send(-52, w -> {
            w.writeByte(10);
            w.writeInt(me);
        });
        assertTrue(pump(() -> inboxEntry((byte) 6) != null));
        accept(inboxEntry((byte) 6), 24);
        bot.await(MessageHandler.MESSAGE);
        assertTrue(pump(() -> GameBootstrap.saveData != null && GameBootstrap.currentMode == GameBootstrap.saveData));
        // back in the world, the menu's crew entry opens it again
        GameBootstrap.animator.enter();
        GameBootstrap.animator.bonusItem.press();
        assertTrue(GameBootstrap.currentMode == GameBootstrap.saveData);
        assertEquals("Bot's crew", BattleScene.defaultSlot.building.title);
        ItemList members = GameBootstrap.saveData.scrollBar.entries;
        assertEquals(2, members.size());
        assertEquals(GameStrings.captainLabel, ChatEntry.roleLabel(((ChatEntry) members.get(0)).kind));
    }

    // A request repeated by the same player updates its one inbox entry.
    @Test
    public void repeatedInvitationKeepsOneInboxEntry() throws Exception {
        for (int i = 0; i < 2; i++) {
            bot.send(-16, w -> {
                w.writeByte(0);
                w.writeShort(me);
            });
        }
        bot.send(-48, w -> {
            w.writeByte(0);
            w.writeShort(me);
            w.writeByte(0);
        });
        assertTrue(pump(() -> inboxEntry((byte) 3) != null));
        assertEquals(2, AlertDispatcher.timerK.size());
    }

    @Test
    public void duelChallengerInfoAcceptsTheChallenge() throws Exception {
        bot.send(-48, w -> {
            w.writeByte(0);
            w.writeShort(me);
            w.writeByte(1);
        });
        assertTrue(pump(() -> inboxEntry((byte) 3) != null));
        ChatEntry challenge = inboxEntry((byte) 3);
        assertEquals(1, challenge.variant);
        accept(challenge, 22);
        assertTrue(pump(() -> GameBootstrap.activeWidget instanceof HudPanel2));
        GameBootstrap.activeWidget.onAction(2, 0);
        assertEquals(0, AlertDispatcher.timerK.size());
        DataInputStream got = bot.await(MessageHandler.MESSAGE);
        assertEquals("Hero accepted the duel.", got.readUTF());
    }

    // The crew window of a player who joined the bot's crew (as the crew job does).
    private void joinBotsCrew() throws Exception {
        bot.send(-52, w -> {
            w.writeByte(10);
            w.writeInt(me);
        });
        assertTrue(pump(() -> inboxEntry((byte) 6) != null));
        accept(inboxEntry((byte) 6), 24);
        bot.await(MessageHandler.MESSAGE);
        bot.await(MessageHandler.CREW); // the captain's new sheet
        // the crew sheet that comes with joining opens the crew window
        assertTrue(pump(() -> GameBootstrap.saveData != null && GameBootstrap.currentMode == GameBootstrap.saveData));
    }

    @Test
    public void acceptedDiscipleShowsInTheMasterAndDiscipleWindow() throws Exception {
        Actor3.world.removeAllElements();
        MenuPanel.entries2.removeAllElements();
        bot.send(-108, w -> {
            w.writeByte(19);
            w.writeInt(me);
        });
        assertTrue(pump(() -> inboxEntry((byte) 8) != null));
        assertEquals(GameStrings.discipleInviteSuffix.trim(), inboxEntry((byte) 8).shortName);
        accept(inboxEntry((byte) 8), 26);
        bot.await(MessageHandler.MESSAGE);
        GameBootstrap.animator.onAction(63, 0);
        assertTrue(pump(() -> GameBootstrap.currentMode == GameBootstrap.profile && MenuPanel.entries2.size() == 5));
        assertEquals(1, AlertDispatcher.modeC);
        assertEquals(1, Actor3.world.size());
        ChatEntry disciple = (ChatEntry) Actor3.world.get(0);
        assertEquals("Bot", disciple.name);
        assertEquals(GameStrings.discipleLabel, disciple.title);
        // viewing a row opens the member's options
        Actor3 list = (Actor3) GameBootstrap.profile.items.get(0);
        list.lastIndex = 0;
        list.onAction(0, 0);
        assertTrue(GameBootstrap.backupWidget instanceof MemberPanel);
    }

    // The bot asks the hero to be its master, and the hero accepts from the inbox.
    private void botBecomesDisciple() throws Exception {
        bot.send(-108, w -> {
            w.writeByte(19);
            w.writeInt(me);
        });
        assertTrue(pump(() -> inboxEntry((byte) 8) != null));
        accept(inboxEntry((byte) 8), 26);
        bot.await(MessageHandler.MESSAGE);
    }

    // The master's chat tab (sub 15) reaches the disciple, and the window's chat tab shows it.
    @Test
    public void masterChatReachesTheDiscipleTab() throws Exception {
        botBecomesDisciple();
        GameBootstrap.animator.onAction(63, 0);
        assertTrue(pump(() -> GameBootstrap.currentMode == GameBootstrap.profile));
        ChatMessageList chat = GameBootstrap.profile.scrollLeft;
        assertEquals(chat, GameBootstrap.profile.items.get(3));
        chat.panel.setText("study hard");
        chat.onAction(3, 0);
        DataInputStream got = bot.await(MessageHandler.MASTER);
        assertEquals(MessageHandler.MASTER_CHAT, got.readByte());
        assertEquals("Hero", got.readUTF());
        assertEquals("study hard", got.readUTF());
        assertTrue(pump(() -> chat.entries.size() > 0 && "Hero: study hard".equals(((ChatLine) chat.entries.get(chat.entries.size() - 1)).text)));
    }

    // Job 31: a line sent while the window is closed, never opened in this login, shows at its
    // opening, and closing and reopening the window keeps it.
    @Test
    public void masterChatKeepsLinesWhileTheWindowIsClosed() throws Exception {
        botBecomesDisciple();
        GameBootstrap.profile = null;
        bot.send(-108, w -> {
            w.writeByte(MessageHandler.MASTER_CHAT);
            w.writeUTF("train");
        });
        assertTrue(pump(() -> BattleScene.defaultSlot.audioMixer.secondGroup.size() > 0));
        for (int opening = 0; opening < 2; opening++) {
            GameBootstrap.animator.enter();
            GameBootstrap.animator.onAction(63, 0);
            ItemList lines = GameBootstrap.profile.scrollLeft.entries;
            assertEquals("Bot: train", ((ChatLine) lines.get(0)).text);
        }
    }

    // Job 31: a player with neither master nor disciples opens the master window; View on the
    // empty list opens no member panel.
    @Test
    public void masterWindowViewOnAnEmptyListOpensNothing() throws Exception {
        GameBootstrap.setBackupWidget(null);
        GameBootstrap.animator.onAction(63, 0);
        assertTrue(pump(() -> GameBootstrap.currentMode == GameBootstrap.profile));
        assertEquals(0, Actor3.world.size());
        ((Actor3) GameBootstrap.profile.items.get(0)).onAction(0, 0);
        assertTrue(GameBootstrap.backupWidget == null);
    }

    // The player menu's Challenge opens the duel menu, which takes the input (the player menu
    // closes); its first entry sends the friendly challenge.
    @Test
    public void challengeFromThePlayerMenuReachesTheOtherPlayer() throws Exception {
        BattleScene.localPlayer = new RemotePlayer(bot.id, (byte) 0, "Bot", 0, 0);
        ItemList playerMenu = new ItemList();
        playerMenu.add(GameBootstrap.animator.menuItemAccount);
        GameBootstrap.openActionScreen(GameStrings.communicateLabel, playerMenu, false);
        GameBootstrap.animator.menuItemAccount.press();
        assertTrue(GameBootstrap.activeWidget == null && GameBootstrap.leftQueue.active);
        ((Button3) GameBootstrap.leftQueue.items.get(0)).press();
        DataInputStream got = bot.await(MessageHandler.INVITE);
        assertEquals(3, got.readByte());
        assertEquals(me, got.readShort());
        assertEquals("Hero", got.readUTF());
    }

    // Job 19: the trade entry the server opens with the hero (PacketHandler.marker, its label)
    // heads the player menu and asks the other player to trade.
    @Test
    public void playerMenuTradeEntryAsksTheOtherPlayer() throws Exception {
        RemotePlayer other = new RemotePlayer(bot.id, (byte) 0, "Bot", 0, 0);
        BattleScene.activePlayer = other;
        other.handleAction();
        Button3 first = (Button3) GameBootstrap.leftQueue.items.get(0);
        assertEquals("Giao d\u1ecbch", first.label);
        first.press();
        DataInputStream got = bot.await(MessageHandler.INVITE);
        assertEquals(4, got.readByte());
        assertEquals(me, got.readShort());
    }

    @Test
    public void acceptedDuelMeetsInTheArenaAndStartsWhenBothAreReady() throws Exception {
        bot.send(-48, w -> {
            w.writeByte(0);
            w.writeShort(me);
            w.writeByte(0);
        });
        assertTrue(pump(() -> inboxEntry((byte) 3) != null));
        accept(inboxEntry((byte) 3), 22);
        assertTrue(pump(() -> GameBootstrap.activeWidget instanceof HudPanel2));
        GameBootstrap.activeWidget.onAction(2, 0);
        assertTrue(pump(() -> DialogPanel.instance != null && GameBootstrap.currentMode == DialogPanel.instance));
        DialogPanel lobby = DialogPanel.instance;
        assertEquals("Bot", lobby.pendingItem.label2);
        lobby.onAction(2, 0);
        assertTrue(pump(() -> lobby.hasConfirm));
        assertFalse(lobby.hasCancel);
        // the load screen's update makes the map timer again after a map load
        GameBootstrap.primaryTimer = new Painter();
        GameScreen.loaded = false;
        bot.send(-53, w -> w.writeByte(4));
        // both ready: the match is played on the map, which loads again
        assertTrue(pump(() -> lobby.hasCancel && GameScreen.loaded && DialogPanel.instance == null));
    }

    @Test
    public void teamLobbyFindsAMatchForTwoSearchers() throws Exception {
        PacketWriter.getInstance().writeSlotPosition((short) 22);
        assertTrue(pump(() -> SlotSelectScreen.instance != null && GameBootstrap.currentMode == SlotSelectScreen.instance));
        SlotSelectScreen.instance.onAction(1, 0);
        GameBootstrap.primaryTimer = new Painter();
        GameScreen.loaded = false;
        bot.send(-55, w -> w.writeByte(1));
        assertTrue(pump(() -> GameScreen.loaded));
        // leaving closes the lobby
        SlotSelectScreen.instance.onAction(-1, 0);
        assertTrue(pump(() -> SlotSelectScreen.instance == null && GameBootstrap.currentMode == GameBootstrap.animator));
    }

    // Job 29: on a touch phone the team lobby opens with no slot chosen; Up chooses the top one,
    // which, empty, offers nothing to open.
    @Test
    public void teamLobbyOnATouchPhoneTakesTheUpKey() throws Exception {
        boolean touch = GameBootstrap.pointerEnabled;
        GameBootstrap.pointerEnabled = true;
        try {
            SlotSelectScreen.instance = null;
            PacketWriter.getInstance().writeSlotPosition((short) 22);
            assertTrue(pump(() -> SlotSelectScreen.instance != null && GameBootstrap.currentMode == SlotSelectScreen.instance));
            GameBootstrap.flags[2] = true;
            SlotSelectScreen.instance.handleKeys();
            assertFalse(GameBootstrap.flags[2]);
            assertTrue(SlotSelectScreen.instance.leftButton == null);
            SlotSelectScreen.instance.onAction(-1, 0);
            assertTrue(pump(() -> SlotSelectScreen.instance == null));
        } finally {
            GameBootstrap.pointerEnabled = touch;
        }
    }

    // Job 26: the blacklist opens as a paged list with the stand-in's two pirates; a row's
    // "Kết bạn" takes it off the list, which comes again with the other row only.
    @Test
    public void blacklistOpensAsAPagedListAndARowComesOff() throws Exception {
        NavigationPanel.current = null;
        GameBootstrap.animator.onAction(22, 0);
        assertTrue(pump(() -> NavigationPanel.current != null && GameBootstrap.currentMode == NavigationPanel.current));
        NavigationPanel list = NavigationPanel.current;
        assertEquals(2, list.kind);
        assertEquals(2, list.items.size());
        list.selectedIndex = 0;
        list.onSelect();
        assertTrue(hasCode(GameBootstrap.leftQueue.items, 6));
        GameBootstrap.leftQueue.clearPending();
        list.onAction(6, 0);
        assertTrue(pump(() -> NavigationPanel.current != list));
        assertEquals(1, NavigationPanel.current.items.size());
        assertEquals("Pirate 2", ((ChatEntry) NavigationPanel.current.items.get(0)).name);
    }

    // Job 24: crew members that talk to the crew-battle herald (NPC 24) are in the crew-battle
    // map (path mode 10), where quick chat lists the tactics; a call shows as the caller's line
    // and reaches the crewmate, whose call shows too.
    @Test
    public void crewBattleTacticShowsForTheCallerAndTheCrewmate() throws Exception {
        joinBotsCrew();
        bot.send(-19, w -> w.writeShort(StandInServer.CREW_WAR_NPC));
        bot.await(MessageHandler.MAP);
        GameScreen.loaded = false;
        PacketWriter.getInstance().writeSlotPosition(StandInServer.CREW_WAR_NPC);
        assertTrue(pump(() -> GameScreen.loaded && RegionMap.pathMode == 10));
        HudRenderer.activeItems.removeAllElements();
        GameBootstrap.animator.onAction(49, 0);
        ItemList menu = GameBootstrap.leftQueue.items;
        assertEquals(GameStrings.defenseLabels.length, menu.size());
        GameBootstrap.leftQueue.clearPending();
        ((Button3) menu.get(4)).press();
        assertEquals("Hero: " + GameStrings.defenseLabels[4], ((SpeechBubble) HudRenderer.activeItems.get(0)).text);
        DataInputStream call = bot.await(MessageHandler.TACTIC);
        assertEquals(4, call.readByte());
        bot.send(51, w -> {
            w.writeByte(2);
            w.writeByte(7);
            w.writeByte(3);
            w.writeUTF("Bot");
        });
        assertTrue(pump(() -> HudRenderer.activeItems.size() == 2));
        assertEquals("Bot: " + GameStrings.defenseLabels[7], ((SpeechBubble) HudRenderer.activeItems.get(1)).text);
        RegionMap.pathMode = 0;
    }

    @Test
    public void crewChatAndCrewChannelReachOnlyTheCrew() throws Exception {
        joinBotsCrew();
        Bot outsider = new Bot(server.getPort(), "Outsider");
        try {
            ListPanel chat = GameBootstrap.saveData.sidebar;
            chat.panel.setText("ahoy");
            chat.onAction(3, 0);
            assertTrue(pump(() -> chat.entries.size() > 0 && "Hero: ahoy".equals(((ChatLine) chat.entries.get(chat.entries.size() - 1)).text)));
            DataInputStream got = bot.await(MessageHandler.CREW);
            assertEquals(MessageHandler.CREW_CHAT, got.readByte());
            PacketWriter.getInstance().writeByteAndString((byte) 1, "crew only");
            assertEquals(1, bot.await(MessageHandler.WORLD_CHAT).readByte());
            outsider.send(-46, w -> {
                w.writeByte(0);
                w.writeUTF("anyone?");
            });
            assertEquals(0, outsider.await(MessageHandler.WORLD_CHAT).readByte());
        } finally {
            outsider.socket.close();
        }
    }

    // Job 24: a line typed in the chat window's world tab goes out on the world channel and comes
    // back to the tab.
    @Test
    public void worldTabLineGoesOutOnTheWorldChannel() throws Exception {
        ChatPanel world = tab(GameStrings.worldChannelLabel);
        world.panel.setText("ahoy all");
        world.submit(GameStrings.worldChannelLabel);
        DataInputStream got = bot.await(MessageHandler.WORLD_CHAT);
        assertEquals(0, got.readByte());
        assertEquals("Hero", got.readUTF());
        assertTrue(pump(() -> "Hero: ahoy all".equals(lastLine(GameStrings.worldChannelLabel))));
    }

    // Job 30: a new player in no crew gets the invitation of one of the world's crews from the
    // crew-battle herald; accepted, the crew window opens with its captain and the player.
    @Test
    public void heraldBringsANewPlayerIntoAWorldCrew() throws Exception {
        PacketWriter.getInstance().writeSlotPosition(StandInServer.CREW_WAR_NPC);
        assertTrue(pump(() -> inboxEntry((byte) 6) != null));
        accept(inboxEntry((byte) 6), 24);
        assertTrue(pump(() -> GameBootstrap.saveData != null && GameBootstrap.currentMode == GameBootstrap.saveData));
        ItemList members = GameBootstrap.saveData.scrollBar.entries;
        assertEquals(2, members.size());
        assertEquals("Hero", ((ChatEntry) members.get(1)).name);
    }

    // Job 31: the game menu's master entry (named as the side menu's) opens the master window,
    // where a tap on the fourth tab, the chat, selects it instead of closing the window.
    @Test
    public void masterWindowFromTheGameMenuTakesATapOnItsChatTab() throws Exception {
        boolean touch = GameBootstrap.pointerEnabled;
        GameBootstrap.pointerEnabled = true;
        try {
            ItemList menu = GameBootstrap.animator.buildMenu();
            for (int i = 0; i < menu.size(); i++) {
                if (((Button3) menu.get(i)).label.equals(GameStrings.menuNames[14])) {
                    ((Button3) menu.get(i)).press();
                }
            }
            assertTrue(pump(() -> GameBootstrap.profile != null && GameBootstrap.currentMode == GameBootstrap.profile));
            tapTheFourthTab(GameBootstrap.profile);
        } finally {
            GameBootstrap.pointerEnabled = touch;
        }
    }

    // A tap on the middle of a window's fourth tab, over which its close button's hit box reaches:
    // the tab is selected and the window stays.
    private static void tapTheFourthTab(ScrollableMenu window) {
        GameBootstrap.cursorX = window.innerX - window.padding + 3 * window.itemWidth + window.itemWidth / 2;
        GameBootstrap.cursorY = window.y + window.border - 10;
        GameBootstrap.dragIdle = true;
        window.handlePointer();
        assertEquals(3, window.selectedIndex);
        assertTrue(GameBootstrap.currentMode == window);
    }

    // Job 30: a tap on the middle of the crew window's fourth tab selects it instead of closing
    // the window.
    @Test
    public void crewWindowTakesATapOnItsFourthTab() throws Exception {
        boolean touch = GameBootstrap.pointerEnabled;
        GameBootstrap.pointerEnabled = true;
        try {
            joinBotsCrew();
            tapTheFourthTab(GameBootstrap.saveData);
        } finally {
            GameBootstrap.pointerEnabled = touch;
        }
    }

    // Job 30: the crew sheet shows the crew's level, XP and member counts as the message gives them.
    @Test
    public void crewSheetShowsTheLevelAndTheMemberCounts() throws Exception {
        joinBotsCrew();
        ItemDefinition sheet = GameBootstrap.saveData.listView.data;
        assertEquals("1 0/1000 2/20", sheet.price + " " + sheet.armor + "/" + sheet.level + " " + sheet.weight + "/" + sheet.damage);
    }

    // Job 30: when a third player joins, the crew window of a member already in it shows the new count.
    @Test
    public void crewWindowOfAMemberShowsTheThirdJoining() throws Exception {
        joinBotsCrew();
        Bot third = new Bot(server.getPort(), "Third");
        bot.send(-52, w -> {
            w.writeByte(10);
            w.writeInt(third.id);
        });
        third.await(MessageHandler.INVITE);
        third.send(-52, w -> {
            w.writeByte(12);
            w.writeInt(bot.id);
        });
        assertTrue(pump(() -> GameBootstrap.saveData != null && GameBootstrap.saveData.listView.data.weight == 3));
        third.socket.close();
    }

    // Job 30: the other player's figure carries its crew, so the player menu of a player in no
    // crew offers to apply to it; the crew member accepts and the player joins the crew.
    @Test
    public void applicationToACrewMemberIsAcceptedIntoTheCrew() throws Exception {
        FixedTrig.initTables(); // the world's figures move
        BattleScene.downBuffer.clear(); // the NPCs stay out of the world the other tests share
        bot.send(-52, w -> {
            w.writeByte(12);
            w.writeInt(1003);
        });
        assertTrue(pump(() -> {
            GameBootstrap.animator.update();
            Sprite3 other = Sprite3.find(bot.id, (byte) 0);
            return other != null && other.building != null && other.building.itemId == 1003;
        }));
        BattleScene.activePlayer = Sprite3.find(bot.id, (byte) 0);
        BattleScene.activePlayer.handleAction();
        GameBootstrap.animator.menuItemVote.press();
        DataInputStream got = bot.await(MessageHandler.INVITE);
        assertEquals(6, got.readByte());
        bot.send(-52, w -> {
            w.writeByte(12);
            w.writeInt(me);
        });
        assertTrue(pump(() -> BattleScene.defaultSlot.building != null));
        assertEquals(3, BattleScene.defaultSlot.building.primaryStats.size());
        BattleScene.units.remove(BattleScene.activePlayer);
    }

    // A second player on the wire: logs in, creates a character and enters the world.
    static final class Bot implements Runnable {
        final Socket socket;
        final DataInputStream in;
        final DataOutputStream out;
        final LinkedBlockingQueue<Object[]> frames = new LinkedBlockingQueue<>();
        byte key;
        short id;

        interface Body {
            void write(DataOutputStream w) throws IOException;
        }

        Bot(int port, String name) throws Exception {
            socket = new Socket("127.0.0.1", port);
            in = new DataInputStream(socket.getInputStream());
            out = new DataOutputStream(socket.getOutputStream());
            out.write(new byte[] {-27, 0, 0});
            in.readByte();
            in.readShort();
            in.readByte();
            key = in.readByte();
            Thread t = new Thread(this);
            t.setDaemon(true);
            t.start();
            send(-2, w -> {
                w.writeByte(0);
                w.writeUTF("bot" + System.nanoTime());
                w.writeUTF("x");
            });
            send(-8, w -> {
                w.writeUTF(name);
                w.writeByte(1);
                w.writeShort(0);
                w.writeShort(0);
            });
            await(MessageHandler.CHAR_LIST);
            DataInputStream list = await(MessageHandler.CHAR_LIST);
            list.readByte();
            id = list.readShort();
            send(-9, w -> {
                w.writeShort(id);
                w.writeByte(0);
                w.writeShort(0);
            });
            await(MessageHandler.PLAYER);
        }

        void send(int type, Body body) throws IOException {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            body.write(new DataOutputStream(b));
            byte[] p = b.toByteArray();
            byte[] f = new byte[3 + p.length];
            f[0] = (byte) type;
            f[1] = (byte) (p.length >> 8);
            f[2] = (byte) p.length;
            System.arraycopy(p, 0, f, 3, p.length);
            for (int i = 0; i < f.length; i++) {
                f[i] ^= key;
            }
            synchronized (out) {
                out.write(f);
                out.flush();
            }
        }

        // The next frame of the type (others are skipped), 3 s at most.
        DataInputStream await(byte type) throws InterruptedException {
            Object[] f;
            do {
                f = frames.poll(10, TimeUnit.SECONDS);
                assertNotNull("no frame " + type, f);
            } while ((Byte) f[0] != type);
            return new DataInputStream(new ByteArrayInputStream((byte[]) f[1]));
        }

        public void run() {
            try {
                while (true) {
                    byte type = (byte) (in.readByte() ^ key);
                    boolean wide = type == -39 || type == -101 || type == -93 || type == 76;
                    int n = 0;
                    for (int i = 0; i < (wide ? 4 : 2); i++) {
                        n = n << 8 | (in.readByte() ^ key) & 0xFF;
                    }
                    byte[] body = new byte[n];
                    in.readFully(body);
                    for (int i = 0; i < n; i++) {
                        body[i] ^= key;
                    }
                    frames.add(new Object[] {type, body});
                }
            } catch (IOException e) {
                // closed
            }
        }
    }
}
