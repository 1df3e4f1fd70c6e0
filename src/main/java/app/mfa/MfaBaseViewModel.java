/*
 * Gives MFA screens a view model that adds nothing to BaseViewModel except a non-null check on the
 * application, run after the super call.
 */
package app.mfa;

import android.app.Application;

import app.login.viewmodel.BaseViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class MfaBaseViewModel extends BaseViewModel {
    public MfaBaseViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "app");
    }
}
