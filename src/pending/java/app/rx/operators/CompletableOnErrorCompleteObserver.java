/*
 * Turns selected errors of a Completable into completion. onError asks the parent
 * CompletableOperator's mapper, used as a ValuePredicate, about the throwable. True completes the
 * downstream, false forwards the original error, and a predicate that throws yields a
 * CompositeException of both. Completion and subscription pass straight through.
 */
package app.rx.operators;

import app.functional.ValuePredicate;
import io.reactivex.disposables.a_2;
import io.reactivex.exceptions.CompositeException;
import reactive.CompletionObserver;
import support.FatalErrors;

public final class CompletableOnErrorCompleteObserver implements CompletionObserver {
    public final CompletionObserver downstream;
    public final CompletableOperator parent;

    public CompletableOnErrorCompleteObserver(CompletableOperator completableOperator, CompletionObserver completionObserver) {
        this.parent = completableOperator;
        this.downstream = completionObserver;
    }

    @Override
    public final void onComplete() {
        this.downstream.onComplete();
    }

    @Override
    public final void onError(Throwable th) {
        CompletionObserver downstream = this.downstream;
        boolean complete;
        try {
            // With the single-argument CompletableOperator constructor, the mapper is
            // DefaultFunctions.ALWAYS_TRUE.
            complete = ((ValuePredicate) this.parent.mapper).test(th);
        } catch (Throwable th2) {
            FatalErrors.throwIfFatal(th2);
            // The original error comes first, followed by the predicate's own failure.
            downstream.onError(new CompositeException(th, th2));
            return;
        }
        if (complete) {
            downstream.onComplete();
        } else {
            downstream.onError(th);
        }
    }

    @Override
    public final void onSubscribe(a_2 disposable) {
        this.downstream.onSubscribe(disposable);
    }
}
