/*
 * Adapts a Kotlin one-argument lambda to the Play services OnSuccessListener interface by passing
 * each success result straight to the lambda. Both kind values behave the same way: the lambda is
 * null-checked, invoked with the result, and its return value is dropped.
 */
package app.ui.flow;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * adapt Kotlin lambda to Java
 */
public final class FunctionSuccessListener implements OnSuccessListener {
    public final int kind;
    public final Function1 callback;

    /**
     * The lambda must also implement Function1, or the cast throws ClassCastException during
     * construction.
     */
    public FunctionSuccessListener(Lambda lambda, int kind) {
        this.kind = kind;
        this.callback = (Function1) lambda;
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (kind) {
            case 0:
                Function1 tmp0 = this.callback;
                Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
                tmp0.invoke(obj);
                return;
            default:
                Function1 tmp02 = this.callback;
                Intrinsics.checkNotNullParameter(tmp02, "$tmp0");
                tmp02.invoke(obj);
                return;
        }
    }
}
