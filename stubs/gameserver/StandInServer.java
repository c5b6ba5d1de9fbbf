/*
 * A stand-in for the game server, NOT the real server: just enough of the protocol for this client
 * to log in, create and pick characters, load the game tables, enter a small generated map, walk,
 * and chat. Everything is kept in memory for the run; any account is accepted, and keeps the
 * password it was registered or first logged in with.
 * The server-to-client type codes come from unnamed.MessageHandler, so they are defined once.
 * Run: java -cp target/classes:target/test-classes:<deps> gameserver.StandInServer [port]
 */
package gameserver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.MessageHandler;

public final class StandInServer implements Runnable {

    public static final int DEFAULT_PORT = 2229;
    // Map size in 24-pixel tiles (the client reads each as a signed byte).
    static final int BLOCKS_X = 30, BLOCKS_Y = 20, TILE = 24;
    static final short MAP_ID = 1, TABLE_VERSION = 1;
    // "Về làng" (revive -7 b 0) takes the hero to the village, map 0 ("Harbour" in the map names).
    static final short VILLAGE_ID = 0;
    private static final byte KEY = 0x5A;

    private final ServerSocket socket;
    private final Map<String, List<Hero>> accounts = new HashMap<>();
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    private final List<Client> clients = new CopyOnWriteArrayList<>();
    private short nextId = 1;
    private int guests;

    static final class Hero {
        short id, level = 1, itemId, altItemId, x = BLOCKS_X / 2 * TILE, y = BLOCKS_Y / 2 * TILE;
        byte bodyType;
        String name;
        int hp = MAX_HP;
        byte quest; // state of the one repeat quest: 0 offered, 1 taken, 2 to return (3 done: offered again at once while the first count allows it)
        boolean welcome = true; // a new character gets the tutorial's welcome once, on its first walk
        // Friends by id; the party this hero is in (leader first), null when none.
        final java.util.Set<Short> friends = new java.util.HashSet<>();
        List<Hero> party;
        // The crew this hero is in (captain first), null when none.
        List<Hero> crew;
        // The master (null when none) and the disciples of this hero.
        Hero master;
        final List<Hero> disciples = new ArrayList<>();
        // The 1v1 arena (searching; the opponent found or challenged, and ready) and the team lobby.
        boolean arenaSearching, arenaReady, teamSearching;
        Hero opponent;
        // The blacklist by id (the game menu's "Danh sách đen"): nothing in the client adds to it,
        // so it starts with two of the stand-in's pirates; "Kết bạn" on a row takes it off.
        final Map<Short, String> blacklist = new java.util.LinkedHashMap<>();
        {
            blacklist.put((short) 1001, "Pirate 1");
            blacklist.put((short) 1002, "Pirate 2");
        }
        // The flag (-1 none, 0 PK, 3..8 war flags), as the client starts it; training since (ms), XP.
        byte flag;
        // The hat and the fashion weapon shown (op 43), 0 or 1.
        final byte[] shown = new byte[2];
        long trainingSince;
        int xp;
    }

    static final int MAX_HP = 100;
    // HP of the three monsters of the map, by id (each has 100 at the start of the run).
    private final Map<Short, Integer> monsterHp = new HashMap<>();

    public StandInServer(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    public void start() {
        Thread t = new Thread(this, "stand-in server");
        t.setDaemon(true);
        t.start();
    }

    // Stops listening and drops every client (the clients see the connection lost).
    public void close() throws IOException {
        socket.close();
        for (Client c : clients) {
            c.socket.close();
        }
    }

    public void run() {
        try {
            while (true) {
                Client c = new Client(socket.accept());
                clients.add(c);
                Thread t = new Thread(c, "stand-in client");
                t.setDaemon(true);
                t.start();
            }
        } catch (IOException e) {
            // closed
        }
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("stand-in game server on 127.0.0.1:" + server.getPort());
        server.run();
    }

    final class Client implements Runnable {
        final Socket socket;
        private DataInputStream in;
        private DataOutputStream out;
        private String account;
        Hero hero; // in the world when set
        private boolean npcResend; // the NPCs are sent again every 20 s once in the world

        Client(Socket socket) {
            this.socket = socket;
        }

        public void run() {
            try {
                in = new DataInputStream(socket.getInputStream());
                out = new DataOutputStream(socket.getOutputStream());
                // hello -27 with no body, answered in plain with a one-byte key
                byte hello = in.readByte();
                in.skipBytes(in.readUnsignedShort());
                if (hello != -27) {
                    return;
                }
                synchronized (this) {
                    out.write(new byte[] {-27, 0, 2, 1, KEY});
                    out.flush();
                }
                while (true) {
                    byte type = (byte) (in.readByte() ^ KEY);
                    int length = ((in.readByte() ^ KEY) & 0xFF) << 8 | ((in.readByte() ^ KEY) & 0xFF);
                    byte[] body = new byte[length];
                    in.readFully(body);
                    for (int i = 0; i < length; i++) {
                        body[i] ^= KEY;
                    }
                    DataInputStream req = new DataInputStream(new ByteArrayInputStream(body));
                    try {
                        handle(type, req);
                    } catch (IOException e) {
                        System.out.println("bad request " + type + ": " + e);
                    }
                }
            } catch (IOException e) {
                // the client went away
            } finally {
                clients.remove(this);
                try {
                    socket.close();
                } catch (IOException e) {
                }
            }
        }

        private void handle(byte type, DataInputStream req) throws IOException {
            switch (type) {
            case -2: { // login: b mode, U account, U password, ...
                byte mode = req.readByte();
                String name = req.readUTF();
                String password = req.readUTF();
                if (mode == 1 && name.length() == 0) {
                    synchronized (StandInServer.this) {
                        name = "guest" + ++guests;
                    }
                }
                // a registered account (registered, or logged in once with a password) logs in
                // with its password only; a quick account (mode 1) has none
                String kept = mode == 0 ? passwords.putIfAbsent(name, password) : passwords.get(name);
                if (kept != null && !kept.equals(password)) {
                    send(MessageHandler.MESSAGE, w -> w.writeUTF("Wrong account or password."));
                    break;
                }
                account = name;
                heroes();
                send(MessageHandler.ACCOUNT, w -> w.writeUTF(account));
                sendCharacters();
                break;
            }
            case -103: { // register: the form's fields, the account first; an empty one is refused
                String name = req.readUTF();
                String password = req.readUTF();
                if (name.length() == 0 || password.length() == 0) {
                    send(MessageHandler.MESSAGE, w -> w.writeUTF("Account and password must not be empty."));
                    break;
                }
                if (passwords.putIfAbsent(name, password) != null) {
                    send(MessageHandler.MESSAGE, w -> w.writeUTF("Account " + name + " is taken."));
                    break;
                }
                account = name;
                heroes();
                send(MessageHandler.MESSAGE, w -> w.writeUTF("Account " + account + " registered."));
                break;
            }
            case -8: { // create: U name, b class, s itemId, s altItemId
                List<Hero> list = heroes();
                if (list.size() >= 3) {
                    send(MessageHandler.MESSAGE, w -> w.writeUTF("No free character slot."));
                    break;
                }
                Hero h = new Hero();
                h.name = req.readUTF();
                h.bodyType = req.readByte();
                h.itemId = req.readShort();
                h.altItemId = req.readShort();
                synchronized (StandInServer.this) {
                    h.id = nextId++;
                    list.add(h);
                }
                sendCharacters();
                break;
            }
            case -37: { // b 0 delete / 1 restore, s id
                if (req.readByte() == 0) {
                    short id = req.readShort();
                    heroes().removeIf(h -> h.id == id);
                }
                sendCharacters();
                break;
            }
            case -9: { // enter: s charId, b, s supportId (from the character list: the normal map)
                short id = req.readShort();
                stage = 0;
                for (Hero h : heroes()) {
                    if (h.id == id) {
                        enterWorld(h);
                    }
                }
                break;
            }
            case -17:
            case -87: // move: s x, s y
                if (hero != null) {
                    hero.x = req.readShort();
                    hero.y = req.readShort();
                    toOthers(MessageHandler.OBJECT, w -> player(w, hero));
                    if (hero.welcome) { // the tutorial's first prompt: type 0, stage 0
                        hero.welcome = false;
                        send(MessageHandler.TUTORIAL, w -> w.writeShort(0));
                    }
                }
                break;
            case 17: { // local chat: U text, echoed by the sender itself
                String text = req.readUTF();
                if (hero != null) {
                    toOthers(MessageHandler.CHAT, w -> {
                        w.writeShort(hero.id);
                        w.writeUTF(hero.name);
                        w.writeUTF(text);
                    });
                }
                break;
            }
            case -46: { // channel chat: b channel, U text, to everyone in the world
                byte channel = req.readByte();
                String text = req.readUTF();
                if (hero != null && channel == 1 && hero.crew == null) {
                    tell(this, "You are not in a crew.");
                } else if (hero != null) {
                    for (Client c : clients) {
                        // channel 1 goes to the sender's crew only
                        if (c.hero != null && (channel == 0 || hero.crew.contains(c.hero))) {
                            c.relay(MessageHandler.WORLD_CHAT, w -> {
                                w.writeByte(channel);
                                w.writeUTF(hero.name);
                                w.writeUTF(text);
                            });
                        }
                    }
                }
                break;
            }
            case 6: // the mod's go-back (AutoItemController, PacketWriter.putByte): b zone
            case 23: { // zone change: b 0, b zone; a full zone (3) is refused
                if (type == 23) {
                    req.readByte();
                }
                byte to = req.readByte();
                if (hero != null && to >= 0 && to < ZONE_COUNT && to != zone && zones[to] != 3) {
                    zone = to;
                    enterWorld(hero);
                } else {
                    tell(this, to == zone ? "You are in this zone already." : "That zone is full.");
                }
                break;
            }
            case 61: // the load screen: U serverName, U url; no named data to hand on
                send(MessageHandler.LOAD, w -> w.writeShort(0));
                break;
            case 80: { // tai xiu: 0 then 0 new round / 1 bet i b b / 2 countdown over / 3 pots; catch-cake: 1 1 b
                byte action = req.readByte(), sub = req.readByte();
                if (action == 0) {
                    taiXiu(this, sub, req);
                } else if (sub == 1) {
                    byte hit = req.readByte();
                    // the tap ends the game; a started catch pays: 500,000 for a perfect one, 100,000 for a good one
                    cakeOpen = false;
                    if (cakeStarted) {
                        cakeStarted = false;
                        beri += hit == 1 ? 500000 : hit == 2 ? 100000 : 0;
                        sendBag(this);
                        send(MessageHandler.MESSAGE, w -> w.writeUTF(hit == 1 ? "Perfect catch!" : hit == 2 ? "Caught the cake." : "Missed the cake."));
                    }
                }
                break;
            }
            case 101: // paged lists: b 3, s kind, b page
                if (req.readByte() == 3) {
                    byte kind = (byte) req.readShort();
                    ranking(this, kind, req.readByte());
                }
                break;
            case 75: { // stages: b 2 the road run is over (driven off), b 1 (hit), b 3 a climb or dodge choice, b 0 a road event (a key, 10 time up)
                byte sub = req.readByte();
                if ((sub == 2 || sub == 1) && stage != 0 && hero != null) {
                    stage = 0;
                    leaveStage();
                } else if (sub == 3 || sub == 0 && stage == 12) {
                    stageChoice(req.readByte());
                }
                break;
            }
            case 59: { // enhance panel: b 4 put gear / 5 stone in, 1 enhance; s dexNumber, b 1 put in / 0 take out
                byte sub = req.readByte();
                if (sub >= 9 && sub <= 13) { // the workshop's menu: another of its kinds
                    workshopOpen(this, new byte[] {1, 2, 0, 4, 3}[sub - 9]);
                } else if (sub == 15) { // the devil fruit panel's smash
                    smashDevilFruit(this);
                } else if (sub == 4 && workshop.kind >= 0) { // the workshop asks for its slots again
                    workshopSlots(this);
                } else {
                    forge(this, sub, req.readShort(), req.readByte(), false);
                }
                break;
            }
            case 81: { // the fashion panel (kind 22): b 4 s dexNumber puts in; b 6 s piece, b n, n x s material upgrades
                byte sub = req.readByte();
                short piece = req.readShort();
                short[] materials = new short[sub == 6 ? req.readByte() : 0];
                for (int i = 0; i < materials.length; i++) {
                    materials[i] = req.readShort();
                }
                if (sub == 4) {
                    fashionPut(this, piece);
                } else if (sub == 6) {
                    fashionUpgrade(this, piece, materials);
                }
                break;
            }
            case 66: // super enhance panel (kind 15), as op 59: b sub, s dexNumber, b put, b count
            case -94: // dial enhance panel (kind 18), the same
                forge(this, req.readByte(), req.readShort(), req.readByte(), type == -94);
                break;
            case -90: // the event decoration (Toolbar): b 1, b 0 place a decoration / 1 exchange them
                if (req.readByte() == 1) {
                    decorate(this, req.readByte());
                }
                break;
            case -96: // accumulation rewards: b 1 receive, b row id
                if (req.readByte() == 1) {
                    receiveAccumulated(this, req.readByte());
                }
                break;
            case -67: { // workshop: b kind, b sub, s dexNumber, b item kind, s quantity, s extra
                byte kind = req.readByte(), sub = req.readByte();
                short dex = req.readShort();
                if ((kind == 9 || kind == 12) && sub == 7 && workshop.kind < 0) { // the skill enhance panel
                    skillEnhance(this, kind == 12, dex);
                } else if (kind == 20 && sub == 7 && workshop.kind < 0) { // the combine panel's Ghép
                    combine(this, dex);
                } else {
                    workshop(this, kind, sub, dex, req.readByte(), req.readShort());
                }
                break;
            }
            case -77: // workshop transfer: b 1 put in, s dexNumber; b 2 transfer, s from, s to
                transfer(this, req.readByte(), req.readShort(), req.available() >= 2 ? req.readShort() : 0);
                break;
            case 79: // potential points: b row, s amount
                addPotential(this, req.readByte(), req.readShort());
                break;
            case -13: // mastery: s attribute to raise with a point
                raiseMastery(this, req.readShort());
                break;
            case 77: // lucky wheels: b button (1, 2 first wheel; 3, 4 slot wheel)
                luckyWheel(req.readByte());
                break;
            case -95: // badge wheel: b 3 spin, b category, s badge id
                if (req.readByte() == 3) {
                    badgeSpin();
                }
                break;
            case 18: // chat tab line: U to, U text; the top-up form (case 37) sends U serial, U PIN on it too
                if (!topUp(this, req)) {
                    social(this, type, req);
                }
                break;
            case -16: // friends: b sub, s id
            case -25: // party: b sub [s id]
            case -48: // duel: b sub, s id, b variant
            case -49: // trade: b step ...
            case -42: // player info: U name
            case 51: // crew-battle tactic: b 2, b tactic, b type, U name
            case -52: // crew
            case -108: // master and disciple; in the catch-cake game b 3 is its catch window passing
                req.mark(1);
                if (cakeOpen && req.readByte() == 3) { // sent each frame until the tap: the catch ends once
                    if (cakeStarted) {
                        cakeStarted = false;
                        send(MessageHandler.MESSAGE, w -> w.writeUTF("Missed the cake: the catch window passed."));
                    }
                    break;
                }
                req.reset();
                // falls through
            case -53: // 1v1 arena
            case -55: // team lobby
                social(this, type, req);
                break;
            case -19: // talk to an object: s id
                talk(this, req.readShort());
                break;
            case 4: // use an item: s dexNumber (a potion heals, a chest opens)
                useItem(this, req.readShort());
                break;
            case -80: // pet: b 3 the collection (menu 65), b 4 b category s id one pet
                if (req.readByte() == MessageHandler.PET_COLLECTION) {
                    pets(this);
                }
                break;
            case -89: // wanted: b type (0, 3, 4 lists; 1, 5 a poster; 2 take the hunt), s id [b action]
                wanted(this, req.readByte(), req.readShort(), req.available() > 0 ? req.readByte() : 0);
                break;
            case -11: // use or wear an item: s dexNumber, b kind (gear sets send one per piece)
                wear(this, req.readShort(), req.readByte());
                break;
            case -91: // auction: b 0 open / 4 refresh, or b 1 bid / 3 buy / 2 receive, b lot id
                auction(this, req.readByte(), req.available() > 0 ? req.readByte() : 0);
                break;
            case -20: { // a row of an object's menu: s object id, b menu id, b row
                short npc = req.readShort();
                req.readByte();
                if (picking && npc == CHEST_DEX) { // the chest gift's pick (GridSelectScreen): b row
                    pickGift(this, req.readByte());
                } else if (npc == WORKSHOP_NPC) {
                    workshopOpen(this, WORK_KINDS[req.readByte()]);
                } else if (npc == ENHANCE_NPC) {
                    byte row = req.readByte();
                    if (row == 2) { // the devil fruit's smash panel
                        send(MessageHandler.UPGRADE, w -> w.writeByte(MessageHandler.UPGRADE_DEVIL_OPEN));
                    } else if (row == 3) { // the skill enhance panel (kind 9)
                        smithOpen(this, (byte) 9);
                    } else if (row == 4) { // the fashion panel (kind 22), empty
                        forge.gear = 0;
                        forge.materials.clear();
                        smithOpen(this, (byte) 22);
                    } else if (row == 5) { // the combine panel (kind 20)
                        combineOpen(this);
                    } else { // the smith's super (15) and dial (18) enhance panels
                        smithOpen(this, (byte) (row == 0 ? 15 : 18));
                    }
                } else if (npc != FOOD_NPC) { // the blacklist row (BattleScene case 22)
                    social(this, type, req);
                } else if (req.readByte() == 0) {
                    // the food list (shop code 0)
                    send(MessageHandler.SHOP, w -> {
                        w.writeByte(0);
                        w.writeUTF(FOOD_SHOP);
                        w.writeByte(0);
                        w.writeByte(FOODS.length);
                        for (int i = 1; i <= FOODS.length; i++) {
                            w.writeShort(CHEST_DEX + i);
                        }
                        w.writeByte(0);
                    });
                }
                break;
            }
            case -18: // buy in a shop: b shop code, s dexNumber, s quantity [b kind]
                buy(this, req);
                break;
            case 44: // market, and selling to a shop: b op, b tab, s id, b kind, s quantity
                market(this, req);
                break;
            case 45: // a bag stack sold (b 0) or put away (b 1): b op, s dexNumber, b kind, s quantity
                bagItem(this, req.readByte(), req.readShort(), req.readByte(), req.readShort());
                break;
            case 2: { // skill hit: s skill, b target type, b n, n x s target id
                req.readShort();
                byte targetType = req.readByte();
                for (int n = req.readByte(), i = 0; i < n && hero != null; i++) {
                    short id = req.readShort();
                    if (targetType == 1 && id >= 1 && id <= BOSS_ID) {
                        hitMonster(id);
                    }
                }
                break;
            }
            case 47: // receive the trained XP (b 1, in training) or an achievement's gift (b row)
                if (stage != 3) {
                    receiveGift(this, req.readByte());
                    break;
                }
                // falls through: the trained XP
            case 14: // flag: b flag, b 0
            case 43: // show the hat (b 0) or the fashion weapon (b 1): b 1 shown
            case -43: // leave the spectator camera
                modes(this, type, req);
                break;
            case -65: // the tutorial's welcome was closed: the quest giver offers the first quest
                if (hero != null) {
                    sendQuest();
                }
                break;
            case -23: { // quest: b 1 accept / 4 return / 2 cancel, s quest id
                byte action = req.readByte();
                if (hero != null && req.readShort() == QUEST_ID) {
                    if (action == 1 && hero.quest == 0 && counts[0] >= 3) {
                        hero.quest = 1;
                        counts[0] -= 3;
                        sendStats(this);
                    } else if (action == 4 && hero.quest == 2) {
                        hero.quest = 3;
                    } else if (action == 2 && (hero.quest == 1 || hero.quest == 2)) {
                        hero.quest = 0;
                        send(MessageHandler.QUEST, w -> quest(w, (byte) -1));
                        send(MessageHandler.MESSAGE, w -> w.writeUTF("Quest cancelled: Sea bandits."));
                        break;
                    }
                    byte q = hero.quest;
                    sendQuest();
                    send(MessageHandler.MESSAGE, w -> w.writeUTF(q == 1 ? "Quest taken: Sea bandits." : q == 3 ? "Quest done: Sea bandits." : "Nothing to do."));
                    if (q == 3) { // a repeat quest: offered again
                        hero.quest = 0;
                        sendQuest();
                    }
                }
                break;
            }
            case -7: // revive: b 1 here (for REVIVE_BERI) / 0 back in the village (a map change, to the map's middle)
                if (hero != null) {
                    byte here = req.readByte();
                    if (here == 1 && hero.hp == 0 && beri < REVIVE_BERI) {
                        tell(this, "Not enough beri to revive here.");
                        break;
                    } else if (here == 1 && hero.hp == 0) {
                        beri -= REVIVE_BERI;
                        sendBag(this);
                    }
                    if (here == 0) {
                        hero.x = BLOCKS_X / 2 * TILE;
                        hero.y = BLOCKS_Y / 2 * TILE;
                        hero.hp = MAX_HP;
                        mapId = VILLAGE_ID;
                        enterWorld(hero);
                    }
                    hero.hp = MAX_HP;
                    sendHp(hero.id, 0, hero.hp);
                }
                break;
            case -51: { // image request: s code (id + base)
                short code = req.readShort();
                if (code == DODGE_SHEET) {
                    synchronized (this) {
                        sheetAsked = true;
                        notifyAll();
                    }
                }
                byte[] png = image(code);
                send(MessageHandler.IMAGE, w -> {
                    w.writeShort(code);
                    w.write(png);
                });
                break;
            }
            case -40: { // data request: b sub-type [s key]
                byte sub = req.readByte();
                short key = req.available() >= 2 ? req.readShort() : 0;
                if (sub == MessageHandler.DATA_CHAR) {
                    // the looks of the player and of the NPC known by this id (the client takes the one it shows)
                    Hero other = heroById(key);
                    if (other != null) {
                        send(MessageHandler.DATA, w -> looks(w, key, 0, other.name, other.bodyType, other.itemId, other.altItemId));
                    }
                    send(MessageHandler.DATA, w -> looks(w, key, 2, "NPC " + key, 100 + key, 60 + key, 61 + key));
                } else if (key == TABLE_VERSION && java.util.stream.IntStream.range(0, MessageHandler.TABLES.length).anyMatch(i -> MessageHandler.TABLES[i] == sub)) {
                    // a table asked for with the version the client keeps: it is not sent again
                    System.out.println("data table " + sub + ": the client keeps version " + key);
                } else {
                    sendData(sub, key);
                }
                break;
            }
            default:
                break;
            }
        }

        // Mini-game state of this client: the tai xiu bet of round txRound, the slot wheel's
        // taken slots (null while closed), the badges left.
        int beri = 50000000, txBet, txRound, badges = 10;
        int marketPage; // the market page last shown
        // The rest of the money and the bag (kind << 16 | dexNumber -> quantity).
        int ruby;
        final Map<Integer, Integer> bag = new java.util.LinkedHashMap<>();
        // Worn gear: slot -> dexNumber (kind 3); a new hero carries one of each piece of GEAR.
        final Map<Integer, Integer> worn = new java.util.TreeMap<>();
        // Pets owned: index in PETS -> count.
        final Map<Integer, Integer> pets = new java.util.TreeMap<>(Map.of(0, 1));
        // Wanted hunts taken: bandit id -> done.
        final Map<Short, Boolean> hunts = new java.util.concurrent.ConcurrentHashMap<>();
        {
            for (int i = 0; i < GEAR.length; i++) {
                bag.put(3 << 16 | POTIONS.length + 1 + i, 1);
            }
            bag.put(4 << 16 | CHEST_DEX, 2);
        }
        byte txSide = -1;
        boolean[] taken;
        // The catch-cake round the cake tosser started (cakeOpen: the game is on the client's
        // screen until its tap); the mastery level, points and values.
        boolean cakeStarted, cakeOpen;
        // The smith's enhance panel: the gear and stone in its slots, the gear levels.
        final Forge forge = new Forge();
        // The workshop panel open (its kind, -1 none) and its slots.
        final Workshop workshop = new Workshop();
        // The achievement rows whose gift was received.
        final java.util.Set<Integer> received = new java.util.HashSet<>();
        // A chest gift's pick is open (GridSelectScreen).
        boolean picking;
        // The accumulation rows received.
        final java.util.Set<Integer> accumulated = new java.util.HashSet<>();
        // The stage this client plays (its map's path mode), 0 in the world.
        byte stage;
        // The map the hero is in: MAP_ID, the village (VILLAGE_ID) once back there by "Về làng".
        short mapId = MAP_ID;
        // the zone of the map the hero is in (op 23 changes it), and how full each zone is
        byte zone;
        final byte[] zones = new byte[ZONE_COUNT];
        // The climb's or dodge game's keys still to enter (null once decided), the next one's index.
        byte[] stageKeys;
        int stageKey;
        // The dodge game's tile sheet was asked for since its map was sent.
        boolean sheetAsked;
        // The event decoration's rows (1 placed), drawn by chance on the first look.
        byte[] decorations;
        int masteryLevel = 1, masteryPoints = 5;
        final int[] mastery = new int[MASTERY_NAMES.length];
        // The hero's free potential points and the points put in each row of STAT_ROWS.
        int freePoints = 10;
        final int[] potential = new int[STAT_ROWS.length];
        // The hero's three count/max pairs (sent after the stats): a repeat quest taken costs 3 of the first.
        final short[] counts = {9, 4, 2}, maxima = {9, 5, 5};

        // The climb and the dodge game (path modes 8, 5) ask for a row of direction keys in time:
        // the whole row right sends the stage on (state 3), a wrong key or the time's end makes
        // it fail (state 2); a little later the hero is back in the world. The road (path mode 12)
        // answers 2 (drive on) or 1 (a car comes), and its run ends when the client sends its end.
        void startStage() throws IOException {
            if (stage != 8 && stage != 5 && stage != 12) {
                return;
            }
            byte[] keys = new byte[STAGE_KEY_COUNT];
            for (int i = 0; i < keys.length; i++) {
                keys[i] = (byte) RANDOM.nextInt(4);
            }
            byte run = stage;
            sheetAsked = false;
            Thread t = new Thread(() -> {
                try {
                    // the row comes once the client has set the stage up (which clears the time bar):
                    // the dodge game asks for its tile sheet then; the climb and the road wait stageStartMillis
                    if (run != 5) {
                        Thread.sleep(stageStartMillis);
                    }
                    synchronized (this) {
                        while (run == 5 && !sheetAsked && stage == run && !socket.isClosed()) {
                            wait(100);
                        }
                        if (stage != run) {
                            return;
                        }
                        stageKeys = keys;
                        stageKey = 0;
                    }
                    send(MessageHandler.STAGE, w -> {
                        w.writeByte(MessageHandler.STAGE_KEYS);
                        w.writeByte(keys.length);
                        w.write(keys);
                        w.writeInt(stageMillis);
                    });
                    long end = System.currentTimeMillis() + stageMillis;
                    while (stageKeys == keys && System.currentTimeMillis() < end) {
                        Thread.sleep(20);
                    }
                    decideStage(keys, false);
                    if (run == 12) { // the road: the client's own end (op 75 b 1 or 2) ends the run
                        return;
                    }
                    Thread.sleep(stageEndMillis);
                    synchronized (this) {
                        if (stage != run || stageKeys != null || hero == null) {
                            return;
                        }
                        stage = 0;
                    }
                    leaveStage();
                } catch (Exception e) {
                    // the client left
                }
            }, "stand-in stage");
            t.setDaemon(true);
            t.start();
        }

        // The three monsters and the boss where they stand; alive: those with HP left alone.
        void sendMonsters(boolean alive) throws IOException {
            for (int i = 1; i <= BOSS_ID; i++) {
                int n = i;
                if (!alive || monsterHp.getOrDefault((short) n, MAX_HP) > 0) {
                    send(MessageHandler.OBJECT, w -> monsterObject(w, n));
                }
            }
        }

        // The stage is over: its key row cleared, the hero back in the world.
        void leaveStage() throws IOException {
            send(MessageHandler.STAGE, w -> {
                w.writeByte(MessageHandler.STAGE_KEYS);
                w.writeByte(0);
                w.writeInt(0);
            });
            enterWorld(hero);
        }

        void stageChoice(byte key) throws IOException {
            byte[] keys;
            boolean done;
            synchronized (this) {
                keys = stageKeys;
                if (keys == null) {
                    return;
                }
                done = keys[stageKey] != key || ++stageKey == keys.length;
            }
            if (done) {
                decideStage(keys, stageKey == keys.length);
            }
        }

        // Sends the run's outcome once.
        void decideStage(byte[] keys, boolean won) throws IOException {
            synchronized (this) {
                if (stageKeys != keys) {
                    return;
                }
                stageKeys = null;
            }
            // the climb and dodge: 3 won, 2 hit; the road: 2 the run scrolls on to its end, 1 a car comes
            send(MessageHandler.STAGE, w -> {
                w.writeByte(MessageHandler.STAGE_STATE);
                w.writeByte(stage == 12 ? (won ? 2 : 1) : won ? 3 : 2);
            });
        }

        private void luckyWheel(byte button) throws IOException {
            if (button == 1 || button == 2) {
                int n = 1 + RANDOM.nextInt(3);
                send(MessageHandler.LUCKY_WHEEL, w -> {
                    w.writeByte(MessageHandler.WHEEL_RESULT);
                    w.writeByte(button - 1);
                    w.writeByte(n);
                    for (int i = 0; i < n; i++) {
                        int slot = RANDOM.nextInt(14);
                        w.writeShort(slot);
                        w.writeUTF("Prize " + (slot + 1));
                        w.writeInt((slot + 1) * 10);
                    }
                });
                return;
            }
            int free = 0;
            for (int i = 0; taken != null && i < taken.length; i++) {
                free += taken[i] ? 0 : 1;
            }
            // Closed or emptied: the slot wheel opens with every slot free; the big button of the
            // first wheel (4) only opens it.
            if (taken == null || free == 0) {
                boolean closed = taken == null;
                taken = new boolean[16];
                send(MessageHandler.LUCKY_WHEEL, w -> {
                    w.writeByte(MessageHandler.WHEEL2_OPEN);
                    w.writeUTF("Lucky wheel");
                    w.writeByte(16);
                    for (int i = 0; i < 16; i++) {
                        w.writeByte(4);
                        w.writeShort(i);
                        w.writeShort(i + 1);
                        w.writeInt((i + 1) * 10);
                        w.writeByte(0);
                    }
                });
                if (closed && button == 4) {
                    return;
                }
                free = 16;
            }
            int pick = RANDOM.nextInt(free), slot = 0;
            while (taken[slot] || pick-- > 0) {
                slot++;
            }
            taken[slot] = true;
            byte chosen = (byte) slot;
            send(MessageHandler.LUCKY_WHEEL, w -> {
                w.writeByte(MessageHandler.WHEEL2_RESULT);
                w.writeByte(button);
                w.writeByte(chosen);
            });
        }

        private void badgeSpin() throws IOException {
            if (badges <= 0) {
                send(MessageHandler.MESSAGE, w -> w.writeUTF("No badge left."));
                return;
            }
            badges--;
            boolean won = RANDOM.nextInt(2) == 0;
            short prize = (short) (1 + RANDOM.nextInt(10));
            send(MessageHandler.BADGE_WHEEL, w -> {
                w.writeByte(MessageHandler.BADGE_RESULT);
                w.writeByte(won ? 1 : 0);
                w.writeShort(prize);
                w.writeShort(prize);
                w.writeShort(badges);
            });
        }

        private List<Hero> heroes() {
            synchronized (StandInServer.this) {
                return accounts.computeIfAbsent(account, k -> new CopyOnWriteArrayList<>());
            }
        }

        private void sendCharacters() throws IOException {
            List<Hero> list = new ArrayList<>(heroes());
            send(MessageHandler.CHAR_LIST, w -> {
                w.writeByte(list.size());
                for (Hero h : list) {
                    w.writeShort(h.id);
                    w.writeByte(h.bodyType);
                    w.writeUTF(h.name);
                    w.writeShort(h.level);
                    w.writeByte(0); // status: normal
                    w.writeInt(0);
                    w.writeShort(h.itemId);
                    w.writeShort(h.altItemId);
                }
            });
        }

        private void enterWorld(Hero h) throws IOException {
            hero = h;
            send(MessageHandler.PLAYER, w -> {
                w.writeShort(h.id);
                w.writeByte(h.bodyType);
                w.writeUTF(h.name);
                w.writeShort(h.level);
                w.writeShort(h.itemId);
                w.writeShort(h.altItemId);
                // the road run is drawn on the screen's own grid: the hero starts on its lane (the third)
                w.writeShort(stage == 12 ? ROAD_X : h.x);
                w.writeShort(stage == 12 ? ROAD_Y : h.y);
                w.writeInt(h.hp);
                w.writeInt(MAX_HP);
                w.writeInt(50); // mp, max mp
                w.writeInt(50);
                w.writeByte(0); // trading is open: the player menu offers it
                w.writeUTF("Giao d\u1ecbch");
            });
            send(MessageHandler.SHOWN, w -> w.write(h.shown));
            send(MessageHandler.MAP, w -> map(w, stage, mapId));
            // the map's five zones: the own one, and how full each is (0 free .. 3 full, by chance;
            // the one after the own one is never full, so there is always a zone to go to)
            for (int i = 0; i < ZONE_COUNT; i++) {
                zones[i] = (byte) (i == zone ? 1 : RANDOM.nextInt(i == (zone + 1) % ZONE_COUNT ? 3 : 4));
            }
            send(MessageHandler.ZONES, w -> {
                w.writeByte(zone);
                w.writeByte(ZONE_COUNT);
                w.write(zones);
            });
            // three monsters and the boss, the NPCs, then the other players in the world
            sendMonsters(false);
            sendNpcs();
            if (!npcResend) {
                npcResend = true;
                Thread t = new Thread(() -> {
                    try {
                        // the play-time warning after 180 s in the world (the real one after 180 minutes a day)
                        long warnAt = System.currentTimeMillis() + 180000;
                        while (!socket.isClosed()) {
                            Thread.sleep(20000);
                            if (hero != null) {
                                sendNpcs();
                                // and the monsters alive, where they stand: one whose return the
                                // client took before its fall (a window open) comes back
                                sendMonsters(true);
                            }
                            if (warnAt > 0 && System.currentTimeMillis() >= warnAt) {
                                warnAt = 0;
                                send(MessageHandler.PLAY_TIME, w -> w.writeByte(15)); // the banner's height
                            }
                        }
                    } catch (Exception e) {
                        // the connection is gone
                    }
                }, "stand-in NPCs");
                t.setDaemon(true);
                t.start();
            }
            sendBag(this);
            sendStats(this);
            sendSkills(this);
            for (Client c : clients) {
                Hero other = c.hero;
                if (c != this && other != null) {
                    send(MessageHandler.OBJECT, w -> player(w, other));
                }
            }
            toOthers(MessageHandler.OBJECT, w -> player(w, h));
        }

        // The NPCs and map objects of the world. The client drops its NPCs now and then
        // (BattleScene.removeDeadUnits), so they are sent again every 20 s while in the world.
        private void sendNpcs() throws IOException {
            // the quest giver and the zone post are map objects (MapObject)
            send(MessageHandler.MAP_OBJECT, w -> mapObject(w, "Nhiệm vụ", "Quest giver", QUEST_NPC, 3 * TILE, 3 * TILE, 0));
            send(MessageHandler.MAP_OBJECT, w -> mapObject(w, "Zone post", "Chuyển khu", ZONE_POST, 12 * TILE, 11 * TILE, 99));
            // the shopkeeper and the market keeper
            send(MessageHandler.OBJECT, w -> object(w, SHOP_NPC, 2, 6 * TILE, 3 * TILE));
            send(MessageHandler.OBJECT, w -> object(w, MARKET_NPC, 2, 9 * TILE, 3 * TILE));
            // the rankings keeper, the master, the cake tosser and the climb keeper on the top
            // row; the road and dodge keepers right of the journey keeper
            for (int npc = RANK_NPC; npc < STAGE_NPC + STAGES.length; npc++) {
                int n = npc;
                send(MessageHandler.OBJECT, w -> object(w, n, 2, (n < 8 ? 8 + 3 * n : 3 * n) * TILE, (n < 8 ? 3 : 14) * TILE));
            }
            send(MessageHandler.OBJECT, w -> object(w, WANTED_NPC, 2, 3 * TILE, 8 * TILE));
            // the arena keeper, the team lobby keeper and the crew match board
            for (int npc = ARENA_NPC; npc <= MATCH_NPC; npc++) {
                int n = npc;
                send(MessageHandler.OBJECT, w -> object(w, n, 2, (6 + 3 * (n - ARENA_NPC)) * TILE, 8 * TILE));
            }
            send(MessageHandler.OBJECT, w -> object(w, CREW_WAR_NPC, 2, 9 * TILE, 11 * TILE));
            send(MessageHandler.OBJECT, w -> object(w, DECOR_NPC, 2, 12 * TILE, 14 * TILE));
            send(MessageHandler.OBJECT, w -> object(w, FOOD_NPC, 2, 27 * TILE, 8 * TILE));
            send(MessageHandler.OBJECT, w -> object(w, JOURNEY_NPC, 2, 15 * TILE, 14 * TILE));
            // the dice table, the wheel keeper and the badge wheel, right of the village middle
            for (int npc = TAIXIU_NPC; npc <= BADGE_NPC; npc++) {
                int n = npc;
                send(MessageHandler.OBJECT, w -> object(w, n, 2, (20 + 3 * (n - TAIXIU_NPC)) * TILE, 11 * TILE));
            }
            send(MessageHandler.OBJECT, w -> object(w, SMITH_NPC, 2, 15 * TILE, 8 * TILE));
            send(MessageHandler.OBJECT, w -> object(w, WORKSHOP_NPC, 2, 18 * TILE, 8 * TILE));
            send(MessageHandler.OBJECT, w -> object(w, RECORD_NPC, 2, 21 * TILE, 8 * TILE));
            send(MessageHandler.OBJECT, w -> object(w, ACCUMULATE_NPC, 2, 24 * TILE, 8 * TILE));
            send(MessageHandler.OBJECT, w -> object(w, ENHANCE_NPC, 2, 18 * TILE, 5 * TILE));
            enterModes(this);
        }

        // A hit takes 10..30 HP by chance; a living monster strikes back for 5..15.
        private void hitMonster(short id) throws IOException {
            int hp;
            synchronized (StandInServer.this) {
                hp = monsterHp.getOrDefault(id, MAX_HP);
                if (hp <= 0) {
                    return;
                }
                hp = Math.max(0, hp - 10 - (int) (Math.random() * 21));
                monsterHp.put(id, hp);
            }
            int left = hp;
            for (Client c : clients) {
                if (c.hero != null) {
                    c.relay(MessageHandler.HIT, w -> hp(w, id, 1, left));
                }
            }
            if (left == 0) {
                huntDone(id);
                respawn(id);
            }
            if (left == 0 && hero.quest == 1) {
                hero.quest = 2;
                sendQuest();
            }
            if (left > 0 && hero.hp > 0) {
                hero.hp = Math.max(0, hero.hp - 5 - (int) (Math.random() * 11));
                sendHp(hero.id, 0, hero.hp);
                if (hero.hp == 0) { // the revive offer at death
                    send(MessageHandler.REVIVE, w -> w.writeUTF("H\u1ed3i sinh t\u1ea1i ch\u1ed7 m\u1ea5t " + REVIVE_BERI + " beri?"));
                }
            }
        }

        void sendQuest() throws IOException {
            // with fewer than 3 of the first count left, the repeat quest is no longer offered
            byte state = hero.quest == 0 && counts[0] < 3 ? -1 : hero.quest;
            send(MessageHandler.QUEST, w -> quest(w, state));
        }

        // The quest in the given state; a repeat quest (type 2, the kind the mod's TaskBot hands in
        // by itself), and it can be cancelled from the quest list.
        void quest(DataOutputStream w, byte state) throws IOException {
            w.writeShort(QUEST_ID);
            w.writeShort(QUEST_NPC);
            w.writeByte(2);
            w.writeByte(state);
            w.writeShort(1);
            w.writeUTF("Sea bandits");
            w.writeUTF(state == 2 ? "You beat a bandit!>Here is your reward." : state == 3 ? "Done." : "Bandits roam the harbour.>Defeat one of them for me.");
            w.writeUTF("Defeat a sea bandit in the harbour.");
            w.writeUTF("Harbour master");
            w.writeShort(0);
            w.writeByte(1);
            w.writeByte(2);
            w.writeUTF("Sea bandit");
            w.writeShort(0);
            w.writeInt(state >= 2 ? 1 : 0);
            w.writeInt(1);
        }

        private void sendHp(int id, int type, int hp) throws IOException {
            send(MessageHandler.HIT, w -> hp(w, id, type, hp));
        }

        private void sendData(byte sub, short key) throws IOException {
            send(MessageHandler.DATA, w -> {
                w.writeByte(sub);
                switch (sub) {
                case MessageHandler.DATA_MONSTERS:
                    w.writeShort(2);
                    monster(w, 0); // the kind of a monster whose kind is not told
                    monster(w, 1);
                    w.writeShort(TABLE_VERSION);
                    break;
                case MessageHandler.DATA_MONSTER:
                    monster(w, key);
                    break;
                case MessageHandler.DATA_MOB: // the boss is of the boss kind, in phase 1
                    w.writeShort(key);
                    w.writeShort(key == BOSS_ID ? BOSS_KIND : 0);
                    w.writeByte(key == BOSS_ID ? 1 : 0);
                    break;
                case MessageHandler.DATA_MAP_NAMES:
                    w.writeShort(2);
                    w.writeUTF("Harbour");
                    w.writeUTF("Stand-in island");
                    w.writeShort(TABLE_VERSION);
                    break;
                case MessageHandler.DATA_UPGRADES:
                    w.writeByte(0);
                    w.writeShort(TABLE_VERSION);
                    break;
                case MessageHandler.DATA_ITEMS:
                    potions(w);
                    break;
                case MessageHandler.DATA_ITEM:
                    item(w, key - 1);
                    break;
                case MessageHandler.DATA_ATTRIBUTES:
                    w.writeShort(MASTERY_NAMES.length);
                    for (String name : MASTERY_NAMES) {
                        w.writeUTF(name);
                        w.writeByte(0);
                        w.writeByte(0);
                    }
                    w.writeShort(TABLE_VERSION);
                    break;
                default: // quest names, items, clan items: empty tables
                    w.writeShort(0);
                    w.writeShort(TABLE_VERSION);
                    break;
                }
            });
        }

        private void toOthers(byte type, Body body) {
            for (Client c : clients) {
                if (c != this && c.hero != null) {
                    c.relay(type, body);
                }
            }
        }

        // One frame, XORed; MAP and DATA carry a 4-byte length.
        synchronized void send(byte type, Body body) throws IOException {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            body.write(new DataOutputStream(bytes));
            byte[] payload = bytes.toByteArray();
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            DataOutputStream f = new DataOutputStream(frame);
            f.writeByte(type);
            if (type == -39 || type == -101 || type == -93 || type == 76) {
                f.writeInt(payload.length);
            } else {
                f.writeShort(payload.length);
            }
            f.write(payload);
            byte[] data = frame.toByteArray();
            for (int i = 0; i < data.length; i++) {
                data[i] ^= KEY;
            }
            out.write(data);
            out.flush();
        }

        // To another client: a client that went away is skipped.
        void relay(byte type, Body body) {
            try {
                send(type, body);
            } catch (IOException e) {
            }
        }
    }

    interface Body {
        void write(DataOutputStream w) throws IOException;
    }

    // An HP change in BattleScene's networkPackets layout: no animation frames.
    static void hp(DataOutputStream w, int id, int type, int hp) throws IOException {
        w.writeShort(id);
        w.writeByte(type);
        w.writeInt(hp);
        w.writeInt(type == 0 ? 50 : 0); // mp: players keep their 50
        w.writeShort(-1);
        w.writeByte(0);
    }

    // A map object: name, subtitle, id, pixel place, a 24 px blocked square, facing 0, its mode,
    // image id (the stand-in draws images id + 5000 as a two-frame post), two frames.
    static void mapObject(DataOutputStream w, String name, String text, int id, int x, int y, int mode) throws IOException {
        w.writeUTF(name);
        w.writeUTF(text);
        w.writeShort(id);
        w.writeShort(x);
        w.writeShort(y);
        w.writeByte(TILE);
        w.writeByte(TILE);
        w.writeByte(0);
        w.writeByte(mode);
        w.writeByte(id);
        w.writeByte(2);
    }

    // A monster of the map where it stands.
    static void monsterObject(DataOutputStream w, int id) throws IOException {
        object(w, id, 1, (4 + 6 * id) * TILE, 5 * TILE);
    }

    // A killed monster comes back where it stood, with full HP, after respawnMs.
    public static int respawnMs = 10000;

    void respawn(short id) {
        Thread t = new Thread(() -> {
            try {
                Thread.sleep(respawnMs);
            } catch (InterruptedException e) {
                return;
            }
            synchronized (this) {
                monsterHp.remove(id);
            }
            for (Client c : clients) {
                if (c.hero != null) {
                    c.relay(MessageHandler.OBJECT, w -> monsterObject(w, id));
                }
            }
        }, "stand-in respawn");
        t.setDaemon(true);
        t.start();
    }

    static void object(DataOutputStream w, int id, int type, int x, int y) throws IOException {
        w.writeShort(id);
        w.writeByte(type);
        w.writeShort(x);
        w.writeShort(y);
    }

    // A player in the world (OBJECT type 0), with its HP, max HP, level and crew (numbered and
    // named by its captain, as the crew sheet).
    static void player(DataOutputStream w, Hero h) throws IOException {
        object(w, h.id, 0, h.x, h.y);
        w.writeInt(h.hp);
        w.writeInt(MAX_HP);
        w.writeShort(h.level);
        w.writeShort(h.crew == null ? -1 : h.crew.get(0).id);
        w.writeUTF(h.crew == null ? "" : h.crew.get(0).name + "'s crew");
    }

    // A record in the monster-definition layout (Definition.loadAll); the boss kind has flags 2.
    static void monster(DataOutputStream w, int id) throws IOException {
        w.writeShort(id);
        w.writeUTF(id == BOSS_KIND ? "Bandit boss" : "Sea bandit");
        w.writeShort(TILE);
        w.writeShort(0);
        w.writeInt(100);
        w.writeByte(0);
        w.writeByte(1); // drawn from parts: offsets, then the three part slots (body, head, hair)
        w.writeByte(id == BOSS_KIND ? 2 : 0);
        w.writeShort(0);
        w.writeShort(0);
        w.writeByte(3);
        for (int part = 0; part < 3; part++) {
            w.writeByte(1);
            w.writeShort(MONSTER_PART + part);
        }
    }

    static final short MONSTER_PART = 50;
    // The boss (the mod's "Auto Ghim Boss" pins it): monster 4, of kind (definition) 1, east of the bandits.
    public static final short BOSS_ID = 4, BOSS_KIND = 1;
    // Reviving where the hero fell costs this much.
    public static final int REVIVE_BERI = 500;

    // A character's looks (CharDataLoader.loadEntry): s id, b type, U name, b player type 0,
    // s sheet (drawn from image 1000 + sheet), s body, s head, s hair, b kind (1 the cook).
    static void looks(DataOutputStream w, short id, int type, String name, int sheet, int body, int head) throws IOException {
        w.writeByte(MessageHandler.DATA_CHAR);
        w.writeShort(id);
        w.writeByte(type);
        w.writeUTF(name);
        w.writeByte(0);
        w.writeShort(sheet);
        w.writeShort(body);
        w.writeShort(head);
        w.writeShort(-1);
        w.writeByte(type == 2 && id == FOOD_NPC ? 1 : 0);
    }

    // Tiles of the generated map: walkable below 20, blocked from 30 (the level's bounds).
    static final int GRASS = 1, SAND = 2, WALL = 30, WATER = 31;

    static int tileAt(int x, int y) {
        if (x == 0 || y == 0 || x == BLOCKS_X - 1 || y == BLOCKS_Y - 1) {
            return WALL;
        }
        if (x >= 2 && x <= 7 && y >= 13 && y <= 17) {
            return WATER;
        }
        return y >= 9 && y <= 11 ? SAND : GRASS;
    }

    // An image the client asks for by code (Archive.load: id + base), drawn here as a PNG: the
    // level's tile sheet (20 + level; tile t at x (t-1)/10*24, y (t-1)%10*24), its animated tiles
    // (70 + level), a character part (8000 + part id: body, head, or hair in two stacked frames) and
    // the event decoration's pieces (9050..9063); any other code a blank one.
    static byte[] image(int code) throws IOException {
        java.awt.image.BufferedImage img;
        if (code >= 20 && code < 70) {
            img = new java.awt.image.BufferedImage(4 * TILE, 10 * TILE, java.awt.image.BufferedImage.TYPE_INT_ARGB);
            for (int t = 1; t <= 40; t++) {
                int rgb = t == SAND ? 0xE0C878 : t == WATER ? 0x2A5EA8 : t >= WALL ? 0x5A4A3A : t >= 20 ? 0x6AA0D8 : 0x4CA64C;
                tile(img, (t - 1) / 10 * TILE, (t - 1) % 10 * TILE, rgb);
            }
        } else if (code >= 70 && code < 120) {
            img = new java.awt.image.BufferedImage(2 * TILE, 10 * TILE, java.awt.image.BufferedImage.TYPE_INT_ARGB);
            for (int i = 0; i < 20; i++) {
                tile(img, i / 10 * TILE, i % 10 * TILE, i < 10 ? 0x6AA0D8 : 0x88B8E8);
            }
        } else if (code >= 1000 && code < 2000) {
            // a player's or NPC's sheet: 5 frames stacked (player type 0), each a figure a little lower
            img = new java.awt.image.BufferedImage(20, 5 * 36, java.awt.image.BufferedImage.TYPE_INT_ARGB);
            java.awt.Graphics2D g = img.createGraphics();
            for (int i = 0; i < 5; i++) {
                g.drawImage(figure(20, 34 - i % 2, 0xFF000000 | 0xC05030 + (code - 1000) * 0x2B3D17 & 0xFFFFFF), 0, i * 36 + 2 + i % 2, null);
            }
            g.dispose();
        } else if (code >= 5000 && code < 5128) {
            // a map object's sheet: 2 frames stacked
            img = new java.awt.image.BufferedImage(TILE, 2 * 32, java.awt.image.BufferedImage.TYPE_INT_ARGB);
            java.awt.Graphics2D g = img.createGraphics();
            for (int i = 0; i < 2; i++) {
                g.drawImage(figure(TILE, 30 - i, 0xFF000000 | 0x8A6A3A + (code - 5000) * 0x1B2D37 & 0xFFFFFF), 0, i * 32 + 2 + i, null);
            }
            g.dispose();
        } else if (code >= 9050 && code <= 9063) {
            // the event decoration's pieces (Toolbar, 9000 + 50..63), frames stacked: the tree (one
            // frame), the twelve decorations (not placed, placed) and the finished tree's glow (three)
            int frames = code == 9050 ? 1 : code == 9063 ? 3 : 2, w = code == 9050 ? 90 : code == 9063 ? 40 : 14;
            int h = code == 9050 ? 120 : w;
            img = new java.awt.image.BufferedImage(w, frames * h, java.awt.image.BufferedImage.TYPE_INT_ARGB);
            java.awt.Graphics2D g = img.createGraphics();
            for (int i = 0; i < frames; i++) {
                g.drawImage(figure(w, h, code == 9050 ? 0xFF2E7D32 : i == 0 && code != 9063 ? 0x50FFFFFF : 0xFFE0B020 - i * 0x202000), 0, i * h, null);
            }
            g.dispose();
        } else if (code == 7999) {
            // part id -1: no part
            img = new java.awt.image.BufferedImage(1, 2, java.awt.image.BufferedImage.TYPE_INT_ARGB);
        } else if (code >= 8000 && code < 9000) {
            img = figure(16, 20, 0xFF000000 | 0x3050C0 + (code - 8000) * 0x1F3D57 & 0xFFFFFF);
        } else {
            // any other: a blank one, so none stays asked for; as large as its callers cut (the
            // skill effects' sheets, 24000 and 25000 + id, frames up to 350 px; icons 27 px)
            int size = code >= 24000 && code < 26000 ? 360 : 32;
            img = new java.awt.image.BufferedImage(size, size, java.awt.image.BufferedImage.TYPE_INT_ARGB);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", png);
        return png.toByteArray();
    }

    // A plain tile with a darker edge, so the ground shows its grid.
    private static void tile(java.awt.image.BufferedImage img, int x, int y, int rgb) {
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new java.awt.Color(rgb).darker());
        g.fillRect(x, y, TILE, TILE);
        g.setColor(new java.awt.Color(rgb));
        g.fillRect(x + 1, y + 1, TILE - 2, TILE - 2);
        g.dispose();
    }

    // A coloured silhouette with a dark outline.
    private static java.awt.image.BufferedImage figure(int w, int h, int argb) {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new java.awt.Color(argb, true));
        g.fillRoundRect(0, 0, w - 1, h - 1, w / 2, w / 2);
        g.setColor(java.awt.Color.BLACK);
        g.drawRoundRect(0, 0, w - 1, h - 1, w / 2, w / 2);
        g.dispose();
        return img;
    }

    // The generated map: level 0 with bounds 20..30 (below 20 walkable, 0 and from 30 blocked):
    // grass, a sand road across the middle, a pond, a wall around; no objects.
    static void map(DataOutputStream w, byte pathMode, short id) throws IOException {
        w.writeShort(id);
        w.writeByte(2);
        w.writeByte(20);
        w.writeByte(30);
        // the climb's tower (480 x 700 px) and the dodge game's strip (45 x 18 tiles) are open ground
        boolean open = pathMode == 8 || pathMode == 5;
        int bx = pathMode == 8 ? 20 : pathMode == 5 ? 45 : BLOCKS_X;
        int by = pathMode == 8 ? 30 : pathMode == 5 ? 18 : BLOCKS_Y;
        w.writeInt(3 + bx * by);
        w.writeByte(bx);
        w.writeByte(by);
        w.writeByte(0);
        for (int y = 0; y < by; y++) {
            for (int x = 0; x < bx; x++) {
                w.writeByte(open ? GRASS : tileAt(x, y));
            }
        }
        w.writeInt(4);
        w.writeShort(0); // objects
        w.writeShort(0); // names
        w.writeByte(pathMode);
    }

    static final java.util.Random RANDOM = new java.util.Random();
    static final int TX_SECONDS = 60;
    // The tai xiu round everyone bets in: its number, end time, pots per side, dice once thrown.
    private int txRound = 1;
    private long txEnds = System.currentTimeMillis() + TX_SECONDS * 1000L;
    private final int[] txPots = new int[2];
    private byte[] txDice;

    // Sides: 0 over (11..18), 1 under (3..10). Fixed bets are 1..5 million, typed ones multiples
    // of 1000 up to 500,000, one side per round.
    synchronized void taiXiu(Client c, byte sub, DataInputStream req) throws IOException {
        long now = System.currentTimeMillis();
        if (sub == 0 && txDice == null && txEnds - now < 1000) {
            throwDice(); // a round whose time ran out unwatched: a table never opens at 0, which it would not end
        }
        if (txDice != null && sub == 0) {
            txRound++;
            txDice = null;
            txPots[0] = txPots[1] = 0;
            txEnds = now + TX_SECONDS * 1000L;
        }
        if (c.txRound != txRound) {
            c.txRound = txRound;
            c.txBet = 0;
            c.txSide = -1;
        }
        switch (sub) {
        case 0:
            c.send(MessageHandler.TAI_XIU, w -> {
                w.writeByte(MessageHandler.TX_OPEN);
                w.writeUTF("T\u00e0i X\u1ec9u");
                w.writeInt(txPots[1]);
                w.writeInt(txPots[0]);
                w.writeInt(c.txBet);
                w.writeByte(c.txSide);
                w.writeShort((int) Math.max(0, (txEnds - now) / 1000));
            });
            break;
        case 1: {
            int amount = req.readInt();
            byte side = req.readByte();
            boolean fixed = req.readByte() == 1;
            String error = txDice != null || side < 0 || side > 1 ? "Betting is closed."
                    : fixed ? (amount % 1000000 != 0 || amount < 1000000 || amount > 5000000 ? "Bad bet." : null)
                    : amount <= 0 || amount % 1000 != 0 || amount > 500000 ? "Bad bet." : null;
            if (error == null && c.txSide != -1 && c.txSide != side) {
                error = "You already bet on the other side.";
            }
            if (error == null && amount > c.beri) {
                error = "Not enough beri.";
            }
            if (error != null) {
                String text = error;
                c.send(MessageHandler.MESSAGE, w -> w.writeUTF(text));
                break;
            }
            c.beri -= amount;
            c.txBet += amount;
            c.txSide = side;
            txPots[side] += amount;
            c.send(MessageHandler.TAI_XIU, w -> {
                w.writeByte(MessageHandler.TX_BET);
                w.writeInt(txPots[1]);
                w.writeInt(txPots[0]);
                w.writeInt(c.txBet);
                w.writeByte(c.txSide);
            });
            break;
        }
        case 2:
            throwDice();
            c.send(MessageHandler.TAI_XIU, w -> {
                w.writeByte(MessageHandler.TX_RESULT);
                w.writeByte(txDice[0] + txDice[1] + txDice[2] >= 11 ? 0 : 1);
                w.write(txDice);
            });
            break;
        case 3:
            c.send(MessageHandler.TAI_XIU, w -> {
                w.writeByte(MessageHandler.TX_POTS);
                w.writeInt(txPots[1]);
                w.writeInt(txPots[0]);
            });
            break;
        }
    }

    // Throws the round's dice once and pays its winners double.
    private void throwDice() {
        if (txDice == null) {
            txDice = new byte[] {(byte) (1 + RANDOM.nextInt(6)), (byte) (1 + RANDOM.nextInt(6)), (byte) (1 + RANDOM.nextInt(6))};
            byte won = (byte) (txDice[0] + txDice[1] + txDice[2] >= 11 ? 0 : 1);
            for (Client other : clients) {
                if (other.txRound == txRound && other.txSide == won) {
                    other.beri += 2 * other.txBet;
                }
            }
        }
    }

    // Social requests of client c (chat tabs, friends, party, invitations to the events inbox).
    synchronized void social(Client c, byte type, DataInputStream req) throws IOException {
        Hero h = c.hero;
        if (h == null) {
            return;
        }
        switch (type) {
        case 18: { // to a player by name, else to the sender's party under the tab's name
            String to = req.readUTF(), text = req.readUTF();
            Client target = byName(to);
            if (target != null) {
                target.relay(MessageHandler.TAB_CHAT, w -> {
                    w.writeUTF(h.name);
                    w.writeUTF(h.name);
                    w.writeUTF(text);
                });
            } else if (h.party != null) {
                for (Hero m : h.party) {
                    Client mc = byId(m.id);
                    if (m != h && mc != null) {
                        mc.relay(MessageHandler.TAB_CHAT, w -> {
                            w.writeUTF(to);
                            w.writeUTF(h.name);
                            w.writeUTF(text);
                        });
                    }
                }
            } else {
                message(c, to + " is not online.");
            }
            break;
        }
        case -16: { // 0 request, 1 remove, 2 list, 3 accept
            byte sub = req.readByte();
            short id = req.readShort();
            Client other = byId(id);
            if (sub == 0 && h.blacklist.containsKey(id)) {
                // "Kết bạn" on a blacklist row: off the list, which is shown again
                message(c, h.blacklist.remove(id) + " is off your blacklist.");
                blacklist(c);
            } else if (sub == 0) {
                if (other == null || other == c) {
                    message(c, "That player is not online.");
                } else {
                    invite(other, 0, h, 0, 0);
                }
            } else if (sub == 1) {
                h.friends.remove(id);
                Hero f = heroById(id);
                if (f != null) {
                    f.friends.remove(h.id);
                }
                friends(c);
            } else if (sub == 2) {
                friends(c);
            } else if (sub == 3 && other != null) {
                h.friends.add(id);
                other.hero.friends.add(h.id);
                message(c, other.hero.name + " is now your friend.");
                message(other, h.name + " is now your friend.");
            }
            break;
        }
        case -25: { // 0 invite, 2 leave (own id) or kick, 3 disband, 4 accept
            byte sub = req.readByte();
            short id = sub == 0 || sub == 2 || sub == 4 || sub == 6 ? req.readShort() : 0;
            Client other = byId(id);
            if (sub == 0) {
                if (other == null || other == c) {
                    message(c, "That player is not online.");
                } else if (other.hero.party != null) {
                    message(c, other.hero.name + " is already in a party.");
                } else if (h.party != null && h.party.get(0) != h) {
                    message(c, "Only the leader can invite.");
                } else {
                    invite(other, 1, h, 0, 0);
                }
            } else if (sub == 4) {
                if (other == null || h.party != null) {
                    message(c, "The invitation is no longer valid.");
                    break;
                }
                if (other.hero.party == null) {
                    other.hero.party = new CopyOnWriteArrayList<>();
                    other.hero.party.add(other.hero);
                }
                h.party = other.hero.party;
                h.party.add(h);
                party(h.party);
            } else if (h.party != null) {
                List<Hero> p = h.party;
                boolean leader = p.get(0) == h;
                Hero gone = sub == 2 && (id == h.id || leader) ? heroById(id) : null;
                if (sub == 3 && leader || gone == h && p.size() <= 2) {
                    gone = null;
                    for (Hero m : p) {
                        m.party = null;
                    }
                    party(p);
                    p.clear();
                } else if (gone != null && p.remove(gone)) {
                    gone.party = null;
                    party(java.util.Collections.singletonList(gone));
                    if (p.size() < 2) {
                        for (Hero m : p) {
                            m.party = null;
                        }
                    }
                    party(p);
                }
            }
            break;
        }
        case -48: { // b 0 challenge / 1 accept, s id, b variant
            byte sub = req.readByte();
            Client other = byId(req.readShort());
            byte variant = req.readByte();
            if (other == null || other == c) {
                message(c, "That player is not online.");
            } else if (sub == 0) {
                invite(other, 3, h, 0, variant);
            } else {
                message(other, h.name + " accepted the duel.");
                // the two meet at the arena's ready step
                h.opponent = other.hero;
                other.hero.opponent = h;
                arenaFound(c, other);
            }
            break;
        }
        case -49: { // 6 ask (i 0) / accept (i 1): s id, b type, i; 1 put in: s dex, b kind (6 beri), i count;
            // 2 chat: U text; 3 lock; 4 trade; 5 cancel
            byte sub = req.readByte();
            Offer mine = offers.get(c);
            if (sub == 6) {
                Client other = byId(req.readShort());
                req.readByte();
                boolean accept = req.readInt() == 1;
                if (other == null || other == c || mine != null || offers.containsKey(other)) {
                    message(c, "The trade cannot start.");
                } else if (!accept) {
                    invite(other, 4, h, 0, 0);
                } else {
                    offers.put(c, new Offer(other));
                    offers.put(other, new Offer(c));
                    c.relay(MessageHandler.TRADE, w -> {
                        w.writeByte(MessageHandler.TRADE_OPEN);
                        w.writeUTF(other.hero.name);
                    });
                    other.relay(MessageHandler.TRADE, w -> {
                        w.writeByte(MessageHandler.TRADE_OPEN);
                        w.writeUTF(h.name);
                    });
                }
                break;
            }
            if (mine == null) {
                break;
            }
            Client other = mine.partner;
            Offer theirs = offers.get(other);
            if (sub == 1 && mine.step == 0) {
                short dex = req.readShort();
                byte kind = req.readByte();
                int count = req.readInt();
                if (kind == 6) {
                    mine.beri = Math.min(count, c.beri);
                } else if (!mine.items.removeIf(it -> it[0] == dex && it[1] == kind) && mine.items.size() < 4) {
                    mine.items.add(new int[] {dex, kind, count});
                }
                for (int side = 0; side < 2; side++) {
                    int s = side;
                    (side == 0 ? c : other).relay(MessageHandler.TRADE, w -> {
                        w.writeByte(MessageHandler.TRADE_OFFER);
                        w.writeByte(s);
                        w.writeInt(mine.beri);
                        w.writeByte(mine.items.size());
                        for (int[] it : mine.items) {
                            w.writeByte(it[1]);
                            w.writeShort(it[0]);
                            w.writeShort(it[2]);
                            if (it[1] == 3) {
                                gearSheet(c, w, it[0]);
                            }
                        }
                    });
                }
            } else if (sub == 2) {
                String text = req.readUTF();
                other.relay(MessageHandler.TRADE, w -> {
                    w.writeByte(MessageHandler.TRADE_CHAT);
                    w.writeUTF(text);
                });
            } else if (sub == 3 && mine.step == 0 || sub == 4 && mine.step == 1 && theirs.step >= 1) {
                mine.step = sub == 3 ? 1 : 2;
                for (int side = 0; side < 2; side++) {
                    int s = side;
                    (side == 0 ? c : other).relay(MessageHandler.TRADE, w -> {
                        w.writeByte(MessageHandler.TRADE_STATE);
                        w.writeByte(s);
                        w.writeByte(mine.step);
                    });
                }
                if (mine.step == 2 && theirs.step == 2) {
                    c.beri += theirs.beri - mine.beri;
                    other.beri += mine.beri - theirs.beri;
                    for (Client from : new Client[] {c, other}) {
                        Offer o = offers.get(from);
                        for (int[] it : o.items) {
                            if (give(from, it[1], it[0], -it[2])) {
                                give(o.partner, it[1], it[0], it[2]);
                            }
                        }
                    }
                    sendBag(c);
                    sendBag(other);
                    endTrade(c, other, "Trade done.");
                }
            } else if (sub == 5) {
                endTrade(c, other, "Trade cancelled.");
            }
            break;
        }
        case -42: {
            Client other = byName(req.readUTF());
            if (other == null) {
                message(c, "That player is not online.");
                break;
            }
            Hero p = other.hero;
            c.relay(MessageHandler.PLAYER_INFO, w -> {
                w.writeShort(p.id);
                w.writeUTF(p.name);
                w.writeByte(p.bodyType);
                w.writeShort(p.level);
                w.writeShort(p.itemId);
                w.writeShort(p.altItemId);
                w.writeInt(100);
                w.writeInt(100);
            });
            break;
        }
        case 51: { // the call goes to the crewmates in the crew battle (NPC 24)
            if (req.readByte() != 2 || h.crew == null) {
                break;
            }
            byte tactic = req.readByte(), kind = req.readByte();
            String name = req.readUTF();
            for (Hero m : h.crew) {
                Client mc = byId(m.id);
                if (m != h && mc != null && mc.stage == CREW_BATTLE) {
                    mc.relay(MessageHandler.TACTIC, w -> {
                        w.writeByte(tactic);
                        w.writeByte(kind);
                        w.writeUTF(name);
                    });
                }
            }
            break;
        }
        case -53:
        case -55:
        case -20:
            lobby(c, type, req);
            break;
        case -52: // crew: 0 chat, U text; 9 sheet; 10 invite, 12 accept, i id; 11 apply, i crew id
        case -108: { // master: 2 list, 3 info, 17 leave, 16 expel U name; 19 ask, i id; 18 accept, U name, i id
            byte sub = req.readByte();
            boolean crew = type == -52;
            if (crew && sub == 9) {
                crewInfo(c);
                break;
            }
            if (crew && sub == 0) {
                String text = req.readUTF();
                if (h.crew == null) {
                    message(c, "You are not in a crew.");
                }
                for (Hero m : h.crew == null ? new ArrayList<Hero>() : h.crew) {
                    Client mc = byId(m.id);
                    if (mc != null) {
                        mc.relay(MessageHandler.CREW, w -> {
                            w.writeByte(MessageHandler.CREW_CHAT);
                            w.writeUTF(h.name);
                            w.writeUTF(text);
                        });
                    }
                }
                break;
            }
            if (!crew && sub < 18) {
                master(c, sub, req);
                break;
            }
            if (crew ? sub < 10 || sub > 12 : sub != 18 && sub != 19) {
                break;
            }
            if (sub == 18) {
                req.readUTF();
            }
            short id = (short) req.readInt();
            // an application goes to a member of the crew online, as an invitation to the player
            Client other = crew && sub == 11 ? crewmate(id) : byId(id);
            List<Hero> world = crew && sub == 12 && h.crew == null ? worldCrew(id) : null;
            if (world != null) {
                // joins the world's crew whose invitation the herald brought
                h.crew = world;
                world.add(h);
                message(c, "You joined " + world.get(0).name + "'s crew.");
                crewInfoAll(world);
                c.toOthers(MessageHandler.OBJECT, w -> player(w, h));
            } else if (other == null || other == c) {
                message(c, "That player is not online.");
            } else if (sub == 10 || sub == 11 || sub == 19) {
                invite(other, crew ? 6 : 8, h, 0, 0);
            } else if (crew && h.crew == null) {
                // joins the inviter's crew, founded by the inviter when it has none
                Hero captain = other.hero;
                if (captain.crew == null) {
                    captain.crew = new ArrayList<>();
                    captain.crew.add(captain);
                }
                h.crew = captain.crew;
                h.crew.add(h);
                message(other, h.name + " joined the crew.");
                message(c, "You joined " + captain.crew.get(0).name + "'s crew.");
                // the new sheet to every member online, so the crew entries of the new member's menus show
                crewInfoAll(h.crew);
                c.toOthers(MessageHandler.OBJECT, w -> player(w, h));
            } else if (crew && other.hero.crew == null) {
                // the applicant joins the crew of the member who accepts
                other.hero.crew = h.crew;
                h.crew.add(other.hero);
                message(c, other.hero.name + " joined the crew.");
                message(other, "You joined " + h.crew.get(0).name + "'s crew.");
                crewInfoAll(h.crew);
                other.toOthers(MessageHandler.OBJECT, w -> player(w, other.hero));
            } else {
                // the asker takes the one who accepts as master
                if (!crew && other.hero.master == null && h.master != other.hero) {
                    other.hero.master = h;
                    h.disciples.add(other.hero);
                }
                message(other, h.name + " accepted.");
            }
            break;
        }
        }
    }

    private Client byId(short id) {
        for (Client c : clients) {
            if (c.hero != null && c.hero.id == id) {
                return c;
            }
        }
        return null;
    }

    // A member online of the crew numbered by its captain's id.
    private Client crewmate(short captainId) {
        for (Client c : clients) {
            if (c.hero != null && c.hero.crew != null && c.hero.crew.get(0).id == captainId) {
                return c;
            }
        }
        return null;
    }

    private Client byName(String name) {
        for (Client c : clients) {
            if (c.hero != null && c.hero.name.equals(name)) {
                return c;
            }
        }
        return null;
    }

    private synchronized Hero heroById(short id) {
        for (List<Hero> list : accounts.values()) {
            for (Hero h : list) {
                if (h.id == id) {
                    return h;
                }
            }
        }
        return null;
    }

    private static void message(Client c, String text) {
        c.relay(MessageHandler.MESSAGE, w -> w.writeUTF(text));
    }

    private static void invite(Client to, int category, Hero from, int value, int variant) {
        to.relay(MessageHandler.INVITE, w -> {
            w.writeByte(category);
            w.writeShort(from.id);
            w.writeUTF(from.name);
            w.writeInt(value);
            w.writeByte(variant);
        });
    }

    private void friends(Client c) {
        List<Hero> list = new ArrayList<>();
        for (short id : c.hero.friends) {
            Hero f = heroById(id);
            if (f != null) {
                list.add(f);
            }
        }
        c.relay(MessageHandler.FRIENDS, w -> {
            w.writeByte(list.size());
            for (Hero f : list) {
                w.writeShort(f.id);
                w.writeUTF(f.name);
                w.writeShort(f.level);
                w.writeByte(byId(f.id) != null ? 1 : 0);
            }
        });
    }

    // Sends each hero of p its party as it now is (none when the hero has left).
    private void party(List<Hero> p) {
        for (Hero to : new ArrayList<>(p)) {
            Client c = byId(to.id);
            List<Hero> members = to.party == null ? new ArrayList<>() : new ArrayList<>(to.party);
            if (c != null) {
                c.relay(MessageHandler.PARTY, w -> {
                    w.writeByte(members.size());
                    for (int i = 0; i < members.size(); i++) {
                        Hero m = members.get(i);
                        w.writeShort(m.id);
                        w.writeUTF(m.name);
                        w.writeByte(i == 0 ? 1 : 0);
                        w.writeShort(MAP_ID);
                        w.writeShort(1);
                        w.writeShort(m.level);
                        w.writeInt(100);
                        w.writeInt(100);
                    }
                });
            }
        }
    }

    // Economy: NPC 2 keeps a potion shop (code SHOP_CODE, sent back with each purchase) that buys
    // its potions back at half price; NPC 3 keeps the market.
    public static final short SHOP_NPC = 2, MARKET_NPC = 3, QUEST_NPC = 1, QUEST_ID = 1;
    static final byte SHOP_CODE = 1;
    static final String[] POTIONS = {"HP potion", "Energy potion", "Big HP potion", "Big energy potion", "Antidote", "Town scroll"};
    // Market listings of this run; the stand-in's merchant (seller 0) offers a few potions and the gear.
    final List<Listing> listings = new CopyOnWriteArrayList<>();
    private short nextListing = 1;

    static final class Listing {
        short id, seller, dex, qty;
        byte kind, market, status;
        int price;
        long end;
    }

    static int potionPrice(int dex) {
        return dex > CHEST_DEX && dex <= CHEST_DEX + FOODS.length ? FOOD_PRICES[dex - CHEST_DEX - 1] : 100 * dex;
    }

    // The potion table in ItemDef2.load's layout (type 4), dexNumbers 1.. .
    static void potions(DataOutputStream w) throws IOException {
        w.writeShort(CHEST_DEX + FOODS.length);
        for (int i = 0; i < CHEST_DEX + FOODS.length; i++) {
            item(w, i);
        }
        w.writeShort(TABLE_VERSION);
    }

    // One item record (the DATA_ITEMS layout; alone it answers DATA_ITEM), item i being dex i + 1.
    static void item(DataOutputStream w, int i) throws IOException {
        boolean food = i >= CHEST_DEX && i < CHEST_DEX + FOODS.length;
        w.writeShort(i + 1);
        w.writeShort(food ? FOOD_TILES[i - CHEST_DEX] : i); // tile
        w.writeUTF(food ? FOODS[i - CHEST_DEX] : i < 0 || i >= CHEST_DEX ? "Item " + (i + 1) : i < POTIONS.length ? POTIONS[i] : i < CHEST_DEX - 1 ? GEAR[i - POTIONS.length] : CHEST);
        w.writeShort(i); // icon
        w.writeInt(potionPrice(i + 1)); // beri
        w.writeShort(0); // ruby
        w.writeByte(0); // level
        w.writeByte(i < 4 ? i % 2 + 1 : i == CHEST_DEX - 1 ? 3 : 0); // effect: 1 hp, 2 energy, 3 a chest
        w.writeShort(0);
        w.writeShort(0);
        w.writeShort(0);
        w.writeUTF("Use");
    }

    // Adds n items (takes them with n < 0); false when the bag holds fewer than taken.
    static boolean give(Client c, int kind, int dex, int n) {
        int key = kind << 16 | dex & 0xFFFF;
        int have = c.bag.getOrDefault(key, 0) + n;
        if (have < 0) {
            return false;
        }
        if (have == 0) {
            c.bag.remove(key);
        } else {
            c.bag.put(key, have);
        }
        return true;
    }

    static void sendBag(Client c) throws IOException {
        c.send(MessageHandler.BAG, w -> {
            w.writeLong(c.beri);
            w.writeLong(c.ruby);
            w.writeByte(c.bag.size());
            for (Map.Entry<Integer, Integer> e : c.bag.entrySet()) {
                w.writeByte(e.getKey() >> 16);
                w.writeShort(e.getKey());
                w.writeShort(e.getValue());
                if (e.getKey() >> 16 == 3) {
                    gearSheet(c, w, e.getKey() & 0xFFFF);
                }
            }
            w.writeByte(c.worn.size());
            for (Map.Entry<Integer, Integer> e : c.worn.entrySet()) {
                w.writeByte(e.getKey());
                w.writeByte(3);
                w.writeShort(e.getValue());
                w.writeShort(1);
                gearSheet(c, w, e.getValue());
            }
            w.writeShort(SELL_FACTOR);
            w.writeShort(SELL_CAP);
            w.writeShort(SELL_UNIT);
        });
    }

    static void tell(Client c, String text) throws IOException {
        c.send(MessageHandler.MESSAGE, w -> w.writeUTF(text));
    }

    void talk(Client c, short id) throws IOException {
        if ((id == TRAIN_NPC || id == WATCH_NPC) && c.hero != null) {
            modesNpc(c, id);
            return;
        }
        if (id >= ARENA_NPC && id <= MATCH_NPC && c.hero != null) {
            lobbyNpc(c, id);
        } else if (id == CREW_WAR_NPC && c.hero != null) {
            crewBattle(c);
        } else if (id == SHOP_NPC) {
            c.send(MessageHandler.SHOP, w -> {
                w.writeByte(0);
                w.writeUTF("Potion shop");
                w.writeByte(SHOP_CODE);
                for (int k = 0; k < 2; k++) { // on sale, then bought back
                    w.writeByte(POTIONS.length);
                    for (int i = 1; i <= POTIONS.length; i++) {
                        w.writeShort(i);
                    }
                }
            });
        } else if (id == FOOD_NPC) {
            c.send(MessageHandler.NPC_MENU, w -> {
                w.writeShort(FOOD_NPC);
                w.writeByte(0);
                w.writeUTF("Cook");
                w.writeByte(1);
                w.writeUTF(FOOD_SHOP);
            });
        } else if (id == WANTED_NPC) {
            wanted(c, (byte) 0, (short) -1, (byte) 0);
        } else if (id == RANK_NPC) {
            ranking(c, (byte) 4, (byte) 0);
        } else if (id == MASTERY_NPC) {
            sendMastery(c);
        } else if (id >= STAGE_NPC && id < STAGE_NPC + STAGES.length && c.hero != null) {
            c.stage = STAGES[id - STAGE_NPC];
            c.enterWorld(c.hero);
            c.startStage();
        } else if (id == DECOR_NPC) {
            if (c.decorations == null) {
                c.decorations = new byte[12];
                for (int i = 0; i < c.decorations.length; i++) {
                    c.decorations[i] = (byte) RANDOM.nextInt(2);
                }
            }
            c.send(MessageHandler.DECORATION, w -> {
                w.writeByte(c.decorations.length);
                w.write(c.decorations);
            });
        } else if (id == TAIXIU_NPC) {
            taiXiu(c, (byte) 0, null);
        } else if (id == WHEEL_NPC) {
            c.send(MessageHandler.LUCKY_WHEEL, w -> {
                w.writeByte(MessageHandler.WHEEL_OPEN);
                w.writeByte(14);
                for (int i = 0; i < 14; i++) { // b kind, s tileId, s id, i count
                    w.writeByte(4);
                    w.writeShort(i);
                    w.writeShort(i + 1);
                    w.writeInt((i + 1) * 10);
                }
            });
        } else if (id == BADGE_NPC) {
            c.send(MessageHandler.BADGE_WHEEL, w -> {
                w.writeByte(MessageHandler.BADGE_OPEN);
                w.writeByte(4); // the badge: b kind, s tileId, s id, s count
                w.writeShort(1);
                w.writeShort(7);
                w.writeShort(c.badges);
            });
        } else if (id == JOURNEY_NPC) {
            int reached = c.hero == null ? 1 : Math.max(1, Math.min(JOURNEY_STOPS, c.hero.level));
            c.send(MessageHandler.JOURNEY, w -> {
                w.writeUTF("Journey");
                w.writeByte(JOURNEY_STOPS);
                for (int i = 0; i < JOURNEY_STOPS; i++) {
                    w.writeUTF("Island " + (i + 1));
                    w.writeShort(i < reached ? i : -1);
                }
            });
        } else if (id == WORKSHOP_NPC) {
            workshopMenu(c);
        } else if (id == ENHANCE_NPC) {
            c.send(MessageHandler.NPC_MENU, w -> {
                w.writeShort(ENHANCE_NPC);
                w.writeByte(0);
                w.writeUTF("Enhance master");
                w.writeByte(6);
                w.writeUTF("Super enhance");
                w.writeUTF("Dial enhance");
                w.writeUTF("Smash the devil fruit");
                w.writeUTF("Skill enhance");
                w.writeUTF("Fashion upgrade");
                w.writeUTF("Combine");
            });
        } else if (id == RECORD_NPC) {
            achievements(c);
        } else if (id == ACCUMULATE_NPC) {
            accumulation(c);
        } else if (id == SMITH_NPC) {
            smithOpen(c, (byte) 0);
        } else if (id == CAKE_NPC) {
            c.cakeStarted = c.cakeOpen = true;
            c.send(MessageHandler.TAI_XIU, w -> w.writeByte(MessageHandler.TX_CAKE));
        } else if (id == ZONE_POST) {
            c.send(MessageHandler.MESSAGE, w -> w.writeUTF("Zone " + (c.zone + 1) + " of " + ZONE_COUNT));
        } else if (id == QUEST_NPC && c.hero != null) {
            if (c.hero.quest == 1) {
                c.send(MessageHandler.MESSAGE, w -> w.writeUTF("Defeat a sea bandit first."));
            } else {
                c.sendQuest();
            }
        } else if (id == MARKET_NPC) {
            synchronized (this) {
                if (listings.isEmpty()) {
                    for (int dex = 1; dex <= 4; dex++) {
                        listing((short) 0, (byte) 4, (short) dex, (short) 5, potionPrice(dex) * 4, (byte) 1);
                    }
                    for (int dex = POTIONS.length + 1; dex <= POTIONS.length + GEAR.length; dex++) {
                        listing((short) 0, (byte) 3, (short) dex, (short) 1, potionPrice(dex) * 10, (byte) 1);
                    }
                }
            }
            c.send(MessageHandler.SHOP, w -> {
                w.writeByte(1);
                w.writeByte(2);
                w.writeUTF("Market");
                w.writeByte(0);
                w.writeUTF("My stall");
                w.writeByte(3);
            });
        }
    }

    synchronized Listing listing(short seller, byte kind, short dex, short qty, int price, byte status) {
        Listing l = new Listing();
        l.id = nextListing++;
        l.seller = seller;
        l.kind = kind;
        l.dex = dex;
        l.qty = qty;
        l.price = price;
        l.status = status;
        l.end = System.currentTimeMillis() + 3600000L;
        listings.add(l);
        return l;
    }

    void buy(Client c, DataInputStream req) throws IOException {
        req.readByte();
        short dex = req.readShort();
        short qty = req.readShort();
        boolean food = dex > CHEST_DEX && dex <= CHEST_DEX + FOODS.length;
        if ((dex < 1 || dex > POTIONS.length) && !food || qty <= 0) {
            tell(c, "This shop does not sell that.");
        } else if (potionPrice(dex) * qty > c.beri) {
            tell(c, "Not enough beri.");
        } else {
            c.beri -= potionPrice(dex) * qty;
            give(c, 4, dex, qty);
            sendBag(c);
            tell(c, "Bought " + qty + " x " + (food ? FOODS[dex - CHEST_DEX - 1] : POTIONS[dex - 1]) + ".");
        }
    }

    // Op 10 sells to the open shop; the others are the market's (tab 3 is the own stall, where a
    // bought item waits as status 4 and a sold one as status 2 until taken back).
    void market(Client c, DataInputStream req) throws IOException {
        byte op = req.readByte();
        byte tab = req.readByte();
        short id = req.readShort();
        byte kind = req.readByte();
        short qty = req.readShort();
        short self = c.hero == null ? 0 : c.hero.id;
        if (op == 8) { // the Page button: the tab's pages (SHOP panel 2), one MARKET_PAGE rows each
            int n = Math.max(1, (shown(tab, self).size() + MARKET_PAGE - 1) / MARKET_PAGE);
            c.send(MessageHandler.SHOP, w -> {
                w.writeByte(2);
                w.writeByte(n);
                for (int i = 0; i < n; i++) {
                    w.writeByte(i == c.marketPage ? 1 : 0);
                }
            });
            return;
        }
        if (op == 1) { // a page picked (BoardView mode 1); any other request shows the first page
            c.marketPage = Math.max(0, id);
        } else if (op == 9) {
            c.marketPage = 0;
        }
        if (op == 10) {
            // dexNumber 0 of kind 4 is beri itself, which this shop does not buy; gear (kind 3)
            // sells one piece at the bag's gear price
            boolean gear = kind == 3 && id > POTIONS.length && id <= POTIONS.length + GEAR.length;
            if (!gear && (kind != 4 || id < 1 || id > POTIONS.length)) {
                tell(c, "The shop does not buy that.");
            } else if (qty <= 0 || !give(c, kind, id, -qty)) {
                tell(c, "You do not have that many.");
            } else {
                c.beri += gear ? Math.min(SELL_CAP, 30 + (GEAR_NEED / 10 + 1) * SELL_FACTOR) : potionPrice(id) / 2 * qty;
                sendBag(c);
                tell(c, "Sold " + qty + " x " + (gear ? GEAR[id - POTIONS.length - 1] : POTIONS[id - 1]) + ".");
            }
            return;
        }
        Listing l = null;
        for (Listing x : listings) {
            if (x.id == id) {
                l = x;
            }
        }
        synchronized (this) {
            if (op == 0) {
                if (l == null || l.status != 1 || l.seller == self) {
                    tell(c, "That is no longer for sale.");
                } else if (l.price > c.beri) {
                    tell(c, "Not enough beri.");
                } else {
                    c.beri -= l.price;
                    l.status = 2;
                    listing(self, l.kind, l.dex, l.qty, l.price, (byte) 4);
                    sendBag(c);
                    sendMarket(c, (byte) 3, self); // the own stall, where the bought item waits
                }
            } else if (l != null && l.seller == self) {
                if (op == 5 && l.status != 1) { // take back
                    if (l.status == 2) {
                        c.beri += l.price;
                    } else {
                        give(c, l.kind, l.dex, l.qty);
                    }
                    listings.remove(l);
                    sendBag(c);
                } else if (op == 6 && l.status == 1) { // stop selling
                    l.status = 0;
                } else if (op == 11 && l.status != 1 && l.status != 2) { // sell again
                    l.status = 1;
                    l.end = System.currentTimeMillis() + 3600000L;
                }
            }
        }
        sendMarket(c, tab, self);
    }

    public static final int MARKET_PAGE = 3;

    List<Listing> shown(byte tab, short self) {
        long now = System.currentTimeMillis();
        List<Listing> shown = new ArrayList<>();
        for (Listing l : listings) {
            if (l.status == 1 && now >= l.end) {
                l.status = 3;
            }
            if (tab == 3 ? l.seller == self : l.status == 1 && l.market == tab && l.seller != self) {
                shown.add(l);
            }
        }
        return shown;
    }

    void sendMarket(Client c, byte tab, short self) throws IOException {
        long now = System.currentTimeMillis();
        List<Listing> all = shown(tab, self);
        int from = tab == 3 ? 0 : Math.min(c.marketPage * MARKET_PAGE, all.size()); // the stall has no pages
        List<Listing> shown = all.subList(from, Math.min(from + MARKET_PAGE, all.size()));
        c.send(MessageHandler.MARKET, w -> {
            w.writeByte(tab);
            w.writeByte(shown.size());
            for (Listing l : shown) {
                w.writeShort(l.id);
                w.writeByte(l.kind);
                w.writeShort(l.dex);
                w.writeShort(l.qty);
                w.writeInt(l.price);
                w.writeByte(l.status);
                w.writeInt(l.status == 1 ? (int) ((l.end - now) / 1000) : 0);
            }
        });
    }

    // Top-up: every card (whatever its serial and PIN) is answered as a card. The stand-in is no
    // billing service, so nothing is ever paid.
    // A card's serial is all digits and names no player; its PIN may be anything, even empty.
    boolean topUp(Client c, DataInputStream req) throws IOException {
        req.mark(0);
        String serial = req.readUTF();
        req.reset();
        if (!serial.matches("[0-9]+") || byName(serial) != null) {
            return false;
        }
        tell(c, "Card " + serial + ": not paid. This stand-in server takes no payments.");
        return true;
    }

    // Rankings (NPC 4), the mastery list (NPC 5), the catch-cake game (NPC 6).
    public static final short RANK_NPC = 4, MASTERY_NPC = 5, CAKE_NPC = 6;
    // NPCs 7, 8, 9 take the hero to the stages: the RedLine climb (path mode 8), the road
    // crossing (12), the dodge game (5).
    public static final short STAGE_NPC = 7;
    static final byte[] STAGES = {8, 12, 5};
    // Where the road run starts the hero on a 320 x 480 screen (RoadGame: the lanes from 4/5 of the
    // height less 48, 24 apart, a new hero on the third, AlertDispatcher.columnsA 2; the cars met a
    // third of the width plus 100 in).
    public static final short ROAD_X = 206, ROAD_Y = 384;
    // The dodge game's tile sheet (20 + its level, 14), asked for when the game is set up (GameScene.reset).
    static final int DODGE_SHEET = 34;
    static final String[] MASTERY_NAMES = {"Attack", "Defense", "HP", "Energy"};
    static final int RANK_ROWS = 25, MASTERY_MAX = 10;

    // The level ranking: the heroes in the world and generated pirates, 10 rows a page; a page
    // out of range shows the nearest one.
    void ranking(Client c, byte kind, byte page) throws IOException {
        if (kind == BLACKLIST) {
            blacklist(c);
            return;
        }
        List<Object[]> rows = new java.util.ArrayList<>();
        for (Client other : clients) {
            if (other.hero != null) {
                rows.add(new Object[] {other.hero.id, other.hero.name, (int) other.hero.level, 1});
            }
        }
        for (int i = rows.size(); i < RANK_ROWS; i++) {
            rows.add(new Object[] {1000 + i, "Pirate " + i, 60 - 2 * i, 0});
        }
        rows.sort((a, b) -> (Integer) b[2] - (Integer) a[2]);
        int p = Math.max(0, Math.min(page, (rows.size() - 1) / 10));
        List<Object[]> shown = rows.subList(p * 10, Math.min(rows.size(), p * 10 + 10));
        c.send(MessageHandler.RANKING, w -> {
            w.writeByte(kind);
            w.writeUTF("Level ranking");
            w.writeByte(p);
            w.writeByte(shown.size());
            for (Object[] r : shown) {
                w.writeShort(((Number) r[0]).shortValue());
                w.writeUTF((String) r[1]);
                w.writeUTF("Level " + r[2]);
                w.writeByte((Integer) r[3]);
                w.writeShort(0);
            }
        });
    }

    static void sendMastery(Client c) throws IOException {
        c.send(MessageHandler.MASTERY, w -> {
            w.writeInt(c.masteryLevel);
            w.writeInt(c.masteryPoints);
            w.writeByte(c.mastery.length);
            for (int i = 0; i < c.mastery.length; i++) {
                w.writeByte(i);
                w.writeInt(c.mastery[i]);
                w.writeInt(MASTERY_MAX);
            }
        });
    }

    // A point raises an attribute below its maximum.
    static void raiseMastery(Client c, short attribute) throws IOException {
        if (attribute < 0 || attribute >= c.mastery.length || c.masteryPoints <= 0 || c.mastery[attribute] >= MASTERY_MAX) {
            tell(c, "Cannot raise that mastery.");
            return;
        }
        c.masteryPoints--;
        c.mastery[attribute]++;
        sendMastery(c);
    }

    // Gear (kind 3), named in the item table after the potions; two pieces for each of slots 0 and 1.
    static final String[] GEAR = {"Wooden sword", "Iron sword", "Cloth vest", "Iron armour"};

    // Each piece's first level (+N, the smith raises it) and its one stat: attack (slot 0) or
    // defense (slot 1), 3 more a level.
    static final int[] GEAR_LEVEL = {0, 2, 0, 1}, GEAR_STAT = {10, 20, 8, 16};
    static final int GEAR_NEED = 1; // the level needed to wear any piece

    // The gear's sheet in the bag (MessageHandler.readBagItem), for any class from level 1.
    static void gearSheet(Client c, DataOutputStream w, int dex) throws IOException {
        int g = dex - POTIONS.length - 1;
        int level = c.forge.levels.getOrDefault((short) dex, (byte) 0);
        w.writeUTF(GEAR[g]);
        w.writeShort(dex - 1);
        w.writeShort(GEAR_NEED);
        w.writeByte(0);
        w.writeByte(gearSlot(dex));
        w.writeByte(level);
        w.writeShort(0);
        w.writeByte(1);
        w.writeByte(gearSlot(dex));
        w.writeInt(GEAR_STAT[g] + 3 * level);
    }

    static int gearSlot(int dex) {
        return (dex - POTIONS.length - 1) / 2;
    }

    // Wears a piece of gear from the bag; the piece worn in its slot goes back to the bag.
    void wear(Client c, short dex, byte kind) throws IOException {
        if (kind != 3 || dex <= POTIONS.length || dex > POTIONS.length + GEAR.length) {
            tell(c, "That cannot be worn.");
        } else if (give(c, kind, dex, -1)) {
            Integer old = c.worn.put(gearSlot(dex), (int) dex);
            if (old != null) {
                give(c, kind, old, 1);
            }
            sendBag(c);
            sendStats(c);
        }
    }

    // Auction: three lots of potions for ten minutes from the first opening; a bid raises the lot by
    // a tenth and hands the last bid back; a buyout sells at once; the holder of an ended lot
    // receives it.
    final List<Lot> lots = new CopyOnWriteArrayList<>();

    static final class Lot {
        byte id;
        short dex, qty = 5, holder = -1;
        int bid, buyout;
        long end;
        boolean sold;

        int secondsLeft() {
            return sold ? -1 : (int) Math.max(0, (end - System.currentTimeMillis()) / 1000);
        }
    }

    synchronized void auction(Client c, byte op, byte id) throws IOException {
        if (lots.isEmpty()) {
            for (int i = 0; i < 3; i++) {
                Lot l = new Lot();
                l.id = (byte) (i + 1);
                l.dex = (short) (i + 1);
                l.bid = potionPrice(l.dex) * l.qty;
                l.buyout = l.bid * 3;
                l.end = System.currentTimeMillis() + 600000L;
                lots.add(l);
            }
        }
        short self = c.hero == null ? -1 : c.hero.id;
        if (op == 0) {
            c.send(MessageHandler.AUCTION, w -> {
                w.writeByte(MessageHandler.AUCTION_LOTS);
                w.writeByte(lots.size());
                for (Lot l : lots) {
                    w.writeByte(l.id);
                    w.writeByte(4);
                    w.writeShort(l.dex);
                    w.writeShort(l.qty);
                    w.writeUTF(POTIONS[l.dex - 1]);
                    w.writeUTF("x" + l.qty);
                    w.writeInt(l.bid);
                    w.writeInt(l.buyout);
                    w.writeInt(l.secondsLeft());
                    w.writeShort(l.holder);
                }
            });
            return;
        }
        for (Lot l : lots) {
            if (op != 4 && l.id != id) {
                continue;
            }
            boolean open = l.secondsLeft() > 0;
            int price = op == 1 ? l.bid + Math.max(1, l.bid / 10) : l.buyout;
            if ((op == 1 || op == 3) && !open) {
                tell(c, "This lot has ended.");
            } else if (op == 1 && l.holder == self) {
                tell(c, "You hold the highest bid.");
            } else if ((op == 1 || op == 3) && c.beri < price) {
                tell(c, "Not enough beri.");
            } else if (op == 1 || op == 3) {
                Client last = l.holder < 0 ? null : byId(l.holder);
                if (last != null) {
                    last.beri += l.bid;
                    sendBag(last);
                }
                c.beri -= price;
                l.bid = price;
                l.holder = self;
                l.sold = op == 3;
                sendBag(c);
            } else if (op == 2) {
                if (open || l.holder != self) {
                    tell(c, "Nothing to receive.");
                    return;
                }
                give(c, 4, l.dex, l.qty);
                l.holder = -1;
                sendBag(c);
            }
            Lot changed = l;
            for (Client to : op == 4 ? List.of(c) : clients) {
                to.relay(MessageHandler.AUCTION, w -> {
                    w.writeByte(MessageHandler.AUCTION_LOT);
                    w.writeByte(changed.id);
                    w.writeShort(changed.holder);
                    w.writeInt(changed.bid);
                    w.writeInt(changed.secondsLeft());
                });
            }
        }
    }


    // A trade in progress, per side: the partner, the beri and items {dex, kind, count} put in,
    // the step (0 open, 1 locked, 2 confirmed).
    static final class Offer {
        final Client partner;
        int beri, step;
        final List<int[]> items = new ArrayList<>();

        Offer(Client partner) {
            this.partner = partner;
        }
    }

    private final Map<Client, Offer> offers = new HashMap<>();

    private void endTrade(Client a, Client b, String text) {
        offers.remove(a);
        offers.remove(b);
        for (Client c : new Client[] {a, b}) {
            c.relay(MessageHandler.TRADE, w -> {
                w.writeByte(MessageHandler.TRADE_CLOSE);
                w.writeUTF(text);
            });
        }
    }


    // The world's two crews (captain first), each led by one of the stand-in's pirates, who are
    // never online: the crew-battle herald (NPC 24) brings a player in no crew the invitation of
    // the smaller one, which the player accepts from the inbox (-52 sub 12 with its captain's id).
    private final List<List<Hero>> worldCrews = new ArrayList<>();
    {
        for (short id = 1003; id <= 1004; id++) {
            Hero captain = new Hero();
            captain.id = id;
            captain.name = "Pirate " + (id - 1000);
            captain.crew = new ArrayList<>();
            captain.crew.add(captain);
            worldCrews.add(captain.crew);
        }
    }

    private List<Hero> worldCrew(short captainId) {
        for (List<Hero> crew : worldCrews) {
            if (crew.get(0).id == captainId) {
                return crew;
            }
        }
        return null;
    }

    // The new sheet to every member online (after a join).
    private void crewInfoAll(List<Hero> crew) {
        for (Hero m : new ArrayList<>(crew)) {
            Client mc = byId(m.id);
            if (mc != null) {
                crewInfo(mc);
            }
        }
    }

    // The crew sheet (answers -52 sub 9): the crew is named after its captain, numbered by the
    // captain's id; levels and contributions are the members' own.
    private void crewInfo(Client c) {
        List<Hero> crew = c.hero.crew;
        if (crew == null) {
            message(c, "You are not in a crew.");
            return;
        }
        List<Hero> members = new ArrayList<>(crew);
        c.relay(MessageHandler.CREW, w -> {
            w.writeByte(MessageHandler.CREW_INFO);
            w.writeShort(members.get(0).id);
            w.writeUTF(members.get(0).name + "'s crew");
            w.writeUTF(members.get(0).name);
            // level 1, 0 of the 1000 XP of level 2, 20 members at most
            w.writeShort(1);
            w.writeInt(0);
            w.writeInt(1000);
            w.writeByte(20);
            w.writeByte(members.size());
            for (int i = 0; i < members.size(); i++) {
                Hero m = members.get(i);
                w.writeShort(m.id);
                w.writeUTF(m.name);
                w.writeByte(i == 0 ? 0 : 3);
                w.writeShort(m.level);
                w.writeInt(0);
                w.writeByte(byId(m.id) != null ? 1 : 0);
            }
        });
    }

    // Wanted board (NPC 10): the map's three bandits (monster ids 1..3) are wanted by the Marines.
    // A hunter takes a hunt; when the bandit falls the poster comes back with its reward, paid
    // into the bag. Nobody posts bounties here, so the sent list stays empty.
    public static final short WANTED_NPC = 10;

    static int bounty(short id) {
        return 10000 * id;
    }

    static void poster(DataOutputStream w, short id, String taker, boolean done) throws IOException {
        w.writeShort(id);
        w.writeUTF("Marine HQ");
        w.writeUTF(taker);
        w.writeByte(done ? 1 : 0);
        w.writeByte(taker.length() > 0 ? 1 : 0);
        w.writeByte(0);
        w.writeUTF("Sea bandit " + id);
        w.writeInt(bounty(id));
        w.writeShort(10 * id);
        for (int part = 0; part < 3; part++) {
            w.writeShort(part);
        }
        w.writeUTF("DEAD OR ALIVE");
        w.writeUTF("Bounty " + bounty(id) + " beri");
    }

    synchronized void wanted(Client c, byte type, short id, byte action) throws IOException {
        String me = c.hero == null ? "" : c.hero.name;
        boolean known = id >= 1 && id <= 3;
        if (type == 0 || type == 3 || (type == 4 && action == 0)) {
            List<Short> shown = new ArrayList<>();
            for (short i = 1; i <= 3; i++) {
                if (type == 0 || type == 4 && c.hunts.containsKey(i)) {
                    shown.add(i);
                }
            }
            c.send(MessageHandler.WANTED, w -> {
                w.writeByte(MessageHandler.WANTED_LIST);
                w.writeByte(type);
                w.writeByte(shown.size());
                for (short i : shown) {
                    poster(w, i, c.hunts.containsKey(i) ? me : "", c.hunts.getOrDefault(i, false));
                }
            });
        } else if (type == 1 && known) {
            c.send(MessageHandler.WANTED, w -> {
                w.writeByte(MessageHandler.WANTED_POSTER);
                w.writeByte(1);
                poster(w, id, c.hunts.containsKey(id) ? me : "", false);
            });
        } else if (type == 2 && known) {
            if (c.hunts.containsKey(id)) {
                tell(c, "You already hunt this one.");
            } else if (monsterHp.getOrDefault(id, MAX_HP) <= 0) {
                tell(c, "This bandit has already fallen.");
            } else {
                c.hunts.put(id, false);
                tell(c, "You hunt Sea bandit " + id + ".");
            }
        } else if (type == 4 && c.hunts.containsKey(id)) {
            if (action == 1) { // give the hunt up
                c.hunts.remove(id);
                tell(c, "Hunt given up.");
            } else if (action == 2 && c.hunts.get(id)) {
                c.hunts.remove(id);
                c.beri += bounty(id);
                sendBag(c);
                tell(c, "Bounty of " + bounty(id) + " beri received.");
            }
        } else {
            tell(c, "No such poster.");
        }
    }

    // A fallen bandit ends its hunts: each hunter gets the poster back with the reward to take.
    synchronized void huntDone(short id) {
        for (Client c : clients) {
            if (c.hunts.containsKey(id)) {
                c.hunts.put(id, true);
                String me = c.hero == null ? "" : c.hero.name;
                c.relay(MessageHandler.WANTED, w -> {
                    w.writeByte(MessageHandler.WANTED_POSTER);
                    w.writeByte(4);
                    poster(w, id, me, true);
                });
            }
        }
    }

    // The climb's and dodge game's key row, the time to enter it and the pause before the hero
    // is back in the world (ms).
    static final int STAGE_KEY_COUNT = 4;
    public static int stageStartMillis = 1500, stageMillis = 20000, stageEndMillis = 3000;
    // The event decoration (NPC 41) and the journey map (NPC 42, one stop reached per level).
    public static final short DECOR_NPC = 41, JOURNEY_NPC = 42;
    // The tai xiu table (NPC 43), the lucky wheel keeper (NPC 44), the badge wheel (NPC 45).
    public static final short TAIXIU_NPC = 43, WHEEL_NPC = 44, BADGE_NPC = 45;
    static final int JOURNEY_STOPS = 12;

    // The 1v1 arena keeper (NPC 21), the team lobby keeper (NPC 22), the crew match board (NPC 23).
    public static final short ARENA_NPC = 21, TEAM_NPC = 22, MATCH_NPC = 23;
    // The paged-list kind of the blacklist (asked with -20: s 2, b 2, b 0).
    static final byte BLACKLIST = 2;

    synchronized void lobbyNpc(Client c, short id) {
        if (id == ARENA_NPC) {
            int waiting = 0;
            for (Client o : clients) {
                if (o.hero != null && o.hero.arenaSearching) {
                    waiting++;
                }
            }
            int n = waiting;
            c.relay(MessageHandler.DUEL_LOBBY, w -> {
                w.writeByte(0);
                w.writeShort(n);
            });
        } else if (id == TEAM_NPC) {
            c.relay(MessageHandler.TEAM_LOBBY, w -> w.writeByte(0));
        } else {
            crewMatches(c);
        }
    }

    // The arena (-53: b 1 search, 2 cancel, 4 ready, 5 leave), the team lobby (-55: b 1 search,
    // 3 cancel, -1 leave) and the blacklist (-20).
    private void lobby(Client c, byte type, DataInputStream req) throws IOException {
        Hero h = c.hero;
        if (type == -20) {
            blacklist(c);
            return;
        }
        byte sub = req.readByte();
        if (type == -55) {
            Client mate = null;
            for (Client o : clients) {
                if (o != c && o.hero != null && o.hero.teamSearching) {
                    mate = o;
                }
            }
            h.teamSearching = sub == 1 && mate == null;
            if (sub == 1 && mate != null) {
                // a team of two is found: both wait in the match, then play it on the map
                mate.hero.teamSearching = false;
                for (Client p : new Client[] {c, mate}) {
                    p.relay(MessageHandler.TEAM_LOBBY, w -> w.writeByte(2));
                    p.enterWorld(p.hero);
                }
            } else {
                c.relay(MessageHandler.TEAM_LOBBY, w -> w.writeByte(sub == 1 ? 1 : sub == 3 ? 3 : -1));
            }
            return;
        }
        Client other = h.opponent == null ? null : byId(h.opponent.id);
        if (sub == 1) {
            for (Client o : clients) {
                if (o != c && o.hero != null && o.hero.arenaSearching && other == null) {
                    other = o;
                }
            }
            h.arenaSearching = other == null;
            if (other == null) {
                c.relay(MessageHandler.DUEL_LOBBY, w -> w.writeByte(1));
            } else {
                other.hero.arenaSearching = false;
                h.opponent = other.hero;
                other.hero.opponent = h;
                arenaFound(c, other);
            }
        } else if (sub == 2) {
            h.arenaSearching = false;
            c.relay(MessageHandler.DUEL_LOBBY, w -> w.writeByte(2));
        } else if (sub == 4 && other != null) {
            h.arenaReady = true;
            Hero o = other.hero;
            for (Client p : new Client[] {c, other}) {
                boolean self = p == c;
                p.relay(MessageHandler.DUEL_LOBBY, w -> {
                    w.writeByte(4);
                    w.writeByte((self ? h : o).arenaReady ? 1 : 0);
                    w.writeByte((self ? o : h).arenaReady ? 1 : 0);
                });
            }
            if (o.arenaReady) {
                // both ready: the match is played on the map
                h.opponent = o.opponent = null;
                h.arenaReady = o.arenaReady = false;
                c.enterWorld(h);
                other.enterWorld(o);
            }
        } else if (sub == 5) {
            h.arenaSearching = h.arenaReady = false;
            h.opponent = null;
            if (other != null) {
                other.hero.opponent = null;
                other.hero.arenaReady = false;
                other.relay(MessageHandler.DUEL_LOBBY, w -> w.writeByte(6));
                message(other, h.name + " left the arena.");
            }
        }
    }

    // Both sides see the other at the ready step.
    private static void arenaFound(Client a, Client b) {
        for (Client[] p : new Client[][] {{a, b}, {b, a}}) {
            Hero o = p[1].hero;
            p[0].relay(MessageHandler.DUEL_LOBBY, w -> {
                w.writeByte(3);
                w.writeShort(o.id);
                w.writeUTF(o.name);
                w.writeByte(o.bodyType);
            });
        }
    }

    // The hero's blacklist, one page: s id, U name, U line, b online (0: no info entry), s level.
    private static void blacklist(Client c) {
        List<Map.Entry<Short, String>> rows = new ArrayList<>(c.hero.blacklist.entrySet());
        c.relay(MessageHandler.RANKING, w -> {
            w.writeByte(BLACKLIST);
            w.writeUTF("Black List");
            w.writeByte(0);
            w.writeByte(rows.size());
            for (Map.Entry<Short, String> r : rows) {
                w.writeShort(r.getKey());
                w.writeUTF(r.getValue());
                w.writeUTF("Blocked");
                w.writeByte(0);
                w.writeShort(0);
            }
        });
    }

    // Crews paired in founding order (the world's two first): one match per pair, members of each
    // side, no winner yet.
    private void crewMatches(Client c) {
        List<List<Hero>> crews = new ArrayList<>(worldCrews);
        for (Client o : clients) {
            if (o.hero != null && o.hero.crew != null && !crews.contains(o.hero.crew)) {
                crews.add(o.hero.crew);
            }
        }
        if (crews.size() < 2) {
            message(c, "No crew matches now.");
            return;
        }
        c.relay(MessageHandler.CREW, w -> {
            w.writeByte(MessageHandler.CREW_MATCHES);
            w.writeByte(crews.size() / 2);
            for (int i = 0; i + 1 < crews.size(); i += 2) {
                int size = Math.min(crews.get(i).size(), crews.get(i + 1).size());
                w.writeByte(1);
                w.writeByte(-1);
                w.writeByte(2 * size);
                for (int side = 0; side < 2; side++) {
                    for (int k = 0; k < size; k++) {
                        w.writeUTF(crews.get(i + side).get(k).name);
                    }
                }
            }
        });
    }

    // Master and disciple: 2 the list, 3 the info tab, 16 expel a disciple (U name), 17 leave the master.
    private void master(Client c, byte sub, DataInputStream req) throws IOException {
        Hero h = c.hero;
        if (sub == 16) {
            String name = req.readUTF();
            for (Hero d : new ArrayList<>(h.disciples)) {
                if (d.name.equals(name)) {
                    h.disciples.remove(d);
                    d.master = null;
                }
            }
            sub = 2;
        } else if (sub == 17 && h.master != null) {
            h.master.disciples.remove(h);
            h.master = null;
            sub = 2;
        } else if (sub == MessageHandler.MASTER_CHAT) {
            // to the speaker, the master and the disciples
            String text = req.readUTF();
            List<Hero> group = new ArrayList<>(h.disciples);
            if (h.master != null) {
                group.add(h.master);
            }
            if (group.isEmpty()) {
                message(c, "You have no master or disciple.");
                return;
            }
            group.add(h);
            for (Hero m : group) {
                Client mc = byId(m.id);
                if (mc != null) {
                    mc.relay(MessageHandler.MASTER, w -> {
                        w.writeByte(MessageHandler.MASTER_CHAT);
                        w.writeUTF(h.name);
                        w.writeUTF(text);
                    });
                }
            }
        }
        if (sub == 2) {
            List<Hero> rows = new ArrayList<>();
            if (h.master != null) {
                rows.add(h.master);
            }
            rows.addAll(h.disciples);
            c.relay(MessageHandler.MASTER, w -> {
                w.writeByte(MessageHandler.MASTER_LIST);
                w.writeByte(h.master != null ? 2 : h.disciples.isEmpty() ? 0 : 1);
                w.writeByte(rows.size());
                for (Hero m : rows) {
                    w.writeShort(m.id);
                    w.writeUTF(m.name);
                    w.writeByte(m == h.master ? 1 : 2);
                    w.writeShort(m.level);
                    w.writeUTF("0");
                    w.writeByte(byId(m.id) != null ? 1 : 0);
                }
            });
        } else if (sub == 3) {
            c.relay(MessageHandler.MASTER, w -> {
                w.writeByte(MessageHandler.MASTER_INFO);
                w.writeByte(4 + h.disciples.size());
                w.writeUTF(h.name);
                w.writeInt(0);
                w.writeUTF("Level");
                w.writeInt(h.level);
                w.writeUTF(h.master != null ? "Master: " + h.master.name : "No master");
                w.writeInt(0);
                w.writeUTF("Disciples: " + h.disciples.size());
                w.writeInt(h.disciples.size());
                for (Hero d : h.disciples) {
                    w.writeUTF(d.name);
                    w.writeInt(d.level);
                }
            });
        }
    }

    // Pets: every hero starts with the first of PETS; the collection lists the pets owned.
    static final String[] PETS = {"Karoo", "Lapin", "Kung-fu dugong"};

    static void pets(Client c) throws IOException {
        c.send(MessageHandler.PET, w -> {
            w.writeByte(MessageHandler.PET_COLLECTION);
            w.writeByte(c.pets.size());
            for (Map.Entry<Integer, Integer> e : c.pets.entrySet()) {
                w.writeByte(4);
                w.writeShort(e.getKey());
                w.writeUTF(PETS[e.getKey()]);
                w.writeInt(e.getValue());
            }
        });
    }

    // The cook (its menu leads to the food list the mod's food buying orders from). Its foods follow
    // the chest in the item table (dexNumbers CHEST_DEX + 1 ..), with these tiles and prices.
    public static final short FOOD_NPC = 30;
    static final String FOOD_SHOP = "Qu\u00e1n \u0103n";
    static final String[] FOODS = {"S\u00fap baratie", "Cola", "G\u00e0 n\u01b0\u1edbng"};
    static final int[] FOOD_TILES = {65, 5, 3}, FOOD_PRICES = {80, 40, 50};

    // Treasure chests (item effect 3, after the gear): every hero starts with two; one opened gives
    // one to three potion stacks drawn by chance, shown in the reward list and put in the bag.
    static final String CHEST = "R\u01b0\u01a1ng b\u00e1u";
    public static final int CHEST_DEX = POTIONS.length + GEAR.length + 1;

    // An item used from the bag (op 4): a potion, or a chest opened.
    static void useItem(Client c, short dex) throws IOException {
        // an HP potion (item effect 1, dexNumbers 1 and 3) heals 50 or all; an energy potion (effect 2)
        // leaves the energy full, as players keep it
        if (dex >= 1 && dex <= 4 && give(c, 4, dex, -1)) {
            if (dex % 2 == 1) {
                c.hero.hp = Math.min(MAX_HP, c.hero.hp + (dex == 1 ? 50 : MAX_HP));
            }
            c.sendHp(c.hero.id, 0, c.hero.hp);
            sendBag(c);
            return;
        }
        if (dex != CHEST_DEX) {
            return;
        }
        if (!give(c, 4, dex, -1)) {
            tell(c, "You have no chest.");
            return;
        }
        int n = 1 + RANDOM.nextInt(3);
        int[][] prizes = new int[n][];
        for (int i = 0; i < n; i++) {
            prizes[i] = new int[] {1 + RANDOM.nextInt(POTIONS.length), 1 + RANDOM.nextInt(5)};
            give(c, 4, prizes[i][0], prizes[i][1]);
        }
        // the list first: it offers the next chest while the bag still counts this one
        c.send(MessageHandler.REWARD, w -> {
            w.writeUTF(CHEST);
            w.writeByte(n);
            for (int[] p : prizes) {
                w.writeByte(4);
                w.writeShort(p[0]);
                w.writeUTF(POTIONS[p[0] - 1]);
                w.writeInt(p[1]);
            }
        });
        sendBag(c);
    }

    // The smith (NPC 11) opens the enhance panel: each try costs UPGRADE_COST beri and raises the
    // gear's level at its level's rate (per mille), a stone (kind 7, used up) adding 100.
    public static final short SMITH_NPC = 11;
    static final short[] UPGRADE_RATES = {900, 800, 700, 600, 500, 400, 300, 200, 100, 50};
    public static final int UPGRADE_COST = 10000;
    // A failed dial enhance (op -94) drops the gear a level at this many percent a level it has.
    public static final int DIAL_DROP = 10;

    static final class Forge {
        short gear, stone;
        // the fashion panel's materials (gear), round the piece in gear
        final List<Short> materials = new ArrayList<>();
        final Map<Short, Byte> levels = new java.util.HashMap<>();
        {
            for (int i = 0; i < GEAR.length; i++) {
                if (GEAR_LEVEL[i] > 0) {
                    levels.put((short) (POTIONS.length + 1 + i), (byte) GEAR_LEVEL[i]);
                }
            }
        }
    }

    void forge(Client c, byte sub, short dex, byte put, boolean dial) throws IOException {
        Forge f = c.forge;
        if (sub == 4) {
            f.gear = c.bag.containsKey(3 << 16 | dex) ? dex : 0;
        } else if (sub == 5) {
            f.stone = put == 1 && c.bag.containsKey(7 << 16 | dex) ? dex : 0;
        } else if (sub == 1 && f.gear == dex && c.bag.containsKey(3 << 16 | dex)) {
            byte level = f.levels.getOrDefault(dex, (byte) 0);
            if (level >= UPGRADE_RATES.length) {
                tell(c, "This item is at its highest level.");
                return;
            }
            if (c.beri < UPGRADE_COST) {
                tell(c, "Not enough beri.");
                return;
            }
            c.beri -= UPGRADE_COST;
            int rate = UPGRADE_RATES[level];
            if (f.stone != 0 && give(c, 7, f.stone, -1)) {
                rate += 100;
            }
            if (!c.bag.containsKey(7 << 16 | f.stone)) {
                f.stone = 0;
            }
            boolean ok = RANDOM.nextInt(1000) < rate;
            boolean drop = !ok && dial && RANDOM.nextInt(100) < DIAL_DROP * level;
            if (ok || drop) {
                f.levels.put(dex, (byte) (ok ? level + 1 : level - 1));
            }
            sendBag(c);
            // the panel shows the result, then puts the gear in again (sub 4) for the new slots
            upgradeResult(c, ok, ok ? "Enhanced to +" + (level + 1) + "." : drop ? "The enhance failed: down to +" + (level - 1) + "." : "The enhance failed.");
            return;
        }
        c.send(MessageHandler.UPGRADE, w -> {
            w.writeByte(MessageHandler.UPGRADE_SLOTS);
            w.writeByte((f.gear != 0 ? 1 : 0) + (f.stone != 0 ? 1 : 0));
            if (f.gear != 0) {
                upgradeSlot(w, 0, 3, f.gear, 1, f.levels.getOrDefault(f.gear, (byte) 0));
            }
            if (f.stone != 0) {
                upgradeSlot(w, 1, 7, f.stone, c.bag.get(7 << 16 | f.stone), (byte) 0);
            }
            byte level = f.levels.getOrDefault(f.gear, (byte) 0);
            upgradeRates(w, level, 10, DIAL_DROP * level);
        });
    }

    // An upgrade panel's result (UPGRADE_RESULT): b 1 done / 0 failed, U the text it shows.
    static void upgradeResult(Client c, boolean ok, String text) throws IOException {
        c.send(MessageHandler.UPGRADE, w -> {
            w.writeByte(MessageHandler.UPGRADE_RESULT);
            w.writeByte(ok ? 1 : 0);
            w.writeUTF(text);
        });
    }

    // The end of UPGRADE_SLOTS: the rate's share that the stone or materials add (the rate at the
    // level over the percent they add), the chance in percent that a failure drops a level.
    static void upgradeRates(DataOutputStream w, byte level, int bonus, int drop) throws IOException {
        w.writeShort(bonus > 0 && level < UPGRADE_RATES.length ? UPGRADE_RATES[level] / bonus : 1);
        w.writeByte(drop);
    }

    // One filled slot of an upgrade panel (UPGRADE_SLOTS): b slot, b item type, s id, s count,
    // b level.
    static void upgradeSlot(DataOutputStream w, int slot, int type, short id, int count, byte level) throws IOException {
        w.writeByte(slot);
        w.writeByte(type);
        w.writeShort(id);
        w.writeShort(count);
        w.writeByte(level);
    }

    // The fashion panel (kind 22): the first gear piece put in is the one upgraded (slot 0, as the
    // smith's gear); the next ones, up to 5, are its materials round it (a piece put in again, past
    // the bag's count, changes nothing). The upgrade uses them up, costs UPGRADE_COST beri and
    // raises the piece at the smith's rate, 50 more per material.
    static void fashionPut(Client c, short dex) throws IOException {
        Forge f = c.forge;
        int key = 3 << 16 | dex;
        if (!c.bag.containsKey(key)) {
            tell(c, "Only gear goes in.");
            return;
        }
        if (f.gear == 0) {
            f.gear = dex;
        } else if (f.materials.size() < 5 && java.util.Collections.frequency(f.materials, dex) + (f.gear == dex ? 1 : 0) < c.bag.get(key)) {
            f.materials.add(dex);
        } // else (all of these in, or the ring full) the slots are shown again as they are
        c.send(MessageHandler.UPGRADE, w -> {
            w.writeByte(MessageHandler.UPGRADE_SLOTS);
            w.writeByte(1 + f.materials.size());
            for (int i = 0; i <= f.materials.size(); i++) {
                short d = i == 0 ? f.gear : f.materials.get(i - 1);
                upgradeSlot(w, i, 3, d, 1, f.levels.getOrDefault(d, (byte) 0));
            }
            upgradeRates(w, f.levels.getOrDefault(f.gear, (byte) 0), 5 * f.materials.size(), 0);
        });
    }

    static void fashionUpgrade(Client c, short piece, short[] materials) throws IOException {
        Forge f = c.forge;
        byte level = f.levels.getOrDefault(piece, (byte) 0);
        if (piece != f.gear || materials.length == 0 || materials.length != f.materials.size()) {
            tell(c, "Put the piece and a material in.");
        } else if (level >= UPGRADE_RATES.length) {
            tell(c, "This item is at its highest level.");
        } else if (c.beri < UPGRADE_COST) {
            tell(c, "Not enough beri.");
        } else {
            c.beri -= UPGRADE_COST;
            for (short m : materials) {
                give(c, 3, m, -1);
            }
            f.materials.clear();
            boolean ok = RANDOM.nextInt(1000) < UPGRADE_RATES[level] + 50 * materials.length;
            if (ok) {
                f.levels.put(piece, (byte) (level + 1));
            }
            sendBag(c);
            // the panel shows the result, then puts the piece in again (op 59 sub 4, the smith's)
            upgradeResult(c, ok, ok ? "Fashion upgraded to +" + (level + 1) + "." : "The fashion upgrade failed.");
        }
    }

    // The training master (NPC 12) takes the hero to the offline training map (path mode 3); the
    // arena stands (NPC 13) turn the camera on the other heroes in the world.
    public static final short TRAIN_NPC = 12, WATCH_NPC = 13;
    static final int TRAINING_XP_PER_SECOND = 10;
    // the most XP the training keeps for the hero to receive (the training screen's gauge)
    public static final int TRAINING_XP_MAX = 600;

    void modesNpc(Client c, short id) throws IOException {
        if (id == TRAIN_NPC) {
            if (c.stage != 3) {
                // the gauge fills as the hero trains: the banner again each second until it leaves
                Thread t = new Thread(() -> {
                    try {
                        while (true) {
                            Thread.sleep(1000);
                            if (c.stage != 3) {
                                return;
                            }
                            c.send(MessageHandler.TRAINING, w -> training(w, c.hero));
                        }
                    } catch (Exception e) {
                        // the client left
                    }
                }, "stand-in training");
                t.setDaemon(true);
                t.start();
            }
            c.stage = 3;
            c.hero.trainingSince = System.currentTimeMillis();
            // the banner and the spots before the map, whose load starts the walk between them
            c.send(MessageHandler.TRAINING, w -> training(w, c.hero));
            c.enterWorld(c.hero);
            return;
        }
        List<Hero> fighters = new ArrayList<>();
        for (Client o : clients) {
            if (o != c && o.hero != null && fighters.size() < 2) {
                fighters.add(o.hero);
            }
        }
        if (fighters.isEmpty()) {
            c.send(MessageHandler.MESSAGE, w -> w.writeUTF("No one to watch now."));
            return;
        }
        c.send(MessageHandler.SPECTATE, w -> {
            w.writeByte(1);
            w.writeByte(fighters.size());
            for (int i = 0; i < fighters.size(); i++) {
                w.writeShort(fighters.get(i).id);
                w.writeByte(i + 1);
            }
        });
    }

    // Flag op 14 (everyone sees it), show op 43, receive XP op 47 (in training), leaving the camera -43.
    void modes(Client c, byte type, DataInputStream req) throws IOException {
        Hero h = c.hero;
        if (h == null) {
            return;
        }
        if (type == 14) {
            byte flag = req.readByte();
            h.flag = flag;
            c.send(MessageHandler.FLAG, w -> flag(w, h));
            c.toOthers(MessageHandler.FLAG, w -> flag(w, h));
        } else if (type == 43) {
            h.shown[req.readByte()] = req.readByte();
            c.send(MessageHandler.SHOWN, w -> w.write(h.shown));
        } else if (type == 47) {
            if (req.readByte() != 1 || c.stage != 3) {
                return;
            }
            int gained = trained(h);
            h.trainingSince = System.currentTimeMillis();
            h.xp += gained;
            c.send(MessageHandler.MESSAGE, w -> w.writeUTF("You received " + gained + " XP."));
            c.send(MessageHandler.TRAINING, w -> training(w, h));
        } else {
            c.send(MessageHandler.SPECTATE, w -> w.writeByte(0));
        }
    }

    static void flag(DataOutputStream w, Hero h) throws IOException {
        w.writeShort(h.id);
        w.writeByte(h.flag);
    }

    // On entering a map: the two NPCs.
    void enterModes(Client c) throws IOException {
        c.send(MessageHandler.OBJECT, w -> object(w, TRAIN_NPC, 2, 18 * TILE, 14 * TILE));
        c.send(MessageHandler.OBJECT, w -> object(w, WATCH_NPC, 2, 21 * TILE, 14 * TILE));
    }

    // The XP trained since the last receive, up to the most the training keeps.
    static int trained(Hero h) {
        return (int) Math.min(TRAINING_XP_MAX, (System.currentTimeMillis() - h.trainingSince) * TRAINING_XP_PER_SECOND / 1000);
    }

    // The banner and its gauge (the XP trained, of the most kept), then the spots the hero walks
    // between: the monsters' tiles.
    static void training(DataOutputStream w, Hero h) throws IOException {
        w.writeUTF("Training: " + h.xp + " XP");
        w.writeInt(trained(h));
        w.writeInt(TRAINING_XP_MAX);
        w.writeByte(3);
        for (int i = 1; i <= 3; i++) {
            w.writeByte(4 + 6 * i);
            w.writeByte(5);
        }
    }

    // The workshop (NPC 14): its menu opens the item workshop's kinds (ActionPanel), whose own menu
    // switches kinds by op 59 subs 9..13. Items go into its slots (gear in slot 0, the rest in slot
    // 1); each work but splitting and taking a stone out costs WORK_COST beri. Gear levels are the
    // smith's.
    public static final short WORKSHOP_NPC = 14;
    static final String[] WORK_ROWS = {"Split", "Socket a stone", "Drill a hole", "Take a stone out", "Combine potions", "Transfer a level", "Devil fruit", "Craft", "Super stone", "Combine gear"};
    static final byte[] WORK_KINDS = {0, 1, 2, 3, 4, 7, 8, 12, 13, 14};
    public static final int WORK_COST = 5000;
    // The combining's rate in percent by the level of what is put in (sent with the opening; the
    // panel shows entry (dexNumber - 44) % 6 + 1, the small potions' 0 and 1).
    static final short[] COMBINE_RATES = {75, 70, 60, 50, 40, 30, 20};

    static final class Workshop {
        byte kind = -1;
        // slot -> (item kind << 16 | dexNumber), 0 empty
        final int[] slots = new int[2];
        int amount; // how many of slot 0 the combining uses
        final Map<Short, Integer> holes = new java.util.HashMap<>();
        final Map<Short, java.util.Deque<Integer>> stones = new java.util.HashMap<>();
    }

    static void workshopMenu(Client c) throws IOException {
        c.send(MessageHandler.NPC_MENU, w -> {
            w.writeShort(WORKSHOP_NPC);
            w.writeByte(0);
            w.writeUTF("Workshop");
            w.writeByte(WORK_ROWS.length);
            for (String row : WORK_ROWS) {
                w.writeUTF(row);
            }
        });
    }

    static void workshopOpen(Client c, byte kind) throws IOException {
        Workshop s = c.workshop;
        s.kind = kind;
        s.slots[0] = s.slots[1] = 0;
        c.send(MessageHandler.WORKSHOP, w -> {
            w.writeByte(MessageHandler.WORKSHOP_OPEN);
            w.writeByte(kind);
            w.writeByte(COMBINE_RATES.length);
            for (short rate : COMBINE_RATES) {
                w.writeShort(rate);
            }
        });
    }

    static void workshopSlots(Client c) throws IOException {
        Workshop s = c.workshop;
        for (int i = 0; i < 2; i++) {
            if (!c.bag.containsKey(s.slots[i])) {
                s.slots[i] = 0;
            }
        }
        c.send(MessageHandler.WORKSHOP, w -> {
            w.writeByte(MessageHandler.WORKSHOP_SLOTS);
            w.writeByte((s.slots[0] != 0 ? 1 : 0) + (s.slots[1] != 0 ? 1 : 0));
            for (int i = 0; i < 2; i++) {
                if (s.slots[i] != 0) {
                    w.writeByte(i);
                    w.writeByte(s.slots[i] >> 16);
                    w.writeShort(s.slots[i]);
                    w.writeShort(s.kind == 4 && i == 0 ? s.amount : c.bag.get(s.slots[i]));
                    w.writeByte(c.forge.levels.getOrDefault((short) s.slots[i], (byte) 0));
                }
            }
            w.writeByte(workRate(s));
        });
    }

    static int workRate(Workshop s) {
        return s.kind == 2 ? 70 : s.kind == 4 ? 75 : s.kind == 8 || s.kind == 13 || s.kind == 14 ? 50 : 100;
    }

    // -67: b kind, b sub, s dexNumber, b item kind, s quantity, s extra. Kind 0 puts in with sub 0,
    // the devil fruit panel (8) with kind byte 14, the super stone panel with subs 28 (slot 0) and
    // 29 (slot 1), the others with sub 1; any other request works the slots. The combining (4) puts
    // in the quantity asked, at least one and no more than the bag has.
    static void workshop(Client c, byte kind, byte sub, short dex, byte itemKind, short quantity) throws IOException {
        Workshop s = c.workshop;
        if (s.kind < 0) {
            return;
        }
        boolean put = s.kind == 0 ? sub == 0 : s.kind == 8 ? kind == 14 : sub == 1 || sub == 28 || sub == 29;
        if (put) {
            int key = itemKind << 16 | dex & 0xFFFF;
            if (!c.bag.containsKey(key)) {
                tell(c, "That is not in your bag.");
                return;
            }
            if (s.kind == 4 && (quantity < 1 || quantity > c.bag.get(key))) {
                tell(c, "Put in at least one, and no more than you have.");
                return;
            }
            s.amount = quantity;
            int slot = sub == 28 ? 0 : sub == 29 ? 1 : s.kind == 0 || s.kind == 4 || s.kind == 12 ? 0
                    : s.kind == 14 || s.kind == 8 ? (s.slots[0] == 0 ? 0 : 1) : itemKind == 3 ? 0 : 1;
            s.slots[slot] = key;
            workshopSlots(c);
            return;
        }
        work(c, s);
    }

    static void work(Client c, Workshop s) throws IOException {
        int first = s.slots[0], second = s.slots[1];
        short gear = (short) first;
        if (first == 0) {
            tell(c, "Put an item in first.");
            return;
        }
        boolean free = s.kind == 0 || s.kind == 3;
        if (!free && c.beri < WORK_COST) {
            tell(c, "Not enough beri.");
            return;
        }
        String text;
        boolean ok = RANDOM.nextInt(100) < workRate(s);
        byte level = c.forge.levels.getOrDefault(gear, (byte) 0);
        java.util.Deque<Integer> socketed = s.stones.computeIfAbsent(gear, k -> new java.util.ArrayDeque<>());
        switch (s.kind) {
        case 0: {
            int price = potionPrice(gear) / 2;
            give(c, first >> 16, gear, -1);
            c.beri += price;
            text = "Split for " + price + " beri.";
            ok = true;
            break;
        }
        case 1:
            if (second == 0) {
                tell(c, "Put a stone in.");
                return;
            }
            if (socketed.size() >= s.holes.getOrDefault(gear, 0)) {
                tell(c, "Drill a hole first.");
                return;
            }
            give(c, second >> 16, (short) second, -1);
            socketed.push(second);
            text = "Stone set: " + socketed.size() + " in this item.";
            break;
        case 2:
            if (s.holes.getOrDefault(gear, 0) >= 3) {
                tell(c, "This item has all its holes.");
                return;
            }
            if (ok) {
                s.holes.put(gear, s.holes.getOrDefault(gear, 0) + 1);
            }
            text = ok ? "Holes: " + s.holes.get(gear) + "." : "The drill slipped.";
            break;
        case 3:
            if (socketed.isEmpty()) {
                tell(c, "No stone in this item.");
                return;
            }
            int stone = socketed.pop();
            give(c, stone >> 16, (short) stone, 1);
            text = "Stone taken out.";
            ok = true;
            break;
        case 4:
            if ((first >> 16) != 4 || gear > 2) {
                tell(c, "Only small potions combine.");
                return;
            }
            if (s.amount < 3) {
                tell(c, "Combining needs 3.");
                return;
            }
            ok = RANDOM.nextInt(100) < COMBINE_RATES[(gear - 44) % 6 + 1];
            give(c, 4, gear, ok ? -(s.amount / 3 * 3) : -1);
            if (ok) {
                give(c, 4, gear + 2, s.amount / 3);
            }
            text = ok ? "Combined into " + s.amount / 3 + " big potion(s)." : "The combining failed: one is lost.";
            break;
        case 7:
            if (second == 0 || (second >> 16) != 3) {
                tell(c, "Put the gear to receive the level in.");
                return;
            }
            c.forge.levels.put((short) second, level);
            c.forge.levels.remove(gear);
            text = "Level +" + level + " transferred.";
            ok = true;
            break;
        case 13:
            if (second == 0) {
                tell(c, "Put a material stone in.");
                return;
            }
            give(c, second >> 16, (short) second, -1);
            // falls through: the super stone raises the first item
        case 8:
        case 12:
        case 14:
            if (s.kind == 14 && (second == 0 || second == first && c.bag.get(first) < 2)) {
                tell(c, "Put the second piece in.");
                return;
            }
            if (level >= UPGRADE_RATES.length) {
                tell(c, "This item is at its highest level.");
                return;
            }
            if (s.kind == 14) {
                give(c, second >> 16, (short) second, -1);
            }
            ok |= s.kind == 12;
            if (ok) {
                c.forge.levels.put(gear, (byte) (level + 1));
            }
            text = ok ? "Raised to +" + (level + 1) + "." : "It failed.";
            break;
        default:
            return;
        }
        if (!free) {
            c.beri -= WORK_COST;
        }
        sendBag(c);
        boolean done = ok;
        String said = text;
        c.send(MessageHandler.WORKSHOP, w -> {
            w.writeByte(MessageHandler.WORKSHOP_RESULT);
            w.writeByte(done ? 1 : 0);
            w.writeUTF(said);
        });
        s.slots[1] = 0;
        if (s.kind != 0 && s.kind != 8 && s.kind != 12 && s.kind != 13 && s.kind != 1) {
            s.slots[0] = 0;
        }
    }

    // -77 (the transfer panel, kind 7): b 1 put in, s dexNumber; b 2 transfer, s from, s to.
    static void transfer(Client c, byte id, short a, short b) throws IOException {
        Workshop s = c.workshop;
        if (id == 1 && c.bag.containsKey(3 << 16 | a)) {
            s.slots[s.slots[0] == 0 ? 0 : 1] = 3 << 16 | a;
            workshopSlots(c);
        } else if (id == 2 && s.slots[0] == (3 << 16 | a) && s.slots[1] == (3 << 16 | b)) {
            work(c, s);
        }
    }

    // Each map has ZONE_COUNT zones (MessageHandler.ZONES); a change to a full one fails.
    public static final int ZONE_COUNT = 5;
    // The zone post (a map object): talking to it tells the zone.
    public static final short ZONE_POST = 90;

    // The record keeper (NPC 15) shows the achievements (InventoryWindow); one whose count reached
    // its max gives its gift once (op 47 b row, out of training): potions into the bag.
    public static final short RECORD_NPC = 15;
    static final String[] RECORDS = {"Carry 4 pieces of gear", "Open a chest", "Reach level 5"};
    static final int[] RECORD_GIFTS = {1, 0, 3}; // the potion given, 3 of it (the chest record: picked)

    static int recordCount(Client c, int row) {
        if (row == 0) {
            int gear = c.worn.size();
            for (int key : c.bag.keySet()) {
                gear += key >> 16 == 3 ? 1 : 0;
            }
            return Math.min(gear, 4);
        }
        if (row == 1) {
            return c.bag.getOrDefault(4 << 16 | CHEST_DEX, 0) < 2 ? 1 : 0;
        }
        return c.hero == null ? 1 : Math.min(c.hero.level, 5);
    }

    static int recordState(Client c, int row) {
        return c.received.contains(row) ? 2 : recordCount(c, row) >= new int[] {4, 1, 5}[row] ? 1 : 0;
    }

    static void achievements(Client c) throws IOException {
        c.send(MessageHandler.ACHIEVEMENTS, w -> {
            w.writeUTF("Records");
            w.writeByte(RECORDS.length);
            for (int i = 0; i < RECORDS.length; i++) {
                w.writeShort(i);
                w.writeUTF(RECORDS[i]);
                w.writeInt(recordCount(c, i));
                w.writeInt(new int[] {4, 1, 5}[i]);
                w.writeUTF(i == 1 ? "Gift: 3 potions, picked" : "Gift: 3 x " + POTIONS[RECORD_GIFTS[i] - 1]);
                w.writeByte(recordState(c, i));
            }
        });
    }

    static void receiveGift(Client c, byte row) throws IOException {
        if (row < 0 || row >= RECORDS.length || recordState(c, row) != 1) {
            tell(c, "No gift to receive here.");
            return;
        }
        if (row == 1) { // the chest record's gift: one potion kind to pick
            c.picking = true;
            c.send(MessageHandler.GIFT_PICK, w -> {
                w.writeByte(4);
                w.writeShort(CHEST_DEX);
                w.writeShort(1);
                w.writeUTF("Pick a gift");
                w.writeByte(PICKS.length);
                for (int dex : PICKS) {
                    w.writeByte(4);
                    w.writeShort(dex);
                    w.writeUTF(POTIONS[dex - 1]);
                    w.writeInt(3);
                }
            });
            return;
        }
        c.received.add((int) row);
        give(c, 4, RECORD_GIFTS[row], 3);
        sendBag(c);
        achievements(c);
    }

    // The smith's enhance panel of this kind (0 enhance, 15 super, 18 dial: the same forge).
    static void smithOpen(Client c, byte kind) throws IOException {
        c.workshop.kind = -1;
        c.send(MessageHandler.UPGRADE, w -> {
            w.writeByte(MessageHandler.UPGRADE_OPEN);
            w.writeByte(kind);
            w.writeByte(UPGRADE_RATES.length);
            for (short rate : UPGRADE_RATES) {
                w.writeShort(rate);
            }
        });
    }

    // The combine panel (kind 20, the enhance master's last row): COMBINE_NEED of each potion in
    // COMBINE_FROM and COMBINE_COST beri make one COMBINE_INTO at COMBINE_RATE percent (a failure
    // loses the potions too). It opens with its ingredient slot count, the rate and the three
    // values its bar shows (the beri, the ruby it costs, the count of each it uses), then its
    // slots: the ingredients with the counts in the bag, the product last.
    static final short[] COMBINE_FROM = {1, 2};
    static final short COMBINE_INTO = 6;
    public static final int COMBINE_NEED = 2, COMBINE_COST = 2000, COMBINE_RATE = 80;

    static void combineOpen(Client c) throws IOException {
        c.workshop.kind = -1;
        c.send(MessageHandler.UPGRADE, w -> {
            w.writeByte(MessageHandler.UPGRADE_OPEN);
            w.writeByte(20);
            w.writeByte(0);
            w.writeByte(COMBINE_FROM.length);
            w.writeByte(COMBINE_RATE);
            w.writeInt(COMBINE_COST);
            w.writeInt(0);
            w.writeInt(COMBINE_NEED);
        });
        c.send(MessageHandler.UPGRADE, w -> {
            w.writeByte(MessageHandler.UPGRADE_SLOTS);
            w.writeByte(COMBINE_FROM.length + 1);
            for (int i = 0; i <= COMBINE_FROM.length; i++) {
                short dex = i < COMBINE_FROM.length ? COMBINE_FROM[i] : COMBINE_INTO;
                upgradeSlot(w, i, 4, dex, i < COMBINE_FROM.length ? c.bag.getOrDefault(4 << 16 | dex, 0) : 1, (byte) 0);
            }
            upgradeRates(w, (byte) 0, 0, 0);
        });
    }

    static void combine(Client c, short dex) throws IOException {
        for (short from : COMBINE_FROM) {
            if (c.bag.getOrDefault(4 << 16 | from, 0) < COMBINE_NEED) {
                tell(c, "Combining needs " + COMBINE_NEED + " of each.");
                return;
            }
        }
        if (dex != COMBINE_INTO || c.beri < COMBINE_COST) {
            tell(c, dex != COMBINE_INTO ? "That does not combine here." : "Not enough beri.");
            return;
        }
        c.beri -= COMBINE_COST;
        for (short from : COMBINE_FROM) {
            give(c, 4, from, -COMBINE_NEED);
        }
        boolean ok = RANDOM.nextInt(100) < COMBINE_RATE;
        if (ok) {
            give(c, 4, COMBINE_INTO, 1);
        }
        sendBag(c);
        upgradeResult(c, ok, ok ? "Combined: one " + POTIONS[COMBINE_INTO - 1] + "." : "The combining failed.");
    }

    static final int[] PICKS = {2, 3, 4}; // the chest record's gift: 3 of one of these potions

    static void pickGift(Client c, byte row) throws IOException {
        c.picking = false;
        if (row < 0 || row >= PICKS.length || recordState(c, 1) != 1) {
            tell(c, "No gift to receive here.");
            return;
        }
        c.received.add(1);
        give(c, 4, PICKS[row], 3);
        sendBag(c);
        achievements(c);
    }

    // The accumulation keeper (NPC 16): rewards for the ruby accumulated by top-ups (none is ever
    // paid here, so only the first row, needing 0, can be received); each row's potions, once.
    public static final short ACCUMULATE_NPC = 16;
    static final int[] ACCUMULATE_NEEDS = {0, 100, 500};

    static void accumulation(Client c) throws IOException {
        c.send(MessageHandler.ACCUMULATION, w -> {
            w.writeInt(c.ruby);
            w.writeByte(ACCUMULATE_NEEDS.length);
            for (int i = 0; i < ACCUMULATE_NEEDS.length; i++) {
                w.writeByte(i);
                w.writeByte(c.accumulated.contains(i) ? 2 : c.ruby >= ACCUMULATE_NEEDS[i] ? 1 : 0);
                w.writeInt(ACCUMULATE_NEEDS[i]);
                w.writeByte(2);
                for (int dex = 1; dex <= 2; dex++) {
                    w.writeByte(4);
                    w.writeShort(dex);
                    w.writeShort(2 + 2 * i);
                    w.writeUTF(POTIONS[dex - 1]);
                }
            }
        });
    }

    // The event decoration: a decoration places the next row; the exchange, once every row is
    // placed, gives the event's reward (a chest) and the rows start again.
    static void decorate(Client c, byte button) throws IOException {
        if (c.decorations == null) {
            return;
        }
        int next = 0;
        while (next < c.decorations.length && c.decorations[next] != 0) {
            next++;
        }
        if (button == 0 && next < c.decorations.length) {
            c.decorations[next] = 1;
        } else if (button == 1 && next == c.decorations.length) {
            give(c, 4, CHEST_DEX, 1);
            sendBag(c);
            tell(c, "Decorations exchanged: the event's chest is in the bag.");
            c.decorations = new byte[c.decorations.length];
        } else {
            tell(c, button == 0 ? "Every decoration is placed: exchange them." : "Place every decoration first.");
            return;
        }
        c.send(MessageHandler.DECORATION, w -> {
            w.writeByte(c.decorations.length);
            w.write(c.decorations);
        });
    }

    static void receiveAccumulated(Client c, byte row) throws IOException {
        if (row < 0 || row >= ACCUMULATE_NEEDS.length || c.accumulated.contains((int) row) || c.ruby < ACCUMULATE_NEEDS[row]) {
            tell(c, "Not accumulated enough for this yet.");
            return;
        }
        c.accumulated.add((int) row);
        for (int dex = 1; dex <= 2; dex++) {
            give(c, 4, dex, 2 + 2 * row);
        }
        sendBag(c);
        accumulation(c);
    }

    // The devil fruit's smash (HudPanel): each costs UPGRADE_COST beri and raises its level at
    // the smith's rates; the level is kept as the smith's under dexNumber 0.
    static void smashDevilFruit(Client c) throws IOException {
        byte level = c.forge.levels.getOrDefault((short) 0, (byte) 0);
        if (level >= UPGRADE_RATES.length) {
            tell(c, "The devil fruit is at its highest level.");
            return;
        }
        if (c.beri < UPGRADE_COST) {
            tell(c, "Not enough beri.");
            return;
        }
        c.beri -= UPGRADE_COST;
        boolean ok = RANDOM.nextInt(1000) < UPGRADE_RATES[level];
        if (ok) {
            c.forge.levels.put((short) 0, (byte) (level + 1));
        }
        sendBag(c);
        c.send(MessageHandler.UPGRADE, w -> {
            w.writeByte(MessageHandler.UPGRADE_DEVIL_RESULT);
            w.writeByte(ok ? 16 : 17);
            w.writeUTF(ok ? "The devil fruit is now +" + (level + 1) + "." : "The smash failed.");
        });
    }

    // The enhance master (NPC 17): his menu opens the smith's super and dial enhance panels, the
    // devil fruit's smash panel, the skill enhance and the fashion panel.
    public static final short ENHANCE_NPC = 17;

    // Two strikes and a guard: s id, U name, b kind2, b subKind, b level, s icon, s energy, s cooldown
    // group, i ms, b targets, b enhance level, s enhance bonus (SKILL_BONUS percent a level).
    public static final int SKILL_BONUS = 10;

    static void sendSkills(Client c) throws IOException {
        c.send(MessageHandler.SKILLS, w -> {
            w.writeByte(3);
            for (int s = 1; s <= 3; s++) {
                w.writeShort(s);
                w.writeUTF(s == 1 ? "Slash" : s == 2 ? "Whirl cut" : "Guard");
                w.writeByte(s == 3 ? 2 : 1);
                w.writeByte(s == 3 ? 1 : 0);
                w.writeByte(1);
                w.writeShort(s);
                w.writeShort(5 * s);
                w.writeShort(s);
                w.writeInt(800 * s);
                w.writeByte(s == 2 ? 3 : 1);
                byte level = c.forge.levels.getOrDefault((short) (1000 + s), (byte) 0);
                w.writeByte(level);
                w.writeShort(SKILL_BONUS * level);
            }
        });
    }

    // The skill enhance panel (PlayerMenu, kind 9, from the enhance master's menu): a strike skill
    // put in (-67 b 9, b 7, s id) shows in slot 0; enhancing it (-67 b 12, b 7, s id) costs
    // UPGRADE_COST beri and raises it at the smith's rates. Skill levels are kept as the smith's
    // under 1000 + id.
    static void skillEnhance(Client c, boolean enhance, short skill) throws IOException {
        if (skill < 1 || skill > 2) {
            tell(c, "Only strike skills enhance.");
            return;
        }
        short key = (short) (1000 + skill);
        byte level = c.forge.levels.getOrDefault(key, (byte) 0);
        if (enhance) {
            if (level >= UPGRADE_RATES.length) {
                tell(c, "This skill is at its highest level.");
                return;
            }
            if (c.beri < UPGRADE_COST) {
                tell(c, "Not enough beri.");
                return;
            }
            c.beri -= UPGRADE_COST;
            boolean ok = RANDOM.nextInt(1000) < UPGRADE_RATES[level];
            if (ok) {
                c.forge.levels.put(key, (byte) (level + 1));
                sendSkills(c);
            }
            sendBag(c);
            upgradeResult(c, ok, ok ? "Skill enhanced to +" + (level + 1) + "." : "The skill enhance failed.");
            return;
        }
        c.send(MessageHandler.UPGRADE, w -> {
            w.writeByte(MessageHandler.UPGRADE_SLOTS);
            w.writeByte(1);
            upgradeSlot(w, 0, 104, skill, 1, level);
            upgradeRates(w, level, 0, 0);
        });
    }

    // Sells (op 0) or drops (op 1) a bag stack. Selling pays as the bag's confirm shows: gear at
    // 30 + (2 x class row + level needed / 10 + 1) x SELL_FACTOR, at most SELL_CAP; anything else
    // at SELL_UNIT each.
    static final short SELL_FACTOR = 20, SELL_CAP = 500, SELL_UNIT = 50;

    static void bagItem(Client c, byte op, short dex, byte kind, short qty) throws IOException {
        if (op > 1) {
            return;
        }
        if (qty <= 0 || !give(c, kind, dex, -qty)) {
            tell(c, qty <= 0 ? "Enter a quantity of 1 or more." : "You do not have that many.");
            return;
        }
        if (op == 0) {
            // as the client's confirm prices it: gear by its level needed (its class row is 0)
            c.beri += kind == 3 ? Math.min(SELL_CAP, 30 + (GEAR_NEED / 10 + 1) * SELL_FACTOR) : SELL_UNIT * qty;
        }
        sendBag(c);
        tell(c, (op == 0 ? "Sold " : "Dropped ") + qty + " item(s).");
    }

    // Potential points (the bag's stats tab): five rows, each raising attributes of the
    // DATA_ATTRIBUTES table (MASTERY_NAMES: 0 attack, 1 defense, 2 HP, 3 energy); a row holds at
    // most STAT_CAP points. A point in a row adds STAT_GAIN of each attribute it raises; worn
    // gear gives a bonus (2 points) to the row of its slot (0 weapon: strength, 1 armour: defense).
    static final String[] STAT_ROWS = {"S\u1ee9c M\u1ea1nh", "Ph\u00f2ng th\u1ee7", "Th\u1ec3 L\u1ef1c", "Tinh Th\u1ea7n", "Nhanh Nh\u1eb9n"};
    static final short[][] STAT_RAISES = {{0}, {1}, {2}, {3}, {0, 1}};
    static final int[] STAT_BASE = {10, 5, 100, 50}, STAT_GAIN = {2, 2, 10, 5};
    static final int STAT_CAP = 80;

    static int statBonus(Client c, int row) {
        return row < 2 && c.worn.containsKey(row) ? 2 : 0;
    }

    static void sendStats(Client c) throws IOException {
        int[] values = STAT_BASE.clone();
        for (int r = 0; r < STAT_ROWS.length; r++) {
            for (short id : STAT_RAISES[r]) {
                values[id] += STAT_GAIN[id] * (c.potential[r] + statBonus(c, r));
            }
        }
        c.send(MessageHandler.STATS, w -> {
            w.writeByte(c.freePoints);
            w.writeByte(values.length);
            for (int id = 0; id < values.length; id++) {
                w.writeByte(id);
                w.writeByte(id);
                w.writeInt(values[id]);
            }
            w.writeByte(STAT_ROWS.length);
            for (int r = 0; r < STAT_ROWS.length; r++) {
                w.writeUTF(STAT_ROWS[r]);
                w.writeShort(c.potential[r]);
                w.writeShort(statBonus(c, r));
                w.writeByte(STAT_RAISES[r].length);
                for (short id : STAT_RAISES[r]) {
                    w.writeShort(id);
                }
            }
            for (int i = 0; i < c.counts.length; i++) {
                w.writeShort(c.counts[i]);
                w.writeShort(c.maxima[i]);
            }
            // the equipment tab's stat box (Att, Magic, Def, Cri, Cri.D, Eva): the stand-in keeps
            // attack and defense alone; the rest are 0
            String[] box = {String.valueOf(values[0]), "0", String.valueOf(values[1]), "0", "0", "0"};
            w.writeByte(box.length);
            for (String v : box) {
                w.writeUTF(v);
            }
        });
    }

    // Moves amount free points into a row, within the free points and the row's cap.
    static void addPotential(Client c, byte row, short amount) throws IOException {
        if (row < 0 || row >= STAT_ROWS.length || amount <= 0) {
            tell(c, "No points added.");
        } else if (amount > c.freePoints) {
            tell(c, "Only " + c.freePoints + " potential points are free.");
        } else if (c.potential[row] + amount > STAT_CAP) {
            tell(c, STAT_ROWS[row] + " holds at most " + STAT_CAP + " points.");
        } else {
            c.freePoints -= amount;
            c.potential[row] += amount;
            sendStats(c);
        }
    }

    // The crew-battle herald (NPC 24) takes a crew member to the crew-battle map (path mode 10,
    // where quick chat lists the tactics) and, talked to there, back to the village.
    public static final short CREW_WAR_NPC = 24;
    static final byte CREW_BATTLE = 10;

    void crewBattle(Client c) throws IOException {
        if (c.hero.crew == null) {
            List<Hero> open = worldCrews.get(0).size() <= worldCrews.get(1).size() ? worldCrews.get(0) : worldCrews.get(1);
            invite(c, 6, open.get(0), 0, 0);
            return;
        }
        c.stage = c.stage == CREW_BATTLE ? 0 : CREW_BATTLE;
        c.enterWorld(c.hero);
        message(c, c.stage == CREW_BATTLE ? "Crew battle: call tactics with quick chat." : "Back in the village.");
    }
}
