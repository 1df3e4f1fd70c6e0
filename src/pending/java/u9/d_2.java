/*
 * Wraps another W_2 b and forwards a, c, e and f to it unchanged, while b() reports the flag c
 * given at construction instead of asking b. d() also delegates, but passes any non-null
 * projection to j_2.k together with the type's descriptor when that descriptor is a U_2.
 */
package u9;

import E9.k_2;

import Ha.T_2;
import Ha.W_2;
import Ha.f0_2;
import Ha.y_2;

import R9.U_2;

import S9.h_2;

import t4.j_2;

public final class d_2 extends W_2 {
    public final W_2 b;
    public final boolean c;

    public d_2(W_2 b, boolean c) {
        this.c = c;
        this.b = b;
    }

    @Override
    public final boolean a() {
        return this.b.a();
    }

    @Override
    public final boolean b() {
        return this.c;
    }

    @Override
    public final h_2 c(h_2 annotations) {
        k_2.e(annotations, "annotations");
        return this.b.c(annotations);
    }

    @Override
    public final T_2 d(y_2 kotlinType) {
        T_2 projection = this.b.d(kotlinType);
        // A null projection from the wrapped object passes through unchanged.
        if (projection == null) {
            return null;
        }
        R9.h_2 descriptor = kotlinType.d0().o();
        U_2 parameter = null;
        // Descriptors of any other type leave parameter null, so j_2.k then receives null as its
        // second argument.
        if (descriptor instanceof U_2) {
            parameter = (U_2) descriptor;
        }
        return j_2.k(projection, parameter);
    }

    @Override
    public final boolean e() {
        return this.b.e();
    }

    @Override
    public final y_2 f(y_2 topLevelType, f0_2 position) {
        k_2.e(topLevelType, "topLevelType");
        k_2.e(position, "position");
        return this.b.f(topLevelType, position);
    }
}
