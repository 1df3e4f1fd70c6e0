/*
 * Handles taps on the app security promo screen, with the action index given at construction
 * choosing what happens. Action 0 turns on required user authentication, marks the activity's
 * session state as identified with a timestamp, then dismisses the promo and closes the activity.
 * Every other action only dismisses the promo and closes the activity.
 */
package app.mfa;

import android.view.View;

import com.jalviza.arrow.ui.identification.AppSecurityPromoActivity;
import com.jalviza.arrow.util.CommonUtilsKt;

import app.di.DaggerAppComponent;
import app.prefs.SettingsStore;

import kotlin.jvm.internal.Intrinsics;

public final class AppSecurityPromoClickListener implements View.OnClickListener {
    public final int action;
    public final AppSecurityPromoActivity activity;

    public AppSecurityPromoClickListener(AppSecurityPromoActivity appSecurityPromoActivity, int action) {
        this.action = action;
        this.activity = appSecurityPromoActivity;
    }

    @Override
    public final void onClick(View view) {
        boolean promoVariant = false;
        AppSecurityPromoActivity appSecurityPromoActivity = this.activity;
        switch (this.action) {
            case 0:
                promoVariant = AppSecurityPromoActivity.promoVariant;
                // After the null check, the settings store is taken from the Dagger component
                // reached through the activity and set to require user authentication. This
                // happens before the session is marked identified.
                Intrinsics.checkNotNullParameter(appSecurityPromoActivity, "this$0");
                ((SettingsStore) ((DaggerAppComponent) CommonUtilsKt.getAppComponentForHost(appSecurityPromoActivity)).settingsStoreProvider.get()).setRequireUserAuthentication(true);
                MfaSessionState mfaSessionState = appSecurityPromoActivity.mfaSessionState;
                mfaSessionState.getClass();
                mfaSessionState.identificationState = IdentificationState.IDENTIFIED;
                // identifiedAt is static, so every MfaSessionState instance shares this timestamp.
                // The source returns SystemClock.elapsedRealtime(), the milliseconds since boot,
                // which keeps counting through deep sleep and is not moved by changes to the wall
                // clock.
                MfaSessionState.identifiedAt = (Long) mfaSessionState.elapsedRealtimeSource.invoke();
                appSecurityPromoActivity.getPromoViewModel().onDismissed();
                appSecurityPromoActivity.finish();
                return;
            case 1:
                promoVariant = AppSecurityPromoActivity.promoVariant;
                Intrinsics.checkNotNullParameter(appSecurityPromoActivity, "this$0");
                appSecurityPromoActivity.getPromoViewModel().onDismissed();
                appSecurityPromoActivity.finish();
                return;
            default:
                promoVariant = AppSecurityPromoActivity.promoVariant;
                Intrinsics.checkNotNullParameter(appSecurityPromoActivity, "this$0");
                appSecurityPromoActivity.getPromoViewModel().onDismissed();
                appSecurityPromoActivity.finish();
                return;
        }
    }
}
