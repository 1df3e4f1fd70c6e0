/*
 * Contract that b_2 relies on: b folds elements from an initial value, g looks up an element by
 * key, q drops a key, and i combines two contexts.
 */
package coroutine.context;

public interface i_2 {
    Object b(Object initial, D9.c_2 operation);

    g_2 g(h_2 key);

    i_2 q(h_2 key);

    i_2 i(i_2 context);
}
