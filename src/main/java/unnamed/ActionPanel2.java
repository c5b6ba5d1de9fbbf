package unnamed;

/**
 * Panel of item slots, a scrollable cell list and action buttons. Layout is derived from screen
 * size and cell size. Building one overwrites the static units and currentStyle, which hold only
 * the most recent panel's state.
 */
public class ActionPanel2
    extends Link
{
    public int origWidth;
    public int origHeight;
    public int width;
    public int originX;
    public int originY;
    public int cellWidth;
    public int selectedIndex = 0;
    public int posX;
    public int posY;
    public int width2;
    public int height;
    public int viewHeight;
    private int cellStartX;
    private int cellStartY;
    public int[][] nextUnits;
    public boolean active;
    public ScrollDynamics scrollState;
    public ItemList canvas = new ItemList();
    public Monster target;
    public Button3 listener;
    public Button3 headerButton;
    public Button3 secondaryButton;
    public Button3 footerButton;
    private Button3 defaultItem;
    public Button3 cancelButton;
	public static Monster[] units = null;
	public static DefinitionLoader[] templates = null;
    public ItemList commandQueue = new ItemList((byte) 0);
    public String label = "";
    public String label2 = "";
    public int clickCount = 0;
    public int repeatCount = 0;
    public int frame = 0;
    public int detailX;
    public byte kind;
    public static short[] levelValues = null;
    public static short[] downOffsets = null;
    public static byte currentStyle = -1;
    public TileGrid grid;
    public static ActionPanel2 instance;
	public byte mode = 0;
    private PopupMenu session;
    public ItemList background = new ItemList();
    public static int defaultLevel = 1;
    private static int rawPercent = 0;
    public int frameCounter = 0;
    public int nextIndex = 0;
    public Sprite imageA;
    public Sprite imageB;
    public int cellSize = 0;
    private int delay = 0;
    private boolean flag = false;
    private byte phase = 0;
    public int level = 1;
    public int levelCount;
    public static int lastDamage = 0;
    public int resultIndex = 0;
    public static int pendingCount = 0;
    public static int scrollY = 0;
    public static int lastSelected = 0;

  
    public ActionPanel2()
    {
    }

    
    public ActionPanel2(byte kind, int slotCount)
    {
        this.kind = kind;
        background = AlertDispatcher.entityList;
        currentStyle = this.kind;

        clickCount = 0;
        cellWidth = 10;
        origWidth = 290;
        origHeight = 185;
        width = 24;
        if (GameBootstrap.keyboardEnabled)
            width = 28;
        
        if (origWidth > RenderCanvas.screenWidth)
            origWidth = RenderCanvas.screenWidth;
        // The panel must fit between two footers. The shift doubles footerHeight, so one footer is
        // reserved above and one below.
        if (origHeight > RenderCanvas.screenHeight - (GameBootstrap.footerHeight << 1))
            origHeight = RenderCanvas.screenHeight - (GameBootstrap.footerHeight << 1);
        
        originX = RenderCanvas.halfWidth - origWidth / 2;
        originY = RenderCanvas.halfHeight - origHeight / 2 + 5;
        width2 = origWidth / 2;
        // Rounds the list width down to a whole number of cells. For example, 290 / 2 = 145, and
        // with 24-pixel cells it becomes 144.
        width2 -= width2 % width;
        height = origHeight - cellWidth * 3 - 5;
        // Cells per row: 144 / 24 = 6.
        viewHeight = width2 / width;
        posX = originX + origWidth / 4 - width2 / 2 + 15;
        posY = originY + origHeight / 2 - height / 2;
        // Rows needed for heightLimit entries, rounded up: 20 entries over 6 per row gives 19 / 6
        // + 1 = 4. Zero entries still gives one row, because -1 / 6 truncates to 0.
        int rowCount = (AlertDispatcher.heightLimit - 1) / viewHeight + 1;
        // This goes negative when all rows fit in the visible height. For example, 4 * 24 - 150 =
        // -54.
        int scrollRange = rowCount * width - height;
        scrollState = new ScrollDynamics(posX, posY, width2, height, scrollRange, true);
        headerButton = new Button3(GameStrings.closeLabel, -1, this);
        defaultItem = new Button3(GameStrings.shopLabel, 2, this);
        cancelButton = new Button3(GameStrings.menuLabel, 3, this);
        
        if (GameBootstrap.keyboardEnabled)
        {
        	headerButton.initLabel(originX + origWidth / 2 + 60, originY - 15 + 10 + 8, ChatPanel2.smallFont, "");
            canvas.add(headerButton);
            
            // Kinds 18 and 22 never show the default item. Kinds 6 and 21 set its slot but never
            // add it to canvas.
            if (kind != 18 && kind != 22)
            {
            	PanelRenderer.setSlot(defaultItem, 2);
            	
                if (kind != 6 && kind != 21)
                	canvas.add(defaultItem);
                
                if (GameBootstrap.isPointerEnabled())
                {
                    rightSide = headerButton;
                    bottomSprite = secondaryButton;
                }
            } else if (GameBootstrap.isPointerEnabled())
            {
                rightSide = headerButton;
                bottomSprite = secondaryButton;
            }
        } else
        {
        	headerButton.label = (new StringBuffer(String.valueOf(GameStrings.closeLabel))).append(" ").append(GameStrings.upgradeLabel).toString();
            centerSprite = cancelButton;
            leftButton = secondaryButton;
        }
        
        detailX = posX + width2 + 4;
        // Must run before the label change below, since layoutButtons is what creates
        // secondaryButton.
        layoutButtons(kind, slotCount);
        
        if (kind == 20)
        	secondaryButton.label = GameStrings.combineLabel;
    }

    public final void resetSpawnCount()
    {
    	GameBootstrap.spawnCount = 2;
    }

    public void layoutButtons(byte layoutKind, int slotCount)
    {
        int centerX = originX + width2 + (origWidth - cellWidth * 3 - width2) / 2 + 10;
        int centerY = originY + origHeight / 2 - width / 2 - 10;
        if (slotCount < 0)
        {
            // slots on a circle around the first one
            int angle = 270;
            int radius;
            // The ring radius is never less than one cell width.
            if ((radius = (origWidth - cellWidth * 3 - width2) / 2 - 20) < width)
                radius = width;
            
            label = GameStrings.strengthenLabel;
            
            // One centre slot plus four ring slots. Kinds 15, 18 and 22 replace this with larger
            // arrays.
            nextUnits = new int[5][2];
            
            if (layoutKind == 15)
            {
                nextUnits = new int[6][2];
                centerY += width / 4;
                label = GameStrings.superStrengthenLabel;
            }
            
            if (layoutKind == 18)
            {
                nextUnits = new int[7][2];
                centerY += width / 4;
                label = GameStrings.dialStrengthenLabel;
            }
            
            if (layoutKind == 22)
            {
                nextUnits = new int[6][2];
                centerY += width / 4;
                label = GameStrings.specialLabel;
                mode = 1;
                // A negative selection makes the end of this method skip refreshCells.
                selectedIndex = -1;
            }
            
            nextUnits[0][0] = centerX;
            nextUnits[0][1] = centerY;
            
            // Kind 22 starts its ring half a turn round instead of at 270.
            if (layoutKind == 22)
                angle = 180;
            
            for (int slot = 1; slot < nextUnits.length; slot++)
            {
                // Kinds 18 and 22 swap sin and cos, so their angles run from the other axis.
                if (layoutKind != 18 && layoutKind != 22)
                {
                	// Multiplying before the division by 1000 keeps precision, since TrigTable
                	// values are treated as scaled by 1000.
                	nextUnits[slot][0] = centerX + TrigTable.cos(TrigTable.wrapAngle(angle)) * radius / 1000;
                	nextUnits[slot][1] = centerY + TrigTable.sin(TrigTable.wrapAngle(angle)) * radius / 1000;
                } else
                {
                	nextUnits[slot][0] = centerX + TrigTable.sin(TrigTable.wrapAngle(angle)) * radius / 1000;
                	nextUnits[slot][1] = centerY + TrigTable.cos(TrigTable.wrapAngle(angle)) * radius / 1000;
                }
                // Spreads the ring slots evenly. Four slots step 90, five step 72 and six step 60,
                // all exact in integer division.
                angle += 360 / (nextUnits.length - 1);
            }
            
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
            
            if (layoutKind != 18 && layoutKind != 22 && GameBootstrap.keyboardEnabled)
            {
                secondaryButton.initLabel(nextUnits[0][0] + width / 2, originY + origHeight - Button3.DEFAULT_HEIGHT / 2 - 10, (TileGrid) null, secondaryButton.label);
                canvas.add(secondaryButton);
            }
            
            if (!GameBootstrap.keyboardEnabled)
            {
                centerSprite = cancelButton;
                leftButton = secondaryButton;
            }
        } else
        {
            // slots in columns of three, the last one set apart to the right
            int gridX = originX + width2 + (origWidth - cellWidth * 3 - width2) / 6 + 5;
            int rowY = originY + origHeight / 2 - width / 2 - 5;
            
            // One more entry than slotCount; the last one is moved to a column of its own below.
            nextUnits = new int[slotCount + 1][2];
            
            int parity = slotCount % 2;
            int startY;
            
            if (slotCount <= 3)
            {
                // With three or fewer slots, the column is centred vertically. Spacing is width +
                // width / 4, which is 30 for 24-pixel cells.
                if (parity == 0)
                    startY = originY + origHeight / 2 - 5 - slotCount / 2 * (width + width / 4);
                else
                    startY = rowY - slotCount / 2 * (width + width / 4);
            } else
                startY = rowY - (width + width / 4);
            
            for (int slot = 0; slot < nextUnits.length; slot++)
            {
                // Slots fill columns top to bottom, three per column.
                nextUnits[slot][0] = gridX + slot / 3 * (width + width / 4);
                nextUnits[slot][1] = startY + slot % 3 * (width + width / 4);
                if (slot == nextUnits.length - 1)
                {
                    nextUnits[nextUnits.length - 1][0] = gridX + ((origWidth - cellWidth * 3 - width2) / 6 << 2);
                    nextUnits[nextUnits.length - 1][1] = rowY;
                }
            }
            
            secondaryButton = new Button3(GameStrings.upgradeLabel, 10, this);
            leftButton = secondaryButton;
        }
        
        // Sized to match the slot positions, replacing the shared array built by any earlier
        // panel.
        units = new Monster[nextUnits.length];
        
        if (selectedIndex >= 0)
            refreshCells();
    }
}
