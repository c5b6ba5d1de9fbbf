package unnamed;

/**
 * Scrollable list panel showing the entries of a shared item list.
 * Each entry shows a title and body text, a tinted sprite and an icon with a number.
 */
public final class Actor3 extends ChatPanel {

    /** Button bound to action 0 (select entry). */
    private Button3    leftHandler;
    /** Button bound to action 1. */
    private Button3    rightHandler;
    /** List of chat entry items. */
    public  static ItemList  world    = new ItemList();
    /** Action cooldown timer. */
    private static int cooldown       = 0;

    public Actor3(String title) {
        super(title, (byte) 4);
    }

    /** Configure list layout, scroll bar, and button handlers. */
    public final void layout(int x, int y, int width, int height, int maxItems, int strideY) {
        posX     = x;
        posY     = y;
        barWidth = width;
        barHeight = height;
        spacing  = maxItems;
        pageSize = strideY;
        lineCount = 48;

        // The scroll range is the total list height minus the visible height, so 10 entries at 48
        // pixels in a 200-pixel panel give 280. It is negative when the list is shorter than the
        // panel.
        scrollBar     = new ScrollDynamics(x, y, width, height,
                                      world.size() * lineCount - height, true);
        leftHandler   = new Button3(GameStrings.viewLabel,   0, this);
        rightHandler  = new Button3(GameStrings.updateLabel, 1, this);

        // Without a pointer the two buttons swap sides, and the view button sits on the right.
        if (!GameBootstrap.pointerEnabled) {
            rightButton = leftHandler;
            leftButton  = rightHandler;
        }

        cornerSprite = leftHandler;
    }

    /** Reset the cooldown timer. */
    public final void onSelect() {
        cooldown = 0;
    }

    /**
     * Handle button action by ID.
     */
    public final void onAction(int type, int idx) {
        switch (type) {
            case 0:
                if (lastIndex < 0 || lastIndex >= world.size()) {
                    break;
                }
                ChatEntry e = (ChatEntry) world.get(lastIndex);
                GameBootstrap.setBackupWidget(new MemberPanel(e));
                break;
            case 1:
                Sounds.instance().play((byte) 2);
                // For 40 updates, draw shows only the spinner icon instead of the list.
                cooldown = 40;
        }
    }

    /** Render the scrollable chat list with item entries. */
    public final void draw(GraphicsPainter g) {
        // The clip extends spacing pixels past each side and 2 pixels above, so entry panels drawn
        // at posX - 2 are not cut off.
        g.setClip(posX - spacing, posY - 2, barWidth + (spacing << 1), barHeight + 2);
        g.translate(0, -scrollBar.displayPosition);

        if (world != null) {
            world.size();
        }

        if (cooldown > 0) {
            // The frame advances once every 6 steps of columnCount and wraps at frameCount. The
            // early return also skips super.draw.
            ActionScreen.iconSprite.drawFrame(
                    (GameBootstrap.columnCount / 6) % ActionScreen.iconSprite.slotCount,
                    posX + barWidth / 2, posY + barHeight / 2, 0, 3, g);
            return;
        }

        for (int i = 0; i < world.size(); i++) {
            int y  = posY + i * lineCount;
            int sx = posX - 2;
            int sw = barWidth + 4;
            ChatEntry ent = (ChatEntry) world.get(i);

            if (ent != null) {
                /* panel background */
                PanelRenderer.drawPanel(g, sx, y, (sw - 1), 40, (byte) 1, 3);
                PanelRenderer.drawPanel(g, sx + 42 + 3, y + 2, sw - 42 - 10, 14, (byte) 1, 1);

                /* title */
                Fonts.titleFont.drawText(g, ent.title, sx + 42 + 3 + (sw - 52) / 2, y + 3, 2);

                /* body */
                Fonts.defaultFont.drawText(g, ent.name, sx + 42 + 3 + (sw - 52) / 2, y + 22, 2);

                /* color swatch */
                g.drawSprite(PanelRenderer.styleThirtyFour, sx + 4 + 16, y + 4 + 16, 3);
                Sprite3.drawSwatch(g, ent.red, ent.green, ent.blue, sx + 2 + 16, y + 54, 0);

                /* action icon */
                PanelRenderer.phaseIcons.drawFrame(ent.phase,
                        sx + 42 + 3 + (sw - 52) / 10, y + 22 + 6, 0, 3, g);
                g.drawSprite(PanelRenderer.styleTwentyNine,
                        sx + 42 + 3 + (((sw - 52) / 5) << 2) + 5, y + 22 - 5, 0);

                /* target id */
                Fonts.defaultFont.drawText(g, ent.targetId + "",
                        sx + 42 + 3 + ((((sw - 52) / 5) << 2) + 18), y + 22 + 2, 2);
            }
        }

        super.draw(g);
    }

    /** Update scroll position and cooldown timer. */
    public final void tick() {
        scrollBar.update();
        if (cooldown > 0) {
            cooldown--;
        }
    }

    /** Handle key input for scroll navigation. */
    public final void handleKeys() {
        int prev = lastIndex;

        if (GameBootstrap.flags[2]) {
            GameBootstrap.clearFlag(2);
            // Selection stays within 0 to size - 1.
            if (lastIndex > 0) {
                lastIndex--;
            }
        } else if (GameBootstrap.flags[8]) {
            GameBootstrap.clearFlag(8);
            if (lastIndex < world.size() - 1) {
                lastIndex++;
            }
        }

        if (prev != lastIndex) {
            // The selected row sits a quarter of the panel height below the top, so index 5 at
            // height 200 scrolls to 240 - 50 = 190.
            scrollBar.setPosition((lastIndex * lineCount) - (barHeight / 4));
        }

        super.handleKeys();
        pressFirstAvailable();
    }

    /** Handle touch drag — scroll list, detect item tap, trigger view. */
    public final void handlePointer() {
        scrollBar.reset();

        if (!GameBootstrap.dragIdle || world.size() <= 0
                || !GameBootstrap.isMouseOver(posX, posY, barWidth, barHeight)) {
            // no touch in region
        } else {
            // Clearing dragIdle makes one touch select at most one row.
            GameBootstrap.dragIdle = false;
            // The row is found in list space, so an offset of 100 scrolled by 50 gives 150 / 48 =
            // row 3.
            int row = (GameBootstrap.cursorY - posY + scrollBar.displayPosition) / lineCount;
            if (row >= 0 && row < world.size()) {
                lastIndex = row;
                leftHandler.press();
            }
        }

        // Pulling the list more than one row above its top triggers action 1, but only while no
        // cooldown is running.
        if (GameBootstrap.musicOn && scrollBar.displayPosition < -lineCount && cooldown <= 0) {
            rightHandler.press();
            GameBootstrap.musicOn = false;
        }
    }
}
