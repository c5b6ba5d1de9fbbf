/*
 * Reveals wrapped text gradually: setText() wraps the string and restarts at the first line, each
 * advance() uncovers two more characters, and draw() paints finished lines whole plus the current
 * line's prefix. draw() and skipOrReset() read lines, so setText() must come first.
 */
package unnamed;

public final class TypewriterText {

    private Fonts painter;
    private String[] lines;
    private int x;
    private int y;
    private int charIndex;
    private int lineIndex;
    private int width;
    private int baseX;
    private boolean active = false;

    public final void setText(String text, int x, int y, int width, Fonts painter) {
        this.painter = painter;
        this.x = x;
        this.y = y;
        this.width = width;
        // Caps the wrap width; on a 640-wide screen a requested 700 becomes 630.
        if (this.width > RenderCanvas.screenWidth - 10) {
            this.width = RenderCanvas.screenWidth - 10;
        }
        this.lines = painter.wrapText(text, this.width);
        this.baseX = this.x;
        this.active = true;
        this.charIndex = 0;
        this.lineIndex = 0;
    }

    // Reveals all lines if still typing; otherwise rewinds and reports that the text was complete.
    public final boolean skipOrReset() {
        if (lineIndex < lines.length) {
            lineIndex = lines.length;
            charIndex = 0;
            return false;
        } else {
            lineIndex = 0;
            charIndex = 0;
            return true;
        }
    }

    public final void advance() {
        if (active && lineIndex < lines.length) {
            // Steps by two: a 5-character line shows 2, then 4 characters, then the next call
            // moves past it so it draws whole.
            charIndex += 2;
            if (charIndex >= lines[lineIndex].length()) {
                charIndex = 0;
                lineIndex++;
            }
        }
    }

    public final void draw(GraphicsPainter g, int align) {
        int curY = y;
        // Align 2 centres each line on the box's midpoint; any other value left-aligns at baseX.
        if (align == 2) {
            for (int i = 0; i < lineIndex; i++) {
                painter.drawString(g, lines[i], baseX + width / 2, curY + i * GameBootstrap.lineHeight, 2);
            }
            // Once lineIndex equals lines.length only the full lines are drawn, so a finished text
            // skips the partial-line call.
            if (lineIndex < lines.length) {
                painter.drawString(g, lines[lineIndex].substring(0, charIndex), baseX + width / 2, curY + lineIndex * GameBootstrap.lineHeight, 2);
            }
        } else {
            for (int i = 0; i < lineIndex; i++) {
                painter.drawString(g, lines[i], baseX, curY + i * GameBootstrap.lineHeight, 0);
            }
            if (lineIndex < lines.length) {
                painter.drawString(g, lines[lineIndex].substring(0, charIndex), baseX, curY + lineIndex * GameBootstrap.lineHeight, 0);
            }
        }
    }
}
