package unnamed;

/**
 * Draws and animates the HUD overlay: the counter with its badge, the action
 * indicator and the small progress bar.
 */
public final class HudRenderer {

    public static int heldKey;
    public static int actionCooldown;
    private static int barX;
    private static int barY;
    private static int pulseTicks;
    public static int baseX2;
    public static int baseY2;
    private static int badgeX;
    private static int badgeY;
    public static int cancelX;
    public static int bottomEdge;
    public static boolean blinkEnabled;

    private static Flicker counterSprite;
    private static Flicker alertSprite;

    // =========================================================================
    // Drawing
    // =========================================================================

    /**
     * Draw the HUD overlay, shifted by the given offset.
     */
    public static void draw(GraphicsPainter painter, int dx, int dy) {
        // Pressed frame while the cooldown runs and key code 106 is held
        int _suiteExpanded = 0;
        if (actionCooldown > 0 && heldKey == 106) {
            _suiteExpanded = 1;
        }

        int px = baseX2 + dx;
        int py = baseY2 + dy;

        // Counter background
        if (GameBootstrap.keyboardEnabled) {
            // The source rectangle picks one 22x16 frame, and the shift selects its row: y 0
            // normally, y 16 for the pressed frame.
            painter.render(PanelRenderer.styleSix,
                          0, _suiteExpanded << 4, 22, 16,
                          0, px, py + counterSprite.offset, 0);
        } else {
            painter.render(PanelRenderer.styleSix,
                          px, py + counterSprite.offset, 0);
        }

        // Badge
        if (!GameBootstrap.keyboardEnabled && GameBootstrap.currentMode == GameBootstrap.animator) {
            painter.render(PanelRenderer.styleFourteen, badgeX, badgeY + BattleScene.errorCode, 0);
        }

        // Count number text, capped at "9+"
        if (BattleScene.visibleCount > 0) {
            int textX = 0;
            if (!GameBootstrap.keyboardEnabled) textX = -3;

            String countStr = "" + BattleScene.visibleCount;
            // Counts of 10 or more, such as 12, show as "9+".
            if (BattleScene.visibleCount > 9) countStr = "9+";

            TextRenderer.defaultFont.render(painter, countStr,
                                     px + textX, py + counterSprite.offset + 2, 2);
        }

        // Action indicator
        if (GameBootstrap.keyboardEnabled && GameBootstrap.currentMode == GameBootstrap.animator) {
            // With blinking on, the frame alternates by column count: frame 1 for residues 0 to 6
            // of every 12, frame 2 for the other five.
            int frame = 2;
            // Blink if enabled
            if (!blinkEnabled) frame = 0;
            else if (GameBootstrap.columnCount % 12 < 7) frame = 1;

            PanelRenderer.indicatorSprite.render(frame, cancelX, bottomEdge, 0, 0, painter);
            PanelRenderer.indicatorShadow.render(frame, cancelX + 3, bottomEdge - 33, 0, 0, painter);
        }
    }

    /**
     * Update the HUD animations.
     */
    public static void update() {
        // Animate the counter while there is a count, otherwise reset it
        if (BattleScene.visibleCount > 0) {
            counterSprite.render();
        } else {
            // Clearing the offset means the counter reappears at its rest position.
            counterSprite.offset = 0;
        }

        if (MenuWindow.pendingRefresh) {
            alertSprite.render();
        }
    }

    /** Advance the bar frame, up to 10 ticks */
    public static void advancePulse() {
        // Stopping at 10 is what makes drawBar hide the bar.
        if (pulseTicks < 10) pulseTicks++;
    }

    /** Draw the bar until its animation has finished */
    public static void drawBar(GraphicsPainter painter) {
        if (pulseTicks < 10 && PanelRenderer.iconSeven != null) {
            // Each bar frame stays up for two ticks: ticks 0 to 9 give frames 0 to 4, and at 10
            // nothing is drawn.
            PanelRenderer.iconSeven.render(pulseTicks / 2, barX, barY, 0, 3, painter);
        }
    }
}
