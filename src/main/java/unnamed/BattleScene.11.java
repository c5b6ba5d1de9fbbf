package unnamed;

public final class BattleScene extends Link
{
	public static Player player = new Player();
	public static Actor selectedActor = null;
	public static EntryList actors = new EntryList((byte) 0);
	public static EntryList objects = new EntryList((byte) 0);
	private static EntryList queuedEvents = new EntryList();

	// The selected actor's id while it is alive, else the first live actor within 160 of the player, else -1.
	public static short findTargetId()
	{
		if (selectedActor != null && selectedActor.health > 0)
		{
			return selectedActor.id;
		}
		for (int i = 0; i < actors.size(); i++)
		{
			Actor actor;
			// The first actor in list order that is in range wins, not the nearest one.
			if (!(actor = (Actor) actors.get(i)).removed
				&& actor.health > 0
				&& Actor.distance(player.x, player.y, actor.x, actor.y) <= 160)
			{
				return actor.id;
			}
		}
		return -1;
	}

	public static void queueEvent(short id, int first, int second)
	{
		QueuedEvent event = new QueuedEvent(id, first, second);
		queuedEvents.add(event);
	}

	/**
	 * A match needs both id and kind, so removed objects never match and null means none.
	 */
	public static WorldObject findObject(short id, byte kind)
	{
		for (int i = 0; i < objects.size(); i++)
		{
			WorldObject object;
			if (!(object = (WorldObject) objects.get(i)).removed
				&& object.id == id && object.kind == kind)
			{
				return object;
			}
		}
		return null;
	}

	public static Actor findActor(short id)
	{
		for (int i = 0; i < actors.size(); i++)
		{
			Actor actor;
			// Removed actors still match here, unlike in findTargetId and findObject; only null
			// entries are skipped.
			if ((actor = (Actor) actors.get(i)) != null && actor.id == id)
			{
				return actor;
			}
		}
		return null;
	}

	private void super$process(Update update)
	{
		super.process(update);
	}
}
