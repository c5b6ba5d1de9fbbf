/*
 * Shows a list of ChatPanel2 entries held in model, with index and current marking the selected
 * entry, and passes drawing, updating and input on to that entry. mode is 0 while the player moves
 * through the list and 1 while the selected entry is active; keys, soft buttons and onAction
 * switch between the two. A static registry of movers, shared by every instance, is drawn and
 * updated after the panel. setItems must have supplied a non-empty list before attach, because
 * attach loads model.get(index) and uses it at once.
 */
package unnamed;

public final class Dialog extends Link {
   /**
    * Raised from outside; update clears it and calls current.onHide once, but only while current
    * is non-null, so it stays set until a panel exists.
    */
   public static boolean dirty = false;
   public ItemList model;
   /**
    * Shared by all instances and created in the static initializer; draw and update skip entries
    * that are null, paused or visible.
    */
   private static ItemList registry;
   public ChatPanel2 current;
   private Button3 view;
   /**
    * 0 for list navigation, 1 while the selected entry is active; without a pointer, update
    * derives the soft button label from it.
    */
   public byte mode;
   private byte phase4;
   public int index;
   public boolean enabled;
   public int offset;

   /**
    * Only the offset argument is kept; the close button is placed only when a pointer is enabled,
    * but it always becomes centerSprite and rightSide.
    */
   public Dialog(int offset) {
      this.model = new ItemList((byte)0);
      this.current = null;
      this.mode = 0;
      this.index = 0;
      this.enabled = false;
      this.offset = 0;
      int[] order = new int[]{0, 1, 2, 5, 3, 4};
      this.offset = offset;
      this.phase4 = 0;
      this.view = new Button3(GameStrings.closeLabel, 0, this);
      // horizontal position of the soft button, relative to the dialog column
      int buttonX = this.offset + 22 + (ChatPanel2.panelWidth - 22) / 2 - ChatPanel2.panelWidth / 4 * 3 / 2 + ChatPanel2.panelWidth / 4 * 3;
      if(GameBootstrap.pointerEnabled) {
         this.view.place(buttonX, ChatPanel2.panelY + 7 + 8, ChatPanel2.smallFont, "");
      }

      this.centerSprite = this.view;
      this.rightSide = this.view;
   }

   /**
    * State is set before super.attach runs, so current is loaded by the time the base class
    * attaches.
    */
   public final void attach(Link previous) {
      if(!GameBootstrap.pointerEnabled) {
         this.mode = 0;
         this.loadDialog();
         this.bindButtons();
      } else {
         // In touch mode the dialog opens straight into the first entry's pressed state.
         this.mode = 1;
         this.loadDialog();
         this.current.beginPress();
      }

      super.attach(previous);
   }

   public final void resetSpawn() {
      GameBootstrap.spawnCount = 2;
   }

   /**
    * Key 0 with a pointer always closes to next, whatever the mode, and also queues menu item 16
    * when BattleScene.screenState is 16.
    */
   public final void onAction(int key, int action) {
      switch(key) {
      case 0:
         if(GameBootstrap.pointerEnabled) {
            this.next.attach(this.next.next);
            if(BattleScene.screenState == 16) {
               BattleScene.queueMenuItem(16, 1);
               return;
            }
         } else if(this.mode == 0) {
            this.next.attach(this.next.next);
            return;
         } else if(this.mode == 1) {
            this.mode = 0;
         }
      // Case 0 falls through to an empty default. Without the pointer, the first press in mode 1
      // only returns to the list and a second press closes.
      default:
      }
   }

   /**
    * current is only filled when none is selected yet; a later call keeps the old current and
    * index, even if they belong to the previous list.
    */
   public final void setItems(ItemList items) {
      this.model = items;
      if(this.current == null && this.model.size() > 0) {
         this.current = (ChatPanel2)this.model.get(0);
         this.index = 0;
      }

   }

   public final void draw(GraphicsPainter g) {
      if(this.next != null) {
         this.next.draw(g);
      }

      GameBootstrap.drawOverlay(g);
      ChatPanel2.drawStatusBar(g, this.offset, this.enabled, (byte)0);
      // The rows are drawn after the overlay and status bar and before the HUD, with index marking
      // the selected row.
      ChatPanel2.drawChatRows(g, this.offset, this.model, this.index);
      HudRenderer.drawHud(g, -HudRenderer.baseX2 + 8, 0);
      super.draw(g);
      if(this.current != null) {
         this.current.draw(g);
         if(this.current.category == 2 && GameBootstrap.pointerEnabled) {
            this.view.drawAt(g, this.view.x, this.view.y);
         }

      }
      for(int i = 0; i < registry.size(); ++i) {
         SteeredMover mover;
         if((mover = (SteeredMover)registry.get(i)) != null && !mover.paused && !mover.visible) {
            mover.draw(g);
         }
      }
   }

   public final void update() {
      // Counts frames for the panel animation; handleKeys sets it back to 0 whenever the selection
      // moves.
      ++ChatPanel2.animationFrame;
      if(this.next != null) {
         this.next.update();
      }

      if(!GameBootstrap.pointerEnabled) {
         if(this.mode == 0) {
            // Labels are compared by reference and reassigned only when they differ.
            if(this.view.label != GameStrings.closeLabel) {
               this.view.label = GameStrings.closeLabel;
            }
         } else if(this.mode == 1 && this.view.label != GameStrings.backButton) {
            this.view.label = GameStrings.backButton;
         }
      }

      if(this.current != null) {
         this.current.update();
         this.current.tick();
         if(dirty) {
            dirty = false;
            this.current.onHide();
         }
      }
      for(int i = 0; i < registry.size(); ++i) {
         SteeredMover mover;
         if((mover = (SteeredMover)registry.get(i)) != null && !mover.paused && !mover.visible) {
            mover.update();
         }
      }
   }

   public final void handleKeys() {
      if(this.mode == 0) {
         int previousIndex = this.index;
         if(GameBootstrap.isKeyPressed(1)) {
            --this.index;
            GameBootstrap.consumeKey(1);
         } else if(GameBootstrap.isKeyPressed(3)) {
            ++this.index;
            GameBootstrap.consumeKey(3);
         }

         // Both select keys are consumed so a single press is not read again on the next call.
         if(GameBootstrap.isKeyPressed(0) || GameBootstrap.isKeyPressed(2)) {
            this.mode = 1;
            this.current.beginPress();
            GameBootstrap.consumeKey(0);
            GameBootstrap.consumeKey(2);
         }

         // Any index change is bounded by PanelRenderer.clamp against the last valid position, and
         // then the panel, buttons and pressed state are all reloaded for the new entry.
         if(previousIndex != this.index) {
            ChatPanel2.animationFrame = 0;
            this.index = PanelRenderer.clamp(this.index, this.model.size() - 1, true);
            this.loadDialog();
            this.bindButtons();
            this.current.beginPress();
         }
      } else {
         // The entry may return the dialog to mode 0 while it handles keys, so the check below
         // runs afterwards to restore the list's buttons.
         if(this.current != null) {
            this.current.handleKeys();
         }

         if(this.mode == 0) {
            this.bindButtons();
         }
      }

      super.handleKeys();
      this.refresh();
   }

   public final void handlePointer() {
      // Rows are square cells of cellWidth2. Example: cellWidth2 20, panelY 0, panelHeight 100 and
      // five rows gives y 26 and a bottom of 126, which exceeds 100, so y becomes 50 - 50 = 0;
      // cursorY 47 then selects row (47 - 0) / 20 = 2.
      int x = this.offset + 22 - ChatPanel2.cellWidth2 / 2;
      int y;
      // center the list vertically when it does not fit below the top edge
      if((y = ChatPanel2.panelY + 36 - ChatPanel2.cellWidth2 / 2) + this.model.size() * ChatPanel2.cellWidth2 > ChatPanel2.panelY + ChatPanel2.panelHeight) {
         y = ChatPanel2.panelY + ChatPanel2.panelHeight / 2 - this.model.size() * ChatPanel2.cellWidth2 / 2;
      }

      if(GameBootstrap.hitTest(x, y, ChatPanel2.cellWidth2, ChatPanel2.cellWidth2 * this.model.size())) {
         int row = (GameBootstrap.cursorY - y) / ChatPanel2.cellWidth2;
         int count = this.model.size();
         // The bounds check guards the division against a cursor outside the listed rows.
         if(row >= 0 && row < count) {
            GameBootstrap.dragIdle = false;
            if(row != this.index) {
               this.index = row;
               this.loadDialog();
               this.current.beginPress();
            }

            if(!Link.isLevelOne()) {
               Link.setScreenValue((byte)1);
            }
         }
      }

      if(this.current != null) {
         this.current.handlePointer();
      }

      super.handlePointer();
   }

   /**
    * Makes no bounds check, so index must already lie within model.
    */
   public final void loadDialog() {
      this.current = (ChatPanel2)this.model.get(this.index);
   }

   /**
    * Clears both soft buttons, keeps the close button in the centre and takes the left button from
    * the current entry; the right button stays null.
    */
   private void bindButtons() {
      this.leftButton = null;
      this.rightButton = null;
      this.centerSprite = this.view;
      if(this.current != null) {
         this.leftButton = this.current.getLeftButton();
      }

   }

   public static void addEntry(String text, int px, int py, TileGrid grid, int kind) {
      Sprite2 sprite = new Sprite2(text, px, py, 10, grid, kind);
      int slot;
      // findFirstVisible's result is used as the insert position; when it equals size, the sprite
      // is appended instead.
      if((slot = BattleScene.findFirstVisible(registry)) == registry.size()) {
         registry.add(sprite);
      } else {
         registry.insert(sprite, slot);
      }

   }

   /**
    * Only the first panel whose hoverIndex equals hover receives the new items; hover is bounded
    * by the model's size, and nothing happens if no panel matches.
    */
   public final void refreshHover(byte hover, ItemList items) {
      if(hover >= 0 && hover < this.model.size()) {
         for(int i = 0; i < this.model.size(); ++i) {
            ChatPanel2 panel;
            if((panel = (ChatPanel2)this.model.get(i)).hoverIndex == hover) {
               panel.onListChanged(items);
               return;
            }
         }

      }
   }

   static {
      // Runs before any instance or addEntry, so registry is never null when it is used.
      registry = new ItemList((byte)0);
   }

   // Level mark read and written by Link.setScreenValue/isLevelOne while this dialog is current.
   public byte level;
}
