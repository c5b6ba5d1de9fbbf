/*
 * Runs one connection attempt for a ServerConnection on the thread that the owner records as its
 * connectThread. It opens a SocketClient, takes its output and input streams, starts the queue
 * thread and a FrameReader thread, and then writes a first one-byte message. On failure it waits
 * half a second and, unless the attempt was superseded, disconnects the owner and notifies the
 * sink.
 */
package unnamed;

final class ConnectTask
    implements Runnable
{

    private final String host;

    private final int port;

    final ServerConnection owner;


    ConnectTask(ServerConnection owner, String host, int port) {
        this.owner = owner;
        this.host  = host;
        this.port  = port;
    }

    public final void run() {
        // An attempt that a later connect() replaced before it started does nothing.
        if (owner.connectThread != Thread.currentThread()) {
            return;
        }
        // Cleared at the start of every attempt, so the failure branch only sees it true if
        // something set it while this attempt ran.
        ServerConnection.verbose = false;

        new Thread(new DelayedResetTask(this)).start();

        owner.connecting = true;
        Thread.currentThread().setPriority(java.lang.Thread.MIN_PRIORITY);
        owner.connected = true;

        try {
            // The handler must be stored first, because the two stream calls below fetch it back
            // through getHandler.
            ServerConnection.setHandler(owner, new SocketClient(host, port));
            ServerConnection.setOutput(owner, ServerConnection.getHandler(owner).openOutput());
            owner.input = ServerConnection.getHandler(owner).openInput();

            new Thread(ServerConnection.getQueue(owner)).start();

            owner.readThread = new Thread(new FrameReader(owner));
            owner.readThread.start();
            owner.lastActivity = System.currentTimeMillis();

            ServerConnection.write(owner, new StreamBuffer((byte)-27));
            // Stays true if any step above throws, since the catch never resets it.
            owner.connecting   = false;
        } catch(Exception err) {
            try {
                // An interrupt only cuts the wait short; the checks below still run.
                Thread.sleep(500L);
            } catch(InterruptedException __) {}

            // A failed attempt that a disconnect() or a later connect() replaced reports nothing.
            if(ServerConnection.verbose || owner.connectThread != Thread.currentThread()) {
                return;
            }

            if(ServerConnection.sink != null) {
                owner.disconnect();
                ServerConnection.sink.onDisconnect();
            }

        }

    }
}
