package unnamed;

public final class GameBootstrap extends RenderCanvas {

    public static boolean[] enabledFlags = new boolean[55];
    /**
     * Must stay at least as long as enabledFlags' counterpart, because both flag checks index
     * enabledFlags with flags.length.
     */
    public static boolean[] flags = new boolean[55];
    public static boolean keyboardEnabled;
    public static Link currentMode;
    public static MenuWidget activeWidget;
    public static MenuWidget backupWidget;
    public static BattleScene animator;
    public static Background modeA;
    public static GameScreen inputManager;
    public static ScrollMenu2 leftQueue = new ScrollMenu2();
    public static String pendingBuffer = "";
    private static boolean alive = false;


    public static void applyFlags(int i) {
        // Values outside 0..16 match no case and change nothing.
        switch (i) {
            case 0: {
                setFlag(12);
                setFlag(40);
                return;
            }
            case 1: {
                setFlag(21);
                setFlag(31);
                return;
            }
            case 2: {
                setFlag(13);
                setFlag(41);
                return;
            }
            case 3: {
                setFlag(23);
                setFlag(33);
                return;
            }
            case 4: {
                setFlag(42);
                return;
            }
            case 5: {
                setFlag(5);
                setFlag(25);
                setFlag(35);
                return;
            }
            case 6: {
                setFlag(20);
                setFlag(43);
                return;
            }
            case 7: {
                setFlag(27);
                setFlag(37);
                return;
            }
            case 8: {
                setFlag(11);
                setFlag(44);
                return;
            }
            case 9: {
                setFlag(29);
                setFlag(39);
                return;
            }
            // Only this case also calls enableFlag, for the same two indices it sets.
            case 10: {
                setFlag(10);
                setFlag(45);
                enableFlag(10);
                enableFlag(45);
                return;
            }
            case 11: {
                setFlag(46);
                return;
            }
            case 12: {
                setFlag(47);
                return;
            }
            case 13: {
                setFlag(48);
                return;
            }
            case 14: {
                setFlag(49);
                return;
            }
            case 15: {
                setFlag(50);
                return;
            }
            case 16: {
                setFlag(51);
                return;
            }
        }
    }

    public static boolean isFlagSet(int index) {

        // An index outside 0..54 is never matched by the loop, so it yields false rather than
        // throwing.
        for (int k = 0; k < flags.length; ++k) {
            if (k != index || (!flags[k] && !enabledFlags[k]))
                continue;
            return true;
        }
        return false;
    }

    public static boolean anyFlagSet() {
        for (int k = 0; k < flags.length; ++k) {
            if (flags[k] || enabledFlags[k])
                return true;
        }
        return false;
    }

    public static boolean isOptionEnabled() {
        if (!Environment.quantityMode && !BattleScene.musicEnabled)
            return false;
        return true;
    }

    public static boolean canAcceptInput() {
        // With the keyboard disabled input is always accepted; otherwise either option mode must
        // be on.
        if (!keyboardEnabled)
            return true;
        if (!isOptionEnabled())
            return false;
        return true;
    }

    public static boolean isLocked() {
        return false;
    }

    public static boolean isBusy() {
        return false;
    }

    public static boolean hasWidget() {
        // False only when both widgets are null and leftQueue is inactive.
        if (activeWidget == null && backupWidget == null && leftQueue.active == false)
            return false;
        return true;
    }

    public static void flushPendingText() {
        // Does nothing at all once alive is true.
        if (!alive) {
            String s = GameStrings.defaultMessage;
            // A pending text longer than 10 characters replaces the default one and is consumed
            if (pendingBuffer != null && pendingBuffer.length() > 10) {
                s = pendingBuffer;
                pendingBuffer = "";
            }
            boolean flag = false;
            ItemList list = new ItemList();
            // The logout item is offered only outside modeA and inputManager, and that alone
            // decides between a dialog and a plain message.
            if (currentMode != modeA && currentMode != inputManager) {
                list.addItem(BattleScene.logoutMenuItem);
                flag = true;
            }
            // The back command is always added, after logout when present, so the list is never
            // empty; animator must be non-null here.
            list.addItem(animator.backCommand);
            if (flag) {
                showDialog(s, list);
            } else {
                showMessage(s, list, false);
            }
        }
    }

}
