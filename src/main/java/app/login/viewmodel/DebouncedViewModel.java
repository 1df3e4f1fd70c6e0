package app.login.viewmodel;

import android.app.Application;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.Lifecycle;

import com.jalviza.arrow.util.NonNullLiveData;
import com.jalviza.arrow.util.SchedulerProvider;
import com.jalviza.arrow.util.StorageHolder;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.analytics.AnalyticsUtil;
import app.prefs.SettingsStore;
import app.session.TokenStore;
import app.di.AppComponent;
import app.settings2.TraceServiceInitializer;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.subjects.PublishSubject;

import kotlin.jvm.internal.Intrinsics;

public final class DebouncedViewModel extends BaseViewModel implements LifecycleObserver {
    public final TraceServiceInitializer settingsRepository;
    public final StorageHolder storageHolder;
    public final AnalyticsUtil tracker;
    public final NonNullLiveData query;
    public final CompositeDisposable disposables = new CompositeDisposable();
    public Disposable debounceSubscription;
    public final PublishSubject<Object> inputSubject = PublishSubject.create();
    private final AtomicReference<Object> pendingValue = new AtomicReference<>();

    /**
     * Pausing applies a value still waiting out the debounce and disposes the subscription, so
     * input typed while paused is not handled.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public final void onActivityPause() {
        Disposable disposable = this.debounceSubscription;
        if (disposable != null) {
            disposable.dispose();
        }
        Object pending = this.pendingValue.getAndSet(null);
        if (pending != null) {
            applyConsent(pending);
        }
    }

    private void applyConsent(Object value) {
        boolean checked = (Boolean) ((kotlin.Pair) value).getSecond();
        SettingsStore preferences = this.settingsRepository.settingsPreferenceHelper;
        preferences.settingsPrefs.edit().putInt(preferences.analyticsKey, checked ? 1 : 0).apply();
        this.tracker.refreshConsent(checked);
    }

    /**
     * Each resume creates a new subscription, so calls must alternate with pause. Otherwise
     * earlier subscriptions keep running, because only the last one is kept.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public final void onActivityResume() {
        // Only input that stays unchanged for 300 ms reaches the handler. For example, typing
        // three characters 100 ms apart gives one delivery, 300 ms after the last key.
        // (ObjectAdapter kind 4 in place: the usage statistics switch's (view, checked) pair; the choice is stored
        // as 1 or 0 under the key the login's cookie step writes, then the analytics consent follows it.)
        this.debounceSubscription = this.inputSubject.doOnNext(this.pendingValue::set).debounce(300L, TimeUnit.MILLISECONDS).subscribe(value -> {
            if (this.pendingValue.compareAndSet(value, null)) {
                applyConsent(value);
            }
        });
    }

    @Override
    public final void onCleared() {
        // Clearing disposes only the composite, and debounceSubscription is never added to it, so
        // it must be ended by onActivityPause.
        this.disposables.clear();
    }

    public DebouncedViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "app");
        AppComponent appComponent = getComponent();
        this.settingsRepository = (TraceServiceInitializer) appComponent.settingsRepository.get();
        SchedulerProvider schedulerProvider = (SchedulerProvider) appComponent.schedulerProvider.get();
        this.storageHolder = (StorageHolder) appComponent.serviceUrlProvider.get();
        TokenStore bundleCache = (TokenStore) appComponent.bundleCache.get();
        this.tracker = (AnalyticsUtil) appComponent.analyticsTracker.get();
        SettingsStore bundleSaver = (SettingsStore) appComponent.bundleSaver.get();
        // The query starts as an empty string, so it is never null.
        this.query = new NonNullLiveData("");
    }
}
