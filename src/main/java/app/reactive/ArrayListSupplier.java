/*
 * Singleton that returns a new, empty ArrayList from every get or apply call; apply ignores its
 * argument.
 */
package app.reactive;

import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Supplier;

import java.util.ArrayList;

public enum ArrayListSupplier implements Supplier, Function {
    INSTANCE;

    public final Object apply(Object obj) {
        return new ArrayList();
    }

    public final Object get() {
        return new ArrayList();
    }
}
