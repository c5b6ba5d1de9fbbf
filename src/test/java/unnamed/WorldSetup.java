package unnamed;

import static org.junit.Assert.assertTrue;

import gameserver.StandInServer;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.DeviceFactory;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.impl.DeviceImpl;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

// The setup the economy and workshop tests share: the stand-in server started in-process on a free
// port, and a new character ("Hero") in its world, through the client's own writer and handler;
// the other tests start, stop and wait on the server with its static helpers.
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
            GameBootstrap.instance = allocate(GameBootstrap.class);
        }
        measuringDevice();
        server = startServer();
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
        stopServer(server);
        GameBootstrap.midSprite = null;
        GameBootstrap.lowSprite = null;
    }

    // The stand-in server in-process on a free port, and the client's connection to it.
    static StandInServer startServer() throws Exception {
        StandInServer server = new StandInServer(0);
        server.start();
        ServerConnection.setSink(MessageHandler.getInstance());
        ServerConnection.getInstance().connect("127.0.0.1", server.getPort());
        return server;
    }

    // Ends the connection (its reader gone before the next one) and the server; what the handler
    // still holds is not the test's business.
    static void stopServer(StandInServer server) throws Exception {
        Thread reader = ServerConnection.getInstance().readThread;
        ServerConnection.getInstance().disconnect();
        if (reader != null) {
            reader.join(2000);
        }
        server.close();
        ServerConnection.setSink(null);
        MessageHandler.getInstance().process();
    }

    // The phone's screen, on which the panels lay themselves out, and the trig tables they use.
    static void phoneScreen() {
        RenderCanvas.screenWidth = 320;
        RenderCanvas.screenHeight = 480;
        RenderCanvas.halfWidth = 160;
        RenderCanvas.halfHeight = 240;
        FixedTrig.initTables();
    }

    // The map load, as the load screen runs it past its warm-up.
    static void loadMap() {
        for (int i = 0; i < 12; i++) {
            GameBootstrap.inputManager.update();
        }
    }

    // An object made without running its constructor: the game canvas, never shown here, and art
    // whose images the tests do not load.
    static <T> T allocate(Class<T> type) throws Exception {
        java.lang.reflect.Field unsafe = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
        unsafe.setAccessible(true);
        return type.cast(((sun.misc.Unsafe) unsafe.get(null)).allocateInstance(type));
    }

    // Runs the handler as the game loop does until the condition holds (5 s at most).
    static boolean pump(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            MessageHandler.getInstance().process();
            Thread.sleep(20);
        }
        return done.getAsBoolean();
    }

    // The world runs (100 ms of game time a frame, 10 ms real) until the condition holds (the given
    // frames at most).
    static boolean play(int frames, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < frames && !done.getAsBoolean(); i++) {
            GameBootstrap.columnCount++;
            GameBootstrap.lastTickTime += 100;
            GameBootstrap.animator.update();
            MessageHandler.getInstance().process();
            Thread.sleep(10);
        }
        return done.getAsBoolean();
    }

    // A MicroEmulator device without a window, for the tests that decode images or lay out text.
    static void headlessDevice() throws Exception {
        EmulatorContext context = new EmulatorContext() {
            final DisplayComponent component = new NoUiDisplayComponent();
            final InputMethod input = new J2SEInputMethod();
            final DeviceDisplay display = new J2SEDeviceDisplay(this);
            final FontManager fonts = new J2SEFontManager();

            public DisplayComponent getDisplayComponent() {
                return component;
            }

            public InputMethod getDeviceInputMethod() {
                return input;
            }

            public DeviceDisplay getDeviceDisplay() {
                return display;
            }

            public FontManager getDeviceFontManager() {
                return fonts;
            }

            public java.io.InputStream getResourceAsStream(String name) {
                return WorldSetup.class.getResourceAsStream(name);
            }

            public boolean platformRequest(String url) {
                return false;
            }
        };
        DeviceFactory.setDevice(DeviceImpl.create(context, WorldSetup.class.getClassLoader(), DeviceImpl.DEFAULT_LOCATION, J2SEDevice.class));
    }

    // A stand-in device whose fonts measure text as 6 pixels a character, for the tests that lay out
    // dialogs without a MicroEmulator device; a device already set is kept.
    static void measuringDevice() {
        if (DeviceFactory.getDevice() == null) {
            FontManager fonts = (FontManager) java.lang.reflect.Proxy.newProxyInstance(
                    WorldSetup.class.getClassLoader(), new Class<?>[] { FontManager.class },
                    (p, m, a) -> m.getName().equals("stringWidth") ? 6 * ((String) a[1]).length() : m.getName().equals("init") ? null : 6);
            DeviceFactory.setDevice((org.microemu.device.Device) java.lang.reflect.Proxy.newProxyInstance(
                    WorldSetup.class.getClassLoader(), new Class<?>[] { org.microemu.device.Device.class },
                    (p, m, a) -> m.getName().equals("getFontManager") ? fonts : null));
        }
    }
}
