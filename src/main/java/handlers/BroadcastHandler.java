package handlers;

/** The target of AppBroadcastReceiver's other kinds. */
public interface BroadcastHandler {
    /**
     * Takes no arguments; the broadcast's data is not passed on.
     */
    void handleBroadcast();
}
