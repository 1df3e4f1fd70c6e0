/*
 * Bridges a single source's p_2 callbacks to a jb.b_2 subscriber through the c_2 base, keeping the
 * upstream disposable so cancel can dispose it.
 */
package app.rx.single;

import I8.c_2;

import io.reactivex.disposables.Disposable;

import r8.p_2;

import w8.b_2;

public final class SingleSubscriberAdapter extends c_2 implements p_2 {
    public Disposable upstreamDisposable;

    public SingleSubscriberAdapter(jb.b_2 subscriber) {
        super(subscriber);
    }

    @Override
    public final void cancel() {
        this.set(4);
        this.L = null;
        this.upstreamDisposable.dispose();
    }

    @Override
    public final void onError(Throwable throwable) {
        this.K.onError(throwable);
    }

    @Override
    public final void a(Disposable disposable) {
        // Only an accepted disposable is stored and announced to the subscriber, with this
        // adapter.
        if (b_2.e(this.upstreamDisposable, disposable)) {
            this.upstreamDisposable = disposable;
            this.K.d(this);
        }
    }
}
