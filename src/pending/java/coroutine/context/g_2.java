/*
 * An element is a context that also reports the key it is stored under.
 */
package coroutine.context;

public interface g_2 extends i_2 {
    h_2 getKey();
}
