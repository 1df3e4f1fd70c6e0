package app.payment;

import app.common.PaymentStateEvent;
import app.filters.ArrowIdProcessorFilter;
import app.rx.Consumer;
import app.rx.Observable;

import kotlin.jvm.internal.Intrinsics;

/**
 * One Consumer class serves two mappings; variant picks the branch, with 0 filtering the response
 * queue and any other value observing status by arrow id.
 */
public final class ArrowPaymentMapper implements Consumer {
    public final int variant;
    public final PaymentViewModel owner;

    public ArrowPaymentMapper(PaymentViewModel paymentViewModel, int i) {
        this.variant = i;
        this.owner = paymentViewModel;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.variant) {
            case 0:
                // The event's first value is read as the arrow id, and the cast fails if it is not
                // a String.
                PaymentStateEvent paymentStateEvent2 = (PaymentStateEvent) obj;
                String component1 = (String) paymentStateEvent2.first;
                app.settings2.PaymentProcessor paymentRepository = this.owner.getPaymentRepository();
                Intrinsics.checkNotNullParameter(component1, "arrowId");
                // Restricts the repository's response queue to entries for this arrow id; the 6 is
                // passed through to the filter as given.
                Observable filter = paymentRepository.responseQueue.filter(new ArrowIdProcessorFilter(component1, 6));
                Intrinsics.checkNotNullExpressionValue(filter, "filter(...)");
                return filter;
            default:
                PaymentStateEvent paymentStateEvent3 = (PaymentStateEvent) obj;
                String component12 = (String) paymentStateEvent3.first;
                // The event's second value must be a Number; its int value is passed ahead of the
                // arrow id.
                int intValue = ((Number) paymentStateEvent3.second).intValue();
                return this.owner.getPaymentRepository().observeByArrowId(intValue, component12).map(PaymentStatusMapper.TO_RESPONSE);
        }
    }
}
