/*
 * Observes the primary Completable for kind 1 of CompletableOperator. Completion passes
 * downstream. An error is given to the parent's mapper to get a fallback CompletableTask, which is
 * then subscribed with a CompletableResumeNextInner. The handles of the primary and of the
 * fallback both go to the b_2 that the downstream already received.
 */
package app.rx.operators;

import app.functional.ValueMapper;
import io.reactivex.disposables.a_2;
import io.reactivex.disposables.b_2;
import io.reactivex.exceptions.CompositeException;
import reactive.CompletableTask;
import reactive.CompletionObserver;
import support.FatalErrors;

public final class CompletableResumeNextObserver implements CompletionObserver {
    public final CompletionObserver downstream;
    public final b_2 sequential;
    public final CompletableOperator parent;

    public CompletableResumeNextObserver(CompletableOperator completableOperator, CompletionObserver completionObserver, b_2 sequential) {
        this.parent = completableOperator;
        this.downstream = completionObserver;
        this.sequential = sequential;
    }

    @Override
    public final void onComplete() {
        this.downstream.onComplete();
    }

    @Override
    public final void onError(Throwable th) {
        CompletionObserver downstream = this.downstream;
        CompletableTask completableTask;
        try {
            completableTask = (CompletableTask) ((ValueMapper) this.parent.mapper).apply(th);
        } catch (Throwable th2) {
            FatalErrors.throwIfFatal(th2);
            // If the mapper throws, the downstream gets a CompositeException holding the mapper's
            // error followed by the original one.
            downstream.onError(new CompositeException(th2, th));
            return;
        }
        // A null fallback is reported as a NullPointerException whose cause is the original error,
        // instead of failing later on subscribe.
        if (completableTask == null) {
            Throwable nullPointerException = new NullPointerException("The CompletableConsumable returned is null");
            nullPointerException.initCause(th);
            downstream.onError(nullPointerException);
            return;
        }
        completableTask.subscribe(new CompletableResumeNextInner(this));
    }

    @Override
    public final void onSubscribe(a_2 disposable) {
        this.sequential.b(disposable);
    }
}
