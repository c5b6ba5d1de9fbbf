package unnamed;

public final class AlertDispatcher extends CacheWalker
{
	public static byte currentSlot = 0;

	public static CellSlot[][] cellGrid;

	public static short anchorX;

	public Sprite3 me = null;

	/**
	 * Returns true only when a cast was actually started.
	 */
	private boolean canAlert(ItemDef def)
	{
		if (def == null)
			return false;

		SkillValidator.validate(def);
		setBusy(true);

		if (!SkillRegistry.lookupEntry(def.maxQuantity).isAvailable())
		{
			return false;
		}

		if ((def.kind2 == 1 && RegionMap.pathMode == 4)
				|| (def.kind2 == 4 && RegionMap.pathMode != 4))
			Notices.showNotice(GameStrings.skillSeaOnlyMessage,
					Fonts.defaultFont);

		// The energy cost is compared only after being scaled by anchorX.
		if (marginLeft < scaleByRatio((int) def.threshold))
		{
			Notices.showNotice(GameStrings.notEnoughEnergyMessage,
					Fonts.defaultFont);

			return false;
		}

		// refuse while an entry or effect is still running
		boolean engaged = false;
		for (int i = 0; i < entries.size(); i++)
		{
			BaseEntry entry = (CacheEntry) entries.get(i);
			if (entry.state == 1 || entry.state == 5)
			{
				engaged = true;
				break;
			}
		}
		if (!engaged)
		{
			for (int i = 0; i < effects.size(); i++)
			{
				EffectEntry effect = (EffectEntry) effects.get(i);
				if (effect != null && effect.state == 1)
				{
					engaged = true;
					break;
				}
			}
		}
		if (engaged)
		{
			return false;
		}

		new ItemList();
		ItemList list = new ItemList();
		if (def.kind2 != 2)
		{
			list.add(new SpriteInfo(BattleScene.activePlayer.kind,
					BattleScene.activePlayer.mode2));

			byte myTeam = BattleScene.activePlayer.mode2;
			// The active player is already in the list, so count2 caps the total including them;
			// only same-team valid allies within 500 are added.
			for (int i = 0; i < BattleScene.sprites.size()
					&& list.size() < def.count2; i++)
			{
				Sprite3 actor = (Sprite3) BattleScene.sprites.get(i);
				if (actor.mode2 == myTeam && actor != BattleScene.activePlayer
						&& TargetRules.isValidTarget(actor) && isReachable(actor)
						&& Sprite3.distance(BattleScene.activePlayer.posX,
						BattleScene.activePlayer.posY, actor.posX,
						actor.posY) <= 500)
				{
					list.add(new SpriteInfo(actor.kind,
							myTeam));
				}
			}
		}
		else
		{
			if (def.subKind == 1 || def.subKind == 2 || def.subKind == 2)
			{
				list.add(new SpriteInfo(this.kind,
						this.mode2));
			}

			if (BattleScene.activePlayer != null
					&& ((def.subKind == 2 && BattleScene.activePlayer.mode2 == 0)
					|| def.subKind == 3))
			{
				list.add(new SpriteInfo(BattleScene.activePlayer.kind,
						BattleScene.activePlayer.mode2));
			}
		}

		// In path mode 3 each target's modifier is split by its HP tenths, e.g. currentHp 250
		// gives 25 and baseEnergy minus 25.
		if (RegionMap.pathMode == 3)
		{
			for (int i = 0; i < list.size(); i++)
			{
				SpriteInfo unit = (SpriteInfo) list.get(i);
				Sprite3 spr = Sprite3.findSprite((int) unit.id, unit.kind);
				if (spr != null)
				{
					unit.applyModifier(spr.currentHp / 10,
							spr.baseEnergy - (spr.currentHp / 10), 0);
				}
			}
		}

		Cell man;
		if (def == null)
		{
			man = null;
		}
		else
		{
			Cell built = new Cell(def.typeId, def.level);
			if (def.kind2 == 2)
			{
				built.addModifier((byte) 1, (short) 46, (short) 0);
			}
			// The cell's timer runs 100 past the item's duration.
			built.timer = def.duration + 100;
			built.effectValue = def.effectValue;
			built.maxQuantity = def.maxQuantity;
			built.areaRange = def.areaRange;
			built.iconId = def.iconId;
			man = built;
		}

		if (man != null && list.size() != 0)
		{
			if (def.kind2 == 1 || def.kind2 == 4)
			{
				me = BattleScene.activePlayer;
			}
			activeCast = new SkillCast(this, list, man);
			activeCast.begin();
			if (hasStatus((short) 8))
			{
				activeCast.enhanced = true;
			}
			return true;
		}

		return false;
	}

	/**
	 * anchorX acts as a per-mille adjustment with truncating division, e.g. val 200 and anchorX 50
	 * give 200 + 10000/1000 = 210.
	 */
	public static int scaleByRatio(int val)
	{
		return val + (val * anchorX) / 1000;
	}

	public final void resetSlot(int slot)
	{
		// The slot index must fall within the current slot's row.
		resetCell(cellGrid[currentSlot][slot]);
	}

	private void resetCell(CellSlot cell)
	{
		if (cell.item == null)
		{
			return;
		}
		canAlert(ItemDef.get(cell.item.itemId));
	}
}
