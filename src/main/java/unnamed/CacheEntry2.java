package unnamed;

/**
 * A character-part blob cached by CharDataLoader, with the time it was last used (seconds) and
 * how many reads found it still missing.
 */
public final class CacheEntry2 {

    public byte[] data;
    public long lastUsed;
    public int missCount;
}
