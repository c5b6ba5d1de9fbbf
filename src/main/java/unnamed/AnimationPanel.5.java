package unnamed;

public final class AnimationPanel extends SteeredMover {
    private ObjectList bullets = new ObjectList();
    private int[] colors;

    private void drawParticles(GraphicsPainter c) {
        if (lastTick == 1) {
            for (int i = 0; i < bullets.size(); i++) {
                Particle c1 = (Particle) bullets.get(i);

                // nodeB is drawn first so nodeA's sprite lands on top.
                if (nodeB != null && nodeB.pixels != null) {
                    nodeB.drawSprite(
                            Sprites.lookup(nodeB.spriteId),
                            c1.posX, c1.posY, 0, 3, c);
                }

                nodeA.drawSprite(
                        (6+c1.scaleY), c1.posX, c1.posY, 0, 3, c);
            }
        } else {
            for (int i = 0; i < bullets.size(); i++) {
                Particle c1 = (Particle) bullets.get(i);

                nodeA.drawSprite(
                        (6+c1.scaleY), c1.posX, c1.posY, 0, 3, c);
            }
        }

        // history is read only while ticks is below maxSteps.
        if (ticks < maxSteps) {
            nodeA.drawSprite(
                    (6+history[ticks]),
                    x,
                    y, facing, 3, c);
        }
    }

    private void drawBody(GraphicsPainter c) {
        int i = 0;
        if (ticks < 2) {
            i = 1;
        } else if (ticks > maxSteps-4) {
            // Near the end the offset climbs one step every two ticks; with maxSteps 10, ticks 7
            // and 8 give 1 and tick 9 gives 2.
            i = 2-(maxSteps-ticks)/2;
        }

        // Each lastTick value owns three consecutive frames, so an offset above 2 reaches the next
        // group's frames.
        nodeA.drawSprite(3*lastTick+i,
                x, y, facing, 3, c);
    }

    public final void render(GraphicsPainter c,
            int i, int i1) {
        switch (frames) {
            case 95:
                // Here bullets must hold Particle objects, but in states 144 and 145 they must
                // hold Scroller objects.
                for (int i2 = 0; i2 < bullets.size(); i2++) {
                    Particle c1 = (Particle) bullets.get(i2);

                    c.setColor(-1767416);

                    c.fillRect(
                            c1.posX+i, c1.posY+i1, 1, c1.offsetY);
                }
                break;
            case 100:
                // layer and frameCount must be nonzero or this throws.
                nodeA.drawFrame(ticks/layer % (nodeA.frameCount), x+i, y+i1, facing, 3, c);

                break;
            case 144:
            case 145:
                for (int i2 = 0; i2 < bullets.size(); i2++) {
                    Scroller c1 = (Scroller) bullets.get(i2);
                    if (c1 != null) {
                        int i3 = 0;
                        // Each pair of scrollers shares one color, and scrollers past the array
                        // get color 0.
                        if (i2 / 2 < colors.length) {
                            i3 = colors[i2 / 2];
                        }

                        c.setColor(i3);
                        // bounds are fixed-point, scaled by 1000
                        c.drawLine(
                                i+((c1).left/1000),
                                i1+((c1).top/1000),
                                i+((c1).right/1000),
                                i1+((c1).bottom/1000));
                        // A second line one pixel to the right makes visible scrollers two pixels
                        // wide.
                        if (c1.visible) {
                            c.drawLine(
                                    i+((c1).left/1000+1),
                                    i1+((c1).top/1000),
                                    i+((c1).right/1000+1),
                                    i1+((c1).bottom/1000));
                        }
                    }
                }

                break;
        }
    }
}
