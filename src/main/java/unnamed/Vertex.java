package unnamed;

/**
 * Lightweight vertex record holding a layer and x/y coordinates.
 */
public final class Vertex {

    private short layer;
    private short originX;
    private short originY;
    private byte  flags;
    private byte  mode = 0;

    /**
     * Arguments are narrowed to short, so values outside -32768 to 32767 wrap.
     */
    public Vertex(int x, int y, int layer) {
        this.layer   = (short) layer;
        this.originX = (short) x;
        this.originY = (short) y;
    }
}
