/*
 * Wraps a PaymentInitiationResponse in the initPayment property, and extends BaseResponse like the
 * settings responses.
 */
package com.jalviza.arrow.data.api

import com.jalviza.arrow.data.api.responses.BaseResponse

data class PaymentInitiationResult(val initPayment: PaymentInitiationResponse) : BaseResponse()
