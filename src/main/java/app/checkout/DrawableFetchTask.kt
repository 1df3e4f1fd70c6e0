/*
 * Downloads an image over HTTP with the OkHttp client held by the loader and decodes the body into
 * a Drawable. It runs synchronously as a Callable, so it blocks whatever thread calls it.
 */
package app.checkout

import android.graphics.drawable.Drawable
import android.webkit.URLUtil
import java.util.concurrent.Callable
import okhttp3.CacheControl
import okhttp3.Request

class DrawableFetchTask(
    private val url: String,
    private val loader: RemoteConfigImageClient,
    private val forceCache: Boolean
) : Callable<Drawable> {

    /**
     * Computes a result or throws an exception if unable to do so.
     *
     */
    override fun call(): Drawable {
        // With forceCache the request is served only from the OkHttp cache, and a cache miss
        // returns an unsuccessful 504 response, which the status check below turns into an
        // exception.
        val okRequest = Request.Builder()
            .get()
            .run { if (forceCache) cacheControl(CacheControl.FORCE_CACHE) else this }
            .url(url)
            .build()
        return loader.imageClient.newCall(okRequest).execute().use { response ->
            if (!response.isSuccessful)
                throw IllegalStateException("HTTP status not ok: ${response.code}")
            // use closes the body after decoding. A null body, or a stream that createFromStream
            // cannot decode, makes the expression null, and the trailing !! then throws
            // NullPointerException.
            response.body?.use { responseBody ->
                val name = URLUtil.guessFileName(
                    url,
                    response.header("Content-Disposition"),
                    response.header("Content-Type")
                )
                Drawable.createFromStream(responseBody.byteStream(), name)
            }
        }!!
    }
}
