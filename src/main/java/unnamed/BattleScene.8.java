package unnamed;

public final class BattleScene extends Link {
   public static AlertDispatcher defaultSlot = new AlertDispatcher();
   public static ItemList units = new ItemList((byte)0);
   private static ItemList effects = new ItemList((byte)0);
   public static ItemList sprites4 = new ItemList((byte)0);
   public static HudRenderer hud = new HudRenderer();
   public static boolean chatEnabled = false;
   public static int scrollX;
   public static int scrollY;
   public static int cameraX;
   public static int cameraY;
   public static int lastUpdateTick;
   public static byte mode = 0;

   public final void update() {
      if(defaultSlot.expanded && GameBootstrap.flags[5] && rightButton != null) {
         GameBootstrap.clearKey(5);
         GameBootstrap.releaseKey(5);
         rightButton.click();
      }

      if(mode == 0) {
         if(defaultSlot != null) {
            defaultSlot.tick();
         }
      } else {
         int i = 0;
         // Only one direction is applied per tick because the checks are chained with else-if.
         if(GameBootstrap.isKeyPressed(0)) {
            scrollX += 10;
            i = 1;
         } else if(GameBootstrap.isKeyPressed(2)) {
            scrollX -= 10;
            i = 1;
         } else if(GameBootstrap.isKeyPressed(1)) {
            scrollY += 10;
            i = 1;
         } else if(GameBootstrap.isKeyPressed(3)) {
            scrollY -= 10;
            i = 1;
         }

         if(i != 0) {
            lastUpdateTick = 40;
            // The first scroll press takes the camera position from sharedTimer and zeroes the
            // scroll, so the clamping below only runs from the second press on.
            if(!chatEnabled) {
               cameraX = sharedTimer.x;
               cameraY = sharedTimer.y;
               scrollX = 0;
               scrollY = 0;
               chatEnabled = true;
            } else {
               // keep the scrolled view inside the visible area
               if(cameraX - scrollX <= 0) {
                  scrollX = cameraX;
               }

               if(cameraX - scrollX >= sharedTimer.width) {
                  scrollX = cameraX - sharedTimer.width;
               }

               if(cameraY - scrollY <= 0) {
                  scrollY = cameraY;
               }

               if(cameraY - scrollY >= sharedTimer.height) {
                  scrollY = cameraY - sharedTimer.height;
               }
            }
         }
      }

      super.update();
   }

   public final void paint() {
      super.paint();
      if(!RegionMap.enabled) {
         if(RegionMap.pathMode == 5 || RegionMap.pathMode == 8 || RegionMap.pathMode == 12) {
            PathOverlay.paint();
         }

      } else {
         if(GameBootstrap.currentMode == GameBootstrap.animator) {
            if(mode == 0) {
               hud.paintFull();
            } else {
               HudRenderer.paintCompact();
            }
         }

      }
   }

   public static void addTurret(Turret turret, boolean sort) {
      sprites4.add(turret);
      RegionMap.typeLists[3].add(turret);
      // Sorting is optional so callers adding many turrets can sort once at the end.
      if(sort) {
         ListSorter.sort(RegionMap.typeLists[3]);
      }

   }

   /**
    * Removes from both lists so they stay in step with addTurret.
    */
   public static void removeTurret(Turret turret) {
      sprites4.remove(turret);
      RegionMap.typeLists[3].remove(turret);
   }

   public static void addUnit(Sprite3 unit) {
      units.add(unit);
   }

   public static Actor2 createAsset(String name) {
      return new AssetStore(name);
   }

   public static void resetUnits() {
      for(int index = 0; index < units.size(); ++index) {
         Sprite3 unit;
         // defaultSlot and units with mode2 10 whose altCode matches defaultSlot.kind are left
         // unchanged.
         if((unit = (Sprite3)units.get(index)) != defaultSlot && (unit.mode2 != 10 || unit.altCode != defaultSlot.kind)) {
            unit.active2 = true;
         }
      }

      sprites4.clear();
      GameBootstrap.animator.destY = 0;
      GameBootstrap.animator.playerX = 0;
      GameBootstrap.animator.playerY = 0;
      GameBootstrap.animator.playerPlane = 0;
      GameBootstrap.animator.destX = 0;
      GameBootstrap.animator.dirty = false;
   }

   public static void removeDeadUnits() {
      // Removing shifts later units down one slot, so the index steps back to recheck the same
      // position; without it the unit after each removed one is skipped.
      for(int index = 0; index < units.size(); ++index) {
         Sprite3 unit;
         if((unit = (Sprite3)units.get(index)).mode2 == 2) {
            units.remove(unit);
            --index;
         }
      }

   }

   /**
    * Returns the index of the first mover that is visible and not paused, or list.size() when
    * there is none, so callers must check against size before using it.
    */
   public static int findFirstVisible(ItemList list) {
      int result = list.size();

      for(int index = 0; index < list.size(); ++index) {
         SteeredMover mover;
         if((mover = (SteeredMover)list.get(index)).visible && !mover.paused) {
            return index;
         }
      }

      return result;
   }

   public static void spawnEffect(short effectType, int variant, int x, int y, int duration, byte layer, Sprite3 source) {
      // Effects from any other source are dropped unless showsAllEffects() is true. Variant is
      // cast to a byte.
      if(source == defaultSlot || showsAllEffects()) {
         AnimationPanel effect = new AnimationPanel(effectType, (byte)variant, x, y, duration, layer, source);
         effects.add(effect);
      }
   }
}
