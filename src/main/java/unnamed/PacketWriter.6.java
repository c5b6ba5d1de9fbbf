/*
 * Builds outgoing messages with a fixed layout. Each method opens a packet with a one-byte opcode
 * through beginPacket, writes its fields through output.stream() in a set order, and then calls
 * finish. Any exception from a write is caught and dropped, so finish runs even when the body is
 * cut short.
 */
package unnamed;

public final class PacketWriter extends PacketBase {

	public final void writeTriple(byte kind, short amount, byte actor) {
		beginPacket((byte) -48);
		try {
			output.stream().writeByte(kind);
			output.stream().writeShort(amount);
			output.stream().writeByte(actor);
		} catch (Exception exception) {
		}
		finish();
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
			output.stream().writeByte(variant);
			// Only variants 1 and 6 carry a short, a byte and an int, and 2 carries text. Any
			// other variant sends just its own byte and ignores the remaining arguments.
			if (variant == 1 || variant == 6) {
				output.stream().writeShort(value);
				output.stream().writeByte(extra);
				output.stream().writeInt(wideValue);
			} else if (variant == 2) {
				output.stream().writeUTF(text);
			}
		} catch (Exception exception) {
		}
		finish();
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
			output.stream().writeByte(slot);
			output.stream().writeByte(viewport);
			output.stream().writeShort(width);
			output.stream().writeByte(scaleF);
			output.stream().writeShort(scaleL);
		} catch (Exception exception) {
		}
		finish();
	}

	public final void writeByteOne(byte selected) {
		beginPacket((byte) -53);
		try {
			output.stream().writeByte(selected);
		} catch (Exception exception) {
		}
		finish();
	}

	public final void writeByteTwo(byte focused) {
		beginPacket((byte) -55);
		try {
			output.stream().writeByte(focused);
		} catch (Exception exception) {
		}
		finish();
	}

	public final void writePair(byte slot, short selection) {
		beginPacket((byte) 79);
		try {
			output.stream().writeByte(slot);
			output.stream().writeShort(selection);
		} catch (Exception exception) {
		}
		finish();
	}

	public final void writeZeroShort() {
		beginPacket((byte) 0);
		try {
			// The short comes from the shared cameraRig zoom level as it is when called, not from
			// a parameter.
			output.stream().writeShort(ClientState.cameraRig.zoomLevel);
			output.stream().writeByte(0);
		} catch (Exception exception) {
		}
		finish();
	}

	/**
	 * Sends the opcode alone, with no body.
	 */
	public final void writeEmpty() {
		beginPacket((byte) 30);
		finish();
	}
}
