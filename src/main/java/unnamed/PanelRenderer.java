/*
 * Draws the game's framed panels, paper panels, tiled rooms, outlined text and soft-key buttons,
 * and formats large numbers; as an instance it is also a screen base that turns footer drawing,
 * key flags and pointer hits into Button3 presses. render draws the GameBootstrap overlay and then
 * the soft keys, while handleKeys, pressFirstAvailable and pressSecondAvailable each press at most
 * one button per call and handlePointer hit-tests the footer. The static drawers share the sprite
 * arrays and tile grids declared here, which must be filled before their sprite paths run; several
 * fall back to drawPanelFrameLevel rectangles when an array is null or GameBootstrap.enabled is
 * set. Only frameImagesB, frameImagesC, hiddenStyleSetTwo, lawImages and HudRenderer.infoIcon are
 * loaded by this class itself, on first use.
 */
package unnamed;

public class PanelRenderer {
    /**
     * Soft-key slots drawn by drawButtons and drawFooter: leftButton near the left screen edge,
     * centerSprite near the right edge and rightButton at the horizontal centre. Any of them may
     * be null, and drawing, key and pointer handling then skip that slot.
     */
    public Button3 leftButton;
    public Button3 centerSprite;
    public Button3 rightButton;
    /**
     * These three slots are not drawn here; pressFirstAvailable and pressSecondAvailable activate
     * cornerSprite on key 5, bottomSprite on key 40 or 12 and rightSide on key 41 or 13, skipping
     * null slots.
     */
    public Button3 rightSide;
    public Button3 bottomSprite;
    public Button3 cornerSprite;
    public static int cellWidth = 130;
    public static int cellHeight = 154;
    /**
     * Of these single sprites, this class itself draws panelImage (drawInfoPanel, drawFrame) and
     * footerSprite (the rectangle path of drawWantedPanel).
     */
    public static Sprite styleOne, styleTwo, styleThree;
    public static Sprite styleFour, styleFive, styleSix, styleSeven;
    public static Sprite styleEight, styleNine, styleTen, styleEleven;
    public static Sprite styleTwelve, styleThirteen, styleFourteen;
    public static Sprite styleFifteen, styleSixteen, styleSeventeen;
    public static Sprite styleEighteen, styleNineteen, styleTwenty;
    public static Sprite styleTwentyOne, styleTwentyTwo, panelImage;
    public static Sprite styleTwentyFour, styleTwentyFive, styleTwentySix;
    public static Sprite styleTwentySeven, styleTwentyEight, styleTwentyNine;
    public static Sprite styleThirty, styleThirtyOne, styleThirtyTwo;
    public static Sprite styleThirtyThree, styleThirtyFour, styleThirtyFive;
    public static Sprite styleThirtySix, styleThirtySeven, styleThirtyEight;
    public static Sprite styleThirtyNine, styleForty, footerSprite;
    public static Sprite styleFortyTwo, styleFortyThree, styleFortyFour;
    public static Sprite styleFortyFive, styleFortySix;
    /**
     * Eight-piece set that drawPaperPanel uses whenever its style differs from currentMode; it
     * reads indexes 0 to 7, so it must hold at least eight sprites before such a call.
     */
    public static Sprite[] altImages;
    /**
     * drawColorPanel reads borderImages[0] as a column of 5x5 corners, 20 pixels per colour id in
     * the order upper left, upper right, lower left, lower right, and borderImages[1] as two 15x6
     * highlights, 12 pixels per id.
     */
    public static Sprite[] borderImages;
    /**
     * Panel pieces read by the int-style drawPanel and by drawColumnPanel at indexes 0 to 25;
     * while it is null both draw rectangles instead.
     */
    public static Sprite[] panelSprites;
    /**
     * Pieces at indexes 1, 2, 4, 6 and 7 are read by the four-argument drawPanel, which draws a
     * plain drawPanelFrameLevel box while this is null.
     */
    public static Sprite[] sprites;
    /**
     * Border pieces shared by drawWantedPanel and drawTab: 0 to 2 are top-left corner, top edge
     * and top-right corner, 3 and 5 the left and right edges, 4 and 6 the bottom corners, 7 the
     * bottom edge, and 12 to 17 decorations. Null switches drawWantedPanel to rectangles and makes
     * drawTab draw nothing unless GameBootstrap.enabled is set.
     */
    public static Sprite[] borderParts;
    // Frame pieces (corners and edges) for the two panel styles, loaded on first use.
    public static Sprite[] frameImagesB;
    /**
     * Nine pieces bgc0 to bgc8 for drawPanelC, laid out like frameImagesB but on a 46-pixel grid.
     */
    private static Sprite[] frameImagesC;
    public static Sprite[] styleSetSeven;
    public static Sprite[] styleSetEight;
    public static Sprite[] styleSetNine;
    /**
     * Paper pieces papern0 to papern7, filled by loadImages; drawPaperPanel uses them when its
     * style equals currentMode and treats null as not yet loaded.
     */
    private static Sprite[] hiddenStyleSetTwo;
    /**
     * Eight sprites law0 to law7, loaded by loadImages together with hiddenStyleSetTwo.
     */
    public static Sprite[] lawImages;
    /**
     * Of these grids, the byte-style drawPanel uses iconFive, four corner tiles per colour index
     * starting at 4*colorIndex, and iconSix, whose tiles 0 to 3 and 4 to 7 are the outer-border
     * corners of styles 1 and 3.
     */
    public static TileGrid iconOne, iconTwo, iconThree, iconFour, iconFive;
    public static TileGrid iconSix, iconSeven, iconEight, iconNine, iconTen;
    public static TileGrid iconEleven, iconTwelve, iconThirteen, iconFourteen, iconFifteen;
    public static TileGrid iconSixteen, iconSeventeen, iconEighteen, iconNineteen, iconTwenty;
    public static TileGrid iconTwentyOne, iconTwentyTwo, iconTwentyThree, iconTwentyFour, iconTwentyFive;
    public static TileGrid iconTwentySix, iconTwentySeven, iconTwentyEight, iconTwentyNine, iconThirty;
    public static TileGrid iconThirtyOne, iconThirtyTwo, iconThirtyThree, iconThirtyFour, iconThirtyFive;
    public static TileGrid iconThirtySix, iconThirtySeven, iconThirtyEight, iconThirtyNine, iconForty;
    public static TileGrid iconFortyOne, iconFortyTwo, iconFortyThree, iconFortyFour, iconFortyFive;
    public static TileGrid iconFortySix, iconFortySeven, iconFortyEight, iconFortyNine, iconFifty;
    public static TileGrid iconFiftyOne, iconFiftyTwo, iconFiftyThree, iconFiftyFour;
    // Grids the HUD draws under these names (slot cursor, auto-attack indicator and its shadow).
    public static TileGrid selectionCursor, indicatorSprite, indicatorShadow;
    /**
     * Room pieces for drawRoom: floorTiles cycle over the 30-pixel floor, bottomEdgeTiles share
     * the index of rowStyleSetSix along top and bottom, rightEdgeTiles share the index of
     * leftEdgeTiles along the sides, and cornerTiles 0 to 3 are top-left, top-right, bottom-left
     * and bottom-right.
     */
    public static Sprite[] bottomEdgeTiles;
    public static Sprite[] cornerTiles;
    public static Sprite[] floorTiles;
    public static Sprite[] rightEdgeTiles;
    public static Sprite[] leftEdgeTiles;
    /**
     * rowStyleSetSix supplies drawRoom's top edge and sets its step by each piece's width;
     * rowStyleSetEight holds the 17 pieces of drawTiledPanel: 0 to 7 the outer frame, 8 the
     * background pattern and 9 to 16 the inner frame.
     */
    public static Sprite[] rowStyleSetSix;
    public static Sprite[] rowStyleSetSeven;
    public static Sprite[] rowStyleSetEight;
    /**
     * drawWindow takes one 10x10 corner region from accentStyleFive and draws it four times with
     * different transforms.
     */
    public static Sprite accentStyleOne, accentStyleTwo, accentStyleThree;
    public static Sprite accentStyleFour, accentStyleFive;
    // Fill colour and edge colour for each colour index
    private static int[][] colorPairs = {{-479136, -2586584}, {-2582464, -4167672}, {-6058120, -8690870}, {-5271191, -9811158}, {-7967666, -9811158}, {-805042, -1933560}, {-10794443, -12045539}};
    /**
     * Three five-colour sets used by drawPanelFrameLevel and drawColorPanel: 0 the top and left
     * inner edge, 1 the bottom and right inner edge, 2 the upper fill, 3 the lower fill and 4 the
     * outline. Both methods clamp higher indexes to the last set.
     */
    private static int[][] colorQuintets = {{-10598349, -12306904, -7900837, -9346480, -330796}, {-7312567, -10203849, -3887989, -5466503, -330796}, {-6458293, -9744329, -3032423, -4545404, -330796}};
    /**
     * Fill colours for drawBorderPiece, indexed by its colorIndex; drawTab passes 5, the last
     * entry.
     */
    private static int[] palette = {-2701394, -6517641, -9411756, -7832985, -11844807, -3625596};
    public static int[] paletteB = {-12052464, -477112, -6778760, -2043720, -2573687};
    private static byte phase;
    /**
     * drawPaperPanel compares its style argument with this value to choose the hiddenStyleSetTwo
     * pieces and blue background over altImages.
     */
    public static byte currentMode = 1;
    /**
     * Style indexes that drawTile cycles through for its top text layer, one step each time
     * GameBootstrap.columnCount grows by 7, back to the first after 49.
     */
    private static int[] lookupTable = {6, 3, 5, 1, 4, 0, 2};

    /**
     * Buttons are drawn after the overlay so they sit on top of it, and only while GameBootstrap
     * has neither an active nor a backup widget and leftQueue is not ready.
     */
    public void render(GraphicsPainter c) {
        GameBootstrap.drawOverlay(c);
        if (GameBootstrap.activeWidget == null && GameBootstrap.backupWidget == null && !GameBootstrap.leftQueue.ready) {
            drawButtons(c);
        }
    }

    /**
     * All three buttons share the row screenHeight - DEFAULT_HEIGHT / 2 + 2; with screenHeight 320
     * and DEFAULT_HEIGHT 30 that row is 307. Only leftButton honours its own x and y, and only
     * when both are above zero; centerSprite's x mirrors the left default around the screen width.
     */
    public final void drawButtons(GraphicsPainter c) {
        if (leftButton != null) {
            if (leftButton.x > 0 && leftButton.y > 0) {
                leftButton.drawAt(c, leftButton.x, leftButton.y);
            } else {
                leftButton.drawAt(c, GameBootstrap.coinCount - 3, RenderCanvas.screenHeight - Button3.DEFAULT_HEIGHT / 2 + 2);
            }
        }

        if (centerSprite != null) {
            centerSprite.drawAt(c, RenderCanvas.screenWidth - GameBootstrap.coinCount + 3, RenderCanvas.screenHeight - Button3.DEFAULT_HEIGHT / 2 + 2);
        }

        if (rightButton != null) {
            rightButton.drawAt(c, RenderCanvas.halfWidth, RenderCanvas.screenHeight - Button3.DEFAULT_HEIGHT / 2 + 2);
        }
    }

    /**
     * Like drawButtons but three pixels higher, with the side buttons (coinCount / 3) * 2 in from
     * each edge; division binds before the shift, so coinCount 30 gives 20. leftButton's own
     * position is ignored here.
     */
    public final void drawFooter(GraphicsPainter c) {
        if (leftButton != null) {
            leftButton.drawAt(c, GameBootstrap.coinCount / 3 << 1, RenderCanvas.screenHeight - Button3.DEFAULT_HEIGHT / 2 - 1);
        }

        if (centerSprite != null) {
            centerSprite.drawAt(c, RenderCanvas.screenWidth - (GameBootstrap.coinCount / 3 << 1), RenderCanvas.screenHeight - Button3.DEFAULT_HEIGHT / 2 - 1);
        }

        if (rightButton != null) {
            rightButton.drawAt(c, RenderCanvas.halfWidth, RenderCanvas.screenHeight - Button3.DEFAULT_HEIGHT / 2 - 1);
        }
    }

    /**
     * Empty by default; subclasses may override it.
     */
    public void setup() {
    }

    // Action of a pressed button (its code and sub-code); screens and widgets override it.
    public void onAction(int code, int value) {
    }

    /**
     * Empty by default; subclasses may override it to use the given width and height.
     */
    public void layout(int width, int height) {
    }

    // Hook for screens that clear their state when shown again.
    public void reset() {
    }

    /**
     * Checks flags 5, 12 and 13 in that order and presses at most one button: 5 presses
     * rightButton, 12 leftButton and 13 centerSprite, each after clearing the flag and its enabled
     * flag in GameBootstrap. A set flag whose button is null ends the chain: with flag 5 set and
     * rightButton null, flags 12 and 13 are not looked at in that call and flag 5 stays set.
     */
    public void handleKeys() {
        if (GameBootstrap.flags[5]) {
            if (rightButton != null) {
                GameBootstrap.clearFlag(5);
                GameBootstrap.clearEnabledFlag(5);
                rightButton.press();
            }
        } else if (GameBootstrap.flags[12]) {
            if (leftButton != null) {
                GameBootstrap.clearFlag(12);
                GameBootstrap.clearEnabledFlag(12);
                leftButton.press();
            }
        } else if (GameBootstrap.flags[13] && centerSprite != null) {
            GameBootstrap.clearFlag(13);
            GameBootstrap.clearEnabledFlag(13);
            centerSprite.press();
        }
    }

    /**
     * Same one-button priority as handleKeys but through isKeyHeld and activate: key 5 goes to
     * cornerSprite, key 40 (or key 12 while pointerEnabled) to bottomSprite, and key 41 (or key 13
     * while pointerEnabled) to rightSide.
     */
    public final void pressFirstAvailable() {
        if (GameBootstrap.isKeyHeld(5)) {
            if (this.cornerSprite != null) {
                GameBootstrap.clearFlag(5);
                GameBootstrap.clearEnabledFlag(5);
                this.cornerSprite.activate();
            }
        } else if (GameBootstrap.isKeyHeld(40) || GameBootstrap.pointerEnabled && GameBootstrap.isKeyHeld(12)) {
            if (this.bottomSprite != null) {
                GameBootstrap.clearFlag(40);
                GameBootstrap.clearEnabledFlag(40);
                this.bottomSprite.activate();
            }
        } else if ((GameBootstrap.isKeyHeld(41) || GameBootstrap.pointerEnabled && GameBootstrap.isKeyHeld(13)) && this.rightSide != null) {
            GameBootstrap.clearFlag(41);
            GameBootstrap.clearEnabledFlag(41);
            this.rightSide.activate();
        }
    }

    /**
     * Like pressFirstAvailable without keys 40 and 41: bottomSprite and rightSide answer only to
     * keys 12 and 13 and only while pointerEnabled, and the flag cleared is the one that matched.
     */
    public final void pressSecondAvailable() {
        if (GameBootstrap.isKeyHeld(5)) {
            if (this.cornerSprite != null) {
                GameBootstrap.clearFlag(5);
                GameBootstrap.clearEnabledFlag(5);
                this.cornerSprite.activate();
            }
        } else if (GameBootstrap.pointerEnabled && GameBootstrap.isKeyHeld(12)) {
            if (this.bottomSprite != null) {
                GameBootstrap.clearFlag(12);
                GameBootstrap.clearEnabledFlag(12);
                this.bottomSprite.activate();
            }
        } else if (GameBootstrap.pointerEnabled && GameBootstrap.isKeyHeld(13) && this.rightSide != null) {
            GameBootstrap.clearFlag(13);
            GameBootstrap.clearEnabledFlag(13);
            this.rightSide.activate();
        }
    }

    // Presses a hovered button, or releases it when the pointer is inside its footer area.
    public void handlePointer() {
        // Nothing happens unless pointerEnabled, and each button is checked on its own. A button
        // with a position handles the pointer itself; otherwise its hit box is 2*coinCount wide
        // and footerHeight + 10 tall, starting 5 pixels above the footer. With screenHeight 320,
        // footerHeight 20 and coinCount 30, each box spans y 295 to 325 and is 60 wide: from 0 for
        // leftButton, ending at the right edge for centerSprite, centred on halfWidth for
        // rightButton.
        if (GameBootstrap.pointerEnabled) {
            if (leftButton != null) {
                if (leftButton.hasPosition()) {
                    leftButton.handleKeyboard();
                } else if (GameBootstrap.isInside(
                        0, 
                        RenderCanvas.screenHeight - GameBootstrap.footerHeight - 5,
                        GameBootstrap.coinCount << 1,
                        GameBootstrap.footerHeight + 10
                )) {
                    leftButton.press();
                }
            }

            if (centerSprite != null) {
                if (centerSprite.hasPosition()) {
                    centerSprite.handleKeyboard();
                } else if (GameBootstrap.isInside(
                        RenderCanvas.screenWidth - (GameBootstrap.coinCount << 1), 
                        RenderCanvas.screenHeight - GameBootstrap.footerHeight - 5,
                        GameBootstrap.coinCount << 1,
                        GameBootstrap.footerHeight + 10
                )) {
                    centerSprite.press();
                }
            }

            if (rightButton != null) {
                if (rightButton.hasPosition()) {
                    rightButton.handleKeyboard();
                } else if (GameBootstrap.isInside(
                        RenderCanvas.halfWidth - GameBootstrap.coinCount, 
                        RenderCanvas.screenHeight - GameBootstrap.footerHeight - 5,
                        GameBootstrap.coinCount << 1,
                        GameBootstrap.footerHeight + 10
                )) {
                    rightButton.press();
                }
            }
        }
    }

    /**
     * Keeps value in 0..max. With wrap, anything below 0 jumps to max and anything above max jumps
     * to 0, so clamp(-1, 4, true) is 4 and clamp(5, 4, true) is 0; without wrap both saturate. No
     * modulo is taken, so clamp(-3, 4, true) is also 4.
     */
    public static int clamp(int value, int max, boolean wrap) {
        if (value < 0) value = wrap ? max : 0;
        else if (value > max) value = wrap ? 0 : max;
        return value;
    }

    /**
      * Draws a panel background at least 76 pixels wide; panels taller than 36 use the info image.
      * 
      * @param c       Canvas to draw on.
      * @param x       left
      * @param y       top
      * @param width   width
      * @param height  height
      */
    public static void drawInfoPanel(GraphicsPainter c, int x, int y, int width, int height) {
        // Narrower requests are widened to 76; height only chooses between the 45-pixel infoIcon
        // and the 36-pixel panelImage and never scales either.
        if (width < 76) width = 76;
        if (height > 36) {
            if (HudRenderer.infoIcon == null) {
                HudRenderer.infoIcon = Sprite.load("/infonew.png");
            }

            // At exactly 76 the tall panel is built from two 38x45 pieces of infoIcon taken at
            // source x 0 and 54, which leaves out the source's middle 16 columns.
            if (width == 76) {
                c.drawSprite(HudRenderer.infoIcon, 0, 0, 38, 45, 0, x, y, 0);
                c.drawSprite(HudRenderer.infoIcon, 54, 0, 38, 45, 0, x + 38, y, 0);
                return;
            }

            // Wider panels place 74 source columns starting at source x 18 at the right end and
            // fill from x with up to 74 columns from the left of the source, both 36 tall. For
            // width 100 the right piece starts at x+26 and the left piece is 26 wide.
            c.drawSprite(HudRenderer.infoIcon, 18, 0, 74, 36, 0, x + width - 74, y, 0); // Right side
            int segmentWidth = width - 74;
            if (segmentWidth > 74) segmentWidth = 74;
            c.drawSprite(HudRenderer.infoIcon, 0, 0, segmentWidth, 36, 0, x, y, 0);
            return;
        }
        // The short panel follows the same plan with panelImage: the whole image at width 76,
        // otherwise a right piece from source x 2 and a left piece capped at 74 columns.
        if (width == 76) {
            c.drawSprite(panelImage, x, y, 0);
            return;
        }
        c.drawSprite(panelImage, 2, 0, 74, 36, 0, x + width - 74, y, 0); // Right side
        int segmentWidth = width - 74;
        if (segmentWidth > 74) segmentWidth = 74;
        c.drawSprite(panelImage, 0, 0, segmentWidth, 36, 0, x, y, 0);
    }



    public static void drawFrame(GraphicsPainter c, int x, int y, int width, int height) {
        // Cuts the request to at most 72x32 and copies that much of panelImage starting at source
        // (2, 2); smaller sizes show only the top-left part of that region.
        if (width > 72) width = 72;
        if (height > 32) height = 32;
        c.drawSprite(panelImage, 2, 2, width, height, 0, x, y, 0);
    }

    // Draws a framed panel with its corner and edge tiles, chosen by a style code and a colour index.
    public static void drawPanel(GraphicsPainter g, int x, int y, int width, int height, byte style, int colorIndex) {
        // Indexes past the seven colour pairs fall back to the last one.
        if (colorIndex >= colorPairs.length) {
            colorIndex = (byte)(colorPairs.length - 1);
        }

        // Each colour index owns four corner tiles in iconFive
        int cornerTileBase = colorIndex << 2;
        // Styles 1 and 3 draw an outer border with their own corner tiles in iconSix
        if (style == 1) {
            // The three overlapping rectangles, each shifted by one pixel, make a slightly larger
            // outline with cut corners; for a 10x10 panel at (0,0) they cover (1,-1) 9x13, (0,0)
            // 11x11 and (-1,1) 13x9. The iconSix corner tiles are then drawn over those corners.
            g.setColor(-330796);
            g.fillRect(x + 1, y - 1, width - 1, height + 3);
            g.fillRect(x, y, width + 1, height + 1);
            g.fillRect(x - 1, y + 1, width + 3, height - 1);
            iconSix.drawTile(0, x - 2, y - 2, 0, 0, g);
            iconSix.drawTile(1, x - 2, y + height - 3, 0, 0, g);
            iconSix.drawTile(2, x + width - 3, y - 2, 0, 0, g);
            iconSix.drawTile(3, x + width - 3, y + height - 3, 0, 0, g);
        } else if (style == 3) {
            g.setColor(-727269);
            g.fillRect(x + 1, y - 1, width - 1, height + 3);
            g.fillRect(x, y, width + 1, height + 1);
            g.fillRect(x - 1, y + 1, width + 3, height - 1);
            iconSix.drawTile(4, x - 2, y - 2, 0, 0, g);
            iconSix.drawTile(5, x - 2, y + height - 3, 0, 0, g);
            iconSix.drawTile(6, x + width - 3, y - 2, 0, 0, g);
            iconSix.drawTile(7, x + width - 3, y + height - 3, 0, 0, g);
        }

        // The fill is two crossed rectangles that leave 4-pixel notches at each corner for the
        // iconFive tiles drawn afterwards; the edge colour then lines only the top and left sides.
        g.setColor(colorPairs[colorIndex][0]);
        g.fillRect(x + 4, y, width - 7, height + 1);
        g.fillRect(x, y + 4, width + 1, height - 7);
        g.setColor(colorPairs[colorIndex][1]);
        g.fillRect(x + 4, y, width - 7, 1);
        g.fillRect(x, y + 4, 1, height - 7);
        // Style 2 also lines the bottom and right sides in the edge colour; the corner tiles are
        // the same in both branches and come after the fill so they cover its notches.
        if (style == 2) {
            iconFive.drawTile(cornerTileBase + 2, x + width - 3, y - 2, 0, 0, g);
            iconFive.drawTile(cornerTileBase + 3, x + width - 3, y + height - 3, 0, 0, g);
            iconFive.drawTile(cornerTileBase, x - 2, y - 2, 0, 0, g);
            iconFive.drawTile(cornerTileBase + 1, x - 2, y + height - 3, 0, 0, g);
            g.setColor(colorPairs[colorIndex][1]);
            g.fillRect(x + 1, y + height, width - 1, 1);
            g.fillRect(x + width, y + 1, 1, height - 1);
        } else {
            iconFive.drawTile(cornerTileBase + 2, x + width - 3, y - 2, 0, 0, g);
            iconFive.drawTile(cornerTileBase + 3, x + width - 3, y + height - 3, 0, 0, g);
            iconFive.drawTile(cornerTileBase, x - 2, y - 2, 0, 0, g);
            iconFive.drawTile(cornerTileBase + 1, x - 2, y + height - 3, 0, 0, g);
        }

    }

    public static void drawPanelFrame(GraphicsPainter c, int x, int y, int w, int h) {

        // Draws only a one-pixel outline just outside the w by h box, with corners pulled in: the
        // top line runs at y-1 from x+1 to x+w-2, the sides at x-1 and x+w, and four single pixels
        // at the inner corners round it off. The inside is not filled.
        c.setColor(-330796);

        c.fillRect(x + 1, y - 1, w - 2, 1);
        c.fillRect(x + 1, y + h, w - 2, 1);

        c.fillRect(x - 1, y + 1, 1, h - 2);
        c.fillRect(x + w, y + 1, 1, h - 2);

        c.fillRect(x, y, 1, 1);
        c.fillRect(x + w - 1, y, 1, 1);
        c.fillRect(x, y + h - 1, 1, 1);
        c.fillRect(x + w - 1, y + h - 1, 1, 1);


    }

    public static void drawPanelFrameLevel(GraphicsPainter c, int x, int y, int w, int h, int lvl) {

        // clamp the level to the last available colour set
        if (lvl >= colorQuintets.length)
            lvl = (byte) (colorQuintets.length - 1);

        // Fills the whole box in the outline colour, then adds one-pixel lines outside each side
        // that stop short of the corners, so the outline reads as rounded.
        c.setColor(colorQuintets[lvl][4]);

        c.fillRect(x, y, w, h);

        c.fillRect(x - 1, y + 1, 1, h - 2);
        c.fillRect(x + 1, y - 1, w - 2, 1);

        c.fillRect(x + w - 1 + 1, y + 1, 1, h - 2);
        c.fillRect(x + 1, y + h, w - 2, 1);


        // The two fills split the inside at h/2: for h = 20 the upper colour covers rows y+1 to
        // y+9 and the lower y+10 to y+18; for h = 21 the lower reaches y+19. The outer rows and
        // columns then take the edge colours, index 0 on top and left, index 1 on bottom and
        // right.
        c.setColor(colorQuintets[lvl][2]);
        c.fillRect(x + 1, y + 1, w - 2, h / 2 - 1);

        c.setColor(colorQuintets[lvl][3]);
        c.fillRect(x + 1, y + 1 + h / 2 - 1, w - 2, h - h / 2 - 1);

        c.setColor(colorQuintets[lvl][0]);
        c.fillRect(x, y + 1, 1, h - 2);
        c.fillRect(x + 1, y, w - 2, 1);


        c.setColor(colorQuintets[lvl][1]);
        c.fillRect(x + w - 1, y + 1, 1, h - 2);
        c.fillRect(x + 1, y + h - 1, w - 2, 1);
    }

    public static void drawColorPanel(GraphicsPainter painter, int x, int y, int w, int h, int id) {
        // Width and height are rounded up to even values.
        int width = w + w % 2;
        int height = h + h % 2;
        // Ids past the last colour quintet are clamped to the last index.
        if (id >= PanelRenderer.colorQuintets.length) {
            id = (byte)(PanelRenderer.colorQuintets.length - 1);
        }

        // The upper fill covers everything inside a 2-pixel margin; the lower colour, corners and
        // highlights are laid over it afterwards, so this order matters.
        painter.setColor(PanelRenderer.colorQuintets[id][2]);
        painter.fillRect(x + 2, y + 2, width - 4, height - 4);

        // Panel corners
        painter.drawImage(borderImages[0], 0, id * 20, 5, 5, 0, x, y, 0);				// Upper left corner
        // Each colour id owns a 20-pixel band of borderImages[0] with its four corners 5 pixels
        // apart; the corners placed at x+width and y+height use anchors 24, 36 and 40 instead of
        // 0.
        painter.drawImage(borderImages[0], 0, id * 20 + 5, 5, 5, 0, x + width, y, 24);	// Upper right corner
        painter.drawImage(borderImages[0], 0, id * 20 + 10, 5, 5, 0, x, y + height, 36);	// Lower left corner
        painter.drawImage(borderImages[0], 0, id * 20 + 15, 5, 5, 0, x + width, y + height, 40);	// Lower right corner

        painter.setColor(PanelRenderer.colorQuintets[id][3]);
        // The lower fill starts at the vertical middle and stops 4 pixels above the bottom, and a
        // one-pixel row at y+height-4, one pixel narrower on each side, closes it off.
        painter.fillRect(x + 3, y + height / 2, width - 6, height / 2 - 4);
        painter.fillRect(x + 4, y + height - 4, width - 8, 1);

        // Highlights at the upper left and lower right corners
        painter.drawImage(borderImages[1], 0, id * 12, 15, 6, 0, x + 3, y + 3, 0);
        // The second highlight comes from the next 6-pixel row of the id's 12-pixel band and is
        // anchored at the lower right, 3 pixels in from the corner.
        painter.drawImage(borderImages[1], 0, id * 12 + 6, 15, 6, 0, x + width - 3, y + height - 3, 40);		

        // Outline: upper, lower, left, right
        painter.setColor(PanelRenderer.colorQuintets[id][4]);
        painter.fillRect(x + 3, y, width - 6, 1);
        painter.fillRect(x + 3, y + height - 1, width - 6, 1);
        painter.fillRect(x, y + 3, 1, height - 6);
        painter.fillRect(x + width - 1, y + 3, 1, height - 6);
        painter.setColor(PanelRenderer.colorQuintets[id][0]);
        painter.fillRect(x + 3, y + 1, width - 6, 1);
        painter.fillRect(x + 1, y + 3, 1, height - 6);
        painter.setColor(PanelRenderer.colorQuintets[id][1]);
        painter.fillRect(x + 3, y + height - 2, width - 6, 1);
        painter.fillRect(x + width - 2, y + 3, 1, height - 6);
    }

    public static void drawPanel(GraphicsPainter painter,
            int x, int y, int width, int height, int style) {
        // Without panelSprites the private drawPanelFrame draws rectangles inset 16 pixels,
        // passing style on as the colour level.
        if (panelSprites == null) {
            drawPanelFrame(painter, x + 16, y + 16, width - 32, height - 32, style);
            return;
        }
        // Style 0 uses top pieces 0 to 2 on a 36-pixel grid ending at width-72; style 1 uses
        // pieces 22 to 24 and style 2 pieces 19 to 21, both on a 32-pixel grid ending at width-68.
        // Other values behave like style 0 for the top edge.
        int spriteOffset = 0;
        int tileW = 36;
        int splitRight = 72;
        if (style == 1) {
            spriteOffset = 22;
            tileW = 32;
            splitRight = 68;
        } else if (style == 2) {
            spriteOffset = 19;
            tileW = 32;
            splitRight = 68;
        }
        painter.drawSprite(panelSprites[0 + spriteOffset], x, y, 0);
        painter.drawSprite(panelSprites[2 + spriteOffset], x + width - 36, y, 0);
        // The top loop runs countTop + 1 times, the last piece snapped to the right end so it may
        // overlap the one before. For width 200 and style 0, countTop is 127/36 + 1 = 4, giving
        // pieces at x+36, 72, 108 and 144 and a last one at x+128, before the right corner at
        // x+164.
        int countTop = (width - 73) / tileW + 1;
        for (int i = 0; i <= countTop; i++)
            if (i == countTop) {
                painter.drawSprite(panelSprites[1 + spriteOffset], x + width - splitRight, y,  0);
            } else {
                painter.drawSprite(panelSprites[1 + spriteOffset], x + tileW + i * tileW, y, 0);
            }
        // Bottom edge, sides and bottom corners ignore the style and use pieces 3 to 7 on 36- and
        // 38-pixel grids, the last piece of each run snapped against the bottom or right end.
        int countBottom = (width - 73) / 36 + 1;
        for (int i = 0; i < countBottom; i++)
            if (i == countBottom - 1) {
                painter.drawSprite(panelSprites[7], x + width - 72, y + height - 38, 0);
            } else {
                painter.drawSprite(panelSprites[7], x + 36 + i * 36, y + height - 38, 0);
            }

        int countLeft = (height - 36 - 39) / 38 + 1;
        for (int i = 0; i < countLeft; i++)
            if (i == countLeft - 1) {
                painter.drawSprite(panelSprites[3], x + 4, y + height - 76, 0);
                painter.drawSprite(panelSprites[5], x + width - 4 - 36, y + height - 76, 0);
            } else {
                painter.drawSprite(panelSprites[3], x + 4, y + 36 + i * 38, 0);
                painter.drawSprite(panelSprites[5], x + width - 4 - 36, y + 36 + i * 38, 0);
            }
        painter.drawSprite(panelSprites[4], x + 4, y + height - 38, 0);
        painter.drawSprite(panelSprites[6], x + width - 36 - 4, y + height - 38, 0);
        // The inner frame uses pieces 8 to 15 in a box 12 pixels in from each side, starting 22
        // pixels down (26 for style 2) and height-30 tall; its centre gets a plain fill starting
        // 35 pixels inside it.
        int topY = y + 22;
        int x2 = x + 12;
        if (style == 2)
            topY = y + 26;
        int height2 = height - 26 - 4;
        int width2 = width - 12 - 12;
        painter.drawSprite(panelSprites[8], x2, topY, 0);
        painter.drawSprite(panelSprites[10], x2 + width2 - 36, topY, 0);
        int countTop2 = (width2 - 36 - 37) / 36 + 1;
        for (int i = 0; i < countTop2; i++)
            if (i == countTop2 - 1) {
                painter.drawSprite(panelSprites[9], x2 + width2 - 72, topY, 0);
                painter.drawSprite(panelSprites[15], x2 + width2 - 72, topY + height2 - 36, 0);
            } else {
                painter.drawSprite(panelSprites[9], x2 + 36 + i * 36, topY, 0);
                painter.drawSprite(panelSprites[15], x2 + 36 + i * 36, topY + height2 - 36, 0);
            }

        int countLeft2 = (height2 - 36 - 37) / 36 + 1;
        for (int i = 0; i < countLeft2; i++)
            if (i == countLeft2 - 1) {
                painter.drawSprite(panelSprites[11], x2, topY + height2 - 72, 0);
                painter.drawSprite(panelSprites[13], x2 + width2 - 36, topY + height2 - 72, 0);
            } else {
                painter.drawSprite(panelSprites[11], x2, topY + 36 + i * 36, 0);
                painter.drawSprite(panelSprites[13], x2 + width2 - 36, topY + 36 + i * 36, 0);
            }

        painter.drawSprite(panelSprites[12], x2, topY + height2 - 36, 0);
        painter.drawSprite(panelSprites[14], x2 + width2 - 36, topY + height2 - 36, 0);
        painter.setColor(-530490);
        painter.fillRect(x2 + 35, topY + 35, width2 - 70, height2 - 70);
        // Style 0 adds a header strip above the panel: piece 16 at the centre minus 84, five
        // copies of piece 17 at 24-pixel steps, and piece 18 at the centre plus 60, all 24 pixels
        // above y.
        if (style == 0) {
            painter.drawSprite(panelSprites[16], x + width / 2 - 84, y - 24,  0);
            painter.drawSprite(panelSprites[18], x + width / 2 + 84 - 24, y - 24, 0);
            for (int j = 0; j < 5; j++)
                painter.drawSprite(panelSprites[17], x + width / 2 - 84 + 24 + j * 24, y - 24, 0);
        }
    }

    public static void drawPanelB(GraphicsPainter g, int x, int y, int w, int h) {
        // When GameBootstrap.enabled is set no sprites are loaded or drawn; a level-1 rectangle
        // panel is drawn instead.
        if (GameBootstrap.enabled) {
            drawPanelFrameLevel(g, x, y, w, h, 1);
            return;
        }
        // The nine pieces bgb0 to bgb8 are loaded on the first sprite-path call and kept: 0 to 2
        // top-left, top edge and top-right, 3 and 5 the sides, 4 and 6 the bottom corners, 7 the
        // bottom edge.
        if (PanelRenderer.frameImagesB == null && !GameBootstrap.enabled) {
            PanelRenderer.frameImagesB = new Sprite[9];
            for (int i = 0; i < PanelRenderer.frameImagesB.length; ++i) {
                PanelRenderer.frameImagesB[i] = Sprite.loadSprite(new StringBuffer().append("/interface/bgb").append(i).append(".png").toString());
            }
        }
        g.drawSprite(PanelRenderer.frameImagesB[0], x, y, 0);
        g.drawSprite(PanelRenderer.frameImagesB[2], x + w - 36, y, 0);
        // Edges repeat on a 36-pixel grid and the last piece of each run is snapped flush to the
        // far corner. For w = 150, wr is 77/36 + 1 = 3, giving top pieces at x+36, x+72 and x+78;
        // the interior fill comes last and covers the area 35 pixels inside each side.
        for (int wr = (w - 73) / 36 + 1, j = 0; j < wr; ++j) {
            if (j == wr - 1) {
                g.drawSprite(PanelRenderer.frameImagesB[1], x + w - 72, y, 0);
                g.drawSprite(PanelRenderer.frameImagesB[7], x + w - 72, y + h - 36, 0);
            }
            else {
                g.drawSprite(PanelRenderer.frameImagesB[1], x + 36 + j * 36, y, 0);
                g.drawSprite(PanelRenderer.frameImagesB[7], x + 36 + j * 36, y + h - 36, 0);
            }
        }
        for (int hr = (h - 36 - 37) / 36 + 1, k = 0; k < hr; ++k) {
            if (k == hr - 1) {
                g.drawSprite(PanelRenderer.frameImagesB[3], x, y + h - 72, 0);
                g.drawSprite(PanelRenderer.frameImagesB[5], x + w - 36, y + h - 72, 0);
            }
            else {
                g.drawSprite(PanelRenderer.frameImagesB[3], x, y + 36 + k * 36, 0);
                g.drawSprite(PanelRenderer.frameImagesB[5], x + w - 36, y + 36 + k * 36, 0);
            }
        }
        g.drawSprite(PanelRenderer.frameImagesB[4], x, y + h - 36, 0);
        g.drawSprite(PanelRenderer.frameImagesB[6], x + w - 36, y + h - 36, 0);
        g.setColor(-1384243);
        g.fillRect(x + 35, y + 35, w - 70, h - 70);
    }

    public static void drawPanelC(GraphicsPainter g, int x, int y, int w, int h) {
        // Same scheme as drawPanelB on a 46-pixel grid with pieces bgc0 to bgc8 and a fill 45
        // pixels inside. For w = 200, wr is 107/46 + 1 = 3, so top pieces sit at x+46, x+92 and
        // x+108.
        if (GameBootstrap.enabled) {
            drawPanelFrameLevel(g, x, y, w, h, 1);
            return;
        }
        if (PanelRenderer.frameImagesC == null && !GameBootstrap.enabled) {
            PanelRenderer.frameImagesC = new Sprite[9];
            for (int i = 0; i < PanelRenderer.frameImagesC.length; ++i) {
                PanelRenderer.frameImagesC[i] = Sprite.loadSprite(new StringBuffer().append("/interface/bgc").append(i).append(".png").toString());
            }
        }
        g.drawSprite(PanelRenderer.frameImagesC[0], x, y, 0);
        g.drawSprite(PanelRenderer.frameImagesC[2], x + w - 46, y, 0);
        for (int wr = (w - 93) / 46 + 1, j = 0; j < wr; ++j) {
            if (j == wr - 1) {
                g.drawSprite(PanelRenderer.frameImagesC[1], x + w - 92, y, 0);
                g.drawSprite(PanelRenderer.frameImagesC[7], x + w - 92, y + h - 46, 0);
            }
            else {
                g.drawSprite(PanelRenderer.frameImagesC[1], x + 46 + j * 46, y, 0);
                g.drawSprite(PanelRenderer.frameImagesC[7], x + 46 + j * 46, y + h - 46, 0);
            }
        }
        for (int hr = (h - 46 - 47) / 46 + 1, k = 0; k < hr; ++k) {
            if (k == hr - 1) {
                g.drawSprite(PanelRenderer.frameImagesC[3], x, y + h - 92, 0);
                g.drawSprite(PanelRenderer.frameImagesC[5], x + w - 46, y + h - 92, 0);
            }
            else {
                g.drawSprite(PanelRenderer.frameImagesC[3], x, y + 46 + k * 46, 0);
                g.drawSprite(PanelRenderer.frameImagesC[5], x + w - 46, y + 46 + k * 46, 0);
            }
        }
        g.drawSprite(PanelRenderer.frameImagesC[4], x, y + h - 46, 0);
        g.drawSprite(PanelRenderer.frameImagesC[6], x + w - 46, y + h - 46, 0);
        g.setColor(-67617);
        g.fillRect(x + 45, y + 45, w - 90, h - 90);
    }

    public static void drawColumnPanel(GraphicsPainter c, int x, int y, int width, int height) {
        // Without loaded sprites, fall back to a plain frame
        if (panelSprites == null) {
            drawPanelFrame(c, x + 16, y + 16, width - 32, height - 32, 2);
            return;
        }
        // The interior is filled first here, so the pieces drawn afterwards cover its edges.
        c.setColor(-1926578);
        c.fillRect(x + 36, y + 36, width - 72, height - 72);
        c.drawSprite(panelSprites[19], x, y, 0);
        c.drawSprite(panelSprites[21], x + width - 36, y, 0);
        // The top edge uses pieces 19 to 21 on a 32-pixel grid (col << 5 is col*32), the last
        // piece at width-68, as in style 2 of drawPanel.
        final int topCount = (width - 73) / 32 + 1;
        for (int col = 0; col <= topCount; col++) {
            if (col == topCount) {
                c.drawSprite(panelSprites[20], x + width - 68, y, 0);
            } else {
                c.drawSprite(panelSprites[20], x + 32 + (col << 5), y, 0);
            }
        }
        final int bottomCount = (width - 73) / 36 + 1;
        for (int bottom = 0; bottom < bottomCount; bottom++) {
            if (bottom == bottomCount - 1) {
                c.drawSprite(panelSprites[7], x + width - 72, y + height - 38, 0);
            } else {
                c.drawSprite(panelSprites[7], x + 36 + bottom * 36, y + height - 38, 0);
            }
        }
        // Each side row also draws piece 25 twice, at width-112 and width-76, forming a column two
        // pieces wide just inside the right edge piece at width-40.
        final int sideCount = (height - 36 - 39) / 38 + 1;
        for (int row = 0; row < sideCount; row++) {
            if (row == sideCount - 1) {
                c.drawSprite(panelSprites[3], x + 4, y + height - 76, 0);
                c.drawSprite(panelSprites[5], x + width - 4 - 36, y + height - 76, 0);
                c.drawSprite(panelSprites[25], x + width - 72 - 4 - 36, y + height - 76, 0);
                c.drawSprite(panelSprites[25], x + width - 36 - 4 - 36, y + height - 76, 0);
            } else {
                c.drawSprite(panelSprites[3], x + 4, y + 36 + row * 38, 0);
                c.drawSprite(panelSprites[5], x + width - 4 - 36, y + 36 + row * 38, 0);
                c.drawSprite(panelSprites[25], x + width - 72 - 4 - 36, y + 36 + row * 38, 0);
                c.drawSprite(panelSprites[25], x + width - 36 - 4 - 36, y + 36 + row * 38, 0);
            }
        }
        c.drawSprite(panelSprites[4], x + 4, y + height - 38, 0);
        c.drawSprite(panelSprites[6], x + width - 36 - 4, y + height - 38, 0);
    }

    private static void drawPanelFrame(GraphicsPainter c, int x, int y, int width, int height, int style) {
        // Style 0 reserves room for a 168x22 level-1 header centred 21 pixels above y and shrinks
        // the body by 10 pixels on each side, 14 at the top and 4 at the bottom. The body then
        // uses style itself as the colour level, clamped by drawPanelFrameLevel.
        if (style == 0) {
            drawPanelFrameLevel(c, x + width / 2 - 84, y - 5 - 16, 168, 22, 1);
            x += 10;
            width -= 20;
            y += 14;
            height -= 18;
        }
        drawPanelFrameLevel(c, x, y, width, height, style);
    }

    public static void drawWantedPanel(GraphicsPainter painter, int x, int y, int width, int height, int tabMode) {
        // drawWidth is added to the x of right-hand tabs and is zero without borderParts. Tabs are
        // drawn before the panel, so the panel covers where they overlap: mode 0 puts two behind
        // the left side, mode 1 two behind the right side, mode 2 one on each side, any other
        // value none.
        int drawWidth = width;
        if (borderParts == null) {
            drawWidth = 0;
        }

        if (tabMode == 0) {
            drawTab(painter, x - 14, y - 6, width, 0);
            drawTab(painter, x - 8, y - 3, width, 0);
        } else if (tabMode == 1) {
            drawTab(painter, x + drawWidth + 14, y + 6, width, 1);
            drawTab(painter, x + drawWidth + 8, y + 3, width, 1);
        } else if (tabMode == 2) {
            drawTab(painter, x - 8, y - 3, width, 0);
            drawTab(painter, x + drawWidth + 8, y + 3, width, 1);
        }

        // Without the border sprites, fall back to a plain frame and filled rectangles.
        if (borderParts == null) {
            // Level 5 is clamped to the last colour set; the label uses the outlined drawText with
            // style 7 around style 0.
            drawPanelFrameLevel(painter, x, y, width, height, 5);
            drawText(painter, GameStrings.wantedLabel, x + width / 2, y + GameBootstrap.footerHeight / 4, 2, 0, 7);
            painter.setColor(-7246254);
            painter.fillRect(x + 16, y + 24, width - 32, 62);
            painter.fillRect(x + 16, y + 98, width - 32, 20);
            painter.drawSprite(footerSprite, x + 20, y + 130, 3);

        } else {
            painter.setColor(-2374497);
            painter.fillRect(x + 10, y + 10, width - 20, height - 20);

            painter.drawSprite(borderParts[0], x, y, 0);
            painter.drawSprite(borderParts[2], (x + width) - 15, y, 0);
            // Edges repeat on a 38-pixel grid across and 40 down, each run ending with a piece
            // snapped to the far corner; for width 160, j is 130/38 = 3, giving top pieces at
            // x+15, 53 and 91 and a last one at x+107.
            int j = (width - 30) / 38;
            for (int k = 0; k <= j; k++)
                if (k == j) {
                    painter.drawSprite(borderParts[1], (x + width) - 53, y, 0);
                    painter.drawSprite(borderParts[7], (x + width) - 53, (y + height) - 15, 0);
                } else {
                    painter.drawSprite(borderParts[1], x + 15 + k * 38, y, 0);
                    painter.drawSprite(borderParts[7], x + 15 + k * 38, (y + height) - 15, 0);
                }

            j = (height - 30) / 40;
            for (int l = 0; l <= j; l++)
                if (l == j) {
                    painter.drawSprite(borderParts[3], x, (y + height) - 55, 0);
                    painter.drawSprite(borderParts[5], (x + width) - 15, (y + height) - 55, 0);
                } else {
                    painter.drawSprite(borderParts[3], x, y + 15 + l * 40, 0);
                    painter.drawSprite(borderParts[5], (x + width) - 15, y + 15 + l * 40, 0);
                }

            painter.drawSprite(borderParts[4], x, (y + height) - 15, 0);
            painter.drawSprite(borderParts[6], (x + width) - 15, (y + height) - 15, 0);
            // After the frame come two colour bands, the second one pixel further in, and
            // decoration pieces 12 to 17; piece 16 is drawn whole on the left and as a 6x46 region
            // with transform 2 on the right.
            painter.drawSprite(borderParts[12], x + width / 2, y + 12, 3);
            painter.setColor(-3757444);
            painter.fillRect(x + 15, y + 22, width - 30, 66);
            painter.fillRect(x + 15, y + 100, width - 32, 16);
            painter.setColor(-5995930);
            painter.fillRect(x + 16, y + 23, width - 30, 64);
            painter.fillRect(x + 16, y + 101, width - 32, 14);
            painter.drawSprite(borderParts[13], x + width / 2, y + 94, 3);
            painter.drawSprite(borderParts[14], x + 23, y + 130, 3);
            painter.drawSprite(borderParts[16], x + 7, y + 93, 0);
            painter.drawSpriteRegion(borderParts[16], 0, 0, 6, 46, 2, x + width - 13, y + 93, 0);
            painter.drawSprite(borderParts[15], x + 102, y + 145, 3);
            painter.drawSprite(borderParts[17], x + 48, y + 144, 3);
        }
    }

    private static void drawTab(GraphicsPainter c, int x, int y, int width, int height) {
        // The height parameter only picks the side: 0 builds a tab extending right from x, any
        // other value one extending left from x. Tabs are always 154 pixels tall. With
        // GameBootstrap.enabled a plain outlined box in palette[5] replaces the pieces.
        if (GameBootstrap.enabled) {
            drawBorderPiece(c, height == 0 ? x : x - width, y, width, 154, 5);
            return;
        }
        if (borderParts == null) {
            return;
        }
        int x1 = x;
        // A non-zero height draws the border mirrored to the left of x
        if (height == 0) {
            c.drawSprite(borderParts[0], x, y, 0);
            c.drawSprite(borderParts[4], x, (y + 154) - 15, 0);
            c.drawSprite(borderParts[2], (x + width) - 15, y, 0);
        } else {
            x1 = x - 15;
            c.drawSprite(borderParts[2], x1, y, 0);
            c.drawSprite(borderParts[6], x1, (y + 154) - 15, 0);
            c.drawSprite(borderParts[4], x1 - width + 15, (y + 154) - 15, 0);
        }
        // The horizontal edge uses (width-30)/38 + 1 pieces, the last snapped to the end; a
        // right-extending tab draws only its top edge and a left-extending one only its bottom
        // edge.
        int count = (width - 30) / 38;
        for (int i = 0; i <= count; i++) {
            if (height == 0) {
                if (i == count) {
                    c.drawSprite(borderParts[1], ((x1 + width) - 15) - 38, y, 0);
                } else {
                    c.drawSprite(borderParts[1], x1 + 15 + (i * 38), y, 0);
                }
            } else if (i == count) {
                c.drawSprite(borderParts[7], (x1 - width) + 15 + 15, (y + 154) - 15, 0);
            } else {
                c.drawSprite(borderParts[7], (x1 - 38) - (i * 38), (y + 154) - 15, 0);
            }
        }

        // The side is always four pieces: three at y+15, y+55 and y+95, and a last one at y+99 so
        // it ends 15 pixels above the bottom corner.
        for (int i = 0; i <= 3; i++) {
            if (i == 3) {
                if (height == 0) {
                    c.drawSprite(borderParts[3], x1, (y + 154) - 55, 0);
                } else {
                    c.drawSprite(borderParts[5], x1, (y + 154) - 55, 0);
                }
            } else if (height == 0) {
                c.drawSprite(borderParts[3], x1, y + 15 + (i * 40), 0);
            } else {
                c.drawSprite(borderParts[5], x1, y + 15 + (i * 40), 0);
            }
        }
    }

    private static void drawBorderPiece(GraphicsPainter c, int x, int y, int width, int height, int colorIndex) {
        // The outline colour fills the whole box and the palette colour is drawn one pixel in,
        // leaving a one-pixel border; colorIndex must be within palette's six entries.
        c.setColor(-330796);
        c.fillRect(x, y, width, height);
        c.setColor(palette[colorIndex]);
        c.fillRect(x + 1, y + 1, width - 2, height - 2);
    }

    public static void drawText(GraphicsPainter c, String s, int x, int y, int flags) {
        // The one-pixel down-right shadow comes first so the main text covers it.
        Fonts.shadowFont.drawString(c, s, x + 1, y + 1, flags);
        Fonts.boldFont.drawString(c, s, x, y, flags);
    }

    /**
     * As above, but the top layer's font comes from selectFontStyle(arg).
     */
    public static void drawText(GraphicsPainter c, String s, int x, int y, int flags, int arg) {
        Fonts.shadowFont.drawString(c, s, x + 1, y + 1, flags);
        selectFontStyle(arg).drawString(c, s, x, y, flags);
    }

    /**
     * Overload choice matters: an int fifth argument reaches the flags version, while a byte
     * reaches this one, which always passes 2 as flags and takes its font from selectFontSize.
     */
    public static void drawText(GraphicsPainter c, String s, int x, int y, byte arg) {
        Fonts.plainFont.drawString(c, s, x + 1, y + 1, 2);
        selectFontSize(arg).drawString(c, s, x, y, 2);
    }

    public static void drawLabel(GraphicsPainter c, String s, int x, int y) {
        // Drawn in the opposite order to drawText: boldFont as the offset shadow and shadowFont on
        // top.
        selectFontStyle(0).drawString(c, s, x + 1, y + 1, 0);
        selectFontStyle(7).drawString(c, s, x, y, 0);
    }

    /**
     * Both sets hold 8 sprites because drawPaperPanel indexes 0 to 7.
     */
    public static void loadImages() {
        // Loads both sets at once from fixed names papern0..7 and law0..7; drawPaperPanel calls
        // this on first use and returns without drawing.
        hiddenStyleSetTwo = new Sprite[8];
        for (int i = 0; i < hiddenStyleSetTwo.length; i++) {
            hiddenStyleSetTwo[i] = Sprite.loadSprite("/interface/papern" + i + ".png");
        }
        lawImages = new Sprite[8];
        for (int i = 0; i < lawImages.length; i++) {
            lawImages[i] = Sprite.loadSprite("/interface/law" + i + ".png");
        }
    }

    public static Fonts selectFontStyle(int layer) {
        // Layers 0 to 7 map to fixed fonts; any other value gets boldFont, the same as layer 0.
        switch (layer) {
            case 0 -> {
                return Fonts.boldFont;
            }
            case 1 -> {
                return Fonts.titleFont;
            }
            case 2 -> {
                return Fonts.boldRedFont;
            }
            case 3 -> {
                return Fonts.boldGreenFont;
            }
            case 4 -> {
                return Fonts.boldBlueFont;
            }
            case 5 -> {
                return Fonts.boldOrangeFont;
            }
            case 6 -> {
                return Fonts.boldPurpleFont;
            }
            case 7 -> {
                return Fonts.shadowFont;
            }
        }
        return Fonts.boldFont;
    }

    public static Fonts selectFontSize(int layer) {
        // Layers 0 to 8 map to fixed fonts; any other value gets defaultFont, the same as layer 0.
        switch (layer) {
            case 0 -> {
                return Fonts.defaultFont;
            }
            case 1 -> {
                return Fonts.labelFont;
            }
            case 2 -> {
                return Fonts.warningFont;
            }
            case 3 -> {
                return Fonts.bonusFont;
            }
            case 4 -> {
                return Fonts.accentFont;
            }
            case 5 -> {
                return Fonts.emphasisFont;
            }
            case 6 -> {
                return Fonts.activeFont;
            }
            case 7 -> {
                return Fonts.plainFont;
            }
            case 8 -> {
                return Fonts.hintFont;
            }
        }
        return Fonts.defaultFont;
    }

    public void drawPaper(GraphicsPainter g, int x, int y, int width, int height) {
        // Instance method, unlike the other drawers: a solid fill with alpha byte FF and no frame.
        g.setColor(0xFFFFF666);
        g.fillRect(x, y, width, height);
    }

    public static void drawPaperPanel(GraphicsPainter gfx, int x, int y, int width, int height, int style) {
        int i = 15;

        // With GameBootstrap.enabled the paper is replaced by a byte-style drawPanel of style 1
        // and colour 3, inset 4 pixels on every side.
        if (GameBootstrap.enabled) {
            drawPanel(gfx, x + 4, y + 4, width - 8, height - 8, (byte) 1, 3);
            return;
        }
        Sprite[] images = null;
        int backColour = 0xFFF8E8C0;

        // A style equal to currentMode uses hiddenStyleSetTwo on a blue background, any other
        // altImages on the default background. The first matching call only loads the images, so
        // that frame shows no panel.
        if (style == currentMode) {
            // images are loaded on first use; nothing is drawn this time
            if (hiddenStyleSetTwo == null) {
                loadImages();
                return;
            } else {
                images = hiddenStyleSetTwo;
                backColour = 0xFF98BBE2;
            }
        } else {
            images = altImages;
        }

        // Even heights grow by one, so 40 becomes 41.
        if (height % 2 == 0) {
            height++;
        }

        gfx.setColor(backColour);
        gfx.fillRect(x, y + 5, width, height - 10);

        // Top and bottom pieces are 30 wide and laid out from the centre outwards: one centred on
        // the middle, then a pair per 30-pixel step, with i recording how far they reach so the
        // leftover w2 columns go on both ends. For width 100, amt is 35, xInc runs 0 and 30, i
        // ends at 45, and w2 = 5 adds 5-pixel pieces at centre+45 and centre-50, reaching both
        // edges.
        int amt = width / 2 - 15;
        if (amt < 0) {
            amt = 0;
        }
        for (int xInc = 0; xInc <= amt; xInc += 30) {
            gfx.drawSprite(images[5], x + width / 2 + xInc - 15, y + 3, 0);
            gfx.drawSprite(images[6], x + width / 2 + xInc - 15, y + height - 1 - 8, 0);

            if (xInc != 0) {
                gfx.drawSprite(images[5], x + width / 2 - xInc - 15, y + 3, 0);
                gfx.drawSprite(images[6], x + width / 2 - xInc - 15, y + height - 1 - 8, 0);
            }
            i = xInc + 15;
        }

        int w2 = (width / 2 - 15) % 30;
        if (w2 != 0 && w2 > 0) {
            gfx.drawSpriteRegion(images[5], 0, 0, w2, 8, 0, x + width / 2 + i, y + 3, 0);
            gfx.drawSpriteRegion(images[6], 0, 0, w2, 8, 0, x + width / 2 + i, y + height - 1 - 8, 0);
            gfx.drawSpriteRegion(images[5], 0, 0, w2, 8, 0, x + width / 2 - i - w2, y + 3, 0);
            gfx.drawSpriteRegion(images[6], 0, 0, w2, 8, 0, x + width / 2 - i - w2, y + height - 1 - 8, 0);
        }
        int j2;
        // Inner side strips and their corner pieces need a width of at least 20; the right-side
        // copies use transform 2 and anchor 24 at x+width.
        if (width >= 20) {
            for (j2 = 0; j2 < height - 38; j2 += 10) {
                gfx.drawSpriteRegion(images[7], 0, 0, 8, 10, 2, x + width, y + 19 + j2, 24);
            }

            gfx.drawSpriteRegion(images[3], 0, 0, 8, 16, 2, x + width, y + 3, 24);
            gfx.drawSpriteRegion(images[4], 0, 0, 8, 17, 2, x + width, y + height - 2 - 16, 24);
        }
        if (width >= 20) {
            for (j2 = 0; j2 < height - 37; j2 += 10) {
                gfx.drawSprite(images[7], x, y + 19 + j2, 0);
            }

            gfx.drawSprite(images[3], x, y + 3, 0);
            gfx.drawSprite(images[4], x, y + height - 2 - 16, 0);
        }

        // The outer 14-pixel side pieces are always drawn: at x-14 on the left and, with transform
        // 2 and anchor 24, at x+width+14 on the right.
        for (j2 = 0; j2 < height - 37; j2 += 10) {
            gfx.drawSpriteRegion(images[1], 0, 0, 14, 10, 2, x + width + 14, y + 19 + j2, 24);
        }

        gfx.drawSpriteRegion(images[0], 0, 0, 14, 19, 2, x + width + 14, y, 24);
        gfx.drawSpriteRegion(images[2], 0, 0, 14, 19, 2, x + width + 14, y + height - 19, 24);

        for (j2 = 0; j2 < height - 38; j2 += 10) {
            gfx.drawSprite(images[1], x - 14, y + 19 + j2, 0);
        }

        gfx.drawSprite(images[0], x - 14, y, 0);
        gfx.drawSprite(images[2], x - 14, y + height - 19, 0);
    }

    public static void drawPanel(GraphicsPainter g,
    int x, int y, int w, int h) {

        // Without sprites a level-0 rectangle is drawn, reaching 4 pixels above y.
        if (sprites == null) {
            drawPanelFrameLevel(g,
                                x, y - 4, w,
                                h + 4, 0);
            return;
        }
        // Even widths grow by one before the pieces are placed, so 40 becomes 41.
        if (w % 2 == 0) w++;
        int count;

        // The upper strip of 10x14 sprites[1] pieces and its two 19-pixel ends from sprites[2] are
        // drawn at y+9 with anchor 36 before the background fill.
        for (int i = 0; i < w - 38; i += 10)
            g.drawSprite(sprites[1],
                         0, 0, 10, 14,
                         0,
                         x - 2 + 19 + i, y + 9,
                         36);
        g.drawSprite(sprites[2],
                     0, 0, 19, 14,
                     0,
                     x - 1, y + 9,
                     36);

        g.drawSprite(sprites[2],
                     0, 0, 19, 14,
                     2,
                     x - 2 + w - 19, y + 9,
                     36);

        g.setColor(0xFFF8E8C0);
        g.fillRect(x
                   + 5, y,
                   w - 10, h);
        count = 15;

        // Side pieces (8x30 of sprites[6]) spread from the vertical centre in 30-pixel steps while
        // count tracks how far they reach, the plan drawPaperPanel uses across its width. For h =
        // 100, div is 35, i runs 0 and 30, count ends at 45, and the remainder 35 % 30 = 5 adds
        // 5-pixel pieces at centre+45 and centre-50.
        int div = h / 2 - 15;
        if (div < 0) div = 0;

        for (int i = 0; i <= div; i += 30) {

            count = i + 15;
            g.drawSprite(sprites[6],
                         0, 0, 8, 30,
                         0,
                         x + 3, y + h / 2 + i - 15,
                         0);
            g.drawSprite(sprites[6],
                         0, 0, 8, 30,
                         2,
                         x + w - 1 - 8,
                         y + h / 2 + i - 15,
                         0);
            if (i != 0) {

                g.drawSprite(sprites[6],
                             0, 0, 8, 30,
                             0,
                             x + 3, y + h / 2 - i - 15,
                             0);
                g.drawSprite(sprites[6],
                             0, 0, 8, 30,
                             2,
                             x + w - 1 - 8,
                             y + h / 2 - i - 15,
                             0);
            }
        }

        // remaining side segment shorter than a full 30px piece
        int i;
        if ((i = (h / 2 - 15) % 30) != 0 && i > 0) {

            g.drawSprite(sprites[6],
                         0, 0, 8, i,
                         0,
                         x + 3, y + h / 2 + count,
                         0);

            g.drawSprite(sprites[6],
                         0, 0, 8, i,
                         2,
                         x + w - 1 - 8,
                         y + h / 2 + count,
                         0);

            g.drawSprite(sprites[6],
                         0, 0, 8, i,
                         0,
                         x + 3,
                         y + h / 2 - count -
                         i, 0);

            g.drawSprite(sprites[6],
                         0, 0, 8, i,
                         2,
                         x + w - 1 - 8,
                         y + h / 2 - count - i,
                         0);
        }

        // Top and bottom rims of sprites[7] and sprites[4] appear only when h is at least 20; the
        // bottom copies use transforms 1 and 3 and anchor 36 at y+h.
        if (h >= 20) {

            for (i = 0; i < w - 38; i += 10)
                g.drawSprite(sprites[7],
                             0, 0,
                             10, 8, 0, x +
                             19 + i,
                             y, 0);

            g.drawSprite(sprites[4],
                         0, 0, 17, 8,
                         0, x + 3, y, 0);

            g.drawSprite(sprites[4],
                         0, 0, 17, 8,
                         2, x + w - 2
                         - 16, y, 0);
        }

        if (h >= 20) {

            for (i = 0; i < w - 38; i += 10)
                g.drawSprite(sprites[7],
                             0, 0,
                             10, 8, 1,
                             x + 19 +
                             i, y + h,
                             36);

            g.drawSprite(sprites[4],
                         0, 0, 17, 8,
                         1, x + 3,
                         y + h,
                         36);

            g.drawSprite(sprites[4],
                         0, 0, 17, 8,
                         3,
                         x + w - 2 -
                         16, y + h,
                         36);
        }

        // The lower strip repeats the upper one at y+h with transforms 1 and 3, drawn after the
        // fill so it is not covered.
        for (i = 0; i < w - 38; i += 10)
            g.drawSprite(sprites[1],
                         0, 0, 10, 14,
                         1, x + 2 +
                         19 + i,
                         y + h, 0);

        g.drawSprite(sprites[2],
                     0, 0, 19, 14,
                     1, x + 2,
                     y + h, 0);

        g.drawSprite(sprites[2],
                     0, 0, 19, 14,
                     3,
                     x + 2 + w - 19,
                     y + h, 0);
    }

    // Formats a number with '.' between groups of three digits.
    public static String formatMilli(long l) {
        String s1 = "";
        boolean flag;
        // The sign is stripped here and put back at the end; anything below 1000 comes out as
        // plain digits, so 0 gives 0.
        if (flag = l < 0L) l = -l;
        // biglong is only an upper bound; the loop really ends at the break once fewer than four
        // digits remain. Each lower group is zero-padded to three digits, so 1234567 builds .567,
        // then .234.567, then 1.234.567, and 1005 gives 1.005.
        long biglong = l / 1000L + 1L;
        for (int i = 0; i < biglong; i++) {
            if (l < 1000L) {
                s1 = (new StringBuffer()).append(l).append(s1).toString();
                break;
            }
            long l1 = l % 1000L;
            if (l1 == 0L)
                s1 = (new StringBuffer()).append(".000").append(s1).toString();
            else if (l1 < 10L) {
                s1 = (new StringBuffer()).append(".00").append(l1).append(s1).toString();
            } else
            if (l1 < 100L) {
                s1 = (new StringBuffer()).append(".0").append(l1).append(s1).toString();
            } else {
                s1 = (new StringBuffer()).append(".").append(l1).append(s1).toString();
            }
            l /= 1000L;
        }

        if (flag)
            s1 = (new StringBuffer()).append("-").append(s1).toString();
        return s1;
    }

    // Shortens values above one million to "M" or "B" with one decimal.
    public static String formatNumber(long l) {
        // 0x3b9aca00 is 1000000000 and 0x5f5e100 is 100000000, so 1500000000 gives 1,5B; 0xf4240
        // is 1000000 and 0x186a0 is 100000, so 2345678 gives 2,3M and 2999999 gives 2,9M, since
        // the digit is cut, not rounded. Exactly 1000000 and all negative values go to
        // formatMilli, the former giving 1.000.000.
        if (l >= 0x3b9aca00L)
            return (new StringBuffer()).append(l / 0x3b9aca00L).append(",").append(l % 0x3b9aca00L / 0x5f5e100L).append("B").toString();
        if (l > 0xf4240L) {
            return (new StringBuffer()).append(l / 0xf4240L).append(",").append(l % 0xf4240L / 0x186a0L).append("M").toString();
        } else {
            return formatMilli(l);
        }
    }

    public static void drawText(GraphicsPainter painter,
            String text, int x, int y, int variant, int mode, int index) {
        // Draws the text eight times in style index, shifted one pixel in every direction
        // including diagonals, then once in style mode at x, y; variant goes to every draw call.
        selectFontStyle(index)
                .draw(painter,
                text, x - 1, y - 1, variant);
        selectFontStyle(index)
                .draw(painter,
                text, x - 1, y + 1, variant);
        selectFontStyle(index)
                .draw(painter,
                text, x + 1, y - 1, variant);
        selectFontStyle(index)
                .draw(painter,
                text, x + 1, y + 1, variant);
        selectFontStyle(index)
                .draw(painter,
                text, x - 1, y, variant);
        selectFontStyle(index)
                .draw(painter,
                text, x + 1, y, variant);
        selectFontStyle(index)
                .draw(painter,
                text, x, y - 1, variant);
        selectFontStyle(index)
                .draw(painter,
                text, x, y + 1, variant);
        selectFontStyle(mode)
                .draw(painter,
                text, x, y, variant);
    }

    public static void drawTile(GraphicsPainter painter,
            String text, int x, int y, int variant) {
        // variant -1 draws only a down-right shadow, 0 or more an eight-way outline in that style,
        // and anything below -1 no backing. The top layer's style comes from lookupTable: with
        // GameBootstrap.columnCount 15, 15/7 = 2 picks entry 5, boldOrangeFont.
        if (variant == -1) {
            Fonts.shadowFont.draw(painter,
                    text, x + 1, y + 1, 2);
        } else if (variant >= 0) {
            selectFontStyle(variant)
                    .draw(painter,
                    text, x - 1, y - 1, 2);
            selectFontStyle(variant)
                    .draw(painter,
                    text, x - 1, y + 1, 2);
            selectFontStyle(variant)
                    .draw(painter,
                    text, x + 1, y - 1, 2);
            selectFontStyle(variant)
                    .draw(painter,
                    text, x + 1, y + 1, 2);
            selectFontStyle(variant)
                    .draw(painter,
                    text, x - 1, y, 2);
            selectFontStyle(variant)
                    .draw(painter,
                    text, x + 1, y, 2);
            selectFontStyle(variant)
                    .draw(painter,
                    text, x, y - 1, 2);
            selectFontStyle(variant)
                    .draw(painter,
                    text, x, y + 1, 2);
        }
        selectFontStyle(lookupTable[GameBootstrap.columnCount
                / 7 % lookupTable.length])
                .draw(painter,
                text, x, y, 2);
    }

    // Outlines the text by drawing it shifted one pixel in each direction, then draws it on top in the given style.
    public static void drawOutlined(GraphicsPainter painter, String text, int x, int y, int color, int style) {
        // Only four copies, without diagonals, unlike the seven-argument drawText, and always in
        // shadowFont.
        Fonts.shadowFont.drawString(painter, text, x - 1, y, color);
        Fonts.shadowFont.drawString(painter, text, x + 1, y, color);
        Fonts.shadowFont.drawString(painter, text, x, y - 1, color);
        Fonts.shadowFont.drawString(painter, text, x, y + 1, color);
        selectFontStyle(style).drawString(painter, text, x, y, color);
    }

    public static void drawTargetLabel(GraphicsPainter g, short targetId, String text, int x, int y) {
        int offset = 0;
        ScaleTracker gr;
        // The icon comes from Archive.load with iconBase and 23000; if it or its target is null,
        // the text is drawn at x with no shift. Otherwise the icon sits left of the text, measured
        // in labelFont, and the text moves right by half the icon width plus one: for a 16-pixel
        // icon and 40-pixel text the icon goes at x-22 and the text at x+9.
        if ((gr = Archive.load(targetId, Archive.iconBase, (short) 23000)) != null && gr.target != null) {
            int size = Sprite.getImageWidth(gr.target.image);
            int width = Fonts.labelFont.measure(text);
            offset = size / 2 + 1;
            g.drawSprite(gr.target, x - width / 2 - 2, y + 5, 3);
        }
        drawText(g, text, x + offset, y, 2, 3, 5);
    }

    public static Button3 placeButton(Button3 card, int i) {
        // Slot 1 is the left soft key, 2 the right and 0 the centre, at the spots drawButtons uses
        // by default; debugMode moves the side slots 5 pixels inwards. Other slot numbers leave
        // the card untouched, and the card is returned as passed.
        if (i == 1) {
            if (GameBootstrap.debugMode) {
                card.setTile(GameBootstrap.coinCount - 3 + 5, RenderCanvas.screenHeight - Button3.DEFAULT_HEIGHT / 2 + 2, (TileGrid) null, card.label);
            } else {
                card.setTile(GameBootstrap.coinCount - 3, RenderCanvas.screenHeight - Button3.DEFAULT_HEIGHT / 2 + 2, (TileGrid) null, card.label);
            }
        } else if (i == 2) {
            if (GameBootstrap.debugMode) {
                card.setTile(RenderCanvas.screenWidth - GameBootstrap.coinCount + 3 - 5, RenderCanvas.screenHeight - Button3.DEFAULT_HEIGHT / 2 + 2, (TileGrid) null, card.label);
            } else {
                card.setTile(RenderCanvas.screenWidth - GameBootstrap.coinCount + 3, RenderCanvas.screenHeight - Button3.DEFAULT_HEIGHT / 2 + 2, (TileGrid) null, card.label);
            }
        } else if (i == 0) {
            card.setTile(RenderCanvas.halfWidth, RenderCanvas.screenHeight - Button3.DEFAULT_HEIGHT / 2 + 2, (TileGrid) null, card.label);
        }
        return card;
    }

    // Draws a tiled room: floor, top and bottom edges, left and right edges, then the four corners.
    public static void drawRoom(GraphicsPainter g, int scrollX, int scrollY, int w, int h) {
        // Everything is drawn relative to (scrollX, scrollY) and the translation is undone at the
        // end. width and height here are the positions of the right and bottom edge pieces, 30
        // less than w and h.
        g.translate(scrollX, scrollY);
        int width = w - 30;
        int height = h - 30;
        int j = 30;
        int index = 0;
        // Floor tiles fill the inside on a 30-pixel grid row by row, and the index carries on
        // across rows, cycling back to 0 at the end of floorTiles. For w = 150 each row has tiles
        // at 30, 60 and 90.
        while (j < height) {
            int i = 30;
            while (i < width) {
                g.drawSprite(floorTiles[index], i, j, 0);
                index++;
                if (index >= floorTiles.length) {
                    index = 0;
                }
                i += 30;
            }
            j += 30;
        }
        int i = 30;
        index = 0;
        // Top and bottom edges advance by the width of each rowStyleSetSix piece; bottomEdgeTiles
        // is read with the same index, so it needs at least as many entries.
        while (i < width) {
            g.drawSprite(bottomEdgeTiles[index], i, height, 0);
            g.drawSprite(rowStyleSetSix[index], i, 0, 0);
            i += Sprite.getImageWidth(rowStyleSetSix[index].image);
            index++;
            if (index >= rowStyleSetSix.length) {
                index = 0;
            }
        }
        j = 30;
        index = 0;
        // Sides advance by each left piece's height, with rightEdgeTiles read at the same index;
        // the corners come last so they cover the ends of the edges.
        while (j < height) {
            g.drawSprite(leftEdgeTiles[index], 0, j, 0);
            g.drawSprite(rightEdgeTiles[index], width, j, 0);
            j += Sprite.getImageHeight(leftEdgeTiles[index].image);
            index++;
            if (index >= leftEdgeTiles.length) {
                index = 0;
            }
        }
        g.drawSprite(cornerTiles[3], width, height, 0);
        g.drawSprite(cornerTiles[2], 0, height, 0);
        g.drawSprite(cornerTiles[1], width, 0, 0);
        g.drawSprite(cornerTiles[0], 0, 0, 0);
        g.translate(-scrollX, -scrollY);
    }

    // Draws a tiled frame with a patterned background, then an inner frame on top of it
    public static void drawTiledPanel(GraphicsPainter painter, int x, int y, int width, int height)
    {
        // Outer frame pieces are placed at 25-pixel steps from 25 up to width-25 and height-25,
        // corners last.
        painter.translate(x, y);
        int i = width - 25;
        int j = height - 25;
        for(int j1 = 25; j1 < i; j1 += 25)
        {
            painter.drawSprite(rowStyleSetEight[6], j1, j, 0);
            painter.drawSprite(rowStyleSetEight[1], j1, 0, 0);
        }

        for(int k1 = 25; k1 < j; k1 += 25)
        {
            painter.drawSprite(rowStyleSetEight[3], 0, k1, 0);
            painter.drawSprite(rowStyleSetEight[4], i, k1, 0);
        }

        painter.drawSprite(rowStyleSetEight[7], i, j, 0);
        painter.drawSprite(rowStyleSetEight[5], 0, j, 0);
        painter.drawSprite(rowStyleSetEight[2], i, 0, 0);
        painter.drawSprite(rowStyleSetEight[0], 0, 0, 0);
        // The background rectangle uses whatever colour the painter already holds, since none is
        // set here, and pattern piece 8 is tiled every 36 pixels over it from 20 to 20 short of
        // the far sides.
        int i2 = width - 20;
        int j2 = height - 20;
        painter.fillRect(20, 20, i2 - 20, j2 - 20);
        for(int k2 = 20; k2 < j2; k2 += 36)
        {
            for(int i3 = 20; i3 < i2; i3 += 36)
                painter.drawSprite(rowStyleSetEight[8], i3, k2, 0);

        }

        // The inner frame starts 25 pixels in and repeats its 40-pixel edge pieces from 65 up to
        // 65 short of the far sides, corners last.
        GameBootstrap.drawOverlay(painter);
        painter.translate(x, y);
        int l3 = (width - 25) - 40;
        int i3 = (height - 25) - 40;
        for(int j3 = 65; j3 < l3; j3 += 40)
        {
            painter.drawSprite(rowStyleSetEight[15], j3, i3, 0);
            painter.drawSprite(rowStyleSetEight[10], j3, 25, 0);
        }

        for(int k3 = 65; k3 < i3; k3 += 40)
        {
            painter.drawSprite(rowStyleSetEight[12], 25, k3, 0);
            painter.drawSprite(rowStyleSetEight[13], l3, k3, 0);
        }

        painter.drawSprite(rowStyleSetEight[16], l3, i3, 0);
        painter.drawSprite(rowStyleSetEight[14], 25, i3, 0);
        painter.drawSprite(rowStyleSetEight[11], l3, 25, 0);
        painter.drawSprite(rowStyleSetEight[9], 25, 25, 0);
        painter.translate(-x, -y);
    }

    // Draws a box with rounded corners: four corner sprites plus two overlapping filled bands
    public static void drawWindow(GraphicsPainter painter, int x, int y, int width, int height) {
        // The corners are one 10x10 region drawn with transforms 0, 2, 1 and 7; the fill colour is
        // the same value as paletteB[4].
        painter.drawRegion(accentStyleFive, 0, 0, 10, 10, 0, x, y, 0);
        painter.drawRegion(accentStyleFive, 0, 0, 10, 10, 2, (x + width) - 10, y, 0);
        painter.drawRegion(accentStyleFive, 0, 0, 10, 10, 1, x, (y + height) - 10, 0);
        painter.drawRegion(accentStyleFive, 0, 0, 10, 10, 7, (x + width) - 10, (y + height) - 10, 0);
        painter.setColor(-2573687);
        painter.fillRect(x + 10, y, width - 20, height);
        painter.fillRect(x, y + 10, width, height - 20);
    }

    // Map object markers (MapObject): armour icons (three frames per row), tag, rank and break icons.
    public static TileGrid iconBack, iconTag, iconRank, iconBreak;

    // Sheets the world scene draws: building marks (3 frames a row) and the chat-box status icons.
    public static TileGrid spriteSheet, iconSheet;

    // Small currency/stat icons (beri, ruby, ...), drawn with draw(frame, x, y, 0, 3, g).
    public static TileGrid icons;

    // Online/offline state icons of friend and crew rows, indexed by ChatEntry.phase.
    public static TileGrid phaseIcons;

    // Strips other screens draw with draw/drawFrame(frame, x, y, 0, 3, g): overhead marks of world
    // objects (renderer), monster status (statusIcons), the alternative item frame (iconAlt), the
    // lucky-wheel slot mark (marker), skill rows (iconStrip) and quest states (iconPainter).
    public static TileGrid renderer, statusIcons, iconAlt, marker, iconStrip, iconPainter;

    // Reward panels (MenuPanel2): the 16x16 end caps of the type 21 banner, and the type 20 grid
    // sprites, loaded on first use by MenuPanel2.loadIcons.
    public static Sprite bannerCap;
    public static Sprite[] buttonSprites;
}
