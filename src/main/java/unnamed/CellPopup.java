/*
 * Shows a scrollable vertical list of Monster cells in a panel and lets the user move the
 * selection with keys 1 and 3 or by pointing at a row. It also draws a detail popup beside the
 * selected cell. tick steps the border scroller, then runs updateWidget for key input and
 * updateItems for pointer input. Both send selection changes through selectCell, which stores the
 * chosen cell, its label items and a popup position kept inside the screen, and draw reads that
 * state each frame. Action command 3 sends the selected cell's dexNumber and kind through
 * PacketWriter.
 */
package unnamed;

/**
 * 细胞列表界面 - 在列表中选择细胞，并在旁边显示所选细胞的详情弹窗
 */
public final class CellPopup extends ActionScreen {
    // 状态
    ItemList cells;
    /**
     * Set to null when offsetY falls outside the list, and draw then skips the popup;
     * selectedLabel is not cleared at the same time.
     */
    private Monster selectedCell;
    private ItemList selectedLabel;

    // 弹窗位置与尺寸
    private int popupX;
    private int popupY;
    /**
     * Used to offset the popup horizontally from the list and as the size passed to the popup
     * drawing; the clamping in selectCell uses the cell's own dimensions instead.
     */
    private int popupWidth = 100;
    private int popupHeight = 40;
    /**
     * A value of 0 places the popup to the left of the list, and any other value places it to the
     * right.
     */
    int popupPlacement;
    Button3 selectButton;
    Button3 closeButton;

    public final void onAction(int cmd, int param) {
        switch (cmd) {
            case 3: {
                Monster cell;
                // Only the row under offsetY is sent, and nothing is written if that entry is
                // null.
                if ((cell = (Monster) this.cells.get(this.offsetY)) != null) {
                    PacketWriter.getInstance().putShortByte(cell.dexNumber, cell.kind);
                    GameBootstrap.resetWidgets();
                }
                return;
            }
            default:
                super.onAction(cmd, param);
                break;
        }
    }

    public final void draw(GraphicsPainter g) {
        // 重置绘制状态
        GameBootstrap.drawOverlay(g);

        // 绘制背景面板
        PanelRenderer.drawPanel(g, this.right - 2, this.bottom - 2,
                this.left + 2, this.top + 2, (byte) 1, 2);
        g.setClip(this.right, this.bottom, this.left, this.top);

        // 应用滚动偏移
        g.translate(0, -this.border.displayPosition);

        // Only rows in view are drawn, plus one spare row above and one below. For example, with
        // lineHeight 20, displayPosition 50 and top 100, rows 1 through 7 are visited, and any row
        // outside 0..size-1 is skipped.
        int startRow = this.border.displayPosition / this.lineHeight - 1;
        int endRow = startRow + this.top / this.lineHeight + 2;

        for (int row = startRow; row < endRow; row++) {
            if (row < 0 || row >= this.cells.size())
                continue;

            Monster cell = (Monster) this.cells.get(row);
            cell.draw(g, this.right + this.lineHeight / 2, this.bottom + this.lineHeight / 2 + row * this.lineHeight,
                    this.lineHeight - 3);
            cell.drawWithBadge(g, this.right + this.lineHeight / 2, this.bottom + this.lineHeight / 2 + row * this.lineHeight,
                    this.lineHeight - 2);
            cell.drawIcons(g, this.right + this.lineHeight / 2, this.bottom + this.lineHeight / 2 + row * this.lineHeight,
                    this.lineHeight - 2, 1);

            // 绘制卡片边框
            int bx = this.right + 1;
            int by = this.bottom + 1 + (this.lineHeight / 2 - this.lineHeight / 2) + this.lineHeight * row;
            int bw = this.lineHeight - 3;
            int bh = this.lineHeight - 3;
            g.setColor(-330796);
            g.fillRect(bx + 1, by - 1, bw - 2, 1);
            g.fillRect(bx + 1, by + bh, bw - 2, 1);
            g.fillRect(bx - 1, by + 1, 1, bh - 2);
            g.fillRect(bx + bw, by + 1, 1, bh - 2);
            g.fillRect(bx, by, 1, 1);
            g.fillRect(bx + bw - 1, by, 1, 1);
            g.fillRect(bx, by + bh - 1, 1, 1);
            g.fillRect(bx + bw - 1, by + bh - 1, 1, 1);

            // The selected row gets an inner white outline and an outer outline one pixel larger
            // on each side.
            if (row == this.offsetY) {
                g.setColor(-1);
                g.drawRect(this.right + 1, this.bottom + this.lineHeight / 2 - this.lineHeight / 2 + 1 + row * this.lineHeight,
                        this.lineHeight - 4, this.lineHeight - 4);
                g.setColor(-2423758);
                g.drawRect(this.right, this.bottom + this.lineHeight / 2 - this.lineHeight / 2 + row * this.lineHeight,
                        this.lineHeight - 2, this.lineHeight - 2);
            }
        }

        // 绘制选中细胞信息弹窗
        GameBootstrap.drawOverlay(g);
        if (this.selectedCell != null) {
            ChatPanel2.drawMonsterEntry(g, this.selectedCell, this.selectedLabel, (byte) 0,
                    this.popupX, this.popupY, this.popupWidth, this.popupHeight,
                    false, null, 0);
        }

        if (!((GameBootstrap.leftQueue).closed))
            drawButtons(g);

        // 绘制按钮
        if (this.items != null) {
            for (int i = 0; i < this.items.size(); i++) {
                Button3 btn = (Button3) this.items.get(i);
                btn.drawAt(g, btn.x, btn.y);
            }
        }
    }

    /**
     * The border advances before input is read, and updateItems runs after the key handling, so
     * pointing at a row in the same tick overrides a key move.
     */
    public final void tick() {
        // 更新边框布局
        if (this.border != null) {
            this.border.step();
        }
        updateWidget();
        updateItems();
    }

    public final void updateWidget() {
        boolean moved = false;

        // 输入处理
        if (GameBootstrap.isPressed(1)) {
            this.offsetY--;
            GameBootstrap.consumeKey(1);
            moved = true;
        } else if (GameBootstrap.isPressed(3)) {
            this.offsetY++;
            GameBootstrap.consumeKey(3);
            moved = true;
        }

        if (moved) {
            // Clamping against the last index stops repeated presses at the list ends. The scroll
            // target (offsetY+1)*lineHeight - left/2 puts the bottom of the selected row half of
            // left below the view top; for example, offsetY 4, lineHeight 20 and left 60 give 70.
            this.offsetY = PanelRenderer.clamp(this.offsetY, this.cells.size() - 1, false);
            selectCell();
            this.border.setPosition((this.offsetY + 1) * this.lineHeight - this.left / 2);
        }

        super.updateWidget();

        pressFirstAvailable();
    }

    public final void updateItems() {
        this.border.updateY();

        if (GameBootstrap.isCursorIn(this.right, this.bottom, this.left, this.top)) {
            int hoverRow;
            // Converts the pointer to a list row in content coordinates; for example, cursorY 130,
            // bottom 50, displayPosition 40 and lineHeight 20 give row 6. Pointing at the row that
            // is already selected presses closeButton instead of reselecting it.
            if ((hoverRow = (GameBootstrap.cursorY - this.bottom + this.border.displayPosition) / this.lineHeight) == this.offsetY) {
                this.closeButton.press();
            } else if (hoverRow >= 0 && hoverRow < this.cells.size()) {
                this.offsetY = hoverRow;
                selectCell();
            }
            // Because dragIdle is cleared here, the outside check below cannot press selectButton
            // in a tick where the pointer is over the list.
            GameBootstrap.dragIdle = false;
        }

        if (GameBootstrap.dragIdle && !GameBootstrap.isInside(this.right, this.bottom, this.left, this.top))
            this.selectButton.press();
    }

    public final void selectCell() {
        if (this.offsetY < 0 || this.offsetY >= this.cells.size()) {
            this.selectedCell = null;
        } else {
            Monster cell;
            if ((cell = (Monster) this.cells.get(this.offsetY)) != null) {
                this.selectedCell = cell;
                this.selectedLabel = this.selectedCell.createItems((byte) 0);

                // The popup's centre x lies this far from the list's x, either right of it or left
                // of it depending on popupPlacement.
                int xOffset = (this.lineHeight << 1) + this.popupWidth / 2;
                if (this.popupPlacement == 0) {
                    xOffset = -this.lineHeight - this.popupWidth / 2 - 2;
                }

                Monster cell1 = this.selectedCell;
                int x = this.right + xOffset;
                int y = this.bottom;
                int popupW = this.popupWidth;
                int popupH = this.popupHeight;

                // The popup size used for clamping comes from the cell's maxHeight and drawHeight
                // rather than the popupWidth and popupHeight fields.
                if (cell1 != null) {
                    popupW = cell1.maxHeight;
                    popupH = cell1.drawHeight;
                }

                this.popupX = x - popupW / 2;
                // The right-edge clamp runs first, so a popup wider than the screen ends up pinned
                // at x 8. For example, screenWidth 240, width 100 and centre 220 give x 170, which
                // is then moved to 132.
                if (this.popupX + popupW > RenderCanvas.screenWidth - 8)
                    this.popupX = RenderCanvas.screenWidth - popupW - 8;
                if (this.popupX < 8)
                    this.popupX = 8;

                this.popupY = y;
                // The vertical clamp keeps the popup at least 8 pixels above the footer and at
                // least 8 below the top, with the top limit applied last.
                if (this.popupY + popupH > RenderCanvas.screenHeight - GameBootstrap.footerHeight - 8)
                    this.popupY = RenderCanvas.screenHeight - GameBootstrap.footerHeight - popupH - 8;
                if (this.popupY < 8)
                    this.popupY = 8;
            }
        }
    }
}
