package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

// Job 20, the bag's stats tab (BetScreen) against the in-process stand-in: the hero's stats come on
// entering the world; a row's "+2" choice moves two free points into the row.
public class StatsTabTest extends WorldSetup {

    private static int attribute(int id) {
        for (int i = 0; i < BattleScene.defaultSlot.attributes.size(); i++) {
            Attribute a = (Attribute) BattleScene.defaultSlot.attributes.get(i);
            if (a.id == id) {
                return a.value;
            }
        }
        return -1;
    }

    @Test
    public void addingPointsMovesThemIntoTheRow() throws Exception {
        assertTrue(pump(() -> AlertDispatcher.itemSlots.length == 5 && AlertDispatcher.itemSlots[0] != null));
        assertEquals(10, AlertDispatcher.speedA);
        assertEquals(4, BattleScene.defaultSlot.attributes.size());
        assertEquals(5, attribute(1)); // defense
        assertEquals(0, AlertDispatcher.itemSlots[1].amount);
        assertEquals(1, AlertDispatcher.itemSlots[1].details[0]);

        // tapping the defense row offers +1, +2, +10; "+2" sends op 79
        BetScreen tab = new BetScreen(GameStrings.infoTitle);
        tab.selection = 1;
        tab.onAction(0, 0);
        ItemList choices = ((ActionScreen) GameBootstrap.activeWidget).items;
        assertEquals("+2", ((Button3) choices.get(1)).label);
        ((Button3) choices.get(1)).press();
        assertTrue(pump(() -> AlertDispatcher.speedA == 8));
        assertEquals(2, AlertDispatcher.itemSlots[1].amount);
        assertEquals(9, attribute(1));
    }
}
