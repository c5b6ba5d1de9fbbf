package unnamed;

// ============ INGAME MENU ============
public final class BotMenuHandler extends Link {
	public static boolean autoOpening;
	private static String targetName = "";
	private static int chestCount;
	private static boolean sellPurple = false;
	private static int sellCount;
	private static boolean cooldownActive;
	private static long cooldownStart;
	private static boolean scanPending;
	private static long scanStart;
	public static boolean autoTimeSkip;
	public static boolean autoTimeSkip2;

	// 0: start auto open chest, 1: start AutoFocus, 2: main menu, 3: chest menu, 4: AutoFocus,
	// 5: skill menu, 6: auto attack, 7: skill key 1 only, 8: sell purple gear, 9: auto nvl,
	// 10: gather monsters, 11-22: skill presets, 23-24: range, 25-26: speed, 28: revive,
	// 29-30: nvl menu, 31: freeze monsters, 32: help, 33-38: goback, 39: copy skin,
	// 41-42: dungeon auto
	public final void onAction(int a, int b) {
		if (a == 0) {
			boolean found = false;
			for (int j = 0; j < AlertDispatcher.defaultMode.size(); ++j) {
				Monster m = (Monster) AlertDispatcher.defaultMode.get(j);
				if (m == null || m.kind != 4 || m.dexNumber != b)
					continue;
				targetName = m.baseName;
				autoOpening = true;
				HudRenderer.showMessage(new StringBuffer("B\u1eaft \u0111\u1ea7u auto m\u1edf ").append(targetName).toString(),
						Fonts.defaultFont);
				found = true;
				break;
			}
			if (!found) {
				HudRenderer.showMessage("Kh\u00f4ng t\u00ecm th\u1ea5y r\u01b0\u01a1ng c\u1ea7n auto", Fonts.defaultFont);
				return;
			}
			return;
		}
		if (a == 1) {
			boolean found = false;
			for (int i = 0; i < BattleScene.sprites.size(); ++i) {
				Sprite3 s = (Sprite3) BattleScene.sprites.get(i);
				if (s == null || s.mode2 != 1 || s.altStyle == 0 || s.kind != b)
					continue;
				BossFinder.defaultText = s.label2;
				BossFinder.enabled = true;
				HudRenderer.showMessage(new StringBuffer("B\u1eaft \u0111\u1ea7u AutoFocus ").append(BossFinder.defaultText)
						.toString(), Fonts.defaultFont);
				found = true;
				break;
			}
			if (!found) {
				HudRenderer.showMessage("Kh\u00f4ng t\u00ecm th\u1ea5y m\u1ee5c ti\u00eau, vui l\u00f2ng th\u1eed l\u1ea1i", Fonts.defaultFont);
				return;
			}
			return;
		}
		if (a == 2) {
			buildMainMenu();
			return;
		}
		if (a == 3) {
			if (autoOpening) {
				autoOpening = false;
				HudRenderer.showMessage("T\u1eaft Auto M\u1edf r\u01b0\u01a1ng", Fonts.defaultFont);
				return;
			}
			buildChestMenu();
			return;
		}
		if (a == 4) {
			if (BossFinder.enabled) {
				BossFinder.enabled = false;
				HudRenderer.showMessage("T\u1eaft AutoFocus", Fonts.defaultFont);
				buildMainMenu();
				return;
			}
			BossFinder.enabled = true;
			HudRenderer.showMessage("B\u1eadt AutoFocus", Fonts.defaultFont);
			buildMainMenu();
			return;
		}
		if (a == 5) {
			ItemList sp = new ItemList();
			sp.add(new Button3("Skill Lv5", 11, BotController.menuRoot));
			sp.add(new Button3("Skill Lv10", 13, BotController.menuRoot));
			sp.add(new Button3("Skill Lv15", 15, BotController.menuRoot));
			sp.add(new Button3("Skill Lv20", 17, BotController.menuRoot));
			sp.add(new Button3("Skill Lv25", 19, BotController.menuRoot));

			boolean devilFruit = false;
			for (int z = 0; z < AlertDispatcher.effectList.size(); z++) {
				ItemDef zItem = (ItemDef) AlertDispatcher.effectList.get(z);
				if (zItem != null) {
					if (zItem.level2 == 1 && zItem.subKind == 0 && zItem.kind2 == 1) {
						devilFruit = true;
					}
				}
			}
			if (devilFruit == true) {
				sp.add(new Button3("Tr\u00e1i \u00e1c qu\u1ef7", 21, BotController.menuRoot));
			} else {
				sp.add(new Button3("Kh\u00f4ng c\u00f3 k\u1ef9 n\u0103ng \u00c1c Qu\u1ef7", 69, BotController.menuRoot));
			}

			if (BotController.selectedSkin != null)
				sp.add(new Button3(new StringBuffer(String.valueOf(!BotController.bufferReady ? "B\u1eadt" : "T\u1eaft"))
						.append(" Copy Skin").toString(), 39, BotController.menuRoot));
			else
				sp.add(new Button3("B\u1ea1n ch\u01b0a ch\u1ecdn Skin", 6969, BotController.menuRoot));
			GameBootstrap.leftQueue.open(sp, 2, "PTK MOD");
			return;
		}
		if (a == 6) {
			TargetTracker.active = !TargetTracker.active;
			if (TargetTracker.active) {
				TargetTracker.centerX = BattleScene.defaultSlot.posX;
				TargetTracker.centerY = BattleScene.defaultSlot.posY;
				TargetTracker.savedX = GameBootstrap.cameraRig.currentId;
				HudRenderer.showMessage("B\u1eadt T\u00e0n s\u00e1t", Fonts.defaultFont);
			} else {
				HudRenderer.showMessage("T\u1eaft T\u00e0n s\u00e1t", Fonts.defaultFont);
			}
			buildMainMenu();
			return;
		}
		if (a == 7) {
			BotController.altMode = !BotController.altMode;
			HudRenderer.showMessage(
					new StringBuffer(String.valueOf(BotController.altMode ? "B\u1eadt" : "T\u1eaft"))
							.append(" d\u00f9ngskillc\u01a1b\u1ea3nph\u00edm1").toString(),
					Fonts.defaultFont);
			buildMainMenu();
			return;
		}
		if (a == 8) {
			sellPurple = !sellPurple;
			HudRenderer.showMessage(
					new StringBuffer(String.valueOf(sellPurple ? "B\u1eadt" : "T\u1eaft"))
							.append(" b\u00e1n \u0111\u1ed3 t\u00edm").toString(),
					Fonts.defaultFont);
			buildChestMenu();
			return;
		}
		if (a == 9) {
			if (TaskBot.taskEnabled || TargetTracker.active) {
				TaskBot.taskEnabled = !TaskBot.taskEnabled;
				HudRenderer.showMessage(
						new StringBuffer(String.valueOf(TaskBot.taskEnabled ? "B\u1eadt" : "T\u1eaft"))
								.append(" Auto nh\u1eadn tr\u1ea3 NVL").toString(),
						Fonts.defaultFont);
				buildMainMenu();
			} else {
				GameBootstrap.showMessage("Ch\u1ecdn v\u1ecb tr\u00ed v\u00e0 ph\u1ea1m vi th\u00edch h\u1ee3p --> B\u1eadt t\u00e0n s\u00e1t --> B\u1eadt AutoNh\u1eadnTr\u1ea3NVL");
				return;
			}

			return;
		}
		if (a == 10) {
			BotController.hideMonsters = !BotController.hideMonsters;
			if (BotController.hideMonsters) {
				BotController.showMonsters = false;
				BotController.targetX = BattleScene.defaultSlot.posX;
				BotController.targetY = BattleScene.defaultSlot.posY;
			}
			HudRenderer.showMessage(
					new StringBuffer(String.valueOf(BotController.hideMonsters ? "B\u1eadt" : "T\u1eaft"))
							.append(" Auto Gom Qu\u00e1i").toString(),
					Fonts.defaultFont);
			buildMainMenu();
			return;
		}
		if (a == 11) {
			ItemList cls = new ItemList();
			for (int i = 0; i < 5; i++) {
				cls.add(new Button3(GameStrings.roleNames[i + 1], 12, i, this));
			}
			GameBootstrap.leftQueue.open(cls, 2, "Select Class");
			return;
		}
		if (a == 12) {
			for (int i = 0; i < 3; i++) {
				ClassSelection.slots[i] = ClassSelection.classes1[b][i];
			}
			return;
		}
		if (a == 13) {
			ItemList cls = new ItemList();
			for (int i = 0; i < 5; i++) {
				cls.add(new Button3(GameStrings.roleNames[i + 1], 14, i, this));
			}
			GameBootstrap.leftQueue.open(cls, 2, "Select Class");
			return;
		}
		if (a == 14) {
			for (int i = 0; i < 3; i++) {
				ClassSelection.slots[i] = ClassSelection.classes2[b][i];
			}
			return;
		}
		if (a == 15) {
			ItemList cls = new ItemList();
			for (int i = 0; i < 5; i++) {
				cls.add(new Button3(GameStrings.roleNames[i + 1], 16, i, this));
			}
			GameBootstrap.leftQueue.open(cls, 2, "Select Class");
			return;
		}
		if (a == 16) {
			for (int i = 0; i < 3; i++) {
				ClassSelection.slots[i] = ClassSelection.classes3[b][i];
			}
			return;
		}
		if (a == 17) {
			ItemList cls = new ItemList();
			for (int i = 0; i < 5; i++) {
				cls.add(new Button3(GameStrings.roleNames[i + 1], 18, i, this));
			}
			GameBootstrap.leftQueue.open(cls, 2, "Select Class");
			return;
		}
		if (a == 18) {
			for (int i = 0; i < 3; i++) {
				ClassSelection.slots[i] = ClassSelection.classes4[b][i];
			}
			return;
		}
		if (a == 19) {
			ItemList cls = new ItemList();
			for (int i = 0; i < 5; i++) {
				cls.add(new Button3(GameStrings.roleNames[i + 1], 20, i, this));
			}
			GameBootstrap.leftQueue.open(cls, 2, "Select Class");
			return;
		}
		if (a == 20) {
			for (int i = 0; i < 3; i++) {
				ClassSelection.slots[i] = ClassSelection.classes5[b][i];
			}
			return;
		}
		if (a == 21) {
			ItemList dv = new ItemList();
			dv.add(new Button3("S\u00e9t", 22, 0, this));
			dv.add(new Button3("Nham", 22, 1, this));
			dv.add(new Button3("Ch\u1ea5n", 22, 2, this));
			GameBootstrap.leftQueue.open(dv, 2, "Select k\u1ef9 n\u0103ng");
			return;
		}
		if (a == 22) {
			for (int i = 0; i < 2; i++) {
				ClassSelection.skillSlots[i] = ClassSelection.skills[b][i];
			}
			return;
		}
		if (a == 23) {
			buildRangeMenu();
			return;
		}
		if (a == 24) {
			TargetTracker.radius += b;
			if (TargetTracker.radius <= 150)
				TargetTracker.radius = 150;
			if (TargetTracker.radius > 9999)
				TargetTracker.radius = 9999;
			if (b == -1)
				TargetTracker.radius = 250;
			buildRangeMenu();
			return;
		}
		if (a == 25) {
			buildSpeedMenu();
			return;
		}
		if (a == 26) {
			BotController.tickLimit -= b;
			if (BotController.tickLimit <= 0L) {
				BotController.tickLimit = 1L;
			}
			if (BotController.tickLimit >= 100L) {
				BotController.tickLimit = 99L;
			}
			buildSpeedMenu();
			return;
		}
		if (a == 27) {
			// the form is built on first show
			ServerSettingsForm.getInstance().show();
			return;
		}
		if (a == 28) {
			BotController.autoSkipEnabled = !BotController.autoSkipEnabled;
			HudRenderer.showMessage(
					new StringBuffer(String.valueOf(BotController.autoSkipEnabled ? "B\u1eadt" : "T\u1eaft"))
							.append(" h\u1ed3i sinh beri").toString(),
					Fonts.defaultFont);
			buildMainMenu();
			return;
		}
		if (a == 29) {
			ItemList ms = new ItemList();
			ms.add(new Button3(
					new StringBuffer(String.valueOf(!TaskBot.taskEnabled ? "B\u1eadt" : "T\u1eaft"))
							.append(" auto NVL").toString(),
					9, 0, this));
			ms.add(new Button3(
					new StringBuffer(
							String.valueOf(!TaskBot.autoMode ? "B\u1eadt" : "T\u1eaft"))
									.append("ch\u1ec9\u0111\u00e1nhqu\u00e1ich\u01b0aho\u00e0nth\u00e0nh")
									.toString(),
					30, 0, this));
			GameBootstrap.leftQueue.open(ms, 2, "Auto NVL");
			return;
		}
		if (a == 30) {
			TaskBot.autoMode = !TaskBot.autoMode;
			HudRenderer.showMessage(
					new StringBuffer(String.valueOf(TaskBot.autoMode ? "B\u1eadt" : "T\u1eaft"))
							.append("ch\u1ec9\u0111\u00e1nhqu\u00e1ich\u01b0aho\u00e0nth\u00e0nh").toString(),
					Fonts.defaultFont);
			return;
		}
		if (a == 31) {
			BotController.showMonsters = !BotController.showMonsters;
			if (BotController.showMonsters)
				BotController.hideMonsters = false;
			HudRenderer.showMessage(new StringBuffer(String.valueOf(BotController.showMonsters
					? "B\u1eadt " : "T\u1eaft ")).append("\u0111\u00f3ng b\u0103ng qu\u00e1i").toString(),
					Fonts.defaultFont);
			buildMainMenu();
			return;
		}
		if (a == 32) {
			GameBootstrap.gameState.addEntry("0", "BAMBOO: ", "C\u1ea3m \u01a1n ae \u0111\u00e3 tin t\u01b0\u1edfng s\u1eed d\u1ee5ng", (byte) 0, false);
			GameBootstrap.gameState.addEntry("0", "", "Kh\u00f4ng khuy\u1ebfn kh\u00edch d\u00f9ng mod v\u00ec c\u00f3 nhi\u1ec1u nguy c\u01a1", (byte) 0, false);
			GameBootstrap.gameState.addEntry("0", "", "Ch\u00fac ae ch\u01a1i game vui v\u1ebb", (byte) 0, false);
			GameBootstrap.gameState.addEntry("1", "T\u00e0n s\u00e1t: ", "Khi b\u1eadt nh\u00e2n v\u1eadt s\u1ebd t\u1ef1 \u0111\u00e1nh trong ph\u1ea1m vi(v\u00f2ng tr\u00f2n \u0111en)", (byte) 0, false);
			GameBootstrap.gameState.addEntry("1", "", "- C\u00f3 th\u1ec3 t\u00f9y ch\u1ec9nh trong ph\u1ea7n ph\u1ea1m vi \u0111\u00e1nh", (byte) 0, false);
			GameBootstrap.gameState.addEntry("1", "", "- \u01afu ti\u00ean qu\u00e1i g\u1ea7n nh\u00e2n v\u1eadt", (byte) 0, false);
			GameBootstrap.gameState.addEntry("1", "", "- Khi up n\u00ean b\u1eadt ch\u1ee9c n\u0103ng n\u00e0y. Ch\u1ee9c n\u0103ng n\u00e0y t\u00e1ch bi\u1ec7t v\u1edbi t\u1ef1 \u0111\u00e1nh c\u1ee7a game. Up ngon h\u01a1n t\u1ef1 \u0111\u00e1nh c\u1ee7a game", (byte) 0, false);
			GameBootstrap.gameState.addEntry("1", "", "- N\u00ean \u0111\u1ec3 ph\u1ea1m vi \u0111\u00e1nh v\u1eeba ph\u1ea3i \u0111\u1ec3 an to\u00e0n", (byte) 0, false);
			GameBootstrap.gameState.addEntry("2", "Gom qu\u00e1i: ", "N\u00ean gom \u1edf gi\u1eefa map \u0111\u1ec3 gom \u0111\u01b0\u1ee3c nhi\u1ec1u qu\u00e1i nh\u1ea5t", (byte) 0, false);
			GameBootstrap.gameState.addEntry("2", "", "Kh\u00f4ng n\u00ean d\u00f9ng v\u00ec c\u00f3 th\u1ec3 b\u1ecb ban", (byte) 0, false);
			GameBootstrap.gameState.addEntry("3", "Ch\u1ec9 d\u00f9ng skill ph\u00edm 1: ", "B\u1eadt k\u00e8m T\u00e0n s\u00e1t, nh\u00e2n v\u1eadt s\u1ebd ch\u1ec9 d\u00f9ng skill \u1edf ph\u00edm 1", (byte) 0, false);
			GameBootstrap.gameState.addEntry("3", "", "- Th\u00edch h\u1ee3p cho vi\u1ec7c up ri\u00eang m\u1ed9t skill 2 ho\u1eb7c 3", (byte) 0, false);
			GameBootstrap.gameState.addEntry("4", "H\u1ed3i sinh Beri: ", "Khi nh\u00e2n v\u1eadt ch\u1ebft s\u1ebd random t\u1eeb 15-30s sau s\u1ebd h\u1ed3i sinh", (byte) 0, false);
			GameBootstrap.gameState.addEntry("4", "", "- N\u00ean b\u1eadt k\u00e8m T\u00e0n s\u00e1t v\u00ec sau khi h\u1ed3i sinh n\u1ebfu kh\u00f4ng b\u1eadt nh\u00e2n v\u1eadt s\u1ebd ch\u1ec9 \u0111\u1ee9ng im", (byte) 0, false);
			GameBootstrap.gameState.addEntry("5", "Auto Nh\u1eadn Tr\u1ea3 NVL: ", "T\u00ecm v\u1ecb tr\u00ed g\u1ea7n t\u1ea5t c\u1ea3 c\u00e1c lo\u1ea1i qu\u00e1i trong NVL", (byte) 0, false);
			GameBootstrap.gameState.addEntry("5", "", "- B\u1eadt T\u00e0n s\u00e1t t\u1ea1i v\u1ecb tr\u00ed th\u00edch h\u1ee3p v\u00e0 ch\u1ec9nh ph\u1ea1m vi \u0111\u00e1nh v\u1eeba ph\u1ea3i", (byte) 0, false);
			GameBootstrap.gameState.addEntry("5", "", "- Cu\u1ed1i c\u00f9ng b\u1eadt Auto Nh\u1eadn Tr\u1ea3 NVL", (byte) 0, false);
			return;
		}
		if (a == 33) {
			AutoItemController.enabled = !AutoItemController.enabled;
			if (AutoItemController.enabled) {
				AutoItemController.stageChanged = true;
				AutoItemController.lastStage = GameBootstrap.cameraRig.currentId;
				AutoItemController.lastSlotValue = RegionMap.levelOffset;
				HudRenderer.showMessage(new StringBuffer("Goback ")
						.append(RegionMap
								.getName(AutoItemController.lastStage)).append(" K")
						.append(AutoItemController.lastSlotValue + 1).toString(), Fonts.defaultFont);
			} else {
				HudRenderer.showMessage("T\u1eaft Goback", Fonts.defaultFont);
			}
			buildGobackMenu();
			return;
		}
		if (a == 34) {
			AutoItemController.scanEnabled = !AutoItemController.scanEnabled;
			if (AutoItemController.scanEnabled) {
				HudRenderer.showMessage("\u0110\u00e3 b\u1eadt mua S\u00fap + Cola t\u1ea1i l\u00e0ng khi Goback", Fonts.defaultFont);
			} else {
				HudRenderer.showMessage("T\u1eaft mua supscola khi goback", Fonts.defaultFont);
			}
			buildGobackMenu();
			return;
		}
		if (a == 35) {
			AutoLogin.showHint = !AutoLogin.showHint;
			FixedTrig.saveBytes("SUB_OFFBG", new byte[] { (byte) (AutoLogin.showHint ? 1 : 0) });
			buildMainMenu();
			return;
		}
		if (a == 36) {
			buildGobackMenu();
			return;
		}
		if (a == 37) {
			if (AutoItemController.scanEnabled == false) {
				GameBootstrap.showMessage("Ph\u1ea3i b\u1eadt ch\u1ee9c n\u0103ng mua th\u1ee9c \u0103n tr\u01b0\u1edbc");
				return;
			} else {
				if (b == 1) {
					AutoItemController.gaNuongWanted = !AutoItemController.gaNuongWanted;
					buildGobackMenu();
				}
				if (b == 2) {
					AutoItemController.supBaratieWanted = !AutoItemController.supBaratieWanted;
					buildGobackMenu();
				}
				if (b == 3) {
					AutoItemController.colaWanted = !AutoItemController.colaWanted;
					buildGobackMenu();
				}
				return;
			}
		}
		if (a == 38) {
			if (b == 1) {
				AutoItemController.minItemValue += 100;
				if (AutoItemController.minItemValue > 999) {
					AutoItemController.minItemValue = 999;
				}
			}
			if (b == 2) {
				AutoItemController.minItemValue -= 100;
				if (AutoItemController.minItemValue < 100) {
					AutoItemController.minItemValue = 100;
				}

			}
			buildGobackMenu();
			return;
		}
		if (a == 39) {
			BotController.bufferReady = !BotController.bufferReady;
			buildMainMenu();
			return;
		}
		if (a == 40) {
			SettingScreen.getInstance().refreshChoices();
			return;
		}
		if (a == 41) {
			ItemList ua = new ItemList();
			ua.add(new Button3(
					new StringBuffer(String.valueOf(!BotMenuHandler.autoTimeSkip ? "B\u1eadt" : "T\u1eaft"))
							.append(" auto TimeSkip").toString(),
					42, 0, this));
			ua.add(new Button3(
					new StringBuffer(String.valueOf(!BotMenuHandler.autoTimeSkip2 ? "B\u1eadt" : "T\u1eaft"))
							.append(" auto Li\u00ean t\u1ea7ng").toString(),
					42, 1, this));
			GameBootstrap.leftQueue.open(ua, 2, "Auto Ph\u00f3 b\u1ea3n");
			return;
		}
		if (a == 42) {
			if (b == 0) {
				BotMenuHandler.autoTimeSkip = !BotMenuHandler.autoTimeSkip;
				BotMenuHandler.autoTimeSkip2 = false;
			}
			if (b == 1) {
				BotMenuHandler.autoTimeSkip2 = !BotMenuHandler.autoTimeSkip2;
				BotMenuHandler.autoTimeSkip = false;
			}
			return;
		}
		HudRenderer.showMessage(BotController.getTitle(BotController.titleChars), Fonts.defaultFont);
	}

	public static void tickChests() {
		if (!autoOpening)
			return;

		if (scanPending) {
			if (System.currentTimeMillis()
					- scanStart > 5000L) {
				scanPending = false;
				cooldownActive = false;
				return;
			}
			boolean hasGear = false;
			for (int i = 0; i < AlertDispatcher.defaultMode.size(); i++) {
				Monster m = (Monster) AlertDispatcher.defaultMode.get(i);
				if (m != null && m.kind == 3 && m.ownerKey >= 0 && m.ownerKey <= 5) {
					if (m.tileRow == 0 || m.tileRow == 1 || (sellPurple && m.tileRow == 2)) {
						if (m.level == 0 && m.isShiny == 0) {
							hasGear = true;
							break;
						}
					}
				}
			}
			if (!hasGear) {
				scanPending = false;
				cooldownActive = false;
			}
			return;
		}

		if (cooldownActive) {
			if (System.currentTimeMillis()
					- cooldownStart > 5000L
					|| sellCount <= 0) {
				cooldownActive = false;
			}
			return;
		}

		for (int i = 0; i < AlertDispatcher.defaultMode.size(); i++) {
			Monster m = (Monster) AlertDispatcher.defaultMode.get(i);
			if (m == null || !m.baseName.equals(targetName) || m.kind != 4)
				continue;

			sellCount = AlertDispatcher.heightLimit - AlertDispatcher.defaultMode.size() - 1;
			if (m.quantity < sellCount && m.quantity > 0)
				sellCount = m.quantity;
			if (sellCount > 1)
				sellCount = 1;
			// a full bag: sell the plain gear first; with none to sell the opening stops
			if (sellCount <= 0) {
				startSell();
				autoOpening = scanPending;
				return;
			}

			for (int k = 0; k < sellCount; k++)
				PacketWriter.getInstance()
						.writeShortCode(m.dexNumber);

			cooldownActive = true;
			cooldownStart = System.currentTimeMillis();
			return;
		}

		HudRenderer.showMessage(new StringBuffer("H\u1ebft ").append(targetName).toString(), Fonts.defaultFont);
		autoOpening = false;
	}

	private static void buildChestMenu() {
		ItemList menu = new ItemList();

		for (int i = 0; i < AlertDispatcher.defaultMode.size(); i++) {
			Monster m = (Monster) AlertDispatcher.defaultMode.get(i);
			if (m == null)
				continue;
			if (m.baseName.toLowerCase().indexOf("r\u01B0\u01A1ng") != -1 && m.kind == 4) {
				menu.add(new Button3(m.baseName, 0, m.dexNumber, BotController.menuRoot));
			}
		}
		if (!(menu.size() != 0)) {
			menu.add(new Button3("Kh\u00F4ng t\u00ECm th\u1EA5y r\u01B0\u01A1ng", 69, BotController.menuRoot));
		}

		menu.add(new Button3(new StringBuffer(String.valueOf(!sellPurple ? "B\u1eADt " : "T\u1EAFt "))
				.append("b\u00E1n \u0111\u1ED3 t\u00EDm").toString(), 8, BotController.menuRoot));
		GameBootstrap.leftQueue.open(menu, 2, "R\u01B0\u01A1ng");
	}

	public static void startSell() {
		boolean hasGear = false;
		for (int i = 0; i < AlertDispatcher.defaultMode.size(); i++) {
			Monster m = (Monster) AlertDispatcher.defaultMode.get(i);
			if (m != null && m.kind == 3 && m.ownerKey >= 0 && m.ownerKey <= 5) {
				if (m.tileRow == 0 || m.tileRow == 1 || (m.tileRow == 2 && sellPurple)) {
					if (m.level == 0 && m.isShiny == 0) {
						PacketWriter.getInstance().writeBytesAndShorts((byte) 0, m.dexNumber, m.kind, (short) 1);
						hasGear = true;
					}
				}
			}
		}

		if (!hasGear) {
			HudRenderer.showMessage(new StringBuffer("Kh\u00F4ng t\u00ECm th\u1EA5y \u0111\u1ED3 Tr\u1EAFng-Xanh")
					.append(sellPurple ? "-T\u00EDm" : "").append(" \u0111\u1EC3 b\u00E1n").toString(), Fonts.defaultFont);
			return;
		}
		scanPending = true;
		scanStart = System.currentTimeMillis();
	}

	// true when no gear that startSell would sell is left
	private static boolean noSellableGear() {
		for (int i = 0; i < AlertDispatcher.defaultMode.size(); i++) {
			Monster m = (Monster) AlertDispatcher.defaultMode.get(i);
			if (m != null && m.kind == 3 && m.ownerKey >= 0 && m.ownerKey <= 5
					&& (m.tileRow == 0 || m.tileRow == 1 || sellPurple && m.tileRow == 2) && m.level == 0
					&& m.isShiny == 0) {
				return false;
			}
		}
		return true;
	}

	public static void decrementSellCount() {
		sellCount--;
		if (sellCount < 0)
			sellCount = 0;
	}

	private static void startCooldown() {
		cooldownActive = true;
		cooldownStart = System.currentTimeMillis();
	}

	private static void startScan() {
		scanPending = true;
		scanStart = System.currentTimeMillis();
	}

	public static void buildMainMenu() {
		ItemList ms = new ItemList();
		ms.add(new Button3(
				new StringBuffer(String.valueOf(!TargetTracker.active ? "B\u1eadt " : "T\u1eaft "))
						.append("T\u00E0n s\u00E1t").toString(),
				6, BotController.menuRoot));
		ms.add(new Button3("Goback", 36, BotController.menuRoot));
		ms.add(new Button3(new StringBuffer(String.valueOf(!TaskBot.taskEnabled ? "B\u1eadt " : "T\u1eaft "))
				.append("Auto nh\u1eadn tr\u1ea3 NVL").toString(), 9, BotController.menuRoot));
		ms.add(new Button3("Ph\u1ea1m Vi \u0110\u00e1nh", 23, BotController.menuRoot));
		ms.add(new Button3(new StringBuffer(String.valueOf(!autoOpening ? "" : "T\u1EAFt ")).append("Auto M\u1EDF R\u01B0\u01A1ng").toString(), 3, BotController.menuRoot));
		ms.add(new Button3(new StringBuffer(String.valueOf(!BossFinder.enabled ? "" : "T\u1EAFt ")).append("Auto Ghim Boss").toString(), 4, BotController.menuRoot));
		ms.add(new Button3(new StringBuffer(String.valueOf(!BotController.hideMonsters ? "B\u1eadt " : "T\u1EAFt ")).append("Auto Gom Qu\u00E1i").toString(), 10, BotController.menuRoot));
		ms.add(new Button3("Mod Skill", 5, BotController.menuRoot));
		ms.add(new Button3("Speed Game", 25, BotController.menuRoot));
		ms.add(new Button3(new StringBuffer(String.valueOf(!BotController.altMode ? "B\u1eadt " : "T\u1eAFt ")).append("d\u00F9ngskillc\u01A1b\u1EA3nph\u00EDm1").toString(), 7, BotController.menuRoot));
		ms.add(new Button3(new StringBuffer(String.valueOf(!BotController.autoSkipEnabled ? "B\u1eadt " : "T\u1EAFt ")).append("H\u1ED3i sinh beri").toString(), 28, BotController.menuRoot));
		ms.add(new Button3(new StringBuffer(String.valueOf(!BotController.showMonsters ? "B\u1eadt " : "T\u1EAFt ")).append("\u0111\u00F3ngb\u0103ngqu\u00E1i").toString(), 31, BotController.menuRoot));
		ms.add(new Button3(new StringBuffer(String.valueOf(!AutoLogin.showHint ? "B\u1eadt " : "T\u1EAFt ")).append("X\u00F3a n\u1EC1n").toString(), 35, BotController.menuRoot));
		ms.add(new Button3("H\u01B0\u1edbng d\u1eabn", 32, BotController.menuRoot));
		ms.add(new Button3("C\u00E0i \u0111\u1eb7t", 40, BotController.menuRoot));
		ms.add(new Button3("Auto ph\u00f3 b\u1ea3n", 41, BotController.menuRoot));
		ServerSettingsForm.addMenuItem(ms);
		GameBootstrap.leftQueue.open(ms, 2, "PTK MOD");
	}

	private static void buildRangeMenu() {
		ItemList ms = new ItemList();
		ms.add(new Button3("T\u0103ng", 24, 25, BotController.menuRoot));
		ms.add(new Button3("Gi\u1EA3m", 24, -25, BotController.menuRoot));
		ms.add(new Button3("To\u00E0n Map", 24, 9999, BotController.menuRoot));
		ms.add(new Button3("M\u1EB7c \u0111\u1ecbnh", 24, -1, BotController.menuRoot));
		GameBootstrap.leftQueue.open(ms, 2, new StringBuffer("Range (").append(TargetTracker.radius).append(")").toString());
	}

	private static void buildSpeedMenu() {
		ItemList ms = new ItemList();
		ms.add(new Button3("T\u0103ng 1", 26, 1, BotController.menuRoot));
		ms.add(new Button3("Gi\u1EA3m 1", 26, -1, BotController.menuRoot));
		ms.add(new Button3("T\u0103ng 5", 26, 5, BotController.menuRoot));
		ms.add(new Button3("Gi\u1EA3m 5", 26, -5, BotController.menuRoot));
		GameBootstrap.leftQueue.open(ms, 2, new StringBuffer("Speed (").append(100L - BotController.tickLimit).append(")").toString());
	}

	private static void buildGobackMenu() {
		ItemList ms = new ItemList();
		ms.add(new Button3(new StringBuffer(String.valueOf(!AutoItemController.enabled ? "B\u1eadt " : "T\u1EAFt ")).append("Goback").toString(), 33, BotController.menuRoot));
		ms.add(new Button3(new StringBuffer(String.valueOf(!AutoItemController.scanEnabled ? "B\u1eadt " : "T\u1EAFt ")).append("Mua Th\u1EE9c \u0102n Khi Goback").toString(), 34, BotController.menuRoot));
		ms.add(new Button3(new StringBuffer(String.valueOf(!AutoItemController.gaNuongWanted ? "B\u1eadt " : "T\u1EAFt ")).append("Mua G\u00E0 n\u01B0\u1edbng").toString(), 37, 1, BotController.menuRoot));
		ms.add(new Button3(new StringBuffer(String.valueOf(!AutoItemController.supBaratieWanted ? "B\u1eadt " : "T\u1EAFt ")).append("Mua S\u00FAp baratie").toString(), 37, 2, BotController.menuRoot));
		ms.add(new Button3(new StringBuffer(String.valueOf(!AutoItemController.colaWanted ? "B\u1eadt " : "T\u1EAFt ")).append("Mua Cola").toString(), 37, 3, BotController.menuRoot));
		ms.add(new Button3(new StringBuffer("S\u1ED1 l\u01B0\u1EE3ng mua m\u1ED7i lo\u1EA1i ").append(AutoItemController.minItemValue).toString(), 38, 0, BotController.menuRoot));
		ms.add(new Button3("T\u0103ng 100", 38, 1, BotController.menuRoot));
		ms.add(new Button3("Gi\u1EA3m 100", 38, 2, BotController.menuRoot));
		GameBootstrap.leftQueue.open(ms, 2, "Goback");
	}

	private static String sourceNotice() {
		return "Source Code l\u00e0 mi\u1ec5n ph\u00ed, nh\u01b0ng h\u00e3y t\u00f4n tr\u1ecdng b\u1ea3n quy\u1ec1n kh\u00f4ng x\u00f3a logo b\u1ea1n nh\u00e9 <3";
	}
}
