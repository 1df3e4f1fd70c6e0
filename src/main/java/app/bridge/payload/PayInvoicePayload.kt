/*
 * Pairs a PaymentTransaction with its PaymentMethod in one payload whose type getter always
 * returns PAY_INVOICE.
 */
package app.bridge.payload

import com.jalviza.arrow.data.api.PaymentMethod
import com.jalviza.arrow.data.api.PaymentTransaction

data class PayInvoicePayload(
    val transaction: PaymentTransaction,
    val paymentMethod: PaymentMethod
) : MfaPayload {
    override val type get() = MessageType.PAY_INVOICE
}
