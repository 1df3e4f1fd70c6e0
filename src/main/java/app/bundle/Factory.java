package app.bundle;

/** A factory of new instances (MultiHandler's `construct`). */
public interface Factory {
    /**
     * Each call is expected to return a fresh object, not a shared one.
     */
    Object construct();
}
