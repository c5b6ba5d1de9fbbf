/*
 * Shows a scrollable panel with a player section, an info section and an index section, and turns
 * taps, arrow keys and button actions into packets sent through PacketWriter. layout(x, ...) must
 * run before drawing or input handling, because it stores the geometry, builds the scroll bar and
 * creates the three buttons whose action ids come back through onAction. draw renders the sections
 * from the shared static entries2 list, shifted by the scroll bar's display position.
 * handlePointer and handleKeys map taps and section changes onto the same actions. lastIndex holds
 * the selected section, which highlights its frame, picks the scroll target and decides the right
 * soft button.
 */
package unnamed;

public final class MenuPanel extends ChatPanel
{
    /**
     * Overwritten by every constructor call, so it refers to the most recently built panel.
     */
    public static MenuPanel instance;

    private static Fonts fonts;
    public MenuGroups host;

    private int[] slotIndices;
    /**
     * Per-section line offsets used as scroll targets; handleKeys keeps lastIndex within 0..3, so
     * only the first four are read.
     */
    private int[] offsets = new int[]{0, 4, 8, 16, 20, 20};
    private String[] labels;

    private Button3 mainButton;
    private Button3 altButton;
    private Button3 extraButton;

    private int selected = 0;
    private PopupMenu panel2;

    /**
     * Colour passed to HudRenderer.drawBar for the fourth entry of entries2.
     */
    public short colorIndex = 0;

    /**
     * Sizes the index section's frame, its tap zone and the scroll extent; layout() sets it to 2
     * every time.
     */
    private int rowCount = 2;
    /**
     * Static, so every instance draws the same list: the first four entries fill the info section
     * and any further entries are listed under the index section.
     */
    public static ItemList entries2 = new ItemList();


    public MenuPanel(String title, MenuGroups groups)
    {
        super(title, (byte) 5);

        instance = this;
    }

    /**
     * Action ids match the buttons built in layout: 1 is altButton, 2 is mainButton, 3 is
     * extraButton, and 4 is the button inside the popup that case 2 opens.
     */
    public final void onAction(int eventId, int value)
    {
        switch (eventId)
        {
            case 1:
                PacketWriter.getInstance().sendVariant((byte) 6, "", 1, (byte) 0);
                return;
            case 2:
                this.panel2 = new PopupMenu();
                // The popup's button is given this panel and id 4, so confirming it comes back as
                // case 4, which reads panel2's text.
                this.panel2.show(GameStrings.newGuildAnnouncementPrompt, new Button3(GameStrings.notificationLabel, 4, this), false, GameStrings.guildAnnouncementLabel);
                GameBootstrap.setBackupWidget(this.panel2);
                return;
            case 3:
                PacketWriter.getInstance().sendVariant((byte) 13, "", 0, (byte) 0);
                return;
            case 4:
                String text;
                // An empty entry sends nothing, but the widgets are still reset, which closes the
                // popup either way.
                if ((text = this.panel2.window.getText()).length() > 0)
                {
                    PacketWriter.getInstance().sendVariant((byte) 5, text, 0, (byte) 0);
                }

                GameBootstrap.resetWidgets();
            default:
        }
    }

    /**
     * Geometry must be stored before calling layout(), because the scroll bar is built from posX,
     * posY, barWidth and barHeight.
     */
    public final void layout(int x, int y, int width, int height, int spacing, int pageSize)
    {
        this.posX = x;
        this.posY = y;
        this.barWidth = width;
        this.barHeight = height;
        this.spacing = spacing;
        this.pageSize = pageSize;
        // One row is the font line height plus 4 pixels; every section height and tap zone below
        // is a multiple of this.
        this.lineCount = GameBootstrap.lineHeight + 4;
        fonts = Fonts.defaultFont;

        // Holds the measured pixel width of each guild info label, in label order.
        this.slotIndices = new int[GameStrings.guildInfoLabels.length];

        for (int index = 0; index < GameStrings.guildInfoLabels.length; ++index)
        {
            this.slotIndices[index] = fonts.measureWidth(GameStrings.guildInfoLabels[index]);
        }

        // lastIndex is reset after the scroll bar is rebuilt, so a new layout starts with the
        // first section selected.
        this.layout();
        this.lastIndex = 0;
        this.altButton = new Button3(GameStrings.addPointTitle, 1, this);
        this.mainButton = new Button3(GameStrings.notificationLabel, 2, this);
        this.extraButton = new Button3(GameStrings.upgradeButton, 3, this);
    }

    public final void layout()
    {
        // Counts the guild info rows, the stat rows and three header rows.
        int rows = GameStrings.guildInfoLabels.length + 3 + GameStrings.statNames.length;

        if ((this.rowCount = 2) < 2)
        {
            this.rowCount = 2;
        }

        // Scroll extent is the content height minus the viewport. With 3 labels, 4 stats, rowCount
        // 2, lineCount 20 and barHeight 200, rows is 10 and the extent is 5 + 11 * 20 - 200 = 25.
        this.scrollBar = new ScrollDynamics(this.posX, this.posY, this.barWidth, this.barHeight, 5 + (rows + (this.rowCount - 1)) * this.lineCount - this.barHeight, true);
    }

    public final void draw(GraphicsPainter g)
    {
        // The clip is widened by spacing on both sides and 2 pixels above, so frames drawn outside
        // the content width are not cut off.
        g.setClip(this.posX - this.spacing, this.posY - 2, this.barWidth + (this.spacing << 1), this.barHeight + 2);
        // Content is drawn at unscrolled coordinates and shifted up by the scroll bar's display
        // position.
        g.translate(0, -this.scrollBar.displayPosition);
        int top = this.posY;
        int left = this.posX + 2;
        // Each frame is highlighted when lastIndex equals its section.
        drawFrame(g, (byte) 3, (byte) -1, 0, this.lineCount * 6, top, this.lastIndex == 0);
        g.drawRegion(PanelRenderer.styleThirty, 0, 0, 51, 20, 0, this.posX + (this.barWidth / 2) - 51, top + 1, 0);
        g.drawRegion(PanelRenderer.styleThirty, 0, 0, 51, 20, 2, this.posX + (this.barWidth / 2), top + 1, 0);
        Fonts.titleFont.drawString(g, GameStrings.playerLabel, left + (this.barWidth / 2), top + 3, 2);
        int rowY = top + (this.lineCount + 2);
        // A 60 by 66 panel centred on the bar holds the slot's image, and the slot's label is
        // drawn at its bottom.
        PanelRenderer.drawPanel(g, left + (this.barWidth / 2) - 30, rowY, 60, 66, (byte) 0, 4);
        BattleScene.defaultSlot.drawSlot(g, left + (this.barWidth / 2), rowY + 40 + (BattleScene.defaultSlot.halfHeight / 4 + 5));
        Fonts.titleFont.drawString(g, BattleScene.defaultSlot.label2, left + (this.barWidth / 2), rowY + 72, 2);
        rowY += this.lineCount * 5;
        drawFrame(g, (byte) 0, (byte) -1, 0, this.lineCount * 5, rowY, this.lastIndex == 1);
        g.drawRegion(PanelRenderer.styleThirty, 0, 20, 51, 20, 0, this.posX + (this.barWidth / 2) - 51, rowY + 1, 0);
        g.drawRegion(PanelRenderer.styleThirty, 0, 20, 51, 20, 2, this.posX + (this.barWidth / 2), rowY + 1, 0);
        Fonts.titleFont.drawString(g, GameStrings.infoTitle, left + (this.barWidth / 2), rowY + 3, 2);
        rowY += this.lineCount + 2;
        int entryIndex;

        if (entries2.size() > 0)
        {
            // Each of the first four entries has its own style: a bold title, a name with its
            // value at x + 80, a plain name, and a small name followed by a bar.
            for (int index = 0; index < 4 && index < entries2.size(); ++index)
            {
                Attribute attribute = (Attribute) entries2.get(index);

                if (index == 0)
                {
                    Fonts.boldFont.drawString(g, attribute.name, left + 5, rowY, 0);
                }
                else if (index == 1)
                {
                    Fonts.defaultFont.drawString(g, attribute.name, left + 5, rowY, 0);
                    Fonts.smallFont.drawString(g, new StringBuffer(String.valueOf(attribute.value)).toString(), left + 80, rowY, 0);
                }
                else if (index == 2)
                {
                    Fonts.defaultFont.drawString(g, attribute.name, left + 5, rowY, 0);
                }
                else
                {
                    Fonts.smallFont.drawString(g, attribute.name, left + 5, rowY, 0);
                    HudRenderer.drawBar(g, (byte) 2, this.colorIndex, 100, this.posX + (this.barWidth / 3), rowY, 0, (this.spacing << 1) + 2, this.barWidth / 5 * 3, 1, false, 0, false, 0);
                }

                rowY += this.lineCount;
            }
        }

        // The frame's height grows with rowCount: 2 rows give 5 lines.
        drawFrame(g, (byte) 1, (byte) -1, 0, this.lineCount * ((this.rowCount << 1) + 1), rowY, this.lastIndex == 3);
        g.drawRegion(PanelRenderer.styleThirty, 0, 40, 51, 20, 0, this.posX + (this.barWidth / 2) - 51, rowY + 1, 0);
        g.drawRegion(PanelRenderer.styleThirty, 0, 40, 51, 20, 2, this.posX + (this.barWidth / 2), rowY + 1, 0);
        Fonts.titleFont.drawString(g, GameStrings.indexLabel, left + (this.barWidth / 2), rowY + 3, 2);
        rowY += this.lineCount + 2;

        // Entries from index 4 onward are each drawn as a bold "- name" line, one row apart.
        if (entries2.size() >= 4)
        {
            for (entryIndex = 4; entryIndex < entries2.size(); ++entryIndex)
            {
                Attribute attribute = (Attribute) entries2.get(entryIndex);
                Fonts.boldFont.drawString(g, new StringBuffer("- ").append(attribute.name).toString(), left + 5, rowY, 0);
                rowY += this.lineCount;
            }
        }

        // The base panel is drawn last, so it appears on top of the section content.
        super.draw(g);
    }

    public final void tick()
    {
        this.scrollBar.step();
    }

    public final void handlePointer()
    {
        // The scroll bar reads the pointer on every call, before the tap checks below.
        this.scrollBar.updateY();

        if (GameBootstrap.dragIdle)
        {
            if (GameBootstrap.isCursorIn(this.posX, this.posY, this.barWidth, this.barHeight))
            {
                int offset;
                // areaTop is the on-screen top of the index section, found by converting its line
                // offset with the scroll position and posY.
                int areaTop = (offset = (GameStrings.guildInfoLabels.length + 1 + GameStrings.statNames.length + 1) * this.lineCount) - this.scrollBar.displayPosition + this.posY;

                // Tapping the index section presses mainButton, which opens the announcement
                // popup; clearing dragIdle marks the tap as used.
                if (GameBootstrap.isInside(this.posX, areaTop, this.barWidth, (this.rowCount + 1) * this.lineCount) && (AlertDispatcher.modeB == 0 || AlertDispatcher.modeB == 1))
                {
                    this.mainButton.press();
                    GameBootstrap.dragIdle = false;
                }

                // The info section starts 4 lines down and spans 5 lines; extraButton reacts only
                // while building.slot is positive.
                offset = 4 * this.lineCount;

                if (GameBootstrap.isInside(this.posX, offset - this.scrollBar.displayPosition + this.posY, this.barWidth, 5 * this.lineCount) && AlertDispatcher.modeB == 0 && BattleScene.defaultSlot.building.slot > 0)
                {
                    this.extraButton.press();
                    GameBootstrap.dragIdle = false;
                }

                offset = (GameStrings.guildInfoLabels.length + 2) * this.lineCount;

                if (GameBootstrap.isInside(this.posX, offset - this.scrollBar.displayPosition + this.posY, this.barWidth, GameStrings.statNames.length * this.lineCount) && BattleScene.defaultSlot.building.durability > 0 && AlertDispatcher.modeB == 0)
                {
                    int statIndex;

                    // The row is found from the cursor's distance below the zone's top. With
                    // lineCount 20, posY 10, scroll 0 and 3 labels, the top is 110, so cursorY 155
                    // gives (155 - 110) / 20 = 2.
                    if ((statIndex = (GameBootstrap.cursorY - (areaTop = offset - this.scrollBar.displayPosition + this.posY)) / this.lineCount) >= 0 && statIndex < GameStrings.statNames.length)
                    {
                        PacketWriter.getInstance().sendVariant((byte) 6, "", 1, (byte) statIndex);
                    }

                    GameBootstrap.dragIdle = false;
                }
            }
        }
    }

    public final void handleKeys()
    {
        // Kept so the scroll and the soft button are updated only when the selection actually
        // moves.
        int previousIndex = this.lastIndex;

        // Flag 2 moves the selection up and flag 8 moves it down, clamped to 0..3; each flag is
        // cleared once read.
        if (GameBootstrap.flags[2])
        {
            GameBootstrap.clearFlag(2);

            if (this.lastIndex > 0)
            {
                --this.lastIndex;
            }
        }
        else if (GameBootstrap.flags[8])
        {
            GameBootstrap.clearFlag(8);

            if (this.lastIndex < 3)
            {
                ++this.lastIndex;
            }
        }

        if (previousIndex != this.lastIndex)
        {
            // scroll so that the selected section comes into view
            MenuPanel panel = this;
            int scrollTarget = 0;

            if (panel.lastIndex >= 0 && panel.lastIndex < panel.offsets.length)
            {
                // A quarter of the viewport is kept above the section. For section 1 with
                // lineCount 20 and barHeight 200, this gives 4 * 20 - 50 = 30.
                scrollTarget = panel.offsets[panel.lastIndex] * panel.lineCount - (panel.barHeight / 4);
            }

            // The first and last sections override the offset table and scroll fully to the top or
            // the bottom.
            if (panel.lastIndex == 0)
            {
                scrollTarget = 0;
            }

            if (panel.lastIndex == 3)
            {
                scrollTarget = panel.scrollBar.maxPosition;
            }

            panel.scrollBar.setPosition(scrollTarget);
        }

        if (previousIndex != this.lastIndex)
        {
            // The right soft button is cleared on every section change and set again only when
            // that section's action is available. The conditions match the tap checks in handlePointer.
            this.rightButton = null;
            MenuPanel current;

            if (this.lastIndex == 2 && BattleScene.defaultSlot.building.durability > 0 && AlertDispatcher.modeB == 0)
            {
                (current = this).rightButton = this.altButton;
            }
            else if ((current = this).lastIndex == 1 && BattleScene.defaultSlot.building.slot > 0 && AlertDispatcher.modeB == 0)
            {
                (current = this).rightButton = this.extraButton;
            }
            else if ((current = this).lastIndex == 3 && (AlertDispatcher.modeB == 0 || AlertDispatcher.modeB == 1))
            {
                (current = this).rightButton = this.mainButton;
            }
        }

        // The base class handles keys after the right button has been updated for the new section.
        super.handleKeys();
    }
}
