/*
 * b_2 casts the element it finds under key e_2.K to this type, treating it as the interceptor.
 */
package coroutine.context;

public interface f_2 extends g_2 {
    int I = 0;
}
