/*
 * Declares one Retrofit POST that sends a token in the Authorization header and returns the raw
 * Response wrapping an SsoTokenResponse.
 */
package com.jalviza.arrow.data.api

import io.reactivex.rxjava3.core.Observable
import com.jalviza.arrow.data.api.responses.SsoTokenResponse
import retrofit2.Response
import retrofit2.http.Header
import retrofit2.http.POST

interface SsoMigrationService {

    @POST("api/auth/v1/exchange-token")
    fun exchangeToken(
        @Header("Authorization") authHeader: String,
    ): Observable<Response<SsoTokenResponse>>
}
