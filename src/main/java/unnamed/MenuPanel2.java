/*
 * Shows a reward-style popup whose behaviour depends on the mode byte stored in spacing. init lays
 * out a centred panel sized from its labels, and initWithAnchor instead sets up a list that floats
 * upward above a sprite. draw, update and tickDecor each branch on that same mode every frame. In
 * the list modes, update reveals one row every ten ticks and spawns an effect mover for it; mode
 * 20 lays items out in a three-column grid, and mode 21 first plays a wobbling reveal animation
 * driven by frame and phase3 before it accepts input. The inherited fields left, top, right and
 * bottom hold width, height, x and y, so one of the init methods must run before draw or update.
 */
package unnamed;

public final class MenuPanel2 extends ActionScreen {
    /**
     * Items to show. Both init methods store the caller's array itself, so the posY changes made
     * in mode 22 land on the caller's objects.
     */
    private FloatingLabel[] items2;
    private String title = "";
    /**
     * Sprite that the mode 22 list is drawn above. Only initWithAnchor sets it, and draw
     * dereferences it in mode 22.
     */
    private Sprite3 anchor = null;
    /**
     * Number of leading items2 entries that paintItems and paintButtons draw. It starts at 0 in
     * the reveal modes and update raises it.
     */
    private int visibleCount = 0;
    /**
     * Tick counter: the reveal timer in the list modes and the frameOffsets row index in mode 21.
     */
    private int frame;
    /**
     * Y of the first item row, recorded by paintItems so that update can place the reveal effect
     * on the next row.
     */
    private int rowY;
    /**
     * Pixels each mode 22 label rises per update.
     */
    private int scrollStep;
    /**
     * Ticks counted once every mode 22 label has reached posY 0; at 40 the panel clears
     * GameBootstrap.bottomPanel.
     */
    private int settledTicks;
    /**
     * Total mode 22 ticks; at 200 bottomPanel is cleared whatever the labels are doing.
     */
    private int ageTicks;
    /**
     * Id looked up in Archive to build the mode 21 sprite.
     */
    private short iconId;
    /**
     * Sprite cut into three columns for the mode 21 animation. It stays null until the Archive
     * lookup returns a target.
     */
    private TileGrid sprite;
    /**
     * Banner colour slot, where -1 means no coloured banner. Set from modes 10 to 19, or from item
     * screenHeight in mode 3.
     */
    private byte slot = -1;
    /**
     * Mode 21 stage: 0 plays the column wobble, 1 shows the whole sprite for a few ticks, and 2
     * shows the normal panel and takes input.
     */
    private byte phase3 = 0;
    /**
     * Monster whose stack size mode 1 checks before offering the extra button.
     */
    public static Monster lastItem;
    // Three banner colours per slot.
    private static int[] pairColors = new int[]{-9426176, -7714290, -7714290, -10158080, -7602176, -4784128, -15400104, -14283131, -12574276, -9947390, -6662127, -3373778, -15727484, -15597386, -13035009, -16513215, -15657359, -15195190};
    /**
     * Entries 0 and 1 are the outer fills and entries 2 and 3 the inner fills of grid row bars,
     * alternating by row parity.
     */
    private static int[] buttonColors = new int[]{-1392245, -3563155, -863583, -2968700};
    // Vertical offsets of the three sprite columns for each animation frame.
    private int[][] frameOffsets = new int[][]{new int[]{-1, 0, 1}, new int[]{-1, 0, 1}, new int[3], new int[3], new int[]{1, 0, -1}, new int[]{1, 0, -1}, new int[]{-1, 0, 1}, new int[]{-1, 0, 1}, new int[3], new int[3], new int[]{1, 0, -1}, new int[]{1, 0, -1}, new int[]{-1, 0, 1}, new int[]{-1, 0, 1}, new int[3], new int[3], new int[]{1, 0, -1}, new int[]{1, 0, -1}, new int[]{-1, 0, 1}, new int[3], new int[]{1, 0, -1}, new int[]{-1, 0, 1}, new int[3], new int[]{1, 0, -1}, new int[]{-1, 0, 1}, new int[3], new int[]{1, 0, -1}, new int[]{-1, 0, 1}, new int[3], new int[]{1, 0, -1}, new int[3], new int[]{1, 0, -1}, new int[]{-1, 0, 1}, new int[3], new int[]{1, 0, -1}, new int[]{-1, 0, 1}, new int[3], new int[]{1, 0, -1}};

    /**
     * Sets up a centred panel for mode p, with w as header, t as wrapped body text, keyRow as
     * items and b1 as the mode 21 icon id. Width starts at 160, grows to the longest item line
     * plus 60 and is capped at the screen width. Height adds padding, body lines, a button row, a
     * header row, the footer and the item rows.
     */
    public final void init(byte p, String w, String t, FloatingLabel[] keyRow, short b1) {
        this.sprite = null;
        this.spacing = p;
        this.items2 = keyRow;
        this.text = w;
        this.iconId = b1;
        this.lineHeight = 22;
        // Clears movers left from any earlier setup, since update and draw walk this whole list.
        this.pendingList.clear();
        this.font = Fonts.defaultFont;
        this.frame = 0;
        this.reset();
        // A fresh list drops buttons from earlier calls; the close button is always added last,
        // below.
        this.items = new ItemList();
        // Modes 0 and 3 show every item at once, with no reveal.
        if (p == 0 || p == 3) {
            this.title = GameStrings.rewardLabel;
            this.visibleCount = this.items2.length;
        } else if (p == 1 || p == 2 || p >= 10) {
            this.lineHeight = 26;
            this.title = GameStrings.receivedLabel;
            this.visibleCount = 0;
            if (p >= 10 && p < 20) {
                // Modes 10 to 19 pick a banner slot: mode 13 gives slot 3.
                this.slot = (byte) (p - 10);
            }
            if (p == 1) {
                // i becomes 1 only when the first entity matching lastItem by dexNumber and kind
                // has quantity above 1; the break stops at that first match.
                int i = 0;
                if (lastItem != null) {
                    for (int j = 0; j < AlertDispatcher.entityList.size(); ++j) {
                        Monster c = (Monster) AlertDispatcher.entityList.get(j);
                        if (c.dexNumber != lastItem.dexNumber || c.kind != lastItem.kind) continue;
                        i = c.quantity > 1 ? 1 : 0;
                        break;
                    }
                }
                if (i != 0) {
                    // Extra button built with 11, where the close button uses 10.
                    Button3 s2 = new Button3(GameStrings.openNextLabel, 11, this);
                    this.items.add(s2);
                }
            } else if (p == 21) {
                // Mode 21 shows all items at once because the sprite animation does the reveal.
                // The sprite may stay null here; update retries the lookup every fifth frame.
                this.sprite = null;
                this.visibleCount = this.items2.length;
                ScaleTracker d = Archive.find(this.iconId, Archive.iconBase, (short) 23000);
                if (d != null && d.target != null) {
                    this.sprite = new TileGrid(d.target, 2);
                }
                // Effect mover started at the screen centre.
                this.pendingList.add(BattleScene.createMover(RenderCanvas.halfWidth, RenderCanvas.halfHeight));
            }
        }
        this.closeWidget = new Button3(GameStrings.closeLabel, 10, this);
        this.items.add(this.closeWidget);
        this.labels = null;
        this.left = 160;
        if (keyRow != null) {
            for (int i = 0; i < keyRow.length; ++i) {
                // Builds the same text paintItems draws: weight, a space and label2, or label2
                // alone when mode2 is 3.
                String s = new StringBuffer(String.valueOf(keyRow[i].weight)).append(" ").append(keyRow[i].label2).toString();
                if (keyRow[i].mode2 == 3) {
                    s = keyRow[i].label2;
                }
                int j;
                // Keeps the widest line: a 130-pixel text gives 190, while anything up to 100
                // pixels leaves 160.
                if ((j = Fonts.defaultFont.measure(s)) + 60 <= this.left) continue;
                this.left = j + 60;
            }
        }
        if (this.left > RenderCanvas.screenWidth) {
            this.left = RenderCanvas.screenWidth;
        }
        // Mode 20 uses a fixed width and 44-pixel rows for its grid, whatever the item text
        // widths.
        if (p == 20) {
            this.left = 190;
            this.lineHeight = 44;
        }
        int k = 0;
        if (t != null && t.length() > 0) {
            // Wraps the body text 20 pixels narrower than the panel, leaving 10 on each side.
            this.labels = this.font.wrap(t, this.left - 20);
            k = this.labels.length;
        }
        this.top = ActionScreen.padding + k * GameBootstrap.lineHeight + (Button3.DEFAULT_HEIGHT + this.lineHeight);
        this.top += GameBootstrap.footerHeight;
        if (this.items2 != null) {
            if (p == 3) {
                this.top += this.items2.length * 50;
                if (keyRow != null) {
                    for (int kk = 0; kk < keyRow.length; ++kk) {
                        // The loop overwrites slot on each pass, so only the last item counts; its
                        // screenHeight is offset by 500, so 503 gives slot 3.
                        this.slot = (byte) (keyRow[kk].screenHeight - 500);
                    }
                }
            } else if (p == 20) {
                // Grid height replaces the whole sum, dropping body text and footer: 7 items at
                // lineHeight 44 give 7/3+1 = 3 rows, so button height plus 132.
                this.top = Button3.DEFAULT_HEIGHT + this.lineHeight * (this.items2.length / 3 + 1);
            } else {
                this.top += this.items2.length * this.lineHeight;
            }
        }
        // Keeps slot within iconForty's slot count; draw only uses the slot banner when enabled is
        // false.
        if (!GameBootstrap.enabled && this.slot >= PanelRenderer.iconForty.slotCount) {
            this.slot = (byte) (PanelRenderer.iconForty.slotCount - 1);
        }
        // preferredWidth keeps the full width, while columnGap starts at 5 and serves as the
        // current width of the narrow panel draw uses in modes 0, 1 and 20.
        this.preferredWidth = this.left;
        this.columnGap = 5;
        // Centres the panel: x is halfWidth minus half the width, and y sits 5 pixels above true
        // centre.
        this.right = RenderCanvas.halfWidth - this.left / 2;
        this.bottom = RenderCanvas.halfHeight - this.top / 2 - 5;
        this.layout(-2, false);
    }

    /**
     * Replaces the button list and re-runs layout, as init does after adding its buttons.
     */
    public final void setItems(ItemList q) {
        this.items = q;
        this.layout(-2, false);
    }

    /**
     * Sets up mode 22: no panel, no buttons and no sizing, so keyRow must be non-null. Each item
     * starts 24 pixels further below (posY 0, -24, -48...), so the scroll in update brings them up
     * one after another. It also logs a "-- t --" header and each item line to gameState.
     */
    public final void initWithAnchor(byte p, String w, String t, FloatingLabel[] keyRow, short b1, Sprite3 anchor) {
        this.sprite = null;
        this.spacing = p;
        this.items2 = keyRow;
        this.text = w;
        this.iconId = b1;
        this.anchor = anchor;
        this.scrollStep = 3;
        // Lists of five or more rise at 4 pixels per tick instead of 3.
        if (this.items2.length >= 5) {
            this.scrollStep = 4;
        }
        GameBootstrap.gameState.addEntry(GameStrings.superRareLabel, "", new StringBuffer("-- ").append(t).append(" --").toString(), (byte) 1, false, 0);
        for (int i = 0; i < this.items2.length; ++i) {
            FloatingLabel c = this.items2[i];
            c.posY = 0 - i * 24;
            String s = new StringBuffer(String.valueOf(c.weight)).append(" ").append(c.label2).toString();
            if (c.mode2 == 3) {
                s = c.label2;
            }
            GameBootstrap.gameState.addEntry(GameStrings.superRareLabel, "", s, (byte) 1, false, 5);
        }
    }

    public final void draw(GraphicsPainter v) {
        // Mode 22 draws only labels with posY from 0 to 119, starting 52 pixels above anchor.posY
        // and rising as posY grows, then skips the panel entirely.
        if (this.spacing == 22) {
            for (int i = 0; i < this.items2.length; ++i) {
                FloatingLabel c = this.items2[i];
                if (c.posY < 0 || c.posY >= 120) continue;
                if (c.mode2 == 99) {
                    v.drawSprite(PanelRenderer.styleEight, this.anchor.posX, this.anchor.posY - 52 - c.posY, 3);
                    Fonts textStyle = PanelRenderer.selectFontStyle(c.highlight);
                    textStyle.drawText(v, new StringBuffer(" ").append(c.weight).append(c.label2).toString(), this.anchor.posX + 14, this.anchor.posY - 56 - c.posY, 0);
                    continue;
                }
                c.drawAt(v, this.anchor.posX, this.anchor.posY - 52 - c.posY);
                String s = new StringBuffer(String.valueOf(c.weight)).append(" ").append(c.label2).toString();
                if (c.mode2 == 3) {
                    s = c.label2;
                }
                PanelRenderer.drawText(v, s, this.anchor.posX + 15, this.anchor.posY - 56 - c.posY, 0, c.highlight);
            }
            return;
        }
        GameBootstrap.drawOverlay(v);
        // During the mode 21 animation, only movers with mode -1 and the sprite frames are drawn,
        // with no panel or buttons.
        if (this.spacing == 21 && (this.phase3 == 0 || this.phase3 == 1)) {
            for (int k = 0; k < this.pendingList.size(); ++k) {
                SteeredMover m = (SteeredMover) this.pendingList.get(k);
                if (m.mode != -1) continue;
                m.draw(v, 0, 0);
            }
            this.paintFrame(v);
            GameBootstrap.drawOverlay(v);
            return;
        }
        if (this.spacing == 21) {
            PanelRenderer.drawFrame(v, RenderCanvas.halfWidth - this.preferredWidth / 2 - 4, this.bottom - 4, this.preferredWidth + 8, this.top + 8);
            GameBootstrap.drawOverlay(v);
        } else if (this.spacing == 2 || this.spacing == 3 || this.spacing >= 10 && this.spacing <= 19) {
            PanelRenderer.drawPanel(v, RenderCanvas.halfWidth - this.preferredWidth / 2, this.bottom, this.preferredWidth, this.top);
            GameBootstrap.drawOverlay(v);
        } else {
            // Narrow panel columnGap pixels wide, with a clip to that screen-high strip so
            // everything drawn after it stays inside; this method never resets the clip.
            PanelRenderer.drawPanel(v, RenderCanvas.halfWidth - this.columnGap / 2, this.bottom, this.columnGap, this.top, 0);
            GameBootstrap.drawOverlay(v);
            v.setClip(RenderCanvas.halfWidth - this.columnGap / 2, 0, this.columnGap, RenderCanvas.screenHeight);
        }
        if (this.spacing == 21) {
            v.setColor(-1267638);
            v.fillRoundRect(this.right + this.left / 2 - 45, this.bottom + 13, 90, 16);
            v.setColor(-6221);
            v.fillRoundRect(this.right + this.left / 2 - 45, this.bottom + 14, 90, 14);
            v.setColor(-1826);
            v.fillRoundRect(this.right + this.left / 2 - 45, this.bottom + 17, 90, 8);
            v.drawRegion(PanelRenderer.bannerCap, 0, 0, 16, 16, 0, this.right + this.left / 2 - 45 - 15, this.bottom + 11 + 2, 0);
            // Same cap drawn with transform 2 at the right end of the bar.
            v.drawRegion(PanelRenderer.bannerCap, 0, 0, 16, 16, 2, this.right + this.left / 2 + 45 - 1, this.bottom + 11 + 2, 0);
        } else if (this.spacing == 20) {
            if (PanelRenderer.buttonSprites == null) {
                MenuPanel2.loadIcons();
            }
            v.setColor(-6325937);
            v.fillRoundRect(this.right + this.left / 2 - 60, this.bottom + 13, 120, 16);
            v.setColor(-4418715);
            v.fillRoundRect(this.right + this.left / 2 - 60, this.bottom + 14, 120, 14);
            v.drawRegion(PanelRenderer.buttonSprites[0], 0, 0, 16, 16, 0, this.right + this.left / 2 - 60 - 15, this.bottom + 11 + 2, 0);
            v.drawRegion(PanelRenderer.buttonSprites[0], 0, 0, 16, 16, 2, this.right + this.left / 2 + 60 - 1, this.bottom + 11 + 2, 0);
        } else if (this.slot >= 0 && !GameBootstrap.enabled) {
            // slot*3 picks three consecutive colours: slot 2 uses entries 6, 7 and 8, for three
            // rects each inset one pixel.
            v.setColor(pairColors[this.slot * 3]);
            v.fillRoundRect(this.right + 16, this.bottom + 11, this.left - 30, 20);
            v.setColor(pairColors[this.slot * 3 + 1]);
            v.fillRoundRect(this.right + 17, this.bottom + 12, this.left - 32, 18);
            v.setColor(pairColors[this.slot * 3 + 2]);
            v.fillRoundRect(this.right + 18, this.bottom + 13, this.left - 34, 16);
            PanelRenderer.iconForty.draw(this.slot, this.right + 15, this.bottom + 11 + 10, 0, 3, v);
            PanelRenderer.iconForty.draw(this.slot, this.right + 15 + (this.left - 28), this.bottom + 11 + 10, 2, 3, v);
        } else {
            v.setColor(-805042);
            v.drawRect(this.right + 10, this.bottom + 12, this.left - 20, 16);
        }
        PanelRenderer.drawText(v, this.text, this.right + this.left / 2, this.bottom + 15, 2, 6, 5);
        // Running y for body lines and items, starting below the header and footer.
        int j2 = this.bottom + GameBootstrap.footerHeight + 10;
        if (this.labels != null) {
            for (int l2 = 0; l2 < this.labels.length; ++l2) {
                // In mode 0 the first wrapped line is centred in the default font; every other
                // line is left-aligned in the panel font.
                if (l2 == 0 && this.spacing == 0) {
                    Fonts.defaultFont.draw(v, this.labels[l2], this.right + this.left / 2, j2, 2);
                } else {
                    this.font.draw(v, this.labels[l2], this.right + 15, j2, 0);
                }
                j2 += GameBootstrap.lineHeight;
            }
        }
        if (this.items2 != null) {
            if (this.spacing == 20) {
                this.paintButtons(v, j2);
            } else {
                this.paintItems(v, j2);
            }
        }
        // Movers other than mode -1 are drawn over the panel content through both draw overloads.
        for (int k2 = 0; k2 < this.pendingList.size(); ++k2) {
            SteeredMover m2 = (SteeredMover) this.pendingList.get(k2);
            if (m2.mode == -1) continue;
            m2.draw(v);
            m2.draw(v, 0, 0);
        }
        // Buttons are drawn last so they sit on top.
        if (this.items != null) {
            for (int k2 = 0; k2 < this.items.size(); ++k2) {
                Button3 w = (Button3) this.items.get(k2);
                w.drawAt(v, w.x, w.y);
            }
        }
    }

    /**
     * Phase 0 draws the sprite as three vertical columns, each shifted by its frameOffsets entry
     * for the current frame. From frame 10 the whole image jitters by random offsets, with a
     * larger horizontal bound from frame 24. Phase 1 draws cell 1 of the grid whole at the centre.
     * Nothing is drawn while the sprite is null.
     */
    private void paintFrame(GraphicsPainter v) {
        if (this.phase3 == 0) {
            int i;
            if (this.sprite == null || (i = this.frame) >= this.frameOffsets.length) {
                return;
            }
            int j = 0;
            int k = 0;
            if (this.frame >= 10 && this.frame < 24) {
                j = FixedTrig.randomInt(2);
                k = FixedTrig.randomInt(2);
            } else if (this.frame >= 24) {
                j = FixedTrig.randomInt(3);
                k = FixedTrig.randomInt(2);
            }
            for (int l = 0; l < 3; ++l) {
                // Column l takes source x l*cellWidth/3 and lands at the same offset from the
                // centred image's left edge.
                v.drawRegion(this.sprite.source, l % 3 * this.sprite.cellWidth / 3, 0, this.sprite.cellWidth / 3, this.sprite.cellHeight, 0, RenderCanvas.halfWidth - this.sprite.cellWidth / 2 + l % 3 * (this.sprite.cellWidth / 3) + j, RenderCanvas.halfHeight - this.sprite.cellHeight / 2 + this.frameOffsets[i][l % 3] + k, 0);
                if (l != 1) continue;
                // Drawn after the middle column, so it covers that column but sits under the right
                // one.
                PanelRenderer.iconFortyNine.draw(this.frame % PanelRenderer.iconFortyNine.slotCount, RenderCanvas.halfWidth + j, RenderCanvas.halfHeight + k, 0, 3, v);
            }
        } else if (this.phase3 == 1 && this.sprite != null) {
            this.sprite.draw(1, RenderCanvas.halfWidth, RenderCanvas.halfHeight, 0, 3, v);
        }
    }

    /**
     * Draws the section title, a backing panel sized for all rows (except in mode 3), then the
     * first visibleCount items, one per lineHeight row or every 50 pixels in mode 3.
     */
    private void paintItems(GraphicsPainter v, int startY) {
        this.font.draw(v, this.title, this.right + 15, startY, 0);
        if (this.spacing != 3) {
            PanelRenderer.drawPanel(v, this.right + 10, startY + this.lineHeight / 2 + 5, this.left - 20, this.items2.length * this.lineHeight, (byte) 0, 4);
        }
        // Saved so update places each reveal effect at the row about to appear.
        this.rowY = startY + this.lineHeight;
        int i = this.rowY;
        for (int j = 0; j < this.visibleCount; ++j) {
            if (j >= this.items2.length) continue;
            FloatingLabel c = this.items2[j];
            if (this.spacing == 3) {
                // Mode 3 centres each item and steps 50 pixels, matching the 50 per item that init
                // added to the height.
                c.drawAt(v, this.right + this.left / 2, i + 16);
                i += 50;
                continue;
            }
            if (c.mode2 == 99) {
                // mode2 99 items show the styleEight sprite instead of their own icon, with the
                // weight and label2 in a font chosen by highlight.
                v.drawSprite(PanelRenderer.styleEight, this.right + 28, i + this.lineHeight / 4 + 1, 3);
                Fonts textStyle = PanelRenderer.selectFontStyle(c.highlight);
                textStyle.drawText(v, new StringBuffer(" ").append(c.weight).append(c.label2).toString(), this.right + 42, i, 0);
            } else {
                c.drawAt(v, this.right + 28, i + this.lineHeight / 4);
                String s = new StringBuffer(String.valueOf(c.weight)).append(" ").append(c.label2).toString();
                if (c.mode2 == 3) {
                    s = c.label2;
                }
                PanelRenderer.drawText(v, s, this.right + 43, i, 0, c.highlight);
            }
            i += this.lineHeight;
        }
    }

    /**
     * Draws the mode 20 grid, three cells per row: a coloured bar with end caps and a row marker
     * for each full row, then a background tile per cell, and the item icon and weight in revealed
     * cells.
     */
    private void paintButtons(GraphicsPainter v, int startY) {
        if (PanelRenderer.buttonSprites == null) {
            MenuPanel2.loadIcons();
        }
        // One bar per full row of three; the outer and inner colours alternate with row parity.
        for (int i = 0; i < this.items2.length / 3; ++i) {
            v.setColor(buttonColors[0 + i % 2]);
            v.fillRoundRect(this.right + this.left / 2 - 50, startY + i * this.lineHeight, 100, 36);
            v.setColor(buttonColors[2 + i % 2]);
            v.fillRoundRect(this.right + this.left / 2 - 50 + 1, startY + i * this.lineHeight + 1, 98, 34);
            v.drawRegion(PanelRenderer.buttonSprites[1 + i % 2], 0, 0, 36, 36, 0, this.right + this.left / 2 - 80, startY + i * this.lineHeight, 0);
            v.drawRegion(PanelRenderer.buttonSprites[1 + i % 2], 0, 36, 36, 36, 0, this.right + this.left / 2 + 80 - 36, startY + i * this.lineHeight, 0);
            // Row marker taken from a 13x17 strip in buttonSprites[4], one strip per row index.
            v.drawRegion(PanelRenderer.buttonSprites[4], 0, i * 17, 13, 17, 0, this.right + this.left / 2 - 70, startY + i * this.lineHeight + this.lineHeight / 2 - 5, 3);
        }
        for (int j = 0; j < this.items2.length; ++j) {
            // Column x is the centre minus, at, or plus one lineHeight: with lineHeight 44 that is
            // -44, 0 and +44.
            int k = this.right + this.left / 2 - this.lineHeight + this.lineHeight * (j % 3);
            int l = startY + this.lineHeight / 2 + this.lineHeight * (j / 3) - 4;
            v.drawRegion(PanelRenderer.buttonSprites[3], 0, j / 3 % 2 * 30, 30, 30, 0, k, l, 3);
            // Only revealed cells get contents, and items with negative screenHeight leave their
            // cell empty.
            if (j < this.visibleCount) {
                FloatingLabel c;
                if ((c = this.items2[j]).screenHeight < 0) continue;
                if (c.mode2 == 99) {
                    v.drawSprite(PanelRenderer.styleEight, k, l - 3, 3);
                } else {
                    c.drawAt(v, k, l - 3);
                }
                Fonts textStyle = PanelRenderer.selectFontStyle(c.highlight);
                textStyle.drawText(v, new StringBuffer(String.valueOf(c.weight)).toString(), k - 1, l + 3, 0);
            }
        }
    }

    /**
     * Loads the five shared sprites, with indices 0 to 4 appended to the path. draw and
     * paintButtons call it lazily when the array is null, so later panels reuse it.
     */
    private static void loadIcons() {
        PanelRenderer.buttonSprites = new Sprite[5];
        for (int i = 0; i < PanelRenderer.buttonSprites.length; ++i) {
            PanelRenderer.buttonSprites[i] = Sprite.load(new StringBuffer("/interface/diavongquay").append(i).append(".png").toString());
        }
    }

    public final void update() {
        for (int i = 0; i < this.pendingList.size(); ++i) {
            SteeredMover m = (SteeredMover) this.pendingList.get(i);
            m.update();
            if (m.visible) {
                // Movers are removed once their visible flag turns true; the decrement makes the
                // loop re-check the index that the next mover slides into.
                this.pendingList.remove(m);
                --i;
            }
        }
        // Mode 22 raises every label each tick. Five labels at step 4 put the last one, starting
        // at -96, at posY 0 on tick 24, so settledTicks hits 40 and bottomPanel is cleared on tick
        // 63.
        if (this.spacing == 22) {
            ++this.ageTicks;
            if (this.items2 != null) {
                boolean flag = true;
                for (int j = 0; j < this.items2.length; ++j) {
                    Sprite3 c = this.items2[j];
                    Sprite3 c1 = c;
                    c.posY += this.scrollStep;
                    if (c1.posY >= 0) continue;
                    flag = false;
                }
                if (flag) {
                    ++this.settledTicks;
                    if (this.settledTicks >= 40) {
                        GameBootstrap.bottomPanel = null;
                    }
                }
            } else {
                GameBootstrap.bottomPanel = null;
            }
            if (this.ageTicks >= 200) {
                GameBootstrap.bottomPanel = null;
            }
            return;
        }
        // Once finished, only the shrink step runs.
        if (this.finished) {
            this.shrink();
            return;
        }
        this.updateItems();
        if (GameBootstrap.canAcceptInput()) {
            this.tickDecor();
        }
        this.handlePointer();
        if (this.spacing == 21) {
            ++this.frame;
            if (this.phase3 == 0) {
                // After the last of the 38 frameOffsets rows, phase 1 starts from frame 0.
                if (this.frame >= this.frameOffsets.length) {
                    this.phase3 = 1;
                    this.frame = 0;
                }
                // Retries the Archive lookup every fifth frame while the sprite is missing.
                if (this.frame % 5 == 0 && this.sprite == null) {
                    ScaleTracker d = Archive.find(this.iconId, Archive.iconBase, (short) 23000);
                    if (d != null && d.target != null) {
                        this.sprite = new TileGrid(d.target, 2);
                        return;
                    }
                }
                return;
            }
            if (this.phase3 == 1) {
                // Frame was reset to 0, so phase 1 covers frames 1 and 2, and phase 2 starts when
                // frame reaches 3.
                if (this.frame < 3) {
                    return;
                }
                this.phase3 = 2;
                return;
            }
        } else if (this.spacing == 1 || this.spacing == 2 || this.spacing >= 10 && this.spacing <= 19) {
            if (this.visibleCount < this.items2.length) {
                ++this.frame;
                // Within each ten-frame cycle the effect spawns at frame 2 and the row appears at
                // frame 10: row 0 gets its mover at 2 and shows at 10, and row 1 gets its mover at
                // 12 and shows at 20.
                if (this.frame % 10 == 2) {
                    this.pendingList.add(BattleScene.createSteeredMover((short) 53, this.right + 30, this.rowY + this.visibleCount * this.lineHeight, (byte) 0));
                }
                if (this.frame % 10 == 0) {
                    ++this.visibleCount;
                    return;
                }
                return;
            }
        } else if (this.spacing == 20) {
            if (this.visibleCount < this.items2.length) {
                ++this.frame;
                if (this.frame % 10 == 2) {
                    // Same cell position paintButtons uses, taking the start y as directly below
                    // the header.
                    int i = this.right + this.left / 2 - this.lineHeight + this.lineHeight * (this.visibleCount % 3);
                    int j = this.bottom + GameBootstrap.footerHeight + 10 + this.lineHeight / 2 + this.lineHeight * (this.visibleCount / 3) - 4;
                    this.pendingList.add(BattleScene.createSteeredMover((short) 53, i, j, (byte) 0));
                }
                if (this.frame % 10 == 0) {
                    ++this.visibleCount;
                }
            }
        }
    }

    /**
     * Moves the button selection with keys 0 and 2 and presses the selected button when flag 5 is
     * set. It does nothing in mode 22, or in mode 21 before phase 2.
     */
    public final void tickDecor() {
        if (this.spacing == 22) {
            return;
        }
        if (this.spacing == 21) {
            if (this.phase3 != 2) return;
        }
        int i = this.selectedIndex;
        int j = this.items.size();
        if (GameBootstrap.isKeyPressed(0)) {
            --this.selectedIndex;
            GameBootstrap.consumeKey(0);
        } else if (GameBootstrap.isKeyPressed(2)) {
            ++this.selectedIndex;
            GameBootstrap.consumeKey(2);
        }
        // Bounds the index by the last button position through PanelRenderer.clamp.
        this.selectedIndex = PanelRenderer.clamp(this.selectedIndex, j - 1, false);
        if (i != this.selectedIndex) {
            if (GameBootstrap.canAcceptInput()) {
                // Landing on a button with an empty label sends the selection to the first button.
                if (((Button3) this.items.get(this.selectedIndex)).label.length() <= 0) {
                    this.selectedIndex = 0;
                }
                for (int k = 0; k < j; ++k) {
                    Button3 w = (Button3) this.items.get(k);
                    if (k == this.selectedIndex) {
                        w.hovered = true;
                        continue;
                    }
                    w.hovered = false;
                }
            }
        }
        // Flag 5 is cleared before the press so a single set fires one press.
        if (GameBootstrap.flags[5]) {
            GameBootstrap.clearFlag(5);
            if (this.items != null && this.selectedIndex < this.items.size()) {
                ((Button3) this.items.get(this.selectedIndex)).press();
            }
        }
    }

    /**
     * Runs update, then the base tick, except in mode 22 and while mode 21 is still animating, so
     * those states take no base input handling.
     */
    public final void tick() {
        update();
        if (this.spacing == 22) {
            return;
        }
        if (this.spacing == 21) {
            if (this.phase3 != 2) return;
        }
        super.tick();
    }
}
