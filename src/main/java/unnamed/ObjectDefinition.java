/*
 * Parses object definitions from a binary stream and registers them in the shared static objects
 * store under their decimal id. Both readers decode the same record layout: fixed fields first,
 * then a tail whose shape depends on the mode byte. load handles a counted batch plus an optional
 * version trailer, while readDefinition handles a single record. Each reader closes the stream on
 * success and on failure.
 */
package unnamed;

import java.io.DataInputStream;

public final class ObjectDefinition
{
  private int id;
  private int offsetX;
  private int checksum;
  private byte type;
  private byte mode;
  private byte flags;
  private short scaleX;
  private short scaleY;
  private short width;
  private short height;
  private short[] indices;
  private String name = "";
  private boolean loaded = false;
  private long timestamp = 0L;
  // Loaded definitions by id.
  public static Store objects = new Store();

  public ObjectDefinition(int id)
  {
    this.id = id;
  }

  /**
   * Used only by the two readers; the scale, index and height fields keep their defaults until the
   * mode-dependent tail is read.
   */
  private ObjectDefinition(int id, int offsetX, int checksum, byte type, String name, byte mode, short width, byte flags)
  {
    this.id = id;
    this.offsetX = offsetX;
    this.checksum = checksum;
    this.type = type;
    this.name = name;
    this.mode = mode;
    this.width = width;
    this.flags = flags;
  }

  private void setScaleAndIndices(short scaleX, short scaleY, short[] indices) {
    this.scaleX = scaleX;
    this.scaleY = scaleY;
    this.indices = indices;
  }

  /**
   * A null stream sends a request with code 15 and returns without reading anything. Otherwise the
   * stream holds a short record count, the records, and then a version short that is read only
   * when logVerdata is true.
   */
  public static void load(DataInputStream stream, boolean logVerdata)
  {
    try
    {
      if (stream == null) {
        PacketWriter.getInstance().requestData((byte) 15);
        return;
      }
      short size = stream.readShort();
      for (int i = 0; i < size; i++) {
        short id = stream.readShort();
        String name = stream.readUTF();
        short offsetX = stream.readShort();
        short width = stream.readShort();
        int checksum = stream.readInt();
        byte type = stream.readByte();
        byte mode = stream.readByte();
        byte flags = stream.readByte();
        ObjectDefinition def = new ObjectDefinition(id, offsetX, checksum, type, name, mode, width, flags);
        // Mode 1 carries scaleX, scaleY, a count byte, then one flag byte per slot followed by a
        // short only when the flag is 1. For example, count 2 with flags 1,0 gives {value, -1}.
        if (mode == 1) {
          short scaleX = stream.readShort();
          short scaleY = stream.readShort();
          // A negative count byte makes this allocation throw, which the catch below handles.
          short[] indices = new short[stream.readByte()];
          // -1 marks a slot without an index
          for (int j = 0; j < indices.length; j++)
            indices[j] = -1;
          for (int j = 0; j < indices.length; j++) {
            if (stream.readByte() == 1)
              indices[j] = stream.readShort();
          }
          def.setScaleAndIndices(scaleX, scaleY, indices);
        } else {
          // Every mode other than 1 carries only a height short.
          def.height = stream.readShort();
        }
        def.loaded = true;
        // The key is the id as a decimal string, e.g. id 7 gives "7".
        objects.put(String.valueOf(id), def);
      }
      if (logVerdata) {
        PacketWriter.dataVersion = stream.readShort();
        FixedTrig.saveVersion(PacketWriter.dataVersion, "VerdataMon");
      }
      // Reached only when every record and the trailer were read without error.
      GameScreen.active = true;
      stream.close();

    }
    catch (Exception e)
    {
      // Definitions stored before the failure stay in objects, and GameScreen.active is left
      // unchanged.
      e.printStackTrace();
      try { if (stream != null) stream.close(); } catch (Exception ignored) {}
    }
  }

  /**
   * Reads exactly one record in the same layout as load, with no count or version trailer.
   */
  public static void readDefinition(DataInputStream stream) {
    try {
      short id = stream.readShort();
      String name = stream.readUTF();
      short offsetX = stream.readShort();
      short width = stream.readShort();
      int checksum = stream.readInt();
      byte type = stream.readByte();
      byte mode = stream.readByte();
      byte flags = stream.readByte();
      ObjectDefinition def = new ObjectDefinition(id, offsetX, checksum, type, name, mode, width, flags);
      if (mode == 1) {
        short scaleX = stream.readShort();
        short scaleY = stream.readShort();
        short[] indices = new short[stream.readByte()];
        // -1 marks a slot without an index
        for (int j = 0; j < indices.length; j++)
          indices[j] = -1;
        for (int j = 0; j < indices.length; j++) {
          if (stream.readByte() == 1)
            indices[j] = stream.readShort();
        }
        def.setScaleAndIndices(scaleX, scaleY, indices);
      } else {
        def.height = stream.readShort();
      }
      def.loaded = true;
      objects.put(String.valueOf(id), def);
      stream.close();

    }
    catch (Exception e)
    {
      e.printStackTrace();
      try { if (stream != null) stream.close(); } catch (Exception ignored) {}
    }
  }
}
