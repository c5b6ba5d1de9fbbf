package unnamed;

import com.silvershield.onepiece.GameMidlet;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

/**
 * Game canvas holding the shared screens, panels and stored display options.
 */
public final class GameCanvas extends RenderCanvas {
    public static byte configFlag = 0;

    public static boolean enabled = false;

    public static boolean compactLayout = false;

    public static boolean gameOver = false;

    public static boolean extraHeight = false;

    public static boolean debugMode = false;

    public static boolean keyboardEnabled;

    /** Height reserved at the bottom of the screen when sizing and centring the panels. */
    public static int footerHeight = 25;

    public static BattleScene animator;

    public static RegionMap cameraRig;

    public static Background modeA;

    public static LoginScreen menuManager;

    public static GameScreen inputManager;

    public static Dialog screenLayout;

    public static ScrollableMenu gameState;

    public static PageListPanel inventory;

    public static Logger itemCatalog;

    public static Button firstButtons;

    public static byte lastKey = 0;

    public static byte lastButton = 0;

    /**
     * Reads optional stored display and input options, then sizes the shared panel to the screen
     * and builds the screens. When an option record is absent, its field keeps its current value.
     */
    public final void init() {
        DefaultsLoader.initDefaults();
        ResourceStore.clearTables();
        // Pre-allocate all CellSlot grid data.
        AlertDispatcher.cellGrid = new CellSlot[2][];
        for (int i = 0; i < AlertDispatcher.cellGrid.length; i++) {
            AlertDispatcher.cellGrid[i] = new CellSlot[5];
            for (int j = 0; j < AlertDispatcher.cellGrid[i].length; j++) {
                AlertDispatcher.cellGrid[i][j] = new CellSlot();
            }
        }
        // Copy the default slots when configFlag is 1.
        if (GameCanvas.configFlag == 1) {
            for (int i = 0; i < GameMidlet.slots.length; i++) {
                GameMidlet.slots[i] = GameMidlet.defaultSlots[i];
            }
        }
        byte[] typeTouchData;
        if ((typeTouchData = ResourceStore.getResource("SUB_TYPETOUCH")) != null) {
            ByteArrayInputStream byteStream = new ByteArrayInputStream(typeTouchData);
            DataInputStream dataStream = new DataInputStream(byteStream);
            try {
                HudRenderer.controlMode = dataStream.readByte();
                dataStream.close();
            } catch (Exception e) {
            }
        }
        byte[] lowGraphicData;
        if ((lowGraphicData = ResourceStore.getResource("SUB_LOWGRAPHIC")) != null) {
            ByteArrayInputStream byteStream = new ByteArrayInputStream(lowGraphicData);
            DataInputStream dataStream = new DataInputStream(byteStream);
            try {
                GameCanvas.enabled = dataStream.readByte() != 0;
                dataStream.close();
            } catch (Exception e) {
            }
        }
        byte[] offBgData;
        if ((offBgData = ResourceStore.getResource("SUB_OFFBG")) != null) {
            ByteArrayInputStream byteStream = new ByteArrayInputStream(offBgData);
            DataInputStream dataStream = new DataInputStream(byteStream);
            try {
                GameCanvas.gameOver = dataStream.readByte() != 0;
                dataStream.close();
            } catch (Exception e) {
            }
        }
        byte[] qtyData;
        if ((qtyData = ResourceStore.getResource("Main_isQty")) != null) {
            ByteArrayInputStream byteStream = new ByteArrayInputStream(qtyData);
            DataInputStream dataStream = new DataInputStream(byteStream);
            try {
                // Only a stored value of exactly 1 turns quantity mode on, while the low-graphic
                // flag above treats any non-zero byte as true.
                Environment.quantityMode = dataStream.readByte() == 1;
                dataStream.close();
            } catch (Exception e) {
            }
        }
        byte[] soundData;
        if ((soundData = ResourceStore.getResource("MAIN_SOUND")) != null) {
            // Read by index with no try block, so a record shorter than two bytes throws out of
            // init.
            Settings.soundOn = soundData[0] == 1;
            Settings.musicOn = soundData[1] == 1;
        }
        byte[] taithoData;
        if ((taithoData = ResourceStore.getResource("SUB_TAITHO")) != null) {
            ByteArrayInputStream byteStream = new ByteArrayInputStream(taithoData);
            DataInputStream dataStream = new DataInputStream(byteStream);
            try {
                GameCanvas.debugMode = dataStream.readByte() == 1;
                dataStream.close();
            } catch (Exception e) {
            }
        }
        byte[] sItemData;
        if ((sItemData = ResourceStore.getResource("SUB_SSITEM")) != null) {
            ByteArrayInputStream byteStream = new ByteArrayInputStream(sItemData);
            DataInputStream dataStream = new DataInputStream(byteStream);
            try {
                GameCanvas.lastKey = dataStream.readByte();
                dataStream.close();
            } catch (Exception e) {
            }
        }
        byte[] spamData;
        if ((spamData = ResourceStore.getResource("SUB_SPAM")) != null) {
            ByteArrayInputStream byteStream = new ByteArrayInputStream(spamData);
            DataInputStream dataStream = new DataInputStream(byteStream);
            try {
                GameCanvas.lastButton = dataStream.readByte();
                dataStream.close();
            } catch (Exception e) {
                // Unlike the other records, a failed read here resets the value to 0 rather than
                // keeping it.
                GameCanvas.lastButton = 0;
            }
        }
        SavedState.loadState();
        ActionScreen.padding = 15;
        Link.sharedTimer = new ScrollState();
        new ScrollState();
        gameState = new ScrollableMenu();
        animator = new BattleScene();
        modeA = new Background();
        cameraRig = new RegionMap();
        inputManager = new GameScreen();
        // Only ever set to true here, so a value of true from earlier is kept.
        if (RenderCanvas.screenHeight < 220 && GameCanvas.keyboardEnabled) {
            GameCanvas.extraHeight = true;
        }
        ChatPanel2 chatPanel;
        if ((chatPanel = new ChatPanel2()).wideMode) {
            ChatPanel2.panelHeight = 240;
            ChatPanel2.panelWidth = 260;
        }
        if (ChatPanel2.panelWidth > RenderCanvas.screenWidth) {
            ChatPanel2.panelWidth = RenderCanvas.screenWidth;
        }
        // Caps the height to the space left by the top margin and footer. With a screen height of
        // 320 and the footer at 25, the cap is 240.
        if (ChatPanel2.panelHeight > RenderCanvas.screenHeight - 55 - GameCanvas.footerHeight) {
            ChatPanel2.panelHeight = RenderCanvas.screenHeight - 55 - GameCanvas.footerHeight;
        }
        if (GameCanvas.extraHeight) {
            // Added after the clamp, so with extra height the panel can be up to 30 taller than
            // the cap.
            ChatPanel2.panelHeight += 30;
        }
        ChatPanel2.cellWidth2 = 28;
        if (224 > ChatPanel2.panelHeight) {
            // Sizes eight cells to the panel height. A height of 200 gives 25.
            ChatPanel2.cellWidth2 = ChatPanel2.panelHeight / 8;
        }
        if (GameCanvas.compactLayout) {
            ChatPanel2.cellWidth2 = 16;
        }
        if (GameCanvas.keyboardEnabled) {
            if (chatPanel.wideMode) {
                ChatPanel2.rowHeight = 32;
                ChatPanel2.cellWidth2 = 30;
            } else {
                ChatPanel2.rowHeight = 28;
                ChatPanel2.cellWidth2 = 28;
            }
            if (ChatPanel2.cellWidth2 * 6 > ChatPanel2.panelHeight) {
                // Keeps six cells within the panel height. A height of 150 gives 25.
                ChatPanel2.cellWidth2 = ChatPanel2.panelHeight / 6;
            }
        } else if (GameCanvas.compactLayout) {
            ChatPanel2.rowHeight = 20;
        } else {
            ChatPanel2.rowHeight = 24;
        }
        // Every branch above sets rowHeight, so the divisor is never zero. A width of 260 and rows
        // of 32 give 200 / 32 = 6.
        if ((ListView.columns = (ChatPanel2.panelWidth - 60) / ChatPanel2.rowHeight) > 6) {
            ListView.columns = 6;
        }
        if ((ListView.scrollMax = (ChatPanel2.panelHeight - (chatPanel.padding << 1)) / ChatPanel2.rowHeight) > 6) {
            ListView.scrollMax = 6;
        }
        ChatPanel2.panelX = RenderCanvas.halfWidth - ChatPanel2.panelWidth / 2;
        // With a half height of 160, footer 25 and panel height 240, the result is 160 + 25 − 12 −
        // 120 = 53.
        ChatPanel2.panelY = RenderCanvas.halfHeight + 25 - GameCanvas.footerHeight / 2 - ChatPanel2.panelHeight / 2;
        if (GameCanvas.extraHeight) {
            // Shifts the panel up by half of the 30 added to its height, so it stays centred.
            ChatPanel2.panelY -= 15;
        }
        GameCanvas.screenLayout = new Dialog(ChatPanel2.panelX);
        ItemList itemList = new ItemList();
        (GameCanvas.firstButtons = new Button(ChatConstants.inventoryLabel, AlertDispatcher.defaultMode, (byte) 0, ChatPanel2.panelX)).init();
        itemList.add(GameCanvas.firstButtons);
        itemList.add(new KeypadScreen(ChatConstants.equipmentLabel));
        itemList.add(new BetScreen(ChatConstants.infoTitle));
        itemList.add(new TrackView(ChatConstants.skillLabel));
        itemList.add(new PageBrowser(ChatConstants.questsLabel));
        if (!GameCanvas.keyboardEnabled) {
            // The settings tab is added only when the keyboard is off.
            itemList.add(new ScrollPanel(ChatConstants.settingsLabel, GameCanvas.animator.buildSettingsItems()));
        }
        GameCanvas.screenLayout.setContent(itemList);
        GameCanvas.itemCatalog = new Logger();
        Logger.initLog();
        GameCanvas.menuManager = new LoginScreen();
        GameCanvas.inventory = new PageListPanel(AlertDispatcher.timerK);
        GameCanvas.menuManager.init();
        GameCanvas.menuManager.load();
    }

}
