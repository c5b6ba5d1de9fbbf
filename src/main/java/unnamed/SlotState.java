/*
 * Stores eight monster dex numbers for an owner index and puts them to use. setOwner copies the
 * dex numbers from BattleScene.defaultSlot keys "0" to "7", sets the stage of each set in
 * AlertDispatcher.slots to 0, sets its own stage to 1 and shows a message. applySlots needs
 * setOwner first so slotIds and owner are set; it sends one packet per stored dex number that
 * matches a kind-3 monster in AlertDispatcher.entityList. refreshStatus marks monsters with the
 * owner of the set holding them.
 */
package unnamed;

public final class SlotState {

	/**
	 * Stays -1 until setOwner runs; refreshStatus copies it into monster status.
	 */
	public byte owner = -1;
	public byte stage;
	public short[] slotIds;

	public final void setOwner(byte owner) {
		this.owner = owner;
		// Each call builds a fresh array, replacing any earlier one.
		this.slotIds = new short[8];

		int index;
		Monster monster;
		for(index = 0; index < this.slotIds.length; ++index) {
			if((monster = (Monster)BattleScene.defaultSlot.monsters.get(String.valueOf(index))) != null) {
				this.slotIds[index] = monster.dexNumber;
			} else {
				// -1 marks an empty slot, which applySlots skips as negative.
				this.slotIds[index] = -1;
			}
		}

		// Each listed set drops to stage 0 before this set's stage becomes 1.
		for(index = 0; index < AlertDispatcher.slots.size(); ++index) {
			((SlotState)AlertDispatcher.slots.get(index)).stage = 0;
		}

		this.stage = 1;
		HudRenderer.showMessage(new StringBuffer(String.valueOf(GameStrings.equipSetNames[owner])).append(GameStrings.setupDoneMessage).toString(), Fonts.defaultFont);
	}

	public final void applySlots() {
		for(int slotIndex = 0; slotIndex < this.slotIds.length; ++slotIndex) {
			if(this.slotIds[slotIndex] >= 0) {
				boolean found = false;

				// The found flag ends the search at the first match, so each slot sends at most
				// one packet.
				for(int monsterIndex = 0; monsterIndex < AlertDispatcher.entityList.size() && !found; ++monsterIndex) {
					Monster monster;
					if((monster = (Monster)AlertDispatcher.entityList.get(monsterIndex)).kind == 3 && monster.dexNumber == this.slotIds[slotIndex]) {
						// Sends the dex number and then the byte 3, so dex 25 gives short 25
						// followed by 3.
						PacketWriter.getInstance().putShortByte(this.slotIds[slotIndex], (byte)3);
						found = true;
					}
				}
			}
		}

		this.stage = 1;
		HudRenderer.showMessage(new StringBuffer(String.valueOf(GameStrings.equipSetNames[this.owner])).append(GameStrings.changeDoneMessage).toString(), Fonts.defaultFont);
	}

	// Marks each kind-3 monster with the owner of the slot set holding it, or 2 if several hold it.
	public static void refreshStatus(boolean reset) {
		int index;
		int slotIndex;
		int idCount;
		Monster monster;
		// With no sets and no reset, statuses are left as they are.
		if(AlertDispatcher.slots.size() == 0 && !reset) {
			return;
		} else {
			for(index = 0; index < AlertDispatcher.entityList.size(); ++index) {
				(monster = (Monster)AlertDispatcher.entityList.get(index)).statusCondition = -1;
				if(!reset && monster.kind == 3) {
					for(slotIndex = 0; slotIndex < AlertDispatcher.slots.size(); ++slotIndex) {
						SlotState slot;
						idCount = (slot = (SlotState)AlertDispatcher.slots.get(slotIndex)).slotIds.length;

						for(int idIndex = 0; idIndex < idCount; ++idIndex) {
							if(monster.dexNumber == slot.slotIds[idIndex]) {
								if(monster.statusCondition == -1) {
									monster.statusCondition = slot.owner;
								} else {
									// A second match, from another set or a repeat in the same
									// set, gives 2; owner 0 then owner 1 ends at 2.
									monster.statusCondition = 2;
								}
							}
						}
					}
				}
			}

			// Applies the same marking to the eight defaultSlot monsters, keyed "0" to "7".
			for(index = 0; index < 8; ++index) {
				if((monster = (Monster)BattleScene.defaultSlot.monsters.get(String.valueOf(index))) != null) {
					monster.statusCondition = -1;
					if(!reset && monster.kind == 3) {
						for(slotIndex = 0; slotIndex < AlertDispatcher.slots.size(); ++slotIndex) {
							SlotState slot;
							idCount = (slot = (SlotState)AlertDispatcher.slots.get(slotIndex)).slotIds.length;

							for(int idIndex = 0; idIndex < idCount; ++idIndex) {
								if(monster.dexNumber == slot.slotIds[idIndex]) {
									if(monster.statusCondition == -1) {
										monster.statusCondition = slot.owner;
									} else {
										monster.statusCondition = 2;
									}
								}
							}
						}
					}
				}
			}

		}
	}
}
