/*
 * Boolean, double or float constant. The kind field, fixed by whichever constructor is used, picks
 * both the type getType resolves and the form toString prints.
 */
package lang.constant;

import R9.z_2;

import Ha.C_2;

import O9.i_2;
import O9.k_2;

public final class PrimitiveValue extends ConstantValue {
    /**
     * 0 for the boolean and Object constructors, 1 for double, 2 for float.
     */
    public final int kind;

    /**
     * Callers must pass a Boolean here, since kind 0 always reports BOOLEAN whatever the value is.
     */
    public PrimitiveValue(Object value) {
        super(value);
        this.kind = 0;
    }

    public PrimitiveValue(boolean value) {
        super(Boolean.valueOf(value));
        this.kind = 0;
    }

    public PrimitiveValue(double value) {
        super(Double.valueOf(value));
        this.kind = 1;
    }

    public PrimitiveValue(float value) {
        super(Float.valueOf(value));
        this.kind = 2;
    }

    @Override
    public final Ha.y_2 getType(z_2 module) {
        // Kind 2 reaches the default branch and resolves FLOAT.
        switch (this.kind) {
            case 0: {
                E9.k_2.e(module, "module");
                i_2 builtIns = module.m();
                builtIns.getClass();
                C_2 result = builtIns.s(k_2.BOOLEAN);
                // A null lookup ends in throw null, a NullPointerException, unless the call before
                // it throws first.
                if (result == null) {
                    i_2.a(64);
                    throw null;
                }
                return result;
            }
            case 1: {
                E9.k_2.e(module, "module");
                i_2 builtIns2 = module.m();
                builtIns2.getClass();
                C_2 result2 = builtIns2.s(k_2.DOUBLE);
                if (result2 == null) {
                    i_2.a(62);
                    throw null;
                }
                return result2;
            }
            default: {
                E9.k_2.e(module, "module");
                i_2 builtIns3 = module.m();
                builtIns3.getClass();
                C_2 result3 = builtIns3.s(k_2.FLOAT);
                if (result3 == null) {
                    i_2.a(61);
                    throw null;
                }
                return result3;
            }
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 1:
                return ((Number) value).doubleValue() + ".toDouble()";
            case 2:
                return ((Number) value).floatValue() + ".toFloat()";
            default:
                return super.toString();
        }
    }
}
