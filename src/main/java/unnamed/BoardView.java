/*
 * Shows a scrollable grid of numbered cells, one per byte of the array given to init, and lets the
 * player pick one cell by keys or pointer. init must run first: it sizes the grid, centres it on
 * the canvas and creates the select and close buttons. On each tick the scroll is stepped and
 * handleKeys and handlePointer move the selection; draw paints the frame, the title strip and the
 * cells, offset by the scroll position. The selected index lives in offsetY, where -1 means none.
 * Choosing sends it to the server in a form set by mode, while closing only clears the active
 * widget.
 */
package unnamed;

public final class BoardView extends ActionScreen {
    // The zone states of the current map (mode 0), as the server last sent them.
    public static byte[] zones;
    private byte[] cells;
    private int columns = 0;
    private int rowHeight;
    private int cellSize;
    private int trackWidth;
    private Button3 primaryButton;
    private byte mode = 0;
    private int repeatTimer = 0;

    public final void init(byte[] data, byte mode) {
        this.cells = data;
        this.mode = mode;
        this.text = GameStrings.regionLabel;
        if (mode == 1)
            this.text = GameStrings.pageLabelPrefix;
        this.font = Fonts.defaultFont;
        reset();
        this.columnGap = 5;
        this.lineHeight = 30;
        this.rowHeight = 30;
        this.cellSize = 24;
        this.trackWidth = 120;
        // There are at most 5 columns, and fewer cells than that shrink the row to fit.
        this.columns = 5;

        if (this.columns > data.length) {
            this.columns = data.length;
        }

        this.border = new ScrollDynamics(right, bottom, left, this.top, 0, true);

        // Here left holds the grid's pixel width at 30 px per column, so 5 columns give 150, while
        // 3 columns give 90 and are raised to the 120 minimum.
        this.left = this.columns * this.lineHeight;

        if (this.left < 120) {
            this.left = 120;
        }

        // The title strip keeps at least 10 px clear on each side, so at width 120 it shrinks to
        // 100 and at 150 it stays 120.
        if (this.trackWidth > this.left - 20) {
            this.trackWidth = this.left - 20;
        }

        this.preferredWidth = this.left;
        // right and bottom hold the grid's x and y, centring it on the canvas.
        this.right = RenderCanvas.halfWidth - this.left / 2;
        // The height is whole rows times 30: 12 cells in 5 columns take (11/5+1)=3 rows, which is
        // 90 px.
        this.top = ((data.length - 1) / this.columns + 1) * this.rowHeight;
        this.primaryButton = new Button3(GameStrings.selectLabel, 0, this);
        this.header = new Button3(GameStrings.closeLabel, 1, this);

        // Above 4 rows the view is capped at 140 px and the rest becomes the scroll range, so 30
        // cells give 6 rows, 180 px, and 40 px of scroll.
        if (this.top > 140) {
            final int fullHeight = this.top;
            this.top = 140;
            this.bottom = RenderCanvas.halfHeight - this.top / 2 - 5;
            this.border = new ScrollDynamics(this.right, this.bottom, this.left, 140, fullHeight - 140, true);
        } else {
            this.bottom = RenderCanvas.halfHeight - this.top / 2 - 5;
        }

        // Without a pointer the two buttons are bound as key-driven buttons. With one, a cell
        // starts selected only if input is accepted, and the close button sits at the right end of
        // the title strip.
        if (!GameBootstrap.pointerEnabled) {
            this.centerSprite = this.header;
            this.leftButton = this.primaryButton;
        } else {
            if (GameBootstrap.canAcceptInput()) {
                this.offsetY = 0;
            } else {
                this.offsetY = -1;
            }

            this.header.setup(this.right + this.preferredWidth / 2 + this.trackWidth / 2, this.bottom - 20 + 8,
                    ChatPanel2.smallFont, "");
        }

        this.rightSide = this.header;
        this.cornerSprite = this.primaryButton;
        GameBootstrap.dragIdle = false;
    }

    public final void onAction(int event, int param) {
        switch (event) {
            case 0:
                // A selection of -1, or any index outside the cells, sends nothing.
                if (this.offsetY >= 0 && this.offsetY < this.cells.length) {
                    if (this.mode == 0) {
                        PacketWriter.getInstance().writeByteWithZero((byte) this.offsetY);
                    } else if (this.mode == 1) {
                        byte slotIndex = -1;
                        // In mode 1 the packet also carries the hovered slot of the low sprite's
                        // current item, or -1 when another mode is active.
                        if (GameBootstrap.currentMode == GameBootstrap.lowSprite) {
                            slotIndex = ((ChatPanel2) GameBootstrap.lowSprite.model
                                    .get(GameBootstrap.lowSprite.index)).hoverIndex;
                        }

                        PacketWriter.getInstance().writeMixed((byte) 1, slotIndex, (short) this.offsetY, (byte) 0, (short) 1);
                    }
                }

                // The selection is cleared and the grid closed whether or not anything was sent.
                GameBootstrap.clearActiveWidget();
                break;
            case 1:
                GameBootstrap.clearFlags();
                // the Close button (ActionScreen's own code 1 is a quest's, which this grid has not)
                GameBootstrap.clearActiveWidget();
                return;
        }

        // Event 0 and any unlisted event reach ActionScreen, while event 1 has already returned.
        super.onAction(event, param);
    }

    public final void draw(GraphicsPainter c) {
        GameBootstrap.drawOverlay(c);
        final int gridY = this.bottom + 4;
        final int gridX = this.right + 4;
        PanelRenderer.drawPanel(c, this.right - 5, this.bottom - 32, this.preferredWidth + 10, this.top + 12 + 32, 0);
        c.setColor(-805042);
        c.fillRect(this.right + this.preferredWidth / 2 - this.trackWidth / 2,
                this.bottom - 20, this.trackWidth,
                16);
        PanelRenderer.drawText(c, this.text, this.right + this.preferredWidth / 2, this.bottom - 18, 2, 6, 5);
        c.drawRect(RenderCanvas.halfWidth - this.preferredWidth / 2, this.bottom, this.preferredWidth, this.top);
        // The cells are drawn shifted up by the scroll position, so clipped rows scroll into view.
        c.translate(0, -this.border.displayPosition);

        for (int index = 0; index < this.cells.length; ++index) {
            // Cell i sits at column i % columns and row i / columns, so with 5 columns cell 7 is
            // at gridX+60, gridY+30. The selected cell gets panel style 1.
            PanelRenderer.drawColorPanel(c, gridX + index % this.columns * this.lineHeight,
                    gridY + index / this.columns * this.rowHeight, this.cellSize, this.cellSize,
                    this.offsetY == index ? 1 : 0);
            // The cell's state picks the colour of its number label
            int color = 1;
            // Values other than 1 to 3 keep colour 1.
            if (this.cells[index] == 1) {
                color = 3;
            } else if (this.cells[index] == 2) {
                color = 6;
            } else if (this.cells[index] == 3) {
                color = 2;
            }

            // Labels are 1-based, so cell 0 reads 1.
            PanelRenderer.drawText(c, (index + 1) + "",
                    gridX + index % this.columns * this.lineHeight + this.cellSize / 2,
                    gridY + index / this.columns * this.rowHeight
                            + GameBootstrap.lineHeight / 2,
                    2, color, 7);
        }

        GameBootstrap.drawOverlay(c);
        this.drawButtons(c);
        // The close button is drawn here only in pointer mode, where init placed it.
        if (GameBootstrap.pointerEnabled) {
            this.header.drawAt(c, this.header.x, this.header.y);
        }

    }

    // The widget's frame step (replaces ActionScreen.tick: this grid has no button list).
    public final void tick() {
        this.border.step();
        this.handleKeys();
        this.handlePointer();
        // After a hover, the selection lasts 10 updates. In touch mode it is then dropped.
        if (this.repeatTimer > 0) {
            --this.repeatTimer;
            if (GameBootstrap.pointerEnabled && this.repeatTimer == 0) {
                this.offsetY = -1;
            }
        }

    }

    public final void handleKeys() {
        boolean moved = false;
        // Only one key is handled per call, and it is consumed after use. Keys 2 and 0 step one
        // cell, and keys 3 and 1 step a whole row.
        if (GameBootstrap.isKeyDown(2)) {
            ++this.offsetY;
            GameBootstrap.consumeKey(2);
            moved = true;
        } else if (GameBootstrap.isKeyDown(0)) {
            --this.offsetY;
            GameBootstrap.consumeKey(0);
            moved = true;
        } else if (GameBootstrap.isKeyDown(3)) {
            this.offsetY += this.columns;
            GameBootstrap.consumeKey(3);
            moved = true;
        } else if (GameBootstrap.isKeyDown(1)) {
            this.offsetY -= this.columns;
            GameBootstrap.consumeKey(1);
            moved = true;
        } else if (GameBootstrap.flags[5]) {
            this.primaryButton.press();
            GameBootstrap.clearFlag(5);
        }

        if (moved) {
            // The new index is clamped against the last cell, then the view scrolls so its row
            // sits mid-view: cell 22 in 5 columns is row 4, giving 120 - 70 = 50 px.
            this.offsetY = PanelRenderer.clamp(this.offsetY, this.cells.length - 1, true);
            this.border.scrollTo(this.offsetY / this.columns * this.rowHeight - this.top / 2);
        }

        super.handleKeys();
    }

    public final void handlePointer() {
        this.header.update();
        int hoveredCell;
        // The cell under the cursor is its column from x plus its row from y, with y corrected by
        // the scroll: 65 px right and 40 px down at scroll 0 gives 2 + 1*5 = 7.
        if (GameBootstrap.pendingClear
                && GameBootstrap.isCursorIn(this.right, this.bottom, this.left, this.top)
                && (hoveredCell = (GameBootstrap.cursorX - this.right) / this.lineHeight
                + (GameBootstrap.cursorY - this.bottom + this.border.displayPosition) / this.rowHeight
                * this.columns) >= 0
                && hoveredCell < this.cells.length) {
            // A hover selects the cell and restarts the 10-update timer that tick counts down.
            this.offsetY = hoveredCell;
            this.repeatTimer = 10;
        }

        // Dragging drops the selection and stops the timer, so tick has nothing left to clear.
        if (GameBootstrap.dragging) {
            this.repeatTimer = 0;
            this.offsetY = -1;
        }

        if (GameBootstrap.isCursorIn(this.right, this.bottom, this.left, this.top)) {
            int clickedCell;
            // clickedCell is only checked, not stored, so the selection stays whatever offsetY
            // holds when select is pressed.
            if ((clickedCell = (GameBootstrap.cursorX - this.right) / this.lineHeight
                    + (GameBootstrap.cursorY - this.bottom + this.border.displayPosition) / this.rowHeight
                    * this.columns) >= 0
                    && clickedCell < this.cells.length) {
                this.primaryButton.press();
            }

            GameBootstrap.dragIdle = false;
        }

        // The scroll is updated after the selection changes, and ActionScreen's pointer handling
        // runs last.
        this.border.updateY();
        super.handlePointer();
    }
}
