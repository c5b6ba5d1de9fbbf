package unnamed;

import unnamed.ServerConnection;
import unnamed.GameBootstrap;
import unnamed.GameStrings;

public class ActionScreen extends MenuWidget {
    private static ItemList bufferList = new ItemList((byte) 0);
    public int counter = 0;
    public boolean finished = false;
    public ScrollDynamics border = new ScrollDynamics();
    private Panel footer;
    public int columnGap;
    public int preferredWidth = 160;
    private int lineHeight2 = 6;

    // Steps columnGap up towards preferredWidth, with a step that speeds up to at most 100.
    public final void grow() {
        if (columnGap < preferredWidth) {
            columnGap += lineHeight2;
            if (columnGap > preferredWidth) {
                columnGap = preferredWidth;
                // Resetting the step here means the next grow starts from 30 after the line below
                // adds 15. From 0 with step 6 the gap runs 6, 27, 63, 114, then clamps to 160.
                lineHeight2 = 15;
            }
            if (lineHeight2 < 100) {
                lineHeight2 += 15;
                if (lineHeight2 > 100) {
                    lineHeight2 = 100;
                }
            }
        }
    }

    // Steps columnGap down to 5, dismissing the screen once it has shrunk that far.
    public final void shrink() {
        if (columnGap > 0) {
            // The gap never goes below 5 here, so every later call while finished dismisses again.
            if (columnGap <= 5) {
                dismiss();
            }
            columnGap -= lineHeight2;
            if (columnGap < 5) {
                columnGap = 5;
                lineHeight2 = 15;
            }
            if (lineHeight2 < 100) {
                lineHeight2 += 15;
                if (lineHeight2 > 100) {
                    lineHeight2 = 100;
                }
            }
        }
    }

    public void tick() {
        if (finished) {
            shrink();
            return;
        }
        if (spacing == 1 || spacing == 8) {
            counter++;
            // Times out after 1200 ticks in modes 1 and 8. The fallback runs when disconnected or
            // in either listed mode.
            if (counter > 1200) {
                dismiss();
                ServerConnection conn = ServerConnection.getInstance();
                if (!conn.connected || GameBootstrap.currentMode == GameBootstrap.modeA || GameBootstrap.currentMode == GameBootstrap.inputManager) {
                    GameBootstrap.fallBack();
                } else {
                    GameBootstrap.showMessage(GameStrings.fetchDataFailedMessage);
                }
            }
        } else {
            if (spacing == 6) {
                if (footer != null) {
                    footer.update();
                    if (footer.remaining <= 0) {
                        dismiss();
                    }
                } else {
                    // Without a footer there is nothing to count down, so the screen closes at
                    // once.
                    dismiss();
                }
            } else if (spacing == 9) {
                ScreenHelper.updateScreen(this);
            }
        }
        if (spacing == 4) {
            if (border != null) {
                border.update();
            }
        } else {
            grow();
        }
        layoutRows();
        prepare();
        // bufferList is static, so all instances share it. Stepping i back after a removal keeps
        // the mover that shifts into slot i from being skipped.
        for (int i = 0; i < bufferList.size(); i++) {
            SteeredMover mover = (SteeredMover) bufferList.get(i);
            mover.update();
            if (mover.visible) {
                bufferList.remove(mover);
                i--;
            }
        }

    }
}
