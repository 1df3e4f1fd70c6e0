package subscription

import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

/** A Single's observer over a success consumer and an error consumer (used by PaymentObserver; kind 1 only). */
class SubscriptionAction(val kind: Int, val onSuccess: Consumer<in Any>, val onError: Consumer<Throwable>) : SingleObserver<Any> {
    /**
     * The Disposable is not kept, so this observer cannot cancel the Single.
     */
    override fun onSubscribe(d: Disposable) {}

    override fun onSuccess(value: Any) = onSuccess.accept(value)

    override fun onError(e: Throwable) = onError.accept(e)
}
