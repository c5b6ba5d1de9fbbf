package unnamed;

/**
 * Waits 20 seconds; if the connection is still in a connecting state by then,
 * closes it, clears the connection flags and notifies the connection handler.
 */
final class DelayedResetTask implements Runnable {

    private ConnectTask owner;

    DelayedResetTask(ConnectTask owner) {
        this.owner = owner;
    }

    public final void run() {
        try {
            // An interrupt only ends the wait early, and the check still runs.
            Thread.sleep(20000L);
        } catch (InterruptedException e) {
        }
        if (owner.owner.connecting) {
            try {
                // A failed close is ignored so the flags are still cleared and the handler is
                // still told.
                ServerConnection.getHandler(owner.owner).close();
            } catch (Exception e) {
            }
            ServerConnection.verbose = true;
            owner.owner.connecting = false;
            owner.owner.connected = false;
            ServerConnection.sink.onDisconnect();
        }
    }
}
