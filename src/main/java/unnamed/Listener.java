/*
 * Callback that is handed a StreamBuffer through onPacket.
 */
package unnamed;

public interface Listener {
    void onPacket(StreamBuffer buffer);
}
