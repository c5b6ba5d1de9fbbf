package unnamed;

public final class AlertDispatcher extends CacheWalker {

    // Movement
    public static boolean movementEnabled = true;
    public static boolean paused = false;

    // Order in which the direction keys were pressed
    private int scrollPos = 0;
    /**
     * One slot per direction index 0-3 holding the press stamp taken from scrollPos, or -1 while
     * that key is up.
     */
    private int[] hitBox = {-1, -1, -1, -1};

    // Per-frame update: moves by the most recently held direction key, then handles the flag-driven actions.
    public final void update() {
        // Nothing at all runs while pathMode is 3 or active is nonzero, including the flag
        // handling further down.
        if(RegionMap.pathMode != 3 && this.active == 0) {
            boolean resetRefresh = false;

            // Pausing skips movement and the flag 6 and 8 actions only; the flag checks after this
            // block still run.
            if(!AlertDispatcher.paused) {
                // Move if not moving
                if(this.mode != 4 && this.mode != 2 && mode != 3
                        && movementEnabled && this.extraFrames == null
                        && baseEnergy > 0
                ) {
                    // Cleared every frame so that releasing all keys stops movement instead of
                    // keeping last frame's speed.
                    this.velocityX = 0;
                    this.velocityY = 0;

                    AlertDispatcher instance = this;

                    // Find last key
                    final var heightFields = instance.hitBox;
                    for(int index = 0; index < 4; index++) {
                        if(GameBootstrap.isKeyHeld(index)) {
                            // Only a fresh press takes a stamp; a key held across frames keeps its
                            // old one. Hold 0 (stamp 0), then press 1 (stamp 1): direction 1 wins,
                            // and releasing it falls back to 0.
                            if(heightFields[index] == -1) {
                                heightFields[index] = instance.scrollPos;
                                instance.scrollPos++;
                            }
                        } else {
                            heightFields[index] = -1;
                        }
                    }

                    // Stamps are unique, so the greatest marks the latest held key; -1 start
                    // leaves pos at -1 when none is held.
                    int highest = -1;
                    int pos = -1;

                    for(int indice = 0; indice < heightFields.length; indice++) {
                        int value = heightFields[indice];
                        if(value > highest) {
                            highest = value;
                            pos = indice;
                        }
                    }

                    // Head in the direction of the most recently pressed key
                    if(pos >= 0) {
                        int idx = pos;
                        switch(idx) {
                            case 0: {
                                instance.mode = 1;
                                instance.dirState = 0;
                                instance.velocityX = -instance.comboCount;
                                instance.velocityY = 0;
                                break;
                            }

                            case 1: {
                                instance.mode = 1;
                                // In pathMode 4, vertical moves use fastSpeed while horizontal
                                // ones keep comboCount.
                                if(RegionMap.pathMode == 4) {
                                    instance.velocityY = -instance.fastSpeed;
                                } else {
                                    instance.velocityY = -instance.comboCount;
                                }
                                instance.velocityX = 0;
                                break;
                            }

                            case 2: {
                                instance.mode = 1;
                                instance.dirState = 2;
                                instance.velocityX = instance.comboCount;
                                instance.velocityY = 0;
                                break;
                            }

                            case 3: {
                                instance.mode = 1;
                                if(RegionMap.pathMode == 4) {
                                    instance.velocityY = instance.fastSpeed;
                                } else {
                                    instance.velocityY = instance.comboCount;
                                }
                                instance.velocityX = 0;
                                break;
                            }
                        }
                    } else {
                        // Restarting the counter is harmless here because no slot holds a live
                        // stamp.
                        instance.scrollPos = 0;
                    }

                    if(this.velocityX == 0 && this.velocityY == 0) {
                        // A tickCount of -1 stays fixed; any other value counts idle frames and
                        // returns to 0 on movement.
                        if(this.tickCount != -1) {
                            this.tickCount++;
                        }
                    } else {
                        resetRefresh = true;
                        this.tickCount = 0;
                        this.resetPath(false);
                    }
                }

                // The handler is dropped only on a frame that actually produced velocity.
                if(resetRefresh) {
                    currentHandler = null;
                }

                if(GameBootstrap.isFlagSet(6) && BattleScene.activePlayer != null) {
                    GameBootstrap.queueAction(6);
                    if(!GameBootstrap.loader.isReady()) {
                        BattleScene.hud.notify(2);
                    }
                }

                if(GameBootstrap.isFlagSet(8)) {
                    GameBootstrap.queueAction(8);
                    GameBootstrap.engine.stage.refresh();
                }
            }

            // At most one direction flag applies per frame, checked in the order 1, 3, 5, 7, 9.
            if(GameBootstrap.isFlagSet(1)) {
                applyDirection(0);
            } else if(GameBootstrap.isFlagSet(3)) {
                applyDirection(1);
            } else if(GameBootstrap.isFlagSet(5)) {
                applyDirection(2);
            } else if(GameBootstrap.isFlagSet(7)) {
                applyDirection(3);
            } else if(GameBootstrap.isFlagSet(9)) {
                applyDirection(4);
            }

            if(GameBootstrap.isFlagSet(10)) {
                GameBootstrap.queueAction(10);
                GameBootstrap.engine.panel.refresh();
            }

            // Flags 12 and 13 stand in for 40 and 41 only while keyboardEnabled.
            if(GameBootstrap.flags[40] || GameBootstrap.keyboardEnabled && GameBootstrap.flags[12]) {
                GameBootstrap.setFlag(40);
                GameBootstrap.setFlag(12);
                GameBootstrap.engine.menu.refresh();
            }
            if(GameBootstrap.flags[41] || GameBootstrap.keyboardEnabled && GameBootstrap.flags[13]) {
                GameBootstrap.setFlag(41);
                GameBootstrap.setFlag(13);
                GameBootstrap.engine.dialog.refresh();
            }

            if(GameBootstrap.isFlagSet(4)) {
                GameBootstrap.queueAction(4);
                // With keyboardEnabled, flag 4 resets the session instead of performing action 4.
                if(GameBootstrap.keyboardEnabled) {
                    SessionControl.resetSession();
                } else {
                    this.performAction((byte) 4);
                }
            }

            // Only the first set flag applies per frame, and 16 is checked before 15.
            if(GameBootstrap.hasPendingInput()) {
                if(GameBootstrap.isFlagSet(11)) {
                    GameBootstrap.queueAction(11);
                    this.performAction((byte) 11);
                } else if(GameBootstrap.isFlagSet(12)) {
                    GameBootstrap.queueAction(12);
                    this.performAction((byte) 12);
                } else if(GameBootstrap.isFlagSet(13)) {
                    GameBootstrap.queueAction(13);
                    this.performAction((byte) 13);
                } else if(GameBootstrap.isFlagSet(14)) {
                    GameBootstrap.queueAction(14);
                    this.performAction((byte) 14);
                } else if(GameBootstrap.isFlagSet(16)) {
                    GameBootstrap.queueAction(16);
                    this.performAction((byte) 16);
                } else if(GameBootstrap.isFlagSet(15)) {
                    GameBootstrap.queueAction(15);
                    GameBootstrap.engine.overlay.refresh();
                }
            }
        }

    }
}
