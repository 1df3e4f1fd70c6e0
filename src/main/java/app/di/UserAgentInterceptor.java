/*
 * Adds a User-Agent header made of "Android ParcelApp/" plus the app version name to every request
 * before passing it on; for example, version 3.2.1 gives "Android ParcelApp/3.2.1".
 */
package app.di;

import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;
import com.jalviza.arrow.PostiApplication;
import com.jalviza.arrow.util.CommonUtilsKt;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class UserAgentInterceptor implements Interceptor {
    public final PostiApplication application;

    public UserAgentInterceptor(PostiApplication postiApplication) {
        this.application = postiApplication;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Intrinsics.checkNotNullParameter(chain, "chain");
        Request.Builder newBuilder = chain.request().newBuilder();
        PostiApplication postiApplication = this.application;
        // getClass() acts as a null check, so a null application throws NullPointerException here.
        postiApplication.getClass();
        // addHeader appends rather than replaces, so any User-Agent already on the request remains
        // alongside this one. The request is built through New Relic's OkHttp3Instrumentation
        // instead of Request.Builder.build().
        return chain.proceed(OkHttp3Instrumentation.build(newBuilder.addHeader("User-Agent", "Android ParcelApp/".concat(CommonUtilsKt.getAppVersionName(postiApplication)))));
    }
}
