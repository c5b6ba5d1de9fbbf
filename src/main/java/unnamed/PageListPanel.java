/*
 * Shows a window listing ChatEntry rows and turns button presses into requests about the selected
 * row. The constructor creates buttons whose action ids 15 to 26 come back into onAction. Most of
 * those cases write a PacketWriter message carrying the selected entry's id, then drop the entry
 * from items and call syncSelection and GameBootstrap.resetWidgets. onSelect opens a popup of
 * backButton and deleteButton, which lead to openMenu (id 15) or onItemSelected (id 18). drawIcon
 * and drawItem paint an entry's stage tile, name and shortName with the static textRenderer and
 * iconImage, which get no value in this class and must be set before drawing.
 */
package unnamed;

public final class PageListPanel extends WindowPanel {
    private Button3 backButton;
    public Button3 prevButton;
    public Button3 nextButton;
    public Button3 deleteButton;
    public Button3 renameButton;
    public Button3 moveButton;
    public Button3 sortButton;
    public Button3 exportButton;
    public Button3 printButton;
    public Button3 openButton;
    public Button3 openAllButton;
    public Button3 closeButton2;
    /**
     * Static, yet every constructor call reassigns it, so it holds the button of the most recently
     * built panel.
     */
    public static Button3 scrollButton;
    public static TileGrid textRenderer;
    public static Sprite iconImage;
    /**
     * Size of the card drawn by drawIcon, which centres it on x: with width 120 and x = 100 the
     * left edge is 40.
     */
    public static int panelWidth = 120;
    public static int panelHeight = 40;

    public PageListPanel(ItemList itemList) {
        super((byte) -3, itemList, GameStrings.eventLabel, 180, 180);
        // The list gets the window height minus the footer and a 10-pixel margin; without a
        // pointer, one more button row is taken off below for the on-screen button bar.
        listHeight = height - GameBootstrap.footerHeight - 10;
        if (!GameBootstrap.pointerEnabled) {
            listHeight -= Button3.DEFAULT_HEIGHT;
        }
        layoutScrollBar();
        backButton = new Button3(GameStrings.viewLabel, 15, this);
        prevButton = new Button3(GameStrings.friendLabel, 16, this);
        nextButton = new Button3(GameStrings.acceptLabel, 17, this);
        deleteButton = new Button3(GameStrings.deleteLabel, 18, this);
        scrollButton = new Button3(GameStrings.acceptLabel, 19, this);
        renameButton = new Button3(GameStrings.acceptLabel, 20, this);
        moveButton = new Button3(GameStrings.acceptLabel, 21, this);
        sortButton = new Button3(GameStrings.infoLabel, 22, this);
        exportButton = new Button3(GameStrings.viewLabel, 23, this);
        printButton = new Button3(GameStrings.acceptLabel, 24, this);
        // openButton and openAllButton share id 25, and case 25 in onAction tells them apart by
        // value, sending 1 when value is 0 and 2 otherwise.
        openButton = new Button3(GameStrings.acceptLabel, 25, 0, this);
        openAllButton = new Button3(GameStrings.destroyLabel, 25, 1, this);
        closeButton2 = new Button3(GameStrings.acceptLabel, 26, this);
        // Only the buttons added below stay in the bar: backButton and confirmButton in key mode,
        // and in pointer mode no bar button, with confirmButton moved to centerSprite.
        buttons.clear();
        if (!GameBootstrap.pointerEnabled) {
            buttons.add(backButton);
        }
        if (GameBootstrap.pointerEnabled) {
            centerSprite = confirmButton;
        } else {
            buttons.add(confirmButton);
        }
        rightSide = confirmButton;
        cornerSprite = backButton;
        cursorIndex = 0;
        dragging = true;
        layout(0, buttons);
    }

    public final void onAttached() {
        // In key mode the cursor goes back to the first button each time the panel is attached; in
        // pointer mode it is left where it was.
        if (!GameBootstrap.pointerEnabled) cursorIndex = 0;
        layout(0, buttons);
    }

    /**
     * Cases that return skip super.onAction. Cases that break (22, 24, 25, 26) and any other id
     * still reach it.
     */
    public final void onAction(int id, int value) {
        switch (id) {
            case 2: {
                // Closing counts visible items, then attaches the next panel in the chain if one
                // exists, or otherwise hands control to the animator.
                BattleScene.countVisibleItems();
                if (next != null) {
                    next.attach(next.next);
                    return;
                }
                GameBootstrap.animator.enter();
                return;
            }

            case 15: 
            {
                // selectedItem is refreshed only when selectedIndex is in range; otherwise the
                // previously selected entry is opened.
                if (selectedIndex >= 0 && selectedIndex < items.size()) {
                    selectedItem = (ChatEntry) items.get(selectedIndex);
                }
                if (selectedItem != null) {
                    selectedItem.openMenu();
                }
                return;
            }

            case 16: 
            {
                if (selectedItem != null) {
                    // The id is cast to short, so ids above 32767 wrap to negative values in the
                    // message.
                    PacketWriter.getInstance().writeByteShort((byte) 3, (short) selectedItem.id);
                    // The row is removed locally right after the write, and syncSelection then
                    // realigns the selection with the shortened list.
                    items.removeElement(selectedItem);
                    syncSelection();
                    GameBootstrap.resetWidgets();
                }
                return;
            }

            case 17: 
            {
                if (selectedItem != null) {
                    PacketWriter.getInstance().writeByteShortIf((byte) 4, (short) selectedItem.id);
                    items.removeElement(selectedItem);
                    syncSelection();
                    GameBootstrap.resetWidgets();
                }
                return;
            }

            case 18: 
            {
                // selectedItem may be null here; onItemSelected ignores null, but the widgets are
                // still reset.
                onItemSelected(selectedItem);
                GameBootstrap.resetWidgets();
                return;
            }

            case 19: 
            {
                if (selectedItem != null) {
                    PacketWriter.getInstance().writeTriple((byte) 1, (short) selectedItem.id, selectedItem.variant);
                    items.removeElement(selectedItem);
                    syncSelection();
                    GameBootstrap.resetWidgets();
                }
                return;
            }

            case 20: 
            {
                if (selectedItem != null) {
                    PacketWriter.getInstance().writeVariant((byte) 6, (short) selectedItem.id, (byte) 0, 1, "");
                    items.removeElement(selectedItem);
                    syncSelection();
                    GameBootstrap.resetWidgets();
                }
                return;
            }

            case 21: 
            {
                if (selectedItem != null) {
                    PacketWriter.getInstance().writeByteShortIf((byte) 6, (short) selectedItem.id);
                    items.removeElement(selectedItem);
                    syncSelection();
                    GameBootstrap.resetWidgets();
                }
                return;
            }

            case 22: 
            {
                if (selectedItem != null) {
                    // Unlike the removing cases, the entry stays in the list and is also stored in
                    // HudPanel2.selectedCard.
                    PacketWriter.getInstance().writeString(selectedItem.name);
                    HudPanel2.selectedCard = selectedItem;
                }
                break;
            }

            case 23: 
            {
                if (selectedItem != null) {
                    // A row is added only when the current mode is not already gameState, so
                    // pressing again while in that mode adds no duplicate.
                    if (GameBootstrap.currentMode != GameBootstrap.gameState) {
                        GameBootstrap.gameState.addEntry(selectedItem.name, "", "", (byte) 0, true);
                        GameBootstrap.gameState.attach(GameBootstrap.currentMode);
                    }
                }
                return;
            }

            case 24: 
            {
                if (selectedItem != null) {
                    PacketWriter.getInstance().sendVariant((byte) 12, "", (short) selectedItem.id, (byte) 0);
                }
                break;
            }

            case 25: 
            {
                if (selectedItem != null) {
                    // The entry is not removed here, and because the case breaks, super.onAction
                    // still runs.
                    PacketWriter.getInstance().sendUpdate(value == 0 ? (byte) 1 : (byte) 2, (short) selectedItem.id, selectedItem.variant);
                    GameBootstrap.resetWidgets();
                }
                break;
            }

            case 26: 
            {
                if (selectedItem != null) {
                    PacketWriter.getInstance().sendCommand((byte) 18, selectedItem.name, (short) selectedItem.id);
                }
                break;
            }

        }
        super.onAction(id, value);
    }

    public final void updateBackButton() {
        backButton.update();
    }

    public final void onSelect() {
        if (items.size() == 0) return;
        // An out-of-range index, such as -1 when nothing is selected, opens no popup.
        if (selectedIndex < 0 || selectedIndex >= items.size()) return;
        selectedItem = (ChatEntry) items.get(selectedIndex);
        // Entries whose id equals the default slot's kind never get a popup.
        if (selectedItem == null || selectedItem.id == BattleScene.defaultSlot.kind) return;
        ItemList options = new ItemList();
        options.add(backButton);
        // Delete is offered only below the first row, matching drawItem, which marks only rows
        // past the first in touch mode.
        if (selectedIndex != 0) options.add(deleteButton);
        GameBootstrap.leftQueue.open(options, 2, selectedItem.name);
    }

    public static void drawIcon(GraphicsPainter c, int x, int y, ChatEntry entry) {
        if (entry == null) return;
        int left = x - panelWidth / 2;
        PanelRenderer.drawPanel(c, left, y, panelWidth, panelHeight, (byte) 1, 2);
        textRenderer.draw(entry.stage, left + 15, y + panelHeight / 2, 0, 3, c);
        // Name and short name sit at half and one and a half line heights; with lineHeight 15,
        // integer division gives y + 7 and y + 21.
        Fonts.defaultFont.draw(c, entry.name, left + 30, y + (GameBootstrap.lineHeight / 2), 0);
        Fonts.hintFont.draw(c, entry.shortName, left + 35, y + (GameBootstrap.lineHeight / 2) * 3, 0);
    }

    public final void drawItem(GraphicsPainter c, ChatEntry entry, int x, int y, int index, int offset) {
        if (entry == null) return;
        String name = entry.name;
        Fonts.defaultFont.draw(c, name, x + 25, y, 0);
        Fonts.hintFont.draw(c, entry.shortName, x + 30, y + GameBootstrap.lineHeight, 0);
        // The stage tile is centred vertically in the row height held in extra.
        textRenderer.draw(entry.stage, x + 10, y + extra / 2, 0, 3, c);
        // The dirty icon sits 8 pixels right of and 8 pixels above the tile's centre.
        if (entry.dirty) c.drawSprite(iconImage, x + 10 + 8, y + extra / 2 - 8, 3);
        // A separator goes under every row except the last, drawn as a 2-pixel strip and a 4-pixel
        // strip two pixels narrower; with offset 100 they are 92 and 90 wide, giving softened
        // ends.
        if (index < items.size() - 1) {
            ButtonPanel panel = this;
            c.setColor(PanelRenderer.paletteB[4]);
            c.fillRect(x + 4, y - 6 + 3 + panel.extra - 1, offset - 8, 2);
            c.fillRect(x + 4 + 1, y - 6 + 3 + panel.extra - 2, offset - 8 - 2, 4);
        }
        // In touch mode every row except the first shows a marker at its right edge.
        if (index != 0 && GameBootstrap.pointerEnabled) {
            c.drawSprite(PanelRenderer.styleThree, x + offset, y + extra / 2, 3);
        }
    }

    public final void onItemSelected(ChatEntry entry) {
        if (entry != null) {
            // The entry is marked clean before it is saved, so the icon drawn for dirty entries in
            // drawItem goes away.
            if (entry.dirty) entry.dirty = false;
            // Category 2 entries also have a row in gameState; the first row whose text equals the
            // name is removed.
            if (entry.category == 2) {
                ScrollableMenu state = GameBootstrap.gameState;
                String entryName = entry.name;
                ScrollableMenu menu = state;
                for (int i = 0; i < menu.items.size(); i++) {
                    if (((ChatPanel) menu.items.get(i)).text.compareTo(entryName) == 0) {
                        menu.items.remove(i);
                        break;
                    }
                }
                // The menu's selection is clamped to its new last index so it never points past
                // the shortened list.
                menu.selectedIndex = PanelRenderer.clamp(menu.selectedIndex, menu.items.size() - 1, false);
            }
            items.removeElement(entry);
            syncSelection();
            // This panel's own selectedIndex is clamped only while input is accepted.
            if (GameBootstrap.canAcceptInput()) {
                selectedIndex = PanelRenderer.clamp(selectedIndex, items.size() - 1, false);
            }
            // The visible count is taken again after the removal, as case 2 also does before
            // leaving.
            BattleScene.countVisibleItems();
        }
    }
}
