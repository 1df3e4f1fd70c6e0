package app.login.viewmodel;

import android.app.Application;

import app.prefs.BundleStorage;
import app.prefs.SettingsStore;
import app.session.TokenStore;
import app.checkout.AccountManager;
import app.di.AppComponent;
import app.settings2.TraceServiceInitializer;
import app.ui.flow.WebConfig;
import app.web.PostiChromeClient;
import app.web.PostiWebViewClient;

import com.jalviza.arrow.util.SchedulerProvider;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the profile web view's clients and exposes their events as lazily created LiveData. Each
 * lazy wraps a ViewStateSource whose type number picks what it returns, and all of them read
 * through getResultsState(). The web view client built here is therefore the one source for
 * errors, loading and navigation events. Injected collaborators come from the app component in the
 * constructor.
 */
public class ProfileViewModel extends AppViewModel {
    public final PostiWebViewClient resultsState;
    public final PostiChromeClient cacheState;
    public final Lazy errorVisibility;
    public final Lazy accountState;
    public final Lazy settingsState;
    public final Lazy loginCodeEvent;
    public final Lazy strongAuthEvent;
    public final Lazy mfaDeactivationEvent;
    public final Lazy outsideUrlEvent;
    public final Lazy outsideCloseEvent;
    public final BundleStorage cookieRepository;
    public final AccountManager dataManager;
    public final TraceServiceInitializer settingsRepository;
    public final SchedulerProvider schedulerProvider;
    public final WebConfig webConfig;

    public ProfileViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "app");
        // errorVisibility is created before accountState and settingsState are assigned. This
        // works only because its lazy body, which reads both, runs on first access after
        // construction.
        this.errorVisibility = LazyKt.lazy(new ViewStateSource(this, 5));
        this.resultsState = new PostiWebViewClient();
        this.cacheState = new PostiChromeClient();
        // Type numbers map as follows: 0 the mapped error event, 4 page loading, 7 login code, 6
        // strong auth, 1 MFA deactivation, 3 outside URL, 2 outside close and 5 the combined error
        // visibility.
        this.accountState = LazyKt.lazy(new ViewStateSource(this, 0));
        this.settingsState = LazyKt.lazy(new ViewStateSource(this, 4));
        this.loginCodeEvent = LazyKt.lazy(new ViewStateSource(this, 7));
        this.strongAuthEvent = LazyKt.lazy(new ViewStateSource(this, 6));
        this.mfaDeactivationEvent = LazyKt.lazy(new ViewStateSource(this, 1));
        this.outsideUrlEvent = LazyKt.lazy(new ViewStateSource(this, 3));
        this.outsideCloseEvent = LazyKt.lazy(new ViewStateSource(this, 2));
        AppComponent appComponent = getComponent();
        this.cookieRepository = (BundleStorage) appComponent.cookieRepository.get();
        this.dataManager = (AccountManager) appComponent.dataManager.get();
        TokenStore bundleCache = (TokenStore) appComponent.bundleCache.get();
        SettingsStore bundleSaver = (SettingsStore) appComponent.bundleSaver.get();
        this.settingsRepository = (TraceServiceInitializer) appComponent.settingsRepository.get();
        this.schedulerProvider = (SchedulerProvider) appComponent.schedulerProvider.get();
        this.webConfig = (WebConfig) appComponent.webConfig.get();
    }

    /**
     * Throws UninitializedPropertyAccessException when the field is null instead of returning
     * null.
     */
    public final AccountManager getDataManager() {
        AccountManager accountManager = this.dataManager;
        if (accountManager != null) {
            return accountManager;
        }
        Intrinsics.throwUninitializedPropertyAccessException("dataManager");
        throw null;
    }

    public final TraceServiceInitializer getSettingsRepository() {
        TraceServiceInitializer traceServiceInitializer = this.settingsRepository;
        if (traceServiceInitializer != null) {
            return traceServiceInitializer;
        }
        Intrinsics.throwUninitializedPropertyAccessException("settingsRepository");
        throw null;
    }

    /**
     * ViewStateSource and ProfileVisibilityUpdater read the web clients through these overridable
     * getters, so a subclass override changes what every lazy event source observes.
     */
    public PostiChromeClient getCacheState() {
        return this.cacheState;
    }

    public PostiWebViewClient getResultsState() {
        return this.resultsState;
    }
}
