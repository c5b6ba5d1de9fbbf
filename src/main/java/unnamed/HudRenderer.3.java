package unnamed;

public final class HudRenderer {

    public static Sprite[] sprites;
    private static int[][] movePoints;
    private static int centerX;
    private static int centerY;
    public static int terrainCount;
    public static int fadeFrames;
    public static int hoverIndex;
    public static int blinkCount;
    private static int frameCounter;
    public static boolean drawTerrain;

    public static void drawMoveMarker(GraphicsPainter c, int index) {
        // Indices 0–3 pick regions of the sheet. Any other index draws nothing.
        if(index == 0) {
            c.drawSprite(sprites[1], 0, 34, 38, 34, 0, movePoints[index][0], movePoints[index][1], 3);
        } else if(index == 1) {
            c.drawSprite(sprites[1], 63, 34, 38, 34, 0, movePoints[index][0], movePoints[index][1], 3);
        } else if(index == 2) {
            c.drawSprite(sprites[1], 34, 0, 34, 38, 0, movePoints[index][0], movePoints[index][1], 3);
        } else if(index == 3) {
            c.drawSprite(sprites[1], 34, 63, 34, 38, 0, movePoints[index][0], movePoints[index][1], 3);
        }

    }

    public static void drawUnitStatus(GraphicsPainter c) {
        int right = RenderCanvas.screenWidth - 20;
        for(int i = 0; i < AlertDispatcher.units.size(); ++i) {
            Sprite3 unit = (Sprite3) AlertDispatcher.units.get(i);
            // tileFlags 1 puts the unit's status on the left edge and 2 puts it on the right. Rows
            // are 30 px apart by terrainType.
            if(unit.tileFlags == 1) {
                drawBar(c, (byte)1, unit.baseEnergy, unit.currentHp, 27, 15 + unit.terrainType * 30 - 8, 0, 9, 66, 0, false, unit.energy, false, 0);
                drawBar(c, (byte)2, unit.marginLeft, unit.currentMaxHp, 27, 15 + unit.terrainType * 30 + 11 - 8, 0, 9, 66, 0, false, 0, false, 0);
                if(PanelRenderer.iconEight == null) {
                    // The border is loaded here but not drawn until the next frame.
                    PanelRenderer.iconEight = new TileGrid(Sprite.load("/interface/border.png"), 26, 26);
                } else {
                    PanelRenderer.iconEight.draw(0, 18, 15 + unit.terrainType * 30 + 2, 0, 3, c);
                }

                unit.drawStatus(c, 18, 15 + unit.terrainType * 30 - 2, 2);
                Fonts.font.drawString(c, "" + unit.energy2, 26, 15 + unit.terrainType * 30 + 2, 2);
            } else if(unit.tileFlags == 2) {
                drawBar(c, (byte)1, unit.baseEnergy, unit.currentHp, right - 7 - 66, 15 + unit.terrainType * 30 - 8, 0, 9, 66, 0, true, unit.energy, false, 0);
                drawBar(c, (byte)2, unit.marginLeft, unit.currentMaxHp, right - 7 - 66, 15 + unit.terrainType * 30 + 11 - 8, 0, 9, 66, 0, true, 0, false, 0);
                if(PanelRenderer.iconEight == null) {
                    PanelRenderer.iconEight = new TileGrid(Sprite.load("/interface/border.png"), 26, 26);
                } else {
                    PanelRenderer.iconEight.draw(0, right + 2, 15 + unit.terrainType * 30 + 2, 0, 3, c);
                }

                unit.drawStatus(c, right + 2, 15 + unit.terrainType * 30 - 2, 0);
                Fonts.font.drawString(c, "" + unit.energy2, right - 6, 15 + unit.terrainType * 30 + 2, 2);
            }
        }

    }

    private static void drawSequence(GraphicsPainter c) {
        short[] itemIds;
        int count = (itemIds = ItemSequence.itemIds).length;
        int cellSize = terrainCount;
        int baseY = centerY;
        // When blinking is on, the whole row shifts down one cell.
        if(isBlinkOn()) {
            baseY += terrainCount;
        }

        // Reveal animation: cells light up one after another, blinking
        if(!drawTerrain) {
            for(int i = 0; i < count; ++i) {
                // Cells are centred on centerX. For example, with count 3, cellSize 20 and centerX
                // 100, the centres are 80, 100 and 120. With count 4 they are 70, 90, 110 and 130.
                int x = centerX + i * cellSize - count / 2 * cellSize - count % 2 * cellSize / 2 + cellSize / 2;
                // The first cell takes the left slice of the strip, the last takes the right slice
                // at 2 × terrainCount, and the others take the middle one. A single cell gets the
                // left slice.
                int srcX = terrainCount;
                if(i == 0) {
                    srcX = 0;
                } else if(i == count - 1) {
                    srcX = terrainCount << 1;
                }

                c.drawSprite(PanelRenderer.styleFifteen, srcX, 0, terrainCount, terrainCount, 0, x - terrainCount / 2, baseY - terrainCount / 2, 0);
                // Lit cells are on for two frames and off for two.
                if(i <= hoverIndex && frameCounter % 4 < 2) {
                    c.setColor(-1891261);
                    c.fillRect(x - terrainCount / 2 + 2, baseY - terrainCount / 2 + 2, terrainCount - 4, terrainCount - 4);
                }
            }

            ++frameCounter;
            if(hoverIndex < count) {
                ++hoverIndex;
            }

            // The reveal lasts count + 6 frames. It then clears itemIds, so itemIds must be set
            // again before the next call.
            if(frameCounter >= count + 6) {
                frameCounter = 0;
                hoverIndex = -1;
                drawTerrain = true;
                ItemSequence.itemIds = null;
                ItemSequence.selectedA = -1;
            }
            return;
        }

        // In the sweep, hoverIndex moves one cell per frame from -1. The cell under it is filled,
        // and the cells before it show their items.
        if(fadeFrames > 0) {
            --fadeFrames;

            for(int i = 0; i < count; ++i) {
                int x = centerX + i * cellSize - count / 2 * cellSize - count % 2 * cellSize / 2 + cellSize / 2;
                int srcX = terrainCount;
                if(i == 0) {
                    srcX = 0;
                } else if(i == count - 1) {
                    srcX = terrainCount << 1;
                }

                c.drawSprite(PanelRenderer.styleFifteen, srcX, 0, terrainCount, terrainCount, 0, x - terrainCount / 2, baseY - terrainCount / 2, 0);
                if(i == hoverIndex) {
                    c.setColor(-1);
                    c.fillRect(x - terrainCount / 2, baseY - terrainCount / 2, terrainCount, terrainCount);
                }

                if(i < hoverIndex) {
                    ItemIconPainter.drawItem(c, x, baseY, itemIds[i], (byte)0);
                }
            }

            // The sweep ends once hoverIndex passes count, even if fadeFrames is still above zero.
            if(++hoverIndex > count) {
                fadeFrames = 0;
                hoverIndex = -1;
            }
            return;
        }

        for(int i = 0; i < count; ++i) {
            int x = centerX + i * cellSize - count / 2 * cellSize - count % 2 * cellSize / 2 + cellSize / 2;
            int srcX = terrainCount;
            if(i == 0) {
                srcX = 0;
            } else if(i == count - 1) {
                srcX = terrainCount << 1;
            }

            c.drawSprite(PanelRenderer.styleFifteen, srcX, 0, terrainCount, terrainCount, 0, x - terrainCount / 2, baseY - terrainCount / 2, 0);
            if(i == hoverIndex) {
                // The animation frame is blinkCount / 2, so each of the four frames is shown
                // twice. After eight draws the highlight is cleared.
                PanelRenderer.iconNine.draw(blinkCount / 2, x, baseY, 0, 3, c);
                if(++blinkCount / 2 >= 4) {
                    hoverIndex = -1;
                    blinkCount = 0;
                }
            } else {
                ItemIconPainter.drawItem(c, x, baseY, itemIds[i], (byte)0);
                // Cells up to selectedA get an overlay, and the next cell gets a marker.
                if(i <= ItemSequence.selectedA) {
                    c.drawSprite(PanelRenderer.styleFour, 0, 0, terrainCount, terrainCount, 0, x - terrainCount / 2, baseY - terrainCount / 2, 0);
                }

                if(i == ItemSequence.selectedA + 1) {
                    c.drawSprite(PanelRenderer.styleSixteen, x, baseY, 3);
                }
            }
        }

    }
    
}
