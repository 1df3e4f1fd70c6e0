/*
 * Builds one of four objects on demand, choosing which by the kind fixed at construction. The same
 * four provider slots serve every kind, so what each provider must yield depends on kind: slot one
 * is a DownloadManager for kind 0 but an AccountManager for kinds 2 and above. get() pulls the
 * four dependencies in slot order, then checks module and each value for null. It then passes them
 * to the chosen constructor, sometimes adding an object it creates itself.
 */
package app.di;

import android.app.DownloadManager;

import com.jalviza.arrow.data.api.VersionsService;
import com.jalviza.arrow.data.api.mfa.MfaService;

import app.settings2.DownloadRegistry;
import app.settings2.DownloadTracker;
import app.settings2.TraceServiceInitializer;
import app.keystore.KeyStoreManager;
import app.keystore.MfaRepository;
import app.keystore.MfaStore;
import app.checkout.AccountManager;
import app.prefs.BundleStorage;
import app.prefs.SettingsStore;
import app.ui.flow.WebConfig;
import com.jalviza.arrow.util.SchedulerProvider;
import com.jalviza.arrow.util.UtmLinkHandler;
import app.injection.RepositoryModule;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;
import app.mfa.KeyStoreAdapter;
import androidx.biometric.BiometricManager;
import app.advertising.AaidProvider;
import app.analytics.AnalyticsUtil;
import app.deeplink.DeepLinkRepository;

public final class ProviderFactory implements Provider {
    /**
     * Selects what get() builds: 0 a DownloadTracker, 1 an MfaRepository, 2 a
     * TraceServiceInitializer, and any other value a DeepLinkRepository.
     */
    public final int kind;
    /**
     * Only dereferenced, never used to build anything; a null module makes get() throw, but only
     * after all four providers have already been called.
     */
    public final Object module;
    public final Provider secondProvider;
    public final Provider thirdProvider;
    public final Provider firstProvider;
    public final Provider fourthProvider;

    /**
     * Arguments are stored as given; provider types that don't match the chosen kind surface only
     * later, as a ClassCastException inside get().
     */
    public ProviderFactory(Object module, Provider firstProvider, Provider secondProvider, Provider thirdProvider, Provider fourthProvider, int kind) {
        this.kind = kind;
        this.module = module;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
    }

    @Override
    public final Object get() {
        // Every call fetches from the providers and returns a new instance. Kinds 0 to 2 expect
        // module to be a RepositoryModule.
        switch (this.kind) {
            case 0:
                // The providers are read first to fourth before any null check, so each one's side
                // effects happen even when a later check throws.
                DownloadManager downloadManager = (DownloadManager) this.firstProvider.get();
                DownloadRegistry downloadRegistry = (DownloadRegistry) this.secondProvider.get();
                VersionsService versionsService = (VersionsService) this.thirdProvider.get();
                SchedulerProvider schedulerProvider = (SchedulerProvider) this.fourthProvider.get();
                ((RepositoryModule) this.module).getClass();
                Intrinsics.checkNotNullParameter(downloadManager, "downloadManager");
                Intrinsics.checkNotNullParameter(downloadRegistry, "downloadRegistry");
                Intrinsics.checkNotNullParameter(versionsService, "versionsService");
                Intrinsics.checkNotNullParameter(schedulerProvider, "schedulerProvider");
                // DownloadTracker takes the registry before the manager, the reverse of the fetch
                // order, so reordering slots here needs care.
                return new DownloadTracker(downloadRegistry, downloadManager, versionsService, schedulerProvider);
            case 1:
                MfaStore mfaStore = (MfaStore) this.firstProvider.get();
                MfaService mfaService = (MfaService) this.secondProvider.get();
                KeyStoreManager keyStoreManager = (KeyStoreManager) this.thirdProvider.get();
                BiometricManager biometricManager = (BiometricManager) this.fourthProvider.get();
                ((RepositoryModule) this.module).getClass();
                Intrinsics.checkNotNullParameter(mfaStore, "mfaStore");
                Intrinsics.checkNotNullParameter(mfaService, "mfaService");
                // The string is what the failure message names, and it can differ from the local
                // variable, as 'mfaKeyStore' does here.
                Intrinsics.checkNotNullParameter(keyStoreManager, "mfaKeyStore");
                Intrinsics.checkNotNullParameter(biometricManager, "biometricManager");
                // The key store manager is not passed on directly: each call wraps it in a new
                // KeyStoreAdapter.
                return new MfaRepository(mfaStore, mfaService, new KeyStoreAdapter(keyStoreManager), biometricManager);
            case 2:
                AccountManager accountManager = (AccountManager) this.firstProvider.get();
                BundleStorage bundleStorage = (BundleStorage) this.secondProvider.get();
                SettingsStore settingsStore = (SettingsStore) this.thirdProvider.get();
                AaidProvider aaidProvider = (AaidProvider) this.fourthProvider.get();
                ((RepositoryModule) this.module).getClass();
                Intrinsics.checkNotNullParameter(accountManager, "dataManager");
                Intrinsics.checkNotNullParameter(bundleStorage, "preferencesHelper");
                Intrinsics.checkNotNullParameter(settingsStore, "settingsPreferenceHelper");
                Intrinsics.checkNotNullParameter(aaidProvider, "aaidProvider");
                return new TraceServiceInitializer(accountManager, bundleStorage, settingsStore, aaidProvider);
            // Any kind other than 0, 1 or 2 lands here; its module (an R8-merged PlaceholderImpl) is only null-checked.
            default:
                // Slot two holds a SchedulerProvider here, not the DownloadRegistry, MfaService or
                // BundleStorage that kinds 0 to 2 expect in that slot.
                AccountManager accountManager2 = (AccountManager) this.firstProvider.get();
                SchedulerProvider schedulerProvider2 = (SchedulerProvider) this.secondProvider.get();
                WebConfig webConfig = (WebConfig) this.thirdProvider.get();
                AnalyticsUtil analyticsUtil = (AnalyticsUtil) this.fourthProvider.get();
                Object placeholderImpl = this.module;
                placeholderImpl.getClass();
                Intrinsics.checkNotNullParameter(accountManager2, "dataManager");
                Intrinsics.checkNotNullParameter(schedulerProvider2, "schedulerProvider");
                Intrinsics.checkNotNullParameter(webConfig, "deepLinkHandler");
                Intrinsics.checkNotNullParameter(analyticsUtil, "analyticsUtil");
                // UtmLinkHandler is created fresh on every call rather than taken from a provider.
                return new DeepLinkRepository(accountManager2, schedulerProvider2, new UtmLinkHandler(), webConfig, analyticsUtil);
        }
    }
}
