package app.settings2;

import com.jalviza.arrow.PostiApplication;
import com.jalviza.arrow.data.api.AppsyncGraphqlService;
import com.jalviza.arrow.data.api.GraphqlService;
import com.jalviza.arrow.util.SchedulerProvider;

import app.preferences.BundleStorage;
import app.storage.DeviceSettings;

import p9.a_2;
import S7.c_2;

/**
 * Builds a new NotificationSettingsManager on every get(). Each provider is read once per call, in
 * constructor order.
 */
public final class CallbackDispatcherFactory implements c_2 {
    public final a_2 authHolder;
    public final a_2 cacheProvider;
    public final a_2 tokenProvider;
    public final a_2 graphqlProvider;
    public final a_2 appsyncProvider;
    public final a_2 schedulerProvider;
    public final a_2 registryProvider;
    public final a_2 deviceProvider;
    public final a_2 applicationProvider;

    public CallbackDispatcherFactory(c_2 authHolder, c_2 cacheProvider, c_2 tokenProvider, c_2 graphqlProvider, c_2 appsyncProvider, c_2 schedulerProvider, c_2 registryProvider, c_2 deviceProvider, c_2 applicationProvider) {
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
        SsoTokenRepository loginRepository = (SsoTokenRepository) this.authHolder.get();
        BundleStorage bundleStorage = (BundleStorage) this.cacheProvider.get();
        // tokenProvider supplies the running app version string.
        String appVersion = (String) this.tokenProvider.get();
        GraphqlService graphqlService = (GraphqlService) this.graphqlProvider.get();
        AppsyncGraphqlService appsyncService = (AppsyncGraphqlService) this.appsyncProvider.get();
        SchedulerProvider schedulers = (SchedulerProvider) this.schedulerProvider.get();
        StorageHolder storageHolder = (StorageHolder) this.registryProvider.get();
        DeviceSettings deviceSettings = (DeviceSettings) this.deviceProvider.get();
        PostiApplication application = (PostiApplication) this.applicationProvider.get();
        return new NotificationSettingsManager(loginRepository, bundleStorage, appVersion, graphqlService, appsyncService, schedulers, storageHolder, deviceSettings, application);
    }
}
