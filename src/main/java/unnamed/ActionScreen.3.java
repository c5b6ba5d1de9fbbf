package unnamed;

import com.silvershield.onepiece.GameMidlet;

public class ActionScreen extends MenuWidget {
    public ItemList items = new ItemList();
    public Button3 header;
    public Fonts font = Fonts.DEFAULT_FONT;
    public static int padding;
    private DialogBox header2;
    public ScrollDynamics border = new ScrollDynamics();
    public String text = "";
    public int columnGap;
    public int preferredWidth = 160;
    private ItemDef item;

    public final void setupDialog(DialogBox dialog,
            boolean hideButtons) {
        this.header2 = dialog;
        font = Fonts.DEFAULT_FONT;
        this.resetLayout();
        spacing = 2;
        items = new ItemList();
        header = new Button3(GameStrings.closeLabel, 2, this);
        header.level = 1;

        // The dismiss button is added only for a nonzero type and state when buttons are not
        // hidden. It goes in ahead of close, which is always last and becomes rightSide.
        if (dialog.type != 0 && dialog.state != 0 && !hideButtons) {
            Button3 dismissBtn = new Button3(GameStrings.dismissNvLabel, 1, this);
            dismissBtn.level = 1;
            items.add(dismissBtn);
        }
        items.add(header);
        rightSide = header;

        // Here left holds the dialog width: the screen width less 30, capped at 160. A 240-wide
        // screen gives 160 and a 176-wide screen gives 146.
        left = RenderCanvas.screenWidth - 30;
        if (left > 160) {
            left = 160;
        }
        preferredWidth = left;
        // With no active widget the gap is 5; otherwise it spans the whole preferred width.
        if (GameBootstrap.activeWidget == null) {
            columnGap = 5;
        } else {
            columnGap = preferredWidth;
        }
        int btnCount = items.size();

        String content;
        text = GameStrings.questInfoLabel;
        if (dialog.state == 0) {
            // The type label is appended only when the type is 0.
            text = new StringBuffer(String.valueOf(GameStrings.newQuestLabel)).append(dialog.type == 0 ? dialog.typeLabel() : "")
                    .toString();
            content = GameMidlet.format(GameStrings.meetNpcFormat, dialog.suffix);
        } else {
            if (dialog.state == 2) {
                content = new StringBuffer(String.valueOf(dialog.title)).append("\n").append(dialog.hint)
                        .toString();
                boolean foundCompleted = false;
                // Only the first option of type 1 or 2 matters here. One completed line is added,
                // followed by the return line.
                for (int i = 0; i < dialog.options.size(); i++) {
                    ChannelState condition;
                    if ((condition = (ChannelState) dialog.options.get(i)).type == 2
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
                for (int i = 0; i < dialog.options.size(); i++) {
                    ChannelState condition;
                    if ((condition = (ChannelState) dialog.options.get(i)).type == 2
                            || condition.type == 1) {
                        if (!showedHeader) {
                            // The completion header is written once, before the first type 1 or 2
                            // option. Types 2 and 3 get no level suffix.
                            if (dialog.type != 2 && dialog.type != 3) {
                                content = new StringBuffer(String.valueOf(content)).append("(")
                                        .append(LevelText.format(dialog.level))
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
                                    .append(condition.max)
                                    .toString();
                        }
                        if (condition.type == 1) {
                            // an empty label is filled in from the name table
                            if (condition.label != null && condition.label.length() == 0) {
                                ChannelState condition2 = condition;
                                if (condition.type == 1) {
                                    condition2.label = NameTable.lookup((int) condition2.index).text;
                                }
                            }
                            content = new StringBuffer(String.valueOf(content)).append("\n  ").append(condition.label)
                                    .append(": ")
                                    .append(condition.current)
                                    .append("/")
                                    .append(condition.max)
                                    .toString();
                        }
                    }
                }

            }
        }
        // The text is wrapped 20 narrower than the box, leaving a side margin.
        labels = font.wrap(content, left
                - 20);
        // Buttons sit two to a row, so one or two buttons take one row and three take two. Each
        // row adds Button3.DEFAULT_HEIGHT + 5.
        top = GameBootstrap.lineHeight * labels.length
                + padding + (((btnCount - 1) / 2) + 1) * (Button3.DEFAULT_HEIGHT + 5);
        top += GameBootstrap.footerHeight;

        // right and bottom are the top-left origin that centres a box of width left and height
        // top.
        right = RenderCanvas.halfWidth - (left / 2);
        bottom = (RenderCanvas.screenHeight / 2) - (top / 2);
        layout(0, true);
    }

    public final void setupItem(ItemDef item) {
        this.item = item;
        font = Fonts.DEFAULT_FONT;
        this.resetLayout();
        spacing = 4;
        items = new ItemList();
        Button3 learnBtn = new Button3(GameStrings.learnLabel, 5, this);
        learnBtn.level = 1;
        items.add(learnBtn);
        // This close button uses action -1 and also serves as the cancel button.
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
                * item.slots.count() + padding
                + (((btnCount - 1) / 2) + 1) * (Button3.DEFAULT_HEIGHT + 5);
        top += GameBootstrap.footerHeight;
        // content taller than the screen is clipped and scrolled
        int overflow = 0;
        // The height is capped at the screen height less two footers. With a 320 screen and a 20
        // footer the cap is 280, so a height of 330 becomes 280 with overflow 50.
        if (top > RenderCanvas.screenHeight - (GameBootstrap.footerHeight << 1)) {
            overflow = top - (RenderCanvas.screenHeight - (GameBootstrap.footerHeight << 1));
            top = RenderCanvas.screenHeight - (GameBootstrap.footerHeight << 1);
        }

        right = RenderCanvas.halfWidth - (left / 2);
        bottom = RenderCanvas.halfHeight - (top / 2);
        // border is replaced only on overflow; otherwise it keeps its earlier instance.
        if (overflow > 0) {
            border = new ScrollDynamics(right, bottom, left, top, overflow, true);
        }
        columnGap = preferredWidth;
        layout(0, false);
        cancelButton = header;
    }

    public final void setupList(ItemList items) {
        // A null or empty list returns at once and leaves the widget as it was.
        if (items == null || items.size() == 0) {
            return;
        }
        this.resetLayout();
        font = Fonts.ALT_FONT;
        text = GameStrings.groupInternalPointsLabel;
        spacing = 5;
        header = new Button3(GameStrings.closeLabel, 2, this);
        // this.items holds the buttons, while the parameter items holds the entries that become
        // labels.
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
            // Every entry must be an Attribute, or the cast throws.
            Attribute attribute = (Attribute) items.get(i);
            labels[i] = Monster.label(attribute);
        }
        this.top = (GameBootstrap.lineHeight * labels.length)
                + padding + (((buttons - 1) / 2) + 1) * (Button3.DEFAULT_HEIGHT + 15);
        // With a keyboard the button rows are dropped from the height and a fixed 20 is added.
        if (GameBootstrap.keyboardEnabled) {
            top = GameBootstrap.lineHeight * labels.length
                    + padding + 20;
        }
        right = RenderCanvas.halfWidth - (left / 2);
        bottom = RenderCanvas.halfHeight - (top / 2);
        if (GameBootstrap.keyboardEnabled) {
            // The close button is pinned 25 in from the right edge and 12 below the top instead of
            // going through layout.
            header.place(right + left - 25, bottom + 4 + 8, FontTable.smallFont, "");
        } else {
            layout(0, false);
        }

    }
}
