/*
 * A stand-in for the game server, NOT the real server: just enough of the protocol for this client
 * to log in, create and pick characters, load the game tables, enter a small generated map, walk,
 * and chat. Everything is kept in memory for the run; any account and password are accepted.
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
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.MessageHandler;

public final class StandInServer implements Runnable {

    public static final int DEFAULT_PORT = 2229;
    // Map size in 24-pixel tiles (the client reads each as a signed byte).
    static final int BLOCKS_X = 30, BLOCKS_Y = 20, TILE = 24;
    static final short MAP_ID = 1, TABLE_VERSION = 1;
    private static final byte KEY = 0x5A;

    private final ServerSocket socket;
    private final Map<String, List<Hero>> accounts = new HashMap<>();
    private final List<Client> clients = new CopyOnWriteArrayList<>();
    private short nextId = 1;
    private int guests;

    static final class Hero {
        short id, level = 1, itemId, altItemId, x = BLOCKS_X / 2 * TILE, y = BLOCKS_Y / 2 * TILE;
        byte bodyType;
        String name;
    }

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
                if (mode == 1 && name.length() == 0) {
                    synchronized (StandInServer.this) {
                        name = "guest" + ++guests;
                    }
                }
                account = name;
                heroes();
                sendCharacters();
                break;
            }
            case -103: { // register: the form's fields, the account first
                account = req.readUTF();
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
            case -9: { // enter: s charId, b, s supportId
                short id = req.readShort();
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
                    toOthers(MessageHandler.OBJECT, w -> object(w, hero.id, 0, hero.x, hero.y));
                }
                break;
            case 17: { // local chat: U text, echoed by the sender itself
                String text = req.readUTF();
                if (hero != null) {
                    toOthers(MessageHandler.CHAT, w -> {
                        w.writeUTF(hero.name);
                        w.writeUTF(text);
                    });
                }
                break;
            }
            case -46: { // channel chat: b channel, U text, to everyone in the world
                byte channel = req.readByte();
                String text = req.readUTF();
                if (hero != null) {
                    for (Client c : clients) {
                        if (c.hero != null) {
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
            case -40: // data request: b sub-type [s key]
                sendData(req.readByte(), req.available() >= 2 ? req.readShort() : 0);
                break;
            default:
                break;
            }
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
                w.writeShort(h.x);
                w.writeShort(h.y);
                w.writeInt(100);
                w.writeInt(100);
            });
            send(MessageHandler.MAP, StandInServer::map);
            // three monsters and an NPC, then the other players in the world
            for (int i = 1; i <= 3; i++) {
                int n = i;
                send(MessageHandler.OBJECT, w -> object(w, n, 1, (4 + 6 * n) * TILE, 5 * TILE));
            }
            send(MessageHandler.OBJECT, w -> object(w, 1, 2, 3 * TILE, 3 * TILE));
            for (Client c : clients) {
                Hero other = c.hero;
                if (c != this && other != null) {
                    send(MessageHandler.OBJECT, w -> object(w, other.id, 0, other.x, other.y));
                }
            }
            toOthers(MessageHandler.OBJECT, w -> object(w, h.id, 0, h.x, h.y));
        }

        private void sendData(byte sub, short key) throws IOException {
            send(MessageHandler.DATA, w -> {
                w.writeByte(sub);
                switch (sub) {
                case MessageHandler.DATA_MONSTERS:
                    w.writeShort(1);
                    monster(w, 1);
                    w.writeShort(TABLE_VERSION);
                    break;
                case MessageHandler.DATA_MONSTER:
                    monster(w, key);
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
                default: // attributes, quest names, items, clan items: empty tables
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

    static void object(DataOutputStream w, int id, int type, int x, int y) throws IOException {
        w.writeShort(id);
        w.writeByte(type);
        w.writeShort(x);
        w.writeShort(y);
    }

    // A record in the monster-definition layout (Definition.loadAll).
    static void monster(DataOutputStream w, int id) throws IOException {
        w.writeShort(id);
        w.writeUTF("Sea bandit");
        w.writeShort(TILE);
        w.writeShort(0);
        w.writeInt(100);
        w.writeByte(0);
        w.writeByte(0); // no frame slots: one extra short follows
        w.writeByte(0);
        w.writeShort(0);
    }

    // The generated map: level 0 with bounds 20..30 (tile 1 walkable, 0 blocked), a blocked border,
    // no objects.
    static void map(DataOutputStream w) throws IOException {
        w.writeShort(MAP_ID);
        w.writeByte(2);
        w.writeByte(20);
        w.writeByte(30);
        w.writeInt(3 + BLOCKS_X * BLOCKS_Y);
        w.writeByte(BLOCKS_X);
        w.writeByte(BLOCKS_Y);
        w.writeByte(0);
        for (int y = 0; y < BLOCKS_Y; y++) {
            for (int x = 0; x < BLOCKS_X; x++) {
                boolean border = x == 0 || y == 0 || x == BLOCKS_X - 1 || y == BLOCKS_Y - 1;
                w.writeByte(border ? 0 : 1);
            }
        }
        w.writeInt(4);
        w.writeShort(0); // objects
        w.writeShort(0); // names
    }
}
