package unnamed;

public final class BattleScene extends BaseScreen {

    public final void setMode(byte newMode) {
        BattleScene.mode = newMode;
        chatEnabled = false;
        scrollX = 0;
        scrollY = 0;
        // Mode 0 only clears chat and scroll; any other mode also resets the tab, the target, the
        // buttons and the camera.
        if (BattleScene.mode != 0) {
            tabActive = true;
            activeTarget = null;
            rightButton = null;
            leftButton = menuItemLogin;
            centerSprite = menuItemRegister;
            // Puts defaultSlot at the horizontal centre and two thirds down the screen; on a
            // 240x320 screen with the slot at (500,400) this gives (380,188), since 320/3 is 106
            // and the shift doubles it to 212.
            BaseScreen.sharedTimer.setOrigin(defaultSlot.posX - Display.screenWidth / 2, defaultSlot.posY - (Display.screenHeight / 3 << 1));
            cameraX = BaseScreen.sharedTimer.viewX;
            cameraY = BaseScreen.sharedTimer.viewY;
        }

    }

    public static AlertDispatcher defaultSlot = new AlertDispatcher();
    public Button3 menuItemLogin;
    public Button3 menuItemRegister;
    public static boolean chatEnabled = false;
    public static boolean hasLoggedIn = false;
    public static int scrollX;
    public static int scrollY;
    public static int cameraX;
    public static int cameraY;
    public static byte mode = 0;
    public static Sprite3 activeTarget = null;
    public static boolean tabActive = false;
    public static ItemList eventQueue;
    public static boolean slot1Locked;
    public static boolean chatVisible;
    public static boolean allLocked;
    public static boolean showNames;
    public static byte animating;
    private static ItemList animatedBuildings;
    private static int rowHeight;
    private static ItemList buildings;

    public static void resetAnimatedBuildings() {
        // One sprite per 10 pixels of height, so 320 gives 32; clearing first stops repeated calls
        // from piling up.
        int count = Display.screenHeight / 10;
        animating = 1;
        animatedBuildings.clear();

        for (int index = 0; index < count; ++index) {
            Sprite4 sprite;
            setupBuilding(sprite = new Sprite4());
            animatedBuildings.add(sprite);
        }

    }

    private static Sprite4 setupBuilding(Sprite4 sprite) {
        sprite.velocityX = -RandomUtil.range(25, 35);
        sprite.startX = RandomUtil.range(16, 30);
        sprite.startY = RandomUtil.range(2, 7) / 2;
        sprite.frame = -806463;

        if (RandomUtil.next(4) == 3) {
            sprite.frame = -985749;
        }

        // sprites inside the band around three quarters of the screen height get a smaller offset
        if (sprite.posY >= Display.screenHeight / 4 * 3 - rowHeight - 12 && sprite.posY <= Display.screenHeight / 4 * 3 + rowHeight + 12) {
            // With height 320 and rowHeight 20 the band is 208 to 272.
            sprite.offsetY = RandomUtil.next(4);
        } else {
            sprite.offsetY = RandomUtil.next(10);
        }

        return sprite;
    }

    public static void setHasLoggedIn(boolean loggedIn) {
        BattleScene.hasLoggedIn = loggedIn;
    }

    public static void addBuilding(int x, int y, int offsetY, byte side) {
        // Skipped while GameClient.enabled is set; since the size test is <= 100, the list can
        // reach 101 entries.
        if (!GameClient.enabled && buildings.size() <= 100) {
            Sprite4 sprite;
            (sprite = new Sprite4(x + RandomUtil.jitter(2), y + RandomUtil.jitter(2))).minY = 0;
            // Java's % keeps the sign, so a negative odd side gives -1, not 1.
            sprite.maxY = side % 2;
            // The first 50 buildings get the larger scale range and later ones the smaller one.
            if (buildings.size() < 50) {
                sprite.scaleX = RandomUtil.range(15, 25);
            } else {
                sprite.scaleX = RandomUtil.range(8, 15);
            }

            sprite.offsetY = offsetY;
            buildings.add(sprite);
        }

    }

    public static void spawnDefault(int x, int y, int value) {
        spawnSprite((short) 157, 0, x, y, (byte) value, null);
    }

    public static void queueMenuItem(int x, int y) {
        MenuItem2 item = new MenuItem2(x, y);
        eventQueue.add(item);
    }

    public static void sendChat(String text) {
        ChatManager.instance().sendChat(text);
    }

    public static void submitChat(String text) {
        GameClient.network.sendPacket(text, "", "", (byte) 0, true);
        if (Privileges.check(1, text)) {
            GameClient.network.sendPacket(text, "", Messages.blockStrangerMessage, (byte) 0, true);
        }

        MessageSender.send(-1, (byte) 2, text, "", 0, 0);
        GameClient.network.setAnimator(GameClient.animator);
    }

    public static boolean isLocked(byte slot) {
        // allLocked overrides every slot, and slots other than 0, 1 and 2 are otherwise unlocked.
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

    private static boolean isCameraReady() {
        return GameClient.cameraRig.sceneState == 100 || GameClient.cameraRig.sceneState == 101;
    }

}
