/*
 * Draws a chat and info panel and its pieces, and keeps the layout values they share. Most
 * geometry lives in static fields (panelX, panelY, panelWidth, panelHeight, rowHeight, cellWidth2)
 * that layoutPanel computes from the screen size and GameBootstrap flags. drawStatusBar,
 * drawListFrame, drawChatRows and the placement in placePopup read those fields, so layoutPanel
 * must run before them. drawMonsterEntry draws a framed box for a Monster: a name line, markers, a
 * row of item icons and a list of effect lines. When the lines overflow, they scroll using static
 * counters shared by every caller. Each instance tracks idle state: beginPress clears isIdle, then
 * tick counts up to idleLimit and calls onIdle.
 */
package unnamed;

public class ChatPanel2
  extends PanelRenderer
{
  public String label;
  public int selection;
  /**
   * Picks the archive sprite ids in drawChatRows: 200+category normally, 260+category in compact
   * layout, and 230+category for the highlight of the selected row.
   */
  public byte category = 0;

  public int scrollOffset = 0;

  public static int rowHeight;

  public static int panelX;

  /**
   * panelWidth and panelHeight start at 225x194, and layoutPanel overwrites them. defaultWidth and
   * defaultHeight give the box size that drawMonster and placePopup use when no Monster is given.
   */
  public static int panelWidth = 225; public static int panelHeight = 194; public static int panelY; public static int cellWidth2; private static int lastClickTime; private int defaultWidth; private int defaultHeight; public int popupX; public int popupY;
  public int anchorX;
  public int contentX;
  public int contentY;
  public int innerWidth;
  public int innerHeight;
  public int padding;
  public int dragOffset = 0;

  public byte hoverIndex = -1;

  /**
   * isIdle becomes false in beginPress and turns true again once tick has counted idleLimit ticks.
   */
  public boolean isIdle = true; public boolean wideMode = false;
  public byte idleTicks = 0; public static byte idleLimit = 0;

  public static int screenEdge;

  public static int borderSize;

  public static Sprite[] iconSprites;

  public static TileGrid smallFont;
  public static TileGrid mediumFont;
  public static TileGrid largeFont;
  public static TileGrid titleFont;

  public static Panel tabAll = new Panel();
  public static Panel tabChat = new Panel();
  public static Panel tabFriends = new Panel();

  public static Panel tabClan = new Panel(); public static Panel tabTrade = new Panel();

  /**
   * A scrollTicks of -1 means no scrolling. Otherwise scrollTicks*2/3 is the upward pixel offset
   * of the effect lines. scrollDelay counts the pause before scrolling; a negative value counts up
   * through the pause at the end. Both are static, so all entries drawn through drawMonsterEntry
   * share one scroll position.
   */
  private static int scrollTicks = -1; private static int scrollDelay;
  /**
   * Fill and edge colors that drawListFrame uses for the body and the top and bottom lines.
   */
  private static int borderColor = -9809615; private static int backgroundColor = -399954;
  public static int animationFrame = 0;

  public static int tickPhase = 0;

  /**
   * wideMode is set only when the screen is at least 300 tall and the pointer is enabled. The
   * content rectangle is taken from whatever panelX, panelY and panel size are current when the
   * constructor runs. idleLimit is static, so each new instance resets it to 15 for all instances.
   */
  public ChatPanel2() {
    if (RenderCanvas.screenHeight >= 300 && GameBootstrap.pointerEnabled) {
      this.wideMode = true;
    }


    screenEdge = RenderCanvas.screenWidth - 77;
    borderSize = 4; this.padding = 5;

    this.defaultWidth = 100; this.defaultHeight = 40;

    // With the starting 225x194 panel this gives an inner area of 155x162. contentX centres that
    // width in the panel and then shifts it 10 to the right.
    this.innerWidth = panelWidth - 70; this.innerHeight = panelHeight - 32;

    this.contentX = panelX + panelWidth / 2 - this.innerWidth / 2 + 10;
    this.contentY = panelY + 32;

    idleLimit = 15;
  }

  /**
   * Steps go in this order: panel size, cell size, list counts, then position, because each step
   * uses the ones before it. Wide mode asks for 260x240, which a 240-wide screen clamps to 240.
   * Height is clamped to screenHeight-55-footerHeight before extraHeight adds 30, so that extra
   * can go past the clamp.
   */
  public final void layoutPanel() {
    if (this.wideMode) {
      panelHeight = 240; panelWidth = 260;
    }

    if (panelWidth > RenderCanvas.screenWidth) {
      panelWidth = RenderCanvas.screenWidth;
    }

    if (panelHeight > RenderCanvas.screenHeight - 55 - GameBootstrap.footerHeight) {
      panelHeight = RenderCanvas.screenHeight - 55 - GameBootstrap.footerHeight;
    }

    if (GameBootstrap.extraHeight) {
      panelHeight += 30;
    }

    // The cell is 28 by default, or panelHeight/8 when the panel is under 224 tall, e.g. 194 gives
    // 24. Compact layout forces 16, and the pointer branch below replaces both.
    cellWidth2 = 28;
    if (224 > panelHeight) {
      cellWidth2 = panelHeight / 8;
    }

    if (GameBootstrap.compactLayout) {
      cellWidth2 = 16;
    }

    if (GameBootstrap.pointerEnabled) {
      if (this.wideMode) {
        rowHeight = 32; cellWidth2 = 30;
      } else {
        rowHeight = 28; cellWidth2 = 28;
      }
      // Touch sizes are capped so six cells still fit, e.g. a height of 150 turns 28 into 25.
      if (cellWidth2 * 6 > panelHeight) {
        cellWidth2 = panelHeight / 6;
      }
    } else if (GameBootstrap.compactLayout) {
      rowHeight = 20;
    } else {
      rowHeight = 24;
    }

    // Example: width 225 with rowHeight 24 gives 165/24 = 6 columns. For scrollMax, a height of
    // 194 with padding 5 gives 184/24 = 7, which the cap lowers to 6.
    if ((ListView.columns = (panelWidth - 60) / rowHeight) > 6) {
      ListView.columns = 6;
    }

    if ((ListView.scrollMax = (panelHeight - (this.padding << 1)) / rowHeight) > 6) {
      ListView.scrollMax = 6;
    }

    // Centred horizontally. Vertically the panel is centred, moved down 25 and up by half the
    // footer. extraHeight moves it up 15, half of the 30 it added to the height.
    panelX = RenderCanvas.halfWidth - panelWidth / 2;
    panelY = RenderCanvas.halfHeight + 25 - GameBootstrap.footerHeight / 2 - panelHeight / 2;
    if (GameBootstrap.extraHeight) {
      panelY -= 15;
    }
  }

  public void onSelect(int pressEvent) {}

  /**
   * Selection starts at 0 when input can be accepted, otherwise -1. Clearing isIdle makes tick
   * start counting toward onIdle.
   */
  public void beginPress() {
    this.isIdle = false;
    if (GameBootstrap.canAcceptInput()) {
      this.selection = 0;
    } else {
      this.selection = -1;
    }
  }

  public void draw(GraphicsPainter g) { super.render(g); }
  public void update() {}

  public void handlePointer() {
    super.handlePointer();
  }

  public void handleKeys() {
    super.handleKeys();
  }

  /**
   * Passes the instance's default box size, which drawMonsterEntry replaces with the monster's own
   * size.
   */
  public final void drawMonster(GraphicsPainter g, Monster witcher, ItemList labels, int mode, int x, boolean drawBattleSlot, Sprite3 slotInfo, int mc) {
    drawMonsterEntry(g, witcher, labels, (byte)0, mode, x, this.defaultWidth, this.defaultHeight, drawBattleSlot, slotInfo, mc);
  }





  /**
   * By position, x is the left edge, operationMode the top, y the box width and battleSlot the box
   * height. The width and height are replaced by the monster's maxHeight and by drawHeight minus
   * scrollOffset. The scroll pause is 40 calls, or 100 when nameKey is 0 or more.
   */
  public static void drawMonsterEntry(GraphicsPainter g, Monster witcher, ItemList labels, byte dir, int x, int operationMode, int y, int battleSlot, boolean recentDuel, Sprite3 isRecentKill, int battle) {
    if (witcher != null) {
      y = witcher.maxHeight;
      battleSlot = witcher.drawHeight - witcher.scrollOffset;
      int overflow = witcher.scrollOffset;
      int centerSubtraction = 40;
      if (witcher.nameKey >= 0) {
        centerSubtraction = 100;
      }


      // overflowing rows scroll after a pause, wait at the end, then start over
      if (overflow > 0) {
        if (scrollDelay >= centerSubtraction) {
          scrollTicks++;
        } else if (scrollDelay >= 0) {
          scrollTicks = 0;
        }

        if ((scrollTicks << 1) / 3 > overflow + GameBootstrap.lineHeight / 2) {
          if (scrollDelay > 0)
          { scrollDelay = -70; }
          else if (scrollDelay >= -10)
          { scrollTicks = 0; scrollDelay = 0; }
        }
        scrollDelay++;
      } else {  scrollTicks = -1; scrollDelay = 0; }

    } else {  scrollTicks = -1; scrollDelay = 0; }

    // The frame is drawn 2 pixels outside the content box on each side.
    PanelRenderer.drawPanel(g, x - 2, operationMode - 2, y + 4, battleSlot + 4, (byte)1, 6);

    // The name shifts to make room for markers: +4 for shiny only, -4 for an evolution stage of 1
    // to 5 only, and 0 for both. isSpecial records whether there is one marker or two.
    int horizontalOffset = 0;
    int isSpecial = 0;
    if (witcher.isShiny == 1) {
      horizontalOffset = 4;
      isSpecial = 1;
    }
    if (witcher.evolutionStage > 0 && witcher.evolutionStage <= 5) {
      if (witcher.isShiny == 1) {
        horizontalOffset = 0;
        isSpecial = 2;
      } else {
        horizontalOffset = -4;
        isSpecial = 1;
      }
    }

    // recentDuel appends the level label and yPos to the name. An egg with nameKey 0 or more, or
    // tileRow 9, uses the tile style 7 instead of plain text.
    if (recentDuel) {
      PanelRenderer.drawText(g, (new StringBuffer()).append(witcher.displayName).append(" ").append(GameStrings.levelLabel).append(".").append(witcher.yPos).toString(), x + y / 2 + horizontalOffset, operationMode, 2, witcher.tileRow);
    } else if (witcher.isEgg == 1 && witcher.nameKey >= 0 || witcher.tileRow == 9) {
      PanelRenderer.drawTile(g, witcher.displayName, x + y / 2 + horizontalOffset, operationMode, 7);
    } else {
      PanelRenderer.drawText(g, witcher.displayName, x + y / 2 + horizontalOffset, operationMode, 2, witcher.tileRow);
    }


    // After the name is drawn, horizontalOffset becomes the gap between the name's edge and the
    // markers: 8 with both markers, else 4.
    int nameWidth = 0;
    if (isSpecial > 0) {
      nameWidth = Fonts.labelFont.stringWidth(witcher.displayName);
      if (isSpecial == 2) {
        horizontalOffset = 8;
      } else {
        horizontalOffset = FixedTrig.abs(horizontalOffset);
      }
    }


    if (witcher.isShiny == 1) {
      g.drawSprite(PanelRenderer.styleFortyThree, x + y / 2 - nameWidth / 2 - horizontalOffset, operationMode + 5, 3);
    }


    // Stage frames are 15x15 and stacked vertically, so stage 1 reads y 0 and stage 5 reads y 60.
    if (witcher.evolutionStage > 0 && witcher.evolutionStage <= 5) {
      g.drawRegion(PanelRenderer.styleFortyFour, 0, (witcher.evolutionStage - 1) * 15, 15, 15, 0, x + y / 2 + nameWidth / 2 + horizontalOffset, operationMode + 5, 3);
    }


    // Lines start one line below the name. remainingHeight is the part of the box left for the
    // scrolling area.
    int lineY = operationMode + GameBootstrap.lineHeight;
    int remainingHeight = battleSlot - GameBootstrap.lineHeight;


    if (witcher.isEgg == 1) {
      g.drawSprite(PanelRenderer.styleFortyFive, x + y / 2, lineY + 4, 3);
      lineY += 14;
      remainingHeight -= 14;
    }


    // Slots are 20 pixels wide on a 22-pixel pitch, centred on the box. For 3 slots leftEdge is
    // 22, giving centres at -22, 0 and +22. The last `gender` slots use the frame at y 20. An item
    // icon is drawn only when iconCodes has an entry for the slot and its definition is
    // persistent. The row moves lineY by 24 but takes only 22 from remainingHeight.
    if (witcher.iconCodes != null && witcher.extraRows > 0) {
      int leftEdge = (witcher.extraRows - 1) * 22 / 2;
      for (int k = 0; k < witcher.extraRows; k++) {

        if (k >= witcher.extraRows - witcher.gender) {
          g.drawRegion(PanelRenderer.styleTwentyFour, 0, 20, 20, 20, 0, x + y / 2 + k * 22 - leftEdge, lineY + 10, 3);
        } else {


          g.drawRegion(PanelRenderer.styleTwentyFour, 0, 0, 20, 20, 0, x + y / 2 + k * 22 - leftEdge, lineY + 10, 3);
        }

        ItemDef2 itemDef; if (witcher.iconCodes != null && k <= witcher.iconCodes.length - 1 &&

          (itemDef = ItemDef2.getOrRequest(witcher.iconCodes[k])).persistent) {
          itemDef.draw(g, x + y / 2 + k * 22 - leftEdge, lineY + 10, 20);
        }
      }



      lineY += 24;
      remainingHeight -= 22;
    }

    // When scrolling, this rectangle covers the area below the header and later drawing moves up
    // by scrollTicks*2/3. drawOverlay after the loop runs under the same condition.
    if (scrollTicks >= 0) {
      g.drawRect(x, lineY - 2, y, remainingHeight);
      g.translate(0, -((scrollTicks << 1) / 3));
    }

    // Each effect takes one line. On the first line, a nameKey above 0 adds the archive icon
    // nameKey+400 and moves the text 12 to the right; a nameKey of 0 gets no icon.
    for (int r = 0; r < witcher.effects.size(); r++) {
      LabelEntry label = (LabelEntry)witcher.effects.get(r);
      int iconWidth = 0;
      ScaleTracker mi;
      if (witcher.nameKey > 0 && r == 0) {
        mi = Archive.find((short)(witcher.nameKey + 400), Archive.lookupA, (short)4500);
        if (mi != null && mi.target != null) {
          g.drawSprite(mi.target, x + 6, lineY + 5, 3);
          iconWidth = 12;
        }
      }


      // Branch order matters. Kind 105 with a positive level prints the second-to-last line in
      // font 5. Flags at codeEnd or above are left-aligned, in font 1 when the slot level plus 100
      // reaches the flag. codeMid is centred. codeHigh is centred with a "+level ---" suffix.
      if (witcher.kind == 105 && witcher.level > 0 && r == witcher.effects.size() - 2)
      {
        PanelRenderer.selectFontSize(5).drawText(g, label.getText(), x + iconWidth + 4, lineY, 0);
      } else if (label.flag >= LabelEntry.codeEnd) {
        if (isRecentKill != null && isRecentKill.slotLevel + 100 >= label.flag) {
          PanelRenderer.selectFontSize(1).drawText(g, label.getText(), x + iconWidth + 4, lineY, 0);
        } else {
          PanelRenderer.selectFontSize(label.kind).drawText(g, label.getText(), x + iconWidth + 4, lineY, 0);
        }
      } else if (label.flag == LabelEntry.codeMid) {
        PanelRenderer.selectFontSize(label.kind).drawText(g, label.getText(), x + iconWidth + y / 2, lineY, 2);
      }
      else if (label.flag == LabelEntry.codeHigh) {

        int specialLevel = 0;
        // The level is `battle` when it is positive, otherwise the monster's own level.
        if (battle > 0) {
          specialLevel = battle;
        } else if (witcher != null) {
          specialLevel = witcher.level;
        }
        PanelRenderer.selectFontSize(label.kind).drawText(g, (new StringBuffer()).append(label.getText()).append("+").append(specialLevel).append(" ---").toString(), x + iconWidth + y / 2, lineY, 2);
      } else if (label.flag == LabelEntry.codeStart) {

        String combinedText;
        int addedStats = 0;
        if (battle > 0) {
          addedStats = battle;
        } else if (witcher != null) {
          addedStats = witcher.level;
        }


        // A negative index prints the raw text. Otherwise the attribute is formatted from index,
        // value and level.
        if (label.index < 0) {
          combinedText = label.text;
        } else {
          combinedText = Monster.formatAttribute((short)label.index, label.value, addedStats, witcher.level);
        }
        PanelRenderer.selectFontSize(label.kind).drawText(g, combinedText, x + iconWidth + 4, lineY, 0);
        // The comparison entry at the same index is placed after the main text, measured in font
        // 6, plus 7 pixels.
        if (labels != null && r < labels.size()) {
          LabelEntry compareLabel = (LabelEntry)labels.get(r);
          int compareLabelX = PanelRenderer.selectFontSize(6).stringWidth(combinedText) + 7;
          PanelRenderer.selectFontSize(compareLabel.kind).drawText(g, compareLabel.text, x + compareLabelX, lineY, 0);
        }
      } else {


        PanelRenderer.selectFontSize(label.kind).drawText(g, label.getText(), x + iconWidth + 4, lineY, 0);
      }




      lineY += GameBootstrap.lineHeight;
    }

    if (scrollTicks >= 0) GameBootstrap.drawOverlay(g);

  }

  /**
   * With extraHeight, and a list key code other than 118, only the HUD is drawn. Otherwise the
   * status panel is drawn and the player panel goes 78 pixels in from the right edge. The frame
   * then uses the layoutPanel size: type 0 draws the list frame, and any other type a paper panel.
   */
  public static void drawStatusBar(GraphicsPainter g, int i, boolean wild, byte type) { boolean battleSlot = wild;
    GraphicsPainter g2 = g;





    if (GameBootstrap.extraHeight && (ListView.instance.keyCode != 118)) {
      HudRenderer.drawHud(g2, RenderCanvas.halfWidth - 160, 3 + BattleScene.errorCode);
    } else {
      HudRenderer.drawStatusPanel(g2, 3, 3 + BattleScene.errorCode, true, Fonts.defaultFont);

      drawPlayerPanel(g2, RenderCanvas.screenWidth - 78, 4 + BattleScene.errorCode, battleSlot);
    }

    if (type == 0) {
      drawListFrame(g, i, panelY, panelWidth, panelHeight);
    } else {
      PanelRenderer.drawPaperPanel(g, i, panelY, panelWidth, panelHeight, 0);
    }
  }

  /**
   * The body is inset 9 pixels on each side. Side pieces are tiled in 40-pixel steps, with a
   * mirrored copy on the left. The loop runs while a whole piece fits, and the remainder of h%40
   * is drawn cut. Example: h 194 gives pieces at 0, 40, 80 and 120, and a 34-pixel piece at 160.
   */
  public static void drawListFrame(GraphicsPainter g, int x, int y, int w, int h) {
    g.setColor(backgroundColor);
    g.fillRect(x + 9, y, w - 18, h);

    int i;
    for (i = 0; i < h - 39; i += 40) {
      g.drawRegion(iconSprites[0], 0, 0, 20, 40, 2, x, y + i, 0);
      g.drawSprite(iconSprites[0], x + w, y + i, 24);
    }




    if (h % 40 != 0) {
      g.drawRegion(iconSprites[0], 0, 0, 20, h % 40, 2, x, y + h - h % 40, 0);


      g.drawRegion(iconSprites[0], 0, 0, 20, h % 40, 0, x + w, y + h - h % 40, 24);
    }




    g.setColor(borderColor);
    g.fillRect(x + 9, y - 1, w - 18, 1);
    g.fillRect(x + 9, y + h, w - 18, 1);







    // Four 9x3 corner caps, each a different transform of the same sprite.
    g.drawRegion(iconSprites[1], 0, 0, 9, 3, 3, x, y - 3, 0);
    g.drawRegion(iconSprites[1], 0, 0, 9, 3, 1, x + w, y - 3, 24);
    g.drawRegion(iconSprites[1], 0, 0, 9, 3, 2, x, y + h, 0);
    g.drawRegion(iconSprites[1], 0, 0, 9, 3, 0, x + w, y + h, 24);
  }

  /**
   * Rows start at panelY+36. If they would end more than half a cell below the panel, the column
   * is centred instead. Example: panelY 0, height 194, cell 24 and 8 items give 228 > 206, so fm =
   * 97 - 96 + 12 = 13.
   */
  public static void drawChatRows(GraphicsPainter g, int mode, ItemList items, int lastItemType) {
    int fm;
    mode += 22;




    if ((fm = panelY + 36) + items.size() * cellWidth2 > panelY + panelHeight + cellWidth2 / 2) {
      fm = panelY + panelHeight / 2 - items.size() * cellWidth2 / 2 + cellWidth2 / 2;
    }

    g.setColor(-2573687);
    if (Link.isLevelOne()) g.setColor(-805042);

    // The title bar is three quarters of the panel width, centred on the column's midpoint.
    g.fillRoundRect(mode + (panelWidth - 22) / 2 - panelWidth / 4 * 3 / 2, panelY + 7, panelWidth / 4 * 3, 16);

    if (items == null) { }
    else
    { for (int i = 0; i < items.size(); i++) {
        ChatPanel2 it = (ChatPanel2)items.get(i); ScaleTracker mi;
        short displayId = (short)(200 + it.category);
        if (GameBootstrap.compactLayout) displayId = (short)(260 + it.category);
        if ((mi = Archive.find(displayId, Archive.lookupB, (short)9000)) != null && mi.target != null)
          g.drawSprite(mi.target, mode, fm + i * cellWidth2, 3);
        // The highlight of the selected row blinks, shown while animationFrame%16 is below 7,
        // except under Link.isLevelOne, where it stays on. Category 2 shows no title.
        if (lastItemType == i) {
          if ((Link.isLevelOne() || animationFrame % 16 < 7) && (mi = Archive.find((short)(230 + it.category), Archive.lookupB, (short)9000)) != null && mi.target != null)

            g.drawSprite(mi.target, mode, fm + i * cellWidth2, 3);
          if (it.category != 2)
            if (Link.isLevelOne()) { PanelRenderer.drawText(g, it.label, mode + (panelWidth - 22) / 2, panelY + 9, 2, 6, 5); }
            else { Fonts.titleFont.drawText(g, it.label, mode + (panelWidth - 22) / 2, panelY + 9, 2); }

        }
        // A per-category badge, shown while its matching flag or counter is set, blinks with
        // columnCount%10 < 8.
        if ((it.category == 2 && AlertDispatcher.speedA > 0) || (it.category == 3 && AlertDispatcher.visibleA) || (it.category == 4 && PageBrowser.pageChanged) || (it.category == 6 && BattleScene.visibleCount > 0))


          if (GameBootstrap.columnCount % 10 < 8)
            g.drawSprite(PageListPanel.iconImage, mode + 10, fm - 10 + i * cellWidth2, 3);
      } }
  }
  /**
   * 74x54 panel with rows every 13 pixels and a 1-pixel divider between them. In wild mode it
   * shows building price and weight, left blank when there is no building. Otherwise it shows the
   * clock and menuDepth, plus menuLimit and sessionLimit rows.
   */
  public static void drawPlayerPanel(GraphicsPainter g, int x, int y, boolean wild) { int ys;
    PanelRenderer.drawPanel(g, x, ys = y, 74, 54, (byte)1, 2);
    g.setColor(-8690870);
    PanelRenderer.icons.draw(0, x + 13, ys + 7, 0, 3, g);
    if (wild) {
      if (BattleScene.defaultSlot.building != null) Fonts.valueFont.drawText(g, PanelRenderer.formatNumber(BattleScene.defaultSlot.building.price), x + 20, ys + 2, 0);
    } else {
      Fonts.valueFont.drawText(g, PanelRenderer.formatNumber(AlertDispatcher.clock), x + 20, ys + 2, 0);
    }  g.fillRect(x + 5, ys += 13, 64, 1);
    PanelRenderer.icons.draw(1, x + 13, ys + 7, 0, 3, g);
    if (wild) {
      if (BattleScene.defaultSlot.building != null) { Fonts.valueFont.drawText(g, PanelRenderer.formatNumber(BattleScene.defaultSlot.building.weight), x + 20, ys + 2, 0); }
    } else {


      Fonts.labelFont.drawText(g, PanelRenderer.formatNumber(BattleScene.defaultSlot.menuDepth), x + 20, ys + 2, 0);
    }
    g.fillRect(x + 5, ys += 13, 64, 1);

    if (!wild) {
      PanelRenderer.icons.draw(7, x + 12, ys + 7, 0, 3, g);
      Fonts.labelFont.drawText(g, PanelRenderer.formatNumber(BattleScene.defaultSlot.menuLimit), x + 20, ys + 2, 0);
      g.fillRect(x + 5, ys += 13, 64, 1);
      PanelRenderer.icons.draw(9, x + 12, ys + 7, 0, 3, g);
      Fonts.valueFont.drawText(g, PanelRenderer.formatNumber(BattleScene.defaultSlot.sessionLimit), x + 20, ys + 2, 0);
    }
  }


  /**
   * Same layout as the non-wild player panel, but the last row shows sessionCount with icon 8.
   */
  public static void drawCounterPanel(GraphicsPainter g, int x, int y) { int ys;
    PanelRenderer.drawPanel(g, x, ys = y, 74, 54, (byte)1, 2);
    g.setColor(-8690870);
    PanelRenderer.icons.draw(0, x + 13, ys + 7, 0, 3, g);
    Fonts.valueFont.drawText(g, PanelRenderer.formatNumber(AlertDispatcher.clock), x + 20, ys + 2, 0);
    g.fillRect(x + 5, ys += 13, 64, 1);
    PanelRenderer.icons.draw(1, x + 13, ys + 7, 0, 3, g);
    Fonts.labelFont.drawText(g, PanelRenderer.formatNumber(BattleScene.defaultSlot.menuDepth), x + 20, ys + 2, 0);
    g.fillRect(x + 5, ys += 13, 64, 1);
    PanelRenderer.icons.draw(7, x + 12, ys + 7, 0, 3, g);
    Fonts.labelFont.drawText(g, PanelRenderer.formatNumber(BattleScene.defaultSlot.menuLimit), x + 20, ys + 2, 0);
    g.fillRect(x + 5, ys += 13, 64, 1);
    PanelRenderer.icons.draw(8, x + 12, ys + 7, 0, 3, g);
    Fonts.labelFont.drawText(g, PanelRenderer.formatNumber(BattleScene.defaultSlot.sessionCount), x + 20, ys + 2, 0);
  }




  /**
   * tickPhase cycles from 0 to 119 with columnCount. Four of the five tab panels are updated here.
   */
  public static void updateTabs() {
    tickPhase = GameBootstrap.columnCount % 120;
    tabAll.update();
    tabChat.update();
    tabFriends.update();
    tabClan.update();
  }

  /**
   * Counts only while not idle. Reaching idleLimit sets isIdle and calls onIdle once. While idle
   * the counter stays at 0, so the next beginPress starts counting from zero.
   */
  public void tick() {
    if (!this.isIdle) {
      this.idleTicks++;
      if (this.idleTicks >= idleLimit) {
        this.isIdle = true; onIdle();
      }
    } else {

      this.idleTicks = 0;
    }
  }
  public void onIdle() {}
  /**
   * mode is the wanted centre x and parentWidth the wanted top y. The left clamp of 8 runs after
   * the right-edge clamp, so it wins for wide boxes. The bottom clamp runs last, so it wins over
   * the panel-top limit. Example: screen 240, width 100, centre 220 gives 170, then 240-100-4 =
   * 136.
   */
  public final void placePopup(Monster witcher, int mode, int parentWidth) { int y;

    int w = this.defaultWidth;
    y = this.defaultHeight;
    if (witcher != null) { w = witcher.maxHeight; y = witcher.drawHeight - witcher.scrollOffset; }

    this.popupX = mode - w / 2;
    if (this.popupX + w > RenderCanvas.screenWidth - 4) {
      this.popupX = RenderCanvas.screenWidth - w - 4;
    }
    if (this.popupX < 8) {
      this.popupX = 8;
    }
    this.popupY = parentWidth;
    if (this.popupY < panelY + GameBootstrap.footerHeight) {
      this.popupY = panelY + GameBootstrap.footerHeight;
    }
    if (this.popupY + y > RenderCanvas.screenHeight - GameBootstrap.footerHeight - 8) {
      this.popupY = RenderCanvas.screenHeight - GameBootstrap.footerHeight - y - 8;
    }
  }

  public void onHide() {}

  public void onKey(short keycode, byte pressed) {}

  public void onResize() {}

  public void onFocus() {}
  public Button3 getLeftButton() { return null; }
  public void onListChanged(ItemList listView) {}
}
