/*
 * Models a player other than the local one: it sets up frame geometry, moves the player toward
 * targets the server sends, draws the body with a highlight and status icons, and answers clicks
 * with a menu or a message. The constructor and setModeFlags fill leftBound, lastNWD, lastNHP and
 * stepTable, which drawIdle turns into a sheet cut at y = stepTable[mode][frameIndex] * lastNHP.
 * tick feeds queued UnitMover orders one at a time through inputHandler, steering by targetX and
 * anchorY, and most paths end in the inherited tick. draw and renderAlt share the same highlight
 * and branch logic; handleTabChange and handleAction decide what a selection does.
 */
package unnamed;

public final class RemotePlayer extends CacheWalker {
    /**
     * Frame cell size depends on the path mode: with pathMode 4 a cell is 100 wide and 52 high,
     * otherwise 26 wide and 52 high. The current target (targetX, anchorY) and the fallback spot
     * (attached2, attached) both start at the spawn point, so the player starts with nowhere else
     * to go.
     */
    public RemotePlayer(short kind, byte mode2, String label2, int posX, int posY) {
        new ItemList((byte) 0);
        this.lastNHP = 52;
        if (RegionMap.pathMode == 4) {
            configureSprite(4, 3);
            this.lastNWD = 100;
        } else {
            configureSprite(7, 7);
            this.lastNWD = 26;
        }
        this.mode2 = mode2;
        this.label2 = label2;
        this.kind = kind;
        this.posX = posX;
        this.posY = posY;
        this.targetX = posX;
        this.anchorY = posY;
        this.attached2 = posX;
        this.attached = posY;
        this.infPNX = 0;
        this.baseFrames = idleFrames;
        this.activeFrames = idleFrames;
        this.frameIndex = FixedTrig.randomInt(baseFrames.length);
        this.mode = 0;
        // The default highlight is 5; draw and renderAlt raise it to 4 or 6 per frame, and this
        // field stays unchanged.
        this.highlight = 5;
        resetAnimation();
    }

    /**
     * Picks the frame count (leftBound, the number of rows in the sheet) and the row table for a
     * player type. lastNWD is zeroed so the next drawIdle recomputes the cell size from the loaded
     * sheet. For example, a sheet 208 high with type 2 (leftBound 8) gives lastNHP 26. Types not
     * listed use defaultSteps with 5 rows.
     */
    public final void setModeFlags(byte modeFlags) {
        this.lastNWD = 0;

        this.modeFlags = modeFlags;

        switch (modeFlags) {
            case 0:
                this.leftBound = 5;
                this.stepTable = type0Steps;
                break;
            case 1:
                this.leftBound = 7;
                this.stepTable = type1Steps;
                break;
            case 2:
                this.leftBound = 8;
                this.stepTable = type2Steps;
                break;
            case 4:
                this.leftBound = 7;
                this.stepTable = type4Steps;
                break;
            case 13:
                this.leftBound = 9;
                this.stepTable = type13Steps;
                break;
            case 17:
                this.leftBound = 4;
                this.stepTable = type17Steps;
                // Types 17 and 19 also arm nextAnimationState at 0, which the type 19 dead branch
                // of draw needs to be non-negative before it draws the overlay.
                this.nextAnimationState = 0;
                break;
            case 19:
                this.leftBound = 2;
                this.stepTable = type19Steps;
                this.nextAnimationState = 0;
                break;
            default:
                this.leftBound = 5;
                this.stepTable = defaultSteps;
                break;
        }

        new StringBuffer("other_player ").append(this.label2).append(" nFrame ")
                .append(this.leftBound).append(" type ").append(this.modeFlags);
    }

    /**
     * Draws one frame of the player, or nothing until canSpawn is set; tick keeps re-requesting
     * the data until it is.
     */
    public final void draw(GraphicsPainter c) {
        // asks for the looks at once (and keeps them cached while drawn)
        CharDataLoader.getEntry(this.kind);
        if (!this.canSpawn)
            return;

        // A chat registry name that equals label2 gives highlight 4. A kind listed in backupShorts
        // gives 6, and 6 wins over 4 because it is checked second.
        byte highlight = this.highlight;

        if (AlertDispatcher.registry.size() > 0) {
            for (int i = 0; i < AlertDispatcher.registry.size(); i++) {
                if (((ChatEntry) AlertDispatcher.registry.get(i)).name.compareTo(this.label2) == 0) {
                    highlight = 4;
                    break;
                }
            }
        }

        if (AlertDispatcher.backupShorts.length > 0) {
            for (int i = 0; i < AlertDispatcher.backupShorts.length; i++) {
                if (this.kind == AlertDispatcher.backupShorts[i])
                    highlight = 6;
            }
        }

        // While moving and dead, the body shows as a sprite plus ground until animDone. After
        // that, the iconTwenty strip shows row (frameIndex / 5) % slotCount, so each row stays for
        // five frames: frameIndex 12 with 2 slots gives row 0. The drawn height grows by
        // attackRange / 10.
        if (isMoving()) {
            if (this.mode == 4) {
                if (!this.animDone) {
                    c.drawSprite(Sprite3.globalStore, this.lineHeight + 1, this.columnWidth, 3);
                    drawGround(c, this.lineHeight, this.columnWidth - this.rowHeight);
                } else {
                    if (RegionMap.pathMode != 4)
                        drawShadow(c, this.posX);

                    c.drawRegion(PanelRenderer.iconTwenty.getSource(),
                            0,
                            ((this.frameIndex / 5) %
                                    PanelRenderer.iconTwenty.slotCount) * PanelRenderer.iconTwenty.cellHeight,
                            PanelRenderer.iconTwenty.cellWidth,
                            PanelRenderer.iconTwenty.cellHeight - 2 + this.attackRange / 10, 0,
                            this.posX - 4, this.posY - this.baseY,
                            36);
                }
            } else
                drawBase(c, 0);
        } else {
            // A dead type 19 player draws its last pose itself. The frame index is clamped with
            // Math.min to the dead row's length, and the image is flipped (transform 2) when
            // dirState is 2. baseY is reset afterward, only for this type.
            if (this.modeFlags == 19) {
                if (this.mode == 4) {
                    if (this.nextAnimationState >= 0)
                        drawOverlay(c, this.posX, 0, this.nextAnimationState);

                    ScaleTracker c1;
                    if ((c1 = Archive.loadFrame(this.screenHeight, Archive.group1000, (short) 1000)) != null && c1.target != null)
                        c.drawRegion(c1.target,
                                0,
                                this.stepTable[this.mode][Math.min(this.frameIndex, this.stepTable[this.mode].length - 1)] * this.lastNHP,
                                this.lastNWD,
                                this.lastNHP,
                                (this.dirState == 2) ? 2 : 0,
                                this.posX, this.posY - this.baseY, 33);
                }

                this.baseY = 0;
            }
            if (this.mode != 4)
                drawIdle(c);
        }
        drawLabel(c, highlight, 0);
    }


    /**
     * Same as draw, except that it neither asks CharDataLoader for the looks nor draws the ground
     * under an unfinished dead sprite.
     */
    public final void renderAlt(GraphicsPainter c) {
        if (!this.canSpawn)
            return;

        byte highlight = this.highlight;


        if (AlertDispatcher.registry.size() > 0) {
            for (int i = 0; i < AlertDispatcher.registry.size(); i++) {
                if (((ChatEntry) AlertDispatcher.registry.get(i)).name.compareTo(this.label2) == 0) {
                    highlight = 4;
                    break;
                }
            }
        }

        if (AlertDispatcher.backupShorts.length > 0) {
            for (int i = 0; i < AlertDispatcher.backupShorts.length; i++) {
                if (this.kind == AlertDispatcher.backupShorts[i])
                    highlight = 6;
            }
        }

        if (isMoving()) {
            if (this.mode == 4) {
                if (!this.animDone) {
                    c.drawSprite(Sprite3.globalStore, this.lineHeight + 1, this.columnWidth, 3);
                } else {
                    if (RegionMap.pathMode != 4)
                        drawShadow(c, this.posX);

                    c.drawRegion(PanelRenderer.iconTwenty.getSource(),
                            0,
                            ((this.frameIndex / 5) %
                                    PanelRenderer.iconTwenty.slotCount) * PanelRenderer.iconTwenty.cellHeight,
                            PanelRenderer.iconTwenty.cellWidth,
                            PanelRenderer.iconTwenty.cellHeight - 2 + this.attackRange / 10, 0,
                            this.posX - 4, this.posY - this.baseY,
                            36);
                }
            } else
                drawBase(c, 0);
        } else {
            if (this.modeFlags == 19) {
                if (this.mode == 4) {
                    if (this.nextAnimationState >= 0)
                        drawOverlay(c, this.posX, 0, this.nextAnimationState);

                    ScaleTracker c1;
                    if ((c1 = Archive.loadFrame(this.screenHeight, Archive.group1000, (short) 1000)) != null && c1.target != null)
                        c.drawRegion(c1.target,
                                0,
                                this.stepTable[this.mode][Math.min(this.frameIndex, this.stepTable[this.mode].length - 1)] * this.lastNHP,
                                this.lastNWD,
                                this.lastNHP,
                                (this.dirState == 2) ? 2 : 0,
                                this.posX, this.posY - this.baseY, 33);
                }

                this.baseY = 0;
            }
            if (this.mode != 4)
                drawIdle(c);
        }
        drawLabel(c, highlight, 0);
    }

    // Frame rows of the sheet (stepTable[mode][frameIndex]) for each player type; mode 0 stands,
    // 1 walks, 2 acts, 3 is hit, 4 lies dead. The tables are not in the tree: these are the
    // smallest ones the indexing implies (rows within leftBound frames).
    private static byte[][] type0Steps = {{0, 0, 1, 1}, {1, 2, 1, 2}, {3, 3, 4, 4}, {3}, {4}};
    private static byte[][] type1Steps = {{0, 0, 1, 1}, {1, 2, 3, 2}, {4, 4, 5, 5}, {4}, {6}};
    private static byte[][] type2Steps = {{0, 0, 1, 1}, {2, 3, 2, 3}, {4, 5, 6, 6}, {4}, {7}};
    private static byte[][] type4Steps = {{0, 0, 1, 1}, {1, 2, 3, 2}, {4, 4, 5, 5}, {4}, {6}};
    private static byte[][] type13Steps = {{0, 0, 1, 1}, {2, 3, 4, 3}, {5, 6, 7, 7}, {5}, {8}};
    private static byte[][] type17Steps = {{0, 0, 1, 1}, {1, 2, 1, 2}, {3, 3}, {3}, {3}};
    private static byte[][] type19Steps = {{0, 0, 1, 1}, {0, 1}, {1}, {1}, {1}};
    private static byte[][] defaultSteps = type0Steps;
    // Idle frames of the part-drawn body (the table is not in the tree; one frame).
    private static short[] idleFrames = {0};

    // Starts standing on its idle frame, with no buffered move waiting.
    private void resetAnimation() {
        this.currentFrame = this.baseFrames[this.frameIndex];
        // A cooldown of -1 means no buffered target is waiting; resetPending counts down only from
        // zero or above.
        this.cooldown = -1;
        this.bufferEnd = this.posX;
        this.bufferStart = this.posY;
    }

    private boolean isMoving() {
        return this.velocityX != 0 || this.velocityY != 0;
    }

    // Queued inputs are dropped while the player walks or lies dead.
    private void clearPending() {
        this.pending.clear();
    }

    // The last position the server sent (bufferEnd, bufferStart) becomes the target once its
    // cooldown has run out, or at once.
    private void resetPending(boolean now) {
        // With now false, each call decrements the cooldown, and the target is applied once it
        // drops below zero. A cooldown of 2 applies on the third call (2 to 1, 1 to 0, 0 to -1).
        // With now true the decrement is skipped by short-circuit.
        if (now || this.cooldown >= 0 && --this.cooldown < 0) {
            this.targetX = this.bufferEnd;
            this.anchorY = this.bufferStart;
            this.cooldown = -1;
        }
    }

    /**
     * Copies the order's destination into target; tick calls this before process so that the order
     * sees the new target.
     */
    private void startInput() {
        this.target = this.inputHandler.destination;
    }

    // Reached the order's spot: stop and face its target.
    private void step() {
        // Sets dirState to 2 when the destination lies to the right and to 0 otherwise; draw flips
        // the type 19 dead frame on dirState 2.
        this.velocityX = 0;
        this.velocityY = 0;
        if (this.inputHandler.destination != null) {
            this.dirState = this.inputHandler.destination.posX > this.posX ? 2 : 0;
        }
    }

    // An NPC-like player (mode2 2) is selected on the server like a map object.
    private void handleSelfAction() {
        PacketWriter.getInstance().writeSlotPosition(this.kind);
    }

    /**
     * Two sprites anchored at the same point, with anchors 3 and 33.
     */
    public final void drawShadowPair(GraphicsPainter c) {
        c.drawSprite(Sprite3.globalStore, this.posX, this.posY, 3);
        c.drawSprite(PanelRenderer.styleThirtyNine, this.posX, this.posY, 33);
    }

    private void drawIdle(GraphicsPainter c) {
        // Nothing is drawn until a row table is set; the constructor does not set one, so
        // setModeFlags must run first.
        if (this.stepTable == null)
            return;

        ScaleTracker c1 = Archive.loadFrame(this.screenHeight, Archive.group1000, (short) 1000);

        int mode = this.mode;

        // With an animator present in pathMode 4 or while active, walking uses the standing row
        // instead.
        if ((RegionMap.pathMode == 4 || this.active != 0) && this.animator != null && this.mode == 1)
            mode = 0;

        // An out-of-range mode falls back to row 0. An out-of-range frameIndex is reset to 0 and
        // stored, so the next frame starts from there too.
        if (mode > this.stepTable.length - 1)
            mode = 0;
        if (this.frameIndex > this.stepTable[mode].length - 1)
            this.frameIndex = 0;

        GraphicsPainter c3 = c;
        Sprite3 c4 = this;
        // id 999 is drawn without the ground marker
        if (c4.screenHeight != 999)
            c3.drawSprite(PanelRenderer.styleThirteen, c4.posX, c4.posY - 3, 3);


        if (c1.target != null) {
            // A zero or negative cell size is rebuilt from the sheet: a 260-high sheet with
            // leftBound 5 gives lastNHP 52, and the width is the whole sheet width.
            if (this.lastNWD <= 0 || this.lastNHP <= 0) {
                this.lastNHP = c1.target.height / this.leftBound;
                this.lastNWD = c1.target.width;
            }


            int i = this.posY - this.baseY;

            // When the animator belongs to this kind, it draws in place of the body and the method
            // returns, so the priority icons are skipped.
            if ((RegionMap.pathMode == 4 || this.active != 0) && this.animator != null &&
                    this.animator.kind == this.kind) {
                this.animator.drawBase(c);
                this.animator.drawShots(c);
                this.animator.drawBarrels(c);
                this.animator.drawAll(c);

                return;
            }


            // Cuts one cell from the sheet: row 3 with lastNHP 52 starts at y 156. facing selects
            // the transform.
            c.drawRegion(c1.target,
                    0,
                    this.stepTable[mode][this.frameIndex] *
                            this.lastNHP,
                    this.lastNWD,
                    this.lastNHP,
                    this.facing,
                    this.posX, i, 33);


            // priorityLevel 1 shows frame 0 to the left, 2 shows frame 1 to the right, and 3 shows
            // both. 4 shows frame 2 left, right and above. Any other positive value draws nothing.
            // The icons sit half a body height plus 5 above the drawn y, 20 pixels to each side.
            if (this.priorityLevel > 0) {


                if (this.priorityLevel == 1 || this.priorityLevel == 3) {
                    PanelRenderer.iconOne.drawFrame(0,
                            this.posX - 20, i - this.lastNHP / 2 - 5, 0, 3, c);
                }


                if (this.priorityLevel == 2 || this.priorityLevel == 3) {
                    PanelRenderer.iconOne.drawFrame(1,
                            this.posX + 20, i - this.lastNHP / 2 - 5, 0, 3, c);
                }


                if (this.priorityLevel == 4) {
                    PanelRenderer.iconOne.drawFrame(2,
                            this.posX - 20, i - this.lastNHP / 2 - 5, 0, 3, c);


                    PanelRenderer.iconOne.drawFrame(2,
                            this.posX + 20, i - this.lastNHP / 2 - 5, 0, 3, c);


                    PanelRenderer.iconOne.drawFrame(2,
                            this.posX, i - this.lastNHP / 2 - 20, 0, 3, c);
                }
            }
        }
    }

    public final void tick() {
        // A dead player only drops queued orders while it still moves, then falls through to the
        // inherited tick.
        if (this.mode == 4) {
            if (isMoving()) {
                clearPending();
            }
        } else {
            if (this.active != 0) {
                updateStates();
                if (this.mode != 5) {
                    checkAnimator();
                }
            }

            updateStatus();


            if (RegionMap.pathMode == 3) {
                updateSpawn();
            }


            Sprite3 c4 = this;
            // re-request player data every 20 frames once more than ten seconds have passed
            if (!this.canSpawn && GameBootstrap.columnCount % 20 == 0 &&
                    (GameBootstrap.lastTickTime - c4.startMillis) / 1000L > 10L) {
                c4.startMillis = GameBootstrap.lastTickTime;
                PacketWriter.getInstance().requestCharData(c4.kind);
            }


            // Orders are discarded while moving. When still, any delayed server target is applied
            // and movement is recomputed. Stepping is skipped in mode 2.
            if (isMoving()) {
                clearPending();
            } else {
                resetPending(false);
                updateMovement();
                if (this.mode != 2) {
                    stepMovement();
                }
            }


            // Only one order is taken at a time, from the head of the queue, and only when none is
            // running. startInput must come before process.
            if (this.inputHandler == null &&
                    this.pending.size() > 0) {
                this.inputHandler = (UnitMover) this.pending.get(0);
                startInput();
                this.inputHandler.process();
                this.pending.remove(0);
            }

            // A finished order is dropped. Otherwise, once the player is within comboCount of the
            // target on both axes, it stops, faces the destination and lets the order continue.
            if (this.inputHandler != null) {
                if (this.inputHandler.done) {
                    this.inputHandler = null;
                } else if (FixedTrig.abs(this.posX - this.targetX) < this.comboCount &&
                        FixedTrig.abs(this.posY - this.anchorY) < this.comboCount) {
                    step();
                    this.inputHandler.process();
                }
            }

            // When the player is not visible and isBlocked reports neither the target nor the
            // fallback spot, the player jumps to the fallback, stops, and stands unless dead. This
            // path returns before the inherited tick.
            if (!Sprite3.isVisible(this) &&
                    !Sprite3.isBlocked(this.targetX, this.anchorY, this.lastNWD, this.lastNHP) &&
                    !Sprite3.isBlocked(this.attached2, this.attached,
                            this.lastNWD, this.lastNHP)) {


                this.targetX = this.attached2;
                this.anchorY = this.attached;

                this.posX = this.targetX;
                this.posY = this.anchorY;

                this.velocityX = 0;
                this.velocityY = 0;

                if (this.mode != 4) {
                    this.mode = 0;
                }
                return;
            }


            // While inactive and not acting, the camera rig flag at the next position (current
            // plus velocity) is passed to centerOn.
            if (this.active == 0 && this.mode != 2) {
                updateMovement();
                centerOn(GameBootstrap.cameraRig.getFlag(this.posX + this.velocityX,
                        this.posY + this.velocityY));
            }
        }

        super.tick();
    }

    public final void handleAction() {
        // mode2 2 only sends the slot position and never opens a menu.
        if (this.mode2 == 2) {
            handleSelfAction();
            return;
        }


        // activeState 0 builds the communicate menu in a fixed order. The rules item, labelled
        // from PacketHandler, comes first when a marker is set, followed by world, private (only
        // when configFlag is 0), shop, equipment, magic, account and settings. Recover appears
        // only when this player has no building but the default slot has one, vote in the opposite
        // case, and camera comes last.
        if (this.activeState == 0) {
            Sprite3 c4 = this;
            BattleScene.localPlayer = BattleScene.activePlayer;


            ItemList c1 = new ItemList();

            if (PacketHandler.marker >= 0) {
                GameBootstrap.animator.menuItemRules.label = PacketHandler.label;
                c1.add(GameBootstrap.animator.menuItemRules);
            }

            c1.add(GameBootstrap.animator.menuItemWorld);

            if (GameBootstrap.configFlag == 0) {
                c1.add(GameBootstrap.animator.menuItemPrivate);
            }

            c1.add(GameBootstrap.animator.menuItemShop);
            c1.add(GameBootstrap.animator.menuItemEquipment);
            c1.add(GameBootstrap.animator.menuItemMagic);


            int i = BattleScene.selectedIndex;


            c1.add(GameBootstrap.animator.menuItemAccount);
            c1.add(GameBootstrap.animator.menuItemSettings);

            if (c4.building == null && BattleScene.defaultSlot.building != null)
                c1.add(GameBootstrap.animator.menuItemRecover);

            if (c4.building != null && BattleScene.defaultSlot.building == null)
                c1.add(GameBootstrap.animator.menuItemVote);

            c1.add(GameBootstrap.animator.menuItemCamera);

            GameBootstrap.leftQueue.open(c1, 2, GameStrings.communicateLabel);
            return;
        }

        // States 1 and 2 only show a message; any other state does nothing.
        if (this.activeState == 1) {
            GameBootstrap.showMessage(GameStrings.supportPlayerMessage);
            return;
        }

        if (this.activeState == 2)
            GameBootstrap.showMessage(GameStrings.iAmMoverMessage);
    }

    /**
     * Clears GameBootstrap.active in both cases, and selects slot 2 only when the default slot
     * alerts on this player.
     */
    public final void drawMarkerAlt() {
        if (BattleScene.defaultSlot.shouldAlert(this)) {
            GameBootstrap.active = false;
            BattleScene.defaultSlot.selectSlot(2);
            return;
        }
        GameBootstrap.active = false;
    }

    /**
     * When the default slot alerts on this player and no widget is open, the tab resets the slot.
     * Otherwise only tab 2 acts, through handleAction.
     */
    public final void handleTabChange(int i) {
        if (BattleScene.defaultSlot.shouldAlert(this) &&
                !GameBootstrap.hasWidget()) {
            BattleScene.defaultSlot.resetSlot(i);
            return;
        }

        if (i == 2) {
            handleAction();
        }
    }
}
