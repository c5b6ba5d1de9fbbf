/*
 * Keeps one lazily created list panel of ChatEntry rows over AlertDispatcher.timerJ, with its
 * buttons arranged according to GameBootstrap.pointerEnabled. Selecting or showing a row builds a
 * per-entry menu opened through GameBootstrap.leftQueue. Button events 10 and 11 send two-value
 * packets through PacketWriter, and drawItem renders each row.
 */
package unnamed;

/**
 * 朋友列表图形面板
 * 构造函数为private，为单例模式
 * 全局唯一实例，通过getInstance()方法获得
 */
public final class ItemListPanel extends WindowPanel {
	/** 判断是否为紧凑模式（默认false） */
	public static boolean   compactMode = false;
	/** 按钮（事件10） */
	private Button3 scrollUpButton = new Button3(GameStrings.deleteFriendLabel, 10, this);
	/** 按钮（事件11） */
	private Button3 scrollDownButton = new Button3(GameStrings.updateLabel, 11, this);

	/** 单例模式，唯一实例 */
	private static ItemListPanel instance;

	/**
	 * 获取实例，如果没有实例就创建一个
	 * @return  单例
	 */
	public static ItemListPanel getInstance() {
		// The first call builds the panel, and every later call returns that same object.
		if (instance == null) return instance = new ItemListPanel(AlertDispatcher.timerJ);
		return instance;
	}
	/**
	 * 私有构造函数
	 * @param instance  传给父类的列表
	 */
	private ItemListPanel (ItemList instance) {
		// 获取图形面板，使用“朋友列表”标题，水平200，竖直180
		super((byte) -2, instance, GameStrings.friendListLabel, 200, 180);
		// Empties buttons before this panel adds its own, so layout sees only those.
		buttons.clear();
		// 根据是否启用键盘选择添加的按钮
		if (! GameBootstrap.pointerEnabled) buttons.add(okButton);
		else buttons.add(scrollDownButton);
		// 启用键盘时确认按钮放在中间位置，否则加入按钮列表
		if (    GameBootstrap.pointerEnabled) centerSprite = confirmButton;
		else    buttons.add(confirmButton);
		rightSide = confirmButton;
		bottomSprite = okButton;
		cornerSprite = okButton;
		// Focus starts on the first button in the list.
		cursorIndex = 0;
		layout(0, buttons);
	}

	// 回调
	/**
	 * 按钮事件回调
	 * @param source    事件编号（10、11由本面板处理，其余交给父类）
	 * @param eventId   传给父类的参数
	 */
	public final void onAction(int source, int eventId) {
		switch (source) {
			case 10:
				// Sends code 1 with the selected id cast to short, so id 70000 goes out as 4464.
				// Nothing is sent while no entry is selected.
				if (selectedItem != null) PacketWriter.getInstance().writeByteShort((byte) 1, (short) selectedItem.id);
				break;
			case 11:
				// Sends code 2 with 0, whether or not an entry is selected.
				PacketWriter.getInstance().writeByteShort((byte) 2, (short) 0);
				break;
			default:
				super.onAction(source, eventId);
		}
	}
	// 选中
	/**
	 * 在列表中选中一个项目后，显示该项目的菜单
	 */
	public final void onSelect() {
		// An empty list opens no menu.
		if(items.size() <= 0)
			return;
		// 选中列表中索引有效的项目
		if (selectedIndex >= 0 && selectedIndex < items.size()) {
			selectedItem = (ChatEntry)items.get(selectedIndex);
			// 如果项目不为空，且id与BattleScene.defaultSlot.kind不同，则显示菜单
			if (selectedItem != null && selectedItem.id != BattleScene.defaultSlot.kind) {
				ItemList m = new ItemList();
				m.add(upButton);
				m.add(downButton);
				m.add(scrollUpButton);
				m.add(closeButton);
				GameBootstrap.leftQueue.open(m, 2, selectedItem.name);
			}
		}
	}
	/**
	 * 根据选中项目状况构建菜单并显示
	 */
	public final void onShow() {
		// Unlike onSelect, this always opens a menu and always ends it with scrollDownButton. With
		// selectedIndex -1 the menu holds only that button, under GameStrings.menuLabel.
		ItemList m = new ItemList();
		String entityName = GameStrings.menuLabel;
		if (selectedIndex >= 0 && selectedIndex < items.size()) {
			selectedItem = (ChatEntry)items.get(selectedIndex);
			if (selectedItem != null) {
				m.add(upButton);
				m.add(downButton);
				m.add(scrollUpButton);
				m.add(closeButton);
				entityName = selectedItem.name;
			}
		}
		m.add(scrollDownButton);
		GameBootstrap.leftQueue.open(m, 2, entityName);
	}

	// 按行显示
	/**
	 * 绘制列表中的一个条目
	 * @param painter   绘制
	 * @param item      列表项
	 * @param x         左边X坐标
	 * @param y         上边Y坐标
	 * @param width     未使用
	 * @param height    未使用
	 */
	public final void drawItem(GraphicsPainter painter, ChatEntry item, int x, int y, int width, int height) {
		if (item == null) return;
		String str = item.name;
		// A targetId of 0 or more is appended, so name "Foo" with targetId 3 becomes "Foo - " +
		// levelLabel + " 3".
		if (item.targetId >= 0) str = new StringBuffer(String.valueOf(str)).append(" - ").append(GameStrings.levelLabel).append(" ").append(item.targetId).toString();
		PanelRenderer.phaseIcons.draw(item.phase, x + 25, y + 5, 0, 3, painter);
		Fonts.titleFont.drawString(painter, str, x + 30, y, 0);
		Fonts.hintFont.drawString(painter, item.shortName, x + 25, y + GameBootstrap.lineHeight, 0);
		// The swatch's vertical offset depends on the parent's extra, so extra 20 draws it at y +
		// 42.
		Sprite3.drawSwatch(painter, item.red, item.green, item.blue, x + 10, y + super.extra / 2 + 32, 0);
	}
}
