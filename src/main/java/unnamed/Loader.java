package unnamed;

/**
 * One row of the potential-points table (Monster.itemSlots, BetScreen): points put in, the bonus
 * on top and the stats it raises.
 */
public final class Loader {

    public String name = "";
    public int amount;
    public int bonus;
    public short[] details = new short[0];
}
