/*
 * Maps only REGISTERED to case label 1; every other PaymentTransactionStatus ordinal stays 0, so a
 * switch over it separates REGISTERED from all other states.
 */
package app.checkout;

import com.jalviza.arrow.data.api.PaymentTransactionStatus;

// Maps PaymentTransactionStatus ordinals to switch case labels.
public abstract class RegisteredStatusMap {
    public static final int[] $SwitchMap$com$posti$arrow$data$api$PaymentTransactionStatus;

    static {
        int[] mapping = new int[PaymentTransactionStatus.values().length];
        try {
            mapping[PaymentTransactionStatus.REGISTERED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$posti$arrow$data$api$PaymentTransactionStatus = mapping;
    }
}
