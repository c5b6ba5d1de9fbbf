/*
 * Builds a popup list from the catalog entries with a non-negative count and kind2 of 1, then
 * draws them as scrollable rows with their bonus values. The constructor sizes the layout, fills
 * itemList, creates the ScrollDynamics scroller and the three Button3 controls, and places two
 * anchor points that size the units array. Each frame, update advances the scroller, the command
 * queue and the marquee, and draw renders the list inside a clipped, scroll-shifted area. Key and
 * pointer input change selectedIndex. The buttons route to onAction, which sends requests through
 * ChatManager.
 */
package unnamed;

/**
 * Scrollable popup listing the catalog items of kind 1 together with their
 * bonus values.
 */
public final class PlayerMenu extends ActionPanel2 {
    /** Items shown in this menu (one entry per inventory row). */
    private ItemList itemList = new ItemList((byte) 0);

    /** Row height in pixels. */
    private int rowHeight = 34;

    /** Inner padding around row contents. */
    private int padding = 5;

    /** The scrolling marquee shown next to the selected row. */
    private ShakeEffect pager = new ShakeEffect(0);

    public static PlayerMenu instance;

    /**
     * The layout is fixed at 290 by 180 pixels before any clamping. With the defaults, width2 is
     * 145 and height is 180 - 30 = 150. Height is computed here from the unclamped gapX.
     */
    public PlayerMenu() {
        kind = 9;
        label = GameStrings.strengthenSkillLabel;
        phase6 = 0;
        buttonGap = 10;
        width = 290;
        gapX = 180;
        width2 = width / 2;
        height = gapX - buttonGap * 3;
        cellSize = 24;
        if (GameBootstrap.pointerEnabled) {
            cellSize = 28;
        }
        if (width > RenderCanvas.screenWidth) {
            width = RenderCanvas.screenWidth;
        }
        // Keeps the panel clear of the header and footer by limiting it to the screen height minus
        // two footer heights.
        if (gapX > RenderCanvas.screenHeight - (GameBootstrap.footerHeight << 1)) {
            gapX = RenderCanvas.screenHeight - (GameBootstrap.footerHeight << 1);
        }
        originX = RenderCanvas.halfWidth - width / 2;
        originY = RenderCanvas.halfHeight - gapX / 2 + 5;
        posX = originX + 5;
        posY = originY + 20;
        labelX = posX + width2 + 4;

        itemList.clear();
        // Rebuilds the list from the shared catalog, so the rows reflect that catalog when the
        // menu is opened.
        for (int i = 0; i < AlertDispatcher.effectList.size(); i++) {
            ItemDef c;
            if ((c = (ItemDef) AlertDispatcher.effectList.get(i)).count >= 0 && c.kind2 == 1) {
                itemList.add(c);
            }
        }

        // This is the scroll distance, with 10 pixels of slack. For example, 6 rows give 6 * 34 -
        // 150 + 10 = 64. A list shorter than the view gives a negative range.
        int scrollRange = itemList.size() * rowHeight - height + 10;
        owner = new ScrollDynamics(originX, originY + 30, width, height, scrollRange, true);

        headerButton = new Button3(GameStrings.closeLabel, -1, this);
        listener = new Button3(GameStrings.putInLabel, 0, this);
        secondaryButton = new Button3(GameStrings.upgradeLabel, 1, this);
        if (GameBootstrap.pointerEnabled) {
            // On pointer devices, the upgrade button sits in the right half, below the content.
            // The close button sits at the top-right corner.
            secondaryButton.setTile(originX + width2 + (width - buttonGap * 3 - width2) / 2 + cellSize / 2, originY + gapX - Button3.DEFAULT_HEIGHT / 2 - 5, (TileGrid) null, secondaryButton.label);
            headerButton.setTile(originX + width - 15, originY - 15 + 10 + 8, ChatPanel2.smallFont, "");
            listener = PanelRenderer.placeButton(listener, 1);
            canvas.add(headerButton);
            canvas.add(secondaryButton);
            canvas.add(listener);
            // Assigns the buttons to directional navigation slots only when input is accepted.
            if (GameBootstrap.canAcceptInput()) {
                rightSide = headerButton;
                cornerSprite = listener;
                bottomSprite = secondaryButton;
            }
        } else {
            centerSprite = headerButton;
            leftButton = listener;
            rightButton = secondaryButton;
        }

        // With the default sizes, (290 - 30 - 145) / 6 is 19. So the first anchor sits at originX
        // + 164 and the second one 76 pixels further right, both vertically centred on the cell.
        int x3 = originX + width2 + (width - buttonGap * 3 - width2) / 6;
        int y3 = originY + gapX / 2 - cellSize / 2;
        int anchorCount = 2;
        anchorPoints = new int[anchorCount][2];
        anchorPoints[0][0] = x3;
        anchorPoints[0][1] = y3;
        anchorPoints[1][0] = x3 + ((width - buttonGap * 3 - width2) / 6 << 2);
        anchorPoints[1][1] = y3;

        // With the defaults, the marquee width is 145 - 34 - 10 = 101 pixels, which is the text
        // room right of a row's icon.
        pager = new ShakeEffect(width2 - rowHeight - 10);

        initTiles();
    }

    /** {@inheritDoc} */
    public final void initTiles() {
        // Allocates one unit slot per anchor point, so two with this layout. All slots start
        // empty.
        ActionPanel2.units = new Monster[anchorPoints.length];
    }


    /** Dispatches the footer/selection actions. */
    public final void onAction(int action, int extra) {
        switch (action) {
            // Close action. If another panel is stacked in next, control passes to it. Otherwise
            // the animator takes over.
            case -1:
                if (next != null) {
                    next.attach(next.next);
                    return;
                }
                GameBootstrap.animator.enter();
                return;

            case 0:
                // The put-in action needs a valid selection and sends the selected item's
                // dexNumber. With no selection, it does nothing.
                if (selectedIndex >= 0 && selectedIndex < itemList.size()) {
                    ItemDef item = (ItemDef) itemList.get(selectedIndex);
                    ChatManager.getInstance().sendMixed((byte) 9, item.dexNumber, (byte) 104, (short) 0);
                    return;
                }
                break;

            case 1:
                // The upgrade action uses the unit in the first slot and does nothing while that
                // slot is empty.
                if (ActionPanel2.units[0] != null) {
                    ChatManager.getInstance().sendMixed((byte) 12, ActionPanel2.units[0].dexNumber, ActionPanel2.units[0].kind, (short) 0);
                }
                break;

            default:
                break;
        }
    }


    /** {@inheritDoc} */
    public final void draw(GraphicsPainter c) {
        // Any stacked panel is drawn first, so this menu appears on top of it.
        if (next != null) {
            next.draw(c);
        }

        GameBootstrap.drawOverlay(c);
        drawBackground(c);
        drawScrollArea(c);

        int pad = padding;
        int y = 0;

        // Only rows near the viewport are drawn, with one row of margin above. For example, scroll
        // position 100 gives first 100 / 34 - 1 = 1 and last 150 / 34 + 2 + 1 = 7.
        final int firstVisible = owner.displayPosition / rowHeight - 1;
        final int lastVisible = height / rowHeight + 2 + firstVisible;

        // The highlight uses list coordinates, because drawScrollArea has already moved the
        // origin. Row n starts at n * 34.
        if (selectedIndex >= 0 && selectedIndex < itemList.size()) {
            c.setColor(-2047864);
            c.fillRect(padding + 2, (selectedIndex * rowHeight) + 2, width2 - 3, rowHeight - 4);
            c.fillRect(padding + width2 - 1, (selectedIndex * rowHeight) + 3, 1, rowHeight - 5);
        }

        for (int i = 0; i < itemList.size(); i++) {
            if (i >= firstVisible && i <= lastVisible) {
                ItemDef item;
                String itemName = (item = (ItemDef) itemList.get(i)).baseName;

                item.draw(c, pad + rowHeight / 2, y + rowHeight / 2);

                // Only the first row draws a top border. Every row draws its bottom border, so
                // neighbouring rows share one separator.
                if (i == 0) {
                    c.setColor(-2243683);
                    c.fillRect(pad + 1, y - 1, width2 - 1, 2);
                    c.fillRect(pad + 1 + width2 - 1, y, 1, 2);
                }
                c.setColor(-2243683);
                c.fillRect(pad + 1, y + rowHeight - 1, width2 - 1, 2);
                c.fillRect(pad + 1 + width2 - 1, y + rowHeight, 1, 2);

                // The selected row's name scrolls inside a clip as wide as the marquee threshold,
                // shifted left by its offset. Afterwards, drawScrollArea reapplies the list clip
                // for the bonus line.
                if (selectedIndex == i && pager.active) {
                    c.setClip(pad + rowHeight + padding, y, pager.threshold, rowHeight);
                    Fonts.defaultFont.render(c, itemName, pad + rowHeight + padding - pager.offset, y + padding / 2 + 1, 0);
                    drawScrollArea(c);
                } else {
                    Fonts.defaultFont.render(c, itemName, pad + rowHeight + padding, y + padding / 2 + 1, 0);
                }

                // The bonus line sits one lineHeight below the name. It shows the prefix, the
                // bonus and the bonusRate, for example prefix + "12 + 5%".
                Fonts.smallFont.render(c, new StringBuffer(String.valueOf(GameStrings.evilLevelPrefix)).append(item.bonus).append(" + ").append(item.bonusRate).append("%").toString(), pad + rowHeight + padding, y + padding / 2 + GameBootstrap.lineHeight + 1, 0);
            }
            y += rowHeight;
        }

        GameBootstrap.drawOverlay(c);

        HudRenderer.draw(c, -HudRenderer.baseX2 + 8, -HudRenderer.baseY2 + 3);
        baseAnimate(c, -1);
        draw2(c);
        renderRateLabel(c);

        // Buttons are drawn as widgets only on pointer devices. Otherwise they appear through the
        // navigation slots.
        if (canvas != null && GameBootstrap.pointerEnabled) {
            for (int k = 0; k < canvas.size(); k++) {
                Button3 button;
                (button = (Button3) canvas.get(k)).draw(c, button.x, button.y);
            }
        }

        drawBase(c);
        HudRenderer.drawEntry(c, RenderCanvas.halfWidth - HudRenderer.minHeight / 2, 0 + BattleScene.errorCode, true, 0);
        baseAnimate(c, 0);
    }

    /** Draws the rate label beside the list. */
    public final void renderRateLabel(GraphicsPainter c) {
        Fonts font;
        // The rate text is always the label followed by a fixed 50%.
        String text = new StringBuffer(String.valueOf(GameStrings.rateLabel)).append("50%").toString();
        (font = Fonts.defaultFont).render(c, text, labelX, posY, 0);
    }

    /** Restricts drawing to the list area and shifts it by the scroll position. */
    private void drawScrollArea(GraphicsPainter c) {
        // With the default height, the clip is 149 pixels wide and 150 - 1 - 5 - 1 + 5 = 148
        // pixels high. Content is translated to the list origin and then up by the current scroll
        // offset.
        GameBootstrap.drawOverlay(c);
        final int CLIP_X = originX + 2;
        final int CLIP_Y = originY + 20 + 2;
        final int CLIP_W = width2 + 4;
        final int CLIP_H = height - 1 - padding - 1 + 5;
        c.setClip(CLIP_X, CLIP_Y, CLIP_W, CLIP_H);
        c.translate(originX, originY + 25);
        c.translate(0, -owner.displayPosition);
    }

    /** {@inheritDoc} */
    public final void update() {
        if (next != null) {
            next.update();
        }

        owner.step();

        // Entries whose visible flag becomes true are removed. Decrementing k stops the loop from
        // skipping the element that shifts into the freed index.
        for (int k = 0; k < commandQueue.size(); k++) {
            SteeredMover v;
            (v = (SteeredMover) commandQueue.get(k)).update();
            if (v.visible) {
                commandQueue.remove(v);
                k--;
            }
        }

        advanceTiles();
        pager.update();
    }

    /** {@inheritDoc} */
    public final void refresh() {
        advanceTiles();
    }

    /** {@inheritDoc} */
    public final void handleKeys() {
        // A non-zero phase6 blocks all key handling, including the base handlers below.
        if (phase6 != 0) {
            return;
        }
        boolean shouldUpdate = false;

        // Key 1 moves the selection up and key 3 moves it down. Each press is consumed so it moves
        // the selection by only one row.
        if (GameBootstrap.isKeyDown(1)) {
            selectedIndex--;
            GameBootstrap.consumeKey(1);
            shouldUpdate = true;
        } else if (GameBootstrap.isKeyDown(3)) {
            selectedIndex++;
            GameBootstrap.consumeKey(3);
            shouldUpdate = true;
        }
        if (shouldUpdate) {
            // Centers the selected row in the view. For example, index 5 gives 170 - 75 + 17 =
            // 112. The index is clamped only afterwards, in ensureVisible.
            int target = (selectedIndex * rowHeight) - height / 2;
            if (selectedIndex > 0) {
                target += (rowHeight / 2);
            }
            owner.setPosition(target);
            ensureVisible();
        }

        baseHandleKeys();
        pressFirstAvailable();
    }

    /** {@inheritDoc} */
    public final void ensureVisible() {
        // The index is clamped to the list bounds before the marquee restarts with the newly
        // selected name.
        selectedIndex = PanelRenderer.clamp(selectedIndex, itemList.size() - 1, false);
        if (selectedIndex >= 0 && selectedIndex < itemList.size()) {
            ItemDef item = (ItemDef) itemList.get(selectedIndex);
            pager.start(item.baseName, Fonts.defaultFont);
        }
    }

    /** {@inheritDoc} */
    public final void handlePointer() {
        if (phase6 != 0) {
            return;
        }
        owner.updateY();

        // Only presses inside the left list column count. The row is the cursor offset below posY
        // plus the scroll position, divided by 34. For example, 40 pixels down at scroll 0 gives
        // row 1.
        if (GameBootstrap.isDragIdleIn(originX, originY, width2, height)) {
            int row = (GameBootstrap.cursorY - posY + owner.displayPosition) / rowHeight;
            int count = itemList.size();
            if (row >= 0 && row < count) {
                GameBootstrap.dragIdle = false;
                // Tapping the row that is already selected presses the put-in button, which acts
                // like a double tap.
                if (row == selectedIndex) {
                    listener.press();
                } else {
                    finished = false;
                    selectedIndex = row;
                    ensureVisible();
                }
            } else {
                // A press inside the list area but below the last row clears the selection.
                finished = false;
                selectedIndex = -1;
            }
        }

        if (canvas != null) {
            for (int k = 0; k < canvas.size(); k++) {
                ((Button3) canvas.get(k)).update();
            }
        }

        baseHandlePointer();
    }

    /** Copies the bonus values of the first tile's item from the catalog into the listed entry. */
    public final void syncSelectedTile() {

        // Without a unit in the first slot, there is nothing to sync.
        if (ActionPanel2.units[0] == null) {
            return;
        }

        ItemDef m = null;
        // Finds the unit's catalog entry by dexNumber. Only the first match is used, and the
        // method stops if none exists.
        for (int i = 0; i < AlertDispatcher.effectList.size(); i++) {
            ItemDef c;
            if ((c = (ItemDef) AlertDispatcher.effectList.get(i)).dexNumber == ActionPanel2.units[0].dexNumber) {
                m = c;
                break;
            }
        }
        if (m == null) {
            return;
        }
        // Copies the catalog's bonus values onto the matching listed row, so the next draw shows
        // them.
        for (int i = 0; i < itemList.size(); i++) {
            ItemDef c;
            if ((c = (ItemDef) itemList.get(i)).dexNumber == ActionPanel2.units[0].dexNumber) {
                c.bonus = m.bonus;
                c.bonusRate = m.bonusRate;
                return;
            }
        }
    }
}
