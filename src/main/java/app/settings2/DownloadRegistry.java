/*
 * Reads the saved map of download ids to bundle info from a key-value store and decodes it with a
 * Gson instance that is created lazily on first use. DownloadTracker uses the same Gson and
 * storage key to write the map back after it handles a download.
 */
package app.settings2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.jalviza.arrow.util.BundleInfo;

import app.storage.KeyValueStore;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.Map;

public final class DownloadRegistry {
    public final KeyValueStore storage;
    public final Lazy gsonLazy = LazyKt.lazy(GsonFactory.INSTANCE);
    public final Type mapType = new TypeToken<Map<Long, BundleInfo>>() {
    }.getType();
    /**
     * Resolves to DownloadRegistry_downloads_map; DownloadTracker writes the map back under this
     * same field.
     */
    public final String storageKey = "DownloadRegistry".concat("_downloads_map");

    public DownloadRegistry(KeyValueStore storage) {
        this.storage = storage;
    }

    public final Map loadDownloads() {
        String json = this.storage.getString(storageKey);
        // An empty stored string is treated as an empty JSON object, so a fresh store yields an
        // empty map rather than a parse error.
        if (!(json.length() > 0)) {
            json = null;
        }
        if (json == null) json = "{}";

        Gson gson = (Gson) gsonLazy.getValue();
        Map payload = (Map) (!(gson instanceof Gson)
                ? gson.fromJson(new StringReader(json), TypeToken.get(mapType))
                : GsonInstrumentation.fromJson(gson, json, mapType));
        Intrinsics.checkNotNullExpressionValue(payload, "let(...)");

        return payload;
    }
}
