/*
 * Holds a one-byte type tag with either a writable in-memory data stream or a readable stream over
 * a given array. The direction that was not built stays null.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class StreamBuffer {

    /**
     * In this form both streams stay null until replaced.
     */
    public StreamBuffer() {
        outBuffer = null;
        outStream = null;
        inBuffer = null;
        inStream = null;
        version = 0;
    }

    public StreamBuffer(byte command) {
        outBuffer = null;
        outStream = null;
        inBuffer = null;
        inStream = null;
        version = 0;
        type = command;
        // Only the output side is built here, so getInput returns null and toByteArray works.
        outBuffer = new ByteArrayOutputStream();
        outStream = new DataOutputStream(outBuffer);
    }

    StreamBuffer(byte command, byte abyte0[]) {
        outBuffer = null;
        outStream = null;
        inBuffer = null;
        inStream = null;
        version = 0;
        type = command;
        inBuffer = new ByteArrayInputStream(abyte0);
        // Only the input side exists here, so calling toByteArray on this instance throws
        // NullPointerException.
        inStream = new DataInputStream(inBuffer);
    }

    public final byte[] toByteArray() {
        // Returns a new copy of every byte written through getOutput so far.
        return outBuffer.toByteArray();
    }

    public final DataInputStream getInput() {
        return inStream;
    }

    public final DataOutputStream getOutput() {
        return outStream;
    }

    public byte type;
    private ByteArrayOutputStream outBuffer;
    private DataOutputStream outStream;
    private ByteArrayInputStream inBuffer;
    private DataInputStream inStream;
    public byte version;
}
