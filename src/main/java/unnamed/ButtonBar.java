/*
 * A centered dialog panel that shows one action button chosen from the panel type and the owner's
 * tier or grade, followed by a close button. It draws a tiled frame with the owner's caption,
 * title and details, and turns a chosen action into a request sent through PacketWriter. The
 * constructor picks the buttons and the caption offset. handleKeys moves the highlight and
 * activates a button. The onAction cases match the ids given to the buttons (-1 to 3). Drawing and
 * pointer handling first pass to the panel stored in next.
 */
package unnamed;

public final class ButtonBar extends ButtonPanel {
   private ChatEntry owner;
   public static ButtonBar instance;
   private Button3 slotBack;
   private Button3 slotFirst;
   private Button3 slotMiddle;
   private Button3 slotLeft;
   private Button3 slotRight;
   /**
    * Buttons in display order; the back button is always added last, so keyboard index 0 is the
    * action button whenever one was chosen.
    */
   private ItemList slots = new ItemList();
   private int selectedIndex;
   /**
    * Vertical position of the caption, computed once in the constructor from the panel height and
    * the caption height.
    */
   private int textOffset;

   public ButtonBar(byte type, ChatEntry owner) {
      super(type);
      this.owner = owner;
      this.width = PanelRenderer.cellWidth;
      this.height = PanelRenderer.cellHeight;
      this.left = RenderCanvas.halfWidth - this.width / 2;
      this.top = RenderCanvas.halfHeight - this.height / 2;
      this.selectedIndex = 0;
      this.slotBack = new Button3(GameStrings.closeLabel, -1, this);
      this.slotFirst = new Button3(GameStrings.receiveLabel, 0, this);
      this.slotMiddle = new Button3(GameStrings.destroyLabel, 1, this);
      this.slotLeft = new Button3(GameStrings.rewardWord, 2, this);
      this.slotRight = new Button3(GameStrings.deleteLabel, 3, this);
      this.slots.clear();
      // Type 1 gets slotFirst. Types 4 and 5 with tier 0 get slotMiddle. Type 4 with tier 1 gets
      // slotLeft, and type 5 with grade 1 gets slotRight. Any other combination adds only the back
      // button.
      if(type == 1)
         this.slots.add(this.slotFirst);
      else if(type != 5 && type != 4 || owner.tier != 0) {
         if(type == 4 && owner.tier == 1) {
            this.slots.add(this.slotLeft);
         } else if(type == 5 && owner.grade == 1) {
            this.slots.add(this.slotRight);
         }
      } else {
         this.slots.add(this.slotMiddle);
      }

      this.slots.add(this.slotBack);
      this.layout(this.slots);
      ButtonBar bar = this;
      // The caption is measured only when it had not been measured yet.
      if(this.owner.owner.captionHeight == 0) {
         bar.owner.owner.measureCaption();
      }
      // Centers the caption in the band between 7/31 and 3/5 of the height. For example, with
      // height 155 and captionHeight 40: 35 + (93 - 35) / 2 + 20 - 7 = 77.
      bar.textOffset = bar.height * 7 / 31 + (bar.height * 3 / 5 - bar.height * 7 / 31) / 2 + bar.owner.owner.captionHeight / 2 - 7;
      if(bar.owner.owner.captionHeight > 52) {
         bar.textOffset -= 3;
      }

   }

   public final void onAction(int actionId, int slotIndex) {
      switch(actionId) {
      case -1:
         // Calls enter on the animator without sending anything.
         GameBootstrap.animator.enter();
         break;
      case 0:
         PacketWriter.getInstance().sendTypeId((byte)2, (short)this.owner.id);
         GameBootstrap.animator.enter();
         break;
      case 1:
         PacketWriter.getInstance().sendWantedAction(this.kind, (short)this.owner.id, (byte)1);
         GameBootstrap.animator.enter();
         break;
      case 2:
         PacketWriter.getInstance().sendWantedAction(this.kind, (short)this.owner.id, (byte)2);
         GameBootstrap.animator.enter();
         break;
      case 3:
         // Sends with a fixed kind of 5 instead of this.kind, and unlike the other cases does not
         // call animator.enter.
         PacketWriter.getInstance().sendWantedAction((byte)5, (short)this.owner.id, (byte)3);
      }

   }

   public final void draw(GraphicsPainter painter) {
      // The panel underneath is painted first, so this dialog and the overlay appear on top of it.
      if(this.next != null) {
         this.next.draw(painter);
      }

      GameBootstrap.drawOverlay(painter);
      int left = this.left;
      int top = this.top;
      int x = left;
      GraphicsPainter g = painter;
      ButtonPanel self = this;
      // Without pointer input, the frame is built from tiles around a 30-pixel border. With
      // pointer input, a single image is drawn instead.
      if(!GameBootstrap.pointerEnabled) {
         int width = this.width;
         int height = this.height;
         int innerW = width;
         int innerTop = top;
         int originX = x;
         GraphicsPainter g2 = g;
         g.translate(originX, innerTop);
         int rightEdge = innerW - 30;
         int bottomEdge = height - 30;
         int floorIndex = 0;

         int xPos;
         // The outer loop steps rows, since its value is passed as the y argument, and the inner
         // loop steps columns. The floor tile index wraps around so the tiles repeat.
         for(xPos = 30; xPos < bottomEdge; xPos += 30) {
            for(int yPos = 30; yPos < rightEdge; yPos += 30) {
               g2.drawTile(PanelRenderer.floorTiles[floorIndex], yPos, xPos, 0);
               ++floorIndex;
               if(floorIndex >= PanelRenderer.floorTiles.length) {
                  floorIndex = 0;
               }
            }
         }

         int edgeIndex = 0;
         xPos = 30;

         // Top and bottom edges are laid out together, each step advancing by the width of the
         // current rowStyleSetSix tile.
         while(xPos < rightEdge) {
            g2.drawTile(PanelRenderer.bottomEdgeTiles[edgeIndex], xPos, bottomEdge, 0);
            g2.drawTile(PanelRenderer.rowStyleSetSix[edgeIndex], xPos, 0, 0);
            xPos += PanelRenderer.rowStyleSetSix[edgeIndex].width;
            ++edgeIndex;
            if(edgeIndex >= PanelRenderer.rowStyleSetSix.length) {
               edgeIndex = 0;
            }
         }

         int sideIndex = 0;
         xPos = 30;

         // Left and right edges advance by the height of the current leftEdgeTiles tile, wrapping
         // the index the same way.
         while(xPos < bottomEdge) {
            g2.drawTile(PanelRenderer.leftEdgeTiles[sideIndex], 0, xPos, 0);
            g2.drawTile(PanelRenderer.rightEdgeTiles[sideIndex], rightEdge, xPos, 0);
            xPos += PanelRenderer.leftEdgeTiles[sideIndex].height;
            ++sideIndex;
            if(sideIndex >= PanelRenderer.leftEdgeTiles.length) {
               sideIndex = 0;
            }
         }

         // Corners are drawn after the edges so they cover the ends of the edge runs.
         g2.drawTile(PanelRenderer.cornerTiles[3], rightEdge, bottomEdge, 0);
         g2.drawTile(PanelRenderer.cornerTiles[2], 0, bottomEdge, 0);
         g2.drawTile(PanelRenderer.cornerTiles[1], rightEdge, 0, 0);
         g2.drawTile(PanelRenderer.cornerTiles[0], 0, 0, 0);
         g2.translate(-originX, -innerTop);
         g.translate(x, top);
         g.drawTile(PanelRenderer.accentStyleOne, self.width / 2, (self.height << 2) / 31, 3);
         // Each band is filled in the first color and then overdrawn one pixel in with the second
         // color, which leaves a one-pixel outline.
         g.setColor(-3757444);
         g.fillRect(15, self.height * 7 / 31, self.width - 30, 52);
         g.fillRect(15, 100, self.width - 32, 16);
         g.setColor(-5995930);
         g.fillRect(16, self.height * 7 / 31 + 1, self.width - 30, 50);
         g.fillRect(16, 101, self.width - 32, 14);
         g.drawTile(PanelRenderer.borderParts[13], self.width / 2, 94, 3);
         g.drawTile(PanelRenderer.borderParts[14], 23, 130, 3);
         g.drawTile(PanelRenderer.borderParts[16], 7, 93, 0);
         g.drawRegion(PanelRenderer.borderParts[16], 0, 0, 6, 46, 2, self.width - 13, 93, 0);
         g.drawTile(PanelRenderer.borderParts[15], 102, 145, 3);
         g.drawTile(PanelRenderer.borderParts[17], 48, 144, 3);
         g.translate(-x, -top);
      } else {
         g.drawTile(PanelRenderer.accentStyleTwo, x, top, 0);
      }

      if(this.slots != null) {
         for(int index = 0; index < this.slots.size(); ++index) {
            Button3 button;
            (button = (Button3)this.slots.get(index)).drawAt(painter, button.x, button.y);
         }
      }

      int left2 = this.left;
      int top2 = this.top;
      int width2 = this.width;
      int captionTop = top2;
      int captionLeft = left2;
      GraphicsPainter g3 = painter;
      ButtonBar bar = this;
      // Caption text is drawn only when both owner levels are present, and inside its own
      // translate pair so the origin is restored afterwards.
      if(this.owner != null && bar.owner.owner != null) {
         g3.translate(captionLeft, captionTop);
         bar.owner.owner.drawCaption(g3, width2 / 2, bar.textOffset, false);
         PanelRenderer.drawText(g3, bar.owner.owner.title, width2 / 2, 103, 2, 0, 8);
         Fonts.defaultFont.drawCentered(g3, bar.owner.owner.details, width2 / 2 + 4, 118, 2);
         g3.translate(-captionLeft, -captionTop);
      }

   }

   public final void handlePointer() {
      if(this.next != null) {
         this.next.handlePointer();
      }

      // The panel underneath gets pointer input before this panel's own handling.
      super.handlePointer();
   }

   public final void handleKeys() {
      if(this.slots != null) {
         int count = this.slots.size();
         if(GameBootstrap.canAcceptInput() && count > 0) {
            int selected = this.selectedIndex;
            if(GameBootstrap.isKeyDown(0)) {
               --this.selectedIndex;
               GameBootstrap.consumeKey(0);
            } else if(GameBootstrap.isKeyDown(2)) {
               ++this.selectedIndex;
               GameBootstrap.consumeKey(2);
            }

            // The moved index is clamped with count - 1 as its upper limit, so pressing past
            // either end does not leave the list.
            this.selectedIndex = PanelRenderer.clamp(this.selectedIndex, count - 1, false);
            // Hover flags are rewritten only when the selection actually changed, so exactly one
            // button is marked as hovered.
            if(selected != this.selectedIndex && GameBootstrap.canAcceptInput()) {
               for(int index = 0; index < count; ++index) {
                  Button3 button = (Button3)this.slots.get(index);
                  if(index == this.selectedIndex) {
                     button.hovered = true;
                  } else {
                     button.hovered = false;
                  }
               }
            }
         }
      }

      if(GameBootstrap.flags[5]) {
         // The flag is cleared before activating, so a single press triggers at most one button.
         // The size check guards against an index outside the list.
         GameBootstrap.clearFlag(5);
         if(this.slots != null && this.selectedIndex < this.slots.size()) {
            ((Button3)this.slots.get(this.selectedIndex)).activate();
         }
      }

      super.handleKeys();
   }

   public final void update() {
      // After the base update, each button gets its own update tick.
      super.update();
      if(this.slots != null) {
         for(int i = 0; i < this.slots.size(); ++i) {
            ((Button3)this.slots.get(i)).update();
         }
      }

   }
}
