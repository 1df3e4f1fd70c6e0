package app.mfa;

import android.app.Application;

import androidx.lifecycle.A_2;
import androidx.lifecycle.B_2;
import androidx.lifecycle.Q_2;

import com.jalviza.arrow.util.SchedulerProvider;
import com.jalviza.arrow.util.SingleLiveEvent;

import java.util.List;

import app.ui.flow.MainViewModel;
import kotlin.jvm.internal.Intrinsics;
import repository.MfaRepository;
import app.login.viewmodel.BaseViewModel;

/**
 * View model for changing the MFA PIN. listener, provisioning and utils are set after
 * construction, and onFinished fails if listener is still unset.
 */
public final class MfaPinViewModel extends BaseViewModel implements ArrowModeListener {
    public MainViewModel listener;
    public MfaRepository provisioning;
    public String requestId = "";
    public SchedulerProvider utils;
    public final B_2 messageEvents;
    public final SingleLiveEvent messageLive;
    public String messageDigest = "";
    public final B_2 pinErrorData;
    public final B_2 pinErrorLive;
    public final SingleLiveEvent pinEvents;
    public final A_2 pinStateFive;
    public final A_2 pinStateFour;
    public final A_2 pinStateOne;
    public final A_2 pinStateSix;
    public final A_2 pinStateThree;
    public final A_2 pinStateTwo;
    public final B_2 stateLive;

    public MfaPinViewModel(Application application) {
        Intrinsics.checkNotNullParameter(application, "app");
        super(application);
        this.messageEvents = new B_2();
        this.messageLive = new SingleLiveEvent();
        // All six per-step states are mapped from this one state source, so setting stateLive
        // updates every derived view at once.
        this.stateLive = new B_2(PinChangeState.IDLE);
        B_2 mutableLiveData = new B_2(new MfaErrorData("", ""));
        // Both names refer to the same live data object; writing one is visible through the other.
        this.pinErrorLive = mutableLiveData;
        this.pinErrorData = mutableLiveData;
        this.pinStateOne = Q_2.h(this.stateLive, PinStateMappers.pinStateOneMapper);
        this.pinStateTwo = Q_2.h(this.stateLive, PinStateMappers.pinStateTwoMapper);
        this.pinStateThree = Q_2.h(this.stateLive, PinStateMappers.pinStateThreeMapper);
        this.pinStateFour = Q_2.h(this.stateLive, PinStateMappers.pinStateFourMapper);
        this.pinStateFive = Q_2.h(this.stateLive, PinStateMappers.pinStateFiveMapper);
        this.pinStateSix = Q_2.h(this.stateLive, PinStateMappers.pinStateSixMapper);
        this.pinEvents = new SingleLiveEvent();
        // The PIN steps in order: old, new, confirm. The event stream receives the whole list;
        // messageEvents receives the result of j0 on the list.
        List list = r9.l.S(new PinType[]{PinType.OLD_PIN, PinType.NEW_PIN, PinType.NEW_PIN_CONFIRM});
        this.messageLive.k(list);
        this.messageEvents.k(r9.k_2.j0(list));
    }

    @Override
    public final void onFinished() {
        MainViewModel mainViewModel = this.listener;
        if (mainViewModel != null) {
            ((ArrowModeListener) mainViewModel).onFinished();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("listener");
            throw null;
        }
    }
}
