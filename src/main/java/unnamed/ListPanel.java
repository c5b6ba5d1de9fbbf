/*
 * Shows a scrollable list of chat messages above an input box, with a gift/trade strip to its
 * left, and lets the user answer actionable messages with accept or refuse. receive turns each
 * message into wrapped ChatLine rows. The first, header, row carries lineCount, kind, actionType
 * and sender. Continuation rows follow, then one time-stamp row, and every row of the block shares
 * the message's slot id. lastIndex marks the selected header row and is read by draw,
 * scrollToSelection and the key and pointer handlers. layout must run before drawing or input,
 * since it creates the input panel and the four buttons whose ids onAction switches on.
 */
package unnamed;

public final class ListPanel extends ChatPanel {
   private Button3 leftTab;
   private Button3 midTab;
   private Button3 rightTab;
   private Button3 defaultTab;
   /**
    * Sender name and slot of the actionable message picked last by key or tap; onAction uses it to
    * title the accept/refuse screen and to fill the packets.
    */
   private ChatEntry selectedItem;
   /**
    * Entry reached by the last key move; its lineCount pushes scrollToSelection further down.
    */
   private ChatLine currentRow;
   /**
    * Row window recomputed on every draw; only rows in this range are painted.
    */
   private int firstVisibleRow;
   private int lastVisibleRow;

   public ListPanel(String title) {
      super(title, (byte)3);
   }

   public final void layout(int x, int y, int width, int height, int spacing, int pageSize) {
      this.posX = x;
      this.posY = y;
      this.barWidth = width;
      this.barHeight = height;
      this.spacing = spacing;
      this.pageSize = pageSize;
      // The input box takes the bottom line, right of the 60-pixel strip that draw fills with the
      // gift/trade area.
      this.panel = new Environment(x + 60, y + height - Environment.lineHeight(), width - 60);
      this.panel.setDefaultText(GameStrings.chatTabLabel);
      this.panel.setActive(true);
      this.updateScroll(0, (byte)0);
      // The ids 0 to 3 match the cases handled in onAction.
      this.leftTab = new Button3(GameStrings.viewLabel, 0, this);
      this.midTab = new Button3(GameStrings.acceptLabel, 1, this);
      this.rightTab = new Button3(GameStrings.refuseLabel, 2, this);
      this.defaultTab = new Button3(GameStrings.chatLabel, 3, this);
      // Without a pointer, the right softkey opens chat.
      if (!GameBootstrap.pointerEnabled) {
         this.rightButton = this.defaultTab;
      }
   }

   public final void onAction(int action, int arg) {
      ItemList items;
      switch(action) {
      // View: offers accept and refuse for the selected message, with the sender's name in the
      // title.
      case 0:
         if (this.selectedItem != null) {
            (items = new ItemList()).add(this.midTab);
            items.add(this.rightTab);
            GameBootstrap.openActionScreen((new StringBuffer(String.valueOf(this.selectedItem.name))).append(GameStrings.wantsToJoinGuildSuffix).toString(), items, true);
         }
         break;
      case 1:
         // Accept sends packet variant 7 with the sender name and message slot; refuse below sends
         // variant 16 with the same fields.
         GameBootstrap.resetWidgets();
         if (this.selectedItem != null) {
            PacketWriter.getInstance().sendVariant((byte)7, this.selectedItem.name, (short)this.selectedItem.slot, (byte)0);
         }
         break;
      case 2:
         GameBootstrap.resetWidgets();
         if (this.selectedItem != null) {
            PacketWriter.getInstance().sendVariant((byte)16, this.selectedItem.name, (short)this.selectedItem.slot, (byte)0);
         }
         break;
      case 3:
         this.flushInput();
      }

   }

   public final void onSelect() {
      // Walks back from the last entry to the newest header row; if there is no header, lastIndex
      // stays at size - 1, which is -1 for an empty list.
      this.lastIndex = this.entries.size() - 1;

      for(int index = this.lastIndex; index >= 0; --index) {
         if (((ChatLine)this.entries.get(index)).lineCount > 0) {
            this.lastIndex = index;
            break;
         }
      }

      // Trims first, then scrolls to the selection and refreshes the shown times.
      this.trimEntries();
      this.scrollToSelection();
      this.flushPending();
   }

   public final void draw(GraphicsPainter g) {
      if (this.panel != null) {
         this.panel.paint(g);
      }

      // Strip left of the input box; its layout depends on pointer support and on tabTrade.count,
      // where a count of 0 or less shows the gift label instead of the trade content.
      PanelRenderer.drawPanel(g, this.posX, this.posY + this.barHeight - Environment.lineHeight(), 60 - this.spacing, Environment.lineHeight() + 1, (byte)0, 1);
      if (GameBootstrap.pointerEnabled) {
         g.drawSprite(PanelRenderer.styleTwentyEight, this.posX + 30 - this.spacing / 2, this.posY + this.barHeight - Environment.lineHeight() + 2 + 7, 3);
         if (ChatPanel2.tabTrade.count <= 0) {
            Fonts.labelFont.drawText(g, GameStrings.giftLabel, this.posX + 30 - this.spacing / 2, this.posY + this.barHeight - Environment.lineHeight() + 17, 2);
         } else {
            ChatPanel2.tabTrade.drawContent(g, Fonts.font, this.posX + 18 - this.spacing / 2, this.posY + this.barHeight - Environment.lineHeight() + 17);
         }
      } else if (ChatPanel2.tabTrade.count <= 0) {
         g.drawSprite(PanelRenderer.styleTwentyEight, this.posX + 10 - this.spacing / 2, this.posY + this.barHeight - Environment.lineHeight() + 2 + 10, 3);
         Fonts.labelFont.drawText(g, GameStrings.giftLabel, this.posX + 37 - this.spacing / 2, this.posY + this.barHeight - Environment.lineHeight() + 17 - 12, 2);
      } else {
         g.drawSprite(PanelRenderer.styleTwentyEight, this.posX + 16 - this.spacing / 2, this.posY + this.barHeight - Environment.lineHeight() + 2 + 10, 3);
         ChatPanel2.tabTrade.drawContent(g, Fonts.font, this.posX + 39 - this.spacing / 2, this.posY + this.barHeight - Environment.lineHeight() + 17 - 11);
      }

      // Clip height leaves out the input panel; with no panel it grows by spacing instead.
      g.setClip(this.posX - this.spacing, this.posY - 2, this.barWidth + (this.spacing << 1), this.barHeight - (this.panel != null ? this.panel.height : -this.spacing) + 2);
      g.translate(0, -this.scrollBar.position);
      // Starts four rows above the top visible row so headers just above the view still draw their
      // frames; e.g. position 200 with lineHeight 20 gives row 6.
      this.firstVisibleRow = this.scrollBar.position / GameBootstrap.lineHeight - 4;
      if (this.firstVisibleRow < 0) {
         this.firstVisibleRow = 0;
      }

      this.lastVisibleRow = this.firstVisibleRow + this.pageSize;

      for(int row = this.firstVisibleRow; row <= this.lastVisibleRow; ++row) {
         if (row < this.entries.size() && row >= 0) {
            ChatLine line;
            if ((line = (ChatLine)this.entries.get(row)).lineCount > 0) {
               // Header row: the frame spans all lineCount rows of the message and is highlighted
               // when this row is the selection.
               drawFrame(g, line.kind, line.prefixColor, this.spacing, GameBootstrap.lineHeight * line.lineCount - 2, this.posY + row * GameBootstrap.lineHeight, row == this.lastIndex);
               if (line.kind == 2) {
                  PanelRenderer.selectFontSize(line.textColor).drawText(g, line.text, this.posX + this.spacing + 2, this.posY + row * GameBootstrap.lineHeight, 0);
               } else {
                  PanelRenderer.drawText(g, line.text, this.posX + this.spacing + 2, this.posY + row * GameBootstrap.lineHeight + 1, 0, line.textColor, 7);
               }

               // Actionable messages get a small view button on the last row of their block, which
               // is the time-stamp row because lineCount counts it.
               if (line.actionType >= 0 && ItemDefinition.isValidMode()) {
                  PanelRenderer.drawPanel(g, this.posX + this.spacing + 2, this.posY + row * GameBootstrap.lineHeight + (line.lineCount - 1) * GameBootstrap.lineHeight - 2, 30, GameBootstrap.lineHeight - 5, (byte)3, 1);
                  Fonts.labelFont.drawText(g, GameStrings.viewLabel, this.posX + this.spacing + 2 + 15, this.posY + row * GameBootstrap.lineHeight + (line.lineCount - 1) * GameBootstrap.lineHeight - 2, 2);
               }
            } else if (line.timestamp > -1L) {
               Fonts.hintFont.drawText(g, line.timeText, this.posX - this.spacing + this.barWidth, this.posY + row * GameBootstrap.lineHeight - 2, 1);
            } else {
               PanelRenderer.selectFontSize(line.textColor).drawText(g, line.text, this.posX + this.spacing + 2, this.posY + row * GameBootstrap.lineHeight, 0);
            }

            // Header rows of non-kind-2 messages carry a prefix from receive, drawn at the right
            // edge.
            if (line.prefix.length() > 0) {
               Fonts.labelFont.drawText(g, line.prefix, this.posX + this.barWidth - this.spacing, this.posY + row * GameBootstrap.lineHeight + 1, 1);
            }
         }
      }

      super.draw(g);
   }

   public final void tick() {
      this.scrollBar.step();
      if (this.panel != null) {
         this.panel.update();
      }

      // Every 500th count refreshes the times; trimming, which moves the scroll, only runs when
      // the view is already at the bottom.
      if (GameBootstrap.columnCount % 500 == 0) {
         this.flushPending();
         if (this.scrollBar.position == this.scrollBar.maxPosition) {
            this.trimEntries();
         }
      }

   }

   private void flushPending() {
      for(int index = 0; index < this.entries.size(); ++index) {
         ChatLine line;
         // Only rows with a positive timestamp are refreshed; receive gives timestamps only to
         // time-stamp rows.
         if ((line = (ChatLine)this.entries.get(index)).timestamp > 0L) {
            line.updateTimeText();
         }
      }

   }

   public final void handleKeys() {
      // Flag 2 moves the selection one entry up and flag 8 one down; each flag is cleared so a
      // press moves once.
      int target = this.lastIndex;
      if (GameBootstrap.flags[2]) {
         GameBootstrap.clearFlag(2);
         if (target > 0) {
            --target;
         }
      } else if (GameBootstrap.flags[8]) {
         GameBootstrap.clearFlag(8);
         if (target < this.entries.size() - 1) {
            ++target;
         }
      }

      if (target != this.lastIndex) {
         ChatLine found = null;
         int index;
         // Searches from the target in the move's direction for a header row; if none is found,
         // lastIndex keeps its old value while currentRow holds the last entry checked.
         if (target < this.lastIndex) {
            for(index = target; index >= 0; --index) {
               if ((found = (ChatLine)this.entries.get(index)).lineCount > 0) {
                  this.lastIndex = index;
                  break;
               }
            }
         } else {
            for(index = target; index < this.entries.size(); ++index) {
               if ((found = (ChatLine)this.entries.get(index)).lineCount > 0) {
                  this.lastIndex = index;
                  break;
               }
            }
         }

         this.currentRow = found;
         // The view button is offered only when a header scanned back from the selection has
         // actionType 1; the scan stops at the first header with a negative actionType.
         this.leftButton = null;
         if (ItemDefinition.isValidMode()) {
            ListPanel self = this;
            if (this.lastIndex >= 0 && self.lastIndex < self.entries.size()) {
               for(index = self.lastIndex; index >= 0; --index) {
                  ChatLine line;
                  if ((line = (ChatLine)self.entries.get(index)).lineCount > 0) {
                     if (line.actionType < 0) {
                        break;
                     }

                     if (line.actionType == 1) {
                        self.selectedItem = new ChatEntry(line.linkId);
                        self.selectedItem.name = line.sender;
                        self.selectedItem.slot = line.slot;
                        self.leftButton = self.leftTab;
                     }
                  }
               }
            }
         }

         this.scrollToSelection();
      }

      super.handleKeys();
   }

   private void scrollToSelection() {
      // Adding the selected row's lineCount targets the end of its message; e.g. lastIndex 10,
      // lineCount 3, lineHeight 20, barHeight 200 gives 13 * 20 - 50 = 210, a quarter of the bar
      // below the top.
      int row = this.lastIndex;
      if (this.currentRow != null) {
         row += this.currentRow.lineCount;
      }

      int offset = row * GameBootstrap.lineHeight - this.barHeight / 4;
      this.scrollBar.setPosition(offset);
   }

   public final void handlePointer() {
      this.scrollBar.updateY();
      if (this.panel != null) {
         this.panel.onTouch();
      }

      // A tap inside the list selects the message under the cursor; clearing dragIdle makes the
      // tap count once.
      if (GameBootstrap.dragIdle && this.entries.size() > 0 && GameBootstrap.isCursorIn(this.posX, this.posY, this.barWidth, this.barHeight)) {
         GameBootstrap.dragIdle = false;
         int row;
         // Converts the cursor to a list row; e.g. cursorY 150, posY 50, position 100, lineHeight
         // 20 gives (150 - 50 + 100) / 20 = 10.
         if ((row = (GameBootstrap.cursorY - this.posY + this.scrollBar.position) / GameBootstrap.lineHeight) >= 0 && row < this.entries.size()) {
            this.lastIndex = row;
            ListPanel self = this;
            if (this.lastIndex >= 0 && self.lastIndex < self.entries.size()) {
               for(int index = self.lastIndex; index >= 0; --index) {
                  ChatLine line;
                  if ((line = (ChatLine)self.entries.get(index)).lineCount > 0) {
                     self.lastIndex = index;
                     // Only actionType 1 in valid mode with modeB 0 to 2 selects the sender and
                     // presses the view button at once; any other header ends the search.
                     if (line.actionType >= 0 && line.actionType == 1 && ItemDefinition.isValidMode() && (AlertDispatcher.modeB == 0 || AlertDispatcher.modeB == 1 || AlertDispatcher.modeB == 2)) {
                        self.selectedItem = new ChatEntry(line.linkId);
                        self.selectedItem.name = line.sender;
                        self.selectedItem.slot = line.slot;
                        self.leftTab.press();
                        return;
                     }
                     break;
                  }
               }

            }
         }
      }
   }

   public final void receive(short id, String message, String sender, String text, byte kind, byte flag, short icon, long time) {
      // An empty message adds no rows and leaves the scroll alone.
      if (message.length() > 0) {
         String combined;
         // Kind 2 keeps sender and message on one line; the other kinds put the sender on a line
         // of its own.
         if (kind != 2) {
            combined = (new StringBuffer(String.valueOf(sender))).append("\n").append(message).toString();
         } else {
            combined = (new StringBuffer(String.valueOf(sender))).append(" ").append(message).toString();
         }

         String[] wrapped = Fonts.defaultFont.wrap(combined, GameBootstrap.gameState.width - 12);
         ChatLine[] lines;
         if ((lines = ChatPanel.createLines(wrapped, (byte)0)) != null) {
            for(int i = 0; i < lines.length; ++i) {
               if (i == 0) {
                  if (kind != 2) {
                     lines[0].prefix = text;
                     if (kind == 1) {
                        lines[0].prefixColor = 1;
                     } else if (kind == 0) {
                        lines[0].prefixColor = 2;
                     }
                  }

                  // lineCount counts the created rows plus the time-stamp row added below; e.g. 3
                  // rows give 4, the span used by the frame and the selection.
                  lines[0].lineCount = (byte)(lines.length + 1);
                  lines[0].kind = kind;
                  lines[0].actionType = flag;
                  lines[0].sender = sender;
                  lines[0].linkId = icon;
                  // A first row equal to label2 is shown as the you label in color 4.
                  if (lines[0].text.compareTo(BattleScene.defaultSlot.label2) == 0) {
                     lines[0].text = GameStrings.youLabel;
                     lines[0].textColor = 4;
                  }
               }

               // Every row, and the stamp row, gets the slot id so removeByKey can delete the
               // whole block.
               lines[i].slot = id;
               this.entries.add(lines[i]);
            }

            // Trailing empty line that carries the message time
            ChatLine stamp;
            (stamp = new ChatLine("", (byte)0)).timestamp = time;
            stamp.updateTimeText();
            stamp.slot = id;
            this.entries.add(stamp);
         }

         this.updateMaxScroll();
         if (this.maxScroll > 0) {
            // The scroll advances by the number of wrapped strings only when the list is taller
            // than the view.
            this.updateScroll(wrapped.length, (byte)1);
         }
      }

   }

   public final void removeByKey(short id) {
      boolean removed = false;

      // Removes only the first contiguous run with this slot; the index steps back after each
      // removal so the entry that shifted into place is checked.
      for(int index = 0; index < this.entries.size(); ++index) {
         if (((ChatLine)this.entries.get(index)).slot == id) {
            this.entries.remove(index);
            --index;
            removed = true;
         } else if (removed) {
            break;
         }
      }

      int visibleHeight = this.barHeight;
      if (this.panel != null) {
         visibleHeight -= this.panel.height;
      }

      // e.g. 25 entries, lineHeight 20, barHeight 300 and a 20-pixel panel give 500 - 280 = 220.
      this.maxScroll = this.entries.size() * GameBootstrap.lineHeight - visibleHeight;
      // A non-positive result leaves the scroll bar's maximum unchanged.
      if (this.maxScroll > 0 && this.maxScroll != this.scrollBar.maxPosition) {
         this.scrollBar.maxPosition = this.maxScroll;
      }

   }

   // Keeps the newest entries; once more than 30 messages are counted, older ones are removed
   private void trimEntries() {
      // count is tested before it grows, so the 31st header from the end is kept and every older
      // entry is dropped; null entries are dropped as well.
      int count = 0;

      for (int index = this.entries.size() - 1; index >= 0; --index) {
         ChatLine line;
         if ((line = (ChatLine)this.entries.get(index)) != null && count <= 30) {
            if (line.lineCount > 0) {
               ++count;
            }
         } else {
            this.entries.remove(index);
         }
      }

      // This also holds with exactly 31 messages, so the scroll reset and re-scroll run then too.
      if (count > 30) {
         this.updateMaxScroll();
         if (this.maxScroll > 0) {
            this.updateScroll(0, (byte)0);
         }

         this.scrollToSelection();
      }

   }
}
