/*
 * Status body with the mfa_active flag and a nullable mfa_activated_on string, both mutable vars.
 */
package com.jalviza.arrow.data.api.mfa

import com.google.gson.annotations.SerializedName

data class MfaStatusResponse(@SerializedName("mfa_active") var mfaActive: Boolean,
                             @SerializedName("mfa_activated_on") var  mfaActivatedOn: String?)
