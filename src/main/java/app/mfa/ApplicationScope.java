package app.mfa;

import android.app.Application;

import app.login.viewmodel.BaseViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class ApplicationScope extends BaseViewModel {
    public ApplicationScope(Application application) {
        // The argument is validated before the base constructor runs, so the base never receives a
        // null application.
        super(checkApplication(application));
    }

    // Runs the null check before the base constructor receives the argument.
    private static Application checkApplication(Application application) {
        Intrinsics.checkNotNull(application, "app");
        return application;
    }
}
