/*
 * Runs one tab of the market dialog. The tab is a scrollable list of Monster rows for one market
 * kind, with buy and page buttons, or on the kind 3 tab receive-back, sell and stop-sell buttons
 * chosen from the selected row's status. open builds the tabs, and find locates a tab by kind so
 * its list can be handed to onListChanged, which recomputes the scroll range and rebuilds the
 * buttons. Key and pointer input move the selection, and resetSelection then derives the selected
 * item, its evolution list and, on kind 3, the button set. update ticks row stats, the scroller
 * and an idle counter whose expiry places the detail popup that draw shows. Button presses return
 * through onAction, which sends a market request carrying the tab kind.
 */
package unnamed;

public final class InventoryPanel2 extends ChatPanel2
{

    public InventoryPanel2(String s, Dialog dialog, byte byte0)
    {
        widgets = new ItemList();
        previousItem = new ItemList();
        screen = dialog;
        label = s;
        items = null;
        // The kind byte is kept in hoverIndex: it picks the category below and the button set in
        // buildWidgets, and onAction sends it with each request.
        hoverIndex = byte0;
        // Each panel mode uses its own category
        if(hoverIndex == 0)
            category = 9;
        else
        if(hoverIndex == 1)
            category = 10;
        else
        if(hoverIndex == 2)
            category = 11;
        else
        if(hoverIndex == 3)
            category = 7;
        else
        if(hoverIndex == 4)
            category = 0;
        else
        if(hoverIndex == 5)
            category = 12;
        else
        if(hoverIndex == 6)
            category = 13;
        // rowHeight sizes the icon and places the text inside a row, while anchorX is the row
        // pitch used for drawing, hit testing and scroll math.
        rowHeight = 28;
        if(wideMode)
            rowHeight = 32;
        anchorX = 44;
        int i = 0;
        if(items != null)
            i = items.size();
        // The scroll range is rows times pitch, minus the visible height, plus three paddings;
        // with no list yet it is negative.
        int j = i * anchorX - innerHeight + padding * 3;
        scrollBar = new ScrollDynamics(contentX, contentY, innerWidth, innerHeight, j, true);
        contentX = dialog.offset + panelWidth / 2 - innerWidth / 2 + 10;
        beginPress();
        buildWidgets();
    }

    /**
     * The market dialog (MessageHandler.SHOP panel 1): one tab per market kind the server names;
     * each tab stays empty until its list (MessageHandler.MARKET) comes. It is the low dialog,
     * whose open tab the page picker (BoardView mode 1) names to the server.
     */
    public static void open(String[] labels, byte[] kinds)
    {
        // Any open dialogs are closed first, so this dialog becomes lowSprite alone.
        GameBootstrap.closeAll();
        Dialog dialog = GameBootstrap.lowSprite = new Dialog(ChatPanel2.panelX);
        dialog.enabled = true;
        ItemList tabs = new ItemList();
        // labels and kinds are parallel arrays; kinds must be at least as long as labels or the
        // indexing throws.
        for(int i = 0; i < labels.length; i++)
            tabs.add(new InventoryPanel2(labels[i], dialog, kinds[i]));
        dialog.setItems(tabs);
        dialog.index = 0;
        dialog.mode = 1;
        dialog.attach(GameBootstrap.animator);
    }

    // The open market tab of this kind, or null.
    public static InventoryPanel2 find(byte kind)
    {
        Dialog dialog = GameBootstrap.lowSprite;
        if(dialog == null)
            return null;
        // Tabs match on the kind given at construction, and the first match is returned.
        for(int i = 0; i < dialog.model.size(); i++)
        {
            Object tab = dialog.model.get(i);
            if(tab instanceof InventoryPanel2 && ((InventoryPanel2)tab).hoverIndex == kind)
                return (InventoryPanel2)tab;
        }
        return null;
    }

    // The pages of the open tab (MessageHandler.SHOP panel 2), to pick one from (BoardView mode 1).
    public static void openPages(byte[] pages)
    {
        BoardView board = new BoardView();
        board.init(pages, (byte)1);
        GameBootstrap.setActiveWidget(board);
    }

    private void buildWidgets()
    {
        // The level tooltip is recreated on each rebuild with action code 8, which onAction
        // handles after its switch.
        tooltip = new Button3(GameStrings.plusPrefix, 8, this);
        widgets.clear();
        // Before any list arrives, only an update button (action 2) is shown; without a pointer it
        // is also the right softkey.
        if(items == null)
        {
            emptySprite = new Button3(GameStrings.updateLabel, 2, this);
            PanelRenderer.placeButton(emptySprite, 0);
            widgets.add(emptySprite);
            if(!GameBootstrap.pointerEnabled)
                rightButton = emptySprite;
            cornerSprite = emptySprite;
            return;
        }
        // On kind 3 the three trade buttons are only created here; updateButtons adds whichever
        // fit the selected row's status.
        if(hoverIndex == 3)
        {
            frameSprite = new Button3(GameStrings.receiveBackLabel, 3, this);
            PanelRenderer.placeButton(frameSprite, 0);
            cornerSprite2 = new Button3(GameStrings.sellLabel, 6, this);
            PanelRenderer.placeButton(cornerSprite2, 1);
            highlightSprite = new Button3(GameStrings.stopSellLabel, 5, this);
            PanelRenderer.placeButton(highlightSprite, 1);
        } else
        {
            // Other kinds get buy (action 0) and page (action 1), which serve as the right and
            // left softkeys without a pointer.
            slotSprite = new Button3(GameStrings.buyLabel, 0, this);
            PanelRenderer.placeButton(slotSprite, 0);
            slotSpriteAlt = new Button3(GameStrings.pageLabel, 1, this);
            PanelRenderer.placeButton(slotSpriteAlt, 1);
            widgets.add(slotSprite);
            widgets.add(slotSpriteAlt);
            if(!GameBootstrap.pointerEnabled)
            {
                leftButton = slotSpriteAlt;
                rightButton = slotSprite;
            }
            bottomSprite = slotSpriteAlt;
            cornerSprite = slotSprite;
        }
    }

    /**
     * i is the pressed button's action code and j its sub code; every code that names an item
     * returns without sending while no row is selected.
     */
    public final void onAction(int i, int j)
    {
        switch(i)
        {
        default:
            return;

        case 0: // '\0'
            if(selectedItem == null)
            {
                return;
            } else
            {
                PacketWriter.getInstance().writeMixed((byte)0, hoverIndex, selectedItem.height, selectedItem.kind, (short)1);
                return;
            }

        case 1: // '\001'
            PacketWriter.getInstance().writeMixed((byte)8, hoverIndex, (short)0, (byte)0, (short)1);
            return;

        case 2: // '\002'
            PacketWriter.getInstance().writeMixed((byte)9, hoverIndex, (short)0, (byte)0, (short)1);
            return;

        case 3: // '\003'
            if(selectedItem == null)
            {
                return;
            } else
            {
                PacketWriter.getInstance().writeMixed((byte)5, hoverIndex, selectedItem.height, selectedItem.kind, (short)1);
                return;
            }

        case 4: // '\004'
            if(selectedItem == null)
            {
                return;
            } else
            {
                PacketWriter.getInstance().writeMixed((byte)7, hoverIndex, selectedItem.height, selectedItem.kind, (short)1);
                return;
            }

        case 5: // '\005'
            if(selectedItem == null)
            {
                return;
            } else
            {
                PacketWriter.getInstance().writeMixed((byte)6, hoverIndex, selectedItem.height, selectedItem.kind, (short)1);
                return;
            }

        case 6: // '\006'
            if(selectedItem == null)
                return;
            // Only kind 3 items can be put up for sale; any other kind shows a message and sends
            // nothing.
            if(selectedItem.kind == 3)
            {
                PacketWriter.getInstance().writeMixed((byte)11, hoverIndex, selectedItem.height, selectedItem.kind, (short)1);
                return;
            } else
            {
                GameBootstrap.showMessage(GameStrings.getMaterialsMessage);
                return;
            }

        case 8: // '\b'
            break;
        }
        // Code 8 is the level tooltip: sub code 0 shows the popup at the worn piece's level and
        // labels the tooltip with the item's own level, sub code 1 does the reverse, and each
        // branch sets subCode to the other branch's code.
        if(selectedItem != null)
        {
            // The worn piece is looked up in the default slot's monsters by the item's ownerKey
            // turned into a string.
            Monster monster = (Monster)BattleScene.defaultSlot.monsters.get((new StringBuffer()).append(selectedItem.ownerKey).toString());
            if(j == 0)
            {
                Button.selectedLevel = monster.level;
                previousItem = Monster.buildEvolutionList(selectedItem, Button.selectedLevel);
                tooltip.label = (new StringBuffer("  +")).append(selectedItem.level).toString();
                tooltip.subCode = 1;
                return;
            }
            if(j == 1)
            {
                Button.selectedLevel = 0;
                previousItem = Monster.buildEvolutionList(selectedItem);
                tooltip.label = (new StringBuffer("  +")).append(monster.level).toString();
                tooltip.subCode = 0;
                return;
            }
        }
    }

    public final void beginPress()
    {
        buildWidgets();
        // With input allowed the first row is selected; otherwise selection is -1 and no item is
        // chosen.
        if(GameBootstrap.canAcceptInput())
        {
            selection = 0;
            resetSelection();
            return;
        } else
        {
            selection = -1;
            return;
        }
    }

    public final void draw(GraphicsPainter graphicsPainter)
    {
        GameBootstrap.drawOverlay(graphicsPainter);
        PanelRenderer.drawPanel(graphicsPainter, contentX, contentY, innerWidth, innerHeight - padding, (byte)0, 4);
        int i = padding;
        // Buttons are drawn only while input is accepted and either pointer mode or
        // Link.isLevelOne holds.
        if(widgets != null && GameBootstrap.canAcceptInput())
        {
            if(Link.isLevelOne() || GameBootstrap.pointerEnabled)
            {
                for(int j = 0; j < widgets.size(); j++)
                {
                    Button3 button3 = (Button3)widgets.get(j);
                    button3.drawAt(graphicsPainter, button3.x, button3.y);
                }

            }
        }
        if(items != null)
        {
            GraphicsPainter painter = graphicsPainter;
            InventoryPanel2 c = this;
            GameBootstrap.drawOverlay(painter);
            // Clipping to the inner area and translating by the content origin and the negative
            // scroll position lets rows be drawn in list coordinates.
            painter.setClip(c.contentX + 2, c.contentY + 1, c.innerWidth - 4, (c.innerHeight - 1) - c.padding - 1);
            painter.translate(c.contentX, c.contentY);
            painter.translate(0, -c.scrollBar.displayPosition);
            // Only the rows around the visible scroll window are drawn
            int l = scrollBar.displayPosition / anchorX - 1;
            int i1 = (innerHeight / anchorX + 3) + l;
            for(int j1 = i + anchorX * l; l < i1; j1 += anchorX)
            {
                // Indexes outside the list, such as -1 at the top, are skipped.
                if(l >= 0 && l < items.size())
                {
                    graphicsPainter.setColor(-2701384);
                    graphicsPainter.fillRect(2, j1 + 1, innerWidth - 5, anchorX - 2);
                    // The white selection highlight is drawn only when Link.isLevelOne holds.
                    if(selection == l && Link.isLevelOne())
                    {
                        graphicsPainter.setColor(-1);
                        graphicsPainter.fillRect(3, j1 + 2, innerWidth - 7, anchorX - 4);
                    }
                    Monster monster;
                    (monster = (Monster)items.get(l)).drawAt(graphicsPainter, 2 + rowHeight / 2, (j1 + rowHeight / 2) + 1, rowHeight);
                    String s;
                    // Kind 3 rows show only the name; other rows show quantity × name, with an M
                    // after the quantity for kind 4 and dexNumber 0, such as "5M x name".
                    if(monster.kind == 3)
                        PanelRenderer.selectFontSize(monster.tileRow).drawText(graphicsPainter, monster.baseName, 2 + rowHeight + 2, j1 + rowHeight / 2 - 3, 0);
                    else
                    {
                        s = (new StringBuffer(String.valueOf(monster.quantity))).toString();
                        if(monster.kind == 4 && monster.dexNumber == 0)
                            s = (new StringBuffer(String.valueOf(s))).append("M").toString();
                        PanelRenderer.selectFontSize(monster.tileRow).drawText(graphicsPainter, (new StringBuffer(String.valueOf(s))).append(" x ").append(monster.baseName).toString(), 2 + rowHeight + 2, j1 + rowHeight / 2 - 3, 0);
                    }
                    Fonts.defaultFont.drawString(graphicsPainter, (new StringBuffer(String.valueOf(GameStrings.priceLabel))).append(" ").append(PanelRenderer.formatNumber(monster.turns)).toString(), 2 + padding, j1 + rowHeight, 0);
                    // On the kind 3 tab, a row not in status 1 shows its status name when the
                    // index is in range; rows in status 1, and all rows on other tabs, draw their
                    // stats content at the right.
                    if(hoverIndex == 3 && monster.sortIndex != 1)
                    {
                        if(monster.sortIndex >= 0 && monster.sortIndex < GameStrings.tradeStatusNames.length)
                            Fonts.defaultFont.drawString(graphicsPainter, GameStrings.tradeStatusNames[monster.sortIndex], (2 + innerWidth) - 6, j1 + rowHeight, 1);
                    } else
                    {
                        monster.stats.drawContent(graphicsPainter, Fonts.defaultFont, (2 + innerWidth) - 32, j1 + rowHeight);
                    }
                }
                l++;
            }

            GameBootstrap.drawOverlay(graphicsPainter);
            // The detail popup and its tooltip appear only after the idle delay has passed for the
            // current selection.
            if(isIdle && Link.isLevelOne() && selectedItem != null)
            {
                drawMonster(graphicsPainter, selectedItem, previousItem, popupX, popupY, false, null, Button.selectedLevel);
                if(tooltip != null)
                    tooltip.drawAt(graphicsPainter, tooltip.x, tooltip.y);
            }
        } else
        {
            Fonts.defaultFont.drawString(graphicsPainter, GameStrings.noDataMessage, 2 + innerWidth / 2, i + rowHeight + 2, 2);
            GameBootstrap.drawOverlay(graphicsPainter);
        }
        HudRenderer.drawEntry(graphicsPainter, RenderCanvas.halfWidth - HudRenderer.minHeight / 2, 0 + BattleScene.errorCode, false, 0);
    }

    public final void update()
    {
        if(items != null)
        {
            for(int i = 0; i < items.size(); i++)
            {
                Monster monster;
                (monster = (Monster)items.get(i)).stats.update();
                // A row on sale (status 1) whose stats count has run out moves to status 3, which
                // updateButtons gives the receive-back button.
                if(monster.stats.count <= 0 && monster.sortIndex == 1)
                    monster.sortIndex = 3;
            }

        }
        scrollBar.step();
        if(selectedItem != null)
        {
            // Idle counting runs only while a row is selected.
            tickIdle();
            // If the selected item becomes visible, it is dropped and re-derived from the current
            // index.
            if(selectedItem.visible)
            {
                selectedItem = null;
                resetSelection();
            }
        }
    }

    public final void tickIdle()
    {
        // Counts five calls after the selection last changed, then fires onIdle once; while idle,
        // the counter is held at zero.
        if(!isIdle)
        {
            idleTicks++;
            if(idleTicks >= 5)
            {
                isIdle = true;
                onIdle();
            }
        } else
        {
            idleTicks = 0;
        }
    }

    public final void handleKeys()
    {
        // Keys 0 and 2 set the screen value to 0 and are consumed so they act once.
        if(GameBootstrap.isPressed(0) || GameBootstrap.isPressed(2))
        {
            Link.setScreenValue((byte)0);
            GameBootstrap.consumeKey(0);
            GameBootstrap.consumeKey(2);
        }
        boolean flag = false;
        int j = selection;
        if(GameBootstrap.isPressed(1))
        {
            selection--;
            GameBootstrap.consumeKey(1);
            flag = true;
        } else
        if(GameBootstrap.isPressed(3))
        {
            selection++;
            GameBootstrap.consumeKey(3);
            flag = true;
        }
        // Without a list nothing is selectable.
        if(items == null)
        {
            selection = -1;
        } else
        if(flag)
        {
            // The moved index is clamped against the last row index before use.
            selection = PanelRenderer.clamp(selection, items.size() - 1, false);
            if(j != selection && selection >= 0)
            {
                if(GameBootstrap.canAcceptInput())
                {
                    // Keep the newly selected row centred in the scroll area
                    int k = selection * anchorX - innerHeight / 2;
                    if(selection > 0)
                        k += anchorX / 2;
                    scrollBar.setPosition(k);
                }
                // Reselecting restarts idle counting, so the popup follows the new row after five
                // updates.
                resetSelection();
                isIdle = false;
            }
        }
        super.handleKeys();
        pressFirstAvailable();
    }

    public final void handlePointer()
    {
        scrollBar.updateY();
        // A tap inside the list picks the row under the cursor; dragIdle is cleared so the same
        // tap is used only once.
        if(GameBootstrap.dragIdle && items != null && items.size() > 0 && GameBootstrap.isInside(contentX, contentY, innerWidth, innerHeight))
        {
            // For example, a cursor 60 pixels below contentY with displayPosition 100 gives 160 /
            // 44 = row 3; a tap below the last row is clamped later by resetSelection.
            int i = (GameBootstrap.cursorY - contentY + scrollBar.displayPosition) / anchorX;
            // Tapping the selected row again leaves the popup and idle state as they are.
            if(i == selection)
                selection = i;
            else
            {
                selection = i;
                resetSelection();
            }
            GameBootstrap.dragIdle = false;
        }
        if(widgets != null)
        {
            for(int j = 0; j < widgets.size(); j++)
                ((Button3)widgets.get(j)).update();

        }
        // The tooltip takes pointer input only once the popup is showing.
        if(isIdle && tooltip != null)
            tooltip.update();
        super.handlePointer();
    }

    public final void onIdle()
    {
        // The popup is placed to the right of the panel, 24 pixels past its width.
        placePopup(selectedItem, contentX + panelWidth + 24, contentY + 2);
        if(GameBootstrap.pointerEnabled)
        {
            InventoryPanel2 c = this;
            // Resetting selectedLevel makes the popup show the item at its own level first.
            Button.selectedLevel = 0;
            // This proceeds only for a kind 3 item whose evolutionStage equals the slot's
            // bodyType2 or is zero or less.
            if(c.selectedItem == null || c.selectedItem.kind != 3 || c.selectedItem.evolutionStage != BattleScene.defaultSlot.bodyType2 && c.selectedItem.evolutionStage > 0)
            {
                if(c.tooltip != null)
                    c.tooltip.setTile(-50, -50, (TileGrid) null, "");
                return;
            }
            Monster monster = (Monster)BattleScene.defaultSlot.monsters.get((new StringBuffer()).append(c.selectedItem.ownerKey).toString());
            // The level tooltip appears only when a piece is worn in the slot and the item's level
            // differs from its level; otherwise it is parked off screen at -50,-50 with an empty label.
            if(monster != null && c.selectedItem.level != monster.level)
            {
                c.tooltip = new Button3(GameStrings.plusPrefix, 8, 0, c);
                // The tooltip sits 10 pixels left of and above the point maxHeight across and
                // drawHeight − scrollOffset down inside the popup.
                int i = c.selectedItem.drawHeight - c.selectedItem.scrollOffset;
                c.tooltip.setTile(c.popupX + c.selectedItem.maxHeight - 10, c.popupY + i - 10, (TileGrid) null, (new StringBuffer("  +")).append(monster.level).toString());
            } else
            {
                c.tooltip.setTile(-50, -50, (TileGrid) null, "");
            }
        }
    }

    public final void onHide()
    {
        // An out-of-range or negative selection, or a missing list, leaves the selected item
        // unchanged.
        if(items == null || selection < 0 || selection >= items.size())
            return;
        Monster monster;
        // The selected item switches to the row at selection only when one was already selected
        // and it differs; clearing isIdle delays the popup again.
        if((monster = (Monster)items.get(selection)) != null && selectedItem != null && monster != selectedItem)
        {
            selectedItem = monster;
            isIdle = false;
        }
    }

    private void resetSelection()
    {
        if(items == null)
            return;
        // Clearing isIdle restarts the five-update delay before onIdle places the popup.
        isIdle = false;
        selection = PanelRenderer.clamp(selection, items.size() - 1, false);
        selectedItem = (Monster)items.get(selection);
        if(hoverIndex == 3)
            updateButtons();
        // The evolution list is built at the default level; drawMonster receives it as
        // previousItem.
        previousItem = Monster.buildEvolutionList(selectedItem);
    }

    // Rebuilds the trade buttons to match the selected item's status; with no list, buildWidgets'
    // update button stays (resetSelection keeps the item last selected then)
    private void updateButtons()
    {
        if(hoverIndex != 3 || items == null)
            return;
        // Softkeys are cleared before re-adding, so no button from the previous status stays
        // bound.
        widgets.clear();
        if(!GameBootstrap.pointerEnabled)
            rightButton = null;
        if(!GameBootstrap.pointerEnabled)
            leftButton = null;
        if(!GameBootstrap.pointerEnabled)
            centerSprite = null;
        if(selectedItem == null)
            return;
        // Status 1, on sale, offers only stop-sell.
        if(selectedItem.sortIndex == 1)
        {
            widgets.add(highlightSprite);
            if(!GameBootstrap.pointerEnabled)
                leftButton = highlightSprite;
            bottomSprite = highlightSprite;
        }
        // Statuses 0, 3 and 4 offer receive-back, plus sell when the item is kind 3.
        if(selectedItem.sortIndex == 0 || selectedItem.sortIndex == 3 || selectedItem.sortIndex == 4)
        {
            widgets.add(frameSprite);
            if(selectedItem.kind == 3)
                widgets.add(cornerSprite2);
            if(!GameBootstrap.pointerEnabled)
                if(selectedItem.kind == 3)
                    leftButton = cornerSprite2;
            if(!GameBootstrap.pointerEnabled)
                rightButton = frameSprite;
            if(selectedItem.kind == 3)
                bottomSprite = cornerSprite2;
            cornerSprite = frameSprite;
        }
        // Status 2 offers receive-back only.
        if(selectedItem.sortIndex == 2)
        {
            widgets.add(frameSprite);
            if(!GameBootstrap.pointerEnabled)
                rightButton = frameSprite;
            cornerSprite = frameSprite;
        }
    }

    public final void onListChanged(ItemList itemlist)
    {
        // A null list is accepted and brings back the update-button state.
        items = itemlist;
        int i = 0;
        if(items != null)
            i = items.size();
        // For example, 10 rows, innerHeight 200 and padding 4 give 440 − 200 + 12 = 252.
        int j = i * anchorX - innerHeight + padding * 3;
        scrollBar = new ScrollDynamics(contentX, contentY, innerWidth, innerHeight, j, true);
        buildWidgets();
        // Only the tab on show has its selection reset to the first row and its trade buttons
        // rebuilt for that row here.
        if(this == screen.current)
        {
            beginPress();
            updateButtons();
        }
    }

    /**
     * Rows of this tab, each a Monster; null until a list is delivered.
     */
    private ItemList items;
    private ScrollDynamics scrollBar;
    /**
     * The selected row; update clears it when it becomes visible.
     */
    private Monster selectedItem;
    /**
     * Buttons drawn and given pointer updates; buildWidgets and updateButtons decide what it
     * holds.
     */
    private ItemList widgets;
    /**
     * The evolution list that draw passes to drawMonster for the selected item.
     */
    private ItemList previousItem;
    private Button3 slotSprite;
    private Button3 slotSpriteAlt;
    private Button3 frameSprite;
    private Button3 emptySprite;
    private Button3 highlightSprite;
    private Button3 tooltip;
    /**
     * The owning dialog, compared with its current tab to tell whether this tab is on show.
     */
    private Dialog screen;
    /**
     * The sell button on the kind 3 tab, added only for kind 3 items.
     */
    private Button3 cornerSprite2;
}
