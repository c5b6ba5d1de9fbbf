package unnamed;

public final class BattleScene extends Link {

	private static Actor2 activeSession;

	private static boolean isInactive(ComponentLookup c) {
		// A null lookup counts as active.
		if (c == null)
			return false;

		if (ComponentLookup.isDetached(c))
			return true;

		if (c.hasPendingUpdate())
			return true;

		return false;
	}
	
	// Advances every ready entry in the list for the given index.
	private static void updateSessions(GraphicsPainter c, int index) {
		// Size is re-read every pass, so entries appended during advance are visited too.
		for (int k = 0; k < RegionMap.typeLists[index].size(); k++) {
			if ((activeSession = (Actor2) RegionMap.typeLists[index].get(k))
					.isReady())
				activeSession.advance(c);
		}
	}

}
