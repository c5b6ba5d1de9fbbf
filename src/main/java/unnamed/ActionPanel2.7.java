package unnamed;

public class ActionPanel2 extends Link {

    public int gapX;

    public int cellSize;

    public int selectedIndex = 0;

    public int posX;

    public int posY;

    public int width2;

    public int height;

    public int columnCount;

    private int anchorX;

    private int anchorY;

    public boolean finished;

    public ScrollDynamics owner;

    public ItemList canvas = new ItemList();

    public Monster target;

    public Button3 listener;

    public int phase6 = 0;

    public ItemList background = new ItemList();

    // Places the box near the given point, kept 8 pixels inside the screen and above the bottom bar.
    public final void placeNear(Monster c, int x, int y) {
        // A null c falls back to a 100x50 box.
        int boxWidth = 100;
        int boxHeight = 50;
        if (c != null) {
            boxWidth = c.width;
            boxHeight = c.height;
        }
        anchorX = x - boxWidth / 2;
        // The right-edge clamp runs before the left one, so a box wider than the screen ends up
        // with its left edge at 8. With screen width 320 and box width 100, x=300 first gives 250
        // and is then pulled back to 212.
        if (anchorX + boxWidth > Screen.width - 8) {
            anchorX = Screen.width - boxWidth - 8;
        }
        if (anchorX < 8) {
            anchorX = 8;
        }
        anchorY = y;
        if (anchorY + boxHeight > Screen.height - GameBootstrap.barHeight - 8) {
            anchorY = Screen.height - GameBootstrap.barHeight - boxHeight - 8;
        }
        if (anchorY < 8) {
            anchorY = 8;
        }
    }

    public final void draw(GraphicsPainter g) {
        super.paint(g);
    }

    @Override
    public void update() {
        if (phase6 != 0) {
            return;
        }
        int moved = 0;
        // Only one direction is handled per call. Clearing the key makes each press move a single
        // step.
        if (GameBootstrap.isKeyDown(0)) {
            selectedIndex--;
            GameBootstrap.clearKey(0);
            moved = 1;
        } else if (GameBootstrap.isKeyDown(2)) {
            selectedIndex++;
            GameBootstrap.clearKey(2);
            moved = 1;
        } else if (GameBootstrap.isKeyDown(1)) {
            // Up moves one row only when a row exists above. Otherwise the index stays where it
            // is.
            if (selectedIndex >= columnCount) {
                selectedIndex -= columnCount;
            }
            GameBootstrap.clearKey(1);
            moved = 1;
        } else if (GameBootstrap.isKeyDown(3)) {
            // Down moves one row only while a full row still follows. For example, with 10 items
            // and 4 columns, index 5 moves to 9 but index 6 stays.
            if (selectedIndex < background.size() - columnCount) {
                selectedIndex += columnCount;
            }
            GameBootstrap.clearKey(3);
            moved = 1;
        }
        if (moved != 0) {
            ensureVisible();
        }
        super.update();
        afterUpdate();
    }

    public final void updateBase() {
        super.update();
    }

    @Override
    public void handleInput() {
        if (phase6 != 0) {
            return;
        }
        owner.update();
        if (GameBootstrap.isCursorIn(posX, posY, width2, height)) {
            // Grid cell under the cursor, taking the scroll offset into account.
            int cell = (GameBootstrap.cursorX - posX) / cellSize + (GameBootstrap.cursorY - posY + owner.displayPosition) / cellSize * columnCount;
            int count = background.size();
            if (cell >= 0 && cell < count) {
                GameBootstrap.dragIdle = false;
                if (cell == selectedIndex) {
                    if (target != null && (target.kind == 3 || target.kind == 7 && (target.isActive() || target.flags == 3 || target.flags == 7) || target.kind == 4 && (target.dexNumber == 457 || target.dexNumber == 323 || target.dexNumber == 339)) && listener != null) {
                        listener.press();
                    }
                } else {
                    finished = false;
                    selectedIndex = cell;
                    setCurrent(getCurrent());
                }
            } else {
                // A click inside the area but past the last item clears the selection to -1.
                finished = false;
                selectedIndex = -1;
                setCurrent((ItemList) null);
            }
        }
        if (canvas != null) {
            for (int i = 0; i < canvas.size(); i++) {
                ((Button3) canvas.get(i)).update();
            }
        }
        super.handleInput();
    }

    public void ensureVisible() {
        finished = false;
        selectedIndex = PanelRenderer.clampIndex(selectedIndex, background.size() - 1, false);
        if (GameBootstrap.isKeyboardActive()) {
            // This scrolls to the bottom of the selected row less half the gap. Index 9 with 4
            // columns, 40-pixel cells and a gap of 10 gives 3*40-5=115.
            owner.scrollTo((selectedIndex / columnCount + 1) * cellSize - gapX / 2);
        }
        if (selectedIndex >= 0) {
            setCurrent(getCurrent());
        }
    }
}
