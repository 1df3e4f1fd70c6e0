/*
 * Holds the state of the MFA PIN change screen. A single stateLive value drives several derived
 * LiveData, and the error data, entered PINs and step list live here alongside it. Finish, reset
 * and provisioning-complete events are forwarded to the main view model held in listener, which
 * must be assigned before any of them arrive.
 */
package app.mfa;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.jalviza.arrow.ui.identification.MfaDeviceProvisioningInterface;
import com.jalviza.arrow.ui.identification.MfaPinChangeInterface;
import com.jalviza.arrow.util.SchedulerProvider;
import com.jalviza.arrow.util.SingleLiveEvent;

import java.util.List;

import app.ui.flow.MainViewModel;
import kotlin.jvm.internal.Intrinsics;
import app.keystore.MfaRepository;
import app.login.viewmodel.BaseViewModel;

public final class MfaPinViewModel extends BaseViewModel implements MfaPinChangeInterface, MfaDeviceProvisioningInterface {
    /**
     * Must be set by the caller after construction. onFinished checks it, while onMfaReset and
     * onComplete dereference it directly and throw NullPointerException when it is null.
     */
    public MainViewModel listener;
    public MfaRepository provisioning;
    public String requestId = "";
    public SchedulerProvider utils;
    public final MutableLiveData messageEvents;
    public final SingleLiveEvent messageLive;
    public String messageDigest = "";
    /** The PINs entered so far; kept here, so they last as long as the step does (across a rotation). */
    public String oldPin;
    public String newPin;
    public final MutableLiveData pinErrorData;
    public final MutableLiveData pinErrorLive;
    public final SingleLiveEvent pinEvents;
    public final LiveData pinStateFive;
    public final LiveData pinStateFour;
    public final LiveData titleAreaVisible;
    public final LiveData pinStateSix;
    public final LiveData pinStateThree;
    public final LiveData progressVisible;
    public final MutableLiveData stateLive;

    public MfaPinViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "app");
        this.messageEvents = new MutableLiveData();
        this.messageLive = new SingleLiveEvent();
        // Starts as IDLE; every mapped LiveData below is derived from this one value, so setting
        // it updates all of them.
        this.stateLive = new MutableLiveData(PinChangeState.IDLE);
        MutableLiveData mutableLiveData = new MutableLiveData(new MfaErrorData("", ""));
        this.pinErrorLive = mutableLiveData;
        // pinErrorLive and pinErrorData are the same object, so writes through one are seen
        // through the other.
        this.pinErrorData = mutableLiveData;
        // Each map re-runs its mapper whenever stateLive changes, for as long as it is observed.
        this.titleAreaVisible = Transformations.map(this.stateLive, PinStateMappers.titleAreaVisibleMapper);
        this.progressVisible = Transformations.map(this.stateLive, PinStateMappers.progressVisibleMapper);
        this.pinStateThree = Transformations.map(this.stateLive, PinStateMappers.pinStateThreeMapper);
        this.pinStateFour = Transformations.map(this.stateLive, PinStateMappers.pinStateFourMapper);
        this.pinStateFive = Transformations.map(this.stateLive, PinStateMappers.pinStateFiveMapper);
        this.pinStateSix = Transformations.map(this.stateLive, PinStateMappers.pinStateSixMapper);
        this.pinEvents = new SingleLiveEvent();
        // The three steps in order are old PIN, new PIN and confirmation; messageEvents starts at
        // the first, OLD_PIN.
        List list = kotlin.collections.CollectionsKt.listOf(PinType.OLD_PIN, PinType.NEW_PIN, PinType.NEW_PIN_CONFIRM);
        this.messageLive.setValue(list);
        this.messageEvents.setValue(kotlin.collections.CollectionsKt.first(list));
    }

    @Override
    public final void onFinished() {
        MainViewModel mainViewModel = this.listener;
        if (mainViewModel != null) {
            ((MfaPinChangeInterface) mainViewModel).onFinished();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("listener");
            throw null;
        }
    }

    /** Too many wrong PINs reset this device: the main frame's view model is told (MfaPinChangeInterface). */
    @Override
    public final void onMfaReset() {
        this.listener.onMfaReset();
    }

    /** A provisioning started from the PIN change's forgotten-PIN flow ended: the main frame's view model is told. */
    @Override
    public final void onComplete() {
        this.listener.onComplete();
    }

    /** The service's error code and text (ErrorConsumer, MfaOperationResultHandler). */
    public final MfaErrorData toErrorData(Throwable error) {
        // The pair's first value becomes the error data's first argument, and its second value the
        // second.
        kotlin.Pair<String, String> model = toErrorModel(error);
        return new MfaErrorData(model.getFirst(), model.getSecond());
    }
}
