package app.settings2;

import app.checkout.PaymentState;

/**
 * The switch table app.checkout.PaymentFlowStep reads: after the init, an INITIALIZED
 * payment (case 1) goes on to processPayment.
 */
public abstract class PaymentStatusSwitchMap {
    public static final int[] $SwitchMap$app$checkout$PaymentState;

    static {
        // Every state except INITIALIZED maps to 0, the default branch. Being built from ordinals,
        // the table follows reordering of the enum.
        int[] mapping = new int[PaymentState.values().length];
        mapping[PaymentState.INITIALIZED.ordinal()] = 1;
        $SwitchMap$app$checkout$PaymentState = mapping;
    }
}
