/*
 * Runs an item-processing panel whose behaviour is chosen by `kind`. `setup` lays out one or two
 * slot anchors beside a scrolling item list, picks the buttons, label and mode for that kind, and
 * reallocates the static `units` slot array. `onAction` receives button codes. It fills slots,
 * opens quantity or menu screens, and sends requests through `ChatManager` or `PacketWriter`.
 * `tick` then animates a request while `phase6` is 1 or 2, moving slot contents and showing
 * `label2` at the end. `setup` must run before the other methods, since they index `anchorPoints`
 * and `units`.
 */
package unnamed;

public final class ActionPanel extends ActionPanel2 {
	public static ActionPanel current;
	/**
	 * List id that `tick` looks for after a kind 14 animation; the matching kind 3 list entry is
	 * rebuilt into the second slot.
	 */
	public short combineItemId = -1;
	/**
	 * Extra item picked in kinds 2, 19 and 15, drawn by `paintOverlay` in a box above the first
	 * slot; clicking the same item again clears it, and `tick` or a drill request clears it after
	 * use.
	 */
	private Monster heldItem;
	/**
	 * Whether `paintOverlay` draws the extra box for kinds other than 19; it starts true only for
	 * kind 19 and is recomputed by `refreshActive`.
	 */
	private boolean active = false;
	/**
	 * Quantity popup opened by code 9; code 6 reads its text.
	 */
	private PopupMenu input;
	public int amount = 0;
	public byte percent = 0;
	public ItemList items = new ItemList();
	public short extraItemId = -1;
	public String infoText = "";

	public ActionPanel (byte b) {
		super (b, -1);
	}
	
	public final void setup(byte kind, int i) {
		this.kind = kind;
		// First slot x: right of the list, plus a sixth of the leftover width, plus 4. Example:
		// originX 0, width2 100, width 200, buttonGap 10 gives (200-30-100)/6 = 11, so x = 115.
		int i1 = originX + width2 + (width - buttonGap * 3 - width2) / 6 + 4;
		// Slot y centres a cell on the line at half of gapX below originY.
		int i2 = originY + gapX / 2 - cellSize / 2;
		heldItem = null;
		active = false;
		// the enhance panel's buttons the constructor registered give way to the workshop's own
		canvas.remove(defaultItem);
		canvas.remove(secondaryButton);

		if (kind == 21) {
			// Kind 21 uses a single slot, shifted right by one and a half cells and down by two
			// thirds of a cell.
			anchorPoints = new int[1][2];
			anchorPoints[0][0] = i1 + cellSize * 3 / 2;
			anchorPoints[0][1] = i2 + (cellSize << 1) / 3;
		} else {
			anchorPoints = new int[2][2];
			anchorPoints[0][0] = i1;
			anchorPoints[0][1] = i2;
			// The second slot sits four sixths of the leftover width to the right of the first; in
			// the example above 11 << 2 = 44, so x = 159.
			anchorPoints[1][0] = i1 + ((width - buttonGap * 3 - width2) / 6 << 2);
			anchorPoints[1][1] = i2;
			if (kind == 19) {
				// Kind 19 lowers the first slot by cellSize - 5. The extra box, drawn 2 * cellSize
				// - 5 above this slot, therefore ends up exactly one cell above i2.
				anchorPoints[0][1] = i2 + cellSize - 5;
			}
		}
		// Needs width2 of at least cellSize, otherwise columnCount is zero and the next division
		// throws.
		this.columnCount = this.width2 / this.cellSize;
		// Rows needed for heightLimit items, rounded up. Example: 25 items in 4 columns gives 24 /
		// 4 + 1 = 7 rows. That height minus the visible height becomes the scroll range.
		int i5 = (AlertDispatcher.heightLimit - 1) / this.columnCount + 1;
		i5 = i5 * this.cellSize - this.height;
		this.owner = new ScrollDynamics(this.posX, this.posY, this.width2,
				this.height, i5, true);

		// Default codes: 0 puts the selected list item into a slot, 1 sends the first slot, and 10
		// opens the mode menu. The kind chain below replaces the second button.
		this.listener = new Button3(GameStrings.putInLabel, 0, this);
		secondaryButton = new Button3(GameStrings.breakLabel, 1, this);
		cancelButton = new Button3(GameStrings.menuLabel, 10, this);
		label = GameStrings.separateItemLabel;
		// Kinds not listed here, such as 0, keep code 1 and the separate label. Kinds 8, 14 and
		// the unlisted ones leave mode unchanged.
		if (kind == 1) {
			mode = 2;
			secondaryButton = new Button3(GameStrings.inspectLabel, 2, this);
			label = GameStrings.inspectItemLabel;
		} else if (kind == 21) {
			mode = 1;
			secondaryButton = new Button3(GameStrings.inspectLabel, 22, this);
			label = GameStrings.inspectItemLabel;
		} else if (kind == 2) {
			mode = 4;
			secondaryButton = new Button3(GameStrings.holeLabel, 3, this);
			label = GameStrings.holeItemLabel;
		} else if (kind == 3) {
			mode = 2;
			secondaryButton = new Button3(GameStrings.removeStoneLabel, 4, this);
			label = GameStrings.takeStoneLabel;
		} else if (kind == 4) {
			mode = 1;
			secondaryButton = new Button3(GameStrings.combineStoneLabel, 5, this);
			footerButton = new Button3(GameStrings.allLabel, 8, this);
			label = GameStrings.combineInspectStoneLabel;
		} else if (kind == 7) {
			mode = 3;
			secondaryButton = new Button3(GameStrings.conversionLabel, 7, this);
			label = GameStrings.strengthenConvertLabel;
		} else if (kind == 8) {
			secondaryButton = new Button3(GameStrings.upgradeLabel, 12, this);
			label = GameStrings.strengthenEvilLabel;
		} else if (kind == 10) {
			mode = 2;
			secondaryButton = new Button3(GameStrings.hoanMyLabel, 13, this);
			label = GameStrings.hoanMyCapitalLabel;
		} else if (kind == 11) {
			mode = 2;
			secondaryButton = new Button3(GameStrings.kichLabel, 14, this);
			label = GameStrings.kichDongAnLabel;
		} else if (kind == 12) {
			mode = 3;
			secondaryButton = new Button3(GameStrings.dapLabel, 15, this);
			label = GameStrings.congCheTacLabel;
			// Kind 12 swaps to one slot centred in the leftover width; with the numbers above, x =
			// 100 + 70 / 2 = 135.
			anchorPoints = new int[1][2];
			anchorPoints[0][0] = originX + width2 + (width - buttonGap * 3 - width2) / 2;
			anchorPoints[0][1] = i2;
		} else if (kind == 13) {
			mode = 1;
			secondaryButton = new Button3(GameStrings.dapLabel, 18, this);
			label = GameStrings.superStoneLabel;
		} else if (kind == 14) {
			secondaryButton = new Button3(GameStrings.combineEquipLabel, 19, this);
			label = GameStrings.combineGearLabel;
		} else if (kind == 15) {
			mode = 5;
			secondaryButton = new Button3(GameStrings.holeLabel, 20, this);
			label = GameStrings.holeItemLabel;
		} else if (kind == 19) {
			mode = 5;
			secondaryButton = new Button3(GameStrings.holeLabel, 3, this);
			label = GameStrings.holeItemLabel;
			// Kind 19 shows its extra box from the start, without waiting for `refreshActive`.
			active = true;
		}
		PanelRenderer.placeButton(cancelButton, 2);
		// Kinds 19 and 21 get no menu button; `getDefaultItem` returns null for the same two
		// kinds.
		if ((kind != 19) && (kind != 21)) {
			this.canvas.add(cancelButton);
		}
		if (GameBootstrap.pointerEnabled) {
			// With pointer input, the second button is placed near the centre of the leftover
			// width, just above the bottom gap line.
			secondaryButton.setTile((originX + width2)
					+ (width - buttonGap * 3 - width2) / 2 + 3 * cellSize / 4,
					originY + gapX - Button3.DEFAULT_HEIGHT / 2 - 10, (TileGrid) null,
					secondaryButton.label);
			this.canvas.add(secondaryButton);
		}
		// One entry per anchor, so any previous slot contents are dropped. The array is static and
		// therefore shared by every `ActionPanel2` instance.
		ActionPanel2.units = new Monster[anchorPoints.length];
		// Without pointer input, buttons are bound to soft-key positions instead, and the header
		// button is relabelled as a close action.
		if (!GameBootstrap.pointerEnabled) {
			PanelRenderer.placeButton(secondaryButton, 1);
			headerButton.label = new StringBuffer()
					.append(GameStrings.closeLabel).append(" ")
					.append(GameStrings.shopLabel).toString();
			if ((kind != 19) && (kind != 21)) {
				rightSide = cancelButton;
			}

			leftButton = secondaryButton;
		}

		// When `canAcceptInput` holds, it overrides the right-side binding chosen above with the
		// header button.
		if (GameBootstrap.canAcceptInput()) {
			rightSide = headerButton;
			cornerSprite = secondaryButton;
		}

		// Scrolls the current list selection into view, except in kind 21.
		if (this.selectedIndex >= 0) {
			if (this.kind != 21) {
				ensureVisible();
			}
		}
	}

	/**
	 * i is the button code; i1 carries the button's extra number, which is used as a quantity in
	 * case 0 and as an action byte in cases 11 and 17.
	 */
	public final void onAction(final int i, final int i1) {
		switch (i) {
		case -1:

			// Goes back to the next screen in the chain, or to the animator when there is none.
			if (next != null) {
				next.attach(next.next);
			} else {
				GameBootstrap.animator.enter();
			}
			break;
		case 0:
			if (target != null) {
				// Kind 21 fills its slot locally and sends nothing; the request goes out later
				// through code 22 or 23.
				if (kind == 21) {
					units[0] = target;
					return;
				}
				if (kind == 0) {
					ChatManager.getInstance().sendMixed((byte) 0, (byte) 0,
							target.dexNumber, target.kind, (short) 1);
					return;
				}
				// Kind 4 first asks how many: "all" (code 8) or typed entry (code 9).
				if (kind == 4) {
					if (footerButton == null) {
						footerButton = new Button3(GameStrings.allLabel, 8,
								this);
					}
					final ItemList c = new ItemList();
					c.add(footerButton);
					c.add(new Button3(GameStrings.quantityLabel, 9, this));
					GameBootstrap.openActionScreen(GameStrings.enterQuantityMessage, c,
							true);
					return;
				}
				if (kind == 7) {
					PacketWriter.getInstance().sendShorts((byte) 1, target.dexNumber,
							(short) 0);
					return;
				}
				if (kind == 8) {
					ChatManager.getInstance().sendMixed((byte) 14, target.dexNumber,
							target.kind, (short) 1);
					return;
				}
				if (kind == 13) {
					final ItemList j = new ItemList();
					j.add(new Button3(GameStrings.superStoneLowerLabel, 17, 28, this));
					j.add(new Button3(GameStrings.materialStoneLabel, 17, 29,
							this));
					GameBootstrap.openActionScreen(GameStrings.superStoneLabel, j, false);
					return;
				}

				// In kind 2, kind 3 items are sent. Kind 4 items with id 323 or 339 become the
				// held item, and clicking the same id again releases it. Other kind 4 items do
				// nothing.
				if (kind == 2) {
					if (target.kind == 3) {
						ChatManager.getInstance().sendMixed(kind, (byte) 1,
								target.dexNumber, target.kind, (short) i1);
						return;
					}
					if (target.kind == 4) {
						if ((heldItem != null)
								&& (target.dexNumber == heldItem.dexNumber)) {
							heldItem = null;
							return;
						}
						if ((target.dexNumber == 323)
								|| (target.dexNumber == 339)) {
							heldItem = target;
							return;
						}
					}
				} else {

					if (kind == 19) {
						if (target.kind == 3) {
							ChatManager.getInstance().sendMixed(kind, (byte) 1,
									target.dexNumber, target.kind,
									(short) i1);
							return;
						}
						if (target.kind == 4) {
							if ((heldItem != null)
									&& (target.dexNumber == heldItem.dexNumber)) {
								heldItem = null;
								return;
							}
							if (target.dexNumber == 457) {
								heldItem = target;
								return;
							}
						}
					} else if (kind == 15) {
						if (target.kind == 3) {
							ChatManager.getInstance().sendMixed(kind, (byte) 1,
									target.dexNumber, target.kind, (short) i1);
							return;
						}
						// In kind 15, any kind -8 item can be held, with the same toggle.
						if (target.kind == -8) {
							if ((heldItem != null)
									&& (target.dexNumber == heldItem.dexNumber)) {
								heldItem = null;
								return;
							}
							heldItem = target;
							return;
						}
					} else {
						ChatManager.getInstance().sendMixed(kind, (byte) 1,
								target.dexNumber, target.kind, (short) i1);
						// Inside this branch kind is never 2 or 15, so only kinds 3 and 4 clear
						// the second slot here.
						if (((kind == 2) || (kind == 3) || (kind == 4) || (kind == 15))
								&& (units[1] != null))
							units[1] = null;
						return;
					}
				}
			}
			break;
		case 1:

			// Sends the first slot's item with action byte 1 and quantity 1.
			if (units[0] == null) {
				GameBootstrap.showMessage(GameStrings.noItemToUpgradeMessage);
				return;
			}
			ChatManager.getInstance().sendMixed((byte) 0, (byte) 1, units[0].dexNumber,
					units[0].kind, (short) 1);
			break;
		case 2:

			if (units[0] == null) {
				GameBootstrap.showMessage(GameStrings.noItemMessage);
				return;
			}
			if (units[1] == null) {
				GameBootstrap.showMessage(GameStrings.noStoneMessage);
				return;
			}
			// Both slots are checked locally, but only the kind and action byte 4 are sent.
			ChatManager.getInstance().sendMixed(kind, (byte) 4, (short) 0, (byte) 0,
					(short) 0);
			break;
		case 3:

			if (units[0] == null) {
				GameBootstrap.showMessage(GameStrings.noItemMessage);
				return;
			}
			if (units[1] != null) {
				units[1] = null;
			}
			// Drilling picks its action from the held item: id 339 sends byte 33, id 323 sends
			// byte 34, kind 19 sends the held id itself, and no held item sends byte 7. A held
			// item that matches none of these, in a kind other than 19, sends nothing.
			if (heldItem != null) {
				if (heldItem.dexNumber == 339) {
					ChatManager.getInstance().sendMixed(kind, (byte) 33,
							units[0].dexNumber, units[0].kind, (short) 1);
					return;
				}
				if (heldItem.dexNumber == 323) {
					ChatManager.getInstance().sendMixed(kind, (byte) 34,
							units[0].dexNumber, units[0].kind, (short) 1);
					return;
				}
				if (kind == 19) {
					final StringBuffer mb = new StringBuffer("");
					mb.append(" potionBua id = ");
					mb.append(this.heldItem.dexNumber);
					ChatManager.getInstance().sendMixed(kind, units[0].dexNumber,
							units[0].kind, heldItem.dexNumber);
					return;
				}

			} else {
				ChatManager.getInstance().sendMixed(kind, (byte) 7, units[0].dexNumber,
						units[0].kind, (short) 1);
				return;
			}
			break;
		case 4:

			if (units[0] == null) {
				GameBootstrap.showMessage(GameStrings.noItemMessage);
				return;
			}
			if (units[1] != null) {
				units[1] = null;
			}
			ChatManager.getInstance().sendMixed(kind, (byte) 6, units[0].dexNumber,
					units[0].kind, (short) 1);
			break;
		case 5:

			if (units[0] == null) {
				GameBootstrap.showMessage(GameStrings.noItemMessage);
				return;
			}
			if (units[1] != null) {
				units[1] = null;
			}
			// Sends the slot item's whole quantity.
			ChatManager.getInstance().sendMixed(kind, (byte) 5, units[0].dexNumber,
					units[0].kind, units[0].quantity);
			break;
		case 6:

			int i2;
			// invalid or negative input falls back to one
			try {
				i2 = Integer.parseInt(this.input.window.getText());
				if (i2 < 0)
					i2 = 1;
			} catch (final Exception e) {
				i2 = 1;
			}
			// `applyQuantity` then caps the parsed value at the stock.
			applyQuantity(i2);

			GameBootstrap.closeAll();
			break;
		case 7:

			// Returns silently unless both slots are filled, then sends both ids.
			if ((units[0] == null) || (units[1] == null)) {
				return;
			}
			PacketWriter.getInstance().sendShorts((byte) 2, units[0].dexNumber,
					units[1].dexNumber);
			break;
		case 8:

			if (target != null) {
				// "All" uses the selected item's full quantity.
				applyQuantity(target.quantity);
			}
			GameBootstrap.closeAll();
			break;
		case 9:

			GameBootstrap.closeAll();
			// The popup's confirm button uses code 6, which reads `this.input`.
			this.input = GameBootstrap.openPopupMenu(
					GameStrings.enterQuantityMessage, new Button3(
							GameStrings.confirmLabel, 6, 0, this),
					GameStrings.combineInspectStoneLabel);
			GameBootstrap.backupWidget = this.input;
			break;
		case 10:

			final ActionPanel2 c = this;
			final ItemList c1 = new ItemList();
			if (!GameBootstrap.pointerEnabled) {
				c1.add(c.headerButton);
			}
			// Builds a menu of the other modes, leaving out the current kind. Each entry uses code
			// 11, with a number that case 11 sends as the action byte.
			if (c.kind != 1) {
				c1.add(new Button3(GameStrings.inspectItemLabel, 11, 9, c));
			}
			if (c.kind != 4) {
				c1.add(new Button3(GameStrings.combineInspectStoneLabel, 11, 12, c));
			}
			// the drill's three kinds (2, 19, 15) share one entry
			if (c.kind != 2 && c.kind != 19 && c.kind != 15) {
				c1.add(new Button3(GameStrings.holeItemLabel, 11, 10, c));
			}
			if (c.kind != 3) {
				c1.add(new Button3(GameStrings.takeStoneLabel, 11, 13, c));
			}
			if (c.kind != 0) {
				c1.add(new Button3(GameStrings.separateItemLabel, 11, 11, c));
			}
			GameBootstrap.openActionScreen(GameStrings.menuLabel, c1, false);
			break;
		case 11:
		{
			GameBootstrap.closeAll();
			// Sends the chosen mode's number as a one-byte action.
			PacketWriter.getInstance().sendAction((byte) i1, (short) 0, (byte) 0);
			break;
		}
		case 12:

		{
			// Returns silently unless both slots are filled; only the first slot's item is sent.
			if ((units[0] == null) || (units[1] == null)) {
				return;
			}
			ChatManager.getInstance().sendMixed((byte) 17, units[0].dexNumber,
					units[0].kind, units[0].quantity);
			break;
		}
		case 13:
			if (units[0] == null) {
				GameBootstrap.showMessage(GameStrings.noItemMessage);
				return;
			}
			if (units[1] == null) {
				GameBootstrap.showMessage(GameStrings.noHeartstoneMessage);
				return;
			}
			// Codes 13 and 14 differ only in the action byte (20 or 22); both need both slots.
			ChatManager.getInstance().sendMixed(kind, (byte) 20, (short) 0, (byte) 0,
					(short) 0);
			break;
		case 14:
			if (units[0] == null) {
				GameBootstrap.showMessage(GameStrings.noItemMessage);
				return;
			}
			if (units[1] == null) {
				GameBootstrap.showMessage(GameStrings.noHeartstoneMessage);
				return;
			}
			ChatManager.getInstance().sendMixed(kind, (byte) 22, (short) 0, (byte) 0,
					(short) 0);
			break;
		case 15:
			if (this.units[0] == null) {
				GameBootstrap.showMessage(GameStrings.noItemMessage);
				return;
			}
			ChatManager.getInstance().sendMixed(this.kind, (byte) 24, (short) 0,
					(byte) 0, (short) 0);
			break;
		case 16:
			if (this.units[0] == null) {
				GameBootstrap.showMessage(GameStrings.noItemMessage);
				return;
			}
			ChatManager.getInstance().sendMixed(this.kind, (byte) 26, (short) 0,
					(byte) 0, (short) 0);
			break;
		case 17:
			// Used by the kind 13 choice screen: its buttons carry 28 or 29, sent as the action
			// byte with the target item.
			GameBootstrap.closeAll();
			if (target != null) {
				ChatManager.getInstance().sendMixed(this.kind, (byte) i1, target.dexNumber,
						target.kind, (short) 0);
			}
			break;
		case 18:
			if ((units[0] != null) && (units[1] != null)) {
				ChatManager.getInstance().sendMixed(kind, (byte) 26, (short) 0,
						(byte) 0, (short) 0);
			} else {
				GameBootstrap.showMessage(GameStrings.superStoneNeedMessage);
			}
			break;
		case 19:
			if (units[0] == null) {
				GameBootstrap.showMessage(GameStrings.superStoneNeedMessage);
				return;
			}
			// Makes the second slot visible again before the combine request is sent.
			if (units[1] != null) {
				units[1].visible = true;
			}
			ChatManager.getInstance().sendMixed(kind, (byte) 31, (short) 0, (byte) 0,
					(short) 0);
			break;
		case 20:
			if (units[0] == null) {
				GameBootstrap.showMessage(GameStrings.noItemMessage);
				return;
			}
			if (units[1] != null) {
				units[1] = null;
			}
			// Sends the held item's id, or -1 when none is held.
			if (heldItem != null) {
				ChatManager.getInstance().sendMixed(this.kind, units[0].dexNumber,
						units[0].kind, heldItem.dexNumber);
			} else {
				ChatManager.getInstance().sendMixed(this.kind, units[0].dexNumber,
						units[0].kind, (short) -1);
			}
			break;
		case 22:
			if (units[0] == null) {
				GameBootstrap.showMessage(GameStrings.noItemMessage);
				return;
			}
			// Only kind 21 sends byte 2 and plays effect 53 centred on its slot; `updateLabel`
			// swaps this button between codes 22 and 23.
			if (kind == 21) {
				PacketWriter.getInstance().writeByteAndShort((byte) 2, units[0].dexNumber);
				playEffect((short) 53, 0, anchorPoints[0][0] + cellSize / 2,
						anchorPoints[0][1] + cellSize / 2, anchorPoints[0][0]
								+ cellSize / 2,
						anchorPoints[0][1] + cellSize / 2);
			}
			break;
		case 23:
			if ((units[0] != null) && (kind == 21)) {
				PacketWriter.getInstance().writeByteAndShort((byte) 3, units[0].dexNumber);
			}

			break;
		}
	}

	/**
	 * Expects target to be set, because its kind and dexNumber are used for the stock lookup.
	 * Example: typing 50 with 12 in stock sends 12. If the lookup finds nothing, nothing is sent.
	 */
	private void applyQuantity(int i2) {
		final Monster c;
		if ((c = Monster.findByKind(target.kind, target.dexNumber, background)) != null) {
			if (i2 > c.quantity) {
				i2 = c.quantity;
			}
			if ((target != null)) {
				ChatManager.getInstance().sendMixed(kind, (byte) 1, target.dexNumber,
						target.kind, (short) i2);
			}
		}
	}

	public final void drawProgressBar(GraphicsPainter c) {
		if (kind == 4) {
			if (units[0] != null) {
				// The rate index cycles through six steps, counted from id 44, or from 221 for ids
				// at or above 221. Example: id 50 gives 0 and shows downOffsets[1]; id 223 gives 2
				// and shows downOffsets[3].
				int i = (units[0].dexNumber - 44) % 6;
				if (units[0].dexNumber >= 221) {
					i = (units[0].dexNumber - 221) % 6;
				}
				if (i + 1 < downOffsets.length) {
					Fonts.defaultFont.drawText(c, new StringBuffer()
							.append(GameStrings.rateLabel)
							.append(downOffsets[i + 1]).append("%").toString(),
							labelX, this.posY, 0);
				}
			}
		} else if (kind == 7) {
			if (phase6 == 0) {
				// The arrow sprite loads on the first paint, and that frame draws nothing.
				if (PanelRenderer.styleNine == null) {
					PanelRenderer.styleNine = Sprite.load("/interface/muiten.png");
					return;
				}
				c.drawRegion(PanelRenderer.styleNine, 20, 0, 33,
						14, 0, originX + width2 + (width - width2) / 2 - 2,
						anchorPoints[0][1] + cellSize, 33);
			}

		} else if (kind == 8) {
			if (units[0] != null) {
				Fonts.defaultFont.drawText(c, new StringBuffer()
						.append(GameStrings.rateLabel)
						.append(this.percent).append("%").toString(), this.labelX,
						this.posY, 0);
			}
		} else if (kind == 8) {
			if (units[0] != null) {
				Fonts.defaultFont.drawText(c, new StringBuffer()
						.append(GameStrings.rateLabel)
						.append(this.percent).append("%").toString(), this.labelX,
						this.posY, 0);
			}

		} else if ((kind == 11) || (kind == 10)) {
			if (units[1] != null) {
				// Shows "< 5" unless the second slot holds id 226, which shows 25.
				String s = "< 5";
				if (units[1].dexNumber == 226) {
					s = "25";
				}

				Fonts.defaultFont.drawText(c, new StringBuffer()
						.append(GameStrings.rateLabel).append(s)
						.append("%").toString(), this.labelX, this.posY,
						0);
				// Ids 221 to 226 map to levelRanges[0] to [5] on a second text line.
				if ((units[1].dexNumber >= 221) && (units[1].dexNumber <= 226)) {
					Fonts.defaultFont.drawText(c, new StringBuffer()
							.append(GameStrings.rateLabel)
							.append(GameStrings.levelRanges[units[1].dexNumber - 221])
							.toString(), this.labelX, this.posY
							+ GameBootstrap.lineHeight, 0);
				}
			}
		} else if (kind == 13) {
			if ((units[0] != null) && (units[1] != null)) {
				Fonts.defaultFont.drawText(c, new StringBuffer()
						.append(GameStrings.rateLabel)
						.append(this.percent).append("%").toString(), this.labelX,
						this.posY, 0);
			}
		}
	}

	/**
	 * Kind 19 draws its box two cells minus 5 above slot 0, which places it one cell above i2.
	 * Other kinds draw it cellSize + 3 above, and only while active.
	 */
	public final void paintOverlay(GraphicsPainter c) {
		if (kind == 19) {
			PanelRenderer.drawPanel(c, anchorPoints[0][0], anchorPoints[0][1] - 2 * cellSize + 5, cellSize, cellSize,
					(byte) 1, 3);
			if (heldItem != null) {
				heldItem.drawItem(c, anchorPoints[0][0] + cellSize / 2,
						anchorPoints[0][1] + cellSize / 2 - 2 * cellSize + 5, cellSize,
						heldItem.tileRow, (short) 1);
			}
		} else if (active) {
			PanelRenderer.drawPanel(c, anchorPoints[0][0], anchorPoints[0][1] - cellSize - 3, cellSize, cellSize,
					(byte) 1, 3);
			if (heldItem != null) {
				heldItem.drawItem(c, anchorPoints[0][0] + cellSize / 2,
						anchorPoints[0][1] + cellSize / 2 - cellSize - 3, cellSize,
						heldItem.tileRow, (short) 1);
			}
		}
	}

	public final void drawCellLabel(GraphicsPainter c, final int i1,
			final int x, final Monster c1) {
		// Marks the list cell whose id and kind match the first slot's item.
		if ((units[0] != null) && (units[0].dexNumber == c1.dexNumber)
				&& (units[0].kind == c1.kind)) {
			c.drawSprite(PanelRenderer.styleEleven, i1, x - cellSize / 2 + 2,
					36);
		}
	}

	public final boolean isEquipped(final short id, final byte kind) {
		// This panel never reports an item as equipped.
		return false;
	}

	public final void clearFinished() {
		this.finished = false;
		ensureVisible();
	}

	/**
	 * Takes the list entry at selectedIndex as target and resets the put-in button. Returns that
	 * target's `noneC` list, or null when no target exists.
	 */
	public final ItemList updateSelection() {
		ItemList j = null;
		Monster c;
		if ((c = (Monster) this.background.get(this.selectedIndex)) != null) {
			this.target = c;
			this.listener.label = GameStrings.putInLabel;
			this.listener.subCode = 1;
		}
		if (this.target != null) {
			j = this.target.noneC();
		}
		return j;
	}

	public final void tick() {
		// In kind 0, phase6 1 is checked only every fifth frame. The first check plays effect 75
		// from slot 0 to slot 1. It then waits 11 frames plus a fifth of the slot distance:
		// distance 44 at frame 5 gives delay 5 + 11 + 8 = 24, which the next multiple of five (25)
		// passes.
		if (kind == 0) {
			final ActionPanel2 c = this;
			if (c.phase6 == 1) {
				c.frameCounter++;
				if (c.frameCounter % 5 == 0) {
					if (c.delay == 0) {
						c.playEffect((short) 75, 0, c.anchorPoints[0][0]
								+ c.cellSize / 2, c.anchorPoints[0][1]
								+ c.cellSize / 2,
								c.anchorPoints[1][0] + c.cellSize / 2,
								c.anchorPoints[1][1] + c.cellSize / 2);
						ActionPanel2.units[0].visible = true;
						c.delay = c.frameCounter
								+ 11
								+ ((c.width - c.buttonGap * 3 - c.width2) / 6 << 2)
								/ 5;
					} else if (c.frameCounter >= c.delay) {
						// At the end, effect 53 plays on slot 1, the animation resets to phase 0,
						// `label2` is shown and the first slot is emptied.
						c.playEffect((short) 53, 0, c.anchorPoints[1][0]
								+ c.cellSize / 2, c.anchorPoints[1][1]
								+ c.cellSize / 2,
								c.anchorPoints[1][0] + c.cellSize / 2,
								c.anchorPoints[1][1] + c.cellSize / 2);
						c.phase6 = 0;
						c.frameCounter = 0;
						c.delay = 0;
						GameBootstrap.showMessage(c.label2);
						ActionPanel2.units[0] = null;
						if (ActionPanel2.units[1] != null) {
							ActionPanel2.units[1].visible = false;
						}
					}
				}
			}
		} else if ((kind == 1) || (kind == 10) || (kind == 11) || (kind == 13)
				|| (kind == 8) || (kind == 21)) {
			super.advanceTiles();
		} else if ((kind == 2) || (kind == 19) || (kind == 3) || (kind == 4)
				|| (kind == 7) || (kind == 14) || (kind == 15)) {
			final ActionPanel c = this;
			// These kinds check every frame. Kind 7 zeroes the first item's level and shifts its
			// effects by a quarter cell. The other kinds show the first slot, and a held item
			// flies down from its box.
			if (c.phase6 == 1) {
				c.frameCounter++;
				if (c.delay == 0) {
					int i = 0;
					if (c.kind == 7) {
						units[0].level = 0;
						i = cellSize / 4;
					} else {
						units[0].visible = true;
					}
					c.playEffect((short) 75, 0, c.anchorPoints[0][0]
							+ c.cellSize / 2 + i, c.anchorPoints[0][1]
							+ c.cellSize / 2 + i, c.anchorPoints[1][0]
							+ c.cellSize / 2 + i, c.anchorPoints[1][1]
							+ c.cellSize / 2 + i);
					if (c.heldItem != null) {
						c.playEffect((short) 75, 0, c.anchorPoints[0][0]
								+ c.cellSize / 2 + i, c.anchorPoints[0][1]
								+ c.cellSize / 2 + i - c.cellSize - 2,
								c.anchorPoints[1][0] + c.cellSize / 2 + i,
								c.anchorPoints[1][1] + c.cellSize / 2 + i);
						c.heldItem = null;
					}
					c.delay = c.frameCounter
							+ 11
							+ ((c.width - c.buttonGap * 3 - c.width2) / 6 << 2)
							/ 5;
				} else if (c.frameCounter >= c.delay) {
					int i = 0;
					if (c.kind == 7) {
						i = c.cellSize / 4;
					}
					c.playEffect((short) 53, 0, c.anchorPoints[1][0]
							+ c.cellSize / 2 + i, c.anchorPoints[1][1]
							+ c.cellSize / 2 + i, c.anchorPoints[1][0]
							+ c.cellSize / 2 + i, c.anchorPoints[1][1]
							+ c.cellSize / 2 + i);
					// After the delay the panel moves to phase 2. The first slot's item moves into
					// slot 1, except in kind 4, which keeps slot 1. Kind 7 instead copies
					// `PacketHandler.level` into slot 1.
					c.phase6 = 2;
					c.frameCounter = 0;
					c.delay = 0;
					if (c.units[0] != null) {
						if (c.kind == 7) {
							c.units[1].level = PacketHandler.level;
						} else {
							if (c.kind != 4) {
								c.units[1] = c.units[0];
							}
							if (c.units[1] != null) {
								c.units[1].visible = false;
							}
							c.units[0] = null;
							c.heldItem = null;
						}
					}
					if (c.kind == 14) {
						Monster a;
						// For kind 14, slot 1 becomes a fresh kind 3 copy of the list entry whose
						// id is combineItemId.
						for (int i2 = 0; i2 < c.background.size(); i2++) {
							a = (Monster) this.background.get(i2);
							if ((a.kind == 3)
									&& (a.dexNumber == c.combineItemId)) {
								final Monster c1 = new Monster(
										(byte) 3,
										a.dexNumber,
										a.tileId,
										(short) 0,
										a.tileRow, a.level);
								c.units[1] = c1;
							}
						}
					}
				}
			} else if (c.phase6 == 2) {
				c.frameCounter++;
				// Phase 2 waits 20 frames before resetting and showing `label2`.
				if (c.frameCounter >= 20) {
					c.phase6 = 0;
					c.frameCounter = 0;
					c.delay = 0;

					GameBootstrap.showMessage(c.label2);

				}
			}
		} else if (kind == 12) {
			final ActionPanel c = this;
			if (c.phase6 == 1) {
				c.frameCounter++;
				// Kind 12 plays effects 76 and 53 on its single slot at frame 2, and finishes at
				// frame 30.
				if (c.frameCounter == 2) {
					c.playEffect((short) 76, 0, c.anchorPoints[0][0]
							+ c.cellSize / 2, c.anchorPoints[0][1]
							+ c.cellSize / 2,
							c.anchorPoints[0][0] + c.cellSize / 2,
							c.anchorPoints[0][1] + c.cellSize / 2);
					c.playEffect((short) 53, 0, c.anchorPoints[0][0]
							+ c.cellSize / 2, c.anchorPoints[0][1]
							+ c.cellSize / 2,
							c.anchorPoints[0][0] + c.cellSize / 2,
							c.anchorPoints[0][1] + c.cellSize / 2);
				}
				if (c.frameCounter >= 30) {
					c.phase6 = 0;
					c.frameCounter = 0;
					GameBootstrap.showMessage(c.label2);
				}
			}
		}
	}

	public final void refreshActive() {
		if (kind == 2) {
			active = false;
			if (units[0] != null) {

				// In kind 2, the extra box appears only when the first item has at least 4
				// extraRows; otherwise the held item is dropped.
				if (units[0].extraRows >= 4) {
					active = true;
				} else {
					heldItem = null;
				}

			}
		} else if (kind == 19) {
			active = false;
			if (units[0] != null) {
				active = true;
			}
		} else if (kind == 15) {
			active = false;
			if (units[0] != null) {
				active = true;
			}
		}
	}

	public final Button3 getDefaultItem() {
		return ((kind == 19) || (kind == 21)) ? null : cancelButton;
	}

	public final void selectItem(final short id) {
		// Removes only the first list entry with this id; unknown ids leave the list unchanged.
		for (int i = 0; i < background.size(); i++) {
			if (((Monster) background.get(i)).dexNumber == id) {
				background.removeAt(i);
				return;
			}
		}
	}

	public final void updateLabel() {
		// An empty slot makes the button send code 22; a filled slot makes it send code 23.
		if (this.units[0] == null) {
			this.secondaryButton.label = GameStrings.inspectLabel;
			this.secondaryButton.code = 22;
		} else {
			this.secondaryButton.label = GameStrings.removeStoneLabel;
			this.secondaryButton.code = 23;
		}
	}
}
