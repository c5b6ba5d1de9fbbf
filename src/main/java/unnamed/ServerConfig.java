package unnamed;

/**
 * The server address chosen in the IP-PORT form (record "Private"); when useCustom is set,
 * connect and reconnect use it instead of the built-in hosts.
 */
public final class ServerConfig {

    private static ServerConfig instance;

    public boolean useCustom;
    public String customHost;
    public int customPort;

    // The form holds the loaded or last saved values; they are copied on every call.
    public static ServerConfig getInstance() {
        if (instance == null) {
            instance = new ServerConfig();
        }
        ServerSettingsForm form = ServerSettingsForm.getInstance();
        instance.useCustom = form.enabled;
        instance.customHost = form.serverIp;
        instance.customPort = form.serverPort;
        return instance;
    }
}
