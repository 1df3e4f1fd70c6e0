/*
 * Builds one of the app's network-layer objects, chosen by an index fixed at construction:
 * Retrofit service proxies for the AppSync, versions, GraphQL, SSO login, SSO migration and MFA
 * back ends, a connectivity interceptor, or a StorageHolder. Every call to get() asks the single
 * injected provider for its dependency. That same provider field holds an OkHttpClient, a Context
 * or a BundleStorage depending on the index, and a mismatch fails with a ClassCastException. The
 * Retrofit services share the builder from RetrofitBuilders and differ only in base URL and
 * interface. get() builds a new object on each call, with no caching here.
 */
package app.di;

import android.content.Context;

import com.jalviza.arrow.data.api.AppsyncGraphqlService;
import com.jalviza.arrow.data.api.GraphqlService;
import com.jalviza.arrow.data.api.SsoLoginService;
import com.jalviza.arrow.data.api.SsoMigrationService;
import com.jalviza.arrow.data.api.VersionsService;
import com.jalviza.arrow.data.api.interceptors.ConnectivityAwareInterceptor;
import com.jalviza.arrow.data.api.mfa.MfaService;
import com.jalviza.arrow.util.CommonUtilsKt;
import com.jalviza.arrow.util.StorageHolder;

import app.prefs.BundleStorage;
import com.google.gson.GsonBuilder;
import config.BackendConfig;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiServiceFactory implements Provider {
    /**
     * Held only for the null check that getClass() performs in each branch; none of its methods
     * are called, since createRetrofitBuilder is static.
     */
    public final RetrofitBuilders component;
    /**
     * Despite its name, this supplies a Context for index 2 and a BundleStorage for index 4; every
     * other index casts its value to OkHttpClient.
     */
    public final Provider okHttpClientProvider;
    /**
     * Selects the branch of get(): 0 AppSync, 1 versions, 2 connectivity interceptor, 3 GraphQL, 4
     * StorageHolder, 5 SSO login, 6 SSO migration, and any other value MFA.
     */
    public final int providerIndex;

    public ApiServiceFactory(RetrofitBuilders retrofitBuilders, Provider provider, int providerIndex) {
        this.providerIndex = providerIndex;
        this.component = retrofitBuilders;
        this.okHttpClientProvider = provider;
    }

    @Override
    public Object get() {
        switch (providerIndex) {
            case 0:
                OkHttpClient okHttpClient = (OkHttpClient) this.okHttpClientProvider.get();
                this.component.getClass();
                // Throws if the provider returned null, before any Retrofit work begins.
                Intrinsics.checkNotNullParameter(okHttpClient, "okHttpClient");
                // Retrofit's baseUrl() rejects a URL whose path does not end in a slash, and
                // create() returns a dynamic proxy that implements the service interface.
                Object create = RetrofitBuilders.createRetrofitBuilder(okHttpClient).baseUrl(BackendConfig.appsyncBaseUrl).build().create(AppsyncGraphqlService.class);
                Intrinsics.checkNotNullExpressionValue(create, "create(...)");
                return (AppsyncGraphqlService) create;
            case 1:
                OkHttpClient okHttpClient2 = (OkHttpClient) this.okHttpClientProvider.get();
                this.component.getClass();
                Intrinsics.checkNotNullParameter(okHttpClient2, "okHttpClient");
                // Built inline with the same setup as createRetrofitBuilder; the base URL is the
                // bundle back end's (config.BackendConfig).
                Object create2 = new Retrofit.Builder().addCallAdapterFactory(RxJava3CallAdapterFactory.create()).addConverterFactory(GsonConverterFactory.create(CommonUtilsKt.buildGson(new GsonBuilder()))).client(okHttpClient2).baseUrl(BackendConfig.versionsBaseUrl).build().create(VersionsService.class);
                Intrinsics.checkNotNullExpressionValue(create2, "create(...)");
                return (VersionsService) create2;
            case 2:
                Context context = (Context) this.okHttpClientProvider.get();
                this.component.getClass();
                Intrinsics.checkNotNullParameter(context, "context");
                // Only the Context is passed on; no OkHttpClient is read on this path.
                return new ConnectivityAwareInterceptor(context);
            case 3:
                OkHttpClient okHttpClient3 = (OkHttpClient) this.okHttpClientProvider.get();
                this.component.getClass();
                Intrinsics.checkNotNullParameter(okHttpClient3, "okHttpClient");
                Object create3 = RetrofitBuilders.createRetrofitBuilder(okHttpClient3).baseUrl(BackendConfig.graphqlBaseUrl).build().create(GraphqlService.class);
                Intrinsics.checkNotNullExpressionValue(create3, "create(...)");
                return (GraphqlService) create3;
            case 4:
                BundleStorage bundleStorage = (BundleStorage) this.okHttpClientProvider.get();
                this.component.getClass();
                Intrinsics.checkNotNullParameter(bundleStorage, "preferencesHelper");
                // The provider here must yield the app.prefs BundleStorage, which the
                // StorageHolder wraps.
                return new StorageHolder(bundleStorage);
            case 5:
                OkHttpClient okHttpClient4 = (OkHttpClient) this.okHttpClientProvider.get();
                this.component.getClass();
                Intrinsics.checkNotNullParameter(okHttpClient4, "okHttpClient");
                Object create4 = RetrofitBuilders.createRetrofitBuilder(okHttpClient4).baseUrl(BackendConfig.ssoBaseUrl).build().create(SsoLoginService.class);
                Intrinsics.checkNotNullExpressionValue(create4, "create(...)");
                return (SsoLoginService) create4;
            case 6:
                OkHttpClient okHttpClient5 = (OkHttpClient) this.okHttpClientProvider.get();
                this.component.getClass();
                Intrinsics.checkNotNullParameter(okHttpClient5, "okHttpClient");
                Object create5 = RetrofitBuilders.createRetrofitBuilder(okHttpClient5).baseUrl(BackendConfig.ssoMigrationBaseUrl).build().create(SsoMigrationService.class);
                Intrinsics.checkNotNullExpressionValue(create5, "create(...)");
                return (SsoMigrationService) create5;
            // Any index outside 0 to 6, including negative values, falls here and yields the MFA
            // service.
            default:
                OkHttpClient okHttpClient6 = (OkHttpClient) this.okHttpClientProvider.get();
                this.component.getClass();
                Intrinsics.checkNotNullParameter(okHttpClient6, "okHttpClient");
                Object create6 = RetrofitBuilders.createRetrofitBuilder(okHttpClient6).baseUrl(BackendConfig.mfaBaseUrl).build().create(MfaService.class);
                Intrinsics.checkNotNullExpressionValue(create6, "create(...)");
                return (MfaService) create6;
        }
    }
}
