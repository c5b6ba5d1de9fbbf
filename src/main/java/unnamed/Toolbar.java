/*
 * Shows a panel that stacks images from a fixed row table, each row drawn as one frame of a
 * vertically split image, with three buttons wired back to this screen. initLayout must run first,
 * since it builds the table and rowValues that draw and setRowValues read. setRowValues stores
 * received bytes as frame indices and unlocks the animated last row only when none of them is
 * zero. Buttons 0 and 1 send their id through PacketWriter, and -1 closes every screen.
 */
package unnamed;

public final class Toolbar
        extends ActionScreen
{
    private int[][] layout;
    private int[] rowValues;
    private Button3 leftButton5;
    private Button3 rightButton5;
    private boolean dataValid = false;

    public final void initLayout()
    {
        // left and top serve as width and height; right and bottom become the top-left origin,
        // centred on screen and raised half a button height so the buttons below still fit.
        left = 160;
        top = 150;
        right = (RenderCanvas.halfWidth - left / 2);
        bottom = (RenderCanvas.halfHeight - top / 2 - Button3.DEFAULT_HEIGHT / 2);

        // each row: image id, frame count, x offset, y offset, anchor, ...
        layout = new int[14][];
        layout[0] = new int[]{50, 1, 0, -8, 33, -1};
        layout[1] = new int[]{51, 2, 0, -103, 3, 0};
        layout[2] = new int[]{52, 2, -12, -74, 3, 0};
        layout[3] = new int[]{53, 2, 4, -58, 3, 0};
        layout[4] = new int[]{54, 2, -30, -28, 3, 0};
        layout[5] = new int[]{55, 2, 30, -28, 3, 0};
        layout[6] = new int[]{56, 2, 10, -83, 3, 1};
        layout[7] = new int[]{57, 2, 22, -53, 3, 1};
        layout[8] = new int[]{58, 2, -19, -47, 3, 1};
        layout[9] = new int[]{59, 2, 0, -25, 3, 1};
        layout[10] = new int[]{60, 2, -18, -8, 3, 2};
        layout[11] = new int[]{61, 2, 21, -12, 3, 2};
        layout[12] = new int[]{62, 2, 0, -120, 3, 3};
        layout[13] = new int[]{63, 3, 0, -8, 33, -1};

        items.clear();
        // One frame index per row, all starting at 0; index 0 is never written by setRowValues.
        rowValues = new int[layout.length];
        leftButton5 = new Button3(GameStrings.decorateLabel, 0, this);
        rightButton5 = new Button3(GameStrings.exchangeLabel, 1, this);
        header = new Button3(GameStrings.closeLabel, -1, this);

        // With a pointer, the buttons are placed on screen and added to items. Otherwise they go
        // to the soft-key slots.
        if (GameBootstrap.pointerEnabled)
        {
            header.setup(right + left - 13, bottom + 13, ChatPanel2.smallFont, "");
            items.add(header);
            if (rightButton5 != null)
            {
                // Both buttons sit one button height below the panel, shifted half a button width
                // plus 2 pixels to either side of its centre.
                rightButton5.setup(right + left / 2 - Button3.DEFAULT_WIDTH / 2 - 2, bottom + top + Button3.DEFAULT_HEIGHT, null, rightButton5.label);
                items.add(rightButton5);
            }
            if (leftButton5 != null)
            {
                leftButton5.setup(right + left / 2 + Button3.DEFAULT_WIDTH / 2 + 2, bottom + top + Button3.DEFAULT_HEIGHT, null, leftButton5.label);
                items.add(leftButton5);
            }
            rightSide = header;
            cornerSprite = rightButton5;
            bottomSprite = leftButton5;
        }
        else
        {
            leftButton = leftButton5;
            rightButton = rightButton5;
            centerSprite = header;
        }
    }

    public final void onAction(int action_id, int data)
    {
        // These action ids are the ids the buttons were built with in initLayout.
        switch (action_id)
        {
            case 0:
                handleKey((byte) 0);
                break;
            case 1:
                handleKey((byte) 1);
                break;
            case -1:
                GameBootstrap.closeAll();
                break;
            default:
                break;
        }
    }

    public final void draw(GraphicsPainter g)
    {
        GameBootstrap.drawOverlay(g);
        // Rows are placed relative to a point on the panel's centre column, 140 below its top
        // edge; their y offsets are negative, so the images rise from there.
        int draw_y = bottom + 140;
        int draw_x = right + left / 2;
        drawPanel(g, right - 5, bottom, preferredWidth + 10, top);
        for (int i = 0; i < layout.length; i++)
        {
            ScaleTracker gimage = Archive.load((short) layout[i][0], Archive.defaultKey, (short) 9000);
            if (i == layout.length - 1)
            {
                // the last row is only shown once every value is set, and animates
                if ((gimage != null) && (gimage.target != null) && (dataValid))
                {
                    // Frames are stacked vertically, so h is the image height divided by the frame
                    // count, and GameBootstrap.frameSlot picks one: with height 90 and 3 frames, h
                    // is 30 and frameSlot 7 shows the frame starting at y 30.
                    int h = gimage.height / layout[i][1];
                    g.drawRegion(gimage.target, 0, GameBootstrap.frameSlot % layout[i][1] * h, gimage.width, h, 0, draw_x + layout[i][2], draw_y + layout[i][3], layout[i][4]);
                }
            }
            else if ((gimage != null) && (gimage.target != null))
            {
                int h = gimage.height / layout[i][1];
                // The stored value is the frame index, so in a two-frame row the value 1 shows the
                // lower half.
                g.drawRegion(gimage.target, 0, rowValues[i] * h, gimage.width, h, 0, draw_x + layout[i][2], draw_y + layout[i][3], layout[i][4]);
            }
        }
        GameBootstrap.drawOverlay(g);
        if (items != null)
        {
            for (int i = 0; i < items.size(); i++)
            {
                Button3 item = (Button3) items.get(i);
                item.drawAt(g, item.x, item.y);
            }
        }
        drawButtons(g);
    }

    // The decoration's buttons go to the server: 0 places the next decoration, 1 exchanges them
    // for the event's reward.
    public final void handleKey(byte button)
    {
        PacketWriter.getInstance().sendOneAndByte(button);
    }

    public final void refresh()
    {
        super.refreshWidget();
    }

    /**
     * Byte i goes to row i+1, and bytes past the last row are dropped but still checked; any zero
     * byte hides the last row. Empty input returns at once and leaves dataValid unchanged.
     */
    public final void setRowValues(byte[] data)
    {
        boolean valid = true;
        if (data.length == 0)
        {
            return;
        }
        for (int i = 0; i < data.length; i++)
        {
            if (i + 1 < rowValues.length)
            {
                rowValues[(i + 1)] = data[i];
            }
            if (data[i] == 0)
            {
                valid = false;
            }
        }
        dataValid = valid;
    }
}
