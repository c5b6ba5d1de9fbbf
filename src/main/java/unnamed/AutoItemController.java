/*
 * Runs an automated routine from static state. update() runs at most once every 2000 ms. When the
 * current stage id differs from lastStage, it either routes to a sprite and raises a pending menu
 * choice, moves the player slot to a marker captioned with lastStage's name, or starts a transfer.
 * On the same stage, it sends a byte when the level offset changes. runUseTasks(), runWaitTasks()
 * and tryOrder() consume those pending flags within 500 ms of the timestamp set when each flag was
 * raised: they find a menu entry or item by its label, write the matching packet and clear the
 * flag.
 */
package unnamed;

public final class AutoItemController {

    /**
     * Gates runUseTasks, runWaitTasks and tryOrder; update() itself does not read it.
     */
    public static boolean enabled;
    /**
     * Recomputed on every update() tick that passes the throttle and the energy check; true when
     * lastStage differs from the current stage id.
     */
    public static boolean stageChanged;
    /**
     * Gates both the inventory scan in update() and the ordering in tryOrder().
     */
    public static boolean scanEnabled;
    /**
     * Starts at -1. It is compared with the current stage id, and RegionMap.getName(lastStage)
     * supplies the caption and button label searched for.
     */
    public static int lastStage;
    public static int lastSlotValue;
    /**
     * Set when update() routes toward an ordering sprite; runUseTasks and tryOrder act only within
     * 500 ms of it.
     */
    private static long lastUseTime;
    /**
     * Throttle timestamp for update(); it is written before any work, so a tick that throws still
     * waits the full interval.
     */
    private static long lastCheckTime;
    /**
     * Set by handleTransfer and shared by the transfer and village windows, both 500 ms long.
     */
    private static long lastTransferTime;

    /**
     * Per-item purchase flags, overwritten by each scan and cleared one at a time by tryOrder once
     * that item is ordered.
     */
    private static boolean pendingSupBaratie;
    private static boolean pendingCola;
    private static boolean pendingGaNuong;

    /**
     * Item preferences: these default to true, true and false. update() copies them rather than
     * changing them.
     */
    public static boolean supBaratieWanted;
    public static boolean colaWanted;
    public static boolean gaNuongWanted;

    /**
     * Menu selections raised by update()/handleTransfer and cleared by runUseTasks/runWaitTasks
     * when the matching button is found.
     */
    private static boolean villageUsePending;
    private static boolean transferUsePending;
    private static boolean restaurantUsePending;

    /**
     * Holding at least this quantity cancels a wanted item; with the default 300, a quantity of
     * 299 still counts as wanted.
     */
    public static int minItemValue;

    static {
        enabled = false;
        stageChanged = false;
        scanEnabled = false;
        lastStage = -1;
        lastSlotValue = -1;

        pendingSupBaratie = false;
        pendingCola = false;
        pendingGaNuong = false;

        supBaratieWanted = true;
        colaWanted = true;
        gaNuongWanted = false;

        villageUsePending = false;
        transferUsePending = false;
        restaurantUsePending = false;

        minItemValue = 300;
    }

    public static void update() {
        try {
            // Uses <=, so exactly 2000 ms still returns; e.g. last check 10000, now 12000 returns,
            // now 12001 proceeds.
            if (System.currentTimeMillis() - lastCheckTime <= 2000) {
                return;
            }
            lastCheckTime = System.currentTimeMillis();

            // With no energy or in mode 4, auto-skip is switched on and nothing else runs this
            // tick.
            if (BattleScene.defaultSlot.baseEnergy <= 0 || BattleScene.defaultSlot.mode == 4) {
                BotController.autoSkipEnabled = true;
                return;
            }

            if (lastStage != GameBootstrap.cameraRig.currentId) {
                stageChanged = true;
            } else {
                stageChanged = false;
            }

            // canRun() requires a loaded screen unless the stage id is 191.
            if (canRun() && lastStage != GameBootstrap.cameraRig.currentId) {
                if (scanEnabled) {
                    // Locals let the scan drop items already held without touching the user's
                    // preferences.
                    boolean supWanted = supBaratieWanted;
                    boolean colaWant = colaWanted;
                    boolean gaWant = gaNuongWanted;

                    // Each entry is judged alone: quantities of same-named entries are not summed,
                    // and any single entry at or above the threshold cancels that item.
                    for (int i = 0; i < AlertDispatcher.entityList.size(); i++) {
                        Monster itemRef = (Monster) AlertDispatcher.entityList.get(i);
                        if (itemRef != null) {
                            if (itemRef.baseName.equals("Súp baratie") && itemRef.quantity >= minItemValue) {
                                supWanted = false;
                            }
                            if (itemRef.baseName.equals("Cola") && itemRef.quantity >= minItemValue) {
                                colaWant = false;
                            }
                            if (itemRef.baseName.equals("Gà nướng") && itemRef.quantity >= minItemValue) {
                                gaWant = false;
                            }
                        }
                    }

                    pendingSupBaratie = supWanted;
                    pendingCola = colaWant;
                    pendingGaNuong = gaWant;

                    // The first sprite with frameKind 1 and mode2 2 is routed to and its kind
                    // written. The return skips the marker jump and transfer for this tick.
                    if (pendingSupBaratie || pendingCola || pendingGaNuong) {
                        for (int i = 0; i < BattleScene.sprites.size(); i++) {
                            Sprite3 sprite = (Sprite3) BattleScene.sprites.get(i);
                            if (sprite != null && sprite.frameKind == 1 && sprite.mode2 == 2) {
                                TaskBot.routeTo(sprite.posX, sprite.posY);
                                restaurantUsePending = true;
                                PacketWriter.getInstance().writeSlotPosition(sprite.kind);
                                lastUseTime = System.currentTimeMillis();
                                return;
                            }
                        }
                    }
                }

                // Moving one stage forward: jump straight to the previous stage's marker
                if (GameBootstrap.cameraRig.currentId - lastStage == 1) {
                    // Example: currentId 5 and lastStage 4 give a difference of 1. If no marker
                    // caption matches, control falls through to handleTransfer.
                    for (int i = 0; i < RegionMap.spriteList4.size(); i++) {
                        Sprite4 target = (Sprite4) RegionMap.spriteList4.get(i);
                        if (RegionMap.getName(lastStage).equals(target.caption)) {
                            BattleScene.defaultSlot.posX = target.posX;
                            BattleScene.defaultSlot.posY = target.posY;
                            AlertDispatcher.setPaused(false);
                            // A tickCount of -1 is raised to 0; any other value is left unchanged.
                            if (BattleScene.defaultSlot.tickCount == -1) {
                                BattleScene.defaultSlot.tickCount = 0;
                            }
                            return;
                        }
                    }
                }

                // Reached when the stage moved by anything other than one step, or no marker
                // matched.
                handleTransfer();
                return;
            }

            // Runs when canRun() is false but the stage differs. It repeats the marker jump
            // without the one-step check and never starts a transfer.
            if (lastStage != GameBootstrap.cameraRig.currentId) {
                for (int i = 0; i < RegionMap.spriteList4.size(); i++) {
                    Sprite4 target = (Sprite4) RegionMap.spriteList4.get(i);
                    if (RegionMap.getName(lastStage).equals(target.caption)) {
                        BattleScene.defaultSlot.posX = target.posX;
                        BattleScene.defaultSlot.posY = target.posY;
                        AlertDispatcher.setPaused(false);
                        if (BattleScene.defaultSlot.tickCount == -1) {
                            BattleScene.defaultSlot.tickCount = 0;
                        }
                        return;
                    }
                }
                return;
            }

            // On the same stage, a changed level offset sends lastSlotValue only while a "Chuyển
            // khu" sprite is present. The byte cast truncates, e.g. 300 becomes 44 and the initial
            // -1 stays -1.
            if (lastStage == GameBootstrap.cameraRig.currentId && RegionMap.levelOffset != lastSlotValue) {
                boolean found = false;
                for (int i = 0; i < BattleScene.sprites.size(); i++) {
                    Sprite3 sprite = (Sprite3) BattleScene.sprites.get(i);
                    if (sprite != null && sprite.mode2 == 2 && sprite.labelText.equals("Chuyển khu")) {
                        found = true;
                        break;
                    }
                }

                if (found) {
                    PacketWriter.getInstance().putByte((byte) lastSlotValue);
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Returns true as soon as any sprite with mode2 2 is labelled "Chuyển khu"; update() performs
     * the same check inline.
     */
    private static boolean hasStageTransfer() {
        for (int i = 0; i < BattleScene.sprites.size(); i++) {
            Sprite3 sprite = (Sprite3) BattleScene.sprites.get(i);
            if (sprite != null && sprite.mode2 == 2 && sprite.labelText.equals("Chuyển khu")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes to the first "Dịch chuyển" sprite and resets it. Both flags and the timestamp are set
     * even when no such sprite exists, so the follow-up menu picks still run.
     */
    private static void handleTransfer() {
        for (int i = 0; i < BattleScene.sprites.size(); i++) {
            Sprite3 sprite = (Sprite3) BattleScene.sprites.get(i);
            if (sprite != null && sprite.mode2 == 2 && sprite.label2.equals("Dịch chuyển")) {
                TaskBot.routeTo(sprite.posX, sprite.posY);
                sprite.reset();
                break;
            }
        }

        transferUsePending = true;
        villageUsePending = true;
        lastTransferTime = System.currentTimeMillis();
    }

    /**
     * Consumes the transfer and restaurant flags. When the queue is null or empty it returns with
     * the flags still raised, and they can only succeed while their 500 ms window lasts.
     */
    public static void runUseTasks() {
        if (GameBootstrap.rightQueue.items == null || GameBootstrap.rightQueue.items.size() == 0) {
            return;
        }

        // The button must carry lastStage's name. The packet holds queueX as a short, queueY as a
        // byte and the entry index as a byte, so indexes past 127 wrap negative.
        if (enabled && transferUsePending && System.currentTimeMillis() - lastTransferTime < 500) {
            for (int i = 0; i < GameBootstrap.rightQueue.items.size(); i++) {
                Button3 button = (Button3) GameBootstrap.rightQueue.items.get(i);
                if (button != null && button.label.equals(RegionMap.getName(lastStage))) {
                    PacketWriter.getInstance().writeShortBytes((short) GameBootstrap.rightQueue.queueX, (byte) GameBootstrap.rightQueue.queueY, (byte) i);
                    transferUsePending = false;
                    break;
                }
            }
        }

        // Both branches return. A flag whose window has passed stays true until update() starts a
        // new window.
        if (enabled && restaurantUsePending && System.currentTimeMillis() - lastUseTime < 500) {
            for (int i = 0; i < GameBootstrap.rightQueue.items.size(); i++) {
                Button3 button = (Button3) GameBootstrap.rightQueue.items.get(i);
                if (button != null && button.label.equals("Quán ăn")) {
                    PacketWriter.getInstance().writeShortBytes((short) GameBootstrap.rightQueue.queueX, (byte) GameBootstrap.rightQueue.queueY, (byte) i);
                    restaurantUsePending = false;
                    return;
                }
            }
            return;
        }
    }

    /**
     * Separate entry point for the village choice, timed from the same lastTransferTime as the
     * transfer pick in runUseTasks.
     */
    public static void runWaitTasks() {
        if (GameBootstrap.rightQueue.items == null || GameBootstrap.rightQueue.items.size() == 0) {
            return;
        }

        if (enabled && villageUsePending && System.currentTimeMillis() - lastTransferTime < 500) {
            for (int i = 0; i < GameBootstrap.rightQueue.items.size(); i++) {
                Button3 button = (Button3) GameBootstrap.rightQueue.items.get(i);
                if (button != null && button.label.equals("Trong Làng")) {
                    PacketWriter.getInstance().writeShortBytes((short) GameBootstrap.rightQueue.queueX, (byte) GameBootstrap.rightQueue.queueY, (byte) i);
                    villageUsePending = false;
                    return;
                }
            }
            return;
        }
    }

    /**
     * Acts only for the "Quán ăn" list in mode 0 within 500 ms of lastUseTime. It orders at most
     * one item kind per call, and the other pending kinds wait for a later call inside the window.
     */
    public static void tryOrder(String slotLabel, ItemList items, int mode) {
        if (enabled && scanEnabled && System.currentTimeMillis() - lastUseTime < 500 && slotLabel.equals("Quán ăn") && mode == 0) {
            if (pendingSupBaratie || pendingCola || pendingGaNuong) {
                for (int i = 0; i < items.size(); i++) {
                    Monster item = (ItemDef2) items.get(i);
                    if (item != null) {
                        // Matches by name prefix, whereas the update() scan needs the exact name;
                        // the numeric fields must also equal fixed values.
                        if (item.tileId == 65 && item.friendship == 80 && item.xPos == 0 && item.baseName.startsWith("Súp baratie") && pendingSupBaratie) {
                            // The same frame is written five times per matched item before its
                            // flag is cleared.
                            PacketWriter.getInstance().writeFrame((byte) 0, item.dexNumber, (short) 20, (byte) 4);
                            PacketWriter.getInstance().writeFrame((byte) 0, item.dexNumber, (short) 20, (byte) 4);
                            PacketWriter.getInstance().writeFrame((byte) 0, item.dexNumber, (short) 20, (byte) 4);
                            PacketWriter.getInstance().writeFrame((byte) 0, item.dexNumber, (short) 20, (byte) 4);
                            PacketWriter.getInstance().writeFrame((byte) 0, item.dexNumber, (short) 20, (byte) 4);
                            pendingSupBaratie = false;
                            return;
                        }
                        if (item.tileId == 5 && item.friendship == 40 && item.xPos == 0 && item.baseName.startsWith("Cola") && pendingCola) {
                            PacketWriter.getInstance().writeFrame((byte) 0, item.dexNumber, (short) 20, (byte) 4);
                            PacketWriter.getInstance().writeFrame((byte) 0, item.dexNumber, (short) 20, (byte) 4);
                            PacketWriter.getInstance().writeFrame((byte) 0, item.dexNumber, (short) 20, (byte) 4);
                            PacketWriter.getInstance().writeFrame((byte) 0, item.dexNumber, (short) 20, (byte) 4);
                            PacketWriter.getInstance().writeFrame((byte) 0, item.dexNumber, (short) 20, (byte) 4);
                            pendingCola = false;
                            return;
                        }
                        if (item.tileId == 3 && item.friendship == 50 && item.xPos == 0 && item.baseName.startsWith("Gà nướng") && pendingGaNuong) {
                            PacketWriter.getInstance().writeFrame((byte) 0, item.dexNumber, (short) 20, (byte) 4);
                            PacketWriter.getInstance().writeFrame((byte) 0, item.dexNumber, (short) 20, (byte) 4);
                            PacketWriter.getInstance().writeFrame((byte) 0, item.dexNumber, (short) 20, (byte) 4);
                            PacketWriter.getInstance().writeFrame((byte) 0, item.dexNumber, (short) 20, (byte) 4);
                            PacketWriter.getInstance().writeFrame((byte) 0, item.dexNumber, (short) 20, (byte) 4);
                            pendingGaNuong = false;
                            return;
                        }
                    }
                }
            }
        }
    }

    // Stage 191 is treated as ready even when not loaded
    private static boolean canRun() {
        // False only when the screen is not loaded and the stage is anything other than 191.
        if (!GameScreen.loaded && GameBootstrap.cameraRig.currentId != 191) {
            return false;
        }
        return true;
    }
}
