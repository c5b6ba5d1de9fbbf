package unnamed;

/**
 * An object seen in the world, waiting in BattleScene.downBuffer to be spawned or moved: type 0
 * player, 1 monster, 2 NPC. ready marks it as already handled.
 */
public final class PendingEntry {

    public short id;
    public byte type;
    public int x;
    public int y;
    public boolean ready;
    // a player's HP, max HP and level (OBJECT), which its figure takes when it is spawned
    public int hp, maxHp, level;
    // a player's crew (OBJECT), null when none
    public ItemDefinition crew;

    public PendingEntry(short id, byte type, int x, int y) {
        this.id = id;
        this.type = type;
        this.x = x;
        this.y = y;
    }
}
