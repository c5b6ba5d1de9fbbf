package unnamed;

public class ActionScreen extends MenuWidget {
   public int selectedIndex;
   public ItemList items = new ItemList();
   private static ItemList s_itemList = new ItemList((byte)0);
   public boolean isBusy = false;
   public ScrollDynamics scrollDyn = new ScrollDynamics();
   private static int g_screenCenterX;
   private static int g_baseY;
   private String text = "";
   private int maxScreenX = 0;
   // frames left before the label is cleared
   private int labelTicks = 0;

   public void updateWidget() {
      if(this.isBusy) {
         return;
      }

      if(this.m_spacing == 4 && this.scrollDyn != null) {
         if(GameBootstrap.isFlagSet(1)) {
            GameBootstrap.sendCommand(1);
            this.scrollDyn.moveTo(this.scrollDyn.m_position - GameBootstrap.lineHeight);
         } else if(GameBootstrap.isFlagSet(3)) {
            GameBootstrap.sendCommand(3);
            this.scrollDyn.moveTo(this.scrollDyn.m_position + GameBootstrap.lineHeight);
         }
      }

      ItemList list;
      if((list = this.items) != null) {
         int i = list.size();
         if(GameBootstrap.isInputEnabled() && i > 0) {
            // Hover flags are rewritten only when the selection actually changed.
            int previousIndex = this.selectedIndex;
            if(GameBootstrap.isFlagSet(0)) {
               --this.selectedIndex;
               GameBootstrap.sendCommand(0);
            } else if(GameBootstrap.isFlagSet(2)) {
               ++this.selectedIndex;
               GameBootstrap.sendCommand(2);
            }

            // Page keys move the selection by two only when there is nothing to scroll; otherwise
            // they scroll the view above instead.
            if(this.scrollDyn == null || this.scrollDyn.maxPosition <= 0) {
               if(GameBootstrap.isFlagSet(1)) {
                  GameBootstrap.sendCommand(1);
                  this.selectedIndex -= 2;
               } else if(GameBootstrap.isFlagSet(3)) {
                  GameBootstrap.sendCommand(3);
                  this.selectedIndex += 2;
               }
            }

            // Clamps or wraps into 0..size-1, so the 2-step moves above cannot leave the index
            // past either end of the list.
            this.selectedIndex = PanelRenderer.wrapIndex(this.selectedIndex, i - 1, false);
            if(previousIndex != this.selectedIndex && GameBootstrap.isInputEnabled()) {
               // A button with an empty label cannot stay selected; the selection falls back to
               // the first entry.
               if(((Button3)list.get(this.selectedIndex)).label.length() == 0) {
                  this.selectedIndex = 0;
               }

               for(int j = 0; j < i; ++j) {
                  Button3 button = (Button3)list.get(j);
                  if(j == this.selectedIndex) {
                     button.hovered = true;
                  } else {
                     button.hovered = false;
                  }
               }
            }
         }
      }

      // The size check keeps activation from reading past the end after the list shrinks.
      if(GameBootstrap.flags[5] && this.items != null && this.selectedIndex < this.items.size()) {
         ((Button3)this.items.get(this.selectedIndex)).activate();
         GameBootstrap.playCue(5);
      }

      super.updateWidget();
      postUpdate();
   }

   public void updateItems() {
      if(this.isBusy) {
         return;
      }

      if(this.m_spacing == 4) {
         this.scrollDyn.update();
      }

      ItemList list;
      if((list = this.items) != null) {
         for(int i = 0; i < list.size(); ++i) {
            ((Button3)list.get(i)).update();
         }
      }

   }

   /**
    * Clears only one reference per call: the active widget if set, otherwise the backup.
    */
   public static void clearWidgets() {
      if(GameBootstrap.activeWidget != null) {
         GameBootstrap.activeWidget = null;
      } else {
         GameBootstrap.backupWidget = null;
      }
   }

   public static void applyPosition(SteeredMover mover) {
      mover.x = g_screenCenterX;
      mover.y = g_baseY;
      s_itemList.add(mover);
   }

   public final void setLabel(String label) {
      this.text = label;
      // Backdrop width is the text width plus 6, e.g. 40 becomes 46.
      this.maxScreenX = TextRenderer.shared.measure(label) + 6;
      // Cleared after 100 decayLabel calls.
      this.labelTicks = 100;
   }

   public final void drawLabel(GraphicsPainter painter) {
      if(this.text.length() > 0) {
         TextPainter.drawText(painter, this.m_screenX + this.m_size / 2, this.m_screenY + this.m_drawY + 5, this.maxScreenX);
         TextRenderer.shared.drawText(painter, this.text, this.m_screenX + this.m_size / 2, this.m_screenY + this.m_drawY + 10, 2);
      }
   }

   public final void decayLabel() {
      if(this.text.length() > 0) {
         --this.labelTicks;
         // Counting stops once the text is empty, so the label clears only once.
         if(this.labelTicks == 0) {
            this.text = "";
         }
      }

   }

   /**
    * Runs the base update without this screen's input handling.
    */
   public final void refreshWidget() {
      super.updateWidget();
   }
}
