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
import app.util.PlaceholderImpl;
import app.ui.flow.WebConfig;
import com.jalviza.arrow.util.SchedulerProvider;
import com.jalviza.arrow.util.UtmLinkHandler;
import app.injection.Logger;
import E9.k_2;
import S7.c_2;
import p9.a_2;
import app.mfa.KeyStoreAdapter;
import E.r_2;
import app.advertising.AaidProvider;
import app.analytics.AnalyticsUtil;
import app.deeplink.DeepLinkRepository;

/**
 * Builds one of four objects chosen by kind. The meaning of each provider slot and the type of
 * module depend on kind, and a mismatch only shows up as a ClassCastException when get() runs, not
 * at construction.
 */
public final class ProviderFactory implements c_2 {
    public final int kind;
    public final Object module;
    public final a_2 secondProvider;
    public final a_2 thirdProvider;
    public final a_2 firstProvider;
    public final a_2 fourthProvider;

    public ProviderFactory(Object module, c_2 firstProvider, c_2 secondProvider, c_2 thirdProvider, c_2 fourthProvider, int kind) {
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
        // module to be a Logger.
        switch (this.kind) {
            case 0:
                DownloadManager downloadManager = (DownloadManager) this.firstProvider.get();
                DownloadRegistry downloadRegistry = (DownloadRegistry) this.secondProvider.get();
                VersionsService versionsService = (VersionsService) this.thirdProvider.get();
                SchedulerProvider schedulerProvider = (SchedulerProvider) this.fourthProvider.get();
                // getClass() dereferences module, so a null module throws NullPointerException
                // after the four providers have already been called.
                Logger logger = (Logger) this.module;
                logger.getClass();
                k_2.e(downloadManager, "downloadManager");
                k_2.e(downloadRegistry, "downloadRegistry");
                k_2.e(versionsService, "versionsService");
                k_2.e(schedulerProvider, "schedulerProvider");
                // DownloadTracker takes the registry before the manager, the reverse of the slot
                // order.
                return new DownloadTracker(downloadRegistry, downloadManager, versionsService, schedulerProvider);
            case 1:
                MfaStore mfaStore = (MfaStore) this.firstProvider.get();
                MfaService mfaService = (MfaService) this.secondProvider.get();
                KeyStoreManager keyStoreManager = (KeyStoreManager) this.thirdProvider.get();
                r_2 biometricManager = (r_2) this.fourthProvider.get();
                Logger logger2 = (Logger) this.module;
                logger2.getClass();
                k_2.e(mfaStore, "mfaStore");
                k_2.e(mfaService, "mfaService");
                k_2.e(keyStoreManager, "mfaKeyStore");
                k_2.e(biometricManager, "biometricManager");
                // A new KeyStoreAdapter wraps the provided KeyStoreManager on every call.
                return new MfaRepository(mfaStore, mfaService, new KeyStoreAdapter(keyStoreManager), biometricManager);
            case 2:
                AccountManager accountManager = (AccountManager) this.firstProvider.get();
                BundleStorage bundleStorage = (BundleStorage) this.secondProvider.get();
                SettingsStore settingsStore = (SettingsStore) this.thirdProvider.get();
                AaidProvider aaidProvider = (AaidProvider) this.fourthProvider.get();
                Logger logger3 = (Logger) this.module;
                logger3.getClass();
                k_2.e(accountManager, "dataManager");
                k_2.e(bundleStorage, "preferencesHelper");
                k_2.e(settingsStore, "settingsPreferenceHelper");
                k_2.e(aaidProvider, "aaidProvider");
                return new TraceServiceInitializer(accountManager, bundleStorage, settingsStore, aaidProvider);
            // Any kind other than 0, 1 or 2 lands here, and module must then be a PlaceholderImpl.
            default:
                AccountManager accountManager2 = (AccountManager) this.firstProvider.get();
                SchedulerProvider schedulerProvider2 = (SchedulerProvider) this.secondProvider.get();
                WebConfig webConfig = (WebConfig) this.thirdProvider.get();
                AnalyticsUtil analyticsUtil = (AnalyticsUtil) this.fourthProvider.get();
                PlaceholderImpl placeholderImpl = (PlaceholderImpl) this.module;
                placeholderImpl.getClass();
                k_2.e(accountManager2, "dataManager");
                k_2.e(schedulerProvider2, "schedulerProvider");
                k_2.e(webConfig, "deepLinkHandler");
                k_2.e(analyticsUtil, "analyticsUtil");
                // A new UtmLinkHandler is created on every call, not taken from a provider.
                return new DeepLinkRepository(accountManager2, schedulerProvider2, new UtmLinkHandler(), webConfig, analyticsUtil);
        }
    }
}
