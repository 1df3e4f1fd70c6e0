/*
 * Fails a request fast with NoConnectivityException, an IOException subtype, when the device
 * reports no internet connection; otherwise forwards a rebuilt copy of the request down the chain.
 */
package com.jalviza.arrow.data.api.interceptors

import android.content.Context

import com.newrelic.agent.android.instrumentation.Instrumented
import com.jalviza.arrow.util.hasInternetConnection

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

@Instrumented
class ConnectivityAwareInterceptor(private val context: Context) : Interceptor {
    class NoConnectivityException(msg: String) : IOException(msg)

    override fun intercept(chain: Interceptor.Chain): Response {
        /**
         * The exception message is the request's encoded path.
         */
        if (!hasInternetConnection(context)) throw NoConnectivityException(chain.request().url
                .encodedPath ?: "Chain is null"
        )
        val response = chain.proceed(chain.request().newBuilder().build())
        return response ?: throw IllegalArgumentException("Chain is null")
    }
}
