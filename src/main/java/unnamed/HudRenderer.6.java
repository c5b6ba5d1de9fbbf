package unnamed;

/**
 * Static HUD drawing helpers. padding is a vertical offset kept between -25 and 0 that slides the
 * top entry row in and out.
 */
public final class HudRenderer {
    private static int bottomY;
    private static boolean canSelect;
    private static int pendingIndex;
    private static int padding;
    public static int baseX;
    public static int scrollOffset;
    public static int minHeight;
    public static ItemList dropList;
    private static int[][] explosionPoints;
    private static boolean hasTypeTwoMarker;
    private static boolean hasTypeOneMarker;

    public static void drawEntry(GraphicsPainter g, int x, int y, boolean ignoreScroll,
                                 int mode) {
        if (mode == 0) {
            // The row is 18 pixels tall, so it is skipped once padding pushes it wholly above y 0.
            // With ignoreScroll it is always drawn at y, without the slide offset.
            if (ignoreScroll || y + padding + 18 > 0) {
                int rowY = y + padding;
                if (ignoreScroll) {
                    rowY = y;
                }
                PanelRenderer.drawFrame(g, x, rowY, minHeight, 18, (byte) 1, 4);
                // Icons sit at the frame's vertical middle (18 / 2), and their labels are drawn 5
                // pixels above that.
                rowY += 9;
                PanelRenderer.iconFifteen.drawIcon(0,
                        (x + baseX + PanelRenderer.iconFifteen.width / 2) - 3, rowY, 0,
                        3, g);
                PanelRenderer.iconFifteen.drawIcon(1,
                        x + baseX + PanelRenderer.iconFifteen.width / 2 + 45, rowY, 0,
                        3, g);
                PanelRenderer.iconFifteen.drawIcon(7,
                        x + baseX + PanelRenderer.iconFifteen.width / 2 + 90, rowY, 0,
                        3, g);
                if (BattleScene.defaultSlot != null) {
                    FontSet.fontSmall.drawText(g,
                            (new StringBuffer()).append(" ")
                                    .append(PanelRenderer.formatInt(Scene.clock)).toString(),
                            x + baseX + PanelRenderer.iconFifteen.width - 4, rowY - 5, 0);
                    FontSet.fontMedium.drawText(g,
                            (new StringBuffer()).append(" ").append(PanelRenderer
                                    .formatDepth(BattleScene.defaultSlot.menuDepth)).toString(),
                            x + baseX + PanelRenderer.iconFifteen.width + 45, rowY - 5, 0);
                    FontSet.fontLarge.drawText(g,
                            (new StringBuffer()).append(" ").append(PanelRenderer
                                    .formatInt(BattleScene.defaultSlot.menuLimit)).toString(),
                            x + baseX + PanelRenderer.iconFifteen.width + 91, rowY - 5, 0);
                }
            }
        } else if (mode == 1) {
            if (ignoreScroll || y + padding + 18 > 0) {
                int rowY = y + padding;
                if (ignoreScroll) {
                    rowY = y;
                }
                PanelRenderer.drawFrame(g, x, rowY, minHeight, 18, (byte) 1, 3);
                rowY += 9;
                PanelRenderer.iconFifteen.drawIcon(2,
                        x + baseX + PanelRenderer.iconFifteen.width / 2, rowY, 0, 3, g);
                PanelRenderer.iconFifteen.drawIcon(3,
                        x + baseX + PanelRenderer.iconFifteen.width / 2 + 45, rowY, 0,
                        3, g);
                PanelRenderer.iconFifteen.drawIcon(4,
                        x + baseX + PanelRenderer.iconFifteen.width / 2 + 93, rowY, 0,
                        3, g);
                if (BattleScene.defaultSlot != null) {
                    FontSet.fontSmall.drawText(g,
                            (new StringBuffer()).append(" ").append(Scene.valueA)
                                    .toString(),
                            x + baseX + PanelRenderer.iconFifteen.width, rowY - 5,
                            0);
                    FontSet.fontSmall.drawText(g,
                            (new StringBuffer()).append(" ").append(Scene.valueB)
                                    .toString(),
                            x + baseX + PanelRenderer.iconFifteen.width + 45, rowY - 5,
                            0);
                    FontSet.fontSmall.drawText(g,
                            (new StringBuffer()).append(" ").append(Scene.valueC)
                                    .toString(),
                            x + baseX + PanelRenderer.iconFifteen.width + 93, rowY - 5,
                            0);
                }
            }
        }
        // slide the panel in while the timer runs, back out once it has expired
        if (scrollOffset > 0) {
            // Each call is one step. scrollOffset counts down the calls the panel stays shown,
            // while padding rises by 5 and is clamped at 0, so from -25 it is fully in after 5
            // calls.
            scrollOffset--;
            if (padding < 0) {
                padding += 5;
                if (padding > 0) {
                    padding = 0;
                    return;
                }
            }
        } else if (padding > -25) {
            // The panel hides again by 3 per call, clamped at -25: 0, -3, ... -24, -25 takes 9
            // calls.
            padding -= 3;
            if (padding < -25) {
                padding = -25;
            }
        }
    }

    /**
     * Draws markers for at most the first 10 drop entries and recomputes both type flags from
     * scratch on every call.
     */
    private static void updateMarkers(GraphicsPainter g) {
        hasTypeOneMarker = false;
        hasTypeTwoMarker = false;
        int dest = 0;
        for (int index = 0; index < dropList.size(); index++) {
            if (index < 10) {
                Monster monster;
                if ((monster = (Monster) dropList.get(index)) != null) {
                    // Entries with a non-positive value take no slot, so explosionPoints is
                    // indexed by drawn position, not list position. It needs one row per
                    // qualifying entry, up to 10.
                    if (FloatingNumber.forValue(monster.maxQuantity).value > 0) {
                        if (monster.kind == 4) {
                            if (monster.rankIndex == 1) {
                                hasTypeOneMarker = true;
                            }
                            if (monster.rankIndex == 2) {
                                hasTypeTwoMarker = true;
                            }
                            monster.drawBar(g, explosionPoints[dest][0],
                                    explosionPoints[dest][1] - 4, 20, -4);
                            FloatingNumber.forValue(monster.maxQuantity)
                                    .drawValue(g, explosionPoints[dest][0] - 10,
                                            explosionPoints[dest][1] - 10
                                                    - 4,
                                            20);
                        } else if (monster.kind == 9) {
                            monster.drawBar(g, explosionPoints[dest][0],
                                    explosionPoints[dest][1] - 4, 20, 0);
                            g.drawGlyph(PanelRenderer.styleTwentyTwo,
                                    explosionPoints[dest][0], explosionPoints[dest][1] + 10, 3);
                            FloatingNumber floatval = FloatingNumber.forValue(monster.maxQuantity);
                            int of1 = explosionPoints[dest][0] - 11;
                            int labelBaseY = explosionPoints[dest][1] - 1;
                            byte b = monster.tileRow;
                            int labelY = labelBaseY;
                            int labelX = of1;
                            GraphicsPainter gfx = g;
                            FloatingNumber f = floatval;
                            // Whole thousands are truncated, so 2500 shows as "2" and 1999 as "1".
                            int whole;
                            // values below 1000 are shown as a single decimal, e.g. "0.5"
                            String lbl = ((whole = (floatval.value) / 1000) == 0
                                    ? (new StringBuffer().append("0.").append(((f.value) % 1000)
                                    / 100)).toString() : String.valueOf(whole));
                            (PanelRenderer.kindIcon(b)).drawText(gfx, lbl, labelX + 11,
                                    labelY + 11 - 5, 2);
                        }
                        // A slot is used by every entry with a positive value, including kinds
                        // other than 4 and 9 that draw nothing there.
                        dest++;
                    }
                }
            }
        }
    }

    public static void drawCursor(GraphicsPainter g) {
        if (BattleScene.activePlayer != null) {
            if (BattleScene.activePlayer.mode2 != 0 && BattleScene.activePlayer.mode2 != 1) {
                if (!BattleScene.activePlayer.isInteractive()
                        && !BattleScene.activePlayer.closed) {
                    Sprite3 selector = BattleScene.activePlayer;
                    // With a single frame the cursor bobs instead, rising 0 to 4 pixels as
                    // columnCount % 5 cycles.
                    if (PanelRenderer.iconEleven.count == 1) {
                        g.drawGlyph(PanelRenderer.iconEleven.firstFrame, selector.posX,
                                selector.posY - selector.halfHeight - selector.baseY
                                        - selector.rightBound - GameBootstrap.columnCount % 5,
                                3);
                    } else {
                        // animate the cursor back and forth through its frames
                        if (canSelect) {
                            // The frame index moves only on every third columnCount value, but the
                            // direction is checked on each call, so it swings between 0 and count
                            // - 1.
                            if (GameBootstrap.columnCount % 3 == 0) {
                                pendingIndex++;
                            }
                            if (pendingIndex >= PanelRenderer.iconEleven.count - 1) {
                                canSelect = false;
                            }
                        } else {
                            if (GameBootstrap.columnCount % 3 == 0) {
                                pendingIndex--;
                            }
                            if (pendingIndex <= 0) {
                                canSelect = true;
                            }
                        }
                        PanelRenderer.iconEleven.drawIcon(pendingIndex, selector.posX,
                                selector.posY - selector.halfHeight - selector.baseY
                                        - selector.rightBound - 3,
                                0, 3, g);
                    }
                }
            }
        }
    }

    public static void drawPrompt(GraphicsPainter g) {
        if (BattleScene.activePlayer != null
                && !BattleScene.activePlayer.isInteractive()) {
            // The prompt shows only for a non-interactive player with a non-empty label2 or a
            // readCode of 99.
            if (BattleScene.activePlayer.label2.length() > 0
                    || BattleScene.activePlayer.readCode() == 99) {
                // The menu sits 2 pixels above bottomY, and 5 more in debugMode.
                int actionY = bottomY - 2;
                if (GameBootstrap.debugMode) {
                    actionY -= 5;
                }
                // drawMenu's third argument is 4 offset by BattleScene.errorCode.
                int visibleLimit = 4 + BattleScene.errorCode;
                BattleScene.activePlayer.drawMenu(g, actionY, visibleLimit);
            }
        }
    }

}
