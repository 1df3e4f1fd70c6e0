/*
 * Holds the response to a phone number request, keeping status as a raw string; the nested Status
 * enum names the outcomes that string can be matched against by name.
 */
package com.jalviza.arrow.data.api

import com.jalviza.arrow.data.api.responses.BaseResponse

data class PhoneNumberResponse(val status: String) : BaseResponse() {
    enum class Status {
        CODE_SENT,
        ALREADY_VERIFIED,
        TEMPORARY_ERROR,
        VERIFICATION_NOT_INITIALIZED,
        CODE_EXPIRED,
        INVALID_CODE,
        INVALID_CODE_WITH_THROTTLE_DELAY,
        SUCCESS
    }
}
