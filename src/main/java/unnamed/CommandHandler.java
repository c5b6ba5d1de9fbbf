/*
 * Closes the text entry box when one of its commands fires and passes the typed text on. On OK the
 * text box string is copied into the screen and sent to a single target: the paused GameScreen2
 * view first, otherwise the selected item of whichever of gameState, saveData or profile is the
 * current mode. Cancel only clears the pause. Every command, whatever its label, clears the shown
 * flag and the active state and then gives the full-screen canvas back the display.
 */
package unnamed;

import com.silvershield.onepiece.GameMidlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

final class CommandHandler implements CommandListener {
    private Environment screen;

    CommandHandler(Environment cmdscreen) {
        this.screen = cmdscreen;
    }

    /**
     * Handles the OK and Cancel commands of the text box and returns to the game canvas.
     *
     * @param command the invoked command
     * @param displayable the Displayable on which the command was invoked
     */
    public final void commandAction(Command command, Displayable displayable) {
        // Reset before the label checks, so the box counts as closed even for a label that matches
        // neither branch.
        Environment.textBoxShown = false;
        Environment.clearActive(this.screen);
        if (command.getLabel().equals("OK")) {
            this.screen.setText(this.screen.textBox.getString());
            // The pause check comes first, so while paused the text never reaches the
            // mode-specific targets.
            if (GameScreen2.paused) {
                // An empty entry is not submitted, but the pause is still lifted below.
                if (GameScreen2.getInstance().view.getText()
                        .length() > 0) {
                    GameScreen2.getInstance().submit();
                }
                GameScreen2.paused = false;
            } else if (GameBootstrap.currentMode == GameBootstrap.gameState) {
                if (GameBootstrap.gameState.selectedItem
                        != null) {
                    GameBootstrap.gameState.selectedItem.submit(BattleScene.defaultSlot.label2);
                }
            } else if (GameBootstrap.saveData
                    != null
                    && GameBootstrap.currentMode == GameBootstrap.saveData) {
                if (GameBootstrap.saveData.selectedItem
                        != null) {
                    GameBootstrap.saveData.selectedItem.flushInput();
                }
            } else if (GameBootstrap.profile != null && GameBootstrap.currentMode == GameBootstrap.profile
                    && GameBootstrap.profile.selectedItem != null) {
                // the master window's chat tab, as the crew window's
                GameBootstrap.profile.selectedItem.flushInput();
            }
        }

        // Labels are compared as exact strings.
        if (command.getLabel().equals("Cancel")) {
            GameScreen2.paused = false;
        }

        // Full-screen mode is set again on the canvas once it is current.
        Display.getDisplay(GameMidlet.instance).setCurrent(GameMidlet.canvas);
        ((Canvas) GameMidlet.canvas).setFullScreenMode(true);
        System.gc();
    }
}
