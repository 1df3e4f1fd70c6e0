/*
 * Constant wrapping an S9.b_2 whose type is taken from the wrapped value instead of the module.
 */
package lang.constant;

import R9.z_2;

public final class TypeValue extends ConstantValue {
    public TypeValue(S9.b_2 value) {
        super(value);
        E9.k_2.e(value, "value");
    }

    @Override
    public final Ha.y_2 getType(z_2 module) {
        E9.k_2.e(module, "module");
        return ((S9.b_2) value).getType();
    }

    /**
     * Skips the null check, so getType throws if the value is not an S9.b_2.
     */
    public TypeValue(Object value) {
        super(value);
    }
}
