/*
 * Builds and runs one scrolling stage scene, holding all of its state in static fields. initStage
 * must run first: it sets the view and track geometry, loads the tile sheets, fills the sprite
 * lists, turns the route into world coordinates, and places the shared default unit and the
 * camera. Each frame, tick moves and recycles the lists and spawns new elements at random. It also
 * walks the default unit along the route according to its state code in focusIndex2, sends a key
 * choice in state 1, keeps a mirrored unit in AlertDispatcher.scrollBar, and moves the camera.
 * render draws the layers back to front, then the HUD timer bar, the choice icons and the pointer
 * markers, while setState switches the unit's state.
 */
package unnamed;

/**
 * Every member is static, so there is one stage at a time and initStage, tick, render and setState
 * all share the same lists and counters.
 */
public final class StageLoader {

    /**
     * Worked geometry: viewHeight 700 gives groundY 580, and the track spans x 140 to 310.
     * scrollLimit 504 (21 rows of 24) means anything that tick moves above y 76 is wrapped or
     * removed.
     */
    public static void initStage() {
        viewHeight = 700;
        viewWidth = 480;

        originX = 140;
        groundY = viewHeight - 120;
        trackWidth = 170;
        scrollLimit = 504;

        // The slotCount of each grid sets where frame counters wrap in render and tick.
        skyTile0 = new TileGrid(Sprite.load("/bg/eff_sky0.png" ), 24, 24);
        skyTile1 = new TileGrid(Sprite.load("/bg/eff_sky1.png" ), 24, 24);
        skyTile2 = new TileGrid(Sprite.load("/bg/eff_sky2.png" ), 36, 32);
        skyTile3 = new TileGrid(Sprite.load("/bg/eff_sky3.png" ), 24, 24);
        skyTile4 = new TileGrid(Sprite.load("/bg/eff_sky4.png" ), 24, 24);
        seaTile1 = new TileGrid(Sprite.load("/bg/sea1.png" ), 24, 24);
        seaTile2 = new TileGrid(Sprite.load("/bg/sea2.png" ), 24, 24);
        new TileGrid(Sprite.load("/bg/redline6.png" ), 48, 48);

        // Loads cloud0 to cloud2; hazard sprites index this array by scaleY, which tick draws from
        // randomInt(3).
        for (int i = 0; i < cloudImages.length; i++) {
            cloudImages[i] = Sprite.load(new StringBuffer("/bg/cloud").append(i).append(".png").toString());
        }

        // gotoImages is indexed by the scaleY of the effect sprites, which runs 0 to 2.
        for (int i = 0; i < gotoImages.length; i++) {
            gotoImages[i] = Sprite.load(new StringBuffer("/bg/goto").append(i).append(".png").toString());
        }

        cloudSprites.clear();
        // The bound is inclusive, so 504 / 24 = 21 gives 22 rows per side and 44 sprites in all.
        // Rows sit at x 141 and 309 with y = 556, 532 and so on upward, and a random start tick
        // staggers their animation phase.
        for (int i = 0; i <= (scrollLimit / 24); i++) {
            Sprite4 s4 = new Sprite4(originX + 1, groundY - 24 - i * 24);
            s4.offsetY = 2;
            s4.tick = FixedTrig.randomInt(skyTile0.slotCount << 1);
            s4.velocityY = -8;
            cloudSprites.add(s4);

            s4 = new Sprite4(originX - 1 + trackWidth, groundY - 24 - i * 24);
            s4.offsetY = 0;
            s4.tick = FixedTrig.randomInt(skyTile0.slotCount << 1);
            s4.velocityY = -8;
            cloudSprites.add(s4);
        }

        // The first bird row starts at groundY - 15, and each later row is raised 80 px per index
        // plus random jitter (i = 2 gives 160 plus jitter). scaleY 0 marks these rows as
        // permanent, so tick wraps them back to the bottom instead of removing them.
        birdSprites.clear();
        for (int i = 0; i < RenderCanvas.screenHeight / 60; i++) {
            Sprite4 s4 = new Sprite4(originX + 12, groundY - 15);
            if (i > 0) {
                s4.posY -= 80 * i + FixedTrig.randomInt(40);
            }
            s4.scaleY = 0;
            s4.velocityY = -8;
            birdSprites.add(s4);
        }

        // Enemies are scattered across x 116 to roughly 334 and through the scroll band. tick
        // removes them once they pass the top, so this set is not refilled.
        enemySprites.clear();
        for (int i = 0; i < RenderCanvas.screenHeight / 60; i++) {
            Sprite4 s4;
            s4 = new Sprite4(
                    originX - 24 + FixedTrig.randomInt(trackWidth + 48),
                    groundY - 15 - FixedTrig.randomInt(scrollLimit));
            s4.scaleY = 0;
            s4.velocityY = -FixedTrig.randomBetween(7, 12);
            enemySprites.add(s4);
        }

        // Coins start below the ground at y 620 and are sorted into thirds of trackWidth + 36 =
        // 206, which gives 68 px per third. The left third drifts right, the right third uses
        // offsetY 2 and a random nonzero drift, and the middle third drifts left.
        coinSprites.clear();
        for (int i = 0; i < 12; i++) {
            Sprite4 s4;

            s4 = new Sprite4(
                    originX - 24 + FixedTrig.randomInt(trackWidth + 48),
                    groundY + 40);

            if (s4.posX - originX < (trackWidth + 36) / 3) {
                s4.scaleY = 1;
                s4.offsetY = 0;
                s4.velocityX = 2;
            } else if (s4.posX - originX > ((trackWidth + 36) / 3) << 1) {
                s4.scaleY = 1;
                s4.offsetY = 2;
                s4.velocityX = FixedTrig.randomNonZero(2);
            } else {
                s4.scaleY = 0;
                s4.offsetY = 0;
                s4.velocityX = -2;
            }

            // Rising 7 per tick from 620, a coin drops below groundY - 24 = 556 on its 10th tick
            // (620 - 70 = 550), which matches the 10-tick frame curve in tick.
            s4.velocityY = -7;
            coinSprites.add(s4);
        }

        platformSprites.clear();

        // The columns start at (140 / 24 - 2) * 24 = 72 and step 24 px. The rows sit at y 576 and
        // 600, with a third row at 624 for all but the first and last columns, and a top row at
        // 552 only near the two edges.
        for (int i = 0; i < (trackWidth / RegionMap.TILE_SIZE) + 5; i++) {
            Sprite4 s4 = new Sprite4((originX / 24 - 2) * 24 + i * 24, (groundY / 24) * 24);
            // The shift binds after the addition, so the bound is (slotCount + 1) * 2. With
            // slotCount 4 the bound is 10, and values whose half reaches 4 are not drawn by
            // render, so such a tile starts hidden until tick wraps it.
            s4.scaleY = FixedTrig.randomInt(seaTile1.slotCount + 1 << 1);
            // offsetY 0 or 2 is handed to draw as its mode argument, so tiles vary in how they are
            // drawn.
            s4.offsetY = FixedTrig.randomInt(5) == 0 ? 0 : 2;
            platformSprites.add(s4);

            s4 = new Sprite4((originX / 24 - 2) * 24 + i * 24, (groundY / 24 + 1) * 24);
            s4.scaleY = FixedTrig.randomInt(seaTile1.slotCount + 1 << 1);
            s4.offsetY = FixedTrig.randomInt(5) == 0 ? 0 : 2;
            platformSprites.add(s4);

            if (i != 0 && i != (trackWidth / RegionMap.TILE_SIZE) + 4) {
                s4 = new Sprite4((originX / 24 - 2) * 24 + i * 24, (groundY / 24 + 2) * 24);
                s4.scaleY = FixedTrig.randomInt(seaTile1.slotCount + 1 << 1);
                s4.offsetY = FixedTrig.randomInt(5) == 0 ? 0 : 2;
                platformSprites.add(s4);

                if (i <= 2 || i >= (trackWidth / RegionMap.TILE_SIZE)) {
                    s4 = new Sprite4((originX / 24 - 2) * 24 + i * 24, (groundY / 24 - 1) * 24);
                    s4.scaleY = FixedTrig.randomInt(seaTile1.slotCount + 1 << 1);
                    s4.offsetY = FixedTrig.randomInt(5) == 0 ? 0 : 2;
                    platformSprites.add(s4);
                }
            }
        }

        tileSprites.clear();
        // Both bounds are inclusive, so the grid covers the bottom 160 px of the view with one
        // spare column and row. minY 0 selects seaTile1 and any other value selects seaTile2 in
        // render.
        for (int x = 0; x <= viewWidth / RegionMap.TILE_SIZE; x++) {
            for (int y = 0; y <= 160 / RegionMap.TILE_SIZE; y++) {
                Sprite4 s4 = new Sprite4(x * RegionMap.TILE_SIZE, viewHeight - 160 + y * RegionMap.TILE_SIZE);
                s4.scaleY = FixedTrig.randomInt(14);
                s4.minY = FixedTrig.randomInt(6);
                s4.offsetY = FixedTrig.randomInt(5);
                s4.velocityX = 0;
                s4.velocityY = 0;
                tileSprites.add(s4);
            }
        }

        hazardSprites.clear();
        itemSprites.clear();

        // Route points are stored as (x, height above the bottom margin) and turned into world y
        // as viewHeight - 30 - height. For example, {180, 90} becomes (180, 580) and {184, 320}
        // becomes (184, 350).
        routeCoords = new int[routePoints.length][2];
        for (int i = 0; i< routePoints.length; i++) {
            routeCoords[i] = new int[2];
            routeCoords[i][0] = routePoints[i][0];
            routeCoords[i][1] = viewHeight - 30 - routePoints[i][1];
        }

        effectSprites.clear();
        // Three effect rows sit near the top of the view: 11 at y 100 spaced 45 px, 6 at y 89
        // spaced 86 px, and 7 at y 80 spaced 70 px. scaleY picks the image, and render shows them
        // only in state 3.
        for (int i = 0; i <= 10; i++) {
            Sprite4 sparkle = new Sprite4(i * 45, viewHeight - 30 - 550 - 20);
            sparkle.scaleY = 0;
            effectSprites.add(sparkle);
        }
        for (int i = 0; i <= 5; i++) {
            Sprite4  sparkle = new Sprite4(i * 86, viewHeight - 30 - 550 - 6 - 25);
            sparkle.scaleY = 1;
            effectSprites.add(sparkle);
        }
        for (int i = 0; i <= 6; i++) {
            Sprite4 sparkle = new Sprite4(i * 70, viewHeight - 30 - 550 - 20 - 20);
            sparkle.scaleY = 2;
            effectSprites.add(sparkle);
        }

        GameBootstrap.inputManager.savedData = null;
        waypointIndex = 0;

        // The unit starts at (50, 670) facing 2. It gets a fresh Turret animator built from its
        // own kind, position and facing, then aims at the first waypoint.
        BattleScene.defaultSlot.setSteps(2, 2);
        BattleScene.defaultSlot.posX = 50;
        BattleScene.defaultSlot.posY = viewHeight - 30;
        BattleScene.defaultSlot.dirState = 2;
        BattleScene.defaultSlot.facing = 2;

        BattleScene.defaultSlot.animator = new Turret(BattleScene.defaultSlot.kind, BattleScene.defaultSlot.posX, BattleScene.defaultSlot.posY, (byte) BattleScene.defaultSlot.facing);
        BattleScene.defaultSlot.animator.setFrames(BattleScene.defaultSlot.frameIndexes, BattleScene.defaultSlot.lastPhaseCode);

        BattleScene.defaultSlot.targetX = routeCoords[waypointIndex][0];
        BattleScene.defaultSlot.anchorY = routeCoords[waypointIndex][1];
        BattleScene.defaultSlot.active3 = true;
        Link.sharedTimer.scrollX = 0;
        Link.sharedTimer.scrollY = 0;

        // The scroll range is the world size minus the screen size, and the start position centers
        // the unit on screen.
        Link.sharedTimer.setBounds(
                viewWidth - RenderCanvas.screenWidth,
                viewHeight - RenderCanvas.screenHeight,
                BattleScene.defaultSlot.posX - RenderCanvas.halfWidth,
                BattleScene.defaultSlot.posY - RenderCanvas.halfHeight);
        
        warningShown = false;
        scrollClamped = false;
        frameCounter = 0;
        difficultyBonus = 0;
        // Zeroing the time limit and start stamp resets the inputs that render uses for the HUD
        // timer bar.
        RoadGame.timeLimit = 0;
        RoadGame.startTimestamp = 0;
    }

    public static void render(GraphicsPainter c) {
        // The bottom 200 px band is filled first so that the tile layers draw over it.
        c.setColor(-12410121);
        c.fillRect(0, viewHeight - 200, viewWidth, 200);

        if (GameBootstrap.primaryTimer != null) {
            GameBootstrap.primaryTimer.draw(c);
        }

        
        for (int i = 0; i < tileSprites.size(); i++) {
            Sprite4 s4 = (Sprite4) tileSprites.get(i);

            // Tiles draw only while their counter's half is below 7, so tiles past that point stay
            // hidden until tick restarts them. seaTile2 frames are shifted by 3 and wrapped by its
            // slotCount.
            if ((s4.scaleY / 2) < 7) {
                if (s4.minY == 0) {
                    seaTile1.draw(s4.scaleY / 2, s4.posX, s4.posY, s4.offsetY == 0 ? 2 : 0, 0, c);
                } else {
                    seaTile2.draw((3 + (s4.scaleY / 2)) % seaTile2.slotCount, s4.posX, s4.posY, s4.offsetY == 0 ? 2 : 0, 0, c);
                }
            }
        }
        for (int i = 0; i < platformSprites.size(); i++) {
            Sprite4 s4 = (Sprite4) platformSprites.get(i);

            if ((s4.scaleY / 2) < seaTile1.slotCount) {
                seaTile1.draw(s4.scaleY / 2, s4.posX, s4.posY, s4.offsetY, 0, c);
            }
        }
        // Hazards with a nonzero offsetY draw here behind the track and actors; those with offsetY
        // 0 draw in front further down.
        for (int i = 0; i < hazardSprites.size(); i++) {
            Sprite4 s4 = (Sprite4) hazardSprites.get(i);

            if (s4.offsetY != 0) {
                c.drawSprite(cloudImages[s4.scaleY], s4.posX, s4.posY, 3);
            }
        }

        // State 3 only: a 40 px band from y 60 is filled at the camera's scrollX, so it follows
        // the view horizontally. The row-0 effect images then draw under the actors.
        if (BattleScene.defaultSlot.focusIndex2 == 3) {
            c.setColor(-2492417);
            c.fillRect(Link.sharedTimer.scrollX, viewHeight - 30 - 550 - 60, RenderCanvas.screenWidth, 40);

            for (int i = 0; i < effectSprites.size(); i++) {
                Sprite4 s4 = (Sprite4) effectSprites.get(i);

                if (s4.scaleY == 0) {
                    if (s4.posX + 25 > Link.sharedTimer.scrollX || s4.posX - 25 < Link.sharedTimer.scrollX + RenderCanvas.screenWidth) {
                        c.drawSprite(gotoImages[0], s4.posX, s4.posY, 0);
                    }
                }
            }
        }

        c.setColor(-11221251);
        // The track background runs from y 76 down to 556 (height 480), inset 3 px on each side: x
        // 143, width 164.
        c.fillRect(originX + 3, groundY - scrollLimit, trackWidth - 6, scrollLimit - 24);

        for (int j = 0; j < 7; j++) {
            // Seven 24 px tiles span the track. (columnCount / 2) % 2 evaluates left to right, so
            // it switches between 0 and 1 every two counts and flips between paired frames. The
            // offsets {0, 2, ..., 4} pick the end caps and the middle.
            skyTile3.draw(frameOffsetsB[j] + GameBootstrap.columnCount / 2 % 2, originX + 1 + j * 24, groundY - 24, 0, 0, c);
        }

        for (int i = 0; i < cloudSprites.size(); i++) {
            Sprite4 s4 = (Sprite4) cloudSprites.get(i);
            // Cloud frames advance one step every two ticks and wrap by slotCount.
            skyTile0.draw(s4.tick / 2 % skyTile0.slotCount, s4.posX, s4.posY, s4.offsetY, 3, c);
        }
        
        // Each bird sprite is drawn as a 7-tile, 168 px row whose end caps use frames 0 and 2 and
        // whose middle uses frame 1.
        for (int i = 0; i < birdSprites.size(); i++) {
            Sprite4 s4 = (Sprite4) birdSprites.get(i);
            for (int j = 0; j < 7; j++) {
                skyTile1.draw(frameOffsetsA[j], s4.posX + j * 24, s4.posY, 0, 3, c);
            }

        }

        for (int i = 0; i < enemySprites.size(); i++) {
            Sprite4 s4 = (Sprite4) enemySprites.get(i);
            skyTile2.draw(s4.tick / 2 % skyTile2.slotCount, s4.posX, s4.posY, 0, 3, c);
        }

        for (int i = 0; i < coinSprites.size(); i++) {
            Sprite4 s4 = (Sprite4) coinSprites.get(i);
            // skyTile4 is read as rows of four frames: scaleY picks the row and minY the step, so
            // scaleY 1 with minY 3 gives frame 7.
            skyTile4.draw((s4.scaleY << 2) + s4.minY, s4.posX, s4.posY, s4.offsetY, 3, c);
        }

        // The unit draws after the coins, and before the item sprites and front hazards.
        BattleScene.defaultSlot.draw(c);
        for (int i = 0; i < itemSprites.size(); i++) {
            Sprite4 s4 = (Sprite4) itemSprites.get(i);
            skyTile4.draw((s4.scaleY << 2) + s4.minY, s4.posX, s4.posY, s4.offsetY, 3, c);
        }

        for (int i = 0; i < hazardSprites.size(); i++) {
            Sprite4 s4 = (Sprite4) hazardSprites.get(i);
            if (s4.offsetY == 0) {
                c.drawSprite(cloudImages[s4.scaleY], s4.posX, s4.posY, 3);
            }
        }

        if (BattleScene.defaultSlot.focusIndex2 == 3) {
            for (int i = 0; i < effectSprites.size(); i++) {
                Sprite4 s4 = (Sprite4) effectSprites.get(i);

                if (s4.scaleY != 0) {
                    if (s4.posX + 45 > Link.sharedTimer.scrollX || s4.posX - 45 < Link.sharedTimer.scrollX + RenderCanvas.screenWidth) {
                        c.drawSprite(gotoImages[s4.scaleY], s4.posX, s4.posY, 0);
                    }
                }
            }
        }

        GameBootstrap.drawOverlay(c);
        // The HUD draws only while PacketHandler.entries is set. The outline is 1 px larger than
        // the 80 x 7 bar, which is centered at halfWidth 20 px above hudY.
        if (PacketHandler.entries != null) {
            c.setColor(0x0);
            c.drawRect(RenderCanvas.halfWidth - 40 - 1, RoadGame.hudY - 20 - 1, 80 + 1, 7 + 1);

            int timeLeft;
            // Remaining time is the limit minus the time since startTimestamp. Only in state 1 is
            // a non-positive result set to 0; in other states a negative value goes to drawBar.
            // For example, limit 5000 with 6000 elapsed gives -1000, which becomes 0 in state 1.
            if ((timeLeft = (int) (RoadGame.timeLimit - (GameBootstrap.lastTickTime - RoadGame.startTimestamp))) <= 0) {
                if (BattleScene.defaultSlot.focusIndex2 == 1) {
                    timeLeft = 0;
                }
            }
            HudRenderer.drawBar(c, (byte) 1, timeLeft, RoadGame.timeLimit, RenderCanvas.halfWidth - 40, RoadGame.hudY - 20, 0, 7, 80, 4, false, 0, false, 0);

            GraphicsPainter painter = c;
            // j centers the icon row. With 5 entries, a cell of 20 and halfWidth 120, j is 80, so
            // the icons sit at 80 to 160 and the middle one is at 120.
            int j = RenderCanvas.halfWidth - (PacketHandler.entries.length / 2) * HudRenderer.terrainCount;
            int k = PacketHandler.entries.length;
            for (int l = 0; l < k; l++) {
                int m = l;
                // first and last slots use different panel frames
                int n = HudRenderer.terrainCount;
                // The panel sheet has three square cells: the left end, the middle and the right
                // end. A single entry takes the left cell because the m == 0 test comes first.
                if (m == 0) {
                    n = 0;
                } else if (m == k - 1) {
                    n = HudRenderer.terrainCount << 1;
                }
                painter.drawRegion(PanelRenderer.styleFifteen, n, 0, HudRenderer.terrainCount, HudRenderer.terrainCount, 0, j + l * HudRenderer.terrainCount - HudRenderer.terrainCount / 2, RoadGame.hudY - HudRenderer.terrainCount / 2, 0);
                painter.drawSprite(PacketHandler.entries[l], j + l * HudRenderer.terrainCount, RoadGame.hudY, 3);

                // Slots up to selectedB get the marked overlay; tick raises selectedB each time a
                // choice is sent.
                if (m <= AlertDispatcher.selectedB) {
                    painter.drawRegion(PanelRenderer.styleFour, 0, 0, HudRenderer.terrainCount, HudRenderer.terrainCount, 0, j + l * HudRenderer.terrainCount - HudRenderer.terrainCount / 2, RoadGame.hudY - HudRenderer.terrainCount / 2, 0);
                }
            }
        }

        if (GameBootstrap.pointerEnabled) {
            c.drawSprite(HudRenderer.sprites[0], HudRenderer.anchorX, HudRenderer.anchorY, 3);

            // A move marker is drawn only for the direction whose order entry equals heldKey, and
            // only while actionCooldown is positive. tick counts the cooldown down, so the marker
            // lasts that many frames.
            for (int np = 0; np < 4; np++) {
                if (HudRenderer.actionCooldown <= 0 || (BattleScene.hud.directionOrder[np] != HudRenderer.heldKey)) {
                    continue;
                }
                HudRenderer.drawMoveMarker(c, np);
            }
        }
    }

    public static void tick() {
        int i;
        Sprite4 s4;

        // The checks test exact frame counts, so each step fires once as the counter passes it.
        // The hazard spawn bound 30 - difficultyBonus then drops from 30 to 20, 15 and 10;
        // initStage resets both values.
        frameCounter++;
        if (frameCounter == 2000) {
            difficultyBonus = 10;
        } else if (frameCounter == 2500) {
            difficultyBonus = 15;
        } else if (frameCounter == 3500) {
            difficultyBonus = 20;
        }
        
        for (i = 0; i < cloudSprites.size(); i++) {
            s4 = (Sprite4)cloudSprites.get(i);
            s4.posY += s4.velocityY;
            s4.tick++;

            // Clouds rising 8 per tick wrap from above y 76 back to 556, so the 44 clouds are
            // reused forever.
            if (s4.posY < groundY - scrollLimit) {
                s4.posY = (groundY - 24);
            }
        }

        for (i = 0; i < birdSprites.size(); i++) {
            s4 = (Sprite4)birdSprites.get(i);
            s4.posY += s4.velocityY;
            s4.tick++;

            if (s4.posY < groundY - scrollLimit) {
                // Bird rows from initStage (scaleY 0) wrap, and rows spawned by tick (scaleY 1)
                // are removed. The i-- makes the next pass read the same index again after
                // removeAt.
                if (s4.scaleY == 0) {
                    s4.posY = (groundY - 15);
                } else {
                    birdSprites.removeAt(i);
                    i--;
                }
            }
        }

        for (i = 0; i < enemySprites.size(); i++) {
            s4 = (Sprite4)enemySprites.get(i);
            s4.posY += s4.velocityY;
            s4.tick++;

            if (s4.posY < groundY - scrollLimit) {
                enemySprites.removeAt(i);
                i--;
            }
        }

        for (i = 0; i < coinSprites.size(); i++) {
            s4 = (Sprite4)coinSprites.get(i);

            s4.posY += s4.velocityY;
            s4.posX += s4.velocityX;
            s4.tick++;

            // Over a coin's life, minY runs 1, 2, 3, 3, 3, 3, 2, 1, 0 for ticks 1 to 9, so the
            // frame swells and fades as the coin rises.
            if (s4.tick < 4) {
                s4.minY = s4.tick;
            } else if (s4.tick <= 6) {
                s4.minY = 3;
            } else if (s4.tick > 6 && s4.tick < 10) {
                s4.minY = 9 - s4.tick;
            } else {
                s4.minY = 0;
            }

            if (s4.posY < groundY - 24) {
                coinSprites.removeAt(i);
                i--;
            }

        }

        for (i = 0; i < platformSprites.size(); i++) {
            s4 = (Sprite4)platformSprites.get(i);
            s4.scaleY++;

            // Once the frame counter passes the last frame, the tile stays undrawn until
            // randomInt(4) returns 0. It then restarts at 0 with a fresh draw mode.
            if ((s4.scaleY / 2) >= seaTile1.slotCount) {
                if (FixedTrig.randomInt(4) == 0) {
                    s4.scaleY = 0;
                    s4.offsetY = FixedTrig.randomInt(5) == 0 ? 0 : 2;
                }
            }
        }

        for (i = 0; i < tileSprites.size(); i++) {
            s4 = (Sprite4) tileSprites.get(i);
            s4.scaleY++;

            // Ground tiles use the same wrap test with randomInt(10), and they also redraw which
            // sheet and mode they use.
            if ((s4.scaleY / 2) >= seaTile1.slotCount) {
                if (FixedTrig.randomInt(10) == 0) {
                    s4.scaleY = 0;
                    s4.minY = FixedTrig.randomInt(6);
                    s4.offsetY = FixedTrig.randomInt(5);
                }
            }
        }

        for (i = 0; i < hazardSprites.size(); i++) {
            s4 = (Sprite4) hazardSprites.get(i);

            s4.advance();

            // Hazards are dropped once they fall 50 px left of the camera or 15 px below the
            // screen bottom.
            if (s4.posX < Link.sharedTimer.scrollX - 50 || s4.posY > Link.sharedTimer.scrollY + RenderCanvas.screenHeight + 15) {
                hazardSprites.removeAt(i);
                i--;
            }
        }

        // Spawned bird rows get scaleY 1, so tick removes them at the top instead of wrapping
        // them.
        if (FixedTrig.randomInt(20) == 0) {
            s4 = new Sprite4(originX + 18, groundY - 15);
            s4.scaleY = 1;
            s4.velocityY = -FixedTrig.randomBetween(6, 10);
            birdSprites.add(s4);
        }
        if (FixedTrig.randomInt(5) == 0) {
            // New enemies appear only in the inner band, x originX + 18 to originX + trackWidth -
            // 18, close to the ground.
            s4 = new Sprite4(
                    originX + 18 + FixedTrig.randomInt(trackWidth - 36),
                    groundY - 15 - FixedTrig.randomInt(10));
            s4.scaleY = 0;
            s4.velocityY = -FixedTrig.randomBetween(7, 12);
            enemySprites.add(s4);
        }
        // Each batch adds randomBetween(2, 4) coins, classified by thirds as in initStage. Left
        // and middle coins here drift by 1 instead of 2.
        if (FixedTrig.randomInt(3) == 0) {
            int n = FixedTrig.randomBetween(2, 4);
            for (int i2 = 0; i2 < n; i2++) {
                s4 = new Sprite4(
                        originX - 24 + FixedTrig.randomInt(trackWidth + 48),
                        groundY + 40);

                if (s4.posX - originX < (trackWidth + 36) / 3) {
                    s4.scaleY = 1;
                    s4.offsetY = 0;
                    s4.velocityX = 1;
                } else if (s4.posX - originX > ((trackWidth + 36) / 3) << 1) {
                    s4.scaleY = 1;
                    s4.offsetY = 2;
                    s4.velocityX = FixedTrig.randomNonZero(2);
                } else {
                    s4.scaleY = 0;
                    s4.offsetY = 0;
                    s4.velocityX = -1;
                }

                s4.velocityY = -7;
                coinSprites.add(s4);
            }
        }
        
        // After frame 1000, hazards appear 10 px above the camera top, fall 2 px per tick and
        // drift left by 0 or more. scaleY picks the cloud image, and offsetY 0 puts them in front
        // of the actors.
        if (frameCounter > 1000) {
            if (FixedTrig.randomInt(30 - difficultyBonus) == 0) {
                s4 = new Sprite4();
                s4.posX = Link.sharedTimer.scrollX + 10 + FixedTrig.randomInt(RenderCanvas.screenWidth);
                s4.posY = Link.sharedTimer.scrollY - 10;

                s4.velocityX = -FixedTrig.randomInt(2);
                s4.velocityY = 2;

                s4.scaleY = FixedTrig.randomInt(3);
                s4.offsetY = FixedTrig.randomInt(4);

                hazardSprites.add(s4);
            }
        }
        // Route control by state: 0 follows the main route, 1 wanders, and 3 follows the alternate
        // route; state 2 has no route logic.
        switch (BattleScene.defaultSlot.focusIndex2) {
            case 0:
                if (waypointIndex < routeCoords.length) {
                    // A waypoint counts as reached within 10 px on both axes. Passing the last one
                    // stops the unit and enters state 1, and reaching index 1 raises warningShown
                    // and switches to setSteps(4, 4).
                    if (FixedTrig.abs(BattleScene.defaultSlot.posX - routeCoords[waypointIndex][0]) < 10 &&
                        FixedTrig.abs(BattleScene.defaultSlot.posY - routeCoords[waypointIndex][1]) < 10) {

                        waypointIndex++;
                        if (waypointIndex >= routeCoords.length) {
                            BattleScene.defaultSlot.velocityX = 0;
                            BattleScene.defaultSlot.velocityY = 0;
                            BattleScene.defaultSlot.focusIndex2 = 1;
                        } else {
                            setTargetToWaypoint();

                            if (waypointIndex == 1) {
                                warningShown = true;
                                BattleScene.defaultSlot.setSteps(4, 4);
                            }
                        }
                    }
                }
                break;
            case 1:
                // Once the unit is within 4 px of its target, a new targetX is chosen when
                // randomInt(25) returns 0. It lies from originX + 20 up to about originX +
                // trackWidth - 56, and anchorY is left unchanged.
                if (FixedTrig.abs(BattleScene.defaultSlot.posX - BattleScene.defaultSlot.targetX) < 4 &&
                        FixedTrig.abs(BattleScene.defaultSlot.posY - BattleScene.defaultSlot.anchorY) < 4) {
                    if (FixedTrig.randomInt(25) == 0) {
                        BattleScene.defaultSlot.targetX = originX + 20 + FixedTrig.randomInt(trackWidth - 76);
                    }
                }
                break;
            case 3:
                if (waypointIndex < routeCoords.length) {
                    if (FixedTrig.abs(BattleScene.defaultSlot.posX - routeCoords[waypointIndex][0]) < 10) {
                        if (FixedTrig.abs(BattleScene.defaultSlot.posY - routeCoords[waypointIndex][1]) < 10) {

                            waypointIndex++;
                            if (waypointIndex < routeCoords.length) {
                                setTargetToWaypoint();
                            }
                        }
                    }
                }
                // The camera top is held at 700 - 30 - 540 - 45 = 85. Setting scrollClamped stops
                // the follow call below from moving the camera again.
                if (Link.sharedTimer.scrollY <= viewHeight - 30 - 540 - 45) {
                    Link.sharedTimer.scrollY = viewHeight - 30 - 540 - 45;
                    scrollClamped = true;
                }
                break;
        }

        // One choice per tick, tested in the order 1, 2, 3, 0. The pressed key is sent as the byte
        // pair (3, key), consumed so it is not sent again, and counted in selectedB.
        if (BattleScene.defaultSlot.focusIndex2 == 1) {
            if (GameBootstrap.isKeyDown(1)) {
                PacketWriter.getInstance().writeBytePair((byte) 3, (byte) 1);
                GameBootstrap.consumeKey(1);
                AlertDispatcher.selectedB++;
            } else if (GameBootstrap.isKeyDown(2)) {
                PacketWriter.getInstance().writeBytePair((byte) 3, (byte) 2);
                GameBootstrap.consumeKey(2);
                AlertDispatcher.selectedB++;
            } else if (GameBootstrap.isKeyDown(3)) {
                PacketWriter.getInstance().writeBytePair((byte) 3, (byte) 3);
                GameBootstrap.consumeKey(3);
                AlertDispatcher.selectedB++;
            } else if (GameBootstrap.isKeyDown(0)) {
                PacketWriter.getInstance().writeBytePair((byte) 3, (byte) 0);
                GameBootstrap.consumeKey(0);
                AlertDispatcher.selectedB++;
            }
        }

        AlertDispatcher turtle = BattleScene.defaultSlot;
        Sprite3 s3;

        // The scan runs only while there is no visible mirror. A unit whose kind matches the first
        // registry entry's id creates the Turret on its first match. A later match in the same
        // scan finds scrollBar already set and leaves it hidden. A unit without frames or a
        // building also leaves it hidden.
        if (AlertDispatcher.scrollBar == null || !AlertDispatcher.scrollBar.visible) {
            i = BattleScene.units.size() - 1;
            while (i >= 0) {
                s3 = (Sprite3)BattleScene.units.get(i);
                if (AlertDispatcher.registry.size() > 0) {
                    if (((ChatEntry)AlertDispatcher.registry.get(0)).id == s3.kind) {
                        boolean visible = true;
                        if (AlertDispatcher.scrollBar == null) {
                            AlertDispatcher.scrollBar = new Turret(s3.kind, s3.posX, s3.posY, (byte) s3.facing);
                        } else {
                            visible = false;
                        }
                        if (s3.frameIndexes != null) {
                            AlertDispatcher.scrollBar.setFrames(s3.frameIndexes, s3.lastPhaseCode);
                        } else {
                            visible = false;
                        }
                        if (s3.building != null) {
                            AlertDispatcher.scrollBar.lockedTarget = s3.building.linkedId;
                        } else {
                            visible = false;
                        }

                        AlertDispatcher.scrollBar.visible = visible;
                    }
                }

                i--;
            }
        }

        // The mirror copies the unit's position and facing every tick, and sways while the unit
        // moves vertically. Except in state 2, it fires on every 8th and every 6th columnCount and
        // at random. The random shot faces 2 when the unit faces 0, and faces 0 otherwise.
        if (AlertDispatcher.scrollBar != null) {
            if (AlertDispatcher.scrollBar != null) {
                AlertDispatcher.scrollBar.reset(turtle.posX, turtle.posY, 0, (byte)turtle.facing);
            }
            if (turtle.velocityY != 0) {
                AlertDispatcher.scrollBar.sway();
            }
            if (turtle.focusIndex2 != 2) {
                if (GameBootstrap.columnCount % 8 == 0) {
                    AlertDispatcher.scrollBar.spawnShot(turtle.posX, turtle.posY, -1, (byte) turtle.facing, -3);
                }
                if (FixedTrig.randomInt(4) == 0) {
                    AlertDispatcher.scrollBar.spawnShot(turtle.posX, turtle.posY, 0, (byte) (turtle.facing == 0 ? 2 : 0), -3);
                }
                if (GameBootstrap.columnCount % 6 == 0) {
                    AlertDispatcher.scrollBar.spawnShot(turtle.posX, turtle.posY, 2, (byte) turtle.facing, -3);
                }
            }

            AlertDispatcher.scrollBar.update();
        }

        // States 0, 1 and 3 step the idle animation and apply velocity.
        if (turtle.focusIndex2 == 0) {
            turtle.stepIdle();
            turtle.posY += turtle.velocityY;
            turtle.posX += turtle.velocityX;
        } else if (turtle.focusIndex2 == 1) {
            turtle.stepIdle();
            turtle.posY += turtle.velocityY;
            turtle.posX += turtle.velocityX;
        } else if (turtle.focusIndex2 == 2) {
            turtle.posY += turtle.velocityY;
            turtle.posX += turtle.velocityX;

            if (turtle.velocityY < 10) {
                turtle.velocityY++;
            }

        } else if (turtle.focusIndex2 == 3) {
            turtle.stepIdle();
            turtle.posY += turtle.velocityY;
            turtle.posX += turtle.velocityX;
        }
        // The follow target keeps the unit centered horizontally and two thirds of the way down
        // the screen, until scrollClamped is set.
        if (!scrollClamped) {
            Link.sharedTimer.setTarget(BattleScene.defaultSlot.posX - RenderCanvas.screenWidth / 2, BattleScene.defaultSlot.posY - (RenderCanvas.screenHeight / 3) * 2);
        }

        turtle.updateSprites();
        turtle.refreshLayout();
        turtle.flushQueue();

        // The camera updates after the unit's own updates so that it uses this tick's position.
        Link.sharedTimer.update();
        if (HudRenderer.actionCooldown > 0) {
            HudRenderer.actionCooldown--;
        }
    }

    /**
     * The icon of a choice key in the HUD row: its arrow cut from the touch pad sheet (keys 0..3
     * are left, up, right and down, as GameBootstrap.hasFlagGroup reads them).
     */
    public static Sprite keyIcon(int key) {
        // The sheet is loaded on first use and kept for later calls.
        if (keySheet == null) {
            keySheet = Sprite.load("/point/move_1.png");
        }
        // key & 3 maps any int to 0 to 3 (5 becomes 1). The MIDP createImage crop takes x, y,
        // width and height from the region, with transform 0.
        int[] r = keyRegions[key & 3];
        return new Sprite(javax.microedition.lcdui.Image.createImage(keySheet.image, r[0], r[1], r[2], r[3], 0));
    }

    private static Sprite keySheet;
    /**
     * The crops form a cross on the sheet: the left and right arrows are 38 x 34, and the up and
     * down arrows are 34 x 38 around the center column at x 34.
     */
    private static int[][] keyRegions = {{0, 34, 38, 34}, {34, 0, 34, 38}, {63, 34, 38, 34}, {34, 63, 34, 38}};

    /**
     * The caller must make sure waypointIndex is below routeCoords.length; tick checks this before
     * calling.
     */
    public static void setTargetToWaypoint() {
        BattleScene.defaultSlot.targetX = routeCoords[waypointIndex][0];
        BattleScene.defaultSlot.anchorY = routeCoords[waypointIndex][1];
        BattleScene.defaultSlot.active3 = true;
    }

    public static void setState(byte newState) {
        BattleScene.defaultSlot.focusIndex2 = newState;

        // The new state is stored before the setup, so the same tick sees it.
        switch (newState) {
            case 2:
                // State 2 launches the unit up and to the left, resets its animator controller and
                // freezes the camera.
                BattleScene.defaultSlot.velocityY = -12;
                BattleScene.defaultSlot.velocityX = -8;
                BattleScene.defaultSlot.animator.controller.onReset();
                scrollClamped = true;

                for (int i = 0; i < 3; i++) {
                    Sprite4 s4;

                    s4 = new Sprite4();
                    s4.posX = BattleScene.defaultSlot.posX + FixedTrig.randomNonZero(15);
                    s4.posY = BattleScene.defaultSlot.posY + FixedTrig.randomNonZero(5);
                }
                break;
            case 3:
                // State 3 restarts the walk on the alternate route, using the same bottom-based y
                // conversion: {244, 420} becomes y 250 and {184, 600} becomes y 70.
                waypointIndex = 0;
                routeCoords = new int[routePointsAlt.length][2];
                for (int i = 0; i < routePointsAlt.length; i++) {
                    routeCoords[i] = new int[2];
                    routeCoords[i][0] = routePointsAlt[i][0];
                    routeCoords[i][1] = viewHeight - 30 - routePointsAlt[i][1];
                }
                BattleScene.defaultSlot.targetX = routeCoords[waypointIndex][0];
                BattleScene.defaultSlot.anchorY = routeCoords[waypointIndex][1];
                break;
        }

    }

    /**
     * These starting values hold only until initStage overwrites them. groundY's value here reads
     * RenderCanvas.screenHeight when the class loads.
     */
    private static int originX = 140;
    private static int groundY = RenderCanvas.screenHeight - 100;
    private static int trackWidth = 0;
    private static int scrollLimit = 0;
    /**
     * Index of the next waypoint in routeCoords; it can equal the length once the route is done.
     */
    private static int waypointIndex = 0;
    private static int viewHeight;
    private static int viewWidth;

    private static ItemList cloudSprites;
    private static ItemList birdSprites;
    private static ItemList enemySprites;
    private static ItemList coinSprites;
    private static ItemList platformSprites;
    private static ItemList tileSprites;
    private static ItemList hazardSprites;
    private static ItemList itemSprites;
    private static ItemList effectSprites;

    private static TileGrid skyTile0;
    private static TileGrid skyTile1;
    private static TileGrid skyTile2;
    private static TileGrid skyTile3;
    private static TileGrid skyTile4;
    private static TileGrid seaTile1;
    private static TileGrid seaTile2;

    private static Sprite[] cloudImages = new Sprite[3];
    private static Sprite[] gotoImages = new Sprite[3];

    /**
     * Frame indexes for the 7 tiles of a row: end caps first and last, the same frame in the
     * middle.
     */
    private static int[] frameOffsetsA = new int[] {0, 1, 1, 1, 1, 1, 2};
    private static int[] frameOffsetsB = new int[] {0, 2, 2, 2, 2, 2, 4};

    /**
     * Each pair is x and height above the bottom margin; initStage turns it into routeCoords.
     */
    private static int[][] routePoints = {{180, 90}, {220, 120}, {200, 190}, {244, 270}, {184, 320}};
    private static int[][] routeCoords;
    private static int[][] routePointsAlt = {{244, 420}, {184, 600}};

    /**
     * Both flags are public, and initStage resets them. tick sets warningShown at the first
     * waypoint, while scrollClamped is set by state 3's scroll limit or setState(2).
     */
    public static boolean warningShown = false;
    public static boolean scrollClamped = false;

    /**
     * Frame count since initStage, which drives the difficulty steps and the start of hazard
     * spawns.
     */
    private static int frameCounter = 0;
    private static int difficultyBonus;

    static {
        // The lists are created once here, because initStage only clears them and would need them
        // to exist first.
        cloudSprites = new ItemList((byte) 0);
        birdSprites = new ItemList((byte) 0);
        enemySprites = new ItemList((byte) 0);
        coinSprites = new ItemList((byte) 0);
        platformSprites = new ItemList((byte) 0);
        tileSprites = new ItemList((byte) 0);
        hazardSprites = new ItemList((byte) 0);
        itemSprites = new ItemList((byte) 0);
        effectSprites = new ItemList((byte) 0);
    }

}
