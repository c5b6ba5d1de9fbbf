package unnamed;

public class PanelRenderer {
    public Button3 rightSide;
    public Button3 bottomSprite;
    public Button3 cornerSprite;

    /**
     * Keys are checked in the fixed order 5, then 40/12, then 41/13, and only the first held key
     * acts. A held 5 with no cornerSprite therefore blocks the other branches.
     */
    public final void pressFirstAvailable() {
        if (GameBootstrap.isKeyHeld(5)) {
            if (this.cornerSprite != null) {
                GameBootstrap.beginPress(5);
                GameBootstrap.endPress(5);
                this.cornerSprite.activate();
            }
        } else if (GameBootstrap.isKeyHeld(40) || GameBootstrap.keyboardEnabled && GameBootstrap.isKeyHeld(12)) {
            if (this.bottomSprite != null) {
                // The press is begun and ended on 40 even when only key 12 matched.
                GameBootstrap.beginPress(40);
                GameBootstrap.endPress(40);
                this.bottomSprite.activate();
            }
        } else if ((GameBootstrap.isKeyHeld(41) || GameBootstrap.keyboardEnabled && GameBootstrap.isKeyHeld(13)) && this.rightSide != null) {
            GameBootstrap.beginPress(41);
            GameBootstrap.endPress(41);
            this.rightSide.activate();
        }
    }

    public final void pressSecondAvailable() {
        if (GameBootstrap.isKeyHeld(5)) {
            if (this.cornerSprite != null) {
                GameBootstrap.beginPress(5);
                GameBootstrap.endPress(5);
                this.cornerSprite.activate();
            }
        } else if (GameBootstrap.keyboardEnabled && GameBootstrap.isKeyHeld(12)) {
            if (this.bottomSprite != null) {
                GameBootstrap.beginPress(12);
                GameBootstrap.endPress(12);
                this.bottomSprite.activate();
            }
        } else if (GameBootstrap.keyboardEnabled && GameBootstrap.isKeyHeld(13) && this.rightSide != null) {
            GameBootstrap.beginPress(13);
            GameBootstrap.endPress(13);
            this.rightSide.activate();
        }
    }
}
