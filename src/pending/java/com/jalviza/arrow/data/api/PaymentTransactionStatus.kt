package com.jalviza.arrow.data.api

import json.JsonName

enum class PaymentTransactionStatus {
    @JsonName("in_review")
    IN_REVIEW,

    @JsonName("successful")
    SUCCESSFUL,

    @JsonName("cancelled")
    CANCELLED,

    @JsonName("refunded")
    REFUNDED,

    @JsonName("scheduled")
    SCHEDULED,

    @JsonName("error")
    ERROR,

    @JsonName("registered")
    REGISTERED,

    @JsonName("failed")
    FAILED,

    @JsonName("unknown")
    UNKNOWN
}
