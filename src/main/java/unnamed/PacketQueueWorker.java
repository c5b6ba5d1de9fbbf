package unnamed;

import java.io.IOException;
import java.util.Vector;

/**
 * Background thread that drains the outbound queue and sends each
 * buffer over the connection while it stays connected.
 */
final class PacketQueueWorker implements Runnable {

    public final Vector pending;
    private ServerConnection client;

    public PacketQueueWorker(ServerConnection client) {
        this.client = client;
        pending = new Vector();
    }

    public final void run() {
        try {
            // keeps the IOException handler valid for the compiler
            if (false) {
                throw (IOException) null;
            }
            // Runs until the connection drops; while XOR is off, buffers just wait in the queue.
            while (client.connected) {
                if (client.xorEnabled) {
                    while (pending.size() > 0) {
                        // Always takes the oldest entry, so buffers go out in the order they were
                        // queued.
                        StreamBuffer buffer = (StreamBuffer) pending
                                .elementAt(0);
                        pending.removeElementAt(0);
                        ServerConnection.write(client, buffer);
                    }
                }
                try {
                    // Sleeps 1 ms per pass; an interrupt restarts the loop and does not end the
                    // thread.
                    Thread.sleep(1L);
                } catch (InterruptedException _ex) {
                    continue;
                }
            }
            return;
        } catch (IOException ioexception) {
            ioexception.printStackTrace();
        }
    }
}
