/*
 * Builds outgoing packets on the connection inherited from PacketBase. Each method opens a packet
 * with a fixed signed opcode through beginPacket, writes its arguments in order through the
 * buffer's output, and closes it with endPacket. Write exceptions are swallowed, so endPacket
 * always runs, even after a failed field. The write order in each method is the wire layout.
 */
package unnamed;

public final class ChatManager extends PacketBase {

    public final void sendByteInt(byte flag, int number) {
        beginPacket((byte) -29);
        try {
            buffer.getOutput().writeByte(flag);
            buffer.getOutput().writeInt(number);
        } catch (Exception exception) {
        }
        endPacket();
    }

    public final void sendThreeBytes(byte flag, byte second, byte third) {
        beginPacket((byte) -30);
        try {
            buffer.getOutput().writeByte(flag);
            buffer.getOutput().writeByte(second);
            buffer.getOutput().writeByte(third);
        } catch (Exception exception) {
        }
        endPacket();
    }

    public final void sendChestList(byte flag, short shortValue, byte second, int number) {
        StringBuffer buffer = new StringBuffer("chestList ");
        buffer.append(flag).append(" ").append(shortValue);
        buffer.append(" ").append(second).append(" ").append(number);
        beginPacket((byte) -32);
        try {
            this.buffer.getOutput().writeByte(flag);
            this.buffer.getOutput().writeShort(shortValue);
            this.buffer.getOutput().writeByte(second);
            this.buffer.getOutput().writeInt(number);
        } catch (Exception exception) {
        }
        endPacket();
    }

    public final void sendEmpty() {
        // Sends an opcode with no payload; beginPacket and endPacket still bracket it.
        beginPacket((byte) -6);
        endPacket();
    }

    public final void sendByteShortByte(byte flag, short shortValue, byte second) {
        beginPacket((byte) -35);
        try {
            buffer.getOutput().writeByte(flag);
            buffer.getOutput().writeShort(shortValue);
            buffer.getOutput().writeByte(second);
        } catch (Exception exception) {
        }
        endPacket();
        // After the packet is closed, sets GameBootstrap.repeatTimer to 4500; only this sender
        // touches that timer.
        GameBootstrap.repeatTimer = 4500;
    }

    public final void sendItemList(short shortValue, byte flag, ItemList items) {
        beginPacket((byte) 20);
        try {
            buffer.getOutput().writeShort(shortValue);
            buffer.getOutput().writeByte(flag);
            // The count goes out as one byte ahead of the ids, so three items become the byte 3
            // followed by three shorts.
            buffer.getOutput().writeByte(items.size());
            int i = 0;
            while (i < items.size()) {
                // A non-SpriteInfo element throws here; the catch below leaves a partly written
                // list that endPacket still closes.
                SpriteInfo sprite = (SpriteInfo) items.get(i);
                buffer.getOutput().writeShort(sprite.id);
                i++;
            }
        } catch (Exception exception) {
        }
        endPacket();
    }

    public final void sendZeroAndShort(short shortValue) {
        beginPacket((byte) -28);
        try {
            // A constant zero byte always precedes the short in this packet.
            buffer.getOutput().writeByte(0);
            buffer.getOutput().writeShort(shortValue);
        } catch (Exception exception) {
        }
        endPacket();
    }
    public final void sendStrings(short id, String[] values) {
        beginPacket((byte) -58);
        try {
            buffer.getOutput().writeShort(id);
            // The count goes out before the strings, so the reader knows how many UTF strings
            // follow.
            buffer.getOutput().writeByte(values.length);
            for (int i = 0; i < values.length; i++) buffer.getOutput().writeUTF(values[i]);
        } catch (Exception e) { }
        endPacket();
    }
    public final void sendEmpty62() {
        // This command has no payload; the header alone is the message.
        beginPacket((byte) -62);
        endPacket();
    }
    public final void sendByte(byte value) {
        beginPacket((byte) -63);
        try { buffer.getOutput().writeByte(value); }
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
            buffer.getOutput().writeByte(b5);
            buffer.getOutput().writeByte(b6);
            buffer.getOutput().writeShort(itemId);
            buffer.getOutput().writeByte(b7);
            buffer.getOutput().writeShort(itemDetail);
            // A constant -1 short always ends this layout.
            buffer.getOutput().writeShort(-1);
        }
        catch (Exception e) { }
        endPacket();
    }
    public final void sendMixed(byte amount, short itemIndex, byte unused, short unusedInt) {
        beginPacket((byte) -67);
        try {
            buffer.getOutput().writeByte(amount);
            // This form of command -67 fixes the second byte at 7 and writes a constant 1 before
            // the final short.
            buffer.getOutput().writeByte(7);
            buffer.getOutput().writeShort(itemIndex);
            buffer.getOutput().writeByte(unused);
            buffer.getOutput().writeShort(1);
            buffer.getOutput().writeShort(unusedInt);
        }
        catch (Exception e) { }
        endPacket();
    }
    public final void sendMixedAlt(byte amount, short itemIndex, byte unused1, short unused2) {
        beginPacket((byte) -67);
        try {
            buffer.getOutput().writeByte(amount);
            // The bytes written are the same as in the four-argument sendMixed.
            buffer.getOutput().writeByte(7);
            buffer.getOutput().writeShort(itemIndex);
            buffer.getOutput().writeByte(unused1);
            buffer.getOutput().writeShort(1);
            buffer.getOutput().writeShort(unused2);
        }
        catch (Exception e) { }
        endPacket();
    }

    private static ChatManager instance;

    public static ChatManager getInstance() {
        if (instance == null) {
            instance = new ChatManager();
        }
        return instance;
    }
}
