/*
 * Empties two static queues of script entries on a background thread, passing each head entry to
 * the archive dispatcher and then removing it. Entries from the first queue are dispatched with
 * their code, and entries from the second with their label. A second-queue entry also updates
 * load-screen progress and pauses 5 ms. The loop stops as soon as both queues are empty.
 */
package unnamed;

public final class Network implements Runnable {
	
	public static ItemList script1 = new ItemList((byte) 0);
	public static ItemList script2 = new ItemList((byte) 0);
	
	public final void run() {
		while (script1.size() > 0 || script2.size() > 0) {
			try {
				if (script1.size() > 0) {
					ScriptEntry entry;
					try {
						Archive.dispatch((entry = (ScriptEntry) script1.get(0)).payload, entry.code);
					} finally {
						script1.remove(0);
					}
				}

				if (script2.size() > 0) {
					try {
						// Progress is the total minus what is still queued, so a total of 10 with
						// 4 left shows 6.
						LoadScreen.loadCurrent = LoadScreen.loadTotal - Network.script2.size(); 

						ScriptEntry entry;
						Archive.dispatch((entry = (ScriptEntry) script2.get(0)).payload, entry.label);
						Thread.sleep(5L);
					} catch (Exception ignored) {
					}

					// Removed even when dispatch throws. A failing script1 entry is likewise
					// removed.
					script2.remove(0);
				}
			} catch (Exception e) {
			}

		}
	}
	
	// Entries still queued; 0 once everything is handed on.
	public final int getStatus() {
		return script1.size() + script2.size();
	}

	public final void start() {
		(new Thread(this)).start();
	}
}
