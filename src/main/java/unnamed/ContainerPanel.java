/*
 * Shows a scrollable window of ChatEntry rows, each paired with a Button3 whose label and action
 * code 7, 8 or 9 are picked from the entry's iconSet.type when the panel is built. Rows sit at a
 * fixed stride of extra pixels below top + rowOffset, and handlePointer moves each row button to
 * follow the scroll offset and turns taps in the list into selection or onSelect. onAction handles
 * the row codes before passing every code on to WindowPanel. buttons3 is filled in item order, so
 * one index addresses both an entry and its button in markButton, onShow and drawItem.
 */
package unnamed;

/**
 * Lists ChatEntry rows, each with its own Button3 whose label and action code (7 view, 8 receive,
 * 9 send) come from the entry's iconSet.type.
 */
public final class ContainerPanel extends WindowPanel {

    public static ContainerPanel instance;
    /**
     * Caller-supplied number shown, formatted, after the extol label in the frame header;
     * unrelated to the per-row index parameter of drawItem.
     */
    private int index = 0;
    /**
     * One Button3 per entry, added in the same order as items.
     */
    private ItemList buttons3 = new ItemList();
    private int firstButtonId = 0;
    /**
     * Drawn scrollbar widget, kept in step by update with the ScrollDynamics held in scrollBar.
     */
    private ScrollBar scrollbar = new ScrollBar();
    /**
     * Used as the icon's width when drawItem centres and clips it.
     */
    private int headerHeight = 93;

    public ContainerPanel(ItemList items, int index) {
        super((byte) 0, items, GameStrings.accumulationLabel, 200, 180);
        this.index = index;
        if (!GameBootstrap.pointerEnabled) {
            // Without pointer input the panel is capped at 160 wide and recentred horizontally.
            if (width > 160) {
                width = 160;
            }
            left = RenderCanvas.halfWidth - width / 2;
        }
        // The list starts 55 pixels below top and rows repeat every 53 pixels, so row i begins at
        // top + 55 + 53 * i; each row paints 48 pixels, leaving a gap.
        rowOffset = 55;
        extra = 53;
        // Leaves 10 pixels of frame below the visible list.
        listHeight = height - rowOffset - 10;
        // Drops any inherited footer buttons so only the ones chosen below remain for layout.
        buttons.clear();
        if (!GameBootstrap.pointerEnabled) {
            buttons.add(okButton);
        }
        if (GameBootstrap.pointerEnabled) {
            // With a pointer the confirm button sits at the right end of the header bar, left +
            // width - 16, instead of in the footer row.
            confirmButton.setTile(left + 20 + width - 36, top + 16 + 8, ChatPanel2.smallFont, "");
        } else {
            buttons.add(confirmButton);
        }
        // subCode -1 makes onAction case 7 keep the current selectedIndex, so this info-box button
        // views whichever row is selected.
        upButton.code = 7;
        upButton.subCode = -1;
        for (int i = 0; i < items.size(); i++) {
            ChatEntry c1;
            Button3 c2;
            // Type 0 gets a view button, type 1 a hovered receive button, and every other type a
            // pressed button carrying receivedWord.
            if ((c1 = (ChatEntry) items.get(i)).iconSet.type == 0) {
                c2 = new Button3(GameStrings.viewLabel, 7, i, this);
            } else if (c1.iconSet.type == 1) {
                (c2 = new Button3(GameStrings.receiveLabel, 8, i, this)).setHover();
            } else {
                (c2 = new Button3(GameStrings.receivedWord, 9, i, this)).setPressed();
            }
            // The button's y is the row top plus 28; for row 2 that is top + 55 + 106 + 28 = top +
            // 189, the same formula handlePointer applies before subtracting the scroll offset.
            c2.setTile(left + 150, top + rowOffset + extra * i + 28, PanelRenderer.iconFiftyTwo, c2.label);
            buttons3.add(c2);
            // Records the first row button's width; drawItem subtracts it when centring the icon
            // beside the button in touch mode.
            if (firstButtonId == 0) {
                firstButtonId = c2.width;
            }
        }
        layout(0, buttons);
        scrollbar.setBounds(left + width - 20 + padding, top + rowOffset - 1, listHeight - padding);
    }

    /**
     * Switches one row's button to the received state with code 9; b must be a valid index into
     * buttons3.
     */
    public final void markButton(byte b) {
        Button3 c;
        (c = (Button3) buttons3.get(b)).label = GameStrings.receivedWord;
        c.code = 9;
        c.setPressed();
    }

    /**
     * Codes 8 and 9 both send the entry id cast to a byte, so ids above 127 wrap negative, for
     * example 200 becomes -56.
     */
    public final void onAction(int code, int selected) {
        switch (code) {
            case 7: {
                if (selected != -1) {
                    this.selectedIndex = selected;
                }
                ChatEntry c = (ChatEntry) items.get(this.selectedIndex);
                // the info box (onSelect) that asked for it closes
                GameBootstrap.resetWidgets();
                new PagedListPanel(kind, c).
                        attach(GameBootstrap.animator);
                break;
            }
            case 8: {
                // Unlike case 7, selected is used as given, so it must be a valid row index here.
                this.selectedIndex = selected;
                ChatEntry c = (ChatEntry) items.get(this.selectedIndex);
                PacketWriter.getInstance().sendOneAndStatus((byte) c.id);
                break;
            }
            case 9: {
                this.selectedIndex = selected;
                ChatEntry c = (ChatEntry) items.get(this.selectedIndex);
                PacketWriter.getInstance().sendOneAndStatus((byte) c.id);
                break;
            }
        }
        super.onAction(code, selected);
    }

    /**
     * Opens the info action screen offering only upButton; an empty list returns before touching
     * selectedIndex.
     */
    public final void onSelect() {
        if (items.size() == 0) {
            return;
        }
        selectedItem = (ChatEntry) items.get(selectedIndex);
        if (selectedItem != null) {
            ItemList c;
            (c = new ItemList()).add(upButton);
            GameBootstrap.openActionScreen(GameStrings.infoLabel, c, false);
        }
    }

    /**
     * In key mode the menu offers the selected row's button; in pointer mode the list stays empty
     * because row buttons are tapped in place.
     */
    public final void onShow() {
        ItemList c = new ItemList();
        String menuText = GameStrings.menuLabel;
        if (items.size() > 0) {
            selectedItem = (ChatEntry) items.get(selectedIndex);
            if (selectedItem != null && !GameBootstrap.pointerEnabled) {
                c.add((Button3) buttons3.get(selectedIndex));
            }
        }
        GameBootstrap.openActionScreen(menuText, c, false);
    }

    public final void draw(GraphicsPainter c) {
        // The panel underneath is painted first, and nothing of this panel is drawn while the game
        // mode is current.
        if (next != null) {
            next.draw(c);
        }
        if (GameBootstrap.currentMode == GameBootstrap.gameState) {
            return;
        }
        GameBootstrap.drawOverlay(c);
        drawFrame(c);
        confirmButton.drawAt(c, confirmButton.x, confirmButton.y);
        int i = left + 20;
        int i1 = top + rowOffset;
        drawClipped(c);
        if (!centered) {
            if (selectedIndex >= 0) {
                drawHighlight(c, i, i1 - 1, width - 40);
            }
            for (int i2 = 0; i2 < items.size(); i2++) {
                // A row is drawn only if it lies within one stride of the visible band, so partly
                // scrolled rows still appear and drawClipped trims them.
                if (i1 - scrollBar.displayPosition + extra >= rowOffset + top && i1 - scrollBar.displayPosition - extra <= rowOffset + listHeight + top) {
                    drawItem(c, (ChatEntry) items.get(i2), i, i1, i2, width - 40);
                }
                i1 += extra;
            }
        } else {
            // The loading icon advances one frame every 6 counts of columnCount and wraps at
            // slotCount.
            ActionScreen.iconSprite.draw(GameBootstrap.columnCount / 6 % ActionScreen.iconSprite.slotCount, left + width / 2, i1 + extra, 0, 3, c);
        }
        GameBootstrap.drawOverlay(c);
        if (scrollBar.maxPosition > 0) {
            scrollbar.render(c);
        }
        if (buttons != null) {
            for (int i2 = 0; i2 < buttons.size(); i2++) {
                Button3 c1;
                (c1 = (Button3) buttons.get(i2)).drawAt(c, c1.x, c1.y);
            }
        }
        if (centerSprite != null) {
            centerSprite.drawAt(c, centerSprite.x, centerSprite.y);
        }
    }

    public final void drawItem(GraphicsPainter c, ChatEntry entry, int x, int y, int index, int width) {
        if (entry == null) {
            return;
        }
        // The 48-pixel row body matches the 49-pixel highlight outline drawn by drawHighlight.
        c.setColor(-2573687);
        c.fillRect(x, y, width, 48);
        c.setColor(-5271191);
        c.fillRect(x + 2, y + 2, width - 4, 11);
        // The row title reads currency, the formatted typeId, then the extol label, centred in the
        // 11-pixel strip.
        PanelRenderer.drawText(c,
                new StringBuffer(String.valueOf(GameStrings.currency)).append(" ").append(PanelRenderer.formatNumber(entry.iconSet.typeId)).append(" ").append(GameStrings.extolLabel).toString(),
                x + width / 2, y + 2, 2, (byte) 5);
        if (GameBootstrap.pointerEnabled) {
            ((Button3) buttons3.get(index)).draw(c);
        }
        int i4;
        if (GameBootstrap.pointerEnabled) {
            // With drawItem width 120 this gives (120 - 93) / 2 = 13 without a pointer. In touch
            // mode with a 40-wide button it gives (120 - 93 - 40 - 5) / 2 = -9, which is clamped
            // to 0 below.
            i4 = (width - headerHeight - firstButtonId - 5) / 2;
        } else {
            i4 = (width - headerHeight) / 2;
        }
        if (i4 < 0) {
            i4 = 0;
        }
        // The selected row draws its icon highlighted, clipped to the row, while it lies fully inside the list area
        if (selectedIndex == index && y - scrollBar.displayPosition + 16 > top + rowOffset && y - scrollBar.displayPosition + 16 + 29 < top + rowOffset + listHeight - padding) {
            c.setClip(x + i4, y, headerHeight + 1, extra);
            entry.iconSet.highlighted = true;
            entry.iconSet.draw(c, x + i4, y + 2 + 14);
            // Restores the list clip, and the return skips the plain draw below.
            drawClipped(c);
            return;
        }
        // Cleared on every other path so a row that lost selection or left the band draws
        // unhighlighted.
        entry.iconSet.highlighted = false;
        entry.iconSet.draw(c, x + i4, y + 2 + 14);
    }

    public final void drawHighlight(GraphicsPainter c, int x, int y, int width) {
        c.setColor(-4840926);
        // The outline offset is selectedIndex strides from y; for selectedIndex 2 it starts at y +
        // 106.
        c.drawRect(x - 1, y + selectedIndex * extra, width + 1, 49);
    }

    public final void drawFrame(GraphicsPainter c) {
        PanelRenderer.drawPanel(c, left, top, width, height, 0);
        c.setColor(-805042);
        c.fillRect(left + 20, top + 16, width - 40, 16);
        PanelRenderer.drawText(c, text, left + width / 2, top + 18, 2, 6, 5);
        PanelRenderer.drawText(c, new StringBuffer(String.valueOf(GameStrings.extolLabel)).append(" :").toString(), left + width / 2 - 2, top + 37, 1, 1, 7);
        // The label ends 2 pixels left of centre and the number starts 2 pixels right of it.
        Fonts.defaultFont.drawLabel(c, PanelRenderer.formatNumber(index), left + width / 2 + 2, top + 38, 0);
    }

    public final void update() {
        super.update();
        for (int i = 0; i < items.size(); i++) {
            ((ChatEntry) items.get(i)).iconSet.update();
        }
        // Copies position and range from the scrolling dynamics into the drawn scrollbar every
        // tick.
        scrollbar.update(scrollBar.displayPosition, scrollBar.maxPosition);
    }

    /**
     * In pointer mode each soft key, when not positioned, is pressed by a footer hit region
     * coinCount * 2 wide: leftButton at the left edge, centerSprite at the right edge, rightButton
     * centred.
     */
    public final void handlePointer() {
        scrollBar.updateY();
        if (GameBootstrap.pointerEnabled) {
            if (leftButton != null) {
                if (leftButton.hasPosition()) {
                    leftButton.handleKeyboard();
                } else if (GameBootstrap.hitTest(0, RenderCanvas.screenHeight - GameBootstrap.footerHeight - 5, GameBootstrap.coinCount << 1, GameBootstrap.footerHeight + 10)) {
                    leftButton.press();
                }
            }
            if (centerSprite != null) {
                if (centerSprite.hasPosition()) {
                    centerSprite.handleKeyboard();
                } else if (GameBootstrap.hitTest(RenderCanvas.screenWidth - (GameBootstrap.coinCount << 1), RenderCanvas.screenHeight - GameBootstrap.footerHeight - 5, GameBootstrap.coinCount << 1, GameBootstrap.footerHeight + 10)) {
                    centerSprite.press();
                }
            }
            if (rightButton != null) {
                if (rightButton.hasPosition()) {
                    rightButton.handleKeyboard();
                } else if (GameBootstrap.hitTest(RenderCanvas.halfWidth - GameBootstrap.coinCount, RenderCanvas.screenHeight - GameBootstrap.footerHeight - 5, GameBootstrap.coinCount << 1, GameBootstrap.footerHeight + 10)) {
                    rightButton.press();
                }
            }
        }
        if (buttons != null) {
            for (int i = 0; i < buttons.size(); i++) {
                ((Button3) buttons.get(i)).update();
            }
        }
        for (int i = 0; i < buttons3.size(); i++) {
            // Same placement as in the constructor minus the scroll offset, so buttons track their
            // rows.
            int i1 = top + rowOffset + extra * i + 28 - scrollBar.displayPosition;
            ((Button3) buttons3.get(i)).setPosition(left + 150, i1);
            // kept on its row so that a tap on it views, receives or shows it received
            ((Button3) buttons3.get(i)).update();
        }
        // Clearing dragIdle consumes the tap so it is handled once.
        if (GameBootstrap.dragIdle) {
            if (items.size() <= 0) {
                return;
            }
            if (GameBootstrap.isCursorIn(left, top + rowOffset, width, listHeight)) {
                GameBootstrap.dragIdle = false;
                // A tap on another row selects it; a tap on the selected row opens its menu
                int i;
                // The row is the cursor's offset into the scrolled list divided by the stride; a
                // cursor 120 pixels below the list top at scroll 0 gives 120 / 53 = 2.
                if ((i = (GameBootstrap.cursorY - (top + rowOffset) + scrollBar.displayPosition) / extra) >= 0 && i < items.size()) {
                    if (selectedIndex != i) {
                        selectedIndex = i;
                        return;
                    }
                    onSelect();
                }
            }
        }
    }

    public final void layoutScrollBar() {
        // Scroll range is the full row height less the visible height plus 2; 4 rows with
        // listHeight 115 give 212 - 115 + 2 = 99.
        int i = items.size() * extra - listHeight + 2;
        scrollBar = new ScrollDynamics(left + 20, top + GameBootstrap.footerHeight, width - 40, listHeight, i, true);
        // Centres the selected row's bottom edge in the list; with selectedIndex 1 and listHeight
        // 115 the position is 106 - 57 = 49.
        scrollBar.setPosition((selectedIndex + 1) * extra - listHeight / 2);
    }
}
