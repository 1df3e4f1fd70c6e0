/*
 * Byte constant that resolves its type through the module for k_2.BYTE.
 */
package lang.constant;

import R9.z_2;

import Ha.C_2;

import O9.i_2;
import O9.k_2;

public final class ByteValue extends IntegerConstant {
    public ByteValue(byte value) {
        super(Byte.valueOf(value));
    }

    @Override
    public final Ha.y_2 getType(z_2 module) {
        E9.k_2.e(module, "module");
        i_2 builtIns = module.m();
        builtIns.getClass();
        C_2 result = builtIns.s(k_2.BYTE);
        // A null lookup ends in throw null, a NullPointerException, unless the call before it
        // throws first.
        if (result == null) {
            i_2.a(57);
            throw null;
        }
        return result;
    }

    @Override
    public final String toString() {
        // Widens to int, so byte -5 prints -5.toByte().
        return ((Number) this.value).intValue() + ".toByte()";
    }
}
