/*
 * Shows a centred modal panel with a wheel built from three shared icon sprites, the selected
 * item's quantity and icon, a reward button and a close button. The constructor sizes the panel
 * from the screen and lays out the buttons. draw paints the panel underneath first, then this
 * panel's frame, wheel, item slot and buttons. updateState advances a timer-driven state machine
 * that runs states 1 to 4 in order and returns to idle state 0, queuing visual effects along the
 * way. The reward button sends an item-info packet for the selected item.
 */
package unnamed;

public final class PotionPanel extends LuckyWheelPanel {

	public boolean busy = false;
	public static PotionPanel instance6;
	public Monster selectedItem;
	public ItemDef2 selectedPotion;

	private static Sprite[] potionIcons;
	private TileGrid luckyIcon;
	private TileGrid glowIcon;
	private ScaleTracker selectedDetail;
	private int frame = 0;

	public PotionPanel() {
		state = 0;
		panelWidth = 280;
		panelHeight = 230;
		if (panelHeight > RenderCanvas.screenHeight) {
			panelHeight = RenderCanvas.screenHeight;
		}
		panelX = RenderCanvas.halfWidth - panelWidth / 2;
		panelY = RenderCanvas.halfHeight - panelHeight / 2;
		centerX = panelX + 110;
		centerY = panelY + panelHeight / 2 + 6;
		// With height 230 the spacing is 205 / 5 + 5 = 46, so buttonY lies 68 pixels below panelY
		// and the reward button sits 115 pixels below buttonY.
		buttonSpacing = (panelHeight - 25) / 5 + 5;
		buttonX = panelX + panelWidth - 50;
		buttonY = panelY + 22 + buttonSpacing;
		loadWheelImages();
		closeButton = new Button3(GameStrings.closeLabel, -1, this);
		rewardButtonA = new Button3("", 1, this);
		rewardButtonA.setTile(buttonX + 1, buttonY + buttonSpacing * 5 / 2, mediumImage, "");

		buttons = new ItemList();
		buttons.add(rewardButtonA);
		buttons.add(closeButton);

		if (GameBootstrap.pointerEnabled) {
			int x;
			// Keeps the close button at least 9 pixels inside the right screen edge on narrow
			// screens.
			if ((x = panelX + panelWidth - 13) > RenderCanvas.screenWidth - 9) {
				x = RenderCanvas.screenWidth - 9;
			}

			closeButton.setTile(x, panelY + 13, ChatPanel2.smallFont, "");
		} else {
			// Without pointer input, focus starts on the close button.
			PanelRenderer.placeButton(closeButton, 2);
			centerSprite = closeButton;
			// Index 1 matches the close button's position, second in the buttons list.
			selectedIndex = 1;
			rewardButtonA.autoState = true;
		}
	}

	@Override
	public final void onAction(int id, int action) {
		switch (id) {
			// Close: re-attaches the panel underneath with its own successor, or hands control to
			// the animator when nothing lies underneath.
			case -1:
				if (next != null) {
					next.attach(next.next);
				} else {
					GameBootstrap.animator.enter();
				}
				break;
			case 1:
				// selectedItem must be set before the reward button can be pressed.
				PacketWriter.getInstance().sendItemInfo((byte) 3,
						(byte) 1, selectedItem.dexNumber);
				break;
		}
	}

	@Override
	public final void loadWheelImages() {
		// The icon array is static, so it loads once and is shared by all instances, while
		// mediumImage and luckyIcon are rebuilt on every call.
		if (potionIcons == null) {
			potionIcons = new Sprite[3];
			for (int i = 0; i < potionIcons.length; i++) {
				potionIcons[i] = Sprite.load(
						new StringBuffer("/interface/huyhieu").append(i).append(".png").toString());
			}
		}
		this.mediumImage = new TileGrid(Sprite.load("/interface/lucky6.png"),
				40, 42);

		luckyIcon = new TileGrid(Sprite.load("/interface/huyhieu3.png"),
				12);
	}

	@Override
	public final void draw(GraphicsPainter painter) {
		if (next != null) {
			next.draw(painter);
		}
		GameBootstrap.drawOverlay(painter);
		PanelRenderer.drawPanel(painter,
				panelX, panelY, panelWidth, panelHeight, 0);
		PanelRenderer.drawText(painter,
				GameStrings.journeyBadgeLabel,
				RenderCanvas.halfWidth, panelY - 20, 2, 6, 5);

		drawWheel(painter);

		// The item slot is centred 46 * 3 / 2 = 69 pixels below buttonY.
		int i = buttonY + buttonSpacing * 3 / 2;
		PanelRenderer.drawPanel(painter,
				buttonX - 16, i - 16, 32, 32, (byte) 1, 4);
		if (selectedItem != null) {
			selectedItem.drawAt(painter, buttonX, i, 32);
		}

		for (int index = 0; index < buttons.size(); index++) {
			Button3 button;
			button = (Button3) buttons.get(index);

			button.drawAt(painter, button.x, button.y);
		}

		ChatPanel2.drawPlayerPanel(painter,
				RenderCanvas.screenWidth - 78, 4 + BattleScene.errorCode, false);

		render(painter);
	}

	@Override
	public final void drawWheel(GraphicsPainter painter) {
		// If the icons are missing, they are loaded and this frame's wheel is skipped.
		if (potionIcons == null) {
			loadWheelImages();
			return;
		}
		//num potion
		painter.drawSprite(potionIcons[2],
				buttonX, buttonY, 3);

		new StringBuffer("numpotion quay ").append(selectedItem.quantity);

		PanelRenderer.drawText(painter,
				new StringBuffer().append(selectedItem.quantity).toString(), buttonX + 1, buttonY + 13, 2, 5);
		Fonts.defaultFont.drawString(painter,
				"0", buttonX + 1, buttonY + 23, 2);

		// Only state 3 animates the wheel; every other state draws column and row 0.
		int i = 0;
		int i1 = 0;
		if (state == 3) {
			i = frameColumns[frameIndex];
			i1 = frameRows[frameIndex];
		}

		painter.drawRegion(potionIcons[0],
				i * 90, 0, 90, 180, 0, centerX - 89, centerY - 89, 0);
		// The same 90x180 strip is drawn again with transform 2 to the right of centerX, forming
		// the wheel's second half.
		painter.drawRegion(potionIcons[0],
				i * 90, 0, 90, 180, 2, centerX, centerY - 89, 0);
		painter.drawRegion(potionIcons[1],
				0, i1 * 105, 105, 105, 0, centerX, centerY, 3);

		luckyIcon.draw(frame,
				centerX + 3, centerY - 8, 0, 3, painter);

	}

	@Override
	public final void updateState() {
		if (selectedPotion != null) {
			selectedDetail = ItemDef2.frameFor(selectedPotion.tileId);
		}

		if (selectedDetail != null && selectedDetail.target != null) {
			int i = Sprite.getImageWidth(selectedDetail.target.image);
			// The glow grid is built only when the image is at least twice as tall as it is wide,
			// and it uses square tiles of that width.
			if (Sprite.getImageHeight(selectedDetail.target.image) / 2 >= i) {
				glowIcon = new TileGrid(selectedDetail.target, i, i);
			}
		}

		stateTimer++;
		if (state == 0) {
			// When idle, frame cycles through 0..5, advancing every 4 ticks.
			frame = (stateTimer / 4) % 6;
		} else if (state == 1) {
			frame = 0;
			if (stateTimer == 5) {
				// variant chooses which reward button the flying effect starts from.
				if (variant == 0) {
					effects.add(createEffect((short) 78,
							1, rewardButtonA.x, rewardButtonA.y,
							centerX - 5, centerY - 5));
				} else {
					effects.add(createEffect((short) 78,
							2, rewardButtonB.x, rewardButtonB.y,
							centerX - 5, centerY - 5));
				}
			}
			if (stateTimer == 33) {
				state = 2;
				// The timer is set to -10 so that state 2 waits 10 ticks before advancing pulse
				// frames.
				stateTimer = -10;
				frameIndex = 0;
				effects.add(createEffect((short) 53,
						0, centerX, centerY,
						centerX, centerY));
				visibleCount = 0;
			}
			if (stateTimer >= 100) {
				state = 2;
				stateTimer = -10;
				frameIndex = 0;
				effects.add(createEffect((short) 53,
						0, centerX, centerY,
						centerX, centerY));
				visibleCount = 0;
			}
		} else if (state == 2) {
			if (stateTimer >= 0) {
				frameIndex++;
			}
			if (frameIndex >= pulseFrames.length) {
				frameIndex = pulseFrames.length - 1;
			}
			// Leaving at tick 10 resets the timer to -5, so the block below never sees a timer of
			// 10 or more.
			if (stateTimer >= 10) {
				state = 3;
				stateTimer = -5;
				frameIndex = 0;
			}
			if (stateTimer >= 0) {
				// Within state 2, visibleCount grows at ticks 0 and 5 (every 5) and at ticks 6 and
				// 9 (every 3), so it gains four in total.
				int i = visibleCount;
				if (stateTimer < 6) {
					if (stateTimer % 5 == 0) {
						visibleCount++;
					}

				} else if (stateTimer < 16) {
					if (stateTimer % 3 == 0) {
						visibleCount++;
					}

				} else if (stateTimer % 2 == 0) {
					visibleCount++;
				}
				if (visibleCount != i) {
					return;
				}
			}
		} else if (state == 3) {
			// The reel advances only on even columnCount values and wraps at the wheel item count.
			if (GameBootstrap.columnCount % 2 == 0) {
				reelOffset++;
			}
			if (LuckyWheelPanel.wheelItems != null && reelOffset >= LuckyWheelPanel.wheelItems.size()) {
				reelOffset = 0;
			}
			if (stateTimer >= 0) {
				frameIndex++;
			}
			if (frameIndex >= frameColumns.length) {
				frameIndex = frameColumns.length - 1;
			}
			if (stateTimer >= 100) {
				state = 4;
				stateTimer = 0;
			}

		} else if (state == 4) {
			visibleCount = 0;
			if (stateTimer < 36) {
				// Over 36 ticks this steps frame through 0..11.
				frame = stateTimer / 3;
			}
			if (stateTimer == 36) {
				HudRenderer.dirty = true;
				// busy selects the reward display. When busy is false, effects 79 and 77 play 5
				// pixels above centre, with type 3 only when configFlag is 1. When busy is true,
				// effect 53 and a glow text effect play, and busy is cleared so this runs once.
				if (!busy) {
					int i = 1;
					if (GameBootstrap.configFlag == 1) {
						i = 3;
					}
					sendAnimation((short) 79,
							i,
							centerX + 3, centerY - 15 + 10,
							centerX + 3, centerY - 15 + 10);
					sendAnimation((short) 77,
							0,
							centerX + 3, centerY - 15 + 10,
							centerX + 3, centerY - 15 + 10);
				} else {
					new StringBuffer("potionNhan cat ").append(selectedPotion.kind).append(" icon ").append(selectedPotion.tileId);
					sendAnimation((short) 53,
							0,
							centerX + 3, centerY - 15,
							centerX + 3, centerY - 15);
					addTextEffect("",
							centerX + 3, centerY - 15, (byte) 3, glowIcon, 0);
					busy = false;

				}
			}

			// Returns to idle 64 ticks after the result display.
			if (stateTimer == 100) {
				state = 0;
				stateTimer = 0;
			}
		}
	}

	private void sendAnimation(
			short e, int type,
			int holdX, int holdY,
			int liftX, int liftY) {
		// Only queues an effect in the local list; nothing is sent over the network.
		AnimationPanel anim = new AnimationPanel(e,
				(byte) type,
				holdX, holdY,
				liftX, liftY,
				(byte) 0, null);
		effects.add(anim);
	}
}
