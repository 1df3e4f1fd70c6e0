/*
 * Singleton key K that b_2 uses to find and remove the interceptor element of a context.
 */
package coroutine.context;

public final class e_2 implements h_2 {
    public static final e_2 K = new e_2();
}
