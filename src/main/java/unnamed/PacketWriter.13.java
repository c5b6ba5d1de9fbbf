/*
 * Serializes client requests into framed packets: each method opens a frame with an opcode through
 * beginPacket, writes its fields to connection.stream() in a fixed order, then closes it with
 * endPacket. Write exceptions are swallowed, so endPacket always runs once a frame is begun.
 */
package unnamed;

public final class PacketWriter extends PacketBase
{


	public final void sendSkinUpgrade(ItemList items)
	{
		// Leftover debug message; the built text is never used
		(new StringBuffer(" gui Upgrade skin size  ")).append(items.size());
		beginPacket((byte)81);
		try
		{
			// Opcode 81 is shared with sendFashionUpgrade, and this leading subtype byte (2 here,
			// 6 there) tells the two layouts apart.
			connection.stream().writeByte(2);
			// The count goes out as a single byte; each entry then follows as a dexNumber short
			// plus a kind byte.
			connection.stream().writeByte(items.size());
			for (byte index = 0; index < items.size(); index++)
			{
				Monster monster = (Monster)items.get(index);
				connection.stream().writeShort(monster.dexNumber);
				connection.stream().writeByte(monster.kind);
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
			connection.stream().writeByte(6);
			connection.stream().writeShort(dexNumber);
			connection.stream().writeByte(items.size());
			for (byte index = 0; index < items.size(); index++)
			{
				Monster monster = (Monster)items.get(index);
				// Unlike sendSkinUpgrade, each entry carries only the dexNumber, with no kind
				// byte.
				connection.stream().writeShort(monster.dexNumber);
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
			connection.stream().writeShort(index);
			connection.stream().writeByte(type);
			connection.stream().writeByte(itemID);
		}
		catch (Exception ignored) { }
		endPacket();
	}

	public final void sendTypeId(byte type, short itemid)
	{
		beginPacket((byte)-89);
		try
		{
			connection.stream().writeByte(type);
			connection.stream().writeShort(itemid);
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
			connection.stream().writeByte(type);
			connection.stream().writeShort(dexNum);
			connection.stream().writeByte(action);
		}
		catch (Exception ignored) { }
		endPacket();
	}
}
