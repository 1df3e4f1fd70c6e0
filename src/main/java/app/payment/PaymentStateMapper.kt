/*
 * Turns a PaymentProcessor's state and transaction status into display values: a MappedStatus, an
 * animation, a colour resource, boolean flags, and amount and reference text. Each member is a
 * stateless lambda field. Typically MAPPED_STATE yields a MappedStatus that STATUS_TO_UI_STATE
 * turns into an animation. The other lambdas read the processor's state and getTransactionStatus()
 * on every call, so their results follow its current values.
 */
package app.payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.checkout.MachineWithState
import app.checkout.PaymentProcessor
import app.checkout.PaymentState
import app.checkout.PaymentTransactionViewState
import com.jalviza.arrow.data.api.PaymentProcessingResult
import com.jalviza.arrow.R
import com.jalviza.arrow.data.api.PaymentProcessingResponse
import com.jalviza.arrow.data.api.PaymentTransactionStatus
import com.jalviza.arrow.util.DecimalConstants
import java.math.BigDecimal

internal object PaymentStateMapper {
    /**
     * Second step after MAPPED_STATE: LOADING and UNKNOWN share the looping animation and DEFAULT
     * and IDLE share the fade-out, so PROCESSED with IN_REVIEW becomes IN_REVIEW and then
     * PULSE_ANIMATION.
     */
    @JvmField val STATUS_TO_UI_STATE = { status: MappedStatus ->
        when (status) {
            MappedStatus.UNKNOWN -> PaymentAnimations.LOOPING_ANIMATION
            MappedStatus.LOADING -> PaymentAnimations.LOOPING_ANIMATION
            MappedStatus.DEFAULT -> PaymentAnimations.FADE_OUT_ANIMATION
            MappedStatus.IN_REVIEW -> PaymentAnimations.PULSE_ANIMATION
            MappedStatus.FAILED -> PaymentAnimations.SHAKE_ANIMATION
            MappedStatus.SUCCESS -> PaymentAnimations.FADE_IN_ANIMATION
            MappedStatus.IDLE -> PaymentAnimations.FADE_OUT_ANIMATION
        }
    }

    /**
     * INIT_ERROR counts as an error here even when MAPPED_STATE shows it as UNKNOWN;
     * USER_CANCELLED does not.
     */
    @JvmField val IS_ERROR_STATE: (PaymentProcessor) -> Boolean = { processor ->
        processor.state in listOf(
            PaymentState.INIT_ERROR,
            PaymentState.INIT_FAILED,
            PaymentState.PROCESSING_FAILED,
            PaymentState.PROCESSING_ERROR
        )
    }

    @JvmField val NEEDS_AUTO_RETRY: (PaymentProcessor) -> Boolean = { processor ->
        when (processor.state) {
            // Only an INIT_ERROR processor that is also a PaymentTransactionViewState with
            // retryable set qualifies; any other state or type gives false.
            PaymentState.INIT_ERROR -> processor is PaymentTransactionViewState && processor.retryable
            else -> false
        }
    }

    @JvmField val PROCESSED_MESSAGE = { processor: PaymentProcessor ->
        with(processor) {
            // The message is empty whatever the state
            if (state in listOf(
                    PaymentState.PROCESSED,
                    PaymentState.PROCESSING_FAILED,
                    PaymentState.PROCESSING_ERROR
                )
            ) {
                ""
            } else ""
        }
    }

    /**
     * A null response or paidAmount gives an empty string; otherwise the amount is divided by
     * DecimalConstants.HUNDRED, fixed to two decimals with a comma and followed by a euro sign,
     * and setScale(2) without a rounding mode throws ArithmeticException if the quotient needs
     * more decimals.
     */
    @JvmField val PAID_AMOUNT_TEXT = { response: PaymentProcessingResponse? ->
        response?.paidAmount?.let { intValue ->
            BigDecimal.valueOf(intValue.toLong())
                .divide(DecimalConstants.HUNDRED)
                .setScale(2)
                .toString()
                .replace(".", ",") + " €"
        } ?: ""
    }

    @JvmField val PAYMENT_REFERENCE_TEXT = { response: PaymentProcessingResponse? ->
        response?.paymentReferenceNumber.toString()
    }

    @JvmField val PROCESSED_PAYMENT_VALUE = { processor: PaymentProcessor ->
        with(processor) {
            if (state in listOf(
                    PaymentState.PROCESSED,
                    PaymentState.PROCESSING_FAILED,
                    PaymentState.PROCESSING_ERROR
                )
            )
                // Only SUCCESSFUL or SCHEDULED transactions expose processPayment; null data gives
                // null, and data of another non-null type makes the cast throw ClassCastException.
                when (getTransactionStatus()) {
                    PaymentTransactionStatus.SUCCESSFUL, PaymentTransactionStatus.SCHEDULED -> {
                        (getProcessResponse().data as PaymentProcessingResult?)?.processPayment
                    }

                    else -> null
                }
            else null
        }
    }

    @JvmField val STATUS_VALUE = { status: MachineWithState ->
        status.machine
    }

    /**
     * The stateLiveData cast is unchecked, and map applies STATUS_VALUE to each emitted
     * MachineWithState, giving LiveData of its machine field.
     */
    @JvmField val MACHINE_WITH_STATE_LIVE = { processor: PaymentProcessor ->
        (processor.stateLiveData as LiveData<MachineWithState>).map(
            STATUS_VALUE
        )
    }

    @JvmField val IS_PROCESSED_SUCCESS = { processor: PaymentProcessor ->
        with(processor) {
            val arr = listOf(
                PaymentTransactionStatus.SUCCESSFUL,
                PaymentTransactionStatus.SCHEDULED
            )
            // Both conditions must hold: PROCESSED with IN_REVIEW or FAILED is false, as is any
            // state other than PROCESSED.
            state == PaymentState.PROCESSED && getTransactionStatus() in arr
        }
    }

    @JvmField val MAPPED_STATE = { processor: PaymentProcessor ->
        with(processor) {
            // There is no else branch, so a new PaymentState or PaymentTransactionStatus value
            // stops this when compiling until it is mapped.
            when (state) {
                PaymentState.DEFAULT -> MappedStatus.DEFAULT

                PaymentState.INITIALIZING,
                PaymentState.INITIALIZED,
                PaymentState.PROCESSING -> MappedStatus.LOADING

                PaymentState.PROCESSED ->
                    when (getTransactionStatus()) {
                        PaymentTransactionStatus.SUCCESSFUL,
                        PaymentTransactionStatus.SCHEDULED -> MappedStatus.SUCCESS

                        PaymentTransactionStatus.ERROR,
                        PaymentTransactionStatus.UNKNOWN -> MappedStatus.UNKNOWN

                        PaymentTransactionStatus.IN_REVIEW -> MappedStatus.IN_REVIEW

                        PaymentTransactionStatus.FAILED -> MappedStatus.FAILED

                        // Registered, cancelled and refunded transactions fall back to the default
                        // fade-out look.
                        PaymentTransactionStatus.REGISTERED,
                        PaymentTransactionStatus.CANCELLED,
                        PaymentTransactionStatus.REFUNDED -> MappedStatus.DEFAULT
                    }

                PaymentState.USER_CANCELLED -> MappedStatus.DEFAULT

                // An init error with UNKNOWN transaction status stays UNKNOWN, which shows as the
                // looping animation; any other status is FAILED.
                PaymentState.INIT_ERROR -> when (getTransactionStatus()) {
                    PaymentTransactionStatus.UNKNOWN -> MappedStatus.UNKNOWN
                    else -> MappedStatus.FAILED
                }

                PaymentState.INIT_FAILED,
                PaymentState.PROCESSING_FAILED,
                PaymentState.PROCESSING_ERROR -> MappedStatus.FAILED
            }
        }
    }

    @JvmField val STATUS_ICON_RES = { processor: PaymentProcessor ->
        with(processor) {
            // Returns colour resource ids: PROCESSED and INIT_ERROR pick by transaction status, so
            // INIT_ERROR with SUCCESSFUL gives white and PROCESSED with UNKNOWN gives red100.
            when (state) {
                PaymentState.PROCESSED,
                PaymentState.INIT_ERROR ->
                    when (getTransactionStatus()) {
                        PaymentTransactionStatus.IN_REVIEW -> R.color.orange100

                        PaymentTransactionStatus.SUCCESSFUL,
                        PaymentTransactionStatus.SCHEDULED -> R.color.white

                        else -> R.color.red100
                    }

                PaymentState.INIT_FAILED,
                PaymentState.PROCESSING_FAILED,
                PaymentState.PROCESSING_ERROR -> R.color.red100

                else -> R.color.white
            }
        }
    }

    @JvmField val IS_PROCESSED_OR_IN_REVIEW = { processor: PaymentProcessor ->
        with(processor) {
            val arr = listOf(
                PaymentTransactionStatus.SUCCESSFUL,
                PaymentTransactionStatus.SCHEDULED,
                PaymentTransactionStatus.IN_REVIEW
            )
            // Like IS_PROCESSED_SUCCESS, but IN_REVIEW also counts.
            state == PaymentState.PROCESSED && getTransactionStatus() in arr
        }
    }
}
