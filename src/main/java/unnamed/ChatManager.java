/*
 * Builds outgoing packets on the connection inherited from PacketBase. Each method opens a packet
 * with a fixed signed opcode through beginPacket, writes its arguments in order through the
 * connection's writer, and closes it with endPacket. Write exceptions are swallowed, so endPacket
 * always runs, even after a failed field. The write order in each method is the wire layout.
 */
package unnamed;

public final class ChatManager extends PacketBase {

    public final void sendByteInt(byte flag, int number) {
        beginPacket((byte) -29);
        try {
            connection.getWriter().writeByte(flag);
            connection.getWriter().writeInt(number);
        } catch (Exception exception) {
        }
        endPacket();
    }

    public final void sendThreeBytes(byte flag, byte second, byte third) {
        beginPacket((byte) -30);
        try {
            connection.getWriter().writeByte(flag);
            connection.getWriter().writeByte(second);
            connection.getWriter().writeByte(third);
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
            connection.getWriter().writeByte(flag);
            connection.getWriter().writeShort(shortValue);
            connection.getWriter().writeByte(second);
            connection.getWriter().writeInt(number);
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
            connection.getWriter().writeByte(flag);
            connection.getWriter().writeShort(shortValue);
            connection.getWriter().writeByte(second);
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
            connection.getWriter().writeShort(shortValue);
            connection.getWriter().writeByte(flag);
            // The count goes out as one byte ahead of the ids, so three items become the byte 3
            // followed by three shorts.
            connection.getWriter().writeByte(items.size());
            int i = 0;
            while (i < items.size()) {
                // A non-SpriteInfo element throws here; the catch below leaves a partly written
                // list that endPacket still closes.
                SpriteInfo sprite = (SpriteInfo) items.get(i);
                connection.getWriter().writeShort(sprite.id);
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
            connection.getWriter().writeByte(0);
            connection.getWriter().writeShort(shortValue);
        } catch (Exception exception) {
        }
        endPacket();
    }
}
