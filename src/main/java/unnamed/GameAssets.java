/*
 * Fills the static image fields of the interface classes at boot and makes sure the text styles
 * exist. initAssets only selects style and size 0, so the text styles are in place before anything
 * draws. loadAssets first lets PanelRenderer load its own images, then assigns each shared field
 * through three helpers: image gives one sprite, images gives a numbered array of them, and strip
 * wraps one sprite in a TileGrid. Every field set here is static, so each panel, HUD and turret
 * reads the same objects, and a field keeps its earlier value until loadAssets has run.
 */
package unnamed;

/**
 * Fonts and shared interface images, set up once at boot before the screens are built.
 * <p>
 * The tree names no file for these shared images, so each gets Sprite's blank stand-in (the name
 * only says which image it stands for); the strips are cut in 16x16 cells.
 */
public final class GameAssets {

    public static void initAssets() {
        // The text styles are created with the Fonts class; touching it here builds them now.
        PanelRenderer.selectFontStyle(0);
        // Index 0 is used in both selectors only to reach the font styles; no images are loaded
        // here, so this can run before loadAssets.
        PanelRenderer.selectFontSize(0);
    }

    /**
     * PanelRenderer.loadImages goes first, so for any PanelRenderer field it also sets, the
     * assignment below is the value that stays. None of the helpers reads a field set in this
     * method, so the order of the lines after it does not change the result.
     */
    public static void loadAssets() {
        PanelRenderer.loadImages();
        Sprite3.globalStore = image("globalStore");
        Sprite3.shadowSprite = image("shadowSprite");
        Monster.display = image("display");
        // images appends the index straight to the name with no separator, so these two are named
        // "sprites50" and "sprites51".
        ChunkBuffer.sprites5 = images("sprites5", 2);
        // This is a strip, not a single image, so callers pick an icon by its cell in the TileGrid
        // instead of drawing the whole sprite.
        ActionScreen.iconSprite = strip("iconSprite");
        HudRenderer.downArrowSprite = image("downArrowSprite");
        HudRenderer.backgroundSprite = image("backgroundSprite");
        HudRenderer.frameSprite = image("frameSprite");
        HudRenderer.altSprite = image("altSprite");
        HudRenderer.angleBarSprite = image("angleBarSprite");
        HudRenderer.backgroundSprite2 = image("backgroundSprite2");
        HudRenderer.frameSprite2 = image("frameSprite2");
        PanelRenderer.styleOne = image("styleOne");
        PanelRenderer.styleTwo = image("styleTwo");
        PanelRenderer.styleThree = image("styleThree");
        PanelRenderer.styleFour = image("styleFour");
        PanelRenderer.styleSix = image("styleSix");
        PanelRenderer.styleSeven = image("styleSeven");
        PanelRenderer.styleEight = image("styleEight");
        PanelRenderer.styleEleven = image("styleEleven");
        PanelRenderer.styleThirteen = image("styleThirteen");
        PanelRenderer.styleFourteen = image("styleFourteen");
        PanelRenderer.styleFifteen = image("styleFifteen");
        PanelRenderer.styleSixteen = image("styleSixteen");
        PanelRenderer.styleEighteen = image("styleEighteen");
        PanelRenderer.styleNineteen = image("styleNineteen");
        PanelRenderer.styleTwenty = image("styleTwenty");
        PanelRenderer.styleTwentyTwo = image("styleTwentyTwo");
        PanelRenderer.panelImage = image("panelImage");
        PanelRenderer.styleTwentyFour = image("styleTwentyFour");
        PanelRenderer.styleTwentyFive = image("styleTwentyFive");
        PanelRenderer.styleTwentySix = image("styleTwentySix");
        PanelRenderer.styleTwentySeven = image("styleTwentySeven");
        PanelRenderer.styleTwentyEight = image("styleTwentyEight");
        PanelRenderer.styleTwentyNine = image("styleTwentyNine");
        PanelRenderer.styleThirty = image("styleThirty");
        PanelRenderer.styleThirtyOne = image("styleThirtyOne");
        PanelRenderer.styleThirtyFour = image("styleThirtyFour");
        PanelRenderer.styleThirtyFive = image("styleThirtyFive");
        PanelRenderer.styleThirtyEight = image("styleThirtyEight");
        PanelRenderer.styleThirtyNine = image("styleThirtyNine");
        PanelRenderer.styleForty = image("styleForty");
        PanelRenderer.footerSprite = image("footerSprite");
        PanelRenderer.styleFortyTwo = image("styleFortyTwo");
        PanelRenderer.styleFortyThree = image("styleFortyThree");
        PanelRenderer.styleFortyFour = image("styleFortyFour");
        PanelRenderer.styleFortyFive = image("styleFortyFive");
        PanelRenderer.styleFortySix = image("styleFortySix");
        // Each of these arrays has 32 entries, indices 0 to 31, named altImages0 through
        // altImages31 and so on. A renderer that indexes one of them with 32 or more gets an
        // ArrayIndexOutOfBoundsException, so the count passed here bounds what callers may use.
        PanelRenderer.altImages = images("altImages", 32);
        PanelRenderer.borderImages = images("borderImages", 32);
        PanelRenderer.panelSprites = images("panelSprites", 32);
        PanelRenderer.borderParts = images("borderParts", 32);
        PanelRenderer.styleSetSeven = images("styleSetSeven", 32);
        PanelRenderer.styleSetEight = images("styleSetEight", 32);
        PanelRenderer.styleSetNine = images("styleSetNine", 32);
        PanelRenderer.iconOne = strip("iconOne");
        PanelRenderer.iconTwo = strip("iconTwo");
        PanelRenderer.iconThree = strip("iconThree");
        PanelRenderer.iconFour = strip("iconFour");
        PanelRenderer.iconFive = strip("iconFive");
        PanelRenderer.iconSix = strip("iconSix");
        PanelRenderer.iconSeven = strip("iconSeven");
        PanelRenderer.iconNine = strip("iconNine");
        PanelRenderer.iconTen = strip("iconTen");
        PanelRenderer.iconEleven = strip("iconEleven");
        PanelRenderer.iconTwelve = strip("iconTwelve");
        PanelRenderer.iconThirteen = strip("iconThirteen");
        PanelRenderer.iconFourteen = strip("iconFourteen");
        PanelRenderer.iconFifteen = strip("iconFifteen");
        PanelRenderer.iconSixteen = strip("iconSixteen");
        PanelRenderer.iconSeventeen = strip("iconSeventeen");
        PanelRenderer.iconEighteen = strip("iconEighteen");
        PanelRenderer.iconNineteen = strip("iconNineteen");
        PanelRenderer.iconTwenty = strip("iconTwenty");
        PanelRenderer.iconTwentyOne = strip("iconTwentyOne");
        PanelRenderer.iconTwentyTwo = strip("iconTwentyTwo");
        PanelRenderer.iconTwentyThree = strip("iconTwentyThree");
        PanelRenderer.iconTwentyFour = strip("iconTwentyFour");
        PanelRenderer.iconTwentyFive = strip("iconTwentyFive");
        PanelRenderer.iconTwentySix = strip("iconTwentySix");
        PanelRenderer.iconTwentySeven = strip("iconTwentySeven");
        PanelRenderer.iconTwentyEight = strip("iconTwentyEight");
        PanelRenderer.iconTwentyNine = strip("iconTwentyNine");
        PanelRenderer.iconThirtyOne = strip("iconThirtyOne");
        PanelRenderer.iconThirtyTwo = strip("iconThirtyTwo");
        PanelRenderer.iconThirtyFour = strip("iconThirtyFour");
        PanelRenderer.iconThirtySix = strip("iconThirtySix");
        PanelRenderer.iconThirtySeven = strip("iconThirtySeven");
        PanelRenderer.iconThirtyNine = strip("iconThirtyNine");
        PanelRenderer.iconForty = strip("iconForty");
        PanelRenderer.iconFortyOne = strip("iconFortyOne");
        PanelRenderer.iconFortyTwo = strip("iconFortyTwo");
        PanelRenderer.iconFortyThree = strip("iconFortyThree");
        PanelRenderer.iconFortyFour = strip("iconFortyFour");
        PanelRenderer.iconFortyFive = strip("iconFortyFive");
        PanelRenderer.iconFortySix = strip("iconFortySix");
        PanelRenderer.iconFortySeven = strip("iconFortySeven");
        PanelRenderer.iconFortyEight = strip("iconFortyEight");
        PanelRenderer.iconFortyNine = strip("iconFortyNine");
        PanelRenderer.iconFifty = strip("iconFifty");
        PanelRenderer.iconFiftyOne = strip("iconFiftyOne");
        PanelRenderer.iconFiftyTwo = strip("iconFiftyTwo");
        PanelRenderer.iconFiftyThree = strip("iconFiftyThree");
        PanelRenderer.iconFiftyFour = strip("iconFiftyFour");
        // The cursor, the indicator and the indicator's shadow are strips as well, so each of
        // their frames is one cell of a TileGrid.
        PanelRenderer.selectionCursor = strip("selectionCursor");
        PanelRenderer.indicatorSprite = strip("indicatorSprite");
        PanelRenderer.indicatorShadow = strip("indicatorShadow");
        // The edge, corner and floor tile sets are 32-entry arrays like the ones above, indexed 0
        // to 31.
        PanelRenderer.bottomEdgeTiles = images("bottomEdgeTiles", 32);
        PanelRenderer.cornerTiles = images("cornerTiles", 32);
        PanelRenderer.floorTiles = images("floorTiles", 32);
        PanelRenderer.rightEdgeTiles = images("rightEdgeTiles", 32);
        PanelRenderer.leftEdgeTiles = images("leftEdgeTiles", 32);
        PanelRenderer.rowStyleSetSix = images("rowStyleSetSix", 32);
        PanelRenderer.rowStyleSetSeven = images("rowStyleSetSeven", 32);
        PanelRenderer.rowStyleSetEight = images("rowStyleSetEight", 32);
        PanelRenderer.accentStyleOne = image("accentStyleOne");
        PanelRenderer.accentStyleTwo = image("accentStyleTwo");
        PanelRenderer.accentStyleThree = image("accentStyleThree");
        PanelRenderer.accentStyleFour = image("accentStyleFour");
        PanelRenderer.accentStyleFive = image("accentStyleFive");
        PanelRenderer.bannerCap = image("bannerCap");
        PanelRenderer.iconBack = strip("iconBack");
        PanelRenderer.iconTag = strip("iconTag");
        PanelRenderer.iconRank = strip("iconRank");
        PanelRenderer.iconBreak = strip("iconBreak");
        PanelRenderer.spriteSheet = strip("spriteSheet");
        PanelRenderer.iconSheet = strip("iconSheet");
        PanelRenderer.icons = strip("icons");
        PanelRenderer.phaseIcons = strip("phaseIcons");
        PanelRenderer.statusIcons = strip("statusIcons");
        PanelRenderer.iconAlt = strip("iconAlt");
        PanelRenderer.marker = strip("marker");
        PanelRenderer.iconStrip = strip("iconStrip");
        PanelRenderer.iconPainter = strip("iconPainter");
        PanelRenderer.renderer = strip("renderer");
        // ChatPanel2 gets only two icons, iconSprites0 and iconSprites1.
        ChatPanel2.iconSprites = images("iconSprites", 2);
        PageListPanel.iconImage = image("iconImage");
        PageListPanel.textRenderer = strip("textRenderer");
        ScrollableMenu.tabIcons = strip("tabIcons");
        // The turret's parts are four single images followed by four strips, whose frames are
        // picked by cell.
        Turret.baseImage = image("baseImage");
        Turret.barrelImage = image("barrelImage");
        Turret.damageImage = image("damageImage");
        Turret.shieldImage = image("shieldImage");
        Turret.partRenderer = strip("partRenderer");
        Turret.smallSprites = strip("smallSprites");
        Turret.bulletSprites = strip("bulletSprites");
        Turret.alternateSprites = strip("alternateSprites");
    }

    /**
     * The cast fixes which Sprite.load overload the null argument goes to. Every single-image
     * field, and every element of the numbered arrays, comes from this one call.
     */
    private static Sprite image(String name) {
        return Sprite.load((byte[]) null);
    }

    /**
     * Builds count sprites in index order, element i being image(name + i). A count of 0 gives an
     * empty array and makes no image calls; for example, images("iconSprites", 2) yields the
     * sprites for iconSprites0 and iconSprites1.
     */
    private static Sprite[] images(String name, int count) {
        Sprite[] sprites = new Sprite[count];
        for (int i = 0; i < count; i++) {
            sprites[i] = image(name + i);
        }
        return sprites;
    }

    /**
     * Both cell sizes are 16, and every strip above goes through here. A strip with another cell
     * size needs its own call, because changing these numbers would alter all of the strips.
     */
    private static TileGrid strip(String name) {
        return new TileGrid(image(name), 16, 16);
    }
}
