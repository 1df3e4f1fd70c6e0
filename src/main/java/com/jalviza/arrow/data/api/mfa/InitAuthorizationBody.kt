/*
 * Its single binding_message field is nullable, so a caller may leave it unset.
 */
package com.jalviza.arrow.data.api.mfa

import com.google.gson.annotations.SerializedName

data class InitAuthorizationBody(
    @SerializedName("binding_message") val bindingMessage: String?,
)
