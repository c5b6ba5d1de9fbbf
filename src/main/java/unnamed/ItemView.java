/*
 * Fills inherited Monster fields from constructor arguments to represent an item and builds a
 * display name with a " +level" suffix. The menu methods return lists of buttons or entries,
 * chosen by a type code or by the flags value. draw paints the base Monster first and then the
 * stack overlay.
 */
package unnamed;

public final class ItemView extends Monster {

   public ItemView(byte dexNumber, String baseName, byte flags, byte tileId, int friendship, short xPos, byte direction) {
      this.dexNumber = (short)dexNumber;
      this.baseName = baseName;
      this.flags = flags;
      this.tileId = tileId;
      this.friendship = friendship;
      this.xPos = xPos;
      this.direction = direction;
      // level is not set here, so it keeps Monster's value; with baseName "Potion" and level 2 the
      // name becomes "Potion +2".
      if(this.level > 0) {
         this.displayName = (new StringBuffer(String.valueOf(baseName))).append(" +").append(this.level).toString();
      } else {
         this.displayName = baseName;
      }

      Monster monster = this;
      // flags indexes strengthenOptionNames; for example, flags 1 picks entry 1, while a negative
      // or too-large value falls back to materialLabel.
      if(this.flags >= 0 && monster.flags < GameStrings.strengthenOptionNames.length) {
         monster.imageKey = GameStrings.strengthenOptionNames[monster.flags];
      } else {
         monster.imageKey = GameStrings.materialLabel;
      }

   }

   public ItemView(byte dexNumber, String baseName, byte flags, byte tileId, short quantity, int friendship, short xPos, byte direction) {
      // Unlike the other constructor, this one sets kind, quantity and sortOrder but leaves
      // imageKey unset.
      this.kind = 7;
      this.dexNumber = (short)dexNumber;
      this.baseName = baseName;
      this.flags = flags;
      this.tileId = tileId;
      this.quantity = quantity;
      this.friendship = friendship;
      this.xPos = xPos;
      this.direction = direction;
      this.sortOrder = 1;
      if(this.level > 0) {
         this.displayName = (new StringBuffer(String.valueOf(baseName))).append(" +").append(this.level).toString();
      } else {
         this.displayName = baseName;
      }

   }

   public final ScaleTracker getImage() {
      return Archive.createScaleTracker(this.tileId, Archive.palette, (short)6500);
   }

   /**
    * Type 0 gives the use button, 1 the shortcut button, 2 the cut-into and sell-many buttons, and
    * 5 a gated sell button; any other type yields an empty list.
    */
   public final ItemList createItems(byte type) {
      ItemList list = new ItemList();
      if(type == 0) {
         list.add(GameBootstrap.firstButtons.useButton);
      } else if(type == 1) {
         list.add(GameBootstrap.firstButtons.shortcutButton);
      } else if(type == 2) {
         list.add(GameBootstrap.firstButtons.cutIntoButton);
         list.add(GameBootstrap.firstButtons.sellManyButton);
      } else if(type == 5) {
         // Entries 4 and 10 get the sell button directly; others need a match in Monster.bgA, and
         // a null bgA counts as no match.
         if(this.dexNumber != 4 && this.dexNumber != 10) {
            // other entries only get the button when listed
            boolean listed = false;
            if(Monster.bgA != null) {
               for(int i = 0; i < Monster.bgA.length; i++) {
                  if(this.dexNumber == Monster.bgA[i]) {
                     listed = true;
                     break;
                  }
               }
            }
            if(!listed) {
               return list;
            }
         }
         list.add(GameBootstrap.thirdButtons.sellButton5);
      }

      return list;
   }

   public final ItemList noneB() {
      // Null unless canUse holds or flags is 3 or 7; a null ActionPanel2.instance gives an empty
      // list instead.
      if(!this.canUse() && this.flags != 3 && this.flags != 7) {
         return null;
      }
      ItemList list = new ItemList();
      if(ActionPanel2.instance != null) {
         list.add(ActionPanel2.instance.listener);
      }
      return list;
   }

   /**
    * The type argument is ignored; the list always holds just Tower.healthBar.
    */
   public final ItemList createHealthBar(byte type) {
      ItemList list = new ItemList();
      list.add(Tower.healthBar);
      return list;
   }

   public final ItemList noneA() {
      ItemList list = new ItemList();
      list.add(ItemTable.defaultEntry);
      list.add(ItemTable.fallbackEntry);
      return list;
   }

   public final void draw(GraphicsPainter painter, int x, int y, int anchor) {
      // The base drawing runs first so the stack drawn next lands on top at the same coordinates.
      super.draw(painter, x, y, anchor);
      this.drawStack(painter, x, y);
   }

   public final boolean canUse() {
      return this.flags == 2 || this.flags == 4;
   }
}
