/*
 * Holds a login URL that Gson fills from the JSON field login_url.
 */
package com.jalviza.arrow.data.api.responses

import com.google.gson.annotations.SerializedName

data class LoginUrlResponse(
    @SerializedName("login_url")
    val loginUrl: String
) : BaseResponse()
