/*
 * Builds and sends client-to-server packets through one shared writer. Each write method opens a
 * packet with a signed byte command code via beginPacket, writes its fields to the inherited
 * buffer's output stream, then calls endPacket. Stream exceptions are caught inside each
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
    // Table versions the loaders record.
    public static short dataVersion;
    public static short potionVersion;
    public static short clanPotionVersion;
    public static short charPartVersion;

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
        beginPacket((byte) -2);
        try {
            buffer.getOutput().writeByte(platform);
            buffer.getOutput().writeUTF(account);
            buffer.getOutput().writeUTF(token);
            GameBootstrap.clearFlags();
            buffer.getOutput().writeByte(GraphicsPainter.unitScale);
            buffer.getOutput().writeUTF("1.2.4");
            buffer.getOutput().writeByte(0);
            buffer.getOutput().writeByte(GameBootstrap.configFlag);
            buffer.getOutput().writeUTF(GameMidlet.getByteArray());
            buffer.getOutput().writeUTF("checkmodhaitac:android:isolatedSplits=true");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs after the try block, so it is reached even when a write above threw and was
        // caught.
        endPacket();
    }

    /**
     * Only stores the pair through PacketHandler.set; nothing is sent.
     */
    public static void storeShortPair(short s,
            short s1) {
        PacketHandler.set(s,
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
        beginPacket((byte) -51);
        try {
            // The sum is computed as an int, and writeShort keeps only its low 16 bits.
            buffer.getOutput().writeShort(s + s1);
        } catch (Exception e) {}
        endPacket();
    }

    /**
     * Sends a single short under command -5.
     */
    public final void writeShortValue(short s) {
        beginPacket((byte) -5);
        try {
            buffer.getOutput().writeShort(s);
        } catch (Exception e) {}
        endPacket();
    }

    /**
     * Sends a single short under command 4.
     */
    public final void writeShortCode(short s) {
        beginPacket((byte) 4);
        try {
            buffer.getOutput().writeShort(s);
        } catch (Exception e) {}
        endPacket();
    }

    /**
     * Sends a single byte under command -7.
     */
    public final void writeByteValue(byte b) {
        beginPacket((byte) -7);
        try {
            buffer.getOutput().writeByte(b);
        } catch (Exception e) {}
        endPacket();
    }

    public final void writeEntityList(short entityId,
            byte flag, ItemList list) {
        // The tick time is recorded before the packet is built.
        TargetTracker.lastUpdateTime = GameBootstrap.lastTickTime;
        beginPacket((byte) 2);
        try {
            buffer.getOutput().writeShort(entityId);
            buffer.getOutput().writeByte(flag);
            // The list size is narrowed to a byte, and that byte is used both as the sent count
            // and as the loop bound.
            byte count = (byte) list.size();
            buffer.getOutput().writeByte(count);
            if (count == 0) {
                return;
            }
            // Each element is cast to SpriteInfo and only its id is written, in list order.
            for (int i = 0; i < count; i++) {
                SpriteInfo sprite = (SpriteInfo) list.elementAt(i);
                buffer.getOutput().writeShort(sprite.id);
            }
        } catch (Exception e) {}
        endPacket();
    }

  public final void putByte(byte value) {
    beginPacket((byte)6);
    try {
      buffer.getOutput().writeByte(value);
    }
    catch (Exception ignored)
    {
    }
    endPacket();
  }

  public final void putFlag(byte value) {
    // Same one-byte payload as putByte; only the tag differs.
    beginPacket((byte)9);
    try {
      buffer.getOutput().writeByte(value);
    }
    catch (Exception ignored) {
    }
    endPacket();
  }

  public final void putShortByteShort(short first, byte middle, short last) {
    // Dropped while the pending counter is still running; sending re-arms it.
    if (GameBootstrap.pendingCount > 0) {
      return;
    }
    beginPacket((byte)-9);
    try {
      buffer.getOutput().writeShort(first);
      buffer.getOutput().writeByte(middle);
      buffer.getOutput().writeShort(last);
    }
    catch (Exception ignored) {
    }
    endPacket();
    // Setting the counter to 100 makes later calls return early until pendingCount is back to
    // zero.
    GameBootstrap.pendingCount = 100;
  }

  public final void putByteShort(byte first, short second) {
    beginPacket((byte)-37);
    try {
      buffer.getOutput().writeByte(first);
      buffer.getOutput().writeShort(second);
    }
    catch (Exception ignored)
    {
    }
    endPacket();
  }

  public final void putStringByteShorts(String text, byte value, short first, short second) {
    beginPacket((byte)-8);
    try {
      // writeUTF writes a two-byte length before the modified UTF-8 bytes, so the reader can find
      // where the byte field starts.
      buffer.getOutput().writeUTF(text);
      buffer.getOutput().writeByte(value);
      buffer.getOutput().writeShort(first);
      buffer.getOutput().writeShort(second);
    }
    catch (Exception ignored) {
    }
    endPacket();
  }

  public final void putShortByte(short first, byte second) {
    beginPacket((byte)-11);
    try {
      buffer.getOutput().writeShort(first);
      buffer.getOutput().writeByte(second);
    }
    catch (Exception ignored) {
    }
    endPacket();
  }

  public final void putTagged(short first, byte second) {
    // Same short-then-byte layout as putShortByte, so the reader can tell the two apart only by
    // this tag.
    beginPacket((byte)12);
    try {
      buffer.getOutput().writeShort(first);
      buffer.getOutput().writeByte(second);
    }
    catch (Exception ignored) {
    }
    endPacket();
  }

  public final void putShort(short value) {
    beginPacket((byte)-13);
    try {
      buffer.getOutput().writeShort(value);
    }
    catch (Exception ignored) {
    }
    endPacket();
  }

    // Each sender opens a packet with its opcode, writes its fields and closes the packet.

    public final void writeBytes(byte b1, byte b2) {
        beginPacket((byte) 0x0E);
        try {
            buffer.getOutput().writeByte(b1);
            buffer.getOutput().writeByte(b2);
        } catch (Exception ignored) {
        }
        endPacket();
    }

    public final void writeByteShort(byte b, short s) {
        beginPacket((byte) 0xF0);
        try {
            buffer.getOutput().writeByte(b);
            buffer.getOutput().writeShort(s);
        } catch (Exception ignored) {
        }
        endPacket();
    }

    public final void writeShortPair(short s1, short s2) {
        beginPacket((byte) 0xEF);
        try {
            buffer.getOutput().writeShort(s1);
            buffer.getOutput().writeShort(s2);
        } catch (Exception ignored) {
        }
        endPacket();
    }

    public final void writeFrame(byte b, short s1, short s2, byte b2) {
        beginPacket((byte) 0xEE);
        try {
            buffer.getOutput().writeByte(b);
            buffer.getOutput().writeShort(s1);
            buffer.getOutput().writeShort(s2);

            // only these two kinds carry the trailing byte
            if (b == 0x74 || b == 0x76) {
                buffer.getOutput().writeByte(b2);
            }
        } catch (Exception ignored) {
        }
        endPacket();
    }

    public final void writeShortBytes(short s, byte b1, byte b2) {
        beginPacket((byte) 0xEC);
        try {
            buffer.getOutput().writeShort(s);
            buffer.getOutput().writeByte(b1);
            buffer.getOutput().writeByte(b2);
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
            short left = (short) BattleScene.defaultSlot.posX;
            short top  = (short) BattleScene.defaultSlot.posY;
            short leftCopy = left;
            writeShortPair(left, top);
        }

        beginPacket((byte) 0xED);

        try {
            buffer.getOutput().writeShort(s);
        } catch (Exception ignored) {
        }

        endPacket();
    }

    public final void writeShortByte(short s, byte b) {
        beginPacket((byte) 0xEA);
        try {
            buffer.getOutput().writeShort(s);
            buffer.getOutput().writeByte(b);
        } catch (Exception ignored) {
        }
        endPacket();
    }

  public final void writeMixed(byte a,
      short b, byte c, short d) {
    // Bytes and shorts alternate, in argument order a, b, c, d.
    beginPacket((byte) 235);
    try {
      buffer.getOutput().writeByte(a);
      buffer.getOutput().writeShort(b);
      buffer.getOutput().writeByte(c);
      buffer.getOutput().writeShort(d);
    } catch (Exception _ex) {
    }
    endPacket();
  }

  public final void writeTypeTarget(byte typ,
      short targetId) {
    beginPacket((byte) 233);
    try {
      buffer.getOutput().writeByte(typ);
      buffer.getOutput().writeShort(targetId);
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
      buffer.getOutput().writeByte(typ);
      // only even types up to 6 carry a target id
      if (typ == 0 || typ == 2 || typ == 4 || typ == 6) {
        buffer.getOutput().writeShort(targetId);
      }
    } catch (Exception _ex) {
    }
    endPacket();
  }

  public final void sendChat(String text) {
    GameBootstrap.clearFlags();
    // Only an exact, case-sensitive match counts, and the extra packet also needs one of the three
    // slot types.
    if (text.compareTo("super") == 0) {
      PacketBase pw = this;
      // certain slot types send an extra empty packet before the text
      if (BattleScene.defaultSlot.altItemId == 772 || BattleScene.defaultSlot.altItemId == 773 || BattleScene.defaultSlot.altItemId == 774)  {
        pw.beginPacket((byte) 68);
        pw.endPacket();
      }
    }
    // Opened after the extra packet, which would otherwise replace this one.
    beginPacket((byte) 17);
    try {
      buffer.getOutput().writeUTF(text);
    } catch (Exception _ex) {
    }
    endPacket();
    // The local echo puts the default slot's player name first, so text "hi" shows as "name: hi".
    GameBootstrap.gameState.addEntry(
        GameStrings.messageToLabel,
        "",
        BattleScene.defaultSlot.label2 + ": " + text,
        (byte) 1,
        false
    );
  }

  public final void writeStringPair(String s1, String s2) {
    beginPacket((byte) 18);
    try {
      buffer.getOutput().writeUTF(s1);
      buffer.getOutput().writeUTF(s2);
    } catch (Exception _ex) {
    }
    endPacket();
  }

  public final void writeStringPairAlt(String s1, String s2) {
    // The body matches writeStringPair, and only the leading byte differs.
    beginPacket((byte) 230);
    try {
      buffer.getOutput().writeUTF(s1);
      buffer.getOutput().writeUTF(s2);
    } catch (Exception _ex) {
    }
    endPacket();
  }

  public final void writeBytesArray(byte idx,
      byte val, byte[] arr) {
    beginPacket((byte) 223);
    try {
      buffer.getOutput().writeByte(idx);
      buffer.getOutput().writeByte(val);
      // A null arr writes neither a length nor elements, so the body ends after the two bytes. An
      // empty array writes a length of 0.
      if (arr != null) {
        int n = arr.length;
        buffer.getOutput().writeShort(n);
        for (int i = 0; i < n; i++) {
          buffer.getOutput().writeByte(arr[i]);
        }
      }
    } catch (Exception _ex) {
    }
    endPacket();
  }

    public final void writeShort(final short s) {
        beginPacket((byte)22);
        try {
            buffer.getOutput().writeShort(s);
        }
        catch (Exception e) {}
        endPacket();
    }
    
    public final void writeByteWithZero(final byte b) {
        beginPacket((byte)23);
        try {
            buffer.getOutput().writeByte(0);
            buffer.getOutput().writeByte(b);
        }
        catch (Exception e) {}
        endPacket();
        // The chat message is shown only after the packet has been closed.
        GameBootstrap.openListScreen(GameStrings.pleaseWaitMessage, true);
    }
    
    public final void writeInt(final int n) {
        beginPacket((byte)(-36));
        try {
            buffer.getOutput().writeInt(n);
        }
        catch (Exception e) {}
        endPacket();
    }
    
    public final void writeUnitScale() {
        beginPacket((byte)(-38));
        try {
            // flush runs inside the try before the scale byte, so an exception from it also skips
            // that write.
            GameBootstrap.clearFlags();
            buffer.getOutput().writeByte(GraphicsPainter.unitScale);
        }
        catch (Exception e) {}
        endPacket();
    }
    
    public final void writeString(final String s) {
        beginPacket((byte)(-42));
        try {
            buffer.getOutput().writeUTF(s);
        }
        catch (Exception e) {}
        endPacket();
    }
    
    // Packet with no payload.
    public final void writeMarker() {
        beginPacket((byte)(-43));
        endPacket();
    }
    
    public final void writeShortSimple(final short n) {
        beginPacket((byte)(-44));
        try {
            buffer.getOutput().writeShort(n);
        }
        catch (Exception e) {}
        endPacket();
    }
    
    public final void writeZeroAndShort(final short s) {
        beginPacket((byte)74);
        try {
            buffer.getOutput().writeByte(0);
            buffer.getOutput().writeShort(s);
        }
        catch (Exception e) {}
        endPacket();
    }
    
    // Packet with no payload.
    public final void writeEndMarker() {
        beginPacket((byte)(-45));
        endPacket();
    }
    
    public final void writeByteAndString(final byte b, final String s) {
        beginPacket((byte)(-46));
        try {
            buffer.getOutput().writeByte(b);
            // writeUTF puts the string's encoded length first, so the receiver can find where the
            // string ends after the leading byte.
            buffer.getOutput().writeUTF(s);
        }
        catch (Exception e) {}
        endPacket();
    }

	public final void writeTriple(byte kind, short amount, byte actor) {
		beginPacket((byte) -48);
		try {
			buffer.getOutput().writeByte(kind);
			buffer.getOutput().writeShort(amount);
			buffer.getOutput().writeByte(actor);
		} catch (Exception exception) {
		}
		endPacket();
	}

	public final void writeVariant(
		byte variant,
		short value,
		byte extra,
		int wideValue,
		String text
	) {
		beginPacket((byte) -49);
		try {
			buffer.getOutput().writeByte(variant);
			// Only variants 1 and 6 carry a short, a byte and an int, and 2 carries text. Any
			// other variant sends just its own byte and ignores the remaining arguments.
			if (variant == 1 || variant == 6) {
				buffer.getOutput().writeShort(value);
				buffer.getOutput().writeByte(extra);
				buffer.getOutput().writeInt(wideValue);
			} else if (variant == 2) {
				buffer.getOutput().writeUTF(text);
			}
		} catch (Exception exception) {
		}
		endPacket();
	}

	public final void writeQuint(
		byte slot,
		byte viewport,
		short width,
		byte scaleF,
		short scaleL
	) {
		beginPacket((byte) -50);
		try {
			buffer.getOutput().writeByte(slot);
			buffer.getOutput().writeByte(viewport);
			buffer.getOutput().writeShort(width);
			buffer.getOutput().writeByte(scaleF);
			buffer.getOutput().writeShort(scaleL);
		} catch (Exception exception) {
		}
		endPacket();
	}

	public final void writeByteOne(byte selected) {
		beginPacket((byte) -53);
		try {
			buffer.getOutput().writeByte(selected);
		} catch (Exception exception) {
		}
		endPacket();
	}

	public final void writeByteTwo(byte focused) {
		beginPacket((byte) -55);
		try {
			buffer.getOutput().writeByte(focused);
		} catch (Exception exception) {
		}
		endPacket();
	}

	public final void writePair(byte slot, short selection) {
		beginPacket((byte) 79);
		try {
			buffer.getOutput().writeByte(slot);
			buffer.getOutput().writeShort(selection);
		} catch (Exception exception) {
		}
		endPacket();
	}

	public final void writeZeroShort() {
		beginPacket((byte) 0);
		try {
			// The short comes from the shared cameraRig zoom level as it is when called, not from
			// a parameter.
			buffer.getOutput().writeShort(RegionMap.currentLevel);
			buffer.getOutput().writeByte(0);
		} catch (Exception exception) {
		}
		endPacket();
	}

	/**
	 * Sends the opcode alone, with no body.
	 */
	public final void writeEmpty() {
		beginPacket((byte) 30);
		endPacket();
	}

    public final void writeStrings(String mapName, String sessionId)
    {
        beginPacket((byte)-68);
        try
        {
            // mapName is written before sessionId, and the receiver must read them in that order.
            buffer.getOutput().writeUTF(mapName);
            buffer.getOutput().writeUTF(sessionId);
        }
        catch (Exception e)
        {
            
        }
        // endPacket runs even when a write throws, so every beginPacket is still closed.
        endPacket();
    }
    
    public final void sendEmpty()
    {
        beginPacket((byte)-70);
        // Only the type byte is sent, with no payload.
        endPacket();
    }
    
    public final void sendFlag()
    {
        beginPacket((byte)-71);
        try
        {
            buffer.getOutput().writeByte(1);
        }
        catch (Exception e)
        {
            
        }
        endPacket();
    }
    
    public final void sendBytes(byte expectedType, byte actualType)
    {
        beginPacket((byte)-72);
        try
        {
            buffer.getOutput().writeByte(expectedType);
            buffer.getOutput().writeByte(actualType);
        }
        catch (Exception e)
        {
            
        }
        endPacket();
    }
    
    public final void sendByteAndLimit(byte error)
    {
        beginPacket((byte)-74);
        try
        {
            buffer.getOutput().writeByte(error);
            // PacketHandler.limit goes after the error byte as a short, so only its low 16 bits
            // are sent.
            buffer.getOutput().writeShort(PacketHandler.limit);
        }
        catch (Exception e)
        {
            
        }
        endPacket();
    }
    
    public final void sendVariant(byte  command, String s, int i, byte j)
    {
        beginPacket((byte)-52);
        try
        {
            buffer.getOutput().writeByte(command);
            // Commands not matched by any branch send only the command byte, so command 4 gives a
            // one-byte payload.
            if (command == 0 || command == 5 || command == 1 || command == 2 || command == 3)
            {
                buffer.getOutput().writeUTF(s);
                buffer.getOutput().writeByte(j);
            }
            else if (command == 11 || command == 10 || command == 12)
            {
                buffer.getOutput().writeInt(i);
            }
            else if (command == 6)
            {
                buffer.getOutput().writeByte(j);
                // writeByte keeps only the low 8 bits of i, so i = 300 goes out as 44.
                buffer.getOutput().writeByte(i);
            }
            else if (command == 7 || command == 16)
            {
                buffer.getOutput().writeUTF(s);
                buffer.getOutput().writeInt(i);
            }
            else if (command == 14)
            {
                // i is cut to 16 bits here, and the byte j follows it.
                buffer.getOutput().writeShort(i);
                buffer.getOutput().writeByte(j);
            }
            
        }
        catch (Exception e)
        {
            
        }
        endPacket();
    }
    
    public final void sendShorts(byte id, short a, short b)
    {
        beginPacket((byte)-77);
        try
        {
            buffer.getOutput().writeByte(id);
            buffer.getOutput().writeShort(a);
            // For id 2 or 3 the payload is id, a and b (five bytes); any other id sends only id
            // and a (three bytes).
            if (id == 2 || id == 3)
            {
                buffer.getOutput().writeShort(b);
            }
        }
        catch (Exception e)
        {
            
        }
        endPacket();
    }

    public final void writeStrings(String as[])
    {
        beginPacket((byte)-103);
        try
        {
            // An empty array gives a packet holding only its code, and a null array's exception
            // lands in the catch below, so endPacket still runs.
            for(int i = 0; i < as.length; i++)
                buffer.getOutput().writeUTF(as[i]);

        }
        catch(Exception _ex) { }
        endPacket();
    }

    public final void writeShortA(short word0)
    {
        beginPacket((byte)34);
        try
        {
            buffer.getOutput().writeShort(word0);
        }
        catch(Exception _ex) { }
        endPacket();
    }

    public final void writeByteWithPrefix(byte byte0)
    {
        beginPacket((byte)37);
        try
        {
            // The constant 1 goes ahead of the caller's byte on every call.
            buffer.getOutput().writeByte(1);
            buffer.getOutput().writeByte(byte0);
        }
        catch(Exception _ex) { }
        endPacket();
    }

    public final void writeShortB(short word0)
    {
        beginPacket((byte)-82);
        try
        {
            buffer.getOutput().writeShort(word0);
        }
        catch(Exception _ex) { }
        endPacket();
    }

    public final void writeShortC(short word0)
    {
        beginPacket((byte)-105);
        try
        {
            buffer.getOutput().writeShort(word0);
        }
        catch(Exception _ex) { }
        endPacket();
    }

    public final void writeShortAndByte(short word0)
    {
        beginPacket((byte)41);
        try
        {
            buffer.getOutput().writeShort(word0);
            // The constant 2 always follows the short.
            buffer.getOutput().writeByte(2);
        }
        catch(Exception _ex) { }
        endPacket();
    }

    // Maps a leading "et0".."et14" to codes 20..34; -1 when no prefix matches.
    public static short parseEtCode(String s)
    {
        // Null input throws here, outside any catch, and "et" alone is too short, so it returns
        // -1.
        if(s.length() < 3 || s.substring(0, 2).compareTo("et") != 0)
            return -1;
        // Four-character prefixes are tested first because "et12" would otherwise match "et1" and
        // give 21 instead of 32.
        if(s.length() >= 4)
        {
            String s1;
            if((s1 = s.substring(0, 4)).compareTo("et10") == 0)
                return 30;
            if(s1.compareTo("et11") == 0)
                return 31;
            if(s1.compareTo("et12") == 0)
                return 32;
            if(s1.compareTo("et13") == 0)
                return 33;
            if(s1.compareTo("et14") == 0)
                return 34;
        }
        String s2;
        if((s2 = s.substring(0, 3)).compareTo("et0") == 0)
            return 20;
        if(s2.compareTo("et1") == 0)
            return 21;
        if(s2.compareTo("et2") == 0)
            return 22;
        if(s2.compareTo("et3") == 0)
            return 23;
        if(s2.compareTo("et4") == 0)
            return 24;
        if(s2.compareTo("et5") == 0)
            return 25;
        if(s2.compareTo("et6") == 0)
            return 26;
        if(s2.compareTo("et7") == 0)
            return 27;
        if(s2.compareTo("et8") == 0)
            return 28;
        // For example "et9x" gives 29, while "etx" matches nothing and gives -1.
        return (short)(s2.compareTo("et9") != 0 ? -1 : 29);
    }

    public final void writeTwoBytes(byte byte0, byte byte1)
    {
        beginPacket((byte)43);
        try
        {
            buffer.getOutput().writeByte(byte0);
            buffer.getOutput().writeByte(byte1);
        }
        catch(Exception _ex) { }
        endPacket();
    }

    public final void writeMixed(byte byte0, byte byte1, short word0, byte byte2, short word1)
    {
        beginPacket((byte)44);
        try
        {
            buffer.getOutput().writeByte(byte0);
            buffer.getOutput().writeByte(byte1);
            buffer.getOutput().writeShort(word0);
            buffer.getOutput().writeByte(byte2);
            // Fields go out in parameter order, so the payload layout is byte, byte, short, byte,
            // short.
            buffer.getOutput().writeShort(word1);
        }
        catch(Exception _ex) { }
        endPacket();
    }

    public final void writeItemList(ItemList list) {
        beginPacket((byte) 46);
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
                    buffer.getOutput().writeShort(item.kind);
                }
            }
        } catch (Exception e) {

        }
        endPacket();
    }

    public final void writeBytesAndShorts(byte a, short b, byte c, short d) {
        beginPacket((byte) 45);
        try {
            buffer.getOutput().writeByte(a);
            buffer.getOutput().writeShort(b);
            buffer.getOutput().writeByte(c);
            buffer.getOutput().writeShort(d);
        } catch (Exception e) {
        }
        endPacket();
    }

    public final void writeOneByte(byte a) {
        beginPacket((byte) 47);
        try {
            buffer.getOutput().writeByte(a);
        } catch (Exception e) {

        }
        endPacket();
    }

    public final void writeBytePair(byte a, byte b) {
        beginPacket((byte) 75);
        try {
            buffer.getOutput().writeByte(a);
            buffer.getOutput().writeByte(b);
        } catch (Exception e) {

        }
        endPacket();
    }

    public final void writeByteAndShort(byte a, short size) {
        beginPacket((byte) 48);
        try {
            buffer.getOutput().writeByte(a);
            buffer.getOutput().writeShort(size);
        } catch (Exception e) {

        }
        endPacket();
    }

    public final void writeZeroThenShort(short a) {
        beginPacket((byte) 49);
        try {
            // The leading byte is fixed at 0. For example, writeZeroAndShort(5) sends the same
            // payload as writeByteAndShort((byte) 0, (short) 5), but with opcode 49.
            buffer.getOutput().writeByte(0);
            buffer.getOutput().writeShort(a);
        } catch (Exception e) {

        }
        endPacket();
    }

    public final void writeSingleByte(byte a) {
        // As a signed byte cast, -85 holds the unsigned value 171.
        beginPacket((byte) -85);
        try {
            buffer.getOutput().writeByte(a);
        } catch (Exception e) {

        }
        endPacket();
    }

    public final void writeZeroAndShortAlt(short a) {
        // The layout matches writeZeroAndShort; only the opcode, -86, differs.
        beginPacket((byte) -86);
        try {
            buffer.getOutput().writeByte(0);
            buffer.getOutput().writeShort(a);
        } catch (Exception e) {

        }
        endPacket();
    }

    /**
     * Writes s and then s1 as two shorts, so the receiver must read them in that same order.
     */
    public final void writeTwoShorts(short s, short s1) {
        beginPacket( (byte)169 );
        try {
            buffer.getOutput().writeShort( s );
            buffer.getOutput().writeShort(s1);
        } catch ( Exception ex ) {
        }
        endPacket();
    }

    /**
     * Sends only the code 172, with no body.
     */
    public final void sendAck() {
        beginPacket( (byte)172 );
        endPacket();
    }

    public final void sendTextEntry(byte groupIdx, byte slot, String label) {
        beginPacket( (byte)51 );
        try {
            // The constant 2 always comes first, ahead of groupIdx, slot and the label.
            buffer.getOutput().writeByte( 2 );
            buffer.getOutput().writeByte( groupIdx );
            buffer.getOutput().writeByte( slot );
            buffer.getOutput().writeUTF( label );
        } catch ( Exception ex ) {}
        endPacket();
    }

    public final void sendFlag( byte flag ) {
        beginPacket( (byte)54 );
        try {
            buffer.getOutput().writeByte( flag );
        } catch ( Exception ex ) {}
        endPacket();
    }

    public final void sendMode( byte mode ) {
        beginPacket( (byte)82 );
        try {
            buffer.getOutput().writeByte( mode );
        } catch ( Exception ex ) {}
        endPacket();
    }

    public final void sendLevel( byte level ) {
        beginPacket( (byte)77 );
        try {
            buffer.getOutput().writeByte( level );
        } catch ( Exception ex ) {}
        endPacket();
    }

    public final void sendItemInfo( byte dynamicSize, byte category, short id ) {

        // Debug text is built but never printed
        new StringBuffer( "QUAY_HUY_HIEU>>>>>>>>>>> goilen=" ).append( dynamicSize ).append( " type = " ).append(
                category ).append( " id = " ).append( id );
        beginPacket( (byte)161 );
        try {
            // dynamicSize is written unchanged as the first byte, so the caller picks that value;
            // sendPetInfo fixes its own first byte instead.
            buffer.getOutput().writeByte( dynamicSize );
            buffer.getOutput().writeByte( category );
            buffer.getOutput().writeShort( id );
        } catch ( Exception ex ) {}
        endPacket();
    }


    public final void sendPetInfo( byte category, short id ) {

        // Debug text is built but never printed
        new StringBuffer( "Send_Pet>>>>>>>>>>> goilen=4" ).append( " type = " ).append( category ).append(
                " id = " ).append( id );
        beginPacket( (byte)176 );
        try {
            // Code 176 is shared with sendPetCount. Only this first byte, 4 here and 3 there,
            // tells the two bodies apart.
            buffer.getOutput().writeByte( 4 );
            buffer.getOutput().writeByte( category );
            buffer.getOutput().writeShort( id );
        } catch ( Exception ex ) {}
        endPacket();
    }

    public final void sendPetCount() {

        // Debug text is built but never printed
        new StringBuffer( "Send_Pet>>>>>>>>>>> goilen=3" );
        beginPacket( (byte)176 );
        try {
            // The body is just the byte 3, with no category or id after it.
            buffer.getOutput().writeByte( 3 );
        } catch ( Exception ex ) {}
        endPacket();
    }

    public final void placeBet(int i, byte b, byte b1) {
        new StringBuffer("Tai Xiu >>>>>>>>>>> goilen=1").append(" tienDatCuoc = ").append(i).append(" cua = ").append(b);
        beginPacket((byte) 80);
        try {
            // The leading bytes pick the sub-action within command 80: here 0 then 1, while
            // sendCancel writes 0 then its own byte and sendStatus writes 1, 1.
            buffer.getOutput().writeByte(0);
            buffer.getOutput().writeByte(1);
            buffer.getOutput().writeInt(i);
            buffer.getOutput().writeByte(b);
            buffer.getOutput().writeByte(b1);
        } catch (Exception e) {
        }
        endPacket();
    }

    public final void sendCancel(byte b) {
        beginPacket((byte) 80);
        try {
            buffer.getOutput().writeByte(0);
            buffer.getOutput().writeByte(b);
        } catch (Exception e) {
        }
        endPacket();
    }

    public final void sendStatus(byte b) {
        new StringBuffer("Vot banh >>>>>>>>>>> action=1").append(" status=").append(b);
        beginPacket((byte) 80);
        try {
            buffer.getOutput().writeByte(1);
            buffer.getOutput().writeByte(1);
            buffer.getOutput().writeByte(b);
        } catch (Exception e) {
        }
        endPacket();
    }

    public final void sendAction(byte b, short s, byte b1) {
        // Commands 59 and 101 share the byte, short, byte layout, and only the command differs.
        beginPacket((byte) 59);
        try {
            buffer.getOutput().writeByte(b);
            buffer.getOutput().writeShort(s);
            buffer.getOutput().writeByte(b1);
        } catch (Exception e) {
        }
        endPacket();
    }

    public final void sendUpdate(byte b, short s, byte b1) {
        beginPacket((byte) 101);
        try {
            buffer.getOutput().writeByte(b);
            buffer.getOutput().writeShort(s);
            buffer.getOutput().writeByte(b1);
        } catch (Exception e) {
        }
        endPacket();
    }

    public final void sendItems(ItemList items) {
        beginPacket((byte) 101);
        try {
            // Uses sub-command 6 of command 101, the same command sendUpdate sends with a
            // caller-chosen first byte.
            buffer.getOutput().writeByte(6);
            // The count comes before the ids, so the reader knows how many shorts follow.
            buffer.getOutput().writeByte(items.size());
            for (int i = 0; i < items.size(); i++) {
                // A non-ChatEntry element throws here, and the catch ends the payload early.
                ChatEntry item = (ChatEntry) items.get(i);
                buffer.getOutput().writeShort(item.id);
            }
        } catch (Exception e) {
        }
        endPacket();
    }

	public final void sendByte(byte byte0){
		beginPacket((byte)60);
		
		try{
			buffer.getOutput().writeByte(byte0);
		}
		catch(Exception exception){}
		
		endPacket();
	}
	
	public final void sendStrings(){
		beginPacket((byte)61);
		
		try{
			// Two UTF strings are sent in this order: the static serverName, then servUrl.
			buffer.getOutput().writeUTF(GameMidlet.serverName);
			buffer.getOutput().writeUTF(GameMidlet.servUrl);
		}
		catch(Exception exception){}
		
		endPacket();
	}
	
	public final void sendEmpty63(){
		// Code 63 has no payload; the packet is only opened and closed.
		beginPacket((byte)63);
		endPacket();
	}
	
	public final void sendItemPlacement(byte byte0,short i,byte byte1,byte byte2){
		// Same byte, short, byte, byte layout as sendUpgradeDial; only the packet code differs (66
		// vs -94).
		beginPacket((byte)66);
		
		try{
			buffer.getOutput().writeByte(byte0);
			buffer.getOutput().writeShort(i);
			buffer.getOutput().writeByte(byte1);
			buffer.getOutput().writeByte(byte2);
		}
		catch(Exception exception){}
		
		endPacket();
	}
	
	public final void sendUpgradeDial(byte byte0,short i,byte byte1,byte byte2){
		new StringBuffer(" gui Upgrade dial ").append(byte0).append(" ").append(i).append(" ").append(byte1).append(" num = ").append(byte2);
		beginPacket((byte)-94);
		
		try{
			buffer.getOutput().writeByte(byte0);
			buffer.getOutput().writeShort(i);
			buffer.getOutput().writeByte(byte1);
			buffer.getOutput().writeByte(byte2);
		}
		catch(Exception exception){}
		
		endPacket();
	}
	
	public final void sendUpgradeSkin(byte byte0,short i,byte byte1,byte byte2){
		new StringBuffer(" gui Upgrade skin 1").append(" ").append(byte0).append(" ").append(i).append(" posItem ").append(byte1).append(" ").append(byte2);
		beginPacket((byte)81);
		
		try{
			buffer.getOutput().writeByte(1); //upgrade skin
			buffer.getOutput().writeByte(byte0);
			buffer.getOutput().writeShort(i);
			buffer.getOutput().writeByte(byte1); //posItem
			buffer.getOutput().writeByte(byte2);
		}
		catch(Exception exception){}
		
		endPacket();
	}
	
	public final void sendUpgradeSlot(short i){
		beginPacket((byte)81);
		
		try{
			// This shares packet code 81 with sendUpgradeSkin; the leading byte 4, rather than 1,
			// selects this form, followed by a single short.
			buffer.getOutput().writeByte(4);
			buffer.getOutput().writeShort(i);
		}
		catch(Exception exception){}
		
		endPacket();
	}

	// Costume tab (Button tab 6): sub-command 2 of command 81, then 1 to put on or 0 to take off,
	// and the piece's tile id.
	public final void applyToSlot(byte sub, byte on, short tileId){
		beginPacket((byte)81);
		try{
			buffer.getOutput().writeByte(sub);
			buffer.getOutput().writeByte(on);
			buffer.getOutput().writeShort(tileId);
		}
		catch(Exception exception){}
		endPacket();
	}

	public final void sendSkinUpgrade(ItemList items)
	{
		// Leftover debug message; the built text is never used
		(new StringBuffer(" gui Upgrade skin size  ")).append(items.size());
		beginPacket((byte)81);
		try
		{
			// Opcode 81 is shared with sendFashionUpgrade, and this leading subtype byte (2 here,
			// 6 there) tells the two layouts apart.
			buffer.getOutput().writeByte(2);
			// The count goes out as a single byte; each entry then follows as a dexNumber short
			// plus a kind byte.
			buffer.getOutput().writeByte(items.size());
			for (byte index = 0; index < items.size(); index++)
			{
				Monster monster = (Monster)items.get(index);
				buffer.getOutput().writeShort(monster.dexNumber);
				buffer.getOutput().writeByte(monster.kind);
			}

		}
		catch (Exception ignored) { }
		endPacket();
	}

	public final void sendFashionUpgrade(short dexNumber, ItemList items)
	{
		(new StringBuffer(" gui Upgrade skin size  ")).append(items.size()).append(" idFashion ").append(dexNumber);
		beginPacket((byte)81);
		try
		{
			buffer.getOutput().writeByte(6);
			buffer.getOutput().writeShort(dexNumber);
			buffer.getOutput().writeByte(items.size());
			for (byte index = 0; index < items.size(); index++)
			{
				Monster monster = (Monster)items.get(index);
				// Unlike sendSkinUpgrade, each entry carries only the dexNumber, with no kind
				// byte.
				buffer.getOutput().writeShort(monster.dexNumber);
			}

		}
		catch (Exception ignored) { }
		endPacket();
	}

	public final void sendSlotAction(short index, byte type, byte itemID)
	{
		beginPacket((byte)69);
		try
		{
			buffer.getOutput().writeShort(index);
			buffer.getOutput().writeByte(type);
			buffer.getOutput().writeByte(itemID);
		}
		catch (Exception ignored) { }
		endPacket();
	}

	public final void sendTypeId(byte type, short itemid)
	{
		beginPacket((byte)-89);
		try
		{
			buffer.getOutput().writeByte(type);
			buffer.getOutput().writeShort(itemid);
		}
		catch (Exception ignored) { }
		endPacket();
	}

	public final void sendWantedAction(byte type, short dexNum, byte action)
	{
		beginPacket((byte)-89);
		(new StringBuffer("Send wanted action type = ")).append(type).append(" id ").append(dexNum).append(" action ").append(action);
		try
		{
			// Same opcode and field layout as sendTypeId, plus a trailing action byte.
			buffer.getOutput().writeByte(type);
			buffer.getOutput().writeShort(dexNum);
			buffer.getOutput().writeByte(action);
		}
		catch (Exception ignored) { }
		endPacket();
	}

	public final void sendOneAndByte(byte b) {
		beginPacket((byte) -90);

		try {
			// A constant 1 always precedes the caller's byte.
			buffer.getOutput().writeByte(1);
			buffer.getOutput().writeByte(b);
		} catch (Exception e) {
		}
		endPacket();
	}

	public final void sendCommandType(byte b) {
		beginPacket((byte) -108);

		try {
			buffer.getOutput().writeByte(b);
		} catch (Exception e) {
		}
		endPacket();
	}

	public final void sendCommand(byte type, String text, int id) {
		// debug text is built but never printed
		new StringBuffer("gửi lên Sudo_CMD type=").append(type).append(" id=").append(id).append("  name=")
				.append(text);
		beginPacket((byte) -108);

		try {
			buffer.getOutput().writeByte(type);

			// The type alone picks the body layout. For example, type 14 with id 300 writes 300 as
			// a short and then a zero byte. Unlisted types send only the type byte and ignore text
			// and id.
			if ((type == 15) || (type == 5) || (type == 16) || (type == 2) || (type == 3)) {
				buffer.getOutput().writeUTF(text);
				buffer.getOutput().writeByte(0);
			} else if ((type == 19) || (type == 10) || (type == 12)) {
				buffer.getOutput().writeInt(id);
			} else if (type == 6) {
				buffer.getOutput().writeByte(0);
				buffer.getOutput().writeByte(id);
			} else if ((type == 18) || (type == 20)) {
				buffer.getOutput().writeUTF(text);
				buffer.getOutput().writeInt(id);
			} else if (type == 14) {
				buffer.getOutput().writeShort(id);
				buffer.getOutput().writeByte(0);
			}
		} catch (Exception e) {
		}
		endPacket();
	}

	public final void sendAccumulate(short cong) {
		beginPacket((byte) -97);

		// debug text is built but never printed
		new StringBuffer("TICH_LUY_CONG_DON type = 1").append(" cost = ").append(cong);
		try {
			buffer.getOutput().writeByte(1);
			buffer.getOutput().writeShort(cong);
		} catch (Exception e) {
		}
		endPacket();
	}

	public final void sendOneAndStatus(byte status) {
		beginPacket((byte) -96);

		try {
			buffer.getOutput().writeByte(1);
			buffer.getOutput().writeByte(status);
		} catch (Exception e) {
		}
		endPacket();
	}

	public final void sendPair(byte one, byte two) {
		beginPacket((byte) -91);

		try {
			buffer.getOutput().writeByte(one);
			buffer.getOutput().writeByte(two);
		} catch (Exception e) {
		}
		endPacket();
	}

	public final void sendCmdType(byte cmdSend, byte type) {
		// debug text is built but never printed
		new StringBuffer("send cmd = ").append(cmdSend).append(" type = ").append(type);
		// The header code comes from the caller here, not a fixed constant.
		beginPacket(cmdSend);

		try {
			buffer.getOutput().writeByte(type);
		} catch (Exception e) {
		}
		endPacket();
	}

	// Data requests (tables a loader lacks): command -40, then the sub-type byte and, for single
	// entries, the short key. Sub-types: 2 attributes, 6 map names, 7 quest names, 12 upgrade
	// table, 15 monster definitions, 28 items, 29 clan items; 4 item, 96 lesson name, 97 icon
	// text, 98 map actor, 99 character parts (with a key). The stand-in server uses the same.
	public final void requestData(byte type) {
		beginPacket((byte) -40);
		try {
			buffer.getOutput().writeByte(type);
		} catch (Exception e) {
		}
		endPacket();
	}

	public final void requestData(byte type, short key) {
		beginPacket((byte) -40);
		try {
			buffer.getOutput().writeByte(type);
			buffer.getOutput().writeShort(key);
		} catch (Exception e) {
		}
		endPacket();
	}

	public final void requestIcon(short id) {
		requestData((byte) 97, id);
	}

	public final void requestCharData(short id) {
		requestData((byte) 99, id);
	}
}
