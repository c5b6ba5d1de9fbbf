/*
 * Builds a centred chat window with four tab panels, one per entry in items, and a close button
 * whose action id 5 leads to onAction. The constructor sizes the frame, lays out all panels in the
 * same inner area, fills three of them from the theme's groups and sends command types 2 and 3.
 * Key and pointer input change selectedIndex, and setSelectedIndex turns it into selectedItem,
 * which draw, update and input then delegate to. Until setSelectedIndex first runs, selectedItem
 * stays unset, so no panel is drawn, ticked or given input.
 */
package unnamed;

public final class ChatTabBar extends ScrollableMenu {

    /**
     * Static, so each new ChatTabBar replaces the button that earlier instances placed in
     * chatButtons.
     */
    private static Button3 navigateButton;
    private MenuGroups theme;
    ChatMessageList scrollLeft;
    private Actor3 tabBackground;
    private MenuPanel tabSelector;
    private ChatBox tabCloseIcon;
    /**
     * Holds the buttons that draw and handlePointer walk; refreshButtons rebuilds it holding only
     * navigateButton.
     */
    private ItemList chatButtons = new ItemList();

    public ChatTabBar(MenuGroups theme) {
        this.theme = theme;

        width = 240;
        height = 220;
        selectedIndex = 0;

        if (width > RenderCanvas.screenWidth) {
            width = RenderCanvas.screenWidth;
        }

        // Leaves the footer plus 10 pixels free below the panel.
        if (height > RenderCanvas.screenHeight - GameBootstrap.footerHeight - 10) {
            height = RenderCanvas.screenHeight - GameBootstrap.footerHeight - 10;
        }

        x = RenderCanvas.halfWidth - width / 2;

        if (GameBootstrap.pointerEnabled) {
            y = RenderCanvas.halfHeight - height / 2;
        } else {
            // Without a pointer the panel moves up by half the footer so it centres on the area
            // above the soft-key bar.
            y = RenderCanvas.halfHeight - height / 2 - GameBootstrap.footerHeight / 2;
        }

        border = 24;
        // Only one border is taken from innerHeight because the top border strip holds the tab
        // row.
        innerX = x + border + padding;
        innerY = y + border + padding;
        innerHeight = height - border - padding - (padding << 1);
        innerWidth = width - (border << 1) - (padding << 1);
        // Rounds the width down to four equal tabs, then innerWidth is recomputed so the tabs span
        // it exactly; with width 240 and padding p, innerWidth is 192 - 2p and itemWidth is (192 -
        // 2p + 2p) / 4 = 48.
        itemWidth = (innerWidth + (padding << 1)) / 4;
        innerWidth = (itemWidth << 2) - (padding << 1);
        visibleRows = innerHeight / GameBootstrap.lineHeight + 2;
        scrollLeft = new ChatMessageList(GameStrings.chatLabel);

        scrollLeft.layout(innerX, innerY, innerWidth, innerHeight, padding, visibleRows);

        tabBackground = new Actor3(GameStrings.brotherhoodLabel);
        tabBackground.layout(innerX, innerY, innerWidth, innerHeight, padding, visibleRows);
        // Items end up ordered tabBackground, tabSelector, tabCloseIcon, scrollLeft, giving tab
        // indices 0 to 3.
        items.clear();
        items.add(tabBackground);

        tabSelector = new MenuPanel(GameStrings.infoLabel, BattleScene.defaultSlot.audioMixer);
        tabSelector.layout(innerX, innerY, innerWidth, innerHeight, padding, visibleRows);
        items.add(tabSelector);

        tabCloseIcon = new ChatBox(GameStrings.infoLabel);
        tabCloseIcon.layout(innerX, innerY, innerWidth, innerHeight, padding, visibleRows);
        items.add(tabCloseIcon);
        items.add(scrollLeft);
        selectedIndex = 0;

        navigateButton = new Button3(GameStrings.closeLabel, 5, this);
        if (GameBootstrap.pointerEnabled) {
            navigateButton.setTile(x + width - 13, y + 13,
                    ChatPanel2.smallFont, "");
        } else {
            // Without a pointer the button becomes the centre soft key.
            navigateButton = PanelRenderer.placeButton(navigateButton, 2);
            centerSprite = navigateButton;
        }

        refreshButtons();

        // set tabs data
        ChatTabBar self = this;
        // With a null theme no entries are assigned; tabSelector never receives a group here.
        if (this.theme != null) {
            self.tabBackground.entries = self.theme.firstGroup;
            self.scrollLeft.entries = self.theme.secondGroup;
            self.tabCloseIcon.entries = self.theme.thirdGroup;
        }

        rightSide = navigateButton;

        // Command type 2 is sent before 3, in that order, through the shared PacketWriter
        // instance.
        PacketWriter.getInstance().sendCommandType((byte) 2);

        PacketWriter.getInstance().sendCommandType((byte) 3);

    }

    @Override
    public final void onAction(int id, int arg) {
        switch (id) {
            // Id 5 is the one given to navigateButton in the constructor.
            case 5:
                GameBootstrap.animator.enter();
                break;
            default:
                break;
        }
    }

    public final void draw(GraphicsPainter painter) {
        if (next != null) {
            next.draw(painter);
        }

        GameBootstrap.drawOverlay(painter);

        // Draw order is the underlying menu, then the frame, inner panel, tab strip, tabs and
        // finally the selected panel on top.
        ChatPanel2.drawListFrame(painter, x, y, width, height);

        PanelRenderer.drawPanel(painter, innerX - padding, innerY - padding, innerWidth + (padding << 1) - 1,
                innerHeight + (padding << 1), (byte) 0, 4);

        painter.fillRect(x + border / 2, y, width - border, border + (padding << 1));

        // draw chat tabs
        for (int i = 0; i < items.size(); i++) {
            ChatPanel tab = (ChatPanel) items.get(i);

            int highlight = 0;
            if (i == selectedIndex) {
                highlight = 1;
            }

            // Each tab has a 25 by 19 cap at both ends, with highlight picking the row at y 0 or
            // 19; the right cap uses transform 2 and sits 25 pixels inside the tab's right edge.
            painter.drawRegion(PanelRenderer.styleTwentySix, 0, highlight * 19, 25, 19, 0, innerX - padding + i * itemWidth, y + border - 18, 0);
            painter.drawRegion(PanelRenderer.styleTwentySix, 0, highlight * 19, 25, 19, 2, innerX - padding + i * itemWidth + itemWidth - 25, y + border - 18, 0);

            // Frames are ((i + 1) << 1) + highlight, so tab 0 uses 2 or 3, tab 2 uses 6 or 7 and
            // tab 3 uses 8 or 9; tab 1 is sent to frames 8 or 9 as well.
            if (i == 1) {
                ScrollableMenu.tabIcons.drawVertical(highlight + 8, innerX - padding + i * itemWidth + itemWidth / 2, y + border / 2 + 3, 0, 3, painter);
            } else {
                ScrollableMenu.tabIcons.drawVertical(((i + 1) << 1) + highlight, innerX - padding + i * itemWidth + itemWidth / 2, y + border / 2 + 3, 0, 3, painter);
            }

            if (tab.notified) {
                painter.drawSprite(PageListPanel.iconImage, innerX - padding + i * itemWidth + 5, y + 7, 0);
            }
        }

        GameBootstrap.drawOverlay(painter);
        if (selectedItem != null) {
            GameBootstrap.drawOverlay(painter);
            selectedItem.draw(painter);
        }
        // Buttons are drawn only while GameBootstrap.hasWidget() returns false.
        if (!GameBootstrap.hasWidget()) {
            for (int i = 0; i < chatButtons.size(); i++) {
                Button3 button = (Button3) chatButtons.get(i);
                button.drawAt(painter, button.x, button.y);
            }
            return;
        }

    }

    public final void update() {
        if (next != null) {
            next.update();
        }

        if (selectedItem != null) {
            selectedItem.tick();
            // Clears the panel's notified mark once it is the visible tab, so draw stops showing
            // its icon.
            if (selectedItem.notified) {
                selectedItem.notified = false;
            }
        }

        ChatPanel2.updateTabs();
    }

    public final void handleKeys() {
        // A local copy of the old index lets setSelectedIndex run only when the key actually moved
        // the selection.
        int selectedIndex = this.selectedIndex;

        if (GameBootstrap.flags[4]) {
            // Clearing the flag consumes the key press, so each press moves at most one tab;
            // movement stops at 0 and at the last tab.
            GameBootstrap.clearFlag(4);

            if (this.selectedIndex > 0) {
                this.selectedIndex--;
            }
        } else if (GameBootstrap.flags[6]) {
            GameBootstrap.clearFlag(6);

            if (this.selectedIndex < items.size() - 1) {
                this.selectedIndex++;
            }
        }

        if (selectedIndex != this.selectedIndex) {
            setSelectedIndex(this.selectedIndex);
        }

        if (selectedItem != null) {
            selectedItem.handleKeys();
        }

        resetLayout();
        pressFirstAvailable();
    }

    public final void handlePointer() {
        if (selectedItem != null) {
            selectedItem.handlePointer();
        }

        // The hit box is 28 pixels tall starting 24 above the tab row's lower edge, across all
        // four tabs.
        if (GameBootstrap.dragIdle && GameBootstrap.isInside(innerX - padding, y + border - 24, innerWidth + (padding << 1), 28)) {
            int i;
            // The tab is chosen by cursor offset divided by itemWidth and must lie below
            // items.size().
            if ((i = (GameBootstrap.cursorX - (innerX - padding)) / itemWidth) >= 0 && i < items.size()) {
                StringBuffer log = new StringBuffer("click tab ");
                log.append(i).append(" vecTabChat.size() ").append(items.size());
                selectedIndex = i;
                setSelectedIndex(selectedIndex);
            }

            // Clearing dragIdle uses up the click so it selects only once (and the close button,
            // whose hit box reaches over the fourth tab, does not take it too).
            GameBootstrap.dragIdle = false;
        }

        if (chatButtons != null) {
            for (int i = 0; i < chatButtons.size(); i++) {
                ((Button3) chatButtons.get(i)).handleKeyboard();
            }

        }

    }

    public final void setSelectedIndex(int selectedIndex) {
        // The index is stored even when out of range, but selectedItem, the buttons and onSelect
        // change only for an index inside items.
        this.selectedIndex = selectedIndex;
        if (selectedIndex >= 0 && selectedIndex < items.size()) {
            selectedItem = (ChatPanel) items.get(selectedIndex);
            refreshButtons();
            selectedItem.onSelect();
        }
    }

    private void refreshButtons() {
        chatButtons.clear();
        chatButtons.add(navigateButton);
    }
}
