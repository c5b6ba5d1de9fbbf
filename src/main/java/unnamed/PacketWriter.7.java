/*
 * Builds outgoing packets: each method opens a packet with a type byte via beginPacket, writes its
 * fields to the connection's output, then closes it with endPacket. sendVariant and sendShorts
 * choose which fields follow from their first byte, so the reader must branch on that byte the
 * same way.
 */
package unnamed;

public final class PacketWriter extends PacketBase
{
    public final void writeStrings(String mapName, String sessionId)
    {
        beginPacket((byte)-68);
        try
        {
            // mapName is written before sessionId, and the receiver must read them in that order.
            connection.getOutput().writeUTF(mapName);
            connection.getOutput().writeUTF(sessionId);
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
            connection.getOutput().writeByte(1);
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
            connection.getOutput().writeByte(expectedType);
            connection.getOutput().writeByte(actualType);
        }
        catch (Exception e)
        {
            
        }
        endPacket();
    }
    
    public final void sendByte(byte error)
    {
        beginPacket((byte)-74);
        try
        {
            connection.getOutput().writeByte(error);
            // PacketHandler.limit goes after the error byte as a short, so only its low 16 bits
            // are sent.
            connection.getOutput().writeShort(PacketHandler.limit);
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
            connection.getOutput().writeByte(command);
            // Commands not matched by any branch send only the command byte, so command 4 gives a
            // one-byte payload.
            if (command == 0 || command == 5 || command == 1 || command == 2 || command == 3)
            {
                connection.getOutput().writeUTF(s);
                connection.getOutput().writeByte(j);
            }
            else if (command == 11 || command == 10 || command == 12)
            {
                connection.getOutput().writeInt(i);
            }
            else if (command == 6)
            {
                connection.getOutput().writeByte(j);
                // writeByte keeps only the low 8 bits of i, so i = 300 goes out as 44.
                connection.getOutput().writeByte(i);
            }
            else if (command == 7 || command == 16)
            {
                connection.getOutput().writeUTF(s);
                connection.getOutput().writeInt(i);
            }
            else if (command == 14)
            {
                // i is cut to 16 bits here, and the byte j follows it.
                connection.getOutput().writeShort(i);
                connection.getOutput().writeByte(j);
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
            connection.getOutput().writeByte(id);
            connection.getOutput().writeShort(a);
            // For id 2 or 3 the payload is id, a and b (five bytes); any other id sends only id
            // and a (three bytes).
            if (id == 2 || id == 3)
            {
                connection.getOutput().writeShort(b);
            }
        }
        catch (Exception e)
        {
            
        }
        endPacket();
    }
}
