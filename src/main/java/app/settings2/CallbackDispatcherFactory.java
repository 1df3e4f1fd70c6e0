/*
 * Dependency-injection provider that builds a new NotificationSettingsManager on every get() call.
 * It pulls each collaborator from its own Provider at that moment and passes them on by position.
 * The scoping of the individual providers decides whether collaborators are shared between
 * managers; the factory itself keeps no instance.
 */
package app.settings2;

import com.jalviza.arrow.PostiApplication;
import com.jalviza.arrow.data.api.AppsyncGraphqlService;
import com.jalviza.arrow.data.api.GraphqlService;
import com.jalviza.arrow.util.SchedulerProvider;

import app.prefs.BundleStorage;
import app.session.TokenStore;

import javax.inject.Provider;

public final class CallbackDispatcherFactory implements Provider {
    /**
     * get() casts authHolder's value to SsoTokenRepository, tokenProvider's to the app version
     * String, registryProvider's to StorageHolder and deviceProvider's to TokenStore; each
     * provider must supply exactly that type.
     */
    public final Provider authHolder;
    public final Provider cacheProvider;
    public final Provider tokenProvider;
    public final Provider graphqlProvider;
    public final Provider appsyncProvider;
    public final Provider schedulerProvider;
    public final Provider registryProvider;
    public final Provider deviceProvider;
    public final Provider applicationProvider;

    public CallbackDispatcherFactory(Provider authHolder, Provider cacheProvider, Provider tokenProvider, Provider graphqlProvider, Provider appsyncProvider, Provider schedulerProvider, Provider registryProvider, Provider deviceProvider, Provider applicationProvider) {
        this.authHolder = authHolder;
        this.cacheProvider = cacheProvider;
        this.tokenProvider = tokenProvider;
        this.graphqlProvider = graphqlProvider;
        this.appsyncProvider = appsyncProvider;
        this.schedulerProvider = schedulerProvider;
        this.registryProvider = registryProvider;
        this.deviceProvider = deviceProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public final Object get() {
        // A provider bound to another type fails here with ClassCastException, before any manager
        // is built.
        SsoTokenRepository loginRepository = (SsoTokenRepository) this.authHolder.get();
        BundleStorage bundleStorage = (BundleStorage) this.cacheProvider.get();
        String appVersion = (String) this.tokenProvider.get();
        GraphqlService graphqlService = (GraphqlService) this.graphqlProvider.get();
        AppsyncGraphqlService appsyncService = (AppsyncGraphqlService) this.appsyncProvider.get();
        SchedulerProvider schedulers = (SchedulerProvider) this.schedulerProvider.get();
        StorageHolder storageHolder = (StorageHolder) this.registryProvider.get();
        TokenStore deviceSettings = (TokenStore) this.deviceProvider.get();
        PostiApplication application = (PostiApplication) this.applicationProvider.get();
        // Arguments are positional, so the order of these locals must change together with the
        // manager's constructor parameters.
        return new NotificationSettingsManager(loginRepository, bundleStorage, appVersion, graphqlService, appsyncService, schedulers, storageHolder, deviceSettings, application);
    }
}
