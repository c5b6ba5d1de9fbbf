/*
 * Holds one client connection to a server. connect starts a ConnectTask thread; outgoing
 * StreamBuffers are queued on a PacketQueueWorker and written by write, and the static read helper
 * parses incoming frames. When XOR is on, each byte written or read is combined with xorKey at a
 * separate write or read position that wraps around the key, so bytes must be handled in the same
 * order as the peer handles them. close clears the key and both positions, closes the handler and
 * streams, and interrupts a live connect thread. The static accessors give same-package helpers
 * access to private state.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Arrays;

public final class ServerConnection implements MessageSink {

    /**
     * Eagerly created singleton; send goes through it, and read takes its traffic totals from its
     * counters.
     */
    private static ServerConnection instance = new ServerConnection();
    private DataOutputStream output;
    public DataInputStream input;
    public static MessageSink sink;
    private SocketClient handler;
    public boolean connected;
    public boolean connecting;
    /**
     * The worker is built around this connection; enqueue adds to its pending vector, which
     * connect empties so packets from an earlier session are not sent.
     */
    private final PacketQueueWorker queue = new PacketQueueWorker(this);
    Thread connectThread;
    public Thread readThread;
    private int bytesSent;
    public int bytesReceived;
    boolean xorEnabled;
    public byte[] xorKey = null;
    private byte readKeyPos;
    private byte writeKeyPos;
    long lastActivity;
    public static boolean verbose;
    private static ItemList cache;
    public static int instanceCount;

    static {
        new ItemList();
        instanceCount = 0;
    }

    public static ServerConnection getInstance() {
        return instance;
    }

    public final boolean isConnected() {
        return connected;
    }

    public static void setSink(MessageSink sink) {
        ServerConnection.sink = sink;
    }

    public final void connect(String host, int port) {
        if (connected || connecting) {
            return;
        }

        // A new session starts with XOR off and both key positions at 0, so it cannot inherit
        // positions from the previous key.
        if (queue.pending != null) {
            queue.pending.removeAllElements();
        }
        xorEnabled = false;
        readKeyPos = 0;
        writeKeyPos = 0;

        handler = null;
        connectThread = new Thread(new ConnectTask(this, host, port));

        System.out.println("connect " + host + ":" + port);
        connectThread.start();
        if (RegionMap.pathMode == 3) {
            PacketHandler.setActive(true);
        }

    }

    // The registered account that entered the game is kept for the next start (record
    // "MAIN_user_pass", read by the login form); while a quick account plays the form's fields are
    // not its own.
    public static void attach(String account, String password) {
        // Nothing is saved for an empty account or a non-zero loginMode, and write errors are
        // ignored.
        if (account.length() == 0 || Background.loginMode != 0) {
            return;
        }
        try {
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeUTF(account);
            out.writeUTF(password);
            // The record holds two writeUTF strings, account then password, each with a two-byte
            // length prefix.
            FixedTrig.saveBytes("MAIN_user_pass", bytes.toByteArray());
        } catch (IOException e) {
        }
    }

    // Outgoing packets go to the writer thread's queue; the sink gets incoming frames.
    public static void send(StreamBuffer out) {
        instance.enqueue(out);
    }

    public final void enqueue(StreamBuffer c) {
        queue.pending.addElement(c);
    }

    /**
     * Writes one frame: a type byte, a two-byte big-endian length, then the payload. For example,
     * 300 bytes gives length bytes 0x01 0x2C. It is synchronized so that frames and write key
     * positions do not interleave. With XOR on, the type byte, both length bytes and the payload
     * use consecutive key positions in that order.
     */
    private synchronized void write(StreamBuffer c) {
        byte[] payload = c.toByteArray();
        try {
            if (xorEnabled) {
                byte encoded = xorWrite(c.type);
                output.writeByte(encoded);
            } else {
                output.writeByte(c.type);
            }

            if (payload != null) {
                int length = payload.length;

                if (xorEnabled) {
                    byte encoded1 = (byte) xorWrite((byte) (length >> 8));
                    output.writeByte(encoded1);
                    byte encoded2 = (byte) xorWrite((byte) (length));
                    output.writeByte(encoded2);
                } else {

                    output.writeShort(length);
                }

                if (xorEnabled) {
                    // The payload array is encoded in place before it is written.
                    for (int i = 0; i < payload.length; i++) {
                        payload[i] = xorWrite(payload[i]);
                    }
                }
                output.write(payload);
                bytesSent += 5 + payload.length;
            } else {
                if (xorEnabled) {
                    output.writeByte(xorWrite((byte) 0));
                    output.writeByte(xorWrite((byte) 0));
                } else {
                    output.writeShort(0);
                }
                bytesSent += 5;
            }

            output.flush();

        } catch (IOException e) {
            e.printStackTrace();

        }
    }

    // Decodes an incoming byte with the key, advancing the read position
    private byte xorRead(byte b) {
        // With a four-byte key, position 3 is used, the post-increment makes it 4, and 4 >= 4
        // wraps it to 0.
        byte decoded = (byte) (((xorKey[readKeyPos++]) & 0xFF) ^ (b & 0xFF));

        if (readKeyPos >= xorKey.length) {
            readKeyPos %= xorKey.length;
        }

        return decoded;
    }

    // Encodes an outgoing byte with the key, advancing the write position
    private byte xorWrite(byte b) {
        byte encoded = (byte) (((xorKey[writeKeyPos++]) & 0xFF) ^ (b & 0xFF));

        if (writeKeyPos >= xorKey.length) {
            writeKeyPos %= xorKey.length;
        }

        return encoded;
    }

    /**
     * disconnect, onDisconnect, flush and sendPending each just call close.
     */
    public final void disconnect() {
        close();
    }

    public final void onDisconnect() {
        close();
    }

    public final void flush() {
        close();
    }

    public final void sendPending() {
        close();
    }

    /**
     * Clears both flags first, so isConnected reports false even if a later close call throws. Any
     * exception is printed, and the steps after it are skipped.
     */
    private void close() {
        xorKey = null;
        readKeyPos = 0;
        writeKeyPos = 0;
        try {
            connected = false;
            connecting = false;

            if (handler != null) {
                handler.close();
                handler = null;
            }

            if (output != null) {
                output.close();
                output = null;
            }

            if (input != null) {
                input.close();
                input = null;
            }

            readThread = null;

            // Only a thread that is still running is interrupted and dropped. A thread that has
            // finished keeps its reference.
            if (connectThread != null && connectThread.isAlive()) {
                connectThread.interrupt();
                connectThread = null;
            }

            System.gc();

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    static SocketClient getHandler(ServerConnection c) {
        return c.handler;
    }

    static void setHandler(ServerConnection c, SocketClient handler) {
        c.handler = handler;
    }

    static void setOutput(ServerConnection c, DataOutputStream output) {
        c.output = output;
    }

    static PacketQueueWorker getQueue(ServerConnection c) {
        return c.queue;
    }

    static void write(ServerConnection c, StreamBuffer buffer) {
        c.write(buffer);
    }

    static void close(ServerConnection c) {
        c.close();
    }

    static byte xorRead(ServerConnection c, byte b) {
        return c.xorRead(b);
    }

    /**
     * Reads a StreamBuffer from the network
     *
     */
    static StreamBuffer read(ServerConnection c, byte type) throws IOException {
        // Reads a four-byte big-endian length after the type byte, decoding each byte with
        // xorRead. For example, 00 00 01 2C gives 300.
        int length = ((c.xorRead(c.input.readByte()) & 0xff) << 24)
                | ((c.xorRead(c.input.readByte()) & 0xff) << 16)
                | ((c.xorRead(c.input.readByte()) & 0xff) << 8)
                | (c.xorRead(c.input.readByte()) & 0xff);
        // A length with the top bit set comes out negative and is rejected.
        if (length < 0) {
            throw new IOException("Invalid packet length: " + length);
        }
        // The buffer starts at no more than 4096 bytes and doubles only as data arrives, capped at
        // length. For a length of 10000 it grows 4096, 8192, 10000. A zero length skips the loop
        // and yields an empty payload.
        byte data[] = new byte[Math.min(length, 4096)];
        int read = 0;
        int offset = 0;

        while (read != -1 && offset < length) {
            if (offset == data.length) {
                data = Arrays.copyOf(data, (int) Math.min((long) length, (long) data.length * 2));
            }
            // read returns -1 at end of stream, which ends the loop. The short offset then raises
            // EOFException.
            if ((read = c.input.read(data, offset, data.length - offset)) > 0) {
                offset += read;
                // The first chunk also counts 5 header bytes: the type byte and four length bytes.
                c.bytesReceived += read + (offset == read ? 5 : 0);
                int totalTransferred = ServerConnection.instance.bytesReceived
                        + ServerConnection.instance.bytesSent;
                // Shows the total in kilobytes to one decimal: 2560 bytes gives 2 and 512/102 = 5,
                // so "2.5Kb".
                String sent = (totalTransferred / 1024) + "." + ((totalTransferred % 1024) / 102) + "Kb";
            }
        }

        if (offset < length) {
            throw new EOFException();
        }

        // The payload is decoded only when XOR is enabled, after it has been fully read. It
        // continues from the read position the length bytes left.
        if (c.xorEnabled) {
            for (int i = 0; i < data.length; i++) {
                data[i] = c.xorRead(data[i]);
            }
        }

        StreamBuffer stream = new StreamBuffer(type, data);

        return stream;
    }
}
