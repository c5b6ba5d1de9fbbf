/*
 * Boots the game canvas and routes all of its input. The constructor picks a UI string table, sets
 * the time-of-day mode and screen-dependent sizes, and loads stored data and assets. It then calls
 * initCanvas, which reads small settings resources, lays out the tabbed panel and enters the load
 * screen. Each frame, update drains queued server messages, advances counters and hands input to
 * the topmost widget, queue or screen, while paint draws the current mode and then overlays in a
 * fixed order. Key and pointer callbacks write static flag arrays and cursor fields that screens
 * poll through helpers such as hasFlagGroup, isComboReady and isPressedIn, and consume through the
 * clear methods; connect and reconnect choose a host and set alive, which decides whether
 * flushPendingText shows the disconnection dialog.
 */
package unnamed;

import com.silvershield.onepiece.GameMidlet;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Calendar;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Startup canvas. Its constructor picks the UI string table from a one-byte resource, sets
 * night/day mode and layout sizes from the device, then loads stored data and assets before the
 * canvas itself is initialised.
 * <p>
 * Input hub for the canvas. Key and pointer callbacks write to static state that other classes
 * poll: flags holds what is held down now, and enabledFlags holds presses that have not been
 * consumed yet.
 * <p>
 * Nearly all state here is static, so it is shared by every instance; only painter and
 * initialized belong to one object.
 */
public final class GameBootstrap extends RenderCanvas {
    /**
     * 0 by day. The constructor overwrites it with difficulty when the device clock reads 18:00 to
     * 05:59, and with 0 otherwise, so any value set before construction is lost.
     */
    public static byte mode = 0;
    /**
     * 1 selects the built-in table in the constructor, and any other value selects
     * GameStrings.initStrings().
     */
    public static byte configFlag = 0;
    /**
     * Set from the first byte of the SUB_LOWGRAPHIC resource in initCanvas, where any nonzero byte
     * gives true, and returned by isEnabled.
     */
    public static boolean enabled = false;
    private static boolean dirty;
    /**
     * Assigned in the constructor before Startup.run, so it refers to the most recently
     * constructed canvas.
     */
    public static GameBootstrap instance;
    /**
     * The three flag arrays are all sized 55. Keep their lengths equal so one index from 0 to 54
     * reaches the matching entry in enabledFlags, cachedFlags and flags. Slots above 51 are never
     * set by the key handlers. flags must stay at least as long as enabledFlags, because both
     * flag checks index enabledFlags with flags.length.
     */
    public static boolean[] enabledFlags = new boolean[55];
    /**
     * Cleared only by resetAll in this class; neither key handler writes it.
     */
    private static boolean[] cachedFlags = new boolean[55];
    public static boolean[] flags = new boolean[55];
    private static boolean ready;
    /**
     * True from onPressed until onReleased or until any clear method runs, since every clearFlag
     * and clearEnabledFlag variant resets it. isPressedIn accepts it as one of its two pointer
     * states.
     */
    public static boolean pendingClear = false;
    /**
     * onReleased sets it true after clearing the flag arrays. onPressed and every clear method set
     * it false. isPressedIn accepts it, so a hit test still succeeds at the released position
     * until the next clear.
     */
    public static boolean musicOn = false;
    /**
     * Marks a release that ended a tap. onReleased sets it only when no drag started and loading
     * was false, and update clears it at the end of the next frame, so isDragIdleIn sees it for
     * one frame.
     */
    public static boolean dragIdle = false;
    /**
     * Becomes true once the pointer moves 15 or more pixels from the press point on either axis.
     * From then on every drag event is queued into currentScreen.
     */
    public static boolean dragging = false;
    /**
     * Set by onReleased and cleared at the end of update, so it lasts until the next frame has
     * run.
     */
    public static boolean active = false;
    /**
     * Cleared by both onPressed and onReleased. If it is true when the pointer is released, that
     * release does not count as a tap.
     */
    public static boolean loading = false;
    /**
     * True when either screen dimension is under 200 pixels. It shrinks the Button3 sizes,
     * coinCount and the chat panel cells.
     */
    public static boolean compactLayout = false;
    public static boolean gameOver = false;
    /**
     * True only on pointer devices less than 220 pixels high. It adds 30 to the chat panel height
     * after the clamp and lifts the panel by 15 pixels.
     */
    public static boolean extraHeight = false;
    /**
     * Set when the SUB_TAITHO byte is exactly 1; paint then fills the whole screen with black
     * before the current mode draws.
     */
    public static boolean debugMode = false;
    /**
     * Read once in the constructor from Canvas.hasPointerEvents(). It chooses touch sizes, the tab
     * set and whether canAcceptInput needs an option mode.
     */
    public static boolean pointerEnabled;
    /**
     * Latest pointer position, updated on press, drag and release; isCursorIn and the hit-test
     * helpers compare against it.
     */
    public static int cursorX;
    public static int cursorY;
    /**
     * Pointer position at the last press; the drag threshold and isMouseOver measure from here.
     */
    public static int anchorX;
    public static int anchorY;
    /**
     * Refreshed with System.currentTimeMillis() on every fifth update, so it can lag the clock by
     * up to four frames.
     */
    public static long lastTickTime = 0L;
    public static long elapsedTime = 0L;
    /**
     * Space kept at the bottom of the screen. The chat panel height is clamped to screenHeight
     * minus 55 minus this, and the panel centre shifts up by half of it.
     */
    public static int footerHeight = 25;
    /**
     * Row spacing for the fog text drawn by paint, counted upward from the bottom edge.
     */
    public static int lineHeight = 15;
    /**
     * Set in the constructor to 36 by default, 40 on pointer devices, or 30 on compact keypad
     * devices.
     */
    public static int coinCount;
    /**
     * While positive, paint covers everything drawn so far with black. update lowers it by
     * screenHeight / 10 per frame, so a value equal to the screen height lasts ten frames.
     */
    public static int cooldown = 0;
    /**
     * Frame counter advanced by update. It is set back to 0 once it passes 12000, so readers see
     * values from 0 to 12000.
     */
    public static int columnCount;
    /**
     * columnCount / 4, recomputed every update, so it changes once every four frames and stays
     * within 0..3000.
     */
    public static int frameSlot;
    public static int spawnCount;
    /**
     * update lowers it by one per frame until it reaches 0; nothing here takes it below 0.
     */
    public static int pendingCount = 0;
    private static int frameTick;
    /**
     * Last key code accepted while quantityMode is on. keyPressed keeps the old value for keys
     * outside the accepted set, and keyReleased resets it to 0 in that mode.
     */
    private static int typedChar;
    /**
     * Queue of MouseEvent entries added while dragging. The constructor creates it only when the
     * device reports pointer events.
     */
    private static ItemList currentScreen;
    private static byte currentStage;
    /**
     * Unlike mode and configFlag, which start at 0, difficulty starts at 1. It is the value mode
     * takes between 18:00 and 6:00, so it only takes effect if set before the constructor runs.
     */
    public static byte difficulty = 1;
    /**
     * Each canvas has one painter, rebound to the frame's Graphics at the start of every paint
     * call.
     */
    private GraphicsPainter painter = new GraphicsPainter();
    /**
     * Draws, updates and takes input when no widget, queue or paused screen claims it. paint,
     * update and keyPressed call it without a null check.
     */
    public static Link currentMode;
    /**
     * Topmost input receiver: update and keyPressed give it input before anything else. Every
     * openActionScreen, openListScreen, openMenuScreen and openScrollingScreen call replaces it,
     * dropping the reference to any earlier widget.
     */
    public static MenuWidget activeWidget;
    /**
     * Second widget layer. When it is set, paint draws it instead of the side menu, the paused
     * screen and the HUD menu items, and keyPressed sends keys to it when activeWidget is null.
     */
    public static MenuWidget backupWidget;
    public static MenuWidget bottomPanel;
    public static Toolbar mapView;
    public static Store soundBank;
    public static BattleScene animator;
    public static RegionMap cameraRig;
    public static PacketHandler settings = new PacketHandler();
    public static Background modeA;
    public static LoginScreen menuManager;
    public static Painter primaryTimer;
    public static Painter secondaryTimer;
    public static Network random = new Network();
    public static GameScreen inputManager;
    /**
     * Created here so isIdle never dereferences null before setLeftQueue runs; passing null to
     * setLeftQueue makes isIdle throw.
     */
    public static ScrollMenu2 leftQueue = new ScrollMenu2();
    /**
     * Created at load time like leftQueue. paint and update read its active field every frame, and
     * update gives it input ahead of leftQueue.
     */
    public static ScrollMenu2 rightQueue = new ScrollMenu2();
    public static Menu textureCache;
    public static Dialog screenLayout;
    public static Dialog midSprite;
    public static Dialog lowSprite;
    public static ScrollableMenu gameState;
    public static PageListPanel inventory;
    public static Logger itemCatalog;
    public static Button firstButtons;
    public static Button secondButtons;
    public static Button thirdButtons;
    public static LoadScreen achievements;
    public static MenuWindow saveData;
    public static ChatTabBar profile;
    /**
     * Lines drawn by paint while BattleScene.fogEnabled is set. Each entry must be a String,
     * because paint casts every element.
     */
    private static ItemList defaultScreen = new ItemList((byte) 0);
    private boolean initialized = false;
    /**
     * Text that flushPendingText shows instead of the default disconnection message when it is
     * longer than 10 characters. connect empties it right after starting the connection.
     */
    public static String pendingBuffer = "";
    public static String[][] nameTable = {{"Luna", "Luna", "Luna", "Luna", "Luna"}, {"Luna"}};
    /**
     * Selects the built-in host and port in connect. Each of the values 0 to 4 picks its own pair;
     * any other value falls to the final branch.
     */
    public static int serverIndex = 0;
    /**
     * Set to 4500 by every key press and pointer press and lowered by one each update. It counts
     * down the frames since the last input and rests at 0.
     */
    public static int repeatTimer = 0;
    private static boolean muted;
    /**
     * false after connect and true after reconnect; flushPendingText shows its dialog only while
     * it is false.
     */
    private static boolean alive = false;
    public static String lastMessage = "";
    /**
     * Its parity chooses between the two built-in reconnect hosts.
     */
    public static int messageCount = 0;
    private static boolean busy;
    /**
     * Loaded from the first byte of SUB_SSITEM in initCanvas; a failed read leaves the current
     * value.
     */
    public static byte lastKey = 0;
    /**
     * Loaded from the first byte of SUB_SPAM in initCanvas; a failed read resets it to 0.
     */
    public static byte lastButton = 0;

    /**
     * Steps run in a fixed order. The string table is filled before initCanvas builds tab buttons
     * from GameStrings labels. instance is published before Startup.run and the data and asset
     * loads, so any of them that reads it gets this canvas. compactLayout and pointerEnabled are
     * settled before initCanvas sizes the chat panel from them.
     */
    public GameBootstrap() {
        GameBootstrap game = this;
        byte[] configBytes;
        // A missing resource (null) skips the read, so configFlag keeps its current static value,
        // which is 0 unless something set it earlier. A resource that exists but cannot be read
        // forces it to 0.
        if ((configBytes = FixedTrig.loadBytes("Main_IPWORLD")) != null) {
            ByteArrayInputStream byteStream = new ByteArrayInputStream(configBytes);
            DataInputStream dataStream = new DataInputStream(byteStream);
            try {
                // Only the first byte of the resource is read. The value 1 selects the table
                // below, and every other value falls through to initStrings().
                configFlag = dataStream.readByte();
                dataStream.close();
            } catch (Exception e) {
                configFlag = 0;
            }
        }
        // The value 1 writes the built-in English text into GameStrings field by field. Either
        // path must finish before initCanvas, which reads labels such as inventoryLabel,
        // equipmentLabel and settingsLabel to build the tabs.
        if (configFlag == 1) {
            GameStrings.quitMasterDiscipleLabel = "Quit Master and Disciple";
            GameStrings.quitMdLabel = "Quit MD";
            GameStrings.mdPointLabel = "MD point";
            GameStrings.discipleInviteSuffix = " want to be your disciple.";
            GameStrings.getMasterLabel = "Get Master";
            GameStrings.playerLabel = "Player";
            GameStrings.titlePrefix = "Title: ";
            GameStrings.masterLabel = "Master";
            GameStrings.discipleLabel = "Disciple";
            GameStrings.mdLevelPrefix = "MD Level: ";
            GameStrings.personalMdPointPrefix = "Personal MD point: ";
            GameStrings.accumulationLabel = "Accumulation";
            GameStrings.upgradeFashionLabel = "Upgrade fashion";
            GameStrings.journeyBadgeLabel = "JOURNEY BADGE";
            GameStrings.pointWord = "point";
            GameStrings.rubyMilestonesLabel = "RUBIES Milestones";
            GameStrings.donationLabel = "Donation";
            GameStrings.pickUpCakeLabel = "Pick up cake";
            GameStrings.betHistoryLabel = "Bet History";
            GameStrings.betLabel = "Bet";
            GameStrings.allInLabel = "All in";
            GameStrings.overLabel = "Over";
            GameStrings.underLabel = "Under";
            GameStrings.betColonLabel = "Bet:";
            GameStrings.predictionLabel = "Prediction:";
            GameStrings.betAmountPrompt = "Amount (1000 - 500.000)";
            GameStrings.betAmountMessage = "Please enter an amount divisible by 1000 and less than 500,000. E.g 1000, 5000, 25000, ...";
            GameStrings.explosiveHint = "explosive to boost Devil fruit power";
            GameStrings.skillWord = "skill";
            GameStrings.avatarWord = "avatar";
            GameStrings.comingSoonLabel = "Coming soon";
            GameStrings.itemUpper = "ITEM";
            GameStrings.auctionLabel = "Auction";
            GameStrings.highestBidLabel = "Highest bid";
            GameStrings.timeRemainsLabel = "Time remains";
            GameStrings.itemLabel = "Item";
            GameStrings.auctionTitleLabel = "Auction";
            GameStrings.highestBidTitleLabel = "Highest bid";
            GameStrings.timeLabel = "Time";
            GameStrings.topUpMilestonesLabel = "TOP UP MILESTONES";
            GameStrings.bonusGiftPrefix = "Bonus Gift - ";
            GameStrings.bonusGiftLabel = "Bonus Gift";
            GameStrings.giftBoxLabel = "Gift Chest";
            GameStrings.extolLabel = "Extol";
            GameStrings.byWord = "by";
            GameStrings.mostWantedLabel = "Most Wanted";
            GameStrings.wantedSentMessage = "The Wanted sent";
            GameStrings.firstPageMessage = "You are on the first page.";
            GameStrings.lastPageMessage = "You are on the last page.";
            GameStrings.sentLabel = "Sent";
            GameStrings.receivedWord = "Received";
            GameStrings.rewardWord = "Reward";
            GameStrings.emptyListLabel = "Empty list";
            GameStrings.accountLabel = "Account";
            GameStrings.passwordLabel = "Password";
            GameStrings.deleteLabel = "Delete";
            GameStrings.chatLabel = "Chat";
            GameStrings.closeLabel = "Close";
            GameStrings.loginButton = "Login";
            GameStrings.backButton = "Back";
            GameStrings.retryButton = "Retry";
            GameStrings.exitButton = "Exit";
            GameStrings.serverDisconnectedMessage = "Connection fail. Please try again.";
            GameStrings.continueButton = "Next";
            GameStrings.levelLabel = "Lv";
            GameStrings.reviveLabel = "Revive";
            GameStrings.returnToVillageLabel = "Back to Village";
            GameStrings.reviveChoicePrompt = "Do you want to revive by?";
            GameStrings.returnVillagePrompt = "Do you want to go back to the village to revive?";
            GameStrings.receiveExpLabel = "Receive XP";
            GameStrings.createLabel = "Create";
            GameStrings.selectLabel = "Select";
            GameStrings.downloadLabel = "Download";
            GameStrings.menuLabel = "Menu";
            GameStrings.inventoryLabel = "Inventory";
            GameStrings.useLabel = "Use";
            GameStrings.flagLabel = "Wear flag";
            GameStrings.swordLabel = "PK";
            GameStrings.infoLabel = "Information";
            GameStrings.removeFlagLabel = "Remove flag";
            GameStrings.disableSwordLabel = "Turn off PK Mode";
            GameStrings.shortcutKeyLabel = "Short key";
            GameStrings.keyPrefix = "Keys ";
            GameStrings.addPointLabel = "Add Point";
            GameStrings.infoTitle = "Information";
            GameStrings.priceLabel = "Price:";
            GameStrings.addPointPrompt = "Enter how many points you want to add.";
            GameStrings.addPointTitle = "Add Point";
            GameStrings.potentialPointLabel = "Potential Points";
            GameStrings.skillLabel = "Skill";
            GameStrings.addOnePointPrompt = "Do you want to add 1 point here.";
            GameStrings.maxSkillPrompt = "This skill reached max level";
            GameStrings.buyLabel = "Buy";
            GameStrings.buyQuantityPrompt = "How many items you want to buy?";
            GameStrings.pleaseWaitMessage = "Please wait.";
            GameStrings.sellLabel = "Sell";
            GameStrings.discardLabel = "Throw away";
            // The %s markers are filled in order by whatever formats this text: the sell
            // confirmation has four markers and the discard text two, so a caller must supply that
            // many values.
            GameStrings.sellConfirmFormat = "Do you want to sell %s %s with Price:\n %s %s?";
            GameStrings.discardConfirmFormat = "Do you want to throw %s %s away?";
            GameStrings.questLabel = "Quest";
            GameStrings.mainSuffix = " (main)";
            GameStrings.subSuffix = " (sub)";
            GameStrings.equipmentLabel = "Equipment";
            GameStrings.receiveLabel = "Receive";
            GameStrings.returnLabel = "Return";
            GameStrings.communicateLabel = "Talk";
            GameStrings.collectLabel = "Collect";
            GameStrings.imprisonLabel = "Kill";
            GameStrings.destroyLabel = "Cancel";
            GameStrings.displayLabel = "Show";
            GameStrings.groupInfoLabel = "Group Information";
            GameStrings.questItemLabel = "Quest Item";
            GameStrings.groupLabel = "Group";
            GameStrings.inviteSuffix = " invite you to group?";
            GameStrings.acceptLabel = "Accept";
            GameStrings.inviteToGroupLabel = "Invite Party";
            GameStrings.leaveLabel = "Leave";
            GameStrings.kickFromGroupLabel = "Kick from group";
            GameStrings.friendLabel = "Add friend";
            GameStrings.functionLabel = "Menu";
            GameStrings.chatTabLabel = "Talk";
            GameStrings.guildLabel = "Crew";
            GameStrings.guildLeaderLabel = "Captain";
            GameStrings.messageToLabel = "Messages";
            GameStrings.notificationLabel = "Announcement";
            GameStrings.thisItemLabel = "this tab";
            GameStrings.changeLabel = "Change";
            GameStrings.noSimilarEquipMessage = "Equipment not found";
            GameStrings.registerLabel = "Register";
            GameStrings.emptyNameMessage = "Name and password is required";
            GameStrings.emptyCharacterNameMessage = "Character name is required";
            GameStrings.doneLabel = "Done";
            GameStrings.settingsLabel = "Setting";
            GameStrings.priorityLabel = "Priority";
            GameStrings.damageLabel = "Damage";
            GameStrings.mpCostLabel = "MP Cost";
            GameStrings.targetCountLabel = "Number of targets";
            GameStrings.rangeLabel = "Multi Target Range";
            GameStrings.skillCooldownLabel = "Cool down";
            GameStrings.techniqueLabel = "Skill";
            GameStrings.selfHealLabel = "Auto Heal";
            GameStrings.autoAttackLabel = "Auto attack";
            GameStrings.onPrefix = "On ";
            GameStrings.offPrefix = "Off ";
            GameStrings.addFriendPrompt = "want to make friend with you";
            GameStrings.emptyListMessage = "Friends list is empty";
            GameStrings.friendListLabel = "Friends list";
            GameStrings.blacklistLabel = "Black List";
            GameStrings.updateLabel = "Update";
            GameStrings.nextPageLabel = "Next page";
            GameStrings.prevPageLabel = "Previous page";
            GameStrings.deleteFriendLabel = "Delete friend";
            GameStrings.eventLabel = "Events";
            GameStrings.friendRequestLabel = "Make friend invitation";
            GameStrings.groupInviteLabel = "Invite to Group";
            GameStrings.viewLabel = "View";
            GameStrings.keyboardSensitivityLabel = "Keys Touch";
            GameStrings.touchSensitivityLabel = "Touch screen";
            GameStrings.takeOutLabel = "Get";
            GameStrings.cutIntoLabel = "Put";
            GameStrings.checkingDataMessage = "Checking Game Data. Please wait.";
            GameStrings.notEnoughEnergyMessage = "Not enough energy";
            GameStrings.bagFullMessage = "Inventory full";
            GameStrings.pickUpItemLabel = "auto collect items";
            GameStrings.completionLabel = "Processing";
            GameStrings.completedLabel = "Done";
            GameStrings.rewardLabel = "Receive:";
            GameStrings.questReturnLabel = "Return quest: ";
            GameStrings.duelInviteLabel = "Accept challenge request";
            GameStrings.duelLabel = "Challenge";
            // Two markers here: a name first, then an amount. duelRubyFormat and
            // chooseTakeFromPrompt below keep the same two-marker shape.
            GameStrings.duelInviteFormat = "%s want to invite you to a fighting match 1vs1. Bet money %s.";
            GameStrings.effectLabel = "Function";
            GameStrings.learnLabel = "Learn";
            GameStrings.damageVerb = "stick";
            GameStrings.inWord = "in";
            GameStrings.connectionFailedMessage = "Can not connect to the server. Please check your GPRS/3G/Wifi connection and start the game again";
            GameStrings.fetchDataFailedMessage = "Downloading data fail. Please try again";
            GameStrings.regionLabel = "Area";
            GameStrings.beriLabel = "Beri";
            GameStrings.rubyLabel = "Ruby";
            GameStrings.emailOrPhoneLabel = "Email or phone number";
            GameStrings.passwordPrompt = "Password";
            GameStrings.characterNameLabel = "Character Name";
            GameStrings.receivedLabel = "Receive:";
            GameStrings.repeatSuffix = " (repeat)";
            GameStrings.newQuestLabel = "New Quest";
            GameStrings.meetNpcFormat = "Let's come and see %s for a new quest.";
            GameStrings.questInfoLabel = "Quest";
            GameStrings.transferLabel = "Teleport";
            GameStrings.sellPrefix = "Do you want to sell ";
            GameStrings.whiteLabel = "White";
            GameStrings.noWhiteItemMessage = "You don't have any white item in your inventory";
            GameStrings.whiteGreenLabel = "White and Green";
            GameStrings.noWhiteGreenMessage = "You don't have any white and green items in your inventory";
            GameStrings.sellManyLabel = "Sell many";
            GameStrings.itemWord = "items";
            GameStrings.quitGameQuestion = "Do you want to log out? Your character will be in traning mode";
            GameStrings.quitToLoginQuestion = "Do you want to log out?";
            GameStrings.deleteCharQuestion = "Do you want to delete your account?";
            GameStrings.dayWord = "day";
            GameStrings.hourWord = "hour";
            GameStrings.minuteWord = "minute";
            GameStrings.charDeletedMessage = "your characted will be deleted after";
            GameStrings.charLockedMessage = "your character is locked, will be openned after";
            GameStrings.deleteCharLabel = "Delete character";
            GameStrings.internalDamageLabel = "Passive skill";
            GameStrings.loadingPrefix = "Downloading ";
            GameStrings.loadingDataMessage = "Loading data.";
            GameStrings.logoutLabel = "Log out";
            GameStrings.supportPlayerMessage = "I am your supporter";
            GameStrings.positionPrefix = "Position ";
            GameStrings.freeLabel = "Free";
            GameStrings.screenLabel = "Screen";
            GameStrings.enterGameLabel = "Start Game";
            GameStrings.chooseSupportLabel = "Select Supporter";
            GameStrings.potentialLabel = "Potential";
            GameStrings.noPotentialMessage = "You are out of Potential Points?";
            GameStrings.loggingInMessage = "Logging in. Please wait.";
            GameStrings.worldChannelLabel = "World Channel";
            GameStrings.enterContentLabel = "Content";
            GameStrings.upgradeLabel = "Upgrade";
            GameStrings.materialLabel = "material";
            GameStrings.removeFromLabel = "Get";
            GameStrings.putInLabel = "Put";
            GameStrings.strengthenLabel = "Enhance";
            GameStrings.separateItemLabel = "Split Item";
            GameStrings.breakLabel = "Destroy";
            GameStrings.combineMaterialLabel = "Combine Materials";
            GameStrings.combineLabel = "Combine";
            GameStrings.combineQuantityPrompt = "Enter the number that you want to combine";
            GameStrings.useVirtualKeyboardLabel = "Switch to virtual keys Mode";
            GameStrings.useTouchLabel = "Switch to Touch Mode";
            GameStrings.disableSwordStateLabel = "PK mode is off";
            GameStrings.swordStateEnabledLabel = "PK mode is turned On";
            GameStrings.tradeLabel = "Trade";
            GameStrings.lockLabel = "Lock";
            GameStrings.depositLabel = "Enter money";
            GameStrings.confirmLabel = "Confirm";
            GameStrings.transferAmountPrompt = "Enter money that you want to trade";
            GameStrings.tradeInviteLabel = "Trade Invitation";
            GameStrings.tradeInviteMessage = "want to invite you to have a trade";
            GameStrings.tradeQuantityPrompt = "Enter number of items that you want to trade";
            GameStrings.iAmMoverMessage = "I am a trasporter";
            GameStrings.transportLabel = "Transport";
            GameStrings.swapLabel = "Exchange";
            GameStrings.bodyInfoLabel = "Personal";
            GameStrings.xpPrefix = "Xp: ";
            GameStrings.chooseFriendMessage = "Pick up a friend";
            GameStrings.helpMessage = "I will guide you. Let's go";
            GameStrings.allLabel = "All";
            GameStrings.chestLabel = "Chest";
            GameStrings.autoCutLabel = "Automatically Put";
            GameStrings.autoKeepMaterialsPrompt = "Do you want to put all your materials automatically  into your chest when you come back to the village?";
            GameStrings.cannotChangeWhileStunned = "Cannot change status when spawned";
            GameStrings.quantityLabel = "Amount";
            GameStrings.skillSeaOnlyMessage = "This skill can only be used on ocean";
            GameStrings.hpFullMessage = "You are full of HP";
            GameStrings.energyFullMessage = "You are full of MP";
            GameStrings.lowConfigLabel = "low setting";
            GameStrings.awakenSkillMessage = "Complete the series of Skill to wake up the character";
            GameStrings.activeLabel = "Active skill";
            GameStrings.seaLabel = "Sea skill";
            GameStrings.professionalLabel = "Job skill";
            GameStrings.supportLabel = "Buff Skill";
            GameStrings.newPlayLabel = "New Game";
            GameStrings.loginAccountLabel = "Login";
            GameStrings.registerSuccessMessage = "Register successfully";
            GameStrings.guideLabel = "Guide";
            GameStrings.skipLabel = "Skip";
            GameStrings.pirateLabel = "Pirate";
            GameStrings.greetingMessage = "Good luck have fun";
            GameStrings.learnFromGapMessage = "Talk to Gap to learn skill";
            GameStrings.ownedLabel = "owned";
            GameStrings.dismissNvLabel = "Cancel";
            GameStrings.equippedLabel = "Equipped";
            GameStrings.newSkillLabel = "New Skill";
            GameStrings.dishWord = "items";
            GameStrings.addPointsToPrompt = "How many potential point do you want to add to ";
            GameStrings.expandLabel = "Extend";
            GameStrings.takeAllMaterialsLabel = "Take all material out";
            GameStrings.takeHowManyPrompt = "How many do you want to take out ";
            GameStrings.enterQuantityMessage = "Input amount";
            GameStrings.cutHowManyPrompt = "How many do you want to put in ";
            GameStrings.searchLabel = "Search";
            GameStrings.readyLabel = "Ready";
            GameStrings.cancelSearchLabel = "Cancel";
            GameStrings.pvpGreeting = "Welcome to PvP Arena";
            GameStrings.searchingOpponentMessage = "Finding opponent";
            GameStrings.readyCountdownMessage = "30s to be ready.\nRemaining time is:";
            GameStrings.cancelledSearchMessage = "You are just giving up finding opponent";
            GameStrings.pvpPointsLabel = "PvP Points: ";
            GameStrings.winLossLabel = "Win/Lose: ";
            GameStrings.waitOpponentMessage = "Wait for opponent ready";
            GameStrings.opponentReadyMessage = "READY. \nRemaining time is:";
            GameStrings.inMatchMessage = "Joining match";
            GameStrings.noItemToUpgradeMessage = "Please put the item that you want to upgrade in";
            GameStrings.buyPrefix = "Do you want to buy ";
            GameStrings.attackLabel = "Fight: ";
            GameStrings.supportPrefix = "Support: ";
            GameStrings.noSupportSkillMessage = "Buff skill is not learned yet";
            GameStrings.groupInternalPointsLabel = "Team Internal Points";
            GameStrings.levelUpSuffix = " Level Up";
            GameStrings.supportButton = "Support";
            GameStrings.homeLabel = "Main page";
            GameStrings.forumLabel = "Forum";
            GameStrings.changePasswordLabel = "Change Password";
            GameStrings.forgotPasswordLabel = "Forgot Password";
            GameStrings.partyJoinSuffix = " want to join your party";
            GameStrings.joinGroupLabel = "Join Group";
            GameStrings.adminTestLabel = "Admin Test";
            GameStrings.inspectLabel = "Enhance";
            GameStrings.holeLabel = "Punch a socket";
            GameStrings.noItemMessage = "Item not found.";
            GameStrings.noStoneMessage = "Please put in the stone that you want to enhance.";
            GameStrings.inspectItemLabel = "Enhance Item";
            GameStrings.holeItemLabel = "Item socketing";
            GameStrings.removeStoneLabel = "Separate Stone";
            GameStrings.takeStoneLabel = "Take Stone";
            GameStrings.combineInspectStoneLabel = "Combine Stone";
            GameStrings.openNextLabel = "Open Next";
            GameStrings.combineStoneLabel = "Combine";
            GameStrings.playNextLabel = "Continue";
            GameStrings.topUpLabel = "Top up";
            GameStrings.topUpSendingMessage = "Processing. Please wait";
            GameStrings.quitToLoginScreenQuestion = "Exit to login screen?";
            GameStrings.lockedLabel = "Locked";
            GameStrings.noCombineQuantityMessage = "Input the amount";
            GameStrings.combineNextLabel = "Keep Combining";
            GameStrings.soundLabel = "Sound";
            GameStrings.bgmLabel = "Theme song";
            GameStrings.effectsLabel = "Effect";
            GameStrings.unequipLabel = "Remove";
            GameStrings.listLabel = "List";
            GameStrings.autoReviveLabel = "Auto revive is used";
            GameStrings.autoReviveOnMessage = "Auto revive is ON";
            GameStrings.reviveItemMessage = "Auto use revive item";
            GameStrings.redLineFailedMessage = "RedLine pass failed";
            GameStrings.redLinePassedMessage = "RedLine passed";
            GameStrings.enemyActiveSkillLabel = "Active Devil Skill";
            GameStrings.enemyInternalSkillLabel = "Passive Devil Skill";
            GameStrings.enemySupportSkillLabel = "Buff Devil Skill";
            GameStrings.startLabel = "Start";
            GameStrings.chooseFlagLabel = "Select flag";
            GameStrings.clearMemoryLabel = "Clear RAM";
            GameStrings.tempMemoryMessage = "RAM erased. Please restart game";
            GameStrings.connectFailedTapMessage = "Cannot connect. Touch screen again to reconnect";
            GameStrings.iceLabel = "Crew";
            GameStrings.brotherhoodLabel = "Brother";
            GameStrings.minutesAgoSuffix = " minute(s) ago";
            GameStrings.hourSuffix = " hour(s)";
            GameStrings.captainLabel = "Captain";
            GameStrings.viceCaptainLabel = "Officer";
            GameStrings.navigatorLabel = "Navigator";
            GameStrings.crewLabel = "Pirate";
            GameStrings.giftLabel = "Send Gift";
            GameStrings.questWordLabel = "Quest";
            GameStrings.levelWordLabel = "Level";
            GameStrings.expelLabel = "Kick";
            GameStrings.rewardGiftLabel = "Send Gift";
            GameStrings.titleLabel = "Promote";
            GameStrings.doYouWantPrefix = "Do you want to ";
            GameStrings.leaveIceQuestion = "Leave the Crew?";
            GameStrings.leaveIceLabel = "Leave";
            GameStrings.indexLabel = "Index";
            GameStrings.newGuildAnnouncementPrompt = "Enter new announcement";
            GameStrings.guildAnnouncementLabel = "Crew Annoucement";
            GameStrings.refuseLabel = "Decline";
            GameStrings.wantsToJoinGuildSuffix = " send a request to join your Crew?";
            GameStrings.contributionLabel = "Donate";
            GameStrings.chooseLabelPrefix = "Do you want to select ";
            GameStrings.chooseFlagSuffix = " as your Crew 's flag?";
            GameStrings.inviteToGuildLabel = "Invite to Crew";
            GameStrings.applyToGuildLabel = "Send Request to Crew";
            GameStrings.guildInviteLabel = "Clan invitation";
            GameStrings.inviteGuildMessage = " want to invite you to the Crew.";
            GameStrings.conversionLabel = "Ok";
            GameStrings.strengthenConvertLabel = "Transform";
            GameStrings.rateLabel = "Rate: ";
            GameStrings.convertMessage = "Do you want to move enhance points from 2 items with the fee is ";
            GameStrings.autoAttackSetupMessage = "Need to setup auto attack first";
            GameStrings.iceSuffix = " (Crew)";
            GameStrings.upgradeButton = "upgrade";
            GameStrings.yesterdayLabel = "day(s) ago";
            GameStrings.weekAgoLabel = "1 week ago";
            GameStrings.youLabel = "You";
            GameStrings.guildVaultLabel = "Crew Inventory";
            GameStrings.rebirthLabel = "Reset";
            GameStrings.rebirthLevelPrefix = "Reset times: ";
            GameStrings.noticeLabel = "Notification";
            GameStrings.haHaLabel = "Ha ha";
            GameStrings.under18Message = "Player under 18yo is under 180min/day limit";
            GameStrings.receiveGiftLabel = "Receive Gift";
            GameStrings.receivedStatusLabel = "Received Gift";
            GameStrings.lastAchievementLabel = "Last Record";
            GameStrings.notSoldLabel = "Not for sale";
            GameStrings.showNameLabel = "show name";
            GameStrings.noDataMessage = "No data";
            GameStrings.pageLabelPrefix = "Page ";
            GameStrings.waitingRoomSuffix = " people in the waiting room.";
            GameStrings.showHatLabel = "Show hat";
            GameStrings.fashionWeaponLabel = "Fashion weapon";
            GameStrings.pageLabel = "Page";
            GameStrings.receiveBackLabel = "Get";
            GameStrings.stopSellLabel = "Stop selling";
            GameStrings.weaponHatLabel = "Weapon - Hat";
            GameStrings.outfitLabel = "Clothes";
            GameStrings.jewelryLabel = "Jewelry ";
            GameStrings.strengthenEvilLabel = "Upgrade Devil";
            GameStrings.strengthenSkillLabel = "Upgrade Skill";
            GameStrings.shopLabel = "Shop";
            GameStrings.currentLabel = "Currently";
            GameStrings.leaderboardLabel = "Dungeon";
            GameStrings.maxWord = "Max";
            GameStrings.maxLevelLabel = "Max level";
            GameStrings.evilLevelPrefix = "Devil level: ";
            GameStrings.decorateLabel = "Decorate";
            GameStrings.exchangeLabel = "Exchange gift";
            GameStrings.checkLabel = "Check server";
            GameStrings.giftItemLabel = "Gift";
            GameStrings.playTooLongMessage = "For good health, please limit playing no more than 180 minutes a day.";
            GameStrings.passedHeavenMessage = "You Passed";
            GameStrings.failedHeavenMessage = "You failed";
            GameStrings.searchWhenReadyLabel = "Click search when you are ready";
            GameStrings.searchingForOpponentMessage = "Searching for opponent";
            GameStrings.inMatchWaitMessage = "Currently in match";
            GameStrings.openLabel = "Open";
            GameStrings.questsLabel = "Quest";
            GameStrings.wantedLabel = "WANTED";
            GameStrings.noEventMonsterMessage = "No event monster near you. Put ball in skill bar to throw.";
            GameStrings.skillLevelInsufficientMessage = "1 Your level is too low for this quest. Comeback when reach level ";
            GameStrings.backgroundLabel = "Background";
            GameStrings.quickChatLabel = "Quick chat";
            GameStrings.svLabel = "Sv";
            GameStrings.changeEquipLabel = "Change equipment";
            GameStrings.noEquipSetMessage = "Please select your equipment to continue.";
            GameStrings.changeDoneMessage = " Change successful.";
            GameStrings.setupDoneMessage = " Set up successful.";
            GameStrings.quickSearchLabel = "Choose quickly";
            GameStrings.materialsLabel = "Ingredient";
            GameStrings.stoneLabel = "Mosaic stone";
            GameStrings.bothLabel = "Both";
            GameStrings.takeAllStonesLabel = "Take all mosaic stones";
            GameStrings.cutAllMaterialsLabel = "Put all ingredients into chest";
            GameStrings.cutAllStonesLabel = "Put all mosaic stones into chest";
            GameStrings.systemLabel = "System";
            GameStrings.disconnectAutoLoginMessage = "You were disconnected from the server and auto re-logged in at: ";
            GameStrings.activityLabel = "Activity: ";
            GameStrings.thongThaoLabel = "Master";
            GameStrings.fanpageLabel = "Fanpage";
            GameStrings.hoanMyLabel = "Perfect";
            GameStrings.hoanMyCapitalLabel = "Perfect Shop";
            GameStrings.noHeartstoneMessage = "You have not put seastone in yet";
            GameStrings.authorLabel = "Create ";
            GameStrings.kichLabel = "Activate";
            GameStrings.kichDongAnLabel = "Activate hide line";
            GameStrings.treasureLabel = "Treasure";
            GameStrings.gruuLabel = "Gruuu..u ..u ...";
            GameStrings.gauLabel = "woof woof woof";
            GameStrings.dapLabel = "Start";
            GameStrings.congCheTacLabel = "Increase Power Boost Points";
            GameStrings.reduceCheTacLabel = "Decrease PB: ";
            GameStrings.socialLabel = "Friendly match";
            GameStrings.superUpgradeLabel = "Super Rank";
            GameStrings.duelRubyFormat = "%s challenge you a PvP match. Loser will lost %s ruby.";
            GameStrings.superStoneLabel = "Super stone";
            GameStrings.superStoneLowerLabel = "Super stone";
            GameStrings.materialStoneLabel = "Material stone";
            GameStrings.challengeLabel = "Crew challenge";
            GameStrings.guildDuelLabel = "Crew Challenge";
            GameStrings.duelListLabel = "Participants";
            GameStrings.sortLabel = "Arrange";
            GameStrings.positionLabel = "Position ";
            GameStrings.superStoneNeedMessage = "Must have super stone and inlay stone to complete.";
            GameStrings.guildChallengeFormat = " want to challenge your crew. Loser must pay 10 Ruby for World Announcement.";
            GameStrings.combineEquipLabel = "Combine";
            GameStrings.combineGearLabel = "Combine Equipment";
            GameStrings.showSupportLabel = "Show Buff Skill";
            GameStrings.bunnyEarLabel = "Phone Bunny Ears";
            GameStrings.underConstructionMessage = "Coming soon";
            GameStrings.upgradeRateLabel = "Level reduce: ";
            GameStrings.superStrengthenLabel = "Super Upgrade";
            GameStrings.dialStrengthenLabel = "Upgrade DIAL";
            GameStrings.strengthenPlusLabel = "Upgrade +";
            GameStrings.chooseConfigPrompt = "Select Resolution:";
            GameStrings.configNoteMessage = "(Recommend: VERY LOW - IPhone 4 or lower. LOW - IPhone 6 or lower.)";
            GameStrings.lowConfigOption = "Low";
            GameStrings.veryLowConfigOption = "Very low";
            GameStrings.highConfigOption = "High";
            GameStrings.indexPrefix = "--- Index ---";
            GameStrings.infoHeader = "--- Information ---";
            GameStrings.stoneHeader = "--- Inlay Stone ---";
            GameStrings.fullSetHeader = "--- Full set ---";
            GameStrings.materialsCategory = "Material";
            GameStrings.itemsCategory = "Item";
            GameStrings.sellBeryLabel = "Sell Beri";
            GameStrings.sellBeryPrompt = "How many beri do you want to sell?";
            GameStrings.rateCaptionLabel = "Rate";
            // These assignments repeat fields already set above. The later write is the one that
            // stays, so indexPrefix ends as "--- Index " and sellBeryPrompt asks for millions of
            // Beri, while repeats with identical text change nothing.
            GameStrings.upgradeRateLabel = "Level reduce: ";
            GameStrings.superStrengthenLabel = "Super Upgrade";
            GameStrings.strengthenPlusLabel = "Upgrade +";
            GameStrings.chooseConfigPrompt = "Select Resolution:";
            GameStrings.configNoteMessage = "(Recommend: VERY LOW - IPhone 4 or lower. LOW - IPhone 6 or lower.)";
            GameStrings.lowConfigOption = "Low";
            GameStrings.veryLowConfigOption = "Very low";
            GameStrings.highConfigOption = "High";
            GameStrings.indexPrefix = "--- Index ";
            GameStrings.infoHeader = "--- Information ---";
            GameStrings.stoneHeader = "--- Inlay Stone ---";
            GameStrings.fullSetHeader = "--- Full set ---";
            GameStrings.materialsCategory = "Material";
            GameStrings.itemsCategory = "Item";
            GameStrings.sellBeryLabel = "Sell Beri";
            GameStrings.sellBeryPrompt = "How many million Beri do you want to sell?";
            GameStrings.plusPrefix = "Plus ";
            GameStrings.compareFeatureMessage = "Compare the item index to currently equipped item at same level.";
            GameStrings.forgetMemoryLabel = "Clear";
            GameStrings.getMaterialsMessage = "Receive items and materials to resell.";
            GameStrings.rateCaptionLabel = "Rate";
            GameStrings.blockInvitesLabel = "Block requests";
            GameStrings.blockStrangerMessage = "You are currently blocking messages from strangers.";
            GameStrings.dailyMaintenanceMessage = "Daily maintenance is from 5:00 AM to 6:00 AM (UTC+7). Please come back later.";
            GameStrings.chooseTakeFromPrompt = "Do you want %s from %s?";
            GameStrings.noGiftItemMessage = "You have not chosen yet.";
            GameStrings.bacSuffix = " Level ";
            GameStrings.superRareLabel = "Super Boss";
            GameStrings.bonusMessage = "Increase 1 of 3:\n +5% HP\n +3% Evade\n +20 Heal HP\n(chat 'super' to change hair)";
            GameStrings.giftRubyLabel = "Give Ruby";
            // The arrays below are replaced as whole arrays, and each entry keeps its position, so
            // inserting an element shifts every later index by one.
            GameStrings.colorNames = new String[]{"PK", "Killer", "Arena", "Fight", "Red", "Green", "Lime", "Yellow", "Purple", "Orange", "Pink"};
            GameStrings.keyNames = new String[]{"Q", "W", "E", "R", "T"};
            GameStrings.statNames = new String[]{"Strength", "Defense", "Vitality", "Intelligence", "Agility"};
            GameStrings.roleNames = new String[]{"All", "Fighter", "Swordman", "Chef", "Navigator", "Gunner"};
            String[][] charSkinOptions = new String[][]{new String[0],
                    {"Luffy 1", "Luffy 2"},
                    {"Zoro 1", "Zoro 2"},
                    {"Sanji 1", "Sanji 2"},
                    {"Nami 1", "Nami 2"},
                    {"Ussop 1", "Usoop 2"}};
            String[] styleOptions = new String[]{"Style 1", "Style 2"};
            GameStrings.statKeys = new String[]{"Att", "Magic", "Def", "Cri", "Cri.D", "Eva"};
            GameStrings.attackTypeNames = new String[]{"Empty", "Attack", "Support", "Aura", "Sea attack", "error_type=4"};
            GameStrings.scopeNames = new String[]{"all", "Personal", "allies", "enemies"};
            GameStrings.itemTypeNames = new String[]{"Item", "Potion", "Gold"};
            GameStrings.statusEffectNames = new String[]{"Empty", "Stun", "Bleeding", "Damage", "Defense", "Confused", "Shocked", "Burn", "Tangle", "Draining", "Poison"};
            GameStrings.classDescriptions = new String[]{"",
                    "Fighter have limitless strength and let their hands do the talking!",
                    "A true swordman not only uses a sword but must learn everything about it",
                    "You don't think chefs are special ?...huh.. Just take a look at my weapon.",
                    "Navigators lead the ship in the right way and can also control the weather",
                    "Shooter are heroes of the sea. This gun is my pride"};
            GameStrings.strengthenOptionNames = new String[]{"Enhance Material", "Raw material", "Increase 50% enhance rate ", "Insure Enhance", "Increase 100% enhance rate"};
            GameStrings.guildInfoLabels = new String[]{"Crew: ", "Captain: ", "Flag: ", "Level: ", "Members: ", "Ranking: ", "Ruby: ", "Announcement"};
            GameStrings.menuNames = new String[]{"List", "Enemies", "Auto", "PK", "PK", "Touch", "Party", "Chat", "Quit", "Channel", "Crew", "Topup", "Select", "Auction", "Master & D", "Pet"};
            String[] rankNames = new String[]{"Captain", "Officer", "Navigator"};
            GameStrings.tutorialMessages = new String[]{"Welcome to The Pirate War.\n Learn tips and secrets at forum world.example ",
                    "Please click GUIDE to open new player tutorial or SKIP to move on.",
                    "This shows your HEALTH, ENERGY, LEVEL",
                    "Your skills are here to use",
                    "Press key to use ",
                    "Touch to use ",
                    "Press arrow 2,4,6,8 to move",
                    "Touch to move here",
                    "If you want to go somewhere, just touch there",
                    "Press left key to change focus",
                    "Touch here to change focus",
                    "Touch to interact with NPC or fight with enemy",
                    "Press * for chatting",
                    "Touch here for chatting",
                    "1 new message, press # to view the sender",
                    "1 new message, touch here to view the sender",
                    "This will show your quest",
                    "You have 2 skill bar, press 0 to switch between them ",
                    "You have 2 skill bar, touch here to switch between them",
                    "Focus to item to pick it up ",
                    "Touch on the item to pick it up ",
                    "Picked up items will be stored in the inventory. Click the left key to open your inventory",
                    "Picked up items will be stored in the inventory. Touch here to open your inventory",
                    "This is your inventory. Choose it and use if you want",
                    "Item that has amount can be assigned to skill slot for quick use ",
                    "Next is Equipment Tab. This show what you are wearing",
                    " can replace a item by selecting on it",
                    "Now run to the right and see the head of village",
                    "NPC with ! sign above will have some quests for you. Come to see them",
                    "Open inventory to see your new quest",
                    "This is the place where showing all information about your quests",
                    "Now go and finish your quest",
                    "You level is up and your strength is increased. Open your inventory to take a look at your strength detail",
                    "This part will show everything about your skills",
                    "Active Skills can be assigned to skill bar for quick use",
                    "Go outside and check our skills",
                    "This part will show your detail and your potential points detail",
                    "The left bar is showing all information about you",
                    "The right bar is showing all detail about potential points",
                    "You had quite a lot of potential points. Let's add it ",
                    "Menu Setting have other functions.",
                    "Touch here to use other functions",
                    "Trading Function is Opened. If you want to trade with other players, interact with them and select trade ",
                    "You can use enhance Item Function now. Let's see NPC Johny to take a look.",
                    "Boss hunting Map is Opended. Let's see NPC Yoshaku to take a look."};
            GameStrings.itemPickupOptions = new String[][]{{"Pick all items", "Only purple items and above", "Only orange items and above", "No item"}, {"Pick all potions", "Only healing potions", "Only nang_luong potions", "No potion"}, {"Collect all beri", "Don't collect beri"}};
            GameStrings.potionUseConditions = new String[]{"Use when HP below ", "Use when MP below ", "Use smaller potion first", "Use bigger potion first"};
            GameStrings.autoAttackOptions = new String[]{"All Skills", "Only Basic Skills", "Turn off automatically"};
            GameStrings.autoSkillOptions = new String[]{"Use all skills", "Use only skill ", "Turn off automatically fight", "Don't use skill ", "Use skill automatically "};
            // Entries come in pairs, a folder name followed by its display label, so the length
            // stays even (16 entries, 8 pairs).
            GameStrings.resourceFolderNames = new String[]{"bg", "Background", "big", "Character", "eff", "Effect", "interface", "Interface", "map", "Map", "mfont", "Font", "point", "Touchscreen", "hinhkhonglo", "Giant"};
            GameStrings.serialNames = new String[]{"Serial No.", "PIN"};
            GameStrings.registrationFieldNames = new String[]{"Fullname", "Birth (day.month.year)", "Address", "Personal ID", "Issued date(day.month.year)", "Issued place", "Phone/Email"};
            GameStrings.sampleRegistrationData = new String[]{"Peter Jackson", "01.01.1990", "Central Chicago USA", "024024024", "10.10.2010", "Manila", "0909123456"};
            String[] loginHints = new String[]{"email/phone", "6-12 chars"};
            GameStrings.tradeStatusNames = new String[]{"Waiting for trade", "Selling", "Sold out", "Expired ", "Bought"};
            GameStrings.equipSetNames = new String[]{"Yellow uniform", "Red uniform"};
            GameStrings.defenseLabels = new String[]{"Defend Top Tower", "Defend Middle Tower", "Defend Bottom Tower", "Focus Defenses", "Attack Top Tower", "Attack Middle Tower", "Attack Bottom Tower", "Focus Attack", "Use Buff"};
            GameStrings.requestMessages = new String[]{"Let's go to Nami Dungeon", "Let's go to Floors Dungeon", "Who wants to kill BOSS?", "1 slot for Mr.3 Dungeon",
                    "Need to join a crew", "Join our crew", "Let me join your party.", "Who wants to trade?"};
            GameStrings.levelRanges = new String[]{"22 -> 30", "20 -> 28", "18 -> 26", "16 -> 24", "24 -> 22", "1 -> 5", " "};
            String[] levelRateLabels = new String[]{"", "Level 1: 70%", "Level 2: 50%", "Level 3: 30%", ""};
            GameStrings.bonusLines = new String[]{"  - Reduce Enemy Evasion 5%", "  - Reduce Enemy Reflection 5%", "  - Reduce Enemy Critical, Pierce 5%",
                    "  - Deny Death", "  - Increase above index to 60%", "    S\u00e1t th\u01b0\u01a1ng chu\u1ea9n 10%"};
            String[] levelRateLabelsCopy = new String[]{"", "Level 1: 70%", "Level 2: 50%", "Level 3: 30%", ""};
            GameStrings.newbieHints = new String[]{"Let's go to Shell Town\n Boss Hunt\n Transport\n Daily quest\n Protect password\n See Tutorial for details",
                    "Let's go to Orang Town\n Upgrade Equipment\n Lucky Treasure Spin\n Challenge\n See Tutorial for details",
                    "Let's go to Sirup Village\n Upgrade Devil level\n Occupy the Island\n See Tutorial for details",
                    "Let's go to Barati Restaurant\n Pirate Crew\n Crew Dungeon\n See Tutorial for details",
                    "Let's go to Chestnut Village\n Orange Dungeon\n Super Boss\n See Tutorial for details",
                    "Let's go to Begin Town\n Wanted\n Super Boss\n Challenge\n See Tutorial for details"};
            GameStrings.blockOptions = new String[]{"Block all", "Messages", "Friend request", "Party invites", "Trade request", "Challenge request", "Show again"};
            GameStrings.blockDescriptions = new String[]{"Block all players", "Only PM friends", "Ignore Friend requests", "Ignore Party invites", "Ignore Trade requests", "Ignore Challenge requests", "Show pop ups"};
            GameStrings.inviteMessageSuffixes = new String[]{"", " messaged you ", " sent friend request ", " sent party invite", " wants to trade", " challenged you ", ""};
            GameStrings.minimapLabel = "Pet";
            GameStrings.reportLabel = "Badge Storage";
            GameStrings.currency = "Top-up total";
            GameStrings.soldLabel = "Sold";
            GameStrings.debugLabel = "Debug";
            GameStrings.hintLabel = "show pets";
            GameStrings.duelingLabel = "auto focus";
        } else {
            // Every configFlag other than 1 comes here, including 0 when the resource is missing
            // or unreadable.
            GameStrings.initStrings();
        }
        // Published before startup work runs, so anything reading GameBootstrap.instance from here
        // on gets this canvas.
        instance = game;
        Startup.run();
        // Decided once here. Later resizing or input-mode changes do not update it.
        pointerEnabled = ((Canvas) game).hasPointerEvents();
        // Calendar.get(11) is HOUR_OF_DAY, 0 to 23. For example, hours 23 and 5 select difficulty,
        // while hours 6 and 17 leave newMode at 0.
        byte newMode = 0;
        int hour;
        // From 18:00 until 6:00 the mode takes the alternate value
        if ((hour = Calendar.getInstance().get(11)) >= 18 || hour < 6) {
            newMode = difficulty;
        }
        mode = newMode;
        // A single dimension under 200 is enough: 176x208 is compact, 240x320 is not. This block
        // must run before the pointer block, which overwrites its Button3 sizes on touch devices.
        if (RenderCanvas.screenWidth < 200 || RenderCanvas.screenHeight < 200) {
            compactLayout = true;
            Button3.DEFAULT_WIDTH = 60;
            Button3.DEFAULT_HEIGHT = 20;
            Button3.LABEL_WIDTH = 46;
            ScrollBar.defaultThumbLength = 16;
        }
        // 36 by default. The branches below change it to 40 for pointer devices, even compact
        // ones, or to 30 for compact keypad devices.
        coinCount = 36;
        if (pointerEnabled) {
            coinCount = 40;
            // currentScreen exists only on pointer devices, and onDragged relies on this once a
            // drag starts.
            currentScreen = new ItemList();
            // This branch runs after the compact-layout block and overwrites its Button3 sizes. A
            // small touch screen therefore gets 70x30 buttons while keeping the compact
            // ScrollBar.defaultThumbLength of 16.
            Button3.DEFAULT_HEIGHT = 30;
            Button3.LABEL_WIDTH = 46;
            Button3.DEFAULT_WIDTH = 70;
        } else if (compactLayout) {
            coinCount = 30;
        }
        byte[] imageBytes;
        if ((imageBytes = FixedTrig.loadBytes("Main_Load_Image_Android_OK")) != null) {
            ByteArrayInputStream byteStream = new ByteArrayInputStream(imageBytes);
            DataInputStream dataStream = new DataInputStream(byteStream);
            try {
                dataStream.readUTF();
                dataStream.close();
            } catch (Exception ignored) {
            }
        }
        // Stored data loads first, then the assets, and initCanvas runs last, so the screens it
        // builds are created after both loads have returned.
        DataStore.getInstance().loadAll();
        GameAssets.initAssets();
        GameAssets.loadAssets();
        game.initCanvas();
    }

    /**
     * Second stage of startup, called once from the constructor. Each optional settings resource
     * is read in turn: a missing one (null) keeps the field's current value, and a failed read
     * keeps whatever was already assigned. It then builds the shared scenes, sizes the chat panel
     * and tab layout from the screen, and enters the load screen.
     */
    public final void initCanvas() {
        Environment.initKeyTables();
        Archive.clearTables();
        // Pre-allocate all CellSlot grid data.
        AlertDispatcher.cellGrid = new CellSlot[2][];
        for (int i = 0; i < AlertDispatcher.cellGrid.length; i++) {
            AlertDispatcher.cellGrid[i] = new CellSlot[5];
            for (int j = 0; j < AlertDispatcher.cellGrid[i].length; j++) {
                AlertDispatcher.cellGrid[i][j] = new CellSlot();
            }
        }
        // Copy the default slots when configFlag is 1.
        if (GameBootstrap.configFlag == 1) {
            // Copies slots.length entries, so defaultSlots must be at least as long as slots.
            for (int i = 0; i < GameMidlet.slots.length; i++) {
                GameMidlet.slots[i] = GameMidlet.defaultSlots[i];
            }
        }
        byte[] typeTouchData;
        if ((typeTouchData = FixedTrig.loadBytes("SUB_TYPETOUCH")) != null) {
            ByteArrayInputStream byteStream = new ByteArrayInputStream(typeTouchData);
            DataInputStream dataStream = new DataInputStream(byteStream);
            try {
                // Only the first byte is read; any further bytes in the resource are ignored.
                HudRenderer.controlMode = dataStream.readByte();
                dataStream.close();
            } catch (Exception e) {
            }
        }
        byte[] lowGraphicData;
        if ((lowGraphicData = FixedTrig.loadBytes("SUB_LOWGRAPHIC")) != null) {
            ByteArrayInputStream byteStream = new ByteArrayInputStream(lowGraphicData);
            DataInputStream dataStream = new DataInputStream(byteStream);
            try {
                // Any nonzero byte turns enabled on. Compare Main_isQty below, where only the
                // value 1 counts.
                GameBootstrap.enabled = dataStream.readByte() != 0;
                dataStream.close();
            } catch (Exception e) {
            }
        }
        byte[] offBgData;
        if ((offBgData = FixedTrig.loadBytes("SUB_OFFBG")) != null) {
            ByteArrayInputStream byteStream = new ByteArrayInputStream(offBgData);
            DataInputStream dataStream = new DataInputStream(byteStream);
            try {
                // "Xóa nền" of the mod menu (BotMenuHandler 35) stores it.
                AutoLogin.showHint = dataStream.readByte() != 0;
                dataStream.close();
            } catch (Exception e) {
            }
        }
        byte[] qtyData;
        if ((qtyData = FixedTrig.loadBytes("Main_isQty")) != null) {
            ByteArrayInputStream byteStream = new ByteArrayInputStream(qtyData);
            DataInputStream dataStream = new DataInputStream(byteStream);
            try {
                // Only exactly 1 turns quantityMode on. A byte of 2 or -1 leaves it off, unlike
                // SUB_LOWGRAPHIC above.
                Environment.quantityMode = dataStream.readByte() == 1;
                dataStream.close();
            } catch (Exception e) {
            }
        }
        byte[] soundData;
        if ((soundData = FixedTrig.loadBytes("MAIN_SOUND")) != null) {
            // The raw array is indexed directly, with no stream and no try, so the resource must
            // hold at least two bytes. A value of 1 means on, and any other value means off.
            Settings.soundOn = soundData[0] == 1;
            Settings.musicOn = soundData[1] == 1;
        }
        byte[] taithoData;
        if ((taithoData = FixedTrig.loadBytes("SUB_TAITHO")) != null) {
            ByteArrayInputStream byteStream = new ByteArrayInputStream(taithoData);
            DataInputStream dataStream = new DataInputStream(byteStream);
            try {
                // Like Main_isQty, only the value 1 enables it.
                GameBootstrap.debugMode = dataStream.readByte() == 1;
                dataStream.close();
            } catch (Exception e) {
            }
        }
        byte[] sItemData;
        if ((sItemData = FixedTrig.loadBytes("SUB_SSITEM")) != null) {
            ByteArrayInputStream byteStream = new ByteArrayInputStream(sItemData);
            DataInputStream dataStream = new DataInputStream(byteStream);
            try {
                GameBootstrap.lastKey = dataStream.readByte();
                dataStream.close();
            } catch (Exception e) {
            }
        }
        byte[] spamData;
        if ((spamData = FixedTrig.loadBytes("SUB_SPAM")) != null) {
            ByteArrayInputStream byteStream = new ByteArrayInputStream(spamData);
            DataInputStream dataStream = new DataInputStream(byteStream);
            try {
                GameBootstrap.lastButton = dataStream.readByte();
                dataStream.close();
            } catch (Exception e) {
                // This is the only read here whose failure branch assigns a value.
                GameBootstrap.lastButton = 0;
            }
        }
        byte[] keepData;
        if ((keepData = FixedTrig.loadBytes("SUB_KEEP")) != null) {
            DataInputStream dataStream = new DataInputStream(new ByteArrayInputStream(keepData));
            try {
                // Four bytes are read in this order. If the resource is shorter, the fields
                // already read keep their new values, the rest keep their old ones, and the
                // EOFException is swallowed by the catch.
                AlertDispatcher.modeD = dataStream.readByte();
                AlertDispatcher.activeWalkState = dataStream.readByte();
                AlertDispatcher.runEnabled = dataStream.readByte();
                AlertDispatcher.stateC = dataStream.readByte();
                dataStream.close();
            } catch (Exception e) {
            }
        }
        SettingScreen.loadSettings();
        ActionScreen.padding = 15;
        Link.sharedTimer = new ScrollState();
        new ScrollState();
        gameState = new ScrollableMenu();
        // animator must exist before the tab list below, which calls animator.buildSettingsMenu()
        // on keypad devices; flushPendingText also reads animator.backCommand later.
        animator = new BattleScene();
        BattleScene.hud.initLayout();
        modeA = new Background();
        cameraRig = new RegionMap();
        inputManager = new GameScreen();
        // The 30-pixel boost and 15-pixel lift later in this method apply only when the screen is
        // short and touch input exists.
        if (RenderCanvas.screenHeight < 220 && GameBootstrap.pointerEnabled) {
            GameBootstrap.extraHeight = true;
        }
        ChatPanel2 chatPanel;
        // The instance is kept because wideMode and padding are read from it below. The layout
        // values themselves are static on ChatPanel2.
        if ((chatPanel = new ChatPanel2()).wideMode) {
            ChatPanel2.panelHeight = 240;
            ChatPanel2.panelWidth = 260;
        }
        if (ChatPanel2.panelWidth > RenderCanvas.screenWidth) {
            ChatPanel2.panelWidth = RenderCanvas.screenWidth;
        }
        // Example: on a 240x320 screen with footerHeight 25, the limit is 320 - 55 - 25 = 240, so
        // a wide panel of 240 is kept as is. On a 176x208 screen the limit is 128.
        if (ChatPanel2.panelHeight > RenderCanvas.screenHeight - 55 - GameBootstrap.footerHeight) {
            ChatPanel2.panelHeight = RenderCanvas.screenHeight - 55 - GameBootstrap.footerHeight;
        }
        // Applied after the clamp, so on short touch screens the final height can exceed the limit
        // computed above by 30.
        if (GameBootstrap.extraHeight) {
            ChatPanel2.panelHeight += 30;
        }
        // Cell size rule: 28 by default, or panelHeight / 8 when the panel is under 224 high (200
        // gives 25), or 16 on compact layouts. The pointer branch below then replaces all of
        // these.
        ChatPanel2.cellWidth2 = 28;
        if (224 > ChatPanel2.panelHeight) {
            ChatPanel2.cellWidth2 = ChatPanel2.panelHeight / 8;
        }
        if (GameBootstrap.compactLayout) {
            ChatPanel2.cellWidth2 = 16;
        }
        // Touch devices use fixed row and cell sizes: 32 and 30 on wide panels, 28 and 28
        // otherwise.
        if (GameBootstrap.pointerEnabled) {
            if (chatPanel.wideMode) {
                ChatPanel2.rowHeight = 32;
                ChatPanel2.cellWidth2 = 30;
            } else {
                ChatPanel2.rowHeight = 28;
                ChatPanel2.cellWidth2 = 28;
            }
            // Keeps six cells within the panel height. For example, panelHeight 150 gives 28 * 6 =
            // 168 > 150, so cellWidth2 becomes 25.
            if (ChatPanel2.cellWidth2 * 6 > ChatPanel2.panelHeight) {
                ChatPanel2.cellWidth2 = ChatPanel2.panelHeight / 6;
            }
        } else if (GameBootstrap.compactLayout) {
            ChatPanel2.rowHeight = 20;
        } else {
            ChatPanel2.rowHeight = 24;
        }
        // Columns that fit after 60 pixels are set aside, capped at 6. Width 260 with rowHeight 32
        // gives 200 / 32 = 6; width 240 with rowHeight 24 gives 7, which is capped to 6.
        if ((ListView.columns = (ChatPanel2.panelWidth - 60) / ChatPanel2.rowHeight) > 6) {
            ListView.columns = 6;
        }
        // Rows that fit inside the panel minus padding on both sides (padding << 1 doubles it),
        // capped at 6 like the columns.
        if ((ListView.scrollMax = (ChatPanel2.panelHeight - (chatPanel.padding << 1)) / ChatPanel2.rowHeight) > 6) {
            ListView.scrollMax = 6;
        }
        // Centres the panel horizontally. Vertically, halfHeight 160, footerHeight 25 and
        // panelHeight 240 give 160 + 25 - 12 - 120 = 53 (25 / 2 truncates to 12).
        ChatPanel2.panelX = RenderCanvas.halfWidth - ChatPanel2.panelWidth / 2;
        ChatPanel2.panelY = RenderCanvas.halfHeight + 25 - GameBootstrap.footerHeight / 2 - ChatPanel2.panelHeight / 2;
        if (GameBootstrap.extraHeight) {
            ChatPanel2.panelY -= 15;
        }
        GameBootstrap.screenLayout = new Dialog(ChatPanel2.panelX);
        ItemList itemList = new ItemList();
        (GameBootstrap.firstButtons = new Button(GameStrings.inventoryLabel, AlertDispatcher.defaultMode, (byte) 0, ChatPanel2.panelX)).initButtons();
        itemList.add(GameBootstrap.firstButtons);
        itemList.add(new KeypadScreen(GameStrings.equipmentLabel));
        itemList.add(new BetScreen(GameStrings.infoTitle));
        itemList.add(new TrackView(GameStrings.skillLabel));
        itemList.add(new PageBrowser(GameStrings.questsLabel));
        if (!GameBootstrap.pointerEnabled) {
            // The settings tab is added only when the pointer is off.
            itemList.add(new ScrollPanel(GameStrings.settingsLabel, GameBootstrap.animator.buildSettingsMenu()));
        }
        // Touch devices get five tabs; keypad devices get six, with settings last.
        GameBootstrap.screenLayout.setItems(itemList);
        GameBootstrap.itemCatalog = new Logger();
        Logger.initLog();
        GameBootstrap.menuManager = new LoginScreen();
        GameBootstrap.inventory = new PageListPanel(AlertDispatcher.timerK);
        // menuManager and inventory are both created before init runs, and the load screen below
        // is entered only after that.
        GameBootstrap.menuManager.init();
        // The load screen connects and asks for the data (61); when the load ends it shows the
        // start screen (menuManager.load).
        (GameBootstrap.achievements = new LoadScreen()).enter();
    }

    /**
     * Draws one frame in layers, each later layer over the earlier ones. The order is: optional
     * black background, current mode, time-limit strip, activeWidget, then either backupWidget or
     * the side menu or paused screen plus the HUD menu items, the right menu, speech bubbles and
     * markers, the cooldown fill, the fog text, and last the auto-login prompt. An exception in
     * any layer is printed and ends drawing for that frame, so every later layer is skipped.
     */
    public final void paint(Graphics g) {
        try {
            // The same GraphicsPainter is reused each frame, so it is rebound first to send every
            // draw below to this frame's Graphics.
            painter.graphics = g;
            if (debugMode) {
                painter.setColor(0);
                painter.fillRect(
                    0, 0, RenderCanvas.screenWidth, RenderCanvas.screenHeight);
            }
            // currentMode must be set before the first paint, or this throws and the catch drops
            // the whole frame.
            currentMode.draw(painter);
            // The static paint(GraphicsPainter) resets translation and clip between layers.
            paint(painter);
            // errorCode is used as a pixel height: a value of 14 paints a 14-pixel black band
            // across the top before the image and the time-limit text go over it.
            if (BattleScene.errorCode > 0) {
                painter.setColor(0);
                painter.fillRect(
                    0, 0, RenderCanvas.screenWidth, BattleScene.errorCode);
                // The strip image is loaded lazily. The frame that loads it does not draw it; it
                // appears from the next frame on.
                if (PanelRenderer.styleTwentyOne == null) {
                    PanelRenderer.styleTwentyOne = Sprite.load("/interface/plus12_2.png");
                } else {
                    painter.drawImage(PanelRenderer.styleTwentyOne, 0, 0, 0);
                }
                if (Fonts.defaultFont != null) {
                    // The text starts 13 pixels in from the x given by spawnCount, one pixel below
                    // the top.
                    Fonts.defaultFont.drawString(
                        painter, GameStrings.playTooLongMessage, spawnCount + 13, 1, 0);
                }
            }
            if (activeWidget != null) {
                activeWidget.draw(painter);
            }
            if (backupWidget != null) {
                backupWidget.draw(painter);
            } else {
                // When a backupWidget is set, the side menu, the paused screen and the HUD menu
                // items are all hidden.
                if (leftQueue.active) {
                    leftQueue.drawMenu(painter);
                } else if (GameScreen2.paused) {
                    GameScreen2.getInstance().render(painter);
                }
                HudRenderer.drawMenuItems(painter, false);
            }
            // the right menu also over a backupWidget (a member panel's options), as it takes input first
            if (rightQueue.active) {
                rightQueue.drawMenu(painter);
            }
            // Speech bubbles and markers are skipped while BattleScene reports lock 2. Translation
            // and clip are reset first so they draw in screen coordinates.
            if (!BattleScene.isLocked((byte) 2)) {
                paint(painter);
                HudRenderer.drawSpeechBubbles(painter);
                if (BattleScene.defaultSlot != null) {
                    HudRenderer.updateMarkers(painter);
                }
            }
            // Reset again so the cooldown fill and fog text are not affected by offsets left by
            // the layers above.
            paint(painter);
            // Covers every layer drawn so far, but not the fog text or the login prompt drawn
            // after it.
            if (cooldown > 0) {
                painter.setColor(0);
                painter.fillRect(
                    0, 0, RenderCanvas.screenWidth, RenderCanvas.screenHeight);
            }
            if (BattleScene.fogEnabled) {
                // First 20 lines go up the left edge, the rest up the right edge, each with a shadow copy
                for (int i = 0; i < defaultScreen.size(); i++) {
                    String str = (String) defaultScreen.get(i);
                    if (i < 20) {
                        Fonts.defaultFont.drawString(
                            painter,
                            str,
                            0,
                            RenderCanvas.screenHeight - lineHeight - i * lineHeight,
                            0);
                        // Each shadow copy is drawn after its text, one pixel up and one pixel
                        // left.
                        Fonts.shadowFont.drawString(
                            painter,
                            str,
                            -1,
                            RenderCanvas.screenHeight - lineHeight - i * lineHeight - 1,
                            0);
                    } else {
                        Fonts.defaultFont.drawString(
                            painter,
                            str,
                            RenderCanvas.screenWidth,
                            RenderCanvas.screenHeight - lineHeight - (i - 20) * lineHeight,
                            1);
                        Fonts.shadowFont.drawString(
                            painter,
                            str,
                            RenderCanvas.screenWidth - 1,
                            RenderCanvas.screenHeight - lineHeight - (i - 20) * lineHeight - 1,
                            1);
                    }
                }
            }
            // Drawn last, so the auto-login prompt sits above every other layer, including the
            // cooldown fill.
            AutoLogin.renderPrompt(painter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * Runs one game frame in this order: server messages, counters, HUD ticks, input to the
	 * topmost receiver, currentMode.update, then end-of-frame resets. Processing messages first
	 * means their effects are already in state when input and the mode update run. An exception is
	 * printed and ends only this call; the next call starts normally.
	 */
	public final void update() {
		try {
			// Server frames queued by the reader thread are handled here, on the game thread.
			MessageHandler.getInstance().process();
			// Wraps after exceeding 12000: a count of 12001 becomes 0. The largest value any
			// reader sees is 12000.
			GameBootstrap.columnCount++;
			if (GameBootstrap.columnCount > 12000) {
				GameBootstrap.columnCount = 0;
			}
			GameBootstrap.frameSlot = GameBootstrap.columnCount / 4;
			if (GameBootstrap.repeatTimer > 0) {
				GameBootstrap.repeatTimer--;
			}
			// With columnCount starting at 0 and rising by one per frame, this refreshes on every
			// fifth frame.
			if (GameBootstrap.columnCount % 5 == 0) {
				GameBootstrap.lastTickTime = System.currentTimeMillis();
			}
			// Can drop below zero on its last step. For example, 20 with a 320-pixel screen
			// becomes -12, which paint treats the same as 0.
			if (GameBootstrap.cooldown > 0) {
				GameBootstrap.cooldown -= RenderCanvas.screenHeight / 10;
			}
			HudRenderer.tick();
			HudRenderer.updateInput();
			// With chat enabled, the HUD gets two ticks and two input passes per frame.
			if (BattleScene.chatEnabled) {
				HudRenderer.tick();
				HudRenderer.updateInput();
			}
			// The topmost widget, queue or screen gets the input
			if (activeWidget != null) {
				// The order here differs from keyPressed. Here rightQueue and leftQueue take input
				// ahead of backupWidget and the paused screen, and HudRenderer.updateMenuItems
				// runs only when no activeWidget is set.
				activeWidget.tick();
			} else {
				HudRenderer.updateMenuItems();
				// an object's or player's menu (rightQueue) opens over the side menu
				if (rightQueue.active) {
					rightQueue.processKeys();
					rightQueue.processPointer();
				} else if (leftQueue.active) {
					leftQueue.processKeys();
					leftQueue.processPointer();
				} else if (backupWidget != null) {
					backupWidget.tick();
				} else if (GameScreen2.paused) {
					GameScreen2.getInstance().handleKeys();
					GameScreen2.getInstance().handlePointer();
				} else {
					currentMode.handleKeys();
					currentMode.handlePointer();
				}
			}
			// The mode always advances, even while a widget or queue has the input.
			currentMode.update();
			// Ends the one-frame lifetime of the release marker set by onReleased.
			active = false;
			// Counts down only while positive. For example, 3 turns chat off at the end of the
			// third frame; 0 leaves chatEnabled unchanged.
			if (BattleScene.lastUpdateTick > 0 && --BattleScene.lastUpdateTick == 0) {
				BattleScene.chatEnabled = false;
			}
			// Drops the tap marker, so isDragIdleIn is true for one update after a tap.
			dragIdle = false;
			if (pendingCount > 0) {
				pendingCount--;
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens a fresh connection through the built-in host table or a configured server. Setting
	 * alive to false first lets flushPendingText show its disconnection dialog for this
	 * connection.
	 */
	public static void connect() {
		alive = false;
		// The sink is set before connecting, so incoming frames reach the MessageHandler that
		// update drains each frame.
		ServerConnection.setSink(MessageHandler.getInstance());
		String s;
		int i;
		// configFlag 1 overrides serverIndex. Otherwise, serverIndex 2 picks the same host as 1
		// but on port 2239, and any value outside 0..4, such as 7 or -1, gets the final branch on
		// port 2220.
		if (GameBootstrap.configFlag == 1) {
			s = "203.0.113.1";
			i = 2228;
		} else if (GameBootstrap.serverIndex == 0) {
			s = "203.0.113.2";
			i = 2228;
		} else if (GameBootstrap.serverIndex == 1) {
			s = "203.0.113.3";
			i = 2228;
		} else if (GameBootstrap.serverIndex == 2) {
			s = "203.0.113.3";
			i = 2239;
		} else if (GameBootstrap.serverIndex == 3) {
			s = "203.0.113.4";
			i = 2228;
		} else if (GameBootstrap.serverIndex == 4) {
			s = "203.0.113.5";
			i = 2239;
		} else {
			s = "203.0.113.2";
			i = 2220;
		}
		// A configured server overrides the built-in choice
		if (ServerConfig.getInstance()
				.useCustom) {
			s = ServerConfig.getInstance().customHost;
			i = ServerConfig.getInstance().customPort;
		}
		ServerConnection.getInstance()
			.connect(s, i);
		// Cleared after connect returns, so any text queued before this call cannot be shown by
		// flushPendingText afterward.
		GameBootstrap.pendingBuffer = "";
	}

	/**
	 * Reconnects after a drop. Setting alive to true makes flushPendingText do nothing until
	 * connect runs again.
	 */
	public static void reconnect() {
		alive = true;
		ServerConnection.setSink(MessageHandler.getInstance());
		final String s;
		// Reconnect alternates hosts by the parity of messageCount, always on port 2229, unless a
		// configured server overrides it as in connect.
		if (GameBootstrap.configFlag == 1) {
			s = "203.0.113.1";
		} else if (GameBootstrap.messageCount % 2 == 0) {
			s = "203.0.113.2";
		} else {
			s = "203.0.113.3";
		}
		// The configured server keeps its own port, not 2229, and the early return skips the
		// built-in connect.
		if (ServerConfig.getInstance().useCustom) {
			ServerConnection.getInstance()
					.connect(ServerConfig.getInstance().customHost, ServerConfig.getInstance().customPort);
			return;
		}
		ServerConnection.getInstance()
				.connect(s, 2229);
	}

	// Resets translation and clip to the whole screen
	public static void paint(final GraphicsPainter c) {
		// Undoes any current offset: with translation (30, 40) this calls translate(-30, -40),
		// putting the origin back at (0, 0).
		c.translate(-c
				.getTranslateX(),
				-c.getTranslateY());

		c.setClip(0, 0, RenderCanvas.screenWidth, RenderCanvas.screenHeight);
	}

    /**
     * Handles a key press in three steps. It resets idle state, sends the key to exactly one
     * receiver, then marks a slot in both flags and enabledFlags. Letters and soft keys are mapped
     * in the first switch. Keys it leaves unhandled go through the quantity-mode letter aliases
     * and the keypad switch.
     */
    public final void keyPressed(int key)
    {
        // Restarts the input countdown and clears InputState before the key is routed.
        repeatTimer = 4500;
        InputState.clearInputs();

        // Accepted keys are the digits, codes 65 to 122 (letters plus the six punctuation codes
        // between 'Z' and 'a'), newline, backspace (8), carriage return (13) and space. Any other
        // key leaves typedChar unchanged.
        if(Environment.quantityMode && (key >= 48 && key <= 57 || key >= 65 && key <= 122 || key == 10 || key == 8 || key == 13 || key == 32))
            typedChar= key;

        // Only one receiver gets the key, tried in this order: the active widget, the backup
        // widget, the paused screen, then currentMode. currentMode must be non-null whenever both widgets are
        // null and the game is not paused.
        if(activeWidget != null)
            activeWidget.handleKey(key);
        else if(backupWidget != null)
            backupWidget.handleKey(key);
        else if(GameScreen2.paused)
        {
            GameScreen2 gameScreen = GameScreen2.getInstance();
            gameScreen.view.handleKey(key);
        } else
            currentMode.handleKey(key);

        // The first key press on a touch device sets BattleScene.musicEnabled. From then on
        // isOptionEnabled, and so canAcceptInput, return true.
        if(!BattleScene.musicEnabled && pointerEnabled)
            BattleScene.musicEnabled = true;

        // keys that are consumed here skip the typed-character and keypad mapping below
        boolean handled;
        switch(key)
        {
        // -22 and -21 map to slots 41 and 40, which isComboReady pairs with -7 and -6. -21 and 'l'
        // leave handled false, so they continue into the second stage, which has no case for
        // either.
        case -22:
            flags[41] = true;
            enabledFlags[41] = true;
            handled = true;
            break;
        case -21:
            flags[40] = true;
            enabledFlags[40] = true;
            handled = false;
            break;
        // 'w', 'a', 's' and 'd' land on 32, 34, 38 and 36, which hasFlagGroup counts with the
        // arrow and digit keys of the same direction.
        case 97: // 'a'
            flags[34] = true;
            enabledFlags[34] = true;
            handled = true;
            break;
        case 98: // 'b'
            flags[51] = true;
            enabledFlags[51] = true;
            handled = true;
            break;
        case 99: // 'c'
            flags[48] = true;
            enabledFlags[48] = true;
            handled = true;
            break;
        case 100: // 'd'
            flags[36] = true;
            enabledFlags[36] = true;
            handled = true;
            break;
        case 101: // 'e'
            flags[43] = true;
            enabledFlags[43] = true;
            handled = true;
            break;
        case 103: // 'g'
            flags[31] = true;
            enabledFlags[31] = true;
            handled = true;
            break;
        case 104: // 'h'
            flags[33] = true;
            enabledFlags[33] = true;
            handled = true;
            break;
        // Because 'i' is handled here, only uppercase 'I' reaches the quantity-mode alias below.
        // The same applies to 'y' and 'Y'.
        case 105: // 'i'
            flags[46] = true;
            enabledFlags[46] = true;
            handled = true;
            break;
        case 106: // 'j'
            flags[35] = true;
            enabledFlags[35] = true;
            handled = true;
            break;
        case 107: // 'k'
            flags[37] = true;
            enabledFlags[37] = true;
            handled = true;
            break;
        case 108: // 'l'
            flags[39] = true;
            enabledFlags[39] = true;
            handled = false;
            break;
        case 109: // 'm'
            flags[42] = true;
            enabledFlags[42] = true;
            handled = true;
            break;
        case 111: // 'o'
            flags[44] = true;
            enabledFlags[44] = true;
            handled = true;
            break;
        case 112: // 'p'
            flags[50] = true;
            enabledFlags[50] = true;
            handled = true;
            break;
        case 113: // 'q'
            flags[47] = true;
            enabledFlags[47] = true;
            handled = true;
            break;
        case 115: // 's'
            flags[38] = true;
            enabledFlags[38] = true;
            handled = true;
            break;
        case 119: // 'w'
            flags[32] = true;
            enabledFlags[32] = true;
            handled = true;
            break;
        case 120: // 'x'
            flags[49] = true;
            enabledFlags[49] = true;
            handled = true;
            break;
        case 121: // 'y'
            flags[45] = true;
            enabledFlags[45] = true;
            handled = true;
            break;
        // Keys not listed above, including 'r', 't', 'u', uppercase letters, digits, '#', '*',
        // Enter and the negative codes, fall through to the second stage.
        default:
            handled = false;
            break;
        }

        if(!handled)
        {
            // In quantityMode, outside the paused screen, these letters set the same slots as the
            // odd digits: 'r' sets 21 like '1', 't' 23 like '3', 'Y' 25 like '5', 'u' 27 like '7',
            // and 'I' 29 like '9'.
            if(Environment.quantityMode && !GameScreen2.paused)
            {
                if(typedChar=='r' || typedChar=='R')
                {
                    flags[21] = true;
                    enabledFlags[21] = true;
                } else if(typedChar=='t' || typedChar=='T')
                {
                    flags[23] = true;
                    enabledFlags[23] = true;
                } else if(typedChar=='y' || typedChar=='Y')
                {
                    flags[25] = true;
                    enabledFlags[25] = true;
                } else if(typedChar=='u' || typedChar=='U')
                {
                    flags[27] = true;
                    enabledFlags[27] = true;
                } else if(typedChar=='i' || typedChar=='I')
                {
                    flags[29] = true;
                    enabledFlags[29] = true;
                }
            }
            switch(key)
            {
            default:
                break;

            case 48: // '0'
            case 49: // '1'
            case 50: // '2'
            case 51: // '3'
            case 52: // '4'
            case 53: // '5'
            case 54: // '6'
            case 55: // '7'
            case 56: // '8'
            case 57: // '9'
                // Digits map to slots 20 to 29: '0' (48) gives 20 and '9' (57) gives 29.
                flags[key - 28] = true;
                enabledFlags[key - 28] = true;
                break;

            case 35: // '#'
                flags[11] = true;
                enabledFlags[11] = true;
                break;

            case 42: // '*'
                flags[10] = true;
                enabledFlags[10] = true;
                break;

            // Slots 13 and 12 are the ones isComboReady reads for indices 2 and 0.
            case -7:
                flags[13] = true;
                enabledFlags[13] = true;
                break;

            case -6:
                flags[12] = true;
                enabledFlags[12] = true;
                break;

            // Both codes share slot 5, so isComboReady index 5 fires for either one.
            case -5:
            case 10: // '\n'
                flags[5] = true;
                enabledFlags[5] = true;
                break;

            // Direction keys: -3 sets slot 4 (group 0), -1 slot 2 (group 1), -4 slot 6 (group 2)
            // and -2 slot 8 (group 3).
            case -4:
                flags[6] = true;
                enabledFlags[6] = true;
                break;

            case -3:
                flags[4] = true;
                enabledFlags[4] = true;
                break;

            case -2:
                flags[8] = true;
                enabledFlags[8] = true;
                break;

            case -1:
                flags[2] = true;
                enabledFlags[2] = true;
                break;
            }
        }
    }

    /**
     * Undoes the held state set by keyPressed. Letters, -21, -22, Enter and the four negative
     * direction codes clear both arrays. Digits, '#', '*', -6 and -7 clear only flags, so their
     * enabledFlags entry stays set until a consumer clears it. Slots set through the quantity-mode
     * letter aliases are not cleared here: releasing 'r' leaves slot 21 set.
     */
    public final void keyReleased(int key)
    {
        // Reset only in quantityMode, the same mode in which keyPressed records it.
        if(Environment.quantityMode)
            typedChar=0;
        switch(key)
        {
        case -22:
            flags[41] = false;
            enabledFlags[41]=false;
            break;
        case -21:
            flags[40] = false;
            enabledFlags[40]=false;
            break;
        case 97: // 'a'
            flags[34] = false;
            enabledFlags[34]=false;
            break;
        case 98: // 'b'
            flags[51] = false;
            enabledFlags[51]=false;
            break;
        case 99: // 'c'
            flags[48] = false;
            enabledFlags[48]=false;
            break;
        case 100: // 'd'
            flags[36] = false;
            enabledFlags[36]=false;
            break;
        case 101: // 'e'
            flags[43] = false;
            enabledFlags[43]=false;
            break;
        case 103: // 'g'
            flags[31] = false;
            enabledFlags[31]=false;
            break;
        case 104: // 'h'
            flags[33] = false;
            enabledFlags[33]=false;
            break;
        case 105: // 'i'
            flags[46] = false;
            enabledFlags[46]=false;
            break;
        case 106: // 'j'
            flags[35] = false;
            enabledFlags[35]=false;
            break;
        case 107: // 'k'
            flags[37] = false;
            enabledFlags[37]=false;
            break;
        case 108: // 'l'
            flags[39] = false;
            enabledFlags[39]=false;
            break;
        case 109: // 'm'
            flags[42] = false;
            enabledFlags[42]=false;
            break;
        case 111: // 'o'
            flags[44] = false;
            enabledFlags[44]=false;
            break;
        case 112: // 'p'
            flags[50] = false;
            enabledFlags[50]=false;
            break;
        case 113: // 'q'
            flags[47] = false;
            enabledFlags[47]=false;
            break;
        case 115: // 's'
            flags[38] = false;
            enabledFlags[38]=false;
            break;
        case 119: // 'w'
            flags[32] = false;
            enabledFlags[32]=false;
            break;
        case 120: // 'x'
            flags[49] = false;
            enabledFlags[49]=false;
            break;
        case 121: // 'y'
            flags[45] = false;
            enabledFlags[45]=false;
            break;

        default:
            break;
        }

        switch(key)
        {
        default:
            break;
        // After release, isFlagSet still reports these slots through enabledFlags, while
        // isComboReady and hasFlagGroup, which read only flags, do not.
        case 48: // '0'
        case 49: // '1'
        case 50: // '2'
        case 51: // '3'
        case 52: // '4'
        case 53: // '5'
        case 54: // '6'
        case 55: // '7'
        case 56: // '8'
        case 57: // '9'
            flags[key - 28] = false;
            break;

        case 35: // '#'
            flags[11] = false;
            break;

        case 42: // '*'
            flags[10] = false;
            break;

        case -7:
            flags[13] = false;
            break;

        case -6:
            flags[12] = false;
            break;

        case -5:
        case 10: // '\n'
            flags[5] = false;
            enabledFlags[5]=false;
            break;

        case -4:
            flags[6] = false;
            enabledFlags[6]=false;
            break;

        case -3:
            flags[4] = false;
            enabledFlags[4]=false;
            break;

        case -2:
            flags[8] = false;
            enabledFlags[8]=false;
            break;

        case -1:
            flags[2] = false;
            enabledFlags[2]=false;
            break;
        }
    }

    /**
     * Drags count only after the pointer moves 15 pixels from the press point on either axis. With
     * a press at (100, 100), a move to (110, 114) stays a press, while (100, 115) starts a drag.
     */
    public final void onDragged(int mouseX, int mouseY)
    {
        dragIdle = false;
        cursorX = mouseX;
        cursorY = mouseY;
        // Once dragging, each event adds a MouseEvent to currentScreen, which must exist. The
        // constructor creates it only on pointer devices.
        if(dragging)
            currentScreen.add(new MouseEvent((byte) 0));
        else
        if(FixedTrig.abs(cursorX - anchorX) >= 15 || FixedTrig.abs(cursorY - anchorY) >= 15)
            dragging = true;
    }

    /**
     * Starts a press. It clears key input, restarts the idle countdown, marks the pointer as down
     * through pendingClear, and sets the anchor and the cursor to the press point.
     */
    public final void onPressed(int mouseX, int mouseY)
    {
        InputState.clearInputs();
        repeatTimer = 4500;
        pendingClear = true;
        // a tap counts down the auto login's "tap N times to stop" prompt
        AutoLogin.tickPrompt();
        dragging = false;
        dragIdle = false;
        musicOn = false;
        loading = false;
        anchorX = mouseX;
        anchorY = mouseY;
        cursorX = mouseX;
        cursorY = mouseY;
    }

    /**
     * Ends a press. The tap test runs before the flag arrays are cleared, and musicOn is set after
     * the clears, because each clear method sets it false. Reversing that order would leave
     * isPressedIn unable to see the release.
     */
    public final void onReleased(int mouseX, int mouseY)
    {
        if(!dragging && !loading)
            dragIdle = true;
        clearFlags();
        clearEnabledFlags();
        pendingClear = false;
        musicOn = true;
        dragging = false;
        active = true;
        loading = false;
        cursorX = mouseX;
        cursorY = mouseY;
    }

    /**
     * Besides the whole enabledFlags array, this also cancels pointer state, so any consumer
     * clearing keys also stops a pending press from matching isPressedIn.
     */
    public static void clearEnabledFlags()
    {
        musicOn     = false;
        pendingClear = false;
        for(int i = 0; i < enabledFlags.length; i++)
        {
            enabledFlags[i] = false;
        }
    }

    /**
     * i must be within 0..54, or the array access throws; the pointer state is reset as in the
     * bulk version.
     */
    public static void clearEnabledFlag(int i)
    {
        musicOn     = false;
        pendingClear = false;
        enabledFlags[i] = false;
    }


    /**
     * Clears held state for every slot and, like the other clear methods, resets musicOn and
     * pendingClear.
     */
    public static void clearFlags()
    {
        musicOn = false;
        pendingClear = false;
        for(int i = 0; i < flags.length; i++)
        {
            flags[i] = false;
        }
    }

    /**
     * i must be within 0..54. Because this also resets pointer state, applyFlags cancels pointer
     * hits as a side effect.
     */
    public static void clearFlag(int i)
    {
        musicOn     = false;
        pendingClear = false;
        flags[i] = false;
    }

    /**
     * The fullest reset: both flag arrays, cachedFlags, the pointer markers and the drag state.
     * cursorX, cursorY and the anchor keep their last values.
     */
    public static void resetAll()
    {
        clearFlags();
        clearEnabledFlags();
        pendingClear = false;
        musicOn     = false;
        for(int i = 0; i < cachedFlags.length; i++)
            cachedFlags[i] = false;
        dragIdle    = false;
        dragging     = false;
        active       = false;
        pendingClear = false;
    }

    /**
     * True only while the pointer is down (pendingClear) or just released (musicOn) and the cursor
     * lies inside the rectangle.
     */
    public static boolean isPressedIn(int x, int y, int width, int height)
    {
        if(!pendingClear && !musicOn)
            return false;
        return isCursorIn(x, y, width, height);
    }

    /**
     * Matches only a completed tap, during the single frame before update clears dragIdle.
     */
    public static boolean isDragIdleIn(int x, int y, int width, int height)
    {
        if(!dragIdle)
            return false;
        return isCursorIn(x, y, width, height);
    }

    /**
     * Both edges are inclusive: x 10 with width 20 accepts cursorX from 10 to 30, which is 21
     * pixels. A zero-size rectangle still matches its single corner point.
     */
    public static boolean isCursorIn(int x, int y, int width, int height)
    {
        if(cursorX < x)
            return false;
        if(cursorX > x + width)
            return false;
        if(cursorY < y)
            return false;
        return cursorY <= y + height;
    }

	/**
	 * Tests the press point (anchor), not the current cursor, with the same inclusive edges as
	 * isCursorIn.
	 */
	public static boolean isMouseOver(int x, int y, int w, int h)
	{	
		return anchorX >= x && anchorX <= x + w && anchorY >= y && anchorY <= y + h ? true : false;
	}
	
	/**
	 * TaskBot.handleChatMessage gets the text first; when it returns true, no screen opens and
	 * activeWidget keeps its current value.
	 */
	public static void openActionScreen(String s, ItemList lc, boolean type)
	{
		if(TaskBot.handleChatMessage(s, lc)) {
			return;
		}
		ActionScreen screen = new ActionScreen();
		screen.setup(s, lc, type, (byte) 0);
		activeWidget = screen;
	}
	/**
	 * Uses layout type 9 with the boolean false, and unlike the boolean overload it skips the
	 * TaskBot check.
	 */
	public static void openActionScreen(String s, ItemList lc)
	{
		ActionScreen screen = new ActionScreen();
		screen.setup(s, lc, false, (byte) 9);
		activeWidget = screen;
	}
	/**
	 * Passes the extra text msg with the boolean fixed to true; no TaskBot check.
	 */
	public static void openActionScreen(String s, ItemList lc, String msg)
	{
		ActionScreen screen = new ActionScreen();
		screen.setup(s, lc, true, msg);
		activeWidget = screen;
	}
	/**
	 * Wraps one button in a new list and goes through the boolean overload, so the TaskBot check
	 * applies.
	 */
	public static void openActionScreen(String s, Button3 ws, boolean type)
	{
		ItemList lc = new ItemList();
		lc.add(ws);
		openActionScreen(s, lc, type);
	}
	
	/**
	 * A message with no buttons: empty list and type true, through the TaskBot-checked path.
	 */
	public static void openActionScreen(String s)
	{
		openActionScreen(s, new ItemList(), true);
	}
	
	/**
	 * Type 1 with no list and 0 as the last argument.
	 */
	public static void openListScreen(String s, boolean type)
	{
		ActionScreen screen = new ActionScreen();
		screen.setup(s, null, type, (byte) 1, 0);
		activeWidget = screen;
	}
	
	/**
	 * Same as openListScreen except for type 8.
	 */
	public static void openMenuScreen(String s, boolean type)
	{
		ActionScreen screen = new ActionScreen();
		screen.setup(s, null, type, (byte)8, 0);
		activeWidget = screen;
	}
	
	
	/**
	 * Type 6, passing extra as the final argument along with the list.
	 */
	public static void openScrollingScreen(String s, boolean type, int extra, ItemList lc)
	{
		ActionScreen screen = new ActionScreen();
		screen.setup(s, lc, type, (byte)6, extra);
		activeWidget = screen;
	}
	
	/**
	 * Returns the popup without installing it; the caller has to show or store it itself.
	 */
	public static PopupMenu openPopupMenu(String s, Button3 ws, String label)
	{
		PopupMenu pm = new PopupMenu();
		pm.show(s, ws, true, label);
		return pm;
	}
	
	/**
	 * Builds a popup from a string array with no button, passing mlen and an empty trailing text.
	 */
	public static PopupMenu createPopupMenu(String[] list, String tar, short mlen)
	{
		PopupMenu pm = new PopupMenu();
		pm.showList(list, tar, mlen, null, "");
		return pm;
	}
	
	/**
	 * Same as the short-length overload but with mlen 0 and the given button attached.
	 */
	public static PopupMenu createPopupMenu(String[] list, String tar, Button3 ws)
	{
		PopupMenu pm = new PopupMenu();
		pm.showList(list, tar, (short) 0, ws, "");
		return pm;
	}
	
	
	/**
	 * Returns the window without making it the active widget.
	 */
	public static InventoryWindow createInventoryWindow(String tar, ItemList lc)
	{
		InventoryWindow screen = new InventoryWindow();
		screen.init(tar, lc);
		return screen;
	}
	
	/**
	 * Sizes and centres a match panel for lc and loads its sprites on first use. An empty list
	 * returns a fresh panel with no reset, sizing, list or buttons.
	 */
	public static MatchPanel createMatchPanel(ItemList lc)
	{
		MatchPanel panel = new MatchPanel();
		if(lc.getCount() == 0) {
			return panel;
		}
		panel.reset();
		
		// 80 pixels per entry, with left 190 and top 200 as the starting sizes, each then clamped
		// to the screen.
		panel.lineHeight = 80;
		panel.left = 190;
		panel.top = 200; 
		if(panel.left > screenWidth) {
			panel.left = screenWidth;
		}
		
		// Keeps 26 pixels free below; for example, on a 208-pixel screen top becomes 182.
		if(panel.top > screenHeight - 26) {
			panel.top = screenHeight - 26;
		}
		
		// Centring: with screenWidth 240 and left 190, right = 120 - 95 = 25. With screenHeight
		// 320 and top 200, bottom = 160 - 100 + 13 = 73.
		panel.right = (screenWidth / 2) - (panel.left / 2);
		panel.bottom = (screenHeight / 2) - (panel.top / 2) + 13;
		// Short lists shrink the panel. Two entries need 2 * 80 + 10 = 170 < 200, so top becomes
		// 170, bottom is recentred, and the last ScrollDynamics argument is 0.
		if(lc.getCount() * panel.lineHeight + 10 < panel.top) {
			panel.top = (lc.getCount() * panel.lineHeight + 10);
			panel.bottom = (screenHeight / 2) - (panel.top / 2) + 13;
			panel.border = new ScrollDynamics(panel.right, panel.bottom, panel.left, panel.top - 16, 0, false);
		} else {
			// Long lists keep top and pass the overflow. Three entries give 240 - (200 - 15) = 55.
			panel.border = new ScrollDynamics(panel.right, panel.bottom, panel.left, panel.top - 16, (lc.getCount() * panel.lineHeight) - (panel.top - 15), false);
		}
		panel.deck = lc;
		// A Close button with id -1 owned by the panel, then placed through
		// PanelRenderer.placeButton.
		panel.header = new Button3(GameStrings.closeLabel, -1, panel);
		
		panel.header = PanelRenderer.placeButton(panel.header, 2);
		
		// Keypad input, or touch with an option mode on, also binds Close to the centerSprite and
		// rightSide slots.
		if(canAcceptInput()) {
			panel.centerSprite = panel.header;
			panel.rightSide = panel.header;
		}
		
		// Loads all three images again if any one is missing. configFlag 1 selects match_e.png
		// instead of match.png for the 93x23 tile grid.
		if(PanelRenderer.styleThirtySeven == null || PanelRenderer.styleThirtySix == null || PanelRenderer.iconThirtyThree == null) {
			PanelRenderer.styleThirtySeven = Sprite.load("/interface/fightmatch.png"); 
			PanelRenderer.styleThirtySix = Sprite.load("/interface/starmatch.png");
			if(configFlag == 1) {
				PanelRenderer.iconThirtyThree = new TileGrid(Sprite.load("/interface/match_e.png"), 93, 23);
			} else {
				PanelRenderer.iconThirtyThree = new TileGrid(Sprite.load("/interface/match.png"), 93, 23);
			}
		}
		return panel;
	}
	
	/**
	 * Replaces the widget without clearing any input flags, unlike clearActiveWidget and
	 * resetWidgets.
	 */
	public static void setActiveWidget(MenuWidget ws) {
		activeWidget = ws;
	}
	
	public static void setBackupWidget(MenuWidget ws) {
		backupWidget = ws;
	}

    public static void setLeftQueue(ScrollMenu2 queue)
    {
        leftQueue = queue;
    }

    /**
     * Drops both widget layers and clears all key and pointer flags, so a key still held from
     * closing does not reach the screen underneath. currentMode is refreshed only when set.
     */
    public static void resetWidgets()
    {
        activeWidget = null;
        backupWidget = null;
        clearFlags();
        clearEnabledFlags();
        if (currentMode != null) {
            currentMode.refresh();
        }
    }

    /**
     * Like resetWidgets but leaves backupWidget in place.
     */
    public static void clearActiveWidget()
    {
        activeWidget = null;
        clearFlags();
        clearEnabledFlags();
        if (currentMode != null) {
            currentMode.refresh();
        }
    }

    /**
     * rightQueue is not considered, so this can return true while the right menu is open.
     */
    public static boolean isIdle()
    {
        return !leftQueue.active && activeWidget == null && backupWidget == null;
    }

    // int group: [0]={4,24,34}, [1]={2,22,32}, [2]={6,26,36}, [3]={8,28,38}
    public static boolean hasFlagGroup(int group)
    {
        // Reads held state only (flags), never enabledFlags. For example, group 0 is true while
        // -3, '4' or 'a' is down.
        switch (group) {
            case 0: return flags[4] || flags[24] || flags[34];
            case 1: return flags[2] || flags[22] || flags[32];
            case 2: return flags[6] || flags[26] || flags[36];
            case 3: return flags[8] || flags[28] || flags[38];
            default: return false;
        }
    }

    /**
     * Writes the flags array directly, so unlike clearFlag it leaves enabledFlags and the pointer
     * markers untouched. Groups outside 0..3 do nothing.
     */
    public static void clearFlagGroup(int group)
    {
        switch (group) {
            case 0: flags[4] = false; flags[24] = false; flags[34] = false; break;
            case 1: flags[2] = false; flags[22] = false; flags[32] = false; break;
            case 2: flags[6] = false; flags[26] = false; flags[36] = false; break;
            case 3: flags[8] = false; flags[28] = false; flags[38] = false; break;
        }
    }

    // True when any of the slots mapped to the given index is active.
    public static boolean isComboReady(int index)
    {
        switch (index) {
            // Example slot pairs: index 0 is -6 or -21, index 1 is '1' or 'g', index 5 is
            // Enter/-5, '5' or 'j', and index 16 is 'b'. Any index outside 0..16 returns false.
            case 0:  return isSlotActive(12) || isSlotActive(40);
            case 1:  return isSlotActive(21) || isSlotActive(31);
            case 2:  return isSlotActive(13) || isSlotActive(41);
            case 3:  return isSlotActive(23) || isSlotActive(33);
            case 4:  return isSlotActive(42);
            case 5:  return isSlotActive(5)  || isSlotActive(25) || isSlotActive(35);
            case 6:  return isSlotActive(20) || isSlotActive(43);
            case 7:  return isSlotActive(27) || isSlotActive(37);
            case 8:  return isSlotActive(11) || isSlotActive(44);
            case 9:  return isSlotActive(29) || isSlotActive(39);
            case 10: return isSlotActive(10) || isSlotActive(45);
            case 11: return isSlotActive(46);
            case 12: return isSlotActive(47);
            case 13: return isSlotActive(48);
            case 14: return isSlotActive(49);
            case 15: return isSlotActive(50);
            case 16: return isSlotActive(51);
            default: return false;
        }
    }

    /**
     * Held state of one slot, as isComboReady reads it; applyFlags clears the same slots.
     */
    private static boolean isSlotActive(int i)
    {
        return flags[i];
    }

    /**
     * Clears exactly the slots isComboReady reads for the same index, so a consumed action stops
     * reporting ready. Because each clear goes through clearFlag, it also cancels pending pointer
     * state. Indices outside 0..16 do nothing.
     */
    public static void applyFlags(int i) {
        switch (i) {
            case 0: {
                clearFlag(12);
                clearFlag(40);
                return;
            }
            case 1: {
                clearFlag(21);
                clearFlag(31);
                return;
            }
            case 2: {
                clearFlag(13);
                clearFlag(41);
                return;
            }
            case 3: {
                clearFlag(23);
                clearFlag(33);
                return;
            }
            case 4: {
                clearFlag(42);
                return;
            }
            case 5: {
                clearFlag(5);
                clearFlag(25);
                clearFlag(35);
                return;
            }
            case 6: {
                clearFlag(20);
                clearFlag(43);
                return;
            }
            case 7: {
                clearFlag(27);
                clearFlag(37);
                return;
            }
            case 8: {
                clearFlag(11);
                clearFlag(44);
                return;
            }
            case 9: {
                clearFlag(29);
                clearFlag(39);
                return;
            }
            // Only this case also calls clearEnabledFlag, for the same two indices it clears.
            case 10: {
                clearFlag(10);
                clearFlag(45);
                clearEnabledFlag(10);
                clearEnabledFlag(45);
                return;
            }
            case 11: {
                clearFlag(46);
                return;
            }
            case 12: {
                clearFlag(47);
                return;
            }
            case 13: {
                clearFlag(48);
                return;
            }
            case 14: {
                clearFlag(49);
                return;
            }
            case 15: {
                clearFlag(50);
                return;
            }
            case 16: {
                clearFlag(51);
                return;
            }
        }
    }

    /**
     * Checks both the held and unconsumed state of one slot. An index outside 0..54, including a
     * negative one, never matches inside the loop and returns false instead of throwing.
     */
    public static boolean isFlagSet(int index) {

        for (int k = 0; k < flags.length; ++k) {
            if (k != index || (!flags[k] && !enabledFlags[k]))
                continue;
            return true;
        }
        return false;
    }

    /**
     * True if any slot is held or still unconsumed, such as a released digit whose enabledFlags
     * entry is still set.
     */
    public static boolean anyFlagSet() {
        for (int k = 0; k < flags.length; ++k) {
            if (flags[k] || enabledFlags[k])
                return true;
        }
        return false;
    }

    /**
     * True when quantityMode is on or the first key press on a touch device has set
     * BattleScene.musicEnabled.
     */
    public static boolean isOptionEnabled() {
        if (!Environment.quantityMode && !BattleScene.musicEnabled)
            return false;
        return true;
    }

    public static boolean canAcceptInput() {
        // With the pointer disabled input is always accepted; otherwise either option mode must
        // be on.
        if (!pointerEnabled)
            return true;
        if (!isOptionEnabled())
            return false;
        return true;
    }

    /**
     * Always returns false.
     */
    public static boolean isLocked() {
        return false;
    }

    /**
     * Always returns false.
     */
    public static boolean isBusy() {
        return false;
    }

    /**
     * The exact negation of isIdle; rightQueue is likewise left out.
     */
    public static boolean hasWidget() {
        if (activeWidget == null && backupWidget == null && leftQueue.active == false)
            return false;
        return true;
    }

    /**
     * Shows the disconnection dialog only after connect, while alive is false. A pending text of
     * 11 or more characters replaces the default message and is then cleared; text of 10
     * characters or fewer stays pending. Outside modeA and inputManager, a logout item is offered
     * and the type-9 overload is used. Otherwise the boolean overload is used, which
     * TaskBot.handleChatMessage can take over.
     */
    public static void flushPendingText() {
        if (!alive) {
            String s = GameStrings.serverDisconnectedMessage;
            // A pending text longer than 10 characters replaces the default one and is consumed
            if (pendingBuffer != null && pendingBuffer.length() > 10) {
                s = pendingBuffer;
                pendingBuffer = "";
            }
            boolean flag = false;
            ItemList list = new ItemList();
            if (currentMode != modeA && currentMode != inputManager) {
                list.addItem(BattleScene.logoutMenuItem);
                flag = true;
            }
            list.addItem(animator.backCommand);
            if (flag) {
                openActionScreen(s, list);
            } else {
                openActionScreen(s, list, false);
            }
        }
    }


	
	// Current wall-clock time as hours (shifted by +7 from UTC) and minutes, e.g. "13h 5'"
	public static String formattedGameTime() {
		// Total hours since the epoch plus 7, wrapped to 24: a UTC hour of 20 with minute 5 gives
		// (20 + 7) % 24 = 3, so "3h 5'". Minutes are not zero-padded.
		final long current=System.currentTimeMillis();
		return new StringBuffer().append((current/1000L/60L/60L + 7) % 24).append("h ").append(current/1000/60%60).append("'").toString();
	}
	
	public static boolean isEnabled() {
		// Returns the value loaded from SUB_LOWGRAPHIC.
		if(GameBootstrap.enabled) return true;
		return false;
	}

    // Names the screens call, over the key, pointer, paint and widget members above. Directions
    // 0..3 are the hasFlagGroup groups (left, up, right, down); slots are flags indices.

    public static boolean isKeyDown(int direction) {
        // Like isKeyPressed and isPressed, this reads only held state through hasFlagGroup, so a
        // digit released before the check no longer counts.
        return hasFlagGroup(direction);
    }

    public static boolean isKeyPressed(int direction) {
        return hasFlagGroup(direction);
    }

    public static boolean isPressed(int direction) {
        return hasFlagGroup(direction);
    }

    public static void consumeKey(int direction) {
        // Clears the three held slots of the direction group; enabledFlags and pointer state stay
        // as they are.
        clearFlagGroup(direction);
    }

    /**
     * Reads both held and unconsumed state, unlike isKeyDown. Slot 1 maps to k = 2 and checks 2,
     * 22 and 32, the same slots as group 1. After '2' is released, slot 22 still counts through
     * enabledFlags until it is cleared. Slots 4 and up go straight to isFlagSet; a negative slot
     * throws on the small array.
     */
    public static boolean isKeyHeld(int slot) {
        // 0..3 are the direction groups held (AlertDispatcher walking, InventoryWindow).
        if (slot < 4) {
            int k = new int[] {4, 2, 6, 8}[slot];
            return isFlagSet(k) || isFlagSet(k + 20) || isFlagSet(k + 30);
        }
        return isFlagSet(slot);
    }

    public static boolean isInside(int x, int y, int width, int height) {
        // Same test as hitTest: the current cursor against an inclusive rectangle, with no press
        // or release state required.
        return isCursorIn(x, y, width, height);
    }

    public static boolean hitTest(int x, int y, int width, int height) {
        return isCursorIn(x, y, width, height);
    }

    public static void drawOverlay(GraphicsPainter g) {
        // Resets translation and clip through the static paint; nothing is drawn.
        paint(g);
    }

    public static void showMessage(String message) {
        // Opens a button-less action screen through the TaskBot-checked path.
        openActionScreen(message);
    }

    // Server icons drawn next to the server name (HudRenderer.leftButton), loaded on first use.
    public static void prepareIcons() {
        if (HudRenderer.leftButton == null) {
            // The tree names no file for these icons: a blank stand-in.
            HudRenderer.leftButton = new TileGrid(Sprite.load((byte[]) null), 7);
        }
    }

    public static void closeAll() {
        // Same effect as resetWidgets.
        resetWidgets();
    }
}
