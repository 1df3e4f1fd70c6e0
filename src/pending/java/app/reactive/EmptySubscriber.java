package app.reactive;

import N8.A_2;
import N8.t;

/**
 * Stateless sink that always reports disposed. It cancels or disposes anything handed to it and
 * drops values.
 */
public enum EmptySubscriber implements N8.g_2, t, N8.i_2, A_2, N8.c_2, jb.c_2, O8.c_2 {
    INSTANCE;

    public final void cancel() {
    }

    public final void dispose() {
    }

    public final boolean isDisposed() {
        return true;
    }

    public final void onComplete() {
    }

    public final void onError(Throwable error) {
        // Errors are passed to ib.b_2.s rather than dropped.
        ib.b_2.s(error);
    }

    public final void onNext(Object obj) {
    }

    public final void onSubscribe(O8.c_2 disposable) {
        disposable.dispose();
    }

    public final void d(jb.c_2 subscription) {
        subscription.cancel();
    }

    public final void onSuccess(Object value) {
    }

    public final void e(long count) {
    }
}
