/*
 * Declares a Retrofit POST that sends a payment request as JSON along with a role-token header.
 */
package com.jalviza.arrow.data.api

import io.reactivex.rxjava3.core.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface PaymentService {

    /**
     * Returning Response means non-2xx replies still arrive as success, so callers must check the
     * status code.
     */
    @Headers("Content-Type: application/json")
    @POST("api/payment/v1/payment")
    fun requestPayment(@Header("X-Omaposti-Roles") roleToken: String,
                       @Body paymentRequest: PaymentRequest): Single<Response<PaymentResponse>>
}
