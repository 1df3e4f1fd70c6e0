/*
 * Lifecycle callback that keeps a list of created activities and reacts when certain screens
 * resume. Each activity is added once when it is created and removed when it is destroyed.
 * Resuming the main web screen or the launch screen asks the session tracker to refresh the
 * catalog with resumeDelayMs, which is 300. Resuming the main web screen also subscribes to the
 * account manager's user settings, logging each status and passing stream errors to
 * UtmLinkHandler. The other callbacks only check their arguments for null.
 */
package com.jalviza.arrow.util;

import kotlin.jvm.internal.Intrinsics;

import J5.Logger;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.checkout.AccountManager;

import com.jalviza.arrow.ui.LaunchActivity;
import com.jalviza.arrow.ui.mainframe.MainWebActivity;

import java.util.ArrayList;


public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public final AccountManager tokenRepository;
    public final long resumeDelayMs;
    public final LatestBundleManager sessionTracker;
    /**
     * Activities in creation order; the contains check on create keeps duplicates out.
     */
    public final ArrayList startedActivities;

    public ActivityTracker(AccountManager accountManager, LatestBundleManager latestBundleManager) {
        tokenRepository = accountManager;
        resumeDelayMs = 300L;
        sessionTracker = latestBundleManager;
        startedActivities = new ArrayList();
    }

    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (startedActivities.contains(activity)) {
            return;
        }
        startedActivities.add(activity);
    }

    public final void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (startedActivities.contains(activity)) {
            startedActivities.remove(activity);
        }
    }

    public final void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    public final void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // LaunchActivity and MainWebActivity both trigger the catalog refresh; only
        // MainWebActivity goes on to the settings subscription below.
        if (activity instanceof MainWebActivity || activity instanceof LaunchActivity) {
            long durationDelayed = resumeDelayMs;
            sessionTracker.refreshCatalog(durationDelayed);
        }
        if (activity instanceof MainWebActivity) {
            "Possible Firebase token update started in ".concat(ActivityTracker.class.getSimpleName());
            Logger.debug();
            // Each status that is emitted is logged under the resumed activity's class name, and
            // any error goes to the shared UtmLinkHandler consumer, which logs it.
            tokenRepository.observeUserSettings(null).subscribe(status -> Logger.debug(activity.getClass().getSimpleName(), status), UtmLinkHandler.INSTANCE);
        }
    }

    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(outState, "outState");
    }

    public final void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    public final void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }
}
