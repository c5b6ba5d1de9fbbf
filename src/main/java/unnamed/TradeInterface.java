/*
 * Runs a trade screen that shows a scrolling inventory grid next to two rows of four offer slots,
 * one row for `leftPanel` and one for `rightPanel`. `layoutButtons` computes the geometry and
 * creates the buttons. `onAction` turns each button index into a `PacketWriter.writeVariant` call,
 * and some indices first open a `PopupMenu` prompt. Key and pointer input change `hoverIndex` (0
 * for the grid, 1 for the offer slots) and `selectedIndex`. `ensureVisible` then runs
 * `updateSelection` and `setButtons`, so the target item and the visible buttons follow the
 * cursor. The two panels share `pendingAction` and `errorMessage` state: `pendingAction` chooses
 * the button set and the frame colours, and `tick` turns a pending `errorMessage` into a speech
 * bubble.
 */
package unnamed;

public final class TradeInterface extends ActionPanel2 {
    private int[][] slotPositions;
    public Sprite3 leftPanel;
    public Sprite3 rightPanel;
    private Button3 rightButton4;
    private Button3 leftButton4;
    private Button3 rollButton;
    private Button3 upButton;
    private Button3 statusLabel;
    private Button3 closeButton;
    /**
     * Holds the popup used for quantity, deposit and chat prompts. After each confirm it is
     * replaced with a fresh instance, so the next prompt does not reuse old text.
     */
    private PopupMenu menuView;
    /**
     * Top-left corner of the offer area, which sits to the right of the inventory columns. It is
     * set in `layoutButtons`, and every slot, label and frame position is measured from it.
     */
    private int originX2;
    private int originY2;
    public static TradeInterface instance4;

    public TradeInterface() {
        super((byte) 6, 1);
    }

    /**
     * Must run before drawing or input, because it builds `slotPositions`, `anchorPoints`, the
     * scroll owner and every button that later methods use.
     */
    public final void layoutButtons(byte b, int i) {
        // Eight cells must fit within the width minus a 30-pixel margin. For example, width 200
        // and `cellSize` 30 give 240 > 170, so `cellSize` becomes 170 / 8 = 21.
        if (this.cellSize * 8 > this.width - 30) {
            this.cellSize = (this.width - 30) / (8);
        }
        // Trims the grid width to a whole number of cells. With `width2` 100 and `cellSize` 21 it
        // drops 16 pixels to 84.
        this.width2 -= this.width2 % this.cellSize;
        // Centres the four-slot row, (`cellSize` + 2) × 2 on each side of the gap's midpoint, then
        // shifts it 5 pixels right. With `width` 200, `width2` 84 and `cellSize` 21 this gives
        // `originX` + 84 + 58 − 46 + 5 = `originX` + 101.
        this.originX2 = this.originX + this.width2 + (this.width - this.width2) / 2 - ((this.cellSize + 2) << 1) + 5;
        this.originY2 = this.posY;
        int slotCount = 4;
        // Text anchors used by drawProgressBar: [0] is the left name, [1] the left amount, [2] the right
        // name and [3] the right amount.
        this.slotPositions = new int[4][2];
        this.slotPositions[0][0] = this.originX2;
        this.slotPositions[0][1] = this.originY2;
        this.slotPositions[1][0] = this.originX2;
        // The left amount sits one pixel below the left slot row, which spans `originY2` + 15 to
        // `originY2` + 15 + `cellSize`. The right name sits 12 pixels lower, and the right amount
        // goes below the second row.
        this.slotPositions[1][1] = this.originY2 + 18 + this.cellSize + 1;
        this.slotPositions[2][0] = this.originX2;
        this.slotPositions[2][1] = this.originY2 + 18 + this.cellSize + 13;
        this.slotPositions[3][0] = this.originX2;
        this.slotPositions[3][1] = this.originY2 + 18 + this.cellSize + 15 + this.cellSize + 18;
        slotCount = 8;
        this.anchorPoints = new int[8][2];

        // Indices 0-3 are the left offer row and 4-7 the right offer row. Rows start 15 below
        // originY2 and sit 30 + cellSize apart. drawProgressBar, draw2, handlePointer and refreshTarget all assume this
        // layout.
        for (int slotIndex = 0; slotIndex < this.anchorPoints.length; ++slotIndex) {
            this.anchorPoints[slotIndex][0] = this.originX2 + slotIndex % 4 * (this.cellSize + 2);
            this.anchorPoints[slotIndex][1] = this.originY2 + 15 + slotIndex / 4 * (30 + this.cellSize);
        }

        // Column count is derived from the already trimmed grid width, so 84 / 21 gives exactly 4
        // columns.
        this.columnCount = this.width2 / this.cellSize;
        // Scrollable range is the number of rows needed for `heightLimit` items, rounded up, times
        // `cellSize`, minus the visible height. For example, `heightLimit` 10 with 4 columns gives
        // (9 / 4 + 1) = 3 rows, so 63 − `height`.
        int contentHeight = ((AlertDispatcher.heightLimit - 1) / this.columnCount + 1) * this.cellSize - this.height;
        this.owner = new ScrollDynamics(this.posX, this.posY, this.width2, this.height, contentHeight, true);
        this.leftPanel = new Sprite3();
        this.leftPanel.label2 = BattleScene.defaultSlot.label2;
        // Long names are cut to the first 8 characters plus "...". A 13-character name therefore
        // becomes 11 characters, which keeps it clear of the status button placed after its
        // measured width.
        if (this.leftPanel.label2.length() > 12) {
            this.leftPanel.label2 = new StringBuffer(String.valueOf(BattleScene.defaultSlot.label2.substring(0,
                    8))).append("...").toString();
        }

        this.rightPanel = new Sprite3();
        this.menuView = new PopupMenu();
        // The int passed to each Button3 is the index onAction receives when that button
        // fires.
        this.listener = new Button3(GameStrings.putInLabel, 0, this);
        this.rightButton4 = new Button3(GameStrings.lockLabel, 1, this);
        this.leftButton4 = new Button3(GameStrings.depositLabel, 2, this);
        this.upButton = new Button3(GameStrings.tradeLabel, 4, this);
        this.rollButton = new Button3(GameStrings.destroyLabel, 5, this);
        this.statusLabel = new Button3(GameStrings.chatTabLabel, 6, this);
        this.closeButton = new Button3(GameStrings.menuLabel, 8, this);
        // Index −1 routes this close button to the last case of `onAction`, which leaves the
        // screen and sends subtype 5.
        this.headerButton = new Button3(GameStrings.closeLabel, -1, this);
        // Only touch mode places buttons on screen. The status button sits 13 pixels past the
        // measured width of the left name.
        if (GameBootstrap.pointerEnabled) {
            this.headerButton.setBounds(this.originX + this.width - 15, this.originY - 15 + 10 + 8,
                    ChatPanel2.smallFont, "");
            // The lock, deposit, destroy and trade buttons share one y position just above `gapX`.
            // Only their x offsets from the gap's midpoint differ, so at most one pair is meant to
            // be in `canvas` at a time.
            this.rightButton4.setBounds(this.originX + this.width2 + (this.width - this.width2) / 2 - 4 + Button3.DEFAULT_WIDTH / 2 + 7,
                    this.originY + this.gapX - Button3.DEFAULT_HEIGHT / 2 - 5, null, this.rightButton4.label);
            this.leftButton4.setBounds(this.originX + this.width2 + (this.width - this.width2) / 2 - Button3.DEFAULT_WIDTH / 2 + 4 + 7,
                    this.originY + this.gapX - Button3.DEFAULT_HEIGHT / 2 - 5, null, this.leftButton4.label);
            this.canvas.add(this.rightButton4);
            this.canvas.add(this.leftButton4);
            this.rollButton.setBounds(this.originX + this.width2 + (this.width - this.width2) / 2 + Button3.DEFAULT_WIDTH / 2 - 4,
                    this.originY + this.gapX - Button3.DEFAULT_HEIGHT / 2 - 5, null, this.rollButton.label);
            this.upButton.setBounds(this.originX + this.width2 + (this.width - this.width2) / 2 - Button3.DEFAULT_WIDTH / 2 + 4 + 5,
                    this.originY + this.gapX - Button3.DEFAULT_HEIGHT / 2 - 5, null, this.upButton.label);
            int labelWidth = Fonts.defaultFont.measure(this.leftPanel.label2);
            Button3 statusButton = this.statusLabel;
            int labelX = this.originX2 + labelWidth + 13;
            int labelY = this.originY2 + 4;
            Sprite icon = HudRenderer.iconSprites[1];
            String emptyLabel = "";
            statusButton.setBounds(labelX, labelY, new TileGrid(icon, icon.width, icon
                    .height / 2), emptyLabel);
            this.canvas.add(this.statusLabel);
            // Sets level 1 on everything just added to `canvas`. `setButtons`, `refreshButtons`
            // and `refreshItems` repeat this after rebuilding the list.
            this.resetLevels();
        }

        // Sized to the eight offer slots, matching `anchorPoints`.
        ActionPanel2.units = new Monster[this.anchorPoints.length];
        this.label = GameStrings.tradeLabel;
        // Without a pointer, the close and put-in buttons become soft keys instead.
        if (!GameBootstrap.pointerEnabled) {
            this.centerSprite = this.headerButton;
            this.leftButton = this.listener;
        }

        this.bottomSprite = this.listener;
        this.cornerSprite = this.closeButton;
        this.rightSide = this.headerButton;
    }

    /**
     * Casts every `canvas` entry to `Button3`, so `canvas` must hold only buttons when this runs.
     */
    private void resetLevels() {
        for (int i = 0; i < this.canvas.size(); ++i) {
            Button3 c = (Button3) this.canvas.get(i);
            c.level = 1;
        }
    }

    /**
     * Dispatches on the index given to each `Button3` at creation. `option` is read only by case
     * 3, where it says which prompt was confirmed.
     */
    public final void onAction(int index, int option) {
        switch (index) {
        case 0:
            if (this.target != null) {
                // An item that is not kind 3 and not yet in the left offer gets a quantity prompt.
                // Its confirm button is built for index 3 with 1 as the value case 3 reads from
                // `option`. Otherwise one unit is sent at once.
                if (this.target.kind != 3 && !this.containsMonster(this.target)) {
                    this.menuView.show(GameStrings.tradeQuantityPrompt, new Button3(GameStrings.confirmLabel, 3, 1, this), true, GameStrings.itemWord);
                    GameBootstrap.activeWidget = this.menuView;
                } else {
                    PacketWriter.getInstance().writeVariant((byte) 1, this.target.dexNumber, this.target.kind, 1, "");
                }
            }
            break;
        case 1:
            PacketWriter.getInstance().writeVariant((byte) 3, (short) 0, (byte) 0, 1, "");
            break;
        case 2:
            this.menuView.show(GameStrings.transferAmountPrompt, new Button3(GameStrings.confirmLabel, 3, 0, this),
                    true, GameStrings.depositLabel);
            GameBootstrap.activeWidget = this.menuView;
            break;
        case 3:
            // Non-numeric or negative input becomes 0, so "abc" and "-5" both send 0, while "12"
            // sends 12.
            int count = 0;

            try {
                count = Integer.parseInt(this.menuView.window.getText());
                if (count < 0) {
                    count = 0;
                }
            } catch (Exception e) {
                count = 0;
            }

            // Option 0 is the deposit prompt from case 2, which sends `dexNumber` 0 with kind 6.
            // Option 1 is the quantity prompt from case 0, which sends the current target.
            if (option == 0) {
                PacketWriter.getInstance().writeVariant((byte) 1, (short) 0, (byte) 6, count, "");
            } else if (option == 1) {
                PacketWriter.getInstance().writeVariant((byte) 1, this.target.dexNumber, this.target.kind, count, "");
            }

            GameBootstrap.clearActiveWidget();
            this.menuView = new PopupMenu();
            break;
        case 4:
            PacketWriter.getInstance().writeVariant((byte) 4, (short) 0, (byte) 0, 1, "");
            break;
        case 5:
            // Sends subtype 5 and then leaves to the next screen, or runs the animator's `enter`
            // if there is none. Case −1 does the same two steps in the opposite order.
            PacketWriter.getInstance().writeVariant((byte) 5, (short) 0, (byte) 0, 1, "");
            if (this.next != null) {
                this.next.attach(this.next.next);
            } else {
                GameBootstrap.animator.enter();
            }
            break;
        case 6:
            this.menuView.show(GameStrings.enterContentLabel, new Button3(GameStrings.chatLabel, 7, this), false,
                    GameStrings.chatTabLabel);
            GameBootstrap.activeWidget = this.menuView;
            break;
        case 7:
            String text;
            // Empty input sends nothing but still closes the popup. Sent text is also kept in
            // errorMessage so that attachPanel shows it as a bubble over the left name on the next
            // tick.
            if ((text = this.menuView.window.getText()) != null && text.length() > 0) {
                PacketWriter.getInstance().writeVariant((byte) 2, (short) 0, (byte) 0, 1, text);
                this.leftPanel.errorMessage = text;
            }

            GameBootstrap.clearActiveWidget();
            this.menuView = new PopupMenu();
            break;
        case 8:
            ItemList menuEntry = new ItemList();
            // Gives the status button the chat label before the menu opens. `tick` clears that
            // label again in touch mode once `rightQueue` is no longer ready.
            this.statusLabel.label = GameStrings.chatTabLabel;
            menuEntry.add(this.statusLabel);
            // Which buttons are offered depends on leftPanel.pendingAction: 0 gives deposit and
            // lock, 1 gives trade and destroy, 2 gives destroy only. setButtons repeats the same
            // rule.
            if (this.leftPanel.pendingAction == 0) {
                menuEntry.add(this.leftButton4);
                menuEntry.add(this.rightButton4);
            } else if (this.leftPanel.pendingAction == 1) {
                menuEntry.add(this.upButton);
                menuEntry.add(this.rollButton);
            } else if (this.leftPanel.pendingAction == 2) {
                menuEntry.add(this.rollButton);
            }

            GameBootstrap.rightQueue.open(menuEntry, 2, GameStrings.functionLabel);
            break;
        case -1:
            if (this.next != null) {
                this.next.attach(this.next.next);
            } else {
                GameBootstrap.animator.enter();
            }

            PacketWriter.getInstance().writeVariant((byte) 5, (short) 0, (byte) 0, 1, "");
        }
    }

    /**
     * Draws the two names and two amounts at the `slotPositions` anchors. It then frames each
     * offer row by its panel's `pendingAction`: above 0 adds one frame, and 2 adds a second frame
     * one pixel larger.
     */
    public final void drawProgressBar(GraphicsPainter c) {
        Fonts.defaultFont.drawText(c, this.leftPanel.label2, this.slotPositions[0][0], this.slotPositions[0][1], 0);
        PanelRenderer.iconFifteen.draw(0, this.slotPositions[1][0] + PanelRenderer.iconFifteen.cellWidth / 2,
                this.slotPositions[1][1] + 5, 0, 3, c);
        Fonts.valueFont.drawText(c, PanelRenderer.formatNumber(this.leftPanel.sessionStart),
                this.slotPositions[1][0] + PanelRenderer.iconFifteen.cellWidth + 1, this.slotPositions[1][1], 0);
        Fonts.defaultFont.drawText(c, this.rightPanel.label2, this.slotPositions[2][0], this.slotPositions[2][1], 0);
        PanelRenderer.iconFifteen.draw(0, this.slotPositions[3][0] + PanelRenderer.iconFifteen.cellWidth / 2,
                this.slotPositions[3][1] + 5, 0, 3, c);
        Fonts.valueFont.drawText(c, PanelRenderer.formatNumber(this.rightPanel.sessionStart),
                this.slotPositions[3][0] + PanelRenderer.iconFifteen.cellWidth + 1, this.slotPositions[3][1], 0);
        if (this.leftPanel.pendingAction > 0) {
            c.setColor(-65536);
            // `cellSize` + 2 << 2 parses as (`cellSize` + 2) × 4, the width of four slots. With
            // `cellSize` 21 the frame is 92 + 4 = 96 pixels wide.
            c.drawRect(this.originX2 - 2, this.originY2 - 2 + 15, (this.cellSize + 2 << 2) + 4,
                    this.cellSize + 4);
        }

        if (this.leftPanel.pendingAction == 2) {
            c.setColor(-16776961);
            c.drawRect(this.originX2 - 3, this.originY2 - 3 + 15, (this.cellSize + 2 << 2) + 6,
                    this.cellSize + 6);
        }

        if (this.rightPanel.pendingAction > 0) {
            c.setColor(-65536);
            // 45 + `cellSize` is the second row's offset: the 15 from `layoutButtons` plus 30 +
            // `cellSize`.
            c.drawRect(this.originX2 - 2, this.originY2 - 2 + 45 + this.cellSize, (this.cellSize + 2 << 2) + 4,
                    this.cellSize + 4);
        }

        if (this.rightPanel.pendingAction == 2) {
            c.setColor(-16776961);
            c.drawRect(this.originX2 - 3, this.originY2 - 3 + 45 + this.cellSize, (this.cellSize + 2 << 2) + 6,
                    this.cellSize + 6);
        }

    }

    /**
     * Draws all eight empty slot backgrounds, then each panel's entries centred in their slot.
     * Left entries go to slots 0–3 and right entries to 4–7, so each side is assumed to hold at
     * most four entries.
     */
    public final void draw2(GraphicsPainter c) {
        int i;
        for (i = 0; i < this.anchorPoints.length; ++i) {
            PanelRenderer.drawPanel(c, this.anchorPoints[i][0], this.anchorPoints[i][1], this.cellSize,
                    this.cellSize, (byte) 1, 3);
        }

        for (i = 0; i < this.leftPanel.entries.size(); ++i) {
            Monster monster;
            // Kind 3 entries get an extra `draw` call under the normal `drawAt`.
            if ((monster = (Monster) this.leftPanel.entries.get(i)).kind == 3) {
                monster.draw(c, this.anchorPoints[i][0] + this.cellSize / 2, this.anchorPoints[i][1]
                                                                                                          + this.cellSize / 2, this.cellSize);
            }

            monster.drawAt(c, this.anchorPoints[i][0] + this.cellSize / 2, this.anchorPoints[i][1] + this.cellSize
                                                                                                                     / 2, this.cellSize);
        }

        for (i = 0; i < this.rightPanel.entries.size(); ++i) {
            Monster monster;
            if ((monster = (Monster) this.rightPanel.entries.get(i)).kind == 3) {
                monster.draw(c, this.anchorPoints[i + 4][0] + this.cellSize / 2, this.anchorPoints[i + 4][1]
                                                                                                                 + this.cellSize / 2, this.cellSize);
            }

            monster.drawAt(c, this.anchorPoints[i + 4][0] + this.cellSize / 2, this.anchorPoints[i + 4][1] + this
                    .cellSize / 2, this.cellSize);
        }

        // The selection outline is drawn here only while the cursor is on the offer slots. A
        // second, inner outline is added unless the compact layout is on.
        if (this.hoverIndex == 1) {
            for (i = 0; i < this.anchorPoints.length; ++i) {
                if (this.selectedIndex == i) {
                    c.setColor(-1);
                    c.drawRect(this.anchorPoints[i][0] + 1, this.anchorPoints[i][1] + 1, this.cellSize - 2,
                            this.cellSize - 2);
                    if (!GameBootstrap.compactLayout) {
                        c.drawRect(this.anchorPoints[i][0] + 2, this.anchorPoints[i][1] + 2, this.cellSize
                                - 4, this.cellSize - 4);
                    }
                }
            }
        }

    }

    public final void drawForeground(GraphicsPainter c) {
        if (this.leftPanel.messageLog != null) {
            this.leftPanel.messageLog.draw(c);
        }

        if (this.rightPanel.messageLog != null) {
            this.rightPanel.messageLog.draw(c);
        }

    }

    /**
     * Marks an inventory cell whose item is already in the left offer. On the first such call the
     * icon is only loaded, and drawing starts from the next call.
     */
    public final void drawCellLabel(GraphicsPainter c, int x, int y, Monster tile) {
        if (this.containsMonster(tile)) {
            if (PanelRenderer.styleTwelve == null) {
                PanelRenderer.styleTwelve = Sprite.load("/interface/icontrade2.png");
            } else {
                c.drawSprite(PanelRenderer.styleTwelve, x, y, 36);
            }
        }

    }

    /**
     * Turns any pending `errorMessage` into a bubble and advances both bubbles on every tick,
     * after the base class has done its own work.
     */
    public final void tick() {
        super.tick();
        this.attachPanel(this.leftPanel);
        this.attachPanel(this.rightPanel);
        if (GameBootstrap.pointerEnabled && !GameBootstrap.rightQueue.ready && this.statusLabel.label.length() > 0) {
            this.statusLabel.label = "";
        }

    }

    /**
     * Key 0 moves back and key 2 moves forward within a row, while keys 1 and 3 move a whole row.
     * In the grid a row is `columnCount` wide, and on the offer slots it is 4. Each key is
     * consumed, so one press moves once.
     */
    public final void handleKeys() {
        boolean moved = false;
        // hoverIndex 0: inventory grid, 1: trade offer slots
        if (this.hoverIndex == 0) {
            if (GameBootstrap.isKeyDown(0)) {
                // There is no lower bound here, because `ensureVisible` passes the index through
                // `PanelRenderer.clamp` against the last item.
                --this.selectedIndex;
                GameBootstrap.consumeKey(0);
                moved = true;
            } else if (GameBootstrap.isKeyDown(2)) {
                // Moving forward from the last column or the last item jumps to offer slot 0. With
                // 4 columns, index 3 gives 3 % 4 == 3, so the cursor switches to the offer slots.
                if (this.selectedIndex % this.columnCount == this.columnCount - 1
                        || this.selectedIndex >= this.background.size() - 1) {
                    this.hoverIndex = 1;
                    this.selectedIndex = 0;
                } else {
                    ++this.selectedIndex;
                }

                GameBootstrap.consumeKey(2);
                moved = true;
            } else if (GameBootstrap.isKeyDown(1)) {
                if (this.selectedIndex >= this.columnCount) {
                    this.selectedIndex -= this.columnCount;
                }

                GameBootstrap.consumeKey(1);
                moved = true;
            } else if (GameBootstrap.isKeyDown(3)) {
                if (this.selectedIndex < this.background.size() - this.columnCount) {
                    this.selectedIndex += this.columnCount;
                }

                GameBootstrap.consumeKey(3);
                moved = true;
            }
        } else if (this.hoverIndex == 1) {
            if (GameBootstrap.isKeyDown(0)) {
                // Moving back from the first slot of either row returns the cursor to grid item 0.
                if (this.selectedIndex % 4 == 0) {
                    this.hoverIndex = 0;
                    this.selectedIndex = 0;
                } else {
                    --this.selectedIndex;
                }

                GameBootstrap.consumeKey(0);
                moved = true;
            } else if (GameBootstrap.isKeyDown(2)) {
                // Inside a slot row, forward movement stops at the fourth slot and then counts as
                // no move, so `ensureVisible` is skipped.
                if (this.selectedIndex % 4 < 3) {
                    ++this.selectedIndex;
                    moved = true;
                }

                GameBootstrap.consumeKey(2);
            } else if (GameBootstrap.isKeyDown(1)) {
                if (this.selectedIndex >= 4) {
                    this.selectedIndex -= 4;
                }

                GameBootstrap.consumeKey(1);
                moved = true;
            } else if (GameBootstrap.isKeyDown(3)) {
                if (this.selectedIndex < 4) {
                    this.selectedIndex += 4;
                }

                GameBootstrap.consumeKey(3);
                moved = true;
            }
        }

        if (moved) {
            this.ensureVisible();
        }

        // The base handling runs after the local cursor moves, so it sees the updated selection.
        this.baseHandleKeys();
        this.pressFirstAvailable();
    }

    public final void handlePointer() {
        // A tap inside the inventory rectangle selects the grid. Otherwise the first offer
        // slot under the tap is selected.
        if (!GameBootstrap.isInside(this.posX, this.posY, this.width2, this.height)) {
            for (int i = 0; i < this.anchorPoints.length; ++i) {
                if (GameBootstrap.isDragIdleIn(this.anchorPoints[i][0], this.anchorPoints[i][1], this.cellSize,
                        this.cellSize)) {
                    this.hoverIndex = 1;
                    this.selectedIndex = i;
                    this.ensureVisible();
                    break;
                }
            }
        } else if (GameBootstrap.dragIdle && this.hoverIndex != 0) {
            // from an offer slot: the tapped cell is picked, not pressed as the slot's index
            this.hoverIndex = 0;
            // −1 leaves no grid item chosen until the base pointer handling picks the tapped cell.
            this.selectedIndex = -1;
        }

        super.handlePointer();
    }

    /**
     * Clears `finished`, keeps the grid index in range and scrolls the grid in key mode, then
     * rebuilds the target and buttons for any non-negative selection.
     */
    public final void ensureVisible() {
        this.finished = false;
        if (this.hoverIndex == 0) {
            this.selectedIndex = PanelRenderer.clamp(this.selectedIndex, this.background.size()
                    - 1, false);
            if (!GameBootstrap.pointerEnabled) {
                // Scrolls so the selected row's bottom edge sits half of `gapX` above the view's
                // end. Index 9 with 4 columns, `cellSize` 21 and `gapX` 40 gives (2 + 1) × 21 − 20
                // = 43.
                this.owner.scrollTo((this.selectedIndex / this.columnCount + 1) * this.cellSize - this.gapX / 2);
            }
        }

        if (this.selectedIndex >= 0) {
            this.setButtons(this.updateSelection());
        }

    }

    public final ItemList updateSelection() {
        ItemList menu = null;
        Monster monster;
        if (this.hoverIndex == 0) {
            // An empty grid cell keeps the previous target rather than clearing it.
            if ((monster = (Monster) this.background.get(this.selectedIndex)) != null) {
                this.target = monster;
            }

            if (this.target != null) {
                this.listener.label = GameStrings.putInLabel;
                // The same button reads "take out" when the item is already offered, and
                // `onAction` case 0 then sends one unit directly.
                if (this.containsMonster(this.target)) {
                    this.listener.label = GameStrings.takeOutLabel;
                }

                menu = Monster.tradeItems();
            }
        } else if (this.hoverIndex == 1) {
            // On the offer slots, target is cleared first and set only when the slot index is
            // within that panel's entries. This path returns null, so `setButtons` shows only the
            // fixed buttons.
            this.target = null;
            if (this.selectedIndex < 4) {
                if (this.selectedIndex < this.leftPanel.entries.size() && (monster = (Monster) this.leftPanel.entries.get(this
                        .selectedIndex)) != null) {
                    this.target = monster;
                }
            } else if (this.selectedIndex < 8 && this.selectedIndex - 4 < this.rightPanel.entries.size() && (monster = (Monster) this.rightPanel.entries
                    .get(this.selectedIndex - 4)) != null) {
                this.target = monster;
            }
        }

        return menu;
    }

    /**
     * In touch mode the given list becomes `canvas`, and its first two buttons are placed at
     * positions 1 and 2. In key mode its first two entries become the soft keys. Either way the
     * fixed buttons follow, chosen by `leftPanel.pendingAction`.
     */
    public final void setButtons(ItemList canvas) {
        this.leftButton = null;
        this.rightButton = null;
        // The old list is emptied before being replaced. In touch mode the passed list itself
        // becomes the canvas and is appended to below.
        this.canvas.clear();
        if (canvas != null) {
            int i;
            if (GameBootstrap.pointerEnabled) {
                this.canvas = canvas;

                for (i = 0; i < this.canvas.size(); ++i) {
                    Button3 button = (Button3) this.canvas.get(i);
                    if (i == 0) {
                        button = PanelRenderer.placeButton(button, 1);
                    }

                    if (i == 1) {
                        PanelRenderer.placeButton(button, 2);
                    }
                }
            } else {
                for (i = 0; i < canvas.size(); ++i) {
                    Button3 button = (Button3) canvas.get(i);
                    if (i == 0) {
                        this.rightButton = button;
                    }

                    if (i == 1) {
                        this.leftButton = button;
                    }
                }
            }
        }

        if (GameBootstrap.pointerEnabled) {
            this.canvas.add(this.headerButton);
            this.canvas.add(this.statusLabel);
            if (this.leftPanel.pendingAction == 0) {
                this.canvas.add(this.rightButton4);
                this.canvas.add(this.leftButton4);
            } else if (this.leftPanel.pendingAction == 1) {
                this.canvas.add(this.upButton);
                this.canvas.add(this.rollButton);
            } else if (this.leftPanel.pendingAction == 2) {
                this.canvas.add(this.rollButton);
            }
        } else {
            // In key mode the close button stays in the centre, and the left soft key ends as the
            // function-menu button from case 8.
            this.centerSprite = this.headerButton;
            this.leftButton = this.closeButton;
        }

        this.resetLevels();
    }

    /**
     * Always answers false, whatever `dexNumber` and kind are passed.
     */
    public final boolean isSameKind(short i, byte b) {
        return false;
    }

    /**
     * Clears `finished` and re-runs the selection update, so buttons and target follow the current
     * cursor.
     */
    public final void refresh() {
        this.finished = false;
        this.ensureVisible();
    }

    public final void closeWindow() {
    }

    /**
     * Matches on `dexNumber` and kind together, and only searches the left offer.
     */
    private boolean containsMonster(Monster identity) {
        for (int i = 0; i < this.leftPanel.entries.size(); ++i) {
            Monster c;
            if ((c = (Monster) this.leftPanel.entries.get(i)).dexNumber == identity.dexNumber
                    && c.kind == identity.kind) {
                return true;
            }
        }

        return false;
    }

    public final void refreshButtons() {
        int i;
        Button3 button;
        // Removes every button except the close button. Stepping `i` back after each removal keeps
        // the next element from being skipped.
        for (i = 0; i < this.canvas.size(); ++i) {
            if ((button = (Button3) this.canvas.get(i)) != this.headerButton) {
                this.canvas.remove(button);
                --i;
            }
        }

        // Offers trade and destroy, the same pair `setButtons` adds when `pendingAction` is 1.
        this.canvas.add(this.upButton);
        this.canvas.add(this.rollButton);
        if (GameBootstrap.pointerEnabled) {
            this.canvas.add(this.statusLabel);
        }

        this.resetLevels();
    }

    public final void refreshItems() {
        int i;
        Button3 button;
        for (i = 0; i < this.canvas.size(); ++i) {
            if ((button = (Button3) this.canvas.get(i)) != this.headerButton) {
                this.canvas.remove(button);
                --i;
            }
        }

        // Leaves destroy as the only action and moves it to start at the gap's midpoint, since no
        // partner button shares the row.
        this.rollButton.setBounds(this.originX + this.width2 + (this.width - this.width2) / 2,
                this.originY + this.gapX - Button3.DEFAULT_HEIGHT / 2 - 5, null, this.rollButton.label);
        this.canvas.add(this.rollButton);
        if (GameBootstrap.pointerEnabled) {
            this.canvas.add(this.statusLabel);
        }

        this.resetLevels();
    }

    /**
     * Moves a panel's pending `errorMessage` into its `ChunkBuffer`, creating the buffer on first
     * use. The message is cleared afterwards, so each one is shown once.
     */
    private void attachPanel(Sprite3 canvas3) {
        if (canvas3.errorMessage != null) {
            String message = canvas3.errorMessage;
            Sprite3 panel = canvas3;
            String text = message;
            TradeInterface list = this;
            if (panel.messageLog == null) {
                panel.messageLog = new ChunkBuffer();
            }

            panel.messageLog.setText(text, true);
            if (panel == list.leftPanel) {
                // The centre is offset by half the bubble width, which puts the bubble's left edge
                // on `originX2`, 5 pixels above that panel's name line.
                panel.messageLog.setCenter(list.originX2 + panel.messageLog.width / 2,
                        list.slotPositions[0][1] - 5);
            } else {
                panel.messageLog.setCenter(list.originX2 + panel.messageLog.width / 2,
                        list.slotPositions[2][1] - 5);
            }

            canvas3.errorMessage = null;
        }

        // An emptied log is dropped so that drawForeground skips it.
        if (canvas3.messageLog != null && canvas3.messageLog.tick()) {
            canvas3.messageLog = null;
        }

    }

    /**
     * Shows the target's details beside the selection. In grid mode it sits just below the
     * selected row, allowing for scroll. In slot mode it uses the same row formula as
     * `anchorPoints` and is right-aligned to the grid edge by the target's width, so a target must
     * be set.
     */
    public final void refreshTarget() {
        if (this.hoverIndex == 0) {
            this.drawMonsterAt(this.target, this.posX, this.posY + (this.selectedIndex / this.columnCount + 1)
                    * this.cellSize - this.owner.displayPosition + 4);
        } else if (this.hoverIndex == 1) {
            this.drawMonsterAt(this.target, this.posX + this.width2 - this.target.width, this.posY + 15
                    + this.selectedIndex / 4 * (30 + this.cellSize) - this.owner.displayPosition + 4);
        }

    }

    /**
     * Overlays a marker on a cell whose item has a non-zero direction.
     */
    public final void drawMonsterCell(GraphicsPainter c, Monster monster, int x, int y) {
        if (monster.direction != 0) {
            c.drawRegion(PanelRenderer.styleFour, 0, 0, this.cellSize, this.cellSize, 0, x, y, 3);
        }

    }
}
