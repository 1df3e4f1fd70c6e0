/*
 * LiveData observer that reacts to Boolean values for the onboarding activity, with the type code
 * choosing the reaction. Types 0 and 1 advance onboarding when the value is true. Type 2 records
 * that the user is identified, both in the settings store and in the activity's MfaSessionState.
 * The default type handles the notification step: it requests the runtime permission on newer
 * Android versions or shows a settings dialog on older ones, and stores a false preference when
 * the value is false.
 */
package app.onboarding;

import android.app.Dialog;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import app.mfa.IdentificationState;
import app.mfa.MfaSessionState;

import com.jalviza.arrow.ui.onboarding.NewUserOnboardingActivity;
import com.jalviza.arrow.util.CommonUtilsKt;

import java.util.ArrayList;

import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;
import app.prefs.SettingsStore;
import app.di.DaggerAppComponent;

public final class NewUserOnboardingObserver implements Observer {
    public final NewUserOnboardingActivity activity;

    public NewUserOnboardingObserver(NewUserOnboardingActivity newUserOnboardingActivity, int i) {
        this.type = i;
        this.activity = newUserOnboardingActivity;
    }

    public final int type;

    @Override
    public final void onChanged(Object obj) {
        NewUserOnboardingActivity newUserOnboardingActivity = this.activity;
        // Unboxes unconditionally, so a null emission throws NullPointerException before any
        // branch runs.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        switch (this.type) {
            case 0:
                Intrinsics.checkNotNullParameter(newUserOnboardingActivity, "this$0");
                if (booleanValue) {
                    newUserOnboardingActivity.advanceOnboarding();
                    return;
                }
                return;
            case 1:
                Intrinsics.checkNotNullParameter(newUserOnboardingActivity, "this$0");
                if (booleanValue) {
                    newUserOnboardingActivity.advanceOnboarding();
                    return;
                }
                return;
            case 2:
                Intrinsics.checkNotNullParameter(newUserOnboardingActivity, "this$0");
                if (booleanValue) {
                    // The store comes from the app's Dagger component resolved for this activity,
                    // so the identified flag outlives the activity's own state.
                    SettingsStore settingsStore = (SettingsStore) ((DaggerAppComponent) CommonUtilsKt.getAppComponentForHost(newUserOnboardingActivity)).settingsStoreProvider.get();
                    settingsStore.setIdentified(true);
                    MfaSessionState mfaSessionState = newUserOnboardingActivity.mfaSessionState;
                    // Throws NullPointerException early when the activity holds no session state.
                    mfaSessionState.getClass();
                    mfaSessionState.identificationState = IdentificationState.IDENTIFIED;
                    // identifiedAt is static, so this timestamp from the session's
                    // elapsed-realtime source is shared by every MfaSessionState instance.
                    MfaSessionState.identifiedAt = (Long) mfaSessionState.elapsedRealtimeSource.invoke();
                    return;
                }
                return;
            default:
                NewUserOnboardingActivity newUserOnboardingActivity2 = this.activity;
                Intrinsics.checkNotNullParameter(newUserOnboardingActivity2, "this$0");
                if (booleanValue) {
                    // POST_NOTIFICATIONS is a runtime permission from API 33; on older versions
                    // notifications can only be changed in system settings.
                    if (Build.VERSION.SDK_INT >= 33) {
                        // 0 is PERMISSION_GRANTED; when the permission is already granted this
                        // branch does nothing more.
                        if (ContextCompat.checkSelfPermission(newUserOnboardingActivity2, "android.permission.POST_NOTIFICATIONS") != 0) {
                            // Request code 400 identifies this request when the activity receives
                            // the permission result.
                            ActivityCompat.requestPermissions(newUserOnboardingActivity2, new ArrayList<>(Arrays.asList(new String[]{"android.permission.POST_NOTIFICATIONS"})).toArray(new String[0]), 400);
                            return;
                        }
                        return;
                    }
                    String packageName = newUserOnboardingActivity2.getPackageName();
                    Intrinsics.checkNotNullExpressionValue(packageName, "getPackageName(...)");
                    // The settings intent targets this app through its uid and package name; the
                    // positive action only dismisses the dialog.
                    Dialog showOpenSettingsDialog = CommonUtilsKt.showOpenSettingsDialog(newUserOnboardingActivity2, true, CommonUtilsKt.createNotificationSettingsIntent(newUserOnboardingActivity2.getApplicationInfo().uid, packageName), (dialog, which) -> dialog.dismiss(), new NotificationDialogCancelListener());
                    // Type 0 calls advanceOnboarding, so onboarding moves on only once this dialog
                    // closes.
                    showOpenSettingsDialog.setOnDismissListener(new OnboardingDismissListener(newUserOnboardingActivity2, 0));
                    showOpenSettingsDialog.show();
                    return;
                }
                // A false value records that notifications are not allowed.
                newUserOnboardingActivity2.getUserPreferences().putBoolean("notificationSettingsAllowNotifications", false);
                return;
        }
    }
}
