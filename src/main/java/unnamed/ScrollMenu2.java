package unnamed;

/**
 * A scrolling list of buttons. GameBootstrap.leftQueue and rightQueue use it as the pop-up menu
 * opened with open(items, mode, title); ScrollPanel keeps one as the state of its list, and
 * ScrollMenu builds its side menu on it.
 */
public class ScrollMenu2 extends Link {

    public ItemList items = new ItemList();
    public String title = "";
    public int mode;
    public int x;
    public int y;
    public int width;
    public int height;
    public int rowHeight = 30;
    // Top of the first row on screen.
    public int displayY;
    public int visibleRows;
    public int selectedIndex;
    // Wanted scroll offset, and the drawn one that follows it.
    public int scrollPos;
    public int scrollTarget;
    // Ticks left to show the key-selection highlight.
    public int cooldown;
    // The scroll offset when the current drag began (-1: no drag).
    private int dragFrom = -1;

    public boolean active;
    public boolean busy;
    public boolean ready;
    // Read as "a menu is up": the screens draw their HUD and soft keys only while !empty.
    public boolean empty = false;
    public boolean closed = true;
    public boolean visible;
    public boolean waiting;

    // Who the menu belongs to: the object talked to, its id and its kind.
    public Sprite3 current;
    public Object target;
    public int queueX;
    public int queueY;

    public Button3 template;
    public Button3 readyLink;

    public final void open(ItemList items, int mode, String title) {
        this.mode = mode;
        this.title = title;
        rowHeight = Button3.DEFAULT_HEIGHT + 4;
        width = Math.min(RenderCanvas.screenWidth - 20, 180);
        int rows = Math.min(items.size(), (RenderCanvas.screenHeight - 80) / rowHeight);
        height = rows * rowHeight;
        x = RenderCanvas.halfWidth - width / 2;
        y = RenderCanvas.halfHeight - (height + GameBootstrap.lineHeight) / 2;
        displayY = y + GameBootstrap.lineHeight + 4;
        setItems(items);
        selectedIndex = GameBootstrap.pointerEnabled ? -1 : 0;
        active = true;
        busy = true;
        ready = true;
        visible = true;
        empty = true;
        closed = false;
    }

    // Closes the menu.
    public final void clearPending() {
        active = false;
        busy = false;
        ready = false;
        visible = false;
        waiting = false;
        empty = false;
        closed = true;
        current = null;
        target = null;
    }

    public final void setItems(ItemList items) {
        this.items = items;
        visibleRows = rowHeight > 0 ? height / rowHeight : 0;
        scrollPos = 0;
        scrollTarget = 0;
        if (selectedIndex >= items.size()) {
            selectedIndex = items.size() - 1;
        }
    }

    public final void clear() {
        items = new ItemList();
        selectedIndex = 0;
        scrollPos = 0;
        scrollTarget = 0;
    }

    // Places each button at the centre of its row.
    public final void layout() {
        if (height <= 0) {
            height = RenderCanvas.screenHeight - y;
        }
        visibleRows = rowHeight > 0 ? height / rowHeight : 0;
        for (int i = 0; i < items.size(); i++) {
            ((Button3) items.get(i)).setPosition(x + width / 2, y + rowHeight / 2 + i * rowHeight);
        }
    }

    // The drawn offset closes half the distance to the wanted one each tick.
    public void update() {
        int step = (scrollPos - scrollTarget) / 2;
        scrollTarget += step != 0 ? step : scrollPos - scrollTarget;
        if (cooldown > 0) {
            cooldown--;
        }
    }

    public final void drawMenu(GraphicsPainter g) {
        update();
        paint(g);
    }

    public void paint(GraphicsPainter g) {
        PanelRenderer.drawPanel(g, x - 4, y - 4, width + 8, displayY - y + height + 8, (byte) 0, 0);
        Fonts.titleFont.drawString(g, title, x + width / 2, y, 2);
        g.setClip(x, displayY, width, height);
        for (int i = 0; i < items.size(); i++) {
            int rowY = displayY + i * rowHeight - scrollTarget;
            if (rowY + rowHeight < displayY || rowY > displayY + height) {
                continue;
            }
            if (i == selectedIndex) {
                g.fillRect(x + 2, rowY + 1, width - 4, rowHeight - 2, 0x7A4A1E);
            }
            // a button placed elsewhere (a list's soft buttons) is drawn in its row here
            ((Button3) items.get(i)).setPosition(x + width / 2, rowY + rowHeight / 2);
            ((Button3) items.get(i)).drawAt(g, x + width / 2, rowY + rowHeight / 2);
        }
        g.setClip(0, 0, RenderCanvas.screenWidth, RenderCanvas.screenHeight);
    }

    public void processKeys() {
        processInput();
        handleCommonKeys();
    }

    // Up and down move the selection and keep it in view; fire presses the selected button.
    public final void processInput() {
        int count = items.size();
        if (count == 0) {
            return;
        }
        if (GameBootstrap.hasFlagGroup(1)) {
            GameBootstrap.clearFlagGroup(1);
            selectedIndex = selectedIndex <= 0 ? count - 1 : selectedIndex - 1;
            cooldown = 60;
        } else if (GameBootstrap.hasFlagGroup(3)) {
            GameBootstrap.clearFlagGroup(3);
            selectedIndex = selectedIndex >= count - 1 ? 0 : selectedIndex + 1;
            cooldown = 60;
        }
        if (selectedIndex >= 0) {
            if (selectedIndex * rowHeight < scrollPos) {
                scrollPos = selectedIndex * rowHeight;
            } else if ((selectedIndex + 1) * rowHeight > scrollPos + height) {
                scrollPos = (selectedIndex + 1) * rowHeight - height;
            }
        }
        if (GameBootstrap.flags[5]) {
            GameBootstrap.flags[5] = false;
            if (selectedIndex >= 0 && selectedIndex < count) {
                press(selectedIndex);
            }
        }
    }

    // The right soft key closes the menu.
    public final void handleCommonKeys() {
        if (GameBootstrap.flags[13]) {
            GameBootstrap.flags[13] = false;
            clearPending();
        }
    }

    // A drag begun on the rows scrolls them; a tap on a row presses its button; a tap outside the
    // menu closes it.
    public void processPointer() {
        if (active && GameBootstrap.dragging && GameBootstrap.anchorX >= x && GameBootstrap.anchorX < x + width
                && GameBootstrap.anchorY >= displayY && GameBootstrap.anchorY < displayY + height) {
            if (dragFrom < 0) {
                dragFrom = scrollPos;
            }
            scrollPos = Math.max(0, Math.min(items.size() * rowHeight - height, dragFrom + GameBootstrap.anchorY - GameBootstrap.cursorY));
            return;
        }
        dragFrom = -1;
        if (!active || !GameBootstrap.dragIdle) {
            return;
        }
        if (GameBootstrap.isCursorIn(x, displayY, width, height)) {
            int index = (GameBootstrap.cursorY - displayY + scrollTarget) / rowHeight;
            if (index >= 0 && index < items.size()) {
                selectedIndex = index;
                GameBootstrap.dragIdle = false;
                press(index);
            }
        } else if (!GameBootstrap.isCursorIn(x - 4, y - 4, width + 8, displayY - y + height + 8)) {
            GameBootstrap.dragIdle = false;
            clearPending();
        }
    }

    private void press(int index) {
        Button3 button = (Button3) items.get(index);
        // The menu closes before the button acts, so the action may open another one.
        clearPending();
        button.press();
    }

    // A choice in an object's menu (MessageHandler.NPC_MENU): the object's id, the menu and the
    // row go back to the server (-20).
    public void onAction(int code, int value) {
        PacketWriter.getInstance().writeShortBytes((short) queueX, (byte) queueY, (byte) code);
    }

    // Conversation: the object (id, type) says text over its head, and the buttons answer it.
    public final void talk(ItemList buttons, String text, int id, byte type) {
        Sprite3 speaker = Sprite3.find(id, type);
        if (speaker != null) {
            speaker.messageLog = new ChunkBuffer();
            speaker.messageLog.setText(text, false);
        }
        open(buttons, 2, "");
        current = speaker;
    }
}
