package unnamed;

/**
 * Base of the packet writers: beginPacket opens one StreamBuffer, the body goes to
 * buffer.getOutput(), and endPacket hands it to ServerConnection, which frames it.
 */
public class PacketBase {

    protected StreamBuffer buffer;

    public final void beginPacket(byte type) {
        buffer = new StreamBuffer(type);
    }

    public final void endPacket() {
        ServerConnection.send(buffer);
    }
}
