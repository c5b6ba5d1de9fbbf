/*
 * Shows AlertDispatcher.skillList as a vertically scrolling list, one row per entry, each with an
 * icon, a title line and a suffix line, and scrolls the selected row's texts sideways. beginPress
 * sizes the scroll layout from the list and selects the first entry. The key and pointer handlers
 * move the selection, and setPage restarts both text scrollers for the new entry. update advances
 * the layout, the scrollbar and the scrollers each tick, and draw paints only the rows in view.
 * Choosing the selected entry, by action 0 or by tapping it again, opens an ActionScreen for it.
 */
package unnamed;

public final class PageBrowser extends ChatPanel2 {
    
    private ScrollDynamics layout;
    
    private DialogBox page;
    
    /**
     * Static, so every construction replaces it and the last panel built owns it.
     */
    public static Button3 cursor;
    
    private ShakeEffect titleScroll = new ShakeEffect(0);
    private ShakeEffect suffixScroll = new ShakeEffect(0);
    
    private ScrollBar divider = new ScrollBar();
    private int rowsPerPage = 0;
    
    public static boolean pageChanged = false;
    
    public PageBrowser(String str) {
        this.label = str;
        this.layout = new ScrollDynamics();
        this.category = 4;
        this.anchorX = 32;
        if (wideMode) {
            this.anchorX = 36;
        }
        cursor = new Button3(GameStrings.displayLabel, 0, this);
        // Widths match where draw starts each line: innerWidth 200 and padding 8 give 200 - 38 =
        // 162 for the title and 200 - 44 = 156 for the suffix.
        this.titleScroll = new ShakeEffect(this.innerWidth - ((this.padding + 16) + 14));
        this.suffixScroll = new ShakeEffect(this.innerWidth - ((this.padding + 16) + 20));
        // The extra row covers one that is only partly visible: innerHeight 100 and anchorX 32
        // give 3 + 1 = 4.
        this.rowsPerPage = (this.innerHeight / this.anchorX) + 1;
    }
    
    public final void beginPress() {
        int items = AlertDispatcher.skillList.size();
        // Scroll range is the height of all rows minus the visible height, plus three paddings: 5
        // entries, anchorX 32, innerHeight 100 and padding 8 give 160 - 100 + 24 = 84.
        int contentHeight = (items * this.anchorX) - this.innerHeight + this.padding * 3;
        this.layout = new ScrollDynamics(this.contentX, this.contentY, this.innerWidth, this.innerHeight, contentHeight, true);
        this.divider.setBounds(this.contentX + this.innerWidth + this.padding, this.contentY + (this.padding / 2), this.innerHeight - (this.padding * 2));
        if (GameBootstrap.canAcceptInput()) {
            this.selection = 0;
            if (AlertDispatcher.skillList.size() <= 0) {
                this.rightButton = null;
            } else {
                setPage(this.selection);
                if (this.page != null) {
                    this.rightButton = this.page.getRightButton();
                }
            }
            this.cornerSprite = this.rightButton;
            return;
        }
        // When input can't be accepted the selection is -1, which matches no row, so nothing is
        // highlighted.
        this.selection = -1;
    }
    
    public final void onAction(int action0, int action1) {
        // Only action 0 acts and action1 is ignored. With no page there is nothing to open.
        if (action0 == 0) {
            if (this.page == null) {
                return;
            }
            openActionScreen();
        }
    }
    
    @Override
    public final void draw(GraphicsPainter g) {
        GameBootstrap.drawOverlay(g);
        
        PanelRenderer.drawPanel(g, this.contentX, this.contentY, this.innerWidth, this.innerHeight - this.padding, (byte) 0, 4);
        beginPage(g);
        int top = this.padding * 2;
        int centerX2 = this.padding + 16;
        // First visible row, from the scroll offset: displayPosition 70 with anchorX 32 starts at
        // row 2, and the loop draws rows 2 to 5.
        int v0 = this.layout.displayPosition / this.anchorX;
        int end = v0 + this.rowsPerPage;
        int centerY = top + (this.anchorX * v0);
        for (; v0 < end; v0++) {
            // Indices past the end of the list are skipped, but centerY still advances.
            if (v0 >= 0 && v0 < AlertDispatcher.skillList.size()) {
                DialogBox dialog = (DialogBox) AlertDispatcher.skillList.get(v0);
                PanelRenderer.iconPainter.drawIcon(dialog.state + 1, centerX2 + 6, centerY + (this.anchorX / 4), 0, 3, g);
                
                // the selected row scrolls its texts inside a clip
                if ((this.titleScroll.active || this.suffixScroll.active) && this.selection == v0 && InputState.isActive() && this.layout.displayPosition == this.layout.position) {
                    // Both lines are clipped to titleScroll.threshold. Scrolling only runs once
                    // the layout has stopped moving (displayPosition equals position), and
                    // beginPage afterwards applies the list-area clip again.
                    g.setClip(centerX2 + 14, centerY - 2, this.titleScroll.threshold, this.anchorX);
                    if (dialog.state == 0) {
                        Fonts.hintFont.drawText(g, GameStrings.newQuestLabel + (dialog.type == 0 ? dialog.getDetail() : ""), (centerX2 + 14) - this.titleScroll.offset, centerY - 2, 0);
                    } else {
                        Fonts.activeFont.drawText(g, dialog.title + dialog.getDetail(), (centerX2 + 14) - this.titleScroll.offset, centerY - 2, 0);
                    }
                    Fonts.hintFont.drawText(g, dialog.suffix, (centerX2 + 20) - this.suffixScroll.offset, (centerY + GameBootstrap.lineHeight) - 2 - 2, 0);
                    beginPage(g);
                } else {
                    if (dialog.state == 0) {
                        Fonts.hintFont.drawText(g, GameStrings.newQuestLabel + (dialog.type == 0 ? dialog.getDetail() : ""), centerX2 + 14, centerY - 2, 0);
                    } else {
                        Fonts.activeFont.drawText(g, dialog.title + dialog.getDetail(), centerX2 + 14, centerY - 2, 0);
                    }
                    Fonts.hintFont.drawText(g, dialog.suffix, centerX2 + 20, (centerY + GameBootstrap.lineHeight) - 2 - 2, 0);
                }
                if (this.selection == v0 && InputState.isActive()) {
                    g.drawSprite(PanelRenderer.styleOne, 0, 0, 12, 16, 4, centerX2 - ((GameBootstrap.columnCount / 2) % 3), centerY + 4, 10);
                }
            }
            centerY += this.anchorX;
        }
        // The inherited chrome is drawn only while InputState is active, and the scrollbar only
        // when there is something to scroll.
        if (InputState.isActive()) {
            super.draw(g);
            if (this.layout.maxPosition > 0) {
                this.divider.render(g);
            }
        }
    }
    
    private void beginPage(GraphicsPainter g) {
        GameBootstrap.drawOverlay(g);
        // Clips to the list area, then translates so that rows use content coordinates shifted up
        // by the scroll offset.
        g.setClip(this.contentX - 1, this.contentY + 1, this.innerWidth + 2, this.innerHeight - 1 - this.padding - 1);
        g.translate(this.contentX, this.contentY);
        g.translate(0, -this.layout.displayPosition);
    }
    
    public final void update() {
        this.layout.step();
        this.divider.update(this.layout.displayPosition, this.layout.maxPosition);
        
        this.titleScroll.update();
        
        // After a 10-tick delay the suffix offset grows by step each tick. When it reaches
        // maxOffset, or whenever the scroller is inactive, offset and elapsed drop back to 0, so
        // the scroll loops.
        if (this.suffixScroll.active) {
            this.suffixScroll.elapsed++;
            if (this.suffixScroll.elapsed > 10) {
                this.suffixScroll.offset += this.suffixScroll.step;
            }
            if (this.suffixScroll.offset < this.suffixScroll.maxOffset) {
                return;
            }
        }
        this.suffixScroll.offset = 0;
        this.suffixScroll.elapsed = 0;
    }
    
    public final void handleKeys() {
        boolean v2 = false;
        // Key 1 moves up and key 3 moves down, one step per call. Keys 0 and 2 only reset
        // InputState.
        if (GameBootstrap.isKeyPressed(1)) {
            this.selection -= 1;
            GameBootstrap.consumeKey(1);
            v2 = true;
        } else if (GameBootstrap.isKeyPressed(3)) {
            this.selection++;
            GameBootstrap.consumeKey(3);
            v2 = true;
        }
        if (GameBootstrap.isKeyPressed(0) || GameBootstrap.isKeyPressed(2)) {
            InputState.reset((byte) 0);
            GameBootstrap.consumeKey(0);
            GameBootstrap.consumeKey(2);
        }
        if (v2) {
            // Clamped against the last index. Only a selection change re-targets the page and
            // buttons.
            this.selection = PanelRenderer.clamp(this.selection, AlertDispatcher.skillList.size() - 1, false);
            setPage(this.selection);
            if (this.page != null) {
                this.rightButton = this.page.getRightButton();
                this.cornerSprite = this.rightButton;
            }
            if (GameBootstrap.canAcceptInput()) {
                // Centres the selected row: selection 3, anchorX 32 and innerHeight 100 give 128 -
                // 50 = 78.
                this.layout.
            setPosition(((this.selection + 1) * this.anchorX) - (this.innerHeight / 2));
            }
        }
        super.handleKeys();
    }
    
    public final void handlePointer() {
        this.layout.updateY();
        if (GameBootstrap.dragIdle && AlertDispatcher.skillList.size() > 0 && GameBootstrap.isMouseOver(this.contentX, this.contentY, this.innerWidth, this.innerHeight)) {
            // Converts the touch to a row index: cursorY - contentY = 40 plus displayPosition 70
            // gives 110 / 32 = row 3.
            int touchRow = ((GameBootstrap.cursorY - this.contentY) + this.layout.displayPosition) / this.anchorX;
            if (touchRow >= 0 && touchRow < AlertDispatcher.skillList.size()) {
                // Tapping the row that is already selected opens it; tapping another row only
                // selects it.
                if (touchRow == this.selection) {
                    openActionScreen();
                } else {
                    this.selection = touchRow;
                }
                setPage(this.selection);
                this.rightButton = this.page.getRightButton();
            }
            // Cleared whenever the tap falls on the list, so the same press is not handled a
            // second time.
            GameBootstrap.dragIdle = false;
        }
        super.handlePointer();
    }
    
    private void setPage(int nextSelection) {
        // an empty list (the last quest cancelled) has no page
        this.page = nextSelection >= 0 && nextSelection < AlertDispatcher.skillList.size() ? (DialogBox) AlertDispatcher.skillList.get(nextSelection) : null;
        if (this.page != null) {
            
            String text = this.page.title + this.page.getDetail();
            // State-0 entries show newQuestLabel instead of the title, with the detail added only
            // for type 0, the same as in draw.
            if (this.page.state == 0) {
                text = GameStrings.newQuestLabel + (this.page.type == 0 ? this.page.getDetail() : "");
            }
            // Restarting both scrollers makes each newly selected entry scroll from the beginning.
            this.titleScroll.start(text, Fonts.titleFont);
            this.suffixScroll.start(this.page.suffix, Fonts.hintFont);
        }
    }
    
    private void openActionScreen() {
        ActionScreen screen = new ActionScreen();
        // Hands the current page to a new ActionScreen, which then becomes the active widget.
        screen.update(this.page, false);
        GameBootstrap.setActiveWidget(screen);
    }
}
