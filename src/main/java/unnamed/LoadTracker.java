package unnamed;

/**
 * Counts the numbered images still awaited from the server, so the world can wait for them.
 */
public final class LoadTracker {

    public static LoadTracker tracker = new LoadTracker();

    public final int count() {
        return Archive.pendingCount();
    }
}
