/*
 * When enabled, picks the first sprite in the battle scene with positive baseEnergy, mode2 1,
 * altStyle 2 and phaseCode 1 and makes it the active player; otherwise it shows a message.
 */
package unnamed;

public final class BossFinder
{
	public static boolean enabled;
	public static String defaultText;
	
	public static void findBoss() {
		if (BossFinder.enabled) {
			int found = 0;
			for (int i = 0; i < BattleScene.sprites.size(); ++i) {
				final Sprite3 sprite;
				if ((sprite = (Sprite3)BattleScene.sprites.get(i)) == null || sprite.baseEnergy <= 0 || sprite.mode2 != 1 || sprite.altStyle != 2 || sprite.phaseCode != 1) {
					continue;
				}
				BattleScene.activePlayer = sprite;
				found = 1;
				break;
			}
			// The columnCount modulo 100 test shows the message only on every hundredth tick, not
			// every call.
			if (found == 0 && GameBootstrap.columnCount % 100 == 0) {
				HudRenderer.showMessage("Kh\u00f4ng t\u00ecm th\u1ea5y BOSS", Fonts.defaultFont);
			}
		}
	}
	
	static {
		BossFinder.enabled = false;
		BossFinder.defaultText = "abc";
	}
}
