package unnamed;

public final class GameBootstrap extends RenderCanvas
{
	public static boolean isMouseOver(int x, int y, int w, int h)
	{	
		// Both edges are inclusive, so a point exactly at x + w or y + h still counts as over.
		return anchorX >= x && anchorX <= x + w && anchorY >= y && anchorY <= y + h ? true : false;
	}
	
	public static void openActionScreen(String s, ItemList lc, boolean type)
	{
		// If the name is already registered for this list, nothing opens and the active widget
		// stays as it was.
		if(NameRegistry.isRegistered(s, lc)) {
			return;
		}
		ActionScreen screen = new ActionScreen();
		screen.setup(s, lc, type, (byte) 0);
		activeWidget = screen;
	}
	public static void openActionScreen(String s, ItemList lc)
	{
		ActionScreen screen = new ActionScreen();
		screen.setup(s, lc, false, (byte) 9);
		activeWidget = screen;
	}
	public static void openActionScreen(String s, ItemList lc, String msg)
	{
		ActionScreen screen = new ActionScreen();
		screen.setup(s, lc, true, msg);
		activeWidget = screen;
	}
	public static void openActionScreen(String s, Button3 ws, boolean type)
	{
		// Wraps the single button in a new list, so this still goes through the registry check.
		ItemList lc = new ItemList();
		lc.setButton(ws);
		openActionScreen(s, lc, type);
	}
	
	public static void openActionScreen(String s)
	{
		openActionScreen(s, new ItemList(), true);
	}
	
	public static void openListScreen(String s, boolean type)
	{
		ActionScreen screen = new ActionScreen();
		screen.setup(s, null, type, (byte) 1, 0);
		activeWidget = screen;
	}
	
	public static void openMenuScreen(String s, boolean type)
	{
		ActionScreen screen = new ActionScreen();
		screen.setup(s, null, type, (byte)8, 0);
		activeWidget = screen;
	}
	
	
	public static void openScrollingScreen(String s, boolean type, int extra, ItemList lc)
	{
		ActionScreen screen = new ActionScreen();
		screen.setup(s, lc, type, (byte)6, extra);
		activeWidget = screen;
	}
	
	/**
	 * The popup is returned to the caller and is not made the active widget.
	 */
	public static PopupMenu openPopupMenu(String s, Button3 ws, String label)
	{
		PopupMenu pm = new PopupMenu();
		pm.setup(s, ws, true, label);
		return pm;
	}
	
	public static PopupMenu createPopupMenu(String[] list, String tar, short mlen)
	{
		PopupMenu pm = new PopupMenu();
		pm.setup(list, tar, mlen, null, "");
		return pm;
	}
	
	public static PopupMenu createPopupMenu(String[] list, String tar, Button3 ws)
	{
		PopupMenu pm = new PopupMenu();
		pm.setup(list, tar, (short) 0, ws, "");
		return pm;
	}
	
	
	public static InventoryWindow createInventoryWindow(String tar, ItemList lc)
	{
		InventoryWindow screen = new InventoryWindow();
		screen.setup(tar, lc);
		return screen;
	}
	
	public static MatchPanel createMatchPanel(ItemList lc)
	{
		MatchPanel panel = new MatchPanel();
		// An empty list gets a bare panel with no deck refresh, layout, header or images.
		if(lc.getCount() == 0) {
			return panel;
		}
		panel.deck.refresh();
		
		panel.lineHeight = 80;
		panel.left = 190;
		panel.top = 200; 
		if(panel.left > screenWidth) {
			panel.left = screenWidth;
		}
		
		if(panel.top > screenHeight - 26) {
			panel.top = footerHeight - 26;
		}
		
		// The panel shrinks to fit short lists with no scroll range. With 2 items, 2 * 80 + 10 =
		// 170 < 200, so top becomes 170. With 3 items, top stays 200 and the scroll range is 240 -
		// 185 = 55.
		if(lc.getCount() * panel.lineHeight + 10 < panel.top) {
			panel.top = (lc.getCount() * panel.lineHeight + 10);
			panel.border = new ScrollDynamics(panel.right, panel.bottom, panel.left, panel.top - 16, 0, false);
		} else {
			panel.border = new ScrollDynamics(panel.right, panel.bottom, panel.left, panel.top - 16, (lc.getCount() * panel.lineHeight) - (panel.top - 15), false);
		}
		// Centers the panel. On an 800-wide screen with left 190, right is 400 - 95 = 305.
		panel.right = (screenWidth / 2) - (panel.left / 2);
		panel.bottom = (screenHeight / 2) - (panel.top / 2) + 13;
		panel.deck = lc;
		panel.header = new Button3(GameStrings.closeLabel, -1, panel);
		
		panel.header = PanelRenderer.decorate(panel.header, 2);
		
		if(useCompactLayout()) {
			panel.centerSprite = panel.header;
			panel.rightSide = panel.header;
		}
		
		// The images are shared and loaded once. If any of the three is missing, all three are
		// reloaded.
		if(PanelRenderer.styleThirtySeven == null || PanelRenderer.styleThirtySix == null || PanelRenderer.iconThirtyThree == null) {
			PanelRenderer.styleThirtySeven = ImageLoader.load("/interface/fightmatch.png"); 
			PanelRenderer.styleThirtySix = ImageLoader.load("/interface/starmatch.png");
			if(configFlag == 1) {
				PanelRenderer.iconThirtyThree = new TileGrid(ImageLoader.load("/interface/match_e.png"), 93, 23);
			} else {
				PanelRenderer.iconThirtyThree = new TileGrid(ImageLoader.load("/interface/match.png"), 93, 23);
			}
		}
		return panel;
	}
	
	public static void setActiveWidget(MenuWidget ws) {
		activeWidget = ws;
	}
	
	public static void setBackupWidget(MenuWidget ws) {
		backupWidget = ws;
	}
	
	public static int anchorX;
	public static int anchorY;
	public static int footerHeight = 25;
	
	public static MenuWidget activeWidget;
	public static MenuWidget backupWidget;
	public static byte configFlag = 0;
	
}
