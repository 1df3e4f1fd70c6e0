/*
 * Declares the MFA REST calls as Retrofit methods, each returning an RxJava Single, or a
 * Completable for completeAuthorization, that performs its request when subscribed.
 * initiateProvisioning sends the locale, state and code challenge and returns a transaction id and
 * authentication URL. completeProvisioning then posts a CompleteMfaProvisioningBody. Pending
 * authorizations are fetched by transaction id and status, then answered with a PATCH addressed to
 * that transaction.
 */
package com.jalviza.arrow.data.api.mfa

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit interface for the MFA endpoints; Single and Completable are the call wrappers it returns.
 */
interface MfaService {
    @GET("api/v1/status")
    @Headers("Content-Type: application/json")
    fun getMfaStatus(): Single<MfaStatusResponse>

    @POST("api/v1/deactivations")
    @Headers("Content-Type: application/json")
    fun deactivateProvisioning(@Body deactivateProvisioningBody: DeactivateProvisioningBody) : Single<DeactivateProvisioningBodyResponse>

    @GET("api/v1/devices")
    @Headers("Content-Type: application/json")
    fun getProvisionedDevices(): Single<MfaProvisionedDevicesResponse>

    /**
     * The parameters go as URL query strings rather than a JSON body, and only this request adds a
     * fixed Origin header.
     */
    @POST("api/v1/provisionings/initiate")
    @Headers("Content-Type: application/json", "Origin: https://mfa.example/")
    fun initiateProvisioning(@Query("locale") locale: String,
                             @Query("state") state: String,
                             @Query("code_challenge") codeChallenge: String): Single<InitMfaResponse>
    @POST("api/v1/provisionings")
    @Headers("Content-Type: application/json")
    fun completeProvisioning(@Body completeAuthorizationBody: CompleteMfaProvisioningBody): Single<CompleteMfaProvisioningResponse>

    @GET("api/v1/authorizations")
    fun getAuthorizationRequests(@Query("transaction_id") transactionId: String,
                                 @Query("status") status: String): Single<MfaPendingAuthorizationsResponse>

    /**
     * The transaction id is placed into the URL path. Completable reports only completion or error
     * and drops any response body.
     */
    @PATCH("api/v1/authorizations/{transaction_id}")
    @Headers("Content-Type: application/json")
    fun completeAuthorization(@Path("transaction_id") transactionId: String,
                              @Body body: CompleteAuthorizationBody): Completable

    @POST("api/v1/pincodes")
    @Headers("Content-Type: application/json")
    fun changePin(@Body body: ChangePinBody): Single<ChangePinResponse>

}
