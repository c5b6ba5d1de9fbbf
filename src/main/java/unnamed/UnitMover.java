/*
 * Moves a unit into position beside a destination entity and then hands the order to the unit
 * through attachController. The constructor looks up the destination from the first map entry and
 * sets done at once when the unit, map or destination is missing or finished. After that, the
 * owner calls process or tryMove. Both lead to execute once the unit is close enough or has
 * already tried, and execute always sets done. The order's state picks the path: state 0 positions
 * the unit, state 2 first walks to the order's own target point, and state 3 attaches at once.
 */
package unnamed;

public final class UnitMover {
   private Sprite3 unit;
   /**
    * Looked up from the first map entry. execute may shift its posX to keep the two sprites apart.
    */
   public Sprite3 destination;
   public ItemList map;
   public Cell order;
   public boolean done = false;
   /**
    * Set when the default slot's path is longer than 300 entries. After that, tryMove only sets
    * done.
    */
   private boolean blocked = false;
   /**
    * In process this is a flag, where 1 means a walk target has already been chosen. In tryMove it
    * counts repositioning rounds, and at 2 tryMove executes whatever the distance.
    */
   private int attempts = 0;

   public UnitMover(Sprite3 unit, ItemList map, Cell order) {
      this.unit = unit;
      this.map = map;
      this.order = order;
      // Only the first entry is read. A null or empty map leaves destination null.
      if(this.map != null && this.map.size() != 0) {
         SpriteInfo info = (SpriteInfo)this.map.get(0);
         this.destination = Sprite3.find((int)info.id, info.kind);
      }
      if(order.state != 0) {
      } else if(this.unit != null && !this.unit.isDone() && (this.map != null && this.map.size() != 0 || order.state == 3) && this.destination != null && !this.destination.isDone()) {
         // The default slot skips this setup here. execute calls setPhase(1) on it instead.
         if(this.unit != BattleScene.defaultSlot) {
            this.order.setPhase();
            unit.cooldown = -1;
         }
      } else {
         // Reached when the unit is missing or finished, the map is empty, or the destination is
         // missing or finished, so the mover ends before any update.
         this.done = true;
      }
   }

   public final void process() {
      if(this.order.state != 0) {
         if(this.order.state == 2) {
            // State 2 takes two calls. The first only sets the walk target. The second executes,
            // adding marker effect 56 at the target if the unit is still 24 or more away.
            if(this.attempts == 0) {
               this.attempts = 1;
               this.unit.targetX = this.order.targetX;
               this.unit.anchorY = this.order.targetY;
            } else {
               if(Sprite3.distance(this.unit.posX, this.unit.posY, this.order.targetX, this.order.targetY) >= 24) {
                  BattleScene.addEffect((short)56, 0, this.order.targetX, this.order.targetY, this.unit.kind, this.unit.mode2, (byte)this.unit.dirState, this.unit);
               }

               this.execute();
            }
         } else {
            this.execute();
         }

      } else {
         if(this.destination == null) {
            this.done = true;
         } else if(this.attempts != 1 && this.unit.extraFrames == null) {
            int distance = Sprite3.distance(this.unit.posX, this.unit.posY, this.destination.posX, this.destination.posY);
            int angle = FixedTrig.arcTan2(this.unit.posX - this.destination.posX, this.unit.posY - this.destination.posY);
            // Close enough means within order.range and roughly level with the destination. The
            // normalized angle must lie within 45 degrees of horizontal: 135 to 225, 315 and
            // above, or 45 and below.
            if(FixedTrig.abs(distance) < this.order.range && (FixedTrig.normalizeAngle(angle) <= 225 && FixedTrig.normalizeAngle(angle) >= 135 || FixedTrig.normalizeAngle(angle) >= 315 || FixedTrig.normalizeAngle(angle) <= 45)) {
               this.execute();
            } else {
               this.attempts = 1;
               int sideAngle = 180;
               int margin = 5;
               // With range 60 the radius is 55. Side 0 puts the target 55 to the right of the
               // destination and side 180 puts it 55 to the left, because the /1000 removes the
               // scale of the cos and sin values.
               int radius = this.order.range - margin;
               if(FixedTrig.randomInt(2) == 0) {
                  sideAngle = 0;
               }

               int x = this.destination.posX + FixedTrig.cos(FixedTrig.normalizeAngle(sideAngle)) * radius / 1000;
               int y = this.destination.posY + FixedTrig.sin(FixedTrig.normalizeAngle(sideAngle)) * radius / 1000;
               this.unit.targetX = x;
               this.unit.anchorY = y;
            }
         } else {
            this.execute();
            this.unit.targetX = this.unit.posX;
            this.unit.anchorY = this.unit.posY;
         }

      }
   }

   /**
    * Always ends with done set. State 3 attaches straight away, while the other states may first
    * adjust spacing and send notifications.
    */
   public final void execute() {
      if(this.unit == null) {
         this.done = true;
      } else {
         if(this.order.state == 3) {
            this.unit.attachController(this.order, this.map);
            this.done = true;
         } else {
            // When a state-0 unit is within 32 of the destination (48 for bodyType2 5), the two
            // are pushed apart horizontally before attaching. pathMode 4 skips this step.
            byte spacing = 32;
            int distance;
            if(this.order.state == 0 && RegionMap.pathMode != 4 && this.destination != null && ((distance = Sprite3.distance(this.unit.posX, this.unit.posY, this.destination.posX, this.destination.posY)) <= spacing || distance <= spacing + 16 && this.unit.bodyType2 == 5)) {
               // One time in eight the unit jumps to the far side and flips facing between 0 and
               // 2. Otherwise a bodyType2 5 unit moves 48 away on its own side, and any other unit
               // pushes the destination instead. For example, with the unit at x 100 and the
               // destination at x 110, the destination moves to 132.
               if(FixedTrig.randomInt(8) == 0) {
                  if(this.unit.bodyType2 == 5) {
                     if(this.unit.posX < this.destination.posX) {
                        this.unit.posX = this.destination.posX + 48;
                     } else {
                        this.unit.posX = this.destination.posX - 48;
                     }
                  } else if(this.unit.posX < this.destination.posX) {
                     this.unit.posX = this.destination.posX + spacing;
                  } else {
                     this.unit.posX = this.destination.posX - spacing;
                  }

                  this.unit.facing = this.unit.facing == 0?2:0;
                  BattleScene.addEffect((short)56, 0, this.unit.posX, this.unit.posY, this.unit.kind, this.unit.mode2, (byte)this.unit.facing, this.unit);
               } else if(this.unit.bodyType2 == 5) {
                  if(this.unit.posX < this.destination.posX) {
                     this.unit.posX = this.destination.posX - 48;
                  } else {
                     this.unit.posX = this.destination.posX + 48;
                  }
               } else if(this.unit.posX < this.destination.posX) {
                  this.destination.posX = this.unit.posX + spacing;
               } else {
                  this.destination.posX = this.unit.posX - spacing;
               }
            }

            // Only the default slot, outside pathMode 3, plays the alert and writes the entity
            // list. Nonzero states pass a fixed 7500 in place of order.timer. Only state 0 with
            // flag 0 advances selectedA into hoverIndex.
            if(this.unit == BattleScene.defaultSlot && RegionMap.pathMode != 3) {
               BattleScene.defaultSlot.setPhase(1);
               if(this.order.state != 0) {
                  AlertDispatcher.play(this.order.itemId, 7500, this.order.level, (byte)1);
                  if(this.destination != null) {
                     PacketWriter.getInstance().writeEntityList(this.order.itemId, this.destination.mode2, this.map);
                  }
               } else {
                  AlertDispatcher.play(this.order.itemId, this.order.timer, this.order.level, (byte)1);
                  if(this.destination != null) {
                     PacketWriter.getInstance().writeEntityList(this.order.itemId, this.destination.mode2, this.map);
                  }

                  if(this.order.flag == 0) {
                     HudRenderer.hoverIndex = ++AlertDispatcher.selectedA;
                     HudRenderer.blinkCount = 0;
                  }
               }
            }

            this.unit.attachController(this.order, this.map);
            this.done = true;
         }

      }
   }

   /**
    * Same test as the inline angle check in process: true when the normalized angle is within 45
    * degrees of horizontal.
    */
   private static boolean isSideways(int angle) {
      return FixedTrig.normalizeAngle(angle) <= 225 && FixedTrig.normalizeAngle(angle) >= 135 || FixedTrig.normalizeAngle(angle) >= 315 || FixedTrig.normalizeAngle(angle) <= 45;
   }

   /**
    * Searches for a free point beside the destination, probing with cameraRig.getFlag, and sends
    * the default slot along a path to it.
    */
   public final void tryMove() {
      if(this.order.state != 0) {
         this.execute();
      } else if(this.destination != null && !this.blocked) {
         int distance = Sprite3.distance(this.unit.posX, this.unit.posY, this.destination.posX, this.destination.posY);
         FixedTrig.arcTan2(this.unit.posX - this.destination.posX, this.unit.posY - this.destination.posY);
         // Executes when within range with no path running, or after two repositioning rounds
         // whatever the distance.
         if(FixedTrig.abs(distance) < this.order.range && this.unit.extraFrames == null || this.attempts >= 2) {
            this.execute();
            return;
         }

         ++this.attempts;
         int step = 0;
         int offset = 0;
         int radius = 64;
         // The radius starts at 64 but stays 8 inside order.range. With range 50 it is 42.
         if(radius > this.order.range - 8) {
            radius = this.order.range - 8;
         }

         // Probing starts on the unit's own side: 180 when the unit is left of the destination,
         // otherwise 360.
         int baseAngle = 360;
         if(this.unit.posX < this.destination.posX) {
            baseAngle = 180;
         }

         int x;
         int y;
         int side;
         // Probe points around the destination with alternating angle offsets until a free spot is found
         do {
            x = this.destination.posX + FixedTrig.cos(FixedTrig.normalizeAngle(baseAngle + offset)) * radius / 1000;
            y = this.destination.posY + FixedTrig.sin(FixedTrig.normalizeAngle(baseAngle + offset)) * radius / 1000;
            side = GameBootstrap.cameraRig.getFlag(x, y);
            // Offsets go 0, +7, -14, +21, -28, +35. At step 6 the radius drops to 40, capped the
            // same way, and the other side is tried with the same offsets.
            if(step % 2 == 0) {
               offset = (step % 6 + 1) * 7;
            } else {
               offset = -(step % 6 + 1) * 7;
            }

            ++step;
            if(step == 6) {
               radius = 40;
               if(radius > this.order.range - 8) {
                  radius = this.order.range - 8;
               }

               baseAngle = baseAngle == 180 ? 360 : 180;
               offset = 0;
            }

            // After twelve probes flagged -1 or 1, the thirteenth point is dropped and replaced by
            // the point at angle 0 with the current radius, and any path is cleared.
            if(step > 12) {
               x = this.destination.posX + FixedTrig.cos(FixedTrig.normalizeAngle(0)) * radius / 1000;
               y = this.destination.posY + FixedTrig.sin(FixedTrig.normalizeAngle(0)) * radius / 1000;
               this.unit.extraFrames = null;
               break;
            }

            // Every second step widens the radius by half a tile, but only while it stays below
            // range minus 8 minus half a tile.
            if(step % 2 == 0 && radius < this.order.range - 8 - RegionMap.TILE_SIZE / 2) {
               radius += RegionMap.TILE_SIZE / 2;
            }
         } while(side == -1 || side == 1);

         if(this.unit == BattleScene.defaultSlot) {
            this.destination.caretAnchor = 10;
            // The tile the player is sent to gets the same marker effect (56) as an aimed order.
            BattleScene.addEffect((short)56, 0, x, y, this.unit.kind, this.unit.mode2, (byte)this.unit.dirState, this.unit);
            // The default slot first stops in place. extraState records whether a path was already
            // running.
            BattleScene.defaultSlot.targetX = BattleScene.defaultSlot.posX;
            BattleScene.defaultSlot.anchorY = BattleScene.defaultSlot.posY;
            BattleScene.defaultSlot.extraState = 0;
            if(BattleScene.defaultSlot.extraFrames != null) {
               BattleScene.defaultSlot.extraState = 1;
            }

            // Searches from the chosen point's tile back to the unit's tile, with a limit of 300.
            BattleScene.defaultSlot.extraFrames = GameBootstrap.cameraRig.findPath(x / RegionMap.TILE_SIZE, y / RegionMap.TILE_SIZE, BattleScene.defaultSlot.posX / RegionMap.TILE_SIZE, BattleScene.defaultSlot.posY / RegionMap.TILE_SIZE, 300, BattleScene.defaultSlot);
            if(BattleScene.defaultSlot.extraFrames != null && BattleScene.defaultSlot.extraFrames.length > 300) {
               this.blocked = true;
               BattleScene.defaultSlot.extraFrames = null;
               return;
            }

            // With no path, the unit heads straight for the point. If it is closer than twice
            // comboCount, it is placed there and the order executes now; otherwise active3 is set.
            if(BattleScene.defaultSlot.extraFrames == null) {
               BattleScene.defaultSlot.targetX = x;
               BattleScene.defaultSlot.anchorY = y;
               if(Sprite3.distance(BattleScene.defaultSlot.posX, BattleScene.defaultSlot.posY, BattleScene.defaultSlot.targetX, BattleScene.defaultSlot.anchorY) < BattleScene.defaultSlot.comboCount << 1) {
                  BattleScene.defaultSlot.posX = x;
                  BattleScene.defaultSlot.posY = y;
                  this.execute();
               } else {
                  BattleScene.defaultSlot.active3 = true;
               }
            }

            // Faces 2 when the point lies to the right, otherwise 0.
            if(x > BattleScene.defaultSlot.posX) {
               BattleScene.defaultSlot.dirState = 2;
            } else {
               BattleScene.defaultSlot.dirState = 0;
            }
         } else {
            // Any other unit just takes the point as its walk target.
            this.unit.targetX = x;
            this.unit.anchorY = y;
         }

      } else {
         // Reached when there is no destination or the path was too long.
         this.done = true;
      }
   }

   /**
    * Leaves unit, map and order null. process and tryMove read order first, so it must be set
    * before either is called.
    */
   public UnitMover() {
   }

   // Drops the order: the owner discards a done mover.
   public final void cancel() {
      this.done = true;
   }

    // Set when the cast started under boost slot 8.
    public boolean enhanced;
}
