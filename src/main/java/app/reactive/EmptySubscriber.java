/*
 * Singleton no-op that can fill every subscriber, observer, subscription and disposable role.
 * Values, success and completion are dropped, and whatever upstream subscribes it is cancelled or
 * disposed at once.
 */
package app.reactive;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.FlowableSubscriber;
import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import org.reactivestreams.Subscription;

public enum EmptySubscriber implements FlowableSubscriber, Observer, MaybeObserver, SingleObserver, CompletableObserver, Subscription, Disposable {
    INSTANCE;

    public final void cancel() {
    }

    public final void dispose() {
    }

    public final boolean isDisposed() {
        // Always true; dispose does nothing, so there is no state to change.
        return true;
    }

    public final void onComplete() {
    }

    public final void onError(Throwable error) {
        // Errors are passed to RxJavaPlugins.onError rather than dropped.
        RxJavaPlugins.onError(error);
    }

    public final void onNext(Object obj) {
    }

    public final void onSubscribe(Disposable disposable) {
        // Disposing right away signals to the upstream that nothing should be sent here.
        disposable.dispose();
    }

    public final void onSubscribe(Subscription subscription) {
        subscription.cancel();
    }

    public final void onSuccess(Object value) {
    }

    /**
     * Demand is ignored and no count is kept.
     */
    public final void request(long count) {
    }
}
