/*
 * Supplies the RxJava steps of a payment flow from one class, with the variant number picking the
 * step an instance performs. Variant 0 turns an initiation reply into an initialized or failed
 * state. Variant 2 sends the process-payment request, and other variants map the processing reply
 * to a state. accept stores each emitted state on the shared PaymentProcessor, which also carries
 * the transaction status, data manager and initiation response between steps.
 */
package app.checkout;

import io.reactivex.rxjava3.core.Single;

import com.jalviza.arrow.data.api.GraphQLResponse;
import com.jalviza.arrow.data.api.PaymentInitiationResult;
import com.jalviza.arrow.data.api.PaymentProcessingResponse;
import com.jalviza.arrow.data.api.PaymentProcessingResult;
import com.jalviza.arrow.data.api.PaymentTransactionStatus;
import com.jalviza.arrow.data.api.ProcessPaymentRequest;
import com.jalviza.arrow.data.api.ProcessVariables;

import java.util.Collection;

import retrofit2.Response;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.HttpException;
import com.jalviza.arrow.data.api.RequestsKtKt;
import com.jalviza.arrow.util.SchedulerProvider;

public final class PaymentStateHandler implements Consumer<Object>, Function<Object, Object> {
    /**
     * Selects the behaviour of accept and apply, so one type serves as several distinct callbacks.
     */
    public final int variant;

    public final PaymentProcessor processor;

    public PaymentStateHandler(PaymentProcessor paymentProcessor, int variant) {
        this.variant = variant;
        this.processor = paymentProcessor;
    }

    @Override
    public final void accept(Object obj) {
        // Every variant behaves the same here: the emitted state is recorded on the processor, and
        // a null emission throws before setState.
        switch (this.variant) {
            case 1:
                PaymentState paymentState = (PaymentState) obj;
                Intrinsics.checkNotNullParameter(paymentState, "it");
                this.processor.setState(paymentState);
                return;
            default:
                PaymentState paymentState2 = (PaymentState) obj;
                Intrinsics.checkNotNullParameter(paymentState2, "it");
                this.processor.setState(paymentState2);
                return;
        }
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.variant) {
            case 0:
                com.jalviza.arrow.data.api.GraphQLResponse graphQLResponse = (com.jalviza.arrow.data.api.GraphQLResponse) obj;
                Intrinsics.checkNotNullParameter(graphQLResponse, "response");
                // A non-empty error list forces UNKNOWN without reading data; a null or empty list
                // means the status is read from the init result in data.
                boolean hasNoErrors = true;
                Collection errors = (Collection) graphQLResponse.getErrors();
                if (errors != null && !errors.isEmpty()) {
                    hasNoErrors = false;
                }
                PaymentTransactionStatus paymentTransactionStatus = hasNoErrors ? ((PaymentInitiationResult) graphQLResponse.getData()).getInitPayment().getPaymentStatus() : PaymentTransactionStatus.UNKNOWN;
                // Stored on the processor before mapping so later steps can read the raw status; a
                // null status throws here rather than being mapped.
                this.processor.transactionStatus = paymentTransactionStatus;
                if (paymentTransactionStatus == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("transactionStatus");
                    throw null;
                }
                // Only REGISTERED counts as success; UNKNOWN and every other status become
                // INIT_FAILED.
                switch (paymentTransactionStatus) {
                    case REGISTERED:
                        return PaymentState.INITIALIZED;
                    default:
                        return PaymentState.INIT_FAILED;
                }
            // The incoming number is unboxed and otherwise ignored; the request built here depends
            // only on processor state.
            case 2:
                ((Number) obj).intValue();
                PaymentProcessor paymentProcessor = this.processor;
                AccountManager invoiceManager = paymentProcessor.dataManager;
                // dataManager and initiationResponse must already be set on the processor, or this
                // step throws instead of sending a request.
                if (invoiceManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dataManager");
                    throw null;
                }
                com.jalviza.arrow.data.api.GraphQLResponse graphQLResponse3 = paymentProcessor.initiationResponse;
                if (graphQLResponse3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("initiationResponse");
                    throw null;
                }
                String paymentId = ((PaymentInitiationResult) graphQLResponse3.getData()).getInitPayment().getPaymentId();
                Intrinsics.checkNotNullParameter(paymentId, "paymentId");
                String authToken = invoiceManager.credentialsStore.token();
                ProcessPaymentRequest request = new ProcessPaymentRequest(RequestsKtKt.getPROCESS_PAYMENT_REQUEST(), new ProcessVariables(paymentId));
                Single<Response<GraphQLResponse<PaymentProcessingResult>>> responses = invoiceManager.graphqlService.doProcessPaymentRequest(authToken, request);
                // A response without a body becomes an HttpException, so the error reaches
                // subscribers instead of a null value.
                Single processed = responses.map(response -> { if (response.body() == null) throw new HttpException(response); return response.body(); });
                paymentProcessor.getSchedulerProvider();
                // Returns a Single rather than a result, so this variant fits a flatMap-style
                // step; the request is subscribed on the IO scheduler.
                return processed.subscribeOn(SchedulerProvider.ioScheduler());
            default:
                com.jalviza.arrow.data.api.GraphQLResponse graphQLResponse2 = (com.jalviza.arrow.data.api.GraphQLResponse) obj;
                Intrinsics.checkNotNullParameter(graphQLResponse2, "it");
                // Reads the status from the processing reply's data without checking its errors
                // and lets the processor translate it to a state.
                PaymentProcessingResponse processPayment = ((PaymentProcessingResult) graphQLResponse2.getData()).getProcessPayment();
                return this.processor.mapPaymentProcessingStatus(processPayment.getPaymentStatus());
        }
    }
}
