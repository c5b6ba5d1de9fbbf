/*
 * Runs the client's login flow against an in-process server: each test sends through the
 * PacketWriter singleton, then waits with pump until the handler's effects appear in shared static
 * state (the Menu list, GameScreen.loaded, BattleScene.downBuffer, the connection's XOR fields).
 * Before each test that state is cleared and a fresh server started; after it, the server is
 * stopped. Every assertion on handler output follows a pump wait, because the handler reacts on
 * its own schedule.
 */
package unnamed;

import static unnamed.WorldSetup.pump;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import gameserver.StandInServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// The client's own connection, writer and handler against the stand-in server (stubs/), started
// in-process on a free port.
public class MessageHandlerTest {

    private StandInServer server;
    /**
     * A shared singleton, so its lost flag outlives each test and must be reset before it is
     * relied on.
     */
    private final MessageHandler handler = MessageHandler.getInstance();

    @Before
    public void connect() throws Exception {
        // the world objects the boot (GameBootstrap.initCanvas) would build
        if (GameBootstrap.cameraRig == null) {
            GameBootstrap.cameraRig = new RegionMap();
            GameBootstrap.inputManager = new GameScreen();
            Link.sharedTimer = new ScrollState();
        }
        // a list left by an earlier test would let the waits below pass before this connection is up
        Menu.objects.clear();
        GameScreen.loaded = false;
        BattleScene.downBuffer.clear();
        server = WorldSetup.startServer();
    }

    @After
    public void disconnect() throws Exception {
        WorldSetup.stopServer(server);
    }

    /**
     * Logs in, creates one character, then waits until exactly one entry is listed; later tests
     * read that entry at index 0.
     */
    private void loginAndCreate(String account) throws Exception {
        PacketWriter.getInstance().writeLogin(account, "secret", (byte) 0);
        PacketWriter.getInstance().putStringByteShorts("Hero", (byte) 2, (short) 0, (short) 24);
        assertTrue(pump(() -> Menu.objects.size() == 1));
    }

    @Test
    public void handshakeTurnsTheKeyOn() throws Exception {
        assertTrue(pump(() -> ServerConnection.getInstance().xorEnabled));
        // The handshake sets a one-byte key.
        assertEquals(1, ServerConnection.getInstance().xorKey.length);
    }

    @Test
    public void loginBringsTheCharacterListToMenu() throws Exception {
        // A leftover entry, so the wait for an empty list shows that the login replaced the list
        // rather than leaving it untouched.
        Menu.objects.add(new RemotePlayer((short) 99, (byte) 0, "from before", 0, 0));
        PacketWriter.getInstance().writeLogin("alice", "secret", (byte) 0);
        assertTrue(pump(() -> Menu.objects.size() == 0));
    }

    @Test
    public void createdCharacterIsListed() throws Exception {
        loginAndCreate("bob");
        RemotePlayer hero = (RemotePlayer) Menu.objects.get(0);
        assertEquals("Hero", hero.label2);
        assertEquals(2, hero.bodyType2);
        assertEquals(24, hero.altItemId);
    }

    @Test
    public void enteringLoadsTheMapAndTheOwnCharacter() throws Exception {
        loginAndCreate("carol");
        short id = ((RemotePlayer) Menu.objects.get(0)).kind;
        GameBootstrap.pendingCount = 0;
        PacketWriter.getInstance().putShortByteShort(id, (byte) 0, (short) 0);
        assertTrue(pump(() -> GameScreen.loaded && BattleScene.downBuffer.size() >= 4));
        assertEquals(id, BattleScene.defaultSlot.kind);
        assertEquals("Hero", BattleScene.defaultSlot.label2);
        assertEquals(30, GameBootstrap.cameraRig.blocksX);
        assertEquals(20, GameBootstrap.cameraRig.blocksY);
    }

    @Test
    public void lostConnectionIsReported() throws Exception {
        assertTrue(pump(() -> ServerConnection.getInstance().xorEnabled));
        handler.lost = false;
        // Closing the server end drops the client's connection, which the handler should flag as
        // lost.
        server.close();
        assertTrue(pump(() -> handler.lost));
    }
}
