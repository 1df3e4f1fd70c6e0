/*
 * Value key for an array type, made of an element type and a nesting depth, compared field by
 * field. toString wraps the element type in one kotlin/Array< per dimension.
 */
package lang.constant;

import qa.b_2;

public final class ArrayTypeKey {
    public final b_2 elementType;
    public final int dimensions;

    public ArrayTypeKey(b_2 elementType, int dimensions) {
        this.elementType = elementType;
        this.dimensions = dimensions;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ArrayTypeKey)) return false;
        ArrayTypeKey otherKey = (ArrayTypeKey) other;
        if (!E9.k_2.a(this.elementType, otherKey.elementType)) return false;
        return this.dimensions == otherKey.dimensions;
    }

    @Override
    public final int hashCode() {
        int hash = this.elementType.hashCode();
        // Combines the two fields with multiplier 31: an element hash of 10 with 2 dimensions
        // gives 10*31+2 = 312. A null element type throws here.
        return Integer.hashCode(this.dimensions) + hash * 31;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        int opened = 0;
        // With element text X and 2 dimensions this prints kotlin/Array<kotlin/Array<X>>. With 0
        // dimensions it prints X alone.
        while (opened < this.dimensions) {
            sb.append("kotlin/Array<");
            opened++;
        }
        sb.append(this.elementType);
        int closed = 0;
        while (closed < this.dimensions) {
            sb.append(">");
            closed++;
        }
        String result = sb.toString();
        E9.k_2.d(result, "toString(...)");
        return result;
    }
}
