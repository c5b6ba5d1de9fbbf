package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

/**
 * The last player of this phone (record "MAIN_user_last": UTF name, then an optional server index
 * byte), shown on the login screen's "play on" button.
 */
public final class Logger {

    public static String statusMessage = "";

    public static void initLog() {
        statusMessage = "";
    }

    public static void loadLastUser() {
        byte[] bs = FixedTrig.loadBytes("MAIN_user_last");
        if (bs == null) {
            return;
        }
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(bs));
            statusMessage = in.readUTF();
            if (in.available() > 0) {
                GameBootstrap.serverIndex = in.readByte();
            }
        } catch (Exception e) {
            statusMessage = "";
        }
    }
}
