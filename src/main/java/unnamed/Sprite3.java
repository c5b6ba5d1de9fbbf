package unnamed;

import java.util.Hashtable;

/**
 * Base of every object in the world: players, monsters, map objects, floating labels. It holds the
 * state they share, the finders over the world's unit list (BattleScene.units) and the distance
 * and screen helpers.
 */
public class Sprite3 {

    // Map points (x, y) that walkers pick from at random.
    public static int[][] levelSizes;
    public static Sprite globalStore;
    public static Sprite BASE_ART;
    public static Sprite shadowSprite;

    // Identity and position.
    public short kind;
    public byte mode2;
    public int type;
    public int objectType;
    public int posX;
    public int posY;
    public int posZ;
    public int x;
    public int y;
    public int worldX;
    public int worldY;
    public int homeX;
    public int homeY;
    public int baseR;
    public int velocityX;
    public int velocityY;
    public int xVelocity;
    public int yVelocity;
    public int knockbackX;
    public int knockbackY;
    public int slideSpeed;
    public int comboCount;
    public int fastSpeed;
    public int speed;
    public int targetX;
    public int targetY;
    public int anchorY;
    public int xTarget;
    public int yTarget;
    public int bufferEnd;
    public int bufferStart;
    public int attached2;
    public int attached;
    public int bottomBound;
    public int gravityValue;
    public int direction;
    public int facing;
    public int facingDirection;
    public int dirState;
    public int focusIndex1;
    public int extraState;

    // Size and drawing.
    public int width;
    public int height;
    public int halfWidth;
    public int halfHeight;
    public int lastNWD;
    public int lastNHP;
    public int lineWidth;
    public int lineHeight;
    public int rowHeight;
    public int columnWidth;
    public int columns2;
    public int leftX;
    public int leftBound;
    public int rightBound;
    public int boxWidth;
    public int frameWidth;
    public int frameHeight;
    public int headHeight;
    public int bodyHeight;
    public int elevation;
    public int baseY;
    public int offsetX;
    public int offsetY;
    public int cursor;
    public int marginLeft;
    public int marginTop;
    public int lifeCount;
    public int maxLife;
    public int lastCircleSize;
    public short screenHeight;
    public byte highlight;
    public int alpha;
    public int shadowColor;
    public int borderColor;
    public int attackRange;
    public int frameLimit;
    public int tick;
    public int shake;

    // Animation.
    public int frameIndex;
    public int currentFrame;
    public int frameCount;
    public int frameDelay;
    public int stateFrame;
    public int attackFrame;
    public int nextAnimationState;
    public int modeFlags;
    public int animationState;
    public int animTimer;
    public int infPNX;
    public int priorityLevel;
    public int auraType;
    public int armorType;
    public int breakState;
    public int frameKind;
    public int altStyle;
    public int phaseCode;
    public int animType;
    public int anim;
    public short[] frameIndexes;
    public byte lastPhaseCode;
    public short[] baseFrames;
    public short[] activeFrames;
    public short[] distanceLengths;
    public short[] defaultFrames;
    public short[] frameSequence;
    public short[] extraFrames;
    public int[] offsets;
    public byte[][] stepTable;
    public boolean animDone;
    public boolean visible;
    public boolean hovered;
    public boolean grabbed;

    // State.
    public int mode;
    public int active;
    public int activeState;
    public int status;
    public int flag;
    public int flagIcon;
    public int iconMode;
    public int tileFlags;
    public int terrainType;
    public int pendingAction;
    public int actionState;
    public int cooldown;
    public int cooldown22;
    public int cooldownTicks;
    public int delayTicks;
    public int hitTimer;
    public int alertTimer;
    public int effectTimer;
    public int idleTimeout;
    public int maxBufferSize;
    public int respawnDelay;
    public int maxRetries;
    public int remainingTime;
    public int recordCount;
    public int historyCount;
    public int historyLimit;
    public int pathStep;
    public int tickCounter;
    public int behaviorFlags;
    public int savedConfig;
    public int bitDepth;
    public int channelCount;
    public int chargeCount;
    public int lastUpdateTick;
    public int selectionStart;
    public int caretAnchor;
    public int altCode;
    public int team;
    public int count;
    public int level;
    public int slotLevel;
    public int bottomSlot;
    public int toggleStateB;
    public int brightnessLevel;
    public int points;
    public long startMillis;
    public long sessionStart;
    public long sentBytes;
    public long deathTime;
    public long lastChargeTime;
    public boolean active2;
    public boolean active3;
    public boolean closed;
    public boolean focused;
    public boolean notified;
    public boolean muted;
    public boolean markerHidden;
    public boolean barHidden;
    public boolean canSpawn;
    public boolean synced;
    public boolean engaged;

    // Stats.
    public int baseEnergy;
    public int maxEnergy;
    public int energy;
    public int energy2;
    public int currentHp;
    public int currentMaxHp;
    public int health;
    public int maxHealth;
    public int stamina;
    public int maxStamina;
    public int life;

    // Appearance.
    public short itemId;
    public short altItemId;
    public int anchorIndex;
    public int bodyType;
    public int bodyType2;
    public int alternateId;
    public int focusIndex;
    public int itemType;
    public int altDelay;

    // Text.
    public String label2 = "";
    public String labelText = "";
    public String prefix = "";
    public String errorMessage;
    public String statusText;
    public ChunkBuffer messageLog;

    // Links to other objects.
    public Turret animator;
    // The crew (clan) the unit belongs to.
    public ItemDefinition building;
    public UnitMover inputHandler;
    public UnitMover controller2;
    public UnitMover activeCast;
    public Cell defaultScript;
    public Sprite3 target;
    public Sprite3 parentState;
    // The mover the world screen builds (BattleScene's constructor), shared by every object.
    public static SteeredMover controller;
    public Button3 rightButton;
    public Object currentHandler;
    public Object tooltip;
    public Hashtable monsters = new Hashtable();
    public FloatingLabel[] slotEntries;
    public ItemList entries = new ItemList((byte) 0);
    public ItemList orders = new ItemList((byte) 0);
    public ItemList pending = new ItemList((byte) 0);
    public ItemList moverQueue = new ItemList((byte) 0);
    public ItemList pendingEvents = new ItemList((byte) 0);
    public ItemList pendingEffects = new ItemList((byte) 0);
    public ItemList activeSlots = new ItemList((byte) 0);
    public ItemList cacheEntries = new ItemList((byte) 0);
    public ItemList effects = new ItemList((byte) 0);

    /**
     * The unit with this id (kind) and type (mode2: 0 player, 1 monster, 2 NPC), the local player
     * included, or null.
     */
    public static Sprite3 find(int id, byte type) {
        if (BattleScene.defaultSlot != null && BattleScene.defaultSlot.kind == id && BattleScene.defaultSlot.mode2 == type) {
            return BattleScene.defaultSlot;
        }
        for (int i = 0; i < BattleScene.units.size(); ++i) {
            Sprite3 unit = (Sprite3) BattleScene.units.get(i);
            // a unit marked for removal (active2) is no longer in the world
            if (unit != null && !unit.active2 && unit.kind == id && unit.mode2 == type) {
                return unit;
            }
        }
        return null;
    }

    // find under the other names callers use.
    public static Sprite3 findByKind(int kind, byte type) {
        return find(kind, type);
    }

    /**
     * The first unit with this kind, whatever its type.
     */
    public static Sprite3 findByKind(int kind) {
        if (BattleScene.defaultSlot != null && BattleScene.defaultSlot.kind == kind) {
            return BattleScene.defaultSlot;
        }
        for (int i = 0; i < BattleScene.units.size(); ++i) {
            Sprite3 unit = (Sprite3) BattleScene.units.get(i);
            if (unit != null && unit.kind == kind) {
                return unit;
            }
        }
        return null;
    }

    /**
     * Length of the vector (dx, dy), rounded down.
     */
    public static int distance(int dx, int dy) {
        return FixedTrig.sqrt(dx * dx + dy * dy);
    }

    public static int distance(int x1, int y1, int x2, int y2) {
        return distance(x2 - x1, y2 - y1);
    }

    // The same distance under the other names callers use.
    public static int distanceBetween(int x1, int y1, int x2, int y2) {
        return distance(x2 - x1, y2 - y1);
    }

    public static int gridDistance(int x1, int y1, int x2, int y2) {
        return distance(x2 - x1, y2 - y1);
    }

    /**
     * Whether a box w wide and h high standing on (x, y) (bottom centre, as sprites are drawn)
     * touches the visible part of the map. Touching an edge counts as visible.
     */
    public static boolean isAreaVisible(int x, int y, int w, int h) {
        return x + w / 2 >= Link.sharedTimer.scrollX && x - w / 2 <= Link.sharedTimer.scrollX + RenderCanvas.screenWidth
                && y >= Link.sharedTimer.scrollY && y - h <= Link.sharedTimer.scrollY + RenderCanvas.screenHeight;
    }

    // The same test under the other names callers use.
    public static boolean isAreaBlocked(int x, int y, int w, int h) {
        return isAreaVisible(x, y, w, h);
    }

    public static boolean isBlocked(int x, int y, int w, int h) {
        return isAreaVisible(x, y, w, h);
    }

    public static boolean isVisible(Sprite3 sprite) {
        return isAreaVisible(sprite.posX, sprite.posY, sprite.width, sprite.height);
    }

    /**
     * Walking step: a is the step on both axes, b the vertical step used in path mode 4.
     */
    public void setSize(int a, int b) {
        this.comboCount = a;
        this.fastSpeed = b;
    }

    public void configureSprite(int a, int b) {
        setSize(a, b);
    }

    public void setOffsetX(short offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(short offsetY) {
        this.offsetY = offsetY;
    }

    public void setItemId(short itemId) {
        this.itemId = itemId;
    }

    public void setAltItemId(short altItemId) {
        this.altItemId = altItemId;
    }

    public void setFrameIndexes(short[] frameIndexes) {
        this.frameIndexes = frameIndexes;
    }

    public void initLayout(byte screenHeight, byte leftBound) {
        this.screenHeight = screenHeight;
        this.leftBound = leftBound;
    }

    public int getType() {
        return this.type;
    }

    // Mode 4 is the dead mode.
    public boolean isAlive() {
        return this.mode != 4;
    }

    // active2 marks a unit that has left the world; the world tick drops it.
    public boolean isDone() {
        return this.active2;
    }

    public boolean isIdle() {
        return this.active2;
    }

    public boolean isDestroyed() {
        return this.active2;
    }

    /**
     * The world tick calls this for every unit.
     */
    public void update() {
        tick();
    }

    /**
     * One step of the walk: move by the velocity and go to the next animation frame.
     */
    public void tick() {
        this.posX += this.velocityX;
        this.posY += this.velocityY;
        ++this.frameIndex;
    }

    public void reset() {
        this.velocityX = 0;
        this.velocityY = 0;
    }

    // The unit carries out an order (UnitMover) on these targets.
    public void attachController(Cell task, ItemList params) {
    }

    // Starts the action animation of a new controller.
    public void initController() {
        this.frameIndex = 0;
    }

    public void setPhase(int phase) {
        this.phaseCode = phase;
    }

    public void respawn() {
    }

    public void takeDamage(int damage) {
        this.baseEnergy -= damage;
    }

    public void die(Sprite3 attacker) {
        this.mode = 4;
        this.velocityX = 0;
        this.velocityY = 0;
    }

    // The bobbing step MapObject overrides (FloatingLabel.shake is its own copy).
    public void stepRange() {
    }

    public void draw(GraphicsPainter g) {
    }

    // The name over the head, in the style given (hidden while names are off, BattleScene slot 0).
    public void drawLabel(GraphicsPainter g, byte style, int pass) {
        if (label2 != null && !BattleScene.isLocked((byte) 0)) {
            PanelRenderer.drawText(g, label2, posX, posY - halfHeight - headHeight - 16, 2, style);
        }
    }

    public void drawItem(GraphicsPainter g, int x, int y, int anchor) {
    }

    public void draw(GraphicsPainter g, int x, int y, int anchor) {
        drawItem(g, x, y, anchor);
    }

    public void resolveSpriteIndex() {
    }

    // Tapping the object: updateTab opens its choices (or acts at once), handleTabChange runs one
    // choice, handleAction is the object's action.
    public void handleAction() {
    }

    public void updateTab() {
    }

    public void handleTabChange(int choice) {
    }

    public void activate() {
        updateTab();
    }

    public void activate(int choice) {
        handleTabChange(choice);
    }

    public void onSelect() {
        handleAction();
    }

    public Button3 getMenuItemSpecial() {
        return null;
    }

    public Button3 getIcon() {
        return getMenuItemSpecial();
    }

    // Object mode of map objects (1 item, 98 clan, 99 region); 0 for everything else.
    public int getMode() {
        return 0;
    }

    public int readCode() {
        return getMode();
    }

    public int getDisplayState() {
        return getMode();
    }

    // The light form drawn for far units in low-detail mode; subclasses override.
    public void drawTop(GraphicsPainter g) {
    }

    // Drawn instead of draw for units of another kind while auto-focus is off; subclasses override.
    public void drawHighlight(GraphicsPainter g) {
        draw(g);
    }

    // Draws a character as its three part ids (legs/body 0, head 1, hair 2) standing at (x, y) on
    // the given layer (0 faces one way, 2 the other), like Turret draws its parts.
    public static void drawSwatch(GraphicsPainter g, short part0, short part1, short part2, int x, int y, int layer) {
        PartSprite.drawPart(g, part0, 0, x, y, 0, layer);
        PartSprite.drawPart(g, part1, 1, x, y, 0, layer);
        PartSprite.drawPart(g, part2, 2, x, y, 0, layer);
    }

    // True once the unit has left the world (active2), as isDone.
    public boolean isBusy() {
        return this.active2;
    }

    // Steps of a walk toward (targetX, anchorY): velocity of at most comboCount per axis
    // (fastSpeed vertically in path mode 4), zero on arrival; mode 1 while walking.
    public void updateMovement() {
        int dx = this.targetX - this.posX;
        int dy = this.anchorY - this.posY;
        int stepY = RegionMap.pathMode == 4 ? this.fastSpeed : this.comboCount;
        this.velocityX = dx > this.comboCount ? this.comboCount : dx < -this.comboCount ? -this.comboCount : dx;
        this.velocityY = dy > stepY ? stepY : dy < -stepY ? -stepY : dy;
        if (this.velocityX != 0) {
            this.facing = this.velocityX > 0 ? 2 : 0;
        }
        if (this.mode == 0 || this.mode == 1) {
            this.mode = this.velocityX != 0 || this.velocityY != 0 ? 1 : 0;
        }
    }

    private int idleCount;

    // After timeout ticks without moving, a walking unit goes back to idle.
    public void tickIdle(int timeout) {
        if (this.velocityX != 0 || this.velocityY != 0) {
            this.idleCount = 0;
        } else if (timeout > 0 && ++this.idleCount > timeout && this.mode == 1) {
            this.mode = 0;
            this.idleCount = 0;
        }
    }

    // Drawing steps of a character (players and other walkers override what they draw).
    public void prepare(GraphicsPainter g) {
    }

    public void drawShadow(GraphicsPainter g, int x) {
        g.drawSprite(Sprite3.shadowSprite, x, this.posY, 3);
    }

    // The body: the part ids in frameIndexes (0 body, 1 head, 2 hair), on the facing side.
    public void drawBody(GraphicsPainter g, int x, int y) {
        drawSlot(g, x, y, this.facing);
    }

    // The figure at (x, y) on a layer (2 faces right, 0 left), as the HUD's side portraits.
    public void drawSlot(GraphicsPainter g, int x, int y, int layer) {
        if (this.frameIndexes != null) {
            for (int part = 0; part < 3 && part < this.frameIndexes.length; ++part) {
                PartSprite.drawPart(g, this.frameIndexes[part], part, x, y, 0, layer);
            }
        }
    }

    public void drawStatus(GraphicsPainter g, int x, int y, int layer) {
        drawSlot(g, x, y, layer);
    }

    // Units with their own tap handling (map objects) get no cursor and no prompt menu.
    public boolean isInteractive() {
        return false;
    }

    // The prompt over the bottom bar for the selected unit: its name.
    public void drawMenu(GraphicsPainter g, int y, int limit) {
        Fonts.defaultFont.drawString(g, this.label2, RenderCanvas.halfWidth, y - GameBootstrap.lineHeight, 2);
    }

    // A dead unit cannot be picked from the candidate list.
    public boolean isDisabled() {
        return this.mode == 4;
    }

    // Units that are part of the scenery are skipped by findNearest.
    public boolean isSolid() {
        return false;
    }

    public void drawBase(GraphicsPainter g, int yOffset) {
        drawBody(g, this.posX, this.posY - yOffset);
    }

    // Another unit drawn beside the player.
    public void drawSlot(GraphicsPainter g, int x, int y) {
        drawBody(g, x, y);
    }

    public void drawGround(GraphicsPainter g, int x, int y) {
    }

    public void drawOverlay(GraphicsPainter g, int x, int y) {
    }

    public void drawOverlay(GraphicsPainter g, int x, int y, int state) {
        drawOverlay(g, x, y);
    }

    public void drawHealth(GraphicsPainter g) {
    }

    public final void drawEffects(GraphicsPainter painter) {
        for (int i = 0; i < this.effects.size(); i++) {
            ((Effect) this.effects.get(i)).render(painter, this.posX, this.posY);
        }
    }

    // Speech bubble: a new statusText or errorMessage becomes the bubble (messageLog), kept rise
    // px above the head.
    public void showStatus(int rise) {
        String text = this.statusText != null ? this.statusText : this.errorMessage;
        if (text != null) {
            this.messageLog = new ChunkBuffer();
            this.messageLog.setText(text, false);
            this.statusText = null;
            this.errorMessage = null;
        }
        if (this.messageLog != null) {
            this.messageLog.setCenter(this.posX, this.posY - this.halfHeight - this.headHeight - 28 - rise);
        }
    }

    // Counts the bubble's time down and drops it when it is over.
    public void tickStatus() {
        if (this.messageLog != null && this.messageLog.tick()) {
            this.messageLog = null;
        }
    }

    // The tile one step ahead (cameraRig.getFlag): a blocked tile (1) or the map's edge (-1)
    // stops the walk.
    public void centerOn(int tile) {
        if (tile == 1 || tile == -1) {
            this.velocityX = 0;
            this.velocityY = 0;
            if (this.mode == 1) {
                this.mode = 0;
            }
        }
    }

    // statusText (a shout such as GameStrings.gruuLabel) over the head.
    public void drawStatus(GraphicsPainter g) {
        if (this.statusText != null) {
            Fonts.defaultFont.drawString(g, this.statusText, this.posX, this.posY - this.baseY - this.halfHeight - 34, 2);
        }
    }

    // A character as a wanted-list record (ChatEntry.owner, drawn on ButtonBar's poster): its
    // bounty (iconId), poster title and details, and the height of its figure (captionHeight).
    public int iconId;
    public String title;
    public String details;
    public int captionHeight;

    // The figure is drawn as drawSwatch stacks the parts in frameIndexes: body at the feet, head
    // 15 px and hair (two frames stacked) 23 px above; captionHeight is its tallest point.
    public void measureCaption() {
        int[] rise = {0, 15, 23};
        this.captionHeight = 0;
        for (int part = 0; part < 3; ++part) {
            ScaleTracker scale = Archive.lookupScale(this.frameIndexes[part], Archive.scaleTable, (short) 8000);
            if (scale != null) {
                int top = rise[part] + (part == 2 ? scale.height / 2 : scale.height);
                if (top > this.captionHeight) {
                    this.captionHeight = top;
                }
            }
        }
    }

    // The figure standing at (x, y); flipped faces the other way.
    public void drawCaption(GraphicsPainter g, int x, int y, boolean flipped) {
        drawSwatch(g, this.frameIndexes[0], this.frameIndexes[1], this.frameIndexes[2], x, y, flipped ? 2 : 0);
    }

    // Rows under the figure in a player's detail panel (HudPanel2), 15 px apart: one for each
    // rank the player holds (slotLevel above 0, bottomSlot and toggleStateB from 0), as the
    // panel's rowOffset counts them.
    public void drawStats(GraphicsPainter g, int x, int y, boolean centred) {
        int[] ranks = {this.slotLevel, this.bottomSlot, this.toggleStateB};
        for (int i = 0; i < ranks.length; ++i) {
            if (ranks[i] > (i == 0 ? 0 : -1)) {
                Fonts.defaultFont.drawString(g, GameStrings.titlePrefix + ranks[i], x, y, centred ? 2 : 0);
                y += 15;
            }
        }
    }
}
