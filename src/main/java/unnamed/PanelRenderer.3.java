package unnamed;

public class PanelRenderer {
  public Button3 leftButton;
  public Button3 centerSprite;
  public Button3 rightButton;
  public static Sprite panelImage;
  
  // Presses a hovered button, or releases it when the pointer is inside its footer area.
  public void updateButtons() {
    // Each hit box is coinCount*2 wide and runs from 5 pixels above the footer to 5 below the
    // screen bottom. Left sits at x 0, centerSprite at the right edge, rightButton centred.
    if (GameBootstrap.keyboardEnabled) {
      if (leftButton != null) {
        if (leftButton.isHovered()) {
          leftButton.onPress();
        } else if (GameBootstrap.isInside(
            0, 
            RenderCanvas.screenHeight - GameBootstrap.footerHeight - 5,
            GameBootstrap.coinCount << 1,
            GameBootstrap.footerHeight + 10
        )) {
          leftButton.onRelease();
        }
      }
      
      if (centerSprite != null) {
        if (centerSprite.isHovered()) {
          centerSprite.onPress();
        } else if (GameBootstrap.isInside(
            RenderCanvas.screenWidth - (GameBootstrap.coinCount << 1), 
            RenderCanvas.screenHeight - GameBootstrap.footerHeight - 5,
            GameBootstrap.coinCount << 1,
            GameBootstrap.footerHeight + 10
        )) {
          centerSprite.onRelease();
        }
      }
      
      if (rightButton != null) {
        if (rightButton.isHovered()) {
          rightButton.onPress();
        } else if (GameBootstrap.isInside(
            RenderCanvas.halfWidth - GameBootstrap.coinCount, 
            RenderCanvas.screenHeight - GameBootstrap.footerHeight - 5,
            GameBootstrap.coinCount << 1,
            GameBootstrap.footerHeight + 10
        )) {
          rightButton.onRelease();
        }
      }
    }
  }
  
  /**
   * With wrap, out-of-range values jump to the opposite bound: clamp(-1, 9, true) is 9 and
   * clamp(10, 9, true) is 0. Without wrap they stick to the nearer bound.
   */
  public static int clamp(int value, int max, boolean wrap) {
    if (value < 0) value = wrap ? max : 0;
    else if (value > max) value = wrap ? 0 : max;
    return value;
  }
  
  /**
   * Draws a panel background at least 76 pixels wide; panels taller than 36 use the info image.
   * 
   * @param c       Canvas to draw on.
   * @param x       left
   * @param y       top
   * @param width   width
   * @param height  height
   */
  public static void drawPanel(GraphicsPainter c, int x, int y, int width, int height) {
    if (width < 76) width = 76;
    // Height only selects the image; the drawn height comes from the sprite slices.
    if (height > 36) {
      // Loaded once, on the first panel taller than 36.
      if (HudRenderer.infoIcon == null) {
        HudRenderer.infoIcon = ResourceLoader.loadSprite("/infonew.png");
      }
      
      if (width == 76) {
        // The two 38-pixel halves come from source x 0 and 54, skipping the 16 columns between.
        c.drawSprite(HudRenderer.infoIcon, 0, 0, 38, 45, 0, x, y, 0);
        c.drawSprite(HudRenderer.infoIcon, 54, 0, 38, 45, 0, x + 38, y, 0);
        return;
      }

      c.drawSprite(HudRenderer.infoIcon, 18, 0, 74, 36, 0, x + width - 74, y, 0); // Right side
      int segmentWidth = width - 74;
      // The left piece is capped at 74 pixels.
      if (segmentWidth > 74) segmentWidth = 74;
      c.drawSprite(HudRenderer.infoIcon, 0, 0, segmentWidth, 36, 0, x, y, 0);
      return;
    }
    if (width == 76) {
      c.drawSprite(panelImage, x, y, 0);
      return;
    }
    c.drawSprite(panelImage, 2, 0, 74, 36, 0, x + width - 74, y, 0); // Right side
    int segmentWidth = width - 74;
    if (segmentWidth > 74) segmentWidth = 74;
    c.drawSprite(panelImage, 0, 0, segmentWidth, 36, 0, x, y, 0);
  }
  

  
  public static void drawFrame(GraphicsPainter c, int x, int y, int width, int height) {
    // Capping at 72x32 limits the read to source columns 2-73 and rows 2-33.
    if (width > 72) width = 72;
    if (height > 32) height = 32;
    c.drawSprite(panelImage, 2, 2, width, height, 0, x, y, 0);
  }
}
