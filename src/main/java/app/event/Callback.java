package app.event;

/** Request and event callbacks (MultiHandler). */
public interface Callback {
    void onRequestChanged(Snapshot snapshot);

    void onEventReceived(Event event);

    /**
     * Builds an empty Snapshot; the interface gives no default.
     */
    Snapshot createEmpty();
}
