package app.settings2;

import com.jalviza.arrow.data.model.SyncTask;
import io.reactivex.rxjava3.functions.Function;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps only sync tasks whose object type is NotificationSettings and keeps their original order. An empty
 * input gives an empty list.
 */
public final class SettingSyncTaskFilter implements Function {
    public static final SettingSyncTaskFilter INSTANCE = new SettingSyncTaskFilter();

    @Override
    public final Object apply(Object obj) {
        List list = (List) obj;
        Intrinsics.checkNotNullParameter(list, "it");
        Iterable<SyncTask> iterable = (Iterable) list;
        ArrayList arrayList = new ArrayList();
        for (Object obj2 : iterable) {
            if (Intrinsics.areEqual(((SyncTask) obj2).getObjectType(), SyncTask.ObjectType.INSTANCE.getNotificationSettings())) {
                arrayList.add(obj2);
            }
        }
        return arrayList;
    }
}
