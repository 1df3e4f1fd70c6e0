package app.lifecycle;

/** Level changes (MultiHandler). */
public interface Lifecycle {
    /**
     * Receives the level change as one int.
     */
    void onLevelChanged(int change);
}
