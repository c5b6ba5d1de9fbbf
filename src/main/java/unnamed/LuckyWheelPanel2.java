/*
 * Shows a centred lucky-wheel dialog with two action buttons and a close button, and plays a wheel
 * animation driven by the numeric state field. setSlotMarks sets which wheel slots are already
 * marked, and setSelectedSlot sets the slot to stop on and starts state 1. After that, updateState
 * runs once per tick through states 1, 2, 3, 4 and 5 and back to 0, moving reelOffset with
 * advanceSelection. drawWheel reads the same state, stateTimer and frameIndex to choose what to
 * paint. onAction sends the pressed button's value through PacketWriter and reverses the spin
 * direction for the next spin.
 */
package unnamed;

public final class LuckyWheelPanel2 extends LuckyWheelPanel {

	public static LuckyWheelPanel2 instance7;
	
	public LuckyWheelPanel2() {
		this.panelWidth = 280;
		this.panelHeight = 230;
		
		// The height is clamped to the screen before any position is derived from it, so every
		// offset below follows the clamped value.
		if ( this.panelHeight > RenderCanvas.screenHeight ) {
			this.panelHeight = RenderCanvas.screenHeight;
		}

		this.panelX = RenderCanvas.halfWidth - this.panelWidth / 2;
		this.panelY = RenderCanvas.halfHeight - this.panelHeight / 2;
		this.centerX = this.panelX + 110;
		this.centerY = this.panelY + this.panelHeight / 2 + 6;
		// With the full height of 230, the spacing is (230-25)/5+5 = 46, so buttonY = panelY+68,
		// the first button sits at panelY+144 and the second at panelY+185.
		this.buttonSpacing = (this.panelHeight - 25) / 5 + 5;
		this.buttonX = this.panelX + this.panelWidth - 50;
		this.buttonY = this.panelY + 22 + buttonSpacing;
	
		// force reload images
		unnamed.LuckyWheelPanel.luckyImages = null;
		loadWheelImages();

		this.closeButton = new Button3( GameStrings.closeLabel, -1,  this );

		// Both buttons pass 1 and a value of 4 or 3, the same id and values that onAction switches
		// on.
		this.spinButton2 = new Button3( "", 1, 4, this );
		this.rewardButtonA = new Button3( "", 1, 3, this );
		this.spinButton2.setTile( this.buttonX, this.buttonY + this.buttonSpacing + 30, this.largeImage, "" );
		this.rewardButtonA.setTile( this.buttonX, this.buttonY + ( this.buttonSpacing << 1 ) + 25, this.mediumImage, "" );

		this.buttons = new ItemList();
		this.buttons.add( this.spinButton2 );
		this.buttons.add( this.rewardButtonA );
		
		this.buttons.add( this.closeButton );
		
		int closeX;
		// In pointer mode the close button goes to the panel's top-right corner, kept at least 9
		// px inside the screen edge. Otherwise it is placed by PanelRenderer and given initial
		// focus.
		if ( GameBootstrap.pointerEnabled ) {
			closeX = this.panelX + this.panelWidth - 13;

			if ( closeX > RenderCanvas.screenWidth - 9 ) {
				closeX = RenderCanvas.screenWidth - 9;
			}
			
			this.closeButton.setTile( closeX, this.panelY + 13, ChatPanel2.smallFont, "" );
		} else {
			PanelRenderer.placeButton( this.closeButton, 2 );
			this.centerSprite = this.closeButton;
			this.selectedIndex = 1;
			
			this.rewardButtonA.autoState = true;
		}

		LuckyWheelPanel.checkMonsters();
		
		this.luckyItems = null;
		this.clockwise = false;
	}
	
	/**
	 * Id 1 sends the button value as a byte, flips clockwise so that consecutive spins turn
	 * opposite ways, and stores variant so updateState knows which button to start the flying
	 * effect from. Id -1 closes the dialog: it calls attach on the next panel with that panel's
	 * own next, or calls animator.enter() when there is no next panel.
	 */
	public final void onAction( int id, int value ) {
		switch ( id ) {
			case 1:
				PacketWriter.getInstance().sendLevel( ( byte ) value );
				this.clockwise = !clockwise;

				if ( value == 4 ) {
					this.variant = 4;
				} else {
					this.variant = 3;
				}
			break;

			case -1:
				if ( this.next != null ) {
					this.next.attach(this.next.next);
				} else {
					GameBootstrap.animator.enter();
				}
			break;
		}
	}

	public final void layoutItems() {
		Monster item;
		
		for ( int i = 0; i < LuckyWheelPanel.wheelItems.size(); ++i ) {
			item = ( Monster ) LuckyWheelPanel.wheelItems.get( i );
			
			// The first 16 items lie on a 66 px circle around the centre. The angle uses integer
			// division, so item 1 is at 22 degrees, not 22.5, and item 4 at 90 degrees lands 66 px
			// below the centre along the sin axis. Dividing by 1000 turns the trig result into
			// pixels.
			if ( i < 16 ) {
				item.attackBonus = this.centerX + FixedTrig.cos( FixedTrig.normalizeAngle( i * 360 / 16 ) ) * 66 / 1000;
				item.defenseBonus = this.centerY + FixedTrig.sin( FixedTrig.normalizeAngle( i * 360 / 16 ) ) * 66 / 1000;
			} else {
				// Items after the 16th go on an inner 32 px ring (the shift by 5), 60 degrees
				// apart starting at 30 degrees, with a one-pixel x nudge.
				item.attackBonus = this.centerX + 1 + ( FixedTrig.cos( FixedTrig.normalizeAngle( 30 + i * 360 / 6 ) ) << 5 ) / 1000;
				item.defenseBonus = this.centerY + ( FixedTrig.sin( FixedTrig.normalizeAngle( 30 + i * 360 / 6 ) ) << 5 ) / 1000;
			}
		}
	}

	public final void loadWheelImages() {
		if ( LuckyWheelPanel.luckyImages == null ) {
			LuckyWheelPanel.luckyImages = new Sprite[6];

			for ( int i = 0; i < LuckyWheelPanel.luckyImages.length; i++ ) {
				LuckyWheelPanel.luckyImages[i] = Sprite.load( "/interface/lucky" + i + ".png" );
			}
		}
		
		// The tile grids belong to this instance, and the three are loaded together when
		// largeImage is null. lucky6 and lucky7 are outside the six-entry shared array.
		if ( this.largeImage == null ) {
			this.largeImage = new TileGrid( Sprite.load( "/interface/oc_sen.png" ), 28, 27 );
			this.mediumImage = new TileGrid( Sprite.load( "/interface/lucky6.png" ), 40, 42 );
			this.smallImage = new TileGrid( Sprite.load( "/interface/lucky7.png" ), 40, 42 );
		}
	}

	public final void draw( GraphicsPainter g ) {
		// The panel underneath is painted first, so this dialog and its overlay appear on top of
		// it.
		if ( this.next != null ) {
			this.next.draw( g );
		}

		GameBootstrap.drawOverlay( g );
		
		if ( !GameBootstrap.compactLayout ) {
			PanelRenderer.drawPanel( g, this.panelX, this.panelY, this.panelWidth, this.panelHeight, 0 );
		}

		PanelRenderer.drawText( g, this.message, RenderCanvas.halfWidth, this.panelY - 20, 2, 6, 5 );
		drawWheel( g );
		
		Button3 b;
		for ( int i = 0; i < this.buttons.size(); i++ ) {
			b = ( Button3 ) this.buttons.get( i );
			b.drawAt( g, b.x, b.y );
		}

		ChatPanel2.drawPlayerPanel( g, RenderCanvas.screenWidth - 78, 4 + BattleScene.errorCode, false );
		render( g );
	}
	
	/**
	 * Starting at -1 lets the first setSelectedSlot call with any real slot pass its equality
	 * check.
	 */
	private byte selectedSlot = -1;
	private boolean clockwise = false;
	
	public final void drawWheel( GraphicsPainter g ) {
		Monster item;
		ScaleTracker entry;
		
		// When the images are missing, this frame only loads them and draws nothing.
		if ( LuckyWheelPanel.luckyImages == null ) {
			loadWheelImages();
			return;
		}

		// The icon is static and looked up in Archive until it is found, so every instance shares
		// one lookup.
		if ( bonusIcon == null ) {
			if ( ( entry = Archive.find( ( short ) 800, Archive.category, ( short ) 23000 ) ) != null ) {
				bonusIcon = entry.target;
			}
		}

		if ( bonusIcon != null ) {
			g.drawSprite( bonusIcon, this.buttonX, this.buttonY, 3 );
		}

		PanelRenderer.drawText( g, new StringBuffer().append( getTargetQuantity() ).toString(), this.buttonX + 1, this.buttonY + 13, 2, 5 );
		
		// During states 3 and 4 the three items around reelOffset are drawn in a vertical column
		// 14 px apart, with indices wrapped. For example, with 16 items and reelOffset 0 this
		// draws items 15, 0 and 1.
		if ( ( state == 3 || state == 4 ) && LuckyWheelPanel.wheelItems != null ) {
			for ( int i = -1, itemIndex; i < 2; ++i ) {
				int posY;

				itemIndex = reelOffset + i;
				posY = LuckyWheelPanel.wheelItems.size();

				if ( itemIndex < 0 ) {
					itemIndex = posY + itemIndex;
				} else if ( itemIndex >= posY ) {
					itemIndex -= posY;
				}
				
				item = ( Monster ) LuckyWheelPanel.wheelItems.get( itemIndex );
				item.drawItem( g, this.centerX, this.centerY - i * 14, 24, (byte)( 0 ) );
			}
		}
		
		int frameRow = 0;
		int frameColumn = 0;

		// Only state 5 animates the wheel and hub frames. Its frame index selects the column of
		// the wheel strip and the row of the hub sheet.
		if ( state == 5 ) {
			frameRow = frameColumns[frameIndex];
			frameColumn = frameRows[frameIndex];
		}

		// One 95x190 half-wheel strip is drawn twice, the second time with transform 2 on the
		// right of the centre, to build the full wheel.
		g.drawRegion( LuckyWheelPanel.luckyImages[0], frameRow * 95, 0, 95, 190, 0, this.centerX - 94, this.centerY - 94, 0 );
		g.drawRegion( LuckyWheelPanel.luckyImages[0], frameRow * 95, 0, 95, 190, 2, this.centerX, this.centerY - 94, 0 );
		g.drawRegion( LuckyWheelPanel.luckyImages[1], 0, frameColumn * 99, 99, 99, 0, this.centerX, this.centerY, 3 );

		if ( state == 1 || state == 0 ) {
			g.drawRegion( LuckyWheelPanel.luckyImages[4], 0, 33, 33, 33, 0, this.centerX, this.centerY, 3 );
		} else if ( state == 2 ) {
			int y = this.centerY;
			
			// In state 2 the hub pulses until stateTimer passes 23, then shows two layered hub
			// cells.
			if ( stateTimer <= 23 ) {
				g.drawRegion( LuckyWheelPanel.luckyImages[2], 0, pulseFrames[frameIndex] * 33, 33, 33, 0, this.centerX, y, 3 );
			} else {
				g.drawRegion( LuckyWheelPanel.luckyImages[4], 0, 33, 33, 33, 0, this.centerX, this.centerY + 1, 3 );
				g.drawRegion( LuckyWheelPanel.luckyImages[4], 0, 0, 33, 33, 0, this.centerX, this.centerY, 3 );
			}
		} else {
			g.drawRegion( LuckyWheelPanel.luckyImages[4], 0, 0, 33, 33, 0, this.centerX, this.centerY, 3 );
		}

		if ( state != 5 ) {
			for ( int i = 0; i < LuckyWheelPanel.wheelItems.size(); ++i ) {
				item = ( Monster ) LuckyWheelPanel.wheelItems.get( i );

				// Every odd slot among the first 16 gets a marker. slotMarks is indexed by item
				// position, so it must be at least as long as wheelItems.
				if ( i < 16 && ( i % 2 ) != 0 ) {
					PanelRenderer.marker.draw( 0, item.attackBonus, item.defenseBonus, 0, 3, g);
				}
				
				if ( i == reelOffset ) {
					if ( prizeIcon == null ) {
						if ( ( entry = Archive.find( ( short ) 801, Archive.category, ( short ) 23000 ) ) != null ) {
							prizeIcon = entry.target;
						}
					}

					if ( prizeIcon != null ) {
						g.drawRegion( prizeIcon, 0, 0, 27, 27, 0, item.attackBonus, item.defenseBonus, 3 );
					}
				}

				if ( slotMarks != null && slotMarks[i] == 1 ) {
					g.drawRegion( LuckyWheelPanel.luckyImages[3], 0, 0, 33, 33, 0, item.attackBonus, item.defenseBonus, 3 );
				} else {
					item.drawItem( g, item.attackBonus, item.defenseBonus, 24, ( byte ) 0 );
				}
			}
		}

		if ( state == 5 ) {
			// In state 5 the prize icon shows only on even frames, which makes it flash over the
			// won item at the centre.
			g.drawRegion( LuckyWheelPanel.luckyImages[2], 0, pulseFrames[frameIndex] * 33, 33, 33, 0, this.centerX, this.centerY, 3 );

			if ( ( frameIndex % 2 ) == 0 ) {
				if ( prizeIcon == null ) {
					if ( ( entry = Archive.find( ( short ) 801, Archive.category, ( short ) 23000 ) ) != null ) {
						prizeIcon = entry.target;
					}
				}

				if ( prizeIcon != null ) {
					g.drawSprite( prizeIcon, this.centerX, this.centerY, 3 );
				}
			}

			item = ( Monster ) LuckyWheelPanel.wheelItems.get( reelOffset );
			item.drawItem( g, this.centerX, this.centerY, 24, ( byte ) 0 );
		}
	}
	
	public final void updateState() {
		stateTimer++;

		if ( state == 1 ) {
			// If no unused slots remain, the spin skips straight to the stopping state. A timer of
			// 20 makes the stop check, which needs more than 15, apply at once.
			if ( unusedSlots <= 0 ) {
				state = 4;
				stateTimer = 20;
				return;
			}

			if ( stateTimer == 5 ) {
				if ( this.variant == 4 ) {
					effects.add( createEffect( ( short ) 78, 1, this.spinButton2.x, this.spinButton2.y, this.centerX - 5, this.centerY - 5 ) );
				} else {
					effects.add( createEffect( ( short ) 78, 2, this.rewardButtonA.x, this.rewardButtonA.y, this.centerX - 5, this.centerY - 5 ) );
				}
			}

			if ( stateTimer == 33 ) {
				state = 2;
				// A timer of -10 holds the pulse frames still for 10 ticks, so state 2 lasts 40
				// ticks in total before state 3 begins.
				stateTimer = -10;
				frameIndex = 0;
				effects.add( createEffect( ( short ) 53, 0, this.centerX, this.centerY, this.centerX, this.centerY ) );
			}

			if ( stateTimer >= 100 ) {
				state = 2;
				stateTimer = -10;
				frameIndex = 0;
				effects.add( createEffect( ( short ) 53, 0, this.centerX, this.centerY, this.centerX, this.centerY ) );
			}
		} else if ( state == 2 ) {
			if ( stateTimer >= 0 ) {
				frameIndex++;
			}

			if ( frameIndex >= pulseFrames.length ) {
				frameIndex = pulseFrames.length - 1;
			}

			if ( stateTimer >= 30 ) {
				state = 3;
				stateTimer = -5;
				frameIndex = 0;
			}
		} else if ( state == 3 ) {
			// The reel speeds up in this state: it steps at ticks 0 and 6, then at 12 and 16, then
			// every 3 ticks until tick 100.
			if ( stateTimer >= 0 ) {
				if ( stateTimer < 12 ) {
					if ( ( stateTimer % 6 ) == 0 ) {
						advanceSelection();
					}
				} else if ( stateTimer < 20 ) {
					if ( ( stateTimer % 4 ) == 0 ) {
						advanceSelection();
					}
				} else {
					if ( ( stateTimer % 3 ) == 0 ) {
						advanceSelection();
					}
				}
			}

			if ( stateTimer >= 100 ) {
				state = 4;
				stateTimer = 0;
			}
		} else if ( state == 4 ) {
			// The reel slows down here, stepping every 4 ticks and then every 6. After tick 15 it
			// stops as soon as reelOffset reaches selectedSlot.
			if ( stateTimer >= 0 ) {
				if ( stateTimer < 10 ) {
					if ( ( stateTimer % 4 ) == 0 ) {
						advanceSelection();
					}
				} else {
					if ( ( stateTimer % 6 ) == 0 ) {
						advanceSelection();
					}
				}
			}

			if ( stateTimer > 15 ) {
				if ( reelOffset == this.selectedSlot ) {
					Monster item = ( ( Monster ) LuckyWheelPanel.wheelItems.get( this.selectedSlot ) );
					effects.add( createEffect( ( short ) 53, 0, item.attackBonus, item.defenseBonus, item.attackBonus, item.defenseBonus ) );
					state = 5;
					effects.add( createEffect( ( short ) 78, 1, item.attackBonus, item.defenseBonus, this.centerX, this.centerY ) );
					stateTimer = 0;
				}
			}

			if ( ( frameIndex % 15 ) == 0 ) {
			}
		} else if ( state == 5 ) {
			// The prize frames advance every 4 ticks and hold on the last frame. The reward text
			// appears at tick 34, and at tick 70 the slot is marked and the reel moves on to the
			// next unmarked slot.
			if ( stateTimer >= 0 ) {
				if ( ( stateTimer % 4 ) == 0 ) {
					frameIndex++;
				}
			}

			if ( frameIndex >= frameColumns.length ) {
				frameIndex = frameColumns.length - 1;
			}

			if ( stateTimer == 24 ) {
				effects.add( createEffect( ( short ) 53, 0, this.centerX, this.centerY, this.centerX, this.centerY ) );
			}

			if ( stateTimer == 34 ) {
				Monster item = ( ( Monster ) LuckyWheelPanel.wheelItems.get( this.selectedSlot ) );
				ScaleTracker sp = item.getImage();

				if ( sp != null && sp.target != null ) {
					if ( sp.scale == -1 ) {
						sp.refreshScale();
					}
					
					addTextEffect( new StringBuffer( " x " ).append( PanelRenderer.formatNumber( item.count ) ).toString(), this.centerX, this.centerY, ( byte ) 3, new TileGrid( sp.target, sp.scale ), 0 );
				}
			}

			if ( stateTimer == 70 ) {
				state = 0;
				stateTimer = 0;

				if ( this.selectedSlot >= 0 && this.selectedSlot < slotMarks.length ) {
					slotMarks[this.selectedSlot] = 1;
				}

				if ( unusedSlots > 0 ) {
					advanceSelection();
				}
			}
		}

		// reelOffset is wrapped after every tick, because the state changes above can leave it out
		// of range.
		if ( LuckyWheelPanel.wheelItems != null ) {
			if ( reelOffset >= LuckyWheelPanel.wheelItems.size() ) {
				reelOffset = 0;
			}
			if ( reelOffset < 0 ) {
				reelOffset = LuckyWheelPanel.wheelItems.size() - 1;
			}
		}
	}
	
	/**
	 * Each 0 entry adds one to unusedSlots, without resetting it first. For example, [0,1,0] adds
	 * 2.
	 */
	public final void setSlotMarks( byte[] slotMarks ) {
		this.slotMarks = slotMarks;

		for ( int i = 0; i < this.slotMarks.length; i++ ) {
			if ( this.slotMarks[i] == 0 ) {
				this.unusedSlots++;
			}
		}
	}
	
	/**
	 * Repeating the current slot does nothing. A new slot uses up one unused slot and restarts the
	 * animation at state 1, tick 0.
	 */
	public final void setSelectedSlot( byte slot ) {
		if ( this.selectedSlot == slot ) {
			return;
		}
		
		this.selectedSlot = slot;
		this.unusedSlots--;
		this.state = 1;
		this.stateTimer = 0;
	}

	public String message = "";
	private byte[] slotMarks;
	private int unusedSlots = 0;

	private Button3 spinButton2;
	private Monster targetSlot;
	
	private static Sprite bonusIcon;
	private static Sprite prizeIcon;

	// moves the reel in the current direction to the next slot that is not marked
	private void advanceSelection() {
		// slotMarks needs at least one 0 entry within the wheel's size, or this loop never ends.
		do {
			reelOffset += ( this.clockwise ? 1 : -1 );

			if ( reelOffset >= LuckyWheelPanel.wheelItems.size() ) {
				reelOffset = 0;
			}
			if ( reelOffset < 0 ) {
				reelOffset = LuckyWheelPanel.wheelItems.size() - 1;
			}
		} while ( this.slotMarks[reelOffset] == 1 );
	}
	
	/**
	 * The first entity with kind 4 and dexNumber 441 is cached and searched for again only when
	 * the cache is empty or cacheDirty is set. While no match exists, every call scans the list
	 * again and returns 0.
	 */
	public final int getTargetQuantity() {
		if ( targetSlot == null || LuckyWheelPanel.cacheDirty ) {
			Monster c;
			targetSlot = null;
			LuckyWheelPanel.cacheDirty = false;

			for ( int i=0; i < AlertDispatcher.entityList.size(); ++i ) {
				c = ( Monster ) AlertDispatcher.entityList.get( i );

				if ( c.kind == 4 && c.dexNumber == 441 ) {
					targetSlot = c;
					LuckyWheelPanel.cacheDirty = false;
					break;
				}
			}
		}

		if ( targetSlot != null ) {
			return targetSlot.quantity;
		}

		return 0;
	}

}
