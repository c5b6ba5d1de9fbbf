package unnamed;

public final class AlertDispatcher extends CacheWalker {


    public static byte currentSlot = 0;
    public static short[] backupShorts;
    public static CellSlot[][] cellGrid;
    public static CellSlot[] slotRow;
    public static ItemList effectList;
    public static ItemList skillList;
    private static short lastX;

    static {
        AlertDispatcher.backupShorts = new short[5];
        AlertDispatcher.effectList = new ItemList((byte) 0);
        AlertDispatcher.skillList = new ItemList((byte) 0);
    }

    private void refreshButtons() {
        // Each button is assigned only when it differs from the wanted one. Most branches return
        // right after the first change.
        if (BattleScene.mode == 0) {
            if (GameBootstrap.currentMode == GameBootstrap.animator) {
                if (RegionMap.pathMode == 3) {
                    if (GameBootstrap.animator.leftButton != GameBootstrap.animator.menuItemSettings || GameBootstrap.animator.centerSprite != GameBootstrap.animator.menuItemHelp) {
                        final BattleScene animator = GameBootstrap.animator;
                        animator.leftButton = animator.menuItemSettings;
                        final BattleScene animator2 = GameBootstrap.animator;
                        animator2.centerSprite = animator2.menuItemHelp;
                        this.rightButton = null;
                        return;
                    }
                } else if (this.mode == 4) {
                    // Path modes 1, 2, 10 and 11 leave the buttons as they are in mode 4.
                    final boolean b = RegionMap.pathMode != 1 && RegionMap.pathMode != 2 && RegionMap.pathMode != 10 && RegionMap.pathMode != 11;
                    if (b) {
                        if (!GameBootstrap.keyboardEnabled) {
                            if (GameBootstrap.animator.leftButton != GameBootstrap.animator.menuItemBack) {
                                final BattleScene animator2 = GameBootstrap.animator;
                                animator2.leftButton = animator2.menuItemBack;
                                return;
                            }
                        } else if (GameBootstrap.animator.rightButton != GameBootstrap.animator.menuItemBack) {
                            final BattleScene animator3 = GameBootstrap.animator;
                            animator3.rightButton = animator3.menuItemBack;
                            final BattleScene animator4 = GameBootstrap.animator;
                            animator4.menuItemBack = PanelRenderer.resolveButton(animator4.menuItemBack, 0);
                            return;
                        }
                    }
                } else if (!GameBootstrap.keyboardEnabled) {
                    if (GameBootstrap.animator.leftButton != GameBootstrap.animator.menuItemFriends) {
                        final BattleScene animator5 = GameBootstrap.animator;
                        animator5.leftButton = animator5.menuItemFriends;
                    }
                    if (GameBootstrap.animator.centerSprite != GameBootstrap.animator.menuItemHome) {
                        final BattleScene animator6 = GameBootstrap.animator;
                        animator6.centerSprite = animator6.menuItemHome;
                        return;
                    }
                } else if (GameBootstrap.animator.rightButton == GameBootstrap.animator.menuItemBack || GameBootstrap.animator.rightButton == GameBootstrap.animator.menuItemLogo) {
                    GameBootstrap.animator.rightButton = null;
                    return;
                }
            }
        } else if (BattleScene.mode == 1) {
            if (GameBootstrap.animator.leftButton != GameBootstrap.animator.menuItemLogin) {
                GameBootstrap.animator.leftButton = GameBootstrap.animator.menuItemLogin;
            }
            if (GameBootstrap.animator.centerSprite != GameBootstrap.animator.menuItemRegister) {
                GameBootstrap.animator.centerSprite = GameBootstrap.animator.menuItemRegister;
            }
            if (GameBootstrap.animator.rightButton != null) {
                GameBootstrap.animator.rightButton = null;
            }
        }
    }

    public final boolean shouldAlert(final Sprite3 retain) {
        if (retain == null || retain.isHidden() || retain.mode == 4) {
            return false;
        }
        if (GameBootstrap.worldGrid.isBlocked()) {
            return false;
        }
        // A mode2 of 1 decides the result here, so none of the flag rules below apply to it.
        if (retain.mode2 == 1) {
            if (retain.isBusy() && this.flag == retain.flag) {
                return false;
            }
            return true;
        }
        if (retain.mode2 == 2) {
            return false;
        }
        // Phase codes are checked before energy, so a phase rule can alert even for a sprite with
        // negative energy2.
        if (this.lastPhaseCode != -1) {
            if (retain.lastPhaseCode == this.lastPhaseCode && retain.altCode == this.kind) {
                return false;
            }
            if ((this.lastPhaseCode == 0 || this.lastPhaseCode == 1) && retain.lastPhaseCode == 2) {
                return true;
            }
            if (this.lastPhaseCode == 2 && retain.lastPhaseCode != -1) {
                return true;
            }
        }
        if (retain.energy2 < 0) {
            return false;
        }
        if (this.flag == 0) {
            return true;
        }
        if (retain.flag == 0) {
            return true;
        }
        if (retain.flag == 1) {
            return true;
        }
        if (this.flag == 2 && retain.flag >= 0) {
            return true;
        }
        if (this.flag == 3) {
            final boolean sameBuilding = this.building != null && retain.building != null
                    && this.building.id == retain.building.id;
            if (!sameBuilding && retain.flag >= 0) {
                return true;
            }
        }
        if (this.flag >= 4 && retain.flag >= 0 && retain.flag != this.flag && retain.activeState != 2 && retain.activeState != 3) {
            return true;
        }
        // With flag 1, only a sprite whose kind appears among the five backupShorts entries
        // alerts.
        if (this.flag == 1) {
            int i = 0;
            while (i < AlertDispatcher.backupShorts.length) {
                if (retain.kind == AlertDispatcher.backupShorts[i]) {
                    return true;
                }
                ++i;
            }
            return false;
        }
        return false;
    }

    public final void updateSlots(final Cell cell, final ItemList list) {
        // The timer is reset on every call, even when the list is empty.
        this.alertTimer = 70;
        if (BattleScene.screenState == 2) {
            OverlayManager.setOverlayVisible(false);
        }
        int i = 0;
        while (i < list.size()) {
            final SpriteInfo spriteInfo = (SpriteInfo) list.get(i);
            // Scanning stops at the first entry whose kind is not 1, so only the leading run of
            // kind 1 entries is processed.
            if (spriteInfo.kind != 1) {
                break;
            }
            if (spriteInfo.height <= 0) {
                try {
                    final Entity entity = (Entity) Sprite3.findEntity(spriteInfo.id, (byte) 1);
                    if (entity != null) {
                        // Find a dialog with an unfinished channel owned by this entity; a type 1 dialog ends the search
                        DialogBox dialogBox = null;
                        boolean stopSearch = false;
                        for (int j = 0; j < AlertDispatcher.skillList.size() && !stopSearch; ++j) {
                            final DialogBox dialogBox2 = (DialogBox) AlertDispatcher.skillList.get(j);
                            if (dialogBox2.state == 1) {
                                int k = 0;
                                while (k < dialogBox2.items.size()) {
                                    final ChannelState channelState = (ChannelState) dialogBox2.items.get(k);
                                    if (channelState.type == 1 && channelState.ownerId == entity.pageNumber && channelState.current < channelState.capacity) {
                                        dialogBox = dialogBox2;
                                        // A later match replaces an earlier one, so the last
                                        // matching dialog wins. The exception is a type 1 dialog,
                                        // which ends the search and is kept.
                                        if (dialogBox2.type == 1) {
                                            stopSearch = true;
                                        }
                                        break;
                                    }
                                    ++k;
                                }
                            }
                        }
                        if (dialogBox != null) {
                            for (int l = 0; l < dialogBox.items.size(); ++l) {
                                final ChannelState channelState = (ChannelState) dialogBox.items.get(l);
                                if (channelState.type == 1 && channelState.ownerId == entity.pageNumber && channelState.current < channelState.capacity) {
                                    // Only one channel is advanced per entry, and never past its
                                    // capacity, because the match requires current < capacity.
                                    ++channelState.current;
                                    break;
                                }
                            }
                        }
                    }
                }
                catch (final Exception ex) {}
            }
            ++i;
        }
        boolean unmatched = true;
        int k = 0;
        while (k < BattleScene.movers.size()) {
            final SteeredMover mover = (SteeredMover) BattleScene.movers.get(k);
            // Only an idle, clean, hidden mover with the same frame count, no weight and aimed at
            // defaultSlot can take the list. The first such mover is used.
            if (mover.elapsed != 0 || mover.dirty || mover.visible || mover.frames != cell.frameCount || mover.weight != -1 || mover.target == null || mover.target != BattleScene.defaultSlot) {
                k++;
                continue;
            }
            mover.start(list);
            mover.done = false;
            mover.dirty = true;
            unmatched = false;
            break;
        }
        // unmatched stays true when no mover took the list, and the router is told so.
        AlertRouter.dispatch(list, this, unmatched);
    }

    public final void reduceOffset(final int n) {
        this.offsetX -= this.computeDelta((int) 1);
    }

    public static void setSlotCell(final int n, final Cell cell, final Monster monster) {
        if (cell != null) {
            // A cell takes precedence over a monster. If both are null the slot is left unchanged
            // and only the sound step runs.
            AlertDispatcher.cellGrid[AlertDispatcher.currentSlot][n].setCell(cell, cell.amount);
        } else if (monster != null) {
            AlertDispatcher.cellGrid[AlertDispatcher.currentSlot][n].setMonster(monster);
        }
        if (RegionMap.pathMode != 4) {
            SoundBoard.flushSounds();
        }
    }

    public static void rebuildSlotRow() {
        if (!GameBootstrap.keyboardEnabled) {
            return;
        }
        if (AlertDispatcher.effectList == null) {
            return;
        }
        if (AlertDispatcher.slotRow == null) {
            AlertDispatcher.slotRow = new CellSlot[6];
        }
        // Clearing first makes sure entries from an earlier, longer build do not survive a shorter
        // rebuild.
        for (int i = 0; i < AlertDispatcher.slotRow.length; ++i) {
            AlertDispatcher.slotRow[i] = null;
        }
        int n = 0;
        int j = 0;
        while (j < AlertDispatcher.effectList.size()) {
            final ItemDef itemDef = (ItemDef) AlertDispatcher.effectList.get(j);
            // Only definitions with a non-negative slotIndex and kind2 2 get a cell. All others
            // are skipped without using a slot.
            if (itemDef.slotIndex >= 0 && itemDef.kind2 == 2) {
                final Cell cell = new Cell(itemDef.dexNumber, itemDef.size);
                AlertDispatcher.slotRow[n] = new CellSlot();
                cell.maxQuantity = itemDef.maxQuantity;
                AlertDispatcher.slotRow[n].setCell(cell, itemDef.tileId);
                ++n;
            }
            // The row holds at most six cells. Returning as soon as six are filled keeps n inside
            // slotRow even when effectList has more matching entries.
            if (n != 6) {
                ++j;
            }
            else {
                return;
            }
        }
    }

    public static void spawnFloatingNumber(final int n, int n2, final boolean b, final byte b2) {
        final FloatingNumber value = FloatingNumber.get(n);
        if (!b) {
            int n3 = n2;
            if (BattleScene.defaultSlot.hasFlag((short) 8)) {
                // Flag 8 adds half again, so 400 becomes 600.
                n3 += n3 / 2;
            }
            // The speed factor only applies when b is false. It takes lastX parts per thousand off
            // n3: 600 with lastX 200 gives 600 - 120 = 480.
            n2 = n3 - n3 * AlertDispatcher.lastX / 1000;
        }
        int max;
        // The value is floored at 500 before the extra 10, so time and duration are always at
        // least 510. A result of 480 still ends up as 510.
        if ((max = n2) < 500) {
            max = 500;
        }
        value.time = GameBootstrap.lastTickTime;
        value.value = max + 10;
        value.duration = max + 10;
        value.type = b2;
    }
}
