package unnamed;

public final class HudRenderer {
    public static int[][] baseOffsets;
    private static int[][] extraSlotPositions;
    private static int[][] mirrorPositions;
    private static int cursorX;
    private static int panelHeight;
    private static int bottomLimit;
    private static int leftLimit;
    private static int labelWidth;
    private static int baseY;
    private static int centerX;
    private static int centerY;
    private static int footerY;
    private int animFrame;
    private int animFrames;
    public static byte controlMode;

    public static void updateInput() {
        handleDrag();
    }

    private static void handleDrag() {
        if (GameBootstrap.currentMode == GameBootstrap.animator) {
            if (GameBootstrap.dragging) {
                // Dragging past 48 pixels on either axis sets chatEnabled, and nothing here clears
                // it, so it stays set when the drag ends.
                if (!BattleScene.chatEnabled
                        && (MathUtil.abs(GameBootstrap.cursorX
                        - GameBootstrap.anchorX) > 48
                        || MathUtil.abs(GameBootstrap.cursorY
                        - GameBootstrap.anchorY) > 48)) {
                    BattleScene.chatEnabled = true;
                }

                // The scroll is the cursor's offset from the anchor, recomputed every tick while
                // dragging rather than accumulated.
                BattleScene.scrollX = GameBootstrap.cursorX - GameBootstrap.anchorX;
                BattleScene.scrollY = GameBootstrap.cursorY - GameBootstrap.anchorY;
                BattleScene.lastUpdateTick = 40;
            } else {
                // A pending clear snaps the camera to the sharedTimer position and drops any
                // leftover drag offset.
                if (GameBootstrap.pendingClear) {
                    BattleScene.cameraX = SharedState.sharedTimer.x;
                    BattleScene.cameraY = SharedState.sharedTimer.y;
                    BattleScene.scrollX = 0;
                    BattleScene.scrollY = 0;
                }
            }
        }

    }

    public final void onAction(int action) {
        switch (action) {
            case 0:
                GameBootstrap.animator.inventoryPanel.toggle();
                break;
            case 1:
                GameBootstrap.animator.mapPanel.toggle();
                break;
            case 2:
                // Ignored while a slide is already running (animFrame above zero), while paused,
                // or while the selected unit is in state 4.
                if (animFrame > 0 || NPCCacheEntry.paused || BattleScene.selectedUnit.state == 4) {
                    break;
                }
                animFrame = 1;
                // per-frame step of each slot toward the screen edge
                if (GameBootstrap.keyboardEnabled && controlMode != 1) {
                    for (int i = 0; i < endCoords.length; i++) {
                        // The step is scaled by 200 before the division so it keeps precision. For
                        // example, screenWidth 240, offset 205 and animFrames 10 give 35 * 200 /
                        // 10 = 700. animFrames must not be zero.
                        endCoords[i][0] = (RenderCanvas.screenWidth - baseOffsets[i][0]) * 200 / animFrames;
                        endCoords[i][1] = 0;
                    }
                } else {
                    for (int i = 0; i < endCoords.length; i++) {
                        endCoords[i][0] = 0;
                        endCoords[i][1] = (RenderCanvas.screenHeight - baseOffsets[i][1]) * 200 / animFrames;
                    }
                }
                GameBootstrap.requestRedraw();
                break;
            case 3:
                GameBootstrap.animator.menuPanel.toggle();
                break;
            case 4:
                MenuManager.getInstance().refresh();
                break;
            case 5:
                GameBootstrap.animator.statusPanel.toggle();
                break;
            case 6:
                // Turning blink off is always allowed. Turning it on while activeWalkState is -1
                // only shows the setup message.
                if (!blinkEnabled && NPCCacheEntry.activeWalkState == -1) {
                    showMessage(GameStrings.autoAttackSetupMessage,
                            Fonts.defaultFont);
                    break;
                }
                blinkEnabled = !blinkEnabled;
                break;
            case 7:
                GameBootstrap.sceneController.open(GameBootstrap.animator);
                break;
        }
    }

    public static void reset() {
        MenuManager.getInstance().refresh();
    }

    public static void layoutHud() {
        if (GameBootstrap.keyboardEnabled) {
            if (controlMode == 0) {
                bottomLimit = RenderCanvas.screenWidth - 35;
                leftLimit = RenderCanvas.screenHeight - 50;
                int cursor = HudRenderer.cursorX;
                int offset = HudRenderer.cursorX - 30;
                for (int slot = 0; slot < baseOffsets.length; slot++) {
                    // slot 2 sits at the anchor, the others fan out on an arc around it
                    if (slot == 2) {
                        baseOffsets[slot][0] = bottomLimit;
                        baseOffsets[slot][1] = leftLimit;
                    } else {
                        // The radius is multiplied before the division by 1000 so the integer
                        // result is not truncated to zero.
                        baseOffsets[slot][0] = bottomLimit
                                + MathUtil.cos(MathUtil.toAngle(cursor))
                                * panelHeight / 1000;
                        baseOffsets[slot][1] = leftLimit
                                + MathUtil.sin(MathUtil.toAngle(cursor))
                                * panelHeight / 1000;
                        cursor -= 35;
                    }
                    extraSlotPositions[slot][0] = bottomLimit
                            + MathUtil.cos(MathUtil.toAngle(offset))
                            * (panelHeight + 40) / 1000;
                    extraSlotPositions[slot][1] = leftLimit
                            + MathUtil.sin(MathUtil.toAngle(offset))
                            * (panelHeight + 40) / 1000;
                    offset -= 20;
                    // The mirror reflects x about screenWidth, so it sits off screen by the same
                    // distance. For example, x 205 on a 240 wide screen gives 275.
                    mirrorPositions[slot][0] = (RenderCanvas.screenWidth << 1) - baseOffsets[slot][0];
                    mirrorPositions[slot][1] = baseOffsets[slot][1];
                }
                // bottomLimit and leftLimit are reused here as the origin of the label column.
                bottomLimit = HudRenderer.labelWidth / 2;
                leftLimit = 80;
                for (int slot = 0; slot < baseOffsets.length; slot++) {
                    explosionPoints[slot][0] = bottomLimit;
                    explosionPoints[slot][1] = leftLimit + slot * labelWidth;
                    // Rows slot and slot + 6 are both written, so explosionPoints needs at least
                    // baseOffsets.length + 6 rows.
                    explosionPoints[slot + 6][0] = bottomLimit + labelWidth / 2;
                    explosionPoints[slot + 6][1] = leftLimit + slot * labelWidth;
                }
            } else if (controlMode == 1) {
                // Six labels plus half a label of margin are reserved from the right edge. For
                // example, width 240 and labelWidth 30 give 240 - 180 - 15 = 45.
                bottomLimit = RenderCanvas.screenWidth - labelWidth * 6 - labelWidth / 2;
                leftLimit = RenderCanvas.screenHeight - 24;
                for (int i = 0; i < baseOffsets.length; i++) {
                    baseOffsets[i][0] = bottomLimit + i * labelWidth;
                    baseOffsets[i][1] = leftLimit;
                    mirrorPositions[i][0] = baseOffsets[i][0];
                    mirrorPositions[i][1] = (RenderCanvas.screenHeight << 1) - baseOffsets[i][1];
                    explosionPoints[i][0] = bottomLimit + i * labelWidth;
                    explosionPoints[i][1] = leftLimit - labelWidth;
                    explosionPoints[i + 6][0] = bottomLimit + i * labelWidth;
                    explosionPoints[i + 6][1] = leftLimit - (labelWidth << 1) + 4;
                }
                bottomLimit = HudRenderer.labelWidth / 2;
                int labelWidth = HudRenderer.labelWidth;
                if (GameBootstrap.debugMode) {
                    bottomLimit += 10;
                }
                for (int i = 0; i < extraSlotPositions.length; i++) {
                    // The grid has three columns and grows upward. For example, i = 4 is column 1,
                    // one labelWidth above leftLimit.
                    extraSlotPositions[i][0] = bottomLimit + i % 3 * labelWidth;
                    extraSlotPositions[i][1] = leftLimit - labelWidth * (i / 3);
                }
            }
        } else {
            // In this layout only the first explosionPoints row per slot is set.
            bottomLimit = RenderCanvas.halfWidth - 70;
            leftLimit = RenderCanvas.screenHeight - GameBootstrap.footerHeight - 5;
            for (int i = 0; i < baseOffsets.length; i++) {
                baseOffsets[i][0] = bottomLimit + i * labelWidth;
                baseOffsets[i][1] = leftLimit;
                mirrorPositions[i][0] = baseOffsets[i][0];
                mirrorPositions[i][1] = (RenderCanvas.screenHeight << 1) - baseOffsets[i][1];
                explosionPoints[i][0] = bottomLimit + i * labelWidth;
                explosionPoints[i][1] = leftLimit - labelWidth;
            }
        }
        centerY = baseY + 40;
        centerX = RenderCanvas.screenWidth / 2;
    }

    public static void layoutBars() {
        // Control modes other than 0 and 1 keep the previous bar positions.
        if (controlMode == 1) {
            barPositions[2][1] = RenderCanvas.screenHeight - 37;
            barPositions[3][1] = RenderCanvas.screenHeight - 67;
            bottomEdge = RenderCanvas.screenHeight - 92;
            footerY = RenderCanvas.screenHeight - 100;
        } else if (controlMode == 0) {
            barPositions[2][1] = RenderCanvas.screenHeight - 30;
            barPositions[3][1] = RenderCanvas.screenHeight - 145;
            bottomEdge = RenderCanvas.screenHeight - 170;
            footerY = RenderCanvas.screenHeight - 94 - 74;
        }

    }

    public static int bottomEdge;
    public static boolean blinkEnabled;
    public static int[][] barPositions;
    private static int[][] endCoords;
    private static int[][] explosionPoints;
}
