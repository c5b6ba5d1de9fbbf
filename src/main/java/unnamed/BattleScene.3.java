package unnamed;

import com.silvershield.onepiece.GameMidlet;

public final class BattleScene extends Link {

   /**
    * Static, so every BattleScene reads and resets the same dispatcher.
    */
   public static AlertDispatcher defaultSlot = new AlertDispatcher();
   public Button3 menuItemBank;
   public Button3 footerItem;
   private Button3 extraItem;
   public Button3 helpItem;
   public Button3 headerItem;
   public Button3 menuItemStatus;
   public Button3 menuItemSound;
   public Button3 menuItemMap;
   private Button3 levelItem;
   public Button3 bonusItem;
   private Button3 debugToggleItem;
   private Button3 noticeToggleItem;
   private Button3 alertToggleItem;
   private Button3 primaryChannelItem;
   private Button3 secondaryChannelItem;
   public Button3 menuItemOptions;
   public Button3 menuItemProfile;
   private Button3 optionOneItem;
   private Button3 settingsItem;
   public Button3 menuItemExtras;
   private Button3 optionTwoItem;
   private Button3 optionThreeItem;
   public Button3 exitItem;
   public Button3 menuItemTools;
   /**
    * The option flags start enabled and, being static, keep their values across scenes. debugMode
    * starts false.
    */
   public static boolean optionOneEnabled = true;
   public static boolean optionTwoEnabled = true;
   public static boolean optionThreeEnabled = true;
   public static boolean debugMode;

   private void buildMainMenu() {
      ItemList pages = new ItemList();
      for (int i = 0; i < GameMidlet.pageLabels.length; i++) {
         Button3 page;
         (page = new Button3(GameMidlet.pageLabels[i], 56, i, this)).applyStyle(UiStyles.pageStyle, 1, 7, 2);
         pages.add(page);
      }
      GameBootstrap.popupMenu.open(pages, 2, GameStrings.pagesTitle);
   }

   private ItemList buildFirstChoiceMenu() {
      ItemList menu = new ItemList();
      for (int i = 0; i < GameStrings.firstChoiceLabels.length; i++) {
         // All entries share code 50 and differ only by index i, which matches the position in
         // firstChoiceLabels.
         menu.add(new Button3(GameStrings.firstChoiceLabels[i], 50, i, this));
      }
      return menu;
   }

   private ItemList buildSecondChoiceMenu() {
      ItemList menu = new ItemList();
      for (int i = 0; i < GameStrings.secondChoiceLabels.length; i++) {
         // Same scheme with code 51, with i indexing secondChoiceLabels.
         menu.add(new Button3(GameStrings.secondChoiceLabels[i], 51, i, this));
      }
      return menu;
   }

   // Toggle labels start with the checked prefix when the option is on, else with the unchecked one.
   private ItemList buildSettingsMenu() {
      ItemList menu = new ItemList();
      // The alert and notice items are recreated on each build, so checked is true only when their
      // flag is on. The debug and option items get only a new label, not checked.
      this.alertToggleItem = new Button3(new StringBuffer(String.valueOf(GameStrings.uncheckedPrefix)).append(GameStrings.alertLabel).toString(), 25, this);
      if(AlertDispatcher.alertsOn) {
         this.alertToggleItem.label = new StringBuffer(String.valueOf(GameStrings.checkedPrefix)).append(GameStrings.alertLabel).toString();
         this.alertToggleItem.checked = true;
      }

      this.noticeToggleItem = new Button3(new StringBuffer(String.valueOf(GameStrings.uncheckedPrefix)).append(GameStrings.noticeLabel).toString(), 18, this);
      if(AlertDispatcher.noticesOn) {
         this.noticeToggleItem.label = new StringBuffer(String.valueOf(GameStrings.checkedPrefix)).append(GameStrings.noticeLabel).toString();
         this.noticeToggleItem.checked = true;
      }

      if(debugMode) {
         this.debugToggleItem.label = new StringBuffer(String.valueOf(GameStrings.checkedPrefix)).append(GameStrings.debugLabel).toString();
      } else {
         this.debugToggleItem.label = new StringBuffer(String.valueOf(GameStrings.uncheckedPrefix)).append(GameStrings.debugLabel).toString();
      }

      // Fixed order: header, notice, alert, settings, debug, optional secondary channel, primary
      // channel, then options one to three.
      menu.add(new Button3(GameStrings.settingsHeaderLabel, 19, this));
      menu.add(this.noticeToggleItem);
      menu.add(this.alertToggleItem);
      menu.add(this.settingsItem);
      menu.add(this.debugToggleItem);
      // Inverted relative to the flag toggles: a primaryChannelState of 0 shows the checked label
      // and passes 1, and any other state shows unchecked and passes 0.
      this.primaryChannelItem = new Button3(new StringBuffer(String.valueOf(GameStrings.checkedPrefix)).append(GameStrings.primaryChannelLabel).toString(), 44, 1, this);
      if(defaultSlot.primaryChannelState != 0) {
         this.primaryChannelItem = new Button3(new StringBuffer(String.valueOf(GameStrings.uncheckedPrefix)).append(GameStrings.primaryChannelLabel).toString(), 44, 0, this);
      }

      // A negative secondaryChannelIndex leaves the secondary entry out entirely. When it is
      // present, it sits above the primary entry.
      if(AlertDispatcher.secondaryChannelIndex >= 0) {
         this.secondaryChannelItem = new Button3(new StringBuffer(String.valueOf(GameStrings.checkedPrefix)).append(GameStrings.secondaryChannelLabel).toString(), 45, 1, this);
         if(defaultSlot.secondaryChannelState != 0) {
            this.secondaryChannelItem = new Button3(new StringBuffer(String.valueOf(GameStrings.uncheckedPrefix)).append(GameStrings.secondaryChannelLabel).toString(), 45, 0, this);
         }

         menu.add(this.secondaryChannelItem);
      }

      menu.add(this.primaryChannelItem);
      if(optionOneEnabled) {
         this.optionOneItem.label = new StringBuffer(String.valueOf(GameStrings.checkedPrefix)).append(GameStrings.optionOneLabel).toString();
      } else {
         this.optionOneItem.label = new StringBuffer(String.valueOf(GameStrings.uncheckedPrefix)).append(GameStrings.optionOneLabel).toString();
      }

      menu.add(this.optionOneItem);
      if(optionTwoEnabled) {
         this.optionTwoItem.label = new StringBuffer(String.valueOf(GameStrings.checkedPrefix)).append(GameStrings.optionTwoLabel).toString();
      } else {
         this.optionTwoItem.label = new StringBuffer(String.valueOf(GameStrings.uncheckedPrefix)).append(GameStrings.optionTwoLabel).toString();
      }

      menu.add(this.optionTwoItem);
      if(optionThreeEnabled) {
         this.optionThreeItem.label = new StringBuffer(String.valueOf(GameStrings.checkedPrefix)).append(GameStrings.optionThreeLabel).toString();
      } else {
         this.optionThreeItem.label = new StringBuffer(String.valueOf(GameStrings.uncheckedPrefix)).append(GameStrings.optionThreeLabel).toString();
      }

      menu.add(this.optionThreeItem);
      return menu;
   }

   private void refreshLeftMenu() {
      ScrollMenu2 leftQueue = GameBootstrap.leftQueue;
      ItemList items = this.buildSettingsMenu();
      // This replaces the whole list, so every toggle label is rebuilt from the current flags on
      // each refresh.
      leftQueue.items = items;
   }

   public final ItemList buildMenu() {
      // Reset runs first, so the building check below sees defaultSlot as it is after reset.
      defaultSlot.reset();
      ItemList menu;
      (menu = new ItemList()).add(this.headerItem);
      menu.add(this.menuItemStatus);
      menu.add(this.menuItemOptions);
      menu.add(this.menuItemProfile);
      menu.add(this.exitItem);
      menu.add(this.menuItemTools);
      menu.add(this.menuItemExtras);
      menu.add(this.menuItemSound);
      menu.add(this.levelItem);
      // The bank entry appears only while alerts are pending.
      if(AlertDispatcher.pendingAlerts.size() > 0) {
         menu.add(this.menuItemBank);
      }

      // The bonus entry appears only when defaultSlot has a building.
      if(defaultSlot.building != null) {
         menu.add(this.bonusItem);
      }

      menu.add(this.extraItem);
      menu.add(this.helpItem);
      menu.add(this.menuItemMap);
      menu.add(this.footerItem);
      return menu;
   }

}
