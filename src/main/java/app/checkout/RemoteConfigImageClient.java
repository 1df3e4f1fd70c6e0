/*
 * Builds one OkHttp client with an 8 MiB on-disk cache in a subdirectory of the app cache
 * directory.
 */
package app.checkout;

import android.content.Context;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class RemoteConfigImageClient {
    public final OkHttpClient imageClient;

    public RemoteConfigImageClient(Context context) {
        File file = new File(context.getCacheDir(), "remote-config-images");
        if (!file.exists()) {
            file.mkdir();
        }
        Cache cache = new Cache(file, 8388608L);
        CacheControlInterceptor interceptor = new CacheControlInterceptor();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cache(cache);
        // Added as a network interceptor, so it rewrites responses arriving from the network
        // before they are cached, not responses served from the cache.
        builder.addNetworkInterceptor(interceptor);
        imageClient = builder.build();
    }
}
