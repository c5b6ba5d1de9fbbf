package unnamed;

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
    // Answers enter -9 and starts the map load, the own character: s id, b class, U name, s level,
    // s itemId, s altItemId, s x, s y, i hp, i maxHp.
    public static final byte PLAYER = -9;
    // An object appears or moves: s id, b type (0 player, 1 monster, 2 NPC), s x, s y (pixels).
    public static final byte OBJECT = -17;
    // Local chat: U name, U text.
    public static final byte CHAT = 17;
    // Channel chat (0 world, 1 crew): b channel, U name, U text.
    public static final byte WORLD_CHAT = -46;
    // The map: s mapId, b n, n level-bound bytes (RegionMap.levelBounds), i n, n bytes for
    // RegionMap.loadLevel, i n, n bytes for RegionMap.loadObjects.
    public static final byte MAP = -39;
    // Answers data request -40: b sub-type, then the table in its parser's layout.
    public static final byte DATA = -93;

    // Data sub-types (PacketWriter.requestData).
    public static final byte DATA_MONSTER = 1;
    public static final byte DATA_ATTRIBUTES = 2;
    public static final byte DATA_ITEM = 4;
    public static final byte DATA_MAP_NAMES = 6;
    public static final byte DATA_QUEST_NAMES = 7;
    public static final byte DATA_UPGRADES = 12;
    public static final byte DATA_MONSTERS = 15;
    public static final byte DATA_ITEMS = 28;
    public static final byte DATA_CLAN_ITEMS = 29;
    public static final byte DATA_ACTOR = 98;

    private static MessageHandler instance;
    private final Vector frames = new Vector();
    private volatile boolean lostPending;
    // Set when the connection was lost or could not be made.
    public volatile boolean lost;
    private boolean tablesRequested;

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
                Menu.objects.add(c);
            }
            // After the first login the tables are asked for through their loaders' own requests.
            if (!tablesRequested) {
                tablesRequested = true;
                Monster.loadAttributes(null, true);
                RegionMap.loadNames(null, true);
                DialogBox.load(null, true);
                DefinitionLoader.load(null, true);
                Definition.loadAll(null, true);
                ItemDef2.load(null, true, (byte) 4);
                ItemDef2.load(null, true, (byte) 8);
            }
            GameBootstrap.resetWidgets();
            Menu.getInstance().enter();
            break;
        case PLAYER: {
            AlertDispatcher p = new AlertDispatcher();
            p.kind = in.readShort();
            p.bodyType2 = in.readByte();
            p.label2 = in.readUTF();
            p.level = in.readShort();
            p.itemId = in.readShort();
            p.altItemId = in.readShort();
            p.posX = p.targetX = in.readShort();
            p.posY = p.anchorY = in.readShort();
            p.baseEnergy = in.readInt();
            p.maxEnergy = in.readInt();
            BattleScene.defaultSlot = p;
            // The map-load wait screen, until MAP arrives.
            GameBootstrap.resetWidgets();
            GameBootstrap.inputManager.reset();
            GameBootstrap.inputManager.enter();
            break;
        }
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
            GameScreen.loaded = true;
            GameScreen.active = true;
            break;
        }
        case OBJECT:
            BattleScene.downBuffer.add(new PendingEntry(in.readShort(), in.readByte(), in.readShort(), in.readShort()));
            break;
        case CHAT: {
            String name = in.readUTF();
            GameBootstrap.gameState.addEntry(GameStrings.messageToLabel, "", name + ": " + in.readUTF(), (byte) 1, false);
            break;
        }
        case WORLD_CHAT: {
            byte channel = in.readByte();
            String name = in.readUTF();
            GameBootstrap.gameState.addEntry(GameStrings.worldChannelLabel, "", name + ": " + in.readUTF(), channel, false);
            break;
        }
        case DATA:
            switch (in.readByte()) {
            case DATA_MONSTER:
                Definition.loadOne(in);
                break;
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
            }
            break;
        }
    }
}
