/*
 * A view model for MFA screens that adds nothing to BaseViewModel except a non-null check on the
 * application.
 */
package app.mfa;

import android.app.Application;

import app.login.viewmodel.BaseViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class MfaAndroidViewModel extends BaseViewModel {
    public MfaAndroidViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "app");
    }
}
