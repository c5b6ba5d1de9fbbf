/*
 * Parses a count-prefixed table of records into ActionPanel2.templates and keeps only each
 * record's frame list. When verify is set, it also reads a trailing short, which is stored in
 * PacketWriter.valueI and saved.
 */
package unnamed;

import java.io.DataInputStream;

/**
 * Reads the packed definition table from a stream into ActionPanel2.templates.
 */
public final class DefinitionLoader {
	public short[][] animationFrames;

	public static void load(DataInputStream stream, boolean verify) {

		// A null stream asks PacketWriter for data with code 12 and leaves templates untouched.
		if (stream == null) {

			PacketWriter.getInstance().requestData((byte) 12);
			return;
		}
		try {
			ActionPanel2.templates = new DefinitionLoader[stream.readByte()];
			for (int i = 0; i < ActionPanel2.templates.length; i++) {

				ActionPanel2.templates[i] = new DefinitionLoader();
				// The seven leading fields of each record are read and discarded only to keep the
				// stream aligned.
				stream.readByte();
				stream.readShort();
				stream.readByte();
				stream.readInt();
				stream.readInt();
				stream.readShort();
				stream.readShort();
				byte frameCount = stream.readByte();
				ActionPanel2.templates[i].animationFrames = new short[frameCount][];
				for (int q = 0; q < frameCount; q++) {
					ActionPanel2.templates[i].animationFrames[q] = new short[3];
					// The read order is byte, byte, short, stored in slots 2, 0 and 1; the bytes
					// are sign-extended into the shorts.
					ActionPanel2.templates[i].animationFrames[q][2] = stream.readByte();
					ActionPanel2.templates[i].animationFrames[q][0] = stream.readByte();
					ActionPanel2.templates[i].animationFrames[q][1] = stream.readShort();
				}
			}
			if (verify) {
				PacketWriter.valueI = stream.readShort();
				FixedTrig.saveVersion(PacketWriter.valueI, "VerdataUpgradeSave");
			}
		} catch (Exception ignored) {
		} finally {
			// This runs after success or failure alike; a read error above is swallowed and can
			// leave templates partly filled.
			try {
				stream.close();
			} catch (Exception ignored) {
			}
		}
	}
}
