/*
 * RxJava mapping function that takes a Pair of arrow id and pending index and returns an
 * Observable of payment updates from the owning view model's payment repository; the variant fixed
 * at construction selects which stream is built.
 */
package app.payment;

import app.settings2.PaymentRepository;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;
import kotlin.Pair;

import kotlin.jvm.internal.Intrinsics;

public final class ArrowPaymentMapper implements Function<Object, Object> {
    public final int variant;
    public final PaymentViewModel owner;

    public ArrowPaymentMapper(PaymentViewModel paymentViewModel, int i) {
        this.variant = i;
        this.owner = paymentViewModel;
    }

    @Override
    public final Object apply(Object obj) {
        // Variant 0 ignores the index and keeps only response-queue entries whose message id
        // equals the arrow id; any other variant observes the repository by index and arrow id and
        // converts each processor with TO_RESPONSE.
        switch (this.variant) {
            case 0:
                Pair paymentStateEvent2 = (Pair) obj;
                String component1 = (String) paymentStateEvent2.getFirst();
                PaymentRepository paymentRepository = this.owner.getPaymentRepository();
                Intrinsics.checkNotNullParameter(component1, "arrowId");
                // Restricts the repository's response queue to entries for this arrow id.
                Observable filter = paymentRepository.responseQueue.filter(payment -> payment.messageId.equals(component1));
                Intrinsics.checkNotNullExpressionValue(filter, "filter(...)");
                return filter;
            default:
                Pair paymentStateEvent3 = (Pair) obj;
                String component12 = (String) paymentStateEvent3.getFirst();
                int intValue = ((Number) paymentStateEvent3.getSecond()).intValue();
                return this.owner.getPaymentRepository().observeByArrowId(intValue, component12).map(PaymentStatusMapper.TO_RESPONSE);
        }
    }
}
