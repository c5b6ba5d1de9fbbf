/*
 * Shows a panel with two tabs, chosen by dragOffset. Tab 0 lists the attributes of
 * BattleScene.defaultSlot, each with the summed bonus from its effects, and tab 1 lists
 * AlertDispatcher.itemSlots so that the points in AlertDispatcher.speedA can be spent on them.
 * beginPress builds both scroll models and must run before tab 1 is drawn or updated, because
 * dealerBox stays null until then. Switching tabs through keys, pointer or focus sets the slide
 * fields and calls initPanel, and update then animates the slide. Spending goes through onAction:
 * action 0 opens a menu of amounts, and the pick sends a (slot, amount) pair through PacketWriter.
 */
package unnamed;

/**
 * Панель с двумя вкладками: список атрибутов и распределение очков по слотам.
 */
public final class BetScreen extends ChatPanel2 {

    /**
     * Rebuilt by every initPanel call and shown as the right soft button only on tab 1; pointer
     * taps on a row also press it.
     */
    private Button3 betButton;
    /**
     * Created here without arguments so that tab 0 code has a model before beginPress replaces it.
     */
    private ScrollDynamics playerBox;
    private ScrollDynamics dealerBox;
    /**
     * Keeps the tab 0 scroll position across beginPress rebuilds: key scrolling writes it and
     * beginPress restores it.
     */
    private int scrollOffset2=0;
    private ScrollBar playerList = new ScrollBar();
    private ScrollBar dealerList = new ScrollBar();
    // horizontal slide between the two tabs
    private int targetOffset;
    /**
     * Current horizontal shift of the content; update moves it toward targetOffset.
     */
    private int currentOffset;
    /**
     * Per-frame step of the slide, which grows by 10 each frame and is reset to 20 on every tab
     * switch. Example: steps of 20, 30 and 40 move 90 pixels in three frames, and the value is
     * then clamped at the target.
     */
    private int scrollSpeed=20;
    /**
     * Height of one slot row on tab 1 (four lines), set in beginPress.
     */
    private int rowHeight3;
    /**
     * Frames left after a pointer selection; while above zero the selected row draws icon frame 1.
     */
    private int cooldown;
    /**
     * Must stay ascending, because onAction stops at the first choice that reaches the remaining
     * points.
     */
    private int[] betChoices = {1,2,10};
    /**
     * Static flag that is false only while setItems swaps the slot array; draw skips the rows
     * while it is false.
     */
    private static boolean playersReady=true; 
    
    public BetScreen(String barTitle) {
        label=barTitle;
        initPanel();
        playerBox = new ScrollDynamics();
        category=2;
    }

    /**
     * Sizes both scroll ranges as content height minus view height plus two paddings. Example: 10
     * attributes, lineHeight 12, innerHeight 100 and padding 4 give 120-100+8 = 28 scrollable
     * pixels.
     */
    public final void beginPress() {
        int contentHeight=BattleScene.defaultSlot.attributes.size()*GameBootstrap.lineHeight-innerHeight+(padding<<1);
        playerBox=new ScrollDynamics(contentX,contentY,innerWidth,innerHeight,contentHeight,true);
        playerList.setBounds(contentX+innerWidth+padding,contentY+padding/2,innerHeight-(padding<<1));  
        // Setting both position and displayPosition places the rebuilt view at once, without a
        // scroll animation.
        playerBox.displayPosition=scrollOffset2;
        playerBox.position=scrollOffset2;
        rowHeight3 =GameBootstrap.lineHeight<<2;
        int dealerHeight = AlertDispatcher.itemSlots.length * rowHeight3 - innerHeight + (padding << 1);
        // Adds one and a half lines for the remaining-points header that draw puts above the first
        // slot row. With 3 slots and rows of 48, the range becomes 144-100+8+18 = 70.
        dealerHeight = dealerHeight + GameBootstrap.lineHeight * 3/2;
        dealerBox=new ScrollDynamics(contentX,contentY,innerWidth,innerHeight,dealerHeight,true);
        dealerList.setBounds(contentX+innerWidth+padding,contentY+padding/2,innerHeight-(padding<<1));
    }

    /**
     * Action 0 comes from betButton, 1 from the custom-amount popup, and 2 from a menu option
     * carrying its amount in param.
     */
    public final void onAction(int action, int param) {
        switch (action) {
            case 0: //+

                if (selection < 0 || selection >= AlertDispatcher.itemSlots.length)
                    break;
                // A slot never goes past 80 points through this path.
                if (AlertDispatcher.itemSlots[selection].amount >= 80)
                    break;
                // Builds one option per distinct capped amount. Example: speedA 5 and slot amount
                // 78 give caps 1, 2 and then 2 again for the 10 choice; the repeat is dropped, and
                // the loop ends because 10 >= 5.
                if (AlertDispatcher.speedA > 1) {
                    ItemList pointList= new ItemList();

                    int maxAllocation = 0;
                    for (int choiceIndex=0; choiceIndex < betChoices.length; choiceIndex++) {
                        int amount = betChoices[choiceIndex];
                        if (amount>AlertDispatcher.speedA) amount=AlertDispatcher.speedA;
                        if (amount>80-AlertDispatcher.itemSlots[selection].amount) {
                            amount=80-AlertDispatcher.itemSlots[selection].amount;
                        }
                        // The arguments 2 and amount match case 2 below, which sends param as the
                        // amount.
                        Button3 option = new Button3("+"+amount,2,amount,this);
                        if (GameBootstrap.pointerEnabled)
                            option.level =3;
                        // Capped amounts only rise or stay equal across the ascending choices, so
                        // comparing with the previous one is enough to skip repeats.
                        if (maxAllocation !=amount) {
                            maxAllocation =amount;
                            pointList.add(option);
                        }
                        if (betChoices[choiceIndex]>=AlertDispatcher.speedA) break;
                    }
                    GameBootstrap.openActionScreen(GameStrings.addPointsToPrompt + GameStrings.statNames[selection]+"?", pointList, GameStrings.potentialLabel);
                    return;
                }
                // Exactly one point left is sent at once, without a menu.
                if (AlertDispatcher.speedA == 1) {
                    PacketWriter.getInstance().writePair((byte) selection, (short) 1);
                    return;
                }
                // Reached when speedA is zero or negative.
                GameBootstrap.showMessage(GameStrings.noPotentialMessage);
                return;
            case 1: //Custom
                int amount;
                try {
                    amount =Integer.parseInt(((PopupMenu) GameBootstrap.backupWidget).window.getText());
                    // Negative or unparsable text becomes 1, but zero is sent as it is; this path
                    // checks neither speedA nor the 80 cap.
                    if (amount<0) amount=1;
                }
                catch (Exception ex) {amount=1;}
                PacketWriter.getInstance().writePair((byte) selection,(short) amount);
                GameBootstrap.resetWidgets();
                break;
            case 2:
            	PacketWriter.getInstance().writePair((byte) selection,(short) param);
                GameBootstrap.resetWidgets();
                break;
            default:
                break;
        }
    }

    /**
     * Places the button at the bottom centre of the screen. The right button is set only on tab 1
     * when input is accepted; on tab 0 it is cleared, and on tab 1 without input it is left as it
     * was.
     */
    private void initPanel() {
        betButton=new Button3(GameStrings.addPointLabel,0,this);
        betButton.setTile(RenderCanvas.halfWidth, RenderCanvas.screenHeight -Button3.DEFAULT_HEIGHT/2, (TileGrid)null, betButton.label);
        // Called on every tab switch so that the soft button follows the active tab.
        if (dragOffset==1) {
            if (GameBootstrap.canAcceptInput()) {
                rightButton = betButton;
                cornerSprite = rightButton;
            }
        }  else {
            rightButton=null; cornerSprite=null;
        }
    }

    /**
     * Draws the header with both tab labels. When Link.isLevelOne, a bar sits behind the active
     * one and the indicator frame is 1 for tab 0, 2 for tab 1, and otherwise 0. Then the clipped
     * content of the active tab is drawn, shifted by the slide and by scrolling.
     */
    public final void draw(GraphicsPainter c) {
        c.setColor(-2573687);
        int indicatorFrame  =  0;
        if (Link.isLevelOne()) {
            if (dragOffset==1) {
                c.fillRect(panelX+22+(panelWidth-22)/2-panelWidth/4*3/2,panelY+7,
                        panelWidth/4*3/2,16);
                indicatorFrame=2;
                PanelRenderer.drawText(c,GameStrings.potentialLabel,panelX+22+(panelWidth-22)/2+15,
                    panelY+9,0,6,5);
                Fonts.accentFont.drawText(c,GameStrings.infoTitle,
                    panelX+22+(panelWidth-22)/2-15, panelY+9,1);
            } else if (dragOffset==0) {
                c.fillRect(panelX+22+(panelWidth-22)/2,panelY+7,panelWidth/4*3/2,16);
                indicatorFrame=1;
                Fonts.accentFont.drawText(c,GameStrings.potentialLabel,panelX+22+(panelWidth-22)/2+15,
                    panelY+9,0);
                PanelRenderer.drawText(c,GameStrings.infoTitle, panelX+22+(panelWidth-22)/2-15,
                    panelY+9,1,6,5);
            }
        } else {
            Fonts.accentFont.drawText(c,GameStrings.potentialLabel,panelX+22+(panelWidth-22)/2+15,
                    panelY+9,0);
            Fonts.accentFont.drawText(c,GameStrings.infoTitle,panelX+22+(panelWidth-22)/2-15,
                    panelY+9,1);
        }
        PanelRenderer.icons.drawIcon(indicatorFrame,panelX+22+(panelWidth-22)/2,panelY+9+6,0,3,c);
        // The points icon shows only while points remain and the last digit of columnCount is
        // below 8, so it blinks.
        if (AlertDispatcher.speedA>0 && (GameBootstrap.columnCount %10)<8) {  
        	c.drawImage(PageListPanel.iconImage,panelX+22+(panelWidth-22)/2+9,panelY+9,3);
        }
        GameBootstrap.drawOverlay(c);
        PanelRenderer.drawPanel(c,contentX,contentY,innerWidth,innerHeight-padding,(byte) 0
                ,4);
        // the pages are clipped to the content box (as PageBrowser.beginPage)
        c.setClip(contentX-1, contentY+1,  innerWidth+2,innerHeight-1-padding-1);
        // Tab 1 is drawn starting at x = innerWidth, so it fills the view once currentOffset
        // reaches innerWidth, and tab 0 fills it at offset 0.
        c.translate(contentX,contentY);
        if (dragOffset == 1) {
        	c.translate(-currentOffset,-dealerBox.displayPosition);
            BetScreen screen=this;
            if (GameBootstrap.canAcceptInput()) {
                // Starts the selection frame half a padding above where rowY places the first
                // row's text, so the frame lines up with the rows drawn below.
                int rowTop = screen.padding / 2 + GameBootstrap.lineHeight * 3 / 2;
                int laneX = screen.innerWidth;
                c.setColor(-330796);
                // frame around the selected row
                c.fillRect(laneX + screen.padding / 2, rowTop + screen.selection * screen.rowHeight3, 1, screen.rowHeight3);
                c.fillRect(laneX   + screen.innerWidth-screen.padding / 2-1, rowTop + screen.selection * screen.rowHeight3, 1, screen.rowHeight3);
                c.fillRect(laneX  + screen.padding / 2 + 1, rowTop + screen.selection * screen.rowHeight3 - 1, screen.innerWidth- screen.padding-1, 1);
                c.fillRect(laneX  + screen.padding / 2 + 1, rowTop + screen.selection * screen.rowHeight3 +screen.rowHeight3, screen.innerWidth-screen.padding-1, 1);
            }
            int topY = screen.padding;
            int originX = screen.innerWidth;
            Fonts.boldFont.drawText(c, new StringBuffer(String.valueOf(GameStrings.potentialPointLabel)).append(": ").append(AlertDispatcher.speedA).toString(), originX + screen.padding, topY,0);
            int rowY = topY + (GameBootstrap.lineHeight + GameBootstrap.lineHeight / 2);
            if (playersReady) {
                for (int speciesIndex = 0; speciesIndex < AlertDispatcher.itemSlots.length; speciesIndex++) {
                    Loader r = AlertDispatcher.itemSlots[speciesIndex];
                    Fonts.defaultFont.drawText(c, new StringBuffer(String.valueOf(r.name)).append(": ").append(r.amount).toString(), originX + screen.padding, rowY, 0);
                    if (r.bonus > 0) {
                        // Measures "name: amount " including the trailing space so that the bonus
                        // starts right after it.
                        int labelWidth = Fonts.defaultFont.measureWidth(new StringBuffer(String.valueOf(r.name)).append(": ").append(r.amount).append(" ").toString());
                        Fonts.bonusFont.drawText(c,(new StringBuffer("+")).append(r.bonus).toString(), originX + screen.padding + labelWidth, rowY,0);
                    }

                    // Detail lines are indented by two paddings and spaced lineHeight-2 apart
                    // below the slot name.
                    for (int skillIndex = 0; skillIndex < r.details.length; skillIndex++) {
                        String skillName = Monster.describe(r.details[skillIndex]);
                        Fonts.hintFont.drawText(c,skillName, originX + (screen.padding << 1), rowY + (GameBootstrap.lineHeight - 2) * (skillIndex + 1),0);
                    }

                    // Frame 0 means points can be added, 1 marks the row just tapped during
                    // cooldown, and 2 means no points are left or the slot is at 80.
                    int action ;
                    if (AlertDispatcher.speedA > 0 && AlertDispatcher.itemSlots[speciesIndex].amount < 80) {
                        action = 0;
                        if (screen.cooldown > 0 && speciesIndex == screen.selection) {
                            action = 1;
                        }
                    } else {
                        action = 2;
                    }

                    if (!GameBootstrap.compactLayout  && !GameBootstrap.enabled) {
                        PanelRenderer.iconThirteen.drawIcon(action , originX + screen.innerWidth - PanelRenderer.iconThirteen.cellHeight / 2 - (GameBootstrap.lineHeight * 3 - PanelRenderer.iconThirteen.cellWidth / 2) / 2, rowY + GameBootstrap.lineHeight * 3 / 2 - screen.padding / 2, 0,3,c);
                    }

                    rowY += screen.rowHeight3;
                }
            }

            if (Link.isLevelOne()) {
                // Goes through drawBase to reach ChatPanel2.draw, because a call to draw would
                // re-enter this override.
                screen.drawBase(c);
                if (screen.dealerBox.maxPosition > 0) {
                    screen.dealerList.render(c);
                }

            }
        } else if (dragOffset==0) {
            c.translate(-currentOffset, -playerBox.displayPosition);
            drawAttributes(c);
        }
    }

    
    /**
     * For each attribute, if any effects exist, adds the value of the first attribute of the same
     * type in each effect's renderList and the first match in secondaryAttributes. Example: +2 and
     * -3 from effects sum to -1, which is drawn in the warning font. A zero sum draws nothing.
     */
    private void drawAttributes(GraphicsPainter c) {
        for(int i = 0; i < BattleScene.defaultSlot.attributes.size(); ++i) {
            Attribute s = (Attribute)BattleScene.defaultSlot.attributes.get(i);
            String park = Monster.describeAttribute(s);
            Fonts.labelFont.drawText(c, park, this.padding, this.padding + i * GameBootstrap.lineHeight, 0);
            if (BattleScene.defaultSlot.effects.size() > 0) {
            	byte bonus = s.type;
                // Despite its name, this value is passed as the y coordinate of the bonus text.
                int xOffset =  this.padding + i * GameBootstrap.lineHeight;
                byte type = (byte)bonus;
                String name = park;
                GraphicsPainter g = c;
                BetScreen panel = this;
                int stageModifier = 0;

                int attIndex;
                Attribute attribute;
                // sum the bonuses of all active effects for this attribute type
                for(attIndex = 0; attIndex < BattleScene.defaultSlot.effects.size(); ++attIndex) {
                    Effect effect = (Effect)BattleScene.defaultSlot.effects.get(attIndex);
                    if (effect.renderList.size() > 0) {
                        for(int attIndex2 = 0; attIndex2 < effect.renderList.size(); ++attIndex2) {
                            Attribute att = (Attribute)effect.renderList.get(attIndex2);
                            if (att.type == type) {
                                stageModifier += att.value;
                                break;
                            }
                        }
                    }
                }

                for(attIndex = 0; attIndex < BattleScene.defaultSlot.secondaryAttributes.size(); ++attIndex) {
                    attribute = (Attribute)BattleScene.defaultSlot.secondaryAttributes.get(attIndex);
                    if (attribute.type == type) {
                        stageModifier += attribute.value;
                        break;
                    }
                }

                if (stageModifier != 0) {
                    int nameWidth = Fonts.labelFont.measureWidth(name);
                    // The unsigned text is used only for negative sums; a positive sum is rebuilt
                    // with a leading "+".
                    String bonusText = (new StringBuffer()).append(Monster.formatValue(stageModifier, Monster.species[type].format)).toString();
                    if (stageModifier > 0) {
                        bonusText = (new StringBuffer("+")).append(Monster.formatValue(stageModifier, Monster.species[type].format)).toString();
                        Fonts.hintFont.drawText(g,bonusText, (panel.padding << 1) + nameWidth, xOffset,0);
                    } else {
                       Fonts.warningFont.drawText(g,bonusText, (panel.padding << 1) + nameWidth, xOffset,0);
                    }
                }
            }
        }

        if (Link.isLevelOne()) {
        	super.draw(c);
            if (playerBox.maxPosition>0) {
                playerList.render(c);
            }
        }
    }

    /**
     * Steps only the active tab's scroll model and scrollbar. The slide moves only in the
     * direction of the active tab, and overshoot is clamped to targetOffset.
     */
    public final void update() {
        if (dragOffset==0) {
            playerBox.step();
            playerList.update(playerBox.displayPosition,playerBox.maxPosition);
        } else if (dragOffset==1) {
            dealerBox.step();
            dealerList.update(dealerBox.displayPosition,dealerBox.maxPosition);
        }
        if (cooldown>0) cooldown--;
        if (currentOffset<targetOffset&&dragOffset==1) {
            currentOffset+=scrollSpeed; scrollSpeed+=10;
            if (currentOffset>targetOffset) currentOffset=targetOffset;
        } if (currentOffset>targetOffset&&dragOffset==0) {
            currentOffset-=scrollSpeed; scrollSpeed+=10;
            if (currentOffset<targetOffset) currentOffset=targetOffset;
        }
    }



    /**
     * Key codes 1 and 3 scroll tab 0 or move the selection on tab 1. Code 0 leaves tab 0 through
     * Link.setScreenValue or returns from tab 1 to tab 0, and code 2 opens tab 1. Base handling
     * and pressFirstAvailable run afterwards in every case.
     */
    public final void handleKeys() {
        if (dragOffset== 0) {
        	if (GameBootstrap.isPressed(1) ) {
        		GameBootstrap.consumeKey(1);
            	// Stored so that beginPress restores the scroll after a rebuild.
            	playerBox.setPosition(playerBox.position -ChatPanel2.rowHeight);
                scrollOffset2 =playerBox.position;
        	} else if (GameBootstrap.isPressed(3)) {
                playerBox.setPosition(playerBox.position +ChatPanel2.rowHeight);
                scrollOffset2 =playerBox.position;
                GameBootstrap.consumeKey(3);
            }  else if (GameBootstrap.isPressed(0)) {
                Link.setScreenValue((byte)0);
                GameBootstrap.consumeKey(0);
            }  else if (GameBootstrap.isPressed(2) ) {
                GameBootstrap.consumeKey(2);
                dragOffset = 1;
                targetOffset = innerWidth;
                scrollSpeed = 20; currentOffset=0;
                initPanel();
            } 
        } else if (dragOffset==1) {
            boolean moved=false;
            int mxdrag=1;
        	if (GameBootstrap.isPressed(mxdrag)) {
                GameBootstrap.consumeKey(mxdrag);
                selection--;  moved=true;
            } else if (GameBootstrap.isPressed(3) ) {
                GameBootstrap.consumeKey(3);
                selection++;   moved=true;
            }  else if (GameBootstrap.isPressed(0) ) {
                GameBootstrap.consumeKey(0);
                targetOffset = 0;
                scrollSpeed = 20; currentOffset=innerWidth;
                dragOffset = 0;
                initPanel();
            }
            if (moved) {
                // Clamped against the last slot index, since selection is used to index
                // AlertDispatcher.itemSlots.
                selection = PanelRenderer.clamp(selection ,AlertDispatcher.itemSlots.length -1,true);
                if (GameBootstrap.canAcceptInput()) {
                    // Centres the selected row in the view. Example: selection 2, rows of 48 and
                    // innerHeight 100 give 144-50 = 94.
                    dealerBox.setPosition((selection + 1) * rowHeight3 - innerHeight / 2);
                }
            }
        }
        super.handleKeys();
        pressFirstAvailable();
    }

     public final void handlePointer() {
        // A press in the header area toggles the tab, and clearing dragIdle stops the same press
        // from also selecting a row below.
        if (GameBootstrap.dragIdle && GameBootstrap.isInside(panelX+22+(panelWidth-22)/2-panelWidth/4*3/2-6,panelY+7,panelWidth/4*3-20,28)) {
            GameBootstrap.dragIdle = false;
            if (dragOffset==0) {
                dragOffset = 1;
                targetOffset= innerWidth;
                currentOffset=0;
            } else if (dragOffset==1) {
                dragOffset = 0;
                targetOffset= 0;
                currentOffset=innerWidth;
            }
            scrollSpeed = 20;
            initPanel();
        }
        if (dragOffset==0) {
            playerBox.updateY();
        } else if (dragOffset==1) {
            dealerBox.updateY();
            if (GameBootstrap.dragIdle && GameBootstrap.isPressedIn(contentX,contentY,innerWidth,innerHeight)) {
                // Row origin in screen space, matching rowY in draw plus contentY.
                int clickTarget = (contentY+padding+GameBootstrap.lineHeight*3/2);
                int cy = GameBootstrap.cursorY;
                int scrollOffset=dealerBox.displayPosition;
                // Maps the cursor to a slot row, using the same origin as the rows drawn in draw.
                // With contentY 40, padding 4, lineHeight 12, scroll 0 and cursorY 130, this gives
                // (130 - 62) / 48 = row 1. Integer division truncates toward zero, so a press above
                // the first row is rejected by checking the offset before dividing.
                int rowIndex=(cy-clickTarget+scrollOffset)/ rowHeight3;
                if (cy-clickTarget+scrollOffset>=0&&rowIndex<AlertDispatcher.itemSlots.length) {
                    selection=rowIndex; cooldown=5;
                    // Pressing the button takes the same path as the soft button, so a tap with
                    // points left opens the amount menu for that row.
                    if (AlertDispatcher.speedA >0) betButton.press();
                }
                GameBootstrap.dragIdle=false;
            }

        }
        super.handlePointer();
    }

    /**
     * Clears playersReady around the swap of the shared array, and draw checks it before touching
     * the rows.
     */
    public static void setItems(Loader[] r)  {
        playersReady =false;
        AlertDispatcher.itemSlots=r;
        playersReady =true;
    }

    /**
     * Toggles the tab but always sets a slide from 0 toward innerWidth. That slide runs only when
     * the new tab is 1; for tab 0, update's condition is false and the offset stays at 0, which is
     * tab 0's resting place.
     */
    public final void onFocus() {
        if (dragOffset ==0) {
            dragOffset = 1; 
        } else {
            dragOffset = 0;
        }
        targetOffset = innerWidth;
        scrollSpeed = 20;
        currentOffset=0;
        initPanel(); 
    }

    /**
     * Lets draw reach ChatPanel2.draw from inside this class's own draw.
     */
    private void drawBase(GraphicsPainter p0) {
        super.draw(p0);
    }
}
