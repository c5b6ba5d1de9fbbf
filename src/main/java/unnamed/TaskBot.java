/*
 * Runs a throttled quest loop and answers certain prompt texts automatically. tick acts only when
 * the task is enabled, the shared delay has passed, the frame counter is a multiple of 20, and the
 * player slot is not in mode 4 and has energy left. It picks a type-2 dialog in state 0 (only when
 * valueA is at least 3), or else one in state 2. handleTaskSprite then either walks to the
 * matching task sprite through routeTo or sends an action packet for that dialog. All state is
 * static: delayUntil throttles both tick and chat handling, and two per-action cooldowns stop the
 * same packet from being re-sent.
 */
package unnamed;

public final class TaskBot {
    public static boolean taskEnabled;
    /**
     * Absolute time in milliseconds; tick does nothing until the clock passes it.
     */
    private static long delayUntil;
    private static boolean reviveFlag;
    public static boolean actionPending = false;
    public static boolean autoMode = true;
    /**
     * Cooldown deadlines for action 4 and action 1, each set 8000 ms ahead after a send; 0 means
     * the action may be sent at once.
     */
    private static long reviveCooldownUntil = 0L;
    private static long pillCooldownUntil = 0L;

    private static boolean isDelayElapsed() {
        // The comparison is strict, so a clock reading equal to the deadline still counts as
        // waiting.
        return System.currentTimeMillis() - delayUntil > 0L;
    }

    public static void tick() {
        if (taskEnabled && isDelayElapsed() && GameBootstrap.columnCount % 20 == 0 && BattleScene.defaultSlot.mode != 4 && BattleScene.defaultSlot.baseEnergy > 0) {
            // The delay is armed before the dialog search, so even a tick that finds no dialog
            // waits 3000 ms before trying again.
            setDelay(3000L);
            DialogBox c;
            if ((c = findDialog(0)) != null && AlertDispatcher.valueA >= 3) {
                actionPending = true;
                handleTaskSprite(c.slot, 1, c.id);
                return;
            }
            DialogBox c1;
            if ((c1 = findDialog(2)) != null) {
                actionPending = true;
                handleTaskSprite(c1.slot, 4, c1.id);
                return;
            }
            // Neither dialog matched, so both cooldowns are cleared and the next dialog that
            // appears is acted on without waiting.
            actionPending = false;
            pillCooldownUntil = 0L;
            reviveCooldownUntil = 0L;
        }
    }

    /**
     * Only the first sprite whose kind equals the dialog slot, whose label has the task prefix and
     * whose text is non-null is handled; the break stops the scan there.
     */
    private static void handleTaskSprite(int kind, int action, short id) {
        int i = 0;
        while (i < BattleScene.sprites.size()) {
            Sprite3 c = (Sprite3) BattleScene.sprites.elementAt(i);
            if (kind == c.kind && c.label2.startsWith("Nhi\u1ec7m v\u1ee5") && c.labelText != null) {
                if (action == 1 || action == 4) {
                    // Example: a sprite at (300, 200) with the player at (200, 200) gives distance
                    // 100, which is over 50, so the player walks there and nothing is sent this
                    // tick.
                    if (Sprite3.distance(c.posX, c.posY, BattleScene.defaultSlot.posX, BattleScene.defaultSlot.posY) > 50) {
                        routeTo(c.posX, c.posY);
                        return;
                    }
                    // Unlike action 4, this branch does not return, but it then reaches the break,
                    // so the result is the same.
                    if (action == 1 && System.currentTimeMillis() - pillCooldownUntil > 0L) {
                        PacketWriter.getInstance().writeTypeTarget((byte) action, id);
                        resetPathTicks();
                        pillCooldownUntil = System.currentTimeMillis() + 8000L;
                    }
                    if (action == 4 && System.currentTimeMillis() - reviveCooldownUntil > 0L) {
                        PacketWriter.getInstance().writeTypeTarget((byte) action, id);
                        resetPathTicks();
                        reviveCooldownUntil = System.currentTimeMillis() + 8000L;
                        return;
                    }
                }
                break;
            }
            i++;
        }
    }

    /**
     * Returns true when the message was consumed by clicking the first item, which must be a
     * Button3, or by sending a packet.
     */
    public static boolean handleChatMessage(String message, ItemList items) {
        if (taskEnabled && (message.startsWith("Nh\u1eadn nhi\u1ec7m v\u1ee5 l\u1eb7p m\u1ea5t 3 b\u00e1nh m\u00ec, b\u1ea1n c\u00f3 mu\u1ed1n nh\u1eadn kh\u00f4ng?") || message.endsWith("3 b\u00e1nh m\u00ec"))) {
            ((Button3) items.get(0)).click();
            // Accepting the repeat quest also holds off tick for 2500 ms.
            setDelay(2500L);
            return true;
        }
        if (BotController.autoSkipEnabled && message.toLowerCase().startsWith("h\u1ed3i sinh t\u1ea1i ch\u1ed7 m\u1ea5t 500 beri")) {
            ((Button3) items.get(0)).click();
            return true;
        }
        if (BotController.autoSkipEnabled && message.startsWith("H\u1ed3i sinh t\u1ea1i khu v\u1ef1c si\u00eau tr\u00f9m m\u1ea5t 1000")) {
            ((Button3) items.get(0)).click();
            return true;
        }
        // This prompt switches the task loop off and returns false, so the caller still handles
        // the message.
        if (message.startsWith("Nhi\u1ec7m v\u1ee5 n\u00e0y ch\u1ec9 d\u00e0nh cho c\u1ea5p \u0111\u1ed9")) {
            taskEnabled = false;
            return false;
        } else if (message.startsWith("B\u1ea1n \u0111\u00e3 h\u1ebft s\u1ed1 l\u1ea7n cho ph\u00e9p h\u1ed3i sinh t\u1ea1i ch\u1ed5") && AutoItemController.enabled) {
            PacketWriter.getInstance().writeByteValue((byte) 0);
            return true;
        } else if (message.startsWith("\u0110\u00e3 h\u1ebft s\u1ed1 l\u1ea7n h\u1ed3i sinh t\u1ea1i ch\u1ed7") && AutoItemController.enabled) {
            PacketWriter.getInstance().writeByteValue((byte) 0);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Does nothing if the current path already ends close to the target. Otherwise it resets the
     * player's movement state and searches for a new path.
     */
    public static void routeTo(int x, int y) {
        int blocked = 0;
        if (BattleScene.defaultSlot.extraFrames != null) {
            // The last path node packs the tile x in the high byte and the tile y in the low byte.
            int tileX = BattleScene.defaultSlot.extraFrames[BattleScene.defaultSlot.extraFrames.length - 1] >> 8;
            int tileY = BattleScene.defaultSlot.extraFrames[BattleScene.defaultSlot.extraFrames.length - 1] & 0xff;
            // The threshold is two tiles plus one pixel from the end tile's corner in pixels.
            if (Sprite3.distance(x, y, tileX * RegionMap.TILE_SIZE, tileY * RegionMap.TILE_SIZE) <= (RegionMap.TILE_SIZE << 1) + 1) {
                blocked = 1;
            }
        }
        if (blocked != 0) {
            return;
        }
        // The old path is dropped before the search, so if findPath fails or its path is too long,
        // the player is left with no path.
        BattleScene.defaultSlot.extraFrames = null;
        AlertDispatcher.setPaused(false);
        BattleScene.defaultSlot.targetX = BattleScene.defaultSlot.posX;
        BattleScene.defaultSlot.anchorY = BattleScene.defaultSlot.posY;
        BattleScene.defaultSlot.pendingMoves = 2;
        if (HudRenderer.redrawRequested) {
            HudRenderer.redrawRequested = false;
        }
        if (BattleScene.defaultSlot.inputHandler != null) {
            BattleScene.defaultSlot.inputHandler = null;
        }
        short[] path;
        // Pixel coordinates are turned into tiles by integer division, the target tile first and
        // the player's tile second; for example, with a tile size of 16, x = 100 gives tile 6.
        if ((path = GameBootstrap.cameraRig.findPath(x / RegionMap.TILE_SIZE, y / RegionMap.TILE_SIZE, BattleScene.defaultSlot.posX / RegionMap.TILE_SIZE, BattleScene.defaultSlot.posY / RegionMap.TILE_SIZE, 250, BattleScene.defaultSlot)) != null) {
            if (path.length > 250) {
                return;
            }
            BattleScene.defaultSlot.extraFrames = path;
        }
    }

    /**
     * The loop keeps overwriting its match, so the last matching dialog in the list is returned,
     * or null if none matches.
     */
    public static DialogBox findDialog(int state) {
        DialogBox c = null;
        for (int i = 0; i < AlertDispatcher.skillList.size(); i++) {
            DialogBox c1;
            if ((c1 = (DialogBox) AlertDispatcher.skillList.elementAt(i)).type == 2 && c1.state == state) {
                c = c1;
            }
        }
        return c;
    }

    private static void setDelay(long l) {
        delayUntil = System.currentTimeMillis() + l;
    }

    private static void resetPathTicks() {
        // The tick count is only set when it is -1; any other value is left as it is.
        if (BattleScene.defaultSlot.tickCount == -1) {
            BattleScene.defaultSlot.tickCount = 10;
        }
    }
}
