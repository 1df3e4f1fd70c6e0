package app.checkout;

/**
 * Where one payment (app.checkout.PaymentProcessor) stands. The order follows the ordinals
 * the callers switch on (PaymentTextMapper: 2, 7 = failed with the back end's message, 3 = init
 * error, 6 = processed, 8 = processing error; PaymentStatusMapper: 6, 7 = processed, 9 = cancelled
 * by the user; PaymentStatusMap's error table: 2 = INIT_FAILED, 7 = PROCESSING_FAILED).
 */
public enum PaymentState {
    /**
     * Callers switch on ordinals, so adding, removing or reordering constants changes what those
     * mappers mean.
     */
    DEFAULT,
    INITIALIZING,
    INIT_FAILED,
    INIT_ERROR,
    INITIALIZED,
    PROCESSING,
    PROCESSED,
    PROCESSING_FAILED,
    PROCESSING_ERROR,
    USER_CANCELLED
}
