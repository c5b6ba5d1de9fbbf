/*
 * Keeps a floating craft as an actor drawn in layered parts, with a list of short-lived shot
 * sprites. update moves and expires the shots, counts the cooldown down and bobs the body through
 * sway, then derives life from posY. render draws the back-layer shots, part layers 0 to 2 and an
 * optional animated icon, then layer 3, a flashing overlay and the front-layer shots. spawnShot
 * adds shots that live seven times their frame delay, and clearShotFlags moves every existing shot
 * to the back layer after a spawn. The constructor and reset place the body spread pixels from the
 * given position, on the side set by facing.
 */
package unnamed;

public final class Turret extends Actor2 {

   /**
    * Part ids read by index 0 to 3, one per draw layer, so the array needs at least four entries;
    * when null, every part draw is skipped.
    */
   public short[] frames;
   /**
    * Current frame of the icon strip in drawBarrels, cycled from 0 to scale - 1.
    */
   private int shotIndex;
   /**
    * Value of columnCount when the icon frame last advanced.
    */
   private int lastShotTime;
   /**
    * Counts down once per update; while it is positive, update leaves posY alone, and from 0 posY
    * follows PacketHandler.lastValue.
    */
   private int cooldown5;
   public boolean active5;
   public short lockedTarget;
   /**
    * Set by spawnShot; clearShotFlags rewrites shot flags only while it is set.
    */
   private boolean dirty3;

   public int spread;
   public static int gap = 12;
   /**
    * Layer offset for the part drawn at 100 + style; -1 is drawn as layer 3.
    */
   private byte style;
   public static Sprite baseImage;
   public static Sprite barrelImage;
   public static Sprite damageImage;
   public static Sprite shieldImage;
   public static TileGrid smallSprites;
   public static TileGrid bulletSprites;
   public static TileGrid lightSprites;
   public static TileGrid heavySprites;
   public static TileGrid alternateSprites;
   // Frames of the ship parts from 100 up (two per style).
   public static TileGrid partRenderer;
   /**
    * Sprite4 entries: maxX of -1 puts a shot on the back layer (drawShots), and 0 or more puts it
    * on the front layer (drawParts).
    */
   public ItemList shots;
   public int labelX;
   public int labelY;
   public int labelWidth;
   public int labelHeight;

   /**
    * worldY is used as the horizontal position: with worldY 200 and spread 12, facing 2 gives posX
    * 212 and any other facing gives 188; life becomes centerY - 50.
    */
   public Turret(short actorKind, int worldY, int centerY, byte facing) {
      this.shots = new ItemList((byte) 0);
      this.frames = new short[]{0, 1, 2, 3};
      this.cooldown5 = 40;
      this.lastShotTime = 0;
      this.shotIndex = 0;
      this.visible = false;
      this.lockedTarget = -1;
      this.dirty3 = true;
      this.active5 = true;
      this.spread = 12;
      this.style = 2;
      this.halfWidth = 100;
      this.halfHeight = 70;
      this.maxLife = -50;
      this.frameLimit = 3;
      this.kind = actorKind;
      this.posY = centerY;
      this.life = centerY + this.maxLife;
      this.posZ = 0;
      this.dirState = (byte)(facing == 2?2:0);
      this.posX = worldY + (facing == 2?this.spread:-this.spread);
      this.kind3 = 1;
      this.lockBuilding();
   }

   public final void lockBuilding() {
      Sprite3 sprite;
      // lockedTarget stays -1 when there is no sprite or building, or when the mode is
      // textureCache, so no icon is drawn.
      if((sprite = Sprite3.findByKind(this.kind, (byte)0)) != null && sprite.building != null && GameBootstrap.currentMode != GameBootstrap.textureCache) {
         this.lockedTarget = sprite.building.linkedId;
      }

   }

   // The walker carrying this ship moves it by (vx, vy); 0, 0 stops it.
   public final void setVelocity(int vx, int vy) {
      this.velocityX = vx;
      this.velocityY = vy;
   }

   /**
    * The array is stored by reference and must still hold four entries.
    */
   public final void setFrames(short[] frames, byte style) {
      this.frames = frames;
      this.style = style;
   }

   public final void render(GraphicsPainter g) {
      if(this.active5) {
         this.drawShots(g);
         this.drawBarrels(g);
         this.drawAll(g);
      }

   }

   public final void update() {
      this.updateShots();
      this.sway();
      // updateShots has already decremented the cooldown, so posY follows the packet value from
      // the 40th update after construction or reset.
      if(this.cooldown5 <= 0) {
         this.posY = PacketHandler.lastValue;
      }

      this.life = this.posY + this.maxLife;
   }

   /**
    * Places the body the same way the constructor does, re-lays the label and restarts the
    * 40-update cooldown.
    */
   public final void reset(int prevPosX, int prevPosY, int z, byte facing) {
      this.posY = prevPosY;
      this.posZ = z;
      this.dirState = (byte)(facing == 2?2:0);
      this.posX = prevPosX + (facing == 2?this.spread:-this.spread);
      this.layoutLabel(0, 0);
      this.cooldown5 = 40;
   }

   public final void drawShots(GraphicsPainter g) {
      for(int i = 0; i < this.shots.size(); ++i) {
         Sprite4 shot;
         if((shot = (Sprite4)this.shots.get(i)).maxX == -1) {
            // Frame = tick / minY % slotCount; for example tick 7, minY 3 and 4 slots give frame
            // 2.
            if(shot.scaleY == 2) {
               bulletSprites.drawCell(shot.tick / shot.minY % bulletSprites.slotCount, shot.posX, shot.posY, shot.offsetY, 3, g);
            } else if(shot.scaleY == -1) {
               TileGrid muzzleGrid = smallSprites;
               // warningShown swaps the small grid for the alternate one.
               if(StageLoader.warningShown) {
                  muzzleGrid = alternateSprites;
               }

               muzzleGrid.drawCell(shot.tick / shot.minY % muzzleGrid.slotCount, this.posX + (this.dirState == 2?37:-37), this.posY + this.posZ / 2 + gap - 3, this.dirState, 3, g);
            } else {
               TileGrid grid = smallSprites;
               if(StageLoader.warningShown) {
                  grid = alternateSprites;
               }

               grid.drawCell(shot.tick / shot.minY % grid.slotCount, shot.posX, shot.posY, shot.offsetY, 3, g);
            }
         }
      }

      // Part 0 goes on top of the back-layer shots.
      if(this.frames != null) {
         PartSprite.drawPart(g, this.frames[0], 0, this.posX, this.posY, this.posZ, this.dirState);
      }

   }

   public final void drawBarrels(GraphicsPainter g) {
      GraphicsPainter painter = g;
      Turret turret = this;
      if(this.frames != null) {
         PartSprite.drawPart(painter, this.frames[1], 1, this.posX, this.posY, this.posZ, this.dirState);
         PartSprite.drawPart(painter, this.frames[2], 2, this.posX, this.posY, this.posZ, this.dirState);
         ScaleTracker tracker;
         // The icon needs a non-negative lockedTarget, a tracker found for it and a tracker
         // target.
         if(this.lockedTarget >= 0 && (tracker = Archive.findIcon(this.lockedTarget)) != null && tracker.target != null) {
            // bob alternates 0 and 1 every 6 columnCount ticks, so the icon jitters 1 px at 15 or
            // 16 px to the facing side.
            int bob = GameBootstrap.columnCount / 6 % 2;
            int offset = -(16 - bob);
            if(this.dirState == 2) {
               offset = 16 - bob;
            }

            // A scale of -1 means not yet computed.
            if(tracker.scale == -1) {
               tracker.refreshScale();
            }

            // A scale of 1 or less draws the whole image; otherwise the image is a vertical strip
            // of square width-by-width frames.
            if(tracker.scale <= 1) {
               painter.drawSprite(tracker.target, this.posX + offset, this.posY - 30 - this.posZ, 3);
            } else {
               // The last frame is held for more than 15 ticks and the others for more than 3;
               // with scale 4, frames 0 to 2 pass quickly and frame 3 lingers. abs also covers a
               // counter that has moved backward.
               int delay = this.shotIndex >= tracker.scale - 1?15:3;
               if(FixedTrig.abs(GameBootstrap.columnCount - turret.lastShotTime) > delay) {
                  ++turret.shotIndex;
                  if(turret.shotIndex >= tracker.scale) {
                     turret.shotIndex = 0;
                  }

                  turret.lastShotTime = GameBootstrap.columnCount;
               }

               painter.drawRegion(tracker.target, 0, turret.shotIndex * tracker.width, tracker.width, tracker.width, 0, this.posX + offset, this.posY - 30 - this.posZ, 3);
            }
         }

         byte layer = this.style;
         if(this.style == -1) {
            layer = 3;
         }

         // Part id 0 on layer 100 + style.
         PartSprite.drawPart(painter, (short)0, layer + 100, this.posX, this.posY, this.posZ, this.dirState);
      }

   }

   public final void drawBase(GraphicsPainter g) {
      g.drawRegion(baseImage, 0, 0, 59, 39, this.dirState, this.posX, this.posY + gap - 6 - this.posZ, 33);
   }

   public final void drawAll(GraphicsPainter g) {
      // mode is 0 unless primaryTimer is running, in which case it is the difficulty.
      byte mode = 0;
      if(GameBootstrap.primaryTimer != null && GameBootstrap.primaryTimer.running) {
         mode = GameBootstrap.difficulty;
      }

      this.drawParts(g, mode);
   }

   public final void drawParts(GraphicsPainter g, byte mode) {
      if(this.frames != null) {
         PartSprite.drawPart(g, this.frames[3], 3, this.posX, this.posY, this.posZ, this.dirState);
      }

      // Draws a 78x12 overlay whose source row switches between 0 and 12 every 12 columnCount
      // ticks.
      if(!GameBootstrap.enabled) {
         GraphicsPainter painter = g;
         // With mode 0, the shield is drawn if warningShown is set and the slot mode is not 2
         // (nothing is drawn in that case), otherwise the barrel image; any other mode draws the
         // damage image.
         if(mode == 0) {
            if(StageLoader.warningShown) {
               if(BattleScene.defaultSlot.mode != 2)
                  painter.drawRegion(shieldImage, 0, 12 * (GameBootstrap.columnCount / 12 % 2), 78, 12, this.dirState, this.posX, this.posY + gap + 2, 3);
            } else {
               painter.drawRegion(barrelImage, 0, 12 * (GameBootstrap.columnCount / 12 % 2), 78, 12, this.dirState, this.posX, this.posY + gap + 2, 3);
            }
         } else {
            painter.drawRegion(damageImage, 0, 12 * (GameBootstrap.columnCount / 12 % 2), 78, 12, this.dirState, this.posX, this.posY + gap + 2, 3);
         }
      }

      // When the timer is running, mode equals difficulty and the front shots are skipped;
      // otherwise they are drawn only if difficulty is not 0.
      if(mode != GameBootstrap.difficulty) {
         for(int i = 0; i < this.shots.size(); ++i) {
            Sprite4 shot;
            if((shot = (Sprite4)this.shots.get(i)).maxX >= 0) {
               if(shot.scaleY == 2) {
                  bulletSprites.drawCell(shot.tick / shot.minY % bulletSprites.slotCount, shot.posX, shot.posY, shot.offsetY, 3, g);
               } else if(shot.scaleY == -1) {
                  TileGrid muzzleGrid = smallSprites;
                  if(StageLoader.warningShown) {
                     muzzleGrid = alternateSprites;
                  }

                  muzzleGrid.drawCell(shot.tick / shot.minY % muzzleGrid.slotCount, this.posX + (this.dirState == 2?37:-37), this.posY + this.posZ / 2 + gap - 3, this.dirState, 3, g);
               } else {
                  TileGrid grid = smallSprites;
                  if(StageLoader.warningShown) {
                     grid = alternateSprites;
                  }

                  grid.drawCell(shot.tick / shot.minY % grid.slotCount, shot.posX, shot.posY, shot.offsetY, 3, g);
               }
            }
         }

      }
   }

   public final void updateShots() {
      for(int i = 0; i < this.shots.size(); ++i) {
         Sprite4 shot;
         (shot = (Sprite4)this.shots.get(i)).posX += shot.velocityX;
         // A shot is removed once tick reaches scaleX; --i keeps the shot shifted into this index
         // from being skipped.
         ++shot.tick;
         if(shot.tick >= shot.scaleX) {
            this.shots.remove(shot);
            --i;
         }
      }

      if(this.cooldown5 > 0) {
         --this.cooldown5;
      }

   }

   public final void sway() {
      // A random flip of direction, then tick bounces between just above 0 and below -30 in steps
      // of 3; posZ = tick / 10, so at tick -33 the lift is -3.
      if(FixedTrig.randomInt(40) == 0) {
         if(FixedTrig.randomInt(2) == 0) {
            this.frameLimit = 3;
         } else {
            this.frameLimit = -3;
         }
      }

      if(this.tick > 0 && this.frameLimit > 0) {
         this.frameLimit = -3;
      } else if(this.tick < -30 && this.frameLimit < 0) {
         this.frameLimit = 3;
      }

      this.tick += this.frameLimit;
      this.posZ = this.tick / 10;
   }

   /**
    * worldY and centerY are the horizontal and vertical origin, and scale is the horizontal speed
    * per update; dirty3 is set even when no shot is made.
    */
   public final void spawnShot(int worldY, int centerY, int shotType, byte shotKind, int scale) {
      this.dirty3 = true;
      if(!GameBootstrap.enabled) {
         Sprite4 shot;
         (shot = new Sprite4()).scaleY = shotType;
         // Type -1 starts at the body, 0 at a random 20 to 48 px ahead, 1 at spread plus random
         // jitter, and 2 at spread on the back layer.
         if(shotType == -1) {
            shot.posX = this.posX;
            shot.posY = this.posY;
            shot.velocityX = scale;
            shot.minY = 3;
         } else if(shotType == 0) {
            int jitter = FixedTrig.randomBetween(20, 48);
            shot.posX = worldY + (this.dirState == 2?jitter:-jitter);
            shot.posY = centerY + gap - 3 + this.posZ / 2;
            shot.velocityX = scale;
            shot.minY = 2;
         } else if(shotType == 1) {
            int jitter = FixedTrig.randomNonZero(30);
            shot.posX = worldY + (this.dirState == 2?this.spread:-this.spread) + jitter;
            shot.posY = centerY + gap - 3 + this.posZ / 2;
            shot.velocityX = scale;
            shot.minY = 3;
         } else if(shotType == 2) {
            shot.posX = worldY + (this.dirState == 2?this.spread:-this.spread);
            shot.posY = centerY + gap - 4 + this.posZ / 2;
            shot.velocityX = scale;
            shot.minY = 3;
            shot.maxX = -1;
         }

         shot.offsetY = shotKind;
         // Lifetime in ticks: 21 with a delay of 3, 14 with a delay of 2.
         shot.scaleX = 7 * shot.minY;
         this.shots.add(shot);
      }

   }

   /**
    * After a spawn, all existing shots drop to the back layer; the new one added by spawnShot is
    * included, because the flag is still set.
    */
   public final void clearShotFlags() {
      if(this.dirty3) {
         for(int i = 0; i < this.shots.size(); ++i) {
            ((Sprite4)this.shots.get(i)).maxX = -1;
         }
      }

      this.dirty3 = false;
   }

   public final void layoutLabel(int offsetX, int offsetY) {
      // With posX 212, facing 2 and spread 12 this gives 212 - 2 - 30 = 180; with posX 188 and
      // another facing it gives 160.
      this.labelX = this.posX - (this.dirState == 2?this.spread - 10:-this.spread + 10) - 30 + offsetX;
      this.labelWidth = 60;
      this.labelY = this.posY + offsetY;
      this.labelHeight = 8;
   }

   public final void layoutWideLabel() {
      // With posX 212, facing 2 and spread 12 this gives 212 + 3 - 14 = 201.
      this.labelX = this.posX - (this.dirState == 2?this.spread - 15:-this.spread + 15) - 14;
      this.labelWidth = 90;
      this.labelY = this.posY - 6;
      this.labelHeight = 12;
   }

   public final boolean isOnScreen() {
      // Horizontally tests posX + shake ± halfWidth / 2 (±50 by default) against the scroll
      // window; vertically tests a span reaching halfHeight up from posY + posZ + 10.
      return this.posX + this.shake + this.halfWidth / 2 >= Link.sharedTimer.scrollX && this.posX + this.shake - this.halfWidth / 2 <= Link.sharedTimer.scrollX + RenderCanvas.screenWidth && this.posY + this.posZ + 10 >= Link.sharedTimer.scrollY && this.posY + this.posZ + 10 - this.halfHeight <= Link.sharedTimer.scrollY + RenderCanvas.screenHeight;
   }
}
