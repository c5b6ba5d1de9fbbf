package unnamed;

import com.silvershield.onepiece.GameMidlet;

/**
 * Scene whose handleCommand runs menu and battle commands. Its state is held in statics, so it is
 * shared by every instance.
 */
public final class BattleScene extends Link {

	public static AlertDispatcher defaultSlot = new AlertDispatcher();
	public static Sprite3 activePlayer = null;
	public static Sprite3 localPlayer;
	public static ItemList units = new ItemList((byte) 0);
	public Button3 menuItemClan;
	public Button3 menuItemTrade;
	public Button3 footerItem;
	public Button3 menuItemOptions;
	public Button3 menuItemLogo;
	public Button3 backCommand;
	private Button3 menuItemSupport;
	public static byte usePath = 0;
	public static Sprite3 activeTarget = null;
	public static boolean fullscreen = true;
	public static boolean hintsEnabled = true;
	public static boolean allowAutoFocus = true;

	private PopupMenu chatMenu;
	public static int screenState = -1;
	public static boolean debugMode;

	/**
	 * Runs the menu command with the given id; the second value is the command's argument.
	 */
	public final void handleCommand(int x, int y) {
		// Command ids with no case fall to the default branch and do nothing.
		switch (x) {
			case 0: {
				// The turn is reset only when there is an active player and it is dead.
				if (activePlayer != null && activePlayer.isAlive() == false) {
					defaultSlot.resetTurn();
				}

				break;
			}

			case 1: {
				BattleScene lag = this;
				ItemList items;
				(items = new ItemList()).addChild(new Button3(GameStrings.reviveLabel, 2, 1, lag));
				items.addChild(lag.menuItemLogo);
				GameBootstrap.openDialog(GameStrings.reviveChoicePrompt, items, true);
				break;
			}

			case 2: {
				// y = 0 only asks for confirmation. The confirm button re-enters this case with y
				// = 2, which sets option 0. The revive button from case 1 re-enters with y = 1.
				// Other values of y fall through to the break.
				if (y == 0) {
					GameBootstrap.showDialog(GameStrings.returnVillagePrompt, new Button3(GameStrings.returnToVillageLabel, 2, 2, this), true);
					return;
				}

				if (y == 1) {
					Network.current().setOption((byte) 1);
					GameBootstrap.refresh();
					return;
				}

				if (y == 2) {
					Network.current().setOption((byte) 0);
					GameBootstrap.refresh();
					return;
				}

				break;
			}

			case 4: {
				GameBootstrap.panels.addPanel(buildMenuItems(), 2, GameStrings.menuLabel);
				return;
			}

			case 5: {
				Network.current().sendFlag((byte) y, (byte) 0);
				GameBootstrap.refresh();
				return;
			}

			case 6: {
				Network.current().sync();
				GameBootstrap.optionsLayer.setFlag((byte) 0);
				GameBootstrap.screens.open(this);
				defaultSlot.reload();
				GameBootstrap.rebuild();
				// The cursor is re-shown only for screen states 10, 14, 15 and 16.
				if (screenState == 10 || screenState == 14 || screenState == 15 || screenState == 16) {
					Cursor.setVisible(true);
				}

				return;
			}

			case 13: {
				// The target type is cleared only outside compact mode.
				if (!ActionScreen.compactMode) {
					Menu.targetType = -1;
				}

				GameBootstrap.modeA.update();
				return;
			}

			case 7: {
				// A player with no energy left cannot change the flag.
				if (defaultSlot.baseEnergy <= 0) {
					GameBootstrap.showMessage(GameStrings.cannotChangeWhileStunned);
					return;
				}

				ItemList flags = new ItemList();
				int b = -1;

				// Builds seven buttons: b = -1 gives the remove-flag entry with argument -1, then
				// b = 0..5 gives colour entries 3..8. For example, b = 0 uses colorNames[3] and
				// icon frame 9. colorNames must therefore hold at least nine entries. Every button
				// routes back to command 5, which sends its argument as the flag.
				while (b < 6) {
					Button3 button;
					if (b == -1) {
						button = new Button3(GameStrings.removeFlagLabel, 5, -1, this);
					} else {
						button = new Button3(GameStrings.colorNames[b + 3], 5, b + 3, this);
						button.setIcon(PanelRenderer.iconOne, 3, (b + 3) * 3, 0);
					}

					flags.addChild(button);
					++b;
				}

				GameBootstrap.panels.addPanel(flags, 2, GameStrings.flagLabel);
				return;
			}

			case 9: {
				if (activePlayer != null) {
					activePlayer.refreshInfo();
				}

				return;
			}

			case 8: {
				if (defaultSlot.baseEnergy <= 0) {
					GameBootstrap.showMessage(GameStrings.cannotChangeWhileStunned);
					return;
				}

				// Sends -1 when flagIcon is 0 and 0 otherwise, so each use flips the sword state.
				if (defaultSlot.flagIcon == 0) {
					Network.current().sendFlag((byte) -1, (byte) 0);
					HudRenderer.drawLabel(GameStrings.disableSwordStateLabel, Fonts.smallFont);
					return;
				}

				Network.current().sendFlag((byte) 0, (byte) 0);
				HudRenderer.drawLabel(GameStrings.swordStateEnabledLabel, Fonts.smallFont);
				return;
			}

			case 10: {
				if (AlertDispatcher.pendingCount.size() > 0) {
					Console.get().clearAll();
					Console.get().log(GameBootstrap.animator);
				}

				return;
			}

			case 11: {
				if (localPlayer != null) {
					Network.current().sendAttack((byte) 0, localPlayer.kind);
				}

				return;
			}

			case 12: {
				GameBootstrap.modeA.update();
				// An empty left label means there is no choice to offer, so the renderer is
				// flushed instead.
				if (GameBootstrap.modeA.leftLabel.getText().length() > 0) {
					Background mode = GameBootstrap.modeA;
					Background.setChoices(false, (byte) 0, GameBootstrap.modeA.leftLabel.getText(), GameBootstrap.modeA.rightLabel.getText());
				} else {
					GameBootstrap.stage.renderer.flush();
				}

				return;
			}

			case 14: {
				GameBootstrap.lobby.showAnimator(GameBootstrap.animator);
				return;
			}

			case 15: {
				if (localPlayer != null) {
					setCaption(localPlayer.label2);
				}

				return;
			}

			case 16: {
				ItemList items = buildSettingsItems();
				GameBootstrap.panels.addPanel(items, 2, GameStrings.settingsLabel);
				return;
			}

			case 17: {
				// Pausing toggles only when this scene is the current mode and nothing else holds
				// input. The pause menu is shown only on entering pause, not on leaving it.
				if (GameBootstrap.currentMode == this && !GameBootstrap.leftQueue.busy && GameBootstrap.activeWidget == null && AlertDispatcher.paused == false) {
					GameScreen2 screen = GameScreen2.current();
					GameScreen2.paused = !GameScreen2.paused;
					if (GameScreen2.paused) {
						screen.view.showPauseMenu();
					}
				}

				return;
			}

			case 18: {
				// While enabledA is set, this command closes the dialog and reloads settings
				// instead of opening a new panel.
				if (AlertDispatcher.enabledA) {
					AlertDispatcher.enabledA = false;
					Dialogs.close();
					reloadSettings();
					return;
				}

				SettingsPanel panel = new SettingsPanel();
				panel.font = Fonts.defaultFont;
				panel.layoutItems();
				panel.items = new ItemList();
				Button3 doneButton = new Button3(GameStrings.doneLabel, 4, panel);
				panel.items.addChild(doneButton);
				panel.cornerSprite = doneButton;
				panel.left = 160;
				panel.preferredWidth = panel.left;
				panel.columnGap = 5;
				panel.lineHeight = 28;
				panel.top = 160;
				// Offsets the 160-pixel box by half its size from the screen centre, i.e.
				// halfWidth − 80 and halfHeight − 80 − 5.
				panel.right = RenderCanvas.halfWidth - panel.left / 2;
				panel.bottom = RenderCanvas.halfHeight - panel.top / 2 - 5;
				panel.setSlot(-2, false);
				GameBootstrap.openPanel(panel);
				return;
			}

			case 19: {
				OptionsPanel panel = new OptionsPanel();
				panel.init();
				GameBootstrap.showPanel(panel);
				return;
			}

			case 21: {
				// In compact mode the list panel is attached locally and no state is sent.
				if (ItemListPanel.compactMode) {
					ItemListPanel.get().attach(this);
				} else {
					Network.current().sendState((byte) 2, 0);
				}

				return;
			}

			case 20: {
				if (localPlayer != null) {
					Network.current().sendState((byte) 0, localPlayer.kind);
				}

				return;
			}

			case 22: {
				Network.current().sendState((byte) 2, (byte) 2, (byte) 0);
				return;
			}

			case 24: {
				// Any controlMode other than 0 becomes 0, so the value stays in {0, 1}.
				if (HudRenderer.controlMode == 0) {
					HudRenderer.controlMode = 1;
				} else {
					HudRenderer.controlMode = 0;
				}

				// The keyboard label is the default and is overwritten only in mode 0.
				menuItemOptions.label = GameStrings.keyboardSensitivityLabel;
				if (HudRenderer.controlMode == 0) {
					menuItemOptions.label = GameStrings.touchSensitivityLabel;
					HudRenderer.drawLabel(GameStrings.useVirtualKeyboardLabel, Fonts.smallFont);
				} else {
					HudRenderer.drawLabel(GameStrings.useTouchLabel, Fonts.smallFont);
				}

				// A failed send is only logged. The local controls and HUD are refreshed either
				// way, so client and server may then disagree on the mode.
				try {
					Packets.send("SUB_TYPETOUCH", new byte[] { HudRenderer.controlMode });
				} catch (Exception e) {
					e.printStackTrace();
				}

				HudRenderer.refreshControls();
				HudRenderer.refreshHud();
				return;
			}

			case 23: {
				GameBootstrap.chatLayer.open(this);
				return;
			}

			case 37: {
				if (chatMenu.items != null) {
					String[] texts = new String[chatMenu.items.length];

					int i;
					for (i = 0; i < chatMenu.items.length; ++i) {
						texts[i] = chatMenu.items[i].getText();
					}

					// Fewer than two fields sends nothing, but the sending message is still shown.
					if (texts.length >= 2) {
						Network.current().sendTopUp(texts[0], texts[1]);
					}
				}

				GameBootstrap.showMessage(GameStrings.topUpSendingMessage);
				return;
			}

			case 36: {
				GameBootstrap.closeAll();
				BattleScene scene = this;
				if (GameBootstrap.configFlag == 1) {
					GameBootstrap.showMessage(GameStrings.underConstructionMessage);
				} else {
					scene.chatMenu = GameBootstrap.newPopup(GameStrings.serialNames, GameStrings.topUpLabel, scene.menuItemSupport);
					GameBootstrap.showPopup(scene.chatMenu);
				}

				return;
			}

			case 33: {
				// The popup is created once and then reused with its input cleared. Case 36 also
				// assigns this field, and cases 34 and 37 read from whatever popup it holds.
				if (chatMenu == null) {
					chatMenu = new PopupMenu();
					Button3 sendButton = new Button3(GameStrings.chatLabel, 34, this);
					chatMenu.init(GameStrings.enterContentLabel, sendButton, false, GameStrings.worldChannelLabel);
				} else {
					chatMenu.input.setText("");
				}

				GameBootstrap.showPopup(chatMenu);
				return;
			}

			case 34: {
				Network.current().sendChat((byte) 0, chatMenu.input.getText());
				return;
			}

			case 25: {
				if (AlertDispatcher.enabledB) {
					AlertDispatcher.enabledB = false;
					Dialogs.dismiss();
					reloadSettings();
					return;
				}

				SelectorPanel panel = new SelectorPanel();
				panel.init();
				GameBootstrap.showPanel(panel);
				return;
			}

			case 26: {
				ItemList items = new ItemList();
				// Both buttons route to case 54, which sends their argument 0 or 1 as the detail
				// value.
				items.addChild(new Button3(GameStrings.socialLabel, 54, 0, this));
				items.addChild(new Button3(GameStrings.superUpgradeLabel, 54, 1, this));
				GameBootstrap.panels.addPanel(items, 2, GameStrings.duelLabel);
				return;
			}

			case 27: {
				GameBootstrap.showDialog(GameStrings.quitGameQuestion, footerItem, true);
				return;
			}

			case 29: {
				if (usePath != 0) {
					BattleScene lag2 = this;
					ItemList items = new ItemList();
					items.addChild(new Button3(GameStrings.freeLabel, 32, lag2));

					// Only units with non-zero tileFlags are offered. Each button carries the
					// unit's kind, which case 31 resolves through Sprite3.forIndex. The "free"
					// entry routes to case 32, which clears the target.
					for (int i = 0; i < units.size(); ++i) {
						Sprite3 unit;
						if ((unit = (Sprite3) units.get(i)).tileFlags != 0) {
							items.addChild(new Button3(GameStrings.positionPrefix + unit.label2, 31, unit.kind, lag2));
						}
					}

					GameBootstrap.panels.addPanel(items, 2, GameStrings.screenLabel);
				}

				return;
			}

			case 35: {
				if (localPlayer != null) {
					Network.current().sendDetail((byte) 6, localPlayer.kind, localPlayer.mode2, 0, "");
				}

				return;
			}

			case 52: {
				if (localPlayer != null) {
					Network.current().sendMarker(PacketHandler.marker, localPlayer.kind, localPlayer.mode2);
				}

				return;
			}

			case 58: {
				if (localPlayer != null) {
					Network.current().sendMarker((byte) 2, localPlayer.kind, localPlayer.mode2);
				}

				return;
			}

			case 64: {
				if (localPlayer != null) {
					Network.current().sendDetail((byte) 19, "", localPlayer.kind);
				}

				return;
			}

			case 40: {
				// Unless stateF is 1, this requests the data, shows a wait dialog and sets stateF
				// to 0. The window opens only on a later call once stateF is 1. It is built once
				// from the building present at that time and reused afterwards.
				if (AlertDispatcher.stateF != 1) {
					Network.current().sendDetail((byte) 9, "", 0, (byte) 0);
					GameBootstrap.showDialog(GameStrings.pleaseWaitMessage, true);
					AlertDispatcher.stateF = 0;
					return;
				}

				if (defaultSlot.building != null) {
					if (GameBootstrap.saveData == null) {
						GameBootstrap.saveData = new MenuWindow(defaultSlot.building);
					}

					GameBootstrap.saveData.show(this);
				}

				return;
			}

			case 38: {
				GameBootstrap.showDialog(GameStrings.quitToLoginScreenQuestion, backCommand, true);
				return;
			}

			case 32: {
				activeTarget = null;
				return;
			}

			case 31: {
				activeTarget = Sprite3.forIndex(y, (byte) 0);
				return;
			}

			case 41: {
				if (localPlayer != null) {
					Network.current().sendDetail((byte) 10, "", localPlayer.kind, (byte) 0);
				}

				return;
			}

			case 57: {
				SlotPanel panel = new SlotPanel();
				panel.init();
				GameBootstrap.showSlot(panel);
				return;
			}

			case 54: {
				if (localPlayer != null) {
					Network.current().sendDetail((byte) 0, localPlayer.kind, (byte) y);
				}

				return;
			}

			case 28: {
				if (localPlayer != null) {
					String name = localPlayer.label2;
					Network.current().sendName(name);
				}

				return;
			}

			case 53: {
				if (localPlayer != null) {
					Network.current().sendRaw("ops lockchat " + localPlayer.label2);
				}

				return;
			}

			case 3: {
				Network.current().setPhase((byte) y);
				return;
			}

			case 49: {
				ItemList items;
				if (RegionMap.pathMode == 10) {
					items = buildRegionItems();
				} else {
					items = buildOtherItems();
				}

				GameBootstrap.panels.addPanel(items, 2, GameStrings.quickChatLabel);
				return;
			}

			case 55: {
				fullscreen = !fullscreen;
				Dialogs.refresh();
				return;
			}

			case 51: {
				// The index is range-checked before it is used for the stored message and the sent
				// text.
				if (y >= 0 && y < GameStrings.requestMessages.length) {
					defaultSlot.errorMessage = GameStrings.requestMessages[y];
					Network.current().sendRaw(GameStrings.requestMessages[y]);
				}

				return;
			}

			case 50: {
				int type = 3;
				// The packet and the local chat bubble use the same type: 4 when modeB is 0,
				// otherwise 3.
				if (AlertDispatcher.modeB == 0) {
					type = 4;
				}

				Network.current().sendSelect((byte) y, (byte) type, defaultSlot.label2);
				SpeechBubble bubble = new SpeechBubble(defaultSlot.label2 + ": " + GameStrings.defenseLabels[y], (byte) type);
				HudRenderer.chatLog.post(bubble);
				return;
			}

			case 39: {
				ItemList items;
				(items = new ItemList()).addChild(GameBootstrap.animator.menuItemClan);
				items.addChild(GameBootstrap.animator.menuItemTrade);
				GameBootstrap.panels.addPanel(items, 2, GameStrings.chooseFlagLabel);
				return;
			}

			case 47: {
				// Sends the name of the first unit that is not defaultSlot, then stops. An empty
				// list, or one holding only defaultSlot, sends nothing.
				for (int i = 0; i < units.size(); ++i) {
					Sprite3 unit;
					if ((unit = (Sprite3) units.get(i)) != defaultSlot) {
						String name = unit.label2;
						Network.current().sendName(name);
						break;
					}
				}

				return;
			}

			case 48: {
				if (AlertDispatcher.slots.size() == 0) {
					GameBootstrap.showMessage(GameStrings.noEquipSetMessage);
				} else {
					int i;
					// With a single slot, it is activated whatever its stage. With several, slots
					// at stage 0 are activated and every other slot is reset to stage 0, so
					// repeated use alternates them.
					if (AlertDispatcher.slots.size() == 1) {
						for (i = 0; i < AlertDispatcher.slots.size(); ++i) {
							((SlotState) AlertDispatcher.slots.get(i)).activate();
						}
					} else {
						for (i = 0; i < AlertDispatcher.slots.size(); ++i) {
							SlotState slot;
							if ((slot = (SlotState) AlertDispatcher.slots.get(i)).stage == 0) {
								slot.activate();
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
					PacketBase packet;
					(packet = Network.current()).writeHeader((byte) -43);
					packet.flush();
				}

				return;
			}

			case 45: {
				Network.current().sendDebug((byte) 1, (byte) y);
				return;
			}

			case 46: {
				String version;
				try {
					// A failed read is treated like a null or short value. Only text longer than
					// 10 characters is shown; anything else reports a connection failure.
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
				Network.current().sendDebug((byte) 0, (byte) y);
				return;
			}

			case 65: {
				Network.current().flushPending();
				return;
			}

			case 43: {
				debugMode = !debugMode;
				return;
			}

			case 42: {
				if (localPlayer != null && localPlayer.building != null) {
					Network.current().sendDetail((byte) 11, "", localPlayer.building.level, (byte) 0);
				}

				return;
			}

			case 59: {
				Network.current().sendMode((byte) -91, (byte) 0);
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

			case 62: {
				// Maps idleCount2 to an idle code: 63–65 sends 1, 66–87 sends 2, and anything
				// else, including negatives, sends 0. The animator is cleared of busy in every
				// branch.
				if (defaultSlot.idleCount2 >= 63 && defaultSlot.idleCount2 <= 65) {
					Network.current().sendIdle((byte) 1);
				} else if (defaultSlot.idleCount2 >= 66 && defaultSlot.idleCount2 <= 87) {
					Network.current().sendIdle((byte) 2);
				} else {
					Network.current().sendIdle((byte) 0);
				}

				GameBootstrap.animator.setBusy(false);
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
}
