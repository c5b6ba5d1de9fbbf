/*
 * A 200 by 180 list panel of ChatEntry rows. Action code 14, which comes from its update button,
 * writes an empty packet and sets centered; other codes go to the parent panel. Selecting a row
 * opens an action screen with up and close buttons. onShow builds a menu whose contents depend on
 * whether the pointer is enabled. drawItem paints each row's phase icon, label, short name and
 * colour swatch.
 */
package unnamed;

public final class EntryView extends WindowPanel
{

    public EntryView(byte mode, ItemList items, String title)
    {
        super(mode, items, title, 200, 180);
    }

    public final void onAction(int code, int value)
    {
        switch(code)
        {
        // Code 14 is the code the listener button is built with below.
        case 14: // '\016'
            PacketWriter.getInstance().writeEmpty();
            centered = true;
            break;

        default:
        {
            super.onAction( code, value );
            break;
        }
        }
    }

    public final void onSelect()
    {
        // Returns early on an empty list, so get is never called with selectedIndex when there are
        // no rows.
        if(items.size() == 0) {
            return;
        }

        selectedItem = (ChatEntry) items.get(selectedIndex);
        // An entry whose id equals BattleScene.defaultSlot.kind opens no action screen at all.
        if(selectedItem != null && selectedItem.id != BattleScene.defaultSlot.kind)
        {
            ItemList c = new ItemList();
            c.add(upButton);
            c.add(closeButton);

            if(c.size() > 0) {
                GameBootstrap.openActionScreen(selectedItem.name, c, false);
            }
        }
    }

    public final void onShow() {
        ItemList c = new ItemList();
        String menuText = GameStrings.menuLabel;
        // With no rows the title stays menuLabel and only the listener button, plus close when the
        // pointer is off, is offered.
        if(items.size() > 0)
        {
            selectedItem = (ChatEntry) items.get(selectedIndex);
            // With the pointer enabled the menu keeps only the listener button and the generic
            // menuLabel title.
            if(selectedItem != null && !GameBootstrap.pointerEnabled)
            {
                c.add(upButton);
                menuText = selectedItem.name;
            }
        }

        c.add(listener);

        if(!GameBootstrap.pointerEnabled) {
            c.add(closeButton);
        }

        GameBootstrap.openActionScreen(menuText, c, false);
    }

    public final void drawItem(GraphicsPainter renderer, ChatEntry entry, int x, int y, int w, int h)
    {
        if(entry == null) {
            return;
        }

        String label = entry.name;
        // A negative targetId shows the name alone; for example, name "Ana" with targetId 5
        // becomes "Ana - " + levelLabel + " 5".
        if(entry.targetId >= 0) {
            label = (new StringBuffer()).append(label).append(" - ").append(GameStrings.levelLabel).append(" ").append(entry.targetId).toString();
        }

        // The icon sits at x+25, the label at x+30, the short name one lineHeight lower, and the
        // swatch at x+10, half of extra plus 32 below y.
        PanelRenderer.phaseIcons.draw(entry.phase, x + 25, y + 5, 0, 3, renderer);
        Fonts.defaultFont.drawText(renderer, label, x + 30, y, 0);
        Fonts.hintFont.drawText(renderer, entry.shortName, x + 25, y + GameBootstrap.lineHeight, 0);
        Sprite3.drawSwatch(renderer, entry.red, entry.green, entry.blue, x + 10, y + extra / 2 + 32, 0);
    }

    private Button3 listener;
    public static EntryView instance;

{
    // Instance initializer: it runs after the superclass constructor returns and builds the update
    // button, which reports code 14 to this panel.
    listener = new Button3(GameStrings.updateLabel, 14, this);
}
}
