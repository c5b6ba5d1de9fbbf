/*
 * Draws the battle HUD and turns taps on it into game actions. The HUD covers the slot row or
 * touch pad, the bar icons, the status gauges, the scrolling message rows, the timed banners and
 * the pick lists. Taps become actions, target picks and walk paths. Almost all state is static and
 * shared between calls: initLayout, helped by layoutHud, layoutBars and the offset helpers, fills
 * the position tables from the screen size and control mode, and every draw and hit test reads
 * those tables. Each frame, update reads input; tick, updateBubbles, updateActiveItem,
 * updateCounters and tickIconOffset advance timers and slide offsets; render draws the controls
 * first and the status second. Several parts load their sprites on first use and skip drawing on
 * that call.
 */
package unnamed;

public final class HudRenderer {
    /**
     * Key codes that the touch pad writes to heldKey. Entry i goes with movePoints[i] and
     * drawMoveMarker(i), so entry 0 lights the marker left of the anchor, entry 1 the right one,
     * and entries 2 and 3 the vertical ones. update picks the entry from the drag angle and also
     * sets GameBootstrap.flags at that code.
     */
    public int[] directionOrder = {4, 6, 2, 8};
    /**
     * Pad sprites, loaded by initLayout only in pointer mode. Index 0 is drawn on the anchor;
     * index 1 is the sheet that drawMoveMarker cuts its four arrow regions from.
     */
    public static Sprite[] sprites;
    /**
     * Three button sheets, each cut into 50x50 frames stacked down the sheet: source y 0 is the
     * normal look and source y 50 the pressed look. Sheet 1 is used only for slot 2 in controlMode
     * 0, and sheet 2 only for the extra slots.
     */
    private static Sprite[] buttonSprites;
    /**
     * Bar icons indexed like barPositions. Each sheet stacks a normal and a pressed frame, so
     * barSizes stores half the sheet height as the frame height. Index 4 is also the edge tab
     * drawn by drawFrame.
     */
    public static Sprite[] iconSprites;
    /* Sprites gráficos e imagens de suporte ao HUD. */
    public static Sprite[] iconSprites2;
    // hud sprites
    public static Sprite[] hudImages;
    public static Sprite backgroundSprite;
    public static Sprite frameSprite;
    // hud sprite
    public static Sprite altSprite;
    /**
     * Background strip for the message rows and the footer box; drawBar(c, x, y, width) and
     * drawSlotIcon draw it in pieces of at most 140 px.
     */
    public static Sprite downArrowSprite;
    public static Sprite infoIcon;
    // hud sprite
    public static Sprite angleBarSprite;
    private static Sprite overlaySprite;
    public static Sprite fireButtonSprite;
    private static Sprite pauseSprite;
    private static Sprite borderImage;
    public static Sprite backgroundSprite2;
    public static Sprite frameSprite2;
    /**
     * Frame grid drawn by drawSlotIcon for row icon types 3, 4 and 5.
     */
    public static TileGrid leftButton;
    public static TileGrid rightButton;
    /**
     * Centres of the six main slots, written by layoutHud. drawControls draws them, update
     * hit-tests them, and the swap animation moves slots away from them.
     */
    public static int[][] baseOffsets;
    /**
     * Centres of six extra slots, drawn and hit-tested only in pointer mode, fullscreen, while the
     * camera rig is invalid. Tapping slot i calls dropOn(i) and sets heldKey to 200 + i.
     */
    private static int[][] extraSlotPositions;
    /**
     * Start points for slots coming back in during the swap. They are baseOffsets reflected across
     * the right edge in pad mode (x = 2 * screenWidth - x) or across the bottom edge otherwise.
     * Subtracting the same endCoords step then brings each slot back towards its base spot.
     */
    private static int[][] mirrorPositions;
    /**
     * Centres of the four pad arrows, filled by initLayout around anchorX and anchorY.
     */
    private static int[][] movePoints;
    /**
     * Top-left corners of the six bar icons. update hit-tests entry i with a 2 px margin and calls
     * onAction(i) on a tap.
     */
    public static int[][] barPositions;
    /**
     * Width and frame height of each bar icon. The height doubles as the source y step to the
     * pressed frame.
     */
    private static int[][] barSizes;
    /**
     * Per-slot swap step in hundredths of a pixel per animation frame. onAction(2) fills it, and
     * the drawing code multiplies it by animFrame / 100.
     */
    private static int[][] endCoords;
    /**
     * Twelve drop icon spots for updateMarkers, laid out by layoutHud as two groups of six (index
     * i and i + 6).
     */
    private static int[][] explosionPoints;
    /**
     * Number label and heldKey code of each main slot, in slot order.
     */
    private static int[] slotIds;
    /**
     * Pairs of {button grid index, frame} for the nine scoreboard cells that drawPanel lays out in
     * columns of three. The grid index must stay below 6, the size of buttons.
     */
    public static short[][] slotData;
    public static int firstCount;
    public static int gaugeMin;
    public static int gaugeStep;
    public static int fourthCount;
    public static int anchorX;
    public static int anchorY;
    /**
     * Code of the control being held: a value from slotIds, a pad code from directionOrder, 100 +
     * i for bar icon i, 106 for the counter button, or 200 + i for extra slot i. Draw code
     * compares it with each control to pick the pressed frame.
     */
    public static int heldKey;
    public static int dragRadius;
    /**
     * Updates left to show the held look. update sets it to 3 on each press and lowers it by one
     * per call, so the pressed frame lasts three updates after the press ends.
     */
    public static int actionCooldown;
    /**
     * Start angle of the slot arc in layoutHud; each slot except slot 2 steps it down by 35.
     */
    private static int cursorX;
    /**
     * Radius of the slot arc in pad mode; the extra slots use this radius plus 40.
     */
    private static int panelHeight;
    private static int bottomY;
    private static int bottomLimit;
    private static int leftLimit;
    /**
     * Side of each slot hit box and the spacing between slots: 28 by default, 32 after initLayout
     * in pointer mode.
     */
    private static int labelWidth;
    private static int baseY;
    /**
     * Left x of the message rows drawn by renderHud; initLayout centres it or pushes it to the
     * right edge.
     */
    private static int panelY;
    private static int rowHeight;
    public static int panelWidth;
    private static int centerX;
    private static int centerY;
    private static int iconOffsetX;
    private static int iconOffsetY;
    private static int bottomRowY;
    private static int bottomRowX;
    private static int footerY;
    /**
     * Countdown for a pending walk path. It is set to 2 when a path is found; the path goes to the
     * hero on the next update, when it reads 1; a new tap is taken only at 0.
     */
    private int cursorX2;
    private int cursorY;
    /**
     * Frame count of the slot swap animation (5 after initLayout); onAction(2) divides by it.
     */
    private int animFrames;
    private short[] frameOrder;
    /**
     * Facing handed to the hero with a path: 2 when the tapped point lies right of the hero, else
     * 0.
     */
    private int pathDirection;
    private boolean highlighted;
    /**
     * Updates left to show the pressed frame of the edge tab after a press inside it.
     */
    private int flashTimer;
    public static boolean redrawRequested;
    /**
     * 0 selects the virtual pad and the arc of slots, 1 selects tap-to-walk and a straight slot
     * row. layoutHud, layoutBars, onAction and update all branch on it.
     */
    public static byte controlMode;
    /**
     * Centre icon shown by drawStatus, or -1 for none. setIconType sets it, and tick clears it
     * when pendingSoundMode runs out.
     */
    private static byte iconType;
    /**
     * Ticks left for the centre icon; icon type 1 also picks its frame from this count.
     */
    private static byte pendingSoundMode;
    public static byte currentMode;
    private static boolean initialized;
    /**
     * Drops listed by updateMarkers. addDrop keeps one entry per kind and maxQuantity pair.
     */
    public static ItemList dropList;
    /**
     * Queue of chat entries waiting for the slide-in bubble; updateActiveItem takes them one at a
     * time from the front.
     */
    public static ItemList infoLabelB;
    /**
     * Queue of message rows. updateBubbles and acquire move entries out by type into centerIcon,
     * rightIcon and hoverSlot; release adds them back.
     */
    public static ItemList infoLabelC;
    /**
     * Timed lines drawn by drawSpeechBubbles; updateBubbles removes each after 200 calls.
     */
    public static ItemList activeItems;
    /**
     * barX, barY and pulseTicks hold the tapped point and the age of the walk pulse. pulseTicks
     * stops at 10, and drawBar(painter) draws nothing from then on.
     */
    private static int barX;
    private static int barY;
    private static int pulseTicks;
    /**
     * 10 in compact layout, else 0; initLayout subtracts it from baseY and baseY2.
     */
    private int extraMargin;
    // hud panel
    /* Painéis (caixas de informação). */
    public static Panel leftPanel;
    public static Panel rightPanel;
    private static boolean footerCentered;
    /**
     * Gates the rightIcon row in renderHud, and acquire copies it into the running flag of the
     * rows it advances.
     */
    public static boolean dirty;
    /**
     * Six scoreboard button grids, created by drawPanel on its first call.
     */
    private static TileGrid[] buttons;
    /**
     * Icons listed by renderItems; the first null entry ends the list.
     */
    public static MenuItem[] items;
    /**
     * While positive, drawControls shows the slots instead of the trade icon and lowers it once
     * per call, and bar icon 2 stays visible and tappable.
     */
    public static int cooldown;
    public static int terrainCount;
    /**
     * While positive, drawSequence plays its fill-in phase and lowers it once per call.
     */
    public static int fadeFrames;
    /**
     * Cell the current drawSequence phase has reached; -1 means none.
     */
    public static int hoverIndex;
    /**
     * Counter of the one-cell burst in the steady phase of drawSequence; the shown frame is
     * blinkCount / 2.
     */
    public static int blinkCount;
    /**
     * Calls made in the reveal phase; the reveal ends once it reaches the cell count plus 6.
     */
    private static int frameCounter;
    /**
     * False runs the reveal phase of drawSequence, which sets it back to true when the reveal
     * ends.
     */
    public static boolean drawTerrain;
    // marker flag for the first bar
    private static boolean hasTypeOneMarker;
    // marker flag for the second bar
    private static boolean hasTypeTwoMarker;
    /**
     * Colours of the moving highlight on kind 1 bars; paletteSecondary serves every other kind.
     * With four entries, drawn as three 2 px stripes and one 1 px stripe, the highlight is 7 px
     * wide.
     */
    private static int[] palettePrimary;
    private static int[] paletteSecondary;
    /**
    * Number of round pips drawn per side; zero or less draws none.
    */
    // round count!
    public static byte roundCount;
    /**
     * Width passed to the panel that drawEntry draws.
     */
    public static int minHeight;
    /**
    * Shifts only the three count icons and their text, not the bars.
    */
    // base draw point x
    public static int baseX;
    /**
     * Calls for which drawEntry keeps its strip in. drawEntry counts it down and slides the strip
     * out once it reaches 0.
     */
    public static int scrollOffset;
    /**
     * Vertical slide of the drawEntry strip, from -25 (moved 25 px up) to 0. When no bubble is
     * shown, renderHud also moves its rows down by padding + 25.
     */
    private static int padding;
    public static int scrollRow;
    /**
     * pendingIndex and canSelect hold the frame and the direction of the back-and-forth cursor
     * animation in drawCursor.
     */
    private static int pendingIndex;
    private static boolean canSelect;
    /**
     * Ten rows of three colours for drawBar kinds 102, 104 and 106, picked by colorKey / 10. Entry
     * 0 fills the bar, entry 1 is the background, and entry 2 replaces the fill while a low bar
     * flashes.
     */
    private static int[][] colorTable;
    /**
     * Offsets of the moving highlight in drawBar: scrollMin for kind 1, scrollMax for other kinds.
     * Every animated drawBar call moves its offset by 2.
     */
    private static int scrollMin;
    private static int scrollMax;
    /**
     * Updates left before update may send another entity request; it is set to 20 after each
     * request.
     */
    private int moveDelay;
    private int pathTargetX;
    private int dragState;
    /**
     * Set when the picked target passed shouldAlert. It keeps the pending path from unpausing and
     * from clearing the input handler.
     */
    private boolean dragging;
    /**
     * Sprites that findNearest offers as a pick list; drawCandidates draws them and update
     * hit-tests them.
     */
    public static ItemList candidateList;
    /**
     * Pick radius used by findNearest.
     */
    private int bestDistance;
    /**
     * Slide of the info bubble, from 0 up to PageListPanel.panelHeight + 3. drawActiveItem and
     * renderHud use it as a vertical offset.
     */
    private static int bubbleX;
    /**
     * Ticks the current info bubble has been shown.
     */
    private static int bubbleY;
    /**
     * Slide step in pixels per tick (maxRounds) and lifetime in ticks (maxEnergy) of the info
     * bubble in updateActiveItem.
     */
    private static int maxRounds;
    private static int maxEnergy;
    public static ChatEntry activeItem;
    /**
     * hoverSlot, rightIcon and centerIcon are the three message rows that renderHud stacks. They
     * are filled from infoLabelC by type: 5, 0, and 1 or 2.
     */
    public static SpeechBubble hoverSlot;
    public static SpeechBubble rightIcon;
    public static SpeechBubble centerIcon;
    /**
     * Footer message box. showMessage rewrites it, and renderHud draws it while it is not
     * finished.
     */
    private static SpeechBubble blankLabel;
    /**
     * Width of the footer box: the text width plus 4.
     */
    private static int footerWidth;
    private static int lastValue;
    /**
     * lastValue and cycleIndex time the frames of an animated icon in the centerIcon row.
     */
    private static int cycleIndex;
    /**
     * Extra y offset of the footer text. It is 20 after showMessage and drops by 2 per
     * updateBubbles call, so the text rises into place.
     */
    private static int cooldown2;
    /**
     * Top-left of the counter button drawn by draw; update hit-tests a 22x22 box at baseY2 - 3.
     */
    public static int baseX2;
    public static int baseY2;
    private static int badgeX;
    private static int badgeY;
    /**
     * Position of the auto toggle: its indicator is drawn here and a tap here calls onAction(6).
     */
    public static int cancelX;
    public static int bottomEdge;
    /**
     * Toggled by onAction(6). When false, draw shows indicator frame 0 and does not blink.
     */
    public static boolean blinkEnabled;
    /**
     * Bobbing offsets of the counter button (counterSprite) and of bar icon 5 (alertSprite).
     */
    private static Flicker counterSprite;
    private static Flicker alertSprite;
    /**
     * Y position (menuScrollA) and per-tick velocity (menuScrollB) of the region title box
     * animated by tick.
     */
    private static int menuScrollA;
    private static int menuScrollB;
    /**
     * Tick counter of the region title, stopped at -1 by tick. cameraY is used as the width of the
     * title box.
     */
    public static int cameraX;
    public static int cameraY;
    /**
     * Value (gaugeWidth) and maximum (gaugeY) of the small top-right gauge; a negative gaugeY
     * hides it.
     */
    public static int gaugeWidth;
    public static int gaugeY;
    /**
     * Width of the default status box in drawStatus (bannerHeight); bannerPadding sets the label
     * offsets through /5 and /2.
     */
    private static int bannerHeight;
    private static int bannerPadding;
    public static String messageText;
    /**
     * 1 makes drawStatus use the second banner images and the 0/0 label styles.
     */
    public static int layoutMode;
    /**
     * Left x of the candidate list panels (clickX) and its slide speed (clickY), both animated by
     * tickIconOffset.
     */
    private static int clickX;
    private static int clickY;
    /**
     * Ticks the candidate list stays in. findNearest sets it to 80 and tickIconOffset lowers it
     * each call; drawCandidates draws while it is above -5.
     */
    public static int activeTab;
    /**
     * Items shown in the side panel by drawItemList.
     */
    public static ItemList activeLabel;
    /**
     * Slide offset of the side panel, from 0 (open) to 75 (closed). drawItemList uses x =
     * screenWidth - 70 + energy, so 75 puts the panel 5 px past the right edge.
     */
    private byte energy;
    /**
     * Step of the side panel slide: +5 when opening from 0, -5 when closing from 75.
     */
    private byte fontSize;
    private boolean shouldRedraw;
    /**
     * lastTick and frameIndex time the frames of animated icons in drawItemList.
     */
    private int lastTick;
    private int frameIndex;
    /**
     * Ticks since setIconType; tick uses it to time the slide-in and slide-out of the centre icon.
     */
    private static int lastTick2;
    /**
     * Current swap frame, 0 at rest. onAction(2) starts it at 1 and drawSlotButtons advances it.
     */
    private int animFrame;
    /**
     * Path returned by findPath, waiting to be handed to the hero when cursorX2 reaches 1.
     */
    private short[] cursorFrames;
    private int pathTargetY;
    private static int slotWidth;

    static {
        // Every position table is created here filled with zeros. initLayout and layoutHud write
        // the real values, so controls drawn before layout all sit at the origin.
        baseOffsets = new int[6][2];
        extraSlotPositions = new int[6][2];
        mirrorPositions = new int[6][2];
        movePoints = new int[4][2];
        barPositions = new int[6][2];
        barSizes = new int[6][2];
        endCoords = new int[6][2];
        explosionPoints = new int[12][2];
        slotIds = new int[]{1, 3, 5, 7, 9, 0};
        slotData = new short[][]{{1, 1}, {3, 1}, {1, 1}, {5, 1}, {0, 1}, {5, 1}, {2, 1}, {4, 1}, {2, 1}};
        dragRadius = 30;
        actionCooldown = 0;
        cursorX = 285;
        panelHeight = 50;
        labelWidth = 28;
        baseY = 50;
        controlMode = 1;
        iconType = -1;
        initialized = true;
        dropList = new ItemList((byte) 0);
        infoLabelB = new ItemList((byte) 0);
        infoLabelC = new ItemList((byte) 0);
        activeItems = new ItemList((byte) 0);
        leftPanel = new Panel();
        rightPanel = new Panel();
        footerCentered = false;
        dirty = true;
        short[][] elementIconIds = {{227}, {228, 229}, {230, 231}, {232, 234}, {235, 236}, {237, 238}, {239, 240},
                {241}, {242}, {243, 244}};
        String[] elementNames = {"Cau su", "L\u1eeda", "B\u0103ng", "Kh\u00f3i", "C\u00e1t", "S\u00e9t",
                "Nham th\u1ea1ch", "Chim \u01b0ng", "B\u00e1o \u0111\u00f3m", "Ch\u1ea5n thi\u00ean"};
        cooldown = 0;
        terrainCount = 17;
        hoverIndex = -1;
        drawTerrain = true;
        hasTypeOneMarker = false;
        hasTypeTwoMarker = false;
        palettePrimary = new int[]{-1365437, -1161637, -104071, -1365437};
        paletteSecondary = new int[]{-13983020, -13649947, -9712641, -13983020};
        roundCount = -1;
        minHeight = 145;
        baseX = 5;
        scrollOffset = 0;
        pendingIndex = 0;
        canSelect = true;
        colorTable = new int[][]{{-3145696, -11523546, -3107426}, {-9591036, -14338047, -4269175},
                {-4979594, -11468235, -3172933}, {-2131196, -11194622, -2307921}, {-9466447, -16636335, -5192226},
                {-16559697, -16627423, -6175055}, {-2051582, -11187943, -2305104}, {-16469814, -16626343, -5386284},
                {-4258801, -11730426, -3166287}, {-13105720, -15465912, -5595443}};
        scrollMin = 0;
        scrollMax = 0;
        candidateList = new ItemList((byte) 0);
        bubbleX = 0;
        bubbleY = 0;
        maxRounds = 6;
        maxEnergy = 100;
        activeItem = null;
        hoverSlot = null;
        rightIcon = null;
        centerIcon = null;
        // Created here so that showMessage always has a box to write into.
        blankLabel = new SpeechBubble("", (byte) 10);
        footerWidth = 0;
        lastValue = 0;
        cycleIndex = 0;
        cooldown2 = 0;
        blinkEnabled = true;
        counterSprite = new Flicker();
        alertSprite = new Flicker();
        menuScrollA = 0;
        menuScrollB = 0;
        gaugeWidth = -1;
        gaugeY = -1;
        bannerHeight = 60;
        bannerPadding = 20;
        messageText = "";
        layoutMode = 0;
        activeTab = 0;
        activeLabel = new ItemList((byte) 0);
        lastTick2 = 0;
    }

    public HudRenderer() {
        int[] directionIndex = {2, 0, 3, 1};
        this.pathDirection = 0;
        this.extraMargin = 0;
        this.moveDelay = 0;
        this.dragging = false;
        short[] skillIconIds = {-1, 687, 688, 689, 690};
        String[] skillNames = {"causu 1", "l\u1eeda 1", "l\u1eeda 2", "b\u0103ng 1", "b\u0103ng 2", "kh\u00f3i 1",
                "kh\u00f3i 2", "c\u00e1t 1", "c\u00e1t 2", "s\u00e9t 1", "s\u00e9t 2", "nham 1", "nham 2", "chim 1",
                "b\u00e1o 1", "ch\u1ea5n thi\u00ean 1", "ch\u1ea5n thi\u00ean 2", "dao 1", "dao 2", "s\u00e1p 2",
                "s\u00e1p 1", "kilo 1"};
        // Pick radius for findNearest: a sprite counts as hit when its distance to the tapped
        // point is at most 40.
        this.bestDistance = 40;
        // The side panel starts closed (75) and its edge tab visible; drawControls shows the full
        // HUD only once energy is back at 75.
        this.energy = 75;
        this.lastTick = 0;
        this.frameIndex = 0;
    }

    public final void initLayout() {
        // Without a pointer, controlMode is forced to 0 here; nothing in this method sets it back
        // to 1.
        if (!GameBootstrap.pointerEnabled) {
            controlMode = 0;
        }
        // Five frames for the slot swap; onAction(2) scales endCoords by this count.
        animFrames = 5;
        // bottomY is read by drawPrompt as the y of the player's prompt menu.
        bottomY = RenderCanvas.screenWidth - 56;
        rowHeight = 20;
        baseX2 = 38;
        cancelX = RenderCanvas.screenWidth - 29;
        bottomEdge = RenderCanvas.screenHeight - 170;
        if (!GameBootstrap.pointerEnabled) {
            baseX2 = 35;
        }
        baseY2 = 50;
        panelWidth = 120;
        if (RenderCanvas.screenWidth > 330) {
            panelWidth = 140;
        }
        // panelWidth ends between 100 and the room left after both counter columns. With
        // screenWidth 240 and baseX2 38 the cap is 240 - 116 = 124, so 120 stays. With screenWidth
        // 176 and baseX2 35 the cap is 66, and the floor lifts it back to 100.
        if (panelWidth > RenderCanvas.screenWidth - ((baseX2 << 1) + 40)) {
            panelWidth = RenderCanvas.screenWidth - ((baseX2 << 1) + 40);
        }
        if (panelWidth < 100) {
            panelWidth = 100;
        }
        if (!GameBootstrap.pointerEnabled) {
            badgeX = 5;
            badgeY = 50;
        }
        // The message rows are centred on wide screens. On narrow ones, when their left edge would
        // fall below 92, they move to the right edge and down to y 48, and footerCentered makes
        // renderHud right-align the footer box as well. Example: halfWidth 120 and panelWidth 120
        // give 60, so panelY becomes 240 - 120 - 3 = 117.
        if (RenderCanvas.screenWidth >= 320) {
            baseY = 3;
            panelY = RenderCanvas.halfWidth - panelWidth / 2;
        } else {
            panelY = RenderCanvas.halfWidth - panelWidth / 2;
            baseY = 3;
            if (panelY < 92) {
                baseY = 48;
                panelY = RenderCanvas.screenWidth - panelWidth - 3;
                footerCentered = true;
            }
        }
        if (GameBootstrap.compactLayout) {
            extraMargin = 10;
        }
        // Compact layout lifts the counter button and the message rows by 10 px.
        // updateBottomOffsets later recomputes baseY2 with the same 10 px lift.
        baseY2 -= extraMargin;
        baseY -= extraMargin;
        // Default bottom of the speech bubble stack; layoutBars overwrites it for control modes 0
        // and 1.
        footerY = RenderCanvas.screenHeight - 50;
        if (GameBootstrap.pointerEnabled) {
            labelWidth = 32;
            anchorX = 55;
            anchorY = RenderCanvas.screenHeight - 55;
            sprites = new Sprite[2];
            for (int i = 0; i < sprites.length; i++) {
                sprites[i] = Sprite.load(new StringBuffer().append("/point/move_").append(i).append(".png").toString());
            }
            // Four points around the pad anchor: left and right first, then up and down.
            for (int i = 0; i < movePoints.length; i++) {
                // With dragRadius 30, entries 0 and 1 sit at anchorX - 30 and anchorX + 30, and
                // entries 2 and 3 at anchorY - 30 and anchorY + 30.
                movePoints[i][0] = anchorX + ((i < 2) ? (-dragRadius + (
                                                                        dragRadius << 1) * (i % 2)) : 0);
                movePoints[i][1] = anchorY + ((i > 1) ? (-dragRadius + (
                                                                        dragRadius << 1) * (i % 2)) : 0);
            }
            buttonSprites = new Sprite[3];
            for (int i = 0; i < buttonSprites.length; i++) {
                buttonSprites[i] = Sprite.load(new StringBuffer().append("/point/fire_").append(i).append(".png").toString());
            }
            // barPositions is filled only when a pointer is present. Otherwise it stays zero,
            // apart from the y values that updateBottomOffsets writes.
            barPositions[0][0] = 3;
            barPositions[0][1] = 3;
            barPositions[1][0] = 4;
            barPositions[1][1] = 46;
            barPositions[2][0] = RenderCanvas.screenWidth - 30;
            barPositions[2][1] = RenderCanvas.screenHeight - 30;
            barPositions[3][0] = RenderCanvas.screenWidth - 30;
            barPositions[3][1] = RenderCanvas.screenHeight - 145;
            barPositions[4][0] = -2;
            barPositions[4][1] = RenderCanvas.screenHeight / 2 - 20;
            barPositions[5][0] = 66;
            barPositions[5][1] = 45;
            // layoutHud places the slots, and only then does applyDebugOffsets reset and shift the
            // bar x values and baseX2. Neither call reads what the other writes.
            layoutHud();
            applyDebugOffsets();
            // Icon 0 gets a fixed 92x45 hit box. update still hit-tests it even though
            // drawControls never draws it. The other icons take the sheet width and half its
            // height.
            iconSprites = new Sprite[6];
            for (int i = 0; i < iconSprites.length; i++) {
                iconSprites[i] = Sprite.load(new StringBuffer().append("/point/other_").append(i).append(".png").toString());
                if (i == 0) {
                    barSizes[i][0] = 92;
                    barSizes[i][1] = 45;
                } else {
                    barSizes[i][0] = iconSprites[i].width;
                    barSizes[i][1] = iconSprites[i].height
                                     / 2;
                }
            }
            // Sixteen 30x30 quick menu tiles for ScrollMenu, loaded only with a pointer.
            ScrollMenu.sprites3 = new TileGrid[16];
            for (int i = 0; i < ScrollMenu.sprites3.length; i++) {
                ScrollMenu.sprites3[i] = new TileGrid(Sprite.load(new StringBuffer().append("/point/quick_").append(i).append(".png").toString()),
                                                      30, 30);
            }
            ScrollMenu.tileImage = Sprite.load("/point/nenmenu.png");
            ScrollMenu.cursorImage = Sprite.load("/point/tamgiac.png");
        }
        // Runs in this order whatever the pointer mode. layoutBars sets the y of bar icons 2 and
        // 3, bottomEdge and footerY for the current controlMode, and updateBottomOffsets applies
        // the BattleScene.errorCode shift to the top icons and the counter button.
        updateFooterPosition();
        layoutBars();
        updateBottomOffsets();
    }

    /**
     * Resets bar icons 0, 4 and 5 and the counter button to their normal x, then in debug mode
     * moves them right: 5 px for three of them and from -2 to 30 for icon 4. Calling it again
     * gives the same result.
     */
    public static void applyDebugOffsets() {
        barPositions[4][0] = -2;
        barPositions[0][0] = 3;
        barPositions[5][0] = 66;
        baseX2 = 38;
        if (GameBootstrap.debugMode) {
            barPositions[4][0] = 30;
            barPositions[0][0] = 8;
            barPositions[5][0] = 71;
            baseX2 = 43;
        }
    }

    public static void updateFooterPosition() {
        // bottomRowY is read as an x coordinate and bottomRowX as a y by drawPanel and drawStatus.
        // Example: on a 240 px screen, below 280, the scoreboard centre moves to x 188 and y 72 +
        // errorCode.
        bottomRowY = RenderCanvas.halfWidth;
        bottomRowX = 34 + BattleScene.errorCode;
        if (RenderCanvas.screenWidth < 280) {
            bottomRowY = RenderCanvas.screenWidth - 52;
            bottomRowX = 72 + BattleScene.errorCode;
        }
    }

    public static void updateBottomOffsets() {
        // BattleScene.errorCode is added as a vertical shift to the top-left icons and the counter
        // button; run this again whenever that value changes.
        barPositions[0][1] = 3 + BattleScene.errorCode;
        barPositions[1][1] = 46 + BattleScene.errorCode;
        barPositions[5][1] = 45 + BattleScene.errorCode;
        baseY2 = 50 + BattleScene.errorCode;
        if (GameBootstrap.compactLayout) {
            baseY2 -= 10;
        }
    }

    /**
     * Draws the whole HUD: the control half (pad, slots, bar icons), then the status half (gauges,
     * banners, panels).
     */
    public final void render(GraphicsPainter c) {
        // Status is drawn second, so its banners and rows cover any control they overlap.
        drawControls(c);
        drawStatus(c);
    }

    public final void drawControls(GraphicsPainter c) {
        // While the label list is non-empty and energy is below 75 in touch mode, only the
        // energy display is drawn and the rest of the HUD is skipped.
        if (GameBootstrap.pointerEnabled && energy < 75 && activeLabel != null && activeLabel.size() > 0) {
            drawItemList(c);
            return;
        }
        // Hero mode 4 hides the pad, the slots and the sequence strip; the bar icons below are
        // still drawn.
        if (BattleScene.defaultSlot != null && BattleScene.defaultSlot.mode != 4) {
            if (GameBootstrap.pointerEnabled && controlMode == 0) {
                c.drawSprite(sprites[0], anchorX, anchorY, 3);
                for (int i = 0; i < 4; i++) {
                    // A pad arrow lights only while actionCooldown runs and heldKey equals its
                    // code, which is up to three updates after the press.
                    if (actionCooldown > 0 && directionOrder[i] == heldKey) {
                        drawMoveMarker(c, i);
                    }
                }
            }
            // With a valid camera rig, no cooldown and no pause, only the trade icon is drawn at
            // slot 2. The icon loads on the first such call and is drawn from the next one on.
            if (GameBootstrap.cameraRig.isValid() && cooldown <= 0 && !AlertDispatcher.paused) {
                if (controlMode == 0 && GameBootstrap.pointerEnabled && BattleScene.activePlayer != null) {
                    // The trade icon is loaded lazily on the first pass and drawn on later ones
                    if (PanelRenderer.styleTen == null)
                        PanelRenderer.styleTen = Sprite.loadSprite("/interface/icontrade.png");
                    else
                        c.drawSprite(PanelRenderer.styleTen, baseOffsets[2][0], baseOffsets[2][1], 3);
                }
            } else {
                // Every other case shows the slots. This is the only place cooldown counts down,
                // once per drawControls call.
                if (cooldown > 0)
                    cooldown--;
                if (BattleScene.doubleClickTimer <= 0) {
                    for (int i = 0; i < baseOffsets.length; i++) {
                        // Slot position moves from its base offset towards its end offset by animFrame percent
                        int i1 = baseOffsets[i][0] + endCoords[i][0] * animFrame / 100;
                        int i2 = baseOffsets[i][1] + endCoords[i][1] * animFrame / 100;
                        // Numeric labels appear only at rest without pointer control. They are
                        // centred on the slot using half the label width plus 9.
                        if (animFrame == 0 && !GameBootstrap.pointerEnabled)
                            Fonts.defaultFont.drawString(c, new StringBuffer().append(slotIds[i]).toString(), baseOffsets[i][0] - labelWidth / 2 + 9, baseOffsets[i][1], 0);
                        CellSlot c1 = AlertDispatcher.cellGrid[AlertDispatcher.currentSlot][i];
                        boolean z = false;
                        // Slot 2 shows the selection cursor instead of its item whenever the
                        // camera rig is valid or the hero would not alert on the active player.
                        if (i == 2 && (GameBootstrap.cameraRig.isValid() ? true : !BattleScene.defaultSlot.shouldAlert(BattleScene.activePlayer)))
                            z = true;
                        // While paused, each slot shows only its empty frame, with no item.
                        if (AlertDispatcher.paused)
                            c.drawSprite(PanelRenderer.styleTwo, i1, i2, 3);
                        else if (GameBootstrap.pointerEnabled) {
                            int i3 = 0;
                            // The pressed row of the button sheet (source y 50) is used while this
                            // slot's code is held.
                            if (actionCooldown > 0 && heldKey == slotIds[i])
                                i3 = 1;
                            drawSlot(c, c1, i1, i2, z);
                            // The button frame is drawn over a slot only when the slot is empty,
                            // has quantity 0 or shows the cursor, so a filled slot shows just its
                            // item.
                            if (c1.item == null || c1.item.quantity == 0 || z) {
                                if (i == 2 && controlMode == 0)
                                    c.drawRegion(buttonSprites[1], 0, i3 * 50, 50, 50, 0, i1, i2, 3);
                                else
                                    c.drawRegion(buttonSprites[0], 0, i3 * 50, 50, 50, 0, i1, i2, 3);
                            }
                        } else {
                            drawSlot(c, c1, i1, i2, z);
                            c.drawSprite(PanelRenderer.styleTwo, i1, i2, 3);
                        }
                    }
                    if (!GameBootstrap.cameraRig.isValid() && GameBootstrap.pointerEnabled && BattleScene.fullscreen) {
                        for (int i = 0; i < extraSlotPositions.length; i++) {
                            int i1 = extraSlotPositions[i][0];
                            int i2 = extraSlotPositions[i][1];
                            if (GameBootstrap.pointerEnabled) {
                                int i3 = 0;
                                // Extra slots use codes 200 + i, the same codes update sets when
                                // one is tapped.
                                if (actionCooldown > 0 && heldKey == i + 200)
                                    i3 = 1;
                                CellSlot c1;
                                if ((c1 = AlertDispatcher.slotRow[i]) != null) {
                                    drawSlot(c, c1, i1, i2, false);
                                    c.drawRegion(buttonSprites[2], 0, i3 * 50, 50, 50, 0, i1, i2, 3);
                                }
                            }
                        }
                    }
                }
                // The sequence strip is drawn only while AlertDispatcher.itemIds holds entries;
                // drawSequence's reveal phase sets it to null when done.
                if (AlertDispatcher.itemIds != null && AlertDispatcher.itemIds.length > 0 && !AlertDispatcher.paused && !GameBootstrap.cameraRig.isValid())
                    drawSequence(c);
            }
        }
        if (GameBootstrap.pointerEnabled) {
            for (int i = 0; i < barPositions.length; i++)
                if (i != 0 && (i != 2 || !GameBootstrap.cameraRig.isValid() || cooldown > 0) && (i != 5 || BattleScene.defaultSlot.building != null)) {
                    int i1 = 0;
                    if (actionCooldown > 0 && heldKey == i + 100)
                        i1 = 1;
                    if (BattleScene.defaultSlot.mode != 4 || i != 2) {
                        int i2 = barPositions[i][0];
                        int i3 = barPositions[i][1];
                        if (i == 5 && MenuWindow.pendingRefresh) {
                            // While MenuWindow.pendingRefresh is set, icon 5 bobs by
                            // alertSprite.offset and its overlay shows for 5 of every 10
                            // columnCount values.
                            c.drawRegion(iconSprites[i], 0, i1 * barSizes[i][1], barSizes[i][0], barSizes[i][1], 0, i2, i3 + alertSprite.offset, 0);
                            // Blink the overlay icon
                            if (GameBootstrap.columnCount % 10 < 5)
                                c.drawSprite(PageListPanel.iconImage, i2, i3 + 3 + alertSprite.offset, 0);
                        } else
                            c.drawRegion(iconSprites[i], 0, i1 * barSizes[i][1], barSizes[i][0], barSizes[i][1], 0, i2, i3, 0);
                    }
                }
        }
        // The side panel tab, and without a pointer the side panel list itself, are drawn only
        // while the animator is the current mode.
        if (GameBootstrap.currentMode == GameBootstrap.animator) {
            drawFrame(c);
            if (!GameBootstrap.pointerEnabled)
                drawItemList(c);
        }
        // drawSlotButtons both draws the incoming slots and advances animFrame, so the swap moves
        // one frame per drawControls call.
        if (animFrame > 0)
            drawSlotButtons(c);
    }

    public static void renderItems(GraphicsPainter c) {
        if (items == null)
            return;
        // The vertical list starts at y 9 + errorCode, with rows 12 px apart and the icon at x
        // 102. The horizontal list, used while idle tracking, puts cells 28 px apart from x 12 on
        // one row.
        int i = 9 + BattleScene.errorCode;
        if (BattleScene.idleTracking) {
            // Horizontal layout
            int i1 = baseY2 + 22 + BattleScene.errorCode;
            for (int i2 = 0; i2 < items.length; i2++) {
                if (items[i2] == null)
                    return;
                c.drawSprite(PanelRenderer.styleTwentyTwo, 22 + i2 * 28, i1, 3);
                items[i2].drawIcon(c, 12 + i2 * 28, i1, 11, 0);
                PanelRenderer.drawText(c, new StringBuffer().append(items[i2].count).toString(), 25 + i2 * 28, i1 - 5, 2, (int) items[i2].subValue);
            }
            return;
        }
        // Vertical layout
        for (int i1 = 0; i1 < items.length; i1++) {
            if (items[i1] == null)
                return;
            c.drawSprite(PanelRenderer.styleTwentyTwo, 112, i + 12 * i1, 3);
            items[i1].drawIcon(c, 102, i + 12 * i1, 11, 0);
            PanelRenderer.drawText(c, new StringBuffer().append(items[i1].count).toString(), 115, i + 12 * i1 - 5, 2, (int) items[i1].subValue);
        }
    }

    /**
     * Cuts one arrow from sprites[1]. The horizontal arrows are 38x34 regions at source x 0 and 63
     * on row 34; the vertical ones are 34x38 regions at column 34, rows 0 and 63. Any index other
     * than 0 to 3 draws nothing.
     */
    public static void drawMoveMarker(GraphicsPainter c, int index) {
        if(index == 0) {
            c.drawRegion(sprites[1], 0, 34, 38, 34, 0, movePoints[index][0], movePoints[index][1], 3);
        } else if(index == 1) {
            c.drawRegion(sprites[1], 63, 34, 38, 34, 0, movePoints[index][0], movePoints[index][1], 3);
        } else if(index == 2) {
            c.drawRegion(sprites[1], 34, 0, 34, 38, 0, movePoints[index][0], movePoints[index][1], 3);
        } else if(index == 3) {
            c.drawRegion(sprites[1], 34, 63, 34, 38, 0, movePoints[index][0], movePoints[index][1], 3);
        }

    }

    /**
     * Units with tileFlags 1 get bars on the left, units with 2 get mirrored bars on the right,
     * and the rest are skipped. Each unit's rows sit 30 px apart by terrainType. The border grid
     * loads on the first such unit and is drawn from the next one on.
     */
    public static void drawUnitStatus(GraphicsPainter c) {
        int right = RenderCanvas.screenWidth - 20;
        for(int i = 0; i < BattleScene.units.size(); ++i) {
            Sprite3 unit = (Sprite3) BattleScene.units.get(i);
            if(unit.tileFlags == 1) {
                drawBar(c, (byte)1, unit.baseEnergy, unit.currentHp, 27, 15 + unit.terrainType * 30 - 8, 0, 9, 66, 0, false, unit.energy, false, 0);
                drawBar(c, (byte)2, unit.marginLeft, unit.currentMaxHp, 27, 15 + unit.terrainType * 30 + 11 - 8, 0, 9, 66, 0, false, 0, false, 0);
                if(PanelRenderer.iconEight == null) {
                    PanelRenderer.iconEight = new TileGrid(Sprite.load("/interface/border.png"), 26, 26);
                } else {
                    PanelRenderer.iconEight.drawVertical(0, 18, 15 + unit.terrainType * 30 + 2, 0, 3, c);
                }

                unit.drawStatus(c, 18, 15 + unit.terrainType * 30 - 2, 2);
                Fonts.defaultFont.drawString(c, "" + unit.energy2, 26, 15 + unit.terrainType * 30 + 2, 2);
            } else if(unit.tileFlags == 2) {
                // The right bars start at screenWidth - 20 - 73, and flipped makes their fill grow
                // from the right end.
                drawBar(c, (byte)1, unit.baseEnergy, unit.currentHp, right - 7 - 66, 15 + unit.terrainType * 30 - 8, 0, 9, 66, 0, true, unit.energy, false, 0);
                drawBar(c, (byte)2, unit.marginLeft, unit.currentMaxHp, right - 7 - 66, 15 + unit.terrainType * 30 + 11 - 8, 0, 9, 66, 0, true, 0, false, 0);
                if(PanelRenderer.iconEight == null) {
                    PanelRenderer.iconEight = new TileGrid(Sprite.load("/interface/border.png"), 26, 26);
                } else {
                    PanelRenderer.iconEight.drawVertical(0, right + 2, 15 + unit.terrainType * 30 + 2, 0, 3, c);
                }

                unit.drawStatus(c, right + 2, 15 + unit.terrainType * 30 - 2, 0);
                Fonts.defaultFont.drawString(c, "" + unit.energy2, right - 6, 15 + unit.terrainType * 30 + 2, 2);
            }
        }

    }

    /**
     * Draws the item sequence strip in one of three phases. The reveal runs while drawTerrain is
     * false, the fill-in while fadeFrames is positive, and the steady phase otherwise.
     */
    private static void drawSequence(GraphicsPainter c) {
        short[] itemIds;
        int count = (itemIds = AlertDispatcher.itemIds).length;
        int cellSize = terrainCount;
        int baseY = centerY;
        // When a status banner is up, the strip moves down by one cell so the two do not overlap.
        if(isActionAvailable()) {
            baseY += terrainCount;
        }

        // Reveal animation: cells light up one after another, blinking
        if(!drawTerrain) {
            for(int i = 0; i < count; ++i) {
                // Centres the strip on centerX. With 3 cells of 17 px and centerX 160, x = 160 +
                // 17i - 17 - 8 + 8 gives 143, 160 and 177. The first cell takes the left cap
                // (source x 0), the last the right cap (2 * 17), and the others the middle piece.
                int x = centerX + i * cellSize - count / 2 * cellSize - count % 2 * cellSize / 2 + cellSize / 2;
                int srcX = terrainCount;
                if(i == 0) {
                    srcX = 0;
                } else if(i == count - 1) {
                    srcX = terrainCount << 1;
                }

                c.drawRegion(PanelRenderer.styleFifteen, srcX, 0, terrainCount, terrainCount, 0, x - terrainCount / 2, baseY - terrainCount / 2, 0);
                if(i <= hoverIndex && frameCounter % 4 < 2) {
                    c.setColor(-1891261);
                    c.fillRect(x - terrainCount / 2 + 2, baseY - terrainCount / 2 + 2, terrainCount - 4, terrainCount - 4);
                }
            }

            // hoverIndex grows by one cell per call until it passes the last cell, and cells up to
            // it flash 2 of every 4 calls. After count + 6 calls the strip is cleared, which also
            // stops drawControls from calling this method.
            ++frameCounter;
            if(hoverIndex < count) {
                ++hoverIndex;
            }

            if(frameCounter >= count + 6) {
                frameCounter = 0;
                hoverIndex = -1;
                drawTerrain = true;
                AlertDispatcher.itemIds = null;
                AlertDispatcher.selectedA = -1;
            }
            return;
        }

        // Fill-in: each call flashes the cell at hoverIndex and draws the item icons for cells
        // before it. Once hoverIndex passes the count, both counters reset.
        if(fadeFrames > 0) {
            --fadeFrames;

            for(int i = 0; i < count; ++i) {
                int x = centerX + i * cellSize - count / 2 * cellSize - count % 2 * cellSize / 2 + cellSize / 2;
                int srcX = terrainCount;
                if(i == 0) {
                    srcX = 0;
                } else if(i == count - 1) {
                    srcX = terrainCount << 1;
                }

                c.drawRegion(PanelRenderer.styleFifteen, srcX, 0, terrainCount, terrainCount, 0, x - terrainCount / 2, baseY - terrainCount / 2, 0);
                if(i == hoverIndex) {
                    c.setColor(-1);
                    c.fillRect(x - terrainCount / 2, baseY - terrainCount / 2, terrainCount, terrainCount);
                }

                if(i < hoverIndex) {
                    ItemDef.drawIcon(c, x, baseY, itemIds[i], (byte)0);
                }
            }

            if(++hoverIndex > count) {
                fadeFrames = 0;
                hoverIndex = -1;
            }
            return;
        }

        for(int i = 0; i < count; ++i) {
            int x = centerX + i * cellSize - count / 2 * cellSize - count % 2 * cellSize / 2 + cellSize / 2;
            int srcX = terrainCount;
            if(i == 0) {
                srcX = 0;
            } else if(i == count - 1) {
                srcX = terrainCount << 1;
            }

            c.drawRegion(PanelRenderer.styleFifteen, srcX, 0, terrainCount, terrainCount, 0, x - terrainCount / 2, baseY - terrainCount / 2, 0);
            // Steady phase: a cell marked by hoverIndex plays iconNine frames 0 to 3, two calls
            // each, then the mark clears. Cells up to selectedA get the done overlay, and the next
            // cell gets the marker sprite.
            if(i == hoverIndex) {
                PanelRenderer.iconNine.drawVertical(blinkCount / 2, x, baseY, 0, 3, c);
                if(++blinkCount / 2 >= 4) {
                    hoverIndex = -1;
                    blinkCount = 0;
                }
            } else {
                ItemDef.drawIcon(c, x, baseY, itemIds[i], (byte)0);
                if(i <= AlertDispatcher.selectedA) {
                    c.drawRegion(PanelRenderer.styleFour, 0, 0, terrainCount, terrainCount, 0, x - terrainCount / 2, baseY - terrainCount / 2, 0);
                }

                if(i == AlertDispatcher.selectedA + 1) {
                    c.drawSprite(PanelRenderer.styleSixteen, x, baseY, 3);
                }
            }
        }

    }

    private void drawSlotButtons(GraphicsPainter g) {
        for(int i = 0; i < baseOffsets.length; ++i) {
            // the position shifts a little further with every animation frame
            int x = mirrorPositions[i][0] - endCoords[i][0] * animFrame / 100;
            int y = mirrorPositions[i][1] - endCoords[i][1] * animFrame / 100;
            CellSlot slot = AlertDispatcher.cellGrid[AlertDispatcher.currentSlot][i];
            if(GameBootstrap.pointerEnabled) {
                int pressed = 0;
                if(actionCooldown > 0 && heldKey == slotIds[i]) {
                    pressed = 1;
                }

                drawSlot(g, slot, x, y, false);
                if(slot.item == null || slot.item.quantity == 0) {
                    if(i == 2 && controlMode == 0) {
                        g.drawRegion(buttonSprites[1], 0, pressed * 50, 50, 50, 0, x, y, 3);
                    } else {
                        g.drawRegion(buttonSprites[0], 0, pressed * 50, 50, 50, 0, x, y, 3);
                    }
                }
            } else {
                drawSlot(g, slot, x, y, false);
                g.drawSprite(PanelRenderer.styleTwo, x, y, 3);
            }
        }

        // On the fifth frame the animation stops and AlertDispatcher.currentSlot flips between 0
        // and 1, so the other cell row becomes the one at rest.
        ++animFrame;
        if(animFrame >= animFrames) {
            animFrame = 0;
            AlertDispatcher.currentSlot = (byte)(AlertDispatcher.currentSlot == 0?1:0);
        }

    }

    private static void drawSlot(GraphicsPainter g, CellSlot slot, int x, int y, boolean highlighted) {
        if(highlighted) {
            // The cursor frame bobs 0 to 2 px, changing every 5 columnCount values.
            PanelRenderer.selectionCursor.drawGrid(2, x, y - 2 + GameBootstrap.columnCount / 5 % 3, 0, 3, g);
        } else {
            if(slot.item != null) {
                slot.item.draw(g, x, y, slot.item.quantity);
            } else if(slot.cell != null) {
                slot.cell.drawIcon(g, x, y, 20, 0);
            }

            // The number overlay is keyed by the item icon, else by the cell icon, else by -1, and
            // drawn at the slot's top-left corner.
            FloatingNumber.forKey(slot.item != null?(int)slot.item.iconId:slot.cell != null?(int)slot.cell.iconId:-1).draw(g, x - 10, y - 10, 20);
        }

    }

    /**
     * Draws the hero's two bars and the percent line in a stack going down from y. With showFull
     * off there is no background, and x moves 19 px left so the bars start at x - 1.
     */
    public static void drawStatusPanel(GraphicsPainter g, int x, int y, boolean showFull, Fonts font) {
        if(GameBootstrap.debugMode) {
            x += 5;
        }

        Sprite gaugeIcon;
        // The gauge icon and the count shown next to the percent both depend on whether energy2 is
        // exactly 100.
        if(BattleScene.defaultSlot.energy2 == 100) {
            gaugeIcon = angleBarSprite;
        } else {
            gaugeIcon = altSprite;
        }

        if(showFull) {
            if(GameBootstrap.currentMode == GameBootstrap.animator && RegionMap.pathMode == 7) {
                if(infoIcon == null) {
                    infoIcon = Sprite.load("/infonew.png");
                }

                g.drawSprite(infoIcon, x, y, 0);
            } else if(!GameBootstrap.enabled) {
                g.drawSprite(backgroundSprite, x, y, 0);
                g.drawSprite(frameSprite, x + 3, y + 20, 0);
                g.drawRegion(frameSprite, 0, 0, 23, 23, 3, x + 66, y + 2, 0);
            } else {
                g.setColor(-530490);
                g.fillRect(x + 2, y, 88, 45);
            }

            g.drawSprite(gaugeIcon, x + 7, y + 7, 0);
            y += 7;
        } else {
            x -= 19;
        }

        drawBar(g, (byte)1, BattleScene.defaultSlot.baseEnergy, BattleScene.defaultSlot.currentHp, x + 18, y, 0, 9, 66, 0, false, BattleScene.defaultSlot.energy, hasTypeOneMarker, BattleScene.defaultSlot.alpha);
        y += 11;
        drawBar(g, (byte)2, BattleScene.defaultSlot.marginLeft, BattleScene.defaultSlot.currentMaxHp, x + 18, y, 0, 9, 66, 0, false, 0, hasTypeTwoMarker, 0);
        y += 8;
        int barWidth;
        if(BattleScene.defaultSlot.energy2 == 100) {
            // The percent shows shadowColor (or borderColor) in tenths: 457 prints "45,7%". The
            // thin bar below is 45 * 65 / 100 = 29 px of its 65.
            font.drawString(g, (new StringBuffer(String.valueOf(BattleScene.defaultSlot.count))).append(" + ").append(BattleScene.defaultSlot.shadowColor / 10).append(",").append(BattleScene.defaultSlot.shadowColor % 10).append("%").toString(), x + 20, y, 0);
            y += 10;
            barWidth = BattleScene.defaultSlot.shadowColor / 10 * 65 / 100;
        } else {
            font.drawString(g, (new StringBuffer(String.valueOf(BattleScene.defaultSlot.energy2))).append(" + ").append(BattleScene.defaultSlot.borderColor / 10).append(",").append(BattleScene.defaultSlot.borderColor % 10).append("%").toString(), x + 20, y, 0);
            y += 10;
            barWidth = BattleScene.defaultSlot.borderColor / 10 * 65 / 100;
        }

        if(barWidth > 65) {
            barWidth = 65;
        }

        g.setColor(-15519213);
        g.fillRect(x + 18, y, 65, 2);
        if(barWidth > 0) {
            g.setColor(-13263058);
            g.fillRect(x + 18, y, barWidth, 2);
        }

        // tick marks across the bar
        for(int tick = 1; tick < 5; ++tick) {
            g.setColor(-1);
            g.fillRect(x + 18 + tick * 13, y, 1, 2);
        }

    }

    /**
     * Draws a 320 px status strip at (bX, hy): the two hero bars with their icon rows, then three
     * counter icons 45 px apart starting 165 px in, with the clock, menuDepth and menuLimit values
     * beside them.
     */
    public static void drawHud(GraphicsPainter Pgraph, int bX, int hy) {

        Sprite angleSprite;// hud sprite base

        // figure out angle sprite
        if (BattleScene.defaultSlot.energy2 == 100)
            angleSprite = angleBarSprite;
        else
            // angle
            angleSprite = altSprite;

        // draw bar background
        PanelRenderer.drawPanel(Pgraph, bX, hy, 320, 15, (byte) 1, 0x04);

        // draw first angle
        Pgraph.drawRegion(angleSprite, 0, 0, 10, 11, 0, bX + 8, hy + 9, 0x03);

        // draw first bar with conditions
        drawBar(Pgraph, (byte) 1, BattleScene.defaultSlot.baseEnergy,
                  BattleScene.defaultSlot.currentHp, bX + 15, hy + 3, 0, 9, 66, 0,
                  false, BattleScene.defaultSlot.energy, hasTypeOneMarker,
                  BattleScene.defaultSlot.alpha);

        // draw second angle
        Pgraph.drawRegion(angleSprite, 0, 11, 10, 11, 0, bX + 17 + 70, hy + 9,
                  0x03);

        // draw second bar with conditions
        drawBar(Pgraph, (byte) 2, BattleScene.defaultSlot.marginLeft,
                  BattleScene.defaultSlot.currentMaxHp, bX + 15 + 10 + 70, hy + 3,
                  0, 9, 66, 0, false, 0, hasTypeTwoMarker, 0);

        // reset for some various hudcounts
        bX += 165;
        hy += 7;

        // draw hudcount background
        PanelRenderer.iconFifteen.drawVertical(0, bX + baseX +
                  PanelRenderer.iconFifteen.cellWidth / 2 - 3, hy, 0, 3, Pgraph);

        // draw hudcount background
        PanelRenderer.iconFifteen.drawVertical(1, bX + baseX +
                  PanelRenderer.iconFifteen.cellWidth / 2 + 45, hy, 0, 3, Pgraph);

        // draw hudcount background
        PanelRenderer.iconFifteen.drawVertical(7, bX + baseX +
                  PanelRenderer.iconFifteen.cellWidth / 2 + 90, hy, 0, 3, Pgraph);

        if (BattleScene.defaultSlot != null) {
            // draw in hudcount values


            // draw first font slot
            Fonts.defaultFont.drawString(Pgraph, " " +
                      PanelRenderer.formatNumber(AlertDispatcher.clock), bX + baseX +
                      PanelRenderer.iconFifteen.cellWidth - 4, hy - 5, 0);

            // draw second font slot
            Fonts.labelFont.
                      drawString(Pgraph, " " +
                      PanelRenderer.formatNumber(BattleScene.defaultSlot.menuDepth), bX +
                      baseX + PanelRenderer.iconFifteen.cellWidth + 45, hy - 5, 0);

            // draw third font slot
            Fonts.bonusFont.drawString(Pgraph, " " +
                      PanelRenderer.formatNumber(BattleScene.defaultSlot.menuLimit),
                      bX + baseX + PanelRenderer.iconFifteen.cellWidth + 45 + 46, hy - 5,
                      0);
        }
    }

    /**
     * Loads the five round-info images. drawRoundInfo uses 0, 3 and 4, and drawBar kinds 96 to 98
     * cut bar pieces from 1 and 2.
     */
    public static void loadImages() {
        hudImages = new Sprite[5];// load icons
        for (int x = 0; x < hudImages.length; x++)
            hudImages[x] = Sprite.loadSprite("/interface/pvpnew" + x + ".png");
    }

    public static void drawRoundInfo(GraphicsPainter Pgraph, Sprite3 _a,
              Sprite3 _b) {

        // horizontal center
        int hCenter = RenderCanvas.halfWidth;

        // load sprites on first use and skip this frame
        if (hudImages == null) {
            loadImages();
            return;
        }

        // draw middleground
        Pgraph.drawSprite(hudImages[0], hCenter - 84, 30, 0x03);
        // The same middle image is drawn again with transform 2 at the other side, so both halves
        // come from one sprite.
        Pgraph.drawRegion(hudImages[0], 0, 0, 129, 40, 0x02, hCenter + 84, 30,
                  0x03);
        Pgraph.drawSprite(hudImages[4], hCenter, 18, 0x03);

        // draw panel frame
        leftPanel.drawContent(Pgraph, Fonts.defaultFont, hCenter + 1, 13);

        // handle if available
        if (_a != null) {

            // draw left hp bar
            drawBar(Pgraph, _a.energy2 == 100 ? (byte) 0x60 : (byte) 0x62,
                      _a.baseEnergy, _a.currentHp, hCenter - 110, 14, 0, 9, 87, 0,
                      false, _a.energy, true, 0);

            // draw left energy bar
            drawBar(Pgraph, (byte) 0x61, _a.marginLeft, _a.currentMaxHp,
                      hCenter + 5 - 112, 28, 0, 9, 50, 4, false, 0, true, 0);

            // draw first slot
            _a.drawSlot(Pgraph, hCenter - 130, 26, 2);

            // draw first hud count
            if (_a.energy2 < 100)
                PanelRenderer.drawText(Pgraph, String.valueOf(_a.energy2), hCenter -
                          116, 36, (byte) 0);
            else
                PanelRenderer.drawText(Pgraph, String.valueOf(_a.count), hCenter -
                          115, 36, (byte) 0x05);
        }

        // handle if available
        if (_b != null) {

            // draw right hp bar
            drawBar(Pgraph, _b.energy2 == 100 ? (byte) 0x60 : (byte) 0x62,
                      _b.baseEnergy, _b.currentHp, hCenter + 24, 14, 0, 9, 87, 0,
                      true, _b.energy, true, 0);

            // draw right energy bar
            drawBar(Pgraph, (byte) 0x61, _b.marginLeft, _b.currentMaxHp, hCenter +
                      57, 28, 0, 9, 50, 4, true, 0, true, 0);

            // draw second slot
            _b.drawSlot(Pgraph, hCenter + 130, 26, 0);

            // draw second hud count
            if (_b.energy2 < 100)
                PanelRenderer.drawText(Pgraph, String.valueOf(_b.energy2), hCenter +
                          116, 36, (byte) 0);
            else
                PanelRenderer.drawText(Pgraph, String.valueOf(_b.count), hCenter +
                          117, 36, (byte) 0x05);
        }

        // handle if available
        if (roundCount > 0 && _a != null && _b != null) {

            // loop x
            for (int x = 1; x <= roundCount; x++) {

                // draw if win for left side
                if (_a.flagIcon == 0x04) {

                    // draw win for each one
                    Pgraph.drawRegion(hudImages[3], 0, leftPanel.leftCount >= x ? 14 :
                              0, 7, 7, 0, hCenter - 9 - (x << 3), 30, 0x03);

                    // draw win for each one
                    Pgraph.drawRegion(hudImages[3], 0, leftPanel.rightCount >= x ? 7 :
                              0, 7, 7, 0, hCenter + 9 + (x << 3), 30, 0x03);
                } else {

                    // draw win for each one
                    Pgraph.drawRegion(hudImages[3], 0, leftPanel.leftCount >= x ? 14 :
                              0, 7, 7, 0, hCenter + 9 + (x << 3), 30, 0x03);

                    // draw win for each one
                    Pgraph.drawRegion(hudImages[3], 0, leftPanel.rightCount >= x ? 7 :
                              0, 7, 7, 0, hCenter - 9 - (x << 3), 30, 0x03);
                }
            }
        }
    }

    /**
     * Draws one info strip, then moves its slide offset. Mode 0 shows the clock and two counters,
     * mode 1 shows AlertDispatcher values A, B and C, and any other mode only slides.
     */
    public static void drawEntry(GraphicsPainter g, int x, int y, boolean ignoreScroll,
                                 int mode) {
        if (mode == 0) {
            // A strip whose bottom would sit at or above 0 is skipped unless ignoreScroll is set.
            // Example: with y 0 and padding -20 the bottom is at -2, so nothing is drawn.
            if (ignoreScroll || y + padding + 18 > 0) {
                int rowY = y + padding;
                if (ignoreScroll) {
                    rowY = y;
                }
                PanelRenderer.drawPanel(g, x, rowY, minHeight, 18, (byte) 1, 4);
                rowY += 9;
                PanelRenderer.iconFifteen.drawVertical(0,
                        (x + baseX + PanelRenderer.iconFifteen.cellWidth / 2) - 3, rowY, 0,
                        3, g);
                PanelRenderer.iconFifteen.drawVertical(1,
                        x + baseX + PanelRenderer.iconFifteen.cellWidth / 2 + 45, rowY, 0,
                        3, g);
                PanelRenderer.iconFifteen.drawVertical(7,
                        x + baseX + PanelRenderer.iconFifteen.cellWidth / 2 + 90, rowY, 0,
                        3, g);
                if (BattleScene.defaultSlot != null) {
                    Fonts.defaultFont.drawText(g,
                            (new StringBuffer()).append(" ")
                                    .append(PanelRenderer.formatNumber(AlertDispatcher.clock)).toString(),
                            x + baseX + PanelRenderer.iconFifteen.cellWidth - 4, rowY - 5, 0);
                    Fonts.defaultFont.drawText(g,
                            (new StringBuffer()).append(" ").append(PanelRenderer
                                    .formatNumber(BattleScene.defaultSlot.menuDepth)).toString(),
                            x + baseX + PanelRenderer.iconFifteen.cellWidth + 45, rowY - 5, 0);
                    Fonts.boldFont.drawText(g,
                            (new StringBuffer()).append(" ").append(PanelRenderer
                                    .formatNumber(BattleScene.defaultSlot.menuLimit)).toString(),
                            x + baseX + PanelRenderer.iconFifteen.cellWidth + 91, rowY - 5, 0);
                }
            }
        } else if (mode == 1) {
            if (ignoreScroll || y + padding + 18 > 0) {
                int rowY = y + padding;
                if (ignoreScroll) {
                    rowY = y;
                }
                PanelRenderer.drawPanel(g, x, rowY, minHeight, 18, (byte) 1, 3);
                rowY += 9;
                PanelRenderer.iconFifteen.drawVertical(2,
                        x + baseX + PanelRenderer.iconFifteen.cellWidth / 2, rowY, 0, 3, g);
                PanelRenderer.iconFifteen.drawVertical(3,
                        x + baseX + PanelRenderer.iconFifteen.cellWidth / 2 + 45, rowY, 0,
                        3, g);
                PanelRenderer.iconFifteen.drawVertical(4,
                        x + baseX + PanelRenderer.iconFifteen.cellWidth / 2 + 93, rowY, 0,
                        3, g);
                if (BattleScene.defaultSlot != null) {
                    Fonts.defaultFont.drawText(g,
                            (new StringBuffer()).append(" ").append(AlertDispatcher.valueA)
                                    .toString(),
                            x + baseX + PanelRenderer.iconFifteen.cellWidth, rowY - 5,
                            0);
                    Fonts.defaultFont.drawText(g,
                            (new StringBuffer()).append(" ").append(AlertDispatcher.valueB)
                                    .toString(),
                            x + baseX + PanelRenderer.iconFifteen.cellWidth + 45, rowY - 5,
                            0);
                    Fonts.defaultFont.drawText(g,
                            (new StringBuffer()).append(" ").append(AlertDispatcher.valueC)
                                    .toString(),
                            x + baseX + PanelRenderer.iconFifteen.cellWidth + 93, rowY - 5,
                            0);
                }
            }
        }
        // slide the panel in while the timer runs, back out once it has expired
        if (scrollOffset > 0) {
            scrollOffset--;
            if (padding < 0) {
                padding += 5;
                if (padding > 0) {
                    padding = 0;
                    return;
                }
            }
        } else if (padding > -25) {
            padding -= 3;
            if (padding < -25) {
                padding = -25;
            }
        }
    }

    /**
     * Draws the first ten drops whose amount is above zero, packed into consecutive
     * explosionPoints. It also recomputes the two marker flags that drawStatusPanel and drawHud
     * pass as animated; the flags hold until the next call.
     */
    public static void updateMarkers(GraphicsPainter g) {
        hasTypeOneMarker = false;
        hasTypeTwoMarker = false;
        int dest = 0;
        for (int index = 0; index < dropList.size(); index++) {
            if (index < 10) {
                Monster monster;
                if ((monster = (Monster) dropList.get(index)) != null) {
                    if (FloatingNumber.forKey(monster.maxQuantity).value > 0) {
                        if (monster.kind == 4) {
                            if (monster.rankIndex == 1) {
                                hasTypeOneMarker = true;
                            }
                            if (monster.rankIndex == 2) {
                                hasTypeTwoMarker = true;
                            }
                            monster.drawIcon(g, explosionPoints[dest][0],
                                    explosionPoints[dest][1] - 4, 20, -4);
                            FloatingNumber.forKey(monster.maxQuantity)
                                    .draw(g, explosionPoints[dest][0] - 10,
                                            explosionPoints[dest][1] - 10
                                                    - 4,
                                            20);
                        } else if (monster.kind == 9) {
                            monster.drawIcon(g, explosionPoints[dest][0],
                                    explosionPoints[dest][1] - 4, 20, 0);
                            g.drawSprite(PanelRenderer.styleTwentyTwo,
                                    explosionPoints[dest][0], explosionPoints[dest][1] + 10, 3);
                            FloatingNumber floatval = FloatingNumber.forKey(monster.maxQuantity);
                            int of1 = explosionPoints[dest][0] - 11;
                            int labelBaseY = explosionPoints[dest][1] - 1;
                            byte b = monster.tileRow;
                            int labelY = labelBaseY;
                            int labelX = of1;
                            GraphicsPainter gfx = g;
                            FloatingNumber f = floatval;
                            int whole;
                            // values below 1000 are shown as a single decimal, e.g. "0.5"
                            String lbl = ((whole = (floatval.value) / 1000) == 0
                                    ? (new StringBuffer().append("0.").append(((f.value) % 1000)
                                    / 100)).toString() : String.valueOf(whole));
                            (PanelRenderer.selectFontStyle(b)).drawText(gfx, lbl, labelX + 11,
                                    labelY + 11 - 5, 2);
                        }
                        dest++;
                    }
                }
            }
        }
    }

    public static void drawCursor(GraphicsPainter g) {
        if (BattleScene.activePlayer != null) {
            if (BattleScene.activePlayer.mode2 != 0 && BattleScene.activePlayer.mode2 != 1) {
                if (!BattleScene.activePlayer.isInteractive()
                        && !BattleScene.activePlayer.closed) {
                    Sprite3 selector = BattleScene.activePlayer;
                    // A single-frame cursor bobs by columnCount % 5. Otherwise the frame walks up
                    // one step every third columnCount value, then back down: with 4 frames it
                    // runs 0, 1, 2, 3, 2, 1, 0.
                    if (PanelRenderer.iconEleven.slotCount == 1) {
                        g.drawSprite(PanelRenderer.iconEleven.source, selector.posX,
                                selector.posY - selector.halfHeight - selector.baseY
                                        - selector.rightBound - GameBootstrap.columnCount % 5,
                                3);
                    } else {
                        // animate the cursor back and forth through its frames
                        if (canSelect) {
                            if (GameBootstrap.columnCount % 3 == 0) {
                                pendingIndex++;
                            }
                            if (pendingIndex >= PanelRenderer.iconEleven.slotCount - 1) {
                                canSelect = false;
                            }
                        } else {
                            if (GameBootstrap.columnCount % 3 == 0) {
                                pendingIndex--;
                            }
                            if (pendingIndex <= 0) {
                                canSelect = true;
                            }
                        }
                        PanelRenderer.iconEleven.drawVertical(pendingIndex, selector.posX,
                                selector.posY - selector.halfHeight - selector.baseY
                                        - selector.rightBound - 3,
                                0, 3, g);
                    }
                }
            }
        }
    }

    public static void drawPrompt(GraphicsPainter g) {
        if (BattleScene.activePlayer != null
                && !BattleScene.activePlayer.isInteractive()) {
            // The prompt shows when the player has a label or reads code 99. Debug mode lifts it 5
            // px.
            if (BattleScene.activePlayer.label2.length() > 0
                    || BattleScene.activePlayer.readCode() == 99) {
                int actionY = bottomY - 2;
                if (GameBootstrap.debugMode) {
                    actionY -= 5;
                }
                int visibleLimit = 4 + BattleScene.errorCode;
                BattleScene.activePlayer.drawMenu(g, actionY, visibleLimit);
            }
        }
    }

    /**
     * General bar drawer. kind chooses the colours or sprite look; value over max sets the fill
     * (value / 10 for style 1); secondary adds a second marked length; flipped anchors the fill to
     * the right end; animated adds the moving highlight; style picks the label.
     */
    public static void drawBar(GraphicsPainter painter, byte kind, int value, int max, int x, int y, int labelOffset, int height, int width, int style, boolean flipped, int secondary, boolean animated, int colorKey) {
        int displayValue = value;
        if(style == 1) {
            displayValue = value / 10;
        }

        int fgColor = -3145696;
        int bgColor = -11325920;
        // For negative kinds only -2 gets the second colour pair. Their fill always grows from the
        // left, whatever flipped says.
        if(kind < 0) {
            if(FixedTrig.abs(kind) == 2) {
                fgColor = -14512428;
                bgColor = -11970730;
            }
        } else if(kind == 2) {
            fgColor = -14512428;
            bgColor = -11970730;
        } else if(kind == 3) {
            fgColor = -12990179;
            bgColor = -15846905;
        } else if(kind == 99) {
            bgColor = -3145696;
            fgColor = -14644472;
        } else if(kind == 100) {
            bgColor = -14644472;
            fgColor = -13823279;
        } else if(kind == 101) {
            bgColor = -13823279;
            fgColor = -15219243;
        } else if(kind == 102 || kind == 104 || kind == 106) {
            int index;
            // A colorKey outside 0 to 99 falls back to row 0. Below a tenth of max, the fill
            // flashes to the third colour for 2 of every 5 columnCount values.
            if((index = colorKey / 10) < 0 || index >= colorTable.length) {
                index = 0;
            }

            if(value < max / 10 && GameBootstrap.columnCount % 5 < 2) {
                fgColor = colorTable[index][2];
            } else {
                fgColor = colorTable[index][0];
            }

            bgColor = colorTable[index][1];
        } else if(kind == 103) {
            fgColor = -10561537;
            bgColor = -13848338;
            // Kind 103 adds a 1 px frame around the bar before the normal fill.
            painter.setColor(-16755238);
            painter.fillRect(x - 1, y - 1, width + 2, height + 2);
        } else if(kind == 98 || kind == 97 || kind == 96) {
            fgColor = -10561537;
            bgColor = -13848338;
        }

        // Sprite kinds 96 to 98 draw no background rectangle; the sprite pieces below stand in for
        // it.
        if(kind != 98 && kind != 97 && kind != 96) {
            painter.setColor(bgColor);
            painter.fillRect(x, y, width, height);
        }

        if(max > 0 && displayValue > 0) {
            int filled;
            // Above one million, both numbers are divided by 1000 first so displayValue * width
            // stays within int. Example: 30 of 100 over 66 px fills 19 px. A positive value always
            // fills at least 1 px and never more than width.
            if(max > 1000000) {
                filled = displayValue / 1000 * width / (max / 1000);
            } else {
                filled = displayValue * width / max;
            }

            if(filled <= 0) {
                filled = 1;
            } else if(filled > width) {
                filled = width;
            }

            // The secondary length is drawn in colour 0 before the fill, so it shows only where it
            // reaches past the fill. For kinds 98 and 96 it is cut from hudImages[1] at source y 2
            // * height instead.
            if(secondary > 0) {
                int secondFilled;
                if(max > 1000000) {
                    secondFilled = secondary / 1000 * width / (max / 1000);
                } else {
                    secondFilled = secondary * width / max;
                }

                if(secondFilled <= 0) {
                    secondFilled = 1;
                } else if(secondFilled > width) {
                    secondFilled = width;
                }

                if(kind != 98 && kind != 97 && kind != 96) {
                    painter.setColor(0);
                    if(!flipped) {
                        painter.fillRect(x, y, secondFilled, height);
                    } else {
                        painter.fillRect(x + width - secondFilled, y, secondFilled, height);
                    }
                } else if((kind == 98 || kind == 96) && secondFilled > 0) {
                    if(!flipped) {
                        painter.drawRegion(hudImages[1], 0, height + height, secondFilled, height, 0, x, y, 0);
                    } else {
                        painter.drawRegion(hudImages[1], 0, height + height, secondFilled, height, 2, x + (width - secondFilled), y, 0);
                    }
                }
            }

            painter.setColor(fgColor);
            if(kind != 98 && kind != 97 && kind != 96) {
                if(kind < 0) {
                    painter.fillRect(x, y, filled, height);
                } else {
                    if(!flipped) {
                        painter.fillRect(x, y, filled, height);
                    } else {
                        painter.fillRect(x + width - filled, y, filled, height);
                    }

                    // Kind 106 adds a 1 px line along the top edge of the fill.
                    if(kind == 106) {
                        painter.setColor(-656556);
                        if(!flipped) {
                            painter.fillRect(x, y, filled, 1);
                        } else {
                            painter.fillRect(x + width - filled, y, filled, 1);
                        }
                    }
                }

                // The 7 px highlight is drawn only when it fits entirely inside the fill, and it
                // moves 2 px per call. It wraps to 0 once it would pass width. The offset is
                // shared, so the speed per frame grows with the number of animated bars drawn.
                if(animated && displayValue > palettePrimary.length << 1) {
                    if(kind == 1) {
                        if(scrollMin + (palettePrimary.length << 1) - 1 <= filled) {
                            for(int segment = 0; segment < palettePrimary.length; ++segment) {
                                painter.setColor(palettePrimary[segment]);
                                int segmentWidth = 2;
                                if(segment == palettePrimary.length - 1) {
                                    segmentWidth = 1;
                                }

                                painter.fillRect(x + (segment << 1) + scrollMin, y, segmentWidth, height);
                            }
                        }

                        if((scrollMin += 2) + (palettePrimary.length << 1) > width) {
                            scrollMin = 0;
                        }
                    } else {
                        if(scrollMax + (paletteSecondary.length << 1) - 1 <= filled) {
                            for(int segment = 0; segment < paletteSecondary.length; ++segment) {
                                painter.setColor(paletteSecondary[segment]);
                                int segmentWidth = 2;
                                if(segment == paletteSecondary.length - 1) {
                                    segmentWidth = 1;
                                }

                                painter.fillRect(x + (segment << 1) + scrollMax, y, segmentWidth, height);
                            }
                        }

                        if((scrollMax += 2) + (paletteSecondary.length << 1) > width) {
                            scrollMax = 0;
                        }
                    }
                }
            } else {
                // Kinds 96-98 draw the bar from sprites instead of filled rectangles
                int segment = 0;
                int segmentWidth = 1;
                // Kind 96 reads the second row of hudImages[1] (source y height), kind 97 reads
                // hudImages[2], and kind 98 the first row of hudImages[1].
                if(kind == 96) {
                    segment = height;
                }

                if(kind == 97) {
                    segmentWidth = 2;
                }

                if(filled > 0) {
                    if(!flipped) {
                        painter.drawRegion(hudImages[segmentWidth], 0, segment, filled, height, 0, x, y, 0);
                    } else {
                        painter.drawRegion(hudImages[segmentWidth], 0, segment, filled, height, 2, x + (width - filled), y, 0);
                    }
                }
            }
        }

        String maxText = String.valueOf(max);
        String valueText = String.valueOf(value);
        // Label abbreviations: 1,200,000,000 shows "1,2B" and 2,500,000 shows "2,5M". Exactly
        // 1,000,000 fails the M test and prints "1000k", and 150,000 prints "150k". value is
        // shortened only at 100,000 or more.
        if(max >= 1000000000) {
            maxText = (new StringBuffer(String.valueOf(max / 1000000000))).append(",").append(max % 1000000000 / 100000000).append("B").toString();
        } else if(max > 1000000) {
            maxText = (new StringBuffer(String.valueOf(max / 1000000))).append(",").append(max % 1000000 / 100000).append("M").toString();
        } else if(max >= 100000) {
            maxText = (new StringBuffer(String.valueOf(max / 1000))).append("k").toString();
        }

        if(value >= 100000) {
            valueText = (new StringBuffer(String.valueOf(value / 1000))).append("k").toString();
        }

        if(style == 0) {
            // Every style puts the text at y - 1 + labelOffset + (height - 9) / 2, which is y - 1
            // for a 9 px bar. Style 2 moves it 10 px left, and with kind 104 also puts a colour 0
            // box behind it.
            Fonts.defaultFont.drawString(painter, (new StringBuffer(String.valueOf(valueText))).append("/").append(maxText).toString(), x + width / 2, y - 1 + labelOffset + (height - 9) / 2, 2);
        } else if(style == 1) {
            Fonts.defaultFont.drawString(painter, formatNumber(value), x + width / 2, y - 1 + labelOffset + (height - 9) / 2, 2);
        } else if(style == 2) {
            if(kind == 104) {
                int textWidth = Fonts.labelFont.stringWidth((new StringBuffer(String.valueOf(valueText))).append("/").append(maxText).toString()) + 4;
                painter.setColor(0);
                painter.fillRect(x + width / 2 - 10 - textWidth / 2, y - 1 + labelOffset + (height - 9) / 2, textWidth, 11);
            }

            PanelRenderer.drawText(painter, (new StringBuffer(String.valueOf(valueText))).append("/").append(maxText).toString(), x + width / 2 - 10, y - 1 + labelOffset + (height - 9) / 2, (byte)0);
        } else if(style == 3) {
            PanelRenderer.drawText(painter, (new StringBuffer(String.valueOf(valueText))).append("/").append(maxText).toString(), x + width / 2, y - 1 + labelOffset + (height - 9) / 2, (byte)0);
        } else if(style == 4) {
            Fonts.defaultFont.drawString(painter, (new StringBuffer(String.valueOf(valueText))).toString(), x + width / 2, y - 1 + labelOffset + (height - 9) / 2, 2);
        }

    }

    /**
     * Abbreviates a number with a k, M or B suffix, using a comma before the fractional digits.
     * @param val the value to format
     * @return formatted string
     */
    public static String formatNumber(int val) {
        String s = String.valueOf(val);
        if (val >= 1000000000) {
            s = new StringBuffer(String.valueOf(val / 1000000000)).append(",").append(val % 1000000000 / 100000000).append("B").toString();
        } else if (val >= 1000000) {
            // Examples: 1,234,567 gives "1,23M", 2,147,483,647 gives "2,1B", 45,600 gives "45k"
            // and 999 stays "999". Negative values are returned unchanged.
            s = new StringBuffer(String.valueOf(val / 1000000)).append(",").append(val % 1000000 / 100000).append(val % 100000 / 10000).append("M").toString();
        } else if (val >= 1000) {
            s = new StringBuffer(String.valueOf(val / 1000)).append("k").toString();
        }
        return s;
    }

    /**
     * Formats seconds into HH:MM:SS duration; negative input gives "00:00:00".
     * @param sec seconds
     * @return formatted duration string
     */
    public static String formatDuration(int sec) {
        if (sec < 0) {
            return "00:00:00";
        }
        String s = "";
        // Each part is padded to two digits; hours of 100 or more print in full. Example: 3725
        // gives "01:02:05".
        if (sec / 60 / 60 < 10) {
            s = new StringBuffer(String.valueOf(s)).append("0").append(sec / 60 / 60).toString();
        } else {
            s = new StringBuffer(String.valueOf(s)).append(sec / 60 / 60).toString();
        }
        s = new StringBuffer(String.valueOf(s)).append(":").toString();
        if (sec / 60 % 60 < 10) {
            s = new StringBuffer(String.valueOf(s)).append("0").append(sec / 60 % 60).toString();
        } else {
            s = new StringBuffer(String.valueOf(s)).append(sec / 60 % 60).toString();
        }
        s = new StringBuffer(String.valueOf(s)).append(":").toString();
        if (sec % 60 < 10) {
            s = new StringBuffer(String.valueOf(s)).append("0").append(sec % 60).toString();
        } else {
            s = new StringBuffer(String.valueOf(s)).append(sec % 60).toString();
        }
        return s;
    }

    /**
     * Draws a tiled stat bar filled in proportion to val/max, with a "val/max" label.
     * @param g graphics context
     * @param x x position
     * @param y y position
     * @param w total width
     * @param val current value
     * @param max max value
     * @param isMax selects the alternate background color and tile rows
     */
    public static void drawStatBar(GraphicsPainter g, int x, int y, int w, int val, int max, boolean isMax) {
        int bgColor;
        int tileSet;
        if (isMax) {
            bgColor = -1319;
            tileSet = 2;
        } else {
            bgColor = -5204871;
            tileSet = 0;
        }
        if (PanelRenderer.iconThirtyEight == null) {
            PanelRenderer.iconThirtyEight = new TileGrid(Sprite.load("/interface/thong_thao_2.png"), 10, 12);
        }
        g.setColor(bgColor);
        g.fillRect(x - 1, y, w + 2, 12);
        // The bar is built from 10 px tiles, with the last one cropped. For w 45, (w - 1) / 10 =
        // 4, so tiles 0 to 3 are full and tile 4 is cut to 44 % 10 + 1 = 5 px, which makes 45.
        for (int i = 0; i <= (w - 1) / 10; i++) {
            if (i < (w - 1) / 10) {
                PanelRenderer.iconThirtyEight.drawGrid(tileSet, x + i * 10, y, 0, 0, g);
            } else {
                // last segment is cropped to the remaining width
                g.drawRegion(PanelRenderer.iconThirtyEight.source, 0, tileSet * 12, (w - 1) % 10 + 1, 12, 0, x + i * 10, y, 0);
            }
        }
        // max must not be zero, since the fill divides by it. Example: 30 of 100 over 45 px fills
        // 13 px, as one full tile plus 3 px.
        int fill = val * w / max;
        if (fill < 0) {
            fill = 0;
        } else if (fill > w) {
            fill = w;
        }
        if (fill > 0) {
            for (int i = 0; i <= (fill - 1) / 10; i++) {
                if (i < (fill - 1) / 10) {
                    PanelRenderer.iconThirtyEight.drawGrid(tileSet + 1, x + i * 10, y, 0, 0, g);
                } else {
                    g.drawRegion(PanelRenderer.iconThirtyEight.source, 0, 12 + tileSet * 12, (fill - 1) % 10 + 1, 12, 0, x + i * 10, y, 0);
                }
            }
        }
        Fonts.smallFont.drawText(g, new StringBuffer(String.valueOf(val)).append("/").append(max).toString(), x + w / 2, y, 2);
    }

    /**
     * Draws a 100 pixel wide progress bar for cur/max with a "cur/max" label.
     * @param g graphics context
     * @param cur current value
     * @param max max value
     * @param x x position
     * @param y y position
     */
    public static void drawPanel(GraphicsPainter g, int cur, int max, int x, int y) {
        // The fill area is 100 px wide, starting at x - 3 and y + 15. The fill is cur * 100 / max,
        // at least 1 px for any positive cur: 37 of 50 fills 74 px.
        g.setColor(-11775147);
        g.fillRect(x - 5, y + 1 + 15, 104, 10);
        g.fillRect(x - 2, y - 2 + 15, 98, 16);
        g.setColor(-14078674);
        g.fillRect(x - 4, y + 15, 102, 12);
        g.fillRect(x - 4 + 1, y + 14, 100, 1);
        g.fillRect(x - 4 + 1, y + 15 + 12, 100, 1);
        g.setColor(-13749709);
        g.fillRect(x - 4 + 1, y + 15, 100, 12);
        if (max > 0 && cur > 0) {
            int fillw = cur * 100 / max;
            if (fillw <= 0) {
                fillw = 1;
            } else if (fillw > 100) {
                fillw = 100;
            }
            g.setColor(-6437568);
            g.fillRect(x - 4 + 1, y + 15, fillw, 12);
        }
        g.setColor(-14078674);
        // The four single pixels round off the corners of the fill area.
        g.fillRect(x - 3, y + 12 + 3, 1, 1);
        g.fillRect(x - 3, y + 14 + 12, 1, 1);
        g.fillRect(x + 100 - 4, y + 12 + 3, 1, 1);
        g.fillRect(x + 100 - 4, y + 14 + 12, 1, 1);
        Fonts.boldFont.drawText(g, new StringBuffer(String.valueOf(cur)).append("/").append(max).toString(), x + 50 - 3, y + 15, 2);
    }

    /**
     * Input handling for one frame. Each branch checks the tap flag (dragIdle) and, when it acts,
     * clears the flag so later branches skip that tap; press or drag states only set heldKey for
     * the pressed look. The order of the blocks sets which control wins a tap.
     */
    public final void update() {
        if (actionCooldown > 0) {
            actionCooldown--;
        }
        // Candidate rows use the same geometry as drawCandidates: 70 px wide at the right edge,
        // lineHeight + 8 tall from y 60. A tap on a row picks that sprite unless it is disabled,
        // and always ends the tap.
        if (activeTab > 0 && GameBootstrap.dragIdle) {
            int rowSpacing = GameBootstrap.lineHeight + 8;
            for (int row = 0; row < candidateList.size(); row++) {
                if (GameBootstrap.hitTest(RenderCanvas.screenWidth - 70, 60 + rowSpacing * row, 70, rowSpacing)) {
                    GameBootstrap.dragIdle = false;
                    Sprite3 candidate;
                    if ((candidate = (Sprite3) candidateList.get(row)) != null && !candidate.isDisabled()) {
                        BattleScene.activePlayer = candidate;
                        candidate.onSelect();
                        redrawRequested = true;
                        activeTab = 0;
                    }
                    break;
                }
            }
        }
        // Path mode 3 turns off every HUD control and all world taps.
        if (RegionMap.pathMode != 3) {
            HudRenderer self = this;
            // Reset to true every frame. Any button that calls onAction clears it, which skips
            // all world taps, entity moves and both control modes for that frame.
            initialized = true;
            HudRenderer hud = self;
            if (activeLabel != null && activeLabel.size() != 0) {
                // This box matches the edge tab drawn by drawFrame. A tap starts the side panel
                // sliding; a press shows the tab's pressed frame for 3 updates.
                if (GameBootstrap.hitTest(RenderCanvas.screenWidth - 14, RenderCanvas.screenHeight / 2 - 35, 16, 40)) {
                    if (GameBootstrap.dragIdle) {
                        GameBootstrap.dragIdle = false;
                        hud.highlighted = false;
                        hud.shouldRedraw = true;
                    } else if (GameBootstrap.pendingClear || GameBootstrap.dragging) {
                        hud.highlighted = true;
                        hud.flashTimer = 3;
                    }
                }
                // A press or active input while the panel is open (energy 0) starts it closing.
                if ((GameBootstrap.active || GameBootstrap.pendingClear) && hud.energy == 0) {
                    hud.shouldRedraw = true;
                }
                if (hud.flashTimer > 0) {
                    hud.flashTimer--;
                }
                // Slides the panel between 0 and 75 in steps of 5
                if (hud.shouldRedraw) {
                    if (hud.energy == 0) {
                        hud.fontSize = 5;
                    }
                    if (hud.energy == 75) {
                        hud.fontSize = -5;
                    }
                    // Worked run: from 75 the step is -5, so the panel reaches 0 after 15 calls
                    // and stops; from 0 it climbs back to 75 the same way.
                    hud.energy += hud.fontSize;
                    if (hud.energy == 0 || hud.energy == 75) {
                        hud.shouldRedraw = false;
                    }
                    if (hud.fontSize > 0 && hud.energy >= 75) {
                        hud.energy = 75;
                    } else if (hud.fontSize < 0 && hud.energy <= 0) {
                        hud.energy = 0;
                    }
                }
            }
            for (int i = 0; i < barPositions.length; i++) {
                // A tap on a bar icon runs onAction with its index and clears initialized, which
                // skips the slot, world and control-mode handling below for this frame. A press
                // sets heldKey to 100 + i.
                if ((i != 2 || !GameBootstrap.cameraRig.isValid() || cooldown > 0) && (i != 5 || BattleScene.defaultSlot.building != null) && GameBootstrap.hitTest(barPositions[i][0] - 2, barPositions[i][1] - 2, barSizes[i][0] + 4, barSizes[i][1] + 4)) {
                    if (GameBootstrap.dragIdle) {
                        GameBootstrap.dragIdle = false;
                        self.onAction(i);
                        initialized = false;
                        break;
                    }
                    if (GameBootstrap.pendingClear || GameBootstrap.dragging) {
                        heldKey = i + 100;
                        actionCooldown = 3;
                        break;
                    }
                }
            }
            // The counter button runs onAction(7) on a tap; a press sets code 106, which draw
            // shows as the pressed frame.
            if (GameBootstrap.hitTest(baseX2, baseY2 - 3, 22, 22)) {
                if (GameBootstrap.dragIdle) {
                    GameBootstrap.dragIdle = false;
                    self.onAction(7);
                    initialized = false;
                } else if (GameBootstrap.pendingClear || GameBootstrap.dragging) {
                    heldKey = 106;
                    actionCooldown = 3;
                }
            }
            // The auto toggle reacts to taps only and has no pressed look.
            if (GameBootstrap.hitTest(cancelX, bottomEdge - 3, 22, 22) && GameBootstrap.dragIdle) {
                GameBootstrap.dragIdle = false;
                self.onAction(6);
                initialized = false;
            }
            // Run every frame so the scoreboard follows changes to BattleScene.errorCode.
            updateFooterPosition();
            // A tap on the first name tag's place (drawCandidates) reselects the active player, also
            // once the tag has slid out or the player was chosen before; only for mode2 0 or 2.
            if (GameBootstrap.isDragIdleIn(RenderCanvas.screenWidth - 70, 60, 70, GameBootstrap.lineHeight + 8) && BattleScene.activePlayer != null && (BattleScene.activePlayer.mode2 == 0 || BattleScene.activePlayer.mode2 == 2)) {
                GameBootstrap.dragIdle = false;
                BattleScene.activePlayer.onSelect();
            }
            if (initialized) {
                if (self.dragState == 0) {
                    // Slot hit boxes are labelWidth squares centred on baseOffsets. With no active
                    // player, tapping a slot that holds an unlocked item first marks the hero
                    // busy; the tap then always selects the slot.
                    for (int i = 0; i < baseOffsets.length; i++) {
                        int x = baseOffsets[i][0] - labelWidth / 2;
                        int y = baseOffsets[i][1] - labelWidth / 2;
                        int size = labelWidth;
                        if (GameBootstrap.hitTest(x, y, size, size)) {
                            if (GameBootstrap.dragIdle) {
                                CellSlot cell;
                                if (BattleScene.activePlayer == null && (cell = AlertDispatcher.cellGrid[AlertDispatcher.currentSlot][i]).item != null && !cell.item.locked) {
                                    BattleScene.defaultSlot.setBusy(true);
                                }
                                AlertDispatcher.scanCursor = i;
                                BattleScene.defaultSlot.selectSlot(i);
                                // the tap is the slot's: the hero does not also walk to it
                                GameBootstrap.dragIdle = false;
                                break;
                            } else if (GameBootstrap.pendingClear || GameBootstrap.dragging) {
                                heldKey = slotIds[i];
                                actionCooldown = 3;
                            }
                        }
                    }
                    // Extra slots drop on a tap and show the pressed frame. The tap is not
                    // cleared, so the world handling below also sees it.
                    if (!GameBootstrap.cameraRig.isValid() && GameBootstrap.pointerEnabled && BattleScene.fullscreen) {
                        for (int i = 0; i < extraSlotPositions.length; i++) {
                            int x = extraSlotPositions[i][0] - labelWidth / 2;
                            int y = extraSlotPositions[i][1] - labelWidth / 2;
                            int size = labelWidth;
                            if (GameBootstrap.hitTest(x, y, size, size)) {
                                if (GameBootstrap.dragIdle) {
                                    BattleScene.defaultSlot.dropOn(i);
                                    heldKey = i + 200;
                                    actionCooldown = 3;
                                    break;
                                }
                            }
                        }
                    }
                }
                HudRenderer hudRef = self;
                if (self.moveDelay <= 0) {
                    // Screen coordinates become world coordinates by adding the shared scroll.
                    int cursorX = GameBootstrap.cursorX + Link.sharedTimer.scrollX;
                    int cursorY = GameBootstrap.cursorY + Link.sharedTimer.scrollY;
                    for (int j = 0; j < RegionMap.entities.size(); j++) {
                        Sprite4 entity;
                        // This check runs whenever moveDelay has run out, tap or not. An entity
                        // within 28 of the pointer and within 48 by 72 px of a live, idle hero in
                        // mode 0 gets an ack plus its position sent, then 20 updates pass before
                        // the next request.
                        if (Sprite3.gridDistance((entity = (Sprite4) RegionMap.entities.get(j)).posX, entity.posY, cursorX, cursorY) < 28 && FixedTrig.abs(BattleScene.defaultSlot.posX - entity.posX) < 48 && FixedTrig.abs(BattleScene.defaultSlot.posY - entity.posY) < 72) {
                            if (BattleScene.defaultSlot.baseEnergy > 0 && BattleScene.defaultSlot.active == 0 && BattleScene.defaultSlot.mode == 0) {
                                hudRef.moveDelay = 20;
                                PacketWriter.getInstance().sendAck();
                                PacketWriter.getInstance().writeTwoShorts((short) entity.posX, (short) entity.posY);
                            }
                        }
                    }
                } else {
                    hudRef.moveDelay--;
                }
                if (controlMode == 1) {
                    HudRenderer hudSelf = self;
                    if (!AlertDispatcher.paused) {
                        int cursorX = GameBootstrap.cursorX + Link.sharedTimer.scrollX;
                        int cursorY = GameBootstrap.cursorY + Link.sharedTimer.scrollY;
                        Sprite3 target = null;
                        // A new tap is read only when no path is pending. Targets are searched
                        // only within costThreshold - 15 of the hero, or anywhere while the hero
                        // is in mode 4.
                        if (GameBootstrap.dragIdle && hudSelf.cursorX2 == 0) {
                            hudSelf.dragging = false;
                            if (Sprite3.gridDistance(cursorX, cursorY, BattleScene.defaultSlot.posX, BattleScene.defaultSlot.posY) <= AlertDispatcher.costThreshold - 15 || BattleScene.defaultSlot.mode == 4) {
                                target = hudSelf.findNearest(cursorX, cursorY);
                            }
                            if (target != null && target.mode2 != 1) {
                                AlertDispatcher.setPaused(false);
                            }
                            if (target != null) {
                                BattleScene.activePlayer = target;
                                // A target within costThreshold is activated at once and ends the
                                // tap with no walk. The alert effect and the dragging flag are
                                // added only when shouldAlert says so.
                                if (Sprite3.gridDistance(target.posX, target.posY, BattleScene.defaultSlot.posX, BattleScene.defaultSlot.posY) <= AlertDispatcher.costThreshold && BattleScene.defaultSlot.mode != 4) {
                                    GameBootstrap.dragIdle = false;
                                    BattleScene.activePlayer.activate();
                                    redrawRequested = true;
                                    if (BattleScene.defaultSlot.shouldAlert(BattleScene.activePlayer)) {
                                        BattleScene.addEffect((short) 24, 0, BattleScene.activePlayer.posX, BattleScene.activePlayer.posY, BattleScene.activePlayer.kind, BattleScene.activePlayer.mode2, (byte) 0, null);
                                        hudSelf.dragging = true;
                                    }
                                    hudSelf.cursorFrames = null;
                                }
                            }
                            int probe;
                            // Blocked tile: try three neighbouring cells one row below (or above near the bottom)
                            if ((probe = GameBootstrap.cameraRig.getFlag(cursorX, cursorY)) == -1 || probe == 1) {
                                // Example: a blocked tap at (100, 200) tries (76, 224), (100, 224)
                                // and (124, 224), or the same row at y 176 near the bottom of the
                                // map. The first free cell moves the target there.
                                int candX = cursorX - 24;
                                int candY = cursorY + 24;
                                if (cursorY > GameBootstrap.cameraRig.pixelHeight - 140) {
                                    candY = cursorY - 24;
                                }
                                for (int k = 0; k < 3; k++) {
                                    int step;
                                    if ((step = GameBootstrap.cameraRig.getFlag(candX + k * 24, candY)) != -1 && step != 1) {
                                        cursorX = candX + k * 24;
                                        cursorY = candY;
                                        probe = GameBootstrap.cameraRig.getFlag(cursorX, cursorY);
                                        break;
                                    }
                                }
                            }
                            // With no free cell, or in mode 4, no path is made. The tap is still
                            // ended if the pick list has entries, so the list can take the next
                            // tap.
                            if (probe == -1 || probe == 1 || BattleScene.defaultSlot.mode == 4) {
                                hudSelf.cursorFrames = null;
                                if (candidateList.size() > 0) {
                                    GameBootstrap.dragIdle = false;
                                }
                            } else {
                                if (cursorX > BattleScene.defaultSlot.posX) {
                                    hudSelf.pathDirection = 2;
                                } else {
                                    hudSelf.pathDirection = 0;
                                }
                                // The path runs from the tapped tile back to the hero's tile with
                                // a limit of 100. A result longer than 100 entries is dropped.
                                // cursorX2 = 2 delays handing it over to the next update.
                                hudSelf.cursorFrames = GameBootstrap.cameraRig.findPath(cursorX / RegionMap.TILE_SIZE, cursorY / RegionMap.TILE_SIZE, BattleScene.defaultSlot.posX / RegionMap.TILE_SIZE, BattleScene.defaultSlot.posY / RegionMap.TILE_SIZE, 100, BattleScene.defaultSlot);
                                hudSelf.pathTargetX = cursorX;
                                hudSelf.pathTargetY = cursorY;
                                if (hudSelf.cursorFrames != null && hudSelf.cursorFrames.length > 100) {
                                    hudSelf.cursorFrames = null;
                                }
                                hudSelf.cursorX2 = 2;
                            }
                        }
                        if (hudSelf.cursorX2 > 0) {
                            // Hand-over: the hero's target and anchor reset to its current
                            // position, pendingMoves becomes 2 if a path was already loaded, and
                            // the new path and facing are set. The tap point also becomes the
                            // start of a new pulse.
                            if (hudSelf.cursorX2 == 1 && hudSelf.cursorFrames != null && BattleScene.defaultSlot.mode != 4 && BattleScene.defaultSlot.mode != 2) {
                                AlertDispatcher slot = BattleScene.defaultSlot;
                                AlertDispatcher slot2 = BattleScene.defaultSlot;
                                Sprite3 slot3 = BattleScene.defaultSlot;
                                slot3.targetX = slot3.posX;
                                Sprite3 slot4 = BattleScene.defaultSlot;
                                slot4.anchorY = slot4.posY;
                                if (BattleScene.defaultSlot.extraFrames != null) {
                                    BattleScene.defaultSlot.pendingMoves = 2;
                                }
                                BattleScene.defaultSlot.extraFrames = hudSelf.cursorFrames;
                                BattleScene.defaultSlot.dirState = hudSelf.pathDirection;
                                int pathX = hudSelf.pathTargetX;
                                int pathY = hudSelf.pathTargetY;
                                barX = pathX;
                                barY = pathY;
                                pulseTicks = 0;
                                hudSelf.cursorFrames = null;
                                if (!hudSelf.dragging) {
                                    AlertDispatcher.setPaused(false);
                                    if (redrawRequested) {
                                        redrawRequested = false;
                                    }
                                    if (BattleScene.defaultSlot.inputHandler != null) {
                                        BattleScene.defaultSlot.inputHandler = null;
                                    }
                                }
                                GameBootstrap.dragIdle = false;
                            }
                            hudSelf.cursorX2--;
                        }
                        // Advances the walk pulse once per update; it stops itself after 10.
                        advancePulse();
                    }
                    // In controlMode 1 the pad branch below is never reached.
                    return;
                }
                if (controlMode == 0) {
                    HudRenderer hudState = self;
                    // The pad reacts to a press or drag inside a square of side 4 * dragRadius
                    // (120 px with 30) centred on the anchor.
                    if ((GameBootstrap.pendingClear || GameBootstrap.dragging) && GameBootstrap.isCursorIn(anchorX - 2 * dragRadius, anchorY - 2 * dragRadius, dragRadius << 2, dragRadius << 2)) {
                        int dir;
                        int dirIndex;
                        // Angle from the anchor picks one of the four entries of directionOrder
                        if ((dir = FixedTrig.arcTan2(GameBootstrap.cursorX - anchorX, GameBootstrap.cursorY - anchorY)) > 45 && dir <= 135) {
                            dirIndex = 3;
                        } else if (dir > 135 && dir <= 225) {
                            dirIndex = 0;
                        } else if (dir > 225 && dir <= 315) {
                            dirIndex = 2;
                        } else {
                            dirIndex = 1;
                        }
                        // All key flags are cleared before the chosen direction is set, so only
                        // one pad direction is on at a time. The press keeps the pressed look for
                        // 3 updates and unpauses the game.
                        GameBootstrap.clearFlags();
                        GameBootstrap.pendingClear = true;
                        GameBootstrap.dragIdle = false;
                        heldKey = hudState.directionOrder[dirIndex];
                        GameBootstrap.flags[heldKey] = true;
                        actionCooldown = 3;
                        AlertDispatcher.setPaused(false);
                        if (BattleScene.defaultSlot.inputHandler != null) {
                            BattleScene.defaultSlot.inputHandler = null;
                        }
                    }
                    Sprite3 hit;
                    // In pad mode a tap outside the 100x100 box around the pad activates the
                    // nearest sprite, without ending the tap.
                    if (GameBootstrap.dragIdle && !GameBootstrap.isCursorIn(anchorX - 50, anchorY - 50, 100, 100) && (hit = hudState.findNearest(GameBootstrap.cursorX + Link.sharedTimer.scrollX, GameBootstrap.cursorY + Link.sharedTimer.scrollY)) != null) {
                        BattleScene.activePlayer = hit;
                        hit.activate();
                    }
                    return;
                }
            }
        }
    }

    public static void updateInput() {
        handleDrag();
    }

    /**
     * While dragging in animator mode, the scene scroll follows the drag, and a drag of more than
     * 48 px on either axis sets BattleScene.chatEnabled. On release (pendingClear) the current
     * shared scroll becomes the camera position and the drag offset returns to zero.
     */
    private static void handleDrag() {
        if (GameBootstrap.currentMode == GameBootstrap.animator) {
            if (GameBootstrap.dragging) {
                if (!BattleScene.chatEnabled
                        && (FixedTrig.abs(GameBootstrap.cursorX
                        - GameBootstrap.anchorX) > 48
                        || FixedTrig.abs(GameBootstrap.cursorY
                        - GameBootstrap.anchorY) > 48)) {
                    BattleScene.chatEnabled = true;
                }

                BattleScene.scrollX = GameBootstrap.cursorX - GameBootstrap.anchorX;
                BattleScene.scrollY = GameBootstrap.cursorY - GameBootstrap.anchorY;
                BattleScene.lastUpdateTick = 40;
            } else {
                if (GameBootstrap.pendingClear) {
                    BattleScene.cameraX = Link.sharedTimer.scrollX;
                    BattleScene.cameraY = Link.sharedTimer.scrollY;
                    BattleScene.scrollX = 0;
                    BattleScene.scrollY = 0;
                }
            }
        }

    }

    public final void onAction(int action) {
        switch (action) {
            case 0:
                // the bag: the character window on its first tab, as the '#' key opens it
                GameBootstrap.screenLayout.index = 0;
                GameBootstrap.screenLayout.attach(GameBootstrap.animator);
                break;
            case 1:
                // the zone list of this map, from the states the server sent with it
                if (BoardView.zones != null) {
                    BoardView board = new BoardView();
                    board.init(BoardView.zones, (byte) 0);
                    GameBootstrap.setActiveWidget(board);
                }
                break;
            case 2:
                // A swap is ignored while one is running, while paused, or while the hero is in
                // mode 4.
                if (animFrame > 0 || AlertDispatcher.paused || BattleScene.defaultSlot.mode == 4) {
                    break;
                }
                animFrame = 1;
                // per-frame step of each slot toward the screen edge
                if (GameBootstrap.pointerEnabled && controlMode != 1) {
                    for (int i = 0; i < endCoords.length; i++) {
                        // Worked example: screenWidth 320, slot x 285 and 5 frames give (35 * 200)
                        // / 5 = 1400, which is 14 px per frame after the / 100 in the drawing
                        // code. Without a pointer, or in controlMode 1, the same formula runs on y
                        // towards the bottom edge.
                        endCoords[i][0] = (RenderCanvas.screenWidth - baseOffsets[i][0]) * 200 / animFrames;
                        endCoords[i][1] = 0;
                    }
                } else {
                    for (int i = 0; i < endCoords.length; i++) {
                        endCoords[i][0] = 0;
                        endCoords[i][1] = (RenderCanvas.screenHeight - baseOffsets[i][1]) * 200 / animFrames;
                    }
                }
                redrawRequested = true;
                break;
            case 3:
                GameBootstrap.animator.onAction(4, 0);
                break;
            case 4:
                ScrollMenu.getInstance().initialize();
                break;
            case 5:
                GameBootstrap.animator.bonusItem.press();
                break;
            case 6:
                // Turning auto on while no walk state is set (-1) shows the setup message and
                // leaves the toggle off. Turning it off always works.
                if (!blinkEnabled && AlertDispatcher.activeWalkState == -1) {
                    showMessage(GameStrings.autoAttackSetupMessage,
                            Fonts.defaultFont);
                    break;
                }
                blinkEnabled = !blinkEnabled;
                break;
            case 7:
                GameBootstrap.gameState.attach(GameBootstrap.animator);
                break;
        }
    }

    public static void reset() {
        GameBootstrap.setLeftQueue(ScrollMenu.getInstance());
    }

    /**
     * Fills the slot, extra slot, mirror and drop position tables for the current pointer and
     * control mode, then places the sequence strip's centre.
     */
    public static void layoutHud() {
        if (GameBootstrap.pointerEnabled) {
            if (controlMode == 0) {
                bottomLimit = RenderCanvas.screenWidth - 35;
                leftLimit = RenderCanvas.screenHeight - 50;
                int cursor = HudRenderer.cursorX;
                int offset = HudRenderer.cursorX - 30;
                for (int slot = 0; slot < baseOffsets.length; slot++) {
                    // slot 2 sits at the anchor, the others fan out on an arc around it
                    if (slot == 2) {
                        baseOffsets[slot][0] = bottomLimit;
                        baseOffsets[slot][1] = leftLimit;
                    } else {
                        baseOffsets[slot][0] = bottomLimit
                                + FixedTrig.cos(FixedTrig.normalizeAngle(cursor))
                                * panelHeight / 1000;
                        baseOffsets[slot][1] = leftLimit
                                + FixedTrig.sin(FixedTrig.normalizeAngle(cursor))
                                * panelHeight / 1000;
                        cursor -= 35;
                    }
                    extraSlotPositions[slot][0] = bottomLimit
                            + FixedTrig.cos(FixedTrig.normalizeAngle(offset))
                            * (panelHeight + 40) / 1000;
                    extraSlotPositions[slot][1] = leftLimit
                            + FixedTrig.sin(FixedTrig.normalizeAngle(offset))
                            * (panelHeight + 40) / 1000;
                    offset -= 20;
                    mirrorPositions[slot][0] = (RenderCanvas.screenWidth << 1) - baseOffsets[slot][0];
                    mirrorPositions[slot][1] = baseOffsets[slot][1];
                }
                // Drop points form two columns, at labelWidth / 2 and labelWidth, rows labelWidth
                // apart from y 80.
                bottomLimit = HudRenderer.labelWidth / 2;
                leftLimit = 80;
                for (int slot = 0; slot < baseOffsets.length; slot++) {
                    explosionPoints[slot][0] = bottomLimit;
                    explosionPoints[slot][1] = leftLimit + slot * labelWidth;
                    explosionPoints[slot + 6][0] = bottomLimit + labelWidth / 2;
                    explosionPoints[slot + 6][1] = leftLimit + slot * labelWidth;
                }
            } else if (controlMode == 1) {
                // controlMode 1 puts the six slots in a row ending near the right edge: with
                // labelWidth 32 it starts at screenWidth - 208 at y screenHeight - 24. Drop points
                // form two rows above it.
                bottomLimit = RenderCanvas.screenWidth - labelWidth * 6 - labelWidth / 2;
                leftLimit = RenderCanvas.screenHeight - 24;
                for (int i = 0; i < baseOffsets.length; i++) {
                    baseOffsets[i][0] = bottomLimit + i * labelWidth;
                    baseOffsets[i][1] = leftLimit;
                    mirrorPositions[i][0] = baseOffsets[i][0];
                    mirrorPositions[i][1] = (RenderCanvas.screenHeight << 1) - baseOffsets[i][1];
                    explosionPoints[i][0] = bottomLimit + i * labelWidth;
                    explosionPoints[i][1] = leftLimit - labelWidth;
                    explosionPoints[i + 6][0] = bottomLimit + i * labelWidth;
                    explosionPoints[i + 6][1] = leftLimit - (labelWidth << 1) + 4;
                }
                bottomLimit = HudRenderer.labelWidth / 2;
                int labelWidth = HudRenderer.labelWidth;
                if (GameBootstrap.debugMode) {
                    bottomLimit += 10;
                }
                // Extra slots form a 3x2 grid at the left, with the second row labelWidth above
                // the first; debug mode moves the grid 10 px right.
                for (int i = 0; i < extraSlotPositions.length; i++) {
                    extraSlotPositions[i][0] = bottomLimit + i % 3 * labelWidth;
                    extraSlotPositions[i][1] = leftLimit - labelWidth * (i / 3);
                }
            }
        } else {
            // Without a pointer the six slots sit 28 px apart on a row centred on halfWidth, from
            // halfWidth - 70 to halfWidth + 70, above the footer.
            bottomLimit = RenderCanvas.halfWidth - 70;
            leftLimit = RenderCanvas.screenHeight - GameBootstrap.footerHeight - 5;
            for (int i = 0; i < baseOffsets.length; i++) {
                baseOffsets[i][0] = bottomLimit + i * labelWidth;
                baseOffsets[i][1] = leftLimit;
                mirrorPositions[i][0] = baseOffsets[i][0];
                mirrorPositions[i][1] = (RenderCanvas.screenHeight << 1) - baseOffsets[i][1];
                explosionPoints[i][0] = bottomLimit + i * labelWidth;
                explosionPoints[i][1] = leftLimit - labelWidth;
            }
        }
        centerY = baseY + 40;
        centerX = RenderCanvas.screenWidth / 2;
    }

    /**
     * Moves bar icons 2 and 3, the auto toggle (bottomEdge) and the bottom of the speech bubble
     * stack (footerY) to suit the control mode; other modes leave them unchanged.
     */
    public static void layoutBars() {
        if (controlMode == 1) {
            barPositions[2][1] = RenderCanvas.screenHeight - 37;
            barPositions[3][1] = RenderCanvas.screenHeight - 67;
            bottomEdge = RenderCanvas.screenHeight - 92;
            footerY = RenderCanvas.screenHeight - 100;
        } else if (controlMode == 0) {
            barPositions[2][1] = RenderCanvas.screenHeight - 30;
            barPositions[3][1] = RenderCanvas.screenHeight - 145;
            bottomEdge = RenderCanvas.screenHeight - 170;
            footerY = RenderCanvas.screenHeight - 94 - 74;
        }

    }

    /**
     * Returns the sprite to act on at world point (x, y) and rebuilds candidateList on the way.
     * Distance is measured to a point halfHeight / 2 above the sprite's position, and only sprites
     * within bestDistance count.
     */
    private Sprite3 findNearest(final int x, final int y) {
        Sprite3 nearest = null;
        candidateList.clear();
        int distance2 = bestDistance;

        for (int i = 0; i < BattleScene.sprites.size(); ++i) {
            Sprite3 sprite;
            int dist;
            if ((sprite = (Sprite3)BattleScene.sprites.get(i)) != null && sprite != BattleScene.defaultSlot && !sprite.isSolid() && sprite.mode2 != 10 && (sprite.mode != 4 || sprite.mode2 != 1) && (dist = Sprite3.distance(x, y, sprite.posX, sprite.posY - sprite.halfHeight / 2)) <= bestDistance) {
                // The first hit is taken. A later, closer sprite replaces it only if the current
                // one is neither phaseCode 1 nor mode2 2, so those two kinds stay chosen once
                // found.
                if (nearest == null) {
                    nearest = sprite;
                    distance2 = dist;
                } else if (nearest.phaseCode != 1 && dist < distance2 && nearest.mode2 != 2) {
                    nearest = sprite;
                    distance2 = dist;
                }

                // Candidates with mode2 2 go to the front with no limit; other candidates are
                // added only while the list has fewer than 5 entries.
                if (sprite.mode2 != 1 && !AlertDispatcher.isSelectable(sprite) && (sprite.mode2 == 0 || nearest.mode2 == 2)) {
                    if (sprite.mode2 == 2) {
                        candidateList.addFirst(sprite);
                    } else if (candidateList.size() < 5) {
                        candidateList.add(sprite);
                    }
                }

                // With reports off, a phaseCode 1 sprite always wins, even over a closer one.
                if (!BattleScene.reportEnabled && sprite.phaseCode == 1) {
                    nearest = sprite;
                }
            }
        }

        // Any candidate starts the pick list sliding in from the right edge for 80 ticks.
        if (candidateList.size() > 0) {
            clickX = RenderCanvas.screenWidth;
            clickY = 0;
            activeTab = 80;
            // Several candidates: let the player choose instead of picking one
            if (candidateList.size() > 1 && BattleScene.defaultSlot.flagIcon == -1 && nearest != null && nearest.phaseCode != 1) {
                nearest = null;
            }
        }

        return nearest;
    }

    /**
     * Each new drop replaces every existing drop with the same kind and maxQuantity; the index
     * steps back after each removal so no entry is skipped. Kind 4 goes to the front so that
     * updateMarkers, which shows only the first ten, always shows it.
     */
    public static void addDrop(final Monster item) {
        if (item == null) {
            return;
        }
        for (int i = 0; i < dropList.size(); ++i) {
            final Monster cur = (Monster) dropList.get(i);
            if (cur.kind == item.kind && cur.maxQuantity == item.maxQuantity) {
                dropList.remove(cur);
                --i;
            }
        }
        if (item.kind == 4) {
            dropList.addFirst(item);
        } else {
            dropList.add(item);
        }
    }

    public static void addInfo(final ChatEntry bi) {
        // Only queued here; updateActiveItem shows the entries one at a time.
        infoLabelB.add(bi);
    }

    public static void drawActiveItem(final GraphicsPainter graphics) {
        if (activeItem != null && BattleScene.chatVisible) {
            // The bubble hangs from the top: bubbleX is its slide, so its y runs from -panelHeight
            // up to 3 + errorCode.
            PageListPanel.drawIcon(graphics, RenderCanvas.halfWidth,
                    HudRenderer.bubbleX
                            - PageListPanel.panelHeight + BattleScene.errorCode,
                    activeItem);
        }
    }

    public static void drawMenuItems(final GraphicsPainter graphics,
            final boolean bottomStd) {
        if (BattleScene.eventQueue == null) {
            return;
        }
        // Only items whose selected flag matches bottomStd are drawn, and drawing stops after the
        // first visible one, so later items wait their turn.
        for (int i = 0; i < BattleScene.eventQueue.size(); ++i) {
            final MenuItem2 si = (MenuItem2) BattleScene.eventQueue
                    .get(i);
            if (si.selected != bottomStd) {
                continue;
            }
            si.draw(graphics);
            if (si.visible) {
                break;
            }
        }
    }

    public static void updateMenuItems() {
        if (BattleScene.eventQueue == null) {
            return;
        }
        // Items are updated in order up to and including the first visible one; finished items are
        // removed, with the index stepped back.
        for (int i = 0; i < BattleScene.eventQueue.size(); ++i) {
            final MenuItem2 si = (MenuItem2) BattleScene.eventQueue
                    .get(i);
            si.update();
            if (si.done) {
                BattleScene.eventQueue.remove(si);
                --i;
            } else if (si.visible) {
                break;
            }
        }
    }

    public static void updateActiveItem() {
        if (activeItem != null) {
            // Slide the bubble in, hold it, then slide it out
            if (++HudRenderer.bubbleY < HudRenderer.maxEnergy) {
                if (HudRenderer.bubbleX < PageListPanel.panelHeight + 3) {
                    HudRenderer.bubbleX += HudRenderer.maxRounds;
                    if (HudRenderer.bubbleX > PageListPanel.panelHeight + 3) {
                        HudRenderer.bubbleX = PageListPanel.panelHeight + 3;
                    }
                }
            } else if (HudRenderer.bubbleX > 0) {
                HudRenderer.bubbleX -= HudRenderer.maxRounds;
            } else {
                activeItem = null;
            }
            // A tap on the bubble opens the menu of the matching inventory entry, if there is one,
            // and dismisses the bubble.
            if (GameBootstrap.pointerEnabled
                    && GameBootstrap.hitTest(
                            RenderCanvas.halfWidth
                                    - PageListPanel.panelWidth / 2,
                            HudRenderer.bubbleX
                                    - PageListPanel.panelHeight,
                            PageListPanel.panelWidth,
                            PageListPanel.panelHeight)) {
                GameBootstrap.dragIdle = false;
                final ChatEntry inv = ChatEntry.findByNameAndCategory(
                        activeItem.name, activeItem.category);
                if (inv != null) {
                    GameBootstrap.inventory.selectedItem = inv;
                    inv.openMenu();
                }
                activeItem = null;
            }
        }
        // When no bubble is shown, the next queued entry starts from zero slide and age.
        if (activeItem == null && infoLabelB.size() > 0) {
            activeItem = (ChatEntry) infoLabelB.get(0);
            HudRenderer.bubbleX = 0;
            HudRenderer.bubbleY = 0;
            infoLabelB.remove(0);
        }
    }

    /**
     * Stacks the message rows downward from the top. The first row's y depends, in priority order,
     * on path mode 10, a mode 4 status banner, the info bubble, or nothing. Each drawn row then
     * moves the next one down by rowHeight + its alpha + 2.
     */
    public static void renderHud(GraphicsPainter c) {
        int startY = baseY;
        int rowX = panelY;
        int rowY;
        if (RegionMap.pathMode == 10) {
            rowY = startY + (66 + BattleScene.errorCode);
        } else if (isActionAvailable() && leftPanel.mode == 4) {
            rowY = startY + (50 + BattleScene.errorCode);
        } else if (activeItem != null && BattleScene.chatVisible) {
            rowY = startY + bubbleX + BattleScene.errorCode;
        } else {
            rowY = startY + BattleScene.errorCode;
        }

        // Without a bubble, the rows also follow the drawEntry strip: 25 px down when it is fully
        // in (padding 0), level with startY when it is fully out.
        if (activeItem == null) {
            rowY += padding + 25;
        }

        if (centerIcon != null) {
            GameBootstrap.drawOverlay(c);
            drawSlotIcon(c, rowX, rowY + centerIcon.alpha, 3);
            // the row clips its scrolling text (drawOverlay resets the clip)
            c.setClip(rowX, rowY + centerIcon.alpha, panelWidth, rowHeight);
            int labelOffset = 0;
            if (centerIcon.wrapWidth >= 0) {
                // The 10 px shift for an icon row stays in rowX, so the rows drawn after it are
                // shifted too.
                rowX -= 10;
                ScaleTracker tracker;
                if ((tracker = Archive.findIcon((short) centerIcon.wrapWidth)) != null && tracker.target != null) {
                    if (tracker.scale == -1) {
                        tracker.refreshScale();
                    }

                    if (tracker.scale <= 1) {
                        c.drawSprite(tracker.target, rowX + panelWidth - centerIcon.offsetX + 9, rowY + centerIcon.alpha + rowHeight / 2 - 1, 3);
                    } else {
                        // Animated icon: the last frame is held longer before the cycle restarts
                        int threshold;
                        // Example: with 4 frames, frames 0 to 2 advance after more than 3
                        // columnCount steps, and frame 3 waits more than 15 before wrapping to 0.
                        if (cycleIndex >= tracker.scale - 1) {
                            threshold = 15;
                        } else {
                            threshold = 3;
                        }

                        if (FixedTrig.abs(GameBootstrap.columnCount - lastValue) > threshold) {
                            if (++cycleIndex >= tracker.scale) {
                                cycleIndex = 0;
                            }

                            lastValue = GameBootstrap.columnCount;
                        }

                        c.drawRegion(tracker.target, 0, tracker.width * cycleIndex, tracker.width, tracker.width, 0, rowX + panelWidth - centerIcon.offsetX + 9, rowY + centerIcon.alpha + rowHeight / 2 - 1, 3);
                    }
                }

                labelOffset = 18;
            }

            // When enabled, the text is drawn first in the default font 1 px lower right, as a
            // shadow under the row's own font.
            if (GameBootstrap.enabled) {
                Fonts.defaultFont.drawString(c, centerIcon.text, rowX + panelWidth - centerIcon.offsetX + 1 + labelOffset, rowY + centerIcon.alpha + GameBootstrap.lineHeight / 4 + 1, 0);
            }

            centerIcon.font.drawString(c, centerIcon.text, rowX + panelWidth - centerIcon.offsetX + labelOffset, rowY + centerIcon.alpha + GameBootstrap.lineHeight / 4, 0);
            rowY += rowHeight + centerIcon.alpha + 2;
        }

        if (hoverSlot != null) {
            GameBootstrap.drawOverlay(c);
            drawSlotIcon(c, rowX, rowY + hoverSlot.alpha, 5);
            // the row clips its scrolling text (drawOverlay resets the clip)
            c.setClip(rowX, rowY + hoverSlot.alpha, panelWidth, rowHeight);
            if (GameBootstrap.enabled) {
                Fonts.defaultFont.drawString(c, hoverSlot.text, rowX + panelWidth - hoverSlot.offsetX + 1, rowY + hoverSlot.alpha + GameBootstrap.lineHeight / 4 + 1, 0);
            }

            hoverSlot.font.drawString(c, hoverSlot.text, rowX + panelWidth - hoverSlot.offsetX, rowY + hoverSlot.alpha + GameBootstrap.lineHeight / 4, 0);
            rowY += rowHeight + hoverSlot.alpha + 2;
        }

        if (dirty && rightIcon != null) {
            GameBootstrap.drawOverlay(c);
            drawSlotIcon(c, rowX, rowY + rightIcon.alpha, 0);
            // the row clips its scrolling text (drawOverlay resets the clip)
            c.setClip(rowX, rowY + rightIcon.alpha, panelWidth, rowHeight);
            if (GameBootstrap.enabled) {
                Fonts.defaultFont.drawString(c, rightIcon.text, rowX + panelWidth - rightIcon.offsetX + 1, rowY + rightIcon.alpha + GameBootstrap.lineHeight / 4 + 1, 0);
            }

            rightIcon.font.drawString(c, rightIcon.text, rowX + panelWidth - rightIcon.offsetX, rowY + rightIcon.alpha + GameBootstrap.lineHeight / 4, 0);
            rowY += rowHeight + rightIcon.alpha + 2;
        }

        if (blankLabel != null && !blankLabel.finished) {
            int centerX = RenderCanvas.halfWidth;
            if (footerCentered) {
                // footerCentered right-aligns the box 4 px from the edge; otherwise it is centred
                // on halfWidth.
                centerX = RenderCanvas.screenWidth - footerWidth / 2 - 4;
            }

            GameBootstrap.drawOverlay(c);
            drawBar(c, centerX, rowY + blankLabel.alpha, footerWidth);
            // the box clips its sliding text (drawOverlay resets the clip)
            c.setClip(centerX - footerWidth / 2, rowY + blankLabel.alpha, footerWidth, rowHeight);
            if (GameBootstrap.enabled) {
                // cooldown2 moves the text down 20 px after showMessage and back up 2 px per
                // update.
                PanelRenderer.drawText(c, blankLabel.text, centerX + 1, rowY + blankLabel.alpha + GameBootstrap.lineHeight / 4 + cooldown2, 2, 0);
            } else {
                blankLabel.font.drawString(c, blankLabel.text, centerX, rowY + blankLabel.alpha + GameBootstrap.lineHeight / 4 + cooldown2, 2);
            }
        }

        GameBootstrap.drawOverlay(c);
    }


    public static void drawBar(GraphicsPainter c, int i, int i2, int i3) {
        // Widths from 141 to 280 are built from two pieces: the full strip, then a copy cut to
        // width - 140 at +140. For width 200 that is a 60 px piece. Any other width is cut from
        // one piece.
        if (i3 <= 140 || i3 > 280) {
            c.drawRegion(downArrowSprite, 0, 0, i3, 20, 0, i - (i3 / 2), i2, 0);
            return;
        }
        c.drawSprite(downArrowSprite, i - (i3 / 2), i2, 0);
        c.drawRegion(downArrowSprite, 0, 0, i3 - 140, 20, 0, (i - (i3 / 2)) + 140, i2, 0);
    }

    /**
     * Draws a row background panelWidth wide, then the row's icon at its left edge. Types 1 and 2
     * use fixed sprites, type 3 picks a leftButton frame from the server index when configFlag is
     * 0 (server 3 uses frame 6), and types 4 and 5 use their own frame number.
     */
    private static void drawSlotIcon(GraphicsPainter c, int i, int i1, int i2) {
        if (panelWidth > 140) {
            c.drawSprite(downArrowSprite, i, i1, 0);
            c.drawRegion(downArrowSprite, 0, 0, panelWidth - 140, 20, 0, 140 + i, i1, 0);
        } else {
            c.drawRegion(downArrowSprite, 0, 0, panelWidth, 20, 0, i, i1, 0);
        }
        if (i2 == 1) {
            c.drawSprite(backgroundSprite2, i - 4, i1 + (slotWidth / 2), 3);
            return;
        } else if (i2 == 2) {
            c.drawSprite(frameSprite2, i - 4, i1 + (slotWidth / 2), 3);
            return;
        } else if (i2 == 3) {
            if (GameBootstrap.configFlag == 0) {
                GameBootstrap.prepareIcons();
                if (GameBootstrap.serverIndex == 3) {
                    leftButton.drawVertical(6, i - 4, i1 + (slotWidth / 2), 0, 3, c);
                    return;
                }
                leftButton.drawVertical(GameBootstrap.serverIndex + 1, i - 4, i1 + (slotWidth / 2), 0, 3, c);
                return;
            }
            leftButton.drawVertical(0, i - 4, i1 + (slotWidth / 2), 0, 3, c);
        } else if (i2 == 4 || i2 == 5) {
            leftButton.drawVertical(i2, i - 4, i1 + (slotWidth / 2), 0, 3, c);
        }
    }
    /**
     * Resets the footer box with a new text and font, restarts its 20 px text rise and sizes it to
     * the text plus 4 px.
     */
    public static  void showMessage(String s, Fonts gameFont) {
        blankLabel.text = s;
        blankLabel.init(gameFont);
        cooldown2 = 20;
        footerWidth = blankLabel.font.stringWidth(blankLabel.text) + 4;
    }



    public static void updateBubbles() {
        // centerIcon takes the first queued row of type 1 or 2 and keeps its icon id (wrapWidth).
        // The text also goes to the game log, prefixed with GameStrings.iceLabel when the row has
        // an icon. A shown row is updated each call and dropped once finished.
        if (centerIcon == null) {
            for (int i = 0; i < infoLabelC.size(); i++) {
                SpeechBubble c = (SpeechBubble) infoLabelC.get(i);
                if (c.type == 1 || c.type == 2) {
                    centerIcon = new SpeechBubble(c.text, c.type);
                    centerIcon.init(c.font);
                    centerIcon.wrapWidth = c.wrapWidth;
                    String s = "";
                    if (centerIcon.wrapWidth >= 0) {
                        s = new StringBuffer(String.valueOf(GameStrings.iceLabel)).append(" ").toString();
                    }
                    GameBootstrap.gameState.addEntry(GameStrings.messageToLabel, "", new StringBuffer(String.valueOf(s)).append(c.text).toString(), (byte) 1, false);
                    infoLabelC.remove(c);
                    break;
                }
            }
        } else {
            centerIcon.update();
            if (centerIcon.finished) {
                centerIcon = null;
            }
        }
        // rightIcon takes rows of type 0 and hoverSlot rows of type 5, one at a time.
        rightIcon = acquire(rightIcon, (byte) 0);
        hoverSlot = acquire(hoverSlot, (byte) 5);
        if (blankLabel != null && !blankLabel.finished) {
            blankLabel.update();
            // Steps down by 2 per tick, so the value of 20 set in showMessage reaches 0 after 10
            // ticks.
            if (cooldown2 > 0) {
                cooldown2 -= 2;
            }
        }
        // Drop items that have been shown for 200 ticks
        for (int i = 0; i < activeItems.size(); i++) {
            SpeechBubble c = (SpeechBubble) activeItems.get(i);
            c.elapsed++;
            if (c.elapsed >= 200) {
                activeItems.removeAt(i);
                i--;
            }
        }
    }

    /**
     * Returns the row to keep. A null row is filled from the first queued row of type b, which is
     * logged and taken off the queue. A live row gets running set from dirty and is updated, and
     * null is returned once it finishes.
     */
    private static SpeechBubble acquire(SpeechBubble c, byte b) {
        if (c == null) {
            for (int i = 0; i < infoLabelC.size(); i++) {
                SpeechBubble c2 = (SpeechBubble) infoLabelC.get(i);
                if (c2.type == b) {
                    c = new SpeechBubble(c2.text, c2.type);
                    c.init(c2.font);
                    GameBootstrap.gameState.addEntry(GameStrings.messageToLabel, "", c2.text, (byte) 1, false);
                    infoLabelC.remove(c2);
                    break;
                }
            }
        } else {
            c.running = dirty;
            c.update();
            if (c.finished) {
                c = null;
            }
        }
        return c;
    }

    public static void release(SpeechBubble c) {
        // Type 2 rows are taken off the queue; rows of any other type are queued again.
        if (c.type == 2) {
            infoLabelC.remove(c);
        } else {
            infoLabelC.add(c);
        }
    }

    /*
     * Draws and animates the HUD overlay: the counter with its badge, the action
     * indicator and the small progress bar.
     */

    // =========================================================================
    // Drawing
    // =========================================================================

    /**
     * Draw the HUD overlay, shifted by the given offset.
     */
    public static void draw(GraphicsPainter painter, int dx, int dy) {
        // Pressed frame while the cooldown runs and key code 106 is held
        int _suiteExpanded = 0;
        if (actionCooldown > 0 && heldKey == 106) {
            _suiteExpanded = 1;
        }

        int px = baseX2 + dx;
        int py = baseY2 + dy;

        // Counter background
        if (GameBootstrap.pointerEnabled) {
            painter.drawRegion(PanelRenderer.styleSix,
                          0, _suiteExpanded << 4, 22, 16,
                          0, px, py + counterSprite.offset, 0);
        } else {
            painter.drawSprite(PanelRenderer.styleSix,
                          px, py + counterSprite.offset, 0);
        }

        // Badge
        if (!GameBootstrap.pointerEnabled && GameBootstrap.currentMode == GameBootstrap.animator) {
            // The badge shows only without a pointer and in animator mode, at the position
            // initLayout gave it.
            painter.drawSprite(PanelRenderer.styleFourteen, badgeX, badgeY + BattleScene.errorCode, 0);
        }

        // Count number text, capped at "9+"
        if (BattleScene.visibleCount > 0) {
            int textX = 0;
            if (!GameBootstrap.pointerEnabled) textX = -3;

            String countStr = "" + BattleScene.visibleCount;
            if (BattleScene.visibleCount > 9) countStr = "9+";

            Fonts.defaultFont.render(painter, countStr,
                                     px + textX, py + counterSprite.offset + 2, 2);
        }

        // Action indicator
        if (GameBootstrap.pointerEnabled && GameBootstrap.currentMode == GameBootstrap.animator) {
            // With auto on, the indicator shows frame 1 for 7 of every 12 columnCount values and
            // frame 2 for the other 5; with auto off it stays on frame 0.
            int frame = 2;
            // Blink if enabled
            if (!blinkEnabled) frame = 0;
            else if (GameBootstrap.columnCount % 12 < 7) frame = 1;

            PanelRenderer.indicatorSprite.drawVertical(frame, cancelX, bottomEdge, 0, 0, painter);
            PanelRenderer.indicatorShadow.drawVertical(frame, cancelX + 3, bottomEdge - 33, 0, 0, painter);
        }
    }
    /**
     * Update the HUD animations.
     */
    public static void updateCounters() {
        // Animate the counter while there is a count, otherwise reset it
        if (BattleScene.visibleCount > 0) {
            // The counter bobs only while there is a count, and its offset returns to 0 when the
            // count is gone.
            counterSprite.update();
        } else {
            counterSprite.offset = 0;
        }

        if (MenuWindow.pendingRefresh) {
            alertSprite.update();
        }
    }

    /** Advance the bar frame, up to 10 ticks */
    public static void advancePulse() {
        if (pulseTicks < 10) pulseTicks++;
    }

    /** Draw the bar until its animation has finished */
    public static void drawBar(GraphicsPainter painter) {
        if (pulseTicks < 10 && PanelRenderer.iconSeven != null) {
            // The pulse plays frames 0 to 4, two ticks each, at the last tapped walk target.
            PanelRenderer.iconSeven.drawVertical(pulseTicks / 2, barX, barY, 0, 3, painter);
        }
    }

    /**
     * Draws the status half. First the small top-right gauge, then one status banner chosen by
     * state, then the message rows, the right panel, the region title, the centre icon, the
     * scoreboard in path mode 10 and the duel border.
     */
    public final void drawStatus(GraphicsPainter g) {
        if (gaugeY >= 0) {
            g.setColor(-3426402);

            g.fillRect(RenderCanvas.screenWidth - 60 - 2, 77, 58, 12);

            // gaugeWidth is passed as the value and gaugeY as the maximum, over a 56 px bar.
            drawBar(g, (byte) 1, gaugeWidth, gaugeY, RenderCanvas.screenWidth - 60 - 1, 78, 0, 10, 56, 0, false, 0, false, 0);
        }

        if (RegionMap.pathMode != 10) {
            if (!isActionAvailable()) {
                // Nada é desenhado.
            } else if (GameBootstrap.leftQueue.busy || GameBootstrap.pointerEnabled && energy < 75 && activeLabel != null && activeLabel.size() > 0 || BattleScene.idleTracking) {
                // Nada é desenhado.
            } else if (leftPanel.kind == 4 || GameBootstrap.cameraRig.currentId == 995) {
                int x;
                int y;
                if (layoutMode == 1) {
                    x = RenderCanvas.screenWidth / 2 + 8;
                    if (BattleScene.mode == 1) {
                        x = RenderCanvas.screenWidth / 2;
                    }

                    y = 2 + BattleScene.errorCode;
                    if (RenderCanvas.screenWidth < 280) {
                        if (PanelRenderer.styleThirtyThree == null) {
                            PanelRenderer.styleThirtyThree = Sprite.load("/interface/timepvpsmall2.png");
                        } else {
                            g.drawSprite(PanelRenderer.styleThirtyThree, x, 29, 3);
                            PanelRenderer.drawText(g, (new StringBuffer()).append(leftPanel.primary).toString(), x - 21, 4 + bannerPadding / 5, 2, 0, 7);
                            PanelRenderer.drawText(g, (new StringBuffer()).append(leftPanel.secondary).toString(), x + 21, 4 + bannerPadding / 5, 2, 0, 7);
                            leftPanel.drawContent(g, Fonts.valueFont, x, 4 + bannerPadding / 2 + bannerPadding / 5 + 4 + 8);
                        }
                    } else if (PanelRenderer.styleThirtyTwo == null) {
                        PanelRenderer.styleThirtyTwo = Sprite.load("/interface/timepvp2.png");
                    } else {
                        g.drawSprite(PanelRenderer.styleThirtyTwo, x, y + 25, 3);
                        PanelRenderer.drawText(g, (new StringBuffer()).append(leftPanel.primary).toString(), x - 34, y + 5 + bannerPadding / 5, 2, 0, 7);
                        PanelRenderer.drawText(g, (new StringBuffer()).append(leftPanel.secondary).toString(), x + 34, y + bannerPadding / 5 + 5, 2, 0, 7);
                        leftPanel.drawContent(g, Fonts.valueFont, x, y + bannerPadding / 2 + bannerPadding / 5 + 4 + 4);
                    }
                } else {
                    x = RenderCanvas.screenWidth / 2 + 8;
                    if (BattleScene.mode == 1) {
                        x = RenderCanvas.screenWidth / 2;
                    }

                    y = 2 + BattleScene.errorCode;
                    if (RenderCanvas.screenWidth < 280) {
                        if (PanelRenderer.styleThirtyThree == null) {
                            PanelRenderer.styleThirtyThree = Sprite.load("/interface/timepvpsmall.png");
                        } else {
                            g.drawSprite(PanelRenderer.styleThirtyThree, x, 29, 3);
                            // Apart from the image files, the only difference from layoutMode 1 is
                            // the fifth argument to drawText: 6 and 1 here, 0 and 0 there.
                            PanelRenderer.drawText(g, (new StringBuffer()).append(leftPanel.primary).toString(), x - 21, 4 + bannerPadding / 5, 2, 6, 7);
                            PanelRenderer.drawText(g, (new StringBuffer()).append(leftPanel.secondary).toString(), x + 21, 4 + bannerPadding / 5, 2, 1, 7);
                            leftPanel.drawContent(g, Fonts.valueFont, x, 4 + bannerPadding / 2 + bannerPadding / 5 + 4 + 8);
                        }
                    } else if (PanelRenderer.styleThirtyTwo == null) {
                        PanelRenderer.styleThirtyTwo = Sprite.load("/interface/timepvp.png");
                    } else {
                        g.drawSprite(PanelRenderer.styleThirtyTwo, x, y + 25, 3);
                        PanelRenderer.drawText(g, (new StringBuffer()).append(leftPanel.primary).toString(), x - 34, y + 5 + bannerPadding / 5, 2, 6, 7);
                        PanelRenderer.drawText(g, (new StringBuffer()).append(leftPanel.secondary).toString(), x + 34, y + bannerPadding / 5 + 5, 2, 1, 7);
                        leftPanel.drawContent(g, Fonts.valueFont, x, y + bannerPadding / 2 + bannerPadding / 5 + 4 + 4);
                    }
                }
            } else {
                // Default box: bannerHeight wide at the right edge. Kind 2 uses a 54x27 box at y
                // 94 instead, or at y 42 for camera ids 167 to 175.
                int width = bannerHeight;
                int y = 42;
                int centerX = RenderCanvas.screenWidth - width / 2 - 3;
                // With the pointer off and labels pending, the box moves to the left side at y
                // 80.
                if (!GameBootstrap.pointerEnabled && activeLabel != null && activeLabel.size() > 0) {
                    y = 80;
                    centerX = 35;
                }

                if (leftPanel.kind == 2) {
                    centerX = RenderCanvas.screenWidth - 27;
                    y = 94 + BattleScene.errorCode;
                    if (GameBootstrap.cameraRig.currentId >= 167 && GameBootstrap.cameraRig.currentId <= 175) {
                        y = 42 + BattleScene.errorCode;
                    }

                    PanelRenderer.drawPanel(g, centerX - 27 - 2, y + 3, 54, 27);
                } else {
                    PanelRenderer.drawPanel(g, centerX - width / 2 - 1, y, width, 32, (byte) 1, 4);
                }

                Fonts.labelFont.drawString(g, leftPanel.label, centerX, y + bannerPadding / 5, 2);
                leftPanel.drawContent(g, Fonts.labelFont, centerX, y + bannerPadding / 2 + bannerPadding / 5 + 4);
            }
        }

        renderHud(g);
        if (rightPanel.count > 0) {
            // In this block x holds the vertical and y the horizontal coordinate. In path mode 10
            // the box follows the scoreboard, 28 px below bottomRowX.
            int x = 124 + BattleScene.errorCode;
            int y = RenderCanvas.screenWidth - 27 - 2;
            if (RegionMap.pathMode == 10) {
                x = bottomRowX + 28;
                y = bottomRowY;
            }

            PanelRenderer.drawPanel(g, y - 27, x + 3, 54, 27);
            Fonts.labelFont.drawString(g, rightPanel.label, y, x + bannerPadding / 5, 2);
            rightPanel.drawContent(g, Fonts.labelFont, y, x + bannerPadding / 2 + bannerPadding / 5 + 4);
        }

        // The title shows while tick keeps menuScrollA above 0 and the hero count is above 1. It
        // is drawn 40 px above menuScrollA.
        if (menuScrollA > 0 && BattleScene.defaultSlot != null && BattleScene.defaultSlot.count > 1) {
            PanelRenderer.drawPanelFrame(g, RenderCanvas.halfWidth - cameraY / 2, menuScrollA + BattleScene.errorCode - 40, cameraY, 36);
            PanelRenderer.drawText(g, messageText, RenderCanvas.halfWidth, menuScrollA + BattleScene.errorCode - 40 + GameBootstrap.lineHeight / 2, 2, (byte) 0);
            Fonts.valueFont.drawString(g, new StringBuffer("- ").append(GameStrings.regionLabel).append(" ").append(RegionMap.increment(RegionMap.levelOffset)).append(" -").toString(), RenderCanvas.halfWidth, menuScrollA + BattleScene.errorCode - 40 + GameBootstrap.lineHeight * 3 / 2, 2);
        }

        if (iconType >= 0) {
            int x = RenderCanvas.halfWidth;
            switch (iconType) {
                case 0:
                case 2:
                case 3:
                case 4:
                    // loadIconSprites fills the array on first use, so this icon first appears one frame
                    // later.
                    if (iconSprites2 == null) {
                        loadIconSprites();
                    } else {
                        g.drawSprite(iconSprites2[iconType], x + iconOffsetX, 80 + iconOffsetY, 3);
                    }
                    break;
                case 1: {
                    if (iconSprites2 == null) {
                        loadIconSprites();
                    } else {
                        int frame;
                        // Icon 1 steps down its frames as the countdown runs: 5 at 75, 4 from 60,
                        // 3 from 50, 2 from 35, 1 from 25, and 0 below that.
                        if (pendingSoundMode >= 75) {
                            frame = 5;
                        } else if (pendingSoundMode >= 60) {
                            frame = 4;
                        } else if (pendingSoundMode >= 50) {
                            frame = 3;
                        } else if (pendingSoundMode >= 35) {
                            frame = 2;
                        } else if (pendingSoundMode >= 25) {
                            frame = 1;
                        } else {
                            frame = 0;
                        }

                        g.drawRegion(iconSprites2[1], 0, frame * 20, 20, 20, 0, x + iconOffsetX, 80 + iconOffsetY, 3);
                    }
                    break;
                }
                default:
                    break;
            }
        }

        if (RegionMap.pathMode == 10) {
            drawPanel(g);
        }

        // The duel border loads on its first call; from the next call it shows the hero's three
        // values around it.
        if (BattleScene.duelAllowed) {
            if (borderImage == null) {
                borderImage = Sprite.load("/interface/wwborder.png");
            } else {
                g.drawSprite(borderImage, RenderCanvas.screenWidth / 2, 15 + BattleScene.errorCode, 3);
                Fonts.valueFont.drawString(g, (new StringBuffer()).append(BattleScene.defaultSlot.valueA).toString(), RenderCanvas.screenWidth / 2, 3 + BattleScene.errorCode, 2);
                Fonts.defaultFont.drawString(g, (new StringBuffer()).append(BattleScene.defaultSlot.valueB).toString(), RenderCanvas.screenWidth / 2 - 12, 15 + BattleScene.errorCode, 2);
                Fonts.defaultFont.drawString(g, (new StringBuffer()).append(BattleScene.defaultSlot.valueC).toString(), RenderCanvas.screenWidth / 2 + 12, 15 + BattleScene.errorCode, 2);
            }
        }

    }

    // Bubbles are stacked upwards from the footer, one line per entry.
    public static void drawSpeechBubbles(GraphicsPainter g) {
        int y = footerY;

        for (int i = 0; i < activeItems.size(); i++) {
            int x;
            SpeechBubble tb = (SpeechBubble) activeItems.get(i);
            x = RenderCanvas.screenWidth - 4;
            y -= GameBootstrap.lineHeight;
            // Only types 3 and 4 draw text, in styles 0 and 5. Lines of other types still take up
            // a line of the stack.
            if (tb.type == 3) {
                PanelRenderer.drawText(g, tb.text, x, y, 1, 0);
            } else if (tb.type == 4) {
                PanelRenderer.drawText(g, tb.text, x, y, 1, 5);
            }
        }
    }

    /**
     * Returns true when the left panel has a count or the camera id is 995 or above. Example: id
     * 990 with count 0 gives false, id 996 gives true. A missing panel or camera rig gives false.
     */
    private static boolean isActionAvailable() {
        if (leftPanel == null || GameBootstrap.cameraRig == null) {
            return false;
        }
        if (leftPanel.count <= 0
                && GameBootstrap.cameraRig.currentId != 995
                && GameBootstrap.cameraRig.currentId != 997
                && (GameBootstrap.cameraRig.currentId != 997
                && (GameBootstrap.cameraRig.currentId < 988 || GameBootstrap.cameraRig.currentId < 995))) {
            return false;
        }
        return true;
    }

    /**
     * Draws the path mode 10 scoreboard around x = bottomRowY and y = bottomRowX. The button
     * grids, overlay and pause sprites load on the first call; the overlay is loaded and drawn
     * only when GameBootstrap.enabled is false.
     */
    private static void drawPanel(GraphicsPainter g) {
        int x = bottomRowY;
        if (buttons == null) {
            buttons = new TileGrid[6];
            for (int i = 0; i < buttons.length; ++i) {
                buttons[i] = new TileGrid(Sprite.load(new StringBuffer().append("/interface/lol").append(i).append(".png").toString()), 2);
            }
            if (!GameBootstrap.enabled) {
                overlaySprite = Sprite.load("/interface/lol10.png");
            }
            pauseSprite = Sprite.load("/interface/lol12.png");
        }
        if (!GameBootstrap.enabled) {
            g.drawSprite(overlaySprite, x, bottomRowX, 3);
        }
        leftPanel.drawContent(g, Fonts.defaultFont, x, bottomRowX - 30);
        // Four counters flank the centre: firstCount and gaugeMin on the left in style 6,
        // gaugeStep and fourthCount on the right in style 1.
        PanelRenderer.drawText(g, new StringBuffer().append(HudRenderer.firstCount).toString(), x - 37, bottomRowX - 29, 2, 6);
        PanelRenderer.drawText(g, new StringBuffer().append(HudRenderer.gaugeMin).toString(), x - 23, bottomRowX - 28, 2, 6);
        PanelRenderer.drawText(g, new StringBuffer().append(gaugeStep).toString(), x + 38, bottomRowX - 29, 2, 1);
        PanelRenderer.drawText(g, new StringBuffer().append(fourthCount).toString(), x + 24, bottomRowX - 28, 2, 1);
        if (currentMode == 1) {
            g.drawSprite(pauseSprite, x - 60, bottomRowX - 8, 3);
        }
        // slots are laid out in columns of three
        for (int i = 0; i < slotData.length; ++i) {
            // Nine cells in three columns 35 px apart and three rows 16 px apart: cell 4 is column
            // 1, row 1, at x and bottomRowX - 9 + 16.
            buttons[slotData[i][0]].drawVertical(slotData[i][1], x - 35 + (i / 3) * 35, bottomRowX + 3 - 12 + 16 * (i % 3), 0, 3, g);
        }
    }

    public static void tick() {
        if (leftPanel.count > 0) {
            leftPanel.update();
        }
        if (rightPanel.count > 0) {
            rightPanel.update();
        }
        // Region title motion: for 80 ticks it stays at screenHeight / 5 + 14 (50 when compact),
        // then gets a speed of 8 that drops by 2 each tick. From 62 it goes 68, 72, 74, 74, 72, 68
        // and so on, and once at or below 0 it stops with cameraX at -1.
        if (cameraX >= 0) {
            ++cameraX;
            if (cameraX <= 80) {
                menuScrollA = RenderCanvas.screenHeight / 5 + 14;
                if (GameBootstrap.compactLayout) {
                    menuScrollA = 50;
                }
            } else {
                menuScrollB -= 2;
                menuScrollA += menuScrollB;
                if (menuScrollA <= 0) {
                    cameraX = -1;
                }
            }
            if (cameraX == 80) {
                menuScrollB = 8;
            }
        }
        // Centre icon motion by type. 0 slides in from the left 50 px per tick and, after 20
        // ticks, out to the right. 2 slides in from the right 80 px per tick and out to the left.
        // 3 rises 80 px per tick. 4 drops 10 px per tick. Slide-ins run only during the first 9
        // ticks.
        if (iconType >= 0) {
            ++lastTick2;
            if (iconType == 0) {
                if (lastTick2 < 10) {
                    if (iconOffsetX < 0) {
                        iconOffsetX += 50;
                        if (iconOffsetX > 0) {
                            iconOffsetX = 0;
                        }
                    }
                } else if (lastTick2 > 20 && iconOffsetX < RenderCanvas.screenWidth) {
                    iconOffsetX += 50;
                }
            } else if (iconType == 2) {
                if (lastTick2 < 10) {
                    if (iconOffsetX > 0) {
                        iconOffsetX -= 80;
                        if (iconOffsetX < 0) {
                            iconOffsetX = 0;
                        }
                    }
                } else if (lastTick2 > 20 && iconOffsetX > -RenderCanvas.screenWidth) {
                    iconOffsetX -= 50;
                }
            } else if (iconType == 3) {
                if (lastTick2 < 10 && iconOffsetY > 0) {
                    iconOffsetY -= 80;
                    if (iconOffsetY < 0) {
                        iconOffsetY = 0;
                    }
                }
            } else if (iconType == 4 && lastTick2 < 10 && iconOffsetY < 0) {
                iconOffsetY += 10;
                if (iconOffsetY > 0) {
                    iconOffsetY = 0;
                }
            }
            // The icon clears when its tick budget from setIconType runs out: 25 ticks for types 0
            // and 2, 60 for 3 and 4, 75 for 1.
            --pendingSoundMode;
            if (pendingSoundMode <= 0) {
                iconType = -1;
            }
        }


    }

    /**
     * Draws the pick list at clickX, one 68 px panel per candidate, lineHeight + 8 apart from y
     * 60. Mode2 2 entries use panel style 3. Names longer than 11 characters are cut to 10.
     */
    public static void drawCandidates(GraphicsPainter g) {
        int yTop = 60;

        if (activeTab > -5) {
            int spacing = GameBootstrap.lineHeight + 8;
            for (int i = 0; i < candidateList.size(); ++i) {
                Sprite3 name = (Sprite3) candidateList.get(i);
                String txt = name.label2;
                if (name.getDisplayState() == 99) {
                    txt = GameStrings.regionLabel;
                }
                if (txt.length() > 11) {
                    txt = name.label2.substring(0, 10);
                }
                int backIdx = 1;
                if (name.mode2 == 2) {
                    backIdx = 3;
                }
                int posX = clickX;
                PanelRenderer.drawPanel(g, posX, yTop + spacing * i, 68, spacing - 4, (byte) backIdx, 4);
                // A candidate in display state 1, and not in active state 2 or 3, gets its icon
                // with the name beside it; any other candidate gets a centred name only.
                if (name.getDisplayState() == 1 && name.activeState != 2 && name.activeState != 3) {
                    Fonts.defaultFont.drawString(g, txt, posX + 21, yTop + GameBootstrap.lineHeight / 4 + spacing * i, 0);
                    name.draw(g, posX + 10, yTop + GameBootstrap.lineHeight / 2 + spacing * i, 2);
                    continue;
                }
                Fonts.defaultFont.drawString(g, txt, posX + 35, yTop + GameBootstrap.lineHeight / 4 + spacing * i, 2);
            }
        }
    }

    /**
     * The tab is drawn only while the side panel is fully closed (energy 75). It uses source y 40
     * while a recent press is being flashed.
     */
    public final void drawFrame(GraphicsPainter g) {
        if (activeLabel == null || activeLabel.size() == 0) {
            return;
        }
        if (GameBootstrap.leftQueue.active) {
            return;
        }
        int x = 0;
        if (this.flashTimer > 0 && this.highlighted) {
            x = 1;
        }
        int y = 40;
        boolean x1 = true;
        if (this.energy < 75) {
            x1 = false;
        }
        if (x1) {
            g.drawRegion(iconSprites[4], 0, x * y, 16, y, 2, RenderCanvas.screenWidth - 14, RenderCanvas.screenHeight / 2 - 35, 0);
        }
    }

    private void drawItemList(GraphicsPainter c) {
        if (activeLabel == null || activeLabel.size() == 0) {
            return;
        }
        int lineHeight = GameBootstrap.lineHeight;

        for (int i = 0; i < activeLabel.size(); i++) {
            final ItemDefinition item;
            String title = (item = (ItemDefinition) activeLabel.get(i)).title;

            if (title.length() > 11) {
                title = item.title.substring(0, 10);
            }

            // Rows slide with energy: at 0 they start 70 px from the right edge, at 75 they are
            // off-screen. Rows are two lines tall.
            int x = RenderCanvas.screenWidth - 70 + energy;

            PanelRenderer.drawPanel(c, x, 60 + (lineHeight << 1) * i, 68, (lineHeight << 1) - 4, (byte) 1, 4);
            Fonts.defaultFont.drawString(c, title, x + 21, 60 + GameBootstrap.lineHeight / 4 + (lineHeight << 1) * i - 2,
                    0);

            ScaleTracker tracker;
            if ((tracker = Archive.findIcon(item.linkedId)) != null && tracker.target != null) {
                if (tracker.scale == -1) {
                    tracker.refreshScale();
                }
                if (tracker.scale <= 1) {
                    c.drawSprite(tracker.target, x + 10, 60 + GameBootstrap.lineHeight / 2 + (lineHeight << 1) * i, 3);
                } else {
                    // Animated icon: hold the last frame longer before looping
                    int delay;
                    // Same timing as the message row icon, but with its own frameIndex and
                    // lastTick: frames change after more than 3 columnCount steps, and after more
                    // than 15 on the last frame.
                    if (frameIndex >= tracker.scale - 1) {
                        delay = 15;
                    } else {
                        delay = 3;
                    }

                    if (FixedTrig.abs(GameBootstrap.columnCount - lastTick) > delay) {
                        frameIndex++;
                        if (frameIndex >= tracker.scale) {
                            frameIndex = 0;
                        }
                        lastTick = GameBootstrap.columnCount;
                    }

                    c.drawRegion(tracker.target, 0, frameIndex % tracker.scale * tracker.width, tracker.width, tracker.width, 0,
                            x + 10, 60 + GameBootstrap.lineHeight / 2 + (lineHeight << 1) * i, 3);
                }
            }

            PanelRenderer.drawText(c, new StringBuffer().append(item.armor).toString(), x + 34,
                    60 + (lineHeight << 1) * i + lineHeight, 2, 6, 7);
        }
    }

    public static void tickIconOffset() {
        // While the timer runs, the list slides left with growing steps. From 320 it moves by 10,
        // 20, 30, 40 to 310, 290, 260, then clamps at 250. Afterwards it slides back right with
        // the same growing steps until it reaches screenWidth.
        if (--activeTab > 0) {
            if (clickX > RenderCanvas.screenWidth - 70) {
                clickY += 10;
                if ((clickX -= clickY) < RenderCanvas.screenWidth - 70) {
                    clickX = RenderCanvas.screenWidth - 70;
                    clickY = 0;
                }
            }
        } else {
            if (clickX < RenderCanvas.screenWidth) {
                clickY += 10;
                clickX += clickY;
            }
        }
    }

    /**
     * Starts a centre icon: it resets its offsets and age, sets its tick budget, and for types 0,
     * 2, 3 and 4 places it off its resting spot. Type 3 starts at the bottom edge (80 +
     * screenHeight - 80) and type 4 at y 0. Any other type gets no budget.
     */
    public static void setIconType(byte type) {
        iconType = type;
        iconOffsetX = iconOffsetY = lastTick2 = 0;

        switch (iconType) {
            case 0:
                pendingSoundMode = 25;
                iconOffsetX = -RenderCanvas.screenWidth / 2;
                return;
            case 1:
                pendingSoundMode = 75;
                return;
            case 2:
                pendingSoundMode = 25;
                iconOffsetX = RenderCanvas.screenWidth / 2;
                return;
            case 3:
                pendingSoundMode = 60;
                iconOffsetY = RenderCanvas.screenHeight - 80;
                return;
            case 4:
                iconOffsetY = -80;
                pendingSoundMode = 60;
                return;
        }
    }

    /**
     * Loads the five centre icon sheets. When configFlag is 1, every sheet except index 1 comes
     * from the "_e" file instead.
     */
    private static void loadIconSprites() {
        iconSprites2 = new Sprite[5];
        for (int i = 0; i < iconSprites2.length; i++) {
            if (i != 1 && GameBootstrap.configFlag == 1) {
                iconSprites2[i] = Sprite
                        .load(new StringBuffer("/interface/pvp").append(i).append("_e.png").toString());
            } else {
                iconSprites2[i] = Sprite.load(new StringBuffer("/interface/pvp").append(i).append(".png").toString());
            }
        }
    }
}
