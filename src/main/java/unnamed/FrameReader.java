/*
 * Reads frames from a ServerConnection on its own thread and hands each frame to the shared sink,
 * except key frames. Once a key frame arrives, later frames are unmasked with a chained XOR key.
 * The run loop ends when the connection drops, when it is replaced, or when a read fails. If this
 * reader's socket is still current at that point, pending sink data is flushed or sent and the
 * connection is closed.
 */
package unnamed;

final class FrameReader implements Runnable {

	private ServerConnection stream;

	FrameReader(ServerConnection c) {
		stream = c;
	}

	public final void run() {
		// The socket this reader was started for: once a reconnect has replaced it, this reader
		// neither reads on nor reports or closes the new connection.
		SocketClient own = ServerConnection.getHandler(stream);
		try {
			StreamBuffer frame;
			// stops when disconnected or when a frame could not be read
			while (stream.connected && ServerConnection.getHandler(stream) == own && (frame = readFrame()) != null) {
				try {
					if (frame.type == -27) {// XOR packet
						byte xorLen = frame.getInput().readByte();
						stream.xorKey = new byte[xorLen];
						for (int i = 0; i < xorLen; i++)
							stream.xorKey[i] = frame.getInput().readByte();
						// each key byte is chained with the one before it
						for (int i = 0; i < stream.xorKey.length - 1; i++)
							stream.xorKey[i + 1] ^= stream.xorKey[i];
						stream.xorEnabled = true;
					} else {
						ServerConnection.sink.enqueue(frame);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {}
		if (stream.connected && ServerConnection.getHandler(stream) == own) {
			if (ServerConnection.sink != null) {
				// More than 500 ms since lastActivity selects flush; otherwise sendPending is
				// used.
				if ((System.currentTimeMillis() - stream.lastActivity) > 500)
					ServerConnection.sink.flush();
				else
					ServerConnection.sink.sendPending();
			}
			if (ServerConnection.getHandler(stream) != null)
				ServerConnection.close(stream);
		}
	}

	private StreamBuffer readFrame() {
		try {
			ServerConnection.instanceCount++;
			byte opcode = stream.input.readByte();
			if (stream.xorEnabled)
				opcode = ServerConnection.xorRead(stream, opcode);
			// These four opcodes are handed whole to ServerConnection.read instead of the
			// length-prefixed path below.
			if (opcode == -39 || opcode == -101 || opcode == -93 || opcode == 76) {
				return ServerConnection.read(stream, opcode);
			}
			int length;
			if (stream.xorEnabled){
				byte hi = stream.input.readByte();
				byte lo = stream.input.readByte();
				// Big-endian length: each unmasked byte is cut to 0..255 before combining, so hi
				// 0x01 and lo 0x02 give 258.
				length = ((ServerConnection.xorRead(stream, hi) & 0xff) << 8) | (ServerConnection.xorRead(stream, lo) & 0xff);
			} else {
				length = stream.input.readUnsignedShort();
			}
			byte payload[] = new byte[length];
			int read = 0, totalRead = 0;
			// A read of -1 marks end of stream and stops the loop, while a zero-byte read simply
			// retries.
			while (read != -1 && totalRead < length) {
				if ((read = stream.input.read(payload, totalRead, length - totalRead)) > 0) {
					totalRead += read;
					// Only the first successful chunk adds five extra bytes to the count.
					stream.bytesReceived += totalRead == read ? read + 5 : read;
				}
			}
			// A short payload yields null, which ends the run loop.
			if (totalRead < length)
				return null;
			if (stream.xorEnabled) {
				for (int i = 0; i < payload.length; i++)
					payload[i] = ServerConnection.xorRead(stream, payload[i]);
			}
			return new StreamBuffer(opcode, payload);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
