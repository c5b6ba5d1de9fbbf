/*
 * Shows chat entries from the shared entries list in a scrolling area. receive wraps each message
 * into lines and appends a timestamp line. draw paints only the rows near the scroll position.
 * handleKeys moves the selected index and moves the scroll bar with it. tick steps the scroll bar
 * and refreshes the time labels.
 */
package unnamed;

public final class ChatBox extends ChatPanel
{
	private int firstRow;
	private int lastRow;
	
	public ChatBox(final String string) {
		super(string, (byte)5);
	}
	
	public final void layout(final int posX, final int posY, final int barWidth, final int barHeight, final int spacing, final int pageSize) {
		this.posX = posX;
		this.posY = posY;
		this.barWidth = barWidth;
		this.barHeight = barHeight;
		this.spacing = spacing;
		this.pageSize = pageSize;
		// Geometry must be stored first, since updateScroll works from these fields.
		updateScroll(0, (byte)0);
	}
	
	/**
	 * Returns both the scroll position and the selection to the top, then recomputes the time
	 * labels.
	 */
	public final void onSelect() {
		this.scrollBar.displayPosition = (this.scrollBar.position = 0);
		this.lastIndex = 0;
		this.refreshLines();
	}
	
	public final void draw(final GraphicsPainter graphicsPainter) {
		if (this.panel != null) {
			this.panel.paint(graphicsPainter);
		}
		// With a panel, the clip loses the panel's height; without one, it gains spacing. For
		// example, barHeight 200 with a 40-high panel gives 162.
		graphicsPainter.setClip(this.posX - this.spacing, this.posY - 2, this.barWidth + (this.spacing << 1), this.barHeight - ((this.panel != null) ? this.panel.height : (-this.spacing)) + 2);
		graphicsPainter.translate(0, -this.scrollBar.displayPosition);
		// The drawn window starts 8 rows above the first visible row, clamped to 0, and spans
		// pageSize + 10 rows. For example, displayPosition 300 with lineHeight 15 gives firstRow
		// 12.
		this.firstRow = this.scrollBar.displayPosition / GameBootstrap.lineHeight - 8;
		if (this.firstRow < 0) {
			this.firstRow = 0;
		}
		this.lastRow = this.firstRow + this.pageSize + 10;
		for (int i = this.firstRow; i <= this.lastRow; ++i) {
			if (i >= entries.size()) {
				break;
			}
			if (i >= 0) {
				ChatLine chatLine;
				// A positive lineCount marks the head of a message; its frame is sized to cover
				// lineCount rows.
				if ((chatLine = (ChatLine)entries.get(i)).lineCount > 0) {
					drawFrame(graphicsPainter, chatLine.kind, (byte)(-1), 0, chatLine.lineCount * GameBootstrap.lineHeight - 3, this.posY + i * GameBootstrap.lineHeight, false);
					PanelRenderer.drawText(graphicsPainter, chatLine.text, this.posX + this.spacing + 2, this.posY + i * GameBootstrap.lineHeight + 1, 0, chatLine.textColor, 7);
				}
				else {
					// A line with a timestamp of 0 or more draws only its time label, at the right
					// edge.
					if (chatLine.timestamp > -1L) {
						Fonts.hintFont.drawString(graphicsPainter, chatLine.timeText, this.posX - this.spacing + this.barWidth, this.posY + i * GameBootstrap.lineHeight - 2, 1);
					}
					else {
						Fonts.plainFont.drawString(graphicsPainter, chatLine.text, this.posX + this.spacing + 2, this.posY + i * GameBootstrap.lineHeight, 0);
					}
				}
				if (chatLine.prefix.length() > 0) {
					Fonts.hintFont.drawString(graphicsPainter, chatLine.prefix, this.posX + this.barWidth - this.spacing, this.posY + i * GameBootstrap.lineHeight + 1, 1);
				}
			}
		}
	}
	
	public final void handleKeys() {
		final int oldIndex = this.lastIndex;
		// keys 2 and 8 move the selected line up and down
		if (GameBootstrap.flags[2]) {
			GameBootstrap.clearFlag(2);
			if (this.lastIndex > 0) {
				--this.lastIndex;
			}
		}
		else if (GameBootstrap.flags[8]) {
			GameBootstrap.clearFlag(8);
			if (this.lastIndex < entries.size() - 1) {
				++this.lastIndex;
			}
		}
		if (oldIndex != this.lastIndex) {
			// The offset comes from the index before clamping, so the scroll bar receives that
			// unclamped value.
			final int offset = this.lastIndex * GameBootstrap.lineHeight;
			if (offset > this.scrollBar.maxPosition) {
				this.lastIndex = this.scrollBar.maxPosition / GameBootstrap.lineHeight + 1;
			}
			this.scrollBar.setPosition(offset);
		}
		super.handleKeys();
	}
	
	private void refreshLines() {
		for (int i = 0; i < entries.size(); ++i) {
			ChatLine chatLine;
			// Only lines with a positive timestamp have their label recomputed.
			if ((chatLine = (ChatLine)entries.get(i)).timestamp > 0L) {
				chatLine.updateTimeText();
			}
		}
	}
	
	public final void tick() {
		this.scrollBar.step();
		if (this.panel != null) {
			this.panel.update();
		}
		// refresh the time labels every 500 ticks
		if (GameBootstrap.columnCount % 500 == 0) {
			this.refreshLines();
		}
	}
	
	public final void handlePointer() {
		this.scrollBar.updateY();
		if (this.panel != null) {
			this.panel.onTouch();
		}
	}
	
	public final void receive(final short kind, final String message, String title, final String info, final byte style, final byte flag, final short code, final long timestamp) {
		// An empty message adds nothing and leaves the scroll as it was.
		if (message.length() > 0) {
			// Joining the two with a newline puts the title on the first wrapped line.
			title = title + "\n" + message;
			String[] wrapped;
			ChatLine[] array;
			if ((array = ChatPanel.createLines(wrapped = Fonts.defaultFont.wrapText(title, GameBootstrap.gameState.width - 12), (byte)0)) != null) {
				for (int i = 0; i < array.length; ++i) {
					if (i == 0) {
						// The extra 1 lets the head's frame also cover the time line appended
						// below. For example, 3 wrapped lines give lineCount 4.
						array[0].lineCount = (byte)(array.length + 1);
						array[0].kind = style;
					}
					entries.add(array[i]);
				}
				final ChatLine timeLine;
				(timeLine = new ChatLine("", (byte)0)).timestamp = timestamp;
				timeLine.updateTimeText();
				entries.add(timeLine);
			}
			// wrapped is assigned inside the condition, so it is set even when createLines returns
			// null.
			this.updateMaxScroll();
			if (this.maxScroll > 0) {
				final int i = wrapped.length;
				this.updateScroll(i, (byte)1);
			}
		}
	}
}
