package com.jalviza.arrow.data.api

import H6.b_2

import com.jalviza.arrow.data.api.responses.BaseResponse

/**
 * The annotation maps this field to the processPayment_v2 key.
 */
data class PaymentProcessingResult(
    @b_2("processPayment_v2") val processPayment: PaymentProcessingResponse,
) : BaseResponse()
