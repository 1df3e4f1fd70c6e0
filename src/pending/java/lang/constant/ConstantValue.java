/*
 * Base for constants that holds one value, from which equality, hash code and text are derived.
 * Each subclass supplies its own getType.
 */
package lang.constant;

import R9.z_2;

public abstract class ConstantValue {
    public final Object value;

    public ConstantValue(Object value) {
        this.value = value;
    }

    public abstract Ha.y_2 getType(z_2 module);

    public Object getValue() {
        return this.value;
    }

    @Override
    public final boolean equals(Object other) {
        // An argument that is not a ConstantValue is compared as null.
        return this == other || E9.k_2.a(getValue(), other instanceof ConstantValue ? ((ConstantValue) other).getValue() : null);
    }

    @Override
    public final int hashCode() {
        Object v = getValue();
        // A null value hashes to 0.
        return v != null ? v.hashCode() : 0;
    }

    @Override
    public String toString() {
        return String.valueOf(getValue());
    }
}
