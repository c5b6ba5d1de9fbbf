package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Enumeration;

public final class CharDataLoader
{
	/**
	 * Bộ nhớ đệm các mục dữ liệu theo id
	 */
    public static Store cache;

    static {
        CharDataLoader.cache = new Store();
    }

    /**
	 * Đọc và giải mã dữ liệu phần nhân vật
	 * 
	 * @param stream dòng đọc dữ liệu
	 */
    public static void load(final DataInputStream stream) {
        try {
            // The header is a short version followed by an int byte count; a count of zero or less
            // passes null to the decoder.
            final short version = stream.readShort();
            final int length = stream.readInt();
            try {
                byte[] array = null;
                if (length > 0) {
                    array = readBytes(stream, length);
                }
                // A decode failure is swallowed here, so the version is still recorded and the
                // parts still loaded; only a failed header read skips them.
                Archive.dispatch(array, "CharPart");
            }
            catch (Exception ignored) {}
            stream.close();
            PacketWriter.charPartVersion = version;
            FixedTrig.saveVersion(version, "VerdataCharPart");
        }
        catch (Exception ex) {
        }
    }

    /**
     * Copies up to length bytes in chunks of at most 4096, e.g. 10000 reads as 4096, 4096 and
     * 1808; returns fewer bytes if the stream ends early.
     */
    private static byte[] readBytes(final DataInputStream stream, final int length) throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final byte[] buffer = new byte[Math.min(length, 4096)];
        int remaining = length;
        while (remaining > 0) {
            final int n = stream.read(buffer, 0, Math.min(remaining, buffer.length));
            if (n < 0) {
                break;
            }
            out.write(buffer, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }

    /**
     * A character's looks, the answer to requestCharData: s id, b type (0 player, 2 NPC), then the
     * blob kept in the id's entry: U name, b player type, s sheet id, s body, s head, s hair, b kind
     * (frameKind: 1 the cook). The player or NPC of that id takes them and can be drawn.
     */
    public static void loadEntry(final DataInputStream stream) {
        try {
            final short id = stream.readShort();
            final Sprite3 sprite = Sprite3.find(id, stream.readByte());
            final byte[] data = new byte[stream.available()];
            stream.readFully(data);
            CacheEntry2 entry;
            if ((entry = (CacheEntry2)CharDataLoader.cache.get(String.valueOf(id))) == null) {
                CharDataLoader.cache.put(String.valueOf(id), entry = new CacheEntry2());
            }
            entry.data = data;
            entry.lastUsed = GameBootstrap.lastTickTime / 1000L;
            if (sprite instanceof RemotePlayer) {
                final DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
                sprite.label2 = in.readUTF();
                ((RemotePlayer)sprite).setModeFlags(in.readByte());
                sprite.screenHeight = in.readShort();
                sprite.frameIndexes = new short[] { in.readShort(), in.readShort(), in.readShort() };
                sprite.frameKind = in.readByte();
                sprite.canSpawn = true;
            }
        }
        catch (Exception ex) {
        }
    }

    public static CacheEntry2 getEntry(final int n) {
        CacheEntry2 value;
        // Entries are keyed by the decimal string of n; the first miss stores an empty entry and
        // requests the data with n cut to a short.
        if ((value = (CacheEntry2)CharDataLoader.cache.get(String.valueOf(n))) == null) {
            value = new CacheEntry2();
            CharDataLoader.cache.put(String.valueOf(n), value);
            PacketWriter.getInstance().requestCharData((short)n);
        }
        // Kept in seconds to match the 240 second expiry.
        value.lastUsed = GameBootstrap.lastTickTime / 1000L;
        // Yêu cầu lại dữ liệu sau 200 lần truy cập mà vẫn chưa có
        if (value.data == null && ++value.missCount >= 200) {
            PacketWriter.getInstance().requestCharData((short)n);
            value.missCount = 0;
        }
        return value;
    }

    /**
	 * Xoá các mục không được dùng quá 240 giây
	 */
    public static void removeExpired(final Store store) {
        // Keys are collected first and removed afterwards, so the store is not changed while it is
        // being enumerated.
        final ItemList list = new ItemList();
        final Enumeration keys = store.keys();
        while (keys.hasMoreElements()) {
            final String s = (String)keys.nextElement();
            if (GameBootstrap.lastTickTime / 1000L - ((CacheEntry2)store.get(s)).lastUsed > 240L) {
                list.add(s);
            }
        }
        for (int i = 0; i < list.size(); ++i) {
            store.remove((String)list.get(i));
        }
    }
}
