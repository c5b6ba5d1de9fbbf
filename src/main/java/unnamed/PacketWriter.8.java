/*
 * Each writer method opens a packet with its own fixed code through startPacket, writes its
 * arguments through buffer.getOutput() in a set order, and then calls flush. Any exception from
 * the writes is caught and ignored, so flush runs in every case. Several methods share a payload
 * shape and differ only in their code. parseEtCode is a separate static helper that keeps no state
 * and writes nothing.
 */
package unnamed;

public final class PacketWriter extends PacketBase
{

    public final void writeStrings(String as[])
    {
        startPacket((byte)-103);
        try
        {
            // An empty array gives a packet holding only its code, and a null array's exception
            // lands in the catch below, so flush still runs.
            for(int i = 0; i < as.length; i++)
                buffer.getOutput().writeUTF(as[i]);

        }
        catch(Exception _ex) { }
        flush();
    }

    public final void writeShort(short word0)
    {
        startPacket((byte)34);
        try
        {
            buffer.getOutput().writeShort(word0);
        }
        catch(Exception _ex) { }
        flush();
    }

    public final void writeByteWithPrefix(byte byte0)
    {
        startPacket((byte)37);
        try
        {
            // The constant 1 goes ahead of the caller's byte on every call.
            buffer.getOutput().writeByte(1);
            buffer.getOutput().writeByte(byte0);
        }
        catch(Exception _ex) { }
        flush();
    }

    public final void writeShortB(short word0)
    {
        startPacket((byte)-82);
        try
        {
            buffer.getOutput().writeShort(word0);
        }
        catch(Exception _ex) { }
        flush();
    }

    public final void writeShortC(short word0)
    {
        startPacket((byte)-105);
        try
        {
            buffer.getOutput().writeShort(word0);
        }
        catch(Exception _ex) { }
        flush();
    }

    public final void writeShortAndByte(short word0)
    {
        startPacket((byte)41);
        try
        {
            buffer.getOutput().writeShort(word0);
            // The constant 2 always follows the short.
            buffer.getOutput().writeByte(2);
        }
        catch(Exception _ex) { }
        flush();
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
        startPacket((byte)43);
        try
        {
            buffer.getOutput().writeByte(byte0);
            buffer.getOutput().writeByte(byte1);
        }
        catch(Exception _ex) { }
        flush();
    }

    public final void writeMixed(byte byte0, byte byte1, short word0, byte byte2, short word1)
    {
        startPacket((byte)44);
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
        flush();
    }
}
