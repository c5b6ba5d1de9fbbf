/*
 * A singleton modal panel that lists the entries of AlertDispatcher.timerD over the panel beneath
 * it (next). Each entry is drawn as a species name and a stat bar built from its mapX and mapY.
 * layoutScroll must run before render, update or the input handlers, because they all read
 * scrollArea and only layoutScroll assigns it. Up and down keys or a tap move selectedIndex. A
 * confirm flag, or a tap while counterB is positive, writes the selected entry's mapZ as a short
 * through PacketWriter.
 */
package unnamed;

public final class EntryListPanel extends Link {
    /**
     * Starts 10 pixels smaller than the screen in each direction; the constructor then caps the
     * size at 180 by 240.
     */
    private int panelWidth = (RenderCanvas.screenWidth - 10);
    private int panelHeight = (RenderCanvas.screenHeight - 10);
    private int originX;
    private int originY;
    private int rowHeight;
    private int selectedIndex;
    private static EntryListPanel instance;
    private ScrollDynamics scrollArea;
    private Button3 label;

    public static EntryListPanel getInstance() {
        // Created on the first call; later calls return the same panel.
        if (instance == null) instance = new EntryListPanel();
        return instance;
    }

    public EntryListPanel() {
        if (panelWidth > 180) panelWidth = 180;
        if (panelHeight > 240) panelHeight = 240;
        // Centres the panel: with halfWidth 120 and width 180, originX is 30.
        originX = RenderCanvas.halfWidth - panelWidth / 2;
        originY = RenderCanvas.halfHeight - panelHeight / 2;
        rowHeight = 24;
        // Rows are 24 pixels with a pointer, 20 without.
        if (!GameBootstrap.pointerEnabled) rowHeight = 20;
        // The close button carries action 0, which onAction handles.
        label = new Button3(GameStrings.closeLabel, 0, this);
        if (GameBootstrap.pointerEnabled)
            label.setTile(originX - 14 + panelWidth, originY + 14, ChatPanel2.mediumFont, "");
        centerSprite = label;
        rightSide = label;
    }

    public final void onAction(int action, int modifiers) {
        switch (action) {
            case 0:
                GameBootstrap.animator.enter();
                break;
            default:
                break;
        }
    }

    public final void layoutScroll() {
        /* shrink the panel to fit the entries plus two extra rows */
        int a;
        // The panel can only shrink, never grow: with 5 entries and rows of 24, the height is
        // (5+2)*24+6 = 174, which replaces 240.
        if (panelHeight > (a = (AlertDispatcher.timerD.getCount() + 2) * rowHeight + rowHeight / 4)) panelHeight = a;
        // The last size argument is the content height minus the visible height, which is zero or
        // negative when every row fits, so update and handleKeys scroll only when maxPosition is
        // positive.
        scrollArea = new ScrollDynamics(originX, originY + (GameBootstrap.footerHeight << 1), panelWidth, panelHeight - (GameBootstrap.footerHeight << 1), (AlertDispatcher.timerD.getCount()) * rowHeight - (panelHeight - (GameBootstrap.footerHeight << 1)), true);
    }

    public final void render(GraphicsPainter c) {
        if (next != null) next.render(c);
        GameBootstrap.drawOverlay(c);
        PanelRenderer.drawPanel(c, originX, originY, panelWidth, panelHeight);
        /* draw header */
        int pos = originY + rowHeight;
        int iconPad = 25;
        if (!GameBootstrap.enabled) {
            // Without the flag, half the icon width sets the gap, and the count and timer text
            // below reuse that gap.
            iconPad = PanelRenderer.iconThirtySeven.cellWidth / 2;
            PanelRenderer.spriteSheet.draw(0, originX + panelWidth / 2 - iconPad - 12, pos, 0, 3, c);
            PanelRenderer.spriteSheet.draw(1, originX + panelWidth / 2 + iconPad + 12, pos, 0, 3, c);
            PanelRenderer.iconThirtySeven.draw(GameBootstrap.configFlag == 0 ? 0 : 1, originX + panelWidth / 2, pos, 0, 3, c);
        } else {
            Fonts.defaultFont.drawText(c, GameStrings.thongThaoLabel, originX + panelWidth / 2, pos, 2);
        }
        /* draw count */
        Fonts.labelFont.drawText(c, new StringBuffer(String.valueOf(BattleScene.defaultSlot.count)).toString(), originX + panelWidth / 2 - iconPad - 12 + 1, pos - 5, 2);
        /* draw timer */
        Fonts.labelFont.drawText(c, new StringBuffer(String.valueOf(AlertDispatcher.counterB)).toString(), originX + panelWidth / 2 + iconPad + 12 + 1, pos - 5, 2);

        /* draw each item */
        pos += rowHeight + rowHeight / 4;
        if (AlertDispatcher.timerD != null) {
            ChatPanel2.drawListFrame(c, originX, pos - rowHeight / 4, panelWidth, panelHeight - (GameBootstrap.footerHeight << 1) - rowHeight / 4);
            // Shifts the rows up by the scroll offset so that the row positions can stay in
            // content coordinates.
            if (scrollArea.maxPosition != 0) c.translate(0, -scrollArea.displayPosition);
            int first, last;
            // Draws only a window of rows, starting two rows above the scroll top: at
            // displayPosition 120 with rows of 24, first is 3, and last is 3+174/24+1 = 11, capped
            // at the count.
            if ((first = scrollArea.displayPosition / rowHeight - 2) < 0) first = 0;
            if ((last = panelHeight / rowHeight + 1 + first) >= AlertDispatcher.timerD.getCount())
                last = AlertDispatcher.timerD.getCount();
            // Moves pos to where the first drawn row would sit, so skipped rows keep their place.
            pos += first * rowHeight;
            for (; first < last; ++first) {
                MapPoint entry = (MapPoint) AlertDispatcher.timerD.get(first);
                Fonts.defaultFont.drawText(c, new StringBuffer(String.valueOf(Monster.species[entry.mapZ].name)).append(": ").toString(), originX + 80, pos - 4, 1);
                boolean selected = false;
                // The highlight shows only while input is accepted.
                if (first == selectedIndex && GameBootstrap.canAcceptInput()) selected = true;
                HudRenderer.drawStatBar(c, originX + 80, pos - 4, panelWidth - 90, entry.mapX, entry.mapY, selected);
                pos += rowHeight;
            }
        }
        GameBootstrap.drawOverlay(c);
        if (!GameBootstrap.enabled && PanelRenderer.frameImagesB != null)
            c.drawImage(PanelRenderer.frameImagesB[8], originX + panelWidth - 36, originY + panelHeight - 36, 0);

        if (GameBootstrap.pointerEnabled) label.drawAt(c, label.x, label.y);
        else super.render(c);
    }

    public final void update() {
        if (scrollArea.maxPosition > 0) scrollArea.step();
        if (next != null) next.update();
    }

    public final void handleKeys() {
        boolean moved = false;
        if (GameBootstrap.isKeyDown(1)) {
            --selectedIndex;
            GameBootstrap.consumeKey(1);
            moved = true;
        } else if (GameBootstrap.isKeyDown(3)) {
            ++selectedIndex;
            GameBootstrap.consumeKey(3);
            moved = true;
        } else if (GameBootstrap.flags[5]) {
            GameBootstrap.clearFlag(5);
            preloadEntry(selectedIndex);
        }
        if (moved) {
            // Keeps the index within the last entry, then scrolls so the selected row sits
            // mid-view: index 6, rows of 24 and rangeY 120 give position 144-60 = 84.
            selectedIndex = PanelRenderer.clamp(selectedIndex, AlertDispatcher.timerD.getCount() - 1, false);
            if (scrollArea.maxPosition > 0)
                scrollArea.setPosition(selectedIndex * rowHeight - scrollArea.rangeY / 2);
        }
        super.handleKeys();
    }

    public final void handlePointer() {
        if (scrollArea.maxPosition > 0) scrollArea.updateY();

        super.handlePointer();
        if (GameBootstrap.dragIdle) {
            // Top of the first row's hit area; with rows of 24 this is originY+36.
            int top = originY + (rowHeight << 1) - rowHeight / 2;
            if (GameBootstrap.isInside(originX, originY, panelWidth, panelHeight)) {
                int index;
                // Maps the cursor to a row, counting the scroll offset: with top 76, offset 0 and
                // cursorY 100, the index is 24/24 = 1.
                if ((index = (GameBootstrap.cursorY - (top - scrollArea.displayPosition)) / rowHeight) >= 0 && index < AlertDispatcher.timerD.getCount()) {
                    selectedIndex = index;
                    if (AlertDispatcher.counterB > 0) preloadEntry(selectedIndex);
                }
                // Clears dragIdle so that one tap inside the panel is handled only once.
                GameBootstrap.dragIdle = false;
            }
        }
    }

    private static void preloadEntry(int index) {
        // Indices outside the list send nothing.
        if (index >= 0 && index < AlertDispatcher.timerD.getCount()) {
            MapPoint entry = (MapPoint) AlertDispatcher.timerD.get(index);
            PacketWriter.getInstance().putShort((short) entry.mapZ);
        }
    }
}
