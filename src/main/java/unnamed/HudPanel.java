/*
 * Runs a centred modal panel that shows the level and width of record "7", an animated body image
 * and two buttons, drawn over any panel chained in next. Button 1 sends action 15 and holds the
 * panel in a waiting phase for 80 updates. show with phase 16 or 17 starts a longer sequence in
 * which update grows eleven overlay lengths from tick and draw cuts image regions of those sizes.
 * update and draw share tick, phase7 and the sweep lengths, so update must run between draws for
 * the animation to move. When the sequence ends, update rereads the record and shows the stored
 * message.
 */
package unnamed;

/**
 * HudPanel - 图片面板
 */
public final class HudPanel extends ActionPanel2{
	/**
	 * 共享实例
	 */
	public static HudPanel instance2;

	/**
	 * 动画结束后显示的信息字符串
	 */
	private String message = "";

	/**
	 * 编号为 "7" 的记录, 显示其等级
	 */
	private Monster scoreRecord;

	/**
	 * bodyOffset - 主体图像的纵向偏移
	 */
 	private int bodyOffset = 0;

	/**
	 * 第二个按钮 (触发动画)
	 */
 	private Button3 closeButton;

	/**
	 * normalSteps - 普通动画帧序列
	 */
	private int[] normalSteps;

	/**
	 * alarmSteps - 警报动画帧序列
	 */
	private int[] alarmSteps;

	/**
	 * 状态: 0 空闲, 1 动画播放中, 2 等待
	 */
	private int phase7;

	/**
	 * 计数器 : 用于计算 绘制位置
	 */
	private int tick;

	/**
	 * 各段扫描效果的当前长度
	 */
	private int sweepLength1;
	/**
	 * Each length is recomputed by update as (tick - start) * 5 with its own cap, so it stays
	 * negative, and is not drawn, until tick passes its start.
	 */
	private int sweepLength2;
	private int sweepLength3;
	private int sweepLength4;
	private int sweepLength5;
	private int sweepLength6;
	private int sweepLength7;
	private int sweepLength8;
	private int sweepLength9;
	private int sweepLength10;
	private int sweepLength11;

	/**
	 * Lays out the panel, builds both buttons for pointer or soft-key input, and picks up record
	 * "7" if it is already present.
	 */
	public HudPanel(){
		// Frame indices 0..2 for the idle strip, seven updates per frame; its 21 entries set the
		// wrap point of tick in phases 0 and 2.
		this.normalSteps = new int[]{
   	 		0, 0, 0, 0, 0, 0, 0, 
   	 		1, 1, 1, 1, 1, 1, 1, 
   	 		2, 2, 2, 2, 2, 2, 2
   	 	};

		// Frame indices for phase 1; its 178 entries fix the length of the whole sequence, and the
		// last 50 and 20 ticks time the effects in update.
		this.alarmSteps = new int[]{
   	 		0, 0, 0, 0, 0, 0, 0, 
   	 		1, 1, 1, 1, 1, 1, 1, 
   	 		2, 2, 2, 2, 2, 2, 2, 
   	 		0, 0, 0, 0, 0, 0, 0, 
   	 		1, 1, 1, 1, 1, 1, 1, 
   	 		2, 2, 2, 2, 2, 2, 2, 
   	 		0, 0, 0, 0, 0, 0, 0, 
   	 		1, 1, 1, 1, 1, 1, 1, 
   	 		2, 2, 2, 2, 2, 2, 2, 
   	 		1, 1, 1, 1, 1, 
   	 		2, 2, 2, 2, 
   	 		0, 0, 0, 0, 
   	 		1, 1, 1, 
   	 		2, 2, 2, 
   	 		0, 0, 
   	 		1, 1, 
   	 		2, 2, 
   	 		0, 1, 2, 
   	 		0, 1, 2, 
   	 		0, 1, 2, 
   	 		0, 1, 2, 
   	 		0, 1, 2, 
   	 		0, 1, 2, 
   	 		0, 1, 2, 
   	 		0, 1, 2, 
   	 		0, 1, 2, 
   	 		0, 1, 2, 
   	 		0, 1, 2, 
   	 		0, 1, 2, 
   	 		0, 1, 2, 
   	 		0, 1, 2, 
   	 		0, 1, 2, 
   	 		0, 1, 2, 
   	 		0, 1, 2, 
   	 		0, 1, 2, 
   	 		0, 1, 2, 
   	 		0, 1, 2, 
   	 		0, 1, 2, 
   	 		0, 1, 2, 
   	 		0, 1, 2, 
   	 		0, 0, 0, 0, 0, 0, 0, 
   	 		1, 1, 1, 1, 1, 1, 1, 
   	 		2, 2, 2, 2, 2, 2, 2
   	 	};

		// gapX is used as the panel height in draw, and the buttons and body are placed relative
		// to it.
		this.width = 150;
		this.gapX = 190 + Button3.DEFAULT_HEIGHT;
		this.originX = RenderCanvas.halfWidth - this.width / 2;
		// originY is taken from the full height before the non-pointer reduction below, so that
		// reduction shortens the panel from the bottom without recentring it.
		this.originY = RenderCanvas.halfHeight - this.gapX / 2 - 5;
		this.bodyOffset = 10;
		// Without a pointer the body centre, at gapX / 2 + bodyOffset, moves by -15 + 12, so it
		// ends 3 pixels higher.
		if(!GameBootstrap.pointerEnabled){
			this.gapX -= 30;
			this.bodyOffset += 12;
		}
		this.canvas = new ItemList();
		this.headerButton = new Button3(GameStrings.returnLabel, 0, this);
		this.closeButton = new Button3(GameStrings.dapLabel, 1, this);
		this.canvas.add(this.headerButton);
		this.canvas.add(this.closeButton);
		if(GameBootstrap.pointerEnabled){
			// With a pointer the header button sits 60 pixels right of centre near the top with an
			// empty label, and the close button sits centred on the bottom edge.
			this.headerButton.setTile(this.originX + this.width / 2 + 60, this.originY + 20, ChatPanel2.smallFont, "");
			this.closeButton.setTile(this.originX + this.width / 2, this.originY + this.gapX - Button3.DEFAULT_HEIGHT + 5, (TileGrid) null, this.closeButton.label);
			this.rightSide = this.headerButton;
			this.bottomSprite = this.closeButton;
		} else {
			// 无触屏时按钮作为软键使用
			this.headerButton = PanelRenderer.placeButton(this.headerButton, 2);
			this.closeButton = PanelRenderer.placeButton(this.closeButton, 0);
			this.centerSprite = this.headerButton;
			this.rightButton = this.closeButton;
		}
		Monster monster;
		// The record is kept only when it exists and its displayMode is 1; otherwise scoreRecord
		// stays null and draw skips its two text lines.
		if(((monster = (Monster)BattleScene.defaultSlot.monsters.get("7")) != null) && (monster.displayMode == 1)){
			this.scoreRecord = monster;
		}
	}
	
	/**
	 * 菜单点击事件 : 按钮
	 * 0: 返回
	 * 1: 播放音效并进入等待状态
	 */
	public final void onAction(int iurOffset, int inputFlag){
		// 0 hands control to the chained panel if there is one, otherwise to the animator; 1 sends
		// action 15 and starts the 80-update wait.
		switch(iurOffset){
		case 0:
			if(this.next != null){
				this.next.attach(this.next.next);
				return;
			}
  			GameBootstrap.animator.enter();
			return;
		case 1:
			PacketWriter.getInstance().sendAction((byte)15, (short)-1, (byte)0);
     		this.phase7 = 2;
     		// frameCounter counts the wait in update, so it must restart from 0 here.
     		this.frameCounter = 0;
			return;
		}
	}

	/**
	 * 渲染
	 */
 	public final void draw(GraphicsPainter graphicsPainter)
 	{
 		// The chained panel is drawn first, so this panel appears on top of it.
 		if(next != null){
 			next.draw(graphicsPainter);
 		}
 		
        GameBootstrap.drawOverlay(graphicsPainter);
        
        HudRenderer.drawHud(graphicsPainter, RenderCanvas.halfWidth - 160, 3 + BattleScene.errorCode);
        
        // The frame's x, halfWidth - width / 2, is the same value as originX.
        PanelRenderer.drawPanel(graphicsPainter, RenderCanvas.halfWidth - width / 2, originY, width, gapX, PanelRenderer.currentMode);
        
		if(this.scoreRecord != null){
			Fonts.defaultFont.drawText(graphicsPainter, new StringBuffer(String.valueOf(GameStrings.strengthenLabel)).append(": +").append(scoreRecord.level).toString(), this.originX + 10, this.originY + 33, 0);
			Fonts.defaultFont.drawText(graphicsPainter, new StringBuffer(String.valueOf(GameStrings.authorLabel)).append(scoreRecord.width).toString(), this.originX + 10, this.originY + 33 + GameBootstrap.lineHeight, 0);
		}

		// The images are loaded on first draw, because every drawing step below indexes lawImages.
		if(PanelRenderer.lawImages == null){
			PanelRenderer.loadImages();
		}

		graphicsPainter.drawImage(PanelRenderer.lawImages[7], this.originX + this.width / 2, this.originY + 20, 3);

		graphicsPainter.drawImage(PanelRenderer.lawImages[0], this.originX + this.width / 2, this.originY + this.gapX / 2 + this.bodyOffset, 3);
        
        if((this.phase7 == 0) || (this.phase7 == 2)){
            // Each frame is a 48x50 cell stacked down images[6], so step 2 reads from y = 100.
            graphicsPainter.drawRegion(PanelRenderer.lawImages[6], 0, 50 * this.normalSteps[this.tick], 48, 50, 0, this.originX + this.width / 2, this.originY + this.gapX / 2 + this.bodyOffset, 3);
        } else if(this.phase7 == 1){
        	// 后段每三帧跳过一次扫描效果, 形成闪烁
        	if((this.tick < 115) || (GameBootstrap.columnCount % 3 != 0)){
        		// Overlays 1 to 4 each reveal a square of up to 55 pixels from one quadrant of the
        		// 110-pixel images[1], starting 11 ticks apart.
        		if(this.sweepLength1 > 0){
        			graphicsPainter.drawRegion(PanelRenderer.lawImages[1], 0, 55 - this.sweepLength1, this.sweepLength1, this.sweepLength1, 0, this.originX + this.width / 2 - 55, this.originY + this.gapX / 2 + this.bodyOffset - this.sweepLength1, 0);
        		}
        		if(this.sweepLength2 > 0){
        			graphicsPainter.drawRegion(PanelRenderer.lawImages[1], 55, 0, this.sweepLength2, this.sweepLength2, 0, this.originX + this.width / 2, this.originY + this.gapX / 2 + this.bodyOffset - 55, 0);
        		}
        		if(this.sweepLength3 > 0){
        			graphicsPainter.drawRegion(PanelRenderer.lawImages[1], 110 - this.sweepLength3, 55, this.sweepLength3, this.sweepLength3, 0, this.originX + this.width / 2 + 55 - this.sweepLength3, this.originY + this.gapX / 2 + this.bodyOffset, 0);
        		}
        		if(this.sweepLength4 > 0){
        			graphicsPainter.drawRegion(PanelRenderer.lawImages[1], 55 - this.sweepLength4, 110 - this.sweepLength4, this.sweepLength4, this.sweepLength4, 0, this.originX + this.width / 2 - this.sweepLength4, this.originY + this.gapX / 2 + this.bodyOffset + 55 - this.sweepLength4, 0);
        		}
 
        		if(this.sweepLength5 > 0){
        			// Reveals images[2] downward from its top, 90 pixels wide; it reaches 90 rows
        			// at tick 62.
        			graphicsPainter.drawRegion(PanelRenderer.lawImages[2], 0, 0, 90, this.sweepLength5, 0, this.originX + this.width / 2 - 45, this.originY + this.gapX / 2 + this.bodyOffset - 45, 0);
        		}
        		if(this.sweepLength6 > 0){
        			// sweepLength6 stops at 63, and overlay 7 then fills the last two columns and
        			// rows, from offset 62, of the same 64-pixel image.
        			graphicsPainter.drawRegion(PanelRenderer.lawImages[3], 0, 0, this.sweepLength6, this.sweepLength6, 0, this.originX + this.width / 2 - 32, this.originY + this.gapX / 2 + this.bodyOffset - 32, 0);
        		}
        		if(this.sweepLength7 > 0){
        			graphicsPainter.drawRegion(PanelRenderer.lawImages[3], 62, 0, 2, this.sweepLength7, 0, this.originX + this.width / 2 + 32 - 2, this.originY + this.gapX / 2 + this.bodyOffset - 32, 0);
        			graphicsPainter.drawRegion(PanelRenderer.lawImages[3], 0, 62, this.sweepLength7, 2, 0, this.originX + this.width / 2 - 32, this.originY + this.gapX / 2 + this.bodyOffset + 32 - 2, 0);
        		}
        		
        		if(this.sweepLength8 > 0){
        			// Overlays 8 to 11 each fill one 32-pixel quadrant of images[4], starting 6
        			// ticks apart from tick 85.
        			graphicsPainter.drawRegion(PanelRenderer.lawImages[4], 32 - this.sweepLength8, 0, this.sweepLength8, this.sweepLength8, 0, this.originX + this.width / 2 - this.sweepLength8, this.originY + this.gapX / 2 + this.bodyOffset - 32, 0);
        		}
        		if(this.sweepLength9 > 0){
        			graphicsPainter.drawRegion(PanelRenderer.lawImages[4], 0, 32, this.sweepLength9, this.sweepLength9, 0, this.originX + this.width / 2 - 32, this.originY + this.gapX / 2 + this.bodyOffset, 0);
        		}
        		if(this.sweepLength10 > 0){
        			graphicsPainter.drawRegion(PanelRenderer.lawImages[4], 32, 64 - this.sweepLength10, this.sweepLength10, this.sweepLength10, 0, this.originX + this.width / 2, this.originY + this.gapX / 2 + this.bodyOffset + 32 - this.sweepLength10, 0);
        		}
        		if(this.sweepLength11 > 0){
        			graphicsPainter.drawRegion(PanelRenderer.lawImages[4], 64 - this.sweepLength11, 32 - this.sweepLength11, this.sweepLength11, this.sweepLength11, 0, this.originX + this.width / 2 + 32 - this.sweepLength11, this.originY + this.gapX / 2 + this.bodyOffset - this.sweepLength11, 0);
        		}
        	}
        	// The frame strip is drawn after the overlays, so it lies above them.
        	graphicsPainter.drawRegion(PanelRenderer.lawImages[6], 0, 50 *  this.alarmSteps[(this.tick)], 48, 50, 0, this.originX + this.width / 2, this.originY + this.gapX / 2 + this.bodyOffset, 3);
        }
 
        // images[5] is drawn last at the body centre, above the frames and overlays.
        graphicsPainter.drawImage(PanelRenderer.lawImages[5], this.originX + this.width / 2, this.originY + this.gapX / 2 + this.bodyOffset, 3);
        
        GameBootstrap.drawOverlay(graphicsPainter);
        for(int i = 0; i < this.commandQueue.size(); i++){
			SteeredMover steeredMover = (SteeredMover)this.commandQueue.get(i);
			// Effects whose mode is -1 stay queued but are not drawn.
			if(steeredMover.mode != -1){
	  			steeredMover.draw(graphicsPainter);
	  			steeredMover.draw(graphicsPainter, 0, 0);
			}
		}
	        // 带按钮
        if((phase7 == 0) && (this.canvas != null)){
			
			for(int i = 0; i < this.canvas.size(); i++){
				Button3 button = (Button3)this.canvas.get(i);
				button.drawAt(graphicsPainter, button.x, button.y);
			}
        }
	}

	/**
	 * 每帧更新
	 */
	public final void update(){
		// The chained panel is updated first, so it keeps running beneath this one.
		if(this.next != null){
	  		this.next.update();
		}

		for(int i = 0; i < this.commandQueue.size(); i++){
			SteeredMover steeredMover = (SteeredMover)this.commandQueue.get(i);
			steeredMover.update();
	 
			if(steeredMover.visible){
				// i-- makes the loop revisit the element that moved into slot i after the removal.
				this.commandQueue.remove(steeredMover);
				i--;
			}
		}
		if(this.phase7 == 2){

			this.frameCounter += 1;
			// After 80 updates in the waiting phase, the panel returns to idle, and the buttons
			// show and respond again.
			if(this.frameCounter >= 80){
				this.phase7 = 0;
			}
		}
		this.tick += 1;
		if((this.phase7 == 0) || (this.phase7 == 2)){
			// tick wraps at 21 in phases 0 and 2, so normalSteps[tick] stays in range for draw.
			if(this.tick >= this.normalSteps.length){
				this.tick = 0;
				return;
			}
		} else if(this.phase7 == 1){
			// Example: at tick 8 this is 40, and from tick 11 it is capped at 55; sweepLength2 is
			// -5 at tick 10 and only turns positive at tick 12.
			this.sweepLength1 = (this.tick * 5);
			if(this.sweepLength1 > 55){
				this.sweepLength1 = 55;
			}
	 
			this.sweepLength2 = ((this.tick - 11) * 5);
			if(this.sweepLength2 > 55){
				this.sweepLength2 = 55;
			}
			this.sweepLength3 = ((this.tick - 22) * 5);
			if(this.sweepLength3 > 55){
				this.sweepLength3 = 55;
			}
			this.sweepLength4 = ((this.tick - 33) * 5);
			if(this.sweepLength4 > 55){
				this.sweepLength4 = 55;
			}
			this.sweepLength5 = ((this.tick - 44) * 5);
			if(this.sweepLength5 > 90){
				this.sweepLength5 = 90;
			}
			this.sweepLength6 = ((this.tick - 59) * 5);
			if(this.sweepLength6 > 63){
				this.sweepLength6 = 63;
			}
			this.sweepLength7 = ((this.tick - 72) * 5);
			if(this.sweepLength7 > 64){
				this.sweepLength7 = 64;
			}
			this.sweepLength8 = ((this.tick - 85) * 5);
			if(this.sweepLength8 > 32){
				this.sweepLength8 = 32;
			}
			this.sweepLength9 = ((this.tick - 91) * 5);
			if(this.sweepLength9 > 32){
				this.sweepLength9 = 32;
			}
			this.sweepLength10 = ((this.tick - 97) * 5);
			if(this.sweepLength10 > 32){
				this.sweepLength10 = 32;
			}
			this.sweepLength11 = ((this.tick - 103) * 5);
			if(this.sweepLength11 > 32){
				this.sweepLength11 = 32;
			}
			// The reset runs in the same update that made tick reach 178, so draw never indexes
			// alarmSteps out of range.
			if(this.tick >= this.alarmSteps.length){
				this.tick = 0;
				// Only three lengths are zeroed here; the others keep their values until phase 1
				// recomputes them from tick.
				this.sweepLength1 = (this.sweepLength2 = this.sweepLength5 = 0);
				this.phase7 = 0;
				
				Monster monster;
				// A missing or hidden record leaves the previous scoreRecord in place rather than
				// clearing it.
				if(((monster = (Monster)BattleScene.defaultSlot.monsters.get("7")) != null) && (monster.displayMode == 1)){
					this.scoreRecord = monster;
				}
				GameBootstrap.showMessage(this.message);
			} 
		    
			// With 178 steps this plays effect 10 at ticks 130, 135, 140, 145, 150 and 155, just
			// below the body centre, without bodyOffset.
			if((this.tick >= this.alarmSteps.length - 50) && (this.tick <= this.alarmSteps.length - 20) && (this.tick % 5 == 0)){
				
				playEffect((short)10, 0, this.originX + this.width / 2, this.originY + this.gapX / 2 + 5, this.originX + this.width / 2, this.originY + this.gapX / 2 + 5);
			}
			
			// At tick 158 the phase passed to show picks the closing effects; configFlag 1 moves
			// the index of effect 79 up by 2.
			if(this.tick == this.alarmSteps.length - 20){

				if(this.phase6 == (byte)16){
					int index = 0;
					if(GameBootstrap.configFlag == 1)
						index = 2;
					playEffect((short)79, index, this.originX + this.width / 2, this.originY + this.gapX / 2 + this.bodyOffset, this.originX + this.width / 2, this.originY + this.gapX / 2 + this.bodyOffset);
					playEffect((short)76, 0, this.originX + this.width / 2, this.originY + this.gapX / 2 + this.bodyOffset, this.originX + this.width / 2, this.originY + this.gapX / 2 + this.bodyOffset);
					playEffect((short)53, 0, this.originX + this.width / 2, this.originY + this.gapX / 2 + this.bodyOffset, this.originX + this.width / 2, this.originY + this.gapX / 2 + this.bodyOffset);
				} else if(this.phase6 == (byte)17){
					int index = 1;
					if(GameBootstrap.configFlag == 1)
						index = 3;
					
					playEffect((short)79, index, this.originX + this.width / 2, this.originY + this.gapX / 2 + this.bodyOffset, this.originX + this.width / 2, this.originY + this.gapX / 2 + this.bodyOffset);
					playEffect((short)77, 0, this.originX + this.width / 2, this.originY + this.gapX / 2 + this.bodyOffset, this.originX + this.width / 2, this.originY + this.gapX / 2 + this.bodyOffset);
				}
			}
		}
	}

	/**
	 * 更新按钮
	 */
	public final void handlePointer(){
 
	    // Button input is taken only when idle, matching when draw shows the buttons.
	    if((this.phase7 == 0) && (this.canvas != null)){
			for(int i = 0; i < this.canvas.size(); i++)
				((Button3)this.canvas.get(i)).handleKeyboard();
	    }
	}

	/**
	 * 空闲时刷新
	 */
	public final void onPhaseIdle(){
  
		// The superclass refresh runs only when idle, not during the sequence or the wait.
		if(this.phase7 == 0){
	  		super.refresh();
		}
	}

	/**
	 * 开始显示, 阶段 16 或 17 时播放动画
	 */
	public final void show(byte phase, String message){

		// Other phases only store the message, which is shown when a later sequence ends.
		if((phase == (byte)16) || (phase == (byte) 17)){

			// tick restarts at 0 so the first phase 1 draw reads alarmSteps[0].
			this.tick = (this.sweepLength2 = this.sweepLength1 = this.sweepLength5 = 0);
			this.phase7 = 1;
			this.phase6 = phase;
		}
		this.message = message;
		// The close button is cleared of its hovered flag and state so it starts fresh when the
		// buttons reappear.
		if(this.closeButton != null){
			this.closeButton.hovered = false;
			this.closeButton.state = 0;
		}
	}
	
}
