/*
 * Encodes client requests as framed messages. Each method opens a message with a command byte
 * through beginMessage, writes its fields in a fixed order through the session's writer, and
 * closes it with endMessage. Write errors are swallowed, so endMessage still runs after a partial
 * payload.
 */
package unnamed;

// Builds and sends betting and item packets.
public final class PacketWriter extends PacketBase {

    public final void placeBet(int i, byte b, byte b1) {
        new StringBuffer("Tai Xiu >>>>>>>>>>> goilen=1").append(" tienDatCuoc = ").append(i).append(" cua = ").append(b);
        beginMessage((byte) 80);
        try {
            // The leading bytes pick the sub-action within command 80: here 0 then 1, while
            // sendCancel writes 0 then its own byte and sendStatus writes 1, 1.
            session.openWriter().writeByte(0);
            session.openWriter().writeByte(1);
            session.openWriter().writeInt(i);
            session.openWriter().writeByte(b);
            session.openWriter().writeByte(b1);
        } catch (Exception e) {
        }
        endMessage();
    }

    public final void sendCancel(byte b) {
        beginMessage((byte) 80);
        try {
            session.openWriter().writeByte(0);
            session.openWriter().writeByte(b);
        } catch (Exception e) {
        }
        endMessage();
    }

    public final void sendStatus(byte b) {
        new StringBuffer("Vot banh >>>>>>>>>>> action=1").append(" status=").append(b);
        beginMessage((byte) 80);
        try {
            session.openWriter().writeByte(1);
            session.openWriter().writeByte(1);
            session.openWriter().writeByte(b);
        } catch (Exception e) {
        }
        endMessage();
    }

    public final void sendAction(byte b, short s, byte b1) {
        // Commands 59 and 101 share the byte, short, byte layout, and only the command differs.
        beginMessage((byte) 59);
        try {
            session.openWriter().writeByte(b);
            session.openWriter().writeShort(s);
            session.openWriter().writeByte(b1);
        } catch (Exception e) {
        }
        endMessage();
    }

    public final void sendUpdate(byte b, short s, byte b1) {
        beginMessage((byte) 101);
        try {
            session.openWriter().writeByte(b);
            session.openWriter().writeShort(s);
            session.openWriter().writeByte(b1);
        } catch (Exception e) {
        }
        endMessage();
    }

    public final void sendItems(ItemList items) {
        beginMessage((byte) 101);
        try {
            // Uses sub-command 6 of command 101, the same command sendUpdate sends with a
            // caller-chosen first byte.
            session.openWriter().writeByte(6);
            // The count comes before the ids, so the reader knows how many shorts follow.
            session.openWriter().writeByte(items.size());
            for (int i = 0; i < items.size(); i++) {
                // A non-ChatEntry element throws here, and the catch ends the payload early.
                ChatEntry item = (ChatEntry) items.get(i);
                session.openWriter().writeShort(item.id);
            }
        } catch (Exception e) {
        }
        endMessage();
    }
}
