package app.mfa;

import android.app.Application;

import androidx.lifecycle.q_2;

import app.login.viewmodel.BaseViewModel;
import app.settings2.TraceServiceInitializer;
import com.jalviza.arrow.util.SingleLiveEvent;

import runtime.NullChecks;

/**
 * Exposes two separate single-shot streams, one for navigation and one for results.
 */
public final class MfaSetupViewModel extends BaseViewModel implements q_2 {
    public final SingleLiveEvent navigationEvent = new SingleLiveEvent();
    public final SingleLiveEvent resultEvent = new SingleLiveEvent();

    public MfaSetupViewModel(Application application) {
        super(application);
        NullChecks.checkParameter(application, "app");
        TraceServiceInitializer traceServiceInitializer = (TraceServiceInitializer) getComponent().traceServiceInitializer.get();
    }
}
