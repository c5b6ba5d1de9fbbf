/*
 * Runs a character-selection screen with three slots: the player picks a main character and then,
 * when there are others, a support character, and the choice is sent to the server before
 * reconnecting with the login fields. onAction receives button codes and moves phase5 from 0 to 1
 * to 2, storing the first pick in targetType and targetValue. update animates each pick walking to
 * the avatar and hopping onto or beside it, and a lone character's landing sends the choice
 * itself. Delete mode, kept in the static active flag, swaps the buttons through buildButtons;
 * handleKeys and handlePointer move the cursor and stop once phase5 is 2.
 */
package unnamed;

public final class Menu extends Link {

    /**
     * Character entries shown in the slots, read as RemotePlayer; enter, paint and update index
     * them by slot, and positions has three rows, so the screen expects at most three entries.
     */
    public static ItemList        objects = new ItemList((byte) 0);
    /**
     * Per-character delete buttons, filled by buildButtons only in delete mode with a pointer;
     * paint draws them and handlePointer updates them.
     */
    private ItemList        sprites2 = new ItemList((byte) 0);

    /**
     * Bobbing offset for the avatar and a ridden character, kept in tenths: update walks it in
     * steps of 4 between -52 and 4, so yOffset / 10 runs from -5 to 0.
     */
    private int yOffset;
    /**
     * Selected slot, 0 to 2; in delete mode it is clamped to the last character, and an index
     * equal to the character count means the first empty slot.
     */
    private int cursor;
    /**
     * Ticks since enter; every 100 ticks update shows a status message for slot frameCounter / 100
     * % 3.
     */
    private int frameCounter = 0;
    private Button3   leftButton2;
    private Button3   rightButton2;
    private Button3   helpButton;
    private Button3   okButton;
    /**
     * Slot centres as {x, y}, built by enter: slot 0 in the middle 50 above the bottom, slots 1
     * and 2 at 60 either side and 40 above the bottom.
     */
    private int[][] positions;
    /**
     * Turret the main pick hops onto; while active5 is true paint draws it alone, otherwise it is
     * drawn as that character's animator.
     */
    private Turret avatar;
    /**
     * Selection phase: 0 choosing the main character, 1 choosing a support character, 2 choice
     * made and input ignored.
     */
    private byte phase5 = 0;
    /**
     * Each value is used as a frame id during the pick animation (mode 2), one per tick, so that
     * animation lasts 15 ticks.
     */
    private int[] frameDelays = { 8, 8, 8, 9, 9, 9, 10, 10, 10, 10, 10, 10, 10, 10, 10 };
    /**
     * Slot index of the first pick, or -1 before any; handleKeys and update use it to keep the
     * cursor off that slot in phase 1.
     */
    public static byte targetType = -1;
    /**
     * Kind of the first pick, sent as the first value of the enter-game packet.
     */
    private static short targetValue = 0;
    private static boolean active = false;
    /**
     * Frame of the multi-frame selection arrow, stepped back and forth by paint; static, so it
     * carries over between visits.
     */
    private static int arrowFrame = 0;
    private static boolean arrowForward = true;

    /**
     * Tap area per slot, hitWidth wide and hitHeight tall, from 70 above to 10 below the slot
     * centre.
     */
    private int hitWidth = 40;
    private int hitHeight = 80;
    private int yStep = 4;
    /**
     * Creates the screen once and keeps it in GameBootstrap.textureCache, so every caller gets the
     * same Menu and its state.
     */
    public static Menu getInstance() {
        if (GameBootstrap.textureCache == null) {
            GameBootstrap.textureCache = new Menu();
        }
        return GameBootstrap.textureCache;
    }

    public Menu() {
        // Avatar at four sevenths of the screen width: on a 240-wide screen 240 / 7 = 34, shifted
        // left by 2 gives 136; its y is 105 above the bottom.
        this.avatar = new Turret((short) 0, (RenderCanvas.screenWidth / 7) << 2, RenderCanvas.screenHeight - 105, (byte) 2);
    }

    public final void resetSpawnCount() {
        GameBootstrap.spawnCount = 2;
    }

    /**
     * Dispatches button action codes, and super.onAction runs afterwards for every code. Only
     * action 4 reads the cursor argument; action 0 acts on the cursor field.
     */
    public final void onAction(int n, int cursor) {
        switch (n) {
        case 0:
            // Action 0 in delete mode acts as Back: it leaves delete mode and restores the normal
            // buttons.
            if (Menu.active) {
                Menu.active = false;
                this.buildButtons();
                break;
            } else if (this.cursor > Menu.objects.size() - 1) {
                ToolMenuPanel.getInstance().attach(this);
                break;
            } else {
                final Sprite3 sprite;
                // A character with status 1 cannot be picked; Select sends a packet tagged 1 with
                // its kind instead.
                if ((sprite = (RemotePlayer)Menu.objects.get(this.cursor)).status == 1) {
                    PacketWriter.getInstance().putByteShort((byte)1, sprite.kind);
                    break;
                } else if (this.phase5 == 0) {
                    Menu.targetType = (byte)this.cursor;
                    Menu.targetValue = sprite.kind;
                    sprite.mode = 2;
                    sprite.frameIndex = 0;
                    this.phase5 = 1;
                    this.buildButtons();
                    break;
                } else if (this.phase5 == 1) {
                    // Picking the main character again as support does nothing; a different one
                    // starts its own pick animation and moves to phase 2, where update activates
                    // leftButton2 once that animation ends.
                    if (sprite.kind != Menu.targetValue) {
                        sprite.mode = 2;
                        sprite.frameIndex = 0;
                        this.phase5 = 2;
                        sprite.statusText = GameStrings.helpMessage;
                        break;
                    }
                    break;
                } else if (this.phase5 == 2) {
                    // Phase 2 sends both kinds with a 1 between them, then flag 3, shows a wait
                    // screen and reconnects with the login screen's username and password.
                    PacketWriter.getInstance().putShortByteShort(Menu.targetValue, (byte)1, sprite.kind);
                    PacketWriter.getInstance().putFlag((byte)3);
                    GameBootstrap.openListScreen(GameStrings.pleaseWaitMessage, false);
                    ServerConnection.attach(GameBootstrap.modeA.usernameField.getText(), GameBootstrap.modeA.passwordField.getText());
                    break;
                }
                break;
            }
        case 1:
            GameBootstrap.modeA.step();
            break;
        case 2:
            // Action 2 comes from the delete buttons. Outside delete mode it asks for
            // confirmation, and the dialog's Ok button carries action 3.
            if (Menu.active) {
                // Without a pointer there are no per-slot delete buttons, so this deletes the
                // slot under the cursor through case 4.
                if (!GameBootstrap.pointerEnabled) {
                    this.onAction(4, this.cursor);
                    break;
                }
                break;
            } else {
                GameBootstrap.openActionScreen(GameStrings.deleteCharQuestion, new Button3("Ok", 3, this), true);
                break;
            }
        case 3:
            // Action 3, the confirmed dialog, switches into delete mode.
            Menu.active = true;
            this.buildButtons();
            GameBootstrap.resetWidgets();
            break;
        case 4:
            // Action 4 deletes one slot, with the index from a per-character button or from action
            // 2; out-of-range indexes are ignored, though the cursor keeps the new value.
            this.cursor = cursor;
            if (this.cursor < 0 || this.cursor >= Menu.objects.size()) {
                return;
            }
            final Sprite3 sprite2 = (RemotePlayer)Menu.objects.get(this.cursor);
            PacketWriter.getInstance().putByteShort((byte)0, sprite2.kind);
            GameBootstrap.openListScreen(GameStrings.pleaseWaitMessage, true);
            break;
        case 5:
            // Action 5, the enter button, enters with the main character only: the packet carries
            // 0 and kind 0 where the support pick would go.
            PacketWriter.getInstance().putShortByteShort(Menu.targetValue, (byte)0, (short)0);
            PacketWriter.getInstance().putFlag((byte)3);
            ServerConnection.attach(GameBootstrap.modeA.usernameField.getText(), GameBootstrap.modeA.passwordField.getText());
            break;
        }
        super.onAction(n, cursor);
    }

    /**
     * Runs when the screen is shown; it rebuilds layout and buttons from the current screen size
     * and resets phase and delete mode, but keeps the cursor unless coming from modeA.
     */
    public final void enter() {
        this.rightButton = null;
        this.leftButton = null;
        this.centerSprite = null;
        this.cornerSprite = null;
        this.phase5 = 0;
        Menu.active = false;
        this.frameCounter = 0;
        (this.positions = new int[3][2])[0][0] = RenderCanvas.halfWidth;
        this.positions[0][1] = RenderCanvas.screenHeight - 50;
        this.positions[1][0] = RenderCanvas.halfWidth - 60;
        this.positions[1][1] = RenderCanvas.screenHeight - 40;
        this.positions[2][0] = RenderCanvas.halfWidth + 60;
        this.positions[2][1] = RenderCanvas.screenHeight - 40;
        this.leftButton2 = new Button3(GameStrings.selectLabel, 0, this);
        this.rightButton2 = new Button3(GameStrings.exitButton, 1, this);
        // placeButton returns the button to keep, so its result replaces the field.
        this.rightButton2 = PanelRenderer.placeButton(this.rightButton2, 1);
        this.okButton = new Button3(GameStrings.enterGameLabel, 5, this);
        this.okButton = PanelRenderer.placeButton(this.okButton, 0);
        // Without a pointer the enter button is placed a second time, with 2 instead of 0.
        if (!GameBootstrap.pointerEnabled) {
            this.okButton = PanelRenderer.placeButton(this.okButton, 2);
        }
        this.helpButton = new Button3(GameStrings.deleteCharLabel, 2, this);
        this.helpButton = PanelRenderer.placeButton(this.helpButton, 2);
        this.buildButtons();
        // Puts each character on its slot centre, one row of positions per character.
        for (int i = 0; i < Menu.objects.size(); ++i) {
            final Sprite3 sprite;
            (sprite = (RemotePlayer)Menu.objects.get(i)).posX = this.positions[i][0];
            sprite.posY = this.positions[i][1];
        }
        // the own character leaves the world's units with it (or it goes on moving there)
        BattleScene.units.remove(BattleScene.defaultSlot);
        BattleScene.defaultSlot = null;
        // The background painter is created once and reused.
        if (GameBootstrap.primaryTimer == null) {
            GameBootstrap.primaryTimer = new Painter();
        }
        // Its animation restarts unless the screen is entered from modeA or from the creation
        // panel.
        if (GameBootstrap.currentMode != GameBootstrap.modeA && GameBootstrap.currentMode != ToolMenuPanel.getInstance()) {
            GameBootstrap.primaryTimer.reset();
        }
        // Coming from modeA the cursor starts on slot 0; other entries keep the previous
        // selection.
        if (GameBootstrap.currentMode == GameBootstrap.modeA) {
            this.cursor = 0;
        }
        // The avatar is shown on its own again, since an earlier phase 1 hides it.
        this.avatar.active5 = true;
        // Leaving a non-zero GameScreen mode also clears the Archive tables.
        if (GameScreen.defaultMode != 0) {
            GameScreen.defaultMode = 0;
            Archive.clearTables();
        }
        super.enter();
        GameBootstrap.resetWidgets();
    }

    public final void paint(final GraphicsPainter graphicsPainter) {
		/* Draw Background */
        try {
            // Exceptions from the painter are swallowed so the rest of the screen still draws.
            if (GameBootstrap.primaryTimer != null) {
                GameBootstrap.primaryTimer.draw(graphicsPainter);
                GameBootstrap.primaryTimer.drawTop(graphicsPainter);
            }
        }
		catch (Exception ex) {}

        Background.draw(graphicsPainter, RenderCanvas.halfWidth);
		
		/* Draw Buttons */
        for (int i = 0; i < this.sprites2.size(); ++i) {
            final Button3 sprite;
            (sprite = (Button3)this.sprites2.get(i)).drawAt(graphicsPainter, sprite.x, sprite.y);
        }
		
		/* Draw Avatar */
        if (this.avatar.active5) {
            this.avatar.drawBase(graphicsPainter);
            this.avatar.drawShots(graphicsPainter);
            this.avatar.drawBarrels(graphicsPainter);
            this.avatar.drawParts(graphicsPainter, GameBootstrap.mode);
        }
		
		/* Draw Frames */
        for (int i = 0; i < 3; ++i) {
            if (i < Menu.objects.size()) {
                final Sprite3 sprite2;
                (sprite2 = (RemotePlayer)Menu.objects.get(i)).drawShadow(graphicsPainter, sprite2.posX);
                // Body height above the feet is posY less halfHeight, which the hop animation in
                // update raises and lowers.
                int n = sprite2.posY - sprite2.halfHeight;

                // A character with an animator rides the avatar: it is drawn on top of it and bobs
                // with yOffset / 10 instead of using halfHeight.
                if (sprite2.animator != null) {
                    sprite2.animator.drawBase(graphicsPainter);
                    sprite2.animator.drawShots(graphicsPainter);
                    sprite2.animator.drawBarrels(graphicsPainter);
					n = sprite2.posY -  this.yOffset / 10;
                }
                sprite2.drawBody(graphicsPainter, sprite2.posX, n);
                if (sprite2.animator != null) {
                    sprite2.animator.drawParts(graphicsPainter, GameBootstrap.mode);
                }
            }
            else if (!Menu.active) {
				/* Empty slot */
				graphicsPainter.drawSprite(Sprite3.globalStore, this.positions[i][0] + 1, this.positions[i][1], 3);

                // The create label shows on slots 0 and 1, and on slot 2 only once two characters
                // exist: with no characters slots 0 and 1 show it, with one character only slot 1.
                if (i < 2 || Menu.objects.size() > 1) {
                    PanelRenderer.drawPanel(graphicsPainter, this.positions[i][0] - 18, this.positions[i][1] - 32, 36, 16, (byte)1, 4);
                    Fonts.defaultFont.drawText(graphicsPainter, GameStrings.createLabel, this.positions[i][0], this.positions[i][1] - 30, 2);
                }
            }
			
			/* Draw highlight (when cursor is over item) */			
            if (i == this.cursor && GameBootstrap.canAcceptInput()) {
                if (Menu.active) {
                    graphicsPainter.drawSprite(PanelRenderer.styleThree, this.positions[i][0], this.positions[i][1] - 52, 3);
                }
                else {
                    final int arrowX = this.positions[i][0];
                    final int arrowY = this.positions[i][1] - 52;
                    // A one-frame arrow bobs up by columnCount % 5, that is 0 to 4 pixels.
                    if (PanelRenderer.selectionCursor.slotCount == 1) {
                        graphicsPainter.drawSprite(PanelRenderer.selectionCursor.source, arrowX, arrowY - GameBootstrap.columnCount % 5, 3);
                    }
                    else {
                        /* Step the frame back and forth every third tick */
                        if (Menu.arrowForward) {
                            // Ping-pong: with a 4-frame arrow the frame goes 0, 1, 2, 3, 2, 1, 0,
                            // one step every third columnCount tick.
                            if (GameBootstrap.columnCount % 3 == 0) {
                                ++Menu.arrowFrame;
                            }
                            if (Menu.arrowFrame >= PanelRenderer.selectionCursor.slotCount - 1) {
                                Menu.arrowForward = false;
                            }
                        }
                        else {
                            if (GameBootstrap.columnCount % 3 == 0) {
                                --Menu.arrowFrame;
                            }
                            if (Menu.arrowFrame <= 0) {
                                Menu.arrowForward = true;
                            }
                        }
                        PanelRenderer.selectionCursor.drawFrame(Menu.arrowFrame, arrowX, arrowY - 3, 0, 3, graphicsPainter);
                    }
                }
            }
        }
		
		/* Draw HUD */
        if (GameBootstrap.primaryTimer != null) {
            // The painter's top layer is drawn again so it lies above the slots.
            GameBootstrap.primaryTimer.drawTop(graphicsPainter);
        }
		
		/* Draw labels */
        for (int i = 0; i < Menu.objects.size(); ++i) {
            if (i < Menu.objects.size()) {
                final Sprite3 sprite3 = (RemotePlayer)Menu.objects.get(i);
                // Label style is 6 for status 1, 3 for status 2 and 0 otherwise; the same value
                // styles the level text.
                int n2 = 0;
                if (sprite3.status == 1) {
                    n2 = 6;
                }
                else if (sprite3.status == 2) {
                    n2 = 3;
                }
                sprite3.drawLabel(graphicsPainter, (byte)n2, -1);

                // The level text sits 28 above the top of the head.
                PanelRenderer.drawText(graphicsPainter, GameStrings.levelLabel + " " + sprite3.level, sprite3.posX, sprite3.posY - sprite3.halfHeight - sprite3.headHeight - 28, 2, (byte)n2);
                if (sprite3.messageLog != null) {
                    sprite3.messageLog.draw(graphicsPainter);
                }
            }
        }
		
		/* Draw center button */
        if (this.centerSprite != null) {
            this.centerSprite.drawAt(graphicsPainter, this.centerSprite.x, this.centerSprite.y);
        }
    }

    /**
     * Advances one tick: keeps characters sorted, bobs the avatar, cycles status messages and
     * steps each character's pick animation, which can send the enter-game packet when a lone
     * character lands.
     */
    public final void update() {
        Background.setBackgroundId(Background.defaultId);
        if (Menu.objects.size() > 1) {
            // Sorting reorders objects, so slot indexes follow sortByLifeCount rather than a fixed
            // order.
            FixedTrig.sortByLifeCount(Menu.objects);
        }
        this.avatar.reset((RenderCanvas.screenWidth / 7) << 2, RenderCanvas.screenHeight - 105, this.yOffset / 10, (byte)this.avatar.dirState);
        // About one tick in 40 picks a new random bob direction.
        if (FixedTrig.randomInt(40) == 0) {
            if (FixedTrig.randomInt(2) == 0) {
                this.yStep = 4;
            }
            else {
                this.yStep = -4;
            }
        }
        // Bounces at the limits: starting at 0 in steps of 4, yOffset runs from 4 down to -52; for
        // example -48 steps to -52, which is below -50 and turns back.
        if (this.yOffset > 0 && yStep > 0) {
            this.yStep = -4;
        }
        else if (this.yOffset < -50 && yStep < 0) {
            this.yStep = 4;
        }
        this.yOffset += yStep;
        if (GameBootstrap.primaryTimer != null) {
            GameBootstrap.primaryTimer.tick();
        }
		
        if (this.frameCounter % 100 == 0) {
            int frameCounter;
            if ((frameCounter = this.frameCounter / 100 % 3) < Menu.objects.size()) {
                final Sprite3 sprite;
                if ((sprite = (RemotePlayer)Menu.objects.get(frameCounter)).status == 1) {
                    sprite.statusText = GameStrings.charDeletedMessage + " " + HudRenderer.formatDuration((int)sprite.remainingTime);
                }
                else if (sprite.status == 2) {
                    sprite.statusText = GameStrings.charLockedMessage + " " + HudRenderer.formatDuration((int)sprite.remainingTime);
                }
                else {
                    // Nothing to show, so adding 90 brings the next check 10 ticks later: at 100
                    // slot 1 is plain, the counter jumps to 190, then 191 after the increment
                    // below, and at 200 slot 2 is checked.
                    this.frameCounter += 90;
                }
            }
        }
		
        for (int i = 0; i < Menu.objects.size(); ++i) {
            final Sprite3 sprite2 = (RemotePlayer)Menu.objects.get(i);
            final Sprite3 sprite3 = sprite2;
            sprite2.frameCount = sprite2.posY;
            sprite3.showStatus(14);
            sprite3.tickStatus();
            final Sprite3 sprite4 = sprite2;
            // The frame index advances before the mode checks, so a mode that resets it to 0
            // starts the next tick at 1.
            ++sprite4.frameIndex;
            if (sprite4.mode == 0) {
                if (sprite4.frameIndex > sprite4.baseFrames.length - 1) {
                    sprite4.frameIndex = 0;
                }
                sprite4.currentFrame = sprite4.baseFrames[sprite4.frameIndex];
            }
            else if (sprite4.mode == 2) {
                if (sprite4.frameIndex > frameDelays.length - 1) {
                    sprite4.frameIndex = 0;
                    sprite4.mode = 1;
                    sprite4.targetX = this.avatar.posX - 10;
                    sprite4.anchorY = this.avatar.posY + 24;
                    // In phase 2 this is the support character; leftButton2 is the phase-1 button
                    // carrying action 0.
                    if (this.phase5 == 2) {
                        this.leftButton2.activate();
                    }
                }
                else {
                    sprite4.currentFrame = frameDelays[sprite4.frameIndex];
                }
            }
            else if (sprite4.mode == 1) {
                if (sprite4.frameIndex > sprite4.activeFrames.length - 1) {
                    sprite4.frameIndex = 0;
                }
                sprite4.currentFrame = sprite4.activeFrames[sprite4.frameIndex];
                sprite4.posX += sprite4.velocityX;
                sprite4.posY += sprite4.velocityY;
                if (Sprite3.distance(sprite4.posX, sprite4.posY, sprite4.targetX, sprite4.anchorY) < 12) {
                    sprite4.velocityX = 0;
                    sprite4.velocityY = 0;
                    sprite4.mode = 5;
                    if (this.phase5 == 1) {
                        sprite4.velocityX = (this.avatar.posX - 10 - sprite4.posX) / 6;
                        sprite4.velocityY = (this.avatar.posY - sprite4.posY) / 6;
                    }
                    else {
                        sprite4.velocityX = (this.avatar.posX - 10 - sprite4.posX) / 6;
                        sprite4.velocityY = (this.avatar.posY - 2 - sprite4.posY) / 6;
                    }
                    sprite4.frameIndex = 0;
                    sprite4.facing = 2;
                    sprite4.dirState = 2;
                }
                else {
                    sprite4.updateMovement();
                }
            }
            else if (sprite4.mode == 5) {
                sprite4.posX += sprite4.velocityX;
                sprite4.posY += sprite4.velocityY;
                sprite4.currentFrame = 60;
                if (sprite4.frameIndex < 2) {
                    sprite4.halfHeight = (sprite4.frameIndex + 1) * 5;
                }
                else if (sprite4.frameIndex == 2 || sprite4.frameIndex == 3) {
                    sprite4.halfHeight = 12;
                }
                else if (sprite4.halfHeight > 3) {
                    sprite4.halfHeight = 12 - (sprite4.frameIndex - 3) * 5;
                }
                if (sprite4.frameIndex == 5) {
                    sprite4.halfHeight = 0;
                    sprite4.mode = 0;
                    sprite4.velocityX = 0;
                    sprite4.velocityY = 0;
                    // The main pick takes over the avatar, which stops drawing on its own and
                    // becomes this character's animator; with other characters present the player
                    // is prompted for a support pick.
                    if (this.phase5 == 1) {
                        sprite4.posX = this.avatar.posX - 10;
                        sprite4.posY = this.avatar.posY;
                        this.avatar.active5 = false;
                        sprite4.animator = this.avatar;
                        if (Menu.objects.size() > 1) {
                            sprite4.statusText = GameStrings.chooseFriendMessage;
                        }
                    }
                    else {
                        // The support pick stands 30 left of the avatar and 2 above it.
                        sprite4.posX = this.avatar.posX - 30;
                        sprite4.posY = this.avatar.posY - 2;
                    }
                    // With a single character there is no support to choose, so landing sends the
                    // choice at once with that character's kind in both places.
                    if (Menu.objects.size() == 1) {
                        PacketWriter.getInstance().putShortByteShort(Menu.targetValue, (byte)0, sprite4.kind);
                        PacketWriter.getInstance().putFlag((byte)3);
                        GameBootstrap.openListScreen(GameStrings.pleaseWaitMessage, false);
                        ServerConnection.attach(GameBootstrap.modeA.usernameField.getText(), GameBootstrap.modeA.passwordField.getText());
                    }
                    // Leaves the character loop, so later characters skip their update this tick.
                    break;
                }
            }
        }
        ++this.frameCounter;
        // In phase 1 the cursor steps forward each tick while it is out of range or on the main
        // pick.
        if (this.phase5 == 1 && Menu.objects.size() > 1 && (this.cursor < 0 || this.cursor >= Menu.objects.size() || this.cursor == Menu.targetType)) {
            ++this.cursor;
        }
    }

    /**
     * Key 0 moves the cursor 0, 1, 2, 0 and key 2 the reverse. With at most one character only key
     * 0 from slot 0 and key 2 from slot 1 move it, so the cursor toggles between slots 0 and 1.
     */
    public final void handleKeys() {
        if (this.phase5 == 2) {
            return;
        }
        if (GameBootstrap.isKeyDown(0)) {
            // In phase 1 the main pick's slot is not entered: with it in slot 1, key 0 only moves
            // 2 to 0; with it in slot 0, key 2 only moves 1 to 2.
            if (this.phase5 == 1 && Menu.targetType == 1) {
                if (this.cursor == 2) {
                    this.cursor = 0;
                }
            }
            else if (this.cursor == 0 || Menu.objects.size() > 1) {
                if (this.cursor == 0) {
                    this.cursor = 1;
                }
                else if (this.cursor == 1) {
                    this.cursor = 2;
                }
                else if (this.cursor == 2) {
                    this.cursor = 0;
                }
            }
            GameBootstrap.consumeKey(0);
        }
        else if (GameBootstrap.isKeyDown(2)) {
            if (this.phase5 == 1 && Menu.targetType == 0) {
                if (this.cursor == 1) {
                    this.cursor = 2;
                }
            }
            else if (this.cursor == 1 || Menu.objects.size() > 1) {
                if (this.cursor == 0) {
                    this.cursor = 2;
                }
                else if (this.cursor == 1) {
                    this.cursor = 0;
                }
                else if (this.cursor == 2) {
                    this.cursor = 1;
                }
            }
            GameBootstrap.consumeKey(2);
        }
        // Delete mode limits the cursor to existing characters, otherwise to the three slots.
        if (Menu.active) {
            this.cursor = PanelRenderer.clamp(this.cursor, Menu.objects.size() - 1, true);
        }
        else {
            this.cursor = PanelRenderer.clamp(this.cursor, 2, true);
        }
        super.handleKeys();
    }

    public final void handlePointer() {
        if (this.phase5 == 2) {
            return;
        }
        // dragIdle marks a new tap; it is cleared on a hit so one tap selects one slot.
        if (GameBootstrap.dragIdle) {
            for (int i = 0; i < this.positions.length; ++i) {
                if (GameBootstrap.isInside(this.positions[i][0] - this.hitWidth / 2, this.positions[i][1] - this.hitHeight + 10, this.hitWidth, this.hitHeight)) {
                    // In delete mode only occupied slots respond, activating helpButton; otherwise
                    // the characters and the first empty slot respond, activating leftButton2.
                    if (Menu.active) {
                        if (i < Menu.objects.size()) {
                            this.cursor = i;
                            this.helpButton.activate();
                        }
                    }
                    else if (i <= Menu.objects.size()) {
                        this.cursor = i;
                        this.leftButton2.activate();
                    }
                    GameBootstrap.dragIdle = false;
                    break;
                }
            }
        }
        for (int i = 0; i < this.sprites2.size(); ++i) {
            ((Button3)this.sprites2.get(i)).update();
        }
        super.handlePointer();
    }

    /**
     * Rebuilds the soft buttons (leftButton, rightButton, centerSprite) and the per-character
     * buttons for delete mode and the current phase; called from enter, on entering phase 1 and
     * when delete mode changes.
     */
    private void buildButtons() {
        this.sprites2.clear();
        if (Menu.active) {
            // The right soft button is only set while input is accepted.
            if (GameBootstrap.canAcceptInput()) {
                this.helpButton = new Button3(GameStrings.deleteCharLabel, 2, this);
                this.rightButton = this.helpButton;
            }
            // Delete mode puts Back in the centre and Exit on the left.
            this.leftButton2 = new Button3(GameStrings.backButton, 0, this);
            this.leftButton2 = PanelRenderer.placeButton(this.leftButton2, 2);
            this.centerSprite = this.leftButton2;
            this.leftButton = this.rightButton2;
            if (GameBootstrap.pointerEnabled) {
                // With a pointer, each character gets its own delete button 92 above it, carrying
                // its slot index for action 4.
                for (int i = 0; i < Menu.objects.size(); ++i) {
                    final Sprite3 sprite = (RemotePlayer)Menu.objects.get(i);
                    final Button3 sprite2;
                    (sprite2 = new Button3(GameStrings.deleteLabel, 4, i, this)).setup(sprite.posX, sprite.posY - 92, null, sprite2.label);
                    sprite2.level = 3;
                    this.sprites2.add(sprite2);
                }
            }
            return;
        }
        // Phase 0 offers Exit and delete; cornerSprite is left as it was.
        if (this.phase5 == 0) {
            this.leftButton = this.rightButton2;
            this.centerSprite = this.helpButton;
            this.leftButton2 = new Button3(GameStrings.selectLabel, 0, this);
            if (GameBootstrap.canAcceptInput()) {
                this.rightButton = this.leftButton2;
                return;
            }
            return;
        }
        else if (this.phase5 == 1) {
            // Phase 1 with others to choose from shows choose-support on the right and the enter
            // button (action 5) in the centre; with one character update sends the choice itself,
            // so no buttons are shown.
            if (Menu.objects.size() > 1) {
                this.leftButton2 = new Button3(GameStrings.chooseSupportLabel, 0, this);
                if (GameBootstrap.canAcceptInput()) {
                    this.rightButton = this.leftButton2;
                }
                this.leftButton = null;
                this.centerSprite = this.okButton;
                return;
            }
            else {
                this.rightButton = null;
                this.leftButton = null;
                this.centerSprite = null;
            }
        }
        else if (this.phase5 == 2) {
            // Phase 2 waits for the server, so there are no soft buttons.
            this.rightButton = null;
            this.leftButton = null;
            this.centerSprite = null;
        }
    }
}
