/*
 * Shows a paged list of ChatEntry rows, ten per page, inside a WindowPanel, with a header chosen
 * by type and a page counter. onAction turns pages (codes 12 and 13), asks PacketWriter for one of
 * three lists (14 to 16), or sends the action for the chosen entry (20). onSelect and onShow open
 * a menu for the entry at selectedIndex + page * 10. page, rowsPerPage and pageCount are shared by
 * drawing, selection clamping and scroll layout, so updatePaging must run whenever page or items
 * change.
 */
package unnamed;

public final class GameWindow extends WindowPanel {

    public static GameWindow instance;
    private Button3 titleButton;
    private Button3 okButton2;
    private Button3 upButton3;
    private Button3 downButton3;
    private Button3 menuButton;
    private ItemList items3 = new ItemList();
    /**
     * Zero-based page shown; it holds items page * 10 through page * 10 + 9.
     */
    private byte page;
    /**
     * At least 1, even for an empty list, so the label still reads 1/1 and page clamping has a
     * bound.
     */
    private int pageCount;
    /**
     * Rows filled on the current page; it bounds selectedIndex in update and sets the content
     * height in layoutScrollBar.
     */
    private int rowsPerPage;
    private int extraCount;
    /**
     * Position in items3 of the button whose command matches the current kind; showMenu leaves
     * that one out. Any other kind keeps 0.
     */
    private int modeIndex;
    
    public GameWindow(byte type, ItemList items) {
        super(type, items, "", 190, 180);
        if (type == 0) {
            text = GameStrings.mostWantedLabel;
        } else if (type == 3) {
            text = GameStrings.wantedSentMessage;
        }
        page = 0;
        // Row pitch in pixels: draw steps entryY by it, drawHighlight offsets by it, and
        // layoutScrollBar sizes the content with it.
        extra = 42;
        title = GameStrings.wantedLabel;
        // Runs before the buttons and layout so pageCount is ready for the first frame.
        updatePaging();
        // The cases follow the order items3 is filled below: kind 0 is the list button, 3 the sent
        // button, 4 the received button.
        switch (kind) {
            case 0:
                modeIndex = 0;
                break;
            case 3:
                modeIndex = 1;
                break;
            case 4:
                modeIndex = 2;
                break;
            default:
                break;
        }
        // Codes 12 to 16 are the ones onAction handles.
        titleButton = new Button3(GameStrings.nextPageLabel, 12, this);
        okButton2 = new Button3(GameStrings.prevPageLabel, 13, this);
        // Sends the entry button to case 20 of onAction, which acts on selectedItem.
        upButton.code = 20;
        upButton3 = new Button3(GameStrings.listLabel, 14, this);
        downButton3 = new Button3(GameStrings.sentLabel, 15, this);
        menuButton = new Button3(GameStrings.receivedWord, 16, this);
        items3.add(upButton3);
        items3.add(downButton3);
        items3.add(menuButton);
        if (GameBootstrap.pointerEnabled) {
            // With 20 - 34 = -14, the button sits 14 px inside the right edge and 10 px above the
            // top.
            confirmButton.setTile(left + 20 + width - 34, top - 10, ChatPanel2.smallFont, "");
            centerSprite = confirmButton;
        }
        layout(0, buttons);
        // drawItem reads hudImages[3], so the images must be loaded before the first draw.
        if (HudRenderer.hudImages == null) {
            HudRenderer.loadImages();
        }
    }

    /** 按钮点击 */
    public final void onAction(int code, int itemId) {
        // Set only when a page turn really moved the page.
        boolean changed = false;
        byte oldPage = page;
        // The menu an entry came from closes (it has no close button, and the list or poster the
        // entry asks for opens under it).
        GameBootstrap.clearActiveWidget();
        switch (code) {
            case 12: // 下页
                page++;
                page = (byte) PanelRenderer.clamp(page, pageCount - 1, false);
                // An unchanged page means the turn was refused, so a notice opens and the rows
                // stay as they are.
                if (oldPage == page) {
                    GameBootstrap.openActionScreen(GameStrings.lastPageMessage, new ItemList(), true);
                } else {
                    changed = true;
                }
                break;
            case 13: // 上页
                page--;
                page = (byte) PanelRenderer.clamp(page, pageCount - 1, false);
                if (oldPage == page) {
                    GameBootstrap.openActionScreen(GameStrings.firstPageMessage, new ItemList(), true);
                } else {
                    changed = true;
                }
                break;
            case 14:
                // Only sends a request; the window is left unchanged and the code falls through to
                // super.onAction.
                PacketWriter.getInstance().sendTypeId((byte) 0, (short) -1);
                break;
            case 15:
                PacketWriter.getInstance().sendTypeId((byte) 3, (short) -1);
                break;
            case 16:
                PacketWriter.getInstance().sendWantedAction((byte) 4, (short) -1, (byte) 0);
                break;
            // Only kinds 0 and 3 send anything, and the early return skips both the paging reset
            // and super.onAction.
            case 20:
                if (kind == 0) {
                    PacketWriter.getInstance().sendWantedAction((byte) 1, (short) selectedItem.id, (byte) 0);
                } else if (kind == 3) {
                    PacketWriter.getInstance().sendWantedAction((byte) 5, (short) selectedItem.id, (byte) 0);
                }
                return;
            default:
                break;
        }
        // Refused page turns and codes 14 to 16 reach super.onAction as well.
        if (changed) {
            // Returning to the top row keeps the selection inside a shorter last page.
            selectedIndex = 0;
            updatePaging();
            syncSelection();
        } else {
            super.onAction(code, itemId);
        }
    }

    /** 更新选中项 */
    public final void onSelect() {
        if (items.size() == 0) {
            return;
        }
        // The row on screen maps to a list index through the page, e.g. page 2, row 3 gives item
        // 23.
        selectedItem = (ChatEntry) items.get(selectedIndex + page * 10);
        if (selectedItem != null) {
            ItemList menuItems;
            (menuItems = new ItemList()).add(upButton);
            GameBootstrap.openActionScreen(selectedItem.owner.label2, menuItems, false);
        }
    }

    /** 显示菜单 */
    public final void onShow() {
        ItemList menuItems = new ItemList();
        String menuName = GameStrings.menuLabel;
        // With no entry the menu keeps the generic title and has no entry action.
        if (items.size() > 0) {
            selectedItem = (ChatEntry) items.get(selectedIndex + page * 10);
            if (selectedItem != null) {
                menuItems.add(upButton);
                menuName = selectedItem.owner.label2;
            }
        }
        menuItems.add(titleButton);
        menuItems.add(okButton2);
        // E.g. kind 3 gives modeIndex 1, so only the list and received buttons are offered.
        for (int i = 0; i < items3.size(); i++) {
            if (i != modeIndex) {
                menuItems.add(items3.get(i));
            }
        }
        GameBootstrap.openActionScreen(menuName, menuItems, false);
    }

    public final void draw(GraphicsPainter g) {
        // The panel under this one is drawn first, so this window stays on top.
        if (next != null) {
            next.draw(g);
        }
        // In that mode only the panel underneath is drawn.
        if (GameBootstrap.currentMode == GameBootstrap.gameState) {
            return;
        }
        GameBootstrap.drawOverlay(g);
        drawFrame(g);
        // Rows are placed in unscrolled coordinates; the clip and translate show the scrolled part
        // of the list area.
        g.setClip(left, top + GameBootstrap.footerHeight + padding, width, listHeight - padding);
        g.translate(0, -scrollBar.displayPosition);
        int entryX = left + 30;
        int entryY = top + GameBootstrap.footerHeight + 10;
        if (centered) {
            // The frame advances once every six columnCount ticks and wraps at slotCount.
            ActionScreen.iconSprite.drawFrame(
                (GameBootstrap.columnCount / 6) % ActionScreen.iconSprite.slotCount,
                left + width / 2, entryY + extra, 0, 3, g);
        } else if (items.size() != 0) {
            if (selectedIndex >= 0) {
                drawHighlight(g, entryX, entryY - 2, width - 40);
            }
            for (int i = 0; i < 10; i++) {
                // A row is drawn only if it reaches within one row pitch of the visible list area.
                if (entryY - scrollBar.displayPosition + extra >= GameBootstrap.footerHeight + top
                    && entryY - scrollBar.displayPosition - extra <= GameBootstrap.footerHeight + listHeight + top) {
                    // Slots past the end of items get null, and drawItem skips them.
                    drawItem(g, i + page * 10 < items.size() ? (ChatEntry) items.get(i + page * 10) : null, entryX, entryY, i, width - 60);
                }
                entryY += extra;
            }
        } else {
            Fonts.defaultFont.drawString(g, title, left + width / 2, top + (height - 20) / 2, 2);
        }
        GameBootstrap.drawOverlay(g);
        if (buttons != null) {
            Button3 button;
            for (int index = 0; index < buttons.size(); index++) {
                button = (Button3) buttons.get(index);
                button.drawAt(g, button.x, button.y);
            }
        }
        if (centerSprite != null) {
            centerSprite.drawAt(g, centerSprite.x, centerSprite.y);
        }
    }

    /** 绘制项 */
    public final void drawItem(GraphicsPainter g, ChatEntry entry, int x, int y, int index, int boxWidth) {
        if (entry == null) {
            return;
        }
        // The frame is 39 px tall, 3 px less than the pitch of 42, which leaves a gap between
        // rows.
        PanelRenderer.drawFrame(g, x + 1, y, width - 61, 39);
        // Text starts 42 px to the right; drawX later restores the row start for the icon column.
        x += 42;
        Fonts.defaultFont.drawString(g, entry.owner.label2, x, y + 1, 0);
        if (kind == 0) {
            Fonts.defaultFont.drawString(g, GameStrings.byWord + ": " + entry.name, x, y + GameBootstrap.lineHeight - 2, 0);
        } else if (kind == 3) {
            Fonts.defaultFont.drawString(g, GameStrings.receiveLabel + ": " + entry.tooltip, x, y + GameBootstrap.lineHeight - 2, 0);
        }
        PanelRenderer.icons.draw(0, x - 1, y + (GameBootstrap.lineHeight << 1) - 6, 0, 0, g);
        Fonts.defaultFont.drawString(g, PanelRenderer.formatNumber(entry.owner.iconId), x + 12, y + (GameBootstrap.lineHeight << 1) - 5, 0);
        int drawX = x - 42;
        // Only tier 1 entries in the sent list get the accent, centred across the row.
        if (kind == 3 && entry.tier == 1) {
            g.drawSprite(PanelRenderer.accentStyleThree, drawX + (width - 60) / 2 - 7, y + 1, 0);
        }
        if (kind == 0) {
            // Phase 0 uses the 7x7 tile at y 14, every other phase the one at y 7.
            if (entry.phase == 0) {
                g.drawRegion(HudRenderer.hudImages[3], 0, 14, 7, 7, 0, drawX + width - 60 - 10 - 1, y + (GameBootstrap.lineHeight << 1) - 3, 0);
            } else {
                g.drawRegion(HudRenderer.hudImages[3], 0, 7, 7, 7, 0, drawX + width - 60 - 10 - 1, y + (GameBootstrap.lineHeight << 1) - 3, 0);
            }
        }
        Sprite3.drawSwatch(g, entry.owner.frameIndexes[0], entry.owner.frameIndexes[1], entry.owner.frameIndexes[2], drawX + 21, y + extra / 2 + 35 - 4, 0);
        g.drawRegion(HudRenderer.altSprite, 0, 22, 10, 11, 0, drawX + 11, y + (GameBootstrap.lineHeight << 1) - 3, 0);
        Fonts.defaultFont.drawString(g, entry.owner.level + "", drawX + 24, y + (GameBootstrap.lineHeight << 1) - 5, 0);
    }

    public final void drawFrame(GraphicsPainter g) {
        PanelRenderer.drawPanel(g, left, top - 20, width, height + 20, 1);
        Fonts.labelFont.drawString(g, text, left + width / 2, top + GameBootstrap.footerHeight / 2 + 3, 2);
        Fonts.defaultFont.drawString(g, GameStrings.pageLabelPrefix + (page + 1) + "/" + pageCount, left + width / 2, top + height - GameBootstrap.footerHeight / 2 - 20, 2);
    }

    public final void drawHighlight(GraphicsPainter g, int x, int y, int rowWidth) {
        g.setColor(-4840926);
        // E.g. selectedIndex 2 with pitch 42 puts the bar 85 px down and makes it 40 px tall.
        g.fillRect(x, y + selectedIndex * extra + 1, width - 60, extra - 2);
    }

    public final void update() {
        super.update();
        // Keeps the selection on a filled row of the current page.
        selectedIndex = PanelRenderer.clamp(selectedIndex, rowsPerPage - 1, false);
    }

    public final void reset() {
        super.reset();
    }

    public final void layoutScrollBar() {
        // Scrollable overflow: e.g. 10 rows * 42 = 420, minus listHeight, plus padding on both
        // sides.
        int i = rowsPerPage * extra - listHeight + (padding << 1);
        scrollBar = new ScrollDynamics(left, top + GameBootstrap.footerHeight, width, listHeight, i, true);
        // Scrolls so the selected row sits near the middle of the list area.
        scrollBar.setPosition((selectedIndex + 1) * extra - listHeight / 2);
    }

    private void updatePaging() {
        // Entries from the start of this page onward, e.g. 23 items on page 2 leave 3.
        int remaining = items.size() - page * 10;
        // The cap is min(remaining, 10), so a full page gives 10 rows and a last page gives what
        // is left.
        rowsPerPage = PanelRenderer.clamp(remaining, remaining >= 10 ? 10 : remaining, false);
        // Ceiling division: 23 items give 2 + 1 = 3 pages, and 20 give 2.
        pageCount = items.size() / 10 + (items.size() % 10 != 0 ? 1 : 0);
        if (pageCount == 0) {
            pageCount = 1;
        }
    }

    public final void layout(int selectedIndex, ItemList items) {
        left = left;
        super.layout(selectedIndex, items);
        left = left;
    }

}
