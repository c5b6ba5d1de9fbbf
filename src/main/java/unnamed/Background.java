package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

/**
 * The account login form (GameBootstrap.modeA): account and password fields, Login and Back.
 * Its static part paints the sea backdrop behind the start screens and runs the loading-icon
 * frame counter.
 */
public final class Background extends Link {

    // Backdrop chosen for the start screens; 0 means unset.
    public static int backgroundId;
    public static int defaultId = 1;
    // Frame shown by the loading icon, and the counter it is taken from.
    public static int offsetX;
    public static int baseX;
    // Scroll position of the waves, in pixels.
    private static int waveOffset;
    private static Sprite logo;

    public Environment usernameField;
    public Environment passwordField;
    private Button3 loginButton;
    private Button3 backButton;
    // 0 account, 1 password, 2 Login, 3 Back, 4 Register (LoginScreen.footerLabel)
    private int focus;
    // The mode of the last login (showLogin): 0 a registered account, 1 a quick one.
    public static byte loginMode;

    public Background() {
        usernameField = new Environment(RenderCanvas.halfWidth - 80, RenderCanvas.halfHeight - 50, 160);
        usernameField.title = GameStrings.accountLabel;
        usernameField.setMaxLength(30);
        passwordField = new Environment(RenderCanvas.halfWidth - 80, RenderCanvas.halfHeight, 160);
        passwordField.title = GameStrings.passwordLabel;
        passwordField.setMaxLength(30);
        // Input mode 2 masks the text and opens the native box as a password box.
        passwordField.setInputMode(2);
        loginButton = new Button3(GameStrings.loginButton, 0, this);
        loginButton.setTile(RenderCanvas.halfWidth - 40, RenderCanvas.halfHeight + 55, null, loginButton.label);
        backButton = new Button3(GameStrings.backButton, 1, this);
        backButton.setTile(RenderCanvas.halfWidth + 40, RenderCanvas.halfHeight + 55, null, backButton.label);
    }

    // The start screen's Register button sits under Login and Back (it is made after this form).
    public final void enter() {
        LoginScreen.footerLabel.setTile(RenderCanvas.halfWidth, RenderCanvas.halfHeight + 90, null, LoginScreen.footerLabel.label);
        super.enter();
    }

    /**
     * Shows the form with the saved account (record "MAIN_user_pass": UTF account, UTF password)
     * in its fields.
     */
    public final void reset() {
        byte[] bs = FixedTrig.loadBytes("MAIN_user_pass");
        if (bs != null) {
            try {
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(bs));
                usernameField.setText(in.readUTF());
                passwordField.setText(in.readUTF());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        focus = 0;
        usernameField.setActive(true);
        passwordField.setActive(false);
        enter();
    }

    // Back to the form from the character list, keeping what was typed.
    public final void step() {
        focus = 0;
        enter();
    }

    /**
     * Logs in: connects, queues the login packet (-2) with the given mode as its first byte
     * (0 account and password, 1 play on with the last name or a new one) and shows the wait
     * message. An account login is stored for the next start once it enters the game
     * (ServerConnection.attach), so a refused one leaves the record as it was; save, which the
     * callers still pass, no longer decides it.
     */
    public static void showLogin(boolean save, byte mode, String account, String password) {
        loginMode = mode;
        GameBootstrap.connect();
        PacketWriter.getInstance().writeLogin(account, password, mode);
        GameBootstrap.showMessage(GameStrings.loggingInMessage);
    }

    public final void onAction(int id, int value) {
        if (id == 0) {
            String account = usernameField.getText().trim();
            String password = passwordField.getText();
            if (account.length() == 0 || password.length() == 0) {
                GameBootstrap.showMessage(GameStrings.emptyNameMessage);
            } else {
                showLogin(true, (byte) 0, account, password);
            }
        } else if (id == 1) {
            GameBootstrap.menuManager.enter();
        }
    }

    // Each frame while the form is shown. Called from the lost-connection dialog (BattleScene
    // Retry 12 / Exit 13) it first leaves the game: the connection is closed and the start screen
    // shown.
    public final void update() {
        if (GameBootstrap.currentMode != this) {
            ServerConnection.getInstance().disconnect();
            GameBootstrap.menuManager.reset();
            GameBootstrap.menuManager.enter();
        }
        usernameField.update();
        passwordField.update();
    }

    // Keypad text entry goes to the focused field.
    public final void handleKey(int key) {
        if (focus == 0) {
            usernameField.handleKey(key);
        } else if (focus == 1) {
            passwordField.handleKey(key);
        }
    }

    public final void handleKeys() {
        int previous = focus;
        if (GameBootstrap.hasFlagGroup(1)) {
            GameBootstrap.clearFlagGroup(1);
            focus = focus > 0 ? focus - 1 : 4;
        } else if (GameBootstrap.hasFlagGroup(3)) {
            GameBootstrap.clearFlagGroup(3);
            focus = focus < 4 ? focus + 1 : 0;
        }
        if (focus != previous) {
            usernameField.setActive(focus == 0);
            passwordField.setActive(focus == 1);
        }
        loginButton.hovered = focus == 2;
        backButton.hovered = focus == 3;
        LoginScreen.footerLabel.hovered = focus == 4;
        if (GameBootstrap.flags[5]) {
            GameBootstrap.flags[5] = false;
            if (focus == 0) {
                usernameField.activate();
            } else if (focus == 1) {
                passwordField.activate();
            } else if (focus == 2) {
                loginButton.press();
            } else if (focus == 3) {
                backButton.press();
            } else {
                LoginScreen.footerLabel.press();
            }
        }
    }

    public final void handlePointer() {
        usernameField.onTouch();
        passwordField.onTouch();
        if (usernameField.isActive()) {
            focus = 0;
        } else if (passwordField.isActive()) {
            focus = 1;
        }
        loginButton.handleKeyboard();
        backButton.handleKeyboard();
        LoginScreen.footerLabel.handleKeyboard();
    }

    public final void paint(GraphicsPainter g) {
        draw(g, RenderCanvas.halfWidth);
        Fonts.defaultFont.drawString(g, GameStrings.accountLabel, usernameField.left, usernameField.top - 16, 0);
        usernameField.paint(g);
        Fonts.defaultFont.drawString(g, GameStrings.passwordLabel, passwordField.left, passwordField.top - 16, 0);
        passwordField.paint(g);
        loginButton.drawAt(g, loginButton.x, loginButton.y);
        backButton.drawAt(g, backButton.x, backButton.y);
        LoginScreen.footerLabel.drawAt(g, LoginScreen.footerLabel.x, LoginScreen.footerLabel.y);
    }

    // Sky over sea, with waves that drift with the frame counter.
    public static void paintBackground(GraphicsPainter g) {
        int horizon = RenderCanvas.screenHeight * 2 / 5;
        g.fillRect(0, 0, RenderCanvas.screenWidth, horizon, backgroundId == 2 ? 0xF0A050 : 0x5BC7FF);
        g.fillRect(0, horizon, RenderCanvas.screenWidth, RenderCanvas.screenHeight - horizon, 0x1C6FB8);
        g.setColor(0x8FD3FF);
        for (int y = horizon + 6, row = 0; y < RenderCanvas.screenHeight; y += 14, row++) {
            int shift = (waveOffset + row * 7) % 28;
            for (int x = -shift; x < RenderCanvas.screenWidth; x += 28) {
                g.drawLine(x, y, x + 10, y);
            }
        }
    }

    // The game logo centred on x near the top of the screen (the English one with configFlag 1).
    public static void paintFrame(GraphicsPainter g, int x) {
        if (logo == null) {
            logo = Sprite.load(GameBootstrap.configFlag == 1 ? "/new/lgv_e.png" : "/new/lgv.png");
        }
        g.drawSprite(logo, x, RenderCanvas.screenHeight / 5, 3);
    }

    public static void draw(GraphicsPainter g, int x) {
        paintBackground(g);
        paintFrame(g, x);
    }

    public static void setBackgroundId(int id) {
        backgroundId = id;
    }

    public static void resetFrame() {
        offsetX = 0;
        baseX = 0;
        waveOffset = 0;
    }

    public static void resetAll() {
        backgroundId = defaultId;
        resetFrame();
    }

    public static void setOffset(int frame) {
        offsetX = frame;
    }

    // One tick of the start-screen animation; the icon counter runs through 8 frames.
    public static void advance() {
        baseX = (baseX + 1) % 8;
        waveOffset++;
    }
}
