package unnamed;

public class PanelRenderer {
    public Button3 leftButton;
    public Button3 centerSprite;
    public Button3 rightButton;
    public Button3 rightSide;
    public Button3 bottomSprite;
    public Button3 cornerSprite;
    public static int cellWidth = 130;
    public static int cellHeight = 154;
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
    public static Sprite[] altImages;
    public static Sprite[] borderImages;
    public static Sprite[] panelSprites;
    public static Sprite[] sprites;
    public static Sprite[] borderParts;
    public static Sprite[] frameImagesB;
    private static Sprite[] frameImagesC;
    public static Sprite[] styleSetSeven;
    public static Sprite[] styleSetEight;
    public static Sprite[] styleSetNine;
    private static Sprite[] hiddenStyleSetTwo;
    public static Sprite[] lawImages;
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
    public static Sprite[] bottomEdgeTiles;
    public static Sprite[] cornerTiles;
    public static Sprite[] floorTiles;
    public static Sprite[] rightEdgeTiles;
    public static Sprite[] leftEdgeTiles;
    public static Sprite[] rowStyleSetSix;
    public static Sprite[] rowStyleSetSeven;
    public static Sprite[] rowStyleSetEight;
    public static Sprite accentStyleOne, accentStyleTwo, accentStyleThree;
    public static Sprite accentStyleFour, accentStyleFive;
    private static int[][] colorPairs = {{-479136, -2586584}, {-2582464, -4167672}, {-6058120, -8690870}, {-5271191, -9811158}, {-7967666, -9811158}, {-805042, -1933560}, {-10794443, -12045539}};
    private static int[][] colorQuintets = {{-10598349, -12306904, -7900837, -9346480, -330796}, {-7312567, -10203849, -3887989, -5466503, -330796}, {-6458293, -9744329, -3032423, -4545404, -330796}};
    private static int[] palette = {-2701394, -6517641, -9411756, -7832985, -11844807, -3625596};
    public static int[] paletteB = {-12052464, -477112, -6778760, -2043720, -2573687};
    private static byte phase;
    public static byte currentMode = 1;
    private static int[] lookupTable = {6, 3, 5, 1, 4, 0, 2};

    /**
     * Starts the frame on every call, but draws the soft buttons only while no active or backup
     * widget is set and the left queue is not ready.
     */
    public void render(GraphicsPainter c) {
        GameBootstrap.beginFrame(c);
        if (GameBootstrap.activeWidget == null && GameBootstrap.backupWidget == null && !GameBootstrap.leftQueue.ready) {
            drawButtons(c);
        }
    }

    /**
     * Same steps as render: frame first, then buttons only when nothing overlays them.
     */
    public void renderPanel(GraphicsPainter c) {
        GameBootstrap.beginFrame(c);
        if (GameBootstrap.activeWidget == null && GameBootstrap.backupWidget == null && !GameBootstrap.leftQueue.ready) {
            drawButtons(c);
        }
    }

    public final void drawButtons(GraphicsPainter c) {
        if (leftButton != null) {
            // A stored position counts only when both coordinates are positive; a zero or negative
            // one falls back to the default bottom-left anchor.
            if (leftButton.x > 0 && leftButton.y > 0) {
                leftButton.draw(c, leftButton.x, leftButton.y);
            } else {
                // Button centres sit half a button height above the bottom edge, plus 2 pixels.
                leftButton.draw(c, GameBootstrap.coinCount - 3, RenderCanvas.screenHeight - Button3.buttonHeight / 2 + 2);
            }
        }

        if (centerSprite != null) {
            // Mirrors the left anchor across the screen: coinCount - 3 from the left becomes the
            // same distance from the right.
            centerSprite.draw(c, RenderCanvas.screenWidth - GameBootstrap.coinCount + 3, RenderCanvas.screenHeight - Button3.buttonHeight / 2 + 2);
        }

        if (rightButton != null) {
            rightButton.draw(c, RenderCanvas.halfWidth, RenderCanvas.screenHeight - Button3.buttonHeight / 2 + 2);
        }
    }

    public final void drawFooter(GraphicsPainter c) {
        if (leftButton != null) {
            // Division binds tighter than the shift, so this is (coinCount / 3) * 2, truncated: 30
            // and 31 both give 20. These positions sit 3 pixels higher than in drawButtons.
            leftButton.drawAt(c, GameBootstrap.coinCount / 3 << 1, RenderCanvas.screenHeight - Button3.buttonHeight / 2 - 1);
        }

        if (centerSprite != null) {
            // Uses the same offset as the left button, measured from the right edge, to keep both
            // symmetric.
            centerSprite.drawAt(c, RenderCanvas.screenWidth - (GameBootstrap.coinCount / 3 << 1), RenderCanvas.screenHeight - Button3.buttonHeight / 2 - 1);
        }

        if (rightButton != null) {
            rightButton.drawAt(c, RenderCanvas.halfWidth, RenderCanvas.screenHeight - Button3.buttonHeight / 2 - 1);
        }
    }

    public void setup() {
    }

    public void onResize(int width, int height) {
    }

    public void layout(int width, int height) {
    }

    /**
     * Flags are checked in the order 5, 12, 13, and only the first set flag is handled. If flag 5
     * is set but rightButton is null, flags 12 and 13 are not looked at.
     */
    public void reset() {
        if (GameBootstrap.flags[5]) {
            if (rightButton != null) {
                // Each group is opened and closed with the same index before the matching button
                // is cleared.
                GameBootstrap.beginGroup(5);
                GameBootstrap.endGroup(5);
                rightButton.clear();
            }
        } else if (GameBootstrap.flags[12]) {
            if (leftButton != null) {
                GameBootstrap.beginGroup(12);
                GameBootstrap.endGroup(12);
                leftButton.clear();
            }
        } else if (GameBootstrap.flags[13] && centerSprite != null) {
            GameBootstrap.beginGroup(13);
            GameBootstrap.endGroup(13);
            centerSprite.clear();
        }
    }
}
