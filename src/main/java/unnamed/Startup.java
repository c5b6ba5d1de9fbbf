package unnamed;

/**
 * First step of the canvas constructor.
 */
public final class Startup {

    public static void run() {
        // The cosine and tangent tables are built from the sine table before anything turns.
        FixedTrig.initTables();
    }
}
