package unnamed;

public final class ListDialog extends WindowPanel {

    private int level = 0;
    private ItemList buttons2 = new ItemList();
    private int firstRowY = 0;
    private ScrollBar scrollBar2 = new ScrollBar();
    private int labelWidth = 93;

    public ListDialog(ItemList list, int level)
    {
        super((byte)0, list, GameStrings.title, 200, 180);
        this.level = level;
        if(!GameBootstrap.keyboardEnabled)
        {
            if(width > 160)
                width = 160;
            // Recentres the panel after the width is clamped.
            left = RenderCanvas.halfWidth - width / 2;
        }
        rowOffset = 55;
        extra = 53;
        // With height 180 and rowOffset 55 this gives 115 px of list area, 10 px short of the
        // bottom edge.
        listHeight = (height - rowOffset) - 10;
        buttons.clear();
        if(!GameBootstrap.keyboardEnabled)
            buttons.add(okButton);
        if(GameBootstrap.keyboardEnabled)
            confirmButton.setup(left + 20 + width - 36, top + 16 + 8, ChatPanel2.smallFont, "");
        else
            buttons.add(confirmButton);
        // subCode -1 makes handleAction case 7 keep the current selectedIndex instead of taking a
        // row index.
        upButton.code = 7;
        upButton.subCode = -1;
        for(int i = 0; i < items.size(); i++)
        {
            ChatEntry entry;
            Button3 button;
            // Row type picks the button: 0 opens a view (code 7), 1 a disabled button (code 8),
            // any other code 9. The index i lets handleAction find the entry again.
            if((entry = (ChatEntry)items.get(i)).iconSet.type == 0) {
                button = new Button3(GameStrings.viewLabel, 7, i, this);
            } else
            if(entry.iconSet.type == 1) {
                (button = new Button3(GameStrings.receiveLabel, 8, i, this)).disable();
            } else {
                (button = new Button3(GameStrings.otherLabel, 9, i, this)).update();
            }
            button.setup(left + 150, top + rowOffset + extra * i + 28, PanelRenderer.iconFiftyTwo, button.label);
            buttons2.add(button);
            // Keeps the first row button's width; drawEntry subtracts it when the button shares
            // the card.
            if(firstRowY == 0)
                firstRowY = button.width;
        }

        layoutButtons(buttons);
        scrollBar2.setBounds(left + width - 20 + padding, (top + rowOffset) - 1, listHeight - padding);
    }

    /**
     * Switches an existing row to the code 9 action. index must be a valid row.
     */
    public final void setRowLabel(byte index)
    {
        Button3 button;
        (button = (Button3)buttons2.get(index)).label = GameStrings.otherLabel;
        button.code = 9;
        button.update();
    }

    public final void handleAction(int i, int j)
    {
        switch(i)
        {
        default:
            break;

        case 9:
            {
                selectedIndex = j;
                ChatEntry entry = (ChatEntry)items.get(selectedIndex);
                // The id is narrowed to a byte, so ids outside -128..127 wrap.
                ChatService.get().open((byte)entry.id);
                break;
            }

        case 8:
            {
                selectedIndex = j;
                ChatEntry entry = (ChatEntry)items.get(selectedIndex);
                ChatService.get().open((byte)entry.id);
                break;
            }

        case 7:
            {
                if(j != -1)
                    selectedIndex = j;
                ChatEntry entry = (ChatEntry)items.get(selectedIndex);
                (new ItemListPanel2(kind, entry)).open(GameBootstrap.animator);
                break;
            }
        }
        // The base class still sees every code after the row handling above.
        super.handleAction(i, j);
    }

    public final void confirmSelection()
    {
        // Stops get() from being called on an empty list.
        if(items.size() == 0)
            return;
        selectedItem = (ChatEntry)items.get(selectedIndex);
        if(selectedItem != null)
        {
            ItemList list;
            (list = new ItemList()).add(upButton);
            GameBootstrap.dialogs.show(list, 2, GameStrings.infoLabel);
        }
    }

    public final void openMenu()
    {
        ItemList list = new ItemList();
        String s = GameStrings.menuLabel;
        if(items.size() > 0)
        {
            selectedItem = (ChatEntry)items.get(selectedIndex);
            if(selectedItem != null && !GameBootstrap.keyboardEnabled)
            {
                Button3 button = (Button3)buttons2.get(selectedIndex);
                list.add(button);
            }
        }
        GameBootstrap.dialogs.show(list, 2, s);
    }

    public final void draw(GraphicsPainter g)
    {
        if(next != null)
            next.draw(g);
        // In game mode only the panel underneath is drawn.
        if(GameBootstrap.currentMode == GameBootstrap.gameState)
            return;
        GameBootstrap.drawOverlay(g);
        drawChrome(g);
        confirmButton.draw(g, confirmButton.x, confirmButton.y);
        int i = left + 20;
        int j = top + rowOffset;
        drawTitle(g);
        if(!centered)
        {
            if(selectedIndex >= 0)
                drawSelection(g, i, j - 1, width - 40);
            for(int k = 0; k < items.size(); k++)
            {
                // only rows that overlap the visible list area are drawn
                if(j - scrollBar.displayPosition + extra >= rowOffset + top && j - scrollBar.displayPosition - extra <= (rowOffset + listHeight) - 0 + top)
                    drawEntry(g, (ChatEntry)items.get(k), i, j, k, width - 40);
                j += extra;
            }

        } else
        {
            ActionScreen.iconSprite.drawFrame(GameBootstrap.columnCount / 6 % ActionScreen.iconSprite.frameCount, left + width / 2, j + extra, 0, 3, g);
        }
        GameBootstrap.drawOverlay(g);
        if(scrollBar.maxPosition > 0)
            scrollBar2.draw(g);
        if(buttons != null)
            for(int l = 0; l < buttons.size(); l++)
            {
                Button3 button = (Button3)buttons.get(l);
                button.draw(g, button.x, button.y);
            }

        if(leftButton != null)
            leftButton.draw(g, leftButton.x, leftButton.y);
    }

    public final void drawEntry(GraphicsPainter g, ChatEntry entry, int i, int j, int k, int l)
    {
        if(entry == null)
            return;
        g.setColor(-2573687);
        g.fillRect(i, j, l, 48);
        g.setColor(-5271191);
        g.fillRect(i + 2, j + 2, l - 4, 11);
        PanelRenderer.drawText(g, (new StringBuffer(String.valueOf(GameStrings.title))).append(" ").append(TextUtils.format(entry.iconSet.name)).append(" ").append(GameStrings.rubyLabel).toString(), i + l / 2, j + 2, 2, (byte)5);
        int i1;
        if(GameBootstrap.keyboardEnabled)
        {
            Button3 button = (Button3)buttons2.get(k);
            button.draw(g);
        }
        if(GameBootstrap.keyboardEnabled)
            i1 = (l - labelWidth - firstRowY - 5) / 2;
        else
            i1 = (l - labelWidth) / 2;
        // A card narrower than the label would give a negative offset; clamp it to the left edge.
        if(i1 < 0)
            i1 = 0;
        // The selected look and clip apply only when the icon's 16..45 px band lies wholly inside
        // the visible list.
        if(selectedIndex == k && j - scrollBar.displayPosition + 16 > top + rowOffset && j - scrollBar.displayPosition + 16 + 29 < (top + rowOffset + listHeight) - padding)
        {
            g.setClip(i + i1, j, labelWidth + 1, extra);
            entry.iconSet.selected = true;
            entry.iconSet.draw(g, i + i1, (j + 2) - 0 + 14);
            drawTitle(g);
        } else
        {
            entry.iconSet.selected = false;
            entry.iconSet.draw(g, i + i1, (j + 2) - 0 + 14);
        }
    }

    public final void drawSelection(GraphicsPainter g, int i, int j, int k)
    {
        g.setColor(-4840926);
        // Frames the 48 px row card one pixel outside on each side.
        g.drawRect(i - 1, j + selectedIndex * extra, k + 1, 49);
    }

    public final void drawChrome(GraphicsPainter g)
    {
        PanelRenderer.drawPanel(g, left, top, width, height, 0);
        g.setColor(-805042);
        g.fillBox(left + 20, top + 16, width - 40, 16);
        PanelRenderer.drawText(g, headerText, left + width / 2, top + 18, 2, 6, 5);
        PanelRenderer.drawText(g, (new StringBuffer(String.valueOf(GameStrings.rubyLabel))).append(" :").toString(), left + width / 2 - 2, top + 37, 1, 1, 7);
        TextPainter.instance.drawText(g, TextUtils.format(level), left + width / 2 + 2, top + 38, 0);
    }

    public final void update()
    {
        super.update();
        for(int i = 0; i < items.size(); i++)
        {
            ChatEntry entry = (ChatEntry)items.get(i);
            entry.iconSet.update();
        }

        // scrollBar2 mirrors the scroll state.
        scrollBar2.update(scrollBar.displayPosition, scrollBar.maxPosition);
    }

    public final void updateRows()
    {
        scrollBar.tick();
        if(GameBootstrap.keyboardEnabled)
        {
            // soft keys along the bottom edge: left, right and center
            if(firstButton != null)
            {
                if(firstButton.isPressed())
                    firstButton.refresh();
                else
                if(GameBootstrap.isPressedIn(0, RenderCanvas.screenHeight - GameBootstrap.footerHeight - 5, GameBootstrap.softkeyWidth << 1, GameBootstrap.footerHeight + 10))
                    firstButton.press();
            }
            if(leftButton != null)
            {
                if(leftButton.isPressed())
                    leftButton.refresh();
                else
                if(GameBootstrap.isPressedIn(RenderCanvas.screenWidth - (GameBootstrap.softkeyWidth << 1), RenderCanvas.screenHeight - GameBootstrap.footerHeight - 5, GameBootstrap.softkeyWidth << 1, GameBootstrap.footerHeight + 10))
                    leftButton.press();
            }
            if(centerButton != null)
            {
                if(centerButton.isPressed())
                    centerButton.refresh();
                else
                if(GameBootstrap.isPressedIn(RenderCanvas.halfWidth - GameBootstrap.softkeyWidth, RenderCanvas.screenHeight - GameBootstrap.footerHeight - 5, GameBootstrap.softkeyWidth << 1, GameBootstrap.footerHeight + 10))
                    centerButton.press();
            }
        }
        if(buttons != null)
            for(int i = 0; i < buttons.size(); i++)
            {
                Button3 button = (Button3)buttons.get(i);
                button.refresh();
            }

        for(int j = 0; j < buttons2.size(); j++)
        {
            // Same y formula as the constructor, moved up by the scroll offset, so each button
            // stays on its row.
            int k = (top + rowOffset + extra * j + 28) - scrollBar.displayPosition;
            Button3 button = (Button3)buttons2.get(j);
            button.place(left + 150, k);
        }

        if(GameBootstrap.dragIdle)
            if(items.size() > 0)
                if(GameBootstrap.contains(left, top + rowOffset, width, listHeight))
                {
                    GameBootstrap.dragIdle = false;
                    // Tap to row: (cursorY - list top + scroll offset) / extra. With extra 53 and
                    // scroll 0, a tap 60 px below the list top gives row 1. Indices outside
                    // 0..size-1 are ignored.
                    int l;
                    // first tap selects a row, a second tap on it confirms
                    if((l = (GameBootstrap.cursorY - (top + rowOffset) + scrollBar.displayPosition) / extra) >= 0 && l < items.size())
                        if(selectedIndex != l)
                            selectedIndex = l;
                        else
                            confirmSelection();
                }
    }

    public final void createScrollBar()
    {
        // Scroll range is total row height minus visible height, plus 2. With height 180,
        // listHeight is 115, so four rows give 4*53 - 115 + 2 = 99. Rows that fit give a negative
        // value, and draw() then hides scrollBar2.
        int i = items.size() * extra - listHeight + 2;
        scrollBar = new ScrollDynamics(left + 20, top + GameBootstrap.footerHeight, width - 40, listHeight, i, true);
        // Aims to put the selected row near the middle of the list. For row 0 this is 53 - 57 =
        // -4.
        scrollBar.setPosition((selectedIndex + 1) * extra - listHeight / 2);
    }

    public static ListDialog instance;
}
