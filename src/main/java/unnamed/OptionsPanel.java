/*
 * Runs the game's settings screen: a centered panel with an auto-attack mode row, a row of
 * toggleable support item icons, an auto-revive checkbox and a back button. initialize copies the
 * stored choices from AlertDispatcher into local fields and builds the static itemStates table.
 * tick calls grow while open and shrink once finished, and routes keys and taps into those fields;
 * draw paints them each frame. Nothing is written back until onAction receives command 9, which
 * copies the fields into AlertDispatcher and calls Settings.save. The inherited offsetY names the
 * focused row (0 to 3) and is shared by draw, key handling and tick.
 */
package unnamed;

public final class OptionsPanel extends ActionScreen
{

    /**
     * Vertical distance between rows and between icon rows, set to 28 in initialize; also the size
     * of the cursor frame and of the icon tap boxes.
     */
    private int rowSpacing;
    /**
     * Chosen auto-attack option, an index into GameStrings.autoAttackOptions; it shadows the
     * inherited selectedIndex, which handleKeys uses to pick a button instead.
     */
    private int selectedIndex;
    /**
     * 0 or 1 for the auto-revive checkbox, read from and written to AlertDispatcher.runEnabled.
     */
    private int reviveModeIndex;
    public static short itemStates[][];
    /**
     * Pixel widths of the attack and support labels in the panel font, so the value text and the
     * icons start right after each label.
     */
    private int elementWidth1;
    private int elementWidth2;
    /**
     * Index into itemStates of the icon focused by the keys; changeSelection keeps it between 0
     * and length-1.
     */
    private int itemCursor;
    private Button3 backButton;

    public OptionsPanel()
    {
        selectedIndex = 0;
        reviveModeIndex = 0;
        itemCursor = 0;
    }

    // Command 9 is the back button: store the chosen options.
    public final void onAction(int command, int param)
    {
        switch(command)
        {
        case 9:
            super.finished = true;
            // Reverses the mapping made in initialize: selection 0 stores 1, selection 1 stores 2,
            // anything else stores -1. musicState is switched between 1 and 2 to match, and any
            // other musicState value is left as it is unless the mode becomes -1.
            if(selectedIndex == 0)
            {
                AlertDispatcher.activeWalkState = 1;
                if(AlertDispatcher.musicState == 2)
                    AlertDispatcher.musicState = 1;
            } else
            if(selectedIndex == 1)
            {
                AlertDispatcher.activeWalkState = 2;
                if(AlertDispatcher.musicState == 1)
                    AlertDispatcher.musicState = 2;
            } else
            {
                AlertDispatcher.activeWalkState = -1;
                AlertDispatcher.musicState = -1;
            }
            if(itemStates != null)
            {
                // stateC becomes 1 if at least one support item is still enabled, else 0; with no
                // items it keeps its earlier value.
                AlertDispatcher.stateC = 0;
                for(int i = 0; i < itemStates.length; i++)
                    if(itemStates[i][1] == 1)
                        AlertDispatcher.stateC = 1;

            }
            // The checkbox value 0 or 1 is stored as a byte.
            AlertDispatcher.runEnabled = (byte)reviveModeIndex;
            Settings.save();
            break;

        default:
            break;
        }
    }

    public final void initialize()
    {
        super.font = Fonts.defaultFont;
        reset();
        super.items = new ItemList();
        // The list holds only the back button, built with command 9 and this screen as its target.
        backButton = new Button3(GameStrings.doneLabel, 9, this);
        super.items.add(backButton);
        // Here left holds the panel width, top its height, right its x and bottom its y; the width
        // is the screen width capped at 180.
        super.left = RenderCanvas.screenWidth;
        if(super.left > 180)
            super.left = 180;
        super.preferredWidth = super.left;
        super.columnGap = 5;
        this.rowSpacing = 28;
        super.lineHeight = 24;
        super.top = 160;
        // Collects, in list order, the ids of effectList entries with a slot (slotIndex >= 0) and
        // kind2 of 2 into a buffer of 10.
        int maxWeaponItems = 0;
        short availableWeaponItems[] = new short[10];
        for(int i = 0; i < AlertDispatcher.effectList.size(); i++)
        {
            ItemDef item;
            if((item = (ItemDef)AlertDispatcher.effectList.get(i)).slotIndex >= 0 && item.kind2 == 2)
                availableWeaponItems[maxWeaponItems++] = item.dexNumber;
        }

        if(maxWeaponItems > 0)
        {
            // Each entry is {item id, state}, where state 1 means enabled and 0 means crossed out;
            // every entry starts enabled. The array is static; it is replaced when items exist
            // and cleared when there are none.
            itemStates = new short[maxWeaponItems][];
            for(int i = 0; i < itemStates.length; i++)
            {
                itemStates[i] = new short[2];
                itemStates[i][0] = availableWeaponItems[i];
                itemStates[i][1] = 1;
            }

        } else
            itemStates = null;
        // One extra row of height is added for each icon row after the first.
        if(maxWeaponItems > 3)
            super.top += rowSpacing * ((maxWeaponItems - 1) / 3);
        // Centers the panel, 5 px higher for bottom: with halfWidth 120, halfHeight 160 and a
        // 180x160 panel, right is 30 and bottom is 160-80-5 = 75. With 7 items top first grows by
        // 28*2 to 216.
        super.right = RenderCanvas.halfWidth - super.left / 2;
        super.bottom = RenderCanvas.halfHeight - super.top / 2 - 5;
        this.itemCursor = 0;
        // These are working copies; the player edits them and onAction writes them back.
        reviveModeIndex = AlertDispatcher.runEnabled;
        // The attack row shows the stored mode: 1 is selection 0, 2 selection 1, -1 selection 2.
        selectedIndex = AlertDispatcher.activeWalkState > 0 ? AlertDispatcher.activeWalkState - 1 : 2;
        elementWidth1 = super.font.stringWidth(GameStrings.attackLabel);
        elementWidth2 = super.font.stringWidth(GameStrings.supportPrefix);
        super.layout(-2, false);
    }

    public final void draw(GraphicsPainter c)
    {
        GameBootstrap.drawOverlay(c);
        int y2 = super.bottom;
        int left = super.right + 15;
        // The panel is columnGap wide around the screen center, and the clip limits all later
        // drawing to that same span, so the contents show only within the panel's width.
        PanelRenderer.drawPanel(c, RenderCanvas.halfWidth - super.columnGap / 2, y2, super.columnGap, super.top, 0);
        c.setClip(RenderCanvas.halfWidth - super.columnGap / 2, 0, super.columnGap, RenderCanvas.screenHeight);
        // Title strip, inset 10 px on each side, with the settings label centered on the panel.
        y2 += 12;
        c.setColor(-805042);
        c.fillRoundRect(super.right + 10, y2, super.left - 20, 16);
        y2 += 3;
        PanelRenderer.drawText(c, GameStrings.settingsLabel, super.right + super.left / 2, y2, 2, 6, 5);
        int attackItemCount;
        // Icon rows beyond the first at three icons per row: 1-3 items give 0, 4-6 give 1, 7 gives
        // 2.
        if(itemStates == null)
            attackItemCount = 0;
        else
            attackItemCount = (itemStates.length - 1) / 3;
        y2 += rowSpacing;
        // The highlight is painted before the text so the text sits on top. The back button row
        // gets none here and is shown through backButton.hovered instead.
        if(GameBootstrap.canAcceptInput())
            if(offsetY < 3)
            {
                int rowHeight = rowSpacing;
                // offsetY is the focused row: 0 attack, 1 support icons, 2 revive, 3 back
                // button. Row 1 is as tall as all its icon rows, and row 2 moves down by the extra
                // rows.
                int rowY = (y2 - rowSpacing / 4 - 1) + offsetY * rowSpacing;
                if(offsetY == 1)
                    rowHeight = rowSpacing * (attackItemCount + 1);
                // With y2 at bottom+43, row 0 starts at bottom+35; with 5 items row 2 is pushed
                // one icon row further, to bottom+35+3*28 = bottom+119.
                if(offsetY == 2)
                    rowY = (y2 - rowSpacing / 4 - 1) + (offsetY + attackItemCount) * rowSpacing;
                drawPaper(c, super.right, rowY, super.left, rowHeight);
            }
        Fonts.labelFont.drawString(c, GameStrings.attackLabel, left, y2, 0);
        // The value is a space followed by the chosen attack option's name.
        PanelRenderer.drawLabel(c, (new StringBuilder(" ")).append(GameStrings.autoAttackOptions[selectedIndex]).toString(), left + elementWidth1, y2);
        y2 += rowSpacing;
        Fonts.labelFont.drawString(c, GameStrings.supportPrefix, left, y2, 0);
        if(itemStates != null)
        {
            for(int index = 0; index < itemStates.length; index++)
            {
                Monster monster = ItemDef.forId(itemStates[index][0]);
                // Icons sit three per row, 32 px apart (lineHeight + 8) and rowSpacing apart down;
                // e.g. index 4 is column 1 of row 1, centered at left+elementWidth2+12+32 and
                // y2+6+28.
                int x = left + elementWidth2 + super.lineHeight / 2 + (super.lineHeight + 8) * (index % 3);
                int y = y2 + super.lineHeight / 4 + (index / 3) * rowSpacing;
                // The key cursor is two nested frames about rowSpacing wide, drawn only while the
                // icon row has focus.
                if(offsetY == 1 && itemCursor == index)
                {
                    c.setColor(-1);
                    c.drawRect(x - rowSpacing / 2 - 1, y - rowSpacing / 2 - 1, rowSpacing + 1, rowSpacing);
                    c.setColor(0);
                    c.drawRect(x - rowSpacing / 2, y - rowSpacing / 2, rowSpacing - 2 + 1, rowSpacing - 2);
                }
                ItemDef.drawIcon(c, x, y, monster.tileId, monster.nature);
                // A disabled item gets icon 0 drawn over it.
                if(itemStates[index][1] == 0)
                    PanelRenderer.icons.draw(0, x, y, 0, 3, c);
            }

        } else
        {
            Fonts.hintFont.drawString(c, (new StringBuilder(" ")).append(GameStrings.noSupportSkillMessage).toString(), left + elementWidth2, y2, 0);
        }
        // Steps past the support row and its extra icon rows to reach the revive row.
        y2 += rowSpacing * (attackItemCount + 1);
        // Checkbox image, with icon 2 drawn over it when auto-revive is on.
        c.drawImage(PanelRenderer.styleSixteen, left + 5, y2 + 5, 3);
        if(reviveModeIndex == 1)
            PanelRenderer.icons.draw(2, left + 5, y2 + 5, 0, 3, c);
        Fonts.labelFont.drawString(c, GameStrings.autoReviveLabel, left + 15, y2, 0);
        drawLabel(c);
        if(items != null)
        {
            // Each button is drawn at the position stored on it.
            for(int i = 0; i < items.size(); i++)
            {
                Button3 button;
                (button = (Button3)items.get(i)).drawAt(c, button.x, button.y);
            }

            return;
        }
    }

    public final void drawPaper(GraphicsPainter c, int x, int y, int width, int height)
    {
        c.setColor(-2458);
        // Fills the band with margin cut from both sides, so with a margin of 4 a 180-wide row
        // fills 172 px.
        c.fillRect(x + super.margin, y, width - (super.margin << 1), height);
    }

    public final void tick()
    {
        // Once onAction has set finished, only shrink runs, so input is ignored while the panel
        // closes.
        if(super.finished)
        {
            shrink();
            return;
        }
        super.grow();
        decayLabel();
        // Keys are read only when GameBootstrap accepts input, but the pointer is checked every
        // tick; handlePointer guards itself with dragIdle.
        if(GameBootstrap.canAcceptInput())
            handleKeys();
        handlePointer();
        if(GameBootstrap.canAcceptInput())
        {
            if(offsetY == 3)
                backButton.hovered = true;
            else
                backButton.hovered = false;
        }
    }

    public final void handleKeys()
    {
        // The else-if chain handles at most one key per tick, and each key is consumed so it does
        // not act again next tick. Keys 1 and 3 move the focus between rows 0 and 3; keys 0 and 2
        // step the value on the focused row.
        if(GameBootstrap.isKeyPressed(1))
        {
            if(offsetY > 0)
                offsetY--;
            GameBootstrap.consumeKey(1);
        } else
        if(GameBootstrap.isKeyPressed(3))
        {
            if(offsetY < 3)
                offsetY++;
            GameBootstrap.consumeKey(3);
        } else
        if(GameBootstrap.isKeyPressed(0))
        {
            changeSelection(-1);
            GameBootstrap.consumeKey(0);
        } else
        if(GameBootstrap.isKeyPressed(2))
        {
            changeSelection(1);
            GameBootstrap.consumeKey(2);
        } else
        if(GameBootstrap.flags[5])
        {
            // Flag 5 acts as confirm: on row 1 it flips the focused icon, and on row 3 it
            // activates the button at the inherited selectedIndex, not this class's attack option.
            GameBootstrap.clearFlag(5);
            if(offsetY == 1)
            {
                if(itemStates != null)
                {
                    if(itemStates[itemCursor][1] == 0)
                        itemStates[itemCursor][1] = 1;
                    else
                        itemStates[itemCursor][1] = 0;
                    Monster c;
                    // The hint is autoSkillOptions[4] plus the item name after enabling, and
                    // autoSkillOptions[3] plus the name after disabling.
                    if((c = ItemDef.forId(itemStates[itemCursor][0])) != null)
                        setLabel((new StringBuilder(String.valueOf(GameStrings.autoSkillOptions[3 + itemStates[itemCursor][1]]))).append(c.baseName).toString());
                }
            } else
            if(offsetY == 3 && super.items != null && super.selectedIndex < super.items.size())
                ((Button3)super.items.get(super.selectedIndex)).activate();
        }
        // Runs after every call, whether or not a key was handled.
        refreshWidget();
    }

    private void changeSelection(int delta)
    {
        if(offsetY == 0)
        {
            // Keys clamp the attack option at both ends instead of wrapping, unlike a tap. For
            // option 1 the hint also gets the name of the first effectList entry.
            selectedIndex += delta;
            if(selectedIndex < 0)
                selectedIndex = 0;
            if(selectedIndex >= GameStrings.autoAttackOptions.length)
                selectedIndex = GameStrings.autoAttackOptions.length - 1;
            String s = GameStrings.autoSkillOptions[selectedIndex];
            Monster c;
            if(selectedIndex == 1 && AlertDispatcher.effectList.size() > 0 && (c = (ItemDef)AlertDispatcher.effectList.get(0)) != null)
                s = (new StringBuilder(String.valueOf(s))).append(c.baseName).toString();
            setLabel(s);
            return;
        }
        if(offsetY == 1)
        {
            // With no items, left and right do nothing on this row.
            if(itemStates != null)
            {
                itemCursor += delta;
                if(itemCursor < 0)
                    itemCursor = 0;
                if(itemCursor >= itemStates.length)
                    itemCursor = itemStates.length - 1;
            }
        } else
        if(offsetY == 2)
        {
            // Either direction flips auto-revive; row 3 ignores left and right.
            if(reviveModeIndex == 0)
                reviveModeIndex = 1;
            else
                reviveModeIndex = 0;
            setLabel(GameStrings.reviveItemMessage);
        }
    }

    public final void handlePointer()
    {
        int baseY = super.bottom;
        int baseX = super.right + 15;
        int innerX = baseX;
        // Taps are handled only while dragIdle is set, and each hit clears it so the same tap is
        // not handled again.
        if(GameBootstrap.dragIdle)
        {
            // With lineHeight 24 this is bottom+33, the top of the attack row's tap area.
            int btnY = baseY + ((15 + super.lineHeight) - super.lineHeight / 4);
            if(GameBootstrap.isCursorIn(innerX + 10, btnY, super.left, rowSpacing))
            {
                // A tap steps forward and wraps from the last option back to 0.
                selectedIndex++;
                if(selectedIndex >= GameStrings.autoAttackOptions.length)
                    selectedIndex = 0;
                String s = GameStrings.autoSkillOptions[selectedIndex];
                GameBootstrap.dragIdle = false;
                Monster c;
                if(selectedIndex == 1 && AlertDispatcher.effectList.size() > 0 && (c = (ItemDef)AlertDispatcher.effectList.get(0)) != null)
                    s = (new StringBuilder(String.valueOf(s))).append(c.baseName).toString();
                setLabel(s);
            }
            int y3;
            if(itemStates == null)
                y3 = 0;
            else
                y3 = (itemStates.length - 1) / 3;
            // Height of the support row's tap area, one rowSpacing per icon row; e.g. 56 for 4-6
            // items.
            int y4 = (y3 + 1) * rowSpacing;
            if(GameBootstrap.isCursorIn(innerX + 10, btnY + rowSpacing, super.left, y4) && itemStates != null)
            {
                if(itemStates != null)
                {
                    for(int index = 0; index < itemStates.length; index++)
                        if(GameBootstrap.isCursorIn(innerX + elementWidth2 + (super.lineHeight + 8) * (index % 3) - 4, (btnY + rowSpacing) - super.lineHeight / 4 + (index / 3) * rowSpacing, rowSpacing + 8, rowSpacing))
                        {
                            if(itemStates[index][1] == 0)
                                itemStates[index][1] = 1;
                            else
                                itemStates[index][1] = 0;
                            Monster c;
                            if((c = ItemDef.forId(itemStates[index][0])) != null)
                                setLabel((new StringBuilder(String.valueOf(GameStrings.autoSkillOptions[3 + itemStates[index][1]]))).append(c.baseName).toString());
                        }

                }
                GameBootstrap.dragIdle = false;
            }
            // The revive row's tap area begins just below the last icon row.
            if(GameBootstrap.isCursorIn(innerX, btnY + rowSpacing + y4, super.left, rowSpacing))
            {
                if(reviveModeIndex == 0)
                    reviveModeIndex = 1;
                else
                    reviveModeIndex = 0;
                setLabel(GameStrings.reviveItemMessage);
                GameBootstrap.dragIdle = false;
            }
        }
        // Runs on every call, whether a tap was handled or not.
        super.updateItems();
    }

}
