package app.session;

/** Session limits of parsed settings (MultiHandler.parseSettings). */
public final class SessionConfig {
    /**
     * Stored as parsed; nothing here checks its range.
     */
    public final int maxCustomExceptionEvents;

    public SessionConfig(int maxCustomExceptionEvents) {
        this.maxCustomExceptionEvents = maxCustomExceptionEvents;
    }
}
