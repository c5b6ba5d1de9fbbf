package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import gameserver.StandInServer;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

// Images asked for by number through the client's own Archive, answered by the stand-in.
public class ArtTest {

    private StandInServer server;
    private final MessageHandler handler = MessageHandler.getInstance();

    // Images are decoded by the device: a MicroEmulator device without a window.
    @BeforeClass
    public static void device() throws Exception {
        WorldSetup.headlessDevice();
    }

    @Before
    public void connect() throws Exception {
        server = WorldSetup.startServer();
        Archive.clearTables();
    }

    @After
    public void disconnect() throws Exception {
        WorldSetup.stopServer(server);
    }

    private void pumpUntilLoaded(ScaleTracker tracker) throws InterruptedException {
        for (int i = 0; i < 250 && tracker.target == null; i++) {
            handler.process();
            Thread.sleep(20);
        }
        assertTrue(tracker.target != null);
    }

    @Test
    public void mapTileSheetArrivesInTheArchive() throws Exception {
        // as RegionMap.draw asks for the level's sheet: 10 tiles of 24 px per column
        ScaleTracker sheet = Archive.loadSprite((short) 0, Archive.defaultGroup, (short) 20);
        pumpUntilLoaded(sheet);
        assertEquals(10 * 24, sheet.height);
        assertTrue(sheet.width % 24 == 0 && sheet.width / 24 * 10 >= 31);
        assertEquals(0, Archive.pendingCount());
    }

    @Test
    public void characterPartArrivesForDrawPart() throws Exception {
        ScaleTracker part = Archive.lookupScale((short) 24, Archive.scaleTable, (short) 8000);
        pumpUntilLoaded(part);
        assertTrue(part.width > 1 && part.height > 1);
        // the same part is not asked for twice
        assertTrue(Archive.lookupScale((short) 24, Archive.scaleTable, (short) 8000) == part);
    }

    @Test
    public void npcLooksAskedForAreLoadedAndLetItBeDrawn() throws Exception {
        RemotePlayer npc = new RemotePlayer((short) 5, (byte) 2, "", 100, 100);
        // units left by earlier tests may hold another object with this id
        BattleScene.units.clear();
        BattleScene.units.add(npc);
        try {
            CharDataLoader.cache.remove("5");
            CharDataLoader.getEntry(5);
            for (int i = 0; i < 250 && !npc.canSpawn; i++) {
                handler.process();
                Thread.sleep(20);
            }
            assertTrue(npc.canSpawn);
            assertEquals("NPC 5", npc.label2);
            assertEquals(5, npc.leftBound);
            assertTrue(CharDataLoader.getEntry(5).data != null);
            // its sheet (code sheet id + 1000) arrives like any image
            pumpUntilLoaded(Archive.loadFrame(npc.screenHeight, Archive.group1000, (short) 1000));
        } finally {
            BattleScene.units.remove(npc);
        }
    }
}
