/*
 * A centred 160 by 120 info panel that shows an entry's sprite with its wrapped name and
 * description, plus a single close button. The constructor lays out the button and pre-wraps the
 * text onto the entry's sprite. Drawing paints the linked next panel first, then the frame,
 * header, sprite and button. Keys 0 and 2 move a hovered selection, and flag 5 activates the
 * selected button, whose id -1 makes onAction call the animator's enter.
 */
package unnamed;

public final class ListPanel2 extends ButtonPanel
{

    
    public static ListPanel2 instance;
	private ChatEntry owner;
	private Button3 item;
	
	private ItemList items = new ItemList();
	private int selectedIndex;





	public ListPanel2(byte depth, ChatEntry owner) {
		super(depth);
		this.owner = owner;
		width = 160;
		height = 120;
		// Centres the panel using the canvas half sizes, so with width 160 left is halfWidth - 80.
		left = RenderCanvas.halfWidth - width / 2;
		top = RenderCanvas.halfHeight - height / 2;

		selectedIndex = 0;
		
		item = new Button3(GameStrings.closeLabel, -1, this);
		items.add(item);
		layout(0, items);

		// Wrap width is 160 - 20 - 32 - 15 = 93; the lines are stored on the sprite for
		// renderContent to draw.
		owner.sprite.lines = Fonts.defaultFont.wrap(owner.sprite.baseName + " " + owner.sprite.description, width - 20 - 32 - 15);

	}



	@Override
	public final void onAction(int id, int data) {
		switch (id)
		{
			// -1 is the id of the button created in the constructor
			case -1:
				GameBootstrap.animator.enter(); break;
		}
	}
	
	@Override
	public final void draw(GraphicsPainter g) {
		// Painting the next panel first keeps it visible beneath this one.
		if (this.next != null)
			this.next.draw(g);

		GameBootstrap.drawOverlay(g);
		PanelRenderer.drawPanel(g, this.left, this.top, this.width, this.height, 0);
		g.setColor(-805042);
		g.fillRect(this.left + 10, this.top + 16, this.width - 20, 16);
		PanelRenderer.drawText(g, GameStrings.infoLabel, this.left + this.width / 2, this.top + 18, 2, 6, 5);

		PanelRenderer.drawPanel(g, this.left + 10, this.top + 40, this.width - 20, 32, (byte) 0, 4);
		if (owner != null)
		{
			GameBootstrap.drawOverlay(g);
			owner.sprite.renderContent(g, left + 10, top + 40);
		}
		GameBootstrap.drawOverlay(g);

		if (items != null) {
			for (int i = 0; i < items.size(); ++i) {
		        Button3 item = (Button3)items.get(i);
		        item.drawAt(g, item.x, item.y);
			}
		}
	
	}

	@Override
	public final void handlePointer() {
		super.handlePointer();
		if (items != null) {
			for (int i = 0; i < items.size(); ++i)
		        ((Button3)items.get(i)).update();
		}
	}

	@Override
	public final void handleKeys() {
	    if (items != null) {
	    	int itemCount = items.size();

		    if (GameBootstrap.canAcceptInput() && itemCount > 0) {
			    var prev = selectedIndex;

			    if (GameBootstrap.isKeyPressed(0)) {
				    selectedIndex--; GameBootstrap.consumeKey(0); }
			    else if (GameBootstrap.isKeyPressed(2)) {
				    selectedIndex++; GameBootstrap.consumeKey(2); }

				selectedIndex = PanelRenderer.clamp(selectedIndex, itemCount - 1, false);
			    // Hover flags are rewritten only when the clamped index changed, leaving exactly
			    // the selected button hovered.
			    if (prev != selectedIndex && GameBootstrap.canAcceptInput()) {
				    for (int i = 0; i < itemCount; ++i) {
					    var entry = (Button3)items.get(i);
						if (i == selectedIndex) {
						    entry.hovered = true;
						} else entry.hovered = false;
					}
				}
			}
	    }

	    if (GameBootstrap.flags[5])
	    {
	    	// Clearing the flag first makes one press activate the button only once.
	    	GameBootstrap.clearFlag(5);
		    if (items != null) {
			    if (this.selectedIndex < items.size()) {
			    	var item = (Button3)items.get(this.selectedIndex);
			    	item.activate();
			    }
			}
		}

	    super.handleKeys();
	}

	@Override
	public final void refresh() {
		super.refresh();
		// Refresh is passed on so the panel drawn underneath stays current too.
		if (this.next != null) this.next.refresh();
	}
}
