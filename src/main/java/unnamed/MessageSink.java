package unnamed;

/**
 * Receives what a connection hands on: frames through enqueue, and its events.
 */
public interface MessageSink {

    void enqueue(StreamBuffer frame);

    // The connect attempt failed or timed out.
    void onDisconnect();

    // The connection was lost.
    void flush();

    // The connection dropped within 500 ms of connecting: connect failed.
    void sendPending();
}
