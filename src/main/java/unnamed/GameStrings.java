/*
 * Holds the game client's Vietnamese interface texts as public static fields of a single class,
 * with no lookup or formatting logic of its own. Each field starts out null and gets its text from
 * initStrings, so code that reads a label or indexes one of the arrays has to run after that call
 * or it sees null. The texts come in several shapes: whole labels and messages, prefixes that
 * expect text appended, suffixes that follow a name, and templates whose %s slots the caller fills
 * in order. Leading and trailing spaces, embedded line breaks and the position of each array entry
 * are part of how callers join these pieces, so they matter as much as the words.
 */
package unnamed;

/**
 * Final and made only of static members. Java still supplies a public no-argument constructor, but
 * an instance carries nothing, because all the texts live in class-level fields shared by the
 * whole process.
 */
public final class GameStrings {
    /**
     * Like every field here, this one is public, static and not final, so any class can read or
     * overwrite it at any time. A value written after initStrings stays until initStrings runs
     * again and puts the literal back.
     */
    public static String accountLabel;
    public static String passwordLabel;
    public static String deleteLabel;
    public static String chatLabel;
    public static String closeLabel;
    public static String loginButton;
    public static String backButton;
    public static String retryButton;
    public static String exitButton;
    public static String serverDisconnectedMessage;
    public static String continueButton;
    public static String levelLabel;
    public static String reviveLabel;
    public static String returnToVillageLabel;
    public static String reviveChoicePrompt;
    public static String returnVillagePrompt;
    public static String receiveExpLabel;
    public static String createLabel;
    public static String selectLabel;
    public static String downloadLabel;
    public static String menuLabel;
    public static String inventoryLabel;
    public static String useLabel;
    public static String flagLabel;
    public static String swordLabel;
    public static String infoLabel;
    public static String removeFlagLabel;
    public static String disableSwordLabel;
    public static String shortcutKeyLabel;
    /**
     * Ends in a space so that whatever the caller appends, for example a single letter like those
     * in keyNames, stays one space apart from the word.
     */
    public static String keyPrefix;
    public static String addPointLabel;
    public static String infoTitle;
    public static String priceLabel;
    public static String addPointPrompt;
    public static String addPointTitle;
    public static String potentialPointLabel;
    public static String skillLabel;
    public static String addOnePointPrompt;
    public static String maxSkillPrompt;
    public static String buyLabel;
    public static String buyQuantityPrompt;
    public static String pleaseWaitMessage;
    public static String sellLabel;
    public static String discardLabel;
    /**
     * Holds four %s slots with a line break right after the price label. With the values 3, a
     * name, 500 and a currency word, the quantity and name stay on the first line, and the price
     * and currency move to the second line after one leading space.
     */
    public static String sellConfirmFormat;
    /**
     * Two %s slots filled in order. The question mark follows the second slot directly, so the
     * value supplied there needs no trailing space or punctuation of its own.
     */
    public static String discardConfirmFormat;
    public static String questLabel;
    public static String mainSuffix;
    public static String subSuffix;
    public static String equipmentLabel;
    public static String receiveLabel;
    public static String returnLabel;
    public static String communicateLabel;
    public static String collectLabel;
    public static String imprisonLabel;
    public static String destroyLabel;
    public static String displayLabel;
    public static String groupInfoLabel;
    public static String questItemLabel;
    public static String groupLabel;
    /**
     * Starts with a space and ends the sentence with a question mark, so it reads correctly once a
     * name is placed directly in front of it with no separator.
     */
    public static String inviteSuffix;
    public static String acceptLabel;
    public static String inviteToGroupLabel;
    public static String leaveLabel;
    public static String kickFromGroupLabel;
    public static String friendLabel;
    public static String functionLabel;
    public static String chatTabLabel;
    public static String guildLabel;
    public static String messageToLabel;
    public static String guildLeaderLabel;
    public static String notificationLabel;
    public static String thisItemLabel;
    public static String changeLabel;
    public static String noSimilarEquipMessage;
    public static String registerLabel;
    public static String emptyNameMessage;
    public static String emptyCharacterNameMessage;
    public static String doneLabel;
    public static String settingsLabel;
    public static String priorityLabel;
    public static String damageLabel;
    public static String mpCostLabel;
    public static String targetCountLabel;
    public static String rangeLabel;
    public static String skillCooldownLabel;
    public static String techniqueLabel;
    public static String selfHealLabel;
    public static String autoAttackLabel;
    public static String onPrefix;
    public static String offPrefix;
    public static String addFriendPrompt;
    public static String emptyListMessage;
    public static String friendListLabel;
    public static String blacklistLabel;
    public static String updateLabel;
    public static String nextPageLabel;
    public static String prevPageLabel;
    public static String deleteFriendLabel;
    public static String eventLabel;
    public static String friendRequestLabel;
    public static String groupInviteLabel;
    public static String viewLabel;
    public static String keyboardSensitivityLabel;
    public static String touchSensitivityLabel;
    public static String takeOutLabel;
    public static String cutIntoLabel;
    public static String checkingDataMessage;
    public static String notEnoughEnergyMessage;
    public static String bagFullMessage;
    public static String pickUpItemLabel;
    public static String completionLabel;
    public static String completedLabel;
    public static String rewardLabel;
    public static String questReturnLabel;
    public static String duelInviteLabel;
    public static String duelLabel;
    /**
     * Two %s slots filled in order: the first opens the sentence and the second sits just before
     * the closing full stop. duelRubyFormat uses the same two-slot layout.
     */
    public static String duelInviteFormat;
    public static String effectLabel;
    public static String learnLabel;
    public static String damageVerb;
    public static String inWord;
    public static String connectionFailedMessage;
    public static String fetchDataFailedMessage;
    public static String regionLabel;
    public static String beriLabel;
    public static String rubyLabel;
    public static String emailOrPhoneLabel;
    public static String passwordPrompt;
    public static String characterNameLabel;
    public static String receivedLabel;
    public static String repeatSuffix;
    public static String newQuestLabel;
    /**
     * One %s slot in the middle of the sentence, with a space on each side of it in the template,
     * so the supplied value needs no padding.
     */
    public static String meetNpcFormat;
    public static String questInfoLabel;
    public static String transferLabel;
    public static String sellPrefix;
    public static String whiteLabel;
    public static String noWhiteItemMessage;
    public static String whiteGreenLabel;
    public static String noWhiteGreenMessage;
    public static String sellManyLabel;
    public static String itemWord;
    public static String quitGameQuestion;
    public static String quitToLoginQuestion;
    public static String deleteCharQuestion;
    public static String dayWord;
    public static String hourWord;
    public static String minuteWord;
    public static String charDeletedMessage;
    public static String charLockedMessage;
    public static String deleteCharLabel;
    public static String internalDamageLabel;
    public static String loadingPrefix;
    public static String loadingDataMessage;
    public static String logoutLabel;
    public static String supportPlayerMessage;
    public static String positionPrefix;
    public static String freeLabel;
    public static String screenLabel;
    public static String enterGameLabel;
    public static String chooseSupportLabel;
    public static String potentialLabel;
    public static String noPotentialMessage;
    public static String loggingInMessage;
    public static String worldChannelLabel;
    public static String enterContentLabel;
    public static String upgradeLabel;
    public static String materialLabel;
    public static String removeFromLabel;
    public static String putInLabel;
    public static String strengthenLabel;
    public static String separateItemLabel;
    public static String breakLabel;
    public static String combineMaterialLabel;
    public static String combineLabel;
    public static String combineQuantityPrompt;
    public static String useVirtualKeyboardLabel;
    public static String useTouchLabel;
    public static String disableSwordStateLabel;
    public static String swordStateEnabledLabel;
    public static String tradeLabel;
    public static String lockLabel;
    public static String depositLabel;
    public static String confirmLabel;
    public static String transferAmountPrompt;
    public static String tradeInviteLabel;
    public static String tradeInviteMessage;
    public static String tradeQuantityPrompt;
    public static String iAmMoverMessage;
    public static String transportLabel;
    public static String swapLabel;
    public static String bodyInfoLabel;
    /**
     * Ends with a colon and a space. A number such as 1500 appended directly reads as the prefix
     * followed by 1500 on the same line.
     */
    public static String xpPrefix;
    public static String chooseFriendMessage;
    public static String helpMessage;
    public static String allLabel;
    public static String chestLabel;
    public static String autoCutLabel;
    public static String autoKeepMaterialsPrompt;
    public static String cannotChangeWhileStunned;
    public static String quantityLabel;
    public static String skillSeaOnlyMessage;
    public static String hpFullMessage;
    public static String energyFullMessage;
    public static String lowConfigLabel;
    public static String awakenSkillMessage;
    public static String activeLabel;
    public static String supportLabel;
    public static String seaLabel;
    public static String professionalLabel;
    public static String newPlayLabel;
    public static String loginAccountLabel;
    public static String registerSuccessMessage;
    public static String guideLabel;
    public static String skipLabel;
    public static String pirateLabel;
    public static String greetingMessage;
    public static String learnFromGapMessage;
    public static String ownedLabel;
    public static String dismissNvLabel;
    public static String equippedLabel;
    public static String newSkillLabel;
    public static String dishWord;
    /**
     * A question that stops mid-sentence and ends in a space, with no closing question mark.
     * Whatever receives the points is appended after it, and any end punctuation has to come from
     * that appended part.
     */
    public static String addPointsToPrompt;
    public static String expandLabel;
    public static String takeAllMaterialsLabel;
    public static String takeAllStonesLabel;
    public static String cutAllMaterialsLabel;
    public static String cutAllStonesLabel;
    public static String takeHowManyPrompt;
    public static String enterQuantityMessage;
    public static String cutHowManyPrompt;
    public static String searchLabel;
    public static String readyLabel;
    public static String cancelSearchLabel;
    public static String pvpGreeting;
    public static String searchingOpponentMessage;
    public static String readyCountdownMessage;
    public static String cancelledSearchMessage;
    public static String pvpPointsLabel;
    public static String winLossLabel;
    public static String waitOpponentMessage;
    public static String opponentReadyMessage;
    public static String inMatchMessage;
    public static String noItemToUpgradeMessage;
    public static String buyPrefix;
    public static String attackLabel;
    public static String supportPrefix;
    public static String noSupportSkillMessage;
    public static String groupInternalPointsLabel;
    public static String levelUpSuffix;
    public static String supportButton;
    public static String homeLabel;
    public static String forumLabel;
    public static String changePasswordLabel;
    public static String forgotPasswordLabel;
    public static String partyJoinSuffix;
    public static String joinGroupLabel;
    public static String adminTestLabel;
    public static String debugLabel;
    public static String inspectLabel;
    public static String holeLabel;
    public static String noItemMessage;
    public static String noStoneMessage;
    public static String inspectItemLabel;
    public static String holeItemLabel;
    public static String removeStoneLabel;
    public static String takeStoneLabel;
    public static String combineInspectStoneLabel;
    public static String openNextLabel;
    public static String combineStoneLabel;
    public static String playNextLabel;
    public static String topUpLabel;
    public static String topUpSendingMessage;
    public static String quitToLoginScreenQuestion;
    public static String lockedLabel;
    public static String noCombineQuantityMessage;
    public static String combineNextLabel;
    public static String soundLabel;
    public static String bgmLabel;
    public static String effectsLabel;
    public static String unequipLabel;
    public static String listLabel;
    public static String autoReviveLabel;
    public static String autoReviveOnMessage;
    public static String reviveItemMessage;
    public static String redLineFailedMessage;
    public static String redLinePassedMessage;
    public static String enemyActiveSkillLabel;
    public static String enemyInternalSkillLabel;
    public static String enemySupportSkillLabel;
    public static String startLabel;
    public static String chooseFlagLabel;
    public static String clearMemoryLabel;
    public static String tempMemoryMessage;
    public static String connectFailedTapMessage;
    public static String iceLabel;
    public static String brotherhoodLabel;
    public static String minutesAgoSuffix;
    public static String hourSuffix;
    public static String captainLabel;
    public static String viceCaptainLabel;
    public static String navigatorLabel;
    public static String crewLabel;
    public static String giftLabel;
    public static String questWordLabel;
    public static String levelWordLabel;
    public static String expelLabel;
    public static String rewardGiftLabel;
    public static String titleLabel;
    public static String leaveIceLabel;
    /**
     * The opening words of a question, ending in a space. leaveIceQuestion starts without a space
     * and ends with the question mark, so joining the two in that order gives one complete
     * question.
     */
    public static String doYouWantPrefix;
    public static String leaveIceQuestion;
    public static String indexLabel;
    public static String newGuildAnnouncementPrompt;
    public static String guildAnnouncementLabel;
    public static String refuseLabel;
    public static String wantsToJoinGuildSuffix;
    public static String contributionLabel;
    public static String chooseLabelPrefix;
    public static String chooseFlagSuffix;
    public static String inviteToGuildLabel;
    public static String applyToGuildLabel;
    public static String guildInviteLabel;
    public static String inviteGuildMessage;
    public static String conversionLabel;
    public static String strengthenConvertLabel;
    public static String rateLabel;
    public static String convertMessage;
    public static String autoAttackSetupMessage;
    public static String iceSuffix;
    public static String upgradeButton;
    public static String yesterdayLabel;
    public static String weekAgoLabel;
    public static String youLabel;
    public static String guildVaultLabel;
    public static String rebirthLabel;
    /**
     * One of several prefixes that end with a colon and a space, along with titlePrefix,
     * mdLevelPrefix and evilLevelPrefix. A value appended to any of them needs no separator of its
     * own.
     */
    public static String rebirthLevelPrefix;
    public static String noticeLabel;
    public static String haHaLabel;
    public static String under18Message;
    public static String receiveGiftLabel;
    public static String receivedStatusLabel;
    public static String lastAchievementLabel;
    public static String notSoldLabel;
    public static String soldLabel;
    public static String showNameLabel;
    public static String hintLabel;
    public static String duelingLabel;
    public static String pageLabelPrefix;
    public static String waitingRoomSuffix;
    public static String showHatLabel;
    public static String fashionWeaponLabel;
    public static String pageLabel;
    public static String noDataMessage;
    public static String receiveBackLabel;
    public static String stopSellLabel;
    public static String weaponHatLabel;
    public static String outfitLabel;
    public static String jewelryLabel;
    public static String materialsCategory;
    public static String itemsCategory;
    public static String strengthenEvilLabel;
    public static String strengthenSkillLabel;
    public static String shopLabel;
    public static String currentLabel;
    public static String leaderboardLabel;
    public static String maxWord;
    public static String maxLevelLabel;
    public static String extolLabel;
    public static String evilLevelPrefix;
    public static String decorateLabel;
    public static String exchangeLabel;
    public static String checkLabel;
    public static String giftItemLabel;
    public static String playTooLongMessage;
    public static String passedHeavenMessage;
    public static String failedHeavenMessage;
    public static String searchingForOpponentMessage;
    public static String inMatchWaitMessage;
    public static String searchWhenReadyLabel;
    public static String openLabel;
    public static String questsLabel;
    public static String wantedLabel;
    public static String noEventMonsterMessage;
    public static String skillLevelInsufficientMessage;
    public static String backgroundLabel;
    public static String svLabel;
    public static String changeEquipLabel;
    public static String noEquipSetMessage;
    public static String changeDoneMessage;
    public static String setupDoneMessage;
    public static String quickSearchLabel;
    public static String materialsLabel;
    public static String stoneLabel;
    public static String bothLabel;
    public static String quickChatLabel;
    public static String systemLabel;
    public static String disconnectAutoLoginMessage;
    public static String activityLabel;
    public static String thongThaoLabel;
    public static String fanpageLabel;
    public static String hoanMyLabel;
    public static String hoanMyCapitalLabel;
    public static String noHeartstoneMessage;
    public static String authorLabel;
    public static String kichLabel;
    public static String kichDongAnLabel;
    public static String treasureLabel;
    public static String gruuLabel;
    public static String gauLabel;
    public static String dapLabel;
    public static String congCheTacLabel;
    public static String reduceCheTacLabel;
    public static String socialLabel;
    public static String superUpgradeLabel;
    /**
     * Two %s slots: the first opens the sentence and the second sits right before the currency
     * word. A value such as 10 therefore reads as the amount, one space, then that word.
     */
    public static String duelRubyFormat;
    public static String superStoneLabel;
    public static String superStoneLowerLabel;
    public static String materialStoneLabel;
    public static String challengeLabel;
    public static String guildDuelLabel;
    public static String duelListLabel;
    public static String sortLabel;
    public static String positionLabel;
    public static String superStoneNeedMessage;
    /**
     * Contains no %s slot. It opens with a space, so a name goes directly in front of it by plain
     * concatenation rather than through slot filling.
     */
    public static String guildChallengeFormat;
    public static String combineEquipLabel;
    public static String combineGearLabel;
    public static String showSupportLabel;
    public static String bunnyEarLabel;
    public static String underConstructionMessage;
    public static String upgradeRateLabel;
    public static String superStrengthenLabel;
    public static String dialStrengthenLabel;
    public static String strengthenPlusLabel;
    public static String chooseConfigPrompt;
    public static String configNoteMessage;
    public static String lowConfigOption;
    public static String veryLowConfigOption;
    public static String highConfigOption;
    public static String infoHeader;
    public static String fullSetHeader;
    public static String indexPrefix;
    public static String stoneHeader;
    public static String sellBeryLabel;
    public static String sellBeryPrompt;
    public static String plusPrefix;
    public static String compareFeatureMessage;
    public static String forgetMemoryLabel;
    public static String getMaterialsMessage;
    public static String rateCaptionLabel;
    public static String blockInvitesLabel;
    public static String blockStrangerMessage;
    public static String dailyMaintenanceMessage;
    public static String chooseTakeFromPrompt;
    public static String noGiftItemMessage;
    public static String bacSuffix;
    public static String superRareLabel;
    public static String bonusMessage;
    public static String giftRubyLabel;
    public static String giftBoxLabel;
    public static String cmdDissect;
    public static String strStandard;
    public static String byWord;
    public static String mostWantedLabel;
    public static String wantedSentMessage;
    public static String firstPageMessage;
    public static String lastPageMessage;
    public static String sentLabel;
    public static String receivedWord;
    public static String rewardWord;
    public static String emptyListLabel;
    public static String topUpMilestonesLabel;
    public static String bonusGiftLabel;
    public static String bonusGiftPrefix;
    public static String currency;
    public static String itemUpper;
    public static String auctionLabel;
    public static String highestBidLabel;
    public static String timeRemainsLabel;
    public static String itemLabel;
    public static String auctionTitleLabel;
    public static String highestBidTitleLabel;
    public static String timeLabel;
    public static String comingSoonLabel;
    public static String explosiveHint;
    public static String skillWord;
    public static String avatarWord;
    public static String reportLabel;
    public static String betLabel;
    public static String allInLabel;
    public static String overLabel;
    public static String underLabel;
    public static String betColonLabel;
    public static String predictionLabel;
    public static String betAmountPrompt;
    public static String betAmountMessage;
    public static String betHistoryLabel;
    public static String pickUpCakeLabel;
    public static String donationLabel;
    public static String rubyMilestonesLabel;
    public static String pointWord;
    public static String journeyBadgeLabel;
    public static String upgradeFashionLabel;
    public static String accumulationLabel;
    public static String titlePrefix;
    public static String masterLabel;
    public static String discipleLabel;
    public static String mdLevelPrefix;
    public static String personalMdPointPrefix;
    public static String playerLabel;
    public static String getMasterLabel;
    public static String discipleInviteSuffix;
    public static String mdPointLabel;
    public static String quitMdLabel;
    public static String quitMasterDiscipleLabel;
    public static String strPetCollection;
    public static String minimapLabel;
    /**
     * The arrays below are read by index. Their lengths come only from the literals in
     * initStrings, so an index past an array's end throws ArrayIndexOutOfBoundsException where it
     * is read, not here.
     */
    public static String[] colorNames;
    public static String[] keyNames;
    public static String[] statNames;
    public static String[] roleNames;
    public static String[] statKeys;
    public static String[] attackTypeNames;
    public static String[] itemTypeNames;
    public static String[] scopeNames;
    public static String[] statusEffectNames;
    public static String[] classDescriptions;
    public static String[] strengthenOptionNames;
    public static String[] guildInfoLabels;
    public static String[] menuNames;
    public static String[] tutorialMessages;
    public static String[] potionUseConditions;
    public static String[] autoSkillOptions;
    public static String[] autoAttackOptions;
    public static String[] resourceFolderNames;
    public static String[] serialNames;
    /**
     * The ten arrays declared with an explicit null start out exactly as an array without an
     * initializer would. Like the arrays above, they stay null until initStrings builds them, so
     * reading an element before then throws NullPointerException.
     */
    public static String[] registrationFieldNames = null;
    public static String[] sampleRegistrationData = null;
    public static String[] tradeStatusNames = null;
    public static String[] equipSetNames = null;
    public static String[] defenseLabels = null;
    public static String[] requestMessages = null;
    public static String[] levelRanges = null;
    public static String[] bonusLines = null;
    public static String[] newbieHints = null;
    public static String[] blockOptions = null;
    public static String[] blockDescriptions;
    public static String[] inviteMessageSuffixes;
    /**
     * Two-dimensional and jagged. Each row is a separate array with its own length, so an index
     * valid in one row says nothing about another.
     */
    public static String[][] itemPickupOptions;

    // Fills in the Vietnamese UI texts.
    public static void initStrings() {
        // Every assignment in this method stores a literal or a freshly built array, and none
        // reads another field, so the order of the statements does not matter. Running the method
        // a second time builds new arrays, so a reference to an old array that a caller kept still
        // shows the old contents.
        minimapLabel = "Pet";
        strPetCollection = "B\u1ed9 S\u01b0u T\u1eadp Th\u00fa C\u01b0ng";
        quitMasterDiscipleLabel = "R\u1eddi S\u01b0 \u0111\u1ed3";
        quitMdLabel = "r\u1eddi S\u01b0 \u0111\u1ed3";
        mdPointLabel = "\u0110i\u1ec3m s\u01b0 \u0111\u1ed3";
        // Leading space and closing full stop, so the sentence is complete once a name is put
        // directly in front of it.
        discipleInviteSuffix = " mu\u1ed1n b\u00e1i b\u1ea1n l\u00e0m s\u01b0 ph\u1ee5.";
        getMasterLabel = "B\u00e1i s\u01b0";
        playerLabel = "Ng\u01b0\u1eddi Ch\u01a1i";
        titlePrefix = "Ch\u1ee9c danh: ";
        masterLabel = "S\u01b0 ph\u1ee5";
        discipleLabel = "\u0110\u1ec7 t\u1eed";
        mdLevelPrefix = "C\u1ea5p \u0111\u1ed9 s\u01b0 \u0111\u1ed3: ";
        personalMdPointPrefix = "\u0110i\u1ec3m s\u01b0 \u0111\u1ed3 c\u00e1 nh\u00e2n: ";
        accumulationLabel = "T\u00edch Lu\u1ef9 C\u1ed9ng D\u1ed3n";
        upgradeFashionLabel = "N\u00e2ng C\u1ea5p Th\u1eddi Trang";
        journeyBadgeLabel = "HUY HI\u1ec6U H\u00c0NH TR\u00ccNH";
        pointWord = "\u0111i\u1ec3m";
        rubyMilestonesLabel = "T\u00edch ti\u00eau Ruby";
        donationLabel = "C\u1ed1ng hi\u1ebfn";
        pickUpCakeLabel = "V\u1edbt b\u00e1nh";
        betHistoryLabel = "L\u1ecbch S\u1eed \u0110\u1eb7t C\u01b0\u1ee3c";
        betLabel = "\u0110\u1eb7t c\u01b0\u1ee3c";
        allInLabel = "T\u1ea5t tay";
        overLabel = "T\u00e0i";
        underLabel = "X\u1ec9u";
        betColonLabel = "\u0110\u00e3 c\u01b0\u1ee3c:";
        predictionLabel = "C\u1eeda:";
        // The bounds appear here only as text, with a dot as the thousands separator. This prompt
        // does not state the multiple-of-1000 rule; that rule appears only in betAmountMessage.
        betAmountPrompt = "Nh\u1eadp s\u1ed1 ti\u1ec1n (1000 - 500.000)";
        // The numbers in this sentence repeat those in betAmountPrompt. Changing one without the
        // other gives the player two different limits.
        betAmountMessage = "Vui l\u00f2ng nh\u1eadp s\u1ed1 ti\u1ec1n chia h\u1ebft cho 1000 v\u00e0 nh\u1ecf h\u01a1n 500.000. V\u00ed d\u1ee5 1000, 5000, 25000, ...";
        comingSoonLabel = "Ch\u01b0a m\u1edf";
        itemUpper = "T\u00ean v\u1eadt ph\u1ea9m";
        auctionLabel = "\u0110\u1ea5u gi\u00e1";
        highestBidLabel = "Gi\u00e1 ch\u00f3t";
        timeRemainsLabel = "Th\u1eddi gian c\u00f2n";
        // itemLabel, auctionTitleLabel, highestBidTitleLabel and timeLabel are shortened forms of
        // itemUpper, auctionLabel, highestBidLabel and timeRemainsLabel. They are independent
        // fields, so editing a long form leaves its short form as it was.
        itemLabel = "T\u00ean VP";
        auctionTitleLabel = "\u0110.Gi\u00e1";
        highestBidTitleLabel = "G.Ch\u00f3t";
        timeLabel = "T.Gian";
        reportLabel = "Kho Huy Hi\u1ec7u";
        explosiveHint = "g\u00e2y ra b\u1ed9c ph\u00e1 t\u0103ng s\u1ee9c m\u1ea1nh tr\u00e1i \u00e1c qu\u1ef7 l\u00ean";
        skillWord = "chi\u00eau th\u1ee9c ng\u01b0\u1eddi ch\u01a1i";
        avatarWord = "nh\u00e2n v\u1eadt";
        topUpMilestonesLabel = "Th\u00e0nh T\u00edch N\u1ea1p Th\u1ebb";
        currency = "T\u00edch lu\u1ef9 n\u1ea1p";
        bonusGiftLabel = "Ph\u1ea7n Th\u01b0\u1edfng N\u1ea1p";
        // Repeats the words of bonusGiftLabel and adds a spaced dash, so whatever is appended
        // reads as a subtitle after those words. The two fields are separate literals, so editing
        // one does not change the other.
        bonusGiftPrefix = "Ph\u1ea7n Th\u01b0\u1edfng N\u1ea1p - ";
        byWord = "B\u1edfi";
        mostWantedLabel = "Danh S\u00e1ch L\u1ec7nh Truy N\u00e3";
        wantedSentMessage = "L\u1ec7nh Truy N\u00e3 \u0110\u00e3 Ph\u00e1t";
        firstPageMessage = "B\u1ea1n \u0111ang \u1edf trang \u0111\u1ea7u ti\u00ean";
        lastPageMessage = "B\u1ea1n \u0111ang \u1edf trang cu\u1ed1i c\u00f9ng";
        sentLabel = "\u0110\u00e3 Ph\u00e1t";
        receivedWord = "\u0110\u00e3 Nh\u1eadn";
        rewardWord = "Nh\u1eadn th\u01b0\u1edfng";
        emptyListLabel = "Danh s\u00e1ch tr\u1ed1ng";
        accountLabel = "T\u00e0i kho\u1ea3n";
        passwordLabel = "M\u1eadt kh\u1ea9u";
        deleteLabel = "X\u00f3a";
        chatLabel = "Chat";
        closeLabel = "\u0110\u00f3ng";
        loginButton = "\u0110\u0103ng nh\u1eadp";
        backButton = "Tr\u1edf v\u1ec1";
        retryButton = "Th\u1eed l\u1ea1i";
        exitButton = "Tho\u00e1t";
        serverDisconnectedMessage = "M\u1ea5t k\u1ebft n\u1ed1i v\u1edbi m\u00e1y ch\u1ee7. Vui l\u00f2ng th\u1eed l\u1ea1i.";
        continueButton = "Ti\u1ebfp";
        // A two-letter abbreviation with no trailing space. A level number appended directly runs
        // into it unless the caller adds the space.
        levelLabel = "Lv";
        reviveLabel = "H\u1ed3i sinh";
        returnToVillageLabel = "V\u1ec1 l\u00e0ng";
        reviveChoicePrompt = "B\u1ea1n mu\u1ed1n h\u1ed3i ph\u1ee5c b\u1eb1ng c\u00e1ch?";
        returnVillagePrompt = "B\u1ea1n mu\u1ed1n v\u1ec1 l\u00e0ng \u0111\u1ec3 h\u1ed3i ph\u1ee5c?";
        // Holds an embedded \n between its two word groups, so it spans two lines wherever line
        // breaks are honoured. Its Java length counts that break as one character.
        receiveExpLabel = "Nh\u1eadn\nKinh nghi\u1ec7m";
        createLabel = "T\u1ea1o";
        selectLabel = "Ch\u1ecdn";
        downloadLabel = "T\u1ea3i";
        menuLabel = "Menu";
        inventoryLabel = "H\u00e0nh Trang";
        useLabel = "S\u1eed d\u1ee5ng";
        flagLabel = "\u0110eo c\u1edd chi\u1ebfn";
        swordLabel = "\u0110\u1ed3 s\u00e1t";
        infoLabel = "Th\u00f4ng tin";
        removeFlagLabel = "Th\u00e1o c\u1edd";
        disableSwordLabel = "T\u1eaft \u0111\u1ed3 s\u00e1t";
        shortcutKeyLabel = "Ph\u00edm t\u1eaft";
        keyPrefix = "Ph\u00edm ";
        addPointLabel = "C\u1ed9ng \u0111i\u1ec3m";
        infoTitle = "Th\u00f4ng Tin";
        priceLabel = "Gi\u00e1:";
        addPointPrompt = "Nh\u1eadp s\u1ed1 \u0111i\u1ec3m mu\u1ed1n c\u1ed9ng.";
        addPointTitle = "C\u1ed9ng \u0110i\u1ec3m";
        potentialPointLabel = "\u0110i\u1ec3m ti\u1ec1m n\u0103ng";
        skillLabel = "K\u1ef9 N\u0103ng";
        addOnePointPrompt = "B\u1ea1n mu\u1ed1n c\u1ed9ng 1 \u0111i\u1ec3m v\u00e0o \u0111\u00e2y.";
        maxSkillPrompt = "Chi\u00eau th\u1ee9c \u0111\u00e3 \u0111\u1ea1t c\u1ea5p t\u1ed1i \u0111a.";
        buyLabel = "Mua";
        buyQuantityPrompt = "B\u1ea1n mu\u1ed1n mua v\u1edbi s\u1ed1 l\u01b0\u1ee3ng bao nhi\u00eau?";
        pleaseWaitMessage = "Vui l\u00f2ng ch\u1edd.";
        sellLabel = "B\u00e1n";
        discardLabel = "V\u1ee9t b\u1ecf";
        // Four %s places, filled in order (GameMidlet.format): quantity, name, price, currency.
        sellConfirmFormat = "B\u1ea1n mu\u1ed1n b\u00e1n %s %s Gi\u00e1:\n %s %s?";
        discardConfirmFormat = "B\u1ea1n mu\u1ed1n v\u1ee9t b\u1ecf %s %s?";
        questLabel = "Nhi\u1ec7m v\u1ee5";
        mainSuffix = " (ch\u00ednh)";
        // A suffix with a leading space, paired with mainSuffix.
        subSuffix = " (ph\u1ee5)";
        equipmentLabel = "Trang B\u1ecb";
        receiveLabel = "Nh\u1eadn";
        returnLabel = "Tr\u1ea3";
        communicateLabel = "Giao ti\u1ebfp";
        collectLabel = "Thu th\u1eadp";
        imprisonLabel = "H\u1ea1 g\u1ee5c";
        destroyLabel = "H\u1ee7y";
        displayLabel = "Hi\u1ec3n th\u1ecb";
        groupInfoLabel = "Th\u00f4ng tin nh\u00f3m";
        questItemLabel = "V\u1eadt ph\u1ea9m nhi\u1ec7m v\u1ee5";
        groupLabel = "Nh\u00f3m";
        inviteSuffix = " m\u1eddi b\u1ea1n v\u00e0o nh\u00f3m?";
        acceptLabel = "Ch\u1ea5p nh\u1eadn";
        inviteToGroupLabel = "M\u1eddi v\u00e0o nh\u00f3m";
        leaveLabel = "R\u1eddi";
        kickFromGroupLabel = "Kick kh\u1ecfi nh\u00f3m";
        friendLabel = "K\u1ebft b\u1ea1n";
        functionLabel = "Ch\u1ee9c N\u0103ng";
        chatTabLabel = "Tr\u00f2 chuy\u1ec7n";
        guildLabel = "Bang h\u1ed9i";
        guildLeaderLabel = "Bang ch\u1ee7";
        messageToLabel = "Tin \u0111\u1ebfn";
        notificationLabel = "Th\u00f4ng b\u00e1o";
        thisItemLabel = "m\u1ee5c n\u00e0y";
        changeLabel = "Thay \u0111\u1ed5i";
        noSimilarEquipMessage = "Kh\u00f4ng c\u00f3 trang b\u1ecb t\u01b0\u01a1ng t\u1ef1 trong h\u00e0nh trang.";
        registerLabel = "\u0110\u0103ng k\u00fd";
        emptyNameMessage = "T\u00ean v\u00e0 m\u1eadt kh\u1ea9u kh\u00f4ng \u0111\u01b0\u1ee3c \u0111\u1ec3 tr\u1ed1ng.";
        emptyCharacterNameMessage = "T\u00ean nh\u00e2n v\u1eadt kh\u00f4ng th\u1ec3 \u0111\u1ec3 tr\u1ed1ng.";
        doneLabel = "Xong";
        settingsLabel = "C\u00e0i \u0111\u1eb7t";
        priorityLabel = "\u01afu ti\u00ean";
        damageLabel = "S\u00e1t th\u01b0\u01a1ng";
        mpCostLabel = "Hao t\u1ed5n MP";
        targetCountLabel = "S\u1ed1 m\u1ee5c ti\u00eau";
        rangeLabel = "Ph\u1ea1m vi lan";
        skillCooldownLabel = "H\u1ed3i chi\u00eau";
        techniqueLabel = "Chi\u00eau th\u1ee9c";
        selfHealLabel = "t\u1ef1 h\u1ed3i ph\u1ee5c";
        autoAttackLabel = "T\u1ef1 \u0111\u1ed9ng \u0111\u00e1nh";
        // Ends in a space so the name of the setting being switched can follow. offPrefix has the
        // same shape, so a toggle can choose either prefix and append the same name after it.
        onPrefix = "B\u1eadt ";
        // Trailing space, the same as onPrefix.
        offPrefix = "T\u1eaft ";
        // Unlike partyJoinSuffix and inviteSuffix, this text has no leading space. The caller has
        // to insert one between a name and this text, or the two run together.
        addFriendPrompt = "mu\u1ed1n th\u00eam b\u1ea1n v\u00e0o danh s\u00e1ch b\u1ea1n b\u00e8.";
        emptyListMessage = "Kh\u00f4ng c\u00f3 ai trong danh s\u00e1ch.";
        friendListLabel = "Danh s\u00e1ch b\u1ea1n b\u00e8";
        blacklistLabel = "Danh s\u00e1ch \u0111en";
        updateLabel = "C\u1eadp nh\u1eadt";
        nextPageLabel = "Trang sau";
        prevPageLabel = "Trang tr\u01b0\u1edbc";
        deleteFriendLabel = "X\u00f3a b\u1ea1n";
        eventLabel = "S\u1ef1 ki\u1ec7n";
        friendRequestLabel = "L\u1eddi m\u1eddi k\u1ebft b\u1ea1n";
        groupInviteLabel = "M\u1eddi v\u00e0o nh\u00f3m";
        viewLabel = "Xem";
        keyboardSensitivityLabel = "C\u1ea3m \u1ee9ng ph\u00edm";
        touchSensitivityLabel = "C\u1ea3m \u1ee9ng ch\u1ea1m";
        takeOutLabel = "L\u1ea5y ra";
        cutIntoLabel = "C\u1ea5t v\u00e0o";
        checkingDataMessage = "\u0110ang ki\u1ec3m tra d\u1eef li\u1ec7u tr\u00f2 ch\u01a1i. Vui l\u00f2ng ch\u1edd.";
        notEnoughEnergyMessage = "kh\u00f4ng \u0111\u1ee7 n\u0103ng l\u01b0\u1ee3ng";
        bagFullMessage = "H\u00e0nh trang \u0111\u1ea7y";
        pickUpItemLabel = "t\u1ef1 nh\u1eb7t \u0111\u1ed3";
        completionLabel = "M\u1ee9c \u0111\u1ed9 ho\u00e0n th\u00e0nh";
        completedLabel = "\u0110\u00e3 ho\u00e0n th\u00e0nh";
        rewardLabel = "Ph\u1ea7n th\u01b0\u1edfng:";
        questReturnLabel = "Tr\u1ea3 nhi\u1ec7m v\u1ee5: ";
        duelInviteLabel = "L\u1eddi m\u1eddi th\u00e1ch \u0111\u1ea5u";
        duelLabel = "Th\u00e1ch \u0111\u1ea5u";
        duelInviteFormat = "%s mu\u1ed1n m\u1eddi b\u1ea1n v\u00e0o 1 tr\u1eadn \u0111\u1ea5u 1vs1. M\u1ee9c c\u01b0\u1ee3c %s.";
        effectLabel = "T\u00e1c d\u1ee5ng";
        learnLabel = "H\u1ecdc";
        damageVerb = "g\u00e2y";
        inWord = "trong";
        connectionFailedMessage = "Kh\u00f4ng th\u1ec3 k\u1ebft n\u1ed1i v\u1edbi m\u00e1y ch\u1ee7. Vui l\u00f2ng ki\u1ec3m tra l\u1ea1i m\u1ea1ng di \u0111\u1ed9ng v\u00e0 k\u1ebft n\u1ed1i l\u1ea1i.";
        fetchDataFailedMessage = "L\u1ea5y d\u1eef li\u1ec7u th\u1ea5t b\u1ea1i vui l\u00f2ng th\u1eed l\u1ea1i.";
        regionLabel = "Khu";
        beriLabel = "Beri";
        rubyLabel = "Ruby";
        extolLabel = "Extol";
        emailOrPhoneLabel = "Email ho\u1eb7c s\u1ed1 \u0111i\u1ec7n tho\u1ea1i";
        passwordPrompt = "M\u1eadt kh\u1ea9u";
        characterNameLabel = "T\u00ean nh\u00e2n v\u1eadt";
        receivedLabel = "Nh\u1eadn \u0111\u01b0\u1ee3c:";
        // Leading space and parentheses, the same shape as mainSuffix, subSuffix and iceSuffix.
        // Any of them can be appended to a name or title without further spacing.
        repeatSuffix = " (l\u1eb7p)";
        newQuestLabel = "Nhi\u1ec7m v\u1ee5 m\u1edbi";
        meetNpcFormat = "H\u00e3y \u0111\u1ebfn g\u1eb7p %s \u0111\u1ec3 nh\u1eadn nhi\u1ec7m v\u1ee5 m\u1edbi.";
        questInfoLabel = "Th\u00f4ng tin nhi\u1ec7m v\u1ee5";
        transferLabel = "D\u1ecbch chuy\u1ec3n";
        sellPrefix = "B\u1ea1n mu\u1ed1n b\u00e1n ";
        whiteLabel = "Tr\u1eafng";
        noWhiteItemMessage = "B\u1ea1n kh\u00f4ng c\u00f3 v\u1eadt ph\u1ea9m m\u00e0u tr\u1eafng n\u00e0o trong h\u00e0nh trang.";
        whiteGreenLabel = "Tr\u1eafng-Xanh";
        noWhiteGreenMessage = "B\u1ea1n kh\u00f4ng c\u00f3 v\u1eadt ph\u1ea9m m\u00e0u tr\u1eafng v\u00e0 xanh l\u00e1 n\u00e0o trong h\u00e0nh trang.";
        sellManyLabel = "B\u00e1n nhi\u1ec1u";
        // Lower-case, unlike itemsCategory, so it fits inside a sentence. The two are separate
        // fields with separate literals.
        itemWord = "v\u1eadt ph\u1ea9m";
        quitGameQuestion = "B\u1ea1n mu\u1ed1n tho\u00e1t game? Nh\u00e2n v\u1eadt c\u1ee7a b\u1ea1n s\u1ebd v\u1eabn ti\u1ebfp t\u1ee5c luy\u1ec7n t\u1eadp.";
        quitToLoginQuestion = "B\u1ea1n mu\u1ed1n tho\u00e1t kh\u1ecfi tr\u00f2 ch\u01a1i?";
        deleteCharQuestion = "B\u1ea1n c\u00f3 mu\u1ed1n chuy\u1ec3n sang ch\u1ebf \u0111\u1ed9 x\u00f3a nh\u00e2n v\u1eadt?";
        // dayWord, hourWord and minuteWord carry no spaces of their own. A duration such as 2 days
        // 3 hours therefore needs the caller to place a space between each number and its word and
        // between the pairs.
        dayWord = "ng\u00e0y";
        hourWord = "gi\u1edd";
        minuteWord = "ph\u00fat";
        // Ends on its last word with no trailing space, and charLockedMessage ends the same way.
        // Any time value appended after either one needs its own separator.
        charDeletedMessage = "nh\u00e2n v\u1eadt s\u1ebd b\u1ecb x\u00f3a v\u0129nh vi\u1ec5n sau";
        charLockedMessage = "nh\u00e2n v\u1eadt \u0111ang b\u1ecb kh\u00f3a, \u0111\u01b0\u1ee3c m\u1edf sau";
        deleteCharLabel = "X\u00f3a nh\u00e2n v\u1eadt";
        internalDamageLabel = "Chi\u00eau n\u1ed9i t\u1ea1i";
        // Ends with a space for text appended after it. loadingDataMessage is a separate, complete
        // message.
        loadingPrefix = "\u0110ang n\u1ea1p ";
        loadingDataMessage = "\u0110ang n\u1ea1p d\u1eef li\u1ec7u.";
        logoutLabel = "\u0110\u0103ng xu\u1ea5t";
        supportPlayerMessage = "t\u00f4i l\u00e0 ng\u01b0\u1eddi h\u1ed7 tr\u1ee3";
        positionPrefix = "V\u1ecb tr\u00ed ";
        freeLabel = "T\u1ef1 do";
        screenLabel = "M\u00e0n h\u00ecnh";
        enterGameLabel = "V\u00e0o game";
        chooseSupportLabel = "Ch\u1ecdn h\u1ed7 tr\u1ee3";
        potentialLabel = "Ti\u1ec1m N\u0103ng";
        noPotentialMessage = "B\u1ea1n kh\u00f4ng c\u00f2n \u0111i\u1ec3m ti\u1ec1m n\u0103ng?";
        loggingInMessage = "\u0110ang \u0111\u0103ng nh\u1eadp. Vui l\u00f2ng ch\u1edd.";
        worldChannelLabel = "K\u00eanh th\u1ebf gi\u1edbi";
        enterContentLabel = "Nh\u1eadp n\u1ed9i dung";
        upgradeLabel = "N\u00e2ng c\u1ea5p";
        materialLabel = "nguy\u00ean li\u1ec7u";
        // Holds the same text as takeOutLabel. They are separate fields, so changing one leaves the
        // other unchanged.
        removeFromLabel = "L\u1ea5y ra";
        putInLabel = "B\u1ecf v\u00e0o";
        strengthenLabel = "C\u01b0\u1eddng H\u00f3a";
        separateItemLabel = "T\u00e1ch v\u1eadt ph\u1ea9m";
        breakLabel = "Ph\u00e1 h\u1ee7y";
        combineMaterialLabel = "Gh\u00e9p Nguy\u00ean Li\u1ec7u";
        combineLabel = "Gh\u00e9p";
        combineQuantityPrompt = "Nh\u1eadp s\u1ed1 l\u01b0\u1ee3ng b\u1ea1n mu\u1ed1n gh\u00e9p.";
        useVirtualKeyboardLabel = "Chuy\u1ec3n sang d\u00f9ng ph\u00edm \u1ea3o";
        useTouchLabel = "Chuy\u1ec3n sang d\u00f9ng ch\u1ea1m";
        disableSwordStateLabel = "T\u1eaft tr\u1ea1ng th\u00e1i \u0111\u1ed3 s\u00e1t";
        swordStateEnabledLabel = "Tr\u1ea1ng th\u00e1i \u0110\u1ed3 S\u00e1t \u0111\u00e3 b\u1eadt";
        tradeLabel = "Giao D\u1ecbch";
        lockLabel = "Kh\u00f3a";
        depositLabel = "Nh\u1eadp Ti\u1ec1n";
        confirmLabel = "X\u00e1c Nh\u1eadn";
        transferAmountPrompt = "Nh\u1eadp s\u1ed1 ti\u1ec1n b\u1ea1n mu\u1ed1n chuy\u1ec3n";
        tradeInviteLabel = "L\u1eddi m\u1eddi giao d\u1ecbch";
        // Also starts without a space, like addFriendPrompt, so the separator between a name and
        // this text is the caller's job.
        tradeInviteMessage = "mu\u1ed1n m\u1eddi b\u1ea1n th\u1ef1c hi\u1ec7n m\u1ed9t giao d\u1ecbch.";
        tradeQuantityPrompt = "Nh\u1eadp s\u1ed1 l\u01b0\u1ee3ng b\u1ea1n mu\u1ed1n giao d\u1ecbch.";
        iAmMoverMessage = "t\u00f4i l\u00e0 ng\u01b0\u1eddi chuy\u1ec3n h\u00e0ng";
        transportLabel = "V\u1eadn Chuy\u1ec3n";
        swapLabel = "\u0110\u1ed5i H\u00e0ng";
        bodyInfoLabel = "Th\u00f4ng tin b\u1ea3n th\u00e2n";
        xpPrefix = "Xp: ";
        chooseFriendMessage = "H\u00e3y ch\u1ecdn cho t\u00f4i m\u1ed9t ng\u01b0\u1eddi b\u1ea1n n\u00e0o";
        helpMessage = "T\u00f4i s\u1ebd h\u1ed7 tr\u1ee3 cho b\u1ea1n,l\u00ean \u0111\u01b0\u1eddng th\u00f4i";
        allLabel = "T\u1ea5t c\u1ea3";
        chestLabel = "R\u01b0\u01a1ng \u0111\u1ed3";
        autoCutLabel = "T\u1ef1 \u0111\u1ed9ng c\u1ea5t";
        autoKeepMaterialsPrompt = "B\u1ea1n mu\u1ed1n t\u1ea5t c\u1ea3 nguy\u00ean li\u1ec7u v\u00e0 \u0111\u00e1 kh\u1ea3m t\u1ef1 \u0111\u1ed9ng \u0111\u01b0\u1ee3c b\u1ecf v\u00e0o r\u01b0\u01a1ng m\u1ed7i khi v\u1ec1 l\u00e0ng?";
        cannotChangeWhileStunned = "Kh\u00f4ng th\u1ec3 thay \u0111\u1ed5i tr\u1ea1ng th\u00e1i khi \u0111ang b\u1ecb tr\u1ecdng th\u01b0\u01a1ng";
        quantityLabel = "S\u1ed1 l\u01b0\u1ee3ng";
        skillSeaOnlyMessage = "K\u1ef9 n\u0103ng n\u00e0y ch\u1ec9 \u0111\u01b0\u1ee3c s\u1eed d\u1ee5ng khi \u0111\u00e1nh tr\u00ean bi\u1ec3n";
        hpFullMessage = "B\u1ea1n \u0111ang \u0111\u1ea7y m\u00e1u";
        energyFullMessage = "B\u1ea1n \u0111ang \u0111\u1ea7y n\u0103ng l\u01b0\u1ee3ng";
        lowConfigLabel = "c\u1ea5u h\u00ecnh th\u1ea5p";
        awakenSkillMessage = "Th\u1ef1c hi\u1ec7n \u0111\u00fang d\u00e3y k\u1ef9 n\u0103ng \u0111\u1ec3 \u0111\u00e1nh th\u1ee9c nh\u00e2n v\u1eadt";
        activeLabel = "Chi\u00eau ch\u1ee7 \u0111\u1ed9ng";
        seaLabel = "Chi\u00eau tr\u00ean bi\u1ec3n";
        professionalLabel = "Chi\u00eau ngh\u1ec1 nghi\u1ec7p";
        supportLabel = "Chi\u00eau h\u1ed7 tr\u1ee3";
        newPlayLabel = "Ch\u01a1i m\u1edbi";
        // Two-line label split by "\n", the same way as receiveExpLabel.
        loginAccountLabel = "\u0110\u0103ng nh\u1eadp\nt\u00e0i kho\u1ea3n";
        registerSuccessMessage = "B\u1ea1n \u0111\u00e3 \u0111ang k\u00fd th\u00e0nh c\u00f4ng t\u00e0i kho\u1ea3n.";
        guideLabel = "H\u01b0\u1edbng D\u1eabn";
        skipLabel = "B\u1ecf Qua";
        pirateLabel = "H\u1ea3i t\u1eb7c";
        greetingMessage = "Ch\u00fac b\u1ea1n ch\u01a1i game vui v\u1ebb";
        learnFromGapMessage = "\u0110\u1ebfn g\u1eb7p Gap \u0111\u1ec3 h\u1ecdc";
        ownedLabel = "\u0110\u00e3 s\u1edf h\u1eefu";
        dismissNvLabel = "H\u1ee7y Nv";
        equippedLabel = "\u0110\u00e3 trang b\u1ecb";
        newSkillLabel = "Chi\u00eau th\u1ee9c m\u1edbi";
        dishWord = "m\u00f3n";
        addPointsToPrompt = "B\u1ea1n mu\u1ed1n c\u1ed9ng bao nhi\u00eau \u0111i\u1ec3m ti\u1ec1m n\u0103ng v\u00e0o ";
        expandLabel = "M\u1edf r\u1ed9ng";
        takeAllMaterialsLabel = "L\u1ea5y h\u1ebft nguy\u00ean li\u1ec7u";
        // takeHowManyPrompt and cutHowManyPrompt both end in a space after the question word and
        // leave the object to be appended. Neither has a question mark, so the appended text
        // completes the sentence.
        takeHowManyPrompt = "B\u1ea1n mu\u1ed1n l\u1ea5y ra bao nhi\u00eau ";
        enterQuantityMessage = "Nh\u1eadp s\u1ed1 l\u01b0\u1ee3ng.";
        cutHowManyPrompt = "B\u1ea1n mu\u1ed1n c\u1ea5t v\u00e0o bao nhieu ";
        searchLabel = "T\u00ecm ki\u1ebfm";
        readyLabel = "S\u1eb5n s\u00e0ng";
        cancelSearchLabel = "H\u1ee7y t\u00ecm";
        pvpGreeting = "Ch\u00e0o m\u1eebng b\u1ea1n tham gia v\u00e0o \u0111\u1ea5u tr\u01b0\u1eddng PvP.";
        searchingOpponentMessage = "\u0110ang t\u00ecm ki\u1ebfm \u0111\u1ed1i th\u1ee7";
        // The 30-second figure is fixed in the text. If the ready time changes elsewhere, this
        // sentence still says 30 until it is edited here. The part after \n ends with a colon and
        // a space, ready for the remaining time.
        readyCountdownMessage = "B\u1ea1n c\u00f3 30s \u0111\u1ec3 s\u1eb5n s\u00e0ng.\nTh\u1eddi gian c\u00f2n l\u1ea1i l\u00e0: ";
        cancelledSearchMessage = "B\u1ea1n v\u1eeba h\u1ee7y qu\u00e1 tr\u00ecnh t\u00ecm ki\u1ebfm \u0111\u1ed1i th\u1ee7.";
        // pvpPointsLabel and winLossLabel both end with a colon and a space, so a number, or a
        // wins/losses pair, can follow on the same line.
        pvpPointsLabel = "\u0110i\u1ec3m PvP: ";
        winLossLabel = "Th\u1eafng/thua: ";
        waitOpponentMessage = "H\u00e3y ch\u1edd \u0111\u1ed1i th\u1ee7 s\u1eb5n s\u00e0ng.";
        // Ends with ":" and no trailing space, unlike readyCountdownMessage. A value appended here
        // sits right against the colon.
        opponentReadyMessage = "\u0110\u1ed1i th\u1ee7 \u0111\u00e3 s\u1eb5n s\u00e0ng.\nTh\u1eddi gian c\u00f2n l\u1ea1i l\u00e0:";
        inMatchMessage = "\u0110ang v\u00e0o tr\u1eadn \u0111\u1ea5u.";
        noItemToUpgradeMessage = "B\u1ea1n ch\u01b0a b\u1ecf v\u1eadt ph\u1ea9m mu\u1ed1n n\u00e2ng c\u1ea5p v\u00e0o.";
        buyPrefix = "B\u1ea1n mu\u1ed1n mua ";
        attackLabel = "\u0110\u00e1nh: ";
        supportPrefix = "H\u1ed7 tr\u1ee3: ";
        noSupportSkillMessage = "Ch\u01b0a h\u1ecdc chi\u00eau h\u1ed7 tr\u1ee3";
        groupInternalPointsLabel = "\u0110i\u1ec3m n\u1ed9i t\u1ea1i nh\u00f3m";
        // Leading space and no closing punctuation. With a name placed in front, the result is
        // that name, one space, then these words.
        levelUpSuffix = " L\u00ean c\u1ea5p";
        supportButton = "H\u1ed7 tr\u1ee3";
        homeLabel = "Trang ch\u1ee7";
        forumLabel = "Di\u1ec5n \u0111\u00e0n";
        changePasswordLabel = "\u0110\u1ed5i m\u1eadt kh\u1ea9u";
        forgotPasswordLabel = "Qu\u00ean m\u1eadt kh\u1ea9u";
        partyJoinSuffix = " mu\u1ed1n v\u00e0o party c\u1ee7a b\u1ea1n.";
        joinGroupLabel = "V\u00e0o nh\u00f3m";
        adminTestLabel = "Admin Test";
        debugLabel = "G\u1ee1 l\u1ed7i";
        inspectLabel = "Kh\u1ea3m";
        holeLabel = "\u0110\u1ee5c l\u1ed7";
        noItemMessage = "B\u1ea1n ch\u01b0a b\u1ecf v\u1eadt ph\u1ea9m v\u00e0o.";
        noStoneMessage = "B\u1ea1n ch\u01b0a b\u1ecf \u0111\u00e1 mu\u1ed1n kh\u1ea3m v\u00e0o.";
        inspectItemLabel = "Kh\u1ea3m v\u1eadt ph\u1ea9m";
        holeItemLabel = "\u0110\u1ee5c l\u1ed7 v\u1eadt ph\u1ea9m";
        removeStoneLabel = "T\u00e1ch \u0111\u00e1";
        takeStoneLabel = "L\u1ea5y \u0111\u00e1 kh\u1ea3m";
        combineInspectStoneLabel = "Gh\u00e9p \u0111\u00e1 kh\u1ea3m";
        openNextLabel = "M\u1edf ti\u1ebfp";
        combineStoneLabel = "Gh\u00e9p \u0111\u00e1";
        playNextLabel = "Ch\u01a1i ti\u1ebfp";
        topUpLabel = "N\u1ea1p Th\u1ebb";
        topUpSendingMessage = "\u0110ang g\u1edfi th\u00f4ng tin n\u1ea1p th\u1ebb.Vui l\u00f2ng ch\u1edd.";
        quitToLoginScreenQuestion = "B\u1ea1n mu\u1ed1n tho\u00e1t game v\u00e0 tr\u1edf v\u1ec1 m\u00e0n h\u00ecnh \u0111\u0103ng nh\u1eadp?";
        lockedLabel = "\u0110\u00e3 kh\u00f3a";
        noCombineQuantityMessage = "B\u1ea1n ch\u01b0a nh\u1eadp s\u1ed1 l\u01b0\u1ee3ng mu\u1ed1n gh\u00e9p.";
        combineNextLabel = "Gh\u00e9p ti\u1ebfp";
        soundLabel = "\u00c2m thanh";
        bgmLabel = "Nh\u1ea1c n\u1ec1n";
        effectsLabel = "Hi\u1ec7u \u1ee9ng";
        unequipLabel = "Th\u00e1o ra";
        listLabel = "Danh S\u00e1ch";
        autoReviveLabel = "T\u1ef1 d\u00f9ng h\u1ed3i sinh";
        autoReviveOnMessage = "T\u1ef1 \u0111\u1ed9ng h\u1ed3i sinh \u0111ang b\u1eadt";
        reviveItemMessage = "S\u1eed d\u1ee5ng v\u1eadt ph\u1ea9m h\u1ed3i sinh khi ch\u1ebft.";
        redLineFailedMessage = "V\u01b0\u1ee3t RedLine th\u1ea5t b\u1ea1i";
        redLinePassedMessage = "\u0110\u00e3 v\u01b0\u1ee3t qua \u0111\u01b0\u1ee3c RedLine";
        enemyActiveSkillLabel = "Chi\u00eau \u00e1c qu\u1ef7 ch\u1ee7 \u0111\u1ed9ng";
        enemyInternalSkillLabel = "Chi\u00eau \u00e1c qu\u1ef7 n\u1ed9i t\u1ea1i";
        enemySupportSkillLabel = "Chi\u00eau \u00e1c qu\u1ef7 h\u1ed5 tr\u1ee3";
        startLabel = "B\u1eaft \u0111\u1ea7u";
        chooseFlagLabel = "Ch\u1ecdn c\u1edd";
        clearMemoryLabel = "X\u00f3a b\u1ed9 nh\u1edb";
        tempMemoryMessage = "B\u1ed9 nh\u1edb t\u1ea1m s\u1ebd \u0111\u01b0\u1ee3c x\u00f3a. Vui l\u00f2ng kh\u1edfi \u0111\u1ed9ng l\u1ea1i game.";
        connectFailedTapMessage = "Kh\u00f4ng th\u1ec3 k\u1ebft n\u1ed1i. Ch\u1ea1m l\u00ean m\u00e0n h\u00ecnh \u0111\u1ec3 th\u1eed l\u1ea1i.";
        iceLabel = "B\u0103ng";
        brotherhoodLabel = "Anh em";
        minutesAgoSuffix = " ph\u00fat tr\u01b0\u1edbc";
        // Leading space, the same as minutesAgoSuffix.
        hourSuffix = " gi\u1edd";
        captainLabel = "Thuy\u1ec1n tr\u01b0\u1edfng";
        viceCaptainLabel = "Thuy\u1ec1n ph\u00f3";
        navigatorLabel = "Hoa ti\u00eau";
        crewLabel = "Thuy\u1ec1n vi\u00ean";
        giftLabel = "T\u1eb7ng qu\u00e0";
        questWordLabel = "Nhi\u1ec7m v\u1ee5";
        levelWordLabel = "C\u1ea5p \u0111\u1ed9";
        expelLabel = "Tr\u1ee5c xu\u1ea5t";
        // Holds the same text as giftLabel. Editing either field does not change the other.
        rewardGiftLabel = "T\u1eb7ng qu\u00e0";
        titleLabel = "Phong ch\u1ee9c";
        doYouWantPrefix = "B\u1ea1n mu\u1ed1n ";
        leaveIceQuestion = "r\u1eddi kh\u1ecfi b\u0103ng?";
        leaveIceLabel = "R\u1eddi b\u0103ng";
        indexLabel = "Ch\u1ec9 S\u1ed1";
        newGuildAnnouncementPrompt = "Nh\u1eadp v\u00e0o c\u00e2u th\u00f4ng b\u00e1o b\u0103ng m\u1edbi.";
        guildAnnouncementLabel = "Th\u00f4ng B\u00e1o Bang";
        refuseLabel = "T\u1eeb ch\u1ed1i";
        // Leading space and a closing question mark. inviteGuildMessage shares the leading space
        // but ends with a full stop, and both read correctly only with a name placed directly
        // before them.
        wantsToJoinGuildSuffix = " mu\u1ed1n xin gia nh\u1eadp B\u0103ng h\u1ea3i t\u1eb7c c\u1ee7a b\u1ea1n?";
        contributionLabel = "\u0110\u00f3ng g\u00f3p";
        // Ends with a space, and chooseFlagSuffix starts with one. Whatever text goes between the two
        // stays separated on both sides.
        chooseLabelPrefix = "B\u1ea1n mu\u1ed1n ch\u1ecdn ";
        chooseFlagSuffix = " l\u00e0m c\u1edd hi\u1ec7u cho B\u0103ng c\u1ee7a m\u00ecnh?";
        inviteToGuildLabel = "M\u1eddi v\u00e0o B\u0103ng";
        applyToGuildLabel = "Xin v\u00e0o B\u0103ng";
        guildInviteLabel = "L\u1eddi m\u1eddi v\u00e0o B\u0103ng";
        inviteGuildMessage = " mu\u1ed1n m\u1eddi b\u1ea1n v\u00e0o B\u0103ng.";
        conversionLabel = "Chuy\u1ec3n h\u00f3a";
        strengthenConvertLabel = "Chuy\u1ec3n C\u01b0\u1eddng H\u00f3a";
        rateLabel = "T\u1ec9 l\u1ec7: ";
        // Stops after a trailing space where the fee goes. The sentence has no end mark, so the
        // appended amount and any currency word finish it.
        convertMessage = "B\u1ea1n mu\u1ed1n th\u1ef1c hi\u1ec7n chuy\u1ec3n s\u1ed1 c\u01b0\u1eddng h\u00f3a 2 m\u00f3n \u0111\u1ed3 v\u1edbi m\u1ee9c ph\u00ed l\u00e0 ";
        autoAttackSetupMessage = "B\u1ea1n c\u1ea7n c\u00e0i \u0111\u1eb7t t\u1ef1 \u0111\u1ed9ng \u0111\u00e1nh tr\u01b0\u1edbc";
        iceSuffix = " (b\u0103ng)";
        upgradeButton = "N\u00e2ng c\u1ea5p";
        // Has no leading space, unlike minutesAgoSuffix, so a number placed before it needs its
        // own separator. weekAgoLabel, by contrast, already contains its count inside the text.
        yesterdayLabel = "ng\u00e0y tr\u01b0\u1edbc";
        weekAgoLabel = "1 tu\u1ea7n tr\u01b0\u1edbc";
        youLabel = "B\u1ea1n";
        guildVaultLabel = "Kho b\u0103ng";
        rebirthLabel = "Tr\u00f9ng sinh";
        rebirthLevelPrefix = "Tr\u00f9ng sinh: ";
        // Holds the same text as notificationLabel but is a separate field.
        noticeLabel = "Th\u00f4ng b\u00e1o";
        haHaLabel = "Ha ha";
        // The minute figure is part of the text. playTooLongMessage repeats the same figure, so the
        // two must change together.
        under18Message = "D\u01b0\u1edbi 18 tu\u1ed5i ch\u1ec9 c\u00f3 th\u1ec3 ch\u01a1i 180 ph\u00fat 1 ng\u00e0y.";
        receiveGiftLabel = "Nh\u1eadn qu\u00e0";
        receivedStatusLabel = "\u0110\u00e3 nh\u1eadn";
        lastAchievementLabel = "Th\u00e0nh t\u00edch cu\u1ed1i";
        notSoldLabel = "Ch\u01b0a b\u00e1n";
        soldLabel = "\u0110\u00e3 b\u00e1n";
        showNameLabel = "hi\u1ec3n th\u1ecb t\u00ean";
        hintLabel = "hi\u1ec3n th\u1ecb th\u00fa c\u01b0ng";
        duelingLabel = "t\u1ef1 ch\u1ecdn m\u1ee5c ti\u00eau";
        noDataMessage = "Ch\u01b0a c\u00f3 d\u1eef li\u1ec7u";
        // Ends in a space for a page number. pageLabel holds the same word without the space, for
        // places that add their own spacing.
        pageLabelPrefix = "Trang ";
        waitingRoomSuffix = " ng\u01b0\u1eddi \u1edf ph\u00f2ng ch\u1edd.";
        showHatLabel = "hi\u1ec3n th\u1ecb n\u00f3n";
        fashionWeaponLabel = "v\u0169 kh\u00ed th\u1eddi trang";
        pageLabel = "Trang";
        receiveBackLabel = "Nh\u1eadn v\u1ec1";
        stopSellLabel = "D\u1eebng b\u00e1n";
        weaponHatLabel = "V\u0169 kh\u00ed - N\u00f3n";
        outfitLabel = "Trang ph\u1ee5c";
        jewelryLabel = "Trang s\u1ee9c";
        strengthenEvilLabel = "C\u01b0\u1eddng h\u00f3a \u00c1c qu\u1ef7";
        strengthenSkillLabel = "C\u01b0\u1eddng H\u00f3a K\u1ef9 N\u0103ng";
        shopLabel = "C\u1eeda h\u00e0ng";
        currentLabel = "hi\u1ec7n t\u1ea1i";
        leaderboardLabel = "Ph\u00f3 B\u1ea3ng";
        maxWord = "Max";
        maxLevelLabel = "C\u1ea5p \u0111\u1ed9 t\u1ed1i \u0111a";
        evilLevelPrefix = "C\u1ea5p \u00e1c qu\u1ef7: ";
        decorateLabel = "Trang tr\u00ed";
        exchangeLabel = "\u0110\u1ed5i qu\u00e0";
        checkLabel = "Ki\u1ec3m tra";
        giftItemLabel = "Qu\u00e0 t\u1eb7ng";
        // Repeats the minute figure from under18Message.
        playTooLongMessage = "Ch\u01a1i qu\u00e1 180 ph\u00fat m\u1ed7i ng\u00e0y s\u1ebd h\u1ea1i cho s\u1ee9c kh\u1ecfe.";
        passedHeavenMessage = "\u0110\u00e3 v\u01b0\u1ee3t qua th\u00e1c l\u00ean tr\u1eddi";
        failedHeavenMessage = "V\u01b0\u1ee3t th\u00e1c th\u1ea5t b\u1ea1i";
        searchWhenReadyLabel = "Nh\u1ea5n t\u00ecm ki\u1ebfm khi \u0111\u00e3 s\u1eb5n s\u00e0ng";
        searchingForOpponentMessage = "\u0110ang t\u00ecm ki\u1ebfm \u0111\u1ed1i th\u1ee7 cho b\u1ea1n";
        inMatchWaitMessage = "\u0110ang v\u00e0o tr\u1eadn \u0111\u1ea5u";
        openLabel = "M\u1edf";
        questsLabel = "Nhi\u1ec7m V\u1ee5";
        wantedLabel = "WANTED";
        noEventMonsterMessage = "Kh\u00f4ng c\u00f3 qu\u00e1i v\u1eadt s\u1ef1 ki\u1ec7n n\u00e0o \u1edf g\u1ea7n b\u1ea1n v\u00e0 ch\u1ec9 n\u00f3 th\u1ec3 n\u00e9m c\u1ea7u khi g\u00e1n v\u00e0o thanh k\u1ef9 n\u0103ng.";
        // Ends in a space where a required level is appended, and has no closing punctuation of
        // its own.
        skillLevelInsufficientMessage = "1 C\u1ea5p \u0111\u1ed9 c\u1ee7a c\u1eadu hi\u1ec7n t\u1ea1i kh\u00f4ng \u0111\u1ee7. H\u00e3y quay l\u1ea1i \u0111\u00e2y khi \u0111\u1ea1t c\u1ea5p \u0111\u1ed9 ";
        backgroundLabel = "c\u1ea3nh n\u1ec1n";
        quickChatLabel = "Chat nhanh";
        svLabel = "Sv";
        changeEquipLabel = "\u0110\u1ed5i \u0111\u1ed3";
        noEquipSetMessage = "B\u1ea1n ch\u01b0a x\u00e9t b\u1ed9 trang b\u1ecb n\u00e0o cho ch\u1ee9c n\u0103ng n\u00e0y c\u1ea3.";
        // Begins with a space and ends with a full stop, as setupDoneMessage does. Both read as a
        // complete sentence once the caller places a name or label in front.
        changeDoneMessage = " thay \u0111\u1ed5i ho\u00e0n t\u1ea5t.";
        setupDoneMessage = " thi\u1ebft l\u1eadp ho\u00e0n t\u1ea5t.";
        quickSearchLabel = "X\u00e9t nhanh";
        materialsLabel = "Nguy\u00ean li\u1ec7u";
        stoneLabel = "\u0110\u00e1 kh\u1ea3m";
        bothLabel = "C\u1ea3 hai";
        takeAllStonesLabel = "L\u1ea5y h\u1ebft \u0111\u00e1 kh\u1ea3m";
        cutAllMaterialsLabel = "C\u1ea5t h\u1ebft nguy\u00ean li\u1ec7u";
        cutAllStonesLabel = "C\u1ea5t h\u1ebft \u0111\u00e1 kh\u1ea3m";
        systemLabel = "H\u1ec7 th\u1ed1ng";
        // Ends with a colon and a space where a time is appended. The text carries no time format
        // of its own, so the caller decides how that time reads.
        disconnectAutoLoginMessage = "B\u1ea1n \u0111\u00e3 m\u1ea5t k\u1ebft n\u1ed1i v\u1edbi m\u00e1y ch\u1ee7 v\u00e0 h\u1ec7 th\u1ed1ng \u0111\u00e3 t\u1ef1 \u0111\u0103ng nh\u1eadp l\u1ea1i l\u00fac: ";
        activityLabel = "Ho\u1ea1t \u0111\u1ed9ng: ";
        thongThaoLabel = "Th\u00f4ng Th\u1ea1o";
        fanpageLabel = "Fanpage";
        hoanMyLabel = "Ho\u00e0n m\u1ef9";
        // Differs from hoanMyLabel only in letter case. Each is used where that exact case is
        // wanted.
        hoanMyCapitalLabel = "Ho\u00e0n M\u1ef9";
        noHeartstoneMessage = "B\u1ea1n ch\u01b0a b\u1ecf h\u1ea3i th\u1ea1ch v\u00e0o.";
        authorLabel = "Ch\u1ebf t\u00e1c: ";
        kichLabel = "K\u00edch";
        kichDongAnLabel = "K\u00edch D\u00f2ng \u1ea8n";
        treasureLabel = "Kho B\u00e1u";
        gruuLabel = "Gruu\u1eeb..\u1eeb ..\u1eeb ...";
        gauLabel = "G\u00e2u g\u00e2u g\u00e2u";
        dapLabel = "\u0110\u1eadp";
        congCheTacLabel = "C\u1ed9ng Ch\u1ebf T\u00e1c";
        reduceCheTacLabel = "Tr\u1eeb ch\u1ebf t\u00e1c: ";
        socialLabel = "Giao h\u1eefu";
        superUpgradeLabel = "Si\u00eau h\u1ea1ng";
        duelRubyFormat = "%s th\u00e1ch \u0111\u1ea5u b\u1ea1n v\u00e0o 1 tr\u1eadn \u0111\u1ea5u 1vs1. Ph\u00ed %s ruby cho th\u00f4ng b\u00e1o ng\u01b0\u1eddi thua ch\u1ecbu.";
        superStoneLabel = "\u0110\u00e1 Si\u00eau C\u1ea5p";
        // Same words as superStoneLabel, with lower-case letters after the first. The two are
        // independent fields, in the same way as hoanMyLabel and hoanMyCapitalLabel.
        superStoneLowerLabel = "\u0110\u00e1 si\u00eau c\u1ea5p";
        materialStoneLabel = "\u0110\u00e1 nguy\u00ean li\u1ec7u";
        // Holds the same text as duelLabel but is a separate field.
        challengeLabel = "Th\u00e1ch \u0111\u1ea5u";
        guildDuelLabel = "Th\u00e1ch \u0111\u1ea5u B\u0103ng";
        duelListLabel = "Danh s\u00e1ch \u0111\u1ea5u";
        sortLabel = "S\u1eafp x\u1ebfp";
        // Holds the same text as positionPrefix but is a separate field.
        positionLabel = "V\u1ecb tr\u00ed ";
        superStoneNeedMessage = "C\u1ea7n c\u00f3 \u0111\u1ee7 \u0111\u00e1 mu\u1ed1n \u0111\u1eadp si\u00eau c\u1ea5p v\u00e0 \u0111\u00e1 nguy\u00ean li\u1ec7u \u0111\u1ec3 th\u1ef1c hi\u1ec7n thao t\u00e1c n\u00e0y.";
        // The fee amount is written into the text. duelRubyFormat gets its amount through %s
        // instead, so a fee change needs an edit here.
        guildChallengeFormat = " mu\u1ed1n th\u00e1ch \u0111\u1ea5u v\u1edbi b\u0103ng c\u1ee7a b\u1ea1n. Ph\u00ed 10 ruby \u0111\u1ec3 th\u00f4ng b\u00e1o \u0111\u1ed9i thua tr\u1ea3.";
        combineEquipLabel = "Gh\u00e9p \u0111\u1ed3";
        combineGearLabel = "Gh\u00e9p trang b\u1ecb";
        showSupportLabel = "hi\u1ec3n th\u1ecb b\u1ed5 tr\u1ee3";
        bunnyEarLabel = "tai th\u1ecf";
        underConstructionMessage = "Ch\u1ee9c n\u0103ng \u0111ang x\u00e2y d\u1ef1ng";
        upgradeRateLabel = "R\u1edbt c\u1ea5p: ";
        superStrengthenLabel = "Si\u00eau C\u01b0\u1eddng H\u00f3a";
        dialStrengthenLabel = "C\u01b0\u1eddng H\u00f3a DIAL";
        // Ends with a plus sign and no space, so an appended level such as 7 reads as +7 directly
        // after the word.
        strengthenPlusLabel = "C\u01b0\u1eddng h\u00f3a +";
        chooseConfigPrompt = "Vui l\u00f2ng l\u1ef1a ch\u1ecdn c\u1ea5u h\u00ecnh ph\u00f9 h\u1ee3p?";
        // The note quotes the words of veryLowConfigOption and lowConfigOption inside parentheses.
        // Renaming either option leaves this note naming the old wording.
        configNoteMessage = "(\u0110\u1ec1 xu\u1ea5t R\u1ea5t th\u1ea5p cho Iphone 4 v\u1ec1 tr\u01b0\u1edbc. Th\u1ea5p cho Iphone 6 v\u1ec1 tr\u01b0\u1edbc.)";
        lowConfigOption = "Th\u1ea5p";
        veryLowConfigOption = "R\u1ea5t th\u1ea5p";
        highConfigOption = "Cao";
        // Opens with the same three dashes as infoHeader, stoneHeader and fullSetHeader but has no
        // closing dashes. It ends in a space and is left open for an appended value, while the
        // three headers are complete as they stand.
        indexPrefix = "--- Ch\u1ec9 s\u1ed1 ";
        infoHeader = "--- Th\u00f4ng tin ---";
        stoneHeader = "--- \u0110\u00e1 Kh\u1ea3m ---";
        fullSetHeader = "--- \u0110\u1ee7 b\u1ed9 ---";
        materialsCategory = "Nguy\u00ean Li\u1ec7u";
        itemsCategory = "V\u1eadt Ph\u1ea9m";
        sellBeryLabel = "B\u00e1n Bery";
        sellBeryPrompt = "B\u1ea1n mu\u1ed1n b\u00e1n bao nhi\u00eau tri\u1ec7u beri?";
        plusPrefix = "C\u1ed9ng ";
        compareFeatureMessage = "Ch\u1ee9c n\u0103ng m\u1edbi gi\u00fap b\u1ea1n so s\u00e1nh ch\u1ec9 s\u1ed1 m\u00f3n \u0111\u1ed3 n\u00e0y v\u1edbi trang b\u1ecb \u0111ang m\u1eb7c n\u1ebfu c\u00f9ng c\u1ea5p c\u01b0\u1eddng h\u00f3a.";
        forgetMemoryLabel = "X\u00f3a ghi nh\u1edb";
        getMaterialsMessage = "V\u1edbi nguy\u00ean li\u1ec7u v\u00e0 v\u1eadt ph\u1ea9m h\u00e3y nh\u1eadn v\u1ec1 t\u00fai \u0111\u1ed3 r\u1ed3i b\u00e1n l\u00ean t\u1eeb \u0111\u00f3.";
        rateCaptionLabel = "T\u1ec9 l\u1ec7";
        blockInvitesLabel = "Ch\u1eb7n l\u1eddi m\u1eddi";
        blockStrangerMessage = "B\u1ea1n \u0111ang b\u1eadt ch\u1eb7n tin nh\u1eafn t\u1eeb ng\u01b0\u1eddi l\u1ea1.";
        // The maintenance window and its UTC offset are plain text, and the shown code takes
        // nothing from a clock or setting to build them. A schedule change therefore means editing
        // this literal.
        dailyMaintenanceMessage = "B\u1ea3o tr\u00ec h\u00e0ng ng\u00e0y t\u1eeb 5:00 \u0111\u1ebfn 6:00 (UTC+7). Vui l\u00f2ng quay l\u1ea1i sau.";
        // Two %s slots: the first value is what is taken and the second is where it is taken from,
        // in that order. The template itself supplies the closing question mark.
        chooseTakeFromPrompt = "B\u1ea1n mu\u1ed1n ch\u1ecdn l\u1ea5y %s t\u1eeb %s?";
        noGiftItemMessage = "B\u1ea1n ch\u01b0a ch\u1ecdn m\u00f3n n\u00e0o c\u1ea3 t\u1eeb h\u1ed9p qu\u00e0.";
        // Has a space on both sides, so it can sit between two appended pieces without extra
        // padding.
        bacSuffix = " B\u1eadc ";
        superRareLabel = "Si\u00eau tr\u00f9m";
        // Four \n breaks give five lines: a heading, three lines that each start with a space and
        // a plus sign, and a closing line in parentheses. The heading states a count of three,
        // which matches the three middle lines, so adding or removing a line means updating that
        // count too.
        bonusMessage = "T\u0103ng 1 trong 3 ch\u1ec9 s\u1ed1\n +5% m\u00e1u\n +3% n\u00e9 \u0111\u00f2n\n +20 m\u00e1u h\u1ed3i\n(chat 'super' \u0111\u1ec3 thay \u0111\u1ed5i t\u00f3c)";
        giftRubyLabel = "T\u1eb7ng Ruby";
        giftBoxLabel = "R\u01b0\u01a1ng qu\u00e0";
        cmdDissect = "M\u1ed5";
        // Leading space and no trailing space, so it can follow a value directly and end the text.
        strStandard = " Chu\u1ea9n";
        // Eleven entries read by position. Callers index it directly, so inserting a name anywhere
        // moves every later entry to a new index.
        colorNames = new String[]{"\u0110\u1ed3 s\u00e1t", "S\u00e1t nh\u00e2n", "\u0110\u1ea5u tr\u01b0\u1eddng",
                "Chi\u1ebfn \u0111\u1ea5u", "\u0110\u1ecf", "L\u1ee5c", "Lam", "V\u00e0ng", "T\u00edm", "Cam",
                "H\u1ed3ng"};
        // Six one-letter names at indexes 0 to 5. An index of 6 or more, or a negative one, throws
        // ArrayIndexOutOfBoundsException when read.
        keyNames = new String[]{"Q", "W", "E", "R", "T", "Y"};
        // Five entries. statKeys is longer (six), so an index valid here does not map to the
        // same stat there.
        statNames = new String[]{"S\u1ee9c M\u1ea1nh", "Ph\u00f2ng th\u1ee7", "Th\u1ec3 L\u1ef1c", "Tinh Th\u1ea7n",
                "Nhanh Nh\u1eb9n"};
        // Index 0 stands for all roles together rather than one class. A loop over the individual
        // classes therefore runs from 1 to 5.
        roleNames = new String[]{"T\u1ea5t c\u1ea3", "V\u00f5 s\u0129", "Ki\u1ebfm kh\u00e1ch",
                "\u0110\u1ea7u b\u1ebfp", "Hoa ti\u00eau", "X\u1ea1 th\u1ee7"};
        String[][] classStyles = {new String[0], {"Luffy 1", "Luffy 2"}, {"Zoro 1", "Zoro 2"}, {"Sanji 1", "Sanji 2"},
                {"Nami 1", "Nami 2"}, {"Ussop 1", "Usoop 2"}};
        String[] styleNames = {"Ki\u1ec3u 1", "Ki\u1ec3u 2"};
        statKeys = new String[]{"Att", "Magic", "Def", "Cri", "Cri.D", "Eva"};
        attackTypeNames = new String[]{"Kh\u00f4ng x\u00e1c \u0111\u1ecbnh", "T\u1ea5n c\u00f4ng", "H\u1ed7 tr\u1ee3",
                "N\u1ed9i t\u1ea1i", "T\u1ea5n c\u00f4ng tr\u00ean bi\u1ec3n", "L\u1ed7i type=4"};
        // Four entries, 0 to 3, read by position. The code that picks the index decides which
        // scope each number means, so this order has to match it.
        scopeNames = new String[]{"t\u1ea5t c\u1ea3", "B\u1ea3n th\u00e2n", "m\u00ecnh + b\u1ea1n",
                "\u0111\u1ed1i th\u1ee7"};
        // Three entries whose order matches the three rows of itemPickupOptions: entry n names the
        // kind of thing that row n offers to pick up.
        itemTypeNames = new String[]{"V\u1eadt ph\u1ea9m", "D\u01b0\u1ee3c Ph\u1ea9m", "V\u00e0ng"};
        // Eleven entries, and index 0 is the no-effect entry. Effect names therefore occupy
        // indexes 1 to 10.
        statusEffectNames = new String[]{"Kh\u00f4ng c\u00f3 g\u00ec", "Cho\u00e1ng", "Ch\u1ea3y m\u00e1u",
                "Gi\u1ea3m c\u00f4ng", "Gi\u1ea3m th\u1ee7", "Hoa m\u1eaft", "\u0110i\u1ec7n gi\u1eadt",
                "L\u1eeda ch\u00e1y", "Tr\u00f3i ch\u00e2n", "H\u00fat n\u0103ng l\u01b0\u1ee3ng",
                "Tr\u00fang \u0111\u1ed9c"};
        // Entry 0 is the empty string, so entries 1 to 5 line up by index with roleNames 1 to 5.
        // Both arrays hold six entries. Removing the blank entry would shift every description one
        // class over.
        classDescriptions = new String[]{"",
                "V\u00f5 S\u0129 ch\u1ec9 d\u00e0nh cho nh\u1eefng ng\u01b0\u1eddi c\u00f3 th\u1ec3 l\u1ef1c v\u00e0 s\u1ee9c m\u1ea1nh t\u1eeb \u0111\u00f4i tay l\u00e0 v\u00f4 h\u1ea1n.",
                "Ki\u1ebfm Kh\u00e1ch kh\u00f4ng \u0111\u01a1n gi\u1ea3n l\u00e0 ng\u01b0\u1eddi bi\u1ebft d\u00f9ng ki\u1ebfm m\u00e0 c\u00f2n ph\u1ea3i hi\u1ec3u v\u1ec1 n\u00f3.",
                "\u0110\u1ea7u B\u1ebfp tr\u00ean thuy\u1ec1n h\u1ea3i t\u1eb7c c\u00f3 g\u00ec \u0111\u1eb7t bi\u1ec7t \u00e0... c\u1ee9 nh\u00ecn v\u0169 kh\u00ed c\u1ee7a ta th\u00ec bi\u1ebft.",
                "Hoa Ti\u00eau l\u00e0 c\u00f4ng vi\u1ec7c kh\u00f4ng ch\u1ec9 bi\u1ebft m\u00e0 c\u00f2n ph\u1ea3i \u0111i\u1ec1u khi\u1ec3n \u0111\u01b0\u1ee3c th\u1eddi ti\u1ebft n\u1eefa.",
                "X\u1ea1 Th\u1ee7 ng\u01b0\u1eddi anh h\u00f9ng c\u1ee7a bi\u1ec3n c\u1ea3 ch\u00ednh l\u00e0 ta, kh\u1ea9u s\u00fang n\u00e0y ch\u00ednh l\u00e0 ni\u1ec1m t\u1ef1 h\u00e0o c\u1ee7a ta."};
        // Five entries indexed 0 to 4. The percentages live in the text, so a change to odds
        // applied elsewhere does not reach these labels.
        strengthenOptionNames = new String[]{"Nguy\u00ean li\u1ec7u c\u01b0\u1eddng h\u00f3a",
                "\u0110\u00e1 nguy\u00ean li\u1ec7u th\u00f4",
                "T\u0103ng 50% c\u01b0\u1eddng h\u00f3a th\u00e0nh c\u00f4ng ",
                "B\u1ea3o hi\u1ec3m c\u01b0\u1eddng h\u00f3a",
                "T\u0103ng 100% c\u01b0\u1eddng h\u00f3a th\u00e0nh c\u00f4ng"};
        // Eight labels. The first seven end with a colon and a space so a value can follow on the
        // same line, while the last is a heading with neither.
        guildInfoLabels = new String[]{"T\u00ean b\u0103ng: ", "Thuy\u1ec1n tr\u01b0\u1edfng: ", "C\u1edd hi\u1ec7u: ",
                "C\u1ea5p \u0111\u1ed9: ", "Th/vi\u00ean: ", "H\u1ea1ng: ", "Ruby: ", "Th\u00f4ng B\u00e1o"};
        // Sixteen entries, 0 to 15, read by position. Several carry the same words as single
        // fields such as quickChatLabel, chooseFlagLabel, changeEquipLabel and minimapLabel, but
        // they are separate literals, so editing one does not change the other.
        menuNames = new String[]{"Danh s\u00e1ch", "K\u1ebb th\u00f9", "C\u00e0i \u0111\u1eb7t", "Ch\u1ecdn c\u1edd",
                "\u0110\u1ed3 s\u00e1t", "C\u1ea3m \u1ee9ng", "Nh\u00f3m", "Chat nhanh", "Tho\u00e1t", "Loa",
                "Bang h\u1ed9i", "N\u1ea1p th\u1ebb", "\u0110\u1ed5i \u0111\u1ed3", "\u0110\u1ea5u gi\u00e1",
                "S\u01b0 \u0111\u1ed3", "Pet"};
        String[] crewRanks = {"Thuy\u1ec1n Tr\u01b0\u1edfng", "Thuy\u1ec1n Ph\u00f3", "Hoa Ti\u00eau"};
        // Forty-five steps indexed 0 to 44. Many come in adjacent pairs where one entry tells the
        // player to press a key and the next says to touch the screen, as at indexes 4 and 5.
        // Inserting a single entry inside that run would shift every later pair by one.
        tutorialMessages = new String[]{"Ch\u00e0o m\u1eebng \u0111\u1ebfn v\u1edbi H\u1ea3i t\u1eb7c t\u00ed hon.\nM\u1ecdi \u00fd ki\u1ebfn \u0111\u00f3ng g\u00f3p xin \u0111\u0103ng t\u1ea1i di\u1ec5n \u0111\u00e0n gameforum.example",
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
        // Jagged: three rows holding 4, 4 and 2 choices. A choice index of 3 is valid in rows 0
        // and 1 but throws ArrayIndexOutOfBoundsException in row 2, so each row's own length
        // bounds the index. The last choice in each row is the one that picks nothing up.
        itemPickupOptions = new String[][]{{"Nh\u1eb7t t\u1ea5t c\u1ea3 v\u1eadt ph\u1ea9m",
                "Nh\u1eb7t v\u1eadt ph\u1ea9m t\u00edm tr\u1edf l\u00ean",
                "Nh\u1eb7t v\u1eadt ph\u1ea9m cam tr\u1edf l\u00ean", "Kh\u00f4ng nh\u1eb7t v\u1eadt ph\u1ea9m"},
                {"Nh\u1eb7t t\u1ea5t c\u1ea3 d\u01b0\u1ee3c ph\u1ea9m",
                "Ch\u1ec9 nh\u1eb7t d\u01b0\u1ee3c ph\u1ea9m m\u00e1u",
                "ch\u1ec9 nh\u1eb7t d\u01b0\u1ee3c ph\u1ea9m n\u0103ng l\u01b0\u1ee3ng",
                "kh\u00f4ng nh\u1eb7t d\u01b0\u1ee3c ph\u1ea9m"},
                {"Nh\u1eb7t t\u1ea5t c\u1ea3 v\u00e0ng", "Kh\u00f4ng nh\u1eb7t v\u00e0ng"}};
        // Four entries. The first two end in a space so a threshold can be appended after them,
        // while the last two are complete options with nothing after them.
        potionUseConditions = new String[]{"D\u00f9ng khi m\u00e1u d\u01b0\u1edbi ",
                "D\u00f9ng khi n\u0103ng l\u01b0\u1ee3ng d\u01b0\u1edbi ",
                "\u01afu ti\u00ean d\u00f9ng d\u01b0\u1ee3c ph\u1ea9m nh\u1ecf",
                "\u01afu ti\u00ean d\u00f9ng d\u01b0\u1ee3c ph\u1ea9m l\u1edbn"};
        // Three entries, against five in autoSkillOptions. Indexes 3 and 4 exist only there, so
        // the two arrays cannot share an index above 2.
        autoAttackOptions = new String[]{"T\u1ea5t c\u1ea3 chi\u00eau th\u1ee9c", "Ch\u1ec9 chi\u00eau c\u01a1 b\u1ea3n",
                "Kh\u00f4ng t\u1ef1 \u0111\u1ed9ng"};
        // Entries 1, 3 and 4 end in a space and wait for a skill name to be appended. Entries 0
        // and 2 are complete as they stand.
        autoSkillOptions = new String[]{"\u0110\u00e1nh t\u1ea5t c\u1ea3 chi\u00eau th\u1ee9c",
                "Ch\u1ec9 \u0111\u00e1nh chi\u00eau ", "Kh\u00f4ng t\u1ef1 \u0111\u1ed9ng \u0111\u00e1nh",
                "Kh\u00f4ng d\u00f9ng chi\u00eau ", "T\u1ef1 \u0111\u1ed9ng d\u00f9ng chi\u00eau "};
        // Sixteen strings forming eight pairs: each even index holds a short folder key and the
        // odd index after it holds that folder's display name, so entry 2k is shown as entry 2k+1.
        // For example, index 4 pairs with index 5. Adding a folder means adding both strings
        // together to keep the pairing.
        resourceFolderNames = new String[]{"bg", "H\u00ecnh n\u1ec1n", "big", "Nh\u00e2n v\u1eadt", "eff", "Hi\u1ec7u \u1ee9ng",
                "interface", "Giao di\u1ec7n", "map", "\u0110\u1ecba h\u00ecnh", "mfont", "Font ch\u1eef", "point",
                "Giao di\u1ec7n c\u1ea3m \u1ee9ng", "hinhkhonglo", "Kh\u1ed5ng l\u1ed3"};
        serialNames = new String[]{"S\u1ed1 Serial", "M\u00e3 Th\u1ebb"};
        // Seven labels matched by position to the seven values in sampleRegistrationData. The two
        // arrays must grow and shrink together.
        registrationFieldNames = new String[]{"H\u1ecd v\u00e0 t\u00ean", "N\u0103m sinh(ng\u00e0y.th\u00e1ng.n\u0103m)",
                "\u0110\u1ecba ch\u1ec9 th\u01b0\u1eddng tr\u00fa", "Ch\u1ee9ng minh nh\u00e2n d\u00e2n",
                "Ng\u00e0y c\u1ea5p(ng\u00e0y.th\u00e1ng.n\u0103m)", "N\u01a1i c\u1ea5p",
                "S\u1ed1 \u0111i\u1ec7n tho\u1ea1i/Email"};
        // Same length and order as registrationFieldNames. The date examples use day.month.year with
        // dots as separators, so the two date labels and these samples must stay in that shape.
        sampleRegistrationData = new String[]{"Nguy\u1ec5n V\u0103n A", "01.01.1990",
                "B\u00ecnh Ch\u00e1nh Tp H\u1ed3 Ch\u00ed Minh", "024024024", "10.10.2010", "Tp H\u1ed3 Ch\u00ed Minh",
                "0909123456"};
        String[] accountHints = {"email/s\u1ed1 \u0111i\u1ec7n tho\u1ea1i", "t\u1eeb 6 \u0111\u1ebfn 12 k\u00fd t\u1ef1"};
        // Five status names at indexes 0 to 4, read by position. A status number outside that
        // range has no name here, and reading it throws ArrayIndexOutOfBoundsException.
        tradeStatusNames = new String[]{"Ch\u1edd giao d\u1ecbch", "\u0110ang rao b\u00e1n", "\u0110\u00e3 b\u00e1n",
                "H\u1ebft h\u1ea1n", "\u0110\u00e3 mua"};
        equipSetNames = new String[]{"B\u1ed9 trang b\u1ecb v\u00e0ng", "B\u1ed9 trang b\u1ecb \u0111\u1ecf"};
        // Nine entries: four defence choices at 0 to 3, four attack choices at 4 to 7, and one
        // more at 8. The index is the choice, so each group has to keep its positions.
        defenseLabels = new String[]{"Ph\u00f2ng th\u1ee7 tr\u1ee5 tr\u00ean", "Ph\u00f2ng th\u1ee7 tr\u1ee5 gi\u1eefa",
                "Ph\u00f2ng th\u1ee7 tr\u1ee5 d\u01b0\u1edbi", "T\u1eadp trung ph\u00f2ng th\u1ee7",
                "T\u1ea5n c\u00f4ng tr\u1ee5 tr\u00ean", "T\u1ea5n c\u00f4ng tr\u1ee5 ch\u00ednh",
                "T\u1ea5n c\u00f4ng tr\u1ee5 d\u01b0\u1edbi", "T\u1ed5ng t\u1ea5n c\u00f4ng",
                "T\u00e2p trung \u0103n b\u00f9a"};
        // Eight ready-made chat lines indexed 0 to 7. They are complete sentences with no slots
        // and no trailing spaces, so each one is used as it stands.
        requestMessages = new String[]{"Ph\u00f3 b\u1ea3n Nami n\u00e0o", "V\u01b0\u1ee3t li\u00ean \u1ea3i n\u00e0o anh em",
                "Ai s\u0103n tr\u00f9m kh\u00f4ng", "1 v\u00e9 Mr3 nha", "C\u1ea7n v\u00e0o b\u0103ng",
                "B\u0103ng tuy\u1ec3n th\u00e0nh vi\u00ean", "Cho v\u00e0o nh\u00f3m v\u1edbi",
                "Ai giao d\u1ecbch kh\u00f4ng"};
        // Seven entries. The first five step down by two levels each, from 22 -> 30 to 14 -> 22;
        // the sixth is 1 -> 5; and the seventh is a single space rather than an empty string, so
        // its length is 1.
        levelRanges = new String[]{"22 -> 30", "20 -> 28", "18 -> 26", "16 -> 24", "14 -> 22", "1 -> 5", " "};
        // Six lines. The first five start with two spaces and a dash, while the last starts with
        // four spaces and no dash, so it reads as the continuation of the line before it. Keep
        // those two together when reordering.
        bonusLines = new String[]{"  - Gi\u1ea3m n\u00e9 \u0111\u1ed1i th\u1ee7 5%",
                "  - Gi\u1ea3m p/\u0111 \u0111\u1ed1i th\u1ee7 5%", "  - Gi\u1ea3m c/m,x/g \u0111\u1ed1i th\u1ee7 5%",
                "  - Nh\u1eadn t\u1eeb ch\u1ed1i t\u1eed th\u1ea7n",
                "  - T\u0103ng ch\u1ec9 s\u1ed1 tr\u00ean l\u00ean 60%", "    S\u00e1t th\u01b0\u01a1ng chu\u1ea9n 10%"};
        String[] enhanceGrades = {"", "S\u01a1 c\u1ea5p 70%", "Trung c\u1ea5p 50%", "Cao c\u1ea5p 30%", ""};
        // Six multi-line hints. In each one, the heading is followed by items that start on a new
        // line with one leading space, and the last line repeats the same closing sentence, so a
        // wording change there has to be made six times.
        newbieHints = new String[]{"G\u1ee3i \u00fd t\u00e2n th\u1ee7 \u0111\u1ebfn Th\u1ecb tr\u1ea5n v\u1ecf s\u00f2\n Ph\u1ee5 b\u1ea3n s\u0103n tr\u00f9m\n V\u1eadn h\u00e0ng\n Nhi\u1ec7m v\u1ee5 h\u1eb1ng ng\u00e0y\n Kh\u00f3a b\u1ea3o v\u1ec7\n Chi ti\u1ebft h\u00e3y \u0111\u1ebfn b\u1ea3ng h\u01b0\u1edbng d\u1eabn(l\u00e0ng n\u00e0y ho\u1eb7c c\u00e1c l\u00e0ng tr\u01b0\u1edbc)",
                "G\u1ee3i \u00fd t\u00e2n th\u1ee7 \u0111\u1ebfn Th\u1ecb tr\u1ea5n Orang\n C\u01b0\u1eddng h\u00f3a trang b\u1ecb\n V\u00f2ng quay may m\u1eafn\n Th\u00e1ch \u0111\u1ea5u\n Chi ti\u1ebft h\u00e3y \u0111\u1ebfn b\u1ea3ng h\u01b0\u1edbng d\u1eabn(l\u00e0ng n\u00e0y ho\u1eb7c c\u00e1c l\u00e0ng tr\u01b0\u1edbc)",
                "G\u1ee3i \u00fd t\u00e2n th\u1ee7 \u0111\u1ebfn L\u00e0ng Sirup\n C\u01b0\u1eddng h\u00f3a \u00e1c qu\u1ef7\n Chi\u1ebfm \u0111\u1ea3o\n Chi ti\u1ebft h\u00e3y \u0111\u1ebfn b\u1ea3ng h\u01b0\u1edbng d\u1eabn(l\u00e0ng n\u00e0y ho\u1eb7c c\u00e1c l\u00e0ng tr\u01b0\u1edbc)",
                "G\u1ee3i \u00fd \u0111\u1ebfn Nh\u00e0 h\u00e0ng Barati\n B\u0103ng h\u1ea3i t\u1eb7c\n Ph\u1ee5 b\u1ea3n b\u0103ng\n Chi ti\u1ebft h\u00e3y \u0111\u1ebfn b\u1ea3ng h\u01b0\u1edbng d\u1eabn(l\u00e0ng n\u00e0y ho\u1eb7c c\u00e1c l\u00e0ng tr\u01b0\u1edbc)",
                "G\u1ee3i \u00fd \u0111\u1ebfn l\u00e0ng h\u1ea1t d\u1ebb\n Ph\u1ee5 b\u1ea3n b\u1ea3o v\u1ec7 kho b\u00e1u Namie\n Si\u00eau tr\u00f9m\n Chi ti\u1ebft h\u00e3y \u0111\u1ebfn b\u1ea3ng h\u01b0\u1edbng d\u1eabn(l\u00e0ng n\u00e0y ho\u1eb7c c\u00e1c l\u00e0ng tr\u01b0\u1edbc)",
                "G\u1ee3i \u00fd \u0111\u1ebfn Th\u1ecb tr\u1ea5n kh\u1edfi \u0111\u1ea7u\n L\u1ec7nh truy n\u00e3\n Si\u00eau tr\u00f9m\n Th\u00e1ch \u0111\u1ea5u\n Chi ti\u1ebft h\u00e3y \u0111\u1ebfn b\u1ea3ng h\u01b0\u1edbng d\u1eabn(l\u00e0ng n\u00e0y ho\u1eb7c c\u00e1c l\u00e0ng tr\u01b0\u1edbc)"};
        // blockOptions, blockDescriptions and inviteMessageSuffixes all hold seven entries. Adding an
        // entry to one without the others breaks the position-by-position match between them.
        blockOptions = new String[]{"Ch\u1eb7n t\u1ea5t c\u1ea3", "Ng\u01b0\u1eddi l\u1ea1 nh\u1eafn tin",
                "M\u1eddi k\u1ebft b\u1ea1n", "M\u1eddi v\u00e0o nh\u00f3m", "M\u1eddi giao d\u1ecbch",
                "M\u1eddi th\u00e1ch \u0111\u1ea5u", "Hi\u1ec3n th\u1ecb l\u1ea1i"};
        // Entry n explains blockOptions entry n. With seven entries in each array, index 6
        // describes the show-again option rather than a kind of block.
        blockDescriptions = new String[]{"Ch\u1eb7n t\u1ea5t c\u1ea3 m\u1ecdi giao ti\u1ebfp k\u1ec3 c\u1ea3 b\u1ea1n b\u00e8",
                "Ch\u1ec9 c\u00f3 b\u1ea1n b\u00e8 m\u1edbi c\u00f3 th\u1ec3 nh\u1eafn tin",
                "B\u1ecf qua l\u1eddi m\u1eddi k\u1ebft b\u1ea1n", "B\u1ecf qua l\u1eddi m\u1eddi v\u00e0o nh\u00f3m",
                "B\u1ecf qua l\u1eddi m\u1eddi giao d\u1ecbch",
                "B\u1ecf qua l\u1eddi m\u1eddi th\u00e1ch \u0111\u1ea5u",
                "Hi\u1ec3n th\u1ecb b\u1ea3ng n\u00e0y khi ch\u1ea1y l\u1ea1i game"};
        // Entries 1 to 5 start and end with a space, so a name can go before them and more text
        // after. Entries 0 and 6 hold no text; they match the blockOptions positions that are not
        // a single kind of message.
        inviteMessageSuffixes = new String[]{"", " nh\u1eafn tin cho b\u1ea1n ", " g\u1edfi l\u1eddi m\u1eddi k\u1ebft b\u1ea1n ",
                " m\u1eddi b\u1ea1n v\u00e0o nh\u00f3m ", " mu\u1ed1n giao d\u1ecbch v\u1edbi b\u1ea1n ",
                " th\u00e1ch \u0111\u1ea5u v\u1edbi b\u1ea1n ", ""};
    }
}
