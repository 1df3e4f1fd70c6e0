package app.checkout;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Rewrites response caching headers so responses are kept for 180 days, whatever the server sends.
 */
public final class CacheControlInterceptor implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Intrinsics.checkNotNullParameter(chain, "chain");
        // 180 days gives max-age=15552000 seconds (180 × 86400).
        CacheControl build = new CacheControl.Builder().maxAge(180, TimeUnit.DAYS).build();
        Response proceed = chain.proceed(chain.request());
        return proceed.newBuilder().removeHeader("Pragma").removeHeader("Cache-Control").header("Cache-Control", build.toString()).build();
    }
}
