/*
 * Abstract relay between an upstream subscription L and a downstream K. d accepts a subscription
 * only when f9.d_2.d allows it, also keeps it in M when it implements j9.d_2, and then hands this
 * to K. Requests and cancel go to L, clear and isEmpty go to M, and offer always throws. N marks
 * termination, so only the first onComplete or onError reaches K and later errors go to ib.b_2.s.
 * f stores in O the fusion mode that M grants.
 */
package e9;

public abstract class a_2 implements j9.a_2, j9.d_2 {
   public final j9.a_2 K;
   public j9.d_2 M;
   public boolean N;
   public int O;
   public jb.c_2 L;


   public a_2(j9.a_2 downstream) {
      this.K = downstream;
   }

   /**
    * Upstream is cancelled before onError runs.
    */
   public final void a(Throwable error) {
      L4.b_2.G0(error);
      this.L.cancel();
      this.onError(error);
   }

   @Override
   public int c(int fusionMode) {
      return this.f(fusionMode);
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
         this.K.d(this);
      }
   }

   @Override
   public final void e(long n) {
      this.L.e(n);
   }

   public final int f(int n) {
      j9.c_2 tmp = this.M;
      // Flag 4 in the requested mode turns fusion off.
      if (tmp == null ||
          (n & 4) != 0) return 0;
      n = tmp.c(n);
      if (n == 0) return 0;
      this.O = n;
      return n;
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
      if (this.N) return;
      this.N = true;
      this.K.onComplete();
   }

   @Override
   public void onError(Throwable throwable) {
      if (this.N) {
         ib.b_2.s(throwable);
         return;
      }
      this.N = true;
      this.K.onError(throwable);
   }
}
