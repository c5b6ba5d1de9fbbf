/*
 * Places a selectable object on the map and draws its picture, optional icons and a name box, then
 * reacts when the player selects it. The constructor stores position and kind, blocks the map area
 * and picks a random animation phase. initLayout then gives the image key, the frame count and
 * per-key offsets. draw, drawLabel and drawItem branch on mode4 and facing to choose what is
 * painted, and tick and stepRange drive a small vertical sway. handleAction sends the kind to the
 * server, opens a screen or shows labelText. Every animation is timed from
 * GameBootstrap.columnCount, divided by a per-object step length.
 */
package unnamed;

public final class MapObject extends Sprite3 {
    /**
     * Ticks per animation step; for example columnCount 70 with period 7 gives step 10, and key 66
     * slows this to 12.
     */
    private int period = 7;
    /**
     * Source y offset where the drawItem thumbnail crop starts.
     */
    private int baseY3 = 0;

    /**
     * Horizontal shift of the drawItem thumbnail crop, in source pixels.
     */
    private int baseX = 0;
    private static int[][] spriteTable;
    /**
     * Row of spriteTable for the armorType overlay; it stays 0 until resolveSpriteIndex finds a
     * matching key.
     */
    private int tableIndex;

    static {
        // Columns: object id, icon x offset, icon y offset, icon row, bob amplitude.
        spriteTable = new int[31][];
        int[] array = {1, 8, -19, 0, 1};
        MapObject.spriteTable[0] = array;
        array = new int[]{2, 2, -24, 1, 1};
        MapObject.spriteTable[1] = array;
        array = new int[]{3, 8, -21, 1, 1};
        MapObject.spriteTable[2] = array;
        array = new int[]{36, 10, -22, 3, 1};
        MapObject.spriteTable[3] = array;
        array = new int[]{35, -10, -23, 4, 1};
        MapObject.spriteTable[4] = array;
        array = new int[]{34, 5, -20, 0, 1};
        MapObject.spriteTable[5] = array;
        array = new int[]{33, -1, -22, 1, 1};
        MapObject.spriteTable[6] = array;
        array = new int[]{32, -7, -25, 1, 1};
        MapObject.spriteTable[7] = array;
        array = new int[]{29, 6, -19, 3, 1};
        MapObject.spriteTable[8] = array;
        array = new int[]{28, 8, -24, 4, 1};
        MapObject.spriteTable[9] = array;
        array = new int[]{27, -8, -17, 2, 0};
        MapObject.spriteTable[10] = array;
        array = new int[]{22, 4, -25, 0, 1};
        MapObject.spriteTable[11] = array;
        array = new int[]{21, 10, -20, 1, 1};
        MapObject.spriteTable[12] = array;
        array = new int[]{20, 8, -22, 1, 1};
        MapObject.spriteTable[13] = array;
        array = new int[]{19, -8, -12, 2, 0};
        MapObject.spriteTable[14] = array;
        array = new int[]{18, 8, -20, 0, 1};
        MapObject.spriteTable[15] = array;
        array = new int[]{17, 0, -10, 2, 0};
        MapObject.spriteTable[16] = array;
        array = new int[]{16, 8, -24, 3, 1};
        MapObject.spriteTable[17] = array;
        array = new int[]{15, -8, -17, 2, 0};
        MapObject.spriteTable[18] = array;
        array = new int[]{14, 10, -21, 4, 1};
        MapObject.spriteTable[19] = array;
        array = new int[]{13, -12, -17, 2, 0};
        MapObject.spriteTable[20] = array;
        array = new int[]{12, 10, -25, 1, 1};
        MapObject.spriteTable[21] = array;
        array = new int[]{11, -2, -23, 1, 1};
        MapObject.spriteTable[22] = array;
        array = new int[]{10, -8, -17, 2, 0};
        MapObject.spriteTable[23] = array;
        array = new int[]{9, -2, -19, 1, 1};
        MapObject.spriteTable[24] = array;
        array = new int[]{37, 7, -27, 3, 1};
        MapObject.spriteTable[25] = array;
        array = new int[]{38, 4, -25, 4, 1};
        MapObject.spriteTable[26] = array;
        array = new int[]{39, 6, -27, 1, 1};
        MapObject.spriteTable[27] = array;
        array = new int[]{60, 16, -10, 2, 0};
        MapObject.spriteTable[28] = array;
        array = new int[]{59, 6, -22, 0, 1};
        MapObject.spriteTable[29] = array;
        array = new int[]{58, 6, -22, 3, 1};
        MapObject.spriteTable[30] = array;
    }

    /**
     * Chooses behaviour: 1 and 98 draw a marker, 1 also allows the item thumbnail, 98 shows an
     * animated icon and opens ActionScreen, 99 shows a number, and 98 and 99 draw no name box.
     */
    public byte mode4;
    /**
     * columnCount at the last frame advance of the mode-98 icon, compared in draw to time the next
     * advance.
     */
    private int lastTick;
    /**
     * Current frame of the mode-98 icon, kept within 0 to scale-1 by draw.
     */
    private int frameIndex4;
    /**
     * 1 paints through drawBase and drawSwatch, 0 through the Archive image; any other value
     * paints only the marker and label.
     */
    private byte facing;

    /**
     * Per-object offset added to the animation step, so objects placed together need not show the
     * same frame.
     */
    private byte phase9;

    public MapObject(final String label2, final String labelText,
            final short kind, final short posX, final short posY,
            final byte appearance, final byte treeType, final byte facing) {
        this.frameIndex4 = 0;
        this.mode4 = 0;
        this.lastTick = 0;
        this.baseY3 = 0;
        this.baseX = 0;
        this.period = 7;
        this.label2 = label2;
        this.labelText = labelText;
        this.kind = kind;
        this.posX = posX;
        this.posY = posY;
        this.mode2 = 2;
        this.facing = facing;
        this.baseEnergy = 100;
        this.currentHp = 100;
        this.maxLife = 0;
        this.mode = 0;
        // appearance and treeType are only passed on here and are not kept in any field.
        GameBootstrap.cameraRig.blockArea(posX, posY, appearance, treeType);

        // Random phase, used by the frame choice, the icon bob and the overlay bob.
        this.phase9 = (byte) FixedTrig.randomInt(7);
        this.highlight = 5;
        this.frameLimit = 4;
        // Runs with the screenHeight and armorType present at this point; initLayout does not call
        // it again.
        this.resolveSpriteIndex();
    }

    @Override
    public final void initLayout(final byte screenHeight, final byte leftBound) {
        this.screenHeight = screenHeight;
        this.leftBound = leftBound;
        this.period = 7;
        // screenHeight is the Archive key, and leftBound the number of frames stacked vertically
        // in that image; keys not listed keep their earlier baseX and baseY3, while period is
        // always reset to 7.
        if (this.screenHeight == 36) {
            this.baseY3 = 12;
        } else if (this.screenHeight == 18) {
            this.baseY3 = 18;
        } else if (this.screenHeight == 30) {
            this.baseX = -8;
            this.baseY3 = 3;
        } else if (this.screenHeight == 31) {
            this.baseX = -10;
            this.baseY3 = 13;
        } else if (this.screenHeight == 66) {
            this.cursor = 3;
            this.period = 12;
        } else if (this.screenHeight == 68) {
            this.baseY3 = 6;
        }
    }

    @Override
    public final void draw(final GraphicsPainter g) {
        if (this.mode4 == 1 || this.mode4 == 98) {
            // The marker rises as attackRange falls: attackRange/10 is subtracted from y, and
            // cursor (3 for key 66) moves it down.
            g.drawSprite(Sprite3.globalStore, this.posX + 1, this.posY - 3 - this.attackRange / 10 + this.cursor, 3);
        }
        if (this.facing == 1) {
            drawBase(g, 0);
        } else {
            if (this.facing == 0) {
                // target is null until the image is available, so nothing is drawn for it that
                // frame.
                final ScaleTracker scaleTracker = Archive.load(this.screenHeight, Archive.defaultKey, (short) 5000);
                if (scaleTracker.target != null) {
                    // Size is measured once; halfHeight is one frame's height, so leftBound must
                    // be nonzero by then.
                    if (this.halfWidth == 0) {
                        this.halfHeight = scaleTracker.target.height / this.leftBound;
                        this.halfWidth = scaleTracker.target.width;
                    }
                    // Example: phase9 3, columnCount 70, period 7 and leftBound 4 give (3+10)%4 =
                    // 1, so the source y is one frame height; attackRange/10 trims a few pixels
                    // off the drawn height.
                    g.drawRegion(scaleTracker.target, 0,
                            (this.phase9 + GameBootstrap.columnCount / this.period) % this.leftBound * this.halfHeight,
                            this.halfWidth, this.halfHeight + this.attackRange / 10, 0,
                            this.posX, this.posY, 33);
                }
                if (this.mode4 == 99) {
                    int i = 0;
                    // In pathMode 4 the number is raised 3 more pixels.
                    if (RegionMap.pathMode == 4) {
                        i = 3;
                    }
                    Fonts.defaultFont.drawString(
                            g, new StringBuffer().append(RegionMap.increment(RegionMap.levelOffset)).toString(),
                            this.posX, this.posY - 22 - this.attackRange / 10 - i, 2);
                } else if (this.mode4 == 98 && BattleScene.inputMap != null) {
                    final ScaleTracker clanIcon = Archive.findIcon(BattleScene.inputMap.linkedId);
                    if (clanIcon != null && clanIcon.target != null) {
                        int i = 0;
                        // The icon bobs up 2 pixels on odd animation steps.
                        if ((this.phase9 + GameBootstrap.columnCount / this.period) % 2 == 1) {
                            i = -2;
                        }
                        // scale -1 means the frame count has not been worked out yet; refreshScale
                        // fills it in before it is compared.
                        if (clanIcon.scale == -1) {
                            clanIcon.refreshScale();
                        }
                        // scale is the frame count: 1 or less draws the whole image, otherwise
                        // frames are width-by-width squares stacked vertically.
                        if (clanIcon.scale <= 1) {
                            g.drawImage(clanIcon.target, this.posX + i + 2, this.posY - 52, 3);
                        } else {
                            int i2;
                            // Hold the last frame a little longer before looping.
                            if (this.frameIndex4 >= clanIcon.scale - 1) {
                                i2 = 15;
                            } else {
                                i2 = 3;
                            }
                            // abs keeps the timing working if columnCount goes back; for example
                            // with lastTick 100 a middle frame advances at tick 104, and the last
                            // frame at 116.
                            if (FixedTrig.abs(GameBootstrap.columnCount - this.lastTick) > i2) {
                                this.frameIndex4++;
                                if (this.frameIndex4 >= clanIcon.scale) {
                                    this.frameIndex4 = 0;
                                }
                                this.lastTick = GameBootstrap.columnCount;
                            }
                            g.drawRegion(clanIcon.target, 0, this.frameIndex4 * clanIcon.width, clanIcon.width,
                                    clanIcon.width, 0, this.posX + i + 2,
                                    this.posY - 52, 3);
                        }
                    }
                }
                // armorType 1 draws one still tile, 2 draws a tile that alternates every 4 ticks;
                // both use the spriteTable row picked by resolveSpriteIndex.
                if (this.armorType > 0) {
                    final GraphicsPainter g2 = g;
                    final MapObject sprite3 = this;
                    if (this.armorType == 1) {
                        final TileGrid painter = PanelRenderer.iconBack;
                        // Each icon row holds three tiles, so row 3 gives tile 9 here and tiles 10
                        // and 11 for armorType 2.
                        final int frameIndex = 0 + MapObject.spriteTable[sprite3.tableIndex][3] * 3;
                        final int posX = sprite3.posX + MapObject.spriteTable[sprite3.tableIndex][1];
                        // The bob uses a fixed step of 7, not period, and the last column scales
                        // it, so rows with 0 there never move.
                        final int y = sprite3.posY + MapObject.spriteTable[sprite3.tableIndex][2] - 3 + (sprite3.phase9 + GameBootstrap.columnCount / 7) % 2 * MapObject.spriteTable[sprite3.tableIndex][4];
                        final int n = 0;
                        painter.drawTile(frameIndex, posX, y, n, 24, g2);
                    }
                    if (sprite3.armorType == 2) {
                        final TileGrid painter2 = PanelRenderer.iconBack;
                        final int frameIndex2 = 1 + GameBootstrap.columnCount / 4 % 2 + MapObject.spriteTable[sprite3.tableIndex][3] * 3;
                        final int posX2 = sprite3.posX + MapObject.spriteTable[sprite3.tableIndex][1];
                        final int y2 = sprite3.posY + MapObject.spriteTable[sprite3.tableIndex][2] - 3 + (sprite3.phase9 + GameBootstrap.columnCount / 7) % 2 * MapObject.spriteTable[sprite3.tableIndex][4];
                        final int n2 = 0;
                        painter2.drawTile(frameIndex2, posX2, y2, n2, 24, g2);
                    }
                }
                // Draws a frame and a bar, with the level mark at posX-43+level; the mark is drawn
                // only while level is below 87.
                if (this.kind == -993 && BattleScene.defaultSlot.enabled) {
                    PanelRenderer.iconTag.drawFrame(2, this.posX, this.posY - this.halfHeight - 30, 0, 3, g);
                    g.setColor(-16711822);
                    g.fillRect(this.posX + 20, this.posY - this.halfHeight - 30 - 3, 3, 7);
                    g.setColor(-196864);
                    if (BattleScene.defaultSlot.level < 87) {
                        g.fillRect(this.posX - 43 + BattleScene.defaultSlot.level, this.posY - this.halfHeight - 30 - 3, 1, 7);
                    }
                }
            }
        }
        // Modes 98 and 99 show their own text in draw, so they get no name box.
        if (this.mode4 != 99 && this.mode4 != 98) {
            this.drawLabel(g, this.highlight, 0);
        }
    }

    @Override
    public final void drawLabel(final GraphicsPainter g,
            final byte b, final int i) {
        // Nothing is drawn while BattleScene.isLocked((byte) 0) holds.
        if (BattleScene.isLocked((byte) 0)) {
            return;
        }
        // When this object is the active player, its label is drawn only for a nonzero i.
        if (BattleScene.activePlayer == null || BattleScene.activePlayer != this || i != 0) {
            if (this.mode4 != 99 && this.mode4 != 98) {
                int n = 0;
                if (this.mode == 4) {
                    n = 5;
                }
                // Baseline y of the name box; mode 4 moves it 5 pixels down.
                final int n2 = this.posY - this.baseY - this.halfHeight - 18 + n;
                // Wide boxes are built from 4-pixel end caps and 40-pixel middle pieces, the last
                // piece being the remainder; boxWidth 100 gives pieces 40, 40 and 12 (92 plus 8
                // for the caps), with the last one placed at posX+40.
                if (this.boxWidth > 51) {
                    g.drawRegion(PanelRenderer.styleFifteen, 0, 2, 4, 13, 0, this.posX - this.boxWidth / 2 + 2, n2 + 6, 3);
                    g.drawRegion(PanelRenderer.styleFifteen, 47, 2, 4, 13, 0, this.posX + this.boxWidth / 2 - 2, n2 + 6, 3);
                    final int n3 = (this.boxWidth - 8) / 40;
                    for (int i2 = 0; i2 <= (this.boxWidth - 8) / 40; ++i2) {
                        if (i2 == n3) {
                            g.drawRegion(PanelRenderer.styleFifteen, 4, 2, (this.boxWidth - 8) % 40, 13, 0,
                                    this.posX - this.boxWidth / 2 + 4 + 20 + i2 * 40 - 20 + (this.boxWidth - 8) % 40 / 2, n2 + 6, 3);
                        } else {
                            g.drawRegion(PanelRenderer.styleFifteen, 4, 2, 40, 13, 0, this.posX - this.boxWidth / 2 + 4 + 20 + i2 * 40, n2 + 6, 3);
                        }
                    }
                } else {
                    // Boxes up to 51 pixels use one fixed 51-pixel piece, whatever boxWidth is.
                    g.drawRegion(PanelRenderer.styleFifteen, 0, 2, 51, 13, 0, this.posX, n2 + 6, 3);
                }
                int n4 = this.posX;
                // Moves the icon start left 10 pixels to make room for the break icon.
                if (this.breakState > 0) {
                    n4 -= 10;
                }
                if (this.frameKind >= 0) {
                    final int n5 = n4;
                    final GraphicsPainter g2 = g;
                    final Sprite3 sprite3 = this;
                    PanelRenderer.iconRank.drawFrame(sprite3.frameKind, n5, sprite3.posY - sprite3.halfHeight - 30, 0, 3, g2);
                    n4 += 20;
                } else {
                    // Without a rank icon n4 goes back to posX, which undoes the 10-pixel shift
                    // above.
                    n4 = this.posX;
                }
                // The break icon blinks: it is shown for 12 of every 14 ticks.
                if (this.breakState > 0 && GameBootstrap.columnCount % 14 < 12) {
                    final int n6 = n4;
                    final GraphicsPainter g3 = g;
                    final Sprite3 sprite4 = this;
                    PanelRenderer.iconBreak.drawFrame(sprite4.breakState, n6, sprite4.posY - sprite4.halfHeight - 31, 0, 3, g3);
                }
                if (i == 1) {
                    // i == 1 passes an extra argument, 7, to the text call.
                    PanelRenderer.drawText(g, this.label2, this.posX, n2, 2, b, 7);
                } else {
                    PanelRenderer.drawText(g, this.label2, this.posX, n2, 2, b);
                }
                drawStatus(g);
            }
        }
    }

    @Override
    public final void drawItem(final GraphicsPainter g,
            final int n, final int cursor, final int cursor2) {
        // Only mode 1 objects draw an item thumbnail.
        if (this.mode4 != 1) {
            return;
        }
        if (this.facing == 1) {
            // Drawn 38 pixels lower than the given cursor.
            Sprite3.drawSwatch(g, this.itemId, this.altItemId, (short) this.anchorIndex, n, cursor + 38, cursor2);
        } else {
            final ScaleTracker scaleTracker = Archive.load(this.screenHeight, Archive.defaultKey, (short) 5000);
            if (scaleTracker.target != null) {
                if (this.halfWidth == 0) {
                    this.halfHeight = scaleTracker.target.height / this.leftBound;
                    this.halfWidth = scaleTracker.target.width;
                }
                final int n2 = 18;
                final int n3 = 18;
                int n4;
                // The crop is at most 18 by 18 and shrinks to fit smaller frames.
                if (n2 > this.halfHeight) {
                    n4 = this.halfHeight;
                } else {
                    n4 = n2;
                }
                int n5;
                if (n3 > this.halfWidth) {
                    n5 = this.halfWidth;
                } else {
                    n5 = n3;
                }
                // The crop is centred horizontally and then shifted by baseX; for example
                // halfWidth 30 gives a width of 18 starting at 6+baseX.
                g.drawRegion(scaleTracker.target, this.halfWidth / 2 - n5 / 2 + this.baseX, this.baseY3, n5, n4, 0, n, cursor, 3);
            }
        }
    }

    @Override
    public final void stepRange() {
        // Objects of kind -119 never sway.
        if (this.kind == -119) {
            return;
        }
        // When randomInt(40) returns 0, the direction is picked again at random.
        if (FixedTrig.randomInt(40) == 0) {
            if (FixedTrig.randomInt(2) == 0) {
                this.frameLimit = 4;
            } else {
                this.frameLimit = -4;
            }
        }
        // Reverses at the band edges, so attackRange stays within about -52 to 4 once inside that
        // band, stepping 4 each tick.
        if (this.attackRange > 0 && this.frameLimit > 0) {
            this.frameLimit = -4;
        } else if (this.attackRange < -50 && this.frameLimit < 0) {
            this.frameLimit = 4;
        }
        this.attackRange += this.frameLimit;
    }

    @Override
    public final void tick() {
        this.updateMovement();
        tickIdle(this.idleTimeout);
        // The sway runs only while RegionMap.pathMode is 4.
        if (RegionMap.pathMode == 4) {
            stepRange();
        }
        // While this active mode-99 object shows its number, a HUD redraw is requested every 100
        // ticks.
        if (BattleScene.activePlayer != null && BattleScene.activePlayer == this && this.mode4 == 99 && GameBootstrap.columnCount % 100 == 0) {
            HudRenderer.redrawRequested = true;
        }
    }

    @Override
    public final void handleAction() {
        // For mode 98 nothing happens without BattleScene.inputMap.
        if (this.mode4 == 98) {
            if (BattleScene.inputMap != null) {
                if (BattleScene.defaultSlot.building != null) {
                    new StringBuffer("vao day 222222222 clan=").append(BattleScene.defaultSlot.building.itemId).append("  ").append(BattleScene.inputMap.itemId);
                }
                // If the player's building has the same itemId as inputMap, the kind is sent at
                // once; otherwise, including when there is no building, ActionScreen opens on
                // inputMap.
                if (BattleScene.defaultSlot.building != null && BattleScene.defaultSlot.building.itemId == BattleScene.inputMap.itemId) {
                    PacketWriter.getInstance().writeSlotPosition(this.kind);
                } else {
                    final ActionScreen actionScreen = new ActionScreen();
                    actionScreen.setTarget(BattleScene.inputMap);
                    GameBootstrap.setActiveWidget(actionScreen);
                }
            }
        } else if (this.mode4 == 2 || this.mode4 == 1) {
            // Modes 1 and 2 show text and send nothing.
            openDetails();
        } else {
            // Every other mode sends this object's kind through writeSlotPosition.
            PacketWriter.getInstance().writeSlotPosition(this.kind);
        }
    }

    // Objects of modes 1 and 2 carry their own text (labelText), shown in a message box.
    private void openDetails() {
        GameBootstrap.showMessage(this.labelText);
    }

    @Override
    public final Button3 getMenuItemSpecial() {
        // Every MapObject returns the same shared static item.
        return BattleScene.menuItemSpecialStatic;
    }

    @Override
    public final void updateTab() {
        // With at most one candidate the action runs at once, as if tab 2 were chosen, and the tab
        // resets to 0.
        if (HudRenderer.candidateList.size() <= 1) {
            handleTabChange(2);
            HudRenderer.activeTab = 0;
        }
    }

    @Override
    public final void handleTabChange(final int n) {
        // Only tab 2 triggers the action; other tabs do nothing.
        if (n == 2) {
            handleAction();
        }
    }

    @Override
    public final int getMode() {
        return this.mode4;
    }

    @Override
    public final void resolveSpriteIndex() {
        // Takes the first row whose first column equals screenHeight, so key 36 gives row 3; if
        // nothing matches, tableIndex keeps its value.
        if (this.armorType == 1 || this.armorType == 2) {
            for (int i = 0; i < MapObject.spriteTable.length; ++i) {
                if (this.screenHeight == MapObject.spriteTable[i][0]) {
                    this.tableIndex = i;
                    break;
                }
            }
        }
    }
}
