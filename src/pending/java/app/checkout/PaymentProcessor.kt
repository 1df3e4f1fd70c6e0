package app.checkout

import J5.f_2
import N8.y_2
import a9.G1_2
import androidx.lifecycle.B_2
import app.analytics.AnalyticsUtil
import app.common.ErrorResultMapper
import b9.e_2
import b9.h_2
import com.jalviza.arrow.data.api.GraphQLResponse
import com.jalviza.arrow.data.api.InitPaymentRequest
import com.jalviza.arrow.data.api.PaymentInitiationResult
import com.jalviza.arrow.data.api.PaymentMethod
import com.jalviza.arrow.data.api.PaymentMethodType
import com.jalviza.arrow.data.api.PaymentProcessingResult
import com.jalviza.arrow.data.api.PaymentTransaction
import com.jalviza.arrow.data.api.PaymentTransactionStatus
import com.jalviza.arrow.data.api.PaymentVariables
import com.jalviza.arrow.data.model.LanguageString
import com.jalviza.arrow.util.SchedulerProvider
import com.jalviza.arrow.util.isValidPersonalIdentityCode
import retrofit2.Response

@Suppress("UNCHECKED_CAST")
class PaymentProcessor(transaction: PaymentTransaction, paymentMethod: PaymentMethod) {

    private val transaction: PaymentTransaction
    private val paymentMethod: PaymentMethod
    private val messageId: String
    private val amount: Int
    /**
     * Every assignment, including repeats of the same value, pushes a new snapshot to observers.
     */
    var state = PaymentState.DEFAULT
        set(value) {
            field = value
            // Debug log of the state change
            f_2.e()
            // The snapshot carries this instance with the value, so observers can query the
            // processor for the new state.
            stateLiveData.j(MachineWithState(this, value))
        }
    /**
     * Setting state before this property is initialised would reach a null field, so state must
     * stay at its initial value during construction.
     */
    private val stateLiveData = B_2<MachineWithState>()
    /**
     * Reading these before the pipelines assign them throws UninitializedPropertyAccessException.
     */
    private lateinit var transactionStatus: PaymentTransactionStatus
    private lateinit var initiationResponse: GraphQLResponse<*>
    private lateinit var processResponse: GraphQLResponse<*>

    lateinit var dataManager: AccountManager
    lateinit var schedulerProvider: SchedulerProvider
    lateinit var analyticsUtil: AnalyticsUtil

    init {
        // Collector credit payments need a valid personal identity code up front; any other method
        // skips this check.
        require(!(paymentMethod.type == PaymentMethodType.COLLECTOR_CREDIT && !transaction.collectorSsn.isValidPersonalIdentityCode())) {
            "Valid ssn required for $paymentMethod"
        }
        this.transaction = transaction
        this.paymentMethod = paymentMethod
        this.messageId = transaction.messageId.toString()
        amount = transaction.amount
    }

    fun getErrorDescription(): List<List<LanguageString>> {
        // The check makes the else branch unreachable.
        check(listOf(PaymentState.INIT_FAILED, PaymentState.PROCESSING_FAILED).contains(state))
        return when (state) {
            PaymentState.INIT_FAILED ->
                (initiationResponse.errors ?: listOf())
                    .mapNotNull { error -> error.structured?.displayMessage }
            // Assumes the processing response data is a PaymentProcessingResult; another type
            // fails with ClassCastException.
            PaymentState.PROCESSING_FAILED ->
                listOf((processResponse.data as PaymentProcessingResult).processPayment.displayMessage)
            else -> throw IllegalStateException(
                "getErrorDescription can only be called when "
                        + "status is [State.INIT_FAILED] or [State.PROCESSING_FAILED]"
            )
        }
    }

    fun getTransactionStatus(): PaymentTransactionStatus {
        return transactionStatus
    }

    fun getProcessResponse(): GraphQLResponse<*> {
        check(listOf(PaymentState.PROCESSED, PaymentState.PROCESSING_FAILED).contains(state)) {
            "getProcessResponse can only be called from ${PaymentState.PROCESSED} or ${PaymentState.PROCESSING_FAILED} states"
        }
        return processResponse
    }

    /**
     * Re-entry from INITIALIZED is allowed but logged as an analytics event, despite the message
     * naming only DEFAULT.
     */
    fun initPayment(force: Boolean): e_2<*> {
        check(listOf(PaymentState.DEFAULT, PaymentState.INITIALIZED).contains(state)) {
            "initPayment can only be called from ${PaymentState.DEFAULT} state"
        }
        if (state == PaymentState.INITIALIZED)
            analyticsUtil.logEvent("invoice_payment_init_after_init", null)

        // The force flag travels as isInit on a copy, leaving the stored transaction unchanged.
        val myTransaction = transaction.copy(isInit = force)
        // The token is read once when the chain is built, not when it is subscribed.
        val credentialsToken = dataManager.getCredentialsStore().token()
        val request = InitPaymentRequest(paymentVariables = PaymentVariables(myTransaction))
        val initRequest: y_2<Response<GraphQLResponse<PaymentInitiationResult>>> =
            dataManager.getGraphqlService().doInitPaymentRequest(credentialsToken, request)
        // The network call runs on the IO scheduler and its results are delivered on the main
        // thread.
        val observed = h_2(initRequest, PaymentResponseCallbacks.MAP_INIT_RESPONSE, 1)
            .h(schedulerProvider.io())
            .e(schedulerProvider.mainThread())
        val initiated = h_2(e_2(observed, PaymentProcessorCallback(this, 0), 3), PaymentProcessorStep(this, 0), 1)
        val handled = e_2(
            e_2(initiated, PaymentProcessorCallback(this, 1), 1),
            PaymentResponseCallbacks.INIT_RESULT_CALLBACK,
            1
        )
        // Errors are mapped to a result instead of being propagated
        return e_2(G1_2(handled, ErrorResultMapper(11), null), PaymentProcessorStep(this, 1), 3)
    }

    fun processPayment(): e_2<*> {
        // PROCESSING_ERROR is accepted as an entry state so a failed processing attempt can be
        // retried.
        check(listOf(PaymentState.INITIALIZED, PaymentState.PROCESSING_ERROR).contains(state)) {
            "processPayment can only be called from ${PaymentState.INITIALIZED} state"
        }

        // The chain starts from a single value on the main thread, so each later step runs there.
        val started = y_2.d(1)
            .h(schedulerProvider.mainThread())
            .e(schedulerProvider.mainThread())
        val processing = h_2(e_2(started, PaymentProcessorCallback(this, 2), 3), PaymentProcessorStep(this, 2), 0)
            .e(schedulerProvider.mainThread())
        val processed = h_2(e_2(processing, PaymentProcessorCallback(this, 3), 3), PaymentProcessorStep(this, 3), 1)
        val handled = e_2(
            e_2(processed, PaymentProcessorCallback(this, 4), 1),
            PaymentResponseCallbacks.PROCESS_RESULT_CALLBACK,
            1
        )
        // Errors fall back to the PROCESSING_ERROR state
        return e_2(G1_2(handled, null, PaymentState.PROCESSING_ERROR), PaymentProcessorStep(this, 4), 3)
    }
}
