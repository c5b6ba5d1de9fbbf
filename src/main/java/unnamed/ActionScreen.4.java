package unnamed;

public class ActionScreen extends MenuWidget {
    public int selectedIndex;
    public ItemList items = new ItemList();
    public Button3 header;
    public int lineHeight;
    private boolean active = false;
    public String text = "";
    private static int centerX;
    private static int baselineY;
    private ItemDefinition owner;
    public int columnGap;
    public int preferredWidth = 160;
    private int[] columnOffsets;
    private int buttonsStartX;
    private int buttonGap;

    public final void init(ItemDefinition owner) {
        this.owner = owner;
        this.columnOffsets = new int[GameStrings.guildInfoLabels.length];
        this.lineHeight = GameBootstrap.lineHeight + 4;

        for(int i = 0; i < GameStrings.guildInfoLabels.length; ++i) {
            this.columnOffsets[i] = FontRegistry.metrics.measure(GameStrings.guildInfoLabels[i]);
        }

        this.buildItems();
        this.active = true;
        this.text = (new StringBuffer(String.valueOf(GameStrings.iceLabel))).append(" ").append(this.owner.title).toString();
        this.spacing = 10;
        this.items = new ItemList();
        // Panel width is the screen width minus 15 px on each side, capped at 180; a 176 px screen
        // gives 146.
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
        // Centers the panel horizontally: with half width 88 and width 146, this gives 15.
        this.right = RenderCanvas.halfWidth - this.left / 2;
        // Centers the 120 px tall panel vertically, then raises it 5 px more.
        this.bottom = RenderCanvas.screenHeight / 2 - this.top / 2 - 5;
        this.header = new Button3(GameStrings.closeLabel, 2, this);
        if (GameBootstrap.keyboardEnabled) {
            this.header.createLabel(RenderCanvas.halfWidth + (this.left - 50) / 2, this.bottom + 4 + 7, ChatPanel2.smallFont, "");
        } else {
            this.header = PanelRenderer.decorate(this.header, 2);
        }

        this.items.add(this.header);
        this.rightSide = this.header;
        // These are static, so each init overwrites the values for every instance.
        centerX = this.right + this.left / 2;
        baselineY = this.bottom + this.top - 3 * GameBootstrap.footerHeight;
    }

    public final void layout(int offsetY, boolean selectLast) {
        // Stays 0 when the list is empty or wrapping is disabled.
        this.selectedIndex = 0;
        if (this.items.size() > 0) {
            int count;
            if ((count = this.items.size()) == 1) {
                // A single button is centered with no gap. Otherwise the two columns straddle the
                // center, 10 px apart.
                this.buttonsStartX = this.right + this.left / 2;
                this.buttonGap = 0;
            } else {
                this.buttonGap = 10;
                this.buttonsStartX = this.right + this.left / 2 - this.buttonGap / 2 - Button3.DEFAULT_WIDTH / 2;
            }

            // Buttons go two per row: index % 2 picks the column and index / 2 the row. Earlier
            // rows shift up by (count - 1) / 2 rows.
            for(int index = 0; index < count; ++index) {
                Button3 button;
                (button = (Button3)this.items.get(index)).hovered = false;
                // With three buttons the last one sits centered on its own row
                if (count == 3 && index == 2) {
                    button.place(this.right + this.left / 2, this.bottom + this.top - Button3.DEFAULT_HEIGHT - (count - 1) / 2 * (Button3.DEFAULT_HEIGHT + 5) + Button3.DEFAULT_HEIGHT / 2 + 2 + (index / 2) * (Button3.DEFAULT_HEIGHT + 5) + offsetY - 8, (TileGrid)null, button.label);
                } else {
                    button.place(this.buttonsStartX + index % 2 * (Button3.DEFAULT_WIDTH + this.buttonGap), this.bottom + this.top - Button3.DEFAULT_HEIGHT / 2 - (count - 1) / 2 * (Button3.DEFAULT_HEIGHT + 5) + 2 + (index / 2) * (Button3.DEFAULT_HEIGHT + 5) + offsetY - 8, (TileGrid)null, button.label);
                }

                // A button is highlighted only when wrapping is enabled: the last one if
                // selectLast is set, otherwise the first.
                if (selectLast) {
                    if (index == count - 1 && GameBootstrap.isWrapEnabled()) {
                        button.hovered = true;
                        this.selectedIndex = index;
                    }
                } else if (index == 0 && GameBootstrap.isWrapEnabled()) {
                    button.hovered = true;
                    this.selectedIndex = 0;
                }
            }

        }
    }
}
