/*
 * Builds one animated visual effect whose look is chosen by an integer type code, covering looping
 * sprite particles, rising tiles or coloured squares, and frame-cycled sprite sheets. The
 * constructor picks the TileGrid sheets, timing and starting particles for the code. Then start()
 * stamps the start time, and each frame the owner calls update() to move, recycle, spawn or drop
 * particles, and render() and renderOverlay() to draw at a screen point. Most sheet animations
 * take their step from GameBootstrap.columnCount divided by frameDivisor, not from per-effect
 * state. update() also raises expired once GameBootstrap.lastTickTime has moved past startTime by
 * more than lifetime.
 */
package unnamed;

public final class Effect
{
    /**
     * Every switch in the class branches on this code, and a code no case lists leaves the effect
     * with no sprites, no particles and nothing to draw.
     */
    public short type;
    public short extraX, extraY;
    /**
     * Set to 0 or -1 by the constructor, and flipped between those two values for type 2017 in
     * update().
     */
    public byte direction;
    /**
     * Divides GameBootstrap.columnCount to slow a sheet animation, so with 3 the frame advances
     * once every three columns; it is 6 unless a type case lowers it.
     */
    private byte frameDivisor;
    /**
     * Compared against lastTickTime - startTime in update(), in the same units as
     * GameBootstrap.lastTickTime.
     */
    public int lifetime;
    /**
     * yOffset shifts sheet drawing vertically, color fills the squares of types 1019-1023,
     * tickCount counts update() calls for types 2028, 2032, 2054 and 2059, and count records how
     * many particles the constructor made for types 1010-1023.
     */
    private int yOffset, color, tickCount, count;
    private long startTime;
    /**
     * altSprite is only created for types 2010 and 2054, where a particle's offsetY chooses
     * between it and mainSprite.
     */
    private TileGrid mainSprite, altSprite;
    /**
     * Only type 2053 fills this, with one single-sheet grid per animation step.
     */
    private TileGrid[] sprites;
    /**
     * Holds Sprite4 entries whose fields each type reuses in its own way: scaleY as a frame phase
     * or tile column, scaleX as the tick limit, height and originX as the loop start, and offsetY
     * as a variant or square size.
     */
    private ItemList particles;
    public ItemList renderList;
    public boolean expired, stopped;
    public short offsetX, offsetY;
    /**
     * Only type 2054 uses these: render() copies the screen point into baseX/baseY, and update()
     * adds driftX to baseX.
     */
    private int driftX, baseX, baseY;
    /**
     * Maps an animation step to a frame number (2042) or to an index into sprites (2053).
     */
    private int[] frameIndices;

    public Effect(short effectType)
    {
        this.count = 0;
        this.frameDivisor = 1;
        this.expired = false;
        this.stopped = false;
        this.renderList = new ItemList((byte) 0);
        this.particles = new ItemList((byte) 0);
        this.type = effectType;
        this.direction = 0;
        // This overrides the value of 1 set a few lines above, so 6 is the divisor for every type
        // that doesn't set its own.
        this.frameDivisor = 6;
        // Default used by type 1002; it drops to 6 when GameBootstrap.isEnabled() returns true.
        int particleCount = 12;
        switch(this.type)
        {
            case 1002: {
                this.mainSprite = new TileGrid(110, 5, 5);
                // Fewer particles on low-detail devices
                if(GameBootstrap.isEnabled()) {
                    particleCount = 6;
                }

                for(int i = 0; i < particleCount; ++i) {
                    // Placed at a random offset around the effect origin, spread horizontally by
                    // randomNonZero(22) and vertically by 8 - randomInt(18).
                    Sprite4 particle = new Sprite4(FixedTrig.randomNonZero(22), 8 - FixedTrig.randomInt(18));
                    // A random starting frame, so the particles don't animate in step; render()
                    // adds tick to it modulo slotCount.
                    particle.scaleY = FixedTrig.randomInt(mainSprite.slotCount);
                    // The spawn point is saved in height and originX so that update() can send the
                    // particle back there when its cycle ends.
                    particle.height = particle.posX;
                    particle.originX = particle.posY;
                    particle.velocityX = 0;
                    particle.velocityY = -FixedTrig.randomBetween(2, 4);
                    // Tick limit for one cycle: once tick reaches this value, update() resets the
                    // particle to its saved spawn point.
                    particle.scaleX = FixedTrig.randomBetween(15, 20);
                    this.particles.addElement(particle);
                }

                return;
            }
            case 1003: {
                // No particles: render() draws one centred frame chosen from columnCount, and
                // setYOffset() can shift it by the target's height.
                this.mainSprite = new TileGrid(90, 0x1A, 0x13);
                return;
            }
            case 1010: 
            case 1011: 
            case 1012: 
            case 1013: 
            case 1014: {
                // The five codes share one tile sheet; initParticle() gives each code its own row
                // of five tiles through offsetY.
                this.mainSprite = new TileGrid(0xB0, 3, 0x19, 1);
                int total = 0x10;
                if(GameBootstrap.isEnabled()) {
                    total = 8;
                }

                // Recorded so that update() re-seeds particles at indices below this value and
                // drops any at or beyond it.
                this.count = total;
                for(int i = 0; i < total; ++i) {
                    Sprite4 particle = new Sprite4();
                    this.initParticle(particle);
                    // Set after initParticle() because that method doesn't touch velocities, so
                    // re-seeded particles keep rising at this speed.
                    particle.velocityY = -5;
                    this.particles.addElement(particle);
                }

                return;
            }
            case 1019: 
            case 1020: 
            case 1021: 
            case 1022: 
            case 1023: {
                if(this.type == 1019) {
                    // Each code gets its own packed int colour, which render() passes to
                    // painter.setColor() once per frame.
                    this.color = -7886265;
                }
                else if(this.type == 1020) {
                    this.color = -4816733;
                }
                else if(this.type == 1021) {
                    this.color = -1992897;
                }
                else if(this.type == 1022) {
                    this.color = -9466447;
                }
                else if(this.type == 1023) {
                    this.color = -4970203;
                }

                int total = 0x10;
                if(GameBootstrap.isEnabled()) {
                    total = 8;
                }

                this.count = total;
                for(int i = 0; i < total; ++i) {
                    Sprite4 particle = new Sprite4();
                    // Here offsetY is the side length of the filled square drawn in render(), 1 +
                    // randomInt(3), not a tile row.
                    particle.posX = FixedTrig.randomNonZero(15);
                    particle.posY = 10 - FixedTrig.randomInt(40);
                    particle.offsetY = 1 + FixedTrig.randomInt(3);
                    // update() adds this to posY each call, so a square rises 4 units per update
                    // until it passes -70 and is re-seeded.
                    particle.velocityY = -4;
                    this.particles.addElement(particle);
                }

                return;
            }
            case 2008: {
                this.mainSprite = new TileGrid(105, 5, 5);
                int total = 0x10;
                if(GameBootstrap.isEnabled()) {
                    total = 8;
                }

                for(int i = 0; i < total; ++i) {
                    Sprite4 particle = new Sprite4();
                    int slot = i;
                    particle.scaleY = FixedTrig.randomInt(4);
                    // Gives eight columns eight units apart, paired by slot: slot 0 gives (1/2)<<3
                    // = 0 so -16, slots 1 and 2 give -8, slots 3 and 4 give 0, and slot 7 gives
                    // (8/2)<<3 = 32 so +16.
                    particle.posX = -16 + ((slot % 8 + 1) / 2 << 3);
                    particle.posY = 0;
                    // Odd slots start 50 units above even ones and, below, get the opposite
                    // velocityY sign, so the two halves of each pair travel toward each other.
                    if(slot % 2 == 1) {
                        particle.posY = -50;
                    }

                    particle.height = particle.posX;
                    particle.originX = particle.posY;
                    particle.velocityX = 0;
                    if(slot % 2 == 1) {
                        particle.velocityY = 3;
                    }
                    else {
                        particle.velocityY = -3;
                    }

                    particle.scaleX = 20;
                    // The second set of eight exists only when 16 particles are made; these start
                    // midway at posY -25 with tick set to half of scaleX (20/2 = 10), so they run
                    // half a cycle out of phase with the first eight.
                    if(i >= 8) {
                        particle.posY = -25;
                        particle.tick = particle.scaleX / 2;
                    }

                    this.particles.addElement(particle);
                }

                return;
            }
            case 2010: {
                this.mainSprite = new TileGrid(105, 5, 5);
                this.altSprite = new TileGrid(110, 5, 5);
                int total = 0x10;
                if(GameBootstrap.isEnabled()) {
                    total = 8;
                }

                for(int i = 0; i < total; ++i) {
                    Sprite4 particle = new Sprite4();
                    int slot = i;
                    // Each adjacent even/odd pair shares a column: slots 0-1 give (1/2)<<3 = 0 so
                    // -16, slots 2-5 give -8, slots 6-7 give 0, and slots 14-15 give (8/2)<<3 = 32
                    // so +16.
                    particle.posX = -16 + ((slot / 2 + 1) / 2 << 3);
                    particle.posY = 0;
                    // offsetY 1 marks particles that render() draws from altSprite, so their
                    // random phase is taken modulo altSprite's slot count.
                    if(slot % 2 == 1) {
                        particle.offsetY = 1;
                        particle.posY = -50;
                        particle.scaleY = FixedTrig.randomInt(altSprite.slotCount);
                    }
                    else {
                        particle.offsetY = 0;
                        particle.scaleY = FixedTrig.randomInt(mainSprite.slotCount);
                    }

                    particle.height = particle.posX;
                    particle.originX = particle.posY;
                    particle.velocityX = 0;
                    if(slot % 2 == 1) {
                        particle.velocityY = 5;
                    }
                    else {
                        particle.velocityY = -5;
                    }

                    particle.scaleX = 10;
                    this.particles.addElement(particle);
                }

                return;
            }
            case 2017: {
                // render() and update() share the cycle for this type, which is slotCount + 1
                // steps long, with the extra step drawing nothing and flipping direction.
                this.frameDivisor = 2;
                this.yOffset = 5;
                this.mainSprite = new TileGrid(0xB4, 0x20, 0x3F);
                return;
            }
            case 2018: 
            case 2019: 
            case 2020: {
                // All three codes load the same sheet; render() shows each code only during its
                // own third of a 24-column cycle, using a different pair of frames.
                this.direction = -1;
                this.frameDivisor = 3;
                this.mainSprite = new TileGrid(203, 0x21, 24);
                return;
            }
            case 2028: {
                this.mainSprite = new TileGrid(249, 42, 0x13);
                this.direction = -1;
                return;
            }
            case 2032: {
                this.mainSprite = new TileGrid(0xF8, 40, 15);
                this.direction = -1;
                return;
            }
            case 2035: {
                this.mainSprite = new TileGrid(308, 43, 30);
                this.frameDivisor = 2;
                this.direction = -1;
                return;
            }
            case 2042: {
                this.mainSprite = new TileGrid(250, 57, 57);
                this.frameDivisor = 4;
                // A four-step ping-pong (0, 1, 2, 1) so the animation swings back instead of
                // jumping from frame 2 to frame 0.
                this.frameIndices = new int[]{0, 1, 2, 1};
                this.yOffset = 10;
                return;
            }
            case 2053: {
                // Six separate grids, one per animation step; render() draws frame 0 of the
                // current grid and renderOverlay() draws frame 1 of the same grid.
                this.sprites = new TileGrid[]{new TileGrid(360, 0x20, 40), new TileGrid(361, 0x20, 40), new TileGrid(362, 0x20, 40), new TileGrid(363, 0x20, 40), new TileGrid(364, 0x20, 40), new TileGrid(365, 0x20, 40)};
                this.frameDivisor = 2;
                this.direction = -1;
                this.frameIndices = new int[]{0, 1, 2, 3, 4, 5};
                return;
            }
            case 2054: {
                Effect effect = this;
                // The only type that builds its sheets from loaded images rather than from numeric
                // sprite ids.
                effect.mainSprite = new TileGrid(Sprite.load("/eff/n2.png"), 66, 15, 55);
                effect.altSprite = new TileGrid(Sprite.load("/eff/n3.png"), 67, 3, 25);
                // baseX and baseY are still 0 here, so these first sparks sit around the effect
                // origin until render() records a screen point.
                this.spawnParticles();
                return;
            }
            case 2057: {
                // Nothing is created, so render() and renderOverlay() draw nothing and update()
                // only checks expiry.
                return;
            }
            case 2059: {
                this.mainSprite = new TileGrid(401, 46, 0x15);
                this.direction = -1;
                return;
            }
            case 2067: {
                // Built with the two-argument TileGrid constructor and played in render() at one
                // frame per three columns.
                this.mainSprite = new TileGrid(425, 5);
                this.frameDivisor = 3;
                this.direction = -1;
                return;
            }
            case 2070: {
                this.mainSprite = new TileGrid(424, 3);
                this.frameDivisor = 3;
                this.direction = -1;
                return;
            }
            // Unlisted codes leave mainSprite null; render() and update() have no case for them,
            // so nothing touches it.
            default: 
        }
    }

    /**
     * Adds ten altSprite sparks around (baseX, baseY), each with a random phase, a random tick
     * limit from randomBetween(12, 20) and an upward-signed velocityY of -2 - randomInt(4).
     */
    private void spawnParticles() {
        for(int i = 0; i < 10; ++i) {
            // The vertical start is baseY - randomInt(30) + 10, so sparks appear from 10 units
            // below the base upward.
            Sprite4 particle = new Sprite4(this.baseX + FixedTrig.randomNonZero(20), this.baseY - FixedTrig.randomInt(30) + 10);
            particle.velocityY = -2 - FixedTrig.randomInt(4);
            particle.offsetY = 0;
            particle.scaleY = FixedTrig.randomInt(altSprite.slotCount);
            particle.scaleX = FixedTrig.randomBetween(12, 20);
            this.particles.addElement(particle);
        }
    }

    /**
     * Must be called for expiry to work as intended: if it never is, startTime and lifetime stay 0
     * and the first update() with a positive lastTickTime marks the effect expired.
     */
    public final void start(int durationMs) {
        this.startTime = GameBootstrap.lastTickTime;
        this.lifetime = durationMs;
    }

    /**
     * Only types 1003, 2053 and 1002 react; every other type keeps the yOffset its constructor
     * set.
     */
    public final void setYOffset(Sprite3 targetSprite) {
        switch(this.type) {
            case 1003: {
                // Raises the effect by a quarter of the target's full height (half of halfHeight)
                // and then lowers it by 5: a halfHeight of 30 gives -15 + 5 = -10, and with Java's
                // truncating division a halfHeight of 7 gives -3 + 5 = 2.
                this.yOffset = -targetSprite.halfHeight / 2 + 5;
                return;
            }
            case 2053: {
                this.yOffset = -targetSprite.halfHeight / 2 + 5;
                return;
            }
            default: {
                return;
            }
            case 1002: {
                this.yOffset = 0;
                return;
            }
        }
    }

    /**
     * Draws the main layer for the current type at (screenX, screenY); for type 2054 it also
     * stores that point as the spawn base, so it has to run before update() for spawns to land at
     * the effect.
     */
    public final void render(GraphicsPainter painter, int screenX, int screenY) {
        int i;
        Sprite4 particle;
        switch(this.type) {
            case 1002: 
            case 2008: {
                for(i = 0; i < this.particles.size(); ++i) {
                    particle = (Sprite4) this.particles.elementAt(i);
                    // Each particle's frame is its random phase plus its tick, wrapped to the
                    // sheet: with phase 3, tick 4 and 5 slots it draws frame 2.
                    this.mainSprite.drawFrame((particle.scaleY + particle.tick) % this.mainSprite.slotCount, screenX + particle.posX, screenY + particle.posY, 0, 3, painter);
                }

                return;
            }
            case 1003: {
                // Derived from the global column counter: with columnCount 40 and divisor 6 the
                // step is 40 / 6 = 6, which is then wrapped by slotCount.
                this.mainSprite.drawFrame(GameBootstrap.columnCount / this.frameDivisor % this.mainSprite.slotCount, screenX, screenY + this.yOffset, 0, 3, painter);
                return;
            }
            case 1010: 
            case 1011: 
            case 1012: 
            case 1013: 
            case 1014: {
                for(i = 0; i < this.particles.size(); ++i) {
                    particle = (Sprite4) this.particles.elementAt(i);
                    // The tile index is column + row * 5: for type 1012, offsetY is 3, so a
                    // particle with scaleY 2 draws tile 17.
                    this.mainSprite.drawTile(particle.scaleY + particle.offsetY * 5, screenX + particle.posX, screenY + particle.posY, 0, 3, painter);
                }

                return;
            }
            case 1019: 
            case 1020: 
            case 1021: 
            case 1022: 
            case 1023: {
                // The colour is set once before the loop because every square of one effect shares
                // it.
                painter.setColor(this.color);
                for(i = 0; i < this.particles.size(); ++i) {
                    particle = (Sprite4) this.particles.elementAt(i);
                    // Uses offsetY for both width and height, so the squares are 1 to 3 units wide
                    // as set in the constructor.
                    painter.fillRect(screenX + particle.posX, screenY + particle.posY, particle.offsetY, particle.offsetY);
                }

                return;
            }
            case 2010: {
                for(int index = 0; index < this.particles.size(); ++index) {
                    Sprite4 current = (Sprite4) this.particles.elementAt(index);
                    // offsetY chooses the sheet, 0 for mainSprite and 1 for altSprite, and each
                    // sheet wraps the phase with its own slot count.
                    if(current.offsetY == 0) {
                        this.mainSprite.drawFrame((current.scaleY + current.tick) % this.mainSprite.slotCount, screenX + current.posX, screenY + current.posY, 0, 3, painter);
                    }
                    else {
                        this.altSprite.drawFrame((current.scaleY + current.tick) % this.altSprite.slotCount, screenX + current.posX, screenY + current.posY, 0, 3, painter);
                    }
                }

                return;
            }
            case 2017: {
                // One extra step in the cycle leaves a blank frame
                int frame = GameBootstrap.columnCount / this.frameDivisor % (this.mainSprite.slotCount + 1);
                // On the extra step, frame equals slotCount and nothing is drawn; update() flips
                // direction on that same step.
                if(frame < this.mainSprite.slotCount) {
                    this.mainSprite.drawFrame(frame, screenX, screenY + this.yOffset, 0, 33, painter);
                    return;
                }

                return;
            }
            case 2018: {
                // Visible only in columns 0-7 of each 24-column cycle: columnCount 50 gives 50 %
                // 24 = 2, so it draws frame 50 / 3 % 2 = 0.
                if(GameBootstrap.columnCount % 24 < 8) {
                    this.mainSprite.drawFrame(GameBootstrap.columnCount / this.frameDivisor % 2, screenX, screenY + this.yOffset, 0, 3, painter);
                }

                return;
            }
            case 2019: {
                if(GameBootstrap.columnCount % 24 >= 16) {
                    // Visible in columns 16-23 and uses frames 4 and 5: columnCount 43 gives 19,
                    // so it draws 4 + (43 / 3 % 2) = 4.
                    this.mainSprite.drawFrame(4 + GameBootstrap.columnCount / this.frameDivisor % 2, screenX, screenY + this.yOffset, 0, 3, painter);
                }

                return;
            }
            case 2020: {
                // Covers the middle third, columns 8-15, with frames 2 and 3, so the three codes
                // take turns across the cycle.
                if(GameBootstrap.columnCount % 24 >= 8 && GameBootstrap.columnCount % 24 < 16) {
                    this.mainSprite.drawFrame(2 + GameBootstrap.columnCount / this.frameDivisor % 2, screenX, screenY + this.yOffset, 0, 3, painter);
                }

                return;
            }
            case 2028: {
                for(i = 0; i < this.particles.size(); ++i) {
                    particle = (Sprite4) this.particles.elementAt(i);
                    // The cell is only drawn when the grid has a source image; each particle draws
                    // its sheet row scaleY, cropped to the upper 10 pixel rows.
                    if(this.mainSprite.getSource() != null) {
                        // The top strip is placed at posY - 6, which is 9 above the lower strip
                        // that renderOverlay() places at posY + 3, and 9 is that strip's height,
                        // so with the shared anchor 33 the two strips meet.
                        painter.drawRegion(this.mainSprite.getSource(), 0, particle.scaleY * this.mainSprite.cellHeight, this.mainSprite.cellWidth, 10, 0, screenX + particle.posX, screenY + particle.posY - 9 + 3, 33);
                    }
                }

                return;
            }
            case 2032: {
                for(i = 0; i < this.particles.size(); ++i) {
                    particle = (Sprite4) this.particles.elementAt(i);
                    if(this.mainSprite.getSource() != null) {
                        painter.drawRegion(this.mainSprite.getSource(), 0, particle.scaleY * this.mainSprite.cellHeight, this.mainSprite.cellWidth, 8, 0, screenX + particle.posX, screenY + particle.posY - 7 + 3, 33);
                    }
                }

                return;
            }
            case 2035: 
            case 2067: 
            case 2070: {
                // Plain looping playback of every slot, at the pace set by each type's
                // frameDivisor.
                this.mainSprite.drawFrame(GameBootstrap.columnCount / this.frameDivisor % this.mainSprite.slotCount, screenX, screenY + this.yOffset, 0, 3, painter);
                return;
            }
            case 2042: {
                // With columnCount 13 and divisor 4 the step is 3 % 4 = 3, which maps through
                // frameIndices to frame 1.
                int frame = GameBootstrap.columnCount / this.frameDivisor % this.frameIndices.length;
                this.mainSprite.drawFrame(this.frameIndices[frame], screenX, screenY + this.yOffset, 0, 33, painter);
                return;
            }
            case 2053: {
                int frame = GameBootstrap.columnCount / this.frameDivisor % this.frameIndices.length;
                // With columnCount 7 and divisor 2 the step is 3, so grid 3 is drawn.
                this.sprites[this.frameIndices[frame]].drawFrame(0, screenX, screenY + this.yOffset, 0, 3, painter);
                return;
            }
            case 2054: {
                i = 0;
                while(i < this.particles.size()) {
                    particle = (Sprite4) this.particles.elementAt(i);
                    if(particle.offsetY == 1) {
                        // Positions are used as absolute screen coordinates, without adding
                        // screenX/screenY, because this type spawns its particles from the stored
                        // base, which already holds a screen point.
                        this.mainSprite.drawTile(particle.tick / 2 % this.mainSprite.slotCount, particle.posX, particle.posY, 0, 33, painter);
                    }
                    else if(particle.offsetY == 0) {
                        this.altSprite.drawTile((particle.scaleY + particle.tick / 2) % this.altSprite.slotCount, particle.posX, particle.posY, 0, 3, painter);
                    }

                    ++i;
                }

                // Saved after drawing so that the next update() spawns new particles at the point
                // the effect was last drawn.
                this.baseX = screenX;
                this.baseY = screenY;
                return;
            }
            case 2059: {
                for(i = 0; i < this.particles.size(); ++i) {
                    particle = (Sprite4) this.particles.elementAt(i);
                    if(this.mainSprite.getSource() != null) {
                        // Same top-strip crop as types 2028 and 2032, 10 rows high, placed at posY
                        // - 5.
                        painter.drawRegion(this.mainSprite.getSource(), 0, particle.scaleY * this.mainSprite.cellHeight, this.mainSprite.cellWidth, 10, 0, screenX + particle.posX, screenY + particle.posY - 5, 33);
                    }
                }

                return;
            }
            default: {
                return;
            }
        }
    }

    /**
     * Second drawing pass for the four types that split their art into two layers; every other
     * type draws nothing here.
     */
    public final void renderOverlay(GraphicsPainter painter, int screenX, int screenY) {
        switch(this.type) {
            case 2028: {
                for(int i = 0; i < this.particles.size(); ++i) {
                    Sprite4 particle = (Sprite4) this.particles.elementAt(i);
                    if(this.mainSprite.getSource() != null) {
                        // Reads 10 rows further down the same cell, the 9 rows below the strip
                        // render() drew, so 10 + 9 = 19 rows make up the whole cell.
                        painter.drawRegion(this.mainSprite.getSource(), 0, particle.scaleY * this.mainSprite.cellHeight + 10, this.mainSprite.cellWidth, 9, 0, screenX + particle.posX, screenY + particle.posY + 3, 33);
                    }
                }

                return;
            }
            case 2032: {
                for(int i = 0; i < this.particles.size(); ++i) {
                    Sprite4 particle = (Sprite4) this.particles.elementAt(i);
                    if(this.mainSprite.getSource() != null) {
                        painter.drawRegion(this.mainSprite.getSource(), 0, particle.scaleY * this.mainSprite.cellHeight + 8, this.mainSprite.cellWidth, 7, 0, screenX + particle.posX, screenY + particle.posY + 3, 33);
                    }
                }

                return;
            }
            case 2053: {
                int frame = GameBootstrap.columnCount / this.frameDivisor % this.frameIndices.length;
                // Frame 1 of the grid chosen by the same step that render() used, so both layers
                // stay on the same animation step.
                this.sprites[this.frameIndices[frame]].drawFrame(1, screenX, screenY + this.yOffset, 0, 3, painter);
                return;
            }
            case 2059: {
                for(int i = 0; i < this.particles.size(); ++i) {
                    Sprite4 particle = (Sprite4) this.particles.elementAt(i);
                    if(this.mainSprite.getSource() != null) {
                        painter.drawRegion(this.mainSprite.getSource(), 0, particle.scaleY * this.mainSprite.cellHeight + 10, this.mainSprite.cellWidth, 11, 0, screenX + particle.posX, screenY + particle.posY + 5, 33);
                    }
                }

                return;
            }
            default: {
                return;
            }
        }
    }

    /**
     * Advances particles per type and then, for every type, checks the lifetime; unlisted types
     * skip straight to that check.
     */
    public final void update() {
        switch(this.type) {
            case 1002: 
            case 2008: 
            case 2010: {
                for(int i = 0; i < this.particles.size(); ++i) {
                    Sprite4 particle = (Sprite4) this.particles.elementAt(i);
                    particle.advance();
                    // After advance(), a particle whose tick has reached its limit goes back to
                    // its saved spawn point with tick 0, so these particles loop forever.
                    if(particle.tick >= particle.scaleX) {
                        particle.tick = 0;
                        particle.posX = particle.height;
                        particle.posY = particle.originX;
                    }
                }

                break;
            }
            case 1010: 
            case 1011: 
            case 1012: 
            case 1013: 
            case 1014: {
                for(int i = 0; i < this.particles.size(); ++i) {
                    Sprite4 particle = (Sprite4) this.particles.elementAt(i);
                    particle.posX += particle.velocityX;
                    particle.posY += particle.velocityY;
                    // A square that has risen to -90 is re-seeded in place by initParticle(), so
                    // the number of particles stays the same.
                    if(particle.posY <= -90) {
                        // Indices at or past count are removed instead, and i is stepped back so
                        // that the element shifted into slot i is not skipped.
                        if(i >= this.count) {
                            this.particles.removeElementAt(i);
                            --i;
                        }
                        else {
                            this.initParticle(particle);
                        }
                    }
                }

                break;
            }
            case 1019: 
            case 1020: 
            case 1021: 
            case 1022: 
            case 1023: {
                for(int i = 0; i < this.particles.size(); ++i) {
                    Sprite4 particle = (Sprite4) this.particles.elementAt(i);
                    particle.posX += particle.velocityX;
                    particle.posY += particle.velocityY;
                    // Same recycling as the tile types, but with a lower threshold of -70, and the
                    // re-seed is written out inline because the squares use offsetY as a size.
                    if(particle.posY <= -70) {
                        if(i >= this.count) {
                            this.particles.removeElementAt(i);
                            --i;
                        }
                        else {
                            particle.posX = FixedTrig.randomNonZero(15);
                            particle.posY = 10 - FixedTrig.randomInt(40);
                            particle.offsetY = 1 + FixedTrig.randomInt(3);
                        }
                    }
                }

                break;
            }
            case 2017: {
                // True only on the blank extra step of render()'s cycle, so direction flips while
                // the sheet is hidden.
                if(GameBootstrap.columnCount / this.frameDivisor % (this.mainSprite.slotCount + 1) == this.mainSprite.slotCount) {
                    if(this.direction == -1) {
                        this.direction = 0;
                    }
                    else {
                        this.direction = -1;
                    }
                }

                break;
            }
            case 2028: 
            case 2032: {
                // Counted before spawning, so the first spawn happens on the second call
                // (tickCount 2) and the next at tickCount 4.
                ++this.tickCount;
                for(int i = 0; i < this.particles.size(); ++i) {
                    Sprite4 particle = (Sprite4) this.particles.elementAt(i);
                    // Only offsetY 1 entries age: a particle spawned with limit 8 at tickCount 12
                    // reaches tick 8 and is removed at tickCount 20.
                    if(particle.offsetY == 1) {
                        ++particle.tick;
                        if(particle.tick >= particle.scaleX) {
                            this.particles.removeElement(particle);
                            --i;
                        }
                    }
                }

                // Every 12 updates, one particle is spawned on each even tick, six in all, each
                // starting 6 units higher (4 down to -26), on a higher sheet row and with a
                // shorter life (8 down to 3).
                if(this.tickCount % 12 == 0) {
                    Sprite4 spawned = new Sprite4();
                    spawned.posY = 4;
                    spawned.scaleY = 0;
                    spawned.offsetY = 1;
                    spawned.scaleX = 8;
                    this.particles.addElement(spawned);
                }
                else if(this.tickCount % 12 == 2) {
                    Sprite4 spawned = new Sprite4();
                    spawned.posY = -2;
                    spawned.scaleY = 0;
                    spawned.offsetY = 1;
                    spawned.scaleX = 7;
                    this.particles.addElement(spawned);
                }
                else if(this.tickCount % 12 == 4) {
                    Sprite4 spawned = new Sprite4();
                    spawned.posY = -8;
                    spawned.scaleY = 1;
                    spawned.offsetY = 1;
                    spawned.scaleX = 6;
                    this.particles.addElement(spawned);
                }
                else if(this.tickCount % 12 == 6) {
                    Sprite4 spawned = new Sprite4();
                    spawned.posY = -14;
                    spawned.scaleY = 2;
                    spawned.offsetY = 1;
                    spawned.scaleX = 5;
                    this.particles.addElement(spawned);
                }
                else if(this.tickCount % 12 == 8) {
                    Sprite4 spawned = new Sprite4();
                    spawned.posY = -20;
                    spawned.scaleY = 3;
                    spawned.offsetY = 1;
                    spawned.scaleX = 4;
                    this.particles.addElement(spawned);
                }
                else if(this.tickCount % 12 == 10) {
                    Sprite4 spawned = new Sprite4();
                    spawned.posY = -26;
                    spawned.scaleY = 3;
                    spawned.offsetY = 1;
                    spawned.scaleX = 3;
                    this.particles.addElement(spawned);
                }

                break;
            }
            case 2054: {
                ++this.tickCount;
                // Every fifth column adds another ten sparks at the current base, as long as
                // update() keeps being called.
                if(GameBootstrap.columnCount % 5 == 0) {
                    this.spawnParticles();
                }

                // driftX is 0 until tickCount 8, so the base only starts shifting by -25 per
                // update from the ninth call on.
                this.baseX += this.driftX;
                // A single mainSprite particle (offsetY 1, limit 10) appears at the base on the
                // sixth update.
                if(this.tickCount == 6) {
                    Sprite4 spawned = new Sprite4(this.baseX, this.baseY);
                    spawned.velocityY = 0;
                    spawned.offsetY = 1;
                    spawned.scaleY = 0;
                    spawned.scaleX = 10;
                    this.particles.addElement(spawned);
                }

                // Set after this call's drift is applied, so the first -25 shift lands on the next
                // update.
                if(this.tickCount == 8) {
                    this.driftX = -25;
                }

                int i = 0;
                while(i < this.particles.size()) {
                    Sprite4 particle = (Sprite4) this.particles.elementAt(i);
                    particle.advance();
                    if(particle.offsetY == 1) {
                        // The main particle's velocityY follows driftX on every update, picking up
                        // -25 once the drift starts.
                        particle.velocityY = this.driftX;
                    }

                    // Removed once tick reaches its limit; the decrement cancels the increment
                    // below, so the next element, now shifted into slot i, is visited.
                    if(particle.tick >= particle.scaleX) {
                        this.particles.removeElement(particle);
                        --i;
                    }

                    ++i;
                }

                // On updates 2, 5 and 8 four extra sparks are added, built the same way as in
                // spawnParticles().
                if(this.tickCount < 10 && this.tickCount % 3 == 2) {
                    int j = 0;
                    while(j < 4) {
                        Sprite4 spark = new Sprite4(this.baseX + FixedTrig.randomNonZero(20), this.baseY - FixedTrig.randomInt(30) + 10);
                        spark.velocityY = -2 - FixedTrig.randomInt(4);
                        spark.offsetY = 0;
                        spark.scaleY = FixedTrig.randomInt(this.altSprite.slotCount);
                        spark.scaleX = FixedTrig.randomBetween(12, 20);
                        this.particles.addElement(spark);
                        ++j;
                    }
                }

                break;
            }
            case 2059: {
                ++this.tickCount;
                for(int i = 0; i < this.particles.size(); ++i) {
                    Sprite4 particle = (Sprite4) this.particles.elementAt(i);
                    if(particle.offsetY == 1) {
                        ++particle.tick;
                        if(particle.tick >= particle.scaleX) {
                            this.particles.removeElement(particle);
                            --i;
                        }
                    }
                }

                // Same six-step schedule as types 2028/2032, except that every particle starts at
                // posY 4 and only the sheet row and lifetime change.
                if(this.tickCount % 12 == 0) {
                    Sprite4 spawned = new Sprite4();
                    spawned.posY = 4;
                    spawned.offsetY = 1;
                    spawned.scaleY = 0;
                    spawned.scaleX = 8;
                    this.particles.addElement(spawned);
                }
                else if(this.tickCount % 12 == 2) {
                    Sprite4 spawned = new Sprite4();
                    spawned.posY = 4;
                    spawned.offsetY = 1;
                    spawned.scaleY = 0;
                    spawned.scaleX = 7;
                    this.particles.addElement(spawned);
                }
                else if(this.tickCount % 12 == 4) {
                    Sprite4 spawned = new Sprite4();
                    spawned.posY = 4;
                    spawned.offsetY = 1;
                    spawned.scaleY = 1;
                    spawned.scaleX = 6;
                    this.particles.addElement(spawned);
                }
                else if(this.tickCount % 12 == 6) {
                    Sprite4 spawned = new Sprite4();
                    spawned.posY = 4;
                    spawned.offsetY = 1;
                    spawned.scaleY = 2;
                    spawned.scaleX = 5;
                    this.particles.addElement(spawned);
                }
                else if(this.tickCount % 12 == 8) {
                    Sprite4 spawned = new Sprite4();
                    spawned.posY = 4;
                    spawned.offsetY = 1;
                    spawned.scaleY = 3;
                    spawned.scaleX = 4;
                    this.particles.addElement(spawned);
                }
                else if(this.tickCount % 12 == 10) {
                    Sprite4 spawned = new Sprite4();
                    spawned.posY = 4;
                    spawned.offsetY = 1;
                    spawned.scaleY = 3;
                    spawned.scaleX = 3;
                    this.particles.addElement(spawned);
                }

                break;
            }
        }

        // Expire once the lifetime has elapsed
        if(GameBootstrap.lastTickTime - this.startTime > this.lifetime) {
            // For example, start(1500) at lastTickTime 10000 sets this on the first update whose
            // lastTickTime is above 11500.
            this.expired = true;
        }
    }

    /**
     * Re-seeds a rising tile particle in place at a random column and start height, and returns
     * the same object so callers can chain it.
     */
    private Sprite4 initParticle(Sprite4 particle) {
        particle.scaleY = FixedTrig.randomInt(5);
        particle.posX = FixedTrig.randomNonZero(15);
        particle.posY = 10 - FixedTrig.randomInt(40);
        // Maps each code to one tile row, in the order 1010→0, 1011→1, 1012→3, 1013→2 and 1014→4;
        // other types leave offsetY unchanged.
        if(this.type == 1010) {
            particle.offsetY = 0;
        }
        else if(this.type == 1011) {
            particle.offsetY = 1;
        }
        else if(this.type == 1012) {
            particle.offsetY = 3;
        }
        else if(this.type == 1013) {
            particle.offsetY = 2;
        }
        else if(this.type == 1014) {
            particle.offsetY = 4;
        }

        return particle;
    }
}
