/*
 * Yields one of two objects by index: 0 gives a ContextHelper built from a Context and a
 * SchedulerProvider, and any other value gives an AuthenticationInterceptor built from the
 * application and a TokenProvider. The untyped module and both providers are cast per branch, so
 * their real types must match the index or get() throws ClassCastException.
 */
package app.di;

import android.content.Context;

import com.jalviza.arrow.PostiApplication;
import com.jalviza.arrow.data.api.interceptors.AuthenticationInterceptor;
import com.jalviza.arrow.util.SchedulerProvider;

import config.HelperModule;

import helper.ContextHelper;

import auth.TokenProvider;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

public final class AuthProvidersFactory implements Provider {
    /**
     * A HelperModule for index 0 and a RetrofitBuilders otherwise; it is used only for the null
     * check from getClass().
     */
    public final Object module;
    public final Provider firstProvider;
    public final Provider secondProvider;
    public final int providerIndex;

    public AuthProvidersFactory(Object module, Provider firstProvider, Provider secondProvider, int providerIndex) {
        this.providerIndex = providerIndex;
        this.module = module;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    @Override
    public Object get() {
        switch (this.providerIndex) {
            case 0:
                Context context = (Context) this.firstProvider.get();
                SchedulerProvider schedulerProvider = (SchedulerProvider) this.secondProvider.get();
                HelperModule helperModule = (HelperModule) this.module;
                helperModule.getClass();
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(schedulerProvider, "schedulerProvider");
                return new ContextHelper(context, schedulerProvider);
            default:
                // Every index other than 0 lands here, so the first provider must yield the
                // PostiApplication and the second the TokenProvider.
                PostiApplication postiApplication = (PostiApplication) this.firstProvider.get();
                TokenProvider tokenProvider = (TokenProvider) this.secondProvider.get();
                RetrofitBuilders retrofitBuilders = (RetrofitBuilders) this.module;
                retrofitBuilders.getClass();
                Intrinsics.checkNotNullParameter(postiApplication, "app");
                Intrinsics.checkNotNullParameter(tokenProvider, "tokenProvider");
                return new AuthenticationInterceptor(postiApplication, tokenProvider);
        }
    }
}
