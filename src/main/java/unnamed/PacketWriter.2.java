/*
 * Each put method writes one tagged entry through the shared output stream of PacketBase. It calls
 * startEntry with a one-byte tag, writes the fields in argument order, then calls finishEntry.
 * Write exceptions are caught and ignored, so finishEntry still runs after a failed write.
 */
package unnamed;

public final class PacketWriter extends PacketBase
{
  public final void putByte(byte value) {
    startEntry((byte)6);
    try {
      this.output.stream().writeByte(value);
    }
    catch (Exception ignored)
    {
    }
    finishEntry();
  }

  public final void putFlag(byte value) {
    // Same one-byte payload as putByte; only the tag differs.
    startEntry((byte)9);
    try {
      this.output.stream().writeByte(value);
    }
    catch (Exception ignored) {
    }
    finishEntry();
  }

  public final void putShortByteShort(short first, byte middle, short last) {
    // Dropped while the pending counter is still running; sending re-arms it.
    if (GameBootstrap.pendingCount > 0) {
      return;
    }
    startEntry((byte)-9);
    try {
      this.output.stream().writeShort(first);
      this.output.stream().writeByte(middle);
      this.output.stream().writeShort(last);
    }
    catch (Exception ignored) {
    }
    finishEntry();
    // Setting the counter to 100 makes later calls return early until pendingCount is back to
    // zero.
    GameBootstrap.pendingCount = 100;
  }

  public final void putByteShort(byte first, short second) {
    startEntry((byte)-37);
    try {
      this.output.stream().writeByte(first);
      this.output.stream().writeShort(second);
    }
    catch (Exception ignored)
    {
    }
    finishEntry();
  }

  public final void putStringByteShorts(String text, byte value, short first, short second) {
    startEntry((byte)-8);
    try {
      // writeUTF writes a two-byte length before the modified UTF-8 bytes, so the reader can find
      // where the byte field starts.
      this.output.stream().writeUTF(text);
      this.output.stream().writeByte(value);
      this.output.stream().writeShort(first);
      this.output.stream().writeShort(second);
    }
    catch (Exception ignored) {
    }
    finishEntry();
  }

  public final void putShortByte(short first, byte second) {
    startEntry((byte)-11);
    try {
      this.output.stream().writeShort(first);
      this.output.stream().writeByte(second);
    }
    catch (Exception ignored) {
    }
    finishEntry();
  }

  public final void putTagged(short first, byte second) {
    // Same short-then-byte layout as putShortByte, so the reader can tell the two apart only by
    // this tag.
    startEntry((byte)12);
    try {
      this.output.stream().writeShort(first);
      this.output.stream().writeByte(second);
    }
    catch (Exception ignored) {
    }
    finishEntry();
  }

  public final void putShort(short value) {
    startEntry((byte)-13);
    try {
      this.output.stream().writeShort(value);
    }
    catch (Exception ignored) {
    }
    finishEntry();
  }
}
