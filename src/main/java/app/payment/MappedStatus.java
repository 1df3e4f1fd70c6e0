package app.payment;

/**
 * The look of the payment status page (PaymentStateMapper.MAPPED_STATE). The order follows
 * the ordinals PaymentTextMapper switches on (no button while idle or loading; one button (kind 2)
 * for 2, 4, 5; a second one (kind 3) for 3 and 6).
 */
public enum MappedStatus {
    /**
     * The ordinals matter: reordering or inserting a value changes which buttons PaymentTextMapper
     * shows.
     */
    IDLE,
    LOADING,
    SUCCESS,
    UNKNOWN,
    IN_REVIEW,
    DEFAULT,
    FAILED
}
