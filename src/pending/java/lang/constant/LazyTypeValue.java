/*
 * Constant holding a list whose type is computed on every getType call by invoking the stored
 * resolver with the given module.
 */
package lang.constant;

import O9.i_2;
import O9.m_2;

import R9.h_2;
import R9.z_2;

import java.util.List;

public class LazyTypeValue extends ConstantValue {
    public final D9.b_2 typeResolver;

    public LazyTypeValue(List value, D9.b_2 typeResolver) {
        super(value);
        this.typeResolver = typeResolver;
    }

    @Override
    public final Ha.y_2 getType(z_2 module) {
        E9.k_2.e(module, "module");
        // The cast fails with ClassCastException if the resolver returns something other than
        // Ha.y_2.
        Ha.y_2 type = (Ha.y_2) typeResolver.invoke(module);
        // Whatever the checks below find, the method returns the resolver's type unchanged.
        if (!i_2.y(type)) {
            h_2 descriptor = type.d0().o();
            boolean refined = descriptor == null || i_2.r(descriptor) == null;
            if (refined && !i_2.B(type, m_2.V.i()) && !i_2.B(type, m_2.W.i()) && !i_2.B(type, m_2.X.i())) {
                i_2.B(type, m_2.Y.i());
            }
        }
        return type;
    }
}
