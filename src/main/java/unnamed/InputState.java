package unnamed;

/**
 * Who gave the last input: a slot click (onInput) or a key or pointer press (clearInputs). The
 * lists show their highlight and scroll parts only for key input.
 */
public final class InputState {

    // Shown over the slot bar; items are not used from the slots while it is visible.
    public static InputState overlay = new InputState();

    private static boolean slotInput;
    private boolean visible;

    public static void onInput() {
        slotInput = true;
    }

    public static void clearInputs() {
        slotInput = false;
    }

    public static boolean isActive() {
        return !slotInput && GameBootstrap.canAcceptInput();
    }

    public static void reset(byte state) {
        slotInput = state != 0;
    }

    public final boolean isVisible() {
        return visible;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }
}
