/*
 * One class serves as several RxJava callbacks over a shared PaymentProcessor, with kind choosing
 * which. accept records initiation and processing responses, or errors, onto the processor. apply
 * sends a PaymentState either into processPayment or back out unchanged. kind is fixed at
 * construction, so each step must be built with the kind that matches the value type it receives,
 * or the cast in that branch throws ClassCastException.
 */
package app.checkout;

import app.settings2.PaymentStatusSwitchMap;

import com.jalviza.arrow.data.api.GraphQLResponse;
import com.jalviza.arrow.data.api.PaymentProcessingResult;
import com.jalviza.arrow.data.api.PaymentTransactionStatus;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.core.Single;

public final class PaymentFlowStep implements io.reactivex.rxjava3.functions.Consumer<Object>, io.reactivex.rxjava3.functions.Function<Object, Object> {
    public final int kind;
    public final PaymentProcessor payment;

    public PaymentFlowStep(PaymentProcessor paymentProcessor, int i) {
        this.kind = i;
        this.payment = paymentProcessor;
    }
    @Override
    public void accept(Object obj) {
        switch (this.kind) {
            case 0: {
                GraphQLResponse graphQLResponse = (GraphQLResponse) obj;
                Intrinsics.checkNotNullParameter(graphQLResponse, "response");
                this.payment.initiationResponse = graphQLResponse;
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter((Throwable) obj, "error");
                this.payment.transactionStatus = PaymentTransactionStatus.UNKNOWN;
                return;
            }
            case 2: {
                ((Number) obj).intValue();
                PaymentState processing = PaymentState.PROCESSING;
                this.payment.setState(processing);
                return;
            }
            case 3: {
                GraphQLResponse graphQLResponse2 = (GraphQLResponse) obj;
                Intrinsics.checkNotNullParameter(graphQLResponse2, "response");
                PaymentProcessor paymentProcessor2 = this.payment;
                // The response is stored before its payload is read, so a null data or
                // processPayment leaves processResponse set but transactionStatus unchanged.
                paymentProcessor2.processResponse = graphQLResponse2;
                ((PaymentProcessingResult) graphQLResponse2.getData()).getProcessPayment().getPaidAmount();
                ((PaymentProcessingResult) graphQLResponse2.getData()).getProcessPayment().getPaymentReferenceNumber();
                paymentProcessor2.transactionStatus = ((PaymentProcessingResult) graphQLResponse2.getData()).getProcessPayment().getPaymentStatus();
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter((Throwable) obj, "error");
                PaymentProcessor paymentProcessor3 = this.payment;
                paymentProcessor3.getClass();
                paymentProcessor3.transactionStatus = PaymentTransactionStatus.UNKNOWN;
                return;
            }
        }
    }
    @Override
    public Object apply(Object obj) {
        PaymentState status = (PaymentState) obj;
        Intrinsics.checkNotNullParameter(status, "status");
        Single single;
        switch (PaymentStatusSwitchMap.$SwitchMap$app$checkout$PaymentState[status.ordinal()]) {
            case 1:
                single = this.payment.processPayment();
                break;
            default:
                single = Single.just(status);
                break;
        }
        return single;
    }
}
