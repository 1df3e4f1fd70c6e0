/*
 * Attaches a Bearer token to requests bound for two fixed origins and logs the user out on a 401.
 * withAuthHeader asks shouldAddToken, which checks host, scheme and a non-empty token; intercept
 * then proceeds and checks the response code, rethrowing failures as IOException.
 */
package com.jalviza.arrow.data.api.interceptors

import android.net.Uri
import android.os.Handler
import android.os.Looper

import com.newrelic.agent.android.instrumentation.Instrumented
import com.jalviza.arrow.PostiApplication

import auth.TokenProvider

import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

import java.io.IOException

import J5.Logger

@Instrumented
class AuthenticationInterceptor(
        private val app: PostiApplication,
        private val tokenProvider: TokenProvider
) : Interceptor {

    /**
     * Only scheme and host are compared, so any path or port on that host matches.
     */
    private fun isGraphqlRequest(request: Request): Boolean {
        val oma = Uri.parse("https://portal.example/")

        return request.url.host == oma.host && request.url.scheme == oma.scheme
    }

    private fun isMfaRequest(request: Request): Boolean {
        val mfa = Uri.parse("https://verify.example/")

        return request.url.host == mfa.host && request.url.scheme == mfa.scheme
    }

    /**
     * Verify requests need only a non-empty token; portal requests also need HTTPS; all others get
     * no header.
     */
    private fun shouldAddToken(request: Request) = when {
        isMfaRequest(request) -> {
            Logger.e()
            tokenProvider.token().isNotEmpty()
        }
        isGraphqlRequest(request) -> request.isHttps && tokenProvider.token().isNotEmpty()
        else -> {
            Logger.e()
            false
        }
    }

    private fun withAuthHeader(request: Request) = if (shouldAddToken(request)) {
        request.newBuilder()
                .addHeader("Authorization", "Bearer ${tokenProvider.token()}")
                .build()
    } else {
        request
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = withAuthHeader(chain.request())
        // Set when no Authorization header is present, so unauthenticated calls never trigger
        // logout.
        val noAuth = request.headers["Authorization"].isNullOrEmpty()
        return try {
            val response = chain.proceed(request)

            // A 401 on a call that carried a token posts logout to the main looper rather than
            // running it on the interceptor's thread.
            if (response.code == 401 && !noAuth) {
                // unauthorised
                Handler(Looper.getMainLooper()).post { app.dataManager.logout() }
            }

            // Every exception, including lost connectivity, is passed on to the caller as an
            // IOException.
            response
        } catch (e: Exception) {
            // Any failure is passed on, so the caller sees it and may retry.
            throw if (e is IOException) e else IOException(e)
        }
    }
}
