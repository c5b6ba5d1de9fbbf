package unnamed;

public final class HudRenderer {
    private static int baseY;
    private static int panelY;
    private static int rowHeight;

    public static int panelWidth;
    public static Panel leftPanel;
    private static boolean footerCentered;
    public static boolean dirty;
    private static int padding;
    private static int bubbleX;
    public static ChatEntry activeItem;
    public static SpeechBubble hoverSlot;
    public static SpeechBubble rightIcon;
    public static SpeechBubble centerIcon;
    private static SpeechBubble blankLabel;
    private static int footerWidth;


    private static int lastValue;
    private static int cycleIndex;

    private static int cooldown2;

    /**
     * Stacks up to three label rows (centerIcon, hoverSlot, then rightIcon only while dirty) and
     * an optional footer. Each row drawn moves rowY down by rowHeight + alpha + 2, so later rows
     * sit below earlier ones.
     */
    public static void renderHud(GraphicsPainter c) {
        int startY = baseY;
        int rowX = panelY;
        int rowY;
        // The starting offset depends on the screen state: 66 in path mode 10, 50 for left-panel
        // mode 4, or bubbleX while a chat entry is shown.
        if (RegionMap.pathMode == 10) {
            rowY = startY + (66 + BattleScene.errorCode);
        } else if (isPanelActive() && leftPanel.mode == 4) {
            rowY = startY + (50 + BattleScene.errorCode);
        } else if (activeItem != null && BattleScene.chatVisible) {
            rowY = startY + bubbleX + BattleScene.errorCode;
        } else {
            rowY = startY + BattleScene.errorCode;
        }

        if (activeItem == null) {
            // Without an active chat item, every row moves down by padding + 25.
            rowY += padding + 25;
        }

        if (centerIcon != null) {
            GameBootstrap.saveState(c);
            drawIcon(c, rowX, rowY + centerIcon.alpha, 3);
            c.fillRect(rowX, rowY + centerIcon.alpha, panelWidth, rowHeight);
            int labelOffset = 0;
            if (centerIcon.wrapWidth >= 0) {
                // rowX is not restored, so the rows drawn below also start 10 pixels further left.
                rowX -= 10;
                ScaleTracker tracker;
                if ((tracker = TrackerCache.findTracker(centerIcon.wrapWidth)) != null && tracker.target != null) {
                    // A scale of -1 means the frame count is not resolved yet. It is resolved
                    // once, here, on first use.
                    if (tracker.scale == -1) {
                        tracker.resolveScale();
                    }

                    if (tracker.scale <= 1) {
                        c.drawImage(tracker.target, rowX + panelWidth - centerIcon.offsetX + 9, rowY + centerIcon.alpha + rowHeight / 2 - 1, 3);
                    } else {
                        // Animated icon: the last frame is held longer before the cycle restarts
                        int threshold;
                        if (cycleIndex >= tracker.scale - 1) {
                            threshold = 15;
                        } else {
                            threshold = 3;
                        }

                        // lastValue is reset only when the frame advances, so the elapsed delta
                        // keeps growing until the threshold is passed.
                        if (MathUtils.frameDelta(GameBootstrap.columnCount - lastValue) > threshold) {
                            if (++cycleIndex >= tracker.scale) {
                                cycleIndex = 0;
                            }

                            lastValue = GameBootstrap.columnCount;
                        }

                        // Frames are stacked vertically as width×width squares. With width 16,
                        // frame 2 starts at source y 32.
                        c.drawRegion(tracker.target, 0, tracker.width * cycleIndex, tracker.width, tracker.width, 0, rowX + panelWidth - centerIcon.offsetX + 9, rowY + centerIcon.alpha + rowHeight / 2 - 1, 3);
                    }
                }

                // The label moves 18 pixels right whenever wrapWidth >= 0, even if no tracker
                // image was drawn.
                labelOffset = 18;
            }

            // This extra pass is drawn one pixel right and down, beneath the main label drawn
            // next.
            if (GameBootstrap.enabled) {
                HudFonts.leftCap.drawLabel(c, centerIcon.text, rowX + panelWidth - centerIcon.offsetX + 1 + labelOffset, rowY + centerIcon.alpha + GameBootstrap.lineHeight / 4 + 1, 0);
            }

            centerIcon.shadow.drawLabel(c, centerIcon.text, rowX + panelWidth - centerIcon.offsetX + labelOffset, rowY + centerIcon.alpha + GameBootstrap.lineHeight / 4, 0);
            rowY += rowHeight + centerIcon.alpha + 2;
        }

        if (hoverSlot != null) {
            GameBootstrap.saveState(c);
            drawIcon(c, rowX, rowY + hoverSlot.alpha, 5);
            c.fillRect(rowX, rowY + hoverSlot.alpha, panelWidth, rowHeight);
            if (GameBootstrap.enabled) {
                HudFonts.rightCap.drawLabel(c, hoverSlot.text, rowX + panelWidth - hoverSlot.offsetX + 1, rowY + hoverSlot.alpha + GameBootstrap.lineHeight / 4 + 1, 0);
            }

            hoverSlot.shadow.drawLabel(c, hoverSlot.text, rowX + panelWidth - hoverSlot.offsetX, rowY + hoverSlot.alpha + GameBootstrap.lineHeight / 4, 0);
            rowY += rowHeight + hoverSlot.alpha + 2;
        }

        if (dirty && rightIcon != null) {
            GameBootstrap.saveState(c);
            drawIcon(c, rowX, rowY + rightIcon.alpha, 0);
            c.fillRect(rowX, rowY + rightIcon.alpha, panelWidth, rowHeight);
            if (GameBootstrap.enabled) {
                HudFonts.rightCap.drawLabel(c, rightIcon.text, rowX + panelWidth - rightIcon.offsetX + 1, rowY + rightIcon.alpha + GameBootstrap.lineHeight / 4 + 1, 0);
            }

            rightIcon.shadow.drawLabel(c, rightIcon.text, rowX + panelWidth - rightIcon.offsetX, rowY + rightIcon.alpha + GameBootstrap.lineHeight / 4, 0);
            rowY += rowHeight + rightIcon.alpha + 2;
        }

        if (blankLabel != null && !blankLabel.finished) {
            int centerX = RenderCanvas.halfWidth;
            if (footerCentered) {
                // Right-aligned with a 4-pixel margin: screenWidth 240 and footerWidth 100 give
                // centerX 186, so the box spans 136 to 236.
                centerX = RenderCanvas.screenWidth - footerWidth / 2 - 4;
            }

            GameBootstrap.saveState(c);
            drawFooter(c, centerX, rowY + blankLabel.alpha, footerWidth);
            c.fillRect(centerX - footerWidth / 2, rowY + blankLabel.alpha, footerWidth, rowHeight);
            if (GameBootstrap.enabled) {
                PanelRenderer.drawTextCentered(c, blankLabel.text, centerX + 1, rowY + blankLabel.alpha + GameBootstrap.lineHeight / 4 + cooldown2, 2, 0);
            } else {
                blankLabel.shadow.drawLabel(c, blankLabel.text, centerX, rowY + blankLabel.alpha + GameBootstrap.lineHeight / 4 + cooldown2, 2);
            }
        }

        GameBootstrap.saveState(c);
    }

}
