package unnamed;

public final class HudRenderer {
    public static Sprite[] iconSprites2;

    private static int iconOffsetX;
    private static int iconOffsetY;
    private static byte iconType;
    private static byte pendingSoundMode;

    private static int clickX;
    private static int clickY;
    public static int activeTab;
    public static ItemList activeLabel;
    private byte energy;
    private int lastTick;
    private int frameIndex;

    private static int lastTick2;
    private void drawItemList(GraphicsPainter c) {
        if (activeLabel == null || activeLabel.size() == 0) {
            return;
        }
        int lineHeight = GameBootstrap.lineHeight;

        for (int i = 0; i < activeLabel.size(); i++) {
            final ItemDefinition item;
            String title = (item = (ItemDefinition) activeLabel.get(i)).title;

            // Titles over 11 characters are cut to their first 10.
            if (title.length() > 11) {
                title = item.title.substring(0, 10);
            }

            int x = RenderCanvas.screenWidth - 70 + energy;

            // Rows are two line heights tall with a 4-pixel gap; with lineHeight 12, rows start at
            // y 60, 84, 108.
            GraphicsUtil.drawPanel(c, x, 60 + (lineHeight << 1) * i, 68, (lineHeight << 1) - 4, (byte) 1, 4);
            Fonts.regular.drawString(c, title, x + 21, 60 + GameBootstrap.lineHeight / 4 + (lineHeight << 1) * i - 2,
                    0);

            ScaleTracker tracker;
            if ((tracker = ScaleRegistry.find(item.linkedId)) != null && tracker.target != null) {
                // -1 marks a scale not yet computed, so it is filled in on first draw.
                if (tracker.scale == -1) {
                    tracker.initScale();
                }
                // A scale of 1 or less draws the sprite whole; larger values are frame counts.
                if (tracker.scale <= 1) {
                    c.drawSprite(tracker.target, x + 10, 60 + GameBootstrap.lineHeight / 2 + (lineHeight << 1) * i, 3);
                } else {
                    // Animated icon: hold the last frame longer before looping
                    int delay;
                    if (frameIndex >= tracker.scale - 1) {
                        delay = 15;
                    } else {
                        delay = 3;
                    }

                    // Animated icons store frames stacked vertically, each tracker.width square,
                    // and the timer resets only when a frame advances.
                    if (Timers.elapsed(GameBootstrap.columnCount - lastTick) > delay) {
                        frameIndex++;
                        if (frameIndex >= tracker.scale) {
                            frameIndex = 0;
                        }
                        lastTick = GameBootstrap.columnCount;
                    }

                    c.drawSpriteRegion(tracker.target, 0, frameIndex * tracker.width, tracker.width, tracker.width, 0,
                            x + 10, 60 + GameBootstrap.lineHeight / 2 + (lineHeight << 1) * i, 3);
                }
            }

            GraphicsUtil.drawText(c, new StringBuffer().append(item.armor).toString(), x + 34,
                    60 + (lineHeight << 1) * i + lineHeight, 2, 6, 7);
        }
    }

    /**
     * Each call counts activeTab down. While it is positive the panel slides left, speeding up by
     * 10 per tick (10, 20, 30) and stopping at 70 pixels from the right edge. Afterwards it slides
     * back out until it is off screen.
     */
    public static void tickIconOffset() {
        if (--activeTab > 0) {
            if (clickX > RenderCanvas.screenWidth - 70) {
                clickY += 10;
                if ((clickX -= clickY) < RenderCanvas.screenWidth - 70) {
                    clickX = RenderCanvas.screenWidth - 70;
                    clickY = 0;
                }
            }
        } else {
            if (clickX < RenderCanvas.screenWidth) {
                clickY += 10;
                clickX += clickY;
            }
        }
    }

    public static void setIconType(byte type) {
        iconType = type;
        // Every type starts from zeroed offsets; an unknown type keeps them zero and leaves
        // pendingSoundMode unchanged.
        iconOffsetX = iconOffsetY = lastTick2 = 0;

        switch (iconType) {
            case 0:
                pendingSoundMode = 25;
                iconOffsetX = -RenderCanvas.screenWidth / 2;
                return;
            case 1:
                pendingSoundMode = 75;
                return;
            case 2:
                pendingSoundMode = 25;
                iconOffsetX = RenderCanvas.screenWidth / 2;
                return;
            case 3:
                pendingSoundMode = 60;
                iconOffsetY = RenderCanvas.screenHeight - 80;
                return;
            case 4:
                iconOffsetY = -80;
                pendingSoundMode = 60;
                return;
        }
    }

    private static void loadIconSprites() {
        iconSprites2 = new Sprite[5];
        for (int i = 0; i < iconSprites2.length; i++) {
            // With configFlag 1, every index but 1 loads the "_e" image.
            if (i != 1 && GameBootstrap.configFlag == 1) {
                iconSprites2[i] = Sprite
                        .load(new StringBuffer("/interface/pvp").append(i).append("_e.png").toString());
            } else {
                iconSprites2[i] = Sprite.load(new StringBuffer("/interface/pvp").append(i).append(".png").toString());
            }
        }
    }
}
