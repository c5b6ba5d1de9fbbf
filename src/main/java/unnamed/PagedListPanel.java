/*
 * Shows an entry's message items as a scrollable list in a centred panel with a single close
 * button, drawn on top of the next panel. The constructor sizes the panel from the container,
 * wraps each item's text once and builds a scroll model whose range covers every row. Each update
 * steps the scroll model and passes its position to the side indicator, and draw renders the
 * header, the clipped and shifted rows, then the buttons. Keys 0 and 2 move the button selection,
 * keys 1 and 3 move a row index that re-centres the scroll, and flag 5 activates the selected
 * button.
 */
package unnamed;

public final class PagedListPanel extends ButtonPanel {
   public static PagedListPanel instance;
   private ScrollDynamics scrollBar;
   private ChatEntry screen;
   private Button3 backButton;
   private ItemList items = new ItemList();
   private int selectedIndex;
   private int pageIndex = 0;
   private int listHeight;
   private int padding;
   private ScrollBar pageIndicator = new ScrollBar();

   public PagedListPanel(byte type, ChatEntry entry) {
      super(type);
      this.screen = entry;
      // Containers wider than 180 pixels leave a 10-pixel margin on each side; narrower ones are
      // used at full width.
      if(ContainerPanel.instance.width > 180) {
         this.width = ContainerPanel.instance.width - 20;
      } else {
         this.width = ContainerPanel.instance.width;
      }

      this.height = ContainerPanel.instance.height;
      this.left = RenderCanvas.halfWidth - this.width / 2;
      this.top = RenderCanvas.halfHeight - this.height / 2;
      this.selectedIndex = 0;
      this.pageIndex = 0;
      this.extra = 29;
      this.padding = 5;
      // 80 pixels plus one button height are kept out of the list for the header and button row; a
      // height of 300 with a 20-pixel button gives a 200-pixel list.
      this.listHeight = this.height - 80 - Button3.DEFAULT_HEIGHT;
      this.backButton = new Button3(GameStrings.closeLabel, -1, this);
      this.items.clear();
      this.items.add(this.backButton);
      this.layout(0, this.items);
      // Total row height minus the visible height plus padding on both sides, so with 10 rows of
      // 29, a 200-pixel list and padding 5 the range is 290 - 200 + 10 = 100; it goes negative
      // when all rows fit.
      int scrollRange = this.extra * entry.iconSet.count - this.listHeight + (this.padding << 1);
      this.scrollBar = new ScrollDynamics(this.left + 10, this.top + 68, this.width - 20 - this.padding, this.listHeight, scrollRange, true);
      this.pageIndicator.setBounds(this.left + this.width - 10, this.top + 69, this.listHeight);

      // wrap each entry's "quantity name" text to fit the list width
      for(int i = 0; i < entry.iconSet.items.size(); ++i) {
         MessageBox message = (MessageBox)entry.iconSet.items.get(i);
         // Text is wrapped here once rather than every frame, to the list width less 70 pixels.
         message.lines = Fonts.defaultFont.wrap((new StringBuffer(String.valueOf(message.quantity))).append(" ").append(message.baseName).toString(), this.width - 70);
      }

   }

   /**
    * Action -1 is the one given to the close button and hands the container back to the animator;
    * action 0 sends the entry id, cut to a byte.
    */
   public final void onAction(int action, int arg) {
      switch(action) {
      case -1:
         ContainerPanel.instance.attach(GameBootstrap.animator);
         return;
      case 0:
         PacketWriter.getInstance().sendOneAndStatus((byte)this.screen.id);
      default:
      }
   }

   public final void draw(GraphicsPainter graphics) {
      if(this.next != null) {
         this.next.draw(graphics);
      }

      GameBootstrap.drawOverlay(graphics);
      int x = this.left + 10;
      int y = this.top + 38;
      int textX = x;
      GraphicsPainter g = graphics;
      PagedListPanel panel = this;
      PanelRenderer.drawPanel(g, panel.left, panel.top, panel.width, panel.height, 0);
      g.setColor(-805042);
      g.fillRect(panel.left + 10, panel.top + 16, panel.width - 20, 16);
      PanelRenderer.drawText(g, GameStrings.titleLabel, panel.left + panel.width / 2, panel.top + 18, 2, 6, 5);
      Fonts.defaultFont.drawText(graphics, (new StringBuffer(String.valueOf(GameStrings.ownedLabel))).append(" ").append(PanelRenderer.formatNumber(this.screen.iconSet.name)).append(" ").append(GameStrings.extolLabel).toString(), textX, y, 0);
      Fonts.defaultFont.drawText(graphics, GameStrings.receivedLabel, textX, y + 14, 0);
      // The frame is drawn over the same rectangle that is clipped and scrolled below.
      PanelRenderer.drawPanel(graphics, textX, y + 30, this.width - 20 - this.padding, this.listHeight, (byte)0, 4);
      g = graphics;
      panel = this;
      GameBootstrap.drawOverlay(graphics);
      // Clipping to the list rectangle hides rows that the translation moves above or below it.
      g.setClip(panel.left + 10, panel.top + 68, panel.width - 20 - panel.padding, panel.listHeight);
      graphics.translate(0, -this.scrollBar.displayPosition);
      this.drawItems(graphics, this.left + 10, this.top + 73);
      GameBootstrap.drawOverlay(graphics);
      GameBootstrap.drawOverlay(graphics);
      // The indicator is shown only when the rows overflow the list.
      if(this.scrollBar.maxPosition > 0) {
         this.pageIndicator.render(graphics);
      }

      if(this.items != null) {
         for(int i = 0; i < this.items.size(); ++i) {
            Button3 button = (Button3)this.items.get(i);
            button.drawAt(graphics, button.x, button.y);
         }
      }

   }

   /**
    * Rows are stacked 29 pixels apart, starting 5 pixels below the list's top edge.
    */
   private void drawItems(GraphicsPainter graphics, int x, int y) {
      if(this.screen == null) {
         return;
      } else {
         for(int i = 0; i < this.screen.iconSet.count; i++) {
            ((MessageBox)this.screen.iconSet.items.get(i)).renderContent(graphics, x + this.padding, y);
            y += this.extra;
         }

      }
   }

   public final void update() {
      if(this.next != null) {
         this.next.update();
      }

      super.update();
      // Stepping before the indicator update lets the indicator show this frame's position.
      this.scrollBar.step();
      this.pageIndicator.update(this.scrollBar.displayPosition, this.scrollBar.maxPosition);
   }

   public final void handleKeys() {
      if(this.items != null) {
         int count = this.items.size();
         if(GameBootstrap.canAcceptInput() && count > 0) {
            int previousIndex = this.selectedIndex;
            if(GameBootstrap.isPressed(0)) {
               --this.selectedIndex;
               GameBootstrap.consumeKey(0);
            } else if(GameBootstrap.isPressed(2)) {
               ++this.selectedIndex;
               GameBootstrap.consumeKey(2);
            }

            // Clamped against count - 1, so with the single close button the selection stays at 0.
            this.selectedIndex = PanelRenderer.clamp(this.selectedIndex, count - 1, false);
            // Hover flags are only rewritten when the selection actually moved.
            if(previousIndex != this.selectedIndex && GameBootstrap.canAcceptInput()) {
               for(int i = 0; i < count; ++i) {
                  Button3 button = (Button3)this.items.get(i);
                  if(i == this.selectedIndex) {
                     button.hovered = true;
                  } else {
                     button.hovered = false;
                  }
               }
            }
         }
      }

      int pageMoved = 0;
      if(GameBootstrap.isPressed(1)) {
         --this.pageIndex;
         GameBootstrap.consumeKey(1);
         pageMoved = 1;
      } else if(GameBootstrap.isPressed(3)) {
         ++this.pageIndex;
         GameBootstrap.consumeKey(3);
         pageMoved = 1;
      }

      if(pageMoved != 0) {
         // The scroll target puts the row's end at the list's middle: index 3 with 29-pixel rows
         // and a 200-pixel list gives 116 - 100 = 16.
         this.pageIndex = PanelRenderer.clamp(this.pageIndex, this.screen.iconSet.count - 1, false);
         this.scrollBar.setPosition((this.pageIndex + 1) * this.extra - this.listHeight / 2);
      }

      if(GameBootstrap.flags[5]) {
         // The flag is cleared before activation so one press triggers the button once.
         GameBootstrap.clearFlag(5);
         if(this.items != null && this.selectedIndex < this.items.size()) {
            Button3 selected = (Button3)this.items.get(this.selectedIndex);
            selected.activate();
         }
      }

      super.handleKeys();
   }

   public final void handlePointer() {
      super.handlePointer();
      // Lets pointer movement drive the scroll model alongside the button updates.
      this.scrollBar.updateY();
      if(this.items != null) {
         for(int i = 0; i < this.items.size(); ++i) {
            Button3 button = (Button3)this.items.get(i);
            button.update();
         }
      }

   }
}
