/*
 * Completes every subscriber at once on the subscribing thread, after handing it a no-op handle.
 * INSTANCE is shared because the class holds no state.
 */
package app.rx.operators;

import disposal.NoOpDisposable;
import reactive.CompletableTask;
import reactive.CompletionObserver;

public final class EmptyCompletable extends CompletableTask {
    public static final EmptyCompletable INSTANCE = new EmptyCompletable();

    @Override
    public final void subscribeActual(CompletionObserver completionObserver) {
        completionObserver.onSubscribe(NoOpDisposable.INSTANCE);
        completionObserver.onComplete();
    }
}
