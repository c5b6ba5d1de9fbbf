/*
 * Builds outgoing packets. Each method calls beginPacket with its own leading byte, writes its
 * arguments in a fixed order to output.stream(), then calls endPacket, so the write order here
 * must match what the receiver reads. sendChat also starts a ChatSession, may send an extra empty
 * packet, and echoes the text locally through ChatRouter.
 */
package unnamed;

public final class PacketWriter extends PacketBase {

  public final void writeMixed(byte a,
      short b, byte c, short d) {
    // Bytes and shorts alternate, in argument order a, b, c, d.
    beginPacket((byte) 235);
    try {
      output.stream().writeByte(a);
      output.stream().writeShort(b);
      output.stream().writeByte(c);
      output.stream().writeShort(d);
    } catch (Exception _ex) {
    }
    endPacket();
  }

  public final void writeByteShort(byte typ,
      short targetId) {
    beginPacket((byte) 233);
    try {
      output.stream().writeByte(typ);
      output.stream().writeShort(targetId);
    } catch (Exception _ex) {
    }
    endPacket();
  }

  public final void writeByteShortIf(byte typ,
      short targetId) {
    // The body length depends on typ: typ 2 writes the byte then the short, while typ 1 writes
    // only the byte, so the receiver must check the same four values.
    beginPacket((byte) 231);
    try {
      output.stream().writeByte(typ);
      // only even types up to 6 carry a target id
      if (typ == 0 || typ == 2 || typ == 4 || typ == 6) {
        output.stream().writeShort(targetId);
      }
    } catch (Exception _ex) {
    }
    endPacket();
  }

  public final void sendChat(String text) {
    ChatSession.begin();
    beginPacket((byte) 17);
    // Only an exact, case-sensitive match counts, and the extra packet also needs one of the three
    // slot types.
    if (text.compareTo("super") == 0) {
      PacketBase pw = this;
      // certain slot types send an extra empty packet before the text
      if (BattleScene.defaultSlot.slotType == 772 || BattleScene.defaultSlot.slotType == 773 || BattleScene.defaultSlot.slotType == 774)  {
        pw.beginPacket((byte) 68);
        pw.endPacket();
      }
    }
    try {
      output.stream().writeUTF(text);
    } catch (Exception _ex) {
    }
    endPacket();
    // The local echo puts the default slot's player name first, so text "hi" shows as "name: hi".
    ChatRouter.router.send(
        GameStrings.messageToLabel,
        "",
        BattleScene.defaultSlot.playerName + ": " + text,
        (byte) 1,
        false
    );
  }

  public final void writeStringPair(String s1, String s2) {
    beginPacket((byte) 18);
    try {
      output.stream().writeUTF(s1);
      output.stream().writeUTF(s2);
    } catch (Exception _ex) {
    }
    endPacket();
  }

  public final void writeStringPairAlt(String s1, String s2) {
    // The body matches writeStringPair, and only the leading byte differs.
    beginPacket((byte) 230);
    try {
      output.stream().writeUTF(s1);
      output.stream().writeUTF(s2);
    } catch (Exception _ex) {
    }
    endPacket();
  }

  public final void writeBytesArray(byte idx,
      byte val, byte[] arr) {
    beginPacket((byte) 223);
    try {
      output.stream().writeByte(idx);
      output.stream().writeByte(val);
      // A null arr writes neither a length nor elements, so the body ends after the two bytes. An
      // empty array writes a length of 0.
      if (arr != null) {
        int n = arr.length;
        output.stream().writeShort(n);
        for (int i = 0; i < n; i++) {
          output.stream().writeByte(arr[i]);
        }
      }
    } catch (Exception _ex) {
    }
    endPacket();
  }

}
