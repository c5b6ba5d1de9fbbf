/*
 * Checks that a byte, a UTF string and a short written through one StreamBuffer's output read back
 * unchanged, in order, from a new StreamBuffer built from its type and bytes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.DataInputStream;
import org.junit.Test;

public class StreamBufferTest {

    @Test
    public void bodyWrittenInWriteModeReadsBackInReadMode() throws Exception {
        StreamBuffer out = new StreamBuffer((byte) -2);
        out.getOutput().writeByte(3);
        out.getOutput().writeUTF("captain");
        out.getOutput().writeShort(-9);
        StreamBuffer in = new StreamBuffer(out.type, out.toByteArray());
        DataInputStream dis = in.getInput();
        assertEquals(-2, in.type);
        assertEquals(3, dis.readByte());
        assertEquals("captain", dis.readUTF());
        assertEquals(-9, dis.readShort());
        // Zero available bytes shows the body holds only the written fields.
        assertEquals(0, dis.available());
    }
}
