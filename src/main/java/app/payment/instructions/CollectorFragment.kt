package app.payment.instructions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.checkout.PaymentProcessor
import app.checkout.PaymentState
import com.jalviza.arrow.R
import com.jalviza.arrow.ui.payment.PaymentActivity
import com.jalviza.arrow.util.visibleOrGone
import io.reactivex.rxjava3.disposables.Disposable

/**
 * The payment's status in PaymentActivity (arguments "ARROW_ID", "PAYMENT_INDEX"): what the back
 * end answered, a button that closes the screen once the payment is no longer running, and after a
 * declined card payment the card instructions. A gap in its shortest form; the texts and animation of
 * the full status page (PaymentViewModel2) are still pending.
 */
class CollectorFragment : Fragment() {
    private var subscription: Disposable? = null
    var binding: PaymentStatusBinding? = null
    var feedback: PaymentFeedback? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_payment_status, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val activity = requireActivity() as PaymentActivity
        binding = PaymentStatusBinding(view)
        val status = binding!!.labelStatus
        val close = binding!!.buttonPrimary
        close.setOnClickListener { activity.finish() }
        // A declined card payment offers the card instructions (PaymentObserver kind 14).
        binding!!.buttonSecondary.setOnClickListener { PaymentObserver(this, 14).onChanged(true) }
        subscription = activity.viewModel.paymentRepository
            .observeByArrowId(requireArguments().getInt("PAYMENT_INDEX"), requireArguments().getString("ARROW_ID")!!)
            .subscribe { payment ->
                status.text = statusText(payment)
                close.visibility = if (payment.state in RUNNING) View.GONE else View.VISIBLE
                binding?.buttonSecondary?.visibleOrGone = payment.paymentMethod.isNets() &&
                    payment.state in listOf(PaymentState.INIT_FAILED, PaymentState.PROCESSING_FAILED)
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
        binding = null
        super.onDestroyView()
    }

    private companion object {
        val RUNNING = listOf(PaymentState.DEFAULT, PaymentState.INITIALIZING, PaymentState.INITIALIZED, PaymentState.PROCESSING)
    }
}
