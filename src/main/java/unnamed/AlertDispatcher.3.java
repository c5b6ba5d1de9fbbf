package unnamed;

public final class AlertDispatcher extends CacheWalker {
  // target lane and the lane currently occupied
  public int columnsA = 2, columnsB = 2;
  private int bounceTimer = 0, cooldown4 = 0;
  public int cursorX = 0, cursorY = 0;
  public static boolean busyFlag;
  public static int busyCount;

  public final void update() {
    if (this.animator != null) {
      this.posY += this.velocityY;
      this.posX += this.velocityX;
      if (cooldown4 > 0) {
        cooldown4--;
      }
      // A lane move runs at 4 pixels per tick for 6 ticks, which is 24 pixels, one lane. The
      // 50-tick cooldown then holds off random moves.
      if (this.columnsA != this.columnsB) {
        bounceTimer = 6;
        if (this.columnsA > this.columnsB) {
          this.velocityY = 4;
        } else {
          this.velocityY = -4;
        }
        this.columnsB = this.columnsA;
        cooldown4 = 50;
      }
      if (busyFlag) {
        // When no lane move is in progress, snap to the current lane's row. Rows are 24 apart, so
        // lane 0 sits at spawnBaseY-48 and lane 3 at spawnBaseY+24.
        if (bounceTimer == 0) this.posY = GameField.spawnBaseY - 48 + this.columnsB * 24;
        // Dodge into an adjacent lane. Lanes 0 and 3 have only one neighbour. Clearing the shared
        // flag means one detection causes one dodge.
        if (this.columnsA == 0) this.columnsA = 1;
        else if (this.columnsA == 3) this.columnsA = 2;
        else if (RandomUtil.nextInt(2) == 0) this.columnsA++;
        else this.columnsA--;
        busyFlag = false;
      }
      if (this.animator != null) {
        this.animator.draw(this.posX, this.posY, 0, (byte) this.facing);
      }
      if (this.velocityY != 0) {
        this.animator.animate();
      }
      if (bounceTimer > 0) {
        bounceTimer--;
        if (bounceTimer == 0) {
          this.velocityY = 0;
          // Re-snap when the move ends so the row stays exact.
          this.posY = GameField.spawnBaseY - 48 + this.columnsB * 24;
        }
      }
      if (GameBootstrap.columnCount % 8 == 0) {
        this.animator.draw(this.posX, this.posY, -1, (byte) this.facing, -3);
      }
      if (RandomUtil.nextInt(4) == 0) {
        this.animator.draw(this.posX, this.posY, 0, (byte) (this.facing == 0 ? 2 : 0), -3);
      }
      if (GameBootstrap.columnCount % 6 == 0) {
        this.animator.draw(this.posX, this.posY, 2, (byte) this.facing, -3);
      }
      if (this.animator != null) {
        this.animator.refresh();
      }
      // Random lane change, roughly once per 120 ticks, only when settled, cooled down and cursorY
      // is 0.
      if (cooldown4 <= 0 && RandomUtil.nextInt(120) == 0 && this.columnsB == this.columnsA && cursorY == 0) {
        if (this.columnsA == 0) {
          this.columnsA = 1;
        } else if (this.columnsA == 3) {
          this.columnsA = 2;
        } else {
          if (RandomUtil.nextInt(2) == 0) {
            this.columnsA++;
          } else {
            this.columnsA--;
          }
        }
      }
      if (cursorY == 0 || cursorY == 2) {
        Sprite4 c;
        int i;
        for (i = 0; i < GameField.particles.size(); i++) {
          if ((c = (Sprite4) GameField.particles.get(i)).offsetY == columnsA && c.posX + c.height > GameField.spawnSpread + 80 && c.posX + c.height < GameField.spawnSpread + 120) {
            AlertDispatcher.busyFlag = true;
            // This early return also skips updateMovement and tickIdle for this tick.
            return;
          }
        }
        if (busyCount == 2) {
          cursorX++;
          // After 100 ticks in state 2, or once no particles remain, stop scrolling and move to
          // state 12.
          if (GameField.particles.size() == 0 || cursorX > 100) {
            AlertDispatcher.busyCount = 12;
            GameField.scrollSpeed = 0;
            DrawUtil.defaultSlot.velocityX = 5;
          }
        }
        if (AlertDispatcher.busyCount == 12 && this.posX > RenderCanvas.screenWidth - 50) {
          GameField.finishRun();
        }
      } else if (cursorY == 1) {
        if (busyCount == 0) {
          Sprite4 c;
          int i;
          for (i = 0; i < GameField.particles.size(); i++) {
            if ((c = (Sprite4) GameField.particles.get(i)).offsetY == columnsA && c.posX + c.height > GameField.spawnSpread + 50 && c.posX + c.height < GameField.spawnSpread + 65) {
              busyCount = 1;
              GameField.scrollSpeed = 0;
              DrawUtil.defaultSlot.velocityX = -3;
              // Lanes 0 and 1 drift down and lanes 2 and 3 drift up, so the slot moves toward the
              // middle.
              if (this.columnsB < 2) DrawUtil.defaultSlot.velocityY = 1;
              else DrawUtil.defaultSlot.velocityY = -1;
              return;
            }
          }
        } else if (busyCount == 1) {
          if (this.posX < 0) {
            Stage.current().trigger((byte) 1, (byte) 0);
            // Changing state from 1 fires the trigger only once.
            busyCount = 11;
          }
        }
      }
    }
    updateMovement();
    tickIdle(idleTimeout);
  }

  // moves right at a fixed speed with random vertical drift
  public final void advance() {
    this.velocityX = 3;
    // Vertical speed toggles between 0 and 1, so the drift only ever goes downward.
    if (GameBootstrap.columnCount % 10 == 0) {
      if (RandomUtil.nextInt(4) == 0) {
        if (this.velocityY == 0) {
          this.velocityY = 1;
        } else {
          this.velocityY = 0;
        }
      }
    }
    this.posY += this.velocityY;
    this.posX += this.velocityX;
    if (this.animator != null) {
      this.animator.draw(this.posX, this.posY, 0, (byte) this.facing);
    }
    if (this.velocityY != 0) {
      this.animator.animate();
    }
    if (GameBootstrap.columnCount % 8 == 0) {
      this.animator.draw(this.posX, this.posY, -1, (byte) this.facing, -3);
    }
    if (RandomUtil.nextInt(4) == 0) {
      this.animator.draw(this.posX, this.posY, 0, (byte) (this.facing == 0 ? 2 : 0), -3);
    }
    if (GameBootstrap.columnCount % 6 == 0) {
      this.animator.draw(this.posX, this.posY, 2, (byte) this.facing, -3);
    }
    if (this.animator != null) {
      this.animator.refresh();
    }
    updateMovement();
    tickIdle(idleTimeout);
    if (AlertDispatcher.busyCount == 12) {
      if (this.posX > RenderCanvas.screenWidth - 50) {
        Stage.current().trigger((byte) 2, (byte) 0);
        busyCount = 22;
      }
    }
  }
}
