package app.payment.instructions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.payment.MappedStatus
import app.payment.PaymentStatusViewModel
import com.jalviza.arrow.R
import com.jalviza.arrow.ui.payment.PaymentActivity
import io.reactivex.rxjava3.disposables.Disposable

/**
 * The payment's status page in PaymentActivity (arguments "ARROW_ID", "PAYMENT_INDEX"). It
 * hands the payment to PaymentStatusViewModel and shows the view model's values through
 * PaymentObserver (kinds 0-11 in the order of the views, 15 and 16 the feedback); the first button
 * opens the card instructions after a failure (14), tries again when the result is unknown (13) or
 * closes (12), the second one closes.
 */
class CollectorFragment : Fragment() {
    private var subscription: Disposable? = null
    var binding: PaymentStatusBinding? = null
    var feedback: PaymentFeedback? = null
    /**
     * Scoped to this fragment, not the activity, so each status page has its own view model.
     */
    val viewModel by viewModels<PaymentStatusViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_payment_status, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val activity = requireActivity() as PaymentActivity
        binding = PaymentStatusBinding(view)
        with(viewModel) {
            // The list order must match PaymentObserver's kinds; reordering it changes which view
            // each value fills.
            listOf(amountText, statusAnimation, statusText, statusColor, referenceText, dateText, cardLogo,
                paymentMethodText, descriptionText, showDetails, primaryButtonText, secondaryButtonText, isSuccess, isError)
                .forEachIndexed { i, value -> value.observe(viewLifecycleOwner, PaymentObserver(this@CollectorFragment, if (i < 12) i else i + 3)) }
        }
        binding!!.buttonPrimary.setOnClickListener {
            // Read at click time. A null status, before anything is mapped, falls to 12.
            val kind = when (viewModel.statusLiveData.value) {
                MappedStatus.FAILED -> 14
                MappedStatus.UNKNOWN -> 13
                else -> 12
            }
            PaymentObserver(this, kind).onChanged(true)
        }
        binding!!.buttonSecondary.setOnClickListener { PaymentObserver(this, 12).onChanged(true) }
        // A missing PAYMENT_INDEX reads as 0. A missing ARROW_ID throws at !!.
        subscription = activity.viewModel.paymentRepository
            .observeByArrowId(requireArguments().getInt("PAYMENT_INDEX"), requireArguments().getString("ARROW_ID")!!)
            .distinctUntilChanged()
            .subscribe { payment -> viewModel.stateMachineLiveData.value = payment }
    }

    override fun onDestroyView() {
        // Disposed with the view, so no payment arrives after the binding is cleared.
        subscription?.dispose()
        binding = null
        super.onDestroyView()
    }
}
