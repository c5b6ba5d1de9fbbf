package unnamed;

public final class HudRenderer {
    public static Sprite downArrowSprite;
    public static Sprite backgroundSprite2;
    public static Sprite frameSprite2;
    public static TileGrid leftButton;

    private static int slotWidth;
    public static int panelWidth;


    public static void drawBar(GraphicsPainter c, int i, int i2, int i3) {
        // Widths from 141 to 280 are drawn as one full sprite plus a clipped remainder; any other
        // width is a single clipped draw of i3 pixels, centred on i.
        if (i3 <= 140 || i3 > 280) {
            c.drawSprite(downArrowSprite, 0, 0, i3, 20, 0, i - (i3 / 2), i2, 0);
            return;
        }
        c.drawSprite(downArrowSprite, i - (i3 / 2), i2, 0);
        // For i3 = 200: the full draw starts at i - 100, and a 60-pixel clip follows at i + 40.
        c.drawSprite(downArrowSprite, 0, 0, i3 - 140, 20, 0, (i - (i3 / 2)) + 140, i2, 0);
    }

    private static void drawSlotIcon(GraphicsPainter c, int i, int i1, int i2) {
        // Same 140-pixel split as drawBar, but left-aligned at i instead of centred.
        if (panelWidth > 140) {
            c.drawSprite(downArrowSprite, i, i1, 0);
            c.drawSprite(downArrowSprite, 0, 0, panelWidth - 140, 20, 0, 140 + i, i1, 0);
        } else {
            c.drawSprite(downArrowSprite, 0, 0, panelWidth, 20, 0, i, i1, 0);
        }
        // Any i2 outside 1 to 5 draws only the bar, with no icon.
        if (i2 == 1) {
            c.drawSprite(backgroundSprite2, i - 4, i1 + (slotWidth / 2), 3);
            return;
        } else if (i2 == 2) {
            c.drawSprite(frameSprite2, i - 4, i1 + (slotWidth / 2), 3);
            return;
        } else if (i2 == 3) {
            if (GameBootstrap.config == 0) {
                GameBootstrap.refreshConfig();
                // Server index 3 maps to icon 6; other indices use index + 1.
                if (GameBootstrap.serverIndex == 3) {
                    leftButton.drawIcon(6, i - 4, i1 + (slotWidth / 2), 0, 3, c);
                    return;
                }
                leftButton.drawIcon(GameBootstrap.serverIndex + 1, i - 4, i1 + (slotWidth / 2), 0, 3, c);
                return;
            }
            leftButton.drawIcon(0, i - 4, i1 + (slotWidth / 2), 0, 3, c);
        } else if (i2 == 4 || i2 == 5) {
            leftButton.drawIcon(i2, i - 4, i1 + (slotWidth / 2), 0, 3, c);
        }
    }

    private static int cooldown2;
    public static  void setLabel(String s, Fonts gameFont) {
        blankLabel.text = s;
        blankLabel.setFont(gameFont);
        cooldown2 = 20;
        // Adds 4 pixels of padding to the text width.
        footerWidth = blankLabel.font.stringWidth(blankLabel.text) + 4;
    }

    public static  ItemList infoLabelC;
    public static  ItemList activeItems;
    public static boolean dirty;



    public static void update() {
        if (centerIcon == null) {
            for (int i = 0; i < infoLabelC.size(); i++) {
                SpeechBubble c = (SpeechBubble) infoLabelC.get(i);
                // Only the first queued bubble of type 1 or 2 is taken per tick; the break keeps
                // later ones queued.
                if (c.type == 1 || c.type == 2) {
                    centerIcon = new SpeechBubble(c.text, c.type);
                    centerIcon.setFont(c.font);
                    centerIcon.wrapWidth = c.wrapWidth;
                    String s = "";
                    // A non-negative wrapWidth prefixes the message with iceLabel and a space.
                    if (centerIcon.wrapWidth >= 0) {
                        s = new StringBuffer(String.valueOf(GameStrings.iceLabel)).append(" ").toString();
                    }
                    GameBootstrap.stringTable.showMessage(GameStrings.messageToLabel, "", new StringBuffer(String.valueOf(s)).append(c.text).toString(), (byte) 1, false);
                    infoLabelC.remove(c);
                    break;
                }
            }
        } else {
            centerIcon.layout();
            if (centerIcon.finished) {
                centerIcon = null;
            }
        }
        // The caller must store the returned slot, because acquire may replace it or clear it to
        // null.
        rightIcon = acquire(rightIcon, (byte) 0);
        hoverSlot = acquire(hoverSlot, (byte) 5);
        if (blankLabel != null && !blankLabel.finished) {
            blankLabel.layout();
            // Steps down by 2 per tick, so the value of 20 set in setLabel reaches 0 after 10
            // ticks.
            if (cooldown2 > 0) {
                cooldown2 -= 2;
            }
        }
        // Drop items that have been shown for 200 ticks
        for (int i = 0; i < activeItems.size(); i++) {
            SpeechBubble c = (SpeechBubble) activeItems.get(i);
            c.elapsed++;
            if (c.elapsed >= 200) {
                // Stepping i back keeps the item shifted into this index from being skipped.
                activeItems.removeAt(i);
                i--;
            }
        }
    }

    public static SpeechBubble rightIcon;
    public static SpeechBubble hoverSlot;

    /**
     * An empty slot takes the first queued bubble of type b; a filled slot advances and becomes
     * null once it is finished.
     */
    private static SpeechBubble acquire(SpeechBubble c, byte b) {
        if (c == null) {
            for (int i = 0; i < infoLabelC.size(); i++) {
                SpeechBubble c2 = (SpeechBubble) infoLabelC.get(i);
                if (c2.type == b) {
                    c = new SpeechBubble(c2.text, c2.type);
                    c.setFont(c2.font);
                    GameBootstrap.stringTable.showMessage(GameStrings.messageToLabel, "", c2.text, (byte) 1, false);
                    infoLabelC.remove(c2);
                    break;
                }
            }
        } else {
            // Copied every tick, so a change to dirty reaches the shown bubble on its next layout.
            c.running = dirty;
            c.layout();
            if (c.finished) {
                c = null;
            }
        }
        return c;
    }

    public static SpeechBubble centerIcon;

    /**
     * Type 2 goes through removeFaded; every other type is appended to the queue.
     */
    public static void release(SpeechBubble c) {
        if (c.type == 2) {
            infoLabelC.removeFaded(c);
        } else {
            infoLabelC.add(c);
        }
    }

    private static SpeechBubble blankLabel;
    private static int footerWidth;
}
