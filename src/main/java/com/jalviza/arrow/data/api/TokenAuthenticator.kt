/*
 * Answers OkHttp 401s on requests that sent an Authorization header: it refreshes the token
 * synchronously if the rejected one is still current and this is the first try, then retries once
 * with the newer token, tagged as a retry; otherwise it returns null so the 401 is passed on.
 */
package com.jalviza.arrow.data.api

import com.newrelic.agent.android.instrumentation.Instrumented

import J5.Logger

import auth.TokenProvider
import data.TokenRepository as TokenRefresher

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/**
 * try to refresh token for 401 requests and retry the request
 */
@Instrumented
class TokenAuthenticator(
    private val tokenRefresher: TokenRefresher,
    private val tokenProvider: TokenProvider
) : Authenticator {
    override fun authenticate(route: Route?, response: Response): Request? {
        // Locking on this makes concurrent 401s wait for a single refresh.
        synchronized(this) {
            // use closes the rejected response on every exit path.
            response.use {
                val request = response.request
                val authHeader = "Authorization"
                val authenticatedTokenWrongOrExpired = request.header(authHeader)
                    ?.replace("Bearer ", "") ?: ""
                if (request.isAuthenticated()
                    && response.code == 401
                ) {
                    val isSecondTry = request.isSecondTry()
                    // A mismatch means another call already refreshed, so no second refresh is
                    // needed.
                    val forceRefreshToken = tokenProvider.token() == authenticatedTokenWrongOrExpired
                            && !isSecondTry
                    if (forceRefreshToken) {
                        Logger.e()
                        tokenRefresher.refreshToken().blockingGet()
                    }
                    val validToken = tokenProvider.token()
                    // Example: sent with A and the provider now holds B, so retry with B; if it is
                    // still A after refreshing, give up.
                    return if (authenticatedTokenWrongOrExpired != validToken) {
                        request
                            .newBuilder()
                            .tagAsSecondTry()
                            .header(authHeader, "Bearer $validToken")
                            .build()
                    } else {
                        null // authentication failed - do not retry
                    }
                } else {
                    return null // authentication failed - do not retry
                }
            }
        }
    }

    private fun Request.isAuthenticated() = header("Authorization").isNullOrEmpty().not()

    /**
     * Retried requests carry this tag and never trigger another refresh.
     */
    private fun Request.isSecondTry(): Boolean = tag(AuthRetryTag::class.java) != null

    private fun Request.Builder.tagAsSecondTry() = tag(AuthRetryTag::class.java, AuthRetryTag.SECOND_TRY)
}
