/*
 * Wraps a CompletableTask so that an error consumer and a completion action run around the
 * source's terminal signals. The subscribe, terminate, after-terminate and dispose hooks are
 * filled with DefaultFunctions no-ops. Each subscription hands the downstream observer to a new
 * CompletableDoOnLifecycleObserver, which reads these hook fields from this object.
 */
package app.rx.operators;

import actions.EmptyAction;
import app.functional.ThrowingAction;
import app.functional.ValueConsumer;
import consumers.NoOpConsumer;
import defaults.DefaultFunctions;
import reactive.CompletableTask;
import reactive.CompletionObserver;

public final class CompletableDoOnEach extends CompletableTask {
    public final CompletableTask source;
    public final ValueConsumer onSubscribeConsumer;
    public final ValueConsumer onErrorConsumer;
    public final ThrowingAction onCompleteAction;
    public final ThrowingAction onAfterTerminateAction;
    public final ThrowingAction onTerminateAction;
    public final ThrowingAction onDisposeAction;

    /**
     * The ValueConsumer becomes the error hook and the ThrowingAction the completion hook; neither
     * is checked for null here.
     */
    public CompletableDoOnEach(final CompletableTask completableTask, final ValueConsumer valueConsumer, final ThrowingAction action) {
        NoOpConsumer emptyConsumer = DefaultFunctions.EMPTY_CONSUMER;
        EmptyAction emptyAction = DefaultFunctions.EMPTY_ACTION;
        this.source = completableTask;
        this.onSubscribeConsumer = emptyConsumer;
        this.onErrorConsumer = valueConsumer;
        this.onCompleteAction = action;
        this.onTerminateAction = emptyAction;
        this.onAfterTerminateAction = emptyAction;
        this.onDisposeAction = emptyAction;
    }

    @Override
    public final void subscribeActual(final CompletionObserver completionObserver) {
        // A new lifecycle observer per subscription gives each subscriber its own upstream handle
        // while all of them share these hooks.
        this.source.subscribe(new CompletableDoOnLifecycleObserver(this, completionObserver));
    }
}
