package unnamed;

public class ActionPanel2 extends Link {

    /**
     * Static, so all panels share it. Slot 0 and slot 1 are the two tiles of the current action.
     */
    public static Monster[] tiles = null;

    public int width;

    public int cellSize;

    public int buttonGap;

    public int width2;

    public int[][] anchorPoints;

    public ItemList commandQueue = new ItemList((byte) 0);

    public int nextIndex = 1;

    public String label2 = "";

    public int phase6 = 0;

    public int delay;

    public int frameCounter = 0;

    public byte kind;

    public ItemList background = new ItemList();

    public final void enqueueAnimation(short animId, int kind, int x, int y, int targetX, int targetY) {
        AnimationPanel anim = new AnimationPanel(animId, (byte) kind, x, y, targetX, targetY, (byte) 0, null);
        commandQueue.add(anim);
    }

    public static int clipLeft = 0;

    public static int bonusA = 0;

    public static int bonusB = 0;

    public static int bonusC = 0;

    // Phases 1 and 3 play the action animations; phases 2 and 4 wait and then resolve the result.
    public final void advance() {
        int j;
        int i;
        Monster c;
        int i1;
        int j1;
        int k1;
        if (phase6 == 1 || phase6 == 3) {
            frameCounter++;
            // A delay of 0 marks the first frame of the phase. The opening animations are queued
            // once, and the delay then set keeps this branch from running again.
            if (delay == 0) {
                int x = anchorPoints[0][0] + cellSize / 2;
                int y = anchorPoints[0][1] + cellSize / 2;
                commandQueue.add(new AnimationPanel((short) 30, (byte) 0, x, y, 1000, (byte) 0, null));
                i = anchorPoints[1][0] + cellSize / 2;
                j = anchorPoints[1][1] + cellSize / 2;
                int destX = anchorPoints[0][0] + cellSize / 2;
                i1 = anchorPoints[0][1] + cellSize / 2;
                enqueueAnimation((short) 75, 0, i, j, destX, i1);
                // Slot 1 is cleared as soon as its animation is queued. From here until the reset,
                // only tiles[0] is read.
                tiles[1] = null;
                // Delay is an absolute frame count compared against frameCounter, with integer
                // division at each step. For example, width 240, buttonGap 10, width2 30 and
                // frameCounter 1 give 180/6 = 30, then 120, then 24, so delay is 36.
                delay = (frameCounter + 11) + ((((width - buttonGap * 3 - width2) / 6 << 2) / 5));
                return;
            }
            if (frameCounter >= delay) {
                if (kind == 8 || kind == 9 || kind == 13) {
                    if (phase6 == 1) {
                        if (GameBootstrap.configFlag == 1) j1 = 2;
                        else j1 = 0;
                        i = anchorPoints[0][0] + cellSize / 2;
                        j = anchorPoints[0][1] + cellSize / 2;
                        i1 = anchorPoints[0][0] + cellSize / 2;
                        k1 = anchorPoints[0][1] + cellSize / 2;
                        enqueueAnimation((short) 79, j1, i, j, i1, k1);
                        i = anchorPoints[0][0] + cellSize / 2;
                        j = anchorPoints[0][1] + cellSize / 2;
                        i1 = anchorPoints[0][0] + cellSize / 2;
                        k1 = anchorPoints[0][1] + cellSize / 2;
                        enqueueAnimation((short) 76, 0, i, j, i1, k1);
                    } else if (phase6 == 3) {
                        if (GameBootstrap.configFlag == 1) j1 = 3;
                        else j1 = 1;
                        i = anchorPoints[0][0] + cellSize / 2;
                        j = anchorPoints[0][1] + cellSize / 2;
                        i1 = anchorPoints[0][0] + cellSize / 2;
                        k1 = anchorPoints[0][1] + cellSize / 2;
                        enqueueAnimation((short) 79, j1, i, j, i1, k1);
                        i = anchorPoints[0][0] + cellSize / 2;
                        j = anchorPoints[0][1] + cellSize / 2;
                        i1 = anchorPoints[0][0] + cellSize / 2;
                        k1 = anchorPoints[0][1] + cellSize / 2;
                        enqueueAnimation((short) 77, 0, i, j, i1, k1);
                        // Phase 3 returns here so that it skips the shared animation 53 queued
                        // below. Phase 1 falls through and gets it too.
                        phase6 = 2;
                        frameCounter = 0;
                        delay = 0;
                        return;
                    }
                }
                i = anchorPoints[0][0] + cellSize / 2;
                j = anchorPoints[0][1] + cellSize / 2;
                i1 = anchorPoints[0][0] + cellSize / 2;
                k1 = anchorPoints[0][1] + cellSize / 2;
                enqueueAnimation((short) 53, 0, i, j, i1, k1);
                phase6 = 2;
                frameCounter = 0;
                delay = 0;
            }
        }
        else if (phase6 == 2 || phase6 == 4)
        {
            frameCounter++;
            // The result phase lasts 20 frames after the counter is reset.
            if (frameCounter >= 20)
            {
                // The state is reset to idle before the text is shown and the effects run.
                phase6 = 0;
                frameCounter = 0;
                delay = 0;
                GameBootstrap.showText(label2);
                if (kind == 8 || kind == 13) {
                    tiles[0] = null;
                    tiles[1] = null;
                    return;
                }
                if (kind == 9)
                {
                    // tiles[0] is read only after refreshTiles has run.
                    refreshTiles();
                    if (tiles[0] != null)
                        Effects.instance().spawnEffect((byte) 9, tiles[0].dexNumber,
                                tiles[0].kind, (short) 1);
                    tiles[0] = null;
                    tiles[1] = null;
                } else {
                    if(tiles[0] != null)
                    {
                        c = Monster.find(tiles[0].kind, tiles[0].dexNumber, background);
                        if (kind == 10 || kind == 11) {
                            if (c != null && phase6 == 4) {
                                Effects.instance().playEffect(kind, (byte) 1,
                                        tiles[0].dexNumber, tiles[0].kind, (short) 1);
                            } else {
                                tiles[0] = null;
                            }
                        } else {
                            // The effect plays only when extraRows exceeds the icon count. A
                            // missing match or null iconCodes drops tiles[0] instead.
                            if (c != null && c.iconCodes != null && c.extraRows > c.iconCodes.length) {
                                Effects.instance().playEffect(kind, (byte) 1,
                                        tiles[0].dexNumber, tiles[0].kind, (short) 1);
                            } else {
                                tiles[0] = null;
                            }
                        }
                    }
                }
            }
        }
    }

    public final void baseUpdate() {
        super.update();
    }

    public static void setLayout(int clipLeft, int clipRight, int clipTop, int clipBottom) {
        ActionPanel2.clipLeft = clipLeft;
        ActionPanel2.bonusA = clipRight;
        ActionPanel2.bonusB = clipTop;
        ActionPanel2.bonusC = clipBottom;
    }

    /**
     * This keeps the caller's array reference, so clearing a slot here also clears it in the
     * caller's array.
     */
    public final void setTiles(Monster[] ppp) {
        tiles = ppp;
        nextIndex = 0;
    }

}
