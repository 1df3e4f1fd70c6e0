/*
 * Failure callback that rethrows the received Throwable wrapped in an IllegalStateException,
 * making any parse failure an unchecked exception on the calling thread.
 */
package lottie;

public final class CompositionParseFailureListener implements ResultListener {
    @Override
    public final void onResult(Object object) {
        Throwable throwable = (Throwable) object;
        throw new IllegalStateException("Unable to parse composition", throwable);
    }
}
