/*
 * Runs a timed betting panel drawn over the previous screen, with two bowls showing money limits,
 * a countdown, the current bet and prediction, and three dice. Button ids are routed through
 * onAction, which opens nested quick-bet menus or an amount prompt, and sends bets through
 * PacketWriter. setDiceResult stores a result and can start an animation state machine that
 * updateState advances one tick per call: shuffling (1), slowing (3), revealed (4), then idle (0).
 * update uses GameBootstrap.lastTickTime to run the countdown and send periodic sendCancel
 * requests. draw reads the same state, stateTimer, dice and side fields that the animation writes.
 */
package unnamed;

public final class TaiXiuPanel extends LuckyWheelPanel {

  //~ Static fields/initializers -----------------------------------------------

  public static TaiXiuPanel instance3;

  //~ Instance fields ----------------------------------------------------------

  private String title = "";

  // Panel configuration
  private int               panelX2;
  private int               panelY2;
  private int               panelWidth2;
  private int               panelHeight2;

  // UI Components
  private Button3           backButton;
  private Button3           taiButton;
  private Button3           xiuButton;
  private Button3           taiQuickBetSmall;
  private Button3           taiQuickBetLarge;
  private Button3           taiBidBox;
  private Button3           xiuBidBox;
  private Button3           doubleBetOne;
  private Button3           doubleBetTwo;
  private Button3           evenBet1M;
  private Button3           evenBet2M;
  private Button3           evenBet3M;
  private Button3           evenBet4M;
  private Button3           evenBet5M;
  private Button3           oddBet1M;
  private Button3           oddBet2M;
  private Button3           oddBet3M;
  private Button3           oddBet4M;
  private Button3           oddBet5M;

  // Visual elements
  private TileGrid          bowlSprite;           // taixiu.png bowl tile grid
  private TileGrid          diceSprite;           // xucxac.png dice tile grid

  /**
   * These defaults only last until the constructor runs, because it overwrites the limits, bet
   * amount, side and countdown with its arguments.
   */
  private int    moneyLimitHigh     = 1600000;
  private int    moneyLimitLow      = 160000;
  private int    betAmount          = 600000;
  private short  countdown          = 60;
  private byte   selectedSide       = -1;         // -1: not bet

  // Game state
  private byte              resultSide  = 1;

  // Dice result values
  private byte   dice1Face          = 1;
  /**
   * The dice*Face fields hold face values 1 to 6 from the result, and draw subtracts one to get
   * the sprite frame. For example, face 6 gives frame 5.
   */
  private byte   dice2Face          = 2;
  private byte   dice3Face          = 3;
  /**
   * Holds the popup opened by cases 11 and 12, so that cases 111 and 121 can read the typed amount
   * from its window later.
   */
  private PopupMenu resultText;

  /**
   * Both timestamps are later compared with GameBootstrap.lastTickTime. lastCountdownTick moves
   * only when the countdown is decremented, so after it reaches zero it marks the moment of the
   * last decrement.
   */
  private long   lastCountdownTick;
  private long   lastRollTick;
  /**
   * Set when the countdown reaches zero, and cleared once the follow-up request has been sent, so
   * that request goes out only once per countdown.
   */
  private boolean countdownFinished = false;

  /**
   * -1 hides the bowl glow. shuffleDice cycles it -1→0→1→0→1, so during an animation it alternates
   * between the right bowl (0) and the left bowl (1).
   */
  private int    currentSide        = -1; // Current big/small side visual
  private int    dice1Value         = 0;           // Current visual dice
                                                   // values (0-5 for sprite
                                                   // animation)
  private int    dice2Value         = 1;
  private int    dice3Value         = 2;

  //~ Constructors -------------------------------------------------------------

  public TaiXiuPanel(String title, int moneyLimitHigh, int moneyLimitLow, int betAmount, byte selectedSide, short countdown) {
    this.title         = title;
    this.moneyLimitHigh = moneyLimitHigh;
    this.moneyLimitLow  = moneyLimitLow;
    this.betAmount      = betAmount;
    this.selectedSide   = selectedSide;
    this.countdown      = countdown;

    // The panel is centred on screen, and the x position is halfWidth minus 130. For example, with
    // halfWidth 160, panelX2 is 30.
    panelWidth2       = 260;
    panelHeight2      = 215;
    this.panelX2      = RenderCanvas.halfWidth - (panelWidth2 / 2);
    this.panelY2      = RenderCanvas.halfHeight - (panelHeight2 / 2);

    // Buttons
    backButton      = new Button3(GameStrings.closeLabel, -1, this);
    taiButton       = new Button3(GameStrings.overLabel, 1, this);
    xiuButton       = new Button3(GameStrings.underLabel, 2, this);

    // The two main buttons sit 190 below the panel top, at a quarter and three quarters of the
    // width: panelX2+65 and panelX2+195.
    taiButton.setTile(this.panelX2 + (panelWidth2 / 4), this.panelY2 + 190, (TileGrid) null, GameStrings.overLabel);
    xiuButton.setTile(this.panelX2 + ((panelWidth2 / 4) * 3), this.panelY2 + 190, (TileGrid) null, GameStrings.underLabel);
    // Only these three buttons are drawn and polled every frame. The others only show up inside
    // the menus that onAction opens.
    buttons = new ItemList();
    buttons.add(taiButton);
    buttons.add(xiuButton);
    buttons.add(backButton);
    // Only with a pointer is the back button positioned beside the title bar. Without one, it is
    // used as centerSprite.
    if (GameBootstrap.pointerEnabled) {
      backButton.setTile(this.panelX2 + (panelWidth2 / 2) + 60, this.panelY2 + 10 + 8, ChatPanel2.smallFont, "");
    }
    else {
      centerSprite = backButton;
    }

    // Load tile grids
    bowlSprite = new TileGrid(Sprite.load("/interface/taixiu.png"), 4); // 4 tiles per row
    // Six tiles per row, one for each die face, so frame indices 0 to 5 map directly to faces 1 to
    // 6.
    diceSprite = new TileGrid(Sprite.load("/interface/xucxac.png"), 6);

    // Each id below is a case in onAction. Ids 11 and 12 open the amount prompt, 21 and 22 open
    // the fixed-amount lists, 31–35 and 41–45 send fixed bets, and 111 and 121 submit typed
    // amounts.
    taiQuickBetSmall = new Button3(GameStrings.overLabel + " " + GameStrings.underLabel, 11, this);
    taiQuickBetLarge = new Button3(GameStrings.overLabel + " " + GameStrings.overLabel,   12, this);
    taiBidBox        = new Button3(GameStrings.overLabel,  111, this);
    xiuBidBox        = new Button3(GameStrings.overLabel, 121, this);
    doubleBetOne = new Button3(GameStrings.underLabel + " " + GameStrings.underLabel,                21, this);
    evenBet1M = new Button3(GameStrings.underLabel + " " + GameStrings.underLabel + " 1M",       31, this);
    evenBet2M = new Button3(GameStrings.underLabel + " " + GameStrings.underLabel + " 2M",       32, this);
    evenBet3M = new Button3(GameStrings.underLabel + " " + GameStrings.underLabel + " 3M",       33, this);
    evenBet4M = new Button3(GameStrings.underLabel + " " + GameStrings.underLabel + " 4M",       34, this);
    evenBet5M = new Button3(GameStrings.underLabel + " " + GameStrings.underLabel + " 5M",       35, this);
    doubleBetTwo = new Button3(GameStrings.underLabel + " " + GameStrings.overLabel,                22, this);
    oddBet1M = new Button3(GameStrings.underLabel + " " + GameStrings.overLabel + " 1M",       41, this);
    oddBet2M = new Button3(GameStrings.underLabel + " " + GameStrings.overLabel + " 2M",       42, this);
    oddBet3M = new Button3(GameStrings.underLabel + " " + GameStrings.overLabel + " 3M",       43, this);
    oddBet4M = new Button3(GameStrings.underLabel + " " + GameStrings.overLabel + " 4M",       44, this);
    oddBet5M = new Button3(GameStrings.underLabel + " " + GameStrings.overLabel + " 5M",       45, this);

    // Both timers start at construction, so the first countdown step and the first periodic
    // request are measured from this moment.
    lastCountdownTick = System.currentTimeMillis();
    lastRollTick = System.currentTimeMillis();

    // Initial dice setup - random values as tile indices
    dice1Value = FixedTrig.randomInt(6);
    dice2Value = FixedTrig.randomInt(6);
    dice3Value = FixedTrig.randomInt(6);

    currentSide = -1; // Start hidden
    state = 0; // Start idle
  }

  //~ Methods ------------------------------------------------------------------

  @Override public final void draw(GraphicsPainter c) {
    // The underlying panel is drawn first, so the overlay and this panel end up on top of it.
    if (next != null) {
        next.draw(c);
    }
    GameBootstrap.drawOverlay(c);
    // Header
    ChatPanel2.drawPlayerPanel(c,RenderCanvas.screenWidth - 78, 4 + BattleScene.errorCode, false);

    // Background
    PanelRenderer.drawPanel(c, panelX2, panelY2, panelWidth2, panelHeight2, 0);

    // Title Bar
    c.setColor(0xffd8ba89);
    // A 120×16 strip centred on the panel, 60 pixels to each side of the middle, with the title
    // centred inside it.
    c.fillRect(panelX2 + (panelWidth2 / 2) - 60, panelY2 + 10, 120, 16);
    PanelRenderer.drawText(c, title, panelX2 + (panelWidth2 / 2), panelY2 + 12, 2, 6, 0x05);

    PanelRenderer.drawText(c, countdown + "", RenderCanvas.halfWidth, panelY2 + 35, 2, 1, 7);

    // -------- Center Dice Area --------

    // Left bowl
    int smallBowlX = panelX2 + (panelWidth2 / 4) - 15;
    // The left bowl is drawn at panelX2+65-15 and the right bowl at panelX2+195+15. Tiles 0 and 2
    // are the plain bowls, and tiles 1 and 3 are drawn over them as highlights.
    int bowlY = panelY2 + 60;
    bowlSprite.draw(
    0, smallBowlX, bowlY, 0, 3, c);

    PanelRenderer.drawPanel(c, smallBowlX - 30, bowlY + 40, 60, 15, (byte) 1, 4);
    String gold = "";
    // Amounts below one million are formatted with formatMilli and larger ones with formatNumber.
    // For example, 160000 takes the first branch and 1600000 the second.
    if (moneyLimitHigh < 1000000) {
      gold = PanelRenderer.formatMilli(moneyLimitHigh);
    } else {
      gold = PanelRenderer.formatNumber(moneyLimitHigh);
    }
    Fonts.defaultFont.draw(c, gold, smallBowlX, bowlY + 40 + 2, 2);

    // Right bowl
    int bigBowlX = panelX2 + ((panelWidth2 / 4) * 3) + 15;
    bowlSprite.draw(
    2, bigBowlX, bowlY, 0, 3, c);

    PanelRenderer.drawPanel(c, bigBowlX - 30, bowlY + 40, 60, 15, (byte) 1, 4);
    gold = "";
    if (moneyLimitLow < 1000000) {
      gold = PanelRenderer.formatMilli(moneyLimitLow);
    } else {
      gold = PanelRenderer.formatNumber(moneyLimitLow);
    }
    Fonts.defaultFont.draw(c, gold, bigBowlX, bowlY + 40 + 2, 2);

    int rightColX = RenderCanvas.halfWidth + 2;
    int infoY = panelY2 + 150;
    
    Fonts.defaultFont.draw(c, GameStrings.betColonLabel, rightColX, infoY, 1);
    Fonts.labelFont.draw(c, PanelRenderer.formatMilli(betAmount), rightColX + 2, infoY, 0);
    
    Fonts.defaultFont.draw(c, GameStrings.predictionLabel, rightColX, infoY + 15, 1);
    // -1 shows "...", 0 shows overLabel, and any other value falls through to underLabel.
    if (selectedSide == -1) Fonts.labelFont.draw(c, "...", rightColX + 2, infoY + 15, 0);
    else if (selectedSide == 0) Fonts.labelFont.draw(c, GameStrings.overLabel, rightColX + 2, infoY + 15, 0);
    else Fonts.labelFont.draw(c, GameStrings.underLabel, rightColX + 2, infoY + 15, 0);

    // -------- Dice Display --------
    int resultAreaX = RenderCanvas.halfWidth;

    // Once revealed, the stored faces are shown. In every other state, including idle, the
    // dice*Value frames are shown instead, and setDiceResult also fills them with the result.
    if (state == 4) // Revealed
    {
      // Draw final rolled dice - stored dice face values -> frame indices

      int diceStartY = panelY2 + 100;

      // Dice 1
      diceSprite.draw(dice1Face - 1, resultAreaX - 18, diceStartY - 5, 0, 3, c);
      // Dice 2
      diceSprite.draw(dice2Face - 1, resultAreaX + 20, diceStartY + 5, 0, 3, c);
      // Dice 3
      diceSprite.draw(dice3Face - 1, resultAreaX - 5, diceStartY + 20, 0, 3, c);

      // Highlight the winning bowl
      if (resultSide != -1) {
        // resultSide 1 highlights the left bowl and 0 the right bowl. Any other value draws no
        // highlight.
        int activeBowlY = panelY2 + 60;
        if (resultSide == 1) {
          // Left bowl
          bowlSprite.draw( 1, smallBowlX, activeBowlY, 0, 3, c);
        } else if (resultSide == 0) {
          // Right bowl
          bowlSprite.draw( 3, bigBowlX, activeBowlY, 0, 3, c);
        }
      }
    } else if (state != 4) // Rolling
    {
        // Draw rolling dice
        int diceStartY = panelY2 + 100;
        // Dice 1
        diceSprite.draw( dice1Value, resultAreaX - 18, diceStartY - 5, 0, 3, c);
        // Dice 2
        diceSprite.draw( dice2Value, resultAreaX + 20, diceStartY + 5, 0, 3, c);
        // Dice 3
        diceSprite.draw( dice3Value, resultAreaX - 5, diceStartY + 20, 0, 3, c);

        // Glow effect when flipping sides
        if (currentSide != -1) {
          // While the dice are animating, the glow follows currentSide as shuffleDice flips it,
          // which makes the highlight alternate between the bowls.
          int activeBowlY = panelY2 + 60;
          if (currentSide == 1) {
            // Glow on left bowl
            bowlSprite.draw( 1, smallBowlX, activeBowlY, 0, 3, c);
          } else if (currentSide == 0) {
            // Glow on right bowl
            bowlSprite.draw( 3, bigBowlX, activeBowlY, 0, 3, c);
          }
        }
      
    }

    // Each button is drawn at its own stored x and y, which were set by setTile in the
    // constructor.
    for (int i = 0; i < buttons.size(); ++i) {
        Button3 sprite = (Button3) buttons.get(i);

        sprite.drawAt(c, sprite.x, sprite.y);
    }

    // ---------- POPUP MENU RENDERING ----------
    drawEffects(c);
  }

  /**
   * Dispatches on the Button3 id that was given at construction. The value argument is not read.
   */
  public final void onAction(int id, int value) {
    switch (id) {
      // Closing re-attaches the underlying panel to its own successor when there is one. Otherwise
      // it hands control to GameBootstrap.animator.
      case -1:
        if (this.next != null) {
          this.next.attach(this.next.next);
        } else {
          GameBootstrap.animator.enter();
        }
        break;

      // The first menu level. Each branch builds a fresh list each time and opens it through
      // leftQueue with the given header label.
      case 1: {
        // TAI button - show quick bet options
        ItemList tRelative2 = new ItemList();
        tRelative2.add(taiQuickBetSmall);
        tRelative2.add(taiQuickBetLarge);
        GameBootstrap.leftQueue.open(tRelative2, 2, GameStrings.overLabel);
        break;
      }

      case 2: {
        // XIU button - show quick bet options
        ItemList relative2 = new ItemList();
        relative2.add(doubleBetOne);
        relative2.add(doubleBetTwo);
        GameBootstrap.leftQueue.open(relative2, 2, GameStrings.underLabel);
        break;
      }

      // Quick bet split buttons - second level menu
      case 11:
        // Small option - show bet input box
        resultText = GameBootstrap.openPopupMenu(GameStrings.betAmountPrompt, taiBidBox, GameStrings.overLabel + " " + GameStrings.underLabel);
        GameBootstrap.backupWidget = resultText;
        break;

      case 12:
        // Large option - show bet input box
        resultText = GameBootstrap.openPopupMenu(GameStrings.betAmountPrompt, xiuBidBox, GameStrings.overLabel + " " + GameStrings.overLabel);
        GameBootstrap.backupWidget = resultText;
        break;

      // Quick bet options
      case 21:
        // Show fixed bet options
        ItemList doubleBet = new ItemList();
        doubleBet.add(evenBet1M);
        doubleBet.add(evenBet2M);
        doubleBet.add(evenBet3M);
        doubleBet.add(evenBet4M);
        doubleBet.add(evenBet5M);
        GameBootstrap.leftQueue.open(doubleBet, 2, GameStrings.underLabel + " " + GameStrings.underLabel);
        break;

      case 22:
        // Show fixed bet options
        ItemList doubleBet2 = new ItemList();
        doubleBet2.add(oddBet1M);
        doubleBet2.add(oddBet2M);
        doubleBet2.add(oddBet3M);
        doubleBet2.add(oddBet4M);
        doubleBet2.add(oddBet5M);
        GameBootstrap.leftQueue.open(doubleBet2, 2, GameStrings.underLabel + " " + GameStrings.overLabel);
        break;

      // Quick bet option - 1M, 2M, 3M, 4M, 5M
      case 31:
        // Fixed bets use side 1 for ids 31–35 and side 0 for ids 41–45. The amount is one to five
        // million, and the last argument is 1, while typed bets send 0.
        PacketWriter.getInstance().placeBet(1000000, (byte) 1, (byte) 1);
        break;

      case 32:
        PacketWriter.getInstance().placeBet(2000000, (byte) 1, (byte) 1);
        break;

      case 33:
        PacketWriter.getInstance().placeBet(3000000, (byte) 1, (byte) 1);
        break;

      case 34:
        PacketWriter.getInstance().placeBet(4000000, (byte) 1, (byte) 1);
        break;

      case 35:
        PacketWriter.getInstance().placeBet(5000000, (byte) 1, (byte) 1);
        break;

      case 41:
        PacketWriter.getInstance().placeBet(1000000, (byte) 0, (byte) 1);
        break;

      case 42:
        PacketWriter.getInstance().placeBet(2000000, (byte) 0, (byte) 1);
        break;

      case 43:
        PacketWriter.getInstance().placeBet(3000000, (byte) 0, (byte) 1);
        break;

      case 44:
        PacketWriter.getInstance().placeBet(4000000, (byte) 0, (byte) 1);
        break;

      case 45:
        PacketWriter.getInstance().placeBet(5000000, (byte) 0, (byte) 1);
        break;

      // PopupMenu bet handlers
      case 111:
        // Get amount from input box
        int amount = 0;
        // A non-numeric, empty or out-of-range entry throws and becomes 0, and a negative entry is
        // clamped to 0. Both then fail the check below.
        try {
          amount = Integer.parseInt(resultText.window.getText());
          if (amount < 0) {
				amount = 0;
			}
        } catch (Exception e) {
          amount = 0;
        }
        // The widgets are reset before the amount is checked, so the prompt closes whether or not
        // the bet is sent.
        GameBootstrap.resetWidgets();
        // Accepts only whole thousands from 1000 to 500000. For example, 25000 passes, 1500 fails
        // (remainder 500), 999 fails (999/1000 is 0), and 0 fails, which triggers the message.
        if ((amount / 1000 > 0) && (amount % 1000 == 0) && (amount <= 500000)) {
          PacketWriter.getInstance().placeBet(amount, (byte) 1, (byte) 0);
        } else {
          GameBootstrap.showMessage(GameStrings.betAmountMessage);
        }
        break;

      case 121:
        // Get amount from input box
        amount = 0;
        try {
          amount = Integer.parseInt(resultText.window.getText());
          if (amount < 0) {
			amount = 0;
		}
        } catch (Exception e) {
          amount = 0;
        }
        // Same flow as case 111, except the bet is sent with side 0.
        GameBootstrap.resetWidgets();
        if ((amount / 1000 > 0) && (amount % 1000 == 0) && (amount <= 500000)) {
          PacketWriter.getInstance().placeBet(amount, (byte) 0, (byte) 0);
        } else {
          GameBootstrap.showMessage(GameStrings.betAmountMessage);
        }
        break;
    }
  }

  /**
   * Timing here uses wall-clock milliseconds from GameBootstrap.lastTickTime, while updateState
   * counts calls.
   */
  @Override public final void update() {
    super.update();
    // Takes at most one step per call, and only while the countdown is positive. A gap of 2500 ms
    // still decrements once, and the next step waits another full second from this tick.
    if (GameBootstrap.lastTickTime - lastCountdownTick >= 1000 && countdown > 0) {
      lastCountdownTick = GameBootstrap.lastTickTime;
      countdown--;
      if (countdown == 0) {
        countdownFinished = true; // Đánh dấu là countdown vừa kết thúc
      }
    }
    // Kiểm tra 3 giây sau khi countdown kết thúc
    if (countdownFinished && (GameBootstrap.lastTickTime - lastCountdownTick >= 3000)) {
      // Sent once, 3000 ms after the decrement that reached zero. For example, zero at T means
      // this fires at T+3000.
      PacketWriter.getInstance().sendCancel((byte) 0x02);
      countdownFinished = false; // Reset flag
    }

    // Sent every 5000 ms regardless of the animation state or the countdown.
    if (GameBootstrap.lastTickTime - lastRollTick >= 5000) {
      lastRollTick = GameBootstrap.lastTickTime;
      PacketWriter.getInstance().sendCancel((byte) 0x03);
    }
  }

  /**
   * Each registered button runs its handleKeyboard before the base class handles the pointer.
   */
  @Override public final void handlePointer() {
    if (this.buttons != null) {
      for (int i = 0; i < this.buttons.size(); ++i) {
        ((Button3) this.buttons.get(i)).handleKeyboard();
      }
    }
    super.handlePointer();
  }

  /**
   * Flips the highlighted side and picks three random frames. This flip is what lets updateState
   * wait until the shown side matches resultSide.
   */
  private void shuffleDice() {
    currentSide++;
    if (currentSide > 1) {
		currentSide = 0;
	}
    // Roll random dice values used as frame indices
    dice1Value = FixedTrig.randomInt(6);
    dice2Value = FixedTrig.randomInt(6);
    dice3Value = FixedTrig.randomInt(6);
  }

  // Update animation state
  @Override public final void updateState() {
    // The timer is incremented before it is checked, so the first tick a state sees is 1 and the
    // checks against 0 never fire.
    stateTimer++;

    // After the increment, shuffles come every 6 ticks before tick 12 (tick 6), every 4 before
    // tick 20 (ticks 12 and 16), and every 3 after that (21, 24, …). At tick 100 the state moves
    // to slowing.
    if (state == 1) // Shuffling
    {
      // Shuffle, speeding up over time
      if (stateTimer >= 0) {
        if (stateTimer < 12) {
          if (stateTimer % 6 == 0) {
			shuffleDice();
		}
        } else if (stateTimer < 20) {
          if (stateTimer % 4 == 0) {
			shuffleDice();
		}
        } else {
          if (stateTimer % 3 == 0) {
			shuffleDice();
		}
        }
      }
      if (stateTimer >= 100) {
        state = 3;
        stateTimer = 0;
      }
    } else if (state == 3) // Slowing down before revealing
    {
      // Slowing down means shuffling every 4 ticks until tick 20 (4, 8, 12, 16), then every 6
      // ticks (24, 30, …).
      if (stateTimer >= 0) {
        if (stateTimer < 20) {
          if (stateTimer % 4 == 0) {
			shuffleDice();
		}
        } else {
          if (stateTimer % 6 == 0) {
			shuffleDice();
		}
        }
      }

      // Reveal once enough time has passed and the shown side matches the result
      if (stateTimer > 50 && currentSide == resultSide) {
        // The reveal can only come after tick 50 and only when the glow is on the result's side.
        // Because each shuffle flips the side, this happens at tick 51 or at the next shuffle,
        // tick 54, but only if resultSide is 0 or 1.
        state = 4;
        stateTimer = 0;
      }
    } else if (state == 4) // Revealed
    {
      // Tick 200 of the reveal ends the round: the panel goes idle, the glow is hidden, and a
      // request is sent.
      if (stateTimer == 200) {
        state = 0;
        stateTimer = 0;
        currentSide = -1;
        PacketWriter.getInstance().sendCancel((byte) 0x00);
      }
      // Runs once, on the first revealed tick, and only if a prediction was made. The same effect
      // id 177 is added with option 0 on a match and option 1 otherwise, together with effect 76
      // or 77.
      if (stateTimer == 1 && selectedSide != -1) {
        if (resultSide == selectedSide) {
          addEffect((short) 177, 0, panelX2 + (panelWidth2 / 2), panelY2 + (panelHeight2 / 2) + 10, panelX2 + (panelWidth2 / 2), panelY2 + (panelHeight2 / 2) + 10);
          addEffect((short) 76, 0, panelX2 + (panelWidth2 / 2), panelY2 + (panelHeight2 / 2) + 10, panelX2 + (panelWidth2 / 2), panelY2 + (panelHeight2 / 2) + 10);
        } else if (resultSide != selectedSide) {
          addEffect((short) 177, 1, panelX2 + (panelWidth2 / 2), panelY2 + (panelHeight2 / 2) + 10, panelX2 + (panelWidth2 / 2), panelY2 + (panelHeight2 / 2) + 10);
          addEffect((short) 77, 0, panelX2 + (panelWidth2 / 2), panelY2 + (panelHeight2 / 2) + 10, panelX2 + (panelWidth2 / 2), panelY2 + (panelHeight2 / 2) + 10);
        }
      }
    }
  }

  /**
   * Stores the result faces and side. Passing animate=true restarts the state machine from
   * shuffling; passing false leaves the current state as it is.
   */
  public final void setDiceResult(byte side,
                                  byte dice1, // Dice face value
                                  byte dice2, // Dice face value
                                  byte dice3, // Dice face value
                                  boolean animate) {
    this.resultSide = side;
    this.dice1Face = dice1;
    this.dice2Face = dice2;
    this.dice3Face = dice3;

    if (animate) {
      this.state = 1; // Start shuffling
      this.stateTimer = 0;
    }

    // Ensure we have values to start with if not animating
    dice1Value = dice1 - 1;
    dice2Value = dice2 - 1;
    dice3Value = dice3 - 1;
  }

  // Sets the money limits, bet amount and selected side
  public final void setBet(int currency, int moneyLimitLow, int amount, byte side) {
    // The first argument goes into moneyLimitHigh, the value drawn under the left bowl.
    this.moneyLimitHigh = currency;
    this.moneyLimitLow = moneyLimitLow;
    this.betAmount = amount;
    this.selectedSide = side;
  }

  // Sets the money limits only
  public final void setMoneyLimits(int moneyLimitLow, int moneyLimitHigh) {
    // Stores the first argument as moneyLimitHigh and the second as moneyLimitLow.
    this.moneyLimitHigh = moneyLimitLow;
    this.moneyLimitLow = moneyLimitHigh;
  }

  /**
   * Both source and target points are passed through. The effect is added to the inherited effects
   * list, which draw renders through drawEffects.
   */
  private void addEffect(short EFFECT, int option, int sx, int sy, int tx, int ty) {
    AnimationPanel animation = new AnimationPanel(EFFECT, (byte) option, sx, sy, tx, ty, (byte) 0, null);
    this.effects.add(animation);
  }
}
