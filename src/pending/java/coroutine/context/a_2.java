/*
 * Base for a single element that keeps its key K and acts as a context holding only itself.
 * Folding applies the operation once to this element. Combining with another context folds that
 * context's elements into this one.
 */
package coroutine.context;

import E9.k_2;

public abstract class a_2 implements g_2 {
    public final h_2 K;

    public a_2(h_2 key) {
        this.K = key;
    }

    @Override
    public final Object b(Object initial, D9.c_2 operation) {
        return operation.c(initial, this);
    }

    @Override
    public g_2 g(h_2 key) {
        return k3.d_2.r(this, key);
    }

    @Override
    public final h_2 getKey() {
        return this.K;
    }

    @Override
    public final i_2 i(i_2 context) {
        k_2.e(context, "context");
        // Adding the empty context returns this unchanged; otherwise the argument's elements are
        // merged in through b_2.M, so on a key clash the argument's element wins.
        return context == j_2.K ? this : (i_2) context.b(this, b_2.M);
    }

    @Override
    public i_2 q(h_2 key) {
        return k3.d_2.H(this, key);
    }
}
