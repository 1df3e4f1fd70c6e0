/*
 * Picks one of three Completable operators by kind, all sharing the source and mapper fields. Kind
 * 0 subscribes the source with CompletableOnErrorCompleteObserver, which decides per error whether
 * to complete. Kind 1 subscribes it with CompletableResumeNextObserver, which switches to another
 * Completable on error. Any other kind subscribes a Source through a MapperObserver built with the
 * mapper. Source and mapper are typed Object and cast per kind, so a mismatched pair fails with
 * ClassCastException at subscribe time.
 */
package app.rx.operators;

import app.functional.ValueMapper;
import defaults.DefaultFunctions;
import handlers.FallbackHandler;
import io.reactivex.disposables.b_2;
import mapping.MapperObserver;
import reactive.CompletableTask;
import reactive.CompletionObserver;
import reactive.Source;

public final class CompletableOperator extends CompletableTask {
    public final int kind;
    public final Object mapper;
    public final Object source;

    public CompletableOperator(Object source, ValueMapper valueMapper, int kind) {
        this.kind = kind;
        this.source = source;
        this.mapper = valueMapper;
    }

    /**
     * Shortcut for kind 0 with DefaultFunctions.ALWAYS_TRUE as the mapper.
     */
    public CompletableOperator(CompletableTask completableTask) {
        this.kind = 0;
        FallbackHandler alwaysTrue = DefaultFunctions.ALWAYS_TRUE;
        this.source = completableTask;
        this.mapper = alwaysTrue;
    }

    @Override
    public final void subscribeActual(CompletionObserver completionObserver) {
        switch (this.kind) {
            case 0: {
                ((CompletableTask) this.source).subscribe(new CompletableOnErrorCompleteObserver(this, completionObserver));
                return;
            }
            case 1: {
                // The same b_2 goes to the downstream first and then to the resume observer. That
                // observer passes it the primary source's handle through b() and, after an error,
                // the fallback's handle.
                b_2 sequential = new b_2();
                completionObserver.onSubscribe(sequential);
                CompletableResumeNextObserver completableResumeNextObserver = new CompletableResumeNextObserver(this, completionObserver, sequential);
                ((CompletableTask) this.source).subscribe(completableResumeNextObserver);
                return;
            }
            default: {
                MapperObserver mapperObserver = new MapperObserver(completionObserver, (ValueMapper) this.mapper);
                // Here the MapperObserver serves both as the downstream's handle and as the
                // observer of the source.
                completionObserver.onSubscribe(mapperObserver);
                ((Source) this.source).subscribe(mapperObserver);
                return;
            }
        }
    }
}
