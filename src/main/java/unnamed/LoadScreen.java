/*
 * Runs a loading screen that resets the game, reconnects to the server and sends strings as soon
 * as it is built, then draws a status line. Once a load starts, it also draws a progress bar with
 * a boat sliding along it and a current/total counter. Other code shares the static fields
 * loadTotal, loadCurrent, state and statusText: startLoad sets state 2, and update turns the
 * counter into a bar width. In state 0, update retries the connection after a timeout and later
 * drops to state 1, where a tap reconnects.
 */
package unnamed;

import com.silvershield.onepiece.GameMidlet;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

public final class LoadScreen extends Link {
	public static int loadTotal, loadCurrent;
	
	/**
	 * progress starts at -1 so no bar fill is drawn before update computes one. barWidth 122
	 * matches the bar drawn from baseX - 61.
	 */
	private int progress, barWidth, baseX, baseY;
	private long lastUpdateTime;
	
	public static byte state;
	
	private static String statusText = "";
	
	private Sprite lgvImage;
	private Sprite up0Image, up1Image;
	private Sprite koloadImage, loadImage, boatImage;
	private int up1Spacing, up0Spacing;
	private int up1Width;
	
	private boolean showButtons;
	
	public LoadScreen() {
		showButtons = false;
		progress = -1;
		lastUpdateTime = 0L;
		barWidth = 122;
		baseX = RenderCanvas.halfWidth;
		// Four fifths of the height, less 7. For example, height 320 gives 320 / 5 = 64, then 64
		// << 2 = 256, then 249.
		baseY = (RenderCanvas.screenHeight / 5 << 2) - 7;
		GameBootstrap.resetAll();
		showButtons = false;
		ServerConnection.getInstance().disconnect();
		GameBootstrap.reconnect();
		PacketWriter.getInstance().sendStrings();
		lastUpdateTime = System.currentTimeMillis();
		state = 0;
		statusText = GameStrings.pleaseWaitMessage;
		LoadScreen self = this;
		if (GameBootstrap.configFlag == 1) {
			self.lgvImage = Sprite.load("/new/lgv_e.png");
		} else {
			self.lgvImage = Sprite.load("/new/lgv.png");
		}
		self.koloadImage = Sprite.load("/new/koload.png");
		self.loadImage = Sprite.load("/new/load.png");
		self.boatImage = Sprite.load("/new/thuyen.png");
		self.up0Image = Sprite.loadTiled("/up0.png");
		self.up1Image = Sprite.loadTiled("/up1.png");
		// up1Width actually holds the height of the up1 image. paint uses it to place the two tile
		// strips above and below halfHeight.
		self.up1Spacing = Sprite.getImageWidth(self.up1Image.image);
		self.up1Width = Sprite.getImageHeight(self.up1Image.image);
		self.up0Spacing = Sprite.getImageWidth(self.up0Image.image);
		Sprite.getImageHeight(self.up0Image.image);
	}

	public final void paint(GraphicsPainter g) {
        g.setColor(0xFF5BC7FF);
        g.fillRect(0, 0, RenderCanvas.screenWidth, RenderCanvas.screenHeight / 2);
        g.setColor(0xFFFFD37B);
        g.fillRect(0, RenderCanvas.screenHeight / 2, RenderCanvas.screenWidth, RenderCanvas.screenHeight / 2);
        // Draws screenWidth / spacing + 1 tiles so a partial tile covers the right edge. Width 240
        // with spacing 64 draws i = 0..3, reaching 256.
        for (int i = 0; i <= RenderCanvas.screenWidth / this.up1Spacing; i++) {
        	g.drawSprite(this.up1Image, i * this.up1Spacing, RenderCanvas.halfHeight - (this.up1Width / 2), 0);
        }
        for (int i = 0; i <= RenderCanvas.screenWidth / this.up0Spacing; i++) {
        	g.drawSprite(this.up0Image, i * this.up0Spacing, RenderCanvas.halfHeight + (this.up1Width / 2), 0);
        }
        if (this.lgvImage != null) {
        	g.drawSprite(this.lgvImage, RenderCanvas.halfWidth, RenderCanvas.screenHeight / 5, 3);
        }
        
        g.setColor(0);
        if (this.showButtons) {
        	g.drawText(GameStrings.chooseConfigPrompt, RenderCanvas.halfWidth,
        			this.baseY - 20 + 7);
        	g.drawText(GameStrings.configNoteMessage, RenderCanvas.halfWidth,
        			this.baseY - 5 + 7);
        	g.setColor(0xFF000000);
        	// These three 30x20 boxes must stay identical to the hit rectangles tested in
        	// handlePointer.
        	g.fillRect(RenderCanvas.halfWidth - 50, this.baseY - 5 + 7 + 20 - 10, 30, 20);
        	g.fillRect(RenderCanvas.halfWidth - 15, this.baseY - 5 + 7 + 20 - 10, 30, 20);
        	g.fillRect(RenderCanvas.halfWidth + 20, this.baseY - 5 + 7 + 20 - 10, 30, 20);
        	g.setColor(0xFFFFFFFF);
        	g.fillRect(RenderCanvas.halfWidth - 50 + 1, this.baseY - 5 + 7 + 20 - 10 + 1, 28, 18);
        	g.fillRect(RenderCanvas.halfWidth - 15 + 1, this.baseY - 5 + 7 + 20 - 10 + 1, 28, 18);
        	g.fillRect(RenderCanvas.halfWidth + 20 + 1, this.baseY - 5 + 7 + 20 - 10 + 1, 28, 18);
        	g.drawText(GameStrings.veryLowConfigOption,
        			RenderCanvas.halfWidth - 50 + 15, this.baseY + 5 + 20);
        	g.drawText(GameStrings.lowConfigOption,
        			RenderCanvas.halfWidth, this.baseY + 5 + 20);
        	g.drawText(GameStrings.highConfigOption,
        			RenderCanvas.halfWidth + 50 - 15, this.baseY + 5 + 20);
        } else {
        	g.drawText(statusText, RenderCanvas.halfWidth, this.baseY - 20 + 7);
            if ((state == 2) || (state == 3)) {
               g.drawSprite(this.koloadImage, this.baseX - 61, this.baseY - 8, 0);
               if (this.progress >= 0) {
                  // Copies only the first progress pixels of the load image, so the fill grows
                  // from the bar's left end.
                  g.drawRegion(this.loadImage, 0, 0, this.progress, 16, 0, this.baseX - 61, this.baseY - 8, 0);
               }
               
               // keep the boat inside the bar
               int i = this.progress;
               // Clamps the boat offset to 10..110 (barWidth - 12), so it never leaves the bar
               // even at progress -1.
               if (i < 10) {
                  i = 10;
               }
               
               if (i > this.barWidth - 12) {
                  i = this.barWidth - 12;
               }

               g.drawText(loadCurrent + " / " + loadTotal,
            		  RenderCanvas.halfWidth, this.baseY + 4);

               g.drawSprite(this.boatImage, this.baseX - 60 + i, this.baseY, 3);
            }   
        }
	}

	public final void update() {
		if (this.showButtons) {
			return;
		}

		if (loadTotal > 0) {
			// For example, 122 * 3 / 8 = 45 with integer division. Nothing changes while loadTotal
			// is 0.
			this.progress = this.barWidth * loadCurrent / loadTotal;
            
			// Caps the bar when loadCurrent overshoots loadTotal.
			if (this.progress > this.barWidth) {
				this.progress = this.barWidth;
			}
		}
		
		// Integer seconds, so the check fires once at least 16 whole seconds have passed since the
		// last connect.
		if (state == 0 && (GameBootstrap.lastTickTime - this.lastUpdateTime) / 1000L > 15L) {         
			// The first timeout reconnects and bumps messageCount. A later timeout, or one after a
			// tap retry, gives up and sets state 1.
			if (GameBootstrap.messageCount == 0) {
				ServerConnection.getInstance().disconnect();
				GameBootstrap.messageCount++;
				GameBootstrap.reconnect();
				PacketWriter.getInstance().sendStrings();
				this.lastUpdateTime = GameBootstrap.lastTickTime;
			} else {
				statusText = GameStrings.connectFailedTapMessage;
				state = 1;
			}   
		}
		
		// Only in state 3 and when the random status reads 0 does loading finish by opening the
		// menu and saving the marker.
		if ((state == 3) && (GameBootstrap.random.getStatus() == 0)) {
			GameBootstrap.menuManager.load();
			writeMarker();
		}
	}

	public final void handlePointer() {
		if (this.showButtons) {
			// The boxes do not overlap, so at most one branch runs per tap.
			if (GameBootstrap.isPressedIn(RenderCanvas.halfWidth - 50, this.baseY - 5 + 7 + 20 - 10, 30, 20)) {
				GameMidlet.zoomMode = 1;
				GameBootstrap.menuManager.load();
				writeMarker();
				FixedTrig.saveBytes("SUB_ZOOMIOS", 
						new byte[] { GameMidlet.zoomMode });
			}
			if (GameBootstrap.isPressedIn(RenderCanvas.halfWidth - 15, this.baseY - 5 + 7 + 20 - 10, 30, 20)) {
				GameMidlet.zoomMode = 2;
				GameBootstrap.menuManager.load();
				writeMarker();
				FixedTrig.saveBytes("SUB_ZOOMIOS", 
						new byte[] { GameMidlet.zoomMode });
			} else if (GameBootstrap.isPressedIn(RenderCanvas.halfWidth + 20, this.baseY - 5 + 7 + 20 - 10, 30, 20)) {
				// The third box opens the menu but leaves zoomMode as it was and saves no zoom
				// setting.
				GameBootstrap.menuManager.load();
				writeMarker();
			}
		} else {
			// A retry happens only on a tap while pendingClear is set. It restarts the timeout
			// clock and returns to state 0.
			if ((state == 1) && (GameBootstrap.pendingClear)) {
				ServerConnection.getInstance().disconnect();
				GameBootstrap.messageCount++;
				GameBootstrap.reconnect();
				PacketWriter.getInstance().sendStrings();
				this.lastUpdateTime = GameBootstrap.lastTickTime;
				state = 0;
				statusText = GameStrings.pleaseWaitMessage;
			}
			super.handlePointer();
		}
	}

	// No server answered (tap-to-retry state): a key opens the server address form; its Save
	// returns here and the next tap connects to the new address.
	public final void handleKey(int key) {
		if (state == 1) {
			ServerSettingsForm.getInstance().show();
		}
	}

	/**
	 * A negative total keeps the previous loadTotal, so only the counter restarts.
	 */
	public static void startLoad(int total) {
		loadCurrent = 0;
		if (total >= 0) {
			loadTotal = total;
		}
		state = 2;
	}

   public static void setStatusText(String statusText) {
      LoadScreen.statusText = statusText;
   }

   /**
    * Packs a UTF string into a byte array and stores it under a fixed key. Any exception is
    * swallowed, so a failure stores nothing.
    */
   private static void writeMarker() {
	      ByteArrayOutputStream os = new ByteArrayOutputStream();
	      DataOutputStream out = new DataOutputStream(os);
	      try {
	         out.writeUTF("1.2.4");
	         // DataOutputStream writes straight into the byte array stream, so the bytes are
	         // complete here even before close.
	         FixedTrig.saveBytes("Main_Load_Image_Android_OK", os.toByteArray());
	         out.close();
	      } catch (Exception e) {
	      }
	   }
}
