package unnamed;

import java.util.Random;

/**
 * Weather over the screen (GameBootstrap.primaryTimer): rain, snow or falling leaves, set per
 * map by setPosition(kind, amount). Half the drops are drawn behind the scene (draw) and half in
 * front of it (drawTop). Positions are screen positions, whatever the painter's translation.
 */
public final class Painter {

    private static Random random = new Random();

    public boolean running;
    public int state;
    // 0 none, 1 rain, 2 snow, other values falling leaves
    private byte kind;
    private short amount;
    private int[] xs;
    private int[] ys;
    private int[] speeds;

    public Painter() {
        reset();
    }

    public final void reset() {
        kind = 0;
        amount = 0;
        running = false;
        xs = new int[0];
        ys = new int[0];
        speeds = new int[0];
    }

    public final void setPosition(byte kind, short amount) {
        this.kind = kind;
        this.amount = amount;
        refresh();
    }

    // Scatters the drops again over the whole screen.
    public final void refresh() {
        int n = kind == 0 || amount <= 0 ? 0 : Math.min(amount, 120);
        xs = new int[n];
        ys = new int[n];
        speeds = new int[n];
        for (int i = 0; i < n; i++) {
            xs[i] = random.nextInt(RenderCanvas.screenWidth);
            ys[i] = random.nextInt(RenderCanvas.screenHeight);
            speeds[i] = 2 + random.nextInt(kind == 1 ? 6 : 3);
        }
        running = n > 0;
    }

    // Moves every drop one step; drops leaving the bottom come back at the top.
    public final void tick() {
        for (int i = 0; i < xs.length; i++) {
            if (kind == 1) {
                ys[i] += speeds[i] * 2;
                xs[i] -= 1;
            } else {
                ys[i] += speeds[i];
                // Snow and leaves sway left and right.
                xs[i] += (ys[i] / 16 + i) % 3 - 1;
            }
            if (ys[i] > RenderCanvas.screenHeight) {
                ys[i] = -4;
                xs[i] = random.nextInt(RenderCanvas.screenWidth);
            }
            if (xs[i] < 0) {
                xs[i] += RenderCanvas.screenWidth;
            } else if (xs[i] >= RenderCanvas.screenWidth) {
                xs[i] -= RenderCanvas.screenWidth;
            }
        }
    }

    public final void draw(GraphicsPainter g) {
        drawDrops(g, 0);
    }

    public final void drawTop(GraphicsPainter g) {
        drawDrops(g, 1);
    }

    private void drawDrops(GraphicsPainter g, int half) {
        int ox = g.getOffsetX();
        int oy = g.getOffsetY();
        if (kind == 1) {
            g.setColor(0xA8C8F0);
        } else if (kind == 2) {
            g.setColor(0xFFFFFF);
        } else {
            g.setColor(0xF08CA8);
        }
        for (int i = half; i < xs.length; i += 2) {
            int x = xs[i] - ox;
            int y = ys[i] - oy;
            if (kind == 1) {
                g.drawLine(x, y, x - 1, y + 5);
            } else {
                g.fillRect(x, y, 2, 2);
            }
        }
    }
}
