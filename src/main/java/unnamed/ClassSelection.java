package unnamed;

/**
 * Skill presets of the mod menu: per class (rows 0..4 = classes 1..5) the three skill ids of a
 * level band, copied into slots; devil-fruit skills copied into skillSlots. The tables are not in
 * the tree and stay empty (all 0) until filled.
 */
public final class ClassSelection {

    public static short[] slots = new short[3];
    public static short[] skillSlots = new short[2];
    public static short[][] classes1 = new short[5][3];
    public static short[][] classes2 = new short[5][3];
    public static short[][] classes3 = new short[5][3];
    public static short[][] classes4 = new short[5][3];
    public static short[][] classes5 = new short[5][3];
    public static short[][] skills = new short[3][2];
}
