package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import gameserver.StandInServer;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// Workshop jobs (JOBS.md 36, 37) through the client's own panels against the stand-in server,
// started in-process on a free port, with a character in the world.
public class WorkshopJobsTest {

    private StandInServer server;
    private final MessageHandler handler = MessageHandler.getInstance();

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
        PacketWriter.getInstance().writeLogin("smith" + System.nanoTime(), "secret", (byte) 0);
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
    }

    private boolean pump(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            handler.process();
            Thread.sleep(20);
        }
        return done.getAsBoolean();
    }

    private ActionPanel2 openSmith() throws Exception {
        ActionPanel2.instance = null;
        // the panel lays itself out on the phone screen
        RenderCanvas.screenWidth = 320;
        RenderCanvas.screenHeight = 480;
        RenderCanvas.halfWidth = 160;
        RenderCanvas.halfHeight = 240;
        FixedTrig.initTables();
        PacketWriter.getInstance().writeSlotPosition(StandInServer.SMITH_NPC);
        assertTrue(pump(() -> ActionPanel2.instance != null));
        return ActionPanel2.instance;
    }

    // Job 37: the smith opens the enhance panel; the gear put in fills slot 0, enhancing costs beri
    // and plays the result, after which the gear comes back in slot 0 at the level the text told.
    @Test
    public void enhanceRaisesTheGearByChance() throws Exception {
        ActionPanel2 panel = openSmith();
        assertTrue(GameBootstrap.currentMode == panel);
        Monster gear = Monster.findByKind((byte) 3, (short) 7, AlertDispatcher.entityList);
        while (AlertDispatcher.entityList.get(panel.selectedIndex) != gear) {
            panel.selectedIndex++;
        }
        panel.ensureVisible();
        panel.listener.press();
        assertTrue(pump(() -> ActionPanel2.units[0] != null));
        assertEquals(7, ActionPanel2.units[0].dexNumber);
        assertEquals(0, ActionPanel2.units[0].level);
        long beri = BattleScene.defaultSlot.sessionStart;
        panel.secondaryButton.press();
        assertTrue(pump(() -> panel.phase6 != 0));
        assertEquals(beri - StandInServer.UPGRADE_COST, BattleScene.defaultSlot.sessionStart);
        boolean ok = panel.phase6 == 1;
        // past the linking animation (its images need the phone's display): the held result
        panel.phase6 = 3;
        for (int i = 0; i < 30 && panel.phase6 != 0; i++) {
            panel.tick();
        }
        assertEquals(ok ? "Enhanced to +1." : "The enhance failed.", panel.label2);
        assertTrue(pump(() -> ActionPanel2.units[0] != null));
        assertEquals(ok ? 1 : 0, ActionPanel2.units[0].level);
    }
}
