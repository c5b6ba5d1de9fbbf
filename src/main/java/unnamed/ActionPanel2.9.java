package unnamed;

/**
 * Runs a staged link sequence: phases 1 and 2 animate, phase 3 waits, and phase 0 is idle.
 */
public class ActionPanel2 extends Link
{
    public int width;
    public int width2;
    public String label2 = "";
    public byte kind;
    public int[][] anchorPoints;
    /**
     * Static, so every panel reads and clears the same unit slots.
     */
    public static Monster[] units = null;
    public int buttonGap;
    public int cellSize;
    public int phase6 = 0;
    public int frameCounter = 0;
    public ItemList background = new ItemList();
    public int nextIndex = 1;
    public int delay;
    /**
     * Kind 20 draws nothing here. Other kinds draw only on columnCount ticks 0 and 5 of every 15,
     * so the pattern pulses instead of redrawing every frame.
     */
    public final void drawLinks()
    {
        if(kind == 20)
            return;
        // These kinds mark only the centre of anchor 0, with start and end at the same point.
        if(kind ==  15 || kind == 18 || kind == 22)
        {
            if(GameBootstrap.columnCount % 15 == 0 || GameBootstrap.columnCount % 15 == 5)
            {
                    drawLink((short)154, 0, anchorPoints[0][0 ] + cellSize / 2, anchorPoints[0][1] + cellSize / 2, anchorPoints[0][0] + cellSize / 2, anchorPoints[0][1] + cellSize / 2);

            }
        }
        else
        {
            if (GameBootstrap.columnCount % 15 == 0)

                for (int i = 1; i < anchorPoints.length; i++)
                {
                    // Anchors 1 to n-1 form a ring. The last link wraps back to anchor 1, and
                    // anchor 0 is left out.
                    if (i == anchorPoints.length - 1)
                        drawLink((short)73, i - 1, anchorPoints[i][0] + cellSize / 2, anchorPoints[i][1] + cellSize / 2, anchorPoints[1][0] + cellSize / 2, anchorPoints[1][1] + cellSize / 2);
                    else
                        drawLink((short)73, i - 1, anchorPoints[i][0] + cellSize / 2, anchorPoints[i][1] + cellSize / 2, anchorPoints[i + 1][0] + cellSize / 2, anchorPoints[i + 1][1] + cellSize / 2);
                }
            if (GameBootstrap.columnCount % 15 == 5)

                for (int i = 1; i < anchorPoints.length; i++)
                {
                    if (i == anchorPoints.length - 1)
                        drawLink((short)74, i - 1, anchorPoints[i][0] + cellSize / 2, anchorPoints[i][1] + cellSize / 2, anchorPoints[1][0] + cellSize / 2, anchorPoints[1][1] + cellSize / 2);
                    else
                        drawLink((short)74, i - 1, anchorPoints[i][0] + cellSize / 2, anchorPoints[i][1] + cellSize / 2, anchorPoints[i + 1][0] + cellSize / 2, anchorPoints[i + 1][1] + cellSize / 2);
                }
            }
    }

    public void advance()
    {
        if (phase6 == 1 || phase6  == 2)
        {
            frameCounter++;
            drawLinks();
            if (frameCounter % 5  == 0)
            {
                // One unit is linked every 5 frames, and nextIndex points at the next slot to try.
                if(units.length > nextIndex)
                {
                    // After frame 50 the remaining units are skipped. For kind 20 the loop below
                    // never reaches the last slot, and an all-null tail leaves nextIndex
                    // unchanged, so this cutoff is what ends the stage in those cases.
                    if(frameCounter > 50)
                    {
                        nextIndex = units.length;
                    }
                    if (kind ==  20)
                    {
                        // For kind 20 the last slot is the target, so units link to it and are
                        // disabled rather than shown.
                        for (int j = nextIndex; j < units.length - 1; j++)
                        {
                            if (units[j] != null)
                            {
                                drawLink((short)75, 0, anchorPoints[j][0] + cellSize / 2, anchorPoints[j][1] + cellSize / 2, anchorPoints[units.length - 1][0] + cellSize / 2, anchorPoints[units.length - 1][1] + cellSize / 2);
                                units[j].enabled = false;
                                nextIndex = j + 1;
                                // This uses integer math. For example, with width 200, buttonGap
                                // 10 and width2 40: (200-30-40)/2 = 65, 65-15 = 50, 50/5 = 10, so
                                // delay = frameCounter + 21.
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
                            drawLink((short)75, 0, anchorPoints[j][0] + cellSize / 2, anchorPoints[j][1] + cellSize / 2, anchorPoints[0][0] + cellSize / 2, anchorPoints[0][1] + cellSize / 2);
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
                        // Phase 1 uses variant 0 or 2 and phase 2 uses 1 or 3, chosen by
                        // configFlag.
                        int i2 = 0;
                        if (GameBootstrap.configFlag == 1)
                            i2 = 2;

                        if(kind ==  20)
                        {
                            drawLink((short)79, i2,  anchorPoints[anchorPoints.length - 1][0] + cellSize / 2, anchorPoints[anchorPoints.length - 1][1] + cellSize / 2, anchorPoints[anchorPoints.length - 1][0] + cellSize / 2, anchorPoints[anchorPoints.length - 1][1] + cellSize / 2);
                            drawLink((short)76, 0,  anchorPoints[anchorPoints.length - 1][0] + cellSize / 2, anchorPoints[anchorPoints.length - 1][1] + cellSize / 2, anchorPoints[anchorPoints.length - 1][0] + cellSize / 2, anchorPoints[anchorPoints.length - 1][1] + cellSize / 2);
                        }
                        else
                        {
                            drawLink((short)79, i2,  anchorPoints[0][0] + cellSize / 2, anchorPoints[0][1] + cellSize / 2, anchorPoints[0][0] + cellSize / 2, anchorPoints[0][1] + cellSize / 2);
                            drawLink((short)76, 0,  anchorPoints[0][0] + cellSize / 2, anchorPoints[0][1] + cellSize / 2, anchorPoints[0][0] + cellSize / 2, anchorPoints[0][1] + cellSize / 2);
                        }
                        drawLink((short)53, 0,  anchorPoints[0][0] + cellSize / 2, anchorPoints[0][1] + cellSize / 2, anchorPoints[0][0] + cellSize / 2, anchorPoints[0][1] + cellSize / 2);
                    }
                    else if (phase6 == 2)
                    {
                        int i2 = 1;
                        if (GameBootstrap.configFlag == 1)
                            i2 = 3;

                        if(kind ==  20)
                        {
                            drawLink((short)79, i2,  anchorPoints[anchorPoints.length - 1][0] + cellSize / 2, anchorPoints[anchorPoints.length - 1][1] + cellSize / 2, anchorPoints[anchorPoints.length - 1][0] + cellSize / 2, anchorPoints[anchorPoints.length - 1][1] + cellSize / 2);
                            drawLink((short)77, 0,  anchorPoints[anchorPoints.length - 1][0] + cellSize / 2, anchorPoints[anchorPoints.length - 1][1] + cellSize / 2, anchorPoints[anchorPoints.length - 1][0] + cellSize / 2, anchorPoints[anchorPoints.length - 1][1] + cellSize / 2);
                        }
                        else
                        {
                            drawLink((short)79, i2, anchorPoints[0][0] + cellSize / 2, anchorPoints[0][1] + cellSize / 2, anchorPoints[0][0] + cellSize / 2, anchorPoints[0][1] + cellSize / 2);
                            drawLink((short)77, 0, anchorPoints[0][0] + cellSize / 2, anchorPoints[0][1] + cellSize / 2, anchorPoints[0][0] + cellSize / 2, anchorPoints[0][1] + cellSize / 2);
                        }
                    }

                    // Phase 3 is held for 20 frames before the per-kind result is applied.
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
                // The reset happens before the kind handlers, and kind 20 then restarts from slot
                // 0.
                phase6 = 0;
                delay = 0;
                frameCounter = 0;
                nextIndex = 1;
                GameBootstrap.logEvent(label2);
                if(kind == 20) 
                {
                    nextIndex = 0;
                    // The target slot is excluded. Every other slot must be non-null here, since
                    // it is dereferenced.
                    for(int i = 0; i < units.length - 1; i++)
                    {
                        Monster c;
                        // Quantity is reloaded from background, and a unit missing there drops to
                        // 0.
                        if((c = Monster.find(units[i].kind, units[i].dexNumber, background)) != null)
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
                    // This needs units[0] to be non-null. All slots are cleared afterward, so this
                    // kind's sequence consumes its units.
                    EffectLayer.getInstance().addBurst((byte)4, units[0].dexNumber, (byte)0, (byte)0);
                    for(int i = 0; i < units.length;i++)
                    {
                        units[i] = null;
                    }
                }
                else if(kind == 15)
                {
                    EffectLayer.getInstance().addFlash((byte)4, units[0].dexNumber, (byte)0, (byte)0);
                    for(int i = 0; i < units.length; i++)
                    {
                        units[i] = null;
                    }
                }
                else if(kind != 12)
                {
                    // Kind 12 ends with no effect, while the remaining kinds also call
                    // finishSequence.
                    EffectLayer.getInstance().addTrail((byte)4, units[0].dexNumber, (byte)0);
                    finishSequence();
                }
            }
        }
    }
}
