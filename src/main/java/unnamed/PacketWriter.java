/*
 * Builds and sends client-to-server packets through one shared writer. Each write method opens a
 * packet with a signed byte command code via beginPacket, writes its fields to the inherited
 * connection's output stream, then calls sendPacket. Stream exceptions are caught inside each
 * method rather than passed to callers. The public static flags and shorts are shared fields that
 * these methods never read.
 */
package unnamed;

import com.silvershield.onepiece.GameMidlet;

public final class PacketWriter extends PacketBase {
    private static PacketWriter instance;
    public static boolean flagA = false;
    public static boolean flagB = false;
    public static short valueA;
    public static short valueB;
    public static short valueC;
    public static short valueD;
    public static short valueE;
    public static short valueF;
    public static short valueG;
    public static short valueH;
    public static short valueI;
    public static short valueJ;

    /**
     * Creates the writer on the first call and returns that same instance on every later call.
     */
    public static PacketWriter getInstance() {
        if (instance == null) {
            instance = new PacketWriter();
        }
        return instance;
    }

    public final void writeLogin(String account,
            String token, byte platform) {
        // The writes below run in a fixed order that defines the packet's layout, so reordering
        // them changes what is sent.
        this.beginPacket((byte) -2);
        try {
            connection.getOutputStream().writeByte(platform);
            connection.getOutputStream().writeUTF(account);
            connection.getOutputStream().writeUTF(token);
            GameBootstrap.update();
            connection.getOutputStream().writeByte(GraphicsPainter.unitScale);
            connection.getOutputStream().writeUTF("1.2.4");
            connection.getOutputStream().writeByte(0);
            connection.getOutputStream().writeByte(ClientInfo.clientType);
            connection.getOutputStream().writeUTF(GameMidlet.getByteArray());
            connection.getOutputStream().writeUTF("checkmodhaitac:android:isolatedSplits=true");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs after the try block, so it is reached even when a write above threw and was
        // caught.
        this.sendPacket();
    }

    /**
     * Only stores the pair through ValueTable.set; nothing is sent.
     */
    public static void storeShortPair(short s,
            short s1) {
        ValueTable.set(s,
                s1);
    }

    public final void writeShortSum(short s,
            short s1) {
        // Values of 10000 and above in the 10000 range are moved to the 26000 range
        if (s1 == 10000 && s >= 10000) {
            // For example, s = 10005 and s1 = 10000 become s = 5 and s1 = 26000, so 26005 is sent
            // instead of 20005.
            s1 = 26000;
            s -= 10000;
        }
        this.beginPacket((byte) -51);
        try {
            // The sum is computed as an int, and writeShort keeps only its low 16 bits.
            connection.getOutputStream().writeShort(s + s1);
        } catch (Exception e) {}
        this.sendPacket();
    }

    /**
     * Sends a single short under command -5.
     */
    public final void writeShortValue(short s) {
        this.beginPacket((byte) -5);
        try {
            connection.getOutputStream().writeShort(s);
        } catch (Exception e) {}
        this.sendPacket();
    }

    /**
     * Sends a single short under command 4.
     */
    public final void writeShortCode(short s) {
        this.beginPacket((byte) 4);
        try {
            connection.getOutputStream().writeShort(s);
        } catch (Exception e) {}
        this.sendPacket();
    }

    /**
     * Sends a single byte under command -7.
     */
    public final void writeByteValue(byte b) {
        this.beginPacket((byte) -7);
        try {
            connection.getOutputStream().writeByte(b);
        } catch (Exception e) {}
        this.sendPacket();
    }

    public final void writeEntityList(short entityId,
            byte flag, ItemList list) {
        // The tick time is recorded before the packet is built.
        TargetTracker.lastUpdateTime = GameBootstrap.lastTickTime;
        this.beginPacket((byte) 2);
        try {
            connection.getOutputStream().writeShort(entityId);
            connection.getOutputStream().writeByte(flag);
            // The list size is narrowed to a byte, and that byte is used both as the sent count
            // and as the loop bound.
            byte count = (byte) list.size();
            connection.getOutputStream().writeByte(count);
            if (count == 0) {
                return;
            }
            // Each element is cast to SpriteInfo and only its id is written, in list order.
            for (int i = 0; i < count; i++) {
                SpriteInfo sprite = (SpriteInfo) list.elementAt(i);
                connection.getOutputStream().writeShort(sprite.id);
            }
        } catch (Exception e) {}
        this.sendPacket();
    }
}
