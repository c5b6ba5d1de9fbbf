/*
 * A timed chat line. init must run before update because it sets the width, lifetime and scroll
 * speed. Type 10 sits centred for 70 ticks. Other text that fits the panel stays still for 150
 * ticks. Wider text scrolls 2 pixels per tick until 500 ticks pass or it has moved past the panel.
 */
package unnamed;

public final class SpeechBubble {

    public SpeechBubble(String chat, byte command) {
        running = true;
        wrapWidth = -1;
        font = Fonts.defaultFont;
        elapsed = 0;
        text = chat;
        type = command;
    }

    public final void init(Fonts font2) {
        // Null or empty text is marked finished at once, and no timing is set.
        if(text == null || text.length() == 0) {
            finished = true;
            return;
        }
        elapsed = 0;
        finished = false;
        setFont(font2);
        if(type == 10) {
            scrollSpeed = 0;
            lifetime = 70;
            offsetX = HudRenderer.panelWidth / 2;
            return;
        }
        textWidth = font.measure(text);
        // wrapWidth starts at -1, so the extra 30 pixels apply only once it is set to zero or
        // more.
        if(wrapWidth >= 0) {
            textWidth += 30;
        }
        offsetX = 0;
        lifetime = 500;
        alpha = 25;
        if(textWidth < HudRenderer.panelWidth) {
            scrollSpeed = 0;
            lifetime = 150;
            // With panelWidth 176 and textWidth 60, offsetX becomes 88 + 30 = 118.
            offsetX = HudRenderer.panelWidth / 2 + textWidth / 2;
        } else {
            scrollSpeed = 2;
        }
    }

    public final void setFont(Fonts font2) {
        if(font2 != null) {
            font = font2;
            return;
        }
        // A font passed in always wins. Types not listed keep the current font.
        switch(type) {
        default:
            break;

        case 0: // '\0'
            font = Fonts.defaultFont;
            break;

        case 1: // '\001'
            font = Fonts.defaultFont;
            break;

        case 2: // '\002'
            font = Fonts.boldFont;
            break;

        case 5: // '\005'
            font = Fonts.defaultFont;
            break;

        case 10: // '\n'
            font = Fonts.defaultFont;
            break;
        }
    }

    public final void update() {
        // When not running, the counters freeze, but the finish check and the fade still run.
        if(running) {
            elapsed++;
            offsetX += scrollSpeed;
        }
        if(elapsed > lifetime || offsetX > textWidth + HudRenderer.panelWidth) {
            finished = true;
            return;
        }
        if(alpha > 0) {
            // Starting from 25, alpha goes 15, 5, then 0 on the third update.
            alpha -= 10;
            if(alpha < 0) {
                alpha = 0;
            }
        }
    }

    public byte type;
    public String text;
    public boolean finished;
    public boolean running;
    public int offsetX;
    public short wrapWidth;
    public int alpha;
    private int textWidth;
    private int scrollSpeed;
    public Fonts font;
    public int elapsed;
    private int lifetime;
}
