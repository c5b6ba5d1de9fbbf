/*
 * Models a clickable on-screen button that can carry a tile icon, a monster or archive icon, a
 * label and an optional count. Setters choose its mode, its icon and its size, and setTile fixes
 * both its position and its hit size. Each frame, one of the draw methods paints the frame and
 * content and ticks down the press cooldown, while handleKeyboard or updatePointer tests the
 * pointer against the hit area. Those tests set state and hovered, and call press when a drag ends
 * idle inside it. press sends code and subCode to the first available receiver in a fixed order,
 * using the shared GameBootstrap flags.
 */
package unnamed;

// Clickable UI button with an optional icon, a label and hover/press feedback
public final class Button3 {

    // --- Render mode constants ---
    private static byte MODE_NONE = 0;
    private static byte MODE_LABEL = 1;
    private static byte MODE_BOX = 2;
    private static byte MODE_HOVER = 3;
    private static byte MODE_PRESSED = 4;

    // --- State ---
    public int code;
    /**
     * Stays -1 unless the four-argument constructor sets it, and is passed to every onAction call
     * alongside code.
     */
    public int subCode = -1;
    public String label;
    /**
     * When set, press sends the action here instead of searching the GameBootstrap receivers.
     */
    public PanelRenderer renderer;
    public boolean hovered = false;
    /**
     * Each level narrows both the hit area and the drawn frame by 6 pixels; for example, a width
     * of 70 at level 2 gives a hit width of 58.
     */
    public int level = 0;

    // --- Sprite/grid rendering ---
    public TileGrid grid;
    private TileGrid icon;
    public int frameWidth;
    private int frameHeight;
    private int labelWidth;
    private int frameCount;
    /**
     * First grid slot of the animation; the drawn slot is frameIndex plus frameSlot modulo
     * frameCount.
     */
    private int frameIndex;

    // --- Layout ---
    public int x = -1;
    /**
     * -1 in either coordinate means no stored position, so hasPosition is false and drawAt uses
     * the caller's coordinates.
     */
    public int y = -1;
    /**
     * Set by setTile: the icon's cell size with a minimum of 28, or the default size when there is
     * no icon.
     */
    public int width;
    private int height;
    public static int DEFAULT_WIDTH = 70;
    public static int DEFAULT_HEIGHT = 30;
    /**
     * Used as the frame height in label mode and as the basis for wrapped-line spacing.
     */
    public static int LABEL_WIDTH = 46;

    // --- Render mode ---
    private byte mode = MODE_NONE;

    // --- Cooldown blink after press ---
    public int cooldown;

    // --- Visual properties ---
    public boolean showBadge = false;
    public boolean clickable = false;
    /**
     * While state is 0, the drawn icon cell alternates between 0 and 1 every 8 ticks of
     * columnCount.
     */
    public boolean autoState = false;
    /**
     * Once set, the content is hidden whenever columnCount % 20 is above 15, which is 4 ticks out
     * of every 20.
     */
    private boolean blinking = false;
    /**
     * 1 while the pointer is over the hit area and 0 otherwise; the draw methods also use it as
     * the icon cell index.
     */
    public int state;

    // --- Label font and icon ---
    private Fonts painter;
    public Monster iconSprite;

    /**
     * -1 means no archive icon; drawTextAt loads one only for ids above zero.
     */
    private short iconId = -1;

    /**
     * press dispatches an action only while this is null; otherwise it just clears the
     * GameBootstrap input flags.
     */
    public MessageSink tooltip;
    /**
     * While its count is above zero, the formatted count is drawn in place of the label, and
     * panel.update runs on each draw.
     */
    private Panel panel = new Panel();
    private boolean dirty = false;

    // --- Box mode geometry ---
    private int rectX;
    private int rectY;
    private int rectWidth;
    private int rectHeight;

    // --- Wrapped label lines ---
    public String[] lines;

    /**
     * Lifts the icon above the label baseline; setIconId and setMonster set it to 4.
     */
    private int offsetY = 0;

    // ---- Constructors ----

    public Button3(String text) {
        label = text;
        tooltip = null;
    }

    public Button3(String text, int id) {
        label = text;
        code = (byte) id;
    }

    public Button3(String text, int id, PanelRenderer renderer) {
        label = text;
        code = (byte) id;
        this.renderer = renderer;
    }

    public Button3(String text, int id, int subId, PanelRenderer renderer) {
        label = text;
        code = id;
        subCode = subId;
        this.renderer = renderer;
    }

    // ---- Mode setters ----

    public final void wrapLabel() {
        // Wraps to DEFAULT_WIDTH - 4 = 66 pixels, so label must be non-null. This must run before
        // any draw, because label mode reads lines.length, and before setTile, so the taller label
        // height applies.
        lines = Fonts.defaultFont.wrapText(label, DEFAULT_WIDTH - 4);
        mode = MODE_LABEL;
    }

    public final void setPressed() {
        mode = MODE_PRESSED;
    }

    public final void setHover() {
        mode = MODE_HOVER;
    }

    public final void clearMode(byte m) {
        mode = 0;
    }

    public final void startBlink() {
        blinking = true;
    }

    public final void setPainter(Fonts p) {
        painter = p;
    }

    public final void setCount(int c) {
        panel.setCount(c);
    }

    // ---- Icon setters ----

    public final void setIconId(short id) {
        iconId = id;
        // The icon gets a fixed 20x20 frame, and labelWidth is measured now, so a label changed
        // later keeps icon placement based on the old width.
        frameWidth = 20;
        frameHeight = 20;
        offsetY = 4;
        if (GameBootstrap.compactLayout) {
            labelWidth = Fonts.defaultFont.stringWidth(label);
        } else {
            labelWidth = Fonts.defaultFont.stringWidth(label);
        }
    }

    public final void setMonster(Monster m) {
        iconSprite = m;
        frameWidth = 20;
        frameHeight = 20;
        offsetY = 4;
        if (GameBootstrap.compactLayout) {
            labelWidth = Fonts.defaultFont.stringWidth(label);
        } else {
            labelWidth = Fonts.defaultFont.stringWidth(label);
        }
    }

    /**
     * In box mode these absolute coordinates replace x, y and width for hit testing, and drawBox
     * draws nothing.
     */
    public final void setBox(int bx, int by, int bw, int bh) {
        rectX = bx;
        rectY = by;
        rectWidth = bw;
        rectHeight = bh;
        mode = MODE_BOX;
    }

    public final void setGrid(TileGrid g) {
        grid = g;
        // Takes the frame size and slot count from the grid, and frameCount must be positive
        // because drawing takes a modulo by it.
        frameWidth = grid.cellWidth;
        frameHeight = grid.cellHeight;
        frameCount = grid.slotCount;
        frameIndex = 0;
        if (GameBootstrap.compactLayout) {
            labelWidth = Fonts.defaultFont.stringWidth(label);
        } else {
            labelWidth = Fonts.defaultFont.stringWidth(label);
        }
    }

    /**
     * Cycles count slots starting at firstSlot; for example, count 4 and firstSlot 8 show slots 8
     * to 11 as frameSlot advances.
     */
    public final void setGridSlots(TileGrid g, int count, int firstSlot, int yOff) {
        grid = g;
        frameWidth = grid.cellWidth;
        frameHeight = grid.cellHeight;
        offsetY = yOff;
        frameCount = count;
        frameIndex = firstSlot;
        if (GameBootstrap.compactLayout) {
            labelWidth = Fonts.defaultFont.stringWidth(label);
        } else {
            labelWidth = Fonts.defaultFont.stringWidth(label);
        }
    }

    public final void setSprite(int px, int py, Sprite sprite, String text) {
        // The sprite image is split into two cells of half its height, and the button's state
        // picks which one is drawn.
        setTile(px, py, new TileGrid(sprite, Sprite.getImageWidth(sprite.image), Sprite.getImageHeight(sprite.image) / 2), text);
    }

    public final void setTile(int px, int py, TileGrid tile, String text) {
        label = text;
        x = px;
        y = py;
        icon = tile;
        if (icon != null) {
            width = icon.cellWidth;
            height = icon.cellHeight;
            // The hit size is clamped to at least 28 in each direction; for example, a 16x40 icon
            // gives a 28x40 hit box.
            if (width < 28) {
                width = 28;
            }
            if (height < 28) {
                height = 28;
            }
        } else {
            width = DEFAULT_WIDTH;
            height = DEFAULT_HEIGHT;
            // Label mode gets the taller LABEL_WIDTH height, so wrapLabel has to be called before
            // setTile for it to take effect.
            if (mode == MODE_LABEL) {
                height = LABEL_WIDTH;
            }
        }
    }

    public final void setPosition(int px, int py) {
        x = px;
        y = py;
    }

    // ---- Press ----

    public final void press() {
        cooldown = 5;
        // Receivers are tried in order: renderer, then activeWidget, then the paused GameScreen2
        // instance, then backupWidget, then currentMode. Only the first one available is called.
        if (tooltip == null) {
            if (renderer == null) {
                if (GameBootstrap.activeWidget != null) {
                    GameBootstrap.activeWidget.onAction(code, subCode);
                    GameBootstrap.dragIdle = false;
                    GameBootstrap.clearFlags();
                    GameBootstrap.clearEnabledFlags();
                    return;
                }
                // The paused, backup and currentMode paths return without clearing the input
                // flags; callers such as handleKeyboard reset dragIdle themselves afterwards.
                if (GameScreen2.paused) {
                    GameScreen2.getInstance().onAction(code, subCode);
                    return;
                }
                if (GameBootstrap.backupWidget != null) {
                    GameBootstrap.backupWidget.onAction(code, subCode);
                    return;
                }
                GameBootstrap.currentMode.onAction(code, subCode);
                return;
            } else {
                renderer.onAction(code, subCode);
            }
        }
        GameBootstrap.dragIdle = false;
        GameBootstrap.clearFlags();
        GameBootstrap.clearEnabledFlags();
    }

    // ---- Draw at specific position ----

    public final void drawAt(GraphicsPainter g, int px, int py) {
        // Cooldown counts draw calls, not frames, so a button drawn twice per frame runs it down
        // twice as fast.
        if (cooldown > 0) {
            cooldown--;
        }
        int normalState = state;
        if (autoState && state == 0) {
            // The integer division makes the cell flip every 8 ticks; for example, columnCount 0
            // to 7 gives 0 and 8 to 15 gives 1.
            normalState = GameBootstrap.columnCount / 8 % 2;
        }
        // A stored position overrides px and py; in both cases the content is drawn 6 pixels above
        // the frame centre.
        if (!hasPosition()) {
            if (icon != null) {
                icon.draw(normalState, px, py, 0, 3, g);
            } else {
                drawBox(g, px, py);
            }
            drawContent(g, px, py - 6);
        } else {
            if (icon != null) {
                icon.draw(normalState, x, y, 0, 3, g);
            } else {
                drawBox(g, x, y);
            }
            drawContent(g, x, y - 6);
        }
    }

    // Drawn at (px, py) unless the button has a stored position, as drawAt.
    public final void draw(GraphicsPainter g, int px, int py) {
        drawAt(g, px, py);
    }

    /**
     * Always uses the stored x and y with a fixed 52x20 frame centred on them, and ignores level
     * and mode, unlike drawBox.
     */
    public final void draw(GraphicsPainter g) {
        if (cooldown > 0) {
            cooldown--;
        }
        int normalState = state;
        if (autoState && state == 0) {
            normalState = GameBootstrap.columnCount / 8 % 2;
        }
        if (icon != null) {
            icon.draw(normalState, x, y, 0, 3, g);
        } else {
            int px = x;
            int py = y;
            int frame = 0;
            if (hovered || cooldown > 0) {
                // The frame follows columnCount % 20: 0 to 3 gives frame 0, 4 to 7 gives frame 1,
                // and 8 to 19 gives frame 2; for example, 25 leaves 5, which gives frame 1.
                if (GameBootstrap.columnCount % 20 < 4) {
                    frame = 0;
                } else if (GameBootstrap.columnCount % 20 < 8) {
                    frame = 1;
                } else {
                    frame = 2;
                }
            }
            PanelRenderer.drawPanel(g, px - 26, py - 10, 52, 20, frame);
        }
        drawContent(g, x, y - 6);
    }

    // ---- Draw at the given position, ignoring the stored one ----

    public final void drawIconAt(GraphicsPainter g, int px, int py) {
        if (cooldown > 0) {
            cooldown--;
        }
        int normalState = state;
        if (autoState && state == 0) {
            normalState = GameBootstrap.columnCount / 8 % 2;
        }
        if (icon != null) {
            icon.draw(normalState, px, py, 0, 3, g);
        } else {
            drawBox(g, px, py);
        }
        drawContent(g, px, py - 6);
    }

    /**
     * Draws only the content, without the -6 lift the other draw methods apply.
     */
    public final void drawLabelAt(GraphicsPainter g, int px, int py) {
        drawContent(g, px, py);
    }

    // ---- Draw label with icon at specified alignment ----

    public final void drawTextAt(GraphicsPainter g, int px, int py, int align, boolean bold) {
        // With align 2 the icon sits left of the centred label, and the text shifts by half the
        // frame plus 1 (11 for a 20-pixel frame). With align 0 the text shifts by frameWidth + 6.
        // Any other align draws no icon and leaves the text unshifted.
        if (label == null) {
            return;
        }
        int iconW = 0;
        if (grid != null) {
            if (align == 2) {
                grid.draw(frameIndex + GameBootstrap.frameSlot % frameCount, px - labelWidth / 2 - 1, py + frameHeight / 2 - 1 - offsetY, 0, 3, g);
                iconW = frameWidth / 2 + 1;
            } else if (align == 0) {
                grid.draw(frameIndex + GameBootstrap.frameSlot % frameCount, px + frameWidth / 2, py + frameHeight / 2 - 1 - offsetY, 0, 3, g);
                iconW = frameWidth + 6;
            }
        } else if (iconSprite != null) {
            if (align == 2) {
                iconSprite.drawItem(g, px - labelWidth / 2 - 1, py + frameHeight / 2 - 1 - offsetY, 0, (byte) 7);
                iconW = frameWidth / 2 + 1;
            } else if (align == 0) {
                iconSprite.drawItem(g, px + frameWidth / 2, py + frameHeight / 2 - 1 - offsetY, 0, (byte) 7);
                iconW = frameWidth + 6;
            }
        } else if (iconId > 0) {
            // The icon is loaded from the Archive on every call, and if the load or its target is
            // null the text is drawn without an icon.
            ScaleTracker t = Archive.load(iconId, Archive.iconBase, (short) 23000);
            if (t != null && t.target != null) {
                if (align == 2) {
                    g.drawSprite(t.target, px - labelWidth / 2 - 1, py + frameHeight / 2 - 1 - offsetY, 3);
                    iconW = frameWidth / 2 + 1;
                } else if (align == 0) {
                    g.drawSprite(t.target, px + frameWidth / 2, py + frameHeight / 2 - 1 - offsetY, 3);
                    iconW = frameWidth + 6;
                }
            }
        }
        // compactLayout takes precedence over both bold and painter, and the badge is drawn only
        // in the last branch.
        if (GameBootstrap.compactLayout) {
            Fonts.defaultFont.drawText(g, label, px + iconW, py - 1, align);
        } else if (bold) {
            Fonts.boldFont.drawText(g, label, px + iconW, py - 1, align);
        } else {
            if (painter != null) {
                painter.drawText(g, label, px + iconW, py - 1, align);
            } else {
                Fonts.defaultFont.drawText(g, label, px + iconW, py - 1, align);
            }
            // The badge shows for 8 of every 10 ticks while BattleScene.visibleCount is positive,
            // placed 4 pixels right of the centred label's edge.
            if (showBadge && BattleScene.visibleCount > 0 && GameBootstrap.columnCount % 10 < 8) {
                int w = Fonts.defaultFont.stringWidth(label);
                g.drawSprite(PageListPanel.iconImage, px + w / 2 + 4, py, 3);
            }
        }
    }

    // ---- Draw a single grid cell ----

    public final void drawSlot(GraphicsPainter g, int px, int py, byte slot) {
        // Needs a grid with a positive frameCount; slot is wrapped into the range starting at
        // frameIndex.
        grid.draw(frameIndex + slot % frameCount, px, py, 0, 3, g);
    }

    // ---- Hit testing ----

    public final void handleKeyboard() {
        if (!GameBootstrap.pointerEnabled) {
            return;
        }
        // Box mode only detects presses, never hover, and uses the rect in absolute coordinates.
        if (mode == MODE_BOX) {
            if (GameBootstrap.isDragIdleIn(rectX, rectY, rectWidth, rectHeight)) {
                press();
                GameBootstrap.dragIdle = false;
                state = 0;
            }
        } else {
            // Despite its name, halfW is the full hit width. The box is centred on x and y with 5
            // pixels of margin, so width 70 and height 30 at (100,50) cover x 60 to 140 and y 30
            // to 70.
            int halfW = width;
            if (level > 0) {
                halfW -= level * 6;
            }
            // Hover is recomputed only while pendingClear or dragging is set; otherwise it is
            // dropped when input is not accepted, and left as it was when input is accepted.
            if (GameBootstrap.pendingClear || GameBootstrap.dragging) {
                if (GameBootstrap.isCursorIn(x - halfW / 2 - 5, y - height / 2 - 5, halfW + 10, height + 10)) {
                    state = 1;
                    hovered = true;
                } else {
                    state = 0;
                    hovered = false;
                }
            } else if (!GameBootstrap.canAcceptInput()) {
                hovered = false;
                state = 0;
            }
            // A press fires whenever a drag ends idle inside the area, whatever the hover state.
            // Clearing dragIdle here covers the press paths that return early, so one release
            // triggers only one press.
            if (GameBootstrap.isDragIdleIn(x - halfW / 2 - 5, y - height / 2 - 5, halfW + 10, height + 10)) {
                press();
                GameBootstrap.dragIdle = false;
                state = 0;
            }
        }
    }

    public final void handleKeyboardOffset(int offset) {
        if (!GameBootstrap.pointerEnabled) {
            return;
        }
        if (mode == MODE_BOX) {
            if (GameBootstrap.isDragIdleIn(rectX, rectY, rectWidth, rectHeight)) {
                press();
                GameBootstrap.dragIdle = false;
                state = 0;
            }
        } else {
            int halfW = width;
            if (level > 0) {
                halfW -= level * 6;
            }
            if (GameBootstrap.pendingClear || GameBootstrap.dragging) {
                // The hit area is moved up by offset, for buttons drawn shifted from their stored
                // y, while the horizontal test is unchanged.
                if (GameBootstrap.isCursorIn(x - halfW / 2 - 5, y - offset - height / 2 - 5, halfW + 10, height + 10)) {
                    state = 1;
                    hovered = true;
                } else {
                    state = 0;
                    hovered = false;
                }
            } else if (!GameBootstrap.canAcceptInput()) {
                hovered = false;
                state = 0;
            }
            if (GameBootstrap.isDragIdleIn(x - halfW / 2 - 5, y - offset - height / 2 - 5, halfW + 10, height + 10)) {
                press();
                GameBootstrap.dragIdle = false;
                state = 0;
            }
        }
    }

    public final void updatePointer(int px, int py) {
        int halfW = width;
        if (level > 0) {
            halfW -= level * 6;
        }
        // Unlike handleKeyboard, hover here requires pendingClear without dragging, and dragging
        // clears it.
        if (GameBootstrap.pendingClear && !GameBootstrap.dragging) {
            // Uses the caller's px and py with a fixed 30-pixel-tall box from py - 15 to py + 15,
            // ignoring the stored position and height.
            if (GameBootstrap.isCursorIn(px - halfW / 2 - 5, py - 10 - 5, halfW + 10, 30)) {
                state = 1;
                hovered = true;
            } else {
                state = 0;
                hovered = false;
            }
        } else if (!GameBootstrap.canAcceptInput() || GameBootstrap.dragging) {
            hovered = false;
            state = 0;
        }
        if (GameBootstrap.isDragIdleIn(px - halfW / 2 - 5, py - 10 - 5, halfW + 10, 30)) {
            press();
            GameBootstrap.dragIdle = false;
            state = 0;
        }
    }

    /**
     * Updates state only, never hovered, and never presses; offsetX moves the box left, and the
     * margin is 3 pixels instead of 5.
     */
    public final void updatePointerOffset(int offsetX) {
        if (!hasPosition()) {
            return;
        }
        if (GameBootstrap.pendingClear || GameBootstrap.dragging) {
            if (GameBootstrap.isCursorIn(x - width / 2 - 3 - offsetX, y - height / 2 - 3, width + 6, height + 6)) {
                state = 1;
            } else {
                state = 0;
            }
        } else {
            state = 0;
        }
    }

    // ---- Internal draw helpers ----

    // Draws the button frame; its style cycles while hovered or cooling down
    private void drawBox(GraphicsPainter g, int px, int py) {
        if (mode == MODE_BOX) {
            return;
        }
        // The frame is DEFAULT_WIDTH - 2 = 68 wide, less 6 per level, despite the halfW name, and
        // centred on px and py.
        int halfW = DEFAULT_WIDTH - 2;
        if (level > 0) {
            halfW -= 6 * level;
        }
        // A height of 24 is below DEFAULT_HEIGHT, so the clamp leaves it at 24; only label mode
        // changes it, to 46.
        int halfH = 24;
        if (mode == MODE_LABEL) {
            halfH = LABEL_WIDTH;
        } else if (halfH > DEFAULT_HEIGHT) {
            halfH = DEFAULT_HEIGHT;
        }

        int frame = 0;
        if (hovered || cooldown > 0) {
            if (GameBootstrap.columnCount % 20 < 4) {
                frame = 0;
            } else if (GameBootstrap.columnCount % 20 < 8) {
                frame = 1;
            } else {
                frame = 2;
            }
        }
        PanelRenderer.drawPanel(g, px - halfW / 2, py - halfH / 2, halfW, halfH, frame);
    }

    // Draws the label with its icon; wrapped lines are centred vertically by line count
    private void drawContent(GraphicsPainter g, int px, int py) {
        if (blinking && GameBootstrap.columnCount % 20 > 15) {
            return;
        }
        if (mode == MODE_LABEL) {
            int count = lines.length;
            for (int i = 0; i < count; i++) {
                // With integer maths, three lines step by 92/7 = 13 starting 12 above py, giving
                // -12, +1 and +14. Other counts step by 18 starting 9 per extra line above, so two
                // lines sit at -9 and +9.
                if (count == 3) {
                    PanelRenderer.drawText(g, lines[i], px,
                            py - LABEL_WIDTH / 7 * (count - 1) + i * ((LABEL_WIDTH << 1) / 7), 2, (byte) 0);
                } else {
                    PanelRenderer.drawText(g, lines[i], px,
                            py - LABEL_WIDTH / 5 * (count - 1) + i * ((LABEL_WIDTH << 1) / 5), 2, (byte) 0);
                }
            }
        } else {
            int iconW = 0;
            if (grid != null) {
                grid.draw(frameIndex + GameBootstrap.frameSlot % frameCount, px - labelWidth / 2 - 1, py + frameHeight / 2 - 1 - offsetY, 0, 3, g);
                iconW = frameWidth / 2 + 1;
            } else if (iconSprite != null) {
                iconSprite.drawItem(g, px - labelWidth / 2 - 1, py + frameHeight / 2 - 1 - offsetY, 0, (byte) 7);
                // Once the image is available, frameWidth is replaced by its real width. A width
                // of exactly 20 becomes 21 so the check does not run again on each draw.
                if (frameWidth == 20 && iconSprite.getImage() != null && iconSprite.getImage().target != null) {
                    frameWidth = Sprite.getImageWidth(iconSprite.getImage().target.image);
                    if (frameWidth == 20) {
                        frameWidth = 21;
                    }
                }
                iconW = frameWidth / 2 + 1;
            }
            String text = label;
            // A positive panel count replaces the label text, and each draw advances the panel.
            if (panel.count > 0) {
                text = Panel.formatCount(panel.count);
                panel.update();
            }
            // The colour index is 1 for pressed, 6 for hover and 5 for box; the default mode uses
            // 0, or the plain default font under compactLayout.
            if (mode == MODE_PRESSED) {
                PanelRenderer.drawText(g, text, px + iconW, py, 2, (byte) 1);
            } else if (mode == MODE_HOVER) {
                PanelRenderer.drawText(g, text, px + iconW, py, 2, (byte) 6);
            } else if (mode == MODE_BOX) {
                PanelRenderer.drawText(g, text, px + iconW, py, 2, (byte) 5);
            } else {
                if (GameBootstrap.compactLayout) {
                    Fonts.defaultFont.drawText(g, text, px + iconW, py, 2);
                } else {
                    PanelRenderer.drawText(g, text, px + iconW, py, 2, (byte) 0);
                }
            }
        }
    }

    public final boolean hasPosition() {
        if (x < 0 || y < 0) {
            return false;
        }
        return true;
    }

    // Names the screens call: activate/click press the button, update runs its pointer hit test,
    // reset drops the hover, and place/setup/setBounds/init position it like setTile.
    public final void activate() {
        press();
    }

    public final void click() {
        press();
    }

    /**
     * Runs the stored-position hit test of handleKeyboard, not updatePointer.
     */
    public final void update() {
        handleKeyboard();
    }

    /**
     * Clears only the hover state, leaving cooldown, mode and blinking as they are.
     */
    public final void reset() {
        state = 0;
        hovered = false;
    }

    public final void place(int px, int py, TileGrid tile, String text) {
        setTile(px, py, tile, text);
    }

    public final void setup(int px, int py, TileGrid tile, String text) {
        setTile(px, py, tile, text);
    }

    public final void setBounds(int px, int py, TileGrid tile, String text) {
        setTile(px, py, tile, text);
    }

    public final void init(int px, int py, TileGrid tile, String text) {
        setTile(px, py, tile, text);
    }

    // Set on the toggle items of the settings menu while their option is on.
    public boolean checked;
}
