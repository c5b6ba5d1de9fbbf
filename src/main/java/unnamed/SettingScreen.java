/*
 * Builds a form of five checkbox toggles and a purchase quantity field, stores them as a record
 * named "Setting", and copies that record into the static AutoItemController flags. Saving writes
 * the form to the record and then reloads it through loadSettings, so the controller takes its
 * values back from storage rather than straight from the form. Call refreshChoices to sync the
 * toggles with the controller before the form is shown. Both commands return to the game screen.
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

public final class SettingScreen implements CommandListener {
    private Display display;
    private Form form;
    private Command saveCommand;
    private Command backCommand;
    /**
     * Each single-option group maps to one controller flag, in record order: goback to enabled,
     * food to scanEnabled, chicken to gaNuongWanted, supplement to supBaratieWanted, and cola to
     * colaWanted.
     */
    private ChoiceGroup autoGobackGroup;
    private ChoiceGroup foodGroup;
    private ChoiceGroup chickenGroup;
    private ChoiceGroup supplementGroup;
    private ChoiceGroup colaGroup;
    private TextField quantityField;
    private TextField hostField;
    private TextField portField;
    private int selectedIndex;
    private String text;
    private ChoiceGroup choiceGroup;
    private static SettingScreen instance;

    public SettingScreen() {
        this.form = new Form("PTK MOD SETTING");
        // In the MIDP Command constants type 4 is OK and type 3 is BACK; the last argument is the
        // priority.
        this.saveCommand = new Command("Lưu", 4, 0);
        this.backCommand = new Command("Huỷ", 3, 1);
        this.display = Display.getDisplay(GameMidlet.instance);
        this.form.addCommand(this.saveCommand);
        this.form.addCommand(this.backCommand);
        // Choice type 2 is MULTIPLE, which gives each group one independent checkbox that is read
        // with isSelected(0).
        this.autoGobackGroup = new ChoiceGroup((String)null, 2, new String[]{ "Auto Goback" }, null);
        this.foodGroup = new ChoiceGroup((String)null, 2, new String[]{ "Auto mua thức ăn" }, null);
        this.chickenGroup = new ChoiceGroup((String)null, 2, new String[]{ "Auto mua gà" }, null);
        this.supplementGroup = new ChoiceGroup((String)null, 2, new String[]{ "Auto mua súp" }, null);
        this.colaGroup = new ChoiceGroup((String)null, 2, new String[]{ "Auto mua cola" }, null);
        // The field is seeded from minItemValue only when the screen is built. It accepts at most
        // three characters, and constraint 2 is NUMERIC.
        this.quantityField = new TextField("Số lượng mua: ", String.valueOf(AutoItemController.minItemValue), 3, 2);
        this.form.append(this.autoGobackGroup);
        this.form.append(this.foodGroup);
        this.form.append(this.chickenGroup);
        this.form.append(this.supplementGroup);
        this.form.append(this.colaGroup);
        this.form.append(this.quantityField);
        this.form.setCommandListener((CommandListener)this);
    }

    /**
     * Creates one shared screen on first use, so the form and its commands are built once.
     */
    public static SettingScreen getInstance() {
        if (instance == null) {
            instance = new SettingScreen();
        }
        return instance;
    }

    /**
     * Reads five booleans and then an int, the same order the save code writes them. If no record
     * is stored, every flag keeps its current value. If reading fails part way, the flags read
     * before the failure stay updated and a message is shown.
     */
    public static void loadSettings() {
        byte[] record = FixedTrig.loadBytes("Setting");
        if (record == null) {
            return;
        } else {
            ByteArrayInputStream byteStream = new ByteArrayInputStream(record);
            DataInputStream dataStream = new DataInputStream(byteStream);
            try {
                AutoItemController.enabled = dataStream.readBoolean();
                AutoItemController.scanEnabled = dataStream.readBoolean();
                AutoItemController.gaNuongWanted = dataStream.readBoolean();
                AutoItemController.supBaratieWanted = dataStream.readBoolean();
                AutoItemController.colaWanted = dataStream.readBoolean();
                AutoItemController.minItemValue = dataStream.readInt();
                dataStream.close();
            } catch (Exception ex) {
                GameBootstrap.showMessage("Lỗi đọc Setting. Hãy kiểm tra lại");
            }
        }
    }

    /**
     * Writes the form in the layout loadSettings expects. A quantity outside 0..999, such as -5,
     * is stored as 0. An unparsable quantity, such as an empty field, throws before saveBytes, so
     * nothing is stored and the quantity prompt is shown instead.
     */
    private void saveSettings() {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        DataOutputStream dataStream = new DataOutputStream(byteStream);
        try {
            dataStream.writeBoolean(this.autoGobackGroup.isSelected(0));
            dataStream.writeBoolean(this.foodGroup.isSelected(0));
            dataStream.writeBoolean(this.chickenGroup.isSelected(0));
            dataStream.writeBoolean(this.supplementGroup.isSelected(0));
            dataStream.writeBoolean(this.colaGroup.isSelected(0));
            int quantity = Integer.parseInt(this.quantityField.getString());
            if (quantity < 0 || quantity > 999) {
                quantity = 0;
            }
            dataStream.writeInt(quantity);
            FixedTrig.saveBytes("Setting", byteStream.toByteArray());
            dataStream.close();
        } catch (Exception ex) {
            GameBootstrap.showMessage(GameStrings.enterQuantityMessage);
        }
    }

    public final void commandAction(Command c, Displayable d) {
        if (c == this.saveCommand) {
            // Uses the same serialisation and quantity rules as saveSettings.
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            DataOutputStream dataStream = new DataOutputStream(byteStream);
            try {
                dataStream.writeBoolean(this.autoGobackGroup.isSelected(0));
                dataStream.writeBoolean(this.foodGroup.isSelected(0));
                dataStream.writeBoolean(this.chickenGroup.isSelected(0));
                dataStream.writeBoolean(this.supplementGroup.isSelected(0));
                dataStream.writeBoolean(this.colaGroup.isSelected(0));
                int quantity = Integer.parseInt(this.quantityField.getString());
                if (quantity < 0 || quantity > 999) {
                    quantity = 0;
                }
                dataStream.writeInt(quantity);
                FixedTrig.saveBytes("Setting", byteStream.toByteArray());
                dataStream.close();
            } catch (Exception e) {
                GameBootstrap.showMessage(GameStrings.enterQuantityMessage);
            }
            // apply the stored values to the running controller; go-back turned on here keeps the
            // map and zone as the mod menu's "Bật Goback" does
            boolean goback = AutoItemController.enabled;
            // This reload runs even after a failed write; in that case the previously stored
            // record, if there is one, is applied again.
            loadSettings();
            // Example: if goback was off and the stored record turns it on, the current stage id
            // and level offset become the return point. If goback was already on, its earlier
            // return point is kept.
            if (AutoItemController.enabled && !goback) {
                AutoItemController.lastStage = GameBootstrap.cameraRig.currentId;
                AutoItemController.lastSlotValue = RegionMap.levelOffset;
            }
            this.display.setCurrent(GameMidlet.gameScreen);
        } else if (c == this.backCommand) {
            // Back discards the edits and leaves the record and the controller untouched.
            this.display.setCurrent(GameMidlet.gameScreen);
        }
    }

    /**
     * The quantity field is not reset here, so it keeps whatever text it last held.
     */
    void refreshChoices() {
        this.autoGobackGroup.setSelectedIndex(0, AutoItemController.enabled);
        this.foodGroup.setSelectedIndex(0, AutoItemController.scanEnabled);
        this.chickenGroup.setSelectedIndex(0, AutoItemController.gaNuongWanted);
        this.supplementGroup.setSelectedIndex(0, AutoItemController.supBaratieWanted);
        this.colaGroup.setSelectedIndex(0, AutoItemController.colaWanted);
        this.display.setCurrent(this.form);
    }
}
