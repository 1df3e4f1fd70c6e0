/*
 * Abstract relay from an upstream subscription L to a downstream K. It gates and stores
 * subscriptions in d, forwards requests and cancel to L, and delegates clear and isEmpty to M,
 * while offer always throws. The N flag lets only the first terminal signal reach K; later errors
 * go to ib.b_2.s.
 */
package e9;

import N8.g_2;

public abstract class b_2 implements g_2, j9.d_2 {
	public final jb.b_2 K;
	public j9.d_2 M;
	public boolean N;
	public int O;
	public jb.c_2 L;

	public b_2(jb.b_2 actual) {
		this.K = actual;
	}

	public final int a(int mode) {
		j9.c_2 qs = this.M;
		// Flag 4 in the requested mode turns fusion off.
		if (qs != null && (mode & 4) == 0) {
			int m = qs.c(mode);
			// O changes only on a non-zero grant, so a refused request keeps any earlier mode; the
			// result is returned either way.
			if (m != 0) {
				this.O = m;
			}
			return m;
		}
		return 0;
	}

	@Override
	public int c(int mode) {
		return this.a(mode);
	}


	@Override
	public final void cancel() {
		this.L.cancel();
	}

	@Override
	public final void clear() {
		this.M.clear();
	}

	@Override
	public final void d(jb.c_2 subscription) {
		if (f9.d_2.d(this.L, subscription)) {
			this.L = subscription;
			if (subscription instanceof j9.d_2) {
				this.M = (j9.d_2) subscription;
			}
			jb.b_2 downstream = this.K;
			downstream.d(this);
		}
	}

	@Override
	public final void e(long n) {
		this.L.e(n);
	}

	@Override
	public final boolean isEmpty() {
		return this.M.isEmpty();
	}

	@Override
	public final boolean offer(Object value) {
		throw new UnsupportedOperationException("Should not be called!");
	}

	@Override
	public void onComplete() {
		if (N) return;
		this.N = true;
		this.K.onComplete();
	}

	@Override
	public void onError(Throwable t) {
		if (N) {
			ib.b_2.s(t);
			return;
		}
		this.N = true;
		this.K.onError(t);
	}
}
