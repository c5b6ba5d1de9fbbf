/*
 * Keeps the server IP, port and a "use" flag and stores them in the DataStore record "Private" as
 * a boolean, a UTF string and an int. getInstance hands out one shared object, load copies a
 * stored record into its fields, and show builds the form on its first call and puts it on screen.
 * The save command writes what the form holds, reads it back through load, and then returns to the
 * main screen.
 */
package unnamed;

import com.silvershield.onepiece.GameMidlet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public final class ServerSettingsForm implements CommandListener
{
    public boolean enabled;
    public String serverIp;
    public int serverPort;
    public ChoiceGroup enableGroup;
    private static ServerSettingsForm instance;
    public Form form;
    private Command saveCommand;
    private Command cancelCommand;
    private TextField ipField;
    private TextField portField;
    public Display display;

    public ServerSettingsForm() {
        this.enabled = true;
        // These defaults must match the fallbacks that save writes when a field is left empty; they
        // point at this machine, where the stand-in server (stubs/) listens.
        this.serverIp = "127.0.0.1";
        this.serverPort = 2229;
    }

    // The form is built when first shown, so the setting is read (ServerConfig) without a display.
    private void build() {
        (this.form = new Form("Thiết lập IP-PORT")).addCommand(this.saveCommand = new Command("Lưu", 4, 0));
        this.form.addCommand(this.cancelCommand = new Command("Huỷ", 3, 1));
        this.display = Display.getDisplay(GameMidlet.instance);
        this.ipField = new TextField("IP: ", this.serverIp, 50, 0);
        // Constraint 2 is NUMERIC, so only digits can be typed for the port; the IP field (0)
        // takes any text.
        this.portField = new TextField("Port: ", String.valueOf(this.serverPort), 50, 2);
        // Type 2 makes a MULTIPLE group, so its single entry at index 0 works as an on/off
        // checkbox.
        this.enableGroup = new ChoiceGroup(null, 2, new String[] { "Sử dụng" }, null);
        this.form.append(this.enableGroup);
        this.form.append(this.ipField);
        this.form.append(this.portField);
        this.form.setCommandListener(this);
    }

    public static ServerSettingsForm getInstance() {
        if (ServerSettingsForm.instance == null) {
            ServerSettingsForm.instance = new ServerSettingsForm();
        }
        return ServerSettingsForm.instance;
    }

    public final void load() {
        final byte[] read;
        // With no record stored, the constructor's defaults stay in place.
        if ((read = DataStore.read("Private")) == null) {
            return;
        }
        final DataInputStream dataInputStream = new DataInputStream(new ByteArrayInputStream(read));
        try {
            // Fields are read in the same order save writes them; if the read fails partway, the
            // fields read before the failure keep their new values.
            this.enabled = dataInputStream.readBoolean();
            this.serverIp = dataInputStream.readUTF();
            this.serverPort = dataInputStream.readInt();
            dataInputStream.close();
        }
        catch (Exception ex) {
            GameBootstrap.showMessage("Lỗi đọc IP-PORT. Hãy kiểm tra lại");
        }
    }

    private void save() {
        // If either field is empty, both are reset, so an IP typed alongside an empty port is
        // lost.
        if (this.ipField.getString().length() == 0 || this.portField.getString().length() == 0) {
            this.ipField.setString("127.0.0.1");
            this.portField.setString("2229");
        }
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        final DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        try {
            dataOutputStream.writeBoolean(this.enableGroup.isSelected(0));
            dataOutputStream.writeUTF(this.ipField.getString());
            // A port that isn't a number makes parseInt throw before DataStore.write runs, so
            // nothing is stored and the error message is shown.
            dataOutputStream.writeInt(Integer.parseInt(this.portField.getString()));
            DataStore.write("Private", byteArrayOutputStream.toByteArray());
            dataOutputStream.close();
        }
        catch (Exception ex) {
            GameBootstrap.showMessage("Lỗi lưu IP-PORT. Hãy kiểm tra lại");
        }
    }

    @Override
    public final void commandAction(final Command command, final Displayable displayable) {
        if (command == this.saveCommand) {
            this.save();
            // Reading back means the fields hold what was stored; after a failed save they keep
            // their last stored values.
            this.load();
            this.display.setCurrent(GameMidlet.mainScreen);
        }
        else if (command == this.cancelCommand) {
            this.display.setCurrent(GameMidlet.mainScreen);
        }
    }

    public static void addMenuItem(final ItemList list) {
        list.add(new Button3("Đổi IP", 27, BotController.menuRoot));
    }

    public void show() {
        if (this.form == null) {
            build();
        }
        // Only the checkbox is refreshed from the fields here; the IP and port fields keep the
        // text they have had since build.
        this.enableGroup.setSelectedIndex(0, this.enabled);
        this.display.setCurrent(this.form);
    }

    private static void doNothing() {
    }

    private static void ignore() {
    }

}
