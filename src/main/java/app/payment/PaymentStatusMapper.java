/*
 * Two shared RxJava Function instances that each convert a PaymentProcessor, with the variant
 * field picking the conversion. Variant 0 reports whether the processor's state is INITIALIZING or
 * PROCESSING, and any other variant turns the processor's state into a PaymentProcessingResponse.
 */
package app.payment;

import app.checkout.PaymentProcessor;
import app.checkout.PaymentState;
import io.reactivex.rxjava3.functions.Function;
import java.util.Arrays;

import com.jalviza.arrow.data.api.PaymentProcessingResponse;
import com.jalviza.arrow.data.api.PaymentProcessingResult;
import com.jalviza.arrow.data.api.PaymentTransactionStatus;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PaymentStatusMapper implements Function<Object, Object> {
    /** Tells whether a payment is still initializing or processing. */
    public static final PaymentStatusMapper IN_PROGRESS = new PaymentStatusMapper(0);
    /** Maps a payment to its processing response. */
    public static final PaymentStatusMapper TO_RESPONSE = new PaymentStatusMapper(1);
    public final int variant;

    public PaymentStatusMapper(int i) {
        this.variant = i;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.variant) {
            case 0:
                PaymentProcessor paymentProcessor = (PaymentProcessor) obj;
                // Throws if the processor is null.
                Intrinsics.checkNotNullParameter(paymentProcessor, "it");
                List listOf = Arrays.asList(new PaymentState[]{PaymentState.INITIALIZING, PaymentState.PROCESSING});
                PaymentState paymentState = paymentProcessor.getState();
                // Boxed because the function's result type is Object.
                return Boolean.valueOf(listOf.contains(paymentState));
            default:
                PaymentProcessor paymentProcessor2 = (PaymentProcessor) obj;
                Intrinsics.checkNotNullParameter(paymentProcessor2, "it");
                // Switches on the state's enum ordinal: ordinals 6 and 7 take the payment result
                // from the processor's process response data, ordinal 9 yields a response with
                // CANCELLED status, and every other ordinal yields a response carrying the
                // processor's payment method and its current transaction status.
                switch (paymentProcessor2.getState().ordinal()) {
                    case 6:
                    case 7:
                        return ((PaymentProcessingResult) paymentProcessor2.getProcessResponse().getData()).getProcessPayment();
                    default:
                        return new PaymentProcessingResponse(null, null, paymentProcessor2.paymentMethod, null, paymentProcessor2.getTransactionStatus());
                    case 9:
                        return new PaymentProcessingResponse(null, null, paymentProcessor2.paymentMethod, null, PaymentTransactionStatus.CANCELLED);
                }
        }
    }
}
