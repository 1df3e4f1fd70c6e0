/*
 * Subscriber that keeps its upstream subscription in its own AtomicReference and routes items to
 * K, an error to L and completion to M. When a subscription is accepted, N is called with this.
 * Putting f9.d_2.CANCELLED in the reference marks the subscriber disposed; onComplete and onError
 * store it before calling back, so later signals find it already cancelled.
 */
package e9;

import N8.g_2;

import Q8.f_2;

import X8.o_2;

import errors.ErrorConsumer;

import sync.SyncTaskHandler;
import sync.SyncTaskRunnable;

import io.reactivex.rxjava3.exceptions.CompositeException;

import java.util.concurrent.atomic.AtomicReference;

public final class c_2 extends AtomicReference implements g_2, jb.c_2, O8.c_2 {
	public final f_2 K;
	public final f_2 L;
	public final Q8.a_2 M;
	public final f_2 N;

	public c_2(SyncTaskHandler onNextConsumer, ErrorConsumer onError, SyncTaskRunnable onComplete) {
		// N is always o_2.INSTANCE.
		this.N = o_2.INSTANCE;
		this.K = onNextConsumer;
		this.L = onError;
		this.M = onComplete;
	}

	@Override
	public final void cancel() {
		f9.d_2.a(this);
	}

	@Override
	public final void d(jb.c_2 subscription) {
		if (f9.d_2.b(this, subscription)) {
			try {
				// If N throws, the new subscription is cancelled and the error is routed through
				// onError.
				this.N.a(this);
			} catch (Throwable throwable) {
				L4.b_2.G0(throwable);
				subscription.cancel();
				this.onError(throwable);
			}
		}
	}

	@Override
	public final void dispose() {
		f9.d_2.a(this);
	}

	@Override
	public final void e(long n) {
		((jb.c_2) this.get()).e(n);
	}

	@Override
	public final boolean isDisposed() {
		return this.get() == f9.d_2.CANCELLED;
	}

	@Override
	public final void onComplete() {
		Object current = this.get();
		f9.d_2 cancelled = f9.d_2.CANCELLED;
		if (current != cancelled) {
			this.lazySet(cancelled);
			try {
				// A throwing completion callback is reported to ib.b_2.s, because the subscriber
				// is already terminated.
				this.M.run();
			} catch (Throwable throwable) {
				L4.b_2.G0(throwable);
				ib.b_2.s(throwable);
			}
		}
	}

	@Override
	public final void onError(Throwable t) {
		Object current = this.get();
		f9.d_2 cancelled = f9.d_2.CANCELLED;
		if (current != cancelled) {
			this.lazySet(cancelled);
			try {
				this.L.a(t);
			} catch (Throwable throwable) {
				L4.b_2.G0(throwable);
				// If the error callback itself throws, both errors go to ib.b_2.s together.
				ib.b_2.s(new CompositeException(t, throwable));
			}
		} else {
			// Errors that arrive after termination or disposal bypass L.
			ib.b_2.s(t);
		}
	}

	@Override
	public final void onNext(Object item) {
		if (!this.isDisposed()) {
			try {
				// A throwing item callback cancels upstream and ends the sequence through onError.
				this.K.a(item);
			} catch (Throwable throwable) {
				L4.b_2.G0(throwable);
				((jb.c_2) this.get()).cancel();
				this.onError(throwable);
			}
		}
	}
}
