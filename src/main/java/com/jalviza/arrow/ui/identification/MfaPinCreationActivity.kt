package com.jalviza.arrow.ui.identification

import android.content.Intent
import android.os.Bundle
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
import mfa.ProvisioningListener

/**
 * PIN creation on the keypad during provisioning (gap, shortest form from its callers): the new PIN, then the
 * same again; the MFA repository then registers this device with the MFA service and the done screen follows.
 */
class MfaPinCreationActivity : AppCompatActivity() {
    companion object {
        const val MIN_PIN_LENGTH = 4

        /** Set before the screen starts (by the strong-auth page's callback); told when provisioning ends. */
        @JvmField
        var listener: ProvisioningListener? = null
    }

    private val keypad: KeypadViewModel by viewModels()
    private val pin = StringBuilder()
    private var newPin: String? = null
    private var request: Disposable? = null
    lateinit var titleText: TextView
    lateinit var dots: TextView
    lateinit var errorText: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layout = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        titleText = TextView(this).apply { id = R.id.mfa_pin_title; setText(R.string.mfa_pin_creation_new) }
        dots = TextView(this).apply { id = R.id.mfa_pin_dots }
        errorText = TextView(this).apply { id = R.id.mfa_pin_error }
        layout.addView(titleText)
        layout.addView(dots)
        layout.addView(errorText)
        layout.addView(FrameLayout(this).apply { id = R.id.mfa_keypad })
        setContentView(layout)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.mfa_keypad, KeypadFragment()).commitNow()
        }
        keypad.digit.observe(this) { pin.append(it); showPin() }
        keypad.delete.observe(this) { if (pin.isNotEmpty()) pin.setLength(pin.length - 1); showPin() }
        keypad.done.observe(this) { onInputDone() }
    }

    private fun showPin() {
        dots.text = "•".repeat(pin.length)
    }

    private fun onInputDone() {
        val entered = pin.toString()
        pin.setLength(0)
        showPin()
        val first = newPin
        if (first == null) {
            if (entered.length < MIN_PIN_LENGTH) {
                errorText.setText(R.string.mfa_pin_creation_warning_too_short)
                return
            }
            newPin = entered
            errorText.text = ""
            titleText.setText(R.string.mfa_pin_creation_confirm)
        } else if (first != entered) {
            // A confirmation that differs starts over from the new PIN.
            newPin = null
            titleText.setText(R.string.mfa_pin_creation_new)
            errorText.setText(R.string.mfa_pin_creation_mismatch)
        } else {
            val repository = (application as PostiApplication).appComponent!!.mfaRepository()
            request = repository.completeDeviceProvisionFlow(entered)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { result ->
                    listener?.onComplete()
                    if (result.success) {
                        startActivity(Intent(this, MfaDeviceProvisioningDoneActivity::class.java).putExtra("Biometric", false))
                        finish()
                    } else {
                        newPin = null
                        titleText.setText(R.string.mfa_pin_creation_new)
                        errorText.setText(R.string.mfa_provisioning_error)
                    }
                }
        }
    }

    override fun onDestroy() {
        request?.dispose()
        super.onDestroy()
    }
}
