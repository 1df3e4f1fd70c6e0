/*
 * Fills, once at class load, a lookup from PaymentTransactionStatus ordinal to case labels 1 to 4
 * for SCHEDULED, IN_REVIEW, SUCCESSFUL and ERROR; any other status keeps 0, the no-match label.
 */
package app.checkout;

import com.jalviza.arrow.data.api.PaymentTransactionStatus;

// Maps enum ordinals to switch case labels for payment status handling.
public abstract class PaymentStatusMap {
    /**
     * It has one slot per enum constant, so any status ordinal indexes it in range.
     */
    public static final int[] $SwitchMap$com$posti$arrow$data$api$PaymentTransactionStatus;

    static {
        int[] mapping = new int[PaymentTransactionStatus.values().length];
        try {
            mapping[PaymentTransactionStatus.SCHEDULED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PaymentTransactionStatus.IN_REVIEW.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PaymentTransactionStatus.SUCCESSFUL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PaymentTransactionStatus.ERROR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$posti$arrow$data$api$PaymentTransactionStatus = mapping;
        int[] stateMapping = new int[PaymentState.values().length];
        try {
            stateMapping[2] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            PaymentState state = PaymentState.DEFAULT;
            stateMapping[7] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
