/*
 * Shows a centred, scrollable panel of item rows, each with an icon, a name, a count and a status
 * area whose look depends on the row's state. init sizes the panel, builds the scroll model from
 * the row count and creates the close and receive-gift buttons. Pointer mode and key mode differ
 * in the first selection and in where the buttons go. Each frame, layout steps the scroll, turns
 * pointer taps into row indices, applies up/down keys and rebuilds the buttons. The selected row
 * index lives in offsetY, which drawing, input and onAction all share.
 */
package unnamed;

public final class InventoryWindow extends ActionScreen {

  /**
   * The list is static, so init's clear() empties the previous list object before the field is
   * pointed at the new one.
   */
  public static ItemList items = new ItemList((byte) 0);
  private Button3 receiveGiftButton;

  public final void init(String title, ItemList list) {
    items.clear();
    items = list;
    // left and top hold the panel's width and height, while right and bottom hold its x and y. For
    // example, on a 320x240 screen no clamp applies, so right = 160-130 = 30 and bottom =
    // 120-90+13 = 43.
    left = 260;
    top = 180;

    if (left > RenderCanvas.screenWidth)
      left = RenderCanvas.screenWidth;
    if (top > RenderCanvas.screenHeight - 26)
      top = RenderCanvas.screenHeight - 26;

    right = RenderCanvas.screenWidth / 2 - left / 2;
    bottom = RenderCanvas.screenHeight / 2 - top / 2 + 13;
    lineHeight = 46;
    text = title;
    // The scroll view starts 38 pixels below the panel origin. Its scroll range is the total row
    // height minus the visible height: with 5 rows and top 180 that is 230-120 = 110.
    border = new ScrollDynamics(right, bottom + 38, left, top - 40, items.size()
        * lineHeight - (top - 60), false);
    receiveGiftButton = new Button3(GameStrings.receiveGiftLabel, 13, this);
    receiveGiftButton = PanelRenderer.placeButton(receiveGiftButton, 0);
    header = new Button3(GameStrings.closeLabel, -1, this);

    if (GameBootstrap.pointerEnabled) {
      // With pointer input, the first row is preselected only while focused. Otherwise -1 means
      // no selection.
      offsetY = GameBootstrap.canAcceptInput() ? 0 : -1;
      header.setTile(right + left / 2 + 72, bottom - 14, ChatPanel2.smallFont,
          "");

      // Without panel sprites the title is drawn 19 pixels lower, so the close button moves down
      // to match.
      if (PanelRenderer.panelSprites == null) {
        header.y += 19;
      }
    } else {
      offsetY = 0;
      centerSprite = header;
      header = PanelRenderer.placeButton(header, 2);
      updateButtons();
    }

    rightSide = header;
    if (GameBootstrap.pointerEnabled)
      super.items.add(header);
  }

  @Override
  public final void onAction(int action, int arg) {
    switch (action) {
      case -1:
        GameBootstrap.resetWidgets();
        break;
      case 13:
        // Action 13 is the code given to the receive-gift button in init. The selected row index
        // is sent as a single byte.
        PacketWriter.getInstance().writeOneByte((byte) offsetY);
        break;
    }
  }

  @Override
  public final void draw(GraphicsPainter c) {
    PanelRenderer.drawPanel(c, right, bottom, left, top, 0);

    if (PanelRenderer.panelSprites == null) {
      PanelRenderer.drawText(c, text, right + left / 2, bottom, 2, 0, 8);
    } else {
      PanelRenderer.drawText(c, text, right + left / 2, bottom - 19, 2, 0, 8);
    }

    int itemX = right + 30;
    int itemY = bottom + 38;
    int itemWidth = left - 60;

    // The scroll clip and offset are set before the rows, so rows are laid out at content
    // positions and shifted by the scroll position.
    clipScrollArea(c);

    for (int i = 0; i < items.size(); i++) {
      c.setColor(-6124184);

      if (offsetY == i) {
        c.setColor(-4948685);
        c.fillRect(itemX - 1, itemY + 5 - 1, itemWidth + 2, lineHeight - 10
            + 2);
        c.setColor(-2044008);
      }

      c.fillRect(itemX, itemY + 5, itemWidth, lineHeight - 10);
      c.drawSprite(PanelRenderer.styleThirtyFour, itemX + 2 + 16, itemY
          + lineHeight / 2, 3);

      ItemSlot slot;
      ScaleTracker tracker;
      short iconId = (slot = (ItemSlot) items.get(i)).itemId;

      // A locked row shows icon 19 instead of its own item.
      if (slot.state == ItemSlot.STATE_LOCKED) {
        iconId = 19;
      }

      if ((tracker = Archive.findTracker(iconId,
          Archive.trackerTable, (short) 9000)).target != null) {
        c.drawSprite(tracker.target, itemX + 2 + 16, itemY
            + lineHeight / 2, 3);
      }

      c.setColor(-3561096);

      if (offsetY == i) {
        c.setColor(-595792);
      }

      c.fillRect(itemX + 40, itemY + 5 + 4, itemWidth - 44, 12);

      if (slot.state == ItemSlot.STATE_LOCKED) {
        Fonts.defaultFont.drawString(c,
            GameStrings.lastAchievementLabel, itemX + 42, itemY + 9, 0);
      } else {
        Fonts.defaultFont.drawString(c,
            slot.name, itemX + 42, itemY + 9, 0);
        Fonts.defaultFont.drawString(c,
            String.valueOf(slot.count) + "/" + slot.maxCount, itemX
                + itemWidth - 6, itemY + 9, 1);
      }

      // The second text line is drawn only when its scrolled y falls strictly between bottom+36
      // and bottom+36+top-70.
      if (-border.displayPosition + itemY + 12 + 12 > bottom + 38 - 2
          && -border.displayPosition + itemY + 12 + 12 < bottom + 38 - 2
              + top - 70) {
        if (slot.stack > 0 && slot.state == 0) {
          // scrolling status text, clipped to its row
          c.setClip(itemX + 40, itemY + 5 + 12, itemWidth - 44, 20);
          // The x offset shrinks by columnCount modulo stack, which slides the text left and wraps
          // every stack steps. The row clip replaces the scroll clip, so clipScrollArea runs again
          // afterwards.
          Fonts.defaultFont.drawString(c,
              slot.status, itemX + 55 - GameBootstrap.columnCount % slot.stack,
              itemY + 12 + 12, 0);
          clipScrollArea(c);
        } else if (slot.state == ItemSlot.STATE_GIFT) {
          c.drawRegion(
              PanelRenderer.styleThirtyFive, 0, 0, 28, 15, 0,
              itemX + itemWidth - 20, itemY + 30, 3);
          Fonts.bonusFont.drawString(
              c, GameStrings.receiveGiftLabel, itemX + itemWidth - 30,
              itemY + 25, 1);
        } else if (slot.state == ItemSlot.STATE_RECEIVED) {
          c.drawRegion(
              PanelRenderer.styleThirtyFive, 0, 15, 28, 15, 0,
              itemX + itemWidth - 20, itemY + 30, 3);
          Fonts.labelFont.drawString(
              c, GameStrings.receivedStatusLabel, itemX + itemWidth - 30,
              itemY + 25, 1);
        } else if (slot.state == ItemSlot.STATE_LOCKED) {
          c.drawRegion(
              PanelRenderer.styleThirtyFive, 0, 30, 28, 15, 0,
              itemX + itemWidth - 20, itemY + 30, 3);
          Fonts.labelFont.drawString(
              c, GameStrings.lockLabel, itemX + itemWidth - 30,
              itemY + 25, 1);
        } else {
          Fonts.defaultFont.drawString(c,
              slot.status, itemX + 42, itemY + 12 + 12, 0);
        }
      }

      itemY += lineHeight;

      if (i < items.size() - 1) {
        c.setColor(-2573687);
        c.fillRect(itemX + 6, itemY - 1, itemWidth - 12, 2);
      }
    }

    GameBootstrap.drawOverlay(c);

    if (super.items != null) {
      for (int i = 0; i < super.items.size(); i++) {
        Button3 btn = (Button3) super.items.get(i);
        btn.drawAt(c, btn.x, btn.y);
      }
    }
  }

  private void clipScrollArea(GraphicsPainter c) {
    GameBootstrap.drawOverlay(c);
    c.setClip(right + 30 - 2, bottom + 38 - 2, left - 60 + 4, top - 60);
    c.translate(0, -border.displayPosition);
  }

  @Override
  public final void layout() {
    border.step();
    updateItems();
    handleSelectionKeys();

    if (GameBootstrap.pointerEnabled) {
      // Dragging with pointer input drops the selection.
      if (GameBootstrap.dragging && offsetY != -1) {
        offsetY = -1;
      }
    }
  }

  @Override
  public final void updateItems() {
    border.updateY();

    if (GameBootstrap.dragIdle && items.size() > 0) {
      int itemX = right + 30;
      int itemY = bottom + 38;

      if (GameBootstrap.isCursorIn(itemX, itemY, left - 60, top - 60)) {
        // The scroll position is added back before dividing by the row height. For example,
        // cursorY 150, itemY 81 and scroll 20 give 89/46 = row 1.
        int index = (GameBootstrap.cursorY - itemY + border.displayPosition)
            / lineHeight;

        if (index >= 0 && index < items.size()) {
          if (((ItemSlot) items.get(index)).state == ItemSlot.STATE_GIFT) {
            PacketWriter.getInstance().writeOneByte((byte) index);
          }

          offsetY = index;
        }

        // The tap is consumed once it lands inside the list area, even when it falls below the
        // last row.
        GameBootstrap.dragIdle = false;
      }
    }

    super.updateItems();
  }

  public final void handleSelectionKeys() {
    boolean handled = false;

    if (GameBootstrap.isKeyHeld(1)) {
      offsetY--;
      GameBootstrap.consumeKey(1);
      handled = true;
    } else if (GameBootstrap.isKeyHeld(3)) {
      offsetY++;
      GameBootstrap.consumeKey(3);
      handled = true;
    }

    if (handled) {
      // The index is clamped to at most items.size()-1 before the buttons are rebuilt for the new
      // row.
      offsetY = PanelRenderer.clamp(offsetY, items.size() - 1, false);
      updateButtons();

      if (GameBootstrap.canAcceptInput()) {
        // This centres the row below the selected one in the visible height. For example, offsetY
        // 2 with top 180 gives 3*46-60 = 78.
        border.setPosition((offsetY + 1) * lineHeight - (top - 60) / 2);
      }
    }

    pressFirstAvailable();

    if (!GameBootstrap.pointerEnabled) {
      handleKeys();
    }
  }

  private void updateButtons() {
    // The gift button is added only when the selected row is in the gift state, and the close
    // button is always added last. If offsetY is out of range, rightButton and cornerSprite keep
    // their previous values.
    super.items.clear();

    if (offsetY >= 0 && offsetY < items.size()) {
      if (((ItemSlot) items.get(offsetY)).state == ItemSlot.STATE_GIFT) {
        rightButton = receiveGiftButton;
        cornerSprite = receiveGiftButton;
        super.items.add(receiveGiftButton);
      } else {
        rightButton = null;
        cornerSprite = null;
      }
    }

    super.items.add(header);
  }
}
