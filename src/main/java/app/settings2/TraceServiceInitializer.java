package app.settings2;

import app.advertising.AaidProvider;
import app.checkout.AccountManager;
import app.prefs.BundleStorage;
import app.prefs.SettingsStore;

/** Sets up the trace service; ProviderFactory kind 2 builds it; it holds only what it is built with. */
public final class TraceServiceInitializer {
    public final AccountManager dataManager;
    public final BundleStorage preferencesHelper;
    public final SettingsStore settingsPreferenceHelper;
    public final AaidProvider aaidProvider;

    /**
     * Stores the four collaborators as given and does no work at construction. They stay public
     * final for its users to read directly.
     */
    public TraceServiceInitializer(AccountManager dataManager, BundleStorage preferencesHelper, SettingsStore settingsPreferenceHelper, AaidProvider aaidProvider) {
        this.dataManager = dataManager;
        this.preferencesHelper = preferencesHelper;
        this.settingsPreferenceHelper = settingsPreferenceHelper;
        this.aaidProvider = aaidProvider;
    }
}
