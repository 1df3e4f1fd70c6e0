/*
 * Intercepts WebView resource requests and, when enabled and apiLevel is below 74, replays GET
 * requests for network URLs through the held OkHttp client, wrapped by Firebase and New Relic
 * instrumentation. The OkHttp response is turned into a WebResourceResponse. Null is returned for
 * redirects and for requests that are not proxied, so the WebView loads them itself. A failed call
 * yields a 400 response.
 */
package app.bridge.payload

import android.webkit.URLUtil
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation

import java.io.IOException
import java.util.regex.Pattern

import logging.Logger

import okhttp3.Request

import web.RequestInterceptor

class WebResourceProxyClient(
    val apiLevel: Int,
    val enabled: Boolean
) : RequestInterceptor() {
    val client = HttpClientHolder()

    override fun interceptRequest(request: WebResourceRequest): WebResourceResponse? {
        // All three conditions must hold; otherwise control falls through to the final null
        // return.
        if (apiLevel < 74 && enabled && (request.url.scheme == "http" || URLUtil.isNetworkUrl(request.url.toString()))) {
            // Only GET is proxied because WebResourceRequest exposes no request body that could be
            // forwarded.
            if (request.method.equals("GET", true)) {
                val builder = Request.Builder()
                    .method(request.method, null)
                request.requestHeaders.forEach { (key, value) ->
                    builder.addHeader(key, value)
                }
                builder.url(request.url.toString())
                val okHttpRequest = builder.build()
                // An IOException is logged and becomes null, which selects the 400 fallback below.
                val okHttpResponse = try {
                    FirebasePerfOkHttpClient.execute(OkHttp3Instrumentation.newCall(client.okHttpClient, okHttpRequest))
                } catch (e: IOException) {
                    Logger.logError()
                    null
                }
                return if (okHttpResponse != null) {
                    val code = okHttpResponse.code
                    val message = okHttpResponse.message
                    val mimeType = okHttpResponse.body?.contentType()?.let {
                        var mimeType = it.toString()
                        mimeType = when {
                            // strip the charset parameter from text types
                            mimeType.startsWith("text/") -> {
                                // For example "text/html; charset=UTF-8" becomes "text/html", and
                                // the charset is passed separately as encoding.
                                val matcher = Pattern.compile(";\\s*charset=[A-Za-z0-9-]+").matcher(mimeType)
                                matcher.replaceAll("")
                            }
                            else -> mimeType
                        }
                        mimeType
                    }
                    val encoding = okHttpResponse.body?.contentType()?.charset()?.toString()
                    // This is null when the response has no body, and the response is then closed
                    // below.
                    val inputStream = okHttpResponse.body?.byteStream()?.let { ResponseInputStream(it, okHttpResponse) }
                    if (code in 300..399) {
                        // redirects are left to the WebView
                        okHttpResponse.close()
                        null
                    } else {
                        if (inputStream == null) okHttpResponse.close()
                        // WebResourceResponse rejects an empty reason phrase, so an empty message
                        // is replaced by the code, for example "200". Header values with several
                        // entries are joined by commas. Content-Type is dropped because it is
                        // already given as mimeType and encoding.
                        WebResourceResponse(
                            mimeType,
                            encoding,
                            code,
                            message.ifEmpty { code.toString() },
                            okHttpResponse.headers.toMultimap()
                                .mapValues { it.value.joinToString(",") }
                                .filterKeys { !it.equals("content-type", true) },
                            inputStream
                        )
                    }
                } else {
                    WebResourceResponse("", "", 400, "ERROR", null, null)
                }
            }
        }
        return null
    }
}
