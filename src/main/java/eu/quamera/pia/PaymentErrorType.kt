/*
 * Sealed Serializable root shared by the card and PayPal error hierarchies.
 */
package eu.quamera.pia

import androidx.annotation.Keep
import java.io.Serializable

@Keep
sealed class PaymentErrorType : Serializable
