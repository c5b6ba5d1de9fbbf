package unnamed;

public final
class AnimationPanel extends SteeredMover{
    /**
     * Sub-variant of the effect. Many types use it to pick a tile row or to switch between drawing
     * modes.
     */
    private byte variant = 0;
    /**
     * Sub-sprites of the effect. The element class depends on the type. Types 7, 96 and 126 cast
     * entries to Particle, types 30 and 85 to Scroller, and every other type that reads the list
     * casts to EffectSprite. Adding the wrong class for a type throws ClassCastException inside
     * render.
     */
    private ItemList bullets = new ItemList();
    /**
     * Drawn only by type 54, with the secondary tile.
     */
    private ItemList finished = new ItemList();
    /**
     * Used as a frame offset by types 13 and 23, as the facing value by type 20, and as a shift of
     * the phase boundaries by type 161.
     */
    private int cooldown = 0;
    /**
     * Row of frameGroups used by type 161.
     */
    private int groupIndex = 0;
    /**
     * Number of ticks type 161 spends stepping through its frameGroups row.
     */
    private int columnCount;
    /**
     * Position source for types 69, 70, 83, 101, 130 and 131.
     */
    private GameObject anchor;
    /**
     * When false, type 22 skips its main tile.
     */
    private boolean mainVisible = true;
    /**
     * Per-tick tile indices for most types that read it, and per-tick colors for type 121.
     */
    private int[] frameTable;
    /**
     * Per-tick tile layers for type 136, and per-variant column sequences for type 161.
     */
    private int[][] frameGroups;
    /**
     * Per-tick upward offsets for type 127.
     */
    private int[] offsets;
    /**
     * Line colors for types 30, 85, 154 and 155.
     */
    private int[] colors;

    // Draws the effect according to its type
    public final void render(GraphicsPainter painter){
        // The switch on frames selects the effect type, and every branch returns on its own. Any
        // runtime exception thrown while drawing is caught at the end of this method: a wrong
        // cast, an index past an array, a null tile or anchor, or a zero layer used as a divisor.
        // The exception is printed and the rest of this effect is skipped for the frame, but it
        // never reaches the caller.
        try{
            switch(this.frames){
                case 0:
                case 1:
                case 3:
                case 4:
                case 5:
                case 8:
                case 10:
                case 12:
                case 18:
                case 24:
                case 28:
                case 34:
                case 36:
                case 41:
                case 42:
                case 53:
                case 55:
                case 57:
                case 61:
                case 71:
                case 77:
                case 80:
                case 81:
                case 86:
                case 89:
                case 90:
                case 114:
                case 118:
                case 135:
                case 143:
                case 150:
                case 171:
                    this.primaryTile.draw(this.ticks / this.layer % this.primaryTile.frameCount, this.x, this.y, this.facing, 3, painter);
                    return;
                case 2:
                    if(this.ticks < 4){
                        this.primaryTile.draw(this.ticks / 2, this.x, this.y - 5, 0, 3, painter);
                    }
                    this.secondaryTile.draw(this.ticks, this.x, this.y, 0, 33, painter);
                    return;
                case 6:
                    // In variant 3 the trail sprites are drawn before the head, so the head covers
                    // them.
                    if(this.variant == 3){
                        for(int i = 0;i < this.bullets.size();++i){
                            final EffectSprite sprite = (EffectSprite)this.bullets.get(i);
                            this.thirdTile.drawTile(this.stamp * this.primaryTile.stride + sprite.tick % this.primaryTile.stride, sprite.posX / 100, sprite.posY / 100, 0, 3, painter);
                        }
                    }
                    // The tile index is row stamp plus a column that advances every layer ticks
                    // and wraps at stride. Example with stride 4, stamp 2, ticks 9 and layer 2: 8
                    // + (4 % 4) = 8. x and y are divided by 100 for drawing in this type, so x =
                    // 12345 draws at 123.
                    this.primaryTile.drawTile(this.stamp * this.primaryTile.stride + this.ticks / this.layer % this.primaryTile.stride, this.x / 100, this.y / 100, this.facing, 3, painter);
                    if(this.secondaryTile != null){
                        this.secondaryTile.draw(GameMath.random(this.secondaryTile.frameCount), this.x / 100, this.y / 100, this.facing, 3, painter);
                    }
                    return;
                case 7:
                    for(int i = 0;i < this.bullets.size();++i){
                        final Particle particle = (Particle)this.bullets.get(i);
                        this.drawFrameAt(painter, this.primaryTile, particle.frameDelay, particle.posX, particle.posY);
                    }
                    return;
                case 9:
                case 45:
                case 52:
                case 58:
                case 65:
                case 68:
                case 170:
                    this.primaryTile.draw(this.ticks / this.layer % this.primaryTile.frameCount, this.x, this.y, this.facing, 33, painter);
                    return;
                case 11:
                    for(int i = 0;i < this.bullets.size();++i){
                        final EffectSprite sprite = (EffectSprite)this.bullets.get(i);
                        sprite.texture.draw(sprite.tick / this.layer % sprite.texture.frameCount, sprite.posX, sprite.posY, 0, 3, painter);
                    }
                    return;
                case 13:
                    if(this.secondaryTile != null){
                        for(int i = 0;i < this.bullets.size();++i){
                            final EffectSprite sprite = (EffectSprite)this.bullets.get(i);
                            this.secondaryTile.draw(sprite.tick % this.secondaryTile.frameCount, sprite.posX, sprite.posY, this.facing, 3, painter);
                        }
                    }
                    // Sub-sprites keep drawing after maxSteps, but the main tiles stop. cooldown
                    // shifts the starting frame of the primary animation.
                    if(this.ticks <= this.maxSteps){
                        this.primaryTile.draw((this.ticks / this.layer + this.cooldown) % this.primaryTile.frameCount, this.x, this.y, this.facing, 3, painter);
                        if(this.thirdTile != null){
                            this.thirdTile.draw(this.ticks % this.thirdTile.frameCount, this.x, this.y, this.facing, 3, painter);
                        }
                    }
                    return;
                case 14:
                    if(this.ticks < 4){
                        this.primaryTile.draw(this.ticks / this.layer, this.x, this.y, 0, 33, painter);
                        return;
                    }
                    return;
                case 16:
                    this.primaryTile.drawTile(this.stamp * this.primaryTile.stride + GameMath.variantIndex(this.variant), this.x, this.y, this.facing, 3, painter);
                    return;
                case 17:{
                    int adjustedTicks = this.ticks;
                    if(this.ticks >= this.maxSteps){
                        // After maxSteps the frame counts back down by one every 3 ticks. Example
                        // with maxSteps 20: ticks 20 gives 2, 23 gives 1, 26 gives 0. Before
                        // maxSteps the frame follows ticks but is capped at 2.
                        adjustedTicks = 2 - (this.ticks - this.maxSteps) / 3;
                    }
                    else if(adjustedTicks > 2){
                        adjustedTicks = 2;
                    }
                    this.primaryTile.draw(adjustedTicks, this.x, this.y, 0, 3, painter);
                    return;
                }
                case 19:
                    if(this.ticks < 6){
                        this.primaryTile.draw(this.ticks / this.layer % this.primaryTile.frameCount, this.x, this.y, this.facing, 3, painter);
                    }
                    if(this.ticks > 1){
                        this.secondaryTile.draw((this.ticks - 2 / this.layer) % this.secondaryTile.frameCount, this.x, this.y, this.facing, 3, painter);
                        return;
                    }
                    return;
                case 20:
                    // In this type cooldown is passed where the other types pass facing.
                    this.primaryTile.draw(this.ticks / this.layer % this.primaryTile.frameCount, this.x, this.y, this.cooldown, 3, painter);
                    return;
                case 21:
                    for(int i = 0;i < this.bullets.size();++i){
                        final EffectSprite sprite = (EffectSprite)this.bullets.get(i);
                        this.primaryTile.draw(sprite.scaleY, sprite.posX, sprite.posY, 0, 3, painter);
                    }
                    if(this.ticks < 6){
                        this.secondaryTile.draw(this.ticks / this.layer % this.secondaryTile.frameCount, this.x, this.y, this.facing, 3, painter);
                        return;
                    }
                    return;
                case 22:
                    for(int i = 0;i < this.bullets.size();++i){
                        final EffectSprite sprite = (EffectSprite)this.bullets.get(i);
                        this.secondaryTile.draw(sprite.tick / this.layer % this.secondaryTile.frameCount, sprite.posX, sprite.posY, this.facing, 3, painter);
                    }
                    // When mainVisible is false only the sub-sprites are drawn.
                    if(this.mainVisible){
                        this.primaryTile.draw(this.ticks / this.layer % this.primaryTile.frameCount, this.x, this.y, this.facing, 3, painter);
                        return;
                    }
                    return;
                case 23:
                    if(this.ticks < 6){
                        // In this type drag and friction serve as a second drawing position.
                        this.thirdTile.draw((this.ticks / this.layer + this.cooldown) % this.thirdTile.frameCount, this.drag, this.friction, this.facing, 3, painter);
                    }
                    if(this.ticks <= this.maxSteps){
                        this.primaryTile.draw((this.ticks / this.layer + this.cooldown) % this.primaryTile.frameCount, this.x, this.y, this.facing, 3, painter);
                    }
                    for(int i = 0;i < this.bullets.size();++i){
                        final EffectSprite sprite = (EffectSprite)this.bullets.get(i);
                        this.secondaryTile.draw(sprite.tick / this.layer % this.secondaryTile.frameCount, sprite.posX, sprite.posY, this.facing, 3, painter);
                    }
                    return;
                case 25:
                    this.primaryTile.draw(this.ticks / this.layer % this.primaryTile.frameCount, this.x, this.y, this.facing, 3, painter);
                    // Only variants 1..3 add the secondary flash for the first 4 ticks, and only
                    // variant 2 also draws sub-sprites.
                    if(this.variant != 1 && this.variant != 2 && this.variant != 3){
                        return;
                    }
                    if(this.ticks < 4){
                        this.secondaryTile.draw(this.ticks % this.secondaryTile.frameCount, this.drag, this.y, this.facing, 3, painter);
                    }
                    if(this.variant != 2){
                        return;
                    }
                    for(int i = 0;i < this.bullets.size();++i){
                        final EffectSprite sprite = (EffectSprite)this.bullets.get(i);
                        this.thirdTile.draw(sprite.tick % this.thirdTile.frameCount, sprite.posX, sprite.posY, this.facing, 3, painter);
                    }
                    return;
                case 26:
                    // Draws the current entry of frameTable and the previous entry with facing
                    // swapped between 0 and 2. The upper bound length + 1 keeps ticks - 1 inside
                    // the table one tick after the current frame runs out.
                    if(this.ticks < this.frameTable.length){
                        this.primaryTile.draw(this.frameTable[this.ticks], this.x, this.y, this.facing, 33, painter);
                    }
                    if(this.ticks > 0 && this.ticks < this.frameTable.length + 1){
                        this.primaryTile.draw(this.frameTable[this.ticks - 1], this.x, this.y, (this.facing == 0) ? 2 : 0, 33, painter);
                        return;
                    }
                    return;
                case 27:
                    if(this.ticks <= this.maxSteps){
                        // The frame advances every 2 ticks and is capped at variant. With variant
                        // 2, ticks 0..5 give frames 0, 0, 1, 1, 2, 2.
                        int i = this.ticks / 2;
                        if(i > this.variant){
                            i = this.variant;
                        }
                        this.primaryTile.draw(i, this.x, this.y, this.facing, 3, painter);
                    }
                    if(this.variant != 2){
                        return;
                    }
                    for(int i = 0;i < this.bullets.size();++i){
                        final EffectSprite sprite = (EffectSprite)this.bullets.get(i);
                        this.secondaryTile.draw(sprite.tick % this.secondaryTile.frameCount, sprite.posX, sprite.posY, this.facing, 3, painter);
                    }
                    return;
                case 29:
                    if(this.ticks >= 0 && this.ticks < 4){
                        this.primaryTile.draw(this.ticks / 2, this.drag, this.friction, this.facing, 3, painter);
                    }
                    if(this.ticks < this.maxSteps && this.ticks > 1){
                        this.secondaryTile.draw(0, this.x, this.y, this.facing, 3, painter);
                    }
                    for(int i = 0;i < this.bullets.size();++i){
                        final EffectSprite sprite = (EffectSprite)this.bullets.get(i);
                        this.thirdTile.draw(sprite.tick % this.thirdTile.frameCount, sprite.posX, sprite.posY, this.facing, 3, painter);
                    }
                    return;
                case 30:
                    for(int i = 0;i < this.bullets.size();++i){
                        final Scroller scroller = (Scroller)this.bullets.get(i);
                        if(scroller != null){
                            int i2 = 0;
                            // Each pair of lines shares one color entry, indexed by i / 2. Lines
                            // past the end of colors fall back to color 0. Coordinates are divided
                            // by 1000 for drawing.
                            if(i / 2 < this.colors.length){
                                i2 = this.colors[i / 2];
                            }
                            painter.setColor(i2);
                            painter.drawLine(scroller.left / 1000, scroller.top / 1000, scroller.right / 1000, scroller.bottom / 1000);
                            // The visible flag adds a second line one pixel to the right of the
                            // first.
                            if(scroller.visible){
                                painter.drawLine(scroller.left / 1000 + 1, scroller.top / 1000, scroller.right / 1000 + 1, scroller.bottom / 1000);
                            }
                        }
                    }
                    return;
                case 31:
                    for(int i = 0;i < this.bullets.size();++i){
                        final EffectSprite sprite = (EffectSprite)this.bullets.get(i);
                        if(sprite.offsetY == 1){
                            this.primaryTile.drawTile(sprite.tick / 2 % this.primaryTile.frameCount, sprite.posX, sprite.posY, 0, 33, painter);
                        }
                        else if(sprite.offsetY == 0){
                            this.secondaryTile.drawTile((sprite.scaleY + sprite.tick / 2) % this.secondaryTile.frameCount, sprite.posX, sprite.posY, 0, 3, painter);
                        }
                    }
                    return;
                case 32:
                    for(int i = 0;i < this.bullets.size();++i){
                        final EffectSprite sprite = (EffectSprite)this.bullets.get(i);
                        if(this.primaryTile.frameCount != 0){
                            if(sprite.offsetY == 1){
                                this.primaryTile.drawTile(this.primaryTile.frameCount - sprite.tick / 2 % this.primaryTile.frameCount, sprite.posX, sprite.posY, 0, 33, painter);
                            }
                            else if(sprite.offsetY == 0){
                                this.secondaryTile.drawTile((sprite.scaleY + sprite.tick / 2) % this.secondaryTile.frameCount, sprite.posX, sprite.posY, 0, 3, painter);
                            }
                        }
                    }
                    return;
                case 35:
                    this.primaryTile.draw(this.ticks / this.layer % this.primaryTile.frameCount, this.x, this.y, this.facing, 3, painter);
                    return;
                case 37:
                    for(int i = 0;i < this.bullets.size();++i){
                        final EffectSprite sprite = (EffectSprite)this.bullets.get(i);
                        this.thirdTile.draw(sprite.tick % this.thirdTile.frameCount, sprite.posX, sprite.posY, this.facing, 3, painter);
                    }
                    if(this.ticks >= 0 && this.ticks < 6){
                        this.primaryTile.draw(this.ticks / 2, this.drag, this.friction, this.facing, 3, painter);
                    }
                    if(this.ticks < this.maxSteps && this.ticks > 1){
                        int i = this.ticks / 2;
                        if(i > 2){
                            i = 2;
                        }
                        this.secondaryTile.draw(i, this.x, this.y, this.facing, 3, painter);
                        return;
                    }
                    return;
                case 38:
                    for(int i = 0;i < this.bullets.size();++i){
                        final EffectSprite sprite = (EffectSprite)this.bullets.get(i);
                        this.primaryTile.draw(sprite.tick % this.primaryTile.frameCount, sprite.posX, sprite.posY, this.facing, 3, painter);
                    }
                    return;
                case 39:{
                    int frameTick;
                    if((frameTick = this.ticks) > 2){
                        // After tick 2 the frame is chosen again on every draw between 2 and 2 +
                        // random(2).
                        frameTick = 2 + GameMath.random(2);
                    }
                    this.primaryTile.draw(frameTick, this.x, this.y, this.facing, 3, painter);
                    return;
                }
                case 40:
                    // The third tile moves 14 pixels down per tick and is drawn only on even
                    // ticks. Variants 1 and 2 draw it as a pair 12 pixels either side of x.
                    if(this.ticks % 2 == 0){
                        this.secondaryTile.draw(0, this.x, this.y + 12, this.facing, 3, painter);
                    }
                    this.primaryTile.draw(3, this.x, this.y, this.facing, 3, painter);
                    if(this.ticks % 2 == 0){
                        if(this.variant == 1 || this.variant == 2){
                            this.thirdTile.drawTile(0, this.x - 12, this.y + 12 + this.ticks * 14, this.facing, 33, painter);
                            if(this.variant == 2){
                                this.thirdTile.drawTile(1, this.x + 12, this.y + 12 + this.ticks * 14, this.facing, 33, painter);
                            }
                            else{
                                this.thirdTile.drawTile(0, this.x + 12, this.y + 12 + this.ticks * 14, this.facing, 33, painter);
                            }
                        }
                        else{
                            this.thirdTile.drawTile(0, this.x, this.y + 12 + this.ticks * 14, this.facing, 33, painter);
                        }
                    }
                    return;
                case 46:
                case 159:
                    // The primary tile is hidden on every third tick until tick 6, and from then
                    // on it is drawn every tick. Between ticks 2 and 7 the secondary frame is
                    // (ticks - 2) / 3, giving 0, 0, 0, 1, 1, 1.
                    if(this.ticks % 3 <= 1 || this.ticks >= 6){
                        this.primaryTile.draw(0, this.x, this.y, this.facing, 33, painter);
                    }
                    if(this.ticks >= 2 && this.ticks <= 7){
                        this.secondaryTile.draw((this.ticks - 2) / 3, this.x, this.y + 5, this.facing, 33, painter);
                        return;
                    }
                    return;
                case 47:
                    for(int i = 0;i < this.bullets.size();++i){
                        final EffectSprite sprite = (EffectSprite)this.bullets.get(i);
                        this.primaryTile.draw(sprite.tick / this.layer % this.primaryTile.frameCount, sprite.posX, sprite.posY, 0, 3, painter);
                    }
                    return;
                case 48:
                case 50:
                    if(this.ticks < 10){
                        this.primaryTile.draw(this.ticks / 2, this.x, this.y, this.facing, 3, painter);
                    }
                    for(int i = 0;i < this.bullets.size();++i){
                        final EffectSprite sprite = (EffectSprite)this.bullets.get(i);
                        if(sprite.scaleY < 2){
                            this.secondaryTile.draw(sprite.tick / 2 % this.secondaryTile.frameCount, sprite.posX, sprite.posY, 0, 3, painter);
                        }
                        else{
                            this.thirdTile.draw(sprite.tick / 2 % this.secondaryTile.frameCount, sprite.posX, sprite.posY, 0, 3, painter);
                        }
                    }
                    return;
                case 49:
                    this.drawFrameAt(painter, this.primaryTile, this.lastTick, this.x, this.y);
                    return;
                case 51:
                    if(this.ticks < this.maxSteps){
                        this.secondaryTile.draw(this.ticks % this.secondaryTile.frameCount, this.x, this.y, this.facing, 3, painter);
                        if(this.primaryTile != null){
                            this.primaryTile.draw(GameMath.random(this.primaryTile.frameCount), this.x, this.y, this.facing, 3, painter);
                            return;
                        }
                        return;
                    }
                    return;
                case 54:
                    for(int i = 0;i < this.bullets.size();++i){
                        final EffectSprite sprite = (EffectSprite)this.bullets.get(i);
                        // variant selects how each sprite's tile is picked: a fixed frame, a row
                        // from lastTick, or a row alternating with the sprite's index.
                        if(this.variant == 1 || this.variant == 3 || this.variant == 10 || this.variant == 11 || this.variant == 12){
                            this.primaryTile.draw(3, sprite.posX, sprite.posY, this.facing, 3, painter);
                        }
                        else if(this.variant >= 4 && this.variant <= 7){
                            this.primaryTile.drawTile(this.lastTick * this.primaryTile.stride + sprite.tick % this.primaryTile.stride, sprite.posX, sprite.posY, this.facing, 3, painter);
                        }
                        else if(this.variant == 8){
                            this.primaryTile.drawTile((2 + i % 2) * this.primaryTile.stride + sprite.tick % this.primaryTile.stride, sprite.posX, sprite.posY, this.facing, 3, painter);
                        }
                        else if(this.variant == 9){
                            this.primaryTile.drawTile((this.lastTick + i % 2) * this.primaryTile.stride + sprite.tick % this.primaryTile.stride, sprite.posX, sprite.posY, this.facing, 3, painter);
                        }
                        else{
                            this.primaryTile.draw(sprite.tick % this.primaryTile.frameCount, sprite.posX, sprite.posY, this.facing, 3, painter);
                        }
                    }
                    if(this.secondaryTile != null){
                        // The finished list is drawn only by this type, and only when a secondary
                        // tile is set.
                        for(int i = 0;i < this.finished.size();++i){
                            final EffectSprite sprite = (EffectSprite)this.finished.get(i);
                            this.secondaryTile.draw(sprite.tick / 2 % this.secondaryTile.frameCount, sprite.posX, sprite.posY, this.facing, 33, painter);
                        }
                        return;
                    }
                    return;
                case 56:
                    if(this.ticks < 3){
                        this.primaryTile.draw(this.ticks, this.boundsX, this.boundsY, this.facing, 33, painter);
                        return;
                    }
                    // From tick 3 on, the frames run backward at x, y: tick 3 gives 2, tick 4
                    // gives 1, tick 5 gives 0. Ticks 0..2 run forward at boundsX, boundsY.
                    this.primaryTile.draw(5 - this.ticks, this.x, this.y, this.facing, 33, painter);
                    return;
                case 59:
                case 107:
                    for(int i = 0;i < this.bullets.size();++i){
                        final EffectSprite sprite = (EffectSprite)this.bullets.get(i);
                        this.primaryTile.draw(sprite.scaleY, sprite.posX, sprite.posY, 0, 3, painter);
                    }
                    return;
                case 60:
                    for(int i = 0;i < this.bullets.size();++i){
                        final EffectSprite sprite = (EffectSprite)this.bullets.get(i);
                        this.primaryTile.draw(sprite.scaleY, sprite.posX, sprite.posY, 0, 3, painter);
                    }
                    if(this.variant == 2){
                        if(this.ticks < this.secondaryTile.frameCount){
                            this.secondaryTile.draw(this.ticks / this.layer % this.secondaryTile.frameCount, this.x, this.y, this.facing, 3, painter);
                            return;
                        }
                        return;
                    }
                    // Variant 2 plays the secondary tile once through its frame count. Other
                    // variants play it for the first 6 ticks.
                    if(this.ticks < 6){
                        this.secondaryTile.draw(this.ticks / this.layer % this.secondaryTile.frameCount, this.x, this.y, this.facing, 3, painter);
                    }
                    return;
                case 62:
                    for(int i = 0;i < this.bullets.size();++i){
                        final EffectSprite sprite = (EffectSprite)this.bullets.get(i);
                        int scale = sprite.scaleY;
                        // During the last four ticks every sprite's frame shifts up by 3.
                        if(this.ticks > this.maxSteps - 4){
                            scale += 3;
                        }
                        this.primaryTile.draw(scale, sprite.posX, sprite.posY, this.facing, 3, painter);
                    }
                    return;
                case 63:
                    this.drawSpecialEffect(painter);
                    return;
                case 64:
                    this.primaryTile.draw(this.ticks / this.layer, this.x, this.y, 0, 3, painter);
                    this.primaryTile.draw(this.ticks / this.layer, this.x, this.y, 2, 3, painter);
                    return;
                case 66:{
                    int i = 0;
                    if(this.ticks < 2){
                        i = 1;
                    }
                    else if(this.ticks > this.maxSteps - 4){
                        // The first two ticks use tile 1 and the last four use 2 - (maxSteps -
                        // ticks) / 2. Example with maxSteps 20: ticks 17 and 18 give 1, ticks 19
                        // and 20 give 2. Each variant owns 3 consecutive tiles.
                        i = 2 - (this.maxSteps - this.ticks) / 2;
                    }
                    this.primaryTile.drawTile(this.variant * 3 + i, this.x, this.y, this.facing, 3, painter);
                    return;
                }
                case 69:
                case 70:
                    for(int i = 0;i < this.bullets.size();++i){
                        final EffectSprite sprite = (EffectSprite)this.bullets.get(i);
                        // The sprite's own posY is an offset from the anchor, and its posX is not
                        // used, so the whole column follows the anchor horizontally.
                        this.primaryTile.draw(sprite.scaleY, this.anchor.posX, this.anchor.posY + sprite.posY, this.facing, 33, painter);
                    }
                    return;
                case 72:
                    this.primaryTile.draw(GameMath.variantIndex(this.variant), this.x, this.y, this.facing, 3, painter);
                    return;
                case 73:
                    painter.setColor(0);
                    painter.drawLine(this.x, this.y, this.boundsX, this.boundsY);
                    return;
                case 74:
                    painter.setColor(-1);
                    painter.drawLine(this.x, this.y, this.boundsX, this.boundsY);
                    return;
                case 75:
                case 78:
                    for(int i = 0;i < this.bullets.size();++i){
                        final EffectSprite sprite = (EffectSprite)this.bullets.get(i);
                        if(sprite.scaleY == 0){
                            this.secondaryTile.draw(sprite.tick % this.secondaryTile.frameCount, sprite.posX, sprite.posY, 0, 3, painter);
                        }
                        else{
                            this.thirdTile.draw(sprite.tick % this.thirdTile.frameCount, sprite.posX, sprite.posY, 0, 3, painter);
                        }
                    }
                    // The primary tile keeps drawing for 10 ticks past maxSteps, alternating
                    // frames 0 and 1 every 2 ticks.
                    if(this.ticks < this.maxSteps + 10){
                        this.primaryTile.draw(this.ticks / 2 % 2, this.x, this.y, 0, 3, painter);
                        return;
                    }
                    return;
                case 76:
                    for(int i = 0;i < this.bullets.size();++i){
                        final EffectSprite sprite = (EffectSprite)this.bullets.get(i);
                        if(sprite.scaleY == 0){
                            this.primaryTile.draw(sprite.tick % this.primaryTile.frameCount, sprite.posX, sprite.posY, 0, 3, painter);
                        }
                        else{
                            this.secondaryTile.draw(sprite.tick % this.secondaryTile.frameCount, sprite.posX, sprite.posY, 0, 3, painter);
                        }
                    }
                    return;
                case 79:
                    // Blinks before tick 7 by drawing only on even ticks, then draws steadily.
                    // Type 177 below follows the same pattern.
                    if(this.ticks > 6 || this.ticks % 2 == 0){
                        this.primaryTile.draw(this.lastTick, this.x, this.y, 0, 3, painter);
                        return;
                    }
                    return;
                case 82:
                    // The secondary animation starts 3 frames ahead of the primary one.
                    this.secondaryTile.draw((this.ticks / this.layer + 3) % this.secondaryTile.frameCount, this.x, this.y, this.facing, 33, painter);
                    if(this.ticks < 4){
                        this.primaryTile.draw(this.ticks / this.layer % this.primaryTile.frameCount, this.x, this.y, this.facing, 33, painter);
                        return;
                    }
                    return;
                case 83:
                    if(this.ticks < 6){
                        this.secondaryTile.draw(this.ticks, this.anchor.posX, this.anchor.posY - this.anchor.halfHeight / 2, this.facing, 3, painter);
                    }
                    for(int i = 0;i < this.bullets.size();++i){
                        final EffectSprite sprite = (EffectSprite)this.bullets.get(i);
                        this.primaryTile.draw(sprite.scaleY, this.anchor.posX, this.anchor.posY + sprite.posY, this.facing, 33, painter);
                    }
                    return;
                case 84:
                    for(int i = 0;i < this.bullets.size();++i){
                        final EffectSprite sprite = (EffectSprite)this.bullets.get(i);
                        this.primaryTile.draw(sprite.scaleY, sprite.posX, sprite.posY, sprite.offsetY, 3, painter);
                    }
                    return;
                case 85:
                    for(int i = 0;i < this.bullets.size();++i){
                        final Scroller scroller = (Scroller)this.bullets.get(i);
                        if(scroller != null){
                            // spare selects what to draw: below 4 the primary tile, below 8 the
                            // secondary tile, otherwise a colored line as in type 30.
                            if(scroller.spare < 4){
                                this.primaryTile.draw(scroller.frames % this.primaryTile.frameCount, scroller.left / 1000, scroller.top / 1000, 0, 3, painter);
                            }
                            else if(scroller.spare < 8){
                                this.secondaryTile.draw(scroller.frames % this.secondaryTile.frameCount, scroller.left / 1000, scroller.top / 1000, 0, 3, painter);
                            }
                            else{
                                int i2 = 0;
                                if(i / 2 < this.colors.length){
                                    i2 = this.colors[i / 2];
                                }
                                painter.setColor(i2);
                                painter.drawLine(scroller.left / 1000, scroller.top / 1000, scroller.right / 1000, scroller.bottom / 1000);
                                if(scroller.visible){
                                    painter.drawLine(scroller.left / 1000 + 1, scroller.top / 1000, scroller.right / 1000 + 1, scroller.bottom / 1000);
                                }
                            }
                        }
                    }
                    return;
                case 87:
                    this.primaryTile.draw(this.variant * 3 + 2, this.x / 100, this.y / 100, this.facing, 3, painter);
                    return;
                case 88:
                    if(this.ticks < this.frameTable.length && this.primaryTile.getImage() != null){
                        // frameTable picks a column of the image, so the source x is entry times
                        // width. Nothing is drawn until the image is available.
                        painter.drawRegion(this.primaryTile.getImage(), this.frameTable[this.ticks] * this.primaryTile.width, 0, this.primaryTile.width, this.primaryTile.height, 0, this.x, this.y, 33);
                        return;
                    }
                    return;
                case 91:
                case 92:
                    if(this.ticks < this.frameTable.length){
                        this.primaryTile.draw(this.frameTable[this.ticks], this.x, this.y, this.facing, 3, painter);
                        return;
                    }
                    return;
                case 93:
                    for(int i = 0;i < this.bullets.size();++i){
                        final EffectSprite sprite = (EffectSprite)this.bullets.get(i);
                        this.primaryTile.draw(sprite.scaleY, sprite.posX, sprite.posY, 0, 3, painter);
                    }
                    return;
                case 96:
                    for(int i = 0;i < this.bullets.size();++i){
                        final Particle particle = (Particle)this.bullets.get(i);
                        // All particles share one frame taken from the effect's ticks, not their
                        // own.
                        this.primaryTile.draw(this.ticks / 3 % 3, particle.posX, particle.posY, 0, 3, painter);
                    }
                    return;
                case 97:
                    if(this.ticks % 2 == 1){
                        this.secondaryTile.draw(0, this.x, this.y, this.facing, 33, painter);
                    }
                    else{
                        this.primaryTile.draw(0, this.x, this.y, this.facing, 33, painter);
                    }
                    return;
                case 98:
                    if(this.ticks < 12){
                        this.primaryTile.drawTile(this.ticks / 3, this.x, this.y, 0, 33, painter);
                    }
                    for(int i = 0;i < this.bullets.size();++i){
                        final EffectSprite sprite = (EffectSprite)this.bullets.get(i);
                        this.secondaryTile.draw(sprite.tick % 5, sprite.posX, sprite.posY, 0, 3, painter);
                    }
                    return;
                case 99:
                    if(this.ticks < 8){
                        this.secondaryTile.drawTile(this.ticks / 2, this.x, this.y, 0, 33, painter);
                        this.primaryTile.draw(this.ticks / 2, this.x, this.y, 0, 33, painter);
                    }
                    for(int i = 0;i < this.bullets.size();++i){
                        final EffectSprite sprite = (EffectSprite)this.bullets.get(i);
                        this.thirdTile.draw(sprite.tick % 5, sprite.posX, sprite.posY, 0, 3, painter);
                    }
                    return;
                case 101:
                    for(int i = 0;i < this.bullets.size();++i){
                        final EffectSprite sprite = (EffectSprite)this.bullets.get(i);
                        if(this.anchor != null){
                            // Positions are offsets from the anchor. Sprites are skipped while
                            // there is no anchor.
                            this.primaryTile.draw(sprite.tick, this.anchor.posX + sprite.posX, this.anchor.posY + sprite.posY, 0, 3, painter);
                        }
                    }
                    return;
                case 102:
                    if(this.ticks < 10){
                        // Three phases. Before tick 10 the primary tile plays. Until tick 26 the
                        // secondary tile loops frames 0..2. After that it alternates frames 3 and
                        // 4.
                        this.primaryTile.draw(this.ticks / 2 % this.primaryTile.frameCount, this.x, this.y, 0, 3, painter);
                        return;
                    }
                    if(this.ticks < 26){
                        this.secondaryTile.draw(this.ticks / 2 % 3, this.x, this.y, 0, 3, painter);
                        return;
                    }
                    this.secondaryTile.draw(3 + this.ticks / 2 % 2, this.x, this.y, 0, 3, painter);
                    return;
                case 103:
                    if(this.ticks < this.frameTable.length && this.ticks >= 0){
                        this.primaryTile.draw(this.frameTable[this.ticks], this.x, this.y, this.facing, 33, painter);
                        return;
                    }
                    return;
                case 104:
                    for(int i = 0;i < this.bullets.size();++i){
                        final EffectSprite sprite = (EffectSprite)this.bullets.get(i);
                        // posX is relative to sharedTimer.baseX while posY is used as stored.
                        this.primaryTile.draw(sprite.tick, GameWorld.sharedTimer.baseX + sprite.posX, sprite.posY, 0, 3, painter);
                    }
                    return;
                case 105:
                    for(int i = 0;i < this.bullets.size();++i){
                        final EffectSprite sprite = (EffectSprite)this.bullets.get(i);
                        this.primaryTile.draw(sprite.scaleY, GameWorld.sharedTimer.baseX + sprite.posX, sprite.posY, 0, 3, painter);
                    }
                    return;
                case 106:
                    this.primaryTile.draw(this.ticks / 2 % this.primaryTile.frameCount, this.x, this.y, 0, 33, painter);
                    return;
                case 108:
                    for(int i = 0;i < this.bullets.size();++i){
                        final EffectSprite sprite = (EffectSprite)this.bullets.get(i);
                        if(sprite.offsetY != 0){
                            // variant << 2 is variant * 4, so each variant owns four tiles.
                            // offsetY chooses the tile set.
                            this.secondaryTile.drawTile(sprite.scaleY + (this.variant << 2), sprite.posX, sprite.posY, 0, 3, painter);
                        }
                        else{
                            this.primaryTile.drawTile(sprite.scaleY + (this.variant << 2), sprite.posX, sprite.posY, 0, 3, painter);
                        }
                    }
                    return;
                case 109:
                    this.primaryTile.draw(this.ticks / this.layer % this.primaryTile.frameCount, this.x, this.y, this.facing, 0, painter);
                    return;
                case 110:
                    for(int i = 0;i < this.bullets.size();++i){
                        final EffectSprite sprite = (EffectSprite)this.bullets.get(i);
                        if(sprite.kind == 1){
                            // Sprites of kind 1 use 3 tiles per variant and the others use 4.
                            // Example with variant 2 and scaleY 1: tile 7 versus tile 9.
                            this.secondaryTile.drawTile(this.variant * 3 + sprite.scaleY, sprite.posX, sprite.posY, 0, 3, painter);
                        }
                        else{
                            this.primaryTile.drawTile((this.variant << 2) + sprite.scaleY, sprite.posX, sprite.posY, 0, 3, painter);
                        }
                    }
                    return;
                case 111:
                    for(int i = 0;i < 5;++i){
                        // Five copies are stacked upward, spaced by the tile height, with a random
                        // even facing each.
                        this.primaryTile.draw(0, this.x, this.y - i * this.primaryTile.height + 5, GameMath.random(2) << 1, 33, painter);
                    }
                    this.thirdTile.draw(this.ticks / 2 % this.thirdTile.frameCount, this.x, this.y + 9, 0, 33, painter);
                    for(int i = 0;i < this.bullets.size();++i){
                        final EffectSprite sprite = (EffectSprite)this.bullets.get(i);
                        this.secondaryTile.drawTile(sprite.scaleY, this.x + sprite.posX, this.y + sprite.posY, this.facing, 33, painter);
                    }
                    return;
                case 112:
                    this.primaryTile.drawTile((this.variant << 2) + this.lastTick, this.x, this.y, this.facing, 3, painter);
                    return;
                case 113:
                    // Iterates from last to first, so the first entry is painted last. Positions
                    // are divided by 1000 before drawing.
                    for(int i = this.bullets.size() - 1;i >= 0;--i){
                        final EffectSprite sprite = (EffectSprite)this.bullets.get(i);
                        // The row comes from scaleY and the column cycles every 3 ticks within the
                        // row. Example with stride 4, scaleY 2 and tick 7: 8 + (2 % 4) = 10.
                        this.secondaryTile.drawTile(sprite.scaleY * this.secondaryTile.stride + sprite.tick / 3 % this.secondaryTile.stride, sprite.posX / 1000, sprite.posY / 1000, 0, 33, painter);
                    }
                    if(this.ticks / 3 < this.primaryTile.frameCount){
                        this.primaryTile.draw(this.ticks / 3, this.x, this.y, this.facing, 33, painter);
                        return;
                    }
                    return;
                case 115:
                    this.secondaryTile.draw(0, this.x, this.y, 0, 33, painter);
                    for(int i = 0;i < this.bullets.size();++i){
                        final EffectSprite sprite = (EffectSprite)this.bullets.get(i);
                        this.primaryTile.draw(sprite.scaleY, sprite.posX, sprite.posY, 0, 3, painter);
                    }
                    return;
                case 116:
                    for(int i = 0;i < this.bullets.size();++i){
                        final EffectSprite sprite = (EffectSprite)this.bullets.get(i);
                        this.primaryTile.draw(sprite.tick % this.primaryTile.frameCount, sprite.posX, sprite.posY, 0, 3, painter);
                    }
                    return;
                case 117:
                    // Only the last two ticks change the frame: maxSteps - 1 gives 1 and maxSteps
                    // gives 0. Every earlier tick draws frame 0.
                    if(this.ticks > this.maxSteps - 2 && this.ticks <= this.maxSteps){
                        this.primaryTile.draw(this.maxSteps - this.ticks, this.x, this.y, 0, 3, painter);
                        return;
                    }
                    this.primaryTile.draw(0, this.x, this.y, 0, 3, painter);
                    return;
                case 119:
                    for(int i = 0;i < this.bullets.size();++i){
                        final EffectSprite sprite = (EffectSprite)this.bullets.get(i);
                        if(sprite.tick < this.frameTable.length){
                            this.primaryTile.drawTile(this.frameTable[sprite.tick], sprite.posX, sprite.posY, 0, 3, painter);
                        }
                    }
                    return;
                case 120:
                    if(this.ticks < 10){
                        this.primaryTile.draw(this.ticks / 2, this.x, this.y, this.facing, 3, painter);
                    }
                    for(int i = 0;i < this.bullets.size();++i){
                        final EffectSprite sprite = (EffectSprite)this.bullets.get(i);
                        if(sprite.scaleY < 2){
                            this.secondaryTile.drawTile(sprite.scale * this.secondaryTile.stride + sprite.tick / 2 % this.secondaryTile.stride, sprite.posX, sprite.posY, 0, 3, painter);
                        }
                        else{
                            this.thirdTile.drawTile(sprite.scale * this.thirdTile.stride + sprite.tick / 2 % this.thirdTile.stride, sprite.posX, sprite.posY, 0, 3, painter);
                        }
                    }
                    return;
                case 121:
                    // In type 121, frameTable holds colors and the index is ticks / 2, clamped to
                    // the last entry. Example with 3 entries: ticks 4 and 5 use entry 2, and so
                    // does every later tick.
                    this.lastTick = this.ticks / 2;
                    if(this.lastTick >= this.frameTable.length){
                        this.lastTick = this.frameTable.length - 1;
                    }
                    // The screen-sized fill is drawn on every tick before tick 10 and only on even
                    // ticks afterward.
                    if(this.ticks < 10 || this.ticks % 2 == 0){
                        painter.setColor(this.frameTable[this.lastTick]);
                        painter.fillRect(GameWorld.sharedTimer.baseX, GameWorld.sharedTimer.baseY, RenderCanvas.screenWidth, RenderCanvas.screenHeight);
                    }
                    return;
                case 122:
                    this.primaryTile.drawTile(this.ticks / this.layer, this.x, this.y, this.facing, 3, painter);
                    return;
                case 123:
                    this.primaryTile.drawTile(this.variant * this.primaryTile.stride + this.ticks / this.layer, this.x, this.y, this.facing, 3, painter);
                    return;
                case 124:
                    // Entry 5 of frameTable draws two fixed regions of the image side by side
                    // instead of a tile.
                    if(this.frameTable[this.ticks] == 5){
                        if(this.primaryTile.getImage() != null){
                            painter.drawRegion(this.primaryTile.getImage(), 0, 0, 30, 21, 0, this.x - 15, this.y, 3);
                            painter.drawRegion(this.primaryTile.getImage(), 19, 0, 30, 21, 0, this.x + 15, this.y, 3);
                            return;
                        }
                        return;
                    }
                    this.primaryTile.drawTile(this.frameTable[this.ticks], this.x, this.y, 0, 3, painter);
                    return;
                case 125:{
                    int xPos = this.x;
                    // Shakes horizontally during ticks 0..2 and 11..13 only. frameTable needs an
                    // entry for every tick the effect lives.
                    if(this.ticks < 3 || (this.ticks > 10 && this.ticks < 14)){
                        xPos += GameMath.randomSigned(3);
                    }
                    this.primaryTile.drawTile(this.frameTable[this.ticks], xPos, this.y, 0, 33, painter);
                    return;
                }
                case 126:
                    // gravity 0 or 3 selects the even tile of the pair lastTick * 2, and any other
                    // value selects the odd tile. Example with lastTick 2: tile 4 or tile 5.
                    if(this.gravity == 0 || this.gravity == 3){
                        this.primaryTile.draw(this.lastTick << 1, this.x / 100, this.y / 100, this.facing, 3, painter);
                    }
                    else{
                        this.primaryTile.draw((this.lastTick << 1) + 1, this.x / 100, this.y / 100, this.facing, 3, painter);
                    }
                    if(this.lastTick == 1){
                        this.secondaryTile.draw(this.lastTick / 2 % this.secondaryTile.frameCount, this.drag, this.friction, this.facing, 3, painter);
                    }
                    for(int i = 0;i < this.bullets.size();++i){
                        final Particle particle = (Particle)this.bullets.get(i);
                        // frameDelay selects the tile: 0 gives an animated secondary frame, 1
                        // gives the first third-tile frame, and other values draw nothing.
                        if(particle.frameDelay == 0){
                            this.secondaryTile.draw(particle.tickCount / 2 % this.secondaryTile.frameCount, particle.posX, particle.posY, this.facing, 3, painter);
                        }
                        if(particle.frameDelay == 1){
                            this.thirdTile.draw(0, particle.posX, particle.posY, this.facing, 3, painter);
                        }
                    }
                    return;
                case 127:{
                    int yPos = this.y;
                    // For the first offsets.length ticks the tile is raised by the offset for that
                    // tick. After that it sits at y.
                    if(this.ticks < this.offsets.length){
                        yPos -= this.offsets[this.ticks];
                    }
                    // Only variants whose last decimal digit is 4, 5, 6, 8 or 9 alternate between
                    // the two tiles of a pair, switching every 3 ticks. The others stay on the
                    // even tile.
                    if(this.variant % 10 > 3 && this.variant % 10 != 7){
                        this.primaryTile.drawTile((this.lastTick << 1) + this.ticks / 3 % 2, this.x, yPos, 0, 3, painter);
                        return;
                    }
                    this.primaryTile.drawTile(this.lastTick << 1, this.x, yPos, 0, 3, painter);
                    return;
                }
                case 128:
                    this.primaryTile.draw(this.lastTick << 1, this.x / 100, this.y / 100, this.facing, 3, painter);
                    return;
                case 130:
                    if(this.anchor != null){
                        for(int i = 0;i < this.bullets.size();++i){
                            final EffectSprite sprite = (EffectSprite)this.bullets.get(i);
                            this.primaryTile.drawTile(sprite.scaleY, this.anchor.posX + sprite.posX, this.anchor.posY + sprite.posY, 0, 33, painter);
                        }
                        return;
                    }
                    return;
                case 131:
                    if(this.anchor != null){
                        this.primaryTile.drawTile(3 + this.ticks / 2 % this.primaryTile.stride, this.anchor.posX, this.anchor.posY + 4, 0, 33, painter);
                        return;
                    }
                    return;
                case 132:
                    if(this.variant == 1){
                        this.primaryTile.drawTile(this.variant * this.primaryTile.stride + GameMath.random(3), this.x, this.y, 0, 3, painter);
                    }
                    else{
                        this.primaryTile.drawTile(this.variant * this.primaryTile.stride + (3 - this.ticks), this.x, this.y, 0, 3, painter);
                    }
                    return;
                case 133:{
                    int i = 1;
                    // Frame 1 is shown from tick 2 through maxSteps - 3, and frame 0 is shown at
                    // both ends. Type 134 uses the same window.
                    if(this.ticks < 2 || this.ticks > this.maxSteps - 3){
                        i = 0;
                    }
                    this.primaryTile.draw(i, this.x, this.y, 0, 3, painter);
                    return;
                }
                case 134:
                    if(this.ticks >= 2 && this.ticks <= this.maxSteps - 3){
                        this.primaryTile.draw(1, this.x, this.y, 0, 3, painter);
                        this.secondaryTile.drawTile(this.variant * this.secondaryTile.stride + GameMath.random(3), this.x - 38, this.y - 40, 0, 0, painter);
                        return;
                    }
                    this.primaryTile.draw(0, this.x, this.y, 0, 3, painter);
                    return;
                case 136:
                    // Each entry of frameGroups lists the tiles drawn on top of each other for one
                    // tick. An empty entry draws nothing, and ticks past the table draw nothing.
                    if(this.ticks < this.frameGroups.length){
                        for(int i = 0;i < this.frameGroups[this.ticks].length;++i){
                            this.primaryTile.drawTile(this.frameGroups[this.ticks][i], this.x, this.y, 0, 3, painter);
                        }
                        return;
                    }
                    return;
                case 137:
                    for(int i = 0;i < this.bullets.size();++i){
                        final EffectSprite sprite = (EffectSprite)this.bullets.get(i);
                        this.primaryTile.draw(sprite.tick / 4 % this.primaryTile.frameCount, sprite.posX, sprite.posY, this.facing, 33, painter);
                    }
                    return;
                case 138:
                    for(int i = 0;i < this.bullets.size();++i){
                        final EffectSprite sprite = (EffectSprite)this.bullets.get(i);
                        // scaleY << 2 picks a row of four tiles for each sprite.
                        this.primaryTile.drawTile((sprite.scaleY << 2) + sprite.tick % this.primaryTile.frameCount, sprite.posX, sprite.posY, this.facing, 3, painter);
                    }
                    return;
                case 139:
                    if(this.frameTable[this.ticks] >= 0){
                        this.primaryTile.drawTile(this.frameTable[this.ticks], this.x, this.y, 0, 33, painter);
                        return;
                    }
                    return;
                case 140:
                case 167:{
                    final int phase = GameMath.random(2);

                    // Rotates the draw order by phase while still drawing each sprite once. With 4
                    // sprites and phase 1 the indices are 1, 2, 3, 0. With phase 0 the order is
                    // unchanged.
                    for(int j = 0;j < this.bullets.size();++j) {
                        int index = j + phase;
                        if(index >= this.bullets.size()) {
                            index = 0;
                        }
                        final EffectSprite sprite = (EffectSprite)this.bullets.get(index);
                        // Rendering also writes lastTick here. In the last two ticks before
                        // maxSteps it is forced to 3, otherwise it is random. Anything else that
                        // reads lastTick sees the value from the most recent draw.
                        if (sprite.scaleY == 1) {
                            if(this.ticks > this.maxSteps - 2){
                                this.lastTick = 3;
                            }
                            else{
                                this.lastTick = GameMath.random(3);
                            }
                            // Type 140 draws the scaleY == 1 sprites and type 167 skips them. Type
                            // 167 also shifts the other sprites 10 pixels down and 10 pixels
                            // sideways depending on facing.
                            if(this.frames == 140){
                                this.primaryTile.drawTile(this.lastTick, sprite.posX, sprite.posY, 0, 33, painter);
                            }
                        } else {
                            int offsetX = 0;
                            int offsetY = 0;
                            if(this.ticks > this.maxSteps - 2){
                                this.lastTick = 3;
                            }
                            else{
                                this.lastTick = GameMath.random(3);
                            }

                            if (this.frames == 167) {
                                int t = this.facing;
                                if (t == 0) offsetX = 10;
                                else if (t == 2) offsetX = -10;
                                offsetY = 10;
                            }
                            this.secondaryTile.drawTile(this.lastTick, sprite.posX + offsetX, sprite.posY + offsetY, 0, 33, painter);
                        }
                    }

                    return;
                }
                case 141:
                    // Frames 2 and 3 of the 4-frame cycle go through drawTile, while frames 0 and
                    // 1 go through drawFrameAlt.
                    if(this.ticks / this.layer % 4 > 1){
                        this.primaryTile.drawTile(this.ticks / this.layer % 4, this.x, this.y, this.facing, 33, painter);
                        return;
                    }
                    this.primaryTile.drawFrameAlt(this.ticks / this.layer % 4, this.x, this.y, this.facing, 33, painter);
                    return;
                case 142:
                    if(this.ticks < this.frameTable.length && this.primaryTile.getImage() != null){
                        // Frame 4 draws only the lower half of the image. height - height / 2
                        // keeps odd heights aligned to the bottom: with height 21 the region
                        // starts at 11 and is 10 high.
                        if(this.frameTable[this.ticks] == 4){
                            painter.drawRegion(this.primaryTile.getImage(), this.frameTable[this.ticks] * this.primaryTile.width, this.primaryTile.height - this.primaryTile.height / 2, this.primaryTile.width, this.primaryTile.height / 2, 0, this.x, this.y, 33);
                            return;
                        }
                        painter.drawRegion(this.primaryTile.getImage(), this.frameTable[this.ticks] * this.primaryTile.width, 0, this.primaryTile.width, this.primaryTile.height, 0, this.x, this.y, 33);
                        return;
                    }
                    return;
                case 146:
                    for(int i = 0;i < this.bullets.size();++i){
                        final EffectSprite sprite = (EffectSprite)this.bullets.get(i);
                        this.primaryTile.draw(3 + sprite.tick % 3, sprite.posX / 1000, sprite.posY / 1000, this.facing, 3, painter);
                    }
                    return;
                case 147:
                    this.drawSpecialEffectAlt(painter);
                    return;
                case 148:
                    this.primaryTile.drawTile(0, this.x, this.y, 0, 3, painter);
                    return;
                case 149:
                    this.primaryTile.drawTile(this.ticks / this.layer % this.primaryTile.frameCount, this.x, this.y, this.facing, 33, painter);
                    return;
                case 151:
                    this.primaryTile.drawTile(this.variant * this.primaryTile.stride + this.ticks / this.layer % this.primaryTile.stride, this.x, this.y, this.facing, 3, painter);
                    return;
                case 152:
                    // The modulo makes frameTable loop for as long as the effect lives. Negative
                    // entries draw nothing for that tick.
                    if(this.frameTable[this.ticks % this.frameTable.length] >= 0){
                        this.primaryTile.draw(this.frameTable[this.ticks % this.frameTable.length], this.x, this.y, this.facing, 33, painter);
                        return;
                    }
                    return;
                case 153:
                    this.primaryTile.draw(this.lastTick, this.x, this.y, 0, 33, painter);
                    this.secondaryTile.draw(GameMath.random(4), this.x, this.y - 4, 0, 33, painter);
                    for(int i = 0;i < this.bullets.size();++i){
                        final EffectSprite sprite = (EffectSprite)this.bullets.get(i);
                        if(GameMath.random(2) == 0){
                            this.thirdTile.drawTile(GameMath.random(4) + (sprite.scaleY << 2), sprite.posX, sprite.posY, this.facing, 3, painter);
                        }
                    }
                    return;
                case 154:
                    painter.setColor(this.colors[this.ticks % this.colors.length]);
                    for(int i = 0;i < this.bullets.size();++i){
                        final EffectSprite sprite2;
                        final EffectSprite sprite = (EffectSprite)this.bullets.get(i);
                        // The last sprite connects back to the first, closing the outline. A
                        // single sprite draws a zero-length line, and an empty list draws nothing.
                        if(i < this.bullets.size() - 1) {
                            sprite2 = (EffectSprite)this.bullets.get(i + 1);
                        }
                        else {
                            sprite2 = (EffectSprite)this.bullets.get(0);
                        }
                        painter.drawLine(sprite.posX, sprite.posY, sprite2.posX, sprite2.posY);
                    }
                    return;
                case 155:
                    painter.setColor(this.colors[this.ticks % this.colors.length]);
                    for(int i = 0;i < this.bullets.size();++i){
                        final EffectSprite sprite = (EffectSprite)this.bullets.get(i);
                        this.primaryTile.drawTile((sprite.tick % 9) + (this.ticks % this.primaryTile.frameCount), sprite.posX, sprite.posY, 0, 3, painter);
                    }
                    return;
                case 156:
                    this.primaryTile.draw(GameConfig.configFlag, this.x, this.y + this.friction, this.facing, 33, painter);
                    return;
                case 157:
                    if(this.ticks >= 10){
                        // Loops frames 0..2 for the first 10 ticks, then steps once every 2 ticks
                        // from frame 3: tick 10 gives 3, tick 12 gives 4.
                        this.primaryTile.drawTile(3 + ((this.ticks - 10) / 2), this.x, this.y, this.facing, 33, painter);
                        return;
                    }
                    this.primaryTile.drawTile(this.ticks / 2 % 3, this.x, this.y, this.facing, 33, painter);
                    return;
                case 158:
                    if(this.ticks < 35){
                        this.secondaryTile.draw(0, this.drag - this.xDirection * 3, this.friction + 12, this.facing, 33, painter);
                    }
                    this.primaryTile.draw(this.ticks / 3 % this.primaryTile.frameCount, this.x, this.y + 5, this.facing, 33, painter);
                    if(this.ticks < 30){
                        this.fourthTile.draw(GameMath.random(4), this.drag - this.xDirection * 13, this.friction + 6 - this.ticks / 8, this.facing, 3, painter);
                    }
                    for(int i = 0;i < this.bullets.size();++i){
                        final EffectSprite sprite = (EffectSprite)this.bullets.get(i);
                        // Each sprite is drawn only on the draws where random(2) returns 0, so it
                        // flickers.
                        if(GameMath.random(2) == 0){
                            this.thirdTile.drawTile(GameMath.random(4) + (sprite.scaleY << 2), sprite.posX, sprite.posY, this.facing, 3, painter);
                        }
                    }
                    return;
                case 160:
                    for(int i = 0;i < this.bullets.size();++i){
                        final EffectSprite sprite = (EffectSprite)this.bullets.get(i);
                        // Only sprites whose visible flag is false are drawn.
                        if(!sprite.visible){
                            this.primaryTile.drawTile(this.variant * this.primaryTile.stride + sprite.scaleY, sprite.posX, sprite.posY, sprite.offsetY, 3, painter);
                        }
                    }
                    return;
                case 161:
                    // Type 161 runs in three phases, shifted earlier by cooldown. Example with
                    // cooldown 5 and columnCount 4: for ticks 0..14 the primary tile lastTick is
                    // drawn. For ticks 15..18 the secondary tile takes columns 0..3 of
                    // frameGroups[groupIndex]. After that only the sub-sprites are drawn.
                    if(this.ticks < 20 - this.cooldown){
                        this.primaryTile.drawTile(this.variant * this.primaryTile.stride + this.lastTick, this.x, this.y, 0, 3, painter);
                    }
                    else if(this.ticks < 20 + this.columnCount - this.cooldown){
                        // The column index is ticks - (20 - cooldown), so this row of frameGroups
                        // needs at least columnCount entries.
                        this.secondaryTile.drawTile(this.variant * this.secondaryTile.stride + this.frameGroups[this.groupIndex][this.ticks - (20 - this.cooldown)], this.x, this.y, 0, 3, painter);
                    }
                    for(int i = 0;i < this.bullets.size();++i){
                        final EffectSprite sprite = (EffectSprite)this.bullets.get(i);
                        // Sub-sprite positions are divided by 100 here, while x and y in this type
                        // are used unscaled.
                        this.primaryTile.drawTile(this.variant * this.primaryTile.stride + sprite.scaleY, sprite.posX / 100, sprite.posY / 100, 0, 3, painter);
                    }
                    return;
                case 162:
                    // The primary tile is shown only between ticks 116 and 164, at coordinates
                    // divided by 100. The third tile is drawn at drag, friction.
                    if(this.ticks > 115 && this.ticks < 165){
                        this.primaryTile.draw(this.ticks / 3 % this.primaryTile.stride, this.x / 100, this.y / 100, this.facing, 3, painter);
                    }
                    if(this.ticks >= 20 && this.ticks < 25){
                        if(this.secondaryTile.getImage() != null){
                            // The drawn height grows by 15 pixels per tick, from 30 at tick 20 to
                            // 90 at tick 24. From tick 25 on, the next branch holds it at 90, so
                            // the height stays continuous.
                            painter.drawRegion(this.secondaryTile.getImage(), 0, 0, this.secondaryTile.width, 30 + (this.ticks - 20) * 15, 0, this.drag, this.friction, 33);
                        }
                    }
                    else if(this.ticks >= 25){
                        painter.drawRegion(this.secondaryTile.getImage(), 0, 0, this.secondaryTile.width, 90, 0, this.drag, this.friction, 33);
                    }
                    this.thirdTile.draw(this.ticks / 3 % this.thirdTile.stride, this.drag, this.friction + 5, this.facing, 33, painter);
                    if(this.ticks < 60){
                        this.fourthTile.draw(0, this.x + GameMath.randomSigned(2), this.y, this.facing, 3, painter);
                        return;
                    }
                    return;
                case 163:
                    this.primaryTile.draw(this.ticks / 3 % this.primaryTile.stride, this.drag, this.friction - 6, this.facing, 33, painter);
                    return;
                case 164:
                    // Types 164 and 166 draw nothing, and neither does the default for any type
                    // not listed.
                    return;
                case 165:
                    this.primaryTile.draw(this.maxSpeed, this.previous.posX, this.previous.posY - this.previous.halfHeight / 2, 0, 3, painter);
                    return;
                case 166:
                    return;
                case 168:
                    if(this.ticks < 10){
                        this.primaryTile.draw(this.ticks / 2, this.x, this.y, this.facing, 3, painter);
                    }
                    for(int i = 0;i < this.bullets.size();++i){
                        final EffectSprite sprite = (EffectSprite)this.bullets.get(i);
                        if(sprite.scaleY < 2){
                            // Sprites with scaleY below 2 use the secondary tile and the rest use
                            // the third tile. The row comes from scale and the column advances
                            // every 2 ticks.
                            this.secondaryTile.drawTile(sprite.scale * this.secondaryTile.stride + sprite.tick / 2 % this.secondaryTile.stride, sprite.posX, sprite.posY, 0, 3, painter);
                        }
                        else{
                            this.thirdTile.drawTile(sprite.scale * this.thirdTile.stride + sprite.tick / 2 % this.thirdTile.stride, sprite.posX, sprite.posY, 0, 3, painter);
                        }
                    }
                    return;
                case 169:
                    if(this.ticks < 10){
                        this.primaryTile.draw(this.ticks / 2, this.x, this.y, this.facing, 3, painter);
                        return;
                    }
                    return;
                case 172:
                    this.primaryTile.drawTile(this.ticks / 3, this.x, this.y, 0, 33, painter);
                    return;
                case 173:
                    this.primaryTile.draw(this.ticks / 2, this.x, this.y, this.facing, 3, painter);
                    return;
                case 174:
                    this.primaryTile.draw((this.ticks / 2) % this.primaryTile.frameCount, this.previous.posX, this.previous.posY, 0, 33, painter);
                    return;
                case 175:
                    this.fourthTile.draw(this.ticks / 2 % this.fourthTile.frameCount, this.x, this.y + 73 + 10, GameMath.random(2) << 1, 33, painter);
                    this.thirdTile.draw(0, this.x, this.y, GameMath.random(2) << 1, 17, painter);
                    if(this.ticks % 2 == 0){
                        this.secondaryTile.draw(0, this.x, this.y + 12, this.facing, 3, painter);
                    }
                    this.primaryTile.draw(3, this.x, this.y, this.facing, 3, painter);
                    return;
                case 176:
                    this.primaryTile.draw(this.ticks, this.x, this.y, this.facing, 3, painter);
                    return;
                case 177:
                    if(this.ticks <= 6 && this.ticks % 2 != 0){
                        return;
                    }
                    this.primaryTile.draw(this.lastTick, this.x, this.y, 0, 3, painter);
                    return;
                case 178:
                    // The primary tile appears 50 pixels above the bounds point only after tick
                    // 15.
                    if(this.ticks > 15){
                        this.primaryTile.draw(this.ticks % this.primaryTile.frameCount, this.boundsX, this.boundsY - 50, 0, 3, painter);
                    }
                    this.thirdTile.draw(0, this.boundsX, this.boundsY, 0, 3, painter);
                    this.secondaryTile.draw(this.ticks % this.secondaryTile.frameCount, this.x, this.y, 0, 3, painter);
                    return;
                default:
                    return;
            }
        }
        catch(Exception exception){
            new StringBuffer("loi End typeeff=").append(this.frames);
            exception.printStackTrace();
        }
    }
}
