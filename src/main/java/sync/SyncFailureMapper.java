/*
 * An Rx mapping step that stops sync tasks already marked failed. When the operation status equals
 * the failed status, it throws SyncFailedException so the stream ends in an error. Otherwise the
 * same task is returned unchanged.
 */
package sync;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.functions.Function;

import com.jalviza.arrow.data.jobscheduler.SyncFailedException;
import com.jalviza.arrow.data.model.SyncTask;

public final class SyncFailureMapper implements Function {
    public static final SyncFailureMapper INSTANCE = new SyncFailureMapper();

    @Override // Q8.Function
    public final Object apply(Object obj) throws Exception {
        SyncTask syncTask = (SyncTask) obj;
        Intrinsics.checkNotNullParameter(syncTask, "it");
        String operationStatus = syncTask.getOperationStatus();
        // The false argument makes the status comparison case-sensitive.
        if (kotlin.text.StringsKt.equals(operationStatus, SyncTask.OperationStatus.INSTANCE.getFailed(), false)) {
            throw new SyncFailedException();
        }
        return syncTask;
    }
}
