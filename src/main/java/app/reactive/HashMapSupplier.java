/*
 * Singleton Supplier that returns a new, empty HashMap from every get call.
 */
package app.reactive;

import io.reactivex.rxjava3.functions.Supplier;

import java.util.HashMap;

public enum HashMapSupplier implements Supplier {
    INSTANCE;

    public final Object get() {
        return new HashMap();
    }
}
