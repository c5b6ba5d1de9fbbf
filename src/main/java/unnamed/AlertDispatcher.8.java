package unnamed;

public final class AlertDispatcher extends CacheWalker {
    /** when set, slot input is queued instead of handled */
    public static boolean paused = false;
    /** index of the active row in {@link #cellGrid} */
    public static byte currentSlot = 0;
    /** number of target searches in a row that found nothing */
    private int idleCount = 0;
    public static int costThreshold = 29999;
    /** slot grid, indexed by row and position */
    public static CellSlot[][] cellGrid;
    /** second row of slots */
    public static CellSlot[] slotRow;
    /** slot events queued while paused */
    public static ItemList eventQueue = new ItemList((byte) 0);

    // ==================== Target Selection ====================

    /** Selects the nearest active sprite as the target. */
    private void selectNearestPlayer() {
        // With the default threshold of 29999 this starts at 44998 (89997 / 2 in integer
        // division). Only sprites strictly closer than that can become the target.
        int bestDistance = costThreshold * 3 / 2; // initial search limit
        Sprite3 nearest = null;

        for (int i = 0; i < BattleScene.sprites.size(); i++) {
            Sprite3 entry;
            if ((entry = (Sprite3) BattleScene.sprites
                    .get(i)) != null
                    && entry.mode != 4 && !entry.focused
                    && entry.mode2 != 10) {
                // Only entries with mode2 1 are chosen. Mode 4, focused and mode2 10 entries are
                // rejected before this.
                if (entry.mode2 == 1) {
                    int dist;
                    if ((dist = Sprite3.distance(
                            marginLeft, marginTop, entry.marginLeft, entry.marginTop)) < bestDistance) {
                        bestDistance = dist;
                        nearest = entry;
                    }
                }
            }
        }

        // When nothing qualifies, the previous activePlayer is kept and the miss is counted. Any
        // hit resets the count.
        if (nearest != null) {
            BattleScene.activePlayer = nearest;
            this.idleCount = 0;
        } else {
            this.idleCount++;
        }
    }

    // ==================== Slot Input ====================

    /**
     * Handles a click on a slot of the active row.
     */
    public final void handleSlotClick(int slotIndex) {
        // Runs before every branch, including the paused and no-op paths.
        InputState.onInput();
        // ---- paused: queue the event ----
        if (paused) {
            Particle particle = new Particle();
            particle.width = slotIndex;
            eventQueue.add(particle);

            // keep at most 4 queued events
            if (eventQueue.size() > 4)
                eventQueue.remove(0);

            // While paused the slot is still submitted after queueing. Only local handling is
            // deferred.
            Controller.getInstance()
                    .submitSlot((byte) slotIndex);
            return;
        }

        // mode 2 and mode 4: no slots accessible
        if (this.mode == 2 || this.mode == 4) {
            // no-op
        } else {
            // energy depleted: no slots accessible
            if (this.baseEnergy <= 0) {
                // do nothing
            } else {
                // currentSlot and slotIndex must be in range. This row's entries are dereferenced
                // without a null check.
                CellSlot slot = cellGrid[currentSlot][slotIndex];

                // slot holds a cell: activate it
                if (slot.cell != null) {
                    // A cell wins over an item. Returning keeps the target from also receiving the
                    // click.
                    slot.cell.activate();
                    return;
                }

                // usable item in this slot: apply the slot
                if (slot.item != null && slot.item.ready
                        && !InputState.overlay
                                .isVisible()
                        && this.canUseItem(slot)) {
                    applySlot(slot);
                    return;
                }
                // otherwise hand the slot to the current target
                if (BattleScene.activePlayer != null) {
                    BattleScene.activePlayer
                            .handleSlot(
                                    slotIndex);
                }
            }
        }
    }

    /**
     * Handles a click on a slot of the second row.
     * Parallel to {@link #handleSlotClick(int)} but uses {@link #slotRow}.
     */
    public final void handleSlotRow(int slotIndex) {
        InputState.onInput();
        // ---- mode 2, mode 4 or energy depleted: no slots accessible ----
        if (this.mode != 2 && this.mode != 4) {
            if (this.baseEnergy > 0) {
                CellSlot slot;
                // Null entries in slotRow are skipped. This row ignores item.ready and never falls
                // through to the target.
                if ((slot = slotRow[slotIndex]) == null) {
                    // slot doesn't exist: do nothing
                } else if (slot.item != null
                        && !InputState.overlay
                                .isVisible()
                        && this.canUseItem(slot)) {
                    // usable item: apply the slot
                    applySlot(slot);
                }
            }
        }
    }

    /**
     * Whether the item in the slot can be used now.
     */
    private boolean canUseItem(CellSlot slot) {
        ItemDef def;
        // Only kind2 2 items are usable. Subkinds 1 and 2 always pass, 3 depends on the target,
        // and everything else is refused.
        if ((def = ItemDef.forId(slot.item.defId))
                .kind2 == 2) {
            if (def.subKind == 1 || def.subKind == 2) {
                return true;
            }
            if (def.subKind == 3) {
                // needs a usable target
                return canTarget(BattleScene.activePlayer);
            }
        }
        return false;
    }

    /**
     * Applies the first slot of the active row whose item is available
     * and whose cost is covered by the current points.
     */
    public final void refreshSlots() {
        // Unlike the click handlers, mode 2 does not block this.
        if (this.mode != 4 && this.baseEnergy > 0) {
            // The width of row 0 is used for every row. i maps as 0→2, 1→0, 2→1, then i→i, so rows
            // need at least 3 positions.
            for (int i = 0; i < cellGrid[0].length; i++) {
                // position 2 is checked first, then positions 0 and 1, then the rest
                int actualSlot = i;
                if (i == 0) {
                    actualSlot = 2;
                } else if (i <= 2) {
                    actualSlot = i - 1;
                }

                CellSlot slot;
                ItemDef def;
                if ((slot = cellGrid[currentSlot][actualSlot]).item != null
                        && Registry.lookup((def = ItemDef
                                .forId(slot.item.defId)).key)
                                .isAvailable()) {
                    // enough points to pay for the item
                    if (this.points >= scaledCost((int) def.threshold)) {
                        applySlot(slot);
                        return;
                    }
                }
            }
        }
    }
}
