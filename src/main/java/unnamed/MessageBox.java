/*
 * Entry that draws an accent background, then the base sprite, then a 20x20 image and its text
 * lines on top. Because of that order, later layers cover earlier ones.
 */
package unnamed;

public final class MessageBox extends Monster {

    public String[] lines;
    public int maxWidth;
    public int maxHeight2;
    public int lineIndex;

    public MessageBox(String baseName, byte kind, short tileId, short quantity, byte tileRow) {
        super();
        this.lines = null;
        this.baseName = baseName;
        this.kind = kind;
        this.tileId = tileId;
        this.quantity = quantity;
        this.tileRow = tileRow;
    }

    public final void render(GraphicsPainter g, int columnOffset, int rowOffset, int tileIndex) {
        g.drawSprite(PanelRenderer.accentStyleFour, columnOffset, rowOffset, 3);
        super.drawAt(g, columnOffset, rowOffset, tileIndex);
        this.renderContent(g, columnOffset, rowOffset);
    }

    /**
     * Only the top-left 20x20 region of the image is drawn, inset 4 pixels from x and y.
     */
    public final void renderContent(GraphicsPainter g, int x, int y) {
        ScaleTracker tracker = this.getImage();
        if (tracker != null && tracker.target != null) {
            g.drawRegion(tracker.target, 0, 0, 20, 20, 0, x + 4, y + 4, 0);
        }

        if (this.lines != null) {
            // A single line sits 4 pixels lower than the first of several lines, which nudges it
            // toward the middle.
            if (this.lines.length == 1) {
                PanelRenderer.drawText(g, this.lines[0], x + 30, y + 4 + 4, 0, this.tileRow);
            } else {
                // Lines are spaced 13 pixels apart; three lines land at y+4, y+17 and y+30, each
                // styled by tileRow.
                int ty = y + 4;

                for (int i = 0; i < this.lines.length; ++i) {
                    PanelRenderer.drawText(g, this.lines[i], x + 30, ty, 0, this.tileRow);
                    ty += 13;
                }
            }
        }
    }

    // Auction entry state (AuctionScreen): current bid, seconds left (-1 = sold), buyout price
    // (0 = none) and the item's description text.
    public int bidValue;
    public int timeLeft;
    public int buyoutPrice;
    public String description = "";
}
