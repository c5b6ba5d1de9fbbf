package unnamed;

public final class AlertDispatcher extends CacheWalker {

    /**
     * Shared by all instances. It also sets the drop distance in updateTarget.
     */
    public static int costThreshold = 29999;
    private int hitIndex = 0;

    private void onKeyEvent(byte code) {
        Keys.current().flush();

        GameBootstrap.bootState.setState((byte) 0);
        GameBootstrap.screenLayout.attach(GameBootstrap.animator);
        refreshInput();
        GameBootstrap.flushPending();

        if (GameBootstrap.currentMode == GameBootstrap.screenLayout) {
            // Codes 11, 12, 13, 14 and 16 set slotState 0, 4, 2, 3 and 1. Code 4 sets 5 only in
            // layout mode 6, and any other code keeps slotState but still commits.
            if (code == 11)
                GameBootstrap.screenLayout.slotState = 0;
            else if (code == 12)
                GameBootstrap.screenLayout.slotState = 4;
            else if (code == 13)
                GameBootstrap.screenLayout.slotState = 2;
            else if (code == 14)
                GameBootstrap.screenLayout.slotState = 3;
            else if (code == 16)
                GameBootstrap.screenLayout.slotState = 1;
            else if (code == 4 && GameBootstrap.screenLayout.layoutInfo.getMode() == 6)
                GameBootstrap.screenLayout.slotState = 5;

            GameBootstrap.screenLayout.commit();
            GameBootstrap.screenLayout.renderer.refresh();
        }
    }

    public final void updateTarget(boolean skipMode2) {
        if (TargetTracker.active)
            return;

        // Drop the target once it has mode2 1 and has finished (mode 4 or animDone), or once it
        // moves past costThreshold + 29999. With the default 29999, a target is picked within
        // 29999 but kept up to 59998.
        if (BattleScene.activePlayer != null &&
            (BattleScene.activePlayer.mode2 == 1 &&
             (BattleScene.activePlayer.mode == 4 || BattleScene.activePlayer.animDone) ||
             Sprite3.distanceBetween(BattleScene.activePlayer.posX, BattleScene.activePlayer.posY, posX, posY) > costThreshold + 29999)) {
            BattleScene.activePlayer = null;
            GameBootstrap.animator.rightButton = null;
            if (HudRenderer.redrawRequested)
                HudRenderer.redrawRequested = false;
        }

        // Modes 2 and 4 can still clear a stale target above, but they never pick a new one.
        if (mode == 2 || mode == 4)
            return;

        if (BattleScene.activePlayer == null) {
            int count = BattleScene.slots.size();
            if (hitIndex > count - 1)
                hitIndex = count - 1;

            int bestDist = 1000;
            int bestRank = -1;
            Sprite3 best = null;

            for (int k = 0; k < count; k++) {
                Sprite3 candidate = (Sprite3) BattleScene.slots.get((k + hitIndex) % count);
                int dist;
                if ((dist = Sprite3.distanceBetween(candidate.posX, candidate.posY, posX, posY)) <= costThreshold) {
                    // rank the candidate by its mode2 type
                    int prevRank;
                    // Higher rank wins: mode2 2 ranks 3, modes 3 and 4 rank 2, 1 ranks 1, 0 ranks
                    // 0, and anything else ranks -1.
                    switch (candidate.mode2) {
                        case 0 -> prevRank = 0;
                        case 1 -> prevRank = 1;
                        case 2 -> prevRank = 3;
                        case 3, 4 -> prevRank = 2;
                        default -> prevRank = -1;
                    }
                    // A higher rank replaces the best at any distance, while an equal rank must be
                    // strictly closer. Since bestDist starts at 1000, a rank -1 candidate is taken
                    // only under 1000.
                    if (prevRank < bestRank || isSelectable(candidate) ||
                        skipMode2 && candidate.mode2 == 2 || (dist >= bestDist && prevRank <= bestRank))
                        continue;
                    best = candidate;
                    bestDist = dist;
                    hitIndex = k;
                    bestRank = prevRank;
                }
            }

            if (best != null) {
                BattleScene.activePlayer = best;
                if (!GameBootstrap.keyboardEnabled)
                    GameBootstrap.animator.rightButton = BattleScene.activePlayer.getIcon();
            }
        }
    }

    /**
     * True means the candidate is excluded: the default slot, a finished one unless its mode2 is
     * 0, active2, the current target, or mode2 10.
     */
    private static boolean isSelectable(Sprite3 c) {
        return c == BattleScene.defaultSlot ||
               (c.mode == 4 || c.animDone) && c.mode2 != 0 ||
               c.active2 ||
               BattleScene.activePlayer != null && c == BattleScene.activePlayer ||
               c.mode2 == 10;
    }

    public final void resetTarget() {
        prepareTargetCycle(false);
        if (mode == 2)
            return;

        int index = -1;
        Sprite3 p;

        if (BattleScene.activePlayer != null) {
            for (int j = 0; j < BattleScene.slots.size(); j++) {
                if ((Sprite3) BattleScene.slots.get(j) == BattleScene.activePlayer) {
                    index = j;
                    break;
                }
            }
        }

        // With iconMode 0, mode2 0 targets from the current index onward come first, and the
        // wrap-around below only offers other mode2 values.
        if (iconMode == 0) {
            if (index >= 0) {
                for (int j = index; j < BattleScene.slots.size(); j++) {
                    p = (Sprite3) BattleScene.slots.get(j);
                    if (p.mode2 == 0 && !isSelectable(p) &&
                        Sprite3.distanceBetween(p.posX, p.posY, posX, posY) < costThreshold) {
                        BattleScene.activePlayer = p;
                        if (!GameBootstrap.keyboardEnabled)
                            GameBootstrap.animator.rightButton = BattleScene.activePlayer.getIcon();
                        return;
                    }
                }
            } else {
                // Without a target, index becomes the list size, so the forward scan is empty and
                // the wrap covers every slot.
                index = BattleScene.slots.size();
            }
        }

        if (index >= 0) {
            for (int j = index; j < BattleScene.slots.size(); j++) {
                p = (Sprite3) BattleScene.slots.get(j);
                if (!isSelectable(p) && (iconMode != 0 || p.mode2 != 0) &&
                    Sprite3.distanceBetween(p.posX, p.posY, posX, posY) < costThreshold) {
                    BattleScene.activePlayer = p;
                    if (!GameBootstrap.keyboardEnabled)
                        GameBootstrap.animator.rightButton = BattleScene.activePlayer.getIcon();
                    return;
                }
            }
        } else {
            index = BattleScene.slots.size();
        }

        // Wrap from the start up to the current target. If nothing qualifies, the target stays
        // unchanged.
        for (int j = 0; j < index; j++) {
            p = (Sprite3) BattleScene.slots.get(j);
            if (!isSelectable(p) && (iconMode != 0 || p.mode2 != 0) &&
                Sprite3.distanceBetween(p.posX, p.posY, posX, posY) < costThreshold) {
                BattleScene.activePlayer = p;
                if (!GameBootstrap.keyboardEnabled)
                    GameBootstrap.animator.rightButton = BattleScene.activePlayer.getIcon();
                return;
            }
        }
    }
}
