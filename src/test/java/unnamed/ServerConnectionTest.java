/*
 * Tests both directions of ServerConnection's framing: type byte, two-byte length, body. The write
 * test sends the hello plain, then checks that later frames are XORed with the cycling key. The
 * read test runs a FrameReader over a key frame followed by an encoded frame, then checks the key
 * it kept and the single decoded frame it handed to the static sink.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;
import org.junit.After;
import org.junit.Test;

public class ServerConnectionTest {

    @After
    public void clearSink() {
        // The sink is static, so each test's anonymous sink is cleared here rather than left for
        // later tests.
        ServerConnection.setSink(null);
    }

    @Test
    public void helloGoesOutPlainThenFramesAreXoredWithOneRunningKeyPosition() throws Exception {
        ServerConnection c = new ServerConnection();
        ByteArrayOutputStream wire = new ByteArrayOutputStream();
        ServerConnection.setOutput(c, new DataOutputStream(wire));

        ServerConnection.write(c, new StreamBuffer((byte) -27));
        // Hello type -27 is 0xE5 with a zero length, written before any key is set.
        assertArrayEquals(new byte[] {(byte) 0xE5, 0, 0}, wire.toByteArray());

        wire.reset();
        c.xorKey = new byte[] {0x12, 0x26};
        c.xorEnabled = true;
        StreamBuffer login = new StreamBuffer((byte) -2);
        login.getOutput().writeByte(1);
        ServerConnection.write(c, login);
        ServerConnection.write(c, new StreamBuffer((byte) 17));
        // plain FE 00 01 01 | 11 00 00, XORed with 12 26 12 26 | 12 26 12
        assertArrayEquals(new byte[] {(byte) (0xFE ^ 0x12), 0x26, 0x01 ^ 0x12, 0x01 ^ 0x26,
                0x11 ^ 0x12, 0x26, 0x12}, wire.toByteArray());
    }

    @Test
    public void readerChainsTheKeyThenHandsDecodedFramesToTheSink() throws Exception {
        // key frame E5 <len 3> <n 2> 12 34, then type 17 "AB" XORed with the chained key 12 26
        byte[] in = {(byte) 0xE5, 0, 3, 2, 0x12, 0x34,
                0x11 ^ 0x12, 0x26, 0x02 ^ 0x12, 0x41 ^ 0x26, 0x42 ^ 0x12};
        ServerConnection c = new ServerConnection();
        // Input is set directly, so the reader consumes the byte array instead of a socket.
        c.input = new DataInputStream(new ByteArrayInputStream(in));
        c.connected = true;
        final Vector frames = new Vector();
        final int[] lost = new int[1];
        ServerConnection.setSink(new MessageSink() {
            public void enqueue(StreamBuffer frame) { frames.addElement(frame); }
            public void onDisconnect() { }
            // Both callbacks count, so the test does not fix which one the reader calls at end of
            // stream.
            public void flush() { lost[0]++; }
            public void sendPending() { lost[0]++; }
        });

        // run() executes on this thread and returns once the array is exhausted.
        new FrameReader(c).run();

        // The key arrives as 12 34 and is chained: 0x34 ^ 0x12 gives 0x26.
        assertArrayEquals(new byte[] {0x12, 0x26}, c.xorKey);
        assertEquals(1, frames.size());
        StreamBuffer frame = (StreamBuffer) frames.elementAt(0);
        assertNotNull(frame);
        assertEquals(17, frame.type);
        // 0x41 ^ 0x26 ^ 0x26 decodes back to 'A', just as the length bytes 0x26 and 0x02 ^ 0x12
        // decode to 2.
        assertEquals(0x41, frame.getInput().readByte());
        assertEquals(0x42, frame.getInput().readByte());
        assertEquals(0, frame.getInput().available());
        // the end of the stream counts as the connection going away
        assertEquals(1, lost[0]);
    }
}
