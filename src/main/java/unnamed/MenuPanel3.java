/*
 * Builds and runs a popup action menu for one chat entry. The constructor picks its buttons from
 * two things: whether the entry's name equals the default slot's label, and the value of
 * AlertDispatcher.modeB. It then sizes and lays out the menu. The numbers given to each Button3
 * match the cases of onAction, which sends packets, opens sub-lists, opens confirmation screens or
 * opens dialogs. Each frame, tick runs key input and refresh, and draw paints the frame, the
 * entry's stats and the current items.
 */
package unnamed;

public final class MenuPanel3 extends ActionScreen {
   /**
    * Read by draw and onAction without a null check, although the constructor accepts null.
    */
   private ChatEntry target;
   /**
    * Width of the coloured title bar in draw, centred on the menu: with right 40 and left 160 the
    * bar starts at 40 + 80 - 60 = 60.
    */
   private int barWidth = 120;
   /**
    * Only some of these buttons are created, depending on the constructor's branch; the others
    * stay null. Several are never put in items but are handed to sub-lists by onAction cases 2 and
    * 8.
    */
   private Button3 linkButton;
   private Button3 copyButton;
   private Button3 saveButton;
   private Button3 openButton;
   private Button3 nextButton;
   private Button3 prevButton;
   private Button3 deleteButton;
   private Button3 cancelButton;
   private Button3 closeButton;
   private Button3 yesButton;
   private Button3 noButton;
   private Button3 helpButton;
   /**
    * Created on the first action 15 and reused afterwards, so the typed text of an earlier send is
    * cleared instead of the menu being rebuilt.
    */
   private PopupMenu listPanel;

   public MenuPanel3(ChatEntry entry) {
      this.target = entry;
      // A null entry returns before items, header and layout are set, leaving the menu empty.
      if (entry == null) {
         return;
      }

      items.clear();
      // Close button with action 1, which resets the widgets.
      header = new Button3(GameStrings.closeLabel, 1, this);
      // A name that differs from the default slot's sprite gives the menu for another entry. An
      // equal name gives the own-entry menu, whose buttons depend on AlertDispatcher.modeB.
      if (entry.name.compareTo(BattleScene.defaultSlot.label2) != 0) {
         linkButton = new Button3(GameStrings.communicateLabel, 2, this);
         copyButton = new Button3(GameStrings.expelLabel, 10, this);
         openButton = new Button3(GameStrings.rewardGiftLabel, 4, this);
         nextButton = new Button3(GameStrings.bodyInfoLabel, 5, this);
         prevButton = new Button3(GameStrings.chatTabLabel, 6, this);
         deleteButton = new Button3(GameStrings.friendLabel, 7, this);
         saveButton = new Button3(GameStrings.titleLabel, 8, this);
         // Only open and link are visible here; next, prev, delete, save and copy are created now
         // so action 2 can list them later.
         items.add(openButton);
         items.add(linkButton);
      } else {
         if (AlertDispatcher.modeB == 0) {
            yesButton = new Button3(GameStrings.guildVaultLabel, 14, this);
            items.add(yesButton);
            noButton = new Button3(GameStrings.worldChannelLabel, 15, this);
            items.add(noButton);
            helpButton = new Button3(GameStrings.reportLabel, 17, this);
            items.add(helpButton);
         } else if (AlertDispatcher.modeB == 1) {
            yesButton = new Button3(GameStrings.guildVaultLabel, 14, this);
            items.add(yesButton);
            cancelButton = new Button3(GameStrings.leaveIceLabel, 11, this);
            items.add(cancelButton);
            noButton = new Button3(GameStrings.worldChannelLabel, 15, this);
            items.add(noButton);
         } else {
            cancelButton = new Button3(GameStrings.leaveIceLabel, 11, this);
            items.add(cancelButton);
         }

         // Added in every own-entry mode, after the mode-specific buttons.
         closeButton = new Button3(GameStrings.contributionLabel, 12, this);
         items.add(closeButton);
      }

      // Without the pointer the header is added before addButtonRow, so the row layout places it.
      // With the pointer it is added after the layout and placed by hand.
      if (!GameBootstrap.pointerEnabled) {
         items.add(header);
      }

      // Here left and top act as width and height, and right and bottom as the origin. With
      // halfWidth 120, right = 120 - 80 = 40; with footerHeight 20 and modeB 0, top = 170 and
      // bottom = halfHeight - 85.
      this.left = 160;
      this.top = 140;
      // Modes 0 and 1 always reserve footer space. Other modes reserve it only when the pointer
      // is off.
      if (AlertDispatcher.modeB == 1 || AlertDispatcher.modeB == 0) {
         this.top += GameBootstrap.footerHeight + 10;
      } else if (!GameBootstrap.pointerEnabled) {
         this.top += GameBootstrap.footerHeight + 10;
      }

      this.right = RenderCanvas.halfWidth - this.left / 2;
      this.bottom = RenderCanvas.halfHeight - this.top / 2;
      this.lineHeight = 27;
      this.layout(15, false);
      if (GameBootstrap.pointerEnabled) {
         items.add(header);
         // Places the header right of centre: with left 160 its x is halfWidth + 55, and it is
         // vertically centred in the footer band above the menu.
         header.setTile(RenderCanvas.halfWidth + (this.left - 50) / 2,
                           this.bottom - GameBootstrap.footerHeight / 2, ChatPanel2.smallFont, "");
      }

      rightSide = header;
   }

   public final void onAction(int action, int param) {
      switch (action) {
         case 1 -> {
            GameBootstrap.resetWidgets();
         }
         // Reached only from linkButton, which exists only in the other-entry branch, so next,
         // prev and delete are non-null here. Save and copy, which lead to actions 8 and 10, are
         // offered only in modes 0 and 1.
         case 2 -> {
            ItemList list;
            (list = new ItemList()).add(nextButton);
            list.add(prevButton);
            list.add(deleteButton);
            if (AlertDispatcher.modeB == 0 || AlertDispatcher.modeB == 1) {
               list.add(saveButton);
               list.add(copyButton);
            }
            GameBootstrap.rightQueue.open(list, 2, target.name);
         }
         // Reached from the confirmation that action 10 opens; sends variant 1 for the target and
         // then closes the widgets.
         case 3 -> {
            PacketWriter.getInstance()
               .sendVariant((byte) 1, target.name, (short) target.id, (byte) 0);
            GameBootstrap.resetWidgets();
         }
         // Unlike action 3, this send leaves the menu open.
         case 4 -> {
            PacketWriter.getInstance()
               .sendVariant((byte) 2, target.name, (short) target.id, (byte) 0);
         }
         case 5 -> {
            PacketWriter.getInstance().writeString(target.name);
         }
         case 6 -> {
            BattleScene.submitChat(target.name);
         }
         case 7 -> {
            PacketWriter.getInstance()
               .writeByteShort((byte) 0, (short) target.id);
         }
         // Each role button carries action 13 and a parameter: 1, 2 or 10. Mode 1 drops the first
         // role, and any other mode opens an empty list.
         case 8 -> {
            ItemList list = new ItemList();
            if (AlertDispatcher.modeB == 0) {
               Button3 viceCaptain = new Button3(GameStrings.viceCaptainLabel, 13, 1, this);
               Button3 navigator = new Button3(GameStrings.navigatorLabel, 13, 2, this);
               Button3 crew = new Button3(GameStrings.crewLabel, 13, 10, this);
               list.add(viceCaptain);
               list.add(navigator);
               list.add(crew);
            }

            if (AlertDispatcher.modeB == 1) {
               Button3 navigator = new Button3(GameStrings.navigatorLabel, 13, 2, this);
               Button3 crew = new Button3(GameStrings.crewLabel, 13, 10, this);
               list.add(navigator);
               list.add(crew);
            }

            GameBootstrap.rightQueue.open(list, 2, target.name);
         }
         // Confirmed from action 11; sends variant 4 with an empty name and the target id.
         case 9 -> {
            PacketWriter.getInstance()
               .sendVariant((byte) 4, "", (short) target.id, (byte) 0);
            GameBootstrap.resetWidgets();
         }
         case 10 -> {
            // The confirming button carries action 3, so nothing is sent until it is pressed.
            GameBootstrap.openActionScreen(GameStrings.doYouWantPrefix + target.name + " "
               + GameStrings.leaveIceQuestion,
               new Button3(GameStrings.expelLabel, 3, this), true);
         }
         case 11 -> {
            // Same pattern as action 10, but the confirming button carries action 9.
            GameBootstrap.openActionScreen(
               GameStrings.doYouWantPrefix + GameStrings.leaveIceQuestion,
               new Button3(GameStrings.leaveIceLabel, 9, this), true);
         }
         case 12 -> {
            PacketWriter.getInstance()
               .sendVariant((byte) 15, "", 0, (byte) 0);
            GameBootstrap.resetWidgets();
         }
         // The role button's parameter becomes the last byte: the navigator button sends
         // sendVariant(3, name, id, 2).
         case 13 -> {
            PacketWriter.getInstance()
               .sendVariant((byte) 3, target.name, (short) target.id, (byte) param);
         }
         case 14 -> {
            // Widgets are reset before the new Dialog replaces midSprite, and the dialog is then
            // filled with a single Button before it is attached.
            GameBootstrap.resetWidgets();
            GameBootstrap.midSprite = new Dialog(ChatPanel2.panelX);
            ItemList list = new ItemList();
            GameBootstrap.midSprite.enabled = true;
            (GameBootstrap.secondButtons = new Button(GameStrings.guildVaultLabel,
               AlertDispatcher.timerC, (byte) 4, ChatPanel2.panelX))
               .initButtons();
            list.add(GameBootstrap.secondButtons);
            GameBootstrap.midSprite.setItems(list);
            GameBootstrap.midSprite.index = 0;
            GameBootstrap.midSprite.next = GameBootstrap.saveData;
            GameBootstrap.midSprite.mode = 1;
            GameBootstrap.midSprite.attach(null);
         }
         case 15 -> {
            if (listPanel == null) {
               listPanel = new PopupMenu();
               // The send button carries action 16, which reads this panel's text.
               Button3 sendButton = new Button3(GameStrings.chatLabel, 16, this);
               listPanel.show(GameStrings.enterContentLabel, sendButton, false,
                  GameStrings.worldChannelLabel);
            } else {
               listPanel.window.setText("");
            }

            GameBootstrap.setActiveWidget(listPanel);
         }
         case 16 -> {
            // listPanel is non-null here because the only button with action 16 is created in case
            // 15.
            PacketWriter.getInstance()
               .writeByteAndString((byte) 1, listPanel.window.getText());
            GameBootstrap.resetWidgets();
         }
         case 17 -> {
            PacketWriter.getInstance()
               .sendCmdType((byte) -95,
                  (byte) 1);
         }
         default -> {
         }
      }
   }

   public final void draw(GraphicsPainter g) {
      GameBootstrap.drawOverlay(g);
      int baseY = this.bottom + 4;
      int baseX = this.right + margin * 3;
      // The frame extends 5 px past each side and 32 px above bottom to hold the title bar.
      drawFrame(g, this.right - 5, this.bottom - 32, this.preferredWidth + 10, this.top + 44);
      g.setColor(-805042);
      g.fillRect(this.right + this.left / 2 - this.barWidth / 2, this.bottom - 20, this.barWidth, 16);
      PanelRenderer.drawText(g, GameStrings.infoLabel, this.right + preferredWidth / 2, this.bottom - 18,
         2, 6, 5);
      // Colour swatch built from the entry's red, green and blue values, placed left of the name.
      Sprite3.drawSwatch(g, target.red, target.green, target.blue,
         baseX + (margin << 1), baseY + margin + 45, 2);
      PanelRenderer.drawText(g, target.name, baseX + (margin << 1) + 16, baseY + margin / 2, 0, 0, 7);
      Fonts.defaultFont.drawText(g, ChatEntry.roleLabel(target.kind), baseX + (margin << 1) + 16,
         baseY + GameBootstrap.lineHeight - 1, 0);
      // The stat lines are stacked at 2 to 6 times lineHeight below baseY, each raised by 1 px.
      Fonts.defaultFont.drawText(g, GameStrings.levelWordLabel + ": " + target.targetId, baseX, baseY
         + (GameBootstrap.lineHeight << 1) - 1, 0);
      Fonts.defaultFont.drawText(g, GameStrings.giftLabel + ": " + target.cost, baseX, baseY
         + GameBootstrap.lineHeight * 3 - 1, 0);
      Fonts.defaultFont.drawText(g, GameStrings.questWordLabel + ": " + target.reward, baseX, baseY
         + (GameBootstrap.lineHeight << 2) - 1, 0);
      Fonts.defaultFont.drawText(
         g, GameStrings.contributionLabel + ": " + target.offsetX + " " + GameStrings.rubyLabel, baseX, baseY
         + GameBootstrap.lineHeight * 5 - 1,
         0);
      Fonts.defaultFont.drawText(
         g, GameStrings.donationLabel + ": " + target.offsetY + " " + GameStrings.pointWord, baseX, baseY
         + GameBootstrap.lineHeight * 6 - 1,
         0);
      if (this.items != null) {
         // Each item draws at the position stored on it by layout and refresh.
         for (int index = 0; index < this.items.size(); index++) {
            Button3 button;
            (button = (Button3) this.items.get(index)).draw(g, button.x, button.y);
         }
      }
   }

   public final void tick() {
      // A finished menu only shrinks; it takes no input and is not refreshed.
      if (this.finished) {
         this.shrink();
         return;
      }

      this.pressFirstAvailable();
      // Input is read only while GameBootstrap accepts it, but refresh still runs every frame.
      if (GameBootstrap.canAcceptInput()) {
         this.handleInput();
      }

      this.refresh();
   }

   // Moves the selection with the keys, presses the selected button and updates hover state.
   public final void handleInput() {
      // Key 0 moves up and key 2 moves down, both wrapping: with 3 items, key 0 at index 0 gives
      // 2. The else-if chain handles only one of up, down or flag 5 per call.
      if (GameBootstrap.isKeyPressed(0)) {
         if (this.selectedIndex > 0) {
            this.selectedIndex--;
         } else {
            this.selectedIndex = this.items.size() - 1;
         }

         GameBootstrap.consumeKey(0);
      } else if (GameBootstrap.isKeyPressed(2)) {
         if (this.selectedIndex < this.items.size() - 1) {
            this.selectedIndex++;
         } else {
            this.selectedIndex = 0;
         }

         GameBootstrap.consumeKey(2);
      } else if (GameBootstrap.flags[5]) {
         GameBootstrap.clearFlag(5);
         // The press is bounds-checked because selectedIndex may be past the end if items changed.
         if (this.items != null && this.selectedIndex < this.items.size()) {
            ((Button3) this.items.get(this.selectedIndex)).press();
         }
      }

      if (GameBootstrap.canAcceptInput()) {
         // An item with an empty label cannot stay selected, so the selection falls back to the
         // first item.
         if (this.selectedIndex >= 0
            && this.selectedIndex < this.items.size()
            && ((Button3) this.items.get(this.selectedIndex)).label.length() == 0) {
            this.selectedIndex = 0;
         }

         // Exactly one item, the selected one, is marked hovered; all others are cleared.
         for (int i = 0; i < this.items.size(); i++) {
            Button3 button = (Button3) this.items.get(i);
            if (i == this.selectedIndex) {
               button.hovered = true;
            } else {
               button.hovered = false;
            }
         }
      }

      this.handleKeys();
   }

   public final void refresh() {
      // Re-runs the base layout before each button updates, so the buttons see current positions.
      super.layout();
      if (this.items != null) {
         for (int i = 0; i < this.items.size(); i++) {
            ((Button3) this.items.get(i)).update();
         }
      }
   }
}
