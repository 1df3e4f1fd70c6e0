package app.login.viewmodel;

import android.app.Application;

import app.bundle.BundleCache;
import app.bundle.BundleSaver;
import app.bundle.BundleStorage;
import app.checkout.AccountManager;
import app.di.AppComponent;
import app.settings2.TraceServiceInitializer;
import app.ui.flow.WebConfig;
import app.web.AppChromeClient;
import app.web.AppWebViewClient;

import com.jalviza.arrow.util.SchedulerProvider;

import E9.Intrinsics;

/**
 * Most exposed states are lazy values built by ViewStateSource. They read from resultsState when
 * first accessed, so access must wait until after construction.
 */
public class ProfileViewModel extends AppViewModel {
    public final AppWebViewClient resultsState;
    public final AppChromeClient cacheState;
    public final q9.i_2 errorVisibility;
    public final q9.i_2 accountState;
    public final q9.i_2 settingsState;
    public final q9.i_2 loginCodeEvent;
    public final q9.i_2 strongAuthEvent;
    public final q9.i_2 mfaDeactivationEvent;
    public final q9.i_2 outsideUrlEvent;
    public final q9.i_2 outsideCloseEvent;
    public final BundleStorage cookieRepository;
    public final AccountManager dataManager;
    public final TraceServiceInitializer settingsRepository;
    public final SchedulerProvider schedulerProvider;
    public final WebConfig webConfig;

    public ProfileViewModel(Application application) {
        super(application);
        Intrinsics.e(application, "app");
        // This lazy value only captures this. The web client it reads is created on the next
        // lines, which is fine as long as no one reads it during construction.
        this.errorVisibility = new q9.i_2(new ViewStateSource(this, 5));
        this.resultsState = new AppWebViewClient();
        this.cacheState = new AppChromeClient();
        // Type 0 maps error events, and type 4 is the pageLoading state. Both feed
        // errorVisibility's mediator.
        this.accountState = new q9.i_2(new ViewStateSource(this, 0));
        this.settingsState = new q9.i_2(new ViewStateSource(this, 4));
        this.loginCodeEvent = new q9.i_2(new ViewStateSource(this, 7));
        this.strongAuthEvent = new q9.i_2(new ViewStateSource(this, 6));
        this.mfaDeactivationEvent = new q9.i_2(new ViewStateSource(this, 1));
        this.outsideUrlEvent = new q9.i_2(new ViewStateSource(this, 3));
        this.outsideCloseEvent = new q9.i_2(new ViewStateSource(this, 2));
        // Dependencies come from the app component after the lazy fields are set up. The bundle
        // cache and saver are fetched but not kept.
        AppComponent appComponent = getAppComponent();
        this.cookieRepository = (BundleStorage) appComponent.cookieRepository.get();
        this.dataManager = (AccountManager) appComponent.dataManager.get();
        BundleCache bundleCache = (BundleCache) appComponent.bundleCache.get();
        BundleSaver bundleSaver = (BundleSaver) appComponent.bundleSaver.get();
        this.settingsRepository = (TraceServiceInitializer) appComponent.settingsRepository.get();
        this.schedulerProvider = (SchedulerProvider) appComponent.schedulerProvider.get();
        this.webConfig = (WebConfig) appComponent.webConfig.get();
    }

    /**
     * The null check throws with the field name when injection left dataManager unset.
     */
    public final AccountManager getDataManager() {
        AccountManager accountManager = this.dataManager;
        if (accountManager != null) {
            return accountManager;
        }
        Intrinsics.i("dataManager");
        throw null;
    }

    public final TraceServiceInitializer getSettingsRepository() {
        TraceServiceInitializer traceServiceInitializer = this.settingsRepository;
        if (traceServiceInitializer != null) {
            return traceServiceInitializer;
        }
        Intrinsics.i("settingsRepository");
        throw null;
    }

    public AppChromeClient getCacheState() {
        return this.cacheState;
    }

    public AppWebViewClient getResultsState() {
        return this.resultsState;
    }
}
