/*
 * Dependency-injection provider whose get() builds one of two objects, chosen by the constructor
 * that was used. The four-provider constructor sets mode 0, and get() then pulls a token source,
 * migrator, token store and scheduler provider to build an SsoTokenRepository. The module
 * constructor sets mode 1, and get() pulls a token store, GraphQL service and bundle storage to
 * build SettingsServices. Each get() queries the providers again and returns a new instance, so
 * nothing is cached here.
 */
package app.settings2;

import app.auth.SsoMigrator;
import app.auth.SsoTokenSource;
import com.jalviza.arrow.data.api.GraphqlService;
import com.jalviza.arrow.util.SchedulerProvider;
import app.prefs.BundleStorage;
import javax.inject.Provider;
import app.injection.RepositoryModule;
import kotlin.jvm.internal.Intrinsics;
import app.session.TokenStore;

public final class RepositoryProvider implements Provider {
    /**
     * Set to 0 or 1 by the constructors; get() sends every value other than 0 to the
     * SettingsServices branch.
     */
    public final int mode;
    public final Provider firstProvider;
    public final Provider secondProvider;
    public final Provider thirdProvider;
    /**
     * Typed Object because it holds a Provider in mode 0 and a module in mode 1; get() casts it
     * according to mode.
     */
    public final Object fourthDependency;

    public RepositoryProvider(Provider provider, Provider provider2, Provider provider3, Provider provider4) {
        this.mode = 0;
        this.firstProvider = provider;
        this.secondProvider = provider2;
        this.thirdProvider = provider3;
        this.fourthDependency = provider4;
    }

    public RepositoryProvider(RepositoryModule module, Provider provider, Provider provider2, Provider provider3) {
        this.mode = 1;
        // In mode 1, fourthDependency holds a RepositoryModule, not a provider.
        this.fourthDependency = module;
        this.firstProvider = provider;
        this.secondProvider = provider2;
        this.thirdProvider = provider3;
    }

    @Override
    public final Object get() {
        switch (this.mode) {
            case 0:
                SsoTokenSource ssoTokenSource = (SsoTokenSource) this.firstProvider.get();
                SsoMigrator ssoMigrator = (SsoMigrator) this.secondProvider.get();
                TokenStore tokenStore = (TokenStore) this.thirdProvider.get();
                // The fourth provider must supply a SchedulerProvider, or this cast throws
                // ClassCastException.
                SchedulerProvider schedulerProvider = (SchedulerProvider) ((Provider) this.fourthDependency).get();
                return new SsoTokenRepository(ssoTokenSource, ssoMigrator, tokenStore, schedulerProvider);
            default:
                TokenStore tokenStore2 = (TokenStore) this.firstProvider.get();
                GraphqlService graphqlService = (GraphqlService) this.secondProvider.get();
                BundleStorage bundleStorage = (BundleStorage) this.thirdProvider.get();
                ((RepositoryModule) this.fourthDependency).getClass();
                Intrinsics.checkNotNullParameter(tokenStore2, "tokenStore");
                Intrinsics.checkNotNullParameter(graphqlService, "postiService");
                Intrinsics.checkNotNullParameter(bundleStorage, "preferencesHelper");
                return new SettingsServices(tokenStore2, graphqlService, bundleStorage);
        }
    }
}
