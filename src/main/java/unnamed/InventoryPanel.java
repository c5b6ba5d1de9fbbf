/*
 * A 180 by 180 window panel with exactly two buttons and a custom row painter. Button id 0 sends
 * mode 1 to the shared PacketWriter, and id 1 sends mode 2 and plays a sound. Each row shows an
 * icon with an optional phase overlay, the entry name with its target id, and a level line.
 */
package unnamed;

public final class InventoryPanel extends WindowPanel {

    public InventoryPanel(ItemList characterList, String s) {
        super((byte)-4, characterList, s, 180, 180);
        // This drops any buttons the superclass added, so only the two below are laid out.
        // useAltStyle must be set before construction to change the first label.
        buttons.clear();
        if(useAltStyle) {
            firstButton.label = GameStrings.startLabel;
        }
        centerSprite = null;
        buttons.add(firstButton);
        buttons.add(secondButton);
        layout(0, buttons);
    }

    public final void onAction(int i, int j) {
        switch(i) {
        default:
            break;

        case 0: // '\0'
            PacketWriter.getInstance().sendMode((byte)1);
            return;

        // Ids other than 0 and 1 fall through to the superclass handler.
        case 1: // '\001'
            PacketWriter.getInstance().sendMode((byte)2);
            Sounds.player.play();
            return;
        }
        super.onAction(i, j);
    }

    public final void drawItem(GraphicsPainter graphics, ChatEntry character, int i, int j, int k, int l) {
        String s = character.name;
        // For name "Ann" and targetId 4, the label is "Ann - 4". A negative id leaves only the
        // name.
        if(character.targetId >= 0) {
            s = (new StringBuffer()).append(s).append(" - ").append(character.targetId).toString();
        }
        graphics.drawSprite(PanelRenderer.styleSixteen, i + 8, j + 6, 3);
        // Phase 1 draws frame 2 and phase 2 draws frame 1. Any other phase shows only the base
        // sprite.
        if(character.phase == 1) {
            PanelRenderer.phaseIcons.draw(2, i + 8, j + 6, 0, 3, graphics);
        }
        if(character.phase == 2) {
            PanelRenderer.phaseIcons.draw(1, i + 8, j + 6, 0, 3, graphics);
        }
        PanelRenderer.drawLabel(graphics, s, i + 20, j);
        Fonts.boldFont.draw(graphics, GameStrings.levelLabel + " " + character.level, i + padding, j + 17, 0);
    }

    private Button3 firstButton = new Button3(GameStrings.readyLabel, 0, this);
    private Button3 secondButton = new Button3(GameStrings.leaveLabel, 1, this);
    public static ItemList sharedStyle = new ItemList((byte)0);
    public static boolean useAltStyle = false;
    public static InventoryPanel instance;

}
