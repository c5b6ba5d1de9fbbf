/*
 * Holds a sprite's position, velocity, bounds, scale, caption and drawing references in public
 * fields. advance moves the position by the velocity once per call and counts ticks.
 */
package unnamed;

public final class Sprite4 {

   public int posX;
   public int posY;
   public int startX;
   public int startY;
   public int frame;
   public int width;
   public int velocityX;
   public int velocityY;
   public int height;
   public int originX;
   public int originY;
   public int offsetX;
   public int offsetY;
   public int tick;
   public int scaleX;
   public int scaleY;
   public int minX;
   public int minY;
   public int maxX;
   public int maxY;
   public String caption;
   public boolean visible = false;
   public boolean enabled = false;
   public TileGrid texture;
   public Sprite3 animation;


   public Sprite4() {
      this.frame = 0;
   }

   public Sprite4(int posX, int posY) {
      this.frame = 0;
      this.posX = posX;
      this.posY = posY;
   }

   /**
    * Each call adds one to tick and adds velocityX and velocityY to the position; minX to maxY are
    * not checked here, so the sprite can move past them.
    */
   public final void advance() {
      ++this.tick;
      this.posX += this.velocityX;
      this.posY += this.velocityY;
   }

    public int drawMode;
}
