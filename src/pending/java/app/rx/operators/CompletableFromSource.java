/*
 * Builds a Completable from one of three sources, chosen by kind. Kind 0 treats source as an array
 * of CompletableTask and runs them in turn through SequentialCompletableObserver. Kind 1 runs a
 * ThrowingAction, and any other kind calls a Callable and ignores its return value. For the last
 * two, the observer first gets a fresh b_2 handle, then the work runs synchronously on the
 * subscribing thread. Its outcome is delivered only while a() on that handle returns false.
 */
package app.rx.operators;

import app.functional.ThrowingAction;
import defaults.DefaultFunctions;
import io.reactivex.disposables.b_2;
import reactive.CompletableTask;
import reactive.CompletionObserver;
import support.FatalErrors;
import tasks.EmptyRunnable;

import java.util.concurrent.Callable;

public final class CompletableFromSource extends CompletableTask {
    public final int kind;
    public final Object source;

    public CompletableFromSource(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final void subscribeActual(CompletionObserver completionObserver) {
        switch (this.kind){
            case 0: {
                SequentialCompletableObserver sequentialObserver = new SequentialCompletableObserver(completionObserver, (CompletableTask[]) this.source);
                // The observer gets the sequential observer's shared b_2 before drain subscribes
                // the first source.
                completionObserver.onSubscribe(sequentialObserver.disposables);
                sequentialObserver.drain();
                return;
            }
            case 1: {
                EmptyRunnable emptyRunnable = DefaultFunctions.EMPTY_RUNNABLE;
                b_2 disposable = new b_2(emptyRunnable);
                completionObserver.onSubscribe(disposable);
                try {
                    ((ThrowingAction) this.source).run();
                } catch (Throwable th) {
                    // After throwIfFatal, the throwable becomes onError unless a() on the handle
                    // has returned true in the meantime, in which case the error is dropped.
                    FatalErrors.throwIfFatal(th);
                    if (!disposable.a()) {
                        completionObserver.onError(th);
                    }
                    return;
                }
                if (!disposable.a()) {
                    completionObserver.onComplete();
                }
                return;
            }
            default: {
                EmptyRunnable emptyRunnable2 = DefaultFunctions.EMPTY_RUNNABLE;
                b_2 disposable2 = new b_2(emptyRunnable2);
                completionObserver.onSubscribe(disposable2);
                try {
                    ((Callable) this.source).call();
                } catch (Throwable th) {
                    FatalErrors.throwIfFatal(th);
                    if (!disposable2.a()) {
                        completionObserver.onError(th);
                    }
                    return;
                }
                // A Callable returning any value, null included, counts as success; the value is
                // discarded.
                if (!disposable2.a()) {
                    completionObserver.onComplete();
                }
                return;
            }
        }
    }
}
