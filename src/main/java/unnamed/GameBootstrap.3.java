package unnamed;
import javax.microedition.lcdui.Graphics;

public final class GameBootstrap extends RenderCanvas {

    /**
     * Layers are painted back to front, so later calls draw over earlier ones. Any exception ends
     * this frame's painting early, skipping the HUD, but is printed rather than thrown out of
     * paint.
     */
    public final void paint(Graphics g) {
        try {
            // Every draw call goes through painter, so it must point at this frame's Graphics
            // first.
            painter.graphics = g;
            if (debugMode) {
                painter.setColor(0);
                painter.fillRect(
                    0, 0, RenderCanvas.screenWidth, RenderCanvas.screenHeight);
            }
            link.draw(painter);
            draw(painter);
            if (BattleScene.errorCode > 0) {
                painter.setColor(0);
                painter.fillRect(
                    0, 0, RenderCanvas.screenWidth, BattleScene.errorCode);
                if (PanelRenderer.styleTwentyOne == null) {
                    // The image is only loaded on the first frame that needs it and is drawn from
                    // the next frame on.
                    PanelRenderer.styleTwentyOne = ImageLoader.loadImage("/interface/plus12_2.png");
                } else {
                    painter.drawImage(PanelRenderer.styleTwentyOne, 0, 0, 0);
                }
                if (Fonts.messageFont != null) {
                    Fonts.messageFont.drawString(
                        painter, GameStrings.playTooLongMessage, spawnCount + 13, 1, 0);
                }
            }
            if (activeWidget != null) {
                activeWidget.draw(painter);
            }
            if (backupWidget != null) {
                backupWidget.draw(painter);
            } else {
                // A pending backupWidget hides both the queue menu and the paused screen, and the
                // queue menu wins over the paused screen.
                if (leftQueue.active) {
                    leftQueue.drawMenu(painter);
                } else if (GameScreen2.paused) {
                    GameScreen2.current().render(painter);
                }
                PanelDrawer.drawPanel(painter, false);
            }
            if (!BattleScene.isFlagSet((byte) 2)) {
                draw(painter);
                PanelDrawer.drawBorder(painter);
                if (BattleScene.defaultSlot != null) {
                    PanelDrawer.drawSelection(painter);
                }
            }
            draw(painter);
            // This blanks everything painted so far; only the fog text and HUD stay visible.
            if (cooldown > 0) {
                painter.setColor(0);
                painter.fillRect(
                    0, 0, RenderCanvas.screenWidth, RenderCanvas.screenHeight);
            }
            if (BattleScene.fogEnabled) {
                // First 20 lines go up the left edge, the rest up the right edge, each with a shadow copy
                for (int i = 0; i < defaultScreen.size(); i++) {
                    String str = (String) defaultScreen.get(i);
                    // With lineHeight 15, line 0 sits at screenHeight - 15 and line 19 at
                    // screenHeight - 300. Line 20 starts the right column again at screenHeight -
                    // 15.
                    if (i < 20) {
                        Fonts.normalFont.drawString(
                            painter,
                            str,
                            0,
                            RenderCanvas.screenHeight - lineHeight - i * lineHeight,
                            0);
                        Fonts.shadowFont.drawString(
                            painter,
                            str,
                            -1,
                            RenderCanvas.screenHeight - lineHeight - i * lineHeight - 1,
                            0);
                    } else {
                        Fonts.normalFont.drawString(
                            painter,
                            str,
                            RenderCanvas.screenWidth,
                            RenderCanvas.screenHeight - lineHeight - (i - 20) * lineHeight,
                            1);
                        Fonts.shadowFont.drawString(
                            painter,
                            str,
                            RenderCanvas.screenWidth - 1,
                            RenderCanvas.screenHeight - lineHeight - (i - 20) * lineHeight - 1,
                            1);
                    }
                }
            }
            HudRenderer.drawHud(painter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean debugMode = false;
    public static int lineHeight = 15;
    public static int cooldown = 0;
    public static int spawnCount;

    public static Link link;
    public static MenuWidget backupWidget;
    public static MenuWidget activeWidget;
    public static ScrollMenu2 leftQueue = new ScrollMenu2();
    private static ItemList defaultScreen = new ItemList((byte) 0);
    private GraphicsPainter painter = new GraphicsPainter();
}
