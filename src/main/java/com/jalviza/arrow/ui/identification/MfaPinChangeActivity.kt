package com.jalviza.arrow.ui.identification

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.jalviza.arrow.PostiApplication
import com.jalviza.arrow.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import mfa.KeypadViewModel
import retrofit2.HttpException
import status.StatusMessage

/**
 * Changing the PIN on the keypad (gap, shortest form from its callers, the R8 helpers MfaPinChangeClickListener/
 * Observer/StateHandler and MfaTaskRunnable case 2): the old PIN (checked by the MFA service as a change to
 * itself), the new PIN, the new PIN again; then the service takes the new PIN's secret. A wrong old PIN is refused
 * (and counted by the service); too many lock the device: it is reset and the forgotten-PIN flow opens.
 */
class MfaPinChangeActivity : AppCompatActivity() {
    enum class Step { OLD_PIN, NEW_PIN, NEW_PIN_CONFIRM }

    companion object {
        /** Set before the screen starts (the main frame's view model). */
        @JvmField
        var listener: MfaPinChangeInterface? = null

        @JvmStatic
        fun assignViewModel(viewModel: MfaPinChangeInterface) {
            listener = viewModel
        }
    }

    private val keypad: KeypadViewModel by viewModels()
    private val pin = StringBuilder()
    var step = Step.OLD_PIN
    private var oldPin: String? = null
    private var newPin: String? = null
    private var request: Disposable? = null
    lateinit var titleText: TextView
    lateinit var dots: TextView
    lateinit var errorText: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layout = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        titleText = TextView(this).apply { id = R.id.mfa_pin_title }
        dots = TextView(this).apply { id = R.id.mfa_pin_dots }
        errorText = TextView(this).apply { id = R.id.mfa_pin_error }
        layout.addView(titleText)
        layout.addView(dots)
        layout.addView(errorText)
        layout.addView(FrameLayout(this).apply { id = R.id.mfa_keypad })
        layout.addView(Button(this).apply {
            id = R.id.mfa_pin_forgot
            setText(R.string.mfa_pin_forgot)
            setOnClickListener { openForgotPin(false) }
        })
        layout.addView(Button(this).apply {
            setText(R.string.mfa_cancel)
            setOnClickListener { finish() }
        })
        setContentView(layout)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.mfa_keypad, KeypadFragment()).commitNow()
        }
        keypad.digit.observe(this) { pin.append(it); showPin() }
        keypad.delete.observe(this) { if (pin.isNotEmpty()) pin.setLength(pin.length - 1); showPin() }
        keypad.done.observe(this) { onInputDone() }
        showStep(Step.OLD_PIN)
    }

    private fun showPin() {
        dots.text = "•".repeat(pin.length)
    }

    private fun showStep(next: Step) {
        step = next
        titleText.setText(when (next) {
            Step.OLD_PIN -> R.string.mfa_pin_change_old
            Step.NEW_PIN -> R.string.mfa_pin_creation_new
            Step.NEW_PIN_CONFIRM -> R.string.mfa_pin_creation_confirm
        })
    }

    private fun onInputDone() {
        val entered = pin.toString()
        pin.setLength(0)
        showPin()
        errorText.text = ""
        when (step) {
            // The old PIN is checked by changing it to itself.
            Step.OLD_PIN -> send(entered, entered) { oldPin = entered; showStep(Step.NEW_PIN) }
            Step.NEW_PIN -> if (entered.length < MfaPinCreationActivity.MIN_PIN_LENGTH) {
                errorText.setText(R.string.mfa_pin_creation_warning_too_short)
            } else {
                newPin = entered
                showStep(Step.NEW_PIN_CONFIRM)
            }
            // A confirmation that differs goes back to the new PIN.
            Step.NEW_PIN_CONFIRM -> if (entered != newPin) {
                showStep(Step.NEW_PIN)
                errorText.setText(R.string.mfa_pin_creation_mismatch)
            } else {
                send(oldPin!!, entered) {
                    StatusMessage.pending = getString(R.string.mfa_pin_changed)
                    finish()
                }
            }
        }
    }

    private fun send(old: String, new: String, onSuccess: () -> Unit) {
        val repository = (application as PostiApplication).appComponent!!.mfaRepository()
        request = repository.changePin(old.toByteArray(), new.toByteArray())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onSuccess() }, { e -> onError(e) })
    }

    /** The service's error codes as MfaPinChangeStateHandler reads them. */
    private fun onError(e: Throwable) {
        val code = if (e is HttpException) errorCode(e) else null
        when (code) {
            "INVALID_SIGNATURE" -> errorText.setText(R.string.mfa_wrong_pin)
            "TOO_MANY_RETRIES_FOR_DEVICE" -> {
                (application as PostiApplication).appComponent!!.mfaRepository().reset()
                listener?.onMfaReset()
                openForgotPin(true)
            }
            else -> errorText.setText(R.string.mfa_generic_error)
        }
    }

    private fun errorCode(e: HttpException): String? =
        try { org.json.JSONObject(e.response()!!.errorBody()!!.string()).getJSONObject("error").getString("message") } catch (x: Exception) { null }

    private fun openForgotPin(tooManyRetries: Boolean) {
        MfaPinForgotStartActivity.fromTooManyRetries = tooManyRetries
        (listener as? MfaDeviceProvisioningInterface)?.let { MfaPinForgotStartActivity.assignViewModel(it) }
        startActivity(Intent(this, MfaPinForgotStartActivity::class.java))
        finish()
    }

    override fun finish() {
        listener?.onFinished()
        super.finish()
    }

    override fun onDestroy() {
        request?.dispose()
        super.onDestroy()
    }
}
