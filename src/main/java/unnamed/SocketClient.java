/*
 * Wraps one socket connection opened from an ip and port at construction, and close and the two
 * stream openers act on that same connection. Failures print a stack trace instead of throwing. So
 * openOutput and openInput return null both when the connection never opened and when opening a
 * stream fails, and callers must check for null.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

public final class SocketClient {

    private SocketConnection socket;

    public SocketClient(String ip, int port) {
        try {
            // If opening fails, socket stays null, and the other methods check for that.
            socket = (SocketConnection) Connector.open("socket://" + ip + ":" + port);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void close() {
        try {
            // Closing is skipped when the connection never opened.
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final DataOutputStream openOutput() {
        try {
            if (socket == null) {
                return null;
            }
            return socket.openDataOutputStream();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public final DataInputStream openInput() {
        try {
            if (socket == null) {
                return null;
            }
            return socket.openDataInputStream();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
