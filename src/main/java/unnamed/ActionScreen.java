/*
 * Shows a centred modal panel whose look and behaviour depend on the mode stored in spacing: a
 * message with buttons, a quest summary, an item description, an attribute list, a monster list or
 * a guild record. Each setup method calls reset, picks the mode, sizes the panel from the screen
 * size and the wrapped text, and places its Button3 entries. Each frame, tick animates the panel
 * width through columnGap, runs the mode's timer, reads keys in updateWidget and moves the
 * SteeredMover entries in the static bufferList, and draw paints the panel for the current mode.
 * Pressed buttons call back into onAction, which sends packets through PacketWriter or closes the
 * screen. The static bufferList, centerX, baselineY and compactMode are shared by every instance.
 */
package unnamed;

import com.silvershield.onepiece.GameMidlet;
import unnamed.ServerConnection;
import unnamed.GameBootstrap;
import unnamed.GameStrings;

/**
 * In every setup method, left holds the panel width, right its left x, top its height and bottom
 * its top y; draw and layout read the geometry the same way.
 */
public class ActionScreen extends MenuWidget {

    /**
     * The Button3 entries that are placed, drawn, updated and navigated by key; most setup methods
     * replace this list, and setTarget with a list refills the one reset has emptied.
     */
    public ItemList items = new ItemList();
    /**
     * Static and shared by every instance, so reset on any screen empties it. applyPosition adds
     * movers here, draw paints them in modes 0 and 9, and tick updates them and drops each one
     * once its visible flag turns true.
     */
    private static ItemList bufferList = new ItemList((byte) 0);
    public ItemList pendingList = new ItemList((byte) 0);
    public Button3 closeWidget;
    public Button3 header;
    public Fonts font = Fonts.defaultFont;
    /**
     * Animated icon for modes 1 and 8; its frame is counter / 2 modulo slotCount, so each frame
     * stays on screen for two ticks.
     */
    public static TileGrid iconSprite;
    public static TileGrid cursorSprite;
    /**
     * Counts ticks in modes 1 and 8; once it passes 1200 the screen dismisses itself.
     */
    public int counter = 0;
    /**
     * Row height for the extra rows: init sets 22 for the monster rows of mode 7, and the guild
     * setTarget sets the font line height plus 4 for mode 10.
     */
    public int lineHeight;
    public int textHeight;
    /**
     * Static extra height added by most of the size calculations.
     */
    public static int padding;
    /**
     * Quest shown in mode 2; action 1 sends its id.
     */
    private DialogBox dialog;
    /**
     * Set by action 2. From then on tick only shrinks the panel, which ends in dismiss.
     */
    public boolean finished = false;
    /**
     * Set after reset by init, the pointer setup and the guild setTarget. In modes 0, 7 and 9 it
     * draws the header bar and enlarges the panel upward by footerHeight.
     */
    private boolean active = false;
    /**
     * Scroll state for the item description of mode 4. setupItem replaces it only when the text
     * overflows the screen; otherwise the existing instance is kept.
     */
    public ScrollDynamics border = new ScrollDynamics();
    /**
     * Header title in modes 0, 2, 5, 9 and 10, and also the text that setLabel and decayLabel use,
     * so a label overwrites the title.
     */
    public String text = "";
    /**
     * Static anchor where applyPosition drops movers. Only the pointer setup and the guild
     * setTarget recompute it and baselineY, so a later screen of another kind keeps the old
     * values.
     */
    private static int centerX;
    private static int baselineY;
    private String label = "";
    private int state = 0;
    private int pendingCommand = 0;
    /**
     * Row panel for mode 6. tick dismisses the screen when this is null or its count reaches zero.
     */
    private Panel footer;
    /**
     * In mode 7, Monster entries: draw uses entry 0 as the header icon and the rest as rows.
     */
    private ItemList buttons;
    public static boolean compactMode = false;
    /**
     * Guild record drawn in mode 10.
     */
    private ItemDefinition owner;
    /**
     * Message that action 0 shows. reset leaves it alone, so show sets it before calling setup.
     */
    private String text2 = "";
    /**
     * Width the panel is drawn at. It starts at 5 when no other widget is active, so grow opens
     * the panel from the middle; otherwise it starts at full width.
     */
    public int columnGap;
    /**
     * Width that grow stops at; each setup sets it to the panel width.
     */
    public int preferredWidth = 160;
    /**
     * Pixel step for grow and shrink. It starts at 6, rises by 15 per step up to 100, and falls
     * back to 15 when a target is reached.
     */
    private int lineHeight2 = 6;
    /**
     * Item shown in mode 4; action 5 sends its dexNumber.
     */
    private ItemDef item;
    /**
     * Pixel width of each guild label, used as the x offset of its value in mode 10.
     */
    private int[] columnOffsets;
    private int buttonsStartX;
    private int buttonGap;
    /**
     * Extra padding drawn around the panel in most modes.
     */
    public int margin = 5;
    /**
     * lastTime and frameIndex animate a multi-frame icon in mode 10.
     */
    private int lastTime = 0;
    private int frameIndex = 0;
    public long startTime;
    /**
     * Index into items of the hovered button; flag 5 activates it.
     */
    public int selectedIndex;
    // Row or scroll offset kept by the subclasses that page through their own rows.
    public int offsetY;
    /**
     * While true, updateWidget and updateItems return at once, so keys and buttons are not
     * processed.
     */
    public boolean isBusy = false;
    /**
     * Width of the label frame: the label text width plus 6.
     */
    private int maxScreenX = 0;
    // frames left before the label is cleared
    private int labelTicks = 0;

    /**
     * Buttons built in this class pass 0, 1, 2, 5 or -1 as their second constructor argument, and
     * each of those values has a case here. The input flags are cleared before any case runs.
     */
    public void onAction(final int index, final int key) {
        GameBootstrap.clearFlags();
        switch (index) {
            case 0: {
                // With an empty text2 this case does nothing and the screen stays open.
                if (this.text2.length() > 0) {
                    GameMidlet.showMessage(this.text2);
                    return;
                }
                break;
            }
            case -1: {
                // Closes the screen at once, with no shrink animation; the item screen gives its
                // close button this value.
                GameBootstrap.clearActiveWidget();
                break;
            }
            case 1: {
                // Without a quest, nothing is sent and the screen stays open.
                if (this.dialog == null) {
                    return;
                }
                // the quest action -23 (1 accept, 4 return, 2 cancel)
                PacketWriter.getInstance().writeTypeTarget((byte) 2, this.dialog.id);
                GameBootstrap.clearActiveWidget();
                break;
            }
            case 2: {
                // The screen is not closed here: tick sees finished and shrinks the panel until
                // shrink calls dismiss.
                this.finished = true;
                // Only when the quest screen is closed while BattleScene.screenState is 18 is
                // MenuItem2.dispatch(false) called as well.
                if (this.spacing == 2 && BattleScene.screenState == 18) {
                    MenuItem2.dispatch(false);
                    break;
                }
                break;
            }
            case 11: {
                // The screen closes even when there is no last item and nothing is sent.
                if (MenuPanel2.lastItem != null) {
                    PacketWriter.getInstance().writeShortCode(MenuPanel2.lastItem.dexNumber);
                }
                GameBootstrap.clearActiveWidget();
                break;
            }
            case 5: {
                // With no item the screen stays open; otherwise the packet goes out and the screen
                // closes.
                if (this.item == null) {
                    break;
                }
                PacketWriter.getInstance().writeShortSimple(this.item.dexNumber);
                GameBootstrap.clearActiveWidget();
                return;
            }
            case 14: {
                // The cast keeps only the low 8 bits of key, so for example 200 is sent as -56.
                PacketWriter.getInstance().sendMode((byte) key);
                break;
            }
            case 10: {
                GameBootstrap.resetWidgets();
                // Only when the active player's slot equals indexA is the left queue hidden and
                // the slot text refreshed; indexA then becomes -1 so it cannot match again.
                if (AlertDispatcher.activePlayer != null && AlertDispatcher.indexA == AlertDispatcher.activePlayer.slot) {
                    GameBootstrap.leftQueue.visible = false;
                    GameBootstrap.leftQueue.target = null;
                    final DialogBox activePlayer = AlertDispatcher.activePlayer;
                    activePlayer.updateSlotText((short) activePlayer.slot);
                    AlertDispatcher.indexA = -1;
                    break;
                }
                break;
            }
            case 15: {
                GameBootstrap.clearActiveWidget();
                // Closes first and then sends the empty packet.
                PacketWriter.getInstance().sendEmpty();
                break;
            }
        }
    }

    /**
     * Every setup method calls this first. It does not touch text, text2, spacing, the geometry or
     * compactMode, so those keep earlier values until a setup sets them.
     */
    public final void reset() {
        this.leftButton = null;
        this.centerSprite = null;
        this.rightButton = null;
        this.active = false;
        this.items.clear();
        bufferList.clear();
        if (BattleScene.defaultSlot != null) {
            BattleScene.defaultSlot.reset();
        }
    }

    /**
     * Builds a download button with action 0; setup then appends the close button with action 2,
     * so the screen gets two buttons.
     */
    public final void show(final String s, final String text2) {
        this.text2 = text2;
        final ItemList items;
        (items = new ItemList()).add(new Button3(GameStrings.downloadLabel, 0, this));
        this.setup(s, items, true, (byte) 0);
    }

    /**
     * The list passed in is used as it is, so the close button is appended to the caller's list.
     */
    public final void setup(final String s, final ItemList list, final boolean b, final byte spacing) {
        this.reset();
        this.spacing = spacing;
        // reset() does not clear compactMode, so once set here it stays set. The lost dialog runs
        // the auto login (loginState 3 until the world is loaded again, its prompt shown); a
        // reopened one keeps the taps already counted.
        if (spacing == 9) {
            if (!ActionScreen.compactMode) {
                AutoLogin.promptsLeft = 2;
            }
            ActionScreen.compactMode = true;
            AlertDispatcher.loginState = 3;
        }
        if (list != null) {
            this.items = list;
        } else {
            this.items = new ItemList();
        }
        if (b) {
            this.rightSide = (this.closeWidget = new Button3(GameStrings.closeLabel, 2, this));
            this.items.add(this.closeWidget);
        }
        // When there is nothing to show (no list and no close button), the active widget is
        // cleared and the geometry is left as it was.
        if (this.items.size() == 0) {
            GameBootstrap.clearActiveWidget();
        } else {
            // Width is the screen width less 30, capped at 200: 176 gives 146, and 240 gives 210,
            // which is cut to 200.
            this.left = RenderCanvas.screenWidth - 30;
            if (this.left > 200) {
                this.left = 200;
            }
            this.preferredWidth = this.left;
            // The same rule as at the other setups: with no widget active the panel opens from
            // width 5; otherwise it appears at full width.
            if (GameBootstrap.activeWidget == null) {
                this.columnGap = 5;
            } else {
                this.columnGap = this.preferredWidth;
            }
            final int size = this.items.size();
            this.labels = this.font.wrap(s, this.left - 20);
            // Buttons sit two to a row, so (size - 1) / 2 + 1 rows: 1 or 2 buttons make one row, 3
            // or 4 make two, each DEFAULT_HEIGHT + 5 high.
            this.top = GameBootstrap.lineHeight * this.labels.length + ActionScreen.padding + ((size - 1) / 2 + 1) * (Button3.DEFAULT_HEIGHT + 5);
            this.right = RenderCanvas.halfWidth - this.left / 2;
            // Places the top edge so that bottom + top ends 5 pixels above twice footerHeight from
            // the screen's lower edge.
            this.bottom = RenderCanvas.screenHeight - (GameBootstrap.footerHeight << 1) - this.top - 5;
            // layout with selectLast false hovers the first button.
            this.layout(0, false);
        }
    }

    /**
     * Mode 7: text on top, then the Monster rows from options, then the close button.
     */
    public void init(String text, ItemList options) {
        this.reset();
        this.spacing = 7;
        this.active = true;
        this.buttons = options;
        this.items = new ItemList();

        // items is rebuilt here, so the close button is its only entry and the options go to
        // buttons instead.
        this.closeWidget = new Button3(GameStrings.closeLabel, 2, this);
        this.items.add(this.closeWidget);
        this.rightSide = closeWidget;

        if (this.items.size() == 0) {
            GameBootstrap.clearActiveWidget();
        } else {
            // draw reads this value as the row height of the monster list.
            this.lineHeight = 22;
            this.left = RenderCanvas.screenWidth - 30;
            if (this.left > 180) {
                this.left = 180;
            }

            this.preferredWidth = this.left;
            if (GameBootstrap.activeWidget == null) {
                this.columnGap = 5;
            } else {
                this.columnGap = this.preferredWidth;
            }

            int itemCount = this.items.size();
            this.labels = this.font.wrap(text, this.left - 20);
            // Height is the wrapped text lines, plus lineHeight per secondary row after the
            // first, plus button rows two to a row with 5px padding each. For example, 3 items
            // give (2/2+1) = 2 rows. buttons must not be null here.
            this.top = GameBootstrap.lineHeight * this.labels.length + (this.buttons.size() - 1) * this.lineHeight
                    + (((itemCount - 1) / 2 + 1) * (Button3.DEFAULT_HEIGHT + 5) + 5);
            this.right = RenderCanvas.halfWidth - this.left / 2;
            this.bottom = RenderCanvas.screenHeight - (GameBootstrap.footerHeight << 1) - this.top - 5;
            this.layout(0, false);
        }
    }

    /**
     * Pointer path: mode 0 with the header bar showing messageText, the caller's buttons placed in
     * a single centred row, and a small close button in the header.
     */
    public final void setup(String text, ItemList buttons, boolean closable, String messageText) {
        if (GameBootstrap.pointerEnabled) {
            this.reset();
            this.active = true;
            this.text = messageText;
            this.spacing = 0;
            if (buttons != null) {
                this.items = buttons;
            } else {
                this.items = new ItemList();
            }

            this.left = RenderCanvas.screenWidth - 30;
            if (this.left > 200) {
                this.left = 200;
            }

            this.preferredWidth = this.left;
            if (GameBootstrap.activeWidget == null) {
                this.columnGap = 5;
            } else {
                this.columnGap = this.preferredWidth;
            }

            int buttonCount = this.items.size();
            this.labels = this.font.wrap(text, this.left - 20);
            // Only one button row is counted, because on this path the buttons are placed side by
            // side.
            this.top = GameBootstrap.lineHeight * this.labels.length + padding + (Button3.DEFAULT_HEIGHT + 5);
            this.right = RenderCanvas.halfWidth - this.left / 2;
            this.bottom = RenderCanvas.screenHeight - (GameBootstrap.footerHeight << 1) - this.top - 5;
            int buttonWidth = Button3.DEFAULT_WIDTH;
            // an even number of buttons is shifted by half a button to stay centred
            int offset = 0;
            if (buttonCount % 2 == 0) {
                offset = buttonWidth / 2;
            }

            for(int index = 0; index < buttonCount; ++index) {
                Button3 button = (Button3)this.items.get(index);
                // Reset every button first, so that at most the first one ends up closeWidget.
                button.hovered = false;
                // The close button is added only after this loop, so items.size() here is
                // buttonCount. With width W and 3 buttons the x values are halfWidth - W,
                // halfWidth and halfWidth + W; with 2 buttons they are halfWidth - W/2 and
                // halfWidth + W/2.
                button.place(
                        RenderCanvas.halfWidth - this.items.size() / 2 * buttonWidth + index * buttonWidth + offset, this.bottom + this.top - GameBootstrap.footerHeight, (TileGrid)null,
                        button.label
                );
                if (index == 0 && GameBootstrap.canAcceptInput()) {
                    button.hovered = true;
                }
            }

            this.closeWidget = new Button3(GameStrings.closeLabel, 2, this);
            // halfWidth + (left - 50) / 2 equals right + left - 25, the right end of the header
            // bar that draw paints for modes 0 and 9, so the close button sits at that end.
            this.closeWidget.place(RenderCanvas.halfWidth + (this.left - 50) / 2, this.bottom - GameBootstrap.footerHeight / 2 + 7, ChatPanel2.smallFont, "");
            this.items.add(this.closeWidget);
            this.rightSide = this.closeWidget;
        } else {
            // On this path text is not assigned.
            this.setup(text, buttons, true, (byte)0);
        }

        // Runs on both paths, after the geometry is final, so applyPosition places movers centred
        // just above the panel's lower edge.
        centerX = this.right + this.left / 2;
        baselineY = this.bottom + this.top - (GameBootstrap.footerHeight * 3);
    }

    /**
     * Unlike the other setups, columnGap starts at full width here, so the panel opens without the
     * grow animation, and an empty item list is not treated as a reason to close.
     */
    public final void setup(String text, ItemList buttons, boolean withClose, byte spacing, int rows) {
        this.reset();
        this.spacing = spacing;
        if (buttons != null) {
            this.items = buttons;
        } else {
            this.items = new ItemList();
        }

        if (withClose) {
            this.closeWidget = new Button3(GameStrings.closeLabel, 2, this);
            this.items.add(this.closeWidget);
            this.rightSide = this.closeWidget;
        }

        this.left = RenderCanvas.screenWidth - 30;
        if (this.left > 200) {
            this.left = 200;
        }

        this.preferredWidth = this.left;
        this.columnGap = this.preferredWidth;
        this.labels = this.font.wrap(text, this.left - 20);
        // Height is the text lines, the close button's height when there is one, a fixed 28 and
        // padding.
        this.top = GameBootstrap.lineHeight * this.labels.length + (withClose ? Button3.DEFAULT_HEIGHT : 0) + 28 + padding;
        // The extra 24px and the panel exist only when rows is positive. Otherwise footer is
        // left as it was.
        if (rows > 0) {
            this.top += 24;
            this.footer = new Panel();
            this.footer.setCount(rows);
        }

        this.right = RenderCanvas.halfWidth - this.left / 2;
        this.bottom = RenderCanvas.screenHeight - (GameBootstrap.footerHeight << 1) - this.top - 5;
        int buttonCount = this.items.size();
        int buttonWidth = Button3.DEFAULT_WIDTH;
        // an even number of buttons is shifted by half a button to stay centred
        int offset = 0;
        if (buttonCount % 2 == 0) {
            offset = buttonWidth / 2;
        }

        for(int index = 0; index < buttonCount; ++index) {
            // Here the close button is already in items, so it is placed in the row too.
            Button3 button = (Button3)this.items.get(index);
            button.hovered = false;
            button.place(
                    RenderCanvas.halfWidth - this.items.size() / 2 * buttonWidth + index * buttonWidth + offset, this.bottom + this.top - GameBootstrap.footerHeight, (TileGrid)null,
                    button.label
            );
            if (index == 0 && GameBootstrap.canAcceptInput()) {
                button.hovered = true;
            }
        }

        // layout places every button again in its two-column grid and sets the hover, so the final
        // positions come from layout, not from the loop above.
        this.layout(0, false);
    }

    /**
     * Mode 2 quest summary. The close button always has action 2; a dismiss button with action 1
     * is added before it only for a quest whose type and state are both nonzero, and only when
     * hideButtons is false.
     */
    public final void update(DialogBox dialog,
            boolean hideButtons) {
        this.dialog = dialog;
        font = Fonts.defaultFont;
        this.reset();
        spacing = 2;
        items = new ItemList();
        header = new Button3(GameStrings.closeLabel, 2, this);
        header.level = 1;

        if (dialog.type != 0 && dialog.state != 0 && !hideButtons) {
            Button3 dismissBtn = new Button3(GameStrings.dismissNvLabel, 1, this);
            dismissBtn.level = 1;
            items.add(dismissBtn);
        }
        items.add(header);
        rightSide = header;

        left = RenderCanvas.screenWidth - 30;
        if (left > 160) {
            left = 160;
        }
        preferredWidth = left;
        if (GameBootstrap.activeWidget == null) {
            columnGap = 5;
        } else {
            columnGap = preferredWidth;
        }
        int btnCount = items.size();

        String content;
        // For state 0 the title becomes the new-quest label, with the quest's detail appended only
        // for type 0.
        text = GameStrings.questInfoLabel;
        if (dialog.state == 0) {
            text = new StringBuffer(String.valueOf(GameStrings.newQuestLabel)).append(dialog.type == 0 ? dialog.getDetail() : "")
                    .toString();
            content = GameMidlet.format(GameStrings.meetNpcFormat, dialog.suffix);
        } else {
            if (dialog.state == 2) {
                content = new StringBuffer(String.valueOf(dialog.title)).append("\n").append(dialog.hint)
                        .toString();
                boolean foundCompleted = false;
                // The loop stops at the first condition of type 1 or 2, so the completed label is
                // added at most once, followed by the return line naming the suffix.
                for (int i = 0; i < dialog.items.size(); i++) {
                    ChannelState condition;
                    if ((condition = (ChannelState) dialog.items.get(i)).type == 2
                            || condition.type == 1) {
                        content = new StringBuffer(String.valueOf(content)).append("\n ").append(GameStrings.completedLabel)
                                .toString();
                        foundCompleted = true;
                        break;
                    }
                }
                if (foundCompleted) {
                    content = new StringBuffer(String.valueOf(content)).append("\n ").append(GameStrings.questReturnLabel)
                            .append(dialog.suffix)
                            .toString();
                }
            } else {
                content = new StringBuffer(String.valueOf(dialog.title)).append("\n").append(dialog.hint)
                        .toString();
                boolean showedHeader = false;
                // For other states each condition of type 1 or 2 adds a "label: current/capacity"
                // line. Before the first such line, the region name in brackets (skipped for types
                // 2 and 3) and the completion header are added once.
                for (int i = 0; i < dialog.items.size(); i++) {
                    ChannelState condition;
                    if ((condition = (ChannelState) dialog.items.get(i)).type == 2
                            || condition.type == 1) {
                        if (!showedHeader) {
                            if (dialog.type != 2 && dialog.type != 3) {
                                content = new StringBuffer(String.valueOf(content)).append("(")
                                        .append(RegionMap.getName(dialog.level))
                                        .append(")")
                                        .toString();
                            }
                            content = new StringBuffer(String.valueOf(content)).append("\n ").append(GameStrings.completionLabel)
                                    .toString();
                            showedHeader = true;
                        }
                        if (condition.type == 2) {
                            content = new StringBuffer(String.valueOf(content)).append("\n  ").append(condition.label)
                                    .append(": ")
                                    .append(condition.current)
                                    .append("/")
                                    .append(condition.capacity)
                                    .toString();
                        }
                        if (condition.type == 1) {
                            // an empty label is filled in from the name table
                            if (condition.label != null && condition.label.length() == 0) {
                                ChannelState condition2 = condition;
                                if (condition.type == 1) {
                                    condition2.label = ChannelState.names[condition2.index];
                                }
                            }
                            content = new StringBuffer(String.valueOf(content)).append("\n  ").append(condition.label)
                                    .append(": ")
                                    .append(condition.current)
                                    .append("/")
                                    .append(condition.capacity)
                                    .toString();
                        }
                    }
                }

            }
        }
        labels = font.wrap(content, left
                - 20);
        top = GameBootstrap.lineHeight * labels.length
                + padding + (((btnCount - 1) / 2) + 1) * (Button3.DEFAULT_HEIGHT + 5);
        // The extra footerHeight leaves room for the header bar drawn above the text.
        top += GameBootstrap.footerHeight;

        right = RenderCanvas.halfWidth - (left / 2);
        // Unlike setup, the panel is centred vertically: bottom = screenHeight / 2 - top / 2.
        bottom = (RenderCanvas.screenHeight / 2) - (top / 2);
        // selectLast true hovers the last button, which is the close button.
        layout(0, true);
    }

    /**
     * Mode 4 item view with a learn button (action 5) and a close button (action -1). The height
     * comes from the item's entry lines, so item.setWidth(left) runs before entries.size() is
     * read.
     */
    public final void setupItem(ItemDef item) {
        this.item = item;
        font = Fonts.defaultFont;
        this.reset();
        spacing = 4;
        items = new ItemList();
        Button3 learnBtn = new Button3(GameStrings.learnLabel, 5, this);
        learnBtn.level = 1;
        items.add(learnBtn);
        header = new Button3(GameStrings.closeLabel, -1, this);
        header.level = 1;
        items.add(header);
        rightSide = header;
        left = RenderCanvas.screenWidth - 30;
        if (left > 160) {
            left = 160;
        }
        preferredWidth = left;

        int btnCount = items.size();
        item.setWidth(left);
        top = GameBootstrap.lineHeight
                * item.entries.size() + padding
                + (((btnCount - 1) / 2) + 1) * (Button3.DEFAULT_HEIGHT + 5);
        top += GameBootstrap.footerHeight;
        // content taller than the screen is clipped and scrolled
        int overflow = 0;
        // With screen height 208 and footerHeight 20 the cap is 168: a height of 200 gives
        // overflow 32 and top 168, and the 32 pixels become the scroll range of the new border.
        if (top > RenderCanvas.screenHeight - (GameBootstrap.footerHeight << 1)) {
            overflow = top - (RenderCanvas.screenHeight - (GameBootstrap.footerHeight << 1));
            top = RenderCanvas.screenHeight - (GameBootstrap.footerHeight << 1);
        }

        right = RenderCanvas.halfWidth - (left / 2);
        bottom = RenderCanvas.halfHeight - (top / 2);
        if (overflow > 0) {
            border = new ScrollDynamics(right, bottom, left, top, overflow, true);
        }
        // The item panel appears at full width; tick skips grow in mode 4.
        columnGap = preferredWidth;
        layout(0, false);
        centerSprite = header;
    }

    /**
     * Mode 5: one description line per Attribute and a close button. A null or empty list returns
     * before reset, so the current screen stays unchanged.
     */
    public final void setTarget(ItemList items) {
        if (items == null || items.size() == 0) {
            return;
        }
        this.reset();
        font = Fonts.defaultFont;
        text = GameStrings.groupInternalPointsLabel;
        spacing = 5;
        header = new Button3(GameStrings.closeLabel, 2, this);
        this.items.add(header);
        rightSide = header;

        left = RenderCanvas.screenWidth - 30;
        if (left > 160) {
            left = 160;
        }
        preferredWidth = left;
        if (GameBootstrap.activeWidget == null) {
            columnGap = 5;
        } else {
            columnGap = preferredWidth;
        }
        int buttons = this.items.size();
        labels = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            Attribute attribute = (Attribute) items.get(i);
            labels[i] = Monster.describeAttribute(attribute);
        }
        // Button rows here use a gap of 15 instead of the 5 used elsewhere.
        this.top = (GameBootstrap.lineHeight * labels.length)
                + padding + (((buttons - 1) / 2) + 1) * (Button3.DEFAULT_HEIGHT + 15);
        // With a pointer the button rows are dropped from the height and a fixed 20 is added.
        if (GameBootstrap.pointerEnabled) {
            top = GameBootstrap.lineHeight * labels.length
                    + padding + 20;
        }
        right = RenderCanvas.halfWidth - (left / 2);
        bottom = RenderCanvas.halfHeight - (top / 2);
        if (GameBootstrap.pointerEnabled) {
            // With a pointer the close button goes to the panel's top-right corner, right + left -
            // 25; otherwise layout places it below the text.
            header.place(right + left - 25, bottom + 4 + 8, ChatPanel2.smallFont, "");
        } else {
            layout(0, false);
        }

    }

    /**
     * Mode 10 guild view with a fixed height of 120. columnOffsets and lineHeight are set before
     * reset, which does not clear them.
     */
    public final void setTarget(ItemDefinition owner) {
        this.owner = owner;
        this.columnOffsets = new int[GameStrings.guildInfoLabels.length];
        this.lineHeight = GameBootstrap.lineHeight + 4;

        for(int i = 0; i < GameStrings.guildInfoLabels.length; ++i) {
            this.columnOffsets[i] = Fonts.defaultFont.measure(GameStrings.guildInfoLabels[i]);
        }

        this.reset();
        this.active = true;
        this.text = (new StringBuffer(String.valueOf(GameStrings.iceLabel))).append(" ").append(this.owner.title).toString();
        this.spacing = 10;
        this.items = new ItemList();
        this.left = RenderCanvas.screenWidth - 2 * 15;
        if (this.left > 180) {
            this.left = 180;
        }

        this.preferredWidth = this.left;
        if (GameBootstrap.activeWidget == null) {
            this.columnGap = 5;
        } else {
            this.columnGap = this.preferredWidth;
        }

        this.top = 120;
        this.right = RenderCanvas.halfWidth - this.left / 2;
        // Centred vertically, then raised by 5 pixels.
        this.bottom = RenderCanvas.screenHeight / 2 - this.top / 2 - 5;
        this.header = new Button3(GameStrings.closeLabel, 2, this);
        if (GameBootstrap.pointerEnabled) {
            this.header.place(RenderCanvas.halfWidth + (this.left - 50) / 2, this.bottom + 4 + 7, ChatPanel2.smallFont, "");
        } else {
            // Without a pointer, the button returned by placeButton replaces header.
            this.header = PanelRenderer.placeButton(this.header, 2);
        }

        this.items.add(this.header);
        this.rightSide = this.header;
        centerX = this.right + this.left / 2;
        baselineY = this.bottom + this.top - 3 * GameBootstrap.footerHeight;
    }

    /**
     * Lays the items out two per row, with the last row ending near the panel's lower edge and
     * earlier rows stacked above it; offsetY shifts every row.
     */
    public final void layout(int offsetY, boolean selectLast) {
        this.selectedIndex = 0;
        if (this.items.size() > 0) {
            int count;
            if ((count = this.items.size()) == 1) {
                // A single button is centred on the panel and needs no gap.
                this.buttonsStartX = this.right + this.left / 2;
                this.buttonGap = 0;
            } else {
                this.buttonGap = 10;
                // Columns are centred around the panel's middle with a 10-pixel gap: with the
                // middle at 120 and width 60, column 0 is at 85 and column 1 at 155.
                this.buttonsStartX = this.right + this.left / 2 - this.buttonGap / 2 - Button3.DEFAULT_WIDTH / 2;
            }

            for(int index = 0; index < count; ++index) {
                Button3 button;
                (button = (Button3)this.items.get(index)).hovered = false;
                // With three buttons the last one sits centered on its own row
                if (count == 3 && index == 2) {
                    button.place(this.right + this.left / 2, this.bottom + this.top - Button3.DEFAULT_HEIGHT - (count - 1) / 2 * (Button3.DEFAULT_HEIGHT + 5) + Button3.DEFAULT_HEIGHT / 2 + 2 + (index / 2) * (Button3.DEFAULT_HEIGHT + 5) + offsetY - 8, (TileGrid)null, button.label);
                } else {
                    button.place(this.buttonsStartX + index % 2 * (Button3.DEFAULT_WIDTH + this.buttonGap), this.bottom + this.top - Button3.DEFAULT_HEIGHT / 2 - (count - 1) / 2 * (Button3.DEFAULT_HEIGHT + 5) + 2 + (index / 2) * (Button3.DEFAULT_HEIGHT + 5) + offsetY - 8, (TileGrid)null, button.label);
                }

                // When input cannot be accepted, no button is hovered and selectedIndex stays 0.
                if (selectLast) {
                    if (index == count - 1 && GameBootstrap.canAcceptInput()) {
                        button.hovered = true;
                        this.selectedIndex = index;
                    }
                } else if (index == 0 && GameBootstrap.canAcceptInput()) {
                    button.hovered = true;
                    this.selectedIndex = 0;
                }
            }

        }
    }

	public void draw(GraphicsPainter g){
		GameBootstrap.drawOverlay(g);
		int heightReduction = 0;
		// Modes: 0 and 9 message; 1 and 8 animated icon; 6 footer panel; 2 quest; 4 item; 5
		// attributes; 7 monster list; 10 guild.
		switch(spacing){
		case 0: case 9:
			if(active) heightReduction = GameBootstrap.footerHeight;
			// The panel is drawn columnGap wide around halfWidth, and the clip uses the same
			// width, so while grow or shrink runs the content is cut to the visible part.
			PanelRenderer.drawPanel(g, RenderCanvas.halfWidth-columnGap/2, bottom-margin-heightReduction, columnGap, top+(margin<<1)+heightReduction, 0);
			g.setClip(RenderCanvas.halfWidth-columnGap/2, 0, columnGap, RenderCanvas.screenHeight);
			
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
				((SteeredMover)bufferList.get(i)).draw(g);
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
			g.setClip(RenderCanvas.halfWidth-columnGap/2, 0, columnGap, RenderCanvas.screenHeight);
			
			// draw labels
			for(int i=0; i<labels.length; i++){
				font.drawString(g, labels[i],  RenderCanvas.screenWidth/2, bottom + 10+i*GameBootstrap.lineHeight, 2);
			}
			
			if(spacing == 1 || spacing == 8){
                iconSprite.drawTile(counter/2%iconSprite.slotCount, RenderCanvas.halfWidth, bottom + 22 + labels.length*GameBootstrap.lineHeight, 0, 3, g);
			} else if(spacing == 6){
				if(footer != null)
				footer.drawContent(g, Fonts.SMALL, RenderCanvas.halfWidth, bottom+12+labels.length*GameBootstrap.lineHeight);
				
				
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
			GameBootstrap.drawOverlay(g);
			g.setClip(RenderCanvas.halfWidth-columnGap/2, 0, columnGap, RenderCanvas.screenHeight);
			
			// height is 16
			g.setColor(0xfff3b74e);
			g.fillRect(right+10, bottom+12, left-20, 16);
			
			if(dialog!=null){
				PanelRenderer.drawText(g, text, right+left/2, bottom+15, 2, 6, 5);
			}
			
			// draw all options
			for(int i=0; i<labels.length; i++){
				// For quests past state 0, the first wrapped line is drawn small and centred; the
				// other lines are left-aligned.
				if(i==0 && dialog.state!=0){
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
				if ((titleScaleTracker = ItemDef2.frameFor(titleTileId)) != null && titleScaleTracker.target != null){
					// draw image
					int titleSpriteCell;
					int textWidth;
					titleSpriteCell = titleScaleTracker.target.width;
					textWidth = Fonts.SMALL.stringWidth(titleBaseName);
					// Shifts the title right by half the icon width plus one, to make room for the
					// icon drawn to its left.
					textRightBound = titleSpriteCell/2 + 1;
					g.drawSprite(titleScaleTracker.target, right + left/2 - textWidth/2 - 2, bottom+20, 3);
				}
				PanelRenderer.drawText(g, titleBaseName, right+left/2+textRightBound, bottom+15, 2, 3, 5);
				
				// Clips to the band between the header and the buttons, and moves the text up by
				// the scroll position so that only that band shows the description.
				g.setClip(right, bottom+GameBootstrap.footerHeight+10, left, top-(GameBootstrap.footerHeight+Button3.DEFAULT_HEIGHT+20));
				
				if(border!=null){
					g.translate(0, -border.displayPosition);
				}
				
                LabelEntry currentLabel;
				// draw item description
				for(int i=0; i<item.entries.size(); i++){
                    currentLabel = (LabelEntry)item.entries.get(i);
					font.drawString(g, currentLabel.text, right+12, bottom + GameBootstrap.footerHeight+10+i*GameBootstrap.lineHeight, 0);
				}
			}
			
			GameBootstrap.drawOverlay(g);
			
			// print all entries
			if(items != null)
				for(int i=0; i<items.size(); i++){
					Button3 currentEntry;
					currentEntry = (Button3)items.get(i);
					currentEntry.draw(g, currentEntry.x, currentEntry.y);
				}
			
		break;
		case 5:
			PanelRenderer.drawPanel(g, RenderCanvas.halfWidth-columnGap/2, bottom-margin, columnGap, top+(margin<<1)-5, (byte)1, 4);
			g.setClip(RenderCanvas.halfWidth-columnGap/2, 0, columnGap, RenderCanvas.screenHeight);
			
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
			
			g.setClip(RenderCanvas.halfWidth-columnGap/2, 0, columnGap, RenderCanvas.screenHeight);
			
			// paint first panel
			if(buttons != null){
				if(active){
					g.setColor(0xfff3b74e);
					g.fillRect(right + 25, bottom-heightReduction+10, left-50, 20);
					
					Monster recordedMonster;
					recordedMonster = (Monster)buttons.get(0);
					int textWidth;
					textWidth = Fonts.SMALL.stringWidth(recordedMonster.baseName);
					// Entry 0 of buttons is drawn as the header icon and name; the rows below
					// start from entry 1.
					recordedMonster.drawItem(g, right+left/2-textWidth/2, bottom+9+lineHeight/2-heightReduction, lineHeight, (byte)0);
					PanelRenderer.drawText(g, recordedMonster.baseName, right + left/2+lineHeight/2, bottom+15-heightReduction, 2, 6, 5);
				}
				
				// draw labels
				int currentY;
                currentY = bottom + 10;
				for(int i=0; i<labels.length; i++){
					font.drawString(g, labels[i],  RenderCanvas.screenWidth/2, currentY, 2);
                    currentY += GameBootstrap.lineHeight;
				} // for
			
				// draw buttons
				for(int i=1; i<buttons.size(); i++){
					Monster currentMonster;
                    currentMonster = (Monster)buttons.get(i);
					// Each monster row is lineHeight (22) lower than the one before it, starting
					// under the wrapped text.
					currentMonster.drawItem(g, right + 10 + lineHeight/2, currentY+5+(i-1)*lineHeight, lineHeight, (byte)0);
					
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
			
			g.setClip(RenderCanvas.halfWidth-columnGap/2, 0, columnGap, RenderCanvas.screenHeight);
			
			// draw header
			g.setColor(0xfff3b74e);
			g.fillRect(right + 25, bottom+4, left-50, 16);
			PanelRenderer.drawText(g, text, right+left/2, bottom+7, 2, 6, 5);
			
			// first row
			int currentY;
            currentY = bottom + 10+GameBootstrap.lineHeight;
			
			int currentX;
            currentX = right+10;
			// Rows 1 to 5 of guildInfoLabels are drawn, each value placed after its label at
			// columnOffsets[i].
			for(int i=1; i<6; i++){
				Fonts.defaultFont.drawString(g, GameStrings.guildInfoLabels[i], currentX, currentY, 0);
				
				if(i==1){
					Fonts.LARGE.drawString(g, owner.description, currentX+columnOffsets[i], currentY, 0);
				} else if(i==2){
					ScaleTracker ofs;
					ofs = Archive.findIcon(owner.linkedId);
					if(ofs!=null && ofs.target != null){
						// A scale of -1 makes refreshScale run first; then a scale of 1 or less
						// draws the whole sprite, and a larger scale is treated as a frame count.
						if(ofs.scale == -1) ofs.refreshScale();
						if(ofs.scale <= 1)
							g.drawSprite(ofs.target, currentX+columnOffsets[i]+14, currentY+4, 3);
						else {
							// hold the last frame longer before restarting the animation
							int timeout;
							if(frameIndex >= ofs.scale - 1){
								timeout = 15;
							} else {
								timeout = 3;
							}
							// A frame advances once more than timeout steps of
							// GameBootstrap.columnCount have passed since lastTime. With 4 frames,
							// frames 0 to 2 each last over 3 steps and frame 3 over 15, then
							// frameIndex wraps to 0.
							if(FixedTrig.abs(GameBootstrap.columnCount-lastTime) > timeout){
								frameIndex++;
								if(frameIndex >= ofs.scale) frameIndex=0;
								lastTime = GameBootstrap.columnCount;
							}
							// Frames stand one above another in one strip, each width by width pixels,
							// so frame n starts at y = n * width: frame 2 of width 16 starts at y = 32.
							g.drawRegion(ofs.target, 0, frameIndex%ofs.scale*ofs.width, ofs.width, ofs.width, 0, currentX+columnOffsets[i]+14, currentY+4, 3);
						}
					}
					
				} else if(i==3){
					Fonts.LARGE.drawString(g, new StringBuffer().append(owner.price).toString(), currentX+columnOffsets[i], currentY, 0);	
				} else if(i==4){
					Fonts.LARGE.drawString(g, new StringBuffer().append(owner.weight).append("/").append(owner.damage).toString(), currentX+columnOffsets[i], currentY, 0);
				} else if(i==5){
					Fonts.LARGE.drawString(g, new StringBuffer().append(owner.flags).toString(), currentX+columnOffsets[i], currentY, 0);
				}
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

    // Steps columnGap up towards preferredWidth, with a step that speeds up to at most 100.
    public final void grow() {
        // From 5 towards 160 with a step of 6: 11, 32, 68, 119, then 185 is cut to 160, the step
        // resets to 15 and then rises to 30, which is the step the next animation starts with.
        if (columnGap < preferredWidth) {
            columnGap += lineHeight2;
            if (columnGap > preferredWidth) {
                columnGap = preferredWidth;
                lineHeight2 = 15;
            }
            if (lineHeight2 < 100) {
                lineHeight2 += 15;
                if (lineHeight2 > 100) {
                    lineHeight2 = 100;
                }
            }
        }
    }

    // Steps columnGap down to 5, dismissing the screen once it has shrunk that far.
    public final void shrink() {
        if (columnGap > 0) {
            // dismiss runs when the width is already at 5 or less when this method is entered; the
            // subtraction below still runs and is clamped at 5. From 160 with step 30: 130, 85,
            // 25, then 5, and the next call dismisses.
            if (columnGap <= 5) {
                dismiss();
            }
            columnGap -= lineHeight2;
            if (columnGap < 5) {
                columnGap = 5;
                lineHeight2 = 15;
            }
            if (lineHeight2 < 100) {
                lineHeight2 += 15;
                if (lineHeight2 > 100) {
                    lineHeight2 = 100;
                }
            }
        }
    }

    /**
     * Once finished is set only shrink runs, so no keys, mode timers or buttons are processed
     * while the panel closes.
     */
    public void tick() {
        if (finished) {
            shrink();
            return;
        }
        if (spacing == 1 || spacing == 8) {
            counter++;
            // After more than 1200 ticks the screen closes. The pending text is flushed when there
            // is no connection or the mode is modeA or inputManager; otherwise the fetch failure
            // message is shown.
            if (counter > 1200) {
                dismiss();
                ServerConnection conn = ServerConnection.getInstance();
                if (!conn.connected || GameBootstrap.currentMode == GameBootstrap.modeA || GameBootstrap.currentMode == GameBootstrap.inputManager) {
                    GameBootstrap.flushPendingText();
                } else {
                    GameBootstrap.showMessage(GameStrings.fetchDataFailedMessage);
                }
            }
        } else {
            if (spacing == 6) {
                if (footer != null) {
                    footer.update();
                    if (footer.count <= 0) {
                        dismiss();
                    }
                } else {
                    dismiss();
                }
            } else if (spacing == 9) {
                AutoLogin.tick(this);
            }
        }
        // The item view scrolls its border instead of growing, because setupItem already opened it
        // at full width.
        if (spacing == 4) {
            if (border != null) {
                border.update();
            }
        } else {
            grow();
        }
        updateWidget();
        updateItems();
        // The index steps back after a removal, so the entry that moved into the freed slot is not
        // skipped.
        for (int i = 0; i < bufferList.size(); i++) {
            SteeredMover mover = (SteeredMover) bufferList.get(i);
            mover.update();
            if (mover.visible) {
                bufferList.remove(mover);
                i--;
            }
        }

    }

   public void updateWidget() {
      if(this.isBusy) {
         return;
      }

      // In the item view, flags 1 and 3 scroll the description by one text line.
      if(this.spacing == 4 && this.border != null) {
         if(GameBootstrap.isFlagSet(1)) {
            GameBootstrap.consumeKey(1);
            this.border.setPosition(this.border.position - GameBootstrap.lineHeight);
         } else if(GameBootstrap.isFlagSet(3)) {
            GameBootstrap.consumeKey(3);
            this.border.setPosition(this.border.position + GameBootstrap.lineHeight);
         }
      }

      ItemList list;
      if((list = this.items) != null) {
         int i = list.size();
         if(GameBootstrap.canAcceptInput() && i > 0) {
            int previousIndex = this.selectedIndex;
            if(GameBootstrap.isFlagSet(0)) {
               --this.selectedIndex;
               GameBootstrap.consumeKey(0);
            } else if(GameBootstrap.isFlagSet(2)) {
               ++this.selectedIndex;
               GameBootstrap.consumeKey(2);
            }

            // Flags 1 and 3 move the selection by two, one row in the two-column grid, but only
            // when no scroll range exists.
            if(this.border == null || this.border.maxPosition <= 0) {
               if(GameBootstrap.isFlagSet(1)) {
                  GameBootstrap.consumeKey(1);
                  this.selectedIndex -= 2;
               } else if(GameBootstrap.isFlagSet(3)) {
                  GameBootstrap.consumeKey(3);
                  this.selectedIndex += 2;
               }
            }

            // The selection is clamped by PanelRenderer.clamp with i - 1 as the bound before it is
            // used as an index.
            this.selectedIndex = PanelRenderer.clamp(this.selectedIndex, i - 1, false);
            if(previousIndex != this.selectedIndex && GameBootstrap.canAcceptInput()) {
               // Landing on a button with an empty label moves the selection back to the first
               // button; the hover is then set on the selected button only.
               if(((Button3)list.get(this.selectedIndex)).label.length() == 0) {
                  this.selectedIndex = 0;
               }

               for(int j = 0; j < i; ++j) {
                  Button3 button = (Button3)list.get(j);
                  if(j == this.selectedIndex) {
                     button.hovered = true;
                  } else {
                     button.hovered = false;
                  }
               }
            }
         }
      }

      // The bound check keeps an index left over from a longer list from being used on a shorter
      // one.
      if(GameBootstrap.flags[5] && this.items != null && this.selectedIndex < this.items.size()) {
         ((Button3)this.items.get(this.selectedIndex)).activate();
         GameBootstrap.clearFlag(5);
      }

      // The superclass update runs after the key handling, and the label countdown advances once
      // per call.
      super.updateWidget();
      decayLabel();
   }

   public void updateItems() {
      if(this.isBusy) {
         return;
      }

      if(this.spacing == 4) {
         // Reads border without a null check; the field is set when it is declared and is only
         // ever replaced by a new ScrollDynamics.
         this.border.update();
      }

      ItemList list;
      if((list = this.items) != null) {
         for(int i = 0; i < list.size(); ++i) {
            ((Button3)list.get(i)).update();
         }
      }

   }

   /**
    * Clears activeWidget when one is set, otherwise backupWidget, without checking which instance
    * calls it.
    */
   public static void dismiss() {
      if(GameBootstrap.activeWidget != null) {
         GameBootstrap.activeWidget = null;
      } else {
         GameBootstrap.backupWidget = null;
      }
   }

   /**
    * Puts the mover at the last stored anchor and queues it in the shared list, where tick updates
    * it until it turns visible.
    */
   public static void applyPosition(SteeredMover mover) {
      mover.x = centerX;
      mover.y = baselineY;
      bufferList.add(mover);
   }

   /**
    * Overwrites text, which also holds the header title, and gives it 100 countdown steps.
    */
   public final void setLabel(String label) {
      this.text = label;
      this.maxScreenX = Fonts.defaultFont.measure(label) + 6;
      this.labelTicks = 100;
   }

   public final void drawLabel(GraphicsPainter painter) {
      if(this.text.length() > 0) {
         // The frame is maxScreenX wide, centred under the panel 5 pixels below its lower edge.
         PanelRenderer.drawFrame(painter, this.right + this.left / 2 - this.maxScreenX / 2, this.bottom + this.top + 5, this.maxScreenX, GameBootstrap.lineHeight + 10);
         Fonts.defaultFont.drawText(painter, this.text, this.right + this.left / 2, this.bottom + this.top + 10, 2);
      }
   }

   public final void decayLabel() {
      if(this.text.length() > 0) {
         --this.labelTicks;
         // The text is cleared only on the step that brings labelTicks to exactly 0.
         if(this.labelTicks == 0) {
            this.text = "";
         }
      }

   }

   public final void refreshWidget() {
      // Runs only the superclass update, skipping the isBusy check, the key handling and the label
      // countdown of updateWidget.
      super.updateWidget();
   }
}
