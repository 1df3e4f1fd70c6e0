package app.payment.instructions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.checkout.PaymentProcessor
import app.checkout.PaymentState
import com.jalviza.arrow.R
import com.jalviza.arrow.ui.payment.PaymentActivity
import io.reactivex.rxjava3.disposables.Disposable

/**
 * The payment's status in PaymentActivity (arguments "ARROW_ID", "PAYMENT_INDEX"): what the back
 * end answered, and a button that closes the screen once the payment is no longer running. A gap in
 * its shortest form; the full status page (amount, animation, texts: PaymentObserver,
 * PaymentViewModel2) is still pending.
 */
class CollectorFragment : Fragment() {
    private var subscription: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_payment_status, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val activity = requireActivity() as PaymentActivity
        val status = view.findViewById<TextView>(R.id.payment_status)!!
        val close = view.findViewById<View>(R.id.payment_close)!!
        close.setOnClickListener { activity.finish() }
        subscription = activity.viewModel.paymentRepository
            .observeByArrowId(requireArguments().getInt("PAYMENT_INDEX"), requireArguments().getString("ARROW_ID")!!)
            .subscribe { payment ->
                status.text = statusText(payment)
                close.visibility = if (payment.state in RUNNING) View.GONE else View.VISIBLE
            }
    }

    private fun statusText(payment: PaymentProcessor): String = when (payment.state) {
        PaymentState.PROCESSED -> getString(R.string.payment_status_paid)
        PaymentState.USER_CANCELLED -> getString(R.string.payment_status_cancelled)
        PaymentState.INIT_FAILED, PaymentState.PROCESSING_FAILED ->
            getString(R.string.payment_status_failed) + payment.getErrorDescription().joinToString("") { texts ->
                // The back end's message in the screen's language, else its first one.
                val text = texts.find { it.lang == resources.configuration.locales[0].language } ?: texts.firstOrNull()
                "\n" + (text?.value ?: "")
            }
        PaymentState.INIT_ERROR, PaymentState.PROCESSING_ERROR -> getString(R.string.payment_status_error)
        else -> getString(R.string.payment_status_running)
    }

    override fun onDestroyView() {
        subscription?.dispose()
        super.onDestroyView()
    }

    private companion object {
        val RUNNING = listOf(PaymentState.DEFAULT, PaymentState.INITIALIZING, PaymentState.INITIALIZED, PaymentState.PROCESSING)
    }
}
