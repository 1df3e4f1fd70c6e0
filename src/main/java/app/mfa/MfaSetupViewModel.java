/*
 * Gives the MFA setup screen two single-delivery event channels, navigationEvent and resultEvent.
 * It implements DefaultLifecycleObserver but overrides none of its callbacks.
 */
package app.mfa;

import android.app.Application;

import androidx.lifecycle.DefaultLifecycleObserver;

import app.login.viewmodel.BaseViewModel;
import app.settings2.TraceServiceInitializer;
import com.jalviza.arrow.util.SingleLiveEvent;

import kotlin.jvm.internal.Intrinsics;

public final class MfaSetupViewModel extends BaseViewModel implements DefaultLifecycleObserver {
    public final SingleLiveEvent navigationEvent = new SingleLiveEvent();
    public final SingleLiveEvent resultEvent = new SingleLiveEvent();

    public MfaSetupViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "app");
        // The component is asked for traceServiceInitializer during construction; the result is
        // cast but not kept in a field.
        TraceServiceInitializer traceServiceInitializer = (TraceServiceInitializer) getComponent().traceServiceInitializer();
    }
}
