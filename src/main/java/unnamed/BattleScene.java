package unnamed;

/**
 * Battle scene that owns the battle and menu buttons and resets the shared game state. Most of its
 * fields are static, so every instance shares and overwrites them.
 */
public final class BattleScene extends Link {
   public static AlertDispatcher defaultSlot = new AlertDispatcher();
   public static Sprite3 activePlayer = null;
   public static Sprite3 localPlayer;
   public static Sprite3 fallbackTarget = null;
   public static ItemList units = new ItemList((byte)0);
   private static ItemList effects = new ItemList((byte)0);
   public static ItemList leftBuffer = new ItemList((byte)0);
   public static ItemList buffer = new ItemList((byte)0);
   public static ItemList sprites4 = new ItemList((byte)0);
   public static ItemList downBuffer = new ItemList((byte)0);
   public static ItemList networkPackets = new ItemList((byte)0);
   private static ItemList mainBuffer = new ItemList();
   private int cursorX;
   private int cursorY;
   private Sprite3 activeView;
   private Sprite3 defaultView = new Sprite3();
   private static Actor2 activeSession;
   private static Actor2 emptySession = new Actor2();
   public static HudRenderer hud = new HudRenderer();
   public Button3 menuItemHome;
   public Button3 menuItemBack;
   public Button3 menuItemSettings;
   public Button3 menuItemHelp;
   public Button3 menuItemFriends;
   public Button3 menuItemClan;
   public Button3 menuItemTrade;
   public Button3 menuItemBank;
   public Button3 menuItemShop;
   public Button3 footerItem;
   private Button3 extraItem;
   public Button3 menuItemEquipment;
   public Button3 helpItem;
   public Button3 menuItemPrayer;
   public Button3 menuItemMagic;
   public Button3 headerItem;
   public Button3 menuItemMusic;
   public Button3 menuItemSound;
   public Button3 menuItemOptions;
   public Button3 menuItemAccount;
   public Button3 menuItemLogo;
   public Button3 menuItemWorld;
   public Button3 menuItemLogin;
   public Button3 menuItemRegister;
   public Button3 backCommand;
   public Button3 menuItemNews;
   public Button3 menuItemRules;
   public Button3 menuItemVersion;
   private Button3 menuItemSupport;
   private Button3 levelItem;
   public Button3 bonusItem;
   public Button3 menuItemVote;
   public Button3 menuItemRecover;
   private Button3 menuItemDelete;
   private Button3 menuItemChangePass;
   private Button3 menuItemSetDob;
   private Button3 leftItem;
   private Button3 menuItemRecovery;
   private Button3 menuItemExit;
   public Button3 buyItem;
   public Button3 menuItemJoin;
   public Button3 menuItemSpecial;
   public Button3 lockChatItem;
   private Button3 fullscreenItem;
   private Button3 languageItem;
   public Button3 menuItemPrivate;
   public Button3 menuItemPublic;
   private Button3 hintItem;
   private Button3 menuItemDueling;
   public Button3 exitItem;
   public Button3 menuItemCamera;
   public Button3 menuItemMinimap;
   public static Button3 menuItemSpecialStatic;
   private static Button3 activeMenuItem;
   public static Button3 exitMenuItem;
   public static Button3 logoutMenuItem;
   public static int visibleCount = 0;
   public static boolean chatEnabled = false;
   public static boolean hasLoggedIn = false;
   public static boolean idleTracking = false;
   public static int scrollX;
   public static int scrollY;
   public static int cameraX;
   public static int cameraY;
   public static int lastUpdateTick;
   public static int selectedIndex = 0;
   public static Button2 bottomBar;
   public static Button2 bottomPanel;
   public static byte mode = 0;
   public static Sprite3 activeTarget = null;
   public static boolean active = false;
   public static boolean musicEnabled = false;
   public static boolean fullscreen = true;
   public static boolean hintsEnabled = true;
   public static boolean allowAutoFocus = true;
   private PopupMenu chatMenu;
   public static ItemList eventQueue;
   public static int screenState = -1;
   public static int loginState = 0;
   public static int doubleClickTimer;
   public static int errorCode = 0;
   public static ItemList chatList = new ItemList((byte)0);
   public static boolean reportEnabled;
   public static boolean friendsOnly;
   public static boolean debugMode;
   public static boolean duelAllowed;
   public static boolean slot1Locked;
   public static boolean chatVisible;
   public static boolean allLocked;
   public static boolean showNames;
   public static boolean hideRoofs;
   public static boolean autoRetaliate;
   public static boolean runEnabled;
   public static boolean fogEnabled;
   public static boolean mouseDragging;
   public static ItemDefinition inputMap;
   public static boolean shiftHeld;
   public int playerX;
   public int playerY;
   public int playerPlane;
   public int destX;
   public int destY;
   public boolean dirty = false;
   public static byte animating;
   public static int actionCount;
   public static int offsetY;
   private static ItemList animatedBuildings;
   private static int rowHeight;
   private static int columnWidth;
   private static int scrollTop;
   private static ItemList buildings;

   static {
      new ItemList((byte)0);
      reportEnabled = true;
      friendsOnly = false;
      debugMode = true;
      duelAllowed = false;
      slot1Locked = true;
      chatVisible = true;
      allLocked = false;
      showNames = true;
      hideRoofs = false;
      autoRetaliate = false;
      runEnabled = false;
      fogEnabled = false;
      mouseDragging = false;
      animating = 0;
      actionCount = 0;
      offsetY = 0;
      animatedBuildings = new ItemList();
      // Computed once at class load with integer division, e.g. a 320 pixel screen gives rows of
      // 53; later changes to screenHeight do not update it.
      rowHeight = Display.screenHeight / 6;
      scrollTop = 0;
      buildings = new ItemList();
   }

   public final void reset() {
      // The screen's buttons and the HUD tab are cleared before super.reset(); applyMode, the
      // building list and the mode handlers follow it.
      Game.activeScreen.leftButton = null;
      Game.activeScreen.centerSprite = null;
      Game.activeScreen.rightButton = null;
      HudRenderer.activeTab = 0;
      super.reset();
      Game.secondaryTimer = null;
      applyMode(mode);
      buildings.clear();
      // Both handlers run only while the connection is ready. modeD 3 runs both, mode one first; 1
      // or 2 runs just the matching one, and any other value runs neither.
      if (Game.connection.isReady()) {
         if (AlertDispatcher.modeD == 1 || AlertDispatcher.modeD == 3) {
            AlertDispatcher.handleModeOne();
         }

         if (AlertDispatcher.modeD == 2 || AlertDispatcher.modeD == 3) {
            AlertDispatcher.handleModeTwo();
         }
      }

      // This nulls the info button built in the constructor, so after the first reset this
      // instance no longer holds it.
      menuItemExit = null;
      countVisibleItems();
      MenuWindow.pendingRefresh = false;
      // pendingRefresh ends true only if defaultSlot has a building, saveData exists and at least
      // one entry is notified; the scan stops at the first hit. Entries must be ChatPanel, or the
      // cast throws.
      if (defaultSlot.building != null && Game.saveData != null) {
         for(int i = 0; i < Game.saveData.entries.size(); ++i) {
            if (((ChatPanel)Game.saveData.entries.get(i)).notified) {
               MenuWindow.pendingRefresh = true;
               break;
            }
         }
      }

   }

   public final void resetMode(boolean expanded) {
      defaultSlot.expanded = expanded;
      // Every call, expanding or collapsing, restarts the idle count at zero.
      defaultSlot.idleCount2 = 0;
      if (expanded) {
         // activeMenuItem is static and is reassigned by every constructor call, so this shows the
         // button from the most recently built scene.
         rightButton = activeMenuItem;
      } else {
         rightButton = null;
      }

   }

   public final void initSpawnCount() {
      // Always sets the spawn count to 2, whatever it was before.
      Game.spawnCount = 2;
   }

   /**
    * Counts inventory entries whose dirty flag is set. The count is zero when the inventory or its
    * item list is null. Every item must be a ChatEntry, or the cast throws.
    */
   public static void countVisibleItems() {
      visibleCount = 0;
      if (Game.inventory != null && Game.inventory.items != null) {
         for(int i = 0; i < Game.inventory.items.size(); ++i) {
            if (((ChatEntry)Game.inventory.items.get(i)).dirty) {
               ++visibleCount;
            }
         }

      }
   }

   public BattleScene() {
      menuItemHome = new Button3(GameStrings.homeLabel, 0, this);
      menuItemBack = new Button3(GameStrings.reviveLabel, 1, this);
      menuItemLogo = new Button3(GameStrings.returnToVillageLabel, 2, 0, this);
      menuItemSettings = new Button3(GameStrings.receiveExpLabel, 3, 1, this);
      menuItemHelp = new Button3(GameStrings.exitButton, 27, 2, this);
      menuItemWorld = new Button3(GameStrings.infoLabel, 28, this);
      menuItemFriends = new Button3(GameStrings.menuLabel, 6, 0, this);
      menuItemClan = new Button3(GameStrings.flagLabel, 7, 0, this);
      menuItemTrade = new Button3(GameStrings.swordLabel, 8, 0, this);
      // menuItemSpecialStatic and logoutMenuItem are static, so each new scene overwrites the
      // buttons that earlier instances set here.
      menuItemSpecialStatic = new Button3(GameStrings.communicateLabel, 9, 0, this);
      menuItemBank = new Button3(GameStrings.groupLabel, 10, 0, this);
      menuItemShop = new Button3(GameStrings.inviteToGroupLabel, 11, 0, this);
      logoutMenuItem = new Button3(GameStrings.retryButton, 12, 0, this);
      // footerItem and backCommand share id 13, so whatever dispatches on the id treats them the
      // same.
      footerItem = new Button3(GameStrings.logoutLabel, 13, 0, this);
      backCommand = new Button3(GameStrings.exitButton, 13, 0, this);
      extraItem = new Button3(GameStrings.chatTabLabel, 14, 0, this);
      menuItemEquipment = new Button3(GameStrings.chatTabLabel, 15, 0, this);
      helpItem = new Button3(GameStrings.settingsLabel, 16, 0, this);
      menuItemPrayer = new Button3(GameStrings.chatLabel, 17, 0, this);
      menuItemMagic = new Button3(GameStrings.friendLabel, 20, this);
      headerItem = new Button3(GameStrings.friendListLabel, 21, this);
      menuItemMusic = new Button3(GameStrings.blacklistLabel, 22, this);
      menuItemSound = new Button3(GameStrings.eventLabel, 23, this);
      menuItemSound.showBadge = true;
      menuItemOptions = new Button3(GameStrings.keyboardSensitivityLabel, 24, this);
      menuItemAccount = new Button3(GameStrings.duelLabel, 26, this);
      menuItemLogin = new Button3(GameStrings.settingsLabel, 29, this);
      // With keyboard input the settings button is replaced by its wrapped form, so menuItemLogin
      // then refers to the wrapper, not the original.
      if (Game.keyboardEnabled) {
         menuItemLogin = PanelRenderer.wrapButton(menuItemLogin, 1);
      }

      menuItemRegister = new Button3(GameStrings.exitButton, 30, this);
      menuItemNews = new Button3(GameStrings.worldChannelLabel, 33, this);
      menuItemRules = new Button3(GameStrings.tradeLabel, 35, this);
      // The label is the buy text, a space, then the ruby text, e.g. "Buy" and "Ruby" give "Buy
      // Ruby".
      menuItemVersion = new Button3(new StringBuffer(String.valueOf(GameStrings.buyLabel)).append(" ").append(GameStrings.rubyLabel).toString(), 36, this);
      menuItemSupport = new Button3(GameStrings.topUpLabel, 37, this);
      new Button3(GameStrings.exitButton, 38, this);
      levelItem = new Button3(GameStrings.chooseFlagLabel, 39, this);
      bonusItem = new Button3(GameStrings.iceLabel, 40, this);
      menuItemRecover = new Button3(GameStrings.inviteToGuildLabel, 41, this);
      menuItemVote = new Button3(GameStrings.applyToGuildLabel, 42, this);
      menuItemDelete = new Button3(GameStrings.showNameLabel, 43, this);
      menuItemExit = new Button3(GameStrings.infoLabel, 47, this);
      buyItem = new Button3(GameStrings.changeEquipLabel, 48, this);
      menuItemJoin = new Button3(GameStrings.quickChatLabel, 49, this);
      menuItemSpecial = new Button3(GameStrings.communicateLabel, 52, this);
      lockChatItem = new Button3("LockChat", 53, this);
      fullscreenItem = new Button3(GameStrings.showSupportLabel, 55, this);
      languageItem = new Button3(GameStrings.blockInvitesLabel, 57, this);
      menuItemPrivate = new Button3(GameStrings.giftRubyLabel, 58, this);
      menuItemPublic = new Button3(GameStrings.publicLabel, 59, this);
      hintItem = new Button3(GameStrings.hintLabel, 60, this);
      menuItemDueling = new Button3(GameStrings.duelingLabel, 61, this);
      activeMenuItem = new Button3(GameStrings.activeMenuLabel, 62, this);
      exitItem = new Button3(GameStrings.exitLabel, 63, this);
      menuItemCamera = new Button3(GameStrings.cameraLabel, 64, this);
      menuItemMinimap = new Button3(GameStrings.minimapLabel, 65, this);
      // Default center and left buttons are set only when keyboard input is off; with it on they
      // keep whatever the screen already had.
      if (!Game.keyboardEnabled) {
         centerSprite = menuItemHome;
         leftButton = menuItemFriends;
      }

      new WaveSpawner();
   }
}
