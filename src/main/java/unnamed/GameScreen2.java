package unnamed;

public final class GameScreen2 extends PanelRenderer {

    public Environment view = new Environment();

    private static GameScreen2 instance;
    public static boolean paused = false;

    // Singleton accessor
    public static GameScreen2 getInstance() {
        // Created on first call, so the constructor reads the screen size and pointer flag at
        // that moment; later changes to them are not picked up.
        return instance == null
            ? (instance = new GameScreen2())
            : instance;
    }

    // Toggle pause state
    public final void togglePause() {
        paused = !paused;
        if (paused) {
            view.activate();
        }
    }

    // Command handler
    public final void onAction(int action, int value) {
        // Only actions 0 and 1 are handled; any other code is ignored.
        switch (action) {
            case 0: // Close / cancel
                GameBootstrap.resetWidgets();
                view.setText("");
                paused = false;

                if (!GameBootstrap.pointerEnabled) {
                    view.setActive(true);
                }
                break;

            case 1: // Submit action
                submit();
                break;
        }
    }

    protected GameScreen2() {
        view.closeOnExit = false;
        view.setActive(true);

        // Position view
        view.top = RenderCanvas.screenHeight
            - Button3.DEFAULT_HEIGHT
            - view.height
            - 5;

        // Leaves a 10-pixel margin on each side, e.g. screen width 240 gives width 220, left 10.
        view.width = RenderCanvas.screenWidth - 20;
        view.left = (RenderCanvas.screenWidth - view.width) / 2;
        view.setMaxLength(70);

        view.setDefaultText(GameStrings.chatLabel);

        // Buttons when pointer is disabled
        if (!GameBootstrap.pointerEnabled) {
            // Codes 0 and 1 match the actions handled in onAction.
            leftButton = new Button3(GameStrings.closeLabel, 0);
            rightButton = new Button3(GameStrings.chatLabel, 1);
            centerSprite = view.overlay;
        }
    }

    // Delegate to view
    public final void apply(int value) {
        view.setInputMode(value);
    }

    public final void handleKeys() {
        view.update();
        super.handleKeys();
    }

    public final void render(GraphicsPainter g) {
        super.render(g);
        view.paint(g);
    }

    public final void show() {
        view.activate();
    }

    // Handle chat submission
    public final void submit() {
        String text = view.getText();

        // Empty text sends nothing and leaves the field as it is.
        if (text.length() > 0) {
            AlertDispatcher entry = BattleScene.defaultSlot;
            entry.statusText = view.getText();

            PacketWriter.getInstance().sendChat(view.getText());
            view.setText("");
        }

        // Without a pointer, the pause stays until the close action clears it.
        if (GameBootstrap.pointerEnabled) {
            paused = false;
        }
    }
}
