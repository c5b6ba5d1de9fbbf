/*
 * Paints a gate map object: first an optional overlay chosen by state2 (-1 none, 0 steady, 1
 * blinking on the shared columnCount clock), then either a fixed gate image or the sprite found
 * through findScaleTracker. The overlay is created lazily, and phase8 switches the blink between
 * its steady and flashing parts.
 */
package unnamed;

public final class GateObject extends Actor2 {

   private static Sprite gateImage;
   private TileGrid animation;
   public byte state2 = -1;
   private byte phase8 = 0;


   public GateObject(short typeId, short variant, int x, int y, int[][] layout, byte flags) {
      super(typeId, variant, x, y, layout, flags);
      this.kind3 = 0;
   }

   public final void setPosition(int x, int y) {
      this.posX = x;
      this.posY = y;
      // lifeCount mirrors y, so the two stay equal whenever the gate is moved.
      this.lifeCount = y;
   }

   public final void paint(GraphicsPainter painter) {
      ScaleTracker tracker = this.findScaleTracker();
      drawAnimation:
      if(this.state2 >= 0) {
         GraphicsPainter target = painter;
         GateObject self = this;
         switch(this.state2) {
         case 0:
            if(this.animation == null) {
               this.animation = new TileGrid(391, 28, 13);
               // The frame that creates the animation draws no overlay; drawing starts on the next
               // paint.
               break drawAnimation;
            }

            self.animation.drawVertical(0, self.posX + (self).cooldownTicks + 11, self.posY + self.baseY + 14, 0, 3, target);
            break;
         case 1:
            if(this.animation == null) {
               this.animation = new TileGrid(391, 28, 13);
               break drawAnimation;
            }

            // Blinking: drawn steadily until tick 140 of each 200, then only flashed at 190 and 195
            if(this.phase8 == 0) {
               self.animation.drawVertical(0, self.posX + (self).cooldownTicks + 11, self.posY + self.baseY + 14, 0, 3, target);
               if(GameBootstrap.columnCount % 200 == 140) {
                  this.phase8 = 1;
               }
               break drawAnimation;
            }

            if(GameBootstrap.columnCount % 200 == 190 || GameBootstrap.columnCount % 200 == 195) {
               this.animation.drawVertical(0, self.posX + (self).cooldownTicks + 11, self.posY + self.baseY + 14, 0, 3, target);
            }

            if(GameBootstrap.columnCount % 200 == 199) {
               this.phase8 = 0;
            }
         }
      }

      // Target ids 259 and 263 use the gate image, loaded on first need and shared by all gates,
      // unless shift is held, in which case they fall back to the tracked sprite like any other
      // id.
      if(!BattleScene.shiftHeld && (this.targetId == 259 || this.targetId == 263)) {
         if(gateImage == null) {
            gateImage = Sprite.load("/bg/gate.png");
         }

         painter.drawSprite(gateImage, this.posX + this.cooldownTicks, this.posY + this.baseY, 0);
      } else {
         // Nothing is drawn while the tracker has no image.
         if(tracker.target != null) {
            painter.drawSprite(tracker.target, this.posX + this.cooldownTicks, this.posY + this.baseY, 0);
         }

      }
   }

   public final ScaleTracker findScaleTracker() {
      return Archive.findScale(this.targetId, Archive.scaleGroup, (short)0);
   }

}
