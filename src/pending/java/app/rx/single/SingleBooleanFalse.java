/*
 * Emits Boolean.FALSE synchronously to each subscribing observer, after first passing it
 * c_2.INSTANCE through a.
 */
package app.rx.single;

import r8.o_2;
import r8.p_2;

import w8.c_2;

public final class SingleBooleanFalse extends o_2 {
    public final Object value;

    public SingleBooleanFalse() {
        this.value = Boolean.FALSE;
    }

    @Override
    public final void d(p_2 observer) {
        observer.a(c_2.INSTANCE);
        observer.onSuccess(this.value);
    }
}
