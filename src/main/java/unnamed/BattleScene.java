/*
 * Runs the in-world scene: it builds the menu buttons, maps their command ids to actions in
 * onAction, advances world state each frame in update and draws it in render. Most state is static
 * and shared by every instance. units holds the world sprites, downBuffer holds spawn and move
 * entries that process turns into sprites, and networkPackets holds animation data applied to
 * sprites found by id. The add methods queue new effects in effects; update drains that list each
 * frame, moving finished ones into leftBuffer. render and update split on animating, then
 * RegionMap.enabled, then RegionMap.pathMode; handleKeys either drives the local sprite (mode 0)
 * or pans the camera through scrollX and scrollY.
 */
package unnamed;

import com.silvershield.onepiece.GameMidlet;

/**
 * Battle scene that owns the battle and menu buttons and resets the shared game state. Most of its
 * fields are static, so every instance shares and overwrites them. Its onAction runs the menu
 * and battle commands.
 */
public final class BattleScene extends Link {
   /**
    * The local player's sprite. The effect adders compare their source with it by identity, the
    * camera follows it in mode 0, and update never picks it as fallbackTarget.
    */
   public static AlertDispatcher defaultSlot = new AlertDispatcher();
   /**
    * The currently selected sprite. update clears it, and rightButton with it, once isDone()
    * reports true; render draws its label and health bar in mode 0.
    */
   public static Sprite3 activePlayer = null;
   /**
    * Target of the player-directed commands in onAction (cases 11, 15, 20, 28, 35, 41, 42, 52, 53,
    * 54, 58 and 64); each of them does nothing while this is null.
    */
   public static Sprite3 localPlayer;
   /**
    * Filled by update, while idleTracking is set, with the first mode2 == 0 sprite other than
    * defaultSlot; render passes it to drawRoundInfo.
    */
   public static Sprite3 fallbackTarget = null;
   public static ItemList units = new ItemList((byte)0);
   // The world sprites under the name most callers use; the same list as units.
   public static ItemList sprites = units;
   /**
    * Staging list. addEffect, spawnEffect and addSpawner append here, and update empties it every
    * frame, keeping only the entries whose isFinished() is true.
    */
   private static ItemList effects = new ItemList((byte)0);
   /**
    * Movers drawn in passes by mode (-1, 0, 1). update drops null or paused entries, and it
    * updates and counts those whose visible flag is false; only those are drawn.
    */
   public static ItemList leftBuffer = new ItemList((byte)0);
   /**
    * Sprite2 movers from addSprite, each inserted before the first entry that is visible and not
    * paused. render draws the mode 0 pass and then the mode 1 pass.
    */
   public static ItemList buffer = new ItemList((byte)0);
   /**
    * Turrets, mirrored in RegionMap.typeLists[3] by addTurret and removeTurret; resetUnits clears
    * only this list.
    */
   public static ItemList sprites4 = new ItemList((byte)0);
   /**
    * Pending spawn and move entries. markMatching flags entries as ready, and update drains the
    * list, passing only non-ready entries to process.
    */
   public static ItemList downBuffer = new ItemList((byte)0);
   /**
    * StreamBuffer animation packets that update reads in arrival order; a packet whose sprite is
    * not yet usable stays at the head.
    */
   public static ItemList networkPackets = new ItemList((byte)0);
   public static ItemList mainBuffer = new ItemList();
   /**
    * Merge cursors for render's depth walk: cursorX indexes units and cursorY indexes
    * RegionMap.typeLists[3].
    */
   private int cursorX;
   private int cursorY;
   private Sprite3 activeView;
   /**
    * Sentinel given posY 10000 in render. Once units is exhausted, it lets each remaining session
    * pass the depth comparison and be painted.
    */
   private Sprite3 defaultView = new Sprite3();
   private static Actor2 activeSession;
   /**
    * Sentinel for an exhausted typeLists[3], with posY 10000, so that leftover units lose no
    * comparison against it.
    */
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
   public Button3 menuItemSupport;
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
   private Button3 noticeToggleItem;
   private Button3 alertToggleItem;
   private Button3 primaryChannelItem;
   private Button3 secondaryChannelItem;
   public static Button3 menuItemSpecialStatic;
   /**
    * Becomes rightButton when resetMode(true) runs (the pick-up command, 62).
    */
   private static Button3 activeMenuItem;
   public static Button3 exitMenuItem;
   public static Button3 logoutMenuItem;
   /**
    * Number of dirty inventory entries, recomputed by countVisibleItems.
    */
   public static int visibleCount = 0;
   /**
    * Set by handleKeys when free camera panning starts. While it is true, update places the camera
    * at cameraX - scrollX, cameraY - scrollY instead of following a sprite; setMode clears it.
    */
   public static boolean chatEnabled = false;
   public static boolean hasLoggedIn = false;
   public static boolean idleTracking = false;
   /**
    * Pan offsets from handleKeys, 10 pixels per key press, subtracted from the snapshot in cameraX
    * and cameraY.
    */
   public static int scrollX;
   public static int scrollY;
   public static int cameraX;
   public static int cameraY;
   /**
    * Set to 40 whenever a pan key moves the camera.
    */
   public static int lastUpdateTick;
   public static int selectedIndex = 0;
   public static Painter bottomBar = new Painter();
   public static Painter bottomPanel = new Painter();
   /**
    * 0 is the player view; any other value makes handleKeys pan the camera and setMode swap in the
    * login and register buttons.
    */
   public static byte mode = 0;
   /**
    * Sprite the camera follows outside mode 0. Case 31 sets it, and case 32 and setMode clear it.
    */
   public static Sprite3 activeTarget = null;
   public static boolean active = false;
   public static boolean musicEnabled = false;
   /**
    * The option flags (fullscreen, hintsEnabled, allowAutoFocus) start enabled and, being static,
    * keep their values across scenes. debugMode starts false.
    */
   public static boolean fullscreen = true;
   public static boolean hintsEnabled = true;
   public static boolean allowAutoFocus = true;
   /**
    * Cases 29 and 30 act only while this is nonzero.
    */
   public static byte usePath = 0;
   public static boolean tabActive = false;
   private PopupMenu chatMenu;
   public static ItemList eventQueue;
   /**
    * Case 6 also dispatches MenuItem2 when this is 10, 14, 15 or 16.
    */
   public static int screenState = -1;
   public static int loginState = 0;
   /**
    * Counts down in update. While it is positive and there is more than one unit, the camera
    * centres on another unit; when it reaches zero, rightButton is cleared if it was menuItemExit.
    */
   public static int doubleClickTimer;
   /**
    * Vertical offset added to the status panel, entry and chat panel positions in render.
    */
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
   /**
    * Nonzero while the intro band scene plays; render then draws the band and skips the map.
    * resetState sets it back to 0.
    */
   public static byte animating;
   public static int actionCount;
   public static int offsetY;
   /**
    * Band sprites for the animating scene, filled by resetAnimatedBuildings and recycled in
    * update.
    */
   private static ItemList animatedBuildings;
   /**
    * Half height of the band drawn around three quarters of the screen height.
    */
   private static int rowHeight;
   /**
    * Recounted every update as the number of unpaused movers with visible false in leftBuffer;
    * withinLimit reads it.
    */
   private static int columnWidth;
   /**
    * Frame counter that runs while GameBootstrap.lastButton is 1 and this scene is current with no
    * widget.
    */
   private static int scrollTop;
   /**
    * Short-lived sprites from addBuilding, ticked and expired in update and drawn by render while
    * scaleY is 0.
    */
   private static ItemList buildings;
   public static Player player = new Player();
   public static Actor selectedActor = null;
   public static ItemList actors = new ItemList((byte) 0);
   public static ItemList objects = new ItemList((byte) 0);
   /**
    * Filled by queueEvent.
    */
   private static ItemList queuedEvents = new ItemList();
   // Ids of the players spawned from downBuffer.
   private static Store knownPlayers = new Store();

   static {
      new ItemList((byte)0);
      reportEnabled = true;
      friendsOnly = false;
      // debugMode starts true here; case 43 flips it, and buildSettingsMenu gives menuItemDelete
      // the on prefix while it holds.
      debugMode = true;
      duelAllowed = false;
      // isLocked(1) is true only while this is false (or allLocked is set), so starting true keeps
      // slot 1 content drawn.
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
      // Read once when the class loads, so a later change of screenHeight does not resize the
      // band; with a 320-pixel screen it is 53.
      rowHeight = RenderCanvas.screenHeight / 6;
      scrollTop = 0;
      buildings = new ItemList();
   }

   /**
    * Runs when the scene is shown again. It clears the current mode's three buttons before
    * super.reset, then setMode(mode) re-applies the camera and, outside mode 0, the login and
    * register buttons.
    */
   public final void reset() {
      GameBootstrap.currentMode.leftButton = null;
      GameBootstrap.currentMode.centerSprite = null;
      GameBootstrap.currentMode.rightButton = null;
      HudRenderer.activeTab = 0;
      super.reset();
      GameBootstrap.secondaryTimer = null;
      setMode(mode);
      buildings.clear();
      // Only while connected. modeD picks the dispatch: 1 runs only the first, 2 only the second,
      // 3 both, and any other value neither.
      if (ServerConnection.getInstance().isConnected()) {
         if (AlertDispatcher.modeD == 1 || AlertDispatcher.modeD == 3) {
            AlertDispatcher.dispatchSevenFromEntities();
         }

         if (AlertDispatcher.modeD == 2 || AlertDispatcher.modeD == 3) {
            AlertDispatcher.dispatchFourFromEntities();
         }
      }

      // Cleared so that update, on its next focus countdown with more than one unit, builds a new
      // info button (command 47) and puts it on the right.
      menuItemExit = null;
      countVisibleItems();
      MenuWindow.pendingRefresh = false;
      // pendingRefresh is set when any save-data panel is marked notified; the loop stops at the
      // first such panel.
      if (defaultSlot.building != null && GameBootstrap.saveData != null) {
         for(int i = 0; i < GameBootstrap.saveData.items.size(); ++i) {
            if (((ChatPanel)GameBootstrap.saveData.items.get(i)).notified) {
               MenuWindow.pendingRefresh = true;
               break;
            }
         }
      }

   }

   /**
    * Shows the pick-up button on the right while expanded, and hides it otherwise. handleKeys
    * clicks rightButton through key flag 5 while expanded is set; idleCount2 restarts at 0, and
    * case 62 reads it.
    */
   public final void resetMode(boolean expanded) {
      defaultSlot.expanded = expanded;
      defaultSlot.idleCount2 = 0;
      if (expanded) {
         rightButton = activeMenuItem;
      } else {
         rightButton = null;
      }

   }

   public final void initSpawnCount() {
      GameBootstrap.spawnCount = 2;
   }

   /**
    * Counts the dirty entries in the inventory; the count stays 0 when the inventory or its list
    * is null.
    */
   public static void countVisibleItems() {
      visibleCount = 0;
      if (GameBootstrap.inventory != null && GameBootstrap.inventory.items != null) {
         for(int i = 0; i < GameBootstrap.inventory.items.size(); ++i) {
            if (((ChatEntry)GameBootstrap.inventory.items.get(i)).dirty) {
               ++visibleCount;
            }
         }

      }
   }

   /**
    * The number after each label is the onAction command id, and an optional second number is the
    * argument passed as y. Several buttons are stored in static fields, so each new instance
    * replaces them for all.
    */
   public BattleScene() {
      menuItemHome = new Button3(GameStrings.homeLabel, 0, this);
      menuItemBack = new Button3(GameStrings.reviveLabel, 1, this);
      menuItemLogo = new Button3(GameStrings.returnToVillageLabel, 2, 0, this);
      menuItemSettings = new Button3(GameStrings.receiveExpLabel, 3, 1, this);
      // Exit label with command 27, which asks the quit question through footerItem (command 13).
      menuItemHelp = new Button3(GameStrings.exitButton, 27, 2, this);
      menuItemWorld = new Button3(GameStrings.infoLabel, 28, this);
      menuItemFriends = new Button3(GameStrings.menuLabel, 6, 0, this);
      menuItemClan = new Button3(GameStrings.flagLabel, 7, 0, this);
      menuItemTrade = new Button3(GameStrings.swordLabel, 8, 0, this);
      menuItemSpecialStatic = new Button3(GameStrings.communicateLabel, 9, 0, this);
      menuItemBank = new Button3(GameStrings.groupLabel, 10, 0, this);
      menuItemShop = new Button3(GameStrings.inviteToGroupLabel, 11, 0, this);
      logoutMenuItem = new Button3(GameStrings.retryButton, 12, 0, this);
      footerItem = new Button3(GameStrings.logoutLabel, 13, 0, this);
      // Same command as footerItem (13) under a different label; case 38 uses it for the
      // quit-to-login question.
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
      // With pointer input the settings button is replaced by its wrapped form, so menuItemLogin
      // then refers to the wrapper, not the original.
      if (GameBootstrap.pointerEnabled) {
         menuItemLogin = PanelRenderer.placeButton(menuItemLogin, 1);
      }

      menuItemRegister = new Button3(GameStrings.exitButton, 30, this);
      menuItemNews = new Button3(GameStrings.worldChannelLabel, 33, this);
      menuItemRules = new Button3(GameStrings.tradeLabel, 35, this);
      menuItemVersion = new Button3(new StringBuffer(String.valueOf(GameStrings.buyLabel)).append(" ").append(GameStrings.rubyLabel).toString(), 36, this);
      menuItemSupport = new Button3(GameStrings.topUpLabel, 37, this);
      new Button3(GameStrings.exitButton, 38, this);
      levelItem = new Button3(GameStrings.chooseFlagLabel, 39, this);
      bonusItem = new Button3(GameStrings.iceLabel, 40, this);
      menuItemRecover = new Button3(GameStrings.inviteToGuildLabel, 41, this);
      menuItemVote = new Button3(GameStrings.applyToGuildLabel, 42, this);
      menuItemDelete = new Button3(GameStrings.showNameLabel, 43, this);
      // Nulled again by reset, after which update may build its own info button.
      menuItemExit = new Button3(GameStrings.infoLabel, 47, this);
      buyItem = new Button3(GameStrings.changeEquipLabel, 48, this);
      menuItemJoin = new Button3(GameStrings.quickChatLabel, 49, this);
      menuItemSpecial = new Button3(GameStrings.communicateLabel, 52, this);
      lockChatItem = new Button3("LockChat", 53, this);
      fullscreenItem = new Button3(GameStrings.showSupportLabel, 55, this);
      languageItem = new Button3(GameStrings.blockInvitesLabel, 57, this);
      menuItemPrivate = new Button3(GameStrings.giftRubyLabel, 58, this);
      menuItemPublic = new Button3(GameStrings.auctionLabel, 59, this);
      hintItem = new Button3(GameStrings.hintLabel, 60, this);
      menuItemDueling = new Button3(GameStrings.duelingLabel, 61, this);
      activeMenuItem = new Button3(GameStrings.pickUpCakeLabel, 62, this);
      // the master and disciple window (case 63), named as the side menu names it
      exitItem = new Button3(GameStrings.menuNames[14], 63, this);
      menuItemCamera = new Button3(GameStrings.getMasterLabel, 64, this);
      menuItemMinimap = new Button3(GameStrings.minimapLabel, 65, this);
      // Default center and left buttons are set only when pointer input is off; with it on they
      // keep whatever the screen already had.
      if (!GameBootstrap.pointerEnabled) {
         centerSprite = menuItemHome;
         leftButton = menuItemFriends;
      }

      // Every construction installs a new WaveSpawner as the shared controller.
      Sprite3.controller = new WaveSpawner();
   }


	/**
	 * Runs the menu command with the given id; the second value is the command's argument.
	 */
	public final void onAction(int x, int y) {
		switch (x) {
			// Resets the local player's target when the selected sprite has died.
			case 0: {
				if (activePlayer != null && activePlayer.isAlive() == false) {
					defaultSlot.resetTarget();
				}

				break;
			}

			// Builds the revive choice: a revive button (command 2, argument 1) and the
			// return-to-village button (command 2, argument 0).
			case 1: {
				BattleScene lag = this;
				ItemList items;
				(items = new ItemList()).addChild(new Button3(GameStrings.reviveLabel, 2, 1, lag));
				items.addChild(lag.menuItemLogo);
				GameBootstrap.openActionScreen(GameStrings.reviveChoicePrompt, items, true);
				break;
			}

			// Argument 0 asks for confirmation with a button that reissues command 2 with argument
			// 2. Argument 1 sends byte 1 (revive) and argument 2 sends byte 0, so revive sends 1
			// and return-to-village sends 0.
			case 2: {
				if (y == 0) {
					GameBootstrap.openActionScreen(GameStrings.returnVillagePrompt, new Button3(GameStrings.returnToVillageLabel, 2, 2, this), true);
					return;
				}

				if (y == 1) {
					PacketWriter.getInstance().writeByteValue((byte) 1);
					GameBootstrap.resetWidgets();
					return;
				}

				if (y == 2) {
					PacketWriter.getInstance().writeByteValue((byte) 0);
					GameBootstrap.resetWidgets();
					return;
				}

				break;
			}

			case 4: {
				GameBootstrap.leftQueue.open(buildMenu(), 2, GameStrings.menuLabel);
				return;
			}

			// Flag choice from case 7: sends the argument, -1 for remove or 3 to 8 for a colour,
			// then closes widgets.
			case 5: {
				PacketWriter.getInstance().writeBytes((byte) y, (byte) 0);
				GameBootstrap.resetWidgets();
				return;
			}

			// Sends the zero short, resets the screen value, reattaches the left queue and clears
			// the player's state before any MenuItem2 dispatch.
			case 6: {
				PacketWriter.getInstance().writeZeroShort();
				Link.setScreenValue((byte) 0);
				GameBootstrap.leftQueue.attach(this);
				defaultSlot.reset();
				GameBootstrap.resetWidgets();
				if (screenState == 10 || screenState == 14 || screenState == 15 || screenState == 16) {
					MenuItem2.dispatch(true);
				}

				return;
			}

			case 13: {
				if (!ActionScreen.compactMode) {
					Menu.targetType = -1;
				}

				// the quit question closes with the world
				GameBootstrap.clearActiveWidget();
				GameBootstrap.modeA.update();
				return;
			}

			// Flag picker, refused while baseEnergy is 0 or less. The loop runs b from -1 to 5,
			// which gives seven buttons: remove (argument -1) and colorNames[3..8]. For b = 0 the
			// argument is 3 and the icon slot is 9.
			case 7: {
				if (defaultSlot.baseEnergy <= 0) {
					GameBootstrap.showMessage(GameStrings.cannotChangeWhileStunned);
					return;
				}

				ItemList flags = new ItemList();
				int b = -1;

				while (b < 6) {
					Button3 button;
					if (b == -1) {
						button = new Button3(GameStrings.removeFlagLabel, 5, -1, this);
					} else {
						button = new Button3(GameStrings.colorNames[b + 3], 5, b + 3, this);
						button.setGridSlots(PanelRenderer.iconOne, 3, (b + 3) * 3, 0);
					}

					flags.addChild(button);
					++b;
				}

				GameBootstrap.leftQueue.open(flags, 2, GameStrings.flagLabel);
				return;
			}

			case 9: {
				if (activePlayer != null) {
					activePlayer.updateTab();
				}

				return;
			}

			// Same energy guard as case 7. With flagIcon 0 it sends -1; any other flagIcon sends
			// 0; each shows its own label.
			case 8: {
				if (defaultSlot.baseEnergy <= 0) {
					GameBootstrap.showMessage(GameStrings.cannotChangeWhileStunned);
					return;
				}

				if (defaultSlot.flagIcon == 0) {
					PacketWriter.getInstance().writeBytes((byte) -1, (byte) 0);
					HudRenderer.showMessage(GameStrings.disableSwordStateLabel, Fonts.defaultFont);
					return;
				}

				PacketWriter.getInstance().writeBytes((byte) 0, (byte) 0);
				HudRenderer.showMessage(GameStrings.swordStateEnabledLabel, Fonts.defaultFont);
				return;
			}

			// Opens the shop only when the registry has entries.
			case 10: {
				if (AlertDispatcher.registry.size() > 0) {
					ShopPanel.getInstance().update();
					ShopPanel.getInstance().attach(GameBootstrap.animator);
				}

				return;
			}

			case 11: {
				if (localPlayer != null) {
					PacketWriter.getInstance().writeByteShortIf((byte) 0, localPlayer.kind);
				}

				return;
			}

			// update runs first so that the login fields are current before their text is read.
			case 12: {
				GameBootstrap.modeA.update();
				// An empty account field means a quick account, which logs in again under its saved
				// name (record "MAIN_frist_login").
				if (GameBootstrap.modeA.usernameField.getText().length() > 0) {
					Background mode = GameBootstrap.modeA;
					Background.showLogin(false, (byte) 0, GameBootstrap.modeA.usernameField.getText(), GameBootstrap.modeA.passwordField.getText());
				} else {
					LoginScreen.loadSavedData(true);
				}

				return;
			}

			case 14: {
				GameBootstrap.gameState.attach(GameBootstrap.animator);
				return;
			}

			// Posts the selected player's name to the chat log through submitChat.
			case 15: {
				if (localPlayer != null) {
					submitChat(localPlayer.label2);
				}

				return;
			}

			case 16: {
				ItemList items = buildSettingsMenu();
				GameBootstrap.leftQueue.open(items, 2, GameStrings.settingsLabel);
				return;
			}

			// Toggles the pause view only when this scene is current, the left queue is not busy,
			// no widget is active and alerts are not paused; activate runs only when turning pause
			// on.
			case 17: {
				if (GameBootstrap.currentMode == this && !GameBootstrap.leftQueue.busy && GameBootstrap.activeWidget == null && AlertDispatcher.paused == false) {
					GameScreen2 screen = GameScreen2.getInstance();
					GameScreen2.paused = !GameScreen2.paused;
					if (GameScreen2.paused) {
						screen.view.activate();
					}
				}

				return;
			}

			// While notices are on, a press turns them off and rebuilds the open menu in place.
			// Otherwise it opens a panel with a single done button.
			case 18: {
				if (AlertDispatcher.enabledA) {
					AlertDispatcher.enabledA = false;
					GameBootstrap.resetWidgets();
					refreshLeftMenu();
					return;
				}

				SettingsPanel panel = new SettingsPanel();
				panel.font = Fonts.defaultFont;
				panel.reset();
				panel.items = new ItemList();
				Button3 doneButton = new Button3(GameStrings.doneLabel, 4, panel);
				panel.items.addChild(doneButton);
				panel.cornerSprite = doneButton;
				// A 160 by 160 panel placed from the screen half sizes; for halfWidth 120 and
				// halfHeight 160, right is 40 and bottom is 75.
				panel.left = 160;
				panel.preferredWidth = panel.left;
				panel.columnGap = 5;
				panel.lineHeight = 28;
				panel.top = 160;
				panel.right = RenderCanvas.halfWidth - panel.left / 2;
				panel.bottom = RenderCanvas.halfHeight - panel.top / 2 - 5;
				panel.layout(-2, false);
				GameBootstrap.setBackupWidget(panel);
				return;
			}

			case 19: {
				OptionsPanel panel = new OptionsPanel();
				panel.initialize();
				GameBootstrap.setBackupWidget(panel);
				return;
			}

			case 66: {
				OptionsScreen panel = new OptionsScreen();
				panel.init();
				GameBootstrap.setBackupWidget(panel);
				return;
			}

			// In compact mode the list panel opens locally; otherwise a type 2 request is sent.
			case 21: {
				if (ItemListPanel.compactMode) {
					ItemListPanel.getInstance().attach(this);
				} else {
					PacketWriter.getInstance().writeByteShort((byte) 2, (short) 0);
				}

				return;
			}

			case 20: {
				if (localPlayer != null) {
					PacketWriter.getInstance().writeByteShort((byte) 0, localPlayer.kind);
				}

				return;
			}

			case 22: {
				PacketWriter.getInstance().writeShortBytes((byte) 2, (byte) 2, (byte) 0);
				return;
			}

			// Flips controlMode between 0 and 1. The button label and the message follow the new
			// value, which is saved as one byte; a failed save is only printed, and the HUD is
			// laid out again either way.
			case 24: {
				if (HudRenderer.controlMode == 0) {
					HudRenderer.controlMode = 1;
				} else {
					HudRenderer.controlMode = 0;
				}

				menuItemOptions.label = GameStrings.keyboardSensitivityLabel;
				if (HudRenderer.controlMode == 0) {
					menuItemOptions.label = GameStrings.touchSensitivityLabel;
					HudRenderer.showMessage(GameStrings.useVirtualKeyboardLabel, Fonts.defaultFont);
				} else {
					HudRenderer.showMessage(GameStrings.useTouchLabel, Fonts.defaultFont);
				}

				try {
					FixedTrig.saveBytes("SUB_TYPETOUCH", new byte[] { HudRenderer.controlMode });
				} catch (Exception e) {
					e.printStackTrace();
				}

				HudRenderer.layoutHud();
				HudRenderer.layoutBars();
				return;
			}

			case 23: {
				GameBootstrap.inventory.attach(this);
				return;
			}

			// Reads the form that case 36 puts in chatMenu, collecting each field's text. The
			// first two fields are sent only when there are at least two.
			case 37: {
				if (chatMenu.items != null) {
					String[] texts = new String[chatMenu.items.length];

					int i;
					for (i = 0; i < chatMenu.items.length; ++i) {
						texts[i] = chatMenu.items[i].getText();
					}

					if (texts.length >= 2) {
						PacketWriter.getInstance().writeStringPair(texts[0], texts[1]);
					}
				}

				// the form closes, so the answer is not drawn under it
				GameBootstrap.resetWidgets();
				GameBootstrap.showMessage(GameStrings.topUpSendingMessage);
				return;
			}

			// When configFlag is 1 only a message shows; otherwise a form is built from
			// serialNames whose button is menuItemSupport (command 37), and it is stored in
			// chatMenu for case 37.
			case 36: {
				GameBootstrap.closeAll();
				BattleScene scene = this;
				if (GameBootstrap.configFlag == 1) {
					GameBootstrap.showMessage(GameStrings.underConstructionMessage);
				} else {
					scene.chatMenu = GameBootstrap.createPopupMenu(GameStrings.serialNames, GameStrings.topUpLabel, scene.menuItemSupport);
					GameBootstrap.setBackupWidget(scene.chatMenu);
				}

				return;
			}

			// The first use builds the world chat popup with a send button (command 34); later
			// uses only clear its text before showing it again.
			case 33: {
				if (chatMenu == null) {
					chatMenu = new PopupMenu();
					Button3 sendButton = new Button3(GameStrings.chatLabel, 34, this);
					chatMenu.show(GameStrings.enterContentLabel, sendButton, false, GameStrings.worldChannelLabel);
				} else {
					chatMenu.window.setText("");
				}

				GameBootstrap.setBackupWidget(chatMenu);
				return;
			}

			// Sends the text currently typed in the popup, tagged with byte 0.
			case 34: {
				PacketWriter.getInstance().writeByteAndString((byte) 0, chatMenu.window.getText());
				return;
			}

			// Same pattern as case 18 for the pick-up toggle: on turns off and refreshes the menu,
			// off opens the selector panel.
			case 25: {
				if (AlertDispatcher.enabledB) {
					AlertDispatcher.enabledB = false;
					GameBootstrap.resetWidgets();
					refreshLeftMenu();
					return;
				}

				SelectorPanel panel = new SelectorPanel();
				panel.init();
				GameBootstrap.setBackupWidget(panel);
				return;
			}

			// Two choices, both command 54, with arguments 0 and 1.
			case 26: {
				ItemList items = new ItemList();
				items.addChild(new Button3(GameStrings.socialLabel, 54, 0, this));
				items.addChild(new Button3(GameStrings.superUpgradeLabel, 54, 1, this));
				// the player menu closes, or it keeps the input from the duel menu drawn over it
				GameBootstrap.clearActiveWidget();
				GameBootstrap.leftQueue.open(items, 2, GameStrings.duelLabel);
				return;
			}

			case 27: {
				GameBootstrap.openActionScreen(GameStrings.quitGameQuestion, footerItem, true);
				return;
			}

			// Lists every unit with nonzero tileFlags as command 31 with the unit's kind as
			// argument, after a free button (command 32) that clears the camera target.
			case 29: {
				if (usePath != 0) {
					BattleScene lag2 = this;
					ItemList items = new ItemList();
					items.addChild(new Button3(GameStrings.freeLabel, 32, lag2));

					for (int i = 0; i < units.size(); ++i) {
						Sprite3 unit;
						if ((unit = (Sprite3) units.get(i)).tileFlags != 0) {
							items.addChild(new Button3(GameStrings.positionPrefix + unit.label2, 31, unit.kind, lag2));
						}
					}

					GameBootstrap.leftQueue.open(items, 2, GameStrings.screenLabel);
				}

				return;
			}

			case 35: {
				if (localPlayer != null) {
					PacketWriter.getInstance().writeVariant((byte) 6, localPlayer.kind, localPlayer.mode2, 0, "");
				}

				return;
			}

			case 52: {
				if (localPlayer != null) {
					PacketWriter.getInstance().sendUpdate(PacketHandler.marker, localPlayer.kind, localPlayer.mode2);
				}

				return;
			}

			case 58: {
				if (localPlayer != null) {
					PacketWriter.getInstance().sendUpdate((byte) 2, localPlayer.kind, localPlayer.mode2);
				}

				return;
			}

			case 64: {
				if (localPlayer != null) {
					PacketWriter.getInstance().sendCommand((byte) 19, "", localPlayer.kind);
				}

				return;
			}

			// Until stateF is 1, a press requests the data and shows a wait screen. After that it
			// opens the MenuWindow for the player's building, which is built once and reused.
			case 40: {
				if (AlertDispatcher.stateF != 1) {
					PacketWriter.getInstance().sendVariant((byte) 9, "", 0, (byte) 0);
					GameBootstrap.openListScreen(GameStrings.pleaseWaitMessage, true);
					AlertDispatcher.stateF = 0;
					return;
				}

				if (defaultSlot.building != null) {
					if (GameBootstrap.saveData == null) {
						GameBootstrap.saveData = new MenuWindow(defaultSlot.building);
					}

					GameBootstrap.saveData.attach(this);
				}

				return;
			}

			case 38: {
				GameBootstrap.openActionScreen(GameStrings.quitToLoginScreenQuestion, backCommand, true);
				return;
			}

			case 32: {
				activeTarget = null;
				return;
			}

			// Looks up the sprite by the kind passed from case 29, always with type 0; null leaves
			// the camera in free mode.
			case 31: {
				activeTarget = Sprite3.find(y, (byte) 0);
				return;
			}

			case 41: {
				if (localPlayer != null) {
					PacketWriter.getInstance().sendVariant((byte) 10, "", localPlayer.kind, (byte) 0);
				}

				return;
			}

			case 57: {
				SlotPanel panel = new SlotPanel();
				panel.setup();
				GameBootstrap.setBackupWidget(panel);
				return;
			}

			// Argument 0 or 1 from the buttons that case 26 builds.
			case 54: {
				if (localPlayer != null) {
					PacketWriter.getInstance().writeTriple((byte) 0, localPlayer.kind, (byte) y);
				}

				return;
			}

			case 28: {
				if (localPlayer != null) {
					String name = localPlayer.label2;
					PacketWriter.getInstance().writeString(name);
				}

				return;
			}

			case 53: {
				if (localPlayer != null) {
					PacketWriter.getInstance().sendChat("ops lockchat " + localPlayer.label2);
				}

				return;
			}

			// menuItemSettings passes 1 here, so it sends a single byte 1.
			case 3: {
				PacketWriter.getInstance().writeOneByte((byte) y);
				return;
			}

			// In path mode 10 the quick chat offers defense labels (command 50); elsewhere it
			// offers request messages (command 51).
			case 49: {
				ItemList items;
				if (RegionMap.pathMode == 10) {
					items = buildFirstChoiceMenu();
				} else {
					items = buildSecondChoiceMenu();
				}

				GameBootstrap.leftQueue.open(items, 2, GameStrings.quickChatLabel);
				return;
			}

			case 55: {
				fullscreen = !fullscreen;
				GameBootstrap.resetWidgets();
				return;
			}

			// Out-of-range indexes are ignored. The chosen message is also kept as the player's
			// errorMessage.
			case 51: {
				if (y >= 0 && y < GameStrings.requestMessages.length) {
					defaultSlot.errorMessage = GameStrings.requestMessages[y];
					PacketWriter.getInstance().sendChat(GameStrings.requestMessages[y]);
				}

				return;
			}

			// Type 4 when modeB is 0, otherwise 3. For y = 1 and modeB 0 it sends (1, 4, name) and
			// shows "name: " plus defenseLabels[1].
			case 50: {
				int type = 3;
				if (AlertDispatcher.modeB == 0) {
					type = 4;
				}

				PacketWriter.getInstance().sendTextEntry((byte) y, (byte) type, defaultSlot.label2);
				SpeechBubble bubble = new SpeechBubble(defaultSlot.label2 + ": " + GameStrings.defenseLabels[y], (byte) type);
				// types 3 and 4 are the lines drawSpeechBubbles draws from activeItems
				HudRenderer.activeItems.add(bubble);
				return;
			}

			// Reuses the animator's flag (command 7) and sword (command 8) buttons instead of
			// building new ones.
			case 39: {
				ItemList items;
				(items = new ItemList()).addChild(GameBootstrap.animator.menuItemClan);
				items.addChild(GameBootstrap.animator.menuItemTrade);
				GameBootstrap.leftQueue.open(items, 2, GameStrings.chooseFlagLabel);
				return;
			}

			// Sends the name of the first unit that is not the player, and nothing when no such
			// unit exists.
			case 47: {
				for (int i = 0; i < units.size(); ++i) {
					Sprite3 unit;
					if ((unit = (Sprite3) units.get(i)) != defaultSlot) {
						String name = unit.label2;
						PacketWriter.getInstance().writeString(name);
						break;
					}
				}

				return;
			}

			// With one set, it is applied. With several, sets at stage 0 are applied and the
			// others are reset to stage 0, so stages [0, 2] apply the first now and both on the
			// next press.
			case 48: {
				if (AlertDispatcher.slots.size() == 0) {
					GameBootstrap.showMessage(GameStrings.noEquipSetMessage);
				} else {
					int i;
					if (AlertDispatcher.slots.size() == 1) {
						for (i = 0; i < AlertDispatcher.slots.size(); ++i) {
							((SlotState) AlertDispatcher.slots.get(i)).applySlots();
						}
					} else {
						for (i = 0; i < AlertDispatcher.slots.size(); ++i) {
							SlotState slot;
							if ((slot = (SlotState) AlertDispatcher.slots.get(i)).stage == 0) {
								slot.applySlots();
							} else {
								slot.stage = 0;
							}
						}
					}
				}

				return;
			}

			case 30: {
				if (usePath != 0) {
					PacketWriter packet;
					(packet = PacketWriter.getInstance()).writeMarker();
				}

				return;
			}

			// Secondary channel toggle from buildSettingsMenu: sends 1 then the button's argument;
			// case 44 does the same for the primary channel with 0.
			case 45: {
				PacketWriter.getInstance().writeTwoBytes((byte) 1, (byte) y);
				return;
			}

			// A read failure counts as an empty string. Only values longer than 10 characters are
			// shown, otherwise a connection-failed message appears.
			case 46: {
				String version;
				try {
					version = GameMidlet.readProperty(GameMidlet.propertyName());
				} catch (Exception e) {
					version = "";
				}

				if (version != null && version.length() > 10) {
					GameBootstrap.showMessage(version);
					return;
				}

				GameBootstrap.showMessage(GameStrings.connectionFailedMessage);
				return;
			}

			case 56: {
				// The index is only range-checked; no further action follows.
				if (y >= 0 && y < GameMidlet.flags.length) {
					return;
				}

				return;
			}

			case 44: {
				PacketWriter.getInstance().writeTwoBytes((byte) 0, (byte) y);
				return;
			}

			case 65: {
				PacketWriter.getInstance().sendPetCount();
				return;
			}

			case 43: {
				debugMode = !debugMode;
				return;
			}

			case 42: {
				if (localPlayer != null && localPlayer.building != null) {
					PacketWriter.getInstance().sendVariant((byte) 11, "", localPlayer.building.itemId, (byte) 0);
				}

				return;
			}

			case 59: {
				PacketWriter.getInstance().sendCmdType((byte) -91, (byte) 0);
				return;
			}

			case 60: {
				hintsEnabled = !hintsEnabled;
				return;
			}

			case 61: {
				allowAutoFocus = !allowAutoFocus;
				return;
			}

			// Status byte from idleCount2: 63 to 65 sends 1, 66 to 87 sends 2, anything else 0 (70
			// sends 2). The animator is then collapsed, which removes the right button.
			case 62: {
				if (defaultSlot.idleCount2 >= 63 && defaultSlot.idleCount2 <= 65) {
					PacketWriter.getInstance().sendStatus((byte) 1);
				} else if (defaultSlot.idleCount2 >= 66 && defaultSlot.idleCount2 <= 87) {
					PacketWriter.getInstance().sendStatus((byte) 2);
				} else {
					PacketWriter.getInstance().sendStatus((byte) 0);
				}

				GameBootstrap.animator.resetMode(false);
				return;
			}

			case 63: {
				GameBootstrap.profile = new ChatTabBar(defaultSlot.audioMixer);
				return;
			}

			default: {
				return;
			}
		}

	}


   /**
    * One button per page label, each command 56 with its index, opened in the left queue.
    */
   private void buildMainMenu() {
      ItemList pages = new ItemList();
      for (int i = 0; i < GameMidlet.pageLabels.length; i++) {
         Button3 page;
         (page = new Button3(GameMidlet.pageLabels[i], 56, i, this)).setGridSlots(PanelRenderer.iconOne, 1, 7, 2);
         pages.add(page);
      }
      GameBootstrap.leftQueue.open(pages, 2, GameStrings.pageLabel);
   }

   /**
    * One button per defense label, command 50, with the index as argument.
    */
   private ItemList buildFirstChoiceMenu() {
      ItemList menu = new ItemList();
      for (int i = 0; i < GameStrings.defenseLabels.length; i++) {
         menu.add(new Button3(GameStrings.defenseLabels[i], 50, i, this));
      }
      return menu;
   }

   /**
    * One button per request message, command 51, with the index as argument.
    */
   private ItemList buildSecondChoiceMenu() {
      ItemList menu = new ItemList();
      for (int i = 0; i < GameStrings.requestMessages.length; i++) {
         menu.add(new Button3(GameStrings.requestMessages[i], 51, i, this));
      }
      return menu;
   }

   // Toggle labels start with the checked prefix when the option is on, else with the unchecked one.
   public ItemList buildSettingsMenu() {
      ItemList menu = new ItemList();
      // The alert and notice toggles are built anew on each call, while the other toggles are
      // existing buttons that only get a new label.
      this.alertToggleItem = new Button3(new StringBuffer(String.valueOf(GameStrings.offPrefix)).append(GameStrings.pickUpItemLabel).toString(), 25, this);
      if(AlertDispatcher.enabledB) {
         this.alertToggleItem.label = new StringBuffer(String.valueOf(GameStrings.onPrefix)).append(GameStrings.pickUpItemLabel).toString();
         this.alertToggleItem.checked = true;
      }

      this.noticeToggleItem = new Button3(new StringBuffer(String.valueOf(GameStrings.offPrefix)).append(GameStrings.noticeLabel).toString(), 18, this);
      if(AlertDispatcher.enabledA) {
         this.noticeToggleItem.label = new StringBuffer(String.valueOf(GameStrings.onPrefix)).append(GameStrings.noticeLabel).toString();
         this.noticeToggleItem.checked = true;
      }

      if(debugMode) {
         this.menuItemDelete.label = new StringBuffer(String.valueOf(GameStrings.onPrefix)).append(GameStrings.showNameLabel).toString();
      } else {
         this.menuItemDelete.label = new StringBuffer(String.valueOf(GameStrings.offPrefix)).append(GameStrings.showNameLabel).toString();
      }

      // Fixed order: header, notice, alert, settings, debug, optional secondary channel, primary
      // channel, then options one to three and the sound screen.
      menu.add(new Button3(GameStrings.autoAttackLabel, 19, this));
      menu.add(this.noticeToggleItem);
      menu.add(this.alertToggleItem);
      menu.add(this.languageItem);
      menu.add(this.menuItemDelete);
      // The argument follows the label: the on-labelled button sends 1 through command 44, and a
      // nonzero primaryChannelState swaps in the off label with argument 0.
      this.primaryChannelItem = new Button3(new StringBuffer(String.valueOf(GameStrings.onPrefix)).append(GameStrings.showHatLabel).toString(), 44, 1, this);
      if(defaultSlot.primaryChannelState != 0) {
         this.primaryChannelItem = new Button3(new StringBuffer(String.valueOf(GameStrings.offPrefix)).append(GameStrings.showHatLabel).toString(), 44, 0, this);
      }

      // The secondary entry exists only when secondaryChannelIndex is 0 or more, and it then comes
      // before the primary one.
      if(AlertDispatcher.secondaryChannelIndex >= 0) {
         this.secondaryChannelItem = new Button3(new StringBuffer(String.valueOf(GameStrings.onPrefix)).append(GameStrings.fashionWeaponLabel).toString(), 45, 1, this);
         if(defaultSlot.secondaryChannelState != 0) {
            this.secondaryChannelItem = new Button3(new StringBuffer(String.valueOf(GameStrings.offPrefix)).append(GameStrings.fashionWeaponLabel).toString(), 45, 0, this);
         }

         menu.add(this.secondaryChannelItem);
      }

      menu.add(this.primaryChannelItem);
      if(fullscreen) {
         this.fullscreenItem.label = new StringBuffer(String.valueOf(GameStrings.onPrefix)).append(GameStrings.showSupportLabel).toString();
      } else {
         this.fullscreenItem.label = new StringBuffer(String.valueOf(GameStrings.offPrefix)).append(GameStrings.showSupportLabel).toString();
      }

      menu.add(this.fullscreenItem);
      if(hintsEnabled) {
         this.hintItem.label = new StringBuffer(String.valueOf(GameStrings.onPrefix)).append(GameStrings.hintLabel).toString();
      } else {
         this.hintItem.label = new StringBuffer(String.valueOf(GameStrings.offPrefix)).append(GameStrings.hintLabel).toString();
      }

      menu.add(this.hintItem);
      if(allowAutoFocus) {
         this.menuItemDueling.label = new StringBuffer(String.valueOf(GameStrings.onPrefix)).append(GameStrings.duelingLabel).toString();
      } else {
         this.menuItemDueling.label = new StringBuffer(String.valueOf(GameStrings.offPrefix)).append(GameStrings.duelingLabel).toString();
      }

      menu.add(this.menuItemDueling);
      menu.add(new Button3(GameStrings.soundLabel, 66, this));
      return menu;
   }

   /**
    * Replaces the open left queue's items so that changed toggle labels show without reopening the
    * menu.
    */
   private void refreshLeftMenu() {
      ScrollMenu2 leftQueue = GameBootstrap.leftQueue;
      ItemList items = this.buildSettingsMenu();
      leftQueue.items = items;
   }

   /**
    * defaultSlot.reset() runs before the list is built. The bank entry is added only when the
    * registry has entries and the bonus entry only when the player has a building; the rest keep a
    * fixed order.
    */
   public final ItemList buildMenu() {
      defaultSlot.reset();
      ItemList menu;
      (menu = new ItemList()).add(this.headerItem);
      menu.add(this.buyItem);
      menu.add(this.menuItemOptions);
      menu.add(this.menuItemCamera);
      menu.add(this.exitItem);
      menu.add(this.menuItemJoin);
      menu.add(this.menuItemPrayer);
      menu.add(this.menuItemPublic);
      menu.add(this.menuItemSound);
      menu.add(this.levelItem);
      if(AlertDispatcher.registry.size() > 0) {
         menu.add(this.menuItemBank);
      }

      if(defaultSlot.building != null) {
         menu.add(this.bonusItem);
      }

      menu.add(this.extraItem);
      menu.add(this.helpItem);
      menu.add(this.menuItemMinimap);
      menu.add(new Button3("PTK MOD", 2, BotController.menuRoot));
      menu.add(this.footerItem);
      return menu;
   }



    public final void render(GraphicsPainter painter) {

        // Reused as the shake offsets, so they start from zero every frame.
        actionCount = 0;
        offsetY = 0;

        // Screen shake
        if (RegionMap.reservedA > 0) {
            // Values above 100 shake only vertically and count down to 101, which sets the counter
            // to 0 before the decrement; for example 103, 102, 101, then -1, which stops. Values 1
            // to 100 shake on both axes down to 0.
            boolean flag = RegionMap.reservedA > 100;
            if (flag) {
                BattleScene.offsetY = FixedTrig.randomInt(3);
                if (RegionMap.reservedA == 101) {
                    RegionMap.reservedA = 0;
                }
            } else {
                BattleScene.offsetY = FixedTrig.randomInt(3);
                actionCount = FixedTrig.randomBetween(0, 2);
            }
            RegionMap.reservedA--;
        }

        painter.translate(actionCount, offsetY);
        // Moves the origin by the camera scroll so that everything after draws in world
        // coordinates.
        painter.translate(-sharedTimer.scrollX, -sharedTimer.scrollY);

        // Intro band scene: filled rows centred on three quarters of the screen height. With a
        // 320-pixel screen and rowHeight 53, the centre is 240 and the main band covers 187 to
        // 293.
        if (animating != 0) {
            GraphicsPainter canvas = painter;
            GraphicsPainter scene = painter;

            painter.setColor(-13499120);
            scene.fillRect(sharedTimer.scrollX, sharedTimer.scrollY, RenderCanvas.screenWidth, RenderCanvas.screenHeight);
            scene.setColor(-697986);
            scene.fillRect(sharedTimer.scrollX, sharedTimer.scrollY + RenderCanvas.screenHeight / 4 * 3 - rowHeight, RenderCanvas.screenWidth, rowHeight << 1);
            scene.setColor(-690283);
            scene.fillRect(sharedTimer.scrollX, sharedTimer.scrollY + RenderCanvas.screenHeight / 4 * 3 - rowHeight / 2, RenderCanvas.screenWidth, rowHeight);
            scene.setColor(-3534275);
            scene.fillRect(sharedTimer.scrollX, sharedTimer.scrollY + RenderCanvas.screenHeight / 4 * 3 - rowHeight - 8, RenderCanvas.screenWidth, 8);
            scene.fillRect(sharedTimer.scrollX, sharedTimer.scrollY + RenderCanvas.screenHeight / 4 * 3 + rowHeight, RenderCanvas.screenWidth, 8);
            scene.setColor(-5238730);
            scene.fillRect(sharedTimer.scrollX, sharedTimer.scrollY + RenderCanvas.screenHeight / 4 * 3 - rowHeight - 12, RenderCanvas.screenWidth, 4);
            scene.fillRect(sharedTimer.scrollX, sharedTimer.scrollY + RenderCanvas.screenHeight / 4 * 3 + rowHeight + 8, RenderCanvas.screenWidth, 4);
            scene.setColor(-814166);

            // One-pixel lines every 12 pixels across the band and its borders; for 320 pixels,
            // from 175 to 305, which is eleven lines.
            for (int i = RenderCanvas.screenHeight / 4 * 3 - rowHeight - 12; i < RenderCanvas.screenHeight / 4 * 3 + rowHeight + 12; i += 12) {
                scene.fillRect(sharedTimer.scrollX, sharedTimer.scrollY + i, RenderCanvas.screenWidth, 1);
            }

            for (int i = 0; i < animatedBuildings.size(); i++) {
                Sprite4 sprite;
                // Only band sprites with offsetY 1 or less are drawn, as rectangles centred on
                // their position.
                if ((sprite = (Sprite4) animatedBuildings.get(i)).offsetY <= 1) {
                    scene.setColor(sprite.frame);
                    scene.fillRect(sharedTimer.scrollX + sprite.posX - sprite.startX / 2, sharedTimer.scrollY + sprite.posY - sprite.startY / 2, sprite.startX, sprite.startY);
                }
            }

            for (int i = 0; i < leftBuffer.size(); i++) {
                SteeredMover mover;
                // The player's own mode -1 movers are drawn under the units, and its mode 0 or
                // higher movers above them in the pass after.
                if ((mover = (SteeredMover) leftBuffer.get(i)) != null && mover.previous != null && mover.previous == BattleScene.defaultSlot && mover.mode == -1 && !mover.paused && !mover.visible) {
                    mover.draw(canvas);
                }
            }

            // Sorting by lifeCount, which update sets to posY + maxLife, draws lower sprites last.
            FixedTrig.sortByLifeCount(units);

            for (int i = 0; i < units.size(); i++) {
                Sprite3 unit;
                // Only units that are still animating and are closed, or the player's own, are
                // drawn in this scene.
                if (!(unit = (Sprite3) units.get(i)).animDone && (unit.closed || unit == BattleScene.defaultSlot)) {
                    unit.draw(canvas);
                }
            }

            for (int i = 0; i < leftBuffer.size(); i++) {
                SteeredMover mover;
                if ((mover = (SteeredMover) leftBuffer.get(i)) != null && mover.previous != null && mover.previous == BattleScene.defaultSlot && mover.mode >= 0 && !mover.paused && !mover.visible) {
                    mover.draw(canvas);
                }
            }

        } else if (RegionMap.enabled) {
            // Regular world map render

            GraphicsPainter canvas = painter;
            BattleScene scene = this;

            if (GameBootstrap.primaryTimer != null) {
                GameBootstrap.primaryTimer.draw(canvas);
            }

            for (int i = 0; i < chatList.size(); i++) {
                ((Actor4) chatList.get(i)).draw(canvas, sharedTimer.scrollX);
            }

            updateSessions(canvas, 0);
            updateSessions(canvas, 1);

            GameBootstrap.cameraRig.draw(canvas);

            // Masks the map with colour destY. dirty covers it all; otherwise a positive
            // playerPlane leaves a hole of playerPlane by destX at (playerX, playerY). For a
            // 240x192 map and a 96x48 hole at (48, 24), the strips are the top 24 rows, the left
            // 48 columns, the area below row 72 and the area right of column 144, plus a strip
            // above the map.
            if (scene.dirty) {
                canvas.fillRect(0, 0, GameBootstrap.cameraRig.blocksX * 24, GameBootstrap.cameraRig.blocksY * 24, scene.destY);

            } else if (scene.playerPlane > 0) {
                canvas.fillRect(0, 0, GameBootstrap.cameraRig.blocksX * 24, scene.playerY, scene.destY);
                canvas.fillRect(0, scene.playerY, scene.playerX, GameBootstrap.cameraRig.blocksY * 24 - scene.playerY, scene.destY);
                canvas.fillRect(scene.playerX, scene.playerY + scene.destX, GameBootstrap.cameraRig.blocksX * 24 - scene.playerX, GameBootstrap.cameraRig.blocksY * 24 - (scene.playerY + scene.destX), scene.destY);
                canvas.fillRect(scene.playerX + scene.playerPlane, scene.playerY, GameBootstrap.cameraRig.blocksX * 24 - (scene.playerX + scene.playerPlane), scene.destX, scene.destY);
                canvas.fillRect(0, -100, GameBootstrap.cameraRig.blocksX * 24, 100, scene.destY);
            }

            if (GameBootstrap.primaryTimer != null) {
                GameBootstrap.primaryTimer.drawTop(canvas);
            }

            if (bottomBar != null) {
                bottomBar.drawTop(canvas);
            }

            for (int i = 0; i < buildings.size(); i++) {
                Sprite4 sprite;
                // Buildings show only while scaleY is 0; the frame is maxY * 3 + tick, so the two
                // sides use different rows.
                if ((sprite = (Sprite4) buildings.get(i)).scaleY == 0) {
                    PanelRenderer.spriteSheet.drawVertical(sprite.maxY * 3 + sprite.tick, sprite.posX, sprite.posY, sprite.offsetY, 3, canvas);
                }
            }

            HudRenderer.drawCursor(canvas);

            // In path mode 10, each live unmarked unit gets the marker image drawn twice,
            // mirrored, on either side of x = direction at y = yVelocity; the image is loaded
            // once, on first use.
            if (RegionMap.pathMode == 10 && !GameBootstrap.enabled) {
                for (int i = 0; i < units.size(); i++) {
                    Sprite3 unit;
                    if ((unit = (Sprite3) units.get(i)).isAlive() && !unit.markerHidden) {
                        if (HudRenderer.fireButtonSprite == null) {
                            HudRenderer.fireButtonSprite = Sprite.load("/interface/lol11.png");
                        }

                        canvas.drawRegion(HudRenderer.fireButtonSprite, 0, 0,
                                HudRenderer.fireButtonSprite.width, HudRenderer.fireButtonSprite.height, 0,
                                unit.direction - HudRenderer.fireButtonSprite.width / 2, unit.yVelocity, 3);
                        canvas.drawRegion(HudRenderer.fireButtonSprite, 0, 0,
                                HudRenderer.fireButtonSprite.width, HudRenderer.fireButtonSprite.height, 2,
                                unit.direction + HudRenderer.fireButtonSprite.width / 2, unit.yVelocity, 3);

                    }
                }
            }

            updateSessions(canvas, 2);

            if (hintsEnabled) {
                for (int i = 0; i < leftBuffer.size(); i++) {
                    SteeredMover mover;
                    if ((mover = (SteeredMover) leftBuffer.get(i)) != null
                            && (hintsEnabled || (mover.target != null && mover.target.kind == BattleScene.defaultSlot.kind))
                            && mover.mode == -1 && !mover.paused && !mover.visible) {
                        mover.draw(canvas);
                    }
                }

                for (int i = 0; i < mainBuffer.size(); i++) {
                    CacheEntry entry;
                    if ((entry = (CacheEntry) mainBuffer.get(i)) != null) {
                        entry.drawTop(canvas);
                    }
                }
            }

            FixedTrig.sortByLifeCount(units);

            // Merge walk over units and typeLists[3] in depth order; both lists were sorted by
            // lifeCount beforehand.
            scene.cursorX = 0;
            scene.cursorY = 0;

            scene.defaultView.posY = 10000;
            emptySession.posY = 10000;

            // Merge units and sessions by depth while drawing
            while (scene.cursorX < units.size() || scene.cursorY < (RegionMap.typeLists[3].size())) {
                // Each cursor moves forward before its entry is drawn, so an exception from one
                // entry skips only that entry.
                try {
                    boolean flag1 = false;
                    scene.activeView = scene.defaultView;
                    activeSession = emptySession;

                    if (scene.cursorX < units.size()) {
                        scene.activeView = (Sprite3) units.get(scene.cursorX);
                    }

                    if (scene.cursorY < RegionMap.typeLists[3].size()) {
                        activeSession = (Actor2) RegionMap.typeLists[3].get(scene.cursorY);
                    }

                    // The session goes first when kind3 is 1 and the unit's bottom (posY +
                    // halfHeight) is at or below the session's posY, or when kind3 is anything
                    // else and that bottom is at or below posY + TILE_SIZE; otherwise the unit
                    // goes first.
                    if (activeSession != null && (activeSession.kind3 == 1 || scene.activeView.posY
                            + scene.activeView.halfHeight >= activeSession.posY + RegionMap.TILE_SIZE)) {
                        if (activeSession.kind3 != 1
                                || scene.activeView.posY + scene.activeView.halfHeight >= activeSession.posY) {

                            scene.cursorY++;

                            if (activeSession.isOnScreen()) {
                                activeSession.paint(canvas);
                            }
                            continue;
                        }
                    }

                    scene.cursorX++;

                    // A null session entry cannot be compared, so both cursors move on.
                    if (activeSession == null) {
                        scene.cursorY++;
                    }

                    Sprite3 view = scene.activeView;

                    // With GameBootstrap.enabled set, any view other than activePlayer that is 120
                    // or more from the player is drawn with drawTop only.
                    boolean flag2 = !GameBootstrap.enabled ? false : view == null ? false : BattleScene.activePlayer != null && view == BattleScene.activePlayer ? false : Sprite3.distance(view.posX, view.posY, defaultSlot.posX, defaultSlot.posY) < 120 ? false : true;

                    if (flag2) {
                        flag1 = true;
                    }

                    if (flag1) {
                        scene.activeView.drawTop(canvas);
                        continue;
                    }

                    if (Sprite3.isVisible(scene.activeView)) {
                        // Visible units of other kinds in mode2 0 get only the highlight while
                        // allowAutoFocus is off.
                        if (scene.activeView.kind != defaultSlot.kind && scene.activeView.mode2 == 0 && !allowAutoFocus) {
                            scene.activeView.drawHighlight(canvas);
                            continue;
                        }

                        scene.activeView.draw(canvas);
                    }

                } catch (Exception e) {}
            }

            if (bottomPanel != null) {
                bottomPanel.draw(canvas);
            }

            for (int i = 0; i < RegionMap.spriteList4.size(); i++) {
                Sprite4 sprite = (Sprite4) RegionMap.spriteList4.get(i);

                // Arrow sprites move in a six-frame loop: the offset is (columnCount % 6) times
                // their velocity, so at columnCount 14 they sit two velocity steps out.
                canvas.drawRegion(PanelRenderer.styleOne, 0, 0, 12, 16,
                        RegionMap.mapSizes[sprite.offsetY],
                        sprite.posX + GameBootstrap.columnCount % 6 * sprite.velocityX,
                        sprite.posY + GameBootstrap.columnCount % 6 * sprite.velocityY, 3);

                PanelRenderer.drawText(canvas, sprite.caption,
                        sprite.originX + GameBootstrap.columnCount % 6 * sprite.velocityX,
                        sprite.originY + GameBootstrap.columnCount % 6 * sprite.velocityY, sprite.frame);
            }

            if (hintsEnabled) {
                for (int i = 0; i < leftBuffer.size(); i++) {
                    SteeredMover mover;
                    if ((mover = (SteeredMover) leftBuffer.get(i)) != null
                            && (hintsEnabled || (mover.target != null && mover.target.kind == BattleScene.defaultSlot.kind))
                            && mover.mode == 0 && !mover.paused && !mover.visible) {
                        mover.draw(canvas);
                    }
                }

                for (int i = 0; i < mainBuffer.size(); i++) {
                    CacheEntry entry;
                    if ((entry = (CacheEntry) mainBuffer.get(i)) != null) {
                        entry.draw(canvas);
                    }
                }

                for (int i = 0; i < buffer.size(); i++) {
                    SteeredMover mover;
                    if ((mover = (SteeredMover) buffer.get(i)) != null 
                    		&& mover.mode == 0 && !mover.paused && !mover.visible) {
                        mover.draw(canvas);
                    }
                }

                for (int i = 0; i < buffer.size(); i++) {
                    SteeredMover mover;
                    if ((mover = (SteeredMover) buffer.get(i)) != null 
                    		&& mover.mode == 1 && !mover.paused && !mover.visible) {
                        mover.draw(canvas);
                    }
                }
            }

            if (GameBootstrap.secondaryTimer != null) {
                GameBootstrap.secondaryTimer.draw(canvas);
            }

            updateSessions(canvas, 4);
            updateSessions(canvas, 5);

            if (hintsEnabled) {
                for (int i = 0; i < leftBuffer.size(); i++) {
                    SteeredMover mover;
                    if ((mover = (SteeredMover) leftBuffer.get(i)) != null
                            && (hintsEnabled || (mover.target != null && mover.target.kind == BattleScene.defaultSlot.kind))
                            && mover.mode == 1 && !mover.paused && !mover.visible) {
                        mover.draw(canvas);
                    }
                }
            }

            // Label and health bar of the selected sprite; the bar is hidden for mode 4 and for
            // mode2 values other than 0 and 1.
            if (!isLocked((byte) 1) && BattleScene.activePlayer != null && mode == 0) {
                if (BattleScene.activePlayer.mode2 == 0 || BattleScene.activePlayer.mode2 == 2) {
                    BattleScene.activePlayer.drawLabel(canvas, BattleScene.activePlayer.highlight, 1);
                }

                if (BattleScene.activePlayer.mode != 4 && (
                        BattleScene.activePlayer.mode2 == 0 || BattleScene.activePlayer.mode2 == 1
                )) {
                	
                	Sprite3 player = BattleScene.activePlayer;
		            GraphicsPainter sprite = canvas;
					Sprite3 unit = player;
		            
		            if(!player.barHidden) {
    		            // The bar sits 4 pixels above the body, or flush when animationState is
    		            // positive. For posY 200, baseY 0 and bodyHeight 40 that is y 156,
    		            // starting 15 left of posX and 30 wide.
    		            int i = unit.posY - unit.baseY - unit.bodyHeight - 4;
    		            if(unit.animationState > 0) {
    		            	i += 4;
    		            }
	            		
	            		int i1 = unit.posX - 15;
	            		byte byte0 = 102;
	            		
	            		// Bar style 106 from energy2 100 upward, otherwise 102.
	            		if(unit.energy2 >= 100) {
	            			byte0 = 106;
	            		}

	    				HudRenderer.drawBar(sprite, byte0, 
	            				unit.baseEnergy, 
	            				unit.currentHp, 
	            				i1, i, 
	            				0,
								4,
	            				30,
								-1,
	            				false,
								0, 
								false, 
								unit.alpha);
		            }
                    
                }
            }

            // Draw annotations
            if (!isLocked((byte) 2)) {
                for (int i = 0; i < units.size(); i++) {
                    Sprite3 unit;
                    // Message logs of all units are drawn, except the player's own while alerts
                    // are paused.
                    if (!((unit = (Sprite3) units.get(i)) == BattleScene.defaultSlot 
                    		&& AlertDispatcher.paused)
                    		&& unit.messageLog != null) {
                        unit.messageLog.draw(canvas);
                    }
                }
            }

            HudRenderer.drawMenuItems(canvas, true);

            if (GameBootstrap.currentMode == scene) {

                if (mode == 0) {

                    GameBootstrap.drawOverlay(canvas);

                    // The names tapped at the right edge, in screen coordinates (the hit test's).
                    if (RegionMap.pathMode != 3 && !isLocked((byte) 1)) {
                        HudRenderer.drawCandidates(canvas);
                    }
                	
                    // The HUD frame shows only in the animator scene, outside path mode 3, with
                    // slot 1 shown, a non-empty left queue and no widget of either kind.
                    if (GameBootstrap.currentMode == GameBootstrap.animator
                    		&& RegionMap.pathMode != 3 && !isLocked((byte) 1)
                    		&& !GameBootstrap.leftQueue.empty
                    		&& GameBootstrap.activeWidget == null && GameBootstrap.backupWidget == null) {
                        
                        HudRenderer.draw(canvas, 0, 0);

                        hud.drawFrame(canvas);

                        HudRenderer.drawPrompt(canvas);
                    }

                    if (RegionMap.pathMode == 3) {
                        HudRenderer.drawPanel(canvas, 
                        		RegionMap.reservedB, 
                        		RegionMap.reservedC, 
                        		RenderCanvas.halfWidth - 47, 
                        		RenderCanvas.screenHeight / 8);

                        Fonts.defaultFont.drawText(canvas,
                                AlertDispatcher.titleText,
                                RenderCanvas.halfWidth, 
                                RenderCanvas.screenHeight / 8 - 10, 
                                2);

                    } else if (!isLocked((byte) 1)) {
                        // Draw unit's status info 
                        if (!idleTracking) {

                        	HudRenderer.drawUnitStatus(canvas);

                        	boolean left = !GameBootstrap.compactLayout;
                        	
                            HudRenderer.drawStatusPanel(canvas, 
                            		3,
                            		3 + errorCode, 
                            		left,
                            		Fonts.defaultFont);

                        } else {
                            HudRenderer.drawRoundInfo(canvas, BattleScene.defaultSlot, fallbackTarget);
                        }
                    }

                } else if (GameBootstrap.currentMode == GameBootstrap.animator 
                		&& !GameBootstrap.leftQueue.empty && GameBootstrap.activeWidget == null) {
                    GameBootstrap.drawOverlay(canvas);
                    HudRenderer.renderItems(canvas);

                    if (GameBootstrap.pointerEnabled) {
                        super.drawButtons(canvas);
                    }
                }

                GameBootstrap.drawOverlay(canvas);

                if (!isLocked((byte) 1)) {
                    hud.drawStatus(canvas);
                }

                // Without pointer input the soft keys are drawn on the bottom row: left at x =
                // coinCount / 3 * 2, center mirrored from the right edge, right at the middle. For
                // coinCount 30, left sits at x 20.
                if (GameBootstrap.activeWidget == null 
                		&& GameBootstrap.backupWidget == null 
                		&& !GameBootstrap.leftQueue.empty) {
                    if (GameBootstrap.pointerEnabled) {
                        scene.drawButtons(canvas);
                    } else {
                    	GraphicsPainter sprite = canvas;
						PanelRenderer panel = scene;

                        if (scene.leftButton != null) {
                            panel.leftButton.drawAt(sprite, 
                            		GameBootstrap.coinCount / 3 << 1, 
                            		RenderCanvas.screenHeight - Button3.DEFAULT_HEIGHT / 2 - 1);
                        }
                        if (panel.centerSprite != null) {
                            panel.centerSprite.drawAt(sprite, 
                            		RenderCanvas.screenWidth - (GameBootstrap.coinCount / 3 << 1), 
                            		RenderCanvas.screenHeight - Button3.DEFAULT_HEIGHT / 2 - 1);
                        }
                        if (panel.rightButton != null) {
                            panel.rightButton.drawAt(sprite, 
                            		RenderCanvas.halfWidth, 
                            		RenderCanvas.screenHeight - Button3.DEFAULT_HEIGHT / 2 - 1);
                        }
                        
                    }
                }

                // Selection rectangle
                HudRenderer.drawActiveItem(canvas);
                // The entry row is drawn only when no item is active.
                if (HudRenderer.activeItem == null) {
                    HudRenderer.drawEntry(canvas, 
                    		RenderCanvas.halfWidth - HudRenderer.minHeight / 2, 		 
                    		0 + errorCode,
                    		false, 
                    		HudRenderer.scrollRow);
                }

                if (!isLocked((byte) 1)) {
                    // One panel per chat entry at the right edge, 26 tall. The icon cycles through
                    // frames 12 to 14 (status 0) or 15 to 17 every three ticks; at columnCount 7
                    // it shows 14 or 17. Two 44-wide bars sit below the title, 5 pixels apart.
                    for (int i = 0; i < chatList.size(); i++) {
                        Actor4 entry = (Actor4) chatList.get(i);
                        GraphicsPainter sprite = canvas;
                        Actor4 chat = entry;
                        int i1 = entry.y + errorCode;
                        int i2 = RenderCanvas.screenWidth - chat.width - 2;
                        int i3 = Fonts.defaultFont.stringWidth(chat.title);
                        PanelRenderer.drawPanelB(sprite, i2, i1 - 1, chat.width, 26);
                        if (chat.status == 0) {
                            PanelRenderer.iconSheet.drawVertical(12 + GameBootstrap.columnCount / 3 % 3,
                                    i2 + chat.width / 2 - i3 / 2 - 4, i1 + 6, 0, 3, sprite);
                        } else {
                            PanelRenderer.iconSheet.drawVertical(15 + GameBootstrap.columnCount / 3 % 3,
                                    i2 + chat.width / 2 - i3 / 2 - 4, i1 + 6, 0, 3, sprite);
                        }
                        PanelRenderer.drawText(sprite, chat.title, i2 + chat.width / 2 + 6, i1, 2);
                        i1 += 13;
                        HudRenderer.drawBar(sprite, (byte) 1, chat.firstValue, chat.firstMax,
                                i2 + (chat.width - 44) / 2, i1, 10, 4, 44, -1, false, 0, false, 0);
                        i1 += 5;
                        HudRenderer.drawBar(sprite, (byte) 2, chat.secondValue, chat.secondMax,
                                i2 + (chat.width - 44) / 2, i1, 10, 4, 44, -1, false, 0, false, 0);
                    }
                }
            }

        } else {

            GraphicsPainter canvas = painter;

            // Without the map only one mini-game screen draws, chosen by path modes 5, 8 and 12.
            if (RegionMap.pathMode == 5) {
                GameScene.render(canvas);
            }

            // Draw splash screen
            if (RegionMap.pathMode == 8) {
                StageLoader.render(canvas);
            }

            if (RegionMap.pathMode == 12) {
                RoadGame.render(canvas);
            }
        }

        // Drawn on every path, after the scene.
        hud.drawControls(painter);
        GameBootstrap.drawOverlay(painter);
    }


	/**
	 * A null component is not inactive; a detached one or one with a pending update is.
	 */
	private static boolean isInactive(ComponentLookup c) {
		if (c == null)
			return false;

		if (ComponentLookup.isDetached(c))
			return true;

		if (c.hasPendingUpdate())
			return true;

		return false;
	}
	
	// Advances every ready entry in the list for the given index.
	private static void updateSessions(GraphicsPainter c, int index) {
		// Only paints; nothing is updated here, and activeSession is left holding the list's last
		// entry.
		for (int k = 0; k < RegionMap.typeLists[index].size(); k++) {
			if ((activeSession = (Actor2) RegionMap.typeLists[index].get(k))
					.isOnScreen())
				activeSession.paint(c);
		}
	}



    /**
     * Per-frame world step. On the map it drains spawn entries and packets, updates and expires
     * units, movers and caches, moves the camera, moves finished effects into leftBuffer, ages
     * buildings and runs the 4000-frame cleanup cycle. Without the map only the chosen mini-game
     * ticks.
     */
    public final void update() {
        if(RegionMap.enabled) {
            if(GameBootstrap.bottomPanel != null) {
                GameBootstrap.bottomPanel.tick();
            }
            for(var i = 0; i < chatList.size(); i++) {
                ((Actor4)chatList.get(i)).update();
            }
            // HUD icons advance while activeTab is above -5.
            if(HudRenderer.activeTab > -5) {
                HudRenderer.tickIconOffset();
            }
            if(GameBootstrap.primaryTimer != null) {
                GameBootstrap.primaryTimer.tick();
            }
            for(var i = 0; i < RegionMap.typeLists[3].size(); i++) {
                Actor2 mob = (Actor2) RegionMap.typeLists[3].get(i);
                if(mob.kind3 == 1 || mob.kind3 == 1) {
                    mob.update();
                }
            }
            // Drains the whole list every frame; entries marked ready by markMatching are dropped
            // without spawning.
            while(0 < downBuffer.size()) {
                var entry = (PendingEntry)downBuffer.get(0);
                if(!entry.ready) {
                    process(entry);
                }
                downBuffer.remove(0);
            }
            try {
                // Packet layout: short id and byte type, int baseEnergy, int marginLeft, short
                // animation id and byte frame count. Each frame then has short id, byte type, int
                // start, an extra int only in version 0, int end, byte point count, and that many
                // short triples.
                while(0 < networkPackets.size()) {
                    StreamBuffer packet = (StreamBuffer)networkPackets.get(0);
                    try {
                        Sprite3 sprite;
                        // a packet kept for the next update is read again from its id
                        packet.getInput().mark(3);
                        // stop at the first packet whose sprite is not ready or too far away
                        if (!GameScreen.loaded || (sprite = Sprite3.find(packet.getInput().readShort(), packet.getInput().readByte())) == null
                           || (GameBootstrap.enabled
                               && defaultSlot != sprite
                               && Sprite3.distance(defaultSlot.posX,
                                                      defaultSlot.posY, sprite.posX, sprite.posY) >= 240)) {
                            // The id bytes are rewound so the packet can be read whole next frame;
                            // the loop stops here, so later packets wait behind it and keep their
                            // order.
                            packet.getInput().reset();
                            break;
                        }
                        // When historyLimit has run out, maxEnergy restarts at 20 before the limit
                        // is refreshed to 150.
                        if(sprite.historyLimit <= 0) {
                            sprite.maxEnergy = 20;
                        }
                        sprite.historyLimit = 150;
                        sprite.baseEnergy = packet.getInput().readInt();
                        sprite.marginLeft = packet.getInput().readInt();
                        short animationId = packet.getInput().readShort();
                        byte frameCount = packet.getInput().readByte();
                        if (frameCount <= 0) {
                            networkPackets.remove(0);
                            continue;
                        }
                        ItemList frames = new ItemList();
                        for(int j = 0; j < frameCount; j++) {
                            short frameId = packet.getInput().readShort();
                            byte frameType = packet.getInput().readByte();
                            SpriteInfo info = new SpriteInfo(frameId, frameType);
                            int start = packet.getInput().readInt();
                            int extra = 0;
                            if(packet.version == 0) {
                                extra = packet.getInput().readInt();
                            }
                            int end = packet.getInput().readInt();
                            byte pointCount = packet.getInput().readByte();
                            // A negative point count throws, which the inner catch absorbs; the
                            // packet is then removed like any parsed one.
                            info.offsets = new int[pointCount];
                            info.xs = new int[pointCount];
                            info.ys = new int[pointCount];
                            for(var k = 0; k < pointCount; k++) {
                                info.offsets[k] = packet.getInput().readShort();
                                info.xs[k] = packet.getInput().readShort();
                                info.ys[k] = packet.getInput().readShort();
                            }
                            info.setDimensions(start, end, extra);
                            frames.add(info);
                        }
                        sprite.attachController(new Cell((short) -1, animationId), frames);
                    } catch (Exception e) {
                    }
                    networkPackets.remove(0);
                }
            } catch(Exception e) {}

            for(var i = 0; i < units.size(); i++) {
                var sprite = (Sprite3)units.get(i);
                // Live sprites update and get lifeCount = posY + maxLife for the draw sort. A
                // mode2 0 sprite not seen for 1000 frames in a row becomes inactive.
                if(sprite != null && !sprite.active2) {
                    sprite.update();
                    sprite.lifeCount = sprite.posY + sprite.maxLife;
                    if(sprite.mode2 == 0) {
                        if(Sprite3.isVisible(sprite)) {
                            sprite.recordCount = 0;
                        } else {
                            sprite.recordCount++;
                            if(sprite.recordCount >= 1000) {
                                sprite.active2 = true;
                            }
                        }

                        if(idleTracking && sprite != defaultSlot && fallbackTarget == null) {
                            fallbackTarget = sprite;
                        }
                    }
                } else {
                    // Inactive sprites go at once while GameBootstrap.enabled is set; otherwise
                    // they update for historyCount more frames first, so historyCount 3 gives
                    // three more frames and removal on the fourth.
                    if(GameBootstrap.enabled) {
                        units.remove(i);
                        i--;
                    } else if(sprite != null && sprite.historyCount > 0) {
                        sprite.historyCount--;
                        sprite.update();
                        sprite.lifeCount = sprite.posY + sprite.maxLife;
                    } else {
                        units.remove(i);
                        i--;
                    }
                }
            }
            for(var i = 0; i < mainBuffer.size(); i++) {
                var cache = (CacheEntry)mainBuffer.get(i);
                if(cache != null) {
                    cache.update();
                    if(cache.expired) {
                        mainBuffer.remove(i);
                        i--;
                    }
                }
            }
            // Recounted from zero here; withinLimit then limits new effects by this count.
            columnWidth = 0;
            for(var i = 0; i < leftBuffer.size(); i++) {
                var obj = (SteeredMover)leftBuffer.get(i);
                if(obj != null && !obj.paused) {
                    if(!obj.visible) {
                        columnWidth++;
                        obj.update();
                    }
                } else {
                    leftBuffer.remove(i);
                    i--;
                }
            }
            for(var i = 0; i < buffer.size(); i++) {
                var obj = (SteeredMover)buffer.get(i);
                if(obj != null && !obj.paused && !obj.visible) {
                    obj.update();
                }
            }
            if(doubleClickTimer > 0 && --doubleClickTimer == 0) {
                if(rightButton == menuItemExit) {
                    rightButton = null;
                }
            }
            // In free camera mode the view is clamped to the pan position. In mode 0 before login
            // it follows the player, or another unit during the countdown. Outside mode 0 it
            // follows activeTarget, or pans when there is none.
            if(chatEnabled) {
                sharedTimer.setPositionClamped(cameraX - scrollX, cameraY - scrollY, isCameraReady());
            } else if(mode == 0) {
                if(!hasLoggedIn) {
                    boolean focused = false;
                    if(doubleClickTimer > 0) {
                        if(units.size() > 1) {
                            for(var j = 0; j < units.size(); j++) {
                                Sprite3 scene = (Sprite3)units.get(j);
                                // Camera rig 59 focuses the first unit with mode2 1; other rigs
                                // focus the first unit that is not the player.
                                if (GameBootstrap.cameraRig.currentId == 59) {
                                    if (scene.mode2 == 1) {
                                        sharedTimer.setTarget(scene.posX - RenderCanvas.screenWidth / 2, scene.posY - (RenderCanvas.screenHeight / 3 << 1));
                                        focused = true;
                                        break;
                                    }
                                } else if (scene != defaultSlot) {
                                    sharedTimer.setTarget(scene.posX - RenderCanvas.screenWidth / 2, scene.posY - (RenderCanvas.screenHeight / 3 << 1));
                                    focused = true;
                                    break;
                                }
                            }
                            // Built only while menuItemExit is null, so once per reset, and never
                            // under rig 59.
                            if(menuItemExit == null) {
                                if (GameBootstrap.cameraRig.currentId != 59) {
                                    menuItemExit = new Button3(GameStrings.infoLabel, 47, this);
                                    GameBootstrap.animator.rightButton = GameBootstrap.animator.menuItemExit;
                                    GameBootstrap.animator.menuItemExit = PanelRenderer.placeButton(GameBootstrap.animator.menuItemExit, 0);
                                }
                            }
                        }
                    }
                    // On a 240x320 screen the player is placed 120 from the left and 212 from the
                    // top (posY - 320 / 3 * 2); path mode 7 uses 320 / 5 * 4, which is 256.
                    if(!focused) {
                        if(RegionMap.pathMode==7) {
                            sharedTimer.setTarget(defaultSlot.posX - RenderCanvas.screenWidth / 2, defaultSlot.posY - (RenderCanvas.screenHeight / 5 << 2));
                        } else {
                            sharedTimer.setTarget(defaultSlot.posX - RenderCanvas.screenWidth / 2, defaultSlot.posY - (RenderCanvas.screenHeight / 3 << 1));
                        }
                    }
                }
            } else if(activeTarget == null) {
                sharedTimer.setPositionClamped(cameraX - scrollX, cameraY - scrollY, isCameraReady());
            } else {
                sharedTimer.setTarget(activeTarget.posX - RenderCanvas.screenWidth / 2, activeTarget.posY - (RenderCanvas.screenHeight / 3 << 1));
            }
            sharedTimer.update();
            if(activePlayer != null && activePlayer.isDone()) {
                activePlayer = null;
                rightButton = null;
            }
            // The count is taken first and each entry is read at index 0 then removed. Finished
            // effects go before the first visible unpaused mover in leftBuffer, and the others are
            // discarded.
            var effectCount = effects.size();
            for(var j = 0; j < effectCount; j++) {
                var obj = (SteeredMover)effects.get(0);
                if(obj.isFinished()) {
                    int index;
                    if((index = findFirstVisible(leftBuffer)) == leftBuffer.size()) {
                        leftBuffer.add(obj);
                    } else {
                        leftBuffer.insert(obj, index);
                    }
                }

                effects.remove(0);
            }
            HudRenderer.tick();
            HudRenderer.updateBubbles();
            HudRenderer.updateCounters();
            if(bottomBar != null) {
                bottomBar.tick();
            }
            if(bottomPanel != null) {
                bottomPanel.tick();
            }
            Sprite4 building;

            for(var j = 0; j < buildings.size(); j++) {
                building = (Sprite4)buildings.get(j);
                building.tick++;
                // For scaleX 18, scaleY becomes 1 at tick 12 and 2 at tick 15, which ends drawing.
                // The sprite is removed at tick 18 when more than 20 exist, otherwise at tick 28
                // (above 27), and never later than tick 100.
                if(building.minY == 0) {
                    if(building.tick == 4 * (building.scaleX / 6)) {
                        building.scaleY = 1;
                    }
                    if(building.tick == 5 * (building.scaleX / 6)) {
                        building.scaleY = 2;
                    }
                    if((building.tick >= building.scaleX && buildings.size() > 20) || building.tick > (building.scaleX + building.scaleX / 2) || building.tick >= 100) {
                        buildings.remove(building);
                        j--;
                    }
                }
            }

            if(animating != 0) {
                for(var j = 0; j < animatedBuildings.size(); j++) {
                    building = (Sprite4)animatedBuildings.get(j);
                    building.advance();
                    // A band sprite that has left the screen re-enters past the right edge on row
                    // 5 + 10 * index with a small random shift, and setupBuilding gives it a new
                    // size and colour.
                    if(building.posX < -10) {
                        building.posX = RenderCanvas.screenWidth + FixedTrig.randomInt(RenderCanvas.screenWidth / 4);
                        building.posY = 5 + 10 * j + FixedTrig.randomInt(4);
                        setupBuilding(building);
                    }
                }
            }
            // After 50 counted frames the flag clears and the language button resets; scrollTop is
            // not reset here.
            if(GameBootstrap.lastButton == 1) {
                if(GameBootstrap.activeWidget == null && GameBootstrap.currentMode == this) {
                    scrollTop++;
                }
                if(scrollTop >= 50) {
                    GameBootstrap.lastButton = 0;
                    GameBootstrap.animator.languageItem.reset();
                }
            }

            // Maintenance over a 4000-frame cycle: cleanups at phases 3999, 1000, 2000 and 3000,
            // and dead units removed at 2100.
            int phase;
            if((phase = GameBootstrap.columnCount % 4000) == 3999) {
                applyAction(1);
            } else if(phase == 1000) {
                applyAction(2);
            } else if(phase == 2000) {
                applyAction(3);
            } else if(phase == 3000) {
                applyAction(4);
            } else if(phase == 2100) {
                removeDeadUnits();
            }
            if(RegionMap.idleTimeout > 0) {
                if(RegionMap.loadCount == 1000) {
                    RegionMap.loadCount = 0;
                    GameBootstrap.cameraRig.rebuildTypeLists();
                }
                // The lists are rebuilt when loadCount reaches 1000, and again, with every type
                // list sorted, when the countdown reaches 10.
                if(--RegionMap.idleTimeout == 10) {
                    GameBootstrap.cameraRig.rebuildTypeLists();
                    for(var k = 0; k < RegionMap.typeLists.length; k++) {
                        FixedTrig.sortByLifeCount(RegionMap.typeLists[k]);
                    }
                    return;
                }
            }
        } else {
            if(RegionMap.pathMode == 5) {
                GameScene.update();
            }
            if(RegionMap.pathMode == 8) {
                StageLoader.tick();
                while(0 < downBuffer.size()) {
                    var entry = (PendingEntry)downBuffer.get(0);
                    if(!entry.ready) {
                        process(entry);
                    }
                    downBuffer.remove(0);
                }
            }
            if(RegionMap.pathMode == 12) {
                RoadGame.update();
                while(0 < downBuffer.size()) {
                    var entry = (PendingEntry)downBuffer.get(0);
                    if(!entry.ready) {
                        process(entry);
                    }
                    downBuffer.remove(0);
                }
            }
            return;
        }
    }


	/**
	 * Marks each type 0 entry with this id as ready, so update discards it instead of passing it
	 * to process.
	 */
	public static void markMatching(short a) {
		for(int i=0; i<downBuffer.size(); ++i) {
			PendingEntry tmp; 
			if(a == (tmp=(PendingEntry) downBuffer.get(i)).id
					&& tmp.type == 0)
				tmp.ready = true;
		}
	}

	private static boolean withinLimit() {
		// False once columnWidth exceeds 100, or exceeds 20 while GameBootstrap.enabled; e.g. 50
		// passes only with the clock disabled.
		return !(GameBootstrap.enabled && columnWidth > 20 || columnWidth > 100);
	}



	/**
	 * One branch runs per call: 0 and 1 take the first, 2, 3 and 4 the other three, and any other
	 * value only reaches the collection request.
	 */
	public static void applyAction(int i) {
		if (i == 0 || i == 1) {
			Archive.init(CacheEntry.entryKind);
			Archive.setKind(Archive.kindA);
			Archive.setKind(Archive.kindB);
			Archive.setKind(Archive.kindC);
			Archive.setKind(Archive.kindD);
			for (int i1 = 0; i1 < leftBuffer.size(); i1++) {
				SteeredMover tmp;
				// Visible movers are paused, which makes update remove them from leftBuffer on the
				// next frame.
				if ((tmp = (SteeredMover) leftBuffer.get(i1)).visible) {
					tmp.paused = true;
				}
			}

		} else if (i == 0 || i == 2) {
			Archive.setKind(Archive.kindM);
			Archive.setKind(Archive.kindN);
			CharDataLoader.removeExpired(CharDataLoader.cache);
			Archive.setKind(Archive.kindO);
		} else if (i == 0 || i == 3) {
			Archive.setKind(Archive.kindE);
			Archive.setKind(Archive.kindF);
			Archive.setKind(Archive.kindG);
			Archive.setKind(Archive.kindH);
			for (int i1 = 0; i1 < buffer.size(); i1++) {
				SteeredMover tmp;
				if ((tmp = (SteeredMover) buffer.get(i1)).visible) {
					tmp.paused = true;
				}
			}

		} else if (i == 0 || i == 4) {
			Archive.setKind(Archive.kindI);
			Archive.setKind(Archive.kindJ);
			Archive.setKind(Archive.kindK);
			Archive.setKind(Archive.kindL);
		}
		System.gc();
	}
	
	/**
	 * Spawns or moves the sprite named by a pending entry. Unknown ids become an Entity (type 1)
	 * or a RemotePlayer (types 0 and 2), and other types create nothing. Known sprites move only
	 * when the new point is at least comboCount from their current target.
	 */
	private static void process(PendingEntry c) {
		Sprite3 _cur;
		// a monster sent anew while its dead body (mode 4) lies there comes back: the body goes
		if((_cur=Sprite3.find(c.id, c.type)) != null && c.type == 1 && _cur.mode == 4){
			_cur.active2 = true;
			_cur = null;
		}
		if(_cur == null){
			if(c.type == 1){
				Entity npc;
				Sprite3 tmp4=npc = new Entity(c.id,c.x, c.y);
				units.add(npc);
				// The id now belongs to a monster, so it is dropped from the player map.
				knownPlayers.remove(String.valueOf(c.id));
				tmp4.startMillis = GameBootstrap.lastTickTime;
			}else if(c.type == 0 || c.type == 2){
				Sprite3 player;
				Sprite3 tmp4=player = new RemotePlayer(c.id, c.type, "",c.x, c.y);
				// The entry's hp goes to baseEnergy, maxHp to currentHp and level to energy2.
				player.baseEnergy = c.hp;
				player.currentHp = c.maxHp;
				player.energy2 = c.level;
				player.building = c.crew;
				// Facing is picked at random as 0 or 2.
				tmp4.dirState = FixedTrig.randomInt(2)==0?
						0
						:2;
				units.add(player);
				knownPlayers.put(String.valueOf(c.id), player);
				tmp4.startMillis = GameBootstrap.lastTickTime;
				// made anew under an id whose looks are cached (a map change): asked for again at once
				if(CharDataLoader.cache.get(String.valueOf(c.id)) != null) tmp4.startMillis = 0;
			}
		}else{
			// another player's crew as it now is (the own one comes with the crew sheet)
			if(c.type == 0 && _cur != defaultSlot) _cur.building = c.crew;
			if(Sprite3.distance(_cur.targetX,  _cur.anchorY,
					c.x, c.y) >= _cur.comboCount){
				// The player's own sprite takes the point as its target and sets active3.
				if(_cur == defaultSlot){ _cur.targetX = c.x;
					_cur. anchorY = c.y;
					_cur.active3 = true;
				}else if(_cur.mode == 2
						||_cur.mode == 4
						|| _cur.inputHandler != null 
						){
				}else{
					// Others buffer the point and start a cooldown only if none is running; at
					// columnCount 123 it becomes 4.
					if(_cur.cooldown < 0)
						_cur.cooldown = 
							GameBootstrap.columnCount % 10 + 1;
					_cur.bufferEnd = c.x;
					_cur.bufferStart = c.y;
				}
			}
		}
	}



   /**
    * Key flag 5 clicks the right button while the player panel is expanded. In mode 0 the player's
    * sprite then updates; in other modes the arrow keys pan the camera 10 pixels, in the priority
    * order 0, 2, 1, 3.
    */
   public final void handleKeys() {
      if(defaultSlot.expanded && GameBootstrap.flags[5] && rightButton != null) {
         GameBootstrap.clearFlag(5);
         GameBootstrap.clearEnabledFlag(5);
         rightButton.click();
      }

      if(mode == 0) {
         if(defaultSlot != null) {
            defaultSlot.updateWithCompanion();
         }
      } else {
         int i = 0;
         if(GameBootstrap.isKeyPressed(0)) {
            scrollX += 10;
            i = 1;
         } else if(GameBootstrap.isKeyPressed(2)) {
            scrollX -= 10;
            i = 1;
         } else if(GameBootstrap.isKeyPressed(1)) {
            scrollY += 10;
            i = 1;
         } else if(GameBootstrap.isKeyPressed(3)) {
            scrollY -= 10;
            i = 1;
         }

         if(i != 0) {
            lastUpdateTick = 40;
            // The first pan snapshots the camera into cameraX and cameraY and zeroes the offsets.
            if(!chatEnabled) {
               cameraX = sharedTimer.scrollX;
               cameraY = sharedTimer.scrollY;
               scrollX = 0;
               scrollY = 0;
               chatEnabled = true;
            } else {
               // keep the scrolled view inside the visible area
               if(cameraX - scrollX <= 0) {
                  scrollX = cameraX;
               }

               if(cameraX - scrollX >= sharedTimer.maxScrollX) {
                  scrollX = cameraX - sharedTimer.maxScrollX;
               }

               if(cameraY - scrollY <= 0) {
                  scrollY = cameraY;
               }

               if(cameraY - scrollY >= sharedTimer.maxScrollY) {
                  scrollY = cameraY - sharedTimer.maxScrollY;
               }
            }
         }
      }

      super.handleKeys();
   }

   /**
    * The base pointer handling runs first. Mini-game path modes 5, 8 and 12 send input to
    * RoadGame, and on the map the HUD takes input only when the animator is current.
    */
   public final void handlePointer() {
      super.handlePointer();
      if(!RegionMap.enabled) {
         if(RegionMap.pathMode == 5 || RegionMap.pathMode == 8 || RegionMap.pathMode == 12) {
            RoadGame.handleInput();
         }

      } else {
         if(GameBootstrap.currentMode == GameBootstrap.animator) {
            if(mode == 0) {
               hud.update();
            } else {
               HudRenderer.updateInput();
            }
         }

      }
   }

   /**
    * Adds to both lists; callers adding many can pass false and sort once at the end.
    */
   public static void addTurret(Turret turret, boolean sort) {
      sprites4.add(turret);
      RegionMap.typeLists[3].add(turret);
      if(sort) {
         FixedTrig.sortByLifeCount(RegionMap.typeLists[3]);
      }

   }

   public static void removeTurret(Turret turret) {
      sprites4.remove(turret);
      RegionMap.typeLists[3].remove(turret);
   }

   public static void addUnit(Sprite3 unit) {
      units.add(unit);
   }

   public static Actor2 createAsset(String name) {
      return new AssetStore(name);
   }

   /**
    * Every unit becomes inactive except the player and its own mode2 10 units whose altCode
    * matches its kind. The animator's mask fields are zeroed, so render stops masking the map.
    */
   public static void resetUnits() {
      for(int index = 0; index < units.size(); ++index) {
         Sprite3 unit;
         if((unit = (Sprite3)units.get(index)) != defaultSlot && (unit.mode2 != 10 || unit.altCode != defaultSlot.kind)) {
            unit.active2 = true;
         }
      }

      sprites4.clear();
      GameBootstrap.animator.destY = 0;
      GameBootstrap.animator.playerX = 0;
      GameBootstrap.animator.playerY = 0;
      GameBootstrap.animator.playerPlane = 0;
      GameBootstrap.animator.destX = 0;
      GameBootstrap.animator.dirty = false;
   }

   /**
    * Removes every unit whose mode2 is 2; the index steps back after each removal so that no entry
    * is skipped.
    */
   public static void removeDeadUnits() {
      for(int index = 0; index < units.size(); ++index) {
         Sprite3 unit;
         if((unit = (Sprite3)units.get(index)).mode2 == 2) {
            units.remove(unit);
            --index;
         }
      }

   }

   /**
    * Index of the first mover that is visible and not paused, or the list size when none is; for
    * [hidden, visible, visible] it is 1.
    */
   public static int findFirstVisible(ItemList list) {
      int result = list.size();

      for(int index = 0; index < list.size(); ++index) {
         SteeredMover mover;
         if((mover = (SteeredMover)list.get(index)).visible && !mover.paused) {
            return index;
         }
      }

      return result;
   }

   public static void spawnEffect(short effectType, int variant, int x, int y, int duration, byte layer, Sprite3 source) {
      // Effects from any other source are dropped unless withinLimit() is true. Variant is
      // cast to a byte.
      if(source == defaultSlot || withinLimit()) {
         AnimationPanel effect = new AnimationPanel(effectType, (byte)variant, x, y, duration, layer, source);
         effects.add(effect);
      }
   }


	/**
	 * An effect is queued only when c is the very defaultSlot object or withinLimit() returns true;
	 * any other case drops it with no error. The (byte) cast keeps the low 8 bits, so i = 200
	 * arrives as -56.
	 */
	public static void addEffect(short entityNum, int i, int i2, int i3, byte b, Sprite3 c) {
		if((c == defaultSlot) || withinLimit() == true) {
			AnimationPanel c2 = new AnimationPanel(entityNum, (byte)i, i2, i3, b, c);
			effects.add(c2);
		}
	}

	/**
	 * Same limit rule and byte cast of the variant as the other addEffect overloads.
	 */
	public static void addEffect(short s, int i, int i2, int i3, int i4, int i5, byte b, Sprite3 c) {
		if((c == defaultSlot) || withinLimit() == true) {
			AnimationPanel c2 = new AnimationPanel(s, (byte)i, i2, i3, i4, i5, b, c);
			effects.add(c2);
		}
	}

	public static void addEffect(short entityNum, int i, int i2, int i3, short target, byte b, byte tag, Sprite3 c) {
		if((c == defaultSlot) || withinLimit() == true) {
			AnimationPanel c2 = new AnimationPanel(entityNum, (byte)i, i2, i3, target, b, tag, c, 0);
			effects.add(c2);
		}
	}

	/**
	 * Builds the mover without queueing it and without the limit check.
	 */
	public static SteeredMover createSteeredMover(short entityNum, int i, int i2, int i3, short target, byte b, byte tag, Sprite3 c) {
		return new AnimationPanel(entityNum, (byte)i, i2, i3, target, b, tag, c, 0);
	}

	public static void addEffect(short entityNum, int i, int i2, int i3, short target, byte b, byte tag, Sprite3 c, int port) {
		if((c == defaultSlot) || withinLimit() == true) {
			AnimationPanel c2 = new AnimationPanel(entityNum, (byte)i, i2, i3, target, b, tag, c, port);
			effects.add(c2);
		}
	}

	/**
	 * Spawners are queued without the limit check.
	 */
	public static void addSpawner(Cell c, Sprite3 c2, ItemList group) {
		WaveSpawner c3 = new WaveSpawner(c.stage, 0, c2, group);
		effects.add(c3);
	}

	public static void addSpawner(Sprite3 entity, SpriteInfo c, int i1, int i2) {
		ItemList group = new ItemList();
		group.add(c);
		WaveSpawner w = new WaveSpawner(-1, entity, group, i1, i2);
		effects.add(w);
	}

	public static void addSpawner(Cell boundedRole, Sprite3 c) {
		WaveSpawner w;
		w = new WaveSpawner(boundedRole, c, boundedRole.col, boundedRole.row, boundedRole.count);
		effects.add(w);
	}

	/**
	 * Inserted before the first visible unpaused entry, or appended when there is none.
	 */
	public static void addSprite(String s, int i2, int i3, byte b) {
		Sprite2 c = new Sprite2(s, i2, i3, b);
		int index = findFirstVisible(buffer);
		if(index == buffer.size()) buffer.add(c);
		else  buffer.insert(c, index);
	}

	public static void addSprite(String s, int i, int i2, byte b, TileGrid c, int i3) {
		Sprite2 c2 = new Sprite2(s, i, i2, b, c, i3);
		int index = findFirstVisible(buffer);
		if(index == buffer.size()) buffer.add(c2);
		else buffer.insert(c2, index);
	}

	public static void addSprite(int i, int i2, int i3, int i4, byte b) {
		Sprite2 c = new Sprite2(i, i2, i3, i4, b);
		int index = findFirstVisible(buffer);
		if(index == buffer.size()) buffer.add(c);
		else  buffer.insert(c, index);
	}

	public static SteeredMover createSteeredMover(short s, int i3, int i4, byte b) {
		return new AnimationPanel(s, (byte)0, i3, i4, b, (Sprite3)null);
	}

	public static SteeredMover createSteeredMover(short s, int i3,
		int i4, int i, int i2, int i5) {
		return new AnimationPanel(s, (byte)i3, i4, i, i2, i5, (byte)0, null);
	}

	/**
	 * Fixed effect 144, variant 1, duration 2300, with no source.
	 */
	public static SteeredMover createMover(int i, int i2) {
		AnimationPanel panel;
		panel = new AnimationPanel((short)144, (byte)1, i, i2, 2300, (byte)0, null);
		return panel;
	}

	/**
	 * Ends the band scene, empties its sprites and unmutes every unit.
	 */
	public static void resetState() {
		Sprite3 c;
		animating = (byte)0;
		animatedBuildings.clear();
		for(int i=0; i<units.size(); i++) {
			c = (Sprite3)units.get(i);
			if(c.muted) c.muted = false;
		}
	}



    /**
     * Any mode turns free panning off. A nonzero mode also drops the camera target, shows the
     * login and register buttons (commands 29 and 30), snaps the camera to the player and records
     * that spot as the pan base.
     */
    public final void setMode(byte newMode) {
        BattleScene.mode = newMode;
        chatEnabled = false;
        scrollX = 0;
        scrollY = 0;
        if (BattleScene.mode != 0) {
            tabActive = true;
            activeTarget = null;
            rightButton = null;
            leftButton = menuItemLogin;
            centerSprite = menuItemRegister;
            sharedTimer.setPositionClamped(defaultSlot.posX - RenderCanvas.screenWidth / 2, defaultSlot.posY - (RenderCanvas.screenHeight / 3 << 1), isCameraReady());
            cameraX = sharedTimer.scrollX;
            cameraY = sharedTimer.scrollY;
        }

    }



    /**
     * One band sprite per 10 pixels of screen height, so a 320-pixel screen gets 32.
     */
    public static void resetAnimatedBuildings() {
        int count = RenderCanvas.screenHeight / 10;
        animating = 1;
        animatedBuildings.clear();

        for (int index = 0; index < count; ++index) {
            Sprite4 sprite;
            setupBuilding(sprite = new Sprite4());
            animatedBuildings.add(sprite);
        }

    }

    /**
     * Gives a leftward speed, a width and, through integer halving, a height; randomBetween(2, 7)
     * / 2 yields 1 to 3 when the draw includes its bounds.
     */
    private static Sprite4 setupBuilding(Sprite4 sprite) {
        sprite.velocityX = -FixedTrig.randomBetween(25, 35);
        sprite.startX = FixedTrig.randomBetween(16, 30);
        sprite.startY = FixedTrig.randomBetween(2, 7) / 2;
        sprite.frame = -806463;

        if (FixedTrig.randomInt(4) == 3) {
            sprite.frame = -985749;
        }

        // sprites inside the band around three quarters of the screen height get a smaller offset
        if (sprite.posY >= RenderCanvas.screenHeight / 4 * 3 - rowHeight - 12 && sprite.posY <= RenderCanvas.screenHeight / 4 * 3 + rowHeight + 12) {
            sprite.offsetY = FixedTrig.randomInt(4);
        } else {
            sprite.offsetY = FixedTrig.randomInt(10);
        }

        return sprite;
    }

    public static void setHasLoggedIn(boolean loggedIn) {
        BattleScene.hasLoggedIn = loggedIn;
    }

    public static void addBuilding(int x, int y, int offsetY, byte side) {
        // Skipped while GameBootstrap.enabled is set; since the size test is <= 100, the list can
        // reach 101 entries.
        if (!GameBootstrap.enabled && buildings.size() <= 100) {
            Sprite4 sprite;
            (sprite = new Sprite4(x + FixedTrig.randomNonZero(2), y + FixedTrig.randomNonZero(2))).minY = 0;
            // Picks the sheet row from the side; a negative odd side gives -1 under Java's
            // remainder.
            sprite.maxY = side % 2;
            // Under 50 buildings each lives longer (scaleX 15 to 25), otherwise 8 to 15.
            if (buildings.size() < 50) {
                sprite.scaleX = FixedTrig.randomBetween(15, 25);
            } else {
                sprite.scaleX = FixedTrig.randomBetween(8, 15);
            }

            sprite.offsetY = offsetY;
            buildings.add(sprite);
        }

    }

    public static void spawnDefault(int x, int y, int value) {
        // Effect 157 with variant 0 and no source, so withinLimit decides; the value arrives as a
        // byte.
        addEffect((short) 157, 0, x, y, (byte) value, null);
    }

    public static void queueMenuItem(int x, int y) {
        MenuItem2 item = new MenuItem2(x, y);
        eventQueue.add(item);
    }

    public static void sendChat(String text) {
        PacketWriter.getInstance().sendChat(text);
    }

    /**
     * The text is posted to the chat log; with friendsOnly set a second entry carries the
     * block-stranger message. The chat state is then shown on the animator scene.
     */
    public static void submitChat(String text) {
        GameBootstrap.gameState.addEntry(text, "", "", (byte) 0, true);
        if (friendsOnly) {
            GameBootstrap.gameState.addEntry(text, "", GameStrings.blockStrangerMessage, (byte) 0, true);
        }

        ChatEntry.addEntry(-1, (byte) 2, text, "", 0, 0);
        GameBootstrap.gameState.attach(GameBootstrap.animator);
    }

    /**
     * allLocked hides every slot. Otherwise slot 0 follows showNames, slot 1 slot1Locked and slot
     * 2 chatVisible, and any other slot is never locked; with the defaults isLocked(1) is false.
     */
    public static boolean isLocked(byte slot) {
        if (allLocked) {
            return true;
        } else if (slot == 0 && !showNames) {
            return true;
        } else if (slot == 1 && !slot1Locked) {
            return true;
        } else {
            return slot == 2 && !chatVisible;
        }
    }

    /**
     * Camera rigs 100 and 101 let the clamped placement calls proceed with the ready flag set.
     */
    private static boolean isCameraReady() {
        return GameBootstrap.cameraRig.currentId == 100 || GameBootstrap.cameraRig.currentId == 101;
    }


	// The selected actor's id while it is alive, else the first live actor within 160 of the player, else -1.
	public static short findTargetId()
	{
		if (selectedActor != null && selectedActor.health > 0)
		{
			return selectedActor.id;
		}
		for (int i = 0; i < actors.size(); i++)
		{
			Actor actor;
			if (!(actor = (Actor) actors.get(i)).removed
				&& actor.health > 0
				&& Actor.distance(player.x, player.y, actor.x, actor.y) <= 160)
			{
				return actor.id;
			}
		}
		return -1;
	}

	/**
	 * Appends to queuedEvents.
	 */
	public static void queueEvent(short id, int first, int second)
	{
		QueuedEvent event = new QueuedEvent(id, first, second);
		queuedEvents.add(event);
	}

	/**
	 * Skips removed objects; both the id and the kind must match.
	 */
	public static WorldObject findObject(short id, byte kind)
	{
		for (int i = 0; i < objects.size(); i++)
		{
			WorldObject object;
			if (!(object = (WorldObject) objects.get(i)).removed
				&& object.id == id && object.kind == kind)
			{
				return object;
			}
		}
		return null;
	}

	/**
	 * Unlike findTargetId, this returns actors that are removed or have no health.
	 */
	public static Actor findActor(short id)
	{
		for (int i = 0; i < actors.size(); i++)
		{
			Actor actor;
			if ((actor = (Actor) actors.get(i)) != null && actor.id == id)
			{
				return actor;
			}
		}
		return null;
	}

	// Types of the machine-made world index above (player, actors, objects); nothing else uses them.
	static final class Player
	{
		int x;
		int y;
	}

	static final class Actor
	{
		short id;
		int health;
		boolean removed;
		int x;
		int y;

		static int distance(int x1, int y1, int x2, int y2)
		{
			return Sprite3.distance(x1, y1, x2, y2);
		}
	}

	static final class WorldObject
	{
		short id;
		byte kind;
		boolean removed;
	}

	static final class Update
	{
	}

    // The two flyers of the Dorry and Brogy fight (Flyer).
    public static ItemList flyers = new ItemList((byte) 0);

    // Kind of the monster the local player has selected (activePlayer), or -1.
    public static short selectedSlot() {
        return activePlayer != null && activePlayer.mode2 == 1 ? activePlayer.kind : -1;
    }
}
