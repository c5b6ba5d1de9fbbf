/*
 * Stores a type byte and three short dimensions, all set by the constructor, with dirty starting
 * false.
 */
package unnamed;

public final class EntityDef {

    private byte type;
    private short width;
    private short height;
    private short depth;
    private boolean dirty = false;

    public EntityDef(byte type, short width, short height, short depth) {
        this.type = type;
        this.width = width;
        this.height = height;
        this.depth = depth;
    }

}
