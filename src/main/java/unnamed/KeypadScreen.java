/*
 * Runs a screen with a ten-slot item grid in two columns, a five-row stats panel, a character
 * preview and a strip of stat labels along the bottom. The constructor works out all geometry once
 * from the inherited inner size and fills the static gridPositions table, which draw,
 * handlePointer, onIdle and onAction all read. Keys and taps move selection and selectedItem
 * together. onAction then acts on the chosen slot: command 0 opens a popup of matching items
 * beside it, 1 opens a set menu, 2 adds or updates a slot owner and 3 clears all slots. tick
 * advances the shared tab animations, whose phase draw checks before showing them.
 */
package unnamed;

public final class KeypadScreen extends ChatPanel2 {
    /**
     * Vertical pitch between the five stats rows in draw, taken from the font line height.
     */
    private int rowSpacing = 0;
    /**
     * Monster in the selected slot, or null when the slot is empty or nothing is selected; tick
     * and the detail popup only act when it is set.
     */
    private Monster selectedItem = null;
    /**
     * Upward shift applied to the grid and the stats panel: 3 when a pointer device is forced into
     * the compact layout, then 2 once compactLayout is set, since that later assignment wins.
     */
    private int verticalOffset = 0;
    /**
     * One third of the inner height; the grid and stats use the top two thirds and the label strip
     * the bottom third.
     */
    private int rowHeight2;
    private int cellWidth3;
    private Button3 leftSoftKey;
    private Button3 rightSoftKey;
    /**
     * Number of labels stacked in each column of the bottom strip: a label's row is index %
     * columnCount and its column is index / columnCount.
     */
    private int columnCount;
    /**
     * Slot count, reset to 10 by every constructor; it sizes gridPositions and bounds every slot
     * loop.
     */
    public static int itemCount = 10;
    private int baseX;
    private int baseY;
    private int labelX;
    private int labelY;
    /**
     * Number of label columns, that is labels.length divided by columnCount and rounded up, never
     * less than 1.
     */
    private int rowCount;
    /**
     * Slots alternate left and right, so a step of two keeps the column and changes the row.
     */
    private int stepSize;
    /**
     * Supplies the owner key for onAction when the selected slot is empty, indexed by the
     * selection.
     */
    private byte[] keyCodes = new byte[]{0, 1, 2, 3, 4, 5, 6, 7, 8};
    private Button3 helpKey;
    /**
     * Top-left [x, y] of each slot, shared as a static so every method reads the same layout.
     */
    public static int[][] gridPositions;
    /**
     * Line pitch of the label strip; compact layout takes 4 pixels off it.
     */
    private int cellSpacing;

    public KeypadScreen(String label) {
        this.label = label;
        // Pointer devices start with nothing selected, while key devices start on slot 0.
        if (GameBootstrap.pointerEnabled) {
            this.selection = -1;
        } else {
            this.selection = 0;
        }

        // anchorX is the square slot size in pixels; pointer devices get a larger touch target.
        this.anchorX = ChatPanel2.cellWidth2;
        if (GameBootstrap.pointerEnabled) {
            if (wideMode) {
                this.anchorX = 32;
            } else {
                this.anchorX = 28;
            }
        }

        this.rowHeight2 = this.innerHeight / 3;
        this.cellWidth3 = this.innerWidth / 5;
        this.rowSpacing = GameBootstrap.lineHeight;
        int padding2 = this.padding;
        // Caps the slot at a sixth of the inner height plus one, so an inner height of 120 gives
        // at most 21.
        if (this.anchorX > this.innerHeight / 6 + 1) {
            this.anchorX = this.innerHeight / 6 + 1;
        }
        // On pointer devices, too small a cell switches to the compact layout with a 23-pixel
        // minimum.
        if (GameBootstrap.pointerEnabled && this.anchorX < 23) {
            GameBootstrap.compactLayout = true;
            this.anchorX = 23;
            this.verticalOffset = 3;
        }

        // Forces an odd size, so 24 becomes 23, while 23 and 21 stay as they are.
        if (this.anchorX % 2 == 0) {
            --this.anchorX;
        }

        this.cellSpacing = GameBootstrap.lineHeight;
        // Compact layout tightens the padding and label pitch and overrides the raise to 2.
        if (GameBootstrap.compactLayout) {
            padding2 = 2;
            this.cellSpacing = GameBootstrap.lineHeight - 4;
            this.verticalOffset = 2;
        }

        this.labelX = this.contentX + padding2;
        this.labelY = this.contentY + (this.rowHeight2 << 1) + padding2;
        itemCount = 10;
        // Example: rowHeight2 40 and cellSpacing 12 give 3 labels per column; 7 labels then give
        // (6 / 3) + 1 = 3 columns.
        this.columnCount = this.rowHeight2 / this.cellSpacing;
        this.rowCount = (AlertDispatcher.labels.length - 1) / this.columnCount + 1;
        if (this.rowCount <= 0) {
            this.rowCount = 1;
        }

        this.stepSize = 2;
        int visibleItems;
        // Only the first eight slots form the regular four-row grid, so at most 8 count when
        // centring it.
        if ((visibleItems = itemCount) > 8) {
            visibleItems = 8;
        }

        // Centres four rows, (8 + 1) / 2 - 1 = 3 steps of anchorX, within the top two thirds. With
        // rowHeight2 40 and anchorX 21 this gives (80 - 63) / 2 - 2, so contentY + 6.
        this.baseY = this.contentY + ((this.rowHeight2 << 1) - ((visibleItems + 1) / 2 - 1) * this.anchorX) / 2 - 2;
        // Centres a cell within the first fifth of the width; the right column sits four fifths
        // plus 3 pixels further over.
        this.baseX = this.contentX + this.cellWidth3 / 2 - this.anchorX / 2;
        this.category = 1;
        gridPositions = new int[itemCount][2];

        // slots 8 and 9 sit above the two columns, shifted towards each other
        for (int index = 0; index < gridPositions.length; ++index) {
            if (index == 8) {
                // Example with anchorX 21: slot 8 lands 26 pixels right of slot 0's x and 5 pixels
                // higher than slot 6, because 4 rows minus 26 beats 3 rows.
                gridPositions[index][0] = this.baseX + index % 2 * ((cellWidth3 << 2) + 3) + this.anchorX * 5 / 4;
                gridPositions[index][1] = this.baseY - this.anchorX / 2 + index / 2 * this.anchorX - this.anchorX * 5 / 4 - this.verticalOffset;
            } else if (index == 9) {
                gridPositions[index][0] = this.baseX + index % 2 * ((cellWidth3 << 2) + 3) - this.anchorX * 5 / 4;
                gridPositions[index][1] = this.baseY - this.anchorX / 2 + index / 2 * this.anchorX - this.anchorX * 5 / 4 - this.verticalOffset;
            } else {
                gridPositions[index][0] = this.baseX + index % 2 * ((cellWidth3 << 2) + 3);
                gridPositions[index][1] = this.baseY - this.anchorX / 2 + index / 2 * this.anchorX - this.verticalOffset;
            }
        }

        // The two soft keys become the screen buttons in beginPress; helpKey only appears as the
        // last entry of the menu built in onAction command 1.
        leftSoftKey = new Button3(GameStrings.changeLabel, 0, this);
        leftSoftKey = PanelRenderer.placeButton(leftSoftKey, 0);
        rightSoftKey = new Button3(GameStrings.quickSearchLabel, 1, this);
        rightSoftKey = PanelRenderer.placeButton(rightSoftKey, 1);
        helpKey = new Button3(GameStrings.forgetMemoryLabel, 3, this);
    }

    /**
     * Runs when the screen opens: it picks a first slot only if input can be accepted, and it
     * recomputes rowCount because the label count can differ from construction time.
     */
    public final void beginPress() {
        this.isIdle = false;
        if (GameBootstrap.canAcceptInput()) {
            this.selection = 0;
            this.selectedItem = (Monster) BattleScene.defaultSlot.monsters.get("" + this.selection);
        } else {
            this.selection = -1;
            this.selectedItem = null;
        }

        // The left soft key is installed as rightButton and the right one as leftButton.
        this.rightButton = leftSoftKey;
        this.rowCount = (AlertDispatcher.labels.length - 1) / this.columnCount + 1;
        if (this.rowCount <= 0) {
            this.rowCount = 1;
        }

        this.leftButton = rightSoftKey;
    }

    public final void onAction(int command, int value) {
        switch (command) {
            case 0:
                // Nothing to search for without a selected slot.
                if (this.selection < 0) {
                    return;
                }
                ItemList candidates = new ItemList();
                byte ownerKey;
                // An occupied slot matches by its item's owner key; an empty slot uses the key
                // table entry for its index.
                if (this.selectedItem != null) {
                    ownerKey = this.selectedItem.ownerKey;
                } else {
                    ownerKey = this.keyCodes[this.selection];
                }

                for (int i = 0; i < AlertDispatcher.entityList.size(); ++i) {
                    Monster monster;
                    // Keeps entities of kind 3 with the same owner key whose evolutionStage is 0
                    // or equals the default slot's bodyType2.
                    if ((monster = (Monster) AlertDispatcher.entityList.get(i)).kind == 3 && monster.ownerKey == ownerKey && (monster.evolutionStage == 0 || monster.evolutionStage == BattleScene.defaultSlot.bodyType2)) {
                        candidates.add(monster);
                    }
                }

                if (candidates.size() == 0) {
                    GameBootstrap.showMessage(GameStrings.noSimilarEquipMessage);
                    return;
                } else {
                    CellPopup popup = new CellPopup();
                    int cellX = gridPositions[this.selection][0];
                    int cellY = gridPositions[this.selection][1] + ChatPanel2.rowHeight / 2;
                    int cellSize = this.anchorX;
                    // Left-column slots (even index) open the popup to their right (placement 2);
                    // right-column slots open it to their left (placement 0).
                    int side = this.selection % 2 == 0 ? 2 : 0;
                    popup.popupPlacement = side;
                    popup.cells = candidates;
                    if (popup.cells != null && popup.cells.size() != 0) {
                        popup.selectButton = new Button3(GameStrings.selectLabel, -1, popup);
                        popup.selectButton = PanelRenderer.placeButton(popup.selectButton, 2);
                        popup.closeButton = new Button3(GameStrings.backButton, 3, popup);
                        popup.closeButton = PanelRenderer.placeButton(popup.closeButton, 0);
                        popup.left = cellSize;
                        // popup.top holds the popup height. Example: 7 candidates at cellSize 21
                        // give 147, capped at 105.
                        popup.top = popup.cells.size() * cellSize;
                        // at most five entries are visible at once
                        if (popup.top > cellSize * 5) {
                            popup.top = cellSize * 5;
                        }
                        popup.right = cellX + cellSize + 2;
                        if (side == 0) {
                            popup.right = cellX - cellSize - 4;
                        }
                        // popup.bottom is the y position: centred on the cell, then kept at least
                        // 2 from the top and clear of the footer.
                        popup.bottom = cellY - popup.top / 2;
                        if (popup.bottom < 2) {
                            popup.bottom = 2;
                        }
                        if (popup.bottom + popup.top + 2 > RenderCanvas.screenHeight - GameBootstrap.footerHeight) {
                            popup.bottom = RenderCanvas.screenHeight - popup.top - 2 - GameBootstrap.footerHeight;
                        }
                        // The last argument is the scroll range, the full list height minus the
                        // visible height, for example 147 - 105 = 42.
                        popup.border = new ScrollDynamics(popup.right, popup.bottom, popup.left, popup.top,
                                popup.cells.size() * cellSize - popup.top, true);
                        popup.lineHeight = cellSize;
                        // With key input the first cell is preselected and the select and back
                        // buttons are wired in; pointer use gets offsetY -1 and no highlight.
                        if (GameBootstrap.canAcceptInput()) {
                            popup.offsetY = 0;
                            popup.selectCell();
                            popup.centerSprite = popup.selectButton;
                            popup.rightButton = popup.closeButton;
                            popup.rightSide = popup.centerSprite;
                            popup.cornerSprite = popup.closeButton;
                        } else {
                            popup.offsetY = -1;
                        }
                    }
                    GameBootstrap.setActiveWidget(popup);
                    return;
                }
            case 1:
                ItemList menu = new ItemList();

                // Each set name becomes a button carrying its index i, with helpKey appended after
                // them.
                for (int i = 0; i < GameStrings.equipSetNames.length; ++i) {
                    menu.add(new Button3(GameStrings.equipSetNames[i], 2, i, this));
                }

                menu.add(this.helpKey);
                GameBootstrap.leftQueue.open(menu, 2, GameStrings.quickSearchLabel);
                return;
            case 2:
                // value is an owner id: a slot already owned by it is set again; otherwise a new
                // slot is appended. Either path refreshes status and resets widgets.
                for (int i = 0; i < AlertDispatcher.slots.size(); ++i) {
                    SlotState slot;
                    if ((slot = (SlotState) AlertDispatcher.slots.get(i)).owner == value) {
                        slot.setOwner((byte) value);
                        SlotState.refreshStatus(false);
                        GameBootstrap.resetWidgets();
                        return;
                    }
                }

                SlotState newSlot;
                (newSlot = new SlotState()).setOwner((byte) value);
                AlertDispatcher.slots.add(newSlot);
                SlotState.refreshStatus(false);
                GameBootstrap.resetWidgets();
                break;
            case 3:
                // Empties every slot and refreshes status with true, unlike command 2.
                AlertDispatcher.slots.clear();
                GameBootstrap.resetWidgets();
                SlotState.refreshStatus(true);
            default:
        }
    }

    public final void draw(GraphicsPainter graphics) {
        int shift = 0;
        // Compact layout nudges the stats panel and character preview 3 pixels left.
        if (GameBootstrap.compactLayout) {
            shift = 3;
        }

        // Stats panel: three fifths of the width, centred, spanning the top two thirds.
        PanelRenderer.drawPanel(graphics, this.contentX + this.innerWidth / 2 - this.cellWidth3 * 3 / 2 - shift, this.contentY + this.padding - this.verticalOffset, this.cellWidth3 * 3, (this.rowHeight2 << 1) - (this.padding << 1) + this.verticalOffset, (byte) 0, 3);
        int textX = this.contentX + this.innerWidth / 2 - this.cellWidth3 * 3 / 2 - shift + 3 + 14;
        int textY = this.contentY + this.padding + 4 - this.verticalOffset;
        PanelRenderer.icons.draw(2, textX - 8, textY + 5, 0, 3, graphics);
        // A tab's animation replaces the plain value only when it has entries and tickPhase is in
        // the back half (60 to 119) of its 120-step cycle.
        if (ChatPanel2.tabAll.count > 0 && ChatPanel2.tickPhase >= 60) {
            ChatPanel2.tabAll.drawContent(graphics, Fonts.boldFont, textX, textY);
        } else {
            Fonts.plainFont.drawString(graphics, AlertDispatcher.valueA + "/" + AlertDispatcher.valueD, textX, textY, 0);
        }

        PanelRenderer.icons.draw(4, textX - 8, textY + this.rowSpacing + 5, 0, 3, graphics);
        if (ChatPanel2.tabChat.count > 0 && ChatPanel2.tickPhase >= 60) {
            ChatPanel2.tabChat.drawContent(graphics, Fonts.boldFont, textX, textY + this.rowSpacing);
        } else {
            Fonts.plainFont.drawString(graphics, AlertDispatcher.valueC + "/" + AlertDispatcher.valueF, textX, textY + this.rowSpacing, 0);
        }

        PanelRenderer.icons.draw(3, textX - 8, textY + (this.rowSpacing << 1) + 5, 0, 3, graphics);
        if (ChatPanel2.tabFriends.count > 0 && ChatPanel2.tickPhase >= 60) {
            ChatPanel2.tabFriends.drawContent(graphics, Fonts.boldFont, textX, textY + (this.rowSpacing << 1));
        } else {
            Fonts.plainFont.drawString(graphics, AlertDispatcher.valueB + "/" + AlertDispatcher.valueE, textX, textY + (this.rowSpacing << 1), 0);
        }

        PanelRenderer.icons.draw(6, textX - 8, textY + this.rowSpacing * 3 + 5, 0, 3, graphics);
        // The fourth row skips the phase check and shows "00:00" when its tab is empty.
        if (ChatPanel2.tabClan.count > 0) {
            ChatPanel2.tabClan.drawContent(graphics, Fonts.boldFont, textX, textY + this.rowSpacing * 3);
        } else {
            Fonts.plainFont.drawString(graphics, "00:00", textX, textY + this.rowSpacing * 3, 0);
        }

        PanelRenderer.icons.draw(5, textX - 8, textY + 5 + (this.rowSpacing << 2), 0, 3, graphics);
        Fonts.plainFont.drawString(graphics, BattleScene.defaultSlot.borderWidth + "", textX, textY + (this.rowSpacing << 2), 0);

        Monster monster;
        for (int index = 0; index < itemCount; ++index) {
            // Only slots 0 to 7 get a frame, so slots 8 and 9 show only an item or a fallback
            // icon.
            if (index < 8) {
                PanelRenderer.drawPanel(graphics, gridPositions[index][0] - 1, gridPositions[index][1] - 1, this.anchorX - 2, this.anchorX - 2, (byte) 0, 3);
            }

            if ((monster = (Monster) BattleScene.defaultSlot.monsters.get(String.valueOf(index))) != null) {
                monster.draw(graphics, gridPositions[index][0] + this.anchorX / 2 - 1, gridPositions[index][1] + this.anchorX / 2 - 1, this.anchorX - 3);
                monster.drawWithBadge(graphics, gridPositions[index][0] + this.anchorX / 2 - 1, gridPositions[index][1] + this.anchorX / 2 - 1, this.anchorX);
            } else if (PanelRenderer.iconTwentyTwo != null) {
                PanelRenderer.iconTwentyTwo.draw(index, gridPositions[index][0] + this.anchorX / 2 - 1, gridPositions[index][1] + this.anchorX / 2 - 1, 0, 3, graphics);
            }

            // The selection outline is two nested white rectangles, drawn only while
            // Link.isLevelOne() holds.
            if (this.selection == index && Link.isLevelOne()) {
                graphics.setColor(-1);
                graphics.drawRect(gridPositions[index][0], gridPositions[index][1], this.anchorX - 4, this.anchorX - 4);
                graphics.drawRect(gridPositions[index][0] + 1, gridPositions[index][1] + 1, this.anchorX - 6, this.anchorX - 6);
            }
        }

        // The character preview is anchored at three fifths of the width, a quarter of its
        // half-height below the middle third.
        graphics.drawSprite(Sprite3.globalStore, this.contentX + this.innerWidth / 5 * 3 + 1 - shift, this.contentY + this.rowHeight2 + BattleScene.defaultSlot.halfHeight / 4, 3);
        BattleScene.defaultSlot.drawBody(graphics, this.contentX + this.innerWidth / 5 * 3 - shift, this.contentY + this.rowHeight2 + BattleScene.defaultSlot.halfHeight / 4);
        PanelRenderer.drawPanel(graphics, this.contentX, this.contentY + (this.rowHeight2 << 1), this.innerWidth, this.rowHeight2 - this.padding, (byte) 0, 4);
        if (GameBootstrap.compactLayout) {
            // compact layout alternates between stat names and values
            for (int index = 0; index < AlertDispatcher.labels.length; ++index) {
                // Names show for the first 20 steps of every 60 and values for the other 40.
                // Example: with columnCount 3, label 4 sits in column 1, row 1.
                if (GameBootstrap.columnCount % 60 < 20) {
                    Fonts.plainFont.drawString(graphics, GameStrings.statKeys[index], this.labelX + index / this.columnCount * this.innerWidth / this.rowCount, this.labelY + index % this.columnCount * this.cellSpacing, 0);
                } else {
                    Fonts.plainFont.drawString(graphics, AlertDispatcher.labels[index] + "", this.labelX + index / this.columnCount * this.innerWidth / this.rowCount, this.labelY + index % this.columnCount * this.cellSpacing, 0);
                }
            }
        } else if (this.columnCount == 2) {
            // Exactly two labels per column switches compactLayout on for good, so later frames
            // take the branch above.
            GameBootstrap.compactLayout = true;

            for (int index = 0; index < AlertDispatcher.labels.length; ++index) {
                if (GameBootstrap.columnCount % 60 < 20) {
                    Fonts.plainFont.drawString(graphics, GameStrings.statKeys[index], this.labelX + index / this.columnCount * this.innerWidth / this.rowCount, this.labelY + index % this.columnCount * this.cellSpacing, 0);
                } else {
                    Fonts.plainFont.drawString(graphics, AlertDispatcher.labels[index] + "", this.labelX + index / this.columnCount * this.innerWidth / this.rowCount, this.labelY + index % this.columnCount * this.cellSpacing, 0);
                }
            }
        } else {
            for (int index = 0; index < AlertDispatcher.labels.length; ++index) {
                Fonts.labelFont.drawString(graphics, GameStrings.statKeys[index], this.labelX + index / this.columnCount * this.innerWidth / this.rowCount, this.labelY + index % this.columnCount * this.cellSpacing, 0);
                // Full layout shows each name in labelFont with its value 25 pixels to the right.
                Fonts.plainFont.drawString(graphics, AlertDispatcher.labels[index] + "", this.labelX + index / this.columnCount * this.innerWidth / this.rowCount + 25, this.labelY + index % this.columnCount * this.cellSpacing, 0);
            }
        }

        GameBootstrap.drawOverlay(graphics);
        // The detail popup and the inherited draw appear only when no menu queue is busy, no
        // widget is active and a slot is selected.
        if (Link.isLevelOne() && !GameBootstrap.leftQueue.busy && GameBootstrap.activeWidget == null && this.selection >= 0) {
            if (this.isIdle && this.selectedItem != null) {
                drawMonster(graphics, this.selectedItem, null, this.popupX, this.popupY, false, BattleScene.defaultSlot, 0);
            }

            super.draw(graphics);
        }
    }

    public final void tick() {
        // The inherited tick only runs while a slot holds an item.
        if (this.selectedItem != null) {
            super.tick();
        }

        // Shares one 120-step phase with draw, derived from the global counter.
        ChatPanel2.tickPhase = GameBootstrap.columnCount % 120;
        ChatPanel2.tabAll.update();
        ChatPanel2.tabChat.update();
        ChatPanel2.tabFriends.update();
        ChatPanel2.tabClan.update();
    }

    /**
     * Keys 0 and 2 move within a row and keys 1 and 3 move two slots up or down. Slots 8 and 9
     * then lead left and right to 6 and 7.
     */
    public final void handleKeys() {
        boolean moved = false;
        int previousSelection = this.selection;
        if (GameBootstrap.isKeyDown(0)) {
            if (this.selection == 8) {
                this.selection = 6;
            } else if (this.selection % this.stepSize == 0) {
                Link.setScreenValue((byte) 0);
            } else {
                --this.selection;
            }

            GameBootstrap.consumeKey(0);
            moved = true;
        } else if (GameBootstrap.isKeyDown(2)) {
            if (this.selection == 9) {
                this.selection = 7;
            } else {
                // From a right-column slot this moves to the left slot of the next row, for
                // example 3 to 4.
                ++this.selection;
            }

            GameBootstrap.consumeKey(2);
            moved = true;
        } else if (GameBootstrap.isKeyDown(1)) {
            if (this.selection >= this.stepSize) {
                this.selection -= this.stepSize;
            }

            GameBootstrap.consumeKey(1);
            moved = true;
        } else if (GameBootstrap.isKeyDown(3)) {
            // Example: from 6, key 3 reaches 8, but from 8 or 9 it does nothing because 8 is not
            // below 10 - 2.
            if (this.selection < itemCount - this.stepSize) {
                this.selection += this.stepSize;
            }

            GameBootstrap.consumeKey(3);
            moved = true;
        }

        if (moved) {
            this.isIdle = false;
            this.selection = PanelRenderer.clamp(this.selection, itemCount - 1, false);
            // slots 8 and 9 are only reachable when occupied
            if (this.selection == 8) {
                if (((Monster) BattleScene.defaultSlot.monsters.get("" + this.selection)) == null) {
                    if (((Monster) BattleScene.defaultSlot.monsters.get("9")) == null) {
                        this.selection = previousSelection;
                        return;
                    }

                    this.selection = 9;
                }
            } else if (this.selection == 9 && ((Monster) BattleScene.defaultSlot.monsters.get("" + this.selection)) == null) {
                if (((Monster) BattleScene.defaultSlot.monsters.get("8")) == null) {
                    this.selection = previousSelection;
                    return;
                }

                this.selection = 8;
            }

            // Keeps selectedItem in step with any accepted move.
            this.selectedItem = (Monster) BattleScene.defaultSlot.monsters.get("" + this.selection);
        }

        super.handleKeys();
    }

    public final void handlePointer() {
        // Each hit box starts 2 pixels up and left of the slot and is anchorX square.
        if (GameBootstrap.hitTest(this.contentX, this.contentY, this.innerWidth, this.innerHeight)) {
            for (int index = 0; index < itemCount; ++index) {
                if (GameBootstrap.hitTest(gridPositions[index][0] - 2, gridPositions[index][1] - 2, this.anchorX, this.anchorX)) {
                    // Taps on empty extra slots are consumed but change nothing.
                    if ((index == 8 || index == 9) && ((Monster) BattleScene.defaultSlot.monsters.get(index + "")) == null) {
                        GameBootstrap.dragIdle = false;
                        break;
                    }

                    // A first tap selects the slot and sets the left soft key as the active
                    // button; a second tap on the same slot presses that key.
                    if (index != this.selection) {
                        this.selection = index;
                        this.selectedItem = (Monster) BattleScene.defaultSlot.monsters.get("" + this.selection);
                        this.rightButton = this.leftSoftKey;
                        this.cornerSprite = this.rightButton;
                        this.isIdle = false;
                    } else {
                        this.leftSoftKey.press();
                    }

                    GameBootstrap.dragIdle = false;
                    break;
                }
            }
        }

        super.handlePointer();
    }

    /**
     * Positions the item detail popup. Screens 400 or more wide put it at a fixed x past the
     * panel, level with the slot; narrower ones put it below the slot, right of left-column cells
     * or left of right-column cells. Narrow screens read selectedItem.maxHeight, so they need
     * selectedItem set.
     */
    public final void onIdle() {
        if (RenderCanvas.screenWidth >= 400) {
            this.placePopup(this.selectedItem, this.contentX + ChatPanel2.panelWidth, gridPositions[this.selection][1] + 1);
        } else if (this.selection % 2 == 0) {
            this.placePopup(this.selectedItem, gridPositions[this.selection][0] + this.anchorX + this.selectedItem.maxHeight / 2 + 2, gridPositions[this.selection][1] + this.anchorX);
        } else {
            this.placePopup(this.selectedItem, gridPositions[this.selection][0] - this.selectedItem.maxHeight / 2 - 6, gridPositions[this.selection][1] + this.anchorX);
        }
    }

    /**
     * Runs on hide: if the selected slot now holds a different item than selectedItem, switches to
     * it and clears isIdle.
     */
    public final void onHide() {
        Monster current;
        if ((current = (Monster) BattleScene.defaultSlot.monsters.get(selection + "")) != null && this.selectedItem != null && current != this.selectedItem) {
            this.selectedItem = current;
            this.isIdle = false;
        }
    }
}
