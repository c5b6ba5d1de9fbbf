/*
 * Shows chat messages as a scrolling list of ChatLine rows, with a text input and a small count
 * box underneath, and sends guild join replies from that list. receive turns each message into a
 * header row, its wrapped continuation rows and a time row, and appends them all to entries. The
 * header's lineCount covers the whole group. lastIndex is the selected row, normally a header.
 * handleKeys, handlePointer and onSelect move it, and scrollToSelection keeps it in view. tick and
 * onSelect refresh the time texts and call trimEntries to drop old messages. The header under the
 * selection fills selectedItem, which onAction reads when a Button3 fires.
 */
package unnamed;

/*
 This class controls the rendering and interaction for the chat area,
 it´s a kind of scrollpane and context menu inline.
 */
final public class ChatMessageList extends ChatPanel {

    /**
     * Built fresh from the selected header's linkId, with the sender as name and the header's
     * slot. The Accept and Refuse cases of onAction send these two values.
     */
    private ChatEntry selectedItem; // item in clicked line
    /**
     * The last entry the key search looked at. It is the new header when one was found, and
     * scrollToSelection adds its lineCount so the whole message scrolls into view.
     */
    private ChatLine pendingEntry; // header line reached by key navigation

    /**
     * Recomputed on every draw from the scroll position, and only used to limit the row loop.
     */
    private int firstVisibleRow, lastVisibleRow;

    private Button3 leftButton3;
    private Button3 middleButton;
    private Button3 rightButton3;
    private Button3 lastButton;

    public ChatMessageList(String title) {
        super(title, (byte) 3);
    }

    public final void layout(int posX, int posY, int barWidth, int barHeight, int spacing, int pageSize) {
        this.posX = posX;
        this.posY = posY;
        this.barWidth = barWidth;
        this.barHeight = barHeight;
        this.spacing = spacing;
        this.pageSize = pageSize;
        // The input field takes the bottom text line of the bar, moved 60 pixels right. draw fills
        // the 60 pixel gap on its left with the count box.
        this.panel = new Environment(posX + 60, posY + barHeight - Environment.lineHeight(), barWidth - 60);
        this.panel.setDefaultText(GameStrings.chatTabLabel);
        this.panel.setActive(true);
        this.updateScroll(0, (byte) 0);
        // The ids 0 to 3 given to these buttons are the cases that onAction switches on.
        this.leftButton3 = new Button3(GameStrings.viewLabel, 0, this); //add inline contect menu button3 to chat textarea
        this.middleButton = new Button3(GameStrings.acceptLabel, 1, this);
        this.rightButton3 = new Button3(GameStrings.refuseLabel, 2, this);
        this.lastButton = new Button3(GameStrings.chatLabel, 3, this);
        // Without a pointer the right soft button becomes the Chat button, so the typed text can
        // still be sent.
        if (!GameBootstrap.pointerEnabled) {
            rightButton = lastButton;
        }
    }
    //Deal with the user interactions in the inline context menu

    public final void onAction(int buttonId, int arg) {
        // Cases 1 and 2 close the active widget before sending, and send nothing if no
        // selectedItem exists yet.
        switch (buttonId) {
            case 0:  //View button

                ItemList itemList;   //create a list with the accept and refuse buttons
                if (this.selectedItem != null) {
                    (itemList = new ItemList())
                            .add(middleButton);
                    itemList.add(rightButton3);
                    // The prompt puts the selected sender's name in front of the suffix and offers
                    // only the Accept and Refuse buttons.
                    GameBootstrap.openActionScreen(this.selectedItem.name + GameStrings.wantsToJoinGuildSuffix, itemList, true);
                }
                return;
            case 1: //Accept button
                GameBootstrap.clearActiveWidget();
                if (this.selectedItem != null) {
                    PacketWriter.getInstance().sendCommand((byte) 18, this.selectedItem.name, this.selectedItem.slot);
                }
                return;
            case 2: //Refuse button
                GameBootstrap.clearActiveWidget();
                if (this.selectedItem != null) {

                    PacketWriter.getInstance().sendCommand((byte) 20, this.selectedItem.name, this.selectedItem.slot);
                }
                return;
            case 3:  //Chat button

                flushInput();
                break;
            default:
                break;
        }
    }

    //Select the last header line, trim old lines and refresh the view
    public final void onSelect() {
        // On an empty list lastIndex becomes -1 and the search below doesn't run.
        this.lastIndex = this.entries.size() - 1;
        int row; //find the last header line

        // Walks back from the newest row and stops at the first header. With no header at all,
        // lastIndex stays on the last row.
        for (row = this.lastIndex; row >= 0; --row) {
            if (((ChatLine) this.entries.get(row)).lineCount > 0) {
                this.lastIndex = row;
                break;
            }
        }
        this.trimEntries();
        this.scrollToSelection();
        this.expireEntries();
    }

    public final void draw(GraphicsPainter painter) {
        if (this.panel != null) {
            this.panel.paint(painter);
        }
        //Paint the box beside the input field
        PanelRenderer.drawPanel(painter, this.posX, this.posY + this.barHeight - Environment.lineHeight(), 60 - this.spacing, Environment.lineHeight() + 1, (byte) 0, 1);
        //Check if the pointer is enabled

        if (GameBootstrap.pointerEnabled) {
            // With a pointer the sprite and its label are centred at x+30 in the 60 pixel box.
            // Without one, the sprite and text sit side by side further left, with offsets that
            // depend on whether a count is shown.
            painter.drawSprite(PanelRenderer.styleTwentyEight, this.posX + 30 - this.spacing / 2, this.posY + this.barHeight - Environment.lineHeight() + 2 + 7, 3);
            if (ChatPanel2.tabTrade.count <= 0) {
                //Show the gift label
                Fonts.labelFont.drawString(painter, GameStrings.giftLabel, this.posX + 30 - this.spacing / 2, this.posY + this.barHeight - Environment.lineHeight() + 17, 2);
            } else {
                //Show the pending count
                ChatPanel2.tabTrade.drawContent(painter, Fonts.labelFont, this.posX + 18 - this.spacing / 2, this.posY + this.barHeight - Environment.lineHeight() + 17);
            }
        } else {
            //Pointer disabled

            if (ChatPanel2.tabTrade.count <= 0) {
                painter.drawSprite(PanelRenderer.styleTwentyEight, this.posX + 10 - this.spacing / 2, this.posY + this.barHeight - Environment.lineHeight() + 2 + 10, 3);
                Fonts.labelFont.drawString(painter, GameStrings.giftLabel, this.posX + 37 - this.spacing / 2, this.posY + this.barHeight - Environment.lineHeight() + 17 - 12, 2);
            } else {

                painter.drawSprite(PanelRenderer.styleTwentyEight, this.posX + 16 - this.spacing / 2, this.posY + this.barHeight - Environment.lineHeight() + 2 + 10, 3);
                ChatPanel2.tabTrade.drawContent(painter, Fonts.labelFont, this.posX + 39 - this.spacing / 2, this.posY + this.barHeight - Environment.lineHeight() + 17 - 11);
            }
        }
        //Clip to the list area

        painter.setClip(this.posX - this.spacing, this.posY - 2, this.barWidth + (this.spacing << 1), this.barHeight - (this.panel != null ? this.panel.height : -this.spacing) + 2);
        // Rows are placed at posY + row * lineHeight in content space, and this shift by the
        // scroll position maps them to the screen.
        painter.translate(0, -this.scrollBar.displayPosition);
        // Starts four rows above the first visible row, so a header sitting just above the view
        // still paints its frame, which spans several rows. Example: displayPosition 300 and
        // lineHeight 20 give 15 - 4 = 11.
        this.firstVisibleRow = this.scrollBar.displayPosition / GameBootstrap.lineHeight - 4;
        if (this.firstVisibleRow < 0) {
            this.firstVisibleRow = 0;
        }

        // The loop is inclusive and each row is checked against entries.size(), so pageSize + 1
        // rows are tried and missing rows are skipped.
        this.lastVisibleRow = this.firstVisibleRow + this.pageSize;

        //Now list all the lines

        int row;
        for (row = this.firstVisibleRow; row <= this.lastVisibleRow; ++row) {
            if (row < this.entries.size() && row >= 0) {

                ChatLine line;
                if ((line = (ChatLine) this.entries.get(row)).lineCount > 0) {
                    // The frame is lineCount rows tall less 2 pixels, so it covers the header, its
                    // continuation rows and the time row. It is highlighted only when this header
                    // is the selected lastIndex.
                    drawFrame(painter, line.kind, line.prefixColor, this.spacing, GameBootstrap.lineHeight * line.lineCount - 2, this.posY + row * GameBootstrap.lineHeight, row == this.lastIndex);
                    if (line.kind == 2) {
                        //Kind 2 lines use a font chosen by color

                        PanelRenderer.selectFontSize(line.textColor).drawString(painter, line.text, this.posX + this.spacing + 2, this.posY + row * GameBootstrap.lineHeight, 0);
                    } else {

                        PanelRenderer.drawText(painter, line.text, this.posX + this.spacing + 2, this.posY + row * GameBootstrap.lineHeight + 1, 0, line.textColor, 7);
                    }

                    if (line.actionType >= 0 && ItemDefinition.isValidMode()) {
                        //Paint action buttons

                        PanelRenderer.drawPanel(painter, this.posX + this.spacing + 2, this.posY + row * GameBootstrap.lineHeight + (line.lineCount - 1) * GameBootstrap.lineHeight - 2, 30, GameBootstrap.lineHeight - 5, (byte) 3, 1);
                        Fonts.labelFont.drawString(painter, GameStrings.viewLabel, this.posX + this.spacing + 2 + 15, this.posY + row * GameBootstrap.lineHeight + (line.lineCount - 1) * GameBootstrap.lineHeight - 2, 2);
                    }
                } else if (line.timestamp > -1L) {
                    // A row that is not a header but has a timestamp above -1 is a time row, and
                    // is drawn in the hint font from the right side of the bar.
                    Fonts.hintFont.drawString(painter, line.timeText, this.posX - this.spacing + this.barWidth, this.posY + row * GameBootstrap.lineHeight - 2, 1);
                } else {
                    PanelRenderer.selectFontSize(line.textColor).drawString(painter, line.text, this.posX + this.spacing + 2, this.posY + row * GameBootstrap.lineHeight, 0);
                }

                // Any row with a non-empty prefix gets it drawn at the right edge. receive sets a
                // prefix only on the header of kinds other than 2.
                if (line.prefix.length() > 0) {
                    Fonts.labelFont.drawString(painter, line.prefix, this.posX + this.barWidth - this.spacing, this.posY + row * GameBootstrap.lineHeight + 1, 1);
                }
            }
        }

        super.draw(painter);
    }

    /* 
     Periodically refreshes the time texts and trims old lines
     */
    public final void tick() {
        this.scrollBar.step();
        if (this.panel != null) {
            this.panel.update();
        }

        // Runs only on ticks where GameBootstrap.columnCount is a multiple of 500. Trimming waits
        // until the view is at the bottom, so removing rows does not shift what the reader is
        // looking at.
        if (GameBootstrap.columnCount % 500 == 0) {
            this.expireEntries();
            if (this.scrollBar.displayPosition == this.scrollBar.maxPosition) {
                //Trim old lines when scrolled to the bottom

                this.trimEntries();
            }
        }
    }

    //Refresh the time text of the stamped lines
    private void expireEntries() {
        for (int index = 0; index < this.entries.size(); ++index) {
            ChatLine line;
            // Only rows with a positive timestamp get new text. In the rows built by receive,
            // these are the time rows.
            if ((line = (ChatLine) this.entries.get(index)).timestamp > 0L) {
                line.updateTimeText();
            }
        }
    }

    /* 
     Move the selection with the up and down keys and set the context button
     of the selected line
     */
    public final void handleKeys() {
        int row = this.lastIndex;
        // Flag 2 moves up and flag 8 moves down, and up wins if both are set. The flag is cleared,
        // so one press moves the selection by one step.
        if (GameBootstrap.flags[2]) {
            //Up

            GameBootstrap.clearFlag(2);
            if (row > 0) {
                --row;
            }
        } else if (GameBootstrap.flags[8]) {
            //Down

            GameBootstrap.clearFlag(8);
            if (row < this.entries.size() - 1) {
                ++row;
            }
        }

        // One step from a header lands inside a neighbouring group. Example: going up from header
        // 10 reaches the previous message's time row 9, and the backward search stops at that
        // message's header. Going down reaches row 11 and searches forward for the next header.
        if (row != this.lastIndex) {
            ChatLine line = null;
            int index;
            // Going up searches backward for a header, going down searches forward. With no header
            // that way, lastIndex stays unchanged.
            if (row < this.lastIndex) {
                index = row;

                while (true) {
                    if (index < 0) {
                        break;
                    }

                    if ((line = (ChatLine) this.entries.get(index)).lineCount > 0) {
                        this.lastIndex = index;
                        break;
                    }

                    --index;
                }
            } else {
                index = row;

                while (true) {
                    if (index >= this.entries.size()) {
                        break;
                    }

                    if ((line = (ChatLine) this.entries.get(index)).lineCount > 0) {
                        this.lastIndex = index;
                        break;
                    }

                    ++index;
                }
            }
            this.pendingEntry = line;
            // The left soft button is cleared on every move. It comes back only when the new
            // header has actionType 1 and ItemDefinition.isValidMode() holds.
            this.leftButton = null;
            if (ItemDefinition.isValidMode()) {
                ChatMessageList callee = this;
                if (this.lastIndex >= 0 && callee.lastIndex < this.entries.size()) {
                    // Starts at lastIndex and stops at the first header, which is lastIndex itself
                    // when a search above found one. A negative actionType, or any type other than
                    // 1, leaves no selectedItem update.
                    for (row = callee.lastIndex; row >= 0; --row) {
                        ChatLine header;
                        if ((header = (ChatLine) callee.entries.get(row)).lineCount > 0) {
                            if (header.actionType < 0) {
                                break;
                            }

                            if (header.actionType == 1) {
                                callee.selectedItem = new ChatEntry(header.linkId);
                                callee.selectedItem.name = header.sender;
                                callee.selectedItem.slot = header.slot;
                                callee.leftButton = callee.leftButton3;
                            }
                            break;
                        }
                    }
                }
            }

            scrollToSelection();
        }

        super.handleKeys();
    }

    private void scrollToSelection() {
        int row = this.lastIndex;


        if (this.pendingEntry != null) {
            row += this.pendingEntry.lineCount;
        }

        // Scrolls so the row after the selected message sits a quarter of the bar height from the
        // top. Example: lastIndex 10, lineCount 3, lineHeight 20 and barHeight 200 give 13 * 20 -
        // 50 = 210.
        int offset = row * GameBootstrap.lineHeight - this.barHeight / 4;
        this.scrollBar.setPosition(offset);
    }

    //Select the header of the touched line and trigger its view button if it has one

    public final void handlePointer() {
        this.scrollBar.updateY();
        if (this.panel != null) {
            this.panel.onTouch();
        }

        //Pointer pressed over a non-empty list
        if (GameBootstrap.dragIdle && this.entries.size() > 0) {

            // dragIdle is cleared for any press inside the list bounds, even one that falls below
            // the last row.
            if (GameBootstrap.isCursorIn(this.posX, this.posY, this.barWidth, this.barHeight)) {
                GameBootstrap.dragIdle = false;
                int row;
                // Maps the press to a content row. Example: cursorY 250, posY 50, displayPosition
                // 100 and lineHeight 20 give 300 / 20 = row 15.
                if ((row = (GameBootstrap.cursorY - this.posY + this.scrollBar.displayPosition) / GameBootstrap.lineHeight) >= 0 && row < this.entries.size()) {
                    this.lastIndex = row;
                    ChatMessageList callee  = this;
                    if (this.lastIndex >= 0 && callee.lastIndex < this.entries.size()) {
                        // Walks back to the header of the message that was touched, and returns as
                        // soon as one is found. If there is none, lastIndex stays on the touched
                        // row.
                        for (row = callee.lastIndex; row >= 0; --row) {
                            ChatLine line;
                            if ((line = (ChatLine) callee.entries.get(row)).lineCount > 0) {
                                callee.lastIndex = row;
                                if (line.actionType >= 0 && line.actionType == 1 && ItemDefinition.isValidMode()) {
                                    // The View action fires on touch only when
                                    // AlertDispatcher.modeB is 0, 1 or 2. Otherwise the header is
                                    // just selected.
                                    if (AlertDispatcher.modeB == 0 || AlertDispatcher.modeB == 1 || AlertDispatcher.modeB == 2) {
                                        callee.selectedItem = new ChatEntry(line.linkId);
                                        callee.selectedItem.name = line.sender;
                                        callee.selectedItem.slot = line.slot;
                                        callee.leftButton3.press();
                                    }
                                }

                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /* 
    Wraps a message into chat lines and appends them, followed by a line
    showing the time
    */
    public final void receive(short slot, String text, String sender, String prefix, byte kind, byte actionType, short linkId, long timestamp) {
        // An empty text adds nothing and leaves the scroll range unchanged.
        if (text.length() > 0) {
            // Kinds other than 2 put the sender on a row of its own above the text. Kind 2 puts
            // the sender and the text on one line, before wrapping.
            if ((byte) kind != 2) {
                text = sender + "\n" + text;
            } else {
                text = sender + " " + text;
            }

            String[] wrapped;
            ChatLine[] lines;
            // Wraps to the game width less 12 pixels. wrapped is set even when createLines returns
            // null, and the later updateScroll call reads it.
            if ((lines = ChatPanel.createLines(wrapped = Fonts.defaultFont.wrap(text, GameBootstrap.gameState.width - 12), (byte) 0)) != null) {
                for (int i = 0; i < lines.length; ++i) {
                    if (i == 0) {
                        //Set up the header line

                        if ((byte) kind != 2) {
                            lines[0].prefix = prefix;     // prefix field
                            if ((byte) kind == 1) {
                                lines[0].prefixColor = 1;     //prefix color
                            } else if ((byte) kind == 0) {
                                lines[0].prefixColor = 2;
                            }
                        }

                        // The count adds the time row to the wrapped rows. Example: a sender row
                        // plus two text rows give lineCount 4, laid out as header, two
                        // continuation rows, then the time row.
                        lines[0].lineCount = (byte) (lines.length + 1);   //lines of this message including the time line
                        lines[0].kind = (byte) kind; // line kind
                        lines[0].actionType = actionType;  // action kind
                        lines[0].sender = sender;         // sender name
                        lines[0].linkId = (short) linkId; //link id
                        // This matches only when the whole first wrapped row equals that label.
                        // For kinds other than 2 that row is the sender's name by itself.
                        if (lines[0].text.compareTo(BattleScene.defaultSlot.label2) == 0) {
                            lines[0].text = GameStrings.youLabel;
                            lines[0].textColor = 4;   //text color
                        }
                    }

                    // Every row of the message gets the same slot, and so does its time row.
                    lines[i].slot = slot;
                    this.entries.add(lines[i]);
                }
                //Extra line showing the time

                ChatLine timeLine;
                (timeLine = new ChatLine("", (byte) 0)).timestamp = timestamp;
                timeLine.updateTimeText();
                timeLine.slot = slot;
                this.entries.add(timeLine);
            }
            //Recalculate the content size

            updateMaxScroll();
            if (super.maxScroll > 0) {
                // Scrolls by the number of wrapped rows. The time row is not counted in this step.
                this.updateScroll(wrapped.length, (byte) 1);
            }
        }
    }

//Remove older lines from the chat message list


    private void trimEntries() {
        int headerCount = 0;

        int index;
        ChatLine line;
        for (index = this.entries.size() - 1; index >= 0; --index) {
            // Scans from the newest row. The count is checked before it is increased, so the
            // newest 31 headers and every row after the oldest of them stay. All older rows are
            // removed, and so is any null row.
            if ((line = (ChatLine) this.entries.get(index)) != null && headerCount <= 30) {
                if (line.lineCount > 0) {
                    ++headerCount;
                }
            } else {
                this.entries.remove(index);
                // Removing a row before the selection moves lastIndex down by one, so it keeps
                // pointing at the same row.
                if (index < this.lastIndex) {
                    --this.lastIndex;
                }
            }
        }

        // True only when at least 31 messages exist, even if nothing was removed. In that case the
        // scroll range is recalculated and the selection scrolled back into view.
        if (headerCount > 30) {
            super.updateMaxScroll();
            if (super.maxScroll > 0) {
                this.updateScroll(0, (byte) 0);
            }
            //Keep the selection in view

            scrollToSelection();
        }
    }

    /* 
    Sends the typed text when the panel is in chat mode and clears the input.
     */
    public final void flushInput() {
        // Sends only when there is an input panel, its text is not empty and the panel mode is 3.
        // Otherwise the typed text stays in place.
        if (this.panel != null && (this.panel.getText()
                .length() > 0) && this.mode == 3) {
            PacketWriter.getInstance().sendCommand((byte) 15, this.panel.getText(), 0);
            //clear the input

            this.panel.setText("");
        }
    }
}
