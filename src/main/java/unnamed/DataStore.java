package unnamed;

/**
 * Stored data read at boot, over the record store: the server address setting (record "Private").
 */
public final class DataStore {

    private static DataStore instance;

    public static DataStore getInstance() {
        if (instance == null) {
            instance = new DataStore();
        }
        return instance;
    }

    public final void loadAll() {
        ServerSettingsForm.getInstance().load();
    }

    public static byte[] read(String name) {
        return FixedTrig.loadBytes(name);
    }

    public static void write(String name, byte[] data) {
        FixedTrig.saveBytes(name, data);
    }
}
