/*
 * Drives an auto-login countdown: while compact mode is on, a banner asks the player to tap the
 * screen, each tap goes through tickPrompt, and when the taps run out compact mode ends and login
 * state 5 drops back to 4. Separately, tick presses the logout item after about 19 seconds, and
 * checkServerDisconnect periodically opens a screen offering logout or back.
 */
package unnamed;

/**
  * Auto login helpers
*/
public final class AutoLogin {

   /**
    * Taps still needed to stop; starting from 2, the banner reads 2, then 1, and the second tap
    * ends the mode.
    */
   public static int promptsLeft = 2;
   public static boolean showHint = false;

   public static void tickPrompt() {
      if(--promptsLeft <= 0) {
         ActionScreen.compactMode = false;
         if(AlertDispatcher.loginState == 5) {
            AlertDispatcher.loginState = 4;
         }
      }

   }

   public static void renderPrompt(GraphicsPainter painter) {
      if(AlertDispatcher.loginState != 4 && ActionScreen.compactMode && promptsLeft > 0) {
         painter.setColor(0);
         painter.fillRect(0 ,RenderCanvas.screenHeight / 2 - 6 ,RenderCanvas.screenWidth ,12);
         Fonts.defaultFont.drawString(painter, "AutoLogin, Click vào màn hình " + promptsLeft + " lần để dừng ",RenderCanvas.screenWidth / 2 , RenderCanvas.screenHeight / 2 - 6, 2);
      }

   }

   public static void renderHint(GraphicsPainter painter) {
      if(showHint) {
         painter.setColor(26214);
         painter.fillRect(Link.sharedTimer.scrollX ,Link.sharedTimer.scrollY ,RenderCanvas.screenWidth ,RenderCanvas.screenHeight);
      }

   }

   public static void checkServerDisconnect() {
      if(ActionScreen.compactMode
        && (GameBootstrap.activeWidget == null
        || GameBootstrap.activeWidget.spacing != 9)
        && GameBootstrap.columnCount % 100 == 0) {
         String message = GameStrings.serverDisconnectedMessage;
         // A pending text longer than 10 characters replaces the default message and is emptied,
         // so it is shown only once.
         if(GameBootstrap.pendingBuffer != null && GameBootstrap.pendingBuffer.length() > 10) {
            message = GameBootstrap.pendingBuffer;
            GameBootstrap.pendingBuffer = "";
         }

         ItemList items;
         (
            items = new ItemList()
         ).addItem(BattleScene.logoutMenuItem);
         items.addItem(GameBootstrap.animator.backCommand);
         GameBootstrap.openActionScreen(message, items);
      }

   }

   public static void tick(ActionScreen screen) {
      if(screen.startTime == 0L) {
         screen.startTime = System.currentTimeMillis();
      }

      ++screen.counter;
      // Elapsed time is checked only on every 100th call; for example, call 100 at 19.5 s after
      // startTime presses logout, then both counter and clock restart.
      if(screen.counter % 100 == 0 && System.currentTimeMillis() - screen.startTime > 19000L) {
         BattleScene.logoutMenuItem.press();
         screen.counter = 0;
         screen.startTime = System.currentTimeMillis();
      }
   }
}
