/*
 * Tracks one PIN submission for a detail screen. state starts at MfaRequestState.IDLE, and
 * stateView is what Q_2.h returns for state and the IsRequestLoading predicate. submitPin sets
 * state to LOADING, records the biometric flag and encodes the PIN to bytes. It then sends them
 * through MfaRepository, subscribing on the io scheduler and observing on the main thread. The
 * result goes to an ActivityClickListener built with this view model, wrapped in a CallbackSingle,
 * with default empty success and error consumers at the end.
 */
package app.mfa;

import android.app.Application;

import androidx.lifecycle.A_2;
import androidx.lifecycle.Q_2;

import app.keystore.MfaRepository;
import app.login.viewmodel.BaseViewModel;
import app.wrapper.ActivityClickListener;
import callbacks.DefaultCallbacks;
import com.jalviza.arrow.util.NonNullLiveData;
import com.jalviza.arrow.util.SchedulerProvider;
import com.jalviza.arrow.util.SingleLiveEvent;
import consumers.NoOpConsumer;
import di.AppComponent;
import handlers.FallbackHandler;
import logging.Logger;
import logs.LogHolder;
import mainthread.MainThreadSchedulers;
import observers.ConsumerObserver;
import reactivesingle.BaseSingle;
import runtime.NullChecks;
import schedulers.SchedulerPool;
import singles.CallbackSingle;
import singles.ScheduledSingle;
import text.DefaultCharsets;

public final class DetailViewModel extends BaseViewModel {
    public final NonNullLiveData state = new NonNullLiveData(MfaRequestState.IDLE);
    public final SingleLiveEvent errorEvent = new SingleLiveEvent();
    public final SingleLiveEvent successEvent = new SingleLiveEvent();
    public final A_2 stateView;
    public MfaRepository mfaRepository;
    public PinResultListener listener;
    /**
     * Set on each submitPin call before the request starts, so it holds the choice of the latest
     * submission.
     */
    public boolean useBiometric;

    public DetailViewModel(Application application) {
        super(application);
        NullChecks.checkParameter(application, "app");
        // Q_2.h is called twice on state; only the call with IsRequestLoading is kept, in
        // stateView.
        Q_2.h(state, MfaStatePredicate.IsRequestIdle);
        stateView = Q_2.h(state, MfaStatePredicate.IsRequestLoading);
        AppComponent component = getComponent();
        // The repository comes from the app component at construction. The field is public and
        // mutable, so submitPin checks it for null again before use.
        this.mfaRepository = (MfaRepository) component.mfaRepository.get();
        SchedulerProvider schedulerProvider = (SchedulerProvider) component.schedulerProvider.get();
    }

    public final void submitPin(String pin, boolean useBiometric) {
        Logger logger = LogHolder.logger;
        Object[] args = new Object[0];
        logger.getClass();
        Logger.log(args);
        MfaRequestState loading = MfaRequestState.LOADING;
        // LOADING is posted before the request chain is built, so observers of state see it even
        // if building the chain throws.
        state.j(loading);
        this.useBiometric = useBiometric;
        MfaRepository mfaRepository = this.mfaRepository;
        if (mfaRepository == null) {
            NullChecks.throwUninitialized("mfaRepository");
            throw null;
        }
        // The PIN leaves the view model only as bytes in DefaultCharsets.DEFAULT.
        byte[] bytes = pin.getBytes(DefaultCharsets.DEFAULT);
        NullChecks.checkExpression(bytes, "getBytes(...)");
        // Subscribing on SchedulerPool.io keeps the send off the main thread; observeOn brings the
        // result back to the main thread for the callback.
        ScheduledSingle scheduled = mfaRepository.sendPin(bytes, useBiometric).subscribeOn(SchedulerPool.io).observeOn(MainThreadSchedulers.mainThread());
        ActivityClickListener callback = new ActivityClickListener(this, 1);
        BaseSingle single = new CallbackSingle(scheduled, callback, 3);
        NoOpConsumer onSuccess = DefaultCallbacks.EMPTY_CONSUMER;
        FallbackHandler onError = DefaultCallbacks.ERROR_CONSUMER;
        // Subscribing starts the send. The callback of kind 1 is attached to the result through
        // CallbackSingle with kind 3.
        single.subscribe(new ConsumerObserver(1, onSuccess, onError));
    }
}
