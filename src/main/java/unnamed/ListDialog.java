/*
 * Shows a scrollable dialog of ChatEntry rows, each with a header text, an animated icon and a
 * per-row Button3 whose label and action code depend on the entry's iconSet type. The constructor
 * builds one button per row into buttons2, and handlePointer moves them each frame to follow the
 * scroll offset. update animates the icons and copies scrollBar's position into scrollBar2, which
 * draw renders. Row taps and actions end in onAction: codes 8 and 9 send the entry id through
 * PacketWriter, and code 7 opens an ItemListPanel2 for the entry.
 */
package unnamed;

public final class ListDialog extends WindowPanel {

    /**
     * Number shown beside the ruby label in the frame header; it is not used for layout.
     */
    private int level = 0;
    /**
     * One Button3 per item, with the same index as the item, so buttons2.get(k) always belongs to
     * items.get(k).
     */
    private ItemList buttons2 = new ItemList();
    /**
     * Despite its name this holds the width of the first row button, which drawItem subtracts when
     * centering the icon in pointer mode.
     */
    private int firstRowY = 0;
    private ScrollBar scrollBar2 = new ScrollBar();
    /**
     * Width reserved for an entry's icon when centering it inside a row.
     */
    private int labelWidth = 93;

    public ListDialog(ItemList list, int level)
    {
        super((byte)0, list, GameStrings.accumulationLabel, 200, 180);
        this.level = level;
        // Without a pointer the dialog is capped at 160 pixels wide and re-centered horizontally
        // on the canvas.
        if(!GameBootstrap.pointerEnabled)
        {
            if(width > 160)
                width = 160;
            left = RenderCanvas.halfWidth - width / 2;
        }
        // Rows start 55 pixels below top and are 53 pixels apart. The list area is the height left
        // after that, minus a 10 pixel margin, so the default height of 180 gives 115.
        rowOffset = 55;
        extra = 53;
        listHeight = (height - rowOffset) - 10;
        buttons.clear();
        if(!GameBootstrap.pointerEnabled)
            buttons.add(okButton);
        if(GameBootstrap.pointerEnabled)
            confirmButton.setup(left + 20 + width - 36, top + 16 + 8, ChatPanel2.smallFont, "");
        else
            buttons.add(confirmButton);
        // Code 7 with subCode -1 makes onAction keep the current selectedIndex instead of
        // replacing it.
        upButton.code = 7;
        upButton.subCode = -1;
        for(int i = 0; i < items.size(); i++)
        {
            ChatEntry entry;
            Button3 button;
            // Entry type 0 gets a view button (code 7), type 1 a receive button in hover state
            // (code 8), and any other type a pressed received button (code 9).
            if((entry = (ChatEntry)items.get(i)).iconSet.type == 0) {
                button = new Button3(GameStrings.viewLabel, 7, i, this);
            } else
            if(entry.iconSet.type == 1) {
                (button = new Button3(GameStrings.receiveLabel, 8, i, this)).setHover();
            } else {
                (button = new Button3(GameStrings.receivedWord, 9, i, this)).setPressed();
            }
            // The y position here is unscrolled; handlePointer recomputes it each frame by
            // subtracting the scroll position.
            button.setup(left + 150, top + rowOffset + extra * i + 28, PanelRenderer.iconFiftyTwo, button.label);
            buttons2.add(button);
            if(firstRowY == 0)
                firstRowY = button.width;
        }

        layout(0, buttons);
        // scrollBar2 is only the visual bar; its values come from scrollBar in update.
        scrollBar2.setBounds(left + width - 20 + padding, (top + rowOffset) - 1, listHeight - padding);
    }

    /**
     * Switches a row's button to the received state and code 9, which also changes what a later
     * press sends.
     */
    public final void setRowLabel(byte index)
    {
        Button3 button;
        (button = (Button3)buttons2.get(index)).label = GameStrings.receivedWord;
        button.code = 9;
        button.setPressed();
    }

    public final void onAction(int i, int j)
    {
        switch(i)
        {
        default:
            break;

        case 9:
            {
                // Codes 8 and 9 both record the tapped row and send that entry's id cast to a
                // byte, so ids above 127 wrap.
                selectedIndex = j;
                ChatEntry entry = (ChatEntry)items.get(selectedIndex);
                PacketWriter.getInstance().sendOneAndStatus((byte)entry.id);
                break;
            }

        case 8:
            {
                selectedIndex = j;
                ChatEntry entry = (ChatEntry)items.get(selectedIndex);
                PacketWriter.getInstance().sendOneAndStatus((byte)entry.id);
                break;
            }

        case 7:
            {
                // A j of -1 comes from upButton and means "use the row already selected".
                if(j != -1)
                    selectedIndex = j;
                ChatEntry entry = (ChatEntry)items.get(selectedIndex);
                (new ItemListPanel2(kind, entry)).attach(GameBootstrap.animator);
                break;
            }
        }
        super.onAction(i, j);
    }

    /**
     * Empty lists are ignored. Otherwise an action screen is opened whose only button is upButton,
     * which views the selected entry.
     */
    public final void onSelect()
    {
        if(items.size() == 0)
            return;
        selectedItem = (ChatEntry)items.get(selectedIndex);
        if(selectedItem != null)
        {
            ItemList list;
            (list = new ItemList()).add(upButton);
            GameBootstrap.openActionScreen(GameStrings.infoLabel, list, false);
        }
    }

    public final void onShow()
    {
        ItemList list = new ItemList();
        String s = GameStrings.menuLabel;
        if(items.size() > 0)
        {
            selectedItem = (ChatEntry)items.get(selectedIndex);
            // In pointer mode each row draws its own button, so the menu is left empty.
            if(selectedItem != null && !GameBootstrap.pointerEnabled)
            {
                Button3 button = (Button3)buttons2.get(selectedIndex);
                list.add(button);
            }
        }
        GameBootstrap.openActionScreen(s, list, false);
    }

    public final void draw(GraphicsPainter g)
    {
        // The panel behind this one is drawn first so the dialog appears on top of it.
        if(next != null)
            next.draw(g);
        if(GameBootstrap.currentMode == GameBootstrap.gameState)
            return;
        GameBootstrap.drawOverlay(g);
        drawFrame(g);
        confirmButton.drawAt(g, confirmButton.x, confirmButton.y);
        int i = left + 20;
        int j = top + rowOffset;
        drawClipped(g);
        if(!centered)
        {
            if(selectedIndex >= 0)
                drawHighlight(g, i, j - 1, width - 40);
            for(int k = 0; k < items.size(); k++)
            {
                // only rows that overlap the visible list area are drawn
                if(j - scrollBar.displayPosition + extra >= rowOffset + top && j - scrollBar.displayPosition - extra <= (rowOffset + listHeight) - 0 + top)
                    drawItem(g, (ChatEntry)items.get(k), i, j, k, width - 40);
                j += extra;
            }

        } else
        {
            // While centered, an animated icon is drawn instead of rows. Its frame advances once
            // every 6 ticks of columnCount and wraps at slotCount.
            ActionScreen.iconSprite.drawFrame(GameBootstrap.columnCount / 6 % ActionScreen.iconSprite.slotCount, left + width / 2, j + extra, 0, 3, g);
        }
        GameBootstrap.drawOverlay(g);
        // The bar is drawn only when there is something to scroll.
        if(scrollBar.maxPosition > 0)
            scrollBar2.render(g);
        if(buttons != null)
            for(int l = 0; l < buttons.size(); l++)
            {
                Button3 button = (Button3)buttons.get(l);
                button.drawAt(g, button.x, button.y);
            }

        if(centerSprite != null)
            centerSprite.drawAt(g, centerSprite.x, centerSprite.y);
    }

    /**
     * Here i and j are the row's unscrolled origin, and l is the row width. The visibility test
     * for the highlight subtracts the scroll position itself.
     */
    public final void drawItem(GraphicsPainter g, ChatEntry entry, int i, int j, int k, int l)
    {
        if(entry == null)
            return;
        g.setColor(-2573687);
        g.fillRect(i, j, l, 48);
        g.setColor(-5271191);
        g.fillRect(i + 2, j + 2, l - 4, 11);
        PanelRenderer.drawText(g, (new StringBuffer(String.valueOf(GameStrings.accumulationLabel))).append(" ").append(PanelRenderer.formatNumber(entry.iconSet.name)).append(" ").append(GameStrings.rubyLabel).toString(), i + l / 2, j + 2, 2, (byte)5);
        int i1;
        if(GameBootstrap.pointerEnabled)
        {
            Button3 button = (Button3)buttons2.get(k);
            button.draw(g);
        }
        // Centers the icon in the space left over. For example, with l = 160 and no pointer this
        // gives (160 - 93) / 2 = 33. With a pointer and a 40 pixel button it gives (160 - 93 - 40
        // - 5) / 2 = 11. Negative results clamp to 0.
        if(GameBootstrap.pointerEnabled)
            i1 = (l - labelWidth - firstRowY - 5) / 2;
        else
            i1 = (l - labelWidth) / 2;
        if(i1 < 0)
            i1 = 0;
        // The highlighted, clipped icon is used only when the selected row's icon area, 16 to 45
        // pixels down, lies fully inside the visible list.
        if(selectedIndex == k && j - scrollBar.displayPosition + 16 > top + rowOffset && j - scrollBar.displayPosition + 16 + 29 < (top + rowOffset + listHeight) - padding)
        {
            g.setClip(i + i1, j, labelWidth + 1, extra);
            entry.iconSet.highlighted = true;
            entry.iconSet.draw(g, i + i1, (j + 2) - 0 + 14);
            drawClipped(g);
        } else
        {
            entry.iconSet.highlighted = false;
            entry.iconSet.draw(g, i + i1, (j + 2) - 0 + 14);
        }
    }

    public final void drawHighlight(GraphicsPainter g, int i, int j, int k)
    {
        g.setColor(-4840926);
        // The outline is offset by selectedIndex rows and is one pixel taller than a 48 pixel row.
        g.drawRect(i - 1, j + selectedIndex * extra, k + 1, 49);
    }

    public final void drawFrame(GraphicsPainter g)
    {
        PanelRenderer.drawPanel(g, left, top, width, height, 0);
        g.setColor(-805042);
        g.fillRect(left + 20, top + 16, width - 40, 16);
        PanelRenderer.drawText(g, text, left + width / 2, top + 18, 2, 6, 5);
        PanelRenderer.drawText(g, (new StringBuffer(String.valueOf(GameStrings.rubyLabel))).append(" :").toString(), left + width / 2 - 2, top + 37, 1, 1, 7);
        Fonts.defaultFont.drawText(g, PanelRenderer.formatNumber(level), left + width / 2 + 2, top + 38, 0);
    }

    public final void update()
    {
        super.update();
        for(int i = 0; i < items.size(); i++)
        {
            ChatEntry entry = (ChatEntry)items.get(i);
            entry.iconSet.update();
        }

        // Keeps the drawn bar in step with the scroll state changed by input.
        scrollBar2.update(scrollBar.displayPosition, scrollBar.maxPosition);
    }

    public final void handlePointer()
    {
        scrollBar.updateY();
        if(GameBootstrap.pointerEnabled)
        {
            // soft keys along the bottom edge: left, right and center
            if(leftButton != null)
            {
                if(leftButton.hasPosition())
                    leftButton.handleKeyboard();
                else
                if(GameBootstrap.isPressedIn(0, RenderCanvas.screenHeight - GameBootstrap.footerHeight - 5, GameBootstrap.coinCount << 1, GameBootstrap.footerHeight + 10))
                    leftButton.press();
            }
            if(centerSprite != null)
            {
                if(centerSprite.hasPosition())
                    centerSprite.handleKeyboard();
                else
                if(GameBootstrap.isPressedIn(RenderCanvas.screenWidth - (GameBootstrap.coinCount << 1), RenderCanvas.screenHeight - GameBootstrap.footerHeight - 5, GameBootstrap.coinCount << 1, GameBootstrap.footerHeight + 10))
                    centerSprite.press();
            }
            if(rightButton != null)
            {
                if(rightButton.hasPosition())
                    rightButton.handleKeyboard();
                else
                if(GameBootstrap.isPressedIn(RenderCanvas.halfWidth - GameBootstrap.coinCount, RenderCanvas.screenHeight - GameBootstrap.footerHeight - 5, GameBootstrap.coinCount << 1, GameBootstrap.footerHeight + 10))
                    rightButton.press();
            }
        }
        if(buttons != null)
            for(int i = 0; i < buttons.size(); i++)
            {
                Button3 button = (Button3)buttons.get(i);
                button.update();
            }

        for(int j = 0; j < buttons2.size(); j++)
        {
            int k = (top + rowOffset + extra * j + 28) - scrollBar.displayPosition;
            Button3 button = (Button3)buttons2.get(j);
            button.setPosition(left + 150, k);
        }

        // dragIdle is cleared so that the same tap is not handled again elsewhere.
        if(GameBootstrap.dragIdle)
            if(items.size() > 0)
                if(GameBootstrap.isCursorIn(left, top + rowOffset, width, listHeight))
                {
                    GameBootstrap.dragIdle = false;
                    int l;
                    // first tap selects a row, a second tap on it confirms
                    if((l = (GameBootstrap.cursorY - (top + rowOffset) + scrollBar.displayPosition) / extra) >= 0 && l < items.size())
                        if(selectedIndex != l)
                            selectedIndex = l;
                        else
                            onSelect();
                }
    }

    public final void layoutScrollBar()
    {
        // Maximum scroll is the total row height minus the visible height plus 2. For example, 4
        // rows and listHeight 115 give 212 - 115 + 2 = 99.
        int i = items.size() * extra - listHeight + 2;
        scrollBar = new ScrollDynamics(left + 20, top + GameBootstrap.footerHeight, width - 40, listHeight, i, true);
        // Starts scrolled so the selected row is near the middle. For example, index 1 gives 106 -
        // 57 = 49.
        scrollBar.setPosition((selectedIndex + 1) * extra - listHeight / 2);
    }

    public static ListDialog instance;
}
