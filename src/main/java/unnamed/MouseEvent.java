package unnamed;

/**
 * A pointer event (type 0 = drag) with the cursor position when it happened; GameBootstrap.onDragged
 * queues one per drag move.
 */
public final class MouseEvent {

    public byte type;
    public int x;
    public int y;

    public MouseEvent(byte type) {
        this.type = type;
        this.x = GameBootstrap.cursorX;
        this.y = GameBootstrap.cursorY;
    }
}
