/*
 * Connects a V_2 source. It makes sure source.M holds a U_2, replacing a missing one or one whose
 * e() returns true. It then hands that subscriber to source.L at most once per subscriber.
 */
package u8;

import B8.U_2;
import B8.V_2;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import r8.c_2;

public abstract class a_2 extends c_2 {
    public final void f() {
        // The cast means only V_2 subclasses may call this; any other subclass throws
        // ClassCastException.
        V_2 source = (V_2) this;
        U_2 subscriber;
        // Reuse the live subscriber or install a fresh one, then connect it only once.
        outer:
        while (true) {
            AtomicReference current = source.M;
            subscriber = (U_2) current.get();
            if (subscriber != null && !subscriber.e()) {
                break;
            }
            U_2 fresh = new U_2(current, source.N);
            do {
                // After a lost race the inner loop retries only while the reference still holds
                // the old value; if another thread installed a subscriber, the outer loop rereads
                // it and may reuse it.
                if (current.compareAndSet(subscriber, fresh)) {
                    subscriber = fresh;
                    break outer;
                }
            } while (current.get() == subscriber);
        }
        AtomicBoolean shouldConnect = subscriber.N;
        // The plain read skips the compareAndSet once connected, and the compareAndSet lets only
        // one of several racing callers reach d.
        if (!shouldConnect.get() && shouldConnect.compareAndSet(false, true)) {
            source.L.d(subscriber);
        }
    }
}
