/*
 * Shows a titled, paged list of ChatEntry rows and lets the user page, refresh and reorder them by
 * sending update packets. The constructor creates buttons whose action codes (12 to 17) come back
 * into onAction, and for kind 15 it replaces the panel's button row with sort and done. onShow,
 * onSelect and buildPositionMenu open menus in GameBootstrap.leftQueue whose buttons also report
 * back through onAction. Choosing a position (action 16) swaps stock values between entries, and
 * done (17) sorts the list by stock and sends it. drawFrame, drawItem and drawHighlight paint the
 * frame, each row and the selection using the same cell geometry.
 */
package unnamed;

public final class NavigationPanel extends WindowPanel {
    private Button3 upButton2;
    private Button3 downButton2;
    private Button3 closeButton4;
    private Button3 prevButton;
    private Button3 nextButton;
    /**
     * lastFrameTime and frameIndex hold one animation counter for the whole panel, so every
     * animated row in drawItem advances the same frame.
     */
    private int lastFrameTime;
    private int frameIndex;
    /**
     * Current zero-based page; it is sent as is on refresh, sent as index plus or minus one when
     * paging, and shown to the user as index + 1.
     */
    private byte index;
    public static NavigationPanel current;

    public NavigationPanel(byte b, ItemList list, String title, byte page) {
        super(b, list, title, 200, 180);
        this.lastFrameTime = 0;
        this.frameIndex = 0;
        this.index = page;
        // Action codes: 12 next page, 13 previous page, 14 refresh, 15 open the position menu, 17
        // done; closeButton4 carries the update label.
        this.upButton2 = new Button3(GameStrings.nextPageLabel, 12, this);
        this.downButton2 = new Button3(GameStrings.prevPageLabel, 13, this);
        this.closeButton4 = new Button3(GameStrings.updateLabel, 14, this);
        this.prevButton = new Button3(GameStrings.sortLabel, 15, this);
        this.nextButton = new Button3(GameStrings.doneLabel, 17, this);
        if (GameBootstrap.pointerEnabled) {
            // With a pointer, the confirm button is moved to the top-right corner and becomes the
            // centre sprite.
            this.confirmButton.setTile(this.left + 20 + this.width - 34, this.top - 10, ChatPanel2.smallFont, "");
            this.centerSprite = this.confirmButton;
        }

        // Kind 15 replaces the default button set with wrapped sort and done buttons. The sort
        // button is added only when the pointer is off.
        if (b == 15) {
            this.prevButton = PanelRenderer.placeButton(this.prevButton, 0);
            this.nextButton = PanelRenderer.placeButton(this.nextButton, 1);
            this.rightButton = this.prevButton;
            this.leftButton = this.nextButton;
            this.buttons.clear();
            this.buttons.add(this.confirmButton);
            if (!GameBootstrap.pointerEnabled) {
                this.buttons.add(this.prevButton);
            }

            this.buttons.add(this.nextButton);
        } else {
            // Every kind other than 15 keeps the inherited buttons and lays them out at the footer
            // height plus 12.
            this.layout(GameBootstrap.footerHeight + 12, this.buttons);
        }
    }

    public final void onAction(int action, int param) {
        switch (action) {
            case 12:
                // Only the requested page number is sent, and index itself is not changed here.
                // The byte cast wraps, so index 127 would send -128.
                PacketWriter.getInstance().sendUpdate((byte) 3, this.kind, (byte) (this.index + 1));
                return;
            case 13:
                PacketWriter.getInstance().sendUpdate((byte) 3, this.kind, (byte) (this.index - 1));
                return;
            case 14:
                PacketWriter.getInstance().sendUpdate((byte) 3, this.kind, this.index);
                // Only refresh sets centered, and codes 12 to 14 return early, so they skip
                // super.onAction.
                this.centered = true;
                return;
            case 15:
                this.buildPositionMenu();
                break;
            case 16:
                if (this.selectedItem != null) {
                    // param is the chosen zero-based position. If the selected entry has stock 4
                    // and the user picks 1, the entry holding 1 gets 4 and the selected entry gets
                    // 1, so stock values stay a permutation. If no entry holds param, only the
                    // selected entry changes.
                    int previousStock = this.selectedItem.stock;

                    // swap positions with the entry currently holding the chosen one
                    for (int i = 0; i < this.items.size(); ++i) {
                        ChatEntry entry;
                        if ((entry = (ChatEntry) this.items.get(i)).stock == param) {
                            entry.stock = previousStock;
                        }
                    }

                    this.selectedItem.stock = param;
                }
                break;
            case 17:
                // The reordered list is what gets sent, so sorting has to happen before sendItems.
                FixedTrig.sortByStock(this.items);
                PacketWriter.getInstance().sendItems(this.items);
                this.confirmButton.reset();
        }

        // Reached by codes 15, 16 and 17 and by any unhandled code.
        super.onAction(action, param);
    }

    /**
     * One button per entry, labelled with the position label and a 1-based number and carrying
     * action 16 with the zero-based index as param. With three items the labels end in 1, 2, 3 and
     * the params are 0, 1, 2. With no selected item no menu opens.
     */
    private void buildPositionMenu() {
        if (this.selectedItem != null) {
            ItemList menuItems = new ItemList();
            int count = this.items.size();

            for (int i = 0; i < count; ++i) {
                menuItems.add(new Button3(new StringBuffer(String.valueOf(GameStrings.positionLabel)).append(i + 1).toString(), 16, i, this));
            }

            GameBootstrap.leftQueue.open(menuItems, 2, GameStrings.sortLabel);
        }
    }

    /**
     * Does nothing on an empty list. Kind 15 goes straight to the position menu. Other kinds skip
     * an entry whose id equals BattleScene.defaultSlot.kind and open a menu only if an upButton
     * (phase 1) or closeButton (kind 2) was added.
     */
    public final void onSelect() {
        if (this.items.size() != 0) {
            this.selectedItem = (ChatEntry) this.items.get(this.selectedIndex);
            if (this.kind == 15) {
                this.buildPositionMenu();
            } else {
                if (this.selectedItem != null && this.selectedItem.id != BattleScene.defaultSlot.kind) {
                    ItemList menuItems = new ItemList();
                    if (this.selectedItem.phase == 1) {
                        menuItems.add(this.upButton);
                    }

                    if (this.kind == 2) {
                        menuItems.add(this.closeButton);
                    }

                    if (menuItems.size() > 0) {
                        GameBootstrap.leftQueue.open(menuItems, 2, this.selectedItem.name);
                    }
                }

            }
        }
    }

    /**
     * The menu always opens, even when empty. The title falls back to menuLabel unless an entry is
     * selected and the pointer is off, in which case the entry's name is used.
     */
    public final void onShow() {
        ItemList menuItems = new ItemList();
        String menuTitle = GameStrings.menuLabel;
        if (this.items.size() > 0) {
            this.selectedItem = (ChatEntry) this.items.get(this.selectedIndex);
            if (this.selectedItem != null && !GameBootstrap.pointerEnabled) {
                menuItems.add(this.upButton);
                menuTitle = this.selectedItem.name;
            }
        }

        // Kinds 4, 6, 7, 11, 12, 13, 14, 16 and 17 get the paging buttons. Kind 2 gets refresh,
        // plus closeButton without a pointer. Kind 15 gets sort.
        if (this.kind != 7 && this.kind != 6 && this.kind != 4 && this.kind != 11 && this.kind != 12 && this.kind != 13 && this.kind != 14 && this.kind != 17 && this.kind != 16) {
            if (this.kind == 2) {
                menuItems.add(this.closeButton4);
                if (!GameBootstrap.pointerEnabled) {
                    menuItems.add(this.closeButton);
                }
            } else if (this.kind == 15) {
                menuItems.add(this.prevButton);
            }
        } else {
            menuItems.add(this.upButton2);
            menuItems.add(this.downButton2);
        }

        GameBootstrap.leftQueue.open(menuItems, 2, menuTitle);
    }

    public final void drawItem(GraphicsPainter painter, ChatEntry chatEntry, int x, int y, int row, int rowHeight) {
        if (chatEntry != null) {
            // Each row has a 28 by 29 icon cell and a text cell 60 pixels narrower than the panel
            // minus 32, each filled again inset by one pixel in the second colour.
            painter.setColor(-4942486);
            painter.fillRect(x, y - 1, 28, 29);
            painter.fillRect(x + 32, y - 1, this.width - 32 - 60, 29);
            painter.setColor(-7373732);
            painter.fillRect(x + 1, y, 26, 27);
            painter.fillRect(x + 32 + 1, y, this.width - 34 - 60, 27);
            int rowY = y;
            int rowX = x;
            ChatEntry entry = chatEntry;
            GraphicsPainter iconPainter = painter;
            // Kind 15 shows the 1-based position. Other kinds use stock to pick an icon: stocks 0
            // to 2 get their own tile, 3 to 9 share tile 3, and 10 or more show the number.
            if (this.kind == 15) {
                Fonts.labelFont.drawText(iconPainter, new StringBuffer(String.valueOf(entry.stock + 1)).toString(), rowX + 14, rowY + 8, 2);
            } else if (entry.stock < 10) {
                // The tile sheet is loaded on first need, and no icon is drawn in that call, so
                // that one row appears without its icon for a frame.
                if (PanelRenderer.iconThirtyFive == null) {
                    PanelRenderer.iconThirtyFive = new TileGrid(Sprite.load("/interface/icontop.png"), 24, 24);
                } else if (entry.stock < 3) {
                    PanelRenderer.iconThirtyFive.drawTile(entry.stock, rowX + 14, rowY + 14, 0, 3, iconPainter);
                } else {
                    PanelRenderer.iconThirtyFive.drawTile(3, rowX + 14, rowY + 14, 0, 3, iconPainter);
                }
            } else {
                Fonts.labelFont.drawText(iconPainter, new StringBuffer(String.valueOf(entry.stock + 1)).toString(), rowX + 14, rowY + 8, 2);
            }

            // Moves x past the icon cell, so the text offsets below are relative to the text cell.
            x += 32;
            if (isSpecialKind(this.kind)) {
                ScaleTracker scaleTracker;
                if ((scaleTracker = Archive.findIcon(chatEntry.level)) != null && scaleTracker.target != null) {
                    // A scale of -1 means the frame count is not yet known. Frames are
                    // width-by-width squares stacked vertically in target.
                    if (scaleTracker.scale == -1) {
                        scaleTracker.refreshScale();
                    }

                    if (scaleTracker.scale <= 1) {
                        painter.drawSprite(scaleTracker.target, x + 10, y + 8, 3);
                    } else {
                        // the last frame is held longer than the others
                        int frameDelay;
                        if (this.frameIndex >= scaleTracker.scale - 1) {
                            frameDelay = 15;
                        } else {
                            frameDelay = 3;
                        }

                        // Advances when columnCount has moved more than frameDelay since the last
                        // step. With scale 4, frames 0 to 2 wait more than 3 ticks, frame 3 waits
                        // more than 15, and then the counter wraps to 0.
                        if (FixedTrig.abs(GameBootstrap.columnCount - this.lastFrameTime) > frameDelay) {
                            ++this.frameIndex;
                            if (this.frameIndex >= scaleTracker.scale) {
                                this.frameIndex = 0;
                            }

                            this.lastFrameTime = GameBootstrap.columnCount;
                        }

                        // The modulo keeps the shared frameIndex within range when this row's icon
                        // has fewer frames than the row that last advanced it.
                        painter.drawRegion(scaleTracker.target, 0, this.frameIndex % scaleTracker.scale * scaleTracker.width, scaleTracker.width, scaleTracker.width, 0, x + 10, y + 8, 3);
                    }
                }

                Fonts.defaultFont.drawText(painter, chatEntry.name, x + 20, y + 2, 0);
                Fonts.hintFont.drawText(painter, chatEntry.shortName, x + 2, y + 1 + GameBootstrap.lineHeight, 0);
            } else if (this.kind == 15) {
                String name = chatEntry.name;
                if (chatEntry.locked) {
                    PanelRenderer.drawText(painter, name, x + 31 + 20, y, 2, 0, 7);
                } else {
                    Fonts.defaultFont.drawText(painter, name, x + 30 + 20, y, 2);
                }

                Fonts.hintFont.drawText(painter, chatEntry.shortName, x + 25 + 25, y + GameBootstrap.lineHeight, 2);
            } else {
                String name = chatEntry.name;
                PanelRenderer.phaseIcons.draw(chatEntry.phase, x + 25, y + 5, 0, 3, painter);
                if (chatEntry.locked) {
                    PanelRenderer.drawText(painter, name, x + 31, y, 0, 0, 7);
                } else {
                    Fonts.defaultFont.drawText(painter, name, x + 30, y, 0);
                }

                Fonts.hintFont.drawText(painter, chatEntry.shortName, x + 25, y + GameBootstrap.lineHeight, 0);
                // The swatch sits half a row pitch (extra) plus 32 pixels below the row top.
                Sprite3.drawSwatch(painter, chatEntry.red, chatEntry.green, chatEntry.blue, x + 10, y + this.extra / 2 + 32, 0);
            }

        }
    }

    /**
     * The panel background starts 20 pixels above top to make room for the centred title. The page
     * footer is shown only when the kind is not 15.
     */
    public final void drawFrame(GraphicsPainter painter) {
        PanelRenderer.drawPanel(painter, this.left, this.top - 20, this.width, this.height + 20, 1);
        Fonts.titleFont.drawText(painter, this.text, this.left + this.width / 2, this.top + GameBootstrap.footerHeight / 2 + 3, 2);
        if (this.kind != 15) {
            Fonts.defaultFont.drawText(painter, new StringBuffer(String.valueOf(GameStrings.pageLabelPrefix)).append(this.index + 1).toString(), this.left + this.width / 2, this.top + this.height - GameBootstrap.footerHeight / 2 - 20, 2);
        }

    }

    /**
     * True only for kinds 6, 11, 12, 13 and 14. Those rows get the animated icon and the name and
     * short-name layout in drawItem.
     */
    public static boolean isSpecialKind(byte b) {
        if (b != 6 && b != 11 && b != 12 && b != 14 && b != 13) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Rows are extra pixels apart, so the selected row starts at selectedIndex times extra. Both
     * fills are one pixel larger than drawItem's outer cells so they cover the row borders.
     */
    public final void drawHighlight(GraphicsPainter painter, int x, int y, int itemHeight) {
        painter.setColor(-4840926);
        painter.fillRect(x, y + this.selectedIndex * this.extra, 29, 30);
        painter.fillRect(x + 31, y + this.selectedIndex * this.extra, this.width - 32 - 60 + 1, 30);
    }
}
