/*
 * Builds outgoing packets: each method opens a packet with a fixed one-byte code via the inherited
 * startPacket, writes its fields in a fixed order to the shared connection's stream, then calls
 * endPacket. Write exceptions are caught and dropped, so a failed write still reaches endPacket.
 */
package unnamed;

import com.silvershield.onepiece.GameMidlet;

public final class PacketWriter extends PacketBase {
	public final void sendByte(byte byte0){
		startPacket((byte)60);
		
		try{
			connection.getStream().writeByte(byte0);
		}
		catch(Exception exception){}
		
		endPacket();
	}
	
	public final void sendStrings(){
		startPacket((byte)61);
		
		try{
			// Two UTF strings are sent in this order: the static serverName, then servUrl.
			connection.getStream().writeUTF(GameMidlet.serverName);
			connection.getStream().writeUTF(GameMidlet.servUrl);
		}
		catch(Exception exception){}
		
		endPacket();
	}
	
	public final void sendEmpty(){
		// Code 63 has no payload; the packet is only opened and closed.
		startPacket((byte)63);
		endPacket();
	}
	
	public final void sendItemPlacement(byte byte0,short i,byte byte1,byte byte2){
		// Same byte, short, byte, byte layout as sendUpgradeDial; only the packet code differs (66
		// vs -94).
		startPacket((byte)66);
		
		try{
			connection.getStream().writeByte(byte0);
			connection.getStream().writeShort(i);
			connection.getStream().writeByte(byte1);
			connection.getStream().writeByte(byte2);
		}
		catch(Exception exception){}
		
		endPacket();
	}
	
	public final void sendUpgradeDial(byte byte0,short i,byte byte1,byte byte2){
		new StringBuffer(" gui Upgrade dial ").append(byte0).append(" ").append(i).append(" ").append(byte1).append(" num = ").append(byte2);
		startPacket((byte)-94);
		
		try{
			connection.getStream().writeByte(byte0);
			connection.getStream().writeShort(i);
			connection.getStream().writeByte(byte1);
			connection.getStream().writeByte(byte2);
		}
		catch(Exception exception){}
		
		endPacket();
	}
	
	public final void sendUpgradeSkin(byte byte0,short i,byte byte1,byte byte2){
		new StringBuffer(" gui Upgrade skin 1").append(" ").append(byte0).append(" ").append(i).append(" posItem ").append(byte1).append(" ").append(byte2);
		startPacket((byte)81);
		
		try{
			connection.getStream().writeByte(1); //upgrade skin
			connection.getStream().writeByte(byte0);
			connection.getStream().writeShort(i);
			connection.getStream().writeByte(byte1); //posItem
			connection.getStream().writeByte(byte2);
		}
		catch(Exception exception){}
		
		endPacket();
	}
	
	public final void sendUpgradeSlot(short i){
		startPacket((byte)81);
		
		try{
			// This shares packet code 81 with sendUpgradeSkin; the leading byte 4, rather than 1,
			// selects this form, followed by a single short.
			connection.getStream().writeByte(4);
			connection.getStream().writeShort(i);
		}
		catch(Exception exception){}
		
		endPacket();
	}
}
