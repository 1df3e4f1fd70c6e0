/*
 * Names four payment states; ordinals follow declaration order, so UNKNOWN is zero.
 */
package com.jalviza.arrow.data.model

enum class PaymentStatus { UNKNOWN, WHATEVER, FAILURE, SUCCESS }
