package unnamed;

public final class BattleScene extends Link {

    public static boolean hintsEnabled = true;
    public static boolean allowAutoFocus = true;

    public int playerX;
    public int playerY;
    public int playerPlane;
    public int destX;
    public int destY;
    public boolean dirty = false;

    private int cursorX, cursorY;

    public static AlertDispatcher defaultSlot = new AlertDispatcher();
    private Sprite3 activeView;
    private Sprite3 defaultView = new Sprite3();

    private static Actor2 activeSession;
    private static Actor2 emptySession = new Actor2();

    public static Sprite3 activePlayer = null;
    public static Sprite3 fallbackTarget = null;

    public static byte mode = 0;
    public static byte animating;

    public static ItemList units = new ItemList((byte) 0);
    public static ItemList leftBuffer = new ItemList((byte) 0);
    public static ItemList buffer = new ItemList((byte) 0);
    private static ItemList mainBuffer = new ItemList();

    public static HudRenderer hud = new HudRenderer();

    public static boolean idleTracking = false;

    public static int hudOffsetY = 0;

    public static ItemList chatList = new ItemList((byte) 0);

    public static Button2 bottomPanel;
    public static Button2 bottomBar;

    public static int actionCount;
    public static int offsetY;

    private static ItemList animatedBuildings;
    private static int rowHeight;
    private static ItemList buildings;

    public final void render(GraphicsPainter painter) {

        // These statics double as this frame's shake offsets. Resetting them here keeps the view
        // still when no shake is running.
        actionCount = 0;
        offsetY = 0;

        // Screen shake
        if (RegionMap.reservedA > 0) {
            boolean flag = RegionMap.reservedA > 100;
            if (flag) {
                BattleScene.offsetY = Util.randomUpTo(3);
                // Values above 100 jitter only vertically. At 101 the counter is zeroed here
                // before the shared decrement.
                if (RegionMap.reservedA == 101) {
                    RegionMap.reservedA = 0;
                }
            } else {
                BattleScene.offsetY = Util.randomUpTo(3);
                // Values 1..100 also jitter horizontally by 0..2 and count down by one per frame.
                actionCount = Util.randomRange(0, 2);
            }
            RegionMap.reservedA--;
        }

        painter.translate(actionCount, offsetY);
        // From here on, coordinates are world positions. Full-screen fills add cameraX/cameraY
        // back so they land on the screen origin.
        painter.translate(-sharedTimer.cameraX, -sharedTimer.cameraY);

        if (animating != 0) {
            GraphicsPainter canvas = painter;
            GraphicsPainter scene = painter;

            painter.setColor(-13499120);
            scene.fillRect(sharedTimer.cameraX, sharedTimer.cameraY, RenderCanvas.screenWidth, RenderCanvas.screenHeight);
            scene.setColor(-697986);
            // Bands centre on 3/4 of screen height, with integer division first. For screenHeight
            // 320 and rowHeight 20, the centre is 240. The outer band spans 220..260, the inner
            // band 230..250, the 8 px borders 212..220 and 260..268, and the 4 px edges 208..212
            // and 268..272.
            scene.fillRect(sharedTimer.cameraX, sharedTimer.cameraY + RenderCanvas.screenHeight / 4 * 3 - rowHeight, RenderCanvas.screenWidth, rowHeight << 1);
            scene.setColor(-690283);
            scene.fillRect(sharedTimer.cameraX, sharedTimer.cameraY + RenderCanvas.screenHeight / 4 * 3 - rowHeight / 2, RenderCanvas.screenWidth, rowHeight);
            scene.setColor(-3534275);
            scene.fillRect(sharedTimer.cameraX, sharedTimer.cameraY + RenderCanvas.screenHeight / 4 * 3 - rowHeight - 8, RenderCanvas.screenWidth, 8);
            scene.fillRect(sharedTimer.cameraX, sharedTimer.cameraY + RenderCanvas.screenHeight / 4 * 3 + rowHeight, RenderCanvas.screenWidth, 8);
            scene.setColor(-5238730);
            scene.fillRect(sharedTimer.cameraX, sharedTimer.cameraY + RenderCanvas.screenHeight / 4 * 3 - rowHeight - 12, RenderCanvas.screenWidth, 4);
            scene.fillRect(sharedTimer.cameraX, sharedTimer.cameraY + RenderCanvas.screenHeight / 4 * 3 + rowHeight + 8, RenderCanvas.screenWidth, 4);
            scene.setColor(-814166);

            // Draws 1 px lines every 12 px across the whole banded area. With the numbers above,
            // that is y = 208, 220, ..., 268.
            for (int i = RenderCanvas.screenHeight / 4 * 3 - rowHeight - 12; i < RenderCanvas.screenHeight / 4 * 3 + rowHeight + 12; i += 12) {
                scene.fillRect(sharedTimer.cameraX, sharedTimer.cameraY + i, RenderCanvas.screenWidth, 1);
            }

            for (int i = 0; i < animatedBuildings.size(); i++) {
                Sprite4 sprite;
                // Only sprites with offsetY <= 1 are drawn, as rectangles centred on posX/posY.
                if ((sprite = (Sprite4) animatedBuildings.get(i)).offsetY <= 1) {
                    scene.setColor(sprite.color);
                    scene.fillRect(sharedTimer.cameraX + sprite.posX - sprite.startX / 2, sharedTimer.cameraY + sprite.posY - sprite.startY / 2, sprite.startX, sprite.startY);
                }
            }

            // Movers tied to defaultSlot are split by mode. Mode -1 is drawn under the units and
            // mode >= 0 over them.
            for (int i = 0; i < leftBuffer.size(); i++) {
                SteeredMover mover;
                if ((mover = (SteeredMover) leftBuffer.get(i)) != null && mover.previous != null && mover.previous == BattleScene.defaultSlot && mover.mode == -1 && !mover.paused && !mover.visible) {
                    mover.draw(canvas);
                }
            }

            // Units are drawn in list order, so sorting first decides which unit covers which.
            Util.sort(units);

            for (int i = 0; i < units.size(); i++) {
                Sprite3 unit;
                if (!(unit = (Sprite3) units.get(i)).animDone && (unit.closed || unit == BattleScene.defaultSlot)) {
                    unit.draw(canvas);
                }
            }

            for (int i = 0; i < leftBuffer.size(); i++) {
                SteeredMover mover;
                if ((mover = (SteeredMover) leftBuffer.get(i)) != null && mover.previous != null && mover.previous == BattleScene.defaultSlot && mover.mode >= 0 && !mover.paused && !mover.visible) {
                    mover.draw(canvas);
                }
            }

        } else if (RegionMap.enabled) {
            // Regular world map render

            GraphicsPainter canvas = painter;
            BattleScene scene = this;

            if (GameBootstrap.primaryTimer != null) {
                GameBootstrap.primaryTimer.draw(canvas);
            }

            for (int i = 0; i < chatList.size(); i++) {
                ((Actor4) chatList.get(i)).draw(canvas, sharedTimer.cameraX);
            }

            drawLayer(canvas, 0);
            drawLayer(canvas, 1);

            GameBootstrap.cameraRig.draw(canvas);

            // Dims the map with alpha destY. If dirty is set, the whole map is dimmed. Otherwise,
            // when playerPlane > 0, four rectangles surround an undimmed window from (playerX,
            // playerY), playerPlane wide and destX tall. Map size is blocks * 24, so 20 blocks
            // gives 480 px.
            if (scene.dirty) {
                canvas.fillRectAlpha(0, 0, GameBootstrap.cameraRig.blocksX * 24, GameBootstrap.cameraRig.blocksY * 24, scene.destY);

            } else if (scene.playerPlane > 0) {
                canvas.fillRectAlpha(0, 0, GameBootstrap.cameraRig.blocksX * 24, scene.playerY, scene.destY);
                canvas.fillRectAlpha(0, scene.playerY, scene.playerX, GameBootstrap.cameraRig.blocksY * 24 - scene.playerY, scene.destY);
                canvas.fillRectAlpha(scene.playerX, scene.playerY + scene.destX, GameBootstrap.cameraRig.blocksX * 24 - scene.playerX, GameBootstrap.cameraRig.blocksY * 24 - (scene.playerY + scene.destX), scene.destY);
                canvas.fillRectAlpha(scene.playerX + scene.playerPlane, scene.playerY, GameBootstrap.cameraRig.blocksX * 24 - (scene.playerX + scene.playerPlane), scene.destX, scene.destY);
                // Extends the dimming 100 px above the map's top edge.
                canvas.fillRectAlpha(0, -100, GameBootstrap.cameraRig.blocksX * 24, 100, scene.destY);
            }

            if (GameBootstrap.primaryTimer != null) {
                GameBootstrap.primaryTimer.drawTop(canvas);
            }

            if (bottomBar != null) {
                bottomBar.drawTop(canvas);
            }

            for (int i = 0; i < buildings.size(); i++) {
                Sprite4 sprite;
                if ((sprite = (Sprite4) buildings.get(i)).scaleY == 0) {
                    // Three frames per row of the sheet. For example, maxY 2 and tick 1 give frame
                    // 7. Only sprites with scaleY == 0 are drawn.
                    PanelRenderer.spriteSheet.drawImage(sprite.maxY * 3 + sprite.tick, sprite.posX, sprite.posY, sprite.offsetY, 3, canvas);
                }
            }

            HudRenderer.drawSelection(canvas);

            if (RegionMap.pathMode == 10 && !GameBootstrap.enabled) {
                for (int i = 0; i < units.size(); i++) {
                    Sprite3 unit;
                    if ((unit = (Sprite3) units.get(i)).isAlive() && !unit.markerHidden) {
                        // Loaded once on first need, then reused by every later frame.
                        if (HudRenderer.fireButtonSprite == null) {
                            HudRenderer.fireButtonSprite = SpriteLoader.load("/interface/lol11.png");
                            HudRenderer.fireButtonSprite.initialize();
                        }

                        // Two copies, drawn with transform 0 and 2, sit half a width either side
                        // of unit.direction, so they meet at that x.
                        canvas.drawImage(HudRenderer.fireButtonSprite, 0, 0,
                                HudRenderer.fireButtonSprite.width, HudRenderer.fireButtonSprite.height, 0,
                                unit.direction - HudRenderer.fireButtonSprite.width / 2, unit.yVelocity, 3);
                        canvas.drawImage(HudRenderer.fireButtonSprite, 0, 0,
                                HudRenderer.fireButtonSprite.width, HudRenderer.fireButtonSprite.height, 2,
                                unit.direction + HudRenderer.fireButtonSprite.width / 2, unit.yVelocity, 3);

                    }
                }
            }

            drawLayer(canvas, 2);

            if (hintsEnabled) {
                for (int i = 0; i < leftBuffer.size(); i++) {
                    SteeredMover mover;
                    if ((mover = (SteeredMover) leftBuffer.get(i)) != null
                            && (hintsEnabled || (mover.target != null && mover.target.kind == BattleScene.defaultSlot.kind))
                            && mover.mode == -1 && !mover.paused && !mover.visible) {
                        mover.draw(canvas);
                    }
                }

                for (int i = 0; i < mainBuffer.size(); i++) {
                    CacheEntry entry;
                    if ((entry = (CacheEntry) mainBuffer.get(i)) != null) {
                        entry.drawTop(canvas);
                    }
                }
            }

            Util.sort(units);

            scene.cursorX = 0;
            scene.cursorY = 0;

            scene.defaultView.posY = 10000;
            emptySession.posY = 10000;

            // Merge units and sessions by depth while drawing
            while (scene.cursorX < units.size() || scene.cursorY < (RegionMap.typeLists[3].size())) {
                try {
                    boolean flag1 = false;
                    scene.activeView = scene.defaultView;
                    activeSession = emptySession;

                    if (scene.cursorX < units.size()) {
                        scene.activeView = (Sprite3) units.get(scene.cursorX);
                    }

                    if (scene.cursorY < RegionMap.typeLists[3].size()) {
                        activeSession = (Actor2) RegionMap.typeLists[3].get(scene.cursorY);
                    }

                    // A session is drawn before the current unit when the unit's foot (posY +
                    // halfHeight) reaches the session's posY + TILE_SIZE. Sessions with kind3 == 1
                    // compare against their own posY instead.
                    if (activeSession != null && (activeSession.kind3 == 1 || scene.activeView.posY
                            + scene.activeView.halfHeight >= activeSession.posY + RegionMap.TILE_SIZE)) {
                        if (activeSession.kind3 != 1
                                || scene.activeView.posY + scene.activeView.halfHeight >= activeSession.posY) {

                            // The cursor advances before drawing. An exception swallowed by the
                            // catch below therefore still moves the merge forward instead of
                            // retrying the same item.
                            scene.cursorY++;

                            if (activeSession.isReady()) {
                                activeSession.act(canvas);
                            }
                            continue;
                        }
                    }

                    scene.cursorX++;

                    // A null entry in typeLists[3] is skipped here together with the unit, so the
                    // merge does not stall on it.
                    if (activeSession == null) {
                        scene.cursorY++;
                    }

                    Sprite3 view = scene.activeView;

                    // With GameBootstrap.enabled, every unit except activePlayer that is at least
                    // 120 from defaultSlot gets only drawTop. The null checks stop the distance
                    // call from ever seeing a null view.
                    boolean flag2 = !GameBootstrap.enabled ? false : view == null ? false : BattleScene.activePlayer != null && view == BattleScene.activePlayer ? false : Sprite3.distance(view.posX, view.posY, defaultSlot.posX, defaultSlot.posY) < 120 ? false : true;

                    if (flag2) {
                        flag1 = true;
                    }

                    if (flag1) {
                        scene.activeView.drawTop(canvas);
                        continue;
                    }

                    if (isVisible(scene.activeView)) {
                        // Units of another kind than defaultSlot with mode2 == 0 are drawn
                        // highlighted only while auto-focus is off. Otherwise they are drawn
                        // normally.
                        if (scene.activeView.kind != defaultSlot.kind && scene.activeView.mode2 == 0 && !allowAutoFocus) {
                            scene.activeView.drawHighlight(canvas);
                            continue;
                        }

                        scene.activeView.draw(canvas);
                    }

                } catch (Exception e) {}
            }

            if (bottomPanel != null) {
                bottomPanel.draw(canvas);
            }

            for (int i = 0; i < RegionMap.particles.size(); i++) {
                Sprite4 sprite = (Sprite4) RegionMap.particles.get(i);

                // columnCount % 6 cycles 0..5, so each particle and its caption drift by up to
                // five steps of velocity, then snap back. With velocityY -1 the offset runs 0 to
                // -5.
                canvas.drawImage(PanelRenderer.styleOne, 0, 0, 12, 16,
                        RegionMap.mapSizes[sprite.offsetY],
                        sprite.posX + GameBootstrap.columnCount % 6 * sprite.velocityX,
                        sprite.posY + GameBootstrap.columnCount % 6 * sprite.velocityY, 3);

                PanelRenderer.drawText(canvas, sprite.caption,
                        sprite.labelX + GameBootstrap.columnCount % 6 * sprite.velocityX,
                        sprite.labelY + GameBootstrap.columnCount % 6 * sprite.velocityY, sprite.textColor);
            }

            if (hintsEnabled) {
                for (int i = 0; i < leftBuffer.size(); i++) {
                    SteeredMover mover;
                    if ((mover = (SteeredMover) leftBuffer.get(i)) != null
                            && (hintsEnabled || (mover.target != null && mover.target.kind == BattleScene.defaultSlot.kind))
                            && mover.mode == 0 && !mover.paused && !mover.visible) {
                        mover.draw(canvas);
                    }
                }

                for (int i = 0; i < mainBuffer.size(); i++) {
                    CacheEntry entry;
                    if ((entry = (CacheEntry) mainBuffer.get(i)) != null) {
                        entry.draw(canvas);
                    }
                }

                for (int i = 0; i < buffer.size(); i++) {
                    SteeredMover mover;
                    if ((mover = (SteeredMover) buffer.get(i)) != null 
                    		&& mover.mode == 0 && !mover.paused && !mover.visible) {
                        mover.draw(canvas);
                    }
                }

                for (int i = 0; i < buffer.size(); i++) {
                    SteeredMover mover;
                    if ((mover = (SteeredMover) buffer.get(i)) != null 
                    		&& mover.mode == 1 && !mover.paused && !mover.visible) {
                        mover.draw(canvas);
                    }
                }
            }

            if (GameBootstrap.overlay != null) {
                GameBootstrap.overlay.draw(canvas);
            }

            drawLayer(canvas, 4);
            drawLayer(canvas, 5);

            if (hintsEnabled) {
                for (int i = 0; i < leftBuffer.size(); i++) {
                    SteeredMover mover;
                    if ((mover = (SteeredMover) leftBuffer.get(i)) != null
                            && (hintsEnabled || (mover.target != null && mover.target.kind == BattleScene.defaultSlot.kind))
                            && mover.mode == 1 && !mover.paused && !mover.visible) {
                        mover.draw(canvas);
                    }
                }
            }

            // The bar shows only when flag 1 is clear and mode is 0. Its y sits 4 px above baseY +
            // bodyHeight over posY, lowered 4 px while animationState > 0.
            if (!isFlagSet((byte) 1) && BattleScene.activePlayer != null && mode == 0) {
                if (BattleScene.activePlayer.mode2 == 0 || BattleScene.activePlayer.mode2 == 2) {
                    BattleScene.activePlayer.drawIcon(canvas, BattleScene.activePlayer.highlight, 1);
                }

                if (BattleScene.activePlayer.mode != 4 && (
                        BattleScene.activePlayer.mode2 == 0 || BattleScene.activePlayer.mode2 == 1
                )) {
                	
                	Sprite3 player = BattleScene.activePlayer;
		            GraphicsPainter sprite = canvas;
					Sprite3 unit = player;
		            
		            if(!player.barHidden) {
    		            int i = unit.posY - unit.baseY - unit.bodyHeight - 4;
    		            if(unit.animationState > 0) {
    		            	i += 4;
    		            }
	            		
	            		// Starts 15 px left of posX, so the 30 px bar is centred on the unit.
	            		int i1 = unit.posX - 15;
	            		byte byte0 = 102;
	            		
	            		// Style 106 replaces 102 once energy2 reaches 100.
	            		if(unit.energy2 >= 100) {
	            			byte0 = 106;
	            		}

	    				HudRenderer.drawUnitBar(sprite, byte0, 
	            				unit.baseEnergy, 
	            				unit.currentHp, 
	            				i1, i, 
	            				0,
								4,
	            				30,
								-1,
	            				false,
								0, 
								false, 
								unit.alpha);
		            }
                    
                }
            }

            // Draw annotations
            if (!isFlagSet((byte) 2)) {
                for (int i = 0; i < units.size(); i++) {
                    Sprite3 unit;
                    if (!((unit = (Sprite3) units.get(i)) == BattleScene.defaultSlot 
                    		&& AlertDispatcher.paused)
                    		&& unit.messageLog != null) {
                        unit.messageLog.draw(canvas);
                    }
                }
            }

            HudRenderer.drawTopBar(canvas, true);

            // The HUD is drawn only while this scene is the current mode.
            if (GameBootstrap.currentMode == scene) {

                if (mode == 0) {

                	// Draw mini-map:
                    if (RegionMap.pathMode != 3 && !isFlagSet((byte) 1)) {
                        HudRenderer.drawMinimap(canvas);
                    }
                	
                    GameBootstrap.drawFooter(canvas);
                	
                    if (GameBootstrap.currentMode == GameBootstrap.animator
                    		&& RegionMap.pathMode != 3 && !isFlagSet((byte) 1)
                    		&& !GameBootstrap.leftQueue.empty
                    		&& GameBootstrap.activeWidget == null && GameBootstrap.backupWidget == null) {
                        
                        HudRenderer.drawBackdrop(canvas, 0, 0);

                        hud.drawFrame(canvas);

                        HudRenderer.drawFrameTop(canvas);
                    }

                    if (RegionMap.pathMode == 3) {
                        HudRenderer.drawPanel(canvas, 
                        		RegionMap.reservedB, 
                        		RegionMap.reservedC, 
                        		RenderCanvas.halfWidth - 47, 
                        		RenderCanvas.screenHeight / 8);

                        Fonts.smallFont.drawText(canvas,
                                AlertDispatcher.titleText,
                                RenderCanvas.halfWidth, 
                                RenderCanvas.screenHeight / 8 - 10, 
                                2);

                    } else if (!isFlagSet((byte) 1)) {
                        // Draw unit's status info 
                        if (!idleTracking) {

                        	HudRenderer.drawStatusPanel(canvas);

                        	boolean left = !GameBootstrap.compactLayout;
                        	
                            HudRenderer.drawItemList(canvas, 
                            		3,
                            		3 + hudOffsetY, 
                            		left,
                            		Fonts.defaultColor);

                        } else {
                            HudRenderer.drawTarget(canvas, BattleScene.defaultSlot, fallbackTarget);
                        }
                    }

                } else if (GameBootstrap.currentMode == GameBootstrap.animator 
                		&& !GameBootstrap.leftQueue.empty && GameBootstrap.activeWidget == null) {
                    GameBootstrap.drawFooter(canvas);
                    HudRenderer.drawCursorIcon(canvas);

                    if (GameBootstrap.keyboardEnabled) {
                        super.drawOverlay(canvas);
                    }
                }

                GameBootstrap.drawFooter(canvas);

                if (!isFlagSet((byte) 1)) {
                    hud.drawStatus(canvas);
                }

                if (GameBootstrap.activeWidget == null 
                		&& GameBootstrap.backupWidget == null 
                		&& !GameBootstrap.leftQueue.empty) {
                    if (GameBootstrap.keyboardEnabled) {
                        scene.drawOverlay(canvas);
                    } else {
                    	GraphicsPainter sprite = canvas;
						PanelRenderer panel = scene;

                        // The left button sits at (coinCount / 3) * 2 from the left edge, and
                        // centerSprite sits the same distance from the right edge. For coinCount
                        // 30 that is 20 px. rightButton is centred. All three are vertically
                        // centred on a bar of Button3.DEFAULT_HEIGHT at the bottom.
                        if (scene.leftButton != null) {
                            panel.leftButton.draw(sprite, 
                            		GameBootstrap.coinCount / 3 << 1, 
                            		RenderCanvas.screenHeight - Button3.DEFAULT_HEIGHT / 2 - 1);
                        }
                        if (panel.centerSprite != null) {
                            panel.centerSprite.draw(sprite, 
                            		RenderCanvas.screenWidth - (GameBootstrap.coinCount / 3 << 1), 
                            		RenderCanvas.screenHeight - Button3.DEFAULT_HEIGHT / 2 - 1);
                        }
                        if (panel.rightButton != null) {
                            panel.rightButton.draw(sprite, 
                            		RenderCanvas.halfWidth, 
                            		RenderCanvas.screenHeight - Button3.DEFAULT_HEIGHT / 2 - 1);
                        }
                        
                    }
                }

                // Selection rectangle
                HudRenderer.drawSelectionBox(canvas);
                if (HudRenderer.activeItem == null) {
                    // Drawn centred across the top only when no item is active.
                    HudRenderer.drawItemList(canvas, 
                    		RenderCanvas.halfWidth - HudRenderer.minHeight / 2, 		 
                    		0 + hudOffsetY,
                    		false, 
                    		HudRenderer.scrollRow);
                }

                if (!isFlagSet((byte) 1)) {
                    for (int i = 0; i < chatList.size(); i++) {
                        Actor4 entry = (Actor4) chatList.get(i);
                        GraphicsPainter sprite = canvas;
                        Actor4 chat = entry;
                        int i1 = entry.y + hudOffsetY;
                        int i2 = RenderCanvas.screenWidth - chat.width - 2;
                        int i3 = Fonts.smallFont.stringWidth(chat.title);
                        // Each entry is a 26 px box flush to the right edge with a 2 px margin.
                        PanelRenderer.drawBox(sprite, i2, i1 - 1, chat.width, 26);
                        if (chat.status == 0) {
                            // The icon cycles through frames 12..14 (status 0) or 15..17, changing
                            // every 3 counts. For columnCount 7, 7 / 3 % 3 = 2, so the frame is 14
                            // or 17.
                            PanelRenderer.iconSheet.drawImage(12 + GameBootstrap.columnCount / 3 % 3,
                                    i2 + chat.width / 2 - i3 / 2 - 4, i1 + 6, 0, 3, sprite);
                        } else {
                            PanelRenderer.iconSheet.drawImage(15 + GameBootstrap.columnCount / 3 % 3,
                                    i2 + chat.width / 2 - i3 / 2 - 4, i1 + 6, 0, 3, sprite);
                        }
                        PanelRenderer.drawText(sprite, chat.title, i2 + chat.width / 2 + 6, i1, 2);
                        i1 += 13;
                        // Two 44 px bars centred in the box, 13 and 18 px below the entry top.
                        HudRenderer.drawUnitBar(sprite, (byte) 1, chat.firstValue, chat.firstMax,
                                i2 + (chat.width - 44) / 2, i1, 10, 4, 44, -1, false, 0, false, 0);
                        i1 += 5;
                        HudRenderer.drawUnitBar(sprite, (byte) 2, chat.secondValue, chat.secondMax,
                                i2 + (chat.width - 44) / 2, i1, 10, 4, 44, -1, false, 0, false, 0);
                    }
                }
            }

        } else {

            GraphicsPainter canvas = painter;

            // pathMode holds one value, so at most one of these screens is drawn.
            if (RegionMap.pathMode == 5) {
                MenuScreen.draw(canvas);
            }

            // Draw splash screen
            if (RegionMap.pathMode == 8) {
                SceneTitle.draw(canvas);
            }

            if (RegionMap.pathMode == 12) {
                ResultScreen.draw(canvas);
            }
        }

        // Runs after every branch so the foreground and flush happen once per frame, last.
        hud.drawForeground(painter);
        FrameFlusher.flush(painter);
    }
}
