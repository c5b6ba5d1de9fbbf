package unnamed;

import com.silvershield.onepiece.GameMidlet;

public class ActionScreen extends MenuWidget {

    public ItemList items = new ItemList();
    private static ItemList bufferList = new ItemList((byte) 0);
    public ItemList pendingList = new ItemList((byte) 0);
    public Button3 closeWidget;
    public Button3 header;
    public Fonts font = Fonts.defaultFont;
    public static TileGrid iconSprite;
    public static TileGrid cursorSprite;
    public int counter = 0;
    public int lineHeight;
    public int textHeight;
    public static int padding;
    private DialogBox dialog;
    public boolean finished = false;
    private boolean active = false;
    public ScrollDynamics border = new ScrollDynamics();
    public String text = "";
    private static int centerX;
    private static int baselineY;
    private String label = "";
    private int state = 0;
    private int pendingCommand = 0;
    private Panel footer;
    private ItemList buttons;
    public static boolean compactMode = false;
    private ItemDefinition owner;
    private String text2 = "";
    public int columnGap;
    public int preferredWidth = 160;
    private int lineHeight2 = 6;
    private ItemDef item;
    private int[] columnOffsets;
    private int buttonsStartX;
    private int buttonGap;
    public int margin = 5;
    private int lastTime = 0;
    private int frameIndex = 0;
    public long startTime;
    public int selectedIndex;

    public void handleCommand(final int index, final int key) {
        GameBootstrap.beginFrame();
        switch (index) {
            case 0: {
                // With an empty text2, command 0 falls through and changes nothing.
                if (this.text2.length() > 0) {
                    GameMidlet.showMessage(this.text2);
                    return;
                }
                break;
            }
            case -1: {
                GameBootstrap.hideAll();
                break;
            }
            case 1: {
                // With no dialog the screen stays open and no action is sent.
                if (this.dialog == null) {
                    return;
                }
                PanelManager.getPanel().sendAction((byte) 2, this.dialog.id);
                GameBootstrap.hideAll();
                break;
            }
            case 2: {
                this.finished = true;
                if (this.spacing == 2 && BattleScene.screenState == 18) {
                    Overlay.setVisible(false);
                    break;
                }
                break;
            }
            case 11: {
                if (MenuPanel2.lastItem != null) {
                    PanelManager.getPanel().select(MenuPanel2.lastItem.dexNumber);
                }
                GameBootstrap.hideAll();
                break;
            }
            case 5: {
                if (this.item == null) {
                    break;
                }
                PanelManager.getPanel().scrollTo(this.item.originX);
                GameBootstrap.hideAll();
                return;
            }
            case 14: {
                PanelManager.getPanel().setMode((byte) key);
                break;
            }
            case 10: {
                GameBootstrap.resetTimers();
                // Dismisses only when the active dialog's slot matches indexA; indexA is then -1,
                // so a repeated command does nothing.
                if (AlertDispatcher.activePlayer != null && AlertDispatcher.indexA == AlertDispatcher.activePlayer.slot) {
                    GameBootstrap.leftQueue.visible = false;
                    GameBootstrap.leftQueue.target = null;
                    final DialogBox activePlayer = AlertDispatcher.activePlayer;
                    activePlayer.dismiss((short) activePlayer.slot);
                    AlertDispatcher.indexA = -1;
                    break;
                }
                break;
            }
            case 15: {
                GameBootstrap.hideAll();
                CommandQueue.flush();
                break;
            }
        }
    }

    public final void reset() {
        this.leftButton = null;
        this.centerSprite = null;
        this.rightButton = null;
        this.active = false;
        this.items.clear();
        bufferList.clear();
        if (BattleScene.defaultSlot != null) {
            BattleScene.defaultSlot.onClose();
        }
    }

    public final void show(final String s, final String text2) {
        // Stored for command 0, which the download button issues.
        this.text2 = text2;
        final ItemList items;
        (items = new ItemList()).add(new Button3(GameStrings.downloadLabel, 0, this));
        this.init(s, items, true, (byte) 0);
    }

    public final void init(final String s, final ItemList list, final boolean b, final byte spacing) {
        // Clears the shared static bufferList as well as this screen's items, before the new
        // spacing is stored.
        this.reset();
        this.spacing = spacing;
        // reset() does not clear compactMode, so once set here it stays set.
        if (spacing == 9) {
            ActionScreen.compactMode = true;
            AutoLogin.promptsLeft = 2;
        }
        // The caller's list is kept, not copied, so the close button below is appended to that
        // list too.
        if (list != null) {
            this.items = list;
        } else {
            this.items = new ItemList();
        }
        if (b) {
            this.rightSide = (this.closeWidget = new Button3(GameStrings.closeLabel, 2, this));
            this.items.add(this.closeWidget);
        }
        // With no items (no list and no close button) the screen is hidden and layout is skipped,
        // so size fields keep their old values.
        if (this.items.size() == 0) {
            GameBootstrap.hideAll();
        } else {
            // The box is screen width minus 30, capped at 200: a 176 px screen gives 146, a 240 px
            // screen gives 200.
            this.boxWidth = RenderCanvas.screenWidth - 30;
            if (this.boxWidth > 200) {
                this.boxWidth = 200;
            }
            this.preferredWidth = this.boxWidth;
            if (GameBootstrap.activeWidget == null) {
                this.columnGap = 5;
            } else {
                this.columnGap = this.preferredWidth;
            }
            final int size = this.items.size();
            this.labels = this.font.wrap(s, this.boxWidth - 20);
            // Height counts wrapped text lines plus button rows, two buttons per row: 3 items give
            // (3-1)/2+1 = 2 rows of DEFAULT_HEIGHT + 5 each.
            this.top = GameBootstrap.lineHeight * this.labels.length + ActionScreen.padding + ((size - 1) / 2 + 1) * (Button3.DEFAULT_HEIGHT + 5);
            this.right = RenderCanvas.halfWidth - this.boxWidth / 2;
            this.bottom = RenderCanvas.screenHeight - (GameBootstrap.footerHeight << 1) - this.top - 5;
            this.layout(0, false);
        }
    }
}
