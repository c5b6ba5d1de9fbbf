package unnamed;

/**
 * Input hub for the canvas. Key and pointer callbacks write to static state that other classes
 * poll: flags holds what is held down now, and enabledFlags holds presses that have not been
 * consumed yet.
 */
public final class GameBootstrap extends RenderCanvas
{
    /**
     * Both arrays have 55 entries and are indexed by the same slot numbers. Slots above 51 are
     * never set here.
     */
    public static boolean[] enabledFlags = new boolean[55];
    private static boolean[] cachedFlags = new boolean[55];
    public static boolean[] flags = new boolean[55];
    public static boolean pendingClear=false;
    public static boolean musicOn=false;
    public static boolean dragIdle=false;
    public static boolean dragging=false;
    public static boolean active=false;
    public static boolean loading=false;
    public static boolean keyboardEnabled;
    public static int cursorX;
    public static int cursorY;
    public static int anchorX;
    public static int anchorY;
    private static int typedChar;
    private static ItemList currentScreen;
    public static Link link;
    public static MenuWidget activeWidget;
    public static MenuWidget backupWidget;
    public static int repeatTimer = 0;


    public final void keyPressed(int key)
    {
        // Each key press or pointer press reloads repeatTimer to 4500.
        repeatTimer = 4500;
        InputState.clearInputs();

        // typedChar is recorded only in quantity mode. The accepted range 65..122 also admits the
        // six codes 91..96 that sit between 'Z' and 'a'.
        if(Environment.quantityMode && (key >= 48 && key <= 57 || key >= 65 && key <= 122 || key == 10 || key == 8 || key == 13 || key == 32))
            typedChar= key;

        // Only one receiver gets the key, tried in this order: the active widget, the backup
        // widget, the paused screen, then link. link must be non-null whenever both widgets are
        // null and the game is not paused.
        if(activeWidget != null)
            activeWidget.handleKey(key);
        else if(backupWidget != null)
            backupWidget.handleKey(key);
        else if(GameScreen2.paused)
        {
            GameScreen2 gameScreen = GameScreen2.getActiveScreen();
            gameScreen.inputHandler.handleKey(key);
        } else
            link.handleKey(key);

        if(!BattleScene.musicEnabled && keyboardEnabled)
            BattleScene.musicEnabled = true;

        // keys that are consumed here skip the typed-character and keypad mapping below
        boolean handled;
        // A handled key skips the quantity letters and keypad mapping below. The codes -21 and 'l'
        // still set their slot but also go on to that stage.
        switch(key)
        {
        case -22:
            flags[41] = true;
            enabledFlags[41] = true;
            handled = true;
            break;
        case -21:
            flags[40] = true;
            enabledFlags[40] = true;
            handled = false;
            break;
        case 97: // 'a'
            flags[34] = true;
            enabledFlags[34] = true;
            handled = true;
            break;
        case 98: // 'b'
            flags[51] = true;
            enabledFlags[51] = true;
            handled = true;
            break;
        case 99: // 'c'
            flags[48] = true;
            enabledFlags[48] = true;
            handled = true;
            break;
        case 100: // 'd'
            flags[36] = true;
            enabledFlags[36] = true;
            handled = true;
            break;
        case 101: // 'e'
            flags[43] = true;
            enabledFlags[43] = true;
            handled = true;
            break;
        case 103: // 'g'
            flags[31] = true;
            enabledFlags[31] = true;
            handled = true;
            break;
        case 104: // 'h'
            flags[33] = true;
            enabledFlags[33] = true;
            handled = true;
            break;
        case 105: // 'i'
            flags[46] = true;
            enabledFlags[46] = true;
            handled = true;
            break;
        case 106: // 'j'
            flags[35] = true;
            enabledFlags[35] = true;
            handled = true;
            break;
        case 107: // 'k'
            flags[37] = true;
            enabledFlags[37] = true;
            handled = true;
            break;
        case 108: // 'l'
            flags[39] = true;
            enabledFlags[39] = true;
            handled = false;
            break;
        case 109: // 'm'
            flags[42] = true;
            enabledFlags[42] = true;
            handled = true;
            break;
        case 111: // 'o'
            flags[44] = true;
            enabledFlags[44] = true;
            handled = true;
            break;
        case 112: // 'p'
            flags[50] = true;
            enabledFlags[50] = true;
            handled = true;
            break;
        case 113: // 'q'
            flags[47] = true;
            enabledFlags[47] = true;
            handled = true;
            break;
        case 115: // 's'
            flags[38] = true;
            enabledFlags[38] = true;
            handled = true;
            break;
        case 119: // 'w'
            flags[32] = true;
            enabledFlags[32] = true;
            handled = true;
            break;
        case 120: // 'x'
            flags[49] = true;
            enabledFlags[49] = true;
            handled = true;
            break;
        case 121: // 'y'
            flags[45] = true;
            enabledFlags[45] = true;
            handled = true;
            break;
        default:
            handled = false;
            break;
        }

        if(!handled)
        {
            // Lowercase 'y' and 'i' are consumed by the switch above, so here slots 25 and 29 are
            // reached only through 'Y' and 'I'. 'r', 't' and 'u' work in either case.
            if(Environment.quantityMode && !GameScreen2.paused)
            {
                if(typedChar=='r' || typedChar=='R')
                {
                    flags[21] = true;
                    enabledFlags[21] = true;
                } else if(typedChar=='t' || typedChar=='T')
                {
                    flags[23] = true;
                    enabledFlags[23] = true;
                } else if(typedChar=='y' || typedChar=='Y')
                {
                    flags[25] = true;
                    enabledFlags[25] = true;
                } else if(typedChar=='u' || typedChar=='U')
                {
                    flags[27] = true;
                    enabledFlags[27] = true;
                } else if(typedChar=='i' || typedChar=='I')
                {
                    flags[29] = true;
                    enabledFlags[29] = true;
                }
            }
            switch(key)
            {
            default:
                break;

            case 48: // '0'
            case 49: // '1'
            case 50: // '2'
            case 51: // '3'
            case 52: // '4'
            case 53: // '5'
            case 54: // '6'
            case 55: // '7'
            case 56: // '8'
            case 57: // '9'
                // Digits map to slots 20..29: '0'(48) goes to 20 and '9'(57) to 29. Slots 21, 23,
                // 25, 27 and 29 are shared with the quantity letters r, t, y, u and i.
                flags[key - 28] = true;
                enabledFlags[key - 28] = true;
                break;

            case 35: // '#'
                flags[11] = true;
                enabledFlags[11] = true;
                break;

            case 42: // '*'
                flags[10] = true;
                enabledFlags[10] = true;
                break;

            case -7:
                flags[13] = true;
                enabledFlags[13] = true;
                break;

            case -6:
                flags[12] = true;
                enabledFlags[12] = true;
                break;

            // -5 and newline set the same slot.
            case -5:
            case 10: // '\n'
                flags[5] = true;
                enabledFlags[5] = true;
                break;

            case -4:
                flags[6] = true;
                enabledFlags[6] = true;
                break;

            case -3:
                flags[4] = true;
                enabledFlags[4] = true;
                break;

            case -2:
                flags[8] = true;
                enabledFlags[8] = true;
                break;

            case -1:
                flags[2] = true;
                enabledFlags[2] = true;
                break;
            }
        }
    }

    public final void keyReleased(int key)
    {
        // Any key release clears typedChar, not only the release of the key that set it.
        if(Environment.quantityMode)
            typedChar=0;
        switch(key)
        {
        case -22:
            flags[41] = false;
            enabledFlags[41]=false;
            break;
        case -21:
            flags[40] = false;
            enabledFlags[40]=false;
            break;
        case 97: // 'a'
            flags[34] = false;
            enabledFlags[34]=false;
            break;
        case 98: // 'b'
            flags[51] = false;
            enabledFlags[51]=false;
            break;
        case 99: // 'c'
            flags[48] = false;
            enabledFlags[48]=false;
            break;
        case 100: // 'd'
            flags[36] = false;
            enabledFlags[36]=false;
            break;
        case 101: // 'e'
            flags[43] = false;
            enabledFlags[43]=false;
            break;
        case 103: // 'g'
            flags[31] = false;
            enabledFlags[31]=false;
            break;
        case 104: // 'h'
            flags[33] = false;
            enabledFlags[33]=false;
            break;
        case 105: // 'i'
            flags[46] = false;
            enabledFlags[46]=false;
            break;
        case 106: // 'j'
            flags[35] = false;
            enabledFlags[35]=false;
            break;
        case 107: // 'k'
            flags[37] = false;
            enabledFlags[37]=false;
            break;
        case 108: // 'l'
            flags[39] = false;
            enabledFlags[39]=false;
            break;
        case 109: // 'm'
            flags[42] = false;
            enabledFlags[42]=false;
            break;
        case 111: // 'o'
            flags[44] = false;
            enabledFlags[44]=false;
            break;
        case 112: // 'p'
            flags[50] = false;
            enabledFlags[50]=false;
            break;
        case 113: // 'q'
            flags[47] = false;
            enabledFlags[47]=false;
            break;
        case 115: // 's'
            flags[38] = false;
            enabledFlags[38]=false;
            break;
        case 119: // 'w'
            flags[32] = false;
            enabledFlags[32]=false;
            break;
        case 120: // 'x'
            flags[49] = false;
            enabledFlags[49]=false;
            break;
        case 121: // 'y'
            flags[45] = false;
            enabledFlags[45]=false;
            break;

        default:
            break;
        }

        // Digits, '#', '*', -7 and -6 clear only flags on release. Their enabledFlags entries stay
        // true until clearEnabledFlags or clearEnabledFlag is called. The quantity letters have no
        // release case at all.
        switch(key)
        {
        default:
            break;
        case 48: // '0'
        case 49: // '1'
        case 50: // '2'
        case 51: // '3'
        case 52: // '4'
        case 53: // '5'
        case 54: // '6'
        case 55: // '7'
        case 56: // '8'
        case 57: // '9'
            flags[key - 28] = false;
            break;

        case 35: // '#'
            flags[11] = false;
            break;

        case 42: // '*'
            flags[10] = false;
            break;

        case -7:
            flags[13] = false;
            break;

        case -6:
            flags[12] = false;
            break;

        case -5:
        case 10: // '\n'
            flags[5] = false;
            enabledFlags[5]=false;
            break;

        case -4:
            flags[6] = false;
            enabledFlags[6]=false;
            break;

        case -3:
            flags[4] = false;
            enabledFlags[4]=false;
            break;

        case -2:
            flags[8] = false;
            enabledFlags[8]=false;
            break;

        case -1:
            flags[2] = false;
            enabledFlags[2]=false;
            break;
        }
    }

    public final void onMouseMove(int mouseX, int mouseY)
    {
        dragIdle = false;
        cursorX = mouseX;
        cursorY = mouseY;
        // A drag starts once the cursor moves 15 or more pixels from the press point on either
        // axis. The move that crosses the threshold is not forwarded, only the moves after it.
        if(dragging)
            currentScreen.handleMouse(new MouseEvent((byte) 0));
        else
        if(MathUtil.abs(cursorX - anchorX) >= 15 || MathUtil.abs(cursorY - anchorY) >= 15)
            dragging = true;
    }

    public final void onMousePressed(int mouseX, int mouseY)
    {
        InputState.clearInputs();
        repeatTimer = 4500;
        pendingClear = true;
        dragging = false;
        dragIdle = false;
        musicOn = false;
        loading = false;
        anchorX = mouseX;
        anchorY = mouseY;
        cursorX = mouseX;
        cursorY = mouseY;
    }

    public final void onMouseReleased(int mouseX, int mouseY)
    {
        // dragIdle marks a tap: it is set only when the pointer did not drag before release.
        if(!dragging && !loading)
            dragIdle = true;
        // The clear calls reset musicOn and pendingClear as a side effect, so musicOn must be set
        // after them, or isPressedIn would miss the release.
        clearFlags();
        clearEnabledFlags();
        pendingClear = false;
        musicOn = true;
        dragging = false;
        active = true;
        loading = false;
        cursorX = mouseX;
        cursorY = mouseY;
    }

    public static void clearEnabledFlags()
    {
        musicOn     = false;
        pendingClear = false;
        for(int i = 0; i < enabledFlags.length; i++)
        {
            enabledFlags[i] = false;
        }
    }

    /**
     * i must be in 0..54. Like every clear method, this also ends the pressed state that
     * isPressedIn reports.
     */
    public static void clearEnabledFlag(int i)
    {
        musicOn     = false;
        pendingClear = false;
        enabledFlags[i] = false;
    }


    public static void clearFlags()
    {
        musicOn = false;
        pendingClear = false;
        for(int i = 0; i < flags.length; i++)
        {
            flags[i] = false;
        }
    }

    public static void clearFlag(int i)
    {
        musicOn     = false;
        pendingClear = false;
        flags[i] = false;
    }

    /**
     * Unlike the single-array clears, this also wipes cachedFlags and the drag and active state.
     */
    public static void resetAll()
    {
        clearFlags();
        clearEnabledFlags();
        pendingClear = false;
        musicOn     = false;
        for(int i = 0; i < cachedFlags.length; i++)
            cachedFlags[i] = false;
        dragIdle    = false;
        dragging     = false;
        active       = false;
        pendingClear = false;
    }

    /**
     * True only between a press and the next clear call. pendingClear covers the time the pointer
     * is held and musicOn covers the time after release.
     */
    public static boolean isPressedIn(int x, int y, int width, int height)
    {
        if(!pendingClear && !musicOn)
            return false;
        return isCursorIn(x, y, width, height);
    }

    public static boolean isDragIdleIn(int x, int y, int width, int height)
    {
        if(!dragIdle)
            return false;
        return isCursorIn(x, y, width, height);
    }

    /**
     * Both edges are inclusive. For example, x=10 with width=20 accepts cursorX from 10 to 30,
     * which is 21 pixels.
     */
    public static boolean isCursorIn(int x, int y, int width, int height)
    {
        if(cursorX < x)
            return false;
        if(cursorX > x + width)
            return false;
        if(cursorY < y)
            return false;
        return cursorY <= y + height;
    }
}
