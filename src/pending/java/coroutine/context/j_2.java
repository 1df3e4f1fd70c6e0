/*
 * The empty context, shared as the singleton K. Folding returns the initial value untouched,
 * lookup finds nothing, dropping a key changes nothing, and combining returns the other context as
 * is. b_2 compares results against K by identity to tell when nothing is left.
 */
package coroutine.context;

import E9.k_2;

import java.io.Serializable;

public final class j_2 implements i_2, Serializable {
    public static final j_2 K = new j_2();

    @Override
    public final Object b(Object initial, D9.c_2 operation) {
        return initial;
    }

    @Override
    public final g_2 g(h_2 key) {
        k_2.e(key, "key");
        return null;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final i_2 i(i_2 context) {
        k_2.e(context, "context");
        return context;
    }

    @Override
    public final i_2 q(h_2 key) {
        k_2.e(key, "key");
        return this;
    }

    @Override
    public final String toString() {
        return "EmptyCoroutineContext";
    }
}
