/*
 * A view model for the PIN creation flow. It holds the ordered steps, the current step, a state
 * value and one-shot events for errors and finishing. Three LiveData values are derived from the
 * state, so they change whenever the state changes. The constructor posts the step list and
 * selects its first step, NEW_PIN.
 */
package app.mfa;

import android.app.Application;

import java.util.List;

import app.keystore.MfaRepository;
import app.login.viewmodel.BaseViewModel;
import com.jalviza.arrow.util.SchedulerProvider;
import com.jalviza.arrow.util.SingleLiveEvent;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PinFlowViewModel extends BaseViewModel {
    public MfaRepository repository;
    public com.jalviza.arrow.ui.identification.MfaPinCreationActivity.Companion mfaHelper;
    public SchedulerProvider navigator;
    /**
     * Starts as IDLE; showProgress, showError and showDone are all mapped from it, so setting it
     * updates all three.
     */
    public final androidx.lifecycle.MutableLiveData stateLiveData;
    public final androidx.lifecycle.LiveData showError;
    public final androidx.lifecycle.LiveData showProgress;
    public final SingleLiveEvent stepsEvent;
    /**
     * Holds the current PinStep; the PIN creation callback reads and writes it on back presses.
     */
    public final androidx.lifecycle.MutableLiveData stepsLiveData;
    public String navigationEvent = "";
    /** The new PIN entered so far; kept here, so it lasts as long as the step does (across a rotation). */
    public String pin;
    public final androidx.lifecycle.LiveData showDone;
    public final SingleLiveEvent errorEvent;
    public final SingleLiveEvent finishEvent;

    public PinFlowViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "app");
        this.stepsLiveData = new androidx.lifecycle.MutableLiveData();
        this.stepsEvent = new SingleLiveEvent();
        this.stateLiveData = new androidx.lifecycle.MutableLiveData(PinStateEnum.IDLE);
        new androidx.lifecycle.MutableLiveData(new PinEntry("", ""));
        this.showProgress = androidx.lifecycle.Transformations.map(this.stateLiveData, PinStateMapper.PROGRESS);
        this.showError = androidx.lifecycle.Transformations.map(this.stateLiveData, PinStateMapper.ERROR);
        this.showDone = androidx.lifecycle.Transformations.map(this.stateLiveData, PinStateMapper.DONE);
        this.errorEvent = new SingleLiveEvent();
        this.finishEvent = new SingleLiveEvent();
        // Steps are listed in order: NEW_PIN then NEW_PIN_CONFIRM.
        List steps = CollectionsKt.listOf(PinStep.NEW_PIN, PinStep.NEW_PIN_CONFIRM);
        // postValue delivers the values later on the main thread, so stepsLiveData reads null
        // right after construction and becomes NEW_PIN only after that post is handled.
        this.stepsEvent.postValue(steps);
        this.stepsLiveData.postValue(CollectionsKt.first(steps));
    }
}
