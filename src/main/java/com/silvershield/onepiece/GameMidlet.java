package com.silvershield.onepiece;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import unnamed.GameBootstrap;
import unnamed.ServerConnection;

/**
 * The MIDlet: creates the one game canvas (GameBootstrap), shows it and starts its frame thread.
 * Its statics are the application-wide helpers the game reads: text formatting, records, app
 * properties and the values sent to the server.
 */
public class GameMidlet extends MIDlet {

    public static GameMidlet instance;
    // All three are the game canvas; it is shown again after text entry and the native forms.
    public static Displayable canvas;
    public static Displayable mainScreen;
    public static Displayable gameScreen;

    // Labels of the "pages" popup (Button3 id 56) and the entries the id is range-checked against.
    public static String[] pageLabels = new String[0];
    public static String[] flags = new String[0];
    // Copied from defaultSlots when the English table is in use (configFlag 1).
    public static String[] slots = new String[0];
    public static String[] defaultSlots = new String[0];

    // Resolution choice of the loading screen, saved to "SUB_ZOOMIOS".
    public static byte zoomMode;
    // Sent with packet 61.
    public static String serverName = "";
    public static String servUrl = "";

    private boolean started;

    protected void startApp() {
        if (started) {
            Display.getDisplay(this).setCurrent(canvas);
            return;
        }
        started = true;
        instance = this;
        GameBootstrap c = new GameBootstrap();
        canvas = c;
        mainScreen = c;
        gameScreen = c;
        Display.getDisplay(this).setCurrent(c);
        new Thread(c).start();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        ServerConnection.getInstance().disconnect();
        notifyDestroyed();
    }

    /**
     * Replaces each %s in text, in order, with the next argument. Markers left over when the
     * arguments run out stay as they are.
     */
    public static String format(String text, String[] args) {
        StringBuffer out = new StringBuffer();
        int from = 0;
        int next = 0;
        int at;
        while (next < args.length && (at = text.indexOf("%s", from)) >= 0) {
            out.append(text.substring(from, at)).append(args[next++]);
            from = at + 2;
        }
        out.append(text.substring(from));
        return out.toString();
    }

    public static String format(String text, String arg) {
        return format(text, new String[] { arg });
    }

    /**
     * Readies a dialog page for display: the first len characters, trimmed, without the leading
     * "0" that marks a page spoken by the player.
     */
    public static String encode(String page, int len) {
        String text = page.substring(0, len).trim();
        if (text.startsWith("0")) {
            text = text.substring(1).trim();
        }
        return text;
    }

    /**
     * Opens the link on the phone (the "Download" button).
     */
    public static void showMessage(String url) {
        try {
            instance.platformRequest(url);
        } catch (Exception e) {
        }
    }

    public static String readProperty(String name) {
        return instance.getAppProperty(name);
    }

    public static String propertyName() {
        return "MIDlet-Version";
    }

    /**
     * Client id sent in the login packet: the platform the game runs on, or "".
     */
    public static String getByteArray() {
        String platform = System.getProperty("microedition.platform");
        if (platform == null) {
            return "";
        }
        return platform;
    }

    /**
     * Stores data as the only record of the store with this name.
     */
    public static void saveRecord(String name, byte[] data) {
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore(name, true);
            if (store.getNumRecords() > 0) {
                store.setRecord(1, data, 0, data.length);
            } else {
                store.addRecord(data, 0, data.length);
            }
        } catch (Exception e) {
        }
        if (store != null) {
            try {
                store.closeRecordStore();
            } catch (Exception e) {
            }
        }
    }

    /**
     * The record saved under this name, or null when there is none.
     */
    public static byte[] loadRecord(String name) {
        RecordStore store = null;
        byte[] data = null;
        try {
            store = RecordStore.openRecordStore(name, false);
            if (store.getNumRecords() > 0) {
                data = store.getRecord(1);
            }
        } catch (Exception e) {
        }
        if (store != null) {
            try {
                store.closeRecordStore();
            } catch (Exception e) {
            }
        }
        return data;
    }
}
