package app.login.viewmodel;

import android.app.Application;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.l;

import com.jalviza.arrow.util.NonNullLiveData;
import com.jalviza.arrow.util.SchedulerProvider;
import com.jalviza.arrow.util.StorageHolder;

import java.util.concurrent.TimeUnit;

import app.analytics.AnalyticsTracker;
import app.bundle.BundleCache;
import app.bundle.BundleSaver;
import app.core.ObjectAdapter;
import app.di.AppComponent;
import app.settings2.TraceServiceInitializer;

import O8.Disposable;

import E9.Intrinsics;

public final class DebouncedViewModel extends BaseViewModel implements LifecycleObserver {
    public final TraceServiceInitializer settingsRepository;
    public final StorageHolder storageHolder;
    public final AnalyticsTracker tracker;
    public final NonNullLiveData query;
    public final O8.b_2 disposables = new O8.b_2(0);
    public Disposable debounceSubscription;
    public final m9.d_2 inputSubject = new m9.d_2();

    /**
     * Pausing disposes the debounce subscription, so input typed while paused is not handled.
     */
    @OnLifecycleEvent(l.ON_PAUSE)
    public final void onActivityPause() {
        Disposable disposable = this.debounceSubscription;
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * Each resume creates a new subscription, so calls must alternate with pause. Otherwise
     * earlier subscriptions keep running, because only the last one is kept.
     */
    @OnLifecycleEvent(l.ON_RESUME)
    public final void onActivityResume() {
        // Only input that stays unchanged for 300 ms reaches the handler. For example, typing
        // three characters 100 ms apart gives one delivery, 300 ms after the last key.
        this.debounceSubscription = this.inputSubject.debounce(300L, TimeUnit.MILLISECONDS).subscribe(new ObjectAdapter(this, 4));
    }

    @Override
    public final void onCleared() {
        // Clearing disposes only the composite, and debounceSubscription is never added to it, so
        // it must be ended by onActivityPause.
        this.disposables.d();
    }

    public DebouncedViewModel(Application application) {
        super(application);
        Intrinsics.e(application, "app");
        AppComponent appComponent = getAppComponent();
        this.settingsRepository = (TraceServiceInitializer) appComponent.settingsRepository.get();
        SchedulerProvider schedulerProvider = (SchedulerProvider) appComponent.schedulerProvider.get();
        this.storageHolder = (StorageHolder) appComponent.serviceUrlProvider.get();
        BundleCache bundleCache = (BundleCache) appComponent.bundleCache.get();
        this.tracker = (AnalyticsTracker) appComponent.analyticsTracker.get();
        BundleSaver bundleSaver = (BundleSaver) appComponent.bundleSaver.get();
        // The query starts as an empty string, so it is never null.
        this.query = new NonNullLiveData("");
    }
}
