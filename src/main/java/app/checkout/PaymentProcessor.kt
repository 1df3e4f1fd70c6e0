/*
 * Drives one payment transaction through a state machine. initPayment sends the init GraphQL
 * request and processPayment runs the processing step, and each pipeline hands its result to
 * handler steps. Every assignment to state is published to both stateLiveData and the states
 * subject, so LiveData and Rx observers see the same sequence. dataManager, schedulerProvider and
 * analyticsUtil are lateinit and must be set before either flow runs. A failure in either flow is
 * returned as INIT_ERROR or PROCESSING_ERROR rather than as a Single error.
 */
package app.checkout

import J5.Logger
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.BehaviorSubject
import androidx.lifecycle.MutableLiveData
import app.analytics.AnalyticsUtil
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
import com.jalviza.arrow.util.logError
import com.jalviza.arrow.util.SchedulerProvider
import com.jalviza.arrow.util.isValidPersonalIdentityCode
import retrofit2.HttpException
import retrofit2.Response

@Suppress("UNCHECKED_CAST")
open class PaymentProcessor(transaction: PaymentTransaction, paymentMethod: PaymentMethod) {

    private val transaction: PaymentTransaction
    @JvmField val paymentMethod: PaymentMethod
    @JvmField val messageId: String
    private val amount: Int
    /**
     * This setter is the only place state changes are published. LiveData.setValue throws off the
     * main thread, so state must be assigned there, which is why both pipelines observe on the
     * main thread before their handler steps.
     */
    var state = PaymentState.DEFAULT
        set(value) {
            field = value
            // Debug log of the state change
            Logger.e()
            stateLiveData.value = MachineWithState(this, value)
            states.onNext(value)
        }
    val stateLiveData = MutableLiveData<MachineWithState>()
    // pay: the same changes for RxJava observers (the payment repository)
    @JvmField val states: BehaviorSubject<PaymentState> = BehaviorSubject.createDefault(PaymentState.DEFAULT)
    /**
     * The JvmName avoids a JVM signature clash between this property's getter and the explicit
     * getTransactionStatus function. Reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    @get:JvmName("transactionStatusField") lateinit var transactionStatus: PaymentTransactionStatus
    lateinit var initiationResponse: GraphQLResponse<*>
    /**
     * The JvmName is needed for the same clash, here with getProcessResponse.
     */
    @get:JvmName("processResponseField") lateinit var processResponse: GraphQLResponse<*>

    lateinit var dataManager: AccountManager
    lateinit var schedulerProvider: SchedulerProvider
    lateinit var analyticsUtil: AnalyticsUtil

    init {
        // A collector credit payment needs a valid personal identity code in collectorSsn, and
        // construction fails with IllegalArgumentException otherwise.
        require(!(paymentMethod.type == PaymentMethodType.COLLECTOR_CREDIT && !isValidPersonalIdentityCode(transaction.collectorSsn))) {
            "Valid ssn required for $paymentMethod"
        }
        this.transaction = transaction
        this.paymentMethod = paymentMethod
        this.messageId = transaction.messageId.toString()
        amount = transaction.amount
    }

    open fun getErrorDescription(): List<List<LanguageString>> {
        // The check throws IllegalStateException in any other state, so the else branch below is
        // never reached.
        check(listOf(PaymentState.INIT_FAILED, PaymentState.PROCESSING_FAILED).contains(state))
        return when (state) {
            // Collects the structured display message of each GraphQL error and skips errors
            // without one. A null error list gives an empty result.
            PaymentState.INIT_FAILED ->
                (initiationResponse.errors ?: listOf())
                    .mapNotNull { error -> error.structured?.displayMessage }
            // Yields at most one entry, and the cast assumes the response data is a
            // PaymentProcessingResult.
            PaymentState.PROCESSING_FAILED ->
                listOfNotNull((processResponse.data as PaymentProcessingResult).processPayment.displayMessage)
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

    fun initPayment(force: Boolean): Single<PaymentState> {
        // A repeated init from INITIALIZED is allowed but reported to analytics.
        check(listOf(PaymentState.DEFAULT, PaymentState.INITIALIZED).contains(state)) {
            "initPayment can only be called from ${PaymentState.DEFAULT} state"
        }
        if (state == PaymentState.INITIALIZED)
            analyticsUtil.logEvent("invoice_payment_init_after_init", null as Map<String, String>?)

        // force goes out as isInit on a copy, so the stored transaction keeps its original flag.
        val myTransaction = transaction.copy(isInit = force)
        val credentialsToken = dataManager.credentialsStore.token()
        val request = InitPaymentRequest(variables = PaymentVariables(myTransaction))
        val initRequest: Single<Response<GraphQLResponse<PaymentInitiationResult>>> =
            dataManager.graphqlService.doInitPaymentRequest(credentialsToken, request)
        // A response without a body becomes an HttpException. The request runs on the io
        // scheduler, and the steps that follow run on the main thread.
        val observed = initRequest.map { it.body() ?: throw HttpException(it) }
            .subscribeOn(SchedulerProvider.ioScheduler())
            .observeOn(AndroidSchedulers.mainThread())
        // The numeric argument picks the step. Init uses steps 0 and 1, and processing uses steps
        // 2 to 4.
        val initiated = observed.doOnSuccess(PaymentFlowStep(this, 0)).map(PaymentStateHandler(this, 0))
        // These doOnError steps run before onErrorReturnItem swallows the error, so step 1 and the
        // log still see the failure.
        val handled = initiated.doOnError(PaymentFlowStep(this, 1))
            .doOnError { logError("initPayment", it) }
        // Errors are mapped to a result instead of being propagated
        return handled.map { it as PaymentState }.onErrorReturnItem(PaymentState.INIT_ERROR)
            .doOnSuccess(PaymentStateHandler(this, 1))
    }

    fun processPayment(): Single<PaymentState> {
        // Accepting PROCESSING_ERROR lets a failed processing attempt be retried.
        check(listOf(PaymentState.INITIALIZED, PaymentState.PROCESSING_ERROR).contains(state)) {
            "processPayment can only be called from ${PaymentState.INITIALIZED} state"
        }

        // The value 1 only starts the chain on the main thread. Step 2 produces the request
        // Single, which is cast and flattened.
        val started = Single.just(1)
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
        val processing = started.doOnSuccess(PaymentFlowStep(this, 2))
            .flatMap { PaymentStateHandler(this, 2).apply(it) as Single<GraphQLResponse<*>> }
            .observeOn(AndroidSchedulers.mainThread())
        val processed = processing.doOnSuccess(PaymentFlowStep(this, 3)).map(PaymentStateHandler(this, 3))
        val handled = processed.doOnError(PaymentFlowStep(this, 4))
            .doOnError { logError("processPayment", it) }
        // Errors fall back to the PROCESSING_ERROR state
        return handled.map { it as PaymentState }.onErrorReturnItem(PaymentState.PROCESSING_ERROR)
            .doOnSuccess(PaymentStateHandler(this, 4))
    }

    /** The state a processing result leads to: paid or scheduled = PROCESSED, ERROR = PROCESSING_ERROR (may be retried), else PROCESSING_FAILED. */
    fun mapPaymentProcessingStatus(status: PaymentTransactionStatus): PaymentState =
        when (PaymentStatusMap.`$SwitchMap$com$posti$arrow$data$api$PaymentTransactionStatus`[status.ordinal]) {
            1, 2, 3 -> PaymentState.PROCESSED
            // This is the retryable outcome, since processPayment accepts PROCESSING_ERROR as its
            // start state.
            4 -> PaymentState.PROCESSING_ERROR
            else -> PaymentState.PROCESSING_FAILED
        }
}
