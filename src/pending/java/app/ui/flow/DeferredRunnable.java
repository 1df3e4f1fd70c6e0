/*
 * An RxJava Action whose kind decides which target it resets when run. Kind 0 hides the main web
 * activity's loading screen, kind 1 sets the task tracker's pending task to null, and kind 2 sets
 * the download tracker's started flag to false. Any other kind calls inProgress.k with false on
 * the notification settings store. The target is cast according to the kind, so a target of the
 * wrong type throws ClassCastException.
 */
package app.ui.flow;

import android.view.View;

import app.settings2.DownloadTracker;
import app.settings2.NotificationSettingsStore;
import app.tracker.TaskTracker;
import com.jalviza.arrow.ui.mainframe.MainWebActivity;
import com.jalviza.arrow.util.CommonUtilsKt;

import io.reactivex.rxjava3.functions.Action;

import kotlin.jvm.internal.Intrinsics;

public final class DeferredRunnable implements Action {
    public final int kind;
    public final Object target;

    public DeferredRunnable(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void run() {
        Object obj = this.target;
        switch (kind) {
            case 0:
                boolean sessionExpired = MainWebActivity.isSessionExpired;
                MainWebActivity this$0 = (MainWebActivity) obj;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // The loading screen is a lateinit view that may not be set yet, which is why it
                // is checked before use.
                View view = this$0.loadingScreen;
                if (view != null) {
                    CommonUtilsKt.setVisibleOrGone(view, false);
                    return;
                }
                // An uninitialized loadingScreen throws here, and the throw null after it is never
                // reached.
                Intrinsics.throwUninitializedPropertyAccessException("loadingScreen");
                throw null;
            case 1:
                TaskTracker this$02 = (TaskTracker) obj;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                // Setting the field to null lets the tracker treat the task as finished.
                this$02.pendingTask = null;
                return;
            case 2:
                DownloadTracker this$03 = (DownloadTracker) obj;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                this$03.started.set(false);
                return;
            default:
                NotificationSettingsStore this$04 = (NotificationSettingsStore) obj;
                Intrinsics.checkNotNullParameter(this$04, "this$0");
                Boolean inactive = Boolean.FALSE;
                this$04.inProgress.k(inactive);
                return;
        }
    }
}
