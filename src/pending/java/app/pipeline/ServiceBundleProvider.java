/*
 * Binding that builds a ServiceBundle on request from fifteen dependency sources. Each get call
 * asks every source for its value at that moment and passes the results, cast to the expected
 * types, to the ServiceBundle constructor. The sources are stored in the constructor and never
 * change, so whether two bundles share instances depends only on what the sources return.
 */
package app.pipeline;

import java.util.concurrent.Executor;

public final class ServiceBundleProvider implements wiring.Binding {
    public final inject.DependencySource primaryStoreProvider;
    public final inject.DependencySource secondaryStoreProvider;
    public final inject.DependencySource configProvider;
    public final inject.DependencySource clockProvider;
    public final inject.DependencySource cacheProvider;
    public final inject.DependencySource loggerProvider;
    public final inject.DependencySource networkProvider;
    public final inject.DependencySource schedulerProvider;
    public final inject.DependencySource metricsProvider;
    public final inject.DependencySource credentialsProvider;
    public final inject.DependencySource sessionProvider;
    public final inject.DependencySource encoderProvider;
    public final inject.DependencySource syncProvider;
    public final inject.DependencySource resolverProvider;
    public final inject.DependencySource executorProvider;

    /**
     * The resolver and executor arrive as InstanceBinding and ExecutorSource but are stored as
     * DependencySource fields, which compiles only if both are subtypes of DependencySource.
     */
    public ServiceBundleProvider(inject.DependencySource primaryStoreProvider, inject.DependencySource secondaryStoreProvider, inject.DependencySource configProvider, inject.DependencySource clockProvider, inject.DependencySource cacheProvider, inject.DependencySource loggerProvider, inject.DependencySource networkProvider, inject.DependencySource schedulerProvider, inject.DependencySource metricsProvider, inject.DependencySource credentialsProvider, inject.DependencySource sessionProvider, inject.DependencySource encoderProvider, inject.DependencySource syncProvider, wiring.InstanceBinding resolverProvider, executors.ExecutorSource executorProvider) {
        this.primaryStoreProvider = primaryStoreProvider;
        this.secondaryStoreProvider = secondaryStoreProvider;
        this.configProvider = configProvider;
        this.clockProvider = clockProvider;
        this.cacheProvider = cacheProvider;
        this.loggerProvider = loggerProvider;
        this.networkProvider = networkProvider;
        this.schedulerProvider = schedulerProvider;
        this.metricsProvider = metricsProvider;
        this.credentialsProvider = credentialsProvider;
        this.sessionProvider = sessionProvider;
        this.encoderProvider = encoderProvider;
        this.syncProvider = syncProvider;
        this.resolverProvider = resolverProvider;
        this.executorProvider = executorProvider;
    }
    @Override
    public final Object get() {
        // Builds a new bundle on each call. The argument order must match ServiceBundle's
        // constructor, with encoderProvider before syncProvider; a source that yields an object of
        // the wrong type makes its cast throw ClassCastException here.
        return new ServiceBundle(
            (storage.StoreHandle) this.primaryStoreProvider.get(),
            (storage.StoreHandle) this.secondaryStoreProvider.get(),
            (ConfigSource) this.configProvider.get(),
            (time.TimeSource) this.clockProvider.get(),
            (CacheStore) this.cacheProvider.get(),
            (EventLogger) this.loggerProvider.get(),
            (NetworkClient) this.networkProvider.get(),
            (TaskScheduler) this.schedulerProvider.get(),
            (MetricsRecorder) this.metricsProvider.get(),
            (messages.CredentialInfo) this.credentialsProvider.get(),
            (SessionTracker) this.sessionProvider.get(),
            (codec.Encoder) this.encoderProvider.get(),
            (CrashReporter) this.syncProvider.get(),
            (ValueResolver) this.resolverProvider.get(),
            (Executor) this.executorProvider.get());
    }
}
