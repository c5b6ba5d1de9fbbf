package unnamed;

public final class MatchPanel extends ActionScreen {

    public final void onWheel(int direction, int x) {
        switch (direction) {
        case -1:
            GameBootstrap.endDrag();
            break;

        default:
            break;
        }
    }

    public final void paint(GraphicsPainter c) {
        fillPanel(c, offsetX, offsetY, panelWidth, width);
        c.drawInset(offsetX + 10, offsetY + 8, panelWidth - 20, width - 16);
        c.translate(0, -border.margin);
        int y = offsetY;
        int x = offsetX + 5;
        for (int index = 0; index < deck.size(); index++) {
            TextLines group = (TextLines) deck.get(index);
            PanelRenderer.groupHeader.draw(group.lineCount, x + panelWidth / 2, y + 20, 0, 3, c);
            int length = group.lines.length;
            int rowY = y + 20 + 30;
            if (group.lineCount == 1)
                rowY = y + 35;
            c.drawSprite(PanelRenderer.centerSprite, x + panelWidth / 2, y + lineHeight / 2 + 18, 3);
            for (int line = 0; line < length; line++)
                if (group.lineCount == 2) {
                    // Two-line groups split their lines in half: the first half goes in the left
                    // column at a quarter of the width, the rest at three quarters. Each entry
                    // shows the label above its text.
                    if (line < length / 2) {
                        Fonts.leftFont.drawText(c, GameStrings.iceLabel, x + panelWidth / 4, rowY - GameBootstrap.lineHeight / 2, 2);
                        Fonts.leftFont.drawText(c, group.lines[line], x + panelWidth / 4, rowY + GameBootstrap.lineHeight / 2, 2);
                    } else {
                        Fonts.rightFont.drawText(c, GameStrings.iceLabel, x + panelWidth / 4 * 3, rowY - GameBootstrap.lineHeight / 2, 2);
                        Fonts.rightFont.drawText(c, group.lines[line], x + panelWidth / 4 * 3, rowY + GameBootstrap.lineHeight / 2, 2);
                    }
                } else if (line < length / 2) {
                    // The selected value picks which column is highlighted: 0 for left, 1 for
                    // right.
                    if (group.selected == 0)
                        PanelRenderer.drawEntry(c, group.lines[line], x + panelWidth / 4, rowY + 30 * (line % (length / 2)), 2, 6, 7);
                    else
                        Fonts.leftFont.drawText(c, group.lines[line], x + panelWidth / 4, rowY + 30 * (line % (length / 2)), 2);
                } else if (group.selected == 1)
                    PanelRenderer.drawEntry(c, group.lines[line], x + panelWidth / 4 * 3, rowY + 30 * (line % (length / 2)), 2, 4, 7);
                else
                    Fonts.rightFont.drawText(c, group.lines[line], x + panelWidth / 4 * 3, rowY + 30 * (line % (length / 2)), 2);

            // separator between groups
            if (index < deck.size() - 1) {
                // Three separator sprites are drawn 40 px apart, starting 60 px left of centre.
                // The last one is cut to a 38x5 region.
                for (int dot = 0; dot < 3; dot++)
                    if (dot == 2)
                        c.drawSpriteRegion(PanelRenderer.styleThirtySix, 0, 0, 38, 5, 0, x + panelWidth / 2 - 60 + 80, y + lineHeight + 4, 0);
                    else
                        c.drawSprite(PanelRenderer.styleThirtySix, x + panelWidth / 2 - 60 + dot * 40, y + lineHeight + 4, 0);

            }
            y += lineHeight;
        }

        GameBootstrap.drawCursor(c);
        if (!GameBootstrap.keyboardEnabled && centerSprite != null)
            centerSprite.draw(c, centerSprite.x, centerSprite.y);
    }

    public final void updateLayout() {
        border.layoutBorder();
        onUpdate();
        scroll();
    }

    public final void scroll() {
        boolean flag = false;
        if (GameBootstrap.keyPressed(1)) {
            offset--;
            GameBootstrap.scrollList(1);
            flag = true;
        } else if (GameBootstrap.keyPressed(3)) {
            offset++;
            GameBootstrap.scrollList(3);
            flag = true;
        }
        if (flag) {
            // Runs only after a key moved the offset, and clamps it against the last deck index so
            // it cannot run past the list.
            offset = PanelRenderer.clampIndex(offset, deck.size() - 1, false);
            // The selected row's bottom edge is placed at the centre of the inset: with offset 2,
            // lineHeight 40 and width 216, the target is 3*40 - 200/2 = 20.
            if (GameBootstrap.isMouseHeld())
                border.scrollTo((offset + 1) * lineHeight - (width - 16) / 2);
        }
        super.layoutScroll();
    }

    public final void onUpdate() {
        border.update();
        // The drag ends only once the pointer is idle outside the panel. Clearing the flag stops
        // it firing again.
        if (GameBootstrap.dragIdle && !GameBootstrap.isDragOver(offsetX, offsetY, panelWidth, width)) {
            GameBootstrap.endDrag();
            GameBootstrap.dragIdle = false;
        }
    }

    public ItemList deck = new ItemList((byte) 0);
}
