/*
 * Draws a scrollable list of text groups inside a framed, clipped inset and moves a highlighted
 * entry with keys. tick calls grow, then onUpdate, then scroll. onUpdate advances the scroll
 * border and resets the widgets when a drag ends with the cursor outside the panel. scroll reads
 * up and down keys and sets the border's target, and draw shifts the content by
 * border.displayPosition.
 */
package unnamed;

public final class MatchPanel extends ActionScreen {

    /**
     * Only direction -1 is handled, and it resets the widgets; x and every other direction are
     * ignored.
     */
    public final void onAction(int direction, int x) {
        switch (direction) {
        case -1:
            GameBootstrap.resetWidgets();
            break;

        default:
            break;
        }
    }

    public final void draw(GraphicsPainter c) {
        drawFrame(c, right, bottom, left, top);
        // The clip is the frame shrunk by 10 on each side horizontally and 8 vertically, and the
        // translate moves all content up by the current scroll position.
        c.setClip(right + 10, bottom + 8, left - 20, top - 16);
        c.translate(0, -border.displayPosition);
        int y = bottom;
        int x = right + 5;
        for (int index = 0; index < deck.size(); index++) {
            TextLines group = (TextLines) deck.get(index);
            PanelRenderer.iconThirtyThree.draw(group.lineCount, x + left / 2, y + 20, 0, 3, c);
            int length = group.lines.length;
            // Rows start 50 below the group's top, or 35 below it when lineCount is 1.
            int rowY = y + 20 + 30;
            if (group.lineCount == 1)
                rowY = y + 35;
            c.drawSprite(PanelRenderer.styleThirtySeven, x + left / 2, y + lineHeight / 2 + 18, 3);
            for (int line = 0; line < length; line++)
                if (group.lineCount == 2) {
                    // With lineCount 2, each line draws iceLabel above its text, centred on rowY
                    // by half a lineHeight; lines in the first half go to the left column at a
                    // quarter width, the rest to the right at three quarters.
                    if (line < length / 2) {
                        Fonts.warningFont.drawText(c, GameStrings.iceLabel, x + left / 4, rowY - GameBootstrap.lineHeight / 2, 2);
                        Fonts.warningFont.drawText(c, group.lines[line], x + left / 4, rowY + GameBootstrap.lineHeight / 2, 2);
                    } else {
                        Fonts.accentFont.drawText(c, GameStrings.iceLabel, x + left / 4 * 3, rowY - GameBootstrap.lineHeight / 2, 2);
                        Fonts.accentFont.drawText(c, group.lines[line], x + left / 4 * 3, rowY + GameBootstrap.lineHeight / 2, 2);
                    }
                } else if (line < length / 2) {
                    if (group.selected == 0)
                        PanelRenderer.drawText(c, group.lines[line], x + left / 4, rowY + 30 * (line % (length / 2)), 2, 6, 7);
                    else
                        Fonts.warningFont.drawText(c, group.lines[line], x + left / 4, rowY + 30 * (line % (length / 2)), 2);
                } else if (group.selected == 1)
                    PanelRenderer.drawText(c, group.lines[line], x + left / 4 * 3, rowY + 30 * (line % (length / 2)), 2, 4, 7);
                else
                    Fonts.accentFont.drawText(c, group.lines[line], x + left / 4 * 3, rowY + 30 * (line % (length / 2)), 2);

            // separator between groups
            if (index < deck.size() - 1) {
                // The separator is three segments 40 apart starting 60 left of centre, and the
                // third is drawn as a 38 by 5 region of the same sprite.
                for (int dot = 0; dot < 3; dot++)
                    if (dot == 2)
                        c.drawRegion(PanelRenderer.styleThirtySix, 0, 0, 38, 5, 0, x + left / 2 - 60 + 80, y + lineHeight + 4, 0);
                    else
                        c.drawSprite(PanelRenderer.styleThirtySix, x + left / 2 - 60 + dot * 40, y + lineHeight + 4, 0);

            }
            // Each group takes lineHeight pixels, the same row height scroll uses for its target.
            y += lineHeight;
        }

        GameBootstrap.drawOverlay(c);
        // The centre sprite is drawn after the overlay, and only when pointer input is off.
        if (!GameBootstrap.pointerEnabled && centerSprite != null)
            centerSprite.draw(c, centerSprite.x, centerSprite.y);
    }

    public final void tick() {
        grow();
        onUpdate();
        scroll();
    }

    public final void scroll() {
        boolean flag = false;
        // Key 1 decrements and key 3 increments the selection; only one is applied per tick, then
        // consumed.
        if (GameBootstrap.isKeyPressed(1)) {
            selectedIndex--;
            GameBootstrap.consumeKey(1);
            flag = true;
        } else if (GameBootstrap.isKeyPressed(3)) {
            selectedIndex++;
            GameBootstrap.consumeKey(3);
            flag = true;
        }
        if (flag) {
            // Runs only after a key moved the selectedIndex, and clamps it against the last deck index so
            // it cannot run past the list.
            selectedIndex = PanelRenderer.clamp(selectedIndex, deck.size() - 1, false);
            // The selected row's bottom edge is placed at the centre of the inset: with selectedIndex 2,
            // lineHeight 40 and top 216, the target is 3*40 - 200/2 = 20.
            if (GameBootstrap.canAcceptInput())
                border.scrollTo((selectedIndex + 1) * lineHeight - (top - 16) / 2);
        }
        // updateWidget runs every tick, whether or not a key moved the selection.
        super.updateWidget();
    }

    public final void onUpdate() {
        border.update();
        // Clearing dragIdle after the reset means one ended drag triggers it once.
        if (GameBootstrap.dragIdle && !GameBootstrap.isCursorIn(right, bottom, left, top)) {
            GameBootstrap.resetWidgets();
            GameBootstrap.dragIdle = false;
        }
    }

    /**
     * Each entry is cast to TextLines when drawn.
     */
    public ItemList deck = new ItemList((byte) 0);
}
