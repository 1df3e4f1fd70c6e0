/*
 * Declares Retrofit endpoints for SSO: getting a login URL with a PKCE code challenge, getting
 * tokens from a login code plus verifier or from a username and password, refreshing and
 * acknowledging a refresh, and logout. claimToken and loginWithCredentials share the token_v2
 * endpoint and differ only in their form fields and grant_type. Refresh calls return the raw
 * Response, so callers can read the HTTP status.
 */
package com.jalviza.arrow.data.api

import io.reactivex.rxjava3.core.Observable
import com.jalviza.arrow.data.api.responses.LoginUrlResponse
import com.jalviza.arrow.data.api.responses.SsoTokenResponse
import java.util.Locale
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface SsoLoginService {

    enum class AuthorizationType {
        AUTHORIZATION_CODE, PASSWORD;

        /**
         * Lowercased with a fixed locale, so grant_type is sent as authorization_code or password
         * whatever the device locale.
         */
        override fun toString() = name.lowercase(Locale.ENGLISH)

    }

    @GET("api/v1/login")
    fun getLoginUrl(
        @Query("redirect_uri") redirectUri: String,
        @Query("code_challenge") codeChallenge: String,
        @Query("code_challenge_method") codeChallengeMethod: String,
        @Query("redirect") redirect: Boolean,
        @Query("locale") locale: String,
        @Query("mobile") mobile: Boolean
    ): Observable<LoginUrlResponse>

    /**
     * Returns a Call rather than an Observable, so it runs only through execute or enqueue.
     */
    @GET("api/v1/logout")
    fun doSsoLogout(): Call<Void>


    @FormUrlEncoded
    @POST("api/v1/token_v2")
    fun claimToken(
        @Field("code") loginCode: String,
        @Field("code_verifier") codeVerifier: String,
        @Field("grant_type") type: AuthorizationType = AuthorizationType.AUTHORIZATION_CODE
    ): Observable<SsoTokenResponse>

    @FormUrlEncoded
    @POST("api/v1/token_v2")
    fun loginWithCredentials(
        @Field("username") username: String,
        @Field("password") password: String,
        @Field("grant_type") type: AuthorizationType = AuthorizationType.PASSWORD
    ): Observable<SsoTokenResponse>

    /**
     * refresh_token is marked as already encoded, so Retrofit sends the value as given without
     * form-encoding it.
     */
    @FormUrlEncoded
    @POST("api/v1/refresh_v2")
    fun doRefresh(
        @Header("Authorization") authHeader: String, @Field(
            value = "refresh_token",
            encoded = true
        ) refreshRequest: String
    ): Observable<Response<SsoTokenResponse>>

    @FormUrlEncoded
    @POST("api/v1/refresh_v2/ack")
    fun doRefreshAck(
        @Header("Authorization") authHeader: String,
        @Field(value = "refresh_token", encoded = true) refreshToken: String
    ): Observable<Response<Void>>
}
