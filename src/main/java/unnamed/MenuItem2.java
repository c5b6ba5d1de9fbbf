/*
 * Builds and runs one step of a tutorial. The constructor picks a message from
 * GameStrings.tutorialMessages by type and stage, chooses an anchor point and an alignment, may
 * spawn a bouncing hand, and usually sets BattleScene.screenState and resets widgets. It then
 * wraps the text and works out the box's top-left corner. Each frame, update() checks input
 * through tryActivate and onDragIdle, and both call applyAction, which finishes the typewriter
 * text and then queues the next prompt or sets done. Types 0 and 18 open a dialog instead and are
 * done at once; onAction handles that dialog's buttons, and the static dispatch and removeByType
 * methods queue or drop prompts from BattleScene.eventQueue based on screenState.
 */
package unnamed;

/**
 * Tutorial prompt. Each instance shows one hint text, chosen by its type and
 * stage, optionally with a moving pointing hand.
 */
public final class MenuItem2 extends PanelRenderer {

	/**
	 * Anchor point and box size. Width is 100 unless a branch sets 140, and height is set from the
	 * wrapped line count times GameBootstrap.lineHeight.
	 */
	private int x, y, width, height;
	/**
	 * Selects the constructor branch, the message and follow-up in applyAction, and whether
	 * tryActivate and onDragIdle react to input at all.
	 */
	private int type;
	/**
	 * Set when the prompt has nothing more to show: at once for types 0, 17 and 18, and for some
	 * type 16 stages, otherwise by applyAction.
	 */
	public boolean done;

	// Rendering
	private String[] lines;
	/**
	 * Stays null for types 0, 17 and 18, for unknown types and for unhandled stages; in those
	 * cases lines is never wrapped here and draw() paints no panel.
	 */
	private String label;
	private Fonts font;
	/**
	 * Top-left corner of the text box, worked out from x, y, width, height and align at the end of
	 * the constructor.
	 */
	private int drawX, drawY;

	// Pointing hand effect
	private Particle effect;
	/**
	 * Placement code read at the end of the constructor: 0, 1, 2, 3, 33 or -1. Any other value
	 * leaves drawX and drawY at 0.
	 */
	private int align;

	// Typewriter rendering
	private TypewriterText renderer = new TypewriterText();

	/**
	 * Sub-step within a type. Each type reads only certain stage values, and any other value
	 * leaves the label or the follow-up unset.
	 */
	private int stage;
	public boolean visible;
	/**
	 * Set only by type 8, and only when it finds a sprite to point at.
	 */
	public boolean selected;

	// Dialog button
	private Button3 sprite;

	/**
	 * All layout work happens once, here. Later frames only animate and poll input, so a prompt
	 * that must move needs a new instance.
	 */
	public MenuItem2(int type , int stage) {
		this.type = type;
		this.stage = stage;
		this.visible = true;
		this.width = 100;
		this.font = Fonts.defaultFont;
		Button3 item;
		switch(type) {
		case 0:
			// The close button is built with id 2, and onAction case 2 handles that id.
			this.sprite = new Button3(GameStrings.closeLabel, 2, this);
			GameBootstrap.openActionScreen(GameStrings.tutorialMessages[0], sprite, false);
			this.done = true;
			break;
		case 1:
			this.label = GameStrings.tutorialMessages[2];
			this.x = 100;
			this.y = 5;
			this.align = 0;
			this.spawnParticle(this.x, this.y+20 , 0);
			// For types 1 to 7, screenState is set to the type itself. dispatch later uses that
			// value to pick the next prompt.
			BattleScene.screenState = type;
			GameBootstrap.resetWidgets();
			break;
		case 2:
			if(this.stage == 0)
				this.label = GameStrings.tutorialMessages[3];
			else if(this.stage == 1) {
				if(GameBootstrap.pointerEnabled)
					this.label = GameStrings.tutorialMessages[5];
				else
					this.label = GameStrings.tutorialMessages[4];
			}
			// The text is wrapped here, before placement, because the pointer branch puts the hand
			// at y + height, under the text. The same wrap is repeated after the switch.
			this.lines = this.font.wrapText(this.label, this.width);
			this.height = this.lines.length * GameBootstrap.lineHeight;
			// With the pointer and controlMode other than 1, the box hangs below the anchor and
			// the hand sits under the text. Otherwise the box sits above the anchor and is centred
			// on it.
			if(GameBootstrap.pointerEnabled && HudRenderer.controlMode != 1) {
				this.x = HudRenderer.baseOffsets[1][0];
				this.y = HudRenderer.baseOffsets[1][1] - 30;
				this.align = 1;
				this.spawnParticle(this.x, this.y + this.height, 5);
			}else {
				this.x = HudRenderer.baseOffsets[2][0];
				this.y = HudRenderer.baseOffsets[2][1] - 30;
				this.align = 33;
				this.spawnParticle(this.x, this.y , 5);
			}
			BattleScene.screenState = this.type;
			GameBootstrap.resetWidgets();
			break;
		case 3:
			if(GameBootstrap.pointerEnabled)
			{
				if(HudRenderer.controlMode == 1)
				{
					this.label = GameStrings.tutorialMessages[8];
					this.x = RenderCanvas.halfWidth;
					// Doubling footerHeight with a shift lifts the anchor two footers above the
					// bottom edge. For example, screenHeight 320 and footerHeight 20 give y = 280,
					// and align 33 then puts the box's bottom edge there.
					this.y = RenderCanvas.screenHeight - (GameBootstrap.footerHeight<<1);
					this.align = 33;
				}else {
					this.label = GameStrings.tutorialMessages[7];
					this.x = HudRenderer.anchorX + 15;
					this.y = HudRenderer.anchorY - 45;
					this.align = 0;
					// Wrapped early for the same reason as type 2: the hand is placed at y +
					// height.
					this.lines = this.font.wrapText(this.label, this.width);
					this.height = this.lines.length * GameBootstrap.lineHeight;
					this.spawnParticle(this.x, this.y + this.height, 3);
				}
			}else {
				this.label = GameStrings.tutorialMessages[6];
				this.x = RenderCanvas.halfWidth;
				this.y = RenderCanvas.screenHeight - (GameBootstrap.footerHeight<<1);
				this.align = 33;
			}
			BattleScene.screenState = this.type;
			GameBootstrap.resetWidgets();
			break;
		case 4:
			if(GameBootstrap.pointerEnabled)
			{
				if(HudRenderer.controlMode == 1)
				{
					this.label = GameStrings.tutorialMessages[8];
					this.x = RenderCanvas.halfWidth;
					this.y = RenderCanvas.screenHeight - (GameBootstrap.footerHeight<<1);
					this.align = 33;
				}else {
					this.label = GameStrings.tutorialMessages[10];
					this.x = HudRenderer.barPositions[3][0] - 15;
					this.y = HudRenderer.barPositions[3][1];
					this.align = 1;
					this.spawnParticle(this.x, this.y + 20, 1);
				}
			}else {
				this.label = GameStrings.tutorialMessages[9];
				this.x = RenderCanvas.halfWidth;
				this.y = RenderCanvas.screenHeight - (GameBootstrap.footerHeight<<1);
				this.align = 33;
			}
			BattleScene.screenState = this.type;
			GameBootstrap.resetWidgets();
			break;
		case 5:
			if(GameBootstrap.pointerEnabled)
			{
				this.label = GameStrings.tutorialMessages[18];
				this.x = HudRenderer.barPositions[2][0] - 15;
				this.y = HudRenderer.barPositions[2][1] + 20;
				this.align = -1;
				this.spawnParticle(this.x, this.y - 5, 1);
			}else {
				this.label = GameStrings.tutorialMessages[17];
				this.x = RenderCanvas.halfWidth;
				this.y = RenderCanvas.screenHeight - (GameBootstrap.footerHeight<<1);
				this.align = 33;
			}
			BattleScene.screenState = this.type;
			GameBootstrap.resetWidgets();
			break;
		case 6:
			if(GameBootstrap.pointerEnabled)
			{
				this.label = GameStrings.tutorialMessages[13];
				this.x = HudRenderer.barPositions[1][0] + 35;
				this.y = HudRenderer.barPositions[1][1];
				this.align = 0;
				this.spawnParticle(this.x, this.y + 15, 0);
			}else {
				this.label = GameStrings.tutorialMessages[12];
				this.x = RenderCanvas.halfWidth;
				this.y = RenderCanvas.screenHeight - (GameBootstrap.footerHeight<<1);
				this.align = 33;
			}
			BattleScene.screenState = this.type;
			GameBootstrap.resetWidgets();
			break;
		case 7:
			if(GameBootstrap.pointerEnabled)
			{
				this.label = GameStrings.tutorialMessages[15];
				this.x = HudRenderer.baseX2 + 35;
				this.y = HudRenderer.baseY2;
				this.align = 0;
				this.spawnParticle(this.x, this.y + 15, 0);
			}else {
				this.label = GameStrings.tutorialMessages[14];
				this.x = HudRenderer.baseX2 + 35;
				this.y = HudRenderer.baseY2;
				this.align = 0;
				this.spawnParticle(this.x, this.y + 15, 0);
			}
			BattleScene.screenState = this.type;
			GameBootstrap.resetWidgets();
			break;
		case 8:
			if(GameBootstrap.pointerEnabled)
				this.label = GameStrings.tutorialMessages[20];
			else
				this.label = GameStrings.tutorialMessages[19];
			// Point at the first sprite in mode 3, 4 or 7
			for(int i = 0 ; i < BattleScene.sprites.size() ; ++i){
				// If no sprite has mode2 of 3, 4 or 7, then x, y and align stay 0, no hand is
				// spawned, selected stays false, and the box is drawn at the screen's top-left
				// corner.
				Sprite3 sprite3;
				if((sprite3 = (Sprite3)BattleScene.sprites.get(i)).mode2 == 3
					|| sprite3.mode2 == 4
					||	sprite3.mode2 == 7
				)
				{
					this.x = sprite3.posX;
					this.y = sprite3.posY - 40;
					this.align = 33;
					this.spawnParticle(this.x, this.y, 3);
					this.selected = true;
					break;
				}
			}
			// Type 8 sets state 9, not its own type, and dispatch then queues type 9. Type 9 in
			// turn sets state 10.
			BattleScene.screenState = 9;
			GameBootstrap.resetWidgets();
			break;
		case 9:
			if(GameBootstrap.pointerEnabled)
			{
				this.label = GameStrings.tutorialMessages[22];
				this.x = 100;
				this.y = 5;
				this.align = 0;
				this.spawnParticle(this.x, this.y + 20 , 0);
			}else {
				this.label = GameStrings.tutorialMessages[21];
				this.x = 20;
				this.y = RenderCanvas.screenHeight - 30;;
				this.align = 2;
				this.spawnParticle(this.x, this.y , 3);
			}
			// Only the stage 0 branch of type 10 below sets this state again.
			BattleScene.screenState = 10;
			GameBootstrap.resetWidgets();
			break;
		case 10:
			this.x = RenderCanvas.halfWidth;
			this.y = RenderCanvas.screenHeight - (GameBootstrap.footerHeight<<1);
			this.align = 33;
			if(this.stage == 0) {
				this.width = 140;
				this.label = GameStrings.tutorialMessages[23];
				BattleScene.screenState = 10;
				GameBootstrap.resetWidgets();
				this.spawnParticle(ChatPanel2.panelX + 22 + 20, ChatPanel2.panelY + 36, 0);
				break;
			}
			if(this.stage == 1) {
				this.label = GameStrings.tutorialMessages[24];
				// Centres a grid of ListView.columns cells, each rowHeight wide, in the panel,
				// then shifts it 10 pixels right. For example, panelWidth 200, rowHeight 40 and 4
				// columns give panelX + 100 - 80 + 10 = panelX + 30.
				int listBaseX = ChatPanel2.panelX + ChatPanel2.panelWidth / 2 - ChatPanel2.rowHeight * ListView.columns / 2 + 10;
				int listBaseY = ChatPanel2.panelY + 32;
				// Point at the first roster entry of kind 4
				for(int i = 0; i < AlertDispatcher.entityList.size(); ++i) {
					if(((Monster)AlertDispatcher.entityList.get(i)).kind == 4) {
						// Entry i sits at column i % columns and row i / columns. With 4 columns,
						// entry 5 is column 1, row 1, and the hand goes 14 pixels right of that
						// cell's centre. If no entry has kind 4, no hand is shown.
						int storyX = listBaseX + (i % ListView.columns) * ChatPanel2.rowHeight;
						int storyY = listBaseY + (i / ListView.columns) * ChatPanel2.rowHeight;
						this.spawnParticle(storyX + ChatPanel2.rowHeight / 2 + 14, storyY + ChatPanel2.rowHeight / 2, 10);
						break;
					}
				}
			}
			break;
			case 11:
				this.x = RenderCanvas.halfWidth;
				this.y = RenderCanvas.screenHeight - (GameBootstrap.footerHeight<<1);
				this.align = 33;
				this.width = 140;
				if(this.stage == 0) {
					// The dialog index opened here matches the hand row multiplier used below.
					// This holds across types: 11 uses 1, 12 uses 2, 15 uses 3, 14 uses 4 (through
					// dispatch) and 16 uses 5.
					if(GameBootstrap.currentMode == GameBootstrap.screenLayout) {
						GameBootstrap.screenLayout.index = 1;
						GameBootstrap.screenLayout.loadDialog();
						GameBootstrap.screenLayout.current.beginPress();
					}
					this.label = GameStrings.tutorialMessages[25];
					int carryOverX = ChatPanel2.panelX + 22 + 20 ;
					// Rows of the panel list step by cellWidth2, and this points at row 1.
					int carryOverY = ChatPanel2.panelY + 36 + ChatPanel2.cellWidth2;
					this.spawnParticle(carryOverX, carryOverY, 0);
					break;
				}
				if(this.stage == 1) {
					this.label = GameStrings.tutorialMessages[26];
					int carryOverX = KeypadScreen.gridPositions[1][0] + 20 + 12;
					int carryOverY = KeypadScreen.gridPositions[1][1] + 12;
					this.spawnParticle(carryOverX, carryOverY, 10);
					break;
				}
				if(this.stage == 2) {
					this.label = GameStrings.tutorialMessages[27];
					break;
				}
				break;
			case 12:
				this.x = RenderCanvas.halfWidth;
				this.y = RenderCanvas.screenHeight - (GameBootstrap.footerHeight<<1);
				this.align = 33;
				if(this.stage == 0) {
					this.width = 140;
					this.label = GameStrings.tutorialMessages[36];
					int carryOverX = ChatPanel2.panelX + 22 + 20 ;
					int carryOverY = ChatPanel2.panelY + 36 + (ChatPanel2.cellWidth2*2);
					this.spawnParticle(carryOverX, carryOverY, 0);
					if(GameBootstrap.currentMode == GameBootstrap.screenLayout) {
						GameBootstrap.screenLayout.index = 2;
						GameBootstrap.screenLayout.loadDialog();
						GameBootstrap.screenLayout.current.beginPress();
					}
					break;
				}
				if(this.stage == 1) {
					this.width = 140;
					this.label = GameStrings.tutorialMessages[37];;
					// Integer division happens before the offset is added. For example, panelWidth
					// 200 gives 100 - 65 + 10 + 44 = panelX + 89.
					int carryOverX = ChatPanel2.panelX  + ChatPanel2.panelWidth / 2 - (ChatPanel2.panelWidth - 70)/2 + 10 + ((ChatPanel2.panelWidth - 22)/4);
					int carryOverY = ChatPanel2.panelY + 20;
					this.spawnParticle(carryOverX, carryOverY, 0);
					break;
				}
				if(this.stage == 2) {
					this.width = 140;
					this.label = GameStrings.tutorialMessages[38];;
					// Here (panelWidth - 22)/4 is truncated before it is multiplied by 3. For
					// panelWidth 200 that is 44 * 3 = 132, which puts x at panelX + 177, not the
					// exact three quarters.
					int carryOverX = ChatPanel2.panelX  + ChatPanel2.panelWidth / 2 - (ChatPanel2.panelWidth - 70)/2 + 10 + ((ChatPanel2.panelWidth - 22)/4)*3;
					int carryOverY = ChatPanel2.panelY + 20;
					this.spawnParticle(carryOverX, carryOverY, 0);
					if(GameBootstrap.currentMode == GameBootstrap.screenLayout) {
						GameBootstrap.screenLayout.current.onFocus();
					}
					break;
				}
				if(this.stage == 3) {
					this.width = 140;
					this.label = GameStrings.tutorialMessages[39];;
				}
				break;
			case 13:
				this.x = RenderCanvas.halfWidth;
				this.y = RenderCanvas.screenHeight - (GameBootstrap.footerHeight<<1);
				this.align = 33;
				this.width = 140;
				this.label = GameStrings.tutorialMessages[32];;
				break;
			case 14:
				this.x = RenderCanvas.halfWidth;
				this.y = RenderCanvas.screenHeight - (GameBootstrap.footerHeight<<1);
				this.align = 33;
				if(this.stage == 0) {
					this.width = 140;
					this.label = GameStrings.tutorialMessages[28];
					// Only stage 0 of type 14 sets state 14. The other stages are queued from
					// dispatch or applyAction while that state is already set.
					BattleScene.screenState = 14;
					GameBootstrap.resetWidgets();
					break;
				}
				if(this.stage == 1) {
					this.label = GameStrings.tutorialMessages[29];
					this.x = 100;
					this.y = 5;
					this.align = 0;
					this.spawnParticle(this.x, this.y+20 , 0);
					break;
				}
				if(this.stage == 2) {
					this.label = GameStrings.tutorialMessages[30];
					int carryOverX = ChatPanel2.panelX + 22 + 20 ;
					int carryOverY = ChatPanel2.panelY + 36 + (ChatPanel2.cellWidth2*4);
					this.spawnParticle(carryOverX, carryOverY, 0);
					break;
				}
				if(this.stage == 3) {
					this.label = GameStrings.tutorialMessages[31];;
				}
				break;
			case 15:
				this.x = RenderCanvas.halfWidth;
				this.y = RenderCanvas.screenHeight - (GameBootstrap.footerHeight<<1);
				this.align = 33;
				if(this.stage == 0) {
					this.width = 140;
					this.label = GameStrings.tutorialMessages[33];;
					int carryOverX = ChatPanel2.panelX + 22 + 20 ;
					int carryOverY = ChatPanel2.panelY + 36 + ChatPanel2.cellWidth2*3;
					this.spawnParticle(carryOverX, carryOverY, 0);
					if(GameBootstrap.currentMode == GameBootstrap.screenLayout) {
						GameBootstrap.screenLayout.index = 3;
						GameBootstrap.screenLayout.loadDialog();
						GameBootstrap.screenLayout.current.beginPress();
					}
					break;
				}
				if(this.stage == 1) {
					this.width = 140;
					this.label = GameStrings.tutorialMessages[34];;
					int carryOverX = ChatPanel2.panelX  + ChatPanel2.panelWidth / 2 - (ChatPanel2.panelWidth - 70)/2 + 10 + 40 + 20;
					int carryOverY = ChatPanel2.panelY + 32 + 24;
					this.spawnParticle(carryOverX, carryOverY, 0);;
				}
				break;
			case 16:
				this.x = RenderCanvas.halfWidth;
				this.y = RenderCanvas.screenHeight - (GameBootstrap.footerHeight<<1);
				this.align = 33;
				// State 17 is set before the stage checks, so it applies even when the prompt ends
				// at once below. dispatch in state 17 then queues type 17, which is done
				// immediately.
				BattleScene.screenState = 17;
				GameBootstrap.resetWidgets();
				// With the pointer, stage 0 is skipped straight away. Stage 1 is shown only with
				// the pointer and is done otherwise.
				if(this.stage == 0) {
					if(GameBootstrap.pointerEnabled ) {
						this.done = true;
						break;
					}
					this.width = 140;
					this.label = GameStrings.tutorialMessages[40];
					int carryOverX = ChatPanel2.panelX + 22 + 20;
					int carryOverY = ChatPanel2.panelY + 36 + ChatPanel2.cellWidth2*5;
					this.spawnParticle(carryOverX, carryOverY, 0);
					if(GameBootstrap.currentMode == GameBootstrap.screenLayout) {
						GameBootstrap.screenLayout.index = 5;
						GameBootstrap.screenLayout.loadDialog();
						GameBootstrap.screenLayout.current.beginPress();
					}
					break;
				}
				if(this.stage == 1) {
					if(GameBootstrap.pointerEnabled) {
						this.width = 140;
						this.label = GameStrings.tutorialMessages[41];
						this.align = 0;
						this.x = HudRenderer.barPositions[4][0] + 35;
						this.y = HudRenderer.barPositions[4][1] + 35;
						this.spawnParticle(this.x, this.y, 0);
						break;
					}
					this.done = true;
					break;
				}
					break;
			case 17:
				this.done = true;
				break;
			case 18:
				ItemList layout = new ItemList();
				item = new Button3(GameStrings.guideLabel, 1 , 1, this);
				layout.add(item);
				item = new Button3(GameStrings.skipLabel, 1 , 0, this);
				layout.add(item);
				GameBootstrap.openActionScreen(GameStrings.tutorialMessages[1], layout, false);
				this.done = true;
				break;
			case 19:
				this.width = 140;
				this.x = RenderCanvas.halfWidth;
				this.y = RenderCanvas.screenHeight - (GameBootstrap.footerHeight<<1);
				this.align = 33;
				this.label = GameStrings.tutorialMessages[42];;
				break;
				case 20:
					this.width = 140;
					this.x = RenderCanvas.halfWidth;
					this.y = RenderCanvas.screenHeight - (GameBootstrap.footerHeight<<1);
					this.align = 33;
					this.label = GameStrings.tutorialMessages[43];;
					break;
					case 21:
						this.width = 140;
						this.x = RenderCanvas.halfWidth;
						this.y = RenderCanvas.screenHeight - (GameBootstrap.footerHeight<<1);
						this.align = 33;
						this.label = GameStrings.tutorialMessages[44];;
		}
		// Runs again for branches that wrapped early, so height always matches the final label and
		// width.
		if(this.label != null) {
			this.lines = this.font.wrapText(this.label, this.width);
			this.height = this.lines.length * GameBootstrap.lineHeight;
		}
		// Place the text box relative to the anchor point
		if(this.align == 0) {
			this.drawX = this.x;
			this.drawY = this.y;
		}else if(this.align == 1) {
			this.drawX = this.x - this.width ;
			this.drawY = this.y;
		}else if(this.align == 33) {
			this.drawX = this.x - this.width/2;
			this.drawY = this.y - this.height;
		}else if(this.align == 3) {
			this.drawX = this.x - this.width/2;
			this.drawY = this.y - this.height/2;
		}else if(this.align == -1) {
			this.drawX = this.x - this.width;
			this.drawY = this.y - this.height;
		}else if(this.align == 2) {
			this.drawX = this.x ;
			this.drawY = this.y - this.height;
		}
		if(this.label != null) {
			// The text is inset 3 pixels inside the panel. draw() widens the panel by 3 to match.
			this.renderer.setText(label, drawX + 3, drawY + 3, width, font);
		}
		// Runs for every type, including the ones that only opened a dialog and set done.
		GameBootstrap.resetAll();
	}

	/**
	 * Handles a button of a dialog opened by this prompt.
	 *
	 * @param size the button id
	 * @param mode the button value
	 */
	@Override
	public void onAction(int size, int mode) {
		Button3 item;
		// The size argument is the button id and mode is the value. Case 0 rebuilds the same guide
		// and skip dialog that type 18 builds.
		switch (size) {
		case 0:
			ItemList layout2 = new ItemList();
			item = new Button3(GameStrings.guideLabel, 1 , 1, this);
			layout2.add(item);
			item = new Button3(GameStrings.skipLabel, 1 , 0, this);
			layout2.add(item);
			GameBootstrap.openActionScreen(GameStrings.tutorialMessages[1], layout2, false);
			break;
		case 1:
			GameBootstrap.closeAll();
			// The guide button is built with value 1 and the skip button with value 0. Skip sets
			// state -1, and dispatch then returns without queueing anything.
			if(mode == 1) {
				BattleScene.screenState = 2;
				BattleScene.queueMenuItem(1, 0);
			}else
				BattleScene.screenState = -1;
			GameBootstrap.resetWidgets();
			break;
		case 2:
			GameBootstrap.closeAll();
			// State 18 makes dispatch's default branch queue type 18, which is the guide and skip
			// dialog.
			BattleScene.screenState = 18;
			GameBootstrap.resetWidgets();
			ChatManager packet = new ChatManager();
			packet.sendPing();
		}
		super.onAction(size, mode);
	}

	/**
	 * Draws the panel.
	 *
	 * @param g the graphics context
	 */
	public final void draw(GraphicsPainter g) {
		if (this.lines != null) {
			// A panel is drawn whenever lines was wrapped, even if the typewriter has not yet
			// revealed any text.
			PanelRenderer.drawPanel(g, this.drawX, this.drawY, this.width + 3, this.height , (byte) 1 ,4);
			if(renderer != null)
				renderer.draw(g, 0);
		}
		if(this.effect != null) {
			// The hand image is loaded the first time it is needed. The frame that loads it
			// returns without drawing the hand.
			if(styleSeventeen == null) {
				styleSeventeen = Sprite.load("/interface/hand.png");
				return;
			}
			// The 14 by 16 region is drawn with effect.width, which spawnParticle sets per
			// direction, at the hand's current position.
			g.drawSprite(styleSeventeen, 0, 0, 14, 16, this.effect.width, this.effect.posX, this.effect.posY, 3);
			return;
		}
		return;
	}

	/**
	 * Checks for input, then updates the text and the hand animation.
	 */
	public final void update() {
		// Input is polled only when no widget is active or backed up and rightQueue holds
		// something. Both checks may call applyAction in the same frame.
		if(GameBootstrap.activeWidget == null && GameBootstrap.backupWidget == null && GameBootstrap.rightQueue.empty == false) {
			tryActivate();
			onDragIdle();
		}
		// Advances the typewriter each frame whether or not input was seen.
		if(renderer != null)
			renderer.advance();
		// Each 15-tick cycle works like this. On ticks 1 to 9 the hand moves by its velocity,
		// which decays by 1 toward 0 each tick. On ticks 10 to 14 it holds still, and on tick 15
		// it resets. With velocityX -5 the hand moves -5, -4, -3, -2, -1, a total of 15 pixels, by
		// tick 5.
		if(this.effect != null) {
			effect.tickCount++;
			if(effect.tickCount < 10) {
				effect.posX += effect.velocityX;
				effect.posY += effect.velocityY;
				if(effect.velocityX > 0)
					effect.velocityX--;
				if(effect.velocityX<0)
					effect.velocityX++;
				if(effect.velocityY >0)
					effect.velocityY--;
				if(effect.velocityY<0)
					effect.velocityY++;
				return;
			}
			// Restores the start point and first velocity that spawnParticle saved. The next
			// update increments tickCount to 1 again.
			if(effect.tickCount == 15) {
				effect.posX = effect.hitLeft;
				effect.posY = effect.hitTop;
				effect.velocityX  = effect.hitBottom;
				effect.velocityY  = effect.spriteWidth;
				effect.tickCount = 0;
			}
		}
		return;
	}

	/**
	 * Runs the prompt's action when interaction is allowed.
	 */
	public final void tryActivate() {
		switch(this.type) {
		// Types 0, 8, 17 and 18 are left out, so input never finishes those prompts here.
		case 1:case 2:case 3:case 4:case 5:case 6:case 7:case 9:case 10:case 11:case 12:case 13:
		case 14:case 15:case 16:case 19:case 20:case 21:
			if(GameBootstrap.canAcceptInput()) {
				applyAction();
				return;
				}
			return;
		}
		return;
	}

	/**
	 * Runs the prompt's action when dragging is idle.
	 */
	public final void onDragIdle() {
		switch(this.type) {
		// Uses the same type list as tryActivate. It differs only in requiring
		// GameBootstrap.dragIdle instead of canAcceptInput.
		case 1:case 2:case 3:case 4:case 5:case 6:case 7:case 9:case 10:case 11:case 12:case 13:
		case 14:case 15:case 16:case 19:case 20:case 21:
			if(GameBootstrap.dragIdle) {
				applyAction();
				return;
				}
			return;
		}
		return;
	}

	/**
	 * Executes the tutorial action for the current event type.
	 */
	private void applyAction() {
		// While skipOrReset returns false, the press is used up with only a resetAll, so the
		// step's action runs on a later press.
		if(renderer != null && !renderer.skipOrReset()) {
			GameBootstrap.resetAll();
			return;
		}
		// A break falls through to done = true, while a return leaves the prompt active.
		// Follow-ups chain as 1 to 3, 3 to 2 stage 0, 2 stage 0 to 2 stage 1, and 4 to 5 to 6 to
		// 7.
		switch(this.type) {
		case 1:
			BattleScene.queueMenuItem(3, 0);
			break;
		case 2:
			if(this.stage == 0) {
				BattleScene.queueMenuItem(2, 1);
				break;
			}
			if(this.stage == 1) break;
			return;
		case 3:
			BattleScene.queueMenuItem(2, 0);
			break;
		case 4:
			BattleScene.queueMenuItem(5, 0);
			break;
		case 5:
			BattleScene.queueMenuItem(6, 0);
			break;
		case 6:
			BattleScene.queueMenuItem(7, 0);
			GameBootstrap.gameState.addEntry(GameStrings.pirateLabel, "", GameStrings.greetingMessage, (byte) 0, false);
			break;
		// Type 7 hands over through state 8. dispatch then queues type 8, which is never finished
		// by input.
		case 7:
			this.done = true;
			BattleScene.screenState = 8;
			GameBootstrap.resetWidgets();
			return;
		case 9:
			this.done = true;
			return;
		case 10:
			if(this.stage == 0) {
				BattleScene.queueMenuItem(10, 1);
				break;
			}
			if(this.stage == 1) {
				BattleScene.queueMenuItem(11, 0);
				break;
			}
			return;
		case 11:
			if(this.stage == 0) {
				BattleScene.queueMenuItem(11, 1);
				break;
			}
			if(this.stage == 1) {
				BattleScene.queueMenuItem(11, 2);
				break;
			}
			if(this.stage == 2) {
				BattleScene.screenState = 14;
				GameBootstrap.resetWidgets();
				break;
			}
			return;
		case 12:
			if(this.stage == 0) {
				BattleScene.queueMenuItem(12, 1);
				break;
			}
			if(this.stage == 1) {
				BattleScene.queueMenuItem(12, 2);
				
				break;
			}
			if(this.stage == 2) {
				BattleScene.queueMenuItem(12, 3);
				break;
			}
			if(this.stage == 3) {
				BattleScene.screenState = 16;
				GameBootstrap.resetWidgets();
				break;
			}
			return;
		case 13:
			if(this.stage == 0) {
				BattleScene.screenState = 15;
				GameBootstrap.resetWidgets();
				break;
			}
			return;
		case 14:
			if(this.stage == 0) {
				break;
			}
			if(this.stage == 1) {
				break;
			}
			if(this.stage == 2) {
				BattleScene.queueMenuItem(14, 3);
				break;
			}
			if(this.stage == 3) {
				BattleScene.screenState = 13;
				GameBootstrap.resetWidgets();
				break;
			}
			return;
		case 15:
			if(this.stage == 0) {
				BattleScene.queueMenuItem(15, 1);
				break;
			}
			if(this.stage == 1) {
				BattleScene.queueMenuItem(12, 0);
				break;
			}
			return;
		case 16:
			if(this.stage == 0) {
				break;
			}
			if(this.stage == 1) {
				break;
			}
			return;
		case 19:
		case 20:
		case 21:
			break;
		default:
			return;
		}
		// Reached by every case that breaks, including stages that queue nothing, such as type 14
		// stages 0 and 1.
		done = true;
	}

	/**
	 * Spawns a bouncing hand effect at the given position.
	 *
	 * @param x screen x
	 * @param y screen y
	 * @param direction motion pattern of the hand (0, 1, 2, 3, 5 or 10)
	 */
	private void spawnParticle(int x, int y, int direction) {
		// hitLeft and hitTop keep the start point, and hitBottom and spriteWidth keep the first
		// velocity, so update() can restart the bounce. Directions 0 and 10 do not set width here.
		this.effect = new Particle(x, y);
		this.effect.hitLeft = this.effect.posX;
		this.effect.hitTop = this.effect.posY;
		// Travel per bounce follows from the decay: speed 5 gives 15 pixels and speed 3 (direction
		// 10) gives 6. Any other direction sets no velocity here.
		if(direction == 0) {
			this.effect.velocityX = -5;
			this.effect.velocityY = 0;
		}else if(direction == 1) {
			this.effect.velocityX  = 5;
			this.effect.velocityY  = 0;
			this.effect.width = 2;
		}else if(direction == 2){
			this.effect.velocityX  = 0;
			this.effect.velocityY  = -5;
			this.effect.width = 5;
		}else if(direction == 3 || direction == 5){
			this.effect.velocityX  = 0;
			this.effect.velocityY  = 5;
			if(direction == 3)
				this.effect.width = 6;
			else
				this.effect.width = 7;
		}else if(direction == 10) {
			this.effect.velocityX  = -3;
			this.effect.velocityY  = 0;
		}
		this.effect.hitBottom = this.effect.velocityX;
		this.effect.spriteWidth = this.effect.velocityY;
	}

	/**
	 * Removes the prompts of the given type from the event queue.
	 *
	 * @param type the type to remove
	 */
	public static void removeByType(int type) {
		if(BattleScene.eventQueue == null) return;
		// Every queued entry is cast to MenuItem2. After a removal, i is decremented so the
		// element that shifts into slot i is checked. For example, with types [2, 2, 5], both 2s
		// are removed.
		for(int i = 0 ; i < BattleScene.eventQueue.size() ; ++i) {
			MenuItem2 entry;
			if((entry = (MenuItem2)BattleScene.eventQueue.get(i)).type == type) {
				BattleScene.eventQueue.remove(entry);
				--i;
			}
		}
	}

	/**
	 * Queues the prompt that follows the current screen state.
	 *
	 * @param forward whether the prompt for states 10, 14, 15 and 16 may be queued
	 */
	public static void dispatch(boolean forward) {
		// A negative state, which the skip button sets, ends the tutorial chain here.
		if(BattleScene.screenState < 0) return;
		switch(BattleScene.screenState) {
			// Queues type 4 and drops any pending type 2 prompts. The type 4 entry just queued is
			// not affected.
			case 2:
				BattleScene.queueMenuItem(4, 0);
				removeByType(2);
				return;
			case 8:
				BattleScene.queueMenuItem(8, 0);
				return;
			case 9:
			BattleScene.queueMenuItem(9, 0);
			return;
			case 10:
				if(forward) {
					BattleScene.queueMenuItem(10, 0);
					return;
				}
				break;
			case 14:
				// Needs forward and at least one skill. Type 14 stage 2 is queued even when the
				// dialog below cannot be opened, and then the switch breaks.
				if(!forward || AlertDispatcher.skillList.size() <= 0) break;
				BattleScene.queueMenuItem(14, 2);
				if(GameBootstrap.currentMode == GameBootstrap.screenLayout) {
					GameBootstrap.screenLayout.index = 4;
					GameBootstrap.screenLayout.loadDialog();
					GameBootstrap.screenLayout.current.beginPress();
					return;
				}
				break;
			case 15:
				if(!forward) break;
				BattleScene.queueMenuItem(15, 0);
				return;
			case 16:
				if(!forward) break;
				// With the pointer, state 16 queues nothing from here.
				if(GameBootstrap.pointerEnabled) break;
				BattleScene.queueMenuItem(16, 0);
				return;
			default:
				// Any other state queues the type with the same number at stage 0, for example
				// state 18 queues the guide dialog. Breaks in the cases above skip this branch and
				// queue nothing.
				BattleScene.queueMenuItem(BattleScene.screenState, 0);
		}
	}
}
