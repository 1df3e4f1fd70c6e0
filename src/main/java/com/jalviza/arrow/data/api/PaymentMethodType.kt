/*
 * Lists the payment method kinds that PaymentMethod's type field and its checks use.
 */
package com.jalviza.arrow.data.api

enum class PaymentMethodType {
    USER_CARD,
    CREDIT_CARD,
    BANK_TRANSFER,
    CREDIT_ACCOUNT,
    COLLECTOR_CREDIT,
    UNKNOWN,
}
