package app.reactive;

import Q8.p_2;

import java.util.HashMap;

public enum HashMapSupplier implements p_2 {
    INSTANCE;

    /**
     * Returns a new, empty map on every call, so callers never share one.
     */
    public final Object get() {
        return new HashMap();
    }
}
