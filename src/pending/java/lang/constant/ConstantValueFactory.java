/*
 * Turns plain Java values into constant objects. createValue picks a subclass by runtime type:
 * boxed numbers, Character, Boolean and String each get their own constant. Each primitive array
 * is boxed into a List and handed to createArrayValue, which converts every element back through
 * createValue and wraps the results in an array constant. Any other input, such as an Object[] or
 * a List, gives null, while a null input gives a NullValue.
 */
package lang.constant;

import R9.z_2;

import O9.k_2;

import java.util.ArrayList;
import java.util.List;

public final class ConstantValueFactory {
    /**
     * Shared instance; the class keeps no other state.
     */
    public static final ConstantValueFactory INSTANCE = new ConstantValueFactory();

    /**
     * primitiveType names the element type recorded for the whole array. Each element is converted
     * with a null module, and elements whose conversion returns null are left out of the result.
     */
    public final LazyTypeValue createArrayValue(List list, z_2 module, k_2 primitiveType) {
        Iterable elements = (Iterable) r9.k_2.F0((Iterable) list);
        Iterable<Object> values = (Iterable<Object>) elements;
        ArrayList constants = new ArrayList();
        for (Object obj : values) {
            ConstantValue constant = createValue(null, obj);
            if (constant != null) {
                constants.add(constant);
            }
        }
        // With a module, the element type comes from builtIns.q(primitiveType) at once, and a
        // TypedArrayValue is returned, which the return type shows is a LazyTypeValue. Without a
        // module, type lookup is put off to a da.c_2 built from primitiveType. LazyTypeValue runs
        // it when getType later receives a module.
        if (module != null) {
            O9.i_2 builtIns = module.m();
            return new TypedArrayValue((List) constants, builtIns.q(primitiveType));
        }
        return new LazyTypeValue(constants, new da.c_2(primitiveType, 12));
    }

    /**
     * Tests boxed scalars, then String, then the eight primitive array types, then null. The
     * module matters only in the array branches. For example, Integer 7 gives an IntValue, 2.5f
     * gives a kind-2 PrimitiveValue that prints 2.5.toFloat(), and "hi" gives a StringValue.
     */
    public final ConstantValue createValue(z_2 module, Object obj) {
        ConstantValue result = null;
        if (obj instanceof Byte) {
            result = new ByteValue(((Number) obj).byteValue());
        } else if (obj instanceof Short) {
            result = new ShortValue(((Number) obj).shortValue());
        } else if (obj instanceof Integer) {
            result = new IntValue(((Number) obj).intValue());
        } else if (obj instanceof Long) {
            result = new LongValue(((Number) obj).longValue());
        } else if (obj instanceof Character) {
            result = new CharValue(obj);
        } else if (obj instanceof Float) {
            // floatValue() selects PrimitiveValue's float constructor (kind 2). doubleValue()
            // below selects the double one (kind 1), and a Boolean goes to the Object constructor
            // (kind 0).
            result = new PrimitiveValue(((Number) obj).floatValue());
        } else if (obj instanceof Double) {
            result = new PrimitiveValue(((Number) obj).doubleValue());
        } else if (obj instanceof Boolean) {
            result = new PrimitiveValue(obj);
        } else if (obj instanceof String) {
            result = new StringValue((String) obj);
        } else if (obj instanceof byte[]) {
            byte[] typed = (byte[]) obj;
            E9.k_2.e(typed, "<this>");
            List elements;
            // Zero- and one-element arrays take r9.s_2.K and P.d_2.D. Longer arrays are boxed
            // element by element into an ArrayList presized to the length. Every array branch
            // below repeats this shape with its own element type.
            if (typed.length == 0) {
                elements = r9.s_2.K;
            } else if (typed.length == 1) {
                elements = P.d_2.D(Byte.valueOf(typed[0]));
            } else {
                ArrayList destination = new ArrayList(typed.length);
                int length = typed.length;
                for (int i = 0; i < length; i++) {
                    destination.add(Byte.valueOf(typed[i]));
                }
                elements = destination;
            }
            // For example, {1, 2} with a module becomes a TypedArrayValue holding ByteValue 1 and
            // ByteValue 2, typed through BYTE.
            result = createArrayValue(elements, module, k_2.BYTE);
        } else if (obj instanceof short[]) {
            short[] typed = (short[]) obj;
            E9.k_2.e(typed, "<this>");
            List elements;
            if (typed.length == 0) {
                elements = r9.s_2.K;
            } else if (typed.length == 1) {
                elements = P.d_2.D(Short.valueOf(typed[0]));
            } else {
                ArrayList destination = new ArrayList(typed.length);
                int length = typed.length;
                for (int i = 0; i < length; i++) {
                    destination.add(Short.valueOf(typed[i]));
                }
                elements = destination;
            }
            result = createArrayValue(elements, module, k_2.SHORT);
        } else if (obj instanceof int[]) {
            int[] typed = (int[]) obj;
            E9.k_2.e(typed, "<this>");
            List elements;
            if (typed.length == 0) {
                elements = r9.s_2.K;
            } else if (typed.length == 1) {
                elements = P.d_2.D(Integer.valueOf(typed[0]));
            } else {
                ArrayList destination = new ArrayList(typed.length);
                int length = typed.length;
                for (int i = 0; i < length; i++) {
                    destination.add(Integer.valueOf(typed[i]));
                }
                elements = destination;
            }
            result = createArrayValue(elements, module, k_2.INT);
        } else if (obj instanceof long[]) {
            long[] typed = (long[]) obj;
            E9.k_2.e(typed, "<this>");
            List elements;
            if (typed.length == 0) {
                elements = r9.s_2.K;
            } else if (typed.length == 1) {
                elements = P.d_2.D(Long.valueOf(typed[0]));
            } else {
                ArrayList destination = new ArrayList(typed.length);
                int length = typed.length;
                for (int i = 0; i < length; i++) {
                    destination.add(Long.valueOf(typed[i]));
                }
                elements = destination;
            }
            result = createArrayValue(elements, module, k_2.LONG);
        } else if (obj instanceof char[]) {
            char[] typed = (char[]) obj;
            E9.k_2.e(typed, "<this>");
            List elements;
            if (typed.length == 0) {
                elements = r9.s_2.K;
            } else if (typed.length == 1) {
                elements = P.d_2.D(Character.valueOf(typed[0]));
            } else {
                ArrayList destination = new ArrayList(typed.length);
                int length = typed.length;
                for (int i = 0; i < length; i++) {
                    destination.add(Character.valueOf(typed[i]));
                }
                elements = destination;
            }
            result = createArrayValue(elements, module, k_2.CHAR);
        } else if (obj instanceof float[]) {
            float[] typed = (float[]) obj;
            E9.k_2.e(typed, "<this>");
            List elements;
            if (typed.length == 0) {
                elements = r9.s_2.K;
            } else if (typed.length == 1) {
                elements = P.d_2.D(Float.valueOf(typed[0]));
            } else {
                ArrayList destination = new ArrayList(typed.length);
                int length = typed.length;
                for (int i = 0; i < length; i++) {
                    destination.add(Float.valueOf(typed[i]));
                }
                elements = destination;
            }
            result = createArrayValue(elements, module, k_2.FLOAT);
        } else if (obj instanceof double[]) {
            double[] typed = (double[]) obj;
            E9.k_2.e(typed, "<this>");
            List elements;
            if (typed.length == 0) {
                elements = r9.s_2.K;
            } else if (typed.length == 1) {
                elements = P.d_2.D(Double.valueOf(typed[0]));
            } else {
                ArrayList destination = new ArrayList(typed.length);
                int length = typed.length;
                for (int i = 0; i < length; i++) {
                    destination.add(Double.valueOf(typed[i]));
                }
                elements = destination;
            }
            result = createArrayValue(elements, module, k_2.DOUBLE);
        } else if (obj instanceof boolean[]) {
            boolean[] typed = (boolean[]) obj;
            E9.k_2.e(typed, "<this>");
            List elements;
            if (typed.length == 0) {
                elements = r9.s_2.K;
            } else if (typed.length == 1) {
                elements = P.d_2.D(Boolean.valueOf(typed[0]));
            } else {
                ArrayList destination = new ArrayList(typed.length);
                int length = typed.length;
                for (int i = 0; i < length; i++) {
                    destination.add(Boolean.valueOf(typed[i]));
                }
                elements = destination;
            }
            result = createArrayValue(elements, module, k_2.BOOLEAN);
        } else if (obj == null) {
            result = new NullValue(null);
        }
        return result;
    }
}
