/*
 * One observer class serves many value streams of a CollectorFragment, and the kind fixed at
 * construction picks the branch that handles each value, so a caller creates one instance per
 * stream with the matching kind. Kinds 0 to 11 copy a value onto a view in the fragment's binding,
 * casting it to the type that branch expects. Kinds 12 to 14 act on the hosting activity only when
 * it is a PaymentResultListener, which is then treated as a PaymentActivity. Kind 15 and every
 * other kind run haptic or sound feedback when the value is true. A value of the wrong type for
 * its kind throws a ClassCastException.
 */
package app.payment.instructions

import android.graphics.drawable.Drawable
import android.os.VibrationEffect
import android.text.Html
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import app.checkout.PaymentState
import com.airbnb.lottie.LottieDrawable
import com.jalviza.arrow.R
import com.jalviza.arrow.ui.payment.PaymentActivity
import com.jalviza.arrow.util.logError
import com.jalviza.arrow.util.visibleOrGone
import errors.ErrorHandlers
import haptics.VibrationConfig
import app.payment.AnimationInfo
import app.settings2.PaymentStatusConsumer
import subscription.SubscriptionAction

/**
 * Every view branch dereferences target.binding with !!, so updates must only arrive while the
 * fragment's binding is set; any kind outside 0 to 15 falls to the last branch.
 */
class PaymentObserver(val target: CollectorFragment, val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val str = value as String?
                target.binding!!.labelAmount.text = str
            }
            1 -> {
                val animation = value as AnimationInfo
                val animationView = target.binding!!.animationView
                // The view's tag remembers the last animation loaded, so a repeated AnimationInfo
                // with the same animation neither reloads nor restarts playback.
                if (animationView.tag != animation.animation) {
                    animationView.tag = animation.animation
                    animationView.setAnimation(animation.animation)
                    animationView.playAnimation()
                }
                // The repeat count is set on every value, so a value with loop false ends the
                // looping of the current animation without restarting it.
                animationView.repeatCount =
                    if (animation.loop) LottieDrawable.INFINITE else 0
            }
            2 -> {
                val str = value as String?
                target.binding!!.labelStatus.text = str
            }
            3 -> {
                // set status text color.
                val colorRes = value as Int
                val context = target.context
                // With no attached context the colour change is skipped, because
                // ContextCompat.getColor needs one to resolve the colour resource id.
                context?.let {
                    target.binding!!.labelStatus.setTextColor(
                        ContextCompat.getColor(
                            it,
                            colorRes
                        )
                    )
                }
            }
            4 -> {
                val str = value as String?
                target.binding!!.labelNumber.text = str
            }
            5 -> {
                val str = value as String?
                target.binding!!.labelDate.text = str
            }
            6 -> {
                val drawable = value as Drawable?
                target.binding!!.icon.setImageDrawable(drawable)
            }
            7 -> {
                val str = value as String?
                target.binding!!.labelPaymentMethod.text = str
            }
            8 -> {
                val str = value as String?
                val spanned = Html.fromHtml(str ?: "", Html.FROM_HTML_MODE_LEGACY)
                // The text is parsed as HTML in legacy mode, and the label is shown only when the
                // source string is non-empty.
                target.binding!!.labelDescription.apply {
                    text = spanned
                    visibleOrGone = str!!.isNotEmpty()
                }
            }
            9 -> {
                val state = value as Boolean
                target.binding!!.paymentDetailsGroup.visibleOrGone = state
            }
            // Each button takes its label from the value and is hidden when the label is empty, so
            // an empty string removes that action from the screen.
            10 -> {
                val str = value as String?
                target.binding!!.buttonPrimary.apply {
                    text = str
                    visibleOrGone = str!!.isNotEmpty()
                }
            }
            11 -> {
                val str = value as String?
                target.binding!!.buttonSecondary.apply {
                    text = str
                    visibleOrGone = str!!.isNotEmpty()
                }
            }
            12 -> {
                // The value is ignored: any emission finishes the host activity.
                val activity = target.activity
                if (activity != null && activity is PaymentResultListener) {
                    (activity as PaymentActivity).finish()
                }
            }
            13 -> {
                val activity = target.activity
                if (activity != null && activity is PaymentResultListener) {
                    val viewModel = (activity as PaymentActivity).viewModel
                    val repository = viewModel.paymentRepository
                    val arrowId = viewModel.arrowId
                    val currentIndex = viewModel.pendingIndex
                    // Only the pending payment whose messageId equals the view model's arrowId is
                    // taken, and only while pendingIndex is 0; otherwise nothing matches and the
                    // null branch logs an error.
                    val paymentProcessor = repository.pendingPayments.value.orEmpty()
                        .find { it.messageId == arrowId && currentIndex == 0 }
                    if (paymentProcessor != null) {
                        // A retry runs only for a payment in INITIALIZED or PROCESSING_ERROR; for
                        // example, a payment in PROCESSING fails this check and is logged together
                        // with its state.
                        if (paymentProcessor.state !in arrayOf(PaymentState.INITIALIZING, PaymentState.PROCESSING) &&
                            paymentProcessor.state in arrayOf(PaymentState.INITIALIZED, PaymentState.PROCESSING_ERROR)) {
                            // The retry is logged to analytics before processing starts again, and
                            // its subscription wraps a PaymentStatusConsumer for this repository
                            // and payment together with the shared error handler.
                            repository.analytics.logEvent("payment_result_unknown_try_again", null as Map<String, String>?)
                            paymentProcessor.processPayment()
                                .subscribe(SubscriptionAction(1, PaymentStatusConsumer(repository, paymentProcessor, 2), ErrorHandlers.errorHandler))
                        } else {
                            logError(
                                "retryPayment",
                                java.lang.IllegalStateException("retryPayment called when paymentStatus = " + paymentProcessor.state)
                            )
                        }
                    } else {
                        logError(
                            "retryPayment",
                            java.lang.IllegalStateException("retryPayment called when paymentState is null")
                        )
                    }
                }
            }
            14 -> {
                // Instructions
                val activity = target.activity
                if (activity != null && activity is PaymentResultListener) {
                    val method = (activity as PaymentActivity).paymentMethod
                    // Instructions are offered only for Nets methods; a null or other method logs
                    // an error and shows nothing.
                    if (method != null && method.isNets()) {
                        // First create the dialog fragment.
                        val dialog = PaymentCardInstructionDialog()
                        // The style is set before show so that the dialog is built with the
                        // full-screen theme.
                        dialog.setStyle(
                            DialogFragment.STYLE_NORMAL,
                            R.style.ArrowTheme_FullscreenDialog
                        )

                        // Then show it.
                        dialog.show(activity.supportFragmentManager, "instructions-dialog")

                        // Connect Activity Callback

                        // ActivityClickListener(activity, 9) in place: restarts the payment.
                        dialog.activityCallback = { activity.startPayment(activity.transaction, activity.paymentMethod) }
                    } else {
                        logError(
                            "instructionsClicked",
                            java.lang.IllegalStateException("Show instructions requested for non Nets method")
                        )
                    }
                }
            }
            15 -> {
                if (value as Boolean) {
                    // A false value, or a fragment without feedback, does nothing.
                    target.feedback?.trigger()
                }
            }
            else -> {
                // feedback.
                if (value as Boolean) {
                    target.feedback?.apply {
                        // The vibration and sound player are cast to concrete types, so feedback
                        // built with other implementations throws here.
                        val config = vibration as VibrationConfig
                        val vibrator = config.vibrator
                        if (vibrator != null && vibrator.hasVibrator()) {
                            // A repeat index of -1 plays the waveform pattern once without
                            // looping.
                            vibrator.vibrate(VibrationEffect.createWaveform(config.pattern, -1))
                        }
                        val player = soundPlayer as SoundPlayer
                        // The sound is played only when it is enabled.
                        val soundId = player.sound.first.takeIf { player.sound.second }
                        if (soundId != null) {
                            player.play(soundId)
                        }
                    }
                }
            }
        }
    }
}
