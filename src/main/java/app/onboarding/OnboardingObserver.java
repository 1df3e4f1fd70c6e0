/*
 * Reacts to LiveData changes for HybridOnboardingActivity, with the kind set at construction
 * deciding what type the emitted value has and what happens with it. Values drive the pager
 * (adapter of screens, current page, swipe enablement), show toasts, open login or external URLs,
 * track analytics screens, set the title and refresh the session. On successful identification it
 * marks the MFA session identified and moves on to the main web activity. All branches act on the
 * one activity passed in, and the three pager branches need its binding to be initialised.
 */
package app.onboarding;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import app.core.MainWebIntents;
import J5.Logger;
import app.login.viewmodel.LoginStep;
import app.mfa.IdentificationState;
import app.mfa.MfaSessionState;
import bindings.HybridOnboardingBinding;
import app.prefs.BundleStorage;
import com.jalviza.arrow.ui.web.WebActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.jalviza.arrow.data.model.AccountStatus;
import com.jalviza.arrow.ui.mainframe.MainWebActivity;
import com.jalviza.arrow.ui.onboarding.HybridOnboardingActivity;
import com.jalviza.arrow.ui.onboarding.NewUserOnboardingActivity;
import com.jalviza.arrow.ui.web.LoginWebActivity;
import com.jalviza.arrow.util.CommonUtilsKt;
import com.jalviza.arrow.util.HybridAppNotification;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class OnboardingObserver implements Observer {
    public final int kind;
    public final HybridOnboardingActivity activity;

    public OnboardingObserver(HybridOnboardingActivity hybridOnboardingActivity, int kind) {
        this.kind = kind;
        this.activity = hybridOnboardingActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        HybridOnboardingActivity hybridOnboardingActivity = this.activity;
        // Kind 0 expects a List of screens, 1 an Integer page, 2 and 4 a Boolean, 3 a message
        // String, 5 and 6 a URL String, 7 a LoginStep, 8 an Integer string resource, and the
        // default a Boolean; a value of another type fails with ClassCastException.
        switch (kind) {
            case 0:
                List list = (List) obj;
                boolean z = HybridOnboardingActivity.sessionExpiredShown;
                Intrinsics.checkNotNullParameter(hybridOnboardingActivity, "this$0");
                Intrinsics.checkNotNullParameter(list, "screens");
                // Reading binding before it is set throws UninitializedPropertyAccessException
                // naming "binding", not a NullPointerException.
                HybridOnboardingBinding paymentPresenter = hybridOnboardingActivity.binding;
                if (paymentPresenter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((ViewPager2) paymentPresenter.viewPager).setAdapter(new OnboardingPagerAdapter(hybridOnboardingActivity, list));
                HybridOnboardingBinding paymentPresenter2 = hybridOnboardingActivity.binding;
                if (paymentPresenter2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ViewPager2 viewPager2 = (ViewPager2) paymentPresenter2.viewPager;
                Intrinsics.checkNotNullExpressionValue(viewPager2, "viewPager");
                HybridOnboardingBinding paymentPresenter3 = hybridOnboardingActivity.binding;
                if (paymentPresenter3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                TabLayout tabLayout = (TabLayout) paymentPresenter3.pagerDots;
                Intrinsics.checkNotNullExpressionValue(tabLayout, "pagerDots");
                // Links the tab dots to the pager, then clears the tab listeners and disables
                // every touchable so the dots only show position and cannot be tapped to change
                // page. Each dot's text is cleared.
                new TabLayoutMediator(tabLayout, viewPager2, (tab, position) -> tab.setText(null)).attach();
                tabLayout.clearOnTabSelectedListeners();
                Iterable<View> touchables = tabLayout.getTouchables();
                Intrinsics.checkNotNullExpressionValue(touchables, "getTouchables(...)");
                for (View view : touchables) {
                    view.setEnabled(false);
                }
                return;
            case 1:
                Integer num = (Integer) obj;
                boolean z2 = HybridOnboardingActivity.sessionExpiredShown;
                Intrinsics.checkNotNullParameter(hybridOnboardingActivity, "this$0");
                HybridOnboardingBinding paymentPresenter4 = hybridOnboardingActivity.binding;
                if (paymentPresenter4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // A null page number throws here; setCurrentItem runs with smooth scrolling off,
                // so the pager jumps straight to the page.
                Intrinsics.checkNotNull(num);
                ((ViewPager2) paymentPresenter4.viewPager).setCurrentItem(num.intValue(), false);
                return;
            case 2:
                Boolean bool = (Boolean) obj;
                boolean z3 = HybridOnboardingActivity.sessionExpiredShown;
                Intrinsics.checkNotNullParameter(hybridOnboardingActivity, "this$0");
                HybridOnboardingBinding paymentPresenter5 = hybridOnboardingActivity.binding;
                if (paymentPresenter5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // True lets the user swipe between pages; false leaves paging to code such as the
                // kind 1 branch.
                Intrinsics.checkNotNull(bool);
                ((ViewPager2) paymentPresenter5.viewPager).setUserInputEnabled(bool.booleanValue());
                return;
            case 3:
                String str = (String) obj;
                boolean z4 = HybridOnboardingActivity.sessionExpiredShown;
                Intrinsics.checkNotNullParameter(hybridOnboardingActivity, "this$0");
                // Null messages are skipped; non-null ones show a long toast, since duration 1 is
                // Toast.LENGTH_LONG.
                if (str != null) {
                    Toast.makeText(hybridOnboardingActivity, str, 1).show();
                    return;
                }
                return;
            case 4:
                Boolean bool2 = (Boolean) obj;
                boolean z5 = HybridOnboardingActivity.sessionExpiredShown;
                Intrinsics.checkNotNullParameter(hybridOnboardingActivity, "this$0");
                Intrinsics.checkNotNull(bool2);
                // False does nothing, and null has already thrown at checkNotNull.
                if (bool2.booleanValue()) {
                    // Marks the MFA state as identified and stamps identifiedAt, a static field,
                    // with the time from elapsedRealtimeSource, so every MfaSessionState sees the
                    // same timestamp.
                    MfaSessionState mfaSessionState = hybridOnboardingActivity.mfaSessionState;
                    mfaSessionState.identificationState = IdentificationState.IDENTIFIED;
                    MfaSessionState.identifiedAt = (Long) mfaSessionState.elapsedRealtimeSource.invoke();
                    // A notification passed in the launching intent under EXTRA_NOTIFICATION is
                    // forwarded to the main activity through a notification intent; without one, a
                    // plain main intent is used.
                    HybridAppNotification hybridAppNotification = (HybridAppNotification) hybridOnboardingActivity.getIntent().getParcelableExtra("EXTRA_NOTIFICATION");
                    if (hybridAppNotification == null) {
                        Logger.debug();
                        boolean sessionExpired = MainWebActivity.isSessionExpired;
                        hybridOnboardingActivity.startActivity(MainWebIntents.createMainIntent(hybridOnboardingActivity));
                    } else {
                        boolean sessionExpired = MainWebActivity.isSessionExpired;
                        hybridOnboardingActivity.startActivity(MainWebIntents.createNotificationIntent(hybridOnboardingActivity, hybridAppNotification));
                    }
                    // Reads the stored account status, defaulting to Incomplete when none is
                    // saved; any status other than Compelete also starts NewUserOnboardingActivity
                    // after the main activity.
                    try {
                        BundleStorage bundleStorage = hybridOnboardingActivity.getAppComponent().bundleStorage();
                        String incomplete = AccountStatus.Incomplete.toString();
                        if (AccountStatus.valueOf(bundleStorage.prefs.getString("PREF_KEY_ACCOUNT_STATUS", incomplete)) != AccountStatus.Compelete) {
                            hybridOnboardingActivity.startActivity(new Intent(hybridOnboardingActivity, NewUserOnboardingActivity.class));
                        }
                    } catch (Exception e) {
                        // A stored value that is not an enum constant makes valueOf throw
                        // IllegalArgumentException; that and any other failure are logged, and the
                        // flow still reaches finish().
                        CommonUtilsKt.logError("NewUserOnboardingActivity launch fail", e);
                    }
                    // Finishing removes this onboarding activity, so back navigation from the
                    // newly started screens does not return to it.
                    hybridOnboardingActivity.finish();
                    return;
                }
                return;
            case 5:
                boolean z10 = HybridOnboardingActivity.sessionExpiredShown;
                HybridOnboardingActivity hybridOnboardingActivity2 = this.activity;
                Intrinsics.checkNotNullParameter(hybridOnboardingActivity2, "this$0");
                // Null URLs are ignored.
                if (((String) obj) != null) {
                    // The web intent (no auth, no error view) is redirected to
                    // LoginWebActivity and its result handled by loginLauncher.
                    Intent createWebIntent$default = WebActivity.Companion.createWebIntent(hybridOnboardingActivity2, (String) obj, false, "LoginScreen", false);
                    // setClass keeps the extras from createWebIntent and only changes the target
                    // to LoginWebActivity.
                    createWebIntent$default.setClass(hybridOnboardingActivity2, LoginWebActivity.class);
                    Intrinsics.checkNotNullExpressionValue(createWebIntent$default, "setClass(...)");
                    hybridOnboardingActivity2.loginLauncher.launch(createWebIntent$default);
                    return;
                }
                return;
            case 6:
                String str2 = (String) obj;
                boolean z6 = HybridOnboardingActivity.sessionExpiredShown;
                Intrinsics.checkNotNullParameter(hybridOnboardingActivity, "this$0");
                // Null URLs are ignored; otherwise the URL goes to openUrlInChrome with the
                // activity as context.
                if (str2 != null) {
                    CommonUtilsKt.openUrlInChrome(hybridOnboardingActivity, str2);
                    return;
                }
                return;
            case 7:
                LoginStep loginStep = (LoginStep) obj;
                boolean z7 = HybridOnboardingActivity.sessionExpiredShown;
                Intrinsics.checkNotNullParameter(hybridOnboardingActivity, "this$0");
                // LoginStepSwitchMap gives branch 2 for ordinal 0, branch 1 for ordinal 1 and
                // branch 3 for ordinal 2, while a null step gives -1 and skips tracking; for
                // example ordinal 0 yields branch 2 and the screen name launchCookiesView.
                int branch = loginStep == null ? -1 : LoginStepSwitchMap.branches[loginStep.ordinal()];
                String str3 = null;
                if (branch != -1) {
                    if (branch == 1) {
                        str3 = "welcomeView";
                    } else if (branch == 2) {
                        str3 = "launchCookiesView";
                    } else if (branch == 3) {
                        str3 = "loginSsoCallbackView";
                    } else {
                        // Ordinals with no entry in the map read 0 and reach this throw, so any
                        // further LoginStep needs a map entry or tracking fails.
                        throw new NoWhenBranchMatchedException();
                    }
                }
                if (str3 != null) {
                    // The screen is reported with "HybridOnboardingActivity" as its screen class.
                    hybridOnboardingActivity.getAnalytics().trackScreen(hybridOnboardingActivity, str3, "HybridOnboardingActivity");
                    return;
                }
                return;
            case 8:
                Integer num2 = (Integer) obj;
                boolean z8 = HybridOnboardingActivity.sessionExpiredShown;
                Intrinsics.checkNotNullParameter(hybridOnboardingActivity, "this$0");
                // The Integer is a string resource id; null leaves the title unchanged.
                if (num2 != null) {
                    hybridOnboardingActivity.setTitle(hybridOnboardingActivity.getString(num2.intValue()));
                    return;
                }
                return;
            default:
                Boolean bool3 = (Boolean) obj;
                boolean z9 = HybridOnboardingActivity.sessionExpiredShown;
                Intrinsics.checkNotNullParameter(hybridOnboardingActivity, "this$0");
                Intrinsics.checkNotNull(bool3);
                // Any kind from 9 upward or below 0 lands here: true calls refreshSession, false
                // does nothing, and null throws.
                if (bool3.booleanValue()) {
                    hybridOnboardingActivity.refreshSession();
                    return;
                }
                return;
        }
    }
}
