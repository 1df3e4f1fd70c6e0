/*
 * On error, asks resumeFunction for a fallback single source and subscribes it, so downstream sees
 * either the upstream's success or the fallback's outcome. The observer is itself the
 * AtomicReference holding the current upstream disposable; it hands itself to downstream as the
 * Disposable, and the kind 2 SingleDelegatingObserver later stores the fallback's disposable in
 * it.
 */
package app.rx.single;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;

import java.util.concurrent.atomic.AtomicReference;

import r8.o_2;
import r8.p_2;

import r9.A_2;

import app.functional.e_2;

import w8.b_2;

import x8.a_2;

public final class SingleResumeNextObserver extends AtomicReference implements p_2, Disposable {
    public final p_2 downstream;
    public final e_2 resumeFunction;

    public SingleResumeNextObserver(p_2 observer, e_2 function) {
        this.downstream = observer;
        this.resumeFunction = function;
    }

    @Override
    public final void dispose() {
        b_2.a(this);
    }

    @Override
    public final void onError(Throwable throwable) {
        p_2 observer = this.downstream;
        o_2 source;
        try {
            Object e = this.resumeFunction.apply_2(throwable);
            a_2.a(e, "The nextFunction returned a null SingleSource.");
            source = (o_2) e;
        }
        catch (Throwable throwable2) {
            A_2.D(throwable2);
            // When resumeFunction or the check throws, no fallback is subscribed and downstream
            // gets both errors combined.
            observer.onError(new CompositeException(throwable, throwable2));
            return;
        }
        source.c(new SingleDelegatingObserver(this, observer, 2));
    }

    @Override
    public final void a(Disposable disposable) {
        if (b_2.d(this, disposable)) {
            this.downstream.a(this);
        }
    }

    @Override
    public final void onSuccess(Object object) {
        this.downstream.onSuccess(object);
    }
}
