package unnamed;

public class ActionPanel2 extends Link {

    public ScrollBar owner;
    public ItemList background = new ItemList();
    public ItemList commandQueue = new ItemList((byte) 0);
    public int posX;
    public int posY;
    public int width2;
    public int height;
    public int columnCount;
    public int cellSize;

    public int selectedIndex = 0;
    public int hoverIndex = 0;
    public int phase6 = 0;
    public boolean finished;
    public Monster target;
    private byte phase2 = 0;
    public int frame = 0;
    private int lockCount = 0;
    private boolean dirty = false;
    public byte mode = 0;

    public void paint(GraphicsPainter c) {
        c.setClip(this.posX - 1, this.posY + 1, this.width2 + 2, this.height - 1);
        c.translate(this.posX, this.posY);
        c.translate(0, -this.owner.displayPosition);

        for (int i = 0; i < this.background.size(); ++i) {
            Monster c1;
            if ((c1 = (Monster) this.background.get(i)).kind == 3) {
                c1.drawIcon(c, i % this.columnCount * this.cellSize + this.cellSize / 2, i / this.columnCount * this.cellSize + this.cellSize / 2, this.cellSize);
            }

            c1.drawBorder(c, i % this.columnCount * this.cellSize + this.cellSize / 2, i / this.columnCount * this.cellSize + this.cellSize / 2, this.cellSize);
            this.drawCellLabel(c, i % this.columnCount * this.cellSize + 3, i / this.columnCount * this.cellSize + this.cellSize - 2, c1);
            this.drawMonsterCell(c, c1, i % this.columnCount * this.cellSize + this.cellSize / 2, i / this.columnCount * this.cellSize + this.cellSize / 2);
            int i1 = i % this.columnCount * this.cellSize + this.cellSize / 2;
            int i2 = i / this.columnCount * this.cellSize + this.cellSize / 2;

            // grey out the entries that the current mode does not allow
            boolean greyedOut = false;
            // Mode 1 allows only kind 4 entries with dexNumber 44–79, 221–226, 241–270, 362–373 or
            // 493–517. Kind -8 is never greyed in modes 1 to 3.
            if (this.mode == 1) {
                if (c1.kind == -8) {
                    greyedOut = false;
                } else if (c1.kind != 4 || c1.dexNumber < 44 || c1.dexNumber > 79 && c1.dexNumber < 221
                        || c1.dexNumber > 226 && c1.dexNumber < 241 || c1.dexNumber > 270 && c1.dexNumber < 362
                        || c1.dexNumber > 373 && c1.dexNumber < 493 || c1.dexNumber > 517) {
                    greyedOut = true;
                }
            } else if (this.mode == 2) {
                if (c1.kind == -8) {
                    greyedOut = false;
                } else if (c1.kind == 4) {
                    // Kind 4 passes at 44–79, 221–226, 241–270, 324–326 or 362–373; kind 3 always
                    // passes.
                    if (c1.dexNumber < 44 || c1.dexNumber > 79 && c1.dexNumber < 221 || c1.dexNumber > 226 && c1.dexNumber < 241
                            || c1.dexNumber > 270 && c1.dexNumber < 362 && c1.dexNumber != 324 && c1.dexNumber != 325
                            && c1.dexNumber != 326 || c1.dexNumber > 373) {
                        greyedOut = true;
                    }
                } else if (c1.kind != 3) {
                    greyedOut = true;
                }
            } else if (this.mode == 3) {
                if (c1.kind == -8) {
                    greyedOut = false;
                } else if (c1.kind != 3) {
                    greyedOut = true;
                }
            } else if (this.mode == 4) {
                if (c1.kind != 3 && (c1.kind != 4 || c1.dexNumber != 323 && c1.dexNumber != 339)) {
                    greyedOut = true;
                }
            } else if (this.mode == 5 && c1.kind != 3 && (c1.kind != 4 || c1.dexNumber != 457)) {
                greyedOut = true;
            }

            if (greyedOut) {
                c.drawStyled(PanelRenderer.styleFour, 0, 0, this.cellSize, this.cellSize, 0, i1, i2, 3);
            }

            // The selection frame shows only while hoverIndex is 0; outside the compact layout it
            // is drawn twice for a thicker border.
            if (this.selectedIndex == i && this.hoverIndex == 0) {
                c.setColor(-1);
                c.drawRect(i % this.columnCount * this.cellSize + 1, i / this.columnCount * this.cellSize + 1, this.cellSize - 2, this.cellSize - 2);

                if (!GameBootstrap.compactLayout) {
                    c.drawRect(i % this.columnCount * this.cellSize + 2, i / this.columnCount * this.cellSize + 2, this.cellSize - 4, this.cellSize - 4);
                }
            }
        }

        if (AlertDispatcher.heightLimit % this.columnCount != 0) {
            // Pads the last row with blank cells so the grid ends square; with heightLimit 10 and
            // 4 columns, slots 10 and 11 are filled.
            for (int emptySlot = AlertDispatcher.heightLimit; emptySlot < AlertDispatcher.heightLimit + (this.columnCount - AlertDispatcher.heightLimit % this.columnCount); ++emptySlot) {
                c.drawStyled(PanelRenderer.styleFour, 0, 0, this.cellSize - 1, this.cellSize - 1, 0, emptySlot % this.columnCount * this.cellSize + 1, emptySlot / this.columnCount * this.cellSize + 1, 0);
            }
        }

        c.setColor(-2701384);

        int line;
        for (line = 0; line < this.columnCount - 1; ++line) {
            int size = this.cellSize;
            // Row count is heightLimit divided by columnCount, rounded up; with heightLimit 10 and
            // 4 columns, each divider spans 3 cells.
            c.fillRect(size + line * size, 1, 1, this.cellSize * ((AlertDispatcher.heightLimit - 1) / this.columnCount + 1));
        }

        // Draws one line more than the row count, so the top and bottom edges are both covered.
        for (line = 0; line <= (AlertDispatcher.heightLimit - 1) / this.columnCount + 1; ++line) {
            c.fillRect(1, line * this.cellSize, this.width2 - 1, 1);
        }

    }

    public void drawMonsterCell(GraphicsPainter c, Monster c1, int i, int i1) {
    }

    public void update() {
        if (this.next != null) {
            this.next.update();
        }

        // Taken before owner.update() so a scroll in this frame can be detected; any scroll or an
        // active bar restarts the idle count.
        int i = this.owner.displayPosition;
        this.owner.update();
        if (this.owner.displayPosition != i || this.owner.active) {
            this.finished = false;
        } else if (this.target != null) {
            ActionPanel2 c = this;
            if (!this.finished) {
                // Counts idle frames. Reaching idleLimit calls refreshTarget once, then the count
                // is held at 0 until the next scroll.
                ++c.phase2;
                if (c.phase2 >= ChatPanel2.idleLimit) {
                    c.finished = true;
                    c.refreshTarget();
                }
            } else {
                c.phase2 = 0;
            }
        }

        int index;
        for (index = 0; index < this.commandQueue.size(); ++index) {
            SteeredMover c = (SteeredMover) this.commandQueue.get(index);
            c.update();
            if (c.visible) {
                this.commandQueue.remove(c);
                // Step back after removing, or the entry that shifts into this index is skipped.
                --index;
            }
        }

        if (this.phase6 != 0) {
            if (this.frame == 0 && Dice.roll(7) < 3) {
                this.dirty = true;
                // A multiple of 3; frame advances only while dirty and resets once it reaches
                // this.
                this.lockCount = (1 + Dice.roll(2)) * 3;
            }

            if (this.dirty) {
                ++this.frame;
            }

            if (this.frame >= this.lockCount) {
                this.dirty = false;
                this.frame = 0;
            }
        }

        super.update();
        this.syncState();
    }

    public void refreshTarget() {
        // Places the target just below the selected row, scroll included; index 5, 4 columns and
        // cellSize 20 give posY + 40 + 4 - displayPosition.
        this.drawMonsterAt(this.target, this.posX, this.posY + (this.selectedIndex / this.columnCount + 1) * this.cellSize - this.owner.displayPosition + 4);
    }
}
