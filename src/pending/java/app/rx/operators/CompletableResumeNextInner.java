/*
 * Observes the fallback Completable chosen by CompletableResumeNextObserver and relays its outcome
 * to that observer's downstream. Its handle goes into the parent's shared b_2 through b().
 */
package app.rx.operators;

import io.reactivex.disposables.a_2;
import reactive.CompletionObserver;

public final class CompletableResumeNextInner implements CompletionObserver {
    public final CompletableResumeNextObserver parent;

    public CompletableResumeNextInner(CompletableResumeNextObserver completableResumeNextObserver) {
        this.parent = completableResumeNextObserver;
    }

    @Override
    public final void onComplete() {
        this.parent.downstream.onComplete();
    }

    @Override
    public final void onError(Throwable th) {
        // A fallback error is forwarded as is; no further fallback is tried.
        this.parent.downstream.onError(th);
    }

    @Override
    public final void onSubscribe(a_2 disposable) {
        this.parent.sequential.b(disposable);
    }
}
