package unnamed;

public final class HudRenderer {

   public static Sprite[] hudImages;// hud sprites
   public static Sprite altSprite;// hud sprite
   public static Sprite angleBarSprite;// hud sprite
   public static Panel leftPanel;// hud panel
   private static boolean hasTypeOneMarker;// marker flag for the first bar
   private static boolean hasTypeTwoMarker;// marker flag for the second bar
   /**
    * Number of round pips drawn per side; zero or less draws none.
    */
   public static byte roundCount;// round count!
   /**
    * Shifts only the three count icons and their text, not the bars.
    */
   public static int baseX;// base draw point x
   
   /**
    * Reads BattleScene.defaultSlot throughout. Both angles come from two 10 by 11 frames stacked
    * in one sprite, at rows 0 and 11. An energy2 of exactly 100 picks angleBarSprite. The second
    * bar starts 80 past the first, which is the 66 width plus a 14 gap for the second angle.
    */
   public static void drawHud(GraphicsPainter Pgraph, int bX, int hy) {

      Sprite angleSprite;// hud sprite base

      // figure out angle sprite
      if (BattleScene.defaultSlot.energy2 == 100)
         angleSprite = angleBarSprite;
      else
         // angle
         angleSprite = altSprite;

      // draw bar background
      PanelRenderer.drawBar(Pgraph, bX, hy, 320, 15, (byte) 1, 0x04);

      // draw first angle
      Pgraph.drawSprite(angleSprite, 0, 0, 10, 11, 0, bX + 8, hy + 9, 0x03);

      // draw first bar with conditions
      drawBar(Pgraph, (byte) 1, BattleScene.defaultSlot.baseEnergy,
              BattleScene.defaultSlot.currentHp, bX + 15, hy + 3, 0, 9, 66, 0,
              false, BattleScene.defaultSlot.energy, hasTypeOneMarker,
              BattleScene.defaultSlot.alpha);

      // draw second angle
      Pgraph.drawSprite(angleSprite, 0, 11, 10, 11, 0, bX + 17 + 70, hy + 9,
              0x03);

      // draw second bar with conditions
      drawBar(Pgraph, (byte) 2, BattleScene.defaultSlot.marginLeft,
              BattleScene.defaultSlot.currentMaxHp, bX + 15 + 10 + 70, hy + 3,
              0, 9, 66, 0, false, 0, hasTypeTwoMarker, 0);

      // reset for some various hudcounts
      bX += 165;
      // The count icons then sit at bX+165+baseX+width/2 plus -3, 45 and 90. With bX 0, baseX 0
      // and width 20 that is 172, 220 and 265, and their text lands at 181, 230 and 276.
      hy += 7;

      // draw hudcount background
      PanelRenderer.iconFifteen.drawIcon(0, bX + baseX +
              PanelRenderer.iconFifteen.width / 2 - 3, hy, 0, 3, Pgraph);

      // draw hudcount background
      PanelRenderer.iconFifteen.drawIcon(1, bX + baseX +
              PanelRenderer.iconFifteen.width / 2 + 45, hy, 0, 3, Pgraph);

      // draw hudcount background
      PanelRenderer.iconFifteen.drawIcon(7, bX + baseX +
              PanelRenderer.iconFifteen.width / 2 + 90, hy, 0, 3, Pgraph);

      if (BattleScene.defaultSlot != null) {
         // draw in hudcount values


         // draw first font slot
         Fonts.primaryFont.drawString(Pgraph, " " +
                 PanelRenderer.formatNumber(AlertDispatcher.clock), bX + baseX +
                 PanelRenderer.iconFifteen.width - 4, hy - 5, 0);

         // draw second font slot
         Fonts.secondaryFont.
                 drawString(Pgraph, " " +
                 PanelRenderer.formatDepth(BattleScene.defaultSlot.menuDepth), bX +
                 baseX + PanelRenderer.iconFifteen.width + 45, hy - 5, 0);

         // draw third font slot
         Fonts.tertiaryFont.drawString(Pgraph, " " +
                 PanelRenderer.formatNumber(BattleScene.defaultSlot.menuLimit),
                 bX + baseX + PanelRenderer.iconFifteen.width + 45 + 46, hy - 5,
                 0);
      }
   }

   public static void loadImages() {
      hudImages = new Sprite[5];// load icons
      // Loads pvpnew0.png through pvpnew4.png. drawRoundInfo reads indices 0, 3 and 4, so the
      // array must keep at least five entries.
      for (int x = 0; x < hudImages.length; x++)
         hudImages[x] = Sprite.loadSprite("/interface/pvpnew" + x + ".png");
   }

   /**
    * Either side may be null and is then left out. Round pips need both sides and a roundCount
    * above zero. Each pip sits 8 pixels further out per round, starting 17 from center, so 3
    * rounds put pips at 17, 25 and 33 on each side. Source row 14 marks a left win, row 7 a right
    * win and row 0 an open round. A flagIcon of 0x04 on _a decides which side of center shows the
    * left wins.
    */
   public static void drawRoundInfo(GraphicsPainter Pgraph, Sprite3 _a,
           Sprite3 _b) {

      // horizontal center
      int hCenter = RenderCanvas.halfWidth;

      // load sprites on first use and skip this frame
      if (hudImages == null) {
         loadImages();
         return;
      }

      // draw middleground
      Pgraph.drawSprite(hudImages[0], hCenter - 84, 30, 0x03);
      // This copy sits 84 right of center to match the one 84 left of it, drawn from the 129 by 40
      // region with transform 0x02. Change both offsets together.
      Pgraph.drawSprite(hudImages[0], 0, 0, 129, 40, 0x02, hCenter + 84, 30,
              0x03);
      Pgraph.drawSprite(hudImages[4], hCenter, 18, 0x03);

      // draw panel frame
      leftPanel.drawFrame(Pgraph, Fonts.panelFrame, hCenter + 1, 13);

      // handle if available
      if (_a != null) {

         // draw left hp bar
         drawBar(Pgraph, _a.energy2 == 100 ? (byte) 0x60 : (byte) 0x62,
                 _a.baseEnergy, _a.currentHp, hCenter - 110, 14, 0, 9, 87, 0,
                 false, _a.energy, true, 0);

         // draw left energy bar
         drawBar(Pgraph, (byte) 0x61, _a.marginLeft, _a.currentMaxHp,
                 hCenter + 5 - 112, 28, 0, 9, 50, 4, false, 0, true, 0);

         // draw first slot
         _a.drawSlot(Pgraph, hCenter - 130, 26, 2);

         // draw first hud count
         if (_a.energy2 < 100)
            PanelRenderer.drawText(Pgraph, String.valueOf(_a.energy2), hCenter -
                    116, 36, (byte) 0);
         else
            PanelRenderer.drawText(Pgraph, String.valueOf(_a.count), hCenter -
                    115, 36, (byte) 0x05);
      }

      // handle if available
      if (_b != null) {

         // draw right hp bar
         drawBar(Pgraph, _b.energy2 == 100 ? (byte) 0x60 : (byte) 0x62,
                 _b.baseEnergy, _b.currentHp, hCenter + 24, 14, 0, 9, 87, 0,
                 true, _b.energy, true, 0);

         // draw right energy bar
         drawBar(Pgraph, (byte) 0x61, _b.marginLeft, _b.currentMaxHp, hCenter +
                 57, 28, 0, 9, 50, 4, true, 0, true, 0);

         // draw second slot
         _b.drawSlot(Pgraph, hCenter + 130, 26, 0);

         // draw second hud count
         if (_b.energy2 < 100)
            PanelRenderer.drawText(Pgraph, String.valueOf(_b.energy2), hCenter +
                    116, 36, (byte) 0);
         else
            PanelRenderer.drawText(Pgraph, String.valueOf(_b.count), hCenter +
                    117, 36, (byte) 0x05);
      }

      // handle if available
      if (roundCount > 0 && _a != null && _b != null) {

         // loop x
         for (int x = 1; x <= roundCount; x++) {

            // draw if win for left side
            if (_a.flagIcon == 0x04) {

               // draw win for each one
               Pgraph.drawSprite(hudImages[3], 0, leftPanel.leftCount >= x ? 14 :
                       0, 7, 7, 0, hCenter - 9 - (x << 3), 30, 0x03);

               // draw win for each one
               Pgraph.drawSprite(hudImages[3], 0, leftPanel.rightCount >= x ? 7 :
                       0, 7, 7, 0, hCenter + 9 + (x << 3), 30, 0x03);
            } else {

               // draw win for each one
               Pgraph.drawSprite(hudImages[3], 0, leftPanel.leftCount >= x ? 14 :
                       0, 7, 7, 0, hCenter + 9 + (x << 3), 30, 0x03);

               // draw win for each one
               Pgraph.drawSprite(hudImages[3], 0, leftPanel.rightCount >= x ? 7 :
                       0, 7, 7, 0, hCenter - 9 - (x << 3), 30, 0x03);
            }
         }
      }
   }
}
