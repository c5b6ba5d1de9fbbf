package unnamed;

public final class GameBootstrap extends RenderCanvas
{
	public static boolean enabled = false;
	
	
	// Current wall-clock time as hours (shifted by +7 from UTC) and minutes, e.g. "13h 5'"
	public static String formattedGameTime() {
		final long current=System.currentTimeMillis();
		// Adding 7 before % 24 wraps past midnight, so 20:30 UTC gives "3h 30'".
		return new StringBuffer().append((current/1000L/60L/60L + 7) % 24).append("h ").append(current/1000/60%60).append("'").toString();
	}
	
	public static boolean isEnabled() {
		if(GameBootstrap.enabled) return true;
		return false;
	}
}
