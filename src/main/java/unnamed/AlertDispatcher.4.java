package unnamed;

public final class AlertDispatcher extends CacheWalker {

    public static ItemList registry = new ItemList((byte) 0);

    public static Turret scrollBar;

    public int focusIndex2 = 0; // movement mode (0-3)

    public final void update() {
        // Attach the companion to the first matching sprite until it is fully set up
        if (scrollBar == null || !scrollBar.visible) {
            for (int i = BattleScene.sprites.size() - 1; i >= 0; i--) {
                Sprite3 c = (Sprite3) BattleScene.sprites.get(i);
                // The size check keeps get(0) off an empty registry.
                if (registry.size() > 0
                        && ((ChatEntry) registry.get(0)).id
                                == c.kind) {
                    // Visible ends true only when the turret is created in this same pass and the
                    // sprite has both frames and a building. The loop does not stop at a match, so
                    // the last match visited (lowest index) wins.
                    boolean z = true;
                    if (scrollBar == null) {
                        scrollBar = new Turret(
                                c.kind, c.posX, c.posY, (byte) c.facing);
                    } else {
                        z = false;
                    }
                    if (c.frameIndexes != null) {
                        scrollBar.setFrames(
                                c.frameIndexes, c.lastPhaseCode);
                    } else {
                        z = false;
                    }
                    if (c.building != null) {
                        scrollBar.lockedTarget = c.building.target;
                    } else {
                        z = false;
                    }
                    scrollBar.visible = z;
                }
            }
        }
        if (scrollBar != null) {
            if (scrollBar != null) {
                scrollBar.fire(
                        posX, posY, 0, (byte) focusIndex1);
            }
            if (velocityY != 0) {
                scrollBar.accelerate();
            }
            // Mode 2 fires only the aimed shot, with no spreads.
            if (focusIndex2 != 2) {
                // When columnCount is a multiple of 24, both this and the %6 spread fire in the
                // same update.
                if (GameBootstrap.columnCount % 8 == 0) {
                    scrollBar.fireSpread(
                            posX, posY, -1, (byte) focusIndex1, -3);
                }
                if (Dice.rollChance(4)
                        == 0) {
                    scrollBar.fireSpread(
                            posX, posY, 0,
                            (byte) (focusIndex1 == 0 ? 2 : 0), -3);
                }
                if (GameBootstrap.columnCount % 6 == 0) {
                    scrollBar.fireSpread(
                            posX, posY, 2, (byte) focusIndex1, -3);
                }
            }
            scrollBar.tick();
        }
        // A focusIndex2 outside 0-3 leaves the position unchanged.
        if (focusIndex2 == 0) {
            stepIdle();
            posY += velocityY;
            posX += velocityX;
        } else if (focusIndex2 == 1) {
            stepIdle();
            posY += velocityY;
            posX += velocityX;
        } else if (focusIndex2 == 2) {
            // Mode 2 skips stepIdle. It moves first and then raises velocityY by 1 up to a cap of
            // 10, so the faster speed applies from the next update.
            posY += velocityY;
            posX += velocityX;
            if (velocityY < 10) {
                velocityY++;
            }
        } else if (focusIndex2 == 3) {
            stepIdle();
            posY += velocityY;
            posX += velocityX;
        }
        if (!StageLoader.scrollClamped) {
            Link.shared.centerOn(
                    BattleScene.defaultSlot.posX - RenderCanvas.screenWidth / 2,
                    BattleScene.defaultSlot.posY
                    - (RenderCanvas.screenHeight / 3 << 1));
        }
        updateSprites();
        refreshLayout();
        flushQueue();
    }

    public final void update(byte b) {
        if (scrollBar == null || !scrollBar.visible) {
            for (int i = BattleScene.sprites.size() - 1; i >= 0; i--) {
                Sprite3 c = (Sprite3) BattleScene.sprites.get(i);
                if (registry.size() > 0
                        && ((ChatEntry) registry.get(0)).id
                                == c.kind) {
                    boolean z = true;
                    if (scrollBar == null) {
                        scrollBar = new Turret(
                                c.kind, c.posX, c.posY, (byte) c.facing);
                    } else {
                        z = false;
                    }
                    if (c.frameIndexes != null) {
                        scrollBar.setFrames(
                                c.frameIndexes, c.lastPhaseCode);
                    } else {
                        z = false;
                    }
                    if (c.building != null) {
                        scrollBar.lockedTarget = c.building.target;
                    } else {
                        z = false;
                    }
                    scrollBar.visible = z;
                }
            }
        }
        if (scrollBar != null) {
            if (scrollBar != null) {
                scrollBar.fire(
                        posX, posY, 0, (byte) focusIndex1);
            }
            if (velocityY != 0) {
                scrollBar.accelerate();
            }
            if (focusIndex2 != 2) {
                if (GameBootstrap.columnCount % 8 == 0) {
                    scrollBar.fireSpread(
                            posX, posY, -1, (byte) focusIndex1, -3);
                }
                if (Dice.rollChance(4)
                        == 0) {
                    scrollBar.fireSpread(
                            posX, posY, 0,
                            (byte) (focusIndex1 == 0 ? 2 : 0), -3);
                }
                if (GameBootstrap.columnCount % 6 == 0) {
                    scrollBar.fireSpread(
                            posX, posY, 2, (byte) focusIndex1, -3);
                }
            }
            scrollBar.tick();
        }
        if (focusIndex2 == 0) {
            stepIdle();
            posY += velocityY;
            posX += velocityX;
        } else if (focusIndex2 == 1) {
            stepIdle();
            posY += velocityY;
            posX += velocityX;
        } else if (focusIndex2 == 2) {
            // With b == 0, mode 2 behaves like mode 0.
            if (b == 0) {
                stepIdle();
                posY += velocityY;
                posX += velocityX;
            } else {
                posY += velocityY;
                posX += velocityX;
                if (velocityY < 10) {
                    velocityY++;
                }
            }
        } else if (focusIndex2 == 3) {
            // Mode 3 here ramps velocityX by 1 up to 4 and skips stepIdle.
            posY += velocityY;
            posX += velocityX;
            if (velocityX < 4) {
                velocityX++;
            }
        }
        // This overload never recentres the camera.
        updateSprites();
        refreshLayout();
        flushQueue();
    }

    private boolean passesThreshold(byte b) {
        if (b == 1) {
            // These two levels never pass for b == 1, whatever the ratio.
            if (GameBootstrap.cameraRig.levelId == 986 || GameBootstrap.cameraRig.levelId == 985) {
                return false;
            }
            // Integer percent, inclusive threshold: 30 energy against 120 hp gives 25. A currentHp
            // of zero throws ArithmeticException.
            if (baseEnergy * 100 / currentHp <= SettingsPanel.brightnessLevel) {
                return true;
            }
        } else if (b == 2 && marginLeft * 100 / currentMaxHp <= SettingsPanel.volumeLevel) {
            return true;
        }
        return false;
    }

}
