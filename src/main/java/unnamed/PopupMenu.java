/*
 * Shows a centred modal panel in one of two modes: show() wraps a message above a single text
 * field, and showList() stacks one text field per labelled row, adding a scroller when the rows
 * exceed the screen. Both entry points reset the other mode's state and compute geometry into the
 * inherited fields, where right and bottom hold the panel's x and y and left and top its width and
 * height. Each frame, update() runs handleKeys(), then layout(), then the fields' own updates, and
 * draw() paints from the same geometry. Event type 0 gathers the fields' texts and sends them with
 * selectedIndex to ChatManager before opening a waiting screen.
 */
package unnamed;

public final class PopupMenu extends MenuWidget {

	public Environment window;
	private Button3 okButton;
	/**
	 * One text field per list row, built by showList and null in message mode; onAction checks it
	 * before window.
	 */
	public Environment[] items;
	/**
	 * Selects whether items or window is drawn, updated, touched and given key input.
	 */
	private boolean menuMode = false;
	private boolean ready;
	private String title;
	private String[] lines;
	/**
	 * In pointer mode this reserves DEFAULT_HEIGHT + 5 at the panel's foot for the action button,
	 * which show centres at bottom + top - DEFAULT_HEIGHT / 2 - 5.
	 */
	private static int titleHeight = 0;
	private static int itemOffset = 0;
	private short selectedIndex;
	private Fonts theme = Fonts.defaultFont;
	/**
	 * Used by showList whenever the caller passes no action button.
	 */
	private static Button3 defaultStyle;
	/**
	 * Non-null only when showList had to clamp the panel height.
	 */
	private ScrollDynamics scrollbar;


	/**
	 * The constructor overwrites the static defaultStyle, itemOffset and titleHeight for every
	 * instance. titleHeight stays 0 unless pointerEnabled.
	 */
	public PopupMenu() {
		this.okButton = new Button3(GameStrings.closeLabel, -1);
		defaultStyle = new Button3(GameStrings.doneLabel, 0);
		itemOffset = 15;
		if (GameBootstrap.pointerEnabled)
			titleHeight = Button3.DEFAULT_HEIGHT + 5;
	}

	public final void onAction(int eventType, int event) {
		switch (eventType) {
		// The -1 and 0 cases match the ids the constructor gives okButton and defaultStyle. Case
		// -1 clears the active widget if one is set, otherwise the backup widget, so one call
		// drops only one of them.
		case -1:
			if (GameBootstrap.activeWidget != null)
				GameBootstrap.activeWidget = null;
			else {
				GameBootstrap.backupWidget = null;
			}
			break;
		case 0:
			String[] labels;
			// A list panel sends every row's text in row order; a message panel sends a
			// one-element array.
			if (this.items != null) {
				labels = new String[this.items.length];
				for (int i = 0; i < this.items.length; ++i) {
					labels[i] = this.items[i].getText();
				}
			} else {
				if (this.window == null) {
					// With neither mode set up there is nothing to send, and this return also
					// skips super.onAction.
					return;
				}

				labels = new String[1];
				labels[0] = this.window.getText();
			}

			ChatManager.getInstance().sendStrings(this.selectedIndex, labels);
			GameBootstrap.resetWidgets();
			GameBootstrap.openListScreen(GameStrings.pleaseWaitMessage, true);
			break;
		default:
			break;
		}
		super.onAction(eventType, event);
	}

	public final void show(String message, Button3 actionButton, boolean selectedWindow, String title) {
		// Clearing list-mode state lets a panel reused after showList behave as a message panel.
		this.scrollbar = null;
		this.items = null;
		this.menuMode = false;
		this.leftButton = null;
		this.centerSprite = null;
		this.rightButton = null;

		if (actionButton == null)
			GameBootstrap.activeWidget = null;

		// Width is the screen width less 30, capped at 200: a 176 px screen gives 146, a 240 px
		// screen gives 200.
		this.left = RenderCanvas.screenWidth - 30;
		if (this.left > 200) {
			this.left = 200;
		}

		this.labels = this.theme.wrap(message, this.left - 20);
		this.title = title;
		// compute height: lines * 15 + padding + line height + footer + offsets
		this.top = 15 * this.labels.length + 10 + Environment.lineHeight() + GameBootstrap.footerHeight;
		this.top += titleHeight + itemOffset;
		// Centres the panel horizontally; bottom places its top edge so the panel ends twice the
		// footer height less 15 px above the screen's bottom.
		this.right = RenderCanvas.halfWidth - this.left / 2;
		this.bottom = RenderCanvas.screenHeight - (GameBootstrap.footerHeight << 1) - this.top + 15;
		// The field sits 10 px in from the left, one field height plus 8 px above the reserved
		// button strip.
		this.window = new Environment(this.right + 10, this.bottom + this.top - titleHeight - (Environment.lineHeight() + 8),
				this.left - 20);
		this.window.setMaxLength(100);
		if (selectedWindow) {
			this.window.setInputMode(1);
		}

		this.window.setText("");
		if (GameBootstrap.pointerEnabled) {
			if (actionButton != null)
				actionButton.setTile(this.right + this.left / 2, this.bottom + this.top - Button3.DEFAULT_HEIGHT / 2 - 5, null,
									actionButton.label);
			this.okButton.setTile(this.right + this.left - 13, this.bottom + 13, ChatPanel2.smallFont, "");
			this.centerSprite = this.okButton;
			this.leftButton = actionButton;
			this.window.title = message;
			if (GameBootstrap.canAcceptInput())
				this.window.setActive(true);
			this.rightSide = this.centerSprite;
			this.cornerSprite = this.leftButton;
		} else {
			// Without a pointer the soft keys carry the buttons: action on the right, close on the
			// left, the field's overlay in the centre.
			this.rightButton = actionButton;
			this.leftButton = this.okButton;
			this.window.setActive(true);
			this.centerSprite = this.window.overlay;
		}
	}

	public final void showList(String[] labels, String title, short selectedIndex, Button3 actionButton, String text) {
		if (actionButton == null)
			actionButton = defaultStyle;
		this.scrollbar = null;
		this.lines = null;

		this.selectedIndex = selectedIndex;
		this.menuMode = true; // switch to menu/list mode

		this.leftButton = null;
		this.centerSprite = null;
		this.rightButton = null;

		// Width is capped at 160. Each row takes lineHeight + 18 px; with lineHeight 12 and four
		// labels that is 120 + 6 + footerHeight before title and offset space.
		this.left = RenderCanvas.screenWidth - 30;
		if (this.left > 160)
		{
			this.left = 160;
		}

		this.items = new Environment[labels.length];
		this.labels = labels;
		this.title = title;

		// compute height from item rows and optional text block
		this.top = (Environment.lineHeight() + 18) * this.labels.length + 6 + GameBootstrap.footerHeight;
		this.top += titleHeight + itemOffset;
		if (text != null && text.length() > 0) {
			this.lines = Fonts.SMALL.wrap(text, (this.left - 10));
			this.top += GameBootstrap.lineHeight * this.lines.length;
		}

		// full content height when it does not fit on screen and needs scrolling
		int overflow = 0;
		// The height limit is the screen less one footer with a pointer and less two without; 400
		// px of content on a 320 px screen with a 20 px footer and a pointer gives top 300 and
		// overflow 400.
		if (GameBootstrap.pointerEnabled) {

			if (this.top > RenderCanvas.screenHeight - GameBootstrap.footerHeight) {
				overflow = this.top;
				this.top = RenderCanvas.screenHeight - GameBootstrap.footerHeight;
			}

		} else if (this.top > RenderCanvas.screenHeight - (GameBootstrap.footerHeight << 1)) {
			overflow = this.top;
			this.top = RenderCanvas.screenHeight - (GameBootstrap.footerHeight << 1);
		}

		this.right = RenderCanvas.halfWidth - this.left / 2;
		this.bottom = RenderCanvas.screenHeight - (GameBootstrap.footerHeight << 1) - this.top + 15;
		// Once clamped, both branches put the panel's y at 15, because top equals the subtracted
		// limit. The scroller gets the hidden extent overflow - top, 100 px in the example above.
		if (overflow > 0) {
			if (GameBootstrap.pointerEnabled) {
				this.bottom = RenderCanvas.screenHeight - GameBootstrap.footerHeight - this.top + 15;
			} else {
				this.bottom = RenderCanvas.screenHeight - (GameBootstrap.footerHeight << 1) - this.top + 15;
			}
			this.scrollbar = new ScrollDynamics(this.right, this.bottom, this.left, this.top, overflow - this.top, true);
		}

		// Row i's field sits 8 px below bottom + itemOffset + footerHeight plus i rows, 13 px
		// below where draw puts its label.
		for (int i = 0; i < this.items.length; ++i) {
			this.items[i] = new Environment(this.right + 10,
					this.bottom + 8 + (Environment.lineHeight() + 18) * i + itemOffset + GameBootstrap.footerHeight, this.left - 20);
			this.items[i].setText("");
		}

		if (GameBootstrap.pointerEnabled) {
			this.okButton.setTile(this.right + this.left - 13, this.bottom + 13, ChatPanel2.smallFont, "");
			this.centerSprite = this.okButton;
			actionButton.setTile(this.right + this.left / 2, this.bottom + this.top - Button3.DEFAULT_HEIGHT / 2 - 3, null,
								actionButton.label);
			this.leftButton = actionButton;
			// With a pointer, items[0] is activated only when input is accepted; an empty labels
			// array also fails here then.
			if (GameBootstrap.canAcceptInput()) {
				this.items[0].setActive(true);
				this.rightSide = this.centerSprite;
				this.cornerSprite = this.leftButton;
			}
		} else {
			this.rightButton = actionButton;
			this.leftButton = this.okButton;
		}

		// Without a pointer, items[0] is always selected here, so labels must not be empty.
		if (!GameBootstrap.pointerEnabled) {
			this.items[0].setActive(true);
			this.centerSprite = this.items[0].overlay;
		}

	}

	public final void setItemTexts(String[] labels) {
		// Copies texts pairwise: surplus items keep their text, surplus labels are ignored, and
		// message mode is left unchanged.
		if (this.items != null) {
			for (int i = 0; i < this.items.length; ++i) {
				if (i < labels.length) {
					this.items[i].setText(labels[i]);
				}
			}

			return;
		}

	}

	public final void draw(GraphicsPainter g) {
		GameBootstrap.drawOverlay(g);
		PanelRenderer.drawPanel(g, this.right, this.bottom, this.left, this.top, (byte) 2, 4);
		g.setColor(-805042);
		g.fillRect(this.right + 15, this.bottom + 5, this.left - 25, 16);
		Fonts.titleFont.drawText(g, this.title, this.right + this.left / 2, this.bottom + 7, 2);
		// The same origin showList used for its fields, so each label drawn at contentTop - 5
		// lines up above its field.
		int contentTop = this.bottom + itemOffset + GameBootstrap.footerHeight;
		if (this.scrollbar != null) {
			// The frame height differs by mode to match the different limits showList clamped to.
			if (GameBootstrap.pointerEnabled) {
				PanelRenderer.drawPanelFrame(g, this.right, contentTop - GameBootstrap.footerHeight / 2, this.left, this.top
								- (GameBootstrap.footerHeight << 1) - GameBootstrap.footerHeight / 2);
			} else {
				PanelRenderer.drawPanelFrame(g, this.right, contentTop - GameBootstrap.footerHeight / 2, this.left,
								this.top - GameBootstrap.footerHeight - GameBootstrap.footerHeight / 2);
			}

			// Only the content is shifted by the scroll position. drawOverlay below resets the
			// translation and clip before the buttons are drawn, so they stay fixed.
			g.translate(0, -this.scrollbar.displayPosition);
		}

		if (this.menuMode) {
			for (int i = 0; i < this.items.length; ++i) {
				this.theme.drawText(g, this.labels[i], RenderCanvas.screenWidth / 2,
						contentTop - 5 + i * (Environment.lineHeight() + 18), 2);
				this.items[i].paint(g);
			}

			if (this.lines != null) {
				int linesTop = contentTop - 5 + this.items.length * (Environment.lineHeight() + 18);

				for (int j = 0; j < this.lines.length; ++j) {
					Fonts.defaultFont.drawText(g, this.lines[j], this.right + 5, linesTop + j * GameBootstrap.lineHeight, 0);
				}
			}
		} else {
			for (int i = 0; i < this.labels.length; ++i) {
				// 15 px per line, matching the 15 * labels.length that show used to size the
				// panel.
				this.theme.drawText(g, this.labels[i], RenderCanvas.screenWidth / 2, contentTop - 5 + i * 15, 2);
			}

			this.window.paint(g);
		}

		if (this.scrollbar != null) {
			GameBootstrap.drawOverlay(g);
		}

		super.drawButtons(g);
	}

	public final void setSelectedIndex(int index) {
		// Forwards the value as an input mode to the active row in list mode, or to the message
		// field; if no row is active nothing changes.
		if (this.menuMode) {
			for (int i = 0; i < this.items.length; ++i) {
				if (this.items[i].isActive()) {
					this.items[i].setInputMode(index);
					return;
				}
			}
			return;
		}
		this.window.setInputMode(index);
	}

	public final void update() {
		// Keys are handled before layout and the fields' updates, so a row change applies in the
		// same frame.
		handleKeys();
		layout();
		if (this.menuMode) {
			if (this.scrollbar != null) {
				this.scrollbar.step();
			}

			for (int i = 0; i < this.items.length; ++i) {
				this.items[i].update();
			}
		} else if (this.window != null) {
			this.window.update();
			// Keeps the soft-key centre pointing at the field's current overlay after the field
			// updates.
			if (!GameBootstrap.pointerEnabled && this.centerSprite != this.window.overlay) {
				this.centerSprite = this.window.overlay;
			}
		}

		super.update();
	}

	public final void handleKeys() {

		if (this.menuMode) {
			int i;
			// Flag 8 moves the active row down and flag 2 moves it up, both wrapping at the ends.
			// Each flag is cleared afterwards, even when no row is active, so one set flag moves
			// exactly one row.
			if (GameBootstrap.flags[8]) {
				for (i = 0; i < this.items.length; ++i) {
					if (this.items[i].isActive()) {
						this.items[i].setActive(false);
						if (i < this.items.length - 1) {
							this.items[i + 1].setActive(true);
							if (!GameBootstrap.pointerEnabled) {
								this.centerSprite = this.items[i + 1].overlay;
							}

							if (this.scrollbar != null) {
								// Scrolls so the new row sits a quarter panel height below the
								// view's top: 30 px rows, row 5 and top 200 give 150 - 50 = 100.
								this.scrollbar.scrollTo((i + 1) * (Environment.lineHeight() + 18) - this.top / 4);
							}
						} else {
							this.items[0].setActive(true);
							if (!GameBootstrap.pointerEnabled) {
								this.centerSprite = this.items[0].overlay;
							}

							if (this.scrollbar != null) {
								this.scrollbar.scrollTo(0);
							}
						}
						break;
					}
				}

				GameBootstrap.clearFlag(8);
			} else if (GameBootstrap.flags[2]) {
				for (i = 0; i < this.items.length; ++i) {
					if (this.items[i].isActive()) {
						this.items[i].setActive(false);
						if (i > 0) {
							this.items[i - 1].setActive(true);
							if (!GameBootstrap.pointerEnabled) {
								this.centerSprite = this.items[i - 1].overlay;
							}

							if (this.scrollbar != null) {
								this.scrollbar.scrollTo((i - 1) * (Environment.lineHeight() + 18) - this.top / 4);
							}
						} else {
							this.items[this.items.length - 1].setActive(true);
							if (!GameBootstrap.pointerEnabled) {
								this.centerSprite = this.items[this.items.length - 1].overlay;
							}

							if (this.scrollbar != null) {
								// Wrapping up to the last row jumps the scroller to its end, as
								// wrapping down jumps it to 0.
								this.scrollbar.scrollTo(this.scrollbar.maxPosition);
							}
						}
						break;
					}
				}
				GameBootstrap.clearFlag(2);
			}

		}
		super.handleKeys();
		pressFirstAvailable();

	}

	public final void layout() {
		if (this.menuMode) {
			if (this.scrollbar == null) {
				for (int i = 0; i < this.items.length; ++i) {
					this.items[i].onTouch();
				}
			} else {
				// With a scroller, rows get touches only while the cursor is inside the framed
				// content area. Each row receives the displayPosition that draw translates by, so
				// hit tests match the shifted drawing.
				this.scrollbar.updateY();
				int areaTop = this.bottom + itemOffset + GameBootstrap.footerHeight / 2;
				if (GameBootstrap.isCursorIn(this.right, areaTop, this.left, this.top - (GameBootstrap.footerHeight << 1))) {
					for (int i = 0; i < this.items.length; ++i) {
						this.items[i].onTouch(this.scrollbar.displayPosition);
					}
				}
			}
		} else if (this.window != null) {
			this.window.onTouch();
		}

		super.layout();
	}
}
