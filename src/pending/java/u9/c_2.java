/*
 * Wraps a single projection a and prints as CapturedTypeConstructor(...). It reports an empty list
 * from q(), null from o() and false from n(). p() builds its collection from the projection's type
 * when the variance is OUT_VARIANCE, otherwise from m().o().
 */
package u9;

import E9.k_2;

import Ha.T_2;
import Ha.f0_2;
import Ha.y_2;

import Ia.i_2;

import R9.h_2;

import java.util.Collection;
import java.util.List;

import r9.s_2;

public final class c_2 implements b_2 {
    public final T_2 a;
    public i_2 b;

    public c_2(T_2 projection) {
        k_2.e(projection, "projection");
        this.a = projection;
        boolean notInvariant = projection.a() != f0_2.INVARIANT;
    }

    @Override
    public final T_2 a() {
        return this.a;
    }

    @Override
    public final O9.i_2 m() {
        // The value is reached through the projection's type on each call rather than stored.
        O9.i_2 builtIns = this.a.b().d0().m();
        k_2.d(builtIns, "getBuiltIns(...)");
        return builtIns;
    }

    @Override
    public final h_2 o() {
        return null;
    }

    @Override
    public final Collection p() {
        y_2 kotlinType;
        // For example, an OUT_VARIANCE projection of type T hands T to P.d_2.D; INVARIANT or any
        // other variance falls back to m().o().
        if (this.a.a() == f0_2.OUT_VARIANCE) {
            kotlinType = this.a.b();
        } else {
            kotlinType = m().o();
        }
        k_2.b(kotlinType);
        return (Collection) P.d_2.D(kotlinType);
    }

    @Override
    public final List q() {
        return s_2.K;
    }

    @Override
    public final boolean n() {
        return false;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("CapturedTypeConstructor(");
        sb.append(this.a);
        sb.append(')');
        return sb.toString();
    }
}
