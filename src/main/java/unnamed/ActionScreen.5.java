package unnamed;

public class ActionScreen extends MenuWidget {
	public ItemList items = new ItemList();
	
	/**
	 * Static, so every ActionScreen draws the same buffered elements.
	 */
	private static ItemList bufferList = new ItemList((byte) 0);
	
	public Fonts font = Fonts.DEFAULT;	
	public static TileGrid iconSprite;
	
	public int counter = 0;
	
	public int lineHeight;
	
	private DialogBox header2;
	private boolean active = false;

	public ScrollDynamics border = new ScrollDynamics();
		
	public String text = "";
	
	private Panel footer;
	private ItemList buttons;
	
	private ItemDefinition owner;
	
	public int columnGap;
	private ItemDef item;
	
	private int[] columnOffsets;
	
	public int margin = 5;
	/**
	 * lastTime and frameIndex keep the case 10 animation state per screen between draw calls.
	 */
	private int lastTime = 0;
	private int frameIndex = 0;
	
	public void draw(GraphicsPainter g){
		GameBootstrap.prepareDraw(g);
		int heightReduction = 0;
		switch(spacing){
		case 0: case 9:
			// When active, the panel grows upward by footerHeight to make room for the header
			// strip.
			if(active) heightReduction = GameBootstrap.footerHeight;
			// The panel is centred on the screen with width columnGap, and margin<<1 adds the
			// margin on both ends (5 gives 10).
			PanelRenderer.drawPanel(g, RenderCanvas.halfWidth-columnGap/2, bottom-margin-heightReduction, columnGap, top+(margin<<1)+heightReduction, 0);
			// Clips later drawing to the panel's column over the full screen height.
			g.clipRect(RenderCanvas.halfWidth-columnGap/2, 0, columnGap, RenderCanvas.screenHeight);
			
			// draw header
			if(active){
				g.setColor(0xfff3b74e);
				g.fillRect(right+25, bottom-heightReduction+12, left-50, 16);
				PanelRenderer.drawText(g, text, right+left/2, bottom+15-heightReduction, 2, 6, 5);
			}
			
			// draw labels
			for(int i=0; i<labels.length; i++){
				font.drawString(g, labels[i], RenderCanvas.screenWidth/2, bottom + 10+i*GameBootstrap.lineHeight, 2);
			}
			
			// draw buffered elements
			for(int i=0; i<bufferList.size(); i++){
				((BufferedElement)bufferList.get(i)).draw(g);
			}
			
			if(items != null)
			// draw all items
			for(int i=0; i<items.size(); i++){
				Button3 currentItem;
				currentItem = (Button3)items.get(i);
				currentItem.draw(g, currentItem.x, currentItem.y);
			}
			
		break;
		case 1: case 6: case 8:
			PanelRenderer.drawPanel(g, RenderCanvas.halfWidth-columnGap/2, bottom-margin, columnGap, top+(margin<<1), 0);
			g.clipRect(RenderCanvas.halfWidth-columnGap/2, 0, columnGap, RenderCanvas.screenHeight);
			
			// draw labels
			for(int i=0; i<labels.length; i++){
				font.drawString(g, labels[i],  RenderCanvas.screenWidth/2, bottom + 10+i*GameBootstrap.lineHeight, 2);
			}
			
			if(spacing == 1 || spacing == 8){
                // The icon frame advances once every two counter steps and wraps on slotCount, so
                // counter 7 with 3 slots gives frame 0. slotCount must not be zero.
                iconSprite.drawTile(counter/2%iconSprite.slotCount, RenderCanvas.halfWidth, bottom + 22 + labels.length*GameBootstrap.lineHeight, 0, 3, g);
			} else if(spacing == 6){
				if(footer != null)
				footer.drawTitle(g, Fonts.SMALL, RenderCanvas.halfWidth, bottom+12+labels.length*GameBootstrap.lineHeight);
				
				
			}	
			
			if(items != null)
			// draw all items
			for(int i=0; i<items.size(); i++){
				Button3 currentItem;
                currentItem = (Button3)items.get(i);
				currentItem.draw(g, currentItem.x, currentItem.y);
			}
			
		break;
		case 2:
			PanelRenderer.drawPanel(g, RenderCanvas.halfWidth-columnGap/2, bottom, columnGap, top, 0);
			GameBootstrap.prepareDraw(g);
			g.clipRect(RenderCanvas.halfWidth-columnGap/2, 0, columnGap, RenderCanvas.screenHeight);
			
			// height is 16
			g.setColor(0xfff3b74e);
			g.fillRect(right+10, bottom+12, left-20, 16);
			
			if(header2!=null){
				PanelRenderer.drawText(g, text, right+left/2, bottom+15, 2, 6, 5);
			}
			
			// draw all options
			for(int i=0; i<labels.length; i++){
				if(i==0 && header2.state!=0){
					Fonts.SMALL.drawString(g, labels[i], RenderCanvas.screenWidth/2, bottom + GameBootstrap.footerHeight +10+i*GameBootstrap.lineHeight, 2);
				} else {
					font.drawString(g, labels[i], right+10, bottom + GameBootstrap.footerHeight+10+i*GameBootstrap.lineHeight, 0);
				}
			}
			
			if(items != null)
				// draw all items
				for(int i=0; i<items.size(); i++){
					Button3 currentItem;
                    currentItem = (Button3)items.get(i);
					currentItem.draw(g, currentItem.x, currentItem.y);
				}
			
		break;
		case 4:
			PanelRenderer.drawPanel(g, RenderCanvas.halfWidth-columnGap/2, bottom, columnGap, top, 0);
			
			g.setColor(0xffd8ba89);
			g.fillRect(right + 10, bottom+12, left-20, 16);
			
			// print item caption
			if(item!=null){
				short titleTileId;
				String titleBaseName;
				titleTileId=item.tileId;
				titleBaseName=item.baseName;
				// draw title
				int textRightBound;
				textRightBound = 0;
				ScaleTracker titleScaleTracker;
				// With a sprite, the caption shifts right by half the scaled sprite width plus 1
				// (20 gives 11) to clear the icon. Without one, it stays centred.
				if ((titleScaleTracker = ItemDef.findScale(titleTileId)) != null && titleScaleTracker.target != null){
					// draw image
					int titleSpriteCell;
					int textWidth;
					titleSpriteCell = Dimensions.scaledSize(titleScaleTracker.target.spriteWidth);
					textWidth = Fonts.SMALL.stringWidth(titleBaseName);
					textRightBound = titleSpriteCell/2 + 1;
					g.drawSprite(titleScaleTracker.target, right + left/2 - textWidth/2 - 2, bottom+20, 3);
				}
				PanelRenderer.drawText(g, titleBaseName, right+left/2+textRightBound, bottom+15, 2, 3, 5);
				
				// Clips the description to the space between the header strip and the button row
				// at the bottom of the panel.
				g.clipRect(right, bottom+GameBootstrap.footerHeight+10, left, top-(GameBootstrap.footerHeight+Button3.DEFAULT_HEIGHT+20));
				
				if(border!=null){
					// Scrolling shifts the description up by displayPosition, and the clip above
					// hides lines that move outside that area.
					g.translate(0, -border.displayPosition);
				}
				
                LabelEntry currentLabel;
				// draw item description
				for(int i=0; i<item.entries.size(); i++){
                    currentLabel = (LabelEntry)item.entries.get(i);
					font.drawString(g, currentLabel.text, right+12, bottom + GameBootstrap.footerHeight+10+i*GameBootstrap.lineHeight, 0);
				}
			}
			
			GameBootstrap.prepareDraw(g);
			
			// print all entries
			if(items != null)
				for(int i=0; i<items.size(); i++){
					Button3 currentEntry;
					currentEntry = (Button3)items.get(i);
					currentEntry.draw(g, currentEntry.x, currentEntry.y);
				}
			
		break;
		case 5:
			PanelRenderer.drawPanelStyled(g, RenderCanvas.halfWidth-columnGap/2, bottom-margin, columnGap, top+(margin<<1)-5, (byte)1, 4);
			g.clipRect(RenderCanvas.halfWidth-columnGap/2, 0, columnGap, RenderCanvas.screenHeight);
			
			// header is 16
			g.setColor(0xfff3b74e);
			g.fillRect(right + 25, bottom+4, left-50, 16);
			
			PanelRenderer.drawText(g, text, right+left/2, bottom+7, 2, 6, 5);
			
			// draw label strings
			for(int i=0; i<labels.length; i++){
				font.drawString(g, labels[i], right + 4,  bottom + 27 + i * GameBootstrap.lineHeight, 0);
			}
			
			
			if(items != null)
				// draw all items
				for(int i=0; i<items.size(); i++){
					Button3 currentItem;
					currentItem = (Button3)items.get(i);
					
					currentItem.draw(g, currentItem.x, currentItem.y);
				}
			
		break;
		case 7:
			// paint big panel
			if(active) heightReduction = GameBootstrap.footerHeight;
			PanelRenderer.drawPanel(g, RenderCanvas.halfWidth-columnGap/2, bottom-margin-heightReduction, columnGap, top+(margin<<1)+heightReduction, 0);
			
			g.clipRect(RenderCanvas.halfWidth-columnGap/2, 0, columnGap, RenderCanvas.screenHeight);
			
			// paint first panel
			if(buttons != null){
				if(active){
					g.setColor(0xfff3b74e);
					g.fillRect(right + 25, bottom-heightReduction+10, left-50, 20);
					
					Monster recordedMonster;
					// Element 0 of buttons is the header monster. Elements from 1 on are listed
					// below the labels.
					recordedMonster = (Monster)buttons.get(0);
					int textWidth;
					textWidth = Fonts.SMALL.stringWidth(recordedMonster.baseName);
					recordedMonster.drawIcon(g, right+left/2-textWidth/2, bottom+9+lineHeight/2-heightReduction, lineHeight, (byte)0);
					PanelRenderer.drawText(g, recordedMonster.baseName, right + left/2+lineHeight/2, bottom+15-heightReduction, 2, 6, 5);
				}
				
				// draw labels
				int currentY;
                // currentY is carried past the labels so the monster rows start right after them.
                currentY = bottom + 10;
				for(int i=0; i<labels.length; i++){
					font.drawString(g, labels[i],  RenderCanvas.screenWidth/2, currentY, 2);
                    currentY += GameBootstrap.lineHeight;
				} // for
			
				// draw buttons
				for(int i=1; i<buttons.size(); i++){
					Monster currentMonster;
                    currentMonster = (Monster)buttons.get(i);
					// i-1 puts the first listed monster (index 1) in the first row.
					currentMonster.drawIcon(g, right + 10 + lineHeight/2, currentY+5+(i-1)*lineHeight, lineHeight, (byte)0);
					
					Fonts.SMALL.drawString(g, currentMonster.baseName, right + 11 + lineHeight, currentY + (i-1)*lineHeight, 0);
				}
			} // if
		
			if(items != null)
			// draw all items
			for(int i=0; i<items.size(); i++){
				Button3 currentItem;
				currentItem = (Button3)items.get(i);	
				currentItem.draw(g, currentItem.x, currentItem.y);
			} // for
		break;
		case 10:
			// big panel
			PanelRenderer.drawPanel(g, RenderCanvas.halfWidth-columnGap/2, bottom-margin, columnGap, top+(margin<<1),0);
			
			g.clipRect(RenderCanvas.halfWidth-columnGap/2, 0, columnGap, RenderCanvas.screenHeight);
			
			// draw header
			g.setColor(0xfff3b74e);
			g.fillRect(right + 25, bottom+4, left-50, 16);
			PanelRenderer.drawText(g, text, right+left/2, bottom+7, 2, 6, 5);
			
			// first row
			int currentY;
            currentY = bottom + 10+GameBootstrap.lineHeight;
			
			int currentX;
            currentX = right+10;
			// Only label indices 1 to 5 are drawn, so columnOffsets needs at least 6 entries and
			// owner must be set.
			for(int i=1; i<6; i++){
				Fonts.DEFAULT.drawString(g, GameStrings.guildInfoLabels[i], currentX, currentY, 0);
				
				if(i==1){
					Fonts.LARGE.drawString(g, owner.description, currentX+columnOffsets[i], currentY, 0);
				} else if(i==2){
					ScaleTracker ofs;
					ofs = ScaleTable.lookup(owner.linkedId);
					if(ofs!=null && ofs.target != null){
						// A scale of -1 triggers update() before use. A scale of 0 or 1 draws one
						// still sprite, and a larger scale counts animation frames.
						if(ofs.scale == -1) ofs.update();
						if(ofs.scale <= 1)
							g.drawSprite(ofs.target, currentX+columnOffsets[i]+14, currentY+4, 3);
						else {
							// hold the last frame longer before restarting the animation
							int timeout;
							// With scale 4, frames 0 to 2 each advance after more than 3 ticks,
							// frame 3 waits more than 15 ticks, then the animation wraps to frame
							// 0.
							if(frameIndex >= ofs.scale - 1){
								timeout = 15;
							} else {
								timeout = 3;
							}
							// lastTime holds the columnCount value from the last frame advance, so
							// elapsed ticks are measured from that moment.
							if(TimeUtil.ticksSince(GameBootstrap.columnCount-lastTime) > timeout){
								frameIndex++;
								if(frameIndex >= ofs.scale) frameIndex=0;
								lastTime = GameBootstrap.columnCount;
							}
							// Frames sit side by side in one strip, each width by width pixels, so
							// frame 2 of width 16 starts at x = 32.
							g.drawSpriteFrame(ofs.target, 0, frameIndex*ofs.width, ofs.width, ofs.width, 0, currentX+columnOffsets[i]+14, currentY+4, 3);
						}
					}
					
				} else if(i==3){
					// Appending to a StringBuffer turns the number into its decimal text.
					Fonts.LARGE.drawString(g, new StringBuffer().append(owner.price).toString(), currentX+columnOffsets[i], currentY, 0);	
				} else if(i==4){
					Fonts.LARGE.drawString(g, new StringBuffer().append(owner.weight).append("/").append(owner.damage).toString(), currentX+columnOffsets[i], currentY, 0);
				} else if(i==5){
					Fonts.LARGE.drawString(g, new StringBuffer().append(owner.flags).toString(), currentX+columnOffsets[i], currentY, 0);
				}
				// Rows advance by this screen's lineHeight, while the first row's offset uses
				// GameBootstrap.lineHeight.
				currentY += lineHeight;
			}
			
			// print all entries
			if(items != null)
				for(int i=0; i<items.size(); i++){
					Button3 currentEntry;
					currentEntry = (Button3)items.get(i);
					currentEntry.draw(g, currentEntry.x, currentEntry.y);
				}
			
		break;
		} // switch
	}
}
