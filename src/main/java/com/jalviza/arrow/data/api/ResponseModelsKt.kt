/*
 * Maps a card's paymentMethod string to a logo drawable; a null card, null method or any other
 * string gets the generic logo.
 */
package com.jalviza.arrow.data.api

import androidx.annotation.DrawableRes
import com.jalviza.arrow.R

@DrawableRes
fun CreditCardInfo?.getLogo(): Int {
    return when (this?.paymentMethod) {
        "VISA" -> R.drawable.ic_paymenttype_logo_visa
        "MASTERCARD" -> R.drawable.ic_paymenttype_logo_mastercard
        else -> R.drawable.ic_paymenttype_logo_generic
    }
}
