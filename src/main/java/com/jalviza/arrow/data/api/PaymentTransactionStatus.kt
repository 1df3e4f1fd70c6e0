/*
 * Lists the states a payment transaction can report, with Gson mapping each lowercase wire string,
 * such as in_review, to its constant; UNKNOWN matches only the literal string unknown.
 */
package com.jalviza.arrow.data.api

import com.google.gson.annotations.SerializedName

enum class PaymentTransactionStatus {
    @SerializedName("in_review")
    IN_REVIEW,

    @SerializedName("successful")
    SUCCESSFUL,

    @SerializedName("cancelled")
    CANCELLED,

    @SerializedName("refunded")
    REFUNDED,

    @SerializedName("scheduled")
    SCHEDULED,

    @SerializedName("error")
    ERROR,

    @SerializedName("registered")
    REGISTERED,

    @SerializedName("failed")
    FAILED,

    @SerializedName("unknown")
    UNKNOWN
}
