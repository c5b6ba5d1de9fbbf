package unnamed;

final public class SlotPanel extends ActionScreen {

	public static boolean listLoaded;
	private int cellSize;
	private static int[] slots;

	public final void setup() {
		// Each slot holds 0 or 1. Every slot starts at 1 except slot 0, which stays 0.
		slots = new int[7];
		for (int i = 0; i < slots.length; i++) {
			if (i == 0) {
				continue;
			}
			slots[i] = 1;
		}
		panelWidth = 180;
		columnGap = panelWidth;
		cellSize = 24;
		rowSpacing = 26;
		// With panelWidth 180, this always sets rowSpacing to 20.
		if (panelWidth < 210) {
			rowSpacing = 20;
		}
		panelHeight = 190;
		sideMargin = RenderCanvas.halfWidth - panelWidth / 2;
		rowOffset = RenderCanvas.halfHeight - panelHeight / 2 + 10;
		if (GameBootstrap.keyboardEnabled) {
			cornerSize = 28;
		}
		items = new ItemList();
		Button3 doneButton = new Button3(GameStrings.doneLabel, 15, this);
		if (GameBootstrap.keyboardEnabled) {
			doneButton.addLabel(sideMargin + panelWidth + 3, rowOffset - 5,
					ChatPanel2.smallFont, "");
			rightSide = doneButton;
		} else {
			doneButton = PanelRenderer.wrapButton(doneButton, 2);
			centerSprite = doneButton;
		}
		items.add(doneButton);
	}
	public final void draw(GraphicsPainter painter) {
		GameBootstrap.drawChrome(painter);
		int rowOffsetCp = rowOffset + cellSize / 2;
		int sideMarginCp = sideMargin + 10 + 5;

		PanelRenderer.drawFrame(painter, RenderCanvas.halfWidth - frameWidth
				/ 2, rowOffset - 7, frameWidth, panelHeight, 0);
		painter.setClip(RenderCanvas.halfWidth - frameWidth / 2, 0, frameWidth,
				RenderCanvas.screenHeight);

		if (GameBootstrap.isScrollable()) {
			int h = rowOffsetCp - cellSize / 4 - 1;
			int w = panelWidth - 36;
			painter.setColor(0xFFFFF666);

			painter.fillRect(sideMarginCp + 3 - cornerSize, h + offsetY * cellSize,
					w + (cornerSize << 1), cellSize);
		}

		// blockOptions must not have more entries than slots, since each row reads slots[i].
		for (int i = 0; i < GameStrings.blockOptions.length; i++) {
			int x = sideMarginCp + 5;

			TextRenderer.regularFont.drawText(painter, GameStrings.blockOptions[i],
					x + 14, rowOffsetCp, 0);

			painter.drawStyled(PanelRenderer.styleTwentyFour, 0, 0, 20, 20, 0,
					x, rowOffsetCp + 6, 3);

			if (slots[i] == 1) {
				PanelRenderer.icons.draw(2, x, rowOffsetCp + 5, 0, 3,
						painter);
			} else {
				PanelRenderer.icons.draw(1, x, rowOffsetCp + 5, 0, 3,
						painter);
			}

			rowOffsetCp += cellSize;
		}
		drawHeader(painter);
		GameBootstrap.drawChrome(painter);
		if (items != null) {
			for (int i = 0; i < items.size(); i++) {
				Button3 btn;
				btn = (Button3) items.get(i);
				btn.drawButton(painter, btn.x, btn.y);
			}
		}
	}

	public final void handleInput() {
		if (GameBootstrap.isKeyDown(1)) {
			// offsetY stays within 0 to slots.length - 1, so the toggle below always indexes a
			// real slot.
			if (offsetY > 0) {
				offsetY--;
			}
			GameBootstrap.clearKey(1);
		} else if (GameBootstrap.isKeyDown(3)) {
			if (offsetY < slots.length - 1) {
				offsetY++;
			}
			GameBootstrap.clearKey(3);
		} else if (GameBootstrap.flags[5]) {
			GameBootstrap.triggerAction(5);
			if (slots[offsetY] == 1) {
				slots[offsetY] = 0;
			} else {
				slots[offsetY] = 1;
			}
		}
	}

	public final void handleClick() {
		int py = rowOffset + 5;
		int px = sideMargin;
		for (int i = 0; i < slots.length; i++) {
			// Rows start at rowOffset + 5 and are cellSize tall. The first hit toggles that slot
			// and returns, so super.handleClick is skipped.
			if (GameBootstrap.isInside(px + 5, py, panelWidth - 25, cellSize)) {
				if (slots[i] == 1) {
					slots[i] = 0;
				} else {
					slots[i] = 1;
				}
				GameBootstrap.dragIdle = false;
				showDescription(GameStrings.blockDescriptions[i]);
				offsetY = i;
				return;
			}
			py += cellSize;
		}
		super.handleClick();
	}

	/**
	 * Returns false until setup has created slots, and for any index outside 0 to 6.
	 */
	public static boolean canSelect(int idx, String name) {
		if (slots == null) {
			return false;
		}
		if (idx >= 0 && idx < slots.length) {
			// slot 0 set overrides every other slot
			if (slots[0] == 1) {
				return true;
			} else if (slots[idx] == 1) {
				return false;
			} else if (idx == 1) {
				if (ItemListPanel.compactMode) {
					for (int i = 0; i < ChatList.chatEntries.size(); i++) {
						if (((ChatEntry) ChatList.chatEntries.get(i)).name.compareTo(name) == 0) {
							return false;
						}
					}
				} else {
					if (!listLoaded) {
						Network.getNetwork().sendRequest((byte) 2, 0);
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
		// Sends only the last slot's value, as a single byte, and nothing before setup.
		byte data[] = new byte[1];
		data[0] = (byte) slots[slots.length - 1];

		Subscriptions.send("SUB_SPAM", data);
	}
}
