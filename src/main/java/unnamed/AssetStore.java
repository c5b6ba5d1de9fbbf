package unnamed;

/**
 * A named object placed in the world (BattleScene.createAsset); it shows its name over its
 * position.
 */
public final class AssetStore extends Actor2 {

    public AssetStore(String name) {
        super();
        this.label2 = name;
    }

    public final void paint(GraphicsPainter graphics) {
        Fonts.shadowFont.drawString(graphics, label2, posX + 1, posY - halfHeight * 2 - 13, 2);
        Fonts.defaultFont.drawString(graphics, label2, posX, posY - halfHeight * 2 - 14, 2);
    }
}
