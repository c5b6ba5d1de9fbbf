/*
 * Each method sends one message: beginPacket opens it with a signed command byte, the fields are
 * written in a fixed order to the active client's writer, and endPacket closes it. If a write
 * throws, the remaining fields are skipped, but endPacket still runs. All the methods share
 * activeClient, so it must be set before any send.
 */
package unnamed;

public final class ChatManager extends EntityBuffer {

    public final void sendStrings(short id, String[] values) {
        beginPacket((byte) -58);
        try {
            activeClient.getWriter().writeShort(id);
            // The count goes out before the strings, so the reader knows how many UTF strings
            // follow.
            activeClient.getWriter().writeByte(values.length);
            for (int i = 0; i < values.length; i++) activeClient.getWriter().writeUTF(values[i]);
        } catch (Exception e) { }
        endPacket();
    }
    public final void sendEmpty() {
        // This command has no payload; the header alone is the message.
        beginPacket((byte) -62);
        endPacket();
    }
    public final void sendByte(byte value) {
        beginPacket((byte) -63);
        try { activeClient.getWriter().writeByte(value); }
        catch (Exception e) { }
        endPacket();
    }

    public final void sendPing() {
        beginPacket((byte) -65);
        endPacket();
    }
    public final void sendMixed(byte b5, byte b6, short itemId, byte b7, short itemDetail) {
        beginPacket((byte) -67);
        try {
            activeClient.getWriter().writeByte(b5);
            activeClient.getWriter().writeByte(b6);
            activeClient.getWriter().writeShort(itemId);
            activeClient.getWriter().writeByte(b7);
            activeClient.getWriter().writeShort(itemDetail);
            // A constant -1 short always ends this layout.
            activeClient.getWriter().writeShort(-1);
        }
        catch (Exception e) { }
        endPacket();
    }
    public final void sendMixed(byte amount, short itemIndex, byte unused, short unusedInt) {
        beginPacket((byte) -67);
        try {
            activeClient.getWriter().writeByte(amount);
            // This form of command -67 fixes the second byte at 7 and writes a constant 1 before
            // the final short.
            activeClient.getWriter().writeByte(7);
            activeClient.getWriter().writeShort(itemIndex);
            activeClient.getWriter().writeByte(unused);
            activeClient.getWriter().writeShort(1);
            activeClient.getWriter().writeShort(unusedInt);
        }
        catch (Exception e) { }
        endPacket();
    }
    public final void sendMixedAlt(byte amount, short itemIndex, byte unused1, short unused2) {
        beginPacket((byte) -67);
        try {
            activeClient.getWriter().writeByte(amount);
            // The bytes written are the same as in the four-argument sendMixed.
            activeClient.getWriter().writeByte(7);
            activeClient.getWriter().writeShort(itemIndex);
            activeClient.getWriter().writeByte(unused1);
            activeClient.getWriter().writeShort(1);
            activeClient.getWriter().writeShort(unused2);
        }
        catch (Exception e) { }
        endPacket();
    }
}
