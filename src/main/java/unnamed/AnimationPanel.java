package unnamed;

public final class AnimationPanel extends SteeredMover {
    private long startTime;
    private byte variant;
    private ItemList items;
    private ItemList otherItems;
    private int stepIndex;
    private int startTime2;
    private int tickIndex;
    private Sprite3 target;
    private boolean visible2;
    private int[] frameTable;
    private int[][] frameGroups;
    private int durationSeconds;
    private int[] offsets;
    private int burstCount;
    private int[] levelTable;
    private int lineCount;
    private static int[][] PALETTE_DATA = {{-466912, -479160, -1}, {-9732096, -4133256, -1}, {-14369793, -4790017, -1}};
    private int[] colors;
    private int paletteIndex;
    private int baseX;
    private int baseY;

    public AnimationPanel(short frames, byte variant, int x, int y, int durationSeconds, byte facing, Sprite3 previous) {
        this.items = new ItemList();
        this.otherItems = new ItemList();
        this.stepIndex = 0;
        this.tickIndex = 0;
        this.visible2 = true;
        this.burstCount = 0;
        // Fifteen entries with each level repeated three times, so index i gives i / 3: index 7
        // gives 2 and index 14 gives 4.
        this.levelTable = new int[] {0, 0, 0, 1, 1, 1, 2, 2, 2, 3, 3, 3, 4, 4, 4};
        this.paletteIndex = 0;
        this.key = 0;
        this.frames = frames;
        this.variant = variant;
        this.x = x;
        this.y = y;
        this.facing = facing;
        this.durationSeconds = durationSeconds;
        // The start is taken from the shared last tick time, not a fresh clock read.
        this.startTime = GameBootstrap.lastTickTime;
        this.lastFrame = previous;
        this.groupId = 1;
        // initialize() comes last in every constructor, after every field it might read is
        // assigned.
        this.initialize();

    }

    /**
     * No duration is given here, so durationSeconds and startTime stay 0.
     */
    public AnimationPanel(short frames, byte variant, int x, int y, byte facing, Sprite3 previous) {
        this.items = new ItemList();
        this.otherItems = new ItemList();
        this.stepIndex = 0;
        this.tickIndex = 0;
        this.visible2 = true;
        this.burstCount = 0;
        this.levelTable = new int[] {0, 0, 0, 1, 1, 1, 2, 2, 2, 3, 3, 3, 4, 4, 4};
        this.paletteIndex = 0;
        this.key = 0;
        this.frames = frames;
        this.variant = variant;
        this.x = x;
        this.y = y;
        this.facing = facing;
        this.lastFrame = previous;
        this.groupId = 1;
        this.initialize();
    }

    /**
     * Fixed defaults are used and lastFrame is not assigned here.
     */
    public AnimationPanel(int x, int y) {
        this.items = new ItemList();
        this.otherItems = new ItemList();
        this.stepIndex = 0;
        this.tickIndex = 0;
        this.visible2 = true;
        this.burstCount = 0;
        this.levelTable = new int[] {0, 0, 0, 1, 1, 1, 2, 2, 2, 3, 3, 3, 4, 4, 4};
        this.paletteIndex = 0;
        this.key = 0;
        this.frames = 169;
        this.variant = 0;
        this.x = x;
        this.y = y;
        this.facing = 0;
        this.groupId = 1;
        this.initialize();
    }

    public AnimationPanel(short frames, byte variant, int x, int y, int boundsX, int boundsY, byte facing, Sprite3 previous) {
        this.items = new ItemList();
        this.otherItems = new ItemList();
        this.stepIndex = 0;
        this.tickIndex = 0;
        this.visible2 = true;
        this.burstCount = 0;
        this.levelTable = new int[] {0, 0, 0, 1, 1, 1, 2, 2, 2, 3, 3, 3, 4, 4, 4};
        this.paletteIndex = 0;
        this.key = 0;
        this.frames = frames;
        this.variant = variant;
        this.x = x;
        this.y = y;
        this.boundsX = boundsX;
        this.boundsY = boundsY;
        this.facing = facing;
        this.lastFrame = previous;
        this.groupId = 1;
        this.initialize();
    }

    public AnimationPanel(short frames, byte variant, int x, int y, short spriteType, byte spawnBehavior, byte facing, Sprite3 previous, int extra) {
        this.items = new ItemList();
        this.otherItems = new ItemList();
        this.stepIndex = 0;
        this.tickIndex = 0;
        this.visible2 = true;
        this.burstCount = 0;
        this.levelTable = new int[] {0, 0, 0, 1, 1, 1, 2, 2, 2, 3, 3, 3, 4, 4, 4};
        this.paletteIndex = 0;
        this.key = 0;
        this.frames = frames;
        this.variant = variant;
        this.x = x;
        this.y = y;
        this.facing = facing;
        this.lastFrame = previous;
        this.target = Sprite3.lookup(spriteType, spawnBehavior);
        // Without a matching sprite the panel is disposed at once and initialize() never runs, so
        // startTime, durationSeconds, boundsX, boundsY and groupId are not set here.
        if(this.target == null) {
            // no matching sprite to attach to
            this.dispose();
        } else {
            // Here the duration comes from extra; spriteType and spawnBehavior only select the
            // sprite to follow.
            this.durationSeconds = extra;
            this.startTime = GameBootstrap.lastTickTime;
            // The bounds are copied from the target's position before alignToTarget() is called.
            this.boundsX = this.target.x;
            this.boundsY = this.target.y;
            this.alignToTarget();
            this.groupId = 1;
            this.initialize();
        }
    }

}
