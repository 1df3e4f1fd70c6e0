/*
 * Forwards a single source's callbacks to downstream, with kind picking the behaviour.
 * SingleWrapper builds kinds 0 and 1 with itself as target, and SingleResumeNextObserver builds
 * kind 2 with itself as target when it subscribes a fallback source.
 */
package app.rx.single;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;

import java.util.concurrent.atomic.AtomicReference;

import r8.p_2;

import r9.A_2;

import app.functional.d_2;

import w8.b_2;

// kind 0 runs the wrapper's consumer on error, kind 1 on success,
// kind 2 relays a resumed source into the holder in target
public final class SingleDelegatingObserver implements p_2 {
    public final int kind;
    public final p_2 downstream;
    /**
     * A SingleWrapper for kinds 0 and 1, whose extra is cast to d_2, and an AtomicReference for
     * kind 2.
     */
    public final Object target;

    public SingleDelegatingObserver(Object object, p_2 observer, int n) {
        this.kind = n;
        this.target = object;
        this.downstream = observer;
    }

    @Override
    public final void a(Disposable disposable) {
        switch (this.kind) {
            case 0: {
                this.downstream.a(disposable);
                return;
            }
            case 1: {
                this.downstream.a(disposable);
                return;
            }
            default: {
                // Kind 2 stores the fallback's disposable in the target reference instead of
                // calling downstream.a again, because the downstream already received the
                // SingleResumeNextObserver as its disposable.
                b_2.c((AtomicReference) this.target, disposable);
                return;
            }
        }
    }

    @Override
    public final void onError(Throwable object) {
        switch (this.kind) {
            case 0: {
                try {
                    ((d_2) ((SingleWrapper) this.target).extra).a(object);
                }
                catch (Throwable throwable) {
                    // If the consumer throws, the original error and the consumer's error are
                    // combined, the original first, so downstream still gets exactly one onError.
                    A_2.D(throwable);
                    object = new CompositeException(object, throwable);
                }
                this.downstream.onError(object);
                return;
            }
            case 1: {
                this.downstream.onError(object);
                return;
            }
            default: {
                this.downstream.onError(object);
                return;
            }
        }
    }

    @Override
    public final void onSuccess(Object object) {
        // Kinds 0 and 2 pass the value through unchanged.
        int n = this.kind;
        if (n != 0) {
            if (n != 1) {
                this.downstream.onSuccess(object);
            } else {
                p_2 observer = this.downstream;
                try {
                    ((d_2) ((SingleWrapper) this.target).extra).a(object);
                }
                catch (Throwable throwable) {
                    A_2.D(throwable);
                    // In kind 1 a throwing consumer turns the success into onError with the
                    // consumer's exception, and the value is never delivered.
                    observer.onError(throwable);
                    return;
                }
                observer.onSuccess(object);
            }
            return;
        }
        this.downstream.onSuccess(object);
    }
}
