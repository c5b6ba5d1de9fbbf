/*
 * Reads a level's tile grid from bytes, turns each tile into a walk flag (free, blocked or
 * special), places map objects from a shared actor cache into six typed lists, draws the visible
 * tiles from sprite sheets, and runs a grid path search over the flags. loadLevel has to run
 * before loadObjects, draw, getFlag, markBlocked or findPath, because it allocates tileIds,
 * walkFlags and pathGrid and sets the block counts they index with. Actor definitions enter
 * actorCache through loadActors and loadSingleActor. Objects whose actor has index -1 wait in
 * pendingObjects until rebuildTypeLists finds that actor active. The path search reads and writes
 * the grids of GameBootstrap.cameraRig, which need not be this instance.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

/**
 * Instances hold the per-level grid state, while the object lists, actor cache and name tables are
 * static and shared by every instance.
 */
public final class RegionMap {
    public static ItemList spareList = new ItemList((byte) 0);
    // Named map markers (Sprite4 with a caption), drawn over the world.
    public static ItemList spriteList4 = new ItemList((byte) 0);
    // Items lying on the map (Sprite4 at their position); a tap near one picks it up.
    public static ItemList entities = new ItemList((byte) 0);
    /**
     * Keyed by the decimal string of an actor id. Filled by loadActors, loadSingleActor and the
     * placeholders findActor creates.
     */
    public static Store actorCache = new Store();
    /**
     * Indexed by Actor2.index. The constructor puts fresh lists in this static array, so a second
     * RegionMap replaces the lists an earlier one filled.
     */
    public static ItemList[] typeLists = new ItemList[6];
    /**
     * Gates whose actor index was -1 when loaded, kept at their pixel position until
     * rebuildTypeLists places them.
     */
    private static ItemList pendingObjects = new ItemList();
    /**
     * Two bytes per level: entry 2*level is the lowest special tile id and entry 2*level+1 the
     * exclusive upper bound, so level 3 reads entries 6 and 7.
     */
    public static byte[] levelBounds;
    public static short[] validIds;
    public static short[][] idTable;
    public static int[] mapSizes;
    /**
     * Starts at -1, so the first loadLevel always counts as a level change.
     */
    public static int currentLevel;
    /**
     * blockArea, rebuildTypeLists and the label blocking in the path search use a literal 24
     * instead, so they agree with this value only while it stays 24.
     */
    public static int TILE_SIZE;
    public int currentId;
    /**
     * Largest scroll position, the map's pixel extent minus the screen; negative when the map is
     * smaller than the screen.
     */
    public int offsetX;
    public int offsetY;
    public int blocksX;
    public int blocksY;
    /**
     * Whole tiles across the screen plus one for a partly shown tile, for example 240 / 24 + 1 =
     * 11. It is fixed when the map is constructed.
     */
    public int viewWidth = RenderCanvas.screenWidth / RegionMap.TILE_SIZE + 1;
    public int viewHeight = RenderCanvas.screenHeight / RegionMap.TILE_SIZE + 1;
    public int pixelWidth;
    public int pixelHeight;
    public int reserved;
    /**
     * Tile ids in [minBlockedId, maxBlockedId) get walk flag 2 and are drawn animated from the
     * second sheet.
     */
    private int minBlockedId;
    private int maxBlockedId;
    private int blockCount;
    public static int reservedA;
    public static int reservedB;
    public static int reservedC;
    public static byte levelOffset;
    /**
     * Row-major, index = row * blocksX + column. Id 0 is an empty tile.
     */
    private int[] tileIds;
    public int[] walkFlags;
    /**
     * Column-major [x][y] scratch grid for the path search: -1 wall, 0 unvisited, otherwise the
     * step at which a cell was reached.
     */
    private byte[][] pathGrid;
    /**
     * Sheet 20 holds the plain tiles and sheet 70 the animated ones. Both are dropped on a level
     * change and reloaded lazily by draw.
     */
    private static ScaleTracker mainImage;
    private static ScaleTracker minimapImage;
    /**
     * Value 4 makes the first path search also block other sprites' label areas, and retries
     * without them if that fails.
     */
    public static byte pathMode;
    public static byte reservedD;
    public static byte reservedE;
    /**
     * Replaced by loadNames and read by getName.
     */
    private static String[] verdataNames;
    public static String[] namesCache;
    public static boolean enabled;

    public RegionMap() {
        int index = 0;

        while (index < typeLists.length) {
            typeLists[index] = new ItemList();
            ++index;
        }

    }

    /**
     * Stream layout: blocksX byte, blocksY byte, level byte, then blocksX * blocksY tile bytes in
     * row order. A short stream raises an exception that is printed, leaving the arrays partly
     * filled.
     */
    public final void loadLevel(byte[] data) {
        try {
            ByteArrayInputStream byteStream = new ByteArrayInputStream(data);
            DataInputStream input = new DataInputStream(byteStream);
            this.blocksX = input.readByte();
            this.blocksY = input.readByte();
            byte level = input.readByte();
            // Only a change of level drops the cached sheets and rereads the special-id bounds.
            // Reloading the same level keeps them.
            if (currentLevel != level) {
                currentLevel = level;
                mainImage = null;
                minimapImage = null;
                this.minBlockedId = levelBounds[currentLevel << 1];
                this.maxBlockedId = levelBounds[(currentLevel << 1) + 1];
                // The returned sheet is not stored here; draw loads sheet 20 again while mainImage
                // is null.
                Archive.loadSprite((short)currentLevel, Archive.defaultGroup, (short)20);
                // Levels 11 and 14 set mode 1 and all others mode 0. Archive.clearTables runs only
                // when the mode actually changes.
                if (currentLevel == 11 || currentLevel == 14) {
                    if (GameScreen.defaultMode != 1) {
                        GameScreen.defaultMode = 1;
                        Archive.clearTables();
                    }

                    GameScreen.defaultMode = 1;
                } else {
                    if (GameScreen.defaultMode != 0) {
                        GameScreen.defaultMode = 0;
                        Archive.clearTables();
                    }

                    GameScreen.defaultMode = 0;
                }
            }

            this.pixelWidth = this.blocksX * TILE_SIZE;
            this.pixelHeight = this.blocksY * TILE_SIZE;
            this.offsetX = this.pixelWidth - RenderCanvas.screenWidth;
            this.offsetY = this.pixelHeight - RenderCanvas.screenHeight;
            // The scroll range is 0 to offsetX/offsetY, and the view starts centred on the default
            // slot's position.
            Link.sharedTimer.setBounds(this.offsetX, this.offsetY, (BattleScene.defaultSlot.posX - RenderCanvas.halfWidth), (BattleScene.defaultSlot.posY - RenderCanvas.halfHeight));
            this.tileIds = new int[this.blocksX * this.blocksY];
            this.walkFlags = new int[this.blocksX * this.blocksY];
            this.pathGrid = new byte[this.blocksX][];

            int index;
            for(index = 0; index < this.blocksX; ++index) {
                this.pathGrid[index] = new byte[this.blocksY];
            }

            this.blockCount = this.blocksX * this.blocksY;

            // walk flags: 0 = free, 1 = blocked (empty or outside the level's range), 2 = special tile
            for(index = 0; index < this.blocksX * this.blocksY; ++index) {
                byte tile = input.readByte();
                this.tileIds[index] = tile;
                // With bounds 40 and 45: tile 0 gives 1, tile 12 gives 0, tile 42 gives 2, and
                // tile 45 gives 1. A byte above 127 reads as negative, so it counts as free.
                if (tile < this.maxBlockedId && tile != 0) {
                    if (tile >= this.minBlockedId) {
                        this.walkFlags[index] = 2;
                    } else {
                        this.walkFlags[index] = 0;
                    }
                } else {
                    this.walkFlags[index] = 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Layout: short count; per object a short actor id, short tileX and short tileY; then, unless
     * GameBootstrap is enabled, a short name count and per name a length-prefixed label and a
     * length-prefixed name of one byte per character.
     */
    public final void loadObjects(byte[] data) {
        for(int listIndex = 0; listIndex < typeLists.length; ++listIndex) {
            typeLists[listIndex].clear();
        }

        int index;
        try {
            ByteArrayInputStream byteStream = new ByteArrayInputStream(data);
            DataInputStream input = new DataInputStream(byteStream);
            short objectCount = input.readShort();

            Actor2 actor;
            for(index = 0; index < objectCount; ++index) {
                // The coordinates are read in both branches, so the stream stays aligned for the
                // next object.
                if ((actor = findActor(input.readShort())) == null) {
                    input.readShort();
                    input.readShort();
                } else {
                    short tileX = input.readShort();
                    short tileY = input.readShort();
                    // A gate is placed when bootstrap is off, when the actor's index is 2, when it
                    // has hit boxes, or when it is still an inactive placeholder.
                    if (!GameBootstrap.isEnabled() || actor.index == 2 || actor.hitBoxes.length > 0 || !actor.active4) {
                        GateObject gate = new GateObject(actor.code, actor.targetId, actor.cooldownTicks, actor.baseY, actor.hitBoxes, actor.index);
                        // For this target id, objects at stream positions 0, 4, 8 and so on get
                        // state2 1, and the rest get 0.
                        if (actor.targetId == 312) {
                            gate.state2 = 0;
                            if (index % 4 == 0) {
                                gate.state2 = 1;
                            }
                        }

                        // Blocking happens even for gates that go to pendingObjects or are left
                        // out of the lists.
                        this.markBlocked(tileX, tileY, actor.hitBoxes);
                        gate.setPosition(tileX * TILE_SIZE, tileY * TILE_SIZE);
                        if (actor.index == -1) {
                            pendingObjects.add(gate);
                        } else {
                            gate.reset();
                            // Index 6 gates still block tiles but join no list.
                            if (actor.index != 6) {
                                typeLists[actor.index].add(gate);
                            }
                        }
                    }
                }
            }

            short nameCount;
            // The name count is read only when bootstrap is off, so the stream must leave this
            // section out otherwise.
            if (!GameBootstrap.isEnabled() && (nameCount = input.readShort()) > 0) {
                for(int nameIndex = 0; nameIndex < nameCount; ++nameIndex) {
                    // The label bytes are stepped over to keep the stream position; only the name
                    // builds an asset.
                    byte labelLength = input.readByte();
                    String label = "";

                    for(int charIndex = 0; charIndex < labelLength; ++charIndex) {
                        label = new StringBuffer(String.valueOf(label)).append((char) input.readByte()).toString();
                    }

                    byte nameLength = input.readByte();
                    String name = "";

                    for(int charIndex = 0; charIndex < nameLength; ++charIndex) {
                        name = new StringBuffer(String.valueOf(name)).append((char) input.readByte()).toString();
                    }

                    // Every name read becomes one asset in list 3.
                    typeLists[3].add(BattleScene.createAsset(name));
                }
            }

            index = 0;

            // Each list is sorted once loading ends; the method returns from inside this loop.
            while(true) {
                if (index >= typeLists.length) {
                    return;
                }

                FixedTrig.sortByLifeCount(typeLists[index]);
                ++index;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * While a hint is shown, it replaces the map entirely.
     */
    public final void draw(GraphicsPainter painter) {
        if (AutoLogin.showHint) {
            AutoLogin.renderHint(painter);
        } else {
            // The range starts one tile before the scroll position and ends two past the view, so
            // partly scrolled tiles are drawn. For example, scrollX 100 gives column 100 / 24 - 1
            // = 3 and endColumn 3 + 11 + 2 = 16, before clamping to blocksX.
            int column = Link.sharedTimer.scrollX / TILE_SIZE - 1;
            int startRow = Link.sharedTimer.scrollY / TILE_SIZE - 1;
            if (column < 0) {
                column = 0;
            }

            if (startRow < 0) {
                startRow = 0;
            }

            int endColumn = column + this.viewWidth + 2;
            int endRow = startRow + this.viewHeight + 2;
            if (endColumn > this.blocksX) {
                endColumn = this.blocksX;
            }

            if (endRow > this.blocksY) {
                endRow = this.blocksY;
            }

            // The animated sheet is requested only when bootstrap is off; drawing goes on without
            // it.
            if ((minimapImage == null || minimapImage.target == null) && !GameBootstrap.enabled) {
                minimapImage = Archive.loadSprite((short)currentLevel, Archive.defaultGroup, (short)70);
            }

            // Without the main sheet, the frame is only filled with a flat colour and the sheet is
            // requested, so tiles appear on a later frame once it has loaded.
            if (mainImage == null || mainImage.target == null) {
                mainImage = Archive.loadSprite((short)currentLevel, Archive.defaultGroup, (short)20);
                painter.setColor(-1331884);
                painter.fillRect(Link.sharedTimer.scrollX, Link.sharedTimer.scrollY, RenderCanvas.screenWidth, RenderCanvas.screenHeight);
                return;
            }

            while(column < endColumn) {
                int row = startRow;

                while(row < endRow) {
                    int index;
                    if ((index = row * this.blocksX + column) < this.tileIds.length) {
                        int frame = 0;
                        // Stored ids are 1-based, so an empty tile becomes -1 and is skipped by
                        // the last branch. Sheets hold 10 cells per column: cell 23 is read from x
                        // 48, y 72.
                        int tile = this.tileIds[index] - 1;
                        // animated tiles alternate between two frames of the second sheet
                        if (!GameBootstrap.enabled && currentLevel == 3 && tile >= 35 && tile <= 37 && GameBootstrap.columnCount % 14 < 7) {
                            if (GameBootstrap.columnCount / 14 % 2 == 0) {
                                frame = 3;
                            }

                            if (minimapImage != null && minimapImage.target != null) {
                                var1Draw(painter, minimapImage, (frame + tile - 35) / 10 * TILE_SIZE, (frame + tile - 35) % 10 * TILE_SIZE, column, row);
                            }
                        } else if (!GameBootstrap.enabled && tile >= this.minBlockedId - 1 && tile < this.maxBlockedId - 1 && GameBootstrap.columnCount % 14 < 7 && currentLevel != 3) {
                            if (GameBootstrap.columnCount / 14 % 2 == 0) {
                                frame = this.maxBlockedId - this.minBlockedId;
                            }

                            if (minimapImage != null && minimapImage.target != null) {
                                var1Draw(painter, minimapImage, (frame + tile - (this.minBlockedId - 1)) / 10 * TILE_SIZE, (frame + tile - (this.minBlockedId - 1)) % 10 * TILE_SIZE, column, row);
                            }
                        } else if (tile >= 0 && mainImage != null && mainImage.target != null) {
                            painter.drawRegion(mainImage.target, tile / 10 * TILE_SIZE, tile % 10 * TILE_SIZE, TILE_SIZE, TILE_SIZE, 0, column * TILE_SIZE, row * TILE_SIZE, 0);
                        }
                    }

                    ++row;
                }

                ++column;
            }

            TargetTracker.drawTargetRing(painter);
        }
    }

    /**
     * Copies one TILE_SIZE cell from the sheet to the tile's place on the map.
     */
    private static void var1Draw(GraphicsPainter painter, ScaleTracker sheet, int sourceX, int sourceY, int column, int row) {
        painter.drawRegion(sheet.target, sourceX, sourceY, TILE_SIZE, TILE_SIZE, 0, column * TILE_SIZE, row * TILE_SIZE, 0);
    }

    /**
     * Takes pixel coordinates. Anything outside the level's pixel area (offsetX + screenWidth
     * equals pixelWidth) reads as blocked. For example, x 50, y 30 with blocksX 20 reads index 1 *
     * 20 + 2 = 22.
     */
    public final int getFlag(int x, int y) {
        int index;
        if ((index = y / TILE_SIZE * this.blocksX + x / TILE_SIZE) > this.blockCount || x < 0 || x >= this.offsetX + RenderCanvas.screenWidth || y < 0 || y >= this.offsetY + RenderCanvas.screenHeight) {
            return 1;
        }

        return this.walkFlags[index];
    }

    /**
     * Same index formula as getFlag, but without any bounds check.
     */
    public final int tileIndex(int x, int y) {
        return y / TILE_SIZE * this.blocksX + x / TILE_SIZE;
    }

    /**
     * On a cache miss, an inactive placeholder is cached so repeat lookups do not ask again, and
     * the actor is requested from the server. loadCount jumps to 1000 on the first miss, then
     * counts up, reaching 1000 + n after n misses.
     */
    private static Actor2 findActor(short id) {
        Actor2 actor;
        if ((actor = (Actor2)actorCache.get(String.valueOf(id))) == null) {
            (actor = new Actor2(id)).active4 = false;
            actorCache.put(String.valueOf(id), actor);
            PacketWriter.getInstance().requestData((byte) 98, id);
            if (loadCount == 0) {
                loadCount = 1000;
            }

            ++loadCount;
        }

        return actor;
    }

    /**
     * Each offset is a [dx, dy] tile pair relative to the object's tile. Pairs landing outside the
     * grid are skipped.
     */
    private void markBlocked(int tileX, int tileY, int[][] offsets) {
        try {
            int index = 0;

            while(true) {
                if (index >= offsets.length) {
                    return;
                }

                if (tileX + offsets[index][0] >= 0 && tileX + offsets[index][0] < this.blocksX && tileY + offsets[index][1] >= 0 && tileY + offsets[index][1] < this.blocksY) {
                    this.walkFlags[(tileY + offsets[index][1]) * this.blocksX + (tileX + offsets[index][0])] = 1;
                }

                ++index;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static byte nextFlag() {
        return (byte)(levelOffset + 1);
    }

    /**
     * Byte arithmetic wraps, so 127 becomes -128.
     */
    public static byte increment(byte value) {
        return (byte)(value + 1);
    }

    /**
     * True only for -1 and 1.
     */
    public static boolean isUnit(int value) {
        if (value != -1 && value != 1) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns null when start and target are within one tile, or when the start is out of range. A
     * returned array longer than maxLength means no usable path was found.
     */
    public final short[] findPath(int startX, int startY, int targetX, int targetY, int maxLength, Sprite3 mover) {
        short[] path = this.findPathInternal(startX, startY, targetX, targetY, maxLength, mover, 0);
        if (pathMode == 4 && (path == null || path.length > maxLength)) {
            path = this.findPathInternal(startX, startY, targetX, targetY, maxLength, mover, 1);
        }

        return path;
    }

    // Grid flood search: cells hold their step number, blocked cells -1; the path is traced back by descending steps.
    private short[] findPathInternal(int startX, int startY, int targetX, int targetY, int maxLength, Sprite3 mover, int attempt) {
        // Tile coordinates are scaled to pixels, so any target at most one tile away gives null.
        if (Sprite3.distance(startX * TILE_SIZE, startY * TILE_SIZE, targetX * TILE_SIZE, targetY * TILE_SIZE) <= TILE_SIZE) {
            return null;
        } else if (startX >= 0 && startY >= 0 && startX < TILE_SIZE * this.blocksX && startY < TILE_SIZE * this.blocksY) {
            this.searchCost = 0;
            this.searchSteps = 0;
            int originX = startX;
            int originY = startY;
            int goalX = targetX;
            int goalY = targetY;

            // The grid is rebuilt from walkFlags for every search. Only a mover with active 0
            // treats flags 1 and -1 as walls; flag 2 stays open, and an active mover sees no walls
            // at all.
            for(int column = 0; column < GameBootstrap.cameraRig.pathGrid.length; ++column) {
                for(int row = 0; row < GameBootstrap.cameraRig.pathGrid[column].length; ++row) {
                    int index;
                    if ((index = (row + 0) * GameBootstrap.cameraRig.blocksX + (column + 0)) < GameBootstrap.cameraRig.walkFlags.length) {
                        if (mover.active == 0 && (GameBootstrap.cameraRig.walkFlags[index] == 1 || GameBootstrap.cameraRig.walkFlags[index] == -1)) {
                            GameBootstrap.cameraRig.pathGrid[column][row] = -1;
                        } else {
                            GameBootstrap.cameraRig.pathGrid[column][row] = 0;
                        }
                    }
                }
            }

            // For every other sprite whose animator kind matches its own kind, a 90 by 12 box is
            // placed around the animator and the grid cells under it are walled, in this
            // instance's pathGrid.
            if (pathMode == 4 && attempt == 0) {
                for (int spriteIndex = 0; spriteIndex < BattleScene.sprites.size(); ++spriteIndex) {
                    Sprite3 other;
                    if ((other = (Sprite3) BattleScene.sprites.get(spriteIndex)) != mover && other.animator != null && other.animator.kind == other.kind) {
                        Turret turret;
                        (turret = other.animator).labelX = turret.posX - (turret.dirState == 2 ? turret.spread - 15 : -turret.spread + 15) - 14;
                        turret.labelWidth = 90;
                        turret.labelY = turret.posY - 6;
                        turret.labelHeight = 12;
                        int labelX = other.animator.labelX;
                        int labelY = other.animator.labelY;
                        int labelWidth = other.animator.labelWidth;
                        int labelHeight = other.animator.labelHeight;
                        int dx = 0;
                        while (dx <= labelWidth) {
                            int dy = 0;
                            while (dy <= labelHeight) {
                                int cellX = labelX - labelWidth / 2 + dx;
                                int cellY = labelY - labelHeight / 2 + dy;
                                // Samples step by 24 and then snap to the far edge. Width 90
                                // samples dx 0, 24, 48, 72 and 90; height 12 samples dy 0 and 12.
                                // After the edge sample, the 24 added ends the loop.
                                if (dy != labelHeight && dy + 24 > labelHeight) {
                                    if (dy + 24 > labelHeight) {
                                        dy = labelHeight;
                                    }
                                } else {
                                    dy += 24;
                                }
                                if (cellX >= 0 && cellX < this.pixelWidth && cellY >= 0 && cellY < this.pixelHeight) {
                                    this.pathGrid[cellX / 24][cellY / 24] = -1;
                                }
                            }

                            if (dx != labelWidth && dx + 24 > labelWidth) {
                                if (dx + 24 > labelWidth) {
                                    dx = labelWidth;
                                }
                            } else {
                                dx += 24;
                            }
                        }
                    }
                }
            }

            int currentX = originX;
            int currentY = originY;
            short homeX = (short) originX;
            short homeY = (short) originY;
            // The start is marked 1 and steps count from 2. Cells are bytes, so a step of 127 or
            // more counts as too long.
            GameBootstrap.cameraRig.pathGrid[originX][originY] = 1;
            short step = 2;
            int width = GameBootstrap.cameraRig.pathGrid.length;
            int height = GameBootstrap.cameraRig.pathGrid[0].length;
            int iterations = 0;

            // Caps the search at 1000 expansions.
            while (++iterations <= 1000) {
                int nextX = -1;
                int nextY = -1;
                // All free neighbours of the current cell get the step number, and the search
                // moves to the one with the smallest Manhattan distance to the goal. Ties keep the
                // earlier of +x, -x, +y, -y.
                if (currentX + 1 < width && GameBootstrap.cameraRig.pathGrid[currentX + 1][currentY] == 0) {
                    GameBootstrap.cameraRig.pathGrid[currentX + 1][currentY] = (byte) step;
                    nextX = currentX + 1;
                    nextY = currentY;
                }

                if (currentX - 1 >= 0 && GameBootstrap.cameraRig.pathGrid[currentX - 1][currentY] == 0) {
                    GameBootstrap.cameraRig.pathGrid[currentX - 1][currentY] = (byte) step;
                    if (nextX == -1 || FixedTrig.manhattanDistance(nextX, nextY, goalX, goalY) > FixedTrig.manhattanDistance(currentX - 1, currentY, goalX, goalY)) {
                        nextX = currentX - 1;
                        nextY = currentY;
                    }
                }

                if (currentY + 1 < height && GameBootstrap.cameraRig.pathGrid[currentX][currentY + 1] == 0) {
                    GameBootstrap.cameraRig.pathGrid[currentX][currentY + 1] = (byte) step;
                    if (nextX == -1 || FixedTrig.manhattanDistance(nextX, nextY, goalX, goalY) > FixedTrig.manhattanDistance(currentX, currentY + 1, goalX, goalY)) {
                        nextX = currentX;
                        nextY = currentY + 1;
                    }
                }

                if (currentY - 1 >= 0 && GameBootstrap.cameraRig.pathGrid[currentX][currentY - 1] == 0) {
                    GameBootstrap.cameraRig.pathGrid[currentX][currentY - 1] = (byte) step;
                    if (nextX == -1 || FixedTrig.manhattanDistance(nextX, nextY, goalX, goalY) > FixedTrig.manhattanDistance(currentX, currentY - 1, goalX, goalY)) {
                        nextX = currentX;
                        nextY = currentY - 1;
                    }
                }

                int noProgress = -1;
                if (nextX != -1) {
                    noProgress = 0;
                    currentX = nextX;
                    currentY = nextY;
                } else {
                    // In a dead end, the current cell becomes the far point (1000, 1000), so any
                    // frontier cell in the scan below beats it.
                    currentY = 1000;
                    currentX = 1000;
                }

                // Any marked cell with a free neighbour whose value plus distance to the goal is
                // below the current estimate becomes the new current cell, and its value becomes
                // the step. The search resumes from the best frontier.
                for (short scanX = 0; scanX < width; scanX++) {
                    for (short scanY = 0; scanY < height; scanY++) {
                        if (GameBootstrap.cameraRig.pathGrid[scanX][scanY] > 1) {
                            byte[][] grid = GameBootstrap.cameraRig.pathGrid;
                            boolean hasFreeNeighbour = scanX + 1 < grid.length && grid[scanX + 1][scanY] == 0
                                    || scanX - 1 >= 0 && grid[scanX - 1][scanY] == 0
                                    || scanY + 1 < grid[scanX].length && grid[scanX][scanY + 1] == 0
                                    || scanY - 1 >= 0 && grid[scanX][scanY - 1] == 0;
                            if (hasFreeNeighbour && GameBootstrap.cameraRig.pathGrid[scanX][scanY] + FixedTrig.manhattanDistance(scanX, scanY, goalX, goalY) < step + FixedTrig.manhattanDistance(currentX, currentY, goalX, goalY)) {
                                currentX = scanX;
                                currentY = scanY;
                                step = (short) GameBootstrap.cameraRig.pathGrid[scanX][scanY];
                                noProgress = 0;
                            }
                        }
                    }
                }

                // The trace walks back from the goal through neighbours one lower. For start (2,2)
                // and goal (4,2) on open ground, step ends at 3 and the path is [(4<<8)+2,
                // (3<<8)+2, (2<<8)+2] = [1026, 770, 514], goal first and start last.
                if (currentX == goalX && currentY == goalY) {
                    if (step >= 127) {
                        return new short[maxLength + 1];
                    }

                    int pathIndex = 0;
                    short[] path = new short[step];

                    try {
                        while (true) {
                            path[pathIndex] = (short) ((currentX << 8) + currentY);
                            if (currentX + 1 < width && GameBootstrap.cameraRig.pathGrid[currentX + 1][currentY] == GameBootstrap.cameraRig.pathGrid[currentX][currentY] - 1) {
                                ++currentX;
                            } else if (currentX - 1 >= 0 && GameBootstrap.cameraRig.pathGrid[currentX - 1][currentY] == GameBootstrap.cameraRig.pathGrid[currentX][currentY] - 1) {
                                --currentX;
                            } else if (currentY + 1 < height && GameBootstrap.cameraRig.pathGrid[currentX][currentY + 1] == GameBootstrap.cameraRig.pathGrid[currentX][currentY] - 1) {
                                ++currentY;
                            } else if (currentY - 1 >= 0 && GameBootstrap.cameraRig.pathGrid[currentX][currentY - 1] == GameBootstrap.cameraRig.pathGrid[currentX][currentY] - 1) {
                                --currentY;
                            }

                            if (currentX == homeX && currentY == homeY) {
                                path[step - 1] = (short) ((originX << 8) + originY);
                                return path;
                            }

                            ++pathIndex;
                        }
                    } catch (Exception ex) {
                        return new short[maxLength + 1];
                    }
                }

                // There was no neighbour to move to and no better frontier, so the search fails.
                if (noProgress != 0) {
                    return new short[maxLength + 1];
                }

                // Exceeding maxLength returns an array of length step, which is longer than
                // maxLength.
                if (++step > maxLength) {
                    return new short[step];
                }
            }

            return new short[maxLength + 1];
        } else {
            return null;
        }
    }

    /**
     * Blocks the pixel rectangle centred on (centerX, centerY), sampling each 24-pixel cell 13
     * pixels in; widths or heights under 24 mark nothing. For centre x 120 and width 48, samples
     * fall at x 109 and 133, columns 4 and 5.
     */
    public final void blockArea(int centerX, int centerY, int areaWidth, int areaHeight) {
        for(int column = 0; column < areaWidth / 24; ++column) {
            for(int row = 0; row < areaHeight / 24; ++row) {
                int x = centerX - areaWidth / 2 + column * 24 + 13;
                int y = centerY - areaHeight / 2 + row * 24 + 13;
                if (x >= 0 && x < this.pixelWidth && y >= 0 && y < this.pixelHeight) {
                    this.walkFlags[y / 24 * this.blocksX + x / 24] = 1;
                }
            }
        }

    }

    /**
     * Linear search of the server-supplied ids; false while validIds is empty.
     */
    public final boolean isValid() {
        for(int index = 0; index < validIds.length; ++index) {
            if (this.currentId == validIds[index]) {
                return true;
            }
        }

        return false;
    }

    /**
     * Null input sends a request to the server instead. Layout: short count, count UTF strings,
     * then, if logVersion, a short version stored under the name-map key. Errors are swallowed
     * after verdataNames has already been replaced, so entries may stay null.
     */
    public static void loadNames(DataInputStream input, boolean logVersion) {
        if (input == null) {
            PacketWriter.getInstance().requestData((byte) 6);
        } else {
            try {
                short count = input.readShort();
                verdataNames = new String[count];

                for(int index = 0; index < count; ++index) {
                    verdataNames[index] = input.readUTF();
                }

                if (logVersion) {
                    FixedTrig.saveVersion(PacketWriter.valueD = input.readShort(), "VerdataNameMap");
                }

                input.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Indexes past the end give ""; a negative index throws.
     */
    public static String getName(int index) {
        return index >= verdataNames.length ? "" : verdataNames[index];
    }

    /**
     * Ids come from the record's position, 0 to count-1, not from the stream. Each record is:
     * short target id, byte type index, two shorts, byte box count, then two signed bytes per box.
     * A short version follows the records.
     */
    public static void loadActors(DataInputStream input) {
        try {
            short count = input.readShort();

            for(short id = 0; id < count; ++id) {
                short targetId = input.readShort();
                byte typeIndex = input.readByte();
                short spawnX = input.readShort();
                short spawnY = input.readShort();
                byte boxCount;
                int[][] hitBoxes = new int[boxCount = input.readByte()][];

                for(int boxIndex = 0; boxIndex < boxCount; ++boxIndex) {
                    hitBoxes[boxIndex] = new int[2];
                    hitBoxes[boxIndex][0] = input.readByte();
                    hitBoxes[boxIndex][1] = input.readByte();
                }

                actorCache.put(String.valueOf(id), new Actor2(id, targetId, spawnX, spawnY, hitBoxes, typeIndex));
            }

            FixedTrig.saveVersion(PacketWriter.valueG = input.readShort(), "VerdataItemMap");
            input.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same record as loadActors, prefixed with an explicit id. It overwrites any cache entry for
     * that id, including a placeholder from findActor; errors are ignored.
     */
    public static void loadSingleActor(DataInputStream input) {
        try {
            short id = input.readShort();
            short targetId = input.readShort();
            byte typeIndex = input.readByte();
            short spawnX = input.readShort();
            short spawnY = input.readShort();
            byte boxCount;
            int[][] hitBoxes = new int[boxCount = input.readByte()][];

            for(int boxIndex = 0; boxIndex < boxCount; ++boxIndex) {
                hitBoxes[boxIndex] = new int[2];
                hitBoxes[boxIndex][0] = input.readByte();
                hitBoxes[boxIndex][1] = input.readByte();
            }

            actorCache.put(String.valueOf(id), new Actor2(id, targetId, spawnX, spawnY, hitBoxes, typeIndex));
            input.close();
        } catch (Exception e) {
        }
    }

    /**
     * Pending gates whose actor is now active are rebuilt, block their tiles and join their list,
     * and then leave the pending list. Inactive ones stay.
     */
    public final void rebuildTypeLists() {
        for(int index = 0; index < pendingObjects.size(); ++index) {
            GateObject pending;
            Actor2 actor;
            if ((actor = findActor((pending = (GateObject)pendingObjects.get(index)).code)).active4) {
                // This condition drops the inactive-placeholder case that loadObjects allows.
                if (!GameBootstrap.isEnabled() || actor.index == 2 || actor.hitBoxes.length > 0) {
                    GateObject gate = new GateObject(pending.code, actor.targetId, actor.cooldownTicks, actor.baseY, actor.hitBoxes, actor.index);
                    this.markBlocked(pending.posX / 24, pending.posY / 24, actor.hitBoxes);
                    gate.setPosition(pending.posX, pending.posY);
                    gate.reset();
                    if (actor.targetId == 312) {
                        gate.state2 = 0;
                        // Here index is the position in pendingObjects, so the every-fourth
                        // pattern counts differently than in loadObjects.
                        if (index % 4 == 0) {
                            gate.state2 = 1;
                        }
                    }

                    if (gate.index != 6) {
                        typeLists[gate.index].add(gate);
                    }
                }

                // Stepping index back after the removal keeps the next element from being skipped.
                pendingObjects.remove(index);
                --index;
            }
        }

    }

    static {
        mapSizes = new int[]{5, 4, 1, 0};
        // The server's messages fill in the maps where players cannot fight; none until then.
        validIds = new short[0];
        currentLevel = -1;
        TILE_SIZE = 24;
        reservedA = 0;
        reservedB = 0;
        reservedC = 0;
        levelOffset = 0;
        pathMode = 0;
        verdataNames = new String[]{"aa", "bb", "cc", "dd", "ee", "ff"};
        enabled = true;
    }

    public static int loadCount = 0;
    // Countdown the world tick runs after actor requests; at 10 the type lists are rebuilt.
    public static int idleTimeout;
    /**
     * Both are zeroed at the start of every path search.
     */
    private int searchCost;
    private int searchSteps;
}
