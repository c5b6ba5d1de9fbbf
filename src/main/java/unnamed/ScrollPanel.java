/*
 * Shows a scrollable list of items in a panel. The constructor sizes a ScrollMenu2 to the panel's
 * inner area and loads the given items. beginPress reloads the list from the animator's
 * buildSettingsMenu and resets scroll and selection. update and handleKeys pass work to the menu
 * before the superclass runs. render draws separators, the highlight and only the rows near the
 * scroll offset.
 */
package unnamed;

public final class ScrollPanel extends ChatPanel2 {

   private ScrollMenu2 state = new ScrollMenu2();


   public ScrollPanel(String label, ItemList items) {
      this.label = label;
      // Row height is footerHeight, or 32 in pointer mode; it is kept in anchorX and copied into
      // rowHeight below.
      this.anchorX = GameBootstrap.footerHeight;
      if(GameBootstrap.pointerEnabled) {
         this.anchorX = 32;
      }

      this.state.x = this.contentX;
      this.state.width = this.innerWidth;
      // Leaves three paddings of space below the list.
      this.state.height = this.innerHeight - this.padding * 3;
      this.state.rowHeight = this.anchorX;
      this.state.y = this.contentY;
      this.state.displayY = this.state.y;
      this.state.setItems(items);
      if(GameBootstrap.pointerEnabled) {
         // -1 means no row is selected, so touch mode starts with no highlight; key mode starts on
         // the first row.
         this.state.selectedIndex = -1;
      } else {
         this.state.selectedIndex = 0;
      }

      this.category = 6;
   }

   public final void beginPress() {
      if(GameBootstrap.pointerEnabled) {
         this.state.selectedIndex = -1;
      } else {
         this.state.selectedIndex = 0;
      }

      this.state.scrollPos = 0;
      this.state.scrollTarget = 0;
      this.state.setItems(GameBootstrap.animator.buildSettingsMenu());
   }

   public final void render(GraphicsPainter painter) {
      GameBootstrap.drawOverlay(painter);
      painter.setClip(this.contentX - 1, this.contentY + 1, this.innerWidth + 2, this.innerHeight - 1 - this.padding - 1);
      // Shifting the painter up by scrollTarget lets rows use unscrolled coordinates.
      painter.translate(0, -this.state.scrollTarget);

      // Draws one separator under every row except the last, e.g. rowHeight 32 puts row 0's line
      // at y + 34.
      for(int separator = 0; separator < this.state.items.size() - 1; ++separator) {
         int row = separator;
         GraphicsPainter rowPainter = painter;
         ScrollPanel panel = this;
         rowPainter.setColor(PanelRenderer.paletteB[4]);
         rowPainter.fillRect(panel.state.x + 8, panel.state.y + 3 + panel.state.rowHeight + row * panel.state.rowHeight - 1, panel.state.width - 16, 2);
         rowPainter.fillRect(panel.state.x + 8 + 1, panel.state.y + 3 + panel.state.rowHeight + row * panel.state.rowHeight - 2, panel.state.width - 16 - 2, 4);
      }

      // Only the rows around the current scroll position are drawn
      int first;
      int last;
      // E.g. scrollTarget 100 and rowHeight 32 give 100 / 32 - 1 = 2, one row before the first
      // partly visible one.
      if((first = this.state.scrollTarget / this.state.rowHeight - 1) < 0) {
         first = 0;
      }

      // The window spans visibleRows + 2 rows; if it runs past the end it is shifted back, floored
      // at 0.
      if((last = first + this.state.visibleRows + 2) > this.state.items.size()) {
         last = this.state.items.size();
         if((first = last - this.state.visibleRows - 2) < 0) {
            first = 0;
         }
      }

      // In touch mode the highlight shows only while cooldown is positive, and never while
      // selectedIndex is -1.
      if(Link.isLevelOne() && this.state.selectedIndex >= 0 && (!GameBootstrap.pointerEnabled || this.state.cooldown > 0)) {
         PanelRenderer.drawPanel(painter, this.state.x + 10, this.state.y + 7 + this.state.selectedIndex * this.state.rowHeight, this.state.width - 20, this.state.rowHeight - 8, (byte) 1, 0);
      }

      for(int index = first; index < last; ++index) {
         ((Button3)this.state.items.get(index)).drawTextAt(painter, this.state.x + this.state.width / 2, this.state.y + 4 + this.state.rowHeight / 4 + index * this.state.rowHeight, 2, false);
      }

      super.render(painter);
   }

   public final void update() {
      this.state.update();
      super.update();
   }

   public final void handleKeys() {
      // Both keys are consumed so they do not act again on the next frame.
      if(GameBootstrap.isKeyDown(0) || GameBootstrap.isKeyDown(2)) {
         Link.setScreenValue((byte)0);
         GameBootstrap.consumeKey(0);
         GameBootstrap.consumeKey(2);
      }

      this.state.processInput();
      super.handleKeys();
   }

   public final void onHide() {
      super.onHide();
   }
}
