package unnamed;

/**
 * Something a unit has going on; states 1 and 5 mean it is still running.
 */
public class BaseEntry {

    public int state;
}
