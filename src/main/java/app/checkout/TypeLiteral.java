/*
 * Captures the generic type Map<String, String> from this class's declared superclass at run time,
 * so Gson can parse remote strings into that map type. Two instances compare equal when they
 * capture the same type.
 */
package app.checkout;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

import checks.Preconditions;
import reflect.TypeCapture;

public final class TypeLiteral extends TypeCapture<java.util.Map<String, String>> implements Serializable {
    public final Type runtimeType;

    public TypeLiteral() {
        // The type argument survives erasure only because it is written in the extends clause; the
        // conditions passed below require a parameterized superclass and reject a bare type
        // variable.
        Type genericSuperclass = TypeLiteral.class.getGenericSuperclass();
        Preconditions.checkArgument(genericSuperclass, "%s isn't parameterized", genericSuperclass instanceof ParameterizedType);
        this.runtimeType = ((ParameterizedType) genericSuperclass).getActualTypeArguments()[0];
        Preconditions.checkState(this.runtimeType, "Cannot construct a TypeToken for a type variable.\nYou probably meant to call new TypeToken<%s>(getClass()) that can resolve the type variable for you.\nIf you do need to create a TypeToken of a type variable, please use TypeToken.of() instead.", !(this.runtimeType instanceof TypeVariable));
    }

    @Override
    public final boolean equals(Object object) {
        if (object instanceof TypeLiteral) {
            return this.runtimeType.equals(((TypeLiteral) object).runtimeType);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.runtimeType.hashCode();
    }

    @Override
    public final String toString() {
        Type type = this.runtimeType;
        // A plain class prints its binary name, while parameterized types such as this Map use the
        // Type's own string form.
        return type instanceof Class ? ((Class) type).getName() : type.toString();
    }
}
