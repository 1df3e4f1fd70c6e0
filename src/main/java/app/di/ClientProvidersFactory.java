package app.di;

import com.jalviza.arrow.PostiApplication;
import com.jalviza.arrow.data.api.TokenAuthenticator;
import com.jalviza.arrow.util.BundleFileStorage;
import com.jalviza.arrow.util.LatestBundleManager;
import com.jalviza.arrow.util.SchedulerProvider;

import analytics.AnalyticsUtil;

import app.checkout.AccountManager;
import app.checkout.ContextHolder;
import app.settings2.DownloadTracker;
import app.settings2.PaymentProcessor;

import component.AppComponent;

import core.AppModule;

import java.util.concurrent.TimeUnit;

import logging.Logger;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import prefs.BundleStorage;

/**
 * Provides by index: 0 a LatestBundleManager, 1 the shared OkHttpClient, any other value a
 * PaymentProcessor; the module and the five providers must match the chosen index.
 */
public final class ClientProvidersFactory implements S7.c_2 {
    public final Object module;
    public final p9.a_2 firstProvider;
    public final p9.a_2 secondProvider;
    public final p9.a_2 thirdProvider;
    public final p9.a_2 fourthProvider;
    public final p9.a_2 fifthProvider;
    public final int providerIndex;

    public ClientProvidersFactory(Object module, S7.c_2 firstProvider, S7.c_2 secondProvider, S7.c_2 thirdProvider, S7.c_2 fourthProvider, S7.c_2 fifthProvider, int providerIndex) {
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
                BundleStorage bundleStorage = (BundleStorage) this.secondProvider.get();
                DownloadTracker downloadTracker = (DownloadTracker) this.thirdProvider.get();
                ContextHolder contextHolder = (ContextHolder) this.fourthProvider.get();
                BundleFileStorage bundleFileStorage = (BundleFileStorage) this.fifthProvider.get();
                AppModule appModule = (AppModule) this.module;
                appModule.getClass();
                E9.k_2.e(schedulerProvider, "schedulerProvider");
                E9.k_2.e(bundleStorage, "preferencesHelper");
                E9.k_2.e(downloadTracker, "bundleDownloadRepository");
                E9.k_2.e(contextHolder, "localizedStringProvider");
                E9.k_2.e(bundleFileStorage, "bundleStorage");
                // The application is read straight from the AppModule, not from a provider, and
                // may be null here.
                return new LatestBundleManager((PostiApplication) appModule.application, schedulerProvider, bundleStorage, downloadTracker, bundleFileStorage, contextHolder);
            case 1:
                // First provider is the connectivity interceptor and second the auth interceptor;
                // swapping them changes which runs outermost.
                Interceptor interceptor = (Interceptor) this.firstProvider.get();
                Interceptor interceptor2 = (Interceptor) this.secondProvider.get();
                TokenAuthenticator tokenAuthenticator = (TokenAuthenticator) this.thirdProvider.get();
                BundleStorage bundleStorage2 = (BundleStorage) this.fourthProvider.get();
                PostiApplication postiApplication = (PostiApplication) this.fifthProvider.get();
                RetrofitBuilders retrofitBuilders = (RetrofitBuilders) this.module;
                retrofitBuilders.getClass();
                E9.k_2.e(interceptor, "connInterceptor");
                E9.k_2.e(interceptor2, "authInterceptor");
                E9.k_2.e(tokenAuthenticator, "tokenRefreshAuthenticator");
                E9.k_2.e(bundleStorage2, "preferencesHelper");
                E9.k_2.e(postiApplication, "app");
                // Application interceptors run in the order added: connectivity first, then trace
                // id, error logging, User-Agent, and auth last, nearest the network call.
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                // The authenticator handles 401 responses after the interceptors, so token refresh
                // retries pass through them again.
                builder.authenticator(tokenAuthenticator);
                builder.addInterceptor(interceptor);
                builder.addInterceptor(new TraceIdInterceptor(bundleStorage2));
                builder.addInterceptor(new ErrorLoggingInterceptor());
                builder.addInterceptor(new UserAgentInterceptor(postiApplication));
                builder.addInterceptor(interceptor2);
                // Connect, read and write each time out after 60 seconds.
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
                AppComponent appComponent = (AppComponent) this.firstProvider.get();
                AccountManager accountManager = (AccountManager) this.secondProvider.get();
                SchedulerProvider schedulerProvider2 = (SchedulerProvider) this.thirdProvider.get();
                BundleStorage bundleStorage3 = (BundleStorage) this.fourthProvider.get();
                AnalyticsUtil analyticsUtil = (AnalyticsUtil) this.fifthProvider.get();
                // For the default index the module must be a Logger.
                Logger logger = (Logger) this.module;
                logger.getClass();
                E9.k_2.e(appComponent, "appComponent");
                E9.k_2.e(accountManager, "dataManager");
                E9.k_2.e(schedulerProvider2, "schedulerProvider");
                E9.k_2.e(bundleStorage3, "preferencesHelper");
                E9.k_2.e(analyticsUtil, "analyticsUtil");
                return new PaymentProcessor(appComponent, accountManager, bundleStorage3, schedulerProvider2, analyticsUtil);
        }
    }
}
