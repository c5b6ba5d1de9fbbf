/*
 * Holds one item's definition: text fields, numeric stats, ids, three stat lists and a
 * requirements array, all public and set directly by callers. The three-argument constructor
 * widens the byte stack limit to int, and the title constructor allocates a fresh requirements
 * array.
 */
package unnamed;

public final class ItemDefinition {

   public String title;
   public String description;
   public String category;
   public int price;
   public int weight;
   public int damage;
   public int armor;
   public int level;
   public int rarity;
   public int stackLimit;
   public int durability = 0;
   public int maxDurability = 20;
   public int modelId;
   public int iconId;
   public int soundId;
   public short itemId;
   /**
    * Stays -1 unless the three-argument constructor supplies a value.
    */
   public short linkedId = -1;
   public byte slot = 0;
   public byte flags = 0;
   public byte tier = 0;
   public ItemList primaryStats = new ItemList((byte)0);
   public ItemList secondaryStats = new ItemList((byte)0);
   public ItemList bonusStats = new ItemList((byte)0);
   /**
    * Five entries, all zero until a caller fills them.
    */
   public short[] requirements = new short[5];


   public ItemDefinition() {}

   public ItemDefinition(short itemId, short linkedId, byte stackLimit) {
      this.itemId = itemId;
      this.linkedId = linkedId;
      this.stackLimit = stackLimit;
   }

   public ItemDefinition(short itemId, String title) {
      this.itemId = itemId;
      this.title = title;
      this.requirements = new short[5];
   }

   /**
    * True only when AlertDispatcher.modeB is 0, 1 or 2; any other value, negatives included, gives
    * false.
    */
   public static boolean isValidMode() {
      return AlertDispatcher.modeB == 0 || AlertDispatcher.modeB == 1 || AlertDispatcher.modeB == 2;
   }

}
