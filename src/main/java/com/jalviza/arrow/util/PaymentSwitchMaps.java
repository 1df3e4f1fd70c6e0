/*
 * Builds two arrays, one per payment enum, that map a constant's ordinal to a small case number
 * for switch statements. USER_CARD maps to 1, and SUCCESSFUL through REFUNDED map to 1 through 6
 * in the order listed. A slot left at zero marks a constant with no case. Each store sits in its
 * own try, so a constant missing at run time raises a NoSuchFieldError that is swallowed, leaving
 * that slot zero while the rest of the table is still filled.
 */
package com.jalviza.arrow.util;

import com.jalviza.arrow.data.api.PaymentMethodType;
import com.jalviza.arrow.data.api.PaymentTransactionStatus;

// Ordinal lookup tables used by switches over the payment enums.
public abstract class PaymentSwitchMaps {
    public static final int[] $SwitchMap$com$posti$arrow$data$api$PaymentMethodType;
    public static final int[] $SwitchMap$com$posti$arrow$data$api$PaymentTransactionStatus;

    static {
        // Sized from values() so that every ordinal has a slot, including constants with no case.
        int[] methodTypeMap = new int[PaymentMethodType.values().length];
        try {
            methodTypeMap[PaymentMethodType.USER_CARD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$posti$arrow$data$api$PaymentMethodType = methodTypeMap;
        int[] transactionStatusMap = new int[PaymentTransactionStatus.values().length];
        try {
            transactionStatusMap[PaymentTransactionStatus.SUCCESSFUL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            transactionStatusMap[PaymentTransactionStatus.SCHEDULED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            transactionStatusMap[PaymentTransactionStatus.IN_REVIEW.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            transactionStatusMap[PaymentTransactionStatus.UNKNOWN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            transactionStatusMap[PaymentTransactionStatus.CANCELLED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            transactionStatusMap[PaymentTransactionStatus.REFUNDED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$posti$arrow$data$api$PaymentTransactionStatus = transactionStatusMap;
    }
}
