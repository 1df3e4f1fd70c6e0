package app.sink;

/** Gives new bounds (MultiHandler). */
public interface Sink {
    /**
     * Per the interface's wording, each call yields new bounds rather than a shared Rect.
     */
    android.graphics.Rect createBounds();
}
