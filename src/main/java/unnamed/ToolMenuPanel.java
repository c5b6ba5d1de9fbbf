/*
 * Runs a character-creation screen with a column of five class presets, a preview player, a name
 * field and two buttons. The chosen class lives in selectedTool.bodyType2 (1 to 5). Arrow keys, a
 * tap on the column or action 2 change it, and each change goes through configureTool, which fills
 * in the preview's sprite ids and description. Action 0 sends the name with the class and item ids
 * through PacketWriter. Action 1 leaves the screen. The constructor builds the preset list, and
 * attach replaces the preview with a fresh player placed above the name field.
 */
package unnamed;

public final class ToolMenuPanel extends Link
{
    /** Singleton instance. */
    public static ToolMenuPanel instance;
    /** Text input for character name. */
    Environment pageStrip;
    private Button3 primaryButton;
    private Button3 secondaryButton;
    /** Y position of the input row. */
    private int rowOffset;
    /** Currently previewed class player. */
    private RemotePlayer selectedTool;
    /** List of all 5 class presets shown on the selection screen. */
    private ItemList toolList = new ItemList((byte)0);
    /** Pixel height of each row in the class grid. */
    private int rowHeight = 30;
    /** Top of the class column: the five rows are centred vertically. */
    private int offsetY = (RenderCanvas.screenHeight - 5 * 30) / 2;
    /**
     * Holds twenty rows of two or three values, and only randomSlot reads it.
     */
    private static short[][] lookupTable2 = {{1, 41}, {-1, 2, 42}, {3, 43}, {44, 4}, {45, 24}, {-1, 46, 25}, {47, 26},
            {48, 27}, {49, 28}, {-1, 29, 50}, {30, 51}, {31, 52}, {32, 53}, {-1, 33, 58}, {34, 55}, {35, 56}, {36, 57},
            {-1, 37}, {38, 59}, {39, 60}};

    /** Returns the singleton, creating it on first access. */
    public static ToolMenuPanel getInstance()
    {
        if (instance == null)
        {
            return instance = new ToolMenuPanel();
        }
        else
        {
            return instance;
        }
    }

    /** Attaches the panel and creates a preview player with a random class. */
    public final void attach(Link link)
    {
        super.attach(link);
        // Places the preview at the horizontal screen centre, 10 pixels above the name field's
        // row.
        this.selectedTool = new RemotePlayer((short)0, (byte)0, "", RenderCanvas.halfWidth, this.rowOffset - 10);
        this.selectedTool.bodyType2 = (byte)FixedTrig.randomBetween(1, 6);
        // configureTool fills the ids for whatever class value randomBetween returned, including
        // case 6 if that value comes up.
        this.selectedTool = ToolMenuPanel.configureTool(this.selectedTool, false);
        // Clears the name on every attach, so a name typed on an earlier visit is not carried
        // over.
        this.pageStrip.setText("");
    }

    /** Sets the bootstrap spawn count to 2. */
    public final void resetSpawns()
    {
        GameBootstrap.spawnCount = 2;
    }

    /** Constructs the ToolMenuPanel and initializes state. */
    public ToolMenuPanel()
    {
        // The name row sits 55 pixels above the screen bottom, and the 80-pixel field starts 40
        // pixels left of halfWidth, so it is centred.
        this.rowOffset = RenderCanvas.screenHeight - 55;
        this.pageStrip = new Environment(RenderCanvas.halfWidth - 40, this.rowOffset, 80);
        this.pageStrip.title = GameStrings.characterNameLabel;
        this.primaryButton = new Button3(GameStrings.createLabel, 0, this);
        this.secondaryButton = new Button3(GameStrings.backButton, 1, this);

        if (!GameBootstrap.pointerEnabled)
        {
            // Without a pointer, rightButton keeps the primary wrapper from before its second
            // wrap (with 0), and the name field's overlay is shown in the center.
            this.secondaryButton = PanelRenderer.placeButton(this.secondaryButton, 1);
            this.primaryButton = PanelRenderer.placeButton(this.primaryButton, 2);
            this.rightButton = this.primaryButton;
            this.primaryButton = PanelRenderer.placeButton(this.primaryButton, 0);
            this.centerSprite = this.pageStrip.overlay;
            this.leftButton = this.secondaryButton;
        }
        else
        {
            this.secondaryButton = PanelRenderer.placeButton(this.secondaryButton, 2);
            this.primaryButton = PanelRenderer.placeButton(this.primaryButton, 1);
            this.leftButton = this.primaryButton;
            this.centerSprite = this.secondaryButton;
            this.rightSide = this.secondaryButton;
            this.cornerSprite = this.primaryButton;
        }

        if (GameBootstrap.compactLayout)
        {
            this.pageStrip.setActive(true);
        }

        // Builds one preset per class 1 to 5, each its own RemotePlayer at position 0,0. After the
        // loop selectedTool is the class-5 preset until attach replaces it.
        if (this.toolList.size() == 0)
        {
            for (int i = 1; i < 6; ++i)
            {
                this.selectedTool = new RemotePlayer((short)0, (byte)0, "", 0, 0);
                this.selectedTool.bodyType2 = (byte)i;
                this.selectedTool = ToolMenuPanel.configureTool(this.selectedTool, false);
                this.toolList.add(this.selectedTool);
            }

            return;
        }
    }

    /** Handles button action by delegation type. */
    public final void onAction(int id, int arg)
    {
        switch (id)
        {
            case 0:
                // An empty name shows a message instead of sending anything.
                if (this.pageStrip.getText().length() > 0)
                {
                    // Sends the class narrowed to a byte, plus the two item ids that configureTool
                    // last set for that class.
                    PacketWriter.getInstance().putStringByteShorts(this.pageStrip.getText(), (byte) this.selectedTool.bodyType2, this.selectedTool.itemId, this.selectedTool.altItemId);
                }
                else
                {
                    GameBootstrap.showMessage(GameStrings.emptyCharacterNameMessage);
                }

                break;

            case 1:
                // Going back attaches the following panel with its own next, and falls back to the
                // menu manager when there is none.
                if (this.next != null)
                {
                    this.next.attach(this.next.next);
                }
                else
                {
                    GameBootstrap.menuManager.enter();
                }

                break;

            case 2:
                // Cycles through 1 to 5: from 5 the increment gives 6, which wraps to 1.
                ++this.selectedTool.bodyType2;

                if (this.selectedTool.bodyType2 > 5)
                {
                    this.selectedTool.bodyType2 = (byte)1;
                }

                this.selectedTool = ToolMenuPanel.configureTool(this.selectedTool, false);
        }

        // Every id, including the ones handled above, is still passed to the parent.
        super.onAction(id, arg);
    }

    /** Renders the current frame. */
    public final void draw(GraphicsPainter painter)
    {
        if (GameBootstrap.primaryTimer != null)
        {
            GameBootstrap.primaryTimer.draw(painter);
            GameBootstrap.primaryTimer.drawTop(painter);
            GameBootstrap.primaryTimer.drawTop(painter);
        }

        // Row centre y is rowHeight/2 + index*rowHeight + offsetY. For example, index 2 gives 15 +
        // 60 + offsetY = 75 + offsetY.
        for (int index = 0; index < this.toolList.size(); ++index)
        {
            Sprite3 entry = (RemotePlayer)this.toolList.get(index);
            int selected = 0;

            // Tile 1 marks the preset whose class equals the preview's, and tile 0 is used for all
            // other rows.
            if (entry.bodyType2 == this.selectedTool.bodyType2)
            {
                selected = 1;
            }

            // The shared border grid is loaded lazily as 26 by 26 tiles. Only passes that find it
            // already loaded draw a tile.
            if (PanelRenderer.iconEight == null)
            {
                PanelRenderer.iconEight = new TileGrid(Sprite.load("/interface/border.png"), 26, 26);
            }
            else
            {
                PanelRenderer.iconEight.drawTile(selected, this.rowHeight / 2, this.rowHeight / 2 + index * this.rowHeight + this.offsetY, 0, 3, painter);
            }

            // Each swatch is drawn 2 pixels right of and 37 pixels below its frame's centre.
            Sprite3.drawSwatch(painter, entry.itemId, entry.altItemId, (short) entry.anchorIndex, this.rowHeight / 2 + 2, this.rowHeight / 2 + index * this.rowHeight + 37 + this.offsetY, 2);
        }

        GameBootstrap.drawOverlay(painter);
        this.pageStrip.paint(painter);
        // The preview is drawn after the list and name field, so it appears on top of them.
        this.selectedTool.drawShadow(painter, this.selectedTool.posX);
        this.selectedTool.drawBody(painter, this.selectedTool.posX, this.selectedTool.posY);

        if (this.selectedTool.messageLog != null)
        {
            this.selectedTool.messageLog.draw(painter);
        }

        super.draw(painter);
    }

    /** Advances game state by one tick. */
    public final void update()
    {
        this.pageStrip.update();
        this.selectedTool.showStatus(10);

        if (GameBootstrap.primaryTimer != null)
        {
            GameBootstrap.primaryTimer.tick();
        }
    }

    /** Handles arrow keys navigating tool selection. */
    public final void handleKeys()
    {
        // Keeps the class from before the key handling so a change can be detected afterwards.
        int bodyType = this.selectedTool.bodyType2;
        super.handleKeys();

        // Flag 8 raises the class and flag 2 lowers it. Flag 8 wins when both are set, and
        // consuming the key limits a press to one step.
        if (GameBootstrap.flags[8])
        {
            GameBootstrap.consumeKey(8);
            ++bodyType;
        }
        else if (GameBootstrap.flags[2])
        {
            GameBootstrap.consumeKey(2);
            --bodyType;
        }

        if (bodyType != this.selectedTool.bodyType2)
        {
            // Wraps at both ends: 6 becomes 1, and 0 becomes 5.
            if (bodyType > 5)
            {
                this.selectedTool.bodyType2 = (byte)1;
            }
            else if (bodyType <= 0)
            {
                this.selectedTool.bodyType2 = (byte)5;
            }
            else
            {
                this.selectedTool.bodyType2 = (byte)bodyType;
            }

            // Re-applies ids only when the class actually changed.
            this.selectedTool = ToolMenuPanel.configureTool(this.selectedTool, false);
        }
    }

    /** Handles pointer release by delegating to sub-managers. */
    public final void handlePointer()
    {
        this.pageStrip.onTouch();

        // The hit area is one row wide from x 0 and five rows tall from offsetY, matching where
        // draw places the frames.
        if (GameBootstrap.hitTest(0, 0 + this.offsetY, this.rowHeight, this.rowHeight * 5))
        {
            int slot;

            // Row index from the cursor: cursorY = offsetY + 95 gives 95/30 = 3, which is class 4.
            // A tap at offsetY + 150 would give 5, and the clamp turns it into row 4.
            if ((slot = (GameBootstrap.cursorY - this.offsetY) / this.rowHeight) > 4)
            {
                slot = 4;
            }

            // Rows 0 to 4 map to classes 1 to 5.
            this.selectedTool.bodyType2 = (byte)(slot + 1);
            this.selectedTool = ToolMenuPanel.configureTool(this.selectedTool, false);
            GameBootstrap.dragIdle = false;
        }

        super.handlePointer();
    }

    /** Forwards the page index to the page strip. */
    public final void handleKey(int page)
    {
        this.pageStrip.handleKey(page);
    }

    /** Sets the sprite and animation ids of the player's class preset. */
    private static RemotePlayer configureTool(RemotePlayer tool, boolean flag)
    {
        // Every case sets all seven fields, so no value from the previous class remains. Values
        // outside 1 to 6 leave the fields unchanged.
        switch (tool.bodyType2)
        {
            case 1:
                tool.itemId = 0;
                tool.altItemId = 1;
                tool.anchorIndex = -1;
                tool.bodyType = 3;
                tool.alternateId = 4;
                tool.focusIndex = -1;
                tool.offsetY = 33;
                break;

            case 2:
                tool.itemId = 0;
                tool.altItemId = 24;
                tool.anchorIndex = -1;
                tool.bodyType = 26;
                tool.alternateId = 27;
                tool.focusIndex = 5;
                tool.offsetY = 15;
                break;

            case 3:
                tool.itemId = 0;
                tool.altItemId = 28;
                tool.anchorIndex = -1;
                tool.bodyType = 30;
                tool.alternateId = 31;
                tool.focusIndex = 180;
                tool.offsetY = 44;
                break;

            case 4:
                tool.itemId = 0;
                tool.altItemId = 32;
                tool.anchorIndex = -1;
                tool.bodyType = 34;
                tool.alternateId = 35;
                tool.focusIndex = 6;
                tool.offsetY = 51;
                break;

            case 5:
                tool.itemId = 0;
                tool.altItemId = 36;
                tool.anchorIndex = -1;
                tool.bodyType = 38;
                tool.alternateId = 39;
                tool.focusIndex = 7;
                tool.offsetY = 7;
                break;

            case 6:
                tool.itemId = 8;
                tool.altItemId = -1;
                tool.anchorIndex = 11;
                tool.bodyType = 9;
                tool.alternateId = 10;
                tool.focusIndex = -1;
                tool.offsetY = 7;
                break;

            default:
                break;
        }

        // The description is indexed directly by class, so it is set only when the class is within
        // the array. Otherwise the previous text stays.
        if (tool.bodyType2 < GameStrings.classDescriptions.length)
        {
            tool.errorMessage = GameStrings.classDescriptions[tool.bodyType2];
        }

        return tool;
    }

    private static short randomSlot(int row, int col)
    {
        // Row index is row*4 + col. For example, row 1, col 2 gives index 6. The random column
        // bound always comes from the entry at row*4, whatever col is.
        return lookupTable2[(row << 2) + col][FixedTrig.randomInt(lookupTable2[row << 2].length)];
    }
}
