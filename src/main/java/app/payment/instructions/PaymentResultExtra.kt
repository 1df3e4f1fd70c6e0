package app.payment.instructions

import android.os.Parcelable
import com.jalviza.arrow.data.api.PaymentProcessingResponse
import kotlinx.parcelize.Parcelize

/**
 * What PaymentActivity returns as its "RESULT" extra: the invoice (arrow id), the back end's answer
 * to the payment and an error text (PaymentActivity passes null).
 */
@Parcelize
data class PaymentResultExtra(
    val arrowId: String,
    val response: PaymentProcessingResponse?,
    val error: String?
) : Parcelable
