/*
 * Runs one scripted scene. update advances a scroll offset, a state machine on
 * BattleScene.defaultSlot.focusIndex2, a list of swinging Sprite4 items and the Turret in
 * AlertDispatcher.scrollBar. render draws a scrolling 45 by 18 tile map, those items around the
 * slot, and a HUD with a timer bar and entry icons. All state is static and shared by both calls.
 * reset must run first, since it fills tileMap and places the slot, and update then moves things
 * once per tick. render loads images on demand; update reads axeImage once a maxY 1 sprite exists,
 * so render must have run by then.
 */
package unnamed;

public final class GameScene {
    /**
     * Holds the Sprite4 items spawned by update, which moves and removes them. render draws them
     * in two passes around the slot, and drawSprite draws each one.
     */
    private static ItemList spriteList = new ItemList((byte) 0);

    /**
     * Fixed scene number, passed to Archive.load and doubled to pick a pair in rangeTable.
     */
    private static int level = 14;
    /**
     * Y limit set in the static block. It is the slot's start Y in reset and the Y at which the
     * final sprite stops and starts the phase change.
     */
    private static int zoneHeight;
    private static int centerX;

    /**
     * Pixels subtracted from scrollOffset per update. reset sets it to 6 and the phase change sets
     * it to 0, which halts the tile scroll.
     */
    public static int scrollSpeed;

    /**
     * Horizontal sway distance on either side of centerX, one sixth of screen width.
     */
    private static int swayAmplitude;
    /**
     * Baseline Y of the HUD icon row; the timer bar sits 20 px above it.
     */
    private static int bottomY;
    private static int rangeEnd;
    private static int rangeStart;
    /**
     * Grows more negative by scrollSpeed each update without bound. render adds it to each tile
     * column's X and wraps the result.
     */
    private static int scrollOffset;
    /**
     * Holds 0 or 1: the side the slot's target was last moved to (1 means centerX +
     * swayAmplitude). It also picks the offset of the next spawned sprite.
     */
    private static byte swayDirection;
    /**
     * Nonzero while a sprite spawn waits on pauseTimer, and it blocks further target flips until
     * that spawn happens.
     */
    private static byte swayPending;
    /**
     * Countdown in updates before a pending sprite spawns. It is set back to 15 on each spawn and
     * on entering state 2.
     */
    private static int pauseTimer;

    /**
     * Loaded lazily by render; its height is also read by update and drawSprite.
     */
    private static Sprite axeImage;
    /**
     * Becomes 1 once the final sprite reaches zoneHeight. update reads it to switch the slot from
     * stepIdle to falling motion.
     */
    private static byte phaseState;
    /**
     * Makes the state-2 setup in update run once until the next reset.
     */
    private static byte phaseTriggered;
    private static int mapWidth;
    private static int mapHeight;
    /**
     * Tiles needed to cover the screen, plus one for a partial tile. render adds 2 more and caps
     * the result at the map size.
     */
    private static int viewTilesX;
    private static int viewTilesY;
    /**
     * Archive entries holding the tile sheet and the animated overlay sheet. render loads either
     * again while it or its target is null, and reset nulls both so they are fetched again.
     */
    private static ScaleTracker tileLayer;
    private static ScaleTracker overlayLayer;

    /**
     * Tile edge in pixels. It is also the step used when a tile number is split into source
     * offsets, with 10 tiles per sheet row.
     */
    private static final int tileSize = 24;

    /**
     * Row-major map of mapWidth by mapHeight tile numbers, one-based. A 0 entry gives tile -1,
     * which render skips.
     */
    private static int[] tileMap;
    /**
     * Pairs of bounds indexed by level times two. The chosen pair sets which tile numbers render
     * draws from the overlay sheet.
     */
    private static byte[] rangeTable;

    static {
        // Runs once at class load, so these values follow the screen size at that moment; reset
        // reuses them and never recomputes. In zoneHeight the division comes before the shift: 320
        // px gives 53 << 2 = 212, and 100 px gives 16 << 2 = 64, not 66.
        scrollSpeed = 6;
        zoneHeight = RenderCanvas.screenHeight / 6 << 2;
        centerX = RenderCanvas.screenWidth / 2;
        swayAmplitude = RenderCanvas.screenWidth / 6;
        bottomY = RenderCanvas.screenHeight - 20;
    }

    /**
     * Returns the scene to its start. It clears scroll, sway, timer and phase flags, empties
     * spriteList, places the slot at (centerX, zoneHeight) facing 2 with a new Turret animator,
     * and resets the tile view. It must run before update and render, since tileMap is only filled
     * here.
     */
    public static void reset() {
        scrollSpeed = 6;
        scrollOffset = 0;
        swayDirection = 0;
        swayPending = 0;
        pauseTimer = 15;
        phaseState = 0;
        phaseTriggered = 0;
        RoadGame.timeLimit = 0;
        RoadGame.startTimestamp = 0L;
        spriteList.clear();
        GameBootstrap.inputManager.savedData = null;
        Link.sharedTimer.scrollX = 0;
        Link.sharedTimer.scrollY = 0;
        // Target and anchor start equal to the position, so the first sway check in update (both
        // gaps under 4 px) can pass at once.
        BattleScene.defaultSlot.posX = centerX;
        BattleScene.defaultSlot.posY = zoneHeight;
        BattleScene.defaultSlot.targetX = centerX;
        BattleScene.defaultSlot.anchorY = zoneHeight;
        BattleScene.defaultSlot.dirState = 2;
        BattleScene.defaultSlot.facing = 2;
        BattleScene.defaultSlot.animator = new Turret(BattleScene.defaultSlot.kind, BattleScene.defaultSlot.posX, BattleScene.defaultSlot.posY, (byte) BattleScene.defaultSlot.facing);
        BattleScene.defaultSlot.animator.setFrames(BattleScene.defaultSlot.frameIndexes, BattleScene.defaultSlot.lastPhaseCode);
        BattleScene.defaultSlot.setSteps(2, 2);
        BattleScene.defaultSlot.active3 = true;
        // Loads entry 20 for this level, the same entry render uses for tileLayer; the return
        // value is not kept here.
        Archive.load((short) level, Archive.defaultGroup, (short) 20);
        // Archive tables are cleared only when the mode actually changes to 1, so repeated resets
        // in mode 1 keep them.
        if (GameScreen.defaultMode != 1) {
            GameScreen.defaultMode = (byte) 1;
            Archive.clearTables();
        }

        // Integer division rounds down, so the +1 covers a partly visible tile: a width of 240 px
        // gives 10 + 1 = 11 columns.
        viewTilesX = RenderCanvas.screenWidth / tileSize + 1;
        viewTilesY = RenderCanvas.screenHeight / tileSize + 1;
        // mapWidth * mapHeight is 810, the size of the array built below, and render indexes it as
        // row * mapWidth + column.
        mapWidth = 45;
        mapHeight = 18;
        tileLayer = null;
        overlayLayer = null;
        rangeTable = new byte[]{8, 11, 8, 8, 5, 5, 20, 20, 13, 13, 8, 8, 4, 4, 4, 7, 4, 4, 7, 7, 25, 42, 9, 12, 5, 5, 8, 8, 9, 12};
        // level << 1 picks the pair: level 14 reads entries 28 and 29, giving 9 and 12. That makes
        // map values 9 to 11 (zero-based 8 to 10) animated. The table holds 15 pairs, so level
        // must stay within 0 to 14.
        rangeStart = rangeTable[level << 1];
        rangeEnd = rangeTable[(level << 1) + 1];

        // Entries left at 0 mean no tile. With mapWidth 45, index 270 is row 6, column 0, so rows
        // 0 to 5 stay empty.
        int[] is = new int[810];
        // Row 6 (indexes 270 to 314) uses values 23 to 25, outside the level-14 overlay range, so
        // it always draws from the tile sheet.
        is[270] = 25;
        is[271] = 23;
        is[272] = 24;
        is[273] = 25;
        is[274] = 23;
        is[275] = 24;
        is[276] = 25;
        is[277] = 23;
        is[278] = 24;
        is[279] = 25;
        is[280] = 23;
        is[281] = 24;
        is[282] = 25;
        is[283] = 23;
        is[284] = 24;
        is[285] = 25;
        is[286] = 23;
        is[287] = 24;
        is[288] = 25;
        is[289] = 23;
        is[290] = 24;
        is[291] = 25;
        is[292] = 23;
        is[293] = 24;
        is[294] = 25;
        is[295] = 23;
        is[296] = 24;
        is[297] = 25;
        is[298] = 23;
        is[299] = 24;
        is[300] = 25;
        is[301] = 23;
        is[302] = 24;
        is[303] = 25;
        is[304] = 23;
        is[305] = 24;
        is[306] = 25;
        is[307] = 23;
        is[308] = 24;
        is[309] = 25;
        is[310] = 23;
        is[311] = 24;
        is[312] = 25;
        is[313] = 24;
        is[314] = 25;
        // Rows 7 to 15 (indexes 315 to 719) use 9, 10 and 11. For level 14 all three fall in the
        // overlay range, so these rows switch to overlay frames during alternating 7-tick spans.
        is[315] = 11;
        is[316] = 9;
        is[317] = 10;
        is[318] = 11;
        is[319] = 9;
        is[320] = 10;
        is[321] = 11;
        is[322] = 9;
        is[323] = 10;
        is[324] = 11;
        is[325] = 9;
        is[326] = 10;
        is[327] = 11;
        is[328] = 9;
        is[329] = 10;
        is[330] = 11;
        is[331] = 9;
        is[332] = 10;
        is[333] = 11;
        is[334] = 9;
        is[335] = 10;
        is[336] = 11;
        is[337] = 9;
        is[338] = 10;
        is[339] = 11;
        is[340] = 9;
        is[341] = 10;
        is[342] = 11;
        is[343] = 9;
        is[344] = 10;
        is[345] = 11;
        is[346] = 9;
        is[347] = 10;
        is[348] = 11;
        is[349] = 9;
        is[350] = 10;
        is[351] = 11;
        is[352] = 9;
        is[353] = 10;
        is[354] = 11;
        is[355] = 9;
        is[356] = 10;
        is[357] = 11;
        is[358] = 10;
        is[359] = 11;
        is[360] = 9;
        is[361] = 10;
        is[362] = 11;
        is[363] = 9;
        is[364] = 10;
        is[365] = 11;
        is[366] = 9;
        is[367] = 10;
        is[368] = 11;
        is[369] = 9;
        is[370] = 10;
        is[371] = 11;
        is[372] = 9;
        is[373] = 10;
        is[374] = 11;
        is[375] = 9;
        is[376] = 10;
        is[377] = 11;
        is[378] = 9;
        is[379] = 10;
        is[380] = 11;
        is[381] = 9;
        is[382] = 10;
        is[383] = 11;
        is[384] = 9;
        is[385] = 10;
        is[386] = 11;
        is[387] = 9;
        is[388] = 10;
        is[389] = 11;
        is[390] = 9;
        is[391] = 10;
        is[392] = 11;
        is[393] = 9;
        is[394] = 10;
        is[395] = 11;
        is[396] = 9;
        is[397] = 10;
        is[398] = 11;
        is[399] = 9;
        is[400] = 10;
        is[401] = 11;
        is[402] = 9;
        is[403] = 11;
        is[404] = 9;
        is[405] = 10;
        is[406] = 11;
        is[407] = 9;
        is[408] = 10;
        is[409] = 11;
        is[410] = 9;
        is[411] = 10;
        is[412] = 11;
        is[413] = 9;
        is[414] = 10;
        is[415] = 11;
        is[416] = 9;
        is[417] = 10;
        is[418] = 11;
        is[419] = 9;
        is[420] = 10;
        is[421] = 11;
        is[422] = 9;
        is[423] = 10;
        is[424] = 11;
        is[425] = 9;
        is[426] = 10;
        is[427] = 11;
        is[428] = 9;
        is[429] = 10;
        is[430] = 11;
        is[431] = 9;
        is[432] = 10;
        is[433] = 11;
        is[434] = 9;
        is[435] = 10;
        is[436] = 11;
        is[437] = 9;
        is[438] = 10;
        is[439] = 11;
        is[440] = 9;
        is[441] = 10;
        is[442] = 11;
        is[443] = 9;
        is[444] = 10;
        is[445] = 11;
        is[446] = 9;
        is[447] = 10;
        is[448] = 9;
        is[449] = 10;
        is[450] = 11;
        is[451] = 9;
        is[452] = 10;
        is[453] = 11;
        is[454] = 9;
        is[455] = 10;
        is[456] = 11;
        is[457] = 9;
        is[458] = 10;
        is[459] = 11;
        is[460] = 9;
        is[461] = 10;
        is[462] = 11;
        is[463] = 9;
        is[464] = 10;
        is[465] = 11;
        is[466] = 9;
        is[467] = 10;
        is[468] = 11;
        is[469] = 9;
        is[470] = 10;
        is[471] = 11;
        is[472] = 9;
        is[473] = 10;
        is[474] = 11;
        is[475] = 9;
        is[476] = 10;
        is[477] = 11;
        is[478] = 9;
        is[479] = 10;
        is[480] = 11;
        is[481] = 9;
        is[482] = 10;
        is[483] = 11;
        is[484] = 9;
        is[485] = 10;
        is[486] = 11;
        is[487] = 9;
        is[488] = 10;
        is[489] = 11;
        is[490] = 9;
        is[491] = 10;
        is[492] = 11;
        is[493] = 10;
        is[494] = 11;
        is[495] = 9;
        is[496] = 10;
        is[497] = 11;
        is[498] = 9;
        is[499] = 10;
        is[500] = 11;
        is[501] = 9;
        is[502] = 10;
        is[503] = 11;
        is[504] = 9;
        is[505] = 10;
        is[506] = 11;
        is[507] = 9;
        is[508] = 10;
        is[509] = 11;
        is[510] = 9;
        is[511] = 10;
        is[512] = 11;
        is[513] = 9;
        is[514] = 10;
        is[515] = 11;
        is[516] = 9;
        is[517] = 10;
        is[518] = 11;
        is[519] = 9;
        is[520] = 10;
        is[521] = 11;
        is[522] = 9;
        is[523] = 10;
        is[524] = 11;
        is[525] = 9;
        is[526] = 10;
        is[527] = 11;
        is[528] = 9;
        is[529] = 10;
        is[530] = 11;
        is[531] = 9;
        is[532] = 10;
        is[533] = 11;
        is[534] = 9;
        is[535] = 10;
        is[536] = 11;
        is[537] = 9;
        is[538] = 11;
        is[539] = 9;
        is[540] = 10;
        is[541] = 11;
        is[542] = 9;
        is[543] = 10;
        is[544] = 11;
        is[545] = 9;
        is[546] = 10;
        is[547] = 11;
        is[548] = 9;
        is[549] = 10;
        is[550] = 11;
        is[551] = 9;
        is[552] = 10;
        is[553] = 11;
        is[554] = 9;
        is[555] = 10;
        is[556] = 11;
        is[557] = 9;
        is[558] = 10;
        is[559] = 11;
        is[560] = 9;
        is[561] = 10;
        is[562] = 11;
        is[563] = 9;
        is[564] = 10;
        is[565] = 11;
        is[566] = 9;
        is[567] = 10;
        is[568] = 11;
        is[569] = 9;
        is[570] = 10;
        is[571] = 11;
        is[572] = 9;
        is[573] = 10;
        is[574] = 11;
        is[575] = 9;
        is[576] = 10;
        is[577] = 11;
        is[578] = 9;
        is[579] = 10;
        is[580] = 11;
        is[581] = 9;
        is[582] = 10;
        is[583] = 9;
        is[584] = 10;
        is[585] = 11;
        is[586] = 9;
        is[587] = 10;
        is[588] = 11;
        is[589] = 9;
        is[590] = 10;
        is[591] = 11;
        is[592] = 9;
        is[593] = 10;
        is[594] = 11;
        is[595] = 9;
        is[596] = 10;
        is[597] = 11;
        is[598] = 9;
        is[599] = 10;
        is[600] = 11;
        is[601] = 9;
        is[602] = 10;
        is[603] = 11;
        is[604] = 9;
        is[605] = 10;
        is[606] = 11;
        is[607] = 9;
        is[608] = 10;
        is[609] = 11;
        is[610] = 9;
        is[611] = 10;
        is[612] = 11;
        is[613] = 9;
        is[614] = 10;
        is[615] = 11;
        is[616] = 9;
        is[617] = 10;
        is[618] = 11;
        is[619] = 9;
        is[620] = 10;
        is[621] = 11;
        is[622] = 9;
        is[623] = 10;
        is[624] = 11;
        is[625] = 9;
        is[626] = 10;
        is[627] = 11;
        is[628] = 10;
        is[629] = 11;
        is[630] = 9;
        is[631] = 10;
        is[632] = 11;
        is[633] = 9;
        is[634] = 10;
        is[635] = 11;
        is[636] = 9;
        is[637] = 10;
        is[638] = 11;
        is[639] = 9;
        is[640] = 10;
        is[641] = 11;
        is[642] = 9;
        is[643] = 10;
        is[644] = 11;
        is[645] = 9;
        is[646] = 10;
        is[647] = 11;
        is[648] = 9;
        is[649] = 10;
        is[650] = 11;
        is[651] = 9;
        is[652] = 10;
        is[653] = 11;
        is[654] = 9;
        is[655] = 10;
        is[656] = 11;
        is[657] = 9;
        is[658] = 10;
        is[659] = 11;
        is[660] = 9;
        is[661] = 10;
        is[662] = 11;
        is[663] = 9;
        is[664] = 10;
        is[665] = 11;
        is[666] = 9;
        is[667] = 10;
        is[668] = 11;
        is[669] = 9;
        is[670] = 10;
        is[671] = 11;
        is[672] = 9;
        is[673] = 11;
        is[674] = 9;
        is[675] = 10;
        is[676] = 11;
        is[677] = 9;
        is[678] = 10;
        is[679] = 11;
        is[680] = 9;
        is[681] = 10;
        is[682] = 11;
        is[683] = 9;
        is[684] = 10;
        is[685] = 11;
        is[686] = 9;
        is[687] = 10;
        is[688] = 11;
        is[689] = 9;
        is[690] = 10;
        is[691] = 11;
        is[692] = 9;
        is[693] = 10;
        is[694] = 11;
        is[695] = 9;
        is[696] = 10;
        is[697] = 11;
        is[698] = 9;
        is[699] = 10;
        is[700] = 11;
        is[701] = 9;
        is[702] = 10;
        is[703] = 11;
        is[704] = 9;
        is[705] = 10;
        is[706] = 11;
        is[707] = 9;
        is[708] = 10;
        is[709] = 11;
        is[710] = 9;
        is[711] = 10;
        is[712] = 11;
        is[713] = 9;
        is[714] = 10;
        is[715] = 11;
        is[716] = 9;
        is[717] = 10;
        is[718] = 9;
        is[719] = 10;
        // Row 16 (indexes 720 to 764) uses 20 to 22 and row 17 (765 to 809) is all 19. Both rows
        // stay on the tile sheet.
        is[720] = 22;
        is[721] = 20;
        is[722] = 21;
        is[723] = 22;
        is[724] = 20;
        is[725] = 21;
        is[726] = 22;
        is[727] = 20;
        is[728] = 21;
        is[729] = 22;
        is[730] = 20;
        is[731] = 21;
        is[732] = 22;
        is[733] = 20;
        is[734] = 21;
        is[735] = 22;
        is[736] = 20;
        is[737] = 21;
        is[738] = 22;
        is[739] = 20;
        is[740] = 21;
        is[741] = 22;
        is[742] = 20;
        is[743] = 21;
        is[744] = 22;
        is[745] = 20;
        is[746] = 21;
        is[747] = 22;
        is[748] = 20;
        is[749] = 21;
        is[750] = 22;
        is[751] = 20;
        is[752] = 21;
        is[753] = 22;
        is[754] = 20;
        is[755] = 21;
        is[756] = 22;
        is[757] = 20;
        is[758] = 21;
        is[759] = 22;
        is[760] = 20;
        is[761] = 21;
        is[762] = 22;
        is[763] = 21;
        is[764] = 22;
        is[765] = 19;
        is[766] = 19;
        is[767] = 19;
        is[768] = 19;
        is[769] = 19;
        is[770] = 19;
        is[771] = 19;
        is[772] = 19;
        is[773] = 19;
        is[774] = 19;
        is[775] = 19;
        is[776] = 19;
        is[777] = 19;
        is[778] = 19;
        is[779] = 19;
        is[780] = 19;
        is[781] = 19;
        is[782] = 19;
        is[783] = 19;
        is[784] = 19;
        is[785] = 19;
        is[786] = 19;
        is[787] = 19;
        is[788] = 19;
        is[789] = 19;
        is[790] = 19;
        is[791] = 19;
        is[792] = 19;
        is[793] = 19;
        is[794] = 19;
        is[795] = 19;
        is[796] = 19;
        is[797] = 19;
        is[798] = 19;
        is[799] = 19;
        is[800] = 19;
        is[801] = 19;
        is[802] = 19;
        is[803] = 19;
        is[804] = 19;
        is[805] = 19;
        is[806] = 19;
        is[807] = 19;
        is[808] = 19;
        is[809] = 19;
        tileMap = is;
    }

    /**
     * Sets the state that update switches on. 0 moves to 1 on the next update, and 1 allows
     * swaying and key input. 2 centres the slot once and schedules the final sprite, and 3 makes
     * the slot accelerate sideways.
     */
    public static void setFocusIndex(byte focusIndex) {
        BattleScene.defaultSlot.focusIndex2 = focusIndex;
    }

    /**
     * Advances one tick in a fixed order: scroll, state-driven target changes, sprite spawn and
     * motion, key input, the scrollBar Turret, slot motion, then slot upkeep. phaseState is read
     * after the sprite loop, so a phase change found this tick already alters the slot's motion in
     * the same tick.
     */
    public static void update() {
        if (GameBootstrap.primaryTimer != null) {
            GameBootstrap.primaryTimer.reset();
        }

        scrollOffset -= scrollSpeed;
        if (BattleScene.defaultSlot.focusIndex2 == 0) {
            // State 0 lasts a single update; the slot moves on to state 1 here.
            BattleScene.defaultSlot.focusIndex2 = (byte) 1;
        } else if (BattleScene.defaultSlot.focusIndex2 == 1) {
            // In state 1 the target flips between the two sway sides. This happens only once the
            // slot is within 4 px of targetX and anchorY and FixedTrig.randomInt(25) returns 0.
            if (FixedTrig.abs(BattleScene.defaultSlot.posX - BattleScene.defaultSlot.targetX) < 4 && FixedTrig.abs(BattleScene.defaultSlot.posY - BattleScene.defaultSlot.anchorY) < 4 && FixedTrig.randomInt(25) == 0) {
                // Flips alternate. From direction 0 the target moves right to centerX +
                // swayAmplitude, and from direction 1 it moves left. Both branches need
                // swayPending 0, so no new flip happens while a spawn is pending.
                if (swayDirection == 0 && swayPending == 0) {
                    swayDirection = 1;
                    BattleScene.defaultSlot.targetX = centerX + swayAmplitude;
                    swayPending = 1;
                } else if (swayPending == 0) {
                    swayDirection = 0;
                    BattleScene.defaultSlot.targetX = centerX - swayAmplitude;
                    swayPending = 1;
                }
            }
        } else if (BattleScene.defaultSlot.focusIndex2 == 2) {
            // Runs once per reset. The target is centred and a spawn is scheduled, replacing any
            // countdown already in progress.
            if (phaseTriggered == 0) {
                BattleScene.defaultSlot.targetX = centerX;
                swayPending = 1;
                pauseTimer = 15;
                phaseTriggered = 1;
            }
        } else {
            BattleScene.defaultSlot.getClass();
        }

        // With pauseTimer at 15 the countdown takes 15 updates, and the spawn comes on the 16th.
        // The sprite's height is its X offset from its circle point. For a 240 px screen,
        // swayAmplitude is 40, so direction 0 gives -120 + 80 = -40, direction 1 gives -200 and
        // state 2 gives -120.
        if (swayPending != 0) {
            if (pauseTimer > 0) {
                --pauseTimer;
            } else {
                swayPending = 0;
                pauseTimer = 15;
                Sprite4 c = new Sprite4();
                c.offsetY = 0;
                // Only the state-2 sprite gets maxY 1, which makes it stop at zoneHeight and
                // trigger the phase change below.
                if (BattleScene.defaultSlot.focusIndex2 == 2) {
                    c.height = -RenderCanvas.screenWidth / 2;
                    c.maxY = 1;
                } else if (swayDirection == 0) {
                    c.height = -RenderCanvas.screenWidth / 2 + (swayAmplitude << 1);
                } else {
                    c.height = -RenderCanvas.screenWidth / 2 - (swayAmplitude << 1);
                }

                spriteList.add(c);
            }
        }

        for (int i = 0; i < spriteList.size(); i++) {
            Sprite4 sprite = (Sprite4) spriteList.get(i);
            // A maxY 1 sprite stops advancing once its lower part reaches zoneHeight, so it stays
            // in the list unless its offsetY had already reached 225. The first time this happens,
            // phaseState goes to 1, scrolling stops and the slot gets velocity (-4, -4).
            if (sprite.maxY == 1 && sprite.posY + sprite.originX + axeImage.height >= zoneHeight) {
                if (GameScene.phaseState == 0) {
                    GameScene.phaseState = 1;
                    scrollSpeed = 0;
                    BattleScene.defaultSlot.velocityX = -4;
                    BattleScene.defaultSlot.velocityY = -4;
                }
            } else {
                // offsetY grows by 6 per update from 0, so a moving sprite passes 225 and is
                // removed on its 38th update (6 * 38 = 228).
                sprite.offsetY += 6;
            }

            // the sprite swings along a circle around the screen centre
            int radius = RenderCanvas.screenWidth / 2;
            // Subtracting 90 starts the swing at angle -90 for offsetY 0. The circle's radius is
            // half the screen width and its centre is the screen centre.
            int angle = sprite.offsetY - 90;
            int x = RenderCanvas.screenWidth / 2 + FixedTrig.cos(angle) * radius / 1000;
            int y = RenderCanvas.screenHeight / 2 + FixedTrig.sin(angle) * radius / 1000;
            Sprite4 position = new Sprite4(x, y);
            sprite.posX = position.posX;
            sprite.posY = position.posY;
            // Stepping i back keeps the loop on the same index, so the item after the removed one
            // is still checked if the list closes the gap.
            if (sprite.offsetY >= 225) {
                spriteList.remove(sprite);
                --i;
            }
        }

        // Only state 1 takes input. Keys are tested in the order 1, 2, 3, 0 and at most one is
        // handled per update. Each one sends the pair (3, key), consumes the key and advances
        // selectedB, which render uses to mark HUD entries.
        if (BattleScene.defaultSlot.focusIndex2 == 1) {
            if (GameBootstrap.isKeyDown(1)) {
                PacketWriter.getInstance().writeBytePair((byte) 3, (byte) 1);
                GameBootstrap.consumeKey(1);
                ++AlertDispatcher.selectedB;
            } else if (GameBootstrap.isKeyDown(2)) {
                PacketWriter.getInstance().writeBytePair((byte) 3, (byte) 2);
                GameBootstrap.consumeKey(2);
                ++AlertDispatcher.selectedB;
            } else if (GameBootstrap.isKeyDown(3)) {
                PacketWriter.getInstance().writeBytePair((byte) 3, (byte) 3);
                GameBootstrap.consumeKey(3);
                ++AlertDispatcher.selectedB;
            } else if (GameBootstrap.isKeyDown(0)) {
                PacketWriter.getInstance().writeBytePair((byte) 3, (byte) 0);
                GameBootstrap.consumeKey(0);
                ++AlertDispatcher.selectedB;
            }
        }

        AlertDispatcher slot = BattleScene.defaultSlot;
        byte currentPhase = GameScene.phaseState;

        // Searches for a Turret only while none is shown, scanning entities from the end. A match
        // is an entity whose kind equals the id of the first registry entry. Only a match that
        // creates the Turret can mark it complete; a later match, in this pass or a later update,
        // finds it already built and sets visible to false. A missing frame index or building also
        // leaves it hidden.
        if (AlertDispatcher.scrollBar == null || !AlertDispatcher.scrollBar.visible) {
            for (int i = BattleScene.sprites.size() - 1; i >= 0; --i) {
                Sprite3 entity = (Sprite3) BattleScene.sprites.get(i);

                if (AlertDispatcher.registry.size() > 0 && ((ChatEntry) AlertDispatcher.registry.get(0)).id == entity.kind) {
                    boolean complete = true;
                    if (AlertDispatcher.scrollBar == null) {
                        AlertDispatcher.scrollBar = new Turret(entity.kind, entity.posX, entity.posY, (byte) entity.facing);
                    } else {
                        complete = false;
                    }

                    if (entity.frameIndexes != null) {
                        AlertDispatcher.scrollBar.setFrames(entity.frameIndexes, entity.lastPhaseCode);
                    } else {
                        complete = false;
                    }

                    if (entity.building != null) {
                        AlertDispatcher.scrollBar.lockedTarget = entity.building.linkedId;
                    } else {
                        complete = false;
                    }

                    AlertDispatcher.scrollBar.visible = complete;
                }
            }
        }

        // The Turret follows the slot every update and sways while the slot has vertical velocity.
        // Outside state 2 it fires on every 8th and every 6th columnCount value. It also fires on
        // a random 1-in-4 draw, with facing 0 turned to 2 and any other facing to 0.
        if (AlertDispatcher.scrollBar != null) {
            if (AlertDispatcher.scrollBar != null) {
                AlertDispatcher.scrollBar.reset(slot.posX, slot.posY, 0, (byte) slot.facing);
            }

            if (slot.velocityY != 0) {
                AlertDispatcher.scrollBar.sway();
            }

            if (slot.focusIndex2 != 2) {
                if (GameBootstrap.columnCount % 8 == 0) {
                    AlertDispatcher.scrollBar.spawnShot(slot.posX, slot.posY, -1, (byte) slot.facing, -3);
                }

                if (FixedTrig.randomInt(4) == 0) {
                    AlertDispatcher.scrollBar.spawnShot(slot.posX, slot.posY, 0, (byte) (slot.facing == 0 ? 2 : 0), -3);
                }

                if (GameBootstrap.columnCount % 6 == 0) {
                    AlertDispatcher.scrollBar.spawnShot(slot.posX, slot.posY, 2, (byte) slot.facing, -3);
                }
            }

            AlertDispatcher.scrollBar.update();
        }

        // States 0 and 1, and state 2 before the phase change, run stepIdle and then add the
        // velocity. After the phase change the slot falls: velocityY starts at -4 and grows by 1
        // per update up to 10, so the slot rises for 4 updates before falling. State 3 speeds up
        // sideways, with velocityX capped at 4.
        if (slot.focusIndex2 == 0) {
            slot.stepIdle();
            slot.posY += slot.velocityY;
            slot.posX += slot.velocityX;
        } else if (slot.focusIndex2 == 1) {
            slot.stepIdle();
            slot.posY += slot.velocityY;
            slot.posX += slot.velocityX;
        } else if (slot.focusIndex2 == 2) {
            if (currentPhase == 0) {
                slot.stepIdle();
                slot.posY += slot.velocityY;
                slot.posX += slot.velocityX;
            } else {
                slot.posY += slot.velocityY;
                slot.posX += slot.velocityX;
                if (slot.velocityY < 10) {
                    slot.velocityY += 1;
                }
            }
        } else if (slot.focusIndex2 == 3) {
            slot.posY += slot.velocityY;
            slot.posX += slot.velocityX;
            if (slot.velocityX < 4) {
                slot.velocityX += 1;
            }
        }

        slot.updateSprites();
        slot.refreshLayout();
        slot.flushQueue();
        // actionCooldown counts down to 0, and render draws move markers only while it is above 0.
        if (HudRenderer.actionCooldown > 0) {
            HudRenderer.actionCooldown -= 1;
        }

    }

    /**
     * Draws one frame: timer, tile map, sprites around the slot, overlay and HUD. While the tile
     * sheet is not loaded it only fills the view with one colour and skips everything else, so the
     * first frames can be blank.
     */
    public static void render(GraphicsPainter painter) {
        if (axeImage == null) {
            axeImage = Sprite.load("/bg/axe.png");
        }

        if (GameBootstrap.primaryTimer != null) {
            GameBootstrap.primaryTimer.draw(painter);
        }

        // The visible tile range comes from the shared scroll position, starting one tile early
        // and ending two tiles late, clamped to the map. For a width of 240 px and scrollX 0,
        // columns run from 0 up to 0 + 11 + 2 = 13, exclusive. The X at which a tile is drawn uses
        // scrollOffset, not scrollX.
        int column = Link.sharedTimer.scrollX / tileSize - 1;
        int firstRow = Link.sharedTimer.scrollY / tileSize - 1;
        if (column < 0) {
            column = 0;
        }

        if (firstRow < 0) {
            firstRow = 0;
        }

        int endColumn = column + viewTilesX + 2;
        int endRow = firstRow + viewTilesY + 2;
        if (endColumn > mapWidth) {
            endColumn = mapWidth;
        }

        if (endRow > mapHeight) {
            endRow = mapHeight;
        }

        // The overlay sheet is loaded only while GameBootstrap.enabled is false, the same flag
        // that turns overlay drawing off below.
        if (overlayLayer == null || overlayLayer.target == null) {
            if (!GameBootstrap.enabled) {
                overlayLayer = Archive.load((short) level, Archive.defaultGroup, (short) 70);
            }
        }

        // A missing tile sheet is requested again on each frame; meanwhile the view is filled with
        // one colour at the scroll position.
        if (tileLayer == null || tileLayer.target == null) {
            tileLayer = Archive.load((short) level, Archive.defaultGroup, (short) 20);
            painter.setColor(-1331884);
            painter.fillRect(Link.sharedTimer.scrollX, Link.sharedTimer.scrollY, RenderCanvas.screenWidth, RenderCanvas.screenHeight);
        } else {
            for (; column < endColumn; column++) {
                for (int row = firstRow; row < endRow; row++) {
                    int index;
                    // Indexes past the 810-entry map are skipped. With row below 18 and column
                    // below 45, the largest index is 17 * 45 + 44 = 809.
                    if ((index = row * mapWidth + column) < tileMap.length) {
                        int tile = tileMap[index] - 1;
                        // drawX starts at column * 24 + scrollOffset and is pushed right by
                        // endColumn * 24 until it is past -24. With endColumn 13, column 0 and
                        // scrollOffset -30, the value -30 becomes 282.
                        int drawX;
                        // wrap the scrolled column back into view
                        for (drawX = column * tileSize + scrollOffset; drawX <= -tileSize; drawX += endColumn * tileSize) {
                        }

                        // Tiles in the level's range switch to the overlay sheet on 7 of every 14
                        // columnCount ticks, alternating between two frame sets. When columnCount
                        // / 14 is even, frameShift adds rangeEnd - rangeStart. For level 14, map
                        // value 10 (tile 9) uses overlay frame 4 or 1, so srcB is 96 or 24.
                        // Without a loaded overlay sheet these tiles draw nothing during those
                        // ticks.
                        if (!GameBootstrap.enabled && tile >= rangeStart - 1 && tile < rangeEnd - 1 && GameBootstrap.columnCount % 14 < 7) {
                            int frameShift = 0;
                            if (GameBootstrap.columnCount / 14 % 2 == 0) {
                                frameShift = rangeEnd - rangeStart;
                            }

                            if (overlayLayer != null && overlayLayer.target != null) {
                                Sprite overlay = overlayLayer.target;
                                int srcA = (frameShift + tile - (rangeStart - 1)) / 10 * tileSize;
                                int srcB = (frameShift + tile - (rangeStart - 1)) % 10 * tileSize;
                                painter.drawRegion(overlay, srcA, srcB, tileSize, tileSize, 0, drawX, row * tileSize, 0);
                            }
                        } else if (tile >= 0 && tileLayer != null && tileLayer.target != null) {
                            Sprite tiles = tileLayer.target;
                            // The zero-based tile number is split by 10: tile 23 gives srcA 2 * 24
                            // = 48 and srcB 3 * 24 = 72.
                            int srcA = tile / 10 * tileSize;
                            int srcB = tile % 10 * tileSize;
                            painter.drawRegion(tiles, srcA, srcB, tileSize, tileSize, 0, drawX, row * tileSize, 0);
                        }
                    }
                }
            }

            // Sprites with a smaller posY than the slot are drawn before it and the rest after, so
            // the slot covers the first group and the second group covers the slot.
            for (int i = 0; i < spriteList.size(); i++) {
                Sprite4 sprite = (Sprite4) spriteList.get(i);
                if (sprite.posY < BattleScene.defaultSlot.posY) {
                    drawSprite(painter, sprite);
                }
            }

            BattleScene.defaultSlot.draw(painter);

            for (int i = 0; i < spriteList.size(); i++) {
                Sprite4 sprite = (Sprite4) spriteList.get(i);
                if (sprite.posY >= BattleScene.defaultSlot.posY) {
                    drawSprite(painter, sprite);
                }
            }

            GameBootstrap.drawOverlay(painter);
            // The HUD appears only while PacketHandler.entries is set. Its outline starts 1 px
            // left of and above the bar origin (halfWidth - 40, bottomY - 20).
            if (PacketHandler.entries != null) {
                painter.setColor(0);
                painter.drawRect(RenderCanvas.halfWidth - 40 - 1, bottomY - 20 - 1, 81, 8);

                // Remaining time is the limit minus the time elapsed since startTimestamp, cast to
                // int. It is clamped at 0 only in state 1, so in other states a negative value
                // reaches drawBar.
                int remaining = (int) (RoadGame.timeLimit - (GameBootstrap.lastTickTime - RoadGame.startTimestamp));
                if ((remaining <= 0) && (BattleScene.defaultSlot.focusIndex2 == 1)) {
                    remaining = 0;
                }

                HudRenderer.drawBar(painter, (byte) 1, remaining, RoadGame.timeLimit, RenderCanvas.halfWidth - 40, bottomY - 20, 0, 7, 80, 4, false, 0, false, 0);
                // The row is centred with integer halving. Five entries start at halfWidth - 2 *
                // terrainCount, which puts the middle icon on halfWidth; an even count sits half a
                // slot left of centre.
                int startX = RenderCanvas.halfWidth - PacketHandler.entries.length / 2 * HudRenderer.terrainCount;
                int length = PacketHandler.entries.length;

                for (int i = 0; i < length; i++) {
                    // first and last slots use the end-cap frames
                    int frameX = HudRenderer.terrainCount;
                    // With a single entry, i is both first and last and gets frame 0, because the
                    // first test wins.
                    if (i == 0) {
                        frameX = 0;
                    } else if (i == length - 1) {
                        frameX = HudRenderer.terrainCount << 1;
                    }

                    painter.drawRegion(PanelRenderer.styleFifteen, frameX, 0, HudRenderer.terrainCount, HudRenderer.terrainCount, 0, startX + i * HudRenderer.terrainCount - HudRenderer.terrainCount / 2, bottomY - HudRenderer.terrainCount / 2, 0);
                    painter.drawImage(PacketHandler.entries[i], startX + i * HudRenderer.terrainCount, bottomY, 3);
                    // Entries up to selectedB get the styleFour mark, so each key handled in
                    // update marks one more entry.
                    if (i <= AlertDispatcher.selectedB) {
                        painter.drawRegion(PanelRenderer.styleFour, 0, 0, HudRenderer.terrainCount, HudRenderer.terrainCount, 0, startX + i * HudRenderer.terrainCount - HudRenderer.terrainCount / 2, bottomY - HudRenderer.terrainCount / 2, 0);
                    }
                }
            }

            // Move markers appear for each of the 4 directions whose key matches heldKey, while
            // actionCooldown, counted down by update, is above 0.
            if (GameBootstrap.pointerEnabled) {
                painter.drawImage(HudRenderer.sprites[0], HudRenderer.anchorX, HudRenderer.anchorY, 3);

                for (int i = 0; i < 4; ++i) {
                    if (HudRenderer.actionCooldown > 0 && BattleScene.hud.directionOrder[i] == HudRenderer.heldKey) {
                        HudRenderer.drawMoveMarker(painter, i);
                    }
                }
            }

        }
    }

    /**
     * Draws one swinging sprite. height shifts it sideways from its circle point, and originX plus
     * half the image height shifts it down. A 3 px wide line (offsets -1, 0, 1) runs from a point
     * above the screen top, at screenWidth / 4 plus the same height, to half the image height
     * above the draw point. The image is then drawn with anchor 3.
     */
    private static void drawSprite(GraphicsPainter painter, Sprite4 sprite) {
        int x = sprite.posX + sprite.height;
        int y = sprite.posY + sprite.originX + axeImage.height / 2;

        for (int offset = -1; offset < 2; ++offset) {
            painter.drawLine(RenderCanvas.screenWidth / 4 + sprite.height + offset, -RenderCanvas.screenHeight / 2 + offset, x + offset, y - axeImage.height / 2 + offset);
        }

        painter.drawImage(axeImage, x, y, 3);
    }
}
