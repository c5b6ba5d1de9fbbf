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

    public PlayerMenu() {
        panelType = 9;
        title = GameStrings.strengthenSkillLabel;
        phase6 = 0;
        verticalSpacing = 10;
        client8 = 290;
        panelHeight = 180;
        // The left column is half the requested width (145). It is computed before the width is
        // clamped to the screen.
        element0 = client8 / 2;
        height = panelHeight - verticalSpacing * 3;
        slotSize = 24;
        if (GameBootstrap.keyboardEnabled) {
            slotSize = 28;
        }
        if (client8 > RenderCanvas.screenWidth) {
            client8 = RenderCanvas.screenWidth;
        }
        // Keeps the panel inside the screen minus a margin on top and bottom (<< 1 doubles it).
        // For example, height 320 and margin 20 allow up to 280.
        if (panelHeight > RenderCanvas.screenHeight - (GameBootstrap.screenMargin << 1)) {
            panelHeight = RenderCanvas.screenHeight - (GameBootstrap.screenMargin << 1);
        }
        originX = RenderCanvas.halfWidth - client8 / 2;
        originY = RenderCanvas.halfHeight - panelHeight / 2 + 5;
        posX = originX + 5;
        posY = originY + 20;
        element1 = posX + element0 + 4;

        itemList.clear();
        for (int i = 0; i < ItemCatalog.items.size(); i++) {
            ItemDef c;
            // Lists only items with a non-negative count (zero included) whose kind2 is 1.
            if ((c = (ItemDef) ItemCatalog.items.get(i)).count >= 0 && c.kind2 == 1) {
                itemList.add(c);
            }
        }

        // Scroll range is the total row height minus the view plus a 10 px margin. For example, 10
        // rows give 340 - 150 + 10 = 200.
        int scrollRange = itemList.size() * rowHeight - height + 10;
        scrollList = new Button1(originX, originY + 30, client8, height, scrollRange, true);

        footer = new Button3(GameStrings.closeLabel, -1, this);
        button = new Button3(GameStrings.putInLabel, 0, this);
        actionButton = new Button3(GameStrings.upgradeLabel, 1, this);
        if (GameBootstrap.keyboardEnabled) {
            actionButton.setPosition(originX + element0 + (client8 - verticalSpacing * 3 - element0) / 2 + slotSize / 2, originY + panelHeight - Button3.defaultHeight / 2 - 5, (TileGrid) null, actionButton.label);
            footer.setPosition(originX + client8 - 15, originY - 15 + 10 + 8, UiImages.closeIcon, "");
            button = PanelRenderer.styled(button, 1);
            canvas.add(footer);
            canvas.add(actionButton);
            canvas.add(button);
            if (GameBootstrap.useCompactLayout()) {
                topRightButton = footer;
                centerButton = button;
                bottomRightButton = actionButton;
            }
        } else {
            centerSprite = footer;
            leftButton = button;
            rightButton = actionButton;
        }

        // The two anchors split the right-hand area. For example, (290 - 30 - 145) / 6 = 19 puts
        // the first anchor 19 px in, and the second 4 * 19 = 76 px further.
        int x3 = originX + element0 + (client8 - verticalSpacing * 3 - element0) / 6;
        int y3 = originY + panelHeight / 2 - slotSize / 2;
        int anchorCount = 2;
        anchorPoints = new int[anchorCount][2];
        anchorPoints[0][0] = x3;
        anchorPoints[0][1] = y3;
        anchorPoints[1][0] = x3 + ((client8 - verticalSpacing * 3 - element0) / 6 << 2);
        anchorPoints[1][1] = y3;

        // The marquee width is the name column beside the icon: 145 - 34 - 10 = 101.
        pager = new ShakeEffect(element0 - rowHeight - 10);

        initTiles();
    }

    /** {@inheritDoc} */
    public final void initTiles() {
        // One shared tile slot per anchor point. The upgrade action reads slot 0.
        ActionPanel2.units = new Monster[anchorPoints.length];
    }


    /** Dispatches the footer/selection actions. */
    public final void handleAction(int action, int extra) {
        switch (action) {
            case -1:
                // While a child panel is open, closing unwinds that chain instead of dismissing
                // this menu.
                if (next != null) {
                    next.closeChain(next.next);
                    return;
                }
                GameBootstrap.uiManager.dismiss();
                return;

            case 0:
                // Sends the put-in request only when the selection points at a listed item.
                if (selectedIndex >= 0 && selectedIndex < itemList.size()) {
                    ItemDef item = (ItemDef) itemList.get(selectedIndex);
                    Net.instance().send((byte) 9, item.id, (byte) 104, (short) 0);
                    return;
                }
                break;

            case 1:
                // Upgrading requires the first tile slot to be filled.
                if (ActionPanel2.units[0] != null) {
                    Net.instance().send((byte) 12, ActionPanel2.units[0].id, ActionPanel2.units[0].kind, (short) 0);
                }
                break;

            default:
                break;
        }
    }


    /** {@inheritDoc} */
    public final void paint(GraphicsPainter c) {
        if (next != null) {
            next.paint(c);
        }

        GameBootstrap.drawOverlay(c);
        renderChildren(c);
        // After this call, drawing uses list coordinates: shifted to the panel origin and up by
        // the scroll offset.
        drawScrollArea(c);

        int pad = padding;
        int y = 0;

        // Rows are drawn from one row above the scroll offset so a partly hidden top row still
        // shows. For example, offset 100 with rowHeight 34 gives first 1, and height 150 gives
        // last 150/34 + 2 + 1 = 7.
        final int firstVisible = scrollList.displayPosition / rowHeight - 1;
        final int lastVisible = height / rowHeight + 2 + firstVisible;

        // The highlight is drawn before the rows so the icons and text sit on top of it.
        if (selectedIndex >= 0 && selectedIndex < itemList.size()) {
            c.setColor(-2047864);
            c.fillRect(padding + 2, (selectedIndex * rowHeight) + 2, element0 - 3, rowHeight - 4);
            c.fillRect(padding + element0 - 1, (selectedIndex * rowHeight) + 3, 1, rowHeight - 5);
        }

        // y advances for every row, drawn or not, so visible rows keep their list position.
        for (int i = 0; i < itemList.size(); i++) {
            if (i >= firstVisible && i <= lastVisible) {
                ItemDef item;
                String itemName = (item = (ItemDef) itemList.get(i)).name;

                item.renderItem(c, pad + rowHeight / 2, y + rowHeight / 2);

                if (i == 0) {
                    c.setColor(-2243683);
                    c.fillRect(pad + 1, y - 1, element0 - 1, 2);
                    c.fillRect(pad + 1 + element0 - 1, y, 1, 2);
                }
                c.setColor(-2243683);
                c.fillRect(pad + 1, y + rowHeight - 1, element0 - 1, 2);
                c.fillRect(pad + 1 + element0 - 1, y + rowHeight, 1, 2);

                if (selectedIndex == i && pager.active) {
                    c.drawRect(pad + rowHeight + padding, y, pager.threshold, rowHeight);
                    DefaultFont.detail.render(c, itemName, pad + rowHeight + padding - pager.offset, y + padding / 2 + 1, 0);
                    drawScrollArea(c);
                } else {
                    DefaultFont.detail.render(c, itemName, pad + rowHeight + padding, y + padding / 2 + 1, 0);
                }

                DefaultFont.small.render(c, new StringBuffer(String.valueOf(GameStrings.evilLevelPrefix)).append(item.bonus).append(" + ").append(item.bonusRate).append("%").toString(), pad + rowHeight + padding, y + padding / 2 + GameBootstrap.lineHeight + 1, 0);
            }
            y += rowHeight;
        }

        GameBootstrap.drawOverlay(c);

        HudRenderer.drawLabel(c, -HudRenderer.baseX2 + 8, -HudRenderer.baseY2 + 3);
        paintStaticElements(c, -1);
        renderConfiguredFont(c);
        renderRateLabel(c);

        if (canvas != null && GameBootstrap.showButtons()) {
            for (int k = 0; k < canvas.size(); k++) {
                Button3 button;
                (button = (Button3) canvas.get(k)).draw(c, button.x, button.y);
            }
        }

        paintCommandRow(c);
        HudRenderer.drawPanel(c, RenderCanvas.halfWidth - HudRenderer.minHeight / 2, 0 + BattleScene.errorCode, true, 0);
        paintStaticElements(c, 0);
    }

    /** Draws the rate label beside the list. */
    public final void renderRateLabel(GraphicsPainter c) {
        FontRenderer font;
        String text = new StringBuffer(String.valueOf(GameStrings.rateLabel)).append("50%").toString();
        (font = DefaultFont.normal).render(c, text, element1, posY, 0);
    }

    /** Restricts drawing to the list area and shifts it by the scroll position. */
    private void drawScrollArea(GraphicsPainter c) {
        GameBootstrap.drawOverlay(c);
        final int CLIP_X = originX + 2;
        final int CLIP_Y = originY + 20 + 2;
        final int CLIP_W = element0 + 4;
        final int CLIP_H = height - 1 - padding - 1 + 5;
        c.drawRect(CLIP_X, CLIP_Y, CLIP_W, CLIP_H);
        c.translate(originX, originY + 25);
        c.translate(0, -scrollList.displayPosition);
    }

    /** {@inheritDoc} */
    public final void update() {
        if (next != null) {
            next.update();
        }

        scrollList.tick();

        for (int k = 0; k < sprites.size(); k++) {
            Mover v;
            (v = (Mover) sprites.get(k)).step();
            if (v.visible) {
                sprites.remove(v);
                // Steps back so the element shifted into slot k is not skipped after the removal.
                k--;
            }
        }

        syncButtons();
        pager.update();
    }

    /** {@inheritDoc} */
    public final void refresh() {
        syncButtons();
    }

    /** {@inheritDoc} */
    public final void handleKeys() {
        // Input is ignored while phase6 is nonzero. The constructor sets it to 0.
        if (phase6 != 0) {
            return;
        }
        boolean shouldUpdate = false;

        if (GameBootstrap.isKeyDown(1)) {
            selectedIndex--;
            GameBootstrap.notifyMove(1);
            shouldUpdate = true;
        } else if (GameBootstrap.isKeyDown(3)) {
            selectedIndex++;
            GameBootstrap.notifyMove(3);
            shouldUpdate = true;
        }
        if (shouldUpdate) {
            // Centers the selected row in the view. For example, index 5 gives 170 - 75 + 17 =
            // 112. The index is clamped only afterwards, in onSelectionChanged.
            int target = (selectedIndex * rowHeight) - height / 2;
            if (selectedIndex > 0) {
                target += (rowHeight / 2);
            }
            scrollList.setTarget(target);
            onSelectionChanged();
        }

        updateNavigation();
        updateSoftKeys();
    }

    /** {@inheritDoc} */
    public final void onSelectionChanged() {
        selectedIndex = PanelRenderer.clamp(selectedIndex, itemList.size() - 1, false);
        if (selectedIndex >= 0 && selectedIndex < itemList.size()) {
            ItemDef item = (ItemDef) itemList.get(selectedIndex);
            pager.setLabel(item.name, DefaultFont.normal);
        }
    }

    /** {@inheritDoc} */
    public final void handleMouse() {
        if (phase6 != 0) {
            return;
        }
        scrollList.handlePointer();

        if (GameBootstrap.isPointerIn(originX, originY, element0, height)) {
            // Maps the pointer to a row in list space by adding the scroll offset. For example, 50
            // px below posY at offset 34 gives (50 + 34) / 34 = row 2.
            int row = (GameBootstrap.cursorY - posY + scrollList.displayPosition) / rowHeight;
            int count = itemList.size();
            if (row >= 0 && row < count) {
                GameBootstrap.dragIdle = false;
                // A tap on the row that is already selected presses the put-in button instead of
                // reselecting it.
                if (row == selectedIndex) {
                    button.press();
                } else {
                    finished = false;
                    selectedIndex = row;
                    onSelectionChanged();
                }
            } else {
                finished = false;
                // A tap inside the list area but past the last row clears the selection.
                selectedIndex = -1;
            }
        }

        if (canvas != null) {
            for (int k = 0; k < canvas.size(); k++) {
                ((Button3) canvas.get(k)).update();
            }
        }

        whenNavigationMovesFocus();
    }

    /** Copies the bonus values of the first tile's item from the catalog into the listed entry. */
    public final void syncSelectedTile() {

        if (ActionPanel2.units[0] == null) {
            return;
        }

        Monster m = null;
        for (int i = 0; i < ItemCatalog.items.size(); i++) {
            Monster c;
            // Looks up the catalog entry with the first tile's id. The method returns without
            // changes if there is none.
            if ((c = (ItemDef) ItemCatalog.items.get(i)).id == ActionPanel2.units[0].id) {
                m = c;
                break;
            }
        }
        if (m == null) {
            return;
        }
        // Only the first list entry with that id receives the copied bonus values.
        for (int i = 0; i < itemList.size(); i++) {
            Monster c;
            if ((c = (ItemDef) itemList.get(i)).id == ActionPanel2.units[0].id) {
                c.bonus = m.bonus;
                c.bonusRate = m.bonusRate;
                return;
            }
        }
    }
}
