package com.jalviza.arrow.ui.identification

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.keystore.MfaRepository
import app.mfa.MfaOperationResultHandler
import app.mfa.ErrorConsumer
import app.mfa.MfaPinChangeClickListener
import app.mfa.MfaPinChangeObserver
import app.mfa.MfaPinChangeStateHandler
import app.mfa.MfaPinViewModel
import app.mfa.PinChangeState
import app.mfa.PinInputView
import app.mfa.PinType
import app.ui.binding.ParcelDetailBindingBase
import app.ui.flow.MainViewModel
import com.jalviza.arrow.PostiApplication
import com.jalviza.arrow.R
import com.jalviza.arrow.data.api.mfa.MfaOperationResult
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import mfa.KeypadViewModel

/**
 * Changing the PIN on the keypad (its callers are the R8 helpers MfaPinChangeClickListener/
 * Observer/StateHandler and MfaTaskRunnable case 2, whose step is onInputDone here): the old PIN (checked by the MFA
 * service as a change to itself), the new PIN, the new PIN again; then the service takes the new PIN's secret. The
 * requests' outcomes go through MfaOperationResultHandler/ErrorConsumer into MfaPinViewModel's state, which
 * MfaPinChangeStateHandler shows (a wrong old PIN refused; too many lock the device: reset, forgotten-PIN flow).
 */
class MfaPinChangeActivity : AppCompatActivity() {
    companion object {
        /** Set before the screen starts (the main frame's view model). */
        @JvmField
        var mainViewModel: MainViewModel? = null

        @JvmStatic
        fun assignViewModel(viewModel: MfaPinChangeInterface) {
            mainViewModel = viewModel as MainViewModel
        }

        /** Shows a message under the PIN field, which starts over. */
        @JvmStatic
        fun showError(activity: MfaPinChangeActivity, message: String?) {
            activity.pinInput.clear()
            activity.binding!!.transitLabel.text = message
            activity.binding!!.transitLabel.visibility = View.VISIBLE
        }
    }

    private val keypad: KeypadViewModel by viewModels()
    val viewModel: MfaPinViewModel by viewModels()
    val pinInput: PinInputView by lazy { findViewById<PinInputView>(R.id.mfa_pin_dots)!! }
    @JvmField
    var binding: ParcelDetailBindingBase? = null
    @JvmField
    var mfaRepository: MfaRepository? = null
    private var request: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<ParcelDetailBindingBase>(this, R.layout.activity_mfa_pin_change)
        this.binding = binding
        mfaRepository = (application as PostiApplication).appComponent!!.mfaRepository()
        viewModel.listener = mainViewModel
        viewModel.provisioning = mfaRepository
        binding.setLifecycleOwner(this)
        binding.setViewModel(viewModel)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.mfa_pin_change_keypad, KeypadFragment()).commitNow()
        }
        keypad.delete.observeOnce(this, MfaPinChangeObserver(this, 0))
        keypad.digit.observeOnce(this, MfaPinChangeObserver(this, 1))
        keypad.done.observeOnce(this, MfaPinChangeObserver(this, 2))
        viewModel.pinStateFive.observe(this, MfaPinChangeStateHandler(this, 0)::invoke)
        viewModel.messageEvents.observe(this, MfaPinChangeStateHandler(this, 1)::invoke)
        viewModel.pinStateThree.observe(this, MfaPinChangeStateHandler(this, 2)::invoke)
        viewModel.pinStateFour.observe(this, MfaPinChangeStateHandler(this, 3)::invoke)
        viewModel.pinStateSix.observe(this, MfaPinChangeStateHandler(this, 4)::invoke)
        findViewById<View>(R.id.mfa_pin_back)!!.setOnClickListener(MfaPinChangeClickListener(this, 1))
        findViewById<View>(R.id.mfa_pin_forgot)!!.setOnClickListener(MfaPinChangeClickListener(this, 2))
        findViewById<View>(R.id.mfa_pin_cancel)!!.setOnClickListener(MfaPinChangeClickListener(this, 0))
    }

    /** The step for the PIN entered (MfaTaskRunnable case 2, posted by MfaPinChangeObserver 2). */
    fun onInputDone() {
        val entered = pinInput.getPin()
        binding!!.transitLabel.visibility = View.INVISIBLE
        when (viewModel.messageEvents.value) {
            // The old PIN is checked by changing it to itself.
            PinType.OLD_PIN -> {
                viewModel.oldPin = entered
                send(entered, entered, 1)
            }
            PinType.NEW_PIN -> if (entered.length < MfaPinCreationActivity.MIN_PIN_LENGTH) {
                showError(this, getString(R.string.mfa_pin_creation_warning_too_short))
            } else {
                viewModel.newPin = entered
                showConfirmation()
            }
            // A confirmation that differs goes back to the new PIN.
            PinType.NEW_PIN_CONFIRM -> if (entered != viewModel.newPin) {
                viewModel.messageEvents.value = PinType.NEW_PIN
                showError(this, viewModel.getString(R.string.mfa_pin_creation_mismatch))
            } else {
                viewModel.stateLive.value = PinChangeState.LOADING
                send(viewModel.oldPin!!, entered, 0)
            }
            else -> {}
        }
    }

    /** Kind 0 changes the PIN, kind 1 checks the old one (MfaOperationResultHandler, ErrorConsumer). */
    private fun send(old: String, new: String, kind: Int) {
        request = mfaRepository!!.changePin(old.toByteArray(), new.toByteArray())
            .map { MfaOperationResult(true, false, null) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(MfaOperationResultHandler(viewModel, kind), ErrorConsumer(viewModel, kind))
    }

    /** The new PIN again. */
    fun showConfirmation() {
        pinInput.clear()
        viewModel.messageEvents.value = PinType.NEW_PIN_CONFIRM
    }

    /** The old PIN was taken: the new PIN is entered from an empty field. */
    fun restartPinEntry() {
        pinInput.clear()
        viewModel.messageEvents.value = PinType.NEW_PIN
    }

    override fun finish() {
        viewModel.onFinished()
        super.finish()
    }

    override fun onDestroy() {
        request?.dispose()
        super.onDestroy()
    }
}
