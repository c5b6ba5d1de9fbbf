package unnamed;

/**
 * A monster without its own movement frames (Definition.hasFrames != 1): an Entity whose looks
 * come from the definition found by pageNumber once it is loaded.
 */
public final class WanderingActor extends Entity {

    public WanderingActor(short kind, int x, int y, Definition def) {
        super(kind, x, y);
        startMillis = GameBootstrap.lastTickTime;
        pageNumber = def.key;
        posX = x;
        posY = y;
    }
}
