package app.reactive;

import Q8.n;
import Q8.p_2;

import java.util.ArrayList;

public enum ArrayListSupplier implements p_2, n {
    INSTANCE;

    /**
     * Both methods ignore their input and return a new, empty list on every call.
     */
    public final Object apply_2(Object obj) {
        return new ArrayList();
    }

    public final Object get() {
        return new ArrayList();
    }
}
