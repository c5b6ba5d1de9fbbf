/*
 * Holds one grid slot carrying either a monster or an item, never both: each setter clears the
 * other field, and getKind reports 0 or 1 for them, or -1 when empty.
 */
package unnamed;

public final class CellSlot {
   public Monster cell;
   public Cell item;

   public final void setCell(Monster monster) {
      this.cell = monster;
      this.item = null;
   }

   public final void setItem(Cell newItem, short slot) {
      this.item = newItem;
      this.item.slot = slot;
      this.cell = null;
      ItemDef itemDef;
      ItemDef baseDef = itemDef = ItemDef.forId(newItem.itemId);
      if(itemDef.kind2 == 2) {
         // Items whose definition has kind2 equal to 2 get attribute 1 set to 46 before nature is
         // copied from the definition.
         this.item.setAttribute((byte)1, (short)46, (short)0);
      }

      newItem.nature = baseDef.nature;
   }

   public final byte getKind() {
      if(this.cell != null) {
        return 0;
      }
      if(this.item != null) {
        return 1;
      }
      return -1;
   }

   public static void replaceCell(Monster monster) {
      for(int i = 0; i < AlertDispatcher.cellGrid.length; ++i) {
         for(int j = 0; j < AlertDispatcher.cellGrid[i].length; ++j) {

            // Every grid entry must be non-null; any monster matching both kind and dexNumber is
            // replaced by the passed instance.
            if(AlertDispatcher.cellGrid[i][j].cell != null
               && AlertDispatcher.cellGrid[i][j].cell.kind == monster.kind
               && AlertDispatcher.cellGrid[i][j].cell.dexNumber == monster.dexNumber) {
               AlertDispatcher.cellGrid[i][j].cell = monster;
            }
         }
      }

   }
}
