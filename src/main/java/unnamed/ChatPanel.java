/*
 * A chat tab keeps wrapped ChatLine entries, sends typed input to the server and paints its own
 * framed tab. Text from others arrives through addEntry and local input through submit. Both wrap
 * the text to the game state's inner width and append the lines to entries. Both then recompute
 * maxScroll and may scroll the game state when this panel is its selected item. updateScroll sizes
 * a ScrollDynamics from entries and barHeight, so posX, posY, barWidth and barHeight must be set
 * before it runs.
 */
package unnamed;

public class ChatPanel extends PanelRenderer
{

    /**
     * Only mode 0 gets an input box. In mode 2, text becomes the friend label, while shortText,
     * abbreviatedText and the alternating check still use s. For example, "GeneralChat" gives
     * shortText "Gener" and abbreviatedText "GeneralCh...". A 10-character name is also cut to 9
     * characters plus "...".
     */
    public ChatPanel(String s, byte chatMode)

    {
        spacing = 5;
        entries = new ItemList((byte)0);
        soundId = -1;
        notified = false;
        mode = 0;
        maxScroll = 0;
        toggleCounter = 0;
        alternating = 0;
        layout = new ScrollBar();
        text = s;
        mode = chatMode;
        shortText = s;
        if(s.length() >= 5)
            shortText = s.substring(0, 5);
        abbreviatedText = s;
        if(s.length() >= 10)
            abbreviatedText = (new StringBuffer()).append(s.substring(0, 9)).append("...").toString();
        // The input box sits one line above the bottom of the inner area. Without it, panel stays
        // null, so submit sends nothing and flushInput never fires.
        if(mode == 0)
            panel = new Environment(GameBootstrap.gameState.innerX, (GameBootstrap.gameState.innerY + GameBootstrap.gameState.innerHeight) - Environment.lineHeight() - GameBootstrap.gameState.padding / 2, GameBootstrap.gameState.innerWidth);
        else
        if(mode == 2)
            text = GameStrings.friendLabel;
        if(s.compareTo(GameStrings.guildLabel) == 0 || s.compareTo(GameStrings.messageToLabel) == 0 || s.compareTo(GameStrings.guildLeaderLabel) == 0)
            alternating = 1;
        else
            alternating = 0;
        // The scroll bar goes to the right of the inner area, two paddings past its edge.
        layout.setBounds(GameBootstrap.gameState.innerX + GameBootstrap.gameState.innerWidth + (GameBootstrap.gameState.padding << 1), GameBootstrap.gameState.innerY, GameBootstrap.gameState.innerHeight);
    }

    public void layout(int i, int j, int k, int l, int i1, int j1)
    {
    }

    /**
     * An empty s is ignored. A colour i of 0 or more is used as given; a negative i lets colorFor
     * pick from the sender s1.
     */
    public final void addEntry(String s, String s1, int i)
    {
        if(s.length() > 0)
        {
            String wrapped[] = Fonts.defaultFont.wrap(s, GameBootstrap.gameState.innerWidth);
            byte color;
            if(i >= 0)
                color = (byte)i;
            else
                color = colorFor(s1);
            ChatLine lines[];
            if((lines = createLines(wrapped, color)) != null)
            {
                for(int j = 0; j < lines.length; j++)
                    entries.add(lines[j]);

            }
            updateMaxScroll();
            // This scrolls by the number of wrapped lines, and only when the content overflows and
            // this tab is the one shown.
            if(maxScroll > 0 && GameBootstrap.currentMode == GameBootstrap.gameState && GameBootstrap.gameState.selectedItem != null && GameBootstrap.gameState.selectedItem == this)
                GameBootstrap.gameState.scroll(wrapped.length, (byte)1);
            // Another tab being selected, or the game state not being the current mode, marks an
            // unread message. The message-to tab is the exception. With no selected item while in
            // the game state, nothing is flagged.
            if(GameBootstrap.gameState.selectedItem != null && GameBootstrap.gameState.selectedItem != this || GameBootstrap.currentMode != GameBootstrap.gameState)
                if(text.compareTo(GameStrings.messageToLabel) != 0)
                {
                    notified = true;
                    soundId = (byte)FixedTrig.randomBetween(1, 11);
                }
        }
    }

    /**
     * s is the sender name passed to colorFor. On other tabs the line is shown locally, prefixed
     * with the player's label, and sent as the pair (tab text, message). The input is cleared in
     * every case, even when it was empty.
     */
    public final void submit(String s)
    {
        String s1 = "";
        if(panel != null)
            s1 = panel.getText();
        // The world tab's line goes out on the world channel (as BattleScene case 34), which the
        // server shows back to everyone, the sender too.
        if(s1.length() > 0 && text.compareTo(GameStrings.worldChannelLabel) == 0)
            PacketWriter.getInstance().writeByteAndString((byte)0, s1);
        else
        if(s1.length() > 0)
        {
            String wrapped[];
            ChatLine lines[];
            if((lines = createLines(wrapped = Fonts.defaultFont.wrap((new StringBuffer()).append(BattleScene.defaultSlot.label2).append(": ").append(s1).toString(), GameBootstrap.gameState.innerWidth), colorFor(s))) != null)
            {
                for(int i = 0; i < lines.length; i++)
                    entries.add(lines[i]);

            }
            updateMaxScroll();
            // Unlike addEntry, this scrolls even when maxScroll is 0.
            if(GameBootstrap.currentMode == GameBootstrap.gameState && GameBootstrap.gameState.selectedItem != null && GameBootstrap.gameState.selectedItem == this)
                GameBootstrap.gameState.scroll(wrapped.length, (byte)1);
            PacketWriter.getInstance().writeStringPair(text, s1);
        }
        if(panel != null)
            panel.setText("");
    }

    /**
     * This is the content height in pixels minus the visible height, which loses an input row in
     * mode 0. For example, 20 entries × 12 = 240, and 200 − (14 + 2) = 184, giving 56. The result
     * is clamped to 0.
     */
    public final void updateMaxScroll()
    {
        maxScroll = entries.size() * GameBootstrap.lineHeight - (GameBootstrap.gameState.innerHeight - (mode != 0 ? 0 : Environment.lineHeight() + 2));
        if(maxScroll < 0)
            maxScroll = 0;
    }

    /**
     * Returns null for null or empty input, so callers check before adding. Every line gets the
     * same colour.
     */
    public static ChatLine[] createLines(String texts[], byte color)
    {
        if(texts == null || texts.length == 0)
            return null;
        ChatLine lines[] = new ChatLine[texts.length];
        for(int i = 0; i < texts.length; i++)
            lines[i] = new ChatLine(texts[i], color);

        return lines;
    }

    private byte colorFor(String s)
    {
        // Alternating panels switch the colour on every line
        if(alternating == 1)
        {
            // The counter moves once per call, so all wrapped lines of one message share a colour.
            // Even calls give 0; odd calls give 5, or 1 on server 1. Entries with an explicit
            // colour do not advance it.
            byte color = toggleCounter % 2 != 0 ? ((byte) (GameBootstrap.serverIndex != 1 ? 5 : 1)) : ((byte) (0));
            toggleCounter++;
            return color;
        }
        // The player's own name gets colour 5. Anyone else gets 0, or 1 on server 1.
        if(s.compareTo(BattleScene.defaultSlot.label2) == 0)
            return 5;
        return (byte) (GameBootstrap.serverIndex != 1 ? 0 : 1);
    }

    public void draw(GraphicsPainter c)
    {
        super.render(c);
    }

    public void handleKeys()
    {
    }

    public void tick()
    {
    }

    public void handlePointer()
    {
        super.handlePointer();
    }

    public void receive(short code, String s, String s1, String s2, byte b, byte b1, short code1, long l)
    {
    }

    public final void updateScroll(int i, byte b)
    {
        // The visible height excludes the input box when one exists.
        int j = barHeight;
        if(panel != null)
            j -= panel.height;
        if(b == 1)
        {
            // A missing bar reads as position 0, which short-circuits before maxPosition is read.
            // At the top or bottom, the bar jumps to the new end. Well above the end, the position
            // is kept and the display is pinned there. Otherwise it advances by i lines.
            int k = scrollBar == null ? 0 : scrollBar.position;
            int l;
            if(k == 0 || k == scrollBar.maxPosition)
                l = 0;
            else
            if(k < scrollBar.maxPosition - barHeight)
                l = 1;
            else
                l = 2;
            if(scrollBar == null)
                scrollBar = new ScrollDynamics(posX, posY, barWidth, j, entries.size() * GameBootstrap.lineHeight - j, true);
            else
            {
                // Negative content overflow is clamped so the bar never scrolls past the top.
                scrollBar.maxPosition = entries.size() * GameBootstrap.lineHeight - j;
                if(scrollBar.maxPosition < 0)
                    scrollBar.maxPosition = 0;
            }
            if(l == 0)
            {
                scrollBar.setPosition(scrollBar.maxPosition);
            } else
            if(l == 1)
            {
                scrollBar.setPosition(k);
                scrollBar.displayPosition = k;
            } else
            {
                scrollBar.setPosition(k + i * GameBootstrap.lineHeight);
            }
        } else
        if(b == 0)
        {
            // Mode 0 rebuilds the bar at its end. lastIndex becomes the last entry index, or −1
            // when there are none.
            scrollBar = new ScrollDynamics(posX, posY, barWidth, j, entries.size() * GameBootstrap.lineHeight - j, true);
            scrollBar.setPosition(scrollBar.maxPosition);
            scrollBar.displayPosition = scrollBar.maxPosition;
            lastIndex = entries.size() - 1;
        }
    }

    public void flushInput()
    {
        // Only a mode 3 tab with non-empty input sends and clears it.
        if(panel != null && panel.getText().length() > 0)
            if(mode == 3)
            {
                PacketWriter.getInstance().sendVariant((byte)0, panel.getText(), 0, (byte)0);
                panel.setText("");
            }
    }

    public void onSelect()
    {
    }

    public final void drawFrame(GraphicsPainter c, byte style, byte marker, int i, int j, int k, boolean flag)
    {
        // Blinking is turned off whenever GameBootstrap.isEnabled() is true.
        if(GameBootstrap.isEnabled())
            flag = false;
        // Styles outside 0–9 fall back to 4, which is also the default case.
        if(style < 0 || style > 9)
            style = 4;
        int l;
        switch(style)
        {
        case 0:
            l = -10250290;
            break;

        case 1:
            l = -8147265;
            break;

        case 2:
            l = -1942704;
            break;

        case 3:
            l = -1930179;
            break;

        case 4:
            l = -4683678;
            break;

        case 5:
            l = -8009115;
            break;

        case 6:
            l = -336031;
            break;

        case 7:
            l = -2764079;
            break;

        case 8:
            l = -3704225;
            break;

        case 9:
            l = -986896;
            break;

        default:
            l = -4683678;
            break;
        }
        c.setColor(l);
        // i insets the frame on both sides. For example, posX 10, barWidth 100 and i 3 give x 11
        // and width 98.
        int i1 = (posX - 2 + i) + 0;
        int j1 = k - 1;
        int k1 = barWidth + 4 - (i << 1);
        c.fillRect(i1, j1, k1, j);
        // Blinking swaps to style 10 for 6 of every 12 columnCount steps, which selects the tile
        // set 40–43.
        if(flag)
            if(GameBootstrap.columnCount % 12 < 6)
                style = 10;
        switch(style)
        {
        case 0:
            l = -14131303;
            break;

        case 1:
            l = -12750201;
            break;

        case 2:
            l = -6345178;
            break;

        case 3:
            l = -6203113;
            break;

        case 4:
            l = -7708871;
            break;

        case 5:
            l = -10970049;
            break;

        case 6:
            l = -2183124;
            break;

        case 7:
            l = -8027262;
            break;

        case 8:
            l = -6598604;
            break;

        case 9:
            l = -5131855;
            break;

        case 10:
            l = -16777216;
            break;

        default:
            l = -7708871;
            break;
        }
        c.setColor(l);
        // Each style owns four corner tiles, starting at style × 4: top-left, top-right,
        // bottom-left, bottom-right. Style 3 uses tiles 12–15.
        iconFive.drawTile(style << 2, i1, j1, 0, 0, c);
        iconFive.drawTile((style << 2) + 1, ((i1 - spacing) + k1) + 1, j1, 0, 0, c);
        iconFive.drawTile((style << 2) + 2, i1, (j1 + j) - 4, 0, 0, c);
        iconFive.drawTile((style << 2) + 3, ((i1 - spacing) + k1) + 1, (j1 + j) - 4, 0, 0, c);
        // The four 1-pixel edges are drawn between the corners.
        c.fillRect(i1, k + 3, 1, j - 8);
        c.fillRect((i1 - 1) + k1, k + 3, 1, j - 8);
        c.fillRect(i1 + 4, j1, k1 - 8, 1);
        c.fillRect(i1 + 4, (k + j) - 2, k1 - 8, 1);
        // Marker 1 draws a pointer outside the left edge and marker 2 one at the right edge; any
        // other value draws none.
        if(marker == 1)
        {
            c.drawRegion(styleTwentySeven, 0, 7, 7, 7, 0, i1 - 6, j1 + 12, 0);
            return;
        }
        if(marker == 2)
            c.drawRegion(styleTwentySeven, 0, 0, 7, 7, 0, (i1 + k1) - 1, j1 + 12, 0);
    }

    /**
     * Offsets the right-hand corners inward; it is set to 5.
     */
    public int spacing;
    public int posX;
    public int posY;
    public int barWidth;
    public int barHeight;
    public int lineCount;
    public int pageSize;
    public int lastIndex;
    /**
     * Stays null until updateScroll first builds it.
     */
    public ScrollDynamics scrollBar;
    public ItemList entries;
    public String text;
    public String shortText;
    public String abbreviatedText;
    /**
     * Stays −1 until addEntry flags an unread message.
     */
    public byte soundId;
    /**
     * Set by addEntry; nothing here clears it.
     */
    public boolean notified;
    public Environment panel;
    public byte mode;
    public int maxScroll;
    private int toggleCounter;
    /**
     * Set to 1 for the guild, guild-leader and message-to tabs.
     */
    private byte alternating;
    public ScrollBar layout;
}
