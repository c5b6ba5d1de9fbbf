package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Calendar;

import javax.microedition.lcdui.Canvas;

/**
 * Startup canvas. Its constructor picks the UI string table from a one-byte resource, sets
 * night/day mode and layout sizes from the device, then loads stored data and assets before the
 * canvas itself is initialised.
 */
public final class GameBootstrap extends RenderCanvas {
    /**
     * 0 by default. The constructor sets it to difficulty or 0 depending on the hour.
     */
    public static byte mode = 0;
    /**
     * The value mode takes between 18:00 and 6:00. It only takes effect if set before the
     * constructor runs.
     */
    public static byte difficulty = 1;
    /**
     * 1 selects the built-in table in the constructor, and any other value selects
     * GameStrings.loadDefaultStrings().
     */
    public static byte configFlag = 0;
    public static GameBootstrap instance;
    /**
     * Set only when a screen dimension is under 200, and never reset to false here.
     */
    public static boolean compactLayout = false;
    public static boolean keyboardEnabled;
    /**
     * One of 30, 36 or 40 after construction, depending on pointer support and screen size.
     */
    public static int coinCount;
    private static ItemList currentScreen;

    public GameBootstrap() {
        GameBootstrap game = this;
        byte[] configBytes;
        // A missing resource (null) leaves configFlag at its static default of 0, which leads to
        // the default string table below.
        if ((configBytes = Resources.readResource("Main_IPWORLD")) != null) {
            ByteArrayInputStream byteStream = new ByteArrayInputStream(configBytes);
            DataInputStream dataStream = new DataInputStream(byteStream);
            try {
                // Only the first byte of the resource is read. The value 1 selects the table
                // below, and every other value falls through to loadDefaultStrings().
                configFlag = dataStream.readByte();
                dataStream.close();
            } catch (Exception e) {
                // readByte and close share this handler, so a failing close() also throws away a
                // byte that was read correctly and forces the default strings.
                configFlag = 0;
            }
        }
        // The table below runs only when the flag is exactly 1. The default table and this one
        // fill the same GameStrings fields, so a field added to one needs a value in the other.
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
            // Four %s slots, filled in order, so callers must supply exactly four values.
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
            // Two %s slots: the challenger's name first, then the bet amount.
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
            // One %s slot, for the name to visit.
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
            // Two %s slots: the challenger first, then the ruby amount.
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
            // This second group runs after the first, so for each repeated field the value
            // assigned here is the one left in effect. For example, indexPrefix ends as "--- Index
            // " and sellBeryPrompt ends as the "million Beri" wording.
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
            // Two %s slots, filled in order.
            GameStrings.chooseTakeFromPrompt = "Do you want %s from %s?";
            GameStrings.noGiftItemMessage = "You have not chosen yet.";
            GameStrings.bacSuffix = " Level ";
            GameStrings.superRareLabel = "Super Boss";
            GameStrings.bonusMessage = "Increase 1 of 3:\n +5% HP\n +3% Evade\n +20 Heal HP\n(chat 'super' to change hair)";
            GameStrings.giftRubyLabel = "Give Ruby";
            GameStrings.colorNames = new String[]{"PK", "Killer", "Arena", "Fight", "Red", "Green", "Lime", "Yellow", "Purple", "Orange", "Pink"};
            GameStrings.keyNames = new String[]{"Q", "W", "E", "R", "T"};
            GameStrings.statNames = new String[]{"Strength", "Defense", "Vitality", "Intelligence", "Agility"};
            // Index 0 is "All". The class names start at 1, matching the layout of
            // classDescriptions.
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
            // Entry 0 is blank, so entries 1–5 line up with roleNames 1–5 and can be indexed by
            // the same class number.
            GameStrings.classDescriptions = new String[]{"",
                    "Fighter have limitless strength and let their hands do the talking!",
                    "A true swordman not only uses a sword but must learn everything about it",
                    "You don't think chefs are special ?...huh.. Just take a look at my weapon.",
                    "Navigators lead the ship in the right way and can also control the weather",
                    "Shooter are heroes of the sea. This gun is my pride"};
            // Five entries; the order is the index other code uses to pick an enhance option.
            GameStrings.strengthenOptionNames = new String[]{"Enhance Material", "Raw material", "Increase 50% enhance rate ", "Insure Enhance", "Increase 100% enhance rate"};
            GameStrings.guildInfoLabels = new String[]{"Crew: ", "Captain: ", "Flag: ", "Level: ", "Members: ", "Ranking: ", "Ruby: ", "Announcement"};
            // "PK" appears twice at indices 3 and 4, so entries must be matched by index, not by
            // text.
            GameStrings.menuNames = new String[]{"List", "Enemies", "Auto", "PK", "PK", "Touch", "Party", "Chat", "Quit", "Channel", "Crew", "Topup", "Select", "Auction", "Master & D", "Pet"};
            String[] rankNames = new String[]{"Captain", "Officer", "Navigator"};
            // Order is significant. Keypad and touch versions of the same hint sit next to each
            // other (for example 6/7, 12/13, 21/22), so inserting or removing an entry shifts
            // every later index.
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
            // Three option groups (items, potions, beri), each ending with its "none" choice. The
            // inner arrays have different lengths, 4, 4 and 2.
            GameStrings.itemPickupOptions = new String[][]{{"Pick all items", "Only purple items and above", "Only orange items and above", "No item"}, {"Pick all potions", "Only healing potions", "Only nang_luong potions", "No potion"}, {"Collect all beri", "Don't collect beri"}};
            GameStrings.potionUseConditions = new String[]{"Use when HP below ", "Use when MP below ", "Use smaller potion first", "Use bigger potion first"};
            GameStrings.autoSkillOptions = new String[]{"All Skills", "Only Basic Skills", "Turn off automatically"};
            GameStrings.autoAttackOptions = new String[]{"Use all skills", "Use only skill ", "Turn off automatically fight", "Don't use skill ", "Use skill automatically "};
            // Pairs of folder name and display label: even indices are folder names, and the odd
            // index after each is its label.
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
            // blockOptions, blockDescriptions and inviteMessageSuffixes are parallel arrays of
            // seven entries each, so one index refers to the same option in all three.
            GameStrings.blockOptions = new String[]{"Block all", "Messages", "Friend request", "Party invites", "Trade request", "Challenge request", "Show again"};
            GameStrings.blockDescriptions = new String[]{"Block all players", "Only PM friends", "Ignore Friend requests", "Ignore Party invites", "Ignore Trade requests", "Ignore Challenge requests", "Show pop ups"};
            // The first and last entries are empty, matching "Block all" and "Show again", which
            // have no message text.
            GameStrings.inviteMessageSuffixes = new String[]{"", " messaged you ", " sent friend request ", " sent party invite", " wants to trade", " challenged you ", ""};
        } else {
            // Reached for any flag other than 1, including a missing resource or a failed read.
            GameStrings.loadDefaultStrings();
        }
        // instance is published before Startup.run() and the rest of setup. Anything reading it
        // during those calls sees an object whose layout, assets and canvas are not yet
        // initialised.
        instance = game;
        Startup.run();
        // Despite the field's name, this holds whether the canvas reports pointer (touch) events.
        // It is read below to pick touch sizes and counts.
        keyboardEnabled = ((Canvas) game).hasPointerEvents();
        // mode is worked out once, from the device clock, while the canvas is built. Hours 0–5 and
        // 18–23 give difficulty (1 unless changed before construction), and hours 6–17 give 0. For
        // example, 05:59 gives 1 and 06:00 gives 0.
        byte newMode = 0;
        int hour;
        // From 18:00 until 6:00 the mode takes the alternate value
        if ((hour = Calendar.getInstance().get(11)) >= 18 || hour < 6) {
            newMode = difficulty;
        }
        mode = newMode;
        // Either dimension below 200 is enough. For example, 240x176 counts as compact because the
        // height is under 200.
        if (RenderCanvas.screenWidth < 200 || RenderCanvas.screenHeight < 200) {
            compactLayout = true;
            Button3.DEFAULT_WIDTH = 60;
            Button3.DEFAULT_HEIGHT = 20;
            Button3.LABEL_WIDTH = 46;
            ScrollBar.itemHeight = 16;
        }
        // Only one value wins. It is 40 with pointer events (even on a small screen), 30 on a
        // small screen without them, and 36 otherwise.
        coinCount = 36;
        if (keyboardEnabled) {
            coinCount = 40;
            // currentScreen is only created on pointer-capable devices and otherwise stays null,
            // so code reading it must handle both cases.
            currentScreen = new ItemList();
            // This branch runs after the compact-layout block and overwrites its Button3 sizes. A
            // small touch screen therefore gets 70x30 buttons while keeping the compact
            // ScrollBar.itemHeight of 16.
            Button3.DEFAULT_HEIGHT = 30;
            Button3.LABEL_WIDTH = 46;
            Button3.DEFAULT_WIDTH = 70;
        } else if (compactLayout) {
            coinCount = 30;
        }
        byte[] imageBytes;
        // The string is read and discarded. A missing resource or a failed read has no effect on
        // the rest of startup.
        if ((imageBytes = Resources.readResource("Main_Load_Image_Android_OK")) != null) {
            ByteArrayInputStream byteStream = new ByteArrayInputStream(imageBytes);
            DataInputStream dataStream = new DataInputStream(byteStream);
            try {
                dataStream.readUTF();
                dataStream.close();
            } catch (Exception ignored) {
            }
        }
        // Stored data, then asset setup, then asset loading, and initCanvas comes last, after
        // everything it draws from has been loaded.
        DataStore.getInstance().loadAll();
        GameAssets.initAssets();
        GameAssets.loadAssets();
        game.initCanvas();
    }
}
