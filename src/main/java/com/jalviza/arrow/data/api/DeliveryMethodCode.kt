/*
 * Four delivery method codes written in lowercase, so each name returns that exact lowercase
 * string.
 */
package com.jalviza.arrow.data.api

enum class DeliveryMethodCode {
    email,
    copy,
    netposti,
    self_added
}
