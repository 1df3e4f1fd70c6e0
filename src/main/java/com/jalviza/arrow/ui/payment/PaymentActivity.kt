/*
 * Runs one payment for a transaction and method passed in the intent, and supports only Nets and
 * collector methods. onCreate starts the payment through the view model's payment handler on first
 * creation and installs a back handler, and any other method gets an error dialog. Each resume
 * shows the collector instructions fragment and subscribes to payment state, and each pause
 * disposes those subscriptions. finish turns the first value of the view model's result stream
 * into the activity result.
 */
package com.jalviza.arrow.ui.payment

import androidx.appcompat.app.AlertDialog
import io.reactivex.rxjava3.disposables.CompositeDisposable
import payment.model.PaymentResult
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.viewModels
import app.ui.base.BaseActivity
import com.jalviza.arrow.R
import com.jalviza.arrow.data.api.PaymentMethod
import com.jalviza.arrow.data.api.PaymentProcessingResponse
import com.jalviza.arrow.data.api.PaymentTransaction
import com.jalviza.arrow.data.api.PaymentTransactionStatus
import com.jalviza.arrow.util.isValidPersonalIdentityCode
import com.jalviza.arrow.util.logError
import app.payment.instructions.CollectorFragment
import app.payment.instructions.PaymentResultExtra
import app.payment.instructions.PaymentResultListener
import app.payment.instructions.ResultObserver
import app.payment.PaymentViewModel
import app.mfa.DialogClickListener
import app.onboarding.OnboardingDismissListener

class PaymentActivity : BaseActivity(), PaymentResultListener {
    val viewModel by viewModels<PaymentViewModel>()
    val disposables = CompositeDisposable()

    var transaction: PaymentTransaction? = null
    var paymentMethod: PaymentMethod? = null
    /**
     * Set from the transaction's messageId, where a null transaction or id gives the text "null";
     * used as the view-model index key and fragment argument.
     */
    var arrowId: String = ""
    var hasPendingResult = false
    /** True while the payment is initialising or processing (back is ignored then). */
    var isProcessing = false

    /**
     * Reached from onCreate and startPayment for any method other than Nets or collector; the
     * logged message reads "null is not supported" when the method is null.
     */
    fun showUnsupportedMethodDialog(method: PaymentMethod?) {
        // Hide the payment instructions before the error dialog is shown
        supportFragmentManager.findFragmentById(R.id.instructions)?.let {
            supportFragmentManager.beginTransaction()
                .hide(it)
                .commitNowAllowingStateLoss()
        }
        logError("startPayment", IllegalArgumentException("${method?.type} is not supported"))
        val dialogBuilder = AlertDialog.Builder(this)
        dialogBuilder.setMessage(getString(R.string.payment_method_unsupported_message))
        dialogBuilder.setPositiveButton(getText(R.string.common_button_close), DialogClickListener(this, 4))
        dialogBuilder.setOnDismissListener(OnboardingDismissListener(this, 1))
        dialogBuilder.show()
    }

    /**
     * Nets logs an error when the transaction is null, collector does nothing in that case, and
     * any other method shows the unsupported dialog.
     */
    fun startPayment(paymentTransaction: PaymentTransaction?, method: PaymentMethod?) {
        when {
            method?.isNets() == true -> {
                // Subscribes before the payment starts and takes only the first Nets emission; the
                // subscription sits in disposables, so a pause cancels it.
                disposables.add(viewModel.observeNetsPayment().take(1).subscribe(ResultObserver(this, 1)))
                val paymentViewModel = viewModel
                if (paymentTransaction != null) {
                    paymentViewModel.paymentHandler().startPayment(paymentTransaction, method)
                } else {
                    logError(
                        "startNetsPayment",
                        IllegalStateException("Failed to start Nets payment. No payment transaction found.")
                    )
                }
            }

            method?.isCollector() == true -> {
                paymentTransaction?.let { viewModel.paymentHandler().startPayment(it, method) }
            }

            else -> {
                showUnsupportedMethodDialog(method)
            }
        }
    }

    override fun finish() {
        // blockingFirst waits on the calling thread for the first response, or returns this
        // UNKNOWN placeholder if the stream completes without one.
        val response = viewModel.observeResult().blockingFirst(
            PaymentProcessingResponse(null, null, null, null, PaymentTransactionStatus.UNKNOWN)
        )
        // Only IN_REVIEW, SCHEDULED and SUCCESSFUL count as success; for example the UNKNOWN
        // placeholder maps to RESULT_CANCELED.
        val resultCode = when (response.paymentStatus) {
            PaymentTransactionStatus.IN_REVIEW,
            PaymentTransactionStatus.SCHEDULED,
            PaymentTransactionStatus.SUCCESSFUL -> RESULT_OK
            else -> DEFAULT_RESULT_CODE
        }
        // The arrowId and response are returned under "RESULT" whatever the code, and the invoice
        // is removed before the activity closes.
        val intent = Intent().putExtra("RESULT", PaymentResultExtra(arrowId, response, null))
        setResult(resultCode, intent)
        viewModel.removeInvoice()
        super.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            CO_PAY_REQUEST_CODE -> {
                when (resultCode) {
                    RESULT_OK -> {
                        val paymentResult: PaymentResult? = data?.getParcelableExtra("BUNDLE_COMPLETE_RESULT")
                        // Complete only when the extra is present and reports success; a missing
                        // extra finishes as incomplete with a null result.
                        val complete = paymentResult != null && paymentResult.success
                        viewModel.finishPayment(complete, paymentResult, false)
                    }

                    DEFAULT_RESULT_CODE -> {
                        // A cancel from the SDK records an incomplete payment with the last flag
                        // set, then closes the screen.
                        viewModel.finishPayment(false, null, true)
                        finish()
                    }

                    else -> {
                        logError(
                            "onPiaActivityResult",
                            IllegalStateException("result from Pia SDK: $resultCode is unexpected")
                        )
                        // Any other code is logged and closes without calling finishPayment.
                        finish()
                    }
                }
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment)
        transaction = intent.getParcelableExtra("TRANSACTION")
        arrowId = transaction?.messageId.toString()
        paymentMethod = intent.getParcelableExtra("METHOD")
        // Only Nets and collector continue here; everything else falls through to the dialog and
        // gets no back callback.
        if (paymentMethod?.isNets() == true || paymentMethod?.isCollector() == true) {
            viewModel.setIndex(arrowId, 0)
            // Runs only on first creation, so recreating from saved state does not start a second
            // payment.
            if (savedInstanceState == null) {
                if (paymentMethod?.isCollector() == true) {
                    // require throws IllegalArgumentException, ending creation, if the collector
                    // SSN fails validation.
                    require(isValidPersonalIdentityCode(transaction?.collectorSsn))
                }
                startPayment(transaction, paymentMethod)
            }
            // Back goes through finish, which sets the activity result, and is ignored while a
            // payment is processing.
            onBackPressedDispatcher.addCallback(this) { if (!isProcessing) finish() }
            return
        }
        showUnsupportedMethodDialog(paymentMethod)
    }

    override fun onPause() {
        disposables.clear()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The fragment is replaced on every resume, and its index 0 matches the setIndex call in
        // onCreate.
        if (paymentMethod?.isNets() == true || paymentMethod?.isCollector() == true) {
            val fragment = CollectorFragment()
            fragment.arguments = Bundle().apply {
                putString("ARROW_ID", arrowId)
                putInt("PAYMENT_INDEX", 0)
            }
            supportFragmentManager.beginTransaction()
                .replace(R.id.instructions, fragment)
                .commitAllowingStateLoss()
        }
        disposables.add(viewModel.observePaymentState().subscribe(ResultObserver(this, 0)))
    }

    override fun getToolbarTitle(): String = ""

    override fun isHomeEnabled(): Boolean = true

    companion object {
        const val CO_PAY_REQUEST_CODE = 1000
        /** The request code the main frame starts this screen with (for its result). */
        const val REQUEST_CODE = 1001
        /**
         * Matched as the SDK's cancel code and returned by finish for any status that is not a
         * success.
         */
        const val DEFAULT_RESULT_CODE = Activity.RESULT_CANCELED
    }
}
