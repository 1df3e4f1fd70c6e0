package com.jalviza.arrow.ui.identification

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import app.mfa.DialogClickListener
import app.mfa.DialogDismissListener
import app.mfa.PinCreationCallback
import app.mfa.PinCreationClickListener
import app.mfa.PinCreationObserver
import app.mfa.PinInputViewModel
import app.mfa.PinFlowViewModel
import app.mfa.PinInputView
import app.mfa.PinStateEnum
import app.mfa.PinStep
import app.ui.binding.ItemBaseBinding
import com.jalviza.arrow.PostiApplication
import com.jalviza.arrow.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import mfa.KeypadViewModel
import mfa.ProvisioningListener

/**
 * PIN creation on the keypad during provisioning: the new PIN, then the
 * same again; the MFA repository then registers this device with the MFA service, and the biometrics screen (then
 * the done screen) follows.
 * Its layout is bound by ItemSummaryBinding to PinFlowViewModel, whose step, done state and error event go to
 * PinCreationCallback; back and the close/back icons go through PinCreationCallback 0 and PinCreationClickListener.
 */
class MfaPinCreationActivity : AppCompatActivity() {
    /**
     * MIN_PIN_LENGTH is 4: a PIN of 4 digits is the shortest length this screen names.
     */
    companion object {
        const val MIN_PIN_LENGTH = 4

        /** Set before the screen starts (by the strong-auth page's callback); told when provisioning ends. */
        @JvmField
        var listener: ProvisioningListener? = null
    }

    /**
     * Both view models are scoped to this activity, so they survive a rotation but not the
     * screen's finish.
     */
    private val keypad: KeypadViewModel by viewModels()
    val viewModel: PinFlowViewModel by viewModels()
    @JvmField
    var binding: ItemBaseBinding? = null
    /**
     * Held so onDestroy can dispose it, and a result arriving after the screen is gone never
     * touches its views.
     */
    private var request: Disposable? = null
    /**
     * Lazy and non-null-asserted: valid only after setContentView in onCreate; reading it earlier
     * throws.
     */
    val pinInput: PinInputView by lazy { findViewById<PinInputView>(R.id.mfa_pin_dots)!! }
    /**
     * First created by the observer set in onCreate, so its view already exists.
     */
    val pinInputViewModel: PinInputViewModel by lazy { PinInputViewModel(pinInput) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<ItemBaseBinding>(this, R.layout.activity_mfa_pin_creation)
        this.binding = binding
        binding.setLifecycleOwner(this)
        binding.setViewModel(viewModel)
        binding.iconView.setOnClickListener(PinCreationClickListener(this, 0))
        binding.thumbnailView.setOnClickListener(PinCreationClickListener(this, 1))
        // The back callback is enabled from the start, so back never reaches the default finish.
        @Suppress("UNCHECKED_CAST")
        onBackPressedDispatcher.addCallback(this, true, PinCreationCallback(this, 0) as OnBackPressedCallback.() -> Unit)
        viewModel.stepsLiveData.observe(this, Observer<Any?> { PinCreationCallback(this, 1).invoke(it) })
        viewModel.showDone.observe(this, Observer<Any?> { PinCreationCallback(this, 2).invoke(it) })
        viewModel.errorEvent.observe(this, Observer<Any?> { PinCreationCallback(this, 3).invoke(it) })
        keypad.done.observeOnce(this, PinCreationObserver(this, 0))
        keypad.digit.observeOnce(this, PinCreationObserver(this, 1))
        pinInputViewModel.complete.observe(this, PinCreationObserver(this, 2))
        pinInputViewModel.tooShort.observe(this, PinCreationObserver(this, 3))
        viewModel.finishEvent.observe(this, PinCreationObserver(this, 4))
        keypad.delete.observeOnce(this, Observer<Any?> { pinInput.removeLastDigit() })
    }

    /** The close icon: asks before leaving, as back on the first step does. */
    fun close() = showQuitDialog()

    /** Leaving stops the provisioning (DialogClickListener 1); cancel stays (DialogDismissListener 1). */
    fun showQuitDialog() {
        AlertDialog.Builder(this).setMessage(R.string.mfa_pin_creation_quit)
            .setNegativeButton(R.string.mfa_cancel, DialogDismissListener(1))
            .setPositiveButton(R.string.mfa_pin_creation_quit_button, DialogClickListener(this, 1))
            .show()
    }

    fun showError(message: String) {
        binding!!.dateView.text = message
        binding!!.dateView.visibility = View.VISIBLE
    }

    /** The step for a PIN entered in full (MfaTaskRunnable case 3, posted by PinCreationObserver 2). */
    fun onInputDone() {
        // Read before clear(), which empties the dots.
        val entered = pinInput.getPin()
        pinInput.clear()
        // Any step other than the confirmation, including an unset first value, takes the entry as
        // the new PIN.
        if (viewModel.stepsLiveData.value != PinStep.NEW_PIN_CONFIRM) {
            viewModel.pin = entered
            binding!!.dateView.visibility = View.INVISIBLE
            viewModel.stepsLiveData.value = PinStep.NEW_PIN_CONFIRM
        } else if (viewModel.pin != entered) {
            // A confirmation that differs starts over from the new PIN.
            viewModel.stepsLiveData.value = PinStep.NEW_PIN
            // Raised after the step goes back, so the error shows on the new-PIN step.
            viewModel.errorEvent.value = true
        } else {
            // PROGRESS is set before the request, covering the wait for the repository.
            viewModel.stateLiveData.value = PinStateEnum.PROGRESS
            // A new PIN for a forgotten one: the flag is consumed here, so a later creation is no reset.
            val reset = MfaPinForgotStartActivity.pinResetPending
            // The value is kept in reset, so the result handler uses the flag as it was at
            // confirmation.
            MfaPinForgotStartActivity.pinResetPending = false
            val repository = (application as PostiApplication).appComponent!!.mfaRepository()
            request = repository.completeDeviceProvisionFlow(entered)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { result ->
                    listener?.onComplete()
                    // onComplete has already run by here, on success and on failure alike.
                    if (result.success) {
                        if (reset) {
                            // PinCreationObserver's last kind: the new PIN's screen.
                            viewModel.finishEvent.value = true
                        } else {
                            // As MfaTaskRunnable 3: the new PIN goes to the biometrics screen with this screen's
                            // listener; the done screen waits beneath it.
                            MfaAddBiometricsActivity.listener = listener!!
                            // startActivities stacks the array in order: the last Intent is on
                            // top.
                            startActivities(arrayOf(Intent(this, MfaDeviceProvisioningDoneActivity::class.java).putExtra("Biometric", false),
                                Intent(this, MfaAddBiometricsActivity::class.java).putExtra("PIN", entered)))
                        }
                        // DONE is set after navigation starts, in both success branches.
                        viewModel.stateLiveData.value = PinStateEnum.DONE
                    } else {
                        // On failure the whole PIN is entered again from the first step.
                        viewModel.stateLiveData.value = PinStateEnum.ERROR
                        viewModel.stepsLiveData.value = PinStep.NEW_PIN
                        // The error text stays visible until the next first entry hides it.
                        showError(getString(R.string.mfa_provisioning_error))
                    }
                }
        }
    }

    override fun onDestroy() {
        // Disposed before super, so the subscribe block cannot run after destruction.
        request?.dispose()
        super.onDestroy()
    }
}
