package unnamed;

public final class HudRenderer {
    public static Sprite[] sprites;
    private static Sprite[] buttonSprites;
    public static Sprite[] iconSprites;
    public static int[][] baseOffsets;
    private static int[][] extraSlotPositions;
    public static int[][] barPositions;
    private static int[][] barSizes;
    private static int[][] endCoords;
    public int[] directionOrder = {4, 6, 2, 8};
    private static int[] slotIds;
    public static int anchorX;
    public static int anchorY;
    public static int heldKey;
    public static int actionCooldown;
    private static int labelWidth;
    private int animFrame;
    public static byte controlMode;
    public static MenuItem[] items;
    public static int cooldown;
    public static int baseY2;
    private static Flicker alertSprite;
    public static ItemList activeLabel;
    private byte energy;

    public final void render(GraphicsPainter c) {
        // While the label list is non-empty and energy is below 75 in keyboard mode, only the
        // energy display is drawn and the rest of the HUD is skipped.
        if (GameBootstrap.keyboardEnabled && energy < 75 && activeLabel != null && activeLabel.size() > 0) {
            drawEnergy(c);
            return;
        }
        if (BattleScene.defaultSlot != null && BattleScene.defaultSlot.mode != 4) {
            if (GameBootstrap.keyboardEnabled && controlMode == 0) {
                c.drawSprite(sprites[0], anchorX, anchorY, 3);
                for (int i = 0; i < 4; i++) {
                    if (actionCooldown > 0 && directionOrder[i] == heldKey) {
                        drawDirection(c, i);
                    }
                }
            }
            cooldown = 90;
            if (GameBootstrap.tradeMenu.isOpen() && cooldown <= 0 && !AlertDispatcher.paused) {
                if (controlMode == 0 && GameBootstrap.keyboardEnabled && BattleScene.activePlayer != null) {
                    // The trade icon is loaded lazily on the first pass and drawn on later ones
                    if (PanelRenderer.styleTen == null)
                        PanelRenderer.styleTen = Sprite.loadSprite("/interface/icontrade.png");
                    else
                        c.drawSprite(PanelRenderer.styleTen, baseOffsets[2][0], baseOffsets[2][1], 3);
                }
            } else {
                if (cooldown > 0)
                    cooldown--;
                if (BattleScene.doubleClickTimer <= 0) {
                    for (int i = 0; i < baseOffsets.length; i++) {
                        // Slot position moves from its base offset towards its end offset by animFrame percent
                        int i1 = baseOffsets[i][0] + endCoords[i][0] * animFrame / 100;
                        // Multiplying before dividing keeps precision. With base 100, end 40 and
                        // animFrame 50, the result is 100 + 2000 / 100 = 120.
                        int i2 = baseOffsets[i][1] + endCoords[i][1] * animFrame / 100;
                        // Numeric labels appear only at rest without keyboard control. They are
                        // centred on the slot using half the label width plus 9.
                        if (animFrame == 0 && !GameBootstrap.keyboardEnabled)
                            TextRenderer.instance.drawString(c, new StringBuffer().append(slotIds[i]).toString(), baseOffsets[i][0] - labelWidth / 2 + 9, baseOffsets[i][1], 0);
                        CellSlot c1 = AlertDispatcher.cellGrid[AlertDispatcher.currentSlot][i];
                        boolean z = false;
                        // Slot 2 is disabled while trading, or when the default slot cannot act
                        // for the active player.
                        if (i == 2 && (GameBootstrap.tradeMenu.isOpen() ? true : !BattleScene.defaultSlot.canAct(BattleScene.activePlayer)))
                            z = true;
                        if (AlertDispatcher.paused)
                            c.drawSprite(PanelRenderer.styleTwo, i1, i2, 3);
                        else if (GameBootstrap.keyboardEnabled) {
                            int i3 = 0;
                            // A pressed slot shifts the button source down one 50-pixel row.
                            if (actionCooldown > 0 && heldKey == slotIds[i])
                                i3 = 1;
                            drawSlot(c, c1, i1, i2, z);
                            if (c1.item == null || c1.item.quantity == 0 || z) {
                                if (i == 2 && controlMode == 0)
                                    c.drawSprite(buttonSprites[1], 0, i3 * 50, 50, 50, 0, i1, i2, 3);
                                else
                                    c.drawSprite(buttonSprites[0], 0, i3 * 50, 50, 50, 0, i1, i2, 3);
                            }
                        } else {
                            drawSlot(c, c1, i1, i2, z);
                            c.drawSprite(PanelRenderer.styleTwo, i1, i2, 3);
                        }
                    }
                    if (!GameBootstrap.tradeMenu.isOpen() && GameBootstrap.keyboardEnabled && BattleScene.fullscreen) {
                        for (int i = 0; i < extraSlotPositions.length; i++) {
                            int i1 = extraSlotPositions[i][0];
                            int i2 = extraSlotPositions[i][1];
                            if (GameBootstrap.keyboardEnabled) {
                                int i3 = 0;
                                if (actionCooldown > 0 && heldKey == i + 200)
                                    i3 = 1;
                                CellSlot c1;
                                if ((c1 = AlertDispatcher.slotRow[i]) != null) {
                                    drawSlot(c, c1, i1, i2, false);
                                    c.drawSprite(buttonSprites[2], 0, i3 * 50, 50, 50, 0, i1, i2, 3);
                                }
                            }
                        }
                    }
                }
                if (AlertDispatcher.itemIds != null && AlertDispatcher.itemIds.length > 0 && !AlertDispatcher.paused && !GameBootstrap.tradeMenu.isOpen())
                    drawMessages(c);
            }
        }
        if (GameBootstrap.keyboardEnabled) {
            for (int i = 0; i < barPositions.length; i++)
                if (i != 0 && (i != 2 || !GameBootstrap.tradeMenu.isOpen() || cooldown > 0) && (i != 5 || BattleScene.defaultSlot.building != null)) {
                    int i1 = 0;
                    // Bar icons use key codes offset by 100 and extra slots use codes offset by
                    // 200, so the held key lights only the matching control.
                    if (actionCooldown > 0 && heldKey == i + 100)
                        i1 = 1;
                    if (BattleScene.defaultSlot.mode != 4 || i != 2) {
                        int i2 = barPositions[i][0];
                        int i3 = barPositions[i][1];
                        if (i == 5 && MenuWindow.pendingRefresh) {
                            // The sprite sheet stacks an idle row above a pressed row, each
                            // barSizes[i][1] pixels high, so i1 picks the row.
                            c.drawSprite(iconSprites[i], 0, i1 * barSizes[i][1], barSizes[i][0], barSizes[i][1], 0, i2, i3 + alertSprite.offset, 0);
                            // Blink the overlay icon
                            if (GameBootstrap.columnCount % 10 < 5)
                                c.drawSprite(PageListPanel.iconImage, i2, i3 + 3 + alertSprite.offset, 0);
                        } else
                            c.drawSprite(iconSprites[i], 0, i1 * barSizes[i][1], barSizes[i][0], barSizes[i][1], 0, i2, i3, 0);
                    }
                }
        }
        if (GameBootstrap.currentMode == GameBootstrap.animator) {
            drawFrame(c);
            if (!GameBootstrap.keyboardEnabled)
                drawEnergy(c);
        }
        if (animFrame > 0)
            drawEffects(c);
    }

    public static void renderItems(GraphicsPainter c) {
        if (items == null)
            return;
        // In the vertical layout, rows are 12 pixels apart starting 9 below the error offset. The
        // horizontal layout places items 28 pixels apart.
        int i = 9 + BattleScene.errorCode;
        if (BattleScene.idleTracking) {
            // Horizontal layout
            int i1 = baseY2 + 22 + BattleScene.errorCode;
            for (int i2 = 0; i2 < items.length; i2++) {
                // The first null entry ends the row, so entries after a gap are never drawn.
                if (items[i2] == null)
                    return;
                c.drawSprite(PanelRenderer.styleTwentyTwo, 22 + i2 * 28, i1, 3);
                items[i2].drawIcon(c, 12 + i2 * 28, i1, 11, 0);
                PanelRenderer.drawText(c, new StringBuffer().append(items[i2].count).toString(), 25 + i2 * 28, i1 - 5, 2, (int) items[i2].subValue);
            }
            return;
        }
        // Vertical layout
        for (int i1 = 0; i1 < items.length; i1++) {
            // The first null entry ends the column, so entries after a gap are never drawn.
            if (items[i1] == null)
                return;
            c.drawSprite(PanelRenderer.styleTwentyTwo, 112, i + 12 * i1, 3);
            items[i1].drawIcon(c, 102, i + 12 * i1, 11, 0);
            PanelRenderer.drawText(c, new StringBuffer().append(items[i1].count).toString(), 115, i + 12 * i1 - 5, 2, (int) items[i1].subValue);
        }
    }
}
