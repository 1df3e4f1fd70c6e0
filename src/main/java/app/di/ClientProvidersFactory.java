/*
 * Assembles three larger objects from five injected providers, read in order from first to fifth.
 * The meaning of each provider slot changes with the index. The HTTP branch configures an
 * OkHttpClient in one place, setting its authenticator, interceptor chain and timeouts. Each get()
 * reads all five providers before the null checks run, so an exception from any provider surfaces
 * before construction.
 */
package app.di;

import com.jalviza.arrow.PostiApplication;
import com.jalviza.arrow.data.api.TokenAuthenticator;
import com.jalviza.arrow.util.BundleStorage;
import com.jalviza.arrow.util.LatestBundleManager;
import com.jalviza.arrow.util.SchedulerProvider;

import app.analytics.AnalyticsUtil;

import app.checkout.AccountManager;
import app.checkout.ContextHolder;
import app.settings2.DownloadTracker;
import app.settings2.PaymentRepository;

import core.AppModule;

import java.util.concurrent.TimeUnit;

import app.injection.RepositoryModule;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;


/**
 * Provides by index: 0 a LatestBundleManager, 1 the shared OkHttpClient, any other value a
 * PaymentRepository; the module and the five providers must match the chosen index.
 */
public final class ClientProvidersFactory implements Provider {
    /**
     * An AppModule for index 0, a RetrofitBuilders for 1 and a RepositoryModule otherwise; index 0
     * reads its application field, while the others only null-check it.
     */
    public final Object module;
    public final Provider firstProvider;
    public final Provider secondProvider;
    public final Provider thirdProvider;
    public final Provider fourthProvider;
    public final Provider fifthProvider;
    /**
     * Fixed at construction, so one instance always produces the same kind of object.
     */
    public final int providerIndex;

    public ClientProvidersFactory(Object module, Provider firstProvider, Provider secondProvider, Provider thirdProvider, Provider fourthProvider, Provider fifthProvider, int providerIndex) {
        this.providerIndex = providerIndex;
        this.module = module;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
    }

    @Override
    public Object get() {
        switch (this.providerIndex) {
            case 0:
                SchedulerProvider schedulerProvider = (SchedulerProvider) this.firstProvider.get();
                app.prefs.BundleStorage bundleStorage = (app.prefs.BundleStorage) this.secondProvider.get();
                DownloadTracker downloadTracker = (DownloadTracker) this.thirdProvider.get();
                ContextHolder contextHolder = (ContextHolder) this.fourthProvider.get();
                // Two different BundleStorage types meet here: the app.prefs one is the
                // preferences helper, and this imported one is the bundle file storage.
                BundleStorage bundleFileStorage = (BundleStorage) this.fifthProvider.get();
                AppModule appModule = (AppModule) this.module;
                appModule.getClass();
                Intrinsics.checkNotNullParameter(schedulerProvider, "schedulerProvider");
                Intrinsics.checkNotNullParameter(bundleStorage, "preferencesHelper");
                Intrinsics.checkNotNullParameter(downloadTracker, "bundleDownloadRepository");
                Intrinsics.checkNotNullParameter(contextHolder, "localizedStringProvider");
                Intrinsics.checkNotNullParameter(bundleFileStorage, "bundleStorage");
                // The application comes from the module, not from a provider, and the cast fails
                // if it is not a PostiApplication. The argument order also differs from the
                // provider order, with bundleFileStorage placed before contextHolder.
                return new LatestBundleManager((PostiApplication) appModule.application, schedulerProvider, bundleStorage, downloadTracker, bundleFileStorage, contextHolder);
            case 1:
                Interceptor interceptor = (Interceptor) this.firstProvider.get();
                Interceptor interceptor2 = (Interceptor) this.secondProvider.get();
                TokenAuthenticator tokenAuthenticator = (TokenAuthenticator) this.thirdProvider.get();
                app.prefs.BundleStorage bundleStorage2 = (app.prefs.BundleStorage) this.fourthProvider.get();
                PostiApplication postiApplication = (PostiApplication) this.fifthProvider.get();
                RetrofitBuilders retrofitBuilders = (RetrofitBuilders) this.module;
                retrofitBuilders.getClass();
                Intrinsics.checkNotNullParameter(interceptor, "connInterceptor");
                Intrinsics.checkNotNullParameter(interceptor2, "authInterceptor");
                Intrinsics.checkNotNullParameter(tokenAuthenticator, "tokenRefreshAuthenticator");
                Intrinsics.checkNotNullParameter(bundleStorage2, "preferencesHelper");
                Intrinsics.checkNotNullParameter(postiApplication, "app");
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                // OkHttp calls the authenticator on a 401 response to obtain a request to retry,
                // separately from the interceptor chain.
                builder.authenticator(tokenAuthenticator);
                // Order matters: each interceptor wraps the ones added after it. The connectivity
                // check therefore runs first on every request, and ErrorLoggingInterceptor sees
                // the response only after it has passed back through the user-agent and
                // authentication interceptors.
                builder.addInterceptor(interceptor);
                builder.addInterceptor(new TraceIdInterceptor(bundleStorage2));
                builder.addInterceptor(new ErrorLoggingInterceptor());
                builder.addInterceptor(new UserAgentInterceptor(postiApplication));
                builder.addInterceptor(interceptor2);
                // Connect, read and write timeouts are each set to 60 seconds, replacing OkHttp's
                // 10-second defaults.
                TimeUnit timeUnit = TimeUnit.SECONDS;
                builder.connectTimeout(60L, timeUnit);
                builder.readTimeout(60L, timeUnit);
                builder.writeTimeout(60L, timeUnit);
                OkHttpClient client = builder.build();
                if (client != null) {
                    return client;
                }
                throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
            default:
                // In the default branch the first provider must yield the AppComponent and the
                // second the AccountManager, the type that DataManagerFactory builds.
                AppComponent appComponent = (AppComponent) this.firstProvider.get();
                AccountManager accountManager = (AccountManager) this.secondProvider.get();
                SchedulerProvider schedulerProvider2 = (SchedulerProvider) this.thirdProvider.get();
                app.prefs.BundleStorage bundleStorage3 = (app.prefs.BundleStorage) this.fourthProvider.get();
                AnalyticsUtil analyticsUtil = (AnalyticsUtil) this.fifthProvider.get();
                // For the default index the module must be a RepositoryModule.
                RepositoryModule module = (RepositoryModule) this.module;
                module.getClass();
                Intrinsics.checkNotNullParameter(appComponent, "appComponent");
                Intrinsics.checkNotNullParameter(accountManager, "dataManager");
                Intrinsics.checkNotNullParameter(schedulerProvider2, "schedulerProvider");
                Intrinsics.checkNotNullParameter(bundleStorage3, "preferencesHelper");
                Intrinsics.checkNotNullParameter(analyticsUtil, "analyticsUtil");
                // Argument order differs from provider order here too: bundleStorage3 comes before
                // schedulerProvider2.
                return new PaymentRepository(appComponent, accountManager, bundleStorage3, schedulerProvider2, analyticsUtil);
        }
    }
}
