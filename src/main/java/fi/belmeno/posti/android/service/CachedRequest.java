package fi.belmeno.posti.android.service;

/** A service request whose last answer is kept. */
public abstract class CachedRequest<T> {
    /**
     * Volatile so that a value fetched on a worker thread is seen by getValue on any other thread.
     */
    private volatile T value;

    protected abstract T fetch();

    /** Sends the request and keeps the answer. */
    public T execute() {
        value = fetch();
        return value;
    }

    /** The last answer, or null. */
    public T getValue() {
        return value;
    }

    /** Keeps the value as the last answer. */
    protected void setValue(T value) {
        this.value = value;
    }

    public void clear() {
        value = null;
    }
}
