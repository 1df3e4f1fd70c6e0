/*
 * Four shared instances, one per variant, each resolving a different qualified Executor from the
 * container passed to b and wrapping it in a new M_2. BLOCKING, LIGHTWEIGHT, BACKGROUND and UI
 * hold variants 0, 1, 2 and 3; that final number is the only per-instance state.
 */
package app.executor;

import R4.c_2;
import R4.d_2;

import U4.e_2;
import U4.r_2;

import Va.M_2;

import app.sessions.b_2;

import java.util.concurrent.Executor;

import kotlin.jvm.internal.Intrinsics;

public final class QualifiedExecutorFactory implements e_2 {
    public static final QualifiedExecutorFactory BLOCKING = new QualifiedExecutorFactory(0);
    public static final QualifiedExecutorFactory LIGHTWEIGHT = new QualifiedExecutorFactory(1);
    public static final QualifiedExecutorFactory BACKGROUND = new QualifiedExecutorFactory(2);
    public static final QualifiedExecutorFactory UI = new QualifiedExecutorFactory(3);
    // selects which qualified executor is resolved
    public final int variant;

    public QualifiedExecutorFactory(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object b(b_2 container) {
        // Any variant other than 0, 1 or 2 reaches the default branch, so an instance built with 7
        // resolves the same d_2-qualified executor as UI.
        switch (this.variant) {
            case 0:
                // The lookup key pairs a qualifier class with Executor.class. The container
                // returns an Object, which is null-checked with the message shown and only then
                // cast.
                Object blockingExecutor = container.d(new r_2(R4.a_2.class, Executor.class));
                Intrinsics.checkNotNullExpressionValue(blockingExecutor, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
                // A new M_2 wraps the executor on each call; nothing is cached here.
                return new M_2((Executor) blockingExecutor);
            case 1:
                Object lightweightExecutor = container.d(new r_2(c_2.class, Executor.class));
                Intrinsics.checkNotNullExpressionValue(lightweightExecutor, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
                return new M_2((Executor) lightweightExecutor);
            case 2:
                Object backgroundExecutor = container.d(new r_2(R4.b_2.class, Executor.class));
                Intrinsics.checkNotNullExpressionValue(backgroundExecutor, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
                return new M_2((Executor) backgroundExecutor);
            default:
                Object uiExecutor = container.d(new r_2(d_2.class, Executor.class));
                Intrinsics.checkNotNullExpressionValue(uiExecutor, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
                return new M_2((Executor) uiExecutor);
        }
    }
}
