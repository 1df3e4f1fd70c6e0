/*
 * A stateless Rx predicate, used through its single shared INSTANCE, that passes a sync task only
 * when its object type equals the setting object type.
 */
package sync;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.functions.Predicate;

import com.jalviza.arrow.data.model.SyncTask;

public final class SettingTypeFilter implements Predicate {
    public static final SettingTypeFilter INSTANCE = new SettingTypeFilter();

    @Override // Q8.Predicate
    public final boolean test(Object obj) {
        SyncTask syncTask = (SyncTask) obj;
        Intrinsics.checkNotNullParameter(syncTask, "it");
        return Intrinsics.areEqual(syncTask.getObjectType(), SyncTask.ObjectType.INSTANCE.getSetting());
    }
}
