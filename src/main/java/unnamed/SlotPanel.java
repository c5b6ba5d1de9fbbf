/*
 * Shows a panel of block options with a check icon per row, where the user toggles each row with
 * arrow keys and a select flag or by tapping it, plus a Done button. setup allocates the shared
 * static slots array; until it runs, canSelect and sendSubscription treat slots as null and return
 * early. draw highlights the row at offsetY, which updateWidget and updateItems both move.
 * canSelect answers from the slot flags, and sendSubscription stores the last flag as one byte.
 */
package unnamed;

final public class SlotPanel extends ActionScreen {

	public static boolean listLoaded;
	private int cellSize;
	/**
	 * Per-row flags, 1 for set and 0 for clear; static so the static methods can read them without
	 * an instance.
	 */
	private static int[] slots;

	public final void setup() {
		// Slot 0 starts clear and slots 1 to 6 start set.
		slots = new int[7];
		for (int i = 0; i < slots.length; i++) {
			if (i == 0) {
				continue;
			}
			slots[i] = 1;
		}
		left = 180;
		columnGap = left;
		cellSize = 24;
		lineHeight = 26;
		// With left 180, this always sets lineHeight to 20.
		if (left < 210) {
			lineHeight = 20;
		}
		top = 190;
		// Centres the panel horizontally: with left 180 and halfWidth 120, right = 120 - 90 = 30.
		right = RenderCanvas.halfWidth - left / 2;
		bottom = RenderCanvas.halfHeight - top / 2 + 10;
		if (GameBootstrap.pointerEnabled) {
			margin = 28;
		}
		items = new ItemList();
		Button3 doneButton = new Button3(GameStrings.doneLabel, 15, this);
		if (GameBootstrap.pointerEnabled) {
			doneButton.setTile(right + left + 3, bottom - 5,
					ChatPanel2.smallFont, "");
			rightSide = doneButton;
		} else {
			doneButton = PanelRenderer.placeButton(doneButton, 2);
			centerSprite = doneButton;
		}
		items.add(doneButton);
	}
	public final void draw(GraphicsPainter painter) {
		GameBootstrap.drawOverlay(painter);
		// Row text starts half a cell below bottom and each row adds cellSize.
		int bottomCp = bottom + cellSize / 2;
		int rightCp = right + 10 + 5;

		PanelRenderer.drawPanel(painter, RenderCanvas.halfWidth - columnGap
				/ 2, bottom - 7, columnGap, top, 0);
		painter.setClip(RenderCanvas.halfWidth - columnGap / 2, 0, columnGap,
				RenderCanvas.screenHeight);

		if (GameBootstrap.canAcceptInput()) {
			int h = bottomCp - cellSize / 4 - 1;
			int w = left - 36;
			painter.setColor(0xFFFFF666);

			// Highlights the row at offsetY, widened by margin on each side.
			painter.fillRect(rightCp + 3 - margin, h + offsetY * cellSize,
					w + (margin << 1), cellSize);
		}

		for (int i = 0; i < GameStrings.blockOptions.length; i++) {
			int x = rightCp + 5;

			Fonts.defaultFont.drawText(painter, GameStrings.blockOptions[i],
					x + 14, bottomCp, 0);

			painter.drawRegion(PanelRenderer.styleTwentyFour, 0, 0, 20, 20, 0,
					x, bottomCp + 6, 3);

			// Icon 2 marks a set slot, icon 1 a clear one.
			if (slots[i] == 1) {
				PanelRenderer.icons.draw(2, x, bottomCp + 5, 0, 3,
						painter);
			} else {
				PanelRenderer.icons.draw(1, x, bottomCp + 5, 0, 3,
						painter);
			}

			bottomCp += cellSize;
		}
		painter.setClip(0, 0, RenderCanvas.halfWidth * 2 + 1,
				RenderCanvas.screenHeight);
		drawLabel(painter);
		GameBootstrap.drawOverlay(painter);
		if (items != null) {
			for (int i = 0; i < items.size(); i++) {
				Button3 btn;
				btn = (Button3) items.get(i);
				btn.drawAt(painter, btn.x, btn.y);
			}
		}
	}

	public final void updateWidget() {
		// Key 1 moves the cursor up and key 3 down, clamped to 0 through slots.length - 1, and the
		// key is consumed after handling.
		if (GameBootstrap.isKeyDown(1)) {
			if (offsetY > 0) {
				offsetY--;
			}
			GameBootstrap.consumeKey(1);
		} else if (GameBootstrap.isKeyDown(3)) {
			if (offsetY < slots.length - 1) {
				offsetY++;
			}
			GameBootstrap.consumeKey(3);
		} else if (GameBootstrap.flags[5]) {
			GameBootstrap.clearFlag(5);
			if (slots[offsetY] == 1) {
				slots[offsetY] = 0;
			} else {
				slots[offsetY] = 1;
			}
		}
	}

	public final void updateItems() {
		int py = bottom + 5;
		int px = right;
		for (int i = 0; i < slots.length; i++) {
			// Rows start at bottom + 5 and are cellSize tall. The first hit toggles that slot
			// and returns, so super.handleClick is skipped.
			if (GameBootstrap.isInside(px + 5, py, left - 25, cellSize)) {
				if (slots[i] == 1) {
					slots[i] = 0;
				} else {
					slots[i] = 1;
				}
				GameBootstrap.dragIdle = false;
				setLabel(GameStrings.blockDescriptions[i]);
				offsetY = i;
				return;
			}
			py += cellSize;
		}
		super.updateItems();
	}

	public static boolean canSelect(int idx, String name) {
		if (slots == null) {
			return false;
		}
		// Indexes outside the array fall through to false.
		if (idx >= 0 && idx < slots.length) {
			// slot 0 set overrides every other slot
			if (slots[0] == 1) {
				return true;
			} else if (slots[idx] == 1) {
				return false;
			} else if (idx == 1) {
				if (ItemListPanel.compactMode) {
					for (int i = 0; i < AlertDispatcher.timerJ.size(); i++) {
						if (((ChatEntry) AlertDispatcher.timerJ.get(i)).name.compareTo(name) == 0) {
							return false;
						}
					}
				} else {
					if (!listLoaded) {
						PacketWriter.getInstance().writeByteShort((byte) 2, (short) 0);
						listLoaded = true;
					}
				}
				return true;
			} else if (slots[idx] == 0) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	public static void sendSubscription() {
		if (slots == null) {
			return;
		}
		byte data[] = new byte[1];
		// Only the last slot, index 6, is stored, as a single byte holding its flag.
		data[0] = (byte) slots[slots.length - 1];

		FixedTrig.saveBytes("SUB_SPAM", data);
	}
}
