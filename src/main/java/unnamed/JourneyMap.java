/*
 * Draws a centred modal panel with a fixed route of twelve nodes joined by lines. Each node has an
 * icon, an optional sprite looked up from its state, and a text label. The caller fills labels and
 * states before the first render. Render paints the screen held in next first and then draws the
 * panel over it. The close button's action id -1 is handled by onAction, and release resets the
 * buttons before the base reset.
 */
package unnamed;

public final class JourneyMap extends Link
{
    public String title;
    public static JourneyMap instance;
    private int originX;
    private int originY;
    private int width;
    private int height;
    private static int[][] nodePositions;
    private TileGrid mapIcon;
    private Button3 root;
    private ItemList children;
    public String[] labels;
    /**
     * Indexed in step with nodePositions, so labels and states both need at least twelve entries;
     * -1 marks a node with no sprite, drawn with the alternate icon frame.
     */
    public short[] states;
    
    public JourneyMap() {
        this.title = "";
        this.children = new ItemList();
        this.width = 260;
        this.height = 215;
        this.originX = RenderCanvas.halfWidth - this.width / 2;
        this.originY = RenderCanvas.halfHeight - this.height / 2;
        // The -1 passed here is the one action id that onAction handles, as closing the map.
        this.root = new Button3(GameStrings.closeLabel, -1, this);
        this.children.add(this.root);
        // With a pointer the close button sits at the panel's top-right corner; otherwise it is
        // bound as the centre sprite instead.
        if (GameBootstrap.pointerEnabled) {
            this.root.setTile(this.originX + this.width - 13, this.originY + 13, ChatPanel2.smallFont, "");
            return;
        }
        this.centerSprite = this.root;
    }
    
    @Override
    public final void render(final GraphicsPainter g) {
        if (this.next != null) {
            this.next.render(g);
        }
        GameBootstrap.drawOverlay(g);
        PanelRenderer.drawPanel(g, this.originX, this.originY, this.width, this.height, 0);
        PanelRenderer.drawText(g, this.title, RenderCanvas.halfWidth, this.originY - 20, 2, 6, 5);
        // Starting at 1 joins each node to the one before it, so the lines form an open path from
        // the first node to the last.
        for (int i = 1; i < JourneyMap.nodePositions.length; ++i) {
            g.setColor(-65536);
            g.drawLine(this.originX + JourneyMap.nodePositions[i][0], this.originY + JourneyMap.nodePositions[i][1], this.originX + JourneyMap.nodePositions[i - 1][0], this.originY + JourneyMap.nodePositions[i - 1][1]);
        }
        for (int i = 0; i < JourneyMap.nodePositions.length; ++i) {
            // The icon sheet is loaded lazily on the first pass
            if (this.mapIcon == null) {
                this.mapIcon = new TileGrid(Sprite.load("/interface/kham_hanh_trinh.png"), 2);
            }
            else if (this.states[i] == -1) {
                this.mapIcon.drawGrid(1, this.originX + JourneyMap.nodePositions[i][0], this.originY + JourneyMap.nodePositions[i][1], 0, 3, g);
            }
            else {
                this.mapIcon.drawGrid(0, this.originX + JourneyMap.nodePositions[i][0], this.originY + JourneyMap.nodePositions[i][1], 0, 3, g);
            }
            ScaleTracker tracker;
            // A sprite is drawn only when the state is set and the archive lookup returns a
            // tracker with a target; otherwise the node keeps just its icon.
            if (this.states[i] != -1 && (tracker = Archive.find(this.states[i], Archive.groupId, (short)2000)) != null && tracker.target != null) {
                g.drawSprite(tracker.target, this.originX + JourneyMap.nodePositions[i][0], this.originY + JourneyMap.nodePositions[i][1], 3);
            }
            // Only the two lowest nodes, at 175 and 180, put their label 13 pixels below the node;
            // every other label sits 23 pixels above it.
            if (JourneyMap.nodePositions[i][1] >= 175) {
                Fonts.defaultFont.drawText(g, this.labels[i], this.originX + JourneyMap.nodePositions[i][0], this.originY + JourneyMap.nodePositions[i][1] + 13, 2);
            }
            else {
                Fonts.defaultFont.drawText(g, this.labels[i], this.originX + JourneyMap.nodePositions[i][0], this.originY + JourneyMap.nodePositions[i][1] - 23, 2);
            }
        }
        for (int i = 0; i < this.children.size(); ++i) {
            final Button3 button;
            (button = (Button3)this.children.get(i)).drawAt(g, button.x, button.y);
        }
    }
    
    @Override
    public final void onAction(final int actionId, final int data) {
        switch (actionId) {
            case -1: {
                if (this.next != null) {
                    // With a screen stacked underneath, closing calls attach on it with its own
                    // successor; with nothing underneath, the animator is entered instead.
                    this.next.attach(this.next.next);
                    break;
                }
                GameBootstrap.animator.enter();
                break;
            }
        }
    }
    
    // With touch, the close button sits on the panel.
    @Override
    public void handlePointer() {
        for (int i = 0; i < this.children.size(); ++i) {
            ((Button3)this.children.get(i)).handleKeyboard();
        }
        super.handlePointer();
    }
    
    public final void release() {
        // Each button is reset before the base class reset runs.
        if (this.children != null) {
            for (int i = 0; i < this.children.size(); ++i) {
                ((Button3)this.children.get(i)).reset();
            }
        }
        super.reset();
    }
    
    static {
        JourneyMap.nodePositions = new int[][] { { 50, 55 }, { 60, 105 }, { 45, 155 }, { 90, 175 }, { 110, 125 }, { 100, 75 }, { 150, 45 }, { 210, 55 }, { 165, 95 }, { 210, 125 }, { 160, 155 }, { 210, 180 } };
    }
}
