/*
 * Full-screen canvas base that sizes a logical screen in scaled units, converts pointer
 * coordinates into those units for subclass handlers, and runs a fixed-rate loop when started as a
 * thread's Runnable. The constructor sets GraphicsPainter.unitScale to 1 before deriving sizes, so
 * sizes and pointer coordinates currently equal raw pixels. Each frame calls update, repaints,
 * waits for the paint, then sleeps out the rest of BotController.tickLimit.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

public abstract class RenderCanvas extends Canvas implements Runnable
{
    public static int screenWidth;
    public static int screenHeight;
    public static int halfWidth;
    public static int halfHeight;
    private static boolean running;
    
    public RenderCanvas()
    {
        this.setFullScreenMode(true);
        final int n = super.getWidth();
        final int n2 = super.getHeight();
        final int n3 = n;
        GraphicsPainter.unitScale = 1;
        // Logical screen size in scaled units, rounded up
        RenderCanvas.screenWidth = (n3 + GraphicsPainter.unitScale - 1) / GraphicsPainter.unitScale;
        // With scale 2, a 241-pixel height gives (241 + 1) / 2 = 121, so a partial unit still
        // counts.
        RenderCanvas.screenHeight = (n2 + GraphicsPainter.unitScale - 1) / GraphicsPainter.unitScale;
        RenderCanvas.halfWidth = RenderCanvas.screenWidth / 2;
        RenderCanvas.halfHeight = RenderCanvas.screenHeight / 2;
    }
    
    protected final void pointerDragged(final int n, final int n2) {
        // Integer division truncates, so with scale 2 a touch at x = 5 maps to 2.
        this.onDragged(n / GraphicsPainter.unitScale, n2 / GraphicsPainter.unitScale);
    }
    
    protected final void pointerPressed(final int n, final int n2) {
        this.onPressed(n / GraphicsPainter.unitScale, n2 / GraphicsPainter.unitScale);
    }
    
    protected final void pointerReleased(final int n, final int n2) {
        this.onReleased(n / GraphicsPainter.unitScale, n2 / GraphicsPainter.unitScale);
    }
    
    protected abstract void update();
    
    protected abstract void onPressed(final int p0, final int p1);
    
    protected abstract void onDragged(final int p0, final int p1);
    
    protected abstract void onReleased(final int p0, final int p1);
    
    public static int currentTimeSeconds() {
        return (int)(System.currentTimeMillis() / 1000L);
    }
    
    public void run() {
        RenderCanvas.running = true;
        while (RenderCanvas.running) {
            final long currentTimeMillis = System.currentTimeMillis();
            this.update();
            this.repaint();
            // Blocks until painting finishes, so the measured frame time includes drawing.
            this.serviceRepaints();
            final long n = System.currentTimeMillis() - currentTimeMillis;
            // Sleep out the rest of the frame time, or yield briefly if over budget
            try {
                // With tickLimit 50, a 30 ms frame sleeps 20 ms; a 60 ms frame still sleeps 1 ms
                // so other threads get time.
                if (n < BotController.tickLimit) {
                    Thread.sleep(BotController.tickLimit - n);
                }
                else {
                    Thread.sleep(1L);
                }
            }
            catch (InterruptedException ex) {}
        }
    }
}
