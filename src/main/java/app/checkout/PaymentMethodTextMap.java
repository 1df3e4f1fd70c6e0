package app.checkout;

import payment.error.ErrorCode;

// Maps ErrorCode ordinals to the case labels used in PaymentTransactionViewState.
public abstract class PaymentMethodTextMap {
    /**
     * Sized to the ErrorCode count; any slot never assigned stays 0, which matches no case and
     * falls to the default.
     */
    public static final int[] $SwitchMap$app$errors$ErrorCode;

    static {
        // Slots are filled by fixed index, not by constant name. Index 0 gets label 1 and index 2
        // gets label 2. Indices 4 through 14 get labels 3 through 13, and index 1 gets label 14.
        // Index 3 is left at 0.
        int[] mapping = new int[ErrorCode.values().length];
        try {
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[4] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[5] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[6] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[7] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[8] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[9] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[10] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[11] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[12] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[13] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[14] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[1] = 14;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$errors$ErrorCode = mapping;
    }
}
