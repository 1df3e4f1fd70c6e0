/*
 * A stateless Rx predicate, used through its single shared INSTANCE, that passes a sync task only
 * when its operation type equals the update operation type. Tasks with any other operation type
 * are filtered out.
 */
package sync;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.functions.Predicate;

import com.jalviza.arrow.data.model.SyncTask;

public final class UpdateOperationFilter implements Predicate {
    public static final UpdateOperationFilter INSTANCE = new UpdateOperationFilter();

    @Override // Q8.Predicate
    public final boolean test(Object obj) {
        SyncTask syncTask = (SyncTask) obj;
        Intrinsics.checkNotNullParameter(syncTask, "it");
        return Intrinsics.areEqual(syncTask.getOperationType(), SyncTask.OperationType.INSTANCE.getUpdate());
    }
}
