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
}
