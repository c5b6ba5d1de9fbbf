package unnamed;

public final class BattleScene extends Link {
    public static ItemList units;
    private static ItemList buildings;
    public static ItemList leftBuffer;
    public static AlertDispatcher defaultSlot;
    public static Sprite3 activePlayer;
    public static ItemList networkPackets;
    public static ItemList buffer;
    private static ItemList animatedBuildings;
    private static ItemList effects;
    public static ItemList downBuffer;
    public static Sprite3 fallbackTarget;
    private static int columnWidth;
    public static Button2 bottomBar, bottomPanel;
    private static ItemList mainBuffer;
    public static int cameraX, cameraY, scrollX, scrollY;
    private Button3 menuItemExit;
    public static ItemList chatList;

    public static byte animating;
    private Button3 languageItem;
    public static boolean hasLoggedIn, idleTracking, chatEnabled;
    public static byte mode;
    private static int scrollTop;

    public static int doubleClickTimer;
    public static Sprite3 activeTarget;

    static {
        units = new ItemList((byte) 0);
        effects = new ItemList((byte) 0);
        leftBuffer = new ItemList((byte) 0);
        buffer = new ItemList((byte) 0);
        downBuffer = new ItemList((byte) 0);
        networkPackets = new ItemList((byte) 0);
        mainBuffer = new ItemList();
        chatEnabled = false;
        hasLoggedIn = false;
        idleTracking = false;
        mode = 0;
        activeTarget = null;
        defaultSlot = new AlertDispatcher();
        activePlayer = null;
        fallbackTarget = null;
        chatList = new ItemList((byte) 0);
    }

    public final void update() {
        if(RegionMap.enabled) {
            if(GameBootstrap.bottomPanel != null) {
                GameBootstrap.bottomPanel.update();
            }
            for(var i = 0; i < chatList.size(); i++) {
                ((Actor4)chatList.get(i)).update();
            }
            if(HudRenderer.state > -5) {
                HudRenderer.render();
            }
            if(GameBootstrap.primaryTimer != null) {
                GameBootstrap.primaryTimer.render();
                GameBootstrap.primaryTimer.update();
            }
            for(var i = 0; i < RegionMap.typeLists[3].size(); i++) {
                Actor2 mob = (Actor2) RegionMap.typeLists[3].get(i);
                if(mob.kind3 == 1 || mob.kind3 == 1) {
                    mob.update();
                }
            }
            // downBuffer is emptied every update, and entries already marked ready are discarded
            // unprocessed.
            while(0 < downBuffer.size()) {
                var entry = (PendingEntry)downBuffer.get(0);
                if(!entry.ready) {
                    processEntry(entry);
                }
                downBuffer.remove(0);
            }
            try {
                // Packets are taken from the head only. A break leaves the head packet queued for
                // the next update, so every packet behind it waits and arrival order is kept.
                while(0 < networkPackets.size()) {
                    StreamBuffer packet = (StreamBuffer)networkPackets.get(0);
                    try {
                        Sprite3 sprite;
                        // stop at the first packet whose sprite is not ready or too far away
                        if (!GameScreen.loaded || (sprite = Sprite3.find(packet.reader().readShort(), packet.reader().readByte())) == null
                           || (GameBootstrap.enabled
                               && defaultSlot != sprite
                               && Sprite3.distance(defaultSlot.posX,
                                                      defaultSlot.posY, sprite.posX, sprite.posY) >= 240)) {
                            break;
                        }
                        // maxEnergy is reset to 20 only when the history limit had run out; the
                        // limit is then refreshed to 150 on every accepted packet.
                        if(sprite.historyLimit <= 0) {
                            sprite.maxEnergy = 20;
                        }
                        sprite.historyLimit = 150;
                        sprite.baseEnergy = packet.reader().readInt();
                        sprite.marginLeft = packet.reader().readInt();
                        short animationId = packet.reader().readShort();
                        byte frameCount = packet.reader().readByte();
                        // A zero or negative frame count drops the packet without calling
                        // setCells, but the history, energy and margin fields above have already
                        // been written.
                        if (frameCount <= 0) {
                            networkPackets.remove(0);
                            continue;
                        }
                        ItemList frames = new ItemList();
                        for(int j = 0; j < frameCount; j++) {
                            short frameId = packet.reader().readShort();
                            byte frameType = packet.reader().readByte();
                            SpriteInfo info = new SpriteInfo(frameId, frameType);
                            int start = packet.reader().readInt();
                            int extra = 0;
                            // Only version 0 packets carry an extra int between start and end;
                            // other versions pass 0 to setup.
                            if(packet.version == 0) {
                                extra = packet.reader().readInt();
                            }
                            int end = packet.reader().readInt();
                            byte pointCount = packet.reader().readByte();
                            // pointCount is a signed byte. A negative value throws when the arrays
                            // are allocated, and the catch below then drops the packet.
                            info.offsets = new int[pointCount];
                            info.xs = new int[pointCount];
                            info.ys = new int[pointCount];
                            for(var k = 0; k < pointCount; k++) {
                                info.offsets[k] = packet.reader().readShort();
                                info.xs[k] = packet.reader().readShort();
                                info.ys[k] = packet.reader().readShort();
                            }
                            info.setup(start, end, extra);
                            frames.add(info);
                        }
                        sprite.setCells(new Cell((short) -1, animationId), frames);
                    } catch (Exception e) {
                    }
                    // A packet that throws while being parsed is still removed here, so one
                    // malformed packet cannot stall the queue.
                    networkPackets.remove(0);
                }
            } catch(Exception e) {}

            for(var i = 0; i < units.size(); i++) {
                var sprite = (Sprite3)units.get(i);
                if(sprite != null && !sprite.active2) {
                    sprite.update();
                    sprite.lifeCount = sprite.posY + sprite.maxLife;
                    // recordCount counts consecutive updates in which the sprite was not
                    // stationary. It is cleared whenever the sprite is stationary, and reaching
                    // 1000 deactivates the sprite.
                    if(sprite.mode2 == 0) {
                        if(isStationary(sprite)) {
                            sprite.recordCount = 0;
                        } else {
                            sprite.recordCount++;
                            if(sprite.recordCount >= 1000) {
                                sprite.active2 = true;
                            }
                        }

                        // Only the first qualifying sprite is taken, and later ones are ignored
                        // until fallbackTarget is cleared elsewhere.
                        if(idleTracking && sprite != defaultSlot && fallbackTarget == null) {
                            fallbackTarget = sprite;
                        }
                    }
                } else {
                    // With GameBootstrap.enabled, null or inactive units are removed at once.
                    // Otherwise they keep updating until historyCount runs down to zero. The i--
                    // keeps the index on the element that shifted into the removed slot.
                    if(GameBootstrap.enabled) {
                        units.remove(i);
                        i--;
                    } else if(sprite != null && sprite.historyCount > 0) {
                        sprite.historyCount--;
                        sprite.update();
                        sprite.lifeCount = sprite.posY + sprite.maxLife;
                    } else {
                        units.remove(i);
                        i--;
                    }
                }
            }
            for(var i = 0; i < mainBuffer.size(); i++) {
                var cache = (CacheEntry)mainBuffer.get(i);
                if(cache != null) {
                    cache.update();
                    if(cache.expired) {
                        mainBuffer.remove(i);
                    }
                }
            }
            // columnWidth is rebuilt each update as the number of non-visible leftBuffer movers
            // that were updated.
            columnWidth = 0;
            for(var i = 0; i < leftBuffer.size(); i++) {
                var obj = (SteeredMover)leftBuffer.get(i);
                if(obj != null && !obj.paused) {
                    if(!obj.visible) {
                        columnWidth++;
                        obj.update();
                    }
                } else {
                    leftBuffer.remove(i);
                    i--;
                }
            }
            for(var i = 0; i < buffer.size(); i++) {
                var obj = (SteeredMover)buffer.get(i);
                if(obj != null && !obj.paused && !obj.visible) {
                    obj.update();
                }
            }
            // The pre-decrement clears the exit button only on the update where the timer reaches
            // zero.
            if(doubleClickTimer > 0 && --doubleClickTimer == 0) {
                if(rightButton == menuItemExit) {
                    rightButton = null;
                }
            }
            if(chatEnabled) {
                gameScreen.drawSprite(cameraX - scrollX, cameraY - scrollY, offset());
            } else if(mode == 0) {
                if(!hasLoggedIn) {
                    boolean focused = false;
                    // While doubleClickTimer runs and more than one unit exists, the camera
                    // follows another unit. Under camera id 59 that is the first unit in mode2 1;
                    // otherwise it is the first unit that is not defaultSlot.
                    if(doubleClickTimer > 0) {
                        if(units.size() > 1) {
                            for(var j = 0; j < units.size(); j++) {
                                Sprite3 scene = (Sprite3)units.get(j);
                                if (GameBootstrap.cameraRig.currentId == 59) {
                                    if (scene.mode2 == 1) {
                                        // The view is centred horizontally with the target at two
                                        // thirds of the screen height; a height of 480 gives an
                                        // offset of 320.
                                        gameScreen.drawSprite(scene.posX - Screen.screenWidth / 2, scene.posY - (Screen.screenHeight / 3 << 1));
                                        focused = true;
                                        break;
                                    }
                                } else if (scene != defaultSlot) {
                                    gameScreen.drawSprite(scene.posX - Screen.screenWidth / 2, scene.posY - (Screen.screenHeight / 3 << 1));
                                    focused = true;
                                    break;
                                }
                            }
                            // The exit button is built only once, and never under camera id 59.
                            if(menuItemExit == null) {
                                if (GameBootstrap.cameraRig.currentId != 59) {
                                    menuItemExit = new Button3(TextStyle.infoLabel, 47, this);
                                    GameBootstrap.animator.rightButton = GameBootstrap.animator.menuItemExit;
                                    GameBootstrap.animator.menuItemExit = PanelRenderer.attach(GameBootstrap.animator.menuItemExit, 0);
                                }
                            }
                        }
                    }
                    if(!focused) {
                        if(RegionMap.pathMode==7) {
                            // In path mode 7 the player sits lower, at four fifths of the height;
                            // a height of 480 gives an offset of 384.
                            gameScreen.drawSprite(defaultSlot.posX - Screen.screenWidth / 2, defaultSlot.posY - (Screen.screenHeight / 5 << 2));
                        } else {
                            gameScreen.drawSprite(defaultSlot.posX - Screen.screenWidth / 2, defaultSlot.posY - (Screen.screenHeight / 3 << 1));
                        }
                    }
                }
            } else if(activeTarget == null) {
                gameScreen.drawSprite(cameraX - scrollX, cameraY - scrollY, offset());
            } else {
                gameScreen.drawSprite(activeTarget.posX - Screen.screenWidth / 2, activeTarget.posY - (Screen.screenHeight / 3 << 1));
            }
            gameScreen.flush();
            // Clearing a finished player also clears rightButton.
            if(activePlayer != null && activePlayer.isDone()) {
                activePlayer = null;
                rightButton = null;
            }
            // The count is fixed before the loop and each pass takes index 0, so exactly the
            // entries present at the start are drained. Finished movers move into leftBuffer, and
            // the rest are dropped.
            var effectCount = effects.size();
            for(var j = 0; j < effectCount; j++) {
                var obj = (SteeredMover)effects.get(0);
                if(obj.isFinished()) {
                    int index;
                    if((index = indexOf(leftBuffer)) == leftBuffer.size()) {
                        leftBuffer.add(obj);
                    } else {
                        leftBuffer.insert(obj, index);
                    }
                }

                effects.remove(0);
            }
            HudRenderer.drawTop();
            HudRenderer.drawMiddle();
            HudRenderer.drawBottom();
            if(bottomBar != null) {
                bottomBar.render();
            }
            if(bottomPanel != null) {
                bottomPanel.update();
            }
            Sprite4 building;

            for(var j = 0; j < buildings.size(); j++) {
                building = (Sprite4)buildings.get(j);
                building.tick++;
                if(building.minY == 0) {
                    // scaleX / 6 is integer division. With scaleX 60, scaleY becomes 1 at tick 40
                    // and 2 at tick 50. Removal comes at tick 60 when more than 20 are listed,
                    // otherwise after tick 90, and always by tick 100.
                    if(building.tick == 4 * (building.scaleX / 6)) {
                        building.scaleY = 1;
                    }
                    if(building.tick == 5 * (building.scaleX / 6)) {
                        building.scaleY = 2;
                    }
                    if((building.tick >= building.scaleX && buildings.size() > 20) || building.tick > (building.scaleX + building.scaleX / 2) || building.tick >= 100) {
                        buildings.removeItem(building);
                        j--;
                    }
                }
            }

            if(animating != 0) {
                for(var j = 0; j < animatedBuildings.size(); j++) {
                    building = (Sprite4)animatedBuildings.get(j);
                    building.update();
                    // A mover more than 10 pixels past the left edge wraps to the right edge plus
                    // up to a quarter screen. Its row is set from its index, 10 pixels apart with
                    // up to 3 of jitter.
                    if(building.posX < -10) {
                        building.posX = Screen.screenWidth + Rand.randomInt(Screen.screenWidth / 4);
                        building.posY = 5 + 10 * j + Rand.nextInt(4);
                        processBuilding(building);
                    }
                }
            }
            // scrollTop counts only updates with no active widget while this scene is current. At
            // 50 the button flag is cleared and the language item is reset.
            if(GameBootstrap.lastButton == 1) {
                if(GameBootstrap.activeWidget == null && GameBootstrap.currentMode == this) {
                    scrollTop++;
                }
                if(scrollTop >= 50) {
                    GameBootstrap.lastButton = 0;
                    GameBootstrap.animator.languageItem.reset();
                }
            }

            int phase;
            // Each action is tied to one value of columnCount mod 4000: advance 1 to 4 at 3999,
            // 1000, 2000 and 3000, and spawnAll at 2100.
            if((phase = GameBootstrap.columnCount % 4000) == 3999) {
                advance(1);
            } else if(phase == 1000) {
                advance(2);
            } else if(phase == 2000) {
                advance(3);
            } else if(phase == 3000) {
                advance(4);
            } else if(phase == 2100) {
                UnitFactory.instance().spawnAll(units);
            }
            // A loadCount of exactly 1000 forces a disconnect. The timeout then counts down once
            // per update, and at 10 it disconnects and clears every type list.
            if(ConnectionState.idleTimeout > 0) {
                if(RegionMap.loadCount == 1000) {
                    RegionMap.loadCount = 0;
                    GameBootstrap.cameraRig.disconnect();
                }
                if(--ConnectionState.idleTimeout == 10) {
                    GameBootstrap.cameraRig.disconnect();
                    for(var k = 0; k < RegionMap.typeLists.length; k++) {
                        Rand.clear(RegionMap.typeLists[k]);
                    }
                    return;
                }
            }
        } else {
            // With the region disabled, only path modes 5, 8 and 12 do any work; modes 8 and 12
            // still drain downBuffer after their reset or tick.
            if(RegionMap.pathMode == 5) {
                RegionLoader.reset();
            }
            if(RegionMap.pathMode == 8) {
                Pathfinder.reset();
                while(0 < downBuffer.size()) {
                    var entry = (PendingEntry)downBuffer.get(0);
                    if(!entry.ready) {
                        processEntry(entry);
                    }
                    downBuffer.remove(0);
                }
            }
            if(RegionMap.pathMode == 12) {
                RegionUpdater.tick();
                while(0 < downBuffer.size()) {
                    var entry = (PendingEntry)downBuffer.get(0);
                    if(!entry.ready) {
                        processEntry(entry);
                    }
                    downBuffer.remove(0);
                }
            }
            return;
        }
    }
}
