package unnamed;

public final class HudRenderer {
    /* Sprites gráficos e imagens de suporte ao HUD. */
    public static Sprite[] iconSprites2;
    private static Sprite borderImage;
    private static int iconOffsetX;
    private static int iconOffsetY;

    private static int bottomRowY;
    private static int bottomRowX;
    private static byte iconType;
    private static byte pendingSoundMode;

    /* Painéis (caixas de informação). */
    public static Panel leftPanel;
    public static Panel rightPanel;

    private static int menuScrollA;
    public static int cameraY;
    public static int gaugeWidth;
    public static int gaugeY;
    private static int bannerHeight;
    private static int bannerPadding;
    public static String messageText;
    public static int layoutMode;
    public static ItemList activeLabel;

    public final void render(GraphicsPainter g) {
        // A negative gaugeY hides the gauge.
        if (gaugeY >= 0) {
            g.setColor(-3426402);

            // The backing box starts 62 pixels from the right edge. The gauge is drawn 1 pixel
            // inside it, 56 by 10.
            g.fillRect(RenderCanvas.screenWidth - 60 - 2, 77, 58, 12);

            drawGauge(g, (byte) 1, gaugeWidth, gaugeY, RenderCanvas.screenWidth - 60 - 1, 78, 0, 10, 56, 0, false, 0, false, 0);
        }

        if (RegionMap.pathMode != 10) {
            // The two empty branches deliberately skip the left panel. The code after them still
            // runs.
            if (!isHudVisible()) {
                // Nada é desenhado.
            } else if (GameBootstrap.leftQueue.busy || GameBootstrap.keyboardEnabled && energy < 75 && activeLabel != null && activeLabel.size() > 0 || BattleScene.idleTracking) {
                // Nada é desenhado.
            } else if (leftPanel.kind == 4 || GameBootstrap.cameraRig.currentId == 995) {
                int x;
                int y;
                if (layoutMode == 1) {
                    x = RenderCanvas.screenWidth / 2 + 8;
                    if (BattleScene.mode == 1) {
                        x = RenderCanvas.screenWidth / 2;
                    }

                    y = 2 + BattleScene.errorCode;
                    // Screens narrower than 280 pixels use the small sprite, with names 21 pixels
                    // either side of centre instead of 34.
                    if (RenderCanvas.screenWidth < 280) {
                        // This sprite is shared by both layout modes, and only a null field
                        // triggers a load. Whichever file loads first stays in use even if
                        // layoutMode later changes.
                        if (PanelRenderer.styleThirtyThree == null) {
                            // On the frame that loads the sprite, nothing in this banner is drawn.
                            // Drawing starts on the next render call.
                            PanelRenderer.styleThirtyThree = Sprite.load("/interface/timepvpsmall2.png");
                        } else {
                            g.drawSprite(PanelRenderer.styleThirtyThree, x, 29, 3);
                            PanelRenderer.drawPanelText(g, (new StringBuffer()).append(leftPanel.primary).toString(), x - 21, 4 + bannerPadding / 5, 2, 0, 7);
                            PanelRenderer.drawPanelText(g, (new StringBuffer()).append(leftPanel.secondary).toString(), x + 21, 4 + bannerPadding / 5, 2, 0, 7);
                            // The baseline is derived with integer division. With bannerPadding 20
                            // it is 4 + 10 + 4 + 4 + 8 = 30.
                            leftPanel.drawContent(g, Fonts.valueFont, x, 4 + bannerPadding / 2 + bannerPadding / 5 + 4 + 8);
                        }
                    } else if (PanelRenderer.styleThirtyTwo == null) {
                        PanelRenderer.styleThirtyTwo = Sprite.load("/interface/timepvp2.png");
                    } else {
                        g.drawSprite(PanelRenderer.styleThirtyTwo, x, y + 25, 3);
                        PanelRenderer.drawPanelText(g, (new StringBuffer()).append(leftPanel.primary).toString(), x - 34, y + 5 + bannerPadding / 5, 2, 0, 7);
                        PanelRenderer.drawPanelText(g, (new StringBuffer()).append(leftPanel.secondary).toString(), x + 34, y + bannerPadding / 5 + 5, 2, 0, 7);
                        leftPanel.drawContent(g, Fonts.valueFont, x, y + bannerPadding / 2 + bannerPadding / 5 + 4 + 4);
                    }
                } else {
                    x = RenderCanvas.screenWidth / 2 + 8;
                    if (BattleScene.mode == 1) {
                        x = RenderCanvas.screenWidth / 2;
                    }

                    y = 2 + BattleScene.errorCode;
                    if (RenderCanvas.screenWidth < 280) {
                        if (PanelRenderer.styleThirtyThree == null) {
                            PanelRenderer.styleThirtyThree = Sprite.load("/interface/timepvpsmall.png");
                        } else {
                            g.drawSprite(PanelRenderer.styleThirtyThree, x, 29, 3);
                            // Apart from the image files, the only difference from layoutMode 1 is
                            // the fifth argument to drawPanelText: 6 and 1 here, 0 and 0 there.
                            PanelRenderer.drawPanelText(g, (new StringBuffer()).append(leftPanel.primary).toString(), x - 21, 4 + bannerPadding / 5, 2, 6, 7);
                            PanelRenderer.drawPanelText(g, (new StringBuffer()).append(leftPanel.secondary).toString(), x + 21, 4 + bannerPadding / 5, 2, 1, 7);
                            leftPanel.drawContent(g, Fonts.valueFont, x, 4 + bannerPadding / 2 + bannerPadding / 5 + 4 + 8);
                        }
                    } else if (PanelRenderer.styleThirtyTwo == null) {
                        PanelRenderer.styleThirtyTwo = Sprite.load("/interface/timepvp.png");
                    } else {
                        g.drawSprite(PanelRenderer.styleThirtyTwo, x, y + 25, 3);
                        PanelRenderer.drawPanelText(g, (new StringBuffer()).append(leftPanel.primary).toString(), x - 34, y + 5 + bannerPadding / 5, 2, 6, 7);
                        PanelRenderer.drawPanelText(g, (new StringBuffer()).append(leftPanel.secondary).toString(), x + 34, y + bannerPadding / 5 + 5, 2, 1, 7);
                        leftPanel.drawContent(g, Fonts.valueFont, x, y + bannerPadding / 2 + bannerPadding / 5 + 4 + 4);
                    }
                }
            } else {
                int width = bannerHeight;
                int y = 42;
                int centerX = RenderCanvas.screenWidth - width / 2 - 3;
                // With the keyboard off and labels pending, the box moves to the left side at y
                // 80.
                if (!GameBootstrap.keyboardEnabled && activeLabel != null && activeLabel.size() > 0) {
                    y = 80;
                    centerX = 35;
                }

                if (leftPanel.kind == 2) {
                    centerX = RenderCanvas.screenWidth - 27;
                    y = 94 + BattleScene.errorCode;
                    // Camera ids 167 to 175 inclusive keep the panel at the higher position.
                    if (GameBootstrap.cameraRig.currentId >= 167 && GameBootstrap.cameraRig.currentId <= 175) {
                        y = 42 + BattleScene.errorCode;
                    }

                    PanelRenderer.drawPanel(g, centerX - 27 - 2, y + 3, 54, 27);
                } else {
                    PanelRenderer.drawPanelBar(g, centerX - width / 2 - 1, y, width, 32, (byte) 1, 4);
                }

                Fonts.labelFont.drawString(g, leftPanel.label, centerX, y + bannerPadding / 5, 2);
                leftPanel.drawContent(g, Fonts.labelFont, centerX, y + bannerPadding / 2 + bannerPadding / 5 + 4);
            }
        }

        // The banner is drawn whether or not the map path mode is 10, and it covers the left
        // panel.
        drawBanner(g);
        if (rightPanel.entryCount > 0) {
            // Despite the names, x holds the top edge and y the horizontal centre here. drawPanel
            // receives y - 27 as its left edge and x + 3 as its top.
            int x = 124 + BattleScene.errorCode;
            int y = RenderCanvas.screenWidth - 27 - 2;
            if (RegionMap.pathMode == 10) {
                x = bottomRowX + 28;
                y = bottomRowY;
            }

            PanelRenderer.drawPanel(g, y - 27, x + 3, 54, 27);
            Fonts.labelFont.drawString(g, rightPanel.label, y, x + bannerPadding / 5, 2);
            rightPanel.drawContent(g, Fonts.labelFont, y, x + bannerPadding / 2 + bannerPadding / 5 + 4);
        }

        // The region title appears only while scrolled in and the default slot holds more than one
        // entry.
        if (menuScrollA > 0 && BattleScene.defaultSlot != null && BattleScene.defaultSlot.count > 1) {
            PanelRenderer.drawPanelFrame(g, RenderCanvas.halfWidth - cameraY / 2, menuScrollA + BattleScene.errorCode - 40, cameraY, 36);
            PanelRenderer.drawPanelTitle(g, messageText, RenderCanvas.halfWidth, menuScrollA + BattleScene.errorCode - 40 + GameBootstrap.lineHeight / 2, 2, (byte) 0);
            Fonts.valueFont.drawString(g, new StringBuffer("- ").append(GameStrings.regionLabel).append(" ").append(RegionMap.levelName(RegionMap.levelOffset)).append(" -").toString(), RenderCanvas.halfWidth, menuScrollA + BattleScene.errorCode - 40 + GameBootstrap.lineHeight * 3 / 2, 2);
        }

        // A negative iconType means no icon.
        if (iconType >= 0) {
            int x = RenderCanvas.halfWidth;
            switch (iconType) {
                case 0:
                case 2:
                case 3:
                case 4:
                    // loadIcons fills the array on first use, so this icon first appears one frame
                    // later.
                    if (iconSprites2 == null) {
                        loadIcons();
                    } else {
                        // iconType indexes the array directly, so iconSprites2 needs at least five
                        // entries.
                        g.drawSprite(iconSprites2[iconType], x + iconOffsetX, 80 + iconOffsetY, 3);
                    }
                    break;
                case 1: {
                    if (iconSprites2 == null) {
                        loadIcons();
                    } else {
                        int frame;
                        // The thresholds must stay in descending order so that each value lands in
                        // exactly one of the six frames, 0 to 5.
                        if (pendingSoundMode >= 75) {
                            frame = 5;
                        } else if (pendingSoundMode >= 60) {
                            frame = 4;
                        } else if (pendingSoundMode >= 50) {
                            frame = 3;
                        } else if (pendingSoundMode >= 35) {
                            frame = 2;
                        } else if (pendingSoundMode >= 25) {
                            frame = 1;
                        } else {
                            frame = 0;
                        }

                        // iconSprites2[1] is a vertical strip of 20x20 frames. For example, a
                        // value of 55 picks frame 3, the region starting at y = 60.
                        g.drawSpriteRegion(iconSprites2[1], 0, frame * 20, 20, 20, 0, x + iconOffsetX, 80 + iconOffsetY, 3);
                    }
                    break;
                }
                default:
                    break;
            }
        }

        // The minimap is drawn after the other HUD parts, so it sits on top of them.
        if (RegionMap.pathMode == 10) {
            drawMinimap(g);
        }

        if (BattleScene.duelAllowed) {
            // The first call only loads the border. Values appear from the next frame.
            if (borderImage == null) {
                borderImage = Sprite.load("/interface/wwborder.png");
            } else {
                g.drawSprite(borderImage, RenderCanvas.screenWidth / 2, 15 + BattleScene.errorCode, 3);
                Fonts.valueFont.drawString(g, (new StringBuffer()).append(BattleScene.defaultSlot.valueA).toString(), RenderCanvas.screenWidth / 2, 3 + BattleScene.errorCode, 2);
                Fonts.leftFont.drawString(g, (new StringBuffer()).append(BattleScene.defaultSlot.valueB).toString(), RenderCanvas.screenWidth / 2 - 12, 15 + BattleScene.errorCode, 2);
                Fonts.rightFont.drawString(g, (new StringBuffer()).append(BattleScene.defaultSlot.valueC).toString(), RenderCanvas.screenWidth / 2 + 12, 15 + BattleScene.errorCode, 2);
            }
        }

    }

    private byte energy;
}
