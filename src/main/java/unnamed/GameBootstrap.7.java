package unnamed;

public final class GameBootstrap extends RenderCanvas
{
    public static boolean[] flags = new boolean[55];
    public static Link      currentMode;
    public static MenuWidget  activeWidget;
    public static MenuWidget  backupWidget;
    public static ScrollMenu2 leftQueue;

    static
    {
        // Set here so isIdle never dereferences null before setLeftQueue runs; passing null to
        // setLeftQueue makes isIdle throw.
        leftQueue = new ScrollMenu2();
    }

    public static void setLeftQueue(ScrollMenu2 queue)
    {
        leftQueue = queue;
    }

    public static void resetWidgets()
    {
        activeWidget = null;
        backupWidget = null;
        clearPending();
        resetInput();
        // Refresh runs only after widget and input state are cleared, and is skipped while no mode
        // is set.
        if (currentMode != null) {
            currentMode.refresh();
        }
    }

    /**
     * Unlike resetWidgets, this keeps backupWidget, so isIdle can still return false afterwards.
     */
    public static void clearActiveWidget()
    {
        activeWidget = null;
        clearPending();
        resetInput();
        if (currentMode != null) {
            currentMode.refresh();
        }
    }

    public static boolean isIdle()
    {
        return !leftQueue.active && activeWidget == null && backupWidget == null;
    }

    // int group: [0]={4,24,34}, [1]={2,22,32}, [2]={6,26,36}, [3]={8,28,38}
    public static boolean hasFlagGroup(int group)
    {
        switch (group) {
            case 0: return flags[4] || flags[24] || flags[34];
            case 1: return flags[2] || flags[22] || flags[32];
            case 2: return flags[6] || flags[26] || flags[36];
            case 3: return flags[8] || flags[28] || flags[38];
            // Groups outside 0 to 3 report no flag set.
            default: return false;
        }
    }

    /**
     * Clears the same three flags that hasFlagGroup reads, so hasFlagGroup(group) is false right
     * afterwards; any group outside 0 to 3 changes nothing.
     */
    public static void clearFlagGroup(int group)
    {
        switch (group) {
            case 0: flags[4] = false; flags[24] = false; flags[34] = false; break;
            case 1: flags[2] = false; flags[22] = false; flags[32] = false; break;
            case 2: flags[6] = false; flags[26] = false; flags[36] = false; break;
            case 3: flags[8] = false; flags[28] = false; flags[38] = false; break;
        }
    }

    // True when any of the slots mapped to the given index is active.
    public static boolean isComboReady(int index)
    {
        switch (index) {
            case 0:  return isSlotActive(12) || isSlotActive(40);
            case 1:  return isSlotActive(21) || isSlotActive(31);
            case 2:  return isSlotActive(13) || isSlotActive(41);
            case 3:  return isSlotActive(23) || isSlotActive(33);
            case 4:  return isSlotActive(42);
            case 5:  return isSlotActive(5)  || isSlotActive(25) || isSlotActive(35);
            case 6:  return isSlotActive(20) || isSlotActive(43);
            case 7:  return isSlotActive(27) || isSlotActive(37);
            case 8:  return isSlotActive(11) || isSlotActive(44);
            case 9:  return isSlotActive(29) || isSlotActive(39);
            case 10: return isSlotActive(10) || isSlotActive(45);
            case 11: return isSlotActive(46);
            case 12: return isSlotActive(47);
            case 13: return isSlotActive(48);
            case 14: return isSlotActive(49);
            case 15: return isSlotActive(50);
            case 16: return isSlotActive(51);
            // Indices outside 0 to 16 are never ready.
            default: return false;
        }
    }
}
