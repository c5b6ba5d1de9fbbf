package unnamed;

public class ActionScreen extends MenuWidget {
    public ItemList items = new ItemList();
    public Button3 hovered;
    public Fonts bodyFont = Fonts.DEFAULT;
    public int currentHeight;
    public static int HEADING_PAD;
    private boolean pausedRender = false;
    public String message = "";
    private static int scrollMax;
    private static int scrollAmount;
    private Panel textPanel;
    private ItemList secondaryList;

    public final void init(String text, ItemList options) {
        this.init();
        this.spacing = 7;
        this.pausedRender = true;
        this.secondaryList = options;
        this.items = new ItemList();

        // items is rebuilt here, so the close button is its only entry and the options go to
        // secondaryList instead.
        this.hovered = new Button3(GameStrings.closeLabel, 2, this);
        this.items.add(this.hovered);
        this.rightSide = hovered;

        if (this.items.size() == 0) {
            GameBootstrap.closeActive();
        } else {
            this.currentHeight = 22;
            // The width keeps a 15px margin per side, capped at 180. For example, a 176px screen
            // gives 146.
            this.width = RenderCanvas.screenWidth - 30;
            if (this.width > 180) {
                this.width = 180;
            }

            this.preferredWidth = this.width;
            if (GameBootstrap.activeWidget == null) {
                this.columnGap = 5;
            } else {
                this.columnGap = this.preferredWidth;
            }

            int itemCount = this.items.size();
            this.followupText = this.bodyFont.wrap(text, this.width - 20);
            // Height is the wrapped text lines, plus currentHeight per secondary row after the
            // first, plus button rows two to a row with 5px padding each. For example, 3 items
            // give (2/2+1) = 2 rows. secondaryList must not be null here.
            this.height = GameBootstrap.lineHeight * this.followupText.length + (this.secondaryList.size() - 1) * this.currentHeight
                    + (((itemCount - 1) / 2 + 1) * (Button3.DEFAULT_HEIGHT + 5) + 5);
            this.minX = RenderCanvas.halfWidth - this.width / 2;
            // The bottom edge sits 5px above twice the footer height.
            this.minY = RenderCanvas.screenHeight - (GameBootstrap.footerHeight << 1) - this.height - 5;
            this.layout(0, false);
        }
    }

    public final void init(String text, ItemList buttons, boolean closable, String messageText) {
        if (GameBootstrap.keyboardEnabled) {
            this.init();
            this.pausedRender = true;
            this.message = messageText;
            this.spacing = 0;
            if (buttons != null) {
                // The caller's list is used directly, so the close button appended below also
                // lands in it.
                this.items = buttons;
            } else {
                this.items = new ItemList();
            }

            this.width = RenderCanvas.screenWidth - 30;
            if (this.width > 200) {
                this.width = 200;
            }

            this.preferredWidth = this.width;
            if (GameBootstrap.activeWidget == null) {
                this.columnGap = 5;
            } else {
                this.columnGap = this.preferredWidth;
            }

            int buttonCount = this.items.size();
            this.followupText = this.bodyFont.wrap(text, this.width - 20);
            // Room is reserved for a single button row, however many buttons there are.
            this.height = GameBootstrap.lineHeight * this.followupText.length + HEADING_PAD + (Button3.DEFAULT_HEIGHT + 5);
            this.minX = RenderCanvas.halfWidth - this.width / 2;
            this.minY = RenderCanvas.screenHeight - (GameBootstrap.footerHeight << 1) - this.height - 5;
            int buttonWidth = Button3.DEFAULT_WIDTH;
            // an even number of buttons is shifted by half a button to stay centred
            int offset = 0;
            if (buttonCount % 2 == 0) {
                offset = buttonWidth / 2;
            }

            for(int index = 0; index < buttonCount; ++index) {
                Button3 button = (Button3)this.items.get(index);
                // Reset every button first, so that at most the first one ends up hovered.
                button.hovered = false;
                button.draw(
                        RenderCanvas.halfWidth - this.items.size() / 2 * buttonWidth + index * buttonWidth + offset, this.minY + this.height - GameBootstrap.footerHeight, (TileGrid)null,
                        button.label
                );
                if (index == 0 && GameBootstrap.isDefaultSelected()) {
                    button.hovered = true;
                }
            }

            // The close button is created after the row loop, so it is not placed in the button
            // row.
            this.hovered = new Button3(GameStrings.closeLabel, 2, this);
            this.hovered.draw(RenderCanvas.halfWidth + (this.width - 50) / 2, this.minY - GameBootstrap.footerHeight / 2 + 7, ChatPanel2.smallFont, "");
            this.items.add(this.hovered);
            this.rightSide = this.hovered;
        } else {
            // On this path message is not assigned.
            this.init(text, buttons, true, (byte)0);
        }

        // These fields are static, so the most recent init overwrites them for every instance.
        scrollMax = this.minX + this.width / 2;
        scrollAmount = this.minY + this.height - (GameBootstrap.footerHeight * 3);
    }

    public final void init(String text, ItemList buttons, boolean withClose, byte spacing, int rows) {
        this.init();
        this.spacing = spacing;
        if (buttons != null) {
            this.items = buttons;
        } else {
            this.items = new ItemList();
        }

        // Here the close button is added before the loop, so it is counted and placed in the row
        // with the others.
        if (withClose) {
            this.hovered = new Button3(GameStrings.closeLabel, 2, this);
            this.items.add(this.hovered);
            this.rightSide = this.hovered;
        }

        this.width = RenderCanvas.screenWidth - 30;
        if (this.width > 200) {
            this.width = 200;
        }

        this.preferredWidth = this.width;
        this.columnGap = this.preferredWidth;
        this.followupText = this.bodyFont.wrap(text, this.width - 20);
        this.height = GameBootstrap.lineHeight * this.followupText.length + (withClose ? Button3.DEFAULT_HEIGHT : 0) + 28 + HEADING_PAD;
        // The extra 24px and the panel exist only when rows is positive. Otherwise textPanel is
        // left as it was.
        if (rows > 0) {
            this.height += 24;
            this.textPanel = new Panel();
            this.textPanel.setRows(rows);
        }

        this.minX = RenderCanvas.halfWidth - this.width / 2;
        this.minY = RenderCanvas.screenHeight - (GameBootstrap.footerHeight << 1) - this.height - 5;
        int buttonCount = this.items.size();
        int buttonWidth = Button3.DEFAULT_WIDTH;
        // an even number of buttons is shifted by half a button to stay centred
        int offset = 0;
        if (buttonCount % 2 == 0) {
            offset = buttonWidth / 2;
        }

        for(int index = 0; index < buttonCount; ++index) {
            Button3 button = (Button3)this.items.get(index);
            button.hovered = false;
            button.draw(
                    RenderCanvas.halfWidth - this.items.size() / 2 * buttonWidth + index * buttonWidth + offset, this.minY + this.height - GameBootstrap.footerHeight, (TileGrid)null,
                    button.label
            );
            if (index == 0 && GameBootstrap.isDefaultSelected()) {
                button.hovered = true;
            }
        }

        this.layout(0, false);
    }
}
