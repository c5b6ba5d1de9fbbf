/*
 * Shows a settings panel of three rows of icon options, and keeps each row's chosen index in the
 * shared static selectedIndex2 array. init builds the option grid and one done button, and sizes
 * the panel from the screen width. tick grows or shrinks the panel and routes key and pointer
 * input, while draw renders the rows, a highlight on the row at offsetY, and the button. Keys move
 * offsetY between rows and step the selection within a row, clamped to its bounds, and a pointer
 * hit on an icon selects it directly. Each selection change shows the matching
 * GameStrings.itemPickupOptions text through setLabel.
 */
package unnamed;

public final class SelectorPanel extends ActionScreen {

    private int[][] optionGrid;
    /**
     * Being static, the choices outlive any one panel; it is indexed by row, so it needs at least
     * as many entries as optionGrid has rows.
     */
    public static int[] selectedIndex2 = new int[3]; // selected option of each row

    private int rowHeight; // height of each row

    /**
     * Id 6 is the id given to the done button in init; setting finished makes tick shrink the
     * panel from then on.
     */
    public final void onAction(int id, int modifiers) {
        switch (id) {
            case 6:
                AlertDispatcher.enabledB = true;
                finished = true;
                GameBootstrap.closeAll();
                return;
        }
    }

    public final void init() {
        // Each inner array lists the tile indices drawn from cursorSprite for one row, and each
        // row's length bounds that row's selectedIndex2 value.
        optionGrid = new int[][]{{5, 7, 8, 6}, {5, 1, 2, 6}, {5, 6}};

        font = Fonts.boldFont;
        reset();

        // side button
        items = new ItemList();
        Button3 color = new Button3(GameStrings.doneLabel, 6, this);
        items.add(color);
        cornerSprite = color;

        // Here left holds the panel width, clamped to 190..210: a 240-wide screen gives 210 and a
        // 176-wide screen gives 190.
        left = RenderCanvas.screenWidth;
        if (left > 210) {
            left = 210;
        }
        if (left < 190) {
            left = 190;
        }
        preferredWidth = left;

        columnGap = 5;

        rowHeight = 28;
        lineHeight = 26;
        // Narrower panels space icons 20 pixels apart instead of 26.
        if (left < 210) {
            lineHeight = 20;
        }

        top = 160;
        // right and bottom hold the panel's left x and top y, centring a box of left by top, with
        // bottom raised a further 5.
        right = RenderCanvas.halfWidth - left / 2;
        bottom = RenderCanvas.halfHeight - top / 2 - 5;

        if (GameBootstrap.pointerEnabled) {
            margin = 28;
        }

        layout(-2, false);
    }

    public final void draw(GraphicsPainter g) {
        GameBootstrap.drawOverlay(g);
        // settings panel
        int py = bottom;
        int x = right + 15;
        // background
        PanelRenderer.drawPanel(g, RenderCanvas.halfWidth - columnGap / 2, py, columnGap, top, 0);
        g.setClip(RenderCanvas.halfWidth - columnGap / 2, 0, columnGap, RenderCanvas.screenHeight);

        py += 12;
        g.setColor(-805042);
        g.fillRect(right + 10, py, left - 20, 16);
        py += 3;
        PanelRenderer.drawText(g, GameStrings.settingsLabel, right + left / 2, py, 2, 6, 5);

        int rowY = py + rowHeight;
        if (GameBootstrap.canAcceptInput()) {
            // highlight the focused row
            int rX = right + 15 + 3;
            // The highlight starts a quarter row above the row baseline, and offsetY moves it down
            // by whole rows.
            int rY = py + rowHeight - rowHeight / 4 - 1;
            int rW = left - 36;
            int rH = rowHeight;
            g.setColor(-2458);
            g.fillRoundRect(rX - margin, rY + offsetY * rowHeight, rW + (margin << 1), rH);
        }

        for (int i = 0; i < optionGrid.length; i++) {
            int optX = x + 70;

            int o = i;
            Fonts.defaultFont.drawString(g, GameStrings.itemTypeNames[o], optX - 14, rowY, 1);

            int options = optionGrid[i].length;
            for (int j = 0; j < options; ++j) {
                int icon = optionGrid[i][j];

                // draw selected border
                if (j == selectedIndex2[i]) {
                    g.drawSprite(PanelRenderer.styleTwo, optX, rowY + 6, 3);
                }

                // draw option icon
                if (ActionScreen.cursorSprite == null) {
                    ActionScreen.cursorSprite = new TileGrid(Sprite.load("/interface/automphp.png"), 20, 20);
                } else {
                    ActionScreen.cursorSprite.draw(icon, optX, rowY + 6, 0, 3, g);
                }

                optX += lineHeight;
            }

            rowY += rowHeight;
        }

        drawLabel(g);

        // draw buttons
        if (items != null) {
            int count = items.size();
            for (int i = 0; i < count; i++) {
                Button3 c = (Button3) items.get(i);
                c.drawAt(g, c.x, c.y);
            }
        }
    }

    public final void tick() {
        grow();
        if (finished) {
            shrink();
            return;
        }

        decayLabel();
        if (GameBootstrap.canAcceptInput()) {
            handleTouch();
        }
        handlePointer();
    }

    public final void handleTouch() {
        if (GameBootstrap.isKeyDown(1)) {
            // offsetY runs from 0 to 2, one value per row, and clamps rather than wraps.
            if (offsetY > 0) offsetY--;
            GameBootstrap.consumeKey(1);
        } else if (GameBootstrap.isKeyDown(3)) {
            if (offsetY < 2) offsetY++;
            GameBootstrap.consumeKey(3);
        } else if (GameBootstrap.isKeyDown(0)) {
            adjustOption(-1);
            GameBootstrap.consumeKey(0);
        } else if (GameBootstrap.isKeyDown(2)) {
            adjustOption(1);
            GameBootstrap.consumeKey(2);
        } else {
            // The flag is cleared before activating, so one press triggers the button once.
            if (GameBootstrap.flags[5]) {
                GameBootstrap.clearFlag(5);
                if (items != null && this.selectedIndex < items.size()) {
                    ((Button3) items.get(selectedIndex)).activate();
                }
            }
        }
    }

    private void adjustOption(int dir) {
        // Example: row 2 has two options, so stepping right from 1 stays at 1.
        selectedIndex2[offsetY] += dir;
        if (selectedIndex2[offsetY] > optionGrid[offsetY].length - 1)
            selectedIndex2[offsetY] = optionGrid[offsetY].length - 1;
        if (selectedIndex2[offsetY] < 0) selectedIndex2[offsetY] = 0;

        setLabel(GameStrings.itemPickupOptions[offsetY][selectedIndex2[offsetY]]);
    }

    public final void handlePointer() {
        int py = bottom;
        int x = right + 15;
        // 15 equals draw's 12 plus 3, so the hit boxes line up with the drawn icons.
        py += 15;
        int rowY = py + rowHeight;

        // rows
        for (int i = 0; i < optionGrid.length; i++) {
            int optX = x + 70;

            // options
            int options = optionGrid[i].length;
            for (int j = 0; j < options; ++j) {
                // Each box is centred on the icon's position, lineHeight wide and rowHeight tall.
                if (GameBootstrap.isCursorIn(optX - lineHeight / 2, rowY + 6 - rowHeight / 2, lineHeight, rowHeight)) {
                    selectedIndex2[i] = j;
                    GameBootstrap.dragIdle = false;

                    setLabel(GameStrings.itemPickupOptions[i][j]);
                    // A hit returns early, so updateItems is skipped for that tick.
                    return;
                }

                optX += lineHeight;
            }

            rowY += rowHeight;
        }

        // defer to base class
        super.updateItems();
    }

}
