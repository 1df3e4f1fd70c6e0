package app.checkout;

/**
 * Where one payment (app.checkout.PaymentProcessor) stands. A gap: the order follows the ordinals
 * the callers switch on (PaymentStatusMapper: 6, 7 = processed, 9 = cancelled by the user;
 * PaymentStatusMap: 2 = initialized).
 */
public enum PaymentState {
    DEFAULT,
    INITIALIZING,
    INITIALIZED,
    INIT_FAILED,
    INIT_ERROR,
    PROCESSING,
    PROCESSED,
    PROCESSING_FAILED,
    PROCESSING_ERROR,
    USER_CANCELLED
}
