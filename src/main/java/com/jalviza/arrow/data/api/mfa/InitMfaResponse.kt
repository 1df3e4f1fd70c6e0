/*
 * Gson-mapped body returned by initiateProvisioning, holding a transaction id and an
 * authentication URL.
 */
package com.jalviza.arrow.data.api.mfa

import com.google.gson.annotations.SerializedName

data class InitMfaResponse(@SerializedName("transaction_id") val transactionId: String,
                           @SerializedName("authentication_url") val authenticationUrl: String)
