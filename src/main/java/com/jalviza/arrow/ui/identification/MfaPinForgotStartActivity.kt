package com.jalviza.arrow.ui.identification

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import app.mfa.MfaPinForgotObserver
import app.mfa.MfaSetupViewModel
import com.jalviza.arrow.PostiApplication
import com.jalviza.arrow.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Locale

/**
 * A forgotten PIN: the PIN cannot be recovered, so this device's strong
 * identification is reset and provisioned again: the view model's navigationEvent (the strong-auth URL) and
 * resultEvent (an error) go to MfaPinForgotObserver, which opens the strong-auth page or the error screen.
 * Reached from the main frame, from the PIN change screen, or after too many wrong PINs.
 */
class MfaPinForgotStartActivity : AppCompatActivity() {
    /**
     * Static state shared by all instances: callers set it before this screen starts.
     */
    companion object {
        /** Set before the screen starts (the main frame's view model); told when the new provisioning ends. */
        @JvmField
        var listener: MfaDeviceProvisioningInterface? = null

        /**
         * When true, onCreate starts the reset at once, without waiting for the button.
         */
        @JvmField
        var skipIntro = false

        /** True when the PIN change locked the device (too many wrong PINs) rather than the user's choice. */
        @JvmField
        var fromTooManyRetries = false

        /** A new PIN is being made for a forgotten one (the PIN creation step consumes it). */
        @JvmField
        var pinResetPending = false

        /** The PIN change screen's view model, set by its handlers before they open this screen. */
        @JvmField
        var pinViewModel: MfaPinChangeInterface? = null

        @JvmStatic
        fun assignViewModel(viewModel: MfaDeviceProvisioningInterface) {
            listener = viewModel
        }

        @JvmStatic
        fun assignSkipIntroFlag(skip: Boolean) {
            skipIntro = skip
        }
    }

    val viewModel: MfaSetupViewModel by viewModels()
    private var request: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.navigationEvent.observe(this, MfaPinForgotObserver(this, 0))
        viewModel.resultEvent.observe(this, MfaPinForgotObserver(this, 1))
        val layout = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        layout.addView(TextView(this).apply {
            // Read here, before start() clears it, so the locked text shows only for this opening.
            setText(if (fromTooManyRetries) R.string.mfa_pin_forgot_locked else R.string.mfa_pin_forgot_text)
        })
        layout.addView(Button(this).apply {
            id = R.id.mfa_provisioning_start
            setText(R.string.mfa_provisioning_start_button)
            setOnClickListener { start() }
        })
        setContentView(layout)
        // Started after the layout is set, so the screen has content beneath the strong-auth page.
        if (skipIntro) {
            start()
        }
    }

    private fun start() {
        // Cleared so a later opening by the user's choice shows the plain text.
        fromTooManyRetries = false
        // Set before the request; the PIN creation step reads and clears it.
        pinResetPending = true
        val repository = (application as PostiApplication).appComponent!!.mfaRepository()
        // The local reset comes before initiateProvisioning, so provisioning starts from a cleared
        // state.
        repository.reset()
        // The language code, for example "en", picks the page's language; a failure sets
        // resultEvent to true.
        request = repository.initiateProvisioning(Locale.getDefault().language)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ viewModel.navigationEvent.value = it.authenticationUrl }, { viewModel.resultEvent.value = true })
    }

    override fun onDestroy() {
        // Disposed before super, so a late result never posts to a destroyed screen.
        request?.dispose()
        super.onDestroy()
    }
}
