/*
 * Two fold operations over context elements, chosen by K. Kind 0 builds a comma-separated text of
 * the elements, and kind 1 adds one element to an accumulated context. L and M are the shared
 * instances for these two kinds.
 */
package coroutine.context;

import E9.k_2;
import E9.m_2;

public final class b_2 extends m_2 implements D9.c_2 {
    public final int K;

    public static final b_2 L = new b_2(2, 0);
    public static final b_2 M = new b_2(2, 1);

    @Override
    public final Object c(Object first, Object second) {
        switch (this.K) {
            case 0:
                String acc = (String) first;
                g_2 element = (g_2) second;
                k_2.e(acc, "acc");
                k_2.e(element, "element");
                // The first element gets no separator: folding A then B goes from "" to "A" to "A,
                // B".
                if (acc.length() == 0) {
                    return element.toString();
                }
                return acc + ", " + element;
            default:
                i_2 context = (i_2) first;
                g_2 element2 = (g_2) second;
                k_2.e(context, "acc");
                k_2.e(element2, "element");
                // Removing the element's own key first means an element whose key is already
                // present replaces the old one instead of appearing twice.
                i_2 remaining = context.q(element2.getKey());
                j_2 empty = j_2.K;
                if (remaining == empty) {
                    // When nothing else is left, the element alone is the result, with no wrapper.
                    return element2;
                }
                // Keep the interceptor element outermost.
                e_2 interceptorKey = e_2.K;
                f_2 interceptor = (f_2) remaining.g(interceptorKey);
                if (interceptor == null) {
                    return new c_2(remaining, element2);
                }
                i_2 withoutInterceptor = remaining.q(interceptorKey);
                // If the interceptor was the only other element, the pair is just element then
                // interceptor; otherwise the rest and the new element are nested first, and the
                // interceptor wraps them last.
                return withoutInterceptor == empty ? new c_2(element2, interceptor) : new c_2(new c_2(withoutInterceptor, element2), interceptor);
        }
    }

    public b_2(int arity, int kind) {
        super(arity);
        this.K = kind;
    }
}
