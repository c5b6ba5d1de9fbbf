package unnamed;

public final class HudRenderer {
	public static ItemList dropList;

	public static ItemList infoLabelB;

	public static ItemList candidateList;

	private int bestDistance;

	private static int bubbleX;

	private static int bubbleY;

	private static int maxRounds;

	private static int maxEnergy;

	public static ChatEntry activeItem;

	private static int clickX;
	private static int clickY;

	public static int activeTab;

	private Sprite3 findNearest(final int x, final int y) {
	       Sprite3 nearest = null;
	       candidateList.clear();
	       int distance2 = bestDistance;

	       for (int i = 0; i < BattleScene.sprites.size(); ++i) {
	          Sprite3 sprite;
	          int dist;
	          // Distance is taken to a point half of halfHeight above posY, and every sprite
	          // counted must lie within bestDistance.
	          if ((sprite = (Sprite3)BattleScene.sprites.get(i)) != null && sprite != BattleScene.defaultSlot && !sprite.isSolid() && sprite.mode2 != 10 && (sprite.mode != 4 || sprite.mode2 != 1) && (dist = Sprite3.distanceTo(x, y, sprite.posX, sprite.posY - sprite.halfHeight / 2)) <= bestDistance) {
	             if (nearest == null) {
	                nearest = sprite;
	                distance2 = dist;
	             } else if (nearest.phaseCode != 1 && dist < distance2 && nearest.mode2 != 2) {
	                nearest = sprite;
	                distance2 = dist;
	             }

	             // Sprites with mode2 2 go to the head of the list. The others are added only
	             // while fewer than 5 entries are held, so the head insertions can push the size
	             // past 5.
	             if (sprite.mode2 != 1 && !BattleScene.defaultSlot.isReachable(sprite) && (sprite.mode2 == 0 || nearest.mode2 == 2)) {
	                if (sprite.mode2 == 2) {
	                   candidateList.addFirst(sprite);
	                } else if (candidateList.size() < 5) {
	                   candidateList.add(sprite);
	                }
	             }

	             // When reporting is off, a sprite with phaseCode 1 wins whatever its distance.
	             if (!BattleScene.reportEnabled && sprite.phaseCode == 1) {
	                nearest = sprite;
	             }
	          }
	       }

	       if (candidateList.size() > 0) {
	          clickX = RenderCanvas.screenWidth;
	          clickY = 0;
	          activeTab = 80;
	          // Several candidates: let the player choose instead of picking one
	          if (candidateList.size() > 1 && BattleScene.defaultSlot.flagIcon == -1 && nearest != null && nearest.phaseCode != 1) {
	             nearest = null;
	          }
	       }

	       return nearest;
	    }

	public static void addDrop(final Monster item) {
		if (item == null) {
			return;
		}
		// An entry with the same kind and maxQuantity is replaced rather than stacked, so each
		// pair appears at most once.
		for (int i = 0; i < dropList.size(); ++i) {
			final Monster cur = (Monster) dropList.get(i);
			if (cur.kind == item.kind && cur.maxQuantity == item.maxQuantity) {
				dropList.remove(cur);
				// Step back after a removal so the entry that shifts into slot i is still checked.
				--i;
			}
		}
		// Kind 4 goes to the front of the list; all other kinds queue at the end.
		if (item.kind == 4) {
			dropList.addFirst(item);
		} else {
			dropList.add(item);
		}
	}

	public static void addInfo(final ChatEntry bi) {
		infoLabelB.add(bi);
	}

	public static void drawActiveItem(final GraphicsPainter graphics) {
		if (activeItem != null && BattleScene.chatVisible) {
			PageListPanel.drawItemIcon(graphics, RenderCanvas.halfWidth,
					HudRenderer.bubbleX
							- PageListPanel.panelHeight + BattleScene.errorCode,
					activeItem);
		}
	}

	public static void drawMenuItems(final GraphicsPainter graphics,
			final boolean bottomStd) {
		if (BattleScene.eventQueue == null) {
			return;
		}
		// Drawing stops at the first visible item on the requested side.
		for (int i = 0; i < BattleScene.eventQueue.size(); ++i) {
			final MenuItem2 si = (MenuItem2) BattleScene.eventQueue
					.get(i);
			if (si.selected != bottomStd) {
				continue;
			}
			si.draw(graphics);
			if (si.visible) {
				break;
			}
		}
	}

	public static void updateMenuItems() {
		if (BattleScene.eventQueue == null) {
			return;
		}
		for (int i = 0; i < BattleScene.eventQueue.size(); ++i) {
			final MenuItem2 si = (MenuItem2) BattleScene.eventQueue
					.get(i);
			// Only the items up to the first visible one that is still running get updated in each
			// call.
			si.update();
			if (si.done) {
				BattleScene.eventQueue.remove(si);
			} else if (si.visible) {
				break;
			}
		}
	}

	public static void updateActiveItem() {
		if (activeItem != null) {
			// Slide the bubble in, hold it, then slide it out
			if (++HudRenderer.bubbleY < HudRenderer.maxEnergy) {
				if (HudRenderer.bubbleX < PageListPanel.panelHeight + 3) {
					HudRenderer.bubbleX += HudRenderer.maxRounds;
					if (HudRenderer.bubbleX > PageListPanel.panelHeight + 3) {
						HudRenderer.bubbleX = PageListPanel.panelHeight + 3;
					}
				}
			} else if (HudRenderer.bubbleX > 0) {
				HudRenderer.bubbleX -= HudRenderer.maxRounds;
			} else {
				activeItem = null;
			}
			// A tap on the bubble uses the matching inventory entry and closes the bubble at once.
			if (GameBootstrap.keyboardEnabled
					&& GameBootstrap.hitTest(
							RenderCanvas.halfWidth
									- PageListPanel.panelWidth / 2,
							HudRenderer.bubbleX
									- PageListPanel.panelHeight,
							PageListPanel.panelWidth,
							PageListPanel.panelHeight)) {
				GameBootstrap.dragIdle = false;
				final ChatEntry inv = ChatEntry.find(
						activeItem.name, activeItem.category);
				if (inv != null) {
					GameBootstrap.inventory.selectedItem = inv;
					inv.use();
				}
				activeItem = null;
			}
		}
		// The next queued entry starts fresh from bubbleX 0 and bubbleY 0.
		if (activeItem == null && infoLabelB.size() > 0) {
			activeItem = (ChatEntry) infoLabelB.get(0);
			HudRenderer.bubbleX = 0;
			HudRenderer.bubbleY = 0;
			infoLabelB.remove(0);
		}
	}
}
