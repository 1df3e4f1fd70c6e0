package app.di;

import android.content.Context;

import com.jalviza.arrow.PostiApplication;
import com.jalviza.arrow.data.api.interceptors.AuthenticationInterceptor;
import com.jalviza.arrow.util.SchedulerProvider;

import config.HelperModule;

import helper.ContextHelper;

import prefs.TokenProvider;

/**
 * Builds one of two objects chosen by providerIndex: 0 gives a ContextHelper, any other value an
 * AuthenticationInterceptor.
 */
public final class AuthProvidersFactory implements S7.c_2 {
    public final Object module;
    public final p9.a_2 firstProvider;
    public final p9.a_2 secondProvider;
    public final int providerIndex;

    public AuthProvidersFactory(Object module, S7.c_2 firstProvider, S7.c_2 secondProvider, int providerIndex) {
        this.providerIndex = providerIndex;
        this.module = module;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    @Override
    public Object get() {
        // The module field is cast per branch, so the object passed in must match the index:
        // HelperModule for 0, RetrofitBuilders otherwise, or a ClassCastException follows.
        switch (this.providerIndex) {
            case 0:
                Context context = (Context) this.firstProvider.get();
                SchedulerProvider schedulerProvider = (SchedulerProvider) this.secondProvider.get();
                HelperModule helperModule = (HelperModule) this.module;
                // Reading the class throws NullPointerException early when the module is null.
                helperModule.getClass();
                E9.k_2.e(context, "context");
                E9.k_2.e(schedulerProvider, "schedulerProvider");
                return new ContextHelper(context, schedulerProvider);
            default:
                PostiApplication postiApplication = (PostiApplication) this.firstProvider.get();
                TokenProvider tokenProvider = (TokenProvider) this.secondProvider.get();
                RetrofitBuilders retrofitBuilders = (RetrofitBuilders) this.module;
                retrofitBuilders.getClass();
                E9.k_2.e(postiApplication, "app");
                E9.k_2.e(tokenProvider, "tokenProvider");
                return new AuthenticationInterceptor(postiApplication, tokenProvider);
        }
    }
}
