package unnamed;

/**
 * Whether a looked-up component is still attached and up to date.
 */
public final class ComponentLookup {

    public boolean detached;
    public boolean pendingUpdate;

    public static boolean isDetached(ComponentLookup c) {
        return c.detached;
    }

    public final boolean hasPendingUpdate() {
        return pendingUpdate;
    }
}
