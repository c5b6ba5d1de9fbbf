/*
 * Shows a centered modal panel, sized from ListDialog.instance, that lists the owner's icon
 * entries in a scrollable area with one close button. The constructor wraps each entry's "quantity
 * name" text to fit the panel. It also sizes the ScrollDynamics content from the entry count times
 * the row pitch held in extra. Each update steps the scroll and passes its position to titleLabel,
 * and draw shifts the rows by that same position. Keys move the button selection or page through
 * rows and recenter the scroll, and flag 5 presses the selected button.
 */
package unnamed;

public final class ItemListPanel2 extends ButtonPanel {	
	
	private ChatEntry owner;

	private ItemList items = new ItemList();

	private int selectedIndex;

	private int pageIndex = 0;

	private Button3 closeButton;

	private ScrollDynamics scrollBar;

	private int listHeight;

	private int padding;

	public static ItemListPanel2 instance;


	private ScrollBar titleLabel = new ScrollBar();
	
	public ItemListPanel2(byte style, ChatEntry owner) {
		super(style);
		
		this.owner = owner;

		// Dialogs wider than 180 make this panel 20 pixels narrower, while narrower ones keep the
		// full dialog width.
		if (ListDialog.instance.width > 180) {
			this.width = ListDialog.instance.width - 20;
		}
		
		else {
			this.width = ListDialog.instance.width;
		}
		this.height = ListDialog.instance.height;

		this.left = RenderCanvas.halfWidth - this.width / 2;
		this.top = RenderCanvas.halfHeight - this.height / 2;

		this.selectedIndex = 0;
		this.pageIndex = 0;
		this.extra = 29;
		this.padding = 5;
		// The list viewport leaves 80 pixels for the header and footer plus one button height.
		this.listHeight = this.height - 80 - Button3.DEFAULT_HEIGHT;

		this.closeButton = new Button3(GameStrings.closeLabel, -1, this);

		this.items.clear();
		this.items.add(this.closeButton);

		layout(0, this.items);

		// Scroll range is content height minus viewport plus padding at both ends, so 10 entries
		// at 29 with listHeight 200 gives 290 - 200 + 10 = 100.
		int scrollHeight = (owner.iconSet.count * extra) - (listHeight) + (padding * 2);

		this.scrollBar = new ScrollDynamics(this.left + 10, this.top + 68, this.width - 20 - padding, listHeight, scrollHeight, true);

		this.titleLabel.setBounds(this.left + this.width - 10, this.top + 69, this.listHeight);
		
		// Wrapping happens once here, to width minus 70, rather than on every frame.
		for (int i=0; i<owner.iconSet.items.size(); i++) {
			MessageBox iconBox = (MessageBox)owner.iconSet.items.get(i);
			
			 iconBox.lines = Fonts.defaultFont.wrap(new StringBuffer(String.valueOf(iconBox.quantity)).append(" ").append(iconBox.baseName).toString(), this.width - 70);
		}
	}
	

	/**
	 * Id -1 is the close button's id given in the constructor. Id 0 sends the owner id narrowed to
	 * a byte.
	 */
	public final void onAction(int id, int index) {
		switch (id) {
		case -1:
			ListDialog.instance.attach(GameBootstrap.animator);
			break;
		case 0:
			PacketWriter.getInstance().sendOneAndStatus((byte)owner.id);
			
			break;
		}
	}
	
	
	
	/**
	 * Order matters because later layers paint over earlier ones: next first, then the frame,
	 * title strip, labels, list box, shifted rows, the scroll indicator, and finally the buttons.
	 */
	public final void draw(GraphicsPainter canvas) {
		if (next != null) {
			next.draw(canvas);
		}


		GameBootstrap.drawOverlay(canvas);

		int x = this.left + 10;
		int y = this.top + 38;
		
		
		PanelRenderer.drawPanel(canvas, this.left, this.top, this.width, this.height, 0);


		canvas.setColor(0xFFF3B74E);
		canvas.fillRect(this.left + 10, this.top + 16, this.width - 20, 16);
		PanelRenderer.drawText(canvas, GameStrings.titleLabel, this.left + this.width / 2, this.top + 18, 2, 6, 5);


		Fonts.defaultFont.drawString(canvas, new StringBuffer(String.valueOf(GameStrings.ownedLabel)).append(" ").append(PanelRenderer.formatNumber(owner.iconSet.name)).append(" ").toString(), x, y, 0);
		Fonts.defaultFont.drawString(canvas, GameStrings.receivedLabel, x, y + 14, 0);

		PanelRenderer.drawPanel(canvas, x, y + 30, this.width - 20 - this.padding, this.listHeight, (byte) 0, 4);

		GameBootstrap.drawOverlay(canvas);
		// clip to the list area and shift it by the scroll position
		canvas.setClip(this.left + 10, this.top + 68, this.width - 20 - this.padding, this.listHeight);
		canvas.translate(0, -this.scrollBar.displayPosition);

        // Rows start at top + 73, five pixels below the clip's top edge at top + 68.
        paintItems(canvas, this.left + 10, this.top + 73 );

		GameBootstrap.drawOverlay(canvas);
		GameBootstrap.drawOverlay(canvas);

		// The indicator is drawn only when the content is taller than the viewport.
		if (this.scrollBar.maxPosition > 0) {
			this.titleLabel.render(canvas);
		}

		if (this.items != null) {
			for (int i = 0; i < this.items.size(); i++) {
				Button3 b = (Button3) this.items.get(i);
				b.drawAt(canvas, b.x, b.y);
			}
		}
	}
	
	/**
	 * Row i lands at y + extra * i, indented by padding, before the canvas translation is applied.
	 */
	private void paintItems(GraphicsPainter canvas, int x, int y) {
		if (this.owner == null) {
			return;
		}

		for (int i = 0; i < owner.iconSet.count; i++) {
			MessageBox iconBox = (MessageBox) owner.iconSet.items.get(i);

			iconBox.renderContent(canvas, x + this.padding, y);
			
			y += extra;
		}
	}
	

	public final void update() {
		if (this.next != null) {
			this.next.update();
		}

		super.update();
		// The scroll steps before titleLabel reads it, so the indicator shows this frame's
		// position.
		this.scrollBar.step();

		this.titleLabel
				.update(this.scrollBar.displayPosition, this.scrollBar.maxPosition);
	}
	
	

	public final void handleKeys() {
		
		if (this.items != null) {
			int itemCount = this.items.size();

			if (GameBootstrap.canAcceptInput() && itemCount > 0) {
				int index = this.selectedIndex;

				if (GameBootstrap.isPressed(0)) {
					this.selectedIndex--;

					GameBootstrap.consumeKey(0);
				}

				else if (GameBootstrap.isPressed(2)) {
					this.selectedIndex++;
					GameBootstrap.consumeKey(2);
				}

				// Hover flags are rewritten only when clamping leaves a different index than
				// before the key press.
				this.selectedIndex = PanelRenderer.clamp(this.selectedIndex, itemCount - 1,
						false);

				if ((index != this.selectedIndex) && GameBootstrap.canAcceptInput()) {
					for (int i = 0; i < itemCount; i++) {
						Button3 b = (Button3) this.items.get(i);

						if (i == this.selectedIndex) {
							b.hovered = true;
						}

						else {
							b.hovered = false;
						}
					}
				}
			}
		}

		boolean pageSwitched = false;
		if (GameBootstrap.isPressed(1)) {
			this.pageIndex--;
			GameBootstrap.consumeKey(1);

			pageSwitched = true;
		}

		else if (GameBootstrap.isPressed(3)) {
			this.pageIndex++;
			GameBootstrap.consumeKey(3);

			pageSwitched = true;
		}

		// The scroll centers the chosen row, so pageIndex 3 with extra 29 and listHeight 200 gives
		// 87 + 29 - 100 = 16.
		if (pageSwitched) {
			this.pageIndex = PanelRenderer.clamp(this.pageIndex,
					this.owner.iconSet.count - 1, false);

			this.scrollBar.setPosition(this.pageIndex * this.extra + this.extra
					- this.listHeight / 2);
		}

		if (GameBootstrap.flags[5] ) {
			// The flag is cleared first, so one set flag gives exactly one press, and the size
			// check skips an out-of-range index.
			GameBootstrap.clearFlag(5);
			
			if (this.items != null && this.selectedIndex < this.items.size()) {
				Button3 button = ((Button3) this.items
						.get(this.selectedIndex));
				button.press();
			}
		}

		super.handleKeys();
	}


	
	
	public final void handlePointer() {
		super.handlePointer();


		// The scroll reacts to the pointer after the base class has handled it, and then each
		// button updates itself.
		this.scrollBar.updateY();

		if (this.items != null) {
			for (int i = 0; i < this.items.size(); i++) {
				((Button3) this.items.get(i)).update();
			}

		}
	}
}
