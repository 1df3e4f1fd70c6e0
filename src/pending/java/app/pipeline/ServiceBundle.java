/*
 * Holds fifteen collaborators as final fields, set once in the constructor, so that code can
 * receive them as one object. ServiceBundleProvider is where bundles get built.
 */
package app.pipeline;

import java.util.concurrent.Executor;

public final class ServiceBundle {
    public final storage.StoreHandle primaryStore;

    public final storage.StoreHandle secondaryStore;

    public final ConfigSource config;

    public final time.TimeSource clock;

    public final CacheStore cache;

    public final EventLogger logger;

    public final NetworkClient network;

    public final TaskScheduler scheduler;

    public final MetricsRecorder metrics;

    public final messages.CredentialInfo credentials;

    public final SessionTracker session;

    /**
     * Set from the constructor's crashReporter parameter, even though the field is named sync.
     */
    public final CrashReporter sync;

    public final codec.Encoder encoder;

    public final ValueResolver resolver;

    public final Executor executor;

    /**
     * In this parameter order the encoder comes before the crash reporter, while the fields list
     * sync first; callers must follow the parameter order, not the field order.
     */
    public ServiceBundle(storage.StoreHandle primaryStore, storage.StoreHandle secondaryStore, ConfigSource config, time.TimeSource clock, CacheStore cache, EventLogger logger, NetworkClient network, TaskScheduler scheduler, MetricsRecorder metrics, messages.CredentialInfo credentials, SessionTracker session, codec.Encoder encoder, CrashReporter crashReporter, ValueResolver resolver, Executor executor) {
        this.primaryStore = primaryStore;
        this.secondaryStore = secondaryStore;
        this.config = config;
        this.clock = clock;
        this.cache = cache;
        this.logger = logger;
        this.network = network;
        this.scheduler = scheduler;
        this.metrics = metrics;
        this.credentials = credentials;
        this.session = session;
        this.sync = crashReporter;
        this.encoder = encoder;
        this.resolver = resolver;
        this.executor = executor;
    }
}
