/*
 * Backs the main screen by holding LiveData streams and one-shot events for the UI, and by talking
 * to the web page's MFA bridge through a message queue. reportMfaStatus builds a status from
 * MfaRepository and hands it to enqueueEvent, which serializes it for target "omaposti" and event
 * "mfa" and flushes the queue. The lifecycle start, PIN-change and provisioning callbacks all send
 * that status again. The constructor wires a targeting merger, the bundle subscription and
 * identificationLive's two sources. onDestroy releases the forever-observers and subscriptions
 * that the constructor adds.
 */
package app.ui.flow;

import app.ads.AaidInfo;
import app.advertising.AaidProvider;
import app.bridge.payload.BridgeState;
import app.bridge.payload.MessageChannelWebView;
import app.bridge.payload.MfaDeviceDeactivatePayload;
import app.bridge.payload.MfaPayload;
import app.bridge.payload.MfaPinChangedPayload;
import app.bridge.payload.MfaStatusPayload;
import app.bridge.payload.PayloadSerializer;
import app.keystore.MfaRepository;
import app.login.viewmodel.BaseViewModel;
import app.messaging.MessageQueue;
import app.prefetch.PrefetchHelper;
import app.prefs.IntToBooleanMapper;
import app.prefs.PrefIntLiveData;
import app.prefs.SettingsStore;
import app.settings2.TargetingData;
import app.settings2.TraceServiceInitializer;
import app.web.PostiWebViewClient;

import android.app.Application;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.Transformations;

import com.jalviza.arrow.util.BundleInfo;
import com.jalviza.arrow.util.LatestBundleManager;
import com.jalviza.arrow.util.NonNullLiveData;
import com.jalviza.arrow.util.SingleLiveEvent;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Executors;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import mfa.ProvisioningListener;

import com.jalviza.arrow.ui.identification.MfaDeviceProvisioningInterface;
import com.jalviza.arrow.ui.identification.MfaPinChangeInterface;

/**
 * onStart, onFinished, onMfaReset and onComplete each end in reportMfaStatus, so every one of
 * these callbacks re-sends the MFA status to the page.
 */
public final class MainViewModel extends BaseViewModel implements DefaultLifecycleObserver, ProvisioningListener, MfaPinChangeInterface, MfaDeviceProvisioningInterface {

    public final SavedStateHandle savedStateHandle;
    public final CompositeDisposable disposables;
    /**
     * Holds a list of (StepType, value) pairs and starts as an empty list set with postValue, so
     * it can read null until the main loop delivers that value.
     */
    public final MutableLiveData mfaSteps;
    public final SingleLiveEvent navigateToHomeEvents;
    public final SingleLiveEvent navigateToMfaEvents;
    /**
     * Starts false; mfaStatusObserver watches it from the constructor until onDestroy.
     */
    public final NonNullLiveData mfaDoneFlag;
    public final MutableLiveData mfaStatusLive;
    public final MutableLiveData mfaFlowLive;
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
    public final MediatorLiveData identificationLive;
    public final NonNullLiveData readyFlag;
    public final SingleLiveEvent resultEvents;
    public final Handler mainHandler;
    public final ViewModelObserver mfaStatusObserver;
    public final NonNullLiveData sessionFlag;
    public final ViewModelObserver sessionObserver;
    /**
     * Holds the targeting state from the constructor's merger, reduced to changed values;
     * sessionObserver watches it until onDestroy.
     */
    public final LiveData mfaResultLive;
    public final SingleLiveEvent biometricEvents;
    /**
     * Builds the bundle web view client on the first getState call, using the bundle manager
     * captured during construction.
     */
    public final Lazy mfaStateLazy;
    /**
     * Keeps serialized bridge messages in its pending deque until flush is called.
     */
    public final MessageQueue mfaEventQueue;
    public final MfaRepository mfaPreferences;
    public boolean mfaStarted;
    /** Read by MfaStepHandler's step choice (a non-empty status: the identification promo); nothing sets it. */
    public String identificationStatus;
    /**
     * The state ViewModelLambda calls securityState: whether the device is offline; with the READY
     * timeout (identificationFlag) it makes identificationLive, the main frame's error view.
     */
    public final Lazy mfaStatusSource = LazyKt.lazy(() -> new MutableLiveData<>(!isOnline()));
    public final BridgeState bridgeState = new BridgeState();

    /** The main frame's web view client (serves the active bundle), made once per view model. */
    public final PostiWebViewClient getState() {
        // Kotlin's lazy synchronizes by default, so concurrent first calls still build a single
        // client; the cast matches the BundleWebViewClient that the lambda creates.
        return (BundleWebViewClient) this.mfaStateLazy.getValue();
    }

    public final BridgeState getBridgeState() {
        return this.bridgeState;
    }

    /**
     * Drops every step whose type is stepType and keeps the rest in order. For example,
     * [(A,0),(B,0),(A,1)] with A gives [(B,0)], and a list that is not yet set gives an empty
     * list.
     */
    public final void removeStep(StepType stepType) {
        Intrinsics.checkNotNullParameter(stepType, "type");
        MutableLiveData steps = this.mfaSteps;
        List list = (List) steps.getValue();
        // A call made before the constructor's posted empty list is applied sees null, which is
        // treated here as empty.
        if (list == null) {
            list = EmptyList.INSTANCE;
        }
        Iterable iterable = list;
        Collection collection = new ArrayList<>();
        for (Object element : iterable) {
            // The comparison is by identity, which is enough for enum constants.
            if (((Pair) element).getFirst() != stepType) {
                collection.add(element);
            }
        }
        // setValue only works on the main thread, so calls from other threads use postValue, which
        // applies the list later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            steps.setValue(collection);
        } else {
            steps.postValue(collection);
        }
    }

    public final boolean isPrefEnabled() {
        SettingsStore settingsStore = getInitializer().settingsPreferenceHelper;
        // Returns false when the require-user-authentication setting was never stored.
        return settingsStore.settingsPrefs.getBoolean(settingsStore.keyRequireUserAuthentication, false);
    }

    /**
     * Sets the session flag to true. When online it sends true on connectedEvents; when offline it
     * sends the payload's url on webUrlEvents, or null if the payload is null.
     */
    public final void handleSessionUrl(MfaDeviceDeactivatePayload payload) {
        Boolean value = Boolean.TRUE;
        this.sessionFlag.setValue(value);
        SingleLiveEvent singleLiveEvent = this.webUrlEvents;
        SingleLiveEvent singleLiveEvent2 = this.connectedEvents;
        if (isOnline()) {
            singleLiveEvent2.setValue(value);
        } else {
            singleLiveEvent.setValue(payload != null ? payload.getUrl() : null);
        }
    }

    public final void sendMfaEvent(String code, boolean isMandatory) {
        // The payload constructor takes the mandatory flag first and the code second, the reverse
        // of this method's parameters.
        enqueueEvent(new MfaPinChangedPayload(isMandatory, code), "omaposti", "mfa");
    }

    public final void enqueueEvent(MfaPayload payload, String target, String event) {
        // Serializes the payload with its target and event name, appends it to the queue's pending
        // deque, then asks the queue to flush.
        String serialized = PayloadSerializer.serialize(payload, target, event);
        MessageQueue messageQueue = this.mfaEventQueue;
        ((ArrayDeque) messageQueue.pending).add(serialized);
        messageQueue.flush();
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
        reportMfaStatus();
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        // Ends the bundle subscription added in the constructor.
        this.disposables.dispose();
        MessageQueue messageQueue = this.mfaEventQueue;
        MessageChannelWebView messageChannel = messageQueue.channel;
        // The channel or its message LiveData may be absent, so the queue's observer is removed
        // only when both exist.
        if (messageChannel != null) {
            MutableLiveData pendingMessages = messageChannel.getMessageLiveData();
            if (pendingMessages != null) {
                pendingMessages.removeObserver(messageQueue.observer);
            }
        }
        // Both observers were added with observeForever in the constructor and stay attached until
        // they are removed here.
        this.mfaDoneFlag.removeObserver(this.mfaStatusObserver);
        this.mfaResultLive.removeObserver(this.sessionObserver);
    }

    /**
     * The device id gives hasSecondaryCode and secondaryCode; the stored biometric error gives
     * primaryCode, and its absence sets missingPrimaryCode. The secure store's
     * mfa_biometrics_enabled flag, false if unset, gives biometricsEnabled. For example, no
     * biometric error plus a stored id sends (true, id, true, null, flag).
     */
    public final void reportMfaStatus() {
        MfaRepository mfaPreferences = this.mfaPreferences;
        // getClass throws NullPointerException if the repository is null.
        mfaPreferences.getClass();
        J5.Logger.e(new Object[0]);
        String primaryCode = mfaPreferences.getBiometricError();
        boolean hasSecondaryCode = mfaPreferences.getDeviceId() != null;
        String secondaryCode = mfaPreferences.getDeviceId();
        boolean missingPrimaryCode = primaryCode == null;
        storage.SecureStore biometricStore = mfaPreferences.mfaStore.secureStore;
        biometricStore.getClass();
        boolean biometricsEnabled = biometricStore.getSharedPreferences().getBoolean("mfa_biometrics_enabled", false);
        enqueueEvent(new MfaStatusPayload(hasSecondaryCode, secondaryCode, missingPrimaryCode, primaryCode, biometricsEnabled), "omaposti", "mfa");
    }

    public MainViewModel(Application application, SavedStateHandle savedStateHandle) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "app");
        Intrinsics.checkNotNullParameter(savedStateHandle, "savedStateHandle");
        this.savedStateHandle = savedStateHandle;
        this.disposables = new CompositeDisposable();
        MutableLiveData mediatorLiveData = new MutableLiveData();
        mediatorLiveData.postValue(EmptyList.INSTANCE);
        this.mfaSteps = mediatorLiveData;
        this.navigateToHomeEvents = new SingleLiveEvent();
        new SingleLiveEvent();
        this.navigateToMfaEvents = new SingleLiveEvent();
        this.mfaDoneFlag = new NonNullLiveData(Boolean.FALSE);
        this.mfaStatusLive = new MutableLiveData();
        this.mfaFlowLive = new MutableLiveData();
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
        this.identificationLive = new MediatorLiveData();
        this.readyFlag = new NonNullLiveData(Boolean.TRUE);
        this.resultEvents = new SingleLiveEvent();
        Looper mainLooper = Looper.getMainLooper();
        this.mainHandler = new Handler(mainLooper);
        this.mfaStatusObserver = new ViewModelObserver(this, 0);
        this.sessionFlag = new NonNullLiveData(Boolean.FALSE);
        this.sessionObserver = new ViewModelObserver(this, 1);
        TraceServiceInitializer initializer = getInitializer();
        SettingsStore settingsStore = initializer.settingsPreferenceHelper;
        SharedPreferences settingsPrefs = settingsStore.settingsPrefs;
        Intrinsics.checkNotNullExpressionValue(settingsPrefs, "settingsPrefs");
        String observedKey = settingsStore.keyAdsTargeting;
        // Maps the int stored under the ad-targeting key to a Boolean, so the merger sees the
        // setting as a flag.
        LiveData settingsLive = Transformations.map(new PrefIntLiveData(settingsPrefs, observedKey), IntToBooleanMapper.INSTANCE);
        AaidProvider tracker = initializer.aaidProvider;
        tracker.client.getClass();
        // The advertising id load runs on a fresh single-thread executor, away from the
        // constructing thread.
        Executors.newSingleThreadExecutor().execute(tracker::load);
        MutableLiveData aaidSource = tracker.aaidSource;
        Intrinsics.checkNotNullParameter(aaidSource, "aaidSource");
        // Combines the settings preference with the advertising id source.
        MediatorLiveData<TargetingData> merger = new MediatorLiveData<>();
        // Each source rebuilds TargetingData and copies the other half from the last merged value,
        // which leaves that half null on the first update. For example, the setting emitting true
        // first gives (true, null), and a later id gives (true, id).
        merger.addSource(settingsLive, enabled -> merger.setValue(new TargetingData((Boolean) enabled, merger.getValue() != null ? merger.getValue().aaidInfo : null)));
        merger.addSource(aaidSource, info -> merger.setValue(new TargetingData(merger.getValue() != null ? merger.getValue().isEnabled : null, (AaidInfo) info)));
        // Passes on only changed values.
        LiveData combined = Transformations.distinctUntilChanged(merger);
        this.mfaResultLive = combined;
        this.biometricEvents = new SingleLiveEvent();
        LatestBundleManager bundleManager = (LatestBundleManager) ((app.di.DaggerAppComponent) getComponent()).bundleManagerProvider.get();
        // Captures the bundle manager so the client can be built later on first use.
        this.mfaStateLazy = LazyKt.lazy(() -> new BundleWebViewClient(bundleManager));
        this.mfaEventQueue = new MessageQueue();
        this.mfaPreferences = getComponent().mfaRepository();
        getBridgeState().ready = true;
        // Bundle updates are moved to the main thread because ObserverCallback kind 2 uses
        // setValue; errors go to the shared error logger.
        this.disposables.add(bundleManager.bundleObservable
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ObserverCallback(this, 2), ResultHandlers.ERROR_LOGGER));
        this.mfaDoneFlag.observeForever(this.mfaStatusObserver);
        ViewModelLambda flagLambda = new ViewModelLambda(this, 0);
        // identificationLive calls ViewModelLambda kind 0 on each READY-flag change and kind 1 on
        // each offline-state change.
        this.identificationLive.addSource(this.identificationFlag, flagLambda::invoke);
        // This first read of the lazy runs isOnline once to seed the offline state.
        LiveData statusSource = (LiveData) mfaStatusSource.getValue();
        ViewModelLambda statusLambda = new ViewModelLambda(this, 1);
        this.identificationLive.addSource(statusSource, statusLambda::invoke);
        this.mfaResultLive.observeForever(this.sessionObserver);
    }

    /**
     * Whether to offer the MFA marketing screen: not once it has been shown or this device already
     * uses strong identification (MfaStepHandler kind 0: a true answer marks it shown).
     */
    public final io.reactivex.rxjava3.core.Single<Boolean> showMfaMarketingScreenIfNeeded() {
        SharedPreferences prefs = getComponent().bundleStorage().prefs;
        // fromCallable reads the preference and provisioning state on each subscription rather
        // than when this method is called. MfaStepHandler kind 0 then turns true into false after
        // recording the screen as shown, and turns false into true.
        return io.reactivex.rxjava3.core.Single.fromCallable(() -> prefs.getBoolean("PREF_KEY_MFA_MARKETING_SCREEN_WAS_SHOWN", false) || mfaPreferences.isDeviceProvisioned())
                .flatMap(new MfaStepHandler(this, 0));
    }

    /** The page has loaded: the session counts as ongoing while the user is signed in. */
    public final void checkOngoingSession() {
        this.sessionFlag.setValue(getComponent().dataManager().isLoggedIn());
    }

    public TraceServiceInitializer getInitializer() {
        // Looks the initializer up from the component on every call.
        return getComponent().traceServiceInitializer();
    }

    /** Whether the active network reaches the internet (the app state's isOnline). */
    private boolean isOnline() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = connectivity.getNetworkCapabilities(connectivity.getActiveNetwork());
        // A null capabilities object counts as offline; otherwise only the internet capability
        // decides.
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /** The PIN change screen closed (MfaPinChangeInterface): the page gets the MFA status again. */
    @Override
    public void onFinished() {
        reportMfaStatus();
    }

    /** This device's strong identification was reset (MfaPinChangeInterface): the page learns it. */
    @Override
    public void onMfaReset() {
        reportMfaStatus();
    }

    /** A provisioning ended (mfa.ProvisioningListener): the page gets the new MFA status. */
    @Override
    public void onComplete() {
        reportMfaStatus();
    }
}
