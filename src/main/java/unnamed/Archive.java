package unnamed;

import java.util.Hashtable;

/**
 * The bank of numbered images. An image is asked of the server once (command -51 with id + base,
 * PacketWriter.writeShortSum) and its ScaleTracker stays empty (target null) until the image
 * arrives through dispatch. Each table caches one group of images; the base is the group's
 * first code.
 */
public final class Archive {

    // One table per image group, named after its base; callers know them under several names.
    public static Hashtable group0 = new Hashtable();
    public static Hashtable group1000 = new Hashtable();
    public static Hashtable group2000 = new Hashtable();
    public static Hashtable group3000 = new Hashtable();
    public static Hashtable group4000 = new Hashtable();
    public static Hashtable group4500 = new Hashtable();
    public static Hashtable group5000 = new Hashtable();
    public static Hashtable group6000 = new Hashtable();
    public static Hashtable group6500 = new Hashtable();
    public static Hashtable group7000 = new Hashtable();
    public static Hashtable group8000 = new Hashtable();
    public static Hashtable group9000 = new Hashtable();
    public static Hashtable group20000 = new Hashtable();
    public static Hashtable group22000 = new Hashtable();
    public static Hashtable group23000 = new Hashtable();
    public static Hashtable group24000 = new Hashtable();
    public static Hashtable group25000 = new Hashtable();

    public static Hashtable defaultGroup = group0;
    public static Hashtable scaleGroup = group0;
    public static Hashtable keyB = group2000;
    public static Hashtable frameSetC = group2000;
    public static Hashtable groupId = group2000;
    public static Hashtable group4 = group2000;
    public static Hashtable keyA = group3000;
    public static Hashtable sheetA = group3000;
    public static Hashtable group3 = group3000;
    public static Hashtable keyC = group4000;
    public static Hashtable lookupA = group4500;
    public static Hashtable SCALE_TABLE = group6000;
    public static Hashtable group5 = group6000;
    public static Hashtable keyD = group6500;
    public static Hashtable palette = group6500;
    public static Hashtable group7 = group6500;
    public static Hashtable frameSetA = group7000;
    public static Hashtable keyE = group9000;
    public static Hashtable itemGroup = group9000;
    public static Hashtable lookupB = group9000;
    public static Hashtable keyF = group20000;
    public static Hashtable group105 = group20000;
    public static Hashtable frameSetB = group22000;
    public static Hashtable keyG = group23000;
    public static Hashtable sheetB = group23000;
    public static Hashtable iconBase = group23000;
    public static Hashtable category = group23000;
    public static Hashtable group109 = group23000;
    public static Hashtable mainBank = group24000;
    public static Hashtable altBank = group25000;
    // Tables callers use with more than one base (entries are keyed by code, so they can share).
    public static Hashtable defaultKey = group5000;
    public static Hashtable scaleTable = group8000;
    public static Hashtable trackerTable = group4500;

    // Trackers waiting for their image, by code.
    private static Hashtable requested = new Hashtable();

    // The code the server knows the image by: codes 10000 and up of the 10000 group move to 26000.
    private static int codeOf(short id, short base) {
        if (base == 10000 && id >= 10000) {
            return id - 10000 + 26000;
        }
        return id + base;
    }

    public static ScaleTracker load(short id, Hashtable table, short base) {
        String key = String.valueOf(codeOf(id, base));
        ScaleTracker tracker = (ScaleTracker) table.get(key);
        if (tracker == null) {
            tracker = new ScaleTracker();
            table.put(key, tracker);
            requested.put(key, tracker);
            PacketWriter.getInstance().writeShortSum(id, base);
        }
        return tracker;
    }

    public static ScaleTracker lookupScale(short id, Hashtable table, short base) {
        return load(id, table, base);
    }

    public static ScaleTracker find(short id, Hashtable table, short base) {
        return load(id, table, base);
    }

    public static ScaleTracker findScale(short id, Hashtable table, short base) {
        return load(id, table, base);
    }

    public static ScaleTracker findTracker(short id, Hashtable table, short base) {
        return load(id, table, base);
    }

    public static ScaleTracker lookup(short id, Hashtable table, short base) {
        return load(id, table, base);
    }

    public static ScaleTracker loadFrame(short id, Hashtable table, short base) {
        return load(id, table, base);
    }

    public static ScaleTracker loadTracker(short id, Hashtable table, short base) {
        return load(id, table, base);
    }

    public static ScaleTracker loadSprite(short id, Hashtable table, short base) {
        return load(id, table, base);
    }

    public static ScaleTracker getScaleTracker(short id, Hashtable table, short base) {
        return load(id, table, base);
    }

    public static ScaleTracker createScaleTracker(short id, Hashtable table, short base) {
        return load(id, table, base);
    }

    public static ScaleTracker read(short id, Hashtable table, short base) {
        return load(id, table, base);
    }

    // A crew's flag (ItemDefinition.linkedId).
    public static ScaleTracker findIcon(short id) {
        return load(id, group0, (short) 0);
    }

    /**
     * Drops the images of a table (to free memory); they are asked for again when next drawn.
     */
    public static void setKind(Hashtable table) {
        table.clear();
    }

    /**
     * An image from the server (or the load screen): the tracker waiting for this code gets it.
     */
    public static void dispatch(byte[] data, short code) {
        String key = String.valueOf(code);
        ScaleTracker tracker = (ScaleTracker) requested.get(key);
        if (tracker != null) {
            tracker.target = Sprite.load(data);
            tracker.refresh();
            requested.remove(key);
        }
    }

    /**
     * A named payload from the load screen's queue (Network.script2): a data table the server
     * sends by name, kept in the record of that name for the next start.
     */
    public static void dispatch(byte[] data, String label) {
        FixedTrig.saveBytes(label, data);
    }

    // Images asked for and not yet arrived.
    public static int pendingCount() {
        return requested.size();
    }

    // Empties every image group (the canvas starts with none cached).
    public static void clearTables() {
        Hashtable[] groups = {group0, group1000, group2000, group3000, group4000, group4500, group5000, group6000, group6500,
                group7000, group8000, group9000, group20000, group22000, group23000, group24000, group25000};
        for (int i = 0; i < groups.length; i++) {
            groups[i].clear();
        }
        requested.clear();
    }

    // The tables BattleScene.applyAction frees in rotation: A-D, then M-O, then E-H, then I-L.
    public static Hashtable kindA = group1000;
    public static Hashtable kindB = group2000;
    public static Hashtable kindC = group3000;
    public static Hashtable kindD = group4000;
    public static Hashtable kindE = group4500;
    public static Hashtable kindF = group5000;
    public static Hashtable kindG = group6000;
    public static Hashtable kindH = group6500;
    public static Hashtable kindI = group7000;
    public static Hashtable kindJ = group8000;
    public static Hashtable kindK = group9000;
    public static Hashtable kindL = group20000;
    public static Hashtable kindM = group22000;
    public static Hashtable kindN = group23000;
    public static Hashtable kindO = group25000;

    // Drops the images of the group whose codes start at base (0 = the default group).
    public static void init(int base) {
        int[] bases = {0, 1000, 2000, 3000, 4000, 4500, 5000, 6000, 6500, 7000, 8000, 9000, 20000, 22000, 23000, 24000, 25000};
        Hashtable[] groups = {group0, group1000, group2000, group3000, group4000, group4500, group5000, group6000, group6500,
                group7000, group8000, group9000, group20000, group22000, group23000, group24000, group25000};
        for (int i = 0; i < bases.length; i++) {
            if (bases[i] == base) {
                setKind(groups[i]);
            }
        }
    }
}
