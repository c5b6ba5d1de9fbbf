/*
 * Runs a settings screen with three rows (brightness, volume and a two-choice priority mode) and a
 * done button. tick grows or shrinks the screen; while it is open it handles keys through
 * handleKeys and the pointer through updateInput. Both input paths change the same static fields
 * and show the new value through setLabel, and draw renders those fields each frame. offsetY picks
 * the row (0 to 2) that keys act on.
 */
package unnamed;

public final class SettingsPanel extends ActionScreen {

   /**
    * Static, so values outlast each screen; key and drag input keep them between 0 and 90 in steps
    * of 10.
    */
   public static int volumeLevel = 30;
   public static int brightnessLevel = 30;
   /**
    * Either 0 or 1; adjustValue flips it and updateInput sets it by which half of the row is
    * clicked.
    */
   public static int modeIndex;


   public final void onAction(int action, int arg) {
      switch(action) {
      // Action 4 comes from the done button made in init; finished makes tick shrink the screen
      // rather than grow it.
      case 4:
         AlertDispatcher.enabledA = true;
         this.finished = true;
         BattleScene.defaultSlot.okButton = null;
         BattleScene.defaultSlot.cancelButton = null;
         ActionScreen.dismiss();
      default:
      }
   }

   public final void init() {
      this.font = Fonts.defaultFont;
      this.reset();
      this.items = new ItemList();
      Button3 doneButton;
      // Registering this as the listener routes the button's activation into onAction with code 4.
      this.items.add(doneButton = new Button3(GameStrings.doneLabel, 4, this));
      this.cornerSprite = doneButton;
      this.left = 160;
      this.preferredWidth = this.left;
      this.columnGap = 5;
      this.lineHeight = 28;
      this.top = 160;
      // left and top act as width and height here, so this centres the panel; a halfWidth of 240
      // gives right = 240 - 80 = 160.
      this.right = RenderCanvas.halfWidth - this.left / 2;
      this.bottom = RenderCanvas.halfHeight - this.top / 2 - 5;
      this.layout(-2, false);
   }

   public final void draw(GraphicsPainter g) {
      GameBootstrap.drawOverlay(g);
      int y = this.bottom;
      int x = this.right + 30;
      PanelRenderer.drawPanel(g, RenderCanvas.halfWidth - this.columnGap / 2, y, this.columnGap, this.top, 0);
      // Everything drawn after this is clipped to a band columnGap wide, centred on the screen.
      g.setClip(RenderCanvas.halfWidth - this.columnGap / 2, 0, this.columnGap, RenderCanvas.screenHeight);
      y += 12;
      g.setColor(-805042);
      g.fillRect(this.right + 10, y, this.left - 20, 16);
      y += 3;
      PanelRenderer.drawText(g, GameStrings.settingsLabel, this.right + this.left / 2, y, 2, 6, 5);
      y += this.lineHeight;
      if(GameBootstrap.canAcceptInput()) {
         // Outline around the row currently selected with the keys
         int highlightTop = y - this.lineHeight / 4 - 1;
         int highlightWidth = 100 + this.lineHeight;
         int top = highlightTop;
         int left = x;
         GraphicsPainter painter = g;
         ActionScreen screen = this;
         painter.setColor(-2458);
         // The outline moves down one lineHeight per offsetY step, so it tracks the row that keys
         // adjust.
         painter.drawRect(left - screen.lineHeight / 2 + screen.margin / 2, top + screen.offsetY * screen.lineHeight, highlightWidth - screen.margin / 2, screen.lineHeight);
      }

      // Rows are drawn as brightness, volume, priority, the same order as offsetY 0, 1 and 2 in
      // adjustValue.
      g.drawImage(HudRenderer.altSprite, 0, 0, 10, 10, 0, x + 4, y + 6, 3);
      HudRenderer.drawBar(g, (byte)1, brightnessLevel * 10, 100, x + 10, y, 0, 12, 90, 1, false, 0, false, 0);
      y += this.lineHeight;
      g.drawImage(HudRenderer.altSprite, 0, 10, 10, 10, 0, x + 4, y + 6, 3);
      HudRenderer.drawBar(g, (byte)2, volumeLevel * 10, 100, x + 10, y, 0, 12, 90, 1, false, 0, false, 0);
      y += this.lineHeight;
      Fonts.defaultFont.drawText(g, GameStrings.priorityLabel, x, y, 0);
      // The marker sits at x + 55 for mode 0 and x + 85 for mode 1, over the two cursor frames
      // below.
      g.drawImage(PanelRenderer.styleTwo, x + 55 + 30 * modeIndex, y + 6, 3);
      // The sheet loads lazily, so its frames first appear on the second draw.
      if(cursorSprite == null) {
         cursorSprite = new TileGrid(Sprite.load("/interface/automphp.png"), 20, 20);
      } else {
         cursorSprite.drawFrame(0, x + 55, y + 6, 0, 3, g);
         cursorSprite.drawFrame(1, x + 85, y + 6, 0, 3, g);
      }

      this.drawLabel(g);
      if(this.items != null) {
         for(int index = 0; index < this.items.size(); ++index) {
            Button3 button;
            (button = (Button3)this.items.get(index)).drawAt(g, button.x, button.y);
         }
      }
   }

   public final void tick() {
      if(this.finished) {
         this.shrink();
      } else {
         this.grow();
         this.decayLabel();
         if(GameBootstrap.canAcceptInput()) {
            this.handleKeys();
         }

         this.updateInput();
      }
   }

   public final void handleKeys() {
      if(GameBootstrap.isKeyDown(1)) {
         if(this.offsetY > 0) {
            --this.offsetY;
         }

         GameBootstrap.consumeKey(1);
      } else if(GameBootstrap.isKeyDown(3)) {
         // offsetY stays within 0..2, one per row.
         if(this.offsetY < 2) {
            ++this.offsetY;
         }

         GameBootstrap.consumeKey(3);
      } else if(GameBootstrap.isKeyDown(0)) {
         this.adjustValue(-1);
         GameBootstrap.consumeKey(0);
      } else if(GameBootstrap.isKeyDown(2)) {
         this.adjustValue(1);
         GameBootstrap.consumeKey(2);
      } else if(GameBootstrap.flags[5]) {
         GameBootstrap.clearFlag(5);
         if(this.items != null && this.selectedIndex < this.items.size()) {
            ((Button3)this.items.get(this.selectedIndex)).activate();
         }
      }

      this.refreshWidget();
   }

   /**
    * For brightness at 80, two presses of +1 give 90 and then 100, which is cut back to 90. On the
    * mode row, delta is ignored and each call toggles 0 to 1 to 0.
    */
   private void adjustValue(int delta) {
      if(this.offsetY == 0) {
         brightnessLevel += delta * 10;
         if(brightnessLevel > 90) {
            brightnessLevel = 90;
         }

         if(brightnessLevel < 0) {
            brightnessLevel = 0;
         }

         this.setLabel((new StringBuffer(String.valueOf(GameStrings.potionUseConditions[0]))).append(brightnessLevel).append("%").toString());
      } else if(this.offsetY == 1) {
         volumeLevel += delta * 10;
         if(volumeLevel > 90) {
            volumeLevel = 90;
         }

         if(volumeLevel < 0) {
            volumeLevel = 0;
         }

         this.setLabel((new StringBuffer(String.valueOf(GameStrings.potionUseConditions[1]))).append(volumeLevel).append("%").toString());
      } else if(this.offsetY == 2) {
         ++modeIndex;
         if(modeIndex > 1) {
            modeIndex = 0;
         }

         // Entries 2 and 3 label mode 0 and mode 1; entries 0 and 1 prefix the percentages.
         this.setLabel(GameStrings.potionUseConditions[2 + modeIndex]);
      }

   }

   public final void updateInput() {
      int y = this.bottom;
      int x = this.right + 30;
      // With lineHeight 28 this is bottom + 36, the top of the brightness row's hit area; the
      // volume and priority rows follow one lineHeight apart.
      y += 15 + this.lineHeight - this.lineHeight / 4;
      if(GameBootstrap.isInside(x + 10, y, 90, this.lineHeight)) {
         if(GameBootstrap.pendingClear || GameBootstrap.dragging) {
            // Cursor position snapped to steps of 10
            brightnessLevel = PanelRenderer.clamp((GameBootstrap.cursorX - (x + 10) + 5) / 9 * 10, 90, false);
            this.setLabel((new StringBuffer(String.valueOf(GameStrings.potionUseConditions[0]))).append(brightnessLevel).append("%").toString());
         }
      } else if(GameBootstrap.isInside(x + 10, y + this.lineHeight, 90, this.lineHeight)) {
         if(GameBootstrap.pendingClear || GameBootstrap.dragging) {
            volumeLevel = PanelRenderer.clamp((GameBootstrap.cursorX - (x + 10) + 5) / 9 * 10, 90, false);
            this.setLabel((new StringBuffer(String.valueOf(GameStrings.potionUseConditions[1]))).append(volumeLevel).append("%").toString());
         }
      } else if(GameBootstrap.isCursorIn(x + 55 - 15, y + (this.lineHeight << 1), 60, this.lineHeight) && GameBootstrap.dragIdle) {
         if(GameBootstrap.cursorX < x + 55 + 15) {
            modeIndex = 0;
         } else {
            modeIndex = 1;
         }

         GameBootstrap.dragIdle = false;
         this.setLabel(GameStrings.potionUseConditions[2 + modeIndex]);
      }

      super.updateItems();
   }
}
