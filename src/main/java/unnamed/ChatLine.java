package unnamed;

/**
 * One wrapped line of a chat or inbox message. The first line of a message (the header) has a
 * positive lineCount and carries the message data; a trailing empty line carries the time.
 */
public final class ChatLine {

    public String text;
    public byte textColor;
    // Lines of the message including the time line; 0 on all but the header.
    public byte lineCount;
    public byte kind;
    public byte prefixColor;
    // Right-aligned tag drawn on the header line; empty for none.
    public String prefix = "";
    public byte actionType = -1;
    public String sender = "";
    public short linkId;
    public int slot;
    // Message time in milliseconds; -1 on lines that are not time lines.
    public long timestamp = -1L;
    public String timeText = "";

    public ChatLine(String text, byte color) {
        this.text = text;
        this.textColor = color;
    }

    // Sets timeText to how long ago the message came, e.g. "5 minute(s) ago".
    public final void updateTimeText() {
        long minutes = timestamp > 0L ? (System.currentTimeMillis() - timestamp) / 60000L : 0L;
        // A server clock ahead of the phone's reads as just now.
        if (minutes < 0L) {
            minutes = 0L;
        }
        if (minutes < 60L) {
            timeText = minutes + GameStrings.minutesAgoSuffix;
        } else if (minutes < 24L * 60L) {
            timeText = minutes / 60L + GameStrings.hourSuffix + " " + minutes % 60L + GameStrings.minutesAgoSuffix;
        } else if (minutes < 7L * 24L * 60L) {
            timeText = minutes / (24L * 60L) + " " + GameStrings.yesterdayLabel;
        } else {
            timeText = GameStrings.weekAgoLabel;
        }
    }
}
