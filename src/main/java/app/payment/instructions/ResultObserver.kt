package app.payment.instructions

import android.content.Intent
import app.checkout.PaymentProcessor
import app.checkout.PaymentState
import com.jalviza.arrow.data.api.PaymentInitiationResult
import com.jalviza.arrow.ui.payment.PaymentActivity
import io.reactivex.rxjava3.functions.Consumer
import payment.model.TransactionInfo

/**
 * PaymentActivity's observers of its view model: kind 0 takes
 * "payment busy" (back is ignored while true); kind 1 takes the card (Nets) payment once the back
 * end has initialised it and opens the Pia SDK's card screen on the registered Nets transaction,
 * whose result comes back to PaymentActivity.onActivityResult (CO_PAY_REQUEST_CODE).
 */
class ResultObserver(val activity: PaymentActivity, val kind: Int) : Consumer<Any> {
    /**
     * The value's type follows kind: a Boolean for 0, a PaymentProcessor for any other kind; a
     * mismatch throws ClassCastException.
     */
    override fun accept(value: Any) {
        when (kind) {
            0 -> activity.isProcessing = value as Boolean
            else -> {
                val payment = value as PaymentProcessor
                // A failed initialisation is shown by the payment's fragment; nothing to open.
                if (payment.state != PaymentState.INITIALIZED) return
                // The initiation data is cast to PaymentInitiationResult only after the
                // INITIALIZED check.
                val init = (payment.initiationResponse.data as PaymentInitiationResult).initPayment
                // The Pia SDK's card screen (eu.quamera.pia.ui.main.PiaActivity, its card form in
                // src/pending/java/card/form) reads these extras.
                val intent = Intent().setClassName(activity, "eu.quamera.pia.ui.main.PiaActivity")
                    .putExtra("BUNDLE_TRANSACTION_INFO", TransactionInfo(init.NetsTransactionId, init.NetsCallbackUrl))
                // PaymentActivity.onActivityResult recognises the card screen's result by this
                // request code.
                activity.startActivityForResult(intent, PaymentActivity.CO_PAY_REQUEST_CODE)
            }
        }
    }
}
