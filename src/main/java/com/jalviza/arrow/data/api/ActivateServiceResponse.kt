/*
 * Response payload with one result per activated service; it extends BaseResponse to meet
 * GraphQLResponse's type bound.
 */
package com.jalviza.arrow.data.api

import com.jalviza.arrow.data.api.responses.BaseResponse

data class ActivateServiceResponse(
    val activateServices: List<ServiceActivationResult>
) : BaseResponse()
