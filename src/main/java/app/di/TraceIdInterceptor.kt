/*
 * Passes the request on unchanged. When the response carries an x-arrow-trace-id header, its value
 * is saved under PREF_KEY_MOST_RECENT_TRACE_ID, so each later response with the header replaces
 * the stored value.
 */
package app.di

import okhttp3.Interceptor
import okhttp3.Response
import app.prefs.BundleStorage as AppPreferences

class TraceIdInterceptor(
    private val preferences: AppPreferences
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        if (response.headers.names().contains("x-arrow-trace-id")) {
            val traceId = response.header("x-arrow-trace-id")
            preferences.prefs.edit().putString("PREF_KEY_MOST_RECENT_TRACE_ID", traceId).apply()
        }
        return response
    }
}
