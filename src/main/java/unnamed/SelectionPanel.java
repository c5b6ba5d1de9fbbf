/*
 * Shows a scrollable list of entries, each row drawing its icon, an amount and a price, with a
 * per-row button whose label and action code depend on the entry's type. The constructor builds
 * one button per item into components, index-matched to items, and lays out the window, the footer
 * indicator and the buttons for pointer or key mode. Each frame, handlePointer moves the row
 * buttons with the scroll offset and turns taps into selection, update ticks the icons and syncs
 * the footer, and draw paints only rows near the visible window. A receive action sends an
 * accumulate request with the row's id, and setAmount writes a new amount into the matching entry.
 */
package unnamed;

public final class SelectionPanel extends WindowPanel {
  public static SelectionPanel instance;

  /**
   * Row buttons, one per item and in the same order, so index i here always belongs to
   * items.get(i).
   */
  private ItemList components = new ItemList();
  /**
   * Width of the first row button built, or 0 when there are no items; drawItem reserves this
   * space in pointer mode.
   */
  private int firstSlot = 0;
  private ScrollBar footer = new ScrollBar();
  /**
   * Width of the icon area that drawItem centres in each row and that the selected row's rounded
   * fill covers.
   */
  private int contentWidth = 93;

  public SelectionPanel(ItemList c) {
    super((byte) 0, c, GameStrings.accumulationLabel, 200, 180);
 // Without a pointer, the width is capped at 160 and the panel is recentred.
 if(!GameBootstrap.pointerEnabled){
      if(this.width > 160){
       this.width = 160;
      }
      this.left = RenderCanvas.halfWidth-this.width/2;
    }
    // Rows start 35 pixels below the top, each 53 pixels tall, and the list area is the height
    // left after 10 pixels at the bottom. With a height of 180, listHeight is 180 - 35 - 10 = 135.
    this.rowOffset = 35;
    this.extra = 53;
    this.listHeight = height - rowOffset - 10;
    // Drops whatever buttons the base panel set up, so only the ones chosen below stay in the
    // button row.
    this.buttons.clear();
   if(!GameBootstrap.pointerEnabled){
    this.buttons.add(okButton); }
 if(GameBootstrap.pointerEnabled){
  // In touch mode, the close button sits in the header corner instead of the button row. paint
  // draws it either way.
  confirmButton.setTile(left+20 + width - 36, top + 16 + 8, ChatPanel2.smallFont, "");
 }
else{
    this.buttons.add(confirmButton); 
}
 
    // upButton reuses action code 7, the same code as a type-0 row's view button, and is the one
    // button onSelect puts in the info screen.
    upButton.code = 7;
    upButton.subCode = -1;

    for (int i = 0; i < items.size(); i++) {
      ChatEntry c1 = (ChatEntry) items.get(i);
      Button3 c2;
      // Type 0 gives a view button (code 7), type 1 a receive button (code 8) shown hovered, and
      // any other type a pressed button labelled as already received (code 9).
      if (c1.iconSet.type == 0) {
        c2 = new Button3(GameStrings.viewLabel, 7, i, this);
      } else if (c1.iconSet.type == 1) {
        c2 = new Button3(GameStrings.receiveLabel, 8, i, this);
        c2.setHover();
      } else {
        c2 = new Button3(GameStrings.receivedWord, 9, i, this);
        c2.setPressed();
      }
      c2.setTile(left + 150, top + rowOffset + extra * i + 28 + 22 / 2, PanelRenderer.iconFiftyTwo, c2.label);
      components.add(c2);
      // Captured once, from the first button whose width is not 0; all later rows reuse that
      // width.
      if (firstSlot == 0) {
        firstSlot = c2.width;
      }
    }
    layout(0, buttons);
    // The footer indicator sits at the panel's right edge, beside the list area, and is only drawn
    // when there is something to scroll.
    this.footer.setBounds(left + width - 20 + padding, top + rowOffset - 1, listHeight - padding);
  }

  public final void onAction(int code, int index) {
    switch (code) {
      case 8:
        // The row index is stored before the request is sent, so the selection follows the row
        // whose button was used. The id is cast to short, keeping only its low 16 bits.
        this.selectedIndex = index;
        ChatEntry c = (ChatEntry) items.get(this.selectedIndex);
        PacketWriter.getInstance().sendAccumulate((short) c.iconSet.id);
        break;
    }

    // Every code, including 8, is also passed to the base panel.
    super.onAction(code, index);
  }

  public final void onSelect() {
    if (this.items.size() == 0) {
      return;
    }
    this.selectedItem = (ChatEntry) items.get(this.selectedIndex);
    if (this.selectedItem != null) {
      ItemList c = new ItemList();

      c.add(this.upButton);
      GameBootstrap.openActionScreen(GameStrings.infoLabel, c, false);
    }
  }

  public final void onShow() {
    ItemList c = new ItemList();
    String menuLabel = GameStrings.menuLabel;

    if (items.size() > 0) {
      this.selectedItem = (ChatEntry) items.get(this.selectedIndex);
      // Without a pointer, the menu offers the selected row's button. Otherwise the menu is
      // empty.
      if (this.selectedItem != null &&!GameBootstrap.pointerEnabled) {
        // Relies on components matching items by index, so the selected row's own button is
        // offered.
        c.add((Button3) components.get(this.selectedIndex));
      }
    }
    GameBootstrap.openActionScreen(menuLabel, c, false);
  }

  public final void draw(GraphicsPainter c) {
    // Any panel stacked behind this one is painted first, so this panel appears on top.
    if (next != null) {
      next.draw(c);
    }

    if (GameBootstrap.currentMode == GameBootstrap.gameState) {
      return;
    }

    GameBootstrap.drawOverlay(c);
    drawFrame(c);
    confirmButton.drawAt(c, confirmButton.x, confirmButton.y);

    int i = left + 20;
    int i1 = top + rowOffset;

    drawClipped(c);
    if (!centered) {
      if (selectedIndex >= 0) {
        drawHighlight(c, i, i1 - 1, width - 40);
      }
      for (int i2 = 0; i2 < items.size(); i2++) {
        // A row is drawn if its scrolled y is within one row pitch of the list window, so rows cut
        // by the top or bottom edge are still painted.
        if (i1 - scrollBar.displayPosition + extra >= rowOffset + top && i1 - scrollBar.displayPosition - extra <= rowOffset + listHeight + top) {
          drawItem(c, (ChatEntry) items.get(i2), i, i1, i2, width - 40);
        }
        i1 += extra;
      }
    } else {
      // While centred, a sprite frame is drawn in place of the rows, advancing one frame every 6
      // counts of columnCount and wrapping at slotCount.
      ActionScreen.iconSprite.draw(GameBootstrap.columnCount / 6 % ActionScreen.iconSprite.slotCount, left + width / 2, i1 + extra, 0, 3, c);
    }
    
    GameBootstrap.drawOverlay(c);
    if (scrollBar.maxPosition > 0) {
      footer.render(c);
    }
    if (buttons != null) {
      for (int i2 = 0; i2 < buttons.size(); i2++) {
       Button3 c1 = (Button3) buttons.get(i2);

        c1.drawAt(c, c1.x, c1.y);
      }
    }
    if (this.centerSprite != null) {
      this.centerSprite.drawAt(c, this.centerSprite.x, this.centerSprite.y);
    }
  }

  public final void drawItem(GraphicsPainter c, ChatEntry c1, int i, int i1, int i2, int i3) {
    if (c1 == null) {
      return;
    }

    c.setColor(0xFFD8BA89);
    c.fillRect(i, i1, i3, 38 + 21);
    c.setColor(0xFFAF9169);
    c.fillRect(i + 2, i1 + 2, i3 - 4, 20 + 2);
    // The label ends just left of centre and the amount starts just right of it, with a K suffix
    // after the formatted amount.
    PanelRenderer.drawText(c, new StringBuffer(String.valueOf(GameStrings.extolLabel)).append(" :").toString(), left + width / 2 - 2, i1 + 2, 1, 1, 7);
    Fonts.defaultFont.drawText(c, new StringBuffer(String.valueOf(PanelRenderer.formatNumber(c1.iconSet.amount))).append("K").toString(), left + width / 2 + 2, i1 + 2, 0);
    i1 += 11;
    // The price line shows the entry's id, formatted and followed by K.
    PanelRenderer.drawText(c, new StringBuffer(String.valueOf(GameStrings.priceLabel)).append(" ").append(PanelRenderer.formatNumber(c1.iconSet.id)).append("K ").append(GameStrings.extolLabel).toString(), i + i3 / 2, i1 + 2, 2, (byte) 5);
    if (GameBootstrap.pointerEnabled) {
      Button3 c2 = (Button3) components.get(i2);
      c2.draw(c);
    }
    int i4;
    if (GameBootstrap.pointerEnabled) {
      // In touch mode, space for the row button and a 5-pixel gap is reserved before centring.
      // The result is clamped at 0 on narrow panels.
      i4 = (i3 - this.contentWidth - this.firstSlot - 5) / 2;
    } else {
      i4 = (i3 - this.contentWidth) / 2;
    }
    if (i4 < 0) {
      i4 = 0;
    }
    // The selected row gets the rounded fill and highlighted icon only when the icon lies fully
    // inside the list window. Otherwise it is drawn like any other row.
    if (selectedIndex == i2 && i1 - scrollBar.displayPosition + 16 > top + rowOffset && i1 - scrollBar.displayPosition + 16 + 29 < top + rowOffset + listHeight - padding) {
      c.fillRoundRect(i + i4, i1, this.contentWidth + 1, extra);
      c1.iconSet.highlighted = true;
      c1.iconSet.draw(c, i + i4, i1 + 2 + 12 + 2);
      drawClipped(c);
      return;
    }
    c1.iconSet.highlighted = false;
    c1.iconSet.draw(c, i + i4, i1 + 2 + 12 + 2);
  }

  public final void drawHighlight(GraphicsPainter c, int i, int i1, int i2) {
    c.setColor(0xFFB62222);
    // The outline is offset by selectedIndex rows and is 60 pixels tall, slightly taller than one
    // 53-pixel row.
    c.drawRect(i - 1, i1 + selectedIndex * extra, i2 + 1, 60);
  }

  public final void drawFrame(GraphicsPainter c) {
    PanelRenderer.drawPanel(c, left, top, width, height, 0);
    c.setColor(0xFFF3B74E);
    c.fillRect(left + 20, top + 16, width - 40, 16);
    PanelRenderer.drawText(c, this.text, left + width / 2, top + 1 + 17, 2, 6, 5);
  }

  public final void update() {
    super.update();
    for (int i = 0; i < items.size(); i++) {
      ((ChatEntry) items.get(i)).iconSet.update();
    }
    // Copies the list's scroll position and range into the footer indicator each tick.
    this.footer.update(this.scrollBar.displayPosition, this.scrollBar.maxPosition);
  }

  public final void handlePointer() {
    scrollBar.updateY();
    if(GameBootstrap.pointerEnabled){
      if (this.leftButton != null) {
          if (this.leftButton.hasPosition())
            this.leftButton.handleKeyboard(); 
          else if (GameBootstrap.isInside(0, RenderCanvas.screenHeight - GameBootstrap.footerHeight - 5, GameBootstrap.coinCount << 1, GameBootstrap.footerHeight + 10)) {
            this.leftButton.press();
          } 
        } 
        if (this.centerSprite != null) {
          if (this.centerSprite.hasPosition()) {
            this.centerSprite.handleKeyboard();
          } else if (GameBootstrap.isInside(RenderCanvas.screenWidth - (GameBootstrap.coinCount << 1), RenderCanvas.screenHeight - GameBootstrap.footerHeight - 5, GameBootstrap.coinCount << 1, GameBootstrap.footerHeight + 10)){
            this.centerSprite.press();
          }
        }
          if (this.rightButton != null) {
            if (this.rightButton.hasPosition()) {
              this.rightButton.handleKeyboard();
            } else if (GameBootstrap.isInside(RenderCanvas.halfWidth - GameBootstrap.coinCount, RenderCanvas.screenHeight - GameBootstrap.footerHeight - 5, GameBootstrap.coinCount << 1, GameBootstrap.footerHeight + 10)){
              this.rightButton.press();
            }
          }
   
    }
    if (buttons != null) {
      for (int i = 0; i < buttons.size(); i++) {
        ((Button3) buttons.get(i)).update();
      }
    }
    for (int i = 0; i < components.size(); i++) {
      // Row buttons follow the scroll offset every frame, so their hit areas match where the rows
      // are drawn.
      int i1 = top + rowOffset + extra * i + 28 - scrollBar.displayPosition;
      ((Button3) components.get(i)).setPosition(left + 150, i1);
    }
    if (GameBootstrap.dragIdle && items.size() > 0 && GameBootstrap.isCursorIn(left, top + rowOffset, width, listHeight)) {
      GameBootstrap.dragIdle = false;
      int i;
      // For example, with a tap 120 pixels below the list top and no scroll, the row is 120 / 53 =
      // 2. A first tap only selects that row; a second tap on the already selected row calls
      // onSelect.
      if ((i = (GameBootstrap.cursorY - (top + rowOffset) + scrollBar.displayPosition) / extra) >= 0 && i < items.size()) {
        if (this.selectedIndex != i) {
          this.selectedIndex = i;
          return;
        }
       onSelect();
      }
    }
  }

  public final void layoutScrollBar() {
    // Scroll range is the total row height minus the window plus 2; for 5 rows and a 135 list,
    // 5*53 - 135 + 2 = 132.
    int i = items.size() * extra - this.listHeight + 2;

    scrollBar = new ScrollDynamics(left + 20, top + GameBootstrap.footerHeight, width - 40, listHeight, i, true);
    // Aims to centre the selected row; row 2 gives 3*53 - 67 = 92.
    scrollBar.setPosition((this.selectedIndex + 1) * extra - this.listHeight / 2);
  }

  public final void setAmount(short s, int amount) {
    for (int i = 0; i < items.size(); i++) {
    ChatEntry c = (ChatEntry) items.get(i);
      // Only the first entry with a matching id is updated. If no entry matches, nothing changes.
      if (c.iconSet.id == s) {
        c.iconSet.amount = amount;
        return;
      }
    }
  }
}
