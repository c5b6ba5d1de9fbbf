/*
 * Builds short-lived floating labels, either a text string or a number with an optional item icon,
 * which rise from a start point and then slow, stop or fall. The constructors set the kind, the
 * start velocity and the lifetime. Each frame, update() moves the sprite and changes its velocity
 * and counters, and draw() picks a font or number style from the kind. Numeric sprites of kind 16
 * or 25 worth at least 1000000 count their shown value up from 500000, blink once the value is
 * full, and then drift upward. An optional TileGrid cell is drawn under the label.
 */
package unnamed;

public final class Sprite2 extends SteeredMover {

    private boolean active;
    private boolean bonusMode = false;

    /** counts created number sprites; picks the horizontal drift of each new one */
    private static int instanceCount = 0;

    /**
     * Counts down by one per update. A sprite that has stopped moving without a number kind
     * reloads it to 5 whenever it reaches zero.
     */
    private int cooldown;

    /**
     * Number of updates since construction. It is compared with interval to decide when a rising
     * number starts to slow down.
     */
    private int tick;

    /**
     * How many updates a number sprite rises at full speed before it slows. It ranges from 6 to 8.
     */
    private int interval;

    /**
     * Counts the updates after a bonus count-up has reached maxEnergy. It drives the blink in
     * draw() and the final upward drift in update().
     */
    private int cycles;

    /**
     * The value a kind 16 sprite shows. In bonus mode it rises towards maxEnergy.
     */
    private int energy;

    /**
     * Amount added to energy on each update during a bonus count-up, capped at 300000.
     */
    private int regenRate;

    private Fonts renderer;
    private String imageName;
    /**
     * Selects the font or number style in init() and draw(), and the movement rules in update(). A
     * negative kind picks a font style by its absolute value.
     */
    private int kind;
    /**
     * The number passed to the numeric constructor, drawn by most number kinds and used as the
     * target of a bonus count-up.
     */
    private int maxEnergy;
    /**
     * Item icon drawn beside a number. Values of zero or less draw no icon.
     */
    private int overlayId;

    public Sprite2(String text, int x, int y, int mode)
    {
        init(text, x, y, mode);
    }

    public Sprite2(int spriteA, int spriteB, int x, int y, int mode) {
        instanceCount++;

        this.elapsed = 1;
        this.cooldown=0;
        this.tick = 0;
        this.x=x; this.y=y;
        this.kind=mode;this.maxEnergy=spriteA;this.overlayId=spriteB;

        // misc factors (integer)
        vy = -FixedTrig.randomBetween(7, 9);

        this.maxSteps = FixedTrig.randomBetween(26, 30);

        int tmp;

        // The running count spreads sprites sideways. For example, count 5 gives tmp 5, and since
        // 5 % 5 % 2 is 0, vx becomes -3. Count 3 gives tmp 3, so vx keeps its inherited value.
        if ((tmp = instanceCount % 9) % 3 != 0) {
            if (instanceCount % 5 % 2 == 1)
                vx = 3;
            else
                vx = -3;
        }

        // Here tmp / 3 is 0, 1 or 2, so later sprites in each group of nine keep rising for
        // longer.
        interval = 6 + tmp / 3;

        // init value multiplier
        if (this.kind == 16 || this.kind == 25) {
            energy = spriteA;
            interval = 8;

            // A value of 2000000 starts the display at 500000 and counts up by (2000000 - 500000)
            // / 10 = 150000 per update. The lifetime is extended by 20 updates so the count can
            // finish.
            if (spriteA >= 1000000) {
                bonusMode = true;
                energy = 500000;
                regenRate = (spriteA - energy) / 10;

                // For 5000000 the step would be 450000, so it is capped at 300000 and the count
                // takes about fifteen updates.
                if (regenRate > 300000)
                    regenRate = 300000;

                layer = 1;
                maxSteps += 20;
            }
        }
    }

    /**
     * The grid and effect number are stored before init() so that draw() can render that cell
     * under the text.
     */
    public Sprite2(String spriteStub, int x, int y, int mode, TileGrid map, int effectNo) {
        // support maps/ grid vs new display
        if (map != null) {
            nodeA = map;
            lastTick = effectNo;
        }
        init(spriteStub, x, y, mode);
    }

    /**
     * Only kinds 24, 1 and 10 return early with their own speed and lifetime. Every other kind,
     * including 8, 5 and negative kinds, reaches the shared vy = -2 and 20-step lifetime at the
     * end.
     */
    private void init(String spriteStu, int x, int y, int mode)
    {
        // init timers
        elapsed = 1;
        cooldown=0;

        // assign parms
        imageName=spriteStu;
        this.x=x; this.y=y;
        this.kind=mode;

        renderer=Fonts.defaultFont;

        if (this.kind < 0) {
            // support free add of font
            renderer=PanelRenderer.selectFontStyle(-this.kind);
        } else {

            switch (mode) {

                case 8:
                    renderer = PanelRenderer.selectFontSize(mode);
                    break;
                case 5:
                    renderer = Fonts.SMALL;
                    break;

                case 24:
                    vy = -2;
                    maxSteps = 16;
                    renderer = Fonts.boldFont;
                    return;

                case 1:
                    vy = -2;
                    maxSteps = 16;

                    // large number
                    renderer = Fonts.LARGE;
                    return;

                case 10:
                    // stand still effect
                    vy = -1;

                    maxSteps = FixedTrig.randomBetween(25, 35);
                    return;

                default:
                    break;
            }
        }

        // misc factors (integer)
        vy = -2;
        maxSteps = 20;
    }

    public final void draw(GraphicsPainter p) {
        int ox = 0;

        // support map grids & effects
        if (nodeA != null) {
            // The text is shifted right by half a grid cell. The cell itself is centred on half
            // the text width, measured in the default font.
            ox = nodeA.cellWidth / 2;

            // nb. over drawn
            int ox2 = Fonts.defaultFont.measure(imageName) / 2;

            nodeA.drawGrid(lastTick, x - ox2, y + 5, 0, 3, p);
        }

        switch (kind) {
            // Kind 1 falls out of the switch after its shadow, so renderer (the large font set by
            // init) draws the text on top of it.
            case 1:
                Fonts.shadowFont.draw(p, imageName, x+ox + 1, y + 1, 2);
                break;
            case 2:
                PanelRenderer.drawTile(p, imageName, x+ox, y, 2);
                return;
            case 3:
                PanelRenderer.drawText(p, imageName, x+ox, y, 2, 1, 7);
                return;
            case 4:
                PanelRenderer.drawText(p, imageName, x+ox, y, 2, 4, 7);
                return;
            case 6:
                Fonts.defaultFont.draw(p, imageName, x + ox, y, 2);
                return;
            case 5:
                PanelRenderer.drawText(p, imageName, x+ox, y, 2, (byte)1);
                return;
            case 7:
                PanelRenderer.drawText(p, imageName, x+ox, y, 2, (byte)5);
                return;
            case 9:
                PanelRenderer.drawText(p, imageName, x+ox, y, 2, (byte)6);
                return;
            case 10:
                Fonts.LARGE.draw(p, imageName, x + ox, y, 2);
                return;

            case 13:
            case 14:
            case 15:
            case 20:
                drawNumber(p, maxEnergy, x+ox, y, kind);

                // overlay sprite
                if(overlayId>0)
                    ItemDef.drawIcon(p, x + ox+12, y+12, (short) overlayId, (byte) 0);

                return;

            case 16:
                // The full value blinks. cycles 0 to 1 draw it, 2 to 3 hide it, 4 to 5 draw it, 6
                // to 7 hide it, and from 8 on it stays visible, in style 23.
                if (bonusMode && energy == maxEnergy) {
                    // wobble
                    if ((cycles % 4) <= 1 || cycles >= 8) {
                        drawNumber(p, energy, x + ox, y, 23);
                    }
                } else {
                    drawNumber(p, energy, x + ox, y, kind);
                }

                // overlay sprite
                if (overlayId > 0)
                    ItemDef.drawIcon(p, x + ox + 12, y + 16, (short) overlayId, (byte) 0);
                return;
            case 17: // fx
                drawNumber(p, maxEnergy, x + ox, y, kind);

                // overlay sprite
                if (overlayId > 0)
                    ItemDef.drawIcon(p, x + ox + 12, y + 14, (short) overlayId, (byte) 0);

                return;
            case 21:
            case 22:
            case 25:
                drawNumber(p, maxEnergy, x + ox, y, kind);
                return;

            // There is no break here, so the bold text from init is drawn over this shadow by the
            // final renderer call.
            case 24:
                // shadow
                Fonts.shadowFont.draw(p, imageName, x + ox + 1, y + 1, 2);

            default:
                break;
        }

        renderer.draw(p, imageName, x+ox, y, 2);
    }

    public final void update() {
        ticks++;

        x+=vx;
        y+=vy;

        // check for end of life
        if (ticks >= maxSteps) {
            visible=true;
        }

        if (bonusMode) {
            if (energy < maxEnergy) {
                // count up towards the full value
                energy += regenRate + FixedTrig.randomInt(10) * 100;
            } else {
                cycles++;
            }

            // safety
            if (energy > maxEnergy)
                energy = maxEnergy;
        }

        // misc timer
        if (cooldown > 0) --cooldown;
        ++tick;

        if (kind == 14 || kind == 13 || kind == 15 || kind == 20 || kind == 21 || kind == 22 || kind == 17 || kind == 16 || kind == 25) {
            // Number kinds other than 16 drop at speed 3 during their last five updates. Kind 16
            // only rises, slows and then drifts.
            if (kind != 16 && ticks > (maxSteps - 6)) {
                vy = 3;
            } else if (tick >= interval && vy < 0) {
                // slow the rise down until it stops
                int incre = FixedTrig.abs(vy) / 2;

                if (incre < 2)
                    incre = 2;

                // The rise halves each update once interval has passed. For example, vy of -8
                // becomes -4, then -2, then 0, and at 0 the sprite stops on both axes.
                vy += incre;

                if (vy >= 0) {
                    vy = 0;
                    vx = 0;
                }
            }
        } else if (vy == 0) {
            if (cooldown == 0)
                cooldown = 5;
        }

        // After six updates at full value, a bonus sprite creeps upward at 1 per update until its
        // lifetime ends.
        if (cycles >= 6)
            vy = -1;
    }

    // A value sprite: the number in the face of its kind (the digit sheets are not in the tree).
    private static void drawNumber(GraphicsPainter p, int value, int x, int y, int kind) {
        // The kind is reduced modulo 8 to choose the text style. For example, 16 gives 0, 23 gives
        // 7 and 25 gives 1.
        PanelRenderer.drawText(p, String.valueOf(value), x, y, 2, kind % 8);
    }
}
