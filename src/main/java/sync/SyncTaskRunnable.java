/*
 * An Rx completion Action whose kind picks one of two cleanups on the two objects given to the
 * constructor. Kind 0 treats first as the SyncService and second as its JobParameters, logs, and
 * reports the job finished without asking for a reschedule. Any other kind treats first as a
 * PreferenceHolder and second as a preference listener, and unregisters that listener from the
 * holder's SharedPreferences.
 */
package sync;

import kotlin.jvm.internal.Intrinsics;

import android.app.job.JobParameters;
import android.content.SharedPreferences;

import com.jalviza.arrow.data.jobscheduler.SyncService;

import J5.Logger;

import io.reactivex.rxjava3.functions.Action;

import U8.PreferenceHolder;


public final class SyncTaskRunnable implements Action {
    public final int kind;
    public final Object second;
    public final Object first;

    /**
     * Argument order matters: obj becomes first and obj2 becomes second, and each kind casts them
     * to fixed types, so swapping them fails with a ClassCastException.
     */
    public SyncTaskRunnable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // Q8.Action
    public final void run() {
        PreferenceHolder preferenceHolder;
        JobParameters jobParameters;
        int i = this.kind;
        Object obj = this.second;
        Object obj2 = this.first;
        switch (i) {
            case 0:
                int i2 = SyncService.DEFAULT_ID;
                SyncService syncService = (SyncService) obj2;
                Intrinsics.checkNotNullParameter(syncService, "this$0");
                jobParameters = (JobParameters) obj;
                                Object[] objects = new Object[0];
                Logger.debug(objects);
                // Passing false tells JobScheduler not to reschedule this run, so the backoff
                // criteria set when scheduling do not apply to it.
                syncService.jobFinished(jobParameters, false);
                return;
            default:
                preferenceHolder = (PreferenceHolder) obj2;
                Intrinsics.checkNotNullParameter(preferenceHolder, "this$0");
                // The listener must be the same instance that was registered, or SharedPreferences
                // leaves the registration in place.
                SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener = (SharedPreferences.OnSharedPreferenceChangeListener) obj;
                Intrinsics.checkNotNullParameter(onSharedPreferenceChangeListener, "$listener");
                ((SharedPreferences) preferenceHolder.preferences).unregisterOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
                return;
        }
    }
}
