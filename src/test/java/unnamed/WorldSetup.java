package unnamed;

import static org.junit.Assert.assertTrue;

import gameserver.StandInServer;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;

// The setup the economy and workshop tests share: the stand-in server started in-process on a free
// port, and a new character ("Hero") in its world, through the client's own writer and handler.
public abstract class WorldSetup {

    protected StandInServer server;
    protected final MessageHandler handler = MessageHandler.getInstance();

    @Before
    public void enterWorld() throws Exception {
        if (GameBootstrap.cameraRig == null) {
            GameBootstrap.cameraRig = new RegionMap();
            GameBootstrap.inputManager = new GameScreen();
            Link.sharedTimer = new ScrollState();
            GameStrings.initStrings();
        }
        if (GameBootstrap.animator == null) {
            GameBootstrap.animator = new BattleScene();
        }
        if (GameBootstrap.instance == null) {
            // the game canvas, which the text fields repaint; never shown here
            java.lang.reflect.Field unsafe = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
            unsafe.setAccessible(true);
            GameBootstrap.instance = (GameBootstrap) ((sun.misc.Unsafe) unsafe.get(null)).allocateInstance(GameBootstrap.class);
        }
        if (org.microemu.device.DeviceFactory.getDevice() == null) {
            // text is measured as 6 pixels a character
            org.microemu.device.FontManager fonts = (org.microemu.device.FontManager) java.lang.reflect.Proxy.newProxyInstance(
                    getClass().getClassLoader(), new Class<?>[] { org.microemu.device.FontManager.class },
                    (p, m, a) -> m.getName().equals("stringWidth") ? 6 * ((String) a[1]).length() : m.getName().equals("init") ? null : 6);
            org.microemu.device.DeviceFactory.setDevice((org.microemu.device.Device) java.lang.reflect.Proxy.newProxyInstance(
                    getClass().getClassLoader(), new Class<?>[] { org.microemu.device.Device.class },
                    (p, m, a) -> m.getName().equals("getFontManager") ? fonts : null));
        }
        server = new StandInServer(0);
        server.start();
        ServerConnection.setSink(handler);
        ServerConnection.getInstance().connect("127.0.0.1", server.getPort());
        PacketWriter.getInstance().writeLogin("trader" + System.nanoTime(), "secret", (byte) 0);
        Menu.objects.clear();
        PacketWriter.getInstance().putStringByteShorts("Hero", (byte) 2, (short) 0, (short) 24);
        assertTrue(pump(() -> Menu.objects.size() == 1));
        GameScreen.loaded = false;
        GameBootstrap.pendingCount = 0;
        PacketWriter.getInstance().putShortByteShort(((RemotePlayer) Menu.objects.get(0)).kind, (byte) 0, (short) 0);
        assertTrue("loaded " + GameScreen.loaded, pump(() -> GameScreen.loaded && BattleScene.defaultSlot.sessionStart > 0));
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
        handler.process();
        GameBootstrap.midSprite = null;
        GameBootstrap.lowSprite = null;
    }

    protected boolean pump(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            handler.process();
            Thread.sleep(20);
        }
        return done.getAsBoolean();
    }
}
