package unnamed;

//负责在玩家位置周期性刷怪，并查找符合条件的怪物
public final class AlertDispatcher extends MenuSide {
	//刷怪后重置为 0
	public static byte roundState = 0;
	//实体列表
	public static ItemList entityList = new ItemList((byte) 0);
	//上一次选中的怪物等级组索引
	public static int floorWaveIndex = 0;
	//是否已经刷过怪
	public boolean isSpawning2 = false;
	public void update() {
		//坐标不一致时同步为当前值
		if (GameBootstrap.animator.leftButton != GameBootstrap.animator.menuItemSettings || GameBootstrap.animator.centerSprite != GameBootstrap.animator.menuItemHelp) {
			GameBootstrap.animator.leftButton = GameBootstrap.animator.menuItemSettings;
			GameBootstrap.animator.centerSprite = GameBootstrap.animator.menuItemHelp;
			this.rightButton = null;
		}

		//每 125 帧触发一次
		if (GameBootstrap.columnCount % 125 == 0) {Timers.getInstance().show((byte) 0);}
		//定期在玩家周围生成怪物
		if ((GameBootstrap.columnCount % 75 == 0 || !isSpawning2) && ((CacheLoader.randomInt(3) == 0) && (this.mode != 2))) {
			//将目标坐标同步为当前位置
			BattleScene.defaultSlot.targetX = BattleScene.defaultSlot.posX;
			BattleScene.defaultSlot.anchorY = BattleScene.defaultSlot.posY;
			if (BattleScene.defaultSlot.extraFrames != null) {
				BattleScene.defaultSlot.pendingMoves = 1;
			}
			for (int i = 0; i < 10; i++) {
				//随机选取一个与上次不同的怪物等级组，最多尝试 10 次
				int monsterRankIndex;
				// If all ten draws repeat the last group, floorWaveIndex is left unchanged and the
				// same group is used again; with only one group it is always reused.
				if ((monsterRankIndex = CacheLoader.randomInt(Sprite3.levelSizes.length)) != floorWaveIndex) {
					floorWaveIndex = monsterRankIndex; 
					break;
				}
			}
			//在玩家位置生成怪物
			this.extraFrames = GameBootstrap.generator.spawn(Sprite3.levelSizes[floorWaveIndex][0], Sprite3.levelSizes[floorWaveIndex][1], BattleScene.defaultSlot.posX / RegionMap.TILE_SIZE, BattleScene.defaultSlot.posY / RegionMap.TILE_SIZE, 200, this);
			//重置层状态
			roundState = 0;
			//标记为已刷过怪
			this.isSpawning2 = true;
		}

		// This runs on every update, not only after a spawn, so a null extraFrames closes the side
		// even on frames with no spawn.
		if (this.extraFrames == null) {
			close(true);
		}
	}
	//查找 kind 为 4、等级匹配且数量大于 0 的怪物，按排序模式取 offsetY 最小或最大者
	private static Monster findTarget(byte rank) {
		Monster best = null;
		for (int i = 0; i < entityList.size(); i++) {
			Monster mob;
			// Every entry must be a Monster or the cast throws.
			if ((mob = (Monster)entityList.get(i)).kind == 4 && rank == mob.rankIndex && mob.quantity > 0) {
				// Strict comparisons keep the earlier entry on ties; any other modeIndex keeps the
				// first match.
				if (best == null || 
					SortSettings.modeIndex == 0 && mob.offsetY < best.offsetY ||
			   		SortSettings.modeIndex == 1 && mob.offsetY > best.offsetY) {
					best = mob;
				}
			}
		}
		// Null when nothing matches.
		return best;
	}
}
