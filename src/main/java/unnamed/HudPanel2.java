/*
 * Shows one player's details in a centred panel: a name bar, a building icon that can be animated,
 * two bars, a percentage line with a segmented strip, a grid of monster slots and the player's
 * slot and stats drawing. The constructor works out the layout and each slot's screen position,
 * and the accept button is added only when the static selectedCard belongs to this player.
 * updateWidget moves the selection (offsetY) with keys, and updateItems moves it by pointer
 * hit-testing. Both reset tooltip, tooltipShown and ticks, so tick can show the selected monster's
 * tooltip after 10 ticks. draw reads the same state each frame.
 */
package unnamed;

public final class HudPanel2 extends ActionScreen {
   /**
    * Static, so it is shared by every panel. Actions 0 and 1 clear it, and action 2 sends its id.
    */
   public static ChatEntry selectedCard = null;
   private Sprite3 player;
   private int barWidth = 120;
   /**
    * Counts tick calls since the selection last changed; at 10 the tooltip is positioned and
    * shown.
    */
   private int ticks;
   /**
    * Top-left [x, y] of each slot, one entry per KeypadScreen.itemCount.
    */
   private int[][] slotPositions;
   /**
    * Monster in the selected slot, or null when nothing is selected or the slot is empty.
    */
   private Monster tooltip;
   private int tooltipX;
   private int tooltipY;
   /**
    * Grows by 15 for each non-negative value that tick copies from a matching battle unit.
    */
   private int extraHeight;
   /**
    * Extra vertical space that pushes the slot and stats drawing in draw further down.
    */
   private int rowOffset = 0;
   private boolean tooltipShown = false;
   /**
    * Stays false until the first tick has searched BattleScene.units.
    */
   private boolean initialized = false;
   private Button3 cardButton;
   /**
    * Value of GameBootstrap.columnCount when the icon frame last advanced.
    */
   private int lastFrameTick = 0;
   private int frameIndex3 = 0;

   public HudPanel2(Sprite3 player) {
      this.player = player;
      this.cardButton = null;
      this.items.clear();
      this.header = new Button3(GameStrings.closeLabel, 1, this);
      this.header = PanelRenderer.placeButton(this.header, 2);
      // The names must match exactly (compareTo returns 0), or the panel has only the close
      // button.
      if(selectedCard != null && selectedCard.name.compareTo(this.player.label2) == 0) {
         this.cardButton = new Button3(GameStrings.acceptLabel, 2, this);
         this.cardButton = PanelRenderer.placeButton(this.cardButton, 0);
         this.cardButton = PanelRenderer.placeButton(this.cardButton, 1);
         this.leftButton = this.cardButton;
      }

      this.centerSprite = this.header;
      this.left = 160;
      this.rowOffset = 0;
      // Example: halfHeight 60 adds 8, and slotLevel above 0 adds 15, giving rowOffset 23; top
      // then becomes 140 + 23 - 15 = 148.
      if(player.halfHeight > 52) {
         this.rowOffset += player.halfHeight - 52;
      }

      if(player.slotLevel > 0) {
         this.rowOffset += 15;
      }

      this.top = 140;
      if(this.rowOffset > 15) {
         this.top += this.rowOffset - 15;
      }

      // Centres the panel: with left 160, right is halfWidth - 80, and bottom is halfHeight minus
      // half of top.
      this.right = RenderCanvas.halfWidth - this.left / 2;
      this.bottom = RenderCanvas.halfHeight - this.top / 2;
      this.lineHeight = 27;
      this.slotPositions = new int[KeypadScreen.itemCount][];
      // With lineHeight 27, baseY is bottom + 35 and baseX is right + 26 - 13 = right + 13.
      int baseY = this.bottom + this.lineHeight - 7 + 15;
      int baseX = this.right + this.left / 6 - this.lineHeight / 2;

      // two columns of slots; slots 8 and 9 are shifted in between the columns
      for(int slot = 0; slot < this.slotPositions.length; ++slot) {
         this.slotPositions[slot] = new int[2];
         if(slot == 8) {
            // slot % 2 picks the column, and the columns are (160 / 3 << 1) + 2 = 108 px apart.
            // Slot 8 moves 33 px right from column 0, and its y is baseY - 13 + 108 - 27 + 6 =
            // baseY + 74, while row 3 (slots 6 and 7) sits at baseY + 68.
            this.slotPositions[slot][0] = baseX + slot % 2 * ((this.left / 3 << 1) + 2) + this.lineHeight * 5 / 4;
            this.slotPositions[slot][1] = baseY - this.lineHeight / 2 + slot / 2 * this.lineHeight - this.lineHeight + this.lineHeight / 4;
         } else if(slot == 9) {
            // Slot 9 starts from column 1 (baseX + 108) and moves 33 px left, to baseX + 75.
            this.slotPositions[slot][0] = baseX + slot % 2 * ((this.left / 3 << 1) + 2) - this.lineHeight * 5 / 4;
            this.slotPositions[slot][1] = baseY - this.lineHeight / 2 + slot / 2 * this.lineHeight - this.lineHeight + this.lineHeight / 4;
         } else {
            this.slotPositions[slot][0] = baseX + slot % 2 * ((this.left / 3 << 1) + 2);
            this.slotPositions[slot][1] = baseY - this.lineHeight / 2 + slot / 2 * this.lineHeight;
         }
      }

      // In touch mode offsetY -1 means no slot is selected. Otherwise the tooltip of the
      // current offsetY is looked up at once, and it is null when that slot is empty.
      if(GameBootstrap.pointerEnabled) {
         this.offsetY = -1;
         this.header.setTile(this.right + this.preferredWidth / 2 + this.barWidth / 2, this.bottom - 20 + 8, ChatPanel2.smallFont, "");
         this.items.addElement(this.header);
         if(this.cardButton != null) {
            this.cardButton = PanelRenderer.placeButton(this.cardButton, 0);
            this.items.addElement(this.cardButton);
         }
      } else {
         // Only keypad mode adds these 10 px to the panel height.
         this.top += 10;
         this.tooltipShown = false;
         // The slot key is the decimal string of the index, as in every monsters lookup here.
         this.tooltip = (Monster)this.player.monsters.get("" + this.offsetY);
      }

      this.rightSide = this.header;
      this.initialized = false;
   }

   public final void onAction(int action, int value) {
      // Actions 0 and 1 fall through to super.onAction, while action 2 always returns without it.
      switch(action) {
      case 0:
         selectedCard = null;
         break;
      case 1:
         GameBootstrap.clearActiveWidget();
         selectedCard = null;
         break;
      case 2:
         if(selectedCard != null) {
            // The id is narrowed to a short before it is written.
            PacketWriter.getInstance().writeTriple((byte)1, (short)selectedCard.id, (byte)0);
            if(GameBootstrap.inventory.items == null) {
               return;
            }

            // Only the first entry that is the same object (==) is removed, not one that merely
            // compares equal. If the inventory has no list, the packet has still been sent.
            for(int i = 0; i < GameBootstrap.inventory.items.size(); ++i) {
               ChatEntry card;
               if((card = (ChatEntry)GameBootstrap.inventory.items.get(i)) == selectedCard) {
                  GameBootstrap.inventory.items.remove(card);
                  break;
               }
            }
         }
         return;
      default:
         break;
      }

      super.onAction(action, value);
   }

   public final void draw(GraphicsPainter painter) {
      GameBootstrap.drawOverlay(painter);
      int y = this.bottom + 4;
      int centerX = this.right + this.left / 2;
      // The frame is 10 px wider than the panel and starts 32 px above it, which leaves room for
      // the name bar.
      this.drawFrame(painter, this.right - 5, this.bottom - 32, this.preferredWidth + 10, this.top + 44);
      painter.setColor(-805042);
      painter.fillRect(this.right + this.left / 2 - this.barWidth / 2, this.bottom - 20, this.barWidth, 16);
      PanelRenderer.drawText(painter, this.player.label2, this.right + this.preferredWidth / 2, this.bottom - 18, 2, 6, 5);
      painter.drawRect(RenderCanvas.halfWidth - this.preferredWidth / 2, this.bottom, this.preferredWidth, this.top);
      y += 4;
      ScaleTracker icon;
      // An icon is drawn only when the building has a linked icon that has a target sprite.
      if(this.player.building != null && (icon = Archive.findIcon(this.player.building.linkedId)) != null && icon.target != null) {
         // A negative half of the title width, so the icon and title are shifted left together.
         int iconOffset = -Fonts.labelFont.stringWidth(this.player.building.title) / 2;
         // A scale of -1 means the frame count has not been computed yet.
         if(icon.scale == -1) {
            icon.refreshScale();
         }

         if(icon.scale <= 1) {
            painter.drawSprite(icon.target, this.right + this.left / 2 + iconOffset, y, 3);
         } else {
            // animated icon: the last frame is held longer than the others
            int frameDelay;
            // Example with scale 4: frames 0 to 2 advance after more than 3 columnCount steps, and
            // frame 3 after more than 15.
            if(this.frameIndex3 >= icon.scale - 1) {
               frameDelay = 15;
            } else {
               frameDelay = 3;
            }

            // abs means a jump in columnCount in either direction also moves the frame on.
            if(FixedTrig.abs(GameBootstrap.columnCount - this.lastFrameTick) > frameDelay) {
               ++this.frameIndex3;
               if(this.frameIndex3 >= icon.scale) {
                  this.frameIndex3 = 0;
               }

               this.lastFrameTick = GameBootstrap.columnCount;
            }

            // Frames are square and stacked vertically, so frame n is read from source y n *
            // width.
            painter.drawRegion(icon.target, 0, this.frameIndex3 * icon.width, icon.width, icon.width, 0, this.right + this.left / 2 + iconOffset, y, 3);
         }

         Fonts.labelFont.drawText(painter, this.player.building.title, this.right + this.left / 2 + 9, y - 6, 2);
      }

      y += 15;
      Sprite barSprite;
      // energy2 == 100 also decides, further down, whether count with shadowColor or energy2 with
      // borderColor is printed.
      if(this.player.energy2 == 100) {
         barSprite = HudRenderer.angleBarSprite;
      } else {
         barSprite = HudRenderer.altSprite;
      }

      painter.drawSprite(barSprite, centerX - 47 + 7, y, 0);
      HudRenderer.drawBar(painter, (byte)1, this.player.baseEnergy, this.player.currentHp, centerX - 47 + 18, y, 0, 9, 66, 0, false, 0, false, this.player.alpha);
      y += 11;
      HudRenderer.drawBar(painter, (byte)2, this.player.marginLeft, this.player.currentMaxHp, centerX - 47 + 18, y, 0, 9, 66, 0, false, 0, false, 0);
      y += 9;
      int fillWidth;
      if(this.player.energy2 == 100) {
         // The value is in tenths of a percent: shadowColor 257 prints as "25,7%", and fillWidth
         // becomes 25 * 70 / 100 = 17.
         Fonts.defaultFont.drawText(painter, new StringBuffer(String.valueOf(this.player.count)).append(" + ").append(this.player.shadowColor / 10).append(",").append(this.player.shadowColor % 10).append("%").toString(), centerX - 47 + 20, y, 0);
         y += 10;
         fillWidth = this.player.shadowColor / 10 * 70 / 100;
      } else {
         Fonts.defaultFont.drawText(painter, new StringBuffer(String.valueOf(this.player.energy2)).append(" + ").append(this.player.borderColor / 10).append(",").append(this.player.borderColor % 10).append("%").toString(), centerX - 47 + 20, y, 0);
         y += 10;
         fillWidth = this.player.borderColor / 10 * 70 / 100;
      }

      painter.setColor(-15519213);
      painter.fillRect(centerX - 47 + 18, y, 65, 2);
      if(fillWidth > 0) {
         painter.setColor(-13263058);
         painter.fillRect(centerX - 47 + 18, y, fillWidth, 2);
      }

      // White marks every 13 px cut the 65 px strip into five parts.
      for(int tick = 1; tick < 5; ++tick) {
         painter.setColor(-1);
         painter.fillRect(centerX - 47 + 18 + tick * 13, y, 1, 2);
      }

      for(int slot = 0; slot < KeypadScreen.itemCount; ++slot) {
         // Only slots 0 to 7 get a background panel, so slots 8 and 9 show only when they hold a
         // monster.
         if(slot < 8) {
            PanelRenderer.drawPanel(painter, this.slotPositions[slot][0] - 1, this.slotPositions[slot][1] - 1, this.lineHeight - 2, this.lineHeight - 2, (byte)0, 3);
         }

         Monster monster;
         if((monster = (Monster)this.player.monsters.get(String.valueOf(slot))) != null) {
            monster.draw(painter, this.slotPositions[slot][0] + this.lineHeight / 2 - 1, this.slotPositions[slot][1] + this.lineHeight / 2 - 1, this.lineHeight - 3);
            monster.drawAt(painter, this.slotPositions[slot][0] + this.lineHeight / 2 - 1, this.slotPositions[slot][1] + this.lineHeight / 2 - 1, this.lineHeight);
         }

         // The selected slot gets a double one-pixel white outline.
         if(this.offsetY == slot) {
            painter.setColor(-1);
            painter.drawRect(this.slotPositions[slot][0], this.slotPositions[slot][1], this.lineHeight - 4, this.lineHeight - 4);
            painter.drawRect(this.slotPositions[slot][0] + 1, this.slotPositions[slot][1] + 1, this.lineHeight - 6, this.lineHeight - 6);
         }
      }

      // rowOffset moves the slot and stats drawing down when the player is tall or has extra rows.
      this.player.drawSlot(painter, this.right + this.left / 2, y + 26 + this.rowOffset);
      int statsY = y + (50 + this.rowOffset);
      this.player.drawStats(painter, this.right + this.left / 2, statsY, true);
      GameBootstrap.drawOverlay(painter);
      if(this.items != null) {
         for(int i = 0; i < this.items.size(); ++i) {
            Button3 button;
            (button = (Button3)this.items.get(i)).drawAt(painter, button.x, button.y);
         }
      }

      this.drawButtons(painter);
      // The tooltip is drawn last, so it covers the buttons and slots.
      if(this.tooltipShown && this.tooltip != null) {
         ChatPanel2.drawMonsterEntry(painter, this.tooltip, null, (byte)0, this.tooltipX, this.tooltipY, this.tooltip.maxHeight, this.tooltip.drawHeight, false, this.player, 0);
      }

   }

   public final void tick() {
      // The count runs only while a tooltip is waiting and not yet shown.
      if(this.tooltip != null && !this.tooltipShown) {
         ++this.ticks;
         if(this.ticks >= 10) {
            this.tooltipShown = true;
            Monster shown = this.tooltip;
            // offsetY is used as an index here; tooltip is set only together with a valid slot
            // index. The anchor is the bottom centre of the selected slot.
            int anchorX = this.slotPositions[this.offsetY][0] + this.lineHeight / 2;
            int anchorY = this.slotPositions[this.offsetY][1] + this.lineHeight;
            int centerX = anchorX;
            int tipWidth = 100;
            int tipHeight = 40;
            if(shown != null) {
               tipWidth = shown.maxHeight;
               tipHeight = shown.drawHeight;
            }

            // keep the tooltip inside the screen with an 8 pixel margin
            this.tooltipX = centerX - tipWidth / 2;
            // Example: screenWidth 240, tipWidth 100 and centerX 220 give x = 170; 270 > 232, so x
            // becomes 132.
            if(this.tooltipX + tipWidth > RenderCanvas.screenWidth - 8) {
               this.tooltipX = RenderCanvas.screenWidth - tipWidth - 8;
            }

            if(this.tooltipX < 8) {
               this.tooltipX = 8;
            }

            this.tooltipY = anchorY;
            // The tooltip is also kept 8 px above the footer.
            if(this.tooltipY + tipHeight > RenderCanvas.screenHeight - GameBootstrap.footerHeight - 8) {
               this.tooltipY = RenderCanvas.screenHeight - GameBootstrap.footerHeight - tipHeight - 8;
            }

            if(this.tooltipY < 8) {
               this.tooltipY = 8;
            }
         }
      }

      // Runs once per panel: it looks for an inactive unit with mode2 0 and the same label2.
      if(!this.initialized) {
         this.initialized = true;

         for(int i = 0; i < BattleScene.units.size(); ++i) {
            Sprite3 other;
            if((other = (Sprite3)BattleScene.units.get(i)) != null && !other.active2 && other.mode2 == 0 && other.label2.compareTo(this.player.label2) == 0) {
               this.player.bottomSlot = other.bottomSlot;
               this.player.toggleStateB = other.toggleStateB;
               if(this.player.bottomSlot >= 0) {
                  this.extraHeight += 15;
               }

               if(this.player.toggleStateB >= 0) {
                  this.extraHeight += 15;
               }

               // Example: with both values non-negative, extraHeight is 30, which replaces a
               // rowOffset of 15.
               if(this.extraHeight > this.rowOffset) {
                  this.rowOffset = this.extraHeight;
               }
               // On a match the superclass tick is skipped for this call.
               return;
            }
         }
      }

      super.tick();
   }

   public final void updateWidget() {
      boolean moved = false;
      int previous = this.offsetY;
      // The first arrow key pressed with nothing selected selects slot 0, and the key checks below
      // then work from 0.
      if(this.offsetY == -1 && (GameBootstrap.isKeyPressed(0) || GameBootstrap.isKeyPressed(2) || GameBootstrap.isKeyPressed(1) || GameBootstrap.isKeyPressed(3))) {
         this.offsetY = 0;
         GameBootstrap.clearFlags();
         moved = true;
      }

      // Keys 0 and 2 step one slot. Key 0 from 0 gives -1 and key 2 past the last slot goes out of
      // range; both are reset to -1 below.
      if(GameBootstrap.isKeyPressed(0)) {
         --this.offsetY;
         GameBootstrap.consumeKey(0);
         moved = true;
      } else if(GameBootstrap.isKeyPressed(2)) {
         ++this.offsetY;
         GameBootstrap.consumeKey(2);
         moved = true;
      } else if(GameBootstrap.isKeyPressed(1)) {
         // Keys 1 and 3 move one row in the two-column grid and stop at the edge, but the move
         // still counts.
         if(this.offsetY >= 2) {
            this.offsetY -= 2;
         }

         GameBootstrap.consumeKey(1);
         moved = true;
      } else if(GameBootstrap.isKeyPressed(3)) {
         if(this.offsetY < KeypadScreen.itemCount - 2) {
            this.offsetY += 2;
         }

         GameBootstrap.consumeKey(3);
         moved = true;
      }

      if(moved) {
         // slots 8 and 9 may be empty: jump to the other one or stay put
         if(this.offsetY == 8) {
            if((Monster)this.player.monsters.get("" + this.offsetY) == null) {
               if((Monster)this.player.monsters.get("9") == null) {
                  this.offsetY = previous;
                  return;
               }

               this.offsetY = 9;
            }
         } else if(this.offsetY == 9 && (Monster)this.player.monsters.get("" + this.offsetY) == null) {
            if((Monster)this.player.monsters.get("8") == null) {
               this.offsetY = previous;
               return;
            }

            this.offsetY = 8;
         }

         if(this.offsetY >= 0 && this.offsetY < KeypadScreen.itemCount) {
            // A real change restarts the 10-tick tooltip delay for the new slot.
            if(previous != this.offsetY) {
               this.tooltipShown = false;
               this.ticks = 0;
               this.tooltip = (Monster)this.player.monsters.get("" + this.offsetY);
            }
         } else {
            this.offsetY = -1;
            this.tooltipShown = false;
            this.tooltip = null;
         }
      }

      super.updateWidget();
   }

   public final void updateItems() {
      if(this.items != null) {
         for(int i = 0; i < this.items.size(); ++i) {
            ((Button3)this.items.get(i)).update();
         }
      }

      // dragIdle marks a pointer press waiting to be handled, and it is cleared once a slot takes
      // it.
      if(GameBootstrap.dragIdle) {
         int missed = 1;

         for(int slot = 0; slot < KeypadScreen.itemCount; ++slot) {
            // This checks this panel's player's monsters. An empty slot 8 or 9 is skipped and
            // cannot be hit.
            if((slot == 8 || slot == 9) && (Monster)this.player.monsters.get(String.valueOf(slot)) == null) {
               GameBootstrap.dragIdle = false;
               continue;
            }

            // The hit area is a lineHeight square that starts 2 px up and left of the slot.
            if(GameBootstrap.isInside(this.slotPositions[slot][0] - 2, this.slotPositions[slot][1] - 2, this.lineHeight, this.lineHeight)) {
               missed = 0;
               if(slot != this.offsetY) {
                  this.offsetY = slot;
                  this.tooltip = (Monster)this.player.monsters.get(new StringBuffer().append(this.offsetY).toString());
                  this.tooltipShown = false;
                  this.ticks = 0;
               }

               GameBootstrap.dragIdle = false;
               break;
            }
         }

         // A press that hits no slot clears the selection and the tooltip.
         if(missed != 0) {
            this.tooltip = null;
            this.tooltipShown = false;
            this.offsetY = -1;
         }
      }

      super.updateItems();
   }
}
