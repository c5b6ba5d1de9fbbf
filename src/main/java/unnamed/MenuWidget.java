package unnamed;

/**
 * Base class for menu widgets.
 */
public class MenuWidget extends PanelRenderer {

	public int left;
	public int top;
	public int right;
	public int bottom;

	/**
	 * This class never assigns labels, so it stays null until set.
	 */
	public String[] labels;

	public int spacing;

	/**
	 * Dispatch selection by index.
	 *
	 * @param index the 0-based index of the selected option
	 */
	public void select(int index) {
		// No-op by default.
	}

	public void draw(GraphicsPainter g) {
		drawButtons(g);
	}

	// One frame while the widget is on top; update handles its own keys and pointer.
	public void tick() {
		update();
	}

	public void update() {
	}

	// Key press forwarded by the canvas (text entry); the soft keys are polled in handleKeys.
	public void handleKey(int key) {
	}

	// Base pointer step: the soft buttons.
	public void layout() {
		handlePointer();
	}

	// Base key step: the soft keys (PanelRenderer's own step; a panel's handleKeys comes back
	// here through ActionScreen.refreshWidget).
	public void updateWidget() {
		super.handleKeys();
	}
}
