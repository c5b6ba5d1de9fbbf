/*
 * Runs an upgrade and combine panel: a scrolling grid on the left shows the items in background,
 * and a set of slot boxes on the right, whose screen positions sit in anchorPoints, holds the
 * items in the shared static units array. The constructor sizes the panel to the screen and then
 * calls layoutButtons, which places the slots and creates the put-in and upgrade buttons for the
 * given kind. Each frame, update moves the scroll, runs the hover timer that shows the item box,
 * advances queued animations and calls tick, while draw paints the layers in a fixed order. Button
 * presses come back through onAction with a numeric code, which sends requests through
 * PacketWriter or ChatManager. While phase6 is non-zero a timed animation sequence runs, key and
 * pointer input are ignored, and the slots are resolved or cleared when it ends.
 */
package unnamed;

/**
 * Link supplies next (a panel stacked above this one), the soft-key fields set here (leftButton,
 * rightButton, centerSprite, rightSide, bottomSprite, cornerSprite) and the base update, paint and
 * input steps reached through super.
 */
public class ActionPanel2
    extends Link
{
    /**
     * Panel width in pixels: 290 by default, cut down to the screen width in the constructor.
     */
    public int width;
    /**
     * Acts as the panel's height: originY + gapX is its bottom edge. It is set to 185 and cut down
     * to the screen height minus twice the footer height.
     */
    public int gapX;
    /**
     * Top-left corner of the panel, which is centred on the screen; originY is shifted 5 pixels
     * down.
     */
    public int originX;
    public int originY;
    /**
     * Spacing of 10 pixels; three of these are subtracted from width to get the area to the right
     * of the grid.
     */
    public int buttonGap;
    /**
     * Index into background of the highlighted grid cell; -1 means no selection, which kind 22
     * starts with and a tap outside the items sets.
     */
    public int selectedIndex = 0;
    /**
     * Top-left corner of the scrolling grid.
     */
    public int posX;
    public int posY;
    /**
     * Grid width: half the panel width rounded down to a whole number of cells.
     */
    public int width2;
    public int height;
    /**
     * Grid columns, width2 / cellSize; every cell index is split into column i % columnCount and
     * row i / columnCount.
     */
    public int columnCount;
    private int cellStartX;
    private int cellStartY;
    /**
     * Screen positions of the slot boxes, as [slot][0] for x and [slot][1] for y. Slot 0 is the
     * centre slot, and units holds the item of each slot at the same index.
     */
    public int[][] anchorPoints;
    public boolean active;
    /**
     * Scroll state of the grid; its displayPosition is subtracted from every grid y coordinate.
     */
    public ScrollDynamics owner;
    /**
     * Buttons drawn and polled only in pointer mode.
     */
    public ItemList canvas = new ItemList();
    /**
     * Item of the most recently selected grid cell; the put-in actions and the hover box read it.
     */
    public Monster target;
    /**
     * Put-in or take-out button. Its action code depends on the layout kind (0, 4, 11 or 13).
     */
    public Button3 listener;
    /**
     * Close button, action code -1.
     */
    public Button3 headerButton;
    /**
     * Upgrade button, created in layoutButtons with action code 1, 5, 10, 12 or 14 depending on
     * the kind.
     */
    public Button3 secondaryButton;
    public Button3 footerButton;
    /**
     * Shop button, action code 2; getDefaultItem returns it to setButtons.
     */
    Button3 defaultItem;
    /**
     * Menu button, action code 3.
     */
    public Button3 cancelButton;
	/**
	 * Slot contents shared by every instance because the field is static. layoutButtons and
	 * setTiles replace the array, and draw2, tick and the actions read it by slot index.
	 */
	public static Monster[] units = null;
	/**
	 * Requirement definitions, indexed by units[0].offsetX in rebuildRequirements.
	 */
	public static DefinitionLoader[] templates = null;
    /**
     * Queued SteeredMover animations: update advances them and removes each one whose visible flag
     * is set, and baseAnimate draws them.
     */
    public ItemList commandQueue = new ItemList((byte) 0);
    /**
     * Title drawn in the header strip; layoutButtons picks it for the circle layouts.
     */
    public String label = "";
    /**
     * Message shown when a sequence ends, in tick and advanceTiles.
     */
    public String label2 = "";
    /**
     * Subtracted from limit to get the kind 18 rate.
     */
    public int clickCount = 0;
    public int repeatCount = 0;
    /**
     * Tile index of the upgrade effect drawn while phase6 is non-zero; it only moves during a
     * burst that update starts.
     */
    public int frame = 0;
    public int labelX;
    /**
     * Layout kind passed to the constructor. Kinds 15, 18, 20, 21 and 22 each get their own
     * handling, and any other kind takes the default path.
     */
    public byte kind;
    /**
     * Rate per level, indexed by units[0].level in drawProgressBar; an entry divided by 10 is
     * shown as a percent.
     */
    public static short[] levelValues = null;
    public static short[] downOffsets = null;
    /**
     * Kind of the most recently constructed panel.
     */
    public static byte currentStyle = -1;
    public TileGrid grid;
    public static ActionPanel2 instance;
	/**
	 * Grid filter: 0 greys nothing, and 1 to 5 grey the entries syncIcon does not allow. Kind 22
	 * sets 1.
	 */
	public byte mode = 0;
    /**
     * Quantity popup opened by actions 4 and 11; actions 6, 7 and 8 read its text.
     */
    private PopupMenu session;
    /**
     * Items shown in the grid. The constructor points it at AlertDispatcher.entityList itself, so
     * changes to that list show at once.
     */
    public ItemList background = new ItemList();
    /**
     * Used as a divisor in drawProgressBar.
     */
    public static int defaultLevel = 1;
    /**
     * Rate percent shown for kinds 15 and 18, computed in updateSelection.
     */
    private static int rawPercent = 0;
    /**
     * Frames counted inside the current sequence phase.
     */
    public int frameCounter = 0;
    /**
     * First slot tick still has to fly to the centre. It is reset to 1, or to 0 by setTiles and at
     * the end of a kind 20 run.
     */
    public int nextIndex = 1;
    /**
     * Corner ornament, loaded on first paint of the circle kinds; imageB is the sprite drawn in
     * the centre slot.
     */
    public Sprite imageA;
    public Sprite imageB;
    /**
     * Cell size in pixels: 24, or 28 in pointer mode.
     */
    public int cellSize = 0;
    /**
     * Value of frameCounter at which the current phase moves on.
     */
    public int delay = 0;
    private boolean flag = false;
    private byte phase = 0;
    public int level = 1;
    public int levelCount;
    public static int lastDamage = 0;
    public int resultIndex = 0;
    public static int pendingCount = 0;
    public static int scrollY = 0;
    public static int lastSelected = 0;
    /**
     * Top-left corner of the hover box, set by drawMonsterAt.
     */
    private int anchorX;
    private int anchorY;
    /**
     * True once the grid has stayed still long enough with a target, which shows the hover box.
     */
    public boolean finished;
    /**
     * Sequence state. 0 is idle; tick runs 1 and 2 as fly-in phases and 3 as the closing wait, and
     * advanceTiles uses 1 to 4. Any non-zero value blocks key and pointer input and hides the
     * grid.
     */
    public int phase6 = 0;
	/**
	 * Effect tiles, loaded on first use and drawn over the grid while a sequence runs.
	 */
	public TileGrid rotorBlade;
    /**
     * Rate percent shown for kind 20; setLayout sets it together with bonusA, bonusB and bonusC.
     */
    public static int clipLeft = 0;
    public static int bonusA = 0;
    public static int bonusB = 0;
    public static int bonusC = 0;
	public int frameWidth;
	public int frameHeight;
    /**
     * The grid's selection frame is drawn only while this is 0.
     */
    public int hoverIndex = 0;
    /**
     * Idle frames counted toward ChatPanel2.idleLimit before the hover box shows.
     */
    private byte phase2 = 0;
    /**
     * Length in frames of the current burst of effect frames: 3 or 6.
     */
    private int lockCount = 0;
    /**
     * True while a burst is advancing frame.
     */
    private boolean dirty = false;
	/**
	 * Context buttons built by setButtons; in pointer mode this becomes the list passed in.
	 */
	public ItemList buttonList = new ItemList();
	public ItemList items = new ItemList();
	/**
	 * Base value of the kind 18 rate.
	 */
	public int limit = 0;

  
    public ActionPanel2()
    {
    }

    
    public ActionPanel2(byte kind, int slotCount)
    {
        this.kind = kind;
        // The list is shared, not copied, so the grid follows whatever AlertDispatcher puts in it.
        background = AlertDispatcher.entityList;
        currentStyle = this.kind;

        clickCount = 0;
        buttonGap = 10;
        width = 290;
        gapX = 185;
        cellSize = 24;
        if (GameBootstrap.pointerEnabled)
            cellSize = 28;
        
        if (width > RenderCanvas.screenWidth)
            width = RenderCanvas.screenWidth;
        // The height leaves room for a footer above and below: the limit is the screen height
        // minus footerHeight * 2.
        if (gapX > RenderCanvas.screenHeight - (GameBootstrap.footerHeight << 1))
            gapX = RenderCanvas.screenHeight - (GameBootstrap.footerHeight << 1);
        
        originX = RenderCanvas.halfWidth - width / 2;
        originY = RenderCanvas.halfHeight - gapX / 2 + 5;
        width2 = width / 2;
        // Rounds the grid down to whole cells. With width 290 and 24-pixel cells, 145 becomes 144,
        // which gives 6 columns; with 28-pixel cells, 145 becomes 140, which gives 5 columns.
        width2 -= width2 % cellSize;
        // With gapX 185 this leaves 185 - 30 - 5 = 150 pixels of visible grid.
        height = gapX - buttonGap * 3 - 5;
        columnCount = width2 / cellSize;
        // Centres the grid in the left half and shifts it 15 pixels right; with width 290 and
        // 144-pixel grids this is originX + 15.
        posX = originX + width / 4 - width2 / 2 + 15;
        posY = originY + gapX / 2 - height / 2;
        // Rows rounded up from AlertDispatcher.heightLimit cells. With 40 cells and 6 columns that
        // is 39 / 6 + 1 = 7 rows, so the scroll range is 7 * 24 - 150 = 18 pixels.
        int rowCount = (AlertDispatcher.heightLimit - 1) / columnCount + 1;
        int scrollRange = rowCount * cellSize - height;
        owner = new ScrollDynamics(posX, posY, width2, height, scrollRange, true);
        headerButton = new Button3(GameStrings.closeLabel, -1, this);
        defaultItem = new Button3(GameStrings.shopLabel, 2, this);
        cancelButton = new Button3(GameStrings.menuLabel, 3, this);
        
        if (GameBootstrap.pointerEnabled)
        {
        	// Places the close button at the right of the title strip.
        	headerButton.setTile(originX + width / 2 + 60, originY - 15 + 10 + 8, ChatPanel2.smallFont, "");
            canvas.add(headerButton);
            
            // Kinds 18 and 22 place no shop button.
            if (kind != 18 && kind != 22)
            {
            	PanelRenderer.placeButton(defaultItem, 2);
            	
                // Kinds 6 and 21 place the shop button but leave it out of canvas, so it is
                // neither drawn nor polled.
                if (kind != 6 && kind != 21)
                	canvas.add(defaultItem);
                
                if (GameBootstrap.canAcceptInput())
                {
                    rightSide = headerButton;
                    bottomSprite = secondaryButton;
                }
            } else if (GameBootstrap.canAcceptInput())
            {
                rightSide = headerButton;
                bottomSprite = secondaryButton;
            }
        } else
        {
        	// Without a pointer the close button's label also names the upgrade action.
        	headerButton.label = (new StringBuffer(String.valueOf(GameStrings.closeLabel))).append(" ").append(GameStrings.upgradeLabel).toString();
            centerSprite = cancelButton;
            leftButton = secondaryButton;
        }
        
        // Text column just right of the grid, where drawProgressBar writes the rate.
        labelX = posX + width2 + 4;
        layoutButtons(kind, slotCount);
        
        if (kind == 20)
        	secondaryButton.label = GameStrings.combineLabel;
    }

    public final void resetSpawnCount()
    {
    	GameBootstrap.spawnCount = 2;
    }

    /**
     * Fills anchorPoints and creates listener and secondaryButton for the kind, then replaces
     * units with a fresh array of the same length, which empties every slot for all instances.
     */
    public void layoutButtons(byte layoutKind, int slotCount)
    {
        // Middle of the area right of the grid. With width 290 and width2 144 this is originX +
        // 144 + 58 + 10 = originX + 212.
        int centerX = originX + width2 + (width - buttonGap * 3 - width2) / 2 + 10;
        int centerY = originY + gapX / 2 - cellSize / 2 - 10;
        if (slotCount < 0)
        {
            // slots on a circle around the first one
            int angle = 270;
            int radius;
            // The radius is half the right-hand area less 20 but never below one cell: (290 - 30 -
            // 144) / 2 - 20 = 38 with the default sizes.
            if ((radius = (width - buttonGap * 3 - width2) / 2 - 20) < cellSize)
                radius = cellSize;
            
            label = GameStrings.strengthenLabel;
            
            // The default circle has the centre slot plus four around it; kinds 15, 18 and 22
            // enlarge it below.
            anchorPoints = new int[5][2];
            
            if (layoutKind == 15)
            {
                anchorPoints = new int[6][2];
                centerY += cellSize / 4;
                label = GameStrings.superStrengthenLabel;
            }
            
            if (layoutKind == 18)
            {
                anchorPoints = new int[7][2];
                centerY += cellSize / 4;
                label = GameStrings.dialStrengthenLabel;
            }
            
            if (layoutKind == 22)
            {
                anchorPoints = new int[6][2];
                centerY += cellSize / 4;
                label = GameStrings.upgradeFashionLabel;
                mode = 1;
                selectedIndex = -1;
            }
            
            anchorPoints[0][0] = centerX;
            anchorPoints[0][1] = centerY;
            
            if (layoutKind == 22)
                angle = 180;
            
            // Outer slots are spread evenly: with 5 points the step is 360 / 4 = 90 degrees (270,
            // 360, 450, 540), and with 7 points it is 60 degrees.
            for (int slot = 1; slot < anchorPoints.length; slot++)
            {
                // The trig results are divided by 1000, so they are taken as thousandths. Kinds 18
                // and 22 swap sine and cosine, which mirrors the ring across the diagonal so that
                // it starts from a different side.
                if (layoutKind != 18 && layoutKind != 22)
                {
                	anchorPoints[slot][0] = centerX + FixedTrig.cos(FixedTrig.normalizeAngle(angle)) * radius / 1000;
                	anchorPoints[slot][1] = centerY + FixedTrig.sin(FixedTrig.normalizeAngle(angle)) * radius / 1000;
                } else
                {
                	anchorPoints[slot][0] = centerX + FixedTrig.sin(FixedTrig.normalizeAngle(angle)) * radius / 1000;
                	anchorPoints[slot][1] = centerY + FixedTrig.cos(FixedTrig.normalizeAngle(angle)) * radius / 1000;
                }
                angle += 360 / (anchorPoints.length - 1);
            }
            
            // Each circle kind has its own pair of action codes for onAction: 0 and 1 by default,
            // 4 and 5 for kind 15, 11 and 12 for kind 18, and 13 and 14 for kind 22.
            listener = new Button3(GameStrings.putInLabel, 0, this);
            secondaryButton = new Button3(GameStrings.upgradeLabel, 1, this);
            
            if (layoutKind == 15)
            {
                listener = new Button3(GameStrings.putInLabel, 4, this);
                secondaryButton = new Button3(GameStrings.upgradeLabel, 5, this);
            }
            
            if (layoutKind == 18)
            {
                listener = new Button3(GameStrings.putInLabel, 11, this);
                secondaryButton = new Button3(GameStrings.upgradeLabel, 12, this);
            }
            
            if (layoutKind == 22)
            {
                listener = new Button3(GameStrings.putInLabel, 13, this);
                secondaryButton = new Button3(GameStrings.upgradeLabel, 14, this);
            }
            
            // Only circle layouts other than 18 and 22 put the upgrade button on canvas, under the
            // centre slot near the panel's bottom edge.
            if (layoutKind != 18 && layoutKind != 22 && GameBootstrap.pointerEnabled)
            {
                secondaryButton.setTile(anchorPoints[0][0] + cellSize / 2, originY + gapX - Button3.DEFAULT_HEIGHT / 2 - 10, (TileGrid) null, secondaryButton.label);
                canvas.add(secondaryButton);
            }
            
            if (!GameBootstrap.pointerEnabled)
            {
                centerSprite = cancelButton;
                leftButton = secondaryButton;
            }
        } else
        {
            // slots in columns of three, the last one set apart to the right
            int gridX = originX + width2 + (width - buttonGap * 3 - width2) / 6 + 5;
            // Row of the centre line, also used for the result slot.
            int rowY = originY + gapX / 2 - cellSize / 2 - 5;
            
            // One extra point for the result slot, which action 10 and kind 20 read as the last
            // entry.
            anchorPoints = new int[slotCount + 1][2];
            
            // With 0 the slots sit symmetric about the panel's middle, and with 1 they are centred
            // on rowY. For example, 2 slots start 30 pixels above originY + gapX / 2 - 5, and 3
            // slots start 30 pixels above rowY.
            int parity = slotCount % 2;
            int startY;
            
            if (slotCount <= 3)
            {
                // With three or fewer slots, the column is centred vertically. Spacing is cellSize +
                // cellSize / 4, which is 30 for 24-pixel cells.
                if (parity == 0)
                    startY = originY + gapX / 2 - 5 - slotCount / 2 * (cellSize + cellSize / 4);
                else
                    startY = rowY - slotCount / 2 * (cellSize + cellSize / 4);
            } else
                startY = rowY - (cellSize + cellSize / 4);
            
            // Fills columns of three from top to bottom: slot 4 goes to column 1, row 1, that is
            // gridX + 30 and startY + 30.
            for (int slot = 0; slot < anchorPoints.length; slot++)
            {
                anchorPoints[slot][0] = gridX + slot / 3 * (cellSize + cellSize / 4);
                anchorPoints[slot][1] = startY + slot % 3 * (cellSize + cellSize / 4);
                // The last point is moved out to the right of the columns on rowY: with the
                // default sizes it sits at gridX + (116 / 6) * 4 = gridX + 76.
                if (slot == anchorPoints.length - 1)
                {
                    anchorPoints[anchorPoints.length - 1][0] = gridX + ((width - buttonGap * 3 - width2) / 6 << 2);
                    anchorPoints[anchorPoints.length - 1][1] = rowY;
                }
            }
            
            secondaryButton = new Button3(GameStrings.upgradeLabel, 10, this);
            leftButton = secondaryButton;
        }
        
        // Empties all slots; anchorPoints and units keep the same length, which draw2 and tick
        // rely on.
        units = new Monster[anchorPoints.length];
        
        // Skipped for kind 22, which starts with no selection.
        if (selectedIndex >= 0)
            ensureVisible();
    }

    /**
     * Handles the action codes carried by this panel's buttons and popups; metadata is the
     * button's extra value and is sent as a byte. Codes without a case, such as 9, do nothing.
     */
    public void onAction(final int actionType, final int metadata) {
        switch (actionType) {
            case -1: {
                // Closing first drops a panel stacked above this one. Only when there is none does
                // the panel leave through the animator.
                if (this.next != null) {
                    this.next.attach(this.next.next);
                    break;
                }
                GameBootstrap.animator.enter();
                break;
            }
            case 0: {
                // Put-in for the default circle: a kind 3 target sends request 4, a locked kind 7
                // target sends 5, and a kind 7 target with flags 3 sends 6. Any other target sends
                // nothing.
                if (this.target != null) {
                    if (this.target.kind == 3) {
                        PacketWriter.getInstance().sendAction((byte)4, this.target.dexNumber, (byte)0);
                        break;
                    }
                    if (this.target.kind == 7 && this.target.isLocked()) {
                        PacketWriter.getInstance().sendAction((byte)5, this.target.dexNumber, (byte)metadata);
                        break;
                    }
                    if (this.target.kind == 7 && this.target.flags == 3) {
                        PacketWriter.getInstance().sendAction((byte)6, this.target.dexNumber, (byte)metadata);
                        break;
                    }
                    break;
                }
                break;
            }
            case 1: {
                // Upgrading needs an item in the centre slot; otherwise the player gets a message
                // and nothing is sent.
                if (ActionPanel2.units[0] == null) {
                    GameBootstrap.showMessage(GameStrings.noItemToUpgradeMessage);
                    break;
                }
                PacketWriter.getInstance().sendAction((byte)1, ActionPanel2.units[0].dexNumber, (byte)0);
                break;
            }
            case 2: {
                PacketWriter.getInstance().sendAction((byte)8, (short)0, (byte)0);
                break;
            }
            case 3: {
                // Opens a separate action screen that lists the shop and close buttons.
                final ItemList itemList = new ItemList();
                itemList.add(this.defaultItem);
                itemList.add(this.headerButton);
                GameBootstrap.openActionScreen(GameStrings.upgradeLabel, itemList, false);
                break;
            }
            case 4: {
                // Put-in for kind 15, which uses sendItemPlacement; the last argument is 1 for the
                // locked and flags 7 cases.
                if (this.target != null) {
                    if (this.target.kind == 3) {
                        PacketWriter.getInstance().sendItemPlacement((byte)4, this.target.dexNumber, (byte)0, (byte)0);
                        break;
                    }
                    if (this.target.kind == 7 && this.target.isLocked()) {
                        PacketWriter.getInstance().sendItemPlacement((byte)5, this.target.dexNumber, (byte)metadata, (byte)1);
                        break;
                    }
                    if (this.target.kind == 7 && this.target.flags == 3) {
                        // Metadata 0 puts the stack in without asking; any other value opens the
                        // quantity popup.
                        if (metadata == 0) {
                            PacketWriter.getInstance().sendItemPlacement((byte)6, this.target.dexNumber, (byte)0, (byte)0);
                            break;
                        }
                        // Ask for a quantity first; the popup's button comes back as action 6
                        this.session = new PopupMenu();
                        final Button3 b = new Button3(GameStrings.putInLabel, 6, this);
                        this.session.show(GameStrings.quantityLabel, b, false, this.target.displayName);
                        GameBootstrap.setBackupWidget(this.session);
                        break;
                    }
                    else if (this.target.kind == 7 && this.target.flags == 7) {
                        PacketWriter.getInstance().sendItemPlacement((byte)14, this.target.dexNumber, (byte)metadata, (byte)1);
                        break;
                    }
                    break;
                }
                break;
            }
            case 5: {
                if (ActionPanel2.units[0] == null) {
                    GameBootstrap.showMessage(GameStrings.noItemToUpgradeMessage);
                    break;
                }
                PacketWriter.getInstance().sendItemPlacement((byte)1, ActionPanel2.units[0].dexNumber, (byte)0, (byte)0);
                break;
            }
            case 6: {
                // The count read from the popup is sent as a byte. resetWidgets runs even without
                // a target, so the popup closes either way.
                if (this.target != null) {
                    // Invalid or negative input counts as one
                    int adjustment;
                    try {
                        if ((adjustment = Integer.parseInt(this.session.window.getText())) < 0) {
                            adjustment = 1;
                        }
                    }
                    catch (Exception e) {
                        adjustment = 1;
                    }
                    PacketWriter.getInstance().sendItemPlacement((byte)6, this.target.dexNumber, (byte)1, (byte)adjustment);
                }
                GameBootstrap.resetWidgets();
                break;
            }
            // Action 7 is the quantity popup from action 11 for a locked item; it sends dial
            // request 5.
            case 7: {
                if (this.target != null) {
                    int adjustment;
                    try {
                        if ((adjustment = Integer.parseInt(this.session.window.getText())) < 0) {
                            adjustment = 1;
                        }
                    }
                    catch (Exception e2) {
                        adjustment = 1;
                    }
                    PacketWriter.getInstance().sendUpgradeDial((byte)5, this.target.dexNumber, (byte)1, (byte)adjustment);
                }
                GameBootstrap.resetWidgets();
                break;
            }
            // Action 8 is the quantity popup from action 11 for an item with flags 3; it sends
            // dial request 6.
            case 8: {
                if (this.target != null) {
                    int count;
                    try {
                        if ((count = Integer.parseInt(this.session.window.getText())) < 0) {
                            count = 1;
                        }
                    }
                    catch (Exception e3) {
                        count = 1;
                    }
                    PacketWriter.getInstance().sendUpgradeDial((byte)6, this.target.dexNumber, (byte)1, (byte)count);
                }
                GameBootstrap.resetWidgets();
                break;
            }
            case 10: {
                // In the column layout the last slot is the result slot, so combining needs that
                // slot filled; its id and kind go out through ChatManager with code 20.
                if (ActionPanel2.units[ActionPanel2.units.length - 1] == null) {
                    GameBootstrap.showMessage(GameStrings.noItemToUpgradeMessage);
                    break;
                }
                ChatManager.getInstance().sendMixed((byte)20, ActionPanel2.units[ActionPanel2.units.length - 1].dexNumber, ActionPanel2.units[ActionPanel2.units.length - 1].kind, (short)0);
                break;
            }
            case 11: {
                // Put-in for the dial panel (kind 18); it follows the same target rules as action
                // 4 but with sendUpgradeDial, and the locked case also asks for a quantity.
                if (this.target != null) {
                    if (this.target.kind == 3) {
                        PacketWriter.getInstance().sendUpgradeDial((byte)4, this.target.dexNumber, (byte)0, (byte)0);
                        break;
                    }
                    if (this.target.kind == 7 && this.target.isLocked()) {
                        if (metadata == 0) {
                            PacketWriter.getInstance().sendUpgradeDial((byte)5, this.target.dexNumber, (byte)0, (byte)0);
                            break;
                        }
                        this.session = new PopupMenu();
                        final Button3 b = new Button3(GameStrings.putInLabel, 7, this);
                        this.session.show(GameStrings.quantityLabel, b, false, this.target.displayName);
                        GameBootstrap.setBackupWidget(this.session);
                        break;
                    }
                    else if (this.target.kind == 7 && this.target.flags == 3) {
                        if (metadata == 0) {
                            PacketWriter.getInstance().sendUpgradeDial((byte)6, this.target.dexNumber, (byte)0, (byte)0);
                            break;
                        }
                        this.session = new PopupMenu();
                        final Button3 b = new Button3(GameStrings.putInLabel, 8, this);
                        this.session.show(GameStrings.quantityLabel, b, false, this.target.displayName);
                        GameBootstrap.setBackupWidget(this.session);
                        break;
                    }
                    else if (this.target.kind == 7 && this.target.flags == 7) {
                        PacketWriter.getInstance().sendUpgradeDial((byte)14, this.target.dexNumber, (byte)metadata, (byte)1);
                        break;
                    }
                    break;
                }
                break;
            }
            case 12: {
                // Dial upgrade for kind 18, naming the centre item.
                if (ActionPanel2.units[0] == null) {
                    GameBootstrap.showMessage(GameStrings.noItemToUpgradeMessage);
                    break;
                }
                PacketWriter.getInstance().sendUpgradeDial((byte)1, ActionPanel2.units[0].dexNumber, (byte)0, (byte)0);
                break;
            }
            case 13: {
                // The fashion panel (kind 22) puts the picked piece into its slots.
                if (this.target != null) {
                    PacketWriter.getInstance().sendUpgradeSlot(this.target.dexNumber);
                }
                break;
            }
            case 14: {
                // The fashion upgrade names the piece in the centre slot and the units put in
                // round it.
                if (ActionPanel2.units[0] == null) {
                    GameBootstrap.showMessage(GameStrings.noItemToUpgradeMessage);
                    break;
                }
                // Empty slots are skipped, so the list may hold fewer pieces than there are outer
                // slots, or none.
                final ItemList materials = new ItemList();
                for (int i = 1; i < ActionPanel2.units.length; i++) {
                    if (ActionPanel2.units[i] != null) {
                        materials.add(ActionPanel2.units[i]);
                    }
                }
                PacketWriter.getInstance().sendFashionUpgrade(ActionPanel2.units[0].dexNumber, materials);
                break;
            }
        }
    }

    /**
     * Paints in a fixed order: any stacked panel first, then the frame, the grid or the running
     * effect, movers in mode -1, the slots and rate text, the buttons, the hover box, Link's own
     * paint and the HUD entry, and finally the foreground and the other movers. Changing the order
     * changes what covers what.
     */
    public void draw(final GraphicsPainter graphicsPainter) {
        if (this.next != null) {
            this.next.draw(graphicsPainter);
        }
		
        GameBootstrap.drawOverlay(graphicsPainter);
        drawBackground(graphicsPainter);
		
        // The grid is hidden while a sequence runs.
        if (this.phase6 == 0) {
            syncIcon(graphicsPainter);
        }
		else if (kind != 22)
		{
			// upgrade effect animation, skipped for kind 22
			if (rotorBlade == null)
			{
				rotorBlade = new TileGrid(Sprite.load("/interface/effupgrade.png"), 58, 50);
			}
			// Cycles through the effect tiles using frame, which update advances in bursts.
			rotorBlade.drawTile(frame % rotorBlade.slotCount, this.posX + this.width2 / 2 + 10, this.posY + this.height / 2, 0, 3, graphicsPainter);
		}
        GameBootstrap.drawOverlay(graphicsPainter);
		
		HudRenderer.draw(graphicsPainter, -HudRenderer.baseX2 + 8, -HudRenderer.baseY2 + 3);
        // The -1 pass draws only movers in mode -1; the 0 pass at the end draws modes from 0 up
        // and mode -1 again.
        baseAnimate(graphicsPainter, -1);
		
		drawMonsterName(graphicsPainter);
		draw2(graphicsPainter);
		drawProgressBar(graphicsPainter);

        if (this.canvas != null && GameBootstrap.pointerEnabled) {
            for (int i = 0; i < this.canvas.size(); ++i) {
                final Button3 button3;
                (button3 = (Button3)this.canvas.get(i)).drawAt(graphicsPainter, button3.x, button3.y);
            }
        }
		
		// The hover box shows only after the idle timer set finished, while no sequence runs and a
		// target exists.
		if (this.finished && this.phase6 == 0 && this.target != null) {
            ChatPanel2.drawMonsterEntry(graphicsPainter, this.target, null, (byte)0, this.anchorX, this.anchorY, this.target.maxHeight, this.target.drawHeight, false, null, 0);
        }
        super.draw(graphicsPainter);
		HudRenderer.drawEntry(graphicsPainter, RenderCanvas.halfWidth - HudRenderer.minHeight / 2, 0 + BattleScene.errorCode, true, 0);

        drawForeground(graphicsPainter);
        baseAnimate(graphicsPainter, 0);
    }


    // Draws the rate line for this panel; kinds 20 and 18 also draw the bonus bar with its three icons and values.
    public void drawProgressBar(GraphicsPainter painter) {
        // Kind 20 shows clipLeft as its rate, then a small box to the right of the grid with three
        // icons and bonusA, bonusB and bonusC.
        if (kind == 20) {
            Fonts.titleFont.drawText(painter, new StringBuffer(String.valueOf(GameStrings.rateLabel)).append(clipLeft).append(
                    "%").toString(), labelX, posY, 0);
            int i = posX + width2 + 20;
            int j = (posY + height) - 20;
            PanelRenderer.drawPanel
                    (painter, i, j, HudRenderer.minHeight - 50, 30, (byte) 1, 4);
            j += 9;
            PanelRenderer.iconFifteen.draw(0, i + HudRenderer.baseX + PanelRenderer.iconFifteen.cellWidth
                    / 2 - 3, j, 0, 3, painter);
            PanelRenderer.iconFifteen.draw(1, i + HudRenderer.baseX + PanelRenderer.iconFifteen.cellWidth
                    / 2 + 45, j, 0, 3, painter);
            PanelRenderer.iconFifteen.draw(7, i + HudRenderer.baseX + PanelRenderer.iconFifteen.cellWidth
                    / 2 - 3, j + 15, 0, 3, painter);
            Fonts.labelFont.drawText(painter,
                    new StringBuffer(" ").append(PanelRenderer.formatNumber(bonusA)).toString(), i
                            + HudRenderer.baseX + PanelRenderer.iconFifteen.cellWidth - 4, j - 5, 0);
            Fonts.bonusFont.drawText(painter,
                    new StringBuffer(" ").append(PanelRenderer.formatNumber(bonusB)).toString(), i
                            + HudRenderer.baseX + PanelRenderer.iconFifteen.cellWidth + 45, j - 5, 0);
            Fonts.emphasisFont.drawText(painter,
                    new StringBuffer(" ").append(PanelRenderer.formatNumber(bonusC)).toString(), i
                            + HudRenderer.baseX + PanelRenderer.iconFifteen.cellWidth - 4, (j - 5)
                            + 15, 0);
            return;
        }
        // Kind 18 shows rawPercent, then the same bonus box as kind 20.
        if (kind == 18) {
            Fonts.titleFont.drawText(painter, new StringBuffer(String.valueOf(GameStrings.upgradeRateLabel)).append(
                    rawPercent).append("%").toString(), labelX, posY, 0);
            int i = posX + width2 + 20;
            int j = (posY + height) - 20;
            PanelRenderer.drawPanel
                    (painter, i, j, HudRenderer.minHeight - 50, 30, (byte) 1, 4);
            j += 9;
            PanelRenderer.iconFifteen.draw(0, i + HudRenderer.baseX + PanelRenderer.iconFifteen.cellWidth
                    / 2 - 3, j, 0, 3, painter);
            PanelRenderer.iconFifteen.draw(1, i + HudRenderer.baseX + PanelRenderer.iconFifteen.cellWidth
                    / 2 + 45, j, 0, 3, painter);
            PanelRenderer.iconFifteen.draw(7, i + HudRenderer.baseX + PanelRenderer.iconFifteen.cellWidth
                    / 2 - 3, j + 15, 0, 3, painter);
            Fonts.labelFont.drawText(painter,
                    new StringBuffer(" ").append(PanelRenderer.formatNumber(bonusA)).toString(), i
                            + HudRenderer.baseX + PanelRenderer.iconFifteen.cellWidth - 4, j - 5, 0);
            Fonts.bonusFont.drawText(painter,
                    new StringBuffer(" ").append(PanelRenderer.formatNumber(bonusB)).toString(), i
                            + HudRenderer.baseX + PanelRenderer.iconFifteen.cellWidth + 45, j - 5, 0);
            Fonts.emphasisFont.drawText(painter,
                    new StringBuffer(" ").append(PanelRenderer.formatNumber(bonusC)).toString(), i
                            + HudRenderer.baseX + PanelRenderer.iconFifteen.cellWidth - 4, (j - 5)
                            + 15, 0);
            return;
        }
        // Kind 15 shows rawPercent, but only once the centre slot is filled.
        if (kind == 15 && units[0] != null) {
            Fonts.titleFont.drawText(painter, new StringBuffer(String.valueOf(GameStrings.upgradeRateLabel)).append(
                    rawPercent).append("%").toString(), labelX, posY, 0);
            return;
        }
        // Other kinds read the rate from levelValues by the centre item's level, and only when
        // that level is inside the array. With slot 1 filled a second figure follows: for an entry
        // of 250 and defaultLevel 1 the line reads 25% + 250%.
        if (units[0] != null && units[0].level < levelValues.length) {
            if (units[1] != null) {
                Fonts.titleFont.drawText(painter, new StringBuffer(String.valueOf(GameStrings.rateLabel)).append(
                        levelValues[units[0].level] / 10).append("% + ").append(
                        levelValues[units[0].level] / defaultLevel).append("%").toString(), labelX, posY, 0);
                return;
            }
            Fonts.titleFont
                    .drawText(painter, new StringBuffer(String.valueOf(GameStrings.rateLabel)).append(levelValues[units[0].level] / 10)
                            .append("%").toString(), labelX, posY, 0);
        }
    }

    /**
     * Empty hook for subclasses; draw calls it just before the slots.
     */
    public void drawMonsterName(GraphicsPainter painter) { }

    /**
     * Empty hook for subclasses; draw calls it near the end, before the last mover pass.
     */
    public void drawForeground(GraphicsPainter painter) { }

	/**
	 * Draws the panel frame: the outer panel reaches 17 pixels above originY to hold the title
	 * strip, and the inner frame uses frameWidth and frameHeight.
	 */
	public void drawBackground(GraphicsPainter c) {
		PanelRenderer.drawPanel(c, this.originX, this.originY - 17, this.width,
				this.gapX + 17, 0);
		PanelRenderer.drawPanel(c, this.originX, this.originY, this.frameWidth, this.frameHeight, (byte) 0, 3);
		c.setColor(-2573687);
		// Title strip 120 pixels wide, centred on the panel, with label drawn centred on it.
		c.fillRect(this.originX + this.width / 2 - 60, this.originY - 15 + 10, 120, 16);
		PanelRenderer.drawText(c, this.label, this.originX + this.width / 2, this.originY - 15 + 12,
				2, 6, 5);
		// Circle kinds draw the same 35 by 35 ornament in all four corners, turned by transforms 0
		// to 3, plus imageB centred on slot 0.
		if (this.kind == 15 || this.kind == 18 || this.kind == 22) {
			// corner ornaments are loaded lazily on first paint
			if (this.imageA == null) {
				this.imageA = Sprite.load("/interface/u_hoavan.png");
				this.imageB = Sprite.load("/interface/u_tron.png");
			}
			c.drawRegion(this.imageA, 0, 0, 35, 35, 0,
					this.originX + this.width - 35 - 10, this.originY + this.gapX - 35 - 10, 0);
			c.drawRegion(this.imageA, 0, 0, 35, 35, 1,
					this.originX + this.width - 35 - 10, this.originY - 5, 0);
			c.drawRegion(this.imageA, 0, 0, 35, 35, 2, this.originX + 10,
					this.originY + this.gapX - 35 - 10, 0);
			c.drawRegion(this.imageA, 0, 0, 35, 35, 3, this.originX + 10,
					this.originY - 5, 0);
			c.drawSprite(this.imageB,
					this.anchorPoints[0][0] + this.cellSize / 2,
					this.anchorPoints[0][1] + this.cellSize / 2, 3);
		}
		// Kind 21 reads ActionPanel.current: the combine item's sprite goes above slot 0, and its
		// info text is drawn in one font when it has items and in another when it has none.
		if (this.kind == 21) {
			ScaleTracker c1;
			if ((c1 = Archive.find(ActionPanel.current.combineItemId, Archive.group0,
					(short) 0)) != null && c1.target != null) {
				c.drawSprite(c1.target, this.anchorPoints[0][0]
						+ this.cellSize / 2, this.anchorPoints[0][1]
						- this.cellSize / 6, 33);
			}
			if (ActionPanel.current.items.size() > 0) {
				Fonts.activeFont.drawText(c,
						ActionPanel.current.infoText, this.anchorPoints[0][0]
								+ this.cellSize / 2, this.originY, 2);
			} else {
				Fonts.hintFont.drawText(c, ActionPanel.current.infoText,
						this.anchorPoints[0][0] + this.cellSize / 2,
						this.originY, 2);
			}
			// The centre item's text is wrapped at 120 pixels. One line is centred below slot 0,
			// and two lines sit 5 pixels above and below that point; any further lines are not
			// drawn.
			if (units[0] != null && units[0].imageKey != null) {
				String[] ss;
				if ((ss = Fonts.defaultFont.wrap(units[0].imageKey, 120)).length == 1) {
					Fonts.defaultFont.drawText(c, units[0].imageKey,
							this.anchorPoints[0][0] + this.cellSize / 2,
							this.anchorPoints[0][1] + this.cellSize * 5 / 4,
							2);
					return;
				}
				if (ss.length > 1) {
					Fonts.defaultFont.drawText(c, ss[0],
							this.anchorPoints[0][0] + this.cellSize / 2,
							this.anchorPoints[0][1] + this.cellSize * 5 / 4
									- 5, 2);
					Fonts.defaultFont.drawText(c, ss[1],
							this.anchorPoints[0][0] + this.cellSize / 2,
							this.anchorPoints[0][1] + this.cellSize * 5 / 4
									+ 5, 2);
				}
			}
		}
	}

	/**
	 * Draws every slot box, then the item in it. An item whose visible flag is set is not drawn;
	 * tick sets that flag once the item's fly-in effect is queued.
	 */
	public void draw2(GraphicsPainter c) {
		for (int i = 0; i < this.anchorPoints.length; ++i) {
			PanelRenderer.drawPanel(c, this.anchorPoints[i][0],
					this.anchorPoints[i][1], this.cellSize, this.cellSize,
					(byte) 1, 3);
			if (units[i] != null && !units[i].visible) {
				units[i].draw(c, this.anchorPoints[i][0]
						+ this.cellSize / 2, this.anchorPoints[i][1]
						+ this.cellSize / 2, this.cellSize - 1);
				// Kind 20 draws counts only for enabled items; tick disables each item as it flies
				// and enables it again with a fresh quantity at the end.
				if (this.kind == 20) {
					if (units[i].enabled) {
						units[i]
								.drawItem(c, this.anchorPoints[i][0]
										+ this.cellSize / 2,
										this.anchorPoints[i][1]
												+ this.cellSize / 2,
										this.cellSize, units[i].tileRow,
										units[i].quantity);
					}
				} else {
					units[i].drawItem(c, this.anchorPoints[i][0]
							+ this.cellSize / 2, this.anchorPoints[i][1]
							+ this.cellSize / 2, this.cellSize,
							units[i].tileRow);
				}
			}
		}
		// Empty hook after the slots for subclasses.
		this.paintOverlay(c);
	}

	public void paintOverlay(GraphicsPainter c) {
	}

	/**
	 * i picks the pass: 0 draws movers of mode 0 and up and those of mode -1, while any other
	 * value draws only mode -1. Movers in mode -1 are therefore drawn in both passes, and modes
	 * below -1 are never drawn.
	 */
	public final void baseAnimate(GraphicsPainter c, int i) {
		for (int i1 = 0; i1 < this.commandQueue.size(); ++i1) {
			SteeredMover c1 = (SteeredMover) this.commandQueue
					.get(i1);
			if (i == 0 && c1.mode >= 0) {
				c1.draw(c);
			} else {
				if (c1.mode != -1)
					continue;
				c1.draw(c);
			}
		}
	}

	public void drawCellLabel(GraphicsPainter c, int i,
			int i1, Monster c1) {
		// Marks a grid cell with a badge for each slot, except the last two, that holds an item
		// with the same id and kind; duplicate slots draw the badge again.
		for (int i2 = 0; i2 < units.length - 2; ++i2) {
			if (units[i2] == null
					|| units[i2].dexNumber != c1.dexNumber
					|| units[i2].kind != c1.kind)
				continue;
			c.drawSprite(PanelRenderer.styleEleven, i, i1,
					36);
		}
	}

    /**
     * Draws the grid clipped to its area, in coordinates shifted to posX and posY and scrolled by
     * the owner. Cell i has its centre at (i % columnCount * cellSize + cellSize / 2, i /
     * columnCount * cellSize + cellSize / 2): with 6 columns of 24 pixels, cell 13 is at (36, 60).
     */
    public void syncIcon(GraphicsPainter c) {
        c.setClip(this.posX - 1, this.posY + 1, this.width2 + 2, this.height - 1);
        c.translate(this.posX, this.posY);
        c.translate(0, -this.owner.displayPosition);

        for (int i = 0; i < this.background.size(); ++i) {
            Monster c1;
            // Kind 3 entries get an extra draw before the common drawAt.
            if ((c1 = (Monster) this.background.get(i)).kind == 3) {
                c1.draw(c, i % this.columnCount * this.cellSize + this.cellSize / 2, i / this.columnCount * this.cellSize + this.cellSize / 2, this.cellSize);
            }

            c1.drawAt(c, i % this.columnCount * this.cellSize + this.cellSize / 2, i / this.columnCount * this.cellSize + this.cellSize / 2, this.cellSize);
            this.drawCellLabel(c, i % this.columnCount * this.cellSize + 3, i / this.columnCount * this.cellSize + this.cellSize - 2, c1);
            this.drawMonsterCell(c, c1, i % this.columnCount * this.cellSize + this.cellSize / 2, i / this.columnCount * this.cellSize + this.cellSize / 2);
            int i1 = i % this.columnCount * this.cellSize + this.cellSize / 2;
            int i2 = i / this.columnCount * this.cellSize + this.cellSize / 2;

            // grey out the entries that the current mode does not allow
            boolean greyedOut = false;
            // Mode 1 allows kind -8, and kind 4 only with ids in 44-79, 221-226, 241-270, 362-373
            // or 493-517.
            if (this.mode == 1) {
                if (c1.kind == -8) {
                    greyedOut = false;
                } else if (c1.kind != 4 || c1.dexNumber < 44 || c1.dexNumber > 79 && c1.dexNumber < 221
                        || c1.dexNumber > 226 && c1.dexNumber < 241 || c1.dexNumber > 270 && c1.dexNumber < 362
                        || c1.dexNumber > 373 && c1.dexNumber < 493 || c1.dexNumber > 517) {
                    greyedOut = true;
                }
            } else if (this.mode == 2) {
                if (c1.kind == -8) {
                    greyedOut = false;
                } else if (c1.kind == 4) {
                    if (c1.dexNumber < 44 || c1.dexNumber > 79 && c1.dexNumber < 221 || c1.dexNumber > 226 && c1.dexNumber < 241
                            || c1.dexNumber > 270 && c1.dexNumber < 362 && c1.dexNumber != 324 && c1.dexNumber != 325
                            && c1.dexNumber != 326 || c1.dexNumber > 373) {
                        greyedOut = true;
                    }
                } else if (c1.kind != 3) {
                    greyedOut = true;
                }
            } else if (this.mode == 3) {
                if (c1.kind == -8) {
                    greyedOut = false;
                } else if (c1.kind != 3) {
                    greyedOut = true;
                }
            } else if (this.mode == 4) {
                if (c1.kind != 3 && (c1.kind != 4 || c1.dexNumber != 323 && c1.dexNumber != 339)) {
                    greyedOut = true;
                }
            } else if (this.mode == 5 && c1.kind != 3 && (c1.kind != 4 || c1.dexNumber != 457)) {
                greyedOut = true;
            }

            if (greyedOut) {
                c.drawRegion(PanelRenderer.styleFour, 0, 0, this.cellSize, this.cellSize, 0, i1, i2, 3);
            }

            // The white frame is doubled unless the layout is compact.
            if (this.selectedIndex == i && this.hoverIndex == 0) {
                c.setColor(-1);
                c.drawRect(i % this.columnCount * this.cellSize + 1, i / this.columnCount * this.cellSize + 1, this.cellSize - 2, this.cellSize - 2);

                if (!GameBootstrap.compactLayout) {
                    c.drawRect(i % this.columnCount * this.cellSize + 2, i / this.columnCount * this.cellSize + 2, this.cellSize - 4, this.cellSize - 4);
                }
            }
        }

        // Shades the cells after the last one up to the end of its row: with a limit of 40 and 6
        // columns, cells 40 and 41 are shaded.
        if (AlertDispatcher.heightLimit % this.columnCount != 0) {
            for (int emptySlot = AlertDispatcher.heightLimit; emptySlot < AlertDispatcher.heightLimit + (this.columnCount - AlertDispatcher.heightLimit % this.columnCount); ++emptySlot) {
                c.drawRegion(PanelRenderer.styleFour, 0, 0, this.cellSize - 1, this.cellSize - 1, 0, emptySlot % this.columnCount * this.cellSize + 1, emptySlot / this.columnCount * this.cellSize + 1, 0);
            }
        }

        c.setColor(-2701384);

        int line;
        // Vertical lines between the columns, as tall as all the rows.
        for (line = 0; line < this.columnCount - 1; ++line) {
            int size = this.cellSize;
            c.fillRect(size + line * size, 1, 1, this.cellSize * ((AlertDispatcher.heightLimit - 1) / this.columnCount + 1));
        }

        // Horizontal lines, one more than there are rows, so the last row is closed at the bottom.
        for (line = 0; line <= (AlertDispatcher.heightLimit - 1) / this.columnCount + 1; ++line) {
            c.fillRect(1, line * this.cellSize, this.width2 - 1, 1);
        }

    }

    /**
     * Empty per-cell hook for subclasses, called after the badges.
     */
    public void drawMonsterCell(GraphicsPainter c, Monster c1, int i, int i1) {
    }

    /**
     * Updates any stacked panel first, then the scroll, the hover timer, the mover queue and the
     * effect bursts, and ends with Link's update and tick.
     */
    public void update() {
        if (this.next != null) {
            this.next.update();
        }

        int i = this.owner.displayPosition;
        this.owner.updateY();
        // Any scroll movement or a drag still under way hides the hover box and restarts the wait.
        if (this.owner.displayPosition != i || this.owner.active) {
            this.finished = false;
        } else if (this.target != null) {
            ActionPanel2 c = this;
            if (!this.finished) {
                ++c.phase2;
                // Once the count reaches the idle limit the box is shown and placed; after that
                // the count is reset each frame while the box stays shown.
                if (c.phase2 >= ChatPanel2.idleLimit) {
                    c.finished = true;
                    c.refreshTarget();
                }
            } else {
                c.phase2 = 0;
            }
        }

        int index;
        // Each mover whose visible flag is set is dropped, and index is stepped back so that the
        // mover moved into its place is not skipped.
        for (index = 0; index < this.commandQueue.size(); ++index) {
            SteeredMover c = (SteeredMover) this.commandQueue.get(index);
            c.update();
            if (c.visible) {
                this.commandQueue.remove(c);
                --index;
            }
        }

        if (this.phase6 != 0) {
            // When no burst is running, a roll of randomInt(7) below 3 starts one lasting (1 +
            // randomInt(2)) * 3 frames, for example 6 when the second roll is 1.
            if (this.frame == 0 && FixedTrig.randomInt(7) < 3) {
                this.dirty = true;
                this.lockCount = (1 + FixedTrig.randomInt(2)) * 3;
            }

            if (this.dirty) {
                ++this.frame;
            }

            // The burst ends when frame reaches lockCount, which also sends frame back to tile 0.
            if (this.frame >= this.lockCount) {
                this.dirty = false;
                this.frame = 0;
            }
        }

        // tick runs after the movers have been updated, so effects it queues are first updated on
        // the next frame.
        super.update();
        this.tick();
    }

    /**
     * Puts the hover box just below the selected row: for index 13 in 6 columns of 24 pixels, y =
     * posY + 3 * 24 - scroll + 4. x is posX, which drawMonsterAt treats as the box's centre.
     */
    public void refreshTarget() {
        this.drawMonsterAt(this.target, this.posX, this.posY + (this.selectedIndex / this.columnCount + 1) * this.cellSize - this.owner.displayPosition + 4);
    }

    // Places the box near the given point, kept 8 pixels inside the screen and above the bottom bar.
    public final void drawMonsterAt(Monster c, int x, int y) {
        // Without an item the box is taken as 100 by 50.
        int boxWidth = 100;
        int boxHeight = 50;
        if (c != null) {
            boxWidth = c.width;
            boxHeight = c.height;
        }
        // Centred on x and then clamped: x = 20 with a box 100 wide gives -30, which becomes 8.
        anchorX = x - boxWidth / 2;
        if (anchorX + boxWidth > RenderCanvas.screenWidth - 8) {
            anchorX = RenderCanvas.screenWidth - boxWidth - 8;
        }
        if (anchorX < 8) {
            anchorX = 8;
        }
        anchorY = y;
        if (anchorY + boxHeight > RenderCanvas.screenHeight - GameBootstrap.footerHeight - 8) {
            anchorY = RenderCanvas.screenHeight - GameBootstrap.footerHeight - boxHeight - 8;
        }
        if (anchorY < 8) {
            anchorY = 8;
        }
    }

    /**
     * Runs Link's paint directly, for subclasses that replace draw.
     */
    public final void drawBase(GraphicsPainter g) {
        super.paint(g);
    }

    /**
     * Does nothing while a sequence runs. Keys 0 and 2 move the selection by one, and keys 1 and 3
     * move it by one row only while the result stays inside the items; ensureVisible then clamps
     * the index and scrolls to it.
     */
    @Override
    public void handleKeys() {
        if (phase6 != 0) {
            return;
        }
        int moved = 0;
        if (GameBootstrap.isKeyDown(0)) {
            selectedIndex--;
            GameBootstrap.consumeKey(0);
            moved = 1;
        } else if (GameBootstrap.isKeyDown(2)) {
            selectedIndex++;
            GameBootstrap.consumeKey(2);
            moved = 1;
        } else if (GameBootstrap.isKeyDown(1)) {
            if (selectedIndex >= columnCount) {
                selectedIndex -= columnCount;
            }
            GameBootstrap.consumeKey(1);
            moved = 1;
        } else if (GameBootstrap.isKeyDown(3)) {
            // Down needs a full row below: with 40 items and 6 columns, index 33 moves to 39 and
            // index 34 stays where it is.
            if (selectedIndex < background.size() - columnCount) {
                selectedIndex += columnCount;
            }
            GameBootstrap.consumeKey(3);
            moved = 1;
        }
        if (moved != 0) {
            ensureVisible();
        }
        super.handleKeys();
        // Runs after the base key handling, on the inherited buttons.
        pressFirstAvailable();
    }

    /**
     * Runs only Link's update, without this class's steps.
     */
    public final void updateBase() {
        super.update();
    }

    /**
     * Does nothing while a sequence runs. A tap on the grid selects a cell, a second tap on the
     * same cell can put the item in, and a tap on an empty cell clears the selection. The canvas
     * buttons are polled every time.
     */
    @Override
    public void handlePointer() {
        if (phase6 != 0) {
            return;
        }
        owner.updateY();
        if (GameBootstrap.isDragIdleIn(posX, posY, width2, height)) {
            // Grid cell under the cursor, taking the scroll offset into account.
            int cell = (GameBootstrap.cursorX - posX) / cellSize + (GameBootstrap.cursorY - posY + owner.displayPosition) / cellSize * columnCount;
            int count = background.size();
            if (cell >= 0 && cell < count) {
                GameBootstrap.dragIdle = false;
                if (cell == selectedIndex && target != null) {
                    // a second tap puts in: in the workshop any item (its kinds pick), here gear and stones
                    if ((this instanceof ActionPanel || target.kind == 3 || target.kind == 7 && (target.isLocked() || target.flags == 3 || target.flags == 7) || target.kind == 4 && (target.dexNumber == 457 || target.dexNumber == 323 || target.dexNumber == 339)) && listener != null) {
                        listener.press();
                    }
                } else {
                    finished = false;
                    selectedIndex = cell;
                    setButtons(updateSelection());
                }
            } else {
                finished = false;
                selectedIndex = -1;
                setButtons((ItemList) null);
            }
        }
        if (canvas != null) {
            for (int i = 0; i < canvas.size(); i++) {
                ((Button3) canvas.get(i)).handleKeyboard();
            }
        }
        super.handlePointer();
    }

    /**
     * Clamps the selection against the last item index, scrolls so the selected row sits near the
     * grid's middle, and rebuilds the buttons when a cell is still selected. For row 4 with
     * 24-pixel cells and gapX 185 the scroll goes to 5 * 24 - 92 = 28.
     */
    public void ensureVisible() {
        finished = false;
        selectedIndex = PanelRenderer.clamp(selectedIndex, background.size() - 1, false);
        if (GameBootstrap.canAcceptInput()) {
            owner.setPosition((selectedIndex / columnCount + 1) * cellSize - gapX / 2);
        }
        if (selectedIndex >= 0) {
            setButtons(updateSelection());
        }
    }

	/**
	 * Needs selectedIndex to be a valid index into background. Sets target, labels listener as
	 * put-in (subCode 1) or, if the item already sits in a slot, as take-out (subCode 0), and
	 * returns the item's own button list from noneB. Kinds 15 and 18 also recompute rawPercent.
	 */
	public ItemList updateSelection()
	{
		ItemList inventory = null;
		Monster selected;

		if((selected = (Monster) background.get(selectedIndex)) != null)
		{
			if(kind == 20)
			{
				// Kind 20 sets only the target and returns no buttons, leaving listener untouched.
				target = selected;
				return null;
			}

			target = selected;
			listener.label = GameStrings.putInLabel;
			listener.subCode = 1;

			if(isEquipped(target.dexNumber, target.variant))
			{
				listener.label = GameStrings.takeOutLabel;
				listener.subCode = 0;
			}
		}

		// If the cell held null, target keeps the item from the previous selection, and that
		// item's buttons are returned.
		if(target != null)
			inventory = target.noneB();

		// Kinds 15 and 18 derive the remaining percentage from the equipped slots
		if(kind == 15 || kind == 18)
		{
			ActionPanel2 panel = this;

			// The rate is 0 when the centre item's offsetX is 10, or, for kind 18, when it is 0.
			if(units[0] != null && (units[0].offsetX == 10 || panel.kind == 18 && units[0].offsetX == 0))
			{
				rawPercent = 0;
			} else if(panel.kind == 18)
			{
				// Kind 18 counts down from limit: with limit 60, 10 clicks and slot 3 filled, the
				// rate is 60 - 10 - 20 = 30.
				rawPercent = panel.limit - panel.clickCount;

				if(units[3] != null)
					rawPercent -= 20;
			} else
			{
				// Kind 15 starts at 80 and subtracts 15 for each unit of the count in slot 2, plus
				// 20 when slot 3 is filled, with the total capped at 80. A count of 3 and slot 3
				// filled gives 45 + 20 = 65, so the rate is 15; the cap keeps it from going below
				// 0.
				int penalty = 0;

				if(units[2] != null)
					penalty = units[2].count * 15;

				if(units[3] != null)
					penalty += 20;

				if(penalty > 80)
					penalty = 80;

				rawPercent = 80 - penalty;
			}
		}

		return inventory;
	}

	/**
	 * Resets the soft keys and rebuilds the context buttons: the given list (possibly null) comes
	 * first, then the panel's fixed buttons for the kind.
	 */
	public void setButtons(ItemList newButtons)
	{
		rightButton = null;
		leftButton = null;
		// The old list is emptied before any new one is taken; in pointer mode buttonList then
		// becomes the passed list itself, so the fixed buttons below are added into the caller's
		// list.
		this.buttonList.clear();

		if(newButtons != null)
		{
			if(GameBootstrap.pointerEnabled)
			{
				this.buttonList = newButtons;

				for(int i = 0; i < this.buttonList.size(); i++)
				{
					Button3 button = (Button3) this.buttonList.get(i);

					if(i == 0)
					{
						// The first item button takes place 1 and becomes cornerSprite, and the
						// second takes place 2 as rightSide.
						button = PanelRenderer.placeButton(button, 1);
						cornerSprite = button;
					}

					if(i == 1)
						rightSide = PanelRenderer.placeButton(button, 2);
				}
			} else
			{
				// Without a pointer the first two item buttons become the left and right soft
				// keys.
				for(int i = 0; i < newButtons.size(); i++)
				{
					Button3 button = (Button3) newButtons.get(i);

					if(i == 0)
						leftButton = button;

					if(i == 1)
						rightButton = button;
				}
			}
		}

		if(GameBootstrap.pointerEnabled)
		{
			// Kind 20 adds the close button, with the upgrade button on the right key.
			if(kind == 20)
			{
				this.buttonList.add(headerButton);
				rightButton = secondaryButton;

				if(GameBootstrap.canAcceptInput())
				{
					rightSide = headerButton;
					bottomSprite = secondaryButton;
					return;
				}
			} else if(kind != 18 && kind != 22)
			{
				// Other kinds outside 18 and 22 add close, upgrade and, when getDefaultItem
				// returns one, the shop button.
				this.buttonList.add(headerButton);
				this.buttonList.add(secondaryButton);
				Button3 button;

				if((button = getDefaultItem()) != null)
					this.buttonList.add(button);

				if(GameBootstrap.canAcceptInput())
				{
					rightSide = headerButton;
					bottomSprite = secondaryButton;
					return;
				}
			} else
			{
				// Kinds 18 and 22 add the close button and put the upgrade button in the centre.
				this.buttonList.add(headerButton);
				centerSprite = secondaryButton;

				if(GameBootstrap.canAcceptInput())
				{
					rightSide = headerButton;
					bottomSprite = secondaryButton;
					return;
				}
			}
		} else
		{
			// Without a pointer, kind 20 puts the upgrade button on the right key, and other kinds
			// put the menu button in the centre and the upgrade button on the right, replacing any
			// second item button there.
			if(kind == 20)
			{
				rightButton = secondaryButton;
				return;
			}

			centerSprite = cancelButton;
			rightButton = secondaryButton;
		}
	}

	/**
	 * setButtons leaves the shop button out when this returns null.
	 */
	public Button3 getDefaultItem()
	{
		return defaultItem;
	}

	// Slot 0 is skipped; the other slots are checked for this id and variant
	public boolean isEquipped(short id, byte variant)
	{
		// updateSelection uses this to switch listener to take-out.
		for(int i = 1; i < units.length; i++)
		{
			if(units[i] != null && units[i].dexNumber == id && units[i].variant == variant)
				return true;
		}

		return false;
	}

	/**
	 * Re-sends put-in requests for the items in slots 1 and 2, but only when the bag still holds a
	 * kind 7 item with the same id and a count above zero. Slot 1 sends request 5 and slot 2 sends
	 * request 6, each with 1.
	 */
	public void useEquippedItems()
	{
		finished = false;
		ensureVisible();
		Monster first;

		if(units[1] != null
				&& (first = Monster.findByKind((byte) 7, units[1].dexNumber, background)) != null && first.count > 0)
		{
			PacketWriter.getInstance().sendAction((byte) 5, first.dexNumber, (byte) 1);
		}

		Monster second;

		if(units[2] != null
				&& (second = Monster.findByKind((byte) 7, units[2].dexNumber, background)) != null && second.count > 0)
		{
			PacketWriter.getInstance().sendAction((byte) 6, second.dexNumber, (byte) 1);
		}
	}

	/**
	 * Refills slots 3 and up with the items the centre item's template needs, marking each as met
	 * or not; it does nothing when the centre slot is empty.
	 */
	public final void rebuildRequirements()
	{
		if(units[0] == null)
			return;

		// units[0].offsetX indexes templates directly, so it must lie within the templates array.
		DefinitionLoader template = templates[units[0].offsetX];

		// Slots 0 to 2 keep their items; every later slot is cleared first.
		for(int i = 3; i < units.length; i++)
			units[i] = null;

		// Matching rows fill the slots from 3 in order, so there must be at most units.length - 3
		// matching rows.
		int slot = 3;

		// Each row: item id, needed count, required subtype (-1 matches any)
		for(int row = 0; row < template.animationFrames.length; row++)
		{
			// Looks up the item by its id written as a string, and the new entry copies that
			// item's id and tile.
			Monster base = (Monster) Monster.itemsByKey.get(new StringBuffer()
					.append(template.animationFrames[row][0]).toString());

			if(units[0].rankIndex == template.animationFrames[row][2] || template.animationFrames[row][2] == -1)
			{
				// State 5 means the bag holds enough and 6 means it does not: a row needing 4 with
				// 3 in the bag gets 6.
				int state = 5;
				Monster owned;

				if((owned = Monster.findByKind((byte) 7, template.animationFrames[row][0], background)) == null
						|| owned.count < template.animationFrames[row][1])
				{
					state = 6;
				}

				Monster entry = new Monster((byte) 7, base.dexNumber, base.tileId, template.animationFrames[row][1], (byte) state, (byte) 0);
				units[slot] = entry;
				slot++;
			}
		}
	}

    /**
     * Queues the frames that link the slots, depending on whether GameBootstrap.columnCount % 15
     * is 0 or 5. Kind 20 gets none, and the circle kinds get effect 154 on the centre slot.
     */
    public final void drawLinks()
    {
        if(kind == 20)
            return;
        if(kind ==  15 || kind == 18 || kind == 22)
        {
            if(GameBootstrap.columnCount % 15 == 0 || GameBootstrap.columnCount % 15 == 5)
            {
                    playEffect((short)154, 0, anchorPoints[0][0 ] + cellSize / 2, anchorPoints[0][1] + cellSize / 2, anchorPoints[0][0] + cellSize / 2, anchorPoints[0][1] + cellSize / 2);

            }
        }
        else
        {
            // Other kinds draw a ring through the outer slots, each to the next one and the last
            // back to slot 1: with 5 points, 1→2, 2→3, 3→4 and 4→1. Effect 73 is used at 0 and 74
            // at 5.
            if (GameBootstrap.columnCount % 15 == 0)

                for (int i = 1; i < anchorPoints.length; i++)
                {
                    if (i == anchorPoints.length - 1)
                        playEffect((short)73, i - 1, anchorPoints[i][0] + cellSize / 2, anchorPoints[i][1] + cellSize / 2, anchorPoints[1][0] + cellSize / 2, anchorPoints[1][1] + cellSize / 2);
                    else
                        playEffect((short)73, i - 1, anchorPoints[i][0] + cellSize / 2, anchorPoints[i][1] + cellSize / 2, anchorPoints[i + 1][0] + cellSize / 2, anchorPoints[i + 1][1] + cellSize / 2);
                }
            if (GameBootstrap.columnCount % 15 == 5)

                for (int i = 1; i < anchorPoints.length; i++)
                {
                    if (i == anchorPoints.length - 1)
                        playEffect((short)74, i - 1, anchorPoints[i][0] + cellSize / 2, anchorPoints[i][1] + cellSize / 2, anchorPoints[1][0] + cellSize / 2, anchorPoints[1][1] + cellSize / 2);
                    else
                        playEffect((short)74, i - 1, anchorPoints[i][0] + cellSize / 2, anchorPoints[i][1] + cellSize / 2, anchorPoints[i + 1][0] + cellSize / 2, anchorPoints[i + 1][1] + cellSize / 2);
                }
            }
    }

    /**
     * Phases 1 and 2 fly the slot items to the target one at a time and then play the result
     * effects. Phase 3 waits 20 frames, shows label2 and resolves the slots for the kind.
     */
    public void tick()
    {
        if (phase6 == 1 || phase6  == 2)
        {
            frameCounter++;
            drawLinks();
            // On every fifth frame at most one item flies; the link effects are queued on every
            // frame.
            if (frameCounter % 5  == 0)
            {
                if(units.length > nextIndex)
                {
                    // After 50 frames any remaining fly-ins are skipped.
                    if(frameCounter > 50)
                    {
                        nextIndex = units.length;
                    }
                    if (kind ==  20)
                    {
                        // Kind 20 flies items to the result slot, leaves that slot itself out, and
                        // disables each item so that draw2 hides its count.
                        for (int j = nextIndex; j < units.length - 1; j++)
                        {
                            if (units[j] != null)
                            {
                                playEffect((short)75, 0, anchorPoints[j][0] + cellSize / 2, anchorPoints[j][1] + cellSize / 2, anchorPoints[units.length - 1][0] + cellSize / 2, anchorPoints[units.length - 1][1] + cellSize / 2);
                                units[j].enabled = false;
                                nextIndex = j + 1;
                                // The result waits for the last fly-in: with the default sizes
                                // this is frameCounter + 11 + (58 - 15) / 5 = frameCounter + 19.
                                delay = frameCounter + 11 + ((width - buttonGap * 3 - width2) / 2 - 15) / 5;
                                return;
                            }
                        }
                        return;
                    }

                    for (int j = nextIndex; j < units.length; j++)
                    {
                        if (units[j] != null)
                        {
                            playEffect((short)75, 0, anchorPoints[j][0] + cellSize / 2, anchorPoints[j][1] + cellSize / 2, anchorPoints[0][0] + cellSize / 2, anchorPoints[0][1] + cellSize / 2);
                            // Marks the item as flown, which hides it in draw2.
                            units[j].visible = true;
                            nextIndex = j + 1;
                            delay = frameCounter + 11 + ((width - buttonGap * 3 - width2) / 2 - 15) / 5;
                            return;
                        }
                    }
                    return;
                }
                else if(frameCounter >= delay)
                {
                    if (phase6 == 1)
                    {
                        // Phase 1 uses effect variant 0 and phase 2 uses 1; configFlag 1 shifts
                        // these to 2 and 3. The effects play on the result slot for kind 20 and on
                        // the centre slot otherwise.
                        int i2 = 0;
                        if (GameBootstrap.configFlag == 1)
                            i2 = 2;

                        if(kind ==  20)
                        {
                            playEffect((short)79, i2,  anchorPoints[anchorPoints.length - 1][0] + cellSize / 2, anchorPoints[anchorPoints.length - 1][1] + cellSize / 2, anchorPoints[anchorPoints.length - 1][0] + cellSize / 2, anchorPoints[anchorPoints.length - 1][1] + cellSize / 2);
                            playEffect((short)76, 0,  anchorPoints[anchorPoints.length - 1][0] + cellSize / 2, anchorPoints[anchorPoints.length - 1][1] + cellSize / 2, anchorPoints[anchorPoints.length - 1][0] + cellSize / 2, anchorPoints[anchorPoints.length - 1][1] + cellSize / 2);
                        }
                        else
                        {
                            playEffect((short)79, i2,  anchorPoints[0][0] + cellSize / 2, anchorPoints[0][1] + cellSize / 2, anchorPoints[0][0] + cellSize / 2, anchorPoints[0][1] + cellSize / 2);
                            playEffect((short)76, 0,  anchorPoints[0][0] + cellSize / 2, anchorPoints[0][1] + cellSize / 2, anchorPoints[0][0] + cellSize / 2, anchorPoints[0][1] + cellSize / 2);
                        }
                        // Only phase 1 adds effect 53 on the centre slot.
                        playEffect((short)53, 0,  anchorPoints[0][0] + cellSize / 2, anchorPoints[0][1] + cellSize / 2, anchorPoints[0][0] + cellSize / 2, anchorPoints[0][1] + cellSize / 2);
                    }
                    else if (phase6 == 2)
                    {
                        int i2 = 1;
                        if (GameBootstrap.configFlag == 1)
                            i2 = 3;

                        if(kind ==  20)
                        {
                            playEffect((short)79, i2,  anchorPoints[anchorPoints.length - 1][0] + cellSize / 2, anchorPoints[anchorPoints.length - 1][1] + cellSize / 2, anchorPoints[anchorPoints.length - 1][0] + cellSize / 2, anchorPoints[anchorPoints.length - 1][1] + cellSize / 2);
                            playEffect((short)77, 0,  anchorPoints[anchorPoints.length - 1][0] + cellSize / 2, anchorPoints[anchorPoints.length - 1][1] + cellSize / 2, anchorPoints[anchorPoints.length - 1][0] + cellSize / 2, anchorPoints[anchorPoints.length - 1][1] + cellSize / 2);
                        }
                        else
                        {
                            playEffect((short)79, i2, anchorPoints[0][0] + cellSize / 2, anchorPoints[0][1] + cellSize / 2, anchorPoints[0][0] + cellSize / 2, anchorPoints[0][1] + cellSize / 2);
                            playEffect((short)77, 0, anchorPoints[0][0] + cellSize / 2, anchorPoints[0][1] + cellSize / 2, anchorPoints[0][0] + cellSize / 2, anchorPoints[0][1] + cellSize / 2);
                        }
                    }

                    phase6 = 3;
                    frameCounter = 0;
                    delay = 20;
                }
            }
        }
        else if (phase6 == 3)
        {
            frameCounter++;
            if (frameCounter >= delay)
            {
                phase6 = 0;
                delay = 0;
                frameCounter = 0;
                nextIndex = 1;
                GameBootstrap.showMessage(label2);
                if(kind == 20) 
                {
                    // nextIndex starts at 0 for kind 20 so that slot 0 flies too in the next run.
                    nextIndex = 0;
                    // The target slot is excluded, and empty slots are skipped.
                    for(int i = 0; i < units.length - 1; i++)
                    {
                        if(units[i] == null)
                            continue;
                        Monster c;
                        // Each item's quantity is reread from the bag, with 0 when it is gone, and
                        // enabling the item shows the count again.
                        if((c = Monster.findByKind(units[i].kind, units[i].dexNumber, background)) != null)
                        {
                            units[i].quantity = c.quantity;
                        }
                        else
                        {
                            units[i].quantity = 0;
                        }
                        units[i].enabled = true;
                    }
                }
                else if(kind == 18)
                {
                    // Kind 18 asks for the centre item again with dial request 4 and then clears
                    // every slot, so units[0] must still be set here.
                    PacketWriter.getInstance().sendUpgradeDial((byte)4, units[0].dexNumber, (byte)0, (byte)0);
                    for(int i = 0; i < units.length;i++)
                    {
                        units[i] = null;
                    }
                }
                else if(kind == 15)
                {
                    // Kind 15 does the same with placement request 4.
                    PacketWriter.getInstance().sendItemPlacement((byte)4, units[0].dexNumber, (byte)0, (byte)0);
                    for(int i = 0; i < units.length; i++)
                    {
                        units[i] = null;
                    }
                }
                else if(kind != 12)
                {
                    PacketWriter.getInstance().sendAction((byte)4, units[0].dexNumber, (byte)0);
                    finishSequence();
                }
            }
        }
    }

    /**
     * The mover is removed from commandQueue by update once its visible flag is set; kind is
     * passed on as a byte.
     */
    public final void playEffect(short animId, int kind, int x, int y, int targetX, int targetY) {
        AnimationPanel anim = new AnimationPanel(animId, (byte) kind, x, y, targetX, targetY, (byte) 0, null);
        commandQueue.add(anim);
    }

    // Phases 1 and 3 play the action animations; phases 2 and 4 wait and then resolve the result.
    public final void advanceTiles() {
        int j;
        int i;
        Monster c;
        int i1;
        int j1;
        int k1;
        if (phase6 == 1 || phase6 == 3) {
            frameCounter++;
            // The first frame of phase 1 or 3 queues effect 30 on the centre slot and flies slot 1
            // into it. With the default sizes the wait ends at 1 + 11 + (19 * 4) / 5 = 27 frames.
            if (delay == 0) {
                int x = anchorPoints[0][0] + cellSize / 2;
                int y = anchorPoints[0][1] + cellSize / 2;
                commandQueue.add(new AnimationPanel((short) 30, (byte) 0, x, y, 1000, (byte) 0, null));
                i = anchorPoints[1][0] + cellSize / 2;
                j = anchorPoints[1][1] + cellSize / 2;
                int destX = anchorPoints[0][0] + cellSize / 2;
                i1 = anchorPoints[0][1] + cellSize / 2;
                playEffect((short) 75, 0, i, j, destX, i1);
                // Slot 1 is cleared as soon as its animation is queued. From here until the reset,
                // only units[0] is read.
                units[1] = null;
                delay = (frameCounter + 11) + ((((width - buttonGap * 3 - width2) / 6 << 2) / 5));
                return;
            }
            if (frameCounter >= delay) {
                // Kinds 8, 9 and 13 add result effects. Phase 1 plays variant 0 (or 2) with effect
                // 76 and goes on to effect 53, while phase 3 plays variant 1 (or 3) with effect 77
                // and moves to phase 2 without 53.
                if (kind == 8 || kind == 9 || kind == 13) {
                    if (phase6 == 1) {
                        if (GameBootstrap.configFlag == 1) j1 = 2;
                        else j1 = 0;
                        i = anchorPoints[0][0] + cellSize / 2;
                        j = anchorPoints[0][1] + cellSize / 2;
                        i1 = anchorPoints[0][0] + cellSize / 2;
                        k1 = anchorPoints[0][1] + cellSize / 2;
                        playEffect((short) 79, j1, i, j, i1, k1);
                        i = anchorPoints[0][0] + cellSize / 2;
                        j = anchorPoints[0][1] + cellSize / 2;
                        i1 = anchorPoints[0][0] + cellSize / 2;
                        k1 = anchorPoints[0][1] + cellSize / 2;
                        playEffect((short) 76, 0, i, j, i1, k1);
                    } else if (phase6 == 3) {
                        if (GameBootstrap.configFlag == 1) j1 = 3;
                        else j1 = 1;
                        i = anchorPoints[0][0] + cellSize / 2;
                        j = anchorPoints[0][1] + cellSize / 2;
                        i1 = anchorPoints[0][0] + cellSize / 2;
                        k1 = anchorPoints[0][1] + cellSize / 2;
                        playEffect((short) 79, j1, i, j, i1, k1);
                        i = anchorPoints[0][0] + cellSize / 2;
                        j = anchorPoints[0][1] + cellSize / 2;
                        i1 = anchorPoints[0][0] + cellSize / 2;
                        k1 = anchorPoints[0][1] + cellSize / 2;
                        playEffect((short) 77, 0, i, j, i1, k1);
                        phase6 = 2;
                        frameCounter = 0;
                        delay = 0;
                        return;
                    }
                }
                // Other kinds, and kinds 8, 9 and 13 in phase 1, play effect 53 and move to phase
                // 2 to wait.
                i = anchorPoints[0][0] + cellSize / 2;
                j = anchorPoints[0][1] + cellSize / 2;
                i1 = anchorPoints[0][0] + cellSize / 2;
                k1 = anchorPoints[0][1] + cellSize / 2;
                playEffect((short) 53, 0, i, j, i1, k1);
                phase6 = 2;
                frameCounter = 0;
                delay = 0;
            }
        }
        else if (phase6 == 2 || phase6 == 4)
        {
            frameCounter++;
            // Both waiting phases last 20 frames.
            if (frameCounter >= 20)
            {
                // The phase is saved before it is reset, because kinds 10 and 11 check it below.
                int endedPhase = phase6;
                phase6 = 0;
                frameCounter = 0;
                delay = 0;
                GameBootstrap.showMessage(label2);
                // Kinds 8 and 13 just empty both slots.
                if (kind == 8 || kind == 13) {
                    units[0] = null;
                    units[1] = null;
                    return;
                }
                if (kind == 9)
                {
                    // units[0] is read only after refreshTiles has run.
                    refreshTiles();
                    if (units[0] != null)
                        ChatManager.getInstance().sendMixed((byte) 9, units[0].dexNumber,
                                units[0].kind, (short) 1);
                    units[0] = null;
                    units[1] = null;
                } else {
                    if(units[0] != null)
                    {
                        c = Monster.findByKind(units[0].kind, units[0].dexNumber, background);
                        // Kinds 10 and 11 send only when the item is still in the bag and the run
                        // ended in phase 4; otherwise the centre slot is emptied.
                        if (kind == 10 || kind == 11) {
                            if (c != null && endedPhase == 4) {
                                ChatManager.getInstance().sendMixed(kind, (byte) 1,
                                        units[0].dexNumber, units[0].kind, (short) 1);
                            } else {
                                units[0] = null;
                            }
                        } else {
                            // The effect plays only when extraRows exceeds the icon count. A
                            // missing match or null iconCodes drops units[0] instead.
                            if (c != null && c.iconCodes != null && c.extraRows > c.iconCodes.length) {
                                ChatManager.getInstance().sendMixed(kind, (byte) 1,
                                        units[0].dexNumber, units[0].kind, (short) 1);
                            } else {
                                units[0] = null;
                            }
                        }
                    }
                }
            }
        }
    }

    // Reloads the slot items from the bag after a result, so a changed stack or level shows.
    public final void refreshTiles() {
        // Slots whose item is no longer in the bag keep their old entry.
        for (int i = 0; i < units.length; i++) {
            if (units[i] != null) {
                Monster c = Monster.findByKind(units[i].kind, units[i].dexNumber, background);
                if (c != null) {
                    units[i] = c;
                }
            }
        }
    }

    // The slots are consumed by a finished sequence.
    public final void finishSequence() {
        // The array keeps its length; only the entries are emptied.
        for (int i = 0; i < units.length; i++) {
            units[i] = null;
        }
    }

    /**
     * Runs only Link's update, without this class's steps.
     */
    public final void baseUpdate() {
        super.update();
    }

    /**
     * Takes the first argument as the kind 20 rate in clipLeft and the others as bonusA, bonusB
     * and bonusC, which drawProgressBar shows for kinds 20 and 18.
     */
    public static void setLayout(int clipLeft, int clipRight, int clipTop, int clipBottom) {
        ActionPanel2.clipLeft = clipLeft;
        ActionPanel2.bonusA = clipRight;
        ActionPanel2.bonusB = clipTop;
        ActionPanel2.bonusC = clipBottom;
    }

    /**
     * Shares the given array as the slot contents, with no copy. It should be at least
     * anchorPoints.length long, since draw2 reads one entry per slot, and nextIndex goes to 0 so
     * that the next fly-in starts at slot 0.
     */
    public final void setTiles(Monster[] ppp) {
        units = ppp;
        nextIndex = 0;
    }

    // PanelRenderer's soft-key and soft-button steps, for subclasses that move their own selection.
    public final void baseHandleKeys() {
        super.handleKeys();
    }

    /**
     * Runs Link's pointer handling without the grid and canvas steps above.
     */
    public final void baseHandlePointer() {
        super.handlePointer();
    }
}
