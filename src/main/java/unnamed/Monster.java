/*
 * Holds one displayable entry (item, monster or other thing, told apart by kind) and builds its
 * tooltip, draws its icon and offers static list and text helpers. Each add* method appends a
 * LabelEntry to effects and then calls updateLayout, which recomputes the tooltip height and how
 * far it must scroll. Drawing gets an image from Archive through loadImage/getImage, animates tall
 * images as stacked square frames, and then overlays status, shiny, level and code icons. The
 * species attribute table is shared by all instances and must be filled by loadAttributes before
 * any attribute is formatted. Texts fetched from the server are cached with "" as a pending marker
 * while PacketWriter requests them.
 */
package unnamed;

import java.io.DataInputStream;

public class Monster {
    public String label;
    public String baseName;
    /**
     * Set to baseName by the name-taking constructors; the six-argument constructor appends "
     * +level" when level is positive.
     */
    public String displayName = "";
    /**
     * Defaults to 1, but the kind/tileId/dexNumber constructors reset it to 0.
     */
    public short quantity = 1;
    /**
     * When positive, drawQuantity shows "quantity/capacity" instead of a bare count, and uses the
     * emphasis font while the entry is not full.
     */
    public short capacity = 0;
    public short maxQuantity;
    /**
     * Image index passed to Archive.load in loadImage.
     */
    public short tileId = -1;
    /**
     * Chooses the archive in loadImage, "Lv." versus quantity text in drawMonster, and the buttons
     * in createItems (only kind 110 yields any).
     */
    public byte kind;
    /**
     * Primary key of sortItems, ascending.
     */
    public byte sortOrder = (byte) 0;
    /**
     * Tooltip lines as LabelEntry objects; their count drives drawHeight in updateLayout.
     */
    public ItemList effects = new ItemList((byte) 0);
    /**
     * Description text from setIcon; null or empty means it is not yet known.
     */
    public String imageKey;
    /**
     * Row in the shared display sheet (tileRow << 5 gives its y offset, so rows are 32 pixels
     * apart); in createItems, 1 selects useButton.
     */
    public byte tileRow;
    public short iconId;
    public byte level = (byte) 0;
    /**
     * 0 to 2 draws that frame of the status icons; -1 or any other value draws none.
     */
    public byte statusCondition = (byte) -1;
    /**
     * 1 draws the shiny marker and widens attribute lines by 12 pixels.
     */
    public byte isShiny;
    public byte gender;
    public short width;
    public short height;
    public byte nature;
    public byte ability;
    public byte evolutionStage;
    public short baseExperience;
    public byte isEgg;
    public short offsetX;
    public short offsetY = (short) 0;
    public byte flags;
    public byte extraRows;
    public int attackBonus;
    public int defenseBonus;
    public int turns;
    public int turnLimit;
    public int count = 1;
    public byte direction;
    public short spriteId;
    public short frameWidth;
    public short frameHeight;
    public byte grade = (byte) 0;
    public byte variant;
    public static Sprite display;
    /**
     * Built once in drawAnimated when the image is tall enough to hold stacked square frames;
     * stays null otherwise.
     */
    private TileGrid viewer = null;
    private boolean viewerInit = false;
    private static Fonts fontMetricsA = new Fonts();
    public static Fonts fontMetricsB = new Fonts();
    private static Fonts fontMetricsC = new Fonts();
    public byte sortIndex;
    public byte rankIndex;
    public int experience;
    public byte ownerKey;
    public static Attribute[] species;
    /**
     * Used as the wrap width in addDescription and raised by addAttribute to fit the widest
     * attribute line.
     */
    public int maxHeight = 140;
    /**
     * Tooltip height from updateLayout.
     */
    public int drawHeight = 40;
    /**
     * How far the tooltip overflows the panel; 0 when it fits.
     */
    public int scrollOffset = 0;
    /**
     * 1 makes drawIcons show the level modulo 10 (level 13 shows 3).
     */
    public byte displayMode;
    public byte nameKey;
    /**
     * Codes mapped to small overlay icons in drawIcons; null draws none.
     */
    public short[] iconCodes;
    public short dexNumber;
    public short[] extraCodes;
    /**
     * Clock value at the last frame change, compared with GameBootstrap.columnCount in
     * drawAnimated.
     */
    private int lastTick = (int) 0;
    private int frameIndex = (int) 0;

    /**
     * Icon description texts keyed by the id as a string; "" marks an id already requested and
     * still pending.
     */
    public static Store mapA = new Store();
    // Item templates by dexNumber (ItemDef2.load: potions in itemsByKey, clan potions in monstersByKey).
    public static Store itemsByKey = new Store();
    public static Store monstersByKey = new Store();
    /**
     * Lesson name texts keyed by nameKey as a string, with the same "" pending marker.
     */
    public static Store textCache = new Store();
    public static short[] bgA;
    public static short[] bgB;

    public boolean active = false;
    public boolean visible = false;
    public boolean finished = false;
    public boolean enabled = true;

    public Panel stats = new Panel();
    // percentage bonus per level, used by scaleByGrowth
    private static int[] growthTable;

    static {
        // Index 0 is left at 0, so level 0 gets no bonus; levels above 16 are out of range and
        // throw.
        int[] a = new int[17];
        a[1] = 10;
        a[2] = 20;
        a[3] = 30;
        a[4] = 45;
        a[5] = 60;
        a[6] = 75;
        a[7] = 90;
        a[8] = 110;
        a[9] = 130;
        a[10] = 150;
        a[11] = 150;
        a[12] = 150;
        a[13] = 150;
        a[14] = 150;
        a[15] = 150;
        a[16] = 150;
        growthTable = a;
    }

    public Monster() {

    }

    /**
     * Also sets count; quantity drops to 0 rather than the field default of 1.
     */
    public Monster(byte kind, short tileId, short dexNumber, int count) {
        this.kind = kind;
        this.tileId = tileId;
        this.dexNumber = dexNumber;
        this.count = count;
        this.quantity = 0;
    }

    public Monster(byte kind, short tileId, short dexNumber) {
        this.kind = kind;
        this.tileId = tileId;
        this.dexNumber = dexNumber;
        this.quantity = 0;
    }

    /**
     * displayName starts as a copy of baseName.
     */
    public Monster(byte kind, short dexNumber, short tileId, String baseName,
            byte b) {
        this.kind = kind;
        this.dexNumber = dexNumber;
        this.tileId = tileId;
        this.baseName = baseName;
        this.direction = b;
        this.displayName = this.baseName;
    }

    public Monster(byte kind, short dexNumber, short tileId, short quantity,
            byte visualVariant, byte level) {
        this.kind = kind;
        this.dexNumber = dexNumber;
        this.tileId = tileId;
        this.quantity = quantity;
        this.tileRow = visualVariant;
        this.level = level;

        // A positive level shows as a suffix, e.g. level 3 gives baseName followed by " +3".
        if (this.level > 0) {
            this.displayName = this.baseName + " +" + this.level;
        } else {
            this.displayName = this.baseName;
        }
    }

    // region Texts
    public final void addDescription(String string) {
        // Empty text adds nothing, not even the quantity line.
        if (string.length() == 0) {
            return;
        }
        // Wraps to maxHeight pixels, which addAttribute may already have widened.
        String[] strings = Fonts.defaultFont.wrapText(string, this.maxHeight);
        for (int i = 0; i < strings.length; i++) {
            addLine(strings[i], (byte) 0);
        }
        // The quantity line is skipped only for a finished entry with a quantity of 1 or less.
        if (!this.finished || this.quantity > 1) {
            addLine(GameStrings.quantityLabel + ": " + this.quantity, (byte) 0);
        }
    }

    /**
     * Removes the percentage bonus of targetLevel and applies the bonus of maxLevel, both from
     * growthTable. For i=200, targetLevel=2 (20) and maxLevel=5 (60): j = 20000/120 = 166, then
     * 166 + 166*60/100 = 166 + 99 = 265. Integer division truncates at each step; equal levels
     * return i unchanged.
     */
    private static int scaleByGrowth(int i, int targetLevel, int maxLevel) {
        if (maxLevel == targetLevel) {
            return i;
        }
        int j = i * 100 / (growthTable[targetLevel] + 100);
        int k = j;
        j += k * growthTable[maxLevel] / 100;
        return j;
    }

    public static String formatAttribute(short attrIndex, int value,
            int maxLevel, int targetLevel) {

        // The label is the attribute name, a space, then the value after rescaling from
        // targetLevel to maxLevel.
        String label = species[attrIndex].name + " ";
        value = scaleByGrowth(value, targetLevel, maxLevel);
        label += formatValue(value, species[attrIndex].format);
        return label;
    }

    public final void addLine(String label, byte flag) {
        // Attribute index -1 marks a plain text line, so buildEvolutionList never compares it.
        this.effects.add(new LabelEntry(0, label, flag, (byte) -1));

        updateLayout();
    }

    public void addLineFlagged(String label, byte flag, byte attrIndex) {
        this.effects.add(new LabelEntry(0, label, flag, attrIndex));

        updateLayout();
    }

    public final void addAttribute(short attrIndex, int value, byte flag) {
        String label = species[attrIndex].name + " ";
        label += formatValue(value, species[attrIndex].format);
        // Pixel width needed by this line: text plus 4, plus 12 for a shiny entry, 12 for an
        // evolution stage and 16 for a level badge. Raising maxHeight makes later description
        // lines wrap wider.
        int j = Fonts.defaultFont.measureWidth(label) + 4;
        if (this.isShiny == (byte) 1) {
            j += 12;
        }
        if (this.evolutionStage > (byte) 0) {
            j += 12;
        }
        if (this.level > (byte) 0) {
            j += 16;
        }
        if (j > this.maxHeight) {
            this.maxHeight = j;
        }
        byte defaultFlag = species[attrIndex].defaultFlag;
        // A flag from 0 to 8 overrides the attribute's default flag; any other value keeps the
        // default. The raw flag is still stored as the fourth argument.
        if (flag >= 0 && flag <= 8) {
            defaultFlag = flag;
        }
        this.effects.add(new LabelEntry(attrIndex, value, defaultFlag, flag));

        updateLayout();
    }

    public final void addPercentAttribute(short attrIndex, int value,
            byte flag) {
        String label = species[attrIndex].name + " ";
        // Same as addAttribute, but the value is always shown as tenths of a percent (format 1),
        // whatever the attribute's own format.
        label += formatValue(value, (byte) 1);
        int j = Fonts.defaultFont.measureWidth(label) + 4;
        if (this.isShiny == (byte) 1) {
            j += 12;
        }
        if (this.evolutionStage > (byte) 0) {
            j += 12;
        }
        if (this.level > (byte) 0) {
            j += 16;
        }
        if (j > this.maxHeight) {
            this.maxHeight = j;
        }
        byte defaultFlag = species[attrIndex].defaultFlag;
        if (flag >= 0 && flag <= 8) {
            defaultFlag = flag;
        }
        this.effects.add(new LabelEntry(attrIndex, value, defaultFlag, flag));

        updateLayout();
    }

    public final void addDetailLine(String label, byte mode) {
        this.effects.add(new LabelEntry(0, label, mode, (byte) -1));

        updateLayout();
    }

    private void updateLayout() {
        // Height is one line per effect plus one, plus 22 when extra rows are shown and 14 for an
        // egg. The limit is panelHeight minus one and a half footers; footerHeight*3 is computed
        // before the division by 2. With a limit of 200 and a drawHeight of 260, scrollOffset
        // becomes 60.
        this.drawHeight = (this.effects.size() + 1) * GameBootstrap.lineHeight;
        if (this.extraRows > 0) {
            this.drawHeight += 22;
        }
        if (this.isEgg == 1) {
            this.drawHeight += 14;
        }
        if (this.drawHeight > ChatPanel2.panelHeight
                - GameBootstrap.footerHeight * 3 / 2) {
            this.scrollOffset = this.drawHeight - (ChatPanel2.panelHeight
                    - GameBootstrap.footerHeight * 3 / 2);
        } else {
            this.scrollOffset = 0;
        }
    }

    public static String formatValue(int value, byte kind) {
        String str = "";
        // The sign is split off so that formats 1, 2 and 10 can split the magnitude into whole and
        // fractional parts.
        String sign = value < 0 ? "-" : "";
        int abs = FixedTrig.abs(value);
        // Format 0 prints the raw value; 1 prints tenths as a percent (-125 gives "-12,5%"); 2
        // prints hundredths with a zero pad (1205 gives "12,05%"); 10 prints tenths of seconds (35
        // gives "3,5s"). Any other format gives "".
        if (kind == 0) {
            str += value;
        } else if (kind == 1) {
            str += sign + abs / 10 + "," + abs % 10 + "%";
        } else if (kind == 2) {
            str += sign + abs / 100 + "," + (abs % 100 < 10 ? "0" : "") + abs % 100 + "%";
        } else if (kind == 10) {
            str += sign + abs / 10 + "," + abs % 10 + "s";
        }
        return str;
    }

    // endregion

    // region Render
    public void refresh() {
    }

    public void draw(GraphicsPainter g, int dstX, int dstY, int imageSize) {
        // Draws only when the whole square fits inside the sheet: tileRow 3 starts at y 96, so a
        // size of 32 needs a sheet at least 128 high.
        if ((this.tileRow << 5) + imageSize <= display.height) {
            g.drawRegion(display, 0, this.tileRow << 5, imageSize,
                    imageSize, 0, dstX, dstY, 3);
        }
    }

    public void drawAt(GraphicsPainter g, int dstX, int dstY, int imageSize) {
        ScaleTracker image;
        // While the image is missing or not yet decoded, a placeholder animates using
        // GameBootstrap.columnCount modulo its frame count.
        if ((image = getImage()) != null && image.target != null) {
            drawAnimated(g, image, dstX, dstY);
        } else {
            PanelRenderer.iconTen.drawFrame(
                    GameBootstrap.columnCount % PanelRenderer.iconTen.slotCount,
                    dstX, dstY, 0, 3, g);
        }
        drawIcons(g, dstX, dstY, imageSize, 0);
    }

    public final void drawAnimated(GraphicsPainter g, ScaleTracker image, int x, int y) {
        // The frame layout is decided once, on the first call that has a decoded image. An image
        // at least twice as tall as it is wide is cut into width-by-width frames; otherwise the
        // whole sprite is drawn. viewerInit stays true, so later images are not examined again.
        if (!this.viewerInit && image != null && image.target != null) {
            int n3 = image.target.width;
            if (image.target.height / 2 >= n3) {
                this.viewer = new TileGrid(image.target, n3, n3);
            }
            this.viewerInit = true;
        }
        if (this.viewer != null) {
            int n4;
            // The last frame is held until more than 15 clock ticks pass, and every other frame
            // until more than 3 pass.
            if (this.frameIndex >= this.viewer.slotCount - 1) {
                n4 = 15;
            } else {
                n4 = 3;
            }
            // The difference is taken as an absolute value, so the animation still advances if the
            // clock value falls below lastTick.
            int n5 = FixedTrig.abs(GameBootstrap.columnCount - this.lastTick);
            if (n5 > n4) {
                ++this.frameIndex;
                if (this.frameIndex >= this.viewer.slotCount) {
                    this.frameIndex = 0;
                }
                this.lastTick = GameBootstrap.columnCount;
            }
            // Frame 0 is drawn if frameIndex is past the last slot of the current viewer.
            this.viewer
                    .drawFrame(
                            this.frameIndex > this.viewer.slotCount - 1 ? 0
                                    : this.frameIndex,
                            x, y, 0, 3, g);
            return;
        }
        g.drawSprite(image.target, x, y, 3);
    }

    public void drawExtra(GraphicsPainter g, int dstX, int dstY) {
    }

    public final void drawWithBadge(GraphicsPainter g, int dstX, int dstY,
            int imageSize) {
        ScaleTracker image;
        if ((image = getImage()) != null && image.target != null) {
            drawAnimated(g, image, dstX, dstY);
        } else {
            PanelRenderer.iconTen.drawFrame(
                    GameBootstrap.columnCount % PanelRenderer.iconTen.slotCount,
                    dstX, dstY, 0, 3, g);
        }
        // Unlike drawIcons, this badge always shows the full level, whatever displayMode is.
        if (this.level > 0) {
            fontMetricsC.drawBadge(dstX, dstY, this.level, imageSize - 4, g, 1);
        }
    }

    private void drawQuantity(GraphicsPainter g, int dstX, int dstY, short qte) {
        // With a capacity the text reads quantity/capacity; without one, a count is drawn only
        // when qte exceeds 1.
        if (this.capacity > 0) {
            g.drawSprite(PanelRenderer.styleTwentyTwo,
                    dstX + ChatPanel2.rowHeight / 2 - 11,
                    dstY + ChatPanel2.rowHeight / 2 - 6, 3);
            Fonts f = Fonts.defaultFont;
            if (this.capacity > this.quantity) {
                f = Fonts.emphasisFont;
            }
            f.drawText(
                    g,
                    this.quantity + "/" + this.capacity,
                    dstX + ChatPanel2.rowHeight / 2 - 11,
                    dstY + ChatPanel2.rowHeight / 2 - 9 - 2, 2);
        } else if (qte > 1) {
            g.drawSprite(PanelRenderer.styleTwentyTwo,
                    dstX + ChatPanel2.rowHeight / 2 - 11,
                    dstY + ChatPanel2.rowHeight / 2 - 6, 3);
            Fonts.defaultFont.drawText(g, String.valueOf(qte), dstX
                    + ChatPanel2.rowHeight / 2 - 11, dstY
                    + ChatPanel2.rowHeight / 2 - 9 - 2, 2);
        }
    }

    public final void drawQuantityAlways(GraphicsPainter g, int dstX, int dstY,
            short qte) {
        // Same as drawQuantity, except that without a capacity the count is drawn even when it is
        // 0 or 1.
        if (this.capacity > 0) {
            g.drawSprite(PanelRenderer.styleTwentyTwo,
                    dstX + ChatPanel2.rowHeight / 2 - 11,
                    dstY + ChatPanel2.rowHeight / 2 - 6, 3);
            Fonts f = Fonts.defaultFont;
            if (this.capacity > this.quantity) {
                f = Fonts.emphasisFont;
            }
            f.drawText(
                    g,
                    this.quantity + "/" + this.capacity,
                    dstX + ChatPanel2.rowHeight / 2 - 11,
                    dstY + ChatPanel2.rowHeight / 2 - 9 - 2, 2);
        } else {
            g.drawSprite(PanelRenderer.styleTwentyTwo,
                    dstX + ChatPanel2.rowHeight / 2 - 11,
                    dstY + ChatPanel2.rowHeight / 2 - 6, 3);
            Fonts.defaultFont.drawText(g, String.valueOf(qte), dstX
                    + ChatPanel2.rowHeight / 2 - 11, dstY
                    + ChatPanel2.rowHeight / 2 - 9 - 2, 2);
        }
    }

    private void drawMonster(GraphicsPainter g, int dstX, int dstY, int imageSize, int flag, byte b, short qte) {
        ScaleTracker image;
        // Calls loadImage directly, so a subclass override of getImage does not change this path.
        if ((image = loadImage()) != null && image.target != null) {
            drawAnimated(g, image, dstX, dstY);
        } else {
            PanelRenderer.iconTen.drawFrame(
                    GameBootstrap.columnCount % PanelRenderer.iconTen.slotCount,
                    dstX, dstY, 0, 3, g);
        }
        // Kind 3 shows "Lv." and the level in the style chosen by b instead of a quantity.
        if (kind == 3) {
            PanelRenderer.selectFontStyle(b)
                    .drawText(
                            g,
                            "Lv." + this.level,
                            dstX + ChatPanel2.rowHeight / 2 - 2,
                            dstY
                                    + ChatPanel2.rowHeight
                                    / 2 - 9 - 2, 1);
        } else {
            drawQuantity(g, dstX, dstY, qte);
        }

        drawIcons(g, dstX, dstY, imageSize, 0);
    }

    public final void drawItem(GraphicsPainter g, int dstX, int dstY,
            int imageSize, byte b) {
        // Passes the entry's own quantity; the overload below lets the caller show another count.
        drawMonster(g, dstX, dstY, imageSize, 0, b, this.quantity);
    }

    public final void drawItem(GraphicsPainter g, int dstX, int dstY,
            int imageSize, byte b, short qte) {
        drawMonster(g, dstX, dstY, imageSize, 0, b, qte);
    }

    public final void drawStack(GraphicsPainter g, int dstX, int dstY) {
        // Draws only the quantity text, with no image or icons.
        drawQuantity(g, dstX, dstY, this.quantity);
    }

    public final void drawHighlighted(GraphicsPainter g, int dstX, int dstY,
            int imageSize) {
        ScaleTracker image;
        if ((image = getImage()) != null && image.target != null) {
            drawAnimated(g, image, dstX, dstY);
        } else {
            PanelRenderer.iconTen.drawFrame(
                    GameBootstrap.columnCount % PanelRenderer.iconTen.slotCount,
                    dstX, dstY, 0, 3, g);
        }
        // Mode 1 is passed to the level badge; this is the only difference from drawAt.
        drawIcons(g, dstX, dstY, imageSize, 1);
    }

    public final void drawIcons(GraphicsPainter g, int dstX, int dstY, int i4, int mode) {
        // Status icons sit near the bottom-left corner of the square of side i4 centred on dstX,
        // dstY.
        if (statusCondition >= 0 && statusCondition <= 2) {
            PanelRenderer.statusIcons.drawFrame(statusCondition, dstX - i4 / 2
                    + 2, dstY + i4 / 2 - 9, 0, 0, g);
        }
        if (this.isShiny == 1) {
            g.drawSprite(PanelRenderer.styleThirtyEight, dstX + i4 / 2 - 1 - 8,
                    dstY - i4 / 2 + 2, 0);
        }
        if (this.level > 0) {
            int j = this.level;
            if (this.displayMode == 1) {
                j %= 10;
            }
            fontMetricsA.drawBadge(dstX, dstY, j, i4 - 4, g, mode);
        }
        if (this.iconCodes != null) {
            for (int k = 0; k < this.iconCodes.length; k++) {
                // Default icon group is (code - 44) / 6, so code 50 gives group 1. Codes 324 to
                // 326 cycle through six groups every 5 ticks, codes 241 to 270 use groups of five
                // (250 gives 1), and codes 362 to 373 all use group 6.
                int j = (this.iconCodes[k] - 44) / 6;
                if (this.iconCodes[k] >= 324 && this.iconCodes[k] <= 326) {
                    j = GameBootstrap.columnCount / 5 % 6;
                } else if (this.iconCodes[k] >= 241 && this.iconCodes[k] <= 270) {
                    j = (this.iconCodes[k] - 241) / 5;
                } else if (this.iconCodes[k] >= 368 && this.iconCodes[k] <= 373
                        || this.iconCodes[k] >= 362 && this.iconCodes[k] <= 367) {
                    j = 6;
                }
                // Even positions line up from the top-left corner going right, odd positions from
                // the bottom-right going left, 9 pixels per pair: k=2 sits at left + 5 + 9.
                int m = dstX - i4 / 2 + 5 + k / 2 * 9;
                int n = dstY - i4 / 2 + 5;
                if (k % 2 == 1) {
                    m = dstX + i4 / 2 - 5 - k / 2 * 9;
                    n = dstY + i4 / 2 - 5;
                }
                // The range check uses iconThirtyOne's slot count for both sheets. Each group has
                // two frames, j*2 and j*2+1, which alternate every 5 clock ticks.
                if (j >= 0 && j < PanelRenderer.iconThirtyOne.slotCount) {
                    if (this.iconCodes[k] >= 241 && this.iconCodes[k] <= 270
                            || this.iconCodes[k] >= 368
                            && this.iconCodes[k] <= 373) {
                        PanelRenderer.iconAlt.drawFrame(
                                (j << 1) + GameBootstrap.columnCount / 5 % 2, m,
                                n, 0, 3, g);
                    } else {
                        PanelRenderer.iconThirtyOne.drawFrame(
                                (j << 1) + GameBootstrap.columnCount / 5 % 2, m,
                                n, 0, 3, g);
                    }
                }
            }
        }
    }

    // The image (the placeholder until it is loaded) with its status icons; mode 1 as drawHighlighted.
    public void drawIcon(GraphicsPainter g, int dstX, int dstY, int size, int mode) {
        if (mode == 1) {
            drawHighlighted(g, dstX, dstY, size);
        } else {
            drawAt(g, dstX, dstY, size);
        }
    }

    public void drawSpecial(GraphicsPainter g, int dstX, int dstY, int size, int index) {
        // index is ignored; the item is drawn with font style 5 and its own quantity.
        drawItem(g, dstX, dstY, size, (byte) 5);
    }
    // endregion

    // region Static Utilities
    public static void removeKind(byte removeByte, ItemList removeList) {
        for (int idx = 0; idx < removeList.size(); idx++) {
            Monster entry;
            // Stepping idx back after a removal keeps the element that shifted into this slot from
            // being skipped.
            if ((entry = (Monster) removeList.get(idx)).kind == removeByte) {
                removeList.remove(entry);
                idx--;
            }
        }
    }

    /**
     * Returns the first entry whose kind and dexNumber both match, or null.
     */
    public static Monster findByKind(byte kind, short id, ItemList list) {
        for (int i = 0; i < list.size(); i++) {
            Monster entry;
            if ((entry = (Monster) list.get(i)).kind == kind
                    && entry.dexNumber == id) {
                return entry;
            }
        }
        return null;
    }

    public boolean isLocked() {
        return false;
    }

    public ItemList createItems(byte b) {
        // Only kind 110 yields a button list; every other kind returns null.
        if (this.kind == 110) {
            ItemList list = new ItemList();
            if (this.tileRow == 1) {
                list.add(GameBootstrap.secondButtons.useButton);
            } else {
                list.add(GameBootstrap.secondButtons.useAltButton);
            }
            return list;
        }
        return null;
    }

    public ItemList createHealthBar(byte b) {
        ItemList list;
        (list = new ItemList()).add(Tower.healthBar);
        return list;
    }

    public ItemList noneA() {
        return null;
    }

    public ItemList noneB() {
        return null;
    }

    public ItemList noneC() {
        return null;
    }

    public static ItemList tradeItems() {
        ItemList list = new ItemList();
        // Returns an empty list, never null, when no trade interface is open.
        if (TradeInterface.instance4 != null) {
            list.add(TradeInterface.instance4.listener);
        }

        return list;
    }

    public static String describeAttribute(Attribute attribute) {
        // Only ids at or past the table end are rejected, and the literal text "null" is returned
        // for them.
        if (attribute != null && attribute.id < species.length) {
            return species[attribute.id].name
                    + " "
                    + formatValue(attribute.value, species[attribute.id].format);
        } else {
            return "null";
        }
    }

    public static String formatTime(int ms) {
        // Truncates to tenths: 12345 ms gives "12,3s" and 999 ms gives "0,9s".
        int sec = ms / 1000;
        int dec = ms % 1000 / 100;
        return sec + "," + dec + "s";
    }

    public static void loadAttributes(DataInputStream dis, boolean b) {
        // With no stream, the attribute table is requested from the server (type 2) and the method
        // returns at once.
        if (dis == null) {
            PacketWriter.getInstance().requestData((byte) 2);
            return;
        }
        // Read failures are ignored. species keeps its previous value unless every entry is read.
        try {
            // Format: a short count, then for each entry a UTF name and two bytes, in the order
            // the Attribute constructor takes them.
            short s = dis.readShort();
            Attribute[] loaded = new Attribute[s];

            for (int i = 0; i < s; i++) {
                loaded[i] = new Attribute(dis.readUTF(),
                        dis.readByte(), dis.readByte());
            }
            species = loaded;

            // When b is set, a trailing short is read and saved under "VerdataAttri". species has
            // already been replaced by then, so a failure here still keeps the new table.
            if (b) {
                PacketWriter.valueC = dis.readShort();
                FixedTrig.saveVersion(PacketWriter.valueC, "VerdataAttri");
            }

            dis.close();
        } catch (Exception ex) {
        }
    }

    public static ItemList sortItems(ItemList l) {
        int count = l.size();

        // First pass: selection sort by sortOrder, ascending. It is not stable, so entries with
        // equal sortOrder may change their relative order.
        for (int num = 0; num < count - 1; num++) {
            int minIndex = num;

            for (int i = num + 1; i < count; i++) {
                if (((Monster) l.get(i)).sortOrder < ((Monster) l.get(minIndex)).sortOrder) {
                    minIndex = i;
                }
            }

            if (minIndex != num) {
                swap(l, num, minIndex);
            }
        }

        // Second pass: at each position, a later kind-4 entry with a smaller dexNumber than the
        // current pick is moved forward, whatever its sortOrder. Only kind 4 entries are ever
        // pulled ahead, while any kind can be displaced.
        for (int num = 0; num < count - 1; num++) {
            int i = num;

            for (int minIndex = num + 1; minIndex < count; minIndex++) {
                if (((Monster) l.get(minIndex)).kind == (byte) 4
                        && ((Monster) l.get(minIndex)).dexNumber < ((Monster) l
                                .get(i)).dexNumber) {
                    i = minIndex;
                }
            }

            if (i != num) {
                swap(l, num, i);
            }
        }

        return l;
    }

    private static void swap(ItemList l, int a, int b) {
        // ItemList.set takes the value first and the index second.
        Object obj = l.get(b);
        l.set(l.get(a), b);
        l.set(obj, a);
    }
    // endregion

    // region Stats
    public static ItemList buildEvolutionList(Monster monster) {
        ItemList result = new ItemList();
        // Only a kind-3 entry whose stage is 0 or less, or equals the default slot's bodyType2, is
        // compared. The reference is the default slot's monster stored under ownerKey as a string.
        if (monster != null && (monster.evolutionStage == BattleScene.defaultSlot.bodyType2 || monster.evolutionStage <= 0) &&
                monster.kind == 3) {
            Monster reference;
            if ((reference = (Monster) BattleScene.defaultSlot.monsters.get(monster.ownerKey + "")) != null) {
                for (int i = 0; i < monster.effects.size(); i++) {
                    // Produces one row per own effect, so the rows line up with the entry's
                    // tooltip lines; unmatched lines get an empty row.
                    LabelEntry own = (LabelEntry) monster.effects.get(i);
                    boolean matched = false;
                    if (own.index >= 0 && own.flag == LabelEntry.codeStart) {
                        for (int j = 0; j < reference.effects.size(); j++) {
                            LabelEntry other = (LabelEntry) reference.effects.get(j);
                            if (own.index == other.index) {
                                // Shows the difference from the reference: own 120 against 100
                                // gives "+20" with code 1, while 80 gives "-20" with code 6. Zero
                                // counts as a gain.
                                int value = own.value - other.value;
                                byte codeFlag = 6;
                                String label = formatValue(value, species[own.index].format);
                                if (value >= 0) {
                                    label = "+" + formatValue(value, species[own.index].format);
                                    codeFlag = 1;
                                }
                                result.add(new LabelEntry(value, label, codeFlag, (byte) -1));
                                matched = true;
                                break;
                            }
                        }
                    }
                    if (!matched) {
                        result.add(new LabelEntry(0, "", (byte) 0, (byte) -1));
                    }
                }
            }
            // An empty result (no reference, or no effects) becomes null.
            if (result.size() == 0) {
                result = null;
            }
            return result;
        }
        return null;
    }

    public static ItemList buildEvolutionList(Monster monster, int level) {
        ItemList result = new ItemList();
        // Unlike the overload above, there is no kind check, and the own value is first rescaled
        // from the entry's level to the given level.
        if (monster != null
                && (monster.evolutionStage == BattleScene.defaultSlot.bodyType2 || monster.evolutionStage <= 0)) {
            Monster reference;
            if ((reference = (Monster) BattleScene.defaultSlot.monsters.get(monster.ownerKey + "")) != null) {
                for (int i = 0; i < monster.effects.size(); i++) {
                    LabelEntry own = (LabelEntry) monster.effects.get(i);
                    boolean matched = false;
                    if (own.index >= 0 && own.flag == LabelEntry.codeStart) {
                        for (int j = 0; j < reference.effects.size(); j++) {
                            LabelEntry other = (LabelEntry) reference.effects.get(j);
                            if (own.index == other.index) {
                                // For example, own 200 at level 2 compared at level 5 becomes 265
                                // before the reference value is subtracted.
                                int scaled = scaleByGrowth(own.value, monster.level, level);
                                int value = scaled - other.value;
                                byte codeFlag = 6;
                                String label = formatValue(value, species[own.index].format);
                                if (value >= 0) {
                                    label = "+" + formatValue(value, species[own.index].format);
                                    codeFlag = 1;
                                }
                                result.add(new LabelEntry(value, label, codeFlag, (byte) -1));
                                matched = true;
                                break;
                            }
                        }
                    }
                    if (!matched) {
                        result.add(new LabelEntry(0, "", (byte) 0, (byte) -1));
                    }
                }
            }
            if (result.size() == 0) {
                result = null;
            }
            return result;
        }
        return null;
    }
    // endregion

    // region Data Load/Lookup
    public void setExperience(int a) {
        this.experience = a;
        // Keeps the stats panel count equal to experience; set the field only through this method.
        this.stats.setCount(this.experience);
    }

    public final ScaleTracker loadImage() {
        ScaleTracker image = null;
        // Each kind maps to its own archive key and third argument; the kinds are distinct, so at
        // most one branch applies, and any other kind yields null.
        if (this.kind == 3) {
            image = Archive.load(this.tileId, Archive.keyA, (short) 3000);
        }

        if (this.kind == 7) {
            image = Archive.load(this.tileId, Archive.keyD, (short) 6500);
        }

        if (this.kind == 4) {
            image = Archive.load(this.tileId, Archive.keyB, (short) 2000);
        }

        if (this.kind == 100) {
            image = Archive.load(this.tileId, Archive.keyE, (short) 9000);
        }

        if (this.kind == 104) {
            image = Archive.load(this.tileId, Archive.keyC, (short) 4000);
        }

        if (this.kind == 105) {
            image = Archive.load(this.tileId, Archive.keyF, (short) 20000);
        }

        if (this.kind == 110) {
            image = Archive.load(this.tileId, Archive.keyG, (short) 23000);
        }
        return image;
    }

    public ScaleTracker getImage() {
        // Overridable hook used by drawAt, drawWithBadge and drawHighlighted.
        return loadImage();
    }

    public final boolean setIcon(short id) {
        // Text is looked up only while imageKey is unset. The first miss stores "" and sends one
        // requestIcon, and the method returns false until a non-empty text is cached and a later
        // call picks it up.
        if (this.imageKey == null || this.imageKey.length() == 0) {
            this.iconId = id;
            String str;
            if ((str = (String) mapA.get(String.valueOf(id))) == null) {
                mapA.put(String.valueOf(id), "");
                PacketWriter.getInstance().requestIcon(id);
                str = "";
            }
            this.imageKey = str;
            if (this.imageKey.length() == 0) {
                return false;
            }
        }
        // Each successful call appends the wrapped text and the quantity line again.
        addDescription(this.imageKey);
        return true;
    }

    public static String nameOf(Lesson lesson) {
        String str;
        // Uses the same placeholder scheme as setIcon: request 96 goes out once, and "" is
        // returned in the meantime.
        if ((str = (String) textCache.get(lesson.nameKey + "")) == null) {
            textCache.put(lesson.nameKey + "", "");
            PacketWriter.getInstance().requestData((byte) 96, lesson.nameKey);
            str = "";
        }
        if (str.length() == 0) {
            // The lesson waits in Lesson.registry (once) until its name arrives.
            boolean waiting = false;
            // The scan compares by reference, so a distinct but equal Lesson object is added as a
            // separate entry.
            for (int i = 0; i < Lesson.registry.size(); i++) {
                if (Lesson.registry.get(i) == lesson) {
                    waiting = true;
                }
            }
            if (!waiting) {
                Lesson.registry.add(lesson);
            }
        }
        return str;
    }
    // endregion

    // Price in beri (friendship) and in ruby (xPos) of an item.
    public int friendship;
    public short xPos;
    // A character part (PartSprite): the frame it shows (price) and the part slot (expBonus).
    public short price;
    public byte expBonus;

    // Name of the attribute with table index id (a stat a potential slot raises).
    public static String describe(short id) {
        // No bounds check: an id outside the table throws ArrayIndexOutOfBoundsException.
        return species[id].name;
    }

    // Using the entry from a slot or the auto-use; the bag's items (ItemDef2) send the use.
    public void activate() {
    }

    // Required level (shown as "Lv.N"; Lesson sets it from its setup weight).
    public short yPos;
}
