package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import gameserver.StandInServer;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// The client's own connection, writer and handler against the stand-in server (stubs/), started
// in-process on a free port.
public class MessageHandlerTest {

    private StandInServer server;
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
        server = new StandInServer(0);
        server.start();
        ServerConnection.setSink(handler);
        ServerConnection.getInstance().connect("127.0.0.1", server.getPort());
    }

    @After
    public void disconnect() throws Exception {
        Thread reader = ServerConnection.getInstance().readThread;
        ServerConnection.getInstance().disconnect();
        if (reader != null) {
            reader.join(2000);
        }
        server.close();
        ServerConnection.setSink(null);
        // what is left is not this test's business
        handler.process();
    }

    // Runs the handler as the game loop does until the condition holds (5 s at most).
    private boolean pump(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            handler.process();
            Thread.sleep(20);
        }
        return done.getAsBoolean();
    }

    private void loginAndCreate(String account) throws Exception {
        PacketWriter.getInstance().writeLogin(account, "secret", (byte) 0);
        PacketWriter.getInstance().putStringByteShorts("Hero", (byte) 2, (short) 0, (short) 24);
        assertTrue(pump(() -> Menu.objects.size() == 1));
    }

    @Test
    public void handshakeTurnsTheKeyOn() throws Exception {
        assertTrue(pump(() -> ServerConnection.getInstance().xorEnabled));
        assertEquals(1, ServerConnection.getInstance().xorKey.length);
    }

    @Test
    public void loginBringsTheCharacterListToMenu() throws Exception {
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
        server.close();
        assertTrue(pump(() -> handler.lost));
    }
}
