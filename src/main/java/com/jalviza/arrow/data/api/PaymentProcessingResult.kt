/*
 * Wraps the payment processing response that Gson maps from the processPayment_v2 JSON field.
 */
package com.jalviza.arrow.data.api

import com.google.gson.annotations.SerializedName

import com.jalviza.arrow.data.api.responses.BaseResponse

data class PaymentProcessingResult(
    @SerializedName("processPayment_v2") val processPayment: PaymentProcessingResponse,
) : BaseResponse()
