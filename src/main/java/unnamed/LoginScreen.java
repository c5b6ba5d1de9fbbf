/*
 * Login screen that lays out the account and server buttons, restores a stored account from the
 * records read with FixedTrig.loadBytes, and routes button presses through onAction by action
 * number. The constructor and layoutWidgets fill items, which render draws, handlePointer updates
 * and handleKeys walks with selectedIndex. The server button (action 4) swaps items for one button
 * per server name, and picking one (action 5) stores GameBootstrap.serverIndex and rebuilds the
 * main layout. load shows the screen, then restoreCredentials opens the login form, either with
 * the saved password or with the name from the first-login record.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

public final class LoginScreen extends Link{
	public Button3 headerLabel; // Label for continuing with the last user
	private Button3 confirmButton; // Login button
	private Button3 statusLabel; // Status label (server)
	private Button3 backButton; // New player button
	/**
	 * Buttons currently on screen, in key-navigation order; selectedIndex indexes into this list,
	 * and layoutWidgets or action 4 replace its whole content.
	 */
	private ItemList items=new ItemList();
	/**
	 * Account name read from the MAIN_frist_login record, or empty when the record is missing or
	 * fails to parse; shared by loadSavedData and action 0.
	 */
	private static String savedData="";
	public static PopupMenu itemSource; // Source of the labels stored by action 3
	public static Button3 footerLabel;//Register
	/**
	 * Half the width of the server row, subtracted from the centre so that server buttons spaced
	 * 76 pixels apart sit centred on halfWidth.
	 */
	private int scrollOffset = 0;
	private int selectedIndex = 0;
	public LoginScreen() {
		headerLabel = new Button3(GameStrings.playNextLabel, 0, 0, this);
		Logger.statusMessage = "";
		// Whatever serverIndex holds after this branch is clamped just below, so a stored index
		// beyond the current name table falls back to the last server.
		if (FixedTrig.loadBytes("MAIN_user_last") != null) {
			Logger.loadLastUser();
		} else {
			GameBootstrap.serverIndex = GameBootstrap.nameTable[GameBootstrap.configFlag].length - 1;
		}
		if (GameBootstrap.serverIndex >= GameBootstrap.nameTable[GameBootstrap.configFlag].length) {
			GameBootstrap.serverIndex = GameBootstrap.nameTable[GameBootstrap.configFlag].length - 1;
		}
		footerLabel = new Button3(GameStrings.registerLabel, 3, this); //Dang Ky
		statusLabel = new Button3(GameStrings.svLabel + "\n" + GameBootstrap.nameTable[GameBootstrap.configFlag][GameBootstrap.serverIndex], 4, this);
		// For example, with 3 servers this is 2 * 38 = 76.
		scrollOffset = (GameBootstrap.nameTable[GameBootstrap.configFlag].length - 1) * 38;
		layoutWidgets();
		if (Background.backgroundId == 0) {
			Background.backgroundId = Background.defaultId;
		}
	}
	/**
	 * Clears battle events and the own unit, restarts the timer, and re-highlights the first
	 * button; the timer is created on first use so render can tick it.
	 */
	public final void reset() {
		if (BattleScene.eventQueue != null) {
			BattleScene.eventQueue.clear();
		}
		if (GameBootstrap.primaryTimer == null) {
			GameBootstrap.primaryTimer = new Painter();
		}
		GameBootstrap.primaryTimer.reset();
		// the own character leaves the world's units with it (or it goes on moving there)
		BattleScene.units.remove(BattleScene.defaultSlot);
		BattleScene.defaultSlot = null;
		GameBootstrap.resetAll();
		selectedIndex = 0;
		// The highlight only matters for key navigation, so it is set only when the pointer is off
		// or an option mode is on.
		if (!GameBootstrap.pointerEnabled || GameBootstrap.isOptionEnabled()) {
			for (int i = 0; i < items.size(); i++) {
				Button3 c = (Button3)items.get(i);
				if (i == selectedIndex) {
					c.hovered = true;
				} else {
					c.hovered = false;
				}
			}
		}
		// The background is kept when modeA or menuManager is in front; with no current mode
		// nothing is reset either.
		if (GameBootstrap.currentMode != null) {
			if (GameBootstrap.currentMode == GameBootstrap.modeA || GameBootstrap.currentMode == GameBootstrap.menuManager) {
			} else {
				Background.resetAll();
			}
		}
		super.reset();
	}
	// Boot (GameBootstrap.initCanvas): prepare the screen, then show it; a saved account logs in
	// at once.
	public final void init() {
		reset();
	}
	/**
	 * The screen is entered first so that the login form opened by restoreCredentials shows on top
	 * of it.
	 */
	public final void load() {
		enter();
		restoreCredentials();
	}
	// While auto login runs (after the lost dialog's Retry) a login that got no answer brings the
	// lost dialog back.
	public final void update() {
		AutoLogin.checkServerDisconnect();
	}
	public final void resetSpawnCount() {
		GameBootstrap.spawnCount = 2;
	}
	/**
	 * With a saved password, the form is reset and opened in mode 0 with its own username and
	 * password fields; without one, the first-login name is offered and the buttons are laid out
	 * again.
	 */
	public final void restoreCredentials() {
		if (FixedTrig.loadBytes("MAIN_user_pass") != null) {
			GameBootstrap.modeA.reset();
			Background modeA = GameBootstrap.modeA;
			Background.showLogin(true, (byte)0, GameBootstrap.modeA.usernameField.getText(), GameBootstrap.modeA.passwordField.getText());
		} else {
			loadSavedData(false);
			layoutWidgets();
		}
	}
	public static void loadSavedData(boolean force) {
		byte[] bs;
		// With force set and no record, bs is null, so building the stream throws, and the catch
		// leaves savedData empty while the form still opens.
		if ((bs = FixedTrig.loadBytes("MAIN_frist_login")) != null || force) {
			Menu.targetType = -1;
			savedData = "";
			try {
				ByteArrayInputStream stream = new ByteArrayInputStream(bs);
				DataInputStream stream1;
				savedData = (stream1 = new DataInputStream(stream)).readUTF();
				// The server byte is optional: a record holding only the name keeps the current
				// serverIndex.
				if (stream1.available() > 0) {
					GameBootstrap.serverIndex = stream1.readByte();
				}
			} catch (Exception e) {
				savedData = "";
			}
			Background modeA = GameBootstrap.modeA;
			// Mode 1 opens the form with the saved name and an empty password.
			Background.showLogin(true, (byte)1, savedData, "");
		}
	}
	public final void onAction(int action, int value) {
		switch (action) {
			// Same read as loadSavedData, but the form opens even when no record exists.
			case 0:
				Menu.targetType = -1;
				savedData = "";
				byte[] bs;
				if (((bs = FixedTrig.loadBytes("MAIN_frist_login")) != null)) {
					try {
						ByteArrayInputStream stream = new ByteArrayInputStream(bs);
						DataInputStream stream1;
						savedData = (stream1 = new DataInputStream(stream)).readUTF();
						if (stream1.available() > 0) {
							GameBootstrap.serverIndex = stream1.readByte();
						}
					} catch (Exception e) {
						savedData = "";
					}
				}
				Background modeA = GameBootstrap.modeA ;
				Background.showLogin(true, (byte)1, savedData, "");
			break;
			case 1://Login screen
				GameBootstrap.modeA.reset();
			break;
			case 2:
				Background modeA4 = GameBootstrap.modeA;
				// New player: the form opens in mode 1 with both fields blank.
				Background.showLogin(true, (byte)1, "", "");
			break;
			case 3:
				// Register (the login form's footer button) opens the form; the form's own Register
				// button (action 3 too) sends it and closes it, so the answer shows.
				if (itemSource == null || GameBootstrap.backupWidget != itemSource) {
					GameBootstrap.connect();
					itemSource = GameBootstrap.createPopupMenu(new String[] {GameStrings.emailOrPhoneLabel, GameStrings.passwordPrompt}, GameStrings.registerLabel, new Button3(GameStrings.registerLabel, 3, this));
					GameBootstrap.setBackupWidget(itemSource);
					break;
				}
				// Every field of the register popup gives one string, in field order (email or
				// phone, then password), so writeStrings always sends as many strings as the popup
				// has fields.
				String[] names = new String[LoginScreen.itemSource.items.length];
				for (int i = 0; i < names.length; i++) {
					if (LoginScreen.itemSource.items[i].getText().length() > 0) {
						names[i] = LoginScreen.itemSource.items[i].getText();
					} else {
						names[i] = "";
					}
				}
				PacketWriter.getInstance().writeStrings(names);
				GameBootstrap.setBackupWidget(null);
			break;
			case 4://Server
				// With a single server there is nothing to choose, and returning here also skips
				// super.onAction.
				if (GameBootstrap.nameTable[GameBootstrap.configFlag].length == 1) {
					return;
				}
				items.clear();
				for (int i = 0; i < GameBootstrap.nameTable[GameBootstrap.configFlag].length; i++) {
					Button3 c = new Button3(GameStrings.svLabel + "\n" + GameBootstrap.nameTable[GameBootstrap.configFlag][i], 5, i, this);
					// The x position runs from halfWidth - scrollOffset in steps of 76; with 3
					// servers that is halfWidth - 76, halfWidth and halfWidth + 76.
					c.place(RenderCanvas.halfWidth - scrollOffset + i * 76, RenderCanvas.screenHeight - 60, null, c.label);
					c.wrapLabel();
					items.add(c);
				}
			break;
			case 5:
				// value is the server button's index, given at creation in case 4.
				GameBootstrap.serverIndex = value;
				layoutWidgets();
			break;
		}
		super.onAction(action, value);
	}
	private void layoutWidgets() {
		items.clear();
		// Both indexes are clamped before they address nameTable, so a shrunk table cannot index
		// past its end.
		if (GameBootstrap.configFlag>GameBootstrap.nameTable.length-1){
			GameBootstrap.configFlag=0;
		}
		if (GameBootstrap.serverIndex>GameBootstrap.nameTable[GameBootstrap.configFlag].length-1){
			GameBootstrap.serverIndex=GameBootstrap.nameTable[GameBootstrap.configFlag].length-1;
		}
		// A status message adds the header, and the four buttons form a 2x2 grid 76 pixels apart
		// (x ± 38, y - 98 and y - 46); otherwise three buttons sit in one row at x - 76, x and x +
		// 76.
		if (Logger.statusMessage.length() > 0)
		{
			headerLabel.label = GameStrings.playNextLabel + "\n " + Logger.statusMessage;
			headerLabel.place(RenderCanvas.halfWidth - 38, RenderCanvas.screenHeight - 98, null, headerLabel.label);
			headerLabel.wrapLabel();
			items.add(headerLabel);
			backButton = new Button3(GameStrings.newPlayLabel, 2, 0, this);//New Player button
			backButton.place(RenderCanvas.halfWidth + 38, RenderCanvas.screenHeight - 98, null, backButton.label);
			backButton.wrapLabel();
			items.add(backButton);
			confirmButton = new Button3(GameStrings.loginAccountLabel, 1, 0, this);//Login Button
			confirmButton.place(RenderCanvas.halfWidth - 38, RenderCanvas.screenHeight - 46, null, confirmButton.label);
			confirmButton.wrapLabel();
			items.add(confirmButton);
			statusLabel.label = GameStrings.svLabel+"\n"+GameBootstrap.nameTable[GameBootstrap.configFlag][GameBootstrap.serverIndex];
			statusLabel.place(RenderCanvas.halfWidth + 38, RenderCanvas.screenHeight - 46, null, statusLabel.label);
			statusLabel.wrapLabel();
			items.add(statusLabel);
		}else{
			backButton = new Button3(GameStrings.newPlayLabel, 2, 0, this);//New Player button
			backButton.place(RenderCanvas.halfWidth - 76, RenderCanvas.screenHeight - 60, null, backButton.label);
			backButton.wrapLabel();
			items.add(backButton);
			confirmButton = new Button3(GameStrings.loginAccountLabel, 1, 0, this);//Login Button
			confirmButton.place(RenderCanvas.halfWidth, RenderCanvas.screenHeight - 60, null, confirmButton.label);
			confirmButton.wrapLabel();
			items.add(confirmButton);
			statusLabel.label = GameStrings.svLabel+"\n"+GameBootstrap.nameTable[GameBootstrap.configFlag][GameBootstrap.serverIndex];
			statusLabel.place(RenderCanvas.halfWidth + 76, RenderCanvas.screenHeight - 60, null, statusLabel.label);
			statusLabel.wrapLabel();
			items.add(statusLabel);
		}
		// A rebuild always restarts navigation at the first button.
		selectedIndex = 0;
		// The first item is highlighted only when the pointer is disabled or an option mode is on, which
		// matches the check in handleKeys.
		if (!GameBootstrap.pointerEnabled || GameBootstrap.isOptionEnabled()) {
			for (int i = 0; i < items.size(); i++) {
				Button3 c = (Button3)items.get(i);
				if (i == selectedIndex) {
					c.hovered = true;
				} else {
					c.hovered = false;
				}
			}
			return;
		}
	}
	/**
	 * Timer effects paint first, then background, frame and overlay, then the buttons, and
	 * super.render last, so anything it draws lies on top.
	 */
	public final void render(GraphicsPainter c) {
		if (GameBootstrap.primaryTimer != null) 
		{
			GameBootstrap.primaryTimer.tick();
			GameBootstrap.primaryTimer.draw(c);
			GameBootstrap.primaryTimer.drawTop(c);
		}
		Background.paintBackground(c);
		Background.paintFrame(c, RenderCanvas.halfWidth);
		GameBootstrap.drawOverlay(c);
		for (int i = 0; i < items.size(); i++) {
			Button3 c1 = (Button3)items.get(i);
			c1.drawAt(c, c1.x, c1.y);
		}
		super.render(c);
	}
	/**
	 * Leaving the screen puts back the default background and frame.
	 */
	public final void onExit() {
		Background.setBackgroundId(Background.defaultId);
		Background.resetFrame();
	}
	public final void handleKeys() {
		int i = items.size();
		// Key 0 moves up and key 2 moves down; with no items, navigation is skipped.
		if ((!GameBootstrap.pointerEnabled || GameBootstrap.isOptionEnabled()) && i > 0) {
			int previousIndex = selectedIndex;
			if (GameBootstrap.isKeyDown(0)) {
				selectedIndex--;
				GameBootstrap.consumeKey(0);
			} else if (GameBootstrap.isKeyDown(2)) {
				selectedIndex++;
				GameBootstrap.clearFlag(6);
				GameBootstrap.consumeKey(2);
			}
			// Highlights are redrawn only when the index actually changed.
			selectedIndex = PanelRenderer.clamp(selectedIndex, i - 1, false);
			if (previousIndex != selectedIndex && (!GameBootstrap.pointerEnabled || GameBootstrap.isOptionEnabled())) {
				for (int i1 = 0; i1 < i; i1++) {
					Button3 c = (Button3)items.get(i1);
					if (i1 == selectedIndex) {
						c.hovered = true;
					} else {
						c.hovered = false;
					}
				}
			}
		}
		// Flag 5 presses the selected button once and is cleared first; the size check guards
		// against an index left over from a longer list.
		if (GameBootstrap.flags[5]) {
			GameBootstrap.clearFlag(5);
			if (items != null)
			{
				if (selectedIndex < items.size()) 
				{
					((Button3)items.get(selectedIndex)).press();
				}
			}
		}
		super.handleKeys();
		pressFirstAvailable();
	}
	public final void handlePointer() {
		// Each button checks the pointer before the base class handles it.
		for (int i = 0; i < items.size(); i++) {
			((Button3)items.get(i)).update();
		}
		super.handlePointer();
	}
}
