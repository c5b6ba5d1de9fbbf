package unnamed;

/**
 * Slot selection screen showing two slots with a selection cursor.
 *
 * Handles transitions between its display states via mode switching.
 */
public final class SlotSelectScreen extends Link {

    // Singleton instance
    public static SlotSelectScreen instance;

    // Screen title text drawn at the bottom bar; updated per mode
    private String title = "";

    // Widget list; holds active buttons for the current mode
    private ItemList buttons = new ItemList();

    // Entry drawn as the icon in the panel header
    private ChatEntry icon;

    // Layout fields
    private int originX;
    private int originY;
    private int width;
    private int height;

    // Icon frame size in pixels
    private int iconSize = 56;

    // Which slot the cursor is on (0 = top, 1 = bottom); -1 = none
    private int selectedIndex = -1;

    // Current operating mode; determines which buttons are wired up
    private int mode;

    // Button with action -1
    private Button3 leftArrow;

    // Button with action 1
    private Button3 rightArrow;

    // Button with action 2; wired up in mode 1
    private Button3 startButton;

    // Button with action 3; offered when an occupied slot is selected
    private Button3 confirmButton;

    // Fixed X/Y offsets for the two slot panels relative to the origin
    private int[][] slotOffsets = {{190, 60}, {190, 125}};

    /**
     * Builds the screen layout, positions buttons, and creates the icon entry.
     */
    public SlotSelectScreen() {
        this.width = 240;
        this.height = 215;
        this.originX = RenderCanvas.halfWidth - this.width / 2;
        this.originY = RenderCanvas.halfHeight - this.height / 2;
        if (!GameBootstrap.pointerEnabled) {
            // Without a pointer, the panel is raised 18px.
            this.originY -= 18;
        }
        this.icon = new ChatEntry(BattleScene.defaultSlot.kind);
        this.icon.name = BattleScene.defaultSlot.label2;
        this.icon.owner = BattleScene.defaultSlot;

        this.leftArrow = new Button3(GameStrings.closeLabel, -1, this);
        this.rightArrow = new Button3(GameStrings.searchLabel, 1, this);
        this.startButton = new Button3(GameStrings.cancelSearchLabel, 2, this);
        this.confirmButton = new Button3(GameStrings.openLabel, 3, this);

        if (GameBootstrap.pointerEnabled) {
            // Both buttons share one position; setMode only ever lists one of them at a time.
            this.rightArrow.place(this.originX + 190, this.originY + 169, null, this.rightArrow.label);
            this.startButton.place(this.originX + 190, this.originY + 169, null, this.startButton.label);
            this.leftArrow.place(this.originX + this.width - 13, this.originY + 13, ChatPanel2.smallFont, "");
            // Touch layout returns here, so the confirm button is never registered and
            // selectedIndex stays -1 until a down press.
            return;
        }

        PanelRenderer.placeButton(this.rightArrow, 0);
        PanelRenderer.placeButton(this.startButton, 0);
        PanelRenderer.placeButton(this.leftArrow, 2);
        PanelRenderer.placeButton(this.confirmButton, 1);
        // The pointer layout starts with the top slot selected.
        this.selectedIndex = 0;
    }

    private static final int MODE_IDLE = 0;
    private static final int MODE_SEARCH = 1;
    private static final int MODE_SEARCHING = 2;
    private static final int MODE_CANCEL_SEARCH = 3;

    /**
     * Forwards a positive {@code dt} to the right-arrow button.
     *
     * @param dt elapsed frames
     */
    public final void advanceRightArrow(int dt) {
        if (dt > 0 && this.rightArrow != null) {
            this.rightArrow.setCount(dt);
        }
    }

    /**
     * Switches the screen to a new mode and re-wires the buttons accordingly.
     *
     * @param newMode one of the MODE_ constants
     */
    public final void setMode(byte newMode) {
        // Clearing first keeps the previous mode's buttons from being drawn or handled; mode 2
        // leaves the list empty.
        this.buttons.clear();
        this.mode = newMode;
        if (newMode == MODE_IDLE) {
            // Only idle mode sets the animator.
            instance.attach(GameBootstrap.animator);
            instance.title = GameStrings.searchWhenReadyLabel;
            this.buttons.add(this.rightArrow);
            this.buttons.add(this.leftArrow);
            cornerSprite = this.rightArrow;
            rightSide = this.leftArrow;
            rightButton = this.rightArrow;
            centerSprite = this.leftArrow;
            // A zero cooldown also makes tick() clear hovered, so the search button is usable at
            // once on return.
            this.rightArrow.cooldown = 0;
            this.rightArrow.hovered = false;
            return;
        }
        if (newMode == MODE_SEARCH) {
            instance.title = GameStrings.searchingForOpponentMessage;
            this.buttons.add(this.startButton);
            this.buttons.add(this.leftArrow);
            cornerSprite = this.startButton;
            rightSide = this.leftArrow;
            rightButton = this.startButton;
            centerSprite = this.leftArrow;
            return;
        }
        if (newMode == MODE_SEARCHING) {
            instance.title = GameStrings.inMatchWaitMessage;
            // No soft-key slots are bound while waiting in a match, so no button can be triggered.
            cornerSprite = null;
            rightSide = null;
            rightButton = null;
            centerSprite = null;
            return;
        }
        if (newMode == MODE_CANCEL_SEARCH) {
            instance.title = GameStrings.searchWhenReadyLabel;
            this.buttons.add(this.rightArrow);
            this.buttons.add(this.leftArrow);
            cornerSprite = this.rightArrow;
            rightSide = this.leftArrow;
            rightButton = this.rightArrow;
            centerSprite = this.leftArrow;
            this.rightArrow.cooldown = 0;
            this.rightArrow.hovered = false;
        }
    }

    /**
     * Handles button activation; dispatches slot-specific logic for the confirm button.
     */
    public final void onAction(int a, int b) {
        switch (a) {
            case -1:
                PacketWriter.getInstance().writeByteTwo((byte) -1);
                GameBootstrap.openListScreen(GameStrings.pleaseWaitMessage, true);
                break;
            case 1:
                PacketWriter.getInstance().writeByteTwo((byte) MODE_SEARCH);
                break;
            case 2:
                PacketWriter.getInstance().writeByteTwo((byte) MODE_CANCEL_SEARCH);
                break;
            case 3:
                // Confirm acts only on an occupied slot, and needs selectedIndex to be 0 or 1.
                if (AlertDispatcher.widgets[this.selectedIndex] != null) {
                    PacketWriter.getInstance().writeShortC(AlertDispatcher.widgets[this.selectedIndex].dexNumber);
                }
                break;
        }
        // The base handler runs after every action, including unmatched ones.
        super.onAction(a, b);
    }

    /**
     * Renders the overlay panel, slot panels (with selection highlight), and buttons.
     */
    public final void paint(GraphicsPainter g) {
        // The screen underneath is painted first so this panel draws over it.
        if (next != null) {
            next.paint(g);
        }
        GameBootstrap.drawOverlay(g);
        if (!GameBootstrap.compactLayout) {
            PanelRenderer.drawPanel(g, this.originX, this.originY, this.width, this.height);
        }
        if (GameBootstrap.enabled) {
            // When enabled, the frame is drawn six pixels wider.
            PanelRenderer.drawPanelFrameLevel(g, this.originX + 22, this.originY + 30, PanelRenderer.cellWidth + 6, PanelRenderer.cellHeight, 3);
        } else {
            PanelRenderer.drawPanelFrameLevel(g, this.originX + 22, this.originY + 30, PanelRenderer.cellWidth, PanelRenderer.cellHeight, 3);
        }
        this.icon.owner.drawSlot(g, this.originX + 22 + PanelRenderer.cellWidth / 2, this.originY + 30 + PanelRenderer.cellHeight / 2);
        // The bar is inset 22px on each side (240 - 44 = 196 wide) and starts 27px above the panel
        // bottom.
        PanelRenderer.drawPanel(g, this.originX + 22, (this.originY + this.height) - 22 - 5, (width - 22) - 22, 20, (byte) 1, 1);
        String text = this.title;
        if (this.mode == MODE_SEARCH) {
            // Animated ellipsis: append up to 2 dots via modulo
            for (int i = 0; i < GameBootstrap.columnCount / 6 % 3; i++) {
                text = new StringBuffer(String.valueOf(text)).append(".").toString();
            }
        }
        // The text is centred horizontally at originX + 120, 23px above the panel bottom.
        Fonts.defaultFont.drawText(g, text, this.originX + (width / 2), ((this.originY + this.height) - 12) - 6 - 5, 2);

        for (int i2 = 0; i2 < AlertDispatcher.widgets.length; i2++) {
            if (GameBootstrap.enabled) {
                g.setColor(-8440780);
                // Slot offsets mark centres: the 54px square starts 27px up and left of the
                // offset, and the selected slot's 56px square starts 28px back, covering it with a
                // one-pixel margin.
                g.fillRect((this.originX + this.slotOffsets[i2][0] + 3) - 30, (this.originY + this.slotOffsets[i2][1] + 3) - 30, 54, 54);
                if (i2 == this.selectedIndex) {
                    g.setColor(-6798);
                    g.fillRect((this.originX + this.slotOffsets[i2][0] + 2) - 30, (this.originY + this.slotOffsets[i2][1] + 2) - 30, 56, 56);
                }
                if (AlertDispatcher.widgets[i2] != null) {
                    AlertDispatcher.widgets[i2].draw(g, this.originX + this.slotOffsets[i2][0] + 1, this.originY + this.slotOffsets[i2][1], this.iconSize);
                }
            } else {
                g.drawSprite(PanelRenderer.styleSetSeven[0], this.originX + this.slotOffsets[i2][0], this.originY + this.slotOffsets[i2][1], 3);
                if (AlertDispatcher.widgets[i2] != null) {
                    AlertDispatcher.widgets[i2].draw(g, this.originX + this.slotOffsets[i2][0] + 1, this.originY + this.slotOffsets[i2][1], this.iconSize);
                } else {
                    g.drawSprite(PanelRenderer.styleSetSeven[1], this.originX + this.slotOffsets[i2][0], this.originY + this.slotOffsets[i2][1], 3);
                }
                if (!GameBootstrap.pointerEnabled && i2 == this.selectedIndex) {
                    // Blinking cursor: columnCount / 4 % 2 switches between the sprite rows at y 0
                    // and y 70 every four counts, each frame being 72 by 70.
                    g.drawRegion(PanelRenderer.styleSetSeven[4], 0, 70 * (GameBootstrap.columnCount / 4 % 2), 72, 70, 0, this.originX + this.slotOffsets[i2][0], this.originY + this.slotOffsets[i2][1], 3);
                }
            }
        }
        // With a pointer, the listed buttons are drawn at their placed positions; otherwise the
        // base class paints them.
        if (GameBootstrap.pointerEnabled) {
            for (int i3 = 0; i3 < this.buttons.size(); i3++) {
                Button3 b = (Button3) this.buttons.get(i3);
                b.drawAt(g, b.x, b.y);
            }
        } else {
            super.paint(g);
        }
    }

    /**
     * Per-tick update: resets hovered state when cooldown expires and advances Panel timers.
     */
    public final void update() {
        // Hover is cleared whenever the cooldown is zero.
        if (this.rightArrow != null && this.rightArrow.cooldown == 0) {
            this.rightArrow.hovered = false;
        }
        if (next != null) {
            next.update();
        }
        for (int i = 0; i < AlertDispatcher.widgets.length; i++) {
            // The timer is cleared only when update() drains the panel count to zero; if the count
            // was already zero, c stays -1 and the timer is left running.
            if (AlertDispatcher.widgets[i] != null && AlertDispatcher.widgets[i].experience > 0) {
                Panel panel = AlertDispatcher.widgets[i].sprites;
                int c = -1;
                if (panel.count > 0) {
                    panel.update();
                    c = panel.count > 0 ? 1 : 0;
                }
                if (c == 0) {
                    AlertDispatcher.widgets[i].experience = 0;
                }
            }
        }
    }

    /**
     * Handles key navigation between the two slots; offers the confirm button
     * when the newly selected slot is occupied.
     */
    public final void handleKeys() {
        boolean c = false;
        if (GameBootstrap.isPressed(1)) {
            if (this.selectedIndex > 0) {
                this.selectedIndex = this.selectedIndex - 1;
            } else {
                this.selectedIndex = 0;
            }
            GameBootstrap.consumeKey(1);
            c = true;
        } else if (GameBootstrap.isPressed(3)) {
            // Down moves -1 to 0 and 0 to 1 and never past 1, so the index stays within the two
            // slots; up never goes below 0.
            if (this.selectedIndex <= 0) {
                this.selectedIndex++;
            }
            GameBootstrap.consumeKey(3);
            c = true;
        }
        // Soft-key bindings change only when a navigation key was pressed this call.
        if (c) {
            if (AlertDispatcher.widgets[this.selectedIndex] != null) {
                leftButton = this.confirmButton;
                bottomSprite = this.confirmButton;
            } else {
                leftButton = null;
                bottomSprite = null;
            }
        }
        super.handleKeys();
    }

    /**
     * Selects the slot under a pointer press, activating the confirm button if the
     * slot is occupied, then lets the active buttons handle input.
     */
    public final void handlePointer() {
        for (int i = 0; i < this.slotOffsets.length; i++) {
            // The hit box is an iconSize square centred on the slot offset.
            if (GameBootstrap.dragIdle && GameBootstrap.isInside(
                    (this.originX + this.slotOffsets[i][0]) - (this.iconSize / 2),
                    (this.originY + this.slotOffsets[i][1]) - (this.iconSize / 2),
                    this.iconSize, this.iconSize)) {
                // Clearing dragIdle lets one press select at most one slot, since the second
                // slot's test then fails.
                GameBootstrap.dragIdle = false;
                this.selectedIndex = i;
                if (AlertDispatcher.widgets[i] != null) {
                    this.confirmButton.press();
                }
            }
        }
        for (int i2 = 0; i2 < this.buttons.size(); i2++) {
            ((Button3) this.buttons.get(i2)).update();
        }
        super.handlePointer();
    }
}
