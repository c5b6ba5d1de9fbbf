package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

/**
 * Handles what the game server sends. The reader thread hands each frame in (enqueue) and reports
 * a lost or failed connection; GameBootstrap.update calls process on the game thread, which feeds
 * the frames to the client's screens and table parsers in arrival order.
 */
public final class MessageHandler implements MessageSink {

    // Server-to-client types, defined only here (the stand-in server uses them too). An answer
    // carries the opcode of the request it answers; MAP and DATA use types the reader frames with a
    // 4-byte length.
    // U text: an error or information box.
    public static final byte MESSAGE = -1;
    // Answers login -2, create -8, delete -37: b n, n x {s id, b class, U name, s level, b status,
    // i remaining time, s itemId, s altItemId}.
    public static final byte CHAR_LIST = -2;
    // Answers login -2, before CHAR_LIST: U the account's name (a quick account's is the server's),
    // kept as the last user when it is a quick account (Logger.saveLastUser).
    public static final byte ACCOUNT = -3;
    // Answers enter -9 and starts the map load, the own character: s id, b class, U name, s level,
    // s itemId, s altItemId, s x, s y, i hp, i maxHp, i mp, i maxMp, b trade entry marker (-1 no
    // trade entry in the player menu), U its label.
    public static final byte PLAYER = -9;
    // An object appears or moves: s id, b type (0 player, 1 monster, 2 NPC), s x, s y (pixels);
    // a player then i hp, i max hp, s level (its figure's, which the party panel reads), s crew id
    // (-1 none), U crew name (the player menu offers to apply to it or invite into the own crew).
    public static final byte OBJECT = -17;
    // A map object (MapObject: a named post or keeper with a subtitle; talking to it sends -19 with
    // its id): U name, U subtitle, s id, s x, s y (pixels), b width, b height (the blocked area,
    // pixels), b facing, b mode (99 a zone post showing the zone, 1/2 shows its subtitle on talk),
    // b image id, b frames.
    public static final byte MAP_OBJECT = -18;
    // Local chat: s speaker id, U name, U text (the bubble over the speaker and the incoming tab).
    public static final byte CHAT = 17;
    // A chat tab's line (answers 18: private message, party chat): U tab, U name, U text.
    public static final byte TAB_CHAT = 18;
    // An invitation for the events inbox (ChatEntry.addEntry): b category (0 friend, 1 party,
    // 3 duel, 4 trade, 6 crew, 8 disciple), s sender id, U sender name, i value, b variant.
    public static final byte INVITE = -47;
    // The friends list (answers -16 sub 2): b n, n x {s id, U name, s level, b online}.
    public static final byte FRIENDS = -16;
    // The party members (answers -25), leader first; n 0 when not in a party: b n,
    // n x {s id, U name, b leader, s mapId, s zone, s level, i hp, i maxHp}.
    public static final byte PARTY = -25;
    // A player's info sheet (answers -42, asked by name): s id, U name, b class, s level, s itemId,
    // s altItemId, i hp, i maxHp. Shown in HudPanel2 (with accept for a duel challenger).
    public static final byte PLAYER_INFO = -42;
    // Crew (answers -52): b sub-type, then per CREW_* below.
    public static final byte CREW = -52;
    // The own crew's sheet (answers sub 9, and comes to every member online when someone joins;
    // opens the crew window, or builds the open one anew): s id, U name, U motto,
    // s level, i XP, i XP of the next level, b member limit, b n, n x {s id, U name, b role
    // (ChatEntry.roleLabel), s level, i contribution, b online}.
    public static final byte CREW_INFO = 9;
    // A crew-battle tactic call of a crewmate (relays 51 sub 2): b tactic (GameStrings.defenseLabels),
    // b bubble type, U name.
    public static final byte TACTIC = 51;
    // Trade (answers -49): b sub-type, then per TRADE_* below. Sides: 0 own, 1 the partner's.
    public static final byte TRADE = -49;
    // The trade window opens: U partner name.
    public static final byte TRADE_OPEN = 0;
    // A side's offer: b side, i beri, b n, n x an item as in the bag (readBagItem).
    public static final byte TRADE_OFFER = 1;
    // The partner's chat line: U text.
    public static final byte TRADE_CHAT = 2;
    // A side's step: b side, b step (0 open, 1 locked, 2 confirmed).
    public static final byte TRADE_STATE = 3;
    // The trade is over (done or cancelled): U text.
    public static final byte TRADE_CLOSE = 4;
    // Channel chat (0 world, 1 crew): b channel, U name, U text.
    public static final byte WORLD_CHAT = -46;
    // A crew chat line (relays -52 sub 0 to the crew; the crew window's chat tab): U name, U text.
    public static final byte CREW_CHAT = 0;
    // Master and disciple (answers -108): b sub-type, then per MASTER_* below.
    public static final byte MASTER = -108;
    // Answers sub 2 and shows the window case 63 built (ChatTabBar): b own place
    // (AlertDispatcher.modeC: 0 none, 1 master, 2 disciple), b n, n x {s id, U name, b place
    // (1 master, 2 disciple), s level, U points, b online} (Actor3.world).
    public static final byte MASTER_LIST = 2;
    // Answers sub 3, the info tab (MenuPanel.entries2: four info lines, then listed names):
    // b n, n x {U line, i value}.
    public static final byte MASTER_INFO = 3;
    // A master chat line (relays sub 15 to the master and disciples; the window's chat tab):
    // U name, U text.
    public static final byte MASTER_CHAT = 15;
    // The 1v1 arena lobby (answers -53; a duel accepted starts at the ready step): b state
    // (DialogPanel.setState), then for 0: s players waiting; 3: s opponent id, U name, b class;
    // 4: b own ready, b opponent ready.
    public static final byte DUEL_LOBBY = -53;
    // The team lobby (answers -55): b mode (SlotSelectScreen.setMode; -1 closes it).
    public static final byte TEAM_LOBBY = -55;
    // Crew matches (a crew sub-type, on talking to the match board): b n, n x {b format
    // (1 or 2), b winner side (-1 none), b m, m x U name (left side, then right)} (MatchPanel).
    public static final byte CREW_MATCHES = 20;
    // The map: s mapId, b n, n level-bound bytes (RegionMap.levelBounds), i n, n bytes for
    // RegionMap.loadLevel, i n, n bytes for RegionMap.loadObjects, b path mode (RegionMap.pathMode).
    public static final byte MAP = -39;
    // The map's zones, after MAP (answers the zone change, op 23): b current zone, b n, n zone
    // states (0..3, the colour of its number in the zone list, BoardView mode 0).
    public static final byte ZONES = 23;
    // Answers skill hit 2 and revive -7: an object's HP, in the layout BattleScene reads from
    // networkPackets: s id, b type, i hp, i mp, s animId, b 0.
    public static final byte HIT = 2;
    // Answers data request -40: b sub-type, then the table in its parser's layout.
    public static final byte DATA = -93;
    // Answers the load screen's 61: s n, n x {U record name, i n, n bytes}; each is kept in its
    // record by the Network thread while the load screen shows the progress.
    public static final byte LOAD = 61;

    // Tai xiu (answers op 80): b sub-type, then per TX_* below. Sides: 0 over, 1 under.
    public static final byte TAI_XIU = 80;
    // Stages (answers op 75): b sub-type, then per STAGE_* below.
    public static final byte STAGE = 75;
    // b n, n bytes choice keys (0..3), i milliseconds to enter them: the HUD row and time bar.
    public static final byte STAGE_KEYS = 0;
    // b state: the stage's next state (climb 2 falls, 3 goes up; dodge 2 is hit, 3 runs off).
    public static final byte STAGE_STATE = 1;
    // Event decoration: b n, n bytes the rows' frames (0 not placed yet); opens the Toolbar.
    public static final byte DECORATION = 78;
    // Journey map: U title, b n, n times (U label, s icon id or -1 not reached).
    public static final byte JOURNEY = 79;
    // U title, i pot of side 1, i pot of side 0, i own bet, b own side (-1 none), s seconds left.
    public static final byte TX_OPEN = 0;
    // b winning side, b die 1, b die 2, b die 3 (faces 1..6): the panel rolls and reveals them.
    public static final byte TX_RESULT = 1;
    // i pot of side 1, i pot of side 0, i own bet, b own side.
    public static final byte TX_BET = 2;
    // i pot of side 1, i pot of side 0.
    public static final byte TX_POTS = 3;
    // The catch-cake timing game starts: the pick-up button (62) shows.
    public static final byte TX_CAKE = 4;
    // Lucky wheels (answers op 77): b sub-type, then per WHEEL_* below.
    public static final byte LUCKY_WHEEL = 77;
    // b n, n x {b kind, s tileId, s id, i count}: the first wheel opens with these items.
    public static final byte WHEEL_OPEN = 0;
    // b button (0 or 1), b n, n x {s id, U name, i count}: the first wheel spins, then shows them.
    public static final byte WHEEL_RESULT = 1;
    // U title, b n, n x {b kind, s tileId, s id, i count, b taken}: the slot wheel opens.
    public static final byte WHEEL2_OPEN = 2;
    // b button (3 or 4), b slot: the slot wheel spins to the slot.
    public static final byte WHEEL2_RESULT = 3;
    // Badge wheel (answers op -95): b sub-type, then per BADGE_* below.
    public static final byte BADGE_WHEEL = -95;
    // b kind, s tileId, s id, s quantity: the badge wheel opens with the badge item to spend.
    public static final byte BADGE_OPEN = 0;
    // b won (0/1), s prize id, s prize tileId, s badges left: the wheel spins.
    public static final byte BADGE_RESULT = 1;

    // A paged list (answers op 101 sub 3: b kind, b page; and talk to the rankings keeper): b kind,
    // U title, b page, b n, n x {s id, U name, U line 2, b online, s icon}; row i ranks page * 10 + i.
    public static final byte RANKING = 101;
    // The mastery list (answers op -13 s attribute: raise it; and talk to the master): i level,
    // i points left, b n, n x {b attribute (Monster.species), i value, i max}.
    public static final byte MASTERY = -13;

    // Answers an image request -51 (Archive.load): s code (id + base), then the PNG bytes.
    public static final byte IMAGE = -51;

    // Data sub-types (PacketWriter.requestData).
    public static final byte DATA_MONSTER = 1;
    // Answers a monster's own request (Entity.tick while not synced): s monster id, s its kind
    // (the monster definition, Entity.pageNumber), b phase (1 a boss, BossFinder's).
    public static final byte DATA_MOB = 3;
    public static final byte DATA_ATTRIBUTES = 2;
    public static final byte DATA_ITEM = 4;
    public static final byte DATA_MAP_NAMES = 6;
    public static final byte DATA_QUEST_NAMES = 7;
    public static final byte DATA_UPGRADES = 12;
    public static final byte DATA_MONSTERS = 15;
    public static final byte DATA_ITEMS = 28;
    public static final byte DATA_CLAN_ITEMS = 29;
    public static final byte DATA_ACTOR = 98;
    public static final byte DATA_CHAR = 99;

    // Economy. An item: b kind, s dexNumber, s quantity (kind 4 is named from the item table).
    // In the bag and worn, gear (kind 3) carries its sheet after the item (readBagItem).
    // The bag and the money, after anything changes them: l beri, l ruby, b n, n x item, b m,
    // m x {b slot, item} worn (BattleScene.defaultSlot.monsters by slot), then the sell prices the
    // bag's confirm shows (Button): s gear price factor, s gear price cap, s unit price of the rest.
    public static final byte BAG = 45;
    // Answers talk -19 to a shopkeeper. b panel: 0 a shop: U title, b shop code (sent back with a
    // purchase -18), b n, n x s dexNumber on sale, b m, m x s dexNumber the shopkeeper buys;
    // 1 the market: b n, n x {U tab label, b market kind}; 2 the pages of the open market tab
    // (answers its Page button, op 44 code 8): b n, n x b page state.
    public static final byte SHOP = -19;
    // Answers talk -19 to an object with a menu: s object id, b menu id, U title, b n, n x U row;
    // a row picked goes back as -20 (s object id, b menu id, b row) (GameBootstrap.rightQueue).
    public static final byte NPC_MENU = -20;
    // Answers talk -19 to a quest giver and quest action -23 (1 accept, 4 return, 2 cancel): the quest as
    // the NPC offers it now: s quest id, s NPC id, b type, b state (0 offered, 1 taken, 2 to
    // return, 3 done; -1 cancelled: it leaves the quest list), s min level, U title, U text (pages
    // split on ">"), then the quest list's detail (ActionScreen.update): U hint, U the NPC's name,
    // s map id, b n, n x condition {b type (2 count), U label, s index, i current, i max}.
    public static final byte QUEST = -23;
    // Answers flag op 14 (b flag: -1 none, 0 PK sword, 3..8 war flag colours), to everyone in the
    // world: s player id, b flag.
    public static final byte FLAG = 14;
    // Answers show op 43 (b 0 hat / 1 fashion weapon, b 1 shown), and on entering the world: b the hat
    // shown, b the fashion weapon shown (BattleScene.defaultSlot.primaryChannelState /
    // secondaryChannelState, which the settings' two entries read).
    public static final byte SHOWN = 48;
    // The offline training map's banner (path mode 3; receive XP op 47 b 1): U text, i the XP
    // trained, i the most it keeps (the gauge under it, RegionMap.reservedB/C), b n, n x
    // {b tile x, b tile y} the spots the hero walks between (Sprite3.levelSizes).
    public static final byte TRAINING = 47;
    // Spectator camera: b 1 watch, b n, n x {s player id, b side 1 left / 2 right}; b 0 back to
    // the own hero (answers leaving, -43).
    public static final byte SPECTATE = -43;
    // Answers market op 44: b market kind, b n, n x {s listing id, item, i price, b status
    // (GameStrings.tradeStatusNames), i seconds left}.
    public static final byte MARKET = 44;
    // Answers auction -91. b 0 the lots (opens AuctionScreen): b n, n x {b id, b kind, s dexNumber,
    // s quantity, U name, U description, i bid, i buyout (0 none), i seconds left (-1 sold),
    // s holder id}; b 1 one lot changed (AuctionScreen.updateEntry): b id, s holder id, i bid,
    // i seconds left.
    public static final byte AUCTION = -91;
    public static final byte AUCTION_LOTS = 0;
    public static final byte AUCTION_LOT = 1;
    // Answers wanted -89 (and comes unasked when a hunt is done). b WANTED_LIST: b kind (0 most
    // wanted, 3 sent, 4 received), b n, n x poster (opens GameWindow); b WANTED_POSTER: b kind
    // (ButtonBar's type), poster (opens ButtonBar). A poster: s id, U by, U taker, b tier, b phase,
    // b grade, then the wanted one (ChatEntry.owner): U name, i bounty, s level, 3 x s figure part,
    // U title, U details.
    public static final byte WANTED = -89;
    public static final byte WANTED_LIST = 0;
    public static final byte WANTED_POSTER = 1;
    // Answers pet -80 sub 3 (menu 65): b 3, b n, n x {b kind, s id, U name, i count}: the pet
    // collection (a MenuPanel2 list).
    public static final byte PET = -80;
    public static final byte PET_COLLECTION = 3;
    // Answers use-item op 4 on a chest (item effect 3 or 4, MenuPanel2.lastItem): U chest name,
    // b n, n x {b kind, s id, U name, i count} received (a MenuPanel2 reward list, with "open
    // next" while chests are left).
    public static final byte REWARD = 4;

    // The enhance panel (ActionPanel2; answers op 59 and talk to the smith): b sub-type, then per
    // UPGRADE_* below.
    public static final byte UPGRADE = 59;
    // b panel kind (0 enhance), b n, n x s success rate per mille by level (ActionPanel2.levelValues);
    // the combine panel (kind 20) then: b its ingredient slot count, b rate in percent, i x 3 the
    // values its bar shows (ActionPanel2.setLayout).
    public static final byte UPGRADE_OPEN = 0;
    // The panel's slots, the others empty: b n, n x {b slot (0 gear, 1 stone, 2 charm), item, b level};
    // s the rate's share that the stone or materials add (ActionPanel2.defaultLevel: the rate shows
    // "rate% + rate / it %"), b the chance in percent that a failure drops a level (limit, the dial's).
    public static final byte UPGRADE_SLOTS = 1;
    // b success (0/1), U text: the panel plays the result, then shows the text.
    public static final byte UPGRADE_RESULT = 2;
    // The devil fruit's smash panel (HudPanel; its smash is op 59 b 15): opens it, no more.
    public static final byte UPGRADE_DEVIL_OPEN = 3;
    // b 16 done / 17 failed, U text: the panel plays it, then shows the text.
    public static final byte UPGRADE_DEVIL_RESULT = 4;
    // The item workshop (ActionPanel; answers its -67 and -77, op 59 subs 9..13 from its menu and
    // the workshop NPC's menu): b sub-type, then per WORKSHOP_* below.
    public static final byte WORKSHOP = -67;
    // b panel kind (ActionPanel.setup), b n, n x s combining rate in percent by stone level
    // (ActionPanel2.downOffsets, shown by the combine panel, kind 4).
    public static final byte WORKSHOP_OPEN = 0;
    // The panel's slots, the others empty: b n, n x {b slot, item, b level}; b rate shown (percent).
    public static final byte WORKSHOP_SLOTS = 1;
    // b success (0/1), U text: as UPGRADE_RESULT (a failure only shows the text).
    public static final byte WORKSHOP_RESULT = 2;
    // Answers talk -19 to the record keeper and receive gift op 47 (b row, out of training): U
    // title, b n, n x {s icon id, U name, i count, i max, U status, b state (ItemSlot.STATE_*, 0
    // in progress)}: the achievement list (InventoryWindow).
    public static final byte ACHIEVEMENTS = 46;
    // A gift to pick one from (answers receive gift op 47 on a pick-one row): item the box (kind,
    // s dexNumber, s quantity), U title, then rows as REWARD's. The pick goes back as -20 (s box
    // dexNumber, b box kind, b row) (GridSelectScreen).
    public static final byte GIFT_PICK = 43;
    // Answers talk -19 to the accumulation keeper and receive -96 (b 1, b id): i amount
    // accumulated, b n, n x {b id, b state (0 view, 1 to receive, 2 received), i amount needed,
    // b m, m x {item, U name}}: the accumulation rewards (ContainerPanel, a row's items in
    // PagedListPanel).
    public static final byte ACCUMULATION = 42;
    // The hero's skills, on entering the world and after a skill enhance (AlertDispatcher.effectList,
    // the bag's skills tab): b n, n x {s id, U name, b kind2 (1 active, 2 support), b subKind,
    // b level, s icon, s energy cost, s cooldown group, i cooldown ms, b most targets, b enhance
    // level, s enhance bonus percent (ItemDef.bonus and bonusRate, the skill enhance list's)}.
    public static final byte SKILLS = -31;
    // A tutorial prompt (BattleScene.queueMenuItem): b type, b stage; type 0 is the welcome of a
    // new character, whose close sends -65 and offers Guide/Skip (MenuItem2).
    public static final byte TUTORIAL = -65;
    // The hero's stats, on entering the world and after a potential point is added (op 79): b free
    // potential points (AlertDispatcher.speedA), b n, n x attribute {b id, b type (both into
    // Monster.species), i value} (BattleScene.defaultSlot.attributes), b m, m x potential row {U
    // name, s amount, s bonus, b k, k x s species id it raises} (BetScreen.setItems), then three
    // {s count, s max} pairs: AlertDispatcher.valueA/valueD, valueB/valueE, valueC/valueF (the
    // equipment tab and a HUD row show them; TaskBot takes a repeat quest while valueA is 3 or more),
    // b k, k x U the values the equipment tab's stat box prints beside GameStrings.statKeys
    // (AlertDispatcher.labels: Att, Magic, Def, Cri, Cri.D, Eva).
    public static final byte STATS = -33;
    // The play-time warning (GameStrings.playTooLongMessage over the screen's top), once the play
    // time is long: b the banner's height (BattleScene.errorCode, the HUD moves down by it).
    public static final byte PLAY_TIME = 118;
    // At the own hero's death: U the server's revive offer, shown with the death button's choice
    // (BattleScene case 1: "Hồi sinh" answers revive -7 b 1, "Về làng" b 0).
    public static final byte REVIVE = -7;

    private static MessageHandler instance;
    private final Vector frames = new Vector();
    private volatile boolean lostPending;
    // Set when the connection was lost or could not be made.
    public volatile boolean lost;
    private boolean tablesRequested;
    // The data tables (-40 sub-types) kept in records with their version.
    public static final byte[] TABLES = {DATA_ATTRIBUTES, DATA_MAP_NAMES, DATA_QUEST_NAMES, DATA_UPGRADES,
            DATA_MONSTERS, DATA_ITEMS, DATA_CLAN_ITEMS};

    // The table of this sub-type an earlier start kept, past its sub-type, or null; a kept one is
    // asked for with its version (its last short), which the server answers only with a newer table.
    private static DataInputStream kept(byte sub) {
        byte[] body = FixedTrig.loadBytes("Table" + sub);
        if (body == null) {
            return null;
        }
        PacketWriter.getInstance().requestData(sub, (short) (body[body.length - 2] << 8 | body[body.length - 1] & 0xFF));
        return new DataInputStream(new ByteArrayInputStream(body, 1, body.length - 1));
    }

    public static MessageHandler getInstance() {
        if (instance == null) {
            instance = new MessageHandler();
        }
        return instance;
    }

    public final void enqueue(StreamBuffer frame) {
        frames.addElement(frame);
    }

    public final void onDisconnect() {
        reportLost();
    }

    public final void flush() {
        reportLost();
    }

    public final void sendPending() {
        reportLost();
    }

    private void reportLost() {
        lost = true;
        lostPending = true;
    }

    // Game thread: handles the queued frames, then shows the lost-connection dialog (Retry/Exit).
    public final void process() {
        while (frames.size() > 0) {
            StreamBuffer frame = (StreamBuffer) frames.elementAt(0);
            frames.removeElementAt(0);
            try {
                // HP changes are applied by the world screen's update, in arrival order.
                if (frame.type == HIT) {
                    BattleScene.networkPackets.add(frame);
                    continue;
                }
                handle(frame.type, frame.getInput());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (lostPending) {
            lostPending = false;
            try {
                GameBootstrap.flushPendingText();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void handle(byte type, DataInputStream in) throws Exception {
        switch (type) {
        case MESSAGE:
            GameBootstrap.showMessage(in.readUTF());
            break;
        case ACCOUNT:
            Logger.saveLastUser(in.readUTF());
            break;
        case CHAR_LIST:
            Menu.objects.clear();
            for (int n = in.readByte(), i = 0; i < n; i++) {
                short id = in.readShort();
                byte bodyType = in.readByte();
                RemotePlayer c = new RemotePlayer(id, (byte) 0, in.readUTF(), 0, 0);
                c.bodyType2 = bodyType;
                c.level = in.readShort();
                c.status = in.readByte();
                c.remainingTime = in.readInt();
                c.itemId = in.readShort();
                c.altItemId = in.readShort();
                c.frameIndexes = new short[] {c.itemId, c.altItemId, -1};
                Menu.objects.add(c);
            }
            // After the first login each table is read from the copy an earlier start kept (and asked
            // for with its version); one never kept is asked for through its loader's own request.
            if (!tablesRequested) {
                tablesRequested = true;
                Monster.loadAttributes(kept(DATA_ATTRIBUTES), true);
                RegionMap.loadNames(kept(DATA_MAP_NAMES), true);
                DialogBox.load(kept(DATA_QUEST_NAMES), true);
                DefinitionLoader.load(kept(DATA_UPGRADES), true);
                Definition.loadAll(kept(DATA_MONSTERS), true);
                ItemDef2.load(kept(DATA_ITEMS), true, (byte) 4);
                ItemDef2.load(kept(DATA_CLAN_ITEMS), true, (byte) 8);
            }
            GameBootstrap.resetWidgets();
            Menu.getInstance().enter();
            break;
        case PLAYER: {
            short id = in.readShort();
            // a map change (back to the village, the crew battle) keeps the own character, its
            // hotkeys and crew; the character list drops it (Menu.enter), a new entry makes one
            AlertDispatcher p = BattleScene.defaultSlot != null && BattleScene.defaultSlot.kind == id ? BattleScene.defaultSlot : new AlertDispatcher();
            p.kind = id;
            p.bodyType2 = in.readByte();
            p.label2 = in.readUTF();
            // the character level (quests and hints read energy2)
            p.energy2 = in.readShort();
            p.itemId = in.readShort();
            p.altItemId = in.readShort();
            // drawn from its parts: body, head, no hair (Sprite3.drawSlot)
            p.frameIndexes = new short[] {p.itemId, p.altItemId, -1};
            p.posX = p.targetX = in.readShort();
            p.posY = p.anchorY = in.readShort();
            p.baseEnergy = in.readInt();
            // the HUD shows baseEnergy/currentHp as HP/max HP
            p.currentHp = in.readInt();
            p.marginLeft = in.readInt();
            p.currentMaxHp = in.readInt();
            // the player menu's trade entry (RemotePlayer): shown while the marker is 0 or more
            PacketHandler.marker = in.readByte();
            PacketHandler.label = in.readUTF();
            // the own character is one of the world's units (updated and drawn with them)
            BattleScene.units.remove(BattleScene.defaultSlot);
            BattleScene.defaultSlot = p;
            BattleScene.addUnit(p);
            // the units of an earlier map or login leave; the new map's are sent after this
            BattleScene.resetUnits();
            // The chat window's first tab, the world channel (empty text makes the tab alone).
            GameBootstrap.gameState.addEntry(GameStrings.worldChannelLabel, "", "", (byte) 0, false);
            // The map-load wait screen, until MAP arrives.
            GameBootstrap.resetWidgets();
            GameBootstrap.inputManager.reset();
            GameBootstrap.inputManager.enter();
            break;
        }
        case MAP_OBJECT: {
            MapObject o = new MapObject(in.readUTF(), in.readUTF(), in.readShort(), in.readShort(), in.readShort(),
                    in.readByte(), in.readByte(), in.readByte());
            o.mode4 = in.readByte();
            o.initLayout(in.readByte(), in.readByte());
            // sent again now and then: the new one takes the old one's place
            BattleScene.units.remove(Sprite3.find(o.kind, (byte) 2));
            BattleScene.addUnit(o);
            break;
        }
        case ZONES:
            RegionMap.levelOffset = GameBootstrap.inputManager.pendingState = in.readByte();
            in.readFully(BoardView.zones = new byte[in.readByte()]);
            BattleScene.defaultSlot.count = BoardView.zones.length;
            break;
        case MAP: {
            RegionMap map = GameBootstrap.cameraRig;
            map.currentId = in.readShort();
            in.readFully(RegionMap.levelBounds = new byte[in.readByte()]);
            byte[] level = new byte[in.readInt()];
            in.readFully(level);
            byte[] objects = new byte[in.readInt()];
            in.readFully(objects);
            map.loadLevel(level);
            map.loadObjects(objects);
            // a stage map (5 dodge, 8 climb, 12 road) runs with the region off
            RegionMap.pathMode = in.readByte();
            RegionMap.enabled = RegionMap.pathMode != 5 && RegionMap.pathMode != 8 && RegionMap.pathMode != 12;
            GameScreen.loaded = true;
            GameScreen.active = true;
            break;
        }
        case OBJECT: {
            PendingEntry seen = new PendingEntry(in.readShort(), in.readByte(), in.readShort(), in.readShort());
            if (seen.type == 0) {
                seen.hp = in.readInt();
                seen.maxHp = in.readInt();
                seen.level = in.readShort();
                short crew = in.readShort();
                String crewName = in.readUTF();
                seen.crew = crew < 0 ? null : new ItemDefinition(crew, crewName);
            }
            BattleScene.downBuffer.add(seen);
            break;
        }
        case CHAT: {
            Sprite3 speaker = Sprite3.find(in.readShort(), (byte) 0);
            String name = in.readUTF();
            String text = in.readUTF();
            if (speaker != null) {
                speaker.statusText = text;
            }
            GameBootstrap.gameState.addEntry(GameStrings.messageToLabel, "", name + ": " + text, (byte) 1, false);
            break;
        }
        case TAB_CHAT: {
            String tab = in.readUTF();
            String name = in.readUTF();
            GameBootstrap.gameState.addEntry(tab, "", name + ": " + in.readUTF(), (byte) 0, false);
            break;
        }
        case INVITE: {
            byte category = in.readByte();
            short id = in.readShort();
            String name = in.readUTF();
            int value = in.readInt();
            byte variant = in.readByte();
            String text = category == 1 ? GameStrings.inviteMessageSuffixes[3]
                : category == 3 ? GameStrings.inviteMessageSuffixes[5]
                : category == 4 ? GameStrings.inviteMessageSuffixes[4] : category == 6 ? GameStrings.inviteGuildMessage
                : category == 8 ? GameStrings.discipleInviteSuffix : GameStrings.inviteMessageSuffixes[2];
            ChatEntry.addEntry(id, category, name, text.trim(), value, variant);
            break;
        }
        case FRIENDS:
            AlertDispatcher.timerJ.removeAllElements();
            for (int n = in.readByte(), i = 0; i < n; i++) {
                ChatEntry friend = new ChatEntry(in.readShort());
                friend.name = in.readUTF();
                friend.targetId = in.readShort();
                friend.phase = in.readByte();
                AlertDispatcher.timerJ.add(friend);
            }
            ItemListPanel.getInstance().syncSelection();
            if (GameBootstrap.currentMode != ItemListPanel.getInstance()) {
                ItemListPanel.getInstance().attach(GameBootstrap.animator);
            }
            break;
        case TACTIC: {
            byte tactic = in.readByte();
            byte kind = in.readByte();
            HudRenderer.activeItems.add(new SpeechBubble(in.readUTF() + ": " + GameStrings.defenseLabels[tactic], kind));
            break;
        }
        case CREW: {
            byte sub = in.readByte();
            if (sub == CREW_CHAT) {
                String line = in.readUTF() + ": " + in.readUTF();
                ItemDefinition crew = BattleScene.defaultSlot.building;
                if (GameBootstrap.saveData != null) {
                    GameBootstrap.saveData.sidebar.addEntry(line, "", -1);
                } else if (crew != null) {
                    ChatLine[] lines = ChatPanel.createLines(Fonts.defaultFont.wrap(line, GameBootstrap.gameState.innerWidth), (byte) 0);
                    for (int i = 0; lines != null && i < lines.length; i++) {
                        crew.secondaryStats.add(lines[i]);
                    }
                }
            } else if (sub == CREW_MATCHES) {
                ItemList matches = new ItemList();
                for (int n = in.readByte(), i = 0; i < n; i++) {
                    TextLines match = new TextLines();
                    match.lineCount = in.readByte();
                    match.selected = in.readByte();
                    match.lines = new String[in.readByte()];
                    for (int j = 0; j < match.lines.length; j++) {
                        match.lines[j] = in.readUTF();
                    }
                    matches.add(match);
                }
                GameBootstrap.setActiveWidget(GameBootstrap.createMatchPanel(matches));
            } else if (sub == CREW_INFO) {
                ItemDefinition crew = new ItemDefinition(in.readShort(), in.readUTF());
                crew.description = in.readUTF();
                // the sheet's level, XP/XP of the next level and members/member limit (SidebarPanel)
                crew.price = in.readShort();
                crew.armor = in.readInt();
                crew.level = in.readInt();
                crew.damage = in.readByte();
                for (int n = crew.weight = in.readByte(), i = 0; i < n; i++) {
                    ChatEntry member = new ChatEntry(in.readShort());
                    member.name = in.readUTF();
                    member.kind = in.readByte();
                    member.targetId = in.readShort();
                    member.cost = in.readInt();
                    member.phase = in.readByte();
                    crew.primaryStats.add(member);
                }
                BattleScene.defaultSlot.building = crew;
                // BattleScene case 40 now builds the crew window from this sheet and shows it.
                AlertDispatcher.stateF = 1;
                GameBootstrap.saveData = null;
                GameBootstrap.clearActiveWidget();
                GameBootstrap.animator.onAction(40, 0);
            }
            break;
        }
        case MASTER: {
            byte sub = in.readByte();
            if (sub == MASTER_LIST) {
                AlertDispatcher.modeC = in.readByte();
                Actor3.world.removeAllElements();
                for (int n = in.readByte(), i = 0; i < n; i++) {
                    ChatEntry m = new ChatEntry(in.readShort());
                    m.name = in.readUTF();
                    m.priority = in.readByte();
                    m.title = m.priority == 1 ? GameStrings.masterLabel : GameStrings.discipleLabel;
                    m.targetId = in.readShort();
                    m.subtitle = in.readUTF();
                    m.phase = in.readByte();
                    Actor3.world.add(m);
                }
                ChatTabBar bar = GameBootstrap.profile;
                if (bar != null && GameBootstrap.currentMode != bar) {
                    bar.attach(GameBootstrap.animator);
                }
            } else if (sub == MASTER_INFO) {
                MenuPanel.entries2.removeAllElements();
                for (int n = in.readByte(), i = 0; i < n; i++) {
                    Attribute line = new Attribute(in.readUTF(), (byte) 0, (byte) 0);
                    line.value = in.readInt();
                    MenuPanel.entries2.add(line);
                }
            } else if (sub == MASTER_CHAT) {
                String line = in.readUTF() + ": " + in.readUTF();
                // kept in the hero's lists, so a line sent while the window is closed shows at its next opening
                ChatMessageList chat = GameBootstrap.profile != null ? GameBootstrap.profile.scrollLeft : new ChatMessageList(GameStrings.chatLabel);
                chat.entries = BattleScene.defaultSlot.audioMixer.secondGroup;
                chat.addEntry(line, "", -1);
            }
            break;
        }
        case DUEL_LOBBY: {
            byte state = in.readByte();
            if (DialogPanel.instance == null) {
                DialogPanel.instance = new DialogPanel();
            }
            DialogPanel lobby = DialogPanel.instance;
            if (state == 0) {
                lobby.count = in.readShort();
            } else if (state == 3) {
                short id = in.readShort();
                String name = in.readUTF();
                Sprite3 p = Sprite3.find(id, (byte) 0);
                if (p == null) {
                    p = new RemotePlayer(id, (byte) 0, name, 0, 0);
                }
                p.bodyType2 = in.readByte();
                lobby.pendingItem = p;
            } else if (state == 4) {
                lobby.hasConfirm = in.readByte() != 0;
                lobby.hasCancel = in.readByte() != 0;
            }
            lobby.setState(state);
            if (GameBootstrap.currentMode != lobby) {
                GameBootstrap.resetWidgets();
                lobby.attach(GameBootstrap.animator);
            }
            break;
        }
        case TEAM_LOBBY: {
            byte mode = in.readByte();
            if (mode < 0) {
                SlotSelectScreen.instance = null;
                GameBootstrap.resetWidgets();
                GameBootstrap.animator.enter();
                break;
            }
            if (SlotSelectScreen.instance == null) {
                SlotSelectScreen.instance = new SlotSelectScreen();
            }
            SlotSelectScreen.instance.setMode(mode);
            break;
        }
        case PLAYER_INFO: {
            short id = in.readShort();
            String name = in.readUTF();
            Sprite3 p = Sprite3.find(id, (byte) 0);
            if (p == null) {
                p = new RemotePlayer(id, (byte) 0, name, 0, 0);
            }
            p.bodyType2 = in.readByte();
            p.level = in.readShort();
            p.itemId = in.readShort();
            p.altItemId = in.readShort();
            p.baseEnergy = p.currentHp = in.readInt();
            p.maxEnergy = p.currentMaxHp = in.readInt();
            GameBootstrap.setActiveWidget(new HudPanel2(p));
            break;
        }
        case TRADE: {
            byte sub = in.readByte();
            TradeInterface trade = TradeInterface.instance4;
            if (sub == TRADE_OPEN) {
                trade = TradeInterface.instance4 = new TradeInterface();
                trade.rightPanel.label2 = in.readUTF();
                trade.attach(GameBootstrap.animator);
            } else if (trade == null) {
                break;
            } else if (sub == TRADE_OFFER) {
                Sprite3 side = in.readByte() == 0 ? trade.leftPanel : trade.rightPanel;
                side.sessionStart = in.readInt();
                side.entries.removeAllElements();
                for (int n = in.readByte(), i = 0; i < n; i++) {
                    Monster item = readBagItem(in);
                    // Own items are the inventory's own entries (TradeInterface matches them).
                    Monster own = side == trade.leftPanel ? Monster.findByKind(item.kind, item.dexNumber, AlertDispatcher.entityList) : null;
                    side.entries.add(own != null ? own : item);
                }
                ItemDef2.syncItems();
                if (side == trade.leftPanel) { // the put-in button turns to take out, and back
                    trade.refresh();
                }
            } else if (sub == TRADE_CHAT) {
                trade.rightPanel.errorMessage = in.readUTF();
            } else if (sub == TRADE_STATE) {
                Sprite3 side = in.readByte() == 0 ? trade.leftPanel : trade.rightPanel;
                side.pendingAction = in.readByte();
                // Locked: trade and cancel are left; confirmed: cancel only.
                if (side == trade.leftPanel && GameBootstrap.pointerEnabled) {
                    if (side.pendingAction == 1) {
                        trade.refreshButtons();
                    } else if (side.pendingAction == 2) {
                        trade.refreshItems();
                    }
                }
            } else if (sub == TRADE_CLOSE) {
                TradeInterface.instance4 = null;
                if (GameBootstrap.currentMode == trade) {
                    GameBootstrap.animator.enter();
                }
                GameBootstrap.showMessage(in.readUTF());
            }
            break;
        }
        case PARTY:
            AlertDispatcher.registry.removeAllElements();
            for (int n = in.readByte(), i = 0; i < n; i++) {
                ChatEntry member = new ChatEntry(in.readShort());
                member.name = in.readUTF();
                member.kind = in.readByte();
                member.level = in.readShort();
                member.rank = in.readShort();
                short level = in.readShort();
                member.setRange(in.readInt(), in.readInt(), level);
                AlertDispatcher.registry.add(member);
            }
            ShopPanel.getInstance().syncSelection();
            if (AlertDispatcher.registry.size() == 0 && GameBootstrap.currentMode == ShopPanel.getInstance()) {
                GameBootstrap.animator.enter();
            }
            break;
        case WORLD_CHAT: {
            byte channel = in.readByte();
            String name = in.readUTF();
            GameBootstrap.gameState.addEntry(GameStrings.worldChannelLabel, "", name + ": " + in.readUTF(), channel, false);
            break;
        }
        case LOAD: {
            int n = in.readShort();
            for (int i = 0; i < n; i++) {
                String name = in.readUTF();
                byte[] data = new byte[in.readInt()];
                in.readFully(data);
                Network.script2.add(new ScriptEntry(name, data));
            }
            LoadScreen.startLoad(n);
            LoadScreen.state = 3;
            GameBootstrap.random.start();
            break;
        }
        case RANKING: {
            byte kind = in.readByte();
            String title = in.readUTF();
            byte page = in.readByte();
            ItemList rows = new ItemList();
            for (int n = in.readByte(), i = 0; i < n; i++) {
                ChatEntry row = new ChatEntry(in.readShort());
                row.name = in.readUTF();
                row.shortName = in.readUTF();
                row.phase = in.readByte();
                row.level = in.readShort();
                row.stock = page * 10 + i;
                rows.add(row);
            }
            NavigationPanel.current = new NavigationPanel(kind, rows, title, page);
            NavigationPanel.current.attach(GameBootstrap.animator);
            break;
        }
        case MASTERY: {
            BattleScene.defaultSlot.count = in.readInt();
            AlertDispatcher.counterB = in.readInt();
            AlertDispatcher.timerD.clear();
            for (int n = in.readByte(), i = 0; i < n; i++) {
                AlertDispatcher.timerD.add(new MapPoint(in.readByte(), in.readInt(), in.readInt()));
            }
            EntryListPanel list = EntryListPanel.getInstance();
            list.layoutScroll();
            if (GameBootstrap.currentMode != list) {
                list.attach(GameBootstrap.animator);
            }
            break;
        }
        case STAGE: {
            byte sub = in.readByte();
            if (sub == STAGE_KEYS) {
                int n = in.readByte();
                PacketHandler.entries = n > 0 ? new Sprite[n] : null;
                for (int i = 0; i < n; i++) {
                    PacketHandler.entries[i] = StageLoader.keyIcon(in.readByte());
                }
                RoadGame.timeLimit = in.readInt();
                RoadGame.startTimestamp = GameBootstrap.lastTickTime;
                AlertDispatcher.selectedB = -1;
            } else if (sub == STAGE_STATE) {
                byte state = in.readByte();
                if (RegionMap.pathMode == 5) {
                    GameScene.setFocusIndex(state);
                } else if (RegionMap.pathMode == 8) {
                    StageLoader.setState(state);
                } else if (RegionMap.pathMode == 12) {
                    RoadGame.setState(state);
                }
            }
            break;
        }
        case DECORATION: {
            byte[] values = new byte[in.readByte()];
            in.readFully(values);
            if (GameBootstrap.mapView == null) {
                GameBootstrap.mapView = new Toolbar();
                GameBootstrap.mapView.initLayout();
            }
            GameBootstrap.mapView.setRowValues(values);
            GameBootstrap.setBackupWidget(GameBootstrap.mapView);
            break;
        }
        case JOURNEY: {
            JourneyMap map = JourneyMap.instance = new JourneyMap();
            map.title = in.readUTF();
            int n = in.readByte();
            map.labels = new String[n];
            map.states = new short[n];
            for (int i = 0; i < n; i++) {
                map.labels[i] = in.readUTF();
                map.states[i] = in.readShort();
            }
            map.attach(GameBootstrap.currentMode);
            break;
        }
        case TAI_XIU:
            taiXiu(in.readByte(), in);
            break;
        case LUCKY_WHEEL:
            luckyWheel(in.readByte(), in);
            break;
        case BADGE_WHEEL: {
            byte sub = in.readByte();
            if (sub == BADGE_OPEN) {
                PotionPanel.instance6 = new PotionPanel();
                PotionPanel.instance6.selectedItem = new Monster(in.readByte(), in.readShort(), in.readShort(), 0);
                PotionPanel.instance6.selectedItem.quantity = in.readShort();
                PotionPanel.instance6.attach(GameBootstrap.animator);
            } else if (sub == BADGE_RESULT && PotionPanel.instance6 != null) {
                PotionPanel p = PotionPanel.instance6;
                p.busy = in.readByte() != 0;
                short id = in.readShort();
                p.selectedPotion = new ItemDef2((byte) 4, id, in.readShort(), "", (byte) 0);
                p.selectedItem.quantity = in.readShort();
                p.variant = 0;
                p.state = 1;
                p.stateTimer = 0;
            }
            break;
        }
        case BAG: {
            BattleScene.defaultSlot.sessionStart = in.readLong();
            BattleScene.defaultSlot.menuDepth = in.readLong();
            AlertDispatcher.defaultMode.clear();
            // entityList also holds the running effects (kind 9); only the items are replaced
            for (int i = AlertDispatcher.entityList.size() - 1; i >= 0; i--) {
                if (((Monster) AlertDispatcher.entityList.get(i)).kind != 9) {
                    AlertDispatcher.entityList.remove(i);
                }
            }
            for (int n = in.readByte(), i = 0; i < n; i++) {
                Monster item = readBagItem(in);
                AlertDispatcher.defaultMode.add(item);
                AlertDispatcher.entityList.add(item);
            }
            BattleScene.defaultSlot.monsters.clear();
            for (int n = in.readByte(), i = 0; i < n; i++) {
                byte slot = in.readByte();
                Monster worn = readBagItem(in);
                worn.ownerKey = slot;
                BattleScene.defaultSlot.monsters.put(String.valueOf(slot), worn);
            }
            Button.priceFactor = in.readShort();
            Button.priceCap = in.readShort();
            Button.unitPrice = in.readShort();
            ItemDef2.syncItems();
            // a chest the mod opened has been used: the next may open
            BotMenuHandler.decrementSellCount();
            break;
        }
        case UPGRADE:
            upgrade(in.readByte(), in);
            break;
        case WORKSHOP:
            workshop(in.readByte(), in);
            break;
        case ACHIEVEMENTS: {
            String title = in.readUTF();
            ItemList rows = new ItemList();
            for (int n = in.readByte(), i = 0; i < n; i++) {
                ItemSlot row = new ItemSlot();
                row.itemId = in.readShort();
                row.name = in.readUTF();
                row.count = in.readInt();
                row.maxCount = in.readInt();
                row.status = in.readUTF();
                row.state = in.readByte();
                rows.add(row);
            }
            GameBootstrap.setActiveWidget(GameBootstrap.createInventoryWindow(title, rows));
            break;
        }
        case ACCUMULATION: {
            int amount = in.readInt();
            ItemList rows = new ItemList();
            for (int n = in.readByte(), i = 0; i < n; i++) {
                ChatEntry row = new ChatEntry(in.readByte());
                row.iconSet = new PageNode();
                row.iconSet.type = in.readByte();
                row.iconSet.typeId = in.readInt();
                row.iconSet.name = amount;
                for (int m = in.readByte(), j = 0; j < m; j++) {
                    byte kind = in.readByte();
                    short dexNumber = in.readShort();
                    MessageBox item = new MessageBox(null, kind, dexNumber, in.readShort(), (byte) 0);
                    item.dexNumber = dexNumber;
                    item.baseName = in.readUTF();
                    row.iconSet.items.add(item);
                }
                row.iconSet.count = row.iconSet.items.size();
                rows.add(row);
            }
            ContainerPanel.instance = new ContainerPanel(rows, 0);
            ContainerPanel.instance.attach(GameBootstrap.animator);
            break;
        }
        case GIFT_PICK: {
            Monster box = readItem(in);
            ItemDef2.syncItems();
            String title = in.readUTF();
            GridSelectScreen pick = new GridSelectScreen();
            pick.init((byte) 1, title, readRewards(in), GameStrings.receiveGiftLabel, box);
            GameBootstrap.setActiveWidget(pick);
            break;
        }
        case QUEST: {
            DialogBox quest = new DialogBox(in.readShort());
            quest.slot = in.readShort();
            quest.type = in.readByte();
            quest.state = in.readByte();
            quest.minLevel = in.readShort();
            quest.title = in.readUTF();
            quest.text = in.readUTF();
            quest.hint = in.readUTF();
            quest.suffix = in.readUTF();
            quest.level = in.readShort();
            for (int n = in.readByte(), i = 0; i < n; i++) {
                ChannelState condition = new ChannelState();
                condition.type = in.readByte();
                condition.label = in.readUTF();
                condition.index = in.readShort();
                condition.current = in.readInt();
                condition.capacity = in.readInt();
                quest.items.add(condition);
            }
            AlertDispatcher.skillList.remove(DialogBox.findById(quest.id));
            if (quest.state < 0) {
                break;
            }
            AlertDispatcher.skillList.add(quest);
            // the NPC speaks the quest's pages
            if (quest.state == 0 || quest.state == 2) {
                quest.onAction(0, 0);
            }
            break;
        }
        case SKILLS:
            AlertDispatcher.effectList.clear();
            for (int n = in.readByte(), i = 0; i < n; i++) {
                ItemDef skill = new ItemDef();
                skill.dexNumber = in.readShort();
                skill.baseName = in.readUTF();
                skill.kind2 = in.readByte();
                skill.subKind = in.readByte();
                skill.position = skill.level = in.readByte();
                skill.tileId = in.readShort();
                skill.threshold = in.readShort();
                skill.maxQuantity = in.readShort();
                skill.duration = in.readInt();
                skill.count2 = in.readByte();
                skill.bonus = in.readByte();
                skill.bonusRate = in.readShort();
                // the skills tab offers "Shortcut key" on a selected skill (TrackView.setItems)
                skill.entries.add(TrackView.toolbarButton);
                AlertDispatcher.effectList.add(skill);
            }
            break;
        case TUTORIAL:
            BattleScene.queueMenuItem(in.readByte(), in.readByte());
            break;
        case STATS: {
            AlertDispatcher.speedA = in.readByte();
            BattleScene.defaultSlot.attributes.clear();
            for (int n = in.readByte(), i = 0; i < n; i++) {
                Attribute a = new Attribute(null, (byte) 0, (byte) 0);
                a.id = in.readByte();
                a.type = in.readByte();
                a.value = in.readInt();
                BattleScene.defaultSlot.attributes.add(a);
            }
            Loader[] rows = new Loader[in.readByte()];
            for (int i = 0; i < rows.length; i++) {
                rows[i] = new Loader();
                rows[i].name = in.readUTF();
                rows[i].amount = in.readShort();
                rows[i].bonus = in.readShort();
                rows[i].details = new short[in.readByte()];
                for (int k = 0; k < rows[i].details.length; k++) {
                    rows[i].details[k] = in.readShort();
                }
            }
            BetScreen.setItems(rows);
            AlertDispatcher.valueA = in.readShort();
            AlertDispatcher.valueD = in.readShort();
            AlertDispatcher.valueB = in.readShort();
            AlertDispatcher.valueE = in.readShort();
            AlertDispatcher.valueC = in.readShort();
            AlertDispatcher.valueF = in.readShort();
            AlertDispatcher.labels = new String[in.readByte()];
            for (int i = 0; i < AlertDispatcher.labels.length; i++) {
                AlertDispatcher.labels[i] = in.readUTF();
            }
            break;
        }
        case PLAY_TIME:
            BattleScene.errorCode = in.readByte();
            HudRenderer.updateBottomOffsets();
            break;
        case REVIVE: {
            ItemList choice = new ItemList();
            choice.addChild(new Button3(GameStrings.reviveLabel, 2, 1, GameBootstrap.animator));
            choice.addChild(GameBootstrap.animator.menuItemLogo);
            GameBootstrap.openActionScreen(in.readUTF(), choice, true);
            break;
        }
        case FLAG: {
            Sprite3 player = Sprite3.find(in.readShort(), (byte) 0);
            byte flag = in.readByte();
            if (player != null) {
                // flag for who may attack whom (AlertDispatcher.shouldAlert), flagIcon for the sword toggle (case 8)
                player.flag = flag;
                player.flagIcon = flag;
            }
            break;
        }
        case SHOWN:
            BattleScene.defaultSlot.primaryChannelState = in.readByte();
            BattleScene.defaultSlot.secondaryChannelState = in.readByte();
            break;
        case TRAINING:
            AlertDispatcher.titleText = in.readUTF();
            RegionMap.reservedB = in.readInt();
            RegionMap.reservedC = in.readInt();
            // the tiles the hero walks between while training (GameScreen, AlertDispatcher.updateFollow)
            Sprite3.levelSizes = new int[in.readByte()][];
            for (int i = 0; i < Sprite3.levelSizes.length; i++) {
                Sprite3.levelSizes[i] = new int[] {in.readByte(), in.readByte()};
            }
            break;
        case SPECTATE: {
            BattleScene.usePath = in.readByte();
            for (int i = 0; i < BattleScene.units.size(); i++) {
                ((Sprite3) BattleScene.units.get(i)).tileFlags = 0;
            }
            for (int n = BattleScene.usePath == 0 ? 0 : in.readByte(), i = 0; i < n; i++) {
                Sprite3 fighter = Sprite3.find(in.readShort(), (byte) 0);
                byte side = in.readByte();
                if (fighter != null) {
                    fighter.tileFlags = side;
                }
            }
            // mode 1 frees the camera (arrows, case 29 follows a fighter, 30 leaves)
            GameBootstrap.animator.setMode(BattleScene.usePath);
            break;
        }
        case NPC_MENU: {
            ScrollMenu2 menu = GameBootstrap.rightQueue;
            menu.queueX = in.readShort();
            menu.queueY = in.readByte();
            String title = in.readUTF();
            ItemList rows = new ItemList();
            for (int n = in.readByte(), i = 0; i < n; i++) {
                rows.add(new Button3(in.readUTF(), i, menu));
            }
            menu.open(rows, 2, title);
            // the mod's go-back and food buying pick their rows from it
            AutoItemController.runUseTasks();
            AutoItemController.runWaitTasks();
            break;
        }
        case SHOP: {
            byte panel = in.readByte();
            if (panel == 2) {
                byte[] pages = new byte[in.readByte()];
                in.readFully(pages);
                InventoryPanel2.openPages(pages);
            } else if (panel == 0) {
                String title = in.readUTF();
                byte code = in.readByte();
                ItemList goods = new ItemList();
                for (int n = in.readByte(), i = 0; i < n; i++) {
                    goods.add(item((byte) 4, in.readShort(), (short) 1));
                }
                Monster.bgB = new short[in.readByte()];
                for (int i = 0; i < Monster.bgB.length; i++) {
                    Monster.bgB[i] = in.readShort();
                }
                ItemDef2.syncItems();
                Tower.open(title, code, goods);
                // the mod's food buying orders from the "Quán ăn" list
                AutoItemController.tryOrder(title, goods, code);
            } else {
                String[] labels = new String[in.readByte()];
                byte[] kinds = new byte[labels.length];
                for (int i = 0; i < labels.length; i++) {
                    labels[i] = in.readUTF();
                    kinds[i] = in.readByte();
                }
                InventoryPanel2.open(labels, kinds);
            }
            break;
        }
        case AUCTION:
            if (in.readByte() == AUCTION_LOTS) {
                ItemList lots = new ItemList();
                for (int n = in.readByte(), i = 0; i < n; i++) {
                    ChatEntry lot = new ChatEntry(in.readByte());
                    byte kind = in.readByte();
                    short dexNumber = in.readShort();
                    lot.sprite = new MessageBox(null, kind, dexNumber, in.readShort(), (byte) 0);
                    lot.sprite.dexNumber = dexNumber;
                    lot.sprite.baseName = in.readUTF();
                    lot.sprite.description = in.readUTF();
                    lot.sprite.bidValue = in.readInt();
                    lot.sprite.buyoutPrice = in.readInt();
                    lot.sprite.timeLeft = in.readInt();
                    lot.extra = (byte) (in.readShort() == BattleScene.defaultSlot.kind ? 1 : 0);
                    lots.add(lot);
                }
                AuctionScreen.instance = new AuctionScreen(lots);
                AuctionScreen.instance.attach(GameBootstrap.animator);
            } else if (AuctionScreen.instance != null) {
                AuctionScreen.instance.updateEntry(in.readByte(), in.readShort(), in.readInt(), in.readInt());
            }
            break;
        case PET:
            if (in.readByte() == PET_COLLECTION) {
                MenuPanel2 collection = new MenuPanel2();
                collection.init((byte) 0, GameStrings.strPetCollection, "", readRewards(in), (short) -1);
                GameBootstrap.setBackupWidget(collection);
            }
            break;
        case REWARD: {
            String chest = in.readUTF();
            MenuPanel2 received = new MenuPanel2();
            received.init((byte) 1, chest, GameStrings.rewardLabel, readRewards(in), (short) -1);
            GameBootstrap.setBackupWidget(received);
            break;
        }
        case WANTED:
            if (in.readByte() == WANTED_LIST) {
                byte kind = in.readByte();
                ItemList posters = new ItemList();
                for (int n = in.readByte(), i = 0; i < n; i++) {
                    posters.add(readPoster(in));
                }
                GameWindow.instance = new GameWindow(kind, posters);
                GameWindow.instance.attach(GameBootstrap.animator);
            } else {
                byte kind = in.readByte();
                ButtonBar.instance = new ButtonBar(kind, readPoster(in));
                ButtonBar.instance.attach(GameBootstrap.currentMode == GameWindow.instance ? GameWindow.instance : GameBootstrap.animator);
            }
            break;
        case MARKET: {
            InventoryPanel2 tab = InventoryPanel2.find(in.readByte());
            ItemList list = new ItemList();
            for (int n = in.readByte(), i = 0; i < n; i++) {
                short id = in.readShort();
                Monster item = readItem(in);
                item.height = id;
                item.turns = in.readInt();
                item.sortIndex = in.readByte();
                item.stats.setCount(in.readInt());
                list.add(item);
            }
            ItemDef2.syncItems();
            if (tab != null) { // an empty list as none: the tab's "no data" and its update button
                tab.onListChanged(list.size() > 0 ? list : null);
            }
            break;
        }
        case IMAGE: {
            short code = in.readShort();
            byte[] png = new byte[in.available()];
            in.readFully(png);
            Archive.dispatch(png, code);
            break;
        }
        case DATA:
            byte[] body = new byte[in.available()];
            in.readFully(body);
            // a whole table (its version last) is kept in a record for the next start
            for (int i = 0; i < TABLES.length; i++) {
                if (body[0] == TABLES[i]) {
                    FixedTrig.saveBytes("Table" + body[0], body);
                }
            }
            in = new DataInputStream(new ByteArrayInputStream(body));
            switch (in.readByte()) {
            case DATA_MONSTER:
                Definition.loadOne(in);
                break;
            case DATA_MOB: {
                Sprite3 mob = Sprite3.find(in.readShort(), (byte) 1);
                short kind = in.readShort();
                byte phase = in.readByte();
                if (mob instanceof Entity) {
                    mob.setPhase(phase);
                    mob.synced = true;
                    if (((Entity) mob).pageNumber != kind) {
                        // another kind's definition is applied on a later tick
                        ((Entity) mob).pageNumber = kind;
                        mob.hovered = false;
                    }
                }
                break;
            }
            case DATA_ATTRIBUTES:
                Monster.loadAttributes(in, true);
                break;
            case DATA_ITEM:
                ItemDef2.loadSingle(in);
                break;
            case DATA_MAP_NAMES:
                RegionMap.loadNames(in, true);
                break;
            case DATA_QUEST_NAMES:
                DialogBox.load(in, true);
                break;
            case DATA_UPGRADES:
                DefinitionLoader.load(in, true);
                break;
            case DATA_MONSTERS:
                Definition.loadAll(in, true);
                break;
            case DATA_ITEMS:
                ItemDef2.load(in, true, (byte) 4);
                break;
            case DATA_CLAN_ITEMS:
                ItemDef2.load(in, true, (byte) 8);
                break;
            case DATA_ACTOR:
                RegionMap.loadSingleActor(in);
                break;
            case DATA_CHAR:
                CharDataLoader.loadEntry(in);
                break;
            }
            break;
        }
    }

    private static void taiXiu(byte sub, DataInputStream in) throws Exception {
        TaiXiuPanel p = TaiXiuPanel.instance3;
        switch (sub) {
        case TX_OPEN:
            p = TaiXiuPanel.instance3 = new TaiXiuPanel(in.readUTF(), in.readInt(), in.readInt(), in.readInt(), in.readByte(), in.readShort());
            p.attach(GameBootstrap.animator);
            break;
        case TX_RESULT:
            if (p != null) {
                p.setDiceResult(in.readByte(), in.readByte(), in.readByte(), in.readByte(), true);
            }
            break;
        case TX_BET:
            if (p != null) {
                p.setBet(in.readInt(), in.readInt(), in.readInt(), in.readByte());
            }
            break;
        case TX_POTS:
            if (p != null) {
                p.setMoneyLimits(in.readInt(), in.readInt());
            }
            break;
        case TX_CAKE:
            GameBootstrap.animator.resetMode(true);
            break;
        }
    }

    // n x {b kind, s tileId, s id, i count}: the items on a wheel.
    private static ItemList readWheelItems(DataInputStream in, int n) throws Exception {
        ItemList items = new ItemList();
        for (int i = 0; i < n; i++) {
            items.add(new Monster(in.readByte(), in.readShort(), in.readShort(), in.readInt()));
        }
        return items;
    }

    private static void luckyWheel(byte sub, DataInputStream in) throws Exception {
        switch (sub) {
        case WHEEL_OPEN: {
            LuckyWheelPanel.wheelItems = readWheelItems(in, in.readByte());
            LuckyWheelPanel p = LuckyWheelPanel.instance = new LuckyWheelPanel();
            p.layoutWheel();
            p.attach(GameBootstrap.animator);
            break;
        }
        case WHEEL_RESULT: {
            LuckyWheelPanel p = LuckyWheelPanel.instance;
            byte button = in.readByte();
            FloatingLabel[] prizes = new FloatingLabel[in.readByte()];
            for (int i = 0; i < prizes.length; i++) {
                prizes[i] = new FloatingLabel((short) 4, (byte) 4, "", 0, 0, in.readShort(), (byte) 0);
                prizes[i].label2 = in.readUTF();
                prizes[i].weight = in.readInt();
            }
            if (p != null) {
                p.setItems(prizes);
                p.variant = button;
                p.state = 1;
                p.stateTimer = 0;
            }
            break;
        }
        case WHEEL2_OPEN: {
            String title = in.readUTF();
            int n = in.readByte();
            ItemList items = new ItemList();
            byte[] marks = new byte[n];
            for (int i = 0; i < n; i++) {
                items.add(new Monster(in.readByte(), in.readShort(), in.readShort(), in.readInt()));
                marks[i] = in.readByte();
            }
            LuckyWheelPanel.wheelItems = items;
            LuckyWheelPanel2 p = LuckyWheelPanel2.instance7 = new LuckyWheelPanel2();
            p.message = title;
            p.layoutItems();
            p.setSlotMarks(marks);
            p.attach(GameBootstrap.animator);
            break;
        }
        case WHEEL2_RESULT:
            if (LuckyWheelPanel2.instance7 != null) {
                LuckyWheelPanel2 p = LuckyWheelPanel2.instance7;
                p.variant = in.readByte();
                p.setSelectedSlot(in.readByte());
                if (GameBootstrap.currentMode != p) {
                    p.attach(GameBootstrap.animator);
                }
            }
            break;
        }
    }

    // b n, n x {b kind, s id, U name, i count}: rows of a MenuPanel2 list.
    private static FloatingLabel[] readRewards(DataInputStream in) throws Exception {
        FloatingLabel[] rows = new FloatingLabel[in.readByte()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = new FloatingLabel((short) 4, in.readByte(), "", 0, 0, in.readShort(), (byte) 0);
            rows[i].label2 = in.readUTF();
            rows[i].weight = in.readInt();
        }
        return rows;
    }

    private static ChatEntry readPoster(DataInputStream in) throws Exception {
        ChatEntry poster = new ChatEntry(in.readShort());
        poster.name = in.readUTF();
        poster.tooltip = in.readUTF();
        poster.tier = in.readByte();
        poster.phase = in.readByte();
        poster.grade = in.readByte();
        Sprite3 wanted = poster.owner = new Sprite3();
        wanted.label2 = in.readUTF();
        wanted.iconId = in.readInt();
        wanted.level = in.readShort();
        wanted.frameIndexes = new short[] {in.readShort(), in.readShort(), in.readShort()};
        wanted.title = in.readUTF();
        wanted.details = in.readUTF();
        return poster;
    }

    private static Monster readItem(DataInputStream in) throws Exception {
        byte kind = in.readByte();
        short dexNumber = in.readShort();
        return item(kind, dexNumber, in.readShort());
    }

    // In the bag, gear (kind 3) comes with its own sheet (Lesson): U name, s tileId, s required
    // level, b class (0 any), b slot, b level (+N), s crafted, b n, n x {b attribute, i value}.
    private static Monster readBagItem(DataInputStream in) throws Exception {
        byte kind = in.readByte();
        short dexNumber = in.readShort();
        short quantity = in.readShort();
        if (kind != 3) {
            return item(kind, dexNumber, quantity);
        }
        Lesson gear = new Lesson(dexNumber, (short) 0, in.readUTF(), (byte) 0);
        gear.tileId = in.readShort();
        gear.quantity = quantity;
        gear.setup(in.readShort(), in.readByte(), (byte) 0, 0, in.readByte(), in.readByte(), (byte) 0, null,
                in.readShort(), (byte) 0, (byte) -1);
        gear.addAttributes(new Attribute[0], 0);
        for (int n = in.readByte(), i = 0; i < n; i++) {
            gear.addAttribute(in.readByte(), in.readInt(), LabelEntry.codeStart);
        }
        return gear;
    }

    // An item whose name and prices ItemDef2.syncItems copies from the item table.
    private static Monster item(byte kind, short dexNumber, short quantity) {
        ItemDef2 item = new ItemDef2(kind, dexNumber, quantity, true);
        ItemDef2.getOrRequest(dexNumber);
        ItemDef2.allItems.add(item);
        return item;
    }

    private static void upgrade(byte sub, DataInputStream in) throws Exception {
        if (sub == UPGRADE_OPEN) {
            byte kind = in.readByte();
            ActionPanel2.levelValues = new short[in.readByte()];
            for (int i = 0; i < ActionPanel2.levelValues.length; i++) {
                ActionPanel2.levelValues[i] = in.readShort();
            }
            // kind 9 is the skill enhance panel, listing the hero's skills
            ActionPanel2.instance = kind == 9 ? new PlayerMenu() : new ActionPanel2(kind, kind == 20 ? in.readByte() : -1);
            if (kind == 20) {
                ActionPanel2.setLayout(in.readByte(), in.readInt(), in.readInt(), in.readInt());
            }
            ActionPanel2.instance.attach(GameBootstrap.animator);
            return;
        }
        if (sub == UPGRADE_DEVIL_OPEN) {
            HudPanel.instance2 = new HudPanel();
            HudPanel.instance2.attach(GameBootstrap.animator);
            return;
        }
        if (sub == UPGRADE_DEVIL_RESULT) {
            if (HudPanel.instance2 != null) {
                HudPanel.instance2.show(in.readByte(), in.readUTF());
            }
            return;
        }
        ActionPanel2 panel = ActionPanel2.instance;
        if (panel == null) {
            return;
        }
        if (sub == UPGRADE_SLOTS) {
            panel.finishSequence();
            for (int n = in.readByte(), i = 0; i < n; i++) {
                byte slot = in.readByte();
                Monster item = readItem(in);
                ItemDef2.syncItems(); // its name and art from the item table, before its level
                // the level, read by the super and dial panels' drop under offsetX
                item.offsetX = item.level = in.readByte();
                ActionPanel2.units[slot] = item;
            }
            ActionPanel2.defaultLevel = in.readShort();
            panel.limit = in.readByte();
            if (panel instanceof PlayerMenu) { // the skill's row takes the values the skills list brought
                ((PlayerMenu) panel).syncSelectedTile();
            }
            panel.ensureVisible();
        } else if (sub == UPGRADE_RESULT) {
            // the ring links the slots into the gear, then phase 3 shows label2 and asks for the slots again
            panel.phase6 = in.readByte() == 1 ? 1 : 2;
            panel.label2 = in.readUTF();
            panel.frameCounter = 0;
            panel.nextIndex = 1;
        }
    }

    private static void workshop(byte sub, DataInputStream in) throws Exception {
        if (sub == WORKSHOP_OPEN) {
            byte kind = in.readByte();
            ActionPanel2.downOffsets = new short[in.readByte()];
            for (int i = 0; i < ActionPanel2.downOffsets.length; i++) {
                ActionPanel2.downOffsets[i] = in.readShort();
            }
            ActionPanel.current = new ActionPanel(kind);
            ActionPanel.current.setup(kind, 0);
            ActionPanel.current.attach(GameBootstrap.animator);
            return;
        }
        ActionPanel panel = ActionPanel.current;
        if (panel == null) {
            return;
        }
        if (sub == WORKSHOP_SLOTS) {
            for (int i = 0; i < ActionPanel2.units.length; i++) {
                ActionPanel2.units[i] = null;
            }
            for (int n = in.readByte(), i = 0; i < n; i++) {
                byte slot = in.readByte();
                Monster item = readItem(in);
                item.level = in.readByte();
                ActionPanel2.units[slot] = item;
            }
            panel.percent = in.readByte();
            ItemDef2.syncItems();
            panel.refreshActive();
        } else if (sub == WORKSHOP_RESULT) {
            panel.phase6 = in.readByte() == 1 ? 1 : 2;
            panel.label2 = in.readUTF();
            panel.frameCounter = 0;
            panel.delay = 0;
            panel.nextIndex = 1;
        }
    }
}
