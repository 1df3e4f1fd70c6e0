/*
 * Provides Kotlin Function1 singletons for navigation, each fixing its kind at creation so that
 * invoke switches on it. Kinds 0 to 3 take a Context and build the launch value for onboarding or
 * for a settings section: licences, notifications or usage analytics. Kind 4 reports whether a
 * Vector holds any element. All five constants pass arity 1 to Lambda.
 */
package app.ui.flow;

import android.content.Context;

import app.navigation.EnumUtils;
import app.onboarding.OnboardingIntents;
import app.settings.SettingsAction;

import com.jalviza.arrow.ui.onboarding.HybridOnboardingActivity;
import com.jalviza.arrow.ui.settings.SettingsActivity;

import java.util.Collection;
import java.util.Vector;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NavigationLambda extends Lambda implements Function1 {

    public static final NavigationLambda ONBOARDING = new NavigationLambda(1, 0);
    public static final NavigationLambda LICENCES = new NavigationLambda(1, 1);
    public static final NavigationLambda NOTIFICATIONS = new NavigationLambda(1, 2);
    public static final NavigationLambda USAGE_ANALYTICS = new NavigationLambda(1, 3);
    public static final NavigationLambda NON_EMPTY = new NavigationLambda(1, 4);

    public final int kind;

    public NavigationLambda(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (kind) {
            case 0: {
                Context ctx = (Context) p1;
                Intrinsics.checkNotNullParameter(ctx, "ctx");
                boolean sessionExpiredShown = HybridOnboardingActivity.sessionExpiredShown;
                // The onboarding builder receives null as its second argument.
                return OnboardingIntents.create(ctx, null);
            }
            case 1: {
                Context ctx = (Context) p1;
                Intrinsics.checkNotNullParameter(ctx, "ctx");
                int flag = SettingsActivity.NO_FLAG;
                // The three settings kinds differ only in the SettingsAction passed to
                // EnumUtils.create.
                return EnumUtils.create(ctx, SettingsAction.NAVIGATE_TO_LICENCES);
            }
            case 2: {
                Context ctx = (Context) p1;
                Intrinsics.checkNotNullParameter(ctx, "ctx");
                int flag = SettingsActivity.NO_FLAG;
                return EnumUtils.create(ctx, SettingsAction.NAVIGATE_TO_NOTIFICATIONS);
            }
            case 3: {
                Context ctx = (Context) p1;
                Intrinsics.checkNotNullParameter(ctx, "ctx");
                int flag = SettingsActivity.NO_FLAG;
                return EnumUtils.create(ctx, SettingsAction.NAVIGATE_TO_USAGE_ANALYTICS);
            }
            // Any kind above 3 lands here, so the argument must be a non-null Vector or the cast
            // or checkNotNull throws.
            default: {
                Collection it = (Vector) p1;
                Intrinsics.checkNotNull(it);
                // For example, an empty Vector gives false and a Vector with one element gives
                // true.
                return !it.isEmpty();
            }
        }
    }
}
