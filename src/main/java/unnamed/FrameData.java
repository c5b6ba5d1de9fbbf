/*
 * Parses a binary asset table from a stream and pairs it with a sprite decoded from a separate
 * byte array. The stream is read in this order: a byte count of five-byte Margins entries, a short
 * count of frames (each a byte count of Location records), a short count of short indices, then
 * two ignored bytes. Parse errors are printed and swallowed, so fields filled before the failure
 * keep their values.
 */
package unnamed;

import java.io.DataInputStream;
import java.util.Hashtable;

public final class FrameData {

    public FrameData() {
        entriesByKey = new Hashtable();
    }

    public FrameData(DataInputStream dataInputStream, byte abyte0[]) {
        entriesByKey = new Hashtable();
        // readData runs first and never throws, so the sprite is loaded even when the table data
        // is incomplete.
        readData(dataInputStream);
        source = Sprite.load(abyte0);
    }

    private void readData(DataInputStream dataInputStream) {
        try {
            // The count is a signed byte, so at most 127 entries can be read, and a negative value
            // skips the loop.
            byte byte0 = dataInputStream.readByte();

            for(int i = 0; i < byte0; i++) {
                Margins c2 = new Margins(dataInputStream.readByte(), dataInputStream.readByte(), dataInputStream.readByte(), dataInputStream.readByte(), dataInputStream.readByte());
                // Entries are keyed by the decimal text of weight (weight 3 gives "3"), so a later
                // entry with the same weight replaces an earlier one.
                entriesByKey.put((new StringBuffer()).append(c2.weight).toString(), c2);
            }

            short word = dataInputStream.readShort();
            // Each record takes five bytes: a short x, a short y and a byte kind.
            frames = new RecordHolder[word];
            for(int i = 0; i < word; i++) {
                byte byte1 = dataInputStream.readByte();
                frames[i] = new RecordHolder();
                frames[i].records = new Location[byte1];
                for(int k = 0; k < byte1; k++) {
                    frames[i].records[k] = new Location();
                    frames[i].records[k].posX = dataInputStream.readShort();
                    frames[i].records[k].posY = dataInputStream.readShort();
                    frames[i].records[k].kind = dataInputStream.readByte();
                }

            }

            word = dataInputStream.readShort();
            indices = new short[word];
            for(int i = 0; i < word; i++) {
                indices[i] = dataInputStream.readShort();
            }

            // two trailing bytes are read and ignored
            dataInputStream.readByte();
            dataInputStream.readByte();
        }
        catch(Exception exception) {
            exception.printStackTrace();
        }
    }

    public RecordHolder frames[];
    public short indices[];
    public Sprite source;
    public static Hashtable registry = new Hashtable();
    public Hashtable entriesByKey;
}
