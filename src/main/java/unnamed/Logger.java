package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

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

    // The quick account the server logged in, with the server picked: the "play on" label at the
    // next start, and the name "play on" and a quick account's relogin send (record
    // "MAIN_frist_login"). A registered account logs in with its password, from the login form.
    public static void saveLastUser(String name) throws IOException {
        if (Background.loginMode != 1) {
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeUTF(name);
        out.writeByte(GameBootstrap.serverIndex);
        FixedTrig.saveBytes("MAIN_user_last", bytes.toByteArray());
        FixedTrig.saveBytes("MAIN_frist_login", bytes.toByteArray());
    }
}
