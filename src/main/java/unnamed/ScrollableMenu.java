/*
 * A tabbed chat window that keeps a list of ChatPanel tabs. It draws the tab strip across the
 * header, scrolled sideways by bottomScrollBar, and the selected tab's lines below it, scrolled
 * vertically by topScrollBar. addEntry sends incoming text to the tab whose text equals the type
 * and creates that tab if none matches. setSelectedIndex refreshes selectedItem, marks it read,
 * resets its scroll and reassigns the soft buttons. draw and update first forward to the panel
 * underneath (next), do menu-specific work, and then hand over to the Link base. Button presses
 * come back through onAction with the index each Button3 was built with.
 */
package unnamed;

public class ScrollableMenu extends Link {

    /**
     * Holds ChatPanel objects, which every read casts to; list order is the left-to-right tab
     * order.
     */
    public ItemList items;
    /**
     * addEntry can set this directly on an alarm without calling setSelectedIndex, so selectedItem
     * is only refreshed by a later setSelectedIndex call, for example in attach.
     */
    public int selectedIndex;
    public ChatPanel selectedItem;

    /**
     * Vertical scroll of the selected tab's lines; scroll() re-bounds it or replaces it with a
     * freshly sized instance.
     */
    private ScrollDynamics topScrollBar;
    /**
     * Horizontal offset of the tab strip; addEntry raises its maxPosition and initScrollbar
     * rebuilds it.
     */
    private ScrollDynamics bottomScrollBar;
    private Button3 firstButton;
    private Button3 lastButton;
    private Button3 titleLabel;
    // Tab icons of ChatTabBar and MenuWindow, two cells per tab (normal, selected).
    public static TileGrid tabIcons;

    /**
     * Index range of lines drawn on the last frame, set in draw from the vertical display
     * position.
     */
    private int firstVisible;
    private int lastVisible;


    public int x, y;
    public int width = 225;
    public int height = 194;
    public int border, padding;
    public int innerX, innerY, innerWidth, innerHeight;

    /**
     * An unselected tab takes itemWidth / 2 = 30 pixels and the selected tab takes the full 60.
     */
    public int itemWidth;
    public int visibleRows;


    public ScrollableMenu() {
        // Initialize item list
        this.items = new ItemList((byte) 0);
        this.selectedIndex = 0;

        // Initialize panel dimensions
        this.padding = 5;

        // The panel never exceeds the screen width or the height left above the footer less a
        // 10-pixel margin; with screenHeight 200 and footerHeight 20, height drops from 194 to
        // 170.
        if (this.width > RenderCanvas.screenWidth)
            this.width = RenderCanvas.screenWidth;

        if (this.height > RenderCanvas.screenHeight - GameBootstrap.footerHeight - 10)
            this.height = RenderCanvas.screenHeight - GameBootstrap.footerHeight - 10;

        // Center horizontally
        this.x = RenderCanvas.halfWidth - this.width / 2;

        // In touch mode, center panel on screen
        if (GameBootstrap.pointerEnabled)
            this.y = RenderCanvas.halfHeight - this.height / 2;
        else
            this.y = RenderCanvas.halfHeight - this.height / 2 - GameBootstrap.footerHeight / 2;

        // Set border
        this.border = 24;

        // Calculate inner area coordinates
        this.innerX = this.x + this.border + this.padding;
        // The top edge counts the border and padding, but the height subtracts the border only
        // once, for the header.
        this.innerY = this.y + this.border + this.padding;
        // With height 194, border 24 and padding 5, innerHeight = 194 - 24 - 5 - 10 = 155.
        this.innerHeight = this.height - this.border - this.padding - (this.padding << 1);
        // With width 225, innerWidth = 225 - 48 - 10 = 167.
        this.innerWidth = this.width - (this.border << 1) - (this.padding << 1);

        // Calculate visible row count
        this.visibleRows = this.innerHeight / GameBootstrap.lineHeight + 2;

        // Both start unsized; scroll(0, 0) from setSelectedIndex and initScrollbar later replace
        // them with sized ones.
        this.topScrollBar = new ScrollDynamics();
        this.bottomScrollBar = new ScrollDynamics();

        // Initialize item width
        this.itemWidth = 60;

        // Create title label
        this.titleLabel = new Button3(GameStrings.closeLabel, 0, this);

        // Position label based on touch mode
        if (GameBootstrap.pointerEnabled) {
            // In touch mode: position the label with the small font
            this.titleLabel.setTile(
                this.x + this.width - this.border / 2,
                this.y + this.border / 10 + this.padding / 2 + (this.border / 5 << 1),
                ChatPanel2.smallFont, ""
            );
        } else {
            // Otherwise: decorate the label
            this.titleLabel = PanelRenderer.placeButton(this.titleLabel, 1);
        }

        // The left soft button, drawn and tapped at its own place in touch mode (PanelRenderer);
        // key 12 in touch mode clicks bottomSprite, which is this title label too.
        this.leftButton = this.titleLabel;
        this.bottomSprite = this.titleLabel;

        // Create first button
        this.firstButton = new Button3(
            String.valueOf(GameStrings.closeLabel) + " " + GameStrings.chatTabLabel,
            1, this
        );

        // Create second button
        new Button3(
            String.valueOf(GameStrings.closeLabel) + " " + GameStrings.thisItemLabel,
            2, this
        );

        // Create last button
        this.lastButton = new Button3(GameStrings.chatLabel, 3, this);
    }

    /**
     * Sets the global spawn count to 2.
     */
    public final void initSpawnCount() {
        GameBootstrap.spawnCount = 2;
    }

    /**
     * Before showing, trims old lines from ordinary tabs and reselects the current tab so its
     * scroll and buttons are rebuilt.
     */
    public final void attach(Link previous) {
        // Trim long histories of ordinary tabs down to their last 30 lines
        for (int i = 0; i < this.items.size(); ++i) {
            ChatPanel panel = (ChatPanel) this.items.get(i);
            // Tabs in modes 3 and 5 keep their full history; other tabs over 40 lines drop their
            // oldest lines from index 0 until 30 remain, so 45 lines lose 15.
            if (panel.mode != 3 && panel.mode != 5 && panel.entries.size() > 40) {
                int excess = panel.entries.size() - 30;
                for (int j = 0; j < excess; ++j) {
                    panel.entries.removeAt(0);
                }
            }
        }
        // Re-selecting refreshes selectedItem, scrolls to the newest line and reassigns soft
        // buttons before the base class attaches.
        this.setSelectedIndex(this.selectedIndex);
        super.attach(previous);
    }


    public void onAction(int index, int action) {
        switch (index) {
            case 0:
                // Activate first button
                this.firstButton.press();
                break;
            case 1:
                if (this.next != null) {
                    // Restore previous panel
                    this.next.attach(this.next.next);
                } else {
                    // Back to the world screen
                    GameBootstrap.animator.enter();
                }
                break;
            case 2:
                // The first tab cannot be removed; closing it behaves like pressing firstButton.
                if (this.selectedIndex == 0) {
                    // Special case for selectedIndex == 0: activate the first button
                    this.firstButton.press();
                } else {
                    // Normal flow: drop the selected item
                    if (this.selectedIndex >= 0 && this.selectedIndex < this.items.size()) {
                        // The bounds check covers an index left out of range by addEntry or by an
                        // out-of-range setSelectedIndex.
                        this.items.removeAt(this.selectedIndex);
                    }

                    // Adjust selectedIndex to maintain validity
                    this.selectedIndex = PanelRenderer.clamp(this.selectedIndex, this.items.size() - 1, false);
                    this.setSelectedIndex(this.selectedIndex);

                    // Special-case for a single item: force "Close" label
                    if (this.items.size() == 1 && !GameBootstrap.pointerEnabled) {
                        this.titleLabel.label = GameStrings.closeLabel;
                    }
                }
                break;
            case 3:
                // Pass the default slot label to the selected item
                if (this.selectedItem != null && this.selectedItem.panel != null) {
                    // Only tabs with an input panel accept a submission; the text sent is the
                    // default slot's label2.
                    this.selectedItem.submit(BattleScene.defaultSlot.label2);
                }
                break;
            default:
                break;
        }
    }

    public void draw(GraphicsPainter g) {
        int i;

        // Draw parent first (underneath)
        if (this.next != null) {
            // The panel beneath is painted first so this menu and its overlay cover it.
            this.next.draw(g);
        }

        // Draw overlay (fullscreen area)
        GameBootstrap.drawOverlay(g);

        // Draw panel background (ChatPanel2 style)
        ChatPanel2.drawListFrame(g, this.x, this.y, this.width, this.height);

        // Draw inner frame (frame type 4)
        PanelRenderer.drawPanel(g,
            this.innerX - this.padding,
            this.innerY - this.padding,
            this.innerWidth + (this.padding << 1),
            this.innerHeight + (this.padding << 1),
            (byte)0, 4);

        // Fill header/top area
        g.fillRect(this.x + this.border / 2, this.y,
            this.width - this.border, this.border + (this.padding << 1));

        // Translate for horizontal scroll offset
        g.translate(-this.bottomScrollBar.displayPosition, 0);

        // Draw items before selected index (left items)
        int currentX = this.innerX;
        // Tabs left of the selection sit side by side at half width; with selection 2, tabs 0 and
        // 1 start at innerX and innerX + 30.
        for (i = 0; i < this.selectedIndex && i < this.items.size(); ++i) {
            ChatPanel panel = (ChatPanel) this.items.get(i);
            int alarmColor = 2; // default color
            
            // Alternate color for notified items (blinking effect)
            if (panel.notified && (panel.soundId + GameBootstrap.columnCount) % 8 < 4) {
                alarmColor = 1;
            }

            PanelRenderer.drawPanel(g, currentX, this.y + this.border / 10 + this.padding / 2,
                this.itemWidth / 2, this.border / 5 << 2, (byte)1, alarmColor);
            Fonts.defaultFont.drawText(g, panel.shortText,
                currentX + 2, this.y + this.border / 10 + this.padding / 2 + 2, 0);
            currentX += this.itemWidth / 2;
        }

        // Draw items after selected index (right items, from the last one backwards)
        for (i = this.items.size() - 1; i > this.selectedIndex && i < this.items.size() && i >= 0; --i) {
            ChatPanel panel = (ChatPanel) this.items.get(i);
            int alarmColor = 2;
            
            if (panel.notified && (panel.soundId + GameBootstrap.columnCount) % 8 < 4) {
                alarmColor = 1;
            }

            int itemX = this.innerX + this.itemWidth / 2 + i * (this.itemWidth / 2);
            PanelRenderer.drawPanel(g, itemX, this.y + this.border / 10 + this.padding / 2,
                this.itemWidth / 2 + 1, this.border / 5 << 2, (byte)1, alarmColor);
            Fonts.defaultFont.drawText(g, panel.shortText,
                itemX + 4, this.y + this.border / 10 + this.padding / 2 + 2, 0);
        }

        // Draw selected item (highlighted)
        if (this.selectedItem != null) {
            // The selected tab starts where its half-width slot would be and is 60 pixels wide.
            int selCenterX = this.innerX + this.itemWidth / 2 * this.selectedIndex;
            byte selColor = 4; // selected color

            // Draw selection bar
            PanelRenderer.drawPanel(g, selCenterX, this.y + this.border / 10 + this.padding / 2,
                this.itemWidth, this.border / 5 << 2, (byte)1, selColor);

            int selShiftX = 0;
            
            // Special handling for first item
            if (this.selectedIndex == 0) {
                // Only the first tab shows a server icon, and its title moves 9 pixels right to
                // clear it.
                GameBootstrap.prepareIcons();
                selShiftX = 9;
                
                int icon = GameBootstrap.serverIndex;
                // Icon cell 3 is reserved for a nonzero configFlag, so server indices from 3 up
                // shift by one; index 3 draws cell 4.
                if (GameBootstrap.serverIndex >= 3) {
                    icon = GameBootstrap.serverIndex + 1;
                }
                
                // Draw server icon
                HudRenderer.leftButton.drawVertical(
                    (GameBootstrap.configFlag == 0) ? icon : 3,
                    this.innerX + this.itemWidth / 2 * this.selectedIndex + 9,
                    this.y + this.border / 10 + this.padding / 2 + 2 + 5,
                    0, 3, g);
            }

            // Draw selected item text
            Fonts.titleFont.drawText(g, this.selectedItem.abbreviatedText,
                this.innerX + this.itemWidth / 2 * this.selectedIndex + this.itemWidth / 2 + selShiftX,
                this.y + this.border / 10 + this.padding / 2 + 2, 2);

            // Draw another overlay
            GameBootstrap.drawOverlay(g);

            // Draw panel content
            if (this.selectedItem.panel != null) {
                // The input panel is painted first, then the fill above it blanks the text area.
                // That area is innerHeight - panel.height + 2 high, or innerHeight + padding + 2
                // when the tab has no panel.
                this.selectedItem.panel.paint(g);
            }

            // Clear area for scrolling text content
            g.fillRect(this.innerX - this.padding, this.innerY - this.padding,
                this.innerWidth + (this.padding << 1),
                this.innerHeight - (this.selectedItem.panel != null ? this.selectedItem.panel.height : -this.padding) + 2);

            // Translate for vertical scroll offset
            g.translate(0, -this.topScrollBar.displayPosition);

            // Calculate visible range with margin
            this.firstVisible = this.topScrollBar.displayPosition / GameBootstrap.lineHeight - 2;
            if (this.firstVisible < 0) this.firstVisible = 0;
            this.lastVisible = this.firstVisible + this.visibleRows;

            // Draw visible text lines
            for (int j = this.firstVisible; j <= this.lastVisible; ++j) {
                if (j < this.selectedItem.entries.size() && j >= 0) {
                    ChatLine line = (ChatLine) this.selectedItem.entries.get(j);
                    // Line j sits at innerY + j * lineHeight in the vertically translated space,
                    // so the translation supplies the scroll.
                    PanelRenderer.selectFontSize(line.textColor).drawText(g, line.text,
                        this.innerX, this.innerY + j * GameBootstrap.lineHeight, 0);
                }
            }
        }

        // Draw parent panel content
        super.draw(g);

        // Draw scroll indicator if needed
        if (this.selectedItem != null && this.topScrollBar.maxPosition > 0) {
            // The scroll indicator is drawn only when the text is taller than the view.
            this.selectedItem.layout.render(g);
        }
    }

    public void update() {
        if (this.next != null) {
            this.next.update();
        }

        // Both scrollbars advance once per frame before the layout reads the vertical positions.
        this.bottomScrollBar.step();
        this.topScrollBar.step();

        if (this.selectedItem != null) {
            this.selectedItem.layout.update(this.topScrollBar.displayPosition, this.topScrollBar.maxPosition);
        }

        if (this.selectedItem != null && this.selectedItem.panel != null) {
            this.selectedItem.panel.update();
        }

        super.update();
    }


    /**
     * The else-if chain handles at most one of keys 4, 6, 2 and 8 per call, and each handled flag
     * is cleared.
     */
    public void handleKeys() {
        int previousIndex = this.selectedIndex;

        // Key 4: previous item
        if (GameBootstrap.flags[4]) {
            GameBootstrap.clearFlag(4);
            if (this.selectedIndex > 0) {
                --this.selectedIndex;
            }
        }
        // Key 6: next item
        else if (GameBootstrap.flags[6]) {
            GameBootstrap.clearFlag(6);
            if (this.selectedIndex < this.items.size() - 1) {
                ++this.selectedIndex;
            }
        }
        // Key 2: scroll up in text
        else if (GameBootstrap.flags[2]) {
            GameBootstrap.clearFlag(2);
            // Up and down move the scroll target one line and clamp it to 0 through maxPosition.
            this.topScrollBar.position -= GameBootstrap.lineHeight;
            if (this.topScrollBar.position < 0) {
                this.topScrollBar.position = 0;
            }
        }
        // Key 8: scroll down in text
        else if (GameBootstrap.flags[8]) {
            GameBootstrap.clearFlag(8);
            this.topScrollBar.position += GameBootstrap.lineHeight;
            if (this.topScrollBar.position > this.topScrollBar.maxPosition) {
                this.topScrollBar.position = this.topScrollBar.maxPosition;
            }
        }

        // If selection changed, update everything
        if (previousIndex != this.selectedIndex) {
            // After a tab change, the strip's scroll target becomes innerX + selectedIndex * 30 +
            // 30 - width / 2. With innerX 29, selection 4 and width 225, that is 29 + 120 + 30 -
            // 112 = 67.
            this.setSelectedIndex(this.selectedIndex);
            this.bottomScrollBar.setPosition(
                this.innerX + this.selectedIndex * this.itemWidth / 2 + this.itemWidth / 2 - this.width / 2
            );
        }

        // Call parent handler (Link class)
        super.handleKeys();

        // Key code 5
        PanelRenderer renderer = this;
        // Both flag sets are cleared before the press so the same key is not handled again, and
        // the return skips the later checks.
        if (GameBootstrap.isKeyHeld(5)) {
            // Activate corner button
            if (renderer.cornerSprite != null) {
                GameBootstrap.clearFlag(5);
                GameBootstrap.clearEnabledFlag(5);
                renderer.cornerSprite.press();
                return;
            }
        }
        // Key code 12 in touch mode
        else if (GameBootstrap.pointerEnabled && GameBootstrap.isKeyHeld(12)) {
            if (renderer.bottomSprite != null) {
                GameBootstrap.clearFlag(12);
                GameBootstrap.clearEnabledFlag(12);
                renderer.bottomSprite.press();
                return;
            }
        }
        // Key code 13 in touch mode
        else if (GameBootstrap.pointerEnabled && GameBootstrap.isKeyHeld(13)) {
            if (renderer.rightSide != null) {
                GameBootstrap.clearFlag(13);
                GameBootstrap.clearEnabledFlag(13);
                renderer.rightSide.press();
            }
        }
    }

    /**
     * Runs only the base key handling, bypassing tab and scroll keys.
     */
    public final void resetLayout() {
        super.handleKeys();
    }


    public void handlePointer() {
        // Update scrolling animations
        this.bottomScrollBar.updateX();
        this.topScrollBar.updateY();

        // Check if mouse is in header area
        if (GameBootstrap.isCursorIn(this.x + this.border / 2, this.y,
            this.width - this.border, this.border + (this.padding << 1))) {

            // Converts the cursor into a half-width slot index, counting the horizontal scroll.
            int column = (this.bottomScrollBar.displayPosition + GameBootstrap.cursorX - this.innerX) / (this.itemWidth / 2);

            // Tabs right of the selection sit one slot further out, so the index is pulled back.
            // With selection 1, offset 95 gives slot 3 and tab 2, while offset 45 falls inside the
            // selected tab.
            if (column > this.selectedIndex) --column;

            // Select new item if valid and different
            if (column >= 0 && column < this.items.size() && column != this.selectedIndex) {
                this.setSelectedIndex(column);
            }
        }

        // Pass through to panel content
        if (this.selectedItem.panel != null) {
            this.selectedItem.panel.onTouch();
        }

        super.handlePointer();
    }


    /**
     * Hands a touch offset to the tab's input panel, then runs the base pointer handling.
     */
    public final void setPanelOffset(int offset) {
        if (this.selectedItem.panel != null) {
            this.selectedItem.panel.onTouch(offset);
        }
        super.handlePointer();
    }


    /**
     * Mode 0 rebuilds the vertical scroll and jumps to the newest line. Mode 1 re-bounds it for
     * new content and keeps the reader's place unless they were at an end.
     */
    public final void scroll(int direction, byte mode) {
        // Text shares the inner area with the tab's input panel, so the panel's height is removed
        // from the view.
        int visibleHeight = this.innerHeight;
        if (this.selectedItem.panel != null) {
            visibleHeight -= this.selectedItem.panel.height;
        }

        if (this.selectedItem != null) {
            if (mode == 1) {
                // Scroll by direction
                int position = this.topScrollBar.position;
                int state = 0;

                // A position of 0 or maxPosition gives state 0, which jumps to the new bottom.
                // More than innerHeight above the end gives state 1, which holds still. Otherwise
                // state 2 moves by direction lines. With max 300 and innerHeight 155, position 100
                // gives state 1 and 200 gives state 2.
                if (position != 0 && position != this.topScrollBar.maxPosition) {
                    if (position < this.topScrollBar.maxPosition - this.innerHeight) {
                        state = 1;
                    } else {
                        state = 2;
                    }
                }

                if (this.topScrollBar == null) {
                    this.topScrollBar = new ScrollDynamics(this.innerX, this.innerY, this.innerWidth, visibleHeight,
                        this.selectedItem.entries.size() * GameBootstrap.lineHeight - visibleHeight, true);
                } else {
                    // With 20 lines of 12 pixels and a visibleHeight of 155, maxPosition = 240 -
                    // 155 = 85; a short history floors it at 0.
                    this.topScrollBar.maxPosition = this.selectedItem.entries.size() * GameBootstrap.lineHeight - visibleHeight;
                    if (this.topScrollBar.maxPosition < 0) {
                        this.topScrollBar.maxPosition = 0;
                    }
                }

                if (state == 0) {
                    this.topScrollBar.setPosition(this.topScrollBar.maxPosition);
                } else if (state == 1) {
                    this.topScrollBar.setPosition(position);
                    // Setting the display position too makes the view stay put instead of easing.
                    this.topScrollBar.displayPosition = position;
                } else {
                    this.topScrollBar.setPosition(position + direction * GameBootstrap.lineHeight);
                }
            } else if (mode == 0) {
                // Scroll to bottom
                this.topScrollBar = new ScrollDynamics(this.innerX, this.innerY, this.innerWidth, visibleHeight,
                    this.selectedItem.entries.size() * GameBootstrap.lineHeight - visibleHeight, true);
                this.topScrollBar.setPosition(this.topScrollBar.maxPosition);
                // The display snaps to the bottom so the newest lines show at once.
                this.topScrollBar.displayPosition = this.topScrollBar.maxPosition;
            }
        }
    }


    /**
     * Types accepted by SlotPanel.canSelect(2, ...) are added only if a tab with that text already
     * exists; other types always go through and may create a tab.
     */
    public final void addEntry(String type, String icon, String text) {
        if (SlotPanel.canSelect(2, type)) {
            for (int i = 0; i < this.items.size(); ++i) {
                if (((ChatPanel)this.items.get(i)).text.compareTo(type) == 0) {
                    this.addEntry(type, icon, text, (byte)0, false);
                    break;
                }
            }
        } else {
            this.addEntry(type, icon, text, (byte)0, false);
        }
    }

    public final void addEntry(String type, String icon, String text, byte channel, boolean alarm) {
        this.addEntry(type, icon, text, channel, alarm, -1);
    }

    public final void addEntry(String type, String icon, String text, byte channel, boolean alarm, int color) {
        // Null text is ignored; empty text still finds or creates the tab but adds no line.
        if (text == null) return;
        
        // Add to inventory/chat history
        if (text.length() > 0) {
            // The inventory log gets only the first wrapped line, with "..." when the text wraps
            // further.
            String[] lines = Fonts.defaultFont.wrap(text, PageListPanel.panelWidth - 50);
            
            String msg = lines[0];
            if (lines.length > 1) {
                msg = String.valueOf(msg) + "...";
            }
            
            ChatEntry.addEntry(-1, (byte)2, type, msg, 0, 0);
        }


        for (int i = 0; i < this.items.size(); ++i) {
            ChatPanel panel = (ChatPanel)this.items.get(i);
            // Tabs match on exact text. An alarm moves selectedIndex to the tab without calling
            // setSelectedIndex.
            if (panel.text.compareTo(type) == 0) {
                if (alarm) {
                    this.selectedIndex = i;
                }
                if (text.length() > 0) {
                    // String.valueOf turns a null icon into the text "null" before the message.
                    panel.addEntry(String.valueOf(icon) + text, type, color);
                }
                return;
            }
        }

        // New tabs are appended at the end of the strip.
        ChatPanel panel = new ChatPanel(type, channel);
        if (text.length() > 0) {
            panel.addEntry(String.valueOf(icon) + text, type, color);
        }
        this.items.add(panel);
        if (alarm) {
            this.selectedIndex = this.items.size() - 1;
        }

        if (!GameBootstrap.pointerEnabled) {
            this.titleLabel.label = GameStrings.closeLabel;
        }

        // The strip needs one extra half slot for the wide selected tab. Six tabs give 7 * 30 -
        // 167 = 43, and maxPosition is only raised here, never lowered.
        int maxScroll = (this.items.size() + 1) * this.itemWidth / 2 - this.innerWidth;
        if (maxScroll > 0) {
            this.bottomScrollBar.maxPosition = maxScroll;
        }
    }


    /**
     * An out-of-range index is stored but returns early, leaving selectedItem unchanged.
     */
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        if (this.selectedIndex < 0 || this.selectedIndex >= this.items.size()) {
            return;
        }

        this.selectedItem = (ChatPanel)this.items.get(this.selectedIndex);

        // Mark inventory entry as read
        if (GameBootstrap.inventory != null && GameBootstrap.inventory.items != null) {
            for (int i = 0; i < GameBootstrap.inventory.items.size(); ++i) {
                ChatEntry entry = (ChatEntry)GameBootstrap.inventory.items.get(i);
                if (entry.name.compareTo(this.selectedItem.text) == 0 && entry.category == 2) {
                    entry.dirty = false;
                    break;
                }
            }
        }

        this.selectedItem.notified = false;

        // Every selection rebuilds the vertical scroll and starts at the newest line.
        this.scroll(0, (byte)0);

        // Soft buttons change only while input is accepted. Tabs with an input panel activate it
        // and get lastButton on the right; tabs without one clear both slots.
        if (GameBootstrap.canAcceptInput() && this.selectedItem != null) {
            if (this.selectedItem.panel != null) {
                if (!GameBootstrap.pointerEnabled) {
                    this.centerSprite = this.selectedItem.panel.centerSprite;
                }

                this.selectedItem.panel.setActive(true);
                this.rightButton = this.lastButton;
            } else {
                this.centerSprite = null;
                this.rightButton = null;
            }
        }

        // Showing the system tab clears the log text
        if (this.selectedItem.text.compareTo(GameStrings.systemLabel) == 0)
            AlertDispatcher.logText = "";
    }

    /**
     * Rebuilds the horizontal scroll over the header using the same width formula as addEntry,
     * without its positive-only check.
     */
    public final void initScrollbar() {
        this.bottomScrollBar = new ScrollDynamics(this.x, this.y, this.innerWidth, this.border + (this.padding << 1),
            (this.items.size() + 1) * this.itemWidth / 2 - this.innerWidth, true);
    }
}
