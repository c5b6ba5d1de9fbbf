package unnamed;

public final class HudRenderer {

    public static short[][] slotData;
    public static int firstCount;
    public static int fourthCount;
    public static int gaugeStep;
    public static int gaugeMin;

    public static ItemList activeItems;
    public static Panel leftPanel;
    public static Panel rightPanel;
    public static int cameraX;
    public static Sprite[] iconSprites;
    public static ItemList activeLabel;

    public static byte currentMode;
    public static int activeTab;

    private static Sprite overlaySprite;
    private static Sprite pauseSprite;
    public static ItemList candidateList;
    private static TileGrid[] buttons;
    private static byte iconType;
    private static int iconOffsetY;
    private static int iconOffsetX;
    private static byte pendingSoundMode;
    private static int lastTick2;
    private static int menuScrollA;
    private static int menuScrollB;
    private static int clickX;

    // Bubbles are stacked upwards from the footer, one line per entry.
    private static void drawSpeechBubbles(GraphicsPainter g) {
        int y = footerY;

        for (int i = 0; i < activeItems.size(); i++) {
            int x;
            SpeechBubble tb = (SpeechBubble) activeItems.get(i);
            x = RenderCanvas.screenWidth - 4;
            // y drops before the type check, so every entry takes a line even if its type is
            // neither 3 nor 4. The first entry sits one line above footerY.
            y -= GameBootstrap.lineHeight;
            if (tb.type == 3) {
                PanelRenderer.drawText(g, tb.text, x, y, 1, 0);
            } else if (tb.type == 4) {
                PanelRenderer.drawText(g, tb.text, x, y, 1, 5);
            }
        }
    }

    private static boolean isActionAvailable() {
        // A missing panel or camera rig counts as unavailable.
        if (leftPanel == null || GameBootstrap.cameraRig == null) {
            return false;
        }
        // The two later clauses reduce to stateId < 995. The result is true while the panel timer
        // runs or when stateId is 995 or higher.
        if (leftPanel.timer <= 0
                && GameBootstrap.cameraRig.stateId != 995
                && GameBootstrap.cameraRig.stateId != 997
                && (GameBootstrap.cameraRig.stateId != 997
                && (GameBootstrap.cameraRig.stateId < 988 || GameBootstrap.cameraRig.stateId < 995))) {
            return false;
        }
        return true;
    }

    private static void drawPanel(GraphicsPainter g) {
        int x = bottomRowY;
        // Sprites load once on first draw. The overlay loads under the same flag that gates its
        // drawing.
        if (buttons == null) {
            buttons = new TileGrid[6];
            for (int i = 0; i < buttons.length; ++i) {
                buttons[i] = new TileGrid(Sprite.load(new StringBuffer().append("/interface/lol").append(i).append(".png").toString()), 2);
            }
            if (!GameBootstrap.enabled) {
                overlaySprite = Sprite.load("/interface/lol10.png");
            }
            pauseSprite = Sprite.load("/interface/lol12.png");
        }
        if (!GameBootstrap.enabled) {
            g.drawSprite(overlaySprite, x, bottomRowX, 3);
        }
        leftPanel.draw(g, Fonts.defaultFont, x, bottomRowX - 30);
        PanelRenderer.drawText(g, new StringBuffer().append(HudRenderer.firstCount).toString(), x - 37, bottomRowX - 29, 2, 6);
        PanelRenderer.drawText(g, new StringBuffer().append(HudRenderer.gaugeMin).toString(), x - 23, bottomRowX - 28, 2, 6);
        PanelRenderer.drawText(g, new StringBuffer().append(gaugeStep).toString(), x + 38, bottomRowX - 29, 2, 1);
        PanelRenderer.drawText(g, new StringBuffer().append(fourthCount).toString(), x + 24, bottomRowX - 28, 2, 1);
        if (currentMode == 1) {
            g.drawSprite(pauseSprite, x - 60, bottomRowX - 8, 3);
        }
        // slots are laid out in columns of three
        for (int i = 0; i < slotData.length; ++i) {
            // Slots fill columns of three, 35 px apart, with rows 16 px apart. For example, i = 4
            // lands in column 1, row 1, at x and bottomRowX + 7. slotData[i][0] must index one of
            // the six loaded grids (0..5).
            buttons[slotData[i][0]].draw(slotData[i][1], x - 35 + (i / 3) * 35, bottomRowX + 3 - 12 + 16 * (i % 3), 0, 3, g);
        }
    }

    public static void tick() {
        // Panels advance only while their timer is positive.
        if (leftPanel.timer > 0) {
            leftPanel.tick();
        }
        if (rightPanel.timer > 0) {
            rightPanel.tick();
        }
        // cameraX counts ticks, and -1 stops it. Through tick 80, menuScrollA is pinned. From tick
        // 81 the step starts at 6 and drops by 2 each tick, so the value rises, then falls, until
        // it reaches 0. With compact layout it goes 56, 60, 62, 62, 60, and so on.
        if (cameraX >= 0) {
            ++cameraX;
            if (cameraX <= 80) {
                menuScrollA = RenderCanvas.screenHeight / 5 + 14;
                if (GameBootstrap.compactLayout) {
                    menuScrollA = 50;
                }
            } else {
                menuScrollB -= 2;
                menuScrollA += menuScrollB;
                if (menuScrollA <= 0) {
                    cameraX = -1;
                }
            }
            // This runs after the pinned branch, so tick 80 still holds the value and the first
            // moving tick is 81.
            if (cameraX == 80) {
                menuScrollB = 8;
            }
        }
        // iconType -1 means idle. pendingSoundMode counts down the animation's lifetime in ticks,
        // and reaching 0 ends it whatever the offsets are.
        if (iconType >= 0) {
            ++lastTick2;
            // Each type slides in during ticks 1–9 and clamps at 0 so it never overshoots. Types 0
            // and 2 also hold until tick 20, then slide off sideways until a full screen width
            // away.
            if (iconType == 0) {
                if (lastTick2 < 10) {
                    if (iconOffsetX < 0) {
                        iconOffsetX += 50;
                        if (iconOffsetX > 0) {
                            iconOffsetX = 0;
                        }
                    }
                } else if (lastTick2 > 20 && iconOffsetX < RenderCanvas.screenWidth) {
                    iconOffsetX += 50;
                }
            } else if (iconType == 2) {
                if (lastTick2 < 10) {
                    if (iconOffsetX > 0) {
                        iconOffsetX -= 80;
                        if (iconOffsetX < 0) {
                            iconOffsetX = 0;
                        }
                    }
                } else if (lastTick2 > 20 && iconOffsetX > -RenderCanvas.screenWidth) {
                    iconOffsetX -= 50;
                }
            } else if (iconType == 3) {
                if (lastTick2 < 10 && iconOffsetY > 0) {
                    iconOffsetY -= 80;
                    if (iconOffsetY < 0) {
                        iconOffsetY = 0;
                    }
                }
            } else if (iconType == 4 && lastTick2 < 10 && iconOffsetY < 0) {
                iconOffsetY += 10;
                if (iconOffsetY > 0) {
                    iconOffsetY = 0;
                }
            }
            --pendingSoundMode;
            if (pendingSoundMode <= 0) {
                iconType = -1;
            }
        }


    }

    public static void drawCandidates(GraphicsPainter g) {
        int yTop = 60;

        if (activeTab > -5) {
            int spacing = GameBootstrap.lineHeight + 8;
            for (int i = 0; i < candidateList.size(); ++i) {
                Sprite3 name = (Sprite3) candidateList.get(i);
                String txt = name.label2;
                if (name.getDisplayState() == 99) {
                    txt = GameStrings.regionLabel;
                }
                // Eleven characters stay whole. Longer labels become the first 10 characters of
                // label2.
                if (txt.length() > 11) {
                    txt = name.label2.substring(0, 10);
                }
                int backIdx = 1;
                if (name.mode2 == 2) {
                    backIdx = 3;
                }
                int posX = clickX;
                // Rows are spacing apart, and each backing is 4 px shorter, which leaves a gap.
                PanelRenderer.drawSprite(g, posX, yTop + spacing * i, 68, spacing - 4, (byte) backIdx, 4);
                // Display state 1 (unless activeState is 2 or 3) gets an icon at +10 with text at
                // +21. Every other entry gets text alone at +35.
                if (name.getDisplayState() == 1 && name.activeState != 2 && name.activeState != 3) {
                    Fonts.defaultFont.drawString(g, txt, posX + 21, yTop + GameBootstrap.lineHeight / 4 + spacing * i, 0);
                    name.draw(g, posX + 10, yTop + GameBootstrap.lineHeight / 2 + spacing * i, 2);
                    continue;
                }
                Fonts.defaultFont.drawString(g, txt, posX + 35, yTop + GameBootstrap.lineHeight / 4 + spacing * i, 2);
            }
        }
    }

    private static int footerY;
    private static int bottomRowX;
    private static int bottomRowY;
    private boolean highlighted;
    private int flashTimer;
    private byte energy;

    /**
     * Nothing is drawn with no labels, while the left queue is active, or when energy is below 75.
     */
    public final void drawEnergyBar(GraphicsPainter g) {
        if (activeLabel == null || activeLabel.size() == 0) {
            return;
        }
        if (GameBootstrap.leftQueue.active) {
            return;
        }
        int x = 0;
        // While flashing and highlighted, the second 40-px frame is used, with the source y at 40.
        if (this.flashTimer > 0 && this.highlighted) {
            x = 1;
        }
        int y = 40;
        boolean x1 = true;
        if (this.energy < 75) {
            x1 = false;
        }
        if (x1) {
            g.drawSprite(iconSprites[4], 0, x * y, 16, y, 2, RenderCanvas.screenWidth - 14, RenderCanvas.screenHeight / 2 - 35, 0);
        }
    }
}
