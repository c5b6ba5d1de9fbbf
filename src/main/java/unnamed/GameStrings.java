package unnamed;

/**
 * Holds every user-facing text as a public static field. All of them stay null until initStrings()
 * runs, so nothing may read a field before that call. The class is final and cannot be subclassed.
 */
public final class GameStrings {
    public static String btnAccount;
    public static String btnPassword;
    public static String btnDelete;
    public static String btnChat;
    public static String btnClose;
    public static String btnLogin;
    public static String btnBack;
    public static String btnRetry;
    public static String btnQuit;
    public static String msgConnectLost;
    public static String btnContinue;
    public static String strLv;
    public static String btnRevive;
    public static String btnToVillage;
    public static String msgReviveConfirm;
    public static String msgToVillageConfirm;
    public static String btnReceiveExp;
    public static String btnCreate;
    public static String btnSelect;
    public static String btnDownload;
    public static String btnMenu;
    public static String btnInventory;
    public static String btnUse;
    public static String cmdFlag;
    public static String cmdPk;
    public static String cmdInfo;
    public static String cmdOffFlag;
    public static String cmdOffPk;
    public static String strShortcut;
    public static String strShortcutKey;
    public static String btnAddStat;
    public static String strInfo;
    public static String strPrice;
    public static String msgAddStatInput;
    public static String strAddStatPoint;
    public static String strPotentialPoint;
    public static String strSkills;
    public static String msgAddOnePoint;
    public static String msgSkillMaxLevel;
    public static String strBuy;
    public static String msgBuyQuantity;
    public static String msgPleaseWait;
    public static String strSell;
    public static String strDiscard;
    public static String msgSellConfirm;
    public static String msgDiscardConfirm;
    public static String strQuest;
    public static String strMainQuest;
    public static String strSubQuest;
    public static String btnEquipment;
    public static String btnReceive;
    public static String btnReturn;
    public static String cmdTalk;
    public static String cmdCollect;
    public static String cmdDefeat;
    public static String cmdCancel;
    public static String cmdShow;
    public static String strGroupInfo;
    public static String strQuestItem;
    public static String strGroup;
    public static String msgInviteToGroup;
    public static String cmdAccept;
    public static String btnInviteToGroup;
    public static String btnLeave;
    public static String btnKickGroup;
    public static String strAddFriend;
    public static String strFunctions;
    public static String strConversation;
    public static String strGuild;
    public static String strIncomingMessage;
    public static String strGuildMaster;
    public static String strNotice;
    public static String strThisItem;
    public static String strChange;
    public static String msgNotSameItem;
    public static String btnRegister;
    public static String msgUserPassEmpty;
    public static String msgCharNameEmpty;
    public static String btnDone;
    public static String strOption;
    public static String strPriority;
    public static String strDamage;
    public static String strCostMP;
    public static String strTargetCount;
    public static String strArea;
    public static String strCooldown;
    public static String strSkill;
    public static String strSelfHealing;
    public static String strAutoAttack;
    public static String strOn;
    public static String strOff;
    public static String msgFriendRequest;
    public static String msgEmptyList;
    public static String strFriendList;
    public static String strBlackList;
    public static String btnUpdate;
    public static String btnNextPage;
    public static String btnPrePage;
    public static String btnRemoveFriend;
    public static String strEvent;
    public static String strFriendInvitation;
    public static String strGroupInvitation;
    public static String btnView;
    public static String strKeyControl;
    public static String strTouchControl;
    public static String cmdTakeOut;
    public static String cmdStore;
    public static String strCheckingGameData;
    public static String msgNotEnoughEnergy;
    public static String msgBagFull;
    public static String strAutoPickup;
    public static String strCompletion;
    public static String strCompleted;
    public static String strReward;
    public static String cmdReturnQuest;
    public static String strInviteDuel;
    public static String btnDuel;
    public static String msgDuelFormat;
    public static String btnEffect;
    public static String btnStudy;
    public static String strCause;
    public static String strWithin;
    public static String strConnectionError;
    public static String strDownloadError;
    public static String strZone;
    public static String strBeri;
    public static String strRuby;
    public static String strEmailOrPhone;
    public static String strPasswordLabel;
    public static String strCharacterName;
    public static String strReceived;
    public static String strRepeat;
    public static String strNewQuest;
    public static String msgQuestHint;
    public static String strQuestDetail;
    public static String strTeleport;
    public static String msgSellPrompt;
    public static String btnSellWhite;
    public static String msgNotWhiteItem;
    public static String btnSellGreenWhite;
    public static String msgNotGreenWhiteItem;
    public static String btnSellMore;
    public static String strItem;
    public static String msgExitKeepTraining;
    public static String msgExitGame;
    public static String msgDeleteCharModeConfirm;
    public static String strDay;
    public static String strHour;
    public static String strMinute;
    public static String msgCharDeleteAfter;
    public static String msgCharLockedUntil;
    public static String cmdDeleteChar;
    public static String strPassiveSkill;
    public static String strLoading;
    public static String msgLoading;
    public static String btnLogout;
    public static String strSupporterIntro;
    public static String strPos;
    public static String strFree;
    public static String strScreen;
    public static String strPlay;
    public static String strChooseSupport;
    public static String strPotential;
    public static String msgNoPotentialPoint;
    public static String msgLoggingIn;
    public static String strWorldChat;
    public static String strInputContent;
    public static String strUpgrade;
    public static String strMaterial;
    public static String cmdTakeOutItem;
    public static String cmdPutIn;
    public static String cmdEnhance;
    public static String cmdSplitItem;
    public static String cmdDestroy;
    public static String cmdCombineMaterial;
    public static String cmdCombine;
    public static String msgInputCombine;
    public static String msgUseVirtualKey;
    public static String msgUseTouch;
    public static String msgDisablePk;
    public static String msgPkEnabled;
    public static String btnTrade;
    public static String cmdLock;
    public static String cmdAddBeri;
    public static String cmdConfirm;
    public static String msgInputBeri;
    public static String msgTradeRequest;
    public static String msgTradeContent;
    public static String msgTradeInputQuantity;
    public static String strTransporterIntro;
    public static String strTransport;
    public static String cmdExchangeGoods;
    public static String strSelfInfo;
    public static String strExp;
    public static String msgChooseFriend;
    public static String msgSupportYou;
    public static String strAll;
    public static String strChest;
    public static String cmdAutoStore;
    public static String msgAskAutoStore;
    public static String msgCannotChangeWhileInjured;
    public static String strQuantity;
    public static String msgSeaOnlySkill;
    public static String msgMaxHP;
    public static String msgMaxMP;
    public static String strLowConfig;
    public static String msgAwaken;
    public static String strActiveSkill;
    public static String strSupportSkill;
    public static String strSeaSkill;
    public static String strJobSkill;
    public static String btnNewPlay;
    public static String btnAccountLogin;
    public static String msgRegisterSuccess;
    public static String cmdTutorial;
    public static String cmdSkip;
    public static String strPirate;
    public static String msgHaveFun;
    public static String msgMeetToLearn;
    public static String strOwned;
    public static String cmdCancelQuest;
    public static String strEquipped;
    public static String strNewSkill;
    public static String strPieceUnit;
    public static String msgAddPotentialPrompt;
    public static String cmdExpand;
    public static String cmdTakeAllMaterial;
    public static String cmdTakeAllGem;
    public static String cmdStoreAllMaterial;
    public static String cmdStoreAllGem;
    public static String msgTakeOutPrompt;
    public static String msgInputQuantity;
    public static String msgStorePrompt;
    public static String cmdSearch;
    public static String cmdReady;
    public static String cmdAbortSearch;
    public static String msgWelcomePvp;
    public static String msgSearchingOpponent;
    public static String msgReadyCountDown;
    public static String msgAbortSearch;
    public static String msgPvpPoint;
    public static String msgWinLose;
    public static String msgWaitForOpponent;
    public static String msgOpponentReady;
    public static String msgInMatch;
    public static String msgUpgradeNull;
    public static String msgBuyPrompt;
    public static String strAttackLabel;
    public static String strSupportLabel;
    public static String msgNoSupportSkill;
    public static String strGroupPassivePoint;
    public static String strLevelUp;
    public static String strHelp;
    public static String strHomePage;
    public static String strForum;
    public static String cmdChangePassword;
    public static String cmdForgotPassword;
    public static String msgWantJoinParty;
    public static String cmdJoinGroup;
    public static String strAdminTest;
    public static String cmdInlay;
    public static String cmdDrillHole;
    public static String msgNoItemPut;
    public static String msgNoGemPut;
    public static String cmdInlayItem;
    public static String cmdDrillItem;
    public static String cmdSplitGem;
    public static String cmdTakeOutGem;
    public static String cmdCombineInlayGem;
    public static String cmdOpenNext;
    public static String cmdCombineGem;
    public static String cmdKeepPlaying;
    public static String cmdTopup;
    public static String msgTopup;
    public static String msgQuitToLogin;
    public static String strLocked;
    public static String msgNoCombineQuantity;
    public static String cmdKeepCombine;
    public static String strSound;
    public static String strBGM;
    public static String strSFX;
    public static String cmdUnEquip;
    public static String strList;
    public static String cmdAutoRevive;
    public static String msgAutoReviveOn;
    public static String msgUseReviveItem;
    public static String msgRedLineFail;
    public static String msgRedLinePass;
    public static String strDevilActiveSkill;
    public static String strDevilPassiveSkill;
    public static String strDevilSupportSkill;
    public static String cmdStart;
    public static String cmdChooseFlag;
    public static String cmdClearCache;
    public static String msgCacheCleared;
    public static String msgCannotConnectTapRetry;
    public static String strCrew;
    public static String strBrothers;
    public static String strMinutesAgo;
    public static String strHours;
    public static String strCaptain;
    public static String strViceCaptain;
    public static String strNavigator;
    public static String strCrewMember;
    public static String cmdGift;
    public static String strMission;
    public static String strLevel;
    public static String cmdExpel;
    public static String cmdSendGift;
    public static String cmdPromote;
    public static String cmdLeaveCrew;
    public static String msgYouWant;
    public static String msgLeaveCrew;
    public static String strStats;
    public static String msgInputCrewNotice;
    public static String strGuildNotice;
    public static String cmdRefuse;
    public static String msgRequestJoinCrew;
    public static String cmdContribute;
    public static String msgChoosePrompt;
    public static String msgAsCrewFlag;
    public static String cmdInviteToCrew;
    public static String cmdApplyToCrew;
    public static String strCrewInvitation;
    public static String msgInviteToCrew;
    public static String cmdTransform;
    public static String cmdTransferEnhance;
    public static String strRate;
    public static String msgTransferEnhanceFee;
    public static String msgSetAutoAttackFirst;
    public static String strCrewTag;
    public static String cmdUpgrade;
    public static String strDaysAgo;
    public static String strWeekAgo;
    public static String strYou;
    public static String strCrewStorage;
    public static String strRebirth;
    public static String strRebirthLabel;
    public static String strNotification;
    public static String strHaha;
    public static String msgUnder18Limit;
    public static String cmdReceiveGift;
    public static String strReceivedGift;
    public static String strLastAchievement;
    public static String strNotSold;
    public static String strShowName;
    public static String strPageLabel;
    public static String msgPeopleInLobby;
    public static String strShowHat;
    public static String strFashionWeapon;
    public static String strPage;
    public static String strNoData;
    public static String cmdReceiveBack;
    public static String cmdStopSelling;
    public static String strWeaponHat;
    public static String strOutfit;
    public static String strJewelry;
    public static String strMaterials;
    public static String strItems;
    public static String strDevilEnhance;
    public static String strSkillEnhance;
    public static String strShop;
    public static String strCurrent;
    public static String strInstance;
    public static String strMax;
    public static String strMaxLevel;
    public static String strExtol;
    public static String strDevilLevel;
    public static String strDecoration;
    public static String cmdExchangeGift;
    public static String cmdCheck;
    public static String strGift;
    public static String msgHealthWarning;
    public static String msgWaterfallPass;
    public static String msgWaterfallFail;
    public static String msgSearchingForYou;
    public static String msgEnteringMatch;
    public static String msgPressSearchWhenReady;
    public static String cmdOpen;
    public static String strQuests;
    public static String strWanted;
    public static String msgNoEventMonster;
    public static String msgLevelNotEnough;
    public static String strBackground;
    public static String strServerShort;
    public static String cmdSwapGear;
    public static String msgNoGearSet;
    public static String msgChangeDone;
    public static String msgSetupDone;
    public static String cmdQuickSet;
    public static String strMaterialOption;
    public static String strGemOption;
    public static String strBoth;
    public static String strQuickChat;
    public static String strSystem;
    public static String msgAutoRelogin;
    public static String strActivity;
    public static String strMastery;
    public static String strFanpage;
    public static String strPerfect;
    public static String strPerfectTitle;
    public static String msgNoSeaStone;
    public static String strCraftLabel;
    public static String cmdActivate;
    public static String cmdActivateHidden;
    public static String strTreasure;
    public static String strGrowl;
    public static String strBark;
    public static String cmdSmash;
    public static String cmdAddCraft;
    public static String strCraftDeduct;
    public static String strFriendly;
    public static String strSuperClass;
    public static String msgSuperDuelFormat;
    public static String strSuperStoneTitle;
    public static String strSuperStone;
    public static String strMaterialStone;
    public static String cmdChallenge;
    public static String cmdCrewChallenge;
    public static String strMatchList;
    public static String cmdSort;
    public static String strRankPosition;
    public static String msgNeedStones;
    public static String msgCrewChallenge;
    public static String cmdCombineGear;
    public static String cmdCombineEquipment;
    public static String strShowAccessory;
    public static String strRabbitEars;
    public static String msgUnderConstruction;
    public static String strDropLevel;
    public static String strSuperEnhance;
    public static String strDialEnhance;
    public static String strEnhancePlus;
    public static String msgChooseConfig;
    public static String msgConfigHint;
    public static String strLow;
    public static String strVeryLow;
    public static String strHigh;
    public static String strInfoHeader;
    public static String strFullSetHeader;
    public static String strStatsHeader;
    public static String strGemHeader;
    public static String cmdSellBeri;
    public static String msgSellBeriPrompt;
    public static String strPlus;
    public static String msgCompareHint;
    public static String cmdClearMemory;
    public static String msgReceiveThenSell;
    public static String strSpare;
    public static String cmdBlockInvite;
    public static String msgBlockingStrangers;
    public static String strSpare2;
    public static String msgChooseFromBox;
    public static String msgNothingChosen;
    public static String strRank;
    public static String strSuperBoss;
    public static String msgSuperBossBonus;
    public static String cmdGiveRuby;
    public static String strGiftChest;
    public static String cmdDissect;
    public static String strStandard;
    public static String strBy;
    public static String strWantedList;
    public static String strWantedIssued;
    public static String msgFirstPage;
    public static String msgLastPage;
    public static String strIssued;
    public static String strAccepted;
    public static String cmdClaimReward;
    public static String msgListEmpty;
    public static String strTopupAchievement;
    public static String strTopupReward;
    public static String strTopupAccumulated;
    public static String strItemName;
    public static String strAuction;
    public static String strBuyoutPrice;
    public static String strTimeLeft;
    public static String strItemNameShort;
    public static String strAuctionShort;
    public static String strBuyoutShort;
    public static String strTimeShort;
    public static String strNotOpened;
    public static String msgDevilFruitBoost;
    public static String strPlayerSkill;
    public static String strCharacter;
    public static String strBadgeStorage;
    public static String cmdBet;
    public static String cmdAllIn;
    public static String strBig;
    public static String strSmall;
    public static String strBetPlaced;
    public static String strDoor;
    public static String msgInputBetAmount;
    public static String msgBetAmountRule;
    public static String strBetHistory;
    public static String strCatchCake;
    public static String strContribution;
    public static String strRubySpend;
    public static String strPoints;
    public static String strJourneyBadge;
    public static String strFashionUpgrade;
    public static String strAccumulated;
    public static String strTitleLabel;
    public static String strMaster;
    public static String strDisciple;
    public static String strMentorLevel;
    public static String strPersonalMentorPoint;
    public static String strPlayer;
    public static String cmdApprentice;
    public static String msgWantsToBeApprentice;
    public static String strMentorPoint;
    public static String msgLeaveMentor;
    public static String cmdLeaveMentor;
    public static String strPetCollection;
    public static String strPet;
    /**
     * Like the String fields, every array is null until initStrings() assigns it, so reading one
     * earlier gives null, not an empty array.
     */
    public static String[] flagNames;
    public static String[] skillKeys;
    public static String[] statNames;
    public static String[] classNames;
    public static String[] statShortNames;
    public static String[] skillTypes;
    public static String[] itemTypes;
    public static String[] targetTypes;
    public static String[] effectTypes;
    public static String[] classDescriptions;
    public static String[] enhanceMaterials;
    public static String[] crewInfoLabels;
    public static String[] menuItems;
    public static String[] tutorialTexts;
    public static String[] potionOptions;
    public static String[] autoSkillOptions;
    public static String[] autoAttackOptions;
    public static String[] resourceNames;
    public static String[] cardFields;
    /**
     * An explicit null gives the same starting value as the fields above without an initializer.
     * These arrays are also null until initStrings() runs.
     */
    public static String[] personalInfoFields = null;
    public static String[] personalInfoExamples = null;
    public static String[] tradeStatuses = null;
    public static String[] gearSetNames = null;
    public static String[] crewBattleTactics = null;
    public static String[] quickChatTexts = null;
    public static String[] levelRanges = null;
    public static String[] bonusEffects = null;
    public static String[] newbieHints = null;
    public static String[] blockOptions = null;
    public static String[] blockDescriptions;
    public static String[] blockMessages;
    public static String[][] pickupOptions;

    // Fills in the Vietnamese UI texts.
    public static void initStrings() {
        // No assignment here reads another field, so the order of the lines has no effect. Each
        // call builds new array objects. A caller that kept a reference to an older array keeps
        // seeing that array, not the new one.
        strPet = "Pet";
        strPetCollection = "B\u1ed9 S\u01b0u T\u1eadp Th\u00fa C\u01b0ng";
        cmdLeaveMentor = "R\u1eddi S\u01b0 \u0111\u1ed3";
        msgLeaveMentor = "r\u1eddi S\u01b0 \u0111\u1ed3";
        strMentorPoint = "\u0110i\u1ec3m s\u01b0 \u0111\u1ed3";
        // The leading space keeps this message apart from a name placed in front of it.
        msgWantsToBeApprentice = " mu\u1ed1n b\u00e1i b\u1ea1n l\u00e0m s\u01b0 ph\u1ee5.";
        cmdApprentice = "B\u00e1i s\u01b0";
        strPlayer = "Ng\u01b0\u1eddi Ch\u01a1i";
        strTitleLabel = "Ch\u1ee9c danh: ";
        strMaster = "S\u01b0 ph\u1ee5";
        strDisciple = "\u0110\u1ec7 t\u1eed";
        strMentorLevel = "C\u1ea5p \u0111\u1ed9 s\u01b0 \u0111\u1ed3: ";
        strPersonalMentorPoint = "\u0110i\u1ec3m s\u01b0 \u0111\u1ed3 c\u00e1 nh\u00e2n: ";
        strAccumulated = "T\u00edch Lu\u1ef9 C\u1ed9ng D\u1ed3n";
        strFashionUpgrade = "N\u00e2ng C\u1ea5p Th\u1eddi Trang";
        strJourneyBadge = "HUY HI\u1ec6U H\u00c0NH TR\u00ccNH";
        strPoints = "\u0111i\u1ec3m";
        strRubySpend = "T\u00edch ti\u00eau Ruby";
        strContribution = "C\u1ed1ng hi\u1ebfn";
        strCatchCake = "V\u1edbt b\u00e1nh";
        strBetHistory = "L\u1ecbch S\u1eed \u0110\u1eb7t C\u01b0\u1ee3c";
        cmdBet = "\u0110\u1eb7t c\u01b0\u1ee3c";
        cmdAllIn = "T\u1ea5t tay";
        strBig = "T\u00e0i";
        strSmall = "X\u1ec9u";
        strBetPlaced = "\u0110\u00e3 c\u01b0\u1ee3c:";
        strDoor = "C\u1eeda:";
        // The amounts here are display text only; nothing in this class checks a bet against them.
        // The dot groups thousands, so "500.000" reads as 500000.
        msgInputBetAmount = "Nh\u1eadp s\u1ed1 ti\u1ec1n (1000 - 500.000)";
        // The numbers in this sentence repeat those in msgInputBetAmount. Changing one without the
        // other gives the player two different limits.
        msgBetAmountRule = "Vui l\u00f2ng nh\u1eadp s\u1ed1 ti\u1ec1n chia h\u1ebft cho 1000 v\u00e0 nh\u1ecf h\u01a1n 500.000. V\u00ed d\u1ee5 1000, 5000, 25000, ...";
        strNotOpened = "Ch\u01b0a m\u1edf";
        strItemName = "T\u00ean v\u1eadt ph\u1ea9m";
        strAuction = "\u0110\u1ea5u gi\u00e1";
        strBuyoutPrice = "Gi\u00e1 ch\u00f3t";
        strTimeLeft = "Th\u1eddi gian c\u00f2n";
        strItemNameShort = "T\u00ean VP";
        strAuctionShort = "\u0110.Gi\u00e1";
        strBuyoutShort = "G.Ch\u00f3t";
        strTimeShort = "T.Gian";
        strBadgeStorage = "Kho Huy Hi\u1ec7u";
        msgDevilFruitBoost = "g\u00e2y ra b\u1ed9c ph\u00e1 t\u0103ng s\u1ee9c m\u1ea1nh tr\u00e1i \u00e1c qu\u1ef7 l\u00ean";
        strPlayerSkill = "chi\u00eau th\u1ee9c ng\u01b0\u1eddi ch\u01a1i";
        strCharacter = "nh\u00e2n v\u1eadt";
        strTopupAchievement = "Th\u00e0nh T\u00edch N\u1ea1p Th\u1ebb";
        strTopupAccumulated = "T\u00edch lu\u1ef9 n\u1ea1p";
        strTopupReward = "Ph\u1ea7n Th\u01b0\u1edfng N\u1ea1p";
        strBy = "B\u1edfi";
        strWantedList = "Danh S\u00e1ch L\u1ec7nh Truy N\u00e3";
        strWantedIssued = "L\u1ec7nh Truy N\u00e3 \u0110\u00e3 Ph\u00e1t";
        msgFirstPage = "B\u1ea1n \u0111ang \u1edf trang \u0111\u1ea7u ti\u00ean";
        msgLastPage = "B\u1ea1n \u0111ang \u1edf trang cu\u1ed1i c\u00f9ng";
        strIssued = "\u0110\u00e3 Ph\u00e1t";
        strAccepted = "\u0110\u00e3 Nh\u1eadn";
        cmdClaimReward = "Nh\u1eadn th\u01b0\u1edfng";
        msgListEmpty = "Danh s\u00e1ch tr\u1ed1ng";
        btnAccount = "T\u00e0i kho\u1ea3n";
        btnPassword = "M\u1eadt kh\u1ea9u";
        btnDelete = "X\u00f3a";
        btnChat = "Chat";
        btnClose = "\u0110\u00f3ng";
        btnLogin = "\u0110\u0103ng nh\u1eadp";
        btnBack = "Tr\u1edf v\u1ec1";
        btnRetry = "Th\u1eed l\u1ea1i";
        btnQuit = "Tho\u00e1t";
        msgConnectLost = "M\u1ea5t k\u1ebft n\u1ed1i v\u1edbi m\u00e1y ch\u1ee7. Vui l\u00f2ng th\u1eed l\u1ea1i.";
        btnContinue = "Ti\u1ebfp";
        strLv = "Lv";
        btnRevive = "H\u1ed3i sinh";
        btnToVillage = "V\u1ec1 l\u00e0ng";
        msgReviveConfirm = "B\u1ea1n mu\u1ed1n h\u1ed3i ph\u1ee5c b\u1eb1ng c\u00e1ch?";
        msgToVillageConfirm = "B\u1ea1n mu\u1ed1n v\u1ec1 l\u00e0ng \u0111\u1ec3 h\u1ed3i ph\u1ee5c?";
        // The "\n" breaks the button label onto two lines. Removing it puts both words on one line
        // and widens the button text.
        btnReceiveExp = "Nh\u1eadn\nKinh nghi\u1ec7m";
        btnCreate = "T\u1ea1o";
        btnSelect = "Ch\u1ecdn";
        btnDownload = "T\u1ea3i";
        btnMenu = "Menu";
        btnInventory = "H\u00e0nh Trang";
        btnUse = "S\u1eed d\u1ee5ng";
        cmdFlag = "\u0110eo c\u1edd chi\u1ebfn";
        cmdPk = "\u0110\u1ed3 s\u00e1t";
        cmdInfo = "Th\u00f4ng tin";
        cmdOffFlag = "Th\u00e1o c\u1edd";
        cmdOffPk = "T\u1eaft \u0111\u1ed3 s\u00e1t";
        strShortcut = "Ph\u00edm t\u1eaft";
        // The trailing space keeps a key name appended after it separate from the word.
        strShortcutKey = "Ph\u00edm ";
        btnAddStat = "C\u1ed9ng \u0111i\u1ec3m";
        strInfo = "Th\u00f4ng Tin";
        strPrice = "Gi\u00e1:";
        msgAddStatInput = "Nh\u1eadp s\u1ed1 \u0111i\u1ec3m mu\u1ed1n c\u1ed9ng.";
        strAddStatPoint = "C\u1ed9ng \u0110i\u1ec3m";
        strPotentialPoint = "\u0110i\u1ec3m ti\u1ec1m n\u0103ng";
        strSkills = "K\u1ef9 N\u0103ng";
        msgAddOnePoint = "B\u1ea1n mu\u1ed1n c\u1ed9ng 1 \u0111i\u1ec3m v\u00e0o \u0111\u00e2y.";
        msgSkillMaxLevel = "Chi\u00eau th\u1ee9c \u0111\u00e3 \u0111\u1ea1t c\u1ea5p t\u1ed1i \u0111a.";
        strBuy = "Mua";
        msgBuyQuantity = "B\u1ea1n mu\u1ed1n mua v\u1edbi s\u1ed1 l\u01b0\u1ee3ng bao nhi\u00eau?";
        msgPleaseWait = "Vui l\u00f2ng ch\u1edd.";
        strSell = "B\u00e1n";
        strDiscard = "V\u1ee9t b\u1ecf";
        // The three %s placeholders are filled by position when passed to String.format. A call
        // with fewer than three values throws MissingFormatArgumentException, and extra values are
        // ignored. The run of spaces before the first %s is part of the displayed text.
        msgSellConfirm = "B\u1ea1n mu\u1ed1n b\u00e1n   %s Gi\u00e1:\n %s %s?";
        // Takes two %s values in order. Passing only one to String.format throws
        // MissingFormatArgumentException.
        msgDiscardConfirm = "B\u1ea1n mu\u1ed1n v\u1ee9t b\u1ecf %s %s?";
        strQuest = "Nhi\u1ec7m v\u1ee5";
        // A suffix that starts with a space, so it can be appended straight to a quest name.
        strMainQuest = " (ch\u00ednh)";
        // A suffix with a leading space, paired with strMainQuest.
        strSubQuest = " (ph\u1ee5)";
        btnEquipment = "Trang B\u1ecb";
        btnReceive = "Nh\u1eadn";
        btnReturn = "Tr\u1ea3";
        cmdTalk = "Giao ti\u1ebfp";
        cmdCollect = "Thu th\u1eadp";
        cmdDefeat = "H\u1ea1 g\u1ee5c";
        cmdCancel = "H\u1ee7y";
        cmdShow = "Hi\u1ec3n th\u1ecb";
        strGroupInfo = "Th\u00f4ng tin nh\u00f3m";
        strQuestItem = "V\u1eadt ph\u1ea9m nhi\u1ec7m v\u1ee5";
        strGroup = "Nh\u00f3m";
        // Starts with a space, so text joined in front of it does not run into the first word.
        msgInviteToGroup = " m\u1eddi b\u1ea1n v\u00e0o nh\u00f3m?";
        cmdAccept = "Ch\u1ea5p nh\u1eadn";
        btnInviteToGroup = "M\u1eddi v\u00e0o nh\u00f3m";
        btnLeave = "R\u1eddi";
        btnKickGroup = "Kick kh\u1ecfi nh\u00f3m";
        strAddFriend = "K\u1ebft b\u1ea1n";
        strFunctions = "Ch\u1ee9c N\u0103ng";
        strConversation = "Tr\u00f2 chuy\u1ec7n";
        strGuild = "Bang h\u1ed9i";
        strGuildMaster = "Bang ch\u1ee7";
        strIncomingMessage = "Tin \u0111\u1ebfn";
        strNotice = "Th\u00f4ng b\u00e1o";
        strThisItem = "m\u1ee5c n\u00e0y";
        strChange = "Thay \u0111\u1ed5i";
        msgNotSameItem = "Kh\u00f4ng c\u00f3 trang b\u1ecb t\u01b0\u01a1ng t\u1ef1 trong h\u00e0nh trang.";
        btnRegister = "\u0110\u0103ng k\u00fd";
        msgUserPassEmpty = "T\u00ean v\u00e0 m\u1eadt kh\u1ea9u kh\u00f4ng \u0111\u01b0\u1ee3c \u0111\u1ec3 tr\u1ed1ng.";
        msgCharNameEmpty = "T\u00ean nh\u00e2n v\u1eadt kh\u00f4ng th\u1ec3 \u0111\u1ec3 tr\u1ed1ng.";
        btnDone = "Xong";
        strOption = "C\u00e0i \u0111\u1eb7t";
        strPriority = "\u01afu ti\u00ean";
        strDamage = "S\u00e1t th\u01b0\u01a1ng";
        strCostMP = "Hao t\u1ed5n MP";
        strTargetCount = "S\u1ed1 m\u1ee5c ti\u00eau";
        strArea = "Ph\u1ea1m vi lan";
        strCooldown = "H\u1ed3i chi\u00eau";
        strSkill = "Chi\u00eau th\u1ee9c";
        strSelfHealing = "t\u1ef1 h\u1ed3i ph\u1ee5c";
        strAutoAttack = "T\u1ef1 \u0111\u1ed9ng \u0111\u00e1nh";
        // The trailing space separates this word from the label that follows it.
        strOn = "B\u1eadt ";
        // Trailing space, the same as strOn.
        strOff = "T\u1eaft ";
        msgFriendRequest = "mu\u1ed1n th\u00eam b\u1ea1n v\u00e0o danh s\u00e1ch b\u1ea1n b\u00e8.";
        msgEmptyList = "Kh\u00f4ng c\u00f3 ai trong danh s\u00e1ch.";
        strFriendList = "Danh s\u00e1ch b\u1ea1n b\u00e8";
        strBlackList = "Danh s\u00e1ch \u0111en";
        btnUpdate = "C\u1eadp nh\u1eadt";
        btnNextPage = "Trang sau";
        btnPrePage = "Trang tr\u01b0\u1edbc";
        btnRemoveFriend = "X\u00f3a b\u1ea1n";
        strEvent = "S\u1ef1 ki\u1ec7n";
        strFriendInvitation = "L\u1eddi m\u1eddi k\u1ebft b\u1ea1n";
        strGroupInvitation = "M\u1eddi v\u00e0o nh\u00f3m";
        btnView = "Xem";
        strKeyControl = "C\u1ea3m \u1ee9ng ph\u00edm";
        strTouchControl = "C\u1ea3m \u1ee9ng ch\u1ea1m";
        cmdTakeOut = "L\u1ea5y ra";
        cmdStore = "C\u1ea5t v\u00e0o";
        strCheckingGameData = "\u0110ang ki\u1ec3m tra d\u1eef li\u1ec7u tr\u00f2 ch\u01a1i. Vui l\u00f2ng ch\u1edd.";
        msgNotEnoughEnergy = "kh\u00f4ng \u0111\u1ee7 n\u0103ng l\u01b0\u1ee3ng";
        msgBagFull = "H\u00e0nh trang \u0111\u1ea7y";
        strAutoPickup = "t\u1ef1 nh\u1eb7t \u0111\u1ed3";
        strCompletion = "M\u1ee9c \u0111\u1ed9 ho\u00e0n th\u00e0nh";
        strCompleted = "\u0110\u00e3 ho\u00e0n th\u00e0nh";
        strReward = "Ph\u1ea7n th\u01b0\u1edfng:";
        cmdReturnQuest = "Tr\u1ea3 nhi\u1ec7m v\u1ee5: ";
        strInviteDuel = "L\u1eddi m\u1eddi th\u00e1ch \u0111\u1ea5u";
        btnDuel = "Th\u00e1ch \u0111\u1ea5u";
        // Takes two %s values: the first sits at the start of the sentence and the second near the
        // end. Swapping the argument order swaps where they appear.
        msgDuelFormat = "%s mu\u1ed1n m\u1eddi b\u1ea1n v\u00e0o 1 tr\u1eadn \u0111\u1ea5u 1vs1. M\u1ee9c c\u01b0\u1ee3c %s.";
        btnEffect = "T\u00e1c d\u1ee5ng";
        btnStudy = "H\u1ecdc";
        strCause = "g\u00e2y";
        strWithin = "trong";
        strConnectionError = "Kh\u00f4ng th\u1ec3 k\u1ebft n\u1ed1i v\u1edbi m\u00e1y ch\u1ee7. Vui l\u00f2ng ki\u1ec3m tra l\u1ea1i m\u1ea1ng di \u0111\u1ed9ng v\u00e0 k\u1ebft n\u1ed1i l\u1ea1i.";
        strDownloadError = "L\u1ea5y d\u1eef li\u1ec7u th\u1ea5t b\u1ea1i vui l\u00f2ng th\u1eed l\u1ea1i.";
        strZone = "Khu";
        strBeri = "Beri";
        strRuby = "Ruby";
        strExtol = "Extol";
        strEmailOrPhone = "Email ho\u1eb7c s\u1ed1 \u0111i\u1ec7n tho\u1ea1i";
        strPasswordLabel = "M\u1eadt kh\u1ea9u";
        strCharacterName = "T\u00ean nh\u00e2n v\u1eadt";
        strReceived = "Nh\u1eadn \u0111\u01b0\u1ee3c:";
        // A suffix with a leading space, appended after other text.
        strRepeat = " (l\u1eb7p)";
        strNewQuest = "Nhi\u1ec7m v\u1ee5 m\u1edbi";
        // Takes exactly one %s value. Adding a second placeholder would make existing one-argument
        // format calls throw.
        msgQuestHint = "H\u00e3y \u0111\u1ebfn g\u1eb7p %s \u0111\u1ec3 nh\u1eadn nhi\u1ec7m v\u1ee5 m\u1edbi.";
        strQuestDetail = "Th\u00f4ng tin nhi\u1ec7m v\u1ee5";
        strTeleport = "D\u1ecbch chuy\u1ec3n";
        msgSellPrompt = "B\u1ea1n mu\u1ed1n b\u00e1n ";
        btnSellWhite = "Tr\u1eafng";
        msgNotWhiteItem = "B\u1ea1n kh\u00f4ng c\u00f3 v\u1eadt ph\u1ea9m m\u00e0u tr\u1eafng n\u00e0o trong h\u00e0nh trang.";
        btnSellGreenWhite = "Tr\u1eafng-Xanh";
        msgNotGreenWhiteItem = "B\u1ea1n kh\u00f4ng c\u00f3 v\u1eadt ph\u1ea9m m\u00e0u tr\u1eafng v\u00e0 xanh l\u00e1 n\u00e0o trong h\u00e0nh trang.";
        btnSellMore = "B\u00e1n nhi\u1ec1u";
        strItem = "v\u1eadt ph\u1ea9m";
        msgExitKeepTraining = "B\u1ea1n mu\u1ed1n tho\u00e1t game? Nh\u00e2n v\u1eadt c\u1ee7a b\u1ea1n s\u1ebd v\u1eabn ti\u1ebfp t\u1ee5c luy\u1ec7n t\u1eadp.";
        msgExitGame = "B\u1ea1n mu\u1ed1n tho\u00e1t kh\u1ecfi tr\u00f2 ch\u01a1i?";
        msgDeleteCharModeConfirm = "B\u1ea1n c\u00f3 mu\u1ed1n chuy\u1ec3n sang ch\u1ebf \u0111\u1ed9 x\u00f3a nh\u00e2n v\u1eadt?";
        strDay = "ng\u00e0y";
        strHour = "gi\u1edd";
        strMinute = "ph\u00fat";
        msgCharDeleteAfter = "nh\u00e2n v\u1eadt s\u1ebd b\u1ecb x\u00f3a v\u0129nh vi\u1ec5n sau";
        msgCharLockedUntil = "nh\u00e2n v\u1eadt \u0111ang b\u1ecb kh\u00f3a, \u0111\u01b0\u1ee3c m\u1edf sau";
        cmdDeleteChar = "X\u00f3a nh\u00e2n v\u1eadt";
        strPassiveSkill = "Chi\u00eau n\u1ed9i t\u1ea1i";
        // Ends with a space for text appended after it. msgLoading is a separate, complete
        // message.
        strLoading = "\u0110ang n\u1ea1p ";
        msgLoading = "\u0110ang n\u1ea1p d\u1eef li\u1ec7u.";
        btnLogout = "\u0110\u0103ng xu\u1ea5t";
        strSupporterIntro = "t\u00f4i l\u00e0 ng\u01b0\u1eddi h\u1ed7 tr\u1ee3";
        strPos = "V\u1ecb tr\u00ed ";
        strFree = "T\u1ef1 do";
        strScreen = "M\u00e0n h\u00ecnh";
        strPlay = "V\u00e0o game";
        strChooseSupport = "Ch\u1ecdn h\u1ed7 tr\u1ee3";
        strPotential = "Ti\u1ec1m N\u0103ng";
        msgNoPotentialPoint = "B\u1ea1n kh\u00f4ng c\u00f2n \u0111i\u1ec3m ti\u1ec1m n\u0103ng?";
        msgLoggingIn = "\u0110ang \u0111\u0103ng nh\u1eadp. Vui l\u00f2ng ch\u1edd.";
        strWorldChat = "K\u00eanh th\u1ebf gi\u1edbi";
        strInputContent = "Nh\u1eadp n\u1ed9i dung";
        strUpgrade = "N\u00e2ng c\u1ea5p";
        strMaterial = "nguy\u00ean li\u1ec7u";
        // Holds the same text as cmdTakeOut. They are separate fields, so changing one leaves the
        // other unchanged.
        cmdTakeOutItem = "L\u1ea5y ra";
        cmdPutIn = "B\u1ecf v\u00e0o";
        cmdEnhance = "C\u01b0\u1eddng H\u00f3a";
        cmdSplitItem = "T\u00e1ch v\u1eadt ph\u1ea9m";
        cmdDestroy = "Ph\u00e1 h\u1ee7y";
        cmdCombineMaterial = "Gh\u00e9p Nguy\u00ean Li\u1ec7u";
        cmdCombine = "Gh\u00e9p";
        msgInputCombine = "Nh\u1eadp s\u1ed1 l\u01b0\u1ee3ng b\u1ea1n mu\u1ed1n gh\u00e9p.";
        msgUseVirtualKey = "Chuy\u1ec3n sang d\u00f9ng ph\u00edm \u1ea3o";
        msgUseTouch = "Chuy\u1ec3n sang d\u00f9ng ch\u1ea1m";
        msgDisablePk = "T\u1eaft tr\u1ea1ng th\u00e1i \u0111\u1ed3 s\u00e1t";
        msgPkEnabled = "Tr\u1ea1ng th\u00e1i \u0110\u1ed3 S\u00e1t \u0111\u00e3 b\u1eadt";
        btnTrade = "Giao D\u1ecbch";
        cmdLock = "Kh\u00f3a";
        cmdAddBeri = "Nh\u1eadp Ti\u1ec1n";
        cmdConfirm = "X\u00e1c Nh\u1eadn";
        msgInputBeri = "Nh\u1eadp s\u1ed1 ti\u1ec1n b\u1ea1n mu\u1ed1n chuy\u1ec3n";
        msgTradeRequest = "L\u1eddi m\u1eddi giao d\u1ecbch";
        msgTradeContent = "mu\u1ed1n m\u1eddi b\u1ea1n th\u1ef1c hi\u1ec7n m\u1ed9t giao d\u1ecbch.";
        msgTradeInputQuantity = "Nh\u1eadp s\u1ed1 l\u01b0\u1ee3ng b\u1ea1n mu\u1ed1n giao d\u1ecbch.";
        strTransporterIntro = "t\u00f4i l\u00e0 ng\u01b0\u1eddi chuy\u1ec3n h\u00e0ng";
        strTransport = "V\u1eadn Chuy\u1ec3n";
        cmdExchangeGoods = "\u0110\u1ed5i H\u00e0ng";
        strSelfInfo = "Th\u00f4ng tin b\u1ea3n th\u00e2n";
        strExp = "Xp: ";
        msgChooseFriend = "H\u00e3y ch\u1ecdn cho t\u00f4i m\u1ed9t ng\u01b0\u1eddi b\u1ea1n n\u00e0o";
        msgSupportYou = "T\u00f4i s\u1ebd h\u1ed7 tr\u1ee3 cho b\u1ea1n,l\u00ean \u0111\u01b0\u1eddng th\u00f4i";
        strAll = "T\u1ea5t c\u1ea3";
        strChest = "R\u01b0\u01a1ng \u0111\u1ed3";
        cmdAutoStore = "T\u1ef1 \u0111\u1ed9ng c\u1ea5t";
        msgAskAutoStore = "B\u1ea1n mu\u1ed1n t\u1ea5t c\u1ea3 nguy\u00ean li\u1ec7u v\u00e0 \u0111\u00e1 kh\u1ea3m t\u1ef1 \u0111\u1ed9ng \u0111\u01b0\u1ee3c b\u1ecf v\u00e0o r\u01b0\u01a1ng m\u1ed7i khi v\u1ec1 l\u00e0ng?";
        msgCannotChangeWhileInjured = "Kh\u00f4ng th\u1ec3 thay \u0111\u1ed5i tr\u1ea1ng th\u00e1i khi \u0111ang b\u1ecb tr\u1ecdng th\u01b0\u01a1ng";
        strQuantity = "S\u1ed1 l\u01b0\u1ee3ng";
        msgSeaOnlySkill = "K\u1ef9 n\u0103ng n\u00e0y ch\u1ec9 \u0111\u01b0\u1ee3c s\u1eed d\u1ee5ng khi \u0111\u00e1nh tr\u00ean bi\u1ec3n";
        msgMaxHP = "B\u1ea1n \u0111ang \u0111\u1ea7y m\u00e1u";
        msgMaxMP = "B\u1ea1n \u0111ang \u0111\u1ea7y n\u0103ng l\u01b0\u1ee3ng";
        strLowConfig = "c\u1ea5u h\u00ecnh th\u1ea5p";
        msgAwaken = "Th\u1ef1c hi\u1ec7n \u0111\u00fang d\u00e3y k\u1ef9 n\u0103ng \u0111\u1ec3 \u0111\u00e1nh th\u1ee9c nh\u00e2n v\u1eadt";
        strActiveSkill = "Chi\u00eau ch\u1ee7 \u0111\u1ed9ng";
        strSeaSkill = "Chi\u00eau tr\u00ean bi\u1ec3n";
        strJobSkill = "Chi\u00eau ngh\u1ec1 nghi\u1ec7p";
        strSupportSkill = "Chi\u00eau h\u1ed7 tr\u1ee3";
        btnNewPlay = "Ch\u01a1i m\u1edbi";
        // Two-line label split by "\n", the same way as btnReceiveExp.
        btnAccountLogin = "\u0110\u0103ng nh\u1eadp\nt\u00e0i kho\u1ea3n";
        msgRegisterSuccess = "B\u1ea1n \u0111\u00e3 \u0111ang k\u00fd th\u00e0nh c\u00f4ng t\u00e0i kho\u1ea3n.";
        cmdTutorial = "H\u01b0\u1edbng D\u1eabn";
        cmdSkip = "B\u1ecf Qua";
        strPirate = "H\u1ea3i t\u1eb7c";
        msgHaveFun = "Ch\u00fac b\u1ea1n ch\u01a1i game vui v\u1ebb";
        msgMeetToLearn = "\u0110\u1ebfn g\u1eb7p Gap \u0111\u1ec3 h\u1ecdc";
        strOwned = "\u0110\u00e3 s\u1edf h\u1eefu";
        cmdCancelQuest = "H\u1ee7y Nv";
        strEquipped = "\u0110\u00e3 trang b\u1ecb";
        strNewSkill = "Chi\u00eau th\u1ee9c m\u1edbi";
        strPieceUnit = "m\u00f3n";
        msgAddPotentialPrompt = "B\u1ea1n mu\u1ed1n c\u1ed9ng bao nhi\u00eau \u0111i\u1ec3m ti\u1ec1m n\u0103ng v\u00e0o ";
        cmdExpand = "M\u1edf r\u1ed9ng";
        cmdTakeAllMaterial = "L\u1ea5y h\u1ebft nguy\u00ean li\u1ec7u";
        msgTakeOutPrompt = "B\u1ea1n mu\u1ed1n l\u1ea5y ra bao nhi\u00eau ";
        msgInputQuantity = "Nh\u1eadp s\u1ed1 l\u01b0\u1ee3ng.";
        msgStorePrompt = "B\u1ea1n mu\u1ed1n c\u1ea5t v\u00e0o bao nhieu ";
        cmdSearch = "T\u00ecm ki\u1ebfm";
        cmdReady = "S\u1eb5n s\u00e0ng";
        cmdAbortSearch = "H\u1ee7y t\u00ecm";
        msgWelcomePvp = "Ch\u00e0o m\u1eebng b\u1ea1n tham gia v\u00e0o \u0111\u1ea5u tr\u01b0\u1eddng PvP.";
        msgSearchingOpponent = "\u0110ang t\u00ecm ki\u1ebfm \u0111\u1ed1i th\u1ee7";
        // The embedded "\n" splits the message onto two lines. The text ends with ": " so the
        // remaining time can be appended directly after it.
        msgReadyCountDown = "B\u1ea1n c\u00f3 30s \u0111\u1ec3 s\u1eb5n s\u00e0ng.\nTh\u1eddi gian c\u00f2n l\u1ea1i l\u00e0: ";
        msgAbortSearch = "B\u1ea1n v\u1eeba h\u1ee7y qu\u00e1 tr\u00ecnh t\u00ecm ki\u1ebfm \u0111\u1ed1i th\u1ee7.";
        msgPvpPoint = "\u0110i\u1ec3m PvP: ";
        msgWinLose = "Th\u1eafng/thua: ";
        msgWaitForOpponent = "H\u00e3y ch\u1edd \u0111\u1ed1i th\u1ee7 s\u1eb5n s\u00e0ng.";
        // Ends with ":" and no trailing space, unlike msgReadyCountDown. A value appended here
        // sits right against the colon.
        msgOpponentReady = "\u0110\u1ed1i th\u1ee7 \u0111\u00e3 s\u1eb5n s\u00e0ng.\nTh\u1eddi gian c\u00f2n l\u1ea1i l\u00e0:";
        msgInMatch = "\u0110ang v\u00e0o tr\u1eadn \u0111\u1ea5u.";
        msgUpgradeNull = "B\u1ea1n ch\u01b0a b\u1ecf v\u1eadt ph\u1ea9m mu\u1ed1n n\u00e2ng c\u1ea5p v\u00e0o.";
        msgBuyPrompt = "B\u1ea1n mu\u1ed1n mua ";
        strAttackLabel = "\u0110\u00e1nh: ";
        strSupportLabel = "H\u1ed7 tr\u1ee3: ";
        msgNoSupportSkill = "Ch\u01b0a h\u1ecdc chi\u00eau h\u1ed7 tr\u1ee3";
        strGroupPassivePoint = "\u0110i\u1ec3m n\u1ed9i t\u1ea1i nh\u00f3m";
        strLevelUp = " L\u00ean c\u1ea5p";
        strHelp = "H\u1ed7 tr\u1ee3";
        strHomePage = "Trang ch\u1ee7";
        strForum = "Di\u1ec5n \u0111\u00e0n";
        cmdChangePassword = "\u0110\u1ed5i m\u1eadt kh\u1ea9u";
        cmdForgotPassword = "Qu\u00ean m\u1eadt kh\u1ea9u";
        // Leading space, so the text placed before it stays separate.
        msgWantJoinParty = " mu\u1ed1n v\u00e0o party c\u1ee7a b\u1ea1n.";
        cmdJoinGroup = "V\u00e0o nh\u00f3m";
        strAdminTest = "Admin Test";
        cmdInlay = "Kh\u1ea3m";
        cmdDrillHole = "\u0110\u1ee5c l\u1ed7";
        msgNoItemPut = "B\u1ea1n ch\u01b0a b\u1ecf v\u1eadt ph\u1ea9m v\u00e0o.";
        msgNoGemPut = "B\u1ea1n ch\u01b0a b\u1ecf \u0111\u00e1 mu\u1ed1n kh\u1ea3m v\u00e0o.";
        cmdInlayItem = "Kh\u1ea3m v\u1eadt ph\u1ea9m";
        cmdDrillItem = "\u0110\u1ee5c l\u1ed7 v\u1eadt ph\u1ea9m";
        cmdSplitGem = "T\u00e1ch \u0111\u00e1";
        cmdTakeOutGem = "L\u1ea5y \u0111\u00e1 kh\u1ea3m";
        cmdCombineInlayGem = "Gh\u00e9p \u0111\u00e1 kh\u1ea3m";
        cmdOpenNext = "M\u1edf ti\u1ebfp";
        cmdCombineGem = "Gh\u00e9p \u0111\u00e1";
        cmdKeepPlaying = "Ch\u01a1i ti\u1ebfp";
        cmdTopup = "N\u1ea1p Th\u1ebb";
        msgTopup = "\u0110ang g\u1edfi th\u00f4ng tin n\u1ea1p th\u1ebb.Vui l\u00f2ng ch\u1edd.";
        msgQuitToLogin = "B\u1ea1n mu\u1ed1n tho\u00e1t game v\u00e0 tr\u1edf v\u1ec1 m\u00e0n h\u00ecnh \u0111\u0103ng nh\u1eadp?";
        strLocked = "\u0110\u00e3 kh\u00f3a";
        msgNoCombineQuantity = "B\u1ea1n ch\u01b0a nh\u1eadp s\u1ed1 l\u01b0\u1ee3ng mu\u1ed1n gh\u00e9p.";
        cmdKeepCombine = "Gh\u00e9p ti\u1ebfp";
        strSound = "\u00c2m thanh";
        strBGM = "Nh\u1ea1c n\u1ec1n";
        strSFX = "Hi\u1ec7u \u1ee9ng";
        cmdUnEquip = "Th\u00e1o ra";
        strList = "Danh S\u00e1ch";
        cmdAutoRevive = "T\u1ef1 d\u00f9ng h\u1ed3i sinh";
        msgAutoReviveOn = "T\u1ef1 \u0111\u1ed9ng h\u1ed3i sinh \u0111ang b\u1eadt";
        msgUseReviveItem = "S\u1eed d\u1ee5ng v\u1eadt ph\u1ea9m h\u1ed3i sinh khi ch\u1ebft.";
        msgRedLineFail = "V\u01b0\u1ee3t RedLine th\u1ea5t b\u1ea1i";
        msgRedLinePass = "\u0110\u00e3 v\u01b0\u1ee3t qua \u0111\u01b0\u1ee3c RedLine";
        strDevilActiveSkill = "Chi\u00eau \u00e1c qu\u1ef7 ch\u1ee7 \u0111\u1ed9ng";
        strDevilPassiveSkill = "Chi\u00eau \u00e1c qu\u1ef7 n\u1ed9i t\u1ea1i";
        strDevilSupportSkill = "Chi\u00eau \u00e1c qu\u1ef7 h\u1ed5 tr\u1ee3";
        cmdStart = "B\u1eaft \u0111\u1ea7u";
        cmdChooseFlag = "Ch\u1ecdn c\u1edd";
        cmdClearCache = "X\u00f3a b\u1ed9 nh\u1edb";
        msgCacheCleared = "B\u1ed9 nh\u1edb t\u1ea1m s\u1ebd \u0111\u01b0\u1ee3c x\u00f3a. Vui l\u00f2ng kh\u1edfi \u0111\u1ed9ng l\u1ea1i game.";
        msgCannotConnectTapRetry = "Kh\u00f4ng th\u1ec3 k\u1ebft n\u1ed1i. Ch\u1ea1m l\u00ean m\u00e0n h\u00ecnh \u0111\u1ec3 th\u1eed l\u1ea1i.";
        strCrew = "B\u0103ng";
        strBrothers = "Anh em";
        // Leading space, so a number placed in front of it stays apart.
        strMinutesAgo = " ph\u00fat tr\u01b0\u1edbc";
        // Leading space, the same as strMinutesAgo.
        strHours = " gi\u1edd";
        strCaptain = "Thuy\u1ec1n tr\u01b0\u1edfng";
        strViceCaptain = "Thuy\u1ec1n ph\u00f3";
        strNavigator = "Hoa ti\u00eau";
        strCrewMember = "Thuy\u1ec1n vi\u00ean";
        cmdGift = "T\u1eb7ng qu\u00e0";
        strMission = "Nhi\u1ec7m v\u1ee5";
        strLevel = "C\u1ea5p \u0111\u1ed9";
        cmdExpel = "Tr\u1ee5c xu\u1ea5t";
        // Holds the same text as cmdGift. Editing either field does not change the other.
        cmdSendGift = "T\u1eb7ng qu\u00e0";
        cmdPromote = "Phong ch\u1ee9c";
        msgYouWant = "B\u1ea1n mu\u1ed1n ";
        msgLeaveCrew = "r\u1eddi kh\u1ecfi b\u0103ng?";
        cmdLeaveCrew = "R\u1eddi b\u0103ng";
        strStats = "Ch\u1ec9 S\u1ed1";
        msgInputCrewNotice = "Nh\u1eadp v\u00e0o c\u00e2u th\u00f4ng b\u00e1o b\u0103ng m\u1edbi.";
        strGuildNotice = "Th\u00f4ng B\u00e1o Bang";
        cmdRefuse = "T\u1eeb ch\u1ed1i";
        // Leading space for text joined in front of it.
        msgRequestJoinCrew = " mu\u1ed1n xin gia nh\u1eadp B\u0103ng h\u1ea3i t\u1eb7c c\u1ee7a b\u1ea1n?";
        cmdContribute = "\u0110\u00f3ng g\u00f3p";
        // Ends with a space, and msgAsCrewFlag starts with one. Whatever text goes between the two
        // stays separated on both sides.
        msgChoosePrompt = "B\u1ea1n mu\u1ed1n ch\u1ecdn ";
        msgAsCrewFlag = " l\u00e0m c\u1edd hi\u1ec7u cho B\u0103ng c\u1ee7a m\u00ecnh?";
        cmdInviteToCrew = "M\u1eddi v\u00e0o B\u0103ng";
        cmdApplyToCrew = "Xin v\u00e0o B\u0103ng";
        strCrewInvitation = "L\u1eddi m\u1eddi v\u00e0o B\u0103ng";
        // Leading space for text joined in front of it.
        msgInviteToCrew = " mu\u1ed1n m\u1eddi b\u1ea1n v\u00e0o B\u0103ng.";
        cmdTransform = "Chuy\u1ec3n h\u00f3a";
        cmdTransferEnhance = "Chuy\u1ec3n C\u01b0\u1eddng H\u00f3a";
        strRate = "T\u1ec9 l\u1ec7: ";
        // Ends with a space so the fee amount can follow it.
        msgTransferEnhanceFee = "B\u1ea1n mu\u1ed1n th\u1ef1c hi\u1ec7n chuy\u1ec3n s\u1ed1 c\u01b0\u1eddng h\u00f3a 2 m\u00f3n \u0111\u1ed3 v\u1edbi m\u1ee9c ph\u00ed l\u00e0 ";
        msgSetAutoAttackFirst = "B\u1ea1n c\u1ea7n c\u00e0i \u0111\u1eb7t t\u1ef1 \u0111\u1ed9ng \u0111\u00e1nh tr\u01b0\u1edbc";
        // A suffix with a leading space, appended after a name.
        strCrewTag = " (b\u0103ng)";
        cmdUpgrade = "N\u00e2ng c\u1ea5p";
        strDaysAgo = "ng\u00e0y tr\u01b0\u1edbc";
        strWeekAgo = "1 tu\u1ea7n tr\u01b0\u1edbc";
        strYou = "B\u1ea1n";
        strCrewStorage = "Kho b\u0103ng";
        strRebirth = "Tr\u00f9ng sinh";
        strRebirthLabel = "Tr\u00f9ng sinh: ";
        // Holds the same text as strNotice but is a separate field.
        strNotification = "Th\u00f4ng b\u00e1o";
        strHaha = "Ha ha";
        // The minute figure is part of the text. msgHealthWarning repeats the same figure, so the
        // two must change together.
        msgUnder18Limit = "D\u01b0\u1edbi 18 tu\u1ed5i ch\u1ec9 c\u00f3 th\u1ec3 ch\u01a1i 180 ph\u00fat 1 ng\u00e0y.";
        cmdReceiveGift = "Nh\u1eadn qu\u00e0";
        strReceivedGift = "\u0110\u00e3 nh\u1eadn";
        strLastAchievement = "Th\u00e0nh t\u00edch cu\u1ed1i";
        strNotSold = "Ch\u01b0a b\u00e1n";
        strShowName = "hi\u1ec3n th\u1ecb t\u00ean";
        strNoData = "Ch\u01b0a c\u00f3 d\u1eef li\u1ec7u";
        strPageLabel = "Trang ";
        // Leading space, so a count placed in front of it stays apart.
        msgPeopleInLobby = " ng\u01b0\u1eddi \u1edf ph\u00f2ng ch\u1edd.";
        strShowHat = "hi\u1ec3n th\u1ecb n\u00f3n";
        strFashionWeapon = "v\u0169 kh\u00ed th\u1eddi trang";
        strPage = "Trang";
        cmdReceiveBack = "Nh\u1eadn v\u1ec1";
        cmdStopSelling = "D\u1eebng b\u00e1n";
        strWeaponHat = "V\u0169 kh\u00ed - N\u00f3n";
        strOutfit = "Trang ph\u1ee5c";
        strJewelry = "Trang s\u1ee9c";
        strDevilEnhance = "C\u01b0\u1eddng h\u00f3a \u00c1c qu\u1ef7";
        strSkillEnhance = "C\u01b0\u1eddng H\u00f3a K\u1ef9 N\u0103ng";
        strShop = "C\u1eeda h\u00e0ng";
        strCurrent = "hi\u1ec7n t\u1ea1i";
        strInstance = "Ph\u00f3 B\u1ea3ng";
        strMax = "Max";
        strMaxLevel = "C\u1ea5p \u0111\u1ed9 t\u1ed1i \u0111a";
        strDevilLevel = "C\u1ea5p \u00e1c qu\u1ef7: ";
        strDecoration = "Trang tr\u00ed";
        cmdExchangeGift = "\u0110\u1ed5i qu\u00e0";
        cmdCheck = "Ki\u1ec3m tra";
        strGift = "Qu\u00e0 t\u1eb7ng";
        // Repeats the minute figure from msgUnder18Limit.
        msgHealthWarning = "Ch\u01a1i qu\u00e1 180 ph\u00fat m\u1ed7i ng\u00e0y s\u1ebd h\u1ea1i cho s\u1ee9c kh\u1ecfe.";
        msgWaterfallPass = "\u0110\u00e3 v\u01b0\u1ee3t qua th\u00e1c l\u00ean tr\u1eddi";
        msgWaterfallFail = "V\u01b0\u1ee3t th\u00e1c th\u1ea5t b\u1ea1i";
        msgPressSearchWhenReady = "Nh\u1ea5n t\u00ecm ki\u1ebfm khi \u0111\u00e3 s\u1eb5n s\u00e0ng";
        msgSearchingForYou = "\u0110ang t\u00ecm ki\u1ebfm \u0111\u1ed1i th\u1ee7 cho b\u1ea1n";
        msgEnteringMatch = "\u0110ang v\u00e0o tr\u1eadn \u0111\u1ea5u";
        cmdOpen = "M\u1edf";
        strQuests = "Nhi\u1ec7m V\u1ee5";
        strWanted = "WANTED";
        msgNoEventMonster = "Kh\u00f4ng c\u00f3 qu\u00e1i v\u1eadt s\u1ef1 ki\u1ec7n n\u00e0o \u1edf g\u1ea7n b\u1ea1n v\u00e0 ch\u1ec9 n\u00f3 th\u1ec3 n\u00e9m c\u1ea7u khi g\u00e1n v\u00e0o thanh k\u1ef9 n\u0103ng.";
        // Ends with a space so the required level can be appended directly after it.
        msgLevelNotEnough = "1 C\u1ea5p \u0111\u1ed9 c\u1ee7a c\u1eadu hi\u1ec7n t\u1ea1i kh\u00f4ng \u0111\u1ee7. H\u00e3y quay l\u1ea1i \u0111\u00e2y khi \u0111\u1ea1t c\u1ea5p \u0111\u1ed9 ";
        strBackground = "c\u1ea3nh n\u1ec1n";
        strQuickChat = "Chat nhanh";
        strServerShort = "Sv";
        cmdSwapGear = "\u0110\u1ed5i \u0111\u1ed3";
        msgNoGearSet = "B\u1ea1n ch\u01b0a x\u00e9t b\u1ed9 trang b\u1ecb n\u00e0o cho ch\u1ee9c n\u0103ng n\u00e0y c\u1ea3.";
        msgChangeDone = " thay \u0111\u1ed5i ho\u00e0n t\u1ea5t.";
        msgSetupDone = " thi\u1ebft l\u1eadp ho\u00e0n t\u1ea5t.";
        cmdQuickSet = "X\u00e9t nhanh";
        strMaterialOption = "Nguy\u00ean li\u1ec7u";
        strGemOption = "\u0110\u00e1 kh\u1ea3m";
        strBoth = "C\u1ea3 hai";
        cmdTakeAllGem = "L\u1ea5y h\u1ebft \u0111\u00e1 kh\u1ea3m";
        cmdStoreAllMaterial = "C\u1ea5t h\u1ebft nguy\u00ean li\u1ec7u";
        cmdStoreAllGem = "C\u1ea5t h\u1ebft \u0111\u00e1 kh\u1ea3m";
        strSystem = "H\u1ec7 th\u1ed1ng";
        // Ends with ": " so a time value can be appended.
        msgAutoRelogin = "B\u1ea1n \u0111\u00e3 m\u1ea5t k\u1ebft n\u1ed1i v\u1edbi m\u00e1y ch\u1ee7 v\u00e0 h\u1ec7 th\u1ed1ng \u0111\u00e3 t\u1ef1 \u0111\u0103ng nh\u1eadp l\u1ea1i l\u00fac: ";
        strActivity = "Ho\u1ea1t \u0111\u1ed9ng: ";
        strMastery = "Th\u00f4ng Th\u1ea1o";
        strFanpage = "Fanpage";
        strPerfect = "Ho\u00e0n m\u1ef9";
        // Differs from strPerfect only in letter case. Each is used where that exact case is
        // wanted.
        strPerfectTitle = "Ho\u00e0n M\u1ef9";
        msgNoSeaStone = "B\u1ea1n ch\u01b0a b\u1ecf h\u1ea3i th\u1ea1ch v\u00e0o.";
        strCraftLabel = "Ch\u1ebf t\u00e1c: ";
        cmdActivate = "K\u00edch";
        cmdActivateHidden = "K\u00edch D\u00f2ng \u1ea8n";
        strTreasure = "Kho B\u00e1u";
        strGrowl = "Gruu\u1eeb..\u1eeb ..\u1eeb ...";
        strBark = "G\u00e2u g\u00e2u g\u00e2u";
        cmdSmash = "\u0110\u1eadp";
        cmdAddCraft = "C\u1ed9ng Ch\u1ebf T\u00e1c";
        strCraftDeduct = "Tr\u1eeb ch\u1ebf t\u00e1c: ";
        strFriendly = "Giao h\u1eefu";
        strSuperClass = "Si\u00eau h\u1ea1ng";
        // Takes two %s values. The second one sits directly before the currency word, so it is
        // meant to be a bare number with no unit attached.
        msgSuperDuelFormat = "%s th\u00e1ch \u0111\u1ea5u b\u1ea1n v\u00e0o 1 tr\u1eadn \u0111\u1ea5u 1vs1. Ph\u00ed %s ruby cho th\u00f4ng b\u00e1o ng\u01b0\u1eddi thua ch\u1ecbu.";
        strSuperStoneTitle = "\u0110\u00e1 Si\u00eau C\u1ea5p";
        strSuperStone = "\u0110\u00e1 si\u00eau c\u1ea5p";
        strMaterialStone = "\u0110\u00e1 nguy\u00ean li\u1ec7u";
        // Holds the same text as btnDuel but is a separate field.
        cmdChallenge = "Th\u00e1ch \u0111\u1ea5u";
        cmdCrewChallenge = "Th\u00e1ch \u0111\u1ea5u B\u0103ng";
        strMatchList = "Danh s\u00e1ch \u0111\u1ea5u";
        cmdSort = "S\u1eafp x\u1ebfp";
        // Holds the same text as strPos but is a separate field.
        strRankPosition = "V\u1ecb tr\u00ed ";
        msgNeedStones = "C\u1ea7n c\u00f3 \u0111\u1ee7 \u0111\u00e1 mu\u1ed1n \u0111\u1eadp si\u00eau c\u1ea5p v\u00e0 \u0111\u00e1 nguy\u00ean li\u1ec7u \u0111\u1ec3 th\u1ef1c hi\u1ec7n thao t\u00e1c n\u00e0y.";
        // The fee amount is written into the text. msgSuperDuelFormat gets its amount through %s
        // instead, so a fee change needs an edit here.
        msgCrewChallenge = " mu\u1ed1n th\u00e1ch \u0111\u1ea5u v\u1edbi b\u0103ng c\u1ee7a b\u1ea1n. Ph\u00ed 10 ruby \u0111\u1ec3 th\u00f4ng b\u00e1o \u0111\u1ed9i thua tr\u1ea3.";
        cmdCombineGear = "Gh\u00e9p \u0111\u1ed3";
        cmdCombineEquipment = "Gh\u00e9p trang b\u1ecb";
        strShowAccessory = "hi\u1ec3n th\u1ecb b\u1ed5 tr\u1ee3";
        strRabbitEars = "tai th\u1ecf";
        msgUnderConstruction = "Ch\u1ee9c n\u0103ng \u0111ang x\u00e2y d\u1ef1ng";
        strDropLevel = "R\u1edbt c\u1ea5p: ";
        strSuperEnhance = "Si\u00eau C\u01b0\u1eddng H\u00f3a";
        strDialEnhance = "C\u01b0\u1eddng H\u00f3a DIAL";
        strEnhancePlus = "C\u01b0\u1eddng h\u00f3a +";
        msgChooseConfig = "Vui l\u00f2ng l\u1ef1a ch\u1ecdn c\u1ea5u h\u00ecnh ph\u00f9 h\u1ee3p?";
        msgConfigHint = "(\u0110\u1ec1 xu\u1ea5t R\u1ea5t th\u1ea5p cho Iphone 4 v\u1ec1 tr\u01b0\u1edbc. Th\u1ea5p cho Iphone 6 v\u1ec1 tr\u01b0\u1edbc.)";
        strLow = "Th\u1ea5p";
        strVeryLow = "R\u1ea5t th\u1ea5p";
        strHigh = "Cao";
        // Ends with a space and has no closing dashes, unlike the three headers that follow. The
        // rest of the line, including any closing dashes, must be appended by the caller.
        strStatsHeader = "--- Ch\u1ec9 s\u1ed1 ";
        strInfoHeader = "--- Th\u00f4ng tin ---";
        strGemHeader = "--- \u0110\u00e1 Kh\u1ea3m ---";
        strFullSetHeader = "--- \u0110\u1ee7 b\u1ed9 ---";
        strMaterials = "Nguy\u00ean Li\u1ec7u";
        strItems = "V\u1eadt Ph\u1ea9m";
        cmdSellBeri = "B\u00e1n Bery";
        msgSellBeriPrompt = "B\u1ea1n mu\u1ed1n b\u00e1n bao nhi\u00eau tri\u1ec7u beri?";
        strPlus = "C\u1ed9ng ";
        msgCompareHint = "Ch\u1ee9c n\u0103ng m\u1edbi gi\u00fap b\u1ea1n so s\u00e1nh ch\u1ec9 s\u1ed1 m\u00f3n \u0111\u1ed3 n\u00e0y v\u1edbi trang b\u1ecb \u0111ang m\u1eb7c n\u1ebfu c\u00f9ng c\u1ea5p c\u01b0\u1eddng h\u00f3a.";
        cmdClearMemory = "X\u00f3a ghi nh\u1edb";
        msgReceiveThenSell = "V\u1edbi nguy\u00ean li\u1ec7u v\u00e0 v\u1eadt ph\u1ea9m h\u00e3y nh\u1eadn v\u1ec1 t\u00fai \u0111\u1ed3 r\u1ed3i b\u00e1n l\u00ean t\u1eeb \u0111\u00f3.";
        cmdBlockInvite = "Ch\u1eb7n l\u1eddi m\u1eddi";
        msgBlockingStrangers = "B\u1ea1n \u0111ang b\u1eadt ch\u1eb7n tin nh\u1eafn t\u1eeb ng\u01b0\u1eddi l\u1ea1.";
        // Takes two %s values by position. Keep the count at two so existing String.format calls
        // still match.
        msgChooseFromBox = "B\u1ea1n mu\u1ed1n ch\u1ecdn l\u1ea5y %s t\u1eeb %s?";
        msgNothingChosen = "B\u1ea1n ch\u01b0a ch\u1ecdn m\u00f3n n\u00e0o c\u1ea3 t\u1eeb h\u1ed9p qu\u00e0.";
        // Has a space on both sides, so it can sit between two pieces of text without extra
        // padding.
        strRank = " B\u1eadc ";
        strSuperBoss = "Si\u00eau tr\u00f9m";
        // A multi-line message built with "\n". The percentages and amounts are fixed text and are
        // not linked to any value in this class.
        msgSuperBossBonus = "T\u0103ng 1 trong 3 ch\u1ec9 s\u1ed1\n +5% m\u00e1u\n +3% n\u00e9 \u0111\u00f2n\n +20 m\u00e1u h\u1ed3i\n(chat 'super' \u0111\u1ec3 thay \u0111\u1ed5i t\u00f3c)";
        cmdGiveRuby = "T\u1eb7ng Ruby";
        strGiftChest = "R\u01b0\u01a1ng qu\u00e0";
        cmdDissect = "M\u1ed5";
        // Starts with a space, so it is appended after other text.
        strStandard = " Chu\u1ea9n";
        // Eleven entries. Any index stored elsewhere for a flag must stay within 0 to 10.
        flagNames = new String[]{"\u0110\u1ed3 s\u00e1t", "S\u00e1t nh\u00e2n", "\u0110\u1ea5u tr\u01b0\u1eddng",
                "Chi\u1ebfn \u0111\u1ea5u", "\u0110\u1ecf", "L\u1ee5c", "Lam", "V\u00e0ng", "T\u00edm", "Cam",
                "H\u1ed3ng"};
        // Six single-letter keys, one per position. An index past 5 throws
        // ArrayIndexOutOfBoundsException.
        skillKeys = new String[]{"Q", "W", "E", "R", "T", "Y"};
        // Five entries. statShortNames is longer (six), so an index valid here does not map to the
        // same stat there.
        statNames = new String[]{"S\u1ee9c M\u1ea1nh", "Ph\u00f2ng th\u1ee7", "Th\u1ec3 L\u1ef1c", "Tinh Th\u1ea7n",
                "Nhanh Nh\u1eb9n"};
        // Six entries, the same count as classDescriptions. Index 0 is separate from the five that
        // follow, which match the non-empty descriptions at the same positions.
        classNames = new String[]{"T\u1ea5t c\u1ea3", "V\u00f5 s\u0129", "Ki\u1ebfm kh\u00e1ch",
                "\u0110\u1ea7u b\u1ebfp", "Hoa ti\u00eau", "X\u1ea1 th\u1ee7"};
        String[][] classStyles = {new String[0], {"Luffy 1", "Luffy 2"}, {"Zoro 1", "Zoro 2"}, {"Sanji 1", "Sanji 2"},
                {"Nami 1", "Nami 2"}, {"Ussop 1", "Usoop 2"}};
        String[] styleNames = {"Ki\u1ec3u 1", "Ki\u1ec3u 2"};
        // Six short labels. statNames holds five, so the two arrays do not share indexes and
        // cannot be read as one list.
        statShortNames = new String[]{"Att", "Magic", "Def", "Cri", "Cri.D", "Eva"};
        skillTypes = new String[]{"Kh\u00f4ng x\u00e1c \u0111\u1ecbnh", "T\u1ea5n c\u00f4ng", "H\u1ed7 tr\u1ee3",
                "N\u1ed9i t\u1ea1i", "T\u1ea5n c\u00f4ng tr\u00ean bi\u1ec3n", "L\u1ed7i type=4"};
        targetTypes = new String[]{"t\u1ea5t c\u1ea3", "B\u1ea3n th\u00e2n", "m\u00ecnh + b\u1ea1n",
                "\u0111\u1ed1i th\u1ee7"};
        itemTypes = new String[]{"V\u1eadt ph\u1ea9m", "D\u01b0\u1ee3c Ph\u1ea9m", "V\u00e0ng"};
        // Eleven entries. Appending keeps existing indexes valid; inserting in the middle shifts
        // them.
        effectTypes = new String[]{"Kh\u00f4ng c\u00f3 g\u00ec", "Cho\u00e1ng", "Ch\u1ea3y m\u00e1u",
                "Gi\u1ea3m c\u00f4ng", "Gi\u1ea3m th\u1ee7", "Hoa m\u1eaft", "\u0110i\u1ec7n gi\u1eadt",
                "L\u1eeda ch\u00e1y", "Tr\u00f3i ch\u00e2n", "H\u00fat n\u0103ng l\u01b0\u1ee3ng",
                "Tr\u00fang \u0111\u1ed9c"};
        // Entry 0 is the empty string, so entries 1 to 5 line up by index with classNames 1 to 5.
        // Both arrays hold six entries. Removing the blank entry would shift every description one
        // class over.
        classDescriptions = new String[]{"",
                "V\u00f5 S\u0129 ch\u1ec9 d\u00e0nh cho nh\u1eefng ng\u01b0\u1eddi c\u00f3 th\u1ec3 l\u1ef1c v\u00e0 s\u1ee9c m\u1ea1nh t\u1eeb \u0111\u00f4i tay l\u00e0 v\u00f4 h\u1ea1n.",
                "Ki\u1ebfm Kh\u00e1ch kh\u00f4ng \u0111\u01a1n gi\u1ea3n l\u00e0 ng\u01b0\u1eddi bi\u1ebft d\u00f9ng ki\u1ebfm m\u00e0 c\u00f2n ph\u1ea3i hi\u1ec3u v\u1ec1 n\u00f3.",
                "\u0110\u1ea7u B\u1ebfp tr\u00ean thuy\u1ec1n h\u1ea3i t\u1eb7c c\u00f3 g\u00ec \u0111\u1eb7t bi\u1ec7t \u00e0... c\u1ee9 nh\u00ecn v\u0169 kh\u00ed c\u1ee7a ta th\u00ec bi\u1ebft.",
                "Hoa Ti\u00eau l\u00e0 c\u00f4ng vi\u1ec7c kh\u00f4ng ch\u1ec9 bi\u1ebft m\u00e0 c\u00f2n ph\u1ea3i \u0111i\u1ec1u khi\u1ec3n \u0111\u01b0\u1ee3c th\u1eddi ti\u1ebft n\u1eefa.",
                "X\u1ea1 Th\u1ee7 ng\u01b0\u1eddi anh h\u00f9ng c\u1ee7a bi\u1ec3n c\u1ea3 ch\u00ednh l\u00e0 ta, kh\u1ea9u s\u00fang n\u00e0y ch\u00ednh l\u00e0 ni\u1ec1m t\u1ef1 h\u00e0o c\u1ee7a ta."};
        // The percentages are display text only; nothing in this class computes an enhancement
        // rate from them.
        enhanceMaterials = new String[]{"Nguy\u00ean li\u1ec7u c\u01b0\u1eddng h\u00f3a",
                "\u0110\u00e1 nguy\u00ean li\u1ec7u th\u00f4",
                "T\u0103ng 50% c\u01b0\u1eddng h\u00f3a th\u00e0nh c\u00f4ng ",
                "B\u1ea3o hi\u1ec3m c\u01b0\u1eddng h\u00f3a",
                "T\u0103ng 100% c\u01b0\u1eddng h\u00f3a th\u00e0nh c\u00f4ng"};
        // Every entry except the last ends in ": " so its value can be appended. The last entry is
        // a heading with no colon.
        crewInfoLabels = new String[]{"T\u00ean b\u0103ng: ", "Thuy\u1ec1n tr\u01b0\u1edfng: ", "C\u1edd hi\u1ec7u: ",
                "C\u1ea5p \u0111\u1ed9: ", "Th/vi\u00ean: ", "H\u1ea1ng: ", "Ruby: ", "Th\u00f4ng B\u00e1o"};
        // Sixteen entries, read by position. Adding one in the middle moves every later item.
        menuItems = new String[]{"Danh s\u00e1ch", "K\u1ebb th\u00f9", "C\u00e0i \u0111\u1eb7t", "Ch\u1ecdn c\u1edd",
                "\u0110\u1ed3 s\u00e1t", "C\u1ea3m \u1ee9ng", "Nh\u00f3m", "Chat nhanh", "Tho\u00e1t", "Loa",
                "Bang h\u1ed9i", "N\u1ea1p th\u1ebb", "\u0110\u1ed5i \u0111\u1ed3", "\u0110\u1ea5u gi\u00e1",
                "S\u01b0 \u0111\u1ed3", "Pet"};
        String[] crewRanks = {"Thuy\u1ec1n Tr\u01b0\u1edfng", "Thuy\u1ec1n Ph\u00f3", "Hoa Ti\u00eau"};
        // Entries are looked up only by position. Inserting or removing one shifts the index of
        // every entry after it.
        tutorialTexts = new String[]{"Ch\u00e0o m\u1eebng \u0111\u1ebfn v\u1edbi H\u1ea3i t\u1eb7c t\u00ed hon.\nM\u1ecdi \u00fd ki\u1ebfn \u0111\u00f3ng g\u00f3p xin \u0111\u0103ng t\u1ea1i di\u1ec5n \u0111\u00e0n gameforum.example",
                "N\u1ebfu b\u1ea1n l\u00e0 1 ng\u01b0\u1eddi m\u1edbi h\u00e3y ch\u1ecdn H\u01b0\u1edbng D\u1eabn \u0111\u1ec3 ch\u00fang t\u00f4i c\u00f3 th\u1ec3 gi\u00fap b\u1ea1n, n\u1ebfu kh\u00f4ng b\u1ea1n c\u00f3 th\u1ec3 ch\u1ecdn B\u1ecf Qua",
                "\u0110\u00e2y l\u00e0 ph\u1ea7n hi\u1ec3n th\u1ecb m\u00e1u , n\u0103ng l\u01b0\u1ee3ng v\u00e0 c\u1ea5p \u0111\u1ed9",
                "C\u00e1c k\u1ef9 n\u0103ng c\u1ee7a b\u1ea1n s\u1ebd \u0111\u01b0\u1ee3c hi\u1ec3n th\u1ecb \u1edf \u0111\u00e2y",
                "B\u1ea5m ph\u00edm t\u01b0\u01a1ng \u1ee9ng \u0111\u1ec3 d\u00f9ng",
                "Ch\u1ea1m v\u00e0o \u0111\u1ec3 d\u00f9ng",
                "B\u1ea5m c\u00e1c ph\u00edm \u0111i\u1ec1u h\u01b0\u1edbng ho\u1eb7c 2,4,6,8 \u0111\u1ec3 di chuy\u1ec3n",
                "Ch\u1ea1m v\u00e0o \u0111\u00e2y n\u1ebfu b\u1ea1n mu\u1ed1n di chuy\u1ec3n",
                "N\u1ebfu b\u1ea1n mu\u1ed1n di chuy\u1ec3n \u0111\u1ebfn \u0111\u00e2u c\u1ee9 ch\u1ea1m v\u00e0o \u0111\u00f3",
                "B\u1ea1n s\u1ebd \u0111\u1ed5i m\u1ee5c ti\u00eau khi b\u1ea5m ph\u00edm tr\u00e1i",
                "B\u1ea1n s\u1ebd \u0111\u1ed5i m\u1ee5c ti\u00eau khi ch\u1ea1m v\u00e0o \u0111\u00e2y",
                "Mu\u1ed1n giao ti\u1ebfp v\u1edbi ai hay \u0111\u00e1nh con qu\u00e1i n\u00e0o b\u1ea1n ch\u1ec9 c\u1ea7n ch\u1ea1m v\u00e0o \u0111\u00f3",
                "Mu\u1ed1n tr\u00f2 chuy\u1ec7n v\u1edbi nh\u1eefng ng\u01b0\u1eddi xung quanh th\u00ec b\u1ea1n h\u00e3y nh\u1ea5n d\u1ea5u *",
                "Mu\u1ed1n tr\u00f2 chuy\u1ec7n v\u1edbi nh\u1eefng ng\u01b0\u1eddi xung quanh th\u00ec b\u1ea1n h\u00e3y ch\u1ea1m v\u00e0o \u0111\u00e2y",
                "B\u1ea1n v\u1eeba c\u00f3 1 tin nh\u1eafn h\u00e3y m\u1edf ra xem ai \u0111\u00e3 g\u1edfi b\u1eb1ng c\u00e1ch nh\u1ea5n #",
                "B\u1ea1n v\u1eeba c\u00f3 1 tin nh\u1eafn h\u00e3y m\u1edf ra xem ai \u0111\u00e3 g\u1edfi b\u1eb1ng c\u00e1ch ch\u1ea1m v\u00e0o \u0111\u00e2y",
                "\u0110\u00e2y l\u00e0 n\u01a1i hi\u1ec3n th\u1ecb th\u00f4ng tin m\u1ee5c ti\u00eau c\u1ee7a b\u1ea1n",
                "B\u1ea1n c\u00f3 \u0111\u1ebfn 2 thanh k\u1ef9 n\u0103ng h\u00e3y chuy\u1ec3n \u0111\u1ed5i qua l\u1ea1i b\u1eb1ng ph\u00edm 0",
                "B\u1ea1n c\u00f3 \u0111\u1ebfn 2 thanh k\u1ef9 n\u0103ng h\u00e3y chuy\u1ec3n \u0111\u1ed5i qua l\u1ea1i b\u1eb1ng c\u00e1ch ch\u1ea1m v\u00e0o \u0111\u00e2y",
                "chuy\u1ec3n m\u1ee5c ti\u00eau v\u00e0o v\u1eadt ph\u1ea9m \u0111\u1ec3 nh\u1eb7t n\u00f3",
                "Ch\u1ea1m v\u00e0o v\u1eadt ph\u1ea9m \u0111\u1ec3 nh\u1eb7t n\u00f3",
                "V\u1eadt ph\u1ea9m nh\u1eb7t \u0111\u01b0\u1ee3c s\u1ebd v\u00e0o h\u00e0nh trang.Khi c\u1ea7n m\u1edf h\u00e0nh trang b\u1ea1n h\u00e3y b\u1ea5m ph\u00edm tr\u00e1i",
                "V\u1eadt ph\u1ea9m nh\u1eb7t \u0111\u01b0\u1ee3c s\u1ebd v\u00e0o h\u00e0nh trang.Khi c\u1ea7n m\u1edf h\u00e0nh trang b\u1ea1n h\u00e3y ch\u1ea1m v\u00e0o \u0111\u00e2y",
                "\u0110\u00e2y l\u00e0 h\u00e0nh trang c\u1ee7a b\u1ea1n. N\u1ebfu mu\u1ed1n d\u00f9ng 1 m\u00f3n \u0111\u1ed3 n\u00e0o \u0111\u00f3 h\u00e3y ch\u1ecdn n\u00f3 v\u00e0 s\u1eed d\u1ee5ng.",
                "C\u00e1c m\u00f3n c\u00f3 s\u1ed1 l\u01b0\u1ee3ng b\u1ea1n c\u00f2n c\u00f3 th\u1ec3 g\u00e1n v\u00e0o 1 \u00f4 k\u1ef9 n\u0103ng \u0111\u1ec3 c\u00f3 th\u1ec3 d\u00f9ng nhanh \u0111\u1ea5y.",
                "Ti\u1ebfp theo l\u00e0 m\u1ee5c trang b\u1ecb, n\u01a1i hi\u1ec3n th\u1ecb nh\u1eefng th\u1ee9 b\u1ea1n mang tr\u00ean m\u00ecnh.",
                "B\u1ea1n c\u00f3 th\u1ec3 thay th\u1ebf 1 m\u00f3n b\u1ea5t k\u1ef3 b\u1eb1ng c\u00e1ch ch\u1ecdn v\u00e0o n\u00f3.",
                "Gi\u1edd th\u00ec h\u00e3y ch\u1ea1y 1 m\u1ea1ch v\u00e0o l\u00e0ng \u0111\u1ec3 g\u1eb7p tr\u01b0\u1edfng l\u00e0ng n\u00e0o.",
                "Nh\u1eefng ng\u01b0\u1eddi c\u00f3 d\u1ea5u ! ngh\u0129a l\u00e0 h\u1ecd c\u00f3 nhi\u1ec7m v\u1ee5 giao cho b\u1ea1n h\u00e3y g\u1eb7p h\u1ecd \u0111\u1ec3 nh\u1eadn.",
                "M\u1edf l\u1ea1i h\u00e0nh trang \u0111\u1ec3 xem th\u00f4ng tin nhi\u1ec7m v\u1ee5",
                "\u0110\u00e2y l\u00e0 n\u01a1i hi\u1ec3n th\u1ecb c\u00e1c nhi\u1ec7m v\u1ee5 c\u0169ng nh\u01b0 th\u00f4ng tin chi ti\u1ebft nh\u1ea5t v\u1ec1 c\u00e1c nhi\u1ec7m v\u1ee5 \u0111\u00f3.",
                "Gi\u1edd th\u00ec h\u00e3y th\u1ef1c hi\u1ec7n nhi\u1ec7m v\u1ee5 n\u00e0o.",
                "B\u1ea1n v\u1eeba l\u00ean c\u1ea5p v\u00e0 s\u1ee9c m\u1ea1nh v\u1eeba t\u0103ng l\u00ean \u0111\u00e1ng k\u1ec3 r\u1ed3i \u0111\u1ea5y.V\u00e0o l\u1ea1i h\u00e0nh trang xem ta \u0111\u00e3 m\u1ea1nh th\u1ebf n\u00e0o r\u1ed3i.",
                "M\u1ee5c n\u00e0y ch\u00ednh l\u00e0 k\u1ef9 n\u0103ng gi\u00fap b\u1ea1n c\u00f3 th\u1ec3 bi\u1ebft m\u1ecdi th\u1ee9 v\u1ec1 chi\u00eau th\u1ee9c c\u1ee7a m\u00ecnh.",
                "\u0110\u1ed1i v\u1edbi c\u00e1c chi\u00eau th\u1ee9c k\u00edch ho\u1ea1t b\u1ea1n c\u00f3 th\u1ec3 g\u00e1n ch\u00fang v\u00e0o thanh k\u1ef9 n\u0103ng \u0111\u1ec3 d\u00f9ng nhanh.",
                "Ra ngo\u00e0i th\u1eed xem k\u1ef9 n\u0103ng ch\u00fang ta t\u1edbi \u0111\u00e2u r\u1ed3i n\u00e0o.",
                "Ph\u1ea7n n\u00e0y d\u00f9ng \u0111\u1ec3 hi\u1ec3n th\u1ecb th\u00f4ng tin chi ti\u1ebft v\u00e0 ti\u1ec1m n\u0103ng c\u1ee7a b\u1ea1n.",
                "Thanh b\u00ean tr\u00e1i ch\u00ednh l\u00e0 m\u1ecdi th\u1ee9 v\u1ec1 th\u00f4ng tin c\u1ee7a b\u1ea1n.",
                "Thanh b\u00ean ph\u1ea3i hi\u1ec3n th\u1ecb ph\u1ea7n ti\u1ec1m n\u0103ng c\u0169ng nh\u01b0 c\u1ed9ng \u0111i\u1ec3m m\u1ed7i khi b\u1ea1n l\u00ean c\u1ea5p",
                "B\u1ea1n \u0111ang c\u00f2n kh\u00e1 nhi\u1ec1u \u0111i\u1ec3m \u0111\u1ea5y h\u00e3y c\u1ed9ng v\u00e0o th\u1eed xem",
                "M\u1ee5c c\u00e0i \u0111\u1eb7t n\u00e0y c\u00f3 r\u1ea5t nhi\u1ec1u t\u00ednh n\u0103ng c\u1ea7n thi\u1ebft trong tr\u00f2 ch\u01a1i \u0111\u1ea5y",
                "Ch\u1ea1m v\u00e0o \u0111\u00e2y \u0111\u1ec3 hi\u1ec7n c\u00e1c ch\u1ee9c n\u0103ng kh\u00e1c trong tr\u00f2 ch\u01a1i",
                "Ch\u1ee9c n\u0103ng Giao d\u1ecbch v\u1edbi ng\u01b0\u1eddi ch\u01a1i kh\u00e1c v\u1eeba \u0111\u01b0\u1ee3c m\u1edf. Khi c\u1ea7n giao d\u1ecbch v\u1edbi ng\u01b0\u1eddi kh\u00e1c h\u00e3y giao ti\u1ebfp v\u1edbi h\u1ecd v\u00e0 ch\u1ecdn giao d\u1ecbch.",
                "Gi\u1edd th\u00ec b\u1ea1n \u0111\u00e3 c\u00f3 th\u1ec3 th\u1ef1c hi\u1ec7n ch\u1ee9c n\u0103ng c\u01b0\u1eddng h\u00f3a. H\u00e3y \u0111\u1ebfn g\u1eb7p NPC Johny \u0111\u1ec3 t\u0103ng s\u1ee9c m\u1ea1nh cho b\u1ea3n th\u00e2n.",
                "B\u1ea3n \u0111\u1ed3 s\u0103n Boss \u0111\u00e3 m\u1edf. H\u00e3y \u0111\u1ebfn g\u1eb7p NPC Yoshaku \u0111\u1ec3 th\u1eed s\u1ee9c n\u00e0o."};
        // A jagged array: the rows hold 4, 4 and 2 choices. Code walking it must use each row's
        // own length, not a fixed width.
        pickupOptions = new String[][]{{"Nh\u1eb7t t\u1ea5t c\u1ea3 v\u1eadt ph\u1ea9m",
                "Nh\u1eb7t v\u1eadt ph\u1ea9m t\u00edm tr\u1edf l\u00ean",
                "Nh\u1eb7t v\u1eadt ph\u1ea9m cam tr\u1edf l\u00ean", "Kh\u00f4ng nh\u1eb7t v\u1eadt ph\u1ea9m"},
                {"Nh\u1eb7t t\u1ea5t c\u1ea3 d\u01b0\u1ee3c ph\u1ea9m",
                "Ch\u1ec9 nh\u1eb7t d\u01b0\u1ee3c ph\u1ea9m m\u00e1u",
                "ch\u1ec9 nh\u1eb7t d\u01b0\u1ee3c ph\u1ea9m n\u0103ng l\u01b0\u1ee3ng",
                "kh\u00f4ng nh\u1eb7t d\u01b0\u1ee3c ph\u1ea9m"},
                {"Nh\u1eb7t t\u1ea5t c\u1ea3 v\u00e0ng", "Kh\u00f4ng nh\u1eb7t v\u00e0ng"}};
        // The first two entries end with a space so a threshold value can be appended. The last
        // two are complete on their own.
        potionOptions = new String[]{"D\u00f9ng khi m\u00e1u d\u01b0\u1edbi ",
                "D\u00f9ng khi n\u0103ng l\u01b0\u1ee3ng d\u01b0\u1edbi ",
                "\u01afu ti\u00ean d\u00f9ng d\u01b0\u1ee3c ph\u1ea9m nh\u1ecf",
                "\u01afu ti\u00ean d\u00f9ng d\u01b0\u1ee3c ph\u1ea9m l\u1edbn"};
        autoSkillOptions = new String[]{"T\u1ea5t c\u1ea3 chi\u00eau th\u1ee9c", "Ch\u1ec9 chi\u00eau c\u01a1 b\u1ea3n",
                "Kh\u00f4ng t\u1ef1 \u0111\u1ed9ng"};
        // Entries 1, 3 and 4 end with a space so further text can follow. Entries 0 and 2 are
        // complete as they are.
        autoAttackOptions = new String[]{"\u0110\u00e1nh t\u1ea5t c\u1ea3 chi\u00eau th\u1ee9c",
                "Ch\u1ec9 \u0111\u00e1nh chi\u00eau ", "Kh\u00f4ng t\u1ef1 \u0111\u1ed9ng \u0111\u00e1nh",
                "Kh\u00f4ng d\u00f9ng chi\u00eau ", "T\u1ef1 \u0111\u1ed9ng d\u00f9ng chi\u00eau "};
        // Stored as flat pairs: each even index holds an ASCII key and the odd index after it
        // holds that key's display label. The current 16 entries make 8 pairs. Adding or removing
        // a single entry shifts every later key onto a label slot, so the length must stay even.
        resourceNames = new String[]{"bg", "H\u00ecnh n\u1ec1n", "big", "Nh\u00e2n v\u1eadt", "eff", "Hi\u1ec7u \u1ee9ng",
                "interface", "Giao di\u1ec7n", "map", "\u0110\u1ecba h\u00ecnh", "mfont", "Font ch\u1eef", "point",
                "Giao di\u1ec7n c\u1ea3m \u1ee9ng", "hinhkhonglo", "Kh\u1ed5ng l\u1ed3"};
        cardFields = new String[]{"S\u1ed1 Serial", "M\u00e3 Th\u1ebb"};
        // Seven labels matched by position to the seven values in personalInfoExamples. The two
        // arrays must grow and shrink together.
        personalInfoFields = new String[]{"H\u1ecd v\u00e0 t\u00ean", "N\u0103m sinh(ng\u00e0y.th\u00e1ng.n\u0103m)",
                "\u0110\u1ecba ch\u1ec9 th\u01b0\u1eddng tr\u00fa", "Ch\u1ee9ng minh nh\u00e2n d\u00e2n",
                "Ng\u00e0y c\u1ea5p(ng\u00e0y.th\u00e1ng.n\u0103m)", "N\u01a1i c\u1ea5p",
                "S\u1ed1 \u0111i\u1ec7n tho\u1ea1i/Email"};
        // Same length and order as personalInfoFields. The date examples use day.month.year with
        // dots as separators, so the two date labels and these samples must stay in that shape.
        personalInfoExamples = new String[]{"Nguy\u1ec5n V\u0103n A", "01.01.1990",
                "B\u00ecnh Ch\u00e1nh Tp H\u1ed3 Ch\u00ed Minh", "024024024", "10.10.2010", "Tp H\u1ed3 Ch\u00ed Minh",
                "0909123456"};
        String[] accountHints = {"email/s\u1ed1 \u0111i\u1ec7n tho\u1ea1i", "t\u1eeb 6 \u0111\u1ebfn 12 k\u00fd t\u1ef1"};
        // Five entries, so a status index must stay within 0 to 4.
        tradeStatuses = new String[]{"Ch\u1edd giao d\u1ecbch", "\u0110ang rao b\u00e1n", "\u0110\u00e3 b\u00e1n",
                "H\u1ebft h\u1ea1n", "\u0110\u00e3 mua"};
        gearSetNames = new String[]{"B\u1ed9 trang b\u1ecb v\u00e0ng", "B\u1ed9 trang b\u1ecb \u0111\u1ecf"};
        // Nine entries, read by position.
        crewBattleTactics = new String[]{"Ph\u00f2ng th\u1ee7 tr\u1ee5 tr\u00ean", "Ph\u00f2ng th\u1ee7 tr\u1ee5 gi\u1eefa",
                "Ph\u00f2ng th\u1ee7 tr\u1ee5 d\u01b0\u1edbi", "T\u1eadp trung ph\u00f2ng th\u1ee7",
                "T\u1ea5n c\u00f4ng tr\u1ee5 tr\u00ean", "T\u1ea5n c\u00f4ng tr\u1ee5 ch\u00ednh",
                "T\u1ea5n c\u00f4ng tr\u1ee5 d\u01b0\u1edbi", "T\u1ed5ng t\u1ea5n c\u00f4ng",
                "T\u00e2p trung \u0103n b\u00f9a"};
        quickChatTexts = new String[]{"Ph\u00f3 b\u1ea3n Nami n\u00e0o", "V\u01b0\u1ee3t li\u00ean \u1ea3i n\u00e0o anh em",
                "Ai s\u0103n tr\u00f9m kh\u00f4ng", "1 v\u00e9 Mr3 nha", "C\u1ea7n v\u00e0o b\u0103ng",
                "B\u0103ng tuy\u1ec3n th\u00e0nh vi\u00ean", "Cho v\u00e0o nh\u00f3m v\u1edbi",
                "Ai giao d\u1ecbch kh\u00f4ng"};
        // Seven entries. Each range is written as "low -> high". The last entry is one space, not
        // empty, so anything that measures or draws it still gets a non-zero width.
        levelRanges = new String[]{"22 -> 30", "20 -> 28", "18 -> 26", "16 -> 24", "14 -> 22", "1 -> 5", " "};
        // Each entry carries its own leading spaces as indentation. The last entry is indented
        // further than the rest, so it lines up under the entry before it rather than standing as
        // its own bullet.
        bonusEffects = new String[]{"  - Gi\u1ea3m n\u00e9 \u0111\u1ed1i th\u1ee7 5%",
                "  - Gi\u1ea3m p/\u0111 \u0111\u1ed1i th\u1ee7 5%", "  - Gi\u1ea3m c/m,x/g \u0111\u1ed1i th\u1ee7 5%",
                "  - Nh\u1eadn t\u1eeb ch\u1ed1i t\u1eed th\u1ea7n",
                "  - T\u0103ng ch\u1ec9 s\u1ed1 tr\u00ean l\u00ean 60%", "    S\u00e1t th\u01b0\u01a1ng chu\u1ea9n 10%"};
        String[] enhanceGrades = {"", "S\u01a1 c\u1ea5p 70%", "Trung c\u1ea5p 50%", "Cao c\u1ea5p 30%", ""};
        // Each hint is one string with embedded "\n" breaks. The leading space on each following
        // line indents it under the first line.
        newbieHints = new String[]{"G\u1ee3i \u00fd t\u00e2n th\u1ee7 \u0111\u1ebfn Th\u1ecb tr\u1ea5n v\u1ecf s\u00f2\n Ph\u1ee5 b\u1ea3n s\u0103n tr\u00f9m\n V\u1eadn h\u00e0ng\n Nhi\u1ec7m v\u1ee5 h\u1eb1ng ng\u00e0y\n Kh\u00f3a b\u1ea3o v\u1ec7\n Chi ti\u1ebft h\u00e3y \u0111\u1ebfn b\u1ea3ng h\u01b0\u1edbng d\u1eabn(l\u00e0ng n\u00e0y ho\u1eb7c c\u00e1c l\u00e0ng tr\u01b0\u1edbc)",
                "G\u1ee3i \u00fd t\u00e2n th\u1ee7 \u0111\u1ebfn Th\u1ecb tr\u1ea5n Orang\n C\u01b0\u1eddng h\u00f3a trang b\u1ecb\n V\u00f2ng quay may m\u1eafn\n Th\u00e1ch \u0111\u1ea5u\n Chi ti\u1ebft h\u00e3y \u0111\u1ebfn b\u1ea3ng h\u01b0\u1edbng d\u1eabn(l\u00e0ng n\u00e0y ho\u1eb7c c\u00e1c l\u00e0ng tr\u01b0\u1edbc)",
                "G\u1ee3i \u00fd t\u00e2n th\u1ee7 \u0111\u1ebfn L\u00e0ng Sirup\n C\u01b0\u1eddng h\u00f3a \u00e1c qu\u1ef7\n Chi\u1ebfm \u0111\u1ea3o\n Chi ti\u1ebft h\u00e3y \u0111\u1ebfn b\u1ea3ng h\u01b0\u1edbng d\u1eabn(l\u00e0ng n\u00e0y ho\u1eb7c c\u00e1c l\u00e0ng tr\u01b0\u1edbc)",
                "G\u1ee3i \u00fd \u0111\u1ebfn Nh\u00e0 h\u00e0ng Barati\n B\u0103ng h\u1ea3i t\u1eb7c\n Ph\u1ee5 b\u1ea3n b\u0103ng\n Chi ti\u1ebft h\u00e3y \u0111\u1ebfn b\u1ea3ng h\u01b0\u1edbng d\u1eabn(l\u00e0ng n\u00e0y ho\u1eb7c c\u00e1c l\u00e0ng tr\u01b0\u1edbc)",
                "G\u1ee3i \u00fd \u0111\u1ebfn l\u00e0ng h\u1ea1t d\u1ebb\n Ph\u1ee5 b\u1ea3n b\u1ea3o v\u1ec7 kho b\u00e1u Namie\n Si\u00eau tr\u00f9m\n Chi ti\u1ebft h\u00e3y \u0111\u1ebfn b\u1ea3ng h\u01b0\u1edbng d\u1eabn(l\u00e0ng n\u00e0y ho\u1eb7c c\u00e1c l\u00e0ng tr\u01b0\u1edbc)",
                "G\u1ee3i \u00fd \u0111\u1ebfn Th\u1ecb tr\u1ea5n kh\u1edfi \u0111\u1ea7u\n L\u1ec7nh truy n\u00e3\n Si\u00eau tr\u00f9m\n Th\u00e1ch \u0111\u1ea5u\n Chi ti\u1ebft h\u00e3y \u0111\u1ebfn b\u1ea3ng h\u01b0\u1edbng d\u1eabn(l\u00e0ng n\u00e0y ho\u1eb7c c\u00e1c l\u00e0ng tr\u01b0\u1edbc)"};
        // blockOptions, blockDescriptions and blockMessages all hold seven entries. Adding an
        // entry to one without the others breaks the position-by-position match between them.
        blockOptions = new String[]{"Ch\u1eb7n t\u1ea5t c\u1ea3", "Ng\u01b0\u1eddi l\u1ea1 nh\u1eafn tin",
                "M\u1eddi k\u1ebft b\u1ea1n", "M\u1eddi v\u00e0o nh\u00f3m", "M\u1eddi giao d\u1ecbch",
                "M\u1eddi th\u00e1ch \u0111\u1ea5u", "Hi\u1ec3n th\u1ecb l\u1ea1i"};
        blockDescriptions = new String[]{"Ch\u1eb7n t\u1ea5t c\u1ea3 m\u1ecdi giao ti\u1ebfp k\u1ec3 c\u1ea3 b\u1ea1n b\u00e8",
                "Ch\u1ec9 c\u00f3 b\u1ea1n b\u00e8 m\u1edbi c\u00f3 th\u1ec3 nh\u1eafn tin",
                "B\u1ecf qua l\u1eddi m\u1eddi k\u1ebft b\u1ea1n", "B\u1ecf qua l\u1eddi m\u1eddi v\u00e0o nh\u00f3m",
                "B\u1ecf qua l\u1eddi m\u1eddi giao d\u1ecbch",
                "B\u1ecf qua l\u1eddi m\u1eddi th\u00e1ch \u0111\u1ea5u",
                "Hi\u1ec3n th\u1ecb b\u1ea3ng n\u00e0y khi ch\u1ea1y l\u1ea1i game"};
        // The first and last entries are empty strings, not missing. The other entries begin and
        // end with a space because they sit between other text.
        blockMessages = new String[]{"", " nh\u1eafn tin cho b\u1ea1n ", " g\u1edfi l\u1eddi m\u1eddi k\u1ebft b\u1ea1n ",
                " m\u1eddi b\u1ea1n v\u00e0o nh\u00f3m ", " mu\u1ed1n giao d\u1ecbch v\u1edbi b\u1ea1n ",
                " th\u00e1ch \u0111\u1ea5u v\u1edbi b\u1ea1n ", ""};
    }
}
