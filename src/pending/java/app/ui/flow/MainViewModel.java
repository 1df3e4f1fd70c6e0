package app.ui.flow;

import app.biometrics.BiometricStore;
import app.bridge.payload.BaseViewModel;
import app.bridge.payload.MessageChannelWebView;
import app.bridge.payload.MfaDeviceDeactivatePayload;
import app.bridge.payload.MfaPayload;
import app.bridge.payload.MfaPinChangedPayload;
import app.bridge.payload.MfaStatusPayload;
import app.bridge.payload.PayloadSerializer;
import app.combine.CombineLambda;
import app.keystore.MfaPreferences;
import app.livedata.LiveDataMerger;
import app.messaging.MessageQueue;
import app.mfa.MfaObserver;
import app.mfa.MfaStatusHolder;
import app.mfa.MfaTaskRunnable;
import app.mfa.SourceObserver;
import app.prefetch.PrefetchHelper;
import app.prefs.PrefsLiveData;
import app.prefs.PrefsMapper;
import app.prefs.SettingsStore;
import app.settings2.SettingsUpdateHandler;
import app.settings2.TraceServiceInitializer;
import app.state.MfaStateLambda;
import app.tracking.Tracker;
import app.web.AppWebViewClient;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.A_2;
import androidx.lifecycle.B_2;
import androidx.lifecycle.Q_2;
import androidx.lifecycle.SavedStateHandle;

import com.jalviza.arrow.util.AppExecutors;
import com.jalviza.arrow.util.LatestBundleManager;
import com.jalviza.arrow.util.NonNullLiveData;
import com.jalviza.arrow.util.SingleLiveEvent;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * Holds the MFA, navigation and settings state for the main screen; observers registered in the
 * constructor are removed in onDestroy.
 */
public final class MainViewModel extends BaseViewModel implements BaseActivity, MfaViewModelContract, androidx.lifecycle.q_2, MfaStatusHolder {

    public final SavedStateHandle savedStateHandle;
    public final O8.b_2 disposables;
    public final A_2 mfaSteps;
    public final SingleLiveEvent navigateToHomeEvents;
    public final SingleLiveEvent navigateToMfaEvents;
    public final NonNullLiveData mfaDoneFlag;
    public final B_2 mfaStatusLive;
    public final B_2 mfaFlowLive;
    public final SingleLiveEvent onboardingEvents;
    public final SingleLiveEvent settingsEvents;
    public final SingleLiveEvent licencesEvents;
    public final SingleLiveEvent notificationsEvents;
    public final SingleLiveEvent connectedEvents;
    public final SingleLiveEvent webUrlEvents;
    public final SingleLiveEvent loadingEvents;
    public final SingleLiveEvent errorEvents;
    public final SingleLiveEvent dialogEvents;
    public final SingleLiveEvent cancelEvents;
    public final SingleLiveEvent retryEvents;
    public final SingleLiveEvent refreshEvents;
    public final SingleLiveEvent bundleEvents;
    public final NonNullLiveData identificationFlag;
    public final A_2 identificationLive;
    public final NonNullLiveData readyFlag;
    public final SingleLiveEvent resultEvents;
    public final Handler mainHandler;
    public final ViewModelObserver mfaStatusObserver;
    public final NonNullLiveData sessionFlag;
    public final ViewModelObserver sessionObserver;
    public final A_2 mfaResultLive;
    public final SingleLiveEvent biometricEvents;
    public final q9.i_2 mfaStateLazy;
    public final MessageQueue mfaEventQueue;
    public final MfaPreferences mfaPreferences;
    public boolean mfaStarted;

    @Override
    public final AppWebViewClient getState() {
        return (MainWebViewClient) this.mfaStateLazy.getValue();
    }

    /**
     * Removes every step whose type matches, keeping the others in order; a missing list is
     * treated as empty, so the result is never null.
     */
    public final void removeStep(StepType stepType) {
        Intrinsics.checkNotNullParameter(stepType, "type");
        A_2 steps = this.mfaSteps;
        List list = (List) steps.d();
        if (list == null) {
            list = EmptyList.INSTANCE;
        }
        Iterable iterable = list;
        Collection collection = new ArrayList<>();
        for (Object element : iterable) {
            if (((Pair) element).getFirst() != stepType) {
                collection.add(element);
            }
        }
        steps.j(collection);
    }

    public final boolean isPrefEnabled() {
        SettingsStore settingsStore = getInitializer().settingsStore;
        return settingsStore.settingsPrefs.getBoolean(settingsStore.mfaEnabledKey, false);
    }

    /**
     * Marks the session active, then signals connected when online; when offline it emits the
     * payload url, or null if there is no payload.
     */
    public final void handleSessionUrl(MfaDeviceDeactivatePayload payload) {
        Boolean value = Boolean.TRUE;
        this.sessionFlag.k(value);
        SingleLiveEvent singleLiveEvent = this.webUrlEvents;
        SingleLiveEvent singleLiveEvent2 = this.connectedEvents;
        if (getAppState().isOnline()) {
            singleLiveEvent2.k(value);
        } else {
            singleLiveEvent.k(payload != null ? payload.getUrl() : null);
        }
    }

    public final void sendMfaEvent(String code, boolean isMandatory) {
        enqueueEvent(new MfaPinChangedPayload(isMandatory, code), "omaposti", "mfa");
    }

    /**
     * Adds the serialized message to the pending queue before flushing, so it is not lost if the
     * channel is not ready yet.
     */
    public final void enqueueEvent(MfaPayload payload, String target, String event) {
        // Loads the serializer's shared instance before serializing.
        G6.n json = PayloadSerializer.json;
        String serialized = PayloadSerializer.serialize(payload, target, event);
        I1.d_2 message = new I1.d_2(serialized, null);
        MessageQueue messageQueue = this.mfaEventQueue;
        ((ArrayDeque) messageQueue.pending).add(message);
        messageQueue.flush();
    }

    @Override
    public final void onStart() {
        reportMfaStatus();
    }

    @Override
    public final void onDestroy() {
        // Disposes subscriptions first, then detaches each observer registered in the constructor
        // so none outlives the view model.
        this.disposables.d();
        MessageQueue messageQueue = this.mfaEventQueue;
        MessageChannel messageChannel = (MessageChannel) messageQueue.channel;
        if (messageChannel != null) {
            androidx.lifecycle.y_2 pendingMessages = ((MessageChannelWebView) messageChannel).pendingMessages;
            if (pendingMessages != null) {
                pendingMessages.i((MfaObserver) messageQueue.observer);
            }
        }
        this.mfaDoneFlag.i(this.mfaStatusObserver);
        this.mfaResultLive.i(this.sessionObserver);
    }

    /**
     * Reads the stored codes and the biometrics flag and sends them as one status message to the
     * bridge.
     */
    public final void reportMfaStatus() {
        MfaPreferences mfaPreferences = this.mfaPreferences;
        mfaPreferences.getClass();
        J5.f_2 logger = qb.a_2.a;
        logger.getClass();
        J5.f_2.e(new Object[0]);
        String primaryCode = mfaPreferences.getPrimaryCode();
        // hasSecondaryCode and missingPrimaryCode describe the codes; the codes themselves are
        // also sent as read, including null.
        boolean hasSecondaryCode = mfaPreferences.getSecondaryCode() != null;
        String secondaryCode = mfaPreferences.getSecondaryCode();
        boolean missingPrimaryCode = primaryCode == null;
        BiometricStore biometricStore = mfaPreferences.store.biometricStore;
        biometricStore.getClass();
        // Biometrics count as disabled when the preference has never been written.
        boolean biometricsEnabled = biometricStore.getPreferences().getBoolean("mfa_biometrics_enabled", false);
        enqueueEvent(new MfaStatusPayload(hasSecondaryCode, secondaryCode, missingPrimaryCode, primaryCode, biometricsEnabled), "omaposti", "mfa");
    }

    public MainViewModel(Application application, SavedStateHandle savedStateHandle) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "app");
        Intrinsics.checkNotNullParameter(savedStateHandle, "savedStateHandle");
        this.savedStateHandle = savedStateHandle;
        this.disposables = new O8.b_2(0);
        A_2 mediatorLiveData = new A_2();
        // Starts with an empty list so removeStep and observers see a list rather than null.
        mediatorLiveData.j(EmptyList.INSTANCE);
        this.mfaSteps = mediatorLiveData;
        this.navigateToHomeEvents = new SingleLiveEvent();
        new SingleLiveEvent();
        this.navigateToMfaEvents = new SingleLiveEvent();
        this.mfaDoneFlag = new NonNullLiveData(Boolean.FALSE);
        this.mfaStatusLive = new B_2();
        this.mfaFlowLive = new B_2();
        this.onboardingEvents = new SingleLiveEvent();
        this.settingsEvents = new SingleLiveEvent();
        this.licencesEvents = new SingleLiveEvent();
        this.notificationsEvents = new SingleLiveEvent();
        this.connectedEvents = new SingleLiveEvent();
        this.webUrlEvents = new SingleLiveEvent();
        this.loadingEvents = new SingleLiveEvent();
        this.errorEvents = new SingleLiveEvent();
        this.dialogEvents = new SingleLiveEvent();
        this.cancelEvents = new SingleLiveEvent();
        this.retryEvents = new SingleLiveEvent();
        this.refreshEvents = new SingleLiveEvent();
        this.bundleEvents = new SingleLiveEvent();
        new PrefetchHelper(application);
        this.identificationFlag = new NonNullLiveData(Boolean.FALSE);
        this.identificationLive = new A_2();
        this.readyFlag = new NonNullLiveData(Boolean.TRUE);
        this.resultEvents = new SingleLiveEvent();
        Looper mainLooper = Looper.getMainLooper();
        this.mainHandler = new Handler(mainLooper);
        this.mfaStatusObserver = new ViewModelObserver(this, 0);
        this.sessionFlag = new NonNullLiveData(Boolean.FALSE);
        this.sessionObserver = new ViewModelObserver(this, 1);
        TraceServiceInitializer initializer = getInitializer();
        SettingsStore settingsStore = initializer.settingsStore;
        SharedPreferences settingsPrefs = settingsStore.settingsPrefs;
        Intrinsics.checkNotNullExpressionValue(settingsPrefs, "settingsPrefs");
        String observedKey = settingsStore.observedKey;
        A_2 settingsLive = Q_2.h(new PrefsLiveData(settingsPrefs, observedKey), PrefsMapper.INSTANCE);
        Tracker tracker = initializer.tracker;
        tracker.client.getClass();
        // Starts the tracker task on the shared executor so work for the advertising id source
        // runs off the main thread.
        AppExecutors.getInstance().execute(new MfaTaskRunnable(tracker, 16));
        B_2 aaidSource = tracker.aaidSource;
        Intrinsics.checkNotNullParameter(aaidSource, "aaidSource");
        // Combines the settings preference with the advertising id source.
        LiveDataMerger merger = new LiveDataMerger();
        SettingsUpdateHandler settingsHandler = new SettingsUpdateHandler(merger, 0);
        merger.l(settingsLive, new SourceObserver(20, settingsHandler));
        SettingsUpdateHandler aaidHandler = new SettingsUpdateHandler(merger, 1);
        merger.l(aaidSource, new SourceObserver(20, aaidHandler));
        A_2 combined = new A_2();
        // firstTime stays true only while the merger has no value yet, so the combine lambda can
        // tell the first emission apart.
        Ref.BooleanRef firstTime = new Ref.BooleanRef();
        firstTime.element = true;
        // Seeds the result with the merger's current value when it already has one.
        if (merger.e != androidx.lifecycle.y_2.k) {
            combined.j(merger.d());
            firstTime.element = false;
        }
        CombineLambda combineLambda = new CombineLambda(2, combined, firstTime);
        combined.l(merger, new SourceObserver(19, combineLambda));
        this.mfaResultLive = combined;
        this.biometricEvents = new SingleLiveEvent();
        this.mfaStateLazy = new q9.i_2(new MfaStateLambda(this, 2));
        this.mfaEventQueue = new MessageQueue(6);
        this.mfaPreferences = getAppComponent().mfaPreferences();
        // The bridge is marked ready only after the event queue and MFA preferences exist, since
        // status messages depend on both.
        getBridgeState().ready = true;
        this.disposables.c(((LatestBundleManager) getAppComponent().bundleManagerProvider.get()).bundleObservable.subscribe(new ObserverCallback(this, 2), ResultHandlers.INSTANCE));
        // These observeForever-style registrations are matched by the removals in onDestroy;
        // adding one here without removing it there would keep the view model alive.
        this.mfaDoneFlag.f(this.mfaStatusObserver);
        ViewModelLambda flagLambda = new ViewModelLambda(this, 0);
        this.identificationLive.l(this.identificationFlag, new SourceObserver(5, flagLambda));
        androidx.lifecycle.y_2 statusSource = (androidx.lifecycle.y_2) mfaStatusSource.getValue();
        ViewModelLambda statusLambda = new ViewModelLambda(this, 1);
        this.identificationLive.l(statusSource, new SourceObserver(5, statusLambda));
        this.mfaResultLive.f(this.sessionObserver);
    }
}
