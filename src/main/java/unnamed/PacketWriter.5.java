/*
 * Sends small client messages over the shared connection. Each method opens one packet with its
 * own id byte through PacketBase's startPacket. It then writes the payload to the connection's
 * output stream and calls endPacket, so the payload bytes always fall inside the packet just
 * opened. Some payloads start with a zero byte or pair a byte with a string, and two methods also
 * touch chat state.
 */
package unnamed;

// Typed write helpers: each opens a packet with its own id, writes its values
// to the connection's output and closes the packet.
public final class PacketWriter extends PacketBase {
    public final void writeShort(final short s) {
        this.startPacket((byte)22);
        try {
            this.connection.getOutput().writeShort(s);
        }
        catch (Exception e) {}
        this.endPacket();
    }
    
    public final void writeByteWithZero(final byte b) {
        this.startPacket((byte)23);
        try {
            this.connection.getOutput().writeByte(0);
            this.connection.getOutput().writeByte(b);
        }
        catch (Exception e) {}
        this.endPacket();
        // The chat message is shown only after the packet has been closed.
        ChatUtils.sendChat(GameStrings.pleaseWaitMessage, true);
    }
    
    public final void writeInt(final int n) {
        this.startPacket((byte)(-36));
        try {
            this.connection.getOutput().writeInt(n);
        }
        catch (Exception e) {}
        this.endPacket();
    }
    
    public final void writeUnitScale() {
        this.startPacket((byte)(-38));
        try {
            // flush runs inside the try before the scale byte, so an exception from it also skips
            // that write.
            ChatUtils.flush();
            this.connection.getOutput().writeByte(GraphicsPainter.unitScale);
        }
        catch (Exception e) {}
        this.endPacket();
    }
    
    public final void writeString(final String s) {
        this.startPacket((byte)(-42));
        try {
            this.connection.getOutput().writeUTF(s);
        }
        catch (Exception e) {}
        this.endPacket();
    }
    
    // Packet with no payload.
    public final void writeMarker() {
        this.startPacket((byte)(-43));
        this.endPacket();
    }
    
    public final void writeShortSimple(final short n) {
        this.startPacket((byte)(-44));
        try {
            this.connection.getOutput().writeShort(n);
        }
        catch (Exception e) {}
        this.endPacket();
    }
    
    public final void writeZeroAndShort(final short s) {
        this.startPacket((byte)74);
        try {
            this.connection.getOutput().writeByte(0);
            this.connection.getOutput().writeShort(s);
        }
        catch (Exception e) {}
        this.endPacket();
    }
    
    // Packet with no payload.
    public final void writeEndMarker() {
        this.startPacket((byte)(-45));
        this.endPacket();
    }
    
    public final void writeByteAndString(final byte b, final String s) {
        this.startPacket((byte)(-46));
        try {
            this.connection.getOutput().writeByte(b);
            // writeUTF puts the string's encoded length first, so the receiver can find where the
            // string ends after the leading byte.
            this.connection.getOutput().writeUTF(s);
        }
        catch (Exception e) {}
        this.endPacket();
    }
}
