package unnamed;

public final class TargetTracker {

    public static boolean active = false;
    public static int centerX = 0;
    public static int centerY = 0;
    public static int radius = 9999;

    public static int savedX, savedY;

    public static long lastUpdateTime = 0;
    private static int updateIntervalMs = 10;

    // Retargets only while active, the own unit is alive and able to act, and no repeat quest waits
    // for TaskBot to take or return it at its giver.
    public static void update() {
        if (active && !TaskBot.actionPending && BattleScene.defaultSlot.mode != 4 && BattleScene.defaultSlot.baseEnergy > 0 && !AlertDispatcher.paused) {
            retarget();
        }
    }

    public static void drawTargetRing(GraphicsPainter g) {
        if (!active) return;
        // A zero on either axis means no centre is set.
        if (centerX == 0 || centerY == 0) return;
        // No ring is drawn once its diameter reaches the map width.
        if (radius * 2 >= GameBootstrap.cameraRig.pixelWidth) return;
        g.setColor(0x000000);
        g.graphics.drawArc(clampedCenterX() - radius - 3, centerY - radius - 3, (radius * 2) + 6, (radius * 2) + 6, 0, 360);
        g.graphics.drawArc(clampedCenterX() - 4, centerY - 4, 8, 8, 0, 360);
    }

    private static int clampedCenterX() {
        // Keeps the ring at least 200 pixels from either side; with pixelWidth 800 it stays within
        // 200..600. centerY is not clamped.
        if (centerX < 200) return 200;
        if (centerX > GameBootstrap.cameraRig.pixelWidth - 200) return GameBootstrap.cameraRig.pixelWidth - 200;
        return centerX;
    }

    /**
     * Moves the own unit; centerX and centerY are left unchanged.
     */
    public static void setCenter(int x, int y) {
        BattleScene.defaultSlot.posX = x;
        BattleScene.defaultSlot.posY = y;
    }

    private static boolean isInReach(Sprite3 s) {
        if (s == null) return false;
        if (s.mode == 4) return false;
        if (s.mode2 != 1) return false;
        if (s.animDone) return false;
        if (s.baseEnergy <= 0) return false;
        int dist = Sprite3.distance(clampedCenterX(), centerY, s.posX, s.posY);
        // The locked target counts as in reach at any distance.
        if (dist < radius || s == BattleScene.defaultSlot.cachedTarget) return true;
        return false;
    }

    public static boolean canTarget(Sprite3 s) {
        // While inactive, every sprite may be targeted.
        if (!active) return true;
        return isInReach(s);
    }

    private static boolean hasOpenChannel(Sprite3 s, DialogBox dlg) {
        if (s == null || dlg == null) return false;
        for (int i = 0; i < dlg.items.size(); i++) {
            ChannelState ch = (ChannelState) dlg.items.get(i);
            if (ch == null) continue;
            if (dlg == null || s == null) continue;
            if (ch.current < ch.capacity && ch.label.equals(s.label2) && isInReach(s)) return true;
        }
        return false;
    }

    private static void retarget() {
        boolean hasLiveTarget = false;
        for (int i = 0; i < BattleScene.sprites.size(); i++) {
            Sprite3 s = (Sprite3) BattleScene.sprites.get(i);
            if (s == null) continue;
            if (s.mode2 != 1) continue;
            if (s.mode == 4) continue;
            if (s.baseEnergy > 0 && !s.animDone) {
                if (!s.isIdle()) {
                    if (!s.focused) {
                        hasLiveTarget = true;
                        break;
                    }
                }
            }
        }
        if (!hasLiveTarget) return;
        Sprite3 best = BattleScene.activePlayer;

        // If the own unit is outside the zone and not locked on the active player, it is sent back
        // to the centre and both targets are cleared. Nothing is activated on that call.
        if (Sprite3.distance(BattleScene.defaultSlot.posX, BattleScene.defaultSlot.posY, clampedCenterX(), centerY) > radius) {
            if (BattleScene.defaultSlot.cachedTarget == null || BattleScene.activePlayer == null || BattleScene.defaultSlot.cachedTarget != BattleScene.activePlayer) {
                BattleScene.defaultSlot.posX = centerX;
                BattleScene.defaultSlot.posY = centerY;
                BattleScene.activePlayer = null;
                BattleScene.defaultSlot.cachedTarget = null;
                return;
            }
        }

        if (!isInReach(best)) {
            Sprite3 closest = null;
            // Starting at MAX_VALUE lets the first in-reach sprite always win. Later ones replace
            // it only at a strictly smaller distance, so on a tie the earlier sprite in the list
            // is kept.
            int closestDist = Integer.MAX_VALUE;
            for (int i = 0; i < BattleScene.sprites.size(); i++) {
                Sprite3 s = (Sprite3) BattleScene.sprites.get(i);
                if (isInReach(s)) {
                    if (Sprite3.distance(BattleScene.defaultSlot.posX, BattleScene.defaultSlot.posY, s.posX, s.posY) >= closestDist) {
                    } else {
                        closest = s;
                        closestDist = Sprite3.distance(BattleScene.defaultSlot.posX, BattleScene.defaultSlot.posY, s.posX, s.posY);
                    }
                }
            }
            if (closest != null) best = closest;
        }

        DialogBox dlg;
        if (TaskBot.taskEnabled && (dlg = TaskBot.findDialog(1)) != null) {
            if (!hasOpenChannel(best, dlg)) {
                Sprite3 closest = null;
                // Same rule as above, limited to sprites with an open channel in the dialog.
                int closestDist = Integer.MAX_VALUE;
                for (int i = 0; i < BattleScene.sprites.size(); i++) {
                    Sprite3 s = (Sprite3) BattleScene.sprites.get(i);
                    if (isInReach(s) && hasOpenChannel(s, dlg) && Sprite3.distance(BattleScene.defaultSlot.posX, BattleScene.defaultSlot.posY, s.posX, s.posY) < closestDist) {
                        closest = s;
                        closestDist = Sprite3.distance(BattleScene.defaultSlot.posX, BattleScene.defaultSlot.posY, s.posX, s.posY);
                    }
                }
                if (closest != null) best = closest;
            }
        }

        if (isInReach(best)) {
            long now = System.currentTimeMillis();
            // Activations are spaced at least updateIntervalMs apart. lastUpdateTime moves only
            // when something is activated, so a scan that finds nothing is retried on the next
            // update.
            if (now - lastUpdateTime > updateIntervalMs) {
                BattleScene.activePlayer = best;

                // The row 0 length is used for the current row too, so every row must be at least
                // that long.
                int len = AlertDispatcher.cellGrid[0].length;
                for (int i = 0; i < len; i++) {
                    // The scan starts at the cursor and wraps. With len 5 and cursor 3, slots are
                    // tried in the order 3, 4, 0, 1, 2.
                    int checkI = (i + AlertDispatcher.scanCursor) % len;
                    // In alt mode only the slot at the cursor is tried, and the cursor comes from the controller.
                    if (BotController.altMode) {
                        checkI = AlertDispatcher.scanCursor % len;
                        AlertDispatcher.scanCursor = BotController.nextScanCursor();
                    }
                    CellSlot cs;
                    cs = AlertDispatcher.cellGrid[AlertDispatcher.currentSlot][checkI];
                    ItemDef d;
                    if (cs.item != null
                            && FloatingNumber.forKey(ItemDef.forId(cs.item.itemId).maxQuantity).isDone()
                            && (d = ItemDef.forId(cs.item.itemId)).kind2 != 2 && d != null
                            && AlertDispatcher.scaleByRatio((int) d.threshold) <= BattleScene.defaultSlot.marginLeft) {
                        BattleScene.activePlayer.activate(checkI);
                        lastUpdateTime = System.currentTimeMillis();
                        if (!BotController.altMode)
                            AlertDispatcher.scanCursor = checkI + 1;
                        return;
                    }
                    if (BotController.altMode) {
                        return;
                    }
                }
            }
        }
    }

    // The bot parts tick with the own unit's update.
    public static void onTick() {
        TaskBot.tick();
        if (AutoItemController.enabled)
            AutoItemController.update();
        BotMenuHandler.tickChests();
        BossFinder.findBoss();
        holdMonsters();
    }

    // "Auto Gom Quái" (BotController.hideMonsters) holds the living monsters at the place it was
    // turned on at (targetX, targetY); "đóng băng quái" (showMonsters) holds them where they stand.
    private static void holdMonsters() {
        if (!BotController.hideMonsters && !BotController.showMonsters) return;
        for (int i = 0; i < BattleScene.sprites.size(); i++) {
            Sprite3 s = (Sprite3) BattleScene.sprites.get(i);
            if (s == null || s.mode2 != 1 || s.mode == 4) continue;
            if (BotController.hideMonsters) {
                s.posX = BotController.targetX;
                s.posY = BotController.targetY;
            }
            s.velocityX = 0;
            s.velocityY = 0;
        }
    }

    public static void onReset() {
    }

    private static int defaultScale() {
        return 1;
    }
}
