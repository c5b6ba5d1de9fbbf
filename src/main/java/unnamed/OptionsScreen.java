/*
 * Runs a modal options screen with two on/off flags in Settings and one done button. init sets the
 * panel geometry that draw, handleInput and handleClick all read. Each tick grows the panel, then
 * either shrinks it once finished or takes key and tap input. Keys move a cursor (offsetY, 0 or 1)
 * over the two rows and toggle the row under it, while taps toggle a row directly. The done button
 * reports id 12 to onAction, which stores both flags and dismisses the screen.
 */
package unnamed;

public final class OptionsScreen extends ActionScreen {
    private boolean dirty;

    public final void init() {
        this.font = Fonts.defaultFont;
        this.reset();
        this.items = new ItemList();
        // The button reports id 12 back to this screen's onAction, which is the only id it
        // handles.
        Button3 doneButton = new Button3(GameStrings.doneLabel, 12, this);
        this.items.add(doneButton);
        this.closeWidget = doneButton;
        this.left = 100;
        this.preferredWidth = this.left;
        this.columnGap = 5;
        this.lineHeight = 28;
        this.top = 130;
        // With left = 100, the panel starts 50 pixels left of centre; bottom becomes halfHeight
        // minus 70 (130 / 2 + 5).
        this.right = RenderCanvas.halfWidth - this.left / 2;
        this.bottom = RenderCanvas.halfHeight - this.top / 2 - 5;
        boolean soundOn = Settings.soundOn;
        this.layout(-2, false);
    }

    public final void onAction(int id,
            int value) {
        switch (id) {
        case 12:
            // Both toggles are stored as one byte each
            byte[] bs;
            (bs = new byte[2])[0] = (byte)(Settings.soundOn ? 1 : 0);
            // Byte 0 holds the sound flag and byte 1 the music flag, each as 1 for on and 0 for
            // off.
            bs[1] = (byte)(Settings.musicOn ? 1 : 0);
            FixedTrig.saveBytes("MAIN_SOUND", bs);
            ActionScreen.dismiss();
            return;
        default:
            return;
        }
    }

    public final void draw(GraphicsPainter c) {
        int y;
        int x;
        GraphicsPainter painter;
        ActionScreen screen;
        GameBootstrap.drawOverlay(c);
        y = this.bottom;
        x = this.right + 20;
        PanelRenderer.drawPanel(c, RenderCanvas.halfWidth - this.columnGap / 2, y, this.columnGap, this.top, 0);
        c.setClip(RenderCanvas.halfWidth - this.columnGap / 2, 0, this.columnGap, RenderCanvas.screenHeight);
        y += 12;
        c.setColor(-805042);
        c.fillRoundRect(this.right + 10, y, this.left - 20, 16);
        y += 3;
        PanelRenderer.drawText(c, GameStrings.soundLabel, this.right + this.left / 2, y, 2, 6, 5);
        y += this.lineHeight;
        if (GameBootstrap.canAcceptInput()) {
            // The bar is drawn 8 pixels (28 / 4 + 1) above the first row and moves down one
            // lineHeight per offsetY, so it covers the cursor's row; y is restored at the end of
            // the block.
            y -= this.lineHeight / 4 + 1;
            painter = c;
            int barWidth = 58 + this.lineHeight;
            int barY = y;
            int barX = x;
            screen = this;
            painter.setColor(-2458);
            painter.fillRect(barX - screen.lineHeight / 2 + screen.margin / 2, barY + screen.offsetY * screen.lineHeight, barWidth - screen.margin / 2, screen.lineHeight);
            y += screen.lineHeight / 4 + 1;
        }
        // Each row draws an empty box sprite and overlays icon 2 on it only when the row's flag is
        // set.
        c.drawSprite(PanelRenderer.styleSixteen, x, y + 5, 3);
        Fonts.labelFont.drawString(c, GameStrings.bgmLabel, x + 12, y, 0);
        if (Settings.soundOn) {
            PanelRenderer.icons.draw(2, x, y + 5, 0, 3, c);
        }
        y += this.lineHeight;
        c.drawSprite(PanelRenderer.styleSixteen, x, y + 5, 3);
        if (Settings.musicOn) {
            PanelRenderer.icons.draw(2, x, y + 5, 0, 3, c);
        }
        Fonts.labelFont.drawString(c, GameStrings.effectsLabel, x + 12, y, 0);
        if (this.items != null) {
            for (int index = 0; index < this.items.size(); index++) {
                Button3 button;
                (button = (Button3)this.items.get(index)).drawAt(c, button.x, button.y);
            }
        }
    }

    public final void tick() {
        this.grow();
        // Once finished, the screen only shrinks and takes no input.
        if (this.finished) {
            this.shrink();
            return;
        } else {
            this.decayLabel();
            if (GameBootstrap.canAcceptInput()) {
                this.handleInput();
            }
            this.handleClick();
            return;
        }
    }

    public final void handleInput() {
        if (GameBootstrap.isKeyDown(1)) {
            // Up stops at 0 and down only moves from 0 or below, so offsetY stays within the two
            // rows, 0 and 1.
            if (this.offsetY > 0) {
                --this.offsetY;
            }
            GameBootstrap.consumeKey(1);
        } else if (GameBootstrap.isKeyDown(3)) {
            if (this.offsetY <= 0) {
                ++this.offsetY;
            }
            GameBootstrap.consumeKey(3);
        } else if (GameBootstrap.isKeyDown(0) || GameBootstrap.isKeyDown(2)) {
            ActionScreen c;
            if ((c = this).offsetY == 0) {
                Settings.soundOn = !Settings.soundOn;
            } else if (c.offsetY == 1) {
                Settings.musicOn = !Settings.musicOn;
            }
            // Both confirm keys are consumed whichever was pressed.
            GameBootstrap.consumeKey(0);
            GameBootstrap.consumeKey(2);
        } else if (GameBootstrap.flags[5]) {
            GameBootstrap.clearFlag(5);
            if (this.items != null && this.selectedIndex < this.items.size()) {
                ((Button3)this.items.get(this.selectedIndex)).activate();
            }
        }
        this.refreshWidget();
    }

    public final void handleClick() {
        int y;
        int x;
        y = this.bottom;
        x = this.right;
        // The first row's hit area starts 36 pixels below bottom (15 + 28 - 7); the second is one
        // lineHeight lower, and both are 80 wide from right + 10.
        y += 15 + this.lineHeight - this.lineHeight / 4;
        // A tap toggles its row once: the press is cleared, as the cursor stays where it was.
        if (GameBootstrap.dragIdle && GameBootstrap.hitTest(x + 10, y, 80, this.lineHeight)) {
            Settings.soundOn = !Settings.soundOn;
            GameBootstrap.dragIdle = false;
        } else if (GameBootstrap.dragIdle && GameBootstrap.hitTest(x + 10, y + this.lineHeight, 80, this.lineHeight)) {
            Settings.musicOn = !Settings.musicOn;
            GameBootstrap.dragIdle = false;
        }
        // Runs after the row checks, so a tap already used for a toggle has cleared dragIdle.
        super.updateItems();
    }
}
