/*
 * Builds outgoing packets: every method calls writeOpcode with its own opcode, writes its
 * arguments in order to out.stream(), then calls endPacket. Any exception from the field writes is
 * caught and ignored, so endPacket always follows writeOpcode.
 */
package unnamed;

public final class PacketWriter extends PacketBase {

    public final void writeItemList(ItemList list) {
        writeOpcode((byte) 46);
        int i;
        Sprite3 item;
        try {
            for (i = 0; i < list.size(); i++) {
                // The cast assumes every element is a Sprite3. A failed cast leaves the loop,
                // keeps the entries already written and still reaches endPacket.
                item = (Sprite3) list.get(i);
                // only entries whose mode is 0 are sent
                if (item.mode2 == 0) {
                    // An empty list, or one with no mode2 of 0, produces opcode 46 with no
                    // payload.
                    out.stream().writeShort(item.kind);
                }
            }
        } catch (Exception e) {

        }
        endPacket();
    }

    public final void writeBytesAndShorts(byte a, short b, byte c, short d) {
        writeOpcode((byte) 45);
        try {
            out.stream().writeByte(a);
            out.stream().writeShort(b);
            out.stream().writeByte(c);
            out.stream().writeShort(d);
        } catch (Exception e) {
        }
        endPacket();
    }

    public final void writeByteValue(byte a) {
        writeOpcode((byte) 47);
        try {
            out.stream().writeByte(a);
        } catch (Exception e) {

        }
        endPacket();
    }

    public final void writeTwoBytes(byte a, byte b) {
        writeOpcode((byte) 75);
        try {
            out.stream().writeByte(a);
            out.stream().writeByte(b);
        } catch (Exception e) {

        }
        endPacket();
    }

    public final void writeByteAndShort(byte a, short size) {
        writeOpcode((byte) 48);
        try {
            out.stream().writeByte(a);
            out.stream().writeShort(size);
        } catch (Exception e) {

        }
        endPacket();
    }

    public final void writeZeroAndShort(short a) {
        writeOpcode((byte) 49);
        try {
            // The leading byte is fixed at 0. For example, writeZeroAndShort(5) sends the same
            // payload as writeByteAndShort((byte) 0, (short) 5), but with opcode 49.
            out.stream().writeByte(0);
            out.stream().writeShort(a);
        } catch (Exception e) {

        }
        endPacket();
    }

    public final void writeSingleByte(byte a) {
        // As a signed byte cast, -85 holds the unsigned value 171.
        writeOpcode((byte) -85);
        try {
            out.stream().writeByte(a);
        } catch (Exception e) {

        }
        endPacket();
    }

    public final void writeZeroAndShortAlt(short a) {
        // The layout matches writeZeroAndShort; only the opcode, -86, differs.
        writeOpcode((byte) -86);
        try {
            out.stream().writeByte(0);
            out.stream().writeShort(a);
        } catch (Exception e) {

        }
        endPacket();
    }

}
