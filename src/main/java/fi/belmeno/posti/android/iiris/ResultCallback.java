package fi.belmeno.posti.android.iiris;

/** Gets the result of an asynchronous call (the pickup service, the item tracker, a notice's action). */
public interface ResultCallback<A, B> {
    /**
     * Gets the call's result or error text; B is what the callback gives back.
     */
    B onResult(A result);
}
