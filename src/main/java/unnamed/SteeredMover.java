/*
 * Moves an object toward a target in integer steps and picks its drawing frame from an angle.
 * moveTowards and applyVelocity split an offset into a per-step velocity and a step count; update
 * then adds that velocity to the position on each tick. steerTowards instead turns heading by at
 * most 15 degrees per call and speeds up toward a Sprite3 until it is close or out of steps.
 * applyState and setBaseY write slide speed, baseY and mode into another Sprite3.
 * directionForAngle maps an angle to one of 24 direction indexes, and drawTile uses such an index
 * to look up a frame.
 */
package unnamed;

public class SteeredMover {
   public int   frames    = 0;
   public int   elapsed;
   public int   lastTick;
   public int   weight = -1;

   public int   isLooping;
   /**
    * Set by moveTowards to the step count; steerTowards finishes once stepCount passes it.
    */
   public int   maxSteps;
   public int   x, y;
   public int   boundsX, boundsY;
   public int   ticks, startFrame;
   /**
    * Divisor that turns a distance into a step count, the speed cap for speedAccum, and, divided
    * by 1000, the arrival threshold in steerTowards; it must be non-zero before those run.
    */
   public int   scale;
   public int   vx, vy;
   public int   minX, minY, maxX, maxY;
   public int   mode  = 0;
   public int   frame3;

   public byte  frame1    = 0;
   public int   delay, timer;

   public short frame;
   public byte  facing;
   public int   frame2    = 0;
   public int   duration;

   public long  tickCount;
   public int[] history;
   public boolean visible;
   public boolean paused;
   public boolean done = false;
   public TileGrid nodeA;
   public TileGrid nodeB;

   public TileGrid nodeC;

   public TileGrid nodeD;

   public TileGrid waterImg;
   public Sprite3 previous;
   public Sprite3 target;

   public boolean dirty;
   public byte layer = 1;
   public ItemList mListener;
   public int    stepCount = 0;
   /**
    * Current direction of travel for steerTowards, changed by at most 15 per call.
    */
   public int    heading;
   public int    stepX, stepY;
   public int    speedAccum;

   // per direction: column and row of the frame to draw
   private int[] frameX;
   private int[] frameY;
   // maps a 15 degree sector to a direction index
   private int[] angleToDirection;

   /**
    * All three tables have 24 entries, so a direction index from directionForAngle can be used in
    * frameX and frameY.
    */
   public SteeredMover() {
      frameX = new int[] {0, 0, 2, 1, 1, 2, 0, 0, 2, 1, 1, 2, 0, 0, 2, 1, 1, 2, 0, 0, 2, 1, 1, 2};
      frameY = new int[] {2, 2, 3, 3, 3, 4, 5, 5, 5, 5, 5, 1, 0, 0, 0, 0, 0, 7, 6, 6, 6, 6, 6, 2};
      angleToDirection = new int[] {12, 11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1, 0, 23, 22, 21, 20, 19, 18, 17, 16, 15, 14, 13};
   }

   public void draw(GraphicsPainter c) {

   }

   public void draw(GraphicsPainter c, int offX, int offY) {

   }

   public boolean isFinished() {
      return true;
   }

   /**
    * Uses the velocity stored by moveTowards when it got no particle.
    */
   public void update() {
      ticks++;
      x += vx;
      y += vy;
   }

   public void start(ItemList c) {
   }

   public final Particle moveTowards(int targetX, int targetY, Particle p) {
      // A zero component becomes 1, so both components are always non-zero.
      if(targetY == 0) {
         targetY = 1;
      }

      if(targetX == 0) {
         targetX = 1;
      }

      int idnum2;
      // The step count is at least 1, so the divisions below never divide by zero; e.g. if
      // distance returns 500 and scale is 100, there are 5 steps, and an offset of 300,400 gives a
      // step of 60,80.
      if((idnum2 = Sprite3.distance(targetX, targetY) / scale) == 0) {
         idnum2 = 1;
      }

      int dx = targetX / idnum2;
      int dy = targetY / idnum2;
      if(FixedTrig.abs(dx) > FixedTrig.abs(targetX)) {
         dx = targetX;
      }

      if(FixedTrig.abs(dy) > FixedTrig.abs(targetY)) {
         dy = targetY;
      }

      // Without a particle the result drives this mover's own update(), and null is returned.
      if(p != null) {
         p.posX = x;
         p.posY = y;
         p.velocityX = dx;
         p.velocityY = dy;
         p.hitLeft = boundsX;
         p.hitTop = boundsY;
         p.height = idnum2;
      } else {
         maxSteps = idnum2;
         vx = dx;
         vy = dy;
      }

      return p;
   }

   /**
    * Same step computation as moveTowards, but it always fills c, which must not be null.
    */
   public final Particle applyVelocity(
         int ax, int ay,
         Particle c, int posX, int posY, int hitLeft, int hitTop) {
      if(ay == 0)
         ay = 1;
      if(ax == 0)
         ax = 1;
      int idnum2;
      if((idnum2 = Sprite3.distance(ax, ay) / scale) == 0)
         idnum2 = 1;
      int dx = ax / idnum2;
      int dy = ay / idnum2;
      if(FixedTrig.abs(dx) > FixedTrig.abs(ax))
         dx = ax;
      if(FixedTrig.abs(dy) > FixedTrig.abs(ay))
         dy = ay;
      c.posX = posX;
      c.posY = posY;
      c.velocityX = dx;
      c.velocityY = dy;
      c.hitLeft = hitLeft;
      c.hitTop = hitTop;
      c.height = idnum2;
      return c;
   }

   public final boolean steerTowards(Sprite3 parent) {
      if(parent == null) {
         finish();
         return true;
      } else {
         // The aim point is the parent's position, raised by half of halfHeight.
         int idnum2 = parent.posX - x;
         int idnum3 = parent.posY - (parent.halfHeight >> 1) - y;
         stepCount++;
         // Finishes once both offsets are under scale / 1000, or after more than maxSteps calls
         // counted by stepCount.
         if(FixedTrig.abs(idnum2) < scale / 1000 && FixedTrig.abs(idnum3) < scale / 1000 || stepCount > maxSteps) {
            finish();
            return true;
         } else {
            int idnum1;
            // The heading changes only when the target lies within 90 of it, or when the squared
            // offset is over 4096 (more than 64 away); otherwise the mover keeps its course.
            if(FixedTrig.abs((idnum1 = FixedTrig.arcTan2(idnum2, idnum3)) - heading) < 90 || idnum2 * idnum2 + idnum3 * idnum3 > 4096) {
               if(FixedTrig.abs(idnum1 - heading) < 15) {
                  heading = idnum1;
               } else if(idnum1 - heading >= 0 && idnum1 - heading < 180 || idnum1 - heading < -180) {
                  heading = FixedTrig.normalizeAngle(heading + 15);
               } else {
                  heading = FixedTrig.normalizeAngle(heading - 15);
               }
            }

            // Accelerates by 2048 per call until speedAccum reaches scale, and may overshoot it by
            // up to 2047.
            if(speedAccum < scale) {
               speedAccum += 2048;
            }

            stepX = speedAccum * FixedTrig.cos(heading) >> 10;
            stepY = speedAccum * FixedTrig.sin(heading) >> 10;
            // Addition binds tighter than the shift, so this is (offset + step) >> 10; e.g. an
            // offset of 2048 plus a step of 1024 moves x by 3.
            int moveX = idnum2 + stepX >> 10;
            x += moveX;
            int moveY = idnum3 + stepY >> 10;
            y += moveY;
            return false;
         }
      }

   }

   public void onReset() {
   }

   public void finish() {
   }

   /**
    * perkid -1 stops sliding; 0, 1 and 2 give a default baseY of 12, 16 or 20 (kept if already
    * non-zero), and 1 and 2 slide at 4 or 6 toward the side given by facing.
    */
   public final void applyState(int perkid, Sprite3 bld) {
      if(bld != null && !bld.isDestroyed()) {
         if(perkid == -1)
            bld.slideSpeed = 0;
         if(perkid == 0) {
            if(bld.baseY == 0)
               bld.baseY = 12;
         } else if(perkid == 1) {
            // Facing 0 slides negative and any other facing slides positive; updateFacing sets facing to
            // 0 or 2.
            if(facing == 0) {
               bld.slideSpeed = -4;
            } else {
               bld.slideSpeed = 4;
            }
            if(bld.baseY == 0)
               bld.baseY = 16;
         } else if(perkid == 2) {
            if(facing == 0) {
               bld.slideSpeed = -6;
            } else {
               bld.slideSpeed = 6;
            }
            if(bld.baseY == 0)
               bld.baseY = 20;
         }
         // These checks come after the perkid cases, so they override any slide speed set there.
         if(RegionMap.pathMode == 4) {
            bld.slideSpeed = 0;
         }
         if(bld.mode2 == 1 && (bld.getType() == 9 || bld.getType() == 8 || bld.getType() == 19)) {
            bld.slideSpeed = 0;
         }
         // Modes 4 and 2, or no energy, clear slide speed and baseY and leave the mode unchanged;
         // any other case enters mode 3 with the frame reset.
         if(bld.mode == 4 || bld.mode == 2 || bld.baseEnergy <= 0) {
            bld.slideSpeed = 0;
            bld.baseY = 0;
            return;
         }
         bld.mode = 3;
         bld.frameIndex = 0;
         bld.initController();
      }

   }

   /**
    * Unlike applyState, baseY is written even in modes 4 and 2, and initController is not called.
    */
   public static void setBaseY(int baseY, Sprite3 bld) {
      if(bld != null && !bld.isDestroyed()) {
         bld.baseY = baseY;
         if(bld.mode == 4 || bld.mode == 2) {
            return;
         }
         bld.mode = 3;
         bld.frameIndex = 0;
      }

   }

   /**
    * angle here is a direction index from 0 to 23, not degrees.
    */
   public final void drawTile(GraphicsPainter c, TileGrid tile, int angle, int scX, int scY) {
      tile.drawGrid(frameX[angle], scX, scY, frameY[angle], 3, c);
   }

   /**
    * Angles above 15 and up to 345 fall into 15-degree sectors 1 to 23; e.g. 90 gives sector 6 and
    * direction 6, and 180 gives sector 12 and direction 0. All other angles, negatives included,
    * give direction 12.
    */
   public final int directionForAngle(int angle) {
      int direction;
      if(angle > 15 && angle <= 345) {
         int sector;
         if((sector = (angle - 15) / 15 + 1) > 24) {
            sector = 24;
         }

         direction = angleToDirection[sector];
      } else {
         direction = 12;
      }

      return direction;
   }

   /**
    * Facing is 2 while x is left of boundsX, otherwise 0.
    */
   public final void updateFacing() {
      facing = 0;
      if(x < boundsX) {
         facing = 2;
      }
   }

   // Side of the screen this mover fights on (0 left, else right); labels fly to it (FloatingLabel).
   public int side;
}
