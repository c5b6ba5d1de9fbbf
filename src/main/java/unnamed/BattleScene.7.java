package unnamed;

public final class BattleScene extends Link {

	public static void markMatching(short a) {
		for(int i=0; i<downBuffer.size(); ++i) {
			PendingEntry tmp; 
			// Every type 0 entry with this id is marked, not just the first.
			if(a == (tmp=(PendingEntry) downBuffer.get(i)).id
					&& tmp.type == 0)
				tmp.ready = true;
		}
	}

	private static boolean withinLimit() {
		// False once columnWidth exceeds 100, or exceeds 20 while GameClock.enabled; e.g. 50
		// passes only with the clock disabled.
		return !(GameClock.enabled && columnWidth > 20 || columnWidth > 100);
	}


	public static AlertDispatcher defaultSlot = new AlertDispatcher();
	public static ItemList units = new ItemList();
	private static int columnWidth;
	public static ItemList leftBuffer = new ItemList();
	public static ItemList buffer = new ItemList();
	public static ItemList downBuffer = new ItemList();

	public static void applyAction(int i) {
		if (i == 0 || i == 1) {
			Archive.init(CacheEntry.entryKind);
			Archive.setKind(Archive.kindA);
			Archive.setKind(Archive.kindB);
			Archive.setKind(Archive.kindC);
			Archive.setKind(Archive.kindD);
			for (int i1 = 0; i1 < leftBuffer.size(); i1++) {
				SteeredMover tmp;
				if ((tmp = (SteeredMover) leftBuffer.get(i1)).visible) {
					tmp.paused = true;
				}
			}

		} else if (i == 0 || i == 2) {
			Archive.setKind(Archive.kindM);
			Archive.setKind(Archive.kindN);
			CharDataLoader.load(CharDataLoader.cache);
			Archive.setKind(Archive.kindO);
		} else if (i == 0 || i == 3) {
			Archive.setKind(Archive.kindE);
			Archive.setKind(Archive.kindF);
			Archive.setKind(Archive.kindG);
			Archive.setKind(Archive.kindH);
			for (int i1 = 0; i1 < buffer.size(); i1++) {
				SteeredMover tmp;
				if ((tmp = (SteeredMover) buffer.get(i1)).visible) {
					tmp.paused = true;
				}
			}

		} else if (i == 0 || i == 4) {
			Archive.setKind(Archive.kindI);
			Archive.setKind(Archive.kindJ);
			Archive.setKind(Archive.kindK);
			Archive.setKind(Archive.kindL);
		}
		System.gc();
	}
	
	private static void process(PendingEntry c) {
		Sprite3 _cur;
		// Unknown id and type pairs create a sprite; types other than 0, 1 and 2 are dropped.
		if((_cur=Sprite3.find(c.id, c.type)) == null){
			if(c.type == 1){
				Entity npc;
				Sprite3 tmp4=npc = new Entity(c.id,c.x, c.y);
				units.add(npc);
				Registry.instance().remove(c.id);
				tmp4.startMillis = GameClock.lastTickTime;
			}else if(c.type == 0 || c.type == 2){
				Sprite3 player;
				Sprite3 tmp4=player = new RemotePlayer(c.id, c.type, "",c.x, c.y);
				tmp4.dirState = Codec.code(2)==0?
						0
						:2;
				units.add(player);
				Registry.instance().add(c.id);
				tmp4.startMillis = GameClock.lastTickTime;
			}
		}else{
			// Moves shorter than comboCount from the current target are ignored.
			if(Sprite3.distance(_cur.targetX,  _cur.anchorY,
					c.x, c.y) >= _cur.comboCount){
				// Sprites in mode 2 or 4, or with an inputHandler, keep their position.
				if(_cur == defaultSlot){ _cur.targetX = c.x;
					_cur. anchorY = c.y;
					_cur.active3 = true;
				}else if(_cur.mode == 2
						||_cur.mode == 4
						|| _cur.inputHandler != null 
						){
				}else{
					// A negative cooldown restarts at 1 to 10 when columnCount is non-negative.
					if(_cur.cooldown < 0)
						_cur.cooldown = 
							GameClock.columnCount % 10 + 1;
					_cur.bufferEnd = c.x;
					_cur.bufferStart = c.y;
				}
			}
		}
	}

}
