/*
 * Builds outgoing messages: each public method starts a message with a one-byte command code
 * through writeHeader, writes a fixed field layout to buffer.stream(), then calls endPacket. Any
 * exception while writing the body is caught and ignored, so endPacket still runs after a partial
 * body.
 */
package unnamed;

public final class PacketWriter extends PacketBase {
	public final void sendByte(byte b) {
		writeHeader((byte) -90);

		try {
			// A constant 1 always precedes the caller's byte.
			buffer.stream().writeByte(1);
			buffer.stream().writeByte(b);
		} catch (Exception e) {
		}
		endPacket();
	}

	public final void sendFlag(byte b) {
		writeHeader((byte) -108);

		try {
			buffer.stream().writeByte(b);
		} catch (Exception e) {
		}
		endPacket();
	}

	public final void sendCommand(byte type, String text, int id) {
		// debug text is built but never printed
		new StringBuffer("gửi lên Sudo_CMD type=").append(type).append(" id=").append(id).append("  name=")
				.append(text);
		writeHeader((byte) -108);

		try {
			buffer.stream().writeByte(type);

			// The type alone picks the body layout. For example, type 14 with id 300 writes 300 as
			// a short and then a zero byte. Unlisted types send only the type byte and ignore text
			// and id.
			if ((type == 15) || (type == 5) || (type == 16) || (type == 2) || (type == 3)) {
				buffer.stream().writeUTF(text);
				buffer.stream().writeByte(0);
			} else if ((type == 19) || (type == 10) || (type == 12)) {
				buffer.stream().writeInt(id);
			} else if (type == 6) {
				buffer.stream().writeByte(0);
				buffer.stream().writeByte(id);
			} else if ((type == 18) || (type == 20)) {
				buffer.stream().writeUTF(text);
				buffer.stream().writeInt(id);
			} else if (type == 14) {
				buffer.stream().writeShort(id);
				buffer.stream().writeByte(0);
			}
		} catch (Exception e) {
		}
		endPacket();
	}

	public final void sendAccumulate(short cong) {
		writeHeader((byte) -97);

		// debug text is built but never printed
		new StringBuffer("TICH_LUY_CONG_DON type = 1").append(" cost = ").append(cong);
		try {
			buffer.stream().writeByte(1);
			buffer.stream().writeShort(cong);
		} catch (Exception e) {
		}
		endPacket();
	}

	public final void sendStatus(byte status) {
		writeHeader((byte) -96);

		try {
			buffer.stream().writeByte(1);
			buffer.stream().writeByte(status);
		} catch (Exception e) {
		}
		endPacket();
	}

	public final void sendPair(byte one, byte two) {
		writeHeader((byte) -91);

		try {
			buffer.stream().writeByte(one);
			buffer.stream().writeByte(two);
		} catch (Exception e) {
		}
		endPacket();
	}

	public final void sendCmdType(byte cmdSend, byte type) {
		// debug text is built but never printed
		new StringBuffer("send cmd = ").append(cmdSend).append(" type = ").append(type);
		// The header code comes from the caller here, not a fixed constant.
		writeHeader(cmdSend);

		try {
			buffer.stream().writeByte(type);
		} catch (Exception e) {
		}
		endPacket();
	}
}
