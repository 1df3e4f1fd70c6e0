/*
 * Runs an array of Completables one after another. Each onComplete calls drain again for the next
 * index, and after the last source the downstream completes. The AtomicInteger it extends counts
 * pending drain calls, so a source that completes during subscribe does not recurse; the running
 * loop picks up the work instead. The first error goes downstream and no further source is
 * subscribed.
 */
package app.rx.operators;

import java.util.concurrent.atomic.AtomicInteger;

import disposal.DisposalState;
import io.reactivex.disposables.a_2;
import io.reactivex.disposables.b_2;
import reactive.CompletableTask;
import reactive.CompletionObserver;

public final class SequentialCompletableObserver extends AtomicInteger implements CompletionObserver {
    public final CompletionObserver downstream;
    public final b_2 disposables;
    /**
     * Index of the next source to subscribe. Only the thread that raised the counter from 0 reads
     * or advances it.
     */
    public int index;
    public final CompletableTask[] sources;

    public SequentialCompletableObserver(CompletionObserver completionObserver, CompletableTask[] completableTasks) {
        this.downstream = completionObserver;
        this.sources = completableTasks;
        this.disposables = new b_2();
    }

    // Subscribes to the sources one after another, each once the previous one completed.
    public final void drain() {
        if (!this.disposables.a()) {
            // Only the call that raises the counter from 0 enters the loop; a call that arrives
            // while the loop runs just adds 1, so decrementAndGet stays nonzero and the loop runs
            // once more. For example, a source that completes inside subscribe raises the counter
            // from 1 to 2, and the loop moves on to the next index instead of nesting.
            if (getAndIncrement() == 0) {
                do {
                    if (!this.disposables.a()) {
                        int current = this.index;
                        this.index = current + 1;
                        CompletableTask[] completableTasks = this.sources;
                        // With three sources, index 3 is reached after the third completion. An
                        // empty array completes on the first drain.
                        if (current == completableTasks.length) {
                            this.downstream.onComplete();
                            return;
                        } else {
                            completableTasks[current].subscribe(this);
                        }
                    } else {
                        return;
                    }
                } while (decrementAndGet() != 0);
            }
        }
    }

    @Override
    public final void onComplete() {
        drain();
    }

    @Override
    public final void onError(Throwable th) {
        this.downstream.onError(th);
    }

    @Override
    public final void onSubscribe(a_2 disposable) {
        // The handle of each newly subscribed source replaces the previous one in disposables.
        DisposalState.replace(this.disposables, disposable);
    }
}
