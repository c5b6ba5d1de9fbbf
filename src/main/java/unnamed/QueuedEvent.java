package unnamed;

/**
 * An event for an object, kept by BattleScene.queueEvent until it is handled.
 */
public final class QueuedEvent {

    public short id;
    public int first;
    public int second;

    public QueuedEvent(short id, int first, int second) {
        this.id = id;
        this.first = first;
        this.second = second;
    }
}
