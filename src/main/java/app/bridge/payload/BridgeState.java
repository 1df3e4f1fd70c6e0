package app.bridge.payload;

/** The main frame's side of the page bridge (as MainViewModel uses it: ready once its status messages can be sent). */
public final class BridgeState {
    /**
     * Starts false, and nothing in this class sets it.
     */
    public boolean ready;
}
