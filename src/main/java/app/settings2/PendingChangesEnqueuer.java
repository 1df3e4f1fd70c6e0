/*
 * RxJava consumer that is handed a Disposable, checks only that it is non-null, and stores the
 * captured checkbox list as the owner store's pending settings state.
 */
package app.settings2;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class PendingChangesEnqueuer implements Consumer {
    public final NotificationSettingsStore owner;
    public final List checkboxes;

    public PendingChangesEnqueuer(NotificationSettingsStore notificationSettingsStore, List list) {
        this.owner = notificationSettingsStore;
        this.checkboxes = list;
    }

    @Override
    public final void accept(Object obj) {
        // A null Disposable fails here, before the pending state is touched.
        Intrinsics.checkNotNullParameter((Disposable) obj, "it");
        this.owner.pendingSettingsState.set(this.checkboxes);
    }
}
