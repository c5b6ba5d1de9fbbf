package unnamed;

public final class HudRenderer {
   private static Sprite[] buttonSprites;
   public static Sprite backgroundSprite;
   public static Sprite frameSprite;
   public static Sprite altSprite;
   public static Sprite infoIcon;
   public static Sprite angleBarSprite;
   public static int[][] baseOffsets;
   private static int[][] mirrorPositions;
   private static int[][] endCoords;
   private static int[] slotIds;
   public static int heldKey;
   public static int actionCooldown;
   private int animFrame;
   private int animFrames;
   public static byte controlMode;
   private static boolean hasTypeOneMarker;
   private static boolean hasTypeTwoMarker;

   private void drawSlotButtons(GraphicsPainter g) {
      for(int i = 0; i < baseOffsets.length; ++i) {
         // the position shifts a little further with every animation frame
         int x = mirrorPositions[i][0] - endCoords[i][0] * animFrame / 100;
         int y = mirrorPositions[i][1] - endCoords[i][1] * animFrame / 100;
         CellSlot slot = AlertDispatcher.cellGrid[AlertDispatcher.currentSlot][i];
         if(GameBootstrap.keyboardEnabled) {
            int pressed = 0;
            // A slot shows as pressed only while the cooldown runs and the held key matches that
            // slot's id.
            if(actionCooldown > 0 && heldKey == slotIds[i]) {
               pressed = 1;
            }

            drawSlot(g, slot, x, y, false);
            if(slot.item == null || slot.item.quantity == 0) {
               if(i == 2 && controlMode == 0) {
                  // Button art is drawn only over empty slots. The source y of pressed * 50 picks
                  // the 50-pixel row: 0 for normal, 50 for pressed.
                  g.drawRegion(buttonSprites[1], 0, pressed * 50, 50, 50, 0, x, y, 3);
               } else {
                  g.drawRegion(buttonSprites[0], 0, pressed * 50, 50, 50, 0, x, y, 3);
               }
            }
         } else {
            drawSlot(g, slot, x, y, false);
            g.drawImage(PanelRenderer.styleTwo, x, y, 3);
         }
      }

      // The frame counter advances once per call, not per slot. On wrap it resets and flips
      // currentSlot between 0 and 1, switching which cellGrid row is drawn.
      ++animFrame;
      if(animFrame >= animFrames) {
         animFrame = 0;
         AlertDispatcher.currentSlot = (byte)(AlertDispatcher.currentSlot == 0?1:0);
      }

   }

   private static void drawSlot(GraphicsPainter g, CellSlot slot, int x, int y, boolean highlighted) {
      if(highlighted) {
         // columnCount / 5 % 3 steps through 0, 1 and 2, so the cursor bobs between y - 2 and y.
         PanelRenderer.selectionCursor.drawFrame(2, x, y - 2 + GameBootstrap.columnCount / 5 % 3, 0, 3, g);
      } else {
         if(slot.item != null) {
            slot.item.draw(g, x, y, slot.item.quantity);
         } else if(slot.cell != null) {
            slot.cell.drawIcon(g, x, y, 20, 0);
         }

         // Uses icon id -1 when the slot holds neither an item nor a cell.
         ItemIcon.forId(slot.item != null?(int)slot.item.iconId:slot.cell != null?(int)slot.cell.iconId:-1).draw(g, x - 10, y - 10, 20);
      }

   }

   public static void drawStatusPanel(GraphicsPainter g, int x, int y, boolean showFull, Fonts font) {
      if(GameBootstrap.debugMode) {
         x += 5;
      }

      Sprite gaugeIcon;
      if(BattleScene.defaultSlot.energy2 == 100) {
         gaugeIcon = angleBarSprite;
      } else {
         gaugeIcon = altSprite;
      }

      if(showFull) {
         if(GameBootstrap.currentMode == GameBootstrap.animator && RegionMap.pathMode == 7) {
            // The image is loaded on first use and then cached.
            if(infoIcon == null) {
               infoIcon = ImageLoader.load("/infonew.png");
            }

            g.drawImage(infoIcon, x, y, 0);
         } else if(!GameBootstrap.enabled) {
            g.drawImage(backgroundSprite, x, y, 0);
            g.drawImage(frameSprite, x + 3, y + 20, 0);
            g.drawRegion(frameSprite, 0, 0, 23, 23, 3, x + 66, y + 2, 0);
         } else {
            g.setColor(-530490);
            g.fillRect(x + 2, y, 88, 45);
         }

         g.drawImage(gaugeIcon, x + 7, y + 7, 0);
         y += 7;
      } else {
         // In compact mode the bars, drawn at x + 18, start at x - 1.
         x -= 19;
      }

      drawStatBar(g, (byte)1, BattleScene.defaultSlot.baseEnergy, BattleScene.defaultSlot.currentHp, x + 18, y, 0, 9, 66, 0, false, BattleScene.defaultSlot.energy, hasTypeOneMarker, BattleScene.defaultSlot.alpha);
      y += 11;
      drawStatBar(g, (byte)2, BattleScene.defaultSlot.marginLeft, BattleScene.defaultSlot.currentMaxHp, x + 18, y, 0, 9, 66, 0, false, 0, hasTypeTwoMarker, 0);
      y += 8;
      int barWidth;
      if(BattleScene.defaultSlot.energy2 == 100) {
         // The value is in tenths of a percent. For example, 473 prints "47,3%" and gives a fill
         // of 47 * 65 / 100 = 30 px.
         font.drawString(g, (new StringBuffer(String.valueOf(BattleScene.defaultSlot.count))).append(" + ").append(BattleScene.defaultSlot.shadowColor / 10).append(",").append(BattleScene.defaultSlot.shadowColor % 10).append("%").toString(), x + 20, y, 0);
         y += 10;
         barWidth = BattleScene.defaultSlot.shadowColor / 10 * 65 / 100;
      } else {
         font.drawString(g, (new StringBuffer(String.valueOf(BattleScene.defaultSlot.energy2))).append(" + ").append(BattleScene.defaultSlot.borderColor / 10).append(",").append(BattleScene.defaultSlot.borderColor % 10).append("%").toString(), x + 20, y, 0);
         y += 10;
         barWidth = BattleScene.defaultSlot.borderColor / 10 * 65 / 100;
      }

      // Keeps the fill inside the 65-px track when the value exceeds 100%. A negative width draws
      // no fill.
      if(barWidth > 65) {
         barWidth = 65;
      }

      g.setColor(-15519213);
      g.fillRect(x + 18, y, 65, 2);
      if(barWidth > 0) {
         g.setColor(-13263058);
         g.fillRect(x + 18, y, barWidth, 2);
      }

      // tick marks across the bar
      for(int tick = 1; tick < 5; ++tick) {
         g.setColor(-1);
         g.fillRect(x + 18 + tick * 13, y, 1, 2);
      }

   }

}
