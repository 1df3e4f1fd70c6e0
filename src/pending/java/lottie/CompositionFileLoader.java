/*
 * Callable that loads an animation composition, choosing its source by the kind field. Kind 0
 * builds a RequestContext from the context and name and first looks in the app cache directory for
 * a JSON or ZIP file under the request's URL. It parses that file and falls back to a network
 * fetch only when no composition results. Any other kind opens the name as an app asset, parsing
 * it as ZIP when it ends in .zip and as JSON otherwise. IOExceptions are wrapped in a LoadResult
 * rather than thrown.
 */
package lottie;

import android.content.Context;

import androidutil.ValuePair;
import lottienetwork.CacheFileType;
import lottienetwork.NetworkCacheStore;
import lottieutils.IoUtils;
import lottieutils.LottieLog;
import support.RequestContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;
import java.util.zip.ZipInputStream;

public final class CompositionFileLoader
implements Callable {
    /**
     * 0 selects the cache-then-network path; every other value selects the asset path.
     */
    public final int kind;
    public final Context context;
    /**
     * For kind 0 it seeds the RequestContext; otherwise it is the asset path, whose suffix picks
     * the parser and which also forms the cache key.
     */
    public final String fileName;

    public CompositionFileLoader(int n, Context context, String string) {
        this.kind = n;
        this.context = context;
        this.fileName = string;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                RequestContext request = new RequestContext(this.context, this.fileName);
                CacheFileType zip = CacheFileType.ZIP;
                // The request's secondary object must be a NetworkCacheStore; its url and context
                // decide where the cache files are looked for.
                NetworkCacheStore cache = (NetworkCacheStore) request.secondary;
                String url = cache.url;
                LottieComposition composition = null;
                // look for a cached JSON file first, then a cached ZIP file
                CacheFileType json = CacheFileType.JSON;
                ValuePair cached = null;
                File file = new File(cache.context.getCacheDir(), NetworkCacheStore.cacheFileName(url, json, false));
                // JSON is preferred over ZIP; if neither file exists, file becomes null and the
                // code skips straight to the network fetch.
                if (!file.exists()) {
                    file = new File(cache.context.getCacheDir(), NetworkCacheStore.cacheFileName(url, zip, false));
                    if (!file.exists()) {
                        file = null;
                    }
                }
                if (file != null) {
                    // A FileNotFoundException, for example when the file is removed between
                    // exists() and the open, is treated as a cache miss.
                    try {
                        FileInputStream stream = new FileInputStream(file);
                        // The format is taken from the found file's extension: a path ending in
                        // .zip is read as ZIP, anything else as JSON.
                        CacheFileType type = file.getAbsolutePath().endsWith(".zip") ? zip : json;
                        file.getAbsolutePath();
                        LottieLog.debug();
                        cached = new ValuePair(type, stream);
                    } catch (FileNotFoundException e) {
                        cached = null;
                    }
                }
                if (cached != null) {
                    CacheFileType type = (CacheFileType) cached.first;
                    InputStream input = (InputStream) cached.second;
                    // The request's primary object is the cache key handed to either parser.
                    String cacheKey = (String) request.primary;
                    LoadResult result;
                    if (type == zip) {
                        ZipInputStream zipStream = new ZipInputStream(input);
                        // The finally closes the ZIP stream, and with it the underlying file
                        // stream, even when parsing throws.
                        try {
                            result = CompositionFactory.fromZipStream(zipStream, cacheKey);
                        } finally {
                            IoUtils.closeQuietly(zipStream);
                        }
                    } else {
                        result = CompositionFactory.fromJsonStream(input, cacheKey);
                    }
                    Object value = result.value;
                    // A result with a null value, such as a failed parse, is not returned; control
                    // falls through to the network fetch.
                    if (value != null) {
                        composition = (LottieComposition) value;
                    }
                }
                if (composition != null) {
                    return new LoadResult(composition);
                }
                LottieLog.debug();
                try {
                    // An IOException from the fetch is returned inside a LoadResult instead of
                    // propagating to the caller.
                    return request.fetch();
                }
                catch (IOException iOException) {
                    return new LoadResult(iOException);
                }
            }
            default: {
                String name = this.fileName;
                // Asset results are keyed by the name with an asset_ prefix, so anim.json becomes
                // asset_anim.json.
                String cacheKey = "asset_" + name;
                boolean isZip = name.endsWith(".zip");
                Context context = this.context;
                // An IOException from opening or reading the asset, including a missing file,
                // becomes a failed LoadResult.
                try {
                    if (isZip) {
                        ZipInputStream stream = new ZipInputStream(context.getAssets().open(name));
                        try {
                            // Returning inside the try still runs the finally, so the ZIP stream
                            // is closed after parsing.
                            return CompositionFactory.fromZipStream(stream, cacheKey);
                        } finally {
                            IoUtils.closeQuietly(stream);
                        }
                    }
                    return CompositionFactory.fromJsonStream(context.getAssets().open(name), cacheKey);
                } catch (IOException iOException) {
                    return new LoadResult(iOException);
                }
            }
        }
    }
}
