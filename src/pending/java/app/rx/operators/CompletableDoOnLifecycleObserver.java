/*
 * Sits between a Completable source and its downstream, running the hooks held by
 * CompletableDoOnEach at each signal. onSubscribe runs the subscribe hook first. If the hook
 * throws, it disposes the source and reports the error; otherwise it stores the upstream and
 * passes itself downstream, so disposal also runs the dispose hook. Once upstream is DISPOSED, a
 * later completion is dropped and a later error goes to RxJavaPlugins.onError. Errors from the
 * after-terminate and dispose hooks can no longer reach the observer, so they also go to
 * RxJavaPlugins.
 */
package app.rx.operators;

import disposal.DisposalState;
import disposal.NoOpDisposable;
import io.reactivex.disposables.a_2;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.plugins.RxJavaPlugins;
import reactive.CompletionObserver;
import support.FatalErrors;

public final class CompletableDoOnLifecycleObserver implements CompletionObserver, a_2 {
    public final CompletionObserver downstream;
    public final CompletableDoOnEach parent;
    /**
     * Null until onSubscribe. It becomes DisposalState.DISPOSED when the subscribe hook fails, and
     * the terminal methods test for that to drop late signals.
     */
    public a_2 upstream;

    public CompletableDoOnLifecycleObserver(final CompletableDoOnEach parent, final CompletionObserver downstream) {
        this.parent = parent;
        this.downstream = downstream;
    }

    @Override
    public void dispose() {
        try {
            this.parent.onDisposeAction.run();
        }
        catch (Throwable ex) {
            FatalErrors.throwIfFatal(ex);
            RxJavaPlugins.onError(ex);
        }
        // The upstream is disposed even when the dispose hook throws, because the hook's error is
        // caught above.
        this.upstream.dispose();
    }

    @Override
    public void onComplete() {
        final CompletionObserver downstream = this.downstream;
        final CompletableDoOnEach parent = this.parent;
        if (this.upstream == DisposalState.DISPOSED) {
            return;
        }
        try {
            // If the completion or terminate hook throws, the downstream gets onError with that
            // throwable instead of onComplete, and the after-terminate hook is skipped.
            parent.onCompleteAction.run();
            parent.onTerminateAction.run();
        }
        catch (Throwable ex) {
            FatalErrors.throwIfFatal(ex);
            downstream.onError(ex);
            return;
        }
        downstream.onComplete();
        try {
            parent.onAfterTerminateAction.run();
        }
        catch (Throwable ex2) {
            FatalErrors.throwIfFatal(ex2);
            RxJavaPlugins.onError(ex2);
        }
    }

    @Override
    public void onError(Throwable ex) {
        final CompletableDoOnEach parent = this.parent;
        if (this.upstream == DisposalState.DISPOSED) {
            RxJavaPlugins.onError(ex);
            return;
        }
        try {
            parent.onErrorConsumer.accept(ex);
            parent.onTerminateAction.run();
        }
        catch (Throwable ex2) {
            FatalErrors.throwIfFatal(ex2);
            // Keeps both the source error and the hook error; the downstream still gets exactly
            // one onError.
            ex = new CompositeException(ex, ex2);
        }
        this.downstream.onError(ex);
        try {
            parent.onAfterTerminateAction.run();
        }
        catch (Throwable ex3) {
            FatalErrors.throwIfFatal(ex3);
            RxJavaPlugins.onError(ex3);
        }
    }

    @Override
    public void onSubscribe(final a_2 upstream) {
        final CompletionObserver downstream = this.downstream;
        try {
            this.parent.onSubscribeConsumer.accept(upstream);
        }
        catch (Throwable ex) {
            FatalErrors.throwIfFatal(ex);
            upstream.dispose();
            this.upstream = DisposalState.DISPOSED;
            // The downstream must receive onSubscribe before onError, so a no-op handle is sent
            // first.
            downstream.onSubscribe(NoOpDisposable.INSTANCE);
            downstream.onError(ex);
            return;
        }
        if (DisposalState.validate(this.upstream, upstream)) {
            this.upstream = upstream;
            downstream.onSubscribe(this);
        }
    }
}
