package unnamed;

public final class BattleScene extends Link {

	public static AlertDispatcher defaultSlot = new AlertDispatcher();
	public static ItemList units = new ItemList((byte)0);
	private static ItemList effects = new ItemList((byte)0);
	public static ItemList buffer = new ItemList((byte)0);
	public static byte animating;

	private static ItemList animatedBuildings;

	/**
	 * An effect is queued only when c is the very defaultSlot object or isHidden() returns true;
	 * any other case drops it with no error. The (byte) cast keeps the low 8 bits, so i = 200
	 * arrives as -56.
	 */
	public static void addEffect(short entityNum, int i, int i2, int i3, byte b, Sprite3 c) {
		if((c == defaultSlot) || isHidden() == true) {
			AnimationPanel c2 = new AnimationPanel(entityNum, (byte)i, i2, i3, b, c);
			effects.add(c2);
		}
	}

	public static void addEffect(short s, int i, int i2, int i3, int i4, int i5, byte b, Sprite3 c) {
		if((c == defaultSlot) || isHidden() == true) {
			AnimationPanel c2 = new AnimationPanel(s, (byte)i, i2, i3, i4, i5, b, c);
			effects.add(c2);
		}
	}

	public static void addEffect(short entityNum, int i, int i2, int i3, short target, byte b, byte tag, Sprite3 c) {
		if((c == defaultSlot) || isHidden() == true) {
			AnimationPanel c2 = new AnimationPanel(entityNum, (byte)i, i2, i3, target, b, tag, c, 0);
			effects.add(c2);
		}
	}

	/**
	 * Builds the panel without queuing it and without the defaultSlot/isHidden check, so the
	 * caller decides whether to add it.
	 */
	public static SteeredMover createSteeredMover(short entityNum, int i, int i2, int i3, short target, byte b, byte tag, Sprite3 c) {
		return new AnimationPanel(entityNum, (byte)i, i2, i3, target, b, tag, c, 0);
	}

	public static void addEffect(short entityNum, int i, int i2, int i3, short target, byte b, byte tag, Sprite3 c, int port) {
		if((c == defaultSlot) || isHidden() == true) {
			AnimationPanel c2 = new AnimationPanel(entityNum, (byte)i, i2, i3, target, b, tag, c, port);
			effects.add(c2);
		}
	}

	/**
	 * Spawners are queued with no visibility check, unlike addEffect.
	 */
	public static void addSpawner(Cell c, Sprite3 c2, ItemList group) {
		WaveSpawner c3 = new WaveSpawner(c.stage, 0, c2, group);
		effects.add(c3);
	}

	public static void addSpawner(Sprite3 entity, SpriteInfo c, int i1, int i2) {
		// Wraps the single SpriteInfo in a new one-element group.
		ItemList group = new ItemList();
		group.add(c);
		WaveSpawner w = new WaveSpawner(-1, entity, group, i1, i2);
		effects.add(w);
	}

	public static void addSpawner(Cell boundedRole, Sprite3 c) {
		WaveSpawner w;
		w = new WaveSpawner(boundedRole, c, boundedRole.col, boundedRole.row, boundedRole.count);
		effects.add(w);
	}

	public static void addSprite(String s, int i2, int i3, byte b) {
		Sprite2 c = new Sprite2(s, i2, i3, b);
		// An index equal to the buffer size means append; any other value is passed on to add so
		// the sprite goes where findIndex chose.
		int index = findIndex(buffer);
		if(index == buffer.size()) buffer.add(c);
		else  buffer.add(c, index);
	}

	public static void addSprite(String s, int i, int i2, byte b, TileGrid c, int i3) {
		Sprite2 c2 = new Sprite2(s, i, i2, b, c, i3);
		int index = findIndex(buffer);
		if(index == buffer.size()) buffer.add(c2);
		else buffer.add(c2, index);
	}

	public static void addSprite(int i, int i2, int i3, int i4, byte b) {
		Sprite2 c = new Sprite2(i, i2, i3, i4, b);
		int index = findIndex(buffer);
		if(index == buffer.size()) buffer.add(c);
		else  buffer.add(c, index);
	}

	public static SteeredMover createSteeredMover(short s, int i3, int i4, byte b) {
		return new AnimationPanel(s, (byte)0, i3, i4, b, (Sprite3)null);
	}

	public static SteeredMover createSteeredMover(short s, int i3,
		int i4, int i, int i2, int i5) {
		return new AnimationPanel(s, (byte)i3, i4, i, i2, i5, (byte)0, null);
	}

	public static SteeredMover createMover(int i, int i2) {
		AnimationPanel panel;
		panel = new AnimationPanel((short)144, (byte)1, i, i2, 2300, (byte)0, null);
		return panel;
	}

	public static void resetState() {
		Sprite3 c;
		animating = (byte)0;
		animatedBuildings.reset();
		// Every entry in units must be a Sprite3, or the cast throws ClassCastException.
		for(int i=0; i<units.size(); i++) {
			c = (Sprite3)units.get(i);
			if(c.muted) c.muted = false;
		}
	}

}
