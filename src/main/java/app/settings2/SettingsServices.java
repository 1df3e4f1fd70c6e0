package app.settings2;

import app.prefs.BundleStorage;
import app.session.TokenStore;
import com.jalviza.arrow.data.api.GraphqlService;

/** The settings services RepositoryProvider's mode 1 builds: the token store, the web API and the preferences. */
public final class SettingsServices {
    public final TokenStore tokenStore;
    public final GraphqlService postiService;
    public final BundleStorage preferencesHelper;

    /**
     * Holds the three services as given. It builds, checks and closes none of them.
     */
    public SettingsServices(TokenStore tokenStore, GraphqlService postiService, BundleStorage preferencesHelper) {
        this.tokenStore = tokenStore;
        this.postiService = postiService;
        this.preferencesHelper = preferencesHelper;
    }
}
