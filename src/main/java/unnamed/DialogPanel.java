/*
 * A matchmaking dialog for player-versus-player play, drawn on top of whatever element sits in
 * next. setState takes a state byte and rebuilds the buttons, message lines, slide direction and
 * countdown for that state. update moves the two player slots apart or together and ticks the
 * countdown once per second. handleKeys and handlePointer feed input to the buttons, and each
 * button press comes back through onAction, which sends one byte through PacketWriter.
 */
package unnamed;

public final class DialogPanel
  extends Link
{
  private int dialogWidth;
  private int dialogHeight;
  private int dialogX;
  private int dialogY;
  private int textY;
  private int selectedIndex;
  /**
   * Horizontal shift of the two slots from the centre, from 0 up to dialogWidth / 4 (45 at the
   * default width of 180). The local slot is drawn left by this amount and pendingItem right by
   * it.
   */
  private int slideOffset;
  /**
   * Signed step applied by update on each call: positive slides the slots apart, negative brings
   * them back, and zero means they are at rest.
   */
  private int slideSpeed;
  public Sprite3 pendingItem;
  private String[] lines;
  private Button3 okButton;
  private Button3 cancelButton;
  private Button3 yesButton;
  private Button3 noButton;
  private ItemList buttons = new ItemList();
  public boolean hasConfirm = false;
  public boolean hasCancel = false;
  private boolean animating = false;
  private long lastTickTime = 0L;
  /**
   * Seconds appended to the last message line; zero hides it. update lowers it against
   * lastTickTime.
   */
  private short countdown = 0;
  public short count;
  public static DialogPanel instance;
  
  public DialogPanel()
  {
    this.dialogWidth = 180;
    this.dialogHeight = 190;
    // Centres the box, so dialogX = halfWidth - 90 for the width of 180. dialogY also moves down
    // by half the footer height.
    this.dialogX = (RenderCanvas.halfWidth - this.dialogWidth / 2);
    this.dialogY = (RenderCanvas.halfHeight - this.dialogHeight / 2 + GameBootstrap.footerHeight / 2);
    this.textY = (this.dialogY + 78);
    // The second argument is the action code that onAction later receives: 0 for ok, 1 for cancel,
    // 2 for yes and 3 for no.
    this.okButton = new Button3(GameStrings.searchLabel, 0, this);
    this.cancelButton = new Button3(GameStrings.destroyLabel, 1, this);
    this.yesButton = new Button3(GameStrings.readyLabel, 2, this);
    this.noButton = new Button3(GameStrings.cancelSearchLabel, 3, this);
    // draw uses all three sprites, so any missing one triggers an asset load here.
    if ((PanelRenderer.styleTwenty == null) || (PanelRenderer.styleEighteen == null) || (PanelRenderer.styleNineteen == null)) {
      GameAssets.loadAssets();
    }
  }
  
  public final void initSpawnCount()
  {
    GameBootstrap.spawnCount = 2;
  }
  
  /**
   * Maps button codes to outgoing bytes (0→1, 2→4, 3→2, 1→5) and ignores value. Only code 1 also
   * calls attach on next with the element after it.
   */
  public final void onAction(int action, int value)
  {
    switch (action)
    {
    case 0: 
      PacketWriter.getInstance().writeByteOne((byte)1);
      return;
    case 2: 
      PacketWriter.getInstance().writeByteOne((byte)4);
      return;
    case 3: 
      PacketWriter.getInstance().writeByteOne((byte)2);
      return;
    case 1: 
      PacketWriter.getInstance().writeByteOne((byte)5);
      if (this.next != null) {
        this.next.attach(this.next.next);
      }
      break;
    }
  }
  
  public final void setState(byte state)
  {
    // Each state rebuilds the button list from empty and turns off the dot animation unless the
    // state sets it again.
    this.animating = false;
    this.buttons.clear();
    switch (state)
    {
    case 0: 
      this.slideOffset = 0;
      this.slideSpeed = 0;
      this.countdown = 0;
      this.hasConfirm = false;
      this.hasCancel = false;
      this.pendingItem = null;
      this.buttons.add(this.okButton);
      this.buttons.add(this.cancelButton);
      setLines(new StringBuffer(String.valueOf(GameStrings.pvpGreeting)).append(" ").append(this.count).append(GameStrings.waitingRoomSuffix).toString());
      if (instance != null) {
        instance.attach(GameBootstrap.animator);
      }
      break;
    case 1: 
      // Turns on the dot cycling that draw adds to each line while searching.
      this.animating = true;
      this.hasConfirm = false;
      this.hasCancel = false;
      this.slideSpeed = 5;
      setLines(GameStrings.searchingOpponentMessage);
      this.buttons.add(this.noButton);
      break;
    case 3: 
      this.lastTickTime = GameBootstrap.lastTickTime;
      this.countdown = 30;
      // found without a search of its own (challenge, or an opponent already waiting): the two
      // slide apart as after a search
      this.slideSpeed = 5;
      setLines(GameStrings.readyCountdownMessage);
      this.buttons.add(this.yesButton);
      this.buttons.add(this.cancelButton);
      break;
    case 2: 
      this.hasConfirm = false;
      this.hasCancel = false;
      this.slideSpeed = -5;
      setLines(GameStrings.cancelledSearchMessage);
      this.buttons.add(this.okButton);
      this.buttons.add(this.cancelButton);
      this.countdown = 0;
      break;
    case 4: 
      // If neither flag is set, no buttons are added and the lines stay as they were.
      if ((this.hasConfirm) && (this.hasCancel))
      {
        this.countdown = 0;
        setLines(GameStrings.inMatchMessage);
      }
      else if (this.hasConfirm)
      {
        this.countdown = 0;
        setLines(GameStrings.waitOpponentMessage);
      }
      else if (this.hasCancel)
      {
        this.buttons.add(this.yesButton);
        this.buttons.add(this.cancelButton);
        setLines(GameStrings.opponentReadyMessage);
      }
      break;
    // Resets like case 2 and also drops pendingItem, but keeps the current lines.
    case 6: 
      this.hasConfirm = false;
      this.hasCancel = false;
      this.pendingItem = null;
      this.slideSpeed = -5;
      this.buttons.add(this.okButton);
      this.buttons.add(this.cancelButton);
      this.countdown = 0;
      break;
    }
    // States not listed, and case 4 with hasConfirm set, leave the list empty, so no button is
    // placed and key presses do nothing.
    this.selectedIndex = 0;
    if (this.buttons.size() == 1)
    {
      Button3 okBtn = (Button3)this.buttons.get(0);
      // A single button is centred at halfWidth along the bottom edge of the box. Without a
      // pointer it is pre-hovered for keyboard use.
      okBtn.setTile(RenderCanvas.halfWidth, this.dialogY + this.dialogHeight - Button3.DEFAULT_HEIGHT, (TileGrid) null, okBtn.label);
      if (!GameBootstrap.pointerEnabled) {
        okBtn.hovered = true;
      }
      this.cornerSprite = okBtn;
    }
    if (this.buttons.size() == 2)
    {
      Button3 okBtn = (Button3)this.buttons.get(0);
      // Two buttons sit half a default button width to the left and right of centre. The first one
      // starts hovered, matching selectedIndex 0.
      okBtn.setTile(RenderCanvas.halfWidth - Button3.DEFAULT_WIDTH / 2, this.dialogY + this.dialogHeight - Button3.DEFAULT_HEIGHT, (TileGrid) null, okBtn.label);
      if (!GameBootstrap.pointerEnabled) {
        okBtn.hovered = true;
      }
      this.cornerSprite = okBtn;
      Button3 cancelBtn = (Button3)this.buttons.get(1);
      cancelBtn.setTile(RenderCanvas.halfWidth + Button3.DEFAULT_WIDTH / 2, this.dialogY + this.dialogHeight - Button3.DEFAULT_HEIGHT, (TileGrid) null, cancelBtn.label);
      if (!GameBootstrap.pointerEnabled) {
        cancelBtn.hovered = false;
      }
      this.rightSide = cancelBtn;
    }
  }
  
  public final void setLines(String s)
  {
    // Wraps to the box width less 10, which is 170 at the default width.
    this.lines = Fonts.fontRenderer.wrapText(s, this.dialogWidth - 10);
  }
  
  public final void draw(GraphicsPainter g)
  {
    // The element underneath is drawn first so that the overlay and frame cover it.
    if (this.next != null) {
      this.next.draw(g);
    }
    GameBootstrap.drawOverlay(g);
    PanelRenderer.drawPanelFrameLevel(g, this.dialogX - 12, this.dialogY - 20, this.dialogWidth + 24, this.dialogHeight + 25, 2);
    BattleScene.defaultSlot.drawSlot(g, this.dialogX + this.dialogWidth / 2 - this.slideOffset, this.textY);
    Fonts.fontRenderer.drawText(g, BattleScene.defaultSlot.label2, this.dialogX + this.dialogWidth / 2 - this.slideOffset, this.textY - 60, 2);
    if (this.pendingItem != null)
    {
      this.pendingItem.drawSlot(g, this.dialogX + this.dialogWidth / 2 + this.slideOffset, this.textY);
      Fonts.fontRenderer.drawText(g, this.pendingItem.label2, this.dialogX + this.dialogWidth / 2 + this.slideOffset, this.textY - 60, 2);
    }
    else if ((this.slideOffset == this.dialogWidth / 4) || (this.slideSpeed != 0))
    {
      g.drawSprite(PanelRenderer.styleTwenty, this.dialogX + this.dialogWidth / 2 + this.slideOffset, this.textY + 2, 33);
    }
    if (this.slideOffset > 12) {
      g.drawSprite(PanelRenderer.styleEighteen, this.dialogX + this.dialogWidth / 2, this.textY - 24, 3);
    }
    if (this.hasConfirm) {
      g.drawSprite(PanelRenderer.styleNineteen, this.dialogX + this.dialogWidth / 2 - this.slideOffset - 20, this.textY, 33);
    }
    if (this.hasCancel) {
      // When the sprite is missing, this frame loads assets instead of drawing the mark.
      if (PanelRenderer.styleNineteen == null)
      {
        GameAssets.loadAssets();
      }
      else
      {
        g.drawSprite(PanelRenderer.styleNineteen, this.dialogX + this.dialogWidth / 2 + this.slideOffset + 20, this.textY, 33);
      }
    }
    int row = this.textY + GameBootstrap.lineHeight / 2;
    Fonts.fontRenderer.drawText(g, new StringBuffer(String.valueOf(GameStrings.pvpPointsLabel)).append(BattleScene.defaultSlot.pvpPoints).toString(), this.dialogX + 10, row, 0);
    int row1 = row + GameBootstrap.lineHeight;
    Fonts.fontRenderer.drawText(g, new StringBuffer(String.valueOf(GameStrings.winLossLabel)).append(BattleScene.defaultSlot.winLoss[0]).append("/").append(BattleScene.defaultSlot.winLoss[1]).toString(), this.dialogX + 10, row1, 0);
    int row2 = row1 + GameBootstrap.lineHeight;
    if (this.lines != null) {
      for (int i = 0; i < this.lines.length; row2 += GameBootstrap.lineHeight)
      {
        String s = this.lines[i];
        if (this.animating) {
          // Cycles over 20 values of columnCount: 0–4 add ".", 5–9 add "..", 10–14 add "...", and
          // 15–19 add nothing.
          if (GameBootstrap.columnCount % 20 < 5) {
            s = new StringBuffer(String.valueOf(s)).append(".").toString();
          } else if (GameBootstrap.columnCount % 20 < 10) {
            s = new StringBuffer(String.valueOf(s)).append("..").toString();
          } else if (GameBootstrap.columnCount % 20 < 15) {
            s = new StringBuffer(String.valueOf(s)).append("...").toString();
          }
        }
        // With countdown 30 and a last line "Ready", this draws "Ready 30s.".
        if ((this.countdown > 0) && (i == this.lines.length - 1)) {
          s = new StringBuffer(String.valueOf(s)).append(" ").append(this.countdown).append("s.").toString();
        }
        Fonts.fontRenderer.drawText(g, s, this.dialogX + this.dialogWidth / 2, row2, 2);
        i++;
      }
    }
    // The buttons are drawn last so they sit over the text.
    HudRenderer.drawHud(g, RenderCanvas.halfWidth - HudRenderer.minHeight / 2, 0 + BattleScene.errorCode);
    for (int i = 0; i < this.buttons.size(); i++)
    {
      Button3 button = (Button3)this.buttons.get(i);
      button.drawAt(g, button.x, button.y);
    }
  }
  
  public final void update()
  {
    if (this.next != null) {
      this.next.update();
    }
    if (this.slideSpeed > 0)
    {
      // Growth is checked before adding, so at speed 5 the offset goes 0, 5, …, 45. The next call
      // then pins it at 45 and stops the motion.
      if (this.slideOffset < this.dialogWidth / 4) {
        this.slideOffset += this.slideSpeed;
      } else {
        this.slideOffset = (this.slideSpeed = 0) + this.dialogWidth / 4;
      }
    }
    else if (this.slideSpeed < 0) {
      if (this.slideOffset > 0) {
        this.slideOffset += this.slideSpeed;
      } else {
        this.slideOffset = 0;
        this.slideSpeed = 0;
      }
    }
    // Advancing lastTickTime by exactly 1000 keeps ticks aligned to whole seconds. A longer stall
    // loses one second per update until the count catches up.
    if ((this.countdown > 0) && (GameBootstrap.lastTickTime - this.lastTickTime > 1000L))
    {
      this.countdown = ((short)(this.countdown - 1));
      this.lastTickTime += 1000L;
    }
  }
  
  public final void handleKeys()
  {
    int i = this.buttons.size();
    // Keyboard navigation runs only when pointer input is off and at least one button exists.
    if ((!GameBootstrap.pointerEnabled) && 
      (i > 0))
    {
      int previousIndex = this.selectedIndex;
      if (GameBootstrap.isKeyDown(0))
      {
        this.selectedIndex -= 1;
        GameBootstrap.consumeKey(0);
      }
      else if (GameBootstrap.isKeyDown(2))
      {
        this.selectedIndex += 1;
        GameBootstrap.consumeKey(2);
      }
      // Clamps the selection to the range 0 to size−1, so pressing past either end keeps it on the
      // edge button.
      this.selectedIndex = PanelRenderer.clamp(this.selectedIndex, i - 1, false);
      // Hover states are refreshed only when the selection actually moved and input is being
      // accepted.
      if ((previousIndex != this.selectedIndex) && (GameBootstrap.canAcceptInput())) {
        for (int i1 = 0; i1 < i; i1++)
        {
          Button3 c = (Button3)this.buttons.get(i1);
          if (i1 == this.selectedIndex) {
            c.hovered = true;
          } else {
            c.hovered = false;
          }
        }
      }
    }
    // The size check guards against a selectedIndex that no longer fits the list. The flag is
    // cleared so that one press fires only once.
    if ((GameBootstrap.flags[5]) && (this.selectedIndex < this.buttons.size()))
    {
      ((Button3)this.buttons.get(this.selectedIndex)).press();
      GameBootstrap.clearFlag(5);
    }
    // The superclass handling runs after the dialog's own key processing.
    super.handleKeys();
  }
  
  public final void handlePointer()
  {
    // Each button processes the pointer before the superclass handling runs.
    for (int i = 0; i < this.buttons.size(); i++) {
      ((Button3)this.buttons.get(i)).update();
    }
    super.handlePointer();
  }
}
