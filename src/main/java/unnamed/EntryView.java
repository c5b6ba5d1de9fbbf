package unnamed;

/**
 * Panel of ChatEntry rows in a 200 by 180 WindowPanel.
 */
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
        // Code 14 is the one bound to the listener button in the initializer below.
        case 14: // '\016'
            GameBootstrap.game.world.refreshEntries();
            centered = true;
            break;

        default:
        {
            super.onAction( code, value );
            break;
        }
        }
    }

    public final void updateSelection()
    {
        if(entries.size() == 0) {
            return;
        }

        selectedItem = (ChatEntry) entries.get(selectedIndex);
        // No menu is offered for the entry whose id matches the default slot.
        if(selectedItem != null && selectedItem.id != BattleScene.defaultSlot.id)
        {
            ItemList c = new ItemList();
            c.add(upButton);
            c.add(closeButton);

            if(c.size() > 0) {
                GameBootstrap.menuManager.addMenu(c, 2, selectedItem.name);
            }
        }
    }

    public final void rebuildMenu() {
        ItemList c = new ItemList();
        String menuText = GameStrings.menuLabel;
        if(entries.size() > 0)
        {
            selectedItem = (ChatEntry) entries.get(selectedIndex);
            // With the keyboard enabled the menu keeps only the listener button and the generic
            // menuLabel title.
            if(selectedItem != null && !GameBootstrap.keyboardEnabled)
            {
                c.add(upButton);
                menuText = selectedItem.name;
            }
        }

        c.add(listener);

        if(!GameBootstrap.keyboardEnabled) {
            c.add(closeButton);
        }

        GameBootstrap.menuManager.addMenu(c, 2, menuText);
    }

    public final void drawEntry(GraphicsPainter renderer, ChatEntry entry, int x, int y, int w, int h)
    {
        if(entry == null) {
            return;
        }

        String label = entry.name;
        // A negative targetId shows the bare name; 3 gives "name - " + levelLabel + " 3".
        if(entry.targetId >= 0) {
            label = (new StringBuffer()).append(label).append(" - ").append(GameStrings.levelLabel).append(" ").append(entry.targetId).toString();
        }

        PanelRenderer.renderer.drawIcon(entry.phase, x + 25, y + 5, 0, 3, renderer);
        Fonts.defaultFont.drawText(renderer, label, x + 30, y, 0);
        Fonts.hintFont.drawText(renderer, entry.shortName, x + 25, y + GameBootstrap.lineHeight, 0);
        ColorSwatch.draw(renderer, entry.red, entry.green, entry.blue, x + 10, y + extra / 2 + 32, 0);
    }

    private Button3 listener;
    public static EntryView instance;

{
    // This initializer runs only after the WindowPanel constructor returns, so listener is null
    // during that constructor.
    listener = new Button3(GameStrings.updateLabel, 14, this);
}
}
