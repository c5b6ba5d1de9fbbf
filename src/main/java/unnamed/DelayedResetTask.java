package unnamed;

/**
 * Waits 20 seconds; if the connection is still in a connecting state by then,
 * closes it, clears the connection flags and notifies the connection handler.
 */
final class DelayedResetTask implements Runnable {

    private ConnectTask owner;

    // The connect attempt's thread: a later connect() starts another, and this watchdog then
    // leaves that attempt alone.
    private final Thread attempt = Thread.currentThread();

    DelayedResetTask(ConnectTask owner) {
        this.owner = owner;
    }

    public final void run() {
        try {
            // An interrupt only ends the wait early, and the check still runs.
            Thread.sleep(20000L);
        } catch (InterruptedException e) {
        }
        if (owner.owner.connecting && owner.owner.connectThread == attempt) {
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
