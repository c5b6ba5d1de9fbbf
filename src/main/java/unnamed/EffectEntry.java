package unnamed;

/**
 * An effect acting on a unit (Sprite3.effects); state 1 while it runs.
 */
public final class EffectEntry {

    public int state;
}
