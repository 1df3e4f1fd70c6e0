package app.mfa;

import android.app.Application;

import java.util.List;

import app.data.MfaRepository;
import app.login.viewmodel.BaseViewModel;
import com.jalviza.arrow.util.SchedulerProvider;
import com.jalviza.arrow.util.SingleLiveEvent;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * The two PIN steps are fixed here; the flow starts at the first and its state starts at IDLE.
 */
public final class PinFlowViewModel extends BaseViewModel {
    public MfaRepository repository;
    public MfaHelper mfaHelper;
    public SchedulerProvider navigator;
    public final androidx.lifecycle.B_2 stateLiveData;
    public final androidx.lifecycle.A_2 showError;
    public final androidx.lifecycle.A_2 showProgress;
    public final SingleLiveEvent stepsEvent;
    public final androidx.lifecycle.B_2 stepsLiveData;
    public String navigationEvent = "";
    public final androidx.lifecycle.A_2 showDone;
    public final SingleLiveEvent errorEvent;
    public final SingleLiveEvent finishEvent;

    public PinFlowViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "app");
        this.stepsLiveData = new androidx.lifecycle.B_2();
        this.stepsEvent = new SingleLiveEvent();
        this.stateLiveData = new androidx.lifecycle.B_2(PinStateEnum.IDLE);
        new androidx.lifecycle.B_2(new PinEntry("", ""));
        // Progress, error and done are derived from the same state, so only stateLiveData must be
        // written and the three stay consistent with each other.
        this.showProgress = androidx.lifecycle.Q_2.h(this.stateLiveData, PinStateMapper.PROGRESS);
        this.showError = androidx.lifecycle.Q_2.h(this.stateLiveData, PinStateMapper.ERROR);
        this.showDone = androidx.lifecycle.Q_2.h(this.stateLiveData, PinStateMapper.DONE);
        this.errorEvent = new SingleLiveEvent();
        this.finishEvent = new SingleLiveEvent();
        List steps = CollectionsKt.listOf(PinStep.NEW_PIN, PinStep.NEW_PIN_CONFIRM);
        // The step list is published before the current step so that observers already hold the
        // list when the first step arrives.
        this.stepsEvent.k(steps);
        this.stepsLiveData.k(CollectionsKt.first(steps));
    }
}
