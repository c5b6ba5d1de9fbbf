/*
 * Builds fixed-layout outgoing packets on the inherited output stream. Every method calls
 * beginPacket with its own opcode byte, then appends its arguments to output's buffer in argument
 * order, then calls endPacket. Any exception thrown by the buffer writes is caught and dropped, so
 * endPacket is still reached after a failed write. writeSlotPosition also relays the default
 * slot's column and row before it opens its packet.
 */
package unnamed;

public final class PacketWriter extends PacketBase {

    // Each sender opens a packet with its opcode, writes its fields and closes the packet.

    public final void writeBytes(byte b1, byte b2) {
        beginPacket((byte) 0x0E);
        try {
            output.getBuffer().writeByte(b1);
            output.getBuffer().writeByte(b2);
        } catch (Exception ignored) {
        }
        endPacket();
    }

    public final void writeByteShort(byte b, short s) {
        beginPacket((byte) 0xF0);
        try {
            output.getBuffer().writeByte(b);
            output.getBuffer().writeShort(s);
        } catch (Exception ignored) {
        }
        endPacket();
    }

    public final void writeShortPair(short s1, short s2) {
        beginPacket((byte) 0xEF);
        try {
            output.getBuffer().writeShort(s1);
            output.getBuffer().writeShort(s2);
        } catch (Exception ignored) {
        }
        endPacket();
    }

    public final void writeFrame(byte b, short s1, short s2, byte b2) {
        beginPacket((byte) 0xEE);
        try {
            output.getBuffer().writeByte(b);
            output.getBuffer().writeShort(s1);
            output.getBuffer().writeShort(s2);

            // only these two kinds carry the trailing byte
            if (b == 0x74 || b == 0x76) {
                output.getBuffer().writeByte(b2);
            }
        } catch (Exception ignored) {
        }
        endPacket();
    }

    public final void writeShortBytes(short s, byte b1, byte b2) {
        beginPacket((byte) 0xEC);
        try {
            output.getBuffer().writeShort(s);
            output.getBuffer().writeByte(b1);
            output.getBuffer().writeByte(b2);
        } catch (Exception ignored) {
        }
        endPacket();
    }

    public final void writeSlotPosition(short s) {
        // When no default slot is set, the relay is skipped and only the packet is sent. Otherwise
        // the relay call happens before beginPacket opens this packet.
        if (BattleScene.defaultSlot != null) {
            // The casts narrow the column and row indexes to short, so any index outside the short
            // range wraps around.
            short left = (short) BattleScene.defaultSlot.columnIndex;
            short top  = (short) BattleScene.defaultSlot.rowIndex;
            short leftCopy = left;
            SlotRelay.relay(left, top);
        }

        beginPacket((byte) 0xED);

        try {
            output.getBuffer().writeShort(s);
        } catch (Exception ignored) {
        }

        endPacket();
    }

    public final void writeShortByte(short s, byte b) {
        beginPacket((byte) 0xEA);
        try {
            output.getBuffer().writeShort(s);
            output.getBuffer().writeByte(b);
        } catch (Exception ignored) {
        }
        endPacket();
    }
}
