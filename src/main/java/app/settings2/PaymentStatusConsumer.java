package app.settings2;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Takes the state a payment's init or process step ended in (the step has already set it on the
 * payment) and publishes the payment on the repository's responseQueue. Kind 0 = start
 * (init), 1 = process after the card screen, 2 = process retried; all publish alike.
 */
public final class PaymentStatusConsumer implements Consumer<Object> {
    public final PaymentRepository repository;
    public final app.checkout.PaymentProcessor payment;
    public final int kind;

    /**
     * One consumer per subscription, bound to the payment it started.
     */
    public PaymentStatusConsumer(PaymentRepository repository, app.checkout.PaymentProcessor payment, int kind) {
        this.repository = repository;
        this.payment = payment;
        this.kind = kind;
    }

    @Override
    public void accept(Object state) {
        // Publishes the payment, not the received state. Every kind takes this same path.
        repository.responseQueue.onNext(payment);
    }
}
