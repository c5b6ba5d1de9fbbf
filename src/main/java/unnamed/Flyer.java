/*
 * A two-sided battle figure drawn as a stack of sprite parts and moved by a small tick-driven
 * state machine. The constructor picks one of two setups by variant; update() runs once per tick
 * to age child movers, bob the body and advance the state; draw() renders the parts of the current
 * frame and then the children. The frame row is frameIndex + state, so variant 0 uses rows 0..3
 * and variant 1 uses rows 4..7. In state 1, a flyer pushes every flyer of the other variant into
 * state 2 and hands it child movers and a text sprite; state 3 drops the body to groundY.
 */
package unnamed;

public final class Flyer
{
  private int variant;
  
  private int baseX;
  
  private int baseY;
  
  private int bobOffset;
  
  private int frameIndex;
  
  /**
   * Bob direction per step; 0 pauses bobbing until a random pick restarts it.
   */
  private int bobStep = 1;
  
  private int hoverSpeed;
  
  private int dashSpeed;
  
  private int stateTimer;
  
  private int cycleLength = 54;
  
  private int jumpHeight;
  
  private int fallSpeed;
  
  private int groundY;
  
  /**
   * 0 resting, 1 lunge, 2 shake, 3 falling; it must stay in 0..3 or the frame row goes out of
   * range.
   */
  private int state = 0;
  
  private int shadowWidth = 10;
  
  private int shadowHeight = 20;
  
  private int bodyWidth = 10;
  
  private int bodyHeight = 10;
  
  private int number;
  
  private String name = "";
  
  private ItemList children = new ItemList((byte)0);
  
  // Parts per frame as { image id, x offset, y offset }; variant 1 uses frames 4..7
  private int[][][] frames = {
	    {
	      { 0, 0, 62 }, { 1, 130, 58 }, { 2, 17, 74 }, { 3, 149, 92 }
	    }, 
	    {
	      { 0, 0, 62 }, { 3, 140, 32 }, { 4, 80, 64 }, { 5, 65, 17 }
	      
	    }, 
	    {
	      { 0, 0, 62 }, { 2, 17, 74 }, { 3, 144, 50 }, { 4, 80, 64 }
	      
	    }, 
	    {
	      { 0, 0, 62 }, { 1, 130, 58 }, { 2, 17, 74 }, { 3, 149, 92 }
	    }, 
	    {
	      { 6, 52, 73 }, { 7, 82, 70 }, { 8, 28, 18 }, { 9, 149, 95 }
	    }, 
	    {
	      { 6, 52, 73 }, { 9, 149, 95 }, { 10, -77, 65 }, { 11, 79, 65 }
	      
	    }, 
	    {
	      { 6, 52, 73 }, { 9, 149, 95 }, { 12, 47, 42 }, { 13, 83, 73 }
	      
	    }, 
	    {
	      { 6, 52, 73 }, { 9, 149, 95 }, { 12, 47, 42 }, { 13, 83, 73 }
	    } };
  
  public Flyer(byte paramByte)
  {
    this.variant = paramByte;
    // Variant 1 starts at halfWidth with a negative hoverSpeed, so it lunges left; variant 0
    // starts 200 px left of it and lunges right.
    if (paramByte == 1)
    {
      this.frameIndex = 4;
      this.baseX = RenderCanvas.halfWidth;
      this.baseY = -40;
      this.hoverSpeed = -16;
      this.dashSpeed = 2;
      this.jumpHeight = 70;
      this.name = "Brogy";
      this.fallSpeed = 10;
      this.groundY = 35;
    }
    else
    {
      this.baseX = (RenderCanvas.halfWidth - 200);
      this.baseY = -40;
      this.hoverSpeed = 16;
      this.dashSpeed = -2;
      this.jumpHeight = 42;
      this.name = "Dorry";
      this.groundY = 40;
      this.fallSpeed = 10;
    }
  }
  
  public final void draw(GraphicsPainter paramGraphicsPainter, int paramInt)
  {
    // Example: variant 1 in state 2 draws row 6.
    for (int i = 0; i < this.frames[(this.frameIndex + this.state)].length; i++)
    {
      ScaleTracker localScaleTracker;
      // A part whose image is not found, or has no target, is skipped.
      if ((localScaleTracker = Archive.find((short)this.frames[(this.frameIndex + this.state)][i][0], Archive.defaultGroup, (short)0)) != null)
      {
        if (localScaleTracker.target != null)
        {
          // The passed offset shifts the whole figure horizontally; bobOffset shifts it
          // vertically.
          paramGraphicsPainter.drawSprite(localScaleTracker.target, this.baseX + paramInt + this.frames[(this.frameIndex + this.state)][i][1], this.baseY + this.bobOffset + this.frames[(this.frameIndex + this.state)][i][2], 0);
        }
      }
    }
    for (int i = 0; i < this.children.size(); i++) {
      ((SteeredMover)this.children.elementAt(i)).draw(paramGraphicsPainter, paramInt, 0);
    }
  }
  
  public final void update()
  {
    int i = 0;
    for (i = 0; i < this.children.size(); i++)
    {
      SteeredMover localBoid;
      (localBoid = (SteeredMover)this.children.elementAt(i)).update();
      // Children flagged visible are dropped; i-- keeps the element that shifts into slot i from
      // being skipped.
      if (localBoid.visible)
      {
        this.children.removeElement(localBoid);
        i--;
      }
    }
    // Bobbing steps on every 5th column tick, or every 10th while falling.
    if (((GameBootstrap.columnCount % 5 == 0) && (this.state != 3)) || ((GameBootstrap.columnCount % 10 == 0) && (this.state == 3)))
    {
      // Trace: starting at step 1, the offset goes 0→4 and then pauses; a later 1-in-2 pick sets
      // step -4 (4→0), then +4, and so on.
      this.bobOffset += this.bobStep;
      if (this.bobStep > 0)
      {
        if (this.bobOffset >= 4) {
          this.bobStep = 0;
        }
      }
      else if (this.bobStep < 0)
      {
        if (this.bobOffset <= 0) {
          this.bobStep = 0;
        }
      }
      else if (FixedTrig.randomInt(2) == 0) {
        if (this.bobOffset > 0) {
          this.bobStep = -4;
        } else {
          this.bobStep = 4;
        }
      }
    }
    if (this.state == 1)
    {
      // Lunge timeline: ticks 0-4 add hoverSpeed (5×16 = 80 px), ticks 5-7 hold, ticks 8-11 take
      // back 64 px, and tick 12 snaps home.
      if (this.stateTimer < 5)
      {
        this.baseX += this.hoverSpeed;
        if (this.stateTimer == 2) {
          // Only on tick 2 of the lunge; a target already lunging or falling ignores the
          // setState(2) request.
          for (i = 0; i < BattleScene.flyers.size(); i++)
          {
            Flyer localFlyer;
            if ((localFlyer = (Flyer)BattleScene.flyers.elementAt(i)).variant != this.variant)
            {
              localFlyer.setState((byte)2);
              Flyer localFlyer1 = this;
              if (this.variant == 0)
              {
                localFlyer.children.addElement(BattleScene.createSteeredMover((short)100, RenderCanvas.halfWidth + 100, 60, (byte)2));
                
                localFlyer.children.addElement(BattleScene.createSteeredMover((short)100, RenderCanvas.halfWidth + 115, 66, (byte)2));
                Sprite2 localSprite = new Sprite2(new StringBuffer("-").append(localFlyer1.number).toString(), RenderCanvas.halfWidth + 100, 60, 2);
                localFlyer.children.addElement(localSprite);
              }
              else
              {
                localFlyer.children.addElement(BattleScene.createSteeredMover((short)100, RenderCanvas.halfWidth - 50, 40, (byte)0));
                
                localFlyer.children.addElement(BattleScene.createSteeredMover((short)100, RenderCanvas.halfWidth - 65, 45, (byte)0));
                Sprite2 localSprite = new Sprite2(new StringBuffer("-").append(localFlyer1.number).toString(), RenderCanvas.halfWidth - 50, 40, 2);
                localFlyer.children.addElement(localSprite);
              }
            }
          }
        }
      }
      else if ((this.stateTimer >= 8) && (this.stateTimer < 12))
      {
        this.baseX -= this.hoverSpeed;
      }
      else if (this.stateTimer >= 12)
      {
        this.state = 0;
        if (this.variant == 1) {
          this.baseX = RenderCanvas.halfWidth;
        } else {
          this.baseX = (RenderCanvas.halfWidth - 200);
        }
      }
    }
    else if (this.state == 2)
    {
      // Shake: 3 ticks forward and 3 back, a net of zero, then home at tick 6.
      if (this.stateTimer < 3)
      {
        this.baseX += this.dashSpeed;
      }
      else if (this.stateTimer < 6)
      {
        this.baseX -= this.dashSpeed;
      }
      else if (this.stateTimer >= 6)
      {
        this.state = 0;
        if (this.variant == 1) {
          this.baseX = RenderCanvas.halfWidth;
        } else {
          this.baseX = (RenderCanvas.halfWidth - 200);
        }
      }
    }
    else if (this.state == 0)
    {
      // While resting, the position re-snaps home every 100th column tick.
      if (GameBootstrap.columnCount % 100 == 0) {
        if (this.variant == 1) {
          this.baseX = RenderCanvas.halfWidth;
        } else {
          this.baseX = (RenderCanvas.halfWidth - 200);
        }
      }
    }
    else if ((this.state == 3) && (this.baseY < this.groundY))
    {
      // Speed grows by 2 each tick: from -40 the steps are 12, 14, 16, 18, giving y = 20, and the
      // next step of 20 is clamped to groundY.
      this.fallSpeed += 2;
      this.baseY += this.fallSpeed;
      if (this.baseY > this.groundY) {
        this.baseY = this.groundY;
      }
    }
    // The timer counts ticks since the last accepted setState.
    this.stateTimer += 1;
  }
  
  public final void setState(byte state)
  {
    // state 3 is final and cannot be left
    if (this.state == 3) {
      return;
    }
    if (state == 3)
    {
      this.state = state;
      this.stateTimer = 0;
      this.fallSpeed = 10;
      return;
    }
    // A request during a lunge is ignored; a request during a shake restarts at the home position
    // before switching.
    if (this.state != 0)
    {
      if (this.state != 2) {
        return;
      }
      if (this.variant == 1) {
        this.baseX = RenderCanvas.halfWidth;
      } else {
        this.baseX = (RenderCanvas.halfWidth - 200);
      }
    }
    this.state = state;
    this.stateTimer = 0;
  }
}
