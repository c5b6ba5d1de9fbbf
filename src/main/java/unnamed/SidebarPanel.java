/*
 * Shows a scrollable sidebar for one ItemDefinition in four framed sections. The first holds
 * header info and an optional animated icon, the second a block of numeric fields, the third a bar
 * per stat name, and the last the title wrapped into lines. layout must run before draw,
 * handlePointer or handleKeys, because it sets the fonts, row height, label widths, scroll range
 * and the three buttons. handleKeys moves the focused section (lastIndex) and, inside the stat
 * section, the selected stat row; it then scrolls to that section and picks which button becomes
 * cornerSprite. Pressed buttons call onAction with codes 1 to 4, which send packets through
 * PacketWriter or open a text prompt.
 */
package unnamed;

public final class SidebarPanel extends ChatPanel {
	/**
	 * Pixel width of each guild info label in fontLarge, filled by layout; the value for label i
	 * is drawn this far right of where the label starts.
	 */
	private int[] glyphOffsets;
	/**
	 * Both fonts are static, so every SidebarPanel shares them; layout reassigns them each time it
	 * runs.
	 */
	private static Fonts fontLarge;
	private static Fonts fontSmall;
	public ItemDefinition data;
	/**
	 * Lines of data.title wrapped to the panel width; null until layout runs with non-null data.
	 */
	private String[] options;
	private Button3 dragSprite;
	private Button3 hoverSprite;
	private Button3 clickSprite;
	/**
	 * Stat row chosen with the keys in section 2; sent as the last argument of the action 1 packet
	 * and blinked by draw.
	 */
	private int selectedIndex = 0;
	private PopupMenu menu;
	/**
	 * Rows reserved for the wrapped title; layout never leaves it below 2, so the last frame and
	 * its press area keep a minimum height.
	 */
	private int slotCount = 2;
	/**
	 * Value of GameBootstrap.columnCount when the animated icon last advanced a frame.
	 */
	private int lastTick = 0;
	private int frameIndex = 0;
	// Row offset (in lines) that each section scrolls to
	private int[] stateOffsets = new int[]{0, 4, 8, 16, 20, 20};

	public SidebarPanel(String name, ItemDefinition data) {
		super(name, (byte) 5);
		this.data = data;
	}

	/**
	 * Handles codes from the three buttons made in layout (1 to 3) and from the prompt's confirm
	 * button (4); value is not read.
	 */
	public final void onAction(int action, int value) {
		switch (action) {
			case 1:
				PacketWriter.getInstance().sendVariant((byte) 6, "", 1, (byte) this.selectedIndex);
				return;
			case 2:
				// A new PopupMenu each time; its button carries code 4 back to this panel so case
				// 4 can read the typed text.
				this.menu = new PopupMenu();
				this.menu.show(GameStrings.newGuildAnnouncementPrompt, new Button3(GameStrings.notificationLabel, 4, this), false,
						GameStrings.guildAnnouncementLabel);
				GameBootstrap.setBackupWidget(this.menu);
				return;
			case 3:
				PacketWriter.getInstance().sendVariant((byte) 13, "", 0, (byte) 0);
				return;
			case 4:
				String text;
				// Empty input sends nothing, but the widgets are reset either way; case 4 then
				// falls through to an empty default.
				if ((text = this.menu.window.getText())
						.length() > 0) {
					PacketWriter.getInstance().sendVariant((byte) 5, text, 0, (byte) 0);
				}

				GameBootstrap.resetWidgets();
			default:
		}
	}

	public final void layout(int x, int y, int width, int height, int spacing, int pageSize) {
		this.posX = x;
		this.posY = y;
		this.barWidth = width;
		this.barHeight = height;
		this.spacing = spacing;
		this.pageSize = pageSize;
		// One row is the line height plus 4 pixels; every section height and press area below is
		// counted in these rows.
		this.lineCount = GameBootstrap.lineHeight + 4;
		fontLarge = Fonts.boldFont;
		fontSmall = Fonts.defaultFont;
		this.glyphOffsets = new int[GameStrings.guildInfoLabels.length];

		// Widths are measured with fontLarge, the font draw uses for the labels, so values line up
		// right after them.
		for (int i = 0; i < GameStrings.guildInfoLabels.length; ++i) {
			this.glyphOffsets[i] = fontLarge
					.stringWidth(GameStrings.guildInfoLabels[i]);
		}

		this.options = null;
		if (this.data != null) {
			// wrapOptions needs fontSmall, which is why the fonts are set above before this call.
			this.wrapOptions(this.data.title, width - 6);
		}

		// Total rows: every label, 3 more, one per stat name, plus the title slots; for example 8
		// labels, 5 stats and 3 title lines give 19 rows.
		int rows = GameStrings.guildInfoLabels.length + 3 + GameStrings.statNames.length;
		this.slotCount = 2;
		if (this.options != null) {
			this.slotCount = this.options.length;
		}

		// Without data, or with a one-line title, the section still gets 2 rows.
		if (this.slotCount < 2) {
			this.slotCount = 2;
		}

		rows += this.slotCount;
		// Scroll range is content height minus view height; 19 rows of 20 pixels in a 200-pixel
		// view give 19*20+5-200 = 185.
		this.scrollBar = new ScrollDynamics(x, y, width, height, rows * this.lineCount + 5 - height, true);
		this.lastIndex = 0;
		// The buttons carry codes 1, 2 and 3 to onAction; handleKeys chooses one of them as
		// cornerSprite.
		this.hoverSprite = new Button3(GameStrings.addPointTitle, 1, this);
		this.dragSprite = new Button3(GameStrings.notificationLabel, 2, this);
		this.clickSprite = new Button3(GameStrings.upgradeButton, 3, this);
	}

	public final void wrapOptions(String text, int maxWidth) {
		this.options = fontSmall.wrap(text, maxWidth);
	}

	/**
	 * Draws in content coordinates: the panel is shifted up by the scroll position, and rowY walks
	 * each section's header and rows with the spacing layout counted.
	 */
	public final void draw(GraphicsPainter painter) {
		painter.setClip(this.posX - this.spacing,
				this.posY - 2, this.barWidth + (this.spacing << 1), this.barHeight + 2);
		painter.translate(0, -this.scrollBar.displayPosition);
		int rowY = this.posY;
		int textX = this.posX + 2;

		int line;
		int offset;

		// A frame is highlighted when its section index equals lastIndex; its header is two
		// 51-pixel pieces of styleThirty meeting at the panel's centre.
		this.drawFrame(painter, (byte) 3, (byte) -1, 0, this.lineCount << 2,
				rowY, this.lastIndex == 0);
		painter.drawRegion(PanelRenderer.styleThirty, 0, 0, 51, 20, 0,
				this.posX + this.barWidth / 2 - 51,
				rowY + 1, 0);
		painter.drawRegion(PanelRenderer.styleThirty, 0, 0, 51, 20, 2,
				this.posX + this.barWidth / 2,
				rowY + 1, 0);
		Fonts.defaultFont.drawString(painter,
				GameStrings.infoTitle, textX + this.barWidth / 2, rowY + 3, 2);
		rowY += this.lineCount + 2;

		// The first three labels show the title, the description, then an icon found by
		// data.linkedId.
		for (line = 0; line < 3; ++line) {
			fontLarge.drawString(painter, GameStrings.guildInfoLabels[line], textX, rowY, 0);
			if (line == 0) {
				fontSmall.drawString(painter, this.data.title, textX + this.glyphOffsets[line], rowY, 0);
			} else {
				ScaleTracker tracker;
				if (line == 1) {
					fontSmall.drawString(painter, this.data.description, textX + this.glyphOffsets[line], rowY, 0);
				} else if (line == 2
						&& (tracker = Archive.findIcon(this.data.linkedId)) != null && tracker.target != null) {
					if (tracker.scale == -1) {
						tracker.refreshScale();
					}

					int frameDelay;
					// A scale of 1 or less draws the whole sprite; a larger scale is the frame
					// count of a vertical strip.
					if (tracker.scale <= 1) {
						painter.drawSprite(tracker.target, textX + this.glyphOffsets[line] + 11,
								rowY + 4, 3);
					} else {
						// The last frame waits more than 15 ticks and the others more than 3, so
						// the loop pauses before it restarts.
						if (this.frameIndex >= tracker.scale - 1) {
							frameDelay = 15;
						} else {
							frameDelay = 3;
						}

						if (FixedTrig.abs(GameBootstrap.columnCount - this.lastTick) > frameDelay) {
							++this.frameIndex;
							if (this.frameIndex >= tracker.scale) {
								this.frameIndex = 0;
							}

							this.lastTick = GameBootstrap.columnCount;
						}

						// Frames are square and stand one above another, so frame n starts at
						// y = n * width (frame 2 of width 16 at y = 32).
						painter.drawRegion(tracker.target, 0,
								this.frameIndex % tracker.scale * tracker.width, tracker.width, tracker.width, 0,
								textX + this.glyphOffsets[line] + 11, rowY + 4, 3);
					}
				}
			}

			rowY += this.lineCount;
		}

		this.drawFrame(painter, (byte) 0, (byte) -1, 0, this.lineCount * 5,
				rowY, this.lastIndex == 1);
		painter.drawRegion(PanelRenderer.styleThirty, 0, 20, 51, 20, 0,
				this.posX + this.barWidth / 2 - 51,
				rowY + 1, 0);
		painter.drawRegion(PanelRenderer.styleThirty, 0, 20, 51, 20, 2,
				this.posX + this.barWidth / 2,
				rowY + 1, 0);
		Fonts.defaultFont.drawString(painter,
				GameStrings.indexLabel, textX + this.barWidth / 2, rowY + 3, 2);
		rowY += this.lineCount + 2;
		// The level-up grid is loaded once into a shared 12x12 TileGrid; its frame advances every
		// 3 ticks of columnCount.
		if (this.data.slot > 0 && AlertDispatcher.modeB == 0) {
			if (PanelRenderer.iconThirty == null) {
				PanelRenderer.iconThirty = new TileGrid(Sprite.load("/interface/clanlevelup.png"),
						12, 12);
			}

			PanelRenderer.iconThirty.draw(GameBootstrap.columnCount / 3 % PanelRenderer.iconThirty.slotCount,
					textX + (this.barWidth / 5 << 1) - 8, rowY + 5, 0, 3, painter);
		}

		// Labels 3 to 6 put a second value in a column at two fifths of the width (barWidth / 5 <<
		// 1, so 200 gives 80).
		for (line = 3; line < 7; ++line) {
			fontLarge.drawString(painter, GameStrings.guildInfoLabels[line], textX, rowY, 0);
			if (line == 3) {
				// slot 2 shows the rebirth label in place of the armor/level pair.
				if (this.data.slot == 2 && AlertDispatcher.modeB == 0) {
					fontSmall.drawString(painter, GameStrings.rebirthLabel, textX + (this.barWidth / 5 << 1), rowY, 0);
				} else {
					fontLarge
							.drawString(painter, GameStrings.xpPrefix, textX + (this.barWidth / 5 << 1), rowY, 0);
					offset = fontLarge.stringWidth(GameStrings.xpPrefix);
					fontSmall.drawString(painter, this.data.armor + "/" + this.data.level,
							textX + (this.barWidth / 5 << 1) + offset, rowY, 0);
				}

				fontSmall.drawString(painter, "" + this.data.price, textX + this.glyphOffsets[line], rowY, 0);
			} else if (line == 4) {
				fontSmall.drawString(painter, this.data.weight + "/" + this.data.damage,
						textX + this.glyphOffsets[line], rowY, 0);
				fontLarge.drawString(painter,
						GameStrings.activityLabel, textX + (this.barWidth / 5 << 1), rowY, 0);
				offset = fontLarge.stringWidth(GameStrings.activityLabel);
				fontSmall.drawString(painter, "" + this.data.soundId, textX + (this.barWidth / 5 << 1) + offset,
						rowY, 0);
			} else if (line == 5) {
				fontLarge.drawString(painter,
						GameStrings.rebirthLevelPrefix, textX + (this.barWidth / 5 << 1), rowY, 0);
				offset = fontLarge.stringWidth(GameStrings.rebirthLevelPrefix);
				fontSmall.drawString(painter, "" + this.data.flags, textX + (this.barWidth / 5 << 1) + offset,
						rowY, 0);
				fontSmall.drawString(painter, "" + this.data.rarity, textX + this.glyphOffsets[line], rowY, 0);
			} else if (line == 6) {
				fontSmall.drawString(painter, "" + this.data.modelId, textX + this.glyphOffsets[line], rowY, 0);
				fontLarge.drawString(painter, GameStrings.beriLabel + ": ", textX + (this.barWidth / 5 << 1), rowY, 0);
				offset = fontLarge.stringWidth(GameStrings.beriLabel + ": ");
				fontSmall.drawString(painter, "" + this.data.iconId, textX + (this.barWidth / 5 << 1) + offset,
						rowY, 0);
			}

			rowY += this.lineCount;
		}

		this.drawFrame(painter, (byte) 0, (byte) -1, 0,
				this.lineCount * (GameStrings.statNames.length + 1), rowY, this.lastIndex == 2);
		painter.drawRegion(PanelRenderer.styleThirty, 0, 20, 51, 20, 0,
				this.posX + this.barWidth / 2 - 51,
				rowY + 1, 0);
		painter.drawRegion(PanelRenderer.styleThirty, 0, 20, 51, 20, 2,
				this.posX + this.barWidth / 2,
				rowY + 1, 0);
		Fonts.defaultFont.drawString(painter,
				GameStrings.potentialLabel, textX + this.barWidth / 2, rowY + 3, 2);
		// offset becomes the sheet row (y = offset * 12) of the marker beside each stat: row 1
		// when durability is above 0, else row 0.
		offset = 0;
		if (this.data.durability > 0) {
			Fonts.bonusFont.drawString(painter, "+" + this.data.durability, textX + this.barWidth - 2, rowY + 3, 1);
			offset = 1;
		}

		rowY += this.lineCount + 2;

		for (line = 0; line < GameStrings.statNames.length; ++line) {
			fontLarge.drawString(painter, GameStrings.statNames[line], textX + 55, rowY, 1);
			// Each bar shows requirements[line] against maxDurability, so requirements needs an
			// entry for every stat name.
			HudRenderer.drawBar(painter, (byte) 103, this.data.requirements[line], this.data.maxDurability,
					textX + 59, rowY + 1, 0, 10, this.barWidth - 80, 0, false, 0, false, 0);
			if (AlertDispatcher.modeB == 0) {
				painter.drawRegion(PanelRenderer.styleThirtyOne, 0, offset * 12, 12, 12, 0,
						textX + this.barWidth - 10, rowY + 6, 3);
				// While section 2 is focused the selected row blinks: when columnCount % 10 is 7,
				// 8 or 9 the row-0 marker is drawn over it.
				if (this.lastIndex == 2 && GameBootstrap.columnCount % 10 > 6 && line == this.selectedIndex) {
					painter.drawRegion(PanelRenderer.styleThirtyOne, 0, 0, 12, 12, 0,
							textX + this.barWidth - 10, rowY + 6, 3);
				}
			}

			rowY += this.lineCount;
		}

		this.drawFrame(painter, (byte) 1, (byte) -1, 0,
				this.lineCount * (this.slotCount + 1), rowY, this.lastIndex == 3);
		painter.drawRegion(PanelRenderer.styleThirty, 0, 40, 51, 20, 0,
				this.posX + this.barWidth / 2 - 51,
				rowY + 1, 0);
		painter.drawRegion(PanelRenderer.styleThirty, 0, 40, 51, 20, 2,
				this.posX + this.barWidth / 2,
				rowY + 1, 0);
		Fonts.defaultFont.drawString(painter,
				GameStrings.guildInfoLabels[7], textX + this.barWidth / 2, rowY + 3, 2);
		// This header leaves 3 pixels below it instead of 2.
		rowY += this.lineCount + 3;
		if (this.options != null) {
			for (int i5 = 0; i5 < this.options.length; ++i5) {
				fontSmall.drawString(painter, this.options[i5], textX + 2, rowY, 0);
				rowY += this.lineCount;
			}
		}

		super.draw(painter);
	}

	public final void onSelect() {
		this.scrollBar.step();
	}

	/**
	 * Each press area is given in content coordinates and moved to the screen by subtracting the
	 * scroll position and adding posY; each hit sets dragIdle to false.
	 */
	public final void handlePointer() {
		this.scrollBar.updateY();
		if (GameBootstrap.dragIdle
				&& GameBootstrap.isCursorIn(this.posX, this.posY, this.barWidth, this.barHeight)) {
			// Top of the title section; with 8 labels, 5 stats and 20-pixel rows it is 14*20 =
			// 280.
			int top = (GameStrings.guildInfoLabels.length + 1 + GameStrings.statNames.length + 1)
					* this.lineCount;
			if (GameBootstrap.isInside(this.posX, top - this.scrollBar.displayPosition + this.posY,
					this.barWidth, (this.slotCount + 1) * this.lineCount) && (AlertDispatcher.modeB == 0
					|| AlertDispatcher.modeB == 1)) {
				this.dragSprite.press();
				GameBootstrap.dragIdle = false;
			}

			// The second section starts after the first section's 4 rows and spans 5; this check
			// reads the shown building's slot, not this.data.
			top = 4 * this.lineCount;
			if (GameBootstrap.isInside(this.posX, top - this.scrollBar.displayPosition + this.posY,
					this.barWidth, 5 * this.lineCount) && AlertDispatcher.modeB == 0
					&& BattleScene.defaultSlot.building.slot > 0) {
				this.clickSprite.press();
				GameBootstrap.dragIdle = false;
			}

			top = (GameStrings.guildInfoLabels.length + 2) * this.lineCount;
			if (GameBootstrap.isInside(this.posX, top - this.scrollBar.displayPosition + this.posY,
					this.barWidth, GameStrings.statNames.length * this.lineCount)
					&& BattleScene.defaultSlot.building.durability > 0 && AlertDispatcher.modeB == 0) {
				int row;
				// Row under the cursor: 45 pixels below the area's top with 20-pixel rows gives
				// row 2, sent in the same packet as action 1.
				if ((row = (GameBootstrap.cursorY - (top - this.scrollBar.displayPosition + this.posY))
						/ this.lineCount) >= 0 && row < GameStrings.statNames.length) {
					PacketWriter.getInstance().sendVariant((byte) 6, "", 1, (byte) row);
				}

				GameBootstrap.dragIdle = false;
			}
		}

	}

	public final void handleKeys() {
		int previousIndex = this.lastIndex;
		// In the stat section with durability above 0, the keys move selectedIndex and leave the
		// section only past the first or last stat; selectedIndex is kept on leaving, so coming
		// back restores it.
		if (this.lastIndex == 2 && AlertDispatcher.modeB == 0 && this.data.durability > 0) {
			if (GameBootstrap.flags[2]) {
				GameBootstrap.clearFlag(2);
				if (this.selectedIndex > 0) {
					--this.selectedIndex;
				} else {
					--this.lastIndex;
					this.updateScrollPosition();
				}
			} else if (GameBootstrap.flags[8]) {
				GameBootstrap.clearFlag(8);
				if (this.selectedIndex < GameStrings.statNames.length - 1) {
					++this.selectedIndex;
				} else {
					++this.lastIndex;
					this.updateScrollPosition();
				}
			}
		} else {
			// Elsewhere the keys step lastIndex between 0 and 3, clamped at both ends.
			if (GameBootstrap.flags[2]) {
				GameBootstrap.clearFlag(2);
				if (this.lastIndex > 0) {
					--this.lastIndex;
				}
			} else if (GameBootstrap.flags[8]) {
				GameBootstrap.clearFlag(8);
				if (this.lastIndex < 3) {
					++this.lastIndex;
				}
			}

			if (previousIndex != this.lastIndex) {
				this.updateScrollPosition();
			}
		}

		// On a section change cornerSprite is cleared, then set only when that section's action is
		// allowed: the code 1 button for stats, code 3 for section 1, code 2 for the title
		// section.
		if (previousIndex != this.lastIndex) {
			this.cornerSprite = null;
			SidebarPanel panel = this;
			if (this.lastIndex == 2 && BattleScene.defaultSlot.building.durability > 0
					&& AlertDispatcher.modeB == 0) {
				panel.cornerSprite = panel.hoverSprite;
			} else if (panel.lastIndex == 1 && BattleScene.defaultSlot.building.slot > 0
					&& AlertDispatcher.modeB == 0) {
				panel.cornerSprite = panel.clickSprite;
			} else if (panel.lastIndex == 3
					&& (AlertDispatcher.modeB == 0 || AlertDispatcher.modeB == 1)) {
				panel.cornerSprite = panel.dragSprite;
			}
		}

		super.handleKeys();
	}

	/**
	 * Scrolls so the focused section sits a quarter view below the top: lastIndex 2, 20-pixel rows
	 * and a 200-pixel view give 8*20-50 = 110; section 0 pins to the top and section 3 to the end.
	 */
	private void updateScrollPosition() {
		int position = 0;
		if (this.lastIndex >= 0 && this.lastIndex < this.stateOffsets.length) {
			position = this.stateOffsets[this.lastIndex] * this.lineCount - this.barHeight / 4;
		}

		if (this.lastIndex == 0) {
			position = 0;
		}

		if (this.lastIndex == 3) {
			position = this.scrollBar.maxPosition;
		}

		this.scrollBar.setPosition(position);
	}
}
