package unnamed;

public class PanelRenderer {
    public static Sprite[] altImages;
    private static Sprite[] hiddenStyleSetTwo;
    public static Sprite[] lawImages;
    public static byte currentMode = 1;

    /**
     * Both sets hold 8 sprites because drawPanel indexes 0 to 7.
     */
    public static void loadImages() {
        hiddenStyleSetTwo = new Sprite[8];
        for (int i = 0; i < hiddenStyleSetTwo.length; i++) {
            hiddenStyleSetTwo[i] = Sprite.loadSprite("/interface/papern" + i + ".png");
        }
        lawImages = new Sprite[8];
        for (int i = 0; i < lawImages.length; i++) {
            lawImages[i] = Sprite.loadSprite("/interface/law" + i + ".png");
        }
    }

    /**
     * Layers outside 0 to 7 fall back to the case-0 font.
     */
    public static Fonts selectFontStyle(int layer) {
        switch (layer) {
            case 0 -> {
                return Fonts.field2844;
            }
            case 1 -> {
                return Fonts.field2849;
            }
            case 2 -> {
                return Fonts.field2850;
            }
            case 3 -> {
                return Fonts.field2846;
            }
            case 4 -> {
                return Fonts.field2848;
            }
            case 5 -> {
                return Fonts.field2845;
            }
            case 6 -> {
                return Fonts.field2847;
            }
            case 7 -> {
                return Fonts.field2843;
            }
        }
        return Fonts.field2844;
    }

    /**
     * Layers outside 0 to 8 fall back to the case-0 font.
     */
    public static Fonts selectFontSize(int layer) {
        switch (layer) {
            case 0 -> {
                return Fonts.field2839;
            }
            case 1 -> {
                return Fonts.field2840;
            }
            case 2 -> {
                return Fonts.field2838;
            }
            case 3 -> {
                return Fonts.field2834;
            }
            case 4 -> {
                return Fonts.field2835;
            }
            case 5 -> {
                return Fonts.field2837;
            }
            case 6 -> {
                return Fonts.field2841;
            }
            case 7 -> {
                return Fonts.field2836;
            }
            case 8 -> {
                return Fonts.field2842;
            }
        }
        return Fonts.field2839;
    }

    public void drawPaper(GraphicsPainter g, int x, int y, int width, int height) {
        g.setColour(0xFFFFF666);
        g.fillRect(x, y, width, height);
    }

    public static void drawPanel(GraphicsPainter gfx, int x, int y, int width, int height, int style) {
        int i = 15;

        // With GameBootstrap.enabled, a plain part inset 4 pixels per side replaces the sprite
        // frame.
        if (GameBootstrap.enabled) {
            drawPanelPart(gfx, x + 4, y + 4, width - 8, height - 8, (byte) 1, 3);
            return;
        }
        Sprite[] images = null;
        int backColour = 0xFFF8E8C0;

        // Only the currentMode style uses the lazily loaded set and blue background; other styles
        // use altImages.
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

        // The height is forced odd, so an even height grows by one pixel; the frame below is laid
        // out from this adjusted value.
        if (height % 2 == 0) {
            height++;
        }

        gfx.setColour(backColour);
        gfx.fillRect(x, y + 5, width, height - 10);

        // Half-width minus half a tile; clamped so narrow panels still draw the centre tile once.
        int amt = width / 2 - 15;
        if (amt < 0) {
            amt = 0;
        }
        // Tiles are 30 pixels wide and drawn outward from the centre; xInc 0 draws only the centre
        // one.
        for (int xInc = 0; xInc <= amt; xInc += 30) {
            gfx.drawSprite(images[5], x + width / 2 + xInc - 15, y + 3, 0);
            gfx.drawSprite(images[6], x + width / 2 + xInc - 15, y + height - 1 - 8, 0);

            if (xInc != 0) {
                gfx.drawSprite(images[5], x + width / 2 - xInc - 15, y + 3, 0);
                gfx.drawSprite(images[6], x + width / 2 - xInc - 15, y + height - 1 - 8, 0);
            }
            // Ends as the offset from the centre to the outer edge of the last full tile, which
            // the remainder strips start from.
            i = xInc + 15;
        }

        // Remainder strip: width 100 gives 35 % 30 = 5, so 5-pixel slices fill x..x+5 and
        // x+95..x+100 beside the full tiles.
        int w2 = (width / 2 - 15) % 30;
        if (w2 != 0 && w2 > 0) {
            gfx.drawSpriteRegion(images[5], 0, 0, w2, 8, 0, x + width / 2 + i, y + 3, 0);
            gfx.drawSpriteRegion(images[6], 0, 0, w2, 8, 0, x + width / 2 + i, y + height - 1 - 8, 0);
            gfx.drawSpriteRegion(images[5], 0, 0, w2, 8, 0, x + width / 2 - i - w2, y + 3, 0);
            gfx.drawSpriteRegion(images[6], 0, 0, w2, 8, 0, x + width / 2 - i - w2, y + height - 1 - 8, 0);
        }
        int j2;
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

}
